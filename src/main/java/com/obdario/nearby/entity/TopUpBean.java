/*
 * Maps the reply for a top-up or VIP purchase popup. The tree nests as TopUpBean.data, then
 * DataBean.popup_info, then PopupInfoBean and its rights_info, then the rights_list items. No
 * level creates its child, so each step can be null and callers have to check every level. The
 * popup holds the payment modes, the selected payment way, countdown and display flags, title text
 * and image, and the list of rights shown to the buyer.
 */
package com.obdario.nearby.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.entity.ProductListDataBean;
import com.obdario.common.entity.RechargePayTypeBean;

import java.io.Serializable;
import java.util.List;

public class TopUpBean extends BaseBean {

    /**
     * data : {"popup_info":{"pay_modes":"{\"alipay\":{\"paymodel_id\":7,\"name\":\"支付宝支付\",\"pay_way\":\"alipay\",\"channel\":\"1\",\"sign_type\":\"SDK,WAP\",\"icon\":\"1111111\",\"is_enable\":1,\"is_default\":1,\"sort\":1,\"payment_ext\":\"{\\\"subjects\\\":{\\\"weixin\\\":\\\"weixin_recharge\\\"},\\\"priority_time\\\":{\\\"alipay\\\":0,\\\"weixin\\\":0}}\",\"addtime\":1634621690},\"weixin\":{\"paymodel_id\":6,\"name\":\"微信支付\",\"pay_way\":\"weixin\",\"channel\":\"1\",\"sign_type\":\"APP,SDK,WAP,WEB\",\"icon\":\"111\",\"is_enable\":1,\"is_default\":1,\"sort\":1,\"payment_ext\":\"{\\\"priority_time\\\":{\\\"1\\\":0},\\\"mch_key\\\":\\\"\\\"}\",\"addtime\":1634561776}}","payment_id":"76","selected_pay":"alipay","payment_info":{},"paymodes_info":{"prices":[],"alipay":[],"weixin":[],"desc":""},"need_float":1,"need_countdown":1,"countdown_time":"3600","startTime":1723623328,"title":"你累啊","title_image":"111","rights_info":{"rights_text":"开通VIP，可使用专属特权","more_text":"更多特权xxxx","more_tag":"jump_h5_url","size_page":"3","rights_list":[{"icon":"111","title":"xxxxxxx","text":"修剪"}]},"play_scale":"1","button_text":"bnbyyd","float_svga":"1","button_svga":"1"}}
     */

    public DataBean data;

    /**
     * Returns null when the reply has no data object, because nothing here fills a default.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Wrapper whose only field is popup_info, matching the single key under data in the sample.
     */
    public static class DataBean implements Serializable {
        /**
         * popup_info : {"pay_modes":"{\"alipay\":{\"paymodel_id\":7,\"name\":\"支付宝支付\",\"pay_way\":\"alipay\",\"channel\":\"1\",\"sign_type\":\"SDK,WAP\",\"icon\":\"1111111\",\"is_enable\":1,\"is_default\":1,\"sort\":1,\"payment_ext\":\"{\\\"subjects\\\":{\\\"weixin\\\":\\\"weixin_recharge\\\"},\\\"priority_time\\\":{\\\"alipay\\\":0,\\\"weixin\\\":0}}\",\"addtime\":1634621690},\"weixin\":{\"paymodel_id\":6,\"name\":\"微信支付\",\"pay_way\":\"weixin\",\"channel\":\"1\",\"sign_type\":\"APP,SDK,WAP,WEB\",\"icon\":\"111\",\"is_enable\":1,\"is_default\":1,\"sort\":1,\"payment_ext\":\"{\\\"priority_time\\\":{\\\"1\\\":0},\\\"mch_key\\\":\\\"\\\"}\",\"addtime\":1634561776}}","payment_id":"76","selected_pay":"alipay","payment_info":{},"paymodes_info":{"prices":[],"alipay":[],"weixin":[],"desc":""},"need_float":1,"need_countdown":1,"countdown_time":"3600","startTime":1723623328,"title":"你累啊","title_image":"111","rights_info":{"rights_text":"开通VIP，可使用专属特权","more_text":"更多特权xxxx","more_tag":"jump_h5_url","size_page":"3","rights_list":[{"icon":"111","title":"xxxxxxx","text":"修剪"}]},"play_scale":"1","button_text":"bnbyyd","float_svga":"1","button_svga":"1"}
         */
        public PopupInfoBean popup_info;

