/*
 * Pages through lists of achievements: each page shows one medal icon and title, plus a vertical
 * description list driven by IntimacyAchievementItemAdapter. The field selectedPosition marks the
 * single highlighted page. That page shows its name, a lit or gray icon depending on lock state, a
 * rotating background and a full-size icon; every other page shows a gray icon at 0.8 scale with
 * its name hidden. Holders are cached by page position, so updateSelection can reach the old and
 * new pages directly. Within a page, the item adapter's own selected position picks which
 * achievement's icon and title appear.
 */
package com.obdario.chat.adapter;

import com.obdario.more.adapter.BaseHolderPagerAdapter.PagerHolder;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makx.liv.R;
import com.obdario.chat.entity.IntimacyAchievementBean;
import com.obdario.more.adapter.BaseHolderPagerAdapter;
import com.misadex.ImageLoader2;
import com.misadex.MessageTypeConstants;

import java.util.HashMap;
import java.util.List;
import com.misadex.ImageLoaderManager;

/**
 * @Description 亲密度空间成就适配器
 **/
public class IntimacyAchievementPagerAdapter extends BaseHolderPagerAdapter<List<IntimacyAchievementBean>, IntimacyAchievementPagerAdapter.AchievementHolder> {

    /**
     * Maps page position to holder. Entries are never removed, so each page keeps one holder for
     * the adapter's lifetime, and createHolder reuses it.
     */
    public HashMap<Integer, AchievementHolder> holderHashMap = new HashMap<>();

    /**
     * 默认选中第几项
     */
    public int selectedPosition;

