/*
 * Static storage helpers: a shared small thread pool, a device-protected storage context, and
 * closing a cursor without throwing.
 */
package com.misadex;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class StorageUtils2 {
    public static final ThreadPoolExecutor executor;
    static {
        // Core size 0 means idle threads end after 60 seconds. New threads beyond the first are
        // started only once the 2048-slot queue is full, up to 3. Tasks submitted after that are
        // dropped silently by DiscardPolicy.
        executor = new ThreadPoolExecutor(0, 3, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(2048),
                new ThreadPoolExecutor.DiscardPolicy());
    }



    public static Context getProtectedContext(Context ctx) {
        // On Android N and later, returns a context backed by device-protected storage, which is
        // usable before the user unlocks the device; older versions get the same context back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) return ctx.createDeviceProtectedStorageContext();
        else return ctx;
    }

    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable t) {
                Log.w("StmUt", "close " + t.getClass().getSimpleName());
            }
        }
    }
}
