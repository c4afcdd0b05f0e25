/*
 * Fetches an RSS feed through RssService and shows it as a list topped by an auto-advancing image
 * slider. onCreateView inflates the layout only once, kept across re-creation by
 * setRetainInstance, and starts the service with the "rssURL" argument. The service answers
 * through resultReceiver on the main thread. With a non-null item list and a live network, the
 * receiver fills the list with an RssAdapter and the slider with MyPagesAdapter, which reads the
 * same items from RssAdapter's static list. It then starts a timer that advances the slider every
 * three seconds, and onDestroy cancels that timer.
 */
package com.ralnelia.news;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnelia.news.activity.DescriptionDetailActivity;
import com.ralnelia.news.fragment.ReaderViewPagerTransformer;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MukhaputaFragment extends Fragment implements
		android.widget.AdapterView.OnItemClickListener {

	private String rssURL;
	/**
	 * Handed to RssAdapter as the category name it forwards to the detail screen.
	 */
	private String Category;
	/**
	 * Non-null after the first onCreateView, which makes later calls reuse it instead of inflating
	 * and fetching again.
	 */
	private View view;
	private ProgressBar progressBar;
	private Context context;
	private ListView listView;
	/**
	 * Inflated with no parent so it can be attached as a list header only after the feed arrives.
	 */
	private View headerView;
	ViewPager pager;
	/**
	 * Created when a feed result is shown; it stays null if none arrives.
	 */
	private Timer swipeTimer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The application context outlives the activity, which matters because the retained
		// fragment later uses it for the connectivity check and Picasso.
		context = getActivity().getApplicationContext();
		super.onCreate(savedInstanceState);
		// Keeps view, adapters and timer across configuration changes, so the feed is not
		// requested again.
		setRetainInstance(true);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Null when the argument is missing; that null is still sent as the "Link" extra.
		rssURL = getArguments().getString("rssURL", null);
		Category = getArguments().getString("CategoryName", null);
		try {
			if (view == null) {
				view = inflater.inflate(R.layout.first_activity_fragment_layout,
						container, false);
				headerView = inflater.inflate(
						R.layout.first_activity_slider, null, false);

				progressBar = (ProgressBar) view
						.findViewById(R.id.progressBar);

				listView = (ListView) view.findViewById(R.id.listView);
				pager = (ViewPager) headerView.findViewById(R.id.fragmentViewPager);

				// update footer
				View footerView = new View(listView.getContext());
				// Converts 90 dp to pixels for the screen density, e.g. 180 px at density 2.0, so
				// the blank footer leaves room under the last row.
				footerView.setMinimumHeight((int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 90, getActivity()
								.getApplicationContext().getResources()
								.getDisplayMetrics()));
				footerView.setClickable(true);
				listView.addFooterView(footerView);
				listView.setOnItemClickListener(this);
				// Reached only on first inflation, so the feed is requested once per fragment
				// instance.
				startService(rssURL);
			} else {

				// The retained view may still sit in its old parent, and a view can have only one
				// parent, so it is detached before being returned.
				ViewGroup parent = (ViewGroup) view.getParent();
				parent.removeView(view);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	private void startService(String url) {
		Intent intent = new Intent(getActivity(), RssService.class);
		// ResultReceiver is Parcelable, so it travels in the intent and the service can call back
		// into this fragment.
		intent.putExtra(RssService.RECEIVER, resultReceiver);
		intent.putExtra("Link", url);
		getActivity().startService(intent);
	}

	/**
	 * The Handler binds to the thread that constructs the fragment, so onReceiveResult runs there
	 * and can touch views.
	 */
	private final ResultReceiver resultReceiver = new ResultReceiver(
			new Handler()) {
		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			// Hidden on every result, whether items arrived or not.
			progressBar.setVisibility(View.GONE);
			try {

				// items is of type List<RssItem>
				@SuppressWarnings("unchecked")
				List<RssItem> items = (List<RssItem>) resultData
						.getSerializable(RssService.ITEMS);

				// A null list is reported as no internet connection; a non-null list is then
				// checked against live connectivity, and without a network the user gets a
				// download-error message instead.
				if (items == null) {
					SpannableStringBuilder biggerText = new SpannableStringBuilder(
							"No internet connection");
					biggerText.setSpan(new RelativeSizeSpan(0.5f), 0,
							biggerText.length(), 0);
					Toast.makeText(getActivity(), biggerText, Toast.LENGTH_LONG)
							.show();

				} else {
					if (!isNetworkAvailable(context)) {
						Toast.makeText(
								getActivity(),
								"An error occured while "
										+ "downloading the rss feed.",
								Toast.LENGTH_LONG).show();
					} else {
						try {
						RssAdapter adapter = new RssAdapter(getActivity(),items,Category);
						listView.setAdapter(adapter);
						listView.addHeaderView(headerView);
						pager.setAdapter(new MyPagesAdapter());
						pager.setPageTransformer(false,new ReaderViewPagerTransformer(ReaderViewPagerTransformer.TransformType.SLIDE_OVER));
						// Keeps up to ten pages on each side alive, so MyPagesAdapter's view cache
						// seldom loses pages while sliding.
						pager.setOffscreenPageLimit(10);
						 // Auto start of viewpager 
					    try
					    {
					        // Timer tasks run on a background thread, so each tick posts Update to
					        // this main-thread handler, since ViewPager must be changed on the UI
					        // thread.
					        final Handler handler = new Handler();
					        swipeTimer = new Timer();
					         final Runnable Update = new Runnable() {
					             public void run() { 
					             try
					            {
					                    int currentPage = pager.getCurrentItem();
					                    // After the last page it starts again at page 0.
					                    if (currentPage == pager.getAdapter().getCount()-1) {
					                         currentPage = -1;
					                    }
					                    // With 5 pages: on page 4 the index becomes -1, then 0, so
					                    // the slider jumps back to the start; on page 2 it moves
					                    // to 3.
					                    if (++currentPage >= 0)
					                    {
					                          pager.setCurrentItem(currentPage, true);
					                    }
					                 
					                } 
					             catch(Exception e)
					                {
					                   System.out.print("Exception"+e.getMessage());
					                }
					             } 
					         }; 
					         // First tick after 1000 ms, then one every 3000 ms.
					         swipeTimer.schedule(new TimerTask() { 
					             @Override 
					             public void run() { 
					                 handler.post(Update); 
					             } 
					         }, 1000, 3000); 
					    }
					    catch(Exception e)
					    {
					    	e.printStackTrace();
					    }
					    //auto swipe ends
						}catch (Exception e) {
							try {
								e.printStackTrace();
							} catch (Exception e2) {
								e2.printStackTrace();
							}
						}
							
					}}} 
			catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	};

	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the ticks that would keep posting page changes to this fragment's pager; null
		// means no feed result was ever shown.
		if (swipeTimer != null) {
			swipeTimer.cancel();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the list wraps its adapter for the header and footer; that wrapper counts them in position
		android.widget.Adapter listAdapter = parent.getAdapter();
		RssItem rssObject = (RssItem) listAdapter.getItem(position);

		// ACTION_VIEW on the item's link lets the system choose an app that can open the URI.
		Uri uri = Uri.parse(rssObject.getLink());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	/**
	 * Returns false when no network is active or the active one is not connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager conMan = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return conMan.getActiveNetworkInfo() != null
				&& conMan.getActiveNetworkInfo().isConnected();
	}
	
	
	/**
	 * Pages come straight from RssAdapter.items, so the slider shows whatever list the last
	 * RssAdapter was built with.
	 */
	private class MyPagesAdapter extends PagerAdapter {
	    /**
	     * Page views keyed by position; instantiateItem returns a held view instead of inflating
	     * again, and destroyItem drops the entry.
	     */
	    private final SparseArray<View> mEntryViews = new SparseArray<View>();

	    public MyPagesAdapter() {
	    	
	    }

	    @Override
	    public int getCount() {
	        return RssAdapter.items.size();
	    }

	    @Override
	    public Object instantiateItem(final ViewGroup container, final int pos) {
	        LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        // A cached view is returned as it is, without being added to the container again.
	        View v = mEntryViews.get(pos);
	        if (v == null) {
	            v = inflater.inflate(R.layout.first_frag, container, false);
	            TextView tv = (TextView) v.findViewById(R.id.tvFragFirst);
	            ImageView tvImageView = (ImageView) v.findViewById(R.id.tvFragFirstImage);
                try {

                	String heading = RssAdapter.items.get(pos).getTitle();
                    String imageUrl = RssAdapter.items.get(pos).getImageUrl();
					// Picasso loads the image asynchronously into this page's ImageView, using the
					// application context.
					Picasso.with(context)
							.load(imageUrl)
							.into(tvImageView);
                    tv.setText(heading);


					// Only the title text opens the detail screen; the extras match RssAdapter's,
					// with the position as a string under "Ite", but no "menu_title" is sent.
					tv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								System.out.println("Title clicked");
								String link = RssAdapter.items.get(pos).getLink();
				                String ItemDesc = RssAdapter.items.get(pos).getDescription();
				                String ItemTitle = RssAdapter.items.get(pos).getTitle();
				                String pst = String.valueOf(pos);
				                Intent intent = new Intent(v.getContext(), DescriptionDetailActivity.class);
				                System.out.println("description details");
				                intent.putExtra("ItemTitle", ItemTitle);
				                intent.putExtra("ItemDesc", ItemDesc);
				                intent.putExtra("Item", link);
				                intent.putExtra("Ite", pst);
				                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the
				                // view's context is not an activity.
				                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				                v.getContext().startActivity(intent);
							} catch (Exception e) {
								System.out.println(e.getMessage());
								e.printStackTrace();
							}

						}

					});

				
				} catch (Exception e) {
					e.printStackTrace();
				}
                

	            mEntryViews.put(pos, v);
	            container.addView(v);
	        }
	        return v;
	    }

	    @Override
	    public void destroyItem(final ViewGroup container, final int position, final Object object) {
	        // Removing the view and its cache entry together keeps the cache in step with the
	        // container.
	        container.removeView((View) object);
	        mEntryViews.delete(position);
	    }

	    @Override
	    public boolean isViewFromObject(final View view, final Object object) {
	        // Each page is keyed by its own view, which is what instantiateItem returns.
	        return view == object;
	    }
	    

	}
}
