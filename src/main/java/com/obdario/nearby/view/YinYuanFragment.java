/*
 * Drives a swipeable stack of nearby-user cards. It builds a search request from stored
 * preferences, pages the results into userList through an async task, and binds each card through
 * CardHolder with a looping photo pager, a dot indicator, a voice signature and greeting controls.
 * Swipes flow from CardSlidePanel's listener into onCardSwiped, which sends a like with a gift or
 * a skip, shows one-time dialogs and tips, and asks for more cards when few remain. Voice
 * signatures are downloaded to local files and played through handler messages, gated by
 * visibility, resume state, a stored autoplay flag and an optional server check. Shared fields
 * such as currentPosition, currentCardView, isPlaying, offset and isRefreshing tie these paths
 * together, and the view, receiver and lists are set up once and reused when the view is
 * recreated.
 */
package com.obdario.nearby.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Priority;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.chat.entity.CardLikeDisLikeBean;
import com.obdario.chat.entity.DialogButton;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.nearby.entity.NewPeopleConfBean;
import com.obdario.nearby.entity.TipsBean;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.model.bean.CardTipsData;
import com.obdario.nearby.model.bean.NearlistRequest;
import com.obdario.nearby.view.card.CardItemView;
import com.obdario.nearby.view.card.CardSlidePanel;
import com.obdario.nearby.view.card.CardTipsView;
import com.obdario.nearby.view.card.vertical.SlideControlViewPager;
import com.obdario.nearby.view.card.vertical.VerticalViewPager;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.ResponseParser;
import com.misadex.ImageLoader2;
import com.misadex.TimerHelper;
import com.opensource.svgaplayer.SVGADrawable;
import com.misadex.AppLog;
import com.misadex.DensityUtils;
import com.misadex.LightTextRenderer;
import com.misadex.NearlistFetchTask;
import com.misadex.BroadcastActions;
import com.misadex.AccostTask;
import com.misadex.CardPagerAdapter;
import com.misadex.GiftAccostSender;
import com.misadex.StringUtils;
import com.misadex.FriendActionUtils;
import com.misadex.PrefsUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.CheckListener;
import com.misadex.SvgaManager;
import com.misadex.TypeMarker2;
import com.misadex.ResultCallback4;
import com.misadex.PhotoPagerAdapter;
import com.misadex.SendGiftCallback;
import com.misadex.MessageSoundManager;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.LoadingListener;
import com.misadex.FileDownloader;
import com.misadex.JsonUtils3;
import com.misadex.UrlFetchTask2;
import com.misadex.ConfigSaver;
import com.misadex.PopupDialog;
import com.misadex.CommonUtils;
import com.misadex.CacheManager;
import com.misadex.ApiError;
import com.misadex.ResultCallback7;
import com.misadex.AppInfo2;
import com.misadex.JsonParser;
import com.misadex.RadarLoadCallback;
import com.misadex.SearchParameterCache;
import com.misadex.AsyncTaskCallback2;
import com.misadex.StorageManager;
import com.misadex.StringUtils2;
import com.misadex.UserSession;
import com.misadex.ObjectUtils;
import com.misadex.SvgaCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazy-loading fragment that serves as its own async-task callback (doAfterAscTask for card lists
 * and voice checks), its own click listener for card and empty-state controls, and its own result
 * callback (onResult). Most fields are public and are read by nested listeners and by the
 * CardHolder inner class, so they act as shared state for the whole card stack.
 */
@TypeMarker2
public class YinYuanFragment extends BaseLazyFragment implements AsyncTaskCallback2, View.OnClickListener, ResultCallback4 {

    /**
     * Index of a card whose tips model was set after that card may already have been bound.
     * onCardShown rebinds that card when it becomes current so the tips appear, then resets this
     * to -1, which means no card is pending.
     */
    public int tipsPosition = -1;

    /**
     * Set before a swipe triggered from outside the panel (the liked broadcast) so that
     * onCardSwiped sends no like, gift or skip of its own for that swipe; onCardSwiped clears it
     * after every swipe.
     */
    public boolean skipNextSwipe = false;

    public CardPagerAdapter cardAdapter;

    public CardSlidePanel.CardSwitchListener slideListener;

    /**
     * Follows the lazy-load visibility callbacks. Reloads, refreshes and queued voice playback are
     * ignored while it is false.
     */
    public boolean isVisibleToUser = false;

    public View rootView;
    public ResponseParser jsonParser = new ResponseParser();
    public JsonParser gsonHelper = new JsonParser();

    /**
     * Card list restored from the local cache in loadCachedCards; showEmptyOrCache appends it to
     * userList once when the live list runs out.
     */
    public List<UserBaseInfo> cachedCards = new ArrayList<>();
    /**
     * Server time from the last card response, passed along with like and skip requests.
     */
    public String serverTime;

    /**
     * 空数据提示布局
     */
    public LinearLayout signsoundLayout;

    public SharePreferenceHelp preferenceHelper = SharePreferenceHelp.getInstance(ApplicationBase.instance);
    /**
     * Single player for voice signatures. playAudioUrl and stopAudioPlayer drive it, and isPlaying
     * mirrors whether it was last started or stopped.
     */
    public MessageSoundManager trackManager = new MessageSoundManager();