        public PopupInfoBean getPopup_info() {
            return popup_info;
        }

        public void setPopup_info(PopupInfoBean popup_info) {
            this.popup_info = popup_info;
        }

        /**
         * All popup settings for the purchase dialog, with the payment choices and the rights
         * section nested inside.
         */
        public static class PopupInfoBean implements Serializable {
            /**
             * pay_modes : {"alipay":{"paymodel_id":7,"name":"支付宝支付","pay_way":"alipay","channel":"1","sign_type":"SDK,WAP","icon":"1111111","is_enable":1,"is_default":1,"sort":1,"payment_ext":"{\"subjects\":{\"weixin\":\"weixin_recharge\"},\"priority_time\":{\"alipay\":0,\"weixin\":0}}","addtime":1634621690},"weixin":{"paymodel_id":6,"name":"微信支付","pay_way":"weixin","channel":"1","sign_type":"APP,SDK,WAP,WEB","icon":"111","is_enable":1,"is_default":1,"sort":1,"payment_ext":"{\"priority_time\":{\"1\":0},\"mch_key\":\"\"}","addtime":1634561776}}
             * payment_id : 76
             * selected_pay : alipay
             * payment_info : {}
             * paymodes_info : {"prices":[],"alipay":[],"weixin":[],"desc":""}
             * need_float : 1
             * need_countdown : 1
             * countdown_time : 3600
             * startTime : 1723623328
             * title : 你累啊
             * title_image : 111
             * rights_info : {"rights_text":"开通VIP，可使用专属特权","more_text":"更多特权xxxx","more_tag":"jump_h5_url","size_page":"3","rights_list":[{"icon":"111","title":"xxxxxxx","text":"修剪"}]}
             * play_scale : 1
             * button_text : bnbyyd
             * float_svga : 1
             * button_svga : 1
             */
            public String pay_modes;
            /**
             * Kept as a string, although the sample sends a numeric-looking id.
             */
            public String payment_id;
            /**
             * Names one key in the pay_modes object, such as "alipay" in the sample, so it can be
             * used to look up the matching mode entry after pay_modes is parsed.
             */
            public String selected_pay;
            /**
             * Typed with a shared product bean; the sample sends an empty object here, which gives
             * an instance with no fields set rather than a product.
             */
            public ProductListDataBean payment_info;
            /**
             * Holds the price lists for each payment way plus a description; in the sample every
             * list is empty.
             */
            public RechargePayTypeBean paymodes_info;
            /**
             * The display switches need_float and need_countdown arrive as strings such as "1", so
             * tests must compare text, not booleans or ints.
             */
            public String need_float;
            public String need_countdown;
            /**
             * Sent as a string ("3600" in the sample), so it must be parsed into a number before
             * any countdown arithmetic.
             */
            public String countdown_time;
            /**
             * Unlike the other numeric fields this one is a long, so the deserializer has to
             * receive a JSON number here, not a quoted string.
             */
            public long startTime;
            public String title;
            public String title_image;
            public RightsInfoBean rights_info;
            /**
             * Sent as a string ("1" in the sample) and must be parsed before it is used as a
             * number.
             */
            public String play_scale;
            public String button_text;
            /**
             * The two svga switches are string flags like the other popup switches ("1" in the
             * sample).
             */
            public String float_svga;
            public String button_svga;

            /**
             * pay_modes holds JSON text rather than an object: in the sample the whole mode map is
             * a quoted string with escaped quotes, so it has to be parsed a second time to reach
             * the mode entries.
             */
            public String getPay_modes() {
                return pay_modes;
            }

            public void setPay_modes(String pay_modes) {
                this.pay_modes = pay_modes;
            }

            public String getPayment_id() {
                return payment_id;
            }

            public void setPayment_id(String payment_id) {
                this.payment_id = payment_id;
            }

            public String getSelected_pay() {
                return selected_pay;
            }

