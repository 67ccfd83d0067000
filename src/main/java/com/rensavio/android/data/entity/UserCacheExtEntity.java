/*
 * Holds per-user cached state, mixing a download progress code, request and display flags, a draft
 * message, and JSON snapshots with their cache times. It implements Serializable with a fixed
 * serialVersionUID and declares no transient fields, so every field is written when an instance is
 * serialized. Fields are public with plain getters and setters, and nothing here links the flags
 * to each other, so callers keep them consistent.
 */
package com.rensavio.android.data.entity;

import java.io.Serializable;

/**
 * 用户配置信息表
 */
public class UserCacheExtEntity implements Serializable {

    /**
     * Changing this number makes instances serialized before the change fail to deserialize with
     * InvalidClassException.
     */
    public static final long serialVersionUID = -6047928297973821875L;

    /**
     * 0,未下载
     * 1,下载中
     * 2,完成
     */
    public int signsoundDownloadState = 0;
    /**
     * 是否已请求网络
     */
    public boolean isRequestNet = false;
    /**
     * 是否加载为对方打招呼的用户
     */
    public boolean isShowAccostTips = false;
    /**
     * 是否关闭聊天视频按钮
     */
    public boolean isClosedChatVideoButton = false;

    public String differ;
    /**
     * 是否显示聊天视频按钮
     */
    public boolean isShowChatVideoButton = false;

    public String json;
    /**
     * 发送信息缓存
     */
    public String send_message_text = "";
    /**
     * 巡警消息缓存
     */
    public String unReceiveData;
    public String chatVideoButtonBg;

    /**
     * 增加的好感度
     */
    public double addFriendlyValue;

    /**
     * 是否显示水晶花
     */
    public boolean showCrystalFlower;

    /**
     * @param signsoundDownloadState the signsoundDownloadState to set
     */
    public void setSignsoundDownloadState(int signsoundDownloadState) {
        // Any int is accepted, including values outside the documented 0, 1 and 2 states; a new
        // instance starts at 0.
        this.signsoundDownloadState = signsoundDownloadState;
    }

    public int getSignsoundDownloadState() {
        return signsoundDownloadState;
    }

    public boolean isRequestNet() {
        return isRequestNet;
    }

    /**
     * Boolean fields named with an is prefix get setters without it, so isRequestNet is set
     * through setRequestNet, and the same pattern holds for the accost-tips and chat-video flags.
     */
    public void setRequestNet(boolean requestNet) {
        isRequestNet = requestNet;
    }

    public String getDiffer() {
        return differ;
    }

    public void setDiffer(String differ) {
        this.differ = differ;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public boolean isShowAccostTips() {
        return isShowAccostTips;
    }

    public void setShowAccostTips(boolean showAccostTips) {
        isShowAccostTips = showAccostTips;
    }

    public String getUnReceiveData() {
        return unReceiveData;
    }

    public void setUnReceiveData(String unReceiveData) {
        this.unReceiveData = unReceiveData;
    }

    /**
     * The draft text starts as an empty string rather than null, unlike the other String fields,
     * so it stays non-null unless a caller sets null.
     */
    public String getSend_message_text() {
        return send_message_text;
    }

    public void setSend_message_text(String send_message_text) {
        this.send_message_text = send_message_text;
    }

    /**
     * Stored as String, so the three documented states are text values; any other text or null is
     * also kept as given.
     */
    public String showBecomeGuard;//1-显示 0-隐藏 2-居然在陪你
    public String spouseMatching; //是否匹配老公/老婆卡片 null=未匹配 1 匹配
    /**
     * 足迹-访客数据 数据源
     */
    public String boom_light_data;
    /**
     * 显示足迹
     */
    public String showBoomLight;

    /**
     * K词消息检测开关
     */
    public String messageKeywordInfo;

    public String getShowBecomeGuard() {
        return showBecomeGuard;
    }

    public void setShowBecomeGuard(String showBecomeGuard) {
        this.showBecomeGuard = showBecomeGuard;
    }
    public String getChatVideoButtonBg() {
        return chatVideoButtonBg;
    }

    public void setChatVideoButtonBg(String chatVideoButtonBg) {
        this.chatVideoButtonBg = chatVideoButtonBg;
    }

    /**
     * This flag and isShowChatVideoButton are separate fields that both start false; setting one
     * does not change the other.
     */
    public boolean isClosedChatVideoButton() {
        return isClosedChatVideoButton;
    }

    public void setClosedChatVideoButton(boolean closedChatVideoButton) {
        isClosedChatVideoButton = closedChatVideoButton;
    }

    public boolean isShowChatVideoButton() {
        return isShowChatVideoButton;
    }

    public void setShowChatVideoButton(boolean showChatVideoButton) {
        isShowChatVideoButton = showChatVideoButton;
    }

    /**
     * 红包领取缓存数据
     */
    public long bubbleGiftTimestamp;
    /**
     * Paired with bubbleGiftTimestamp, but the two are set through separate setters, so updating
     * one leaves the other as it was.
     */
    public String bubbleGiftJsonData;

    /**
     * 资料卡缓存数据
     */
    public String infoCardJsonData;
    /**
     * 聊天套件缓存时间
     */
    public long chatKitCtime;

    /**
     * A new instance holds 0 here and in bubbleGiftTimestamp until a time is set.
     */
    public long getChatKitCtime() {
        return chatKitCtime;
    }

    public void setChatKitCtime(long chatKitCtime) {
        this.chatKitCtime = chatKitCtime;
    }

    public String getInfoCardJsonData() {
        return infoCardJsonData;
    }

    public void setInfoCardJsonData(String infoCardJsonData) {
        this.infoCardJsonData = infoCardJsonData;
    }

    public String getBubbleGiftJsonData() {
        return bubbleGiftJsonData;
    }

    public void setBubbleGiftJsonData(String giftJsonData) {
        this.bubbleGiftJsonData = giftJsonData;
    }

    public long getBubbleGiftTimestamp() {
        return bubbleGiftTimestamp;
    }

    public void setBubbleGiftTimestamp(long bubbleGiftTimestamp) {
        this.bubbleGiftTimestamp = bubbleGiftTimestamp;
    }

    public String getSpouseMatching() {
        return spouseMatching;
    }

    public void setSpouseMatching(String spouseMatching) {
        this.spouseMatching = spouseMatching;
    }

    public String getBoom_light_data() {
        return boom_light_data;
    }

    public void setBoom_light_data(String boom_light_data) {
        this.boom_light_data = boom_light_data;
    }

    public String getShowBoomLight() {
        return showBoomLight;
    }

    public void setShowBoomLight(String showBoomLight) {
        this.showBoomLight = showBoomLight;
    }

    /**
     * Defaults to 0.0; as a double it can carry fractional values.
     */
    public double getAddFriendlyValue() {
        return addFriendlyValue;
    }

    public void setAddFriendlyValue(double addFriendlyValue) {
        this.addFriendlyValue = addFriendlyValue;
    }

    /**
     * The field is showCrystalFlower without an is prefix, while its getter adds one, unlike the
     * other boolean flags whose fields carry the prefix.
     */
    public boolean isShowCrystalFlower() {
        return showCrystalFlower;
    }

    public void setShowCrystalFlower(boolean showCrystalFlower) {
        this.showCrystalFlower = showCrystalFlower;
    }
    /**
     * The K-word check setting is kept as String and stays null until a caller sets it.
     */
    public String getMessageKeywordInfo() {
        return messageKeywordInfo;
    }

    public void setMessageKeywordInfo(String messageKeywordInfo) {
        this.messageKeywordInfo = messageKeywordInfo;
    }
}
