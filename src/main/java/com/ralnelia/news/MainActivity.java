package com.ralnelia.news;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The launcher: shows the front-page feed.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained fragment comes back by itself after a configuration change.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putString("rssURL", getString(R.string.rss_url));
            arguments.putString("CategoryName", getString(R.string.front_page));
            MukhaputaFragment fragment = new MukhaputaFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment).commit();
        }
    }
}
