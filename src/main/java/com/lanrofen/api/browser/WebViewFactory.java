/*
 * Builds a WebView for an ad screen with JavaScript on and caching off. Page events are routed to
 * the screen through a BrowserLogic that gets the screen's URL listener. The type number picks
 * which JavaScript bridge object is exposed, under which name, and which loader the returned
 * holder carries. For one type it also sets the holder's mode.
 */
package com.lanrofen.api.browser;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lanrofen.api.AdsJSCarrierOffer;
import com.lanrofen.api.AdsJSInterface;
import com.lanrofen.api.AdsScreen;
import com.lanrofen.core.browser.BrowserWebViewClient;
import com.lanrofen.core.loader.LoaderFactory;

public final class WebViewFactory {

    @SuppressLint("SetJavaScriptEnabled")
    public static WebViewHolder create(AdsScreen screen, int type) throws Exception {
        String jsIntefaceName = null;
        AdsJSInterface jsInterface = null;
        WebViewHolder holder = new WebViewHolder();
        holder.webView = new WebView(screen);
        holder.webView.getSettings().setJavaScriptEnabled(true);
        holder.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        holder.webView.setWebChromeClient(new BrowserChromeClient(screen));
        holder.webView.setWebViewClient(new BrowserWebViewClient(screen, new BrowserLogic(screen, screen.getUrlListener())));
        // Types 1 and 3 expose the carrier-offer bridge as android, and types 2 and 4 expose the
        // general bridge as appwiz. Any other type leaves the bridge, its name and the loader
        // unset.
        switch (type) {
            case 1:
                jsIntefaceName = "android";
                jsInterface = new AdsJSCarrierOffer(screen);
                holder.loader = ScreenLoader.forType(screen, type);
                break;

            case 2:
                jsIntefaceName = "appwiz";
                jsInterface = new AdsJSInterface(screen, screen);
                holder.loader = ScreenLoader.forType(screen, type);
                break;

            case 3:
                jsIntefaceName = "android";
                jsInterface = new AdsJSCarrierOffer(screen);
                holder.loader = ScreenLoader.forType(screen, type);
                holder.mode = 0;
                // This overwrites the loader assigned two lines above, so type 3 ends with the
                // default loader built from the application context.
                holder.loader = LoaderFactory.createDefault(screen.getApplicationContext());
                break;

            case 4:
                jsIntefaceName = "appwiz";
                jsInterface = new AdsJSInterface(screen, screen);
                holder.loader = ScreenLoader.forType(screen, type);
                break;
        }

        // add java script interface
        holder.webView.addJavascriptInterface(jsInterface, jsIntefaceName);
        return holder;
    }
}
