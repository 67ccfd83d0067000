/*
 * Holds the personal-information configuration as plain data. The outer bean wraps one
 * UserExtConfData in its data field, and that class groups verification strings, option lists for
 * profile fields, popup texts, reward texts and per-interest selection limits. The code shown in
 * each class only stores values: each getter returns its field as is and each setter overwrites
 * it, with no checks, copies or defaults. Unset reference fields therefore stay null and unset
 * ints stay 0. The nested classes are static, so they hold no hidden reference to an outer
 * instance, and each implements Serializable so it can travel inside a serialized UserExtConfBean.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.CommonDialogButton;
import com.obdario.chat.entity.DialogButton;
import com.obdario.nearby.model.bean.KXQUserInfoPerfectBean;

import java.io.Serializable;
import java.util.List;

/**
 * 个人信息配置
 *
 */
public class UserExtConfBean extends CommonTagBean implements Serializable {

    /**
     * Single payload slot of this bean; it is null until setData or a direct assignment fills it,
     * so every reader of getData has to allow for null before touching the nested fields.
     */
    public UserExtConfData data;

    /**
     * 已婚状态
     */
    public final static String MARITAL_STATE_MARRIED = "已婚";

    // 获取
    public UserExtConfData getData() {
        return this.data;
    }

    // 设置
    public void setData(UserExtConfData data) {
        this.data = data;
    }

    /**
     * Static nested holder for all configuration values; its fields are public, so reading a field
     * directly and calling its getter give the same result, because none of the accessors does
     * anything but read or write that one field.
     */
    public static class UserExtConfData implements Serializable {
        /**
         * The verification values are kept as raw strings and nothing here parses or validates
         * them, so a caller that tests a state must compare the exact text with equals, and must
         * handle null when the value was never set.
         */
        public String real_verify;
        public String avatar_verify;
        public String avatar_verify_status;
        /**
         * qr_code and signsound_checking_notice are plain text; setQr_code sits up here while
         * getQr_code is declared near the end of the class, and both touch only this field.
         */
        public String qr_code;
        public String signsound_checking_notice;

        public String getSignsound_checking_notice() {
            return signsound_checking_notice;
        }

        public void setSignsound_checking_notice(String signsound_checking_notice) {
            this.signsound_checking_notice = signsound_checking_notice;
        }

        public void setQr_code(String qr_code) {
            this.qr_code = qr_code;
        }

        /**
         * skip is a String rather than a boolean, so any text that was stored comes back unchanged
         * from getSkip and its meaning is up to the caller.
         */
        public String skip;
        /**
         * skip_popup, retain_popup_info, title_content and sign_title_content all use the
         * RetainPopupInfo shape of a title, subtitle, icon and two button texts, so one piece of
         * display code can fill any of them; each is set on its own and may be null while the
         * others are filled.
         */
        public RetainPopupInfo skip_popup;
        public RetainPopupInfo retain_popup_info;
        /**
         * reward_list holds one text per profile section (see RewardList), while reward_desc is a
         * separate list of KXQUserInfoPerfectBean entries; no code here links the two or keeps
         * them consistent.
         */
        public RewardList reward_list;
        public List<KXQUserInfoPerfectBean> reward_desc;

        /**
         * Kept as a String, so no numeric range is enforced; a caller that needs a number must
         * parse it and handle both null and a NumberFormatException.
         */
        public String proportion;
        /**
         * title提示语配置
         */
        public RetainPopupInfo title_content;
        /**
         * 签约弹窗title提示语配置
         */
        public RetainPopupInfo sign_title_content;

        /**
         * 个人信息配置页，生日点击弹窗配置
         */
        public CommonDialogButton basic_birthday_popup;

        public RewardList getReward_list() {
            return reward_list;
        }

        public String getProportion() {
            return proportion;
        }

        public void setProportion(String proportion) {
            this.proportion = proportion;
        }

        public RetainPopupInfo getTitle_content() {
            return title_content;
        }

        public void setTitle_content(RetainPopupInfo title_content) {
            this.title_content = title_content;
        }

