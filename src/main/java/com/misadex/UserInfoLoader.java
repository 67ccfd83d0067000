/*
 * Fetches a user's profile, stores it locally and hands it to a listener held only by a weak
 * reference. doInBackground expects a user id, two numbers parsed as doubles and an optional
 * fourth string. A parsed user with an id is saved through saveUserInfo, its follow state is
 * updated with the current time, and it becomes ApplicationBase.userInfo when it is the logged-in
 * user. onPostExecute wraps the result, even null, in a map under userInfo together with the
 * task's position.
 */
package com.misadex;

import android.text.TextUtils;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.user.model.UserInfo;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UserInfoLoader extends AsyncTask<String, Void, UserInfo> {

    /**
     * The weak reference lets the listener be collected; once it is gone, the result is dropped.
     */
    public WeakReference<AsyncTaskCallback2> listenerRef;
    public UserInfoDao userDao = new UserInfoDao();
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public int position = 0;

    public UserInfoLoader(AsyncTaskCallback2 listener, int position) {
        this.listenerRef = new WeakReference<>(listener);
        this.position = position;
    }

    @Override
    public UserInfo doInBackground(String... params) {
        // params needs at least three entries. Fewer throws ArrayIndexOutOfBoundsException, and a
        // non-numeric second or third value throws NumberFormatException.
        HttpClient.HttpResult httpResult = HttpApi.getUserInfo(
                params[0],
                Double.parseDouble(params[1]),
                Double.parseDouble(params[2]),
                params.length > 3 ? params[3] : "");
        UserInfo userInfo = null;
        if (httpResult.success && httpResult.statusCode == 200) {
            userInfo = new ResponseParser().parseUserInfo(httpResult.body);
            if (userInfo != null && StringUtils.isNotEmpty(userInfo.getUserid())) {
                saveUserInfo(userInfo);
                userDao.updateFollowState(userInfo.getUserid(), StringUtils2.nullToEmpty(userInfo.getIsfollowed()), dateFormat.format(new Date()));
                if (StringUtils2.nullToEmpty(userInfo.getUserid()).equals(AppConfig.getInstance().getLoginUserId())) {
                    ApplicationBase.userInfo = userInfo;
                }
            }
        }
        return userInfo;
    }

    @Override
    public void onPostExecute(UserInfo result) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("userInfo", result);
        if (listenerRef != null) {
            AsyncTaskCallback2 listener = listenerRef.get();
            if (listener != null) {
                listener.doAfterAscTask(position, dataMap);
            }
        }
    }

    /**
     * 取到的昵称与本地好友信息的昵称不一致时，会触发重命名备注名
     */
    public final void syncNicknameRemark(UserInfo userInfo) {
        // Looks up the friend record in the logged-in user's database. Only an existing friend
        // whose new nickname is non-empty and differs from the stored one triggers addFriendNew.
        UserDbHelper helper = UserDbHelper.getInstance(ApplicationBase.getUserInfo().getUserid());
        UserBaseInfo userBaseInfo = helper.getUserDetail(userInfo.getUserid());
        if (null != userBaseInfo && !TextUtils.isEmpty(userInfo.getNickname()) && !userInfo.getNickname().equals(userBaseInfo.getNickname())) {
            // The local remark is kept, or the new nickname when there is no remark.
            CommonUtils.addFriendNew(userBaseInfo.getUserid(), TextUtils.isEmpty(userBaseInfo.getRemark()) ? userInfo.getNickname() : userBaseInfo.getRemark());
        }
    }

    public void saveUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        syncNicknameRemark(userInfo);
        userDao.saveOrUpdate(userInfo);
    }
}
