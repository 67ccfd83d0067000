package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.SoundTranslateTipsView;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.UserExt;
import com.obdario.model.entity.AnswerEntity;
import com.obdario.model.entity.QuestionMessageEntity;
import com.obdario.nearby.view.RensaVioSVGAImageView;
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

// List adapter for chat messages. The methods below bind message content to item views: text,
// greeting, question answers, tips, sound translation hints, video previews and the accost countdown.
// Members used here and declared with the rest of the class:
//   public static Bitmap processBitmap(ChatMessageAdapter3 adapter, Bitmap bitmap, int i, boolean z1, boolean z2)
//   public static MemoryCache getMemoryCache5(ChatMessageAdapter3 adapter)
//   public static List getLoadedCacheKeys(ChatMessageAdapter3 adapter)
//   public static Bitmap getFailedBitmap(ChatMessageAdapter3 adapter)
//   public final FaceUtil.FaceImageGetter getFaceBuilder(FaceUtil.FaceType type)
//   public final FaceUtil.FaceImageGetter getFaceHelper(FaceUtil.FaceType type)
//   public CommentsPresenter getCommentsPresenter()
//   public final void bindImageIcon(ChatMessage message, ImageView view, boolean flag)
//   public final void replaceEmojiInBody(ChatMessage message, ViewHolder holder)
//   public final void bindAudioMood(ChatMessage message, RelativeLayout layout, boolean flag)
//   public final void bindTextMessage(ViewHolder holder, ChatMessage message)
//   public final void bindTimeLabel(ChatMessage message, @IdRes int id, TextView view)
//   public final boolean bindTipsView(View view, ChatMessage message)
//   public final void bindAccostMessage2(ViewHolder holder, ChatMessage message)
//   public void bindQuestionButtons(ViewHolder holder, ChatMessage message, QuestionMessageEntity entity)
//   public class ViewHolder, with the static view accessors used below
public class ChatMessageAdapter3 extends BaseAdapter {
    /**
     * Shared across all adapter instances because the field is static.
     */
    public static final Map<String, SparseIntArray> sparseArrayCache = new HashMap<>();
    /**
     * Computed once, when the class is loaded, from an 8 dp value.
     */
    public static int cornerRadius = DensityUtil2.dpToPx(ApplicationBase.appContext, 8.0f);
    public List<ChatItem> dataItems = new ArrayList<>();
    public CommentsPresenter emojiRenderer;
    public FaceUtil.FaceImageGetter faceHelper;
    public GsonParser gson = new GsonParser();
    public UserInfo currentUser = null;
    public DisplayImageOptions displayOptions = null;
    /**
     * A value of -1 means no position is current.
     */
    public int currentPosition = -1;
    public boolean isAutoScroll = true;
    public MemoryCache memoryCache;
    public View.OnClickListener clickListener;
    public AccostTimer accostTimer;
    public AccostListener accostListener;
    public Context context;

    public RensaVioSVGAImageView svgaView;
    public ImageView imageView;
    public View.OnClickListener resendClickListener;
    public View.OnClickListener retryClickListener;
    public View.OnClickListener contentClickListener;
    public View.OnLongClickListener longClickListener2;

