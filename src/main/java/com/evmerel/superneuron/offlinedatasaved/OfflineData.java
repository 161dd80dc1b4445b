package com.evmerel.superneuron.offlinedatasaved;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONException;

/**
 * Queue of requests that could not reach the server (game scores saved while offline). Each row
 * holds the JSON body, the URL it was meant for and a type tag. The home screen reads them all
 * with getalldata() (the JSON is column 1), sends them in one request and then calls removeAll().
 */
public class OfflineData extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "offline_data.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "offline_data";
    private static final String COL_ID = "id";
    private static final String COL_DATA = "data";
    private static final String COL_URL = "url";
    private static final String COL_TYPE = "type";

    public OfflineData(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COL_DATA + " TEXT, " + COL_URL + " TEXT, " + COL_TYPE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Declares JSONException because every caller builds the JSON body in the same try.
     */
    public void insertdata(String data, String url, String type) throws JSONException {
        ContentValues values = new ContentValues();
        values.put(COL_DATA, data);
        values.put(COL_URL, url);
        values.put(COL_TYPE, type);
        getWritableDatabase().insert(TABLE_NAME, null, values);
    }

    /**
     * All queued rows in the order they were added: id, data (JSON), url, type.
     */
    public Cursor getalldata() {
        return getReadableDatabase().query(TABLE_NAME, new String[]{COL_ID, COL_DATA, COL_URL, COL_TYPE},
                null, null, null, null, COL_ID);
    }

    public void removeAll() {
        getWritableDatabase().delete(TABLE_NAME, null, null);
    }
}
