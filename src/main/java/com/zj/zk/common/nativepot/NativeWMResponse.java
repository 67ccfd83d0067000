/*
 * Carries one native ad's AdBaseInfo, read through getBaseInfo. buildContainer, buildVideoView and
 * buildHtmlView return null, and the registering, binding and show-notice methods do nothing with
 * their arguments.
 */
package com.zj.zk.common.nativepot;
import java.util.List;
import java.util.ArrayList;
import android.view.ViewGroup;
import android.view.View;

public class NativeWMResponse {
    public AdBaseInfo baseInfo;

    public AdBaseInfo getBaseInfo() {
        return baseInfo;
    }
    public ViewGroup buildContainer() { return null; }
    public WMVideoBean buildVideoView(WMVideoOption option, WMVideoListener listener) { return null; }
    public HtmlBean buildHtmlView() { return null; }
    public void registerClickableViews(java.util.List<View> views) { }
    public void bindToAdContainer(ViewGroup p0, ViewGroup p1) { }
    public void notifyAdViewShow() { }


}
