/*
 * Wraps one SQLite table of trip points: the table is created when the database is first opened,
 * each insert appends one point, getTrack reads them back in insertion order and deleteTrack
 * empties the table. Coordinates are stored in TEXT columns, so readers convert them back
 * themselves. Each call opens the database through the helper, which reuses its cached connection.
 */
package com.syrovo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syrovo.model.Track;

/**
 * SQLite store of the points driven during a trip (table "track": id, latitude, longitude).
 */
public class DBHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "syrovo_track.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_TRACK = "track";
    private static final String KEY_ID = "id";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";

    public DBHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids only ever grow and are not reused after deleteTrack, so ordering by id
        // gives insertion order.
        db.execSQL("CREATE TABLE " + TABLE_TRACK + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_LATITUDE + " TEXT, " + KEY_LONGITUDE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any schema upgrade drops every stored point before the table is recreated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TRACK);
        onCreate(db);
    }

    public void insertTrackEntry(Track track) {
        ContentValues values = new ContentValues();
        values.put(KEY_LATITUDE, track.getLatitiude());
        values.put(KEY_LONGITUDE, track.getLongitud());
        getWritableDatabase().insert(TABLE_TRACK, null, values);
    }

    public void deleteTrack() {
        // A null where clause deletes every row.
        getWritableDatabase().delete(TABLE_TRACK, null, null);
    }

    /**
     * All rows, oldest first. The caller closes the cursor.
     */
    public Cursor getTrack() {
        return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_TRACK + " ORDER BY " + KEY_ID, null);
    }
}
