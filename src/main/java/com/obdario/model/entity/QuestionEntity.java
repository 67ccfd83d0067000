package com.obdario.model.entity;

import java.io.Serializable;

public class QuestionEntity implements Serializable {
	public String qid = "";
	public String qcontent = "";
	/**
	 * The no-argument form leaves both fields as "".
	 */
	public QuestionEntity(){}
	
	/**
	 * Both arguments are stored as given, so passing null here leaves the field null.
	 */
	public QuestionEntity(String qid,String qcontent)
	{
		this.qid = qid;
		this.qcontent = qcontent;
	}

	/**
	 * @return the qcontent
	 */
	public String getQcontent() {
		return qcontent;
	}

	/**
	 * @param qcontent the qcontent to set
	 */
	public void setQcontent(String qcontent) {
		this.qcontent = qcontent;
	}

	/**
	 * @return the qid
	 */
	public String getQid() {
		return qid;
	}

	/**
	 * @param qid the qid to set
	 */
	public void setQid(String qid) {
		this.qid = qid;
	}

	@Override
	public String toString() {
		return "QuestionEntity [qid=" + qid + ", qcontent=" + qcontent + "]";
	}
	
}
