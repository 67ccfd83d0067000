/*
 * Loads one page of the friend list from the server in the background and makes the local friend
 * store match it. doInBackground fetches and parses the response and sets the current user's
 * friend count. It then calls saveFriends, which clears the friend table and saves each friend to
 * the user cache and the friend list. The list read back from the database replaces the parsed
 * data when it is not empty.
 */
package com.misadex;

import android.text.TextUtils;

import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.FriendBean;
import com.obdario.nearby.entity.UserBaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: FriendListTask
 * @Description: 获取好友列表
 *
 */
public class FriendListTask extends CallbackAsyncTask<Integer, Integer, FriendBean> {
    public UserInfoDao friendCache;

    public FriendListTask(ActivityCallback callback) {
        super(callback);
        friendCache = new UserInfoDao();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * 保存好友到本地
     */
    public final void saveFriends(List<UserBaseInfo> fList) {
        // Deleting first leaves the given list as the only stored friends. Any exception ends the
        // loop silently, keeping the friends already saved.
        try {
            UserDbHelper
                    .getInstance(ApplicationBase.getUserInfo().getUserid())
                    .deleteAllFriends();
            UserBaseInfo tempUserInfo;
            for (int i = 0; i < fList.size(); i++) {
                tempUserInfo = fList.get(i);
                friendCache.saveUserBaseInfo(tempUserInfo);
                // The display name is the remark when it is not empty, otherwise the nickname.
                CommonUtils.addFriendNew(tempUserInfo.getUserid(), TextUtils.isEmpty(tempUserInfo.getRemark()) ? tempUserInfo.getNickname() :tempUserInfo.getRemark());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public FriendBean doInBackground(Integer... params) {
        String result = null;
        FriendBean friendBean = null;
        int page = params[0].intValue();
        HttpNet.HttpResult httpResult;
        httpResult = HttpApi.getFriendList(page);
        // Only a successful response with status 200 gives a body; anything else makes the task
        // return null.
        if (httpResult.success && httpResult.statusCode == 200) {
            result = httpResult.body;
        }

        if (StringUtils.isEmpty(result)) {
            return null;
        } else {
            friendBean = new GsonParser().fromJson(result,
                    FriendBean.class);
            if (friendBean != null && friendBean.getData() != null) {
                int fnum = friendBean.getData().size();
                ApplicationBase.getUserInfo()
                        .setFriend_num(fnum + "");
                saveFriends(friendBean.getData());

                ArrayList<UserBaseInfo> uFriends = UserDbHelper
                        .getInstance(
                                ApplicationBase.getUserInfo()
                                        .getUserid()).getAllFriends();
                if (uFriends != null && uFriends.size() > 0) {
                    friendBean.setData(uFriends);
                }
            }
        }
        return friendBean;
    }

}
