/*
 * Builds a row of bottom-bar icons inside a caller-supplied LinearLayout and updates them by
 * string key. setItems rebuilds the row and fills three maps keyed by item key: the shown view,
 * its ItemData2, and an ItemHolder with the icon and badge views. Badges and the mic-waiting
 * animation need a FrameLayout wrapper around the icon. When a change needs a wrapper or swaps the
 * badge kind, reinsertItem rebuilds that one item in place from its ItemData2 flags. Clicks pass
 * the view's tag, which is the item key, to the listener and log a statistics event.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.makx.liv.R;
import com.obdario.live.view.kt.LiveBottomTimeView;
import com.obdario.nearby.view.RensaVioSVGAImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveBottomBar{

    // ==================== 配置 ====================
    public int iconSize = 36;                  // 图标大小(dp)
    /**
     * Like iconSize, this is in dp and converted by dp(). It becomes the right margin of every
     * icon except the last, and of the free-gift view wherever it sits.
     */
    public int itemSpacing = 8;                 // 图标间距(dp)

    // ==================== 成员变量 ====================

    public LinearLayout container;
    /**
     * Used to create every child view, to load images and to read the screen density in dp().
     */
    public Context context;

    // item点击监听
    public OnItemClickListener itemClickListener;

    // 默认item映射
    public static String defaultItemsJson =
            "[" +
                    "{\"icon\":\"https://img.cdn.example/images/630/bounty_game.png\",\"key\":\"bounty_game\"}," +
                    "{\"icon\":\"https://img.cdn.example/images/630/rv_red_packet.png\",\"key\":\"red_packet\"}," +
                    "{\"icon\":\"https://img.cdn.example/images/630/rv_gift.png\",\"key\":\"gift\"}," +
                    "{\"icon\":\"https://img.cdn.example/images/630/rv_manage.png\",\"key\":\"manage\"}," +
                    "{\"icon\":\"https://img.cdn.example/images/630/rv_link_mic.png\",\"key\":\"link_mic\",\"waiting_icon\":\"https://img.cdn.example/images/630/rv_waiting_mic.png\"}," +
                    "{\"down_icon\":\"https://img.cdn.example/images/630/rv_down_mic.png\",\"icon\":\"https://img.cdn.example/images/630/rv_up_mic.png\",\"key\":\"up_down_mic\"}," +
                    "{\"icon\":\"https://img.cdn.example/images/630/rv_invite_mic.png\",\"key\":\"invite_mic\"}," +
                    "{\"icon\":\"https://img.cdn.example/images/630/rv_more.png\",\"key\":\"more\"}" +
                    "]";

    // 动态添加的item视图映射: key -> View
    public Map<String, View> itemViews = new HashMap<>();
    // 动态添加的item数据映射: key -> ItemData (本地拼接的数据)
    public Map<String, ItemData2> itemDataMap = new HashMap<>();
    // item view holder映射: key -> ItemHolder (包含文本角标和图片角标)
    public Map<String, ItemHolder> itemHolders = new HashMap<>();

    // ==================== 构造方法 ====================

    public LiveBottomBar(LinearLayout container, Context context) {
        this.container = container;
        this.context = context;
    }

    // ==================== 公开方法 ====================

    /**
     * 设置 图标点击监听回调
     *
     * @param listener 点击监听器，接收itemKey(key)
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Only one listener is kept. With null, clicks neither reach a listener nor log the
        // statistics event, since notifyClick checks the listener first.
        this.itemClickListener = listener;
    }

    /**
     * 仅控制可见性
     */
    public void setItemVisible(String key, boolean visible) {
        // Only items that setItems added are in these maps. An entry marked invisible in the list
        // given to setItems has no view or data here, so this call cannot show it.
        View itemView = itemViews.get(key);
        if (itemView != null) {
            itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        ItemData2 itemData = itemDataMap.get(key);
        if (itemData != null) {
            itemData.visible = visible;
        }
    }

    /**
     * 更新上下麦图标及可见性
     */
    public void updateItem(String key, boolean visible, boolean currentIsUpStatus) {
        // currentIsUpStatus true shows the up-mic image (iconUrl, or rv_up_mic for a local icon);
        // false shows the down-mic image (downIconUrl, or rv_down_mic). The image changes only
        // when the key has both a holder and data, so for the free-gift view only visibility
        // changes.
        View itemView = itemViews.get(key);
        ItemHolder holder = itemHolders.get(key);
        ItemData2 data = itemDataMap.get(key);
        
        // 更新图标
        if (holder != null && holder.iconView != null && data != null) {
            if (currentIsUpStatus) {
                // 下麦状态：显示上麦图标
                if (data.localIcon) {
                    holder.iconView.setImageResource(R.drawable.rv_up_mic);
                } else {
                    ImageLoaderManager.getInstance().displayWithPlaceholder(context, data.iconUrl, holder.iconView, -1);
                }
            } else {
                // 上麦状态：显示下麦图标
                if (data.localIcon) {
                    holder.iconView.setImageResource(R.drawable.rv_down_mic);
                } else {
                    ImageLoaderManager.getInstance().displayWithPlaceholder(context, data.downIconUrl, holder.iconView, -1);
                }
            }
        }
        
        // 更新可见性
        if (itemView != null) {
            itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (data != null) {
            data.visible = visible;
        }
    }

    /**
     * 设置item数据列表
     *
     * @param itemList item数据列表
     */
    public void setItems(List<ItemData2> itemList) {
        // All views and all three maps are cleared first, so nothing from the previous list
        // survives. With a null or empty list the bar stays empty and the input layout is not
        // adjusted.
        container.removeAllViews();
        itemViews.clear();
        itemDataMap.clear();
        itemHolders.clear();

        if (itemList == null || itemList.isEmpty()) {
            return;
        }

        for (int i = 0; i < itemList.size(); i++) {
            ItemData2 itemData = itemList.get(i);
            if (!itemData.visible) {
                continue;
            }

            // The data is stored before the view is built. createItemView registers the holder
            // itself, and the view is recorded here once it is added.
            itemDataMap.put(itemData.key, itemData);
            View itemView = createItemView(itemData, i, itemList.size());
            container.addView(itemView);
            itemViews.put(itemData.key, itemView);
        }
        
        // 动态设置输入框左侧边界为直播间底部工具栏容器
        adjustInputLayout();
    }
    

    /**
     * 通过key单独显示文本红点（一个小红点）
     *
     * @param key  item关键字
     */
    public void showDot(String key) {
        showTextBadge(key, "");
    }

    /**
     * 通过key单独显示文本红点（包括小红点）
     *
     * @param key  item关键字
     * @param text 红点文本
     */
    public void showTextBadge(String key, String text) {
        // The data flags are updated first, even when no view exists, because any rebuild reads
        // them. A text badge turns the image badge off and clears its URL, so the two badge kinds
        // never show together.
        ItemData2 itemData = itemDataMap.get(key);
        if (itemData != null) {
            itemData.textBadgeVisible = true;
            itemData.imageBadgeVisible = false;
            itemData.badgeImageUrl = null;
            itemData.badgeText = text;
        }
        ItemHolder holder = itemHolders.get(key);
        // No holder means the key is unknown or belongs to the free-gift view, which never gets a
        // holder.
        if (holder == null) {
            return;
        }

        // 如果图片角标存在，先移除
        if (holder.imageBadgeShown) {
            // An image badge is showing, so the item is rebuilt. With the updated flags,
            // wrapWithBadges now draws the text badge and no image badge.
            reinsertItem(key, itemData, holder);
            return;
        }

        holder.textBadgeShown = true;
        holder.imageBadgeShown = false;
        // 如果已存在，显示即可
        if (holder.textBadge != null) {
            // The existing badge view is reused; an empty text leaves its previous text in place.
            holder.textBadge.setVisibility(View.VISIBLE);
            if (holder.textBadge instanceof TextView && !TextUtils.isEmpty(text)) {
                ((TextView) holder.textBadge).setText(text);
            }
        } else {
            // 如果不存在，添加新的角标
            if (holder.wrapper != null) {
                // A wrapper may already exist, for example because the waiting icon is shown; then
                // the badge is added to it directly. A bare icon has no wrapper and has to be
                // rebuilt inside one.
                addTextBadge(holder.wrapper, holder, text);
            } else {
                reinsertItem(key, itemData, holder);
            }
        }
    }

    /**
     * 通过key单独隐藏文本红点
     *
     * @param key item关键字
     */
    public void hideTextBadge(String key) {
        ItemData2 itemData = itemDataMap.get(key);
        if (itemData != null) {
            itemData.textBadgeVisible = false;
        }
        ItemHolder holder = itemHolders.get(key);
        if (holder == null) {
            return;
        }

        if (holder.textBadge != null) {
            // The badge view stays in the wrapper, only hidden, so showTextBadge can show it again
            // without a rebuild.
            holder.textBadge.setVisibility(View.GONE);
        }
        holder.textBadgeShown = false;
    }

    /**
     * 判断文本红点是否显示
     *
     * @param key item关键字
     * @return 角标显示返回true，角标隐藏返回false
     */
    public boolean isTextBadgeShowing(String key) {
        ItemHolder holder = itemHolders.get(key);
        // True only when the holder's flag is set and the badge view exists and is currently
        // VISIBLE.
        return holder != null && holder.textBadgeShown && holder.textBadge != null && holder.textBadge.getVisibility() == View.VISIBLE;
    }

    /**
     * 通过key显示图片角标
     *
     * @param key      item关键字
     * @param imageUrl 角标图片 URL
     */
    public void showBadge(String key, String imageUrl) {
        // Setting the image badge turns the text-badge flag off, so a rebuild drops any text
        // badge.
        ItemData2 itemData = itemDataMap.get(key);
        if (itemData != null) {
            itemData.imageBadgeVisible = true;
            itemData.badgeImageUrl = imageUrl;
            itemData.textBadgeVisible = false;
        }
        ItemHolder holder = itemHolders.get(key);
        if (holder == null) {
            return;
        }

        if (!holder.imageBadgeShown) {
            // When the holder has no image badge flagged, the item is rebuilt from the data. The
            // rebuild adds the image badge and omits the text badge; a null or empty imageUrl then
            // produces no badge view at all.
            reinsertItem(key, itemData, holder);
            return;
        }

        // 如果已存在，更新图片
        if (holder.imageBadge != null && !TextUtils.isEmpty(imageUrl)) {
            // An empty imageUrl on this path keeps the badge image that is already loaded.
            ImageLoaderManager.getInstance().displayWithPlaceholder(context, imageUrl, holder.imageBadge, -1);
            holder.imageBadge.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 通过key单独隐藏图片红点（图片角标）
     *
     * @param key item关键字
     */
    public void hideImageBadge(String key) {
        ItemData2 itemData = itemDataMap.get(key);
        if (itemData != null) {
            // The URL is cleared too because createItemView also treats a non-empty badgeImageUrl
            // as a shown image badge. Without this, a later rebuild would bring the badge back.
            itemData.imageBadgeVisible = false;
            itemData.badgeImageUrl = null;
        }
        ItemHolder holder = itemHolders.get(key);
        if (holder == null) {
            return;
        }

        if (holder.imageBadge != null) {
            holder.imageBadge.setVisibility(View.GONE);
        }
        // With the flag off, the next showBadge rebuilds the item instead of reusing this hidden
        // view.
        holder.imageBadgeShown = false;
    }

    /**
     * 通过key显示等待上麦标记
     *
     * @param key item关键字
     */
    public void showWaitingIcon(String key) {
        ItemData2 itemData = itemDataMap.get(key);
        if (itemData != null) {
            itemData.waiting = true;
        }
        ItemHolder holder = itemHolders.get(key);
        if (holder == null) {
            return;
        }

        // 如果容器不存在，需要重新创建item view
        if (holder.wrapper == null) {
            // A bare icon cannot hold the animation, so the item is rebuilt. Because waiting is
            // now true on the data, createItemView wraps the icon and adds the waiting icon.
            reinsertItem(key, itemData, holder);
            return;
        }

        // 如果等待icon不存在，创建它
        if (holder.waitingIcon != null) {
            // The view is reused and its animation loaded again, since hideWaitingIcon stops it.
            holder.waitingIcon.setVisibility(View.VISIBLE);
            SvgaManager.getInstance().loadSvga(context, "file:///android_asset/live/ic_live_room_go_on_mic_waiting.svga", holder.waitingIcon, null);
            holder.waitingShown = true;
        } else {
            addWaitingIcon(holder.wrapper, holder);
        }
    }

    /**
     * 通过key隐藏等待上麦标记
     *
     * @param key item关键字
     */
    public void hideWaitingIcon(String key) {
        ItemData2 itemData = itemDataMap.get(key);
        if (itemData != null) {
            itemData.waiting = false;
        }
        ItemHolder holder = itemHolders.get(key);
        if (holder == null) {
            return;
        }

        if (holder.waitingIcon != null) {
            holder.waitingIcon.setVisibility(View.GONE);
            // The animation is stopped as well as hidden, so it does not keep running while
            // invisible.
            holder.waitingIcon.stopAnimation();
        }
        holder.waitingShown = false;
    }

    /**
     * 通过key获取item数据
     *
     * @param key item关键字
     * @return ItemData对象，如果不存在返回null
     */
    public ItemData2 getItemData(String key) {
        return itemDataMap.get(key);
    }

    /**
     * 通过key获取item view
     *
     * @param key item关键字
     * @return View对象，如果不存在返回null
     */
    public View getItemView(String key) {
        return itemViews.get(key);
    }

    /**
     * 通过key判断item是否显示
     *
     * @param key item关键字
     * @return 显示返回true，不存在或隐藏返回false
     */
    public boolean isItemVisible(String key) {
        View itemView = itemViews.get(key);
        // This is false for keys that setItems never added, including entries that were invisible
        // in its list.
        if (itemView == null) {
            return false;
        }
        return itemView.getVisibility() == View.VISIBLE;
    }
    
    // ==================== 内部方法 ====================

    /**
     * 设置输入框布局位于底部工具栏容器左侧
     */
    public final void adjustInputLayout() {
        // Looks up the message input layout anywhere in the root view. A view with that id must be
        // a ConstraintLayout or absent, or the cast throws. The rule is added only when the input
        // layout's params are RelativeLayout params.
        if (container.getRootView() == null) {
            return;
        }
        ViewGroup inputLayout = (ConstraintLayout) container.getRootView().findViewById(R.id.csl_input_message2);
        if (inputLayout != null && inputLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) inputLayout.getLayoutParams();
            lp.addRule(RelativeLayout.LEFT_OF, R.id.ll_item_container);
            inputLayout.setLayoutParams(lp);
        }
    }

    /**
     * 创建item视图
     */
    public final View createItemView(ItemData2 itemData, int position, int totalCount) {
        // 免费礼物项使用 LiveBottomTimeView
        if (itemData != null && TextUtils.equals(itemData.key, "video_room_gift")) {
            // The free-gift key gets a LiveBottomTimeView sized to its content. No ItemHolder is
            // made for it, so badge, waiting-icon and updateItem image calls change nothing on
            // this view.
            LiveBottomTimeView timeView = new LiveBottomTimeView(context);
            timeView.setIconUrl(itemData.iconUrl);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = dp(itemSpacing);
            timeView.setLayoutParams(lp);
            timeView.setTag(itemData.key);
            timeView.setOnClickListener(v -> notifyClick(v));
            return timeView;
        }
        ImageView iconView = createItemIcon(itemData);
        View mainView = iconView;
        
        // 创建view holder并存储文本角标和图片角标
        ItemHolder holder = new ItemHolder();
        holder.iconView = iconView;
        // The holder's flags are seeded from the data, which is how a rebuild reflects the latest
        // badge state. An image badge counts as shown when its flag is set or when a badge URL is
        // present.
        holder.textBadgeShown = itemData.textBadgeVisible;
        holder.imageBadgeShown = itemData.imageBadgeVisible || !TextUtils.isEmpty(itemData.badgeImageUrl);
        holder.iconView = iconView;
        holder.textBadgeShown = itemData.textBadgeVisible;
        holder.imageBadgeShown = itemData.imageBadgeVisible || !TextUtils.isEmpty(itemData.badgeImageUrl);
        holder.waitingShown = itemData.waiting;
        
        // 设置布局参数
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                dp(iconSize), dp(iconSize));

        // 添加右边距（除了最后一个）
        if (position < totalCount - 1) {
            // For example, with totalCount 5, positions 0 to 3 get the spacing margin and position
            // 4 gets none.
            lp.rightMargin = dp(itemSpacing);
        }

        // 如果需要包装角标，创建容器
        if (holder.textBadgeShown || holder.imageBadgeShown || holder.waitingShown) {
            // A wrapper is built only when a badge or the waiting icon is needed. Whichever view
            // is outermost, wrapper or bare icon, carries the size, the key tag and the click
            // listener, because reinsertItem and notifyClick read the tag from the container's
            // direct children.
            FrameLayout container = wrapWithBadges(iconView, holder, itemData);
            mainView = container;
            container.setLayoutParams(lp);
            container.setTag(itemData.key);
            container.setOnClickListener(v -> notifyClick(v));
            holder.wrapper = container;
            itemHolders.put(itemData.key, holder);
        } else {
            iconView.setLayoutParams(lp);
            iconView.setTag(itemData.key);
            iconView.setOnClickListener(v -> notifyClick(v));
            itemHolders.put(itemData.key, holder);
        }

        return mainView;
    }

    /**
     * 创建item图标
     */
    public final ImageView createItemIcon(ItemData2 itemData) {
        ImageView iconView = new ImageView(context);
        // This 32 dp size is temporary: createItemView or wrapWithBadges replaces these params
        // with iconSize ones.
        int size = dp(32);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(size, size);
        iconView.setLayoutParams(lp);

        // 加载图标
        loadItemIcon(iconView, itemData.iconUrl, itemData.key, itemData);

        return iconView;
    }

    /**
     * 重新插入item到容器中（用于更新已存在的item）
     */
    public final void reinsertItem(String key, ItemData2 itemData, ItemHolder holder) {
        // 找到要插入的位置（保持原有顺序）
        int insertIndex = -1;
        // The old slot is found by matching the key against each direct child's tag, so the
        // rebuilt view goes back in the same position.
        for (int i = 0; i < container.getChildCount(); i++) {
            Object tag = container.getChildAt(i).getTag();
            if (tag != null && tag.toString().equals(key)) {
                insertIndex = i;
                break;
            }
        }

        // If the key has no view in the container, nothing is rebuilt, even though the caller has
        // already changed the data flags.
        if (insertIndex < 0) {
            return;
        }

        // 插入后的item总数
        int totalCount = container.getChildCount();

        // 移除旧视图
        View oldView = itemViews.get(key);
        // totalCount was taken before this removal, so it equals the count after the new view is
        // added. That keeps the last item without a right margin.
        if (oldView != null) {
            container.removeView(oldView);
        }

        // 创建新视图并插入到正确位置
        View mainView = createItemView(itemData, insertIndex, totalCount);
        // createItemView has just put a new holder in itemHolders, so any holder fetched before
        // this call no longer matches the shown views.
        container.addView(mainView, insertIndex);
        itemViews.put(key, mainView);
    }

    /** 通过 item 对应的 holder 获取 对应的实体对象*/
    public final ItemData2 findItemDataByHolder(ItemHolder holder) {
        // Finds the key by holder identity; with no match, an empty ItemData2 is returned.
        for (Map.Entry<String, ItemHolder> entry : itemHolders.entrySet()) {
            // Holders are matched by identity, not by equality.
            if (entry.getValue() == holder) {
                return itemDataMap.get(entry.getKey());
            }
        }
        return new ItemData2();
    }

    /**
     * 使用包裹的 FrameLayout 包装 item 后添加角标
     */
    public final FrameLayout wrapWithBadges(ImageView iconView, ItemHolder holder, ItemData2 itemData) {
        // The icon is centred at iconSize inside the wrapper. Children are added in the order
        // icon, badge, waiting icon, so later ones draw on top of earlier ones in the top-end
        // corner.
        FrameLayout container = new FrameLayout(context);

        // 设置图标
        int size = dp(iconSize);
        FrameLayout.LayoutParams iconLp = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
        iconView.setLayoutParams(iconLp);
        container.addView(iconView);

        // 添加图片角标
        if (holder.imageBadgeShown) {
            // When an image badge is flagged, the text badge below is skipped even if its flag is
            // set, so the two never share a wrapper.
            addImageBadge(container, holder, itemData.badgeImageUrl);
        }

        // 添加文字角标
        if (holder.imageBadgeShown == false && holder.textBadgeShown) {
            addTextBadge(container, holder, itemData.badgeText);
        }

        // 添加等待上麦 icon
        if (holder.waitingShown) {
            addWaitingIcon(container, holder);
        }
        holder.wrapper = container;
        return container;
    }

    /**
     * 添加文本角标
     */
    public final void addTextBadge(FrameLayout container, ItemHolder holder, String text) {
        if (container == null) {
            return;
        }

        TextView tvBadge = new TextView(context);
        // An empty text gives a square of MessageTypeConstants.TYPE_8 pixels, used without dp
        // conversion, which forms a plain dot. Non-empty text wraps its content and gets small
        // padding.
        int size = TextUtils.isEmpty(text) ? MessageTypeConstants.TYPE_8 : WindowManager.LayoutParams.WRAP_CONTENT;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                size,
                size);
        lp.gravity = Gravity.END | Gravity.TOP;
        tvBadge.setLayoutParams(lp);
        tvBadge.setBackgroundResource(R.drawable.shape_red_point);
        tvBadge.setGravity(Gravity.CENTER);
        tvBadge.setTextColor(Color.WHITE);
        tvBadge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        tvBadge.setIncludeFontPadding(false);
        if (TextUtils.isEmpty(text)) {
            tvBadge.setText("");
        }else{
            tvBadge.setText(text);
            tvBadge.setPadding(dp(3), dp(1),dp(3), dp(1));
        }

        container.addView(tvBadge);
        holder.textBadge = tvBadge;
    }

    /**
     * 添加图片角标（角标图片通过参数传递，不从映射中查询）
     */
    public final void addImageBadge(FrameLayout container, ItemHolder holder, String imageUrl) {
        // No view is created for an empty URL, so on a freshly built holder imageBadge stays null.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        ImageView ivBadge = new ImageView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                dp(36), dp(12));
        lp.gravity = Gravity.END | Gravity.TOP;
        ivBadge.setLayoutParams(lp);

        // 加载角标图片
        ImageLoaderManager.getInstance().displayWithPlaceholder(context, imageUrl, ivBadge, -1);

        container.addView(ivBadge);
        holder.imageBadge = ivBadge;
    }

    /**
     * 添加等待上麦 icon
     */
    public final void addWaitingIcon(FrameLayout container, ItemHolder holder) {
        // The waiting animation is an 18 x 14 dp view pinned top-end that plays an SVGA file from
        // the app assets.
        RensaVioSVGAImageView svgaView = new RensaVioSVGAImageView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                dp(18), dp(14));
        lp.gravity = Gravity.END | Gravity.TOP;
        svgaView.setLayoutParams(lp);
        container.addView(svgaView);
        svgaView.setInterceptDetachedFromWindow(true);
        SvgaManager.getInstance().loadSvga(context, "file:///android_asset/live/ic_live_room_go_on_mic_waiting.svga", svgaView, null);
        holder.waitingIcon = svgaView;
    }

    /**
     * 加载item图标
     */
    public final void loadItemIcon(ImageView imageView, String iconUrl, String key, ItemData2 itemData) {
        // 如果是本地图标，使用本地资源
        if (itemData.localIcon) {
            // A local icon is chosen by key. "more" keeps ms_live_more, while "gift" or any
            // unknown key gets ic_live_gifts; for example, "link_mic" shows rv_waiting_mic.
            int resId = R.drawable.ms_live_more;
            switch (key) {
                case "bounty_game":
                    resId = R.drawable.live_change_icon;
                    break;
                case "red_packet":
                    resId = R.drawable.live_content_redpack_icon;
                    break;
                case "manage":
                    resId = R.drawable.ic_live_connect_manage;
                    break;
                case "link_mic":
                    resId = R.drawable.rv_waiting_mic;
                    break;
                case "up_down_mic":
                    resId = R.drawable.rv_up_mic;
                    break;
                case "invite_mic":
                    resId = R.drawable.ic_live_room_connect;
                    break;
                case "more":
                    break;
                case "gift":
                default:
                    resId = R.drawable.ic_live_gifts;
                    break;
            }
            imageView.setImageResource(resId);
            return;
        }

        // 使用网络图片
        if (TextUtils.isEmpty(iconUrl)) {
            // A remote icon with an empty URL leaves the view blank, with no placeholder.
            return;
        }

        // 加载网络图片，按 key 选择占位图
        int placeholderResId = R.drawable.ms_live_more;
        // The placeholder follows the local mapping, except that both mic keys use ic_live_btn_bg.
        switch (key) {
            case "bounty_game":
                placeholderResId = R.drawable.live_change_icon;
                break;
            case "red_packet":
                placeholderResId = R.drawable.live_content_redpack_icon;
                break;
            case "manage":
                placeholderResId = R.drawable.ic_live_connect_manage;
                break;
            case "link_mic":
            case "up_down_mic":
                placeholderResId = R.drawable.ic_live_btn_bg;
                break;
            case "invite_mic":
                placeholderResId = R.drawable.ic_live_room_connect;
                break;
            case "more":
                break;
            case "gift":
            default:
                placeholderResId = R.drawable.ic_live_gifts;
                break;
        }
        ImageLoaderManager.getInstance().displayWithPlaceholder(context, iconUrl, imageView, placeholderResId);
    }

    /**
     * dp转px
     */
    public final int dp(float dp) {
        // Rounds to the nearest pixel: at density 2.625, 36 dp gives 94.5 + 0.5 = 95 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 获取key对应的标签名称
     */
    public final String getItemLabel(String key) {
        // The labels feed the statistics event. An unknown key is returned as it is, so
        // notifyClick's empty key for an untagged view gives an empty label. The key must not be
        // null, because a switch on a null String throws.
        String label = key;


        switch (key) {
            case "red_packet":
                label = "红包";
                break;
            case "bounty_game":
                label = "赏金挑战";
                break;
            case "gift":
                label = "礼物";
                break;
            case "manage":
                label = "管理";
                break;
            case "link_mic":
            case "up_down_mic":
                label = "上下麦";
                break;
            case "invite_mic":
                label = "麦上管理";
                break;
            case "more":
                label = "更多";
                break;
            case "video_room_gift":
                label = "免费礼物";
                break;
            default:
                // 未知key，直接使用key作为标签
                break;
        }
        return label;
    }

    /**
     * 通知点击事件
     */
    private void notifyClick(View v) {
        if (itemClickListener != null) {
            // The tag set in createItemView is the item key; an untagged view reports an empty
            // key. The listener is called before the statistics event is logged.
            String key = "";
            if (v.getTag() != null) {
                key = v.getTag().toString();
            } 
            itemClickListener.onItemClick(key);
            
            StatisticsManager.getInstance().onEvent("room_bottom_bar_click", getItemLabel(key));
        }
    }

    /**
     * item点击监听器接口
     */
    public interface OnItemClickListener {
        /**
         * item被点击时回调
         *
         * @param itemKey item的key字段
         */
        void onItemClick(String itemKey);
    }

    /**
     * 将TextView、ImageView及其容器组合到一个实体类中
     */
    public static class ItemHolder {
        // 文本红点display
        public View textBadge;
        // 图片角标
        public ImageView imageBadge;
        // 包装容器（用于放置图标和两个角标）
        public FrameLayout wrapper;
        // 定义 item 图像的显示
        public ImageView iconView;
        // 等待上麦 icon
        public RensaVioSVGAImageView waitingIcon;
        // 标识文本角标控件是否显示过
        public boolean textBadgeShown;
        // 标识图片角标控件是否显示过
        public boolean imageBadgeShown;
        // 标识等待上麦 icon 控件是否显示过
        public boolean waitingShown;
    }

    /**
     * Item数据类
     */
    public static class ItemData2 {

        // item的显示控制，默认显示，false 不显示
        public boolean visible = true;
        // icon的显示图片标识，上麦时 显示 或 默认显示
        public String iconUrl;
        // 角标对应的文本红点控制字段，true 显示，false 不显示
        public boolean textBadgeVisible;
        // icon的显示图片标识，下麦时 显示
        public String downIconUrl;
        // 角标对应的图片红点控制字段，true 显示，false 不显示
        public boolean imageBadgeVisible;
        // item对应的唯一key
        public String key;
        // 角标的文本红点内容
        public String badgeText;
        // 标识等待上麦，是否显示
        public boolean waiting;
        // 角标图片 URL
        public String badgeImageUrl;
        // icon 是否使用本地资源，默认 false 加载网络图片
        public boolean localIcon = false;
        /**
         * Leaves every field at its default: key null, visible true, local icon off.
         */
        public ItemData2() {

        }

        /**
         * downIconUrl stays null, so use the four-argument form for the up/down mic item, whose
         * down image updateItem reads from that field.
         */
        public ItemData2(String key, String iconUrl, boolean isLocal) {
           this.iconUrl = iconUrl;
           this.key = key;
           this.localIcon = isLocal;
        }

        /**
         * updateItem shows oniconUrl in the up state and offIconUrl, stored as downIconUrl, in the
         * down state.
         */
        public ItemData2(String key, String oniconUrl,String offIconUrl, boolean isLocal) {
            this.iconUrl = oniconUrl;
            this.downIconUrl = offIconUrl;
            this.key = key;
            this.localIcon = isLocal;
        }
    }
}
