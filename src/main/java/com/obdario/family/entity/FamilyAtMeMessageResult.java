/*
 * Models the reply that lists unread @ messages: a list of DataBean entries, each with a time, a
 * sender id, a role and a nested MsgcontentBean. MsgcontentBean carries the message itself:
 * command, type, text, coordinates, file length, nickname, a Forward list of strings and a
 * UserExt. Every class is a plain Serializable holder with accessors, and nothing is parsed or
 * checked.
 */
package com.obdario.family.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.live.entity.UserExt;

import java.io.Serializable;
import java.util.List;

/**
 * 未读@消息返回的结果
 */
public class FamilyAtMeMessageResult extends BaseBean {

    /**
     * Null, not an empty list, when the key is absent, so callers must check before iterating.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        public String dateline;
        public String fromid;
        public MsgcontentBean msgcontent;
        /**
         * dateline, fromid and role stay text, and dateline is not converted to a time here.
         */
        public String role;

        public String getDateline() {
            return dateline;
        }

        public String getFromid() {
            return fromid;
        }

        public MsgcontentBean getMsgcontent() {
            return msgcontent;
        }

        public String getRole() {
            return role;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setFromid(String fromid) {
            this.fromid = fromid;
        }

        public void setMsgcontent(MsgcontentBean msgcontent) {
            this.msgcontent = msgcontent;
        }

        public void setRole(String role) {
            this.role = role;
        }

        /**
         * Because this is Serializable, UserExt must be serializable too for a DataBean to pass
         * through Java serialization.
         */
        public static class MsgcontentBean implements Serializable {

            public String cmd;
            public String createTime;
            /**
             * Lon, Lat, MsgID, Message, MsgType and Forward begin with a capital, so mapping by
             * field name expects keys in that exact case; renaming them to camel case would leave
             * them null on parsing.
             */
            public String Lon;
            /**
             * Coordinates are strings, so any use as numbers needs parsing and a null check.
             */
            public String Lat;
            public String MsgID;
            public String Message;
            public String MsgType;
            public String filelength;
            public String nickname;
            public List<String> Forward;
            public UserExt userExt;

            public String getCmd() {
                return cmd;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getFilelength() {
                return filelength;
            }

            public List<String> getForward() {
                return Forward;
            }

            public String getLat() {
                return Lat;
            }

            public String getLon() {
                return Lon;
            }

            public String getMessage() {
                return Message;
            }

            public String getMsgID() {
                return MsgID;
            }

            public String getMsgType() {
                return MsgType;
            }

            public String getNickname() {
                return nickname;
            }

            public UserExt getUserExt() {
                return userExt;
            }

            public void setCmd(String cmd) {
                this.cmd = cmd;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setFilelength(String filelength) {
                this.filelength = filelength;
            }

            public void setForward(List<String> forward) {
                // These setters can drop this. because the lower-case parameter differs from the
                // capitalised field; renaming either to match would make the line assign the
                // parameter to itself.
                Forward = forward;
            }

            public void setLat(String lat) {
                Lat = lat;
            }

            public void setLon(String lon) {
                Lon = lon;
            }

            public void setMessage(String message) {
                Message = message;
            }

            public void setMsgID(String msgID) {
                MsgID = msgID;
            }

            public void setMsgType(String msgType) {
                MsgType = msgType;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setUserExt(UserExt userExt) {
                this.userExt = userExt;
            }

        }
    }
}
