/*
 * The package name is resolved once, in the constructor, from a known Play services string id.
 * getStringByName then asks Resources.getIdentifier in that package and treats id 0 as not found,
 * returning null.
 */
package com.misadex;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.R;

/**
 * 按名称读取 Google Play 服务资源包中的字符串资源。
 */
 public class StringResources {
    public final Resources resources;
    public final String resourcePackageName;
    public StringResources(Context context) {
        ArgumentChecks.checkNotNull(context);
        this.resources = context.getResources();
        this.resourcePackageName = this.resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }
        public String getStringByName(String name) {
        int resId = this.resources.getIdentifier(name, "string", this.resourcePackageName);
        if (resId == 0) {
        return null;
        } else {
        return this.resources.getString(resId);
        }
        }
}
