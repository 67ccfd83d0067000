/*
 * View for a square screen: receives its presenter, API errors, a family check result and the
 * square chat list.
 */
package com.misadex;

import com.obdario.chat.data.bean.ChatSquareListBean;
import com.obdario.family.data.bean.FamilyCheckbean;

public interface SquareFamilyView {

    void setPresenter(SquarePresenter presenter);

    void onApiError(ApiError error);

    void onFamilyCheck(FamilyCheckbean familyCheckbean);


    void onSquareList(ChatSquareListBean chatSquareListBean);
}
