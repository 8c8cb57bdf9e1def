/*
 * Builds the recent-wallpaper list from two sources: image files bundled under the MainWallpaper
 * asset folder, and wallpaper sets fetched as JSON with BSJson. The asset files are sorted in
 * natural number order and go into listItemRecent at once, with a null slot after each group of
 * five. The adapter is attached to that list immediately. The network callback later appends one
 * entry per online set to the same list and notifies the adapter. The options menu offers share
 * and rate actions through BenkkStudio.
 */
package com.zenralix.drawjujutsu.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.benkkstudio.bsjson.BSJson;
import com.benkkstudio.bsjson.Interface.BSJsonV2Listener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.zenralix.drawjujutsu.R;
import com.zenralix.drawjujutsu.adapter.AdapterWallpaperRecent;
import com.zenralix.drawjujutsu.model.ModelHome;
import com.zenralix.drawjujutsu.utils.BenkkStudio;
import com.zenralix.drawjujutsu.utils.RecyclerViewDecoration;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.regex.Pattern;

public class FragmentRecentWallpaper extends Fragment {
    RecyclerView recyclerView;
    AdapterWallpaperRecent adapterWallpaperRecent;
    /**
     * Shared between the adapter and the network callback, and its null elements are passed to the
     * adapter as they are.
     */
    ArrayList<ModelHome> listItemRecent;
    String jsondat;
    private ProgressBar progressBar;
    @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recent_wallpaper, container, false);

        setHasOptionsMenu(true);

        recyclerView = v.findViewById(R.id.recycler_view);
        progressBar = v.findViewById(R.id.progressBar);
        // A grid with one span lays the items out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        RecyclerViewDecoration itemDec = new
                RecyclerViewDecoration(getActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDec);
            listItemRecent = new ArrayList<ModelHome>();
            try {
                final String[] files = requireActivity().getAssets().list("MainWallpaper");
                // Natural order keeps "wall2.jpg" before "wall10.jpg", where plain string order
                // would put it after.
                Arrays.sort(files, new FilenameComparator());
                for (int i = 0; i < files.length; i++) {
                    Log.e("AEBNK : ", files[i]);
                    // a null entry after every fifth wallpaper
                    if (i % 5 == 0 && i != 0) {
                        listItemRecent.add(null);
                    }
                    // Asset entries carry type 0 and no child links, while the online sets below
                    // carry 1 and their child URLs.
                    listItemRecent.add(new ModelHome(removeExtension(files[i]),files[i], 0,null));

                }


            } catch (IOException e) {
                e.printStackTrace();
            }
            new BSJson.Builder(this.getContext())
                    .setServer("http://content.example/wallpaper.json")
                    .setMethod(0)
                    .setListener(new BSJsonV2Listener() {
                        @Override
                        public void onLoaded(String result) {
                            // The progress bar is hidden on both success and error, so it does not
                            // stay visible once the request answers.
                            progressBar.setVisibility(View.GONE);
                            try{
                                JsonObject obj = JsonParser.parseString(result).getAsJsonObject();
                                // The response must be an object whose "BENKKSTUDIO" array holds
                                // sets. Each set has "wallpaper_title", "wallpaper_url" and a
                                // "child_wallpaper" array of objects with their own
                                // "wallpaper_url".
                                JsonArray wallpaperSets = obj.getAsJsonArray("BENKKSTUDIO");
                                for (int i = 0; i < wallpaperSets.size(); i++) {
                                    JsonObject data_item = wallpaperSets.get(i).getAsJsonObject();
                                    ArrayList<String> childBSLink = new ArrayList<>();
                                    JsonArray array = data_item.getAsJsonArray("child_wallpaper");
                                    Log.d("ABENK : ", array.size() + "");
                                    for (int j = 0; j < array.size(); j++) {
                                        JsonObject childItem = array.get(j).getAsJsonObject();
                                        childBSLink.add(childItem.get("wallpaper_url").getAsString());
                                    }
                                    // Online sets are appended after all asset entries and nulls,
                                    // so they appear at the end of the list.
                                    listItemRecent.add(new ModelHome(data_item.get("wallpaper_title").getAsString(),data_item.get("wallpaper_url").getAsString(), 1, childBSLink));
                                }
                                // The adapter already holds this list, so a change notification is
                                // enough to show the new rows.
                                adapterWallpaperRecent.notifyDataSetChanged();
                            }catch (JsonSyntaxException e){
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(String result) {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(progressBar.getContext(), "error", Toast.LENGTH_SHORT).show();
                            Log.d("abenk : ",result);
                        }
                    })
                    .load();

        // This runs before the request above answers, so the adapter is built with the asset
        // entries first; onLoaded announces the online sets when they arrive.
        setAdapterToListView();

        return v;
    }
    private String removeExtension(String s) {
        // Assumes a four-character extension such as ".jpg", so "wall7.jpg" gives "wall7".
        return s.substring(0, s.length() - 4);
    }
        public void setAdapterToListView() {
            // The adapter is given listItemRecent itself, which lets onLoaded add rows to it
            // later.
            adapterWallpaperRecent = new AdapterWallpaperRecent(getActivity(), listItemRecent);
            recyclerView.setAdapter(adapterWallpaperRecent);
        }


        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            super.onCreateOptionsMenu(menu, inflater);
            inflater.inflate(R.menu.search, menu);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {

            // Share and rate are handled here, and any other item goes to the default handling.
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
    /**
     * Orders file names so that runs of digits compare as numbers instead of as text.
     */
    public final class FilenameComparator implements Comparator<String> {
        /** Splits the filenames into number and non number parts. */
        private final Pattern NUMBERS = Pattern.compile("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)");

        /** Numeric parts are compared by value, other parts lexically. */
        @Override
        public final int compare(String l, String r) {
            // Trivial tests
            if (l == null) {
                // A null name sorts before any other name, and two nulls are equal.
                return r == null ? 0 : -1;
            }
            if (r == null) {
                return +1;
            }
            // Split into number and non number parts
            String[] ls = NUMBERS.split(l);
            // The lookaround pattern splits at every boundary between a digit and a non-digit
            // without removing characters, so "img10.jpg" gives "img", "10" and ".jpg".
            String[] rs = NUMBERS.split(r);
            // Compare the min length parts in common
            for (int i = 0; i < Math.min(ls.length, rs.length); i++) {
                int next = 0;
                // are both numbers?
                if (('0' <= ls[i].charAt(0)) && (ls[i].charAt(0) <= '9')
                        && ('0' <= rs[i].charAt(0)) && (rs[i].charAt(0) <= '9')) {
                    // BigInteger takes digit runs of any length without overflow; "2" against "10"
                    // gives -1 here, so img2 sorts before img10.
                    next = new BigInteger(ls[i]).compareTo(new BigInteger(rs[i]));
                }
                if (next == 0) {
                    // Numbers with equal values but different text, such as "01" and "1", fall
                    // back to string order, and so do parts that are not both numbers.
                    next = ls[i].compareTo(rs[i]);
                }
                if (next != 0) {
                    return next;
                }
            }
            // If we are here, so far the same. So compare the lengths
            return ls.length - rs.length;
        }
    }

}
