/*
 * Holds one String switch per family role, from patriarch to visitor, with plain getters and
 * setters. SendBean.InitBean.show_role refers to it and starts null, and each role field also
 * defaults to null, so callers null-check both levels.
 */
package com.obdario.chatroom.entity;

import java.io.Serializable;

/**
 * 该身份的开关显示状态
 */
public class ShowRole implements Serializable {
    public String patriarch;//	族长
    public String vice_patriarch;//	副族长
    public String elder;//	长老
    public String member;//	成员
    /**
     * Values are stored as given; nothing here checks which strings are valid.
     */
    public String visitor;//	游客

    public String getPatriarch() {
        return patriarch;
    }

    public void setPatriarch(String patriarch) {
        this.patriarch = patriarch;
    }

    public String getVice_patriarch() {
        return vice_patriarch;
    }

    public void setVice_patriarch(String vice_patriarch) {
        this.vice_patriarch = vice_patriarch;
    }

    public String getElder() {
        return elder;
    }

    public void setElder(String elder) {
        this.elder = elder;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getVisitor() {
        return visitor;
    }

    public void setVisitor(String visitor) {
        this.visitor = visitor;
    }
}
