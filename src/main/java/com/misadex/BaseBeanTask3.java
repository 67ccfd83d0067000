/*
 * Background task that requests the airdrop gift endpoint at the stored url and parses a 200
 * response body into a BaseBean. It yields null for a failed request, any other status or an empty
 * body, and the varargs passed to doInBackground are ignored.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import org.json.JSONException;

public class BaseBeanTask3 extends AsyncTaskBase<String, Integer, BaseBean> {

    public String url;

    public BaseBeanTask3(ResultCallback7<BaseBean> taskCallback, String url) {
        super(taskCallback);
        this.url = url;
    }

    @Override
    public BaseBean doInBackground(String... args) throws JSONException {
        // 获取json
        String result = "";
        BaseBean baseBean =null;
        HttpClient.HttpResult httpResult =  HttpApi.getAirdropGift(url);

        if (httpResult.success) {
            int httpStatus = httpResult.statusCode;
            if (httpStatus == 200) {
                result = httpResult.body;
            }else{
                result = "";
            }
        }

        if(StringUtil.isEmpty(result)){
            result = "";
            baseBean = null;
        }else{
            baseBean = JsonUtils.fromJson(result, BaseBean.class);
        }

        return baseBean;
    }
}
