/*
 * Shows the favourite wallpapers stored by WallpaperDatabaseHelper in a one-column list, or a "no
 * favourite" layout when there are none. The list and adapter are rebuilt from the database on
 * every resume, so changes made on other screens appear on return. The shared DatabaseManager
 * connection is opened when the view is created or resumed, and closed on pause and when the view
 * is destroyed; its closed flag decides whether each step acts. An interstitial ad is requested
 * when the view is created and again each time one is closed.
 */
package com.zenralix.drawjujutsu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zenralix.drawjujutsu.R;
import com.zenralix.drawjujutsu.adapter.AdapterWallpaperRecent;
import com.zenralix.drawjujutsu.database.WallpaperDatabaseHelper;
import com.zenralix.drawjujutsu.model.ModelHome;
import com.zenralix.drawjujutsu.utils.BenkkStudio;
import com.zenralix.drawjujutsu.utils.Constant;
import com.zenralix.drawjujutsu.utils.RecyclerViewDecoration;

import java.util.ArrayList;

import uc.benkkstudio.abenkgdprlibrary.AbenkGDPR;

public class FragmentWallpaperFavourite extends Fragment {
    RecyclerView recyclerView;
    AdapterWallpaperRecent adapterWallpaperRecent;
    ArrayList<ModelHome> listItem;
    ArrayList<String> list_image;
    String[] str_list_image;
    /**
     * This is the fragment's own helper instance, separate from the one inside DatabaseManager,
     * and every read here goes through it.
     */
    WallpaperDatabaseHelper databaseHandlerFavorite;
    private WallpaperDatabaseHelper.DatabaseManager databaseManager;
    LinearLayout linearLayout;

    InterstitialAd interstitialAd;
    int count = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_wallpaper_favourite, container, false);

        setHasOptionsMenu(true);
        loadInterstitialAd();

        recyclerView = v.findViewById(R.id.recycler_view);
        databaseHandlerFavorite = new WallpaperDatabaseHelper(getActivity());
        databaseManager = WallpaperDatabaseHelper.DatabaseManager.INSTANCE;
        // init opens the shared connection only if the manager's flag reports it closed.
        databaseManager.init(getActivity());

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        RecyclerViewDecoration itemDec = new
                RecyclerViewDecoration(getActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDec);

        // onResume replaces this first load, since it runs after onCreateView each time the
        // fragment becomes visible.
        listItem = databaseHandlerFavorite.getAllData();

        adapterWallpaperRecent = new AdapterWallpaperRecent(getActivity(), listItem);
        recyclerView.setAdapter(adapterWallpaperRecent);
        linearLayout = v.findViewById(R.id.lyt_no_favorite);

        return v;
    }


    @Override
    public void onDestroyView() {
        if (!databaseManager.isDatabaseClosed()) {
            databaseManager.closeDatabase();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // getAllData returns a new list, so a fresh adapter is built below instead of notifying
        // the old one.
        listItem = databaseHandlerFavorite.getAllData();

        // An empty result, also after removing the last favourite, shows the "no favourite" view.
        if (listItem.size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
        }

        adapterWallpaperRecent = new AdapterWallpaperRecent(getActivity(),listItem);
        recyclerView.setAdapter(adapterWallpaperRecent);

        list_image = new ArrayList<>();
        // Starts as a zero-length array, which stays the result when there are no favourites.
        str_list_image = new String[list_image.size()];

        for (int i =0; i<listItem.size();i++) {

            ModelHome rowItem = listItem.get(i);
            list_image.add(rowItem.home_url);

            // toArray allocates a larger array when the one given is too small. With three
            // favourites the last call returns all three names in id order.
            str_list_image =  list_image.toArray(str_list_image);
        }
        // onPause closes the manager, so returning to this screen reopens the shared connection
        // here.
        if (databaseManager == null) {
            databaseManager = WallpaperDatabaseHelper.DatabaseManager.INSTANCE;
            databaseManager.init(getActivity());
        } else if (databaseManager.isDatabaseClosed()) {
            databaseManager.init(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onDestroyView checks the same flag, so whichever of the two runs first closes the
        // connection and the other does nothing.
        if (!databaseManager.isDatabaseClosed()) {
            databaseManager.closeDatabase();
        }
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.search, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.share:
                BenkkStudio.share(getActivity());
                return true;
            case R.id.rate:
                BenkkStudio.rate(getActivity());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(Constant.admob_interstitial);
        // The first request comes from AbenkGDPR's request builder.
        interstitialAd.loadAd(AbenkGDPR.getAdRequest(getActivity()));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A new ad is requested after each closed one, this time with a plain request, so
                // another is ready for the next show.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    private void showInterstitialAd(){
        // Does nothing when no ad has loaded yet.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }

    }


}