    /**
     * Handles prefetch downloads started by downloadSignSound. A 2023 message carries a local file
     * path, which is looked up in audioCache to find the card; that card's signsound is then
     * switched from the remote URL to the local path.
     */
    public Handler photoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2023) {
                String path = (String) msg.obj;
                UserBaseInfo info = audioCache.get(path);
                if (info != null && !TextUtils.isEmpty(path)) {
                    AppLogs.d("path===" + path);
                    info.setSignsound(path);
                }
            }
        }
    };

    public String userId = "";

    /**
     * Sent as the request's tag. The province and city filter in requestNearbyList applies only
     * while it is "5", and event 008 reloads only when its string value equals this tag.
     */
    public String searchTag = "5";
    /**
     * Posts and cancels accostGuideRunnable. It is created in onCreate so that it exists before
     * any card is shown.
     */
    public Handler accostHandler;
    public RadarView radarView;
    /**
     * Handles playback for the current card. Message 2023 carries a downloaded or local file path
     * from downloadVoice, and message 25 comes from trackListener when playback ends or fails.
     */
    public Handler voiceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2023:
                    // Drop the message if the card index is out of range or the fragment is hidden
                    // or paused, so a download that finishes late does not start sound off screen.
                    if (currentPosition < 0 || userList.size() <= currentPosition || !isVisibleToUser || !isResumed) {
                        return;
                    }
                    try {
                        String path = (String) msg.obj;
                        UserBaseInfo info = userList.get(currentPosition);
                        if (info != null) {
                            info.setSignsound(path);
                        }

                        // Play only if this path is still the one most recently requested by
                        // downloadVoice (each newly shown card resets currentAudioPath to empty)
                        // and the empty-data layout is not showing.
                        if (!StringUtils.isEmpty(path) && !StringUtils.isEmpty(currentAudioPath) && path.equals(currentAudioPath)
                                && signsoundLayout.getVisibility() != View.VISIBLE) {
                            playAudioUrl(path);
                            showSignSoundPlaying();
                        }
                    } catch (Exception e) {

                    }
                    break;
                // Player event codes -1 and 2 arrive here; the icon is reset and the player is
                // stopped so isPlaying goes back to false.
                case 25:
                    showSignSoundStopped();
                    stopAudioPlayer();
                    break;
            }
        }
    };
    public String hallId;
    /**
     * Most recent voice task from scheduleVoicePlay. onCardDismissed removes it from mainHandler
     * so that the voice of a dismissed card does not start.
     */
    public Runnable playVoiceRunnable;

    /**
     * Runs after getAccostGuideDelay on the current card. It hides the static greeting icon, shows
     * the guide view and sets its view_tag to "1", which isAccostViewEnabled requires before the
     * guide animation can start or continue.
     */
    public Runnable accostGuideRunnable = new Runnable() {
        @Override
        public void run() {
            if (!hasAccostView()) {
                return;
            }
            if (currentCardView != null) {
                ImageView ivAccostHi = (ImageView) currentCardView.findViewById(R.id.iv_accost_hi);
                RensaVioSVGAImageView ivAccostGuide = (RensaVioSVGAImageView) currentCardView.findViewById(R.id.iv_accost_guide);
                if (ivAccostHi != null && ivAccostGuide != null) {
                    ivAccostHi.setVisibility(View.INVISIBLE);
                    ivAccostGuide.setVisibility(View.VISIBLE);
                    ivAccostGuide.setImageResource(R.drawable.kxq_shouye_hi);
                    ivAccostGuide.setTag(R.id.view_tag, "1");
                    loadAccostGuide(ivAccostGuide);
                }
            }

        }
    };
    /**
     * Intro and loop animations decoded by loadAccostGuide. startAccostGuideAnim waits until both
     * are non-null, so the two asynchronous decodes may finish in either order.
     */
    public SVGADrawable leftSvgaDrawable;
    public SVGADrawable rightSvgaDrawable;

    /**
     * View of the card on top of the stack. The sign-sound icons, the greeting timer and the photo
     * animation all find their views through it; bindView sets it for index 0 and onCardShown for
     * later indexes.
     */
    public View currentCardView;

    /**
     * Local path of the voice most recently requested. It is cleared each time a card is shown so
     * that a late download for an earlier card is not played.
     */
    public String currentAudioPath = "";

    public boolean isPlaying;

    /**
     * Cards loaded from the server, in display order. Its size, compared with currentPosition and
     * swipedPosition, drives paging and the empty-state decisions.
     */
    public List<UserBaseInfo> userList = new ArrayList<>();

    public TipsBean tipsBean;

    /**
     * 卡片模块配置
     */
    public CardTipsData cardTipsData;

    /**
     * 用户注册n天 新人卡片配置
     */
    public NewPeopleConfBean newPeopleConf;

    public DialogButton dialogButton, leftDialogButton, rightDialogButton;

    /**
     * Full height of the slide panel, captured when the panel reports init success; CardHolder
     * sizes each card root to this value minus 2 dp.
     */
    public int cardHeightOffset;

    public CheckListener dialogListener = new CheckListener() {
        @Override
        public void onItemChecked(int type, Object value) {

        }

        @Override
        public void onItemChanged(int type, Object oldValue, Object newValue, Object tag) {
            if (type == 100) {
                DialogButton dialogButton = (DialogButton) tag;
                if (dialogButton != null && dialogButton.getTag() != null) {
                    "obdario://close".equals(dialogButton.getTag());
                }
            }
        }
    };

    /**
     * Voice URL from the last playSignSound call; a positive voice-check result (task 8601) plays
     * this URL.
     */
    public String signSoundUrl;
    /**
     * Index of the card on top, set in onCardShown and reset to 0 whenever the list restarts from
     * offset 0.
     */
    public int currentPosition = 0;
    public String goldDialogText;
    /**
     * True once cachedCards has been appended to userList, which makes hasNoCards report nothing
     * left so the cache is not appended twice; it is reset when the server returns cards.
     */
    public boolean hasCachedCards = false;

    public CardSlidePanel cardSlidePanel;
    public RadarLoadCallback radarLoadCallback;

    public TextView requestText;
    /**
     * Mirrors onResume and onPause; voice playback and the photo timer check it before acting.
     */
    public boolean isResumed;
    public TextView tipsContentText;
    public TextView jumpTagView;
    public MatchView matchView;

    /**
     * 播放音频的位置
     */
    public int playPosition;
    /**
     * Width in px of each page dot; its height switches between bigCardHeight and smallCardHeight
     * in setCardEnabledView.
     */
    public int dotWidth;

    public int bigCardHeight;
    public int smallCardHeight;
    /**
     * Keeps loadCardsInternal from sending overlapping list requests. It is set when a request
     * starts and cleared when its result is handled, or when the first-photo preload ends on the
     * local-refresh path.
     */
    public boolean isRefreshing;

    /**
     * Paging cursor from the previous response. Both it and offset go into the next request, and
     * offset advances by 20 after each handled page.
     */
    public String timeStamp = "";
    public int offset = 0;
    public int pageSize = 20;
    public Integer pageIndex = 1;
    /**
     * Set when a handled page leaves more than one unswiped card; doAfterAscTask then stops the
     * radar after a 3 s delay instead of at once.
     */
    public boolean hasMoreData;
    /**
     * Index of the last swiped card; isListNearEnd compares it with the list size.
     */
    public int swipedPosition = 0;

    /**第几个tab*/
    public int tabIndex;

    public Handler mainHandler = new Handler();
    // 动画
    public AnimatorSet runningAnimator = null;
    // 卡片
    public CardItemView animatedCard = null;

    /**
     * Set when a card click opens the user detail page, so the onStop that follows leaves the
     * voice playing; onStop clears it.
     */
    public boolean pendingStop;

    /**
     * Hash of the latest card-list response string. A delayed first-photo preload applies its
     * response only if this value still matches, so an older response that loads late is dropped.
     */
    public int resultHash = 0;

    /**
     * Maps a prefetched voice's local path to its card. It is cleared once it holds more than 30
     * entries, which bounds its size.
     */
    public HashMap<String, UserBaseInfo> audioCache = new HashMap<>();
    /**
     * Bridges player events to voiceHandler, which runs on the main thread. Event codes -1 and 2
     * are forwarded as message 25, with the code in arg1.
     */
    public MessageSoundManager.SoundListener trackListener = new MessageSoundManager.SoundListener() {
        @Override
        public void TrackTimerChange(MessageSoundManager.PlayThread player, long second, float minutes) {

        }

        @Override
        public void TrackEventActivated(MessageSoundManager.PlayThread player, int eCode) {
            if (eCode == -1 || eCode == 2) {
                Message msg = new Message();
                msg.what = 25;
                msg.arg1 = eCode;
                if (voiceHandler != null) {
                    voiceHandler.sendMessage(msg);
                }
            } else if (eCode == 1) {
                Message msg = new Message();
                msg.what = 26;
                voiceHandler.sendMessage(msg);
            }
        }

        @Override
        public void RecordTimerChange(MessageSoundManager.RecordThread player, long second, float minutes) {

        }

        @Override
        public void RecordEventActivated(MessageSoundManager.RecordThread player, boolean success) {

        }
    };

    /**
     * 接收广播
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (BroadcastActions.VOICE_STOP_USERINFO_TO_YINYUAN.equals(intent.getAction())) {
                //跳到用户详情页，暂停播放卡片正在播放的声音
                if(isPlaying){
                    stopAudioPlayer();
                    showSignSoundStopped();
                }
            } else if (BroadcastActions.YINYUAN_RECEIVER_FOR_LIKED.equals(intent.getAction())) {
                if (cardSlidePanel != null) {
                    // The type extra picks the swipe that vanishOnBtnClick performs, and
                    // skipNextSwipe keeps onCardSwiped from sending its own like, gift or skip for
                    // this card.
                    int type = intent.getIntExtra("type", 0);
                    skipNextSwipe = true;
                    cardSlidePanel.vanishOnBtnClick(type);
                }
            } else if (BroadcastActions.YINYUAN_DONEXT_SHOW_ACTION.equals(intent.getAction())) {
                scheduleVoicePlay();
            }

        }
    };

    /**
     * Converts dp sizes once: dotWidth is 5 dp, and bigCardHeight and smallCardHeight (20 dp and
     * 10 dp) are the selected and unselected dot heights.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 计算像素
        dotWidth = DensityUtils.dp2px(ApplicationBase.instance, 5);
        bigCardHeight = DensityUtils.dp2px(ApplicationBase.instance, 20);
        smallCardHeight = DensityUtils.dp2px(ApplicationBase.instance, 10);

        accostHandler = new Handler();
    }

    /**
     * Inflates and initialises only on the first call. On later calls the cached rootView is
     * detached from its old parent, because Android will not add a view that already has a parent,
     * and all state, receivers and lists are kept.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Order matters here. initViews must run before loadCardTipsAndNeedCoin, which writes
            // into cardSlidePanel, and the receiver is registered in this branch because it runs
            // once per fragment instance.
            newPeopleConf = CommonUtils.getNewPeopleConf();
            // Autoplay is switched back on with each fresh view, so a voice check that turned it
            // off lasts only until then.
            enableVoicePlay();
            rootView = inflater.inflate(R.layout.activity_yin_yuan, container, false);
            userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
            initViews();
            registerReceiver8();
            loadCardTipsAndNeedCoin();

            // Reads the cache into cachedCards only; those cards are shown only when the live list
            // runs out.
            loadCachedCards();
        }

        return rootView;
    }

    /**
     * Converts the server-provided remaining time from seconds to milliseconds, or falls back to
     * 5000 ms when the config is missing or the value is not positive. For example, "3" gives 3000
     * ms and "0" gives 5000 ms.
     */
    public final long getAccostGuideDelay() {
        if (ApplicationBase.getAfterBean() == null || StringUtils.parseLong(ApplicationBase.getAfterBean().getAccost_guide_remain_time()) <= 0L) {
            return 5000L;
        }
        return StringUtils.parseLong(ApplicationBase.getAfterBean().getAccost_guide_remain_time()) * 1000L;
    }

    /**
     * Sets the coin price of a greeting at once from the locally stored gift config, then
     * overwrites it with the price from a fresh request. cardSlidePanel must already exist, so
     * this runs after initViews.
     */
    public final void loadCardTipsAndNeedCoin() {
        // 搭讪所需金币：先取本地配置，再从接口更新
        AccostInfo giftInfo = CommonUtils.getAccostGiftInfo();
        if (giftInfo != null && giftInfo.getGift_info() != null) {
            cardSlidePanel.setNeedCoin(StringUtils.parseDouble(giftInfo.getGift_info().getPrice()));
        }
        new AccostTask(new ResultCallback7<AccostInfoBean>() {
            @Override
            public void onSuccess(AccostInfoBean result) {
                // The panel may be gone by the time the request returns, and a missing level in
                // the response leaves the local price in place.
                if (cardSlidePanel == null || result == null || result.getData() == null || result.getData().getGift_info() == null) {
                    return;
                }
                cardSlidePanel.setNeedCoin(StringUtils.parseDouble(result.getData().getGift_info().getPrice()));
            }

            @Override
            public void onFailure(ApiError error) {

            }
        }, StringUtils2.nullToEmpty(UserSession.getInstance().getLoginUserId()), "", "", "card", null)
                .execute(new String[0]);
    }


    /**
     * Stops the match animation, unregisters the receiver, cancels the shared photo timer and
     * clears pending voice messages, so no queued callback touches the destroyed views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        matchView.setAnimRunning(false);
        matchView.setVisibility(View.GONE);
        if (getActivity() != null) {
            getActivity().unregisterReceiver(actionReceiver);
        }

        TimerHelper.cancelTimer();
        if (voiceHandler != null) {
            voiceHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The tab is hidden: mark it invisible and stop any voice that is playing.
     */
    @Override
    public void onLazyLoadInvisible() {
        isVisibleToUser = false;
        pauseSignSound();
    }

    /**
     * 正在播放时停止播放签名语音
     */
    public void pauseSignSound() {
        if (isPlaying) {
            stopAudioPlayer();
            showSignSoundStopped();
        }
    }

    /**
     * The tab is visible: voice and photo animation start only if the fragment is also resumed,
     * and an empty list triggers the first load. The panel's init listener also loads if it
     * finishes while the tab is visible.
     */
    @Override
    public void onLazyLoadVisible() {
        isVisibleToUser = true;
        if(isResumed){
            scheduleVoicePlay();
            scheduleCardAnimation();
        }
        if (userList == null || userList.size() <= 0) {
            loadCards(false, false, false);
        }
    }

    /**
     * Reacts to events from other screens. Events 023 and 024 clear the list and reload (024 may
     * carry the search-changed flag), 014 and 015 swipe the top card when it belongs to the liked
     * or disliked user, and 008 reloads with the search-changed flag when its string equals
     * searchTag or when it carries no string.
     */
    @Override
    @EventSubscriber
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);
        switch (event.getKey()) {
            case "nearby_EVENT_CODE_023":
                reloadCards(false, false, false, true);
                break;
            case "nearby_EVENT_CODE_024":
                if (event.getValue() instanceof Boolean) {
                    reloadCards((Boolean) event.getValue(), false, false, true);
                } else {
                    reloadCards(false, false, false, true);
                }
                break;
            case "nearby_EVENT_CODE_014":
                if (event.getValue() instanceof CardLikeDisLikeBean) {
                    CardLikeDisLikeBean likeDisLikeBean = (CardLikeDisLikeBean) event.getValue();
                    if (userList.size() > currentPosition &&
                            currentPosition >= 0) {
                        UserBaseInfo currentBaseInfo = userList.get(currentPosition);
                        if (currentBaseInfo == null) {
                            return;
                        }
                        if (StringUtils2.nullToEmpty(currentBaseInfo.getUserid()).equals(likeDisLikeBean.getUserid())) {
                            // Type "1" swipes with vanish type 3 and type "3" with vanish type 2;
                            // any other type leaves the card in place.
                            if ("1".equals(likeDisLikeBean.getType())) {
                                cardSlidePanel.vanishOnBtnClick(3);
                            } else if ("3".equals(likeDisLikeBean.getType())) {
                                cardSlidePanel.vanishOnBtnClick(2);
                            }
                        }
                    }
                }
                break;
            case "nearby_EVENT_CODE_015":
                try {
                    // The value is a JSON string whose "id" names the user; a malformed string is
                    // printed and ignored.
                    JSONObject disLikeObject = new JSONObject((String) event.getValue());
                    String userId = disLikeObject.optString("id");
                    if (userList.size() > currentPosition &&
                            currentPosition >= 0) {
                        UserBaseInfo currentBaseInfo = userList.get(currentPosition);
                        if (currentBaseInfo == null) {
                            return;
                        }
                        if (StringUtils2.nullToEmpty(currentBaseInfo.getUserid()).equals(userId)) {
                            cardSlidePanel.vanishOnBtnClick(2);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "nearby_EVENT_CODE_008":
                if (event.getValue() instanceof String) {
                    String message = (String) event.getValue();
                    if (StringUtils2.nullToEmpty(searchTag).equals(message)) {
                        reloadCards(true, false, false, true);
                    }

                } else {
                    reloadCards(true, false, false, true);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Fills cachedCards from the list that handleCardResponse stored after a first page; an empty
     * or absent cache leaves it empty.
     */
    public final void loadCachedCards() {
        cachedCards.clear();
        String resultJson = CacheManager.getInstance().getString("KEY_CARD_LIST_YINYUAN_CACHE");
        if (StringUtils2.isNotEmpty(resultJson)) {
            List<UserBaseInfo> cacheList = (List<UserBaseInfo>) gsonHelper.fromJsonType(resultJson, new TypeToken<List<UserBaseInfo>>() {
            }.getType());
            if (ObjectUtils.isNotEmpty(cacheList)) {
                cachedCards.addAll(cacheList);
            }
        }
    }

    /**
     * Restarts paging from offset 0. With isLocalRefresh the visible list is emptied and the panel
     * and positions are reset first; in every case the stored refresh flag for this user is
     * cleared. Does nothing before the panel exists or while the tab is hidden.
     */
    public void reloadCards(boolean searchChange, boolean isReset, boolean isUsePosition, boolean isLocalRefresh) {
        if (cardSlidePanel == null || !isVisibleToUser) {
            return;
        }
        offset = 0;
        if (isLocalRefresh) {
            userList.clear();
            cardSlidePanel.setIsShowing(0);
            swipedPosition = 0;
            currentPosition = 0;
            cardAdapter.notifyDataSetChanged();
        }

        // loadCards sends isLocalRefresh as false, so the response is applied directly instead of
        // waiting for a first-photo preload.
        loadCards(searchChange, isReset, isUsePosition);
        PrefsUtils.putBoolean(UserSession.getInstance().getLoginUserId() + "_card_refresh", false);
    }

    /**
     * 初始化控件
     */
    public final void initViews() {
        // Stops the radar once the first card's first large photo loads or fails. The URL
        // comparison ignores callbacks for photos of other cards.
        radarLoadCallback = new RadarLoadCallback() {
            @Override
            public void onPhotoLoaded(String url) {
                if (StringUtils2.isNotEmpty(url) && ObjectUtils.isNotEmpty(userList)
                        && userList.get(0) != null
                        && ObjectUtils.isNotEmpty(userList.get(0).getPhotos())
                        && url.equals(StringUtils2.nullToEmpty(userList.get(0).getPhotos().get(0).getLarge()))) {
                    radarView.stopRadar();
                }
            }

            @Override
            public void onPhotoFailed(String url) {
                if (StringUtils2.isNotEmpty(url) && ObjectUtils.isNotEmpty(userList)
                        && userList.get(0) != null
                        && ObjectUtils.isNotEmpty(userList.get(0).getPhotos())
                        && url.equals(StringUtils2.nullToEmpty(userList.get(0).getPhotos().get(0).getLarge()))) {
                    radarView.stopRadar();
                }
            }

            // When a photo is shown, start the current card's voice unless something is already
            // playing or autoplay is off.
            @Override
            public void onPhotoShown() {
                if (userList.size() > currentPosition && !isPlaying && SharePreferenceHelp.getInstance(ApplicationBase.instance)
                        .getBooleanValue("playUserVoice", true)) {
                    UserBaseInfo currentInfo = userList.get(currentPosition);
                    if (StringUtils2.isNotEmpty(currentInfo.getSignsound())) {
                        // 语音和上一次是一样就不重新请求了
                        if (signSoundUrl == null || !signSoundUrl.equals(currentInfo.getSignsound()) || !isPlaying) {
                            playSignSound(currentInfo.getSignsound(), currentPosition, currentInfo.getUserid());
                        }
                    }
                }

            }
        };
        hallId = PrefsUtils.getString("hallid", "");
        requestText = rootView.findViewById(R.id.tv_reqeust);
        radarView = rootView.findViewById(R.id.radarView);
        radarView.setLoadCallBack(radarLoadCallback);

        // The fragment's empty-data layout. CardHolder has its own field of the same name, which
        // holds the voice row.
        signsoundLayout = rootView.findViewById(R.id.ll_empty_data);
        signsoundLayout.setVisibility(View.GONE);

        signsoundLayout.setOnClickListener(this);

        jumpTagView = rootView.findViewById(R.id.tv_jump_tag);
        jumpTagView.setOnClickListener(this);

        tipsContentText = rootView.findViewById(R.id.tv_tips_content);
        matchView = rootView.findViewById(R.id.match_view);

        cardSlidePanel = rootView.findViewById(R.id.card_slide_panel);
        cardSlidePanel.setmFragment(this);
        // Receives drag, dismiss, show, lock, recycle and reset events from the panel. The
        // handlers that end a card's movement clear the like and dislike overlays so a reused view
        // starts blank.
        slideListener = new CardSlidePanel.CardSwitchListener() {

            // Fades the like overlay in on a right drag and the dislike overlay on a left drag,
            // linearly over 250 px. A distance of 100 gives like alpha 0.4, -200 gives dislike
            // alpha 0.8, and 0 hides both.
            @Override
            public void onCardMoving(View view, int distance) {
                ImageView dislikeView = (ImageView) view.findViewById(R.id.iv_card_dislike);
                ImageView likeView = (ImageView) view.findViewById(R.id.iv_card_like);
                if (distance > 0) {
                    // 右
                    if (likeView.getAlpha() < 1 || distance < 250) {
                        likeView.setAlpha(distance / 250f);
                        dislikeView.setAlpha(0);
                    }
                } else if (distance < 0) {
                    // 左
                    if (dislikeView.getAlpha() < 1 || distance > -250) {
                        dislikeView.setAlpha(distance / -250f);
                        likeView.setAlpha(0);
                    }
                } else {
                    likeView.setAlpha(0f);
                    dislikeView.setAlpha(0f);
                }
            }

            // After a swipe: reset the voice icon, fetch more cards if needed, send the like or
            // skip, cancel a pending voice start and retire the first-time right-swipe tips flag.
            // The overlays are cleared on the dismissed view after 500 ms.
            @Override
            public void onCardDismissed(View view, int index, int direction) {
                CardHolder holder = (CardHolder) view.getTag();
                resetSignSoundIcon(holder);

                loadMoreIfNeeded(index);
                onCardSwiped(direction, index);
                // 取消待执行的语音播放
                mainHandler.removeCallbacks(playVoiceRunnable);

                if (PreferenceHelper2.getInstance().getBoolean3("nearby_KEY_CARD_RIGHT_2", true)) {
                    PreferenceHelper2.getInstance().putBooleanAsync("nearby_KEY_CARD_RIGHT_2", false);
                }
                view.postDelayed(() -> resetCardIcon(view), 500);
            }

            // Index 0 is made current in bindView, so only later cards set currentCardView and
            // start the greeting timer here. Each shown card stops the previous voice and clears
            // currentAudioPath so an earlier download cannot play on it.
            @Override
            public void onCardShown(View view, int index) {
                if (index > 0) {
                    currentCardView = view;
                    AppLog.errorTag(TAG, "show card ----------------- ");
                    startAccostTimer();
                }
                currentPosition = index;
                currentAudioPath = "";
                stopAudioPlayer();

                scheduleVoicePlay();
                scheduleCardAnimation();
                // The card flagged by the left-swipe tips in onCardSwiped may have been bound
                // before the flag was set; rebinding it now shows the tips, and tipsPosition is
                // then cleared.
                if (index == tipsPosition){
                    Object tag = view.getTag();
                    if (tag instanceof CardHolder) {
                        ((CardHolder)tag).bind(userList.get(index), index);
                        tipsPosition = -1;
                    }
                }

                resetCurrentCardIcon();
            }

            // A locked card opens the recharge dialog. On the first lock the right-swipe tips
            // model is removed from that card and the card is rebound.
            @Override
            public void onCardLocked(View view, int index) {
                if (getActivity() == null) {
                    return;
                }
                resetCardIcon(view);

                CommonUtils.showRechargeDialogWithText(getActivity(), "");

                if (PreferenceHelper2.getInstance().getBoolean3("nearby_KEY_CARD_RIGHT_2", true)) {
                    PreferenceHelper2.getInstance().putBooleanAsync("nearby_KEY_CARD_RIGHT_2", false);
                    if (cardTipsData != null && index < userList.size()) {
                        userList.get(index).setCard_tips_model("");
                        Object tag = view.getTag();
                        if (tag instanceof  CardHolder){
                            ((CardHolder) tag).bind(userList.get(index), index);
                        }
                    }
                }
            }

            // Cancels image loads for a card that leaves the stack: every page URL of a
            // multi-photo pager, or else the single picture's photo or avatar URL.
            @Override
            public void onCardRecycled(View view, int index) {
                CardHolder holder = (CardHolder) view.getTag();

                if (holder != null && holder.photoPager != null && holder.photoAdapter.getViews() != null && holder.photoAdapter.getViews().size() > 0) {
                    for (int i = 0; i < holder.photoAdapter.getViews().size(); i++) {
                        String url = "";
                        if (i < holder.photoAdapter.getUrls().size()) {
                            url = holder.photoAdapter.getUrls().get(i);
                        }
                        ImageLoader2.getInstance().cancelLoad(url);
                    }
                } else if (holder != null && holder.picImage != null && index < userList.size()) {
                    UserBaseInfo userBaseInfo = userList.get(index);
                    if (ObjectUtils.isNotEmpty(userBaseInfo.getPhotos()) && userBaseInfo.getPhotos().get(0) != null) {
                        String large = userBaseInfo.getPhotos().get(0).getLarge();
                        ImageLoader2.getInstance().cancelLoad(large);
                    } else if (StringUtils2.isNotEmpty(userBaseInfo.getAvatar())) {
                        String avatar = userBaseInfo.getAvatar();
                        ImageLoader2.getInstance().cancelLoad(avatar);
                    }
                }

                resetCardIcon(view);
            }

            @Override
            public void onCardReset(View view) {
                resetCardIcon(view);
            }

            @Override
            public void viewHome(View view) {
                resetCardIcon(view);
            }
        };
        cardSlidePanel.setCardSwitchListener(slideListener);

        // Adapter over userList for the slide panel. Views are reused, and each view keeps its
        // CardHolder as its tag.
        cardAdapter = new CardPagerAdapter() {
            @Override
            public int getLayoutId() {
                return R.layout.item_card_yiyun;
            }

            @Override
            public void bindView(View view, int index) {
                if (getActivity() == null) {
                    return;
                }

                Object holderObj = view.getTag();
                CardHolder cardHolder = null;
                if (holderObj != null) {
                    cardHolder = (CardHolder) holderObj;
                } else {
                    cardHolder = new CardHolder(view);
                    view.setTag(cardHolder);
                }
                // An index past the end is clamped to the last card and the panel is told to show
                // that card; for example, index 5 with 3 cards binds card 2.
                if (index < userList.size()) {
                    cardHolder.bind(userList.get(index), index);
                } else {
                    index = userList.size() - 1;
                    cardSlidePanel.setIsShowing(index);
                    cardHolder.bind(userList.get(index), index);
                }

                // 第一张卡片在此设为当前卡片
                if (index == 0) {
                    currentCardView = view;
                    AppLog.errorTag(TAG, "show card ----------------- ");
                    startAccostTimer();
                    scheduleCardAnimation();
                }
            }

            @Override
            public int getCount() {
                return userList.size();
            }

            @Override
            public UserBaseInfo getItem(int index) {
                return userList.get(index);
            }
        };

        // The panel reports when its layout is ready. Only then are cards loaded (if the tab is
        // visible) and the panel height recorded for sizing card roots.
        cardSlidePanel.setInitSuccListener(() -> {
            if (isVisibleToUser) {
                loadCards(false, false, false);
            }

            cardHeightOffset = cardSlidePanel.getAllHeight();
        });

        // The adapter is set after the switch and init listeners are installed.
        cardSlidePanel.setAdapter(cardAdapter);

        showSearchTips();
    }

    /**
     * Opens the searching screen when a result reports code 2. Other codes are ignored, as are
     * results that arrive after the fragment is detached.
     */
    @Override
    public void onResult(int eCode, Map message) {
        if (getActivity() == null) {
            return;
        }
        if (eCode == 2) {
            openSearchingActivity();
        }
    }
    /**
     * 剩余卡片不超过一张
     */
    public final boolean isListNearEnd() {
        // True when at most one card remains after the last swiped index. With 20 cards and
        // swipedPosition 19 the difference is 1, so it is true, and an empty list also gives true.
        return 1 >= userList.size() - swipedPosition;
    }

    /**
     * 是否已展示 要聊啊view
     */
    public final boolean hasAccostView() {
        // True when either the static greeting icon or its animated guide is visible on the
        // current card; the greeting timer methods use it to skip cards without greeting controls.
        boolean has = false;
        if (currentCardView != null) {
            ImageView ivAccostHi = (ImageView) currentCardView.findViewById(R.id.iv_accost_hi);
            ImageView ivAccostGuide = (RensaVioSVGAImageView) currentCardView.findViewById(R.id.iv_accost_guide);
            if (ivAccostHi != null && ivAccostGuide != null && (ivAccostHi.getVisibility() == View.VISIBLE || ivAccostGuide.getVisibility() ==View.VISIBLE)) {
                has = true;
            }
        }
        return has;
    }

    /**
     * 搭讪
     *
     * @param userBaseInfo   用户基本信息
     * @param sendGiftUserId 搭讪用户id
     */

    public void sendGreeting(UserBaseInfo userBaseInfo, String sendGiftUserId) {
        // Sends a like for the user and reacts to the outcome codes. Code 2023 with value 1 shows
        // the match view for this user, 2026 removes the top card, and 2203 or 2204 open the
        // avatar-upload or profile-completion prompt.
        FriendActionUtils.addFavorite(getActivity(), sendGiftUserId, serverTime, new CheckListener() {

            @Override
            public void onItemChecked(int type, Object value) {
                if (type == 2023 && value instanceof Integer) {
                    int code = (int) value;
                    if (code == 1) {
                        // 匹配成功
                        matchView.setVisibility(View.VISIBLE);
                        matchView.showMatchInfo(userBaseInfo);
                    }
                } else if (type == 2026) {
                    cardSlidePanel.dismissTopCard();
                } else if (type == 2203) {
                    CommonUtils.showUploadAvatarPopup(getContext());
                } else if (type == 2204) {
                    CommonUtils.showCompleteInfoPopup(getContext());
                }
            }

            @Override
            public void onItemChanged(int type, Object oldValue, Object newValue, Object tag) {
            }
        });

    }

    /**
     * 请求卡片列表数据
     */
    public final void requestNearbyList(boolean isFilter, boolean isSearch, boolean isUseCache, boolean isLocalRefresh) {
        AppLog.logDetail(TAG, "自动刷新调试", "getServerNearbyUserInfo offset:" + offset);
        // Index 0 is sent as the latitude and index 1 as the longitude further down.
        Double[] currentLocation = ApplicationBase.getLocation();
        String sex = "";
        if (preferenceHelper == null) {
            sex = "";
        } else {
            sex = preferenceHelper.getStringValue("sex" + UserSession.getInstance().getLoginUserId());
        }

        // An empty stored gender defaults to "2", and a parsed value of -1 is sent as 0 when the
        // request is built.
        if (StringUtils.isEmpty(sex)) {
            sex = "2";
        }

        int onecity = 0;
        if (preferenceHelper == null) {
            onecity = 0;
        } else {
            onecity = preferenceHelper.getIntValue("onecity", -1);
        }

        // A value of -1 means there is no local value yet, so it is seeded from the service
        // default (0 if that is also missing) and read back. This branch is reached only with a
        // non-null preferenceHelper, because a null one gives 0 above.
        if (onecity == -1) {
            preferenceHelper.setIntValue("onecity", PrefsUtils.getInt("service_onecity",
                    0));
            onecity = preferenceHelper.getIntValue("onecity", -1);
        }

        int avatarstatus;
        if (preferenceHelper == null) {
            avatarstatus = 0;
        } else {
            avatarstatus = preferenceHelper.getIntValue("avatarstatus");
        }

        // Records the request time, and the location used as "lat-lng", before the request is
        // sent.
        saveRequestTime();
        PreferenceHelper2.getInstance().putStringAsync("KEY_NEARBY_KEY_LOCATION_VALUE_REFRESH_LAST", currentLocation[0] + "-" + currentLocation[1]);

        // Age defaults to "18|80". Filters stored as the placeholder choice checked below are sent
        // as empty strings, which leaves that field unfiltered.
        String age = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_age_selected_" + UserSession.getInstance().getLoginUserId(), "18|80");
        if ("不限".equals(age)) {
            age = "";
        }

        String search_province = "";
        String search_city = "";
        // The province and city filter applies only when the server config's city style is "1" and
        // the tag is "5". The stored area is "province|city" and both parts are needed, so "A|B"
        // gives province A and city B.
        if ("1".equals(ApplicationBase.getAfterBean().getSearch_city_style()) && "5".equals(searchTag)) {
            String area = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_area_" + UserSession.getInstance().getLoginUserId(), CommonUtils.getSearchPosition());
            if (!StringUtils.isEmpty(area)) {
                String[] split = area.split("\\|");
                if (ObjectUtils.isNotEmpty(split) && split.length >= 2) {
                    search_province = split[0];
                    if ("不限".equals(search_province)) {
                        search_province = "";
                    }
                    search_city = split[1];
                    if ("不限".equals(search_city)) {
                        search_city = "";
                    }

                }
            }
        }

        String height = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_height_selected_" + UserSession.getInstance().getLoginUserId(), "");
        if ("不限".equals(height)) {
            height = "";
        }
        String education = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_education_selected_" + UserSession.getInstance().getLoginUserId(), "");
        String income = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_income_selected_" + UserSession.getInstance().getLoginUserId(), "");
        if ("不限".equals(education)) {
            education = "";
        }
        if ("不限".equals(income)) {
            income = "";
        }

        String job = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("nearby_KEY_JOB" + UserSession.getInstance().getLoginUserId(), "");
        String constellation = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("nearby_KEY_CONSTELLATION" + UserSession.getInstance().getLoginUserId(), "");
        if ("不限".equals(job)) {
            job = "";
        }

        if ("不限".equals(constellation)) {
            constellation = "";
        }

        String university = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_university_selected_" + UserSession.getInstance().getLoginUserId(), "不限");
        if ("不限".equals(university)) {
            university = "";
        }

        // The flags map to request fields by position: isFilter to search_change, isUseCache to
        // location_set and isSearch to is_reset, each sent as "1" or "0".
        String search_change = isFilter ? "1" : "0";
        String location_set = isUseCache ? "1" : "0";
        String is_reset = isSearch ? "1" : "0";

        String my_birthday = PreferenceHelper2.getInstance().getStringWithDefault("login_KEY_REGISTER_SUBMIT_BIRTHDAY_" + UserSession.getInstance().getLoginUserId(), "");
        String my_gender = PreferenceHelper2.getInstance().getStringWithDefault("login_KEY_REGISTER_SUBMIT_GENDER_" + UserSession.getInstance().getLoginUserId(), "");
        String my_education = PreferenceHelper2.getInstance().getStringWithDefault("login_KEY_REGISTER_SUBMIT_EDUCATION_" + UserSession.getInstance().getLoginUserId(), "");
        String hometown = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_hometown_" + UserSession.getInstance().getLoginUserId(), "");
        String area = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_area_" + UserSession.getInstance().getLoginUserId(), "");
        String house = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_house_" + UserSession.getInstance().getLoginUserId(), "");
        String car = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_car_" + UserSession.getInstance().getLoginUserId(), "");
        String marital = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_marriage_" + UserSession.getInstance().getLoginUserId(), "");
        String children = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_child_" + UserSession.getInstance().getLoginUserId(), "");

        NearlistRequest nearlistRequest = new NearlistRequest();
        nearlistRequest.setHouse(house);
        nearlistRequest.setCar(car);
        nearlistRequest.setChildren(children);
        nearlistRequest.setMarital(marital);
        nearlistRequest.setCity(ApplicationBase.myLocationName);
        nearlistRequest.setSearch_province(search_province);
        nearlistRequest.setSearch_city(search_city);
        nearlistRequest.setHeight(height);
        nearlistRequest.setEducation(education);
        nearlistRequest.setIncome(income);
        nearlistRequest.setJob(job);
        nearlistRequest.setConstellation(constellation);
        nearlistRequest.setHometown(hometown);
        nearlistRequest.setLocation(area);
        nearlistRequest.setUniversity(university);
        nearlistRequest.setSex(StringUtils.parseInteger(sex).intValue() == -1 ? 0 : StringUtils.parseInteger(sex).intValue());
        nearlistRequest.setLongitude(currentLocation[1]);
        nearlistRequest.setLatitude(currentLocation[0]);
        nearlistRequest.setOffset(offset);
        nearlistRequest.setLimit(pageSize);
        nearlistRequest.setTimeStamp(timeStamp);
        nearlistRequest.setOnecity(onecity + "");
        nearlistRequest.setAvatarstatus(avatarstatus + "");
        nearlistRequest.setTag(searchTag);
        nearlistRequest.setComefrom("card");
        nearlistRequest.setAge(age);
        nearlistRequest.setSearch_change(search_change);
        nearlistRequest.setLocation_set(location_set);
        nearlistRequest.setIs_reset(is_reset);
        nearlistRequest.setMy_birthday(my_birthday);
        nearlistRequest.setMy_gender(my_gender);
        nearlistRequest.setMy_education(my_education);
        // doAfterAscTask reads isLocalRefresh back from the result map to decide whether to wait
        // for the first photo.
        nearlistRequest.setAutoMap(SearchParameterCache.buildDefaultParams());
        nearlistRequest.setLocalRefresh(isLocalRefresh);
        // Task id 1 routes the result to the card-list branch of doAfterAscTask.
        new NearlistFetchTask(this, 1, nearlistRequest).execute(new String[0]);
    }

    /**
     * Decodes the intro and loop greeting animations from assets. Each decode completion tries to
     * start playback, which proceeds only when both drawables are ready; decode errors are ignored
     * and leave the static image set by the caller.
     */
    public final void loadAccostGuide(final SVGAImageView view) {
        if (view == null) {
            return;
        }
        if (view.isAnimating()) {
            view.stopAnimation(true);
        }
        // 包装成弱引用，避免view销毁之后，内存泄漏
        WeakReference<SVGAImageView> wrViews = new WeakReference<SVGAImageView>(view);

        SVGAParser parser = SVGAParser.Companion.shareParser();
        parser.init(view.getContext());

        parser.decodeFromAssets("accost/accost_guide.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                LightTextRenderer renderer = new LightTextRenderer();

                leftSvgaDrawable = new SVGADrawable(svgaVideoEntity, renderer);
                startAccostGuideAnim(wrViews);
            }

            @Override
            public void onError() {

            }
        });

        parser.decodeFromAssets("accost/accost_guide_loop.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                LightTextRenderer renderer = new LightTextRenderer();

                rightSvgaDrawable = new SVGADrawable(svgaVideoEntity, renderer);
                startAccostGuideAnim(wrViews);
            }

            @Override
            public void onError() {

            }
        });

    }

    /**
     * Plays the intro once, then switches to the loop drawable with endless loops. Both steps
     * check the view's enable tag, so once stopAccostTimer sets it to "0" the switch to the loop
     * does not happen, even if the intro is still playing.
     */
    public final void startAccostGuideAnim(WeakReference<SVGAImageView> wrViews) {
        final SVGAImageView view = wrViews.get();
        if (view == null || leftSvgaDrawable == null || rightSvgaDrawable == null) {
            return;
        }
        if (!isAccostViewEnabled(view)) {
            return;
        }
        view.setLoops(1);
        view.setImageDrawable(leftSvgaDrawable);
        view.setCallback(new SvgaCallback() {
            @Override
            public void onFinished() {
                if (!isAccostViewEnabled(view)) {
                    return;
                }
                view.setLoops(-1);
                view.setImageDrawable(rightSvgaDrawable);
                view.startAnimation();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onPause() {

            }
        });
        view.startAnimation();
    }

    /**
     * 下载音频
     */
    public void downloadVoice(String url, Handler handler) {
        // Downloads go into the audio directory under the URL's simple file name. currentAudioPath
        // is set first so voiceHandler can tell whether the path it later receives is still
        // wanted.
        String name = MediaManager.getSimpleFileName(url);
        String localPath = StorageManager.audioDir + "/" + name;
        AppLogs.d("url===" + url);
        currentAudioPath = localPath;
        // A remote URL stops any current voice and is downloaded to localPath with the given
        // handler. Any other value is treated as already local, and the derived path is sent
        // straight to the handler as message 2023.
        if (url.startsWith("http")) {
            if (isPlaying) {
                stopAudioPlayer();
                showSignSoundStopped();
            }
            FileDownloader downloader = new FileDownloader(url, handler);
            downloader.setUrl(url);
            downloader.setLocalPath(localPath);
            downloader.start3();
        } else {
            Message msg = Message.obtain();
            msg.what = 2023;
            msg.obj = localPath;
            handler.sendMessage(msg);
        }
    }

    /**
     * 停止音频播放
     */
    public void stopAudioPlayer() {
        // Turns the speaker back on after stopping, and clears isPlaying even when there is no
        // player.
        if (trackManager != null) {
            trackManager.stopPlay();
            trackManager.setSpeakerOn(true);
        }
        isPlaying = false;
    }

    /**
     * Installs trackListener before starting, so end and error events reach voiceHandler.
     */
    public void playAudioUrl(String url) {
        trackManager.setSpeakerOn(true);
        trackManager.listener = trackListener;
        trackManager.playFile(url);
        isPlaying = true;
    }

    /**
     * 播放声音
     *
     */
    public void playSignSound(String url, int position, String userid) {
        // Records the URL and card index for the voice-check result, which plays only if the same
        // card is still current.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        this.signSoundUrl = url;
        playPosition = position;

        String checkSignVoice = PrefsUtils.getString("check_signsound", "0");
        boolean isEnableUserVoice = PreferenceHelper2.getInstance().getBoolean3("me_USER_PLAY_VOICE", true);
        // If the stored check switch is not "1", play at once. Otherwise ask the server (task
        // 8601), and also play at once when the user's own voice setting is off.
        if (!(StringUtils.isNotEmpty(checkSignVoice) && "1".equals(checkSignVoice))) {
            //检测开关未开启，直接播放
            downloadAndPlayVoice(url, position);
        } else {
            //检测开关开启，先调接口检测是否允许播放
            checkSignSoundAllowed(userid);
            if (!isEnableUserVoice) {
                downloadAndPlayVoice(url, position);
            }

        }
    }


    /**
     * 下载音频
     */
    public final void downloadSignSound(String url, UserBaseInfo userBaseInfo) {
        // Prefetches a card's voice while the card is bound. Only remote URLs are downloaded,
        // keyed by local path so that photoHandler can update the card when the file arrives.
        if (audioCache.size() > 30) {
            audioCache.clear();
        }
        String name = MediaManager.getSimpleFileName(url);
        String localPath = StorageManager.audioDir + "/" + name;
        if (url.startsWith("http")) {
            audioCache.put(localPath, userBaseInfo);
            FileDownloader downloader = new FileDownloader(url, photoHandler);
            downloader.setUrl(url);
            downloader.setLocalPath(localPath);
            downloader.start3();
        }
    }

    /**
     * 检查音频是否允许播放
     */
    public final void checkSignSoundAllowed(String id) {
        // Sends the user id with task 8601; doAfterAscTask handles the reply.
        new UrlFetchTask2(this, 8601).execute(new String[]{id});
    }

    /**
     * 刷新卡片列表
     */
    public void refreshCards() {
        // Unlike reloadCards, this keeps the visible list, checks the network first and requests
        // with isLocalRefresh true, so the new list is applied only after its first photo has
        // loaded.
        if (cardSlidePanel == null || !isVisibleToUser) {
            return;
        }

        if (!AppInfo2.isNetworkAvailable(true)) {
            return;
        }
        offset = 0;
        loadCardsInternal(false, false, false, true);
        PrefsUtils.putBoolean(UserSession.getInstance().getLoginUserId() + "_card_refresh", false);
    }


    public final void resetCurrentCardIcon() {
        if (currentCardView == null) {
            return;
        }

        resetCardIcon(currentCardView);
    }

    /**
     * Hides both drag overlays. It is called after a swipe, reset, recycle or lock so an overlay
     * left half-faded does not stay on a reused view.
     */
    private void resetCardIcon(View view) {
        if (view == null) {
            return;
        }

        ImageView likeView = (ImageView) view.findViewById(R.id.iv_card_like);
        if (likeView != null) {
            likeView.setAlpha(0f);
        }
        ImageView dislikeView = (ImageView) view.findViewById(R.id.iv_card_dislike);
        if (dislikeView != null) {
            dislikeView.setAlpha(0f);
        }
    }

    /**
     * Registers for four actions on the host activity and does nothing when detached; onDestroy
     * unregisters the same receiver.
     */
    public void registerReceiver8() {

        if (getActivity() == null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.NEARBY_REFRESH_ACTION);
        intentFilter.addAction(BroadcastActions.VOICE_STOP_USERINFO_TO_YINYUAN);
        intentFilter.addAction(BroadcastActions.YINYUAN_RECEIVER_FOR_LIKED);
        intentFilter.addAction(BroadcastActions.YINYUAN_DONEXT_SHOW_ACTION);
        getActivity().registerReceiver(actionReceiver, intentFilter);
    }

    /**
     * Fills the empty-state text and jump button from the tips that handleCardResponse stored for
     * this user. With no stored tips, or with tips that lack a tag, a default message and the
     * search-settings tag are used.
     */
    public final void showSearchTips() {
        //展示搜索条件的提示
        String tipsString = PrefsUtils.getString(UserSession.getInstance().getLoginUserId() + "card_tips", "");
        if (!StringUtils.isEmpty(tipsString)) {
            Gson gson = new Gson();
            TipsBean tipsBean = gson.fromJson(tipsString, TipsBean.class);
            if (tipsBean != null && !StringUtils.isEmpty(tipsBean.getTag())) {
                tipsContentText.setText("" + tipsBean.getContent());
                jumpTagView.setText("" + tipsBean.getText());
                jumpTagView.setTag(tipsBean.getTag());
            } else {
                tipsContentText.setText("亲，您要的人都在这啦，适当放宽条件能看到更多哦~");
                jumpTagView.setText("设置搜索条件");
                jumpTagView.setTag("obdario://near_search");
            }
        } else {
            tipsContentText.setText("亲，您要的人都在这啦，适当放宽条件能看到更多哦~");
            jumpTagView.setText("设置搜索条件");
            jumpTagView.setTag("obdario://near_search");
        }
        jumpTagView.setVisibility(View.VISIBLE);
    }


    /**
     * Shows the empty-state layout in place of the card panel.
     */
    public final void showEmptyView() {
        signsoundLayout.setVisibility(View.VISIBLE);
        cardSlidePanel.setVisibility(View.GONE);
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    /**
     * Marks a page dot as selected or not and sets its height to bigCardHeight or smallCardHeight.
     * A view without layout params changes only its enabled state.
     */
    public final void setCardEnabledView(View view, boolean enabled) {
        view.setEnabled(enabled);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        if (enabled) {
            layoutParams.height = bigCardHeight;
            view.setLayoutParams(layoutParams);
        } else {
            layoutParams.height = smallCardHeight;
            view.setLayoutParams(layoutParams);
        }
    }

    public void setSearchTag(String searchTag) {
        this.searchTag = searchTag;
    }


    /**
     * Handles a finished swipe at index. Out-of-range indexes are ignored and swipedPosition moves
     * forward; a right swipe sends a like and a gift, and a left swipe sends a skip and may queue
     * tips for the next card. Afterwards the voice stops, and near the end of the list the code
     * chooses between cache, radar and empty view.
     */
    public final void onCardSwiped(int direction, int index) {
        if (index > userList.size() - 1) {
            return;
        }
        swipedPosition = index;
        // While skipNextSwipe is set, no like, gift or skip is sent for this card.
        if (!skipNextSwipe) {
            final UserBaseInfo userInfo = userList.get(index);

            if (userInfo != null && !StringUtils.isEmpty(userInfo.getUserid())) {
                // A right swipe sends a greeting and a gift, and the right
                // dialog is checked whether the gift succeeds or fails.
                if (direction == CardSlidePanel.DIRECTION_RIGHT) {
                    //右滑
                    stopAccostTimer();
                    AppLog.errorTag(TAG, "slide right ------------ ");

                    // The like request and the gift are sent separately, each with its own
                    // callback.
                    sendGreeting(userInfo, userInfo.getUserid());
                    //右滑送礼
                    GiftAccostSender sender = new GiftAccostSender(getContext(), userInfo.getUserid(), "card");
                    sender.sendGift(new SendGiftCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            showRightDialog();
                        }

                        @Override
                        public void onFailed(int efrom, String reason) {
                            showRightDialog();
                        }
                    });
                } else if (direction == CardSlidePanel.DIRECTION_LEFT) {
                    // 左滑
                    stopAccostTimer();
                    AppLog.errorTag(TAG, "slide left ------------ ");
                    sendSkip(userInfo.getUserid());

                    // The left dialog needs the current position to have reached the server rule,
                    // the stored flag not to be "1" and a button from the server. The flag is
                    // written before the dialog is shown, so later left swipes skip it.
                    if (currentPosition >= leftDialogRule && !"1".equals(PrefsUtils.getString("dialog_left", "0")) && leftDialogButton != null) {
                        PrefsUtils.putString("dialog_left", "1");
                        ArrayList<DialogButton> dialogButtons = new ArrayList<>();
                        dialogButtons.add(leftDialogButton);
                        new PopupDialog().showDialog(getActivity(), 5, leftDialogButton.getContent(), "", null, dialogButtons);
                    }

                    // On the first left swipe with tips config, the next card gets the left tips
                    // model if it has none, and tipsPosition marks it for rebinding in
                    // onCardShown; the preference flag is cleared whether or not the model was
                    // set.
                    if (index < userList.size() - 1) {
                        int nextIndex = index + 1;
                        UserBaseInfo nextUserInfo = userList.get(nextIndex);

                        if (PreferenceHelper2.getInstance().getBoolean3("nearby_KEY_CARD_LEFT_2", true) && cardTipsData != null) {
                            if (StringUtils2.isBlank(nextUserInfo.getCard_tips_model())) {
                                nextUserInfo.setCard_tips_model(CardTipsView.typeLeft);
                                tipsPosition = nextIndex;
                            }

                            PreferenceHelper2.getInstance().putBooleanAsync("nearby_KEY_CARD_LEFT_2", false);
                        }
                    }
                }
            }
        }

        // Cleared on every swipe, so the flag covers a single swipe.
        skipNextSwipe = false;
        stopAudioPlayer();

        // Near the end of the list: when the last load found no network, fall back to the cache or
        // the empty view; when a request is in flight, show the radar; otherwise show the empty
        // view.
        if (isListNearEnd()) {
            if (noMoreData) {
                showEmptyOrCache(true);
            } else {
                if (isRefreshing) {
                    radarView.startRadar();
                } else {
                    showEmptyView();
                }
            }
        }

    }

    /**
     * If the cache is empty or already used, show the empty layout and hide the panel when asked.
     * Otherwise, near the end of the list, append cachedCards and set hasCachedCards; a later
     * server page resets that flag.
     */
    public final void showEmptyOrCache(boolean isHideRecyclerView) {
        if (hasNoCards()) {
            signsoundLayout.setVisibility(View.VISIBLE);
            if (isHideRecyclerView) {
                cardSlidePanel.setVisibility(View.GONE);
            }
        } else if (isListNearEnd()) {
            userList.addAll(cachedCards);
            cardAdapter.notifyDataSetChanged();
            hasCachedCards = true;
        }
    }

    /**
     * True when there is nothing left to fall back on: no cached cards, or cached cards already
     * appended.
     */
    public final boolean hasNoCards() {
        return ObjectUtils.isEmpty(cachedCards) || hasCachedCards;
    }

    /**
     * Set when a load is skipped because the network is unavailable, and cleared when a request is
     * attempted.
     */
    public boolean noMoreData;

    /**
     * 加载更多
     */
    public final void loadMoreIfNeeded(int index) {
        // A stored refresh flag for this user forces a full reload from offset 0 instead of
        // paging; reloadCards clears the flag.
        if (ApplicationBase.userLoginInfo != null && PrefsUtils.getBoolean(ApplicationBase.userLoginInfo.getUserid() + "_card_refresh", false)) {
            reloadCards(false, false, false, true);
        } else {
            // Pages only when at most four cards remain after the dismissed index or the panel is
            // hidden. With 20 cards, dismissing index 15 leaves 5 and returns, while index 16
            // leaves 4 and loads.
            if (userList.size() - index > 4 && cardSlidePanel.getVisibility() == View.VISIBLE) {
                return;
            }

            // loadCardsInternal skips the request while isRefreshing is set, so repeated calls
            // here send only one request at a time.
            loadCards(false, false, false);
        }
    }

    /**
     * Queues the current card's voice on the main handler and, if the last response carried a
     * dialog button, shows that dialog. Returns early when the fragment is not marked
     * user-visible.
     */
    public final void scheduleVoicePlay() {
        if (!getUserVisibleHint()) return;


        playVoiceRunnable = new Runnable() {
            @Override
            public void run() {
                // Re-checks when it runs: the card must exist, nothing may be playing, autoplay
                // must be on and the radar must be hidden, so voices do not start while the list
                // is still loading.
                if (userList.size() > currentPosition && !isPlaying && SharePreferenceHelp.getInstance(ApplicationBase.instance).getBooleanValue("playUserVoice", true)) {
                    UserBaseInfo currentInfo = userList.get(currentPosition);
                    if (!StringUtils.isEmpty(currentInfo.getSignsound()) && radarView.getVisibility() == View.GONE) {
                        playSignSound(currentInfo.getSignsound(), currentPosition, currentInfo.getUserid());
                    }
                }
            }
        };
        mainHandler.post(playVoiceRunnable);

        // 显示弹窗
        if (dialogButton != null) {
            // The dialog is shown on each call while dialogButton is set; handleCardResponse
            // replaces or clears it with every response.
            PopupDialog rj = new PopupDialog();
            rj.setDialogListener(dialogListener);
            rj.showButtonDialog(getActivity(), 100, "", dialogButton);
        }
    }

    /**
     * Starts a 2.5 s timer that advances the current card's photo pager. It runs when the host is
     * not a YinYuan2Activity, or when this fragment's tabIndex is that activity's selected page.
     */
    public void scheduleCardAnimation() {
        if (!getUserVisibleHint()) {
            return;
        }
        if (getActivity() == null || !(getActivity() instanceof YinYuan2Activity) || tabIndex == ((YinYuan2Activity) getActivity()).getViewPager().getCurrentItem()) {

            if (currentCardView != null) {
                CardHolder holder = (CardHolder) currentCardView.getTag();
                // Fewer than three pages cancels the shared timer, so a card without a looping
                // pager also stops any animation left over from the previous card.
                if (holder == null || holder.photoAdapter.getCount() < 3) {
                    TimerHelper.cancelTimer();
                    return;
                }
                // 播放动画
                TimerHelper.cancelTimer();
                // Each tick is skipped while paused, while the radar or the tips cover the card,
                // or while page 1's image has not yet loaded into a bitmap, GIF or WebP drawable.
                TimerHelper.startTimer(2500L, new TimerHelper.TimerListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!isResumed) {
                            return;
                        }
                        if (holder.photoAdapter.getCount() < 3) {
                            return;
                        }
                        if (radarView.getVisibility() == View.VISIBLE) {
                            return;
                        }

                        if (holder.cardTipsView.getVisibility() == View.VISIBLE) {
                            return;
                        }

                        if (holder.photoAdapter.getViews().size() > 1) {
                            ImageView imageView = (ImageView) holder.photoAdapter.getViews().get(1);
                            Drawable drawable = imageView.getDrawable();
                            if (!(drawable instanceof BitmapDrawable) && !(drawable instanceof GifDrawable) && !(drawable instanceof WebpDrawable)) {
                                return;
                            }
                        }

                        // Pages are laid out as [last, p1..pn, first], so 3 photos give 5 pages
                        // and count = 3. position steps 1→2→3→4; at 4 (count+1, a copy of p1) the
                        // pager scrolls there, then after 1 s jumps to page 1 without animation
                        // and the cycle repeats.
                        int count = holder.photoAdapter.getCount() - 2;
                        holder.position = holder.position % (count + 2) + 1;
                        if (holder.position == count + 1) {
                            holder.photoPager.setCurrentItem(holder.position);
                            holder.position = 1;
                            holder.photoPager.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    holder.photoPager.setCurrentPage(holder.position, false);
                                }
                            }, 1000);
                        } else {
                            holder.photoPager.setCurrentItem(holder.position);
                        }
                    }
                });
            } else {
                return;
            }
        }
    }

    /**
     * Opens the searching screen in a new task and stops the voice.
     */
    public final void openSearchingActivity() {
        Intent intent = new Intent(getActivity(), BoySearchingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        stopAudioPlayer();
        showSignSoundStopped();
    }

    /**
     * Cards without greeting controls are skipped; otherwise any pending guide is cancelled and
     * scheduled again after getAccostGuideDelay.
     */
    public final void startAccostTimer() {
        if (!hasAccostView()) {
            return;
        }
        // 先停止
        stopAccostTimer();

        AppLog.errorTag(TAG, "start accost ---------- "+ currentCardView);
        accostHandler.postDelayed(accostGuideRunnable, getAccostGuideDelay());
    }

    public final void stopAccostTimer() {
        // The pending runnable is removed before the visibility check, so it is cancelled even on
        // a card without greeting controls.
        accostHandler.removeCallbacks(accostGuideRunnable);
        if (!hasAccostView()) {
            return;
        }
        AppLog.errorTag(TAG, "stop accost ---------- " + currentCardView);
        if (currentCardView != null) {
            ImageView ivAccostHi = (ImageView) currentCardView.findViewById(R.id.iv_accost_hi);
            RensaVioSVGAImageView ivAccostGuide = (RensaVioSVGAImageView) currentCardView.findViewById(R.id.iv_accost_guide);
            if (ivAccostHi != null && ivAccostGuide != null) {
                // Restores the static icon and sets the enable tag to "0", which stops
                // startAccostGuideAnim from switching to the loop animation.
                ivAccostHi.setVisibility(View.VISIBLE);
                ivAccostGuide.setVisibility(View.GONE);
                ivAccostGuide.setTag(R.id.view_tag, "0");
                ivAccostGuide.stopAnimation(true);
            }
        }
    }

    /**
     * Puts a card's voice row back to the play icon and static image; a null holder is ignored.
     */
    public final void resetSignSoundIcon(CardHolder holder) {
        if (holder != null) {
            holder.signsoundIcon.setImageResource(R.drawable.ms_play_icon_small);
            holder.signsoundImage.clear();
            holder.signsoundImage.stopAnimation();
            holder.signsoundImage.setImageResource(R.drawable.kxq_wode_bianji_yuying);
        }
    }

    /**
     * Applies one card-list response. It stores the card tips config; with no cards it shows and
     * saves the server tips when the list is near its end, and with cards it replaces or extends
     * userList, caches a first page, advances offset and switches between panel and empty view. It
     * then reads the dialog and rule fields, and any exception is printed and ends processing.
     */
    public final void handleCardResponse(String result, JSONObject jo, ArrayList<UserBaseInfo> baseInfos) {

        try {

            if (jo != null && jo.has("card_tips")) {
                cardTipsData = gsonHelper.fromJson(jo.getString("card_tips"), CardTipsData.class);
            }

            if (baseInfos == null || baseInfos.size() <= 0) {
                if (jo.has("tips")) {
                    String tipsString = jo.getString("tips");
                    if (!StringUtils.isEmpty(tipsString)) {
                        Gson gson = new Gson();
                        tipsBean = gson.fromJson(tipsString, TipsBean.class);
                        if (tipsBean != null && !StringUtils.isEmpty(tipsBean.getText())) {
                            if (isListNearEnd()) {
                                showEmptyView();
                                cardSlidePanel.setVisibility(View.GONE);
                            }

                            tipsContentText.setText("" + tipsBean.getContent());
                            jumpTagView.setText("" + tipsBean.getText());
                            jumpTagView.setTag(tipsBean.getTag());

                            jumpTagView.setVisibility(View.VISIBLE);

                            // Tips with a text are saved per user so showSearchTips can show them
                            // again when the view is set up.
                            PrefsUtils.putString(UserSession.getInstance().getLoginUserId() + "card_tips", tipsString);
                        }
                    }
                }
            } else {
                // Real cards arrived, so the cache may be appended again if this list runs out.
                hasCachedCards = false;

                timeStamp = jsonParser.parseTimestamp(result);

                // Offset 0 marks a first page, so the list and the positions restart.
                if (offset == 0) {
                    userList.clear();
                    swipedPosition = 0;
                    currentPosition = 0;
                }

                // An empty list takes the page as it is. Otherwise each new card with a user id is
                // compared with at most the last five entries of the list (index 0 is not
                // compared) and dropped on a match, so overlap between consecutive pages does not
                // repeat a card.
                if (userList.size() <= 0) {
                    userList.addAll(baseInfos);
                } else {
                    ArrayList<UserBaseInfo> resultList = new ArrayList<>();
                    for (int i = 0; i < baseInfos.size(); i++) {
                        UserBaseInfo baseInfo = baseInfos.get(i);
                        if (baseInfo == null || StringUtils.isEmpty(baseInfo.getUserid())) {
                            continue;
                        }

                        int count = 0;
                        // count tracks the comparisons made: it reaches 5 after five comparisons
                        // and the next pass breaks. A match sets it to -1, which marks the card as
                        // a duplicate.
                        for (int j = userList.size() - 1; j > 0; j--) {
                            if (count > 4) {
                                break;
                            } else {
                                count ++;
                            }

                            UserBaseInfo existUserInfo = userList.get(j);
                            if (existUserInfo == null) {
                                continue;
                            }

                            if (baseInfo.getUserid().equals(existUserInfo.getUserid())) {
                                count = -1;
                                break;
                            }
                        }
                        if (count >= 0) {
                            resultList.add(baseInfo);
                        }

                    }

                    if (resultList.size() > 0) {
                        userList.addAll(resultList);
                    }
                }

                // On a first page, the first card gets the right-swipe tips with auto animation if
                // it has no model, the tips flag is still set and tips config exists. The list is
                // then written to the cache that loadCachedCards reads, and any playing voice is
                // stopped.
                if (offset == 0) {
                    if (userList.size() > 0) {
                        if (StringUtils2.isBlank(userList.get(0).getCard_tips_model()) && PreferenceHelper2.getInstance().getBoolean3("nearby_KEY_CARD_RIGHT_2", true) && cardTipsData != null) {
                            userList.get(0).setCard_tips_model(CardTipsView.typeRight);
                            userList.get(0).setAutoTips(true);
                        }

                        scheduleCardAnimation();
                        String json = gsonHelper.toJson(userList);
                        CacheManager.getInstance().putString("KEY_CARD_LIST_YINYUAN_CACHE", json);

                        pauseSignSound();
                    }
                }

                cardAdapter.notifyDataSetChanged();

                // Advances by 20, the same as the page size sent in each request.
                offset += 20;

                // After adding, one or no unswiped cards leaves nothing to show; a page holding a
                // single card, for example, goes straight to the empty view.
                if (isListNearEnd()) {
                    showEmptyView();
                    cardSlidePanel.setVisibility(View.GONE);
                } else {
                    hasMoreData = true;
                    cardSlidePanel.setVisibility(View.VISIBLE);
                    signsoundLayout.setVisibility(View.GONE);
                }
            }

            // A missing or empty dialog field clears dialogButton, so scheduleVoicePlay stops
            // showing the previous dialog.
            if (jo.has("dialog")) {
                String dialogText = jo.getString("dialog");
                if (!StringUtils.isEmpty(dialogText)) {
                    dialogButton = new Gson().fromJson(dialogText, DialogButton.class);
                } else {
                    dialogButton = null;
                }
            } else {
                dialogButton = null;
            }
            if (jo.has("time")) {
                serverTime = jo.getString("time");
            }
            // Rule values are card positions from which the left and right dialogs may appear,
            // compared with currentPosition in onCardSwiped and showRightDialog.
            if (jo.has("dialog_left_rule")) {
                leftDialogRule = StringUtils.parseInt(jo.getString("dialog_left_rule"));
            }
            if (jo.has("dialog_right_rule")) {
                rightDialogRule = StringUtils.parseInt(jo.getString("dialog_right_rule"));
            }
            if (jo.has("dialog_left")) {
                String dialogLeftText = jo.getString("dialog_left");
                leftDialogButton = gsonHelper.fromJson(dialogLeftText, DialogButton.class);
            }
            if (jo.has("dialog_right")) {
                String dialogRightText = jo.getString("dialog_right");
                rightDialogButton = gsonHelper.fromJson(dialogRightText, DialogButton.class);
            }
            if (jo.has("dialog_gold")) {
                goldDialogText = jo.getString("dialog_gold");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends a dislike for the user and handles the same outcome codes as sendGreeting, apart from
     * the match case.
     */
    public void sendSkip(String id) {
        FriendActionUtils.addDislike(getActivity(), id, serverTime,new CheckListener() {
            @Override
            public void onItemChecked(int type, Object value) {
                if (type == 2026) {
                    cardSlidePanel.dismissTopCard();
                } else if (type == 2203) {
                    CommonUtils.showUploadAvatarPopup(getContext());
                } else if (type == 2204) {
                    CommonUtils.showCompleteInfoPopup(getContext());
                }
            }

            @Override
            public void onItemChanged(int type, Object oldValue, Object newValue, Object tag) {

            }
        });

    }

    /**
     * Receives async results: task 1 is a card list from requestNearbyList, and task 8601 is the
     * voice check from checkSignSoundAllowed.
     */
    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> resultMap) {
        if (taskId == 1) {
            signsoundLayout.setVisibility(View.GONE);
            String result = (String) resultMap.get("resultStr");
            // The hash identifies the newest response; loadFirstCardPhoto compares against it
            // before applying a delayed result.
            resultHash = result.hashCode();
            boolean isLocalRefresh = (Boolean) resultMap.get("isLocalRefresh");
            ArrayList<UserBaseInfo> baseInfos = null;

            // hasMoreData is recomputed by handleCardResponse, and a wiggle animation still
            // running is cancelled because the list may be rebound.
            hasMoreData = false;

            cancelCardAnimation();

            if (!StringUtils.isEmpty(result)) {

                JSONObject jo = JsonUtils3.parseJsonObject(result, false);
                baseInfos = jsonParser.parseNearbyList(result, offset);

                // A local refresh with cards waits for the first photo; the early return leaves
                // isRefreshing to the preload callbacks.
                if (isLocalRefresh) {
                    if (loadFirstCardPhoto(result, jo, baseInfos)) return;
                } else {
                    handleCardResponse(result, jo, baseInfos);
                }
            } else {
                // An empty response falls back to the cache without hiding the panel.
                showEmptyOrCache(false);
            }

            isRefreshing = false;

            // With no further cards, stop the radar now; otherwise the first card's photo
            // callbacks stop it, and it is forced off after 3 s if it is still visible.
            if (!hasMoreData) {
                radarView.stopRadar();
            } else {
                radarView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (radarView.getVisibility() != View.GONE) {
                            radarView.stopRadar();
                        }
                    }
                }, 3000);
            }
        } else if (taskId == 8601) {
            String jsonStr = (String) resultMap.get("result");
            try {
                // The result is used only while the voice's card is still current. errno 0 plays
                // signSoundUrl; any other code shows the returned dialog and turns autoplay off.
                if (!StringUtils.isEmpty(jsonStr) && playPosition == currentPosition) {
                    JSONObject jsonObject = JsonUtils3.parseJsonObject(jsonStr, false);
                    if (jsonObject != null) {
                        if (jsonObject.optInt("errno") == 0) {
                            // 允许播放
                            downloadAndPlayVoice(signSoundUrl, playPosition);
                        } else {
                            Gson gson = new Gson();
                            DialogButton buttonService = gson.fromJson(jsonObject.optString("dialog"), DialogButton.class);
                            // 展示弹窗
                            if (buttonService != null) {
                                PopupDialog rj = new PopupDialog();
                                rj.setDialogListener(dialogListener);
                                rj.showButtonDialog(getActivity(), 101, "", buttonService);
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("playUserVoice", false);
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * Only a non-empty URL starts a download, which reports back to voiceHandler.
     */
    public final void downloadAndPlayVoice(String url, int position) {
        if (StringUtils.isNotEmpty(url)) {
            downloadVoice(url, voiceHandler);
        }
    }


    /**
     * Stops the tips wiggle animation started in CardHolder.bind and returns the card to zero
     * translation and rotation; does nothing once the animation has ended.
     */
    public void cancelCardAnimation() {
        if (runningAnimator != null && runningAnimator.isRunning()) {
            runningAnimator.cancel();
            if (animatedCard != null) {
                animatedCard.setTranslationX(0);
                animatedCard.setRotation(0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        // When the session flag is off, playback continues through this pause and the flag is
        // turned back on, so the next pause stops it.
        if (UserSession.getInstance().isNotifyEnabled()) {
            stopAudioPlayer();
            showSignSoundStopped();
        } else {
            UserSession.getInstance().setNotifyEnabled(true);
        }

    }

    /**
     * The voice keeps playing through the stop caused by opening the user detail page from a card
     * (pendingStop), and the flag is cleared for the next stop.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (isPlaying && !pendingStop) {
            stopAudioPlayer();
            showSignSoundStopped();
        }
        pendingStop = false;
    }

    /**
     * Greeting controls swipe the top card with vanish type 1 after two checks: a boom-light tag
     * is handled as a URL instead, and a coin balance below the panel's price opens the recharge
     * dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_accost:
            case R.id.iv_accost_guide:
            case R.id.iv_accost_hi: {
                if (cardSlidePanel == null) {
                    return;
                }

                if (!(v.getTag() instanceof UserBaseInfo)) {
                    return;
                }
                UserBaseInfo tagUserInfo = (UserBaseInfo) v.getTag();
                if (tagUserInfo != null && StringUtils2.isNotEmpty(tagUserInfo.getBoom_light_tag())) {
                    ConfigSaver.handleUrl(tagUserInfo.getBoom_light_tag(), v.getContext());
                    return;
                }

                if (CommonUtils.getGoldCoinFloat() < cardSlidePanel.getNeedCoin()) {
                    showNoCoinDialog();
                    break;
                }

                cardSlidePanel.vanishOnBtnClick(1);
                break;
            }
            // Retries loading from the no-network view.
            case R.id.ll_net_useless: // 无网络页面的提示
                loadCards(false, false, false);
                break;
            // A tag that starts with the near-search scheme opens the host's search screen; any
            // other non-empty tag is passed to ConfigSaver.handleUrl.
            case R.id.tv_jump_tag: {
                String tag = (String) v.getTag();
                if (StringUtils2.isNotEmpty(tag)) {
                    if (tag.startsWith("obdario://near_search")) {
                        if (getContext() instanceof YinYuan2Activity) {
                            ((YinYuan2Activity) getContext()).openSearch();
                        }
                        break;
                    }

                    ConfigSaver.handleUrl(tag, getContext());
                }
                break;
            }
            default:
                break;
        }

    }

    /**
     * Works like the left dialog: it needs the current position to have reached the server rule,
     * and the stored flag is written before showing so later right swipes skip it.
     */
    public final void showRightDialog() {
        // 右滑送礼后，检测是否需要展示弹框
        if (currentPosition >= rightDialogRule && !"1".equals(PrefsUtils.getString("dialog_right", "0")) && rightDialogButton != null) {
            PrefsUtils.putString("dialog_right", "1");
            ArrayList<DialogButton> dialogButtons = new ArrayList<>();
            dialogButtons.add(rightDialogButton);
            new PopupDialog().showDialog(getActivity(), 5, rightDialogButton.getContent(), "", null, dialogButtons);
        }
    }

    public final void showNoCoinDialog() {
        if (getActivity() != null) {
            CommonUtils.showRechargeDialogWithText(getActivity(), "");
        }
    }

    /**
     * Stores the request time, in milliseconds, under card_timestamp.
     */
    public final void saveRequestTime() {
        preferenceHelper.setLongValue("card_timestamp", System.currentTimeMillis());
    }

    /**
     * Resumes the animation if the view already holds an SVGA drawable; otherwise sets the static
     * image and plays the boom-light animation from assets.
     */
    public final void loadBoomLight(SVGAImageView view) {
        if (view == null) {
            return;
        }

        if (view.getDrawable() instanceof SVGADrawable) {
            view.startAnimation();
            return;
        }
        view.setImageResource(R.drawable.kxq_shouye_boom_light);
        SvgaManager.getInstance().play(view.getContext(), view, "boom_light/boom_light.svga");
    }

    public final void playSignSoundAnim(SVGAImageView view) {
        if (getContext() == null) {
            return;
        }
        SvgaManager.getInstance().play(view.getContext(), view, "voice_signature_play.svga");
    }

    /**
     * True only when view_tag holds the string "1"; a missing or non-string tag counts as
     * disabled.
     */
    public final boolean isAccostViewEnabled(SVGAImageView view) {
        if (!(view.getTag(R.id.view_tag) instanceof  String)) {
            return false;
        }

        return "1".equals((String) view.getTag(R.id.view_tag));
    }

    /**
     * Turns autoplay back on in preferences; the return value is always true.
     */
    public final boolean enableVoicePlay() {
        SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("playUserVoice", true);
        return true;
    }

    /**
     * For a local refresh with cards, preloads the first card's first large photo (or its avatar)
     * at high priority, and applies the response on the main thread once it loads, provided no
     * newer response has arrived; returns true so the caller stops. With no cards it applies the
     * response at once and returns false.
     */
    public final boolean loadFirstCardPhoto(final String result, final JSONObject jo, final ArrayList<UserBaseInfo> baseInfos) {
        if (ObjectUtils.isNotEmpty(baseInfos)) {
            UserBaseInfo firstItem = baseInfos.get(0);
            String avatar = firstItem.getAvatar();
            String url = avatar;
            if (ObjectUtils.isNotEmpty(firstItem.getPhotos()) && firstItem.getPhotos().get(0) != null) {
                url = firstItem.getPhotos().get(0).getLarge();
            }

            // 预加载第一张卡片图片
            ImageLoader2.getInstance().loadBitmap(getContext(), url, new LoadingListener() {
                @Override
                public void onLoadingStarted(String mImageUrl, View view) {

                }

                @Override
                public void onLoadingFailed(String mImageUrl, View view) {
                    // Failure or cancel only clears isRefreshing; the response is applied only
                    // after a completed load.
                    isRefreshing = false;
                }

                @Override
                public void onLoadingCancelled(String mImageUrl, View view) {
                    isRefreshing = false;
                }

                @Override
                public void onLoadingComplete(String mImageUrl, View view, Bitmap bitmap) {
                    isRefreshing = false;

                    if (resultHash == result.hashCode()) {
                        new Handler(Looper.getMainLooper()).post(()-> {
                            handleCardResponse(result, jo, baseInfos);
                            resetCurrentCardIcon();
                        });
                    }

                }
            }, Priority.HIGH);
            return true;
        } else {
            handleCardResponse(result, jo, baseInfos);
            return false;
        }
    }

    /**
     * 加载卡片数据
     *
     * @param isFilter   搜索条件是否改变
     * @param isSearch   是否重置
     * @param isUseCache 是否设置了定位
     */
    public final void loadCards(boolean isFilter, boolean isSearch, boolean isUseCache) {
        loadCardsInternal(isFilter, isSearch, isUseCache, false);
    }

    /**
     * Offline: if at most one card remains beyond the panel's showing index, fall back to the
     * cache or the empty view, then set noMoreData. Online: send a request unless one is in
     * flight, then show the radar if the list is near its end.
     */
    public final void loadCardsInternal(boolean isFilter, boolean isSearch, boolean isUseCache, boolean isLocalRefresh) {

        if (!AppInfo2.isNetworkAvailable(true)) {
            if (userList.size() - cardSlidePanel.getIsShowing() <= 1) {
                showEmptyOrCache(true);
            }
            noMoreData = true;
            return;
        }
        noMoreData = false;
        if (!isRefreshing) {
            requestNearbyList(isFilter, isSearch, isUseCache, isLocalRefresh);
            isRefreshing = true;
            hideLoading();
        }
    }

    /**
     * Near the end of the list, hides the empty layout and starts the radar while cards load.
     */
    public final void hideLoading() {
        if (isListNearEnd()) {
            signsoundLayout.setVisibility(View.GONE);
            radarView.startRadar();
        }
    }

    /**
     * Switches the current card's voice icon to the pause image and starts the playing animation.
     */
    public final void showSignSoundPlaying() {
        if (currentCardView != null) {
            ImageView iconImageView = (ImageView) currentCardView.findViewById(R.id.iv_signsound_icon);
            iconImageView.setImageResource(R.drawable.ms_suspended_icon_small);

            RensaVioSVGAImageView imageView = (RensaVioSVGAImageView) currentCardView.findViewById(R.id.iv_signsound_image);
            playSignSoundAnim(imageView);
        }
    }

    public final void showSignSoundStopped() {
        if (currentCardView != null) {
            ImageView iconImageView = (ImageView) currentCardView.findViewById(R.id.iv_signsound_icon);
            iconImageView.setImageResource(R.drawable.ms_play_icon_small);

            RensaVioSVGAImageView imageView = (RensaVioSVGAImageView) currentCardView.findViewById(R.id.iv_signsound_image);
            imageView.clear();
            imageView.stopAnimation();
            imageView.setImageResource(R.drawable.kxq_wode_bianji_yuying);
        }
    }

    /**
     * Swipes the top card with vanish type 1, as the greeting button does.
     */
    public void onClick(String tag) {
        cardSlidePanel.vanishOnBtnClick(1);
    }

    /**
     * 左滑弹框触发位置
     */
    public int leftDialogRule;

    /**
     * 右滑弹框触发位置
     */
    public int rightDialogRule;

    /**
     * Caches the views of one card layout and binds a UserBaseInfo to them. It owns the looping
     * photo pager with its dot indicator and adapter, and the card's click handling. position is
     * the pager's current page, and currentPage the previously selected page whose dot gets
     * unselected.
     */
    public class CardHolder {
        public int position;
        public int currentPage = 1;
        public RelativeLayout signsoundLayout;
        public ImageView signsoundIcon;
        public RensaVioSVGAImageView signsoundImage;
        public TextView secondText;
        public CardView cardRoot;
        public LinearLayout dotContainer;
        public VerticalViewPager photoPager;
        public ImageView picImage;
        public ImageView trueNameImage;
        public CardTipsView cardTipsView;
        public TextView nicknameText;
        public ImageView vipImage;
        public TextView remarkText;
        public ImageView likeIcon;
        public ImageView dislikeIcon;
        public ImageView newerIcon;
        public RensaVioSVGAImageView accostIcon;
        public ImageView accostHiIcon;
        public RensaVioSVGAImageView accostGuideIcon;
        public PhotoPagerAdapter photoAdapter;

        public CardHolder(View view) {
            signsoundLayout = view.findViewById(R.id.rel_signsound);
            signsoundIcon = view.findViewById(R.id.iv_signsound_icon);
            signsoundImage = view.findViewById(R.id.iv_signsound_image);

            // 播放声音
            signsoundLayout.setOnClickListener(clickListener);
            secondText = view.findViewById(R.id.tv_second);

            cardRoot = view.findViewById(R.id.rf_card_root);
            dotContainer = view.findViewById(R.id.ll_card_dot);
            // Sizes the card from the panel height captured at init, minus 2 dp.
            ViewGroup.LayoutParams params = cardRoot.getLayoutParams();
            params.height = cardHeightOffset - DensityUtils.dp2px(ApplicationBase.instance, 2);

            cardRoot.setLayoutParams(params);

            photoPager = view.findViewById(R.id.vertical_vp);
            picImage = view.findViewById(R.id.iv_pic);
            trueNameImage = view.findViewById(R.id.iv_true_name);
            // Keeps up to 8 pages on each side of the current page attached.
            photoPager.setOffscreenPageLimit(8);
            SlideControlViewPager.PageListener pageListener = new SlideControlViewPager.PageListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                // Moves the selected dot: page p maps to dot (p - 1 + count) % count. With 3
                // photos, page 1 and page 4 (the copy of p1) both map to dot 0, and page 0 (the
                // copy of p3) maps to dot 2.
                @Override
                public void onPageSelected(int position) {
                    CardHolder.this.position = position;
                    if (photoAdapter.getCount() > 2) {
                        int count = photoAdapter.getCount() - 2;
                        setCardEnabledView(dotContainer.getChildAt((currentPage - 1 + count) % count), false);
                        setCardEnabledView(dotContainer.getChildAt((position - 1 + count) % count), true);
                        currentPage = position;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Once scrolling starts, child pages are set back to no layer.
                    if (state != 0) {
                        int childCount = photoPager.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View child = photoPager.getChildAt(i);
                            if (child.getLayerType() != View.LAYER_TYPE_NONE) {
                                photoPager.getChildAt(i).setLayerType(View.LAYER_TYPE_NONE, null);
                            }
                        }
                    }
                    switch (state) {
                        case 0:
                            // 空闲
                            if (position != 0) {
                                int lastIndex = photoAdapter.getCount() - 1;
                            }
                            break;
                        case 2:
                            break;
                        case 1:
                            // 拖动时首尾循环跳转
                            if (position == photoAdapter.getCount() - 1) {
                                // With 5 pages, dragging from page 4 jumps to 1 and from page 0
                                // jumps to 3, the real first and last photos.
                                photoPager.setCurrentPage(1, false);
                            } else if (position == 0) {
                                photoPager.setCurrentPage(photoAdapter.getCount() - 2, false);
                            }
                            break;
                        default:
                            break;
                    }
                }
            };

            photoPager.addOnPageChangeListener(pageListener);

            cardTipsView = (CardTipsView) view.findViewById(R.id.card_tips_view);
            cardTipsView.setVisibility(View.GONE);
            nicknameText = view.findViewById(R.id.tv_nickname);
            vipImage = view.findViewById(R.id.iv_vip);
            remarkText = view.findViewById(R.id.tv_remark);
            likeIcon = view.findViewById(R.id.iv_card_like);
            dislikeIcon = view.findViewById(R.id.iv_card_dislike);
            newerIcon = view.findViewById(R.id.iv_newer);

            // All three greeting views send clicks to the fragment's onClick, which reads the
            // UserBaseInfo that bind stores in their tags.
            accostIcon = view.findViewById(R.id.iv_accost);
            accostIcon.setOnClickListener(YinYuanFragment.this);
            accostHiIcon = view.findViewById(R.id.iv_accost_hi);
            accostHiIcon.setOnClickListener(YinYuanFragment.this);
            accostGuideIcon = view.findViewById(R.id.iv_accost_guide);
            accostGuideIcon.setOnClickListener(YinYuanFragment.this);

            // The adapter starts empty; bind fills its URLs and count for each user.
            photoAdapter = new PhotoPagerAdapter(getActivity(), new ArrayList<View>(), new ArrayList<String>());
            photoAdapter.setLoadCallback(radarLoadCallback);
            photoAdapter.setCount(0);
            photoPager.setAdapter(photoAdapter);
        }

        /**
         * Fills the card for one user: starts a voice prefetch, sets name, VIP and verification
         * marks, picks the greeting control, builds photo pages or a single picture, shows the
         * voice row and the new-user mark, and applies any tips model.
         */
        public void bind(UserBaseInfo userInfo, int index) {
            newerIcon.setVisibility(View.GONE);

            // 先下载声音
            downloadSignSound(userInfo.getSignsound(), userInfo);
            dislikeIcon.setAlpha(0f);
            likeIcon.setAlpha(0f);

            remarkText.setText(StringUtils2.nullToEmpty(userInfo.getRemark_info()));

            nicknameText.setText(userInfo.getNickname());

            if (TextUtils.equals(userInfo.getVip(), "1")) {
                vipImage.setVisibility(View.VISIBLE);
                nicknameText.setTextColor(ContextCompat.getColor(mContext, R.color.common_vip_text));

            } else {
                vipImage.setVisibility(View.GONE);
                nicknameText.setTextColor(ContextCompat.getColor(mContext, com.makx.liv.R.color.white));
            }
            if (TextUtils.equals(userInfo.getReal_verify(), "1")) {
                trueNameImage.setVisibility(View.VISIBLE);
            } else {
                trueNameImage.setVisibility(View.GONE);
            }

            // Without a boom-light tag the static greeting icon is shown; with one, the animated
            // boom-light control takes its place.
            if (StringUtils2.isBlank(userInfo.getBoom_light_tag())) {
                accostHiIcon.setVisibility(View.VISIBLE);
                accostIcon.setVisibility(View.GONE);
                accostHiIcon.setTag(userInfo);
            } else {
                // 爆灯新样式
                accostHiIcon.setVisibility(View.GONE);
                accostIcon.setVisibility(View.VISIBLE);
                accostIcon.setInterceptDetachedFromWindow(true);
                accostIcon.setTag(userInfo);
                loadBoomLight(accostIcon);
            }

            accostGuideIcon.setVisibility(View.GONE);
            accostGuideIcon.setTag(userInfo);

            photoAdapter.getUrls().clear();
            // Two or more photos use the looping pager with size+2 pages; for photos [A,B,C] the
            // URLs become [C,A,B,C,A].
            if (userInfo.getPhotos() != null && userInfo.getPhotos().size() > 1) {
                dotContainer.setVisibility(View.VISIBLE);

                for (int i = 0; i < userInfo.getPhotos().size() + 2; i ++) {
                    // Missing page views are created together with a new unselected dot; existing
                    // dots are reset, with dot 0 selected.
                    if (i >= photoAdapter.getViews().size()) {
                        ImageView photoView = new ImageView(getContext());
                        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        photoView.setOnClickListener(clickListener);
                        photoAdapter.getViews().add(photoView);

                        ImageView dot = new ImageView(getActivity());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotWidth, smallCardHeight);
                        params.topMargin = DensityUtils.dp2px(ApplicationBase.instance, 2);
                        params.bottomMargin = DensityUtils.dp2px(ApplicationBase.instance, 2);
                        dot.setLayoutParams(params);
                        dot.setImageResource(R.drawable.card_dot);

                        setCardEnabledView(dot, false);
                        dotContainer.addView(dot);
                    } else {
                        View view = dotContainer.getChildAt(i);
                        if (view != null) {
                            if (i == 0) {
                                setCardEnabledView(view, true);
                            } else {
                                setCardEnabledView(view, false);
                            }
                        }
                    }

                    if (i == 0) {
                        // 首位放最后一张图
                        photoAdapter.getUrls().add(StringUtils2.nullToEmpty(userInfo.getPhotos().get(userInfo.getPhotos().size() - 1).getLarge()));
                    } else if (i == userInfo.getPhotos().size() + 1) {
                        // 末位放第一张图
                        photoAdapter.getUrls().add(StringUtils2.nullToEmpty(userInfo.getPhotos().get(0).getLarge()));
                    } else {
                        // 按顺序放
                        photoAdapter.getUrls().add(StringUtils2.nullToEmpty(userInfo.getPhotos().get(i - 1).getLarge()));
                    }

                }

                photoAdapter.setCount(userInfo.getPhotos().size() + 2);

                // Only as many dots as photos are shown; extra dots created for the two copy pages
                // or for an earlier user stay hidden.
                for (int i = 0; i < dotContainer.getChildCount(); i++) {
                    if (i < userInfo.getPhotos().size()) {
                        dotContainer.getChildAt(i).setVisibility(View.VISIBLE);
                    } else {
                        dotContainer.getChildAt(i).setVisibility(View.GONE);
                    }
                }

                photoAdapter.setUserId(userInfo.getUserid());
                if (userInfo.getPhotos().get(0) != null) {
                    photoAdapter.setCurrentPhoto(userInfo.getPhotos().get(0).getLarge());
                }

                photoAdapter.setCurrentCard(position == index);
                photoPager.setAdapter(photoAdapter);
                photoAdapter.notifyDataSetChanged();
                photoPager.setmFirstLayout(false);
                // Page 1 is the first real photo, and position follows it for the timer in
                // scheduleCardAnimation.
                photoPager.setCurrentPage(1, false);
                position = photoPager.getCurrentItem();
                picImage.setVisibility(View.GONE);
            } else {
                // One photo or none: hide the dots and load that photo, or else the avatar, into
                // the single picture view.
                dotContainer.setVisibility(View.INVISIBLE);

                if (ObjectUtils.isNotEmpty(userInfo.getPhotos())) {
                    String url = userInfo.getPhotos().get(0).getLarge();
                    loadPicture(userInfo, url, index);
                } else if (StringUtils2.isNotEmpty(userInfo.getAvatar())) {
                    String avatar = userInfo.getAvatar();
                    loadPicture(userInfo, avatar, index);
                }

            }

            if (!StringUtils.isEmpty(userInfo.getSignsound())) {
                signsoundLayout.setVisibility(View.VISIBLE);
                String signsoundtime = userInfo.getSignsoundtime();
                secondText.setText(getString(R.string.home_format_audio_sign_text, signsoundtime));
            } else {
                signsoundLayout.setVisibility(View.GONE);
            }

            // The new-user mark shows when the config enables it for this list and the user
            // registered within the configured number of days.
            if (newPeopleConf != null && "1".equals(newPeopleConf.getNearlist())) {
                long registerTime = StringUtils.parseLong(userInfo.getRegistertime());
                int dayNum = StringUtils.parseInt(newPeopleConf.getRegister_day());
                boolean isNewUser = CommonUtils.isWithinDays(registerTime, dayNum);
                if (isNewUser) {
                    newerIcon.setVisibility(View.VISIBLE);
                }
            }

            resetSignSoundIcon(this);

            // Left tips set the pager's intercept flag, and the first touch on the tips hides them
            // and clears that flag. Right tips also show the static greeting icon in place of boom
            // light and, when auto, wiggle the card.
            if (cardTipsData != null && !StringUtils2.isBlank(userInfo.getCard_tips_model())) {
                if (CardTipsView.typeLeft.equals(userInfo.getCard_tips_model())) {
                    cardTipsView.bindData(CardTipsView.typeLeft, cardTipsData);
                    cardTipsView.setVisibility(View.VISIBLE);
                    cardTipsView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // 提示显示时拦截触摸并关闭提示
                            if (cardTipsView.getVisibility() == View.VISIBLE) {
                                cardTipsView.setVisibility(View.GONE);
                                photoPager.setInterceptTouch(false);
                                return true;
                            }

                            return false;
                        }
                    });
                    photoPager.setInterceptTouch(true);
                } else {
                    cardTipsView.bindData(CardTipsView.typeRight, cardTipsData);
                    cardTipsView.setOnTouchListener(null);
                    cardTipsView.setVisibility(View.VISIBLE);

                    if (StringUtils2.isNotEmpty(userInfo.getBoom_light_tag())) {
                        accostHiIcon.setVisibility(View.VISIBLE);
                        accostIcon.setVisibility(View.GONE);
                        accostHiIcon.setTag(userInfo);
                    }
                    photoPager.setInterceptTouch(true);

                    // The animated view is the CardItemView two levels above cardRoot. Rotation
                    // 0→3°→0 and translation 0→40 dp→0 each take 1500 ms and repeat until
                    // cancelCardAnimation, which is why the set is stored.
                    if (userInfo.isAutoTips() && cardRoot.getParent() instanceof ViewGroup && cardRoot.getParent().getParent() instanceof  CardItemView) {
                        // 先取消上一次的动画
                        cancelCardAnimation();

                        CardItemView cardItemView = (CardItemView) cardRoot.getParent().getParent();
                        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(cardItemView, "rotation",  new float[] {0.0F, 3.0F, 0.0F});
                        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                        rotationAnimator.setDuration(1500);
                        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(cardItemView, "translationX",  new float[] {0.0F, DensityUtils.dp2px(ApplicationBase.instance, 40), 0.0F});
                        translationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                        translationAnimator.setDuration(1500);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.play(rotationAnimator).with(translationAnimator);
                        animatorSet.start();

                        runningAnimator = animatorSet;
                        animatedCard = cardItemView;
                    }
                }
            } else {
                cardTipsView.setVisibility(View.GONE);
                photoPager.setInterceptTouch(false);
                cardTipsView.setOnTouchListener(null);
            }
        }

        /**
         * Shows one image in the single picture view and reports load success, failure or cancel
         * to radarLoadCallback; the tags hold the user id and URL for the click handler.
         */
        public final void loadPicture(UserBaseInfo userInfo, String url, int index) {

            picImage.setVisibility(View.VISIBLE);
            final String currentUrl = StringUtils2.nullToEmpty(url);
            ImageLoader2.getInstance().display(picImage, currentUrl, new LoadingListener() {
                @Override
                public void onLoadingStarted(String mImageUrl, View view) {
                }

                @Override
                public void onLoadingFailed(String mImageUrl, View view) {
                    radarLoadCallback.onPhotoFailed(currentUrl);
                }

                @Override
                public void onLoadingCancelled(String mImageUrl, View view) {
                    radarLoadCallback.onPhotoFailed(currentUrl);
                }

                @Override
                public void onLoadingComplete(String mImageUrl, View view, Bitmap bitmap) {
                    radarLoadCallback.onPhotoLoaded(currentUrl);
                }
            }, true, position == index);
            picImage.setTag(userInfo.getUserid());
            picImage.setTag(R.id.card_avatar, currentUrl);
            picImage.setOnClickListener(clickListener);
        }

        /**
         * Shared by the picture, the voice row and the generated photo pages. The picture and the
         * photo pages open the detail page for the card's user, falling back to the current card's
         * user when no id is set, and set pendingStop so the voice keeps playing; the voice row
         * toggles playback and saves the choice as the autoplay preference.
         */
        public View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_pic:
                        String uid = (String) v.getTag();
                        if (StringUtils2.isBlank(uid)) {
                            uid = resolveUserId(uid);
                        }
                        Object avatarTag = v.getTag(R.id.card_avatar);
                        String cardAvatar = "";
                        if (avatarTag instanceof  String) {
                            cardAvatar = (String) avatarTag;
                        }

                        if (!StringUtils.isEmpty(uid)) {
                            Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
                            intent.putExtra("userid", uid);
                            intent.putExtra("isPlaying", isPlaying);
                            if (StringUtils2.isNotEmpty(cardAvatar)) {
                                intent.putExtra("KEY_USERINFODETAIL_AVATAR", cardAvatar);
                            }
                            startActivity(intent);
                            pendingStop = true;
                        }
                        break;
                    case R.id.rel_signsound:
                        if (isPlaying) {
                            // 关闭声音
                            SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("playUserVoice", false);
                            stopAudioPlayer();
                            showSignSoundStopped();
                        } else {
                            if (userList.size() > currentPosition) {
                                // 播放声音
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("playUserVoice", true);
                                UserBaseInfo currentInfo = userList.get(currentPosition);
                                playSignSound(currentInfo.getSignsound(), currentPosition, currentInfo.getUserid());
                            }
                        }
                        break;
                    default:
                        // Photo pages carry no tag, so the default branch reads the user id and
                        // avatar from the current card's adapter.
                        if (currentCardView == null) {
                            return;
                        }

                        CardHolder holder = (CardHolder) currentCardView.getTag();
                        if (holder == null || holder.photoAdapter == null) {
                            return;
                        }

                        String userId = holder.photoAdapter.getUserId();
                        if (StringUtils2.isBlank(userId)) {
                            userId = resolveUserId(userId);
                        }
                        String emptyAvatar = holder.photoAdapter.getAvatarUrl();
                        if (!StringUtils.isEmpty(userId)) {
                            Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
                            intent.putExtra("userid", userId);
                            intent.putExtra("isPlaying", isPlaying);
                            if (StringUtils2.isNotEmpty(emptyAvatar)) {
                                intent.putExtra("KEY_USERINFODETAIL_AVATAR", emptyAvatar);
                            }
                            startActivity(intent);
                            pendingStop = true;
                        }
                }
            }
        };
    }

    /**
     * Returns the current card's user id when the list has a non-null card at currentPosition;
     * otherwise returns the given value unchanged.
     */
    public final String resolveUserId(String uid) {
        // 为空时取当前卡片用户的id
        if (userList != null && currentPosition >= 0 && userList.size() > currentPosition) {
            UserBaseInfo baseInfo = userList.get(currentPosition);
            if (baseInfo != null) {
                uid = baseInfo.getUserid();
            }
        }
        return uid;
    }

}
