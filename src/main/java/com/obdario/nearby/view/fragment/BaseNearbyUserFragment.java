/*
 * An abstract base for nearby-user list screens. onCreate reads the fragment arguments to learn
 * whether search parameters were passed in, and autoLoad is set to the opposite of hasData.
 * onCreateView builds the refresh layout and vertical recycler list only once, then returns that
 * same cached root view on later calls. Subclasses supply the refresh, load-more and item-click
 * handlers and the lazy-load callbacks inherited from BaseLazyFragment.
 */
package com.obdario.nearby.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.loading.LoadingDataView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.makx.liv.R;
import com.obdario.common.entity.NearlistOutBean;
import com.obdario.nearby.adapter.NearByNewListAdapter;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public abstract class BaseNearbyUserFragment extends BaseLazyFragment implements
        OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    public boolean hasData;

    public LoadingDataView loadingDataView;


    public View rootView;
    /**
     * Ends up false only when the arguments carry KEY_BOOLEAN = true.
     */
    public boolean autoLoad = true;
    public RecyclerView recyclerView;
    public LinearLayout loadingView;
    public ImageView loadingAnimation;
    public SmartRefreshLayout refreshLayout;

    public NearByNewListAdapter adapter;
    public List<SearchParameterEntity> searchParameters;
    public NearlistOutBean nearlistData;
    public LinearLayoutManager linearLayoutManager;
    public GridLayoutManager gridLayoutManager;

    public void setNearlistData(NearlistOutBean nearlistData) {
        this.nearlistData = nearlistData;
    }

    /**
     * Returns the cached rootView instead of the framework's own view reference; nothing in this
     * class clears it.
     */
    @Nullable
    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getInt("show_tag", 0);
            hasData = getArguments().getBoolean("KEY_BOOLEAN", false);
        }
        // hasData can only be true when arguments exist, so getArguments is non-null here.
        if (hasData){
            // Unchecked cast: the elements are not checked as SearchParameterEntity until they are
            // used.
            searchParameters = (List<SearchParameterEntity>) getArguments().getSerializable("KEY_DATA");
        }
        autoLoad = !hasData;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call inflates the view and wires it up; later calls reuse the same views,
        // adapter state and listeners.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_nearbyuser_base, container, false);
            recyclerView = rootView.findViewById(R.id.recyclerView);
            loadingView = rootView.findViewById(R.id.loadingView);
            loadingAnimation = rootView.findViewById(R.id.imageLoadingAnimation);
            refreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
            loadingDataView = rootView.findViewById(R.id.loading_view);

            // This fragment receives both the refresh and the load-more callbacks through the
            // OnRefreshLoadMoreListener it implements.
            refreshLayout.setEnableLoadMore(true);
            linearLayoutManager = new LinearLayoutManager(mContext);
            recyclerView.setLayoutManager(linearLayoutManager);
            refreshLayout.setOnRefreshLoadMoreListener(this);
        } else {
            // A view can have only one parent, so the cached root is detached first; adding it
            // again under the new container would otherwise throw IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

}
