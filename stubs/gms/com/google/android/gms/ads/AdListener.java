/*
 * Stand-in for Google Play services ads (not served by any registry reached here): the listener
 * of an ad's load. The stand-in ads never fill, so nothing calls it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