            public void setSelected_pay(String selected_pay) {
                this.selected_pay = selected_pay;
            }

            public ProductListDataBean getPayment_info() {
                return payment_info;
            }

            public void setPayment_info(ProductListDataBean payment_info) {
                this.payment_info = payment_info;
            }

            public RechargePayTypeBean getPaymodes_info() {
                return paymodes_info;
            }

            public void setPaymodes_info(RechargePayTypeBean paymodes_info) {
                this.paymodes_info = paymodes_info;
            }

            public String getNeed_float() {
                return need_float;
            }

            public void setNeed_float(String need_float) {
                this.need_float = need_float;
            }

            public String getNeed_countdown() {
                return need_countdown;
            }

            public void setNeed_countdown(String need_countdown) {
                this.need_countdown = need_countdown;
            }

            public String getCountdown_time() {
                return countdown_time;
            }

            public void setCountdown_time(String countdown_time) {
                this.countdown_time = countdown_time;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTitle_image() {
                return title_image;
            }

            public void setTitle_image(String title_image) {
                this.title_image = title_image;
            }

            public RightsInfoBean getRights_info() {
                return rights_info;
            }

            public void setRights_info(RightsInfoBean rights_info) {
                this.rights_info = rights_info;
            }

            public String getPlay_scale() {
                return play_scale;
            }

            public void setPlay_scale(String play_scale) {
                this.play_scale = play_scale;
            }

            public String getButton_text() {
                return button_text;
            }

            public void setButton_text(String button_text) {
                this.button_text = button_text;
            }

            public String getFloat_svga() {
                return float_svga;
            }

            public void setFloat_svga(String float_svga) {
                this.float_svga = float_svga;
            }

            public String getButton_svga() {
                return button_svga;
            }

            public void setButton_svga(String button_svga) {
                this.button_svga = button_svga;
            }

            /**
             * The rights section of the popup: a headline, a "more" link label and its tag, a page
             * size, and the list of individual rights.
             */
            public static class RightsInfoBean implements Serializable {
                /**
                 * rights_text : 开通VIP，可使用专属特权
                 * more_text : 更多特权xxxx
                 * more_tag : jump_h5_url
                 * size_page : 3
                 * rights_list : [{"icon":"111","title":"xxxxxxx","text":"修剪"}]
                 */
                public String rights_text;
                /**
                 * more_tag carries an action tag rather than text to display (the sample value is
                 * "jump_h5_url").
                 */
                public String more_text;
                public String more_tag;
                /**
                 * Starts at 3, so an instance built without this key still shows three per page;
                 * the sample sends the quoted string "3", so the deserializer must convert it to
                 * int.
                 */
                public int size_page = 3;
                /**
                 * Can be null when the key is missing; TopUpRightListBean wraps a list of these
                 * items behind a getter that never returns null.
                 */
                public List<RightsListBean> rights_list;
                public String getRights_text() {
                    return rights_text;
                }
                public void setRights_text(String rights_text) {
                    this.rights_text = rights_text;
                }
                public String getMore_text() {
                    return more_text;
                }
                public void setMore_text(String more_text) {
                    this.more_text = more_text;
                }
                public String getMore_tag() {
                    return more_tag;
                }
                public void setMore_tag(String more_tag) {
                    this.more_tag = more_tag;
                }
                public int getSize_page() {
                    return size_page;
                }
                public void setSize_page(int size_page) {
                    this.size_page = size_page;
                }
                public List<RightsListBean> getRights_list() {
                    return rights_list;
                }
                public void setRights_list(List<RightsListBean> rights_list) {
                    this.rights_list = rights_list;
                }

                /**
                 * One right in the list: an icon reference, a title, and a line of text.
                 */
                public static class RightsListBean implements Serializable {
                    /**
                     * icon : 111
                     * title : xxxxxxx
                     * text : 修剪
                     */
                    public String icon;
                    public String title;
                    public String text;
                    public String getIcon() {
                        return icon;
                    }
                    public void setIcon(String icon) {
                        this.icon = icon;
                    }
                    public String getTitle() {
                        return title;
                    }
                    public void setTitle(String title) {
                        this.title = title;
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
}