    /**
     * Binds a greeting bubble. The image URL in the user extension wins over the one on the
     * message itself. When both the body and the image URL are empty, the method returns without
     * touching the bubble, so it keeps whatever a recycled row last showed.
     */
    public final void bindGreetingContent(ViewHolder viewHolder, ChatMessage chatMessage) {
        String accostImgUrl = (chatMessage.getUserExt() == null || StringUtils.isEmpty(chatMessage.getUserExt().getAccostImgUrl())) ? chatMessage.getAccostImgUrl() : chatMessage.getUserExt().getAccostImgUrl();
        if (!StringUtils.isEmpty(chatMessage.getBody()) || !StringUtils.isEmpty(accostImgUrl)) {
            if (!StringUtils.isEmpty(chatMessage.getBody())) {
                // Both face getters are passed so static and GIF faces in the body are both
                // rendered.
                this.emojiRenderer.displayFaceWithSpans(chatMessage.getMsgID(), ViewHolder.getBubbleView(viewHolder).getTextView(), chatMessage.getBody(), getFaceBuilder(FaceUtil.FaceType.DefaultFace), getFaceHelper(FaceUtil.FaceType.DefaultGifFace), true);
                ViewHolder.getBubbleView(viewHolder).getTextView().setMovementMethod(LinkMovementFactory.getInstance());
                ViewHolder.getBubbleView(viewHolder).getTextView().setVisibility(View.VISIBLE);
            } else {
                ViewHolder.getBubbleView(viewHolder).getTextView().setVisibility(View.GONE);
            }
            // Without an image, the text gets the normal bubble width and line spacing. With an
            // image, it gets the greeting width and no extra spacing. Each branch sets both
            // values, so a recycled view never keeps the other layout.
            if (StringUtils.isEmpty(accostImgUrl)) {
                ViewHolder.getBubbleView(viewHolder).getImageView().setVisibility(View.GONE);
                ViewHolder.getBubbleView(viewHolder).getTextView().setMaxWidth(ChatConstants.textMaxWidth);
                ViewHolder.getBubbleView(viewHolder).getTextView().setLineSpacing(ChatConstants.textLineSpacing, 1.0f);
                return;
            }
            ViewHolder.getBubbleView(viewHolder).getImageView().setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().displayImageWithOptions(this.context, accostImgUrl, ViewHolder.getBubbleView(viewHolder).getImageView(), ChatConstants.greetingImageOptions, com.makx.liv.R.drawable.img_empty_greeting_placeholder);
            ViewHolder.getBubbleView(viewHolder).getTextView().setMaxWidth(ChatConstants.greetingTextMaxWidth);
            ViewHolder.getBubbleView(viewHolder).getTextView().setLineSpacing(0.0f, 1.0f);
        }
    }

