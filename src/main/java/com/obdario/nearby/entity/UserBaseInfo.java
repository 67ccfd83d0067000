/*
 * Holds one entry of a user list as a serializable data object, mostly display strings, many of
 * which start as empty strings rather than null. Besides the user's own profile fields, an
 * instance can carry a banner, a notice or a near-match payload. getItemType picks one of four
 * view types from whichever of these is filled, checking them in a fixed order, for a multi-type
 * list adapter. Identity for equals and hashCode comes from userid alone, so two instances for the
 * same user compare equal. The nested TabBean and SubtitleIconEntity are small serializable
 * holders for tag and icon data.
 */
package com.obdario.nearby.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obdario.common.entity.VideoMatchBean;
import com.obdario.user.model.Privacy;
import com.obdario.user.model.RemarkWithIconEntity;
import com.obdario.user.model.UserGuardInfo;
import com.misadex.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements MultiItemEntity so a multi-type list adapter from the BaseRecyclerViewAdapterHelper
 * library can ask each row for its view type. getItemType returns one of the four TYPE_ constants
 * declared below, values 1 to 4, and falls back to TYPE_NORMAL.
 */
public class UserBaseInfo implements Serializable, MultiItemEntity {
    /**
     * 普通类型
     */
    public static final int TYPE_NORMAL = 1;
    /**
     * 横幅
     */
    public static final int TYPE_BANNER = 2;
    /**
     * 通知信息
     */
    public static final int TYPE_NOTICE_INFO = 3;
    /**
     * 附近速配信息
     */
    public static final int TYPE_NEAR_MATCH = 4;

    public static final long serialVersionUID = 1L;
    /**
     * These profile strings start as "" rather than null, so a freshly built instance yields empty
     * text; the setters store whatever they receive, so null can still appear after a setter call.
     */
    public String nickname = "";
    public String avatar   = "";
    public String signtext = "";
    public String remark   = "";
    public String age      = "";
    /**
     * 是否已关注
     */
    public String isfollowed = "";
    public String gender     = "";
    public String signsound = "";
    public String signsoundtime = "";
    public String distance  = "";
    /**
     * userid is the sole input to equals and hashCode, so changing it on an instance already held
     * in a HashSet, or used as a HashMap key, leaves the instance stored under its old hash.
     */
    public String userid    = "";
    public String dateline  = "";
    /**
     * 实名认证:0未认证  1已认证
     */
    public String real_verify = "0";
    /**
     * 头像认证:0未认证   1已认证
     */
    public String avatar_verify = "0";
    /**
     * 1表示直播中
     */
    public String isliveing = "";
    public String isnew = "";
    /**
     * 贵族等级，0表示不显示
     */
    public String nobility_level = "0";

    /**
     * Tag list shown with the user; each TabBean carries text, color and border strings, and the
     * list stays null until set, unlike the empty-string defaults above.
     */
    public ArrayList<TabBean> baseinfo;
    public String location;
    public String remark_info;

    /**
     * A non-null banner with a non-empty position turns this entry into a TYPE_BANNER row, which
     * takes priority over every other payload in getItemType.
     */
    public NearbyBannerBean nearbyBannerBean;

    /**
     * A non-null notice with a non-empty message makes the entry a TYPE_NOTICE_INFO row, unless a
     * banner already qualifies.
     */
    public NoticeInfoBean noticeInfoBean;

    public String animation;
    public String job;

    public ArrayList<UserInfoPhotoBean> photos;

    /**
     * Runtime flag kept with the item and not filled from any profile value here; because it is
     * not transient it is serialized with the rest.
     */
    public boolean isPlaying;
    /**
     * 昵称红名
     */
    public String nickname_red;

    /**
     * 是否是红名列表【0否 1是】
     */
    public String is_red_name;
    public String is_red_name_list;
    public String vip;

    public String shake_animation;

    public String signsound_show;
    public String lastlogin;
    public String registertime;
    public String username;

    /**
     * Defaults to "", unlike firstLetter further down, which stays null until setFirstLetter is
     * called; the two are separate fields with separate accessors.
     */
    public String contactPinyinFistLetter = "";

    /**
     * 对该用户的标签
     */
    public List<RemarkWithIconEntity> remark_with_icon;

    /**
     * 隐身权限配置
     */
    public List<Privacy> invisible_conf;

