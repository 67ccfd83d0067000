/*
 * Base xUtils callback for String responses: it looks for a "common_alert" JSON field and shows it
 * as a common dialog, then passes the raw text to onSuccess2. Cancel, error and finish do nothing
 * unless a subclass overrides them.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.CommonDialogButton;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * HTTP 请求包含 common_alert 字段
 *
 *
 */
public abstract class CommonAlertHttpCallback<T> implements Callback.CommonCallback<T> {

    public JsonParser jsonParser = new JsonParser();

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(T result) {
        // Results that are not Strings skip both the alert handling and onSuccess2.
        if (result instanceof String) {
            String resultStr = (String) result;
            try {
                AppLog.infoTag("HttpCallbackProxy", "" + resultStr);
                JSONObject jsonObject = JsonUtil.parseJsonObject(resultStr, false);
                if (jsonObject != null) {
                    CommonDialogButton dialogData = null;
                    if (jsonObject.has("common_alert")){
                        String obtain_amount = jsonObject.optString("common_alert");
                        dialogData = jsonParser.fromJson(obtain_amount, CommonDialogButton.class);
                    }
                    if (dialogData != null){
                        CommonUtils.showCommonDialogAsync(dialogData);
                    }
                }
            } catch (Exception e) {
                // Parse or display failures are only printed, so onSuccess2 still runs with the
                // raw text.
                e.printStackTrace();
            }
            onSuccess2(resultStr);
        }
    }

    /**
     * Called with the unparsed response text after any alert has been handled.
     */
    public abstract void onSuccess2(String resultStr);

}