        public void setReward_list(RewardList reward_list) {
            this.reward_list = reward_list;
        }

        public List<KXQUserInfoPerfectBean> getReward_desc() {
            return reward_desc;
        }

        public void setReward_desc(List<KXQUserInfoPerfectBean> reward_desc) {
            this.reward_desc = reward_desc;
        }

        public RetainPopupInfo getSkip_popup() {
            return skip_popup;
        }

        public void setSkip_popup(RetainPopupInfo skip_popup) {
            this.skip_popup = skip_popup;
        }

        public String getSkip() {
            return skip;
        }

        public void setSkip(String skip) {
            this.skip = skip;
        }

        public RetainPopupInfo getRetain_popup_info() {
            return retain_popup_info;
        }

        public void setRetain_popup_info(RetainPopupInfo retain_popup_info) {
            this.retain_popup_info = retain_popup_info;
        }

        /**
         * Reads improve_data, which is declared just below these accessors; Java resolves fields
         * anywhere in the class body, so the order has no effect.
         */
        public String getImprove_data() {
            return improve_data;
        }

        public void setImprove_data(String improve_data) {
            this.improve_data = improve_data;
        }

        public String improve_data;

        /**
         * edit_conf holds one String each for education, ext_car, ext_house and ext_university;
         * its ext_car and ext_house share names with the List fields declared below but are
         * separate values of another type.
         */
        public EditConf edit_conf;

        /**
         * Despite the name this is a List, not a Map: entries keep the order they were stored in,
         * duplicate keys are possible, and finding a key means scanning the list from the start.
         */
        public List<TypeKeyBean> basic_key_map;

        public String show_style;

        /**
         * job and the ext_ and marriage_ string lists below are plain option lists; each is null
         * until set, which callers must tell apart from an empty list.
         */
        public List<String> job;

        public List<String> ext_living;
        public List<String> ext_car;
        public List<String> ext_house;

        /**
         * ext_tags and the interest fields below each carry their own option list with
         * max_select_count and max_custom_length, so limits can differ from one category to the
         * next.
         */
        public ConfData ext_tags;


        /**
         * item_list and show_item_list are two independent SelectItem lists; nothing here keeps
         * them in step, so filling one does not fill the other.
         */
        public List<SelectItem> item_list;


        //生活趣味
        public ConfData ext_book;
        public ConfData ext_movie;
        public ConfData ext_tour;
        public ConfData ext_music;
        public ConfData ext_sport;
        public ConfData ext_food;


        /**
         * marital_dialog uses the chat package's DialogButton, whereas basic_birthday_popup uses
         * CommonDialogButton; the two fields are different types and cannot hold each other's
         * value.
         */
        public DialogButton marital_dialog;

        public List<String> ext_income;


        /**
         * basic_conf is a list of UserBaseInfoBean entries kept apart from basic_key_map; no code
         * here matches one list against the other.
         */
        public List<UserBaseInfoBean> basic_conf;

        public List<SelectItem> show_item_list;
        public List<String> ext_weight;

        public List<String> marriage_education;
        public List<String> ext_charm_part;
        public List<String> marriage_income;
        public List<String> ext_premarital_cohabitation;
        public List<String> ext_children;
        public List<String> ext_appointment;
        public List<String> ext_marriage;
        public List<String> ext_marital;
        public List<String> ext_shape;

        /**
         * ext_drink, ext_smoke and ext_cookie follow the same pattern as the lists above: a bare
         * List<String> with a matching getter and setter and no default.
         */
        public List<String> ext_drink;
        public List<String> ext_smoke;
        public List<String> ext_cookie;

        public String getAvatar_verify() {
            return avatar_verify;
        }

        public void setAvatar_verify(String avatar_verify) {
            this.avatar_verify = avatar_verify;
        }

        public String getAvatar_verify_status() {
            return avatar_verify_status;
        }

        public void setAvatar_verify_status(String avatar_verify_status) {
            this.avatar_verify_status = avatar_verify_status;
        }



