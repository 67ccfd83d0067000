/*
 * Describes a dialog or one of its buttons as a tree: each node has status, content, tag, text and
 * tips fields, and its button list holds child nodes of the same type. Further fields drive an
 * optional check box and a do-not-show-again option, each with a show switch, a default selection
 * and text to send back, plus a title, scene and popup identifiers. Every field is public and also
 * has a getter and setter, so values can be set either way.
 */
package com.obdario.chat.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class DialogButton implements Serializable {

    /**
     * Java serialization checks this value on read, so changing it makes previously serialized
     * DialogButton trees fail to load.
     */
    public static final long serialVersionUID = 1L;

    /**
     * status, tips_tag, content, tag and text start as empty strings, while title and the
     * check-box and popup fields further down start null.
     */
    public String status = "";
    public String tips_tag = "";
    public String content = "";
    public String tag = "";
    public String text = "";
    /**
     * Starts null rather than as an empty list, so code walking child buttons must handle null;
     * the setter and constructor keep the caller's list reference.
     */
    public ArrayList<DialogButton> button = null;
    public String title;

    /**
     * An int, whereas the sibling flags check_select, show_unpopup and select_unpopup are strings,
     * so this one is compared with 1 and they are compared with "1".
     */
    public int show_check_select; //1：显示复选框
    public String check_select; //复选框默认状态 0:不选 1:选中
    public String show_unpopup; //不再弹出：1：显示  0：不显示
    public String select_unpopup; //默认状态 0:不选 1:选中
    public String check_select_text; //复选框要发送的text
    public String select_unpopup_text; //不再弹出要发送的text

    public String scene; //当前场景
    public String pop_id; //弹窗后台标识
    public String directly_tag = "";
    public String popup;
    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getPop_id() {
        return pop_id;
    }

    public void setPop_id(String pop_id) {
        this.pop_id = pop_id;
    }

    public String getDirectly_tag() {
        return directly_tag;
    }

    public void setDirectly_tag(String directly_tag) {
        this.directly_tag = directly_tag;
    }

    public String getPopup() {
        return popup;
    }

    public void setPopup(String popup) {
        this.popup = popup;
    }

    public int getShow_check_select() {
        return show_check_select;
    }

    public void setShow_check_select(int show_check_select) {
        this.show_check_select = show_check_select;
    }

    public String getCheck_select() {
        return check_select;
    }

    public void setCheck_select(String check_select) {
        this.check_select = check_select;
    }

    public String getShow_unpopup() {
        return show_unpopup;
    }

    public void setShow_unpopup(String show_unpopup) {
        this.show_unpopup = show_unpopup;
    }

    public String getSelect_unpopup() {
        return select_unpopup;
    }

    public void setSelect_unpopup(String select_unpopup) {
        this.select_unpopup = select_unpopup;
    }

    public String getCheck_select_text() {
        return check_select_text;
    }

    public void setCheck_select_text(String check_select_text) {
        this.check_select_text = check_select_text;
    }

    public String getSelect_unpopup_text() {
        return select_unpopup_text;
    }

    public void setSelect_unpopup_text(String select_unpopup_text) {
        this.select_unpopup_text = select_unpopup_text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTips_tag() {
        return tips_tag;
    }

    public void setTips_tag(String tips_tag) {
        this.tips_tag = tips_tag;
    }

    public DialogButton() {
    }

    /**
     * Sets only status, content, tag, text and the child list; tips_tag and directly_tag keep
     * their empty defaults, the other strings stay null and show_check_select stays 0.
     */
    public DialogButton(String status, String content, String tag, String text, ArrayList<DialogButton> button) {
        super();
        this.status = status;
        this.content = content;
        this.tag = tag;
        this.text = text;
        this.button = button;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ArrayList<DialogButton> getButton() {
        return button;
    }

    public void setButton(ArrayList<DialogButton> button) {
        this.button = button;
    }

    /**
     * Prints status, content, tag, text and the child list; printing the list calls this same
     * method on each child, so a nested tree prints recursively, while title and the check-box and
     * popup fields are left out.
     */
    @Override
    public String toString() {
        return "DialogButton [status=" + status + ", content=" + content + ", tag=" + tag + ", text=" + text + ", button=" + button + "]";
    }

}
