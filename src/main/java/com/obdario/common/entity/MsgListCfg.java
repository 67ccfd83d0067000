/*
 * MsgListCfg collects the message-list and chat-screen settings into one object. It holds flat
 * string switches and text defaults, plus nested beans for header icons, gift long-press wording,
 * delete-message rules and a send-message dialog. Each instance field is public and also has a
 * plain getter and setter that read or assign it directly, so nothing here validates, parses or
 * converts a value. Fields with an initializer keep that value until a setter replaces it. Fields
 * without one stay null, so readers must null-check them.
 */
package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.model.bean.ChatAudioInfoBean;
import com.obdario.chat.model.bean.ChatAudioStyleBean;
import com.obdario.chat.model.bean.MessageKeywordConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Object-typed defaults such as chat_audio_info, clean_msg_conf and gift_long_press_info are
 * created in each new MsgListCfg, so two instances never share those objects unless a setter
 * passes the same one to both.
 */
public class MsgListCfg extends BaseBean  {

    /**
     * These lowercase string keys equal their own names in lower case. Compare them with equals
     * rather than ==, because strings that come from outside this class may be different instances
     * with the same text.
     */
    public static final String FANS = "fans";
    public static final String FRIEND = "friend";
    public static final String CHAT = "chat";
    public static final String FOCUS = "focus";
    public static final String INTIMACY = "intimacy";


    /**
     * Plain string with no default. It stays null until setAccost_type or a direct assignment
     * fills it.
     */
    public String accost_type;
    public String message_list_accost;
    public String accost_interval_time;
    public String accost_interval_tips;
    /**
     * Nested accost countdown settings. There is no default, so this is null when the value was
     * never supplied.
     */
    public AccostMessageInfoBean accost_countdown_conf;
    /**
     * Like the other switch strings here, it stores whatever text it is given, and no code in this
     * class compares it against a fixed set of values.
     */
    public String show_check_history_message;
    public String del_history_message_switch;
    public String chat_interact_point;
    /**
     * 消息列表右上角显示配置
     * 1表示不显示
     */
    public ShowIcon show_icon;
    /**
     * No default, so it is null when unset, whereas neighbouring switches such as
     * show_message_list_unread default to "1".
     */
    public String show_sort_button;
    public String show_location;
    /**
     * 聊天底部输入框文案
     */
    public String chat_input_default_text;
    /**
     * Defaults to "1". getChat_input_adpter and setChat_input_adpter use the same spelling, so a
     * rename has to change all three together.
     */
    public String chat_input_adpter = "1";
    /**
     * 真心话显示配置
     */
    public String chat_truth_show = "1";
    /**
     * The default title and the subtitle below stay in place only until a setter runs. Passing
     * null to setChat_truth_title replaces the default with null rather than falling back to it.
     */
    public String chat_truth_title = "随机趣味问题";
    /**
     * Default subtitle text that pairs with chat_truth_title. Like that field, it is overwritten
     * by whatever the setter receives.
     */
    public String chat_truth_sub_title = "点击发送会向对方发一个随机趣味问题，对方会如实回答的哦~";

    /**
     * 发送图片，视频拦截提醒语句
     */
    public String chat_photo_video_intercept_friendly;

    /**
     * Dialog settings used alongside chat_photo_video_intercept_friendly. It has no default and is
     * null when never set.
     */
    public DialogButton chat_photo_video_intercept_dialog;
    /**
     * 聊天界面唯一语音入口配置
     */
    public ChatAudioInfoBean chat_audio_info = new ChatAudioInfoBean();
    /**
     * 消息列表右下角显示配置
     * 1表示不显示
     */
    public String show_message_list_unread = "1";
    /**
     * Colour kept as text in the "#" plus six hex digits form, for example "#969BA7". Nothing in
     * this class parses it, so a malformed value only fails wherever it is later parsed.
     */
    public String show_message_list_unread_color = "#969BA7";
    /**
     * 聊天界面右上角显示配置
     */
    public String show_chat_unread = "1";
    /**
     * Same colour-text form as show_message_list_unread_color, with a different default,
     * "#6F8AF3".
     */
    public String show_chat_unread_color = "#6F8AF3";
    /**
     * 配置:1-显示;2-不显示
     */

    public String chat_read_dot = "1";

