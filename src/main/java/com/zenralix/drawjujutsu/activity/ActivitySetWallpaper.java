/*
 * Loads one image as a bitmap and lets the user make it the device wallpaper. onCreate picks the
 * source from the launching intent and hands it to Glide. The Glide callback stores the decoded
 * bitmap in a field and enables the button. The button's click passes that same field to
 * WallpaperManager, so setting uses only what the load delivered.
 */
package com.zenralix.drawjujutsu.activity;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenralix.drawjujutsu.GlideApp;
import com.zenralix.drawjujutsu.R;

import java.io.IOException;

/**
 * Shows the image to set, TYPE 1 from IMAGE_URL, TYPE 0 from MainWallpaper/IMAGE_PATH in the
 * assets, and sets it as the device wallpaper. The button is enabled once the image is loaded.
 */
public class ActivitySetWallpaper extends AppCompatActivity {
    ImageView imageView;
    Button buttonSet;
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_wallpaper);

        imageView = findViewById(R.id.image);
        buttonSet = findViewById(R.id.buttonSet);

        String url = "file:///android_asset/MainWallpaper/" + getIntent().getStringExtra("IMAGE_PATH");
        // A missing TYPE reads as 0, so only an explicit 1 swaps in IMAGE_URL and drops the asset
        // path.
        if (getIntent().getIntExtra("TYPE", 0) == 1)
            url = getIntent().getStringExtra("IMAGE_URL");

        // asBitmap with a CustomTarget, rather than loading straight into the ImageView, keeps the
        // decoded Bitmap that setBitmap needs later.
        GlideApp.with(this)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        bitmap = resource;
                        imageView.setImageBitmap(resource);
                        buttonSet.setEnabled(true);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });

        buttonSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // setBitmap may throw IOException, which the catch turns into the not-set
                    // toast instead of a crash.
                    WallpaperManager.getInstance(ActivitySetWallpaper.this).setBitmap(bitmap);
                    Toast.makeText(ActivitySetWallpaper.this, R.string.wallpaper_set, Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(ActivitySetWallpaper.this, R.string.wallpaper_not_set, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
