/*
 * Drives the online sets from the feed through the detail pager, sharing, setting and ads, with
 * the local server answering. startWithFeed serves a two-set feed, Set A with one image and Set B
 * with three, whose image URLs all return the w2.jpg asset's bytes. It then waits for the list to
 * reach 9 rows. openSetB taps the last row and follows into ActivityWallpaperDetailOnline. Other
 * tests leave the feed unserved or hold it open to exercise the error path.
 */
package com.zenralix.drawjujutsu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.zenralix.drawjujutsu.activity.ActivitySetWallpaper;
import com.zenralix.drawjujutsu.activity.ActivityWallpaperDetailOnline;
import com.zenralix.drawjujutsu.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

public class OnlineWallpaperTest extends AppTestBase {
    /**
     * Sets sit under the BENKKSTUDIO array; each has a title, a cover wallpaper_url and
     * child_wallpaper entries whose URLs become the pager's pages.
     */
    private static final String FEED = "{\"BENKKSTUDIO\":["
            + "{\"wallpaper_title\":\"Set A\",\"wallpaper_url\":\"http://content.example/a.jpg\",\"child_wallpaper\":[{\"wallpaper_url\":\"http://content.example/a.jpg\"}]},"
            + "{\"wallpaper_title\":\"Set B\",\"wallpaper_url\":\"http://content.example/b1.jpg\",\"child_wallpaper\":["
            + "{\"wallpaper_url\":\"http://content.example/b1.jpg\"},{\"wallpaper_url\":\"http://content.example/b2.jpg\"},{\"wallpaper_url\":\"http://content.example/b3.jpg\"}]}]}";

    /** Starts the app with the two-set feed and its images served. */
    private MainActivity startWithFeed() throws Exception {
        served.put("/wallpaper.json", FEED.getBytes("UTF-8"));
        for (String name : new String[]{"a", "b1", "b2", "b3"}) {
            served.put("/" + name + ".jpg", assetImage("w2.jpg"));
        }
        MainActivity main = startMain().get();
        // The 7 asset rows (six images and one ad) plus the two sets make 9.
        waitFor(() -> rows(main).size() == 9);
        return main;
    }

    /** Taps Set B, the list's last row. */
    private ActivityWallpaperDetailOnline openSetB(MainActivity main) {
        tapRow(main, 8);
        return follow(main, ActivityWallpaperDetailOnline.class);
    }

    @Test
    public void feedSetsFollowTheAssetsAndATapOpensThatSet() throws Exception {
        MainActivity main = startWithFeed();
        assertEquals(Arrays.asList("w1", "w2", "w3", "w4", "w5", "ad", "w10", "Set A", "Set B"), rows(main));
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
        ActivityWallpaperDetailOnline online = openSetB(main);
        // Set B has three children, so the counter starts at 1/3 and the pager holds 3 pages.
        assertEquals("1/3", ((TextView) online.findViewById(R.id.textCount)).getText().toString());
        assertEquals(3, ((ViewPager) online.findViewById(R.id.image_slider)).getAdapter().getCount());
    }

    @Test
    public void failingFeedShowsTheErrorToastAndStopsTheSpinner() throws Exception {
        // Nothing is served, so the feed request gets a 404 and the app shows an "error" toast
        // while keeping its seven asset rows.
        MainActivity main = startMain().get();
        waitFor(() -> "error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
        assertEquals(7, rows(main).size());
    }

    @Test
    public void feedFailingAfterTheTabWasLeftStillShowsTheErrorToast() throws Exception {
        CountDownLatch left = new CountDownLatch(1);
        // The server looks up served on each request, so this map takes over; get blocks the
        // server thread until the latch opens and then answers 404.
        served = new HashMap<String, byte[]>() {
            @Override
            public byte[] get(Object path) {
                try {
                    left.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return null;
            }
        };
        // The favourite tab replaces the list while the feed is still held open; finally releases
        // the latch even if this throws, so the server thread is not left blocked.
        try {
            showTab(startMain().get(), R.id.navigation_favourite);
        } finally {
            left.countDown();
        }
        waitFor(() -> "error".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void onlineScreenPagesStopsAtTheEndsSetsSharesAndGoesHome() throws Exception {
        ActivityWallpaperDetailOnline online = openSetB(startWithFeed());
        ViewPager pager = online.findViewById(R.id.image_slider);
        TextView count = online.findViewById(R.id.textCount);

        // Prev on the first page leaves the count at 1/3.
        click(online, R.id.menuPrev);
        assertEquals("1/3", count.getText().toString());
        // Three Next taps from page 1 stop at the last page, index 2, shown as 3/3.
        for (int i = 0; i < 3; i++) click(online, R.id.menuNext);
        assertEquals("3/3", count.getText().toString());
        assertEquals(2, pager.getCurrentItem());
        click(online, R.id.menuPrev);
        assertEquals("2/3", count.getText().toString());

        click(online, R.id.menuShare);
        Intent share = shadowOf(online).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share carries a content Uri from the app's provider, and the image file behind it is
        // checked to be non-empty.
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.zenralix.drawjujutsu.provider", uri.getAuthority());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "images/image.png").length() > 0);

        click(online, R.id.menuSet);
        ActivitySetWallpaper set = follow(online, ActivitySetWallpaper.class);
        // One Prev from the last page left the pager on index 1, so the URL passed on is b2.jpg's.
        assertEquals("http://content.example/b2.jpg", set.getIntent().getStringExtra("IMAGE_URL"));
        assertEquals(1, set.getIntent().getIntExtra("TYPE", 0));
        waitFor(() -> set.findViewById(R.id.buttonSet).isEnabled());
        click(set, R.id.buttonSet);
        assertTrue(shadowOf(WallpaperManager.getInstance(set)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());

        click(online, R.id.menuHome);
        assertTrue(online.isFinishing());
    }

    @Test
    public void adsShowBannersAndAskForInterstitialsAtTheirCounts() throws Exception {
        MainActivity main = startWithFeed();
        assertTrue(((ViewGroup) main.findViewById(R.id.ads_view)).getChildAt(0) instanceof AdView);
        tapRow(main, 8);
        tapRow(main, 8);
        // Two taps on the row record no interstitial; the third tap, inside openSetB, records the
        // first.
        assertEquals(0, interstitials());
        ActivityWallpaperDetailOnline online = openSetB(main);
        assertEquals(1, interstitials());
        assertTrue(((ViewGroup) online.findViewById(R.id.ll_ads)).getChildAt(0) instanceof AdView);

        // Eighteen alternating Next and Prev taps leave the count at 1, and the nineteenth tap
        // raises it to 2.
        for (int i = 0; i < 18; i++) click(online, i % 2 == 0 ? R.id.menuNext : R.id.menuPrev);
        assertEquals(1, interstitials());
        click(online, R.id.menuNext);
        assertEquals(2, interstitials());

        // Fourteen back presses add none, and the fifteenth adds one.
        for (int i = 0; i < 14; i++) online.onBackPressed();
        assertEquals(2, interstitials());
        online.onBackPressed();
        assertEquals(3, interstitials());
    }

    private static int interstitials() {
        // Counts interstitials as entries logged under the ad tag, so the counts above add up over
        // the whole test.
        return ShadowLog.getLogsForTag("AbenkAdmob").size();
    }
}
