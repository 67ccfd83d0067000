/*
 * Provides the shared shell for the friends list tabs. onCreate reads the list type from the
 * "name" argument and a fixed refresh-plus-list layout is inflated. Once the view exists, the
 * container, refresh layout and list views are looked up, and a subclass may then add an optional
 * extra layout into the container.
 */
package com.obdario.me.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 我的-好友-基本布局
 */
public abstract class BaseFriendsFragment extends BaseLazyFragment {

    public View rootView;
    public FrameLayout childContainer;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Holds the "name" argument; subclasses compare it with values such as "fans" or "focus" to
     * choose their behaviour.
     */
    public String listType;

    //额外的布局
    public abstract int getExtraLayoutId();

    /**
     * Must run after onViewCreated has set childContainer; a layout id of 0 means there is no
     * extra layout, so it returns early.
     */
    public final void inflateExtraLayout() {
        if (getExtraLayoutId() == 0) {
            return;
        }
        View view = getLayoutInflater().inflate(getExtraLayoutId(), null);
        if (view != null){
            childContainer.addView(view);
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listType = getArguments().getString("name");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.friends_recyclerview, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        childContainer = (FrameLayout) rootView.findViewById(R.id.fl_childlayout_container);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smartRefreshLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        inflateExtraLayout();
    }

}
