// Stand-in for the ad SDK's holder of a built page: the web view, its loader and its link mode.
package com.lanrofen.api.browser;

import android.webkit.WebView;

public class WebViewHolder {

    public WebView webView;
    public ScreenLoader loader;
    public int mode = 1;
}
