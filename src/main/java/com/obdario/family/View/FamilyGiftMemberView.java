/*
 * Shows a pull-to-refresh, expandable list of a room's members to pick a gift recipient, with an
 * optional "recent gift" group above an "all members" group whose first row is an "everyone"
 * placeholder. loadData pages through FamilyMemberListTask; doAfterAscTask unwraps the "data"
 * array, caches the first page, and hands it to loadMembers, which rebuilds the groups, feeds the
 * adapter and resizes the list. Becoming visible replays the cached first page, so the list fills
 * before any request returns. The shared loading flag and pageIndex tie the refresh listeners, the
 * task result and loadMembers together. Tapping a row hides the view and passes the chosen member
 * to the callback with code 100.
 */
package com.obdario.family.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshExpandableListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.family.entity.FamilyMember;
import com.misadex.AppLog;
import com.misadex.StringUtils;
import com.misadex.DeviceUtils2;
import com.misadex.ConfigCache;
import com.misadex.FamilyMemberListTask;
import com.misadex.GiftMemberGroupAdapter;
import com.misadex.VideoCallback;
import com.misadex.AsyncTaskCallback;
import com.misadex.StringUtils2;
import com.misadex.FamilyDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyGiftMemberView extends FrameLayout implements AsyncTaskCallback {

    /**
     * Kept for the adapter built in loadMembers and for dp-to-px conversion of the list height.
     */
    public Context context;
    /**
     * Group order shown by the list; loadMembers moves "recent_gift" to index 0 only when it has
     * entries, so groupPosition indexes into this list.
     */
    public List<String> groupKeys;
    /**
     * Group key to member list; "all_member" receives the first adapter's list and "recent_gift"
     * is replaced on every loadMembers call.
     */
    public Map<String, List<FamilyMember>> membersByGroup = new HashMap<>();
    public Map<String, String> groupTitles;
    public LayoutInflater inflater;
    public PullToRefreshExpandableListView refreshView;
    public GiftMemberGroupAdapter adapter;
    public VideoCallback callback;
    /**
     * Zero-based page number; the request offset is pageIndex * pageSize, so page 2 with size 20
     * asks from offset 40.
     */
    public int pageIndex = 0;
    public String roomId;
    /**
     * Room of the last request sent, reused by both refresh listeners; roomId is what the cache
     * key and the recent-sender lookup use.
     */
    public String lastRoomId;
    public int pageSize = 20;
    public Gson gson = new Gson();
    /**
     * Per-user store of recent gift senders, grouped by room id.
     */
    public FamilyDao memberCache;

    public FamilyGiftMemberView(Context context) {
        this(context, null);
    }

    public FamilyGiftMemberView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FamilyGiftMemberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initViews();
    }

    /**
     * Showing the view restores the cached first page for roomId and resets paging; an empty cache
     * leaves the list as it was.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE){
            String roomMemberList = ConfigCache.getInstance(ApplicationBase.getUserInfo().getUserid()).getParam("KEY_ROOM_MEMBER_LIST_" + StringUtils.nullToEmpty(roomId));
            if (!StringUtils.isEmpty(roomMemberList)){
                pageIndex = 0;
                loadMembers(roomMemberList);
            }
        }
    }

    public final void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        groupKeys = new ArrayList<>();
        groupKeys.add("recent_gift");
        groupKeys.add("all_member");
        groupTitles = new HashMap<>();
        groupTitles.put("recent_gift", "最近送礼");
        groupTitles.put("all_member", "所有成员");
        memberCache = FamilyDao.forUser(ApplicationBase.getUserLoginInfo().getUserid());
    }

    /**
     * Inflates the list and wires tap, pull-down and end-of-list handling; init must run first
     * because inflater and groupKeys are used here.
     */
    public final void initViews() {
        View view = inflater.inflate(R.layout.layout_family_member_for_gift, null);
        addView(view);
        refreshView = (PullToRefreshExpandableListView) view.findViewById(R.id.pull_refresh_list);
        refreshView.getRefreshableView().setChildDivider(getResources().getDrawable(R.color.item_line_color));
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.getRefreshableView().setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Resolves the tapped member through groupKeys, so the group order in the adapter
                // must match that list.
                FamilyMember userInfo = adapter.getGroupMembers().get(groupKeys.get(groupPosition)).get(childPosition);
                if (userInfo != null && callback != null) {
                    // Hides this view before the callback, which also runs setVisibility's cache
                    // reload path only for VISIBLE, so nothing reloads here.
                    setVisibility(View.GONE);
                    // "-1000" 为"所有人"占位项，选中时替换为全部成员的 id 列表
                    if ("-1000".equals(userInfo.getUserid())) {
                        List list = adapter.getGroupMembers().get("all_member");
                        if (list != null && list.size() > 0) {
                            String userIds = "";
                            // Starts at index 1 to skip the placeholder; for members [placeholder,
                            // A, B] this builds "A,B," and the trim gives "A,B".
                            for (int i = 1; i < list.size(); i++) {
                                userIds += ((FamilyMember) list.get(i)).getUserid() + ",";
                            }
                            // With only the placeholder in the group the string stays empty and
                            // the placeholder gets an empty id.
                            if (StringUtils2.isNotEmpty(userIds)) {
                                userIds = userIds.substring(0, userIds.length() - 1);
                            }
                            AppLogs.e("Ryan","userid--" + userIds);
                            // The placeholder object itself receives the joined ids before being
                            // passed on.
                            userInfo.setUserid(userIds);
                        }else {
                            // Without an all-member list the placeholder carries the current
                            // user's id instead.
                            userInfo.setUserid(ApplicationBase.userInfo.getUserid());
                        }
                    }
                    callback.onCallback(100, userInfo);
                }
                return true;
            }
        });
        // Pull-down restarts from page 0 for lastRoomId; if no room was loaded yet, loadData sends
        // nothing, so the flag is cleared and the spinner closed here.
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                if (!loading) {
                    pageIndex = 0;
                    loading = true;
                    loadData(lastRoomId);
                    if (StringUtils.isEmpty(lastRoomId)) {
                        loading = false;
                        postRefreshComplete();
                    }
                } else {
                    // A pull during a running request only closes the spinner; the running
                    // request's result still arrives.
                    postRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {

            }
        });
        // Reaching the last row asks for the next page unless a request is already out.
        refreshView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (!loading) {
                    loading = true;
                    // Reaching the end requests the next page.
                    pageIndex++;
                    loadData(lastRoomId);
                } else {
                    postRefreshComplete();
                }
            }
        });
        refreshView.getRefreshableView().setGroupIndicator(null);
    }

    public void setRoomId(String roomId) {
        AppLog.debugTag("FamilyGiftMemberView","roomId===" + roomId);
        this.roomId = roomId;
    }
    /**
     * An empty room id sends nothing and leaves loading as the caller set it; a non-empty one
     * becomes lastRoomId for later refreshes.
     */
    public void loadData(String roomId) {
        if (!StringUtils.isEmpty(roomId)){
            lastRoomId = roomId;
            loading = true;
            new FamilyMemberListTask(this, "room").executeTask(lastRoomId, pageIndex * pageSize + "", pageSize + "", "");
        }
    }

    /**
     * Results with task type 101 are parsed; any other type is ignored, and an empty result just
     * clears loading and closes the spinner.
     */
    @Override
    public void doAfterAscTask(int taskType, Map<String, Object> resultMap) {
        String resultStr = (String) resultMap.get("resultStr");
        if (StringUtils.isEmpty(resultStr)){
            loading = false;
            postRefreshComplete();
            return;
        }
        switch (taskType){
            case 101:
                try {
                    JSONObject item = new JSONObject(resultStr);
                    // A response is used only when errno is 0 and a "data" field exists; otherwise
                    // the list is left unchanged but loading is still cleared below.
                    if (item.has("errno") && item.getInt("errno") == 0 && item.has("data")) {
                        resultStr = item.getString("data");
                        // Only a first-page response with errno 0 is cached, under the same key
                        // setVisibility reads.
                        if (pageIndex == 0) {
                            ConfigCache.getInstance(ApplicationBase.getUserInfo().getUserid()).saveParam("KEY_ROOM_MEMBER_LIST_" + StringUtils.nullToEmpty(roomId), resultStr);
                        }

                        loadMembers(resultStr);
                    }
                }catch (JSONException e){

                }
                // Reached after success, a non-zero errno or a JSON parse failure alike, so the
                // next refresh is never blocked by a bad response.
                loading = false;
                refreshView.onRefreshComplete();
                // Switching to BOTH and back leaves the list in PULL_FROM_START, the same mode
                // postRefreshComplete sets.
                refreshView.setMode(PullToRefreshBase.Mode.BOTH);
                refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                break;
            default:
                break;
        }
    }

    /**
     * Parses a JSON array of members, rebuilds the recent group and merges the page into the
     * all-member group, then sets the list height.
     */
    public final void loadMembers(String resultStr) {
        // members is null if the JSON is "null"; the first-time branch below then uses an empty
        // list.
        List<FamilyMember> members = (List<FamilyMember>) gson.fromJson(resultStr, new TypeToken<ArrayList<FamilyMember>>() {
        }.getType());
        // The recent group is removed from all three collections first, so it is only present when
        // this call finds matching senders.
        membersByGroup.remove("recent_gift");
        groupKeys.remove("recent_gift");
        groupTitles.remove("recent_gift");
        // Recent senders are kept only if their id appears in this response's members, so the
        // group is filtered against the current page alone.
        if (memberCache.queryMembers(StringUtils.nullToEmpty(roomId)) != null) {
            if (memberCache.queryMembers(StringUtils.nullToEmpty(roomId)).size() > 0){
                if (members != null) {
                    Set<String> memberIds = new HashSet<>();
                    for (FamilyMember member : members) {
                        memberIds.add(member.getUserid());
                    }
                    // Entries not in the current member list are dropped in place through the
                    // iterator; queryMembers returns a new list, so the cache is not changed.
                    List<FamilyMember> recentSenders = memberCache.queryMembers(StringUtils.nullToEmpty(roomId));
                    Iterator<FamilyMember> iterator = recentSenders.iterator();
                    while (iterator.hasNext()) {
                        FamilyMember member = iterator.next();
                        if (!memberIds.contains(member.getUserid())) {
                            iterator.remove();
                        }
                    }
                    if (recentSenders.size() > 0) {
                        membersByGroup.put("recent_gift", recentSenders);
                        groupKeys.add(0, "recent_gift");
                        groupTitles.put("recent_gift", "最近送礼");
                    }
                }
            }
        }

        // First call builds the adapter with the placeholder at index 0 of the member list,
        // creating an empty list if the JSON held none.
        if (adapter == null) {
            FamilyMember member = new FamilyMember();
            member.setNickname("所有人");
            member.setUserid("-1000");
            member.setRole("0");
            if (members == null) {
                members = new ArrayList<>();
            }
            members.add(0, member);
            membersByGroup.put("all_member", members);
            adapter = new GiftMemberGroupAdapter(context, membersByGroup, groupKeys, groupTitles);
            refreshView.getRefreshableView().setAdapter(adapter);

        } else {
            // Page 0 replaces the list; later pages append to it.
            if (pageIndex == 0 && adapter.getGroupMembers() != null && adapter.getGroupMembers().get("all_member") != null) {
                adapter.getGroupMembers().get("all_member").clear();
            }
            if (null != members && members.size() > 0 && adapter.getGroupMembers() != null && adapter.getGroupMembers().get("all_member") != null) {
                adapter.getGroupMembers().get("all_member").addAll(members);
                FamilyMember member = new FamilyMember();
                member.setNickname("所有人");
                member.setUserid("-1000");
                member.setRole("0");
                // The placeholder is re-added only on the first page when members came back; an
                // empty page after a clear leaves the group empty.
                if (pageIndex == 0) {
                    adapter.getGroupMembers().get("all_member").add(0, member);
                }
            }

            adapter.notifyDataSetChanged();
        }
        // Every group in groupKeys is expanded after each load, including a freshly added recent
        // group.
        for (int i = 0; i < groupKeys.size(); i++) {
            refreshView.getRefreshableView().expandGroup(i);
        }
        List<FamilyMember> list1 = adapter.getGroupMembers().get("all_member");
        int allCount =0;
        boolean showHeaderAll = false;
        if (list1 != null) {
            allCount = adapter.getGroupMembers().get("all_member").size();
            if (allCount > 0){
                showHeaderAll = true;
            }
        }
        int recentCount = 0;
        List<FamilyMember> list2 = adapter.getGroupMembers().get("recent_gift");
        boolean showHeaderRecent = false;
        if (list2 != null) {
            recentCount = adapter.getGroupMembers().get("recent_gift").size();
            if (recentCount > 0){
                showHeaderRecent = true;
            }
        }

        // 每项 44dp，分组头 24dp，最多按 7 项计算高度
        LayoutParams params = (LayoutParams) refreshView.getLayoutParams();
        int height = 0;
        if (allCount + recentCount > 7){
            height = 44 * 7 + 24 * (((showHeaderAll?1:0) + (showHeaderRecent?1:0)));
        }else {
            height = 44 * (allCount + recentCount) + 24 * (((showHeaderAll?1:0) + (showHeaderRecent?1:0)));
        }
        params.height = DeviceUtils2.dpToPx(context, height);
        // The layout params are cast to FrameLayout.LayoutParams, so the list must sit directly in
        // a FrameLayout.
        params.width = LayoutParams.MATCH_PARENT;
        refreshView.setLayoutParams(params);
    }

    /**
     * Shared by both listeners and doAfterAscTask; set before a request, cleared when a result
     * arrives or when a pull-down has no room to load.
     */
    public boolean loading = false;
    /**
     * Closes the refresh spinner after 300 ms and resets the pull mode, giving a same-frame
     * refresh time to settle before completing.
     */
    public final void postRefreshComplete() {
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshView.onRefreshComplete();
                refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }, 300L);
    }

    public void setmCallback(VideoCallback callback) {
        this.callback = callback;
    }
}
