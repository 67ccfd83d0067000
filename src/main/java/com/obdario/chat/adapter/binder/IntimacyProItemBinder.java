/*
 * Renders one step of an intimacy level track from a FriendlyLevelBean whose min and max bound the
 * level range. Before binding, the host sets the current level, item width, a shared HeartWaveView
 * and the two listeners on the binder. Each bind resets the recycled row, then compares the
 * current level with min and max to choose an unlocked, locked or in-progress look. That look sets
 * the progress card width and whether a heart icon or a reward box shows. The one wave view moves
 * into whichever in-progress row binds last, and the marquee restarts on attach and resets on
 * detach.
 */
package com.obdario.chat.adapter.binder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.chat.data.FriendlyLevelBean;
import com.obdario.chat.view.kt.ContinuousMarqueeView;
import com.obdario.chat.view.kt.HeartWaveView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.misadex.ItemBinder;
import com.misadex.DeviceUtils2;
import com.misadex.FaceGifHelper;
import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;
import com.misadex.MathHelper;
import com.misadex.StatisticsManager;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.SvgaManager;

public class IntimacyProItemBinder extends ItemBinder<FriendlyLevelBean, IntimacyProItemBinder.ViewHolder> {

    /**
     * Starts as 113 dp in pixels, computed once from the application instance when the binder is
     * constructed; setItemWidth replaces it for later binds.
     */
    public double itemWidth = DeviceUtils2.dpToPx(ApplicationBase.instance, 113);
    /**
     * Kept as a string and parsed on every bind. Null or blank skips all level logic, which leaves
     * the row in its reset state.
     */
    public String currentLevel;
    /**
     * A single view shared by all rows. A view can have only one parent, so each bind that places
     * it first detaches it from wherever it is.
     */
    public HeartWaveView heartWaveView;
    public ItemBinder.OnItemClickListener itemClickListener;
    public RewardClickListener rewardListener;
    public String levelTag; // 标签

    public IntimacyProItemBinder(FaceGifHelper gifHelper) {
    }

