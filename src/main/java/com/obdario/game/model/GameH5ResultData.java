/*
 * Serializable result of one game round, holding a reason code, room code, message id, winner, the
 * two users and their scores, and a count of today's games. Every field is a public String with a
 * matching getter and setter, so both access paths read and write the same value.
 */
package com.obdario.game.model;

import java.io.Serializable;

public class GameH5ResultData implements Serializable {

    public String reason_code;
    public String room_code;
    public String msg_id;
    public String winner;
    public String from_user;
    public String to_user;
    /**
     * Scores are kept as strings, so compare them only after parsing: as strings, "10" orders
     * before "9".
     */
    public String from_score;
    public String to_score;
    /**
     * today_games is also a string and must be parsed before any arithmetic.
     */
    public String today_games;

    public String getFrom_score() {
        return from_score;
    }

    public String getFrom_user() {
        return from_user;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public String getReason_code() {
        return reason_code;
    }

    public String getRoom_code() {
        return room_code;
    }

    public String getTo_score() {
        return to_score;
    }

    public String getTo_user() {
        return to_user;
    }

    public String getToday_games() {
        return today_games;
    }

    public String getWinner() {
        return winner;
    }

    public void setFrom_score(String from_score) {
        this.from_score = from_score;
    }

    public void setFrom_user(String from_user) {
        this.from_user = from_user;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setReason_code(String reason_code) {
        this.reason_code = reason_code;
    }

    public void setRoom_code(String room_code) {
        this.room_code = room_code;
    }

    public void setTo_score(String to_score) {
        this.to_score = to_score;
    }

    public void setTo_user(String to_user) {
        this.to_user = to_user;
    }

    public void setToday_games(String today_games) {
        this.today_games = today_games;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }
}
