package com.misadex;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.obdario.chat.view.AudioMoodView;
import com.obdario.chat.view.ChatTextBubbleView;
import com.obdario.chat.view.FoldingView;
import com.obdario.chat.view.MessageBlogView;
import com.obdario.chat.view.MessageCardView;
import com.obdario.chat.view.MessageRedPacketView;
import com.obdario.chat.view.RoundImageView;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.common.view.DrawWaverView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dorrerel.tools.SharePreferenceHelp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for the chat message list. The row holders below are inner classes, so each holder keeps
 * a reference to the adapter that created it.
 */
public class ChatMessageAdapter3 extends BaseAdapter {
    public DrawWaverView waveView;
    public RensaVioSVGAImageView svgaView;
    public MessageExpiryTimer chatConfig;
    public AccostTimer accostTimer;
    /**
     * Starts at 180. Anything that reads imageSize before another value is assigned gets 180.
     */
    public int imageSize = 180;
    public UserInfo currentUser = null;
    public DisplayImageOptions displayOptions = null;
    /**
     * Read once, when the adapter is constructed. A later change to the stored "userid" preference
     * does not reach an adapter that already exists.
     */
    public String currentUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
    @SuppressLint("SimpleDateFormat")
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
    @SuppressLint("UseSparseArrays")
    public List<String> keyList = new ArrayList<>();
    /**
     * The rows this adapter shows. Cached bitmaps and other per-item state only match these rows
     * while this list's order is unchanged.
     */
    public List<ChatItem> messageList = new ArrayList<>();
    public Bitmap cachedBitmap = null;
    /**
     * Keyed by String. Entries are never removed here, so every bitmap put in stays referenced for
     * as long as the adapter lives.
     */
    public Map<String, Bitmap> bitmapCache = new HashMap<>();
    public RetractSpan retractSpan = new RetractSpan(null);
    /**
     * Starts true, so the list follows new messages until something sets this to false.
     */
    public boolean isAutoScroll = true;
    public View.OnClickListener headClickListener;
    public View.OnClickListener contentClickListener;
    public View.OnClickListener resendClickListener;
    public View.OnLongClickListener contentLongClickListener;
    public View.OnClickListener tipsClickListener;
    public View.OnTouchListener contentTouchListener;
    /**
     * Defaults to false. The holders' checkImage is the view this mode would make use of.
     */
    public boolean isEditMode;

    // View holder for game messages; type 1 shows the tips row, other types the read state.
    public class GameViewHolder {
        public TextView textView;
        public ImageView headImage;
        public ImageView gameImage;
        public ConstraintLayout gameWinnerLayout;
        public ImageView gameWinnerHead;
        public TextView gameName;
        public TextView gameFail;
        public TextView gameTime;
        public TextView gameButtonLeft;
        public TextView gameButtonRight;
        public TextView gameButtonCenter;
        public LinearLayout messageTips;
        public ImageView messageTipsIcon;
        public TextView messageTipsText;
        public TextView readState;
        public ImageView progressIcon;

        /**
         * viewType decides which views get looked up. Type 1 fills messageTips, messageTipsIcon
         * and messageTipsText and leaves readState and progressIcon null. Every other type does
         * the reverse. Callers must check the type before touching a view from the other set.
         */
        public GameViewHolder(View view, int viewType) {
            // This id comes from a different R class than the other lookups. If the inflated
            // layout has no view with this id, textView stays null.
            textView = (TextView) view.findViewById(com.kwad.sdk.R.id.text);
            headImage = (ImageView) view.findViewById(com.makx.liv.R.id.head_image);
            gameImage = (ImageView) view.findViewById(com.makx.liv.R.id.game_image);
            gameWinnerLayout = (ConstraintLayout) view.findViewById(com.makx.liv.R.id.game_winner_layout);
            gameWinnerHead = (ImageView) view.findViewById(com.makx.liv.R.id.game_winner_head);
            gameName = (TextView) view.findViewById(com.makx.liv.R.id.game_name);
            gameFail = (TextView) view.findViewById(com.makx.liv.R.id.game_fail);
            gameTime = (TextView) view.findViewById(com.makx.liv.R.id.game_time);
            gameButtonLeft = (TextView) view.findViewById(com.makx.liv.R.id.game_button_left);
            gameButtonRight = (TextView) view.findViewById(com.makx.liv.R.id.game_button_right);
            gameButtonCenter = (TextView) view.findViewById(com.makx.liv.R.id.game_button_center);
            // Comparing against 1 here must match the value the adapter passes for tip rows. If
            // the two fall out of step, the tips views are never looked up and stay null.
            if (viewType == 1) {
                messageTips = (LinearLayout) view.findViewById(com.makx.liv.R.id.message_tips);
                messageTipsIcon = (ImageView) view.findViewById(com.makx.liv.R.id.message_tips_icon);
                messageTipsText = (TextView) view.findViewById(com.makx.liv.R.id.message_tips_text);
            } else {
                readState = (TextView) view.findViewById(com.makx.liv.R.id.read_state);
                progressIcon = (ImageView) view.findViewById(com.makx.liv.R.id.progress_icon);
            }
        }

