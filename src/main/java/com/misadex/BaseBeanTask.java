/*
 * Background task that sends a font-size update for a target and parses the reply into a BaseBean
 * for the result callback.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import org.json.JSONException;

public class BaseBeanTask extends CallbackAsyncTask2<String,String, BaseBean> {
    private String target="";
    private String userId = "";

    public BaseBeanTask(ResultCallback7<BaseBean> callback,String target) {
        super(callback);
        this.target = target;
        // userId is read once here from FontScaleManager's font size, so a size change made after
        // construction is not sent by this task.
        this.userId = "" + FontScaleManager.getInstance().getFontSize();
    }

    @Override
    public BaseBean doInBackground(String... strings) throws JSONException {
        String json = null;
        HttpClient.HttpResult result = HttpApi.setFontSize(target, userId);

        if (result.success && result.statusCode == 200) {
            json = result.body;
        }
        // isBlank also treats a whitespace-only body as failure, so both a failed request and an
        // empty reply yield null.
        if (StringUtils2.isBlank(json)) {
            return null;
        }
        BaseBean baseBean = gson.fromJson(json, BaseBean.class);

        return baseBean;
    }
}