    /**
     * 用户身高
     */
    public String height = "";

    /**
     * 【贵族守护】的用户图标
     */
    public UserGuardInfo watchangle;

    /**
     * 邂逅状态，1有邂逅，0没邂逅，null没权限
     */
    public String xq_status = "";
    public String  crown;
    /**
     * Defaults to true, so an instance whose value was never set reports expired from
     * isAccost_expired.
     */
    public boolean accost_expired = true;
    public String  truenameverify;
    public String  firstLetter;

    /**
     * 根据此字段决定邀请卡的样式， CardTipsModelBean
     */
    public String card_tips_model      = "";
    public String intimacy_ring;
    public String intimacy_medal;
    /**
     * 左下角图标
     */
    public String leftbottom_icon;
    /**
     * 座驾特效
     */
    public String car_icon;
    public String good_num_icon;
    public String boom_light_tag;

    public boolean isAutoTips = false;

    /**
     * Leaves every field at its declared default: empty strings, "0" for the verification and
     * nobility fields, true for accost_expired, and null for lists and nested beans.
     */
    public UserBaseInfo() {
    }

    /**
     * Two objects are equal when this one has a non-null userid that equals the other's, for
     * example both "1001". When this userid is null the check falls back to Object identity, so
     * only the same instance matches.
     */
    @Override
    public boolean equals(Object o) {
        // 同一用户id视为相同用户
        if (o != null && o instanceof UserBaseInfo) {
            // Reached only when o is a UserBaseInfo, so the cast below cannot throw; if the other
            // userid is null, String.equals returns false.
            if (userid != null) {
                return userid.equals(((UserBaseInfo) o).userid);
            }
        }
        // Object.equals applies here, meaning reference identity, both when this userid is null
        // and when the argument is not a UserBaseInfo.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal non-null userids give equal String hash codes, and with a
        // null userid the identity hash is used, because identity is then what equals compares.
        return userid != null ? userid.hashCode() : super.hashCode();
    }

    /**
     * Returns the type of the first payload that applies, checked in a fixed order. For example,
     * an instance with a banner whose position is "top" and also a nearMatchInfo returns
     * TYPE_BANNER (2). If the banner position is cleared to "" and no notice message is set, the
     * same instance returns TYPE_NEAR_MATCH (4).
     */
    @Override
    public int getItemType() {
        // The null check comes first, so getPosition is never called on a missing banner.
        if (nearbyBannerBean != null && StringUtils.isNotEmpty(nearbyBannerBean.getPosition())) {
            return TYPE_BANNER;
        }
        if (noticeInfoBean != null && StringUtils.isNotEmpty(noticeInfoBean.getMessage())) {
            return TYPE_NOTICE_INFO;
        }
        // Only null is tested here, so any non-null near-match payload yields TYPE_NEAR_MATCH;
        // with none, the entry falls back to TYPE_NORMAL (1).
        return nearMatchInfo != null ? TYPE_NEAR_MATCH : TYPE_NORMAL;
    }

    /**
     * Checked last in getItemType. It is declared after that method, which Java allows because
     * fields are visible throughout the class.
     */
    public VideoMatchBean.MsgInfoBean nearMatchInfo;

    public VideoMatchBean.MsgInfoBean getNearMatchInfo() {
        return nearMatchInfo;
    }

    public void setNearMatchInfo(VideoMatchBean.MsgInfoBean nearMatchInfo) {
        this.nearMatchInfo = nearMatchInfo;
    }

    public void setAutoTips(boolean autoTips) {
        isAutoTips = autoTips;
    }

    public boolean isAutoTips() {
        return isAutoTips;
    }


    public String getCard_tips_model() {
        return card_tips_model;
    }

    public void setCard_tips_model(String card_tips_model) {
        this.card_tips_model = card_tips_model;
    }

    public String getBoom_light_tag() {
        return boom_light_tag;
    }

    public void setBoom_light_tag(String boom_light_tag) {
        this.boom_light_tag = boom_light_tag;
    }

    public String getGood_num_icon() {
        return good_num_icon;
    }

    public void setGood_num_icon(String good_num_icon) {
        this.good_num_icon = good_num_icon;
    }

    public String getCar_icon() {
        return car_icon;
    }

