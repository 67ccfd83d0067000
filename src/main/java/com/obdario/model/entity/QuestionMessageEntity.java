/*
 * Groups one question-and-answer message: an id, a type, the question, its list of answers, and
 * separate answer content text. It extends ParserBase and is serializable. toString prints every
 * field except answerContent.
 */
package com.obdario.model.entity;

import com.obdario.model.net.parser.ParserBase;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionMessageEntity extends ParserBase implements Serializable {

	public static final long serialVersionUID = 1L;
	/**
	 * Leaves the defaults in place: empty qaid and type, null question, an empty answer list and
	 * null answerContent.
	 */
	public QuestionMessageEntity() {}
	/**
	 * The answer list is stored by reference, not copied, so later changes the caller makes to it
	 * show up here.
	 */
	public QuestionMessageEntity(String qaid,String type,QuestionEntity question,ArrayList<AnswerEntity> answer) {
		super();
		this.qaid = qaid;
		this.type = type;
		this.question = question;
		this.answer = answer;
	}
	public String qaid = "";
	public String type = "";
	public QuestionEntity question = null;
	/**
	 * Starts as an empty list, but the constructor or setAnswer can replace it with null.
	 */
	public ArrayList<AnswerEntity> answer = new ArrayList<AnswerEntity>();
	public String answerContent;

	public ArrayList<AnswerEntity> getAnswer() {
		return answer;
	}
	public String getAnswerContent() {
		return answerContent;
	}
	public String getQaid() {
		return qaid;
	}
	public QuestionEntity getQuestion() {
		return question;
	}
	public String getType() {
		return type;
	}
	public void setAnswer(ArrayList<AnswerEntity> answer) {
		this.answer = answer;
	}
	public void setAnswerContent(String answerContent) {
		this.answerContent = answerContent;
	}
	public void setQaid(String qaid) {
		this.qaid = qaid;
	}
	public void setQuestion(QuestionEntity question) {
		this.question = question;
	}
	public void setType(String type) {
		this.type = type;
	}
	@Override
	public String toString() {
		return "QuestionMessageEntity [qaid=" + qaid + ", type=" + type
				+ ", question=" + question + ", answer=" + answer + "]";
	}

}
