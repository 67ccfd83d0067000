/*
 * Carries a KitsInfoEntity and a closing-tip message, and names nine type codes, "1" through "9".
 */
package com.obdario.chat.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.KitsInfoEntity;

public class ChatKitResult extends BaseBean {
    /**
     * The codes are strings, not ints, so compare them with equals against string values; an
     * Integer 1 never equals TYPE_AB.
     */
    public static final String TYPE_AB = "1";
    public static final String TYPE_TRUE = "2";
    public static final String TYPE_TEXT = "3";
    public static final String TYPE_IMAGE = "4";
    public static final String TYPE_QA = "5";
    public static final String TYPE_BRAIN_TEASERS = "6";// 脑筋急转弯
    public static final String TYPE_HAPPY = "7";
    public static final String TYPE_CRYSTAL = "8";
    public static final String TYPE_FRIENDLY = "9";// 亲密锦囊入口显示时机

    public KitsInfoEntity kits_info;
    public String tips_close_message;

    public KitsInfoEntity getKits_info() {
        return kits_info;
    }

    public void setKits_info(KitsInfoEntity kits_info) {
        this.kits_info = kits_info;
    }

    public String getTips_close_message() {
        return tips_close_message;
    }

    public void setTips_close_message(String tips_close_message) {
        this.tips_close_message = tips_close_message;
    }
}
