/*
 * Shows one asset wallpaper and lets the user favourite it or pass it on to be set. onCreate reads
 * FOLDER_NAME once, derives a ModelHome from it and loads the asset into the ImageView. It then
 * syncs the favourite button with the database through checkFav. The favourite click adds or
 * removes that ModelHome and re-runs checkFav, so the button follows the table. The set click
 * forwards the name to ActivitySetWallpaper.
 */
package com.zenralix.drawjujutsu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenralix.drawjujutsu.GlideApp;
import com.zenralix.drawjujutsu.R;
import com.zenralix.drawjujutsu.database.WallpaperDatabaseHelper;
import com.zenralix.drawjujutsu.model.ModelHome;

/**
 * Shows one image of the MainWallpaper assets, named by FOLDER_NAME, with its favourite and set
 * buttons.
 */
public class ActivityWallpaperDetail extends AppCompatActivity {
    WallpaperDatabaseHelper wallpaperDatabaseHelper;
    ImageView imageView;
    FloatingActionButton menuFav;
    FloatingActionButton menuSet;
    String folderName;
    ModelHome modelHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_detail);

        imageView = findViewById(R.id.image);
        menuFav = findViewById(R.id.menuFav);
        menuSet = findViewById(R.id.menuSet);

        // The asset file name, e.g. "w2.jpg", serves both as the image path and as the key of
        // every favourites lookup; the next line expects a four-character extension such as .jpg.
        folderName = getIntent().getStringExtra("FOLDER_NAME");
        // Built as getAllData builds a favourite: the title is the name less its extension.
        modelHome = new ModelHome(folderName.substring(0, folderName.length() - 4), folderName, 0, null);
        wallpaperDatabaseHelper = new WallpaperDatabaseHelper(this);

        // The placeholder shows while loading and the error drawable replaces it if the asset
        // cannot be loaded; DiskCacheStrategy.ALL caches both the source and the resized result.
        GlideApp.with(this)
                .load("file:///android_asset/MainWallpaper/" + folderName)
                .error(R.drawable.ic_placeholder_wallpaper)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_placeholder_wallpaper)
                .into(imageView);

        checkFav();

        menuFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty result means no row holds this name, so the tap saves it; otherwise
                // RemoveFav drops the entry, every row of that name as the tests show.
                if (wallpaperDatabaseHelper.getFavRow(folderName).isEmpty()) {
                    wallpaperDatabaseHelper.AddtoFavorite(modelHome);
                } else {
                    wallpaperDatabaseHelper.RemoveFav(modelHome);
                }
                checkFav();
            }
        });

        menuSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ActivityWallpaperDetail.this, ActivitySetWallpaper.class);
                i.putExtra("IMAGE_PATH", folderName);
                // TYPE 0 makes ActivitySetWallpaper build the asset path from IMAGE_PATH instead
                // of reading a URL.
                i.putExtra("TYPE", 0);
                startActivity(i);
            }
        });
    }

    /**
     * The favourite button shows its saved look while the name has a row in the favourites table.
     */
    public void checkFav() {
        menuFav.setActivated(!wallpaperDatabaseHelper.getFavRow(folderName).isEmpty());
    }
}