        /**
         * Static accessor that takes the holder explicitly, so callers outside the class read the
         * field through this method rather than directly.
         */
        public static TextView getTextView(GameViewHolder holder) {
            return holder.textView;
        }

        public static ImageView getHeadImage(GameViewHolder holder) {
            return holder.headImage;
        }

        public static ConstraintLayout getGameWinnerLayout(GameViewHolder holder) {
            return holder.gameWinnerLayout;
        }

        public static TextView getGameFail(GameViewHolder holder) {
            return holder.gameFail;
        }

        public static TextView getGameButtonLeft(GameViewHolder holder) {
            return holder.gameButtonLeft;
        }

        public static TextView getGameButtonRight(GameViewHolder holder) {
            return holder.gameButtonRight;
        }

        public static TextView getGameButtonCenter(GameViewHolder holder) {
            return holder.gameButtonCenter;
        }

        public static TextView getGameTime(GameViewHolder holder) {
            return holder.gameTime;
        }

        public static ImageView getGameImage(GameViewHolder holder) {
            return holder.gameImage;
        }

        public static TextView getGameName(GameViewHolder holder) {
            return holder.gameName;
        }

        /**
         * Null unless the holder was built with viewType 1.
         */
        public static LinearLayout getMessageTips(GameViewHolder holder) {
            return holder.messageTips;
        }

        /**
         * Null unless the holder was built with viewType 1.
         */
        public static ImageView getMessageTipsIcon(GameViewHolder holder) {
            return holder.messageTipsIcon;
        }

        /**
         * Null unless the holder was built with viewType 1.
         */
        public static TextView getMessageTipsText(GameViewHolder holder) {
            return holder.messageTipsText;
        }

        /**
         * Null when the holder was built with viewType 1.
         */
        public static ImageView getProgressIcon(GameViewHolder holder) {
            return holder.progressIcon;
        }

        /**
         * Null when the holder was built with viewType 1.
         */
        public static TextView getReadState(GameViewHolder holder) {
            return holder.readState;
        }

        public static ImageView getGameWinnerHead(GameViewHolder holder) {
            return holder.gameWinnerHead;
        }
    }

