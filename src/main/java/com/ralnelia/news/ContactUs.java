/*
 * Shows a contact screen whose action bar is replaced by a custom view inflated from the abcontact
 * layout, on a background colour parsed from a hex string. An image in that view and the home menu
 * item both finish the activity. onCreate also creates the analytics tracker once through
 * getDefaultTracker and sets the window title.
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

public class ContactUs extends Activity{
    private Tracker mTracker;



    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        ImageView imgview=(ImageView) findViewById(R.id.mycontactapp);
        mTracker = getDefaultTracker();
        ActionBar bar= getActionBar();
        getActionBar().setDisplayShowHomeEnabled(false);
        getActionBar().setHomeButtonEnabled(true);
        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00C4CD")));
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM );
        getActionBar().setDisplayHomeAsUpEnabled(false);
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setDisplayHomeAsUpEnabled(false);
        getActionBar().setCustomView(R.layout.abcontact);
        // Passing the inflated View instead of the layout id gives a reference to the view
        // actually shown, so the listener attaches to the visible image.
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.abcontact, null);
        bar.setCustomView(mCustomView);
        getActionBar().setDisplayHomeAsUpEnabled(false);
        ImageView bt =(ImageView) mCustomView.findViewById(R.id.imagews1);
        bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

                   // Display options were set to DISPLAY_SHOW_CUSTOM alone, clearing the title
                   // flag, so the bar shows the custom layout, not this text.
                   setTitle("Contact Us");

    }

    /**
     * Synchronized check-then-create; the tracker is built once and then reused.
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
        // True with no items added lets the menu show while leaving it empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Tapping the system home item finishes the activity; other items get the default
            // handling.
            case android.R.id.home:
            	finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
