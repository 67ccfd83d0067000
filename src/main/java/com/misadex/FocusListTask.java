/*
 * Background task that loads a page of the follow list for the action in args[0] and parses it
 * into a FocusBean. For action "0" with data, each user's remark is checked and the user is saved
 * locally, then a chat list refresh is broadcast. With a non-negative taskId the result reaches
 * the callback as a map under "list"; otherwise the base class delivers it.
 */
package com.misadex;

import android.content.Intent;
import android.text.TextUtils;

import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.FocusBean;
import com.obdario.nearby.entity.UserBaseInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FocusListTask extends CallbackAsyncTask<String, Integer, FocusBean> {

    public UserInfoDao followDao = new UserInfoDao();

    public FocusListTask(AsyncTaskCallback asyncTaskCallback) {
        super(asyncTaskCallback);
    }

    /** The follow list screen's form: the page's users answered under taskId as the map's "list". */
    public int taskId = -1;

    public FocusListTask(AsyncTaskCallback asyncTaskCallback, int taskId) {
        super(asyncTaskCallback);
        this.taskId = taskId;
    }

    @Override
    public void onPostExecute(FocusBean result) {
        // The default of -1, which the one-argument constructor keeps, means the base class
        // delivery.
        if (taskId < 0) {
            super.onPostExecute(result);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // A null result still reaches the callback, as a map whose "list" is null.
        map.put("list", result == null ? null : result.getData());
        // Nothing is delivered when the inherited callback is not an AsyncTaskCallback.
        if (callback instanceof AsyncTaskCallback) {
            ((AsyncTaskCallback) callback).doAfterAscTask(taskId, map);
        }
    }


    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    public final void saveUserInfos(List<UserBaseInfo> userInfos) {

        // Each user gets the remark check, then hasChatMessage with its followed flag and
        // dateline, then is saved; the broadcast is sent once after the loop.
        for (int i = 0; i < userInfos.size(); i ++) {
            UserBaseInfo userInfo = userInfos.get(i);
            updateRemark(userInfo);
            followDao.hasChatMessage(userInfo.getUserid(), userInfo.getIsfollowed(), userInfo.getDateline());
            followDao.saveUserBaseInfo(userInfo);
        }

        ApplicationBase.instance.sendBroadcast(new Intent(CallActionConstants.MSG_REFRESH_CHAT_LIST));
    }

    @Override
    public FocusBean doInBackground(String... args) {

        FocusBean requestBean = null;
        String result = null;
        final String action = args[0];
        HttpUtil.HttpResult httpResult = HttpApi.getFollowList(action);
        // Anything but a successful reply with status 200 leaves the result null, and the task
        // returns null.
        if (httpResult.success && httpResult.statusCode == 200) {
            result = httpResult.body;
        }

        if (StringUtils.isEmpty(result)) return  null;

        try {
            requestBean = gson.fromJson(result, FocusBean.class);
            // A non-numeric action throws here after the bean is already set, so the bean is still
            // returned but no user is saved.
            if (requestBean != null && Integer.parseInt(action) == 0 && ListUtil.isNotEmpty(requestBean.getData())) {
                saveUserInfos(requestBean.getData());
            }

        } catch (Exception e) {
            // That NumberFormatException is not logged; other failures, such as a Gson parse
            // error, log the raw body and return null.
            if (!(e instanceof NumberFormatException)) {
                BuglyHelper.logWithTag("Gson解析异常", "followlist.php 接口异常:" + result);
            }
        }
        return requestBean;
    }

    /**
     * Acts only when a stored user exists and the fetched nickname is non-empty and differs. It
     * passes the stored remark, or the fetched nickname when there is no remark.
     */
    public final void updateRemark(UserBaseInfo followUserInfo){
        UserBaseInfo dbUser = UserDbHelper.getInstance(ApplicationBase.getUserInfo().getUserid()).getUserDetail(followUserInfo.getUserid());
        if (dbUser != null && !TextUtils.isEmpty(followUserInfo.getNickname())&& !followUserInfo.getNickname().equals(dbUser.getNickname())){
            CommonUtils.addFriendNew(dbUser.getUserid(), TextUtils.isEmpty(dbUser.getRemark()) ? followUserInfo.getNickname() : dbUser.getRemark());
        }
    }
}
