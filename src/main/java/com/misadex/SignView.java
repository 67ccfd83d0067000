/*
 * View contract for a sign screen, bound to IVipPresenter, that receives a KXQFuliBean and the
 * sign success result.
 */
package com.misadex;

import com.obdario.daily.data.SignSuccessResultBean;
import com.obdario.model.entity.KXQFuliBean;

public interface SignView extends ViewContract<IVipPresenter> {

    void showFuli(KXQFuliBean bean);

    void showSignSuccess(SignSuccessResultBean signSuccessResultBean);
}
