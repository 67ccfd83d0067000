/*
 * Models one row of a recent-conversation list: ids, last message text, unread count, time, pin
 * flag, room id and attached user data, mostly behind plain getters and setters. Two getters
 * derive their values: getShowName rewrites showName from the attached UserInfo on each call, and
 * getUserExt parses userExtStr into a UserExt once and then drops the string. equals treats
 * entries with the same non-null userid as one conversation. compareTo gives the list order:
 * sort-excluded entries first, then pinned entries with a room, a switchable VIP and unread rule,
 * and finally a sort mode read from ConnectionManager.
 */
package com.obdario.chat.entity;

import android.text.TextUtils;

import com.misadex.CommonUtils;
import com.misadex.ConnectionManager;
import com.misadex.GsonParser;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.UserExt;
import com.obdario.user.model.UserInfo;

import java.io.Serializable;

/**
 * Natural order is display order: sorting places pinned and newer entries at lower indexes,
 * because compareTo returns a negative value when this entry should come first.
 */
public class RecentMessage implements Comparable<RecentMessage>, Serializable {
    public int localRecentMessageId = 0;
    public String msgID = "";
    public String roomID = "";
    /**
     * String flag that starts at "0", not a boolean; in this class only its accessors and toString
     * read it.
     */
    public String isatme = "0";
    public String message = "";
    public String userid = "";
    /**
     * 展示用的名称
     */
    public String showName = "";
    /**
     * 备注
     */
    public String remark;
    public String gender = "";
    public int commType = 0;
    /**
     * compareTo's VIP rule compares this with zero, and only a value above zero moves an entry
     * ahead there.
     */
    public int    newNum          = 0;
    /**
     * Final tie-break in compareTo, with larger values first, so a time of 0 sorts after any
     * positive one.
     */
    public  long   createTime      = 0;
    public double distance        = 0;
    public int    flag            = 0;
    /**
     * compareTo treats 1 as pinned and subtracts the two values, so a larger flag_top sorts
     * earlier.
     */
    public int    flag_top        = 0;
    /**
     * Starts at -1 rather than 0; the ten-argument constructor overwrites it, and the empty
     * constructor keeps -1.
     */
    public int    state           = -1;
    public String realMsgID       = "";
    public String giftCancled     = "0";
    public String msgSendType     = "";
    public String accostText      = "";
    public String fromUserid      = "";
    public String localFileName   = "";
    public String svga_avatar;
    public String bnt;
    public String tag;
    public boolean selected;
    public String show;
    public String bnt_tag;
    public String chatRoomType;
    public Gift gift;

    public String getBnt() {
        return bnt;
    }

    public String getBnt_tag() {
        return bnt_tag;
    }

    public String getTag() {
        return tag;
    }

    public String getShow() {
        return show;
    }

    public String getSvga_avatar() {
        return svga_avatar;
    }

    public String getChatRoomType() {
        return chatRoomType;
    }

    public void setBnt(String bnt) {
        this.bnt = bnt;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public void setBnt_tag(String bnt_tag) {
        this.bnt_tag = bnt_tag;
    }

    public void setSvga_avatar(String svga_avatar) {
        this.svga_avatar = svga_avatar;
    }

    public void setChatRoomType(String chatRoomType) {
        this.chatRoomType = chatRoomType;
    }

    /**
     * getUserExt fills this lazily from userExtStr while it is null.
     */
    public UserExt userExt;
    /**
     * Raw JSON for userExt; read it directly only before getUserExt has run, because a successful
     * parse nulls it.
     */
    public String userExtStr;
    public int viewType = 1;
    /**
     * 是否参与排序
     */
    public boolean enableSort = true;
    public String logoUrl = "";

    public long fileLength;

    public String is_red_name_list = "";

    public String getIs_red_name_list() {
        return is_red_name_list;
    }

    public void setIs_red_name_list(String is_red_name_list) {
        this.is_red_name_list = is_red_name_list;
    }

    public UserInfo userInfo;
    /**
     * Only toString prints this; compareTo does not read it.
     */
    public int topSortNumber = 0;

    public boolean isShowMask() {
        return showMask;
    }

    public void setShowMask(boolean showMask) {
        this.showMask = showMask;
    }

    public boolean showMask = false;//是否显示遮罩层

    public boolean hasUserInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String mwStatus = "";

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }


