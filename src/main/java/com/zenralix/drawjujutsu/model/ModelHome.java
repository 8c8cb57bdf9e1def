package com.zenralix.drawjujutsu.model;

import java.util.ArrayList;

/**
 * One list entry: type 0 names an image in the MainWallpaper assets, type 1 is an online set whose
 * child_wallpaper holds the URLs of its images.
 */
public class ModelHome {
    public String home_title;
    /**
     * For type 0 this is the asset file name, such as "w5.jpg", and child_wallpaper is then null.
     */
    public String home_url;
    public int type;
    public ArrayList<String> child_wallpaper;

    public ModelHome(String home_title, String home_url, int type, ArrayList<String> child_wallpaper) {
        this.home_title = home_title;
        this.home_url = home_url;
        this.type = type;
        this.child_wallpaper = child_wallpaper;
    }
}
