// Stand-in for PlayHaven's session-opening request, which goes to no server here. It logs its call.
package com.playhaven.android.req;

import android.content.Context;
import android.util.Log;

public class OpenRequest {
    public void send(Context context) {
        Log.d("PlayHaven", "open request");
    }
}