    public IntimacyAchievementPagerAdapter(Context context, List<List<IntimacyAchievementBean>> data, int selectedPosition) {
        super(data, context);
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public AchievementHolder createHolder(Context context, int position) {
        // A cached holder is returned as is, so its item adapter and decoration survive across
        // binds.
        AchievementHolder holder = getHolder(position);
        if (holder == null) {
            holder = new AchievementHolder(View.inflate(context, R.layout.item_intimacy_achievement_banner_item, null));
            holderHashMap.put(position, holder);
        }
        return holder;
    }

    /**
     * Returns the cached holder for the position, or null if that page has not been created yet.
     */
    public AchievementHolder getHolder(int position) {
        return holderHashMap.get(position);
    }

    /**
     * The title must be non-null. If it contains a space, each double space becomes single, and
     * the text from the first space to the end is set to 12 dip. For example, "Gold  Level 3"
     * becomes "Gold Level 3", with " Level 3" shown smaller. A title without a space is returned
     * unchanged.
     */
    public final CharSequence formatTitle(String title) {
        if (title.contains(" ")) {
            title = title.replace("  ", " ");
            SpannableStringBuilder builder = new SpannableStringBuilder(title);
            builder.setSpan(new AbsoluteSizeSpan(12, true), title.indexOf(" "), title.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            return builder;
        }
        return title;
    }

    @Override
    public void bindHolder(final AchievementHolder holder, final List<IntimacyAchievementBean> data, final int position) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        holder.getDescList().setLayoutManager(linearLayoutManager);

        // The item adapter and its click listener are created once per holder. Later binds only
        // swap in the data, which keeps the adapter's selected index.
        if (holder.getAdapter() == null) {
            holder.setAdapter(new IntimacyAchievementItemAdapter(data));
            holder.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    holder.getAdapter().setSelectedPosition(i);
                    // Inside the listener, selectedPosition is the adapter field (the highlighted
                    // page), so this re-highlights that page and reloads its icon and title from
                    // the item adapter's new selection.
                    updateSelection(selectedPosition);
                }
            });
        } else {
            holder.getAdapter().setNewData(data);
        }
        holder.getDescList().setAdapter(holder.getAdapter());

        // This local shadows the field: it is an item index within this page, not a page index.
        int selectedPosition = holder.getAdapter().getSelectedPosition();

        // The page's list must hold an entry at the item adapter's selected index, so an empty
        // list would fail here.
        holder.getNameView().setText(formatTitle(data.get(selectedPosition).getTitle()));

        // The decoration is added only on the first bind of a holder, so rebinding keeps the offsets.
        if (holder.getDescList().getItemDecorationCount() == 0) {
            holder.getDescList().addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // The first description item gets no top gap; every item gets horizontal
                    // insets.
                    int position = parent.getChildAdapterPosition(view);
                    if(position > 0) {
                        outRect.top = MessageTypeConstants.ITEM_SPACING_VERTICAL;
                    }
                    outRect.left = outRect.right =MessageTypeConstants.ITEM_SPACING_HORIZONTAL;
                }
            });
        }

        final IntimacyAchievementBean item = data.get(selectedPosition);

        // Compares page positions: only the page equal to the field gets the highlighted look.
        if (this.selectedPosition == position) {

            // 成就名称
            holder.getNameGroup().setVisibility(View.VISIBLE);

            // 成就图片
            String imgUrl = item.isUnLock() ? item.getLight_icon() : item.getGray_icon();
            // A locked achievement shows its gray icon even on the highlighted page.
            ImageLoaderManager.getInstance().displayWithPlaceholder(context, imgUrl, holder.getIcon(), R.drawable.ic_intimacy_space_medal_default);

            // 背景
            holder.getBgView().setVisibility(View.VISIBLE);

            // 播放动画
            holder.startRotation();
            // 放大成就
            holder.setIconScale(1.0f);

        } else {
            // 成就名称
            holder.getNameGroup().setVisibility(View.INVISIBLE);

            // 灰色成就图片
            String imgUrl = item.getGray_icon();
            ImageLoaderManager.getInstance().displayWithPlaceholder(context, imgUrl, holder.getIcon(), R.drawable.ic_intimacy_space_medal_default);

            // 缩小成就
            holder.setIconScale(0.8f);
        }
    }

    /**
     * Moves the highlight from the page at selectedPosition to the given page. Both pages must
     * already have holders in holderHashMap, or getHolder returns null. Passing the current
     * position turns that page off and back on, which refreshes its icon and title.
     */
    public void updateSelection(int position) {

        IntimacyAchievementPagerAdapter.AchievementHolder preHolder = getHolder(selectedPosition);
        preHolder.getNameGroup().setVisibility(View.GONE);
        if(preHolder.getAdapter() != null) {
            // The old page's item is taken from the item adapter's selected index, so the gray
            // icon matches what that page currently shows.
            IntimacyAchievementBean preItem = getItemAt(selectedPosition).get(preHolder.getAdapter().getSelectedPosition());
            ImageLoaderManager.getInstance().displayWithPlaceholder(context, preItem.getGray_icon(), preHolder.getIcon(), R.drawable.ic_intimacy_space_medal_default);

        }

        preHolder.getBgView().setVisibility(View.INVISIBLE);
        preHolder.stopRotation();
        preHolder.setIconScale(0.8f);

        // The field must change between the two halves: the first half works on the old page, the
        // second on the new one.
        selectedPosition = position;

        IntimacyAchievementPagerAdapter.AchievementHolder holder = getHolder(selectedPosition);
        holder.getNameGroup().setVisibility(View.VISIBLE);
        if(holder.getAdapter() != null) {
            IntimacyAchievementBean item = getItemAt(selectedPosition).get(holder.getAdapter().getSelectedPosition());
            ImageLoaderManager.getInstance().displayWithPlaceholder(context, item.isUnLock() ? item.getLight_icon() : item.getGray_icon(), holder.getIcon(), R.drawable.ic_intimacy_space_medal_default);
            // Only the newly highlighted page has its title refreshed here.
            holder.getNameView().setText(formatTitle(item.getTitle()));
        }

        holder.getBgView().setVisibility(View.VISIBLE);
        holder.startRotation();
        holder.setIconScale(1.0f);

    }

    /**
     * Holds the views of one page, its item adapter and the background rotation animator, which
     * startRotation and stopRotation keep to at most one.
     */
    public static class AchievementHolder extends PagerHolder {
        public final ImageView icon;
        public final ImageView lockIcon;
        public final TextView nameView;
        public final RecyclerView descList;
        public final Group nameGroup;
        public final View bgView;

        public IntimacyAchievementItemAdapter adapter;

        private ObjectAnimator rotationAnimator;


        public AchievementHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.iv_icon);
            lockIcon = (ImageView) view.findViewById(R.id.iv_lock_medal);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            descList = (RecyclerView) view.findViewById(R.id.rv_desc);

            nameGroup = (Group) view.findViewById(R.id.group_name);
            bgView = view.findViewById(R.id.view_bg);
            // Turns off the default item animations, so data swaps and selection changes redraw
            // without transition effects.
            descList.setItemAnimator(null);
        }

        public RecyclerView getDescList() {
            return descList;
        }

        public IntimacyAchievementItemAdapter getAdapter() {
            return adapter;
        }

        public void setAdapter(IntimacyAchievementItemAdapter adapter) {
            this.adapter = adapter;
        }

        public TextView getNameView() {
            return nameView;
        }

        public Group getNameGroup() {
            return nameGroup;
        }

        public ImageView getIcon() {
            return icon;
        }

        public View getBgView() {
            return bgView;
        }

        /**
         * Rotates the background 0 to 90 degrees every 6 s without end. A new animator is made on
         * each call, replacing and cancelling the previous one.
         */
        public final void startRotation() {

            stopRotation();
            ObjectAnimator animator = ObjectAnimator.ofFloat(bgView, "rotation", 0, 90);
            rotationAnimator = animator;
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(6000);
            // Uses the default restart repeat mode, so each 6 s cycle starts again at 0 degrees.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();

        }

        /**
         * Cancels the rotation animator started above and clears any view animation.
         */
        public final void stopRotation() {
            if (rotationAnimator != null) {
                rotationAnimator.cancel();
                rotationAnimator = null;
            }
            // ObjectAnimator.cancel leaves the background at whatever angle it had reached;
            // clearAnimation only affects view Animation objects.
            bgView.clearAnimation();
        }

        /**
         * Applies the scale at once to both axes, without animation.
         */
        public final void setIconScale(float scale) {
            icon.setScaleX(scale);
            icon.setScaleY(scale);
        }

    }
}
