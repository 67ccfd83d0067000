// Stand-in for the Pangle short-drama (DJX) SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.djx.params;

import android.view.View;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;

/** What the drama feed page is asked to show; kept as given. */
public class DJXWidgetDrawParams {
    public DJXDramaDetailConfig detailConfig;
    public int contentType;
    public int channelType;
    public boolean hideChannelName;
    public boolean hideLikeButton;
    public boolean hideFavorButton;
    public boolean hideDramaInfo;
    public boolean hideDramaEnter;
    public int dramaFree;
    public String topDramaId;
    public boolean hideClose;
    public View.OnClickListener closeListener;
    public IDJXDramaListener dramaListener;
    public boolean showGuide;
    public IDJXDrawListener listener;

    public static DJXWidgetDrawParams obtain() { return new DJXWidgetDrawParams(); }

    public DJXWidgetDrawParams detailConfig(DJXDramaDetailConfig config) { detailConfig = config; return this; }
    public DJXWidgetDrawParams drawContentType(int type) { contentType = type; return this; }
    public DJXWidgetDrawParams drawChannelType(int type) { channelType = type; return this; }
    public DJXWidgetDrawParams hideChannelName(boolean hide) { hideChannelName = hide; return this; }
    public DJXWidgetDrawParams hideLikeButton(boolean hide) { hideLikeButton = hide; return this; }
    public DJXWidgetDrawParams hideFavorButton(boolean hide) { hideFavorButton = hide; return this; }
    public DJXWidgetDrawParams hideDramaInfo(boolean hide) { hideDramaInfo = hide; return this; }
    public DJXWidgetDrawParams hideDramaEnter(boolean hide) { hideDramaEnter = hide; return this; }
    public DJXWidgetDrawParams dramaFree(int count) { dramaFree = count; return this; }
    public DJXWidgetDrawParams topDramaId(String id) { topDramaId = id; return this; }
    public DJXWidgetDrawParams hideClose(boolean hide, View.OnClickListener onClose) { hideClose = hide; closeListener = onClose; return this; }
    public DJXWidgetDrawParams dramaListener(IDJXDramaListener l) { dramaListener = l; return this; }
    public DJXWidgetDrawParams showGuide(boolean show) { showGuide = show; return this; }
    public DJXWidgetDrawParams listener(IDJXDrawListener l) { listener = l; return this; }
}
