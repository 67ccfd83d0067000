/*
 * Runs an accost request for the stored user id and mode in the background and parses the reply
 * into a BlindDataAccstBean for the callback given to the constructor. A failed request, non-200
 * status or blank body yields null. A parsed reply with a nonzero errno goes through ErrorHandler
 * and is still returned.
 */
package com.misadex;

import com.obdario.nearby.entity.BlindDataAccstBean;
import com.obdario.nearby.entity.UserBaseInfo;

public class BlindDateInfoTask extends CallbackAsyncTask2<String,
        Integer, BlindDataAccstBean> {

    public String userId;
    public String mode;
    /**
     * Read only inside doInBackground, so setUserInfo must be called before the task runs or the
     * bean gets no UserBaseInfo.
     */
    public UserBaseInfo userInfo;

    public BlindDateInfoTask(String userId, String mode, ResultCallback7<BlindDataAccstBean> callback) {
        super(callback);
        this.userId = userId;
        this.mode = mode;
    }

    @Override
    public BlindDataAccstBean doInBackground(String... strings) {
        // The varargs are ignored; every request argument comes from the fields or is a fixed
        // literal.
        HttpHelper.HttpResult httpResult = HttpApi.accost(userId, "", "", mode,"1","","");
        if (!httpResult.success || httpResult.statusCode != 200) {
            return null;
        }
        String json = httpResult.body;
        if (StringUtils2.isBlank(json)) {
            return null;
        }
        BlindDataAccstBean blindDataAccstBean = JsonUtils.fromJson(json, BlindDataAccstBean.class);
        if (blindDataAccstBean != null && userInfo != null) {
            blindDataAccstBean.setUserBaseInfo(userInfo);
        }
        if (blindDataAccstBean != null && blindDataAccstBean.errno != 0) {
            ErrorHandler.handle(blindDataAccstBean);
            // the refusal's payload (auth, profile popup, payment) is what the list's onBlindDataEvent reads
            networkError.setData(blindDataAccstBean);
        }
        return blindDataAccstBean;
    }

    public void setUserInfo(UserBaseInfo userInfo) {
        this.userInfo = userInfo;
    }
}
