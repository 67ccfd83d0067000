// Stand-in for the BeiZi ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.beizi.fusion;
import android.content.Context;

public class BeiZis {

    public static void setSupportPersonalized(boolean enabled) { }
    public static void init(Context context, String message, com.beizi.fusion.BeiZiCustomController beiZiPrivacyController) { }
    public static String getSdkVersion() { return null; }

}
