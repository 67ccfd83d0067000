/*
 * Adds a user to the current user's blacklist through a server request, then mirrors the change
 * locally and notifies the interface. doInBackground sends the addBlack request and only on a
 * successful response writes the user into the local blacklist store, removes them from the
 * session user's friend table and, depending on actionType, lowers the cached counts on the
 * application's user info. onPostExecute then posts refresh events and broadcasts and reports the
 * outcome to the callback or by a toast. targetUserId is the state the two methods share: it is
 * written in the background step and read in the result step.
 */
package com.misadex;

import android.content.Intent;

import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.view.fragment.FocusFansListFragment;
import com.obdario.me.view.fragment.FriendListFragment;
import com.obdario.nearby.view.userinfoview.UserinfoTitleView;
import com.obdario.nearby.view.userinfoview.UserinfoTitleView3;

import java.util.HashMap;
import java.util.Map;

/**
 * 拉黑加入黑名单异步请求数据操作
 */
public class BlacklistTask extends AsyncTask<String, Void, Boolean> {

    /**
     * When null, onPostExecute shows a plain toast on success instead of reporting to a callback.
     */
    public AsyncTaskCallback2 callback          = null;
    /**
     * Stays empty until doInBackground copies params[0] into it; onPostExecute later uses it for
     * the conversation update and the broadcast extra.
     */
    public String             targetUserId      = "";
    public String             actionType        = "";
    /**
     * Each task owns its own store instance, used for one insert and one state update per
     * successful request.
     */
    public UserInfoDao  blacklistDao = new UserInfoDao();

    /**
     * 构造函数
     *
     * @param callback 回调函数
     * @param actionType
     */
    public BlacklistTask(AsyncTaskCallback2 callback, String actionType) {
        this.callback = callback;
        this.actionType = actionType;
    }

    /**
     * params[0] is the target user id and params[1] is passed to addBlack. An optional params[2]
     * is a remark. Fewer than two params throws.
     */
    @Override
    public Boolean doInBackground(String... params) {
        Boolean result = false;
        // Read before any length check, so calling with no params throws here.
        targetUserId = params[0];
        String remark = "";
        if (params.length > 2) {
            remark = params[2];
        }

        // The target id is converted to a long for the request, while the local store calls below
        // keep the original string form.
        HttpClient.HttpResult httpResult = HttpApi.addBlack(StringUtils.parseLong(targetUserId), params[1], remark);
        String jsonString = "";
        // Both flags must hold; for example a response with success true but status 500 returns
        // false and leaves all local data untouched.
        if (httpResult.success && httpResult.statusCode == 200) {
            jsonString = httpResult.body;
        } else {
            // A false result also makes onPostExecute skip every refresh event and broadcast.
            return false;
        }
        // Local state changes only after the server reports success.
        result = new ResponseParser().isSuccess(jsonString);
        if (result) {
            try {
                // With a blank id nothing local changes, yet result stays true, so onPostExecute
                // still sends its events.
                if (!StringUtils2.isBlank(targetUserId)) {
                    blacklistDao.insert(StringUtils.convertUserId(targetUserId), CommonUtils.getCurrentTime());
                    // State "0" is written right after the insert, and each call reads its own
                    // current time.
                    blacklistDao.updateState(targetUserId, "0", CommonUtils.getCurrentTime());
                    //刪除聯係人
                    if (UserDbHelper.getInstance(UserSession.getInstance().getUserId()).existsFriend(targetUserId)) {
                        // Deletion runs only when the friend row exists in the session user's
                        // database.
                        UserDbHelper.getInstance(UserSession.getInstance().getUserId()).deleteFriend(targetUserId);
                    }

                    // A blank actionType skips the counter updates. "1" decrements the friend,
                    // following and follower counts, "2" only following, and "3" only followers.
                    if (StringUtils2.isBlank(actionType)) {
                        // Returns true here, having done the store and friend-table updates but no
                        // counter changes.
                        return result;
                    }
                    if ("1".equals(actionType)) {
                        // The decrement is not floored at zero. For example, a count of "0"
                        // becomes "-1".
                        int friend_num = StringUtils.parseInt(ApplicationBase.getUserInfo().getFriend_num()) - 1;
                        ApplicationBase.getUserInfo().setFriend_num(String.valueOf(friend_num));

                        int follow_num = StringUtils.parseInt(ApplicationBase.getUserInfo().getFollowing()) - 1;
                        ApplicationBase.getUserInfo().setFollowing(String.valueOf(follow_num));

                        int followers_num = StringUtils.parseInt(ApplicationBase.getUserInfo().getFollowers()) - 1;
                        ApplicationBase.getUserInfo().setFollowers(String.valueOf(followers_num));

                    } else if ("2".equals(actionType)) {
                        int follow_num = StringUtils.parseInt(ApplicationBase.getUserInfo().getFollowing()) - 1;
                        ApplicationBase.getUserInfo().setFollowing(String.valueOf(follow_num));

                    } else if ("3".equals(actionType)) {
                        int followers_num = StringUtils.parseInt(ApplicationBase.getUserInfo().getFollowers()) - 1;
                        ApplicationBase.getUserInfo().setFollowers(String.valueOf(followers_num));
                    }
                }
            } catch (Exception e) {
            }
        }
        // An exception during the local updates is caught and leaves result true, so the return
        // still reflects the server's answer.
        return result;
    }

