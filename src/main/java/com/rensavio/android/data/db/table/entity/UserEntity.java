/*
 * Holds one user record as plain mutable data: a nullable Long key, a single int, and text for
 * everything else, with no logic beyond storing and returning values. Values come in through the
 * all-arguments constructor, the setters, or direct writes to the public fields, and go out
 * through the getters or the fields. All of these routes use the same storage, so they can be
 * mixed freely. The no-argument constructor gives an empty record to fill field by field, while
 * the long constructor sets each declared field in one positional call. No method reads another
 * field or shares state across instances, so no call order is required.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * Every field is public and no accessor does more than read or assign. So reading obj.nickname and
 * calling obj.getNickname() always give the same value, and a direct field write skips nothing.
 * Counts, flags and codes are stored as text, so callers must parse or compare them themselves.
 * For example, a flag documented as 0 or 1 is tested with "1".equals(value), never with ==, which
 * compares references.
 */
public class UserEntity extends DBEntity{
    /**
     * 主键
     */
    public Long _id;

    /**
     * 用户id（唯一！）
     *
     */
    public String userid;

    /**用户名*/
    public String username;
    /**手机号*/
    public String mobile;
    /**头像缩略*/
    public String avatar;
    /**头像 大*/
    public String avatar_large;
    /**昵称*/
    public String nickname;

    //备注名
    public String remarkName;

