/*
 * Static helpers for an in-app web page. They route URLs to payment or messaging apps, other
 * external apps or the browser, check for and launch installed apps, download and install APKs,
 * request location permission, and forward H5 task and reward events to
 * WebPageActivity.invokeCallback as integer-keyed maps. Most launches build implicit ACTION_VIEW
 * intents with no component or selector, some after checking that an activity can resolve them. No
 * state is kept between calls; the request-code constants are the codes passed with
 * startActivityForResult and requestPermissions.
 */
package com.zj.zjsdkplug.internal.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.garlaren.dsp.open.IPDOKDHelper;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.provider.ZjFileProvider;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.device.BuildInfo;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.webpage.WebPageActivity;
import com.zj.zjsdkplug.internal.launcher.AdLauncher;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class WebViewUtils {

    /**
     * Request codes handed to requestPermissions and startActivityForResult; results must be
     * matched against these same values.
     */
    public static final int PERMISSION_REQUEST_CODE = 40003;
    public static final int IMAGE_REQUEST_CODE = 40004;
    public static final int FILE_REQUEST_CODE = 40005;

    public static final String WEB_TAG = "ZJWebView";

    /**
     * Returns true only when PackageManager has info for the package; a missing package, or a null
     * activity or name raising NullPointerException, yields false and a verbose log line.
     */
    public static boolean isPackageInstalled(Activity activity, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            Log.v("ZjSdk", Logger.formatTag("WakeApp", "NameNotFoundException error [" + packageName + "]"));
        }
        return packageInfo != null ? true : false;
    }

    public static void openImageChooser(Activity activity) {
        try {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(i, "Image Chooser"), IMAGE_REQUEST_CODE);
        } catch (Throwable t) {
            Logger.errorWithStack(WEB_TAG, "Image Chooser error", t);
        }
    }

    /**
     * Returns false only for http and https URLs; every other path returns true after trying to
     * handle the URL itself. The checks run in order: finishing activity, then the two app
     * schemes, then web URLs, then any other scheme.
     */
    public static boolean shouldOverrideUrl(final Activity activity, String url) {
        Logger.logChunked("ZjSdk", Logger.formatTag(WEB_TAG, "shouldOverrideUrlLoading: " + url));
        if (activity.isFinishing()) {
            return true;
        }
        // Any URL beginning with "alipay", "alipays:" included, is opened externally. If no app
        // takes it, startActivity throws and a dialog offers to open a fixed download page in the
        // browser.
        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing component and selector keeps the intent implicit, so it resolves by its
                // data and BROWSABLE category alone.
                intent.setComponent(null);
                intent.setSelector(null);
                activity.startActivity(intent);
            } catch (Throwable t) {
                Logger.errorWithStack(WEB_TAG, "open schema [" + url + "] error", t);
                new AlertDialog.Builder(activity)
                        .setMessage("未检测到支付宝客户端，请安装后重试")
                        .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Uri toDownload = Uri.parse(new String(Base64.decode("aHR0cHM6Ly9kLmFsaXBheS5jb20=", Base64.NO_WRAP)));
                                Intent intent = new Intent(Intent.ACTION_VIEW, toDownload);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.setComponent(null);
                                intent.setSelector(null);
                                activity.startActivity(intent);
                            }
                        })
                        .setNegativeButton("返回", null)
                        .show();
            }
            return true;
        }
        // Same external launch as above, but the failure dialog offers only a back button.
        if (url.startsWith("weixin:")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                activity.startActivity(intent);
            } catch (Throwable t) {
                Logger.errorWithStack(WEB_TAG, "open schema [" + url + "] error", t);
                new AlertDialog.Builder(activity)
                        .setMessage("未检测到微信客户端，请安装后重试")
                        .setNegativeButton("返回", null)
                        .show();
            }
            return true;
        }
        if (url.startsWith("https://") || url.startsWith("http://")) {
            return false;
        }
        // try open third party
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            // Unlike the branches above, this one checks first, so an unhandled scheme opens
            // nothing and is still reported as handled.
            if (canResolveIntent(activity, intent)) {
                activity.startActivity(intent);
            }
        } catch (Throwable t) {
            Logger.logThrowable(t);
        }
        return true;
    }

    /**
     * Locale.ROOT keeps %d in ASCII digits on any device locale; for example, version 1.2, code 5
     * and "Mobile" give " ZJSDK/1.2 (5;Mobile)", leading space included.
     */
    public static String ua(String ua) {
        return String.format(Locale.ROOT, " ZJSDK/%s (%d;%s)", ZjSdk.getSdkVersion(null),
                SdkManager.VERSION_CODE, ua);
    }

    /**
     * Builds a launcher in mode 1 and assigns the callback before show(), so events raised while
     * showing can reach it.
     */
    public static void startDownloadWithCallback(SoftReference<Activity> activity, String posId, String userKey, String userSign, EventListener2 callback) {
        AdLauncher launcher = new AdLauncher(activity, posId, userKey, userSign, 1);
        launcher.callback = callback;
        launcher.show();
    }

    /**
     * Identical to the mode 1 variant except that it passes mode 2.
     */
    public static void startDownloadSecondary(SoftReference<Activity> activity, String posId, String userKey, String userSign, EventListener2 callback) {
        AdLauncher launcher = new AdLauncher(activity, posId, userKey, userSign, 2);
        launcher.callback = callback;
        launcher.show();
    }

    /**
     * Uses the four-argument constructor with placementId, userId and null, so no sign value is
     * passed.
     */
    public static void startDownloadSimple(SoftReference<Activity> activity, String userId, String placementId, EventListener2 callback) {
        AdLauncher launcher = new AdLauncher(activity, placementId, userId, null);
        launcher.callback = callback;
        launcher.show();
    }

    /**
     * Passes userSign, userKey and posId to the four-argument constructor in that order.
     */
    public static void startDownloadReversed(SoftReference<Activity> activity, String userKey, String posId, String userSign, EventListener2 callback) {
        AdLauncher launcher = new AdLauncher(activity, userSign, userKey, posId);
        launcher.callback = callback;
        launcher.show();
    }

    /**
     * Passes arg, placementId and userId to the four-argument constructor in that order.
     */
    public static void startDownloadSwapped(SoftReference<Activity> activity, String placementId, String userId, String arg, EventListener2 callback) {
        AdLauncher launcher = new AdLauncher(activity, arg, placementId, userId);
        launcher.callback = callback;
        launcher.show();
    }

    /**
     * A null or blank URL does nothing. Otherwise it starts without a resolvability check, so an
     * unhandled scheme throws ActivityNotFoundException to the caller.
     */
    public static void openUrl(Activity activity, String url) {
        if (StringUtils.isNotBlank(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            activity.startActivity(intent);
        }
    }

    /**
     * Does nothing for a package that is not installed. Without an activity class it uses the
     * package's launch intent, skipping a null one; with a class it starts that component directly
     * via ACTION_MAIN.
     */
    public static void launchApp(Activity activity, String packageName, String activityClass) {
        if (isPackageInstalled(activity, packageName)) {
            if (TextUtils.isEmpty(activityClass)) {
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent != null) {
                    activity.startActivity(intent);
                }
            } else {
                final Intent i = new Intent(Intent.ACTION_MAIN);
                i.setComponent(new ComponentName(packageName, activityClass));
                activity.startActivity(i);
            }
        }
    }

    public static void openDownload(Activity a, String fileName, String url, EventListener2 callback) {
        downloadApkWithProgress(a, fileName, url, callback);
    }

    public static void downloadApkWithProgress(final Activity activity, final String fileName, String url, final EventListener2 callback) {
        // the download helper is optional at runtime
        try {
            // Returning here sends no event to the callback, so the caller is not told that the
            // download never started.
            Class.forName("com.garlaren.dsp.open.IPDOKDHelper");
        } catch (ClassNotFoundException e) {
            return;
        }
        // Downloads go into a ZJDownload folder under the app's cache directory.
        final String downloadDir = activity.getCacheDir() + File.separator + "ZJDownload";
        // Rejects names that resolve outside the folder: "../x.apk" becomes cache/x.apk and fails
        // the check, so nothing is downloaded and no callback fires.
        if (!isInsideDir(new File(downloadDir), new File(downloadDir + File.separator + fileName))) {
            Log.v("ZjSdk", Logger.formatTag("ZJDownload", "invalid file name [" + fileName + "]"));
            return;
        }
        IPDOKDHelper.newTask(url, downloadDir, fileName, new IPDOKDHelper.DownloadListener() {
            @Override
            public void onProgress(int progress) {
                Log.v("ZjSdk", Logger.formatTag("ZJDownload", "onProgress:" + progress));
            }

            @Override
            public void onStart() {
                Log.v("ZjSdk", Logger.formatTag("ZJDownload", "onStart"));
            }

            @Override
            public void onSuccess() {
                Log.v("ZjSdk", Logger.formatTag("ZJDownload", "onSuccess"));
                // Success installs from the same path the file was written to; only failure
                // reaches the callback, as "apkDownloadFailure" with the helper's message.
                installApk(activity, downloadDir + File.separator + fileName);
            }

            @Override
            public void onFailure(String message) {
                Log.v("ZjSdk", Logger.formatTag("ZJDownload", "onFailure:" + message));
                callback.onEvent("apkDownloadFailure", message);
            }
        });
    }

    /**
     * Canonical paths resolve "." and ".." before comparison. Appending the separator to the base
     * stops a sibling such as ZJDownload2 from matching by prefix. The directory itself also
     * counts as inside, and an IOException gives false.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            final String base = dir.getCanonicalPath();
            final String path = file.getCanonicalPath();
            return path.equals(base) || path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public static void installApk(Context context, String apkPath) {
        // A null Uri from the file provider means no install is attempted; only a log line is
        // written.
        final Uri uri = ZjFileProvider.getFileUri(context, new File(apkPath));
        if (uri != null) {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            // From N onward the intent grants read access to the provider Uri; below N it sets
            // only NEW_TASK, and the two flags are never combined.
            if (BuildInfo.getSdkInt() >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            try {
                context.startActivity(intent);
            } catch (Throwable t) {
                Logger.logThrowable(t);
            }
        } else {
            Logger.logChunked("ZjSdk", Logger.formatTag("install", "parse apk uri error"));
        }
    }

    @SuppressLint("NewApi")
    public static boolean requestLocationPermission(Activity activity) {
        // Below M permissions are granted at install time, so true is returned with no prompt.
        if (BuildInfo.getSdkInt() < Build.VERSION_CODES.M) {
            return true;
        }
        ArrayList<String> permissions = new ArrayList<>();
        if (activity != null && !activity.isFinishing()) {
            if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            // True means both location permissions are already held. False means a request was
            // issued, and its result arrives asynchronously under PERMISSION_REQUEST_CODE.
            if (permissions.isEmpty()) {
                return true;
            } else {
                String[] permissionArray = new String[permissions.size()];
                permissions.toArray(permissionArray);
                activity.requestPermissions(permissionArray, PERMISSION_REQUEST_CODE);
                return false;
            }
        } else {
            // A null or finishing activity is a precondition failure, thrown rather than returned
            // as false.
            throw new NullPointerException("activity not available");
        }
    }

    /**
     * Hands a download URL to any external app that can view it. When none resolves it shows a
     * toast on the UI thread, unless the activity is finishing; every throwable is only logged.
     */
    public static void handleDownloadStart(final Activity activity, String downloadUrl) {
        Logger.logChunked("ZjSdk", Logger.formatTag(WEB_TAG, "onDownloadStart:" + downloadUrl));
        try {
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(downloadUrl));
            intent.setComponent(null);
            intent.setSelector(null);
            if (canResolveIntent(activity, intent)) {
                activity.startActivity(intent);
            } else if (!activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "拉起第三方浏览器失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Throwable t) {
            Logger.logThrowable(t);
        }
    }

    /**
     * Returns false on the first DENIED entry; an empty array counts as all granted.
     */
    public static boolean allGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    public static boolean canResolveIntent(Context context, Intent i) {
        try {
            PackageManager pm = context.getPackageManager();
            // MATCH_DEFAULT_ONLY counts only activities declaring CATEGORY_DEFAULT, the ones an
            // implicit startActivity can launch. An empty list or any throwable gives false.
            final List<ResolveInfo> matches = pm.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
            if (!matches.isEmpty()) {
                Logger.logChunked("ZjSdk", Logger.formatTag(WEB_TAG, "intent [" + i + "] matched: " + matches.size()));
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * A null stream returns null. It reads 1024-byte chunks until -1 and decodes each with the
     * platform default charset; it does not close the stream, which stays the caller's to close.
     */
    public static String readStream(InputStream is) throws IOException {
        if (is == null) {
            return null;
        }
        final StringBuilder sb = new StringBuilder();
        final byte[] buffer = new byte[1024];
        int readCount;
        while ((readCount = is.read(buffer)) != -1) {
            sb.append(new String(buffer, 0, readCount));
        }
        return sb.toString();
    }

    public static void reportTaskStart(String targetKey) {
        // Reports kind 2 with no data map.
        WebPageActivity.invokeCallback(targetKey, 2, null);
    }

    public static void reportAction(String targetKey, int action) {
        // Kind 3 event: key 51 holds 101 and key 52 the action value.
        final HashMap<Integer, Object> reported = new HashMap<>();
        reported.put(51, 101);
        reported.put(52, action);
        WebPageActivity.invokeCallback(targetKey, 3, reported);
    }

    /**
     * 上报H5任务上报类型
     */
    public static void reportTaskType(String targetKey, String taskType) {
        // A null or empty type returns without reporting anything.
        if(TextUtils.isEmpty(taskType)){
            return;
        }
        final HashMap<Integer, Object> reported = new HashMap<>();
        int mainAction;
        // Known types map to codes 104 to 109, so "joinGame" gives 51=108. Any other type gives
        // 51=110 and also sends the raw string under key 54, so "custom" sends {51=110,
        // 54="custom"}.
        switch (taskType) {
            case "stay60s":
                mainAction = 107;
                break;
            case "taskSignIn":
                mainAction = 109;
                break;
            case "joinGame":
                mainAction = 108;
                break;
            case "joinGuessingIdioms":
                mainAction = 106;
                break;
            case "joinSurvey":
                mainAction = 105;
                break;
            case "joinLottery":
                mainAction = 104;
                break;
            default:
                mainAction = 110;
                reported.put(54, taskType);
                break;
        }
        reported.put(51, mainAction);
        WebPageActivity.invokeCallback(targetKey, 3, reported);
    }

    public static void reportH5Reward(String targetKey, int rewardCount) {
        // Kind 3 event: key 51 holds 102 and key 52 the reward count.
        final HashMap<Integer, Object> reported = new HashMap<>();
        reported.put(51, 102);
        reported.put(52, rewardCount);
        WebPageActivity.invokeCallback(targetKey, 3, reported);
    }

    public static void reportH5RewardStay(String targetKey, int seconds) {
        // Kind 3 event: key 51 holds 103 and key 53 the seconds, not key 52 as in the reward
        // report.
        final HashMap<Integer, Object> reported = new HashMap<>();
        reported.put(51, 103);
        reported.put(53, seconds);
        WebPageActivity.invokeCallback(targetKey, 3, reported);
    }
}
