/*
 * Holds one recommended live stream: cover picture, play address, status, room, audience count,
 * host and play modes. All nine values are Strings that start as null and are read and written
 * through plain accessors. toString prints them in declaration order.
 */
package com.obdario.live.entity;

import java.io.Serializable;

/**
 * @Description: 来自网络的推荐视频直播地址实体类
 */

public class LiveRecommend implements Serializable{

    /**
     * 0    pic     True 图片地址
     * 1    playaddr    True 播放地址
     * 2    status  True 1，2（正在直播）  3（回放）
     * 3    roomid  True 房间号
     * 4    usernum True 房间人数
     * 5    userid  True 用户ID
     * 6    nickname    True  昵称
     * 7    live_model  True 0：单人  1：多人
     * 8    pull_method True 0：cdn  1：cppull
     */
	public String pic = null;
    public String playaddr = null;
    /**
     * status, live_model and pull_method hold the codes listed above as text. The class tests none
     * of them, so any other value is kept as is.
     */
    public String status = null;
    public String roomid = null;
    public String usernum = null;
    public String userid = null;
    public String nickname = null;
    public String live_model = null;
    public String pull_method = null;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPlayaddr() {
        return playaddr;
    }

    public void setPlayaddr(String playaddr) {
        this.playaddr = playaddr;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getUsernum() {
        return usernum;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLive_model() {
        return live_model;
    }

    public void setLive_model(String live_model) {
        this.live_model = live_model;
    }

    public String getPull_method() {
        return pull_method;
    }

    public void setPull_method(String pull_method) {
        this.pull_method = pull_method;
    }

    /**
     * Appends each field as name='value' inside LiveRecommend{...}. StringBuilder.append writes a
     * null String as the text null, so with only roomid set to 12 the output begins
     * LiveRecommend{pic='null', playaddr='null', status='null', roomid='12'.
     */
    @Override
    public String toString() {

    	StringBuilder builder = new StringBuilder();
    	builder.append("LiveRecommend");
    	builder.append("{");
		builder.append("pic='");
		builder.append(pic);
		builder.append('\'');
		builder.append(", playaddr='");
		builder.append(playaddr);
		builder.append('\'');
		builder.append(", status='");
		builder.append(status);
		builder.append('\'');
		builder.append(", roomid='");
		builder.append(roomid);
		builder.append('\'');
		builder.append(", usernum='");
		builder.append(usernum);
		builder.append('\'');
		builder.append(", userid='");
		builder.append(userid);
		builder.append('\'');
		builder.append(", nickname='");
		builder.append(nickname);
		builder.append('\'');
		builder.append(", live_model='");
		builder.append(live_model);
		builder.append('\'');
		builder.append(", pull_method='");
		builder.append(pull_method);
		builder.append('\'');
		// The closing brace is appended as a char, like the quote marks, before the builder is
		// turned into the result.
		builder.append('}');
		return builder.toString();
    }
}
