package com.misadex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.entity.NewTipsBean;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.view.DrawWaverView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dorrerel.tools.SharePreferenceHelp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * IM聊天消息适配器
 */
public class ChatMessageAdapter3 extends BaseAdapter {
    public Context context;
    public int imageSize = 180;
    public int cornerRadius = 10;
    public List<ChatMessage> messages = new LinkedList<>();
    public int playingPosition = -1;
    public MessageActionListener itemListener;
    public FaceUtil.FaceImageGetter faceCallback;
    @SuppressLint("SimpleDateFormat")
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    @SuppressLint("SimpleDateFormat")
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
    @SuppressLint("UseSparseArrays")
    public List<String> lockedMessageIds = new ArrayList<>();
    public GsonParser loadingIds = new GsonParser();
    public List<ChatItem> dataItems = new ArrayList<>();

    public MessageExpiryTimer chatConfig;
    public FaceGifHelper emojiRenderer;
    public FaceGifHelper chatHelper;
    public RoundProgressBar progressBar;
    public DrawWaverView waveView;
    public RensaVioSVGAImageView svgaView;
    public ImageView imageView;
    public FaceUtil.FaceImageGetter faceHelper;
    public static final Map<String, SparseIntArray> sparseArrayCache = new HashMap<>();
    public static int margin8dp = ScreenUtil.dp2px(ApplicationBase.instance, 8.0F);

    public interface MessageActionListener {
        void onMessageAction(ChatMessage message, int position, ChatMessageAdapter3 adapter);

        void onTextAction(String filePath, int position, ChatMessageAdapter3 adapter);
    }

    public final View getRightMessageView(final int position, View convertView, int itemType) {
        ChatMessage message = messages.get(position);
        ChatMessageAdapter renderer = getRenderer(itemType);
        ChatViewHolder handle;
        int resource = R.layout.item_chat_right;

        // The server-side switch picks the scrolling layout variant only when it equals "1"; any
        // other value, including null, falls back to the plain right-hand layout.
        if ("1".equals(ApplicationBase.getAfterBean().getUse_chat_scroll())) {
            resource = R.layout.item_chat_right_scroll;
        } else {
            resource = R.layout.item_chat_right;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resource, null);
            handle = renderer.createViewHolder(convertView, true);
            // The holder is stored under the layout id as its key, so a recycled view is expected
            // to carry a holder for the same id; a convertView inflated from the other layout
            // variant would return null here.
            convertView.setTag(resource, handle);
        } else {
            handle = (ChatViewHolder) convertView.getTag(resource);
        }

        SearchHighlighter.getInstance().highlightMessage(message, convertView);
        // The retract tip is hidden first because recycled views may still show it from an earlier
        // retracted message.
        handle.retractView.setVisibility(View.GONE);
        // A retracted message shows only the retract tip and returns early, so none of the time,
        // avatar or send-state binding below runs for it.
        if (CommonUtils.getRetractFlag(message) != 0) {
            handle.contentLayout.setVisibility(View.GONE);
            bindRetractTip(handle.retractView, message);
            return convertView;
        }
        handle.contentLayout.setVisibility(View.VISIBLE);
        // 显示时间
        bindTimeText(handle.textView, message, position);
        loadAvatar(handle.avatarImage, message);

        // The progress indicator and send status are reset before binding because recycled rows
        // keep the state of whatever message they last showed.
        handle.progressImage.setVisibility(View.GONE);
        handle.progressImage.clearAnimation();
        handle.sendStatusText.setVisibility(View.GONE);

