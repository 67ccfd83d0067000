/*
 * Shows a four-column grid of recommended image items under an optional full-width row of hot
 * words, paged in through a presenter. Making the view visible while offset is still 0 first fills
 * the grid from a per-user cache and then asks the presenter for the first page. Later pages come
 * only from the load-more gesture. Results arrive in showRecommendList, which merges them through
 * handleData and advances offset, while attachView just ends the load-more spinner.
 */
package com.obdario.common.view.shanmeng;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.makx.liv.R;
import com.obdario.chat.model.bean.ChatGifBean;
import com.obdario.common.entity.SmRecmdListBean;
import com.obdario.common.view.binder.ShanmengBinder;
import com.obdario.common.view.binder.ShanmengHotWordBinder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.misadex.DensityUtils;
import com.misadex.DimensionsListener;
import com.misadex.ItemBinder;
import com.misadex.RecommendListView;
import com.misadex.ConfigCache;
import com.misadex.RecommendListPresenter;
import com.misadex.ApiError;
import com.misadex.GsonParser;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.misadex.StringUtils2;
import com.misadex.UserSession;
import com.misadex.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ShanmengView extends FrameLayout implements RecommendListView {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public DimensionsListener presenter;
    public MultiTypeAdapter adapter;
    /**
     * Backing list shared by the adapter and the span lookup, so both index the same positions; it
     * mixes header, spacer and image items.
     */
    public List items;
    /**
     * Number of items already requested; it stays 0 until the first network page arrives, which is
     * how setVisibility and handleData tell a first load from a later page.
     */
    public int offset;
    public int pageSize;
    public ShanmengHotWordBinder.ShanmengHotWordBean hotWordBean;
    public SpaceBean spaceBean;

    public ShanmengView(@NonNull Context context) {
        this(context, null);
    }

    public ShanmengView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ShanmengView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.items = new ArrayList();
        this.offset = 0;
        this.pageSize = 20;
        // One header instance and one spacer instance are kept and reused each time the first page
        // is rebuilt.
        this.hotWordBean = new ShanmengHotWordBinder.ShanmengHotWordBean();
        this.spaceBean = new SpaceBean(DensityUtils.dp2px(getContext(), 6), 0);
        // The presenter hands itself back through setPresenter.
        new RecommendListPresenter(this);
        LayoutInflater.from(context).inflate(R.layout.common_shanmeng_view, this);
        initView();
    }

    public final void initView() {
        this.refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        // Pull-to-refresh is off, so onRefresh stays empty and new data comes only from load-more,
        // which requests the next page at the current offset.
        this.refreshLayout.setEnableRefresh(false);
        this.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                loadData();
            }
        });
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView_shanmeng);
        this.recyclerView.addItemDecoration(new SpacesItemDecoration());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        // Header and spacer rows take all 4 spans so the image items that follow start at column
        // 0; SpacesItemDecoration relies on that when it takes positions modulo 4.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                Object obj = items.get(i);
                if (obj instanceof ShanmengHotWordBinder.ShanmengHotWordBean) {
                    return 4;
                }
                if (obj instanceof SpaceBean) {
                    return 4;
                }
                return 1;
            }
        });
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.adapter = new MultiTypeAdapter(this.items);
        ShanmengBinder gifBinder = new ShanmengBinder();
        // Clicks reach the hosting context only when it implements EmojiFragment.DataCallback,
        // otherwise they are dropped; image items pass their bean and hot words pass the word
        // string.
        gifBinder.setOnItemClickListener(new ItemBinder.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, Object obj) {
                if ((obj instanceof ChatGifBean.ChatGifDataBean) && (view.getContext() instanceof EmojiFragment.DataCallback)) {
                    ((EmojiFragment.DataCallback) view.getContext()).onDataResult((ChatGifBean.ChatGifDataBean) obj);
                }
            }
        });
        this.adapter.register(ChatGifBean.ChatGifDataBean.class, gifBinder);
        ShanmengHotWordBinder hotWordBinder = new ShanmengHotWordBinder();
        hotWordBinder.setOnItemClickListener(new ItemBinder.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, Object obj) {
                if ((obj instanceof String) && (view.getContext() instanceof EmojiFragment.DataCallback)) {
                    ((EmojiFragment.DataCallback) view.getContext()).onDataResult((String) obj);
                }
            }
        });
        this.adapter.register(ShanmengHotWordBinder.ShanmengHotWordBean.class, hotWordBinder);
        this.adapter.register(SpaceBean.class, new CommonSpaceBinder());
        this.recyclerView.setAdapter(this.adapter);
    }

    public final void loadData() {
        // Asks for pageSize items starting at offset; results are delivered to showRecommendList,
        // and attachView receives an ApiError, both of which end the load-more spinner.
        this.presenter.onDimensionsChanged(this.offset, this.pageSize);
    }

    @Override
    public void attachView(ApiError apiError) {
        this.refreshLayout.finishLoadMore();
    }

    @Override
    public void setPresenter(DimensionsListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.presenter != null) {
            this.presenter.destroy();
        }
    }

    @Override
    public void setVisibility(int i) {
        super.setVisibility(i);
        // 0 is View.VISIBLE: each time the view is shown before any network page has arrived,
        // cached data is painted first and the first page is requested again.
        if (i == 0 && this.offset == 0) {
            getCacheData();
            loadData();
        }
    }

    private void getCacheData() {
        // The cache is keyed by the logged-in user's id, so each account reads back its own saved
        // first page.
        ConfigCache configCache = ConfigCache.getInstance(UserSession.getInstance().getLoginUserId());
        String param = configCache.getParam("KEY_SM_RECOMMENG_LIST");
        if (StringUtils2.isNotEmpty(param)) {
            SmRecmdListBean smRecmdListBean = new GsonParser().fromJson(param, SmRecmdListBean.class);
            // A cached page is rendered with fromCache true so it is not written back, and offset
            // stays 0 so the network page later replaces it.
            if (smRecmdListBean != null) {
                handleData(true, smRecmdListBean);
            }
        }
    }

    public final void handleData(boolean fromCache, SmRecmdListBean smRecmdListBean) {
        if (smRecmdListBean.getData() != null) {
            // Only the first page rebuilds the list and is saved to the cache; later pages just
            // append images.
            if (this.offset == 0) {
                if (!fromCache) {
                    String json = new GsonParser().toJson(smRecmdListBean);
                    ConfigCache.getInstance(UserSession.getInstance().getLoginUserId()).saveParam("KEY_SM_RECOMMENG_LIST", StringUtils2.nullToEmpty(json));
                }
                this.items.clear();
                if (ObjectUtils.isNotEmpty(smRecmdListBean.getData().getHot_tags())) {
                    this.hotWordBean.setHot_tags(smRecmdListBean.getData().getHot_tags());
                    this.items.add(this.hotWordBean);
                    this.items.add(this.spaceBean);
                } else {
                    this.items.add(new SpaceBean(0, 0));
                    this.items.add(new SpaceBean(0, 0));
                }
            }
            if (ObjectUtils.isNotEmpty(smRecmdListBean.getData().getHot_imgs())) {
                this.items.addAll(smRecmdListBean.getData().getHot_imgs());
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showRecommendList(SmRecmdListBean smRecmdListBean) {
        handleData(false, smRecmdListBean);
        // offset advances by the requested page size, not by the count received; for example,
        // after two pages it is 40.
        this.offset += this.pageSize;
        this.refreshLayout.finishLoadMore();
    }
}
