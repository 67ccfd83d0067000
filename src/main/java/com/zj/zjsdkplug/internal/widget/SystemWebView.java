package com.zj.zjsdkplug.internal.widget;

import android.content.Context;
import android.webkit.WebView;

/** The system WebView the SDK's web pages load in (the X5 one is TbsWebView). */
public class SystemWebView extends WebView {

    /**
     * Only the Context constructor exists, so this view cannot be inflated from an XML layout.
     */
    public SystemWebView(Context context) {
        super(context);
    }
}
