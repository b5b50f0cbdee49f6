/*
 * Keeps a short history of Location objects, stored as JSON text with an int type, in an SQLite
 * file loc.db3 inside the app's cache dir. Each method opens the file, creates the table if it is
 * missing, does its work and closes the file, so no connection stays open between calls.
 * saveLocationHistory moves a repeated location to the newest position and trims the table.
 * queryLocationHistory reads back the newest entries of one type.
 */
package com.welrora.farmingcloud.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welrora.farmingcloud.App;
import com.welrora.farmingcloud.model.Location;

import java.util.ArrayList;

public class LocationHistoryDb {
    /**
     * Taken from the application's cache dir, not from the constructor's context.
     */
    private final String cacheDirPath;

    private static LocationHistoryDb instance;

    private static final String createTableSql = "CREATE TABLE IF NOT EXISTS location_history " +
            "(_id integer primary key autoincrement," +
            "location TEXT,type int(1)," +
            "time TIMESTAMP DEFAULT CURRENT_TIMESTAMP )";

    public LocationHistoryDb(Context context) {
        cacheDirPath = App.getInstance().getCacheDir().getAbsolutePath();
    }

    public static LocationHistoryDb getInstance(Context context) {
        if (instance == null) {
            // Locks on AppPreferences.class, the same monitor that AppPreferences.getInstance
            // uses.
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new LocationHistoryDb(context);
                }
            }
        }
        return instance;
    }

    public ArrayList<Location> queryLocationHistory(int type) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(cacheDirPath + "/" + "loc.db3", null);
        // The table is created by whichever of query and save runs first.
        db.execSQL(createTableSql);
        // type is an int, so concatenating it into the SQL adds only digits. The query returns at
        // most 6 rows, newest first, while saves keep up to 10 rows in total across all types.
        Cursor cursor = db.rawQuery("select * from location_history where type = " + type
                + " order by time desc limit 6", null);
        String time = "";
        ArrayList<Location> result = new ArrayList<>();
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                time = cursor.getString(cursor.getColumnIndex("time"));
                // Each row's JSON is parsed back into a Location, and the list keeps the
                // newest-first order.
                Location historyLocationLevel = JsonUtils.fromJson(cursor.getString(cursor.getColumnIndex("location")), Location.class);
                result.add(historyLocationLevel);
            }
        }
        cursor.close();
        db.close();
        return result;
    }

    public void saveLocationHistory(int type, Location subLocInfo) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(cacheDirPath + "/" + "loc.db3", null);
        String info = JsonUtils.toJson(subLocInfo);
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("location", info);
        db.execSQL(createTableSql);
        // 去掉相同地点的旧记录
        db.execSQL("delete from location_history where location = ?", new Object[]{info});
        db.insert("location_history", null, values);
        //保证最多10条记录
        db.delete("location_history", "ROWID NOT IN (SELECT ROWID FROM location_history ORDER BY time desc LIMIT 10)", null);
        db.close();
    }
}
