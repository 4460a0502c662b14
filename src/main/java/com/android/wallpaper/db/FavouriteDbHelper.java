/*
 * One table maps a wallpaper id to the whole Wallpaper as Gson JSON. setFavourite inserts or
 * replaces a row, or deletes it by id, and isFavourite checks whether the row exists.
 * getListWallpaperFavourited parses every row back into a Wallpaper. All callers share one
 * instance built on the application context.
 */
package com.android.wallpaper.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.wallpaper.model.Wallpaper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourited wallpapers, each kept whole as JSON so the favourites screen needs no server.
 */
public class FavouriteDbHelper extends SQLiteOpenHelper {
    /**
     * The instance is built lazily on the application context, so it holds no activity.
     * getInstance is synchronized so that two threads cannot make two helpers.
     */
    private static FavouriteDbHelper instance;
    private final Gson gson = new Gson();

    public static synchronized FavouriteDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new FavouriteDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    private FavouriteDbHelper(Context context) {
        super(context, "favourites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key, so a wallpaper is stored at most once.
        db.execSQL("CREATE TABLE favourite (id INTEGER PRIMARY KEY, wallpaper TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<Wallpaper> getListWallpaperFavourited() {
        List<Wallpaper> wallpapers = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("favourite", new String[]{"wallpaper"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            // No sort order is requested, so rows come back in whatever order the query returns
            // them.
            wallpapers.add(gson.fromJson(cursor.getString(0), Wallpaper.class));
        }
        cursor.close();
        return wallpapers;
    }

    public boolean isFavourite(int id) {
        Cursor cursor = getReadableDatabase().query("favourite", new String[]{"id"}, "id = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }

    public void setFavourite(Wallpaper wallpaper, boolean favourite) {
        if (favourite) {
            ContentValues values = new ContentValues();
            values.put("id", wallpaper.getId());
            values.put("wallpaper", gson.toJson(wallpaper));
            // CONFLICT_REPLACE makes a second mark overwrite the stored JSON with the current one
            // rather than fail on the key.
            getWritableDatabase().insertWithOnConflict("favourite", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } else {
            // Deleting an id that is not stored changes nothing.
            getWritableDatabase().delete("favourite", "id = ?", new String[]{String.valueOf(wallpaper.getId())});
        }
    }
}