    @Override
    public void onPostExecute(Boolean result) {
        // Refresh events and broadcasts are sent only on success, but the callback below always
        // runs.
        if (result) {
            EventSender.getInstance().sendEvent(new EventMessage<String>("chat_EVENT_CODE_011", null));
            ConversationInfo conversation = ConversationInfo.getInstance(UserSession.getInstance().getUserId());
            if (conversation != null && !StringUtils2.isNullOrBlank(targetUserId)) {
                // The unread counter for the blocked user's conversation is updated only when a
                // conversation instance exists and the id is not blank.
                conversation.updateNewNum(targetUserId, 1);
            }

            //发广播去更新好友列表 -添加/删除朋友广播
            Intent friendIntent = new Intent(BroadcastActions.FRIEND_BLACK_ACTION);
            // Receivers get the blocked user's id under the key "userid".
            friendIntent.putExtra("userid",targetUserId);
            ApplicationBase.instance.sendBroadcast(friendIntent);
            //更新好友列表界面
            RxEventBus.getInstance().post(FriendListFragment.class.getName(), new EventMsg<>(1, null));
            //更新欣赏列表界面
            RxEventBus.getInstance().post(FocusFansListFragment.class.getName(), new EventMsg<>(1, null));

            EventSender.getInstance().sendEvent(new EventMessage<String>("EVENT_CODE_0164", ""));
            Intent intent = new Intent(BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT);
            ApplicationBase.instance.sendBroadcast(intent);
        }
        //执行回调接口进行页面数据更新操作
        Map<String, Object> mapResult = new HashMap<>();
        // The map carries only the "suc" flag; the callback receives nothing else about the
        // request.
        mapResult.put("suc", result);

        // The success toast appears only when result is true. The user info title views get code 4,
        // and other callbacks get code 0 with "suc" in the map.
        if (null != callback) {
            // A NewChatActivity callback never has doAfterAscTask called; it only sees the
            // centered toast.
            if (callback instanceof NewChatActivity) {
                if (result) {
                    ToastUtil2.showCenter("拉黑成功");
                }
            } else if (callback instanceof UserinfoTitleView) {
                callback.doAfterAscTask(4, mapResult);
            }else if (callback instanceof UserinfoTitleView3) {
                callback.doAfterAscTask(4, mapResult);
            } else {
                callback.doAfterAscTask(0, mapResult);
            }
        } else {
            if (result) {
                // Without a callback the toast goes through show2 rather than showCenter.
                ToastUtil2.show2("拉黑成功");
            }
        }
    }

}
