/*
 * Plays gift and bullet-comment animations over a video chat screen. Small stackable gifts enter
 * giftQueue through addGiftToQueue and play in four GiftFrameLayout slots, with repeat sends from
 * the same sender collected in comboGiftsByKey. Large animated gifts are taken from the head of
 * pendingAnimGifts by playQueueHead, which checks for local resource files, may download them, and
 * routes each gift by anim_type to one dedicated layout. markGiftPlaying and finishAnimation set
 * and clear the shared animating flag and currentGiftLayout, and each registered end callback
 * calls playNextGift to move the queue on. Bullet comments go through danmakuQueue into the
 * danmaku container, apart from the gift paths.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.makx.liv.R;
import com.obdario.airdrop.view.AirDropGiftFrameLayout;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.activity.VideoChatActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.utils.kt.ThreadScheduler;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.LiveAnimBean;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.view.AirplaneGiftFrameLayout;
import com.obdario.live.view.BaseGiftFramelayout;
import com.obdario.live.view.BikeGiftFrameLayout;
import com.obdario.live.view.CarGiftFrameLayout;
import com.obdario.live.view.CastleGiftFrameLayout;
import com.obdario.live.view.CommonGiftFrameLayout;
import com.obdario.live.view.DanmakuFrameLayout;
import com.obdario.live.view.FenghuangGiftFrameLayout;
import com.obdario.live.view.FireBalloonGiftFrameLayout;
import com.obdario.live.view.FireBalloonSvgaGiftFrameLayout;
import com.obdario.live.view.FireCrackerGiftFrameLayout;
import com.obdario.live.view.Fireworks2017GiftFrameLayout;
import com.obdario.live.view.GiftFrameLayout;
import com.obdario.live.view.GuardGiftFrameLayout;
import com.obdario.live.view.LibgdxGiftFragment;
import com.obdario.live.view.LuckyCameraGiftFrameLayout;
import com.obdario.live.view.MeteorGiftFrameLayout;
import com.obdario.live.view.RocketGiftFrameLayout;
import com.obdario.live.view.ShipGiftFrameLayout;
import com.obdario.live.view.SvgaGiftFrameLayout;
import com.obdario.user.model.UserInfo;
import com.misadex.AppUtils;
import com.misadex.GiftAnimDownloadTask;
import com.misadex.AppLog;
import com.misadex.WaitDialog;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.CheckListener;
import com.misadex.EventBus2;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.TimeCounter;
import com.misadex.GiftIds;
import com.misadex.ActivityTracker;
import com.misadex.ApiError;
import com.misadex.ResultCallback7;
import com.misadex.FileCacheManager;
import com.misadex.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc   : 视频聊天礼物动画播放组件
 * </pre>
 */
public class VideoChatGiftAnimView extends FrameLayout implements View.OnClickListener {

    public Context                                   context;
    /**
     * Repeat sends waiting behind the last queued gift, keyed by gift id joined directly to sender
     * id (id "7" from sender "42" gives "742"). playQueuedGift merges a key's list into the slot
     * that plays the matching giftQueue entry and then removes the key.
     */
    public Map<String, List<LiveGift>>               comboGiftsByKey = new HashMap<>();
    public UserInfo                                  userInfo;
    public RelativeLayout                            giftRelativeLayout;
    public GiftFrameLayout                           giftLayout1;
    public GiftFrameLayout                           giftLayout2;
    public GiftFrameLayout                           giftLayout3;
    public GiftFrameLayout                           giftLayout4;
    public FrameLayout                               animationPlayerLayout;
    public FrameLayout                               danmakuLayout;
    /**
     * Entries are stackable gifts waiting for one of the four slots. playQueuedGift always takes
     * index 0, so the list is handled first in, first out.
     */
    public List<LiveGift>                            giftQueue       = new ArrayList<>();//送礼物队列
    /**
     * Large animated gifts. Every dispatch method reads index 0, and playQueueHead removes that
     * entry only after dispatching it.
     */
    public List<LiveGift>                            pendingAnimGifts = new ArrayList<>();//需要动画播放的礼物
    public List<ChatMessage>                         danmakuQueue    = new ArrayList<>();//弹幕队列
    public TimeCounter                               giftTimer;
    public MeteorGiftFrameLayout                     meteorGiftLayout;
    public FireBalloonGiftFrameLayout                fireBalloonGiftLayout;
    public FireBalloonSvgaGiftFrameLayout            fireBalloonSvgaGiftLayout;
    public LuckyCameraGiftFrameLayout                luckyCameraGiftLayout;
    public AirDropGiftFrameLayout                    airDropGiftLayout;
    public SvgaGiftFrameLayout                       svgaGiftLayout;
    public BikeGiftFrameLayout                       bikeGiftLayout;
    public Fireworks2017GiftFrameLayout              fireworksGiftLayout;
    public FireCrackerGiftFrameLayout                fireCrackerGiftLayout;
    public FenghuangGiftFrameLayout                  fenghuangGiftLayout;
    public AirplaneGiftFrameLayout                   airplaneGiftLayout;
    public ShipGiftFrameLayout                       shipGiftLayout;
    public CastleGiftFrameLayout                     castleGiftLayout;
    public CarGiftFrameLayout                        carGiftLayout;
    public RocketGiftFrameLayout                     rocketGiftLayout;
    public CommonGiftFrameLayout                     commonGiftLayout;
    public GuardGiftFrameLayout                      guardGiftLayout;
    public FragmentManager                           fragmentManager;
    /**
     * True while a large animation or sticker timer runs. While it is true, playQueueHead takes
     * the merge branch and starts nothing new.
     */
    public boolean                                   animating       = false;//礼物队列动画播放状态
    /**
     * Starts true, so addGiftToQueue only queues gifts until the host calls
     * setmIsActivityPaused(false).
     */
    public boolean                                   activityPaused   = true;//宿主界面状态
    public LibgdxGiftFragment                        libgdxGiftFragment;
    public  CheckListener                             danmakuCallback;
    /**
     * Sticker duration in seconds. It is read from preferences on first use and reused after that,
     * but only when the stored value is positive.
     */
    public int                                       stickerFollowTime = 0;
    /**
     * Set to the head of pendingAnimGifts on each playQueueHead pass that finds a gift with an id,
     * even if that gift is only merged or left waiting.
     */
    public LiveGift                                  curLiveGift;
    public boolean                                   blindBoxMode    = false;//宿主是否开启盲盒模式
    /**
     * True from the start of downloadGiftResource until either callback runs. The delayed progress
     * dialog checks it before showing.
     */
    public boolean                                   downloadingGift  = false;
    /**
     * Created only by the delayed check in downloadGiftResource. Both download callbacks dismiss
     * it and set it back to null so a later download can create a new one.
     */
    public WaitDialog                  loadingDialog;
    /**
     * Set by markGiftPlaying and cleared by finishAnimation. playQueueHead compares the next gift
     * against this layout's model to merge repeat sends into the running animation.
     */
    public BaseGiftFramelayout                       currentGiftLayout;//当前正在播放动画的礼物容器

    public VideoChatGiftAnimView(@NonNull Context context, boolean blindBoxMode) {
        this(context, null);
        // Assigned after the delegated constructor returns, so initViews has already run with
        // blindBoxMode still false. initViews does not read this field.
        this.blindBoxMode = blindBoxMode;
    }

