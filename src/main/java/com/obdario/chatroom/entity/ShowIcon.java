/*
 * Holds integer display switches for a chat room, read through plain getters and setters. Being
 * ints, every field starts at 0, so a missing value behaves like the 0 case; for example,
 * user_count_invisible at 0 leaves the online count shown. Both RoomListBean.Config.show_icon and
 * SendBean.InitBean.show_icon use this class. InitBean creates one up front, while Config does
 * not.
 */
package com.obdario.chatroom.entity;

import java.io.Serializable;

/**
 * @description： 聊天房未登录房时的配置屏蔽键
 */
public class ShowIcon implements Serializable{

    /**
     * 1：屏蔽在线人数
     * 0：不屏蔽在线人数
     */
    public int user_count_invisible;

    /**
     * Each flag from charm through xingguang is stored as a bare int with no range check, so any
     * value set is returned unchanged.
     */
    public int charm;
    public int nobility;
    public int tuhao;
    public int girl_charm;
    public int boy_charm;
    public int girl_tuhao;
    public int boy_tuhao;
    public int mingren;
    public int family;
    public int accost;
    public int xingguang;
    public int nickname_red;//昵称是否需要变成红色
    public int red_nobility_level;//君王 大于此等级  变昵称红色

    /**
     * Returns the threshold paired with nickname_red; no comparison against a user's level happens
     * in this class.
     */
    public int getRed_nobility_level() {
        return red_nobility_level;
    }

    public void setRed_nobility_level(int red_nobility_level) {
        this.red_nobility_level = red_nobility_level;
    }

    public int getNickname_red() {
        return nickname_red;
    }

    public void setNickname_red(int nickname_red) {
        this.nickname_red = nickname_red;
    }

    public int getCharm() {
        return charm;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

    public int getNobility() {
        return nobility;
    }

    public void setNobility(int nobility) {
        this.nobility = nobility;
    }

    public int getTuhao() {
        return tuhao;
    }

    public void setTuhao(int tuhao) {
        this.tuhao = tuhao;
    }

    public int getGirl_charm() {
        return girl_charm;
    }

    public void setGirl_charm(int girl_charm) {
        this.girl_charm = girl_charm;
    }

    public int getBoy_charm() {
        return boy_charm;
    }

    public void setBoy_charm(int boy_charm) {
        this.boy_charm = boy_charm;
    }

    public int getGirl_tuhao() {
        return girl_tuhao;
    }

    public void setGirl_tuhao(int girl_tuhao) {
        this.girl_tuhao = girl_tuhao;
    }

    public int getBoy_tuhao() {
        return boy_tuhao;
    }

    public void setBoy_tuhao(int boy_tuhao) {
        this.boy_tuhao = boy_tuhao;
    }

    public int getMingren() {
        return mingren;
    }

    public void setMingren(int mingren) {
        this.mingren = mingren;
    }

    public int getFamily() {
        return family;
    }

    public void setFamily(int family) {
        this.family = family;
    }

    public int getAccost() {
        return accost;
    }

    public void setAccost(int accost) {
        this.accost = accost;
    }

    public int getXingguang() {
        return xingguang;
    }

    public void setXingguang(int xingguang) {
        this.xingguang = xingguang;
    }

    /**
     * Returns 0 when never set, which per the field's comment means the count is not hidden.
     */
    public int getUser_count_invisible() {
        return user_count_invisible;
    }

    /**
     * Stores any int, including values other than 0 and 1; nothing here maps them.
     */
    public void setUser_count_invisible(int user_count_invisible) {
        this.user_count_invisible = user_count_invisible;
    }
}
