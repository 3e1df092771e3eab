// Stand-in for the ad SDK's page loader: no given code calls it, so it only stands for the holder's loader.
package com.lanrofen.api.browser;

import com.lanrofen.api.AdsScreen;

public class ScreenLoader {

    public static ScreenLoader forType(AdsScreen screen, int type) {
        return new ScreenLoader();
    }
}
