/*
 * Response bean whose single payload, card_info, reuses the InviteMessage type nested in
 * DynamicInviteResult; it declares Serializable itself as well as extending BaseBean.
 */
package com.obdario.common.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.dynamic.bean.DynamicInviteResult;

import java.io.Serializable;

public class InviteAvatarVerifyBean extends BaseBean implements Serializable {

    public DynamicInviteResult.InviteMessage card_info;

    public DynamicInviteResult.InviteMessage getCard_info() {
        return card_info;
    }

    public void setCard_info(DynamicInviteResult.InviteMessage card_info) {
        this.card_info = card_info;
    }
}
