/*
 * Groups the start-up settings of a multi-user live room: nested beans for nickname, avatar, tips
 * and share settings, the bottom menu list, two ShareEntity values and assorted flags and texts.
 * Every field is public and also exposed through a matching getter and setter that read and write
 * it directly, with no copying, defaulting or validation. Numeric and flag values therefore stay
 * as Strings for callers to parse. The four nested classes are static, so each can be built and
 * serialized without an outer instance.
 */
package com.obdario.live.entity;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;

import com.obdario.live.streaming.entity.LiveMenu;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization walks every non-null field, so the ShareEntity and LiveMenu objects held here
 * must themselves be Serializable or writing throws NotSerializableException; with no
 * serialVersionUID declared, the stream ID is computed from the class shape, so adding or removing
 * fields makes older serialized copies unreadable.
 */
public class MultiInitBean implements Serializable {

    /**
     * 昵称修改
     * 默认
     */
    public NameConfBean name_conf;
    /**
     * 头像修改
     * 默认
     */
    public PicConfBean pic_conf;
    /**
     * 公告内容
     */
    public String notice;
    /**
     * 下麦文案config
     */
    public TipsConfBean tips_conf;

    public String address;
    /**
     * Held as text like every value here; a caller doing arithmetic must parse it and decide what
     * null or non-numeric input means.
     */
    public String msgprice;
    /**
     * 刷新房间数据时间
     */
    public String getliveusers_refresh;
    /**
     * Read as a flag by comparing to a literal, e.g. "1".equals(isverifyed), which returns false
     * for null rather than throwing.
     */
    public String isverifyed;
    public String anim;
    /**
     * 送给谁按钮
     */
    public String button_text;
    /**
     * 关注时间
     */
    public String follow_time;
    public String gifid;
    /**
     * isverifyed 是否认证 1是 0否
     * userid 主播ID
     * address 主播地址
     * qingmeng_show 是否需要显示清萌间按钮
     * menu 底部菜单信息
     * pk_position pk位置
     */
    public ShareEntity live_share_main;
    /**
     * A second ShareEntity kept apart from live_share_main; the two are independent references,
     * and setting one leaves the other unchanged.
     */
    public ShareEntity live_share_user;
    public String qingmeng_show;
    /**
     * Bundles share_info with the method list; it is null until set, so callers must check it
     * before reading either part.
     */
    public ShareDataBean share_data;
    public String pk_position;
    /**
     * Kept in the order supplied; getMenu returns this same list, so edits through the getter
     * change the bean.
     */
    public List<LiveMenu> menu;
    public String userid;

    public String getAddress() {
        return address;
    }

    public String getAnim() {
        return anim;
    }

    public String getButton_text() {
        return button_text;
    }

    public String getFollow_time() {
        return follow_time;
    }

    /**
     * Returns the refresh value as stored text; no default is supplied, so a caller scheduling
     * refreshes must handle null and parse the number itself.
     */
    public String getGetliveusers_refresh() {
        return getliveusers_refresh;
    }

    public String getGifid() {
        return gifid;
    }

    public String getIsverifyed() {
        return isverifyed;
    }

    public ShareEntity getLive_share_main() {
        return live_share_main;
    }

    public ShareEntity getLive_share_user() {
        return live_share_user;
    }

    public List<LiveMenu> getMenu() {
        return menu;
    }

    public String getMsgprice() {
        return msgprice;
    }

    public NameConfBean getName_conf() {
        return name_conf;
    }

    public String getNotice() {
        return notice;
    }

    public PicConfBean getPic_conf() {
        return pic_conf;
    }

    public String getPk_position() {
        return pk_position;
    }

    public String getQingmeng_show() {
        return qingmeng_show;
    }

    public ShareDataBean getShare_data() {
        return share_data;
    }

    public TipsConfBean getTips_conf() {
        return tips_conf;
    }

