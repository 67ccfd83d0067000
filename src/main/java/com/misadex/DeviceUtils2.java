/*
 * Static helpers that use the caller's context, or app() where none is passed, and keep no state
 * beyond one compiled pattern. The size helpers delegate to DensityUtils, so dp rounding is
 * decided in one place. Every name in the server-value section ends in MyCrpty's server cipher.
 * The remaining methods are direct calls into Android services or intents; where a service is
 * fetched through getSystemService, a null result is checked before use.
 */
package com.misadex;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.NotificationManagerCompat;

import com.dorrerel.http.MyCrpty;
import com.obdario.pushlib.DeviceUtils;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Device and screen helpers: sizes (through DensityUtils), clipboard, keyboard, installed apps,
 * system settings pages, lock-screen and wake flags, the camera intent, and the server's encrypted
 * ids and urls (MyCrpty's server cipher).
 */
public class DeviceUtils2 {

    /**
     * Matches digits with an optional fraction and no sign. So "-3.5" yields "3.5", and "7."
     * yields "7" because the dot needs a digit after it.
     */
    private static final Pattern DECIMAL = Pattern.compile("\\d+(\\.\\d+)?");

    /**
     * AppEnv.appContext is preferred; ApplicationBase.instance is used while that is null.
     */
    private static Context app() {
        return AppEnv.appContext != null ? AppEnv.appContext : com.obdario.control.init.ApplicationBase.instance;
    }

    // ---- sizes --------------------------------------------------------------------------------

    public static int dpToPx(Context context, float dp) { return DensityUtils.dp2px(context, dp); }

    public static int dpToPx(Context context, int dp) { return DensityUtils.dp2px(context, (float) dp); }

    public static int dp2px(Context context, float dp) { return DensityUtils.dp2px(context, dp); }

    public static int dp2px(Context context, int dp) { return DensityUtils.dp2px(context, (float) dp); }

    public static int dip2px(Context context, float dp) { return DensityUtils.dp2px(context, dp); }

    public static int dip2px(Context context, int dp) { return DensityUtils.dp2px(context, (float) dp); }

    public static int spToPx(Context context, float sp) { return DensityUtils.spToPx(context, sp); }

    public static int spToPx(Context context, int sp) { return DensityUtils.spToPx(context, (float) sp); }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /** dp scaled by densityDpi / 160. */
    public static int dpToPxByDensityDpi(Context context, float dp) {
        // At 440 dpi, 10 dp is 10 × 440 / 160 = 27.5, and adding 0.5 gives 28 px.
        return (int) (dp * getDensityDpi(context) / 160f + 0.5f);
    }

    public static int getScreenWidth() {
        return DensityUtils.getScreenWidth(app());
    }

    /**
     * A null view falls back to the app context's display.
     */
    public static int getScreenWidth(View view) {
        return DensityUtils.getScreenWidth(view == null ? app() : view.getContext());
    }

    public static int getScreenHeight() {
        return DensityUtils.getScreenHeight(app());
    }

    public static int getStatusBarHeight() {
        return getStatusBarHeight(app());
    }

    public static int getStatusBarHeight(Context context) {
        // Reads the framework's dimension by name. getIdentifier gives 0 when no such resource
        // exists, and the height is then 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight(Context context) {
        // The same lookup as the status bar; the height is 0 when the resource is absent.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The width the view wants when laid out without limits. */
    public static int getViewWidth(View view) {
        // Both specs are UNSPECIFIED with size 0, so the view measures to its content's natural
        // size, not against any parent. The call also overwrites the view's measured size until
        // the next layout pass.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }

    public static int getViewHeight(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }

    public static int measureWidth(View view) {
        return getViewWidth(view);
    }

    public static int measureHeight(View view) {
        return getViewHeight(view);
    }

    // ---- text and versions ----------------------------------------------------------------------

    /** Compares dotted versions part by part: negative, 0 or positive as v1 is lower, equal or higher. */
    public static int compareVersion(String v1, String v2) {
        // A null version is treated as "". Splitting on a literal dot gives numeric parts, so
        // "1.10" beats "1.9" (10 > 9), unlike a plain string comparison.
        String[] a = (v1 == null ? "" : v1).split("\\.");
        String[] b = (v2 == null ? "" : v2).split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // A part missing from the shorter version counts as 0, so "1.2" and "1.2.0" compare
            // equal.
            int x = i < a.length ? StringUtils.toInt(a[i]) : 0;
            int y = i < b.length ? StringUtils.toInt(b[i]) : 0;
            if (x != y) {
                // The first differing part decides, and later parts are not read: "2.0.9" against
                // "2.1" gives -1 at the second part.
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /** The first number (with decimals) in text, or "" when it holds none. */
    public static String extractDecimal(String text) {
        if (text == null) {
            return "";
        }
        // find takes the first match anywhere in the text: "ver 2.5 beta 3" gives "2.5".
        Matcher m = DECIMAL.matcher(text);
        return m.find() ? m.group() : "";
    }

    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // "text" is the clip's label, not its content. A null text is copied as "".
            cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    public static void copyTextWithToast(Context context, String text) {
        copyText(context, text);
        // The toast text is fixed and is shown even when no clipboard service was found.
        ToastUtil.show("已复制");
    }

    // ---- the server's encrypted values ------------------------------------------------------------

    public static String decryptServerText(String text) {
        // MyCrpty's server cipher. The one-line names below (decode, formatId, parseRoomId,
        // convertStreamId, getPlayPath, normalize) all return this same decryption.
        return MyCrpty.serverCrptyDecryp(text);
    }

    public static String encryptServerText(String text) {
        // The inverse direction, for values sent back in the server's form.
        return MyCrpty.serverCrptyEncrypt(text);
    }

    public static String decode(String text) { return decryptServerText(text); }

    public static String formatId(String text) { return decryptServerText(text); }

    public static String parseRoomId(String text) { return decryptServerText(text); }

    public static String convertStreamId(String text) { return decryptServerText(text); }

    public static String getPlayPath(String text) { return decryptServerText(text); }

    public static String normalize(String text) { return decryptServerText(text); }

    // ---- device state ---------------------------------------------------------------------------

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isAppInstalled(String packageName) {
        // getPackageInfo throws NameNotFoundException for a package this app cannot see, so a
        // package hidden by Android's package visibility rules also reports false.
        try {
            app().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The install channel: meta-data "CHANNEL" of the application, "" when absent. */
    public static String getChannelName() {
        try {
            Context c = app();
            // Without GET_META_DATA, the metaData bundle is null and the channel would read as "".
            ApplicationInfo ai = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
            Object v = ai.metaData == null ? null : ai.metaData.get("CHANNEL");
            // Manifest meta-data that looks numeric is stored as a number, so String.valueOf turns
            // an integer 5 into "5" rather than failing a string cast.
            return v == null ? "" : String.valueOf(v);
        } catch (Exception e) {
            return "";
        }
    }

    /** The device id the app may read (Settings.Secure.ANDROID_ID). */
    public static String getImei() {
        // The setting can be absent; "" is returned instead of null.
        String id = Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** A debuggable (test) build. */
    public static boolean isTestEnvironment(Context context) {
        // FLAG_DEBUGGABLE comes from the build's debuggable setting, so release builds give false.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isSceneTagEnabled(Context context) {
        return isTestEnvironment(context);
    }

    public static boolean isNotificationBlocked(Context context) {
        return !NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** The phone's brand is the index-th of DeviceUtils.Brand. */
    public static boolean isVendorMatch(int index) {
        // Compares enum positions, so reordering DeviceUtils.Brand changes which index matches
        // which brand.
        return DeviceUtils.getBrand().ordinal() == index;
    }

    /** True when the app no longer has a visible process (it went to the background). */
    public static boolean isServiceReady(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // With no ActivityManager, the answer is false.
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list == null) {
            // With no process list available, the app counts as not in the foreground, and the
            // answer is true.
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : list) {
            // Only the process named like the package is checked; the app's other processes are
            // not read.
            if (info.processName.equals(context.getPackageName())) {
                // Any importance other than IMPORTANCE_FOREGROUND, such as a visible or cached
                // one, counts as true.
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    public static boolean isScreenOn(String tag) {
        PowerManager pm = (PowerManager) app().getSystemService(Context.POWER_SERVICE);
        // isInteractive is true while the device is awake and ready for interaction, which is
        // normally while the screen is on.
        return pm != null && pm.isInteractive();
    }

    /** Turns the screen on for a while (wake lock named tag). */
    public static void wakeAndUnlock(String tag) {
        PowerManager pm = (PowerManager) app().getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            return;
        }
        // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire time, instead of only keeping an
        // already-on screen lit.
        PowerManager.WakeLock lock = pm.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, tag);
        // The lock is acquired with a 10,000 ms timeout, after which the system releases it.
        lock.acquire(10_000L);
    }

    /** Lets the activity show over the lock screen and turn the screen on. */
    public static void showOverLockScreen(Activity activity) {
        // From API 27, the activity methods replace the window flags used in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(true);
            activity.setTurnScreenOn(true);
            KeyguardManager km = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
            if (km != null) {
                // Dismissing a secure keyguard still needs the user to unlock. The null callback
                // means no outcome is reported back.
                km.requestDismissKeyguard(activity, null);
            }
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
    }

    /** Lays the activity out under the display cutout and full screen. */
    public static void adaptFullScreen(Activity activity) {
        // Cutout modes exist from API 28. SHORT_EDGES lets the window draw into cutouts on the
        // short edges of the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // The attributes take effect only once they are set back on the window.
            activity.getWindow().setAttributes(lp);
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void toggleKeyboard(Context context, View view, boolean show) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without an input method service or a view, neither showing nor hiding happens.
        if (imm == null || view == null) {
            return;
        }
        if (show) {
            // SHOW_IMPLICIT is a request, not a command. The view normally needs focus for the
            // keyboard to appear.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Hiding goes by the view's window token, so any attached view of that window works.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static Animation loadAnimation(Context context, View view, int animRes) {
        Animation animation = AnimationUtils.loadAnimation(context, animRes);
        // With a null view, the animation is only loaded and returned, and nothing is started.
        if (view != null) {
            view.startAnimation(animation);
        }
        return animation;
    }

    public static Animation startAnimation(Context context, View view, int animRes) {
        return loadAnimation(context, view, animRes);
    }

    // ---- system pages ------------------------------------------------------------------------

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
        // without it, startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openVendorPermissionSettings(Context context) {
        openAppSettings(context);
    }

    /** Opens the app's notification settings. */
    public static void refreshAds(Context context) {
        // Opens the system's notification settings page for the package named in
        // EXTRA_APP_PACKAGE; that settings action exists from API 26.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Starts the camera app for a photo (the chooser shows title). */
    public static void captureImage(Activity activity, String title, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The chooser wraps the capture intent, and the result comes back to the activity under
        // requestCode. Without EXTRA_OUTPUT, the camera app returns only a small bitmap in the
        // result's "data" extra.
        activity.startActivityForResult(Intent.createChooser(intent, title), requestCode);
    }

    /** Starts the camera app for a photo saved at photoPath. */
    public static void startCamera(Activity activity, String photoPath, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With a null path there is no output file, and the result carries only the small "data"
        // bitmap.
        if (photoPath != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
