/*
 * Models the promote page payload: BaseBean fields plus one data object that gathers the settings
 * the page uses. DataBean holds plain texts such as titles, rules and the invite code, nested
 * configs for link sharing, poster sharing and the banner, and lists of center buttons, rank tabs,
 * share options, description rows and ranking entries. A caller reads data, then walks into these
 * nested beans. ShareCfg is declared on PromoteBean itself rather than inside DataBean, so its
 * name is PromoteBean.ShareCfg.
 */
package com.obdario.promote.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PromoteBean extends BaseBean{

    /**
     * Null until setData or deserialization fills it, so reaching into DataBean needs a null check
     * first.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable, whereas PromoteBean does not implement Serializable itself; passing DataBean
     * alone avoids relying on BaseBean, provided the types held in its lists are serializable too.
     */
    public static class DataBean implements Serializable {

        /**
         * Turns the String flag into a boolean by exact text match: "1" gives true, while null,
         * "0", "true" or " 1" give false. Calling equals on the literal keeps a null useNewStyle
         * from throwing.
         */
        public boolean isUseNewStyle(){
            return "1".equals(useNewStyle);
        }

        public UrlShareConfBean url_share_conf;
        public PosterShareConfBean poster_share_conf;
        public String share_button;
        public String subtitle;
        public String title;
        public String activity_rules;
        /**
         * Refers to PromoteBean.ShareCfg, declared on the outer class, not to a class inside
         * DataBean.
         */
        public ShareCfg share_cfg;
        public PromoteLooperBean banner;
        /**
         * Separate from PosterShareConfBean.poster_invite_code; nothing here keeps the two in
         * step.
         */
        public String invite_code;
        /**
         * Raw flag text; isUseNewStyle reads it, and getUseNewStyle returns it unchanged for
         * callers that need the string.
         */
        public String useNewStyle;
        public String title_desc; // 金额描述
        /**
         * Starts as an empty string instead of null, so getPopup_invited on a bean whose value was
         * never set returns a non-null value.
         */
        public String popup_invited=""; // 被邀请弹框

        public String getPopup_invited() {
            return popup_invited;
        }

        public void setPopup_invited(String popup_invited) {
            this.popup_invited = popup_invited;
        }

        /**
         * These five lists are null until set, and each getter hands back the stored list object
         * itself, so callers need a null check and any edits they make change this bean.
         */
        public List<PromoteCenterBtnBean> center_btn_conf;
        public List<RankListTabBean> ranklist_tab;
        /**
         * Each entry is one share option; see PromoteShareThirdBean for the share_type keys it
         * defines.
         */
        public List<PromoteShareThirdBean> share_type_conf;
        public List<DescListBean> desc_list;
        /**
         * Ranking rows live here while ranklist_tab, a separate list, holds the tab definitions;
         * nothing in this class ties a row to a tab.
         */
        public List<KXQInviteRakingBean> invitation_ranklist;

        public String getTitle_desc() {
            return title_desc;
        }

        public void setTitle_desc(String title_desc) {
            this.title_desc = title_desc;
        }

        public String getUseNewStyle() {
            return useNewStyle;
        }

        public void setUseNewStyle(String useNewStyle) {
            this.useNewStyle = useNewStyle;
        }

        public UrlShareConfBean getUrl_share_conf() {
            return url_share_conf;
        }

        public void setUrl_share_conf(UrlShareConfBean url_share_conf) {
            this.url_share_conf = url_share_conf;
        }

        public PosterShareConfBean getPoster_share_conf() {
            return poster_share_conf;
        }

        public void setPoster_share_conf(PosterShareConfBean poster_share_conf) {
            this.poster_share_conf = poster_share_conf;
        }

        public String getShare_button() {
            return share_button;
        }

        public void setShare_button(String share_button) {
            this.share_button = share_button;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getActivity_rules() {
            return activity_rules;
        }

        public void setActivity_rules(String activity_rules) {
            this.activity_rules = activity_rules;
        }

        public ShareCfg getShare_cfg() {
            return share_cfg;
        }

        public void setShare_cfg(ShareCfg share_cfg) {
            this.share_cfg = share_cfg;
        }

        public PromoteLooperBean getBanner() {
            return banner;
        }

        public void setBanner(PromoteLooperBean banner) {
            this.banner = banner;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }

        public List<PromoteCenterBtnBean> getCenter_btn_conf() {
            return center_btn_conf;
        }

        public void setCenter_btn_conf(List<PromoteCenterBtnBean> center_btn_conf) {
            this.center_btn_conf = center_btn_conf;
        }

        public List<RankListTabBean> getRanklist_tab() {
            return ranklist_tab;
        }

        public void setRanklist_tab(List<RankListTabBean> ranklist_tab) {
            this.ranklist_tab = ranklist_tab;
        }

        public List<PromoteShareThirdBean> getShare_type_conf() {
            return share_type_conf;
        }

        public void setShare_type_conf(List<PromoteShareThirdBean> share_type_conf) {
            this.share_type_conf = share_type_conf;
        }

        public List<DescListBean> getDesc_list() {
            return desc_list;
        }

        public void setDesc_list(List<DescListBean> desc_list) {
            this.desc_list = desc_list;
        }

        public List<KXQInviteRakingBean> getInvitation_ranklist() {
            return invitation_ranklist;
        }

        public void setInvitation_ranklist(List<KXQInviteRakingBean> invitation_ranklist) {
            this.invitation_ranklist = invitation_ranklist;
        }

        /**
         * Settings for sharing a link: appid, pic, url, title, content and share_content, plus the
         * popup given by popup_info. PromoteShareThirdBean reuses the nested PopupInfoBean type
         * for its own popup.
         */
        public static class UrlShareConfBean implements Serializable {

            public String appid;
            public String pic;
            public String url;
            public String title;
            public String content;
            /**
             * A separate field from content; both are kept and neither is derived from the other.
             */
            public String share_content;
            public PopupInfoBean popup_info;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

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

            public String getShare_content() {
                return share_content;
            }

            public void setShare_content(String share_content) {
                this.share_content = share_content;
            }

            public PopupInfoBean getPopup_info() {
                return popup_info;
            }

            public void setPopup_info(PopupInfoBean popup_info) {
                this.popup_info = popup_info;
            }

            /**
             * Holds title, notice_msg and button_txt for a popup; the values in the comment below
             * are a sample, not defaults, and all three fields start null.
             */
            public static class PopupInfoBean implements Serializable {
                /**
                 * title : 邀请好友得元宝
                 * notice_msg : 请输入邀请码，填写完成后可领取奖励
                 * button_txt : 待定4756
                 */

                public String title;
                public String notice_msg;
                public String button_txt;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getNotice_msg() {
                    return notice_msg;
                }

                public void setNotice_msg(String notice_msg) {
                    this.notice_msg = notice_msg;
                }

                public String getButton_txt() {
                    return button_txt;
                }

                public void setButton_txt(String button_txt) {
                    this.button_txt = button_txt;
                }
            }
        }

        /**
         * Poster sharing settings. poster_button_hide holds text, as the sample value 0 shows, so
         * tests on it must compare strings rather than use a boolean.
         */
        public static class PosterShareConfBean implements Serializable {
            /**
             * poster_button_hide : 0
             * poster_invite_code :
             * poster_qrcode_url :
             */

            public String poster_button_hide;
            public String poster_invite_code;
            public String poster_qrcode_url;
            /**
             * Independent of PromotePosterInfoBean.posterList; the two lists are separate fields
             * in separate beans.
             */
            public List<String> poster_list;

            public String getPoster_button_hide() {
                return poster_button_hide;
            }

            public void setPoster_button_hide(String poster_button_hide) {
                this.poster_button_hide = poster_button_hide;
            }

            public String getPoster_invite_code() {
                return poster_invite_code;
            }

            public void setPoster_invite_code(String poster_invite_code) {
                this.poster_invite_code = poster_invite_code;
            }

            public String getPoster_qrcode_url() {
                return poster_qrcode_url;
            }

            public void setPoster_qrcode_url(String poster_qrcode_url) {
                this.poster_qrcode_url = poster_qrcode_url;
            }

            public List<String> getPoster_list() {
                return poster_list;
            }

            public void setPoster_list(List<String> poster_list) {
                this.poster_list = poster_list;
            }
        }

        public static class RankListTabBean implements Serializable{
            /**
             * default : 1
             * title : 今日邀请TOP10
             * name : day
             */
            @SerializedName("default")
            public String defaultX;
            public String title;
            /**
             * Holds a key such as day in the sample, while title holds the tab's label text.
             */
            public String name;

            public String getDefaultX() {
                return defaultX;
            }

            public void setDefaultX(String defaultX) {
                this.defaultX = defaultX;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

        }

        /**
         * One row of the description list: img, txt and reward, all Strings; the sample img value
         * is a path rather than a full address.
         */
        public static class DescListBean implements Serializable{
            /**
             * img : /images/default/prompt1.png
             * txt : 邀请好友
             * reward : 最高可得3000元宝
             */

            public String img;
            public String txt;
            public String reward;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getTxt() {
                return txt;
            }

            public void setTxt(String txt) {
                this.txt = txt;
            }

            public String getReward() {
                return reward;
            }

            public void setReward(String reward) {
                this.reward = reward;
            }
        }
    }

    /**
     * Button labels and descriptions for four share targets, one _btn and one _desc String per
     * target; in the sample comment every _desc is empty while each _btn has text.
     */
    public static class ShareCfg implements Serializable{
        /**
         * pyq_btn : 分享到朋友圈
         * pyq_desc :
         * wx_btn : 分享给微信好友
         * wx_desc :
         * qq_btn : 分享给QQ好友
         * qq_desc :
         * qq_zone_btn : 可分享到QQ空间哟
         * qq_zone_desc :
         */

        public String pyq_btn;
        public String pyq_desc;
        public String wx_btn;
        public String wx_desc;
        public String qq_btn;
        public String qq_desc;
        public String qq_zone_btn;
        public String qq_zone_desc;

        public String getPyq_btn() {
            return pyq_btn;
        }

        public void setPyq_btn(String pyq_btn) {
            this.pyq_btn = pyq_btn;
        }

        public String getPyq_desc() {
            return pyq_desc;
        }

        public void setPyq_desc(String pyq_desc) {
            this.pyq_desc = pyq_desc;
        }

        public String getWx_btn() {
            return wx_btn;
        }

        public void setWx_btn(String wx_btn) {
            this.wx_btn = wx_btn;
        }

        public String getWx_desc() {
            return wx_desc;
        }

        public void setWx_desc(String wx_desc) {
            this.wx_desc = wx_desc;
        }

        public String getQq_btn() {
            return qq_btn;
        }

        public void setQq_btn(String qq_btn) {
            this.qq_btn = qq_btn;
        }

        public String getQq_desc() {
            return qq_desc;
        }

        public void setQq_desc(String qq_desc) {
            this.qq_desc = qq_desc;
        }

        public String getQq_zone_btn() {
            return qq_zone_btn;
        }

        public void setQq_zone_btn(String qq_zone_btn) {
            this.qq_zone_btn = qq_zone_btn;
        }

        public String getQq_zone_desc() {
            return qq_zone_desc;
        }

        public void setQq_zone_desc(String qq_zone_desc) {
            this.qq_zone_desc = qq_zone_desc;
        }
    }
}
