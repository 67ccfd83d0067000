/*
 * Sends the stored JSON string through ApiRequests.deleteMyRoomEntrance and parses a successful
 * response into a BaseBean for the listener given to AsyncTaskBase.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import org.json.JSONException;

/**
 * 请求接口并解析为BaseBean的任务类
 */
public class UserInfoLoadTask extends AsyncTaskBase<Void, Integer, BaseBean> {

    public String jsonString;

    /**
     * 构造方法
     */
    public UserInfoLoadTask(ResultCallback7<BaseBean> listener, String jsonString) {
        super(listener);
        this.jsonString = jsonString;
    }


    @Override
    public BaseBean doInBackground(Void... params) throws JSONException {
        BaseBean vipBossData = null;
        HttpHelper.HttpResult result = ApiRequests.deleteMyRoomEntrance(jsonString);

        String jsonResult = null;
        // Both the success flag and status 200 are required; otherwise, or with a blank body,
        // vipBossData stays null and null is returned.
        if (result.success && result.statusCode == 200) {
            jsonResult = result.body;
        }
        if (!StringUtils2.isBlank(jsonResult)) {
            // 解析器继承自父类
            vipBossData = jsonParser.fromJson(jsonResult, BaseBean.class);
        }
        return vipBossData;
    }

}
