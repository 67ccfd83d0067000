package com.misadex;

import com.obdario.common.entity.SmRecmdListBean;

/**
 * View contract for the recommendation list, bound to DimensionsListener.
 */
public interface RecommendListView extends ViewContract<DimensionsListener> {
    /**
     * 显示列表数据
     */
    void showRecommendList(SmRecmdListBean data);
}
