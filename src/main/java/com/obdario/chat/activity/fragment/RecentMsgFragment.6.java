package com.obdario.chat.activity.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rensavio.android.data.db.table.entity.SettingEntity;
import com.makx.liv.R;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.view.RecentmessageAdView;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.activity.ChatRoomListActivity;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.common.entity.RecentMsgLikeMeBean;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.model.bean.FriendlyBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.UserSet;
import com.obdario.nearby.entity.AdInfo;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.AppLog;
import com.misadex.IntimacyPresenter;
import com.misadex.BuglyHelper;
import com.misadex.BroadcastActions;
import com.misadex.ListUtils;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.ChatRoomManager;
import com.misadex.CheckListener;
import com.misadex.ConnectionManager;
import com.misadex.TypeMarker2;
import com.misadex.ResultCallback4;
import com.misadex.SessionManager;
import com.misadex.UserInfoDao;
import com.misadex.UserSetStore;
import com.misadex.RecentTagCallback;
import com.misadex.ChatModuleManager;
import com.misadex.ChatMessageDao;
import com.misadex.RecentMessageDao2;
import com.misadex.CacheManager;
import com.misadex.ClickUtils;
import com.misadex.ChatPresenter;
import com.misadex.UserDao2;
import com.misadex.EventTracker;
import com.misadex.GsonParser;
import com.misadex.ChatManager;
import com.misadex.AdSessionState;
import com.misadex.AsyncTaskCallback;
import com.misadex.RxEventBus;
import com.misadex.AsyncTaskCallback2;
import com.misadex.StringUtils2;

