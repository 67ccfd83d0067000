/*
 * Shows a five-column grid of animated expressions whose first cell is an add button. initView
 * puts that button into expressList before creating the adapter over the same list, then sets the
 * grid layout and spacing. Taps are passed to the host context when it implements
 * EmojiFragment.ExpressionSelectListener. setExpressions rebuilds the list in place, adding the
 * button first again, and then refreshes the adapter.
 */
package com.rensavio.obdario.commonlibrary.view.express;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misadex.AppEnv;
import com.misadex.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动画表情布局
 */
public class AnimationExpressView extends FrameLayout {

    /**
     * The adapter holds this same list object, so it has to be changed in place and never
     * reassigned.
     */
    public List<ExpressionImageInfo> expressList = new ArrayList<>();
    public RecyclerView recyclerView;
    public AnimationExpressAdapter adapter;
    public Context context;

    /**
     * Column count shared by the layout manager, the spacing decoration and the margin
     * calculation.
     */
    public int spanCount = 5;

    public AnimationExpressView(@NonNull Context context) {
        this(context, null);
    }

    public AnimationExpressView(@NonNull Context context,
                            @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationExpressView(@NonNull Context context,
                            @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.common_express_animation_view, this);
        this.context = context;
        initView();
    }

    /**
     * Appends to the end of the list, so callers clear the list first whenever the button has to
     * be the first cell.
     */
    public final void addAddButton() {
        ExpressionImageInfo info = new ExpressionImageInfo();
        info.faceId = ExpressionImageInfo.DEFAULT_ID_ADD;
        info.faceResId = R.drawable.common_selector_express_add;
        expressList.add(info);
    }

    public final void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        addAddButton();
        adapter = new AnimationExpressAdapter(R.layout.common_item_animation_express, expressList);
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        recyclerView.setAdapter(adapter);

        //计算item间距
        int screen = DensityUtils.getScreenWidth(AppEnv.appContext);
        // Width left over after five cells and both side margins, divided by 3; for example, (1080
        // - 5 * 150 - 2 * 48) / 3 = 78 px.
        int margin = (int) (screen - context.getResources().getDimensionPixelSize(R.dimen.common_express_size) * spanCount
                - context.getResources().getDimension(R.dimen.common_emoji_left_right_margin_16) * 2) / 3;
        int spacing = context.getResources().getDimensionPixelSize(R.dimen.common_express_size_divider_v);

        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, margin, false, false));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Position 0 is the add-button entry with id "-1", so the listener gets it like
                // any other item and has to tell it apart by faceId.
                ExpressionImageInfo info = (ExpressionImageInfo) adapter.getData().get(i);
                // When the context is not a listener, the tap is ignored.
                if (view.getContext() instanceof EmojiFragment.ExpressionSelectListener) {
                    ((EmojiFragment.ExpressionSelectListener) view.getContext()).onExpressionSelected(
                            1,
                            info);
                }
            }
        });
    }

    public void setExpressions(List<ExpressionImageInfo> expressList) {
        this.expressList.clear();
        addAddButton();//add button default as first
        // A null argument throws here, after the list has already been reduced to just the add
        // button.
        this.expressList.addAll(expressList);
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

}
