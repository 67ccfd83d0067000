// Stand-in for the Pangle short-drama (DJX) SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.djx.params;

import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;

/** What the drama home page is asked to show; kept as given. */
public class DJXWidgetDramaHomeParams {
    public DJXDramaDetailConfig detailConfig;
    public String topDramaId;
    public boolean showChangeBtn;
    public boolean showPageTitle;
    public boolean showBackBtn;

    public static DJXWidgetDramaHomeParams obtain(DJXDramaDetailConfig detailConfig) {
        DJXWidgetDramaHomeParams params = new DJXWidgetDramaHomeParams();
        params.detailConfig = detailConfig;
        return params;
    }

    public DJXWidgetDramaHomeParams topDramaId(String id) { topDramaId = id; return this; }
    public DJXWidgetDramaHomeParams showChangeBtn(boolean show) { showChangeBtn = show; return this; }
    public DJXWidgetDramaHomeParams showPageTitle(boolean show) { showPageTitle = show; return this; }
    public DJXWidgetDramaHomeParams showBackBtn(boolean show) { showBackBtn = show; return this; }
}
