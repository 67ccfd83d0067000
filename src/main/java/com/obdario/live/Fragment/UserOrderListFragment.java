/*
 * Shows a paged list of users for one live host and order type. Pages of 20 are fetched through
 * HttpStringTask with request code 101, and the reply comes back in doAfterAscTask. On a first
 * page, item 0 is broadcast as user_order_first and the remaining items fill the adapter. The raw
 * first-page JSON is cached in prefs so loadCachedUsers can fill the list before the network
 * answers. Pull-down resets offset to 0, while pull-up reuses it. Row and portrait taps broadcast
 * Show_live_userinfo, and car taps open CarStoreActivity.
 */
package com.obdario.live.Fragment;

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
import com.obdario.live.car.CarStoreActivity;
import com.obdario.live.entity.LiveUsersEntity;
import com.misadex.HttpStringTask;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.CheckListener;
import com.misadex.LiveUserListAdapter;
import com.misadex.JsonUtils3;
import com.misadex.GsonHolder;
import com.misadex.AsyncTaskCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserOrderListFragment extends BaseUserOrderListFragment implements AsyncTaskCallback {

    public String liveUserId = "";//视频主播id
    /**
     * Paging cursor sent as the third request parameter; 0 means first page, and it grows by 20
     * after each non-empty page.
     */
    public int offset;
    public LiveUserListAdapter adapter;
    /**
     * Mode applied to the list when it first becomes visible; doAfterAscTask resets it to BOTH
     * after every 101 response.
     */
    public PullToRefreshBase.Mode refreshMode = PullToRefreshBase.Mode.BOTH;
    /**
     * Backing list handed to the adapter in onCreate.
     */
    public LinkedList<LiveUsersEntity> users = new LinkedList<>();
    /**
     * Adapter callback that routes per-row taps by tag: portrait taps go to user details, car taps
     * go to the car store.
     */
    public CheckListener adapterCallback = new CheckListener() {
        public static final int ROOM_MEMBER_PORTRAIT = 100;
        public static final int ROOM_MEMBER_CAR = 4;

        @Override
        public void onItemChanged(int tag, Object object, Object object2, Object object3) {
            switch (tag) {
                case ROOM_MEMBER_PORTRAIT:
                    LiveUsersEntity model = (LiveUsersEntity) object;
                    if (model == null) {
                        return;
                    }
                    //如果用户设置匿身后，不让查看用户详情
                    if ("1".equals(model.getRanking_invisible())) {
                        return;
                    }
                    // Sends both id and nickname, whereas onItemClick sends only the id.
                    Intent intent = new Intent("Show_live_userinfo");
                    intent.putExtra("liveLookUserid", model.getUserid());
                    intent.putExtra("liveNickname", model.getNickname());
                    ApplicationBase.instance.sendBroadcast(intent);
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onItemChecked(int op, Object object) {
            switch (op) {
                case ROOM_MEMBER_CAR:
                    LiveUsersEntity liveUsersEntity = (LiveUsersEntity) object;
                    if (liveUsersEntity == null) {
                        return;
                    }
                    // The fragment may be detached when the callback fires, so getActivity() is
                    // checked before starting the activity.
                    if (getActivity() !=null){
                        Intent intent = new Intent(getActivity(), CarStoreActivity.class);
                        getActivity().startActivity(intent);
                    }

                    break;

                default:
                    break;

            }

        }
    };

    public final void loadOrderList() {
        // Arguments are host id, order type, offset and page size 20, all as strings; the reply is
        // handled in doAfterAscTask under code 101.
        new HttpStringTask(this, 101).execute(new String[]{liveUserId, super.orderTypeName, "" + offset, "20"});
    }

    public final void loadCachedUsers() {
        // Key combines a fixed prefix with host id and order type, so each host and order type
        // pair has its own cache entry.
        String json = PrefsUtils.getString("UserOrderList1118" + liveUserId + super.orderTypeName, "");
        List<LiveUsersEntity> users = null;
        boolean hasCache = false;
        if (!"".equals(json)) {
            users = GsonHolder.gson.fromJson(json, new TypeToken<List<LiveUsersEntity>>() {
            }.getType());
            if (users != null && !users.isEmpty()) {
                hasCache = true;
            }
        }
        // Cached item 0 is skipped, matching doAfterAscTask where item 0 of a first page is
        // broadcast rather than listed.
        if (hasCache && users.size() > 0) {
            adapter.setItems(users.subList(1, users.size()));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUserVisible(boolean isFirstVisible) {
        // Only the first visibility triggers a load; later pages and reloads come from pull
        // gestures.
        if (isFirstVisible) {
            PullToRefreshListView lv = getListView();
            if (lv != null) {
                if (refreshMode == PullToRefreshBase.Mode.BOTH) {
                    lv.onRefreshComplete();
                }
                lv.setMode(refreshMode);
            }
            // No request is sent while the list view is not available.
            if (lv != null) {
                loadOrderList();
            }
        }
    }

    @Override
    public void doAfterAscTask(int method, Map<String, Object> map) {
        switch (method) {
            case 101:
                String resultStr = (String) map.get("resultStr");
                if (StringUtils.isNotEmpty(resultStr)) {
                    JSONObject jsonObject = JsonUtils3.parseJsonObject(resultStr, false);
                    if (jsonObject != null) {
                        JSONArray data = jsonObject.optJSONArray("data");
                        if (data != null && data.length() > 0) {
                            List<LiveUsersEntity> list = new Gson().fromJson(data.toString(), new TypeToken<ArrayList<LiveUsersEntity>>() {
                            }.getType());
                            if (list != null) {
                                // First page: item 0 goes out by broadcast, items 1..n-1 replace
                                // the adapter contents, and the raw JSON is cached. For a 20-item
                                // page the adapter ends up with 19 rows.
                                if (offset == 0) {//第一页
                                    Intent intent = new Intent("user_order_first");
                                    intent.putExtra("UsersEntity", (Serializable) list.get(0));
                                    ApplicationBase.instance.sendBroadcast(intent);
                                    adapter.setItems(list.subList(1, list.size()));
                                    PrefsUtils.putString("UserOrderList1118" + liveUserId + super.orderTypeName, data.toString());
                                } else {
                                    // Later pages append every item, item 0 included.
                                    if (list.size() > 0) {
                                        adapter.appendItems(list);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                            // Advances only after a non-empty data array, so an empty page leaves
                            // offset unchanged and the next pull-up requests the same offset, e.g.
                            // 0 -> 20 -> 40 -> 40.
                            offset += 20;
                        } else {
                            // An empty first page still sends user_order_first, but without a
                            // UsersEntity extra.
                            if (offset == 0) {
                                Intent intent = new Intent("user_order_first");
                                ApplicationBase.instance.sendBroadcast(intent);
                            }
                        }
                    } else {
                        // Unparseable first-page reply sends the same broadcast without an extra.
                        if (offset == 0) {
                            Intent intent = new Intent("user_order_first");
                            ApplicationBase.instance.sendBroadcast(intent);
                        }
                    }
                }
                // Runs after every 101 response, including empty or failed ones, so the refresh
                // indicator is cleared whenever the list view exists.
                PullToRefreshListView lv = getListView();
                if (lv != null) {
                    final PullToRefreshListView rv = lv;
                    (new Handler()).postDelayed(new Runnable() {
                        public void run() {
                            rv.onRefreshComplete();
                        }
                    }, 1000L);
                    lv.setMode(PullToRefreshBase.Mode.BOTH);
                }
                refreshMode = PullToRefreshBase.Mode.BOTH;
                break;


            default:
                break;
        }
    }

    @Override
    public void onPullDownRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting offset makes the response be handled as a first page, replacing the list.
        offset = 0;
        loadOrderList();
    }

    @Override
    public void onPullUpRefresh(PullToRefreshBase<ListView> refreshView) {
        // Keeps the current offset so the next page is fetched.
        loadOrderList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adapter is built before the view exists so onCreateView can attach it and fill it from
        // cache.
        adapter = new LiveUserListAdapter(getActivity(), users, adapterCallback, 1, "");
        // Requires arguments carrying liveUserId.
        liveUserId = getArguments().getString("liveUserId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Attaching first and then loading the cache shows stored rows until a response arrives.
        getListView().setAdapter(adapter);
        loadCachedUsers();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object object = parent.getAdapter().getItem(position);
        // Items that are not LiveUsersEntity are ignored.
        if (object != null && object instanceof LiveUsersEntity) {
            LiveUsersEntity liveUsersEntity = (LiveUsersEntity) object;
            if (liveUsersEntity == null) {
                return;
            }
            Intent intent = new Intent("Show_live_userinfo");
            intent.putExtra("liveLookUserid", liveUsersEntity.getUserid());
            ApplicationBase.instance.sendBroadcast(intent);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