    // View holder for ordinary chat rows; the static setters return the view they store.
    public class ChatViewHolder {
        public ImageView leftVipIcon;
        public TextView leftNameText;
        public ImageView rightVipIcon;
        public TextView rightNameText;
        public ImageView leftNobleIcon;
        public TextView leftAgeText;
        public ImageView rightNobleIcon;
        public TextView rightAgeText;
        public ImageView leftMedalIcon;
        public TextView leftLevelText;
        public ImageView rightMedalIcon;
        public TextView rightLevelText;
        public ImageView leftGenderIcon;
        public TextView leftTagText;
        public ImageView rightGenderIcon;
        public TextView rightTagText;
        public ImageView leftFrameImage;
        public TextView leftRemarkText;
        public ImageView rightFrameImage;
        public TextView rightRemarkText;
        public TextView timeText;
        public View leftContentView;
        /**
         * A ViewStub is replaced when it is inflated. After that, contentStub no longer refers to
         * a view in the row's hierarchy.
         */
        public ViewStub contentStub;
        public Button leftAcceptButton;
        public FrameLayout leftHeadFrame;
        public ImageView leftPhotoImage;
        public LinearLayout leftContentLayout;
        public RelativeLayout leftLayout;
        public TextView leftVoiceLength;
        public ConstraintLayout leftCardLayout;
        /**
         * Not the same RoundImageView type as leftPictureImage. Two classes with that name are in
         * use, so the full package name marks which one each field holds.
         */
        public com.rensavio.obdario.commonlibrary.view.RoundImageView leftHeadImage;
        public RensaVioEmojiTextView leftEmojiText;
        public AudioMoodView leftMoodView;
        public ChatTextBubbleView leftTextBubble;
        public FoldingView foldingView;
        public MessageBlogView leftBlogView;
        public MessageCardView leftCardView;
        public MessageRedPacketView leftRedPacketView;
        public RoundImageView leftPictureImage;
        public RoundProgressBar leftProgressBar;
        /**
         * Separate from the adapter's own waveView field. Setting one does not change the other.
         */
        public DrawWaverView waveView;
        /**
         * Kept for each row. It must be reset or replaced when a recycled row is bound to a
         * different message.
         */
        public AudioHelper audioHelper;
        /**
         * The message this row was last bound to. On a recycled view, compare it with the item
         * being bound before reusing any per-message state.
         */
        public ChatItem chatItem;
        public View rightContentView;
        public Button leftRefuseButton;
        public FrameLayout rightHeadFrame;
        public ImageView rightPhotoImage;
        public LinearLayout rightContentLayout;
        public RelativeLayout rightLayout;
        public TextView rightVoiceLength;
        public ConstraintLayout rightCardLayout;
        public com.rensavio.obdario.commonlibrary.view.RoundImageView rightHeadImage;
        public RensaVioEmojiTextView rightEmojiText;
        public AudioMoodView rightMoodView;
        public ChatTextBubbleView rightTextBubble;
        public MessageBlogView rightBlogView;
        public MessageCardView rightCardView;
        public MessageRedPacketView rightRedPacketView;
        public RoundProgressBar rightProgressBar;
        public Button rightAcceptButton;
        public FrameLayout contentFrame;
        public ImageView leftGiftImage;
        public LinearLayout leftVoiceLayout;
        public RelativeLayout leftBubbleLayout;
        public TextView leftGiftName;
        public ConstraintLayout gameLayout;
        public com.rensavio.obdario.commonlibrary.view.RoundImageView leftImage;
        public RensaVioEmojiTextView leftQuoteText;
        public Button rightRefuseButton;
        public ImageView rightGiftImage;
        public LinearLayout rightVoiceLayout;
        public RelativeLayout rightBubbleLayout;
        public TextView rightGiftName;
        public com.rensavio.obdario.commonlibrary.view.RoundImageView rightImage;
        public RensaVioEmojiTextView rightQuoteText;
        public Button leftActionButton;
        public ImageView leftVoiceIcon;
        public LinearLayout leftGiftLayout;
        public RelativeLayout leftVideoLayout;
        public TextView leftGiftCount;
        public RensaVioEmojiTextView tipsEmojiText;
        public Button rightActionButton;
        public ImageView rightVoiceIcon;
        public LinearLayout rightGiftLayout;
        public RelativeLayout rightVideoLayout;
        public TextView rightGiftCount;
        public ImageView leftVideoCover;
        public LinearLayout leftCallLayout;
        public RelativeLayout centerLayout;
        public TextView leftCallText;
        public ImageView rightVideoCover;
        public LinearLayout rightCallLayout;
        public TextView rightCallText;
        public ImageView leftVideoPlayIcon;
        public LinearLayout leftTagLayout;
        public TextView leftLocationText;
        public ImageView rightVideoPlayIcon;
        public LinearLayout rightTagLayout;
        public TextView rightLocationText;
        public ImageView leftLocationImage;
        public LinearLayout tipsLayout;
        public TextView leftCardTitle;
        public ImageView rightLocationImage;
        public TextView rightCardTitle;
        public ImageView leftEmojiImage;
        public TextView leftCardDesc;
        public ImageView rightEmojiImage;
        public TextView rightCardDesc;
        public ImageView leftGifImage;
        public TextView readStateText;
        public ImageView rightGifImage;
        public TextView sendStateText;
        public ImageView sendFailIcon;
        public TextView tipsText;
        public ImageView readStateIcon;
        public TextView systemText;
        public ImageView checkImage;
        public TextView retractText;
        public ImageView leftCallIcon;
        public TextView reEditText;
        public ImageView rightCallIcon;
        public TextView leftIntimacyText;
        public ImageView leftHeadDecoration;
        public TextView rightIntimacyText;
        public ImageView rightHeadDecoration;
        public TextView leftPriceText;
        public ImageView leftTagIcon;
        public TextView rightPriceText;
        public ImageView rightTagIcon;
        public TextView leftDistanceText;
        public ImageView tipsIcon;
        public TextView rightDistanceText;

