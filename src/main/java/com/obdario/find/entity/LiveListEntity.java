/*
 * Data holder for one entry of a live room list. It covers room fields, the publishing user's
 * profile, stream settings and nested XingguanEntity, LiveZhouxing and FamilyInfo objects. Most
 * values are strings, including counts such as praise and usernum, so callers parse them;
 * live_model and pull_method are ints. Instances come from the no-arg constructor plus setters, or
 * from the 17-argument constructor, which fills only part of the fields. Java serialization of an
 * instance succeeds only if the nested objects it holds are serializable too.
 */
package com.obdario.find.entity;

import com.obdario.family.entity.FamilyInfo;
import com.obdario.live.entity.LiveZhouxing;

import java.io.Serializable;
import java.util.List;

/**
 * description：直播列表的实体类
 */
public class LiveListEntity implements Serializable {

    public String roomid;//房间ID
    public String roomname;//房间title
    public String pic;//房间背景图
    public String playurl;//直播rtmp视频流地址
    /**
     * Starts as an empty string rather than null. The 17-argument constructor overwrites it with
     * whatever it is passed, including null.
     */
    public String activitypic = "";//动画url
    /**
     * Defaults to an empty string and neither constructor sets it, so it stays empty until
     * setRecommend_level is called.
     */
    public String recommend_level = "";//推荐级别 '0', isRecommend:'2'为优秀级别
    public String userid;//发布者用户ID

    /**
     * Defaults to "0" and is not touched by either constructor.
     */
    public String is_recommend = "0";

    public String praise;//praise 用户点赞数
    public String usernum;//usernum 用户当前在房间人数
    /**
     * Held as text, so compare with equals on the string, e.g. "2".equals(status), not as a
     * number.
     */
    public String status;//status房间状态 1-正常 2-下麦中
    public String nickname;//发布者用户昵称
    public String age;//发布者用户年龄
    public String sex;//发布者用户性别 f-女 m-男 u-未知
    public String avatar;//发布者用户头像
    public String address;//发布者用户现居住城市
    public XingguanEntity xingguang;//发布者用户收到的累计星光数｜累计历史值 /周星排行榜累计星光数
    public String bgpic;//发布者用户背景图
    public String fettle;//fettle 用户当前精神状态；1-活跃 2-专注 3-忙碌 4-失联
    public List<LiveZhouxing> zhouxing;//用户周星信息集
    public String username;//username用户昵称
    public FamilyInfo family;
    /**
     * An int, so an absent value reads as 0 rather than null.
     */
    public int live_model;// 房间的直播模式,roomRes和userRes里都有该字段,主播只能开启一种直播模式,roomRes的优先级大于userRes
    public String watermark;// 视频易 水印

    public FamilyInfo getFamily() {
        return family;
    }

    public void setFamily(FamilyInfo family) {
        this.family = family;
    }

    /**
     * These accessors sit above the pull_method field, which Java allows because methods may use
     * fields declared later in the class.
     */
    public int getPull_method() {
        return pull_method;
    }

    public void setPull_method(int pull_method) {
        this.pull_method = pull_method;
    }

    /**
     * Left at 0 by both constructors, which the field comment names as the normal mode.
     */
    public int pull_method;// 视频易 视频拉流模式。0：正常模式。 1：快速模式。

    /**
     * Leaves every field at its declared default: null for most strings and objects, "" for
     * activitypic and recommend_level, "0" for is_recommend, and 0 for live_model and pull_method.
     */
    public LiveListEntity(){

    }

    /**
     * The argument order differs from the field order: playurl comes after address, followed by
     * xingguang, so check positions when calling. Age, sex, recommend_level, is_recommend, family,
     * live_model, watermark and pull_method keep their defaults. The zhouxing list and the
     * XingguanEntity are stored as the very references passed in, so later changes to them show
     * through.
     */
    public LiveListEntity(String roomid, String roomname, String pic, String userid, String praise, String usernum,
                          String status, String nickname, String avatar, String address, String playurl,
                          XingguanEntity xingguang, String bgpic, String fettle, List<LiveZhouxing> zhouxing,
                          String username, String activitypic) {
        this.roomid = roomid;
        this.roomname = roomname;
        this.pic = pic;
        this.userid = userid;
        this.praise = praise;
        this.usernum = usernum;
        this.status = status;
        this.nickname = nickname;
        this.avatar = avatar;
        this.address = address;
        this.playurl = playurl;
        this.xingguang = xingguang;
        this.bgpic = bgpic;
        this.fettle = fettle;
        this.zhouxing = zhouxing;
        this.username = username;
        this.activitypic = activitypic;
    }

    public String getRecommend_level() {
        return recommend_level;
    }

    public void setRecommend_level(String recommend_level) {
        this.recommend_level = recommend_level;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getActivitypic() {
        return activitypic;
    }

    public void setActivitypic(String activitypic) {
        this.activitypic = activitypic;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getRoomname() {
        return roomname;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getUsernum() {
        return usernum;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public XingguanEntity getXingguang() {
        return xingguang;
    }

    public void setXingguang(XingguanEntity xingguang) {
        this.xingguang = xingguang;
    }

    public String getBgpic() {
        return bgpic;
    }

    public void setBgpic(String bgpic) {
        this.bgpic = bgpic;
    }

    public String getFettle() {
        return fettle;
    }

    public void setFettle(String fettle) {
        this.fettle = fettle;
    }

    public List<LiveZhouxing> getZhouxing() {
        return zhouxing;
    }

    public void setZhouxing(List<LiveZhouxing> zhouxing) {
        this.zhouxing = zhouxing;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getLive_model() {
        return live_model;
    }

    public void setLive_model(int live_model) {
        this.live_model = live_model;
    }

    public String getWatermark() {
        return watermark;
    }

    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }

    @Override
    public String toString() {
        // Prints the constructor's fields plus age, sex and family. recommend_level, is_recommend,
        // live_model, watermark and pull_method do not appear in the output.
        return "LiveListEntity{" +
                "roomid='" + roomid + '\'' +
                ", roomname='" + roomname + '\'' +
                ", pic='" + pic + '\'' +
                ", userid='" + userid + '\'' +
                ", praise='" + praise + '\'' +
                ", usernum='" + usernum + '\'' +
                ", status='" + status + '\'' +
                ", nickname='" + nickname + '\'' +
                ", age='" + age + '\'' +
                ", sex='" + sex + '\'' +
                ", avatar='" + avatar + '\'' +
                ", address='" + address + '\'' +
                ", playurl='" + playurl + '\'' +
                ", xingguang=" + xingguang +
                ", bgpic='" + bgpic + '\'' +
                ", fettle='" + fettle + '\'' +
                ", zhouxing=" + zhouxing +
                ", username='" + username + '\'' +
                ", activitypic='" + activitypic + '\'' +
                ", family=" + family +
                '}';
    }
}
