/*
 * Stand-in for Google Play services analytics (not served by any registry reached here): there is
 * no analytics service, so hits go nowhere.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> hit) {
    }
}
