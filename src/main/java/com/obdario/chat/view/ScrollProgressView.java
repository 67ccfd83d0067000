/*
 * Shows a horizontal row of intimacy levels in a RecyclerView whose items overlap. The list is
 * backed by a MultiTypeAdapter with one binder for FriendlyLevelBean items and one for String
 * items. Callers fill it with setList, set the current value with setValues or setValuesQuietly,
 * and can then call scrollToCurrentLevel to bring the matching level into view. The current value
 * also sets the start and end colours of a shared HeartWaveView that is handed to the level
 * binder. Item clicks and reward clicks go to the CheckListener with codes 1 and 3, and on detach
 * the view pauses SVGA animations, drops its adapter and binder and stops the wave view.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.makx.liv.R;
import com.obdario.chat.adapter.binder.EmptyIntimacyBinder;
import com.obdario.chat.adapter.binder.IntimacyProItemBinder;
import com.obdario.chat.data.FriendlyLevelBean;
import com.obdario.chat.data.FriendlyLevelClickBean;
import com.obdario.chat.utils.kt.RecyclerMarqueeExt;
import com.obdario.chat.view.kt.HeartWaveView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.utils.ExtraLayoutLinearLayoutManager;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.misadex.FriendlyLevelManager;
import com.misadex.IntimacyManager;
import com.misadex.DensityUtils;
import com.misadex.DeviceUtils2;
import com.misadex.FaceGifHelper;
import com.misadex.StringUtils;
import com.misadex.CheckListener;
import com.misadex.ItemBinder;
import com.misadex.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class ScrollProgressView extends LinearLayout {

    public View rootView;
    public Context context;
    public RecyclerView recyclerView;
    public CheckListener fastCallBack;
    //interval item spacing
    public int itemSpacing = 0;
    /**
     * Horizontal distance already scrolled by scrollToCurrentLevel, in pixels. Each scroll moves
     * only the difference to the new target, so repeated calls do not add up.
     */
    public double scrollOffset = 0;

    /**
     * One dp in pixels. scrollToCurrentLevel adds 1.3 of it to widthRv to get the step between
     * levels.
     */
    public int itemWidth = DensityUtils.dp2px(ApplicationBase.instance, 1);
    /**
     * Levels last passed to setList. setWaveColor and scrollToCurrentLevel also search this list.
     */
    public List<FriendlyLevelBean> levelList = new ArrayList<>();
    //适配器的值
    public List<Object> adapterItems = new ArrayList<>();
    public String otherUserId;
    public MultiTypeAdapter adapter = new MultiTypeAdapter();
    public IntimacyProItemBinder intimacyBinder;
    /**
     * Current value string. setWaveColor parses it as an int to pick a level, and
     * scrollToCurrentLevel parses it as a double.
     */
    public String value="";
    public String valueShow="";
    /**
     * -1 means the width has not been computed yet; getWidthRv fills it on first use.
     */
    public double widthRv = -1;

    public ScrollProgressView(Context context) {
        this(context, null);
    }

    public ScrollProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartWaveView heartWaveView;
    /**
     * Does nothing when there is no wave view, the value is empty, or no level in levelList
     * matches its integer form. Otherwise the wave takes the matched level's start and end
     * colours.
     */
    private void setWaveColor(String oldValue) {
        if (heartWaveView == null || !StringUtils.isNotEmpty(oldValue)) {
            return;
        }
        FriendlyLevelBean friendlyLevelBean = IntimacyManager.getInstance().findLevel(levelList, StringUtils.toInt(oldValue));
        if (friendlyLevelBean == null) {
            return;
        }
        heartWaveView.setColors(FriendlyLevelManager.getInstance().getStartColor(friendlyLevelBean), FriendlyLevelManager.getInstance().getEndColor(friendlyLevelBean));
    }

    public ScrollProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Called once from the three-argument constructor, which the other two constructors delegate
     * to.
     */
    public final void initView() {
        rootView = inflate(context, R.layout.scroll_progress_view, this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_rv);
        // The wave view is inflated without a parent and passed to the binder below.
        // refreshAdapter removes it from any parent it has gained before the rows are rebound.
        heartWaveView = (HeartWaveView) inflate(context, R.layout.scroll_ware_view, null);
        heartWaveView.setContinuePlay(true);

        ExtraLayoutLinearLayoutManager linearLayoutManager = new ExtraLayoutLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Keeps up to six off-screen item views bound, so scrolling back a short way does not
        // rebind them.
        recyclerView.setItemViewCacheSize(6);
        intimacyBinder = new IntimacyProItemBinder(null);
        // The binder's item width comes from getWidthRv, which computes it here on first use.
        intimacyBinder.setItemWidth(getWidthRv());
        intimacyBinder.setHeartWaveView(heartWaveView);
        adapter.setItems(adapterItems);
        // 45 dp in pixels, used as the negative left offset that makes the items overlap.
        itemSpacing = DeviceUtils2.dpToPx(getContext(), 45.0f);
        adapter.register(FriendlyLevelBean.class, intimacyBinder);
        intimacyBinder.setMyClickListener(new ItemBinder.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, Object object) {
                if (getFastCallBack() != null) {
                    FriendlyLevelClickBean friendlyLevelClickBean = new FriendlyLevelClickBean();
                    // The position sent is 1-based: the clicked item's index in adapterItems plus
                    // one, so the third level gives 3.
                    friendlyLevelClickBean.position = adapterItems.indexOf(object) + 1;
                    FriendlyLevelBean friendlyLevelBean = (FriendlyLevelBean) object;
                    friendlyLevelClickBean.level = friendlyLevelBean.getLevel();
                    friendlyLevelClickBean.reward_type = friendlyLevelBean.getReward_type();
                    // Code 1 marks an item click for the listener; reward clicks below use code 3.
                    getFastCallBack().onItemChecked(1, friendlyLevelClickBean);
                }
            }
        });

        intimacyBinder.setRewardListener(new IntimacyProItemBinder.RewardClickListener() {
            @Override
            public void onRewardClick(View view, FriendlyLevelBean friendlyLevelBean) {
                if (getFastCallBack() != null) {
                    getFastCallBack().onItemChecked(3, friendlyLevelBean);
                }
            }
        });
        // String items in adapterItems are drawn by EmptyIntimacyBinder; setList itself only adds
        // FriendlyLevelBean items.
        adapter.register(String.class, new EmptyIntimacyBinder());
        recyclerView.setAdapter(adapter);
        //先隐藏 后面数据更新了再显示
        recyclerView.setVisibility(GONE);
        //解决view滚动不闪屏
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item except position 0 is shifted left by itemSpacing, so with 45 dp each
                // item covers the last 45 dp of the one before it.
                int position = parent.getChildPosition(view);
                // 除第一个外，item之间重叠
                if (position != 0) {
                    outRect.left = -itemSpacing;
                }
            }
        });

        RecyclerMarqueeExt.bindVerticalMarqueePauseOnScroll(recyclerView, 1000L);
    }

    /*
     *
     * Description: 切换数据源，刷新adapter
     */
    public final void refreshAdapter() {
        // A view can have only one parent, so the shared wave view is taken out of whichever row
        // holds it before every row is rebound.
        if (heartWaveView != null) {
            ViewParent viewParent = heartWaveView.getParent();
            if (viewParent != null && viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(heartWaveView);
            }
        }
        // adapter is null after detach, and then nothing is refreshed.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * 数值
     */
    public void setValuesQuietly(String value, String valueShow) {
        // Same as setValues but without refreshAdapter. The binder's level and tag change, yet
        // rows already on screen keep their old binding until the next refresh.
        this.value = value;
        this.valueShow = valueShow;
        if (intimacyBinder != null) {
            intimacyBinder.setCurrentLevel(value);
            intimacyBinder.setLevelTag(valueShow);
        }
        setWaveColor(value);
    }

    /**
     * 数值
     */
    public void setValues(String value,String valueShow){
        this.value=value;
        this.valueShow = valueShow;
        if (intimacyBinder != null) {
            intimacyBinder.setCurrentLevel(value);
            intimacyBinder.setLevelTag(valueShow);
        }
        setWaveColor(value);
        refreshAdapter();
    }

    public void setWings(int num) {
        if (intimacyBinder != null) {
            // Passes the number straight to the binder. It is ignored after detach, when the
            // binder is null.
            intimacyBinder.onProgressChanged(num);
        }
    }

    public String getOtherUserId() {
        return otherUserId;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }

    public void setFastCallBack(CheckListener fastCallBack) {
        this.fastCallBack = fastCallBack;
    }

    public CheckListener getFastCallBack() {
        return fastCallBack;
    }

    public void setList(List<FriendlyLevelBean> list) {
        // levelList and adapterItems are refilled in place, so adapterItems stays the same list
        // object given to the adapter in initView.
        this.levelList.clear();
        adapterItems.clear();
        this.levelList.addAll(list);
        adapterItems.addAll(levelList);
        if (recyclerView!= null){
            // The list, hidden since initView, becomes visible once data arrives, and it stays
            // visible even when the new list is empty.
            recyclerView.setVisibility(VISIBLE);
        }
        //更新列表
        refreshAdapter();
    }

    public List<FriendlyLevelBean> getList() {
        return levelList;
    }

    //默认进来 滚动到当前value所在位置
    public void scrollToCurrentLevel() {
        if (levelList == null || levelList.size() == 0) return;
        refreshAdapter();
        // The scroll is posted to the RecyclerView, so it runs later on the UI thread rather than
        // inside this call.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < levelList.size(); i++) {
                    if (!StringUtils2.isBlank(value)) {
                        // -1 is the parse fallback, so a level is skipped when its value, min or
                        // max fails to parse or is exactly -1.
                        double value_num = StringUtils.toDouble(value, -1);
                        double min_num = StringUtils.toDouble(levelList.get(i).getMin(), -1);
                        double max_num = StringUtils.toDouble(levelList.get(i).getMax(), -1);
                        if (min_num != -1 && max_num != -1 && value_num != -1) {
                            // Both ends of the range are inclusive. Every index whose range
                            // matches triggers its own scroll.
                            if (value_num >= min_num && value_num <= max_num) {
                                if (i == 0 || i == 1) {
                                    // 第一个和第二个 位置不用移动
                                } else {
                                    if (i == 2) {
                                        // 第三个直接移动到
                                        recyclerView.scrollBy((int) (widthRv + itemWidth * 1.3 - scrollOffset), 0);
                                        scrollOffset = widthRv + itemWidth * 1.3;
                                    } else {
                                        // 第四个之后 取得前一面的值 向前面那个2个位置移动
                                        recyclerView.scrollBy((int) ((i - 1) * ( widthRv + itemWidth * 1.3) - scrollOffset), 0);
                                        scrollOffset = (i - 1) * ( widthRv + itemWidth * 1.3);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Only children currently attached to the RecyclerView are visited; cached or recycled item
     * views keep their state.
     */
    public final void setAnimationsPaused(boolean paused) {
        if (recyclerView == null) return;

        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View itemView = recyclerView.getChildAt(i);
            setViewAnimationsPaused(itemView, paused);
        }
    }

    /**
     * Animations are paused first, while the item views are still attached, and only then is the
     * adapter removed. The fields are set to null, so later calls to setValues, setWings and
     * refreshAdapter skip their work.
     */
    @Override
    public void onDetachedFromWindow() {
        // 暂停动画
        setAnimationsPaused(true);
        // 清理 Adapter
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }

        adapter = null;
        intimacyBinder = null;

        // 清理 WaveView 的动画
        if (heartWaveView != null) {
            heartWaveView.stopAnimations();
            heartWaveView = null;
        }

        super.onDetachedFromWindow();
    }

    /**
     * Recurses through view groups, so an SVGA view nested at any depth is reached; any other kind
     * of view is left alone.
     */
    public final void setViewAnimationsPaused(View view, boolean paused) {
        if (view instanceof RensaVioSVGAImageView) {
            RensaVioSVGAImageView svgaView = (RensaVioSVGAImageView) view;
            svgaView.setAnimationPaused(paused);
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                setViewAnimationsPaused(viewGroup.getChildAt(i), paused);
            }
        }
    }

    /**
     * The result is cached in widthRv after the first call.
     */
    public double getWidthRv() {
        if (widthRv == -1) {
            calculateWidthRv();
        }
        return widthRv;
    }

    public final void calculateWidthRv() {
        // Half the screen width minus 57 dp. For example, a 1080 px screen at density 3 gives
        // about 540 − 171 = 369 px.
        widthRv = DensityUtils.getScreenWidth(ApplicationBase.instance) / 2 - DensityUtils.dp2px(ApplicationBase.instance, 57);
    }

    public String getValue() {
        return value;
    }

    public String getValueShow() {
        return valueShow;
    }

    public void setValueShow(String valueShow) {
        this.valueShow = valueShow;
    }

    public void setFaceGift(FaceGifHelper helper) {}
}
