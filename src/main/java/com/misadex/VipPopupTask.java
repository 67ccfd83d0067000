/*
 * Background task that requests a VIP popup from the URL given at construction and parses the JSON
 * response into a KXQGetVipPopupResult for the callback.
 */
package com.misadex;

import com.obdario.model.entity.KXQGetVipPopupResult;

/**
 * <pre>
 * 获取vip弹窗任务
 * </pre>
 *
 */
public class VipPopupTask extends CallbackAsyncTask2<String, Integer, KXQGetVipPopupResult> {

    public String url;

    /**
     * @param callback 回调
     */
    public VipPopupTask(ResultCallback7<KXQGetVipPopupResult> callback, String url) {
        super(callback);
        this.url = url;
    }

    /**
     * The params are not used; an unsuccessful request or any status other than 200 yields null.
     */
    @Override
    public KXQGetVipPopupResult doInBackground(String... params) {
        HttpHelper.HttpResult result = HttpApi.getVipPopup(url);
        if (result.success && result.statusCode == 200) {
            return JsonUtils.fromJson(result.body, KXQGetVipPopupResult.class);
        } else {
            return null;
        }
    }
}
