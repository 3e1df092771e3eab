/*
 * Decides what happens to each URL a browser view is about to open and tells the screen when a
 * page has finished loading. The choice is driven by the screen's mode and the URL text: staying
 * in place is signalled by returning false, and handing the URL to the listener by returning true.
 */
package com.lanrofen.api.browser;

import com.lanrofen.api.AdsScreen;
import com.lanrofen.api.UrlListener;
import com.lanrofen.core.log.Logger;

public class BrowserLogic {

    protected static final String logTag = BrowserLogic.class.getSimpleName();

    AdsScreen screen = null;
    UrlListener listener = null;

    public BrowserLogic(AdsScreen screen, UrlListener listener) {
        this.screen = screen;
        this.listener = listener;
    }

    /* ********************************************************************************************** *
     *
     * Events handlers
     *
     * ********************************************************************************************** */

    public final boolean shouldOverrideUrl(String url) {
        try {
            // A URL containing inappOpen forces mode 0 even when the screen was in another mode.
            // Any other URL seen outside mode 0 switches the screen to mode 1.
            if (url.contains("inappOpen") || screen.getMode() == 0) {
                screen.setMode(0);
                screen.openInApp();
                return false;
            } else {
                screen.setMode(1);
                if (listener != null) {
                    listener.onUrl(url);
                }
            }
            return true;
        }
        catch (Exception e) {
            // Any exception, for example from a null url or screen, is logged and gives false, the
            // same answer as the in-app branch.
            Logger.error(logTag, e.getMessage(), null);
        }
        return false;
    }

    public final void onPageLoaded(String url) {
        Logger.debug(logTag, url, null);

        screen.stopProgress();
    }
}
