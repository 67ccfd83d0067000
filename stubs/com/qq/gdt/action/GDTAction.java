// Stand-in for the Tencent GDT user-action SDK (not served by any registry): only the members this project calls; reports nothing.
package com.qq.gdt.action;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tencent's conversion-tracking SDK: started with the account's user-action set id and secret key,
 * it records app actions ("START_APP" ...). This stand-in keeps the settings and the actions
 * logged after start, and sends nothing.
 */
public class GDTAction {
    private static boolean anidEnable = true;
    private static Context context;
    private static String actionSetId;
    private static String secretKey;
    private static boolean started;
    private static final List<String> actions = new ArrayList<>();

    /** Whether the SDK may read the Android id. */
    public static void setAnidEnable(boolean enable) {
        anidEnable = enable;
    }

    public static void init(Context ctx, String userActionSetId, String appSecretKey) {
        context = ctx == null ? null : ctx.getApplicationContext();
        actionSetId = userActionSetId;
        secretKey = appSecretKey;
    }

    /** Starts recording; only after init. */
    public static void start() {
        started = actionSetId != null;
    }

    /** Records an action (kept only once started). */
    public static synchronized void logAction(String actionType) {
        if (started && actionType != null) {
            actions.add(actionType);
        }
    }

    public static synchronized List<String> getLoggedActions() {
        return Collections.unmodifiableList(new ArrayList<>(actions));
    }

    public static boolean isStarted() {
        return started;
    }
}