    /**生日*/
    public String birthday;
    /**年龄*/
    public String age;
    /**是否正在直播*/
    public String isliveing;
    /**播放地址*/
    public String playurl;
    /**直播间ID*/
    public String roomid;
    /**所属公会*/
    public String guildname;
    /**是否已经真正认证（实名认证 头像接口 和 手机号接口）*/
    public String truenameverify;
    /**性别*/
    public String gender;
    /**声音个性签名*/
    public String signsound;
    /**文字个性签名*/
    public String signtext;
    /**声音个性签名状态*/
    public String signsoundstatus;
    /**魅力值*/
    public String charm;
    /**粉丝数*/
    public String followers;
    /**关注人数*/
    public String following;
    /**相册图片*/
    public String pictrues;
    /**距离*/
    public String distance;
    /**工作*/
    public String job;
    /**爱好*/
    public String hobby;
    /**礼物数*/
    public String gift_num;
    /**财富积分*/
    public String tuhao_value;
    /**荣耀值*/
    public String tuhao_honor;
    /**魅力荣耀值*/
    public String charm_honor;
    /**是否接收获取图片*/
    public String receive_pictrue;
    /**认证信息*/
    public String avatar_verify;
    /**用户是否在摩托车直播中 0不在 1在*/
    public String user_livecar;
    /**家乡*/
    public String family;
    /**高度*/
    public String height;
    /**学历*/
    public String education;
    /**生肖*/
    public String zhouxing;
    /**主播信息 0=普通用户/1=主播*/
    public String isliver;
    /**星光*/
    public String xingguang;
    /**魅力等级详情页面*/
    public String charminfo_url;
    /**财富等级详情页面*/
    public String richinfo_url;
    /**真实经度*/
    public String real_position;
    /**真实纬度*/
    public String real_city;
    /**皇室名称*/
    public String nobility_name;
    /** 财富背景图*/
    public String img_info;
    /** 皇室等级，比如10级【字段已经隐藏】*/
    public String nobility_level;
    /**个人主页页面*/
    public String nobility_page;
    /**  提示类文字，比如个人主页左侧显示*/
    public String message_tips_content;
    /** 提示，比如：备注名*/
    public String message_tips_tag;
    /** 提示标签icon*/
    public String message_tips_image;
    /**  用户是否隐身 0否(未隐身) 1是(已隐身)*/
    public String badge_invisible_status;
    /**  服务端传所有隐身的列表，角标*/
    public String invisible_list;
    /**  主播watch角是否显示在该角度 1、显示 0、不显示 */
    public String watch_angle;
    /** 图片地址，是否已经是好友icon，返回不为null显示这个*/
    public String friendly_icon_show = "0";
    /**
     * Independent of friendly_icon_show: no method here writes both, so changing one leaves the
     * other as it was. On an instance built with the no-argument constructor this stays null until
     * it is set.
     */
    public String friendly_url;
    /**  1是 0否-客户端不用，坑*/
    public String friendly;
    /**  1是 0否， 角标之红心*/
    public String msglist_redheart_show;
    /**  1：显示是好友角标，等同字段，friendly,返回1,不用判断friendly是0还是1，了解一下就行，坑*/
    public String msglist_friendly;
    /**  点过赞 1 点过， 0没有*/
    public String soundsign_praised;
    /**   个人主页：声音个性签名的赞数：*/
    public String soundsignpraise;
    /**真实的个人主页声音个性签名*/
    public String signsound_verify;
    /** 个人主页声音个性签名播放时长*/
    public String duration_verify;
    /**附近的人 用到的备注拼接*/
    public String remark_nearby;
    /**
     * Kept as a String, like nearly every attribute here. If it holds digits, sorting records by
     * it with String.compareTo orders text, not numbers: "99" sorts after "100" because '9' is
     * greater than '1'. Parse the value to a long before comparing or subtracting.
     */
    public String accost_timestamp;
    /**
     * One of only two non-String fields, next to _id, and the only primitive. It can never be null
     * and starts at 0 when the no-argument constructor is used. In the long constructor it is the
     * single int slot, so a String placed there fails to compile, while swapped String arguments
     * elsewhere do not.
     */
    public int from_type = 0;
    /**真实的个人主页声音个性签名的播放时长*/
    public String signsoundtime;
    /**皇冠特效*/
    public String crown;
    /**users[:usersArr][index][:user][:location]*/
    public String location;
    /**用户注册时间*/
    public String  registertime;
    /**直播间座驾Icon*/
    public String car_icon;
    /**是否需要显示红包  0需要显示1直播 2录播  3都不需要  视频里字段 3显示房管员id*/
    public String is_red_name_list;
    /**是否需要显示红包  0需要显示1直播 2录播  3都不需要*/
    public String is_red_name;
    /**  访客是否显示飘树，0-否，1-是*/
    public String show_tree;
    /** 主题小红点，0-隐藏，1-显示*/
    public String video_redpoint;
    /**空心撩图标 0不显示 1显示*/
    public String msglist_hollow_show;
    /**    这个人是否被我关注0-未关注1-已关注*/
    public String isfollowed;
    /**钻石图标*/
    public String love_crystal_icon;
    /**颜值图标*/
    public String love_looks_icon;
    /**勋章数量 图标下角标数量 null时不显示*/
    public String medal_position;
    /**会员*/
    public String vip;



    /**
     * 首页数据头像鉴定
     * 0：未提交审核, 开始定为这个状态 有就显示
     *      1：已认证,这个时候，在图片上加个标识
     * 2：未通过
     *              3：待审核
     */
    public String xq_status;

    /**
     * 进场特效
     */
    public String animation;

    //相册
    public String photos;
    //用户简介
    public String user_desc;

    /**1:备注名  2:直播 3:接龙 4:搜索 5: 动态6:搜索手机联系人未关注 7:置顶8:不显示标签*/
    public String remark_with_icon;
    //sigh text 前缀
    public String signtext_prefix;

    //手机信息认证
    public String mobile_verify;
    //用户描述
    public String login_desc;
    //真实姓名认真
    public String real_verify;






    /**
     * This field and the ones just after it have no description. Like the rest, they are plain
     * Strings that stay null on a no-argument instance, and nothing in this class interprets their
     * values.
     */
    public String improve_data;
    public String set_pwd;
    /**
     * Stored text only; nothing here restricts the values, so any String, empty or null, is
     * accepted.
     */
    public String favorited_status;
    public String is_light;

    public String boom_light_tag;

