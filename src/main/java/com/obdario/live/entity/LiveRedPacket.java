/*
 * Holds one red packet in a live room together with its grab result: who sent it, how much, its
 * ids and types, timing, status and display text. Most values are nullable Strings. status and
 * scene_type are ints and currTime and serverTime are longs, all starting at 0, while msgId and
 * fromUserid start as empty text. The nested redpacketResult and cash_reward_info objects are
 * stored and returned as given. Getters and setters pass values straight through with no checks.
 */
package com.obdario.live.entity;

import com.obdario.more.entity.CashWithDrawalData;

import java.io.Serializable;

public class LiveRedPacket implements Serializable{

	public String avatar = null;
	public String nickname = null;
	public String userid = null;
	public String num = null;
	public String goldnum = null;
	public String moneysum = null;
	public String content = null;
	public String packetsid = null;
	public String pkdtlid = null;
	public String packetstype = null;
	public String packetstp = null;
	public String fromtype = null;
	public String fromtp = null;
	/**
	 * status is an int, so an unset packet reads as 0 rather than null.
	 */
	public int status;
	public String optimal = null;

	public String gender = null;
	public String age = null;
	/**
	 * currTime and serverTime are longs that default to 0. Nothing in this class relates one to
	 * the other.
	 */
	public long currTime;
	public long serverTime;
	/**
	 * msgId and fromUserid start as "" rather than null, so calling a String method on them before
	 * they are set does not throw.
	 */
	public String msgId = "";
	public String statusDesc = null;
	public String fromUserid = "";
	/**
	 * redpacketResult stays null until setRedpacketResult is called. The getter returns that same
	 * object, not a copy.
	 */
	public LiveRedpacketResult redpacketResult;
	public String packetstime;
	public String errorMsg;
	/**
	 * Only 1 and 2 are described. An unset value is 0, which matches neither.
	 */
	public int scene_type; //业务场景类型,1:互动有爱抢红包,2:每日红包抢领
	public String packet_format;//自定义参数（warning_txt）提示样式:1级别
	public String bottom_desc; //底部描述（当前用户领取红包返回）
	public String remark;
	/**
	 * is_following is text, not a boolean, and the class offers no helper to read it as one.
	 */
	public String is_following;
	public String receive_time;
	public String receive_format;
	/**
	 * cash_reward_info refers to a type from another package. It is held by reference and is null
	 * until set.
	 */
	public CashWithDrawalData cash_reward_info;

    public CashWithDrawalData getCash_reward_info() {
        return cash_reward_info;
    }

    public void setCash_reward_info(CashWithDrawalData cash_reward_info) {
        this.cash_reward_info = cash_reward_info;
    }

	public String getIs_following() {
		return is_following;
	}

	public void setIs_following(String is_following) {
		this.is_following = is_following;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getBottom_desc() {
        return bottom_desc;
    }

    public void setBottom_desc(String bottom_desc) {
        this.bottom_desc = bottom_desc;
    }

	public String getPacket_format() {
		return packet_format;
	}

	public void setPacket_format(String packet_format) {
		this.packet_format = packet_format;
	}

	public int getScene_type() {
		return scene_type;
	}

	public void setScene_type(int scene_type) {
		this.scene_type = scene_type;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public LiveRedpacketResult getRedpacketResult() {
		return redpacketResult;
	}

	public void setRedpacketResult(LiveRedpacketResult redpacketResult) {
		this.redpacketResult = redpacketResult;
	}

	public String getFromUserid() {
		return fromUserid;
	}

	public void setFromUserid(String fromUserid) {
		this.fromUserid = fromUserid;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public long getCurrTime() {
		return currTime;
	}

	public void setCurrTime(long currTime) {
		this.currTime = currTime;
	}

	public long getServerTime() {
		return serverTime;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getGoldnum() {
		return goldnum;
	}

	public void setGoldnum(String goldnum) {
		this.goldnum = goldnum;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPacketsid() {
		return packetsid;
	}

	public void setPacketsid(String packetsid) {
		this.packetsid = packetsid;
	}

	public String getPacketstype() {
		return packetstype;
	}

	public void setPacketstype(String packetstype) {
		this.packetstype = packetstype;
	}

	public String getFromtype() {
		return fromtype;
	}

	public void setFromtype(String fromtype) {
		this.fromtype = fromtype;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getOptimal() {
		return optimal;
	}

	public void setOptimal(String optimal) {
		this.optimal = optimal;
	}

	public String getPkdtlid() {
		return pkdtlid;
	}

	public void setPkdtlid(String pkdtlid) {
		this.pkdtlid = pkdtlid;
	}

	public String getMoneysum() {
		return moneysum;
	}

	public void setMoneysum(String moneysum) {
		this.moneysum = moneysum;
	}

	public String getPacketstp() {
		return packetstp;
	}

	public void setPacketstp(String packetstp) {
		this.packetstp = packetstp;
	}

	public String getFromtp() {
		return fromtp;
	}

	public void setFromtp(String fromtp) {
		this.fromtp = fromtp;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getPacketstime() {
		return packetstime;
	}

	public void setPacketstime(String packetstime) {
		this.packetstime = packetstime;
	}

	/**
	 * packetsstatus is declared further down, after this accessor. Java lets methods use a field
	 * declared later in the class.
	 */
	public String getPacketsstatus() {
		return packetsstatus;
	}

	public void setPacketsstatus(String packetsstatus) {
		this.packetsstatus = packetsstatus;
	}

	public String packetsstatus = null;

    public String getReceive_format() {
        return receive_format;
    }

    public void setReceive_format(String receive_format) {
        this.receive_format = receive_format;
    }

    public String getReceive_time() {
        return receive_time;
    }

    public void setReceive_time(String receive_time) {
        this.receive_time = receive_time;
    }

    /**
     * Prints avatar, nickname, userid, the amounts, content, ids, types, status, optimal, gender,
     * age and packetstime. It leaves out currTime, serverTime, msgId, statusDesc, fromUserid,
     * redpacketResult, errorMsg, scene_type, packet_format, bottom_desc, remark, is_following,
     * receive_time, receive_format, cash_reward_info and packetsstatus, so those never appear in
     * this output. status is an int but is printed inside quotes, for example status='0'.
     */
    @Override
	public String toString() {
		return "LiveRedPacket{" +
				"avatar='" + avatar + '\'' +
				", nickname='" + nickname + '\'' +
				", userid='" + userid + '\'' +
				", num='" + num + '\'' +
				", goldnum='" + goldnum + '\'' +
				", moneysum='" + moneysum + '\'' +
				", content='" + content + '\'' +
				", packetsid='" + packetsid + '\'' +
				", pkdtlid='" + pkdtlid + '\'' +
				", packetstype='" + packetstype + '\'' +
				", packetstp='" + packetstp + '\'' +
				", fromtype='" + fromtype + '\'' +
				", fromtp='" + fromtp + '\'' +
				", status='" + status + '\'' +
				", optimal='" + optimal + '\'' +
				", gender='" + gender + '\'' +
				", age='" + age + '\'' +
				", packetstime='" + packetstime + '\'' +
				'}';
	}
}