        /**
         * Returns the argument unchanged, so passing null clears the field and returns null.
         */
        public static ImageView setRightGenderIcon(ChatViewHolder holder, ImageView view) {
            holder.rightGenderIcon = view;
            return view;
        }

        public static ImageView getLeftTagIcon(ChatViewHolder holder) {
            return holder.leftTagIcon;
        }

        public static ImageView getLeftMedalIcon(ChatViewHolder holder) {
            return holder.leftMedalIcon;
        }

        public static FrameLayout getLeftHeadFrame(ChatViewHolder holder) {
            return holder.leftHeadFrame;
        }

        public static ImageView getLeftCallIcon(ChatViewHolder holder) {
            return holder.leftCallIcon;
        }

        /**
         * Same store-and-return pattern as every setter in this holder. None of them check the
         * argument or the holder, so a null holder throws NullPointerException.
         */
        public static TextView setRightVoiceLength(ChatViewHolder holder, TextView rightVoiceLength) {
            holder.rightVoiceLength = rightVoiceLength;
            return rightVoiceLength;
        }

        public static ImageView setLeftTagIcon(ChatViewHolder holder, ImageView leftTagIcon) {
            holder.leftTagIcon = leftTagIcon;
            return leftTagIcon;
        }

        public static ImageView setLeftMedalIcon(ChatViewHolder holder, ImageView view) {
            holder.leftMedalIcon = view;
            return view;
        }

        public static FrameLayout setLeftHeadFrame(ChatViewHolder holder, FrameLayout leftHeadFrame) {
            holder.leftHeadFrame = leftHeadFrame;
            return leftHeadFrame;
        }

        public static ImageView setLeftCallIcon(ChatViewHolder holder, ImageView leftCallIcon) {
            holder.leftCallIcon = leftCallIcon;
            return leftCallIcon;
        }

        public static ConstraintLayout getGameLayout(ChatViewHolder holder) {
            return holder.gameLayout;
        }

        public static ImageView getLeftPhotoImage(ChatViewHolder holder) {
            return holder.leftPhotoImage;
        }

        public static TextView getRightNameText(ChatViewHolder holder) {
            return holder.rightNameText;
        }

        public static ImageView getLeftVoiceIcon(ChatViewHolder holder) {
            return holder.leftVoiceIcon;
        }

        public static MessageCardView getRightCardView(ChatViewHolder holder) {
            return holder.rightCardView;
        }

        public static ConstraintLayout setGameLayout(ChatViewHolder holder, ConstraintLayout gameLayout) {
            holder.gameLayout = gameLayout;
            return gameLayout;
        }

        public static ImageView setLeftPhotoImage(ChatViewHolder holder, ImageView leftPhotoImage) {
            holder.leftPhotoImage = leftPhotoImage;
            return leftPhotoImage;
        }

        public static TextView setRightNameText(ChatViewHolder holder, TextView view) {
            holder.rightNameText = view;
            return view;
        }

        public static ImageView setLeftVoiceIcon(ChatViewHolder holder, ImageView leftVoiceIcon) {
            holder.leftVoiceIcon = leftVoiceIcon;
            return leftVoiceIcon;
        }

