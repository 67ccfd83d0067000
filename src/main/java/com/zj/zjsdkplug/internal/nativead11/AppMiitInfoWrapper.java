/*
 * Copies app compliance details from the SDK's app info object into a ZJNativeAd.ComplianceInfo.
 * Each getter sits in its own try, so a failing getter leaves only that field unset.
 * getAppPermissions downloads the JSON at permissionsUrl on a new thread and parses it with
 * parsePermissions into a list of Permission objects. The result is posted to the main thread.
 */
package com.zj.zjsdkplug.internal.nativead11;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 封装应用的合规信息类.
 *
 * <p>将优量汇渠道的 {@link NativeUnifiedADAppMiitInfo} 封装为 {@link ZJNativeAd.ComplianceInfo}.
 */
public class AppMiitInfoWrapper extends ZJNativeAd.ComplianceInfo {

    /**
     * The permission link is held here for getAppPermissions, separately from appPermissionsUrl,
     * which stays empty.
     */
    public String permissionsUrl;

    public AppMiitInfoWrapper(NativeUnifiedADAppMiitInfo appMiitInfo) {
        // 应用名称
        try {
            this.appName = appMiitInfo.getAppName();
        } catch (Throwable ignore) {
        }
        // 应用版本号
        try {
            this.appVersion = appMiitInfo.getVersionName();
        } catch (Throwable ignore) {
        }
        // 应用包名
        this.appPackageName = "";
        // 开发者名称
        try {
            this.appDeveloperName = appMiitInfo.getAuthorName();
        } catch (Throwable ignore) {
        }
        // 隐私协议URL
        try {
            this.appPrivacyUrl = appMiitInfo.getPrivacyAgreement();
        } catch (Throwable ignore) {
        }
        // 应用功能介绍
        try {
            this.appFunctionDescUrl = appMiitInfo.getDescriptionUrl();
        } catch (Throwable ignore) {
        }
        // 应用包大小
        try {
            this.packageSizeBytes = appMiitInfo.getPackageSizeBytes();
        } catch (Throwable ignore) {
        }
        // icp备案号
        try {
            this.icpNumber = appMiitInfo.getIcpNumber();
        } catch (Throwable ignore) {
        }
        // 获取应用权限跳转url
        try {
            this.permissionsUrl = appMiitInfo.getPermissionsUrl();
        } catch (Throwable ignore) {
        }
        // 应用权限界面Url
        this.appPermissionsUrl = "";
        // 适用年龄
        try {
            suitableAge = appMiitInfo.getSuitableAge();
        } catch (Throwable ignore) {
        }
        // icp信息跳转 url
        try {
            this.icpInfoUrl = appMiitInfo.getIcpInfoUrl();
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void getAppPermissions(final PermissionsCallback callback) {
        // A null or empty URL answers null at once on the caller's thread, with no network access.
        if (TextUtils.isEmpty(permissionsUrl)) {
            if (callback != null) {
                callback.callback(null);
            }
            return;
        }
        // Each call starts a new thread and fetches again; nothing is cached.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final InputStreamReader isr = openStream();
                    final BufferedReader reader = new BufferedReader(isr);
                    final StringBuilder stringBuilder = new StringBuilder();

                    String line;
                    // readLine strips line breaks, so the lines are joined directly, which does
                    // not change JSON content.
                    while ((line = reader.readLine()) != null) {
                        stringBuilder.append(line);
                    }

                    reader.close();
                    isr.close();

                    // Parse errors never reach the catch below, because parsePermissions swallows
                    // them and returns what it collected.
                    final List<Permission> list = parsePermissions(stringBuilder.toString());

                    // Posting to the main looper delivers successful results on the UI thread.
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.callback(list);
                            }
                        }
                    });
                } catch (Throwable e) {
                    Log.w("ZjSdk", e);
                    // On a network or read failure the callback runs on this worker thread, not on
                    // the main thread.
                    if (callback != null) {
                        callback.callback(null);
                    }
                }
            }

            private InputStreamReader openStream() throws IOException {
                final URL url = new URL(permissionsUrl);
                final URLConnection urlConnection = url.openConnection();
                // A URL whose scheme does not give an HttpURLConnection fails this cast; run
                // catches it and answers null.
                final HttpURLConnection con = (HttpURLConnection) urlConnection;
                con.setRequestMethod("GET");
                // Read and connect timeouts are each 5000 ms.
                con.setReadTimeout(5 * 1000);
                con.setConnectTimeout(5 * 1000);
                con.connect();
                return new InputStreamReader(con.getInputStream());
            }
        }).start();
    }

    /**
     * Each top-level key becomes one Permission, e.g. {"CAMERA":{"title":"Camera","desc":"take
     * photos","level":2}} gives Permission("CAMERA","take photos","Camera",2); missing fields
     * default to "" and 0. Invalid JSON gives an empty list, and a key whose value is not an
     * object stops the loop, keeping the entries parsed so far. The result is never null.
     */
    public static List<Permission> parsePermissions(String permissionJson) {
        final List<Permission> list = new ArrayList<>();
        try {
            final JSONObject json = new JSONObject(permissionJson);
            final Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                final JSONObject item = json.getJSONObject(key);
                final Permission permission = new Permission(
                        key,
                        item.optString("desc", ""),
                        item.optString("title", ""),
                        item.optInt("level", 0));
                list.add(permission);
            }
        } catch (Throwable ignored) {
        }
        return list;
    }

    /**
     * Returns the same list as parsePermissions, typed as a raw List.
     */
    public static List parsePermissionUrls(String permissionJson) {
        return parsePermissions(permissionJson);
    }
}
