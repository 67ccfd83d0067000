/*
 * Extends BaseBean with one DialogButton field, dialog, behind a plain getter and setter. dialog
 * stays null until it is set.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.DialogButton;

import java.io.Serializable;

public class RelateSignSoundBean extends BaseBean implements Serializable {
    public DialogButton dialog;

    public DialogButton getDialog() {
        return dialog;
    }

    public void setDialog(DialogButton dialog) {
        this.dialog = dialog;
    }
}
