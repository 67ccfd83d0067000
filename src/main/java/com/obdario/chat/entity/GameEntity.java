/*
 * Wraps one game record in a BaseBean response through the data field, and holds the String code
 * tables that the nested Game object is read against. Game answers display questions itself:
 * getGameName prefers the stored name and otherwise falls back to a fixed name chosen from
 * gametype, and getGameImage picks one of a pair of drawables the same way. Result carries the
 * winner's id and avatar for a finished game. Every code is a String, so checks must use equals
 * against these constants rather than numeric comparison.
 */
package com.obdario.chat.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.makx.liv.R;
import com.misadex.StringUtils2;

import java.io.Serializable;

/**
 * 游戏
 */
public class GameEntity extends BaseBean implements Serializable {

    /**
     * Starts as null, so callers must check it before reading any Game field.
     */
    public Game data;

    public Game getData() {
        return data;
    }

    public void setData(Game data) {
        this.data = data;
    }

    /**
     * Compared against Game.gametype by isWZQGame and isBTZGame; any other value, including null,
     * matches neither.
     */
    public static interface GameType {
        String GAME_BTZ_TYPE = "2";
        String GAME_WZQ_TYPE = "1";
    }

    /**
     * getGameName returns these only when the name field is empty.
     */
    public static interface GameName {
        String GAME_BTZ_NAME = "鼻涕猪";
        String GAME_WZQ_NAME = "五子棋";
    }

    /**
     * 游戏状态
     */
    public static interface GameStatus {

        // 邀请中
        String STATUS_INVITING = "1";
        // 拒绝
        String STATUS_REFUSE = "2";
        // 领取
        String STATUS_RECEIVE = "3";
        // 过期无效
        String STATUS_INVALID = "4";
        // 完成
        String STATUS_COMPLETE = "5";
        // 拆开失败
        String STATUS_OPEN_FAIL = "6";

    }

    /**
     * 游戏状态(H5端使用)
     */
    public static interface GameH5Status {
        // 空闲
        String GameStatusIdle = "0";
        // 加载中
        String GameStatusLoading = "1";
        // 已加载
        String GameStatusLoaded = "2";
        // 游戏中
        String GameStatusPlaying = "3";
        // 游戏结束
        String GameStatusEnd = "4";
        // 游戏已退出
        String GameStatusExit = "5";
    }

    /**
     * 退出类型
     */
    public interface ReasonCode {
        // 正常退出
        String NORMAL = "1";
        // 异常退出
        String ERROR_QUIT = "2";
        // 用户主动退出
        String USER_QUIT = "3";
        // 还未开始退出
        String NOT_START = "4";
    }


    /**
     * 游戏完成结果类型
     */
    public interface GameH5ResultStatus {
        // 未加入游戏,从未加入过 未参加游戏
        String NORMAL = "0";
        // 用户邀请
        String USER_INVITE = "1";
        // 被邀请
        String BE_INVITE = "2";
        // 用户在未完成的情况下直接退出了游戏。
        String OTHER_LEAVE = "3";
    }

    /**
     * 游戏数据
     */
    public static class Game implements Serializable {

        public String url;
        /**
         * GameStatus also defines "5" and "6", and the same digits mean other things in
         * GameH5Status and ReasonCode, so a value here only makes sense read against GameStatus.
         */
        public String gamestatus; // 返回 1：邀请中，2：拒绝，3：领取，4：过期无效
        public String game_id;    //游戏id
        /**
         * isWZQGame, isBTZGame, getGameName and getGameImage all branch on this value.
         */
        public String gametype;    //游戏类型   1：五子棋，2：鼻涕猪
        public String room_code;   //房间具体号
        public String room_play_uid;   //游戏房间创建人id
        public String gametime; // 游戏有效时间
        public String bubble_before;  //游戏开始前气泡文字

        public String getGame_id() {
            return game_id;
        }

        public void setGame_id(String game_id) {
            this.game_id = game_id;
        }

        public String getGamestatus() {
            return gamestatus;
        }

        public void setGamestatus(String gamestatus) {
            this.gamestatus = gamestatus;
        }

        public String getRoom_play_uid() {
            return room_play_uid;
        }

        public void setRoom_play_uid(String room_play_uid) {
            this.room_play_uid = room_play_uid;
        }

        public String getRoom_code() {
            return room_code;
        }

        public void setRoom_code(String room_code) {
            this.room_code = room_code;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getGametype() {
            return gametype;
        }

        public void setGametype(String gametype) {
            this.gametype = gametype;
        }

        public String getBubble_after() {
            return bubble_after;
        }

        public void setBubble_after(String bubble_after) {
            this.bubble_after = bubble_after;
        }

        public String getBubble_before() {
            return bubble_before;
        }

        public void setBubble_before(String bubble_before) {
            this.bubble_before = bubble_before;
        }

        public String getGametime() {
            return gametime;
        }

        public void setGametime(String gametime) {
            this.gametime = gametime;
        }

        public Result getResult() {
            return result;
        }

        public void setResult(Result result) {
            this.result = result;
        }

        public String getIs_game_match() {
            return is_game_match;
        }

        public void setIs_game_match(String is_game_match) {
            this.is_game_match = is_game_match;
        }

        /**
         * When StringUtils2.isNotEmpty accepts it, this overrides the fixed name in getGameName.
         */
        public String name;
        public String createtime;

        /**
         * Holds the outcome of a finished game; nothing inside Game reads it.
         */
        public Result result;

        public String is_game_match; //是否是拼手气房间

        public String bubble_after; // 赢了显示的内容

        public String otherId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getOtherId() {
            return otherId;
        }

        public void setOtherId(String otherId) {
            this.otherId = otherId;
        }

        /**
         * Checks in a fixed order: a non-empty name wins outright, then gametype "1", then "2".
         * For example, name null and gametype "2" returns GameName.GAME_BTZ_NAME. An unknown
         * gametype returns an empty string rather than null, so the result can be shown directly.
         */
        public String getGameName() {
            if (StringUtils2.isNotEmpty(name)) {
                return name;
            }
            if (isWZQGame()) {
                return GameName.GAME_WZQ_NAME;
            }
            if (isBTZGame()) {
                return GameName.GAME_BTZ_NAME;
            }
            return "";
        }

        public boolean isWZQGame() {
            // The constant is the receiver of equals, so a null gametype yields false instead of
            // throwing, and "1 " with a trailing space is also false because the match is exact.
            return GameType.GAME_WZQ_TYPE.equals(StringUtils2.nullToEmpty(gametype));
        }

        public boolean isBTZGame() {
            return GameType.GAME_BTZ_TYPE.equals(StringUtils2.nullToEmpty(gametype));
        }

        /**
         * inviting true selects the plain image and false the one with the _h suffix, so gametype
         * "1" with inviting false gives game_wuziqi_bg_h. A gametype matching neither constant
         * returns 0, which callers need to treat as no image.
         */
        public int getGameImage(boolean inviting) {
            if (isWZQGame()) {
                return inviting ? R.drawable.game_wuziqi_bg : R.drawable.game_wuziqi_bg_h;
            }
            if (isBTZGame()) {
                return inviting ? R.drawable.game_bitizhu_bg : R.drawable.game_bitizhu_bg_h;
            }
            return 0;
        }

    }

    /**
     * 游戏结果
     */
    public static class Result implements Serializable {

        public String winId;//赢家的id 空字符串是平局
        public String avatar;//赢家的头像地址

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getWinId() {
            return winId;
        }

        public void setWinId(String winId) {
            this.winId = winId;
        }
    }

}