    public ChatMessage chatMessage;

    public ChatMessage getChatMessage() {
        return chatMessage;
    }

    public void setChatMessage(ChatMessage chatMesssage) {
        this.chatMessage = chatMesssage;
    }

    public String saccost_girl_replay;
    public String saccost_boy_replay;
    public String can_tag_saccost_boy_replay;
    public String system_accost_tag;

    public String getSaccost_girl_replay() {
        return saccost_girl_replay;
    }

    public void setSaccost_girl_replay(String saccost_girl_replay) {
        this.saccost_girl_replay = saccost_girl_replay;
    }

    public String getSaccost_boy_replay() {
        return saccost_boy_replay;
    }

    public void setSaccost_boy_replay(String saccost_boy_replay) {
        this.saccost_boy_replay = saccost_boy_replay;
    }

    public String getCan_tag_saccost_boy_replay() {
        return can_tag_saccost_boy_replay;
    }

    public void setCan_tag_saccost_boy_replay(String can_tag_saccost_boy_replay) {
        this.can_tag_saccost_boy_replay = can_tag_saccost_boy_replay;
    }

    public String getSystem_accost_tag() {
        return system_accost_tag;
    }

    public void setSystem_accost_tag(String system_accost_tag) {
        this.system_accost_tag = system_accost_tag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getLocalRecentMessageId() {
        return localRecentMessageId;
    }

    public String getMsgID() {
        return msgID;
    }

    public String getRoomID() {
        return roomID;
    }

    public String getIsatme() {
        return isatme;
    }

    public String getMessage() {
        return message;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * The nickname wins over the username, and empty values are skipped; with neither name, or
     * with no UserInfo, the stored showName comes back unchanged. Because the field itself is
     * written, a value passed to setShowName is replaced on the next call whenever userInfo
     * carries a name.
     */
    public String getShowName() {
        if (userInfo != null) {
            if (!StringUtils.isEmpty(userInfo.getNickname())) {
                showName =  userInfo.getNickname();
            } else {
                if (!StringUtils.isEmpty(userInfo.getUsername())) {
                    showName = userInfo.getUsername();
                }
            }
        }
        return showName;
    }

    public String getGender() {
        return gender;
    }

    public int getCommType() {
        return commType;
    }

    public int getNewNum() {
        return newNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    public double getDistance() {
        return distance;
    }

    public int getFlag() {
        return flag;
    }

    public int getFlag_top() {
        return flag_top;
    }

    public int getState() {
        return state;
    }

    public String getRealMsgID() {
        return realMsgID;
    }

    public String getGiftCancled() {
        return giftCancled;
    }

    public String getMsgSendType() {
        return msgSendType;
    }

    public String getAccostText() {
        return accostText;
    }

    public String getFromUserid() {
        return fromUserid;
    }

    public String getLocalFileName() {
        return localFileName;
    }

    /**
     * Fields this constructor does not take, such as roomID, flag_top and enableSort, keep their
     * declared defaults.
     */
    public RecentMessage(String msgID, String message, String userid, String showName, int newNum, long createTime, int commType, double distance, int state, String gender) {

        this.msgID = msgID;
        this.message = message;
        this.userid = userid;

        this.showName = showName;
        this.newNum = newNum;
        this.createTime = createTime;
        this.commType = commType;
        this.distance = distance;
        this.state = state;
        this.gender = gender;
    }

    public RecentMessage() {

    }

    /**
     * Equality uses userid alone and ignores msgID and roomID, so List methods like indexOf and
     * contains find a conversation by user. When this entry's userid is null, the check falls back
     * to identity.
     */
    @Override
    public boolean equals(Object o) {
        // 以 userid 判断是否为同一会话
        if (o instanceof RecentMessage && userid != null) {
            return userid.equals(((RecentMessage) o).userid);
        }
        return super.equals(o);
    }

    public void setLocalRecentMessageId(int localRecentMessageId) {
        this.localRecentMessageId = localRecentMessageId;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public void setIsatme(String isatme) {
        this.isatme = isatme;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setCommType(int commType) {
        this.commType = commType;
    }

    public void setNewNum(int newNum) {
        this.newNum = newNum;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setFlag_top(int flag_top) {
        this.flag_top = flag_top;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setRealMsgID(String realMsgID) {
        this.realMsgID = realMsgID;
    }

    public void setGiftCancled(String giftCancled) {
        this.giftCancled = giftCancled;
    }

    public void setMsgSendType(String msgSendType) {
        this.msgSendType = msgSendType;
    }

    public void setAccostText(String accostText) {
        this.accostText = accostText;
    }

    public void setFromUserid(String fromUserid) {
        this.fromUserid = fromUserid;
    }

    public void setLocalFileName(String localFileName) {
        this.localFileName = localFileName;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public void setUserExt(UserExt userExt) {
        this.userExt = userExt;
    }

    public UserExt getUserExt() {
        // Parsing happens only when nothing is cached and a string exists. An exception or a null
        // result leaves userExt null and keeps the string, so the next call tries again.
        if (userExt == null && !TextUtils.isEmpty(userExtStr)) {
            try {
                userExt = new GsonParser().fromJson(userExtStr, UserExt.class);
                if (userExt != null) {
                    // From here on the object is the only copy, so setting userExt to null later
                    // leaves nothing to reparse.
                    userExtStr = null;
                }
            } catch (Exception e) {
            }
        }
        return userExt;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Gift getGift() {
        return gift;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    public void setMwStatus(String mwStatus) {
        this.mwStatus = mwStatus;
    }

    public String getMwStatus() {
        return mwStatus;
    }

    public void setUserExtStr(String userExtStr) {
        this.userExtStr = userExtStr;
    }

    public boolean getHasUserInfo() {
        return hasUserInfo;
    }

    public void setHasUserInfo(boolean hasUserInfo) {
        this.hasUserInfo = hasUserInfo;
    }


    /**
     * userExt prints only the cached object, so it shows null until getUserExt has parsed
     * userExtStr.
     */
    @Override
    public String toString() {
        return "RecentMessage{" +
            "msgID='" + this.msgID + '\'' +
            ", roomID='" + this.roomID + '\'' +
            ", isatme='" + this.isatme + '\'' +
            ", message='" + this.message + '\'' +
            ", userid='" + this.userid + '\'' +
            ", showName='" + this.showName + '\'' +
            ", remark='" + this.remark + '\'' +
            ", gender='" + this.gender + '\'' +
            ", commType=" + this.commType +
            ", newNum=" + this.newNum +
            ", createTime=" + this.createTime +
            ", distance=" + this.distance +
            ", flag=" + this.flag +
            ", flag_top=" + this.flag_top +
            ", state=" + this.state +
            ", realMsgID='" + this.realMsgID + '\'' +
            ", giftCancled='" + this.giftCancled + '\'' +
            ", msgSendType='" + this.msgSendType + '\'' +
            ", accostText='" + this.accostText + '\'' +
            ", fromUserid='" + this.fromUserid + '\'' +
            ", localFileName='" + this.localFileName + '\'' +
            ", userExt=" + this.userExt +
            ", fileLength=" + this.fileLength +
            ", viewType=" + this.viewType +
            ", enableSort=" + this.enableSort +
            ", logoUrl='" + this.logoUrl + '\'' +
            ", topSortNumber=" + this.topSortNumber +
            ", showMask=" + this.showMask +
            ", mwStatus='" + this.mwStatus + '\'' +
            ", is_red_name_list='" + this.is_red_name_list + '\'' +
            ", saccost_girl_replay='" + this.saccost_girl_replay + '\'' +
            ", saccost_boy_replay='" + this.saccost_boy_replay + '\'' +
            ", system_accost_tag='" + this.system_accost_tag + '\'' +
            ", userInfo=" + this.userInfo +
            ", chatMessage=" + this.chatMessage +
            '}';
    }

    //会话消息排序规则
    @Override
    public int compareTo(RecentMessage msg) {
        // This check runs before every other rule, so for a disabled entry pinning, VIP status and
        // time never count.
        if (!msg.enableSort || !this.enableSort) {
            return Boolean.compare(this.enableSort, msg.enableSort);
        }
        // 都置顶时，有房间号的排前面
        if (msg.getFlag_top() == 1 && this.getFlag_top() == 1) {
            // Decides the order only when exactly one of two pinned entries has a roomID. If both
            // or neither have one, control falls through to the flag difference, which is 0, and
            // then to the later rules.
            if (!TextUtils.isEmpty(msg.getRoomID()) && TextUtils.isEmpty(this.getRoomID())) {
                return 1;
            }
            if (!TextUtils.isEmpty(this.getRoomID()) && TextUtils.isEmpty(msg.getRoomID())) {
                return -1;
            }
        }
        // Worked case: this pinned (1) and msg not (0) give 0 - 1 = -1, so this sorts first; the
        // rules inside run only when both flags are equal.
        int compareRecent = msg.getFlag_top() - getFlag_top();
        if (compareRecent == 0) {

            // 开关打开时，非置顶会话按VIP和未读数排序
            if (ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getUse_vip_top_msg())) {
                // Applies only when getUse_vip_top_msg returns "1" and both entries are unpinned.
                // A VIP with unread messages beats a non-VIP, and between two VIPs the one with an
                // unread count above zero wins. A VIP with nothing unread, two non-VIPs, or two
                // VIPs that both have or both lack unread messages fall through to the sort mode.
                if (getFlag_top() == 0 && msg.getFlag_top() == 0) {
                    // A missing UserInfo counts as non-VIP, and only a vip value of "1" counts as
                    // VIP.
                    boolean isVipRecent = userInfo == null ? false : "1".equals(userInfo.getVip()) == true;
                    boolean isVipPre = msg.getUserInfo() == null ? false : "1".equals(msg.getUserInfo().getVip());
                    if (isVipRecent && !isVipPre) {
                        if (this.newNum > 0) {
                            return -1;
                        }
                    } else if (!isVipRecent && isVipPre) {
                        if (msg.getNewNum() > 0) {
                            return 1;
                        }
                    } else if (isVipRecent && isVipPre) {
                        if (this.newNum > 0 && msg.getNewNum() <= 0) {
                            return -1;
                        } else if (this.newNum <= 0 && msg.getNewNum() > 0) {
                            return 1;
                        }
                    }
                }
            }
            // Mode 3 ranks by friendly score, and mode 1 or any other value ranks by createTime
            // with the newest first. For example, times 200 and 100 give Long.compare(100, 200) =
            // -1 for the 200 entry, which places it first.
            int sortType = ConnectionManager.getInstance().getSortType();
            switch (sortType) {
                case 1:
                    return Long.compare(msg.getCreateTime(), this.getCreateTime());
                case 3:
                    // score1 belongs to msg and score2 to this, so Float.compare(score1, score2)
                    // puts the higher score first: msg at 5.0 against this at 3.0 gives 1, placing
                    // this after msg. An entry with a roomID, or whose userid fails
                    // CommonUtils.isValueOver10000, scores 0.
                    float score1 = 0.0f, score2 = 0.0f;
                    if (msg.getUserInfo() != null) {
                        score1 = StringUtils.toFloat(msg.getUserInfo().getFriendly());
                    }
                    if (StringUtils2.isNotEmpty(msg.getRoomID()) || !CommonUtils.isValueOver10000(msg.userid)) {
                        score1 = 0.0f;
                    }
                    if (getUserInfo() != null) {
                        score2 = StringUtils.toFloat(getUserInfo().getFriendly());
                    }
                    if (StringUtils2.isNotEmpty(getRoomID()) || !CommonUtils.isValueOver10000(this.userid)) {
                        score2 = 0.0f;
                    }
                    int compareFriendly = Float.compare(score1, score2);
                    if (compareFriendly == 0) {
                        // An equal friendly score, for example 0 on both sides, falls back to
                        // newest createTime first.
                        return Long.compare(msg.getCreateTime(), this.getCreateTime());
                    } else {
                        return compareFriendly;
                    }
                default:
                    return Long.compare(msg.getCreateTime(), this.getCreateTime());
            }
        } else {
            return compareRecent;
        }
    }
}
