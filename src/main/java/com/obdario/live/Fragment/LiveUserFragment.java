/*
 * Shows a paged, pull-to-refresh list of the users in a live room, filled from server responses in
 * JSON. The arguments fix the room, the player and a source mode. Source 0 seeds the list from
 * ContentFragment's static list and writes fetched pages back into it, source 2 first shows a copy
 * cached in preferences and then refreshes it, and source 4 hides the title bar. requestUserList
 * starts request 11, and doAfterAscTask handles both that result and the delete request 12. The
 * loading flag stops a second list request from starting until a result arrives, and offset tracks
 * the next page.
 */
package com.obdario.live.Fragment;

import com.obdario.view.BaseFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.makx.liv.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.car.CarStoreActivity;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.misadex.CallbackPostTask;
import com.misadex.ResponseParser;
import com.misadex.ToastUtil;
import com.misadex.JsonUtils2;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.CheckListener;
import com.misadex.LiveUserListAdapter;
import com.misadex.JsonUtils3;
import com.misadex.TypedRequestTask;
import com.misadex.GsonHolder;
import com.misadex.AsyncTaskCallback2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is its own refresh listener, item-click listener and async-task callback, so every
 * server result comes back through doAfterAscTask, told apart by its action number.
 */
public class LiveUserFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
        AdapterView.OnItemClickListener, AsyncTaskCallback2 {

    private View rootView;

    private ListView listView;
    private LinearLayout userlistDownLayout, titleLayout;

    /**
     * Handed to the adapter when it is built. The delete result removes rows from this list by
     * position.
     */
    private LinkedList<LiveUsersEntity> users = new LinkedList<LiveUsersEntity>();
    private LiveUserListAdapter userAdapter;
    private PullToRefreshListView pullRefreshListView;
    /**
     * Start index of the next page to request. Pull-down resets it to 0, and each successful page
     * moves it on by 20.
     */
    private int offset = 0;
    private int pageSize = 20;
    /**
     * Set when a list request starts and cleared at the end of doAfterAscTask. While it is set,
     * requestUserList only ends the refresh animation.
     */
    private boolean loading;
    private String roomId = "";
    private String playerId = "";
    /**
     * selectedUserId and selectedPosition are set when a delete is requested and read when its
     * result arrives; -1 means no row is selected.
     */
    private String selectedUserId = "";
    private int selectedPosition = -1;
    private int source = 0;
    private TextView headerText;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Pull mode to restore after a load. The last-item listener switches it to PULL_FROM_END, and
     * a list result resets it to BOTH.
     */
    private PullToRefreshBase.Mode mode = PullToRefreshBase.Mode.BOTH;

    /**
     * Receives row actions from the adapter as numeric codes. Codes that are not handled here are
     * ignored.
     */
    private CheckListener itemListener = new CheckListener() {

        @Override
        public void onItemChanged(int index, Object obj, Object extra, Object more) {
            // Code 100 broadcasts "Show_live_userinfo" with the row's user id and nickname, for
            // any receiver registered for that action.
            if (index == 100) {
                LiveUsersEntity user = (LiveUsersEntity) obj;
                if (null != user) {
                    Intent userIntent = new Intent("Show_live_userinfo");
                    userIntent.putExtra("liveLookUserid", user.getUserid());
                    userIntent.putExtra("liveNickname", user.getNickname());
                    ApplicationBase.appContext.sendBroadcast(userIntent);
                }

            } else if (index == 101) {
                LiveUsersEntity user = (LiveUsersEntity) obj;
                if (null != user) {
                    selectedUserId = user.getUserid();
                    // extra must be an Integer row position or this cast throws. The position is
                    // kept so the delete result knows which row to drop.
                    selectedPosition = (Integer) extra;
                    // A user with an empty id sends no request, but the id and position are still
                    // stored.
                    if (StringUtils.isNotEmpty(selectedUserId)) {
                        sendDeleteRequest(selectedUserId);
                    }
                }
            }
        }

        @Override
        public void onItemChecked(int index, Object obj) {
            // Code 4 opens CarStoreActivity; the row's user is checked for null but is not passed
            // on.
            if (index == 4) {
                LiveUsersEntity user = (LiveUsersEntity) obj;
                if (null != user) {
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), CarStoreActivity.class);
                        getActivity().startActivity(intent);
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required; without a bundle the next line throws.
        Bundle bundle = getArguments();
        roomId = bundle.getString("liveRoomId");
        playerId = bundle.getString("livePlayerid");
        source = bundle.getInt("from");
        // Null ids become "" so the requests below always send a string.
        if (StringUtils.isNull(roomId))
            roomId = "";
        if (StringUtils.isNull(playerId))
            playerId = "";

        // Copies the shared list, skipping null entries and users with an empty id, so the first
        // draw can show rows before any request returns.
        if (source == 0) {// 从内容页面获取数据
            LinkedList<LiveUsersEntity> pus = ContentFragment.liveUserList;
            if (null != pus && pus.size() > 0) {
                for (LiveUsersEntity u : pus) {
                    if (null != u) {
                        if (StringUtils.isNotEmpty(u.getUserid()))
                            users.add(u);
                    }
                }
            }
        }

        // The adapter is built after seeding so that it starts with the copied rows.
        userAdapter = new LiveUserListAdapter(getActivity(), users, itemListener, source, "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (source == 2)
            rootView = inflater.inflate(R.layout.fragment_live_managerlist_down, container, false);
        else
            rootView = inflater.inflate(R.layout.fragment_live_userlist_down, container, false);

        titleLayout = (LinearLayout) rootView.findViewById(R.id.ll_title);
        userlistDownLayout = (LinearLayout) rootView.findViewById(R.id.live_userlist_down_layout);
        // Setting a listener makes the layout clickable, so taps on it are used up here instead of
        // reaching views beneath.
        userlistDownLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        headerText = (TextView) rootView.findViewById(R.id.tv_live_userlist_down);

        // For source 2 the cached response is shown at once, then a fresh request starts. Because
        // loading is now set, the requestUserList call further down only finishes the refresh
        // animation.
        if (source == 2) {
            headerText.setText("直播间场控");
            loadCachedList();
            requestUserList();
        } else if (source == 4) {
            titleLayout.setVisibility(View.GONE);
        }

        pullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pull_user_list);
        pullRefreshListView.setOnScrollListener(new PauseOnScrollListener(GsonHolder.imageLoader, false, true));
        pullRefreshListView.setOnRefreshListener(this);
        pullRefreshListView.setOnItemClickListener(this);
        if (null != pullRefreshListView) {
            if (mode == PullToRefreshBase.Mode.BOTH) {
                pullRefreshListView.onRefreshComplete();
            }
            pullRefreshListView.setMode(mode);
        }
        // Reaching the last row switches to pull-from-end and asks for the page at the current
        // offset, which appends to the list.
        pullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                requestUserList();
            }
        });
        listView = pullRefreshListView.getRefreshableView();
        listView.setAdapter(userAdapter);
        requestUserList();
        return rootView;
    }

    /**
     * Shows the last raw response that source 2 saved. An empty cache or an empty parse leaves the
     * adapter unchanged.
     */
    private void loadCachedList() {
        if (source == 2) {
            String resultStr = PrefsUtils.getString("LIVE_USER_LIST_resultStr", "");
            if (StringUtils.isNotEmpty(resultStr)) {
                ResponseParser parser = new ResponseParser();
                LinkedList<LiveUsersEntity> pus = parser.parseLiveUsers(resultStr);
                if (null != pus && pus.size() > 0) {
                    userAdapter.setItems(pus);
                    userAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Request 11 sends the room id, offset, page size and a flag that is 1 for source 2 and 0
     * otherwise. For example, the first source-2 page sends roomId, "0", "20", "1".
     */
    private void requestUserList() {
        if (!loading) {
            loading = true;
            if (source == 2) {
                new CallbackPostTask(this, 11).executeTask(roomId,
                        offset + "", pageSize + "", 1 + "");
            } else {
                new CallbackPostTask(this, 11).executeTask(roomId,
                        offset + "", pageSize + "", 0 + "");
            }
        } else {
            // When a request is already running, the refresh spinner is closed after 200 ms so the
            // pull gesture does not stay stuck.
            pullRefreshListView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    pullRefreshListView.onRefreshComplete();
                }
            }, 200);
        }
    }


    /**
     * handleMessage does nothing for any message; the handler is only used below to post a delayed
     * Runnable.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    break;
                default:
                    break;
            }
        }
    };

    private void sendDeleteRequest(String userid) {
        // Action 12 sends the result of this delete back to doAfterAscTask.
        TypedRequestTask mTask = new TypedRequestTask(this, 12);
        mTask.executeTask("delete", userid);
    }

    @Override
    public void doAfterAscTask(int action, Map<String, Object> resultMap) {
        // Results that arrive after the fragment has left its activity are dropped.
        if (getActivity() == null) {
            return;
        }
        if (11 == action) {
            String resultStr = (String) resultMap.get("resultStr");
            if (!StringUtils.isEmpty(resultStr)) {
                // The raw text is cached before errno is checked, so loadCachedList shows this
                // response the next time it runs.
                if (source == 2) {
                    PrefsUtils.putString("LIVE_USER_LIST_resultStr", resultStr);
                }
                ResponseParser parser = new ResponseParser();
                // error stays -1 when errno is missing or parsing fails, and then neither branch
                // below runs.
                int error = -1;
                try {
                    if (!StringUtils.isEmpty(resultStr)) {
                        JSONObject json = JsonUtils3.parseJsonObject(resultStr, false);
                        if (null != json && json.has("errno"))
                            error = json.optInt("errno");
                    }
                } catch (Exception e) {
                    AppLogs.e("Quinn", "jsonError--" + e.getLocalizedMessage());
                }
                if (error == 0) {
                    LinkedList<LiveUsersEntity> pus = parser.parseLiveUsers(resultStr);
                    if (null != pus && pus.size() > 0) {
                        // Offset 0 means a fresh first page, which replaces the rows; a later page
                        // is appended. Source 0 mirrors the same change into
                        // ContentFragment.liveUserList.
                        if (offset == 0) {
                            if (source == 0) {// 从内容页面获取数据
                                ContentFragment.liveUserList = pus;
                            }
                            userAdapter.setItems(pus);
                        } else {
                            if (source == 0) {// 从内容页面获取数据
                                ContentFragment.liveUserList.addAll(pus);
                            }
                            userAdapter.appendItems(pus);
                        }

                        // Tells other listeners that the shared list has just changed.
                        if (source == 0) {// 从内容页面获取数据
                            Intent mIntent = new Intent("Update_Live_UserList");
                            ApplicationBase.appContext.sendBroadcast(mIntent);
                        }
                    } else {
                        try {
                            // An empty first page clears the rows; an empty later page leaves the
                            // list as it is.
                            if (0 == offset) {
                                users.clear();
                            }
                        } catch (Exception e) {
                        }
                    }
                    if (null != userAdapter) {
                        userAdapter.notifyDataSetChanged();
                    }
                    // Moves to the next page, for example 0 to 20 to 40. This happens even when
                    // the page came back empty.
                    offset += 20;
                } else if (error == 502) {
                    try {
                        if (!StringUtils.isEmpty(resultStr)) {
                            JSONObject json = JsonUtils3.parseJsonObject(resultStr, false);
                            if (null != json && json.has("data")) {
                                JSONObject data = json.getJSONObject("data");
								String content = data.getString("content");
								JSONArray button = data.getJSONArray("button");
								DialogButton cancel = new Gson().fromJson(((JSONObject) button.get(0)).toString(), DialogButton.class);
								DialogButton ok = new Gson().fromJson(((JSONObject) button.get(1)).toString(), DialogButton.class);
								Intent mIntent = new Intent();
								mIntent.setAction("private_live_needcoin_alert_502");
								mIntent.putExtra("content", content);
								mIntent.putExtra("button_cancel", cancel);
								mIntent.putExtra("button_ok", ok);
								ApplicationBase.appContext.sendBroadcast(mIntent);
                                // 退出直播
                                if (getActivity() instanceof PlaybackActivity) {
                                    ((PlaybackActivity) getActivity()).finish();
                                }
                            }
                        }
                    } catch (Exception e) {
                        AppLogs.e("Quinn", "jsonError--" + e.getLocalizedMessage());
                    }
                }
            }

            PullToRefreshListView.c = 2;
            updateLastUpdatedLabel();
            if (null != pullRefreshListView) {
                // Whatever the outcome, the spinner closes after one second and both pull
                // directions are enabled again.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run () {
                        pullRefreshListView.onRefreshComplete();
                    }
                }, 1000);
                pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mode = PullToRefreshBase.Mode.BOTH;
        } else if (12 == action) {
            String resultStr = (String) resultMap.get("resultStr");
            if (!StringUtils.isEmpty(resultStr)) {
                JSONObject json = JsonUtils2.parseJsonObject(resultStr, false);
                if (null != json) {
                    String error = json.optString("errno");
                    String msg = json.optString("content");
                    if ("0".equals(error)) {
                        if (selectedPosition > -1) {
                            try {
                                users.remove(selectedPosition);
                                userAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                            }
                        }
                    }
                    if (StringUtils.isNotEmpty(msg))
                        ToastUtil.showToast(getActivity(), msg, 3);
                }
            }
        }
        // Runs after either action, so a finished delete also allows the next list request.
        loading = false;
    }

    /**
     * Stamps the refresh header with the current time in dateFormat's month-day hour:minute form.
     */
    private void updateLastUpdatedLabel() {
        String label = formatTime(System.currentTimeMillis());
        pullRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }

    private String formatTime(long time) {
        // A time of 0 gives an empty label instead of a formatted date.
        if (0L == time) {
            return "";
        } else {
            return dateFormat.format(new Date(time));
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down starts again from offset 0, so the result replaces the list instead of
        // appending.
        offset = 0;
        requestUserList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up keeps the current offset and so loads the following page.
        requestUserList();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * When the network comes back, the saved pull mode is applied again; in BOTH mode any pending
     * refresh is ended first.
     */
    public void onNetworkChanged(boolean isNetworkLive) {
        if (isNetworkLive) {
            if (null != pullRefreshListView) {
                if (mode == PullToRefreshBase.Mode.BOTH) {
                    pullRefreshListView.onRefreshComplete();
                }
                pullRefreshListView.setMode(mode);
            }
        }
    }

    public void onPageRefresh() {

    }
}
