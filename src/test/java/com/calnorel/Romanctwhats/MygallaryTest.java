/*
 * Opens Mygallary2 on album "eid2" and checks three cells with decoded images. A tap on cell 1
 * must send the viewer all three paths in asset order and position 1.
 */
package com.calnorel.Romanctwhats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MygallaryTest {
    @Test
    public void albumShowsItsImagesAndATapOpensTheViewerThere() {
        Intent intent = new Intent().putExtra("albumname", "eid2");
        Mygallary2 gallery = Robolectric.buildActivity(Mygallary2.class, intent).setup().get();
        GridView grid = gallery.findViewById(R.id.gridview);
        // All three cells are laid out at once at Robolectric's default screen size, so the child
        // count equals the album size.
        assertEquals(3, grid.getChildCount());
        assertNotNull(((ImageView) grid.getChildAt(2)).getDrawable());

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent viewer = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ImageItem.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Arrays.asList("eid2/1.png", "eid2/2.png", "eid2/3.png"), viewer.getStringArrayListExtra("wallpaperThumbIntegers"));
        assertEquals(1, viewer.getIntExtra("position", -1));
    }
}
