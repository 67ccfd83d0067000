/*
 * Holds match data as plain Serializable beans. The outer bean wraps a MatchData, which carries up
 * to three sections: a general match, a message match and a video match, each with a title, a
 * description and a match count kept as a string. The message section also carries a list of
 * avatar strings. Every field is public and also has a getter and setter, so callers may use
 * either.
 */
package com.rensavio.obdario.module.match.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this bean walks into data, so MatchData and each nested bean it holds also
 * implement Serializable; a non-serializable field type there would make writeObject throw
 * NotSerializableException.
 */
public class MatchDataBean extends BaseBean implements Serializable {
    public MatchData data;

    public MatchData getData() {
        return data;
    }

    public void setData(MatchData data) {
        this.data = data;
    }

    public static class MatchData implements Serializable {
        /**
         * Any of the three sections may be null when not set, and the getters return the field as
         * is, with no default.
         */
        public MatchBean match;
        public MsgMatchBean msg_match;
        public VideoMatchBean video_match;

        public MatchBean getMatch() {
            return match;
        }

        public MsgMatchBean getMsg_match() {
            return msg_match;
        }

        public VideoMatchBean getVideo_match() {
            return video_match;
        }

        public void setMatch(MatchBean match) {
            this.match = match;
        }

        public void setMsg_match(MsgMatchBean msg_match) {
            this.msg_match = msg_match;
        }

        public void setVideo_match(VideoMatchBean video_match) {
            this.video_match = video_match;
        }

        /**
         * Describes a single user, with avatar, userid, title and desc all kept as plain strings.
         */
        public static class SipMsgMatchBean implements Serializable{
            public String avatar;
            public String desc;
            public String title;
            public String userid;

            public String getAvatar() {
                return avatar;
            }

            public String getDesc() {
                return desc;
            }

            public String getTitle() {
                return title;
            }

            public String getUserid() {
                return userid;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }
        }

        public static class MsgMatchBean implements Serializable{
            /**
             * A list of avatar strings, unlike the single avatar string in SipMsgMatchBean; the
             * getter returns this same list object, so changes made to it show in the bean.
             */
            public List<String> avatar;
            public String desc;
            /**
             * Kept as a String, so a caller that needs a number must parse it and handle null or
             * non-numeric text.
             */
            public String match_num;
            public String title;

            public List<String> getAvatar() {
                return avatar;
            }

            public String getDesc() {
                return desc;
            }

            public String getMatch_num() {
                return match_num;
            }

            public String getTitle() {
                return title;
            }

            public void setAvatar(List<String> avatar) {
                this.avatar = avatar;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setMatch_num(String match_num) {
                this.match_num = match_num;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Has the same three fields as MatchBean, kept as a separate type for the video section.
         */
        public static class VideoMatchBean implements Serializable{
            public String desc;
            public String match_num;
            public String title;

            public String getDesc() {
                return desc;
            }

            public String getMatch_num() {
                return match_num;
            }

            public String getTitle() {
                return title;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setMatch_num(String match_num) {
                this.match_num = match_num;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Same shape as VideoMatchBean, with title, desc and match_num all kept as strings.
         */
        public static class MatchBean implements Serializable{
            public String desc;
            public String match_num;
            public String title;

            public String getDesc() {
                return desc;
            }

            public String getMatch_num() {
                return match_num;
            }

            public String getTitle() {
                return title;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setMatch_num(String match_num) {
                this.match_num = match_num;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
