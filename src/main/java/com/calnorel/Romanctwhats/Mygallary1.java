/*
 * Lists the assets under the folder named by the "albumname" extra, shows each one as a grid cell,
 * and on a tap starts ImageItem with the whole path list and the tapped position. The list is
 * filled once in onCreate and then only read. The adapter and the click listener share it, so a
 * grid position is always an index into it.
 */
package com.calnorel.Romanctwhats;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Album screen: shows the images in assets/<albumname> as a grid. A tap opens ImageItem on the
 * tapped image, with the album's asset paths for swiping. Mygallary2, Mygallary3 and MoreApp are
 * this screen for their own albums.
 */
public class Mygallary1 extends AppCompatActivity {
    /**
     * Entries are paths from the assets root, in the order AssetManager.list returned them. Cell n
     * and the "position" extra n both refer to entry n.
     */
    private final ArrayList<String> imagePaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mygallary);
        String albumName = getIntent().getStringExtra("albumname");
        try {
            // Album "eid2" with file "1.png" gives "eid2/1.png", which is the form
            // getAssets().open needs.
            for (String fileName : getAssets().list(albumName)) {
                this.imagePaths.add(albumName + "/" + fileName);
            }
        } catch (IOException e) {
            // A listing failure leaves whatever was added so far, possibly nothing, and the grid
            // then simply shows fewer or no cells.
            e.printStackTrace();
        }
        GridView gridView = findViewById(R.id.gridview);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return Mygallary1.this.imagePaths.size();
            }

            @Override
            public Object getItem(int position) {
                return Mygallary1.this.imagePaths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells are reused, so every property below is set again on each call
                // rather than only for new views.
                ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(Mygallary1.this);
                // Cells are 320 pixels high and as wide as their column; CENTER_CROP fills that
                // box and trims the image's overflow.
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 320));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                try {
                    // The image is decoded from assets on every getView call, with no cache.
                    imageView.setImageDrawable(Drawable.createFromStream(getAssets().open(Mygallary1.this.imagePaths.get(position)), null));
                } catch (IOException e) {
                    // Clearing the drawable keeps a recycled cell from still showing the image it
                    // held before.
                    imageView.setImageDrawable(null);
                }
                return imageView;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(Mygallary1.this, ImageItem.class);
                // The full list goes to the viewer so it can swipe through the album from the
                // tapped entry.
                intent.putStringArrayListExtra("wallpaperThumbIntegers", Mygallary1.this.imagePaths);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }
}