        public static ImageView getRightCallIcon(ChatViewHolder holder) {
            return holder.rightCallIcon;
        }

        public static TextView getRightLevelText(ChatViewHolder holder) {
            return holder.rightLevelText;
        }

        public static AudioMoodView getLeftMoodView(ChatViewHolder holder) {
            return holder.leftMoodView;
        }

        public static TextView getRightCallText(ChatViewHolder holder) {
            return holder.rightCallText;
        }

        public static FrameLayout getRightHeadFrame(ChatViewHolder holder) {
            return holder.rightHeadFrame;
        }

        public static ImageView setRightCallIcon(ChatViewHolder holder, ImageView rightCallIcon) {
            holder.rightCallIcon = rightCallIcon;
            return rightCallIcon;
        }

        public static TextView setRightLevelText(ChatViewHolder holder, TextView view) {
            holder.rightLevelText = view;
            return view;
        }

        public static ImageView getRightPhotoImage(ChatViewHolder holder) {
            return holder.rightPhotoImage;
        }

        public static TextView setRightCallText(ChatViewHolder holder, TextView rightCallText) {
            holder.rightCallText = rightCallText;
            return rightCallText;
        }

        public static FrameLayout setRightHeadFrame(ChatViewHolder holder, FrameLayout rightHeadFrame) {
            holder.rightHeadFrame = rightHeadFrame;
            return rightHeadFrame;
        }

        public static MessageCardView setRightCardView(ChatViewHolder holder, MessageCardView rightCardView) {
            holder.rightCardView = rightCardView;
            return rightCardView;
        }

        public static RensaVioEmojiTextView getRightQuoteText(ChatViewHolder holder) {
            return holder.rightQuoteText;
        }

        public static ImageView setRightPhotoImage(ChatViewHolder holder, ImageView rightPhotoImage) {
            holder.rightPhotoImage = rightPhotoImage;
            return rightPhotoImage;
        }

        public static TextView getLeftCallText(ChatViewHolder holder) {
            return holder.leftCallText;
        }

        public static ImageView getLeftVideoCover(ChatViewHolder holder) {
            return holder.leftVideoCover;
        }

        public static ImageView getLeftHeadDecoration(ChatViewHolder holder) {
            return holder.leftHeadDecoration;
        }

        public static RensaVioEmojiTextView setRightQuoteText(ChatViewHolder holder, RensaVioEmojiTextView rightQuoteText) {
            holder.rightQuoteText = rightQuoteText;
            return rightQuoteText;
        }

        public static AudioMoodView setLeftMoodView(ChatViewHolder holder, AudioMoodView leftMoodView) {
            holder.leftMoodView = leftMoodView;
            return leftMoodView;
        }

        public static TextView setLeftCallText(ChatViewHolder holder, TextView leftCallText) {
            holder.leftCallText = leftCallText;
            return leftCallText;
        }

        public static ImageView setLeftVideoCover(ChatViewHolder holder, ImageView leftVideoCover) {
            holder.leftVideoCover = leftVideoCover;
            return leftVideoCover;
        }

        public static ImageView setLeftHeadDecoration(ChatViewHolder holder, ImageView leftHeadDecoration) {
            holder.leftHeadDecoration = leftHeadDecoration;
            return leftHeadDecoration;
        }

        /**
         * The tips text that renders emoji. tipsText holds the plain version, and the two are set
         * independently.
         */
        public static RensaVioEmojiTextView getTipsEmojiText(ChatViewHolder holder) {
            return holder.tipsEmojiText;
        }

        public static TextView getLeftGiftName(ChatViewHolder holder) {
            return holder.leftGiftName;
        }

        public static ImageView getLeftGiftImage(ChatViewHolder holder) {
            return holder.leftGiftImage;
        }

        public static ChatTextBubbleView getRightTextBubble(ChatViewHolder holder) {
            return holder.rightTextBubble;
        }

        public static RoundProgressBar getRightProgressBar(ChatViewHolder holder) {
            return holder.rightProgressBar;
        }

        public static RensaVioEmojiTextView setTipsEmojiText(ChatViewHolder holder, RensaVioEmojiTextView tipsEmojiText) {
            holder.tipsEmojiText = tipsEmojiText;
            return tipsEmojiText;
        }

