/*
 * Callback for a follow request on the chat settings screen. It updates the follow state, notifies
 * listeners and opens the remark editor.
 */
package com.misadex;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.activity.ChatSettingActivity;
import com.obdario.chat.model.binder.ChatSettingItemBinder;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.view.activity.SetCommonValueActivity;

public class FollowCallback implements ActivityCallback {
    public final ChatSettingItemBinder.ChatSettingItem item;
    public final ChatSettingItemBinder binder;
    public final View view;
    public FollowCallback(ChatSettingItemBinder binder, ChatSettingItemBinder.ChatSettingItem item, View view) {
        this.binder = binder;
        this.item = item;
        this.view = view;
    }

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        // Results other than AddFollowBean are ignored.
        if (baseBean instanceof AddFollowBean) {
            // Errno 0 counts as success.
            if (baseBean.getErrno() == 0) {
                AddFollowBean addFollowBean = (AddFollowBean) baseBean;
                // The followed flag is copied onto the item carried in the response, which may
                // differ from this.item.
                if (addFollowBean.getObj() instanceof ChatSettingItemBinder.ChatSettingItem) {
                    ((ChatSettingItemBinder.ChatSettingItem) addFollowBean.getObj()).getIntentBean().setIsfollowed(addFollowBean.getIsfollowed());
                }
                // This event goes out before any view check, so listeners hear of the follow even
                // when the screen is gone. The user id comes from this.item, and the status is
                // always true.
                EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0016", new FocusStatusData(item.getIntentBean().getUserid(), true)));
                // The UI steps need a live context: a null view or context, or an Activity that is
                // finishing or destroyed, ends the method. Such an early return also skips the
                // toast at the end.
                if (view == null) {
                    return;
                }
                if (view.getContext() == null) {
                    return;
                }
                if (view.getContext() instanceof Activity && (((Activity) view.getContext()).isFinishing() || ((Activity) view.getContext()).isDestroyed())) {
                    return;
                }
                // The host screen gets the new follow flag only when the context is a
                // ChatSettingActivity.
                if (view.getContext() != null && view.getContext() instanceof ChatSettingActivity) {
                    ((ChatSettingActivity) view.getContext()).updateFollowStatus(addFollowBean.getIsfollowed());
                }
                ChatSettingItemBinder.adapterOf(binder).notifyDataSetChanged();
                // Open the editor for the remark of the followed user
                Intent intent = new Intent(view.getContext(), SetCommonValueActivity.class);
                // The editor is opened with index 2 and the user's id, current remark and
                // nickname, so the remark can be edited after following.
                intent.putExtra("index", 2);
                intent.putExtra("userid", item.getIntentBean().getUserid());
                intent.putExtra("edit_text", item.getIntentBean().getRemark());
                intent.putExtra("nickname", item.getIntentBean().getNickname());
                view.getContext().startActivity(intent);
            }
            // Runs for failed results as well as successful ones, whenever the server sent a
            // non-empty message.
            if (!TextUtils.isEmpty(baseBean.getContent())) {
                CommonUtils.showToastAsync(baseBean.getContent());
            }

        }
    }
}
