// Stand-in for the ad SDK's ad screen, the browser part's host: builds its page with WebViewFactory
// from the intent's "type" extra and loads the intent's URL; links that leave the app open outside it.
package com.lanrofen.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lanrofen.api.browser.WebViewFactory;
import com.lanrofen.api.browser.WebViewHolder;
import com.lanrofen.core.log.Logger;

public class AdsScreen extends Activity {

    private int mode;
    private WebView webView;
    private ProgressBar progress;

    private final UrlListener urlListener = new UrlListener() {
        @Override
        public void onUrl(String url) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            WebViewHolder holder = WebViewFactory.create(this, getIntent().getIntExtra("type", 1));
            webView = holder.webView;
            mode = holder.mode;
            webView.setVisibility(View.INVISIBLE);
            progress = new ProgressBar(this);
            FrameLayout layout = new FrameLayout(this);
            layout.addView(webView);
            layout.addView(progress, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            setContentView(layout);
            webView.loadUrl(getIntent().getDataString());
        } catch (Exception e) {
            Logger.error("AdsScreen", e.getMessage(), e);
            finish();
        }
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public UrlListener getUrlListener() {
        return urlListener;
    }

    public void openInApp() {
        webView.setVisibility(View.VISIBLE);
    }

    public void stopProgress() {
        progress.setVisibility(View.GONE);
    }
}