        public static TextView setLeftGiftName(ChatViewHolder holder, TextView leftGiftName) {
            holder.leftGiftName = leftGiftName;
            return leftGiftName;
        }

        public static ImageView setLeftGiftImage(ChatViewHolder holder, ImageView leftGiftImage) {
            holder.leftGiftImage = leftGiftImage;
            return leftGiftImage;
        }

        public static ChatTextBubbleView setRightTextBubble(ChatViewHolder holder, ChatTextBubbleView rightTextBubble) {
            holder.rightTextBubble = rightTextBubble;
            return rightTextBubble;
        }

        public static RoundProgressBar setRightProgressBar(ChatViewHolder holder, RoundProgressBar rightProgressBar) {
            holder.rightProgressBar = rightProgressBar;
            return rightProgressBar;
        }

        public static com.rensavio.obdario.commonlibrary.view.RoundImageView getLeftImage(ChatViewHolder holder) {
            return holder.leftImage;
        }

        public static TextView getRightGiftCount(ChatViewHolder holder) {
            return holder.rightGiftCount;
        }

        public static RoundImageView getLeftPictureImage(ChatViewHolder holder) {
            return holder.leftPictureImage;
        }

        public static MessageBlogView getLeftBlogView(ChatViewHolder holder) {
            return holder.leftBlogView;
        }

        public static TextView getLeftPriceText(ChatViewHolder holder) {
            return holder.leftPriceText;
        }

        /**
         * Parameter and return type use the common-library RoundImageView, not the chat-view one.
         * A view of the other class cannot be stored here.
         */
        public static com.rensavio.obdario.commonlibrary.view.RoundImageView setLeftImage(ChatViewHolder holder,
                com.rensavio.obdario.commonlibrary.view.RoundImageView leftImage) {
            holder.leftImage = leftImage;
            return leftImage;
        }

        public static TextView setRightGiftCount(ChatViewHolder holder, TextView rightGiftCount) {
            holder.rightGiftCount = rightGiftCount;
            return rightGiftCount;
        }

        /**
         * Takes the chat-view RoundImageView, the other of the two same-named classes.
         */
        public static RoundImageView setLeftPictureImage(ChatViewHolder holder, RoundImageView leftPictureImage) {
            holder.leftPictureImage = leftPictureImage;
            return leftPictureImage;
        }

        public static ImageView getRightVideoCover(ChatViewHolder holder) {
            return holder.rightVideoCover;
        }

        public static TextView setLeftPriceText(ChatViewHolder holder, TextView leftPriceText) {
            holder.leftPriceText = leftPriceText;
            return leftPriceText;
        }

        public static ImageView getLeftFrameImage(ChatViewHolder holder) {
            return holder.leftFrameImage;
        }

        public static TextView getRightGiftName(ChatViewHolder holder) {
            return holder.rightGiftName;
        }

        public static TextView getLeftVoiceLength(ChatViewHolder holder) {
            return holder.leftVoiceLength;
        }

        public static ImageView setRightVideoCover(ChatViewHolder holder, ImageView rightVideoCover) {
            holder.rightVideoCover = rightVideoCover;
            return rightVideoCover;
        }

        public static TextView getRightPriceText(ChatViewHolder holder) {
            return holder.rightPriceText;
        }

        public static ImageView setLeftFrameImage(ChatViewHolder holder, ImageView view) {
            holder.leftFrameImage = view;
            return view;
        }

        public static TextView setRightGiftName(ChatViewHolder holder, TextView rightGiftName) {
            holder.rightGiftName = rightGiftName;
            return rightGiftName;
        }

        public static TextView setLeftVoiceLength(ChatViewHolder holder, TextView leftVoiceLength) {
            holder.leftVoiceLength = leftVoiceLength;
            return leftVoiceLength;
        }

        public static MessageBlogView setLeftBlogView(ChatViewHolder holder, MessageBlogView leftBlogView) {
            holder.leftBlogView = leftBlogView;
            return leftBlogView;
        }

        public static TextView setRightPriceText(ChatViewHolder holder, TextView rightPriceText) {
            holder.rightPriceText = rightPriceText;
            return rightPriceText;
        }

