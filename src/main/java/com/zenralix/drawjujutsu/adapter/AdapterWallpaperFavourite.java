/*
 * Fills a list of favourite wallpapers, loading each image with Glide from the app's MainWallpaper
 * asset folder by its stored file name. A tap waits 500 ms and then opens ActivityWallpaperDetail
 * with that name as FOLDER_NAME. Every third tap handled by this adapter instance also shows the
 * interstitial that the constructor began loading.
 */
package com.zenralix.drawjujutsu.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.InterstitialAd;
import com.zenralix.drawjujutsu.GlideApp;
import com.zenralix.drawjujutsu.R;
import com.zenralix.drawjujutsu.activity.ActivityWallpaperDetail;
import com.zenralix.drawjujutsu.fragment.FragmentWallpaperFavourite;
import com.zenralix.drawjujutsu.model.ItemWallpaperFavourite;
import com.zenralix.drawjujutsu.utils.Constant;

import java.util.List;

import uc.benkkstudio.abenkgdprlibrary.AbenkAdmob;

public class AdapterWallpaperFavourite extends RecyclerView.Adapter<AdapterWallpaperFavourite.ViewHolder> {

    private List<ItemWallpaperFavourite> arrayPojo;
    private Context context;
    private InterstitialAd interstitialAd;
    private FragmentWallpaperFavourite fragment;
    private AbenkAdmob abenkAdmob;
    /**
     * Taps since the last interstitial; it resets to 0 at 3.
     */
    private int count = 0;

    public AdapterWallpaperFavourite(Context context, List<ItemWallpaperFavourite> arrayPojo, FragmentWallpaperFavourite fragment) {
        this.context = context;
        this.arrayPojo = arrayPojo;
        this.fragment = fragment;

        // Each adapter instance starts loading its own interstitial at construction, before any
        // row is bound.
        abenkAdmob = new AbenkAdmob(context, interstitialAd);
        abenkAdmob.loadInterstitialAd(Constant.admob_interstitial);

    }

    @NonNull
    @Override
    public AdapterWallpaperFavourite.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_wallpaper, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterWallpaperFavourite.ViewHolder holder, int position) {
        final ItemWallpaperFavourite itemWallpaperFavourite = arrayPojo.get(position);

        // The asset URL prefix lets Glide read from the bundled assets; centerCrop fills the tile
        // and crops the overflow.
        GlideApp.with(context)
                .load("file:///android_asset/MainWallpaper/" + itemWallpaperFavourite.getImageUrl())
                .error(R.drawable.ic_placeholder_wallpaper)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_placeholder_wallpaper)
                .into(holder.imageView);

        holder.ripple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Handler is created on the main thread inside the click, so the delayed run
                // also executes there, 500 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(context, ActivityWallpaperDetail.class);
                        // The stored file name travels as the FOLDER_NAME extra.
                        intent.putExtra("FOLDER_NAME", itemWallpaperFavourite.getImageUrl());
                        context.startActivity(intent);

                        // The tally rises after startActivity, so taps 3, 6 and 9 both open the
                        // detail screen and show the interstitial.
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

    @Override
    public int getItemCount() {
        return arrayPojo.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private MaterialRippleLayout ripple;
        private ImageView imageView;
        private TextView tv_ad;

        /**
         * Looks up ripple, the image and tv_ad once per holder, so binding does not repeat
         * findViewById.
         */
        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            ripple = itemView.findViewById(R.id.ripple);
            imageView = itemView.findViewById(R.id.item);
            tv_ad = itemView.findViewById(R.id.tv_ad);
        }
    }
}