        /**
         * Returns the stored list itself, not a copy, so adding to or clearing the returned list
         * changes this bean's data; every list getter in this class behaves the same way.
         */
        public List<String> getJob() {
            return job;
        }

        /**
         * Stores the caller's list reference as is; later changes the caller makes to that list
         * are visible through getJob, and passing null clears the field.
         */
        public void setJob(List<String> job) {
            this.job = job;
        }

        public List<String> getExt_cookie() {
            return ext_cookie;
        }

        public void setExt_cookie(List<String> ext_cookie) {
            this.ext_cookie = ext_cookie;
        }

        public List<String> getExt_smoke() {
            return ext_smoke;
        }

        public void setExt_smoke(List<String> ext_smoke) {
            this.ext_smoke = ext_smoke;
        }

        public List<String> getExt_drink() {
            return ext_drink;
        }

        public void setExt_drink(List<String> ext_drink) {
            this.ext_drink = ext_drink;
        }

        public List<String> getExt_shape() {
            return ext_shape;
        }

        public void setExt_shape(List<String> ext_shape) {
            this.ext_shape = ext_shape;
        }

        public List<String> getExt_marriage() {
            return ext_marriage;
        }

        public void setExt_marriage(List<String> ext_marriage) {
            this.ext_marriage = ext_marriage;
        }

        public List<String> getExt_marital() {
            return ext_marital;
        }

        public void setExt_marital(List<String> ext_marital) {
            this.ext_marital = ext_marital;
        }

        public List<String> getExt_income() {
            return ext_income;
        }

        public void setExt_income(List<String> ext_income) {
            this.ext_income = ext_income;
        }

        public List<String> getExt_premarital_cohabitation() {
            return ext_premarital_cohabitation;
        }

        public void setExt_premarital_cohabitation(List<String> ext_premarital_cohabitation) {
            this.ext_premarital_cohabitation = ext_premarital_cohabitation;
        }

        public List<String> getExt_children() {
            return ext_children;
        }

        public void setExt_children(List<String> ext_children) {
            this.ext_children = ext_children;
        }

        public List<String> getExt_appointment() {
            return ext_appointment;
        }

        public void setExt_appointment(List<String> ext_appointment) {
            this.ext_appointment = ext_appointment;
        }

        public List<String> getExt_charm_part() {
            return ext_charm_part;
        }

        public void setExt_charm_part(List<String> ext_charm_part) {
            this.ext_charm_part = ext_charm_part;
        }

        public List<String> getMarriage_income() {
            return marriage_income;
        }

        public void setMarriage_income(List<String> marriage_income) {
            this.marriage_income = marriage_income;
        }

        public List<String> getMarriage_education() {
            return marriage_education;
        }

        public void setMarriage_education(List<String> marriage_education) {
            this.marriage_education = marriage_education;
        }


        public List<String> getExt_weight() {
            return ext_weight;
        }

        public void setExt_weight(List<String> ext_weight) {
            this.ext_weight = ext_weight;
        }


        public List<SelectItem> getShow_item_list() {
            return show_item_list;
        }

        public void setShow_item_list(List<SelectItem> show_item_list) {
            this.show_item_list = show_item_list;
        }

        public CommonDialogButton getBasic_birthday_popup() {
            return basic_birthday_popup;
        }

        public void setBasic_birthday_popup(CommonDialogButton basic_birthday_popup) {
            this.basic_birthday_popup = basic_birthday_popup;
        }

        public List<UserBaseInfoBean> getBasic_conf() {
            return basic_conf;
        }

        public void setBasic_conf(List<UserBaseInfoBean> basic_conf) {
            this.basic_conf = basic_conf;
        }


        public DialogButton getMarital_dialog() {
            return marital_dialog;
        }

        public void setMarital_dialog(DialogButton marital_dialog) {
            this.marital_dialog = marital_dialog;
        }


        /**
         * The six interest categories (book, movie, tour, music, sport, food) each have their own
         * ConfData and accessor pair; there is no lookup by category name, so code handling all
         * six must name each field.
         */
        public ConfData getExt_book() {
            return ext_book;
        }

        public void setExt_book(ConfData ext_book) {
            this.ext_book = ext_book;
        }

