/*
 * View contract for a VIP dialog that shows a popup result, a committed order and VIP info, driven
 * by an IVipPresenter.
 */
package com.misadex;

import com.obdario.common.entity.OrderCommitBean;
import com.obdario.me.model.bean.VipInfoBean;
import com.obdario.model.entity.KXQGetVipPopupResult;

public interface IVipDialogView extends ViewContract<IVipPresenter> {
    void showVipPopup(KXQGetVipPopupResult popupResult);

    void onOrderCommitted(OrderCommitBean orderCommitBean);

    void showVipInfo(VipInfoBean vipInfoBean);
}
