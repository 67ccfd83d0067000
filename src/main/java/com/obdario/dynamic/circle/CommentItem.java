/*
 * Serializable holder for one comment or reply: the author id, the id of the user replied to, and
 * the text, with plain getters, setters and a readable toString.
 */
package com.obdario.dynamic.circle;

import java.io.Serializable;

/**
 * 评论实体类，可以是评论和回复
 *
 */
public class CommentItem implements Serializable {

	public static final long serialVersionUID = 1L;
	/**
	 * id and content start as empty strings when the no-argument constructor is used. userid and
	 * replyto_userid start as null. The four-argument constructor overwrites all four fields with
	 * whatever is passed, including null.
	 */
	public String id = "";
	public String userid;
	public String replyto_userid;
	public String content = "";
	
	public String getContent() {
		return content;
	}

	public String getId() {
		return id;
	}

	public String getReplyto_userid() {
		return replyto_userid;
	}

	public String getUserid() {
		return userid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setReplyto_userid(String replyto_userid) {
		this.replyto_userid = replyto_userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public CommentItem(String id, String userid, String replyto_userid, String content) {
		this.id = id;
		this.userid = userid;
		this.replyto_userid = replyto_userid;
		this.content = content;
	}
	
	public CommentItem() {
	}
	
	@Override
	public String toString() {
		return "CommentItem [id=" + id + ", userid=" + userid
				+ ", replyto_userid=" + replyto_userid + ", content="
				+ content + "]";
	}
	
}