        bindTimeLabel(message, -1, handle.timeText);
        // The top margin of the time label depends on whether the text view above it is visible,
        // so the time text must be bound before this check.
        if (handle.timeText != null && handle.timeText.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams layoutParams = handle.timeText.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                if (handle.textView.getVisibility() != View.GONE) {
                    ((RelativeLayout.LayoutParams) layoutParams).topMargin = ChatConstants.TIME_MARGIN_WITH_TEXT;
                } else {
                    ((RelativeLayout.LayoutParams) layoutParams).topMargin = ChatConstants.TIME_MARGIN_WITHOUT_TEXT;
                }
            }
            handle.timeText.setLayoutParams(layoutParams);
        }

        updateImageState(handle.progressImage, message);
        updateSendStatus(handle.sendStatusText, handle.sendStatusImage, message);

        // The type-specific renderer binds last, so it can override any of the shared defaults set
        // above.
        renderer.bindViewHolder(handle, message, position);
        return convertView;
    }


    /**
     * Returns false for a null message; only the exact value "send" counts as outgoing.
     */
    public final boolean isSendMessage(ChatMessage message) {
        if (message == null) {
            return false;
        }
        return "send".equals(message.getMsgSendType());
    }


    /**
     * 文字提醒消息
     */
    public final View getTextTipsView(int position, View convertView) {
        ChatMessage message = messages.get(position);
        InfoViewHolder handle;
        int resource = R.layout.item_chat_text_tips;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resource, null);
            handle = new InfoViewHolder(convertView);
            convertView.setTag(resource, handle);
        } else {
            handle = (InfoViewHolder) convertView.getTag(resource);
        }
        // 显示时间
        bindTimeText(handle.textView, message, position);
        applySystemTipStyle(handle.systemInfoView);
        replaceEmojiInBody(message, null);
        // Tips style "2" is drawn by the lazily built helper, which uses the highlight color and
        // underline, and the click highlight is made transparent; every other style uses the plain
        // emoji renderer.
        if (message.getUserExt() != null && "2".equals(message.getUserExt().getTips_style())) {
            getFaceGifHelper().displayPlainFace(message.getMsgID(), handle.systemInfoView, message.getBody()
                    , null, null, true);
            handle.systemInfoView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        } else {
            emojiRenderer.displayPlainFace(message.getMsgID(), handle.systemInfoView, message.getBody()
                    , null, null, true);
        }

        return convertView;
    }

    /**
     * Compares only month and day-of-month, not the year. A message from the same month and a
     * later or equal day shows "HH:mm", one day earlier shows "昨天HH:mm", and anything else shows
     * "MM-dd". For example, with today on the 15th, a message from the 14th at 09:30 shows
     * "昨天09:30", and one from the 13th shows its "MM-dd" date.
     */
    public final String formatTime(long timeMillis) {
        String formattedTime;
        Date msgDate = new Date(timeMillis);
        Date today = new Date(System.currentTimeMillis());

        // A difference of zero or less means the same day, or a message dated later in the same
        // month.
        if (today.getMonth() == msgDate.getMonth() && (today.getDate() - msgDate.getDate()) <= 0) {
            formattedTime = timeFormat.format(msgDate);
        } else if (today.getMonth() == msgDate.getMonth() && (today.getDate() - msgDate.getDate()) == 1) {
            formattedTime = "昨天" + timeFormat.format(msgDate);
        } else if (today.getMonth() == msgDate.getMonth() && (today.getDate() - msgDate.getDate()) == 2) {
            formattedTime = dateFormat.format(msgDate);
        } else {
            formattedTime = dateFormat.format(msgDate);
        }

        return formattedTime;
    }

    /**
     * 缩放大小显示表情
     */
    public final void showEmojiImage(ImageView image, String path) {
        if (StringUtils2.isBlank(path)) {
            return;
        }
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoaderManager.getInstance().displayRoundedWithRadius(context, path, image, cornerRadius, R.drawable.emoji_place_holder);
    }


    /**
     * Built on first use and reused afterwards; its worker thread is started once, when the helper
     * is created.
     */
    public FaceGifHelper getFaceGifHelper() {
        if (chatHelper == null) {
            chatHelper = new FaceGifHelper(context);
            chatHelper.setSize(R.color.common_c_FF8B20);
            chatHelper.setUnderline(true);
            chatHelper.setAnimated(ChatModuleManager.getInstance().isDisabled());
            chatHelper.startThread();
        }
        return chatHelper;
    }

    /**
     * Returns null when the message, its extension, or the game entry is missing.
     */
    public final GameEntity.Game getH5Game(ChatMessage message) {
        if (message == null) {
            return null;
        }

        if (message.getUserExt() == null) {
            return null;
        }

        if (message.getUserExt().getH5Game() == null) {
            return null;
        }

        return message.getUserExt().getH5Game();
    }

    public final View getVoiceTipsView(int position, View convertView) {
        ChatMessage message = messages.get(position);
        ChatItemViewHolder handle;
        // A recycled view without a holder under this layout id is replaced by a fresh inflation
        // rather than reused.
        if (convertView == null || convertView.getTag(R.layout.item_chat_video_voice_tips_type) == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_video_voice_tips_type, null);
            handle = new ChatItemViewHolder(convertView);
            convertView.setTag(R.layout.item_chat_video_voice_tips_type, handle);
        } else {
            handle = (ChatItemViewHolder) convertView.getTag(R.layout.item_chat_video_voice_tips_type);
        }
        final NewTipsBean tips = loadingIds.fromJson(message.getBody(), NewTipsBean.class);
        // If the body cannot be parsed into tips, the row returns with whatever content the
        // recycled view already held.
        if (null == tips) return convertView;

        if (null == tips.getButton_list() || tips.getButton_list().size() == 0) {
            handle.buttonLayout.setVisibility(View.GONE);
        } else {
            final int size = tips.getButton_list().size();
            // Only one or two buttons are laid out. With one button the left slot is hidden and
            // the button uses the right slot; with three or more, nothing in the button area is
            // changed.
            switch (size) {
                case 1:
                    handle.leftLayout.setVisibility(View.GONE);
                    handle.rightLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The list is read again when the button is clicked, so the click uses
                            // the tips object captured when the row was bound.
                            BeautyConfigLoader.handleUrl(tips.getButton_list().get(0).getTag(),
                                    ChatMessageAdapter3.getContext5(ChatMessageAdapter3.this));
                        }
                    });
                    handle.rightImage.setVisibility(View.VISIBLE);
                    // With no icon URL, s_type "1" shows the voice icon, "2" shows the video icon,
                    // and any other value hides the image. With an icon URL, the same types choose
                    // the placeholder shown while it loads.
                    if (StringUtils2.isBlank(tips.getButton_list().get(0).getIcon())) {
                        if ("1".equals(tips.getButton_list().get(0).getS_type())) {
                            ImageLoaderManager.getInstance().displayResource(context, R.drawable.icon_ds_voice, handle.rightImage);
                        } else if ("2".equals(tips.getButton_list().get(0).getS_type())) {
                            ImageLoaderManager.getInstance().displayResource(context, R.drawable.icon_ds_video, handle.rightImage);
                        } else {
                            handle.rightImage.setVisibility(View.GONE);
                        }
                    } else {
                        if ("1".equals(tips.getButton_list().get(0).getS_type())) {
                            ImageLoaderManager.getInstance().displayWithPlaceholder(context, tips.getButton_list().get(0).getIcon(), handle.rightImage, R.drawable.icon_ds_voice);
                        } else if ("2".equals(tips.getButton_list().get(0).getS_type())) {
                            ImageLoaderManager.getInstance().displayWithPlaceholder(context, tips.getButton_list().get(0).getIcon(), handle.rightImage, R.drawable.icon_ds_video);
                        } else {
                            ImageLoaderManager.getInstance().displayWithPlaceholder(context, tips.getButton_list().get(0).getIcon(), handle.rightImage, -1);
                        }
                    }

                    if (StringUtils2.isBlank(tips.getButton_list().get(0).getText())) {
                        handle.rightText.setText("");
                    } else {
                        handle.rightText.setText(tips.getButton_list().get(0).getText());
                    }
                    break;
                case 2:
                    handle.leftLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BeautyConfigLoader.handleUrl(tips.getButton_list().get(0).getTag(),
                                    ChatMessageAdapter3.getContext5(ChatMessageAdapter3.this));
                        }
                    });

                    handle.leftImage.setVisibility(View.VISIBLE);
                    if (StringUtils2.isBlank(tips.getButton_list().get(0).getIcon())) {
                        if ("1".equals(tips.getButton_list().get(0).getS_type())) {
                            ImageLoaderManager.getInstance().displayResource(context, R.drawable.icon_ds_voice, handle.leftImage);
                        } else if ("2".equals(tips.getButton_list().get(0).getS_type())) {
                            ImageLoaderManager.getInstance().displayResource(context, R.drawable.icon_ds_video, handle.leftImage);
                        } else {
                            handle.leftImage.setVisibility(View.GONE);
                        }
                    } else {
                        if ("1".equals(tips.getButton_list().get(0).getS_type())) {
                            ImageLoaderManager.getInstance().displayWithPlaceholder(context, tips.getButton_list().get(0).getIcon(), handle.leftImage, R.drawable.icon_ds_voice);
                        } else if ("2".equals(tips.getButton_list().get(0).getS_type())) {
                            ImageLoaderManager.getInstance().displayWithPlaceholder(context, tips.getButton_list().get(0).getIcon(), handle.leftImage, R.drawable.icon_ds_video);
                        } else {
                            ImageLoaderManager.getInstance().displayWithPlaceholder(context, tips.getButton_list().get(0).getIcon(), handle.leftImage, -1);
                        }
                    }

                    if (StringUtils2.isBlank(tips.getButton_list().get(0).getText())) {
                        handle.leftText.setText("");
                    } else {
                        handle.leftText.setText(tips.getButton_list().get(0).getText());
                    }

                    handle.rightLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BeautyConfigLoader.handleUrl(tips.getButton_list().get(1).getTag(),
                                    ChatMessageAdapter3.getContext5(ChatMessageAdapter3.this));
                        }
                    });

                    handle.rightImage.setVisibility(View.VISIBLE);
                    if (StringUtils2.isBlank(tips.getButton_list().get(1).getIcon())) {
                        if ("1".equals(tips.getButton_list().get(1).getS_type())) {//语音
                            ImageLoaderManager.getInstance().displayResource(context, R.drawable.icon_ds_voice, handle.rightImage);
                        } else if ("2".equals(tips.getButton_list().get(1).getS_type())) {//视频
                            ImageLoaderManager.getInstance().displayResource(context, R.drawable.icon_ds_video, handle.rightImage);
                        } else {
                            handle.rightImage.setVisibility(View.GONE);
                        }
                    } else {
                        if ("1".equals(tips.getButton_list().get(1).getS_type())) {
                            ImageLoaderManager.getInstance().displayWithPlaceholder(context, tips.getButton_list().get(1).getIcon(), handle.rightImage, R.drawable.icon_ds_voice);
                        } else if ("2".equals(tips.getButton_list().get(1).getS_type())) {
                            ImageLoaderManager.getInstance().displayWithPlaceholder(context, tips.getButton_list().get(1).getIcon(), handle.rightImage, R.drawable.icon_ds_video);
                        } else {
                            ImageLoaderManager.getInstance().displayWithPlaceholder(context, tips.getButton_list().get(1).getIcon(), handle.rightImage, -1);
                        }
                    }

                    if (StringUtils2.isBlank(tips.getButton_list().get(1).getText())) {
                        handle.rightText.setText("");
                    } else {
                        handle.rightText.setText(tips.getButton_list().get(1).getText());
                    }
                    break;
                default:
                    break;
            }
        }

        final String string = tips.getMsg();
        // 显示时间
        bindTimeText(handle.textView, message, position);
        String body1 = replaceTipImages(string);
        applySystemTipStyle(handle.systemInfo);

        emojiRenderer.displayPlainFace(message.getMsgID(), handle.systemInfo, body1, null, null, true);

        return convertView;
    }

    /**
     * 播放语音
     */
    public final void playAudioMessage(final ChatMessage message, final int position) {

        // A locked message never plays; a tip is shown through the active chat screen instead.
        if (lockedMessageIds.contains(message.getMsgID())) {
            NewChatBaseActivity.activeChat.showLockedTip(NewChatActivity.LOCKED_TIP);
            return;
        }

        if (CommonUtils.isInterceptEnabled()) {
            return;
        }

        if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()) {
            return;
        }

        // 网络音频播放
        if (StringUtils2.isBlank(message.getLocalFileName())) {

            String url = "";
            if (message.getUserExt() != null && message.getUserExt().getReply() != null
                    && message.getUserExt().getReply().getBeReplyExt() != null) {
                url = message.getUserExt().getReply().getBeReplyExt().getUrl();
            }
            String audioPath = ApiRequests.getUrl(url, "1");

            // The "loading" marker is set before the download starts so that a second tap during
            // the download returns early in the local branch below.
            message.setLocalFileName("loading");
            // State 11 is persisted together with the marker while the download runs.
            ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).updateState(message.getMsgID(), 11);
            FileDownloader2 fileDownloader = new FileDownloader2(audioPath, new DownloadCallback() {
                @Override
                public void onSuccess(String filePath) {
                    message.setLocalFileName(filePath);
                    ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).updateLocalFileName(message.getMsgID(), filePath);
                    notifyDataSetChanged();
                    if (itemListener != null) {
                        // Playback starts automatically once the download succeeds, using the
                        // downloaded path.
                        itemListener.onTextAction(message.getLocalFileName(), position, ChatMessageAdapter3.this);
                    }
                }

                @Override
                public void onError(int arg0) {
                    // On error the file name is cleared, so the next tap starts a new download.
                    message.setLocalFileName("");
                    notifyDataSetChanged();
                }

                @Override
                public void onProgress(int arg0) {

                }
            }, true);
            // The file is named after the message id, so each message always writes to the same
            // cached file.
            fileDownloader.setTargetPath(FileCacheManager.audioDir + "/" + message.getMsgID() + ".amr");
            fileDownloader.start();
            notifyDataSetChanged();
        }
        // 本地音频播放
        else {

            if ("loading".equals(message.getLocalFileName())) {
                return;
            }

            if (itemListener != null) {
                itemListener.onTextAction(message.getLocalFileName(), position, ChatMessageAdapter3.this);
            }
        }
    }

    public FaceGifHelper getEmojiRenderer() {
        return emojiRenderer;
    }

    public void playAnimation(long elapsed, float level) {
        if (svgaView != null && imageView != null) {
            int position = playingPosition;
            // Runs only while a valid row is marked as playing, and returns early if the animation
            // is already running, so repeated level updates do not restart it.
            if (position != -1 && position < getMessageList().size()) {
                if (svgaView.isAnimating()) {
                    return;
                }
                imageView.setVisibility(View.GONE);
                svgaView.setVisibility(View.VISIBLE);
                // A Boolean true tag on the view selects the right-side animation; any other tag
                // selects the left-side one.
                SVGAParser.a_5.b().o(svgaView.getTag() instanceof Boolean && (boolean) svgaView.getTag()
                        ? "kxq_chat_voice_right.svga" : "kxq_chat_voice_left.svga", new SVGAParser.c() {
                    @Override
                    public void a(SVGAVideoEntity svgaVideoEntity) {
                        SvgaDrawable drawable = new SvgaDrawable(svgaVideoEntity);
                        ImageView view = svgaView;
                        if (view != null) {
                            view.setImageDrawable(drawable);
                            svgaView.startAnimation();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        }
    }


    public final void playGameAnimation(final ChatMessage message, final ImageView view, final boolean isRight) {
        if (MessageUtils.isSmallGameMessage(message)) {
            // Game state 0 means the result has not been revealed yet. The animation plays once,
            // and then the state is set to 1 and saved, so later binds show the final image
            // directly.
            if (message.getGameState() == 0) {
                view.setImageResource(R.drawable.dice_flus_one);
                AnimPlayer.play(R.drawable.anim_dice_new, view, null, new Runnable() {
                    @Override
                    public void run() {
                        ChatMessageAdapter3.bindMessageImage(ChatMessageAdapter3.this, message, view);
                        message.setGameState(1);
                        ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"))
                                .updateAudioVideoState(StringUtils.formatMsgId(message.getMsgID()), message.getGameState());
                        ChatMessageAdapter3.bindMessageText(ChatMessageAdapter3.this, message);
                    }
                });
            } else {
                setDiceImage(message, view);
            }
        } else if (MessageUtils.isGame2Or19Message(message)) {
            if (message.getGameState() == 0) {
                // The side of the row decides both the starting frame and which animation plays.
                int animRes = 0;
                if (isRight) {
                    view.setImageResource(R.drawable.right_scissors);
                    animRes = R.drawable.anim_finger_right;
                } else {
                    view.setImageResource(R.drawable.left_scissors);
                    animRes = R.drawable.anim_finger_left;
                }
                AnimPlayer.play(animRes, view, null, new Runnable() {
                    @Override
                    public void run() {
                        ChatMessageAdapter3.bindMessageImageWithFlag(ChatMessageAdapter3.this, message, view, isRight);
                        message.setGameState(1);
                        ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"))
                                .updateAudioVideoState(StringUtils.formatMsgId(message.getMsgID()), message.getGameState());
                        ChatMessageAdapter3.bindMessageText(ChatMessageAdapter3.this, message);
                    }
                });
            } else {
                setGestureImage(message, view, isRight);
            }
        }
    }

    /**
     * finishedRunnable always runs exactly once on every path: when the path is blank, when
     * loading fails, when the resource is missing, or after the view is resized. A thrown
     * exception while sizing is caught, so the runnable still runs.
     */
    public final void loadImageAndRun(final ImageView image, String path, final Runnable finishedRunnable) {
        if (StringUtils2.isBlank(path)) {
            finishedRunnable.run();
            return;
        }
        // The placeholder is shown before loading, so a recycled view never briefly shows an old
        // image.
        image.setImageResource(R.drawable.emoji_place_holder);

        // GIF paths are loaded as GIFs so the first frame supplies the size; other paths are
        // decoded as bitmaps. Both are limited to imageSize by imageSize.
        if (path.endsWith(".gif")) {
            GlideHelper.getRequestManager(context).asGif().load(path)
                    .override(imageSize, imageSize).into(new SimpleTarget<GifDrawable>() {
                @Override
                public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                    // 使用资源.
                    try {
                        if (resource == null || resource.getFirstFrame() == null) {
                            finishedRunnable.run();
                            return;
                        }
                        Bitmap mBitmap = resource.getFirstFrame();
                        ChatMessageAdapter3.setImageSize(ChatMessageAdapter3.this, image, mBitmap.getWidth(), mBitmap.getHeight());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finishedRunnable.run();
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    finishedRunnable.run();
                }
            });
        } else {
            GlideHelper.getRequestManager(context).asBitmap().load(path).override(imageSize, imageSize).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap mBitmap, @Nullable Transition<? super Bitmap> transition) {
                    try {
                        if (mBitmap == null) {
                            finishedRunnable.run();
                            return;
                        }
                        ChatMessageAdapter3.setImageSize(ChatMessageAdapter3.this, image, mBitmap.getWidth(), mBitmap.getHeight());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finishedRunnable.run();

                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    finishedRunnable.run();
                }
            });
        }
    }


}
