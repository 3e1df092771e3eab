// Stand-in for the ad SDK's JavaScript bridge: Java calls none of its members.
package com.lanrofen.api;

import android.content.Context;

public class AdsJSInterface {

    protected final Context context;
    protected final AdsScreen screen;

    public AdsJSInterface(Context context, AdsScreen screen) {
        this.context = context;
        this.screen = screen;
    }
}
