/*
 * Returns whatever PlayServicesUtil.getResources gives for the context.
 */
package com.misadex;

import android.content.Context;
import android.content.res.Resources;

public final class ResourceHelper extends PlayServicesUtil {
  public static Resources getResources(Context context) {
    return PlayServicesUtil.getResources(context);
  }
}
