/*
 * Binds the rows of a chat settings list and turns their taps and toggles into actions. Each row's
 * behaviour is chosen by comparing its title with fixed Chinese strings, both when binding and
 * when handling events. onBindViewHolder stores the ChatSettingItem as the tag on the row and on
 * its checkbox so that onClick and onCheckedChanged can read it back. Plain rows open dialogs,
 * pages or scheme URLs. The pin and intimacy switches write their state straight away, while
 * blocking and unblocking are passed to the inherited onItemClickListener, with blocking going
 * through a confirmation dialog first.
 */
package com.obdario.chat.model.binder;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogPick;
import com.makx.liv.R;
import com.obdario.chat.activity.ChatMessageSearchActivity;
import com.obdario.chat.activity.ChatSettingActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.fragment.RecentMsgFragment;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.activity.SetCommonValueActivity;
import com.misadex.AccostRepository;
import com.misadex.AddFollowTask;
import com.misadex.AppConfig;
import com.misadex.ChatTopBean;
import com.misadex.ConfigSaver;
import com.misadex.ConversationInfo;
import com.misadex.CustomObdarioDialog;
import com.misadex.FollowCallback;
import com.misadex.ItemBinder;
import com.misadex.PrefsUtils;
import com.misadex.RecentMessageManager;
import com.misadex.RxEventBus;
import com.misadex.StatisticsUtil;
import com.misadex.StringUtils;

import me.drakeet.multitype.MultiTypeAdapter;
import com.misadex.CommonUtils;

/**
 * One binder instance acts as the click and checked-change listener for every row it binds, so
 * handlers must rely on the view's tag rather than on any per-row field.
 */
