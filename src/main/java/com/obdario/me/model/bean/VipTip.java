/*
 * Holds an agreement tip made of a link target and two text parts, and can build a preset one.
 */
package com.obdario.me.model.bean;

import com.misadex.PrivacyUrls;

import java.io.Serializable;

/**
 * 电子协议小贴士
 */
public class VipTip implements Serializable {
    public String tag_a;
    public String text;
    public String text_a;


    public static VipTip defaultTip() {
        VipTip tip = new VipTip();
        tip.tag_a = "webview://" + PrivacyUrls.membershipUrl;
        tip.text = "通即表示同意{text_a}";
        tip.text_a = "《会会交友会员协议》";
        return tip;
    }

    public String getTag_a() {
        return tag_a;
    }

    public void setTag_a(String tag_a) {
        this.tag_a = tag_a;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText_a() {
        return text_a;
    }

    public void setText_a(String text_a) {
        this.text_a = text_a;
    }
}
