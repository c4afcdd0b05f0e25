/*
 * Shows a static screen whose action bar is replaced by a custom view inflated from the aboutus
 * layout, on a background colour parsed from a hex string. onCreate builds that bar, creates the
 * analytics tracker once through getDefaultTracker, and wires an image in the bar to finish the
 * activity. The home menu item also finishes the activity.
 */
package com.ralnelia.news;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AboutUs extends Activity {
    /**
     * Created lazily by getDefaultTracker and null until onCreate first calls it.
     */
    private Tracker mTracker;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_us_about);
        mTracker = getDefaultTracker();
        ActionBar bar = getActionBar();
        getActionBar().setHomeButtonEnabled(false);
        getActionBar().setDisplayShowHomeEnabled(false);
        getActionBar().setDisplayHomeAsUpEnabled(false);
        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00C4CD")));
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        getActionBar().setDisplayShowHomeEnabled(false);
        getActionBar().setHomeButtonEnabled(true);
        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00C4CD")));
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.aboutus);
        getActionBar().setDisplayHomeAsUpEnabled(false);
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setDisplayHomeAsUpEnabled(false);
        getActionBar().setCustomView(R.layout.aboutus);
        // Inflating a copy and passing the View itself gives a reference to the exact view the bar
        // shows, so the listener below lands on the visible image.
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.aboutus, null);
        bar.setCustomView(mCustomView);
        getActionBar().setDisplayHomeAsUpEnabled(false);
        ImageView bt =(ImageView) mCustomView.findViewById(R.id.imagews1);
        bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });



        getActionBar().setDisplayHomeAsUpEnabled(false);
    }

    /**
     * Synchronized check-then-create, so concurrent callers share one tracker;
     * GoogleAnalytics.getInstance receives this activity as the context.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker("UA-XXXXXXXX-X");
        }
        return mTracker;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so the menu is allowed to show but stays empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The system home item closes the screen like the custom image; other items go to the
            // default handling.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
