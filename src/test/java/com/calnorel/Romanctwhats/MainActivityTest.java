/*
 * Robolectric tests of MainActivity started with ACTION_MAIN. With the ad stubs, Mobile Ads
 * initialization calls back during setup, so the interstitial exists as soon as setup returns. The
 * tests check the home layout, the album buttons across network and ad states, the like and share
 * intents, and the menu items. The menu checks run on both the home screen and the viewer.
 */
package com.calnorel.Romanctwhats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The share text must end with this address, and the rate item must open it.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.calnorel.Romanctwhats";

    private static MainActivity startHome() {
        return Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    @Test
    public void homeScreenStartsWithToolbarBannerMenuAndInterstitial() {
        MainActivity activity = startHome();
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(activity.findViewById(R.id.adView));
        assertNotNull(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.privacy_policy));
        // The field is non-null here only because the stub runs the initialization callback inside
        // initialize.
        assertNotNull("created in the Mobile Ads callback", activity.interstitialAd);
    }

    @Test
    public void albumButtonsOpenTheirAlbumsOnlineOfflineAndBeforeAdsInitialize() {
        // State 0 is online with the interstitial, state 1 is online before the interstitial
        // exists, and state 2 is offline. Each state must still open all three albums.
        for (int state = 0; state < 3; state++) {
            MainActivity activity = startHome();
            boolean online = state < 2;
            if (state == 1) {
                // Tapped before the Mobile Ads callback has created the interstitial.
                activity.interstitialAd = null;
            }
            if (!online) {
                // A null active network makes isNetworkAvailable report false.
                shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            }
            assertEquals(online, activity.isNetworkAvailable());
            assertOpens(activity, R.id.sabahpic, Mygallary1.class, "eid");
            assertOpens(activity, R.id.masapic, Mygallary2.class, "eid2");
            assertOpens(activity, R.id.newimage, Mygallary3.class, "eid3");
        }
    }

    @Test
    public void moreAppsOpensItsAlbum() {
        assertOpens(startHome(), R.id.moreapp, MoreApp.class, "moreimage");
    }

    /**
     * The helper checks the screen class and the "albumname" extra. The final null assert checks
     * that the click started exactly one activity.
     */
    private static void assertOpens(MainActivity activity, int buttonId, Class<?> screen, String album) {
        activity.findViewById(buttonId).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(album, started.getStringExtra("albumname"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void likeUsOpensTheMakersPage() {
        MainActivity activity = startHome();
        activity.findViewById(R.id.likeme).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(activity.getString(R.string.likeus), started.getDataString());
    }

    @Test
    public void shareAppOffersTextEndingInTheStoreAddress() {
        MainActivity activity = startHome();
        activity.findViewById(R.id.shareme).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", shared.getType());
        // The leading space checks that the address follows other text rather than making up the
        // whole message.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith(" " + STORE));
    }

    @Test
    public void menuShowsAboutAndOpensRateAndPolicyOnHomeAndViewer() {
        // The viewer comes from ImageItemTest.openViewer, so its permission request has already
        // been drained.
        for (Activity activity : new Activity[]{startHome(), ImageItemTest.openViewer(0)}) {
            ShadowActivity shadow = shadowOf(activity);
            shadow.clickMenuItem(R.id.about);
            Dialog about = ShadowDialog.getLatestDialog();
            assertTrue(about.isShowing());
            // button1 is the dialog's positive button.
            assertNotNull(about.findViewById(android.R.id.button1));
            about.dismiss();
            shadow.clickMenuItem(R.id.menu_rate);
            assertEquals(STORE, shadow.getNextStartedActivity().getDataString());
            shadow.clickMenuItem(R.id.privacy_policy);
            Intent policy = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, policy.getAction());
            assertEquals(activity.getString(R.string.policy), policy.getDataString());
            // The About dialog, dismissed earlier, must not reappear after the rate and policy
            // items.
            assertFalse(about.isShowing());
        }
    }
}
