/*
 * Opens DescriptionDetailActivity the way a front-page row click does. It checks what the reader
 * renders for each page, what its share button sends, how its colour buttons store a scheme and
 * re-render, and that its close image and home item finish it. Pages are read through the HTML
 * that each page's EntryView last loaded.
 */
package com.ralnelia.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnelia.news.MainActivity;
import com.ralnelia.news.R;
import com.ralnelia.news.StubNews;
import com.ralnelia.news.utils.PrefUtils;
import com.ralnelia.news.view.EntryView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    @Rule
    public final StubNews news = new StubNews();

    /** The reader as a click on the front page's row opens it. */
    private DescriptionDetailActivity openReaderAt(int row) {
        MainActivity main = news.openFrontPage();
        ((ListView) main.findViewById(R.id.listView)).getChildAt(row + 1).performClick();
        // Robolectric only records the started intent, so the reader is built from it by hand; row
        // + 1 skips the header at child 0.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(DescriptionDetailActivity.class, intent).setup().get();
    }

    /** What the current page's EntryView was last given to show. */
    private static String currentPage(DescriptionDetailActivity reader) {
        // Reads the pager adapter's mEntryViews, keyed by page position, and picks the view of
        // vp's current item.
        SparseArray<EntryView> views = ReflectionHelpers.getField(reader.pages, "mEntryViews");
        return shadowOf(views.get(reader.vp.getCurrentItem())).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void opensAtTheItemAndRendersEachPage() {
        DescriptionDetailActivity reader = openReaderAt(0);
        assertEquals(0, reader.vp.getCurrentItem());
        String page = currentPage(reader);
        assertTrue(page.contains("<h1>Monsoon reaches the coast</h1>"));
        // The reader shows the month in upper case with one space before the time, unlike the list
        // row.
        assertTrue(page.contains("18 DEC 09:15"));
        assertTrue(page.contains("Heavy rain is expected"));
        // The page for item 0 is expected to carry no <img tag.
        assertFalse(page.contains("<img"));
        TextView barTitle = reader.getActionBar().getCustomView().findViewById(R.id.mytext);
        assertEquals(reader.getString(R.string.front_page), barTitle.getText().toString());

        // Switching pages renders the new page as well.
        reader.vp.setCurrentItem(2);
        assertTrue(currentPage(reader).contains("<h1>City library opens a new wing</h1>"));
    }

    @Test
    public void shareSendsTheCurrentItemsTitleAndLink() {
        // item 1 has no src= in its description, item 0 has one
        DescriptionDetailActivity reader = openReaderAt(1);
        reader.getActionBar().getCustomView().findViewById(R.id.imagews1).performClick();
        // The share goes through a chooser wrapping an ACTION_SEND whose text is the title, three
        // spaces and the link.
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Farmers welcome new market rules   http://localhost:18089/news/market.html",
                send.getStringExtra(Intent.EXTRA_TEXT));

        // After a page switch the share uses the item that is now current.
        reader.vp.setCurrentItem(0);
        reader.getActionBar().getCustomView().findViewById(R.id.imagews1).performClick();
        send = shadowOf(reader).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Monsoon reaches the coast   http://localhost:18089/news/monsoon.html",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void colourButtonsStoreTheSchemeAndRerenderThePage() {
        DescriptionDetailActivity reader = openReaderAt(1);
        int[] buttons = {R.id.dismis, R.id.dismiss, R.id.dism};
        String[] schemes = {"black", "brown", "white"};
        String[] colours = {"color: #ffffff; background-color:#000000;",
                "color: #000000; background-color:#EAE4D3;", "color: #000000; background-color:#ffffff;"};
        for (int i = 0; i < buttons.length; i++) {
            // The bar's "my" view opens the popup each time; the buttons dismis, dismiss and dism
            // map to black, brown and white.
            reader.getActionBar().getCustomView().findViewById(R.id.my).performClick();
            reader.popupWindow.getContentView().findViewById(buttons[i]).performClick();
            // The re-render is posted, so the main looper is idled before the page is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(schemes[i], PrefUtils.getString("colourscheme", null));
            // The reader stays on the same item after the change.
            assertEquals(1, reader.vp.getCurrentItem());
            assertTrue(currentPage(reader).contains(colours[i]));
        }
    }

    @Test
    public void closeImageAndHomeItemFinishTheReader() {
        DescriptionDetailActivity reader = openReaderAt(0);
        // imagew1, without the s, is the close image; imagews1 is share.
        reader.getActionBar().getCustomView().findViewById(R.id.imagew1).performClick();
        assertTrue(reader.isFinishing());

        reader = openReaderAt(0);
        // A fresh reader is opened because the first one is already finishing; the home item must
        // finish this one too.
        reader.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(reader.isFinishing());
    }
}
