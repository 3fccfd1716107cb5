// Stand-in for the PlayHaven ad service, which is not rebuilt. It logs its call.
package com.playhaven.android;

import android.content.Context;
import android.util.Log;

public class PlayHaven {
    /**
     * Keeps neither token nor secret and never throws, unlike the real configure, which stores the
     * credentials for later requests.
     */
    public static void configure(Context context, String token, String secret) throws PlayHavenException {
        Log.d("PlayHaven", "configure");
    }
}
