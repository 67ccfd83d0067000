/*
 * Shows the chat-settings screen for one other user as a list of rows in a MultiTypeAdapter. An
 * IntentBean arrives in the launching Intent. rebuildItems clears the list and regenerates every
 * row from that bean and from global config. Bus events and presenter callbacks first change the
 * bean, then rebuild or refresh a single row. finish is overridden so that every way out of the
 * screen compares the intimacy flag with its value in onCreate, which may start an add or revert
 * task. Those tasks report back to doAfterAscTask.
 */
package com.obdario.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.LineBean;
import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.rensavio.obdario.commonlibrary.binder.CommonLineBinder;
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder;
import com.makx.liv.R;
import com.obdario.chat.asynctask.AddIntimacyBlackAsyncTaskNew;
import com.obdario.chat.asynctask.RevertIntimacyBlackAsyncTaskNew;
import com.obdario.chat.model.binder.ChatSettingAvatarItemBinder;
import com.obdario.chat.model.binder.ChatSettingFocusItemBinder;
import com.obdario.chat.model.binder.ChatSettingItemBinder;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.entity.RemoveBlackListBean;
import com.obdario.me.view.fragment.IntimacyListFragment;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseObdaRioActivity;
import com.misadex.ToastUtil2;
import com.misadex.IntimacyPresenter;
import com.misadex.RemarkEvent;
import com.misadex.BroadcastActions;
import com.misadex.IntimacyView;
import com.misadex.StringUtils;
import com.misadex.TypeMarker2;
import com.misadex.UserInfoDao;
import com.misadex.EventSender;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.ItemBinder;
import com.misadex.BlackUserCache;
import com.misadex.AccostRepository;
import com.misadex.ConversationInfo;
import com.misadex.ApiError;
import com.misadex.ChatPresenter;
import com.misadex.AsyncTaskCallback;
import com.misadex.RxEventBus;
import com.misadex.ChatConstants;
import com.misadex.StringUtils2;
import com.misadex.BlacklistTask;
import com.misadex.AppConfig;

import java.io.Serializable;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.ThreadMode;
import com.misadex.CommonUtils;

/**
 * Serves as the settings screen and also as the callback target for both intimacy tasks and for
 * the blacklist presenter.
 */
@TypeMarker2
public class ChatSettingActivity extends BaseObdaRioActivity implements AsyncTaskCallback, IntimacyView {
    public CommonTitleView titleView;
    public RecyclerView recyclerView;
    /**
     * Built over the same Items instance as the items field, so any change to items shows only
     * after a notify call on this adapter.
     */
    public MultiTypeAdapter adapter;
    public Items items = new Items();
    /**
     * Mutable screen state: event handlers and callbacks write its fields, then call rebuildItems
     * so the rows reflect them.
     */
    public IntentBean intentBean;
    /**
     * Set only through setPresenter. The ChatPresenter built in onCreate is not stored here, and
     * the checkbox handler skips the add call while this is still null.
     */
    public IntimacyPresenter presenter;
    /**
     * Stays "0" when the bean has no IntimacyConf; otherwise onCreate stores the flag, with null
     * turned into "".
     */
    public String initialIntimacyStatus = "0";

    /**
     * Serializable so the whole bean can travel as an Intent extra under "KEY_CHATSETTING".
     */
    public static class IntentBean implements Serializable {
        public String avatar;
        public String avatar_verify;
        public String nickname;
        public String userid;
        public String remark;
        public String invite_text;
        public String invite_tag;
        /**
         * Has no setter and is written directly. refreshBlackState copies the blacklist cache into
         * it, and true drops the remark row.
         */
        public boolean isDel = false;
        /**
         * Follow state as a string. The follow event treats "1" and "2" as followed and "0" and
         * "3" as not followed.
         */
        public String isfollowed;
        public UserInfo.IntimacyConf intimacyConf;

        public UserInfo.IntimacyConf getIntimacyConf() {
            return intimacyConf;
        }

        public void setIntimacyConf(UserInfo.IntimacyConf intimacyConf) {
            this.intimacyConf = intimacyConf;
        }

