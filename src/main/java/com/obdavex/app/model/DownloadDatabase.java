/*
 * Keeps one row per download url in an SQLite table, opened through a single process-wide instance
 * built on the application context. Reads return DownloadInfo objects. insertInfo and updateInfo
 * write a whole row and replace any row with the same url, while updateStatus changes only the
 * finished flag of a row that already exists.
 */
package com.obdavex.app.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obdavex.app.entity.DownloadInfo;

/**
 * Download records, one row per url.
 */
public class DownloadDatabase extends SQLiteOpenHelper {

    private static final String TABLE = "download_info";
    private static DownloadDatabase instance;

    private DownloadDatabase(Context context) {
        super(context, "download.db", null, 1);
    }

    public static synchronized DownloadDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the caller's, so the single instance does
            // not hold on to an Activity.
            instance = new DownloadDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // url is the primary key, and that is what makes updateInfo's replace-on-conflict work per
        // url.
        db.execSQL("CREATE TABLE " + TABLE + " (url TEXT PRIMARY KEY, file_name TEXT,"
                + " last_modified INTEGER, file_size INTEGER, suffix TEXT, finished INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The url's record, or an empty DownloadInfo when there is none.
     */
    public DownloadInfo queryInfo(String url) {
        DownloadInfo info = new DownloadInfo();
        Cursor c = getReadableDatabase().query(TABLE,
                new String[]{"file_name", "last_modified", "file_size", "suffix", "finished"},
                "url=?", new String[]{url}, null, null, null);
        // With no row, the returned DownloadInfo keeps its defaults: null url and strings, zeros,
        // and finished false.
        if (c.moveToFirst()) {
            info.setUrl(url);
            info.setFileName(c.getString(0));
            info.setLastModified(c.getLong(1));
            info.setFileSize(c.getLong(2));
            info.setSuffix(c.getString(3));
            // Only the stored value 1 counts as finished.
            info.setFinished(c.getInt(4) == 1);
        }
        c.close();
        return info;
    }

    public boolean hasRecord(String url) {
        // Because url is the primary key, the count is always 0 or 1.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, "url=?", new String[]{url}) > 0;
    }

    public void insertInfo(DownloadInfo info) {
        // updateInfo takes finished before url and suffix, so the arguments are reordered here.
        updateInfo(info.getFileName(), info.getLastModified(), info.getFileSize(),
                info.isFinished() ? 1 : 0, info.getUrl(), info.getSuffix());
    }

    /**
     * Writes the url's whole record: replaces its row, or inserts one when there is none yet.
     */
    public void updateInfo(String fileName, long lastModified, long fileSize, int finished, String url, String suffix) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("file_name", fileName);
        values.put("last_modified", lastModified);
        values.put("file_size", fileSize);
        values.put("suffix", suffix);
        values.put("finished", finished);
        // CONFLICT_REPLACE deletes the existing row with this url and inserts the new one, so any
        // column not given would not survive; all six columns are given here.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateStatus(int finished, String url) {
        ContentValues values = new ContentValues();
        values.put("finished", finished);
        // For a url with no row this updates nothing; it never creates one.
        getWritableDatabase().update(TABLE, values, "url=?", new String[]{url});
    }
}
