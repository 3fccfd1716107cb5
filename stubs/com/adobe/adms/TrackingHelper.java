// Stand-in for Adobe's measurement service, which is not rebuilt. It logs each call.
package com.adobe.adms;

import android.app.Activity;
import android.util.Log;

public class TrackingHelper {
    private static final String TAG = "TrackingHelper";

    public static void configureAppMeasurement(Activity activity, String appName) {
        Log.d(TAG, "configureAppMeasurement " + appName);
    }

    public static void startActivity(Activity activity) {
        Log.d(TAG, "startActivity");
    }

    public static void stopActivity() {
        Log.d(TAG, "stopActivity");
    }
}
