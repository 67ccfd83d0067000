/*
 * Wraps one game invitation snapshot as the data of a BaseBean response. GameInfo pairs the
 * inviting and invited user ids with the game and room identifiers, the id of the message that
 * carried the invitation, and the winner's avatar. All of these are Strings read and written
 * through plain accessors that do no checks of their own.
 */
package com.obdario.chat.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/**
 * 游戏信息
 */
public class GameInfoEntity extends BaseBean implements Serializable {

    /**
     * Starts as null, so callers must check it before reading GameInfo fields.
     */
    public GameInfo data;

    public GameInfo getData() {
        return data;
    }

    public void setData(GameInfo data) {
        this.data = data;
    }

    /**
     * 游戏数据
     */
    public static class GameInfo implements Serializable {

        public String from;    //邀请方用户id
        public String to;      //被邀请用户id
        public String game_id; //游戏id
        public String game_url; //游戏地址
        public String game_status; //游戏状态
        /**
         * These codes differ from GameEntity.GameStatus: here "1" means accepted, while there "1"
         * means inviting. The two fields must not be checked against the same constants.
         */
        public String invite_status; //回应当前游戏的状态 1:接受,2:拒绝,3:邀请
        /**
         * roomid and roomcode are two separate values with separate accessors; neither is derived
         * from the other here.
         */
        public String roomid;  //房间id
        public String roomcode; // 房间code
        public String msg_id; //发出游戏邀请的消息id
        public String winner_avatar; //赢家头像

        public String getFrom() {
            return from;
        }

        public String getGame_id() {
            return game_id;
        }

        public String getGame_status() {
            return game_status;
        }

        public String getGame_url() {
            return game_url;
        }

        public String getInvite_status() {
            return invite_status;
        }

        public String getMsg_id() {
            return msg_id;
        }

        public String getRoomcode() {
            return roomcode;
        }

        public String getRoomid() {
            return roomid;
        }

        public String getTo() {
            return to;
        }

        public String getWinner_avatar() {
            return winner_avatar;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setGame_id(String game_id) {
            this.game_id = game_id;
        }

        public void setGame_status(String game_status) {
            this.game_status = game_status;
        }

        public void setGame_url(String game_url) {
            this.game_url = game_url;
        }

        public void setInvite_status(String invite_status) {
            this.invite_status = invite_status;
        }

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
        }

        public void setRoomcode(String roomcode) {
            this.roomcode = roomcode;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public void setWinner_avatar(String winner_avatar) {
            this.winner_avatar = winner_avatar;
        }
    }

}
