/*
 * Describes a recommendation result on top of BaseBean: a message text and a list of recommended
 * users, plus display data such as a dialog, button text, image, coin amount and fee text. Callers
 * read the list either whole or filtered to entries whose isSelected flag is set. isAccostFree
 * turns the is_accost_free string into a boolean. Most strings start empty, goldcoin starts as
 * "0", and dialog, the bottom_* fields, is_accost_free and the list start null.
 */
package com.obdario.model.entity;

import android.text.TextUtils;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendList extends BaseBean {
    public static final long serialVersionUID = 1L;

    public String custom_msg = "";
    public String accost_msg_id = "";
    public String description = "";
    public String type = "";
    public String button_text = "";
    public String send_type = "";
    public DialogBean dialog;
    public String bottom_default_check;// 托底推荐，底部是否选中
    public String bottom_fee_text;// 托底推荐，多少聊豆


    /**
     * 是否免费对话，1：是
     */
    public String is_accost_free;
    /**
     * Null by default, so both getRecommendEntities and getSelectedRecommendEntities return null
     * until a list is supplied.
     */
    public ArrayList<RecommendEntity> recommendEntities = null;

    /**
     * 支付金额对应金币
     */
    public String goldcoin = "0";
    public String img_url = "";
    /**
     * These are the values for send_type. send_type starts empty, and nothing in this class
     * compares it with these constants.
     */
    public static final String SEND_TYPE_GIFT = "1";//礼物
    public static final String SEND_TYPE_TEXT_MSG = "2";//文字消息

    public RecommendList() {}

    /**
     * Stores the given list by reference. Passing null leaves both list getters returning null.
     */
    public RecommendList(String custom_msg, ArrayList<RecommendEntity> recommendEntities) {
        this.custom_msg = custom_msg;
        this.recommendEntities = recommendEntities;
    }

    public String getCustom_msg() {
        return custom_msg;
    }

    public void setCustom_msg(String custom_msg) {
        this.custom_msg = custom_msg;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSend_type() {
        return send_type;
    }

    public void setSend_type(String send_type) {
        this.send_type = send_type;
    }

    public ArrayList<RecommendEntity> getRecommendEntities() {
        return recommendEntities;
    }

    public void setRecommendEntities(ArrayList<RecommendEntity> recommendEntities) {
        this.recommendEntities = recommendEntities;
    }

    public DialogBean getDialog() {
        return dialog;
    }

    public void setDialog(DialogBean dialog) {
        this.dialog = dialog;
    }

    public String getButton_text() {
        return button_text;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

    public String getAccost_msg_id() {
        return accost_msg_id;
    }

    public void setAccost_msg_id(String accost_msg_id) {
        this.accost_msg_id = accost_msg_id;
    }

    public String getIs_accost_free() {
        return is_accost_free;
    }

    public void setIs_accost_free(String is_accost_free) {
        this.is_accost_free = is_accost_free;
    }

    /**
     * TextUtils.equals accepts null, so an unset is_accost_free gives false instead of throwing.
     * Only the exact string "1" gives true; "01" or " 1" count as not free.
     */
    public boolean isAccostFree() {
        return TextUtils.equals(is_accost_free, "1");
    }

    public String getGoldcoin() {
        return goldcoin;
    }

    public void setGoldcoin(String goldcoin) {
        this.goldcoin = goldcoin;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    /**
     * A static, serializable record for a dialog's title, content and button text. All three start
     * null.
     */
    public static class DialogBean implements Serializable {

        public String button_text;
        public String content;
        public String title;

        public String getButton_text() {
            return button_text;
        }

        public void setButton_text(String button_text) {
            this.button_text = button_text;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Builds a new list on each call holding the entries whose isSelected is true, in their
     * original order. Example: three entries with the second deselected give a list of the first
     * and third. A RecommendEntity starts selected, so if no flag has changed, every entry is
     * returned.
     */
    public ArrayList<RecommendEntity> getSelectedRecommendEntities () {
        if (recommendEntities != null) {
            ArrayList<RecommendEntity> list = new ArrayList<>();
            for (RecommendEntity rec : recommendEntities) {
                // Each element must be non-null, since isSelected() is called on it directly.
                if (rec.isSelected())
                    list.add(rec);
            }
            // The returned list is a fresh copy of the references. Removing items from it does not
            // change recommendEntities, but changing an entry inside it does.
            return list;
        }
        // Reached only when recommendEntities is null, so null comes back rather than an empty
        // list.
        return recommendEntities;
    }

    public String getBottom_default_check() {
        return bottom_default_check;
    }

    public void setBottom_default_check(String bottom_default_check) {
        this.bottom_default_check = bottom_default_check;
    }

    public String getBottom_fee_text() {
        return bottom_fee_text;
    }

    public void setBottom_fee_text(String bottom_fee_text) {
        this.bottom_fee_text = bottom_fee_text;
    }

}
