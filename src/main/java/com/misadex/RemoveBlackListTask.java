/*
 * Calls HttpApi.revertBlack for the userId given to the constructor and parses the reply into a
 * RemoveBlackListBean. When errno is 0, it updates the logged-in user's conversation data in the
 * background and broadcasts FRIEND_BLACK_RECOVER_ACTION when the task completes.
 */
package com.misadex;

import android.content.Intent;

import com.obdario.control.init.ApplicationBase;
import com.obdario.more.entity.RemoveBlackListBean;

import org.json.JSONException;

public class RemoveBlackListTask extends AsyncTaskBase<String, Integer, RemoveBlackListBean> {
    public String userId = "";

    public RemoveBlackListTask(ResultCallback7<RemoveBlackListBean> taskCallback, String userId) {
        super(taskCallback);
        this.userId = userId;
    }

    @Override
    public RemoveBlackListBean doInBackground(String... params) throws JSONException {
        RemoveBlackListBean removeBlackListBean;
        HttpClient.HttpResult httpResult = HttpApi.revertBlack(userId);
        if (!httpResult.success || httpResult.statusCode != 200) {
            return null;
        }
        String json = httpResult.body;
        // Returns null for a failed request, a non-200 status, a blank body or unparsable JSON,
        // but a bean with a non-zero errno is still returned; the execute params are ignored.
        if (StringUtils2.isNullOrBlank(json) || (removeBlackListBean = JsonUtils.fromJson(json, RemoveBlackListBean.class)) == null) {
            return null;
        }
        if (removeBlackListBean.errno == 0) {
            ConversationInfo conv = ConversationInfo.getInstance(AppConfig.getInstance().getLoginUserId());
            // updateNewNum is called with 0 only when the conversation store exists and userId is
            // not blank.
            if(conv!=null && !StringUtils2.isNullOrBlank(userId)) {
                conv.updateNewNum(userId, 0);
            }
        }
        return removeBlackListBean;
    }

    @Override
    public void onPostExecute(RemoveBlackListBean removeBlackListBean) {
        // The broadcast carries the user id under "userid" and is sent before the base class
        // handles the result.
        if (removeBlackListBean != null && removeBlackListBean.errno == 0) {
            Intent intent = new Intent(CallActionConstants.FRIEND_BLACK_RECOVER_ACTION);
            intent.putExtra("userid", userId);
            ApplicationBase.instance.sendBroadcast(intent);
        }
        super.onPostExecute(removeBlackListBean);
    }
}
