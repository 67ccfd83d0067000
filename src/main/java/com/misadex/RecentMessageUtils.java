/*
 * Posts updates for the recent-message list through RxEventBus, addressed by RecentMsgFragment's
 * class name and wrapped in an EventMsg with code 1001. Each method wraps its data in a
 * RecentmessageUpdate tagged with its own operation number: 5 for message text, 2 for a whole
 * RecentMessage, 3 for state plus message, and 1 or 4 for a state or new-count change. A post is
 * skipped when a userid is empty, when a RecentMessage is null or has flag 1, or when the type has
 * no matching case.
 */
package com.misadex;

import android.text.TextUtils;

import com.obdario.chat.activity.fragment.RecentMsgFragment;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.entity.RecentmessageUpdate;
import com.obdario.common.model.bean.EventMsg;

public class RecentMessageUtils {
    public static void sendMessageUpdate(String userid, String message){
        AppLog.debugTag("RecentmessageUtils","upDateMessage userid=="+userid+" message=="+message);
        if (!TextUtils.isEmpty(userid)) {
            RxEventBus.getInstance().post(RecentMsgFragment.class.getName(), new EventMsg(1001, new RecentmessageUpdate(userid,5,message)));
        }
    }
    public static void updateRecentMessage(RecentMessage recentmsg){
        AppLog.debugTag("RecentmessageUtils","upDateRecentmessage");
        if (recentmsg != null && recentmsg.getFlag() != 1) {
            RecentmessageUpdate recentmessageUpdate = new RecentmessageUpdate(recentmsg.getUserid(), 2, recentmsg);
            RxEventBus.getInstance().post(RecentMsgFragment.class.getName(), new EventMsg(1001, new RecentmessageUpdate(recentmessageUpdate.getUserid(), 2, recentmsg)));
        }
    }

    public static void updateStateAndMessage(String userid, int state, String message){
        AppLog.debugTag("RecentmessageUtils","upDateStateAndMessage userid=="+userid+" message=="+message);
        if (!TextUtils.isEmpty(userid)) {
            RxEventBus.getInstance().post(RecentMsgFragment.class.getName(), new EventMsg(1001, new RecentmessageUpdate(userid,3,state,message)));
        }
    }

    /**
     * This method does not check userid for emptiness.
     */
    public static void updateNewNumOrState(String userid, int type, int newNumOrState) {
        AppLog.debugTag("RecentmessageUtils","updateNewNumOrState userid=="+userid+" newNumState=="+newNumOrState);
        RecentmessageUpdate recentmessageUpdate = null;
        // Only types 1 and 4 build an update; 1 stores the value as the state and 4 stores it as
        // the new count. Any other type leaves the update null, so nothing is posted.
        switch (type) {
            case 1:
                recentmessageUpdate = new RecentmessageUpdate(userid, 1);
                recentmessageUpdate.setState(newNumOrState);
                break;
            case 4:
                recentmessageUpdate = new RecentmessageUpdate(userid, 4);
                recentmessageUpdate.setNewNum(newNumOrState);
                break;
        }
        if (recentmessageUpdate != null){
            RxEventBus.getInstance().post(RecentMsgFragment.class.getName(), new EventMsg(1001, recentmessageUpdate));
        }
    }
}
