/*
 * Drives the launcher against the news server that the StubNews rule starts. It checks that the
 * list and the header pager show the feed's items in order and that the header pager swipes on a
 * timer only while the activity lives. It also checks which toast each failure gives and which
 * screen a click or an item selection opens. Each test opens the front page and runs the feed
 * service itself before asserting.
 */
package com.ralnelia.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnelia.news.activity.DescriptionDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrontPageTest {

    @Rule
    public final StubNews news = new StubNews();

    /** Each row that the list shows, as "title | date"; the header pager is row 0. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        // Starts at 1 to skip the header, and children without an itemTitle view are left out.
        for (int i = 1; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.itemTitle);
            TextView date = list.getChildAt(i).findViewById(R.id.pubDate);
            if (title != null) {
                // Dates come out as day, month, two spaces and the time, in GMT because StubNews
                // sets the default time zone.
                rows.add(title.getText() + " | " + date.getText());
            }
        }
        return rows;
    }

    @Test
    public void listAndHeaderShowTheFeedsItemsInOrder() {
        MainActivity activity = news.openFrontPage();
        ListView list = activity.findViewById(R.id.listView);
        assertEquals(Arrays.asList("Monsoon reaches the coast | 18 Dec  09:15",
                "Farmers welcome new market rules | 17 Dec  06:40",
                "City library opens a new wing | 16 Dec  07:05"), rows(list));

        ViewPager pager = activity.findViewById(R.id.fragmentViewPager);
        // The header pager holds one page per feed item, here three.
        assertEquals(3, pager.getAdapter().getCount());
        TextView firstTitle = pager.getChildAt(0).findViewById(R.id.tvFragFirst);
        assertEquals("Monsoon reaches the coast", firstTitle.getText().toString());
    }

    @Test
    public void headerPagerSwipesByItselfUntilTheScreenCloses() throws InterruptedException {
        // Built by hand rather than through openFrontPage so the controller is kept for destroy.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        StubNews.runStartedService(controller.get(), RssService.class);
        ViewPager pager = controller.get().findViewById(R.id.fragmentViewPager);
        // the timer's first swipe comes after a second, the next three seconds later
        Thread.sleep(1500);
        // The timer runs in real time, so the test sleeps past the first swipe and then idles the
        // main looper to run what the timer posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());

        // After destroy the pager must stay on page 1 through a further timer period.
        controller.destroy();
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void failedDownloadToastsNoInternetConnection() {
        // With the server stopped the connection fails, the service sends a null list, and no
        // adapter is set.
        news.stopServer();
        ListView list = news.openFrontPage().findViewById(R.id.listView);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast().toString());
        assertNull(list.getAdapter());
    }

    @Test
    public void noConnectedNetworkToastsDownloadError() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the test expects the download-error toast rather than the
        // connection one, and still no adapter.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ListView list = news.openFrontPage().findViewById(R.id.listView);
        assertEquals("An error occured while downloading the rss feed.", ShadowToast.getTextOfLatestToast());
        assertNull(list.getAdapter());
    }

    @Test
    public void rowAndHeaderTitleClicksOpenTheReaderWithTheItem() {
        MainActivity activity = news.openFrontPage();
        ListView list = activity.findViewById(R.id.listView);
        // Child 2 is the second item, since the header is child 0; "Ite" carries the item's index
        // as a string and "Item" carries its link.
        list.getChildAt(2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DescriptionDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Farmers welcome new market rules", intent.getStringExtra("ItemTitle"));
        assertEquals("http://localhost:18089/news/market.html", intent.getStringExtra("Item"));
        assertEquals("1", intent.getStringExtra("Ite"));
        assertEquals(activity.getString(R.string.front_page), intent.getStringExtra("menu_title"));
        assertTrue(intent.getStringExtra("ItemDesc").contains("directly"));

        ViewPager pager = activity.findViewById(R.id.fragmentViewPager);
        // Tapping a header page's title opens the reader the same way, with that page's index.
        pager.getChildAt(0).findViewById(R.id.tvFragFirst).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("Monsoon reaches the coast", intent.getStringExtra("ItemTitle"));
        assertEquals("0", intent.getStringExtra("Ite"));
    }

    @Test
    public void itemSelectionViewsTheItemsLink() {
        MainActivity activity = news.openFrontPage();
        // Position 3 counts the header too, so it selects the third item; selection, unlike a row
        // click, views the link with ACTION_VIEW.
        shadowOf((ListView) activity.findViewById(R.id.listView)).performItemClick(3);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://localhost:18089/news/library.html"), intent.getData());
    }
}
