/*
 * Holds the detail of one live room as public fields, most of them paired with a getter and setter
 * that only read or replace that same field, with no checks and no copying. Scalars are kept as
 * strings. Nested objects carry grouped settings, and WatchAngel is declared inside this class. A
 * few helper methods turn string flags into booleans: a flag counts as on only when it equals "1"
 * exactly, and the up-mic guide animation is on when its text is non-empty. Java serialization of
 * an instance succeeds only if every non-null object it references is serializable too.
 */
package com.obdario.live.entity;

import android.text.TextUtils;

import com.obdario.ad.entity.ActivityBean;
import com.obdario.chatroom.entity.ServerAirDropListBean;
import com.obdario.find.entity.AdLiveEntityList;
import com.obdario.find.entity.XingguanEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 直播房间详情
 */
public class LiveRoomInfo implements Serializable {

    /**
     * Every scalar here is a String, even counts, amounts and flags such as mingold, minnum or
     * isfollow. Nothing in this class parses or checks them, so code that reads them must handle
     * null, empty or non-numeric text itself; for example, "500" must be parsed before use as a
     * number.
     */
    public String avatar;                              //avatar
    public String join_notice;                          //入场公告
    public String float_tag;                           //浮层tag
    public String float_window;                        //浮层文案
    public String check_mike_time;                     //查看麦上信息截止时间
    public String nickname;                            //昵称
    public String userid;                              //用户ID
    public String usernum;                                  //账号
    public String count_desc;                          //数量描述
    /**
     * Stays null until assigned. The getter hands back this same list object, so a caller that
     * changes it changes this instance too.
     */
    public List<String> convenient_sentence;                                //快捷语列表
    public String gift_effects;                        //礼物特效开关
    /**
     * activity_list is a single AdLiveEntityList object, not a java.util.List like ad_list and
     * airdrop_list below.
     */
    public AdLiveEntityList activity_list;             //运营活动
    public String status;                              //主播状态
    public String notice;                              //直播间公告
    public String room_notice;                         //房间公告
    public XingguanEntity xingguang;                   //XingguanEntity
    public String username;                            //主播昵称
    public String isfollow;                            //是否已关注主播
    public String role;                                //用户角色
    public String playurl;                             //播放地址
    /**
     * enter_effects, challenge_config, watch_angel and popularity are object references that stay
     * null until set; no method here replaces a null with a default.
     */
    public LiveRoomEnterEffectsBean enter_effects;     //进场特效开关，接口返回
    public String roomid;                              //房间ID
    public String mingold;                             //奖池底金
    public String minnum;                              //红豆底数
    public LiveChallengeConfigBean challenge_config;   //挑战礼物配置，see:LiveChallengeConfigBean
    public String room_pic;                            //房间主播图地址
    public String gift_subicon;                        //背包礼物角标图标地址
    public String down_mic_toast;                      //下麦提醒
    public WatchAngel watch_angel;                     //守护关系
    public PopularityBean popularity;
    public String mic_guide_text;                      //麦位引导提示文案
    public List<ActivityBean> ad_list;                 //banner，文案，跑马灯等信息
    public List<ServerAirDropListBean> airdrop_list;   //空投 列表
    public String room_name;//房间名
    public HotlistBean hotlist;//热门房间标识
    public LiveQMengInfo qingmeng;//清梦余额信息

    public String live_model;                          // 直播模式
    public List<LiveProhibitEntity> prohibit_tips;      //禁播信息
    public List<String> warning_tips;//警告信息
    /**
     * This field has no plain getter or setter; code reads it through isForbidMsg or the public
     * field, and writes it only through the field.
     */
    public String is_forbid_msg; //禁言信息 0代表否 1代表是
    public String live_invisible;//直播可见状态
    /**
     * dolphin_info and consume_tips are stored exactly as given and are left out of toString, so a
     * logged instance does not show them.
     */
    public LiveDolphinConfigBean dolphin_info;
    public LiveRoomConsumeTipsBean consume_tips;
    /**
     * Only this field starts with a non-null default in a new instance. The setter can still
     * replace it with null, after which the getter returns null rather than this text.
     */
    public String float_mic_toast = "当前正在连线，暂不能收起房间";
    public String pull_method;//拉流方式
    public String up_mic_bubble_guide_text; //上麦引导气泡文案，非空则显示动画