    /**
     * Unlike MessageDialogInfo.scene_list, this list has no empty default, so callers must handle
     * null before iterating.
     */
    public List<String> set_remark_scene;
    /**
     * 清理消息列表配置
     */
    public ClearMessageListBean clean_msg_conf = new ClearMessageListBean();

    /**
     * Reuses the ButtonConfBean shape (button list, title, desc) directly, without the
     * DeleteMessageListConf wrapper that carries show_button and the other flags.
     */
    public DeleteMessageListConf.ButtonConfBean delete_message_style_conf;

    /**
     * 是否显示亲密度    1-显示   2-不显示
     */
    public String show_gift_intimacy = "1";
    /**
     * 自定义亲密度文案
     */
    public String gift_text = "+{text}亲密度";
    /**
     * 亲密度聊天气泡
     */
    public ChatAudioStyleBean intimacy_chat_bubble;
    /**
     * delete_message_list_conf : {"button_conf":{"button":[{"text":"已删除%d条消息"}],"title":"确认删除符合条件的信息？","desc":"删除后不可恢复，请谨慎操作"},"show_button":"0"}
     */
    public MsgListCfg.DeleteMessageListConf delete_message_list_conf;
    /**
     * batch_delete_message_list_conf : {"show_button":"1"}
     */
    public MsgListCfg.DeleteMessageListConf batch_delete_message_list_conf;

    /**
     * 礼物长按半透明弹窗配置
     */
    public GiftLongPressInfo gift_long_press_info = new GiftLongPressInfo();
    
    /**
     * Carried as a single string, not a nested bean like the other *_conf fields. It is null when
     * unset.
     */
    public String remove_fan_conf;
    /**
     * 发送文字弹框提示配置
     */
    public MessageDialogInfo send_message_info_dialog;
    /**
     * 礼物特效气泡配置
     */
    public MessageKeywordConfig msg_anim_config;

    /**
     * Returns the stored reference as is, which may be null.
     */
    public String getAccost_type() {
        return accost_type;
    }

    public void setAccost_type(String accost_type) {
        this.accost_type = accost_type;
    }

    public String getChat_input_default_text() {
        return chat_input_default_text;
    }

    public void setChat_input_default_text(String chat_input_default_text) {
        this.chat_input_default_text = chat_input_default_text;
    }

    public String getChat_input_adpter() {
        return chat_input_adpter;
    }

    public void setChat_input_adpter(String chat_input_adpter) {
        this.chat_input_adpter = chat_input_adpter;
    }

    public String getChat_truth_show() {
        return chat_truth_show;
    }

    public void setChat_truth_show(String chat_truth_show) {
        this.chat_truth_show = chat_truth_show;
    }

    public String getShow_location() {
        return show_location;
    }

    public void setShow_location(String show_location) {
        this.show_location = show_location;
    }

    public ChatAudioInfoBean getChat_audio_info() {
        return chat_audio_info;
    }

    /**
     * Passing null replaces the default ChatAudioInfoBean created at construction, and
     * getChat_audio_info then returns null.
     */
    public void setChat_audio_info(ChatAudioInfoBean chat_audio_info) {
        this.chat_audio_info = chat_audio_info;
    }

    public String getShow_message_list_unread() {
        return show_message_list_unread;
    }

    public void setShow_message_list_unread(String show_message_list_unread) {
        this.show_message_list_unread = show_message_list_unread;
    }

    public String getShow_message_list_unread_color() {
        return show_message_list_unread_color;
    }

    public void setShow_message_list_unread_color(String show_message_list_unread_color) {
        this.show_message_list_unread_color = show_message_list_unread_color;
    }

    public String getShow_chat_unread() {
        return show_chat_unread;
    }

    public void setShow_chat_unread(String show_chat_unread) {
        this.show_chat_unread = show_chat_unread;
    }

    public String getShow_chat_unread_color() {
        return show_chat_unread_color;
    }

    public void setShow_chat_unread_color(String show_chat_unread_color) {
        this.show_chat_unread_color = show_chat_unread_color;
    }

    public String getChat_read_dot() {
        return chat_read_dot;
    }

