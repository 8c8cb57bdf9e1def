/*
 * Shows a full-screen pager of the wallpaper URLs held in the child_wallpaper list of the first
 * entry in the shared Constant.arrayListDetail, which must be filled before this screen starts.
 * onCreate loads an interstitial and binds the buttons. It then calls getImage, which installs the
 * pager adapter, wires the buttons through initButton and adds an optional banner. The next and
 * previous buttons move the pager and a 1-based counter together, while share and set act on the
 * image currently shown. Two click tallies decide when the interstitial appears: one per screen
 * for navigation, and one static tally for back presses.
 */
package com.zenralix.drawjujutsu.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenralix.drawjujutsu.GlideApp;
import com.zenralix.drawjujutsu.R;
import com.zenralix.drawjujutsu.database.WallpaperDatabaseHelper;
import com.zenralix.drawjujutsu.utils.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import uc.benkkstudio.abenkgdprlibrary.AbenkAdmob;
import uc.benkkstudio.abenkgdprlibrary.AbenkGDPR;

public class ActivityWallpaperDetailOnline extends AppCompatActivity {
    public WallpaperDatabaseHelper wallpaperDatabaseHelper;
    ViewPager viewPager;
    /**
     * Pager index read after setup; initButton turns it into the first counter value.
     */
    int position;
    /**
     * 1-based counter shown as pos/length; the button handlers keep it between 1 and the list
     * size.
     */
    int pos;
    FloatingActionButton menuNext;
    FloatingActionButton menuPrev;
    FloatingActionButton menuShare;
    FloatingActionButton menuSet;
    TextView textCount;
    FloatingActionButton menuHome;
    SensorManager sensorManager;
    Handler handler;
    InterstitialAd interstitialAd;
    int next;
    /**
     * Tally of next and previous clicks on this screen; when it reaches 19 it resets to 0 and the
     * interstitial shows.
     */
    int COUNT = 0;
    Boolean isDownloadAvailable = false;
    AbenkAdmob abenkAdmob;
    static int BACK_COUNT = 0;
    private WallpaperDatabaseHelper.DatabaseManager databaseManager;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_detail_online);

        // Hides the status bar and keeps the display awake while wallpapers are viewed.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        abenkAdmob = new AbenkAdmob(ActivityWallpaperDetailOnline.this, interstitialAd);
        abenkAdmob.loadInterstitialAd(Constant.admob_interstitial);

        menuNext = findViewById(R.id.menuNext);
        menuPrev = findViewById(R.id.menuPrev);
        menuShare = findViewById(R.id.menuShare);
        menuSet = findViewById(R.id.menuSet);
        textCount = findViewById(R.id.textCount);
        menuHome = findViewById(R.id.menuHome);

        getIntent();

        viewPager = findViewById(R.id.image_slider);
        // While a fake drag is active, ViewPager ignores real touch drags, so pages change only
        // through the next and previous buttons.
        viewPager.beginFakeDrag();
        handler = new Handler();

        // getImage also runs initButton, so position still holds its default 0 here and the
        // counter starts at 1/length.
        getImage();

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);


        wallpaperDatabaseHelper = new WallpaperDatabaseHelper(this);
        // The helper's DatabaseManager is a single shared instance; init is given the application
        // context rather than the activity.
        databaseManager = WallpaperDatabaseHelper.DatabaseManager.INSTANCE;
        databaseManager.init(getApplicationContext());

        position = viewPager.getCurrentItem();
        checkFav();

        // Logs each URL of the wallpaper list at debug level.
        for (int i = 0; i < Constant.arrayListDetail.get(0).child_wallpaper.size(); i++) {
            Log.d("DETAIL l: ", Constant.arrayListDetail.get(0).child_wallpaper.get(i));
        }

    }

    /**
     * Drops the last four characters, so "sky.png" becomes "sky"; a string shorter than four
     * characters makes substring throw.
     */
    private static String removeExtension(String s) {
        return s.substring(0, s.length() - 4);
    }

    private void getImage() {
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        initButton();

        // The banner is built in code and added to ll_ads only when SHOW_BANNER_DETAIL is set,
        // with its request taken from AbenkGDPR.getAdRequest.
        if (Constant.SHOW_BANNER_DETAIL) {
            LinearLayout linearLayout = findViewById(R.id.ll_ads);

            AdView adView = new AdView(this);
            adView.setAdUnitId(Constant.admob_banner);
            adView.setAdSize(getAdSize());
            AdRequest adRequest = AbenkGDPR.getAdRequest(this);
            adView.loadAd(adRequest);
            linearLayout.addView(adView);
        }
    }

    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Converts the screen width from pixels to density-independent units, which the adaptive
        // banner size expects; 1080 px at density 2.75 gives 392 after truncation.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Wires the buttons and sets the counter from position. It must run after position is set,
     * because length is read once and captured by the listeners.
     */
    private void initButton() {
        int length = Constant.arrayListDetail.get(0).child_wallpaper.size();
        pos = position + 1;
        textCount.setText(pos + "/" + length);

        menuNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the last item pos stops growing, so with 5 wallpapers pressing next at 5/5
                // leaves the counter at 5/5 while the pager is asked for one item past its current
                // one.
                if (pos != Constant.arrayListDetail.get(0).child_wallpaper.size()) {
                    pos++;
                }

                viewPager.setCurrentItem(getItemofviewpager(1), true);
                textCount.setText(pos + "/" + length);

                COUNT++;
                // Both navigation buttons add to COUNT, so the interstitial shows on every 19th
                // click in any mix; for example, 10 next and 9 previous clicks trigger it.
                if (COUNT == 19) {
                    COUNT = 0;
                    abenkAdmob.showInterstitialAd();
                }
            }
        });

        menuPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the next button: pos never drops below 1.
                if (pos != 1) {
                    pos--;
                }

                viewPager.setCurrentItem(getItemofviewpager(-1), true);
                textCount.setText(pos + "/" + length);

                COUNT++;
                if (COUNT == 19) {
                    COUNT = 0;
                    abenkAdmob.showInterstitialAd();
                }
            }
        });

        menuShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharingToSocialMedia();
            }
        });

        menuHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        menuSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ActivityWallpaperDetailOnline.this, ActivitySetWallpaper.class);
                // Sends the URL of the page on screen, taken from the pager index rather than from
                // pos, together with fixed IMAGE_PATH and TYPE values for ActivitySetWallpaper.
                i.putExtra("IMAGE_URL", Constant.arrayListDetail.get(0).child_wallpaper.get(viewPager.getCurrentItem()));
                i.putExtra("IMAGE_PATH", "FOLDER_NAME");
                i.putExtra("TYPE", 1);
                startActivity(i);
            }
        });
    }

    /**
     * Returns the current pager index shifted by i; next passes 1 and previous passes -1.
     */
    private int getItemofviewpager(int i) {
        return viewPager.getCurrentItem() + i;
    }

    @Override
    public void onBackPressed() {
        // The 15th back press, counted across every opening of this screen, shows the
        // interstitial instead of leaving; every other press finishes normally.
        if (++BACK_COUNT == 15) {
            abenkAdmob.showInterstitialAd();
            BACK_COUNT = 0;
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void SharingToSocialMedia() {
        try {
            // Enabling the drawing cache and copying it captures what the pager currently shows as
            // a bitmap.
            this.viewPager.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(viewPager.getDrawingCache());

            // The PNG is written to images/image.png under the external storage root, so each
            // share overwrites the previous file.
            File folder = new File(Environment.getExternalStorageDirectory(), "images");
            folder.mkdirs();
            File file = new File(folder + "/image.png");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // Quality 100 is passed, but PNG is lossless and ignores it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();

            // FileProvider turns the file into a content URI under this authority, which must
            // match the provider declared for the app so the receiving app can read the image.
            Uri uri = FileProvider.getUriForFile(this, "com.zenralix.drawjujutsu.provider", file);

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");

            // The text extra carries a store link built from this app's package name.
            intent.putExtra(Intent.EXTRA_TEXT, "Get this app on https://play.google.com/store/apps/details?id=" + getPackageName());
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(intent);

        } catch (IOException e) {
            // On an I/O failure the message is logged and no share sheet opens.
            Log.d("DETAIL : ", e.getMessage());
            e.printStackTrace();
        }
    }


    public void checkFav() {
    }

    /**
     * Serves one page per URL in the list; each page is a view_pager_wallpaper layout whose image
     * Glide loads.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        ImagePagerAdapter() {
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            // Reads the list size on every call, so it reflects the list as it is when the pager
            // asks.
            return Constant.arrayListDetail.get(0).child_wallpaper.size();
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so the check reduces to
            // comparing the two.
            return view.equals(object);
        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.view_pager_wallpaper, view, false);
            ImageView imageView = imageLayout.findViewById(R.id.image);
            final ProgressBar spinner = imageLayout.findViewById(R.id.loading);

            // The same drawable serves as placeholder and as error image; ALL caches both the
            // downloaded data and the transformed result on disk.
            GlideApp.with(ActivityWallpaperDetailOnline.this)
                    .load(Constant.arrayListDetail.get(0).child_wallpaper.get(position))
                    .error(R.drawable.ic_placeholder_wallpaper)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_placeholder_wallpaper)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Both callbacks hide the spinner and return false, so Glide still
                            // sets the image or the error drawable into imageView itself.
                            spinner.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            spinner.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(imageView);

            // The inflated page is added to the pager and also returned as the key that
            // destroyItem later receives.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view that instantiateItem added, using the object it returned.
            container.removeView((View) object);
        }
    }
}
