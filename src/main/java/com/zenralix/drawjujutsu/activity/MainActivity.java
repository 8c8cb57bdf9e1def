/*
 * Hosts the two tabs of the bottom navigation in one container and swaps in a new fragment on
 * every selection. The favourite item shows the favourites fragment. Every other item shows the
 * wallpaper list, which also appears on a first launch.
 */
package com.zenralix.drawjujutsu.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenralix.drawjujutsu.R;
import com.zenralix.drawjujutsu.fragment.FragmentRecentWallpaper;
import com.zenralix.drawjujutsu.fragment.FragmentWallpaperFavourite;

/**
 * Launcher: the wallpaper list and the favourites, one tab each.
 */
public class MainActivity extends AppCompatActivity {
    BottomNavigationView navigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.navigation_favourite) {
                    loadFragment(new FragmentWallpaperFavourite());
                } else {
                    loadFragment(new FragmentRecentWallpaper());
                }
                // Returning true marks the tapped item as the selected one.
                return true;
            }
        });

        // Runs only on a fresh start; after recreation the fragment manager restores the shown
        // fragment, and a replace here would discard it.
        if (savedInstanceState == null) {
            loadFragment(new FragmentRecentWallpaper());
        }
    }

    /**
     * replace removes whatever fragment the container holds, so only one tab's fragment lives
     * there at a time.
     */
    private void loadFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }
}
