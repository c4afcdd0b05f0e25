/*
 * Stand-in for Google Play services ads (not served by any registry reached here): a banner view
 * for layouts. There is no ad network, so a load never fills and the banner stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
