/*
 * NearlistBean collects the extra payloads that travel with the nearby list: ad banners, a notice,
 * two video-match pieces typed as nested VideoMatchBean classes, a recommended room popup, a
 * default search, marriage-condition data with its popup, a cupid popup, experience-card text and
 * the filter guide rule. No field has an initializer, so any payload that was never set reads as
 * null. Every getter returns the stored reference and every setter assigns it, with no copying or
 * checking. Callers therefore null-check each part independently, and absence of one part does not
 * imply absence of another.
 */
package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.RecommendVideoRoomBean;
import com.obdario.nearby.entity.NearbyBannerBean;
import com.obdario.nearby.entity.NoticeInfoBean;
import com.obdario.nearby.model.DefaultSearchData;
import com.obdario.nearby.model.MarriageConditionsNearlist;
import com.obdario.nearby.model.MarriageConditionsPopupData;

import java.util.ArrayList;

public class NearlistBean extends BaseBean {

    /**
     * Declared as the concrete ArrayList type, not List, so a setter argument must be an
     * ArrayList. The field is null, not empty, when unset.
     */
    public ArrayList<NearbyBannerBean> ad_list;
    public NoticeInfoBean notice_info;
    /**
     * Typed as a nested class of VideoMatchBean, so this field's type follows any change to that
     * nested class.
     */
    public VideoMatchBean.FloatInfoBean near_float_match_info;
    /**
     * The second VideoMatchBean nested type here; it is independent of near_float_match_info, and
     * either may be null.
     */
    public VideoMatchBean.MsgInfoBean near_match_info;
    public RecommendVideoRoomBean recommend_pop;

    public DefaultSearchData default_search;
    public MarriageConditionsNearlist marriage_conditions;

    public MarriageConditionsPopupData marriage_conditions_popup;

    public CupidPopupInfo cupid_popup_info;
    /**
     * The same field name and type also appear in NearlistOutBean, which carries only this one
     * value.
     */
    public String experience_card_content;
    /**
     * Read the new-user condition through NearFilterGuideRule.isNewRegister, which treats only "1"
     * as true.
     */
    public NearFilterGuideRule filter_guide_rule;

    public ArrayList<NearbyBannerBean> getAd_list() {
        return ad_list;
    }

    /**
     * Keeps the caller's list instance, so later edits to that list change what getAd_list
     * returns.
     */
    public void setAd_list(ArrayList<NearbyBannerBean> ad_list) {
        this.ad_list = ad_list;
    }

    public NoticeInfoBean getNotice_info() {
        return notice_info;
    }

    public void setNotice_info(NoticeInfoBean notice_info) {
        this.notice_info = notice_info;
    }

    public VideoMatchBean.FloatInfoBean getNear_float_match_info() {
        return near_float_match_info;
    }

    public void setNear_float_match_info(VideoMatchBean.FloatInfoBean near_float_match_info) {
        this.near_float_match_info = near_float_match_info;
    }

    public VideoMatchBean.MsgInfoBean getNear_match_info() {
        return near_match_info;
    }

    public void setNear_match_info(VideoMatchBean.MsgInfoBean near_match_info) {
        this.near_match_info = near_match_info;
    }

    public RecommendVideoRoomBean getRecommend_pop() {
        return recommend_pop;
    }

    public void setRecommend_pop(RecommendVideoRoomBean recommend_pop) {
        this.recommend_pop = recommend_pop;
    }

    public DefaultSearchData getDefault_search() {
        return default_search;
    }

    public void setDefault_search(DefaultSearchData default_search) {
        this.default_search = default_search;
    }

    public MarriageConditionsNearlist getMarriage_conditions() {
        return marriage_conditions;
    }

    public void setMarriage_conditions(MarriageConditionsNearlist marriage_conditions) {
        this.marriage_conditions = marriage_conditions;
    }

    public MarriageConditionsPopupData getMarriage_conditions_popup() {
        return marriage_conditions_popup;
    }

    public void setMarriage_conditions_popup(MarriageConditionsPopupData marriage_conditions_popup) {
        this.marriage_conditions_popup = marriage_conditions_popup;
    }

    public CupidPopupInfo getCupid_popup_info() {
        return cupid_popup_info;
    }

    public void setCupid_popup_info(CupidPopupInfo cupid_popup_info) {
        this.cupid_popup_info = cupid_popup_info;
    }

    public String getExperience_card_content() {
        return experience_card_content;
    }

    public void setExperience_card_content(String experience_card_content) {
        this.experience_card_content = experience_card_content;
    }

    public NearFilterGuideRule getFilter_guide_rule() {
        return filter_guide_rule;
    }

    public void setFilter_guide_rule(NearFilterGuideRule filter_guide_rule) {
        this.filter_guide_rule = filter_guide_rule;
    }
}
