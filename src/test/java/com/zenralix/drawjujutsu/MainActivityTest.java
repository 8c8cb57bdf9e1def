/*
 * Checks the launcher screen: the order of the wallpaper list and its empty favourites tab, the
 * share and rate menu items on both tabs, and the file-name comparator the list sorts with.
 */
package com.zenralix.drawjujutsu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zenralix.drawjujutsu.activity.MainActivity;
import com.zenralix.drawjujutsu.fragment.FragmentRecentWallpaper;

import org.junit.Test;

import java.util.Arrays;
import java.util.Comparator;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startListsAssetWallpapersInNumericOrderAndShowsFavouriteTab() {
        MainActivity main = startMain().get();
        // Numeric order puts w10 after w5 rather than after w1; an ad row sits at index 5, before
        // w10.
        assertEquals(Arrays.asList("w1", "w2", "w3", "w4", "w5", "ad", "w10"), rows(main));

        showTab(main, R.id.navigation_favourite);
        assertEquals(View.VISIBLE, main.findViewById(R.id.lyt_no_favorite).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void menuOfBothTabsSharesAndRatesTheStorePage() {
        MainActivity main = startMain().get();
        String page = "https://play.google.com/store/apps/details?id=com.zenralix.drawjujutsu";
        // Share and rate must give the same store page from either tab.
        for (int tab : new int[]{R.id.navigation_favourite, R.id.navigation_wallpaper}) {
            showTab(main, tab);

            shadowOf(main).clickMenuItem(R.id.share);
            Intent share = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(page, share.getStringExtra(Intent.EXTRA_TEXT));

            shadowOf(main).clickMenuItem(R.id.rate);
            Intent rate = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, rate.getAction());
            assertEquals(page, rate.getDataString());
        }
    }

    @Test
    public void filenameComparatorOrdersNumbersByValueThenTextAndNullsFirst() {
        // FilenameComparator is an inner class, so an enclosing FragmentRecentWallpaper instance
        // is needed to create it.
        Comparator<String> order = new FragmentRecentWallpaper().new FilenameComparator();
        assertTrue(order.compare("w2.jpg", "w10.jpg") < 0);
        assertTrue(order.compare("w10.jpg", "w2.jpg") > 0);
        // Both numbers exceed the range of a long, so the order cannot come from parsing them as
        // long values.
        assertTrue(order.compare("w99999999999999999999.jpg", "w100000000000000000000.jpg") < 0);
        // Equal values fall back to text order, where '0' sorts before '1'.
        assertTrue(order.compare("w01.jpg", "w1.jpg") < 0);
        assertTrue(order.compare("w1.jpg", "w01.jpg") > 0);
        assertEquals(0, order.compare("w1.jpg", "w1.jpg"));
        // A name that is a prefix of the other sorts first.
        assertTrue(order.compare("w", "w1") < 0);
        // null sorts before any name, and two nulls compare equal.
        assertTrue(order.compare(null, "w1.jpg") < 0);
        assertTrue(order.compare("w1.jpg", null) > 0);
        assertEquals(0, order.compare(null, null));
    }
}
