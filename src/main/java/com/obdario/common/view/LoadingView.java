/*
 * Shows a spinner and, when the room type is "CHATROOM", fetches the room's setup with a
 * background task, then opens ChatRoomChatActivity with the parsed room details as extras.
 * setIndex and setRoomid have to be called before startLoading, because the request reads roomType
 * and roomId. The view is passed to the task as its AsyncTaskCallback2. doAfterAscTask dismisses
 * the spinner, starts the room activity when the parsed result has an init block, and otherwise
 * shows the response's content message as an error toast.
 */
package com.obdario.common.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.control.init.ApplicationBase;
import com.misadex.ResponseParser;
import com.misadex.WaitDialog;
import com.misadex.ErrorToast;
import com.misadex.FetchStringTask2;
import com.misadex.AsyncTaskCallback2;
import com.misadex.StringUtils;
import com.misadex.JsonUtils3;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:加载页面
 */
public class LoadingView extends View implements AsyncTaskCallback2 {
    public Context context;

    public WaitDialog progressDialog;
    /**
     * Defaults to empty, so startLoading only shows the spinner unless setIndex supplies
     * "CHATROOM".
     */
    public String roomType = "";
    public String roomId;
    public SendBean sendBean;

    public LoadingView(Context context) {
        super(context);
        this.context = context;
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void startLoading() {
        // A new dialog is created on each call, and doAfterAscTask dismisses whichever one the
        // field holds last.
        progressDialog = new WaitDialog(context);
        progressDialog.resetToCompact();
        progressDialog.showSpinner();
        if ("CHATROOM".equals(roomType))
        requestChatRoom();

    }

    public void requestChatRoom(){
        // The room id is the task's single parameter, and the result comes back through
        // doAfterAscTask.
        new FetchStringTask2(this).execute(new String[]{roomId});
    }

    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> resultMap) {
        // The spinner is closed before the task id is checked, so it closes for any finished task.
        if(progressDialog!=null){
            progressDialog.dismiss();
        }

        // Only task id 1001 is handled, and its response text is read from the "resultStr" key.
        if (taskId == 1001) {
            String resultStr = (String) resultMap.get("resultStr");
            ResponseParser responseParser = new ResponseParser();
            sendBean = responseParser.parseSendBean(resultStr,null);
            // The init block decides success; a response without one is treated as an error
            // message.
            if (sendBean != null && sendBean.init != null) {
                // When this view lives inside the chat room activity, that activity is finished
                // first so the new room replaces it instead of stacking on top.
                if (context instanceof ChatRoomChatActivity)
                    ((ChatRoomChatActivity) context).finish();

                Intent intent = new Intent(context, ChatRoomChatActivity.class);
                intent.putExtra("pic_background", sendBean.init.backgroud);
                intent.putExtra("chatroom_name", sendBean.init.name);
                intent.putExtra("tips_time", sendBean.init.tips.time);
                intent.putExtra("tips_title", sendBean.init.tips.title);
                intent.putExtra("tips_description", sendBean.init.tips.description);
                intent.putExtra("room_id", sendBean.init.room_id);
                intent.putExtra("key", sendBean.init.group_key);
                intent.putExtra("role", sendBean.init.role);
                intent.putExtra("count", sendBean.init.users.getCount());
                intent.putExtra("inputmode", sendBean.init.inputmode);
                intent.putExtra("male_min_honor", sendBean.init.male_min_honor);
                intent.putExtra("female_min_honor", sendBean.init.female_min_honor);

                // For a user whose family id equals the room's familyid, type is 2 for "myroom"
                // and 0 otherwise. Anyone else gets 0 plus isFamilyVisitor for "myfamily", 2 for
                // "myroom" and 1 for the rest. nullToEmpty keeps equals from being called on a
                // null id.
                if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserInfo().getFamily() != null &&
                        StringUtils.nullToEmpty(ApplicationBase.getUserInfo().getFamily().getId()).equals(sendBean.init.familyid)) {
                    if ("myroom".equals(sendBean.init.msgtype)) {
                        intent.putExtra("type", 2);
                    } else {
                        intent.putExtra("type", 0);
                    }
                } else {
                    if ("myfamily".equals(sendBean.init.msgtype)) {
                        intent.putExtra("isFamilyVisitor", true);
                        intent.putExtra("type", 0);
                    } else if ("myroom".equals(sendBean.init.msgtype)) {
                        intent.putExtra("type", 2);
                    } else {
                        intent.putExtra("type", 1);
                    }
                }

                context.startActivity(intent);
            } else {
                // Error path: the raw response is parsed as JSON, and its "content" text is
                // toasted only when the key is present and the text is non-empty. A JSON error
                // shows nothing.
                JSONObject jsonObject = JsonUtils3.parseJsonObject(resultStr,false);
                if (jsonObject!=null&&jsonObject.has("content")) {
                    try {
                        String content = jsonObject.getString("content");
                        if (!StringUtils.isEmpty(content)) {
                            ErrorToast.show(content);
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }
    }

    /**
     * Sets the room type that startLoading checks.
     */
    public void setIndex(String roomType) {
        this.roomType = roomType;
    }

    public void setRoomid(String roomid) {
        this.roomId = roomid;
    }
}
