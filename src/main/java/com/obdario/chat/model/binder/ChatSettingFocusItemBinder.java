/*
 * Renders the follow button row of the chat settings list and sends follow or unfollow requests
 * for it. onBindViewHolder picks the label, color and background from the item's isfollowed value
 * and tags the button with the item. onClick starts AddFollowTask or CancelFollowTask with this
 * binder as callback, and doAfterAscTask handles the result. On success the item's follow value is
 * updated, EVENT_CODE_0016 is sent with a FocusStatusData, the adapter refreshes and
 * ChatSettingActivity gets the new value. The isRequesting flag is shared by every row, so only
 * one request runs at a time.
 */
package com.obdario.chat.model.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.makx.liv.R;
import com.obdario.chat.activity.ChatSettingActivity;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.DelfollowBean;
import com.obdario.nearby.entity.AddFollowBean;
import com.misadex.ErrorToast;
import com.misadex.StringUtils;
import com.misadex.UserInfoDao;
import com.misadex.EventSender;
import com.misadex.EventMessage;
import com.misadex.AddFollowTask;
import com.misadex.AsyncTaskCallback;
import com.misadex.ItemBinder;
import com.misadex.CancelFollowTask;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ChatSettingFocusItemBinder extends ItemBinder<ChatSettingFocusItemBinder.FocusItemData, ChatSettingFocusItemBinder.ViewHolder>
        implements View.OnClickListener, AsyncTaskCallback {

    @Override
    public void onBindViewHolder(@NonNull ChatSettingFocusItemBinder.ViewHolder holder, @NonNull ChatSettingFocusItemBinder.FocusItemData item) {
        holder.focusButton.setOnClickListener(this);
        holder.focusButton.setTag(item);

        // "1" and "2" both count as followed and show the cancel-follow label in grey with the
        // cancel background; any other value, null included, shows the follow label, so isfollowed
        // "3" renders as not followed.
        if ("1".equals(item.getIntentBean().getIsfollowed()) || "2".equals(item.getIntentBean().getIsfollowed())) {
            holder.focusText.setText("取消关注");
            holder.focusText.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.c_969BA7));
            holder.loginView.setBackgroundResource(R.drawable.selector_cancel_focus_bg);
        }else {
            holder.focusText.setText("关注");
            holder.focusText.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.selector_login_button_text));
            holder.loginView.setBackgroundResource(R.drawable.selector_focus_bg);
        }
    }

    @Override
    public @NonNull
    ChatSettingFocusItemBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull
            ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_focus_chat_setting, parent, false);
        return new ViewHolder(view);
    }

    /* ---------------通用数据处理---------------------- */
    public Context mContext;
    /**
     * Local store through which an unfollow writes the new follow state with a timestamp, and also
     * the following count.
     */
    public UserInfoDao followCache = new UserInfoDao();
    /**
     * Month-day hour:minute with no year, used for the timestamp stored with an unfollow.
     */
    public SimpleDateFormat sdf     = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Set on click and cleared in doAfterAscTask; while true, taps on every row's button are
     * ignored. It is cleared only for AddFollowBean or DelfollowBean results, so any other result
     * type leaves it set.
     */
    public boolean isRequesting = false;

    @Override
    public void doAfterAscTask(BaseBean result) {
        if (result instanceof AddFollowBean) {
            // Errno 0 means success here; on any other errno only the toast and the flag reset
            // below run.
            if (result.getErrno() == 0) {
                AddFollowBean addFollowBean = (AddFollowBean) result;
                // The item handed to AddFollowTask in onClick is updated only if getObj returns a
                // FocusItemData; its isfollowed then takes the value carried by the result.
                if (addFollowBean.getObj() instanceof FocusItemData) {
                    ((FocusItemData)addFollowBean.getObj()).getIntentBean().setIsfollowed(addFollowBean.getIsfollowed());
                    EventMessage focusMessage = new EventMessage<>("EVENT_CODE_0016", new FocusStatusData(((FocusItemData)addFollowBean.getObj()).getIntentBean().getUserid(), true));
                    EventSender.getInstance().sendEvent(focusMessage);
                }
                // Runs on every success, even when getObj held no FocusItemData.
                getAdapter().notifyDataSetChanged();
                // mContext is the context of the most recently created holder; the screen is told
                // the new state only when that context is a ChatSettingActivity.
                if (mContext != null && mContext instanceof ChatSettingActivity) {
                    ((ChatSettingActivity)mContext).updateFollowStatus(addFollowBean.getIsfollowed());
                }
            }
            // Shown whenever the result carries content, on success or failure alike.
            if (!TextUtils.isEmpty(result.getContent())) {
                ErrorToast.showSuccess(ApplicationBase.instance, result.getContent(), R.drawable.ms_success_icon);
            }
            isRequesting = false;
        }else if (result instanceof DelfollowBean){
            if (result.getErrno() == 0) {
                DelfollowBean delfollowBean = (DelfollowBean) result;
                if (delfollowBean.getObj() instanceof FocusItemData) {
                    FocusItemData focusItemData = (FocusItemData) delfollowBean.getObj();

                    // An empty isfollowed skips the state and cache update, yet the activity,
                    // count and event steps below still run. A prior "1" becomes "3"; any other
                    // prior value, such as "2", becomes "0".
                    if (!TextUtils.isEmpty(focusItemData.getIntentBean().getIsfollowed())) {
                        if (focusItemData.getIntentBean().getIsfollowed().equals("1")) {
                            focusItemData.getIntentBean().setIsfollowed("3");
                            followCache.updateFollowState(focusItemData.getIntentBean().getUserid(), "3", sdf.format(new Date()));
                        } else {
                            focusItemData.getIntentBean().setIsfollowed("0");
                            followCache.updateFollowState(focusItemData.getIntentBean().getUserid(), "0", sdf.format(new Date()));
                        }
                    }
                    if (mContext != null && mContext instanceof ChatSettingActivity) {
                        ((ChatSettingActivity)mContext).updateFollowStatus(focusItemData.getIntentBean().getIsfollowed());
                    }
                    // The count is read from the current user info, parsed with toInt and written
                    // to the cache as read; this method does not change the number.
                    int count = StringUtils.toInt(ApplicationBase.getUserInfo().getFollowing());
                    followCache.updateFollowingCount(ApplicationBase.getUserInfo().getUserid(), String.valueOf(count));
                    EventMessage focusMessage = new EventMessage<>("EVENT_CODE_0016",new FocusStatusData(focusItemData.getIntentBean().getUserid(), false));
                    EventSender.getInstance().sendEvent(focusMessage);
                }
                getAdapter().notifyDataSetChanged();
            }
            if (!TextUtils.isEmpty(result.getContent())) {
                ErrorToast.showSuccess(ApplicationBase.instance, result.getContent(), R.drawable.ms_success_icon);
            }
            isRequesting = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_btn:
                // The flag is set before the task starts, so a second tap on any row before the
                // result arrives does nothing.
                if (!isRequesting) {
                    isRequesting = true;
                FocusItemData focusItemData = (FocusItemData)v.getTag();
                // Same test as in onBindViewHolder, so the request matches the label the user
                // sees: "1" or "2" cancels, any other value follows.
                if ("1".equals(focusItemData.getIntentBean().getIsfollowed()) || "2".equals(focusItemData.getIntentBean().getIsfollowed())) {
                    // 取消关注
                    new CancelFollowTask(this, focusItemData).executeTask(new String[]{StringUtils.safeString(focusItemData.getIntentBean().getUserid())});
                } else {
                    // 关注
                    new AddFollowTask(this, focusItemData).executeTask(new String[]{StringUtils.safeString(focusItemData.getIntentBean().getUserid())});
                }
                }
                break;
            default:
                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout focusButton;
        public TextView focusText;
        public View loginView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each new holder overwrites the binder-wide mContext, which the callback uses to
            // reach the activity.
            mContext = itemView.getContext();
            focusButton = itemView.findViewById(R.id.rel_btn);
            focusText = itemView.findViewById(R.id.tv_focus);
            loginView = itemView.findViewById(R.id.view_login);
        }
    }

    /**
     * Wraps the IntentBean whose isfollowed value the callback edits in place, so the next bind
     * shows the new state.
     */
    public static class FocusItemData{
        public ChatSettingActivity.IntentBean intentBean;
        public FocusItemData(ChatSettingActivity.IntentBean intentBean) {
            this.intentBean = intentBean;
        }

        public ChatSettingActivity.IntentBean getIntentBean() {
            return intentBean;
        }
    }
}
