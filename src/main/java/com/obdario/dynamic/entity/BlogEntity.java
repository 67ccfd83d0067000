/*
 * Holds one feed post: author profile strings, audio, video and picture data, engagement counters,
 * and client-side state such as playback progress and text expansion, on top of the count and
 * isUploadSuccess inherited from BlogCommonEntity. Most values are kept as strings, and the
 * counters and flags default to "0" rather than empty. getItemType turns blog_type into one of
 * four int constants so a multi-item list adapter can choose a layout. isVideoType and
 * getRemarkAndNickname derive display choices from video_url and remark_name. The getters and
 * setters only read and write the public fields, with no validation or copying, so a direct field
 * write and a setter call have the same effect.
 */
package com.obdario.dynamic.entity;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.misadex.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Blog实体类
 * 
 */
public class BlogEntity extends BlogCommonEntity implements Serializable, MultiItemEntity {

    /**
     * 序列化id
     */
    public static final long serialVersionUID = 1L;
    /**
     * An int, unlike id and localid, which are strings; it stays 0 until the full constructor,
     * setTaskId or a direct write assigns it.
     */
    public int taskId = 0;
    /**
     * id and localid start as empty strings, not null, so they can be compared without a null
     * guard unless a caller stores null.
     */
    public String id = "";
    public String localid = "";
    /**
     * sound and soundPath are separate fields, one for the remote audio value and one for the
     * local path. soundtime is a string, so any arithmetic on it needs parsing first.
     */
    public String sound = "";
    public String userid = "";
    public String avatar = "";
    public String nickname = "";
    public String soundtime = "";
    public String soundPath = ""; //语音本地路径
    /**
     * Has no initializer, so it is 0 until setResId is called.
     */
    public int resId;
    public String description = "";
    /**
     * The verification values are strings, not booleans; each defaults to empty, which callers
     * must tell apart from any explicit value.
     */
    public String real_verify = ""; //实名认证
    public String avatar_verify = "";
    public String car_verify = ""; //车辆认证
    public String car_img = "";

    public String gender = "";
    public String shares = "";
    public String age = "";
    public String video_time = "";
    public String video_url = "";
    public String hot = "";
    public String gifts = "";
    /**
     * isfollowed, comments, praises, is_praise and nobility_level default to "0" rather than
     * empty, so parsing them as numbers works on an entity that was never filled.
     */
    public String isfollowed = "0";
    public String comments = "0"; //评论数(default:0)
    public String dateline = "";
    public String nobility_level = "0";
    public String praises = "0"; //赞数量(default:0)
    public String watchmans = "";
    public String sharetotal = ""; //分享次数
    /**
     * pic_nums is a separate int, and nothing in this class keeps it equal to pictures.size().
     */
    public int pic_nums = 0;
    /**
     * Starts at 0, and nothing in this class changes it except the full constructor and
     * setRetrytime.
     */
    public int retrytime = 0;
    public String is_praise = "0";
    /**
     * A long starting at 0, while dateline, push_time and registertime hold time values as
     * strings.
     */
    public long publictime = 0l;
    /**
     * The three lists start as empty ArrayLists, so a new entity can be iterated without a null
     * check. The setters and the full constructor store the caller's list reference as is, which
     * may bring in null or a list shared with other code.
     */
    public List<BlogImageEntity> pictures = new ArrayList<BlogImageEntity>();
    public List<BlogMemberEntity> member_list = new ArrayList<BlogMemberEntity>();
    public List<CommentsInfo> comment_list = new ArrayList<CommentsInfo>();
    //分享
    public ShareEntity share = null;
    /**
     * Starts as a fresh Pic_Size so callers can read it without a null check until a setter or the
     * full constructor replaces it.
     */
    public Pic_Size picture_size = new Pic_Size();
    /**
     * The playback fields (audioPlay, callTimes, cur_playing_time, retryPlayCount) and
     * isAnimationRunning are not transient, so they are written out with the entity when it is
     * serialized. toString does not print any of them.
     */
    public boolean audioPlay;
    public long callTimes = 0;
    public long cur_playing_time;//当前正在播放的时间
    public int retryPlayCount=0;
    public boolean isAnimationRunning;
    /**
     * topicType defaults to empty, while empty_desc and empty_btn have no initializer and start as
     * null.
     */
    public String topicType = "";
    public String empty_desc;
    public String empty_btn;

