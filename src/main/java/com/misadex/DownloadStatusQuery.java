/*
 * Looks up one download by its id in the Android DownloadManager and returns its progress or a
 * single int column from its row. Each lookup opens its own cursor and closes it in a finally
 * block, so no cursor stays open after a call returns, even when reading a column throws.
 */
package com.misadex;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

public class DownloadStatusQuery {
    public DownloadManager downloadManager;
    public static final Uri MY_DOWNLOADS_URI = Uri.parse("content://downloads/my_downloads");

    public DownloadStatusQuery(DownloadManager dm) {
        this.downloadManager = dm;
    }

    /**
     * Returns {bytes downloaded so far, total bytes, status}. The defaults -1, -1, 0 stay in place
     * when no row matches the id, so an unknown download gives [-1, -1, 0].
     */
    public int[] getProgress(long downloadId) {
        int[] bytesAndStatus = new int[] { -1, -1, 0 };
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);

        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }

    /**
     * Reads the named column from the first matching row as an int. Returns -1 when the query
     * returns null or no row.
     */
    public final int getColumnValue(long id, String column){
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        Cursor cursor = null;
        int value = -1;
        try {
            cursor = downloadManager.query(query);
            if(cursor != null && cursor.moveToFirst()){
                value = cursor.getInt(cursor.getColumnIndex(column));
            }
        }finally {
            if (cursor!=null){
                cursor.close();
            }
        }
        return value;
    }

    /**
     * The result is one of DownloadManager's STATUS_ constants, or -1 when the id has no row.
     */
    public int getStatus(long downloadId) {
        return getColumnValue(downloadId, DownloadManager.COLUMN_STATUS);
    }
}
