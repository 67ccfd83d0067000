/*
 * Runs the bottom input bar of a chat screen: it inflates its layout into itself, keeps references
 * to the row of function icons, and turns taps into toggle events for one registered listener.
 * Icon taps, badge taps and the call bubble all go through dispatchItemClick, which stores the new
 * selected flag under a numeric type in itemStates and then, unless told to stay silent, calls the
 * listener. setModel switches between two icon sets (mode 0 and mode 1) using per-user flags from
 * the preference store, and the refresh methods re-read those flags later. Badges are small views
 * added into iconListLayout at positions taken from the icons' window coordinates, so they can
 * only be placed after layout has run. initViews must run before the other methods, since most of
 * them use the views it looks up.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makx.liv.R;
import com.dorrerel.tools.StringUtil;
import com.misadex.AppConfig;
import com.misadex.ChatConstants;
import com.misadex.DensityUtils;
import com.misadex.ImageLoader2;
import com.misadex.PreferenceManager2;
import com.misadex.StatisticsManager;
import com.misadex.StatisticsUtil;
import com.misadex.StringUtils2;
import com.misadex.ImageLoaderManager;

/**
 * 聊天界面底部聊天入口布局
 */
public class ChatBottomInputView extends ConstraintLayout {

    /**
     * When true, the icon listeners, the call button and the bubble ignore taps, and
     * dispatchItemClick is not reached from them; the badge views' own listeners do not check this
     * flag.
     */
    public boolean interceptClick;

    /**
     * Selected flag per function type, keyed 0 to 8 as in dispatchItemClick. A missing key reads
     * as false through get(key, false), so every function starts unselected and its first tap
     * sends true.
     */
    public SparseArray<Boolean> itemStates = new SparseArray<>();
    /**
     * Kept so initViews and the badge builders can inflate, read resources and create views after
     * construction.
     */
    public Context context;
    /**
     * Set from View.inflate with this view as root, so it refers to this view itself and the
     * lookups below search its own children.
     */
    public View inputRootView;
    public RelativeLayout editTextBox;
    public CheckBox danmakuCheckBox;
    public ImageView giftImage;
    public ImageView emojiImage;

    public ImageView readGiftImage;
    public ImageView airDropImage;

    public ImageView galleryImage;
    public ImageView callImage;
    public ImageView moreImage;
    public ImageView truthImage;
    public View lineGuide;
    public FrameLayout truthFrame; // 真心话
    public FrameLayout galleryFrame; // 相册
    public FrameLayout airDropFrame; // 空投
    public FrameLayout giftFrame; // 礼物
    public FrameLayout callFrame; // 语音/视频通话
    public FrameLayout readGiftFrame; // 抢红包
    public FrameLayout audioFrame; // 语音聊天
    public ImageView audioImage; // 语音聊天
    public View callView; // 语音/视频通话操作
    public View audioCallView; // 语音聊天操作
    public RelativeLayout iconListLayout;
    /**
     * Current icon-set mode; setModel reacts to 0 and 1, and refreshIconVisibility only acts while
     * it is 0.
     */
    public int model = 0;
    public View airDropView;
    public View giftRedPacketView; // 礼物红包操作

    /**
     * Single receiver of item clicks. While it is null, icon taps neither change itemStates nor
     * call anything, but dispatchItemClick still records state when called directly.
     */
    public OnClickFunctionListener clickListener;

    /**
     * Badge views are created on demand and added to iconListLayout. Null means no badge is
     * showing, and the setters use that to choose between moving an existing badge and creating a
     * new one.
     */
    public ImageView giftBadge;
    public ImageView callBadge;
    public ImageView galleryBadge;
    public ImageView emojiBadge;
    public ImageView moreBadge;
    public ImageView readGiftBadge;
    public ImageView airDropBadge;

    /**
     * Bubble shown over the call button; showBubble positions it in a posted task and hideBubble
     * sets it GONE.
     */
    public ConstraintLayout bubbleLayout;
    public TextView freeBubbleText;
    public ImageView freeBubbleImage;

    /**
     * Hosts the voice mood red dot that setVoiceMoodDot adds at runtime.
     */
    public ConstraintLayout voiceOpenLayout;

    /**
     * Pixel sizes read once in initViews; pointSize sizes red dots and the other two size gift
     * badges.
     */
    public int pointSize = 0;
    public int iconHeight = 0;
    public int iconWidth = 0;