    /**
     * Both start as null. getRemarkAndNickname uses remark_name and falls back to nickname.
     */
    public String remark;
    public String remark_name;
    public String truenameverify = "";//实名认证字段
    public String registertime = "";//注册时间
    /**
     * Drives getItemType: "2", "3" and "1001" select special item types, and anything else,
     * including this empty default, gives TYPE_NORMAL.
     */
    public String blog_type = "";
    public String push_time = "";
    public String url = "";
    public String icon = "";
    public String ad_id = "";
    public String desc = "";
    /**
     * Has no initializer and stays null until setDynamicPositionEntity is called.
     */
    public DynamicPositionEntity dynamicPositionEntity;

    /**
     * The invite flags, show_type, the bubble fields and vip all lack an initializer and so start
     * as null, unlike most other string fields here.
     */
    public String is_show_invite_before;
    public String is_show_invite_after;

    public String show_type;

    public String bubble_times;

    public String bubble_content;

    public String vip;


    /**
     * Plain UI-state fields, false and 0 by default, with no logic attached in this class.
     */
    public boolean isDescTextExpand;
    public int positions = 0;

    /**
     * labels is a single string, null by default.
     */
    public String labels;

    /**
     * 格式化后的时间.
     */
    public String format_dateline = "";

    /**
     * A string flag defaulting to empty.
     */
    public String is_red_name = "";

    /**
     * The only boolean field here that starts true; it reads as expired until
     * setAccost_expired(false) is called.
     */
    public boolean accost_expired = true;

    /**
     * An int with default 0.
     */
    public int ban_save;

    /**
     * Leaves every field at its declared default.
     */
    public BlogEntity() {
    }

    /**
     * Forwards both values to the two-argument BlogCommonEntity constructor and leaves every
     * BlogEntity field at its default.
     */
    public BlogEntity(String version, int status) {
        super(version, status);
    }

    /**
     * 带参数构造方法.
     */
    public BlogEntity(String version, int status, int taskId, String id,
                      String localid, String sound, String userid, String avatar,
                      String nickname, String soundtime, String soundPath,
                      String description, String avatar_verify, String car_verify, String car_img,
                      String gender, String shares, String age,
                      String video_time, String video_url, String hot, String gifts,
                      String isfollowed, String comments, String dateline,
                      String praises, String watchmans, String sharetotal,
                      int pic_nums, int retrytime, String is_praise,
                      long publictime, List<BlogImageEntity> pictures,
                      List<BlogMemberEntity> member_list,
                      List<CommentsInfo> comment_list, ShareEntity share,
                      Pic_Size picture_size, ArrayList<String> picsmall) {
        // The superclass constructor runs first, as Java requires, before the fields below are
        // assigned one by one. Fields without a matching parameter keep their declared defaults.
        super(version, status);
        this.taskId = taskId;
        this.id = id;
        this.localid = localid;
        this.sound = sound;
        this.userid = userid;
        this.avatar = avatar;
        this.nickname = nickname;
        this.soundtime = soundtime;
        this.soundPath = soundPath;
        this.description = description;
        this.avatar_verify = avatar_verify;
        this.car_verify = car_verify;
        this.car_img = car_img;
        this.gender = gender;
        this.shares = shares;
        this.age = age;
        this.video_time = video_time;
        this.video_url = video_url;
        this.hot = hot;
        this.gifts = gifts;
        this.isfollowed = isfollowed;
        this.comments = comments;
        this.dateline = dateline;
        this.praises = praises;
        this.watchmans = watchmans;
        this.sharetotal = sharetotal;
        this.pic_nums = pic_nums;
        this.retrytime = retrytime;
        this.is_praise = is_praise;
        this.publictime = publictime;
        // The lists and picture_size are stored by reference, so later changes the caller makes to
        // those objects appear in this entity, and a null argument replaces the non-null default.
        this.pictures = pictures;
        this.member_list = member_list;
        this.comment_list = comment_list;
        this.share = share;
        this.picture_size = picture_size;
    }

    /**
     * 生成getter方法
     */
    public final int getTaskId() {
        // These getters and the setters below are final, so a subclass cannot override them.
        return taskId;
    }

    public final String getId() {
        return id;
    }

    public final String getLocalid() {
        return localid;
    }

    public final String getSound() {
        return sound;
    }