    public void setCar_icon(String car_icon) {
        this.car_icon = car_icon;
    }

    public String getLeftbottom_icon() {
        return leftbottom_icon;
    }

    public void setLeftbottom_icon(String leftbottom_icon) {
        this.leftbottom_icon = leftbottom_icon;
    }

    public String getIntimacy_ring() {
        return intimacy_ring;
    }

    public void setIntimacy_ring(String intimacy_ring) {
        this.intimacy_ring = intimacy_ring;
    }

    public String getIntimacy_medal() {
        return intimacy_medal;
    }

    public void setIntimacy_medal(String intimacy_medal) {
        this.intimacy_medal = intimacy_medal;
    }

    public String getNobility_level() {
        return nobility_level;
    }

    public void setNobility_level(String nobility_level) {
        this.nobility_level = nobility_level;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getXq_status() {
        return xq_status;
    }

    public void setXq_status(String xq_status) {
        this.xq_status = xq_status;
    }

    public boolean isAccost_expired() {
        return accost_expired;
    }

    public void setAccost_expired(boolean accost_expired) {
        this.accost_expired = accost_expired;
    }

    /**
     * Fills the basic profile fields from the arguments; every field not assigned here keeps its
     * declared default, as with the no-argument constructor.
     */
    public UserBaseInfo(String nickname, String avatar, String signtext, String remark, String age,
                        String isfollowed, String gender, String signsound, String signsoundtime,
                        String distance, String ignored, String userid, String dateline) {
        super();
        this.nickname = nickname;
        this.avatar = avatar;
        this.signtext = signtext;
        this.remark = remark;
        this.age = age;
        this.isfollowed = isfollowed;
        this.gender = gender;
        this.signsound = signsound;
        this.signsoundtime = signsoundtime;
        this.distance = distance;
        this.userid = userid;
        this.dateline = dateline;
    }

    /**
     * Returns the literal 1L rather than reading the serialVersionUID field, so the two agree only
     * while both are written as 1.
     */
    public static long getSerialversionuid() {
        return 1L;
    }

    public String getIsnew() {
        return isnew;
    }

    public void setIsnew(String isnew) {
        this.isnew = isnew;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSigntext() {
        return signtext;
    }

    public void setSigntext(String signtext) {
        this.signtext = signtext;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getIsfollowed() {
        return isfollowed;
    }

    public void setIsfollowed(String isfollowed) {
        this.isfollowed = isfollowed;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getSignsound() {
        return signsound;
    }

    public void setSignsound(String signsound) {
        this.signsound = signsound;
    }

    public String getSignsoundtime() {
        return signsoundtime;
    }

    public void setSignsoundtime(String signsoundtime) {
        this.signsoundtime = signsoundtime;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getReal_verify() {
        return real_verify;
    }

    public void setReal_verify(String real_verify) {
        this.real_verify = real_verify;
    }

    public String getAvatar_verify() {
        return avatar_verify;
    }

    public void setAvatar_verify(String avatar_verify) {
        this.avatar_verify = avatar_verify;
    }

    public String getIsliveing() {
        return isliveing;
    }

    public void setIsliveing(String isliveing) {
        this.isliveing = isliveing;
    }

    /**
     * Includes only the basic profile fields plus avatar_verify, isliveing, isnew and location.
     * The tag list, photos, banner, notice and near-match payloads are left out, so a logged
     * string does not show which row type the item has.
     */
    @Override
    public String toString() {
        return "UserBaseInfo{nickname='" + nickname + "', avatar='" + avatar + "', signtext='"
               + signtext + "', remark='" + remark + "', age='" + age + "', isfollowed='" + isfollowed
               + "', gender='" + gender + "', signsound='" + signsound + "', signsoundtime='"
               + signsoundtime + "', distance='" + distance + "', userid='" + userid + "', dateline='"
               + dateline
               + "', avatar_verify='" + avatar_verify + "', isliveing='" + isliveing + "', isnew='" + isnew + "', location='" + location + "'}";
    }

    public String getCrown() {
        return crown;
    }

    public void setCrown(String crown) {
        this.crown = crown;
    }

    public String getRemark_info() {
        return remark_info;
    }

    public void setRemark_info(String remark_info) {
        this.remark_info = remark_info;
    }

    public ArrayList<TabBean> getBaseinfo() {
        return baseinfo;
    }

    public void setBaseinfo(ArrayList<TabBean> baseinfo) {
        this.baseinfo = baseinfo;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public NoticeInfoBean getNoticeInfoBean() {
        return noticeInfoBean;
    }

    public void setNoticeInfoBean(NoticeInfoBean noticeInfoBean) {
        this.noticeInfoBean = noticeInfoBean;
    }

    public NearbyBannerBean getNearbyBannerBean() {
        return nearbyBannerBean;
    }

    public void setNearbyBannerBean(NearbyBannerBean nearbyBannerBean) {
        this.nearbyBannerBean = nearbyBannerBean;
    }

    public String getAnimation() {
        return animation;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public ArrayList<UserInfoPhotoBean> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<UserInfoPhotoBean> photos) {
        this.photos = photos;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public String getNickname_red() {
        return nickname_red;
    }

    public void setNickname_red(String nickname_red) {
        this.nickname_red = nickname_red;
    }

    public String getIs_red_name() {
        return is_red_name;
    }

    public void setIs_red_name(String is_red_name) {
        this.is_red_name = is_red_name;
    }

    public String getIs_red_name_list() {
        return is_red_name_list;
    }

    public void setIs_red_name_list(String is_red_name_list) {
        this.is_red_name_list = is_red_name_list;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getShake_animation() {
        return shake_animation;
    }

    public void setShake_animation(String shake_animation) {
        this.shake_animation = shake_animation;
    }

    public String getTruenameverify() {
        return truenameverify;
    }

    public void setTruenameverify(String truenameverify) {
        this.truenameverify = truenameverify;
    }

    public String getSignsound_show() {
        return signsound_show;
    }

    public void setSignsound_show(String signsound_show) {
        this.signsound_show = signsound_show;
    }

    public String getLastlogin() {
        return lastlogin;
    }

    public void setLastlogin(String lastlogin) {
        this.lastlogin = lastlogin;
    }

    public String getRegistertime() {
        return registertime;
    }

    public void setRegistertime(String registertime) {
        this.registertime = registertime;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContactPinyinFistLetter() {
        return contactPinyinFistLetter;
    }

    public void setContactPinyinFistLetter(String pinyinFistLetter) {
        this.contactPinyinFistLetter = pinyinFistLetter;
    }

    public List<RemarkWithIconEntity> getRemark_with_icon() {
        return remark_with_icon;
    }

    public void setRemark_with_icon(List<RemarkWithIconEntity> remark_with_icon) {
        this.remark_with_icon = remark_with_icon;
    }

    public List<Privacy> getInvisible_conf() {
        return invisible_conf;
    }

    public void setInvisible_conf(List<Privacy> invisible_conf) {
        this.invisible_conf = invisible_conf;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
    public UserGuardInfo getWatchangle() {
        return watchangle;
    }

    public void setWatchangle(UserGuardInfo watchangle) {
        this.watchangle = watchangle;
    }


    public String getRemark_near_info() {
        return remark_near_info;
    }

    public void setRemark_near_info(String remark_near_info) {
        this.remark_near_info = remark_near_info;
    }

    public String getRemark_nearby() {
        return remark_nearby;
    }

    public void setRemark_nearby(String remark_nearby) {
        this.remark_nearby = remark_nearby;
    }

    /**
     * Both start null and take no part in equals, hashCode or getItemType.
     */
    public String remark_near_info;
    public String remark_nearby;

    /**
     * Holds two string lists, left and right, both null until set; it implements Serializable so
     * it can be written as part of a serialized parent.
     */
    public static class SubtitleIconEntity implements Serializable {
        public List<String> left;
        public List<String> right;

        public List<String> getLeft() {
            return left;
        }

        public void setLeft(List<String> left) {
            this.left = left;
        }

        public List<String> getRight() {
            return right;
        }

        public void setRight(List<String> right) {
            this.right = right;
        }
    }

    /**
     * One tag entry in the baseinfo list. It implements Serializable because UserBaseInfo is
     * serialized with that list inside, and a non-serializable element would make writing the
     * parent throw NotSerializableException.
     */
    public static class TabBean implements Serializable {
        public String text;
        public String color;
        public String border;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getBorder() {
            return border;
        }

        public void setBorder(String border) {
            this.border = border;
        }
    }
}
