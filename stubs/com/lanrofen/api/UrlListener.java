// Stand-in for the ad SDK's listener of links that leave the app.
package com.lanrofen.api;

public interface UrlListener {

    void onUrl(String url);
}