    /**
     * The adapter's last position gets half the width, and any other position or a null holder
     * gets the full width. With the default width, for example, the last row is 56.5 dp wide in
     * pixels.
     */
    public double computeItemWidth(ViewHolder holder) {
        if (holder != null && getPosition(holder) == getAdapter().getItemCount() -1) {
            return itemWidth / 2;
        }
        return itemWidth;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FriendlyLevelBean item) {
        // 设置文字内容
        holder.loveValueText.setText(item.getShow_level_info());
        holder.descText.setText(item.getLevel_tips());

        // 重置文字大小和颜色
        holder.loveValueText.setTextSize(12);
        holder.descText.setTextSize(12);
        holder.descPlaceholder.setTextSize(12);
        holder.descText.setTextColor(Color.parseColor("#80FF1556"));
        holder.loveValueText.setTextColor(Color.parseColor("#8E2730"));

        // Takes back the shared wave view if an earlier bind put it in this row, so a row reused
        // for a locked or unlocked level does not keep showing the wave.
        if (heartWaveView != null && heartWaveView.getParent() == holder.layout) {
            holder.layout.removeView(heartWaveView);
        }

        // The recycled card starts at width 0. Only the unlocked and in-progress branches widen it
        // again, so rows with an unparsable level stay collapsed.
        ViewGroup.LayoutParams layoutParams = holder.progressCard.getLayoutParams();
        layoutParams.width = 0;
        holder.progressCard.setLayoutParams(layoutParams);

        holder.progressCard.setVisibility(View.VISIBLE);

        // These listeners capture this bind's item, and each rebind replaces them. All four views
        // therefore report the item the row currently shows.
        holder.animContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.OnItemClick(view, item);
                }
            }
        });

        holder.loveValueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.OnItemClick(view, item);
                }
            }
        });
        holder.descPlaceholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.OnItemClick(view, item);
                }
            }
        });
        holder.descText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.OnItemClick(view, item);
                }
            }
        });


        // The icon's minimum width follows computeItemWidth, so the last row's icon is also
        // halved.
        holder.progressIcon.setMinimumWidth((int) computeItemWidth(holder));

        // 标记是否需要显示红包宝箱
        boolean showRewardBox = false;

        // The flag declared just above becomes true only in the unlocked and in-progress branches
        // with an unclaimed reward. It then suppresses the wave and lets a box tap reach the
        // reward listener.
        if (!StringUtils2.isBlank(currentLevel)) {
            // A value that fails to parse becomes -1, and any -1 among the three values skips all
            // branches. A level or bound whose real value is -1 is therefore treated the same way.
            double currentLevelFloat = StringUtils.parseDouble(currentLevel, -1);
            double min = StringUtils.parseDouble(item.getMin(), -1);
            double max = StringUtils.parseDouble(item.getMax(), -1);

            if (min != -1 && max != -1 && currentLevelFloat != -1) {
                // A level at or above max counts as reached; for example, level 300 against the
                // range 200 to 300 takes this branch and fills the card to the full computed
                // width.
                if (currentLevelFloat >= max) {
                    // 已满级或超级 显示解锁态
                    holder.selectIcon.setImageResource(R.drawable.intimacy_upgrade_1);
                    holder.loveValueText.setTextColor(Color.parseColor("#8E2730"));

                    ViewGroup.LayoutParams params = holder.progressCard.getLayoutParams();
                    params.width = (int) computeItemWidth(holder);
                    holder.progressCard.setLayoutParams(params);

                    holder.progressCard.setVisibility(View.VISIBLE);
                    // 优先显示红包宝箱，如果不是0且有图标且未领取，则显示宝箱
                    if (item.getReward_type() != 0 && !TextUtils.isEmpty(item.getReward_icon()) && "0".equals(item.getIs_receive())) {
                        holder.boxIcon.setVisibility(View.VISIBLE);
                        holder.heartIcon.setVisibility(View.GONE);
                        SvgaManager.getInstance().load(holder.boxIcon.getContext(), item.getReward_icon(), holder.boxIcon);
                        reportRewardShow(item.getReward_type());
                        showRewardBox = true;
                    } else {
                        holder.boxIcon.setVisibility(View.GONE);
                        holder.heartIcon.setVisibility(View.VISIBLE);
                        ImageLoaderManager.getInstance().displayWithPlaceholder(holder.heartIcon.getContext(), item.getUnlock_icon(), holder.heartIcon, -1);
                    }

                } else if (currentLevelFloat < min) {
                    // 锁定态
                    holder.selectIcon.setImageResource(R.drawable.intimacy_upgrade_3);
                    // A level below min collapses the card to zero width and makes it INVISIBLE,
                    // so no progress shows for this step.
                    holder.loveValueText.setTextColor(Color.parseColor("#8E2730"));

                    holder.progressCard.setMinimumWidth(0);
                    ViewGroup.LayoutParams params = holder.progressCard.getLayoutParams();
                    params.width = 0;
                    holder.progressCard.setLayoutParams(params);

                    holder.progressCard.setVisibility(View.INVISIBLE);

                    // Unlike the other branches, this one ignores is_receive and leaves
                    // showRewardBox false. A tap on this box therefore reaches the item listener,
                    // not the reward listener.
                    if (item.getReward_type() != 0 && !TextUtils.isEmpty(item.getReward_icon())) {
                        holder.boxIcon.setVisibility(View.VISIBLE);
                        holder.heartIcon.setVisibility(View.GONE);
                        SvgaManager.getInstance().load(holder.boxIcon.getContext(), item.getReward_icon(), holder.boxIcon);
                        reportRewardShow(item.getReward_type());
                    } else {
                        ImageLoaderManager.getInstance().displayWithPlaceholder(holder.heartIcon.getContext(), item.getLock_icon(), holder.heartIcon, -1);
                        holder.boxIcon.setVisibility(View.GONE);
                        holder.heartIcon.setVisibility(View.VISIBLE);
                    }

                } else {
                    // 当前升级态 显示心 或有未领取的红包宝箱
                    if (item.getReward_type() != 0 && !TextUtils.isEmpty(item.getReward_icon()) && "0".equals(item.getIs_receive())) {
                        // The box wins over the heart here as well, and setting showRewardBox
                        // keeps the wave out of this row.
                        holder.boxIcon.setVisibility(View.VISIBLE);
                        holder.heartIcon.setVisibility(View.GONE);
                        SvgaManager.getInstance().load(holder.boxIcon.getContext(), item.getReward_icon(), holder.boxIcon);
                        reportRewardShow(item.getReward_type());
                        showRewardBox = true;
                    } else {
                        holder.boxIcon.setVisibility(View.GONE);
                        holder.heartIcon.setVisibility(View.VISIBLE);
                        ImageLoaderManager.getInstance().displayWithPlaceholder(holder.heartIcon.getContext(), item.getIcon(), holder.heartIcon, -1);
                    }

                    // Reached only when min <= level < max, so max - min is positive and the
                    // division is defined. Example: width 300 px, range 100 to 200, level 150
                    // gives progress 0.5, a clamped wave value of 50 and a card of 150 px plus 4
                    // dp.
                    int width = (int) computeItemWidth(holder);
                    double progress = (currentLevelFloat - min) / (max - min);
                    // Only the wave value is clamped to 20..82. Level 110 in the range 100 to 200
                    // gives 10, which rises to 20 for the wave while the card still uses the raw
                    // 0.1.
                    int finalProgress = (int) MathHelper.getInstance().clamp((float) (progress * 100), 20f, 82f);
                    // 设置进度条
                    ViewGroup.LayoutParams layoutParams1 = holder.progressCard.getLayoutParams();
                    // The card width uses the unclamped fraction plus a fixed 4 dp, so it is never
                    // narrower than 4 dp in this branch.
                    layoutParams1.width = (int) (width * progress) + DeviceUtils2.dpToPx(holder.progressIcon.getContext(), 4);
                    holder.progressCard.setLayoutParams(layoutParams1);
                    // 设置波浪
                    if (heartWaveView != null && !showRewardBox) {

                        // When the new value is lower than the wave's current one, the wave is
                        // stopped and this row's layout is hidden for 100 ms before being shown
                        // again. The posted runnable shows the layout even if the row was rebound
                        // in the meantime.
                        if (heartWaveView.getProgress() > finalProgress) {

                            heartWaveView.setProgress(finalProgress);
                            heartWaveView.stopWave();
                            holder.layout.setVisibility(View.INVISIBLE);

                            holder.layout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    holder.layout.setVisibility(View.VISIBLE);
                                }
                            }, 100);

                        } else {
                            heartWaveView.setProgress(finalProgress);
                        }
                        // The wave restarts on every in-progress bind, whichever path was taken
                        // above.
                        heartWaveView.startWave(80);

                        // 先从原父布局移除，再添加到当前item的布局中
                        if (heartWaveView.getParent() != null) {
                            // Android throws IllegalStateException when adding a view that still
                            // has a parent, so the removal must come before addView.
                            ViewGroup parent =  (ViewGroup) heartWaveView.getParent();
                            if (parent != null) {
                                parent.removeView(heartWaveView);
                            }
                        }
                        holder.layout.addView(heartWaveView);
                    }

                    holder.loveValueText.setTextColor(Color.parseColor("#8E2730"));
                    holder.descText.setTextColor(Color.parseColor("#80FF1556"));
                    holder.loveValueText.setTextSize(12);
                    holder.descText.setTextSize(12);
                    holder.selectIcon.setImageResource(R.drawable.intimacy_upgrade_1);
                    holder.progressCard.setVisibility(View.VISIBLE);
                }
            }
        }

        // Only the exact string "1" shows the red dot, and null or any other value hides it.
        if ("1".equals(item.getRed_dot_show())) {
            holder.redDot.setVisibility(View.VISIBLE);
        } else {
            holder.redDot.setVisibility(View.GONE);
        }

        // 设置标签
        holder.marqueeView.setTextSizeSp(12);
        // The marquee is restyled on every bind, then given this item's tip list. updateDisplay
        // redraws it with the new items.
        holder.marqueeView.setTextColor(Color.parseColor("#80FF1556"));
        // The tapped index and text are ignored and the whole item is reported. The callback type
        // requires a return value, so it returns null.
        holder.marqueeView.setOnItemClick((integer, text) -> {
            if (itemClickListener != null) {
                itemClickListener.OnItemClick(holder.marqueeView, item);
            }
            return null;
        });
        holder.marqueeView.setItemsFromStrings(item.getLevel_tips_list());
        holder.marqueeView.updateDisplay();

        // showRewardBox is reassigned above, so it is not effectively final. This copy lets the
        // lambda read the value fixed at the end of this bind.
        boolean rewardBoxShown = showRewardBox;
        // Reward type 0 always goes to the item listener. Otherwise a claim needs the box to have
        // been shown in this bind and is_receive to still be "0" when tapped, because it is read
        // at click time; all other cases fall back to the item listener.
        holder.boxIcon.setOnClickListener(view -> {
            if (item.getReward_type() == 0) {
                if (itemClickListener != null) {
                    itemClickListener.OnItemClick(view, item);
                }
                return;
            }
            // 如果有有效的红包宝箱，则触发领取
            if (rewardBoxShown && rewardListener != null && "0".equals(item.getIs_receive())) {
                rewardListener.onRewardClick(view, item);
            } else {
                if (itemClickListener != null) {
                    itemClickListener.OnItemClick(view, item);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
            View root = inflater.inflate(R.layout.binder_intimacy_pro_item, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        // With several tips the marquee redraws; with one or none it is reset.
        holder.resumeMarquee();
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        // Resetting on detach clears the marquee's state for this row; the next attach calls
        // resumeMarquee.
        holder.stopMarquee();
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * 记录显示的埋点
     *
     * @param rewardType 奖励类型 1红包 2彩蛋 3宝箱
     */
    public final void reportRewardShow(int rewardType) {
        // Types 1, 2 and 3 send three different event names with the same second argument, and any
        // other value, including 0, sends nothing. A bind that shows a box calls this, so
        // scrolling the row back into view reports again.
        switch (rewardType) {
            case 1:// 红包
                StatisticsManager.getInstance().onEvent("redenv_hover_show", "私聊");
                break;
            case 2://彩蛋
                StatisticsManager.getInstance().onEvent("egg_hover_show", "私聊");
                break;
            case 3://宝箱
                StatisticsManager.getInstance().onEvent("box_hover_show", "私聊");
                break;
        }
    }

    public void setRewardListener(RewardClickListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    /**
     * Read by computeItemWidth on each bind, so rows already on screen keep their old width until
     * they are rebound.
     */
    public void setItemWidth(double width) {
        this.itemWidth = width;
    }

    /**
     * Like the width, a new level affects only rows bound afterwards; visible rows keep their
     * state until rebound.
     */
    public void setCurrentLevel(String currentLevel) {
        this.currentLevel = currentLevel;
    }

    public void setLevelTag(String levelTag) {
        this.levelTag = levelTag;
    }

    public void setHeartWaveView(HeartWaveView heartWaveView) {
        this.heartWaveView = heartWaveView;
    }

    public void setMyClickListener(ItemBinder.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void onProgressChanged(int position) {
    }

    /**
     * Called only from the box tap, and only when this bind showed the box in the unlocked or
     * in-progress state and the item is still unclaimed.
     */
    public interface RewardClickListener {
        void onRewardClick(View view, FriendlyLevelBean item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView heartIcon;
        public ImageView progressIcon;
        public ImageView selectIcon;
        public TextView loveValueText;
        public TextView descText;
        public TextView progressText;
        public CardView progressCard;
        public TextView descPlaceholder;
        public FrameLayout animContainer;
        public LinearLayout layout;
        public ContinuousMarqueeView marqueeView;
        public ImageView redDot;
        public RensaVioSVGAImageView boxIcon;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            heartIcon = itemView.findViewById(R.id.iv_intimacy_heart);
            progressIcon = itemView.findViewById(R.id.progress_iv);
            selectIcon = itemView.findViewById(R.id.icon_select);
            loveValueText = itemView.findViewById(R.id.love_value_tv);
            descText = itemView.findViewById(R.id.desc_tv);
            progressText = itemView.findViewById(R.id.progress_tv);
            progressCard = itemView.findViewById(R.id.progress_real_cv);

            descPlaceholder = itemView.findViewById(R.id.desc_tv_place_holder);
            animContainer = itemView.findViewById(R.id.fl_intimacy_anim);
            layout = itemView.findViewById(R.id.ll_layout);
            marqueeView = itemView.findViewById(R.id.verticalMarqueeView2);
            redDot = itemView.findViewById(R.id.ivRedDot);
            boxIcon = itemView.findViewById(R.id.ivBox);
            // Set once at creation, so it holds for every later bind of the recycled holder.
            boxIcon.setInterceptDetachedFromWindow(true);
        }

        /**
         * Called on attach. Several items restart the display, while a single item or an empty
         * list is reset instead.
         */
        public void resumeMarquee() {
            if (marqueeView.hasMultipleItems()) {
                marqueeView.updateDisplay();
            } else {
                marqueeView.resetAll();
            }
        }

        public void stopMarquee() {
            marqueeView.resetAll();
        }
    }
}
