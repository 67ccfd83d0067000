/*
 * Response model for a sign-in screen: BaseBean plus a DataBean payload and a UserBean profile.
 * DataBean carries titles, toast texts, sign-in state and a countdown, plus sign_list of
 * SignItemInfoBean and daily and newbie lists of KXQFuliDataBean. Each flag is a string read
 * through a small boolean helper that compares it against a literal, so a missing or null value
 * reads as false. Setters store references without copying.
 */
package com.obdario.model.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.daily.data.SignItemInfoBean;

import java.io.Serializable;
import java.util.List;

public class KXQFuliBean extends BaseBean {

    /**
     * Starts null; the no-arg constructor creates neither this nor user, so callers must check
     * before reading nested fields.
     */
    public DataBean data;
    /**
     * Profile block with avatar, desc and nickname strings; null until set, like data.
     */
    public UserBean user;

    public KXQFuliBean() {
    }


    public DataBean getData() {
        return this.data;
    }

    public UserBean getUser() {
        return this.user;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Three strings with plain accessors; Serializable on its own, independent of BaseBean.
     */
    public static class UserBean implements Serializable {

        public String avatar;
        public String desc;
        public String nickname;

        public String getAvatar() {
            return this.avatar;
        }

        public String getDesc() {
            return this.desc;
        }

        public String getNickname() {
            return this.nickname;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }

    /**
     * Sign-in payload; each field starts null and is stored as received, with no parsing of counts
     * or times.
     */
    public static class DataBean implements Serializable {

        public String title;
        public String countdown_title;
        /**
         * Read by canSign.
         */
        public String is_sign;
        public String comfrom;
        public String newbie_text;
        public String channel;
        public String notice_msg;
        public String sign_remind;//0显示签到 1不显示签到提示
        /**
         * sign_num and sign_countdown_time are strings, and nothing here parses them, so any
         * non-numeric text is accepted.
         */
        public String sign_num;
        public String sign_countdown_time;
        /**
         * Toast texts are stored as given; this class never picks between them.
         */
        public String toast_remaining_sign;
        public String toast_next_sign;
        public String toast_signed;
        public String daily_text;
        /**
         * Items are SignItemInfoBean; the list may be null when the data has none.
         */
        public List<SignItemInfoBean> sign_list;

        /**
         * 使用新的签到UI界面
         * 0不使用   1使用
         */
        public String use_new_style;

        /**
         * Only "1" selects the new style; "0", null or any other value gives false.
         */
        public boolean isUseNewStyle() {
            return "1".equals(use_new_style);
        }

        public String getUse_new_style() {
            return use_new_style;
        }

        public void setUse_new_style(String use_new_style) {
            this.use_new_style = use_new_style;
        }

        public List<SignItemInfoBean> getSign_list() {
            return sign_list;
        }

        public void setSign_list(List<SignItemInfoBean> sign_list) {
            this.sign_list = sign_list;
        }

        public String getDaily_text() {
            return daily_text;
        }

        public void setDaily_text(String daily_text) {
            this.daily_text = daily_text;
        }

        /**
         * Both lists hold KXQFuliDataBean items, whose scene_type note lists daily and newbie
         * codes; nothing here checks that an item matches its list.
         */
        public List<KXQFuliDataBean> daily;
        public List<KXQFuliDataBean> newbie;

        public String getToast_signed() {
            return toast_signed;
        }

        public void setToast_signed(String toast_signed) {
            this.toast_signed = toast_signed;
        }

        public String getToast_remaining_sign() {
            return toast_remaining_sign;
        }

        public void setToast_remaining_sign(String toast_remaining_sign) {
            this.toast_remaining_sign = toast_remaining_sign;
        }

        public String getToast_next_sign() {
            return toast_next_sign;
        }

        public void setToast_next_sign(String toast_next_sign) {
            this.toast_next_sign = toast_next_sign;
        }

        public String getSign_countdown_time() {
            return sign_countdown_time;
        }

        public void setSign_countdown_time(String sign_countdown_time) {
            this.sign_countdown_time = sign_countdown_time;
        }

        public String getSign_num() {
            return sign_num;
        }

        public void setSign_num(String sign_num) {
            this.sign_num = sign_num;
        }

        /**
         * True only when sign_remind is "0"; "1", null or any other value gives false.
         */
        public boolean showSignRemind() {
            return "0".equals(sign_remind);
        }

        public String getSign_remind() {
            return sign_remind;
        }

        public void setSign_remind(String sign_remind) {
            this.sign_remind = sign_remind;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getComfrom() {
            return comfrom;
        }

        public void setComfrom(String comfrom) {
            this.comfrom = comfrom;
        }

        public String getIs_sign() {
            return is_sign;
        }

        public void setIs_sign(String is_sign) {
            this.is_sign = is_sign;
        }

        /**
         * True only when is_sign is "1". The literal is the receiver, so a null is_sign gives
         * false instead of throwing.
         */
        public boolean canSign() {
            return "1".equals(is_sign);
        }

        public String getCountdown_title() {
            return countdown_title;
        }

        public void setCountdown_title(String countdown_title) {
            this.countdown_title = countdown_title;
        }

        public String getNewbie_text() {
            return newbie_text;
        }

        public void setNewbie_text(String newbie_text) {
            this.newbie_text = newbie_text;
        }

        public String getNotice_msg() {
            return notice_msg;
        }

        public void setNotice_msg(String notice_msg) {
            this.notice_msg = notice_msg;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<KXQFuliDataBean> getDaily() {
            return daily;
        }

        public void setDaily(List<KXQFuliDataBean> daily) {
            this.daily = daily;
        }

        public List<KXQFuliDataBean> getNewbie() {
            return newbie;
        }

        public void setNewbie(List<KXQFuliDataBean> newbie) {
            this.newbie = newbie;
        }
    }
}
