/*
 * Static checks of the running Android SDK level against named version codes. Each returns true
 * when SDK_INT is at or above the given level.
 */
package com.misadex;

import android.os.Build;

public final class VersionUtils {

  public static boolean isAtLeastHoneycombMR2() {
    return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2;
  }

  public static boolean isAtLeastHoneycomb() {
    return isAtLeastSdk(Build.VERSION_CODES.HONEYCOMB);
  }

  public static boolean isAtLeastIceCreamSandwich() {
    return isAtLeastSdk(Build.VERSION_CODES.ICE_CREAM_SANDWICH);
  }

  public static boolean isAtLeastJellyBeanMR2() {
    return isAtLeastSdk(Build.VERSION_CODES.JELLY_BEAN_MR2);
  }

  public static boolean isAtLeastLollipop() {
    return isAtLeastSdk(Build.VERSION_CODES.LOLLIPOP);
  }

  public static boolean isAtLeastKitKatWatch() {
    return isAtLeastSdk(Build.VERSION_CODES.KITKAT_WATCH);
  }

  /**
   * Shared comparison. For example, a device at level 21 passes isAtLeastLollipop and every lower
   * check.
   */
  public static boolean isAtLeastSdk(int sdkVersion) {
    return Build.VERSION.SDK_INT >= sdkVersion;
  }

}
