/*
 * Plain data holder for a per-user record with a draft text and reply fields. All values are
 * public fields, also exposed through getters and setters, and none are validated.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

public class UserBehaviorEntity extends DBEntity {
	public Long _id;
	public String toUserId;//所对应的用户Id
	/**
	 * Starts at 0 under the no-argument constructor; the full constructor overwrites it with
	 * whatever value is passed.
	 */
	public int inputWay=0;
	public String draft;
	public int isReply;
	public int replyType;
	public String replyName;
	public String replyContent;
	public String replyExt;

	/**
	 * Leaves _id, toUserId, draft and the three reply strings null, and isReply and replyType at
	 * 0.
	 */
	public UserBehaviorEntity() {
		
	}

	/**
	 * Assigns each argument to its field unchecked. replyName, replyContent and replyExt are
	 * adjacent strings, so passing them out of order still compiles but stores them in the wrong
	 * fields.
	 */
	public UserBehaviorEntity(Long _id, String toUserId, int inputWay, String draft, int isReply, int replyType, String replyName, String replyContent, String replyExt) {
		this._id = _id;
		this.toUserId = toUserId;
		this.inputWay = inputWay;
		this.draft = draft;
		this.isReply = isReply;
		this.replyType = replyType;
		this.replyName = replyName;
		this.replyContent = replyContent;
		this.replyExt = replyExt;
	}

	public String getDraft() {
		return draft;
	}

	public int getInputWay() {
		return inputWay;
	}

	public int getIsReply() {
		return isReply;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public String getReplyExt() {
		return replyExt;
	}

	public String getReplyName() {
		return replyName;
	}

	public int getReplyType() {
		return replyType;
	}

	public String getToUserId() {
		return toUserId;
	}

	public Long get_id() {
		return _id;
	}

	public void setDraft(String draft) {
		this.draft = draft;
	}

	public void setInputWay(int inputWay) {
		this.inputWay = inputWay;
	}

	public void setIsReply(int isReply) {
		this.isReply = isReply;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public void setReplyExt(String replyExt) {
		this.replyExt = replyExt;
	}

	public void setReplyName(String replyName) {
		this.replyName = replyName;
	}

	public void setReplyType(int replyType) {
		this.replyType = replyType;
	}

	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}
}