    /**
     * Each constructor stores the context before calling initViews, because initViews inflates and
     * reads resources through this field.
     */
    public ChatBottomInputView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ChatBottomInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public ChatBottomInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * 初始化聊天界面底部按钮
     */
    public final void initViews() {
        // 填充布局
        inputRootView = View.inflate(context, R.layout.chat_input_layout, this);
        lineGuide = inputRootView.findViewById(R.id.lineGuide);
        danmakuCheckBox = inputRootView.findViewById(R.id.cb_danmaku);
        editTextBox = inputRootView.findViewById(R.id.editTextBox);
        giftImage = inputRootView.findViewById(R.id.imageGift);
        callImage = inputRootView.findViewById(R.id.imageCall);
        galleryImage = inputRootView.findViewById(R.id.imageGallery);
        emojiImage = inputRootView.findViewById(R.id.imageEmoji);
        moreImage = inputRootView.findViewById(R.id.imageMore);
        readGiftImage = inputRootView.findViewById(R.id.imageReadGift);
        airDropImage = inputRootView.findViewById(R.id.imageAirDrop);
        truthImage = inputRootView.findViewById(R.id.imageTruth);
        audioImage = inputRootView.findViewById(R.id.imageAudio);
        truthFrame = inputRootView.findViewById(R.id.flTruth);
        galleryFrame = inputRootView.findViewById(R.id.flGallery);
        airDropFrame = inputRootView.findViewById(R.id.flAirDrop);
        giftFrame = inputRootView.findViewById(R.id.flGift);
        callFrame = inputRootView.findViewById(R.id.flCall);
        readGiftFrame = inputRootView.findViewById(R.id.flReadGift);
        audioFrame = inputRootView.findViewById(R.id.flAudio);
        callView = inputRootView.findViewById(R.id.viewChatInputCall);
        iconListLayout = inputRootView.findViewById(R.id.rl_bottom_icon_list);
        giftRedPacketView = inputRootView.findViewById(R.id.view_weigth_gift_redpactet);
        airDropView = inputRootView.findViewById(R.id.viewFlAirDrop);
        audioCallView = inputRootView.findViewById(R.id.viewChatAudioCall);

        bubbleLayout = inputRootView.findViewById(R.id.csl_bubble);
        freeBubbleText = inputRootView.findViewById(R.id.tv_free_bubble);
        freeBubbleImage = inputRootView.findViewById(R.id.iv_free_bubble);

        voiceOpenLayout = inputRootView.findViewById(R.id.csl_voice_open);

        // getDimension returns pixels as a float and the cast drops the fraction, so 7.5 becomes
        // 7.
        pointSize = (int) context.getResources().getDimension(R.dimen.chat_bottom_point_size);
        iconHeight = (int) context.getResources().getDimension(R.dimen.chat_bottom_icon_height);
        iconWidth = (int) context.getResources().getDimension(R.dimen.chat_bottom_icon_width);

        // 礼物
        giftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is dropped while interceptClick is set; otherwise the gift flag is
                // flipped, so a first tap sends true and the next sends false.
                if (interceptClick) return;
                boolean enable = true;
                if (clickListener != null) {
                    // itemStates is read and written only inside this null check, so without a
                    // listener the gift state does not change.
                    enable = !itemStates.get(0, false);
                    dispatchItemClick(v, enable, 0, false);
                }
            }
        });

        // 表情
        emojiImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interceptClick) return;
                boolean enable = true;
                if (clickListener != null) {
                    enable = !itemStates.get(3, false);
                    // dispatchItemClick also resets the more icon and its flag here, keeping the
                    // emoji and more panels exclusive.
                    dispatchItemClick(v, enable, 3, false);
                }
            }
        });

        // 红包
        readGiftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interceptClick) return;
                boolean enable = true;
                if (clickListener != null) {
                    enable = !itemStates.get(5, false);
                    dispatchItemClick(v, enable, 5, false);
                }
            }
        });

        // 空投
        airDropImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interceptClick) return;
                boolean enable = true;
                if (clickListener != null) {
                    // Airdrop uses type 6; its icon is only visible in mode 1 when its per-user
                    // flag is not "0".
                    enable = !itemStates.get(6, false);
                    dispatchItemClick(v, enable, 6, false);
                }
            }
        });

        // 真心话
        truthImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interceptClick) return;
                boolean enable = true;
                if (clickListener != null) {
                    enable = !itemStates.get(7, false);
                    dispatchItemClick(v, enable, 7, false);
                }
            }
        });

        // Voice chat icon, type 8, visible only in mode 0 when its per-user flag is "1".
        audioImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interceptClick) return;
                boolean enable = true;
                if (clickListener != null) {
                    enable = !itemStates.get(8, false);
                    dispatchItemClick(v, enable, 8, false);
                }
            }
        });

        // 通话
        callImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               // Routed through videoCallClick so the bubble is hidden and the tracking event sent
               // as well.
               videoCallClick(v);
            }

        });

        // Tapping the bubble acts as a call tap and passes callImage, so the listener sees the
        // call icon as the source.
        bubbleLayout.setOnClickListener(v -> videoCallClick(callImage));

        // 图库
        galleryImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interceptClick) return;
                boolean enable = true;
                if (clickListener != null) {
                    enable = !itemStates.get(2, false);
                    dispatchItemClick(v, enable, 2, false);
                }
            }
        });

        // 更多
        moreImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interceptClick) return;
                boolean enable = true;
                if (clickListener != null) {
                    enable = !itemStates.get(4, false);
                    // The statistics event fires only when this tap opens the more panel, not when
                    // it closes it.
                    if (enable){
                        StatisticsUtil.onEvent(StatisticsUtil.CHAT_MORE_CLICK);
                    }
                    dispatchItemClick(v, enable, 4, false);
                }
            }
        });

        // Adds the voice mood red dot on first use; setVoiceMoodDot decides when it is skipped.
        setVoiceMoodDot(true);
    }

    /**
     * 处理视频通话点击事件
     *
     * @param view
     */
    private void videoCallClick(View view) {
        // 拦截点击时不处理
        if (interceptClick) {
            return;
        }
        // Type 1 is the call function; the flag toggles like the other icons.
        boolean enable = true;
        if (clickListener != null) {
            enable = !itemStates.get(1, false);
            dispatchItemClick(view, enable, 1, false);
        }

        // Unlike the other icons, the bubble is hidden and the tracking event sent even when no
        // listener is set; only interceptClick stops them.
        hideBubble();
        StatisticsManager.getInstance().trackEvent("chat_tool","私聊");
    }

    // 空投小红点是否显示(本地与远程配置都需打开)
    public boolean isAirDropEnabled(){
        // Each key is compared with "1", and "1" is passed as the second argument of both calls;
        // any other stored value, such as "0", turns the dot off.
        boolean isShowLocal = "1".equals(PreferenceManager2.getInstance().getString("chat_KEY_CHAT_BOTTOM_POINT_AIRDROP", "1"));
        boolean isShowRemote = "1".equals(PreferenceManager2.getInstance().getString("chat_KEY_CHAT_BOTTOM_POINT_AIRDROP_REMOTE", "1"));
        return isShowLocal && isShowRemote;
    }

    public boolean isShowing() {
        // INVISIBLE and GONE both count as not showing.
        return getVisibility() == VISIBLE;
    }

    // 按当前模式重新刷新底部图标
    public void reapplyModel() {
        // Re-runs setModel with the stored mode so preference flags changed since the last call
        // take effect.
        setModel(model);
    }

    /**
     * Returns emoji (3) or more (4) to its unselected icon and flag without calling the listener;
     * any other type is ignored.
     */
    public final void resetIconForType(int typeMore) {
        switch (typeMore){
            case 3:
                emojiImage.setImageResource(R.drawable.chat_expression_icon_n);
                itemStates.put(3, false);
                break;
            case 4:
                moreImage.setImageResource(R.drawable.chat_add_icon_h);
                itemStates.put(4, false);
                break;
        }
    }

    // 刷新空投图标的小红点
    public void refreshAirDropBadge() {
        // Posted to the icon's message queue so it runs after the pending layout pass, because
        // setBadgeWithIcon needs a non-zero window x and returns early without one. Case 6 there
        // also removes the badge when airDropFrame is not visible.
        airDropImage.post(new Runnable() {
            @Override
            public void run() {
                setBadgeVisible(6, isAirDropEnabled());
            }
        });
    }

    /**
     * 分发点击事件，表情和加号之间互斥
     * type: 0礼物 1通话 2相册 3表情 4更多 5红包 6空投 7真心话 8语音
     *
     * @param type
     * @param more true：只更新状态，不回调监听
     */
    public final void dispatchItemClick(View view, boolean enable, int type, boolean more) {
        // The flag is stored before the listener is called, so a listener that reads itemStates
        // sees the new value. Types outside 0 to 8 fall through and change nothing.
        switch (type){
            case 0:
                itemStates.put(0, enable);
                if (clickListener != null && !more) {
                    // A null view, as from clickItem, falls back to the icon for the type, so the
                    // listener receives that icon as the source.
                    View clickView = view != null ? view : giftImage;
                    clickListener.onClick(clickView, 0, enable);
                }
                break;
            case 3:
                itemStates.put(3, enable);
                emojiImage.setImageResource(R.drawable.chat_expression_icon_n);
                // Opening or closing emoji resets the more icon and its flag to false; case 4 does
                // the reverse, so through these two cases at most one of the two is marked
                // selected.
                resetIconForType(4);
                if (clickListener != null && !more) {
                    View clickView = view != null ? view : emojiImage;
                    clickListener.onClick(clickView, 3, enable);
                }
                break;
            case 4:
                itemStates.put(4, enable);
                // The more icon shows chat_add_icon_n while selected and chat_add_icon_h
                // otherwise, the same image resetIconForType uses for the unselected state.
                moreImage.setImageResource(enable ? R.drawable.chat_add_icon_n : R.drawable.chat_add_icon_h);
                resetIconForType(3);
                if (clickListener != null && !more) {
                    View clickView = view != null ? view : moreImage;
                    clickListener.onClick(clickView, 4, enable);
                }
                break;
            case 2:
                itemStates.put(2, enable);
                if (clickListener != null && !more) {
                    View clickView = view != null ? view : galleryImage;
                    clickListener.onClick(clickView, 2, enable);
                }
                break;
            case 1:
                itemStates.put(1, enable);
                if (clickListener != null && !more) {
                    View clickView = view != null ? view : callImage;
                    clickListener.onClick(clickView, 1, enable);
                }
                break;
            case 5:
                itemStates.put(5, enable);
                if (clickListener != null && !more) {
                    View clickView = view != null ? view : readGiftImage;
                    clickListener.onClick(clickView, 5, enable);
                }
                break;
            case 6:
                itemStates.put(6, enable);
                if (clickListener != null && !more) {
                    View clickView = view != null ? view : airDropImage;
                    clickListener.onClick(clickView, 6, enable);
                }
                break;
            case 7:
                itemStates.put(7, enable);
                if (clickListener != null && !more) {
                    View clickView = view != null ? view : truthImage;
                    clickListener.onClick(clickView, 7, enable);
                }
                break;
            case 8:
                itemStates.put(8, enable);
                if (clickListener != null && !more) {
                    View clickView = view != null ? view : audioImage;
                    clickListener.onClick(clickView, 8, enable);
                }
                break;
        }
    }

    // 触发点击类似选择效果
    public void clickItem(boolean enable, int type) {
        // Passes no view, so dispatchItemClick uses the icon for the type, and notifies the
        // listener when one is set.
        dispatchItemClick(null, enable, type, false);
    }

    // 触发点击, 类似选择效果, isLongClick 为 true 时只更新状态, 不回调监听
    public void clickItemSilently(boolean enable, int type, boolean isLongClick) {
        // isLongClick is passed through as the silent flag: true stores the state without calling
        // the listener.
        dispatchItemClick(null, enable, type, isLongClick);
    }

    /**
     * 显示小气泡
     *
     * @param text 气泡文字
     * @param url  弹窗显示图标
     */
    public void showBubble(CharSequence text, String url) {
        freeBubbleText.setText(text);
        // With no url the image is GONE, so the bubble shrinks to the text alone.
        if (StringUtils2.isNotEmpty(url)){
            freeBubbleImage.setVisibility(VISIBLE);
            ImageLoaderManager.getInstance().displayWithPlaceholder(freeBubbleImage.getContext(), url, freeBubbleImage, -1);
        } else {
            freeBubbleImage.setVisibility(GONE);
        }
        // Kept INVISIBLE rather than GONE so it is still measured in the coming layout pass and
        // getMeasuredWidth is valid when the posted task runs.
        bubbleLayout.setVisibility(INVISIBLE);
        bubbleLayout.setLayerType(LAYER_TYPE_SOFTWARE, null);
        // view树未完全绘制完毕 调用下面方法获取宽度会得0
        bubbleLayout.post(() -> {
            // If the call frame is not visible when the task runs, the bubble stays INVISIBLE and
            // no animation starts; hideBubble still clears it.
            if (callFrame.getVisibility() == VISIBLE) {
                int callLayoutLeft = callFrame.getLeft();
                int callLayoutRight = callFrame.getRight();
                // 气泡水平居中于通话按钮
                ConstraintLayout.LayoutParams layoutParams = (LayoutParams) bubbleLayout
                        .getLayoutParams();
                // Puts the bubble's center on the call frame's center: with left 200, right 300
                // and bubble width 80 the margin is 200 + 50 - 40 = 210.
                int margin = callLayoutLeft + (callLayoutRight - callLayoutLeft) / 2 - bubbleLayout.getMeasuredWidth() / 2;
                layoutParams.setMarginStart(margin);
                bubbleLayout.setLayoutParams(layoutParams);
                bubbleLayout.setVisibility(VISIBLE);
                startBubbleAnimation();
            }
        });
    }

    public final void updateCallIcon() {
        if (callImage != null) {
            String mUserId = AppConfig.getInstance().getLoginUserId();
            // The flag is stored per logged-in user by appending the user id to the key; "1"
            // selects the video call icon, and anything else, including the "0" passed as second
            // argument, selects the voice call icon.
            String videoCallIconE = PreferenceManager2.getInstance().getString("chat_KEY_CHAT_VIDEO_ICON_SHOW" + mUserId,"0");
            if ("1".equals(videoCallIconE)) {
                callImage.setImageResource(R.drawable.chat_selector_video_call_samll);
            } else {
                callImage.setImageResource(R.drawable.chat_selector_call_samll);
            }
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * 弹窗Y轴动画
     */
    public final void startBubbleAnimation() {
        if (bubbleLayout.getAnimation() == null) {
            // Moves from 0 to 0.15 of the bubble's own height downward and back, 1300 ms each way,
            // repeating until cleared. The null check keeps a second call from restarting it
            // mid-cycle, and hideBubble clears it so the next showBubble starts a fresh one.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.15f);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setDuration(1300);
            animation.setRepeatMode(Animation.REVERSE);
            bubbleLayout.startAnimation(animation);
        }
    }

    public void setGiftBadge(String url, int type, boolean isShowBadge) {
        int[] imagePos = new int[2];
        // Type 0 manages the single gift badge: a show request moves the existing badge or creates
        // it, and a hide request removes it and nulls the field.
        if (type == 0) { // 只添加一个角标
            if (isShowBadge) {
                giftImage.getLocationInWindow(imagePos);
                if (giftBadge != null) {
                    // A window x of 0 is taken as the gift icon not being laid out yet, and
                    // nothing is changed.
                    if (imagePos[0] == 0) {
                        return;
                    }
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) giftBadge.getLayoutParams();
                    // The badge starts 5 px right of the gift icon's window x and 3 px from the
                    // top; the window x is used directly as a margin inside iconListLayout.
                    layoutParams.setMargins(imagePos[0] + 5, 3, 0, 0);
                    giftBadge.setLayoutParams(layoutParams);
                } else {
                    if (imagePos[0] == 0) {
                        return;
                    }
                    ImageView imageView = new ImageView(context);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconWidth,iconHeight);
                    layoutParams.setMargins(imagePos[0] + 5, 3, 0, 0);

                    imageView.setLayoutParams(layoutParams);
                    imageView.setAdjustViewBounds(true);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null) {
                                // Compares against giftBadge, which is assigned right after
                                // addView, so a tap on the current badge is routed as a gift-icon
                                // toggle.
                                if (v == giftBadge) {
                                    boolean enable = !itemStates.get(0, false);
                                    dispatchItemClick(giftImage, enable, 0, false);
                                }
                            }
                        }
                    });
                    ImageLoaderManager.getInstance().displayWithPlaceholder(context, url, imageView, 0);
                    iconListLayout.addView(imageView);
                    giftBadge = imageView;
                }
            } else {
                iconListLayout.removeView(giftBadge);
                giftBadge = null;
            }
            return;
        }
        if (imagePos[0] == 0) {
            return;
        }
        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconWidth,iconHeight);
        layoutParams.setMargins(imagePos[0] + 5, 3, 0, 0);

        imageView.setLayoutParams(layoutParams);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    if (v == giftBadge) {
                        boolean enable = !itemStates.get(0, false);
                        dispatchItemClick(giftImage, enable, 0, false);
                    }
                }
            }
        });
        ImageLoaderManager.getInstance().displayWithPlaceholder(context, url, imageView, 0);
        iconListLayout.addView(imageView);

    }

    /**
     * 设置底部图标的小红点显示或隐藏
     *
     * @param menuType
     * @param visible
     */
    public void setBadgeVisible(int menuType, boolean visible) {
        // An empty url makes setBadgeWithIcon draw a plain red dot rather than an icon.
        setBadgeWithIcon(menuType, visible, "");
    }

    /**
     * 设置小红点，url 不为空时显示图标
     *
     * @param menuType 图标类型
     */
    public void setBadgeWithIcon(int menuType, boolean show, String url) {
        int badgeWidth = 0;
        int[] tipPos = new int[2];
        // Each case either removes the badge and returns, lets layoutBadge move an existing badge
        // and return, or breaks out to create a new one. Types 0, 7 and 8 have no case, leave
        // tipPos at 0 and so return at the zero check below without adding anything.
        switch (menuType) {
            case 1:
                if (show) {
                    callImage.getLocationInWindow(tipPos);
                    badgeWidth = callImage.getWidth();
                    if (layoutBadge(callBadge, tipPos, badgeWidth)) {
                        // 已有红点且传入图标地址时，改为显示图标
                        if (callBadge != null && !"icon".equals(callBadge.getTag()) && !StringUtil.stringEmpty(url)) {
                            callBadge.setAdjustViewBounds(true);
                            callBadge.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            // Switching an existing dot to an icon swaps its size and margins for
                            // the icon ones and tags it, so later layoutBadge calls use the icon
                            // offsets; a badge already tagged as an icon keeps its image even when
                            // a new url is passed.
                            callBadge.setLayoutParams(createIconLayoutParams(tipPos[0]));
                            callBadge.setTag("icon");
                            ImageLoaderManager.getInstance().display(context, url, callBadge);
                        }
                        return;
                    }
                } else {
                    iconListLayout.removeView(callBadge);
                    callBadge = null;
                    return;
                }
                break;
            case 2:
                if (show) {
                    galleryImage.getLocationInWindow(tipPos);
                    badgeWidth = galleryImage.getWidth();
                    if (layoutBadge(galleryBadge, tipPos, badgeWidth)) return;
                } else {
                    iconListLayout.removeView(galleryBadge);
                    galleryBadge = null;
                    return;
                }
                break;
            case 3:
                if (show) {
                    emojiImage.getLocationInWindow(tipPos);
                    badgeWidth = emojiImage.getWidth();
                    if (layoutBadge(emojiBadge, tipPos, badgeWidth)) return;
                } else {
                    iconListLayout.removeView(emojiBadge);
                    emojiBadge = null;
                    return;
                }
                break;
            case 4:
                if (show) {
                    moreImage.getLocationInWindow(tipPos);
                    badgeWidth = moreImage.getWidth();
                    if (layoutBadge(moreBadge, tipPos, badgeWidth)) return;
                } else {
                    iconListLayout.removeView(moreBadge);
                    moreBadge = null;
                    return;
                }
                break;
            case 5:
                // A show request while the red packet frame is hidden removes the badge instead,
                // so no badge is left over an empty slot; case 6 does the same for airdrop.
                if (show && readGiftFrame.getVisibility() == View.VISIBLE) {
                    readGiftImage.getLocationInWindow(tipPos);
                    badgeWidth = readGiftImage.getWidth();
                    if (layoutBadge(readGiftBadge, tipPos, badgeWidth)) return;
                } else {
                    iconListLayout.removeView(readGiftBadge);
                    readGiftBadge = null;
                    return;
                }
                break;
            case 6:
                if (show && airDropFrame.getVisibility() == View.VISIBLE) {
                    airDropImage.getLocationInWindow(tipPos);

                    badgeWidth = airDropImage.getWidth();
                    if (layoutBadge(airDropBadge, tipPos, badgeWidth)) return;
                } else {
                    iconListLayout.removeView(airDropBadge);
                    airDropBadge = null;
                    return;
                }
                break;
        }
        // Zero means the icon has no window position yet; the badge is not created, and a later
        // call has to retry.
        if (tipPos[0] == 0) {
            return;
        }
        ImageView imageView = new ImageView(context);
        // url decides the badge kind: empty gives a pointSize red dot, otherwise an image in an
        // icon-sized view tagged "icon", which layoutBadge later checks.
        if (StringUtil.stringEmpty(url)) {
            //红点
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(pointSize, pointSize);
            // The dot sits just past the icon's right edge: an icon at window x 400 with width 60
            // gives a start margin of 460 and a 5 dp top margin.
            layoutParams.setMargins(tipPos[0] + badgeWidth, DensityUtils.dip2px(context, 5), 0, 0);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.drawable.ms_red_point);
        } else {
            // icon
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A minimum width keeps the icon badge from collapsing while its image is still
            // loading.
            imageView.setMinimumWidth(ChatConstants.ICON_BADGE_WIDTH);
            RelativeLayout.LayoutParams layoutParams = createIconLayoutParams(tipPos[0]);
            imageView.setLayoutParams(layoutParams);
            imageView.setTag("icon");
            ImageLoaderManager.getInstance().display(context, url, imageView);
        }
        // One listener serves all badge types: it finds which stored badge was tapped by identity
        // and toggles that function as if its icon had been tapped.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    if (v == emojiBadge) {
                        boolean enable = !itemStates.get(3, false);
                        dispatchItemClick(emojiImage, enable, 3, false);
                    } else if (v == callBadge) {
                        boolean enable = !itemStates.get(1, false);
                        dispatchItemClick(callImage, enable, 1, false);
                    } else if (v == galleryBadge) {
                        boolean enable = !itemStates.get(2, false);
                        dispatchItemClick(galleryImage, enable, 2, false);
                    } else if (v == moreBadge) {
                        boolean enable = !itemStates.get(4, false);
                        dispatchItemClick(moreImage, enable, 4, false);
                    } else if (v == readGiftBadge) {
                        boolean enable = !itemStates.get(5, false);
                        dispatchItemClick(readGiftImage, enable, 5, false);
                    } else if (v == airDropBadge) {
                        boolean enable = !itemStates.get(6, false);
                        dispatchItemClick(airDropImage, enable, 6, false);
                    }
                }
            }
        });
        iconListLayout.addView(imageView);
        // The field is set after adding, which the listener's identity checks and the next
        // layoutBadge call rely on.
        switch (menuType) {
            case 3:
                emojiBadge = imageView;
                break;
            case 1:
                callBadge = imageView;
                break;
            case 2:
                galleryBadge = imageView;
                break;
            case 4:
                moreBadge = imageView;
                break;
            case 5:
                readGiftBadge = imageView;
                break;
            case 6:
                airDropBadge = imageView;
                break;
        }
    }

    /**
     * Returns true when the caller should stop: no position array, or an existing badge, which is
     * moved unless its window x is 0. It returns false only when no badge exists, telling the
     * caller to create one.
     */
    public final boolean layoutBadge(ImageView badgeView, int[] tipPos, int badgeWidth) {
        if (tipPos == null) return true;
        if (badgeView != null) {
            if (tipPos[0] == 0) {
                return true;
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) badgeView.getLayoutParams();
            // icon 角标与红点的左偏移不同
            int span = "icon".equals(badgeView.getTag()) ? ChatConstants.ICON_BADGE_MARGIN : badgeWidth;
            // icon 角标顶部不留边距，红点顶部留 5dp
            int top = "icon".equals(badgeView.getTag()) ? 0 : DensityUtils.dip2px(context, 5);
            // For a dot over an icon at x 400 and width 60 the start margin is 460; an icon badge
            // adds ChatConstants.ICON_BADGE_MARGIN instead of the width.
            layoutParams.setMargins(tipPos[0] + span, top, 0, 0);
            badgeView.setLayoutParams(layoutParams);
            return true;
        }
        return false;
    }

    /**
     * Icon badges take the fixed ChatConstants size and sit ICON_BADGE_MARGIN right of x with no
     * top margin, matching what layoutBadge applies to views tagged "icon".
     */
    public final RelativeLayout.LayoutParams createIconLayoutParams(int x) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ChatConstants.ICON_BADGE_WIDTH, ChatConstants.ICON_BADGE_HEIGHT);
        layoutParams.setMargins(x + ChatConstants.ICON_BADGE_MARGIN, 0, 0, 0);
        return layoutParams;
    }

    public void hide() {
        // GONE, so the bar also gives up its space in the parent layout.
        this.setVisibility(GONE);
    }

    /**
     * 隐藏气泡
     */
    public void hideBubble() {
        // INVISIBLE is included because showBubble keeps the bubble invisible until its posted
        // task runs; clearing the animation lets startBubbleAnimation start a new one next time.
        if (bubbleLayout.getVisibility() == VISIBLE || bubbleLayout.getVisibility() == INVISIBLE) {
            bubbleLayout.setVisibility(GONE);
            bubbleLayout.clearAnimation();
        }
    }

    /**
     * 刷新下图标的显示
     */
    public void refreshIconVisibility(int type) {
        // The truth, voice chat and call icons belong to mode 0, so every case does nothing in
        // mode 1. Each case repeats the matching part of setModel's mode 0 branch for one icon,
        // and other types are ignored.
        switch (type) {
            case 8:
                if (model == 0 && audioFrame != null) {
                    String userId = AppConfig.getInstance().getLoginUserId();
                    String audioCallIconE = PreferenceManager2.getInstance().getString("chat_KEY_CHAT_AUDIO_ICON_SHOW" + userId, "0");
                    // Voice chat stays off unless its flag is "1", the opposite default from
                    // truth, which stays on unless its flag is "0".
                    if ("1".equals(audioCallIconE)) {
                        audioFrame.setVisibility(VISIBLE);
                        updateTruthIcon();
                    } else {
                        audioFrame.setVisibility(GONE);
                        if (audioCallView != null) {
                            audioCallView.setVisibility(GONE);
                        }
                    }
                }
                break;
            case 7:
                if (model == 0 && truthFrame != null) {
                    // 真心话0不显示1显示
                    String userId = AppConfig.getInstance().getLoginUserId();
                    String truthIconE = PreferenceManager2.getInstance().getString("chat_KEY_CHAT_TRUTH_ICON_SHOW" + userId, "1");
                    if ("0".equals(truthIconE)) {
                        truthFrame.setVisibility(GONE);
                    } else {
                        truthFrame.setVisibility(VISIBLE);
                    }
                }
                break;
            case 1:
                if (model == 0) {
                    updateCallIcon();
                }
                break;
        }
    }

    /**
     * audioCallView follows the truth flag, not the voice flag: it shows unless that flag is "0".
     * Within this view it is called only right after audioFrame is made visible.
     */
    public void updateTruthIcon() {
        String userId = AppConfig.getInstance().getLoginUserId();
        String truthIconE = PreferenceManager2.getInstance().getString("chat_KEY_CHAT_TRUTH_ICON_SHOW" + userId, "1");
        // 0不显示1显示
        if ("0".equals(truthIconE)) {
            if (audioCallView != null) {
                audioCallView.setVisibility(GONE);
            }
        } else {
            if (audioCallView != null) {
                audioCallView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Returns the danmaku check box, which setModel shows only in mode 1.
     */
    public CheckBox getCbTop() {
        return danmakuCheckBox;
    }

    public RelativeLayout getEditTextBox() {
        return editTextBox;
    }

    public View getImageCallView() {
        return callImage;
    }

    public View getImageGift() {
        return giftImage;
    }

    public int getModel() {
        return model;
    }

    /**
     * Replaces only the field; the inflated view already in the layout is not changed.
     */
    public void setEditTextBox(RelativeLayout editTextBox) {
        this.editTextBox = editTextBox;
    }

    public void setInterceptClick(boolean interceptClick) {
        this.interceptClick = interceptClick;
    }

    /**
     * Mode 0 shows the call, truth and voice chat icons and hides the danmaku box, red packet and
     * airdrop; mode 1 does the reverse. Any other value is stored but changes no view.
     */
    public void setModel(int model) {
        this.model = model;
        switch (model) {
            case 0:
                lineGuide.getLayoutParams().width = (int) context.getResources().getDimension(R.dimen.chat_bottom_guide_line_8);
                danmakuCheckBox.setVisibility(GONE);
                // quick_message_btn is looked up on each call rather than kept in a field.
                findViewById(R.id.quick_message_btn).setVisibility(View.VISIBLE);
                readGiftFrame.setVisibility(View.GONE);
                airDropFrame.setVisibility(View.GONE);
                callFrame.setVisibility(View.VISIBLE);
                callView.setVisibility(View.VISIBLE);
                giftRedPacketView.setVisibility(View.GONE);
                // Flags are per logged-in user: the user id is appended to each key.
                if ("0".equals(PreferenceManager2.getInstance().getString("chat_KEY_CHAT_TRUTH_ICON_SHOW" + AppConfig.getInstance().getLoginUserId(), "1"))) {
                    truthFrame.setVisibility(View.GONE);
                } else {
                    truthFrame.setVisibility(View.VISIBLE);
                }

                if ("1".equals(PreferenceManager2.getInstance().getString("chat_KEY_CHAT_AUDIO_ICON_SHOW" + AppConfig.getInstance().getLoginUserId(), "0"))) {
                    audioFrame.setVisibility(View.VISIBLE);
                    updateTruthIcon();
                } else {
                    audioFrame.setVisibility(View.GONE);
                    if (audioCallView != null) {
                        audioCallView.setVisibility(View.GONE);
                    }
                }

                updateCallIcon();
                break;
            case 1:
                lineGuide.getLayoutParams().width = (int) context.getResources().getDimension(R.dimen.chat_bottom_guide_line_1);
                danmakuCheckBox.setVisibility(VISIBLE);
                findViewById(R.id.quick_message_btn).setVisibility(View.GONE);
                readGiftFrame.setVisibility(View.VISIBLE);
                giftRedPacketView.setVisibility(View.VISIBLE);
                callFrame.setVisibility(View.GONE);
                callView.setVisibility(View.GONE);
                truthFrame.setVisibility(View.GONE);

                // 空投图标 0 不显示
                String typeAir = PreferenceManager2.getInstance().getString("chat_KEY_CHAT_BOTTOM_AIRDROP_ICON" + AppConfig.getInstance().getLoginUserId(), "1");
                if ("0".equals(typeAir)) {
                    airDropFrame.setVisibility(View.GONE);
                    airDropView.setVisibility(View.GONE);
                    refreshAirDropBadge();
                } else {
                    airDropFrame.setVisibility(View.VISIBLE);
                    refreshAirDropBadge();
                }

                // readGiftFrame was made visible above, so only a "0" flag changes it, and that
                // case also hides giftRedPacketView.
                String typeGift = PreferenceManager2.getInstance().getString("chat_KEY_CHAT_ROOM_REDBAG_ICON" + AppConfig.getInstance().getLoginUserId(), "1");
                if ("0".equals(typeGift)) {
                    readGiftFrame.setVisibility(View.GONE);
                    giftRedPacketView.setVisibility(View.GONE);
                } else {
                    readGiftFrame.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    public void setOnClickFuctionListener(OnClickFunctionListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * function carries the type code from dispatchItemClick, and isSelect the flag just stored in
     * itemStates.
     */
    public interface OnClickFunctionListener {

        /**
         * 图标点击事件
         *
         * @param view     点击的图标
         * @param function 点击的图标功能
         * @param isSelect 是否选中
         */
        void onClick(View view, int function, boolean isSelect);

    }

    /**
     * true adds the dot only when the stored flag is true (true is passed as the second argument)
     * and no view with id iv_red_dot is already in voiceOpenLayout, so repeated calls add at most
     * one. false only hides the dot, so a later true call finds it and returns without showing it
     * again.
     */
    public void setVoiceMoodDot(boolean isShow) {
        if (!isShow) {
            View redPointView = voiceOpenLayout.findViewById(R.id.iv_red_dot);
            if (redPointView != null) {
                redPointView.setVisibility(GONE);
            }
            return;
        }

        boolean isFirst = PreferenceManager2.getInstance().getBoolean("chat_KEY_CHAT_VOICE_MOOD_DOT", true);

        if (!isFirst) {
            return;
        }

        if (voiceOpenLayout.findViewById(R.id.iv_red_dot) != null) {
            return;
        }
        View redPointView = new View(context);
        // The id is what the hide branch and the duplicate check look up.
        redPointView.setId(R.id.iv_red_dot);
        redPointView.setBackgroundResource(R.drawable.ms_red_dot_icon);
        int circleViewW = ChatConstants.RED_DOT_SIZE;
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                circleViewW, circleViewW);
        // Constrained to the top-end corner of backButton inside voiceOpenLayout,
        // ChatConstants.RED_DOT_SIZE on each side.
        layoutParams.endToEnd = R.id.backButton;
        layoutParams.topToTop = R.id.backButton;
        voiceOpenLayout.addView(redPointView, layoutParams);
    }
}
