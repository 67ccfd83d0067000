/*
 * Holds the content of one interactive chat item. Type, title, text, question, answer, icons,
 * image reference and hint are all strings, and anlist records answers. Two further fields sit
 * beside them. isTacitAnswerClick starts true and gates whether a receiver can still tap answers.
 * questionMessageEntity keeps a reference to the current message for later use. Every accessor
 * only stores or returns references.
 */
package com.obdario.chat.entity;

import com.obdario.model.entity.QuestionMessageEntity;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 小游戏，魔术，答题，医院，爱心，红包
 */

public class KitsInfoEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances compatible across field changes.
     * Altering it makes older streams fail to deserialize.
     */
    public static final long serialVersionUID = 6024836606047776557L;
    public String      type;
    public String      title; //标题
    public String      content; //内容
    public String      answer; //答案
    public String      icon_a; //答案图标
    public String      icon_q; //问题图标
    public String      image_id;
    public String      image_md5;
    /**
     * Compared as text ("1" or "2"). No numeric form or check is offered here.
     */
    public String      image_type; //表情语类型（1：默认，2：VIP）
    public String      question; //问题
    public String      icon_title;//title图标
    /**
     * Passed through unchanged. No URL prefix is added or verified by this class.
     */
    public String      hint; //答案后提示内容，点击连接网址需要带"http://"
    /**
     * Stays null unless supplied, so check it before iterating or appending.
     */
    public List<String> anlist; //问题答案的记录（用于游戏）

    /**
     * Starts true for each new instance. Once set to false through setTacitAnswerClick, it stays
     * false until set again, and nothing in this class resets it.
     */
    public boolean isTacitAnswerClick = true;                              // 默契问答接受方 点击答案后 所有问答不能进行点击操作
    /**
     * setQuestionMessageEntity stores the given reference directly, so changes made through either
     * holder are visible to both.
     */
    public QuestionMessageEntity questionMessageEntity;                            // 默契问答接收方 当前消息体对象 缓存 便于操作

    public QuestionMessageEntity getQuestionMessageEntity() {
        return questionMessageEntity;
    }

    public void setQuestionMessageEntity(
            QuestionMessageEntity questionMessageEntity) {
        this.questionMessageEntity = questionMessageEntity;
    }

    public boolean isTacitAnswerClick() {
        return isTacitAnswerClick;
    }

    public void setTacitAnswerClick(boolean tacitAnswerClick) {
        isTacitAnswerClick = tacitAnswerClick;
    }

    public List<String> getAnlist() {
        return anlist;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAnswer() {
        return answer;
    }

    public String getIcon_a() {
        return icon_a;
    }

    public String getIcon_q() {
        return icon_q;
    }

    public String getImage_id() {
        return image_id;
    }

    public String getImage_md5() {
        return image_md5;
    }

    public String getImage_type() {
        return image_type;
    }

    public String getQuestion() {
        return question;
    }

    public String getIcon_title() {
        return icon_title;
    }

    public String getHint() {
        return hint;
    }

    public void setAnlist(List<String> anlist) {
        this.anlist = anlist;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setIcon_a(String icon_a) {
        this.icon_a = icon_a;
    }

    public void setIcon_q(String icon_q) {
        this.icon_q = icon_q;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public void setImage_md5(String image_md5) {
        this.image_md5 = image_md5;
    }

    public void setImage_type(String image_type) {
        this.image_type = image_type;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setIcon_title(String icon_title) {
        this.icon_title = icon_title;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

}
