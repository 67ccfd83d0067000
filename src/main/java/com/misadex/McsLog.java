/*
 * Static log switches: debug and error messages reach Logcat, prefixed with "MCS-->", only when
 * their own flag and basetestEnv are both true. All flags start enabled. basetestEnv(boolean) sets
 * all three together, so leaving test mode silences both levels.
 */
package com.misadex;

import android.util.Log;

public class McsLog {
    public static String baseLogLabel = "MCS";
    public static boolean basedebug = true;
    public static String baselogprefix = "-->";
    public static boolean baseerror = true;
    public static boolean basetestEnv = true;

    public static void basedebug(String msg){
        if(basedebug && basetestEnv) {
            Log.d("mcssdk---", baseLogLabel+baselogprefix+msg);
        }
    }

    public static void baseerror(String error){
        if(baseerror && basetestEnv) {
            Log.e("mcssdk---", baseLogLabel+baselogprefix+error);
        }
    }

    /**
     * This overload takes its tag from the caller instead of the fixed "mcssdk---" tag.
     */
    public static void baseerror(String tag, String error){
        if(baseerror && basetestEnv) {
            Log.e(tag, baseLogLabel+baselogprefix+error);
        }
    }

    public static void basetestEnv(boolean istestEnv) {
        basetestEnv = istestEnv;
        if (istestEnv) {
            basedebug = true;
            baseerror = true;
        } else {
            basedebug = false;
            baseerror = false;
        }
    }
}
