// Stand-in for the ad SDK's loader factory: gives the plain ScreenLoader.
package com.lanrofen.core.loader;

import android.content.Context;

import com.lanrofen.api.browser.ScreenLoader;

public class LoaderFactory {

    public static ScreenLoader createDefault(Context context) {
        return new ScreenLoader();
    }
}