    /**
     * The nested settings objects from here down are null until set and are also not printed by
     * toString.
     */
    public LiveRoomWelcomeConfBean welcome_conf;//进房欢迎语配置
    public LiveRoomTextCurtainConfBean text_curtain_conf;//文本弹幕配置
    public String start_manage_info_guide_url;//房主 开播前设置信息

    public LiveRoomRedPacketConfBean red_packet_config;//红包配置
    /**
     * This flag is read by autoShowRedPacketPopup and is separate from red_packet_config, so the
     * flag can be "1" while the config object is null.
     */
    public String redpacket_auto_popup;//是否自动弹出红包弹窗
    public LiveRoomSetConfigBean set_config;//设置项配置


    /**
     * TextUtils.isEmpty treats only null and a zero-length string as empty. A text made of a
     * single space, " ", still counts as present, so the method returns true.
     */
    public boolean showUpMicGuideAnim() {
        return !TextUtils.isEmpty(up_mic_bubble_guide_text);
    }

    /**
     * Getters return the field itself, and the fields are public, so reading through a getter or
     * through the field gives the same value.
     */
    public String getPull_method() {
        return pull_method;
    }

    public String getFloat_mic_toast() {
        return float_mic_toast;
    }

    /**
     * Calling equals on the literal makes this null-safe. A null, "0", "true" or " 1" all give
     * false; only the exact text "1" gives true.
     */
    public boolean isForbidMsg() {
        return "1".equals(is_forbid_msg);
    }

    public LiveRoomConsumeTipsBean getConsume_tips() {
        return consume_tips;
    }

    public LiveDolphinConfigBean getDolphin_info() {
        return dolphin_info;
    }

    public String getDown_mic_toast() {
        return down_mic_toast;
    }

    public String getGift_subicon() {
        return gift_subicon;
    }

    public String getRoom_pic() {
        return room_pic;
    }

    public LiveChallengeConfigBean getChallenge_config() {
        return challenge_config;
    }

    public String getMingold() {
        return mingold;
    }

    public String getMinnum() {
        return minnum;
    }

    public String getRoomid() {
        return roomid;
    }

    public LiveRoomEnterEffectsBean getEnter_effects() {
        return enter_effects;
    }

    public String getIsfollow() {
        return isfollow;
    }


    public String getRole() {
        return role;
    }

    public String getUsername() {
        return username;
    }

    public String getCount_desc() {
        return count_desc;
    }

    public XingguanEntity getXingguang() {
        return xingguang;
    }

    public String getStatus() {
        return status;
    }

