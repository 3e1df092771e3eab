// Stand-in for the ad SDK's carrier-offer JavaScript bridge: Java calls none of its members.
package com.lanrofen.api;

public class AdsJSCarrierOffer extends AdsJSInterface {

    public AdsJSCarrierOffer(AdsScreen screen) {
        super(screen, screen);
    }
}
