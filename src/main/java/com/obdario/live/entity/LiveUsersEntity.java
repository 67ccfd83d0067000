/*
 * Represents one member of a live room, with profile, level, role, ranking and room fields. Almost
 * all of these are Strings, alongside a few ints, nested beans and option lists. Boolean helpers
 * read those strings, mostly by matching exactly "1"; showInvite, showSetAdmin and showAdminManage
 * use other tests. equals and hashCode depend only on userid, isvisitant and giftgold. compareTo
 * looks only at status, and an ascending sort puts members with status 1 ahead of members with
 * status 0. The class is Serializable, so every field, including car, xingguang and both option
 * lists, takes part in serialization.
 */
package com.obdario.live.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obdario.find.entity.XingguanEntity;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 类描述：房间在线成员信息
 */
public class LiveUsersEntity implements Serializable, Comparable<LiveUsersEntity> {
    public String applymic_id;

    public String is_mvp;

    /**
     * userid is one of the three fields that equals and hashCode compare.
     */
    public String userid;

    public String live_invisible;

    public String gold_desc;

    public String username;
    /**
     * 魅力值
     */
    public String charm_value;
    public String avatar;
    public String gender;
    /**
     * isvisitant is read by isVisitant and is also part of equals and hashCode.
     */
    public String isvisitant;
    public String nickname;
    public String signtext;
    public String age;
    public String role_btn_text;

    /**
     * This is true for any non-empty role_btn_text. TextUtils.isEmpty treats null and "" the same
     * way, so both give false.
     */
    public boolean showSetAdmin() {
        return !TextUtils.isEmpty(role_btn_text);
    }

    public String getRole_btn_text() {
        return role_btn_text;
    }

    public void setRole_btn_text(String role_btn_text) {
        this.role_btn_text = role_btn_text;
    }

    public String popularity_value;
    /**
     * 土豪值信息描述
     */
    public String tuhao_value;
    public XingguanEntity xingguang;
    public String viplevel;
    public String rolename;

    public String role_status;

    /**
     * 等级描述
     */
    public String charm_level;
    public String wealth_level;
    public String is_invited;

    public String getIs_invited() {
        return is_invited;
    }

    /**
     * showInvite is true for every value except exactly "-1", including null, while isInvited is
     * true only for "1". For example, "0" gives showInvite true and isInvited false. "-1" makes
     * both false, and null makes showInvite true and isInvited false.
     */
    public boolean showInvite() {
        return !"-1".equals(is_invited);
    }

    public boolean isInvited() {
        return "1".equals(is_invited);
    }

    public void setIs_invited(String is_invited) {
        this.is_invited = is_invited;
    }

    public String getLive_invisible() {
        return live_invisible;
    }

    public void setLive_invisible(String live_invisible) {
        this.live_invisible = live_invisible;
    }

    /**
     * goldnum starts as "", so this returns an empty string rather than null until a value is set.
     */
    public String getGoldnum() {
        return goldnum;
    }

    public void setGoldnum(String goldnum) {
        this.goldnum = goldnum;
    }

    public String getOptimal() {
        return optimal;
    }

    public void setOptimal(String optimal) {
        this.optimal = optimal;
    }

    public String getNextxingguang() {
        return nextxingguang;
    }

