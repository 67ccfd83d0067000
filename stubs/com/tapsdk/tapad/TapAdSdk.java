// Stand-in for the TapAd SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.tapsdk.tapad;
import android.content.Context;

public class TapAdSdk {

    public static void init(Context context, TapAdConfig tapAdConfig) { }


}
