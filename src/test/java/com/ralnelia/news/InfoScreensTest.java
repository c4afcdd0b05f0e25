/*
 * Opens the AboutUs and ContactUs screens and checks that the imagews1 view in each one's custom
 * action bar finishes it, and that ContactUs shows its mycontactapp view.
 */
package com.ralnelia.news;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /**
     * Robolectric does not tear the activity down on finish, so isFinishing is the observable
     * result.
     */
    private static void assertBarImageCloses(Activity screen) {
        screen.getActionBar().getCustomView().findViewById(R.id.imagews1).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aboutUsClosesFromItsBar() {
        assertBarImageCloses(Robolectric.buildActivity(AboutUs.class).setup().get());
    }

    @Test
    public void contactUsShowsItsImageAndClosesFromItsBar() {
        ContactUs screen = Robolectric.buildActivity(ContactUs.class).setup().get();
        assertNotNull(screen.findViewById(R.id.mycontactapp));
        assertBarImageCloses(screen);
    }
}
