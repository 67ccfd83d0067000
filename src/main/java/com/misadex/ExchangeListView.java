package com.misadex;

import com.obdario.more.entity.ExchangeListBean;

/**
 * Description：交易记录页面接口
 */
public interface ExchangeListView extends ViewContract<ChatMessageView2> {

    /**
     * 显示列表
     * @param exchangeListBean
     */
    void showExchangeList(ExchangeListBean exchangeListBean);
}