        public ConfData getExt_movie() {
            return ext_movie;
        }

        public void setExt_movie(ConfData ext_movie) {
            this.ext_movie = ext_movie;
        }

        public ConfData getExt_tour() {
            return ext_tour;
        }

        public void setExt_tour(ConfData ext_tour) {
            this.ext_tour = ext_tour;
        }

        public ConfData getExt_music() {
            return ext_music;
        }

        public void setExt_music(ConfData ext_music) {
            this.ext_music = ext_music;
        }

        public ConfData getExt_sport() {
            return ext_sport;
        }

        public void setExt_sport(ConfData ext_sport) {
            this.ext_sport = ext_sport;
        }

        public ConfData getExt_food() {
            return ext_food;
        }

        public void setExt_food(ConfData ext_food) {
            this.ext_food = ext_food;
        }


        public List<SelectItem> getItem_list() {
            return item_list;
        }

        public void setItem_list(List<SelectItem> item_list) {
            this.item_list = item_list;
        }


        public ConfData getExt_tags() {
            return ext_tags;
        }

        public void setExt_tags(ConfData ext_tags) {
            this.ext_tags = ext_tags;
        }


        public List<String> getExt_house() {
            return ext_house;
        }

        public void setExt_house(List<String> ext_house) {
            this.ext_house = ext_house;
        }



        public List<String> getExt_car() {
            return ext_car;
        }

        public void setExt_car(List<String> ext_car) {
            this.ext_car = ext_car;
        }

        public List<String> getExt_living() {
            return ext_living;
        }

        public void setExt_living(List<String> ext_living) {
            this.ext_living = ext_living;
        }

        public String getShow_style() {
            return show_style;
        }

        public void setShow_style(String show_style) {
            this.show_style = show_style;
        }

        public List<TypeKeyBean> getBasic_key_map() {
            return basic_key_map;
        }

        public void setBasic_key_map(List<TypeKeyBean> basic_key_map) {
            this.basic_key_map = basic_key_map;
        }

        public EditConf getEdit_conf() {
            return edit_conf;
        }

        public void setEdit_conf(EditConf edit_conf) {
            this.edit_conf = edit_conf;
        }

        public String getReal_verify() {
            return real_verify;
        }

        public void setReal_verify(String real_verify) {
            this.real_verify = real_verify;
        }

        /**
         * Getter for qr_code; its setter is declared near the top of this class.
         */
        public String getQr_code() {
            return qr_code;
        }

        public RetainPopupInfo getSign_title_content() {
            return sign_title_content;
        }

        public void setSign_title_content(RetainPopupInfo sign_title_content) {
            this.sign_title_content = sign_title_content;
        }

        /**
         * Option list for one category together with its selection limits; both ints read 0 when
         * never set, and no code here checks the list or a selection against max_select_count or
         * max_custom_length.
         */
        public static class ConfData implements Serializable {
            public List<String> list;
            public int max_select_count;// 最多可以选几个
            public int max_custom_length;// 自定义内容最大长度

            public int getMax_custom_length() {
                return max_custom_length;
            }

            public void setMax_custom_length(int max_custom_length) {
                this.max_custom_length = max_custom_length;
            }

            public List<String> getList() {
                return list;
            }

            public void setList(List<String> list) {
                this.list = list;
            }

            public int getMax_select_count() {
                return max_select_count;
            }

            public void setMax_select_count(int max_select_count) {
                this.max_select_count = max_select_count;
            }
            /**
             * Static nested type, so an instance exists without any ConfData; its max_select_count
             * is its own field, unrelated to the enclosing class's field of the same name.
             */
            public static class ConfItemData implements Serializable {
                public int type;
                public String value;
                public int max_select_count;
                /**
                 * isSelected is an int, so it reads 0 until set and accepts any value; its
                 * accessors are getIsSelected and setIsSelected rather than the boolean isX form.
                 */
                public int isSelected;
                public List<String> itemDatas;

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public int getIsSelected() {
                    return isSelected;
                }

