/*
 * Reads a device OAID from a system content provider and reports it through an IdCallback.
 * isSupported requires API level 28 or higher and a system property equal to "1". fetchOaid
 * queries the provider and passes a non-empty value column to onResult. It calls onFailure when
 * the query, the cursor or the value fails.
 */
package com.misadex;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import java.util.Objects;

public final class OaidHelper implements IdProvider {
    public final Context context;

    public OaidHelper(Context context2) {
        this.context = context2;
    }

    @Override
    public final void fetchOaid(IdCallback callback) {
        // With a null context, neither callback is ever called.
        if (context != null) {
            Uri parse = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
            try {
                Cursor query = context.getContentResolver().query(parse, null, null, null, null);
                try {
                    // A null cursor throws here, and that path ends in onFailure.
                    Objects.requireNonNull(query).moveToFirst();
                    String string = query.getString(query.getColumnIndex("value"));
                    if (string == null || string.length() == 0) {
                        // A null or empty value counts as failure, not as a result.
                        throw new OaidException("OAID query failed");
                    }
                    callback.onResult(string);
                } catch (Throwable th) {
                    if (query != null) {
                        try {
                            query.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                    }
                    throw th;
                }
                query.close();
            } catch (Exception e) {
                callback.onFailure();
            }
        }
    }

    @Override
    public final boolean isSupported() {
        if (Build.VERSION.SDK_INT < 28) {
            return false;
        }
        // The default "0" means a missing property reads as unsupported.
        return SystemPropertyReader.get("persist.sys.identifierid.supported", "0").equals("1");
    }
}
