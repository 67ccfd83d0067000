package com.misadex;

import com.obdario.pay.model.GetRechargePopupBean;

/**
 * The recharge panel's content for a popup source (get_charge_popup, new_charge_popup = the
 * source); a parsed answer goes to the callback by its errno.
 */
public class RechargePopupTask2 extends CallbackAsyncTask2<Void, Integer, GetRechargePopupBean> {
    public final String popupSource;

    public RechargePopupTask2(ResultCallback7<GetRechargePopupBean> callback, String popupSource) {
        super(callback);
        this.popupSource = popupSource;
    }

    @Override
    public GetRechargePopupBean doInBackground(Void... params) {
        HttpClient.HttpResult result = HttpApi.fetchChargePopup(popupSource);
        // A missing answer, a failed or non-200 request, or a blank body returns null without
        // parsing.
        if (result == null || !result.success || result.statusCode != 200 || StringUtils2.isBlank(result.body)) {
            return null;
        }
        try {
            // Malformed JSON is caught below and also gives null, so every failure reaches the
            // base class as the same null result.
            return gson.fromJson(result.body, GetRechargePopupBean.class);
        } catch (com.google.gson.JsonParseException e) {
            return null;
        }
    }
}
