package com.misadex;

import com.obdario.chat.data.bean.ChatSquareListBean;
import com.obdario.family.data.bean.FamilyCheckbean;

/**
 * View side of the square and family screens, fed by its presenter.
 */
public interface SquareFamilyView extends ViewContract<SquareFamilyPresenter> {

    void onFamilyCheck(FamilyCheckbean familyCheckbean);


    void onSquareList(ChatSquareListBean chatSquareListBean);
}
