// Stand-in for PlayHaven's full-screen activity, which shows a placement's ad; its intents carry
// the placement's id.
package com.playhaven.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.playhaven.android.Placement;

/**
 * Has no lifecycle code, so starting it shows nothing, unlike the real activity, which loads and
 * displays the placement's content.
 */
public class FullScreen extends Activity {
    public static final String PLACEMENT = "placement";

    public static Intent createIntent(Context context, String placementId) {
        return new Intent(context, FullScreen.class).putExtra(PLACEMENT, placementId);
    }

    public static Intent createIntent(Context context, Placement placement) {
        return createIntent(context, placement.getId());
    }
}
