/*
 * Launches plugin pages inside the host's ZjExtActivity. Each public entry point packs its
 * arguments into a Bundle under single-letter keys and calls startExtActivity or
 * startExtActivityForResult. Those two methods add the page class name under "TA" and the theme
 * under "TB" before starting ZjExtActivity, so one shell activity carries several page classes.
 * Only the non-result path also sets the immersive and keep-screen-on flags.
 */
package com.zj.zjsdkplug.internal.webpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zj.zjsdk.activity.ZjExtActivity;
import com.zj.zjsdk.api.IActivityLifeCycle;

public class AdDisplayHelper {

    public static void startWebPageActivity(Context context, String slotId,
                                            String appId,
                                            String openType, String rewardTips,
                                            String orientation, String userId, String themeName, boolean movable, String ortbExt, String comeFrom) {
        Bundle bundle = new Bundle();
        bundle.putString("a", slotId);
        bundle.putString("b", appId);
        bundle.putString("c", openType);
        bundle.putString("d", rewardTips);
        bundle.putString("e", orientation);
        bundle.putString("f", userId);
        bundle.putBoolean("g", movable);
        bundle.putString("h", ortbExt);
        bundle.putString("i", comeFrom);
        // The web page is opened non-immersive and with the screen kept on.
        startExtActivity(context, WebPageActivity.class, bundle, themeName, false, true);
    }


    public static void startContentAdForResult(Activity activity, String slotId, String openType, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("a", slotId);
        bundle.putString("b", openType);
        bundle.putString("c", userId);
        // This is started for a result with request code 40005. ContentAdActivity in this package
        // reads the slot id back from "a" and answers through finishWithResult.
        startExtActivityForResult(activity, ContentAdActivity.class, bundle, "Theme.AppCompat.NoActionBar", 40005);
    }

    public static void startExtActivity(Context context, Class<? extends IActivityLifeCycle> clazz, Bundle extras, String themeName, boolean immersive, boolean keepScreenOn) {
        Intent intent = new Intent(context, ZjExtActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtras(extras);
        // The page class travels as its name string, because the intent only carries the shell
        // activity.
        intent.putExtra("TA", clazz.getName());
        intent.putExtra("TB", themeName);
        intent.putExtra("TC", immersive);
        intent.putExtra("TD", keepScreenOn);
        context.startActivity(intent);
    }

    /**
     * This needs an Activity because startActivityForResult is defined there. The "TC" and "TD"
     * flags are not set on this path.
     */
    public static void startExtActivityForResult(Activity activity, Class<? extends IActivityLifeCycle> clazz, Bundle extras, String themeName, int requestCode) {
        Intent intent = new Intent(activity, ZjExtActivity.class);
        intent.putExtras(extras);
        intent.putExtra("TA", clazz.getName());
        intent.putExtra("TB", themeName);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the bridge's content ad page for a slot (jsaction.ContentAdActivity: no result expected;
     * the page reports through its static callback, which ContentAdManager.bindPageListener sets).
     */
    public static void openContentAd(Context context, String slotId) {
        Bundle bundle = new Bundle();
        bundle.putString("a", slotId);
        startExtActivity(context, com.zj.zjsdkplug.internal.jsaction.ContentAdActivity.class, bundle,
                "Theme.AppCompat.NoActionBar", false, false);
    }
}