        public static com.rensavio.obdario.commonlibrary.view.RoundImageView getRightImage(ChatViewHolder holder) {
            return holder.rightImage;
        }

        public static TextView getLeftGiftCount(ChatViewHolder holder) {
            return holder.leftGiftCount;
        }

        public static RoundProgressBar getLeftProgressBar(ChatViewHolder holder) {
            return holder.leftProgressBar;
        }

        public static ImageView getLeftVideoPlayIcon(ChatViewHolder holder) {
            return holder.leftVideoPlayIcon;
        }

        public static ImageView getRightTagIcon(ChatViewHolder holder) {
            return holder.rightTagIcon;
        }

        /**
         * Parameter and return type use the common-library RoundImageView, matching the rightImage
         * field.
         */
        public static com.rensavio.obdario.commonlibrary.view.RoundImageView setRightImage(ChatViewHolder holder,
                com.rensavio.obdario.commonlibrary.view.RoundImageView rightImage) {
            holder.rightImage = rightImage;
            return rightImage;
        }

        public static TextView setLeftGiftCount(ChatViewHolder holder, TextView leftGiftCount) {
            holder.leftGiftCount = leftGiftCount;
            return leftGiftCount;
        }

        public static RoundProgressBar setLeftProgressBar(ChatViewHolder holder, RoundProgressBar leftProgressBar) {
            holder.leftProgressBar = leftProgressBar;
            return leftProgressBar;
        }

        public static ImageView setLeftVideoPlayIcon(ChatViewHolder holder, ImageView leftVideoPlayIcon) {
            holder.leftVideoPlayIcon = leftVideoPlayIcon;
            return leftVideoPlayIcon;
        }

        public static ImageView setRightTagIcon(ChatViewHolder holder, ImageView rightTagIcon) {
            holder.rightTagIcon = rightTagIcon;
            return rightTagIcon;
        }

        public static TextView getLeftTagText(ChatViewHolder holder) {
            return holder.leftTagText;
        }

        public static LinearLayout getRightContentLayout(ChatViewHolder holder) {
            return holder.rightContentLayout;
        }

        public static LinearLayout getLeftContentLayout(ChatViewHolder holder) {
            return holder.leftContentLayout;
        }

        public static TextView getLeftCardDesc(ChatViewHolder holder) {
            return holder.leftCardDesc;
        }

        public static RelativeLayout getLeftVideoLayout(ChatViewHolder holder) {
            return holder.leftVideoLayout;
        }

        public static TextView setLeftTagText(ChatViewHolder holder, TextView view) {
            holder.leftTagText = view;
            return view;
        }

        public static LinearLayout setRightContentLayout(ChatViewHolder holder, LinearLayout rightContentLayout) {
            holder.rightContentLayout = rightContentLayout;
            return rightContentLayout;
        }

        public static LinearLayout setLeftContentLayout(ChatViewHolder holder, LinearLayout leftContentLayout) {
            holder.leftContentLayout = leftContentLayout;
            return leftContentLayout;
        }

        public static TextView setLeftCardDesc(ChatViewHolder holder, TextView leftCardDesc) {
            holder.leftCardDesc = leftCardDesc;
            return leftCardDesc;
        }

        public static RelativeLayout setLeftVideoLayout(ChatViewHolder holder, RelativeLayout leftVideoLayout) {
            holder.leftVideoLayout = leftVideoLayout;
            return leftVideoLayout;
        }

        public static TextView getRightTagText(ChatViewHolder holder) {
            return holder.rightTagText;
        }

        public static ImageView getRightVideoPlayIcon(ChatViewHolder holder) {
            return holder.rightVideoPlayIcon;
        }

        public static MessageRedPacketView getLeftRedPacketView(ChatViewHolder holder) {
            return holder.leftRedPacketView;
        }

        public static ImageView getLeftLocationImage(ChatViewHolder holder) {
            return holder.leftLocationImage;
        }

        /**
         * Read-state text for the row. readStateIcon is a separate field and is not changed here.
         */
        public static TextView getReadStateText(ChatViewHolder holder) {
            return holder.readStateText;
        }

