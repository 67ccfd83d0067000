/*
 * Shows a three-column grid of top blog entries plus a "more" row inside a header view. The
 * constructors inflate the layout into this FrameLayout and then wire the views in initViews.
 * Tapping a grid item passes that item's URL and this view's context to
 * BeautyConfigLoader.handleUrl, while tapping the more row navigates by Router. Callers fill the
 * grid through getBlogTopEntityList and getBlogPosterTopAdapter.
 */
package com.obdario.dynamic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makx.liv.R;
import com.obdario.dynamic.adapter.BlogPosterTopAdapter;
import com.obdario.dynamic.entity.BlogTopEntity;
import com.misadex.Router;
import com.misadex.BeautyConfigLoader;

import java.util.ArrayList;
import java.util.List;

public class DynamicTopBanner extends FrameLayout implements View.OnClickListener {

    public RecyclerView         bannerRecycler;
    public BlogPosterTopAdapter posterAdapter;
    /**
     * The same list instance is handed to the adapter in initViews and returned by
     * getBlogTopEntityList. It must exist before initViews runs, and the field initializer ensures
     * this because it runs right after super() in the constructor.
     */
    public List<BlogTopEntity>  blogTopEntities = new ArrayList<>();
    public RelativeLayout       moreLayout;

    public DynamicTopBanner(@NonNull Context context) {
        this(context, null);
    }

    public DynamicTopBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicTopBanner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the inflated children to this view, so the findViewById calls in initViews only
        // work after this line.
        LayoutInflater.from(context).inflate(R.layout.dynamic_headerview_top_banner, this);
        initViews();
    }

    public final void initViews() {
        moreLayout = (RelativeLayout) findViewById(R.id.rel_more);
        moreLayout.setOnClickListener(this);
        bannerRecycler = (RecyclerView) findViewById(R.id.recyclerViewBanner);
        posterAdapter = new BlogPosterTopAdapter(R.layout.dynamic_item_blog_top, blogTopEntities);
        posterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the entry from the adapter's own data at the clicked position rather than
                // from blogTopEntities.
                BeautyConfigLoader.handleUrl(((BlogTopEntity) adapter.getData().get(position)).getUrl(), getContext());
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        bannerRecycler.setLayoutManager(gridLayoutManager);
        bannerRecycler.setAdapter(posterAdapter);
    }

    public BlogPosterTopAdapter getBlogPosterTopAdapter() {
        return posterAdapter;
    }

    public List<BlogTopEntity> getBlogTopEntityList() {
        return blogTopEntities;
    }

    @Override
    public void onClick(View v) {
        // Only the more row registers this listener, so any other id falls through with no action.
        switch (v.getId()) {
            case R.id.rel_more: // 更多爱的故事
                Router.getInstance().build("/love/LoveHistoryListActivity").navigation();
                break;
        }
    }
}
