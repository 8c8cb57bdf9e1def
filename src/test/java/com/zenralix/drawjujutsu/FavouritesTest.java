/*
 * Checks favourites through the favourites tab and through the database helper. The first test
 * seeds one row, opens it from the tab and un-favourites it on the detail screen, then confirms
 * the tab falls back to its empty state. The second saves one name twice and confirms that a
 * lookup finds both rows and one removal clears both.
 */
package com.zenralix.drawjujutsu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zenralix.drawjujutsu.activity.ActivityWallpaperDetail;
import com.zenralix.drawjujutsu.activity.MainActivity;
import com.zenralix.drawjujutsu.database.WallpaperDatabaseHelper;
import com.zenralix.drawjujutsu.model.ModelHome;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

public class FavouritesTest extends AppTestBase {
    private final WallpaperDatabaseHelper db = new WallpaperDatabaseHelper(RuntimeEnvironment.getApplication());

    @Test
    public void favouritesListTheSavedOpenTheDetailAndShowNoFavouriteOnceTheLastIsRemoved() {
        db.AddtoFavorite(new ModelHome("w5", "w5.jpg", 0, null));
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        showTab(main, R.id.navigation_favourite);
        assertEquals(Collections.singletonList("w5"), rows(main));
        assertEquals(View.GONE, main.findViewById(R.id.lyt_no_favorite).getVisibility());

        tapRow(main, 0);
        ActivityWallpaperDetail detail = follow(main, ActivityWallpaperDetail.class);
        assertEquals("w5.jpg", detail.getIntent().getStringExtra("FOLDER_NAME"));
        // The row exists, so this tap removes it.
        click(detail, R.id.menuFav);

        // Pausing and resuming brings main back to the foreground after the detail screen changed
        // the table, and only then is the empty view checked.
        controller.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.lyt_no_favorite).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void databaseFindsAndRemovesEveryRowOfANameSavedTwice() {
        ModelHome w1 = new ModelHome("w1", "w1.jpg", 0, null);
        db.AddtoFavorite(w1);
        db.AddtoFavorite(w1);
        db.AddtoFavorite(new ModelHome("w2", "w2.jpg", 0, null));
        // Saving the same model twice stores two rows, and both are found by the name.
        assertEquals(2, db.getFavRow("w1.jpg").size());

        db.RemoveFav(w1);
        assertTrue(db.getFavRow("w1.jpg").isEmpty());
        assertEquals(1, db.getFavRow("w2.jpg").size());
    }
}
