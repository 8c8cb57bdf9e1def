/*
 * Stores favourite wallpapers in one SQLite table of auto-numbered ids and image file names.
 * Callers add or remove a favourite by the ModelHome's home_url, and check whether a name is
 * stored with getFavRow. getAllData reads every row back as a ModelHome entry. The nested
 * DatabaseManager enum keeps one shared open connection, and the favourite screen sets its closed
 * flag on resume and pause.
 */
package com.zenralix.drawjujutsu.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenralix.drawjujutsu.model.ItemWallpaperFavourite;
import com.zenralix.drawjujutsu.model.ModelHome;

import java.util.ArrayList;
import java.util.List;

public class WallpaperDatabaseHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "favourite_wallpaper";
    private static final String TABLE_NAME = "tbl_favorite_wallpaper";
    private static final String KEY_ID = "id";
    private static final String KEY_IMAGE_URL = "imageName";

    public WallpaperDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE " + TABLE_NAME + "(" +
                KEY_ID + " INTEGER PRIMARY KEY," +
                KEY_IMAGE_URL + " TEXT" +
                ")";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and every stored favourite, then recreates the table
        // empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public void AddtoFavorite(ModelHome modelHome) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Nothing makes imageName unique, so adding the same name twice stores two rows, and
        // RemoveFav later deletes both.
        values.put(KEY_IMAGE_URL, modelHome.home_url);
        db.insert(TABLE_NAME, null, values);
        db.close(); // Closing database connection
    }

    public ArrayList<ModelHome> getAllData() {
        ArrayList<ModelHome> modelHomes = new ArrayList<ModelHome>();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " ORDER BY " + KEY_ID + " ASC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // Column 1 is imageName, so "wall3.jpg" becomes a ModelHome built from "wall3",
                // "wall3.jpg", 0 and null, the same shape FragmentRecentWallpaper builds for asset
                // files.
                ModelHome modelHome = new ModelHome(removeExtension(cursor.getString(1)),cursor.getString(1), 0,null);
                modelHomes.add(modelHome);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return modelHomes;
    }
    /**
     * Drops the last four characters, which assumes a dot and a three-letter extension; a name
     * shorter than four characters makes substring throw.
     */
    private String removeExtension(String s) {
        return s.substring(0, s.length() - 4);
    }
    public List<ItemWallpaperFavourite> getFavRow(String name) {
        List<ItemWallpaperFavourite> favourites = new ArrayList<ItemWallpaperFavourite>();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE " + KEY_IMAGE_URL + "=?";
        SQLiteDatabase db = this.getWritableDatabase();
        // The name is bound as a query argument, and an empty result list means it is not a
        // favourite.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(name)});
        if (cursor.moveToFirst()) {
            do {
                ItemWallpaperFavourite favourite = new ItemWallpaperFavourite();
                favourite.setId(Integer.parseInt(cursor.getString(0)));
                favourite.setImageUrl(cursor.getString(1));
                favourites.add(favourite);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return favourites;
    }

    public void RemoveFav(ModelHome modelHome) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, KEY_IMAGE_URL + " = ?", new String[]{String.valueOf(modelHome.home_url)});
        db.close();
    }

    /**
     * The single INSTANCE is shared by every caller, and isDbClosed starts true so the first init
     * opens a connection.
     */
    public enum DatabaseManager {
        INSTANCE;
        WallpaperDatabaseHelper dbHelper;
        private boolean isDbClosed = true;
        private SQLiteDatabase db = null;

        public void init(Context context) {
            // Each call builds a new helper, but a connection is opened only while the flag says
            // closed, so a second init leaves the existing db open.
            dbHelper = new WallpaperDatabaseHelper(context);
            if (isDbClosed) {
                isDbClosed = false;
                db = dbHelper.getWritableDatabase();
            }
        }

        public boolean isDatabaseClosed() {
            return isDbClosed;
        }

        public void closeDatabase() {
            if (!isDbClosed) {
                if (db != null) {
                    // The flag is set here, so isDatabaseClosed reports true once the connection
                    // and its helper are closed.
                    isDbClosed = true;
                    db.close();
                    dbHelper.close();
                }
            }
        }
    }
}
