/*
 * Carries out the choice made in an option dialog for one RecentMessage shown in a
 * RecentMsgFragment. Each option id runs its own branch: it opens the delete screen, shows a
 * clear-history or delete-all confirmation, pins or unpins the conversation, asks to follow, or
 * defers to the fragment's own dialogs. The confirmation listeners, ClearChatConfirmListener and
 * DeleteRecentConfirmListener, read the fragment and message back from this object.
 */
package com.obdario.chat.activity.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.makx.liv.R;
import com.obdario.chat.activity.DeleteRecentChatActivity;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.dialog.CenterOptionDialog;
import com.obdario.common.entity.MsgListCfg;
import com.obdario.control.init.ApplicationBase;
import com.misadex.CustomObdarioDialog;
import com.misadex.AccostRepository;
import com.misadex.ClickUtils;
import com.misadex.ConfirmDialog;
import com.misadex.StringUtils2;
import com.misadex.ResourceUtils;
import com.misadex.CommonUtils;

public class RecentMsgOptionListener implements CenterOptionDialog.OptionSelectedListener {
    public final RecentMsgFragment fragment;
    public final RecentMessage message;

    public RecentMsgOptionListener(RecentMsgFragment recentMsgFragment, RecentMessage message) {
        this.fragment = recentMsgFragment;
        this.message = message;
    }

    @Override
    public void onOptionSelected(CenterOptionDialog.Option option) {
        // Taps that ClickUtils reports as too fast are dropped before the option is looked at.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (option == null) {
            return;
        }
        // Ids with no case, such as 4 or 5, do nothing.
        switch (option.getId()) {
            case 8: // 删除会话
                // Without an attached activity the delete screen is not opened; an empty user id
                // opens it with no KEY_USERID extra.
                if (fragment.getActivity() != null) {
                    Intent intent = new Intent(fragment.getActivity(), DeleteRecentChatActivity.class);
                    if (StringUtils2.isNotEmpty(message.getUserid())) {
                        intent.putExtra("KEY_USERID", message.getUserid());
                    }
                    fragment.getActivity().startActivity(intent);
                }
                break;
            case 0: //清空聊天记录
                // 确认提示窗
                ConfirmDialog chatClearDialog = new ConfirmDialog(fragment.getContext());
                // The listener keeps this object, so its onConfirm later reads the same fragment
                // and message.
                chatClearDialog.setActionListener(new ClearChatConfirmListener(this));

                if (ApplicationBase.getMsgListCfg() != null && ApplicationBase.getMsgListCfg().getDelete_message_style_conf() != null) {
                    MsgListCfg.DeleteMessageListConf.ButtonConfBean buttonConfBean = ApplicationBase.getMsgListCfg().getDelete_message_style_conf();
                    // With a content view, the config title goes in the title and the description
                    // below it; without one, the description becomes the title.
                    if (chatClearDialog.getContentView() != null) {
                        chatClearDialog.setTitle(StringUtils2.nullToEmpty(buttonConfBean.getTitle()));
                        chatClearDialog.getContentView().setVisibility(View.VISIBLE);
                        chatClearDialog.getContentView().setText(StringUtils2.nullToEmpty(buttonConfBean.getDesc()));
                    } else {
                        chatClearDialog.setTitle(StringUtils2.nullToEmpty(buttonConfBean.getDesc()));
                    }

                    // Exactly two configured buttons are used, with index 0 as confirm and index 1
                    // as cancel; any other count, or none, falls back to the built-in texts.
                    if (buttonConfBean.getButton() != null && buttonConfBean.getButton().size() == 2) {
                        chatClearDialog.setCancelText(StringUtils2.nullToEmpty(buttonConfBean.getButton().get(1).getText()));
                        chatClearDialog.setConfirmText(StringUtils2.nullToEmpty(buttonConfBean.getButton().get(0).getText()));
                    } else {
                        chatClearDialog.setCancelText("取消");
                        chatClearDialog.setConfirmText("确认");
                    }
                } else {
                    chatClearDialog.setTitle("是否删除该消息");
                    chatClearDialog.setCancelText("取消");
                    chatClearDialog.setConfirmText("确认");
                }

                chatClearDialog.show();
                break;
            case 1: // 删除全部单聊会话前的确认提示
                CustomObdarioDialog topTipsDialog =
                        new CustomObdarioDialog(fragment.getActivity());
                topTipsDialog.setTitle("温馨提示");
                topTipsDialog.setMessageWithService(ResourceUtils.getString(R.string.chat_msg_top_tips2));
                topTipsDialog.setCancelable(true);
                topTipsDialog.setButtonTexts("确认", "取消", null);
                // DeleteRecentConfirmListener acts only on the OK pick.
                topTipsDialog.setButtons(DialogEnum.DialogType.ok_cancel,new DeleteRecentConfirmListener(this));
                topTipsDialog.show();
                break;
            case 2: // 取消置顶
                // A non-empty room id marks a group chat; it is unpinned or pinned through the
                // room flag, and only one-to-one chats are reported to the presenter.
                if (!TextUtils.isEmpty(message.getRoomID())) { //群聊
                    // Order: apply the update to the fragment, persist the flag through the
                    // helper, change the in-memory message, then redraw, so the adapter sees the
                    // new flag.
                    RecentMsgFragment.callApplyMessageUpdate(fragment, message, false);
                    RecentMsgFragment.getNearbyHelper(fragment).updateRoomTopFlag(message.getRoomID(), 0);
                    message.setFlag_top(0);
                    fragment.refreshAdapter();
                } else {
                    RecentMsgFragment.callApplyMessageUpdate(fragment, message, false);
                    RecentMsgFragment.getNearbyHelper(fragment).updateUserTopFlag(message.getUserid(), 0);
                    message.setFlag_top(0);
                    fragment.refreshAdapter();
                    // Unpinning sends "2" to the presenter and pinning sends "1"; a null presenter
                    // skips the sync, while the local change stands.
                    if (RecentMsgFragment.getPresenter(fragment) != null)
                        RecentMsgFragment.getPresenter(fragment).syncTopState(message.getUserid(), "2");
                }
                break;
            case 3:
                // 置顶
                if (!TextUtils.isEmpty(message.getRoomID())) { //群置顶
                    // Same steps as unpinning, with flag 1 and callApplyMessageUpdate passed true.
                    RecentMsgFragment.callApplyMessageUpdate(fragment, message, true);
                    RecentMsgFragment.getNearbyHelper(fragment).updateRoomTopFlag(message.getRoomID(), 1);
                    message.setFlag_top(1);
                    fragment.refreshAdapter();
                } else {
                    RecentMsgFragment.callApplyMessageUpdate(fragment, message, true);
                    RecentMsgFragment.getNearbyHelper(fragment).updateUserTopFlag(message.getUserid(), 1);
                    message.setFlag_top(1);
                    fragment.refreshAdapter();
                    if (RecentMsgFragment.getPresenter(fragment) != null)
                        RecentMsgFragment.getPresenter(fragment).syncTopState(message.getUserid(), "1");
                }
                break;
            case 6://关注
                CommonUtils.showFollowConfirm(message.getUserid(), fragment.getActivity(), null);
                break;
            case 9:
                // Ids 9 and 10 hand off to dialogs that the fragment builds itself.
                fragment.showDeleteMessageDialog();
                break;
            case 10:
                fragment.showTopTipDialog();
                break;
        }
    }
}
