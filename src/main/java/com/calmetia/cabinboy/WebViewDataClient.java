/*
 * WebView client that, after a page finishes loading, jumps to a stored anchor by assigning
 * location.hash through JavaScript, and cancels navigation while an anchor is set. link and
 * anchorLoaded are static, so all instances share them.
 */
package com.calmetia.cabinboy;

import android.os.Build;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewDataClient extends WebViewClient {
    public static final String TAG = WebViewDataClient.class.getSimpleName();
    private static boolean anchorLoaded = false;
    private static String link = null;

    public void setLink(String link) {
        WebViewDataClient.link = link;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true cancels the load while a link is set; with a null link the WebView
        // navigates itself.
        return (link != null);
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {

        // With link "#faq", the first finish sets the hash and anchorLoaded becomes true; the next
        // finish sees true, skips the script and resets the flag, so the anchor is applied on
        // alternate finishes.
        boolean hashLoad = !anchorLoaded && (link != null);

        if (hashLoad) {

            // evaluateJavascript is available from KitKat on; older versions run the same script
            // as a javascript: URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                view.evaluateJavascript("javascript:location.hash='" + link + "';", null);
            } else {
                view.loadUrl("javascript:location.hash='" + link + "';");
            }
        }
        
        anchorLoaded = hashLoad;
    }
    
    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl)
    {
        Log.d(TAG, "=======================================================================================");
        Log.d(TAG, "WebViewDataClient onReceivedError: " + description);
        Log.d(TAG, "=======================================================================================");
    }
}
