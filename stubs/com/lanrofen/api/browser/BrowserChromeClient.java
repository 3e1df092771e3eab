// Stand-in for the ad SDK's chrome client: the platform's default behaviour.
package com.lanrofen.api.browser;

import android.webkit.WebChromeClient;

import com.lanrofen.api.AdsScreen;

public class BrowserChromeClient extends WebChromeClient {

    public BrowserChromeClient(AdsScreen screen) {
    }
}
