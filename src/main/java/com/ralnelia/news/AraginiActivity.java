/*
 * Displays a swipeable full-screen gallery of image paths from Utills, opening at the index in the
 * launching intent's "position" extra. onCreate also starts loading an interstitial ad, with this
 * device's Android ID registered as a test device, and shows it as soon as loading finishes. The
 * action bar is replaced by a custom view whose image finishes the activity, and the home menu
 * item does the same. An analytics tracker is created once through getDefaultTracker.
 */
package com.ralnelia.news;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnelia.news.adapter.FullScreenImageAdapter;
import com.ralnelia.news.helper.Utills;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class AraginiActivity extends Activity {

	private Utills utils;
	private FullScreenImageAdapter adapter;
	private ViewPager viewPager;
	private ProgressBar progressBar;
	public Tracker mTracker;
	private InterstitialAd interstitial;
	/**
	 * Kept in a field so the anonymous listener can show the same instance it loaded.
	 */
	InterstitialAd mInterstitialAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_screen_view);
		mTracker = getDefaultTracker();
		// Display options are later set to DISPLAY_SHOW_CUSTOM alone, which clears the bar's title
		// flag, so this title is not drawn in the bar.
		this.setTitle("ಅರಗಿಣಿ ");

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		viewPager = (ViewPager) findViewById(R.id.pager);


		
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");



		// ANDROID_ID identifies this device; addTestDevice marks ad requests from it as test
		// requests.
		String android_id = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		 AdRequest adRequest = new AdRequest.Builder().addTestDevice(android_id)
		 .build();

		 mInterstitialAd.loadAd(adRequest);
		 // Showing from onAdLoaded makes the interstitial appear over the gallery whenever loading
		 // completes, with no user action.
		 mInterstitialAd.setAdListener(new AdListener() {
             @Override
             public void onAdLoaded() {
            	 mInterstitialAd.show();
             }
         });

		// Getting intent data
		Intent i = getIntent();

		// Selected image id
		int position = i.getIntExtra("position", 0);
		utils = new Utills();
		ArrayList<String> imagePaths = utils.getFilePaths();
		
		 ActionBar bar= getActionBar();
		getActionBar().setDisplayShowHomeEnabled(true);
	        getActionBar().setDisplayHomeAsUpEnabled(false);
	        getActionBar().setHomeButtonEnabled(true);
	        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00C4CD")));
	        bar.setDisplayShowCustomEnabled(true);
	        getActionBar().setCustomView(R.layout.actvity_action_bar);
	        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	        // Inflating a copy and passing the View gives a reference to the exact view shown, so
	        // findViewById below searches the visible bar.
	        View mCustomView = LayoutInflater.from(this).inflate(R.layout.actvity_action_bar, null);
			bar.setCustomView(mCustomView);
			
			TextView view=(TextView) mCustomView.findViewById(R.id.mytext);
			getActionBar().setDisplayHomeAsUpEnabled(false);
			ImageView bt =(ImageView) mCustomView.findViewById(R.id.imagews1);
			bt.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View v) {
	            	finish();		            
	            }
	        });

			adapter = new FullScreenImageAdapter(AraginiActivity.this,
					imagePaths);

			// setCurrentItem comes after setAdapter because the pager needs the adapter's page
			// count; position falls back to 0, the first image, when the extra is absent.
			viewPager.setAdapter(adapter);
			// displaying selected image first
			viewPager.setCurrentItem(position);

	}

	/**
	 * Synchronized check-then-create so every caller gets the same tracker.
	 */
	synchronized public Tracker getDefaultTracker() {
		if (mTracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			mTracker = analytics.newTracker("UA-XXXXXXXX-X");
		}
		return mTracker;
	}

	@Override
	  public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    // The system home item finishes the activity; anything else goes to the default handling.
	    case android.R.id.home:
	      finish();
	      return true;

	    default:
	      return super.onOptionsItemSelected(item);
	    }
	  }
}