        public String getIsfollowed() {
            return isfollowed;
        }

        public void setIsfollowed(String isfollowed) {
            this.isfollowed = isfollowed;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getAvatar_verify() {
            return avatar_verify;
        }

        public void setAvatar_verify(String avatar_verify) {
            this.avatar_verify = avatar_verify;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getInvite_text() {
            return invite_text;
        }

        public void setInvite_text(String invite_text) {
            this.invite_text = invite_text;
        }

        public String getInvite_tag() {
            return invite_tag;
        }

        public void setInvite_tag(String invite_tag) {
            this.invite_tag = invite_tag;
        }

        public boolean isDel() {
            return isDel;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_setting);
        // The presenter is built before the bean is read, so it exists even when the screen closes
        // at once below.
        new ChatPresenter(this);
        loadIntentBean();
        // A missing extra ends the screen before any view is set up. The overridden finish then
        // does nothing more, because syncIntimacyBlack checks for a null bean.
        if (intentBean == null) {
            finish();
            return;
        }
        // The starting intimacy flag must be captured before the user can change it, because
        // syncIntimacyBlack compares against this value on exit.
        if (intentBean.getIntimacyConf() != null) {
            initialIntimacyStatus = StringUtils.nullToEmpty(intentBean.getIntimacyConf().getIs_intimacy());
        }
        // initView must run first: initData rebuilds the list and notifies the adapter that
        // initView creates.
        initView();
        initData();
    }

    /**
     * Runs on the main thread, because every branch changes the list or notifies the adapter.
     */
    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final EventMessage<Object> eventMessage) {
        switch (eventMessage.getKey()) {
            case "EVENT_CODE_0057":
                finish();
                break;
            // Only a remark for the same user id is applied. A null id in the bean is compared as
            // "", so a null never throws here.
            case "EVENT_CODE_0028"://修改备注
                if (eventMessage.getValue() instanceof RemarkEvent) {
                    final RemarkEvent remarkEvent = (RemarkEvent) eventMessage.getValue();
                    if (StringUtils.nullToEmpty(intentBean.getUserid()).equals(remarkEvent.getUserid())) {
                        intentBean.setRemark(StringUtils.nullToEmpty(remarkEvent.getRemark()));
                        rebuildItems();
                    }
                }
                break;
            // Maps the new follow state onto the four-value string. For example, with "0" and a
            // follow, the value becomes "2"; with "1" and an unfollow, it becomes "3".
            case "EVENT_CODE_0016"://关注用户数据变化
                if (eventMessage.getValue() instanceof FocusStatusData) {
                    FocusStatusData focusStatusData = (FocusStatusData) eventMessage.getValue();
                    if (intentBean == null || intentBean.getUserid().equals(focusStatusData.getUserId())) {
                        boolean isFollowed = focusStatusData.isFollowed();
                        String currentStatus = intentBean.isfollowed;
                        if (isFollowed) {
                            if ("0".equals(currentStatus)) {
                                currentStatus = "2";
                            } else if ("3".equals(currentStatus)) {
                                currentStatus = "1";
                            }
                        } else {
                            if ("2".equals(currentStatus)) {
                                currentStatus = "0";
                            } else if ("1".equals(currentStatus)) {
                                currentStatus = "3";
                            }
                        }
                        ChatSettingFocusItemBinder.FocusItemData focusItemData = null;
                        // Keeps the last focus row in the list. rebuildItems adds exactly one, as
                        // its final item.
                        for (Object object : items) {
                            if (object instanceof ChatSettingFocusItemBinder.FocusItemData) {
                                focusItemData = (ChatSettingFocusItemBinder.FocusItemData) object;
                            }
                        }
                        if (focusItemData != null) {
                            // A true result means the whole list was already rebuilt, so a row
                            // notify is needed only on the false path.
                            if (!updateFollowStatus(currentStatus)) {
                                int index = items.indexOf(focusItemData);
                                adapter.notifyItemChanged(index);
                            }
                        }
                    }
                }
                break;
            // Marks the bean deleted and rebuilds, which removes the remark row.
            case "chat_EVENT_CODE_011":
                intentBean.isDel = true;
                rebuildItems();
                break;
            default:
                break;
        }
    }


