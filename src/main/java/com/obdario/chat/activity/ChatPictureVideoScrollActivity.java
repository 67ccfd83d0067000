/*
 * Shows the chat's pictures and videos as a full-screen horizontal pager with grow-in and
 * shrink-out transitions. The message list comes from a shared cache that is read and cleared once
 * in onCreate, and intent extras set the start page and the viewing modes. onCreate builds the
 * pager, the video player controller and a retract subscription, then loads the start item's
 * thumbnail so the enter animation can run. The scroll listener keeps currentPosition current, and
 * the menu, the transitions and the player all read it. Video play and completion drive read
 * marking: at once normally, or through a delayed background task in burn mode.
 */
package com.obdario.chat.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;

import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.makx.liv.R;
import com.obdario.chat.adapter.binder.ChatPictureBinder;
import com.obdario.chat.adapter.binder.ChatVideoBinder;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.utils.ChatVideoController;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.util.pictureEffect.PictureEffectView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.view.photo.PhotoView;
import com.obdario.nearby.model.bean.ImageViewInfo;
import com.obdario.view.BaseObdaRioActivity;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.BroadcastActions;
import com.misadex.ChatFlags;
import com.misadex.EventBus2;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.FileCacheManager;
import com.misadex.AppConfig;
import com.misadex.HttpApi;
import com.misadex.ImageLoader2;
import com.misadex.ImageLoadingListener2;
import com.misadex.ImageViewInfoCache;
import com.misadex.ImageViewInfoUtil;
import com.misadex.Indexer;
import com.misadex.ItemBinder;
import com.misadex.VideoPlayerController;
import com.misadex.MessageTracker;
import com.misadex.MessageUtils;
import com.misadex.TransitionAnimHelper;
import com.misadex.PermissionUtil;
import com.misadex.PrefsUtils;
import com.misadex.Router;
import com.misadex.RxEventBus;
import com.misadex.AccostListener;
import com.misadex.AccostRepository;
import com.misadex.BottomListDialog;
import com.misadex.CustomObdarioDialog;
import com.misadex.ShareHelper;
import com.misadex.StatisticsUtil;
import com.misadex.StatusBarUtil;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.TypeMarker2;
import com.misadex.UserSession;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import com.misadex.CommonUtils;
import com.misadex.ChatMessageDao;
import com.misadex.ImageLoaderManager;

@TypeMarker2
public class ChatPictureVideoScrollActivity extends BaseObdaRioActivity implements View.OnClickListener {

    // Waits the given number of seconds (unless cancelled), then marks the message as fired and sends a read receipt.
    public static class MarkReadTask extends AsyncTask<Void, Void, Void> {
        public final String userId;
        public final ChatMessage message;
        public final int delaySeconds;
        /**
         * Written by setCancelled from the calling thread; the countdown loop checks it between
         * one-second sleeps, so a cancel takes effect within about a second.
         */
        public boolean cancelled;

        public MarkReadTask(String userId, ChatMessage m, int delay) {
            this.userId = userId;
            this.message = m;
            this.delaySeconds = delay;
        }

        public void setCancelled(boolean c) { this.cancelled = c; }

        @Override
        public Void doInBackground(Void... voids) {
            if (message == null) return null;
            cancelled = false;
            // Counts down in one-second sleeps. For example, a delay of 15 sleeps up to 15 times,
            // and a delay of 0 skips the loop and acks straight away.
            int left = delaySeconds;
            try {
                while (left > 0 && !cancelled) { Thread.sleep(1000); left--; }
            } catch (InterruptedException e) { e.printStackTrace(); }
            if (cancelled) return null;
            // Reloads the message from the store of the logged-in user, so the checks below use
            // the persisted state and not the copy captured when the task was made.
            ChatMessageDao db = ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
            ChatMessage current = db.getMessageByMsgId(message.getMsgID());
            if (current == null) return null;
            // A message that already has a server id and a "send" send type is left alone.
            if (StringUtils2.isNotEmpty(current.getServerId()) && "send".equals(current.getMsgSendType())) return null;
            // Only comm type 10 messages that are not type-33 messages, or burn-video messages,
            // get a read acknowledgement.
            boolean shouldAck = (message.getCommType() == 10 && !MessageUtils.isType33Message(message))
                    || MessageUtils.isBurnVideoMessage(message);
            if (!shouldAck) return null;
            // Moving to state 6 and sending ReadMsg happen together below, so a message already at
            // state 6 returns here and is never acknowledged twice.
            if (current.getState() == 6) return null;
            db.updateState(message.getMsgID(), 6);
            String myUserId = ApplicationBase.getUserInfo().getUserid();
            // The ReadMsg payload is built from the message and this user's id, and is addressed
            // to the chat partner held in userId.
            ChatFlags.sendMessage("ReadMsg", ChatFlags.buildReadMsgJson(message, myUserId), userId);
            try {
                JSONObject res = new JSONObject();
                res.put("KEY_USERID", userId);
                res.put("KEY_CHAT_MESSAGE_ID", message.getMsgID());
                // Posts the chat user id and message id as a JSON string on the app event bus. A
                // failure while building the JSON is only logged.
                EventBus2.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_044", res.toString()));
            } catch (Exception e) { e.printStackTrace(); }
            return null;
        }
    }

