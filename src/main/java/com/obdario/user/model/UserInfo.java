/*
 * Holds one user's profile data and extends MsUserInfoBean, which supplies base members used here
 * but not declared here, such as userid, avatar, nickname, registertime and the gender accessors.
 * Nearly every member is a public field with a plain getter and setter, so callers read and write
 * it either way. A few methods derive values. String codes such as "1" become booleans, and the
 * two intimacy getters parse their JSON string companions on first use and cache the result. Gold
 * is not stored on the object; it is routed through CommonUtils. Each nested static class here
 * implements Serializable, so these sub-records can be written inside a UserInfo.
 */
package com.obdario.user.model;

import android.text.TextUtils;

import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.obdario.ad.entity.ActivityBean;
import com.obdario.chat.model.bean.LightInfo;
import com.obdario.chat.model.bean.UnReceivedConfig;
import com.obdario.common.entity.UniversityBean;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.entity.LiveCar;
import com.obdario.live.entity.LiveZhouxing;
import com.obdario.me.model.bean.ClazzTagBean;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.nearby.entity.UserInfoPhotoBean;
import com.obdario.nearby.model.KXQUserInfoAuthTagBean;
import com.obdario.nearby.model.bean.KXQUserInfoDialogItemBean;
import com.obdario.nearby.model.bean.KXQUserInfoPerfectBean;
import com.obdario.nearby.model.bean.KXQUserInfoTagBean;
import com.misadex.AccostRepository;
import com.misadex.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.misadex.CommonUtils;

/**
 * Instances are either built empty and filled field by field, or built through the positional
 * constructor. No method here checks a value, so each code field holds whatever string it was
 * given. Fields without an initializer start as null; the others start as "" or a preset code.
 */
public class UserInfo extends MsUserInfoBean implements Serializable {

	/**
	 * Java serialization compares this number when reading a stream. Keeping it at 1L lets
	 * previously written UserInfo objects load while field changes stay compatible. Changing it
	 * makes reading such streams fail with InvalidClassException.
	 */
	public static final long serialVersionUID = 1L;
	/**
	 * Label equal to the simple class name; nothing in this class reads it.
	 */
	public static final String TAG = "UserInfo";
	/**
	 * Gender codes kept as strings ("1", "2", "0") for comparison with the gender value. These
	 * three are not final, so an assignment anywhere changes what every other reader sees.
	 */
	public static String MAN = "1";
	public static String WOMAN = "2";
	public static String UNKNOWN_SEX = "0";

	/**
	 * Fields initialised to "" give callers an empty string instead of null until they are set.
	 * The positional constructor overwrites several of them, so passing null there brings null
	 * back.
	 */
	public String username = "";
	//用户手机号码
	public String mobile = "";
	//当前用户和该用户的关注关系
	public String isfollowed = "";
	/**
	 * No initializer, so null until the server data or setAnimation fills it.
	 */
	public String animation;
	//大头像地址
	public String avatar_large = "";
	//生日
	public String birthday = "";
	//年龄
	public String age = "";
	//个性语音
	public String signsound = "";
	//语音时长
	public String signsoundtime = "";
	//个性签名
	public String signtext = "";
	//语音状态
	public String signsoundstatus = "";
	//魅力值
	public String charm = "";
	/**
	 * Friendliness value as a string; the constructor sets it, and getFriendly/setFriendly read
	 * and write it.
	 */
	public String friendly = "";
    /**
     * 友好关系建立动画开关
     * 1：播放
     */
    public String friendly_establish_anim = "0";
    /**
     * The three *_words_icon flags start as "" rather than a "0"/"1" code, so a caller testing for
     * "1" gets false until they are set.
     */
    public String show_true_words_icon ="";
    public String show_audio_words_icon ="";
    public String show_video_words_icon ="";
    /**
     * Starts as "" and is exposed only through getGift_subicon/setGift_subicon.
     */
    public String gift_subicon ="";
    /**
     * Starts at "0", unlike the two msglist_ fields below, which start empty.
     */
    public String msglist_redheart_show = "0";
    /**
     * Starts as "" until set; read through getMsglist_friendly.
     */
    public String msglist_friendly = "";
    /**
     * Starts as "" until set; read through getMsglist_hollow_show.
     */
    public String msglist_hollow_show = "";

	/**
	 * 表示当前视频是否有红点
	 * "1":有红点，"2":根据tag_icon是否存在
	 */
	public String video_redpoint = "";

	/**
	 * No default, so null until set; read through getRedpacket_text.
	 */
	public String redpacket_text;

	/**
	 * 个人主页 第一个视频的播放逻辑
	 */
	public String redpoint_show_all_time = "";

	/**
	 * Starts at "0"; friendly_url starts as "" and friendly_ext starts as null, because
	 * friendly_ext has no initializer.
	 */
	public String friendly_icon_show = "0";
	public String friendly_url = "";
	/**
	 * Returns friendly_ext, which is declared below its accessors; Java allows a field to be used
	 * before its declaration inside methods.
	 */
	public String getFriendly_ext() {
		return friendly_ext;
	}

	public void setFriendly_ext(String friendly_ext) {
		this.friendly_ext = friendly_ext;
	}

	/**
	 * No initializer, so getFriendly_ext returns null until a value is assigned.
	 */
	public String friendly_ext;
	public String getFriendly_url() {
		return friendly_url;
	}

	public void setFriendly_url(String friendly_url) {
		this.friendly_url = friendly_url;
	}

	public String getFriendly_icon_show() {
		return friendly_icon_show;
	}

	public void setFriendly_icon_show(String friendly_icon_show) {
		this.friendly_icon_show = friendly_icon_show;
	}

	/**
	 * Besides being plain data, tag_icon decides showVideoRedPoint when video_redpoint is "2". For
	 * example, tag_icon "" gives false and any non-empty text gives true.
	 */
	public String tag_icon = "";
	/**
	 * Numeric meaning held as text with a default of "2"; callers that need a number must parse
	 * it.
	 */
	public String tag_line_num = "2";

	/**
	 * 是否使用翻译
	 */
	public String use_translate = "1";

	/**
	 * Starts as "" and is exposed through getVideo_price_tips/setVideo_price_tips.
	 */
	public String video_price_tips = "";

	/**
	 * Starts as ""; kept separate from send_message_popup, which holds the button and tag object.
	 */
	public String send_message_text = "";

	public String getSend_message_text() {
		return send_message_text;
	}

	public void setSend_message_text(String send_message_text) {
		this.send_message_text = send_message_text;
	}

	public String getVideo_price_tips() {
		return video_price_tips;
	}

	public void setVideo_price_tips(String video_price_tips) {
		this.video_price_tips = video_price_tips;
	}

	/**
	 * 底部按钮内容
	 */
	public String bottom_button_text;

	/**
	 * 贵族信息
	 */
	public MyNobilityInfo nobility_info;

	/**
	 * Returns the stored reference as is; null until set.
	 */
	public MyNobilityInfo getNobility_info() {
		return nobility_info;
	}

	public void setNobility_info(MyNobilityInfo nobility_info) {
		this.nobility_info = nobility_info;
	}

	/**
	 * Preset display text kept until setMingold replaces it. The no-arg constructor leaves it as
	 * is, and the positional constructor does not touch it.
	 */
	public String mingold = "20钻石起";

	/**
	 * Reads through CommonUtils.getGoldCoin instead of a field. Every UserInfo instance therefore
	 * returns the same value, whichever user it describes.
	 */
	public String getGold() {
		return CommonUtils.getGoldCoin();
	}

	/**
	 * Writes through CommonUtils.saveGoldCoin, so a call on any instance changes what getGold
	 * returns on all of them. Because no field holds it, gold is not part of this object's Java
	 * serialization.
	 */
	public void setGold(String gold) {
		CommonUtils.saveGoldCoin(gold);
	}

	public String getMingold() {
		return mingold;
	}

	public void setMingold(String mingold) {
		this.mingold = mingold;
	}

	//备注信息
	public String remark;

	//用户和预览人的备注与标签
	public List<RemarkWithIconEntity> remark_with_icon;

	/**
	 * Plain remark text kept apart from remark and remark_with_icon; none of the three is derived
	 * from another.
	 */
	public String remark_nearby;

	//博客数
	public String blog_count;

	/**
	 * The four strings here have no initializer, so each is null until assigned.
	 */
	public String user_desc;
	public String basic_title;
	public String footprints;
	/**
	 * Icon string only; the LiveCar object with further data is held separately in car.
	 */
	public String car_icon;

	//坐骑
	public LiveCar car;

