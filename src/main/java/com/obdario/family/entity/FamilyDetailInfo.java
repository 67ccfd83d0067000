/*
 * Holds what the family detail page reads: the family's identity and introduction, the viewer's
 * relation to it, counts and lists of members, livers and medals, the patriarch and prestige, two
 * message room ids, share targets and several dialog configurations. Counts and flags are strings,
 * so callers parse or compare text. The two nested types model a mute popup and the join-room
 * setting, and toString covers most but not all fields.
 */
package com.obdario.family.entity;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.obdario.chat.entity.DialogButton;
import com.obdario.more.entity.MedalEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 家族详情页数据
 */
public class FamilyDetailInfo implements Serializable {

    public String close_notice_info;
    /**
     * Null when the response has no popup; the fields of ForbiddenPopup are its shown texts.
     */
    public ForbiddenPopup forbidden_popo;
    public String id;
    /**
     * in_family, is_stranger, role and visitor_forbidden_status are strings, so comparisons must
     * use equals on the exact text, never ==.
     */
    public String in_family;
    public String introduce;
    public String is_stranger;
    /**
     * Typed with the inner class FamilyOpenBean, so any instance must be created from a
     * FamilyDetailInfo; see that class.
     */
    public FamilyOpenBean join_room_setting;
    public String level_icon;
    /**
     * liver_num and member_num arrive separately from these lists, and nothing here keeps them
     * equal to the list sizes; a member_num of 120 can come with a member_list of 20 entries.
     */
    public ArrayList<FamilyMember> liver_list;
    public String liver_num;
    public String logo;
    /**
     * ArrayList is serializable, but Java serialization of this object also needs MedalEntity and
     * FamilyMember to be; otherwise writing throws NotSerializableException.
     */
    public ArrayList<MedalEntity> medal_list;
    public String medal_num;
    public ArrayList<FamilyMember> member_list;
    public String member_num;
    /**
     * messageroomid and public_messageroomid are kept side by side and are never compared or
     * derived from one another here.
     */
    public String messageroomid;
    public String name;
    /**
     * patriarch and prestige are nested PatriarchInfo and PrestigeInfo objects, null when the
     * response omits them, and toString prints them through their own toString.
     */
    public PatriarchInfo patriarch;
    public PrestigeInfo prestige;
    public String public_messageroomid;
    public DialogButton quit_family_dialog;
    public String role;
    public ShareEntity share_weixin;
    /**
     * The explicit null initialisers match the default that every object field already has, so
     * share_weixin behaves the same without one.
     */
    public ShareEntity share_obdario_friend = null;
    public ShareEntity share_obdario_public = null;
    public String visitor_forbidden_status;

    public String getClose_notice_info() {
        return close_notice_info;
    }

    public ForbiddenPopup getForbidden_popo() {
        return forbidden_popo;
    }

    public String getId() {
        return id;
    }

