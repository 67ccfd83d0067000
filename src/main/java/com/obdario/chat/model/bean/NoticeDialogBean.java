/*
 * Carries one DialogButton configuration in popup_dialog as the payload of a BaseBean response;
 * the field is null until it is set.
 */
package com.obdario.chat.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.DialogButton;

/**
 * 配置弹窗 文字显示
 */
public class NoticeDialogBean extends BaseBean {
    public DialogButton popup_dialog;

    public DialogButton getPopup_dialog() {
        return popup_dialog;
    }

    public void setPopup_dialog(DialogButton popup_dialog) {
        this.popup_dialog = popup_dialog;
    }
}
