package com.ralnelia.news;

import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, outside the default test run: the launcher under Robolectric, with the
 * stand-in news server answering its feed service. Prints each row that the list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class FrontPageExample {

    @Rule
    public final StubNews news = new StubNews();

    @Test
    public void printRows() {
        ListView list = news.openFrontPage().findViewById(R.id.listView);
        for (String row : FrontPageTest.rows(list)) {
            System.out.println(row);
        }
    }
}
