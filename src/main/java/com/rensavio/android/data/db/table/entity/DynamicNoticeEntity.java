/*
 * Stores one notice tied to a dynamic item: the owning user id, the dynamic's id and cover,
 * content text, an int type, a sender id, a time, reply-to user id and nickname, a JSON string and
 * a notice id. It extends DBEntity, and its Long key may be null. The full constructor assigns all
 * twelve arguments, and each getter and setter maps to exactly one public field with no checks. A
 * notice built with the no-argument constructor has every reference field null and type and time
 * at 0.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

public class DynamicNoticeEntity extends DBEntity {
    /**
     * If instances go through Java serialization, this fixed value serves as the class version
     * instead of one computed from the fields, so adding a field does not by itself invalidate
     * older serialized data, while changing this number does.
     */
    public static final long serialVersionUID = 8606232699341363166L;
    public Long _id;
    public String userid;
    public String dynamic_id;
    public String dynamic_cover;
    public String content;
    /**
     * Plain int with no allowed values defined here, so any value is accepted, and the no-argument
     * constructor leaves it at 0.
     */
    public int type;
    public String from_user_id;
    public long time;
    /**
     * replyto_userid and replyto_nickname are set independently; nothing here requires both to be
     * present or keeps the nickname matched to the id.
     */
    public String replyto_userid;
    public String replyto_nickname;
    /**
     * Kept as unparsed text; nothing here keeps it consistent with the separate fields above, so
     * changing one through a setter does not update the other.
     */
    public String json;
    public String notice_id;
    public DynamicNoticeEntity(Long _id, String userid, String dynamic_id,
                               String dynamic_cover, String content, int type,
                               String from_user_id, long time, String replyto_userid,
                               String replyto_nickname, String json, String notice_id) {
        this._id = _id;
        this.userid = userid;
        this.dynamic_id = dynamic_id;
        this.dynamic_cover = dynamic_cover;
        this.content = content;
        this.type = type;
        this.from_user_id = from_user_id;
        this.time = time;
        this.replyto_userid = replyto_userid;
        this.replyto_nickname = replyto_nickname;
        this.json = json;
        this.notice_id = notice_id;
    }
    public DynamicNoticeEntity() {
    }
    public Long get_id() {
        return this._id;
    }
    public void set_id(Long _id) {
        this._id = _id;
    }
    public String getUserid() {
        return this.userid;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }
    public String getDynamic_id() {
        return this.dynamic_id;
    }
    public void setDynamic_id(String dynamic_id) {
        this.dynamic_id = dynamic_id;
    }
    public String getDynamic_cover() {
        return this.dynamic_cover;
    }
    public void setDynamic_cover(String dynamic_cover) {
        this.dynamic_cover = dynamic_cover;
    }
    public String getContent() {
        return this.content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public int getType() {
        return this.type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public String getFrom_user_id() {
        return this.from_user_id;
    }
    public void setFrom_user_id(String from_user_id) {
        this.from_user_id = from_user_id;
    }
    public long getTime() {
        return this.time;
    }
    public void setTime(long time) {
        this.time = time;
    }
    public String getReplyto_userid() {
        return this.replyto_userid;
    }
    public void setReplyto_userid(String replyto_userid) {
        this.replyto_userid = replyto_userid;
    }
    public String getReplyto_nickname() {
        return this.replyto_nickname;
    }
    public void setReplyto_nickname(String replyto_nickname) {
        this.replyto_nickname = replyto_nickname;
    }
    public String getJson() {
        return this.json;
    }
    public void setJson(String json) {
        this.json = json;
    }
    public String getNotice_id() {
        return this.notice_id;
    }
    public void setNotice_id(String notice_id) {
        this.notice_id = notice_id;
    }

}