    /**
     * Kept as text even if it carries digits. Integer.parseInt(face_num) throws
     * NumberFormatException for null, "" or non-digit input, so guard before converting.
     */
    public String face_num;
    public String time_video;
    public String support_video;

    /**
     * 邀请标签
     */
    public String invite_tag;
    /**
     * 邀请信息
     */
    public String invite_text;
    /**亲密度等级 图标 0不显示 1显示*/
    public String intimacy_level_list_icon;
    /**亲密度增加提示 1获得 0失去*/
    public String intimacy_reward;
    /**亲密度升降级提示*/
    public String intimacy_conf;

    /**
     * Getters from here on are sorted alphabetically by field name, not in declaration order, with
     * get_id placed after the rest. Adding a new field's getter in that order keeps the block
     * searchable.
     */
    public String getAccost_timestamp() {
        return accost_timestamp;
    }

    /**
     * Returns the stored text unchanged. Age is not derived from birthday anywhere in this class,
     * so the two can disagree when only one of them is set.
     */
    public String getAge() {
        return age;
    }

    public String getAnimation() {
        return animation;
    }

    /**
     * Independent of avatar_large: setting one never fills the other, so a caller wanting a
     * fallback image must check both for null itself.
     */
    public String getAvatar() {
        return avatar;
    }

    public String getAvatar_large() {
        return avatar_large;
    }

    public String getAvatar_verify() {
        return avatar_verify;
    }

