/*
 * Carries the data for a user profile header as one serializable object that extends UserinfoBase.
 * It holds identity and avatar strings, a signature voice clip, album and guard entries, honor and
 * LiveZhouxing lists, a distance string, and flags for cached data and destroy. Nearly every
 * member is a public field with a plain getter and setter, so values can be read or written either
 * way. Several strings start as empty strings and the userHonors and zhouxing lists start empty;
 * the other object fields start as null.
 */
package com.obdario.nearby.model.bean.userinfo;

import com.obdario.live.entity.LiveZhouxing;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.nearby.model.binder.userinfo.UserinfoBase;
import com.obdario.user.model.IntimacyRewardInfo;
import com.obdario.user.model.UserGuardInfo;
import com.misadex.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserinfoHeaderBean extends UserinfoBase implements Serializable {

    public String userid;
    public String nickname;
    public String avatar;
    /**
     * Starts as an empty string, so reading it before any value is set gives "" rather than null,
     * unlike avatar, which stays null until set.
     */
    public String avatar_large = "";
    /**
     * 是否是缓存的数据
     */
    public boolean isFromCache;

    public boolean isFromCache() {
        return isFromCache;
    }

    public void setFromCache(boolean fromCache) {
        isFromCache = fromCache;
    }

    /**
     * Defaults to an empty string; nothing in this class interprets its values.
     */
    public String gender = "";

    /**
     * 签名语音对象
     */
    public SignSoundBean signSoundBean;

    /**
     * 訂婚信息 的情侶信息
     */
    public IntimacyRewardInfo ring_info;

    /** 相册*/
    public List<UserAlbumInfo> photos;
    /** 守护信息*/
    public UserGuardInfo watch_angle;
    /**
     * 贡献榜
     */
    public List<UserHonor> userHonors = new ArrayList<>();
    /**
     * 距离
     */
    public String distance = "";

    /**
     * Kept apart from photos: each has its own getter and setter, and neither is filled from the
     * other here.
     */
    public ArrayList<UserAlbumInfo> userAlbumInfos;
    public String remark;// 好友备注名

    /**
     * Returns the backing list itself, not a copy, so changes made through it show up in this
     * object.
     */
    public List<LiveZhouxing> getZhouxing() {
        return zhouxing;
    }

    /**
     * Replaces the contents of the existing list rather than the reference. It clears first and
     * copies only when ListUtils.isNotEmpty accepts the input, so a rejected input leaves the list
     * empty. References obtained earlier from getZhouxing see the new contents.
     */
    public void setZhouxing(List<LiveZhouxing> zhouxing) {
        this.zhouxing.clear();
        if(ListUtils.isNotEmpty(zhouxing)){
            this.zhouxing.addAll(zhouxing);
        }
    }

    /**
     * Created empty at construction; setZhouxing calls clear on it without a null check, so it
     * relies on this field staying non-null.
     */
    public List<LiveZhouxing> zhouxing = new ArrayList<>();

    /**
     * Only records a value set through setDestroy or the field; nothing in this class acts on it,
     * and it defaults to false.
     */
    public boolean destroy = false;


    public boolean isDestroy() {
        return destroy;
    }

    public void setDestroy(boolean destroy) {
        this.destroy = destroy;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public ArrayList<UserAlbumInfo> getUserAlbumInfos() {
        return userAlbumInfos;
    }

    public void setUserAlbumInfos(ArrayList<UserAlbumInfo> userAlbumInfos) {
        this.userAlbumInfos = userAlbumInfos;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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

    public String getAvatar_large() {
        return avatar_large;
    }

    public void setAvatar_large(String avatar_large) {
        this.avatar_large = avatar_large;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public List<UserAlbumInfo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<UserAlbumInfo> photos) {
        this.photos = photos;
    }
    public UserGuardInfo getWatch_angle() {
        return watch_angle;
    }

    public void setWatch_angle(UserGuardInfo watch_angle) {
        this.watch_angle = watch_angle;
    }

    public List<UserHonor> getUserHonors() {
        return userHonors;
    }

    /**
     * Unlike setZhouxing, this stores the given reference, so passing null replaces the initial
     * empty list with null.
     */
    public void setUserHonors(List<UserHonor> userHonors) {
        this.userHonors = userHonors;
    }

    public IntimacyRewardInfo getRing_info() {
        return ring_info;
    }

    public void setRing_info(IntimacyRewardInfo ring_info) {
        this.ring_info = ring_info;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public SignSoundBean getSignSoundBean() {
        return signSoundBean;
    }

    public void setSignSoundBean(SignSoundBean signSoundBean) {
        this.signSoundBean = signSoundBean;
    }

    /**
     * Holds one user's signature voice clip details. Every string starts empty except the praise
     * count, which starts as "0", and userid, which starts as null; the count is kept as a string
     * too.
     */
    public static class SignSoundBean implements Serializable{
        //签名语音
        public String signsound = "";
        //语音展示时长
        public String signsoundtime = "";
        //是否被点赞
        public String soundsign_praised = "";
        //签名语音的点赞数量
        public String soundsignpraise ="0";
        //签名语音的审核状态
        public String signsoundstatus="";
        //用户 ID
        public String userid;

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

        public String getSoundsign_praised() {
            return soundsign_praised;
        }

        public void setSoundsign_praised(String soundsign_praised) {
            this.soundsign_praised = soundsign_praised;
        }

        public String getSoundsignpraise() {
            return soundsignpraise;
        }

        public void setSoundsignpraise(String soundsignpraise) {
            this.soundsignpraise = soundsignpraise;
        }

        public String getSignsoundstatus() {
            return signsoundstatus;
        }

        public void setSignsoundstatus(String signsoundstatus) {
            this.signsoundstatus = signsoundstatus;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }

}
