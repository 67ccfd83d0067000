/*
 * Shows one family ranking list, chosen by the type argument, in a RecyclerView with
 * pull-to-refresh and load-more, paging 20 entries at a time through a background task. Each time
 * it becomes visible, on refresh and on load-more, it sends type, offset and page size.
 * doAfterAscTask then replaces or appends the rows and closes both indicators.
 */
package com.obdario.family.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.makx.liv.R;
import com.obdario.chatroom.entity.binder.FamilyListBinder;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.family.entity.FamilyListbean;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.misadex.AsyncTaskCallback;
import com.misadex.RefreshLoadMoreListener;
import com.misadex.FamilyListTask;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class FamilyListFragment extends BaseLazyFragment implements RefreshLoadMoreListener, AsyncTaskCallback {
    public Items items = new Items();
    public MultiTypeAdapter adapter;

    public int offset = 0;
    public int pageSize = 20;


    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public View rootView;

    /**
     * Read from the arguments in onCreate, sent with every request and given to the row binder as
     * its period.
     */
    public String type = "";

    /**
     * 获取数据
     */
    public final void requestList() {
        FamilyListTask asyncTask = new FamilyListTask(this);
        asyncTask.startTask(new String[]{type, offset + "", pageSize + ""});
    }

    @Override
    public void doAfterAscTask(BaseBean bean) {
        // Only FamilyListbean results are handled; other beans leave the indicators running.
        if (bean instanceof FamilyListbean) {
            FamilyListbean familyListbean = (FamilyListbean) bean;
            if (familyListbean.getErrno() == 0) {
                // An error or an empty page leaves the rows and offset as they were, so the next
                // load-more asks for the same offset; the indicators close either way.
                if (familyListbean.getData() != null && familyListbean.getData().size() > 0) {
                    if (offset == 0) { // 加载第一页，清空数据
                        items.clear();
                    }
                    items.addAll(familyListbean.getData());
                    adapter.notifyDataSetChanged();
                    offset += 20;
                }
            }
            finishRefresh();
        }
    }

    @Override
    public void onLazyLoadVisible() {
        // Every time the page becomes visible, it reloads from the first page.
        offset = 0;
        requestList();
    }

    @Override
    public void onLazyLoadInvisible() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments carrying type; getArguments is dereferenced without a null check.
        type = getArguments().getString("type");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreations; on reuse it is detached from its old
        // parent before being returned, since a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_family_list, container, false);
            refreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
            refreshLayout.setOnRefreshLoadMoreListener(this);

            recyclerView = rootView.findViewById(R.id.recyclerView_familylist);

            adapter = new MultiTypeAdapter(items);
            FamilyListBinder familyListBinder = new FamilyListBinder();
            familyListBinder.setPeriod(type);
            adapter.register(
                    FamilyInfo.class, familyListBinder
            );
            recyclerView.setAdapter(adapter);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        offset = 0;
        requestList();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestList();
    }


    public final void finishRefresh() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

}