    public String getUserid() {
        return userid;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAnim(String anim) {
        this.anim = anim;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

    public void setFollow_time(String follow_time) {
        this.follow_time = follow_time;
    }

    public void setGetliveusers_refresh(String getliveusers_refresh) {
        this.getliveusers_refresh = getliveusers_refresh;
    }

    public void setGifid(String gifid) {
        this.gifid = gifid;
    }

    public void setIsverifyed(String isverifyed) {
        this.isverifyed = isverifyed;
    }

    public void setLive_share_main(ShareEntity live_share_main) {
        this.live_share_main = live_share_main;
    }

    public void setLive_share_user(ShareEntity live_share_user) {
        this.live_share_user = live_share_user;
    }

    public void setMenu(List<LiveMenu> menu) {
        this.menu = menu;
    }

    public void setMsgprice(String msgprice) {
        this.msgprice = msgprice;
    }

    public void setName_conf(NameConfBean name_conf) {
        this.name_conf = name_conf;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setPic_conf(PicConfBean pic_conf) {
        this.pic_conf = pic_conf;
    }

    public void setPk_position(String pk_position) {
        this.pk_position = pk_position;
    }

    public void setQingmeng_show(String qingmeng_show) {
        this.qingmeng_show = qingmeng_show;
    }

    public void setShare_data(ShareDataBean share_data) {
        this.share_data = share_data;
    }

    public void setTips_conf(TipsConfBean tips_conf) {
        this.tips_conf = tips_conf;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Holds nickname-edit texts and length bounds; text_min and text_max are Strings, so with the
     * sample values 0 and 16 a caller must parse both before comparing a length, and nothing here
     * checks that the minimum is not above the maximum.
     */
    public static class NameConfBean implements Serializable {
        /**
         * title : 修改昵称
         * guide_text : 您才高八斗，何不给自己的直播间起个响亮的名字呀
         * default_name : 这家伙很懒，什么都没有留下~
         * text_min : 0
         * text_max : 16
         * text_min_toast : 昵称太短了，添加几个字吧
         * text_max_toast : 突破最长限制，不能继续输入
         */

        public String title;
        public String guide_text;
        public String default_name;
        public String text_min;
        public String text_max;
        /**
         * Paired with text_min, as text_max_toast is with text_max; the bean only stores the
         * messages and never decides which one applies.
         */
        public String text_min_toast;
        public String text_max_toast;

        public String getDefault_name() {
            return default_name;
        }

        public String getGuide_text() {
            return guide_text;
        }

        public String getText_max() {
            return text_max;
        }

        public String getText_max_toast() {
            return text_max_toast;
        }

        public String getText_min() {
            return text_min;
        }

        public String getText_min_toast() {
            return text_min_toast;
        }

        public String getTitle() {
            return title;
        }

        public void setDefault_name(String default_name) {
            this.default_name = default_name;
        }

        public void setGuide_text(String guide_text) {
            this.guide_text = guide_text;
        }

        public void setText_max(String text_max) {
            this.text_max = text_max;
        }

        public void setText_max_toast(String text_max_toast) {
            this.text_max_toast = text_max_toast;
        }

        public void setText_min(String text_min) {
            this.text_min = text_min;
        }

        public void setText_min_toast(String text_min_toast) {
            this.text_min_toast = text_min_toast;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Holds the avatar-edit texts and images; all four fields start null and are returned exactly
     * as stored.
     */
    public static class PicConfBean implements Serializable {
        /**
         * title : 修改头像
         * button_text : 保存
         * default_pic :
         */

        public String title;
        public String button_text;
        public String button_icon;
        public String default_pic;

        public String getButton_icon() {
            return button_icon;
        }

        public String getButton_text() {
            return button_text;
        }

        public String getDefault_pic() {
            return default_pic;
        }

        public String getTitle() {
            return title;
        }

        public void setButton_icon(String button_icon) {
            this.button_icon = button_icon;
        }

        public void setButton_text(String button_text) {
            this.button_text = button_text;
        }

        public void setDefault_pic(String default_pic) {
            this.default_pic = default_pic;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Its show_check_box and is_checked flags arrive as text such as the sample "1"; unlike
     * MultiUserListBean.MikeUserlistBean it has no boolean helper, so callers compare the strings
     * themselves.
     */
    public static class TipsConfBean implements Serializable {
        /**
         * show_check_box : 1
         * is_checked : 1
         * tips_text : 下麦后是否公屏提示
         */

        public String show_check_box;
        public String is_checked;
        public String tips_text;

        public String getIs_checked() {
            return is_checked;
        }

        public String getShow_check_box() {
            return show_check_box;
        }

        public String getTips_text() {
            return tips_text;
        }

        public void setIs_checked(String is_checked) {
            this.is_checked = is_checked;
        }

        public void setShow_check_box(String show_check_box) {
            this.show_check_box = show_check_box;
        }

        public void setTips_text(String tips_text) {
            this.tips_text = tips_text;
        }
    }

    /**
     * Pairs the share payload with the allowed channel keys; the method list keeps whatever order
     * it was given in.
     */
    public static class ShareDataBean implements Serializable {
        /**
         * method : ["weixin","weixinpyq","weibo"]
         */

        public ShareInfoBean share_info;
        public List<String> method;

        /**
         * Returns the stored list, not a copy; an empty list and null are different states that a
         * caller has to tell apart.
         */
        public List<String> getMethod() {
            return method;
        }

        public ShareInfoBean getShare_info() {
            return share_info;
        }

        public void setMethod(List<String> method) {
            this.method = method;
        }

        public void setShare_info(ShareInfoBean share_info) {
            this.share_info = share_info;
        }

        /**
         * Like its outer class, this is Serializable, so a ShareDataBean with share_info set can
         * be serialized.
         */
        public static class ShareInfoBean implements Serializable {
            /**
             * title : 分享主播，挣金币。
             */

            public String title;
            /**
             * Body, image address and link for the share card are each stored exactly as set, with
             * no URL checking.
             */
            public String body;
            public String imgurl;
            public String url;

            public String getBody() {
                return body;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public void setBody(String body) {
                this.body = body;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