    /**
     * Chooses between the rich tips view and plain text. The tips view is used only when
     * tips_style is "1", the body is not empty and it contains "<tag". In every other case the
     * plain text path runs and any inflated tips view is hidden.
     */
    public final void bindMessageContent(ViewHolder viewHolder, ChatMessage chatMessage) {
        bindTextMessage(viewHolder, chatMessage);
        replaceEmojiInBody(chatMessage, viewHolder);
        // A missing user extension counts as style "0", which takes the plain text path.
        String tips_style = (chatMessage == null || chatMessage.getUserExt() == null) ? "0" : chatMessage.getUserExt().getTips_style();
        if (!"1".equals(tips_style) || StringUtils.isEmpty(chatMessage.getBody()) || !chatMessage.getBody().contains("<tag")) {
            if (ViewHolder.getItemView(viewHolder) != null) {
                ViewHolder.getItemView(viewHolder).setVisibility(View.GONE);
            }
            bindTextContent(viewHolder, chatMessage, tips_style);
        } else if (ViewHolder.getStubView(viewHolder) != null) {
            // The stub is inflated at most once per holder. Later binds reuse the stored view,
            // because a ViewStub cannot be inflated twice.
            if (ViewHolder.getItemView(viewHolder) == null) {
                ViewHolder.setItemView(viewHolder, ViewHolder.getStubView(viewHolder).inflate());
            }
            // If bindTipsView returns false, the text path runs and the inflated tips view is
            // hidden, so the row never shows both.
            if (!bindTipsView(ViewHolder.getItemView(viewHolder), chatMessage)) {
                bindTextContent(viewHolder, chatMessage, tips_style);
                if (ViewHolder.getItemView(viewHolder) != null) {
                    ViewHolder.getItemView(viewHolder).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shows the body and, while an accost window is open, appends a countdown. All times are
     * compared in seconds.
     */
    public final void bindTextContent(ViewHolder viewHolder, ChatMessage chatMessage, String str) {
        ViewHolder.getMessageEmojiText(viewHolder).setVisibility(View.VISIBLE);
        // Resets the widened minimum width from an earlier countdown bind, because views are
        // recycled.
        ViewHolder.getMessageEmojiText(viewHolder).setMinimumWidth(0);
        // Style "2" renders through the other presenter. Every other style uses emojiRenderer.
        CommentsPresenter commentsPresenter = "2".equals(str) ? getCommentsPresenter() : this.emojiRenderer;
        // No countdown is shown unless there is a timer, the start time is not negative and the
        // expire time is positive. updateAccostCountdown zeroes the expire time once the window
        // ends, which lands here on the next bind.
        if (this.accostTimer == null || chatMessage.getUserExt() == null || chatMessage.getUserExt().getAccost_start_t() < 0 || chatMessage.getUserExt().getAccost_expire_t() <= 0) {
            // Clears the timer target view so a recycled view is not updated for this message.
            chatMessage.setChatTimeView(null);
            commentsPresenter.displayPlainFace(chatMessage.getMsgID(), ViewHolder.getMessageEmojiText(viewHolder), chatMessage.getBody(), null, null, true);
            return;
        }
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        long accost_start_t = chatMessage.getUserExt().getAccost_start_t();
        long accost_expire_t = chatMessage.getUserExt().getAccost_expire_t();
        // The create time is in milliseconds and is divided down to match the second-based accost
        // times.
        long createTime = chatMessage.getCreateTime() / 1000;
        // All three comparisons are strict. If now equals the start or the expire time, no
        // countdown is shown.
        if (accost_start_t < currentTimeMillis && currentTimeMillis < accost_expire_t && createTime < currentTimeMillis) {
            chatMessage.setChatTimeView(ViewHolder.getMessageEmojiText(viewHolder));
            // Remaining seconds. For example, an expire time of 1000 with now at 940 gives 60.
            long j = accost_expire_t - currentTimeMillis;
            String countdownText = MessageUtils.formatCountdown(j);
            // The widened minimum width keeps the bubble from resizing as the countdown text
            // changes length.
            ViewHolder.getMessageEmojiText(viewHolder).setMinimumWidth(ApplicationBase.screenWidth);
            commentsPresenter.displayPlainFace(chatMessage.getMsgID(), ViewHolder.getMessageEmojiText(viewHolder), chatMessage.getBody() + countdownText, null, null, true);
            // Hands the remaining time to the timer, or clears the window if it has already run
            // out.
            updateAccostCountdown(chatMessage, viewHolder, j, commentsPresenter);
            return;
        }
        chatMessage.setChatTimeView(null);
        commentsPresenter.displayPlainFace(chatMessage.getMsgID(), ViewHolder.getMessageEmojiText(viewHolder), chatMessage.getBody(), null, null, true);
    }

    /**
     * Binds the shared parts of a text-style row. It first resets state, read status, error, size,
     * time, subtitle and download views, because rows are recycled.
     */
    public final void bindCommonMessage(final ViewHolder viewHolder, final ChatMessage chatMessage) {
        ViewHolder.getStateView(viewHolder).setVisibility(View.GONE);
        ViewHolder.getReadStatusText(viewHolder).setText("");
        ViewHolder.getErrorImage(viewHolder).setVisibility(View.GONE);
        ViewHolder.getSizeText(viewHolder).setText("");
        ViewHolder.getSendTimeText(viewHolder).setText("");
        ViewHolder.getSubtitleText(viewHolder).setText("");
        ViewHolder.getDownloadImage(viewHolder).setVisibility(View.GONE);
        ViewHolder.getDownloadImage(viewHolder).clearAnimation();
        ViewHolder.getTextBubble(viewHolder).setVisibility(View.VISIBLE);
        ViewHolder.getTextBubble(viewHolder).setBubble(chatMessage);
        ((RelativeLayout.LayoutParams) ViewHolder.getFrameContainer(viewHolder).getLayoutParams()).topMargin = ViewHolder.getTextBubble(viewHolder).hasTopDecoration() ? ChatConstants.bubbleTopMargin : 0;
        ViewHolder.getFrameContainer(viewHolder).setLayoutParams((RelativeLayout.LayoutParams) ViewHolder.getFrameContainer(viewHolder).getLayoutParams());
        // Type 7 shows message tips and the time label before the body is bound below.
        if (chatMessage.getCommType() == 7) {
            bindMessageTips(ViewHolder.getTipsLayout(viewHolder), ViewHolder.getTipsIcon(viewHolder), ViewHolder.getTipsText(viewHolder), chatMessage);
            bindTimeLabel(chatMessage, com.makx.liv.R.id.left_iv_text_box, ViewHolder.getSenderText(viewHolder));
        }
        // Type 11 is a question message. When the body is empty, nothing more is bound for it
        // here.
        if (chatMessage.getCommType() == 11) {
            if (!StringUtils.isEmpty(chatMessage.getBody())) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewHolder.getAnswerLayout(viewHolder).getLayoutParams());
                layoutParams.gravity = 3;
                // These margins are raw pixel values and are not converted from dp.
                layoutParams.setMargins(170, 20, 0, 0);
                ViewHolder.getAnswerLayout(viewHolder).setLayoutParams(layoutParams);
                // All answer views are hidden first, then turned on only for answers that exist.
                ViewHolder.getAnswerLayout(viewHolder).setVisibility(View.GONE);
                ViewHolder.getCopyButton(viewHolder).setVisibility(View.GONE);
                ViewHolder.getReplyButton(viewHolder).setVisibility(View.GONE);
                ViewHolder.getForwardButton(viewHolder).setVisibility(View.GONE);
                ViewHolder.getDeleteButton(viewHolder).setVisibility(View.GONE);
                QuestionMessageEntity parseQuestionMessage = new ResponseParser().parseQuestionMessage(chatMessage.getBody());
                bindQuestionButtons(viewHolder, chatMessage, parseQuestionMessage);
                // A user extension of type "4" always gets the free superscript. Otherwise the
                // question type picks free, charge or no superscript.
                if (chatMessage.getUserExt() == null || !"4".equals(chatMessage.getUserExt().getType())) {
                    if ("free".equals(parseQuestionMessage.getType())) {
                        ViewHolder.getOverlayImage(viewHolder).setVisibility(View.VISIBLE);
                        ViewHolder.getOverlayImage(viewHolder).setBackgroundResource(com.makx.liv.R.drawable.ms_chat_common_superscript01);
                    } else if ("charge".equals(parseQuestionMessage.getType())) {
                        ViewHolder.getOverlayImage(viewHolder).setVisibility(View.VISIBLE);
                        ViewHolder.getOverlayImage(viewHolder).setBackgroundResource(com.makx.liv.R.drawable.ms_chat_private_superscript);
                    } else {
                        ViewHolder.getOverlayImage(viewHolder).setVisibility(View.GONE);
                    }
                } else {
                    ViewHolder.getOverlayImage(viewHolder).setVisibility(View.VISIBLE);
                    ViewHolder.getOverlayImage(viewHolder).setBackgroundResource(com.makx.liv.R.drawable.ms_chat_common_superscript01);
                }
                this.emojiRenderer.displayFaceWithSpans(chatMessage.getMsgID(), ViewHolder.getTextBubble(viewHolder).getTextView(), parseQuestionMessage.getQuestion().getQcontent(), getFaceBuilder(FaceUtil.FaceType.DefaultFace), getFaceHelper(FaceUtil.FaceType.DefaultGifFace), true);
                ViewHolder.getTextBubble(viewHolder).getTextView().setMovementMethod(LinkMovementMethod.getInstance());
                // Tips and the time label for received question messages are shown only when the
                // question has answers.
                if (parseQuestionMessage.getAnswer().size() > 0) {
                    if (chatMessage.getMsgSendType().equals("receiver")) {
                        bindMessageTips(ViewHolder.getTipsLayout(viewHolder), ViewHolder.getTipsIcon(viewHolder), ViewHolder.getTipsText(viewHolder), chatMessage);
                        bindTimeLabel(chatMessage, com.makx.liv.R.id.left_iv_text_box, ViewHolder.getSenderText(viewHolder));
                    }
                    ViewHolder.getAnswerLayout(viewHolder).setVisibility(View.VISIBLE);
                    // Only the first four answers are shown, one per button. Any further answers
                    // are skipped.
                    for (int i = 0; i < parseQuestionMessage.getAnswer().size(); i++) {
                        if (i == 0) {
                            ViewHolder.getCopyButton(viewHolder).setVisibility(View.VISIBLE);
                            ViewHolder.getCopyButton(viewHolder).setText(((AnswerEntity) parseQuestionMessage.getAnswer().get(0)).getAcontent());
                        } else if (i == 1) {
                            ViewHolder.getReplyButton(viewHolder).setVisibility(View.VISIBLE);
                            ViewHolder.getReplyButton(viewHolder).setText(((AnswerEntity) parseQuestionMessage.getAnswer().get(1)).getAcontent());
                        } else if (i == 2) {
                            ViewHolder.getForwardButton(viewHolder).setVisibility(View.VISIBLE);
                            ViewHolder.getForwardButton(viewHolder).setText(((AnswerEntity) parseQuestionMessage.getAnswer().get(2)).getAcontent());
                        } else if (i == 3) {
                            ViewHolder.getDeleteButton(viewHolder).setVisibility(View.VISIBLE);
                            ViewHolder.getDeleteButton(viewHolder).setText(((AnswerEntity) parseQuestionMessage.getAnswer().get(3)).getAcontent());
                        }
                    }
                } else {
                    ViewHolder.getAnswerLayout(viewHolder).setVisibility(View.GONE);
                }
            }
        } else if (!StringUtils.isEmpty(chatMessage.getBody())) {
            // For a non-question type 7 message, the extension type chooses the body: an image, a
            // blog view, a card view for types "2" and "3", or the accost text as the fallback.
            if (chatMessage.getCommType() == 7) {
                if (chatMessage.getUserExt() != null) {
                    // Types "23" and "24" only set the overlay icon. The body is still chosen by
                    // the checks below.
                    if ("23".equals(chatMessage.getUserExt().getType())) {
                        ViewHolder.getOverlayImage(viewHolder).setVisibility(View.VISIBLE);
                        ViewHolder.getOverlayImage(viewHolder).setBackgroundResource(com.makx.liv.R.drawable.ms_chat_common_yuyin01);
                    } else if ("24".equals(chatMessage.getUserExt().getType())) {
                        ViewHolder.getOverlayImage(viewHolder).setVisibility(View.VISIBLE);
                        ViewHolder.getOverlayImage(viewHolder).setBackgroundResource(com.makx.liv.R.drawable.ms_chat_common_shipin01);
                    }
                    if (MessageUtils.isImageMessage(chatMessage)) {
                        ViewHolder.getTextBubble(viewHolder).setVisibility(View.GONE);
                        ViewHolder.getFooterImage(viewHolder).setVisibility(View.VISIBLE);
                        bindImageIcon(chatMessage, ViewHolder.getFooterImage(viewHolder), false);
                    } else if ("1".equals(chatMessage.getUserExt().getType())) {
                        ViewHolder.getTextBubble(viewHolder).setVisibility(View.GONE);
                        ViewHolder.getBlogView(viewHolder).setVisibility(View.VISIBLE);
                        ViewHolder.getCardView(viewHolder).setVisibility(View.GONE);
                        // The blog view is made visible even when there is no blog. In that case
                        // it is simply not bound again.
                        if (chatMessage.getUserExt().getBlog() != null) {
                            ViewHolder.getBlogView(viewHolder).bindMessage(chatMessage);
                        }
                    } else if ("3".equals(chatMessage.getUserExt().getType()) || "2".equals(chatMessage.getUserExt().getType())) {
                        ViewHolder.getTextBubble(viewHolder).setVisibility(View.GONE);
                        ViewHolder.getBlogView(viewHolder).setVisibility(View.GONE);
                        ViewHolder.getCardView(viewHolder).setVisibility(View.VISIBLE);
                        ViewHolder.getCardView(viewHolder).bindMessage(chatMessage);
                    } else {
                        bindAccostMessage2(viewHolder, chatMessage);
                    }
                } else {
                    bindAccostMessage2(viewHolder, chatMessage);
                }
            } else {
                bindAccostMessage2(viewHolder, chatMessage);
            }
        }
        // Runs for every message type, including ones whose body was empty.
        MessageTracker.getInstance().highlightText(chatMessage, ViewHolder.getTextBubble(viewHolder).getTextView(), true);
    }

    /**
     * Stops the SVGA animation, shows the static image again and drops both references. The list
     * is always refreshed, even when nothing was playing.
     */
    public void stopPlaying() {
        ImageView imageView2;
        if (!(this.imageView == null || this.svgaView == null)) {
            imageView2 = this.imageView;
            imageView2.setVisibility(View.VISIBLE);
            // Stops the animation only while it runs, then clears it so its frames are released.
            if (this.svgaView.isAnimating()) {
                this.svgaView.stopAnimation();
            }
            svgaView.setVisibility(View.GONE);
            this.svgaView.clear();
            this.svgaView = null;
            this.imageView = null;
        }
        notifyDataSetChanged();
    }

    /**
     * Binds a short video preview. The position i is kept as a tag on the error text so the
     * long-click listener can find the row.
     */
    public final void bindVideoMessage(final ViewHolder viewHolder, final ChatMessage chatMessage, int i) {
        bindTextMessage(viewHolder, chatMessage);
        ViewHolder.getBadgeImage(viewHolder).setVisibility(View.VISIBLE);
        ViewHolder.getPlayIcon(viewHolder).setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(chatMessage.getBody())) {
            final String buildPhotoUrl = HttpApi.buildPhotoUrl(chatMessage.getBody());
            AppLogs.e("devtag", "\u6536\u5230\u7684\u5c0f\u89c6\u9891\u9884\u89c8\u56fe:" + buildPhotoUrl);
            // On a cache hit, the cached bitmap is used directly. It was already processed when it
            // was stored.
            if (this.memoryCache.get(buildPhotoUrl) != null) {
                Bitmap bitmap = this.memoryCache.get(buildPhotoUrl);
                ViewHolder.getBadgeImage(viewHolder).setImageBitmap(bitmap);
            } else {
                ImageLoader.getInstance().loadImage(buildPhotoUrl, this.displayOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingCancelled(String str, View view) {
                    }

                    @Override
                    public void onLoadingStarted(String str, View view) {
                        // The failure image is shown as a placeholder while the load runs, and
                        // again on failure or a null result.
                        ViewHolder.getBadgeImage(viewHolder).setImageBitmap(ChatMessageAdapter3.processBitmap(ChatMessageAdapter3.this, ChatMessageAdapter3.getFailedBitmap(ChatMessageAdapter3.this), 1, false, true));
                    }

                    @Override
                    public void onLoadingFailed(String str, View view, FailReason failReason) {
                        ViewHolder.getBadgeImage(viewHolder).setImageBitmap(ChatMessageAdapter3.processBitmap(ChatMessageAdapter3.this, ChatMessageAdapter3.getFailedBitmap(ChatMessageAdapter3.this), 1, false, true));
                    }

                    @Override
                    public void onLoadingComplete(String str, View view, Bitmap bitmap) {
                        if (bitmap != null) {
                            Bitmap processBitmap = ChatMessageAdapter3.processBitmap(ChatMessageAdapter3.this, bitmap, 1, false, true);
                            ViewHolder.getBadgeImage(viewHolder).setImageBitmap(processBitmap);
                            // The processed bitmap is cached under the photo URL, so later binds
                            // skip both the load and the processing.
                            ChatMessageAdapter3.getMemoryCache5(ChatMessageAdapter3.this).put(buildPhotoUrl, processBitmap);
                            // The key is recorded next to the cache entry.
                            ChatMessageAdapter3.getLoadedCacheKeys(ChatMessageAdapter3.this).add(buildPhotoUrl);
                            return;
                        }
                        ViewHolder.getBadgeImage(viewHolder).setImageBitmap(ChatMessageAdapter3.processBitmap(ChatMessageAdapter3.this, ChatMessageAdapter3.getFailedBitmap(ChatMessageAdapter3.this), 1, false, true));
                    }
                });
            }
            // Every state hides the loading spinner. Only state 6 also swaps the preview for the
            // error text.
            if (chatMessage.getState() == 0) {
                ViewHolder.getLoadingImage(viewHolder).setVisibility(View.GONE);
                ViewHolder.getLoadingImage(viewHolder).clearAnimation();
            } else if (chatMessage.getState() == 4) {
                ViewHolder.getLoadingImage(viewHolder).setVisibility(View.GONE);
                ViewHolder.getLoadingImage(viewHolder).clearAnimation();
            } else if (chatMessage.getState() == 5) {
                ViewHolder.getLoadingImage(viewHolder).setVisibility(View.GONE);
                ViewHolder.getLoadingImage(viewHolder).clearAnimation();
            } else if (chatMessage.getState() == 11) {
                ViewHolder.getLoadingImage(viewHolder).setVisibility(View.GONE);
                ViewHolder.getLoadingImage(viewHolder).clearAnimation();
            } else if (chatMessage.getState() == 6) {
                ViewHolder.getLoadingImage(viewHolder).setVisibility(View.GONE);
                ViewHolder.getLoadingImage(viewHolder).clearAnimation();
                ViewHolder.getBadgeImage(viewHolder).setVisibility(View.GONE);
                ViewHolder.getPlayIcon(viewHolder).setVisibility(View.GONE);
                ViewHolder.getErrorText(viewHolder).setVisibility(View.VISIBLE);
                Drawable drawable = this.context.getResources().getDrawable(com.makx.liv.R.drawable.ms_private_img_icon);
                // The icon is sized to 16 dp square, because setCompoundDrawables needs bounds set
                // in advance.
                drawable.setBounds(0, 0, DensityUtil2.dpToPx(this.context, 16.0f), DensityUtil2.dpToPx(this.context, 16.0f));
                ViewHolder.getErrorText(viewHolder).setCompoundDrawables(drawable, null, null, null);
                ViewHolder.getErrorText(viewHolder).setText("\u5df2\u9500\u6bc1");
                ViewHolder.getErrorText(viewHolder).setTag(Integer.valueOf(i));
                ViewHolder.getErrorText(viewHolder).setOnLongClickListener(this.longClickListener2);
            } else {
                ViewHolder.getLoadingImage(viewHolder).setVisibility(View.GONE);
                ViewHolder.getLoadingImage(viewHolder).clearAnimation();
            }
            // Type 10 adds tips and the time label on the video box.
            if (chatMessage.getCommType() == 10) {
                bindMessageTips(ViewHolder.getMediaLayout(viewHolder), ViewHolder.getStatusImage(viewHolder), ViewHolder.getNameText(viewHolder), chatMessage);
                bindTimeLabel(chatMessage, com.makx.liv.R.id.left_video_pic_box, ViewHolder.getSenderText(viewHolder));
            }
        }
    }