    public void setChat_read_dot(String chat_read_dot) {
        this.chat_read_dot = chat_read_dot;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes the caller makes to
     * that list show through this config.
     */
    public void setSet_remark_scene(List<String> set_remark_scene) {
        this.set_remark_scene = set_remark_scene;
    }

    /**
     * Returns the same list object held in the field, so callers that add or remove items change
     * this config's state.
     */
    public List<String> getSet_remark_scene(){
        return set_remark_scene;
    }
    
    public MessageKeywordConfig getMsg_anim_config() {
        return msg_anim_config;
    }

    public void setMsg_anim_config(MessageKeywordConfig msg_anim_config) {
        this.msg_anim_config = msg_anim_config;
    }

    public ClearMessageListBean getClean_msg_conf() {
        return clean_msg_conf;
    }

    /**
     * Replaces the default ClearMessageListBean. Passing null leaves getClean_msg_conf returning
     * null from then on.
     */
    public void setClean_msg_conf(ClearMessageListBean clean_msg_conf) {
        this.clean_msg_conf = clean_msg_conf;
    }

    public String getShow_gift_intimacy() {
        return show_gift_intimacy;
    }

    public void setShow_gift_intimacy(String show_gift_intimacy) {
        this.show_gift_intimacy = show_gift_intimacy;
    }

    /**
     * The default "+{text}亲密度" is returned with the {text} placeholder still in it; any
     * substitution is the reader's job.
     */
    public String getGift_text() {
        return gift_text;
    }

    public void setGift_text(String gift_text) {
        this.gift_text = gift_text;
    }

    public ChatAudioStyleBean getIntimacy_chat_bubble() {
        return intimacy_chat_bubble;
    }

    public void setIntimacy_chat_bubble(ChatAudioStyleBean intimacy_chat_bubble) {
        this.intimacy_chat_bubble = intimacy_chat_bubble;
    }

    /**
     * This getter and getBatch_delete_message_list_conf return two independent instances of the
     * same DeleteMessageListConf type. Either can be null while the other is set.
     */
    public MsgListCfg.DeleteMessageListConf getDelete_message_list_conf() {
        return delete_message_list_conf;
    }

    public void setDelete_message_list_conf(MsgListCfg.DeleteMessageListConf delete_message_list_conf) {
        this.delete_message_list_conf = delete_message_list_conf;
    }

    public MsgListCfg.DeleteMessageListConf getBatch_delete_message_list_conf() {
        return batch_delete_message_list_conf;
    }

    public void setBatch_delete_message_list_conf(MsgListCfg.DeleteMessageListConf batch_delete_message_list_conf) {
        this.batch_delete_message_list_conf = batch_delete_message_list_conf;
    }

    public GiftLongPressInfo getGift_long_press_info() {
        return gift_long_press_info;
    }

    /**
     * Passing null drops the fully defaulted GiftLongPressInfo built at construction, and
     * getGift_long_press_info then returns null.
     */
    public void setGift_long_press_info(GiftLongPressInfo gift_long_press_info) {
        this.gift_long_press_info = gift_long_press_info;
    }

    public String getShow_sort_button() {
        return show_sort_button;
    }

    public void setShow_sort_button(String show_sort_button) {
        this.show_sort_button = show_sort_button;
    }

    public ShowIcon getShow_icon() {
        return show_icon;
    }

    public void setShow_icon(ShowIcon show_icon) {
        this.show_icon = show_icon;
    }

    public String getMessage_list_accost() {
        return message_list_accost;
    }

    public void setMessage_list_accost(String message_list_accost) {
        this.message_list_accost = message_list_accost;
    }

    public String getChat_truth_title() {
        return chat_truth_title;
    }

    /**
     * Assigns directly like every setter here. It has no fallback to the default title for null or
     * empty input.
     */
    public void setChat_truth_title(String chat_truth_title) {
        this.chat_truth_title = chat_truth_title;

    }

    public String getChat_truth_sub_title() {
        return chat_truth_sub_title;
    }

    public void setChat_truth_sub_title(String chat_truth_sub_title) {
        this.chat_truth_sub_title = chat_truth_sub_title;
    }

    public DialogButton getChat_photo_video_intercept_dialog() {
        return chat_photo_video_intercept_dialog;
    }

    public void setChat_photo_video_intercept_dialog(DialogButton chat_photo_video_intercept_dialog) {
        this.chat_photo_video_intercept_dialog = chat_photo_video_intercept_dialog;
    }

    public String getChat_photo_video_intercept_friendly() {
        return chat_photo_video_intercept_friendly;
    }

    public void setChat_photo_video_intercept_friendly(String chat_photo_video_intercept_friendly) {
        this.chat_photo_video_intercept_friendly = chat_photo_video_intercept_friendly;
    }

    public String getAccost_interval_time() {
        return accost_interval_time;
    }

    public void setAccost_interval_time(String accost_interval_time) {
        this.accost_interval_time = accost_interval_time;
    }

    public String getAccost_interval_tips() {
        return accost_interval_tips;
    }

    public void setAccost_interval_tips(String accost_interval_tips) {
        this.accost_interval_tips = accost_interval_tips;
    }

    public String getShow_check_history_message() {
        return show_check_history_message;
    }

    public void setShow_check_history_message(String show_check_history_message) {
        this.show_check_history_message = show_check_history_message;
    }

    public String getDel_history_message_switch() {
        return del_history_message_switch;
    }

    public void setDel_history_message_switch(String del_history_message_switch) {
        this.del_history_message_switch = del_history_message_switch;
    }

    public String getChat_interact_point() {
        return chat_interact_point;
    }

    public void setChat_interact_point(String chat_interact_point) {
        this.chat_interact_point = chat_interact_point;
    }

    public String getRemove_fan_conf() {
        return remove_fan_conf;
    }

    public void setRemove_fan_conf(String remove_fan_conf) {
        this.remove_fan_conf = remove_fan_conf;
    }

    public AccostMessageInfoBean getAccost_countdown_conf() {
        return accost_countdown_conf;
    }

    public void setAccost_countdown_conf(AccostMessageInfoBean accost_countdown_conf) {
        this.accost_countdown_conf = accost_countdown_conf;
    }

    /**
     * Returns only the button, title and desc configuration, with no show_button flag attached.
     */
    public DeleteMessageListConf.ButtonConfBean getDelete_message_style_conf() {
        return delete_message_style_conf;
    }

    public void setDelete_message_style_conf(DeleteMessageListConf.ButtonConfBean delete_message_style_conf) {
        this.delete_message_style_conf = delete_message_style_conf;
    }

    /**
     * Null unless set, so reading getIs_show or getScene_list on the result needs a null check
     * first.
     */
    public MessageDialogInfo getSend_message_info_dialog() {
        return send_message_info_dialog;
    }

    public void setSend_message_info_dialog(MessageDialogInfo send_message_info_dialog) {
        this.send_message_info_dialog = send_message_info_dialog;
    }

    /**
     * Visibility switches for the icons shown next to each entry. Every field is a string with no
     * default, so a fresh ShowIcon has all nulls; the sample comment shows the "0" and "1" values
     * they typically carry.
     */
    public static class ShowIcon implements Serializable {

        /**
         * mingren : 0
         * car_icon : 0
         * accost : 0
         * avatar_verify_icon : 0
         * truenameverify_icon : 0
         * friend_icon : 0
         * hollow_icon : 1
         * nobility_icon : 1
         * nobility : 1
         */
        /**
         * nickname_red : 1
         */
        /**
         * 是否显示名人图标
         */
        public String mingren;
        /**
         * Plain icon switch, read and written only through its getter and setter or by direct
         * field access.
         */
        public String car_icon;
        /**
         * 是否显示搭讪标签
         */
        public String accost;
        /**
         * 是否显示头像认证
         */
        public String avatar_verify_icon;
        /**
         * 是否显示真实姓名认证
         */
        public String truenameverify_icon;
        /**
         * 是否显示亲密好友
         */
        public String friend_icon;
        /**
         * 是否显示空心
         */
        public String hollow_icon;
        /**
         * 贵族昵称图标
         */
        public String nobility_icon;
        /**
         * 贵族昵称
         */
        public String nobility;
        /**
         * 获取会员昵称是否显示红色配置
         */
        public String nickname_red;

        /**
         * Like every accessor in ShowIcon, this returns the field directly, with null meaning the
         * value was never supplied.
         */
        public String getMingren() {
            return mingren;
        }

        public void setMingren(String mingren) {
            this.mingren = mingren;
        }

        public String getCar_icon() {
            return car_icon;
        }

        public void setCar_icon(String car_icon) {
            this.car_icon = car_icon;
        }

        public String getAccost() {
            return accost;
        }

        public void setAccost(String accost) {
            this.accost = accost;
        }

        public String getAvatar_verify_icon() {
            return avatar_verify_icon;
        }

        public void setAvatar_verify_icon(String avatar_verify_icon) {
            this.avatar_verify_icon = avatar_verify_icon;
        }

        public String getTruenameverify_icon() {
            return truenameverify_icon;
        }

        public void setTruenameverify_icon(String truenameverify_icon) {
            this.truenameverify_icon = truenameverify_icon;
        }

        public String getFriend_icon() {
            return friend_icon;
        }

        public void setFriend_icon(String friend_icon) {
            this.friend_icon = friend_icon;
        }

        public String getHollow_icon() {
            return hollow_icon;
        }

        public void setHollow_icon(String hollow_icon) {
            this.hollow_icon = hollow_icon;
        }

        public String getNobility_icon() {
            return nobility_icon;
        }

        public void setNobility_icon(String nobility_icon) {
            this.nobility_icon = nobility_icon;
        }

        public String getNobility() {
            return nobility;
        }

        public void setNobility(String nobility) {
            this.nobility = nobility;
        }

        public String getNickname_red() {
            return nickname_red;
        }

        /**
         * Stores the nickname colour switch as given, and nothing here maps it to a boolean.
         */
        public void setNickname_red(String nickname_red) {
            this.nickname_red = nickname_red;
        }
    }
    /**
     * Every field has a default, so a fresh instance can be used without being filled in first.
     * long_press_text carries a {text} placeholder after an embedded newline, and guide_press_text
     * splits its sentence with a newline.
     */
    public static class GiftLongPressInfo implements Serializable {
        /**
         * Switch string defaulting to "1", as use_long_press does, so both default to on unless a
         * setter replaces them.
         */
        public String show_guide_pop = "1";
        public String long_press_text = "向对方求礼物\n“{text}”";
        public String long_press_bnt_text = "求礼物";
        public String guide_press_text = "长按礼物，可向对\n方求取该礼物";
        public String send_msg_text = "送给TA";
        public String receiver_msg_text = "送给你";
        public String use_long_press = "1";

        public String getShow_guide_pop() {
            return show_guide_pop;
        }

        public void setShow_guide_pop(String show_guide_pop) {
            this.show_guide_pop = show_guide_pop;
        }

        /**
         * The default text is returned with the {text} placeholder unfilled and the newline in
         * place.
         */
        public String getLong_press_text() {
            return long_press_text;
        }

        public void setLong_press_text(String long_press_text) {
            this.long_press_text = long_press_text;
        }

        public String getLong_press_bnt_text() {
            return long_press_bnt_text;
        }

        public void setLong_press_bnt_text(String long_press_bnt_text) {
            this.long_press_bnt_text = long_press_bnt_text;
        }

        public String getGuide_press_text() {
            return guide_press_text;
        }

        public void setGuide_press_text(String guide_press_text) {
            this.guide_press_text = guide_press_text;
        }

        public String getSend_msg_text() {
            return send_msg_text;
        }

        public void setSend_msg_text(String send_msg_text) {
            this.send_msg_text = send_msg_text;
        }

        public String getReceiver_msg_text() {
            return receiver_msg_text;
        }

        public void setReceiver_msg_text(String receiver_msg_text) {
            this.receiver_msg_text = receiver_msg_text;
        }

        public String getUse_long_press() {
            return use_long_press;
        }

        public void setUse_long_press(String use_long_press) {
            this.use_long_press = use_long_press;
        }
    }

    /**
     * Shared by delete_message_list_conf and batch_delete_message_list_conf. None of its fields
     * has a default, so a flag that was never supplied reads as null, not "0".
     */
    public static class DeleteMessageListConf implements Serializable {
        /**
         * button_conf : {"button":[{"text":"已删除%d条消息"}],"title":"确认删除符合条件的信息？","desc":"删除后不可恢复，请谨慎操作"}
         * show_button : 0
         */

        public MsgListCfg.DeleteMessageListConf.ButtonConfBean button_conf;
        /**
         * Sample comments show "0" for the single-delete config and "1" for the batch one. The
         * value is stored as text and never compared here.
         */
        public String show_button;
        /**
         * Plain label text with no default, null when unset.
         */
        public String option_text;

        public String getOption_text() {
            return option_text;
        }

        public void setOption_text(String option_text) {
            this.option_text = option_text;
        }

        /**
         * delete_local is declared below this accessor, which Java allows for instance fields, so
         * moving the declaration changes nothing.
         */
        public String getDelete_local() {
            return delete_local;
        }

        public void setDelete_local(String delete_local) {
            this.delete_local = delete_local;
        }

        /**
         * 标识该删除是否执行本地清理接口
         * 1 需要清理
         * 2或者不返回该字段表示不需要清理
         */
        public String delete_local;
        /**
         * 距离该消息的时间小于该时间段内不能删除
         */
        public String before_time;
        /**
         * 取值0-100之间    表示可删除的亲密度上限
         */
        public String intimacy;

        public ButtonConfBean getButton_conf() {
            return button_conf;
        }

        public void setButton_conf(ButtonConfBean button_conf) {
            this.button_conf = button_conf;
        }

        public String getShow_button() {
            return show_button;
        }

        public void setShow_button(String show_button) {
            this.show_button = show_button;
        }

        /**
         * Kept as text. Any time arithmetic needs the caller to parse it, and a null or
         * non-numeric value is passed through untouched.
         */
        public String getBefore_time() {
            return before_time;
        }

        public void setBefore_time(String before_time) {
            this.before_time = before_time;
        }

        /**
         * The documented range of 0 to 100 is not enforced here. Any string, including null or
         * "150", is returned as stored.
         */
        public String getIntimacy() {
            return intimacy;
        }

        public void setIntimacy(String intimacy) {
            this.intimacy = intimacy;
        }

        /**
         * Text for a delete confirmation: a title, a description and a list of buttons. The sample
         * button text has a %d slot; for instance String.format with the count 3 would give
         * "已删除3条消息".
         */
        public static class ButtonConfBean implements Serializable {
            /**
             * button : [{"text":"已删除%d条消息"}]
             * title : 确认删除符合条件的信息？
             * desc : 删除后不可恢复，请谨慎操作
             */

            public List<MsgListCfg.DeleteMessageListConf.ButtonConfBean.ButtonBean> button;
            public String title;
            public String desc;

            /**
             * Returns the stored list itself, which is null when never set and may also be empty.
             */
            public List<MsgListCfg.DeleteMessageListConf.ButtonConfBean.ButtonBean> getButton() {
                return button;
            }

            public void setButton(List<MsgListCfg.DeleteMessageListConf.ButtonConfBean.ButtonBean> button) {
                this.button = button;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            /**
             * Wraps one button label. The label may hold a format slot such as %d, as in the
             * sample.
             */
            public static class ButtonBean implements Serializable {
                /**
                 * text : 已删除%d条消息
                 */

                public String text;

                /**
                 * Returns the raw label, leaving any %d slot unformatted.
                 */
                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }
            }
        }
    }

    /**
     * is_show defaults to "0", meaning closed per its comment. scene_list starts as an empty
     * ArrayList, so it can be iterated without a null check until setScene_list(null) is called;
     * scene_dialog has no default.
     */
    public static class MessageDialogInfo implements Serializable {
        /**
         * 0：关闭     1：开启
         */
        public String is_show = "0";
        /**
         * 场景值列表  开启之后，通过列表来判断是否显示弹框
         */
        public List<String> scene_list = new ArrayList<>();
        /**
         * 弹框内容配置
         */
        public DialogButton scene_dialog;
        /**
         * Returns the raw switch string. Only the value "1" is documented as turning the dialog
         * on.
         */
        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public List<String> getScene_list() {
            return scene_list;
        }

        /**
         * Stores the given list reference. Passing null removes the empty-list default that
         * callers might rely on.
         */
        public void setScene_list(List<String> scene_list) {
            this.scene_list = scene_list;
        }

        /**
         * Null unless set, even when is_show is "1".
         */
        public DialogButton getScene_dialog() {
            return scene_dialog;
        }

        public void setScene_dialog(DialogButton scene_dialog) {
            this.scene_dialog = scene_dialog;
        }
    }
}