    /**
     * Results of the two intimacy tasks arrive here. Only errno 0 is broadcast. An add is reported
     * as "0" and a revert as "1", both to NewChatActivity over RxEventBus and, with the user's id,
     * as "EVENT_CODE_0027".
     */
    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        if (baseBean instanceof AddIntimacyBlackAsyncTaskNew.AddIntimacyBlackBean) {
            AddIntimacyBlackAsyncTaskNew.AddIntimacyBlackBean bean = (AddIntimacyBlackAsyncTaskNew.AddIntimacyBlackBean) baseBean;
            if (bean.getErrno() == 0) {
                RxEventBus.getInstance().post(NewChatActivity.class.getName(), new EventMsg<>(7, "0"));
                EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0027", new IntimacyListFragment.PendingAction("0", bean.getUserid())));
            }
        } else if (baseBean instanceof RevertIntimacyBlackAsyncTaskNew.RevertIntimacyBlackBean) {
            RevertIntimacyBlackAsyncTaskNew.RevertIntimacyBlackBean bean = (RevertIntimacyBlackAsyncTaskNew.RevertIntimacyBlackBean) baseBean;
            if (bean.getErrno() == 0) {
                RxEventBus.getInstance().post(NewChatActivity.class.getName(), new EventMsg<>(7, "1"));
                EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0027", new IntimacyListFragment.PendingAction("1", bean.getUserid())));
            }
        }
    }

