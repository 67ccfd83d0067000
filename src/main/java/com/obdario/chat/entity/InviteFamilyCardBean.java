/*
 * Pairs a FamilyInvitedInfoEntity card with a string tag, on top of the members inherited from
 * BaseBean. The accessors only store and return references.
 */
package com.obdario.chat.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class InviteFamilyCardBean extends BaseBean {
    /**
     * Stays null until the payload or setCard_info supplies a value.
     */
    public FamilyInvitedInfoEntity card_info;
    public String                  tag;

    public FamilyInvitedInfoEntity getCard_info() {
        return card_info;
    }

    public String getTag() {
        return tag;
    }

    public void setCard_info(FamilyInvitedInfoEntity card_info) {
        this.card_info = card_info;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
