/*
 * Walks the asset wallpapers from the list into the detail screen and on to the set screen.
 * openFromList taps a list row and returns the detail activity it starts. The row index picks the
 * asset: in the list's numeric order, 1 is w2.jpg and 2 is w3.jpg.
 */
package com.zenralix.drawjujutsu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import com.zenralix.drawjujutsu.activity.ActivitySetWallpaper;
import com.zenralix.drawjujutsu.activity.ActivityWallpaperDetail;
import com.zenralix.drawjujutsu.activity.MainActivity;
import com.zenralix.drawjujutsu.database.WallpaperDatabaseHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LocalWallpaperTest extends AppTestBase {

    private ActivityWallpaperDetail openFromList(int row) {
        MainActivity main = startMain().get();
        tapRow(main, row);
        return follow(main, ActivityWallpaperDetail.class);
    }

    @Test
    public void favouriteButtonSavesAndRemovesTheWallpaper() {
        ActivityWallpaperDetail detail = openFromList(1);
        WallpaperDatabaseHelper db = new WallpaperDatabaseHelper(detail);
        assertFalse(detail.findViewById(R.id.menuFav).isActivated());

        click(detail, R.id.menuFav);
        assertEquals("w2.jpg", db.getFavRow("w2.jpg").get(0).getImageUrl());
        // getAllData yields the title without its extension, matching how the detail screen builds
        // it.
        assertEquals("w2", db.getAllData().get(0).home_title);
        assertTrue(detail.findViewById(R.id.menuFav).isActivated());

        click(detail, R.id.menuFav);
        assertTrue(db.getFavRow("w2.jpg").isEmpty());
        assertFalse(detail.findViewById(R.id.menuFav).isActivated());
    }

    @Test
    public void setButtonSetsTheAssetAsDeviceWallpaper() throws Exception {
        ActivityWallpaperDetail detail = openFromList(2);
        click(detail, R.id.menuSet);
        ActivitySetWallpaper set = follow(detail, ActivitySetWallpaper.class);
        assertEquals("w3.jpg", set.getIntent().getStringExtra("IMAGE_PATH"));
        // The default of 1 makes the check fail unless TYPE was actually put as 0.
        assertEquals(0, set.getIntent().getIntExtra("TYPE", 1));

        // The Glide load finishes off the main thread, so the button is polled rather than tapped
        // at once.
        waitFor(() -> set.findViewById(R.id.buttonSet).isEnabled());
        click(set, R.id.buttonSet);
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(set)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // A width of 64 is what the test expects of the w3.jpg asset, tying the set bitmap to that
        // file.
        assertEquals(64, wallpaper.getWidth());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }
}