    public final String getUserid() {
        return userid;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final String getNickname() {
        return nickname;
    }

    public final String getSoundtime() {
        return soundtime;
    }

    public final String getSoundPath() {
        return soundPath;
    }

    public final String getDescription() {
        return description;
    }

    public final String getAvatar_verify() {
        return avatar_verify;
    }

    public final String getCar_verify() {
        return car_verify;
    }

    public final String getCar_img() {
        return car_img;
    }

    public final String getGender() {
        return gender;
    }

    public final String getShares() {
        return shares;
    }

    public final String getAge() {
        return age;
    }

    public final String getHot() {
        return hot;
    }

    public final String getGifts() {
        return gifts;
    }

    public final String getIsfollowed() {
        return isfollowed;
    }

    public final String getComments() {
        return comments;
    }

    public final String getDateline() {
        return dateline;
    }

    public final String getPraises() {
        return praises;
    }

    public final String getWatchmans() {
        return watchmans;
    }

    public final String getSharetotal() {
        return sharetotal;
    }

    public final int getPic_nums() {
        return pic_nums;
    }

    public final int getRetrytime() {
        return retrytime;
    }

    public final String getIs_praise() {
        return is_praise;
    }

    public final long getPublictime() {
        return publictime;
    }

    /**
     * Returns the live list, not a copy, so a caller that adds or removes items changes this
     * entity's pictures.
     */
    public final List<BlogImageEntity> getPictures() {
        return pictures;
    }

    public final List<BlogMemberEntity> getMember_list() {
        return member_list;
    }

    public final List<CommentsInfo> getComment_list() {
        return comment_list;
    }

    public final ShareEntity getShare() {
        return share;
    }

    public final Pic_Size getPicture_size() {
        return picture_size;
    }


    /**
     * 生成setter方法
     */
    public final void setTaskId(int taskId) {
        // The final setters assign without validation, and each one accepts null for object
        // fields.
        this.taskId = taskId;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setLocalid(String localid) {
        this.localid = localid;
    }

    public final void setSound(String sound) {
        this.sound = sound;
    }

    public final void setUserid(String userid) {
        this.userid = userid;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final void setSoundtime(String soundtime) {
        this.soundtime = soundtime;
    }

    public final void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setAvatar_verify(String avatar_verify) {
        this.avatar_verify = avatar_verify;
    }

    public final void setCar_verify(String car_verify) {
        this.car_verify = car_verify;
    }

    public final void setCar_img(String car_img) {
        this.car_img = car_img;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final void setShares(String shares) {
        this.shares = shares;
    }

    public final void setAge(String age) {
        this.age = age;
    }

    public final void setHot(String hot) {
        this.hot = hot;
    }

    public final void setGifts(String gifts) {
        this.gifts = gifts;
    }

    public final void setIsfollowed(String isfollowed) {
        this.isfollowed = isfollowed;
    }

    public final void setComments(String comments) {
        this.comments = comments;
    }

    public final void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public final void setPraises(String praises) {
        this.praises = praises;
    }

    public final void setWatchmans(String watchmans) {
        this.watchmans = watchmans;
    }

    public final void setSharetotal(String sharetotal) {
        this.sharetotal = sharetotal;
    }

    public final void setPic_nums(int pic_nums) {
        this.pic_nums = pic_nums;
    }

    public final void setRetrytime(int retrytime) {
        this.retrytime = retrytime;
    }

    public final void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    public final void setPublictime(long publictime) {
        this.publictime = publictime;
    }

    /**
     * Stores the caller's list itself. Passing null drops the empty default, so later iteration
     * then needs a null check.
     */
    public final void setPictures(List<BlogImageEntity> pictures) {
        this.pictures = pictures;
    }

    public final void setMember_list(List<BlogMemberEntity> member_list) {
        this.member_list = member_list;
    }

    public final void setComment_list(List<CommentsInfo> comment_list) {
        this.comment_list = comment_list;
    }

    public final void setShare(ShareEntity share) {
        this.share = share;
    }

    public final void setPicture_size(Pic_Size picture_size) {
        this.picture_size = picture_size;
    }

    /**
     * From here on the accessors are not final, so a subclass may override them.
     */
    public String getVideo_time() {
        return video_time;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public boolean isAudioPlay() {
        return audioPlay;
    }

    public void setAudioPlay(boolean audioPlay) {
        this.audioPlay = audioPlay;
    }


    public long getCallTimes() {
        return callTimes;
    }

    public void setCallTimes(long callTimes) {
        this.callTimes = callTimes;
    }

    public long getCur_playing_time() {
        return cur_playing_time;
    }

    public void setCur_playing_time(long cur_playing_time) {
        this.cur_playing_time = cur_playing_time;
    }


    public int getRetryPlayCount() {
        return retryPlayCount;
    }

    public void setRetryPlayCount(int retryPlayCount) {
        this.retryPlayCount = retryPlayCount;
    }

    public boolean isAnimationRunning() {
        return isAnimationRunning;
    }

    public void setAnimationRunning(boolean animationRunning) {
        isAnimationRunning = animationRunning;
    }

    @Override
    public String toString() {
        // Prints the fields declared from taskId through picture_size, except real_verify, resId
        // and nobility_level. It leaves out those three, the fields declared after picture_size
        // such as blog_type and remark_name, and the inherited count and isUploadSuccess. Nested
        // lists and objects are printed through their own toString.
        return "BlogEntity{" +
                "taskId=" + taskId +
                ", id='" + id + '\'' +
                ", localid='" + localid + '\'' +
                ", sound='" + sound + '\'' +
                ", userid='" + userid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", soundtime='" + soundtime + '\'' +
                ", soundPath='" + soundPath + '\'' +
                ", description='" + description + '\'' +
                ", avatar_verify='" + avatar_verify + '\'' +
                ", car_verify='" + car_verify + '\'' +
                ", car_img='" + car_img + '\'' +
                ", gender='" + gender + '\'' +
                ", shares='" + shares + '\'' +
                ", age='" + age + '\'' +
                ", video_time='" + video_time + '\'' +
                ", video_url='" + video_url + '\'' +
                ", hot='" + hot + '\'' +
                ", gifts='" + gifts + '\'' +
                ", isfollowed='" + isfollowed + '\'' +
                ", comments='" + comments + '\'' +
                ", dateline='" + dateline + '\'' +
                ", praises='" + praises + '\'' +
                ", watchmans='" + watchmans + '\'' +
                ", sharetotal='" + sharetotal + '\'' +
                ", pic_nums=" + pic_nums +
                ", retrytime=" + retrytime +
                ", is_praise='" + is_praise + '\'' +
                ", publictime=" + publictime +
                ", pictures=" + pictures +
                ", member_list=" + member_list +
                ", comment_list=" + comment_list +
                ", share=" + share +
                ", picture_size=" + picture_size +
                '}';
    }

    public String getEmpty_desc() {
        return empty_desc;
    }

    public void setEmpty_desc(String empty_desc) {
        this.empty_desc = empty_desc;
    }

    public String getTopicType() {
        return topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public String getTruenameverify() {
        return truenameverify;
    }

    public void setTruenameverify(String truenameverify) {
        this.truenameverify = truenameverify;
    }


    public String getRegistertime() {
        return registertime;
    }


    public void setRegistertime(String registertime) {
        this.registertime = registertime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark_name() {
        return remark_name;
    }

    public void setRemark_name(String remark_name) {
        this.remark_name = remark_name;
    }

    /**
     * The MultiItemEntity hook, called for each item by the multi-type adapter. Every value it can
     * return needs a matching layout registered in that adapter.
     */
    @Override
    public int getItemType() {
        // The literal sits on the left of equals, so a null blog_type does not throw and falls
        // through to TYPE_NORMAL. For example, "1001" returns TYPE_FOCUS_EMPTY (1001), while "4"
        // or "" returns TYPE_NORMAL (1).
        if ("2".equals(blog_type)) {
            return TYPE_MINI_PROGRAM;
        } else if ("3".equals(blog_type)) {
            return TYPE_INVITE;
        } else if ("1001".equals(blog_type)) {
            return TYPE_FOCUS_EMPTY;
        }
        return TYPE_NORMAL;
    }

    /**
     * Three of these codes equal the blog_type strings that select them; TYPE_NORMAL (1) is the
     * fallback for every other string, so a blog_type of "1" also maps to it.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_MINI_PROGRAM = 2;
    public static final int TYPE_INVITE = 3;
    public static final int TYPE_FOCUS_EMPTY = 1001;

    public String getBlog_type() {
        return blog_type;
    }

    public void setBlog_type(String blog_type) {
        this.blog_type = blog_type;
    }

    public String getPush_time() {
        return push_time;
    }

    public void setPush_time(String push_time) {
        this.push_time = push_time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public DynamicPositionEntity getDynamicPositionEntity() {
        return dynamicPositionEntity;
    }

    public void setDynamicPositionEntity(DynamicPositionEntity dynamicPositionEntity) {
        this.dynamicPositionEntity = dynamicPositionEntity;
    }

    public String getEmpty_btn() {
        return empty_btn;
    }

    public void setEmpty_btn(String empty_btn) {
        this.empty_btn = empty_btn;
    }

    public String getIs_show_invite_before() {
        return is_show_invite_before;
    }

    public void setIs_show_invite_before(String is_show_invite_before) {
        this.is_show_invite_before = is_show_invite_before;
    }

    public String getIs_show_invite_after() {
        return is_show_invite_after;
    }

    public void setIs_show_invite_after(String is_show_invite_after) {
        this.is_show_invite_after = is_show_invite_after;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    /**
     * noBlogDesc and noBlogDesc2 are declared further down; they have no initializer and start as
     * null.
     */
    public String getNoBlogDesc() {
        return noBlogDesc;
    }

    public void setNoBlogDesc(String noBlogDesc) {
        this.noBlogDesc = noBlogDesc;
    }

    public String getNoBlogDesc2() {
        return noBlogDesc2;
    }

    public void setNoBlogDesc2(String noBlogDesc2) {
        this.noBlogDesc2 = noBlogDesc2;
    }

    /**
     * Fixed texts kept as constants. NO_BLOG_DESC contains line breaks between its two parts, and
     * nothing in this class assigns either constant to a field.
     */
    public static final String NO_BLOG_DESC = "分享一下你的生活\r\n\n对的人会更快到来哦~";

    public static final String INVITE_BLOG_DESC = "邀请Ta发日常>";

    //无动态文案1
    public String noBlogDesc;
    //无动态文案2
    public String noBlogDesc2;


    public boolean isVideoType() {
        // Decides from video_url alone, via StringUtils2.isBlank; video_time and the pictures list
        // play no part.
        return !StringUtils2.isBlank(video_url);
    }

    public String getReal_verify() {
        return real_verify;
    }

    public void setReal_verify(String real_verify) {
        this.real_verify = real_verify;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getBubble_times() {
        return bubble_times;
    }

    public void setBubble_times(String bubble_times) {
        this.bubble_times = bubble_times;
    }

    public String getBubble_content() {
        return bubble_content;
    }


    public void setBubble_content(String bubble_content) {
        this.bubble_content = bubble_content;
    }

    public boolean isDescTextExpand() {
        return isDescTextExpand;
    }

    public void setDescTextExpand(boolean descTextExpand) {
        isDescTextExpand = descTextExpand;
    }

    public int getPositions() {
        return positions;
    }

    public void setPositions(int positions) {
        this.positions = positions;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getRemarkAndNickname() {
        // Returns remark_name when StringUtils2.isNotEmpty accepts it, and nickname otherwise, so
        // a user's remark takes precedence over the plain nickname.
        return StringUtils2.isNotEmpty(remark_name) ? remark_name : nickname;

    }

    /**
     * 获取格式化后的时间
     *
     * @return
     */
    public String getFormat_dateline() {
        // format_dateline is stored separately from dateline, and nothing here derives one from
        // the other, so callers must set it themselves.
        return format_dateline;
    }

    /**
     * 设置格式化后的时间
     */
    public void setFormat_dateline(String format_dateline) {
        this.format_dateline = format_dateline;
    }

    public String getIs_red_name() {
        return is_red_name;
    }

    public void setIs_red_name(String is_red_name) {
        this.is_red_name = is_red_name;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getNobility_level() {
        return nobility_level;
    }

    public void setNobility_level(String nobility_level) {
        this.nobility_level = nobility_level;
    }

    public boolean isAccost_expired() {
        // True by default, as declared above.
        return accost_expired;
    }

    public void setAccost_expired(boolean accost_expired) {
        this.accost_expired = accost_expired;
    }

    public int getBan_save() {
        // An int that defaults to 0.
        return ban_save;
    }

    public void setBan_save(int ban_save) {
        this.ban_save = ban_save;
    }

}
