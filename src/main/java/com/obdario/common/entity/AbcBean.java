package com.obdario.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, as does every nested type here; an instance goes through Java
 * serialization only if every object reachable from config is serializable too, otherwise writing
 * it throws NotSerializableException.
 */
public class AbcBean implements Serializable {

    /**
     * Stays null until set, so a caller reaching into Config and its nested beans must check each
     * level for null.
     */
    public Config config;

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public static class Config implements Serializable {
        /**
         * url_filing is the only Config field given an initial value, so it reads as a non-null
         * String on a fresh instance, while every other Config field starts null.
         */
        public String url_filing = "";                 // 备案号

        public RegisterConf regiser_conf;              // 注册流程配置

        public CupidPopupInfo local_dialog_info;

        public StayPopup stay_popup;                   // 留存礼包弹窗

        /**
         * video_compress_type and use_compress_video_type are independent Strings; neither setter
         * touches the other, so a caller that needs both must set both.
         */
        public String video_compress_type;             // 视频压缩类型

        public String use_compress_video_type;

        public MsgCfgBean msg_cfg;

        public String copyright_explanation;

        public String getCopyright_explanation() {
            return copyright_explanation;
        }

        public void setCopyright_explanation(String copyright_explanation) {
            this.copyright_explanation = copyright_explanation;
        }

        public CupidPopupInfo getLocal_dialog_info() {
            return local_dialog_info;
        }

        public void setLocal_dialog_info(CupidPopupInfo local_dialog_info) {
            this.local_dialog_info = local_dialog_info;
        }

        public String getUse_compress_video_type() {
            return use_compress_video_type;
        }

        public void setUse_compress_video_type(String use_compress_video_type) {
            this.use_compress_video_type = use_compress_video_type;

        }

        public String getVideo_compress_type() {
            return video_compress_type;
        }

        public StayPopup getStay_popup() {
            return stay_popup;
        }

        public void setStay_popup(StayPopup stay_popup) {
            this.stay_popup = stay_popup;
        }

        public void setVideo_compress_type(String video_compress_type) {
            this.video_compress_type = video_compress_type;
        }

        public String getUrl_filing() {
            return url_filing;
        }

        public void setUrl_filing(String url_filing) {
            this.url_filing = url_filing;
        }


        public RegisterConf getRegiser_conf() {
            return regiser_conf;
        }

        public void setRegiser_conf(RegisterConf regiser_conf) {
            this.regiser_conf = regiser_conf;
        }

        public MsgCfgBean getMsg_cfg() {
            return msg_cfg;
        }

        public void setMsg_cfg(MsgCfgBean msg_cfg) {
            this.msg_cfg = msg_cfg;
        }

        /**
         * RegisterConf declares no fields or methods, so an instance carries no data and
         * regiser_conf can only tell null apart from present.
         */
        public static class RegisterConf implements Serializable {
        }

        /**
         * MsgCfgBean holds two MsgCfgDataBean entries of the same shape, one under boy and one
         * under girl; callers pick the entry for the side they need and must handle either being
         * null.
         */
        public static class MsgCfgBean implements Serializable {


            public MsgCfgDataBean boy;

            public MsgCfgDataBean girl;

            public MsgCfgDataBean getBoy() {
                return boy;
            }

            public void setBoy(MsgCfgDataBean boy) {
                this.boy = boy;
            }

            public MsgCfgDataBean getGirl() {
                return girl;
            }

            public void setGirl(MsgCfgDataBean girl) {
                this.girl = girl;
            }

            /**
             * All eight values, including counts and intervals such as rec_count and
             * time_interval, are kept as Strings; turning them into numbers and handling null or
             * non-numeric text is left to callers.
             */
            public static class MsgCfgDataBean implements Serializable {

                public String show_mode;

                public String show;

                public String rec_count;

                public String time_interval;

                public String tongcheng_boy_tips;

                public String tongcheng_girl_tips;

                public String boy_tips;

                public String girl_tips;

                public String getShow_mode() {
                    return show_mode;
                }

                public void setShow_mode(String show_mode) {
                    this.show_mode = show_mode;
                }

                public String getShow() {
                    return show;
                }

                public void setShow(String show) {
                    this.show = show;
                }

                public String getRec_count() {
                    return rec_count;
                }

                public void setRec_count(String rec_count) {
                    this.rec_count = rec_count;
                }

                public String getTime_interval() {
                    return time_interval;
                }

                public void setTime_interval(String time_interval) {
                    this.time_interval = time_interval;
                }

                public String getTongcheng_boy_tips() {
                    return tongcheng_boy_tips;
                }

                public void setTongcheng_boy_tips(String tongcheng_boy_tips) {
                    this.tongcheng_boy_tips = tongcheng_boy_tips;
                }

                public String getTongcheng_girl_tips() {
                    return tongcheng_girl_tips;
                }

                public void setTongcheng_girl_tips(String tongcheng_girl_tips) {
                    this.tongcheng_girl_tips = tongcheng_girl_tips;
                }

                public String getBoy_tips() {
                    return boy_tips;
                }

                public void setBoy_tips(String boy_tips) {
                    this.boy_tips = boy_tips;
                }

                public String getGirl_tips() {
                    return girl_tips;
                }

                public void setGirl_tips(String girl_tips) {
                    this.girl_tips = girl_tips;
                }
            }
        }

        /**
         * show is a String like the other popup texts, so whether the popup appears depends on how
         * callers compare it.
         */
        public static class StayPopup implements Serializable {
            public String show;
            public String title;
            public String desc;
            public String left_button;
            public String button;
            /**
             * setList stores the given list itself, not a copy, so later changes a caller makes to
             * that list are seen through getList.
             */
            public List<RewardData> list;

            public String getShow() {
                return show;
            }

            public void setShow(String show) {
                this.show = show;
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

            public String getLeft_button() {
                return left_button;
            }

            public void setLeft_button(String left_button) {
                this.left_button = left_button;
            }

            public String getButton() {
                return button;
            }

            public void setButton(String button) {
                this.button = button;
            }

            public List<RewardData> getList() {
                return list;
            }

            public void setList(List<RewardData> list) {
                this.list = list;
            }

            /**
             * Pairs one icon string with one text string for a single reward entry in the popup
             * list.
             */
            public static class RewardData implements Serializable {
                public String icon;
                public String text;

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }
            }
        }
    }
}