        public static TextView setRightTagText(ChatViewHolder holder, TextView view) {
            holder.rightTagText = view;
            return view;
        }

        public static ImageView setRightVideoPlayIcon(ChatViewHolder holder, ImageView rightVideoPlayIcon) {
            holder.rightVideoPlayIcon = rightVideoPlayIcon;
            return rightVideoPlayIcon;
        }

        /**
         * The only folding view in the holder; no left or right variant exists.
         */
        public static FoldingView getFoldingView(ChatViewHolder holder) {
            return holder.foldingView;
        }

        public static ImageView setLeftLocationImage(ChatViewHolder holder, ImageView leftLocationImage) {
            holder.leftLocationImage = leftLocationImage;
            return leftLocationImage;
        }

        public static TextView setReadStateText(ChatViewHolder holder, TextView readStateText) {
            holder.readStateText = readStateText;
            return readStateText;
        }

        public static LinearLayout getRightVoiceLayout(ChatViewHolder holder) {
            return holder.rightVoiceLayout;
        }

        public static TextView getRightCardDesc(ChatViewHolder holder) {
            return holder.rightCardDesc;
        }

        /**
         * Replacing the stored view does not detach or hide the previous one. It only drops the
         * holder's reference to it.
         */
        public static FoldingView setFoldingView(ChatViewHolder holder, FoldingView foldingView) {
            holder.foldingView = foldingView;
            return foldingView;
        }

        public static ImageView getRightLocationImage(ChatViewHolder holder) {
            return holder.rightLocationImage;
        }

        /**
         * No matching getter appears in this holder, so callers that need sendStateText later read
         * the public field.
         */
        public static TextView setSendStateText(ChatViewHolder holder, TextView sendStateText) {
            holder.sendStateText = sendStateText;
            return sendStateText;
        }

        public static AudioMoodView getRightMoodView(ChatViewHolder holder) {
            return holder.rightMoodView;
        }

        public static TextView setRightCardDesc(ChatViewHolder holder, TextView rightCardDesc) {
            holder.rightCardDesc = rightCardDesc;
            return rightCardDesc;
        }

        public static MessageRedPacketView setLeftRedPacketView(ChatViewHolder holder, MessageRedPacketView leftRedPacketView) {
            holder.leftRedPacketView = leftRedPacketView;
            return leftRedPacketView;
        }

        public static ImageView setRightLocationImage(ChatViewHolder holder, ImageView rightLocationImage) {
            holder.rightLocationImage = rightLocationImage;
            return rightLocationImage;
        }

        public static LinearLayout getRightCallLayout(ChatViewHolder holder) {
            return holder.rightCallLayout;
        }

        public static AudioMoodView setRightMoodView(ChatViewHolder holder, AudioMoodView rightMoodView) {
            holder.rightMoodView = rightMoodView;
            return rightMoodView;
        }

        public static LinearLayout getRightTagLayout(ChatViewHolder holder) {
            return holder.rightTagLayout;
        }

        public static RelativeLayout getRightBubbleLayout(ChatViewHolder holder) {
            return holder.rightBubbleLayout;
        }

        public static ImageView getLeftEmojiImage(ChatViewHolder holder) {
            return holder.leftEmojiImage;
        }

        public static LinearLayout setRightCallLayout(ChatViewHolder holder, LinearLayout rightCallLayout) {
            holder.rightCallLayout = rightCallLayout;
            return rightCallLayout;
        }

        public static LinearLayout setRightVoiceLayout(ChatViewHolder holder, LinearLayout rightVoiceLayout) {
            holder.rightVoiceLayout = rightVoiceLayout;
            return rightVoiceLayout;
        }

        public static LinearLayout setRightTagLayout(ChatViewHolder holder, LinearLayout rightTagLayout) {
            holder.rightTagLayout = rightTagLayout;
            return rightTagLayout;
        }

        public static RelativeLayout setRightBubbleLayout(ChatViewHolder holder, RelativeLayout rightBubbleLayout) {
            holder.rightBubbleLayout = rightBubbleLayout;
            return rightBubbleLayout;
        }
    }
}
