/*
 * Runnable, posted to the UI thread, that detaches the helper's WebView from its layout.
 */
package com.calmetia.cabinboy;

class WebViewRemover implements Runnable {
    
    private WebViewHelper helper;
    
    public WebViewRemover(WebViewHelper wvh) {
        helper = wvh;
    }

    @Override
    public void run() {
        helper.onWebViewRemoved();
    }
    
}
