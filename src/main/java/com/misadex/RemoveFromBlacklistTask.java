/*
 * Background task that asks the server to revert a blacklist entry for the user id passed as the
 * first parameter. On confirmed success, doInBackground resets that user's newNum counter to 0 in
 * the ConversationInfo store. onPostExecute then broadcasts FRIEND_BLACK_RECOVER_ACTION with the
 * id and reports {"suc": result} to the callback, using a code chosen by the callback's concrete
 * class.
 */
package com.misadex;

import android.content.Intent;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.more.view.BlackListActivity;
import com.obdario.nearby.view.userinfoview.UserinfoBottomView;
import com.obdario.nearby.view.userinfoview.UserinfoBottomView2;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class RemoveFromBlacklistTask extends AsyncTask<String, Void, Boolean> {
    public AsyncTaskCallback callback = null;
    /**
     * doInBackground sets this field and onPostExecute reads it, so the broadcast carries the id
     * that was sent to the server.
     */
    public String userId = "";

    public RemoveFromBlacklistTask(AsyncTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public Boolean doInBackground(final String... params) {
        // At least one parameter is required; an empty call throws ArrayIndexOutOfBoundsException.
        userId = params[0];

        HttpNet.HttpResult result = ApiRequests.revertBlack(userId);
        boolean isSuc = false;
        if (result.success && result.statusCode == 200) {
            // HTTP 200 alone is not enough: ResponseParser must also judge the body a success
            // before the counter reset and broadcast happen.
            isSuc = new ResponseParser().isSuccess(result.body);
            AppLogs.e("dev_beta", "是否移出成功:" + result.body);
            if (isSuc) {
                ConversationInfo dao = ConversationInfo.getInstance(UserSession.getInstance().getLoginUserId());
                if (dao != null && !StringUtils2.isNullOrBlank(userId)) {
                    dao.updateNewNum(userId, 0);
                }
            }
        }
        return isSuc;
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        // Unboxing is safe because doInBackground always returns a non-null Boolean.
        boolean isSuc = aBoolean;
        if (isSuc) {
            Intent intent = new Intent(BroadcastActions.FRIEND_BLACK_RECOVER_ACTION);
            intent.putExtra("userid", userId);
            ApplicationBase.context.sendBroadcast(intent);
        }


        Map<String, Object> data = new HashMap<>();
        data.put("suc", isSuc);
        // Both user-info bottom views get code 6 and BlackListActivity gets code 3; any other
        // callback type receives no call.
        if (callback != null) {
            if (callback instanceof UserinfoBottomView) {
                callback.doAfterAscTask(6, data);
            }

            if (callback instanceof UserinfoBottomView2) {
                callback.doAfterAscTask(6, data);
            }
            if (callback instanceof BlackListActivity) {
                callback.doAfterAscTask(3, data);
            }
        }
    }
}
