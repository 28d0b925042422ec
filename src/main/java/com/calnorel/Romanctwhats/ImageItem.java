/*
 * Shows one image from a list of asset paths full screen, lets the user step through the list by
 * swiping, and offers menu actions on the image on screen: set it as wallpaper, save it as a PNG
 * on shared storage, share it as a JPEG, or open the about dialog, policy and store pages.
 * onCreate takes the path list and starting position from the launching intent and derives a
 * previous and a next index. Each swipe loads one of those two and then recomputes both. The
 * indices live in static fields, so they outlive the activity, and every menu action reads
 * currentIndex. Write-storage permission is requested at start, and the result callback offers the
 * settings screen when the system will not ask again.
 */
package com.calnorel.Romanctwhats;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class ImageItem extends AppCompatActivity {
    /**
     * Static, so it keeps the last shown index across activity instances; onCreate uses it as the
     * default when the intent carries no position, and it starts at 1 before any image has been
     * shown.
     */
    private static int currentIndex = 1;
    /**
     * Passed with the storage permission request; onRequestPermissionsResult receives it back but
     * does not branch on it.
     */
    static final Integer storagePermissionRequestCode = 3;
    private AdView adView;
    /**
     * Asset paths opened through getAssets(); replaced in onCreate only when the intent has
     * extras, otherwise the list from an earlier launch stays in use.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();
    public static int imageCount = 0;
    /**
     * previousIndex and nextIndex are neighbours kept beside currentIndex: previousIndex stops at
     * 0 and nextIndex stops at imageCount-1, so a swipe past either end loads the same image
     * again.
     */
    private static int previousIndex = -1;
    private static int nextIndex = 0;

    /**
     * Asks only when the permission is not yet granted; the request is the same whether or not the
     * system suggests a rationale, and the answer arrives later in onRequestPermissionsResult.
     */
    private void requestPermission(String permission, Integer requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
                return;
            }
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        Drawable drawable;
        super.onCreate(bundle);
        setContentView(R.layout.activity_image_item);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The request is asynchronous, so the rest of onCreate runs without waiting for the user's
        // answer.
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, storagePermissionRequestCode);
        this.adView = findViewById(R.id.adView);
        this.adView.loadAd(new AdRequest.Builder().build());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The list arrives under the key "wallpaperThumbIntegers", and its size becomes
            // imageCount, which bounds nextIndex below.
            ArrayList<String> stringArrayList = extras.getStringArrayList("wallpaperThumbIntegers");
            imagePaths = stringArrayList;
            imageCount = stringArrayList.size();
        }
        // With no position extra the static currentIndex is reused, which is the index the last
        // instance ended on.
        int intExtra = getIntent().getIntExtra("position", currentIndex);
        currentIndex = intExtra;
        // Example with 5 images and position 4: previousIndex becomes 3 and nextIndex is clamped
        // to 4; with position 0, previousIndex is 0 and nextIndex is 1.
        if (intExtra > 0) {
            previousIndex = intExtra - 1;
        } else {
            previousIndex = 0;
        }
        if (currentIndex < imageCount - 1) {
            nextIndex = currentIndex + 1;
        } else {
            nextIndex = imageCount - 1;
        }
        TouchImageView touchImageView = findViewById(R.id.image);
        // If the asset cannot be opened, onCreate returns before the view gets a drawable or the
        // swipe listener, so the screen shows no image and swipes do nothing.
        try {
            drawable = Drawable.createFromStream(getAssets().open(imagePaths.get(intExtra)), null);
        } catch (IOException e) {
            return;
        }
        touchImageView.setImageDrawable(drawable);
        // A left swipe moves to nextIndex and a right swipe to previousIndex; both callbacks
        // rewrite the static indices that the menu actions read.
        touchImageView.setOnTouchListener(new SwipeTouchListener(this) {

            @Override
            public void onSwipeLeft() {
                // The image is loaded before the indices change, so a failed open returns with
                // currentIndex and its neighbours untouched.
                try {
                    touchImageView.setImageDrawable(Drawable.createFromStream(ImageItem.this.getAssets().open(ImageItem.imagePaths.get(ImageItem.nextIndex)), null));
                } catch (IOException e) {
                    return;
                }
                // Recomputes both neighbours with the same clamping as onCreate; at the last image
                // nextIndex equals currentIndex.
                ImageItem.currentIndex = ImageItem.nextIndex;
                if (ImageItem.currentIndex > 0) {
                    ImageItem.previousIndex = ImageItem.currentIndex - 1;
                } else {
                    ImageItem.previousIndex = 0;
                }
                if (ImageItem.currentIndex < ImageItem.imageCount - 1) {
                    ImageItem.nextIndex = ImageItem.currentIndex + 1;
                } else {
                    ImageItem.nextIndex = ImageItem.imageCount - 1;
                }
            }

            @Override
            public void onSwipeRight() {
                Drawable drawable;
                // Same order as onSwipeLeft: load first, and move the indices only when the asset
                // opened.
                try {
                    drawable = Drawable.createFromStream(ImageItem.this.getAssets().open(ImageItem.imagePaths.get(ImageItem.previousIndex)), null);
                } catch (IOException e) {
                    return;
                }
                touchImageView.setImageDrawable(drawable);
                ImageItem.currentIndex = ImageItem.previousIndex;
                // At index 0 previousIndex stays 0, so further right swipes keep showing the first
                // image.
                if (ImageItem.currentIndex > 0) {
                    ImageItem.previousIndex = ImageItem.currentIndex - 1;
                } else {
                    ImageItem.previousIndex = 0;
                }
                if (ImageItem.currentIndex < ImageItem.imageCount - 1) {
                    ImageItem.nextIndex = ImageItem.currentIndex + 1;
                } else {
                    ImageItem.nextIndex = ImageItem.imageCount - 1;
                }
            }

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Hands every event to the gestureDetector inherited from SwipeTouchListener and
                // returns its result, so the touch counts as handled only when the detector
                // consumes it.
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_menu, menu);
        return true;
    }

    /**
     * Dispatches on the item id through nested negated checks: about opens a dialog, menu_back
     * sets the wallpaper, privacy_policy and menu_rate open links, menu_save and menu_share write
     * the current image to a file, and any other id goes to the superclass. Every handled branch
     * returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId != R.id.about) {
            if (itemId == R.id.menu_back) {
                // The bitmap is sized to twice the display width and the full height, e.g. a 1080
                // by 1920 display gives 2160 by 1920; createScaledBitmap stretches the image to
                // exactly that size, and false turns off bilinear filtering.
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels * 2;
                WallpaperManager instance = WallpaperManager.getInstance(this);
                try {
                    // An IOException from opening the asset or from setBitmap skips the success
                    // toast, and the item is still reported as handled.
                    Bitmap decodeStream = BitmapFactory.decodeStream(getAssets().open(imagePaths.get(currentIndex)));
                    instance.suggestDesiredDimensions(width, height);
                    instance.setBitmap(Bitmap.createScaledBitmap(decodeStream, width, height, false));
                    Toast.makeText(this, "Background Has been Changed Successfully", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return true;
            } else if (itemId != R.id.privacy_policy) {
                if (itemId != R.id.menu_rate) {
                    if (itemId == R.id.menu_save) {
                        InputStream inputStream;
                        try {
                            inputStream = getAssets().open(imagePaths.get(currentIndex));
                        } catch (IOException e2) {
                            e2.printStackTrace();
                            inputStream = null;
                        }
                        Bitmap decodeStream2 = BitmapFactory.decodeStream(inputStream);
                        // The folder is a fixed path named after app_name under /sdcard; mkdirs
                        // leaves an existing folder as it is.
                        File file = new File("/sdcard/" + getString(R.string.app_name));
                        file.mkdirs();
                        // The name uses a random number from 0 to 9999, and an existing file with
                        // that name is deleted first, so a repeated number replaces an earlier
                        // save.
                        String fileName = "Image-" + new Random().nextInt(10000) + ".png";
                        File file2 = new File(file, fileName);
                        if (file2.exists()) {
                            file2.delete();
                        }
                        boolean saved;
                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(file2);
                            // PNG is lossless, so the quality value 100 does not change the
                            // output.
                            decodeStream2.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            // saved is true only when compress, flush and close all finish without
                            // an IOException.
                            saved = true;
                        } catch (IOException e3) {
                            e3.printStackTrace();
                            saved = false;
                        }
                        if (saved) {
                            Toast.makeText(this, "Image Has been Saved Successfully", Toast.LENGTH_SHORT).show();
                            // The media scan makes the new file visible to gallery apps; its
                            // callback only logs the path and content URI.
                            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file2.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                    Log.v("grokkingandroid", "file " + path + " was scanned seccessfully: " + uri);
                                }
                            });
                        } else {
                            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    } else if (itemId != R.id.menu_share) {
                        return super.onOptionsItemSelected(menuItem);
                    } else {
                        try {
                            InputStream open = getAssets().open(imagePaths.get(currentIndex));
                            // The share copy goes to the app's external cache as desc-<index>.jpg,
                            // so sharing the same index again overwrites the earlier copy.
                            File file3 = new File(getApplicationContext().getExternalCacheDir(), File.separator + (getString(R.string.desc) + "-" + currentIndex + ".jpg"));
                            FileOutputStream fileOutputStream2 = new FileOutputStream(file3);
                            BitmapFactory.decodeStream(open).compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream2);
                            fileOutputStream2.flush();
                            fileOutputStream2.close();
                            Intent intent3 = new Intent(Intent.ACTION_SEND);
                            intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The authority string has to match a FileProvider declared for the
                            // app, or getUriForFile throws and the catch below takes it; the
                            // read-grant flag lets the receiving app open the content URI.
                            intent3.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.calnorel.Romanctwhats.provider", file3));
                            intent3.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent3.setType("image/jpg");
                            startActivity(Intent.createChooser(intent3, "Share image via"));
                            // The toast appears once the chooser is launched, not when the
                            // receiving app finishes sharing.
                            Toast.makeText(this, "Image Has been Shared Successfully", Toast.LENGTH_SHORT).show();
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                        return true;
                    }
                } else {
                    // Opens the store URL from the googleplaywebsite string with ACTION_VIEW.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.googleplaywebsite))));
                    return true;
                }
            } else {
                String string2 = getResources().getString(R.string.policy);
                Intent intent5 = new Intent(Intent.ACTION_VIEW);
                intent5.setData(Uri.parse(string2));
                startActivity(intent5);
                return true;
            }
        } else {
            // The about dialog shows the dialog_about layout; OK cancels it, and
            // setCancelable(true) lets the back key close it too.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater layoutInflater = getLayoutInflater();
            builder.setIcon(R.drawable.alearticon);
            builder.setCancelable(true);
            builder.setView(layoutInflater.inflate(R.layout.dialog_about, null)).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            });
            builder.create();
            builder.show();
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        String neverAskAgainTag = "set to never ask again";
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                Log.e("denied", permission);
            } else if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                Log.e("allowed", permission);
            } else {
                Log.e(neverAskAgainTag, permission);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater layoutInflater = getLayoutInflater();
                builder.setIcon(R.drawable.alearticon);
                builder.setCancelable(true);
                builder.setView(layoutInflater.inflate(R.layout.dialog_attention, null)).setPositiveButton("Go to setting", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Opens this app's details screen in system settings, where the permission
                        // can be granted by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", ImageItem.this.getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ImageItem.this.startActivity(intent);
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
                builder.create();
                builder.show();
            }
        }
    }
}
