/*
 * Extends VerifyButtonBean with a list of VerifyButtonBean entries; the setter stores, and the
 * getter returns, that same list reference.
 */
package com.obdario.more.entity;

import java.util.List;

public class VerifyDialogBean extends VerifyButtonBean {
    public List<VerifyButtonBean> button;

    public List<VerifyButtonBean> getButton() {
        return button;
    }

    public void setButton(List<VerifyButtonBean> button) {
        this.button = button;
    }
}
