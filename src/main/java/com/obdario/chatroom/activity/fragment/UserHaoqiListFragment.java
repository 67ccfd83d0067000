/*
 * Lists the users of a room page by page in a pull-to-refresh list, and opens a store or a user
 * profile from row actions. loadData starts a FetchStringTask with the room id and the current
 * offset. The result comes back in doAfterAscTask, which parses the data array, sends the first
 * user of the first page in the user_order_first broadcast, fills or extends the adapter and moves
 * the offset on by 20. Pull-down resets the offset to 0 before loading, pull-up loads from where
 * the last page ended, and becoming visible loads at the current offset. The static instance
 * points at this fragment from onCreate or onResume until onDestroyView.
 */
package com.obdario.chatroom.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.Fragment.BaseUserOrderListFragment;
import com.obdario.live.car.CarStoreActivity;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.misadex.FetchStringTask;
import com.misadex.StringUtils;
import com.misadex.CheckListener;
import com.misadex.LiveUserListAdapter;
import com.misadex.JsonUtils3;
import com.misadex.AsyncTaskCallback2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 好奇用户
 */
public class UserHaoqiListFragment extends BaseUserOrderListFragment implements AsyncTaskCallback2 {

    /**
     * Request code given to FetchStringTask and checked in doAfterAscTask to pick out this
     * fragment's result.
     */
    private static final int GET_USER_LIST = 101;
    public LinkedList<LiveUsersEntity> users = new LinkedList<>();
    /**
     * Gesture mode applied to the list in onCreateView, and again each time the fragment becomes
     * visible.
     */
    public PullToRefreshBase.Mode mode = PullToRefreshBase.Mode.PULL_FROM_START;
    public String roomId = "";
    public LiveUserListAdapter listAdapter;
    /**
     * Row position of the next page sent to the server. 0 means the first page and selects the
     * replace-and-broadcast path in doAfterAscTask.
     */
    public int offset;
    public static UserHaoqiListFragment instance;

