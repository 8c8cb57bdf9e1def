/*
 * Fills the home list with wallpaper rows and banner ad rows from one ArrayList, where a null
 * entry marks an ad row. Each wallpaper row shows a title and an image, taken from the bundled
 * MainWallpaper assets when type is 0 or straight from home_url when type is 1. A tap waits 500 ms
 * and then either opens ActivityWallpaperDetail for asset items, or first replaces the shared
 * Constant.arrayListDetail with that item and opens ActivityWallpaperDetailOnline, which reads it.
 * Every third tap also shows an interstitial that the constructor began loading.
 */
package com.zenralix.drawjujutsu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zenralix.drawjujutsu.GlideApp;
import com.zenralix.drawjujutsu.R;
import com.zenralix.drawjujutsu.activity.ActivityWallpaperDetail;
import com.zenralix.drawjujutsu.activity.ActivityWallpaperDetailOnline;
import com.zenralix.drawjujutsu.model.ModelHome;
import com.zenralix.drawjujutsu.utils.Constant;

import java.text.DecimalFormat;
import java.util.ArrayList;

import uc.benkkstudio.abenkgdprlibrary.AbenkAdmob;
import uc.benkkstudio.abenkgdprlibrary.AbenkGDPR;

public class AdapterWallpaperRecent extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity context;
    private ArrayList<ModelHome> arrayList;
    private int count = 0;
    private AbenkAdmob abenkAdmob;

    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int VIEW_ITEM = 0;
    private static final int VIEW_ADS = 1;

    private String[] list;


    public AdapterWallpaperRecent(Activity context, ArrayList<ModelHome> arrayList) {
        this.context = context;
        this.arrayList = arrayList;

        // The interstitial is loaded once per adapter so that a later tap can show it.
        abenkAdmob = new AbenkAdmob(context, null);
        abenkAdmob.loadInterstitialAd(Constant.admob_interstitial);
    }

    private AdSize getAdSize() {

        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Same conversion as the detail screen, pixels divided by density and truncated: 720 px at
        // density 2.0 gives 360.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than VIEW_ITEM gets the ad layout.
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_home, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_ads, parent, false);
            return new AdsHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Ad rows need no binding because their banner was requested when the holder was built.
        if (holder instanceof AdapterWallpaperRecent.ViewHolder) {

            ViewHolder viewHolder = (ViewHolder) holder;

            final ModelHome modelHome = arrayList.get(position);

            // Type 0 items store an asset-relative path, so the asset prefix is added; type 1
            // items already store a full URL, which replaces it.
            String url = "file:///android_asset/MainWallpaper/" + modelHome.home_url;

            if (modelHome.type == 1)
                url = modelHome.home_url;

            GlideApp.with(context)
                    .load(url)
                    .error(R.drawable.ic_placeholder_wallpaper)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_placeholder_wallpaper)
                    .into(viewHolder.image_home);

            viewHolder.item_title.setText(modelHome.home_title);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (modelHome.type == 0) {
                                Intent intent = new Intent(context, ActivityWallpaperDetail.class);
                                intent.putExtra("FOLDER_NAME", modelHome.home_url);
                                // position is the index bound for this row, ad rows included, and
                                // stays fixed for this listener even if rows later move.
                                intent.putExtra("POSITION", position);
                                context.startActivity(intent);
                            } else {
                                // A fresh one-element list is built so the online screen's get(0)
                                // lands on this item; it has to be set before startActivity.
                                Constant.arrayListDetail = new ArrayList<>();
                                Constant.arrayListDetail.add(modelHome);

                                Intent intent = new Intent(context, ActivityWallpaperDetailOnline.class);
                                context.startActivity(intent);
                            }

                            // Counted after either branch, so the third, sixth and ninth taps show
                            // the interstitial.
                            count++;
                            if (count == 3) {
                                count = 0;
                                abenkAdmob.showInterstitialAd();
                            }
                        }
                    }, 500);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image_home;
        TextView item_title;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            image_home = itemView.findViewById(R.id.image_home);
            item_title = itemView.findViewById(R.id.item_title);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null slot in arrayList stands for an ad, so a banner appears wherever the list holds
        // null.
        return (arrayList.get(position) == null) ? VIEW_ADS : VIEW_ITEM;
    }

    class AdsHolder extends RecyclerView.ViewHolder {
        LinearLayout ads_view;

        AdsHolder(@NonNull View itemView) {
            super(itemView);
            ads_view = itemView.findViewById(R.id.ads_view);

            // The banner is created and requested once per holder in its constructor, so a
            // recycled ad holder keeps its loaded banner rather than requesting again.
            AdView adView = new AdView(context);
            adView.setAdUnitId(Constant.admob_banner);
            adView.setAdSize(getAdSize());
            AdRequest adRequest = AbenkGDPR.getAdRequest(context);
            adView.loadAd(adRequest);
            ads_view.addView(adView);
        }
    }

    /**
     * Removes the last four characters, so "sky.jpg" becomes "sky"; shorter strings make substring
     * throw.
     */
    private static String removeExtension(String s) {
        return s.substring(0, s.length() - 4);
    }

    public static String coolNumberFormat(final long value) {
        // Values below 1000, negatives included, come back unchanged as plain digits.
        if (value < 1000) return "" + value;
        // exp is the whole number of thousands groups: for 1500, log(1500)/log(1000) is about
        // 1.06, so exp is 1 and the result is "1.5K"; for 2,340,000, exp is 2, 2.34 formats as
        // "2.3" and the result is "2.3M".
        final int exp = (int) (Math.log(value) / Math.log(1000));
        // "0.#" keeps at most one decimal and drops a trailing zero, so 2000 gives "2K"; the
        // suffix index is exp - 1, and Long.MAX_VALUE reaches exp 6 and "E".
        return String.format("%s%c",
                new DecimalFormat("0.#").format(value / Math.pow(1000, exp)),
                "KMBTPE".charAt(exp - 1));
    }
}
