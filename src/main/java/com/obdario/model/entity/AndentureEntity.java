/*
 * Serializable record of four strings: the published id, a step type, the applicant id and a
 * question id. Each is read and written through plain accessors with no checks or defaults, so
 * every field is null until set.
 */
package com.obdario.model.entity;

import java.io.Serializable;

/**
 * 假冒交友
 */
public class AndentureEntity implements Serializable {
	/**
	 * A fixed serialVersionUID keeps stored instances readable while the field set stays
	 * compatible.
	 */
	public static final long serialVersionUID = -2479859805814761546L;
	
	/** 发布的Id  */
	public String andentureid;
	/** 0:已完成 1:下一步操作 2：前一步操作 */
	public String type;
	/** 申请者id  */
	public String userid;
	/** 问题 */
	public String question_id;
	
	
	public String getAndentureid() {
		return andentureid;
	}
	public String getQuestion_id() {
		return question_id;
	}
	public String getType() {
		return type;
	}
	public String getUserid() {
		return userid;
	}
	public void setAndentureid(String andentureid) {
		this.andentureid = andentureid;
	}
	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	public AndentureEntity() {
		super();
	}
	/**
	 * @return serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
}