	/**
	 * Null until set; read through getRetract.
	 */
	public String retract;
	/**
	 * Privacy entries; the list reference is stored and returned as given, with no copy.
	 */
	public List<Privacy> invisible_list;
	/**
	 * Nested MessageTips record; null until set.
	 */
	public MessageTips message_tips;

	/**
	 * Returns invite_text, which is declared below its accessors.
	 */
	public String getInvite_text() {
		return invite_text;
	}

	public void setInvite_text(String invite_text) {
		this.invite_text = invite_text;
	}

	//引导语
	public String invite_text;

	/**
	 * No initializer; null until set through setReal_city or assignment.
	 */
	public String real_city;

	public String getReal_city() {
		return real_city;
	}

	public void setReal_city(String real_city) {
		this.real_city = real_city;
	}

	/**
	 * Null until set; read through getPass_user.
	 */
	public String pass_user;

	public String getPass_user() {
		return pass_user;
	}

	public void setPass_user(String pass_user) {
		this.pass_user = pass_user;
	}

	/**
	 * Null until set; read through getHandle_notice.
	 */
	public String handle_notice;

	/**
	 * Returns vip, declared just below; null until assigned.
	 */
	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String vip;

	/**
	 * Leaves every field at its initializer value. For example, tag_line_num is "2", use_translate
	 * is "1", apiRetryCount is 0 and the lists are null.
	 */
	public UserInfo() {

	}

	/**
	 * All arguments but the last three objects are Strings taken by position, so swapping two of
	 * them (for example avatar and avatar_large) compiles and silently stores each in the other's
	 * field. Fields missing from the list keep their initializer values.
	 */
	public UserInfo(String userid, String username, String mobile, String isfollowed, String avatar, String avatar_large, String nickname,
			String remark, String birthday, String age, String gender, String signsound, String signsoundtime,
			String signtext, String signsoundstatus, String charm, String friendly, String followers,
			String following, String pictrues, String distance, String location, String job, String hobby,
			String gift_num, String tuhao_value, String invite_code, UserHonor tuhao_honor, UserHonor charm_honor,String avatar_verify) {
		// userid, avatar and nickname are not declared in this class, so these writes go to the
		// MsUserInfoBean fields.
		this.userid = userid;
		this.username = username;
		this.mobile = mobile;
		this.isfollowed = isfollowed;
		this.avatar = avatar;
		this.avatar_large = avatar_large;
		this.nickname = nickname;
		this.remark = remark;
		this.birthday = birthday;
		this.age = age;
		// Gender goes through the inherited setter rather than a direct field write, so whatever
		// setGender does with the code applies here. toString later reads it back through
		// getGender.
		setGender(gender);
		this.signsound = signsound;
		this.signsoundtime = signsoundtime;
		this.signtext = signtext;
		this.signsoundstatus = signsoundstatus;
		this.charm = charm;
		this.friendly = friendly;
		// followers, following and the fields after them are declared further down, but instance
		// initializers run before this constructor body, so these assignments replace the ""
		// defaults.
		this.followers = followers;
		this.following = following;
		this.pictrues = pictrues;
		this.distance = distance;
		this.location = location;
		this.job = job;
		this.hobby = hobby;
		this.gift_num = gift_num;
		this.tuhao_value = tuhao_value;
		this.invite_code = invite_code;
		// The two UserHonor references are stored as given; null arguments leave them null,
		// matching their declared default.
		this.tuhao_honor = tuhao_honor;
		this.charm_honor = charm_honor;
		this.avatar_verify = avatar_verify;
	}

	public String getLogin_desc() {
		return login_desc;
	}

	public void setLogin_desc(String login_desc) {
		this.login_desc = login_desc;
	}

	public String login_desc;

	/**
	 * Rows of InformationBean items grouped into inner lists; the nesting is returned as stored.
	 */
	public List<List<InformationBean>> getInformation() {
		return information;
	}

	public void setInformation(List<List<InformationBean>> information) {
		this.information = information;
	}

	/**
	 * Holds one entry of the grouped information list. It declares no serialVersionUID, so Java
	 * computes one from the class shape, and adding or removing members changes it and breaks
	 * reading older streams.
	 */
	public static class InformationBean implements Serializable {

		/**
		 * 用户已认证
		 */
		public static final String KEY_AUTHENTICATED = "1";
		/**
		 * 择偶条件
		 */
		public static final String MARRIAGE_CONDITIONS = "marriage_conditions";

		//对应的key值
		public String key;
		//资料名称
		public String name;
		//资料内容
		public String val;
		//预览对象的id
		public String userid;
		/**
		 * Declared as Object, so it can carry any value; a non-null tag must itself be
		 * Serializable, or writing the enclosing UserInfo throws NotSerializableException.
		 */
		public Object tag;
		//资料描述
		public String desc;

		/**
		 * Primitive int, so an unset type reads as 0 rather than null.
		 */
		public int type;

		/**
		 * Returns desc as stored; null until set.
		 */
		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getVal() {
			return val;
		}

		public void setVal(String val) {
			this.val = val;
		}

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public Object getTag() {
			return tag;
		}

		public void setTag(Object tag) {
			this.tag = tag;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
	}

	//资料
	public List<List<InformationBean>> information;
	//导语标签
	public String invite_tag;

	public String getInvite_tag() {
		return invite_tag;
	}

	public void setInvite_tag(String invite_tag) {
		this.invite_tag = invite_tag;
	}


	/**
	 * Null until set; read through getChange_gender_entrance.
	 */
	public String change_gender_entrance;

	public String getChange_gender_entrance() {
		return change_gender_entrance;
	}

