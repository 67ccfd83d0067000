package com.zj.zjsdkplug.internal.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;

/**
 * The compliance line of a download ad: the app's name, version and developer, and whether its
 * permissions and privacy policy are given.
 */
public class ComplianceView extends TextView {

    public ComplianceView(Context context) {
        super(context);
        setTextSize(10);
        setTextColor(Color.WHITE);
        setEllipsize(TextUtils.TruncateAt.END);
        setVisibility(GONE);
    }

    /**
     * Shows the info on at most maxLines lines (0: no limit); without info the line stays hidden.
     */
    public void setComplianceInfo(ZJNativeAd.ComplianceInfo info, int maxLines) {
        if (info == null) {
            setVisibility(GONE);
            return;
        }
        StringBuilder text = new StringBuilder();
        append(text, info.getAppName());
        // The "V" is added only when a version exists: "1.2" shows as "V1.2".
        append(text, TextUtils.isEmpty(info.getAppVersion()) ? null : "V" + info.getAppVersion());
        append(text, info.getAppDeveloperName());
        append(text, TextUtils.isEmpty(info.getAppPermissionsUrl()) ? null : "权限");
        append(text, TextUtils.isEmpty(info.getAppPrivacyUrl()) ? null : "隐私");
        append(text, TextUtils.isEmpty(info.getAppFunctionDescUrl()) ? null : "功能");
        // With maxLines 0 or less, any limit set by an earlier call stays in force.
        if (maxLines > 0) {
            setMaxLines(maxLines);
        }
        setText(text);
        // Info whose fields are all empty leaves the line hidden.
        setVisibility(text.length() > 0 ? VISIBLE : GONE);
    }

    private static void append(StringBuilder text, String part) {
        if (!TextUtils.isEmpty(part)) {
            // The separator goes only between parts: name "A", version "2" and a privacy url give
            // "A | V2 | 隐私".
            if (text.length() > 0) {
                text.append(" | ");
            }
            text.append(part);
        }
    }
}
