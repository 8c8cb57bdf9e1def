package com.zenralix.drawjujutsu.utils;

import com.zenralix.drawjujutsu.model.ModelHome;

import java.util.ArrayList;

/**
 * All fields are static and mutable, so a value set by one screen is seen by every other in the
 * process.
 */
public class Constant {
    // Ad unit ids; the ad classes in stubs/ are stand-ins that serve nothing.
    public static String admob_interstitial = "";
    public static String admob_banner = "";
    public static boolean SHOW_BANNER_DETAIL = true;
    // The online set that ActivityWallpaperDetailOnline shows, at index 0.
    public static ArrayList<ModelHome> arrayListDetail = new ArrayList<>();
}