	public void setChange_gender_entrance(String change_gender_entrance) {
		this.change_gender_entrance = change_gender_entrance;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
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

	public String getSigntext() {
		return signtext;
	}

	public void setSigntext(String signtext) {
		this.signtext = signtext;
	}

	public String getSigntext_prefix() {
		return signtext_prefix;
	}

	public void setSigntext_prefix(String signtext_prefix) {
		this.signtext_prefix = signtext_prefix;
	}

	/**
	 * Starts as ""; kept separate from signtext, and nothing here combines the two.
	 */
	public String signtext_prefix = "";

	public String getSignsoundstatus() {
		return signsoundstatus;
	}

	public void setSignsoundstatus(String signsoundstatus) {
		this.signsoundstatus = signsoundstatus;
	}

	public String getCharm() {
		return charm;
	}

	public void setCharm(String charm) {
		this.charm = charm;
	}

	public String getFriendly() {
		return friendly;
	}

	public void setFriendly(String friendly) {
		this.friendly = friendly;
	}

	public String getFriendly_establish_anim() {
		return friendly_establish_anim;
	}

	public void setFriendly_establish_anim(String friendly_establish_anim) {
		this.friendly_establish_anim = friendly_establish_anim;
	}

	/**
	 * Compares with the literal on the left, so a null field yields false instead of throwing.
	 * Only the exact string "1" is true; the default "0", "" or " 1" all give false.
	 */
	public boolean isFriendlyEstablishAnim() {
		return "1".equals(friendly_establish_anim);
	}

    public String getShow_true_words_icon() {
        return show_true_words_icon;
    }

    public void setShow_true_words_icon(String show_true_words_icon) {
        this.show_true_words_icon = show_true_words_icon;
    }

    public String getShow_audio_words_icon() {
		return show_audio_words_icon;
	}

	public void setShow_audio_words_icon(String show_audio_words_icon) {
		this.show_audio_words_icon = show_audio_words_icon;
	}

	public String getShow_video_words_icon() {
		return show_video_words_icon;
	}

	public void setShow_video_words_icon(String show_video_words_icon) {
		this.show_video_words_icon = show_video_words_icon;
	}

	public String getGift_subicon() {
		return gift_subicon;
	}

	public void setGift_subicon(String gift_subicon) {
		this.gift_subicon = gift_subicon;
	}

	public String getMsglist_redheart_show() {
		return msglist_redheart_show;
	}

	public void setMsglist_redheart_show(String msglist_redheart_show) {
		this.msglist_redheart_show = msglist_redheart_show;
	}

	public String getMsglist_friendly() {
		return msglist_friendly;
	}

	public void setMsglist_friendly(String msglist_friendly) {
		this.msglist_friendly = msglist_friendly;
	}

	public String getMsglist_hollow_show() {
		return msglist_hollow_show;
	}

	public void setMsglist_hollow_show(String msglist_hollow_show) {
		this.msglist_hollow_show = msglist_hollow_show;
	}

	public String getVideo_redpoint() {
		return video_redpoint;
	}

	/**
	 * 个人主页 第一个视频的播放逻辑
	 * @return
	 */
	public boolean videoShowAllTime(){
		return "1".equals(redpoint_show_all_time);
	}

	/**
	 * 第一个视频出现红点
	 * @return
	 */
	public boolean showVideoRedPoint(){
		return "1".equals(video_redpoint) || ("2".equals(video_redpoint) && !TextUtils.isEmpty(tag_icon));
	}

	/**
	 * Changing this code changes the result of showVideoRedPoint on the next call; nothing is
	 * cached.
	 */
	public void setVideo_redpoint(String video_redpoint) {
		this.video_redpoint = video_redpoint;
	}

	public String getRedpoint_show_all_time() {
		return redpoint_show_all_time;
	}

	public void setRedpoint_show_all_time(String redpoint_show_all_time) {
		this.redpoint_show_all_time = redpoint_show_all_time;
	}

	public String getRedpacket_text() {
		return redpacket_text;
	}

	public void setRedpacket_text(String redpacket_text) {
		this.redpacket_text = redpacket_text;
	}

	public String getTag_icon() {
		return tag_icon;
	}

	public void setTag_icon(String tag_icon) {
		this.tag_icon = tag_icon;
	}

	/**
	 * Returns the code as text with the "2" default; no parsing is done here.
	 */
	public String getTag_line_num() {
		return tag_line_num;
	}

	public void setTag_line_num(String tag_line_num) {
		this.tag_line_num = tag_line_num;
	}

	/**
	 * Defaults to "1" until set.
	 */
	public String getUse_translate() {
		return use_translate;
	}

	public void setUse_translate(String use_translate) {
		this.use_translate = use_translate;
	}

	public String getBottom_button_text() {
		return bottom_button_text;
	}

	public void setBottom_button_text(String bottom_button_text) {
		this.bottom_button_text = bottom_button_text;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Returns the stored list reference, so changes made through it are visible on this object.
	 */
	public List<RemarkWithIconEntity> getRemark_with_icon() {
		return remark_with_icon;
	}

	public void setRemark_with_icon(List<RemarkWithIconEntity> remark_with_icon) {
		this.remark_with_icon = remark_with_icon;
	}

	public String getRemark_nearby() {
		return remark_nearby;
	}

	public void setRemark_nearby(String remark_nearby) {
		this.remark_nearby = remark_nearby;
	}

	public String getBlog_count() {
		return blog_count;
	}

	public void setBlog_count(String blog_count) {
		this.blog_count = blog_count;
	}

	public String getUser_desc() {
		return user_desc;
	}

	public void setUser_desc(String user_desc) {
		this.user_desc = user_desc;
	}

	public String getBasic_title() {
		return basic_title;
	}

	public void setBasic_title(String basic_title) {
		this.basic_title = basic_title;
	}

	public String getRetract() {
		return retract;
	}

	public void setRetract(String retract) {
		this.retract = retract;
	}

	public List<Privacy> getInvisible_list() {
		return invisible_list;
	}

	public void setInvisible_list(List<Privacy> invisible_list) {
		this.invisible_list = invisible_list;
	}

	public MessageTips getMessage_tips() {
		return message_tips;
	}

	public void setMessage_tips(MessageTips message_tips) {
		this.message_tips = message_tips;
	}

	/**
	 * These profile strings start as ""; location and constellation, declared after them, have no
	 * initializer and start as null.
	 */
	public String followers = "";
	public String following = "";
	public String pictrues = "";
	public String distance = "";
	public String job = "";
	public String hometown_p = "";
	public String hometown_c = "";
	public String height = "";
	public String education = "";
	/**
	 * No initializer, so null until set; getLocation returns null in that case.
	 */
	public String location;
	/**
	 * No initializer, so null until set.
	 */
	public String constellation;

	public String getFollowers() {
		return followers;
	}

	public void setFollowers(String followers) {
		this.followers = followers;
	}

	public String getFollowing() {
		return following;
	}

	public void setFollowing(String following) {
		this.following = following;
	}

	public String getPictrues() {
		return pictrues;
	}

	public void setPictrues(String pictrues) {
		this.pictrues = pictrues;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getHometown_p() {
		return hometown_p;
	}

	public void setHometown_p(String hometown_p) {
		this.hometown_p = hometown_p;
	}

	public String getHometown_c() {
		return hometown_c;
	}

	public void setHometown_c(String hometown_c) {
		this.hometown_c = hometown_c;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getConstellation() {
		return constellation;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	/**
	 * hobby is declared near the end of the class with a "" default; the getter works the same
	 * despite the distance.
	 */
	public String getHobby() {
		return hobby;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public String getGift_num() {
		return gift_num;
	}

	public void setGift_num(String gift_num) {
		this.gift_num = gift_num;
	}

	public String getTuhao_value() {
		return tuhao_value;
	}

	public void setTuhao_value(String tuhao_value) {
		this.tuhao_value = tuhao_value;
	}

	public String getInvite_code() {
		return invite_code;
	}

	public void setInvite_code(String invite_code) {
		this.invite_code = invite_code;
	}

	/**
	 * Returns guildname, which starts as "".
	 */
	public String getGuildname() {
		return guildname;
	}

	public void setGuildname(String guildname) {
		this.guildname = guildname;
	}


	public String getTruenameverify() {
		return truenameverify;
	}

	public void setTruenameverify(String truenameverify) {
		this.truenameverify = truenameverify;
	}

	/**
	 * Returns show_tree, which starts as "".
	 */
	public String getShow_tree() {
		return show_tree;
	}

	public void setShow_tree(String show_tree) {
		this.show_tree = show_tree;
	}

	/**
	 * Returns real_position, which starts as null.
	 */
	public String getReal_position() {
		return real_position;
	}

	public void setReal_position(String real_position) {
		this.real_position = real_position;
	}

	public String getRichinfo_url() {
		return richinfo_url;
	}

	public void setRichinfo_url(String richinfo_url) {
		this.richinfo_url = richinfo_url;
	}

	public String getCharminfo_url() {
		return charminfo_url;
	}

	public void setCharminfo_url(String charminfo_url) {
		this.charminfo_url = charminfo_url;
	}

	public String getXingguang_url() {
		return xingguang_url;
	}

	public void setXingguang_url(String xingguang_url) {
		this.xingguang_url = xingguang_url;
	}

	public UserHonor getTuhao_honor() {
		return tuhao_honor;
	}

	public void setTuhao_honor(UserHonor tuhao_honor) {
		this.tuhao_honor = tuhao_honor;
	}

	public UserHonor getCharm_honor() {
		return charm_honor;
	}

	public void setCharm_honor(UserHonor charm_honor) {
		this.charm_honor = charm_honor;
	}

	public XingguanEntity getXingguang() {
		return xingguang;
	}

	public void setXingguang(XingguanEntity xingguang) {
		this.xingguang = xingguang;
	}

	/**
	 * Returns call_disable, which has no initializer and so starts as null.
	 */
	public String getCall_disable() {
		return call_disable;
	}

	public void setCall_disable(String call_disable) {
		this.call_disable = call_disable;
	}


	public List<LiveZhouxing> getZhouxing() {
		return zhouxing;
	}

	public void setZhouxing(List<LiveZhouxing> zhouxing) {
		this.zhouxing = zhouxing;
	}

	public String getIsliveing() {
		return isliveing;
	}

	public void setIsliveing(String isliveing) {
		this.isliveing = isliveing;
	}

	public String getIsliver() {
		return isliver;
	}

	public void setIsliver(String isliver) {
		this.isliver = isliver;
	}

	/**
	 * registertime is not declared in this class, so this reads and writes the MsUserInfoBean
	 * field.
	 */
	public String getRegistertime() {
		return registertime;
	}

	public void setRegistertime(String registertime) {
		this.registertime = registertime;
	}

	public String getRoomid() {
		return roomid;
	}

	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}

	public String getPlayurl() {
		return playurl;
	}

	public void setPlayurl(String playurl) {
		this.playurl = playurl;
	}

	/**
	 * Returns the LiveCar object; car_icon is a separate string and is not derived from it.
	 */
	public LiveCar getCar() {
		return car;
	}

	public void setCar(LiveCar car) {
		this.car = car;
	}

	public FamilyInfo getFamily() {
		return family;
	}

	public void setFamily(FamilyInfo family) {
		this.family = family;
	}

	/**
	 * Returns avatar_verify, which starts as "".
	 */
	public String getAvatar_verify() {
		return avatar_verify;
	}

	public void setAvatar_verify(String avatar_verify) {
		this.avatar_verify = avatar_verify;
	}

	/**
	 * The seven ext_ lists are raw List types, so their elements come out as Object and callers
	 * must cast them; ext_hobbys below is the only typed one of the group.
	 */
	public List ext_music;
	public List ext_book;
	public List ext_movie;
	public List ext_food;
	public List ext_sport;
	public List ext_tour;
	public List ext_tags;
	/**
	 * Typed list of ClazzTagBean; null until set.
	 */
	public List<ClazzTagBean> ext_hobbys;
	/**
	 * These ext_ strings have no initializer and start as null; ext_university below is the only
	 * one preset to "".
	 */
	public String ext_weight;
	public String ext_house;
	public String ext_car;
	public String ext_cook;
	public String ext_smoke;
	public String ext_income;
	public String ext_marital;
	public String ext_shape;
	public String ext_appointment;
	public String ext_living;
	public String ext_charm_part;
	public String ext_children;
	public String ext_drink;
	public String ext_premarital_cohabitation;
	/**
	 * Starts as "" so callers get an empty string rather than null; universityBean holds the
	 * structured form, and the two are not kept in step.
	 */
	public String ext_university = "";
	public String ext_marriage;

	public List getExt_music() {
		return ext_music;
	}

	public void setExt_music(List ext_music) {
		this.ext_music = ext_music;
	}

	public List getExt_book() {
		return ext_book;
	}

	public void setExt_book(List ext_book) {
		this.ext_book = ext_book;
	}

	public List getExt_movie() {
		return ext_movie;
	}

	public void setExt_movie(List ext_movie) {
		this.ext_movie = ext_movie;
	}

	public List getExt_food() {
		return ext_food;
	}

	public void setExt_food(List ext_food) {
		this.ext_food = ext_food;
	}

	public List getExt_sport() {
		return ext_sport;
	}

	public void setExt_sport(List ext_sport) {
		this.ext_sport = ext_sport;
	}

	public List getExt_tour() {
		return ext_tour;
	}

	public void setExt_tour(List ext_tour) {
		this.ext_tour = ext_tour;
	}

	public List getExt_tags() {
		return ext_tags;
	}

	public void setExt_tags(List ext_tags) {
		this.ext_tags = ext_tags;
	}

	public List<ClazzTagBean> getExt_hobbys() {
		return ext_hobbys;
	}

	public void setExt_hobbys(List<ClazzTagBean> ext_hobbys) {
		this.ext_hobbys = ext_hobbys;
	}

	public String getExt_weight() {
		return ext_weight;
	}

	public void setExt_weight(String ext_weight) {
		this.ext_weight = ext_weight;
	}

	public String getExt_house() {
		return ext_house;
	}

	public void setExt_house(String ext_house) {
		this.ext_house = ext_house;
	}

	public String getExt_car() {
		return ext_car;
	}

	public void setExt_car(String ext_car) {
		this.ext_car = ext_car;
	}

	public String getExt_cook() {
		return ext_cook;
	}

	public void setExt_cook(String ext_cook) {
		this.ext_cook = ext_cook;
	}

	public String getExt_smoke() {
		return ext_smoke;
	}

	public void setExt_smoke(String ext_smoke) {
		this.ext_smoke = ext_smoke;
	}

	public String getExt_income() {
		return ext_income;
	}

	public void setExt_income(String ext_income) {
		this.ext_income = ext_income;
	}

	public String getExt_marital() {
		return ext_marital;
	}

	public void setExt_marital(String ext_marital) {
		this.ext_marital = ext_marital;
	}

	public String getExt_shape() {
		return ext_shape;
	}

	public void setExt_shape(String ext_shape) {
		this.ext_shape = ext_shape;
	}

	public String getExt_appointment() {
		return ext_appointment;
	}

	public void setExt_appointment(String ext_appointment) {
		this.ext_appointment = ext_appointment;
	}

	public String getExt_living() {
		return ext_living;
	}

	public void setExt_living(String ext_living) {
		this.ext_living = ext_living;
	}

	public String getExt_charm_part() {
		return ext_charm_part;
	}

	public void setExt_charm_part(String ext_charm_part) {
		this.ext_charm_part = ext_charm_part;
	}

	public String getExt_children() {
		return ext_children;
	}

	public void setExt_children(String ext_children) {
		this.ext_children = ext_children;
	}

	public String getExt_drink() {
		return ext_drink;
	}

	public void setExt_drink(String ext_drink) {
		this.ext_drink = ext_drink;
	}

	public String getExt_premarital_cohabitation() {
		return ext_premarital_cohabitation;
	}

	public void setExt_premarital_cohabitation(String ext_premarital_cohabitation) {
		this.ext_premarital_cohabitation = ext_premarital_cohabitation;
	}

	/**
	 * Returns the flat marriage_age string; the structured age condition in marriage_conditions is
	 * a separate object and is not synced with it.
	 */
	public String getMarriage_age() {
		return marriage_age;
	}

	public void setMarriage_age(String marriage_age) {
		this.marriage_age = marriage_age;
	}

	public String getMarriage_province() {
		return marriage_province;
	}

	public String getMarriage_height() {
	    return marriage_height;
    }

    public void setMarriage_height(String marriage_height) {
	    this.marriage_height = marriage_height;
    }

    public void setMarriage_province(String marriage_province) {
		this.marriage_province = marriage_province;
	}

	public String getMarriage_city() {
		return marriage_city;
	}

	public void setMarriage_city(String marriage_city) {
		this.marriage_city = marriage_city;
	}

	public String getMarriage_education() {
		return marriage_education;
	}

	public void setMarriage_education(String marriage_education) {
		this.marriage_education = marriage_education;
	}

	public String getMarriage_income() {
		return marriage_income;
	}

	public void setMarriage_income(String marriage_income) {
		this.marriage_income = marriage_income;
	}

	public String getMarriage_marital() {
		return marriage_marital;
	}

	public void setMarriage_marital(String marriage_marital) {
		this.marriage_marital = marriage_marital;
	}

	public String getMarriage_children() {
		return marriage_children;
	}

	public void setMarriage_children(String marriage_children) {
		this.marriage_children = marriage_children;
	}

	public String getMarriage_smoke() {
		return marriage_smoke;
	}

	public void setMarriage_smoke(String marriage_smoke) {
		this.marriage_smoke = marriage_smoke;
	}

	public String getMarriage_drink() {
		return marriage_drink;
	}

	public void setMarriage_drink(String marriage_drink) {
		this.marriage_drink = marriage_drink;
	}

	public String getExt_university() {
		return ext_university;
	}

	public void setExt_university(String ext_university) {
		this.ext_university = ext_university;
	}
	public String getExt_marriage() {
		return ext_marriage;
	}

	public void setExt_marriage(String ext_marriage) {
		this.ext_marriage = ext_marriage;
	}

	/**
	 * Returns avatar_large, which starts as "".
	 */
	public String getAvatar_large() {
		return avatar_large;
	}

	public void setAvatar_large(String avatar_large) {
		this.avatar_large = avatar_large;
	}

	/**
	 * Returns the nested SendMessagePopup object, declared near the end of the class; null until
	 * set.
	 */
	public SendMessagePopup getSend_message_popup() {
		return send_message_popup;
	}

	public void setSend_message_popup(SendMessagePopup send_message_popup) {
		this.send_message_popup = send_message_popup;
	}

	/**
	 * Returns the relationship code as stored, "" by default; no boolean form is offered.
	 */
	public String getIsfollowed() {
		return isfollowed;
	}

	public void setIsfollowed(String isfollowed) {
		this.isfollowed = isfollowed;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * Returns mobile_verify, declared later without a default, so null until set.
	 */
	public String getMobile_verify() {
        return mobile_verify;
    }

    public void setMobile_verify(String mobile_verify) {
        this.mobile_verify = mobile_verify;
    }

	/**
	 * Typed as ArrayList rather than List, so setPhotos accepts only an ArrayList or a subclass of
	 * it.
	 */
	public ArrayList<UserInfoPhotoBean> getPhotos() {
		return photos;
	}

	public void setPhotos(ArrayList<UserInfoPhotoBean> photos) {
		this.photos = photos;
	}

	public String getComefrom() {
		return comefrom;
	}

	public void setComefrom(String comefrom) {
		this.comefrom = comefrom;
	}

	public String getAnimation() {
		return animation;
	}

	public void setAnimation(String animation) {
		this.animation = animation;
	}

	//android 本地字段
	public boolean isPlaying;

	/**
	 * Both local flags are primitive booleans that start false; they are not transient, so Java
	 * serialization writes them with the rest of the object.
	 */
	public boolean isFromCache;

	public String getCar_icon() {
		return car_icon;
	}

	public void setCar_icon(String car_icon) {
		this.car_icon = car_icon;
	}
	public String getXq_status() {
		return xq_status;
	}
	public void setXq_status(String xq_status) {
		this.xq_status = xq_status;
	}
	public String getShow_redbag_icon() {
		return "0";
	}
	public void setShow_redbag_icon(String show_redbag_icon) {
		this.show_redbag_icon = show_redbag_icon;
	}
	public String getFootprints() {
		return footprints;
	}
	public void setFootprints(String footprints) {
		this.footprints = footprints;
	}
	public String getVisitors() {
		return visitors;
	}
	public void setVisitors(String visitors) {
		this.visitors = visitors;
	}

	/**
	 * A method with the same name as the field is legal Java; this one only reads it.
	 */
	public boolean isPlaying() {
		return isPlaying;
	}

	/**
	 * Parameter named playing; assigns the field directly.
	 */
	public void setPlaying(boolean playing) {
		isPlaying = playing;
	}

	public boolean isFromCache() {
		return isFromCache;
	}

	public void setFromCache(boolean fromCache) {
		isFromCache = fromCache;
	}

	/**守护功能*/
	public UserGuardInfo watch_angle;

	/**
	 * Returns the UserGuardInfo record as stored; null until set.
	 */
	public UserGuardInfo getWatch_angle() {
		return watch_angle;
	}

	public void setWatch_angle(UserGuardInfo watch_angle) {
		this.watch_angle = watch_angle;
	}

	/**
	 * Returns apiRetryCount, declared just below and starting at 0.
	 */
	public int getApiRetryCount() {
		return apiRetryCount;
	}

	public void setApiRetryCount(int apiRetryCount) {
		this.apiRetryCount = apiRetryCount;
	}

	//重试次数
	public int apiRetryCount = 0;

	/**
	 * Returns user_basiclist, declared just below; null until set.
	 */
	public List<KXQUserInfoTagBean> getUser_basiclist() {
		return user_basiclist;
	}

	public void setUser_basiclist(List<KXQUserInfoTagBean> user_basiclist) {
		this.user_basiclist = user_basiclist;
	}

	/**
	 * Null until set; user_marriage_basiclist below is a separate list of the same element type.
	 */
	public List<KXQUserInfoTagBean> user_basiclist;

	public List<KXQUserInfoTagBean> getUser_marriage_basiclist() {
		return user_marriage_basiclist;
	}

	public void setUser_marriage_basiclist(List<KXQUserInfoTagBean> user_marriage_basiclist) {
		this.user_marriage_basiclist = user_marriage_basiclist;
	}

	/**
	 * Null until set; never merged with user_basiclist.
	 */
	public List<KXQUserInfoTagBean> user_marriage_basiclist;

	public String getTab_type() {
		return tab_type;
	}

	public void setTab_type(String tab_type) {
		this.tab_type = tab_type;
	}

	/**
	 * Returns improve_data, declared a few members below; null until set.
	 */
	public String getImprove_data() {
		return improve_data;
	}

	public void setImprove_data(String improve_data) {
		this.improve_data = improve_data;
	}
	/**
	 * Null until set; read through getTab_type.
	 */
	public String tab_type;
	//补全资料
	public String improve_data;
	/**
	 * Null until set; read through getFace_num.
	 */
	public String face_num;

	public String getFace_num() {
		return face_num;
	}

	public void setFace_num(String face_num) {
		this.face_num = face_num;
	}

	/**
	 * Returns like_sum, declared further down with a "" default.
	 */
	public String getLike_sum() {
		return like_sum;
	}

	public void setLike_sum(String like_sum) {
		this.like_sum = like_sum;
	}

	/**
	 * Returns is_edit_birthday, declared further down with no default, so null until set.
	 */
	public String getIs_edit_birthday() {
		return is_edit_birthday;
	}

	public void setIs_edit_birthday(String is_edit_birthday) {
		this.is_edit_birthday = is_edit_birthday;
	}

	/**
	 * Null until set; exposed through getLiving_room/setLiving_room.
	 */
	public UserLivingRoomBean living_room;

	public UserLivingRoomBean getLiving_room() {
		return living_room;
	}

	public void setLiving_room(UserLivingRoomBean living_room) {
		this.living_room = living_room;
	}

	public String getScene() {
		return scene;
	}

	public void setScene(String scene) {
		this.scene = scene;
	}

	/**
	 * Null until set; read through getScene.
	 */
	public String scene;

	//点赞数量
	public String like_sum = "";
	/**
	 * Null until set, unlike xq_status beside it, which starts as "".
	 */
	public String is_edit_birthday;
	public String xq_status = "";
	/**
	 * Null until set; read through getShow_reward.
	 */
	public String show_reward;
	public String show_redbag_icon = "";
	/**来源*/
	public int from_type = 0;
	/**
	 * Null until set; read through getComefrom.
	 */
	public String comefrom;
	/**头像审核状态*/
	public String avatar_verify = "";
	/**
	 * Null until set; read through getVisitors.
	 */
	public String visitors;
	/**
	 * Starts at "0"; soundsign_praised and praise_sum start as "".
	 */
	public String soundsignpraise = "0";
	public String soundsign_praised = "";
	public String praise_sum = "";

	public int getFrom_type() {
		return from_type;
	}

	public void setFrom_type(int from_type) {
		this.from_type = from_type;
	}

	public String getSoundsignpraise() {
		return soundsignpraise;
	}

	public void setSoundsignpraise(String soundsignpraise) {
		this.soundsignpraise = soundsignpraise;
	}

	public String getSoundsign_praised() {
		return soundsign_praised;
	}

	public void setSoundsign_praised(String soundsign_praised) {
		this.soundsign_praised = soundsign_praised;
	}

	public String getPraise_sum() {
		return praise_sum;
	}

	public void setPraise_sum(String praise_sum) {
		this.praise_sum = praise_sum;
	}

	/**
	 * Null until set, so callers iterating the result of getPhotos must handle null.
	 */
	public ArrayList<UserInfoPhotoBean> photos;

	/**
	 * 择偶省份
	 */
	public String marriage_province;

	/**
	 * 择偶城市
	 */
	public String marriage_city;

	/**
	 * 择偶年龄
	 */
	public String marriage_age;

	/**
	 * 择偶身高
	 */
	public String marriage_height;

	/**
	 * 择偶收入
	 */
	public String marriage_income;

	/**
	 * 择偶学历
	 */
	public String marriage_education;

	/**
	 * 择偶婚况
	 */
	public String marriage_marital;

	/**
	 * 择偶有无孩子
	 */
	public String marriage_children;

	/**
	 * 择偶是否吸烟
	 */
	public String marriage_smoke;

	/**
	 * 择偶是否喝酒
	 */
	public String marriage_drink;

	/*
	 * 用户详细信息页显示大学的bean
	 * */
	public UniversityBean universityBean;

	/**
	 * Structured university data, null until set; ext_university holds a separate plain string.
	 */
	public UniversityBean getUniversityBean() {
		return universityBean;
	}

	public void setUniversityBean(UniversityBean universityBean) {
		this.universityBean = universityBean;
	}

	/**
	 * 择偶条件
	 */
	public MarriageCondition marriage_conditions;

	/**
	 * Returns the structured conditions; the flat marriage_* strings above are separate fields,
	 * and neither form updates the other.
	 */
	public MarriageCondition getMarriage_conditions() {
		return marriage_conditions;
	}

	public void setMarriage_conditions(MarriageCondition marriage_conditions) {
		this.marriage_conditions = marriage_conditions;
	}

	/**
	 * Declares its own serialVersionUID, so it keeps stream compatibility independently of
	 * UserInfo's value.
	 */
	public static class MarriageCondition implements Serializable {
		public static final long serialVersionUID = 8521690050535352885L;

		/**
		 * Each condition is a name/value pair; any of the five may be null when absent.
		 */
		public MarriageConditionData marriage_age;
		public MarriageConditionData marriage_education;
		public MarriageConditionData marriage_height;
		public MarriageConditionData marriage_income;
		public MarriageConditionData marriage_location;

		public MarriageConditionData getMarriage_age() {
			return marriage_age;
		}

		public MarriageConditionData getMarriage_education() {
			return marriage_education;
		}

		public MarriageConditionData getMarriage_height() {
			return marriage_height;
		}

		public MarriageConditionData getMarriage_income() {
			return marriage_income;
		}

		public MarriageConditionData getMarriage_location() {
			return marriage_location;
		}

		public void setMarriage_age(MarriageConditionData marriage_age) {
			this.marriage_age = marriage_age;
		}

		public void setMarriage_education(MarriageConditionData marriage_education) {
			this.marriage_education = marriage_education;
		}

		public void setMarriage_height(MarriageConditionData marriage_height) {
			this.marriage_height = marriage_height;
		}

		public void setMarriage_income(MarriageConditionData marriage_income) {
			this.marriage_income = marriage_income;
		}

		public void setMarriage_location(MarriageConditionData marriage_location) {
			this.marriage_location = marriage_location;
		}

		/**
		 * Declares a fixed serialVersionUID; changing it makes previously written streams
		 * unreadable.
		 */
		public static class MarriageConditionData implements Serializable{
			public static final long serialVersionUID = 6499943247605368736L;

			public String name;
			public String value;

			public String getName() {
				return name;
			}

			public String getValue() {
				return value;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setValue(String value) {
				this.value = value;
			}
		}
	}

	/**
	 * 个人喜好
	 */
	public String hobby = "";

	/**
	 * Starts as ""; tuhao_value beside it also starts as "".
	 */
	public String gift_num = "";
	public String tuhao_value = "";
	/**
	 * 用户邀请码
	 */
	public String invite_code = "";
	/**
	 * 用户公会名
	 */
	public String guildname = "";
	/**
	 * 真人认证
	 */
	public String truenameverify = "";
	/**
	 * Starts as ""; read through getShow_tree.
	 */
	public String show_tree = "";
	/**
	 * Explicit null, the same value a reference field would get without an initializer.
	 */
	public String real_position = null;

	/**
	 * The three URL strings start as null, not "" like most profile strings.
	 */
	public String richinfo_url = null;
	public String charminfo_url = null;
	public String xingguang_url = null;

	/**
	 * Both UserHonor references start as null and are replaced by the positional constructor or
	 * the setters.
	 */
	public UserHonor tuhao_honor = null;
	public UserHonor charm_honor = null;
	public XingguanEntity xingguang = null;

	/**
	 * No initializer; null until set.
	 */
	public String call_disable;

	//周星榜
	public List<LiveZhouxing> zhouxing;
	//直播字段
	public String isliveing = "";
	/**
	 * Starts as ""; read through getIsliver.
	 */
	public String isliver = "";
	//主播房间号
	public String roomid = "";
	// the registration time (seconds) is MsUserInfoBean.registertime: a second field of that name
	// here would make Gson refuse the class
	public String playurl = "";

	//家族
	public FamilyInfo family;
	/**
	 * Both nobility strings start as null and are independent of the nobility_info object.
	 */
	public String show_nobility_port;
	public String nobility_level;

	public String getShow_nobility_port() {
		return show_nobility_port;
	}

	public void setShow_nobility_port(String show_nobility_port) {
		this.show_nobility_port = show_nobility_port;
	}

	public String getNobility_level() {
		return nobility_level;
	}

	public void setNobility_level(String nobility_level) {
		this.nobility_level = nobility_level;
	}

	/**
	 * Primitive long starting at 0; its unit is not set by anything in this class.
	 */
	public long gift_expire;
	/**
	 * Null until set; read through getFriend_num.
	 */
	public String friend_num;


	/**
	 * Primitive int starting at 0.
	 */
	public int voip_switch;

	public int getVoip_switch() {
		return voip_switch;
	}

	public void setVoip_switch(int voip_switch) {
		this.voip_switch = voip_switch;
	}

	public long getGift_expire() {
		return gift_expire;
	}

	public void setGift_expire(long gift_expire) {
		this.gift_expire = gift_expire;
	}

	public String getFriend_num() {
		return friend_num;
	}

	public void setFriend_num(String friend_num) {
		this.friend_num = friend_num;
	}

	/**
	 * No initializer; null until set.
	 */
	public String mobile_verify;

	/**
	 * Null until set; read through getInvite_improve.
	 */
	public List<KXQUserInfoDialogItemBean> invite_improve;

	public List<KXQUserInfoDialogItemBean> getInvite_improve() {
		return invite_improve;
	}

	public void setInvite_improve(List<KXQUserInfoDialogItemBean> invite_improve) {
		this.invite_improve = invite_improve;
	}

	/**
	 * is_light starts as null, light_tag as "" and light_info as null; the three are set
	 * independently.
	 */
	public String is_light;
	public String light_tag = "";
	public LightInfo light_info;

	public String getIs_light() {
		return is_light;
	}

	public void setIs_light(String is_light) {
		this.is_light = is_light;
	}

	public LightInfo getLight_info() {
		return light_info;
	}

	public void setLight_info(LightInfo light_info) {
		this.light_info = light_info;
	}

	public String getLight_tag() {
		return light_tag;
	}

	public void setLight_tag(String light_tag) {
		this.light_tag = light_tag;
	}

	public String getLove_crystal_icon() {
		return love_crystal_icon;
	}

	public void setLove_crystal_icon(String love_crystal_icon) {
		this.love_crystal_icon = love_crystal_icon;
	}

	/**
	 * Declared after its accessors with a "" default.
	 */
	public String love_crystal_icon = "";
	/**
	 * Null until set; read through getCrown.
	 */
	public String crown;
	//勋章显示位置
	public String medal_position;
	/**
	 * Null until set; read through getSet_pwd.
	 */
	public String set_pwd;

	public String getSet_pwd() {
		return set_pwd;
	}

	public void setSet_pwd(String set_pwd) {
		this.set_pwd = set_pwd;
	}


	/**
	 * Null until set; getCertification_info returns the same list reference.
	 */
	public List<CertificationInfo> certification_info;
	//亲密度配置
	public IntimacyConf intimacy_conf;

	/**
	 * Only replaces the source text. If intimacy_conf is already non-null, getIntimacy_conf keeps
	 * returning the old object, so call setIntimacy_conf(null) as well to make the next get parse
	 * the new string.
	 */
	public void setIntimacy_conf_str(String intimacy_conf_str) {
		this.intimacy_conf_str = intimacy_conf_str;
	}

	/**
	 * JSON text that getIntimacy_conf parses only while intimacy_conf is null.
	 */
	public String intimacy_conf_str;
	/**
	 * JSON text that getIntimacy_reward_info parses only while intimacy_reward_info is null.
	 */
	public String intimacy_reward_str;
	//亲密度奖励对象
	public IntimacyRewardInfoBean intimacy_reward_info;
	/**
	 * Unlike the two objects above, this one has no string companion and no lazy parsing.
	 */
	public IntimacyFloatInfoBean intimacy_rights_info;

	public String getIntimacy_reward_str() {
		return intimacy_reward_str;
	}

	public void setIntimacy_reward_str(String intimacy_reward_str) {
		this.intimacy_reward_str = intimacy_reward_str;
	}

	public IntimacyFloatInfoBean getIntimacy_rights_info() {
		return intimacy_rights_info;
	}

	public void setIntimacy_rights_info(IntimacyFloatInfoBean intimacy_rights_info) {
		this.intimacy_rights_info = intimacy_rights_info;
	}

	public String getBadge_invisible_status() {
		return badge_invisible_status;
	}

	public void setBadge_invisible_status(String badge_invisible_status) {
		this.badge_invisible_status = badge_invisible_status;
	}

	/**
	 * Starts as ""; read through getBadge_invisible_status.
	 */
	public String badge_invisible_status = "";

	/**
	 * Null until set; read through getIntimacy_show_love.
	 */
	public String intimacy_show_love;

	public String getIntimacy_show_love() {
		return intimacy_show_love;
	}

	public void setIntimacy_show_love(String intimacy_show_love) {
		this.intimacy_show_love = intimacy_show_love;
	}

	/**
	 * 免费视频按钮文案
	 */
	public String free_video_txt;
	/**
	 * 免费按钮icon
	 */
	public String free_video_icon;
	/**
	 * Null until set; kept separate from free_video_txt and free_video_icon.
	 */
	public UserBubbleInfoBean free_confg;

	public UserBubbleInfoBean getFree_confg() {
		return free_confg;
	}

	public void setFree_confg(UserBubbleInfoBean free_confg) {
		this.free_confg = free_confg;
	}

	public String getBoom_light_tag() {
		return boom_light_tag;
	}

	public void setBoom_light_tag(String boom_light_tag) {
		this.boom_light_tag = boom_light_tag;
	}

	/**
	 * Declared after its accessors; null until set.
	 */
	public String boom_light_tag;

	public String getFree_video_txt() {
		return free_video_txt;
	}

	public void setFree_video_txt(String free_video_txt) {
		this.free_video_txt = free_video_txt;
	}

	public String getFree_video_icon() {
		return free_video_icon;
	}

	public void setFree_video_icon(String free_video_icon) {
		this.free_video_icon = free_video_icon;
	}
	/**
	 * Null until set; read through getReward_desc.
	 */
	public List<KXQUserInfoPerfectBean> reward_desc;

	public List<KXQUserInfoPerfectBean> getReward_desc() {
		return reward_desc;
	}

	public void setReward_desc(List<KXQUserInfoPerfectBean> reward_desc) {
		this.reward_desc = reward_desc;
	}

	public String getShow_reward() {
		return show_reward;
	}

	public void setShow_reward(String show_reward) {
		this.show_reward = show_reward;
	}

	/**
	 * Starts as "" so callers get an empty string rather than null.
	 */
	public String love_looks_icon = "";

	public String getLove_looks_icon() {
		return love_looks_icon;
	}

	public void setLove_looks_icon(String love_looks_icon) {
		this.love_looks_icon = love_looks_icon;
	}

	/**
	 * Starts as ""; read through getTop_desc.
	 */
	public String top_desc = "";
	public String getTop_desc() {
		return top_desc;
	}

	public void setTop_desc(String top_desc) {
		this.top_desc = top_desc;
	}

	public String getHandle_notice() {
		return handle_notice;
	}

	public void setHandle_notice(String handle_notice) {
		this.handle_notice = handle_notice;
	}

	/**
	 * None of the fields in this group has an initializer, so each reads as null until assigned.
	 */
	public List<ActivityBean> activity_list;
	public ActivityBean love_tree;
	public KXQUserInfoAuthTagBean auth_tag;
	/**
	 * Raw List, so elements come out as Object; basic_info holds the typed BasicInfo form
	 * separately.
	 */
	public List baseinfo;
	public BasicInfo basic_info;
	/**
	 * Plain string fields; none has an initializer, so each reads as null until assigned.
	 */
	public String favorited_status;
	public String is_red_name;
	public String is_red_name_list;
	public String is_red_name_mytop;
	public String real_verify;
	public String show_mobile;
	public String support_video;
	public String time_video;
	public String use_video_type;
	/**
	 * Null until set; read through getUnreceived_config.
	 */
	public UnReceivedConfig unreceived_config;

	public List<ActivityBean> getActivity_list() {
		return activity_list;
	}

	public void setActivity_list(List<ActivityBean> activity_list) {
		this.activity_list = activity_list;
	}

	public ActivityBean getLove_tree() {
		return love_tree;
	}

	public void setLove_tree(ActivityBean love_tree) {
		this.love_tree = love_tree;
	}

	public KXQUserInfoAuthTagBean getAuth_tag() {
		return auth_tag;
	}

	public void setAuth_tag(KXQUserInfoAuthTagBean auth_tag) {
		this.auth_tag = auth_tag;
	}

	public List getBaseinfo() {
		return baseinfo;
	}

	public void setBaseinfo(List baseinfo) {
		this.baseinfo = baseinfo;
	}

	public BasicInfo getBasic_info() {
		return basic_info;
	}

	public void setBasic_info(BasicInfo basic_info) {
		this.basic_info = basic_info;
	}

	public String getFavorited_status() {
		return favorited_status;
	}

	public void setFavorited_status(String favorited_status) {
		this.favorited_status = favorited_status;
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

	public String getIs_red_name_mytop() {
		return is_red_name_mytop;
	}

	public void setIs_red_name_mytop(String is_red_name_mytop) {
		this.is_red_name_mytop = is_red_name_mytop;
	}

	public String getReal_verify() {
		return real_verify;
	}

	public void setReal_verify(String real_verify) {
		this.real_verify = real_verify;
	}

	public String getShow_mobile() {
		return show_mobile;
	}

	public void setShow_mobile(String show_mobile) {
		this.show_mobile = show_mobile;
	}

	public String getSupport_video() {
		return support_video;
	}

	public void setSupport_video(String support_video) {
		this.support_video = support_video;
	}

	public String getTime_video() {
		return time_video;
	}

	public void setTime_video(String time_video) {
		this.time_video = time_video;
	}

	public String getUse_video_type() {
		return use_video_type;
	}

	public void setUse_video_type(String use_video_type) {
		this.use_video_type = use_video_type;
	}

	public UnReceivedConfig getUnreceived_config() {
		return unreceived_config;
	}

	public void setUnreceived_config(UnReceivedConfig unreceived_config) {
		this.unreceived_config = unreceived_config;
	}

	/**
	 * Describes one certification entry plus its optional notice and popup data. It declares no
	 * serialVersionUID, so one is computed from the class shape and changes when members change.
	 */
	public static class CertificationInfo implements Serializable {

		public String title;
		public String status;

        public String getInvite_type() {
            return invite_type;
        }

        public void setInvite_type(String invite_type) {
            this.invite_type = invite_type;
        }

        public NoticeInfo getNotice_info() {
            return notice_info;
        }

        public void setNotice_info(NoticeInfo notice_info) {
            this.notice_info = notice_info;
        }

        /**
         * 邀请类型
         * */
        public String invite_type;

        /**
         * Null until set; the NoticeInfo class holds the button text, button tag and message.
         */
        public NoticeInfo notice_info;

		//认证图标地址
		public String pic;
		//认证名称
		public String name;
		//认证字段类型
		public String verify_type;

        /**
         * 邀请类型分类
         * */
		public String invite_type_classify;

		public String getPopup_type() {
			return popup_type;
		}

		public void setPopup_type(String popup_type) {
			this.popup_type = popup_type;
		}

		public KXQUserAuthDetailsBean getPopup_content() {
			return popup_content;
		}

		public void setPopup_content(KXQUserAuthDetailsBean popup_content) {
			this.popup_content = popup_content;
		}

		/**
		 * This tag is a String, unlike InformationBean.tag, which is an Object.
		 */
		public String getTag() {
			return tag;
		}

		public void setTag(String tag) {
			this.tag = tag;
		}

		/**
		 * Null until set; kept beside popup_content and read through getPopup_type.
		 */
		public String popup_type;

		public String getToast_message() {
			return toast_message;
		}

		public void setToast_message(String toast_message) {
			this.toast_message = toast_message;
		}

		public String tag;
		public KXQUserAuthDetailsBean popup_content;
		public String toast_message;


        public String getInvite_type_classify() {
            return invite_type_classify;
        }

        public void setInvite_type_classify(String invite_type_classify) {
            this.invite_type_classify = invite_type_classify;
        }

        public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}


		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getVerify_type() {
			return verify_type;
		}

		public void setVerify_type(String verify_type) {
			this.verify_type = verify_type;
		}

		/**
		 * Button text, button tag and message as plain strings, all null until set; there is no
		 * explicit serialVersionUID.
		 */
		public static class NoticeInfo implements Serializable {

			public String button_text;

			public String button_tag;

			public String message;

            public String getButton_text() {
                return button_text;
            }

            public void setButton_text(String button_text) {
                this.button_text = button_text;
            }

            public String getButton_tag() {
                return button_tag;
            }

            public void setButton_tag(String button_tag) {
                this.button_tag = button_tag;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }
        }
    }

	/**
	 * row_limit is held as text; callers needing a number must parse it. There is no explicit
	 * serialVersionUID.
	 */
	public static class BasicInfo implements Serializable {

		public String row_limit;
		public String id;
		/**
		 * Null until set; the list reference is returned as stored.
		 */
		public List<String> info_list;

        public String getRow_limit() {
            return row_limit;
        }

        public void setRow_limit(String row_limit) {
            this.row_limit = row_limit;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<String> getInfo_list() {
            return info_list;
        }

        public void setInfo_list(List<String> info_list) {
            this.info_list = info_list;
        }
    }


	/**
	 * The tips record keeps level, desc, btn_tag, title, btn_text and recent_msg_icon null by
	 * default, while the remaining strings start as "".
	 */
	public static class MessageTips implements Serializable {

		/**
		 * Declares three String fields in one statement, none initialised.
		 */
		public String level, desc, btn_tag;
		/**
		 * These five are each initialised to "" in one statement.
		 */
		public String content = "", tag = "", image_gray = "", status = "", dis = "";

		public String getRecent_msg_icon() {
			return recent_msg_icon;
		}

		public void setRecent_msg_icon(String recent_msg_icon) {
			this.recent_msg_icon = recent_msg_icon;
		}

		public String recent_msg_icon;

		/**
		 * Starts as ""; image_gray above is a separate string, also "".
		 */
		public String image = "";
		public String title;
		public String btn_text;

		public String getDis() {
			return dis;
		}

		public void setDis(String dis) {
			this.dis = dis;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getLevel() {
			return level;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public String getBtn_tag() {
			return btn_tag;
		}

		public void setBtn_tag(String btn_tag) {
			this.btn_tag = btn_tag;
		}

		public String getBtn_text() {
			return btn_text;
		}

		public void setBtn_text(String btn_text) {
			this.btn_text = btn_text;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getImage() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getTag() {
			return tag;
		}

		public void setTag(String tag) {
			this.tag = tag;
		}

		public String getImage_gray() {
			return image_gray;
		}

		public void setImage_gray(String image_gray) {
			this.image_gray = image_gray;
		}
	}

	/**
	 * Both static getters return the same constant; either name gives 1L.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	/**
	 * Null until set; included in toString.
	 */
	public String signsound_verify;

	public String getSignsound_verify() {
		return signsound_verify;
	}

	public void setSignsound_verify(String signsound_verify) {
		this.signsound_verify = signsound_verify;
	}

	/**
	 * Returns duration_verify, declared just below and starting as null.
	 */
	public String getDuration_verify() {
		return duration_verify;
	}

	public void setDuration_verify(String duration_verify) {
		this.duration_verify = duration_verify;
	}

	public String duration_verify;

	/**
	 * Button and tag strings only, null until set; no explicit serialVersionUID.
	 */
	public static class SendMessagePopup implements Serializable {

		public String button;

		public String getButton() {
			return button;
		}

		public void setButton(String button) {
			this.button = button;
		}

		public String getTag() {
			return tag;
		}

		public void setTag(String tag) {
			this.tag = tag;
		}

		public String tag;
	}
	public String getMedal_position() {
		return medal_position;
	}

	public void setMedal_position(String medal_position) {
		this.medal_position = medal_position;
	}

	/**
	 * Null until set; read through getSend_message_popup.
	 */
	public SendMessagePopup send_message_popup;

	public String getCrown() {
		return crown;
	}

	public void setCrown(String crown) {
		this.crown = crown;
	}

	public List<CertificationInfo> getCertification_info() {
		return certification_info;
	}

	public void setCertification_info(List<CertificationInfo> certification_info) {
		this.certification_info = certification_info;
	}

	/**
	 * 为空时从 intimacy_conf_str 解析
	 */
	public IntimacyConf getIntimacy_conf() {
		// Parses only when no object is cached and the text is non-empty. TextUtils.isEmpty treats
		// null and "" alike, so both skip parsing and the getter returns null. An object set
		// through setIntimacy_conf wins over the string.
		if (intimacy_conf == null && !TextUtils.isEmpty(intimacy_conf_str)) {
			try {
				// Caches the parsed result in the field, so a second call returns the same object
				// without parsing. If fromJson throws, the exception is dropped and the field
				// stays null, so each later call tries the parse again.
				intimacy_conf = new JsonParser().fromJson(intimacy_conf_str, IntimacyConf.class);
			} catch (Exception e) {

			}
		}
		// Returns the cached object, the freshly parsed one, or null when there was no usable
		// text.
		return intimacy_conf;
	}

	public void setIntimacy_conf(IntimacyConf intimacy_conf) {
        this.intimacy_conf = intimacy_conf;
    }

	/**
	 * 为空时从 intimacy_reward_str 解析
	 */
	public IntimacyRewardInfoBean getIntimacy_reward_info()
	{
		// Same lazy rule as getIntimacy_conf: parse intimacy_reward_str only while no object is
		// held and the text is non-empty.
		if (intimacy_reward_info == null && !TextUtils.isEmpty(intimacy_reward_str)) {
			try {
				// A thrown exception leaves the field null, so the parse is retried on the next
				// call. A successful result stays cached until setIntimacy_reward_info changes it.
				intimacy_reward_info = new JsonParser().fromJson(intimacy_reward_str, IntimacyRewardInfoBean.class);
			} catch (Exception e) {

			}
		}
		return intimacy_reward_info;
	}

	/**
	 * Passing null here clears the cached object, so the next get parses intimacy_reward_str
	 * again.
	 */
	public void setIntimacy_reward_info(IntimacyRewardInfoBean intimacy_reward_info) {
		this.intimacy_reward_info = intimacy_reward_info;
	}

	public String getIntimacy_level_list_icon() {
		return intimacy_level_list_icon;
	}

	public void setIntimacy_level_list_icon(String intimacy_level_list_icon) {
		this.intimacy_level_list_icon = intimacy_level_list_icon;
	}

	/**
	 * Null until set; read through getIntimacy_level_list_icon.
	 */
	public String intimacy_level_list_icon;

	public BubbleGiftBean getBubble_gift() {
		return bubble_gift;
	}

	public void setBubble_gift(BubbleGiftBean bubble_gift) {
		this.bubble_gift = bubble_gift;
	}

	/**
	 * Null until set; read through getBubble_gift.
	 */
	public BubbleGiftBean bubble_gift;

	@Override
	public String toString() {
		// Concatenates a fixed selection of fields; many fields, such as the ext_ and marriage_
		// groups and the local flags, are left out. Null references print as "null", and nested
		// objects and lists contribute their own toString. Gender is read through getGender.
		// from_type is an int but is quoted like the strings.
		return "UserInfo{userid='" + userid + "', username='" + username + "', mobile='" + mobile + "', isfollowed='"
				+ isfollowed + "', avatar='" + avatar + "', avatar_large='" + avatar_large + "', nickname='" + nickname
				+ "', birthday='" + birthday + "', age='" + age + "', gender='" + getGender() + "', signsound='"
				+ signsound + "', signsound_verify='" + signsound_verify + "', duration_verify='" + duration_verify
				+ "', signsoundtime='" + signsoundtime + "', signtext='" + signtext + "', signsoundstatus='"
				+ signsoundstatus + "', charm='" + charm + "', friendly='" + friendly + "', followers='" + followers
				+ "', following='" + following + "', pictrues='" + pictrues + "', distance='" + distance + "', job='"
				+ job + "', height='" + height + "', location='" + location + "', education='" + education
				+ "', hobby='" + hobby + "', gift_num='" + gift_num + "', tuhao_value='" + tuhao_value
				+ "', invite_code='" + invite_code + "', guildname='" + guildname + "', truenameverify='"
				+ truenameverify + "', richinfo_url='" + richinfo_url + "', charminfo_url='" + charminfo_url
				+ "', real_position='" + real_position + "', tuhao_honor=" + tuhao_honor + ", charm_honor="
				+ charm_honor + ", xingguang=" + xingguang + ", call_disable='" + call_disable + "', zhouxing="
				+ zhouxing + ", isliveing='" + isliveing + "', isliver='" + isliver + "', roomid='" + roomid
				+ "', playurl='" + playurl + "', car=" + car + ", family=" + family + ", nobility_info=" + nobility_info
				+ ", avatar_verify='" + avatar_verify + "', soundsign_praised='" + soundsign_praised
				+ "', soundsignpraise='" + soundsignpraise + "', from_type='" + from_type + "'}";
	}

	/**
	 * Holds the intimacy settings that getIntimacy_conf may build from intimacy_conf_str. It
	 * declares no serialVersionUID, so one is computed from its shape.
	 */
	public static class IntimacyConf implements Serializable {

		/**
		 * show and is_intimacy are plain strings, null until set; no boolean helpers are given for
		 * them.
		 */
		public String show;

		public String is_intimacy;
		//获得戒指描叙
		public IntimacyRewardInfo ring_info;
		//获得勋章描叙
		public IntimacyRewardInfo medal_info;
		/**
		 * Returns good_num, declared just below; it uses the same IntimacyRewardInfo type as
		 * ring_info and medal_info.
		 */
		public IntimacyRewardInfo getGood_num() {
			return good_num;
		}

		public void setGood_num(IntimacyRewardInfo good_num) {
			this.good_num = good_num;
		}

		//点赞数量描叙
		public IntimacyRewardInfo good_num;

		public String getShow() {
			return show;
		}

		public void setShow(String show) {
			this.show = show;
		}

		public String getIs_intimacy() {
			return is_intimacy;
		}

		public void setIs_intimacy(String is_intimacy) {
			this.is_intimacy = is_intimacy;
		}

		public IntimacyRewardInfo getRing_info() {
			return ring_info;
		}

		public void setRing_info(IntimacyRewardInfo ring_info) {
			this.ring_info = ring_info;
		}

		public IntimacyRewardInfo getMedal_info() {
			return medal_info;
		}

		public void setMedal_info(IntimacyRewardInfo medal_info) {
			this.medal_info = medal_info;
		}
	}

}