                public void setIsSelected(int isSelected) {
                    this.isSelected = isSelected;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public int getMax_select_count() {
                    return max_select_count;
                }

                public void setMax_select_count(int max_select_count) {
                    this.max_select_count = max_select_count;
                }

                public List<String> getItemDatas() {
                    return itemDatas;
                }

                public void setItemDatas(List itemDatas) {
                    this.itemDatas = itemDatas;
                }
            }
        }

        /**
         * 各资料项的奖励文案
         */
        public static class RewardList implements Serializable {
            /**
             * Each TYPE_ value except TYPE_ALL equals the name of one String field below; for
             * example, TYPE_SIGNSOUND is "signsound" and matches the signsound field, while
             * TYPE_ALL has no field of its own.
             */
            public static final String TYPE_ALL             = "all";             // 全部
            public static final String TYPE_AVATAR          = "avatar";          // 头像
            public static final String TYPE_BASIC_INFO      = "basic_info";      // 基本信息
            public static final String TYPE_LABEL           = "label";           // 标签
            public static final String TYPE_INTRODUCE_MYSELF= "introduce_myself";// 自我介绍
            public static final String TYPE_MORE_INFO       = "more_info";       // 更多资料
            public static final String TYPE_SIGNSOUND       = "signsound";       // 声音签名
            /**
             * One reward text per section, each null until set; the getters return exactly what
             * was stored.
             */
            public String avatar;
            public String basic_info;
            public String label;
            public String introduce_myself;
            public String more_info;
            public String signsound;

            public String getSignsound() {
                return signsound;
            }

            public void setSignsound(String signsound) {
                this.signsound = signsound;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getBasic_info() {
                return basic_info;
            }

            public void setBasic_info(String basic_info) {
                this.basic_info = basic_info;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getIntroduce_myself() {
                return introduce_myself;
            }

            public void setIntroduce_myself(String introduce_myself) {
                this.introduce_myself = introduce_myself;
            }

            public String getMore_info() {
                return more_info;
            }

            public void setMore_info(String more_info) {
                this.more_info = more_info;
            }

        }

        /**
         * 挽留弹窗配置信息
         */
        public static class RetainPopupInfo implements Serializable {
            /**
             * All five values are text, reward_icon included, so resolving whatever it refers to
             * is left to the caller; any of them may be null.
             */
            public String title;
            public String sub_title;
            public String reward_icon;
            public String button_text_accept;
            public String button_text_refuse;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSub_title() {
                return sub_title;
            }

            public void setSub_title(String sub_title) {
                this.sub_title = sub_title;
            }

            public String getReward_icon() {
                return reward_icon;
            }

            public void setReward_icon(String reward_icon) {
                this.reward_icon = reward_icon;
            }

            public String getButton_text_accept() {
                return button_text_accept;
            }

            public void setButton_text_accept(String button_text_accept) {
                this.button_text_accept = button_text_accept;
            }

            public String getButton_text_refuse() {
                return button_text_refuse;
            }

            public void setButton_text_refuse(String button_text_refuse) {
                this.button_text_refuse = button_text_refuse;
            }
        }

        /**
         * Static holder of four independent strings; none is derived from another and none has a
         * default.
         */
        public static class EditConf implements Serializable {
            public String education;
            public String ext_car;
            public String ext_house;
            public String ext_university;

            public String getEducation() {
                return education;
            }

            public void setEducation(String education) {
                this.education = education;
            }

            public String getExt_car() {
                return ext_car;
            }

            public void setExt_car(String ext_car) {
                this.ext_car = ext_car;
            }

            public String getExt_house() {
                return ext_house;
            }

            public void setExt_house(String ext_house) {
                this.ext_house = ext_house;
            }

            public String getExt_university() {
                return ext_university;
            }

            public void setExt_university(String ext_university) {
                this.ext_university = ext_university;
            }
        }
    }

    /**
     * Pairs a key string with a type string; it does not override equals or hashCode, so two
     * instances with the same text still count as different objects in lists and sets.
     */
    public static class TypeKeyBean implements Serializable {
        public String key;
        public String type;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
