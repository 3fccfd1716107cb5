/*
 * Runnable that waits until the helper reports that its view is displayed, then asks the helper to
 * load the URL.
 */
package com.calmetia.cabinboy;

import android.util.Log;

class WebViewUpdater implements Runnable {
    public static final String TAG = WebViewUpdater.class.getSimpleName();
    private WebViewHelper helper;
    private String url;
    
    public WebViewUpdater(WebViewHelper wvh, String webUrl) {
        helper = wvh;
        url = webUrl;
    }

    @Override
    public void run() {
        
        // Wait until the web view has been placed on screen
        while (!helper.isWebViewDisplayed()) {
            try {
                Thread.sleep(500);
            } catch (Exception e) {
                Log.d(TAG, "throw at Thread.sleep()");
            }
        }
        
        helper.onWebViewUpdated(url);
    }
}