import io.reactivex.Observable;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@TypeMarker2
public class RecentMsgFragment extends BaseRecentMsgFragment implements ChatManager.ChatListener,
        ResultCallback4, AsyncTaskCallback2, AsyncTaskCallback, View.OnClickListener, RecentTagCallback,
        CheckListener {

    public static RecentMsgFragment instance = null;

    public RecentmessageAdView adView;
    public UserInfoDao userDao;


    public AdInfo adInfo      = null;
    public ChatMessageDao        chatDao       = null;
    public RecentMessageDao2     messageStore  = null;
    public        String lastFromUserId = "";
    public RecentMessage hallMessage           = new RecentMessage(); //聊天广场
    public RecentMessage updateMessage         = new RecentMessage(); //家族
    public RecentMessage selectedMessage       = new RecentMessage(); //亲密的人
    public RecentMessage favoriteMessage       = new RecentMessage();

    public boolean flagE =
            false;    // 页面是否可见
	public IntimacyPresenter presenter;


    public UserDao2 cacheStore;


    public String assignRoomId = "";
    public com.dorrerel.tools.SharePreferenceHelp preferenceHelper = com.dorrerel.tools.SharePreferenceHelp.getInstance(ApplicationBase.instance);


    public LinkedList<RecentMessage> pendingMessages = new LinkedList<>();


    public Observable<EventMsg> eventObservable;

    public boolean isAudioCalling      = false;
    public boolean isDndOpen            = false;        // 是否开启免打扰
    public UserSet userSet      = null;    // 用户设置信息
    public  int     unreadCount  = 0;
    public String               lastRoomId;
    public List<ChatRoomEntity> chatRoomList;
    public View                 headerView;
    public String familyId;

    public boolean cleanMsgPending;

    public boolean isScrolling = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	// Publishes this fragment through the static field and registers it as a chat and
    	// connection listener. onDestroy and onDestroyView undo these registrations.
    	instance = this;
        userDao = new UserInfoDao();
        assignRoomId = com.dorrerel.tools.SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");

        ChatManager.listeners.add(this);
        new ChatPresenter(this);
        ConnectionManager.getInstance().register(this);
    }

	@Override
	public void onLazyLoadVisible() {
		// flagE tracks page visibility and is passed on to visibleListener on every change.
		flagE = true;
		visibleListener.onVisibilityChanged(flagE);
	}

	@Override
	public void onLazyLoadInvisible() {
		flagE = false;
		visibleListener.onVisibilityChanged(flagE);
	}

	public final boolean updateFriendly(FriendlyBean friendlyBean, RecentMessage recentMessage) {
		// The update applies only when this row's user id matches the bean's. A null row user id
		// is compared as an empty string.
		if (recentMessage.getUserInfo() != null && StringUtils.nullToEmpty(recentMessage.getUserInfo().getUserid()).equals(friendlyBean.getUserid())) {
			userDao.updateFriendly(friendlyBean.getUserid(), friendlyBean.getFriendly(),
					friendlyBean.getMsglist_redheart_show(), friendlyBean.getMsglist_friendly());
			recentMessage.getUserInfo().setMsglist_friendly(friendlyBean.getMsglist_friendly());
			recentMessage.getUserInfo().setMsglist_redheart_show(friendlyBean.getMsglist_redheart_show());
			recentMessage.getUserInfo().setFriendly(friendlyBean.getFriendly());
			refreshAdapter();
			return true;
		}
		return false;
	}



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);


        assignRoomId = com.dorrerel.tools.SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        // The DAOs are created only for a non-empty user id. Otherwise they stay null, and the
        // delete methods check for null before use.
        if (!StringUtils.isEmpty(assignRoomId)) {
            chatDao = ChatMessageDao.getInstance(assignRoomId);
            messageStore = RecentMessageDao2.getInstance(assignRoomId);
            cacheStore = UserDao2.getInstance(assignRoomId);
        }
        SettingEntity settingInfo = AdSessionState.getInstance().getSettingEntity();

        boolean video_switch = false;
        boolean send_switch = false;
        // A value of exactly "1" for either the video switch or the do-not-disturb enable flag
        // sets isAudioCalling. Any other value counts as off.
        if (TextUtils.equals(settingInfo.getVideo_switch(), "1")) {
            video_switch = true;
        }
        if (TextUtils.equals(settingInfo.getDndenable(), "1")) {
            send_switch = true;
        }
        if (video_switch || send_switch){
            isAudioCalling = true;
        }else{
            isAudioCalling = false;
        }

        userSet = UserSetStore.getUserSet(assignRoomId);

        // When no stored setting exists, defaults are used and do-not-disturb stays off.
        // m_receive_message == 0 turns it on.
        if (userSet == null) {
            userSet = new UserSet();
        } else if (userSet.m_receive_message == 0) {
            // 0 表示开启免打扰
            isDndOpen = true;
        }

        initView(view);

        refreshHeaderInfo();

        ChatRoomManager.getInstance().querySquare();
        reloadMessageListWithGroups();
        loadCachedRoomList();
        refreshAdapter2();



        IntentFilter filter = new IntentFilter();

        filter.addAction(BroadcastActions.ACTION_REFRESH_MESSAGES);
        filter.addAction(BroadcastActions.ACTION_UPDATE_MESSAGE);

        filter.addAction(BroadcastActions.ACTION_MESSAGES_LOADED);

        filter.addAction(BroadcastActions.ACTION_USER_INFO_CHANGED);
        filter.addAction(BroadcastActions.ACTION_MESSAGE_STATE_CHANGED);
        filter.addAction(BroadcastActions.ACTION_MESSAGE_READ);
        filter.addAction(BroadcastActions.ACTION_MESSAGE_DELETED);

        filter.addAction(BroadcastActions.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(BroadcastActions.ACTION_NEW_MESSAGE);
        filter.addAction(BroadcastActions.ACTION_FRIENDLY_CHANGED);

        filter.addAction(BroadcastActions.ACTION_RELOAD_HEADER);
        filter.addAction(BroadcastActions.ACTION_RELOAD_LIST);
        filter.addAction(BroadcastActions.ACTION_ONLINE_COUNT);
        filter.addAction(BroadcastActions.ACTION_ONLINE_COUNT_UPDATE);
        // The receiver is registered here and unregistered in onDestroyView, so each view creation
        // is paired with one removal.
        getActivity().registerReceiver(broadcastReceiver, filter);


        subscribeEvents();

		presenter.loadData();

        return view;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventObservable != null) {
            RxEventBus.getInstance().unregister(RecentMsgFragment.class.getName(), eventObservable);
        }

        ChatManager.listeners.remove(this);

        if (presenter != null)
			presenter.detachView();

        ConnectionManager.getInstance().release();

        if (isUseThread()) {
            SessionManager.getInstance().clear();
        }

        if (cacheStore != null) {
            cacheStore = null;
        }

		if (executor != null) {
			executor.shutdown(); // 尝试停止线程池
			try {
				// Waits up to 5 seconds for queued work to finish before forcing a stop. The
				// interrupt flag is restored after an InterruptedException so callers can still
				// see it.
				if (!executor.awaitTermination(5, TimeUnit.SECONDS)) { // 等待线程池停止
					executor.shutdownNow();
				}
			} catch (InterruptedException e) {
				executor.shutdownNow();
				Thread.currentThread().interrupt();
			}
			executor = null; // 将引用设置为null以便垃圾回收
		}

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static instance is cleared with the view, not in onDestroy, so outside code sees
        // null once the view is gone.
        instance = null;
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    public ExecutorService executor = Executors.newSingleThreadExecutor();



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_close_ad_tip:
                EventTracker.track(12);
                // 关闭聊天间的广告
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }
                // 将广告id存起来
                preferenceHelper.setStringValue("chat_ad_id", adInfo.getAid());
                break;


            case R.id.webView_ad:
                /*点击广告统计*/
                EventTracker.track(11);
                Uri uri = Uri.parse(adInfo.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;


            case R.id.ll_head_chatroom:
                // The room list opens only when there is more than one hall room. Otherwise the
                // user goes straight into the family room, if familyId is set.
                if (chatRoomList != null && countHallRooms() > 1) {
                    startActivity(new Intent(this.getActivity(), ChatRoomListActivity.class));
                } else if (!StringUtils.isBlank(familyId)) {
                    Intent intent1 = new Intent(getActivity(), ChatRoomChatActivity.class);
                    intent1.putExtra("room_id", this.familyId);
                    intent1.putExtra("type", 1);
                    startActivity(intent1);

                    if (this.hallMessage != null) {
                        // The square message uses the cached total count when one is available,
                        // and otherwise lastRoomId as the count text. If neither exists, the old
                        // text is kept.
                        if (ChatRoomManager.getInstance().isSquareCountCached(false)) {
                            int totalCount = StringUtils.toInt(PreferenceHelper2.getInstance().getString("chat_KEY_CHAT_SQUARE_TOTAL_COUNT"));
                            this.hallMessage.setMessage("已有" + String.valueOf(totalCount) + "人在这里嗨~");
                        } else {
                            if (StringUtils.isNotEmpty(this.lastRoomId)) {
                                this.hallMessage.setMessage("已有" + lastRoomId + "人在这里嗨~");
                            }
                        }
                    }
                    // Clears the @-me flag on the square entry and resets the main-tab room tip
                    // before the list is redrawn.
                    clearChatSquareTip(true, 0);
                    this.reloadList();
                }

                break;

            case R.id.tv_reload:
                tryLoadFamily();
                break;

            default:
                break;

        }
    }




    public final void clearRoomMessages(String roomId) {
        ChatModuleManager.getInstance().deleteMessages(roomId);

        if (messageStore != null) {
            messageStore.delete(roomId);
        }

        if (chatDao != null) {
            chatDao.deleteByRoomId(roomId, 1);
        }
    }

    /*添加聊天广场入口*/
    public final void addChatSquareEntry() {
        if (ChatModuleManager.getInstance().showChatSquareEntry()) {
            if (hallMessage == null)
                hallMessage = new RecentMessage();
            AppLog.debugTag("RecentMsgFragment", "显示聊天广场入口");
            // The fixed entries use synthetic user ids "1" (square), "2" (intimacy), "3" (family)
            // and "5" (likes me), each with its own viewType. Changing one can collide with
            // another entry or break the adapter's row type.
            hallMessage.setUserid("1");
            // Sorting is disabled and topSortNumber is fixed so the entry keeps its pinned place
            // rather than moving by message time.
            hallMessage.topSortNumber = 0;
            hallMessage.enableSort = false;
            hallMessage.viewType = 2;
            if (StringUtils.isEmpty(hallMessage.getShowName())) {
                hallMessage.setShowName("聊天广场");
            }
            // An entry is added only when the list is empty or does not already hold this object.
            // Repeated reloads therefore never duplicate the fixed entry.
            if (!ListUtils.isNotEmpty(this.pendingMessages) || !this.pendingMessages.contains(hallMessage)) {
                this.pendingMessages.add(hallMessage);
            }
        }
    }

    /**
     * Deletes the family room's messages from the module cache, the recent-message store and the
     * chat table, in the same way as clearRoomMessages.
     */
    public final void clearFamilyRoomMessages() {
        ChatModuleManager.getInstance().deleteMessages(ApplicationBase.getUserFamilyRoomid());

        if (this.messageStore != null) {
            this.messageStore.delete(ApplicationBase.getUserFamilyRoomid());
        }

        if (chatDao != null) {
            chatDao.deleteByRoomId(ApplicationBase.getUserFamilyRoomid(), 1);
        }
    }

    /*添加家族列表入口*/
    public final void addFamilyEntry() {
        if (ChatModuleManager.getInstance().showFamilyEntry()) {
            if (this.updateMessage == null)
                this.updateMessage = new RecentMessage();
            AppLog.debugTag("RecentMsgFragment", "显示家族列表入口");
            this.updateMessage.setUserid("3");
            this.updateMessage.topSortNumber = 0;
            this.updateMessage.enableSort = false;
            this.updateMessage.viewType = 4;
            updateMessage.setShowName("家族");
            if (ListUtils.isNotEmpty(ApplicationBase.getAfterBean().getFamily_list())) {
                updateMessage.setMessage(StringUtils.nullToEmpty(ApplicationBase.getAfterBean().getFamily_list().getDesc()));
                updateMessage.setLogoUrl(StringUtils.nullToEmpty(ApplicationBase.getAfterBean().getFamily_list().getImg_url()));
            }
            if (!ListUtils.isNotEmpty(this.pendingMessages) || !this.pendingMessages.contains(this.updateMessage)) {
                this.pendingMessages.add(updateMessage);
            }
        }
    }


    public final void addIntimacyEntry() {
        String stringValue = PreferenceHelper2.getInstance().getString("login_KEY_BUTTON_TAB_MESSAGE_TYPE");
        // When the message tab type is "2", the intimacy entry is never added.
        if ("2".equals(stringValue)) {
            return;
        }
        if (ChatModuleManager.getInstance().showIntimacyEntry()) {
            if (selectedMessage == null) {
                selectedMessage = new RecentMessage();
            }
            AppLog.debugTag("RecentMsgFragment", "显示亲密的人入口");
            selectedMessage.setUserid("2");
            selectedMessage.enableSort = false;
            // topSortNumber is 1 here and 0 for the other fixed entries, which gives this entry a
            // different pinned order.
            selectedMessage.topSortNumber = 1;
            selectedMessage.viewType = 3;
            selectedMessage.setShowName(StringUtils.nullToEmpty(ApplicationBase.getAfterBean().getIntimacy_list().getTitle()));
            selectedMessage.setMessage(StringUtils.nullToEmpty(ApplicationBase.getAfterBean().getIntimacy_list().getSlogan()));
            if (ListUtils.isNotEmpty(ApplicationBase.getAfterBean().getIntimacy_list())) {
                selectedMessage.setLogoUrl(StringUtils.nullToEmpty(ApplicationBase.getAfterBean().getIntimacy_list().getIcon()));
            }
            if (!ListUtils.isNotEmpty(pendingMessages) || !pendingMessages.contains(selectedMessage)) {
                pendingMessages.add(selectedMessage);
            } else {
                AppLog.debugTag("RecentMsgFragment", "contains recentMessageintimacy");
            }
        }
    }

    /*添加喜欢我的入口，数据取自本地缓存*/
    public final void addFavoriteEntry() {
        // The "likes me" entry is built only when the server flag is "1". The flag result is also
        // stored in isScrolling.
        isScrolling = TextUtils.equals(ApplicationBase.getAfterBean().getRoomlist_show_favorite(), "1");
        if (!isScrolling) {
            return;
        }
        if (favoriteMessage == null) {
            favoriteMessage = new RecentMessage();
        }
        favoriteMessage.setUserid("5");
        favoriteMessage.topSortNumber = 0;
        favoriteMessage.enableSort = false;
        favoriteMessage.viewType = 7;

        RecentMsgLikeMeBean recentMsgLikeMeBean = null;
        // The cache key is per user, so one account never shows another account's cached "likes
        // me" data.
        String lastHistoryRead = CacheManager.getInstance().getString("KEY_RESENT_LIME_ME_CACHE_" + ApplicationBase.getUserInfo().getUserid());

        if (!StringUtils2.isBlank(lastHistoryRead)) {
            recentMsgLikeMeBean = new GsonParser().fromJson(lastHistoryRead, RecentMsgLikeMeBean.class);
        }

        if (recentMsgLikeMeBean != null) {
            favoriteMessage.setShowName(recentMsgLikeMeBean.getName());
            favoriteMessage.setMessage(recentMsgLikeMeBean.getDesc());
            favoriteMessage.setNewNum(recentMsgLikeMeBean.getNewMsgNum());
            favoriteMessage.setLogoUrl(new GsonParser().toJson(recentMsgLikeMeBean.getAvatarList()));

            // The fields are filled from the cache before the count check, but with a count of 0
            // (or a count that is not a number) the entry is left out of the list.
            if (StringUtils.toInt(recentMsgLikeMeBean.getCount()) == 0) {
                return;
            }
            if (pendingMessages.contains(favoriteMessage)) {
                return;
            }
            pendingMessages.add(favoriteMessage);
        }
    }


    public final void reportDeleteCount(int totalCount) {
        if (ApplicationBase.getMsgListCfg().getClean_msg_conf() != null) {
            String upload_count = ApplicationBase.getMsgListCfg().getClean_msg_conf().getUpload_count();
            if (!StringUtils2.isEmpty(upload_count)) {
                // The threshold falls back to 3000 when upload_count cannot be parsed. A report is
                // sent only when the deleted total is strictly greater than the threshold.
                int count = StringUtils.toInt(upload_count, 3000);
                if (count < totalCount) {
                    BuglyHelper.report("消息删除数量", assignRoomId + " 当此删除本地消息 " + totalCount);
                }
            }
        }

    }

    /*浮层管理*/
    public final void updateFloatingNotification() {
        // The floating prompt is hidden when off-site config is absent, when it is disabled with
        // "0", or below Android M, because Settings.canDrawOverlays is only available from API 23.
        if (ApplicationBase.getAfterBean().getOff_site_conf() == null || "0".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_enable())
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            floatingNotificationView.setVisibility(View.GONE);
        } else {
            // The floating prompt stays hidden while the other notification view is showing, so
            // the two never show together.
            if (notificationView != null && notificationView.getVisibility() == View.VISIBLE) {
                floatingNotificationView.setVisibility(View.GONE);
            } else {
                if (Settings.canDrawOverlays(ApplicationBase.instance)) {
                    // 有权限
                    PrefsUtils.putLong("notificatin_floating_timestamp", 0L);
                    floatingNotificationView.setVisibility(View.GONE);
                } else {
                    // Default interval is one day: 1000 * 60 * 60 * 24 = 86,400,000 ms. When
                    // off-site config is present it is replaced by getOff_site_time() read as
                    // seconds, so "3600" gives 3,600,000 ms (one hour).
                    long intervalMills = 1000 * 60 * 60 * 24;
                    if (ApplicationBase.getAfterBean().getOff_site_conf() != null) {
                        intervalMills = StringUtils.toLong(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_time()) * 1000L;
                    }
                    // 过期时间到啦，显示
                    long oldTimeStamp = PrefsUtils.getLong("notificatin_floating_timestamp", 0L);
                    // The overlay prompt shows only once the stored timestamp is older than the
                    // interval. A stored 0 (reset when permission is granted) makes the prompt
                    // eligible at once.
                    if (System.currentTimeMillis() - oldTimeStamp > intervalMills) {
                        floatingNotificationView.setVisibility(View.VISIBLE);
                        floatingNotificationView.show();
                    }
                }
            }
        }
    }


    public final void clearChatSquareTip(boolean refreshNow, int requestCode) {

        if (refreshNow) {
            if (hallMessage != null) {
                hallMessage.setIsatme("0");
            }
            PrefsUtils.putInt("room_tip_otherroom_maintab", 0);
        }
    }


	@Override
	public void onItemChecked(int position, Object data) {
		// 防止重复点击
		if (ClickUtils.isFastClick(500)) {
			return;
		}
		if (position == 1) {
			presenter.openSetting("floating_open");
		} else if (position == 2) {
			presenter.openSetting("notice_open");
		}
	}

	public final boolean isOtherListOptimizeEnabled() {
		return "1".equals(ApplicationBase.getAfterBean().getUse_msg_fragment_other_list_optimize());
	}

}
