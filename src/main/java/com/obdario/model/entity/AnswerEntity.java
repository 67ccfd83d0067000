/*
 * Serializable pair of an answer code and its text; both start as empty strings, so the no-arg
 * constructor never leaves them null.
 */
package com.obdario.model.entity;

import java.io.Serializable;

public class AnswerEntity implements Serializable {
	public static final long serialVersionUID = 1L;
	public String aid	= "";      		//答案编码
	public String acontent	= "";   	//答案信息
	
	public AnswerEntity() {
		super();
	}
	/**
	 * Stores the arguments as given, so a null passed here stays null.
	 */
	public AnswerEntity(String id, String info) {
		aid  	= id;
		acontent	= info;
	}
	public String getAcontent() {
		return acontent;
	}
	public String getAid() {
		return aid;
	}
	public void setAcontent(String info) {
		this.acontent = info;
	}
	public void setAid(String id) {
		this.aid = id;
	}
	@Override
	public String toString() {
		return "AnswerEntity [aid=" + aid + ", acontent=" + acontent + "]";
	}
}
