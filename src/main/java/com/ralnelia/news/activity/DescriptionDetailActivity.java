/*
 * Shows the articles in the shared RssAdapter.items list as swipeable pages, each drawn by an
 * EntryView web view that the inner ArticlePageAdapter builds. onCreate sets up a custom action
 * bar with close, share and colour-scheme buttons, loads a banner ad, and opens the pager at the
 * index passed in the "Ite" extra. Each page change reports the article title as a screen view
 * and, on every fifth change, requests an interstitial that shows itself once loaded. The
 * activity's resume and pause calls go to the adapter, which resumes only the current page's view
 * but pauses every cached one. A colour button stores a scheme through PrefUtils, then rebuilds
 * the pages by detaching and reattaching the adapter.
 */
package com.ralnelia.news.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnelia.news.R;
import com.ralnelia.news.RssAdapter;
import com.ralnelia.news.fragment.ReaderViewPagerTransformer;
import com.ralnelia.news.utils.PrefUtils;
import com.ralnelia.news.view.EntryView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class DescriptionDetailActivity extends FragmentActivity {

    public ImageView btnOpenPopup;
    public SharedPreferences appSharedPref;
    public final String MyPREFERENCES="MyPrefs";
    LayoutInflater inflater;
    ViewPager vp;
    ArticlePageAdapter pages;
    AdRequest adRequest;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;

    // nav drawer title
    private CharSequence mDrawerTitle;
    String[] pageData ;
    private TypedArray navMenuIcons;
    private Button btnSmallTxt;
    public PopupWindow popupWindow;
    private Button btnBigTxt;
    public Tracker mTracker;
    private InterstitialAd interstitial;
    InterstitialAd mInterstitialAd;
    private Context context;
    private static final String STATE_CURRENT_PAGER_POS = "STATE_CURRENT_PAGER_POS";
    private static final String STATE_ENTRIES_IDS = "STATE_ENTRIES_IDS";
    private static final String STATE_BASE_URI = "STATE_BASE_URI";
    private static final String STATE_INITIAL_ENTRY_ID = "STATE_INITIAL_ENTRY_ID";
    public String pst ="";
    public int content;

    // slide menu items
    private String[] navMenuTitles;
    private CharSequence mTitle;

    /**
     * Holds the index of the last selected page; it stays -1 until onPageSelected first runs.
     */
    private int mCurrentPagerPos = -1;
    private int tvAdminPosts;
    /**
     * Counts page selections since the last interstitial request and goes back to 0 when it
     * reaches 5.
     */
    private int countpage=0;
    private int size;

    int counter=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        // mTracker is still null here, so this call creates the tracker. It must run before the
        // page listener and the screen view at the end of onCreate use it.
        mTracker=getDefaultTracker();

        AdView mAdView = (AdView) findViewById(R.id.adView);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // One request object is shared by the banner and by every interstitial load.
        adRequest = new AdRequest.Builder().build();
        // The interstitial shows itself as soon as a load finishes. Loads start only from
        // onPageSelected, so no interstitial appears when the screen first opens.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mInterstitialAd.show();
            }
        });

        mAdView.loadAd(adRequest);
        ActionBar bar=getActionBar();
        getSupportActionBar().setCustomView(R.layout.activity_second_actionbar);
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.activity_second_actionbar,null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.mytext);

        // The bar title comes from the static RssAdapter.categoryname, not from the intent.
        mTitleTextView.setText(RssAdapter.categoryname);
        bar.setCustomView(mCustomView);
        bar.setDisplayShowCustomEnabled(true);
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        context = this.getApplication().getApplicationContext();

        Intent ins=getIntent();
        ins.getStringExtra("CategoryName");
        ins.getStringExtra("position");
        ImageView bt = (ImageView) mCustomView.findViewById(R.id.imagew1);

        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Every cached page view is paused before the activity finishes.
                pages.onPause();
                DescriptionDetailActivity.this.finish();
            }
        });

        ImageView btn = (ImageView) mCustomView.findViewById(R.id.imagews1);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The pager index is used directly as an index into RssAdapter.items, the same
                // list the adapter renders, so the shared item matches the visible page.
                String ItemDesc=RssAdapter.items.get(vp.getCurrentItem()).getLink();
                String Itemtitle =RssAdapter.items.get(vp.getCurrentItem()).getTitle();
                String desp = RssAdapter.items.get(vp.getCurrentItem()).getDescription();
                String[] substr = desp.split("src=");
                System.out.println(substr[0]);
                if (substr.length > 1) {
                    System.out.println(substr[1]);
                }

                // The share text is the title, three spaces, then the link, with an empty subject.
                // For title "A" and link "u" it sends "A   u".
                startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND)
                        .putExtra(Intent.EXTRA_SUBJECT,"")
                        .putExtra(Intent.EXTRA_TEXT, Itemtitle+"   "+ItemDesc).setType("text/plain"),
                        "Share"));
            }
        });



        btnOpenPopup = (ImageView) mCustomView.findViewById(R.id.my);
        btnOpenPopup.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // An open popup is dismissed before a new one is made, so at most one is showing
                // and popupWindow always refers to the latest.
                if(popupWindow!=null){
                    popupWindow.dismiss();
                }
                final View popupView = ((LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_second_popup, null);
                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                Button btnWhite = (Button) popupView.findViewById(R.id.dism);
                btnWhite.setOnClickListener(new Button.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        PrefUtils.putString("colourscheme", "white");

                        // The index is saved first because ViewPager resets its position when a
                        // new adapter is attached. Clearing and resetting the adapter throws away
                        // the existing pages and calls instantiateItem again for each visible one.
                        int curritem = vp.getCurrentItem();
                        vp.setAdapter(null);
                        vp.setAdapter(pages);
                        vp.setCurrentItem(curritem);
                        // mEntryViews is keyed by position, so this looks up the view just rebuilt
                        // for the restored index.
                        pages.mEntryViews.get(vp.getCurrentItem()).onPause();
                        popupWindow.dismiss();
                    }
                });
                Button btnBlack = (Button) popupView.findViewById(R.id.dismis);
                btnBlack.setOnClickListener(new Button.OnClickListener() {
                    @Override
                    public void onClick(View v) {




                            System.out.println("black colorfalse");
                            PrefUtils.putString("colourscheme", "black");

                            int curritem = vp.getCurrentItem();
                            vp.setAdapter(null);
                            vp.setAdapter(pages);
                            vp.setCurrentItem(curritem);

                        popupWindow.dismiss();
                    }
                });
                Button btnBrown = (Button) popupView.findViewById(R.id.dismiss);
                btnBrown.setOnClickListener(new Button.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        System.out.println("black colortrue");
                        PrefUtils.putString("colourscheme", "brown");
                        int curritem = vp.getCurrentItem();
                        vp.setAdapter(null);
                        vp.setAdapter(pages);
                        vp.setCurrentItem(curritem);
                        popupWindow.dismiss();

                    }
                });
                // The popup opens below the popup button, shifted 50 pixels right and 30 pixels
                // up.
                popupWindow.showAsDropDown(btnOpenPopup, 50, -30);
            }

        });
        getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00C4CD")));

        mTitle = mDrawerTitle = getTitle();

        // load slide menu items
       navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items2);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // nav drawer icons from resources
        navMenuIcons = getResources()
                .obtainTypedArray(R.array.nav_drawer_icons);
        navMenuIcons.recycle();

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.list_slidermenu);



        // "Ite" must hold a decimal integer string. If it is missing or not numeric, parseInt
        // throws and onCreate fails.
        int position=Integer.parseInt(getIntent().getStringExtra("Ite"));
        pageData = getResources().getStringArray(R.array.desserts);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vp = (ViewPager) findViewById(R.id.viewPager);
        // The listener is set before the adapter is attached, so it also handles the
        // setCurrentItem call below.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {


            }

            @Override
            public void onPageSelected(int i) {
                // Inside onPageSelected, vp.getCurrentItem() already equals i.
                mTracker.setScreenName(RssAdapter.items.get(vp.getCurrentItem()).getTitle());
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());

                countpage=countpage+1;
                mCurrentPagerPos=i;
                // show an interstitial every fifth page change
                if(countpage==5) {
                    countpage = 0;

                    mInterstitialAd.loadAd(adRequest);
                }
                // Every cached view is paused first and then only the selected one is resumed, so
                // just the visible page stays active.
                pages.onPause();
                pages.onResume();
            }

            @Override
            public void onPageScrollStateChanged(int i) {


            }
        });

        try {
            pages = new ArticlePageAdapter();
            vp.setAdapter(pages);
            vp.setPageTransformer(false, new ReaderViewPagerTransformer(ReaderViewPagerTransformer.TransformType.SLIDE_OVER));
            // Up to ten pages on each side stay alive, so mEntryViews can hold many live web
            // views, and onPause loops over all of them.
            vp.setOffscreenPageLimit(10);
            vp.setCurrentItem(position);
        }catch(Exception e){

            System.out.println(e.getMessage());
        }
        mTracker.setScreenName(RssAdapter.items.get(vp.getCurrentItem()).getTitle());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

    /**
     * The tracker is created lazily, once per activity instance, from the analytics_id string.
     * Later calls return the same object.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(getResources().getString(R.string.analytics_id));
        }
        return mTracker;
    }

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }

    @Override
    public void onResume() {
        super.onResume();

        // pages is created in onCreate, which always runs before onResume.
        pages.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        pages.onPause();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean toReturn;

        switch (item.getItemId()) {
            // The Up button detaches the adapter, pauses the view cached for the index the pager
            // then reports, and finishes the activity.
            case android.R.id.home:
                vp.setAdapter(null);
                pages.mEntryViews.get(vp.getCurrentItem()).onPause();
                finish();
                toReturn = true;

                break;

            default:
                toReturn = super.onOptionsItemSelected(item);
                break;
        }

        return toReturn;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds one EntryView per article and keeps it in mEntryViews so the activity can pause and
     * resume the views.
     */
    public class ArticlePageAdapter extends PagerAdapter {
        /**
         * Views are stored by position when created and are not removed in destroyItem. A later
         * instantiateItem for the same position replaces the entry.
         */
        private SparseArray<EntryView> mEntryViews = new SparseArray<EntryView>();
        String theme="default";
        int fontsize = 19;
        /**
         * fontsize1 is the default font size given to every page's web view.
         */
        int fontsize1 = 30;

        @Override
        public int getCount() {
            // The page count is the live size of the shared item list, read each time the pager
            // asks.
            return RssAdapter.items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page uses the application context instead of the activity.
            EntryView webView = new EntryView(context);

                if (webView != null) {

                String title = RssAdapter.items.get(position).getTitle();
                String Content1 = RssAdapter.items.get(position).getDescription();
                // The pattern removes img tags, opening or closing, case-insensitively, and stops
                // at the first '>'. For example, "<IMG src='a.png'>text" becomes "text".
                String  Content = Content1.replaceAll("(?i)<[/]?[ ]?img(.|\n)*?>", "");
                String time = RssAdapter.items.get(position).getPubDate();
                // The page gets the title, the description with images removed, and the
                // publication date.
                webView.setHtml(title, Content, time);
                System.out.println("Html Content1111: " + Content);
                System.out.println("Html Content2222: " + Content1);
            }


            // Tapping a page closes the colour popup if one is open.
            webView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(popupWindow!=null){
                        popupWindow.dismiss();
                    }
                }
            });


            try {
                // The view is cached before the settings are applied, so it is still tracked if a
                // later settings call throws.
                mEntryViews.put(position, webView);

                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                Intent i = getIntent();
                // The action bar title is set again from the "menu_title" extra each time a page
                // is created.
                getActionBar().setTitle(i.getStringExtra("menu_title"));
                // A plain WebViewClient makes link clicks load inside the page view instead of
                // opening another app.
                webView.setWebViewClient(new WebViewClient());
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);

            }catch(Exception e){
                e.printStackTrace();
            }
            webView.getSettings().setDefaultFontSize(fontsize1);
            // Each view is inserted at index 0 of the pager's children.
            container.addView(webView,0);



            return webView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // instantiateItem returns the view itself as its key, so identity comparison is enough
            // here.
            return view == object;


        }

        public void onResume() {
            // The current position may not have a view yet, so a null entry is skipped.
            EntryView entryView = mEntryViews.get(vp.getCurrentItem());
            if (entryView != null) {
                entryView.onResume();
            }
        }

        public void onPause() {
            // This pauses every cached view, including ones already removed from the pager.
            for (int i = 0; i < mEntryViews.size(); i++) {
                mEntryViews.valueAt(i).onPause();
            }

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view leaves the container but stays in mEntryViews.
            container.removeView((View) object);
        }
    }

}
