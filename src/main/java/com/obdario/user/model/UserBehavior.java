package com.obdario.user.model;

import java.io.Serializable;

/**
 * Object.clone is not overridden here. It makes a shallow copy, which is enough because every
 * field is a String or an int.
 */
public class UserBehavior implements Serializable, Cloneable {

    public String replyName = "";

    public String replyContent = "";

    public String replyExt = "";

    /**
     * Unlike the reply fields, this one has no default and stays null until it is set.
     */
    public String toUserId;

    /**
     * @return the replyName
     */
    public String getReplyName() {
        return replyName;
    }

    /**
     * @param replyName the replyName to set
     */
    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    /**
     * @return the replyContent
     */
    public String getReplyContent() {
        return replyContent;
    }

    /**
     * @param replyContent the replyContent to set
     */
    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    /**
     * @return the toUserId
     */
    public String getToUserId() {
        return toUserId;
    }

    /**
     * @param toUserId the toUserId to set
     */
    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }


    /**
     * @return the draft
     */
    public String getDraft() {
        return draft;
    }

    /**
     * @param draft the draft to set
     */
    public void setDraft(String draft) {
        this.draft = draft;
    }

    /**
     * These int fields default to 0 when not set, so 0 cannot be told apart from "never set".
     */
    public int isReply;
    /**
     * draft has no default and may be null, unlike the reply strings above.
     */
    public String draft;
    public int inputWay;
    public int replyType;


    /**
     * @return the inputWay
     */
    public int getInputWay() {
        return inputWay;
    }

    /**
     * @param inputWay the inputWay to set
     */
    public void setInputWay(int inputWay) {
        this.inputWay = inputWay;
    }

    /**
     * @return the replyType
     */
    public int getReplyType() {
        return replyType;
    }

    /**
     * @param replyType the replyType to set
     */
    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    /**
     * @return the replyExt
     */
    public String getReplyExt() {
        return replyExt;
    }

    /**
     * @param replyExt the replyExt to set
     */
    public void setReplyExt(String replyExt) {
        this.replyExt = replyExt;
    }

    /**
     * @return the isReply
     */
    public int getIsReply() {
        return isReply;
    }

    /**
     * @param isReply the isReply to set
     */
    public void setIsReply(int isReply) {
        this.isReply = isReply;
    }



}
