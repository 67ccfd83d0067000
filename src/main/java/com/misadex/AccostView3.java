/*
 * Declares a view contract bound to AccostPresenter, with callbacks that show call buttons, accost
 * info, blind-date data, a generic key-value map and an error message.
 */
package com.misadex;

import com.obdario.chat.entity.CallButton;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.nearby.entity.BlindDataAccstBean;

import java.util.Map;

public interface AccostView3 extends ViewContract<AccostPresenter>{
    /**
     * 显示CallButton
     */
    void showCallButtons(CallButton callButton);
    /**
     * 显示搭讪信息
     */
    void showAccostInfo(AccostInfoBean accostInfoBean);
    /**
     * 显示盲约信息
     */
    void showBlindDate(BlindDataAccstBean data);

    /**
     * 显示数据
     */
    void showData(Map<String, Object> data);
    /**
     * 显示错误信息
     */
    void showError(String error);

}
