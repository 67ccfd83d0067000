/*
 * Shows the chat room list page by page and keeps it current while the page is visible. On first
 * visibility it loads the cached room list and builds the footer, adapter and click handling; when
 * visible it refetches page 0 if the last successful fetch is more than a minute old, and starts a
 * three-minute timer that posts to handler. ChatRoomListTask reports back through doAfterAscTask,
 * which replaces roomList for page 0 and appends for later pages. The shared fields page and
 * loading sequence these fetches. Visibility changes also send join or quit messages, and a
 * ROOMLIST_NOTICE broadcast highlights one room in the adapter.
 */
package com.obdario.find.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.AsyncTaskCallback2;
import com.misadex.BroadcastActions;
import com.misadex.ChatFlags;
import com.misadex.ChatRoomListAdapter;
import com.misadex.ChatRoomListTask;
import com.misadex.CheckListener;
import com.misadex.ConfigCache;
import com.misadex.DeviceUtils2;
import com.misadex.ResponseParser;
import com.misadex.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 聊天室列表
 */
public class ChatroomListFragment extends BaseFindListFragment implements
        AsyncTaskCallback2 {

    /**
     * Created in initListView; fetchServerInfo dereferences it, so no fetch may start before
     * initListView has run.
     */
    public ChatRoomListAdapter adapter = null;
    /**
     * The adapter is built on this exact list instance, so later updates clear and fill it in
     * place rather than replacing it.
     */
    public List<ChatRoomEntity> roomList = new ArrayList<ChatRoomEntity>();
    public ListView listView = null;

    public Timer refreshTimer;
    /**
     * page is a row offset, not a page number: onLoadMore adds 20 each time, giving 0, 20, 40, and
     * pageSize is sent alongside it.
     */
    public int page = 0, pageSize = 20;
    /**
     * Set before the timer and load-more fetches start and cleared in doAfterAscTask, so those
     * paths never start a second fetch while one is pending.
     */
    public boolean loading;

    /**
     * Updated only when a fetch returns a non-empty result, so failed fetches do not delay the
     * next visibility refresh.
     */
    public long lastRefreshTime = 0l;
    /**
     * Static, so every instance shares the last value set in initListView: 71 dp in pixels, for
     * example 213 at a density of 3.
     */
    public static int footerHeight = 0;

    public AbsListView.LayoutParams footerParams;
    public LinearLayout footerLayout;
    /**
     * Stays empty until initListView reads it from preferences, and reportRoomEvent sends nothing
     * while it is empty.
     */
    public String userId = "";

    @Override
    public void onPageVisibilityChanged(boolean isFirstLoad, boolean isVisibleToUser) {
        AppLogs.e("ChatroomListFragment", "onCreate:" + isFirstLoad + " visible:" + isVisibleToUser);
        if (isFirstLoad) {
            // Must run before initListView, because loadCachedRooms replaces the roomList
            // reference that the adapter then takes.
            loadCachedRooms();
            initListView();
        }

        if (isVisibleToUser) {
            // 60000 ms is one minute: returning after 30 s keeps the shown list, while returning
            // after 90 s reloads from offset 0.
            if (System.currentTimeMillis() - lastRefreshTime > 60000) {
                page = 0;
                loading = true;
                fetchServerInfo();
            }
            // Called on every show; startRefreshTimer only creates a timer when none is running,
            // so repeated shows do not stack timers.
            startRefreshTimer();
            reportRoomEvent("", 13, "", 0l);
        } else {
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer = null;
            }
            reportRoomEvent("", 14, "", 0l);
        }
    }

    public final void loadCachedRooms() {
        String chatRoomListStr = ConfigCache.getInstance(ApplicationBase.getUserInfo().getUserid()).getRoomListParam();
        AppLogs.e("ChatroomListFragment", "chatRoomListStr:" + chatRoomListStr);
        // With no cached text the current list stays as it is (empty on first load).
        if (!StringUtils.isEmpty(chatRoomListStr)) {
            roomList = new ResponseParser().parseChatRoomList(chatRoomListStr);
        }
    }

    public final void fetchServerInfo() {
        AppLogs.e("ChatroomListFragment", "getServerInfo()");
        // Clears any room highlighted by a broadcast before each fetch.
        adapter.setSelectedRoomId("");
        // The task receives the row offset and page size as strings and later calls doAfterAscTask
        // on this fragment.
        new ChatRoomListTask(ChatroomListFragment.this).execute(new String[]{page + "", pageSize + "", "1"});
    }

    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> message) {

        // Only task 1, the room list fetch, is handled; other ids leave loading set.
        if (taskId == 1) {
            String resultStr = (String) message.get("resultStr");
            if (!StringUtils.isEmpty(resultStr)) {
                lastRefreshTime = System.currentTimeMillis();

                List<ChatRoomEntity> list = new ResponseParser().parseChatRoomList(resultStr);
                // An empty page changes nothing, so a page-0 reply with no rooms keeps the rows
                // already shown instead of clearing them.
                if (list != null && list.size() > 0) {
                    if (page == 0) {
                        roomList.clear();
                    }
                    roomList.addAll(list);
                }

                adapter.setNoticeType(0);
                adapter.notifyDataSetChanged();

                // refreshState is a static on PullToRefreshListView, shared by every such list: 2
                // after a non-empty result, 1 after an empty one.
                PullToRefreshListView.refreshState = 2;
            } else {
                PullToRefreshListView.refreshState = 1;
            }

            // The Handler binds to the looper of the calling thread, and the header is hidden one
            // second (1000 ms) later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChatroomListFragment.this.getPullListView().onRefreshComplete();
                }
            }, 1000);
            ChatroomListFragment.this.getPullListView().setMode(
                    PullToRefreshBase.Mode.BOTH);
            // Cleared for empty and non-empty results alike, so the timer and load-more paths can
            // fetch again.
            loading = false;
        }
    }

    /**
     * Built when the fragment is constructed, normally on the main thread, so the timer thread's
     * messages run the fetch on that thread; a tick while loading is true is dropped.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            AppLogs.e("ChatroomListFragment", "EXECUTE");
            if (!loading) {
                loading = true;
                page = 0;
                fetchServerInfo();
            }
        }
    };

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Unlike the other paths, a pull refresh neither checks nor sets loading, so it can start
        // while another fetch is pending.
        page = 0;
        fetchServerInfo();
    }

    @Override
    public void onLoadMore(PullToRefreshBase<ListView> refreshView) {

        // Sizes the footer to the list height minus 71 dp per room: a 1000 px list with 3 rooms at
        // 213 px each gives 1000 - 639 = 361 px.
        footerParams.height = listView.getHeight() - footerHeight * roomList.size();
        AppLogs.e("ChatroomListFragment", "mListView.getHeight():" + listView.getHeight() + "lp.height:" + footerParams.height);
        if (!loading) {
            loading = true;
            ChatroomListFragment.this.getPullListView().setMode(
                    PullToRefreshBase.Mode.BOTH);
            ChatroomListFragment.this.getPullListView().setRefreshing(true);
            // Advances by a fixed 20 rows, whatever pageSize holds.
            page += 20;
            fetchServerInfo();
        }
    }

    public final void initListView() {

        // Loaded here so that reportRoomEvent, called right after first load, has an id to send.
        userId = SharePreferenceHelp.getInstance(ApplicationBase.instance)
                .getStringValue("userid");

        // footerParams and footerLayout are created once; the footer keeps this same params
        // object, so onLoadMore can resize the footer by changing its height.
        if (footerParams == null) {
            footerParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        }

        if (footerLayout == null) {
            footerLayout = new LinearLayout(getActivity());
            footerLayout.setLayoutParams(footerParams);
        }

        footerHeight = DeviceUtils2.dpToPx(getActivity(), 71.0F);

        listView = getPullListView().getRefreshableView();
        // Added before setAdapter, which older Android versions require; with null data and
        // isSelectable false, clicking the footer yields a null item that the click guard ignores.
        listView.addFooterView(footerLayout, null, false);

        getPullListView().setShowIndicator(false);
        getPullListView().setMode(PullToRefreshBase.Mode.BOTH);

        // The adapter is created once; a later call only redraws it over the current roomList.
        if (adapter == null) {
            adapter = new ChatRoomListAdapter(getActivity(),
                    roomList, listener);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Refreshing calls onRefresh at once, whose fetch needs the adapter.
        getPullListView().setRefreshing(false);
        // Row clicks are handled by this listener on the inner ListView; the fragment's own
        // onItemClick below is empty.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                ChatRoomEntity chatRoomEntity = (ChatRoomEntity) adapterView.getItemAtPosition(i);
                if (null == chatRoomEntity) {
                    return;
                }
                if (null == chatRoomEntity.getUsers()) {
                    return;
                }
                // role and the user counts are strings parsed with Integer.parseInt, so a
                // non-numeric value throws NumberFormatException; a positive role opens the room
                // directly.
                if (!StringUtils.isEmpty(chatRoomEntity.getRole()) && Integer.parseInt(chatRoomEntity.getRole()) > 0) {//有角色时不检查人数，直接进入房间
                    openChatRoom(chatRoomEntity);
                    return;
                }
                // The room counts as full when count >= max: count "50" with max "50" shows the
                // full-room dialog instead of opening it.
                if (Integer.parseInt(chatRoomEntity.getUsers().getCount()) >= Integer.parseInt(chatRoomEntity.getUsers().getMax())) {

                    Intent intent = new Intent(getActivity(), AlertDialogActivity.class);
                    intent.putExtra("from", "ChatRoomList");
                    intent.putExtra("title", "温馨提示");
                    intent.putExtra("content", "聊天室人满了，请稍后再试。");
                    intent.putExtra("ok_text", "我知道了");
                    startActivity(intent);

                } else {
                    openChatRoom(chatRoomEntity);

                }
            }

            // getTips() is dereferenced three times without a check, so every room opened here
            // must carry tips.
            private void openChatRoom(ChatRoomEntity chatRoomEntity) {
                Intent intent = new Intent(getActivity(), ChatRoomChatActivity.class);
                intent.putExtra("pic_background", chatRoomEntity.getBackgroud());
                intent.putExtra("chatroom_name", chatRoomEntity.getName());
                intent.putExtra("tips_time", chatRoomEntity.getTips().getTime());
                intent.putExtra("tips_title", chatRoomEntity.getTips().getTitle());
                intent.putExtra("tips_description", chatRoomEntity.getTips().getDescription());
                intent.putExtra("room_id", chatRoomEntity.getRoom_id());
                intent.putExtra("key", chatRoomEntity.getGroup_key());
                intent.putExtra("role", chatRoomEntity.getRole());
                intent.putExtra("count", chatRoomEntity.getUsers().getCount());
                intent.putExtra("inputmode", chatRoomEntity.getInputmode());
                intent.putExtra("male_min_honor", chatRoomEntity.getMale_min_honor());
                intent.putExtra("female_min_honor", chatRoomEntity.getFemale_min_honor());
                startActivity(intent);
            }

        });
        // A cache color hint of 0 is transparent, and a null divider removes row separators.
        listView.setCacheColorHint(0);
        listView.setDivider(null);
    }

    public CheckListener listener = new CheckListener() {
        @Override
        public void onItemChecked(int position, Object item) {
        }

        @Override
        public void onItemChanged(int type, Object old, Object obj,
                                  Object item) {
        }
    };

    /**
     * Marks the room named by the broadcast as selected with notice type 1; the next fetch sets
     * the selection back to "" and the type to 0.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast that arrives before initListView has built the adapter is ignored.
            if (adapter == null) {
                return;
            }
            synchronized (adapter) {
                String roomId = intent.getStringExtra("room_id");
                adapter.setSelectedRoomId(roomId);
                adapter.setNoticeType(1);
                adapter.notifyDataSetChanged();
                AppLogs.e("ChatroomListFragment", "mBroadcastReceiver ");

            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogs.e("ChatroomListFragment", "onCreate:");
        // Registered against the activity in onCreate and unregistered in onDestroy, so the two
        // calls always pair up for one attached activity.
        registerReceiver3();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onPause() {
        // Leaving the screen stops the periodic refresh and sends the quit event (14), the same
        // steps as becoming hidden.
        super.onPause();
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        reportRoomEvent("", 14, "", 0l);
    }

    public final void registerReceiver3() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ROOMLIST_NOTICE);
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * 上报聊天室页面事件：13 进入页面，14 离开页面
     *
     * @param roomId
     * @param eventType
     * @param eventParam
     * @param operator
     */
    public final void reportRoomEvent(String roomId, int eventType, String eventParam, long operator) {

        String nickname = "";
        if (ApplicationBase.getUserInfo() != null) {
            nickname = ApplicationBase.getUserInfo().getNickname();
        }

        if (!StringUtils.isEmpty(userId)) {
            // The message id concatenates userId and the current time in milliseconds: userId "42"
            // at 123456 ms gives "42123456".
            String message_id = userId + String.valueOf(System.currentTimeMillis());
            // Any event type other than 13 or 14 sends nothing.
            if (eventType == 13) {
                ChatFlags.sendMessageByType("join_room",
                        ChatFlags.buildJoinRoomJson(
                                ChatFlags.createChatMessage(userId, "1", nickname, message_id, roomId, eventType, eventParam, operator, 0, "send"),
                                "0", "", "", "", "", null),
                        "roomchat_1");
            } else if (eventType == 14) {
                ChatFlags.sendMessageByType("quit_room",
                        ChatFlags.buildQuitRoomJson(
                                ChatFlags.createChatMessage(userId, "1", nickname, message_id, roomId, eventType, eventParam, operator, 0, "send")),
                        "roomchat_1");
            }
        }
    }

    /**
     * Only one timer runs at a time; it is set to null whenever it is cancelled, so the next show
     * can create a fresh one.
     */
    public void startRefreshTimer() {
        if (refreshTimer == null) {
            // 执行一个循环的定时器
            // 定义定时器，没3分钟刷新一次
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's own background thread, so it only posts a
                    // message and leaves the fetch to handler.
                    handler.sendEmptyMessage(0);
                }
            };
            refreshTimer = new Timer();
            // The first tick comes 3 * 60 * 1000 = 180000 ms (three minutes) after scheduling,
            // then every 180000 ms.
            refreshTimer.schedule(timerTask, 3 * 60 * 1000,
                    3 * 60 * 1000);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


}
