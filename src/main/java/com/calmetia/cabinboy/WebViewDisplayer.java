/*
 * Holds a pixel rectangle until run, then hands it to WebViewHelper.onWebViewDisplayed, so
 * building the object and running it can happen on different threads.
 */
package com.calmetia.cabinboy;

/**
 * Posted to the UI thread to place the web view on screen with the given pixel margins and size.
 */
class WebViewDisplayer implements Runnable {
    
    private WebViewHelper helper;
    private int left, top, width, height;
    
    public WebViewDisplayer(WebViewHelper wvh, int left, int top, int width, int height) {
        helper = wvh;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // The values go in constructor order: the left and top margins, then the width and height.
        helper.onWebViewDisplayed(left, top, width, height);
    }
    
}
