/*
 * Tests WebViewHelper through the web view it adds to the game's top overlay. displayWebView
 * places the view using fractions of the screen size. updateLocalURL either loads page text under
 * the base URL app:html or passes the URL on to loadUrl. A '#' anchor is applied once the page has
 * finished loading. Pages under assets/ come from the expansion file when one exists and otherwise
 * from the APK's assets, while absolute paths are read from disk. The helper is a singleton that
 * outlives each test, so every test starts a fresh game and calls display() first.
 */
package com.calmetia.cabinboy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.valdano.grudgeball.Grudgeball;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewHelperTest {
    /**
     * Every page read as text is expected to end each line with a newline, even when the file has
     * none, as the expansion-file and disk cases below show.
     */
    private static final String APK_PAGE = "<p>From the APK's assets</p>\n";
    private Grudgeball game;
    private LinearLayout overlay;

    private void startGame() {
        game = Robolectric.buildActivity(Grudgeball.class).setup().get();
        ViewGroup content = game.findViewById(android.R.id.content);
        // The overlay is the last child of the content view, added when the game starts; the
        // helper places its web view inside it.
        overlay = (LinearLayout) content.getChildAt(content.getChildCount() - 1);
    }

    /** The helper keeps the first geometry for the whole run, so every test displays with this one. */
    private WebView display() throws Exception {
        WebViewHelper.getInstance().displayWebView(0.1f, 0.2f, 0.5f, 0.25f);
        // The view is read straight after the call, so displayWebView must already have added it
        // as the overlay's first child.
        return (WebView) overlay.getChildAt(0);
    }

    /**
     * Returns the shadow so that a test can read what the helper last loaded or evaluated on the
     * view.
     */
    private ShadowWebView load(WebView webView, String url) throws Exception {
        WebViewHelper.getInstance().updateLocalURL(url);
        return shadowOf(webView);
    }

    @Test
    public void displayAddsTheViewOnceWithTheFirstGeometry() throws Exception {
        startGame();
        WebView webView = display();
        // A second display with other fractions must neither add a view nor change the first
        // geometry.
        WebViewHelper.getInstance().displayWebView(0f, 0f, 1f, 1f);

        Point screen = new Point();
        game.getWindowManager().getDefaultDisplay().getSize(screen);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();
        assertEquals(1, overlay.getChildCount());
        // Each value is a fraction times the screen size, cut to an int. On a 320 by 470 screen,
        // for example, left is 0.1 × 320 = 32 and height is 0.25 × 470 = 117.5, which becomes 117.
        assertEquals((int) (screen.x * 0.1f), params.leftMargin);
        assertEquals((int) (screen.y * 0.2f), params.topMargin);
        assertEquals((int) (screen.x * 0.5f), params.width);
        assertEquals((int) (screen.y * 0.25f), params.height);
    }

    @Test
    public void assetPagesComeFromTheExpansionFileWhenThereIsOne() throws Exception {
        // The name has the form main.<version>.<package>.obb, here with version 1, inside
        // Android/obb on external storage.
        File obb = new File(Environment.getExternalStorageDirectory(),
                "Android/obb/com.valdano.grudgeball/main.1.com.valdano.grudgeball.obb");
        obb.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
            zip.putNextEntry(new ZipEntry("assets/web/page.html"));
            zip.write("<p>From the expansion file</p>".getBytes());
        }
        startGame();

        ShadowWebView.LoadDataWithBaseURL loaded = load(display(), "assets/web/page.html").getLastLoadDataWithBaseURL();
        // Text read from a file is loaded with the base URL app:html, not with the file's own
        // path.
        assertEquals("app:html", loaded.baseUrl);
        assertEquals("<p>From the expansion file</p>\n", loaded.data);
    }

    @Test
    public void assetPagesComeFromTheApkAndAbsolutePathsFromFiles() throws Exception {
        startGame();
        WebView webView = display();
        // With no expansion file present, the same asset path is read from the APK's assets.
        assertEquals(APK_PAGE, load(webView, "assets/web/page.html").getLastLoadDataWithBaseURL().data);

        File page = new File(Environment.getExternalStorageDirectory(), "page.html");
        Files.write(page.toPath(), "<p>From a file</p>".getBytes());
        // A path outside assets/ is read from disk as it stands.
        assertEquals("<p>From a file</p>\n", load(webView, page.getAbsolutePath()).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void otherUrlsAndFailedReadsGoToLoadUrlUnchanged() throws Exception {
        startGame();
        WebView webView = display();
        assertEquals("https://example.com/news", load(webView, "https://example.com/news").getLastLoadedUrl());
        // An asset path that neither source contains goes to loadUrl unchanged, and no text load
        // takes place, which the next line checks.
        assertEquals("assets/missing.html", load(webView, "assets/missing.html").getLastLoadedUrl());
        assertNull(shadowOf(webView).getLastLoadDataWithBaseURL());
    }

    @Test
    public void anAnchorIsSetOnceThePageHasLoadedAndHoldsLinksUntilCleared() throws Exception {
        startGame();
        WebView webView = display();
        // The #faq part is cut off before the read, so the page file is found without it.
        ShadowWebView shadow = load(webView, "assets/web/page.html#faq");
        assertEquals(APK_PAGE, shadow.getLastLoadDataWithBaseURL().data);

        WebViewClient client = shadow.getWebViewClient();
        // The test calls onPageFinished itself; the helper answers by setting location.hash
        // through evaluateJavascript.
        client.onPageFinished(webView, "app:html");
        assertEquals("javascript:location.hash='#faq';", shadow.getLastEvaluatedJavascript());
        // While an anchor is set, the client claims every link, so the WebView does not follow it.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.com/"));

        load(webView, "assets/web/page.html");
        // Loading a URL with no anchor clears the anchor, and links are no longer claimed.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.com/"));
    }

    @Test
    public void removeTakesTheViewOffUntilTheNextDisplay() throws Exception {
        startGame();
        display();
        WebViewHelper.getInstance().removeWebView();
        // removeWebView empties the overlay, and the next display adds the view again.
        assertEquals(0, overlay.getChildCount());

        display();
        assertEquals(1, overlay.getChildCount());
    }
}
