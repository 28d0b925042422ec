/*
 * Robolectric tests of ImageItem, opened the way the app opens it: a tap on album "eid" in
 * Mygallary1. The three images in that album are told apart by their pixel at (0,0), so every
 * colour assert identifies which image was shown, saved or shared. The tests cover swiping with
 * clamping at both ends, setting the wallpaper, saving, sharing, and the permission result
 * handling.
 */
package com.calnorel.Romanctwhats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageItemTest {
    /** Opens the viewer as the app does: from a tap on the album screen's image at that position. */
    static ImageItem openViewer(int position) {
        // Album "eid" holds three images, so the viewer receives three paths.
        Mygallary1 gallery = Robolectric.buildActivity(Mygallary1.class, new Intent().putExtra("albumname", "eid")).setup().get();
        GridView grid = gallery.findViewById(R.id.gridview);
        // The child view, position and id are passed to the grid's click listener just as a real
        // tap would pass them. The id equals the position, as in the adapter.
        grid.performItemClick(grid.getChildAt(position), position, position);
        // The viewer is built from the intent the gallery actually started, so its extras are
        // exactly the app's own.
        ImageItem viewer = Robolectric.buildActivity(ImageItem.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
        // Each call pops one started intent. Once the queue is empty, later getNextStartedActivity
        // calls see only intents the test itself caused.
        while (shadowOf(viewer).getNextStartedActivity() != null) {
            // Drops the storage permission request made on opening.
        }
        return viewer;
    }

    private static int shownColour(View image) {
        // This assumes the view is a TouchImageView holding a BitmapDrawable; any other drawable
        // fails the cast.
        return ((BitmapDrawable) ((TouchImageView) image).getDrawable()).getBitmap().getPixel(0, 0);
    }

    /**
     * The helper sends a down event, four moves 10 ms apart and an up at 50 ms, all at y 200, so
     * there is no vertical travel. From 600 to 100 that is 500 px left in about 50 ms. This is
     * well above SwipeTouchListener's 100 px distance and 100 px/s velocity floors, so it counts
     * as onSwipeLeft.
     */
    private static void fling(View view, float fromX, float toX) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        for (int step = 1; step <= 4; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 4, 200, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void swipesMoveThroughTheAlbumClampedAtBothEnds() {
        // Position 1 opens on the second image.
        View image = openViewer(1).findViewById(R.id.image);
        int first = Color.rgb(200, 30, 60), second = Color.rgb(240, 120, 150), third = Color.rgb(120, 10, 40);
        assertEquals(second, shownColour(image));
        fling(image, 600, 100);
        assertEquals(third, shownColour(image));
        // From the last image, a further forward swipe leaves the third image showing.
        fling(image, 600, 100);
        assertEquals(third, shownColour(image));
        fling(image, 100, 600);
        assertEquals(second, shownColour(image));
        fling(image, 100, 600);
        // The first backward swipe reaches the first image; the second is clamped there.
        fling(image, 100, 600);
        assertEquals(first, shownColour(image));
    }

    @Test
    public void setAsWallpaperScalesToTwiceTheScreenWidth() {
        ImageItem viewer = openViewer(0);
        // The asserts below show that menu_back is the item that sets the wallpaper.
        shadowOf(viewer).clickMenuItem(R.id.menu_back);
        DisplayMetrics screen = viewer.getResources().getDisplayMetrics();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The wallpaper is scaled to twice the screen width and exactly the screen height.
        assertEquals(screen.widthPixels * 2, wallpaper.getWidth());
        assertEquals(screen.heightPixels, wallpaper.getHeight());
        assertEquals(Color.rgb(200, 30, 60), wallpaper.getPixel(0, 0));
        assertEquals("Background Has been Changed Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWritesTheImageToTheAppFolderAndScansIt() {
        File folder = new File("/sdcard/Romanctwhats");
        // The folder's prior state is recorded so that clean-up removes only what this test
        // created, on the host's real file system.
        boolean hadSdcard = folder.getParentFile().exists();
        List<String> before = folder.exists() ? Arrays.asList(folder.list()) : new ArrayList<>();
        shadowOf(openViewer(2)).clickMenuItem(R.id.menu_save);
        // Only names absent before the save count, so earlier files in the folder don't affect the
        // count.
        File[] saved = folder.listFiles((dir, name) -> !before.contains(name));
        try {
            assertEquals(1, saved.length);
            // The expected name is "Image-" followed by one to four digits.
            assertTrue(saved[0].getName().matches("Image-\\d{1,4}\\.png"));
            assertEquals(Color.rgb(120, 10, 40), BitmapFactory.decodeFile(saved[0].getPath()).getPixel(0, 0));
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
            assertEquals("Image Has been Saved Successfully", ShadowToast.getTextOfLatestToast());
        } finally {
            for (File file : saved) {
                file.delete();
            }
            if (before.isEmpty()) {
                folder.delete();
            }
            if (!hadSdcard) {
                folder.getParentFile().delete();
            }
        }
    }

    @Test
    public void shareOffersTheImageThroughTheFileProvider() throws Exception {
        ImageItem viewer = openViewer(1);
        shadowOf(viewer).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.calnorel.Romanctwhats.provider", uri.getAuthority());
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The stream is read through the provider, which checks that the URI resolves to the image
        // at position 1.
        try (InputStream shared = viewer.getContentResolver().openInputStream(uri)) {
            // JPEG shifts the colour a little; green tells the album's three images apart.
            assertEquals(120, Color.green(BitmapFactory.decodeStream(shared).getPixel(0, 0)), 3);
        }
        assertEquals("Image Has been Shared Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void neverAskAgainOffersTheSettingsPage() {
        ImageItem viewer = openViewer(0);
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        assertEquals(permission, shadowOf(viewer).getLastRequestedPermission().requestedPermissions[0]);
        // A denial while shouldShowRequestPermissionRationale is false, Robolectric's default, is
        // the never-ask-again case.
        viewer.onRequestPermissionsResult(3, new String[]{permission}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the looper runs the button's click handling before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.calnorel.Romanctwhats", settings.getDataString());
    }

    @Test
    public void grantedOrPlainlyDeniedPermissionShowsNoDialog() {
        ImageItem viewer = openViewer(0);
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // With the rationale flag true, the denial is a plain one. The grant further down checks
        // the other branch, and neither branch may show a dialog.
        shadowOf(viewer.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        viewer.onRequestPermissionsResult(3, new String[]{permission}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(viewer.getPackageManager()).setShouldShowRequestPermissionRationale(permission, false);
        shadowOf(viewer.getApplication()).grantPermissions(permission);
        viewer.onRequestPermissionsResult(3, new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowDialog.getLatestDialog());
    }
}
