package com.misadex;

import com.obdario.more.entity.FontListResult;

/**
 * 字体设置View接口
 */
public interface FontView extends ViewContract<ChatMessageView2> {

    /**
     * 字体列表数据加载完成回调
     *
     * @param fontListResult 字体列表数据
     */
    void onFontListLoaded(FontListResult fontListResult);

}
