/*
 * Reports the availability status of a services package and, for some non-success statuses, builds
 * an Intent that lets the user resolve them.
 */
package com.misadex;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

public class PlayServicesHelper {
    /**
     * Set once in the static initializer from PlayServicesUtil.CLIENT_VERSION, and written into
     * every source tag that buildGcoreSource returns.
     */
    public static final int clientVersion;

    public PlayServicesHelper() {
    }

    public int getConnectionStatus(Context context) {
        int status = PlayServicesUtil.getGooglePlayServicesStatus(context);
        // A status that PlayServicesUtil judges user-recoverable is reported as 18; any other
        // status passes through unchanged.
        return PlayServicesUtil.isUserRecoverableError(context, status) ? 18 : status;
    }

    @Nullable
    public Intent getResolutionIntent(Context context, int status, @Nullable String callerId) {
        // Only statuses 1, 2, 3 and 42 produce an intent. Every other status returns null, so
        // callers must check for null.
        switch(status) {
            case 1:
            case 2:
                return IntentBuilder.buildMarketIntent("com.google.android.gms", this.buildGcoreSource(context, callerId));
            case 3:
                return IntentBuilder.buildAppIntent("com.google.android.gms");
            case 42:
                return IntentBuilder.buildPlayStoreIntent();
            default:
                return null;
        }
    }

    /**
     * Builds "gcore_<clientVersion>-<callerId>-<package>-<versionCode>". The dashes are always
     * written, so a missing part leaves an empty slot: with a null context and an empty callerId
     * the result is "gcore_<clientVersion>---".
     */
    public final String buildGcoreSource(@Nullable Context context, @Nullable String callerId) {
        StringBuilder sb = new StringBuilder();
        sb.append("gcore_");
        sb.append(clientVersion);
        sb.append("-");
        if (!TextUtils.isEmpty(callerId)) {
            sb.append(callerId);
        }

        sb.append("-");
        if (context != null) {
            sb.append(context.getPackageName());
        }

        sb.append("-");
        if (context != null) {
            try {
                // If the package lookup fails, the exception is swallowed and the versionCode slot
                // stays empty.
                sb.append(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        return sb.toString();
    }

    static {
        clientVersion = PlayServicesUtil.CLIENT_VERSION;
    }
}
