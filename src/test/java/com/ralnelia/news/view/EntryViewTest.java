/*
 * Opens the post view through NotificationNewsViewActivity, with the post served by the StubNews
 * server. The tests check how EntryView follows links, how it honours the display_images and
 * fontsize settings, and how it turns a two-finger spread into text zoom.
 */
package com.ralnelia.news.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.ralnelia.news.StubNews;
import com.ralnelia.news.activity.NotificationNewsViewActivity;
import com.ralnelia.news.utils.PrefUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntryViewTest {

    @Rule
    public final StubNews news = new StubNews();

    private EntryView openPost() {
        return news.openPost(new Intent(RuntimeEnvironment.getApplication(), NotificationNewsViewActivity.class)
                .putExtra("Title", "101"));
    }

    @Test
    public void linkOpensWithActionView() {
        EntryView view = openPost();
        // Calls the view's WebViewClient as a tapped link would; the view is expected to hand the
        // URL to an ACTION_VIEW activity started from the application.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://localhost:18089/news/rules.html");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://localhost:18089/news/rules.html"), intent.getData());
    }

    @Test
    public void imagesShowUnlessDisplayImagesIsOff() {
        // By default the page keeps its <img tags.
        assertTrue(shadowOf(openPost()).getLastLoadDataWithBaseURL().data.contains("<img"));

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("display_images", false).apply();
        EntryView view = openPost();
        assertFalse(shadowOf(view).getLastLoadDataWithBaseURL().data.contains("<img"));
        assertTrue(view.getSettings().getBlockNetworkImage());
    }

    @Test
    public void fontSizeSetsTheTextZoom() {
        PrefUtils.putString("fontsize", "2");
        // A fontsize of "2" is expected to give a text zoom of 140 percent.
        assertEquals(140, openPost().getSettings().getTextZoom());
    }

    @Test
    public void pinchMakesTheTextBiggerThenSmaller() {
        EntryView view = openPost();
        // a device's WebView shows no zoom controls of its own
        view.getSettings().setBuiltInZoomControls(false);
        // The zoom is read after a first pinch, so the next two pinches are measured against that
        // state.
        pinch(view, 100);
        int zoom = view.getSettings().getTextZoom();
        pinch(view, 200);
        // Spreading from 100 to 200 raises the zoom by 2, and closing to 50 lowers it by 2 again.
        assertEquals(zoom + 2, view.getSettings().getTextZoom());
        pinch(view, 50);
        assertEquals(zoom, view.getSettings().getTextZoom());
    }

    /** A two-finger move, the fingers this far apart. */
    private static void pinch(EntryView view, float distance) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // The pointers sit at x = 10 and 10 + distance on one line, so their gap equals
            // distance; for 200 they are at 10 and 210.
            coords[i].x = 10 + i * distance;
            coords[i].y = 10;
        }
        // A single ACTION_MOVE with two pointers, precision 1, and all times, flags and states 0.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0));
    }
}
