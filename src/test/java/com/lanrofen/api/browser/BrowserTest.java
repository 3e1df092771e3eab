/*
 * Runs the ad browser screen under Robolectric and checks how its page is built and how its web
 * view client treats links and finished loads. start() launches AdsScreen with a fixed URL and a
 * "type" extra, keeps the activity in the screen field and returns the layout it set as content;
 * the tests expect child 0 of that layout to be the WebView and child 1 the progress indicator.
 * Links and page ends are fed straight into the client Robolectric recorded on the web view. Each
 * start() replaces screen, so a page must be checked against the screen of its own start.
 */
package com.lanrofen.api.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanrofen.api.AdsScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    private static final String URL = "http://ads.example/click";

    private AdsScreen screen;

    /**
     * The child at 0 of android.R.id.content is the view passed to setContentView; setup() runs
     * create, start and resume first.
     */
    private ViewGroup start(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdsScreen.class)
                .setData(Uri.parse(URL)).putExtra("type", type);
        screen = Robolectric.buildActivity(AdsScreen.class, intent).setup().get();
        return (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    private WebView webView(ViewGroup page) {
        return (WebView) page.getChildAt(0);
    }

    private WebViewClient client(ViewGroup page) {
        // Returns the client last set through setWebViewClient; if none was set this is null and
        // the calling test fails.
        return shadowOf(webView(page)).getWebViewClient();
    }

    @Test
    public void screenBuildsAndLoadsItsPage() {
        // Indexed by type - 1: types 1 and 3 expect a bridge named "android", types 2 and 4 one
        // named "appwiz", e.g. type 2 gives bridges[1] = "appwiz".
        String[] bridges = { "android", "appwiz", "android", "appwiz" };
        for (int type = 1; type <= 4; type++) {
            WebView webView = webView(start(type));
            assertTrue(webView.getSettings().getJavaScriptEnabled());
            assertEquals(WebSettings.LOAD_NO_CACHE, webView.getSettings().getCacheMode());
            assertNotNull(shadowOf(webView).getJavascriptInterface(bridges[type - 1]));
            assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
            // Only type 3 is expected to start in mode 0; types 1, 2 and 4 start in mode 1.
            assertEquals(type == 3 ? 0 : 1, screen.getMode());
        }
    }

    @Test
    public void inAppLinksStayAndOthersGoOut() {
        ViewGroup page = start(1);
        // The page stays hidden until a link is opened inside the app.
        assertEquals(View.INVISIBLE, webView(page).getVisibility());
        // In mode 1 a plain link returns true, so the web view does not load it; it goes out as an
        // ACTION_VIEW intent and the mode stays 1.
        assertTrue(client(page).shouldOverrideUrlLoading(webView(page), "http://ads.example/offer"));
        assertEquals(1, screen.getMode());
        Intent out = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("http://ads.example/offer", out.getDataString());

        // A link carrying inappOpen=1 is loaded in place (false), switches the mode to 0 and
        // reveals the page.
        assertFalse(client(page).shouldOverrideUrlLoading(webView(page), "http://ads.example/offer?inappOpen=1"));
        assertEquals(0, screen.getMode());
        assertEquals(View.VISIBLE, webView(page).getVisibility());

        // Type 3 starts in mode 0, so even a plain link stays inside, starts no activity and shows
        // the page.
        page = start(3);
        assertFalse(client(page).shouldOverrideUrlLoading(webView(page), "http://ads.example/offer"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(View.VISIBLE, webView(page).getVisibility());
    }

    @Test
    public void aBadLinkIsLoggedAndStays() {
        ViewGroup page = start(2);
        // The cast selects the String overload; a null link is expected to load in place, start
        // nothing and leave one log entry under the tag "BrowserLogic".
        assertFalse(client(page).shouldOverrideUrlLoading(webView(page), (String) null));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(1, ShadowLog.getLogsForTag("BrowserLogic").size());
    }

    @Test
    public void finishedPageStopsTheProgress() {
        ViewGroup page = start(4);
        // The progress indicator shows until onPageFinished hides it with GONE.
        assertEquals(View.VISIBLE, page.getChildAt(1).getVisibility());
        client(page).onPageFinished(webView(page), URL);
        assertEquals(View.GONE, page.getChildAt(1).getVisibility());
    }
}
