/*
 * Holds one favourites row as getFavRow returns it; callers read the stored file name, e.g.
 * "w2.jpg", through getImageUrl.
 */
package com.zenralix.drawjujutsu.model;

/**
 * One row of the favourites table.
 */
public class ItemWallpaperFavourite {
    private int id;
    private String imageUrl;

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