    public String getBadge_invisible_status() {
        return badge_invisible_status;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getBoom_light_tag() {
        return boom_light_tag;
    }

    public String getCar_icon() {
        return car_icon;
    }

    public String getCharm() {
        return charm;
    }

    public String getCharm_honor() {
        return charm_honor;
    }

    public String getCharminfo_url() {
        return charminfo_url;
    }

    public String getCrown() {
        return crown;
    }

    /**
     * Returned exactly as stored, with no unit conversion or formatting; any rounding or suffix
     * must be applied by the reader.
     */
    public String getDistance() {
        return distance;
    }

    public String getDuration_verify() {
        return duration_verify;
    }

    public String getEducation() {
        return education;
    }

    public String getFace_num() {
        return face_num;
    }

    public String getFamily() {
        return family;
    }

    public String getFavorited_status() {
        return favorited_status;
    }

    /**
     * Returns text, so numeric use needs parsing. For example, "1200" parses to 1200 with
     * Integer.parseInt, but a null from a no-argument instance throws NumberFormatException.
     */
    public String getFollowers() {
        return followers;
    }

    public String getFollowing() {
        return following;
    }

    public String getFriendly() {
        return friendly;
    }

    /**
     * For an instance made with the no-argument constructor and never updated, this returns "0"
     * from the field initializer, not null. After the long constructor it returns whatever was
     * passed, null included.
     */
    public String getFriendly_icon_show() {
        return friendly_icon_show;
    }

    public String getFriendly_url() {
        return friendly_url;
    }

    /**
     * Returns a primitive, so unlike the String getters the result is never null; the no-argument
     * default is 0.
     */
    public int getFrom_type() {
        return from_type;
    }

    public String getGender() {
        return gender;
    }

    public String getGift_num() {
        return gift_num;
    }

    public String getGuildname() {
        return guildname;
    }

    public String getHeight() {
        return height;
    }

    public String getHobby() {
        return hobby;
    }

    public String getImg_info() {
        return img_info;
    }

    public String getImprove_data() {
        return improve_data;
    }

    public String getIntimacy_conf() {
        return intimacy_conf;
    }

    public String getIntimacy_level_list_icon() {
        return intimacy_level_list_icon;
    }

    public String getIntimacy_reward() {
        return intimacy_reward;
    }

    public String getInvisible_list() {
        return invisible_list;
    }

    public String getInvite_tag() {
        return invite_tag;
    }

    public String getInvite_text() {
        return invite_text;
    }

    public String getIs_light() {
        return is_light;
    }

    public String getIs_red_name() {
        return is_red_name;
    }

    public String getIs_red_name_list() {
        return is_red_name_list;
    }

    /**
     * Returns the raw flag text. Writing "1".equals(getIsfollowed()) is null-safe, while
     * getIsfollowed().equals("1") throws NullPointerException when the field was never set.
     */
    public String getIsfollowed() {
        return isfollowed;
    }

    public String getIsliveing() {
        return isliveing;
    }

    /**
     * Same pattern as the other flag getters: the value is compared as text, so "1", " 1" and "01"
     * are three different values here.
     */
    public String getIsliver() {
        return isliver;
    }

    public String getJob() {
        return job;
    }

    public String getLocation() {
        return location;
    }

    public String getLogin_desc() {
        return login_desc;
    }

    public String getLove_crystal_icon() {
        return love_crystal_icon;
    }

    public String getLove_looks_icon() {
        return love_looks_icon;
    }

    public String getMedal_position() {
        return medal_position;
    }

    public String getMessage_tips_content() {
        return message_tips_content;
    }

    public String getMessage_tips_image() {
        return message_tips_image;
    }

    public String getMessage_tips_tag() {
        return message_tips_tag;
    }

    /**
     * Returned as stored; the class applies no masking or formatting to this value.
     */
    public String getMobile() {
        return mobile;
    }

    public String getMobile_verify() {
        return mobile_verify;
    }

    public String getMsglist_friendly() {
        return msglist_friendly;
    }

    public String getMsglist_hollow_show() {
        return msglist_hollow_show;
    }

    public String getMsglist_redheart_show() {
        return msglist_redheart_show;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNobility_level() {
        return nobility_level;
    }

    public String getNobility_name() {
        return nobility_name;
    }

    public String getNobility_page() {
        return nobility_page;
    }

    public String getPhotos() {
        return photos;
    }

    public String getPictrues() {
        return pictrues;
    }

    public String getPlayurl() {
        return playurl;
    }

    public String getReal_city() {
        return real_city;
    }

    public String getReal_position() {
        return real_position;
    }

    public String getReal_verify() {
        return real_verify;
    }

    public String getReceive_pictrue() {
        return receive_pictrue;
    }

    public String getRegistertime() {
        return registertime;
    }

    /**
     * The only camelCase field among mostly underscore-separated names; the getter and setter
     * follow the field name exactly, so the accessor pair is getRemarkName and setRemarkName.
     */
    public String getRemarkName() {
        return remarkName;
    }

    public String getRemark_nearby() {
        return remark_nearby;
    }

    public String getRemark_with_icon() {
        return remark_with_icon;
    }

    public String getRichinfo_url() {
        return richinfo_url;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getSet_pwd() {
        return set_pwd;
    }

    public String getShow_tree() {
        return show_tree;
    }

    public String getSignsound() {
        return signsound;
    }

    public String getSignsound_verify() {
        return signsound_verify;
    }

    public String getSignsoundstatus() {
        return signsoundstatus;
    }

    public String getSignsoundtime() {
        return signsoundtime;
    }

    public String getSigntext() {
        return signtext;
    }

    public String getSigntext_prefix() {
        return signtext_prefix;
    }

    public String getSoundsign_praised() {
        return soundsign_praised;
    }

    public String getSoundsignpraise() {
        return soundsignpraise;
    }

    public String getSupport_video() {
        return support_video;
    }

    public String getTime_video() {
        return time_video;
    }

    public String getTruenameverify() {
        return truenameverify;
    }

    public String getTuhao_honor() {
        return tuhao_honor;
    }

    public String getTuhao_value() {
        return tuhao_value;
    }

    public String getUser_desc() {
        return user_desc;
    }

    public String getUser_livecar() {
        return user_livecar;
    }

    /**
     * May be null on a no-argument instance until setUserid runs or the field is written directly;
     * the field comment's uniqueness is not checked anywhere here.
     */
    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getVideo_redpoint() {
        return video_redpoint;
    }

    public String getVip() {
        return vip;
    }

    public String getWatch_angle() {
        return watch_angle;
    }

    public String getXingguang() {
        return xingguang;
    }

    public String getXq_status() {
        return xq_status;
    }

    public String getZhouxing() {
        return zhouxing;
    }

    /**
     * Returns a boxed Long that is null until assigned. Assigning it to a primitive, as in long id
     * = get_id(), auto-unboxes and throws NullPointerException in that case.
     */
    public Long get_id() {
        return _id;
    }

    /**
     * Setters follow the same alphabetical order as the getters, with set_id last. Each one stores
     * its argument as given, null and empty strings included, with no trimming or checks, and
     * returns void, so calls cannot be chained.
     */
    public void setAccost_timestamp(String accost_timestamp) {
        this.accost_timestamp = accost_timestamp;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatar_large(String avatar_large) {
        this.avatar_large = avatar_large;
    }

    public void setAvatar_verify(String avatar_verify) {
        this.avatar_verify = avatar_verify;
    }

    public void setBadge_invisible_status(String badge_invisible_status) {
        this.badge_invisible_status = badge_invisible_status;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBoom_light_tag(String boom_light_tag) {
        this.boom_light_tag = boom_light_tag;
    }

    public void setCar_icon(String car_icon) {
        this.car_icon = car_icon;
    }

    public void setCharm(String charm) {
        this.charm = charm;
    }

    public void setCharm_honor(String charm_honor) {
        this.charm_honor = charm_honor;
    }

    public void setCharminfo_url(String charminfo_url) {
        this.charminfo_url = charminfo_url;
    }

    public void setCrown(String crown) {
        this.crown = crown;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDuration_verify(String duration_verify) {
        this.duration_verify = duration_verify;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setFace_num(String face_num) {
        this.face_num = face_num;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public void setFavorited_status(String favorited_status) {
        this.favorited_status = favorited_status;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    public void setFriendly(String friendly) {
        this.friendly = friendly;
    }

    /**
     * Passing null here replaces the "0" default with null. Afterwards getFriendly_icon_show
     * returns null, and code that compared against "0" will treat the record differently.
     */
    public void setFriendly_icon_show(String friendly_icon_show) {
        this.friendly_icon_show = friendly_icon_show;
    }

    public void setFriendly_url(String friendly_url) {
        this.friendly_url = friendly_url;
    }

    /**
     * Accepts any int, including negatives; no range is enforced in this class.
     */
    public void setFrom_type(int from_type) {
        this.from_type = from_type;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGift_num(String gift_num) {
        this.gift_num = gift_num;
    }

    public void setGuildname(String guildname) {
        this.guildname = guildname;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public void setImg_info(String img_info) {
        this.img_info = img_info;
    }

    public void setImprove_data(String improve_data) {
        this.improve_data = improve_data;
    }

    public void setIntimacy_conf(String intimacy_conf) {
        this.intimacy_conf = intimacy_conf;
    }

    public void setIntimacy_level_list_icon(String intimacy_level_list_icon) {
        this.intimacy_level_list_icon = intimacy_level_list_icon;
    }

    public void setIntimacy_reward(String intimacy_reward) {
        this.intimacy_reward = intimacy_reward;
    }

    public void setInvisible_list(String invisible_list) {
        this.invisible_list = invisible_list;
    }

    public void setInvite_tag(String invite_tag) {
        this.invite_tag = invite_tag;
    }

    public void setInvite_text(String invite_text) {
        this.invite_text = invite_text;
    }

    public void setIs_light(String is_light) {
        this.is_light = is_light;
    }

    public void setIs_red_name(String is_red_name) {
        this.is_red_name = is_red_name;
    }

    public void setIs_red_name_list(String is_red_name_list) {
        this.is_red_name_list = is_red_name_list;
    }

    public void setIsfollowed(String isfollowed) {
        this.isfollowed = isfollowed;
    }

    /**
     * Stores the flag text as is; values outside those listed on the field, such as "2", are kept
     * without complaint.
     */
    public void setIsliveing(String isliveing) {
        this.isliveing = isliveing;
    }

    public void setIsliver(String isliver) {
        this.isliver = isliver;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLogin_desc(String login_desc) {
        this.login_desc = login_desc;
    }

    public void setLove_crystal_icon(String love_crystal_icon) {
        this.love_crystal_icon = love_crystal_icon;
    }

    public void setLove_looks_icon(String love_looks_icon) {
        this.love_looks_icon = love_looks_icon;
    }

    public void setMedal_position(String medal_position) {
        this.medal_position = medal_position;
    }

    public void setMessage_tips_content(String message_tips_content) {
        this.message_tips_content = message_tips_content;
    }

    public void setMessage_tips_image(String message_tips_image) {
        this.message_tips_image = message_tips_image;
    }

    public void setMessage_tips_tag(String message_tips_tag) {
        this.message_tips_tag = message_tips_tag;
    }

    /**
     * Stores the value without any format check, so an empty string and null are both kept as they
     * are.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobile_verify(String mobile_verify) {
        this.mobile_verify = mobile_verify;
    }

    public void setMsglist_friendly(String msglist_friendly) {
        this.msglist_friendly = msglist_friendly;
    }

    public void setMsglist_hollow_show(String msglist_hollow_show) {
        this.msglist_hollow_show = msglist_hollow_show;
    }

    public void setMsglist_redheart_show(String msglist_redheart_show) {
        this.msglist_redheart_show = msglist_redheart_show;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNobility_level(String nobility_level) {
        this.nobility_level = nobility_level;
    }

    public void setNobility_name(String nobility_name) {
        this.nobility_name = nobility_name;
    }

    public void setNobility_page(String nobility_page) {
        this.nobility_page = nobility_page;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public void setPictrues(String pictrues) {
        this.pictrues = pictrues;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public void setReal_city(String real_city) {
        this.real_city = real_city;
    }

    public void setReal_position(String real_position) {
        this.real_position = real_position;
    }

    public void setReal_verify(String real_verify) {
        this.real_verify = real_verify;
    }

    public void setReceive_pictrue(String receive_pictrue) {
        this.receive_pictrue = receive_pictrue;
    }

    public void setRegistertime(String registertime) {
        this.registertime = registertime;
    }

    /**
     * Changing the remark name does not touch nickname or username; each name field is stored
     * separately.
     */
    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public void setRemark_nearby(String remark_nearby) {
        this.remark_nearby = remark_nearby;
    }

    public void setRemark_with_icon(String remark_with_icon) {
        this.remark_with_icon = remark_with_icon;
    }

    public void setRichinfo_url(String richinfo_url) {
        this.richinfo_url = richinfo_url;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setSet_pwd(String set_pwd) {
        this.set_pwd = set_pwd;
    }

    public void setShow_tree(String show_tree) {
        this.show_tree = show_tree;
    }

    public void setSignsound(String signsound) {
        this.signsound = signsound;
    }

    public void setSignsound_verify(String signsound_verify) {
        this.signsound_verify = signsound_verify;
    }

    public void setSignsoundstatus(String signsoundstatus) {
        this.signsoundstatus = signsoundstatus;
    }

    public void setSignsoundtime(String signsoundtime) {
        this.signsoundtime = signsoundtime;
    }

    public void setSigntext(String signtext) {
        this.signtext = signtext;
    }

    public void setSigntext_prefix(String signtext_prefix) {
        this.signtext_prefix = signtext_prefix;
    }

    public void setSoundsign_praised(String soundsign_praised) {
        this.soundsign_praised = soundsign_praised;
    }

    public void setSoundsignpraise(String soundsignpraise) {
        this.soundsignpraise = soundsignpraise;
    }

    public void setSupport_video(String support_video) {
        this.support_video = support_video;
    }

    public void setTime_video(String time_video) {
        this.time_video = time_video;
    }

    public void setTruenameverify(String truenameverify) {
        this.truenameverify = truenameverify;
    }

    public void setTuhao_honor(String tuhao_honor) {
        this.tuhao_honor = tuhao_honor;
    }

    public void setTuhao_value(String tuhao_value) {
        this.tuhao_value = tuhao_value;
    }

    public void setUser_desc(String user_desc) {
        this.user_desc = user_desc;
    }

    public void setUser_livecar(String user_livecar) {
        this.user_livecar = user_livecar;
    }

    /**
     * No null or duplicate check is made, so the uniqueness noted on the field is not enforced by
     * this class; two instances can hold the same value.
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVideo_redpoint(String video_redpoint) {
        this.video_redpoint = video_redpoint;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setWatch_angle(String watch_angle) {
        this.watch_angle = watch_angle;
    }

    public void setXingguang(String xingguang) {
        this.xingguang = xingguang;
    }

    /**
     * Any text is stored; the listed status codes are not validated, so "5" or null is kept just
     * as given.
     */
    public void setXq_status(String xq_status) {
        this.xq_status = xq_status;
    }

    public void setZhouxing(String zhouxing) {
        this.zhouxing = zhouxing;
    }

    /**
     * Accepts null, which makes a later get_id() return null. An instance can also be left with no
     * key by never calling this.
     */
    public void set_id(Long _id) {
        this._id = _id;
    }

    /**
     * Arguments are positional and almost all are String, so two swapped neighbours still compile
     * and silently land in the wrong fields. The order follows field declaration except that
     * message_tips_image comes before message_tips_tag. The implicit super() call runs DBEntity's
     * no-argument constructor, then the field initializers run, and only then the body below.
     */
    public UserEntity(Long _id, String userid, String username, String mobile,
            String avatar, String avatar_large, String nickname,
            String remarkName, String birthday, String age, String isliveing,
            String playurl, String roomid, String guildname,
            String truenameverify, String gender, String signsound,
            String signtext, String signsoundstatus, String charm,
            String followers, String following, String pictrues,
            String distance, String job, String hobby, String gift_num,
            String tuhao_value, String tuhao_honor, String charm_honor,
            String receive_pictrue, String avatar_verify, String user_livecar,
            String family, String height, String education, String zhouxing,
            String isliver, String xingguang, String charminfo_url,
            String richinfo_url, String real_position, String real_city,
            String nobility_name, String img_info, String nobility_level,
            String nobility_page, String message_tips_content,
            String message_tips_image, String message_tips_tag,
            String badge_invisible_status, String invisible_list,
            String watch_angle, String friendly_icon_show, String friendly_url,
            String friendly, String msglist_redheart_show,
            String msglist_friendly, String soundsign_praised,
            String soundsignpraise, String signsound_verify,
            String duration_verify, String remark_nearby,
            String accost_timestamp, int from_type, String signsoundtime,
            String crown, String location, String registertime,
            String car_icon, String is_red_name_list, String is_red_name,
            String show_tree, String video_redpoint,
            String msglist_hollow_show, String isfollowed,
            String love_crystal_icon, String love_looks_icon,
            String medal_position, String vip, String xq_status,
            String animation, String photos, String user_desc,
            String remark_with_icon, String signtext_prefix,
            String mobile_verify, String login_desc, String real_verify,
            String improve_data, String set_pwd, String favorited_status,
            String is_light, String boom_light_tag, String face_num,
            String time_video, String support_video, String invite_tag,
            String invite_text, String intimacy_level_list_icon,
            String intimacy_reward, String intimacy_conf) {
        // Each argument is copied straight into the field of the same name. No defaults are
        // applied here, so a null argument leaves that field null.
        this._id = _id;
        this.userid = userid;
        this.username = username;
        this.mobile = mobile;
        this.avatar = avatar;
        this.avatar_large = avatar_large;
        this.nickname = nickname;
        this.remarkName = remarkName;
        this.birthday = birthday;
        this.age = age;
        this.isliveing = isliveing;
        this.playurl = playurl;
        this.roomid = roomid;
        this.guildname = guildname;
        this.truenameverify = truenameverify;
        this.gender = gender;
        this.signsound = signsound;
        this.signtext = signtext;
        this.signsoundstatus = signsoundstatus;
        this.charm = charm;
        this.followers = followers;
        this.following = following;
        this.pictrues = pictrues;
        this.distance = distance;
        this.job = job;
        this.hobby = hobby;
        this.gift_num = gift_num;
        this.tuhao_value = tuhao_value;
        this.tuhao_honor = tuhao_honor;
        this.charm_honor = charm_honor;
        this.receive_pictrue = receive_pictrue;
        this.avatar_verify = avatar_verify;
        this.user_livecar = user_livecar;
        this.family = family;
        this.height = height;
        this.education = education;
        this.zhouxing = zhouxing;
        this.isliver = isliver;
        this.xingguang = xingguang;
        this.charminfo_url = charminfo_url;
        this.richinfo_url = richinfo_url;
        this.real_position = real_position;
        this.real_city = real_city;
        this.nobility_name = nobility_name;
        this.img_info = img_info;
        this.nobility_level = nobility_level;
        this.nobility_page = nobility_page;
        this.message_tips_content = message_tips_content;
        // This pair is in the reverse of declaration order: image is the argument before tag in
        // the parameter list. Keep callers aligned with the parameter order, not the field order.
        this.message_tips_image = message_tips_image;
        this.message_tips_tag = message_tips_tag;
        this.badge_invisible_status = badge_invisible_status;
        this.invisible_list = invisible_list;
        this.watch_angle = watch_angle;
        // Overwrites the "0" set moments earlier by the field initializer. Passing null here
        // leaves the field null, unlike the no-argument constructor.
        this.friendly_icon_show = friendly_icon_show;
        this.friendly_url = friendly_url;
        this.friendly = friendly;
        this.msglist_redheart_show = msglist_redheart_show;
        this.msglist_friendly = msglist_friendly;
        this.soundsign_praised = soundsign_praised;
        this.soundsignpraise = soundsignpraise;
        this.signsound_verify = signsound_verify;
        this.duration_verify = duration_verify;
        this.remark_nearby = remark_nearby;
        this.accost_timestamp = accost_timestamp;
        // The only primitive argument; because it is an int, this position can never receive null.
        this.from_type = from_type;
        this.signsoundtime = signsoundtime;
        this.crown = crown;
        this.location = location;
        this.registertime = registertime;
        this.car_icon = car_icon;
        this.is_red_name_list = is_red_name_list;
        this.is_red_name = is_red_name;
        this.show_tree = show_tree;
        this.video_redpoint = video_redpoint;
        this.msglist_hollow_show = msglist_hollow_show;
        this.isfollowed = isfollowed;
        this.love_crystal_icon = love_crystal_icon;
        this.love_looks_icon = love_looks_icon;
        this.medal_position = medal_position;
        this.vip = vip;
        this.xq_status = xq_status;
        this.animation = animation;
        this.photos = photos;
        this.user_desc = user_desc;
        this.remark_with_icon = remark_with_icon;
        this.signtext_prefix = signtext_prefix;
        this.mobile_verify = mobile_verify;
        this.login_desc = login_desc;
        this.real_verify = real_verify;
        this.improve_data = improve_data;
        this.set_pwd = set_pwd;
        this.favorited_status = favorited_status;
        this.is_light = is_light;
        this.boom_light_tag = boom_light_tag;
        this.face_num = face_num;
        this.time_video = time_video;
        this.support_video = support_video;
        this.invite_tag = invite_tag;
        this.invite_text = invite_text;
        this.intimacy_level_list_icon = intimacy_level_list_icon;
        this.intimacy_reward = intimacy_reward;
        this.intimacy_conf = intimacy_conf;
    }

    /**
     * Field initializers still run here, so a fresh instance has friendly_icon_show "0" and
     * from_type 0. Every other field, _id and userid included, is null until it is set.
     */
    public UserEntity() {
    }
}
