package com.obdario.common.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.misadex.StringUtils2;

/**
 * The confirm dialog of a cash exchange: the bound Alipay account (name and account) as its title,
 * the exchange note, and two buttons (confirm, change the account) told to the action listener.
 */
public class KXQBindZhifubaoDialog extends KXQCommon1Title1Desc2BtnDialog {

    public KXQBindZhifubaoDialog(@NonNull Context context) {
        super(context);
    }

    /** The account shown above the note: "name account". */
    public void setBean(KXQBindZhifubaoBean bean) {
        if (bean != null) {
            // The title is built before the parent takes the bean, e.g. name "A" with an empty
            // account gives "A" after trimming, and both empty give "". A null bean is passed on
            // unchanged.
            bean.setTitle((StringUtils2.nullToEmpty(bean.addname) + " " + StringUtils2.nullToEmpty(bean.address)).trim());
        }
        super.setBean(bean);
    }

    public static class KXQBindZhifubaoBean extends KXQCommon1Title1Desc2BtnBean {
        public String addname = "";
        public String address = "";
    }
}
