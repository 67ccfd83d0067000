/*
 * Shows a two-column grid of exchange options for one named page and reports the selected option
 * to a listener. On creation it builds the grid, reads the page name from the arguments and binds
 * any copy cached for the logged-in user and that page. Fresh data is requested from the presenter
 * each time the page becomes visible, or on a matching event while it is visible, and arrives in
 * showExchangeList, which caches it as JSON and binds it. bindData refills the list, reports the
 * default-selected option and shows or hides the binding row according to the address value.
 */
package com.obdario.more.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.adapter.binder.KXQRoseBinder;
import com.obdario.more.entity.ExchangeListBean;
import com.obdario.more.entity.ExchangeListDataBean;
import com.obdario.more.view.kt.KXQZfbBindActivity;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.misadex.ApiError;
import com.misadex.AppConfig;
import com.misadex.ChatMessageView2;
import com.misadex.ConfigCache;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.ExchangeListView;
import com.misadex.GsonParser;
import com.misadex.ItemBinder;
import com.misadex.MainPresenter;
import com.misadex.ObjectUtils;
import com.misadex.ResultListener4;
import com.misadex.StringUtils2;
import com.misadex.TypeMarker2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.ThreadMode;

@TypeMarker2
public class RoseExchangeFragment extends BaseLazyFragment implements ExchangeListView {

    public ChatMessageView2 presenter;

    public MultiTypeAdapter adapter;

    public List<Object> dataList = new ArrayList<>();

    public RecyclerView recyclerView;
    public RelativeLayout zfbBindLayout;
    public TextView descText, bindButton;
    public String rosePageName = "";

    public ResultListener4 selectListener;

    /**
     * The page name is stored under 'name' and read back in onCreateView; it keys both the
     * presenter request and the cache.
     */
    public static RoseExchangeFragment newInstance(String pageName) {
        RoseExchangeFragment fragment = new RoseExchangeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name",pageName);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void attachView(ApiError apiError) {
        handleErrorAction(apiError);
    }

    public String getExchangeName() {
        return rosePageName;
    }

    /**
     * Clears and refills dataList in place, since it is the adapter's backing list. The first
     * option whose default_selected is '1' is reported, or null when none is marked, so a set
     * listener hears of each new list.
     */
    public final void bindData(ExchangeListBean listBean){
        dataList.clear();
        ExchangeListDataBean defaultData=null;

        if(listBean!=null && listBean.getData()!=null){
            dataList.addAll(listBean.getData());
            for (ExchangeListDataBean bean:listBean.getData()) {
                if("1".equals(bean.getDefault_selected())){
                    defaultData=bean;
                    break;
                }
            }
        }
        if(selectListener != null){
            HashMap<String, Object> map = new HashMap<>();
            map.put("data",defaultData);
            selectListener.onResult(0, map);
        }

        adapter.notifyDataSetChanged();

        recyclerView.smoothScrollToPosition(0);

        // An address of '-1' hides the binding row. A non-empty address is shown with one button
        // label, and an empty address gets the other label.
        if("-1".equals(listBean.getAddress())){//不需要绑定
            zfbBindLayout.setVisibility(View.GONE);
        }else{
            zfbBindLayout.setVisibility(View.VISIBLE);
            if(StringUtils2.isNotEmpty(listBean.getAddress())){
                descText.setText(listBean.getAddress());
                bindButton.setText("修改");
            }else{
                bindButton.setText("去绑定");
            }
        }
    }

