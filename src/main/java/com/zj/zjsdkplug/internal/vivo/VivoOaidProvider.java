/*
 * Reads the device OAID from a system ContentProvider, after isSupported has checked the Android
 * version and a system property. getOAID queries a content URI decoded from Base64 on each call.
 * It returns the value column of the first row, or null when the provider returns nothing or
 * fails.
 */
package com.zj.zjsdkplug.internal.vivo;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.util.Objects;

import com.zj.zjsdkplug.internal.device.BuildInfo;
import com.zj.zjsdkplug.internal.oaid2.OaidService;
import com.zj.zjsdkplug.internal.rom.RomUtil;
import com.zj.zjsdkplug.internal.util.Logger;

/**
 * vivo 设备 OAID 读取：通过系统 ContentProvider 查询 value 列。
 */
public class VivoOaidProvider implements OaidService {

    public static final String TAG = "VivoDevice";

    public final Context context;

    public VivoOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        // 低于 API 28 视为不支持，否则由系统属性决定
        if (BuildInfo.getSdkInt() < Build.VERSION_CODES.P) return false;
        // A missing property defaults to "0", so the feature counts as unsupported unless the
        // property is exactly "1".
        return RomUtil.getSystemProperty("persist.sys.identifierid.supported", "0").equals("1");
    }

    @Override
    public String getOAID() throws Exception {
        String uriStr = new String(Base64.decode(
                "Y29udGVudDovL2NvbS52aXZvLnZtcy5JZFByb3ZpZGVyL0lkZW50aWZpZXJJZC9PQUlE",
                Base64.NO_WRAP));
        Uri uri = Uri.parse(uriStr);
        try {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                // A null cursor makes requireNonNull throw; that exception, like any other from
                // the query, is caught below and yields null, and the try-with-resources closes
                // the cursor.
                Objects.requireNonNull(cursor).moveToFirst();
                String oaid = readValue(cursor);
                // An empty string and null are both turned into null.
                if (TextUtils.isEmpty(oaid)) {
                    Logger.logInfo("ZjSdk", Logger.formatTag(TAG, "return empty"));
                    return null;
                }
                return oaid;
            }
        } catch (Exception ex) {
            Logger.warnWithStack(TAG, "unknown exception", ex);
            return null;
        }
    }

    @Override
    public String getVaid() {
        // 返回设备标识名
        return TAG;
    }

    /**
     * 读取 cursor 首行的 value 列，读不到时返回空串。
     */
    private String readValue(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex("value");
            // A missing value column gives an index below zero and an empty string, which getOAID
            // maps to null.
            if (columnIndex >= 0) {
                return cursor.getString(columnIndex);
            }
        }
        return "";
    }
}
