// Stand-in for the ad SDK's web view client: hands link loads and finished pages to BrowserLogic.
package com.lanrofen.core.browser;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanrofen.api.AdsScreen;
import com.lanrofen.api.browser.BrowserLogic;

public class BrowserWebViewClient extends WebViewClient {

    private final BrowserLogic logic;

    public BrowserWebViewClient(AdsScreen screen, BrowserLogic logic) {
        this.logic = logic;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return logic.shouldOverrideUrl(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        logic.onPageLoaded(url);
    }
}