    /**
     * Calls finish instead of the default back handling, so this path also runs the intimacy sync.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish on every exit: back press, the title arrow, EVENT_CODE_0057 and
        // the null-bean case in onCreate.
        syncIntimacyBlack();
    }

    public final void initData() {
        rebuildItems();
        // refreshBlackState may set isDel and rebuild a second time, once the first rebuild has
        // created the "拉黑" row it looks for.
        refreshBlackState();
    }

    public final void initView() {
        initTitle();
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new MultiTypeAdapter(items);
        adapter.register(ChatSettingFocusItemBinder.FocusItemData.class, new ChatSettingFocusItemBinder());
        adapter.register(ChatSettingAvatarItemBinder.AvatarItemData.class, new ChatSettingAvatarItemBinder());
        adapter.register(SpaceBean.class, new CommonSpaceBinder());
        ChatSettingItemBinder chatSettingItemBinder = new ChatSettingItemBinder();
        chatSettingItemBinder.setOnItemClickListener(new ItemBinder.OnItemClickListener<ChatSettingItemBinder.ChatSettingItem>() {

            @Override
            public void OnItemClick(View view, ChatSettingItemBinder.ChatSettingItem chatSettingItem) {
                // Only a tap on the checkbox counts, and only on the "拉黑" row. A null row, a null
                // bean or a blank user id is ignored.
                if (view.getId() == R.id.checkBox) {
                    if (chatSettingItem == null || intentBeanOf(ChatSettingActivity.this) == null || StringUtils2.isNullOrBlank(intentBeanOf(ChatSettingActivity.this).getUserid())) {
                        return;
                    }
                    if ("拉黑".equals(chatSettingItem.getTitle())) {
                        // Returns before the checkbox state is read when interception is on, so no
                        // blacklist request is sent.
                        if (CommonUtils.isInterceptEnabled()) {
                            return;
                        }
                        // The checked state after the tap picks the action: checked calls the
                        // presenter's addBlackList, unchecked starts a BlacklistTask with no
                        // callback, passing the follow state and the user id followed by "".
                        if (((CheckBox) view).isChecked()) {
                            if (presenterOf(ChatSettingActivity.this) != null) {
                                presenterOf(ChatSettingActivity.this).addBlackList(intentBeanOf(ChatSettingActivity.this).getUserid());
                            }
                        } else {
                            new BlacklistTask(null, StringUtils2.nullToEmpty(intentBeanOf(ChatSettingActivity.this).isfollowed)).executeTask(new String[]{intentBeanOf(ChatSettingActivity.this).getUserid(), ""});
                        }
                    }
                }
            }
        });
        adapter.register(ChatSettingItemBinder.ChatSettingItem.class, chatSettingItemBinder);
        adapter.register(LineBean.class, new CommonLineBinder());
        recyclerView.setAdapter(adapter);
    }

    /**
     * The title's left arrow goes through the overridden finish, so it syncs the intimacy flag the
     * same way the back key does.
     */
    public final void initTitle() {
        titleView = findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("聊天设置");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void loadIntentBean() {
        intentBean = (IntentBean) getIntent().getSerializableExtra("KEY_CHATSETTING");
    }

    /**
     * Builds the rows in a fixed order: avatar, space, optional remark and history rows, optional
     * pin, clear history, optional invite, then report, blacklist and follow, with lines and
     * spaces between groups.
     */
    public final void rebuildItems() {
        items.clear();
        items.add(new ChatSettingAvatarItemBinder.AvatarItemData(intentBean));
        items.add(new SpaceBean(ChatConstants.SPACE_HEIGHT));
        boolean hasDivide = false;
        // The bean's isDel flag decides whether "设置备注名" is shown. A false
        // value keeps the remark row.
        boolean isDel = intentBean.isDel;
        if (!isDel) {
            hasDivide = true;
            items.add(new ChatSettingItemBinder.ChatSettingItem("设置备注名", intentBean));
        }
        // The history row appears only when the message-list config exists and its flag is "1". A
        // line goes before it only if the remark row is shown.
        if (ApplicationBase.getMsgListCfg() != null && "1".equals(ApplicationBase.getMsgListCfg().getShow_check_history_message())) {
            if (hasDivide) {
                items.add(new LineBean());
            }

            hasDivide = true;
            items.add(new ChatSettingItemBinder.ChatSettingItem("查找聊天记录", intentBean));
        }
        // If the remark and history rows are both absent, no extra space is added. For example,
        // with isDel true and the flag "0", the list runs avatar, space, then the pin row or the
        // line.
        if (hasDivide) {
            items.add(new SpaceBean(ChatConstants.SPACE_HEIGHT));
        }
        // The pin row is offered only when the logged-in user's conversation store has a latest
        // message with this user.
        if (ConversationInfo.getInstance(ApplicationBase.getUserInfo().getUserid()).findLatestMessageByUserid(intentBean.getUserid()) != null) {
            items.add(new ChatSettingItemBinder.ChatSettingItem("置顶聊天", intentBean));
        }
        items.add(new LineBean());
        items.add(new ChatSettingItemBinder.ChatSettingItem("清空聊天记录", intentBean));

        // The invite row needs a non-empty invite tag. It gets its own line above it.
        if (intentBean != null && StringUtils2.isNotEmpty(intentBean.getInvite_tag())) {
            items.add(new LineBean());
            items.add(new ChatSettingItemBinder.ChatSettingItem("邀请对方认证", intentBean));
        }
        items.add(new SpaceBean(ChatConstants.SPACE_HEIGHT));
        items.add(new ChatSettingItemBinder.ChatSettingItem("举报", intentBean));
        items.add(new ChatSettingItemBinder.ChatSettingItem("拉黑", intentBean));
        items.add(new ChatSettingFocusItemBinder.FocusItemData(intentBean));
        // Rows are replaced wholesale, so any index read before this call, such as the focus
        // row's, no longer applies.
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the first row whose title equals the given one, or null for a blank title or no
     * match.
     */
    public final ChatSettingItemBinder.ChatSettingItem findItemByTitle(String title) {
        if (StringUtils2.isNullOrBlank(title)) {
            return null;
        }
        for (int i = 0; i < items.size(); i++) {
            Object o = items.get(i);
            if (o instanceof ChatSettingItemBinder.ChatSettingItem) {
                ChatSettingItemBinder.ChatSettingItem item = (ChatSettingItemBinder.ChatSettingItem) o;
                if (title.equals(item.getTitle())) {
                    return item;
                }
            }
        }
        return null;

    }

    /**
     * rebuildItems always adds the "拉黑" row, so after initData this check passes. The cache lookup
     * then needs a non-empty user id.
     */
    public final void refreshBlackState() {
        if (findItemByTitle("拉黑") != null) {
            if (intentBean != null && StringUtils2.isNotEmpty(intentBean.getUserid())) {
                // The flag comes from the logged-in user's blacklist cache, so a blacklisted
                // user's screen hides the remark row.
                boolean isDel = BlackUserCache.getInstance(AppConfig.getInstance().getLoginUserId()).isBlack(StringUtils2.nullToEmpty(intentBean.getUserid()));
                intentBean.isDel = isDel;
                rebuildItems();
            }
        }
    }

    /**
     * Returns true only for the followed values "1" and "2", after a full rebuild. Other values
     * just update the stored state.
     */
    public boolean updateFollowStatus(String newStatus) {
        intentBean.setIsfollowed(newStatus);
        if ("1".equals(newStatus) || "2".equals(newStatus)) {
            rebuildItems();
            return true;
        }
        // Without a rebuild, the remark row's own bean also gets the new state. The first match
        // ends the loop.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ChatSettingItemBinder.ChatSettingItem) {
                if ("设置备注名".equals(((ChatSettingItemBinder.ChatSettingItem) items.get(i)).getTitle())) {
                    ((ChatSettingItemBinder.ChatSettingItem) items.get(i)).getIntentBean().setIsfollowed(newStatus);
                    break;
                }
            }
        }
        // False tells the follow-event handler to notify only the focus row.
        return false;
    }