    /**
     * Frees an animation's frames. It stops the animation before recycling the bitmaps, so no
     * frame is drawn after it is recycled.
     */
    public final void recycleAnimationFrames(AnimationDrawable animationDrawable) {
        if (animationDrawable != null) {
            animationDrawable.stop();
            for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
                Drawable frame = animationDrawable.getFrame(i);
                if (frame instanceof BitmapDrawable) {
                    ((BitmapDrawable) frame).getBitmap().recycle();
                }
                // Clearing the callbacks unlinks the frames and the drawable from any view that
                // still holds them.
                frame.setCallback(null);
            }
            this.dataItems.remove(animationDrawable);
            animationDrawable.setCallback(null);
        }
    }

    /**
     * Updates or ends the accost countdown, but only when the timer reports no remaining countdown
     * for this message. While one is already running, nothing happens.
     */
    public final void updateAccostCountdown(ChatMessage chatMessage, ViewHolder viewHolder, long j, CommentsPresenter commentsPresenter) {
        AccostTimer accostTimer = this.accostTimer;
        long countdown = accostTimer != null ? accostTimer.getCountdown(chatMessage) : 0L;
        if (countdown == 0) {
            // When the time has run out, both accost times are set to 0. The listener then stores
            // the message, and the body is redrawn without the countdown. Later binds skip the
            // countdown because the expire time is no longer positive.
            if (j <= 0) {
                if (chatMessage.getUserExt() != null) {
                    UserExt userExt = chatMessage.getUserExt();
                    userExt.setAccost_expire_t(0L);
                    userExt.setAccost_start_t(0L);
                    chatMessage.setUserExt(userExt);
                }
                AccostListener accostListener = this.accostListener;
                if (accostListener != null) {
                    accostListener.addOrUpdateMessage(chatMessage);
                }
                if (commentsPresenter != null && ViewHolder.getMessageEmojiText(viewHolder) != null) {
                    commentsPresenter.displayPlainFace(chatMessage.getMsgID(), ViewHolder.getMessageEmojiText(viewHolder), chatMessage.getBody(), null, null, true);
                }
            } else if (this.accostTimer != null) {
                String countdownText = MessageUtils.formatCountdown(j);
                if (!(commentsPresenter == null || ViewHolder.getMessageEmojiText(viewHolder) == null)) {
                    commentsPresenter.displayPlainFace(chatMessage.getMsgID(), ViewHolder.getMessageEmojiText(viewHolder), chatMessage.getBody() + countdownText, null, null, true);
                }
                // The remaining seconds are narrowed to int when the timer is started.
                this.accostTimer.startCountdown(chatMessage, (int) j);
            }
        }
    }

    /**
     * Shows the tips row only when the tips JSON is not blank, its content is not blank and
     * isAutoScroll is true. Otherwise the row's visibility is left as it was.
     */
    public final void bindMessageTips(LinearLayout linearLayout, ImageView imageView2, TextView textView, ChatMessage chatMessage) {
        if (chatMessage.getUserExt() != null && !StringUtils.isBlank(chatMessage.getUserExt().getMsgTips())) {
            UserInfo.MessageTips messageTips = this.gson.fromJson(chatMessage.getUserExt().getMsgTips(), UserInfo.MessageTips.class);
            if (this.isAutoScroll && !StringUtils.isBlank(messageTips.getContent())) {
                linearLayout.setVisibility(View.VISIBLE);
                // Plain and original tips use the tag and content as parsed. Other tips have both
                // resolved through TipsManager.
                if (MessageUtils.usesPlainTips(chatMessage) || MessageUtils.usesOriginalTips(chatMessage)) {
                    linearLayout.setTag(messageTips.getTag());
                    textView.setText(messageTips.getContent());
                } else {
                    linearLayout.setTag(TipsManager.getInstance().resolveTag(chatMessage.getUserExt(), messageTips, chatMessage.getCommType(), chatMessage.getUserExt().getType(), chatMessage.getMsgID(), this.currentUser));
                    textView.setText(TipsManager.getInstance().resolveMessageContent(messageTips, chatMessage, this.currentUser));
                }
                linearLayout.setOnClickListener(this.contentClickListener);
                String popoContent = messageTips.getImage();
                // The gray image is used when needsUnreceivedTag is true. Otherwise the normal
                // image is shown.
                if (TipsManager.getInstance().needsUnreceivedTag(chatMessage.getUserExt(), messageTips)) {
                    popoContent = messageTips.getImage_gray();
                }
                ImageLoader2.getInstance().displayImage(this.context, popoContent, imageView2, 0);
            }
        }
    }

    /**
     * Shows the translate tip only on the one message whose ID matches the stored preference, and
     * only when the config holds tip text. z selects the layout that bindAudioMood binds.
     */
    public final void bindSoundTranslateTips(ChatMessage chatMessage, ViewHolder viewHolder, boolean z) {
        if (!z) {
            String stringWithDefault = PreferenceHelper2.getInstance().getStringWithDefault("common_KEY_SOUND_TRANSLATE_TIPS_MSGID", "");
            if (!(ApplicationBase.getAfterBean().getSound_translate_conf() == null || !StringUtils2.isNotEmpty(ApplicationBase.getAfterBean().getSound_translate_conf().getSound_translate_tips()) || !StringUtils2.isNotEmpty(stringWithDefault) || !chatMessage.getMsgID().equals(stringWithDefault))) {
                ViewHolder.getReactionLayout(viewHolder).setVisibility(View.VISIBLE);
                // The tip view is added only when the layout has no children, so repeated binds do
                // not stack copies.
                if (ViewHolder.getReactionLayout(viewHolder).getChildCount() <= 0) {
                    SoundTranslateTipsView soundTranslateTipsView = new SoundTranslateTipsView(ViewHolder.getReactionLayout(viewHolder).getContext());
                    soundTranslateTipsView.setSound_layout_left(ViewHolder.getSoundLayoutLeft(viewHolder));
                    soundTranslateTipsView.setText(ApplicationBase.getAfterBean().getSound_translate_conf().getSound_translate_tips());
                    ViewHolder.getReactionLayout(viewHolder).addView(soundTranslateTipsView);
                }
            }
        }
        if (z) {
            bindAudioMood(chatMessage, ViewHolder.getMainLayout(viewHolder), z);
        } else {
            bindAudioMood(chatMessage, ViewHolder.getInnerLayout(viewHolder), z);
        }
    }
}