    public String getUsernum() {
        return usernum;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserid() {
        return userid;
    }

    public String getPlayurl() {
        return playurl;
    }

    public String getNotice() {
        return notice;
    }

    public AdLiveEntityList getActivity_list() {
        return activity_list;
    }

    public String getRoom_notice() {
        return room_notice;
    }

    public String getGift_effects() {
        return gift_effects;
    }

    public WatchAngel getWatch_angel() {
        return watch_angel;
    }


    public PopularityBean getPopularity() {
        return popularity;
    }

    public String getMic_guide_text() {
        return mic_guide_text;
    }

    /**
     * Setters assign the value as given, with no null check, trimming or copy, and they do not
     * touch any other field.
     */
    public void setPull_method(String pull_method) {
        this.pull_method = pull_method;
    }

    public void setFloat_mic_toast(String float_mic_toast) {
        this.float_mic_toast = float_mic_toast;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setConsume_tips(LiveRoomConsumeTipsBean consume_tips) {
        this.consume_tips = consume_tips;
    }

    public void setDolphin_info(LiveDolphinConfigBean dolphin_info) {
        this.dolphin_info = dolphin_info;
    }

    public void setDown_mic_toast(String down_mic_toast) {
        this.down_mic_toast = down_mic_toast;
    }

    public void setGift_subicon(String gift_subicon) {
        this.gift_subicon = gift_subicon;
    }

    public void setRoom_pic(String room_pic) {
        this.room_pic = room_pic;
    }

    public void setChallenge_config(LiveChallengeConfigBean challenge_config) {
        this.challenge_config = challenge_config;
    }

    public void setMingold(String mingold) {
        this.mingold = mingold;
    }

    public void setMinnum(String minnum) {
        this.minnum = minnum;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setEnter_effects(LiveRoomEnterEffectsBean enter_effects) {
        this.enter_effects = enter_effects;
    }

    public void setIsfollow(String isfollow) {
        this.isfollow = isfollow;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setCount_desc(String count_desc) {
        this.count_desc = count_desc;
    }

    public void setXingguang(XingguanEntity xingguang) {
        this.xingguang = xingguang;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public void setActivity_list(AdLiveEntityList activity_list) {
        this.activity_list = activity_list;
    }

    public void setRoom_notice(String room_notice) {
        this.room_notice = room_notice;
    }

    public void setGift_effects(String gift_effects) {
        this.gift_effects = gift_effects;
    }

    public void setWatch_angel(WatchAngel watch_angel) {
        this.watch_angel = watch_angel;
    }

    public void setPopularity(PopularityBean popularity) {
        this.popularity = popularity;
    }

    public void setMic_guide_text(String mic_guide_text) {
        this.mic_guide_text = mic_guide_text;
    }

    /**
     * This returns the stored list itself, not a copy. It may be null when the list was never
     * assigned.
     */
    public List<String> getConvenient_sentence() {
        return convenient_sentence;
    }

    /**
     * The caller's list is kept by reference, so later changes the caller makes to that list show
     * through getConvenient_sentence.
     */
    public void setConvenient_sentence(List<String> convenient_sentence) {
        this.convenient_sentence = convenient_sentence;
    }

    public List<ActivityBean> getAd_list() {
        return ad_list;
    }

    public void setAd_list(List<ActivityBean> ad_list) {
        this.ad_list = ad_list;
    }

    public String getFloat_tag() {
        return float_tag;
    }

    public void setFloat_tag(String float_tag) {
        this.float_tag = float_tag;
    }

    public String getFloat_window() {
        return float_window;
    }

    public void setFloat_window(String float_window) {
        this.float_window = float_window;
    }

    public String getCheck_mike_time() {
        return check_mike_time;
    }

    public void setCheck_mike_time(String check_mike_time) {
        this.check_mike_time = check_mike_time;
    }

    public String getJoin_notice() {
        return join_notice;
    }

    public void setJoin_notice(String join_notice) {
        this.join_notice = join_notice;
    }

    public List<ServerAirDropListBean> getAirdrop_list() {
        return airdrop_list;
    }

    public void setAirdrop_list(List<ServerAirDropListBean> airdrop_list) {
        this.airdrop_list = airdrop_list;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public HotlistBean getHotlist() {
        return hotlist;
    }

    public void setHotlist(HotlistBean hotlist) {
        this.hotlist = hotlist;
    }

    public LiveQMengInfo getQingmeng() {
        return qingmeng;
    }

    public void setQingmeng(LiveQMengInfo qingmeng) {
        this.qingmeng = qingmeng;
    }

    public String getLive_model() {
        return live_model;
    }

    public void setLive_model(String live_model) {
        this.live_model = live_model;
    }

    /**
     * warning_tips and prohibit_tips are returned as stored and may be null or empty; callers must
     * check both cases before iterating.
     */
    public List<String> getWarning_tips() {
        return warning_tips;
    }

    public void setWarning_tips(List<String> warning_tips) {
        this.warning_tips = warning_tips;
    }

    public List<LiveProhibitEntity> getProhibit_tips() {
        return prohibit_tips;
    }

    public void setProhibit_tips(List<LiveProhibitEntity> prohibit_tips) {
        this.prohibit_tips = prohibit_tips;
    }

    public String getLive_invisible() {
        return live_invisible;
    }

    public void setLive_invisible(String live_invisible) {
        this.live_invisible = live_invisible;
    }

    public String getUp_mic_bubble_guide_text() {
        return up_mic_bubble_guide_text;
    }

    public void setUp_mic_bubble_guide_text(String up_mic_bubble_guide_text) {
        this.up_mic_bubble_guide_text = up_mic_bubble_guide_text;
    }

    public LiveRoomWelcomeConfBean getWelcome_conf() {
        return welcome_conf;
    }

    public void setWelcome_conf(LiveRoomWelcomeConfBean welcome_conf) {
        this.welcome_conf = welcome_conf;
    }

    public LiveRoomTextCurtainConfBean getText_curtain_conf() {
        return text_curtain_conf;
    }

    public void setText_curtain_conf(LiveRoomTextCurtainConfBean text_curtain_conf) {
        this.text_curtain_conf = text_curtain_conf;
    }

    public String getStart_manage_info_guide_url() {
        return start_manage_info_guide_url;
    }

    public void setStart_manage_info_guide_url(String start_manage_info_guide_url) {
        this.start_manage_info_guide_url = start_manage_info_guide_url;
    }

    public LiveRoomRedPacketConfBean getRed_packet_config() {
        return red_packet_config;
    }

    public void setRed_packet_config(LiveRoomRedPacketConfBean red_packet_config) {
        this.red_packet_config = red_packet_config;
    }

    public String getRedpacket_auto_popup() {
        return redpacket_auto_popup;
    }

    public void setRedpacket_auto_popup(String redpacket_auto_popup) {
        this.redpacket_auto_popup = redpacket_auto_popup;
    }

    /**
     * This uses the same exact-"1" rule as isForbidMsg: null or "0" gives false. It does not look
     * at red_packet_config.
     */
    public boolean autoShowRedPacketPopup() {
        return "1".equals(redpacket_auto_popup);
    }

    public LiveRoomSetConfigBean getSet_config() {
        return set_config;
    }

    public void setSet_config(LiveRoomSetConfigBean set_config) {
        this.set_config = set_config;
    }

    /**
     * Prints only a subset of the fields. Strings are wrapped in single quotes, for example
     * avatar='a.png', while nested objects and lists use their own toString. A null field prints
     * as null, for example nickname='null' for a string or hotlist=null for an object.
     */
    @Override
    public String toString() {
        return "LiveRoomInfo{" +
                "avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", userid='" + userid + '\'' +
                ", usernum='" + usernum + '\'' +
                ", count_desc='" + count_desc + '\'' +
                ", xingguang=" + xingguang +
                ", status='" + status + '\'' +
                ", username='" + username + '\'' +
                ", isfollow='" + isfollow + '\'' +
                ", role='" + role + '\'' +
                ", playurl='" + playurl + '\'' +
                ", notice='" + notice + '\'' +
                ", activity_list=" + activity_list +
                ", roomid='" + roomid + '\'' +
                ", mingold='" + mingold + '\'' +
                ", minnum='" + minnum + '\'' +
                ", qingmeng=" + qingmeng +
                ", watch_angel=" + watch_angel +
                ", hotlist=" + hotlist +
                ", live_model='" + live_model + '\'' +
                ", pull_method='" + pull_method + '\'' +
                ", warning_tips=" + warning_tips +
                ", prohibit_tips=" + prohibit_tips +
                '}';
    }

    /**
     * WatchAngel does not override toString, so the watch_angel entry printed by
     * LiveRoomInfo.toString shows the default class-name-and-hash form, not these three fields.
     */
    public static class WatchAngel implements Serializable {
        public String userid;
        /**
         * The level is text like the ids next to it; any numeric comparison needs parsing first,
         * and a null or non-numeric value must be handled by the caller.
         */
        public String live_guard_level;
        public String from_userid;

        public String getFrom_userid() {
            return from_userid;
        }

        public String getLive_guard_level() {
            return live_guard_level;
        }

        public String getUserid() {
            return userid;
        }

        public void setFrom_userid(String from_userid) {
            this.from_userid = from_userid;
        }

        public void setLive_guard_level(String live_guard_level) {
            this.live_guard_level = live_guard_level;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
