/*
 * Home screen that opens one of three image galleries, each with its own album name, and links to
 * other apps, sharing, rating, the policy page and an about dialog. Ads come from two libraries:
 * onCreate starts the StartApp SDK and Google Mobile Ads, loads a banner, and once Mobile Ads
 * reports initialization it creates an interstitial that reloads itself after each close. The
 * gallery buttons start the gallery first and then, only when a network is available, show the
 * interstitial if one is loaded or a StartApp ad otherwise.
 */
package com.calnorel.Romanctwhats;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

import java.util.Map;

public class MainActivity extends AppCompatActivity {
    private AdView adView;
    /**
     * Stays null until the Mobile Ads initialization callback in onCreate runs, so the gallery
     * buttons check for null before using it.
     */
    InterstitialAd interstitialAd;
    /**
     * Built during field initialization with this activity as its context, before onCreate runs.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    /**
     * Each call starts a fresh load; isLoaded() turns true only after it finishes, so a gallery
     * tap in between falls back to the StartApp ad.
     */
    private void loadInterstitialAd() {
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Looks only at the active network; one that is still connecting already counts as available,
     * and no active network gives false.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Opens the URL in the likeus string with ACTION_VIEW; the View argument is not read, and the
     * signature fits an onClick handler.
     */
    public void likeme(View view) {
        String string = getResources().getString(R.string.likeus);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(string));
        startActivity(intent);
    }

    /**
     * The gallery opens in both branches. Ad code runs only when online, and the StartApp ad is
     * the choice whenever the interstitial is not created yet or not loaded. Its display listener
     * ignores every event.
     */
    public void masapic(View view) {
        if (isNetworkAvailable()) {
            Intent intent = new Intent(this, Mygallary2.class);
            intent.putExtra("albumname", "eid2");
            startActivity(intent);
            if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
                this.interstitialAd.show();
            } else {
                this.startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adClicked(Ad ad) {
                    }

                    @Override
                    public void adDisplayed(Ad ad) {
                    }

                    @Override
                    public void adHidden(Ad ad) {
                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                    }
                });
            }
        } else {
            Intent intent2 = new Intent(this, Mygallary2.class);
            intent2.putExtra("albumname", "eid2");
            startActivity(intent2);
        }
    }

    /**
     * Opens MoreApp with album name "moreimage", with no network check and no ad.
     */
    public void moreapp(View view) {
        Intent intent = new Intent(this, MoreApp.class);
        intent.putExtra("albumname", "moreimage");
        startActivity(intent);
    }

    /**
     * Same flow as masapic, but opens Mygallary3 with album name "eid3".
     */
    public void newimage(View view) {
        if (isNetworkAvailable()) {
            Intent intent = new Intent(this, Mygallary3.class);
            intent.putExtra("albumname", "eid3");
            startActivity(intent);
            if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
                this.interstitialAd.show();
            } else {
                this.startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adClicked(Ad ad) {
                    }

                    @Override
                    public void adDisplayed(Ad ad) {
                    }

                    @Override
                    public void adHidden(Ad ad) {
                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                    }
                });
            }
        } else {
            Intent intent2 = new Intent(this, Mygallary3.class);
            intent2.putExtra("albumname", "eid3");
            startActivity(intent2);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The SDK is started before the layout is set, with the app id from the startappID string
        // resource.
        StartAppSDK.init(this, getString(R.string.startappID), true);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        // Initialization is asynchronous: the banner below loads without waiting for it, while the
        // interstitial is only created inside this callback.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Logs each mediation adapter's name, description and latency.
                Map<String, AdapterStatus> adapterStatusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterName : adapterStatusMap.keySet()) {
                    AdapterStatus adapterStatus = adapterStatusMap.get(adapterName);
                    Log.d("MyApp", String.format("Adapter name: %s, Description: %s, Latency: %d", adapterName, adapterStatus.getDescription(), adapterStatus.getLatency()));
                }
                MainActivity.this.interstitialAd = new InterstitialAd(MainActivity.this);
                // The ad unit id is read from the adomobox string resource.
                MainActivity.this.interstitialAd.setAdUnitId(MainActivity.this.getResources().getString(R.string.adomobox));
                MainActivity.this.interstitialAd.setAdListener(new AdListener() {
                    // A closed interstitial is replaced by loading the next one.
                    @Override
                    public void onAdClosed() {
                        MainActivity.this.loadInterstitialAd();
                    }
                });
                // First load; every later load comes from onAdClosed.
                MainActivity.this.loadInterstitialAd();
            }
        });
        this.adView = findViewById(R.id.adView);
        // The banner request is made whether or not a network is available.
        this.adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mymenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.about) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater layoutInflater = getLayoutInflater();
            builder.setIcon(R.drawable.alearticon);
            builder.setCancelable(true);
            builder.setView(layoutInflater.inflate(R.layout.dialog_about, null));
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            });
            builder.create();
            builder.show();
            return true;
        } else if (itemId != R.id.menu_rate) {
            if (itemId != R.id.privacy_policy) {
                return super.onOptionsItemSelected(menuItem);
            }
            String string = getResources().getString(R.string.policy);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(string));
            startActivity(intent);
            return true;
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.googleplaywebsite))));
            return true;
        }
    }

    /**
     * Same flow as masapic, but opens Mygallary1 with album name "eid".
     */
    public void sabahpic(View view) {
        if (isNetworkAvailable()) {
            Intent intent = new Intent(this, Mygallary1.class);
            intent.putExtra("albumname", "eid");
            startActivity(intent);
            if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
                this.interstitialAd.show();
            } else {
                this.startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adClicked(Ad ad) {
                    }

                    @Override
                    public void adDisplayed(Ad ad) {
                    }

                    @Override
                    public void adHidden(Ad ad) {
                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                    }
                });
            }
        } else {
            Intent intent2 = new Intent(this, Mygallary1.class);
            intent2.putExtra("albumname", "eid");
            startActivity(intent2);
        }
    }

    /**
     * Shares plain text with the store link appended, through a chooser titled "Share Via".
     */
    public void shareme(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "Please Check This Cool Application at " + getResources().getString(R.string.googleplaywebsite));
        startActivity(Intent.createChooser(intent, "Share Via"));
    }
}