    public String getIn_family() {
        return in_family;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getIs_stranger() {
        return is_stranger;
    }

    public FamilyOpenBean getJoin_room_setting() {
        return join_room_setting;
    }

    public String getLevel_icon() {
        return level_icon;
    }

    public ArrayList<FamilyMember> getLiver_list() {
        return liver_list;
    }

    public String getLiver_num() {
        return liver_num;
    }

    public String getLogo() {
        return logo;
    }

    public ArrayList<MedalEntity> getMedal_list() {
        return medal_list;
    }

    public String getMedal_num() {
        return medal_num;
    }

    public ArrayList<FamilyMember> getMember_list() {
        return member_list;
    }

    public String getMember_num() {
        return member_num;
    }

    public String getMessageroomid() {
        return messageroomid;
    }

    public String getName() {
        return name;
    }

    public PatriarchInfo getPatriarch() {
        return patriarch;
    }

    public PrestigeInfo getPrestige() {
        return prestige;
    }

    public String getPublic_messageroomid() {
        return public_messageroomid;
    }

    public DialogButton getQuit_family_dialog() {
        return quit_family_dialog;
    }

    public String getRole() {
        return role;
    }

    public ShareEntity getShare_obdario_friend() {
        return share_obdario_friend;
    }

    public ShareEntity getShare_obdario_public() {
        return share_obdario_public;
    }

    public ShareEntity getShare_weixin() {
        return share_weixin;
    }

    public String getVisitor_forbidden_status() {
        return visitor_forbidden_status;
    }

    public void setClose_notice_info(String close_notice_info) {
        this.close_notice_info = close_notice_info;
    }

    public void setForbidden_popo(ForbiddenPopup forbidden_popo) {
        this.forbidden_popo = forbidden_popo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIn_family(String in_family) {
        this.in_family = in_family;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIs_stranger(String is_stranger) {
        this.is_stranger = is_stranger;
    }

    public void setJoin_room_setting(FamilyOpenBean join_room_setting) {
        this.join_room_setting = join_room_setting;
    }

    public void setLevel_icon(String level_icon) {
        this.level_icon = level_icon;
    }

    public void setLiver_list(ArrayList<FamilyMember> liver_list) {
        this.liver_list = liver_list;
    }

    public void setLiver_num(String liver_num) {
        this.liver_num = liver_num;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMedal_list(ArrayList<MedalEntity> medal_list) {
        this.medal_list = medal_list;
    }

    public void setMedal_num(String medal_num) {
        this.medal_num = medal_num;
    }

    public void setMember_list(ArrayList<FamilyMember> member_list) {
        this.member_list = member_list;
    }

    public void setMember_num(String member_num) {
        this.member_num = member_num;
    }

    public void setMessageroomid(String messageroomid) {
        this.messageroomid = messageroomid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPatriarch(PatriarchInfo patriarch) {
        this.patriarch = patriarch;
    }

    public void setPrestige(PrestigeInfo prestige) {
        this.prestige = prestige;
    }

    public void setPublic_messageroomid(String public_messageroomid) {
        this.public_messageroomid = public_messageroomid;
    }

    public void setQuit_family_dialog(DialogButton quit_family_dialog) {
        this.quit_family_dialog = quit_family_dialog;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setShare_obdario_friend(ShareEntity share_obdario_friend) {
        this.share_obdario_friend = share_obdario_friend;
    }

    public void setShare_obdario_public(ShareEntity share_obdario_public) {
        this.share_obdario_public = share_obdario_public;
    }

    public void setShare_weixin(ShareEntity share_weixin) {
        this.share_weixin = share_weixin;
    }

    public void setVisitor_forbidden_status(String visitor_forbidden_status) {
        this.visitor_forbidden_status = visitor_forbidden_status;
    }

    /**
     * Builds a debug string from twenty of the fields. close_notice_info, forbidden_popo,
     * is_stranger, join_room_setting, quit_family_dialog and visitor_forbidden_status are left
     * out, so logs from it never show them. Strings print in single quotes, nested objects and
     * lists print through their own toString, and null fields print as the word null.
     */
    @Override
    public String toString() {
        return "FamilyDetailInfo{" +
                "in_family='" + in_family + '\'' +
                ", role='" + role + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", logo='" + logo + '\'' +
                ", level_icon='" + level_icon + '\'' +
                ", introduce='" + introduce + '\'' +
                ", prestige=" + prestige +
                ", patriarch=" + patriarch +
                ", member_num='" + member_num + '\'' +
                ", liver_num='" + liver_num + '\'' +
                ", medal_num='" + medal_num + '\'' +
                ", public_messageroomid='" + public_messageroomid + '\'' +
                ", messageroomid='" + messageroomid + '\'' +
                ", medal_list=" + medal_list +
                ", member_list=" + member_list +
                ", liver_list=" + liver_list +
                ", share_weixin=" + share_weixin +
                ", share_obdario_friend=" + share_obdario_friend +
                ", share_obdario_public=" + share_obdario_public +
                '}';
    }

    /**
     * 禁言字段类
     */
    public static class ForbiddenPopup implements Serializable {
        /**
         * title : 标题
         * desc : 描述
         * button_left : 暂不
         * button_right : 申请恢复
         */

        public String title;
        /**
         * All four texts are null until set, and nothing supplies fallback labels if the response
         * omits them.
         */
        public String desc;
        public String button_left;
        public String button_right;

        public String getButton_left() {
            return button_left;
        }

        public String getButton_right() {
            return button_right;
        }

        public String getDesc() {
            return desc;
        }

        public String getTitle() {
            return title;
        }

        public void setButton_left(String button_left) {
            this.button_left = button_left;
        }

        public void setButton_right(String button_right) {
            this.button_right = button_right;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Declared without static, so every instance holds a hidden reference to its enclosing
     * FamilyDetailInfo and can only be made through one, as in info.new FamilyOpenBean(); Java
     * serialization also writes that enclosing object.
     */
    public class FamilyOpenBean implements Serializable {
        /**
         * is_show : 0
         * not_allow : {"content":"家族未开启排队进房","bttn0":"确定","bttn0_event":"refresh_family_detail","oper":"2"}
         * allow : {"content":"确定入家族房间吗？","bttn0":"确定","bttn1":"取消"}
         */

        public String is_show;
        /**
         * is_show, not_allow and allow are kept side by side; nothing in this class chooses which
         * dialog applies, and is_show stays text.
         */
        public DialogButton not_allow;
        public DialogButton allow;

        public DialogButton getAllow() {
            return allow;
        }

        public String getIs_show() {
            return is_show;
        }

        public DialogButton getNot_allow() {
            return not_allow;
        }

        public void setAllow(DialogButton allow) {
            this.allow = allow;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public void setNot_allow(DialogButton not_allow) {
            this.not_allow = not_allow;
        }
    }

}
