/*
 * Gathers the optional extras of one chat message in a single Serializable bean: reply data, a
 * type code, webp fields, image fields, and nested objects for a location, a question, a red
 * packet, an air drop and an H5 game. Every field is public with a plain getter and setter, so
 * nothing is validated, derived or kept consistent between groups; whichever fields a sender fills
 * are the ones a reader finds.
 */
package com.obdario.chat.entity;

import java.io.Serializable;
import com.obdario.model.entity.QuestionMessageEntity;
import com.obdario.live.entity.LiveRedPacket;

/**
 * Extra fields a chat message carries (the "ext" part of its JSON).
 */
public class MessageExt implements Serializable {
    /**
     * The four reply fields form one group; reply defaults to false and replyType to 0, so a bean
     * built without them returns false from isReply() and nulls for the name and content.
     */
    public boolean reply;
    public int replyType;
    public String replyName;
    public String replyContent;
    /**
     * type is a bare int with no constants defined here; left unset it stays 0, which cannot be
     * told apart from an explicit 0.
     */
    public int type;
    public String webp;
    public String webp_name;
    /**
     * The image fields are independent: nothing ties image_url, image_id and image_md5 to one
     * another, and image_type defaults to 0 when absent.
     */
    public int image_type;
    public String image_url;
    public String image_id;
    public String image_md5;
    /**
     * Each nested object stays null until set, so readers must null-check before reaching into it;
     * for Java serialization of this bean to succeed, each non-null one must itself be
     * Serializable, which PositionInfo is.
     */
    public PositionInfo positionInfo;
    public QuestionMessageEntity sincerewords;
    public LiveRedPacket redPacket;
    public AirDropEntity airDrop;
    public GameEntity.Game h5Game;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWebp() {
        return webp;
    }

    public void setWebp(String webp) {
        this.webp = webp;
    }

    public String getWebp_name() {
        return webp_name;
    }

    public void setWebp_name(String webp_name) {
        this.webp_name = webp_name;
    }

    public int getImage_type() {
        return image_type;
    }

    public void setImage_type(int image_type) {
        this.image_type = image_type;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getImage_md5() {
        return image_md5;
    }

    public void setImage_md5(String image_md5) {
        this.image_md5 = image_md5;
    }

    public PositionInfo getPositionInfo() {
        return positionInfo;
    }

    public void setPositionInfo(PositionInfo positionInfo) {
        this.positionInfo = positionInfo;
    }

    public QuestionMessageEntity getSincerewords() {
        return sincerewords;
    }

    public void setSincerewords(QuestionMessageEntity sincerewords) {
        this.sincerewords = sincerewords;
    }

    public LiveRedPacket getRedPacket() {
        return redPacket;
    }

    public void setRedPacket(LiveRedPacket redPacket) {
        this.redPacket = redPacket;
    }

    public AirDropEntity getAirDrop() {
        return airDrop;
    }

    public void setAirDrop(AirDropEntity airDrop) {
        this.airDrop = airDrop;
    }

    public GameEntity.Game getH5Game() {
        return h5Game;
    }

    public void setH5Game(GameEntity.Game h5Game) {
        this.h5Game = h5Game;
    }
    /**
     * These reply accessors sit after the others but read and write the same fields declared at
     * the top.
     */
    public boolean isReply() {
        return reply;
    }

    public void setReply(boolean reply) {
        this.reply = reply;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

}
