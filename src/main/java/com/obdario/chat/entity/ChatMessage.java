/*
 * Holds one chat message as a mutable record: identifiers, routing, content, delivery receipt,
 * location, translation and per-row display state, mostly as public fields plus getter and setter
 * pairs. Alongside that data it keeps transient references to Android views bound to the message,
 * which Java serialization leaves out and clone shares with the copy. Equality is keyed on msgID,
 * while the two static helpers scan a list either by msgID or by send type and ack. getItemType
 * hands commType to the multi-type list adapter as the row type.
 */
package com.obdario.chat.entity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.common.view.DrawWaverView;
import com.obdario.live.entity.UserExt;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.misadex.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class ChatMessage implements Cloneable, Serializable, MultiItemEntity {

    /**
     * Java serialization compares this value when reading, so changing it makes previously
     * serialized ChatMessage objects fail to load, while adding a field and leaving it unchanged
     * keeps them readable with the new field at its default.
     */
    public static final long serialVersionUID = 1L;

    /**
     * 存储在数据库的id
     */
    @Deprecated
    public int _ID;
    /**
     * Message Key
     */
    public String msgID;

    /**
     * 房间号
     */
    public String roomID = "";

    /**
     * 是否为@我0：否，1：是
     */
    public String isatme = "0";
    /**
     * 礼物接受人
     */
    public String giftReceiver = "";
    /**
     * 显示日期
     */
    public boolean showDate = false;
    /**
     * 消息状态
     */
    public int state;

    public int isHistoryMsg;

    /**
     * Stored as a string flag starting at "0", like isatme and is_chatters, so tests against it
     * must compare string values rather than ints.
     */
    public String giftCancled = "0";

    /**
     * Starts at 0 and is only read or written through getLastClickTime and setLastClickTime in
     * this class.
     */
    public long lastClickTime = 0;
    /**
     * accostText and accostImgUrl default to empty strings rather than null, so reading them needs
     * no null check unless a setter stores null.
     */
    public String accostText = "";
    public String accostImgUrl = "";

    public int flowerNumber = 0;
    /**
     * 消息类型，同时作为列表的item类型
     */
    public int commType = 0;
    /**
     * 基本消息内容
     */
    public String body;
    /**
     * 服务器消息回执id
     */
    public String serverId = "";
    /**
     * 时间
     */
    public long createTime;
    /**
     * sender:发送消息; receiver:接收消息
     */
    public String msgSendType;

    /**
     * 语音消息本地文件名称
     */
    public String localFileName = "";

    /**
     * 发送方ID
     */
    public String fromUserid = "";

    /**
     * 接受方ID
     */
    public String toUserid;

    /**
     * Like body, msgSendType and toUserid, this field has no initializer and is null until set,
     * unlike the empty-string defaults nearby.
     */
    public String pace;


    /**
     * 音频文件长度
     */
    public long fileLength;
    /**
     * 消息收发状态
     * 0    未收到回执
     */
    public int ack;
    /**
     * 对方收到时间
     */
    public long ackTime;
    /**
     * 经度
     */
    public double lon;
    /**
     * 纬度
     */
    public double lat;
    /**
     * 显示当前经纬度距离
     */
    public String distance = "0";
    /**
     * 数据库ID
     */
    public long dbLongId;
    /**
     * 用户信息
     */
    public UserExt userExt;

    /**
     * 是否正在播放语音
     */
    public boolean playFlag = false;

    /**
     * 提示消息内容
     */
    public String tipContent = "";

    /**
     * show is null until set and, unlike showName, is not included in the toString output.
     */
    public String show;

    public String showName;

    /**
     * This and the other transient view fields are skipped by Java serialization, so a message
     * that was serialized and read back has them null; clone copies the references, so the
     * original and the copy point at the same view.
     */
    public transient TextView gameTimeView;

    /**
     * Printed by toString through the view's own toString, as are linearLayout and
     * curRoundProgressBar.
     */
    public transient DrawWaverView drawWaverView;

    public transient LinearLayout linearLayout;

    public transient TextView chatTimeView;

    public transient RoundProgressBar curRoundProgressBar;

    public transient ImageView soundImage;

    public int audioVideoState;

    public int gameState;

    public String is_chatters = "0";

    /**
     *  收回时间
     */
    public long retractTime;

    /**
     * 是否转换成文字
     */
    public boolean isTranslate = false;

    /**
     * 语音转文字的内容
     */
    public String soundTranslateContent = "";

    /**
     * 设置容器
     */
    public ChatSettingBean chatSettingBean = new ChatSettingBean();

    /**
     * Also transient, so it is likewise null after deserialization, and it is absent from
     * toString.
     */
    public transient RensaVioSVGAImageView svgaImageView;

    /**
     * Calls Object.clone for a shallow field-by-field copy: userExt, chatSettingBean and the view
     * references are shared, so changing chatSettingBean through the copy also changes it on the
     * original. Because the class implements Cloneable the catch branch is not reached, and the
     * returned Object is a ChatMessage.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = (ChatMessage) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public String getIsatme() {
        return isatme;
    }

    public void setIsatme(String isatme) {
        this.isatme = isatme;
    }

    public String getGiftReceiver() {
        return giftReceiver;
    }

    public void setGiftReceiver(String giftReceiver) {
        this.giftReceiver = giftReceiver;
    }

    /**
     * Compares by msgID only, ignoring every other field. A non-ChatMessage argument, including
     * null since null fails instanceof, falls to Object.equals and yields false. If
     * StringUtils.isEmpty reports this message's msgID empty, any ChatMessage argument is equal;
     * otherwise the result is String.equals on the two msgIDs, which is false when the other msgID
     * is null. Example: this.msgID "m1" against a message with "m1" is true, against one with "m2"
     * false.
     */
    @Override
    public boolean equals(Object v) {
        boolean retVal = false;
        if (v instanceof ChatMessage) {
            if (null != v)
                if (StringUtils.isEmpty(this.getMsgID())) { // 当前msgId为空时视为相等
                    retVal = true;
                } else {
                    retVal = this.getMsgID().equals(((ChatMessage) v).getMsgID());
                }
        } else {
            retVal = super.equals(v);
        }
        return retVal;
    }

    /**
     * Scans the list in order and returns the first message whose msgID equals msgId, or null when
     * none matches or the list is empty. It calls msgId.equals directly, so msgId must be non-null
     * and the empty-msgID rule of equals does not apply here; a message with a null msgID never
     * matches. Example: for msgIDs [a, b, b] and "b" the element at index 1 comes back.
     */
    public static ChatMessage getMessagebyId(ArrayList<ChatMessage> list1, String msgId) {
        ChatMessage result = null;
        for (ChatMessage ret : list1) {
            if (msgId.equals(ret.getMsgID())) {
                result = ret;
                break;
            }
        }
        return result;
    }

    /**
     * Builds a new list of messages whose msgSendType is exactly "receiver" and whose ack is 0,
     * keeping input order and leaving the input list untouched. The constant-first equals makes a
     * null msgSendType simply fail the test. Example: receiver with ack 0, sender with ack 0 and
     * receiver with ack 1 yield only the first; an empty input gives an empty list.
     */
    public static ArrayList<ChatMessage> getMessagebyack(ArrayList<ChatMessage> list1) {
        ArrayList<ChatMessage> result = new ArrayList<ChatMessage>();
        for (ChatMessage ret : list1) {
            if ("receiver".equals(ret.getMsgSendType()) && ret.getAck() == 0) {
                result.add(ret);
            }
        }
        return result;
    }

    public TextView getGameTimeView() {
        return gameTimeView;
    }

    public void setGameTimeView(TextView gameTimeView) {
        this.gameTimeView = gameTimeView;
    }

    public void set_ID(int _ID) {
        this._ID = _ID;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getFlowerNumber() {
        return flowerNumber;
    }

    public void setFlowerNumber(int flowerNumber) {
        this.flowerNumber = flowerNumber;
    }

    public int getCommType() {
        return commType;
    }

    public void setCommType(int commType) {
        this.commType = commType;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getMsgSendType() {
        return msgSendType;
    }

    public void setMsgSendType(String msgSendType) {
        this.msgSendType = msgSendType;
    }

    public String getLocalFileName() {
        return localFileName;
    }

    public void setLocalFileName(String voicePlayPath) {
        this.localFileName = voicePlayPath;
    }

    public String getFromUserid() {
        return fromUserid;
    }

    public void setFromUserid(String fromUserid) {
        this.fromUserid = fromUserid;
    }

    public String getToUserid() {
        return toUserid;
    }

    public void setToUserid(String toUserid) {
        this.toUserid = toUserid;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public String getPace() {
        return pace;
    }

    public void setPace(String pace) {
        this.pace = pace;
    }

    public int getAck() {
        return ack;
    }

    public void setAck(int ack) {
        this.ack = ack;
    }

    public long getAckTime() {
        return ackTime;
    }

    public void setAckTime(long ackTime) {
        this.ackTime = ackTime;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public long getDbLongId() {
        return dbLongId;
    }

    public void setDbLongId(long dbLongId) {
        this.dbLongId = dbLongId;
    }

    public UserExt getUserExt() {
        return userExt;
    }

    public void setUserExt(UserExt userExt) {
        this.userExt = userExt;
    }

    public boolean isPlayFlag() {
        return playFlag;
    }

    public void setPlayFlag(boolean playFlag) {
        this.playFlag = playFlag;
    }

    public String getTipContent() {
        return tipContent;
    }

    public void setTipContent(String tipContent) {
        this.tipContent = tipContent;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public DrawWaverView getDrawWaverView() {
        return drawWaverView;
    }

    public void setDrawWaverView(DrawWaverView drawWaverView) {
        this.drawWaverView = drawWaverView;
    }

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public void setLinearLayout(LinearLayout linearLayout) {
        this.linearLayout = linearLayout;
    }

    public TextView getChatTimeView() {
        return chatTimeView;
    }

    public void setChatTimeView(TextView chatTimeView) {
        this.chatTimeView = chatTimeView;
    }

    public boolean isShowDate() {
        return showDate;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public RoundProgressBar getCurRoundProgressBar() {
        return curRoundProgressBar;
    }

    public void setCurRoundProgressBar(RoundProgressBar curRoundProgressBar) {
        this.curRoundProgressBar = curRoundProgressBar;
    }

    public ImageView getSoundImage() {
        return soundImage;
    }

    public void setSoundImage(ImageView soundImage) {
        this.soundImage = soundImage;
    }

    public int getAudioVideoState() {
        return audioVideoState;
    }

    public void setAudioVideoState(int audioVideoState) {
        this.audioVideoState = audioVideoState;
    }

    public int getGameState() {
        return gameState;
    }

    public void setGameState(int gameState) {
        this.gameState = gameState;
    }

    public String getGiftCancled() {
        return giftCancled;
    }

    public void setGiftCancled(String cancled) {
        this.giftCancled = cancled;
    }

    public long getLastClickTime() {
        return lastClickTime;
    }

    public void setLastClickTime(long lastClickTime) {
        this.lastClickTime = lastClickTime;
    }

    public String getAccostText() {
        return accostText;
    }

    public void setAccostText(String accostText) {
        this.accostText = accostText;
    }

    public String getAccostImgUrl() {
        return accostImgUrl;
    }

    public void setAccostImgUrl(String accostImgUrl) {
        this.accostImgUrl = accostImgUrl;
    }

    public String getIs_chatters() {
        return is_chatters;
    }

    public void setIs_chatters(String is_chatters) {
        this.is_chatters = is_chatters;
    }
    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    /**
     * Returns commType unchanged, so the adapter's row type for this message follows commType, and
     * messages with equal commType values share a row type.
     */
    @Override
    public int getItemType() {
        return this.commType;
    }

    public boolean isTranslate() {
        return isTranslate;
    }

    public void setTranslate(boolean translate) {
        isTranslate = translate;
    }

    public String getSoundTranslateContent() {
        return soundTranslateContent;
    }

    public void setSoundTranslateContent(String content) {
        this.soundTranslateContent = content;
    }

    public long getRetractTime() {
        return retractTime;
    }

    public int get_ID() {
        return _ID;
    }

    /**
     * Returns the instance created with the message, not a copy, so settings changed through it
     * apply to this message; there is no setter, though the public field can still be reassigned.
     */
    public ChatSettingBean getChatSettingBean() {
        return chatSettingBean;
    }

    public int getIsHistoryMsg() {
        return isHistoryMsg;
    }

    public void setIsHistoryMsg(int isHistoryMsg) {
        this.isHistoryMsg = isHistoryMsg;
    }

    public void setRetractTime(long retractTime) {
        this.retractTime = retractTime;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    /**
     * Separate text from tipContent, both starting empty; the setter assigns this capitalized
     * field without "this." because the parameter name differs in case.
     */
    public String Tips = "";

    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        Tips = tips;
    }

    /**
     * realRead is declared just below and is 0 until set.
     */
    public int getRealRead() {
        return realRead;
    }

    public void setRealRead(int realRead) {
        this.realRead = realRead;
    }

    public int realRead;

    /**
     * Lists only some fields; among those left out are serverId, retractTime, realRead, Tips, the
     * translation fields, gameState, audioVideoState and chatSettingBean. View fields print
     * through their own toString, and body is printed in full.
     */
    @Override
    public String toString() {
        return "ChatMessage{" +
                "_ID=" + _ID +
                ", msgID='" + msgID + '\'' +
                ", roomID='" + roomID + '\'' +
                ", isatme='" + isatme + '\'' +
                ", showName='" + showName + '\'' +
                ", giftReceiver='" + giftReceiver + '\'' +
                ", showDate=" + showDate +
                ", state=" + state +
                ", flowerNumber=" + flowerNumber +
                ", commType=" + commType +
                ", body='" + body + '\'' +
                ", createTime=" + createTime +
                ", msgSendType='" + msgSendType + '\'' +
                ", localFileName='" + localFileName + '\'' +
                ", fileLength=" + fileLength +
                ", fromUserid='" + fromUserid + '\'' +
                ", toUserid='" + toUserid + '\'' +
                ", pace='" + pace + '\'' +
                ", ack=" + ack +
                ", ackTime=" + ackTime +
                ", lon=" + lon +
                ", lat=" + lat +
                ", distance='" + distance + '\'' +
                ", userExt=" + userExt +
                ", playFlag=" + playFlag +
                ", tipContent='" + tipContent + '\'' +
                ", curRoundProgressBar=" + curRoundProgressBar +
                ", drawWaverView=" + drawWaverView +
                ", linearLayout=" + linearLayout +
                '}';
    }
}