    public void setNextxingguang(String nextxingguang) {
        this.nextxingguang = nextxingguang;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    /**
     * iscontrol, goldnum and optimal start as "", while nextxingguang and percent start as null.
     */
    public String iscontrol = "";
    public String goldnum = "";
    public String optimal = "";
    public String nextxingguang;
    public String percent;

    public String watchavatar;

    public String watchuserid;

    public String ranking_status;

    public String friend_num;

    public String vip;

    /**
     * Because the default is "", an unset value matches neither "0" nor "1".
     */
    public String isfollow = "";//是否关注了该用户 0（false） 、1(true)

    public String goldlevel = "";//土豪等级

    public String is_vip;

    /**
     * This is the only field compareTo reads, and only the values 0 and 1 are told apart there.
     */
    public int status = 0; // 是否在麦上

    public String time_desc;

    public String rank;

    /**
     * giftgold is part of equals and hashCode. Changing it while the object is held in a
     * hash-based set or used as a map key leaves that entry filed under its old hash.
     */
    public String giftgold;

    /**
     * Unlike most fields here, the default is "0" rather than null.
     */
    public String nobility_level = "0";

    public String manage_title;

    /**
     * manage_list and car_list hold LiveRoomControlOptionBean options. Both are null until set,
     * and the getters return the stored list itself.
     */
    public List<LiveRoomControlOptionBean> manage_list;

    public List<LiveRoomControlOptionBean> car_list;

    public LiveCar getCar() {
        return car;
    }

    public void setCar(LiveCar car) {
        this.car = car;
    }

    /**
     * car is included in toString through its own toString.
     */
    public LiveCar car;

    public String getNobility_level() {
        return nobility_level;
    }

    public void setNobility_level(String nobility_level) {
        this.nobility_level = nobility_level;
    }

    public String tuhao_honor = "";//土豪荣誉(最高等级描述)

    public String getTuhao_honor() {
        return tuhao_honor;
    }

    public void setTuhao_honor(String tuhao_honor) {
        this.tuhao_honor = tuhao_honor;
    }

    public String getGiftgold() {
        return giftgold;
    }

    public String getIsvisitant() {
        return isvisitant;
    }

    /**
     * Changing isvisitant changes this object's equals and hashCode results.
     */
    public void setIsvisitant(String isvisitant) {
        this.isvisitant = isvisitant;
    }

    /**
     * can_pk defaults to 1 when no value is set.
     */
    public int can_pk = 1;

    public int getCan_pk() {
        return can_pk;
    }

    public void setCan_pk(int can_pk) {
        this.can_pk = can_pk;
    }

    public String getGold_desc() {
        return gold_desc;
    }

    public void setGold_desc(String gold_desc) {
        this.gold_desc = gold_desc;
    }

    public int getStatus() {
        return status;
    }

    /**
     * equals requires exactly this class, so a subclass instance never matches. It compares
     * userid, isvisitant and giftgold with Objects.equals, so null matches null. For example, two
     * entries with userid "5" and isvisitant "0" are equal when both giftgold values are null or
     * both are "100", but "100" against "200" makes them unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && LiveUsersEntity.class == obj.getClass()) {
            LiveUsersEntity other = (LiveUsersEntity) obj;
            return Objects.equals(this.userid, other.userid) &&
                    Objects.equals(this.isvisitant, other.isvisitant) &&
                    Objects.equals(this.giftgold, other.giftgold);
        } else {
            return false;
        }
    }

    /**
     * This hashes the same three fields equals compares, so equal objects always get equal hash
     * codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(userid, isvisitant, giftgold);
    }

    /**
     * This reads room_owner, which is declared further down, and is true only for exactly "1".
     */
    public boolean isRoomOwner() {
        return "1".equals(room_owner);
    }

    public String getAdmin_manage_text() {
        return admin_manage_text;
    }

    public void setAdmin_manage_text(String admin_manage_text) {
        this.admin_manage_text = admin_manage_text;
    }

    /**
     * This is true only when admin_manage_text is neither null nor "".
     */
    public boolean showAdminManage() {
        return !TextUtils.isEmpty(admin_manage_text);
    }

    public String admin_manage_text;

    public String getManage_title() {
        return manage_title;
    }

    public void setManage_title(String manage_title) {
        this.manage_title = manage_title;
    }

    public List<LiveRoomControlOptionBean> getManage_list() {
        return manage_list;
    }

    public void setManage_list(List<LiveRoomControlOptionBean> manage_list) {
        this.manage_list = manage_list;
    }

    public List<LiveRoomControlOptionBean> getCar_list() {
        return car_list;
    }

    public void setCar_list(List<LiveRoomControlOptionBean> car_list) {
        this.car_list = car_list;
    }

    public String getTime_desc() {
        return time_desc;
    }

    public void setTime_desc(String time_desc) {
        this.time_desc = time_desc;
    }

    public XingguanEntity getXingguang() {
        return xingguang;
    }

    public void setXingguang(XingguanEntity xingguang) {
        this.xingguang = xingguang;
    }

    public String getRank() { return rank; }

    public void setRank(String rank) { this.rank = rank; }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getFriend_num() {
        return friend_num;
    }

    public void setFriend_num(String friend_num) {
        this.friend_num = friend_num;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getGoldlevel() {
        return goldlevel;
    }

    public void setGoldlevel(String goldlevel) {
        this.goldlevel = goldlevel;
    }

    public String getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(String isfollow) {
        this.isfollow = isfollow;
    }

    public String getIscontrol() {
        return iscontrol;
    }

    public void setIscontrol(String iscontrol) {
        this.iscontrol = iscontrol;
    }

    public String getSigntext() {
        return signtext;
    }

    public void setSigntext(String signtext) {
        this.signtext = signtext;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getViplevel() {
        return viplevel;
    }

    public void setViplevel(String viplevel) {
        this.viplevel = viplevel;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getRole_status() {
        return role_status;
    }

    public void setRole_status(String role_status) {
        this.role_status = role_status;
    }

    public String getApplymic_id() {
        return applymic_id;
    }

    public void setApplymic_id(String applymic_id) {
        this.applymic_id = applymic_id;
    }

    /**
     * This is true only when gender is exactly "1". Null, "0" or any other value gives false.
     */
    public boolean isBog() {
        return "1".equals(gender);
    }

    public String getGender() {
        return gender;
    }

    /**
     * This is true only when isvisitant is exactly "1".
     */
    public boolean isVisitant() {
        return "1".equals(isvisitant);
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * Changing userid changes this object's equals and hashCode results.
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getWatchavatar() {
        return watchavatar;
    }

    public void setWatchavatar(String watchavatar) {
        this.watchavatar = watchavatar;
    }

    public String getWatchuserid() {
        return watchuserid;
    }

    public void setWatchuserid(String watchuserid) {
        this.watchuserid = watchuserid;
    }

    /**
     * Changing giftgold changes this object's equals and hashCode results.
     */
    public void setGiftgold(String giftgold) {
        this.giftgold = giftgold;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * This reads the vip field, not is_vip. They are separate strings, and a value in is_vip has
     * no effect here.
     */
    public boolean isVip() {
        return "1".equals(vip);
    }

    public String getRanking_status() {
        return ranking_status;
    }

    public void setRanking_status(String ranking_status) {
        this.ranking_status = ranking_status;
    }

    public String getCharm_value() {
        return charm_value;
    }

    public void setCharm_value(String charm_value) {
        this.charm_value = charm_value;
    }

    public String getTuhao_value() {
        return tuhao_value;
    }

    public void setTuhao_value(String tuhao_value) {
        this.tuhao_value = tuhao_value;
    }

    public String getPopularity_value() {
        return popularity_value;
    }

    public void setPopularity_value(String popularity_value) {
        this.popularity_value = popularity_value;
    }

    public String getCharm_level() {
        return charm_level;
    }

    public void setCharm_level(String charm_level) {
        this.charm_level = charm_level;
    }

    public String getWealth_level() {
        return wealth_level;
    }

    public void setWealth_level(String wealth_level) {
        this.wealth_level = wealth_level;
    }

    /**
     * The rank starts at -1 rather than 0 until it is set.
     */
    public int xingguangRank = -1;//魅力星光榜排名

    public int getXingguangRank() {
        return xingguangRank;
    }

    public void setXingguangRank(int xingguangRank) {
        this.xingguangRank = xingguangRank;
    }

    /**
     * 是否隐形
     */
    public String ranking_invisible = "0";

    /**
     * This returns "0" until set, because the field starts at "0".
     */
    public String getRanking_invisible() {
        return ranking_invisible;
    }

    public void setRanking_invisible(String ranking_invisible) {
        this.ranking_invisible = ranking_invisible;
    }

    public MultiUserListBean.RoomNoticeBean room_notice;

    public MultiUserListBean.RoomNoticeBean getRoom_notice() {
        return room_notice;
    }

    public void setRoom_notice(MultiUserListBean.RoomNoticeBean room_notice) {
        this.room_notice = room_notice;
    }

    /**
     * room_owner feeds isRoomOwner. room_cover and room_title are only stored and returned.
     */
    public String room_cover;

    public String room_title;

    public String room_owner;

    public String getRoom_cover() {
        return room_cover;
    }

    public String getRoom_owner() {
        return room_owner;
    }

    public String getRoom_title() {
        return room_title;
    }

    public void setRoom_cover(String room_cover) {
        this.room_cover = room_cover;
    }

    public void setRoom_owner(String room_owner) {
        this.room_owner = room_owner;
    }

    public void setRoom_title(String room_title) {
        this.room_title = room_title;
    }

    public String getIs_mvp() {
        return is_mvp;
    }

    /**
     * This is true only when is_mvp is exactly "1". Null or "0" gives false.
     */
    public boolean isMvp() {
        return "1".equals(is_mvp);
    }

    public void setIs_mvp(String is_mvp) {
        this.is_mvp = is_mvp;
    }

    public String intimacy_medal;

    public String intimacy_ring;

    public String getIntimacy_medal() {
        return intimacy_medal;
    }

    public String getIntimacy_ring() {
        return intimacy_ring;
    }

    public void setIntimacy_medal(String intimacy_medal) {
        this.intimacy_medal = intimacy_medal;
    }

    public void setIntimacy_ring(String intimacy_ring) {
        this.intimacy_ring = intimacy_ring;
    }

    public String good_num_icon;

    public String good_num_num;

    public String getGood_num_icon() {
        return good_num_icon;
    }

    public String getGood_num_num() {
        return good_num_num;
    }

    public void setGood_num_icon(String good_num_icon) {
        this.good_num_icon = good_num_icon;
    }

    public void setGood_num_num(String good_num_num) {
        this.good_num_num = good_num_num;
    }

    /**
     * Only some of the fields are printed: applymic_id, is_mvp, the room fields, the intimacy
     * fields and others are left out. xingguang and car are printed through their own toString.
     */
    @Override
    public String toString() {
        return "LiveUsersEntity{" +
                "giftgold='" + giftgold + '\'' +
                ", userid='" + userid + '\'' +
                ", username='" + username + '\'' +
                ", avatar='" + avatar + '\'' +
                ", gender='" + gender + '\'' +
                ", isvisitant='" + isvisitant + '\'' +
                ", nickname='" + nickname + '\'' +
                ", age='" + age + '\'' +
                ", xingguang=" + xingguang +
                ", viplevel='" + viplevel + '\'' +
                ", signtext='" + signtext + '\'' +
                ", rolename='" + rolename + '\'' +
                ", watchavatar='" + watchavatar + '\'' +
                ", watchuserid='" + watchuserid + '\'' +
                ", ranking_status='" + ranking_status + '\'' +
                ", isfollow='" + isfollow + '\'' +
                ", goldlevel='" + goldlevel + '\'' +
                ", tuhao_honor='" + tuhao_honor + '\'' +
                ", iscontrol='" + iscontrol + '\'' +
                ", goldnum='" + goldnum + '\'' +
                ", optimal='" + optimal + '\'' +
                ", nextxingguang='" + nextxingguang + '\'' +
                ", percent='" + percent + '\'' +
                ", tuhao_value='" + tuhao_value + '\'' +
                ", charm_value='" + charm_value + '\'' +
                ", friend_num='" + friend_num + '\'' +
                ", status=" + status +
                ", car=" + car +
                ", can_pk=" + can_pk +
                '}';
    }

    /**
     * compareTo looks only at status, so two members with the same status compare as 0 whatever
     * their other fields are. For example, sorting [A(status 0), B(status 1)] ascending gives [B,
     * A].
     */
    @Override
    public int compareTo(@NonNull LiveUsersEntity liveUsersEntity) {
        if ((liveUsersEntity.getStatus() == 0 && this.getStatus() == 0)
                || (liveUsersEntity.getStatus() == 1 && this.getStatus() == 1)) {
            // Both are off the mic (0) or both are on it (1), so they are treated as equal.
            return 0;
        } else if (liveUsersEntity.getStatus() == 1 && this.getStatus() == 0) {
            // This member is 0 and the other is 1, so returning a positive value sorts this member
            // after the other.
            return 1;
        }
        // This is reached when this member is 1 and the other is 0, which puts this member first.
        // It is also reached for any status other than 0 or 1.
        return -1;
    }
}
