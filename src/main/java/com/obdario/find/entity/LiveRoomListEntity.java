/*
 * Model for a room list response: it extends BaseBean and adds a DataBean payload and a LiveConfig
 * named plms. DataBean gathers the card list of LiveRoomListBean, the empty-state icon and text,
 * an optional recommended-room pop-up and the idol room card. It also holds string flags, a
 * FloatTipsBean for red packet tips, and two static nested types for the create-room hint and
 * pop-up. The classes have only getters and setters, so any field stays null until it is set.
 */
package com.obdario.find.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.RecommendVideoRoomBean;
import com.obdario.live.streaming.entity.LiveConfig;

import java.io.Serializable;
import java.util.List;

public class LiveRoomListEntity extends BaseBean {

    /**
     * Null until set, so code reading getData().getList() needs the payload present first.
     */
    public DataBean data;
    /**
     * Held beside DataBean rather than inside it. The setter names its argument mPlms but only
     * stores it.
     */
    public LiveConfig plms;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public LiveConfig getPlms() {
        return plms;
    }

    public void setPlms(LiveConfig mPlms) {
        this.plms = mPlms;
    }

    /**
     * Static nested, so it can be created and serialized without an enclosing LiveRoomListEntity.
     * Because it implements Serializable, every object it holds must also be serializable for Java
     * serialization to succeed.
     */
    public static class DataBean implements Serializable{

        public RecommendVideoRoomBean recommend_pop;
        /**
         * May be null or empty; setList keeps the caller's list rather than a copy.
         */
        public List<LiveRoomListBean> list;//卡片列表
        public String empty_icon;//直播列表的图标
        public String empty_tips;//空态文案

        /**
         * 偶像猫房间
         */
        public LiveIdolRoomBean idol_room;

        /**
         * 飘屏
         */
        public String show_follow_red;

        /**
         * 是否显示开火箭
         */
        public String show_packets;

        /**
         * 红包
         */
        public FloatTipsBean redpacket_tips;

        /**
         * 创建房间的蒙层提示
         */
        public CreateRoomBean create_room;

        /**
         * 创建房间弹框需要的数据
         */
        public CreatePopupBean create_popup;

        public RecommendVideoRoomBean getRecommend_pop() {
            return recommend_pop;
        }

        public void setRecommend_pop(RecommendVideoRoomBean recommendPop) {
            this.recommend_pop = recommendPop;
        }

        public List<LiveRoomListBean> getList() {
            return list;
        }

        public void setList(List<LiveRoomListBean> list) {
            this.list = list;
        }

        public String getEmpty_icon() {
            return empty_icon;
        }

        public void setEmpty_icon(String empty_icon) {
            this.empty_icon = empty_icon;
        }

        public String getEmpty_tips() {
            return empty_tips;
        }

        public void setEmpty_tips(String empty_tips) {
            this.empty_tips = empty_tips;
        }

        /**
         * Returns a LiveIdolRoomBean, which carries all LiveRoomListBean card fields plus the idol
         * extras, so card code can also treat it as a LiveRoomListBean.
         */
        public LiveIdolRoomBean getIdol_room() {
            return idol_room;
        }

        public void setIdol_room(LiveIdolRoomBean idol_room) {
            this.idol_room = idol_room;
        }

        /**
         * Flags such as show_follow_red and show_packets are strings, so callers compare their
         * text instead of reading a boolean.
         */
        public String getShow_follow_red() {
            return show_follow_red;
        }

        public void setShow_follow_red(String show_follow_red) {
            this.show_follow_red = show_follow_red;
        }

        public String getShow_packets() {
            return show_packets;
        }

        public void setShow_packets(String show_packets) {
            this.show_packets = show_packets;
        }

        public FloatTipsBean getRedpacket_tips() {
            return redpacket_tips;
        }

        public void setRedpacket_tips(FloatTipsBean redpacket_tips) {
            this.redpacket_tips = redpacket_tips;
        }

        public CreateRoomBean getCreate_room() {
            return create_room;
        }

        public void setCreate_room(CreateRoomBean create_room) {
            this.create_room = create_room;
        }

        public CreatePopupBean getCreate_popup() {
            return create_popup;
        }

        public void setCreate_popup(CreatePopupBean create_popup) {
            this.create_popup = create_popup;
        }
    }

    /**
     * Static nested like DataBean, so DataBean can hold one without an outer LiveRoomListEntity.
     */
    public static class CreateRoomBean implements Serializable{

        public String create_tag;
        public String create_icon;
        /**
         * A String here, while LiveListEntity declares live_model as an int, so comparing values
         * from the two classes needs a conversion.
         */
        public String live_model;

        public String getCreate_tag() {
            return create_tag;
        }

        public void setCreate_tag(String create_tag) {
            this.create_tag = create_tag;
        }

        public String getCreate_icon() {
            return create_icon;
        }

        public void setCreate_icon(String create_icon) {
            this.create_icon = create_icon;
        }

        public String getLive_model() {
            return live_model;
        }

        public void setLive_model(String live_model) {
            this.live_model = live_model;
        }
    }

    /**
     * Title, body and button label texts for the pop-up, held as plain strings with no defaults.
     */
    public static class CreatePopupBean implements Serializable {

        public String title;
        public String content;
        public String button_text;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getButton_text() {
            return button_text;
        }

        public void setButton_text(String button_text) {
            this.button_text = button_text;
        }
    }
}