    /**
     * Compares the intimacy flag at exit with initialIntimacyStatus, which is captured in onCreate. A
     * current "1" sends the revert task and a current "0" sends the add task. Equal values, other
     * values, or a missing IntimacyConf send nothing.
     */
    public final void syncIntimacyBlack() {
        if (intentBean != null && intentBean.getIntimacyConf() != null) {
            if (!StringUtils.nullToEmpty(initialIntimacyStatus).equals(intentBean.getIntimacyConf().getIs_intimacy())) {
                if ("1".equals(intentBean.getIntimacyConf().getIs_intimacy())) {
                    new com.obdario.chat.asynctask.RevertIntimacyBlackAsyncTaskNew(this).executeTask(new String[]{StringUtils.nullToEmpty(intentBean.getUserid())});
                } else if ("0".equals(intentBean.getIntimacyConf().getIs_intimacy())) {
                    new AddIntimacyBlackAsyncTaskNew(this).executeTask(new String[]{StringUtils.nullToEmpty(intentBean.getUserid())});
                }
            }
        }
    }

    @Override
    public void setPresenter(IntimacyPresenter intimacyPresenter) {
        presenter = intimacyPresenter;
    }

    /**
     * Runs when removing this user from the blacklist succeeds.
     */
    @Override
    public void onRemoveBlackListSuccess(RemoveBlackListBean removeBlackListBean) {
        // Removes the user from the local blacklist store, shows the server message and broadcasts
        // the change. It then clears isDel, so the rebuild brings back the remark row.
        new UserInfoDao().deleteBlackUser(intentBean.getUserid());
        ToastUtil2.show2(removeBlackListBean.getContent());
        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_BLACKLIST_CHANGED));
        intentBean.isDel = false;
        rebuildItems();
    }

    @Override
    public void onRequestFailed(ApiError error) {
        ToastUtil2.show2(error.getMessage());
    }

    /**
     * Static accessors let the anonymous click listener in initView read the current bean and
     * presenter at tap time, not when the listener is created.
     */
    public static IntentBean intentBeanOf(ChatSettingActivity activity) {
        return activity.intentBean;
    }

    public static IntimacyPresenter presenterOf(ChatSettingActivity activity) {
        return activity.presenter;
    }
}
