// Stand-in for the ad SDK's JavaScript bridge: Java calls none of its members.
package com.lanrofen.api;

import android.content.Context;

public class AdsJSInterface {

    public AdsJSInterface(Context context, AdsScreen screen) {
    }
}