    /**
     * Row action handler passed to the adapter. View id 4 opens the car store from the hosting
     * activity, and change type 100 opens the profile of the given user; a null entity does
     * nothing in both cases.
     */
    public CheckListener eventListener = new CheckListener() {
        @Override
        public void onItemChecked(int viewId, Object obj) {
            switch (viewId) {
                case 4: //进入商店
                    LiveUsersEntity userEntity = (LiveUsersEntity) obj;
                    if (userEntity == null)
                        return;
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), CarStoreActivity.class);
                        getActivity().startActivity(intent);
                    }
                    break;
            }
        }

        @Override
        public void onItemChanged(int type, Object obj, Object parm1, Object parm2) {

            switch (type) {
                case 100://查看用户详情
                    LiveUsersEntity usersEntity = (LiveUsersEntity) obj;
                    if (usersEntity != null) {
                        // Starts from the application context, which is not an activity. Android
                        // therefore requires FLAG_ACTIVITY_NEW_TASK for startActivity to work.
                        Intent intent = new Intent(ApplicationBase.instance, UserInfoDetailActivity.class);
                        intent.putExtra("userid", usersEntity.getUserid());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ApplicationBase.instance.startActivity(intent);
                    }
                    break;
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, so it already exists when onCreateView attaches it to the list. users
        // is its backing list.
        this.listAdapter = new LiveUserListAdapter(getActivity(), users, eventListener, 1, "");
        // Requires arguments with a roomid key. Without arguments, getArguments() returns null and
        // this line throws.
        roomId = getArguments().getString("roomid");
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getListView().setAdapter(listAdapter);
        initList();
        getListView().setMode(mode);
        getListView().setOnItemClickListener(this);
        return view;
    }

    public void loadData() {
        FetchStringTask getDataTask = new FetchStringTask(this, GET_USER_LIST);
        // Sends roomId and offset as strings, for example {roomId, "40"} for the third page.
        getDataTask.start(new String[]{roomId, String.valueOf(offset)});
    }

    @Override
    public void doAfterAscTask(int type, Map<String, Object> dataMap) {
        // Results with any other request code are ignored.
        if (type == GET_USER_LIST) {
            String resultStr = (String) dataMap.get("resultStr");

            // An empty result leaves the rows and the offset unchanged and goes straight to ending
            // the refresh.
            if (StringUtils.isNotEmpty(resultStr)) {
                JSONObject json = JsonUtils3.parseJsonObject(resultStr, false);
                if (json != null) {
                    JSONArray array = json.optJSONArray("data");
                    if (array != null && array.length() > 0) {
                        List<LiveUsersEntity> listTemp = new Gson().fromJson(array.toString(), new TypeToken<ArrayList<LiveUsersEntity>>() {
                        }.getType());

                        if (listTemp != null) {
                            // On the first page the first user is split off: it travels in the
                            // user_order_first broadcast together with the expired and title
                            // fields, and the adapter gets the rest. For example, 20 rows give one
                            // broadcast user and 19 list rows.
                            if (offset == 0) {
                                Intent intent = new Intent("user_order_first");
                                intent.putExtra("UsersEntity", listTemp.get(0));
                                intent.putExtra("expired", json.optString("expired"));
                                intent.putExtra("title", json.optString("title"));
                                ApplicationBase.instance.sendBroadcast(intent);
                                listAdapter.setItems(listTemp.subList(1, listTemp.size()));
                            } else {
                                if (listTemp.size() > 0) {
                                    // Later pages are appended after the rows already shown.
                                    listAdapter.appendItems(listTemp);
                                }
                            }
                            listAdapter.notifyDataSetChanged();
                        }
                        // Advances by a fixed 20 whenever the array had rows, however many came
                        // back, so the offset goes from 0 to 20 after the first page and to 40
                        // after the second.
                        offset = offset + 20;
                    } else {
                        // An empty first page still sends user_order_first, but with no extras.
                        if (offset == 0) {
                            Intent intent = new Intent("user_order_first");
                            ApplicationBase.instance.sendBroadcast(intent);
                        }
                    }
                } else {
                    // JSON that does not parse gets the same bare broadcast on the first page.
                    if (offset == 0) {
                        Intent intent = new Intent("user_order_first");
                        ApplicationBase.instance.sendBroadcast(intent);
                    }
                }
            }

            // The refresh indicator is closed one second after every result, successful or not.
            final PullToRefreshListView listView = getListView();
            if (listView != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1000);
            }

            // The offset is still 0 here only when the first request brought no rows or no valid
            // result, because a filled page has already moved it to 20.
            if (offset == 0) {
                Intent intent = new Intent("user_order_first");
                ApplicationBase.instance.sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Takes back the static reference when the fragment returns to the front.
        instance = this;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /** A pull from the end loads the next page; a pull from the start reloads from the first. */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshView != null && refreshView.currentMode == PullToRefreshBase.Mode.PULL_FROM_END) {
            onPullUpRefresh(refreshView);
        } else {
            onPullDownRefresh(refreshView);
        }
    }

    /**
     * Resetting offset sends doAfterAscTask down the first-page path, which replaces the rows.
     */
    public void onPullDownRefresh(PullToRefreshBase<ListView> refreshView) {
        offset = 0;
        loadData();
    }

    /**
     * Keeps offset, so the next 20-row page is requested and appended.
     */
    public void onPullUpRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment is shown, this reapplies mode and loads at the current offset without
        // resetting it. In BOTH mode a running refresh is ended first. Before the list view
        // exists, nothing happens.
        if (isVisibleToUser) {
            final PullToRefreshListView listView = getListView();
            if (listView != null) {
                if (mode == PullToRefreshBase.Mode.BOTH) {
                    listView.onRefreshComplete();
                }
                listView.setMode(mode);
            }
            if (listView != null) {
                loadData();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppLogs.e("dev_log", "UserHaoqiListFragment onDestroyView()");
        // Clears the static reference so it does not point at a fragment whose view is gone.
        instance = null;
    }

    public final void initList() {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getAdapter().getItem(position);
        if (obj == null)
            return;
        if (obj instanceof LiveUsersEntity) {
            LiveUsersEntity entity = (LiveUsersEntity) obj;
        }
    }

}
