/*
 * Holds the data for a greeting page: a page title, a title icon and title text, two lists of
 * ChatAccostMessageBean items and one DialogButton for a verification popup. The class extends
 * BaseBean, and every field is public with a plain getter and setter, so callers can read and
 * write it either way.
 */
package com.obdario.more.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.ChatAccostMessageBean;
import com.obdario.chat.entity.DialogButton;

import java.util.List;

/**
 * 招呼页面实体类
 */
public class AccostListPageBean extends BaseBean {

    public String page_title;
    public String title_icon;
    public String title_content;

    /**
     * Both lists use the same element type, ChatAccostMessageBean, and start as null because
     * nothing here creates them. Check for null before iterating or reading their size.
     */
    public List<ChatAccostMessageBean> accost_messages;
    public List<ChatAccostMessageBean> recommends;
    /**
     * Stays null until it is set. A page without this popup simply has no DialogButton here.
     */
    public DialogButton verify_popup;

    public String getPage_title() {
        return page_title;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    public String getTitle_icon() {
        return title_icon;
    }

    public void setTitle_icon(String title_icon) {
        this.title_icon = title_icon;
    }

    public String getTitle_content() {
        return title_content;
    }

    public void setTitle_content(String title_content) {
        this.title_content = title_content;
    }

    public List<ChatAccostMessageBean> getAccost_messages() {
        return accost_messages;
    }

    public void setAccost_messages(List<ChatAccostMessageBean> accost_messages) {
        this.accost_messages = accost_messages;
    }

    public List<ChatAccostMessageBean> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<ChatAccostMessageBean> recommends) {
        this.recommends = recommends;
    }

    public DialogButton getVerify_popup() {
        return verify_popup;
    }

    public void setVerify_popup(DialogButton verify_popup) {
        this.verify_popup = verify_popup;
    }



}
