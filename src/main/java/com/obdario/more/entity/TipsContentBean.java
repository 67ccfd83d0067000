/*
 * Wraps a single tips text, which is set through the one-argument constructor, the setter or the
 * public field.
 */
package com.obdario.more.entity;

import java.io.Serializable;

public class TipsContentBean implements Serializable{
    /**
     * tips_content : 现在不是您的出手良机哩，暂时无法通过验证，多发一发信息，外加给自己添点蜜：）
     */

    public String tips_content;

    public TipsContentBean(String tips_content) {
        this.tips_content = tips_content;
    }

    /**
     * Leaves tips_content null until it is set.
     */
    public TipsContentBean() {
    }

    public String getTips_content() {
        return tips_content;
    }

    public void setTips_content(String tips_content) {
        this.tips_content = tips_content;
    }
}
