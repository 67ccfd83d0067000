/*
 * FrameLayout that inflates common_small_game_view and fills its RecyclerView with a five-column
 * grid of two fixed game entries. Each constructor leads to initView, which links gameList to a
 * SmallGameAdapter. initView also computes horizontal item spacing from the screen width, item
 * size and side margins. A tap is passed to the hosting context when that context implements
 * EmojiFragment.SmallGameSelectListener.
 */
package com.rensavio.obdario.commonlibrary.view.smallgame;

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
 * 小游戏
 */
public class SmallGameView extends FrameLayout {

    public Context context;
    public RecyclerView recyclerView;
    public List<SmallGameInfo> gameList = new ArrayList<>();
    public SmallGameAdapter adapter;
    public int spanCount = 5;

    public SmallGameView(@NonNull Context context) {
        this(context, null);
    }

    public SmallGameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallGameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.common_small_game_view, this);
        this.context = context;
        initView();
    }

    public final void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        // The two entries go into gameList after the adapter is built but before it is attached to
        // recyclerView.
        adapter = new SmallGameAdapter(R.layout.common_item_small_game, gameList);
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        gameList.add(new SmallGameInfo(R.drawable.expression_finger_guessing, "4"));
        gameList.add(new SmallGameInfo(R.drawable.expression_dice_icon_new, "3"));
        recyclerView.setAdapter(adapter);
        int deviceWidth = DensityUtils.getScreenWidth(AppEnv.appContext);//获得屏幕宽度
        int elementWidth = context.getResources().getDimensionPixelSize(R.dimen.common_express_size); //获取单个元素宽度

        float margin = context.getResources().getDimension(R.dimen.common_emoji_left_right_margin_16);//获取间距
        float allElementWidth = elementWidth * spanCount;//所有元素总宽度

        float allGap = (deviceWidth - allElementWidth - margin * 2);//总间隔
        // The int cast applies to allGap before the division, so the gap is truncated and then
        // integer-divided. Example: a 1080 px screen, 150 px items (750 in total) and 48 px
        // margins give 1080 - 750 - 96 = 234, and 234 / 3 = 78 px.
        int dividerWidth = (int) allGap / 3;

        float dividerVWidth = context.getResources().getDimensionPixelSize(R.dimen.common_express_size_divider_v); //获取单个元素竖直间距

        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, dividerWidth, false, false));

        // A tap reaches the host only when the view's context implements
        // EmojiFragment.SmallGameSelectListener; otherwise nothing happens. position indexes
        // adapter.getData() directly, and the 2 is passed on unchanged.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SmallGameInfo gameInfo = (SmallGameInfo) adapter.getData().get(position);
                if (view.getContext() instanceof EmojiFragment.SmallGameSelectListener) {
                    ((EmojiFragment.SmallGameSelectListener) view.getContext()).onSmallGameSelected(2, gameInfo);
                }
            }
        });
    }
}