    public VideoChatGiftAnimView(@NonNull Context context) {
        this(context, null);
    }

    public VideoChatGiftAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoChatGiftAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }


    @Override
    public void onClick(View v) {

    }

    public final void initViews() {
        // Inflating with this view as root attaches the layout's children here.
        // fireBalloonGiftLayout is not looked up: dispatchFireBalloonGift creates it on first use.
        View parentView = View.inflate(context, R.layout.video_chat_gift_anim_view, this);
        giftRelativeLayout = (RelativeLayout) parentView.findViewById(R.id.rel_giftframelayout);
        animationPlayerLayout = (FrameLayout) parentView.findViewById(R.id.giftAnimationPlayerLayout);
        giftLayout1 =  (GiftFrameLayout)parentView.findViewById(R.id.live_gift_layout1);
        giftLayout2 =  (GiftFrameLayout)parentView.findViewById(R.id.live_gift_layout2);
        giftLayout3 =  (GiftFrameLayout)parentView.findViewById(R.id.live_gift_layout3);
        giftLayout4 =  (GiftFrameLayout)parentView.findViewById(R.id.live_gift_layout4);
        meteorGiftLayout = parentView.findViewById(R.id.live_meteor_gift);
        fireBalloonSvgaGiftLayout = parentView.findViewById(R.id.fireBalloonSvga);
        luckyCameraGiftLayout = parentView.findViewById(R.id.luckyCamera);
        airDropGiftLayout = parentView.findViewById(R.id.airDropGiftFrameLayout);
        svgaGiftLayout = parentView.findViewById(R.id.svgaGiftFrameLayout);
        bikeGiftLayout = parentView.findViewById(R.id.live_bike_gift);
        fireworksGiftLayout = parentView.findViewById(R.id.live_fireworks_2017_gift);
        fireCrackerGiftLayout = parentView.findViewById(R.id.live_fireCracker_gift);
        fenghuangGiftLayout = parentView.findViewById(R.id.live_fenghuang_gift);
        airplaneGiftLayout = parentView.findViewById(R.id.live_airplane_gift);
        shipGiftLayout = parentView.findViewById(R.id.live_ship_gift);
        castleGiftLayout = parentView.findViewById(R.id.live_castle_gift);
        carGiftLayout = parentView.findViewById(R.id.live_car_gift);
        rocketGiftLayout = parentView.findViewById(R.id.live_rocket_gift);
        commonGiftLayout = parentView.findViewById(R.id.live_common_gift);
        guardGiftLayout = parentView.findViewById(R.id.live_guard_gift);
        danmakuLayout = parentView.findViewById(R.id.live_danmaku_layout1);//弹幕布局
    }

    /***********************************************************动画结束事件处理************************************************************************/
    /**
     * 动画播放结束处理（需要时延时发送聊天事件）
     */
    public final void sendChatEndEvent() {
        // Cleared first, before the logged-in check, so the shared start flag is reset even when
        // no event is sent.
        ActivityTracker.isStarted = false;
        if (ApplicationBase.isLoggedIn) {
            if (ApplicationBase.xgthmlAnimEntity != null) {
                // The lambda reads xgthmlAnimEntity again when it runs two seconds later, so it
                // sends whatever value is present then. It clears both static fields after
                // sending, so the event goes out only once.
                ThreadScheduler.postToMainDelayed(() -> {
                    EventBus2.getInstance().sendEvent(new EventMessage<>("im_EVENT_CODE_CHAT_015", ApplicationBase.xgthmlAnimEntity));
                    ApplicationBase.isLoggedIn = false;
                    ApplicationBase.xgthmlAnimEntity = null;
                }, 2 * 1000);
            }
        }
    }
    /***********************************************************初始化及配置************************************************************************/
    /**
     * 设置资源（弹幕、fragment）回调监听
     *
     * @param callback
     */
    public void setCallback(CheckListener callback) {
        // The fragment gets this listener only if setmFragmentManager has already found it.
        // setmFragmentManager does not forward the callback, so call it before this method.
        this.danmakuCallback = callback;
        if (libgdxGiftFragment != null) {
            libgdxGiftFragment.setGiftCallback(danmakuCallback);
        }
    }

    /**
     * 设置弹幕动画播放的位置
     *
     * @param topMargin
     */
    public void setDanmakuTopMargin(int topMargin) {
        // The cast needs danmakuLayout to sit in a RelativeLayout. Example: if dpToPx returns 110
        // for 55dp, a topMargin of 300 becomes 190 px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) danmakuLayout.getLayoutParams();
        layoutParams.topMargin = topMargin - DeviceUtils2.dpToPx(context, 55.0F);
        danmakuLayout.setLayoutParams(layoutParams);
    }

    /**
     * 设置当前fragment容器
     *
     * @param fragmentManager
     */
    public void setmFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        // Finds the fragment declared in the host's layout. If none is found, libgdxGiftFragment
        // stays null and dispatchLibgdxGift never plays anim_type 13 gifts.
        libgdxGiftFragment = (LibgdxGiftFragment) fragmentManager.findFragmentById(R.id.live_libgdx_gift);
        if (libgdxGiftFragment != null) {
            libgdxGiftFragment.setFragmentManager(this.fragmentManager);
        }
    }

    /**
     * 设置宿主界面状态
     *
     * @param activityPaused
     */
    public void setmIsActivityPaused(boolean activityPaused) {
        this.activityPaused = activityPaused;
    }

    /**
     * 设置用户信息
     *
     * @param userInfo
     */
    public void setmUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * 释放所有礼物动画容器资源
     */
    public void releaseGiftLayouts() {
        // Covers the layouts found in initViews plus the fragment's layout. Each is hidden through
        // hideRoot rather than removed, so later gifts can reuse it.
        meteorGiftLayout.hideRoot();
        bikeGiftLayout.hideRoot();
        luckyCameraGiftLayout.hideRoot();
        fireBalloonSvgaGiftLayout.hideRoot();
        airDropGiftLayout.hideRoot();
        svgaGiftLayout.hideRoot();
        fireworksGiftLayout.hideRoot();
        fireCrackerGiftLayout.hideRoot();
        fenghuangGiftLayout.hideRoot();
        airplaneGiftLayout.hideRoot();
        shipGiftLayout.hideRoot();
        castleGiftLayout.hideRoot();
        carGiftLayout.hideRoot();
        rocketGiftLayout.hideRoot();
        commonGiftLayout.hideRoot();
        guardGiftLayout.hideRoot();
        if (libgdxGiftFragment != null) {
            libgdxGiftFragment.getGiftFrameLayout().hideRoot();
        }
    }

    /**
     * 释放资源（timer、动画）
     */
    public void releaseResources() {
        if (giftTimer != null) {
            // Cancelling the sticker timer also stops its onFinish from running, so a pending
            // sticker will not call playNextGift after release.
            giftTimer.cancel();
            giftTimer = null;
        }
        if (meteorGiftLayout != null) {
            meteorGiftLayout.stopMeteor();
        }
        if (bikeGiftLayout != null) {
            bikeGiftLayout.stopAnimation();
        }
        // The queues are cleared after the animations stop, so no pending entry is left behind for
        // a later playback pass.
        clearQueues();
    }

    //清除所有队列
    public final void clearQueues() {
        // The null checks cover the public list fields being replaced from outside. The
        // initializers above never leave them null.
        if (giftQueue != null) {
            giftQueue.clear();
        }
        if (danmakuQueue != null) {
            danmakuQueue.clear();
        }
        if (pendingAnimGifts != null) {
            pendingAnimGifts.clear();
        }
    }
    /******************************************************收到弹幕并添加到弹幕队列********************************************************************/

    /**
     * 接收弹幕并添加到弹幕队列
     *
     * @param message
     */
    public void receiveBarrage(ChatMessage message) {
        AppLogs.e("Jordan", "chatMessage==" + message.toString() );
        // A message is queued only if it has a sender id, user extras, and a barrage value of
        // exactly "1". Any other message is dropped without logging.
        if (!StringUtils.isEmpty(message.getFromUserid())) {
            if (message.getUserExt() != null) {
                if (!StringUtils.isEmpty(message.getUserExt().barrage) && "1".equals(message.getUserExt().barrage)) {
                    // propertys is set to an empty list so the bullet-comment view receives a
                    // list, never null.
                    if (message.getUserExt().propertys == null) {
                        message.getUserExt().propertys = new ArrayList<>();
                    }
                    AppLogs.e("Jordan", "chatMessage2==" + message.toString() );
                    danmakuQueue.add(message);
                    // Dispatched right away. Whether the message shows now or waits depends on the
                    // state of the container.
                    dispatchDanmaku();
                }
            }
        }
    }

    /********************************************************添加并处理弹幕动画*********************************************************************/

    /**
     * 弹幕动画播放触发
     */
    public final void dispatchDanmaku() {
        if (danmakuQueue.size() > 0) {
            //获取消息
            ChatMessage chatMessage = danmakuQueue.get(0);
            // With no child yet, the first message plays at once in a new DanmakuFrameLayout and
            // leaves the queue.
            if (danmakuLayout.getChildCount() <= 0) {//弹幕布局中没有添加子view
                DanmakuFrameLayout danmakuFrameLayout = new DanmakuFrameLayout(context);
                danmakuFrameLayout.setCallback(danmakuCallback);
                danmakuFrameLayout.setTag(1);
                danmakuLayout.addView(danmakuFrameLayout);//添加子view
                playDanmaku(danmakuFrameLayout, chatMessage);//播放弹幕动画
                danmakuQueue.remove(0);
            } else if (danmakuLayout.getChildCount() > 0) {//弹幕布局中已有子view
                DanmakuFrameLayout frameLayout = (DanmakuFrameLayout) danmakuLayout.getChildAt(danmakuLayout.getChildCount() - 1);
                // If children exist, a new item is added only when the newest child reports it can
                // accept one. The flag is cleared first so this child allows only one follower.
                // Otherwise the message stays queued until a later dispatch call.
                if (frameLayout.isCanAddDanmakuItem()) {
                    frameLayout.setCanAddDanmakuItem(false);
                    addDanmakuItem();//最后一条弹幕允许时添加下一条
                }
            }
        }
    }

    /**
     * Shares the creation steps of the empty-container branch of dispatchDanmaku. On an empty
     * queue it does nothing.
     */
    public final void addDanmakuItem() {//弹幕动画添加子view操作
        if (danmakuQueue.size() > 0) {
            ChatMessage chatMessage = danmakuQueue.get(0);
            DanmakuFrameLayout danmakuFrameLayout = new DanmakuFrameLayout(context);
            danmakuFrameLayout.setCallback(danmakuCallback);
            danmakuFrameLayout.setTag(1);
            danmakuLayout.addView(danmakuFrameLayout);
            // playDanmaku runs before the message is removed from the queue, so the message it
            // uses is still index 0.
            playDanmaku(danmakuFrameLayout, chatMessage);
            danmakuQueue.remove(0);
        }
    }

    /**
     * 播放弹幕动画
     *
     * @param danmakuFrameLayout
     * @param chatMessage
     */
    public final void playDanmaku(DanmakuFrameLayout danmakuFrameLayout, ChatMessage chatMessage) {
        danmakuFrameLayout.setModel(chatMessage);
        AnimatorSet manimatorSet = danmakuFrameLayout.startDanmakuAnimation();
        manimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The finished item is assumed to be the oldest child, so the view at index 0 is
                // removed. This holds when items finish in the order they were added.
                if (danmakuLayout.getChildCount() > 0) {
                    danmakuLayout.removeViewAt(0);
                }
            }
        });
    }

    /****************************************************************添加并处理礼物动画播放***********************************************************/
    /**
     * 外部传入礼物动画
     *
     * @param giftObj
     */
    public void addGiftToQueue(LiveGift giftObj) {
        // Gifts whose version string compares at or above "3.7.2" must also match the slot's
        // giftCount before they stack. Older or unversioned gifts (compare value -1) stack on any
        // slot holding the same key.
        int versionCompare;
        if (!StringUtils.isEmpty(giftObj.getVersion())) {
            versionCompare = DeviceUtils2.compareVersion(giftObj.getVersion(), "3.7.2");
        } else {
            versionCompare = -1;
        }
        AppLog.logDetail("VideoChatGiftAnimView", "送礼物", "addGiftToList versionCompare:" + versionCompare);
        if (versionCompare >= 0) {
            String key = giftObj.getId() + giftObj.getGiftSenderId();
            // Slots are tried 1 to 4, and || stops at the first slot that accepts the gift.
            // Integer.parseInt needs giftNum to be an integer string, and it throws
            // NumberFormatException otherwise. The empty branch below means the gift was stacked.
            if ((giftLayout1.getGift() != null && key.equals(giftLayout1.getGift().getId() + giftLayout1.getGift().getGiftSenderId()) && giftLayout1.giftCount == Integer.parseInt(giftObj.getGiftNum())
                    && tryStackGift(giftLayout1, giftObj)) ||
                    (giftLayout2.getGift() != null && key.equals(giftLayout2.getGift().getId() + giftLayout2.getGift().getGiftSenderId()) && giftLayout2.giftCount == Integer.parseInt(giftObj.getGiftNum())
                            && tryStackGift(giftLayout2, giftObj)) ||
                    (giftLayout3.getGift() != null && key.equals(giftLayout3.getGift().getId() + giftLayout3.getGift().getGiftSenderId()) && giftLayout3.giftCount == Integer.parseInt(giftObj.getGiftNum())
                            && tryStackGift(giftLayout3, giftObj)) ||
                    (giftLayout4.getGift() != null && key.equals(giftLayout4.getGift().getId() + giftLayout4.getGift().getGiftSenderId()) && giftLayout4.giftCount == Integer.parseInt(giftObj.getGiftNum())
                            && tryStackGift(giftLayout4, giftObj))) {

            } else {
                if (giftQueue.size() > 0) {
                    // Only the last queued entry is compared. For gifts A, B, A the second A is
                    // queued again, while A, A puts the second A in comboGiftsByKey under the
                    // first.
                    if (key.equals(giftQueue.get(giftQueue.size() - 1).getId() + giftQueue.get(giftQueue.size() - 1).getGiftSenderId())) {
                        if (comboGiftsByKey.containsKey(key)) {
                            ArrayList<LiveGift> tempList = (ArrayList<LiveGift>) comboGiftsByKey.get(key);
                            tempList.add(giftObj);
                        } else {
                            ArrayList<LiveGift> itemList = new ArrayList();
                            itemList.add(giftObj);
                            comboGiftsByKey.put(key, itemList);
                        }
                    } else {
                        giftQueue.add(giftObj);
                    }
                } else {
                    giftQueue.add(giftObj);
                }
            }
        } else {
            String key = giftObj.getId() + giftObj.getGiftSenderId();
            // Here the first slot whose gift key matches receives the gift. The return value of
            // tryStackGift is not used, so a gift that tryStackGift rejects is neither stacked nor
            // queued.
            if (giftLayout1.getGift() != null && key.equals(giftLayout1.getGift().getId() + giftLayout1.getGift().getGiftSenderId())) {
                tryStackGift(giftLayout1, giftObj);
            } else if (giftLayout2.getGift() != null && key.equals(giftLayout2.getGift().getId() + giftLayout2.getGift().getGiftSenderId())) {
                tryStackGift(giftLayout2, giftObj);
            } else if (giftLayout3.getGift() != null && key.equals(giftLayout3.getGift().getId() + giftLayout3.getGift().getGiftSenderId())) {
                tryStackGift(giftLayout3, giftObj);
            } else if (giftLayout4.getGift() != null && key.equals(giftLayout4.getGift().getId() + giftLayout4.getGift().getGiftSenderId())) {
                tryStackGift(giftLayout4, giftObj);
            } else {
                if (giftQueue.size() > 0) {
                    if (key.equals(giftQueue.get(giftQueue.size() - 1).getId() + giftQueue.get(giftQueue.size() - 1).getGiftSenderId())) {
                        if (comboGiftsByKey.containsKey(key)) {
                            ArrayList<LiveGift> tempList = (ArrayList<LiveGift>) comboGiftsByKey.get(key);
                            tempList.add(giftObj);
                        } else {
                            ArrayList<LiveGift> itemList = new ArrayList();
                            itemList.add(giftObj);
                            comboGiftsByKey.put(key, itemList);
                        }
                    } else {
                        giftQueue.add(giftObj);
                    }
                } else {
                    giftQueue.add(giftObj);
                }
            }
        }
        // Gifts are always queued. Slots start playing only while the host is active, and the end
        // listener in playComboGift drains the rest later.
        if (!activityPaused) {
            startGiftAnimations();
        }
    }
    /**
     * 礼物叠加处理
     *
     * @param layout
     * @param giftObj
     */
    public final boolean tryStackGift(GiftFrameLayout layout, LiveGift giftObj) {
        AppLog.logDetail("VideoChatGiftAnimView", "送礼物", "handleGift");
        LiveGift equalOne = null;
        // The gift is compared with the last one stacked on the slot, or with the slot's own gift
        // if nothing is stacked.
        if (layout.getGiftSendModelList().size() > 0) {
            equalOne = layout.getGiftSendModelList().get(layout.getGiftSendModelList().size() - 1);
        } else {
            equalOne = layout.getGift();
        }
        // Accepts only a rising count and a giftNum of 9 or less. Example: last count "3", new
        // count "4", giftNum "1" is appended and returns true. A new count "3" or "2" returns
        // false. If either count is empty, it also returns false.
        if (!StringUtils.isEmpty(equalOne.getGiftCount()) && !StringUtils.isEmpty(giftObj.getGiftCount()) && Integer.parseInt(equalOne.getGiftCount()) < Integer.parseInt(giftObj.getGiftCount())) {
            if (!StringUtils.isEmpty(giftObj.getGiftNum()) && Integer.parseInt(giftObj.getGiftNum()) <= 9) {
                layout.getGiftSendModelList().add(giftObj);
                return true;
            }
        }
        return false;
    }

    /**
     * 开始礼物播放动画
     */
    public final void startGiftAnimations() {
        AppLog.logDetail("VideoChatGiftAnimView", "送礼物", "startGiftAnimation");
        // Each call consumes one queue head per free slot, so one pass can start up to four queued
        // gifts in slot order.
        playQueuedGift(giftLayout1);
        playQueuedGift(giftLayout2);
        playQueuedGift(giftLayout3);
        playQueuedGift(giftLayout4);
    }
    /**
     * 检查队列头部是否可以播放
     * @param layout
     */
    public final void playQueuedGift(GiftFrameLayout layout) {
        if (giftQueue.size() > 0) {
            LiveGift gift = giftQueue.get(0);
            if (!layout.isAnimating()) {
                String key = gift.getId() + gift.getGiftSenderId();
                // Repeat sends collected for this key are attached to the slot before it plays, so
                // they show as increments of the same animation.
                if (comboGiftsByKey.containsKey(key)) {
                    ArrayList<LiveGift> tempList = (ArrayList<LiveGift>) comboGiftsByKey.get(key);
                    layout.getGiftSendModelList().addAll(tempList);
                }
                playComboGift(layout, gift);
                // The head and its combo list are removed only when a slot takes them. If the slot
                // is busy, both stay for the next pass.
                giftQueue.remove(0);
                comboGiftsByKey.remove(key);
            }
        }
    }

    /*******************************************************底部播放叠加礼物操作***********************************************************************/

    /**
     * 播放叠加礼物
     *
     * @param layout
     * @param gift
     */
    public final void playComboGift(GiftFrameLayout layout, LiveGift gift) {
        layout.setModel(gift);
        // Count and number are parsed from strings, so both must hold integers.
        AnimatorSet mGiftAnimSet = layout.showGiftAnim(Integer.parseInt(gift.getGiftCount()), Integer.parseInt(gift.getGiftNum()));
        // With a null AnimatorSet no end listener is registered, so this slot keeps its gift and
        // does not call startGiftAnimations again.
        if (mGiftAnimSet != null) {//礼物动画播放完成之后
            mGiftAnimSet.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Clearing the slot's gift stops addGiftToQueue from stacking onto a finished
                    // slot. Restarting then pulls the next queued gift into this slot or any other
                    // free one.
                    layout.setmGift(null);//清数据
                    startGiftAnimations();//再次播放
                }
            });
        }
    }

    /********************************************************************各类型礼物动画处理及播放******************************************************/

    public LiveGift getCurLiveGift() {
        return curLiveGift;
    }
    /**
     * 播放下一个礼物
     */
    public void playNextGift() {
        // Passing true lets playQueueHead start a download for a gift whose files are missing.
        playQueueHead(true);
    }

    /**
     * 播放队列头部礼物
     * (1)判断礼物动画资源文件是否存在
     * (2)根据资源文件种类进行动画播放处理
     */
    public void playQueueHead(boolean needCheckDown) {
        // Does nothing on an empty queue or when the head has no id. In those cases the head stays
        // in place.
        if (pendingAnimGifts.size() > 0) {
            LiveGift gift = pendingAnimGifts.get(0);
            if (gift != null && !StringUtils.isEmpty(gift.getId())) {
                curLiveGift = gift;
                if (!animating) {
                    boolean needDown = false;
                    // anim_type 16 and 17 (lucky camera and air drop in dispatchGiftByType) skip
                    // all resource checks and are dispatched as they are.
                    if (!"16".equals(gift.getAnim_type()) && !"17".equals(gift.getAnim_type())) {
                        if (isBundledGift(gift.getId())) {//捆绑包礼物
                            // When the switch is off, bundled gifts keep their given anim_type and
                            // their files are not checked.
                            if (GiftIds.isGiftSrcSwitchOn()) {
                                //打开了礼物资源本地化开关
                                if (GiftIds.isVipGift(gift.getId())) {
                                    //打开了礼物资源本地化开关,且为vip礼物
                                    gift.setAnim_type("15");
                                } else if (GiftIds.isWealthGift(gift.getId())) {
                                   //打开了礼物资源本地化开关,且为财富礼物
                                    gift.setAnim_type("13");
                                } else {
                                    // Switch on, neither vip nor wealth: the gift is played by the
                                    // SVGA layout, type 18.
                                    gift.setAnim_type("18");
                                }
                                // Files are expected in a folder named "anim_gift_" plus the gift
                                // id under giftSrcGiftsDir. A folder that is missing, unreadable
                                // or empty counts as absent.
                                File giftDir = new File(FileCacheManager.giftSrcGiftsDir + "anim_gift_" + gift.getId());
                                //判断礼物资源本地化文件目录下礼物资源文件是否存在
                                if (!giftDir.exists() || giftDir.listFiles() == null || giftDir.listFiles().length <= 0) {
                                    //礼物资源不存在，判断礼物接口返回是否需要下载
                                    if (needCheckDown && !"1".equals(gift.getAnim_type()) && "1".equals(ApplicationBase.getAfterBean().getGift_anim_download())) {
                                        // A download is requested only on the first check, and
                                        // only if the server flag is "1". With needCheckDown false
                                        // (after a successful download) or the flag off, the gift
                                        // is marked -1000 instead.
                                        needDown = true;
                                    } else {
                                        gift.setAnim_type("-1000");
                                    }
                                }
                            }
                        } else {
                            // Example: a non-bundled gift with anim_type "2" and no files, checked
                            // with needCheckDown true and the flag "1", is sent to
                            // downloadGiftResource instead of the car layout.
                            File giftDir = new File(FileCacheManager.giftSrcGiftsDir + "anim_gift_" + gift.getId());
                            //礼物本地资源文件不存在
                            if (!giftDir.exists() || giftDir.listFiles() == null || giftDir.listFiles().length <= 0) {
                                // A type "1" gift with no files is never downloaded. It is marked
                                // -1000 and falls to the common layout through the default branch
                                // of dispatchGiftByType.
                                if (needCheckDown && !"1".equals(gift.getAnim_type()) && "1".equals(ApplicationBase.getAfterBean().getGift_anim_download())) {
                                    needDown = true;
                                } else {
                                    gift.setAnim_type("-1000");
                                }
                            }
                        }
                    }
                    // A gift whose type is still -1000 here, for example one that failed to
                    // download earlier and is not bundled, goes to dispatchGiftByType and its
                    // default common-layout branch instead of starting another download.
                    if (needDown && !"-1000".equals(gift.getAnim_type())) {
                        downloadGiftResource(gift, gift.getId());
                    } else {
                        dispatchGiftByType(gift.getAnim_type());
                    }
                    // Removal comes after dispatch because every dispatch method reads
                    // pendingAnimGifts.get(0). A gift sent for download leaves the queue here, and
                    // the download callbacks add it back at the end.
                    pendingAnimGifts.remove(0);
                    // Stickers are drawn by the host, not a layout here, so the next gift is
                    // checked at once. If startStickerTimer set animating, that check only tries
                    // to merge the gift. Real playback waits for the timer's onFinish.
                    if ("14".equals(gift.getAnim_type())) {
                        playNextGift();
                    }
                } else {//礼物播放中判断下一个礼物是否为与当前播放动画礼物相同
                    // While a gift animation plays, a head with the same gift id is given to the
                    // running layout and dropped from the queue, so repeats update that animation
                    // instead of playing again.
                    if (currentGiftLayout != null && currentGiftLayout.getmGift() != null && !StringUtils.isEmpty(currentGiftLayout.getmGift().getId()) && currentGiftLayout.getmGift().getId().equals(gift.getId())) {
                        currentGiftLayout.setModel(gift);
                        // Two blind-box gifts never queue behind each other in blind-box mode: the
                        // later one is discarded. Any other head stays until the current animation
                        // ends.
                        pendingAnimGifts.remove(0);
                    } else if (blindBoxMode && currentGiftLayout != null && currentGiftLayout.getmGift() != null && currentGiftLayout.getmGift().isFromBlindBox() && gift.isFromBlindBox()) {
                        //本地盲盒礼物，删除队列，需要保证本地盲盒礼物同时只能播放一个。
                        pendingAnimGifts.remove(0);
                    }
                }
            }
        }
    }

    /**
     * 不同类型礼物动画播放处理
     *
     * @param anim_type
     */
    public final void dispatchGiftByType(String anim_type) {
        // Types run from "1" to "18". Anything else, including the -1000 marker and null, plays in
        // the common layout.
        if ("1".equals(anim_type)) {
            dispatchCommonGift();
        } else if ("2".equals(anim_type)) {
            dispatchCarGift();
        } else if ("3".equals(anim_type)) {
            dispatchShipGift();
        } else if ("4".equals(anim_type)) {
            dispatchRocketGift();
        } else if ("5".equals(anim_type)) {
            dispatchCastleGift();
        } else if ("6".equals(anim_type)) {
            dispatchFireworksGift();
        } else if ("7".equals(anim_type)) {
            dispatchFireCrackerGift();
        } else if ("8".equals(anim_type)) {
            dispatchFenghuangGift();
        } else if ("9".equals(anim_type)) {
            dispatchAirplaneGift();
        } else if ("10".equals(anim_type)) {
            dispatchGuardGift();
        } else if ("11".equals(anim_type)) {
            dispatchMeteorGift();
        } else if ("12".equals(anim_type)) {
            dispatchBikeGift();
        } else if ("13".equals(anim_type)) {
            dispatchLibgdxGift();
        } else if ("14".equals(anim_type)) {
            dispatchStickerGift();
        } else if ("15".equals(anim_type)) {
            // The same gift switch that playQueueHead checks picks between the SVGA balloon and
            // the classic balloon.
            if (GiftIds.isGiftSrcSwitchOn()) {
                dispatchFireBalloonSvgaGift();
            } else {
                dispatchFireBalloonGift();
            }
        } else if ("16".equals(anim_type)) {
            dispatchLuckyCameraGift();
        } else if ("17".equals(anim_type)) {
            dispatchAirDropGift();
        } else if ("18".equals(anim_type)) {
            dispatchSvgaGift();
        } else {
            dispatchCommonGift();
        }
    }

    /**
     * 通用礼物处理
     */
    public final void dispatchCommonGift() {
        // Each dispatch method reads the head without removing it, because playQueueHead removes
        // it after this returns. If the layout is still showing, nothing starts.
        if (pendingAnimGifts.size() > 0) {
            LiveGift gift = pendingAnimGifts.get(0);
            if (!commonGiftLayout.isShowing()) {
                playCommonGift(commonGiftLayout, gift);
            }
        }
    }

    /**
     * 礼物动画播放
     *
     * @param layout
     * @param gift
     */
    public final void playCommonGift(CommonGiftFrameLayout layout, LiveGift gift) {
        layout.setModel(gift);
        AnimatorSet mGiftAnimSet = layout.playAnimation();
        // markGiftPlaying sets animating before the listener is attached, so a playNextGift call
        // during this setup takes the merge branch.
        markGiftPlaying(layout);
        mGiftAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // finishAnimation must come before playNextGift. If animating were still true,
                // playQueueHead would only try to merge the next gift and start nothing.
                finishAnimation();
                playNextGift();//下一个礼物的处理判断
            }
        });
    }
    //守护礼物播放处理
    public final void dispatchGuardGift() {
        if (pendingAnimGifts.size() > 0) {
            LiveGift liveGift = pendingAnimGifts.get(0);
            if (!guardGiftLayout.isShowing()) {
                playGuardGift(guardGiftLayout, liveGift);
            }
        }
    }

    /**
     * Follows the same steps as playCommonGift for the guard layout: set the model, play, mark as
     * playing, then finish and advance on end.
     */
    public final void playGuardGift(GuardGiftFrameLayout layout, LiveGift gift) {
        layout.setModel(gift);
        AnimatorSet mGiftAnimSet = layout.playAnimation();
        markGiftPlaying(layout);
        mGiftAnimSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                finishAnimation();
                playNextGift();
            }
        });
    }
    //车辆礼物播放处理
    public final void dispatchCarGift() {
        if (pendingAnimGifts.size() > 0) {
            LiveGift gift = pendingAnimGifts.get(0);
            if (!carGiftLayout.isShowing()) {
                playCarGift(carGiftLayout, gift);
            }
        }
    }

    public final void playCarGift(CarGiftFrameLayout layout, LiveGift gift) {
        layout.setModel(gift);
        AnimatorSet mGiftAnimSet = layout.startAnimation();
        // When startAnimation returns null, neither markGiftPlaying nor a listener runs, so
        // animating keeps its earlier value and this method starts no next gift.
        if (mGiftAnimSet != null) {
            markGiftPlaying(layout);
            mGiftAnimSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    //延时500ms后结束并播放下一个
                    layout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finishAnimation();
                            playNextGift();
                        }
                    }, 500);
                }
            });
        }
    }
    //飞机礼物播放处理
    public final void dispatchAirplaneGift() {
        if (pendingAnimGifts.size() > 0) {
            LiveGift gift = pendingAnimGifts.get(0);
            if (!airplaneGiftLayout.isShowing()) {
                playAirplaneGift(airplaneGiftLayout, gift);
            }
        }
    }

    public final void playAirplaneGift(AirplaneGiftFrameLayout layout, LiveGift gift) {
        layout.setModel(gift);
        AnimatorSet mGiftAnimSet = layout.playAnimation();
        if (mGiftAnimSet != null) {
            markGiftPlaying(layout);
            mGiftAnimSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    finishAnimation();
                    playNextGift();//下一个礼物的处理判断
                }
            });
        } else {
            finishAnimation();
            playNextGift();
        }
    }
    //单车礼物播放处理
    public final void dispatchBikeGift() {
        if (pendingAnimGifts.size() > 0) {
            LiveGift gift = pendingAnimGifts.get(0);
            if (!bikeGiftLayout.isShowing()) {
                playBikeGift(bikeGiftLayout, gift);
            }
        }
    }

    /**
     * 播放礼物动画
     *
     * @param layout
     * @param gift
     */
    public final void playBikeGift(BikeGiftFrameLayout layout, LiveGift gift) {
        // startAnimation's result is used without a null check, so the bike layout must always
        // return a set.
        layout.setModel(gift);
        AnimatorSet mGiftAnimSet = layout.startAnimation();
        markGiftPlaying(layout);
        mGiftAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                finishAnimation();
                playNextGift();

            }
        });
    }

    //流星礼物动画播放
    public final void dispatchMeteorGift() {
        if (pendingAnimGifts.size() > 0) {
            LiveGift gift = pendingAnimGifts.get(0);
            if (!meteorGiftLayout.isShowing()) {
                playMeteorGift(meteorGiftLayout, gift);
            }
        }
    }

    public final void playMeteorGift(MeteorGiftFrameLayout layout, LiveGift gift) {
        layout.setModel(gift);
        AnimatorSet mGiftAnimSet = layout.playMeteorAnimation();
        markGiftPlaying(layout);
        mGiftAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                finishAnimation();
                playNextGift();

            }
        });
    }
    //礼物贴纸播放处理
    public final void dispatchStickerGift() {
        if (pendingAnimGifts.size() > 0) {
            LiveGift gift = pendingAnimGifts.get(0);
            // Only an RTCStreamingActivity host is given the sticker resource folder path. A
            // VideoChatActivity host only gets the timer. Any other host gets neither, so
            // animating stays false and playQueueHead moves on at once.
            if (context instanceof RTCStreamingActivity) {
                ((RTCStreamingActivity) context).handleNoticeText(FileCacheManager.giftSrcGiftsDir + "anim_gift_" + gift.getId());
                startStickerTimer();
            } else if (context instanceof VideoChatActivity) {
                startStickerTimer();
            }
        }
    }

    /**
     * 贴纸礼物播放控制
     */
    public final void startStickerTimer() {
        // A sticker that arrives during another cancels the earlier countdown, so only the latest
        // one's onFinish runs.
        if (giftTimer != null) {
            giftTimer.cancel();
        }
        if (stickerFollowTime <= 0) {
            stickerFollowTime = PrefsUtils.getInt("sticker_follow_time", 0);
        }
        // Duration in milliseconds: a stored 6 gives 6000 ms, while 0 or less falls back to 10000
        // ms. The 5000 ms tick interval only reaches the empty onTick2.
        giftTimer = new TimeCounter(stickerFollowTime <= 0 ? 10 * 1000 : stickerFollowTime * 1000, 5 * 1000);
        giftTimer.setOnTimeCountListener(new TimeCounter.TimeCountListener() {
            @Override
            public void onTick2(long time) {

            }

            @Override
            public void onFinish() {
                // Passing an empty string takes the sticker down on RTC hosts. VideoChatActivity
                // hosts get no matching call here.
                if (context instanceof RTCStreamingActivity) {
                    ((RTCStreamingActivity) context).handleNoticeText("");
                }
                // Does not go through finishAnimation, so currentGiftLayout keeps any earlier
                // value. finishAnimation clears it when a layout animation ends.
                animating = false;
                sendChatEndEvent();
                playNextGift();
            }
        });
        giftTimer.start();
        // Set after start so playQueueHead treats the sticker as running until onFinish.
        animating = true;
    }
    //热气球礼物播放处理
    public final void dispatchFireBalloonGift() {
        if (pendingAnimGifts.size() > 0) {
            LiveGift gift = pendingAnimGifts.get(0);
            // Built once and hidden at once, then reused for later balloon gifts.
            if (fireBalloonGiftLayout == null) {
                fireBalloonGiftLayout = new FireBalloonGiftFrameLayout(context);
                fireBalloonGiftLayout.hideRoot();
            }
            // The player container holds only this layout. Any other child is removed before each
            // balloon gift.
            animationPlayerLayout.removeAllViews();
            animationPlayerLayout.addView(fireBalloonGiftLayout);
            if (!fireBalloonGiftLayout.isShowing()) {
                playFireBalloonGift(fireBalloonGiftLayout, gift);
            }
        }
    }

    public final void playFireBalloonGift(FireBalloonGiftFrameLayout layout, LiveGift gift) {
        layout.setModel(gift);
        AnimatorSet mGiftAnimSet = layout.startAnimation();
        markGiftPlaying(layout);
        mGiftAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The layout is reset before finishing so it is back in its starting state for the
                // next balloon.
                layout.reset();
                finishAnimation();
                playNextGift();

            }
        });
    }

    public final void dispatchRocketGift() {
        if (pendingAnimGifts.size() > 0) {
            LiveGift gift = pendingAnimGifts.get(0);
            if (!rocketGiftLayout.isShowing()) {
                playRocketGift(rocketGiftLayout, gift);
            }
        }
    }

    /**
     * Same steps as the other AnimatorSet layouts. The layout is made visible after its listener
     * is attached.
     */
    public final void playRocketGift(RocketGiftFrameLayout layout, LiveGift gift) {
        layout.setModel(gift);
        AnimatorSet mGiftAnimSet = layout.startRocketAnimation();
        markGiftPlaying(layout);
        mGiftAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                finishAnimation();
                playNextGift();

            }
        });
        layout.setVisibility(VISIBLE);
    }

    public final void dispatchShipGift() {
        if (pendingAnimGifts.size() > 0) {
            LiveGift gift = pendingAnimGifts.get(0);
            if (!shipGiftLayout.isShowing()) {
                playShipGift(shipGiftLayout, gift);
            }
        }
    }

    /**
     * Same steps as playCommonGift for the ship layout, with no null check on the returned set.
     */
    public final void playShipGift(ShipGiftFrameLayout layout, LiveGift gift) {
        layout.setModel(gift);
        AnimatorSet mGiftAnimSet = layout.startAnimation();
        markGiftPlaying(layout);
        mGiftAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //当礼物动画播放完成后处理
                finishAnimation();
                playNextGift();

            }
        });

    }

    public final void dispatchCastleGift() {
        if (pendingAnimGifts.size() > 0) {
            LiveGift gift = pendingAnimGifts.get(0);
            if (!castleGiftLayout.isShowing()) {
                playCastleGift(castleGiftLayout, gift);
            }
        }
    }

    public final void playCastleGift(CastleGiftFrameLayout layout, LiveGift gift) {
        layout.setModel(gift);
        AnimatorSet mGiftAnimSet = layout.playAnimation();
        // A null set leaves the castle gift unmarked with no follow-up, as in playCarGift. A
        // non-null set finishes 500 ms after it ends.
        if (mGiftAnimSet != null) {
            markGiftPlaying(layout);
            mGiftAnimSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    //延时500ms后结束并播放下一个
                    layout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finishAnimation();
                            playNextGift();
                        }
                    }, 500);
                }
            });
        }
    }

    /**
     * 烟花礼物动画处理
     */
    public final void dispatchFireworksGift() {
        // A cancelled fireworks layout takes no more gifts. playQueueHead still removes the head
        // it dispatched here.
        if (fireworksGiftLayout.cancelled) {
            return;
        }
        if (pendingAnimGifts.size() > 0) {
            LiveGift gift = pendingAnimGifts.get(0);
            if (!fireworksGiftLayout.isShowing()) {
                playFireworksGift(fireworksGiftLayout, gift);
            }
        }

    }

    public final void playFireworksGift(Fireworks2017GiftFrameLayout layout, LiveGift gift) {
        layout.setModel(gift);
        AnimatorSet mGiftAnimSet = layout.playAnimation();
        // Ends 500 ms after the set finishes, the same delay as the car and castle layouts.
        if (mGiftAnimSet != null) {
            markGiftPlaying(layout);
            mGiftAnimSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    //延时500ms后结束并播放下一个
                    layout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finishAnimation();
                            playNextGift();
                        }
                    }, 500);
                }
            });
        }
    }

    public final void dispatchFireCrackerGift() {
        // Same cancel guard as fireworks: the head is dropped by playQueueHead without playing.
        if (fireCrackerGiftLayout.cancelled) {
            return;
        }
        if (pendingAnimGifts.size() > 0) {
            LiveGift gift = pendingAnimGifts.get(0);
            if (!fireCrackerGiftLayout.isShowing()) {
                playFireCrackerGift(fireCrackerGiftLayout, gift);
            }
        }

    }

    /**
     * Finishes right when the set ends. A null set starts nothing and marks nothing.
     */
    public final void playFireCrackerGift(FireCrackerGiftFrameLayout layout, LiveGift gift) {
        layout.setModel(gift);
        AnimatorSet mGiftAnimSet = layout.playAnimation();
        if (mGiftAnimSet != null) {
            markGiftPlaying(layout);
            mGiftAnimSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    finishAnimation();
                    playNextGift();
                }

            });
        }
    }

    /***********************************************************凤凰效果动画处理****************************************************************************/
    public final void dispatchFenghuangGift() {
        // Same cancel guard as fireworks and firecracker for the phoenix layout.
        if (fenghuangGiftLayout.cancelled) {
            return;
        }
        if (pendingAnimGifts.size() > 0) {
            LiveGift gift = pendingAnimGifts.get(0);
            if (!fenghuangGiftLayout.isShowing()) {
                playFenghuangGift(fenghuangGiftLayout, gift);
            }
        }

    }

    public final void playFenghuangGift(FenghuangGiftFrameLayout layout, LiveGift gift) {
        layout.setModel(gift);
        // This layout returns its set from playGiftAnimation. End handling matches the firecracker
        // layout.
        AnimatorSet mGiftAnimSet = layout.playGiftAnimation();
        if (mGiftAnimSet != null) {
            markGiftPlaying(layout);
            mGiftAnimSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    finishAnimation();
                    playNextGift();

                }
            });
        }
    }

    /*****************************************************************热气球礼物svga动画处理************************************************************/
    public final void dispatchFireBalloonSvgaGift() {
        if (pendingAnimGifts.size() > 0) {
            LiveGift gift = pendingAnimGifts.get(0);
            if (!fireBalloonSvgaGiftLayout.isShowing()) {
                playFireBalloonSvgaGift(fireBalloonSvgaGiftLayout, gift);
            }
        }
    }

    /**
     * The listener is registered before showGift, so it is in place if playback begins right away.
     */
    public final void playFireBalloonSvgaGift(FireBalloonSvgaGiftFrameLayout layout, LiveGift gift) {
        layout.setModel(gift);
        markGiftPlaying(layout);
        layout.setAnimationListener(new AnimationFrameLayout.AnimationListener() {
            @Override
            public void onStart() {
                // Clears any views left in the layout before the new animation draws.
                layout.removeAllViews();
            }

            @Override
            public void onAnimationEnd() {
                // The layout is hidden with GONE before the queue advances, so it takes no space
                // while idle.
                layout.setVisibility(GONE);
                finishAnimation();
                playNextGift();
            }
        });
        layout.showGift(gift.getId(), gift.getGiftReceiver(), gift.getGiftReceiverAvatar());
    }

    /***********************************************************幸运相机动画处理*****************************************************************************/
    public final void dispatchLuckyCameraGift() {
        if (pendingAnimGifts.size() > 0) {
            LiveGift gift = pendingAnimGifts.get(0);
            if (!luckyCameraGiftLayout.isShowing()) {
                playLuckyCameraGift(luckyCameraGiftLayout, gift);
            }
        }
    }

    /**
     * Sender and receiver names and avatars go to the animation. The model is also set so
     * playQueueHead can merge by gift id.
     */
    public final void playLuckyCameraGift(LuckyCameraGiftFrameLayout layout, LiveGift gift) {
        layout.setModel(gift);
        markGiftPlaying(layout);
        layout.setAnimationListener(new AnimationFrameLayout.AnimationListener() {
            @Override
            public void onStart() {
                layout.removeAllViews();
            }

            @Override
            public void onAnimationEnd() {
                layout.setVisibility(GONE);
                finishAnimation();
                playNextGift();
            }
        });
        layout.showLuckyAnimation(gift.getGiftSender(), gift.getGiftSenderAvatar(), gift.getGiftReceiver(), gift.getGiftReceiverAvatar());
    }

    /*********************************************************飞机空降效果****************************************************************************/
    public final void dispatchAirDropGift() {
        if (pendingAnimGifts.size() > 0) {
            LiveGift gift = pendingAnimGifts.get(0);
            if (!airDropGiftLayout.isShowing()) {
                playAirDropGift(airDropGiftLayout, gift);
            }
        }
    }

    public final void playAirDropGift(AirDropGiftFrameLayout layout, LiveGift gift) {
        // No model is set on this layout, so the same-id merge in playQueueHead finds no gift id
        // to compare while an air drop plays.
        markGiftPlaying(layout);
        layout.hideRoot();
        layout.setAnimationListener(new AnimationFrameLayout.AnimationListener() {
            @Override
            public void onStart() {
                layout.removeAllViews();
            }

            @Override
            public void onAnimationEnd() {
                layout.setVisibility(GONE);
                finishAnimation();
                playNextGift();
            }
        });
        layout.playAirdropAnimation(gift.getGiftSenderAvatar(), gift.getName(), gift.getId());
    }

    /********************************************************高级礼物动画处理************************************************************************/
    /**
     * 播放高级礼物
     */
    public final void dispatchLibgdxGift() {
        // Needs the fragment found in setmFragmentManager. Without it the gift is not played,
        // though playQueueHead still removes it.
        if (pendingAnimGifts.size() > 0) {
            if (libgdxGiftFragment != null) {
                LiveGift gift = pendingAnimGifts.get(0);
                if (!libgdxGiftFragment.getGiftFrameLayout().isShowing()) {
                    playLibgdxGift(libgdxGiftFragment, gift);
                }
            }
        }
    }

    public final void playLibgdxGift(LibgdxGiftFragment libgdxGiftFragment, LiveGift gift) {
        libgdxGiftFragment.setLiveGift(gift);
        markGiftPlaying(libgdxGiftFragment.getGiftFrameLayout());
        // This replaces the fragment's animation callback for each gift. The bullet-comment
        // listener set through setGiftCallback is separate.
        libgdxGiftFragment.setCallback(new LibgdxGiftFragment.AnimationCallback() {
            @Override
            public void start() {
            }

            @Override
            public void end() {
                finishAnimation();
                playNextGift();
            }
        });
        libgdxGiftFragment.playAnimation();
        // Marked showing after play starts, so dispatchLibgdxGift skips new gifts until the
        // fragment's layout is hidden again.
        libgdxGiftFragment.getGiftFrameLayout().setShowing(true);
    }

    //绑定包礼物判断
    public final boolean isBundledGift(String id) {
        // A gift counts as bundled if its id is in the list returned by GiftIds.getGiftIds.
        // playQueueHead uses this to decide between mapping the type and checking files.
        return GiftIds.getGiftIds().contains(id);
    }
    /*******************************************************SVga动画处理**************************************************************************/
    public final void dispatchSvgaGift() {
        if (pendingAnimGifts.size() > 0) {
            LiveGift gift = pendingAnimGifts.get(0);
            if (!svgaGiftLayout.isShowing()) {
                playSvgaGift(svgaGiftLayout, gift);
            }
        }
    }

    /**
     * Plays the SVGA animation for this gift id, with the same listener steps as the balloon and
     * lucky-camera layouts.
     */
    public final void playSvgaGift(SvgaGiftFrameLayout layout, LiveGift gift) {
        layout.setModel(gift);
        markGiftPlaying(layout);
        layout.setAnimationListener(new AnimationFrameLayout.AnimationListener() {
            @Override
            public void onStart() {
                layout.removeAllViews();
            }

            @Override
            public void onAnimationEnd() {
                layout.setVisibility(GONE);
                finishAnimation();
                playNextGift();
            }
        });
        layout.playSvga(gift.getId());
    }

    /********************************************************礼物资源下载************************************************************************/
    public final void downloadGiftResource(LiveGift liveGift, String giftId) {
        // The dialog appears only if, one second later, the download is still running, nothing is
        // animating, no dialog exists yet, and the logged-in user is the sender. Other viewers
        // never see it.
        postDelayed(()->{
            if (loadingDialog == null && downloadingGift && !animating && AppConfig.getInstance().getLoginUserId().equals(liveGift.getGiftSenderId())) {
                loadingDialog = new WaitDialog(getContext());
                loadingDialog.showWithTextCancelable("正在下载礼物资源", true);
            }
        }, 1000);
        // Set after posting the check but before it can run, so the check sees true while the
        // download is in progress.
        downloadingGift = true;
        new GiftAnimDownloadTask(new ResultCallback7<LiveAnimBean>() {

            @Override
            public void onSuccess(LiveAnimBean liveAnimBean) {
                downloadingGift = false;
                // If the host context is gone, the callback stops before touching the queue or the
                // dialog.
                if (AppUtils.isContextDestroyed(getContext())) {
                    return;
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                // With a non-null result, the gift is appended and the queue head is replayed with
                // needCheckDown false. That head may be a different gift. A missing file then
                // yields -1000 instead of another download. A null result leaves the gift out of
                // the queue.
                if (liveAnimBean != null) {
                    pendingAnimGifts.add(liveGift);
                    playQueueHead(false);
                }
            }

            @Override
            public void onFailure(ApiError accostEventListener) {
                downloadingGift = false;
                if (AppUtils.isContextDestroyed(getContext())) {
                    return;
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                // Marked -1000 and re-queued at the end. If it is not bundled, its next pass plays
                // it in the common layout without downloading again.
                liveGift.setAnim_type("-1000");
                pendingAnimGifts.add(liveGift);
                playNextGift();
            }
        }, giftId).executeTask(new Void[0]);
    }

    /**********************************************************动画公共处理***************************************************************************/
    /**
     * 标记礼物动画开始播放，并记录当前礼物容器
     * @param layout
     */
    public final void markGiftPlaying(BaseGiftFramelayout layout) {
        // Also sets ActivityTracker.isStarted, which sendChatEndEvent clears when the animation
        // finishes.
        animating = true;
        ActivityTracker.isStarted = true;
        currentGiftLayout = layout;
    }
    /**
     * 所有动画完成时处理
     */
    public final void finishAnimation() {
        // Clears animating and currentGiftLayout before any next gift is picked. sendChatEndEvent
        // may also schedule the delayed chat event.
        animating = false;
        sendChatEndEvent();
        currentGiftLayout = null;
    }

    public boolean isAnimating() {
        // Reports only large-gift and sticker playback. The four stackable slots track their own
        // state.
        return animating;
    }

}
