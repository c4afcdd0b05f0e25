/*
 * Stand-in for Google Play services ads (not served by any registry reached here): an ad request,
 * which carries nothing to an ad network, as there is none.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