    public final void initViews() {
        recyclerView = mRootView.findViewById(R.id.recyclerView);
        descText = mRootView.findViewById(R.id.tv_desc);
        bindButton = mRootView.findViewById(R.id.tv_bind);
        zfbBindLayout = mRootView.findViewById(R.id.rel_zfb_bind);

        zfbBindLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), KXQZfbBindActivity.class);
                startActivity(intent);
            }
        });

        adapter=new MultiTypeAdapter(dataList);
        ItemBinder binder = new KXQRoseBinder();
        binder.setOnItemClickListener(new ItemBinder.OnItemClickListener() {
            @Override
            public void OnItemClick(View itemView, Object data) {
                // Selection is single: the tapped item is matched by reference and marked '1', and
                // every other option is marked '0'.
                if (data instanceof ExchangeListDataBean && ObjectUtils.isNotEmpty(dataList)) {

                    for (Object dataBean : dataList) {
                        if (dataBean instanceof ExchangeListDataBean) {
                            if (data == dataBean)
                                ((ExchangeListDataBean) dataBean).setDefault_selected("1");
                            else
                                ((ExchangeListDataBean) dataBean).setDefault_selected("0");
                        }
                    }
                }

                adapter.notifyDataSetChanged();
                if(selectListener != null){
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("data",data);
                    selectListener.onResult(0, map);
                }
            }
        });
        adapter.register(ExchangeListDataBean.class,binder);
        // Adds spacing for two columns, with the pixel values converted from dp.
        GridSpacingItemDecoration space = new GridSpacingItemDecoration(2, DeviceUtils2.dpToPx(ApplicationBase.instance, 12.0F), DeviceUtils2.dpToPx(ApplicationBase.instance, 1.0F), false, false);
        recyclerView.addItemDecoration(space);
        // GridLayoutManager extends LinearLayoutManager, so the grid's vertical orientation is set
        // through that type.
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
    }

    public void setSelectListener(ResultListener4 listener){
        this.selectListener=listener;
    }

    @Override
    public void setPresenter(ChatMessageView2 presenter) {
        this.presenter=presenter;
    }

    @Override
    public void showExchangeList(ExchangeListBean listBean) {
        // Serialises the fresh list and stores it in the logged-in user's cache under a key that
        // includes the page name, then binds it. A blank serialisation is not saved.
        String cache = new GsonParser().toJson(listBean);
        if (!StringUtils2.isNullOrBlank(cache)) {
            ConfigCache.getInstance(AppConfig.getInstance().getLoginUserId()).saveParam("KEY_ROSE_LIST_CACHE"+rosePageName, cache);
        }
        bindData(listBean);
    }

    /**
     * This flag is true between the lazy visible and invisible callbacks and guards event-driven
     * reloads.
     */
    public boolean isVisibleLazy=false;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.kxq_fragment_rose_exchange, container, false);
        // initViews runs before loadCache because bindData needs the adapter and views. The page
        // name is read before loadCache because it is part of the cache key.
        initViews();

        new MainPresenter(this);

        if(getArguments()!=null){
            rosePageName=getArguments().getString("name");
        }

        loadCache();

        return mRootView;
    }

    @Override
    public void onLazyLoadInvisible() {
        isVisibleLazy=false;
    }

    @Override
    public void onLazyLoadVisible() {
        isVisibleLazy=true;
        // Reloads the list every time the page becomes visible.
        presenter.onEventU(rosePageName);
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(EventMessage<Object> message) {
        super.onMessageEvent(message);
        String action= message.getKey();

        switch (action) {
            case "EVENT_CODE_00111":
                // Only a page that is both shown and lazily visible reloads, so hidden pages
                // ignore the event.
                if(isVisible() && isVisibleLazy) {
                    presenter.onEventU(rosePageName);
                }
                break;
        }
    }

    /**
     * Binds the cached copy for this user and page, if there is one, so the grid has content
     * before the presenter answers.
     */
    public final void loadCache(){
        String cache= ConfigCache.getInstance(AppConfig.getInstance().getLoginUserId()).getParam("KEY_ROSE_LIST_CACHE"+rosePageName);
        if (!StringUtils2.isNullOrBlank(cache)) {
            ExchangeListBean listBean =new GsonParser().fromJson(cache, ExchangeListBean.class);
            if(listBean!=null){
                bindData(listBean);
            }
        }
    }
}
