/*
 * Singleton that hosts one WebView inside a full-screen LinearLayout added over the activity's
 * content. initialize must run first: it stores the activity, tries to open the APK expansion zip
 * for the current version code, and creates and configures the WebView. displayWebView,
 * updateLocalURL and removeWebView each post a Runnable to the UI thread. onWebViewDisplayed
 * places and sets up the view and raises webViewDisplayed, which the update step waits for.
 * onWebViewUpdated reads local pages from the expansion zip, from bundled assets or from a file
 * into a string, and loads any other URL directly.
 */
package com.calmetia.cabinboy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class WebViewHelper {
    public static final String TAG = WebViewHelper.class.getSimpleName();
    
    private Activity activity;
    private WebView webView;
    private LinearLayout webViewLayout;
    private WebViewDataClient webViewClient;
    private WebViewDisplayer webViewDisplayer;
    private boolean webViewDisplayed = false;
    private ZipResourceFile zipResourceFile;
    
    public boolean isWebViewDisplayed() {
        return webViewDisplayed;
    }
    
    private static WebViewHelper instance;
    public static WebViewHelper getInstance() {

        if (instance == null)
            instance = new WebViewHelper();
        
        return instance;
    }
    
    private WebViewHelper() {}
    
    public void initialize(Activity act) {
        
        activity = act;
        // Reset first, so that if the lookup below fails, the field stays null and asset paths
        // fall back to bundled assets.
        zipResourceFile = null;
        
        try {
            // The package versionCode is passed as the main expansion file version, with patch
            // version 0; any exception is swallowed.
            int version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            zipResourceFile = APKExpansionSupport.getAPKExpansionZipFile(activity, version, 0);
        } catch (Exception e) {
        }
        
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        
        Log.d(TAG, "=======================================================================================");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Log.d(TAG, "WebView on Android 5 or ABOVE!");
            WebView.enableSlowWholeDocumentDraw();
            
            // Lets pages load plain-HTTP resources even when the page itself is HTTPS.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager cm = CookieManager.getInstance();
            
            if (cm != null) {
                Log.d(TAG, "CookieManager: available!");
                cm.setAcceptThirdPartyCookies(webView, true);
            } else {
                Log.d(TAG, "CookieManager: UNAVAILABLE!");
            }
        
        } else {
            Log.d(TAG, "WebView on Android BELOW 5!");
        }
        Log.d(TAG, "=======================================================================================");
        
        webViewLayout = new LinearLayout(activity);
        // addContentView stacks the layout over the existing content and makes it fill the parent.
        activity.addContentView(webViewLayout,
                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    private Point getScreenSizeInPixels() {
        
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);

        return size;
    }
    
    public void displayWebView(float leftPercent, float topPercent, float widthPercent, float heightPercent) throws Exception {
        
        // Cleared first, so a pending updater waits until this new display run raises the flag
        // again.
        webViewDisplayed = false;
        
        if (activity == null)
            throw new Exception("WebViewHelper: activity not initialized");
        if (webView == null)
            throw new Exception("WebViewHelper: webView not initialized");
        
        // The displayer is built only once, so the rectangle comes from the first call and later
        // arguments are ignored. On a 1080x1920 screen, 0.1, 0.2, 0.8 and 0.5 give a left of 108,
        // top 384, width 864 and height 960 pixels; the casts truncate.
        if (webViewDisplayer == null) {
            Point screenSize = getScreenSizeInPixels();
            webViewDisplayer = new WebViewDisplayer(this,
                                                    (int)(screenSize.x * leftPercent),
                                                    (int)(screenSize.y * topPercent),
                                                    (int)(screenSize.x * widthPercent),
                                                    (int)(screenSize.y * heightPercent));
        }
        
        activity.runOnUiThread(webViewDisplayer);
    }
    
    public void updateLocalURL(final String url) throws Exception {
        if (activity == null)
            throw new Exception("WebViewHelper: activity not initialized");
        
        // The updater runs on the UI thread and waits for webViewDisplayed before it loads
        // anything.
        activity.runOnUiThread(new WebViewUpdater(this, url));
    }
    
    public void removeWebView() {
        activity.runOnUiThread(new WebViewRemover(this));
    }
    
    public void onWebViewDisplayed(int left, int top, int width, int height) {
        
        // The check avoids adding the view a second time when it is displayed again.
        if (webViewLayout.indexOfChild(webView) < 0)
            webViewLayout.addView(webView);
        
        // The cast holds because a view added to a LinearLayout receives LinearLayout layout
        // params.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)webView.getLayoutParams();
        linearParams.leftMargin = left;
        linearParams.topMargin = top;
        linearParams.width = width;
        linearParams.height = height;
        
        
        webView.setLayoutParams(linearParams);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(false);
        
        // One client is kept across displays, so the anchor state it holds lasts across display
        // calls.
        if (webViewClient == null) {
            webViewClient = new WebViewDataClient();
        }

        webView.setWebViewClient(webViewClient);
        // Raised last, so a waiting updater only proceeds once the view is fully set up.
        webViewDisplayed = true;
    }
    
    public void onWebViewUpdated(String webPageUrl) {
        
        String webPageData = null, anchorLink = null;
        
		// Split off the anchor; it is applied once the page has finished loading
		if (webPageUrl.contains("#")) {
			// For "assets/www/help.html#faq", anchorLink becomes "#faq", including the hash sign,
			// and the page URL becomes "assets/www/help.html".
			int anchor = webPageUrl.indexOf("#");
			anchorLink = webPageUrl.substring(anchor, webPageUrl.length());
			webPageUrl = webPageUrl.substring(0, anchor);
		}


        // Requires onWebViewDisplayed to have run, so that the client exists; a null anchor clears
        // the previous link and lets navigation proceed.
        webViewClient.setLink(anchorLink);

        try {
            // Assets are looked up in the expansion zip by their full path; without the zip, the
            // text after the first slash is opened from bundled assets, so "assets/www/help.html"
            // becomes "www/help.html".
            if (webPageUrl.startsWith("assets")) {
            
                if (zipResourceFile != null) {
                    webPageData = getStringFromInputStream(zipResourceFile.getInputStream(webPageUrl));
                } else {
                    String assetUrl = webPageUrl.substring(webPageUrl.indexOf("/", 0) + 1);
                    webPageData = getStringFromInputStream(activity.getAssets().open(assetUrl));
                }

            } else if (webPageUrl.startsWith("/")) {
                // A path that starts with "/" is read as an absolute file path.
                FileInputStream fis = new FileInputStream(webPageUrl);
                webPageData = getStringFromInputStream(fis);
                fis.close();
            }
        } catch (Exception e) {
            // On any read error the page data stays null, so the URL is loaded directly below.
            Log.d(TAG, "onWebViewUpdated: ERROR! " + e.getMessage(), e);
        }
        
        
        if (webPageData == null) {
            // Any other URL, or a page that failed to read, is loaded directly, without its
            // anchor.
            webView.loadUrl(webPageUrl);
            Log.d(TAG, "updateWebView with url: " + webPageUrl);
        } else {
            Log.d(TAG, "updateWebView with data");
            // The page is loaded from the string, with "app:html" as the base URL.
            webView.loadDataWithBaseURL("app:html", webPageData, "text/html", "utf-8", null);
        }
        
    }
    
    public void onWebViewRemoved() {
        webViewLayout.removeView(webView);
    }
    
    /**
     * Reads the stream line by line and ends each line with "\n", so CRLF endings become LF and
     * the last line gains a newline; an empty stream yields "". Closing the reader also closes the
     * stream.
     */
    private String getStringFromInputStream(InputStream inputStream) throws IOException {
        StringBuilder pageData = new StringBuilder();

        BufferedReader bReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = null;
        
        while ((line = bReader.readLine()) != null)
            pageData.append(line).append("\n");
        
        bReader.close();
        
        return pageData.toString();
    }
}
