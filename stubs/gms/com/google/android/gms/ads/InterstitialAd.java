/*
 * Stand-in for Google Play services ads (not served by any registry reached here): a full-screen
 * ad. There is no ad network, so a load never fills, its listener is never called and show()
 * has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public void show() {
    }
}
