package com.obdario.view.model.bean;

import com.obdario.more.entity.CashWithDrawalData;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * A rewarded video ad task: the ad ids to load (the app's own or the ad SDK's, with the one to
 * preload next), the reward texts shown after it, and the cash reward it may carry.
 */
public class AdVideoBean extends BaseBean {

    /**
     * The field names are the answer's JSON keys, so renaming one leaves it unfilled. Each id has
     * a pre_ partner, the id to preload next.
     */
    public String ad_id;
    public String pre_ad_id;
    public String zj_ad_id;
    public String zj_pre_ad_id;
    public String trigger;
    public String title;
    public String complete_income;
    public String unit;
    public String button_desc;
    // the reward text is BaseBean's content (a second field of that name stops Gson parsing the answer)
    public CashWithDrawalData cash_reward_info;

    public CashWithDrawalData getCash_reward_info() {
        return cash_reward_info;
    }

    public void setCash_reward_info(CashWithDrawalData cash_reward_info) {
        this.cash_reward_info = cash_reward_info;
    }
}
