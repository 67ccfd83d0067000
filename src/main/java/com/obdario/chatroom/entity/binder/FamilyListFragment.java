/*
 * Shows a refreshable, paged list of families for a type string, loaded from the server through
 * FetchStringTask3. Each request carries offset, pageSize and type. Replies flow through
 * doAfterAscTask into parseFamilyList, which fills the shared Items backing a MultiTypeAdapter and
 * advances offset. Pull to refresh and setType both reset offset to zero, and setType also raises
 * typeCount so that replies to older requests are ignored.
 */
package com.obdario.chatroom.entity.binder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.makx.liv.R;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.family.entity.FamilyListTitlebean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.misadex.AsyncTaskCallback;
import com.misadex.ListUtils;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.misadex.FetchStringTask3;
import com.misadex.AsyncTaskCallback2;
import com.misadex.StringUtils;
import com.misadex.ToastUtil2;

import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONObject;

/**
 * 家族列表控件
 */
public class FamilyListFragment extends FrameLayout implements AsyncTaskCallback2 {

    /**
     * Null until setType is called; a null type is sent as an empty string.
     */
    private String type;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    private Items items = new Items();

    /**
     * Start index of the next page to request; at 0 the next successful reply replaces the list
     * instead of appending to it.
     */
    private int offset = 0;
    private int pageSize = 20;
    /**
     * Raised by each setType call; a request remembers the value it saw, and its reply is applied
     * only if the value has not changed since.
     */
    private int typeCount = 0;

    public FamilyListFragment(@NonNull Context context) {
        this(context, null);
    }

    public FamilyListFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FamilyListFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.familylist_view, this);
        initView();
    }

    private void requestFamilyList() {
        // A reply to a request sent before the last setType is dropped, so the type's first page
        // is not mixed with the list of the earlier type.
        final int requestTypeCount = typeCount;
        FetchStringTask3 task = new FetchStringTask3(new AsyncTaskCallback2() {
            @Override
            public void doAfterAscTask(int taskId, Map<String, Object> resultMap) {
                // For example, the first request from initView sees 0; a setType call before the
                // reply raises the count to 1, so that reply is dropped.
                if (requestTypeCount == typeCount) {
                    FamilyListFragment.this.doAfterAscTask(taskId, resultMap);
                }
            }
        });
        task.execute(new String[]{"" + offset, "" +  pageSize, StringUtils.nullToEmpty(type)});
    }

    private void finishRefresh() {
        // Both are stopped because the same reply path ends either a pull-to-refresh or a
        // load-more.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    private void parseFamilyList(String resultStr){
        try {
            JSONObject resultJson = new JSONObject(resultStr);
            // Only errno 0 is accepted; a missing errno, a parse error or an empty family list
            // leaves items and offset as they were.
            if (resultJson.has("errno") && 0 == resultJson.getInt("errno")) {
                FamilyListTitlebean listTitlebean = new Gson().fromJson(resultStr, FamilyListTitlebean.class);
                if (listTitlebean != null && ListUtils.isNotEmpty(listTitlebean.getFamily_list())) {
                    // The first page clears earlier rows and later pages append. Offset then grows
                    // by 20 (0 to 20 after page one), matching pageSize.
                    if (0 == offset) {
                        items.clear();
                    }
                    items.addAll(listTitlebean.getFamily_list());
                    adapter.notifyDataSetChanged();
                    offset += 20;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> resultMap) {
        // Only replies tagged with task id 101 are handled. An empty resultStr shows a
        // network-error toast, and the refresh indicators stop in either case.
        if (101 == taskId) {
            String familyResultStr = (String) resultMap.get("resultStr");
            if (!StringUtils.isEmpty(familyResultStr)) {
                parseFamilyList(familyResultStr);
            } else {
                ToastUtil2.showDefault("网络异常，请检查网络");
            }
            finishRefresh();
        }
    }

    private void initView() {
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        // A pull to refresh resets offset and reloads page one.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                offset = 0;
                requestFamilyList();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MultiTypeAdapter(items);
        // Registered with the no-argument constructor, so rows use the join-button mode with no
        // filter type.
        adapter.register(FamilyInfo.class, new FamilyListForRoomListBinder());
        recyclerView.setAdapter(adapter);

        // Items start empty, so construction always triggers a first request while the type is
        // still unset.
        if (ListUtils.isEmpty(items)) {
            requestFamilyList();
        }
    }

    public void setType(String type) {
        // The counter is raised before the request is sent, so the new request carries the new
        // value and any older ones become stale.
        this.type = type;
        typeCount++;
        offset = 0;
        requestFamilyList();
    }
}