    /**
     * At most one pending receipt task; scheduleReadReceipt cancels the previous one before it
     * starts another.
     */
    public ChatPictureVideoScrollActivity.MarkReadTask readTask;

    public ImageView bannerColor;

    public RelativeLayout titleBar;
    public ImageView returnButton;
    public ImageView moreButton;

    public RelativeLayout titleLayout;

    public View bgView;
    public RecyclerView recyclerView;
    public PictureEffectView pictureEffectView;

    /**
     * Holds two binders, picture and video, and picks between them per item through the linker set
     * up in initView.
     */
    public MultiTypeAdapter adapter = new MultiTypeAdapter();

    /**
     * Taken from the shared cache in loadIntentData. The same list object is handed to the
     * adapter, and retract events remove items from it.
     */
    public List<ChatMessage> messages;

    /**
     * Starts at the intent's position extra, then follows the first visible page as the pager
     * scrolls.
     */
    public int currentPosition;
    public LinearLayoutManager layoutManager;
    /**
     * Starts at -1, so the first scroll callback is never mistaken for staying on the same page.
     */
    public int lastPosition = -1;

    public ChatVideoController videoController;
    public VideoPlayerController mediaManager;
    public String userId;
    public boolean burnMode;
    public boolean historyLook;
    public long searchId;
    /**
     * Set once the retract dialog appears; after that, video completion in burn mode no longer
     * schedules a receipt or closes the screen.
     */
    public boolean retractShown;
    /**
     * When true, a tap on a picture page closes the viewer.
     */
    public boolean clickToClose;
    /**
     * Kept so that onDestroy can unregister the same observable from the event bus.
     */
    public Observable<EventMsg> eventObservable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_picture_video_scroll);

        StatusBarUtil.setBarHeight(this.findViewById(R.id.statusBarTintView));
        // Lets the content draw under the transparent status bar; the tint view is sized to the
        // bar height first.
        setRootViewFitsSystemWindows(false);
        StatusBarUtil.setStatusBarTransparent(this);

        // With no messages, finish runs before any view is set up. startPhotoTransition returns
        // false on a null list, or on an empty one because size 0 is not greater than position 0.
        // It returns before touching the pager, so the plain finish runs.
        if (!loadIntentData()) {
            finish();
            return;
        }

        // Order matters here. The views and adapter must exist before the player and event hooks
        // use them, and loadThumbnail needs the laid-out pager and moreButton.
        initView();
        initMediaManager();
        subscribeEvents();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (window != null) {
                // Paints the navigation bar black to match the viewer background, on versions that
                // allow setting its colour.
                window.setNavigationBarColor(getResources().getColor(R.color.black));
            }
        }
        loadThumbnail();
    }

    public final boolean loadIntentData() {

        // The list is read and then cleared from the cache, so each open uses the hand-over once
        // and a later open cannot pick up a stale list.
        messages = ImageViewInfoCache.getInstance().getMessages();
        ImageViewInfoCache.getInstance().clearMessages();
        if (messages==null||messages.size() == 0) return false;
        // Every extra has a default, so a missing one starts at page 0 with all modes off.
        currentPosition = getIntent().getIntExtra("KEY_CHAT_MESSAGE_POSITION", 0);
        userId = getIntent().getStringExtra("KEY_USERID");
        burnMode = getIntent().getBooleanExtra("KEY_CHAT_MESSAGE_BURN", false);
        historyLook = getIntent().getBooleanExtra("KEY_CHAT_HISTORY_LOOK", false);
        searchId = getIntent().getLongExtra("KEY_CHAT_SEARCH_ID", 0);
        clickToClose = getIntent().getBooleanExtra("KEY_CLICK_TO_CLOSE_CHAT_PV", false);
        return true;
    }

    public final void loadThumbnail() {

        // A start position outside the list gives no message, and then no enter animation runs.
        ChatMessage msg = messages.size() > currentPosition && currentPosition >= 0 ? messages.get(currentPosition) : null;
        if(msg == null) return;
        String thumb = "";

        // For comm type 1, a message with no local file uses the remote URL from the body;
        // otherwise the local file URI and the body are both passed to the resolver.
        if (msg.getCommType() == 1) {
            if (StringUtils2.isBlank(msg.getLocalFileName())) {
                thumb = HttpApi.getUrl(msg.getBody(), "1");
            } else {
                thumb = CommonUtils.resolveImagePath("file:/" + msg.getLocalFileName(), msg.getBody(), "1");
            }

        } else if (msg.getCommType() == 10) {
            if (!StringUtils.isEmpty(msg.getLocalFileName())) {
                // The video thumbnail is cached as the message id followed by
                // "localSmallVideo.bmp" in the audio directory. For example, id "m1" gives
                // audioDir + "/m1localSmallVideo.bmp", which is used only if the file exists.
                String localThumb = Uri.parse(FileCacheManager.audioDir + "/" + msg.getMsgID() + "localSmallVideo.bmp").toString();
                File f = new File(localThumb);
                if (f.exists()) {
                    thumb = localThumb;
                }
            }
            // Falls back to the photo URL built from the body when there is no local file or no
            // cached frame.
            if (StringUtils2.isBlank(thumb)) {
                thumb =  HttpApi.buildPhotoUrl(msg.getBody());
            }
        } else if (MessageUtils.isReplyToImageMessage(msg)) {
            // A reply to an image shows the replied-to image's URL, and the more menu is hidden
            // for it. For any other type, thumb stays empty.
            thumb = HttpApi.getUrl(msg.getUserExt().getReply().getBeReplyExt().getUrl(), "0");
            moreButton.setVisibility(View.GONE);
        }
        ImageViewInfo imageViewInfo = ImageViewInfoCache.getInstance().getImageViewInfoMap().get(msg.getMsgID());
        // Without cached view info or a source position there is nothing to grow from, so the
        // pager stays visible and appears without an animation.
        if (imageViewInfo == null || imageViewInfo.getPos() == null)
            return;
        // Hidden until the enter animation starts, so the full-size page does not flash before it
        // grows from the tapped message.
        recyclerView.setVisibility(View.INVISIBLE);
        imageViewInfo.setThumb(thumb);

        ImageLoaderManager.getInstance().downloadBitmap(StringUtils.formatImageUrl(imageViewInfo.getThumb()), new ImageLoadingListener2<Bitmap>() {

            // Posted to the pager so it runs after layout, because the view holder lookup in
            // startPhotoTransition only finds pages that are laid out. If no animation starts, the
            // pager is made visible directly so it never stays hidden.
            public final void startEnterTransition() {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!startPhotoTransition(true, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                recyclerView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);

                            }
                        })) {
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {
                // A failed load still runs the transition, using whatever size the cached info
                // already holds.
                startEnterTransition();
            }


            @Override
            public void onLoadingComplete(String imageUri, @NonNull Bitmap loadedImage, View view) {
                // Stores the loaded bitmap's size on the shared info object, which
                // startPhotoTransition later passes to the animation helper.
                imageViewInfo.setBitmapWidth(loadedImage.getWidth());
                imageViewInfo.setBitmapHeight(loadedImage.getHeight());
                startEnterTransition();
            }
        });
    }

    /**
     * Returns whether an animation was actually started. Callers fall back to showing or closing
     * at once on false, so every guard below must return false rather than throw.
     */
    public final boolean startPhotoTransition(boolean translateIn, AnimatorListenerAdapter listener) {
        if (messages == null) return false;
        if (currentPosition < 0 || messages.size() <= currentPosition) return false;
        ChatMessage chatMessage = messages.get(currentPosition);
        if (recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() <= currentPosition)
            return false;
        // Null when the current page is not laid out, for example before the first layout pass.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(currentPosition);
        if (viewHolder == null) return false;
        FrameLayout fl = viewHolder.itemView.findViewById(R.id.fl_image);
        PhotoView photoView = viewHolder.itemView.findViewById(R.id.image);
        ImageView imageScale = viewHolder.itemView.findViewById(R.id.image_scale);
        ImageViewInfo imageViewInfo = ImageViewInfoCache.getInstance().getImageViewInfoMap().get(chatMessage.getMsgID());
        if (imageViewInfo == null) {
            // Without cached info for this message, the geometry is taken from the view_space view
            // instead.
            imageViewInfo = ImageViewInfoUtil.getImageViewInfo(findViewById(R.id.view_space));
        }
        // Entering grows the page from the tapped message; leaving shrinks it back (a video fades
        // out as it goes).
        if (translateIn) {
            TransitionAnimHelper.getInstance().playEnterAnimation(imageViewInfo, fl, true, false, listener);
            return true;
        }
        // The exit result comes from the helper, so finish closes at once when the helper declines
        // to animate.
        return TransitionAnimHelper.getInstance().playExitAnimation(imageViewInfo, fl, recyclerView, photoView, imageScale, false, isCurrentVideo(), listener);
    }

    public final void initMediaManager() {

        videoController = findViewById(R.id.chatVideoController);
        mediaManager = new VideoPlayerController();
        mediaManager.setVideoController(videoController);
        // Playback events drive read marking. In burn mode a receipt is scheduled 15 seconds after
        // play starts; otherwise the message is marked read as soon as it plays.
        mediaManager.setCallback(new VideoPlayerController.PlayCallback() {
            @Override
            public void onPlay(int state, ChatMessage chatMessage) {
                if (chatMessage != null) {
                    if (burnMode) {
                        scheduleReadReceipt(chatMessage, 15);
                    } else {
                        markMessageAsRead(chatMessage);
                    }
                }
            }

            @Override
            public void onComplete(int state, ChatMessage chatMessage) {
                // When a burn-mode video ends and no retract dialog is showing, a zero-delay
                // receipt replaces any pending 15-second one. The viewer then closes if the video
                // came from the other user.
                if (burnMode && !retractShown) {
                    if (chatMessage != null) {
                        scheduleReadReceipt(chatMessage, 0);
                        if (!StringUtils2.nullToEmpty(chatMessage.getFromUserid()).equals(ApplicationBase.getUserInfo().getUserid()))
                            finish();
                    }
                }
            }

        });
        // Started only after the controller view and callback are attached, so the first play
        // event reaches the callback.
        mediaManager.initPlayer(this);
    }

    /**
     * Reads the page at currentPosition; comm type 10 is the type the adapter's linker sends to
     * the video binder.
     */
    public final boolean isCurrentVideo() {
        ChatMessage message = messages.get(currentPosition);
        if (message == null) return false;
        return message.getCommType() == 10;
    }

    /**
     * Skips the user's own messages and cancels any pending task. For example, play schedules a
     * 15-second task, then completion schedules one with 0 delay, so the first is cancelled and
     * the second acks at once. A new task starts only while NewChatBaseActivity.activeChat is set.
     */
    public final void scheduleReadReceipt(ChatMessage m, int delay) {
        if (m == null) return;
        if (StringUtils2.nullToEmpty(m.getFromUserid()).equals(ApplicationBase.getUserInfo().getUserid())) return;
        if (readTask != null) { readTask.setCancelled(true); }
        if (NewChatBaseActivity.activeChat != null) {
            readTask = new MarkReadTask(userId, m, delay);
            readTask.execute();
        }
    }

    public final void subscribeEvents() {
        // Listens on a channel named after this class; type 1 events carry the id of a retracted
        // message as a String.
        eventObservable = RxEventBus.getInstance().observe(ChatPictureVideoScrollActivity.class.getName());
        eventObservable.subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(@NonNull EventMsg eventMsg) {
                if (eventMsg.getType() == 1) {
                    if (eventMsg.getMsg() instanceof String) {
                        String msgId = (String) eventMsg.getMsg();
                        if (mediaManager == null) return;
                        if (mediaManager.getMessage() == null) {
                            return;
                        }
                        // When the retracted message is the one bound to the player, the dialog is
                        // shown and playback is reset. Otherwise the page is removed from the
                        // pager.
                        if (msgId.equals(mediaManager.getMessage().getMsgID())) {
                            showRetractDialog("消息已撤回");
                            mediaManager.reset();
                        } else {
                            // Removes only the first message with a matching id, and notifies the
                            // adapter at that index so the pages after it shift left.
                            for (int i = 0; i < messages.size(); i++) {
                                ChatMessage message = messages.get(i);
                                if (msgId.equals(message.getMsgID())) {
                                    messages.remove(message);
                                    adapter.notifyItemRemoved(i);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    public final void releaseMediaManager() {
        if (mediaManager != null) {
            // Nulled after release so the null checks in the scroll, click and lifecycle handlers
            // skip the player from then on.
            mediaManager.release();
            mediaManager = null;
        }
    }

    public final void showMenu() {

        BottomListDialog dialog = new BottomListDialog(this);
        List<ListDialogBinder.ListDialogBean> list = new ArrayList<>();
        ListDialogBinder.ListDialogBean forward = new ListDialogBinder.ListDialogBean(0, "发送给会会好友");

        ListDialogBinder.ListDialogBean save = new ListDialogBinder.ListDialogBean(1, "下载保存");

        ListDialogBinder.ListDialogBean share = new ListDialogBinder.ListDialogBean(2, "分享");

        ListDialogBinder.ListDialogBean location = new ListDialogBinder.ListDialogBean(4, "定位到聊天位置");

        // Menu ids drive the switch below. Location (4) appears only when viewing from history,
        // save (1) always appears, and report (3) appears only for messages from another user.
        if (historyLook) {
            list.add(location);
        }
        list.add(save);

        ChatMessage currentMessage = null;
        // Guards only the upper bound; currentPosition comes from the intent or from the layout
        // manager's first visible item.
        if (messages != null && currentPosition < messages.size()) {
            currentMessage = messages.get(currentPosition);
        }

        if (currentMessage != null) {
            if (!AppConfig.getInstance().getLoginUserId().equals(currentMessage.getFromUserid())) {
                ListDialogBinder.ListDialogBean report = new ListDialogBinder.ListDialogBean(3, "举报");
                list.add(report);
            }
        }

        // Captured when the menu opens, so scrolling while the dialog is up does not change which
        // message the action applies to.
        final ChatMessage finalCurrentMessage = currentMessage;
        dialog.setItems(list);
        dialog.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {

                switch (item.getMenuId()) {
                    case 1:

                        // Without storage write permission, opens the permission screen with
                        // request code 9911 and returns; the user must choose save again
                        // afterwards.
                        if (!PermissionUtil.hasPermissions(ChatPictureVideoScrollActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            Router.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", "android.permission.WRITE_EXTERNAL_STORAGE").navigation(ChatPictureVideoScrollActivity.this, 9911);
                            return;
                        }
                        if (finalCurrentMessage != null) {
                            // A comm type 7 message with an accost image URL saves that image.
                            // Otherwise a non-empty body is saved as a video for type 10 or as an
                            // image for type 1, and other types save nothing.
                            if (finalCurrentMessage.getCommType() == 7
                                    && finalCurrentMessage.getUserExt() != null && StringUtils.isNotEmpty(finalCurrentMessage.getUserExt().getAccostImgUrl())) {
                                final String url = finalCurrentMessage.getUserExt().getAccostImgUrl();
                                ShareHelper shareHelper = new ShareHelper();
                                shareHelper.setActivity(ChatPictureVideoScrollActivity.this);
                                shareHelper.setShareType("save_image");
                                shareHelper.setImageUrl(url);
                                shareHelper.setUserId(ApplicationBase.getUserInfo().getUserid());
                                shareHelper.share(ApplicationBase.getUserInfo().getUserid(), "");
                            } else if (StringUtils2.isNotEmpty(finalCurrentMessage.getBody())) {
                                if (finalCurrentMessage.getCommType() == 10) {
                                    final String url = HttpApi.getGeturl(finalCurrentMessage.getBody());
                                    ShareHelper shareHelper = new ShareHelper();
                                    shareHelper.setActivity(ChatPictureVideoScrollActivity.this);
                                    shareHelper.setShareType("save_video");
                                    shareHelper.setVideoUrl(url);
                                    shareHelper.setUserId(ApplicationBase.getUserInfo().getUserid());
                                    shareHelper.share(ApplicationBase.getUserInfo().getUserid(), "");
                                } else if (finalCurrentMessage.getCommType() == 1) {
                                    final String url = HttpApi.getUrl(finalCurrentMessage.getBody(), "0");
                                    ShareHelper shareHelper = new ShareHelper();
                                    shareHelper.setActivity(ChatPictureVideoScrollActivity.this);
                                    shareHelper.setShareType("save_image");
                                    shareHelper.setImageUrl(url);
                                    shareHelper.setUserId(ApplicationBase.getUserInfo().getUserid());
                                    shareHelper.share(ApplicationBase.getUserInfo().getUserid(), "");
                                }
                            }
                        }
                        break;
                    case 3:
                        // Records the report tap as button event 23, then opens the report flow
                        // for the captured message.
                        StatisticsUtil.trackButtonEvent(23);
                        if (finalCurrentMessage != null) {
                            reportMessage(finalCurrentMessage.getBody(), finalCurrentMessage.getFromUserid(), finalCurrentMessage.getCommType() == 10);
                        }
                        break;
                    case 4:
                        // Opens the chat with this user at the search id, so the viewer can jump
                        // back to where the message sits.
                        MessageTracker.getInstance().openChatWithSearch(ChatPictureVideoScrollActivity.this, userId, "", searchId, 3);
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();
    }

    public void reportMessage(String body, String userid, boolean isVideo) {
        // The report scene is "chat_video" for videos and "chat_picture" otherwise; the message
        // body is sent as the mid.
        String type = "chat_picture";
        if (isVideo) {
            type = "chat_video";
        }
        ReportParamsBean bean = new ReportParamsBean(this);
        bean.setReportScene(type);
        bean.setUserid(userid);
        bean.setMid(body);
        CommonUtils.startReportActivity(bean);
    }

    public final void showRetractDialog(String content) {
        final CustomObdarioDialog dialog = new CustomObdarioDialog(this);
        dialog.setTitle("撤回提示");
        dialog.setMessageWithService(content);
        // The dialog cannot be dismissed by touch or back, so its only button, which closes the
        // viewer, is the only way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setButtonTexts("确定", null, null);
        dialog.setButtons(DialogEnum.DialogType.ok, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog dialog, Object data1, Object data2) {
                if (DialogEnum.DialogPick.ok.equals(pick)) {
                    finish();
                }
            }
        });
        dialog.show();
        // Records that the retract prompt has been shown, and sets retractShown so that a
        // burn-mode completion no longer schedules a receipt or closes the screen.
        PrefsUtils.putBoolean("retract_first", false);
        retractShown = true;
    }

    public final void unsubscribeEvents() {
        if (eventObservable != null) {
            RxEventBus.getInstance().unregister(ChatPictureVideoScrollActivity.class.getName(), eventObservable);
        }
    }

    /**
     * The immediate, non-burn path. It checks the in-memory message rather than reloading it,
     * stores state 6, and broadcasts FIRE_MESSAGE with the message id; unlike MarkReadTask it
     * sends no ReadMsg to the partner.
     */
    public final void markMessageAsRead(ChatMessage message) {
        if (message == null) return;
        String nId = StringUtils2.nullToEmpty(message.getFromUserid());
        String myId = ApplicationBase.getUserInfo().getUserid();
        if (nId.equals(myId)) return;
        if (message.getState() == 6) return;
        if (StringUtils2.isNotEmpty(message.getServerId()) && "send".equals(message.getMsgSendType())) return;
        ChatMessageDao db = ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
        db.updateState(message.getMsgID(), 6);
        Intent i = new Intent(BroadcastActions.FIRE_MESSAGE);
        i.putExtra("msgId", message.getMsgID());
        UserSession.sendIntent(i);
    }

    @Override
    public void finish() {
        // Tries the shrink-back animation. When it starts, the title and banner are hidden, and
        // for pictures the black background is cleared so the chat shows behind. The real finish
        // runs only when the animation ends, with no window animation.
        if (!startPhotoTransition(false, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (!isCurrentVideo())
                    bgView.setBackgroundResource(0);
                titleBar.setVisibility(View.GONE);
                bannerColor.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ChatPictureVideoScrollActivity.super.finish();
                overridePendingTransition(0, 0);
            }
        })) {
            // No animation was possible, so the activity closes at once, still without a window
            // animation.
            super.finish();
            overridePendingTransition(0, 0);
        }
        // Cleared straight after the exit starts; the animation already holds its own info object,
        // so clearing the map does not affect it.
        ImageViewInfoCache.getInstance().getImageViewInfoMap().clear();
    }

    public final void initView() {
        bannerColor = findViewById(R.id.banner_color);
        titleBar = findViewById(R.id.title_ll);
        returnButton = findViewById(R.id.imageLeftReturn);
        moreButton = findViewById(R.id.imageRightMore);
        titleLayout = findViewById(R.id.title_ll);
        returnButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        bgView = findViewById(R.id.view_bg);
        recyclerView = findViewById(R.id.recycler_view);
        moreButton.setVisibility(View.VISIBLE);
        // The more menu is hidden in burn mode, and the long-press handlers below also return
        // early then.
        if (burnMode) {
            moreButton.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.VISIBLE);
        }

        pictureEffectView = findViewById(R.id.pictureEffectView);
        // Drag to dismiss: the background alpha follows the drag scale, and a completed dismiss
        // runs finish.
        pictureEffectView.setPictureEffectListenerAdapter(new PictureEffectView.PictureEffectListener() {
            @Override
            public void onScaleChanged(float scale) {
                super.onScaleChanged(scale);
                bgView.setAlpha(scale);
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                finish();
            }

            // Restores the visibility saved in each view's tag at drag start. A null tag means the
            // view was not visible, so it stays hidden.
            @Override
            public void onReset() {
                super.onReset();
                bgView.setAlpha(1f);
                Object videControllerVisibility = videoController.getTag(R.id.chatVideoController);
                if (videControllerVisibility != null && videControllerVisibility instanceof Integer) {
                    videoController.setVisibility((Integer) videControllerVisibility);
                }
                Object titleBarVisibility = titleBar.getTag(R.id.title_ll);
                if (titleBarVisibility != null && titleBarVisibility instanceof Integer) {
                    titleBar.setVisibility((Integer) titleBarVisibility);
                }
            }

            @Override
            public void onDragStart() {
                // Hides the controller and title bar while dragging, storing their earlier
                // visibility in a view tag keyed by their own ids so that onReset can restore
                // them.
                super.onDragStart();
                if (videoController.getVisibility() == View.VISIBLE) {
                    videoController.setTag(R.id.chatVideoController, videoController.getVisibility());
                    videoController.setVisibility(View.GONE);
                } else {
                    videoController.setTag(R.id.chatVideoController, null);
                }

                if (titleBar.getVisibility() == View.VISIBLE) {
                    titleBar.setTag(R.id.title_ll, titleBar.getVisibility());
                    titleBar.setVisibility(View.GONE);
                } else {
                    titleBar.setTag(R.id.title_ll, null);
                }
            }
        });

        // Horizontal list with a PagerSnapHelper, so each swipe settles on exactly one page.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        layoutManager.setInitialPrefetchItemCount(5);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        View snapView = snapHelper.findSnapView(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Tracks the first visible page even mid-swipe. Moving from page 2 to 3, the first
                // visible item stays 2 until page 2 has scrolled fully out.
                currentPosition = layoutManager.findFirstVisibleItemPosition();
                // Same page as last time, so there is no player reset on every scroll pixel.
                if (currentPosition == lastPosition) {
                    return;
                }

                // Waits until some page is fully on screen before rebinding the player.
                if (layoutManager.findFirstCompletelyVisibleItemPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                if (messages != null && currentPosition < messages.size()) {
                    ChatMessage message = messages.get(currentPosition);
                    // A page without a body is recorded as seen but leaves the player untouched.
                    if (message == null || !StringUtils2.isNotEmpty(message.getBody())) {
                        lastPosition = layoutManager.findFirstVisibleItemPosition();
                        return;
                    }
                    if (mediaManager != null) {
                        titleLayout.setVisibility(View.VISIBLE);
                        // Every page change resets the player. Only a video page binds its message
                        // and shows the controller; picture pages hide the controller.
                        mediaManager.reset();

                        if (message.getCommType() == 10) {
                            mediaManager.bindMessage(recyclerView, currentPosition, message);
                            videoController.setVisibility(View.VISIBLE);
                        } else {
                            videoController.setVisibility(View.GONE);
                        }
                    }
                }
                lastPosition = layoutManager.findFirstVisibleItemPosition();
            }
        });
        ItemBinder<ChatMessage, ChatPictureBinder.ViewHolder> chatPictureBinder = new ChatPictureBinder(userId);
        chatPictureBinder.setOnItemClickListener(new ItemBinder.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, Object item) {
                // A picture tap closes the viewer only when clickToClose was requested.
                if (clickToClose) {
                    finish();
                }
            }
        });
        chatPictureBinder.setOnLongItemClickListener(new ItemBinder.OnLongItemClickListener() {
            @Override
            public void OnLongItemClick(View view, Object item) {
                if (burnMode) { return; }
                if (item instanceof ChatMessage) {
                    ChatMessage message = (ChatMessage)item;
                    // No menu for messages in states 4 or 1, for state 0 messages that have no
                    // server id, or for replies to images.
                    if (message.getState() == 4 ||
                        (message.getState() == 0 && StringUtils2.isBlank(message.getServerId())) ||
                        message.getState() == 1 ||
                        MessageUtils.isReplyToImageMessage(message)) {
                        return;
                    }
                }
                showMenu();
            }
        });

        ItemBinder<ChatMessage, ChatVideoBinder.ViewHolder> chatVideoBinder = new ChatVideoBinder();
        chatVideoBinder.setOnItemClickListener(new ItemBinder.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, Object item) {
                // The pause button stops playback; any other tap toggles the title bar and the
                // controller together.
                if (view.getId() == R.id.pause_iv) {                    // 暂停按钮
                    if (mediaManager != null) {
                        mediaManager.stop();
                    }
                } else {
                    if (titleLayout.getVisibility() == View.VISIBLE) {
                        titleLayout.setVisibility(View.GONE);
                        videoController.setVisibility(View.GONE);
                    } else {
                        titleLayout.setVisibility(View.VISIBLE);
                        videoController.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        chatVideoBinder.setOnLongItemClickListener(new ItemBinder.OnLongItemClickListener() {
            @Override
            public void OnLongItemClick(View view, Object item) {
                if (burnMode) { return; }
                if (item instanceof ChatMessage) {
                    ChatMessage message = (ChatMessage)item;
                    // Video pages block the menu for states 4, 0 and 1, with no exception for a
                    // server id.
                    if (message.getState() == 4 ||
                            message.getState() == 0 ||
                            message.getState() == 1) {
                        return;
                    }
                }
                showMenu();
            }
        });

        adapter.register(ChatMessage.class)
                .to(chatPictureBinder, chatVideoBinder)
                .withLinker(new Indexer<ChatMessage>() {
                    @Override
                    public int index(int groupPosition, @NonNull ChatMessage message) {
                        // The index refers to the order given to to(), so 1 selects
                        // chatVideoBinder for comm type 10 and 0 selects chatPictureBinder for
                        // everything else.
                        if (message.getCommType() == 10) {
                            return 1;
                        }
                        return 0;
                    }
                });

        adapter.setItems(messages);
        recyclerView.setAdapter(adapter);
        // The scroll listener is already attached, so the layout after this jump reports the start
        // page through onScrolled, which binds the player when that page is a video.
        if (messages.size() > 0 && currentPosition < messages.size()){
            recyclerView.scrollToPosition(currentPosition);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Back goes through the overridden finish, so it plays the exit transition as well.
        if (i == R.id.imageLeftReturn) {
            finish();

        } else if (i == R.id.imageRightMore) {
            showMenu();

        }
    }

    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> messageEvent) {
        super.onMessageEvent(messageEvent);
        // The "live_EVENT_CODE_001" event pauses the player in the same way the host pausing
        // would.
        if ("live_EVENT_CODE_001".equals(messageEvent.getKey())) {
            if (mediaManager != null) {
                mediaManager.onHostPause();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaManager != null) {
            // Pauses playback whenever the screen leaves the foreground; the player is released
            // only in onDestroy.
            mediaManager.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player and then drops the retract subscription, so no later event reaches
        // this closed screen.
        releaseMediaManager();
        unsubscribeEvents();
    }

}
