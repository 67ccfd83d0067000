/*
 * Shows the family ranking list, with a header that lets the user pick a ranking type, loading 20
 * families per page through a background task. Requests start from pull-down, pull-up, reaching
 * the last row, becoming visible once the data is stale, a header selection, or a stored flag seen
 * in onResume. These paths share the loading flag, which keeps a second request from starting
 * while one is pending, and the offset, which chooses the page. doAfterAscTask caches the first
 * page per user, then parseFamilyList fills the adapter and binds the header with the member list,
 * the user's own family and the ranking types. stopRefreshDelayed ends each refresh gesture one
 * second later.
 */
package com.obdario.family.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.View.FamilyListHeadView;
import com.obdario.family.activity.FamilyInfoDetailActivity;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.family.entity.FamilyInfoMembers;
import com.obdario.family.entity.FamilyMember;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.obdario.ranking.entity.RankingListType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.CheckListener;
import com.misadex.FamilyHomeListTask;
import com.misadex.GsonHolder;
import com.misadex.FamilyListAdapter;
import com.misadex.AsyncTaskCallback2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyFragment extends BaseLazyFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener, AsyncTaskCallback2 {
    public PullToRefreshListView listView;
    public FamilyListAdapter adapter;
    /**
     * True from the moment a request starts until its result is handled; callers that find it set
     * only stop the refresh spinner.
     */
    public boolean loading = false;
    public int offset = 0;
    public int pageSize = 20;
    public String rankingName = "";
    /**
     * Ranking name sent with the pending request, compared with rankingName when the result
     * returns to detect a switch made in between.
     */
    private String requestedRankingName = "";
    public FamilyListHeadView headView;

    public CheckListener headCallback = new CheckListener() {
        @Override
        public void onItemChecked(int type, Object object) {
            switch (type) {
                case 100:    // 头部视图回调事件
                    // Type 100 carries the chosen ranking type; an empty name is ignored,
                    // otherwise the list reloads from the first page for that ranking.
                    RankingListType header = (RankingListType) object;
                    if (StringUtils.isEmpty(header.getName()))
                        return;
                    rankingName = header.getName();
                    refreshData();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onItemChanged(int type, Object object, Object object1, Object object2) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ptr_list, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        // Images keep loading during a normal scroll but pause during a fling.
        listView.setOnScrollListener(new PauseOnScrollListener(GsonHolder.imageLoader, false, true));
        listView.setOnLastItemVisibleListener(this);

        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);

        headView = new FamilyListHeadView(getActivity());
        headView.setCallback(headCallback);
        listView.getRefreshableView().addHeaderView(headView);

        listView.setOnRefreshListener(this);
        // Starts with pull-down only; stopRefreshDelayed switches to both directions after the
        // first refresh finishes.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The clicked position is shifted down by two before indexing the adapter, so
                // position 2 opens the first family; lower positions and positions past the list
                // end are ignored.
                int postion = arg2 - 2;
                if (adapter != null && postion >= 0 && postion < adapter.getList().size()) {

                    FamilyInfo familyInfo = adapter.getList().get(postion);
                    if (familyInfo != null) {
                        // 进入家族详情
                        Intent intent = new Intent(getActivity(), FamilyInfoDetailActivity.class);
                        intent.putExtra("familyId", familyInfo.getId());
                        getActivity().startActivity(intent);
                    }
                }
            }
        });

        // Starts empty so the header and list appear before any data; loadLocalCache may fill it
        // right away.
        adapter = new FamilyListAdapter(getActivity(), new ArrayList<FamilyInfo>());
        adapter.setRankingName(rankingName);
        listView.getRefreshableView().setAdapter(adapter);

        loadLocalCache();
        return view;
    }

    public final void loadLocalCache() {
        // The key is the logged-in user's id followed by family_list, so each account keeps its
        // own cached first page.
        String listString = PrefsUtils.getString(ApplicationBase.getUserLoginInfo().getUserid() + "family_list", "");

        if (!StringUtils.isEmpty(listString)) {
            parseFamilyList(listString);
        }
    }

    @Override
    public void onLastItemVisible() {
        // Reaching the last row loads the next page at the current offset; if a request is already
        // pending, only the spinner is stopped.
        if (!loading) {
            loading = true;
            requestFamilyList();
        } else {
            stopRefreshDelayed();
        }
    }

    @Override
    public void onLazyLoadVisible() {
        if (!loading) {
            refreshIfStale();
        }
    }

    @Override
    public void onLazyLoadInvisible() {

    }

    /**
     * 获取数据
     */
    public final void refreshIfStale() {
        // With no stored time the default 0 makes the difference larger than the threshold, so a
        // first visit loads; otherwise a reload needs at least 180000 ms (three minutes) since the
        // stored time.
        long lastTaskStartTime = PrefsUtils.getLong("TIME_REQUEST_FAMILY_LIST", 0L);
        long diff = System.currentTimeMillis() - lastTaskStartTime;
        if (diff >= 180000L) {
            offset = 0;
            requestFamilyList();
            loading = true;
        }
    }

    public final String formatTime(long time) {
        if (0L == time) {
            return "";
        }
        // Zero yields an empty label; any other time formats as month-day hours:minutes in the
        // device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        return sdf.format(new Date(time));
    }

    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> resultMap) {
        // A result that arrives after the fragment has left its activity is dropped.
        if (getActivity() == null) {
            return;
        }
        if (taskId == 101) {
            // If the user picked another ranking while this request was pending, the result is
            // discarded and a first-page request for the new ranking starts; loading is cleared
            // first so refreshData does not just stop the spinner.
            if (!rankingName.equals(requestedRankingName)) {
                loading = false;
                refreshData();
                return;
            }
            String resultStringEx = (String) resultMap.get("resultStr");
            if (!StringUtils.isEmpty(resultStringEx)) {
                // Only a first-page response is cached, since offset is still 0 until
                // parseFamilyList advances it.
                if (offset == 0) {
                    PrefsUtils.putString(ApplicationBase.getUserLoginInfo().getUserid() + "family_list", resultStringEx);
                }
                parseFamilyList(resultStringEx);
            }
            stopRefreshDelayed();
            loading = false;

        }

    }

    /**
     * Cached and fresh responses both go through here; only a response with errno 0 changes
     * anything.
     */
    public final void parseFamilyList(String resultStringEx) {
        try {
            Gson gson = new Gson();
            JSONObject response = new JSONObject(resultStringEx);

            if (response.has("errno") && response.getInt("errno") == 0) {

                if (response.has("family_list")) {
                    List<FamilyInfo> list = gson.fromJson(response.getString("family_list"),
                            new TypeToken<ArrayList<FamilyInfo>>() {
                            }.getType());
                    if (list != null && list.size() > 0) {
                        if (adapter == null) {
                            adapter = new FamilyListAdapter(getActivity(), list);
                            adapter.setRankingName(rankingName);
                            listView.getRefreshableView().setAdapter(adapter);
                        } else {
                            // A first-page response replaces the rows; later pages append.
                            if (offset == 0) {
                                adapter.getList().clear();
                            }
                            adapter.getList().addAll(list);
                            adapter.setRankingName(rankingName);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // offset advances by 20 whenever family_list is present, including when it
                    // parses to an empty list.
                    offset += 20;
                }
                FamilyInfoMembers familyInfoMembers = new FamilyInfoMembers();
                if (response.has("member_list")) {
                    List<FamilyMember> mlist = gson.fromJson(response.getString("member_list"),
                            new TypeToken<ArrayList<FamilyMember>>() {
                            }.getType());
                    if (mlist != null && mlist.size() > 0) {
                        familyInfoMembers.setMember_list(mlist);
                    }
                }
                if (response.has("myfamily")) {
                    FamilyInfo familyInfo = gson.fromJson(response.getString("myfamily"),
                            FamilyInfo.class);
                    // A family with a name is kept both for the header and on the stored user
                    // info; a present but unnamed family clears the user's stored family.
                    if (familyInfo != null && !StringUtils.isEmpty(familyInfo.getName())) {
                        familyInfoMembers.setMyfamily(familyInfo);
                        // 保存信息
                        if (ApplicationBase.getUserInfo() != null) {
                            ApplicationBase.getUserInfo().setFamily(familyInfo);
                        }
                    } else {
                        if (ApplicationBase.getUserInfo() != null) {
                            ApplicationBase.getUserInfo().setFamily(null);
                        }
                    }
                }
                if (response.has("title")) {
                    String title = response.getString("title");
                    if (!StringUtils.isEmpty(title)) {
                        List<RankingListType> familyMyListTypes = gson.fromJson(title, new TypeToken<ArrayList<RankingListType>>() {
                        }.getType());
                        familyInfoMembers.setTitle(familyMyListTypes);
                    }
                }

                // The header is rebound on every errno 0 response, with whichever of the member
                // list, own family and ranking types were present.
                headView.bindFamily(familyInfoMembers);
            }

        } catch (JSONException e) {

        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down goes through refreshData, which restarts from offset 0.
        refreshData();
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        if (!loading) {
            loading = true;
            requestFamilyList();
        } else {
            stopRefreshDelayed();
        }
    }

    public final void refreshData() {
        if (!loading) {
            // Resetting offset before requesting makes the result replace the list and be written
            // to the cache.
            offset = 0;
            loading = true;
            requestFamilyList();
        } else {
            stopRefreshDelayed();
        }
    }

    public final void requestFamilyList() {
        requestedRankingName = rankingName;
        FamilyHomeListTask asyncTask = new FamilyHomeListTask(this);
        // Task arguments are offset, page size and ranking name, in that order, all as strings.
        asyncTask.startTask(new String[]{offset + "", pageSize + "", rankingName});

    }

    /**
     * 1秒后关闭刷新图标操作。
     */
    public final void stopRefreshDelayed() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                PullToRefreshListView.c = 2;
                long currentTime = System.currentTimeMillis();
                String currentTimeStr = formatTime(currentTime);
                // The last-updated label shows the time the spinner closes.
                listView.getLoadingLayoutProxy().setLastUpdatedLabel(currentTimeStr);
                listView.onRefreshComplete();
                // Enabling both directions here turns on pull-up loading once a refresh has
                // completed.
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }, 1000);// 等待1秒。
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored flag triggers one reload and is then reset to false, so later resumes do not
        // reload again.
        boolean isGiftChanged = PrefsUtils.getBoolean("is_family_list_refresh", false);
        if (isGiftChanged) {
            refreshData();
            PrefsUtils.putBoolean("is_family_list_refresh", false);
        }
    }
}
