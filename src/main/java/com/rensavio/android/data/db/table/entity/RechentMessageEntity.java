package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class RechentMessageEntity extends DBEntity {
    @Id
    public Long _id;
    public String msgID;//消息id,可能为空,为空时用state来判断是否是最新消息
    public String roomID;
    public String isatme = "0";//1 艾特  2全局消息
    public int top = 0;//0 未置顶  1已置顶
    public int weight;
    public String showName;
    public String gender;
    public int newNum;//未读数量
    public String message;
    public String distance;
    public int state;//0 新消息  1发送中  2发送成功 3 发送失败
    public int commType = 0;//0 单聊 1群聊 2频道
    public String createTime;
    public String userid;
    public String msgSendType;
    public String localFileName;//记录本地文件名
    public String accostText;
    public String giftCancled = "0";// 1 取消
    public String fromUserid;
    public int flag = 0; //用户标识 内部和外部

    public String userExt;
    public long fileLength;
    public String mwStatus;

    public String saccost_girl_replay;
    public String saccost_boy_replay;
    public String system_accost_tag;
    public String is_red_name_list;
    public String chatRoomType;

    public String showTips;

    public RechentMessageEntity() {
    }

    public String getAccostText() {
        return accostText;
    }

    public String getChatRoomType() {
        return chatRoomType;
    }

    public int getCommType() {
        return commType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDistance() {
        return distance;
    }

    public long getFileLength() {
        return fileLength;
    }

    public int getFlag() {
        return flag;
    }

    public String getFromUserid() {
        return fromUserid;
    }

    public String getGender() {
        return gender;
    }

    public String getGiftCancled() {
        return giftCancled;
    }

    public String getIs_red_name_list() {
        return is_red_name_list;
    }

    public String getIsatme() {
        return isatme;
    }

    public String getLocalFileName() {
        return localFileName;
    }

    public String getMessage() {
        return message;
    }

    public String getMsgID() {
        return msgID;
    }

    public String getMsgSendType() {
        return msgSendType;
    }

    public String getMwStatus() {
        return mwStatus;
    }

    public int getNewNum() {
        return newNum;
    }

    public String getRoomID() {
        return roomID;
    }

    public String getSaccost_boy_replay() {
        return saccost_boy_replay;
    }

    public String getSaccost_girl_replay() {
        return saccost_girl_replay;
    }

    public String getShowName() {
        return showName;
    }

    public String getShowTips() {
        return showTips;
    }

    public int getState() {
        return state;
    }

    public String getSystem_accost_tag() {
        return system_accost_tag;
    }

    public int getTop() {
        return top;
    }

    public String getUserExt() {
        return userExt;
    }

    public String getUserid() {
        return userid;
    }

    public int getWeight() {
        return weight;
    }

    public Long get_id() {
        return _id;
    }

    public void setAccostText(String accostText) {
        this.accostText = accostText;
    }

    public void setChatRoomType(String chatRoomType) {
        this.chatRoomType = chatRoomType;
    }

    public void setCommType(int commType) {
        this.commType = commType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setFromUserid(String fromUserid) {
        this.fromUserid = fromUserid;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGiftCancled(String giftCancled) {
        this.giftCancled = giftCancled;
    }

    public void setIs_red_name_list(String is_red_name_list) {
        this.is_red_name_list = is_red_name_list;
    }

    public void setIsatme(String isatme) {
        this.isatme = isatme;
    }

    public void setLocalFileName(String localFileName) {
        this.localFileName = localFileName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public void setMsgSendType(String msgSendType) {
        this.msgSendType = msgSendType;
    }

    public void setMwStatus(String mwStatus) {
        this.mwStatus = mwStatus;
    }

    public void setNewNum(int newNum) {
        this.newNum = newNum;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public void setSaccost_boy_replay(String saccost_boy_replay) {
        this.saccost_boy_replay = saccost_boy_replay;
    }

    public void setSaccost_girl_replay(String saccost_girl_replay) {
        this.saccost_girl_replay = saccost_girl_replay;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setShowTips(String showTips) {
        this.showTips = showTips;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSystem_accost_tag(String system_accost_tag) {
        this.system_accost_tag = system_accost_tag;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setUserExt(String userExt) {
        this.userExt = userExt;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    @Generated(hash = 274017222)
    public RechentMessageEntity(Long _id, String msgID, String roomID,
            String isatme, int top, int weight, String showName, String gender,
            int newNum, String message, int state, String distance, int commType,
            String createTime, String userid, String msgSendType, String localFileName,
            String accostText, String giftCancled, String fromUserid, int flag,
            String userExt, long fileLength, String mwStatus, String saccost_girl_replay,
            String saccost_boy_replay, String system_accost_tag, String is_red_name_list,
            String chatRoomType, String showTips) {
        this._id = _id;
        this.msgID = msgID;
        this.roomID = roomID;
        this.isatme = isatme;
        this.top = top;
        this.weight = weight;
        this.showName = showName;
        this.gender = gender;
        this.newNum = newNum;
        this.message = message;
        this.state = state;
        this.distance = distance;
        this.commType = commType;
        this.createTime = createTime;
        this.userid = userid;
        this.msgSendType = msgSendType;
        this.localFileName = localFileName;
        this.accostText = accostText;
        this.giftCancled = giftCancled;
        this.fromUserid = fromUserid;
        this.flag = flag;
        this.userExt = userExt;
        this.fileLength = fileLength;
        this.mwStatus = mwStatus;
        this.saccost_girl_replay = saccost_girl_replay;
        this.saccost_boy_replay = saccost_boy_replay;
        this.system_accost_tag = system_accost_tag;
        this.is_red_name_list = is_red_name_list;
        this.chatRoomType = chatRoomType;
        this.showTips = showTips;
    }


}
