/*
 * Holds a gift list response: the Gift entries, an md5 string, a banner, packet details and
 * several display settings. Only getLiveRoomGoldLimit derives a value; every other member reads or
 * writes a field unchanged.
 */
package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.Gift;
import com.dorrerel.tools.StringUtil;

import java.util.List;

public class GiftBean extends BaseBean {

    public String md5;
    public List<Gift> data;
    public String video_room_send_gold_still;
    public String show_hongbao;
    public BannerBean banner;
    public PacketInfoBean packet_info;
    public String window_type;
    /**
     * Unlike the other numeric-looking fields, time is an int, so it reads 0 when never set.
     */
    public int time;

    /**
     * Turns the String limit into an int through StringUtil.cInt with -1 as the fallback, so
     * callers must handle -1 before treating the result as an amount of gold.
     */
    public int getLiveRoomGoldLimit() {
        return StringUtil.cInt(video_room_send_gold_still, -1);// 如果服务器返回的字段不存在，返回-1
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public List<Gift> getData() {
        return data;
    }

    public void setData(List<Gift> data) {
        this.data = data;
    }

    public String getVideo_room_send_gold_still() {
        return video_room_send_gold_still;
    }

    public void setVideo_room_send_gold_still(String video_room_send_gold_still) {
        this.video_room_send_gold_still = video_room_send_gold_still;
    }

    public String getShow_hongbao() {
        return show_hongbao;
    }

    public void setShow_hongbao(String show_hongbao) {
        this.show_hongbao = show_hongbao;
    }

    public BannerBean getBanner() {
        return banner;
    }

    public void setBanner(BannerBean banner) {
        this.banner = banner;
    }

    public PacketInfoBean getPacket_info() {
        return packet_info;
    }

    public void setPacket_info(PacketInfoBean packet_info) {
        this.packet_info = packet_info;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getWindow_type() { return window_type;}

    public void setWindow_type(String window_type) { this.window_type = window_type;}
}
