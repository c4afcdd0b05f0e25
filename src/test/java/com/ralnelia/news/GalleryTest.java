/*
 * Writes two images and one text file into the external storage directory and opens
 * AraginiActivity at position 1. It then checks that the pager shows only the images, starts on
 * the position asked for and has decoded both, and that the bar image closes the screen.
 */
package com.ralnelia.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void showsTheAlbumsImagesFromThePositionAskedForAndCloses() throws IOException {
        File album = Environment.getExternalStorageDirectory();
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", new File(album, "a.png"));
        // The upper-case JPG still counts because the extension is lower-cased before the check,
        // while notes.txt is left out, so the count is 2.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "jpg", new File(album, "b.JPG"));
        new FileWriter(new File(album, "notes.txt")).append("not an image").close();

        AraginiActivity gallery = Robolectric.buildActivity(AraginiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AraginiActivity.class).putExtra("position", 1))
                .setup().get();
        ViewPager pager = gallery.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Both pages exist as children because the pager keeps the neighbours of the current page
        // alive.
        assertEquals(2, pager.getChildCount());
        for (int i = 0; i < pager.getChildCount(); i++) {
            BitmapDrawable image = (BitmapDrawable) ((ImageView) pager.getChildAt(i)).getDrawable();
            // A width of 30 shows that each file was decoded from disk rather than left empty.
            assertEquals(30, image.getBitmap().getWidth());
        }

        gallery.getActionBar().getCustomView().findViewById(R.id.imagews1).performClick();
        assertTrue(gallery.isFinishing());
    }
}
