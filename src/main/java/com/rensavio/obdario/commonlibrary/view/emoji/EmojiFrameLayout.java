/*
 * Shows a vertical seven-column emoji grid in which title rows span the full width and each emoji
 * takes one cell. The constructor inflates the layout and then runs initView, which sizes the left
 * and right spacer views from the screen width and sets up a MultiTypeAdapter over the shared
 * items list. setEmojiData later refills that same list, optionally adding a recent-use section
 * and saving the recent list through the manager, and then refreshes the adapter. Both the span
 * lookup and the adapter's linker read getViewType, so item view types must match what they
 * expect.
 */
package com.rensavio.obdario.commonlibrary.view.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.view.emoji.category.RensaVioEmojiRecentData;
import com.misadex.DensityUtils;
import com.misadex.RensaVioEmojiManager;
import com.misadex.EmojiTitleAdapter;
import com.misadex.ObjectUtils;
import me.drakeet.multitype.Linker;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * emoji布局
 */
public class EmojiFrameLayout extends FrameLayout {

    /**
     * Backing list that the adapter and the span lookup share; setEmojiData changes it in place,
     * so the adapter keeps pointing at the same object.
     */
    public Items items = new Items();

    public MultiTypeAdapter adapter;
    public EmojiTitleAdapter titleBinder;
    public EmojiBinder emojiBinder;
    public RecyclerView emojiRecyclerView;
    public View leftView;
    public View rightView;

    /**
     * These starting values are replaced in initView by the emoji size dimension and by the screen
     * width divided by 7.
     */
    public int emojiSize = 29;
    public double cellWidth = emojiSize + 20;
    public Context context;

    public EmojiFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public EmojiFrameLayout(@NonNull Context context,
                            @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiFrameLayout(@NonNull Context context,
                            @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation has to come before initView, because initView finds its child views by id.
        LayoutInflater.from(context).inflate(R.layout.emoji_view, this);
        this.context = context;
        initView();
    }

    /**
     * 初始化布局
     */
    public final void initView() {

        emojiRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_emoji);
        leftView = findViewById(R.id.viewLeft);
        rightView = findViewById(R.id.viewRight);

        int leftRightMargin = (int) context.getResources().getDimension(R.dimen.common_emoji_left_right_margin_16);
        emojiSize = (int) context.getResources().getDimension(R.dimen.common_emoji_size);
        // Each of the 7 columns gets an equal share of the screen; for example, a 1080 px screen
        // gives cellWidth 154.29, and with a 87 px emoji paddingLeft is 33.64.
        cellWidth = DensityUtils.getScreenWidth(context) / 7D;

        double paddingLeft = (cellWidth - emojiSize) / 2;
        int diff = context.getResources().getDimensionPixelSize(R.dimen.common_emoji_diff);

        // When the built-in cell padding already equals the side margin, the spacer widths are
        // left as the layout sets them.
        if (paddingLeft != leftRightMargin) {
            ViewGroup.LayoutParams lp = leftView.getLayoutParams();
            // Example: margin 48, paddingLeft 33.64 and diff 4 give (int) 12.36 = 12; Math.abs
            // keeps the spacer width from going negative when the padding is larger than the
            // margin.
            int w = (int) (leftRightMargin - paddingLeft - diff / 2D);
            lp.width = Math.abs(w);
            rightView.getLayoutParams().width = Math.abs(w);
        }

        //表情网格列表，列数7，标题占满一行
        GridLayoutManager manager = new GridLayoutManager(getContext(), 7);
        // Title rows (view type 0) span all 7 columns and every other row takes one cell; this
        // must match the linker below, and items must hold only RensaVioEmojiData or the cast fails.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                RensaVioEmojiData data = (RensaVioEmojiData) items.get(i);
                if (data.getViewType() == 1) {
                    return 1;
                } else if (data.getViewType() == 0) {
                    return 7;
                }
                return 1;
            }
        });
        manager.setOrientation(GridLayoutManager.VERTICAL);
        emojiRecyclerView.setLayoutManager(manager);
        adapter = new MultiTypeAdapter(items);
        titleBinder = new EmojiTitleAdapter();
        emojiBinder = new EmojiBinder();

        // The order of binders in to() sets the indexes the linker returns: view type 0 goes to
        // titleBinder, and any other type goes to emojiBinder.
        adapter.register(RensaVioEmojiData.class).to(titleBinder, emojiBinder).withLinker(new Linker<RensaVioEmojiData>() {
            @Override
            public int index(int position, @NonNull RensaVioEmojiData emojiData) {
                if (emojiData.getViewType() == 0) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });

        emojiRecyclerView.setAdapter(adapter);
    }

    /**
     * isRecentVisible only switches the title style and long-click on emoji cells; the sections
     * depend on isShowRecent. Example: with isShowRecent 1, 3 recents and 50 emojis the list holds
     * 1 + 3 + 1 + 50 = 55 items, with no recents it holds 51, and any other isShowRecent value
     * gives the 50 emojis with no titles.
     */
    public void setEmojiData(boolean isRecentVisible, int isShowRecent, List<RensaVioEmojiData> emojis, List<RensaVioEmojiData> recents) {
        if (null != titleBinder) {
            titleBinder.setWhiteStyle(isRecentVisible);
        }
        if (null != emojiBinder) {
            emojiBinder.setLongClickEnabled(isRecentVisible);
        }
        // The list is rebuilt from scratch on every call, so earlier sections never add up.
        items.clear();
        if (1 == isShowRecent) {
            if (ObjectUtils.isNotEmpty(recents)) {
                RensaVioEmojiData typeTitle = new RensaVioEmojiData();
                typeTitle.setViewType(0);
                typeTitle.setTitle("最近使用");
                items.add(typeTitle);
                items.addAll(recents);
            }
            // The recent list is saved whenever isShowRecent is 1, whether or not its section was
            // added above.
            RensaVioEmojiRecentData emojiRecentData = new RensaVioEmojiRecentData();
            emojiRecentData.data = recents;
            RensaVioEmojiManager.getInstance().saveRecentEmojis(emojiRecentData);

            RensaVioEmojiData typeTitle = new RensaVioEmojiData();
            typeTitle.setViewType(0);
            typeTitle.setTitle("所有表情");
            items.add(typeTitle);
        }
        items.addAll(emojis);
        if (null != adapter) {
            // A full refresh, because every row may have changed.
            adapter.notifyDataSetChanged();
        }
    }

}
