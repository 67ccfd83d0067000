/*
 * Models a list of users, each an IntimacyDataBean, together with a count string, a default text
 * and an int refresh size that starts at 0. Each entry keeps its response values as strings and
 * adds two fields that are absent from the sample keys: a boolean isPlaying and a UserInfo
 * reference. Three entry fields, real_verify, avatar_verify and search_use, start as the string
 * "0" instead of null. Every field is public and can also be reached through getters and setters
 * that only read or assign it.
 */
package com.obdario.chat.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.user.model.RemarkWithIconEntity;
import com.obdario.user.model.UserInfo;

import java.io.Serializable;
import java.util.List;

public class IntimacyBean extends BaseBean implements Serializable {

    public List<IntimacyDataBean> data;
    /**
     * data_num is a string kept apart from data, so it is not updated when entries are added or
     * removed and may differ from data.size().
     */
    public String                 data_num;
    public String                 default_text;
    /**
     * refresh_size is an int, so, unlike the string fields, it reads as 0 rather than null when
     * never set.
     */
    public int    refresh_size = 0;

    public List<IntimacyDataBean> getData() {
        return data;
    }

    public String getData_num() {
        return data_num;
    }

    public String getDefault_text() {
        return default_text;
    }

    public int getRefresh_size() {
        return refresh_size;
    }

    public void setData(List<IntimacyDataBean> data) {
        this.data = data;
    }

    public void setData_num(String data_num) {
        this.data_num = data_num;
    }

    public void setDefault_text(String default_text) {
        this.default_text = default_text;
    }

    public void setRefresh_size(int refresh_size) {
        this.refresh_size = refresh_size;
    }

    public static class IntimacyDataBean implements Serializable{
      /*  "nickname": "小二",
                "age": "29",
                "gender": "f",
                "job": "公司员工",
                "location": "北京",
                "real_verify":"1",
                "vip":"1",
                "remark":"喜欢迪士尼3",
                "search_use":"1",
                "friendly":"5",
                "isfollowed":"1"
*/
        public String age;
        public String avatar;
        /**
         * Instances created with new start these three at "0", so a check like
         * "1".equals(real_verify) gives false without a null test; calling a setter with null
         * still replaces the default with null.
         */
        public String real_verify  = "0";
        public String avatar_verify  = "0";
        public String search_use = "0";
        public String userid;
        public String gender;
        public String job;
        public String location;
        public String nickname;
        public String vip;
        public String remark;
        public String friendly;
        public String isfollowed;
        public String signsound;         //语音出现说明有语音自介，不出现或为空就一定没有语音自介
        public String signsoundtime;     //语音时长
        /**
         * isPlaying is not among the sample keys; it defaults to false and changes only through
         * setPlaying, and because it lives on each entry, every row keeps its own value.
         */
        public boolean            isPlaying;
        public UserInfo           userInfo;
        /**
         * remark_with_icon is a list held apart from the plain remark string; nothing here keeps
         * the two in step, so either may be set without the other.
         */
        public List<RemarkWithIconEntity> remark_with_icon;// 备注携带图标👍
        public String friendly_icon_show;    //不为空就要显示

        public String getAge() {
            return age;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAvatar_verify() {
            return avatar_verify;
        }

        public String getFriendly() {
            return friendly;
        }

        public String getFriendly_icon_show() {
            return friendly_icon_show;
        }

        public String getGender() {
            return gender;
        }

        public String getIsfollowed() {
            return isfollowed;
        }

        public String getJob() {
            return job;
        }

        public String getLocation() {
            return location;
        }

        public String getNickname() {
            return nickname;
        }

        public String getReal_verify() {
            return real_verify;
        }

        public String getRemark() {
            return remark;
        }

        public List<RemarkWithIconEntity> getRemark_with_icon() {
            return remark_with_icon;
        }

        public String getSearch_use() {
            return search_use;
        }

        public String getSignsound() {
            return signsound;
        }

        public String getSignsoundtime() {
            return signsoundtime;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public String getUserid() {
            return userid;
        }

        public String getVip() {
            return vip;
        }

        /**
         * isPlaying() and setPlaying follow JavaBeans boolean naming, so introspection-based tools
         * see a property called playing.
         */
        public boolean isPlaying() {
            return isPlaying;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setAvatar_verify(String avatar_verify) {
            this.avatar_verify = avatar_verify;
        }

        public void setFriendly(String friendly) {
            this.friendly = friendly;
        }

        public void setFriendly_icon_show(String friendly_icon_show) {
            this.friendly_icon_show = friendly_icon_show;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setIsfollowed(String isfollowed) {
            this.isfollowed = isfollowed;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPlaying(boolean playing) {
            isPlaying = playing;
        }

        public void setReal_verify(String real_verify) {
            this.real_verify = real_verify;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setRemark_with_icon(List<RemarkWithIconEntity> remark_with_icon) {
            this.remark_with_icon = remark_with_icon;
        }

        public void setSearch_use(String search_use) {
            this.search_use = search_use;
        }

        public void setSignsound(String signsound) {
            this.signsound = signsound;
        }

        public void setSignsoundtime(String signsoundtime) {
            this.signsoundtime = signsoundtime;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

    }
}