public class ChatSettingItemBinder extends ItemBinder<ChatSettingItemBinder.ChatSettingItem, ChatSettingItemBinder.ViewHolder> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * 供外部回调获取该 binder 所在的适配器
     */
    public static MultiTypeAdapter adapterOf(ChatSettingItemBinder binder) {
        return binder.getAdapter();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatSettingItem item) {
        // Rows without an IntentBean are left untouched, keeping whatever a recycled holder last
        // showed.
        if (item.getIntentBean() != null) {
            holder.itemLayout.setOnClickListener(this);
            holder.itemLayout.setTag(item);
            holder.titleView.setText(item.getTitle());
            holder.dividerView.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setTag(item);
            // Each recycled holder is first reset to a plain row with no checkbox listeners, so a
            // row never keeps the switch or click handling of the row it previously showed.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setOnClickListener(null);
            holder.nextArrow.setVisibility(View.GONE);
            if ("置顶聊天".equals(item.getTitle())) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setOnCheckedChangeListener(this);
                holder.checkBox.setTag(item);
                // Pin state is read from the stored conversation for the peer's user id, not from
                // the IntentBean.
                RecentMessage message = ConversationInfo.getInstance(AppConfig.getInstance().getUserId()).getRecentMessage(item.getIntentBean().getUserid());
                holder.checkBox.setChecked(CommonUtils.isChatTop(message));
            } else if ("显示在亲密的人".equals(item.getTitle())) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setOnCheckedChangeListener(this);
                holder.checkBox.setTag(item);
                // Checked only when the intimacy config exists and its flag is exactly "1". A
                // missing config reads as off.
                boolean isIntimacy = item.getIntentBean().getIntimacyConf() != null && "1".equals(item.getIntentBean().getIntimacyConf().getIs_intimacy());
                holder.checkBox.setChecked(isIntimacy);
            } else if ("拉黑".equals(item.getTitle())) {
                // The block row uses a click listener instead of a checked-change listener so that
                // onClick can undo the toggle and ask for confirmation before anything changes.
                holder.checkBox.setOnClickListener(this);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setTag(item);
                holder.checkBox.setChecked(item.getIntentBean().isDel());
            } else if ("邀请对方认证".equals(item.getTitle())) {
                // The title shown comes from the bean's invite text, but the stored title stays
                // "邀请对方认证", so onClick still matches it.
                if (item.getIntentBean() != null) {
                    holder.titleView.setText(item.getIntentBean().getInvite_text());
                }
                holder.nextArrow.setVisibility(View.VISIBLE);
            } else {
                holder.nextArrow.setVisibility(View.VISIBLE);
            }
            // Only the block row shows the divider under it.
            if ("拉黑".equals(item.getTitle())) {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_chat_setting, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onClick(final View v) {
        // Row taps and checkbox taps share this handler and are told apart by view id. Only the
        // block row's checkbox has this listener.
        switch (v.getId()) {
            case R.id.rel_chat_setting:
                final ChatSettingItem item = (ChatSettingItem) v.getTag();
                // A switch on a null String throws NullPointerException, so the title is passed
                // through StringUtils.nullToEmpty first. Titles with no matching case do nothing.
                switch (StringUtils.nullToEmpty(item.getTitle())) {
                    case "清空聊天记录":
                        final CustomObdarioDialog confirmDialog11 = new CustomObdarioDialog(v.getContext());
                        confirmDialog11.setTitle("温馨提示");
                        confirmDialog11.setMessageWithService("确定删除和" + item.getIntentBean().getNickname() + "的聊天记录吗？");
                        confirmDialog11.setCancelable(true);
                        confirmDialog11.setButtonTexts("确定", "取消", null);
                        confirmDialog11.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
                            @Override
                            public void EventActivated(DialogPick theTag, CustomObdarioDialog theDialog, Object obj, Object extendData) {
                                if (DialogPick.ok.equals(theTag)) {
                                    // 发送消息
                                    RxEventBus.getInstance().post(NewChatActivity.class.getName(), new EventMsg(4, null));
                                    // On confirmation, an event with code 4 is posted to the
                                    // NewChatActivity channel before the request with scope "all"
                                    // is sent for this peer.
                                    RecentMessageManager.getInstance().sendMsgRequest(AppConfig.getInstance().getUserId(), item.getIntentBean().getUserid(), "all", "");
                                }
                            }
                        });
                        confirmDialog11.show();
                        break;
                    case "邀请对方认证":
                        // 跳转H5页面
                        if (item.getIntentBean() != null) {
                            // The invite tag is handed to ConfigSaver as a scheme URL, opened with
                            // the row's context.
                            ConfigSaver.openSchemeUrl(item.getIntentBean().getInvite_tag(), v.getContext());
                        }
                        break;
                    case "举报":
                        StatisticsUtil.countEvent(36);
                        StatisticsUtil.onEvent("ChatMessage_More_Report");
                        // The view's context must be an Activity, because reportUser casts it.
                        reportUser(v, item.getIntentBean().getUserid());
                        break;
                    case "设置备注名":
                        // A remark can be set without following when the global after-bean flag is
                        // "1", or when isfollowed is "1" or "2". Any other value leads to the
                        // follow prompt instead.
                        boolean b = ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getSet_remark_without_focus());
                        if (b || "1".equals(item.getIntentBean().getIsfollowed()) || "2".equals(item.getIntentBean().getIsfollowed())) {
                            // 跳转设置备注名页面
                            Intent intent = new Intent(v.getContext(), SetCommonValueActivity.class);
                            intent.putExtra("index", 2);
                            intent.putExtra("userid", item.getIntentBean().getUserid());
                            intent.putExtra("edit_text", item.getIntentBean().getRemark());
                            intent.putExtra("nickname", item.getIntentBean().getNickname());
                            v.getContext().startActivity(intent);
                        } else {
                            final CustomObdarioDialog confirmDialog = new CustomObdarioDialog(v.getContext());
                            confirmDialog.setTitle("关注确认");
                            confirmDialog.setMessageWithService("关注后设置备注名更有意义哦~");
                            confirmDialog.setCancelable(true);
                            confirmDialog.setButtonTexts("确认关注", "取消", null);
                            confirmDialog.setButtons(DialogEnum.DialogType.ok_cancel, (theTag, theDialog, obj, extendData) -> {
                                if (DialogPick.ok.equals(theTag)) {
                                    // 关注
                                    AddFollowTask task = new AddFollowTask(new FollowCallback(ChatSettingItemBinder.this, item, v), item);
                                    task.execute(new String[]{StringUtils.nullToEmpty(item.getIntentBean().getUserid())});
                                }
                            });
                            confirmDialog.show();
                        }
                        break;
                    case "查找聊天记录":
                        Intent intent = new Intent(v.getContext(), ChatMessageSearchActivity.class);
                        intent.putExtra("KEY_USERID", item.getIntentBean().getUserid());
                        v.getContext().startActivity(intent);
                        break;
                }
                break;
            case R.id.checkBox:
                ChatSettingItem item1 = (ChatSettingItem) v.getTag();
                // CompoundButton toggles itself before onClick runs, so inverting the current
                // state and setting it back restores the state from before the tap. For example,
                // an unblocked box (false) becomes true on tap, checkstate is false, and the box
                // shows false again.
                boolean checkstate = !((CheckBox) v).isChecked();
                ((CheckBox) v).setChecked(checkstate);
                // false here means the user was unblocked and is asking to block, which needs
                // confirmation. Otherwise the unblock goes to the listener with no dialog.
                if (!checkstate) {
                    StatisticsUtil.countEvent(37);
                    // 拉黑逻辑
                    confirmBlacklist(v, item1);
                } else {
                    if (onItemClickListener != null) {
                        onItemClickListener.OnItemClick(v, item1);
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * A row model: the title selects the row's behaviour, and the bean carries the peer's data
     * that the handlers read.
     */
    public static class ChatSettingItem {
        public String title;
        public ChatSettingActivity.IntentBean intentBean;

        public ChatSettingItem(String title, ChatSettingActivity.IntentBean intentBean) {
            this.title = title;
            this.intentBean = intentBean;
        }

        public ChatSettingActivity.IntentBean getIntentBean() {
            return intentBean;
        }

        public String getTitle() {
            return title;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View dividerView;
        public CheckBox checkBox;
        public ImageView nextArrow;
        public TextView titleView;
        public RelativeLayout itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            dividerView = itemView.findViewById(R.id.view_divider);
            checkBox = itemView.findViewById(R.id.checkBox);
            nextArrow = itemView.findViewById(R.id.iv_next);
            titleView = itemView.findViewById(R.id.tv_title);
            itemLayout = itemView.findViewById(R.id.rel_chat_setting);

        }
    }

    /**
     * 举报用户
     */
    public void reportUser(View v, String userid) {
        // Throws ClassCastException unless the view lives in an Activity context.
        ReportParamsBean reportParamsBean = new ReportParamsBean((Activity) v.getContext());
        reportParamsBean.setReportScene("user");
        reportParamsBean.setUserid(userid);
        CommonUtils.startReportActivity(reportParamsBean);
    }

    /**
     * 确认拉黑
     */
    public void confirmBlacklist(View v, final ChatSettingItem item) {
        final CustomObdarioDialog confirmDialog = new CustomObdarioDialog(v.getContext());
        confirmDialog.setTitle("确定要拉黑TA吗?");
        confirmDialog.setMessageWithService("拉黑后你将不再收到对方的消息和呼叫，且在好友列表互相看不到对方");
        confirmDialog.setCancelable(true);
        confirmDialog.setButtonTexts("确认", "取消", null);
        confirmDialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogPick theTag, CustomObdarioDialog theDialog, Object extend, Object extendData) {
                // Only the OK choice forwards the item to onItemClickListener, which performs the
                // block. Cancelling leaves the checkbox in its restored state.
                if (theTag.equals(DialogPick.ok)) {
                    if (onItemClickListener != null) {
                        onItemClickListener.OnItemClick(v, item);
                    }
                }
            }
        });
        confirmDialog.show();
    }

    /**
     * 置顶聊天 / 显示在亲密的人 开关
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Fired for the pin and intimacy rows, which register this listener in onBindViewHolder.
        // The tag set there identifies the row.
        ChatSettingItem item = (ChatSettingItem) buttonView.getTag();
        if ("置顶聊天".equals(item.getTitle())) {
            String userId = item.getIntentBean().getUserid();
            // The pin is stored in the conversation data of the user id from ApplicationBase, with
            // 1 for pinned and 0 for not pinned.
            ConversationInfo.getInstance(ApplicationBase.getUserInfo().getUserid()).setMessageTop(userId, isChecked ? 1 : 0);
            PrefsUtils.putBoolean("chat_msg_top" + userId, isChecked);
            // The sync call encodes the same choice differently: "1" for pinned and "2" for
            // unpinned.
            RecentMessageManager.getInstance().syncChatTop(null, userId, isChecked ? "1" : "2");

            ChatTopBean chatTopBean = new ChatTopBean();
            chatTopBean.setTop(isChecked ? 1 : 0);
            chatTopBean.setUserid(userId);
            EventMsg msg = new EventMsg(1003, chatTopBean);
            // Event 1003 carries the new top flag and peer id to the RecentMsgFragment channel so
            // the recent list can update.
            RxEventBus.getInstance().post(RecentMsgFragment.class.getName(), msg);
        } else if ("显示在亲密的人".equals(item.getTitle())) {
            // Only the in-memory config flag changes here. onBindViewHolder reads the same field,
            // so a rebind shows the new state, and nothing happens when the config is null.
            if (item.getIntentBean().getIntimacyConf() != null) {
                item.getIntentBean().getIntimacyConf().setIs_intimacy(isChecked ? "1" : "0");
            }
        }
    }
}
