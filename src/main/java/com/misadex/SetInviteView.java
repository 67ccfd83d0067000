/*
 * View contract bound to AccostPresenter2 that receives a SetInviteBean.
 */
package com.misadex;

import com.obdario.common.entity.SetInviteBean;

public interface SetInviteView extends ViewContract<AccostPresenter2> {

    void onSetInvite(SetInviteBean setInviteBean);
}
