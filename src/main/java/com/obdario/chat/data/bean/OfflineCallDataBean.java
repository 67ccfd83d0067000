/*
 * Wraps one DataBean that describes a call room. It holds a room token with its expiry, a room id
 * and a separate message room id, the callee, state, call type, audio and video modes, and a call
 * id. Every value is a string.
 */
package com.obdario.chat.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

public class OfflineCallDataBean extends BaseBean {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * roomToken and expiredTime belong together. expiredTime is a string, so comparing it with
         * the clock needs parsing, and its unit is not fixed here.
         */
        public String roomToken;
        public String expiredTime;
        /**
         * roomId and msgRoomId are independent fields; nothing here lets one stand in for the
         * other.
         */
        public String roomId;
        public String msgRoomId;
        public String callee;
        public String state;
        public String callType;
        public String audioModel;
        public String videoModel;
        public String cId;

        public String getRoomToken() {
            return roomToken;
        }

        public void setRoomToken(String roomToken) {
            this.roomToken = roomToken;
        }

        public String getExpiredTime() {
            return expiredTime;
        }

        public void setExpiredTime(String expiredTime) {
            this.expiredTime = expiredTime;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getMsgRoomId() {
            return msgRoomId;
        }

        public void setMsgRoomId(String msgRoomId) {
            this.msgRoomId = msgRoomId;
        }

        public String getCallee() {
            return callee;
        }

        public void setCallee(String callee) {
            this.callee = callee;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getCallType() {
            return callType;
        }

        public void setCallType(String callType) {
            this.callType = callType;
        }

        public String getAudioModel() {
            return audioModel;
        }

        public void setAudioModel(String audioModel) {
            this.audioModel = audioModel;
        }

        public String getVideoModel() {
            return videoModel;
        }

        public void setVideoModel(String videoModel) {
            this.videoModel = videoModel;
        }

        /**
         * The accessor names follow the field cId and its lowercase first letter, hence getcId and
         * setcId rather than getCId.
         */
        public String getcId() {
            return cId;
        }

        public void setcId(String cId) {
            this.cId = cId;
        }
    }
}
