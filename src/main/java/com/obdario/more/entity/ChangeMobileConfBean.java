/*
 * Carries the settings for a mobile-number change screen inside a BaseBean. The nested
 * ChangeMobileDataBean holds the title and text for an identity-verification button and a
 * CannotReceiveCodeButtonBean. That bean describes a button with a tag, a label, an enable flag
 * and a VerifyDialogBean dialog. Callers go through getData() and then
 * getCannot_receive_code_button(), and each level can be null until it is set.
 */
package com.obdario.more.entity;

import android.text.TextUtils;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

public class ChangeMobileConfBean extends BaseBean {

    public ChangeMobileDataBean data;

    public ChangeMobileDataBean getData() {
        return data;
    }

    public void setData(ChangeMobileDataBean data) {
        this.data = data;
    }

    /**
     * Implements Serializable on its own, so the whole nested tree can be serialized with Java
     * serialization.
     */
    public static class ChangeMobileDataBean implements Serializable{

        public CannotReceiveCodeButtonBean cannot_receive_code_button;
        public String identity_verify_btn_title;
        public String identity_verify_txt;

        public CannotReceiveCodeButtonBean getCannot_receive_code_button() {
            return cannot_receive_code_button;
        }

        public void setCannot_receive_code_button(CannotReceiveCodeButtonBean cannot_receive_code_button) {
            this.cannot_receive_code_button = cannot_receive_code_button;
        }

        public String getIdentity_verify_btn_title() {
            return identity_verify_btn_title;
        }

        public void setIdentity_verify_btn_title(String identity_verify_btn_title) {
            this.identity_verify_btn_title = identity_verify_btn_title;
        }

        public String getIdentity_verify_txt() {
            return identity_verify_txt;
        }

        public void setIdentity_verify_txt(String identity_verify_txt) {
            this.identity_verify_txt = identity_verify_txt;
        }

        public static class CannotReceiveCodeButtonBean implements Serializable{

            public String tag;
            public String text;
            /**
             * The enable flag is kept as raw text. Use isEnable() to get a boolean instead of
             * comparing strings at each call site.
             */
            public String enable;
            public VerifyDialogBean dialog;

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getEnable() {
                return enable;
            }

            /**
             * Returns true only when enable is exactly "1". TextUtils.equals handles null, so an
             * unset flag gives false, and values such as "true" or " 1" also give false.
             */
            public boolean isEnable(){
                return TextUtils.equals(enable, "1");
            }
            public void setEnable(String enable) {
                this.enable = enable;
            }

            public VerifyDialogBean getDialog() {
                return dialog;
            }

            public void setDialog(VerifyDialogBean dialog) {
                this.dialog = dialog;
            }

        }
    }
}
