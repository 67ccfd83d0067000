package com.misadex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import com.makx.liv.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RedPacket;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.UserExt;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatMessageAdapter3 extends BaseAdapter {
    public Context context;
    public JsonParser gson = new JsonParser();
    public FaceUtil.FaceImageGetter faceHelper;
    public int imageSize = 180;
    public int bubbleLimit = 10;
    public DisplayImageOptions displayOptions = null;
    public CommentsPresenter emojiRenderer;
    public int selectedPosition = -1;
    public MemoryCache memoryCache;
    public View.OnClickListener clickListener;
    public View.OnTouchListener touchListener;
    public View.OnLongClickListener longClickListener;
    public View.OnClickListener retryClickListener;
    public View.OnClickListener resendClickListener;
    public View.OnLongClickListener longClickListener2;
    /**
     * The lint suppression applies to lockedMessageIds, the field that directly follows it.
     */
    @SuppressLint("UseSparseArrays")
    public List<String> lockedMessageIds = new ArrayList();
    /**
     * Shared by all adapter instances, because the field is static.
     */
    public static final Map<String, SparseIntArray> sparseArrayCache = new HashMap();

    public RetractSpan retractSpan = new RetractSpan();
    public ImageView imageView;

    /**
     * True only when the after bean exists and its show_chat_emoji_fit_xy value is exactly "1". A
     * missing bean or an empty value gives false.
     */
    public final boolean isEmojiFitXy() {
        return ApplicationBase.getAfterBean() != null
            && StringUtils2.isNotEmpty(
                ApplicationBase.getAfterBean().getShow_chat_emoji_fit_xy())
            ? "1"
                .equals(ApplicationBase.getAfterBean().getShow_chat_emoji_fit_xy())
            : false;
    }

    /**
     * Binds a picture message. Image types 1 and 2 in the user ext are sized either by the fit-xy
     * flag or by the fixed imageSize. Any other type with a body is loaded as a URL, or as a file
     * name resolved through the memory cache.
     */
    public final void bindImageMessage(final ChatViewHolder holder, final ChatMessage message) {
        bindTextMessage(holder, message);
        ChatViewHolder.getPictureImage(holder).setVisibility(View.VISIBLE);
        // The size is reset to wrap content first, so that a recycled row sized by an earlier
        // fixed-size bind does not keep that size.
        ChatViewHolder.getPictureImage(holder).getLayoutParams().width =
            ViewGroup.LayoutParams.WRAP_CONTENT;
        ChatViewHolder.getPictureImage(holder).getLayoutParams().height =
            ViewGroup.LayoutParams.WRAP_CONTENT;
        // Both the type 1 and type 2 branches run the same code.
        if (message.getUserExt() != null && 1 == message.getUserExt().getImage_type()) {
            if (isEmojiFitXy()) {
                displayImageThenRun(
                    ChatViewHolder.getPictureImage(holder),
                    message.getBody(),
                    new Runnable() {
                        @Override
                        public void run() {
                            ChatMessageAdapter3.loadLocalImage(
                                ChatMessageAdapter3.this,
                                ChatViewHolder.getPictureImage(holder),
                                message.getBody());
                        }
                    });
            } else {
                // Without the fit-xy flag the image is forced to a square of imageSize pixels, 180
                // by default.
                ChatViewHolder.getPictureImage(holder).getLayoutParams().width = imageSize;
                ChatViewHolder.getPictureImage(holder).getLayoutParams().height = imageSize;

                ImageLoaderManager.getInstance()
                    .displayRoundedAutoPlay(
                        context,
                        message.getBody(),
                        ChatViewHolder.getPictureImage(holder),
                        bubbleLimit);
            }
        } else if (message.getUserExt() != null && 2 == message.getUserExt().getImage_type()) {
            if (isEmojiFitXy()) {
                displayImageThenRun(
                    ChatViewHolder.getPictureImage(holder),
                    message.getBody(),
                    new Runnable() {
                        @Override
                        public void run() {
                            ChatMessageAdapter3.loadLocalImage(
                                ChatMessageAdapter3.this,
                                ChatViewHolder.getPictureImage(holder),
                                message.getBody());
                        }
                    });
            } else {
                ChatViewHolder.getPictureImage(holder).getLayoutParams().width = imageSize;
                ChatViewHolder.getPictureImage(holder).getLayoutParams().height = imageSize;

                ImageLoaderManager.getInstance()
                    .displayRoundedAutoPlay(
                        context,
                        message.getBody(),
                        ChatViewHolder.getPictureImage(holder),
                        bubbleLimit);
            }
        } else if (!StringUtils.isEmpty(message.getBody())) {
            if (isEmojiFitXy()) {
                ChatViewHolder.getPictureImage(holder)
                    .setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The view's own layout params are set again so that the scale-type change and any
                // earlier size change take effect in layout.
                ChatViewHolder.getPictureImage(holder)
                    .setLayoutParams(
                        ChatViewHolder.getPictureImage(holder).getLayoutParams());
            }
            if (message.getBody().startsWith("http://")
                || message.getBody().startsWith("https://")) {
                ImageLoaderManager.getInstance()
                    .displayRoundedAutoPlay(
                        context,
                        message.getBody(),
                        ChatViewHolder.getPictureImage(holder),
                        bubbleLimit);
            } else {
                // Body is a file name: resolve it to a URL and load it through the memory cache
                final String url =
                    ApiRequests.getUrl(message.getBody(), "1");
                // On a cache hit the bitmap is shown at once and the loader is skipped.
                if (memoryCache.get(url) != null) {
                    Bitmap bmp = memoryCache.get(url);
                    ChatViewHolder.getPictureImage(holder).setImageBitmap(bmp);
                } else {
                    ImageLoader.getInstance()
                        .loadImage(
                            url,
                            displayOptions,
                            new ImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(
                                        String s, View view, Bitmap bitmap) {
                                    // A null bitmap on completion is handled like a failure, and
                                    // the placeholder is shown.
                                    if (bitmap != null) {
                                        bitmap =
                                                ChatMessageAdapter3.processBitmap(
                                                        ChatMessageAdapter3.this,
                                                        bitmap,
                                                        1,
                                                        false,
                                                        false);
                                        ChatViewHolder.getPictureImage(holder)
                                            .setImageBitmap(bitmap);
                                        // The bitmap is stored under the resolved URL, so the next
                                        // bind of this row is served by the cache check above.
                                        ChatMessageAdapter3.getMemoryCache5(ChatMessageAdapter3.this)
                                            .put(
                                                url,
                                                bitmap);
                                        // Every URL added to the memory cache is also recorded in
                                        // the loaded cache keys.
                                        ChatMessageAdapter3.getLoadedCacheKeys(ChatMessageAdapter3.this)
                                            .add(
                                                url);
                                    } else {
                                        ChatViewHolder.getPictureImage(holder)
                                            .setImageBitmap(
                                                    ChatMessageAdapter3.processBitmap(
                                                            ChatMessageAdapter3.this,
                                                            ChatMessageAdapter3.getPlaceholderBitmap(
                                                                    ChatMessageAdapter3.this),
                                                            1,
                                                            false,
                                                            false));
                                    }
                                }

                                @Override
                                public void onLoadingCancelled(String s, View view) {}

                                @Override
                                public void onLoadingFailed(
                                        String s,
                                        View view,
                                        FailReason failReason) {
                                    ChatViewHolder.getPictureImage(holder)
                                        .setImageBitmap(
                                                ChatMessageAdapter3.processBitmap(
                                                        ChatMessageAdapter3.this,
                                                        ChatMessageAdapter3.getPlaceholderBitmap(
                                                                ChatMessageAdapter3.this),
                                                        1,
                                                        false,
                                                        false));
                                }

                                // The placeholder is shown as soon as loading starts, so a
                                // recycled view does not show an earlier row's picture while the
                                // load is running.
                                @Override
                                public void onLoadingStarted(String s, View view) {
                                    ChatViewHolder.getPictureImage(holder)
                                        .setImageBitmap(
                                                ChatMessageAdapter3.processBitmap(
                                                        ChatMessageAdapter3.this,
                                                        ChatMessageAdapter3.getPlaceholderBitmap(
                                                                ChatMessageAdapter3.this),
                                                        1,
                                                        false,
                                                        false));
                                }
                            });
                }
            }
        }
        // Tips and the time label are bound only when the comm type is 1.
        if (message.getCommType() == 1) {
            bindMessageTips(
                    ChatViewHolder.getBottomLayout(holder),
                    ChatViewHolder.getLikeImage(holder),
                    ChatViewHolder.getSubtitleText(holder),
                    message);
            bindTimeLabel(
                    message,
                    R.id.left_message_pic,
                    ChatViewHolder.getSenderText(holder));
        }
    }
    public final void bindPrivateDeleteMessage(
            final ChatViewHolder holder, final ChatMessage message, final int position) {

        // These views are cleared for every private message, so that recycled rows do not keep
        // text from another message type.
        ChatViewHolder.getRecallLayout(holder).setVisibility(View.GONE);
        ChatViewHolder.getLabelText(holder).setText("");
        ChatViewHolder.getSecondaryView(holder).setVisibility(View.GONE);
        ChatViewHolder.getNoteText(holder).setText("");
        ChatViewHolder.getTitleView(holder).setText("");
        ChatViewHolder.getContentTextView(holder).setText("");
        ChatViewHolder.getLoadingImage(holder).setVisibility(View.GONE);
        ChatViewHolder.getLoadingImage(holder).clearAnimation();
        ChatViewHolder.getAddressText(holder).setVisibility(View.VISIBLE);

        // State 5 sets only the icon. State 6 also sets the "已销毁" text and a long-click that reads
        // the position tag.
        if (message.getState() == 5) {
            Drawable drawable =
                    context.getResources().getDrawable(R.drawable.ms_private_delete_icon);
            drawable.setBounds(
                    0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ChatViewHolder.getAddressText(holder)
                    .setCompoundDrawables(drawable, null, null, null);
        }
        if (message.getState() == 6) {
            Drawable drawable =
                    context.getResources().getDrawable(R.drawable.ms_private_img_icon);
            drawable.setBounds(
                    0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ChatViewHolder.getAddressText(holder)
                    .setCompoundDrawables(drawable, null, null, null);
            ChatViewHolder.getAddressText(holder).setText("已销毁");
            // Stored as a bare Integer so that longClickListener2 can find the row.
            ChatViewHolder.getAddressText(holder).setTag(position);
            ChatViewHolder.getAddressText(holder).setOnLongClickListener(longClickListener2);
        }
        // The mask is hidden only when ack is exactly 1. Any other value shows it.
        if (message.getAck() == 1) {
            ChatViewHolder.getMaskImage(holder).setVisibility(View.GONE);
        } else {
            ChatViewHolder.getMaskImage(holder).setVisibility(View.VISIBLE);
        }

        // Tips and the time label are bound only when the comm type is 9.
        if (message.getCommType() == 9) {
            bindMessageTips(
                    ChatViewHolder.getExtraLayout(holder),
                    ChatViewHolder.getExtraImage(holder),
                    ChatViewHolder.getExtraText(holder),
                    message);
            bindTimeLabel(
                    message,
                    R.id.left_iv_private_image_box,
                    ChatViewHolder.getSenderText(holder));
        }
    }
    public final void bindAccostMessage2(
            final ChatViewHolder holder, final ChatMessage message) {
        String avatarUrl;
        // The accost image from the user ext takes priority. The message's own accost image is
        // used only when the ext value is missing or empty.
        if (message.getUserExt() != null && !StringUtils.isEmpty(message.getUserExt().getAccostImgUrl())) {
            avatarUrl = message.getUserExt().getAccostImgUrl();
        }else {
            avatarUrl = message.getAccostImgUrl();
        }
        bindGreetingText(
                holder,
                message.getMsgID(),
                message.getBody(),
                avatarUrl);
    }
    public final void bindRedPacketMessage(final ChatViewHolder holder, ChatMessage message) {
        ChatViewHolder.getRecallLayout(holder).setVisibility(View.GONE);
        ChatViewHolder.getLabelText(holder).setText("");
        ChatViewHolder.getSecondaryView(holder).setVisibility(View.GONE);
        ChatViewHolder.getNoteText(holder).setText("");
        ChatViewHolder.getTitleView(holder).setText("");
        ChatViewHolder.getContentTextView(holder).setText("");
        ChatViewHolder.getLoadingImage(holder).setVisibility(View.GONE);
        ChatViewHolder.getLoadingImage(holder).clearAnimation();

        if (!StringUtils.isEmpty(message.getBody())) {
            // The body is parsed as a RedPacket only when it is non-empty. A null parse result
            // leaves the red packet view unchanged.
            RedPacket packet = gson.fromJson(message.getBody(), RedPacket.class);
            if (packet != null) {
                ChatViewHolder.getRedPacketView(holder)
                        .setRedPacket(packet);
            }
        }
    }

    /**
     * Does nothing when both the text and the avatar are empty, so the bubble then keeps whatever
     * state it had before.
     */
    public final void bindGreetingText(
            final ChatViewHolder holder,
            final String msgId,
            final String text,
            final String avatarUrl) {
        if (StringUtils.isEmpty(text) && StringUtils.isEmpty(avatarUrl)) {
            return;
        }
        if (!StringUtils.isEmpty(text)) {
            emojiRenderer.displayFaceWithSpans(
                    msgId,
                    ChatViewHolder.getTextBubble(holder)
                            .getTextView(),
                    text,
                    getFaceBuilder(FaceUtil.FaceType.DefaultFace),
                    getFaceHelper(FaceUtil.FaceType.DefaultGifFace),
                    true);
            ChatViewHolder.getTextBubble(holder)
                    .getTextView()
                    .setMovementMethod(LinkMovementFactory.getInstance());
            ChatViewHolder.getTextBubble(holder)
                    .getTextView()
                    .setVisibility(View.VISIBLE);
        } else {
            ChatViewHolder.getTextBubble(holder)
                    .getTextView()
                    .setVisibility(View.GONE);
        }
        // With an image the text gets the narrower maximum width and no extra line spacing.
        // Without an image it gets the wider maximum width plus the greeting line spacing.
        if (!StringUtils.isEmpty(avatarUrl)) {
            ChatViewHolder.getTextBubble(holder)
                    .getImageView()
                    .setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance()
                    .displayRoundedWithRadius(
                            context,
                            avatarUrl,
                            ChatViewHolder.getTextBubble(holder)
                                    .getImageView(),
                            MessageTypeConstants.greetingImageRadius,
                            R.drawable.img_empty_greeting_placeholder);
            ChatViewHolder.getTextBubble(holder)
                    .getTextView()
                    .setMaxWidth(MessageTypeConstants.greetingTextMaxWidthWithImage);
            ChatViewHolder.getTextBubble(holder)
                    .getTextView()
                    .setLineSpacing(0, 1);
        } else {
            ChatViewHolder.getTextBubble(holder)
                    .getImageView()
                    .setVisibility(View.GONE);
            ChatViewHolder.getTextBubble(holder)
                    .getTextView()
                    .setMaxWidth(MessageTypeConstants.greetingTextMaxWidth);
            ChatViewHolder.getTextBubble(holder)
                    .getTextView()
                    .setLineSpacing(MessageTypeConstants.greetingLineSpacing, 1);
        }
    }
    public final void bindReplyMessage2(
            final ChatViewHolder holder, final ChatMessage message, final int position) {
        // Returns before any view is touched if there is no reply data, so the reply views keep
        // their earlier state.
        if (message.getUserExt() == null) {
            return;
        }
        if (message.getUserExt().getReply() == null) {
            return;
        }
        final UserExt.Reply reply = message.getUserExt().getReply();
        ChatViewHolder.getCardLayout(holder)
                .setBackgroundResource(R.drawable.kxq_shape_chat_bg_left);
        ChatViewHolder.getCardLayout(holder)
                .setTag(R.id.item_position, position);
        ChatViewHolder.getCardLayout(holder)
                .setOnTouchListener(touchListener);
        ChatViewHolder.getCardLayout(holder)
                .setOnLongClickListener(longClickListener);
        ChatViewHolder.getSendTimeText(holder)
                .setTag(R.id.item_position, position);
        ChatViewHolder.getSendTimeText(holder)
                .setOnTouchListener(touchListener);
        ChatViewHolder.getSendTimeText(holder)
                .setOnLongClickListener(longClickListener);
        // The title and description views carry the message as a plain tag and the position under
        // item_position, so that the retry listener can read both.
        ChatViewHolder.getTitleEmojiText(holder)
                .setTag(message);
        ChatViewHolder.getTitleEmojiText(holder)
                .setTag(R.id.item_position, position);
        ChatViewHolder.getTitleEmojiText(holder)
                .setOnTouchListener(touchListener);
        ChatViewHolder.getTitleEmojiText(holder)
                .setOnClickListener(retryClickListener);
        ChatViewHolder.getTitleEmojiText(holder)
                .setOnLongClickListener(longClickListener);
        ChatViewHolder.getDescEmojiText(holder)
                .setTag(message);
        ChatViewHolder.getDescEmojiText(holder)
                .setTag(R.id.item_position, position);
        ChatViewHolder.getDescEmojiText(holder)
                .setOnTouchListener(touchListener);
        ChatViewHolder.getDescEmojiText(holder)
                .setOnClickListener(retryClickListener);
        ChatViewHolder.getDescEmojiText(holder)
                .setOnLongClickListener(longClickListener);
        ChatViewHolder.getAvatarRoundImage(holder)
                .setTag(R.id.item_position, position);
        ChatViewHolder.getOwnAvatarImage(holder)
                .setTag(R.id.item_position, position);
        ChatViewHolder.getAvatarRoundImage(holder)
                .setTag(message);
        ChatViewHolder.getOwnAvatarImage(holder)
                .setTag(message);
        ChatViewHolder.getAvatarRoundImage(holder)
                .setOnClickListener(retryClickListener);
        ChatViewHolder.getOwnAvatarImage(holder)
                .setOnClickListener(retryClickListener);
        ChatViewHolder.getRecallLayout(holder)
                .setVisibility(View.GONE);
        ChatViewHolder.getLabelText(holder)
                .setText("");
        ChatViewHolder.getSecondaryView(holder)
                .setVisibility(View.GONE);
        ChatViewHolder.getNoteText(holder)
                .setText("");
        ChatViewHolder.getTitleView(holder)
                .setText("");
        ChatViewHolder.getContentTextView(holder)
                .setText("");
        ChatViewHolder.getLoadingImage(holder)
                .setVisibility(View.GONE);
        ChatViewHolder.getLoadingImage(holder)
                .clearAnimation();
        ChatViewHolder.getTimeLayout(holder)
                .setVisibility(View.VISIBLE);
        ChatViewHolder.getTitleEmojiText(holder)
                .setVisibility(View.VISIBLE);
        ChatViewHolder.getSendTimeText(holder)
                .setText(StringUtils2.nullToEmpty(reply.getBeReplyName()));
        // Null names and content are shown as empty strings.
        String rContent = StringUtils2.nullToEmpty(reply.getBeReplyContent());
        ChatViewHolder.getTitleEmojiText(holder)
                .setRensaVioText(rContent);

        // The time label is bound only when the reply body is non-empty.
        if (StringUtils2.isNotEmpty(message.getBody())) {
            emojiRenderer.displayFaceWithSpans(
                    message.getMsgID(),
                    ChatViewHolder.getDescEmojiText(holder),
                    message.getBody(),
                    getFaceBuilder(FaceUtil.FaceType.DefaultFace),
                    getFaceHelper(FaceUtil.FaceType.DefaultGifFace),
                    true);
            ChatViewHolder.getDescEmojiText(holder)
                    .setMovementMethod(LinkMovementFactory.getInstance());
            SearchHighlighter.getInstance()
                    .highlightText(
                            message,
                            ChatViewHolder.getDescEmojiText(holder),
                            false);
            bindTimeLabel(
                    message,
                    R.id.left_layout_reply_text_box,
                    ChatViewHolder.getSenderText(holder));
        }

        // Preview of the replied-to message depends on its sub type
        UserExt.ReplyExt beReplyExt = reply.getBeReplyExt();
        if (beReplyExt != null) {
            // Sub type 2 shows a duration, the file length divided by 1000 with a trailing '' (for
            // example 12000 becomes 12''). Types 3 and 4 show an image and hide the title text.
            // Any other type, or a null ext, hides all three preview views.
            if (beReplyExt.getSubType() == 2) {
                ChatViewHolder.getAvatarRoundImage(holder)
                        .setVisibility(View.GONE);
                ChatViewHolder.getReadStatusImage(holder)
                        .setVisibility(View.GONE);
                ChatViewHolder.getOwnAvatarImage(holder)
                        .setVisibility(View.VISIBLE);
                ChatViewHolder.getTitleEmojiText(holder)
                        .setRensaVioText(
                                StringUtils.parseFileLength(beReplyExt.getFileLength()) / 1000L
                                        + "''");
            } else if (beReplyExt.getSubType() == 3) {
                ChatViewHolder.getAvatarRoundImage(holder)
                        .setVisibility(View.VISIBLE);
                ChatViewHolder.getReadStatusImage(holder)
                        .setVisibility(View.GONE);
                ChatViewHolder.getOwnAvatarImage(holder)
                        .setVisibility(View.GONE);
                String url = toImageUrl(beReplyExt.getUrl());
                ChatViewHolder.getTitleEmojiText(holder)
                        .setRensaVioText("");
                ChatViewHolder.getTitleEmojiText(holder)
                        .setVisibility(View.GONE);
                ImageLoaderManager.getInstance()
                        .displayWithPlaceholder(
                                ChatViewHolder.getAvatarRoundImage(holder)
                                        .getContext(),
                                url,
                                ChatViewHolder.getAvatarRoundImage(holder),
                                -1);
            } else if (beReplyExt.getSubType() == 4) {
                ChatViewHolder.getAvatarRoundImage(holder)
                        .setVisibility(View.VISIBLE);
                ChatViewHolder.getReadStatusImage(holder)
                        .setVisibility(View.VISIBLE);
                ChatViewHolder.getOwnAvatarImage(holder)
                        .setVisibility(View.GONE);
                // Type 4 checks the memory cache before loading, while type 3 always goes through
                // the loader.
                String url = ApiRequests.buildPhotoUrl(beReplyExt.getUrl());
                if (memoryCache.get(url) != null) {
                    Bitmap bmp = memoryCache.get(url);
                    ChatViewHolder.getAvatarRoundImage(holder)
                            .setImageBitmap(bmp);
                } else {
                    ImageLoaderManager.getInstance()
                            .displayWithPlaceholder(
                                    ChatViewHolder.getAvatarRoundImage(holder)
                                            .getContext(),
                                    url,
                                    ChatViewHolder.getAvatarRoundImage(holder),
                                    -1);
                }
                ChatViewHolder.getTitleEmojiText(holder)
                        .setRensaVioText("");
                ChatViewHolder.getTitleEmojiText(holder)
                        .setVisibility(View.GONE);
            } else {
                ChatViewHolder.getAvatarRoundImage(holder)
                        .setVisibility(View.GONE);
                ChatViewHolder.getReadStatusImage(holder)
                        .setVisibility(View.GONE);
                ChatViewHolder.getOwnAvatarImage(holder)
                        .setVisibility(View.GONE);
            }
        } else {
            ChatViewHolder.getAvatarRoundImage(holder)
                    .setVisibility(View.GONE);
            ChatViewHolder.getReadStatusImage(holder)
                    .setVisibility(View.GONE);
            ChatViewHolder.getOwnAvatarImage(holder)
                    .setVisibility(View.GONE);
        }
        // Tips are always bound for reply messages, whatever the body or sub type.
        bindMessageTips(
                ChatViewHolder.getTranslateLayout(holder),
                ChatViewHolder.getBubbleImage(holder),
                ChatViewHolder.getQuoteText(holder),
                message);
    }
    public final void bindRetractMessage(final ChatViewHolder holder, final ChatMessage message) {
        ChatViewHolder.getStateText(holder).setVisibility(View.VISIBLE);
        // RetractSpan.onClick casts this tag back to ChatMessage, so the tag must stay the message
        // itself and not a position.
        ChatViewHolder.getStateText(holder).setTag(message);
        String sendText = "对方撤回了一条消息";
        if ("send".equals(message.getMsgSendType())) {
            // A retract flag of 2 leaves the sender's notice plain. Any other value appends the
            // re-edit action.
            if (CommonUtils.getRetractFlag(message) == 2) {
                sendText = "你撤回了一条消息";
            } else {
                sendText = "你撤回了一条消息 重新编辑";
            }
        } else {
            if (message.getUserExt() != null) {
                if (!StringUtils.isBlank(message.getUserExt().getMsgTips())) {
                    UserInfo.MessageTips messageTips = gson.fromJson(message.getUserExt().getMsgTips(),
                            UserInfo.MessageTips.class);
                    // The receiver-side text is replaced only when the user ext carries non-blank
                    // tips that parse to a non-empty content. Otherwise the default "对方撤回了一条消息"
                    // stays.
                    if (messageTips != null && !TextUtils.isEmpty(messageTips.getContent())) {
                        // Male users keep the default text when the retract tips description is
                        // absent. Other users fall back to the longer built-in text instead.
                        if (UserInfo.MAN.equals(ApplicationBase.getUserInfo().getGender())) {
                            if (ApplicationBase.getAfterBean().getRetract_tips_desc() != null) {
                                sendText = ApplicationBase.getAfterBean().getRetract_tips_desc().getBoy();
                            }
                        } else {
                            if (ApplicationBase.getAfterBean().getRetract_tips_desc() != null) {
                                sendText = ApplicationBase.getAfterBean().getRetract_tips_desc().getGirl();
                            } else {
                                sendText = "对方撤回了一条消息（对方撤回消息不影响收益）";
                            }
                        }
                    }
                }
            }
        }
        // Only the sender-side text for a retract flag other than 2 contains this marker. Every
        // other text is set as plain text with no clickable part.
        if (sendText.contains("重新编辑")) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sendText);
            ForegroundColorSpan foregroundColorSpan =
                    new ForegroundColorSpan(context.getResources().getColor(R.color.common_c_FF8B20));
            // Both spans cover exactly the four characters of the "重新编辑" marker, from its first
            // index to that index plus 4. Changing the marker text without changing the length 4
            // would colour and link the wrong range.
            spannableStringBuilder.setSpan(foregroundColorSpan, sendText.indexOf("重新编辑"), sendText.indexOf("重新编辑") + 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // One RetractSpan instance is shared by every row. It tells rows apart only through
            // the tapped view's id and tag, so the state text must carry the message as its tag.
            spannableStringBuilder.setSpan(retractSpan, sendText.indexOf("重新编辑"), sendText.indexOf("重新编辑") + 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what routes taps to the ClickableSpan. Without it the
            // RetractSpan's onClick never fires.
            ChatViewHolder.getStateText(holder).setMovementMethod(LinkMovementMethod.getInstance());
            ChatViewHolder.getStateText(holder).setText(spannableStringBuilder);
        } else {
            ChatViewHolder.getStateText(holder).setText(sendText);
        }
    }

    public final void bindVoiceMessage2(
            final ChatViewHolder holder, final ChatMessage message, final int position) {

        // The small lock badge is shown only for message ids in lockedMessageIds. The badge is
        // hidden on every other bind so recycled rows don't keep it.
        if (lockedMessageIds.contains(message.getMsgID())) {
            ChatViewHolder.getDurationText(holder).setVisibility(View.VISIBLE);
            ChatViewHolder.getDurationText(holder)
                    .setBackgroundResource(R.drawable.ms_lt_lock_small_in);
        } else {
            ChatViewHolder.getDurationText(holder).setVisibility(View.GONE);
        }

        ChatViewHolder.getVoiceView(holder).setVisibility(View.VISIBLE);
        ChatViewHolder.getVoiceView(holder).setMessage(message, 2);
        ChatViewHolder.getVoiceView(holder).setTag(position);
        ChatViewHolder.getVoiceView(holder).setOnLongClickListener(longClickListener2);
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams)
                        ChatViewHolder.getContentFrame(holder).getLayoutParams();
        // The top margin is written on every bind because rows are recycled. A margin left from an
        // earlier row would otherwise carry over.
        params.topMargin =
                ChatViewHolder.getVoiceView(holder).needsTopMargin()
                        ? MessageTypeConstants.voiceTopMargin
                        : 0;
        ChatViewHolder.getContentFrame(holder).setLayoutParams(params);
        ChatViewHolder.getVoiceView(holder)
                .setOnClickListener(
                        new ChatMessageAdapter3.VoiceClickListener(
                                message, holder, position));
        // States 0, 4, 5, 6 and 11 all show the voice bubble with its duration. Only 5 and 11 show
        // the footer view, and any other state falls back to the text binding.
        if (message.getState() == 0) {
            // Not downloaded yet: mark as loading and start the download
            ChatViewHolder.getProgressImage(holder).setVisibility(View.GONE);
            ChatViewHolder.getProgressImage(holder).clearAnimation();
            ChatViewHolder.getFooterView(holder).setVisibility(View.GONE);
            // File length is taken as milliseconds. For example, 3500 becomes 3 seconds, because
            // the integer division truncates.
            int time = (int) (message.getFileLength() / 1000);
            ChatViewHolder.getVoiceView(holder).setTime(time);

            ChatViewHolder.getNoteText(holder).setText("");
            ChatViewHolder.getTitleView(holder).setText("");
            ChatViewHolder.getContentTextView(holder).setText("");
            ChatViewHolder.getLoadingImage(holder).setVisibility(View.GONE);
            ChatViewHolder.getLoadingImage(holder).clearAnimation();
            // The state moves to 11 both in memory and in settings before the download starts.
            // Because of this, the notifyDataSetChanged rebind falls into the state 11 branch and
            // does not start a second download.
            message.setState(11);
            getSettings().updateState(message.getMsgID(), 11);
            FileDownloadTask task = new FileDownloadTask();
            task.execute(new ChatMessage[] {message});
            // This triggers a fresh bind of the whole list, which is why the state has to be
            // changed first.
            notifyDataSetChanged();
        } else if (message.getState() == 4) {
            ChatViewHolder.getProgressImage(holder).setVisibility(View.GONE);
            ChatViewHolder.getProgressImage(holder).clearAnimation();
            ChatViewHolder.getFooterView(holder).setVisibility(View.GONE);
            int time = (int) (message.getFileLength() / 1000);
            ChatViewHolder.getVoiceView(holder).setTime(time);
            ChatViewHolder.getNoteText(holder).setText("");
            ChatViewHolder.getTitleView(holder).setText("");
            ChatViewHolder.getContentTextView(holder).setText("");
            ChatViewHolder.getLoadingImage(holder).setVisibility(View.GONE);
            ChatViewHolder.getLoadingImage(holder).clearAnimation();
        } else if (message.getState() == 5) {
            ChatViewHolder.getProgressImage(holder).setVisibility(View.GONE);
            ChatViewHolder.getProgressImage(holder).clearAnimation();
            ChatViewHolder.getFooterView(holder).setVisibility(View.VISIBLE);
            int time = (int) (message.getFileLength() / 1000);
            ChatViewHolder.getVoiceView(holder).setTime(time);
            ChatViewHolder.getNoteText(holder).setText("");
            ChatViewHolder.getTitleView(holder).setText("");
            ChatViewHolder.getContentTextView(holder).setText("");
            ChatViewHolder.getLoadingImage(holder).setVisibility(View.GONE);
            ChatViewHolder.getLoadingImage(holder).clearAnimation();
        } else if (message.getState() == 11) {
            ChatViewHolder.getProgressImage(holder).setVisibility(View.GONE);
            ChatViewHolder.getProgressImage(holder).clearAnimation();
            ChatViewHolder.getFooterView(holder).setVisibility(View.VISIBLE);
            int time = (int) (message.getFileLength() / 1000);
            ChatViewHolder.getVoiceView(holder).setTime(time);
            ChatViewHolder.getNoteText(holder).setText("");
            ChatViewHolder.getTitleView(holder).setText("");
            ChatViewHolder.getContentTextView(holder).setText("");
            ChatViewHolder.getLoadingImage(holder).setVisibility(View.GONE);
            ChatViewHolder.getLoadingImage(holder).clearAnimation();
        } else if (message.getState() == 6) {
            ChatViewHolder.getProgressImage(holder).setVisibility(View.GONE);
            ChatViewHolder.getProgressImage(holder).clearAnimation();
            ChatViewHolder.getFooterView(holder).setVisibility(View.GONE);
            int time = (int) (message.getFileLength() / 1000);
            ChatViewHolder.getVoiceView(holder).setTime(time);
            ChatViewHolder.getNoteText(holder).setText("");
            ChatViewHolder.getTitleView(holder).setText("");
            ChatViewHolder.getContentTextView(holder).setText("");
            ChatViewHolder.getLoadingImage(holder).setVisibility(View.GONE);
            ChatViewHolder.getLoadingImage(holder).clearAnimation();
        } else {
            bindTextMessage(holder, message);
        }
        // Tips and the time label are bound only when the comm type is 2, but the sound translate
        // tips are bound in every case.
        if (message.getCommType() == 2) {
            bindMessageTips(
                    ChatViewHolder.getProgressLayout(holder),
                    ChatViewHolder.getErrorImage(holder),
                    ChatViewHolder.getEditTimeText(holder),
                    message);
            bindTimeLabel(
                    message,
                    R.id.rl_sound_translate_left,
                    ChatViewHolder.getSenderText(holder));
        }
        bindSoundTranslateTips(message, holder, false);
    }

    /**
     * Clickable part of a retract notice. It reports the tapped message through the result
     * callback with code 13 and the key "chatMessage".
     */
    public class RetractSpan extends ClickableSpan {

        public RetractSpan() {}

        /**
         * Left empty so the linked words keep the colour from the ForegroundColorSpan, without the
         * default link colour or underline.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {}

        @Override
        public void onClick(@NonNull View widget) {
            int id = widget.getId();
            // The shared span reacts only when attached to a view with one of these two ids. Taps
            // on other views are ignored.
            if (id == R.id.retract || id == R.id.tv_retract) {
                final ChatMessage item = (ChatMessage) widget.getTag();
                Map<String, Object> result = new HashMap();
                result.put("chatMessage", item);
                ChatMessageAdapter3.getImageLoaderConfig(ChatMessageAdapter3.this).onResult(13, result);
                ChatMessageAdapter3.avoidHintColor2(ChatMessageAdapter3.this, widget);
            }
        }
    }

}
