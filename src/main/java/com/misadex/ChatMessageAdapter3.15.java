package com.misadex;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.ChatTextBubbleView;
import com.obdario.chat.view.MessageBlogView;
import com.obdario.chat.view.MessageCardView;
import com.obdario.chat.view.MessageRedPacketView;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.view.DrawWaverView;
import com.obdario.control.init.ApplicationBase;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatMessageAdapter3 extends BaseAdapter {

    /**
     * One map shared by every adapter instance, since it is static. Entries put here outlive any
     * single chat screen, and all adapters see each other's keys.
     */
    public static final Map<String, SparseIntArray> sparseArrayCache = new HashMap<>();
    /**
     * Computed once, when the class is loaded, from the application context. It is not recomputed
     * if the display density changes later.
     */
    public static int cornerRadius = DensityUtil2.dpToPx(ApplicationBase.context, 8.0F);
    public ImageView imageView;
    public RoundProgressBar progressBar;
    public FaceUtil.FaceImageGetter faceHelper;
    /**
     * Kept separately from itemListener. Retract taps go through getImageLoaderConfig rather than
     * through this field.
     */
    public BaseChatDelegate actionHandler;
    public MessageActionListener itemListener;
    /**
     * Edit mode flag. It starts false, and this class never sets it.
     */
    public boolean isEditing;
    public FaceUtil.FaceImageGetter faceCallback;
    public ViewSettings bubbleEffect;
    public JsonHelper gson = new JsonHelper();
    /**
     * Defaults to 10 unless it is reassigned.
     */
    public int bubbleLimit = 10;
    /**
     * Starts at -1, which is never a valid adapter position, so no row counts as selected at
     * first.
     */
    public int selectedPosition = -1;
    @SuppressLint("SimpleDateFormat")
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Starts null until a bitmap is assigned.
     */
    public Bitmap placeholderBitmap2 = null;
    /**
     * Starts as an empty list rather than null, so callers can iterate it before anything is
     * added.
     */
    public List<String> imagePaths = new ArrayList<>();
    /**
     * A second JsonHelper instance, kept apart from gson so that the two do not share state.
     */
    public JsonHelper loadingIds = new JsonHelper();

    /**
     * Each of these three listeners sends its own action code (17, 18 or 19) for the tapped
     * message. The codes must stay distinct from each other and from 13, which the retract span
     * uses.
     */
    public View.OnClickListener acceptListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Drops a second tap that arrives too soon after the first, so one gesture cannot fire
            // the action twice.
            if (ClickUtil.isFastClick()) {
                return;
            }
            // The message is read from the view's tag. A view without a ChatMessage tag, including
            // one with a null tag, is ignored rather than failing the cast.
            if (v.getTag() instanceof ChatMessage) {
                notifyMessageUpdate(ChatMessageAdapter3.this, 17, (ChatMessage) v.getTag());
            }
        }
    };

    public View.OnClickListener forwardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ClickUtil.isFastClick()) {
                return;
            }
            if (v.getTag() instanceof ChatMessage) {
                // Forward action, code 18.
                notifyMessageUpdate(ChatMessageAdapter3.this, 18, (ChatMessage) v.getTag());
            }
        }
    };

    public View.OnClickListener collectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ClickUtil.isFastClick()) {
                return;
            }
            if (v.getTag() instanceof ChatMessage) {
                // Collect action, code 19.
                notifyMessageUpdate(ChatMessageAdapter3.this, 19, (ChatMessage) v.getTag());
            }
        }
    };

    /**
     * Binders keyed by an integer, one per key. Putting a second binder under the same key
     * replaces the first.
     */
    public Map<Integer, MessageViewBinder> binderMap = new HashMap<>();
    public MessageViewBinder currentBinder;
    public View.OnClickListener clickListener;
    public View.OnTouchListener touchListener;
    public View.OnClickListener retryClickListener;
    public View.OnClickListener resendClickListener;
    public View.OnLongClickListener bubbleLongClickListener;

    // Handles taps on the "retract" views of a message.
    public class RetractClickSpan extends ClickableSpan {
        public RetractClickSpan() {}

        @Override
        public void onClick(@NonNull View view) {
            // Only the two retract ids react. A tap on any other view that carries this span is
            // ignored.
            int id = view.getId();
            if (id == com.makx.liv.R.id.retract || id == com.makx.liv.R.id.tv_retract) {
                // This cast is unchecked. The tag on a retract view must be a ChatMessage, or the
                // tap throws ClassCastException; a null tag passes through as null.
                ChatMessage tag = (ChatMessage) view.getTag();
                Map map = new HashMap<>();
                // The receiver of action 13 reads the message under the key "chatMessage". The key
                // must match on both sides.
                map.put("chatMessage", tag);
                getImageLoaderConfig(ChatMessageAdapter3.this).onAction(13, map);
                // Runs only after the retract action has been dispatched.
                avoidHintColor2(ChatMessageAdapter3.this, view);
            }
        }

        // Leaves the span text unstyled.
        @Override
        public void updateDrawState(@NonNull TextPaint paint) {}
    }

    // Holds the views of one chat row.
    public class ChatViewHolder {
        public TextView sendTimeText;
        public ImageView avatarImage;
        public TextView senderText;
        public ImageView badgeImage;
        public TextView nameText;
        public TextView subtitleText;
        public ImageView shadowImage;
        public ImageView arrowImage;
        public TextView contentText;
        public ImageView stickerImage;
        public TextView addressText;
        public TextView sizeText;
        public View itemView;
        public ViewStub stubView;
        public Button actionButton;
        public RelativeLayout retractLayout;
        public ConstraintLayout cardLayout;
        public com.rensavio.obdario.commonlibrary.view.RoundImageView avatarRoundImage;
        public RensaVioEmojiTextView messageEmojiText;
        public ChatTextBubbleView textBubble;
        public MessageCardView cardView;
        public DrawWaverView waveView;
        public ChatItem videoHelper;
        public AudioPlayHelper audioHelper;
        public View footerView;
        public Button sendButton;
        public RelativeLayout innerLayout;
        public ConstraintLayout blogLayout;
        public com.rensavio.obdario.commonlibrary.view.RoundImageView ownAvatarImage;
        public RensaVioEmojiTextView titleEmojiText;
        public MessageBlogView blogView;
        public MessageRedPacketView redPacketView;
        public Button copyButton;
        public FrameLayout frameContainer;
        public LinearLayout mediaLayout;
        public RelativeLayout contentLayout;
        public RensaVioEmojiTextView descEmojiText;
        public Button deleteButton;
        public ImageView avatarBadgeImage;
        public Button forwardButton;
        public LinearLayout reactionLayout;
        public Button replyButton;
        public LinearLayout timeLayout;
        public RelativeLayout headerLayout;
        public ImageView lockImage;
        public RelativeLayout mainLayout;
        public ImageView errorImage;
        public ImageView pointerImage;
        public LinearLayout bottomLayout;
        public TextView nicknameText;
        public ImageView statusImage;
        public TextView tagText;
        public ImageView overlayImage;
        public LinearLayout timeRootLayout;
        public TextView titleText;
        public ImageView bubbleImage;
        public TextView stateText;
        public ImageView coverImage;
        public ImageView iconImage;
        public ImageView likeImage;
        public ImageView thumbnailImage;
        public ImageView maskImage;
        public TextView quoteText;
        public ImageView dotImage;
        public TextView priceText;
        public ImageView readStatusImage;
        public TextView countText;
        public ImageView flagImage;
        public TextView editTimeText;
        public ImageView sendStatusImage;
        public TextView replyText;
        public ImageView bottomLockImage;
        public ImageView headerBadgeImage;
        public TextView levelText;
        public TextView durationText;

        /**
         * The static accessors take the holder as an explicit argument. Each setter returns the
         * value it stored, so an assignment can be used inline, for example inside a findViewById
         * call chain.
         */
        public static ImageView setCoverImage(ChatViewHolder holder, ImageView value) {
            holder.coverImage = value;
            return value;
        }

        /**
         * Returns the field as stored, which may be null if the row's layout never set it.
         */
        public static View getFooterView(ChatViewHolder holder) {
            return holder.footerView;
        }

        public static ImageView getShadowImage(ChatViewHolder holder) {
            return holder.shadowImage;
        }

        public static RelativeLayout getRetractLayout(ChatViewHolder holder) {
            return holder.retractLayout;
        }

        public static TextView getQuoteText(ChatViewHolder holder) {
            return holder.quoteText;
        }

        public static View setFooterView(ChatViewHolder holder, View value) {
            holder.footerView = value;
            return value;
        }

        public static ImageView setShadowImage(ChatViewHolder holder, ImageView value) {
            holder.shadowImage = value;
            return value;
        }

        public static RelativeLayout setRetractLayout(ChatViewHolder holder, RelativeLayout value) {
            holder.retractLayout = value;
            return value;
        }

        public static TextView setQuoteText(ChatViewHolder holder, TextView value) {
            holder.quoteText = value;
            return value;
        }

        public static FrameLayout getFrameContainer(ChatViewHolder holder) {
            return holder.frameContainer;
        }

        public static LinearLayout getTimeRootLayout(ChatViewHolder holder) {
            return holder.timeRootLayout;
        }

        public static RelativeLayout getHeaderLayout(ChatViewHolder holder) {
            return holder.headerLayout;
        }

        public static Button getActionButton(ChatViewHolder holder) {
            return holder.actionButton;
        }

        public static RensaVioEmojiTextView getMessageEmojiText(ChatViewHolder holder) {
            return holder.messageEmojiText;
        }

        public static MessageCardView getCardView(ChatViewHolder holder) {
            return holder.cardView;
        }

        public static LinearLayout setTimeRootLayout(ChatViewHolder holder, LinearLayout value) {
            holder.timeRootLayout = value;
            return value;
        }

        public static TextView getNameText(ChatViewHolder holder) {
            return holder.nameText;
        }

        public static Button setActionButton(ChatViewHolder holder, Button value) {
            holder.actionButton = value;
            return value;
        }

        public static RensaVioEmojiTextView setMessageEmojiText(ChatViewHolder holder, RensaVioEmojiTextView value) {
            holder.messageEmojiText = value;
            return value;
        }

        public static LinearLayout getBottomLayout(ChatViewHolder holder) {
            return holder.bottomLayout;
        }

        public static TextView getContentText(ChatViewHolder holder) {
            return holder.contentText;
        }

        public static TextView setNameText(ChatViewHolder holder, TextView value) {
            holder.nameText = value;
            return value;
        }

        public static TextView getNicknameText(ChatViewHolder holder) {
            return holder.nicknameText;
        }

        public static ViewStub getStubView(ChatViewHolder holder) {
            return holder.stubView;
        }

        public static LinearLayout setBottomLayout(ChatViewHolder holder, LinearLayout value) {
            holder.bottomLayout = value;
            return value;
        }

        public static TextView setContentText(ChatViewHolder holder, TextView value) {
            holder.contentText = value;
            return value;
        }

        public static RelativeLayout setHeaderLayout(ChatViewHolder holder, RelativeLayout value) {
            holder.headerLayout = value;
            return value;
        }

        public static TextView setNicknameText(ChatViewHolder holder, TextView value) {
            holder.nicknameText = value;
            return value;
        }

        public static ViewStub setStubView(ChatViewHolder holder, ViewStub value) {
            holder.stubView = value;
            return value;
        }

        public static MessageCardView setCardView(ChatViewHolder holder, MessageCardView value) {
            holder.cardView = value;
            return value;
        }

        public static ImageView getStickerImage(ChatViewHolder holder) {
            return holder.stickerImage;
        }

        public static LinearLayout getMediaLayout(ChatViewHolder holder) {
            return holder.mediaLayout;
        }

        public static RelativeLayout getInnerLayout(ChatViewHolder holder) {
            return holder.innerLayout;
        }

        public static TextView getLevelText(ChatViewHolder holder) {
            return holder.levelText;
        }

        public static ConstraintLayout getCardLayout(ChatViewHolder holder) {
            return holder.cardLayout;
        }

        public static ImageView setStickerImage(ChatViewHolder holder, ImageView value) {
            holder.stickerImage = value;
            return value;
        }

        public static LinearLayout setMediaLayout(ChatViewHolder holder, LinearLayout value) {
            holder.mediaLayout = value;
            return value;
        }

        public static RelativeLayout setInnerLayout(ChatViewHolder holder, RelativeLayout value) {
            holder.innerLayout = value;
            return value;
        }

        public static TextView setLevelText(ChatViewHolder holder, TextView value) {
            holder.levelText = value;
            return value;
        }

        public static ConstraintLayout setCardLayout(ChatViewHolder holder, ConstraintLayout value) {
            holder.cardLayout = value;
            return value;
        }

        public static TextView getAddressText(ChatViewHolder holder) {
            return holder.addressText;
        }

        public static ImageView getIconImage(ChatViewHolder holder) {
            return holder.iconImage;
        }

        public static RelativeLayout getContentLayout(ChatViewHolder holder) {
            return holder.contentLayout;
        }

        public static MessageBlogView getBlogView(ChatViewHolder holder) {
            return holder.blogView;
        }

        public static FrameLayout setFrameContainer(ChatViewHolder holder, FrameLayout value) {
            holder.frameContainer = value;
            return value;
        }

        public static TextView setAddressText(ChatViewHolder holder, TextView value) {
            holder.addressText = value;
            return value;
        }

        public static ImageView setIconImage(ChatViewHolder holder, ImageView value) {
            holder.iconImage = value;
            return value;
        }

        public static RelativeLayout setContentLayout(ChatViewHolder holder, RelativeLayout value) {
            holder.contentLayout = value;
            return value;
        }

        public static TextView getCountText(ChatViewHolder holder) {
            return holder.countText;
        }

        public static TextView getSenderText(ChatViewHolder holder) {
            return holder.senderText;
        }

        public static TextView getSizeText(ChatViewHolder holder) {
            return holder.sizeText;
        }

        public static TextView getPriceText(ChatViewHolder holder) {
            return holder.priceText;
        }

        public static Button getSendButton(ChatViewHolder holder) {
            return holder.sendButton;
        }

        public static TextView setCountText(ChatViewHolder holder, TextView value) {
            holder.countText = value;
            return value;
        }

        public static TextView setSenderText(ChatViewHolder holder, TextView value) {
            holder.senderText = value;
            return value;
        }

        public static TextView setSizeText(ChatViewHolder holder, TextView value) {
            holder.sizeText = value;
            return value;
        }

        public static TextView setPriceText(ChatViewHolder holder, TextView value) {
            holder.priceText = value;
            return value;
        }

        public static Button setSendButton(ChatViewHolder holder, Button value) {
            holder.sendButton = value;
            return value;
        }

        public static MessageBlogView setBlogView(ChatViewHolder holder, MessageBlogView value) {
            holder.blogView = value;
            return value;
        }

        public static RensaVioEmojiTextView getTitleEmojiText(ChatViewHolder holder) {
            return holder.titleEmojiText;
        }

        public static View getItemView(ChatViewHolder holder) {
            return holder.itemView;
        }

        public static LinearLayout getReactionLayout(ChatViewHolder holder) {
            return holder.reactionLayout;
        }

        public static TextView getTagText(ChatViewHolder holder) {
            return holder.tagText;
        }

        public static ImageView getLikeImage(ChatViewHolder holder) {
            return holder.likeImage;
        }

        public static RensaVioEmojiTextView setTitleEmojiText(ChatViewHolder holder, RensaVioEmojiTextView value) {
            holder.titleEmojiText = value;
            return value;
        }

        public static View setItemView(ChatViewHolder holder, View value) {
            holder.itemView = value;
            return value;
        }

        public static LinearLayout setReactionLayout(ChatViewHolder holder, LinearLayout value) {
            holder.reactionLayout = value;
            return value;
        }

        public static TextView setTagText(ChatViewHolder holder, TextView value) {
            holder.tagText = value;
            return value;
        }

        public static ImageView setLikeImage(ChatViewHolder holder, ImageView value) {
            holder.likeImage = value;
            return value;
        }

        public static RensaVioEmojiTextView getDescEmojiText(ChatViewHolder holder) {
            return holder.descEmojiText;
        }

        public static Button getCopyButton(ChatViewHolder holder) {
            return holder.copyButton;
        }

        public static ImageView getAvatarImage(ChatViewHolder holder) {
            return holder.avatarImage;
        }

        public static DrawWaverView getWaveView(ChatViewHolder holder) {
            return holder.waveView;
        }

        public static TextView getEditTimeText(ChatViewHolder holder) {
            return holder.editTimeText;
        }

        public static RensaVioEmojiTextView setDescEmojiText(ChatViewHolder holder, RensaVioEmojiTextView value) {
            holder.descEmojiText = value;
            return value;
        }

        public static Button setCopyButton(ChatViewHolder holder, Button value) {
            holder.copyButton = value;
            return value;
        }

        public static ImageView setAvatarImage(ChatViewHolder holder, ImageView value) {
            holder.avatarImage = value;
            return value;
        }

        public static DrawWaverView setWaveView(ChatViewHolder holder, DrawWaverView value) {
            holder.waveView = value;
            return value;
        }

        public static TextView setEditTimeText(ChatViewHolder holder, TextView value) {
            holder.editTimeText = value;
            return value;
        }

        public static com.rensavio.obdario.commonlibrary.view.RoundImageView getAvatarRoundImage(ChatViewHolder holder) {
            return holder.avatarRoundImage;
        }

        public static Button getDeleteButton(ChatViewHolder holder) {
            return holder.deleteButton;
        }

        public static TextView getDurationText(ChatViewHolder holder) {
            return holder.durationText;
        }

        public static MessageRedPacketView getRedPacketView(ChatViewHolder holder) {
            return holder.redPacketView;
        }

        public static TextView getReplyText(ChatViewHolder holder) {
            return holder.replyText;
        }

        public static com.rensavio.obdario.commonlibrary.view.RoundImageView setAvatarRoundImage(ChatViewHolder holder,
                com.rensavio.obdario.commonlibrary.view.RoundImageView value) {
            holder.avatarRoundImage = value;
            return value;
        }

        public static Button setDeleteButton(ChatViewHolder holder, Button value) {
            holder.deleteButton = value;
            return value;
        }

        public static TextView setDurationText(ChatViewHolder holder, TextView value) {
            holder.durationText = value;
            return value;
        }

        public static ImageView getAvatarBadgeImage(ChatViewHolder holder) {
            return holder.avatarBadgeImage;
        }

        public static TextView setReplyText(ChatViewHolder holder, TextView value) {
            holder.replyText = value;
            return value;
        }

        public static ImageView getArrowImage(ChatViewHolder holder) {
            return holder.arrowImage;
        }

        public static Button getForwardButton(ChatViewHolder holder) {
            return holder.forwardButton;
        }

        public static LinearLayout getTimeLayout(ChatViewHolder holder) {
            return holder.timeLayout;
        }

        public static ImageView setAvatarBadgeImage(ChatViewHolder holder, ImageView value) {
            holder.avatarBadgeImage = value;
            return value;
        }

        public static ImageView getThumbnailImage(ChatViewHolder holder) {
            return holder.thumbnailImage;
        }

        public static ImageView setArrowImage(ChatViewHolder holder, ImageView value) {
            holder.arrowImage = value;
            return value;
        }

        public static Button setForwardButton(ChatViewHolder holder, Button value) {
            holder.forwardButton = value;
            return value;
        }

        public static LinearLayout setTimeLayout(ChatViewHolder holder, LinearLayout value) {
            holder.timeLayout = value;
            return value;
        }

        public static MessageRedPacketView setRedPacketView(ChatViewHolder holder, MessageRedPacketView value) {
            holder.redPacketView = value;
            return value;
        }

        public static ImageView setThumbnailImage(ChatViewHolder holder, ImageView value) {
            holder.thumbnailImage = value;
            return value;
        }

        public static com.rensavio.obdario.commonlibrary.view.RoundImageView getOwnAvatarImage(ChatViewHolder holder) {
            return holder.ownAvatarImage;
        }

        public static AudioPlayHelper getAudioHelper(ChatViewHolder holder) {
            return holder.audioHelper;
        }

        public static ImageView getBadgeImage(ChatViewHolder holder) {
            return holder.badgeImage;
        }

        public static TextView getTitleText(ChatViewHolder holder) {
            return holder.titleText;
        }

        public static ImageView getMaskImage(ChatViewHolder holder) {
            return holder.maskImage;
        }

        public static com.rensavio.obdario.commonlibrary.view.RoundImageView setOwnAvatarImage(ChatViewHolder holder,
                com.rensavio.obdario.commonlibrary.view.RoundImageView value) {
            holder.ownAvatarImage = value;
            return value;
        }

        public static AudioPlayHelper setAudioHelper(ChatViewHolder holder, AudioPlayHelper value) {
            holder.audioHelper = value;
            return value;
        }

        public static ImageView setBadgeImage(ChatViewHolder holder, ImageView value) {
            holder.badgeImage = value;
            return value;
        }

        public static TextView setTitleText(ChatViewHolder holder, TextView value) {
            holder.titleText = value;
            return value;
        }

        public static ImageView setMaskImage(ChatViewHolder holder, ImageView value) {
            holder.maskImage = value;
            return value;
        }

        public static ConstraintLayout getBlogLayout(ChatViewHolder holder) {
            return holder.blogLayout;
        }

        public static Button getReplyButton(ChatViewHolder holder) {
            return holder.replyButton;
        }

        public static TextView getSendTimeText(ChatViewHolder holder) {
            return holder.sendTimeText;
        }

        public static TextView getStateText(ChatViewHolder holder) {
            return holder.stateText;
        }

        public static ImageView getDotImage(ChatViewHolder holder) {
            return holder.dotImage;
        }

        public static ConstraintLayout setBlogLayout(ChatViewHolder holder, ConstraintLayout value) {
            holder.blogLayout = value;
            return value;
        }

        public static ChatItem getVideoHelper(ChatViewHolder holder) {
            return holder.videoHelper;
        }

        public static TextView setSendTimeText(ChatViewHolder holder, TextView value) {
            holder.sendTimeText = value;
            return value;
        }

        public static TextView setStateText(ChatViewHolder holder, TextView value) {
            holder.stateText = value;
            return value;
        }

        public static ImageView setDotImage(ChatViewHolder holder, ImageView value) {
            holder.dotImage = value;
            return value;
        }

        public static TextView getSubtitleText(ChatViewHolder holder) {
            return holder.subtitleText;
        }

        public static ChatItem setVideoHelper(ChatViewHolder holder, ChatItem value) {
            holder.videoHelper = value;
            return value;
        }

        public static RelativeLayout getMainLayout(ChatViewHolder holder) {
            return holder.mainLayout;
        }

        public static ChatTextBubbleView getTextBubble(ChatViewHolder holder) {
            return holder.textBubble;
        }

        public static TextView getExtraText(ChatViewHolder holder) {
            return holder.extraText;
        }

        public static TextView setSubtitleText(ChatViewHolder holder, TextView value) {
            holder.subtitleText = value;
            return value;
        }

        public static Button setReplyButton(ChatViewHolder holder, Button value) {
            holder.replyButton = value;
            return value;
        }

        public static LinearLayout getExtraLayout(ChatViewHolder holder) {
            return holder.extraLayout;
        }

        public static ChatTextBubbleView setTextBubble(ChatViewHolder holder, ChatTextBubbleView value) {
            holder.textBubble = value;
            return value;
        }

        public static TextView setExtraText(ChatViewHolder holder, TextView value) {
            holder.extraText = value;
            return value;
        }

        public static TextView getHeaderText(ChatViewHolder holder) {
            return holder.headerText;
        }

        public static ImageView getHeaderBadgeImage(ChatViewHolder holder) {
            return holder.headerBadgeImage;
        }

        public static LinearLayout setExtraLayout(ChatViewHolder holder, LinearLayout value) {
            holder.extraLayout = value;
            return value;
        }

        public static ImageView getFooterImage(ChatViewHolder holder) {
            return holder.footerImage;
        }

        public static ImageView getReadStatusImage(ChatViewHolder holder) {
            return holder.readStatusImage;
        }

        public static ImageView getHeaderImage(ChatViewHolder holder) {
            return holder.headerImage;
        }

        public static ImageView setHeaderBadgeImage(ChatViewHolder holder, ImageView value) {
            holder.headerBadgeImage = value;
            return value;
        }

        public static RelativeLayout setMainLayout(ChatViewHolder holder, RelativeLayout value) {
            holder.mainLayout = value;
            return value;
        }

        public static ImageView setFooterImage(ChatViewHolder holder, ImageView value) {
            holder.footerImage = value;
            return value;
        }

        public static ImageView setReadStatusImage(ChatViewHolder holder, ImageView value) {
            holder.readStatusImage = value;
            return value;
        }
    }

    /**
     * Callback from the adapter to its host. The adapter passes itself along, so one listener can
     * serve several adapters and tell them apart.
     */
    public interface MessageActionListener {
        /**
         * The action is an integer code chosen by the caller. This interface does not fix which
         * codes exist.
         */
        void onMessageAction(ChatMessage message, int action, ChatMessageAdapter3 chatMessageAdapter3);

        /**
         * For actions on text such as a tapped link, where only the string is passed and not the
         * message.
         */
        void onTextAction(String url, int action, ChatMessageAdapter3 chatMessageAdapter3);
    }
}
