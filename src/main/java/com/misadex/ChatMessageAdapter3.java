package com.misadex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import androidx.annotation.NonNull;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.view.DrawWaverView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dorrerel.tools.SharePreferenceHelp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.chat.activity.TextEnlargeActivity;
import com.obdario.chat.view.FoldingView;
import com.obdario.live.entity.UserExt;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.makx.liv.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import android.view.LayoutInflater;
import com.obdario.chat.view.MessageBlogView;
import com.obdario.chat.view.MessageCardView;
import com.obdario.control.tools.AppLogs;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.obdario.chat.entity.GameEntity;
import com.obdario.model.entity.AnswerEntity;
import com.obdario.model.entity.QuestionMessageEntity;
import android.widget.FrameLayout;
import androidx.annotation.Nullable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obdario.chat.entity.NewTipsBean;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import java.util.Date;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.animation.AnimationUtils;
import com.obdario.chat.view.AudioMoodView;
import java.util.Iterator;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import java.io.InputStream;
import android.text.Html;
import android.util.TypedValue;
import androidx.annotation.IdRes;
import com.google.gson.Gson;
import com.obdario.chat.activity.GiftDetailActivity;
import com.obdario.chat.entity.Gift;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.view.roundedimageview.RoundedImageView;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.user.model.UserBubbleInfoBean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONException;
import org.json.JSONObject;
import com.obdario.chat.entity.RedPacket;
import android.graphics.drawable.AnimationDrawable;
import com.obdario.chat.view.SoundTranslateTipsView;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.view.animation.Animation;
import android.view.ViewStub;
import android.widget.Button;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.obdario.chat.view.ChatTextBubbleView;
import com.obdario.chat.view.MessageRedPacketView;
import com.obdario.chat.view.RoundImageView;
import com.opensource.svgaplayer.SVGADrawable;

public class ChatMessageAdapter3 extends BaseAdapter {

    /**
     * 撤回按钮的点击处理
     */
    public class RetractClickSpan extends ClickableSpan {
        public RetractClickSpan() {}

        @Override
        public void onClick(@NonNull View view) {
            int id = view.getId();
            // The same span can be attached to more than one view, so only the two retract view
            // ids act; taps from any other view do nothing.
            if (id == com.makx.liv.R.id.retract || id == com.makx.liv.R.id.tv_retract) {
                // The tag is cast without a type check, so a retract view must carry a ChatMessage
                // tag or the click throws.
                ChatMessage chatMessage = (ChatMessage) view.getTag();
                Map map = new HashMap<>();
                map.put("chatMessage", chatMessage);
                // Event 13 goes to the callback before the retract view is handled, so the
                // listener sees the message while its view is still in its old state.
                ChatMessageAdapter3.accessEventCallback(ChatMessageAdapter3.this).onResult(13, map);
                ChatMessageAdapter3.accessAvoidHintColor(ChatMessageAdapter3.this, view);
            }
        }

        /**
         * This is left empty so the retract text keeps the paint's current color and gets no
         * underline, unlike the default link style.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint paint) {}
    }


    // 气泡背景资源，按样式分组
    public static final Map<String, SparseIntArray> BUBBLE_BACKGROUNDS = new HashMap<>();
    /**
     * This is computed once when the class loads, so ApplicationBase.instance must already be set
     * by then.
     */
    public static int bubblePadding = DensityUtils.dip2px(ApplicationBase.instance, 8.0F);
    public ImageView avatarImageView;
    public RoundProgressBar roundProgressBar;
    public FaceUtil.FaceType faceType;
    public DrawWaverView drawWaverView;
    public RensaVioSVGAImageView svgaImageView;
    public ChatMessageHandler messageHandler;
    public BaseChatDelegate viewBinder;
    public MessageMenuDialog menuDialog;
    public MessageActionListener actionListener;
    public boolean isEditing;
    public FaceUtil.FaceType secondFaceType;
    public ChatPopupWindow retractPopup;
    public ChatClickTracker clickTracker = new ChatClickTracker();
    /**
     * These values are plain defaults; nothing in this class changes them.
     */
    public int bubbleWidth = 180;
    public int bubbleLimit = 10;
    public UserInfo user = null;
    //暂存消息记录
    public List<ChatMessage> chatMsgList = new LinkedList<>();
    public DisplayImageOptions displayImageOptions = null;
    //选中的position
    public int mSelectedPosition = -1;
    /**
     * The user id is read once, when the adapter is built, so a later login change is not picked
     * up by this instance.
     */
    public String currentUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
    @SuppressLint("SimpleDateFormat")
    public SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    @SuppressLint("SimpleDateFormat")
    public SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd");
    @SuppressLint("UseSparseArrays")
    public List<String> loadingIds = new ArrayList<>();
    public List<ChatItem> imageItems = new ArrayList<>();
    public Bitmap defaultBitmap = null;
    public Bitmap placeholderBitmap = null;
    public Map<String, Bitmap> bitmapCache = new HashMap<>();
    public List<String> imagePaths = new ArrayList<>();
    public RetractClickSpan retractClickSpan = new RetractClickSpan();
    public boolean isFirstLoad = true;
    public ChatClickTracker secondClickTracker = new ChatClickTracker();
    public View.OnClickListener acceptListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap that ClickUtils reports as too fast after the previous one is dropped before
            // any event is sent, so a double tap fires at most one accept.
            if (ClickUtils.isFastClick()) {
                return;
            }
            // The message travels in the view tag; a view without a ChatMessage tag, including a
            // null tag, is ignored instead of throwing a ClassCastException.
            if (v.getTag() instanceof ChatMessage) {
                ChatMessage chatMessage = (ChatMessage) v.getTag();
                // Event code 17 marks accept, 18 forward and 19 collect; the receiver tells the
                // three buttons apart only by this number.
                ChatMessageAdapter3.accessNotifyMessage(ChatMessageAdapter3.this, 17, chatMessage);
            }
        }
    };
    public View.OnClickListener forwardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (v.getTag() instanceof ChatMessage) {
                ChatMessage chatMessage = (ChatMessage) v.getTag();
                ChatMessageAdapter3.accessNotifyMessage(ChatMessageAdapter3.this, 18, chatMessage);
            }
        }
    };
    public View.OnClickListener collectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (v.getTag() instanceof ChatMessage) {
                ChatMessage chatMessage = (ChatMessage) v.getTag();
                ChatMessageAdapter3.accessNotifyMessage(ChatMessageAdapter3.this, 19, chatMessage);
            }
        }
    };
    public Map<Integer, BaseChatDelegate> holderMap = new HashMap<>();
    public BaseChatDelegate currentDelegate;
    public View.OnClickListener avatarClickListener;
    public View.OnClickListener resendClickListener;
    public View.OnClickListener contentClickListener;
    public View.OnTouchListener contentTouchListener;
    public View.OnLongClickListener contentLongClickListener;
    public View.OnClickListener voiceClickListener;
    public View.OnLongClickListener voiceLongClickListener;
    public View.OnClickListener imageClickListener;
    public View.OnTouchListener imageTouchListener;
    public View.OnLongClickListener imageLongClickListener;
    public Context context;
    public ChatEventCallback eventCallback;
    public ListView listView;
    public ChatPopupWindow menuPopup;
    public MemoryCache memoryCache;
    public long lastClickTime;
    public ChatGiftHelper giftHelper;
    public boolean isScrolling;

    static {
        // Only style key "0" is registered here; each array maps 0 and 2 to left bubbles and 1 and
        // 3 to right bubbles, so even keys are left and odd keys are right.
        SparseIntArray array = new SparseIntArray();
        array.put(0, com.makx.liv.R.drawable.ms_ltq_left);
        array.put(1, com.makx.liv.R.drawable.ms_ltq_right);
        array.put(2, com.makx.liv.R.drawable.kxq_shape_chat_bg_left);
        array.put(3, com.makx.liv.R.drawable.kxq_shape_chat_bg_right);
        BUBBLE_BACKGROUNDS.put("0", array);
    }
    /**
     * This map is static, so it is shared by every adapter instance and lasts as long as the
     * process.
     */
    public static final Map<String, SparseIntArray> sparseArrayCache = new HashMap<>();
    public ImageView imageView;
    public RoundProgressBar progressBar;
    public FaceGifHelper chatHelper;
    public FaceUtil.FaceImageGetter faceGroup;
    public int thumbSize = 180;
    public int spacing = 10;
    public DisplayImageOptions displayOptions = null;
    /**
     * A value of -1 means no item is current.
     */
    public int currentIndex = -1;
    public Bitmap videoFailBitmap = null;
    public boolean showIncome = true;
    public BaseChatDelegate<BaseViewHolder2> itemBinder;
    public View.OnClickListener userClickListener;
    public View.OnClickListener linkClickListener;
    public View.OnTouchListener replyTouchListener;
    public View.OnLongClickListener replyLongClickListener;
    public View.OnClickListener replyClickListener;
    public View.OnLongClickListener mediaLongClickListener;
    public View.OnClickListener itemClickListener;
    public View.OnTouchListener itemTouchListener;
    public View.OnLongClickListener messageLongClickListener;
    public ChatActionListener callback;
    public FaceGifHelper textHighlighter;
    public long timeDiff;
    public UserSession userSession;
    public boolean useScreenAdapter;

    public ChatMessageAdapter3(Context context, ChatActionListener callback, ListView listView) {
        // This.callback is read here before the constructor assigns it, so the binder receives the
        // value the field holds at this point.
        itemBinder = new BaseChatDelegate<BaseViewHolder2>(this.callback) {
            @Override
            public void bindViewHolder(BaseViewHolder2 holder, ChatMessage message, int position) {
                // Visibility 8 is View.GONE. It hides the hint row for every bound message.
                holder.messageTipsLayout.setVisibility(View.GONE);
            }

            @Override
            public BaseViewHolder2 createViewHolder(View view, boolean isSelf) {
                // Every holder is created with 0 as its third argument, whichever side it is for.
                return new BaseViewHolder2(view, isSelf, 0);
            }
        };
        userClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a String tag is read as a user id. Any other tag makes the click do
                // nothing.
                if (view.getTag() instanceof String) {
                    String tag = (String) view.getTag();
                    Intent intent = new Intent(ChatMessageAdapter3.getContext(ChatMessageAdapter3.this), UserInfoDetailActivity.class);
                    intent.putExtra("comefrom", "message");
                    intent.putExtra("userid", tag);
                    ChatMessageAdapter3.getContext(ChatMessageAdapter3.this).startActivity(intent);
                }
            }
        };
        linkClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated taps within the debounce window of ClickUtils are dropped before the
                // link opens.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (view.getTag() instanceof String) {
                    ConfigSaver.openUrl((String) view.getTag(), ChatMessageAdapter3.getContext(ChatMessageAdapter3.this));
                }
            }
        };
        resendClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (view.getTag() instanceof ChatMessage) {
                    ChatMessage tag = (ChatMessage) view.getTag();
                    // Resend is offered only for messages in state 4. A tap in any other state is
                    // ignored.
                    if (tag.getState() == 4) {
                        Map map = new HashMap<>();
                        map.put("chatMessage", tag);
                        ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).onResult(6, map);
                    }
                }
            }
        };
        replyTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                View parent;
                if (view.getId() != com.makx.liv.R.id.left_iv_reply_text_box
                        && view.getId() != com.makx.liv.R.id.right_iv_reply_text_box) {
                    // Any other reply view sits inside the bubble, so the pressed highlight goes
                    // on its direct parent. The two text box views are the bubble themselves and
                    // are painted directly.
                    parent = (View) view.getParent();
                } else {
                    parent = view;
                }
                int action = event.getAction();
                // MotionEvent action 0 is ACTION_DOWN. Both branches set the same side-specific
                // background, so press and release leave the bubble in the same state. A view from
                // neither side is left alone.
                if (action != MotionEvent.ACTION_DOWN) {
                    // Actions 1, 3 and 4 are ACTION_UP, ACTION_CANCEL and ACTION_OUTSIDE. Handling
                    // cancel as well as up keeps the bubble from staying highlighted when a scroll
                    // takes over the gesture. ACTION_MOVE (2) changes nothing.
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
                        if (view.getId() != com.makx.liv.R.id.left_iv_reply_text_box
                                && view.getId() != com.makx.liv.R.id.left_reply_name
                                && view.getId() != com.makx.liv.R.id.left_reply_content
                                && view.getId() != com.makx.liv.R.id.left_reply_content_text) {
                            if (view.getId() == com.makx.liv.R.id.right_iv_reply_text_box
                                    || view.getId() == com.makx.liv.R.id.right_reply_name
                                    || view.getId() == com.makx.liv.R.id.right_reply_content
                                    || view.getId() == com.makx.liv.R.id.right_reply_content_text) {
                                parent.setBackgroundResource(com.makx.liv.R.drawable.kxq_shape_chat_bg_right);
                            }
                        } else {
                            parent.setBackgroundResource(com.makx.liv.R.drawable.kxq_shape_chat_bg_left);
                        }
                    }
                } else if (view.getId() != com.makx.liv.R.id.left_iv_reply_text_box
                        && view.getId() != com.makx.liv.R.id.left_reply_name
                        && view.getId() != com.makx.liv.R.id.left_reply_content
                        && view.getId() != com.makx.liv.R.id.left_reply_content_text) {
                    if (view.getId() == com.makx.liv.R.id.right_iv_reply_text_box
                            || view.getId() == com.makx.liv.R.id.right_reply_name
                            || view.getId() == com.makx.liv.R.id.right_reply_content
                            || view.getId() == com.makx.liv.R.id.right_reply_content_text) {
                        parent.setBackgroundResource(com.makx.liv.R.drawable.kxq_shape_chat_bg_right);
                    }
                } else {
                    parent.setBackgroundResource(com.makx.liv.R.drawable.kxq_shape_chat_bg_left);
                }
                // Returning false lets the same gesture still reach the click and long-click
                // listeners on these views.
                return false;
            }
        };
        replyLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                switch (view.getId()) {
                    case com.makx.liv.R.id.left_iv_reply_text_box:
                    case com.makx.liv.R.id.left_reply_content:
                    case com.makx.liv.R.id.left_reply_content_text:
                    case com.makx.liv.R.id.left_reply_name:
                    case com.makx.liv.R.id.right_iv_reply_text_box:
                    case com.makx.liv.R.id.right_reply_content:
                    case com.makx.liv.R.id.right_reply_content_text:
                    case com.makx.liv.R.id.right_reply_name:
                        // The position lives under the item_position key because the plain tag on
                        // these views holds the ChatMessage. Views without a position are ignored.
                        if (view.getTag(com.makx.liv.R.id.item_position) != null) {
                            int intValue = (Integer) view.getTag(com.makx.liv.R.id.item_position);
                            Map map = new HashMap<>();
                            map.put("position", intValue);
                            ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).onResult(8, map);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        };
        replyClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() instanceof ChatMessage) {
                    ChatMessage tag = (ChatMessage) view.getTag();
                    switch (view.getId()) {
                        case com.makx.liv.R.id.left_icon_reply:
                        case com.makx.liv.R.id.right_icon_reply:
                            {
                                // The check for a fast click runs before the position check, so a
                                // rapid second tap is dropped even when a position is present.
                                if (ClickUtils.isFastClick() || view.getTag(com.makx.liv.R.id.item_position) == null) {
                                    break;
                                }
                                int intValue = (Integer) view.getTag(com.makx.liv.R.id.item_position);
                                ChatMessageAdapter3.playReplyVoice(ChatMessageAdapter3.this, tag, intValue);
                                break;
                            }
                        case com.makx.liv.R.id.left_reply_content:
                        case com.makx.liv.R.id.right_reply_content:
                            {
                                if (tag.getUserExt() == null) {
                                    break;
                                }
                                UserExt.Reply reply = tag.getUserExt().getReply();
                                if (reply == null) {
                                    break;
                                }
                                // A voice reply is played, never enlarged. The method returns
                                // here, so the text path below is skipped even when the voice has
                                // no position.
                                if ("Sound".equals(reply.getBeReplyType())) {
                                    if (ClickUtils.isFastClick()) {
                                        break;
                                    }
                                    if (view.getTag(com.makx.liv.R.id.item_position) != null) {
                                        int intValue = (Integer) view.getTag(com.makx.liv.R.id.item_position);
                                        ChatMessageAdapter3.playReplyVoice(ChatMessageAdapter3.this, tag, intValue);
                                    }
                                    // Returning here instead of breaking has the same effect,
                                    // because nothing follows the switch.
                                    return;
                                }
                                // Only non-empty quoted content opens the enlarged view. Empty
                                // content does nothing.
                                if (TextUtil.isNotEmpty(reply.getBeReplyContent())) {
                                    Intent intent = new Intent(view.getContext(), TextEnlargeActivity.class);
                                    intent.putExtra("KEY_CHAT_TEXT", reply.getBeReplyContent());
                                    intent.putExtra("KEY_CHAT_FROM_REPLY", true);
                                    view.getContext().startActivity(intent);
                                }
                                break;
                            }
                        case com.makx.liv.R.id.left_reply_content_text:
                        case com.makx.liv.R.id.right_reply_content_text:
                            // a second click within 500 ms opens the enlarged text
                            if (TextUtil.isNotEmpty(tag.getBody())) {
                                long currentTimeMillis = System.currentTimeMillis();
                                // The last click time is kept on the message itself, so the double
                                // tap survives view recycling. For example, taps at 1000 ms and
                                // 1400 ms open the view, while taps at 1000 ms and 1600 ms do not.
                                // The first tap on a message only records its time.
                                if (currentTimeMillis - tag.getLastClickTime() < 500L) {
                                    Intent intent = new Intent(view.getContext(), TextEnlargeActivity.class);
                                    intent.putExtra("KEY_CHAT_TEXT", tag.getBody());
                                    intent.putExtra("KEY_CHAT_FROM_REPLY", true);
                                    view.getContext().startActivity(intent);
                                }
                                // The time is updated even after the view opens, so a third quick
                                // tap counts as another double tap.
                                tag.setLastClickTime(currentTimeMillis);
                            }
                            break;
                        case com.makx.liv.R.id.left_reply_image:
                        case com.makx.liv.R.id.right_reply_image:
                            {
                                Map map = new HashMap<>();
                                map.put("chatMessage", tag);
                                // Event 34 is sent only when a callback is set.
                                if (ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this) != null) {
                                    ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).onResult(34, map);
                                }
                                break;
                            }
                        default:
                            break;
                    }
                }
            }
        };
        mediaLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                switch (view.getId()) {
                    case com.makx.liv.R.id.amv_left:
                    case com.makx.liv.R.id.amv_right:
                    case com.makx.liv.R.id.left_iv_private_image:
                    case com.makx.liv.R.id.left_video_fired_text:
                    case com.makx.liv.R.id.left_video_pic:
                    case com.makx.liv.R.id.right_iv_private_image:
                    case com.makx.liv.R.id.right_video_pic:
                        {
                            // The plain tag must be an Integer position here. A null or
                            // non-Integer tag throws on unboxing, unlike the reply views, which
                            // keep the position under item_position.
                            int intValue = (Integer) view.getTag();
                            Map map = new HashMap<>();
                            map.put("position", intValue);
                            ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).onResult(8, map);
                            break;
                        }
                    default:
                        break;
                }
                return false;
            }
        };
        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case com.makx.liv.R.id.iv_bubble_img:
                        {
                            Object tag = view.getTag();
                            if (tag instanceof ChatMessage) {
                                Map map = new HashMap<>();
                                map.put("item", tag);
                                ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).onResult(1, map);
                            }
                            break;
                        }
                    case com.makx.liv.R.id.left_blind_box_tip:
                    case com.makx.liv.R.id.right_blind_box_tip:
                        // No payload goes with event 16, so the receiver must accept a null map.
                        ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).onResult(16, null);
                        break;
                    case com.makx.liv.R.id.left_fl_text_headpic:
                        {
                            // These views keep their message under a tag key equal to their own
                            // id. A missing tag throws a NullPointerException when the fields are
                            // read.
                            ChatMessage tag = (ChatMessage) view.getTag(com.makx.liv.R.id.left_fl_text_headpic);
                            Intent intent = new Intent(ChatMessageAdapter3.getContext(ChatMessageAdapter3.this), UserInfoDetailActivity.class);
                            intent.putExtra("comefrom", "message");
                            intent.putExtra("userid", tag.getFromUserid());
                            ChatMessageAdapter3.getContext(ChatMessageAdapter3.this).startActivity(intent);
                            break;
                        }
                    case com.makx.liv.R.id.left_message_pic:
                        {
                            ChatMessage tag = (ChatMessage) view.getTag(com.makx.liv.R.id.left_message_pic);
                            if (!StringUtil.isEmpty(tag.getMsgID())) {
                                Map map = new HashMap<>();
                                map.put("item", tag);
                                // The cast chain assumes this exact nesting: RelativeLayout, then
                                // FoldingView, then RelativeLayout, then LinearLayout. Any change
                                // to the item layout around the picture makes this throw
                                // ClassCastException.
                                map.put("linearlayout",
                                        (LinearLayout) ((RelativeLayout) ((FoldingView) ((RelativeLayout) view.getParent())
                                        .getParent()).getParent()).getParent());
                                ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).onResult(1, map);
                            }
                            break;
                        }
                    case com.makx.liv.R.id.left_readState_iv:
                        {
                            ChatMessage tag = (ChatMessage) view.getTag(com.makx.liv.R.id.left_readState_iv);
                            if (tag.getState() == 4) {
                                Map map = new HashMap<>();
                                map.put("chatMessage", tag);
                                ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).onResult(6, map);
                            }
                            break;
                        }
                    case com.makx.liv.R.id.left_video_pic:
                        {
                            ChatMessage tag = (ChatMessage) view.getTag(com.makx.liv.R.id.left_video_pic);
                            // Messages in state 6 do not open the video. Every other state sends
                            // event 1.
                            if (tag.getState() != 6) {
                                Map map = new HashMap<>();
                                map.put("item", tag);
                                ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).onResult(1, map);
                            }
                            break;
                        }
                    case com.makx.liv.R.id.messageRedPacketView_left:
                        {
                            ChatMessage tag = (ChatMessage) view.getTag(com.makx.liv.R.id.messageRedPacketView_left);
                            Map map = new HashMap<>();
                            map.put("chatMessage", tag);
                            ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).onResult(14, map);
                            break;
                        }
                    case com.makx.liv.R.id.messageRedPacketView_right:
                        {
                            ChatMessage tag = (ChatMessage) view.getTag(com.makx.liv.R.id.messageRedPacketView_right);
                            Map map = new HashMap<>();
                            map.put("chatMessage", tag);
                            ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).onResult(15, map);
                            break;
                        }
                    case com.makx.liv.R.id.right_fl_text_headpic:
                        {
                            Intent intent = new Intent(ChatMessageAdapter3.getContext(ChatMessageAdapter3.this), UserInfoDetailActivity.class);
                            intent.putExtra("comefrom", "message");
                            intent.putExtra("userid",
                                    SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid"));
                            ChatMessageAdapter3.getContext(ChatMessageAdapter3.this).startActivity(intent);
                            break;
                        }
                    case com.makx.liv.R.id.right_iv_private_image_readState_iv:
                        {
                            ChatMessage tag = (ChatMessage) view.getTag(com.makx.liv.R.id.right_iv_private_image_readState_iv);
                            if (tag.getState() == 4) {
                                Map map = new HashMap<>();
                                map.put("chatMessage", tag);
                                ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).onResult(6, map);
                            }
                            break;
                        }
                    case com.makx.liv.R.id.right_iv_reply_text_readState_iv:
                    case com.makx.liv.R.id.right_iv_text_readState_iv:
                        {
                            // Both read-state ids read the tag stored under
                            // right_iv_text_readState_iv. A reply-text read-state view must
                            // therefore carry its message under that key, not its own id.
                            ChatMessage tag = (ChatMessage) view.getTag(com.makx.liv.R.id.right_iv_text_readState_iv);
                            if (tag.getState() == 4) {
                                Map map = new HashMap<>();
                                map.put("chatMessage", tag);
                                ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).onResult(6, map);
                            }
                            break;
                        }
                    case com.makx.liv.R.id.right_message_pic:
                        {
                            ChatMessage tag = (ChatMessage) view.getTag(com.makx.liv.R.id.right_message_pic);
                            if (!StringUtil.isEmpty(tag.getMsgID())) {
                                Map map = new HashMap<>();
                                map.put("item", tag);
                                // Relies on the same four-level parent nesting as the left
                                // picture.
                                map.put("linearlayout",
                                        (LinearLayout) ((RelativeLayout) ((FoldingView) ((RelativeLayout) view.getParent())
                                        .getParent()).getParent()).getParent());
                                ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).onResult(1, map);
                            }
                            break;
                        }
                    case com.makx.liv.R.id.right_message_pic_readState_iv:
                        {
                            ChatMessage tag = (ChatMessage) view.getTag(com.makx.liv.R.id.right_message_pic_readState_iv);
                            if (tag.getState() == 4) {
                                Map map = new HashMap<>();
                                map.put("chatMessage", tag);
                                ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).onResult(6, map);
                            }
                            break;
                        }
                    case com.makx.liv.R.id.right_message_video_readState_iv:
                        {
                            ChatMessage tag = (ChatMessage) view.getTag(com.makx.liv.R.id.right_message_video_readState_iv);
                            if (tag.getState() == 4) {
                                Map map = new HashMap<>();
                                map.put("chatMessage", tag);
                                ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).onResult(6, map);
                            }
                            break;
                        }
                    case com.makx.liv.R.id.right_video_pic:
                        {
                            ChatMessage tag = (ChatMessage) view.getTag(com.makx.liv.R.id.right_video_pic);
                            if (tag.getState() != 6) {
                                Map map = new HashMap<>();
                                map.put("item", tag);
                                ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).onResult(1, map);
                            }
                            break;
                        }
                    case com.makx.liv.R.id.tv_bubble_text:
                        {
                            ChatMessage tag = (ChatMessage) view.getTag();
                            // The double tap to enlarge applies only to messages whose comm type
                            // is 7 and which have a body. It uses the same 500 ms window as reply
                            // text. Unlike reply text, the body passes through processText first.
                            if (tag != null && !TextUtil.isEmpty(tag.getBody()) && tag.getCommType() == 7) {
                                long currentTimeMillis = System.currentTimeMillis();
                                if (currentTimeMillis - tag.getLastClickTime() < 500L) {
                                    view.getContext()
                                            .startActivity(new Intent(view.getContext(), TextEnlargeActivity.class)
                                            .putExtra("KEY_CHAT_FROM_REPLY", false)
                                            .putExtra("KEY_CHAT_TEXT", StringUtil.processText(tag.getBody())));
                                }
                                tag.setLastClickTime(currentTimeMillis);
                            }
                            break;
                        }
                    default:
                        break;
                }
            }
        };
        itemTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (view.getId()) {
                    case com.makx.liv.R.id.foldView:
                        {
                            // Only ACTION_DOWN (0) and ACTION_MOVE (2) hide the input panel.
                            // Because false is returned, the touch still reaches scrolling and
                            // clicks.
                            if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_MOVE) {
                                break;
                            }
                            // activeChat is a static field and may be null when no chat
                            // screen is open. In that case nothing is hidden.
                            NewChatActivity activity = NewChatBaseActivity.activeChat;
                            if (activity != null) {
                                activity.hideInputPanel();
                            }
                            break;
                        }
                    case com.kwad.sdk.R.id.image:
                        {
                            if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_MOVE) {
                                break;
                            }
                            NewChatActivity activity = NewChatBaseActivity.activeChat;
                            if (activity != null) {
                                activity.hideInputPanel();
                            }
                            break;
                        }
                    case com.makx.liv.R.id.image_gif:
                        {
                            if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_MOVE) {
                                break;
                            }
                            NewChatActivity activity = NewChatBaseActivity.activeChat;
                            if (activity != null) {
                                activity.hideInputPanel();
                            }
                            break;
                        }
                    case com.makx.liv.R.id.left_iv_private_image:
                        {
                            ChatMessage tag = (ChatMessage) view.getTag(com.makx.liv.R.id.left_iv_private_image);
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                Map map = new HashMap<>();
                                map.put("item", tag);
                                ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).onResult(9, map);
                            }
                            // Returning true consumes every event on the private image, so no
                            // click or long click fires on it. Only ACTION_DOWN sends event 9.
                            return true;
                        }
                    default:
                        break;
                }
                return false;
            }
        };
        messageLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The callback is checked here, unlike most other listeners, which call it without
                // a null check.
                if (ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this) != null && view.getTag() instanceof ChatMessage) {
                    ChatMessage tag = (ChatMessage) view.getTag();
                    Map map = new HashMap<>();
                    map.put("item", tag);
                    ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).onResult(33, map);
                }
                // The long press is always consumed, even when nothing is sent, so a normal click
                // never follows it.
                return true;
            }
        };
        this.context = context;
        this.callback = callback;
        this.audioPlayer = callback;
        // RGB_565 stores two bytes per pixel instead of four. EXACTLY scales the image to the
        // target view size. The same square header drawable shows while loading and when loading
        // fails.
        displayOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(com.makx.liv.R.drawable.ms_common_def_header_square)
                .showImageOnFail(com.makx.liv.R.drawable.ms_common_def_header_square).cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        // This builder result and the next one are not kept. Only displayOptions is used
        // afterwards.
        new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(ScreenUtils.dp2px(this.context, 4.0F)))
                .showImageOnLoading(com.makx.liv.R.drawable.ms_common_def_header_square)
                .showImageOnFail(com.makx.liv.R.drawable.ms_common_def_header_square).cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();
        this.listView = listView;
        // The list's face and link renderer (emojiRenderer): link colour, no underline, GIF faces
        // animated as the chat module allows, then started.
        (textHighlighter = new FaceGifHelper(this.context)).setColorRes(com.makx.liv.R.color.common_c_FF8B20);
        textHighlighter.setUnderline(false);
        textHighlighter.setAnimated(ChatModuleManager.getInstance().isDisabled());
        textHighlighter.init();
        emojiRenderer = textHighlighter;
        // Both bitmaps are decoded once per adapter and reused for every row.
        placeholderBitmap = BitmapFactory.decodeResource(this.context.getResources(),
                com.makx.liv.R.drawable.ms_common_def_header_square);
        videoFailBitmap = BitmapFactory.decodeResource(this.context.getResources(), com.makx.liv.R.drawable.video_fail);
        memoryCache = ImageLoader.getInstance().getMemoryCache();
        // This replaces the field default of 10 with 5 dp in pixels. For example, at density 3.0
        // it is 15 px.
        spacing = DensityUtils.dpToPx(this.context, 5);
        // The dimension is truncated to int, so 180.6 px becomes 180. The resource value replaces
        // the field default of 180.
        thumbSize = (int) this.context.getResources().getDimension(com.makx.liv.R.dimen.express_image_size_chat_thumb);
        // If no value is stored, the default is 0, meaning no time correction.
        timeDiff = PrefsUtils.getLong("time_d_value", 0L);
        userSession = UserSession.forUser(ApplicationBase.getUserInfo().getUserid());
        // The row delegates are registered after the session and measurements are set, and before
        // the income flag and screen adapter flag are read.
        registerDelegates();
        showIncome = isPrivacyOn(ApplicationBase.getUserInfo(), "show_income");
        useScreenAdapter = ApplicationBase.useScreenAdapter();
    }

    // 8dp 换算成的像素
    public static int dp8 = DeviceUtils2.dpToPx(ApplicationBase.instance, 8.0F);
    public FaceUtil.FaceImageGetter faceHelper;
    public int imageSize = 180;

    public UserInfo currentUser = null;

    /**
     * 选定的位置
     **/
    public int selectedPosition = -1;

    public Bitmap placeholderBitmap2 = null;

    public View.OnClickListener primaryClickListener;
    public View.OnClickListener secondaryClickListener;
    public View.OnClickListener tertiaryClickListener;

    public ChatActionListener audioPlayer;

    /**
     * A voice row's bubble as the voice click listeners drive it: its animation and icon, and the
     * playing animation started.
     */
    public static class VoiceHolder {
        public final AudioMoodView moodView;

        public VoiceHolder(AudioMoodView moodView) {
            this.moodView = moodView;
        }

        public RensaVioSVGAImageView getVoiceSvga() {
            return moodView.getVoiceSvga();
        }

        public ImageView getVoiceIv() {
            return moodView.getVoiceIv();
        }

        /** Shows and plays the bubble's voice animation. */
        public void startAnimation() {
            moodView.getVoiceSvga().setVisibility(View.VISIBLE);
            moodView.getVoiceSvga().startAnimation();
        }
    }

    public interface MessageActionListener {
        void onMessageAction(ChatMessage message, int position, ChatMessageAdapter3 adapter);

        void onTextAction(String text, int position, ChatMessageAdapter3 adapter);

        /** A voice row was tapped (its file is at hand): play it; the message action by default. */
        default void onPlayVoice(ChatMessage message, int position, ChatMessageAdapter3 adapter) {
            onMessageAction(message, position, adapter);
        }
    }

    // The adapter's state under the names the pieces read it by.
    /** Tells the screen about a row button (the code says which) with the row's message. */
    public static void accessNotifyMessage(ChatMessageAdapter3 adapter, int code, ChatMessage message) {
        if (adapter.callback == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("chatMessage", message);
        adapter.callback.onResult(code, map);
    }

    public static void postChatEvent(ChatMessageAdapter3 adapter, int code, ChatMessage message) {
        accessNotifyMessage(adapter, code, message);
    }

    /**
     * Puts a sent row's read-state text left of the avatar frame and below the given content
     * view.
     */
    public final void setTextLayoutRules(TextView view, @IdRes int leftOfId, @IdRes int belowId) {
        if (view == null || !(view.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.addRule(RelativeLayout.LEFT_OF, leftOfId);
        params.addRule(RelativeLayout.BELOW, belowId);
        view.setLayoutParams(params);
    }

    public static ChatActionListener getCallback(ChatMessageAdapter3 adapter) {
        return adapter.callback;
    }

    public static ChatActionListener accessEventCallback(ChatMessageAdapter3 adapter) {
        return adapter.callback;
    }

    public static ChatActionListener getImageLoaderConfig(ChatMessageAdapter3 adapter) {
        return adapter.callback;
    }

    public static Context getContext(ChatMessageAdapter3 adapter) {
        return adapter.context;
    }

    public static Context getContext5(ChatMessageAdapter3 adapter) {
        return adapter.context;
    }

    public static Context getAdapterContext(ChatMessageAdapter3 adapter) {
        return adapter.context;
    }

    public static UserInfo getUserInfo(ChatMessageAdapter3 adapter) {
        return adapter.currentUser;
    }

    public static Bitmap getFailedBitmap(ChatMessageAdapter3 adapter) {
        return adapter.videoFailBitmap;
    }

    public static Bitmap getPlaceholderBitmap(ChatMessageAdapter3 adapter) {
        return adapter.placeholderBitmap;
    }

    public static Bitmap processBitmap(ChatMessageAdapter3 adapter, Bitmap bitmap, int radius, boolean top, boolean highResolution) {
        return adapter.prepareBitmap(bitmap, radius, top, highResolution);
    }

    public static MemoryCache getMemoryCache5(ChatMessageAdapter3 adapter) {
        return adapter.memoryCache;
    }

    public static List getLoadedCacheKeys(ChatMessageAdapter3 adapter) {
        return adapter.imagePaths;
    }

    public static Map getBitmapCache(ChatMessageAdapter3 adapter) {
        return adapter.bitmapCache;
    }

    public static DisplayImageOptions getDisplayOptions(ChatMessageAdapter3 adapter) {
        return adapter.displayOptions;
    }

    public static void setImageSize(ChatMessageAdapter3 adapter, ImageView view, int imageWidth, int imageHeight) {
        adapter.scaleImageToBubble(view, imageWidth, imageHeight);
    }

    public List<ChatMessage> getMessages() {
        return messages;
    }

    /**
     * The shared getter for static faces, created lazily and set to the asked face type on every
     * call (getFaceHelper is its GIF twin).
     */
    public final FaceUtil.FaceImageGetter getFaceBuilder(FaceUtil.FaceType faceType) {
        if (this.faceGetter == null) {
            this.faceGetter = new FaceUtil.FaceImageGetter(false);
        }
        this.faceGetter.setFaceType(faceType, true);
        return this.faceGetter;
    }

    public static ChatActionListener accessAudioPlayer(ChatMessageAdapter3 adapter) {
        return adapter.audioPlayer;
    }

    /** Shows a picture from its URL with the adapter's display options. */
    public final void displayImage(ImageView view, String url) {
        if (view != null && !TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, view, displayOptions);
        }
    }

    /**
     * Shows an emoji picture stretched over its view; when the remote load fails, onFailed runs
     * (the callers then show the local copy).
     */
    public final void loadImageWithFallback(ImageView view, String url, final Runnable onFailed) {
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoaderManager.getInstance().displayImage(context, url, view, R.drawable.emoji_place_holder, new LoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View v) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View v) {
                if (onFailed != null) {
                    onFailed.run();
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, View v) {
            }
        });
    }

    /** Shows the local copy of a picture: a file path is read as a file URI. */
    public final void loadLocalImage(ImageView view, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        showEmojiImage(view, path.startsWith("/") ? "file://" + path : path);
    }

    /**
     * The look of a system tip line: the tip background, and clickable links (tips carry
     * <tag url> spans) without a highlight.
     */
    public final void applySystemTipStyle(TextView view) {
        if (view == null) {
            return;
        }
        view.setBackgroundResource(R.drawable.newchat_system_info_bg);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setHighlightColor(Color.TRANSPARENT);
    }

    public final void initSystemInfoView(TextView view) {
        applySystemTipStyle(view);
    }

    private void avoidHintColor(View view) {
        if (view instanceof TextView) {
            ((TextView)view).setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        }
    }

    public static Context accessContext(ChatMessageAdapter3 adapter) {
        return adapter.context;
    }

    public static void accessDisplayImage(ChatMessageAdapter3 adapter, ImageView view, String url) {
        adapter.displayImage(view, url);
    }

    public static UserInfo accessCurrentUser(ChatMessageAdapter3 adapter) {
        return adapter.currentUser;
    }

    public static void accessLoadLocalImage(ChatMessageAdapter3 adapter, ImageView view, String body) {
        adapter.loadLocalImage(view, body);
    }

    public static Bitmap accessPrepareBitmap(ChatMessageAdapter3 adapter, Bitmap bitmap, int mode, boolean first, boolean second) {
        return adapter.prepareBitmap(bitmap, mode, first, second);
    }

    public static MemoryCache accessMemoryCache(ChatMessageAdapter3 adapter) {
        return adapter.memoryCache;
    }

    public static List accessImagePaths(ChatMessageAdapter3 adapter) {
        return adapter.imagePaths;
    }

    public static Bitmap accessPlaceholderBitmap(ChatMessageAdapter3 adapter) {
        return adapter.placeholderBitmap;
    }

    public static Bitmap accessPlaceholderBitmap2(ChatMessageAdapter3 adapter) {
        return adapter.placeholderBitmap2;
    }

    public static void accessLoadMessageImage(ChatMessageAdapter3 adapter, ChatMessage message, ImageView view) {
        adapter.loadMessageImage(message, view);
    }

    public static void accessShowMessageImage(ChatMessageAdapter3 adapter, ChatMessage message, ImageView view, boolean flag) {
        adapter.showMessageImage(message, view, flag);
    }

    public static Map accessBitmapCache(ChatMessageAdapter3 adapter) {
        return adapter.bitmapCache;
    }

    public static DisplayImageOptions accessDisplayOptions(ChatMessageAdapter3 adapter) {
        return adapter.displayOptions;
    }

    public static ChatMessageDao accessSettings(ChatMessageAdapter3 adapter) {
        return adapter.getSettings();
    }

    public static void accessScaleImageToBubble(ChatMessageAdapter3 adapter, ImageView view, int imageWidth, int imageHeight) {
        adapter.scaleImageToBubble(view, imageWidth, imageHeight);
    }

    public static void accessAvoidHintColor(ChatMessageAdapter3 adapter, View view) {
        adapter.avoidHintColor(view);
    }

    /** Plays the voice a reply quotes (playAudioMessage reads the reply's voice). */
    public static void playReplyVoice(ChatMessageAdapter3 adapter, ChatMessage message, int position) {
        adapter.playAudioMessage(message, position);
    }

    /** A game row whose animation ended is bound again, now showing its result. */
    public static void bindMessageText(ChatMessageAdapter3 adapter, ChatMessage message) {
        adapter.notifyDataSetChanged();
    }

    /** A privacy switch of the user's settings (invisible_list) is on when its status is "1". */
    public static boolean isPrivacyOn(UserInfo user, String id) {
        if (user == null || user.getInvisible_list() == null) {
            return false;
        }
        for (com.obdario.user.model.Privacy privacy : user.getInvisible_list()) {
            if (privacy != null && TextUtils.equals(privacy.getId(), id)) {
                return "1".equals(privacy.getStatus());
            }
        }
        return false;
    }

    /**
     * A greeting that carries a picture or a short video: its picture (isVideo: the video's cover)
     * in the given view, the square placeholder while it loads or when it has none.
     */
    public final void showMessageImage(ChatMessage message, ImageView view, boolean isVideo) {
        if (view == null) {
            return;
        }
        UserExt ext = message == null ? null : message.getUserExt();
        String url = null;
        if (ext != null) {
            url = isVideo && ext.getVideo_info() != null ? ext.getVideo_info().video_cover_url : ext.getImage_url();
        }
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(R.drawable.ms_common_def_header_square);
            return;
        }
        ImageLoaderManager.getInstance().displayWithPlaceholder(context, toImageUrl(url), view, R.drawable.ms_common_def_header_square);
    }

    /** A greeting with a short video (its userExt carries the video's info). */
    public static boolean isVideoGreeting(ChatMessage message) {
        return message != null && message.getCommType() == 7 && message.getUserExt() != null
                && message.getUserExt().getVideo_info() != null;
    }

    /** A reply row (reply to a long text, a picture, a voice or a video) shows its state under the reply box. */
    public static boolean isReplyRow(ChatMessage item) {
        return MessageUtils.isReplyToLongTextMessage(item) || MessageUtils.isReplyToImageMessage(item)
                || MessageUtils.isReplyToSoundMessage(item) || MessageUtils.isReplyToVideoMessage(item);
    }

    /** A blind box gift keeps its read state with the blind box tip. */
    public static boolean isBlindBoxGift(Gift gift) {
        return gift != null && !TextUtils.isEmpty(gift.getBlind_box_id());
    }

    public Bitmap getCachedBitmap(ChatMessage message) {
        // Returns null rather than failing when there is no message or the cache has not been set,
        // so callers must handle a missing bitmap.
        if (message == null || memoryCache == null) {
            return null;
        }

        if (!TextUtils.isEmpty(message.getLocalFileName())) {
            // A local file path is tried first because a freshly sent image is cached under its
            // file key before it has an upload URL; the key also passes through resolveImagePath,
            // so lookups must use the same call and the same "1" argument as bindImageItem.
            String localFileName = "file:/" + Uri.parse(message.getLocalFileName()).toString();
            localFileName = CommonUtils.resolveImagePath(localFileName, message.getBody(), "1");
            if (memoryCache.get(localFileName) != null) {
                return memoryCache.get(localFileName);
            }
        }

        // With no local file hit and an empty body there is no remote key to build, so the lookup
        // stops here.
        if (TextUtils.isEmpty(message.getBody())) {
            return null;
        }

        // The "right:" prefix separates images sent by the current user from received ones in the
        // shared memory cache, so the same URL can hold two differently prepared bitmaps; this key
        // must match the one written in bindImageItem.
        String rightKey = TextUtils.equals(message.getFromUserid(), currentUserId) ? "right:" : "";

        return memoryCache.get(rightKey + HttpApi.getUrl(message.getBody(), "1"));
    }


    /**
     * 绑定图片消息
     * @param position
     * @param holder
     * @param message
     */
    public final void bindImageItem(final int position, final ChatViewHolder holder, final ChatMessage message) {
        // 图片
        ChatViewHolder.getLoadingView(holder).setVisibility(View.GONE);
        ChatViewHolder.getNameText(holder).setText("");
        ChatViewHolder.getBubbleText(holder).setVisibility(View.GONE);
        ChatViewHolder.getSubtitleView(holder).setText("");
        ChatViewHolder.getTitleView(holder).setText("");
        ChatViewHolder.getDescriptionText(holder).setText("");
        ChatViewHolder.getLoadingImage(holder).setVisibility(View.GONE);
        ChatViewHolder.getLoadingImage(holder).clearAnimation();
        ChatViewHolder.getContentImage(holder).setVisibility(View.VISIBLE);

        // Size is reset to wrap content on every bind because a recycled view may still carry the
        // fixed imageSize from an emoji message shown earlier.
        ChatViewHolder.getContentImage(holder).getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        ChatViewHolder.getContentImage(holder).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Image types 1 and 2 take the same path: a fixed imageSize square, or a load with a local
        // fallback when emoji fitting is enabled.
        if (message.getUserExt() != null && 1 == message.getUserExt().getImage_type()) {

            if (isEmojiFitXy()) {
                // If the remote load fails, the Runnable retries from the local copy of the body.
                loadImageWithFallback(ChatViewHolder.getContentImage(holder), message.getBody(), new Runnable() {
                    @Override
                    public void run() {
                        loadLocalImage(ChatViewHolder.getContentImage(holder), message.getBody());
                    }
                });
            } else {
                ChatViewHolder.getContentImage(holder).getLayoutParams().width = imageSize;
                ChatViewHolder.getContentImage(holder).getLayoutParams().height = imageSize;
                ImageLoaderManager.getInstance().displayRoundedAutoPlay(context,
                        message.getBody(), ChatViewHolder.getContentImage(holder), bubbleLimit);
            }
        } else if (message.getUserExt() != null && 2 == message.getUserExt().getImage_type()) {
            if (isEmojiFitXy()) {
                loadImageWithFallback(ChatViewHolder.getContentImage(holder), message.getBody(), new Runnable() {
                    @Override
                    public void run() {
                        loadLocalImage(ChatViewHolder.getContentImage(holder), message.getBody());
                    }
                });
            } else {
                ChatViewHolder.getContentImage(holder).getLayoutParams().width = imageSize;
                ChatViewHolder.getContentImage(holder).getLayoutParams().height = imageSize;
                ImageLoaderManager.getInstance().displayRoundedAutoPlay(context,
                        message.getBody(), ChatViewHolder.getContentImage(holder),
                        bubbleLimit);
            }
        } else {
            // Any other image type is treated as a normal photo: a remote body is shown directly,
            // otherwise the local file, otherwise a URL built from the body.
            if (isEmojiFitXy()) {
                ChatViewHolder.getContentImage(holder).setScaleType(ImageView.ScaleType.FIT_CENTER);
                ChatViewHolder.getContentImage(holder).setLayoutParams(ChatViewHolder.getContentImage(holder).getLayoutParams());
            }
            // Only bodies with an http or https scheme are passed straight to the loader; other
            // bodies are treated as server keys and turned into URLs further down.
            if (!TextUtils.isEmpty(message.getBody()) && (message.getBody().startsWith("http://") || message.getBody().startsWith("https://"))) {
                ImageLoaderManager.getInstance().displayRoundedAutoPlay(context,
                        message.getBody(), ChatViewHolder.getContentImage(holder),
                        bubbleLimit);
            } else {
                if (!StringUtils.isEmpty(message.getLocalFileName())) {

                    if (message.getLocalFileName().startsWith("http://") || message.getLocalFileName().startsWith("https://")) {
                        ImageLoaderManager.getInstance().displayRoundedAutoPlay(context,
                                message.getLocalFileName(), ChatViewHolder.getContentImage(holder),
                                bubbleLimit);
                    } else {
                        // The path is given a file scheme and resolved the same way as in
                        // getCachedBitmap, so the cache key matches on later lookups.
                        String mediaPath = "file:/" + Uri.parse(message.getLocalFileName()).toString();

                        mediaPath = CommonUtils.resolveImagePath(mediaPath, message.getBody(), "1");
                        if (memoryCache.get(mediaPath) != null) {
                            Bitmap bitmap = memoryCache.get(mediaPath);
                            ChatViewHolder.getContentImage(holder).setImageBitmap(bitmap);

                        } else {
                            // A final copy is needed because the anonymous listener captures it;
                            // the path variable is reassigned above.
                            final String cacheKey = mediaPath;
                            ImageLoaderManager.getInstance().downloadBitmap(mediaPath, new ImageLoadingListener2<Bitmap>() {
                                @Override
                                public void onLoadingComplete(String imageUri, @NonNull Bitmap loadedImage, View view) {
                                    // Loaded bitmaps are prepared with mode 2 before they are
                                    // shown and cached, so a cache hit displays the prepared
                                    // bitmap without reprocessing.
                                    Bitmap bitmap = prepareBitmap(loadedImage, 2, false, false);
                                    ChatViewHolder.getContentImage(holder).setImageBitmap(bitmap);
                                    memoryCache.put(cacheKey, bitmap);
                                    // Every key written to memoryCache is also recorded in
                                    // imagePaths, so the entries this adapter added can be found
                                    // again later.
                                    imagePaths.add(cacheKey);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view) {
                                    ChatViewHolder.getContentImage(holder).setImageBitmap(prepareBitmap(placeholderBitmap, 2,false, false));
                                }
                            });
                        }
                    }
                } else {
                    if (StringUtils2.isNotEmpty(message.getBody())) {
                        String mediaPath = HttpApi.getUrl(message.getBody(), "1");
                        final String cacheKey = mediaPath;
                        // Entries here are always stored with the "right:" prefix, whoever sent
                        // the message, while getCachedBitmap adds the prefix only for the current
                        // user's messages.
                        if (memoryCache.get("right:" + mediaPath) != null) {
                            Bitmap bitmap = memoryCache.get("right:" + mediaPath);
                            ChatViewHolder.getContentImage(holder).setImageBitmap(bitmap);
                        } else {
                            ImageLoader.getInstance().loadImage(mediaPath, displayOptions, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String s, View view) {
                                    // The last row shows no placeholder while it loads, so the
                                    // newest message does not briefly display the placeholder
                                    // image; other rows show the prepared placeholder.
                                    if (position == getCount() - 1) {
                                        ChatViewHolder.getContentImage(holder).setImageResource(0);
                                    } else {
                                        ChatViewHolder.getContentImage(holder).setImageBitmap(prepareBitmap(placeholderBitmap, 2, false, false));
                                    }
                                }

                                @Override
                                public void onLoadingFailed(String s, View view, FailReason failReason) {

                                    ChatViewHolder.getContentImage(holder).setImageBitmap(prepareBitmap(placeholderBitmap, 2,false, false));
                                }

                                @Override
                                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                    // A completed load can still give a null bitmap; the
                                    // placeholder is shown then and nothing is cached.
                                    if (bitmap != null) {
                                        bitmap = prepareBitmap(bitmap, 2, false, false);
                                        ChatViewHolder.getContentImage(holder).setImageBitmap(bitmap);
                                        memoryCache.put("right:" + cacheKey, bitmap);
                                        imagePaths.add("right:" + cacheKey);
                                    } else {
                                        ChatViewHolder.getContentImage(holder).setImageBitmap(prepareBitmap(placeholderBitmap, 2,false, false));
                                    }
                                }

                                @Override
                                public void onLoadingCancelled(String s, View view) {
                                }
                            });
                        }
                    }
                }
            }
        }

        // States 0 and 1 show the sending indicator, 2 shows delivered, 4 shows the failure icon,
        // and any other state hides the indicator.
        if (message.getState() == 0 || message.getState() == 1) {
            showSendingIndicator(ChatViewHolder.getSendStatusImage(holder), message);
        } else {
            if (message.getState() == 2) {
                ChatViewHolder.getSendStatusImage(holder).setVisibility(View.GONE);
                ChatViewHolder.getSendStatusImage(holder).clearAnimation();
                ChatViewHolder.getLevelText(holder).setText("送达");
                ChatViewHolder.getLevelText(holder).setCompoundDrawables(null, null, null, null);
            } else if (message.getState() == 4) {
                ChatViewHolder.getSendStatusImage(holder).setVisibility(View.GONE);
                ChatViewHolder.getSendStatusImage(holder).clearAnimation();
                ChatViewHolder.getLevelText(holder).setVisibility(View.VISIBLE);
                Drawable dra = ContextCompat.getDrawable(context, R.drawable.kxq_icon_message_fail_state);
                // Compound drawables draw only when bounds are set, so the bounds are taken from
                // the drawable's minimum size.
                dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
                ChatViewHolder.getLevelText(holder).setCompoundDrawables(dra, null, null, null);
                ChatViewHolder.getLevelText(holder).setText("");

                // On failure the level text is moved to sit left of the picture and vertically
                // centred, with a 4dp right margin, in place of its position below it. The rule
                // change stays on the recycled view's layout params.
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ChatViewHolder.getLevelText(holder).getLayoutParams();
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.right_message_pic);
                layoutParams.removeRule(RelativeLayout.BELOW);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.setMargins(0, 0, DeviceUtils2.dpToPx(context, 4.0F), 0);
                ChatViewHolder.getLevelText(holder).setLayoutParams(layoutParams);
            } else {
                ChatViewHolder.getSendStatusImage(holder).setVisibility(View.GONE);
                ChatViewHolder.getSendStatusImage(holder).clearAnimation();
            }
        }
    }


    /**
     * 根据消息Id查找消息，找不到时返回一条空消息
     * @param msgId
     * @return
     */
    public ChatMessage findMessageById(String msgId) {
        // Linear search over all messages; the first message with a matching id is returned.
        for (ChatMessage chatItem : getMessages()) {
            if (chatItem.getMsgID() != null && chatItem.getMsgID().equals(msgId)) {
                return chatItem;
            }
        }
        // Returns an empty ChatMessage, never null, when the id is not found, so callers must
        // check its fields rather than null.
        return new ChatMessage();
    }



    public final void bindRightMessageAck(ChatViewHolder holder, ChatMessage item) {
        // When ack is 1 the read status is shown; otherwise the unread status is shown, but only
        // once the message is delivered (state 2).
        if (item.getAck() == 1) {
            // The first branch covers comm types outside 1, 7, 9, 10, 11, 17 and 18, which show
            // status in the bubble text. Types 1, 9 and 10 each use their own view. Types 7, 11,
            // 17 and 18 use the quote view.
            if (item.getCommType() != 11 && item.getCommType() != 7 && item.getCommType() != 17
                    && item.getCommType() != 18 && item.getCommType() != 1 && item.getCommType() != 9
                    && item.getCommType() != 10) {
                if (item.getCommType() == 6) {
                    try {
                        // A gift body that fails to parse throws, and then the status is simply
                        // not shown for that row.
                        if (isBlindBoxGift(GiftParser.parseGift(item.getBody()))) {
                            showReadStatus(ChatViewHolder.getTranslateText(holder), item);
                        } else {
                            showReadStatus(ChatViewHolder.getBubbleText(holder), item);
                            setTextLayoutRules(ChatViewHolder.getBubbleText(holder), R.id.right_fl_text_headpic, R.id.rl_sound_translate_right);
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    showReadStatus(ChatViewHolder.getBubbleText(holder), item);
                    setTextLayoutRules(ChatViewHolder.getBubbleText(holder), R.id.right_fl_text_headpic, R.id.rl_sound_translate_right);
                }
            } else if (item.getCommType() != 7 && item.getCommType() != 11 && item.getCommType() != 17
                    && item.getCommType() != 18) {
                if (item.getCommType() == 1) {
                    showReadStatus(ChatViewHolder.getLevelText(holder), item);
                    setTextLayoutRules(ChatViewHolder.getLevelText(holder), R.id.right_fl_text_headpic, R.id.right_message_pic);
                } else if (item.getCommType() == 9) {
                    showReadStatus(ChatViewHolder.getCountText(holder), item);
                    Drawable dra = context.getResources().getDrawable(R.drawable.ms_private_img_icon);
                    dra.setBounds(0, 0, dra.getIntrinsicWidth(), dra.getIntrinsicHeight());
                    ChatViewHolder.getPriceText(holder).setCompoundDrawables(dra, null, null, null);
                    ChatViewHolder.getPriceText(holder).setText("对方已销毁");
                } else if (item.getCommType() == 10) {
                    showReadStatus(ChatViewHolder.getExtraText(holder), item);
                    setTextLayoutRules(ChatViewHolder.getExtraText(holder), R.id.right_fl_text_headpic, R.id.right_video_pic_box_layout);
                }
            } else if (!isReplyRow(item)) {
                showReadStatus(ChatViewHolder.getQuoteView(holder), item);
                setTextLayoutRules(ChatViewHolder.getQuoteView(holder), R.id.right_fl_text_headpic, R.id.right_iv_text_box);
            }
        } else {
            // For comm type 9 the self-destruct notice is set before the state check, so it shows
            // whether or not the message was delivered. If it was delivered, the destroyed text
            // below replaces it.
            if (item.getCommType() == 9) {
                ChatViewHolder.getPriceText(holder).setText("你发的私照在对方查看后自动销毁");
                Drawable dra = context.getResources().getDrawable(R.drawable.ms_private_delete_icon);
                dra.setBounds(0, 0, dra.getIntrinsicWidth(), dra.getIntrinsicHeight());
                ChatViewHolder.getPriceText(holder).setCompoundDrawables(dra, null, null, null);
            }

            if (item.getState() == 2) {
                if (item.getCommType() != 11 && item.getCommType() != 7 && item.getCommType() != 17
                        && item.getCommType() != 18 && item.getCommType() != 1 && item.getCommType() != 9
                        && item.getCommType() != 10) {
                    if (item.getCommType() == 6) {
                        try {
                            if (isBlindBoxGift(GiftParser.parseGift(item.getBody()))) {
                                MessageUtils.showUnreadStatus(ChatViewHolder.getTranslateText(holder), item);
                            } else {
                                MessageUtils.showUnreadStatus(ChatViewHolder.getBubbleText(holder), item);
                                setTextLayoutRules(ChatViewHolder.getBubbleText(holder), R.id.right_fl_text_headpic, R.id.rl_sound_translate_right);
                            }
                        } catch (Exception ignored) {
                        }
                    } else {
                        MessageUtils.showUnreadStatus(ChatViewHolder.getBubbleText(holder), item);
                        setTextLayoutRules(ChatViewHolder.getBubbleText(holder), R.id.right_fl_text_headpic, R.id.rl_sound_translate_right);
                    }
                } else if (item.getCommType() != 7 && item.getCommType() != 11 && item.getCommType() != 17
                        && item.getCommType() != 18) {
                    if (item.getCommType() == 1) {
                        MessageUtils.showUnreadStatus(ChatViewHolder.getLevelText(holder), item);
                        setTextLayoutRules(ChatViewHolder.getLevelText(holder), R.id.right_fl_text_headpic, R.id.right_message_pic);
                    } else if (item.getCommType() == 9) {
                        MessageUtils.showUnreadStatus(ChatViewHolder.getCountText(holder), item);
                        Drawable dra = context.getResources().getDrawable(R.drawable.ms_private_img_icon);
                        dra.setBounds(0, 0, dra.getIntrinsicWidth(), dra.getIntrinsicHeight());
                        ChatViewHolder.getPriceText(holder).setCompoundDrawables(dra, null, null, null);
                        ChatViewHolder.getPriceText(holder).setText("对方已销毁");
                    } else if (item.getCommType() == 10) {
                        MessageUtils.showUnreadStatus(ChatViewHolder.getExtraText(holder), item);
                        setTextLayoutRules(ChatViewHolder.getExtraText(holder), R.id.right_fl_text_headpic, R.id.right_video_pic_box_layout);
                    }
                } else if (!isReplyRow(item)) {
                    MessageUtils.showUnreadStatus(ChatViewHolder.getQuoteView(holder), item);
                    setTextLayoutRules(ChatViewHolder.getQuoteView(holder), R.id.right_fl_text_headpic, R.id.right_iv_text_box);
                }
            }
        }
    }


    public final ChatMessageDao getSettings() {

        // The user id is read from preferences again here in place of currentUserId, so a change
        // of login after the adapter is built is picked up.
        return ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
    }

    /**
     * 绑定本地发送状态
     * */
    public final void bindSendState(ChatViewHolder holder, ChatMessage item) { //发送
        ChatViewHolder.getLoadingView(holder).setVisibility(View.GONE);
        ChatViewHolder.getNameText(holder).setText("");
        ChatViewHolder.getBubbleText(holder).setVisibility(View.GONE);
        ChatViewHolder.getSubtitleView(holder).setText("");
        ChatViewHolder.getTitleView(holder).setText("");
        ChatViewHolder.getDescriptionText(holder).setText("");
        ChatViewHolder.getLoadingImage(holder).setVisibility(View.GONE);
        ChatViewHolder.getLoadingImage(holder).clearAnimation();
        ChatViewHolder.getPriceText(holder).setVisibility(View.VISIBLE);

        // For pending states the sender is asked about the pending file first; its result is not
        // used here.
        if (item.getState() == 0 || item.getState() == 1) {
            ChatMessageSender.getInstance().isPendingFile(item);
        }
        if (item.getState() == 0 || item.getState() == 1) {
            showSendingIndicator(ChatViewHolder.getPointerImage(holder), item);
        } else if (item.getState() == 2){
            ChatViewHolder.getPointerImage(holder).setVisibility(View.GONE);
            ChatViewHolder.getPointerImage(holder).clearAnimation();
            ChatViewHolder.getCountText(holder).setCompoundDrawables(null, null, null, null);
            ChatViewHolder.getCountText(holder).setText("送达");
        } else if (item.getState() == 4){
            ChatViewHolder.getPointerImage(holder).setVisibility(View.GONE);
            ChatViewHolder.getPointerImage(holder).clearAnimation();
            ChatViewHolder.getCountText(holder).setVisibility(View.VISIBLE);
            // The failed state shows a resend label with a failure icon, and its bounds are set so
            // the compound drawable is drawn.
            Drawable dra = ContextCompat.getDrawable(context, R.drawable.kxq_xiaoxi_fasongshibai);
            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
            ChatViewHolder.getCountText(holder).setCompoundDrawables(dra, null, null, null);
            ChatViewHolder.getCountText(holder).setText("重新发送");
        } else {
            ChatViewHolder.getPointerImage(holder).setVisibility(View.GONE);
            ChatViewHolder.getPointerImage(holder).clearAnimation();
        }
    }

    public MessageExpiryTimer chatConfig;
    public List<ChatMessage> messages = new LinkedList<>();

    /**
     * 聊天气泡效果
     */
    public ViewSettings bubbleEffect;
    public DrawWaverView waveView;
    public View.OnLongClickListener longClickListener2;
    public MessageActionListener itemListener;
    /**
     * Computed once when the class loads, from the application context. For example, 8dp at a
     * density of 3.0 gives 24px.
     */
    public static int cornerRadius = DeviceUtils2.dpToPx(ApplicationBase.instance, 8.0F);

    /**
     * Builds or reuses the row for the message at position. A new row is inflated and its views
     * are cached in a ChatViewHolder stored as the view's tag. A recycled row gets the holder back
     * from that tag. Because rows are recycled, every view that some message type changes has to
     * be set back to a known state on each bind before the type-specific code runs.
     */
    public final View bindItemView(int position, View convertView) {
        ChatViewHolder holder = null;
        if (convertView == null) {
            holder = new ChatViewHolder();
            // Inflated with no parent, so the root's layout params from the XML are not applied
            // against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.newnewchat_list_item, null);

            holder.rightRedPacketMsg = convertView.findViewById(R.id.messageRedPacketView_right);
            holder.leftRedPacketMsg = convertView.findViewById(R.id.messageRedPacketView_left);

            holder.rightBlogMsg = (MessageBlogView)convertView.findViewById(R.id.messageBlogView_right);
            holder.rightBlogMsg.setNewChatListAdapter(this);
            holder.leftBlogMsg = (MessageBlogView)convertView.findViewById(R.id.messageBlogView_left);
            holder.leftBlogMsg.setNewChatListAdapter(this);

            holder.leftRedPacketMsg.setOnClickListener(resendClickListener);
            holder.rightRedPacketMsg.setOnClickListener(resendClickListener);

            holder.leftAnswerView = (MessageCardView) convertView.findViewById(R.id.messageLoveTreeView_left);
            holder.rightAnswerView = (MessageCardView) convertView.findViewById(R.id.messageLoveTreeView_right);
            holder.systemInfo = convertView.findViewById(R.id.text);
            holder.messageTimestampText = holder.systemInfo;
            holder.layout_answer_view = convertView.findViewById(R.id.layout_answer_view);
            holder.btn_answer_1 = convertView.findViewById(R.id.btn_answer_1);
            holder.btn_answer_2 = convertView.findViewById(R.id.btn_answer_2);
            holder.btn_answer_3 = convertView.findViewById(R.id.btn_answer_3);
            holder.btn_answer_4 = convertView.findViewById(R.id.btn_answer_4);
            holder.imageViewAvater1 = convertView.findViewById(R.id.img_private_question_left);
            holder.imageViewAvater3 = convertView.findViewById(R.id.img_private_question_right);
            holder.leftIco = convertView.findViewById(R.id.left_iv_progress_icon);
            holder.leftSoundUnread = convertView.findViewById(R.id.left_iv_sound_unread);
            holder.playTime = convertView.findViewById(R.id.left_playtime_tv);
            holder.rightLeftTime = convertView.findViewById(R.id.left_tv);
            holder.leftReadState = convertView.findViewById(R.id.left_readState_iv);
            holder.leftBlindBoxReadState = convertView.findViewById(R.id.left_blind_box_readState_iv);
            holder.leftIVMessageTips = convertView.findViewById(R.id.left_iv_message_tips);
            holder.leftIVMessageTipsIco = convertView.findViewById(R.id.left_iv_message_tips_ico);
            holder.leftIVMessageTipsText = convertView.findViewById(R.id.left_iv_message_tips_text);

            holder.leftIVMessageReplyTips = convertView.findViewById(R.id.left_iv_message_reply_tips);
            holder.leftIVMessageReplyTipsIco = convertView.findViewById(R.id.left_iv_message_reply_tips_ico);
            holder.leftIVMessageReplyTipsText = convertView.findViewById(R.id.left_iv_message_reply_tips_text);
            holder.leftPicMessageTips = convertView.findViewById(R.id.left_pic_message_tips);
            holder.leftPicMessageTipsIco = convertView.findViewById(R.id.left_pic_message_tips_ico);
            holder.leftPicMessageTipsText = convertView.findViewById(R.id.left_pic_message_tips_text);

            holder.leftCircleMessageTips = convertView.findViewById(R.id.left_circle_message_tips);
            holder.leftCircleMessageTipsIco = convertView.findViewById(R.id.left_circle_message_tips_ico);
            holder.leftCircleMessageTipsText = convertView.findViewById(R.id.left_circle_message_tips_text);

            holder.leftVideoMessageTips = convertView.findViewById(R.id.left_video_message_tips);
            holder.leftVideoMessageTipsIco = convertView.findViewById(R.id.left_video_message_tips_ico);
            holder.leftVideoMessageTipsText = convertView.findViewById(R.id.left_video_message_tips_text);

            holder.leftPrivateImageMessageTips = convertView.findViewById(R.id.left_private_image_message_tips);
            holder.leftPrivateImageMessageTipsIco = convertView.findViewById(R.id.left_private_image_message_tips_ico);
            holder.leftPrivateImageMessageTipsText = convertView.findViewById(R.id.left_private_image_message_tips_text);

            holder.rightPlayTime = convertView.findViewById(R.id.right_playtime_tv);
            holder.rightTime = convertView.findViewById(R.id.right_tv);
            holder.rightIco = convertView.findViewById(R.id.right_iv_progress_icon);
            holder.image = convertView.findViewById(R.id.image);
            holder.image_gif = convertView.findViewById(R.id.image_gif);
            holder.rpb = convertView.findViewById(R.id.roundProgressBar3);
            holder.foldView = convertView.findViewById(R.id.foldView);
            holder.foldView2 = convertView.findViewById(R.id.foldView2);
            holder.foldView2_inner = convertView.findViewById(R.id.foldView2_innner);
            holder.leftSendFlowerBox =convertView.findViewById(R.id.left_sendflower_box);
            holder.leftSendFlowerButton = convertView.findViewById(R.id.left_sendflower_button);
            holder.leftSendFlowerButtonTopNumber = convertView.findViewById(R.id.left_sendflower_button_top_number);
            holder.rightSendFlowerBox = convertView.findViewById(R.id.right_sendflower_box);
            holder.rightChatContent = convertView.findViewById(R.id.rel_chat_content);
            holder.rightSendFlowerButton = convertView.findViewById(R.id.right_sendflower_button);
            holder.rightSendFlowerButtonTopNumber =convertView.findViewById(R.id.right_sendflower_button_top_number);
            holder.waveView = convertView.findViewById(R.id.drawWaverView);
            holder.clickBottomBack = convertView.findViewById(R.id.clickBottomBack);

            holder.rightCallIco = convertView.findViewById(R.id.rightCallIco);
            holder.leftCallIco = convertView.findViewById(R.id.leftCallIco);
            holder.cl_text = convertView.findViewById(R.id.left_csl_text);
            holder.iv_game_left = convertView.findViewById(R.id.iv_game_left);
            holder.fl_text_headpic = convertView.findViewById(R.id.left_fl_text_headpic);
            holder.iv_text_headpic = convertView.findViewById(R.id.left_iv_text_headpic);
            holder.right_fl_text_headpic = convertView.findViewById(R.id.right_fl_text_headpic);
            holder.right_iv_text_headpic = convertView.findViewById(R.id.right_iv_text_headpic);
            holder.right_cl_text = convertView.findViewById(R.id.right_csl_text);
            holder.iv_game_right = convertView.findViewById(R.id.iv_game_right);
            holder.right_iv_text_progress_icon = convertView.findViewById(R.id.right_iv_text_progress_icon);
            holder.right_iv_text_readState_iv = convertView.findViewById(R.id.right_iv_text_readState_iv);
            holder.leftImageMessage = convertView.findViewById(R.id.left_message_pic);
            holder.rightImageMessage = convertView.findViewById(R.id.right_message_pic);
            holder.right_iv_image_progress_icon = convertView.findViewById(R.id.right_message_pic_progress_icon);
            holder.right_iv_image_readState_iv = convertView.findViewById(R.id.right_message_pic_readState_iv);
            holder.system_info = convertView.findViewById(R.id.system_info);
            holder.vs_tips = convertView.findViewById(R.id.vs_tips);
            // Runs only when the row is created, not on each rebind.
            initSystemInfoView(holder.system_info);
            holder.tv_retract = convertView.findViewById(R.id.tv_retract);
            holder.left_iv_private_image = convertView.findViewById(R.id.left_iv_private_image);
            holder.left_iv_private_image_unread = convertView.findViewById(R.id.left_iv_private_image_unread);
            holder.right_iv_private_image = convertView.findViewById(R.id.right_iv_private_image);
            holder.right_iv_private_image_readState_iv = convertView.findViewById(R.id.right_iv_private_image_readState_iv);
            holder.right_iv_private_image_progress_icon = convertView.findViewById(R.id.right_iv_private_image_progress_icon);
            holder.left_video_pic = convertView.findViewById(R.id.left_video_pic);
            holder.right_video_pic_progress_icon = convertView.findViewById(R.id.right_video_pic_progress_icon);
            holder.right_video_readState_iv = convertView.findViewById(R.id.right_message_video_readState_iv);
            holder.right_video_pic = convertView.findViewById(R.id.right_video_pic);
            holder.right_video_play = convertView.findViewById(R.id.right_video_play);
            holder.left_video_play = convertView.findViewById(R.id.left_video_play);
            holder.left_video_progress_icon = convertView.findViewById(R.id.left_video_progress_icon);
            holder.right_video_upload_progress = convertView.findViewById(R.id.right_video_upload_progress);
            holder.right_video_fired_text = convertView.findViewById(R.id.right_video_fired_text);
            holder.left_video_fired_text = convertView.findViewById(R.id.left_video_fired_text);
            holder.iv_accost_gift_ico = convertView.findViewById(R.id.img_accost_gift_ico);
            holder.rightRedPacketIcon = convertView.findViewById(R.id.right_img_red_packet_ico);
            holder.leftRedPacketIcon = convertView.findViewById(R.id.left_img_red_packet_ico);
            holder.left_ask_for_gift_iv_text_box = convertView.findViewById(R.id.left_ask_for_gift_iv_text_box);
            holder.left_ask_for_gift_iv_text = convertView.findViewById(R.id.left_ask_for_gift_iv_text);
            holder.left_ask_for_gift_iv_btn = convertView.findViewById(R.id.left_ask_for_gift_iv_btn);
            holder.shareBtn = convertView.findViewById(R.id.share_btn);
            holder.blog_notice_box = convertView.findViewById(R.id.blog_notice_box);
            holder.left_layout_reply_text_box = convertView.findViewById(R.id.left_layout_reply_text_box);
            holder.left_iv_reply_text_box = convertView.findViewById(R.id.left_iv_reply_text_box);
            holder.left_reply_name = convertView.findViewById(R.id.left_reply_name);
            holder.left_reply_content = convertView.findViewById(R.id.left_reply_content);
            // Emoji sizes are set once per row: 15 for the quoted reply content and 22 for the
            // reply text itself.
            FontScaleManager.getInstance().setEmojiSize(15, holder.left_reply_content);
            holder.left_reply_content_text = convertView.findViewById(R.id.left_reply_content_text);
            holder.left_reply_image = convertView.findViewById(R.id.left_reply_image);
            holder.left_reply_play = convertView.findViewById(R.id.iv_play_reply_left);
            holder.left_icon_reply = convertView.findViewById(R.id.left_icon_reply);

            FontScaleManager.getInstance().setEmojiSize(22, holder.left_reply_content_text);

            holder.right_layout_reply_text_box = convertView.findViewById(R.id.right_layout_reply_text_box);
            holder.right_iv_reply_text_readState_iv = convertView.findViewById(R.id.right_iv_reply_text_readState_iv);
            holder.right_iv_reply_text_progress_icon = convertView.findViewById(R.id.right_iv_reply_text_progress_icon);
            holder.right_iv_reply_text_box = convertView.findViewById(R.id.right_iv_reply_text_box);
            holder.right_reply_name = convertView.findViewById(R.id.right_reply_name);
            holder.right_reply_content = convertView.findViewById(R.id.right_reply_content);

            FontScaleManager.getInstance().setEmojiSize(15, holder.right_reply_content);

            holder.right_reply_content_text = convertView.findViewById(R.id.right_reply_content_text);
            holder.right_reply_image = convertView.findViewById(R.id.right_reply_image);
            holder.right_reply_play = convertView.findViewById(R.id.iv_play_reply_right);
            holder.right_icon_reply = convertView.findViewById(R.id.right_icon_reply);

            FontScaleManager.getInstance().setEmojiSize(22, holder.right_reply_content_text);

            holder.left_blind_box_tip = convertView.findViewById(R.id.left_blind_box_tip);
            holder.right_blind_box_tip = convertView.findViewById(R.id.right_blind_box_tip);
            holder.left_audio_mood_view = convertView.findViewById(R.id.amv_left);
            holder.right_audio_mood_view = convertView.findViewById(R.id.amv_right);
            holder.rl_sound_translate_right = convertView.findViewById(R.id.rl_sound_translate_right);
            holder.rl_sound_translate_left = convertView.findViewById(R.id.rl_sound_translate_left);
            holder.fl_trans_tips = convertView.findViewById(R.id.fl_trans_tips);
            holder.sound_un_red_point = convertView.findViewById(R.id.sound_un_red_point);
            holder.left_sound_message_tips = convertView.findViewById(R.id.left_sound_message_tips);
            holder.left_sound_message_tips_ico = convertView.findViewById(R.id.left_sound_message_tips_ico);
            holder.left_sound_message_tips_text = convertView.findViewById(R.id.left_sound_message_tips_text);
            holder.left_time = convertView.findViewById(R.id.left_time);
            holder.right_time = convertView.findViewById(R.id.right_time);

            // Storing the holder here is what lets the else branch reuse the looked-up views.
            convertView.setTag(holder);
        } else {
            holder = (ChatViewHolder) convertView.getTag();
        }
        // A recycled row may still show the retract notice from its previous message, so it is
        // hidden on every bind.
        holder.tv_retract.setVisibility(View.GONE);
        final ChatMessage chatMessage = messages.get(position);


        // These position tags are set before any early return, so they always match the row's
        // current message.
        holder.right_iv_private_image.setTag(position);
        holder.right_video_pic.setTag(position);

        // For commType -1000 the method returns here. Nothing below runs for this row: no
        // timestamp, no visibility reset and no listeners.
        if (-1000 == chatMessage.getCommType()) {
            holder.foldView2_inner.setVisibility(View.GONE);
            return convertView;
        }
        SearchHighlighter.getInstance().highlightMessage(chatMessage, holder.foldView);
        // 撤回消息
        if (CommonUtils.getRetractFlag(chatMessage) != 0) {
            holder.rightChatContent.setVisibility(View.GONE);
            // 选中的消息被撤回时通知页面
            if (selectedPosition == position && context instanceof NewChatActivity) {
                ((NewChatActivity) context).onSelectedMessageRetracted();
            }
            bindRetractMessage(holder, chatMessage);
            holder.messageTimestampText.setText("");
            holder.messageTimestampText.setVisibility(View.GONE);
            chatMessage.setShowDate(false);
            return convertView;
        } else {
            holder.rightChatContent.setVisibility(View.VISIBLE);
        }

        // These types are drawn without the bubble effect and wrap their content. All other types
        // get bubbleEffect and a fixed 130dp inner height, which is 260px at density 2.0.
        if (chatMessage.getCommType() == 2 || chatMessage.getCommType() == 11 || chatMessage.getCommType() == 7 || chatMessage.getCommType() == 17 || chatMessage.getCommType() == 18 || isReceivedAccost(chatMessage) || chatMessage.getCommType() == 1 || chatMessage.getCommType() == 10 || chatMessage.getCommType() == 9 || chatMessage.getCommType() == 8  || chatMessage.getCommType() == 19) {
            holder.foldView2.setEffect(null);
            holder.foldView2_inner.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            holder.foldView2.setEffect(bubbleEffect);
            // With a large font, a fixed 130dp could cut off the text. The height wraps instead
            // and keeps 130dp only as a minimum.
            if (FontScaleManager.getInstance().isFontLarge()) {
                holder.foldView2_inner.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.foldView2_inner.setMinimumHeight(DeviceUtils2.dpToPx(context, 130f));
            } else {
                holder.foldView2_inner.getLayoutParams().height = DeviceUtils2.dpToPx(context, 130f);
            }
        }

        // The message keeps references to this row's progress bar, wave view and layout, so later
        // playback or progress updates reach the row currently bound to it. When the row is
        // recycled, another message takes these views over.
        chatMessage.setCurRoundProgressBar(holder.rpb);
        chatMessage.setDrawWaverView(holder.waveView);
        chatMessage.setLinearLayout(holder.foldView);

        // The timestamp shows only for a positive createTime and when shouldShowTime allows it for
        // this row against the previous one. At position 0 the previous index passed is -1.
        if (chatMessage.getCreateTime()>0 && isTimeGap(position, position - 1) && CommonUtils.getRetractFlag(chatMessage) == 0) {
            holder.messageTimestampText.setText(formatTime(chatMessage.getCreateTime()));
            holder.messageTimestampText.setVisibility(View.VISIBLE);
            chatMessage.setShowDate(true);
            if (chatMessage.getCommType() == 1 || chatMessage.getCommType() == 10|| chatMessage.getCommType() == 9 || chatMessage.getCommType() == 7 || chatMessage.getCommType() == 17 || chatMessage.getCommType() == 18 || isReceivedAccost(chatMessage)) {

            }
        } else {

            holder.messageTimestampText.setText("");
            holder.messageTimestampText.setVisibility(View.GONE);
            chatMessage.setShowDate(false);

        }

        // Every view that any message type may show is reset to hidden or empty here. This stops
        // content from a recycled row's previous message leaking into this one. A view added to a
        // type-specific binder must also be reset here.
        holder.leftRedPacketMsg.hideBubbles();
        holder.rightRedPacketMsg.hideBubbles();
        holder.leftBlogMsg.hideBubbles();
        holder.rightBlogMsg.hideBubbles();
        holder.leftAnswerView.setVisibility(View.GONE);
        holder.rightAnswerView.setVisibility(View.GONE);
        holder.rightAnswerView.setMessage(position, chatMessage);
        holder.leftAnswerView.setMessage(position, chatMessage);
        holder.layout_answer_view.setVisibility(View.GONE);
        holder.imageViewAvater1.setVisibility(View.GONE);
        holder.imageViewAvater3.setVisibility(View.GONE);
        holder.iv_accost_gift_ico.setVisibility(View.GONE);
        holder.shareBtn.setVisibility(View.GONE);
        holder.right_iv_text_progress_icon.setVisibility(View.GONE);
        holder.right_iv_text_readState_iv.setVisibility(View.GONE);
        holder.right_cl_text.setVisibility(View.GONE);
        holder.iv_game_right.setVisibility(View.GONE);
        holder.cl_text.setVisibility(View.GONE);
        holder.iv_game_left.setVisibility(View.GONE);
        holder.leftIVMessageTips.setVisibility(View.GONE);
        holder.leftIVMessageReplyTips.setVisibility(View.GONE);
        holder.rightRedPacketIcon.setVisibility(View.GONE);
        holder.leftRedPacketIcon.setVisibility(View.GONE);
        holder.leftImageMessage.setVisibility(View.GONE);
        holder.rightImageMessage.setVisibility(View.GONE);
        holder.right_iv_image_progress_icon.setVisibility(View.GONE);
        holder.right_iv_image_readState_iv.setVisibility(View.GONE);
        holder.leftPicMessageTips.setVisibility(View.GONE);
        holder.leftCircleMessageTips.setVisibility(View.GONE);
        holder.leftVideoMessageTips.setVisibility(View.GONE);
        holder.leftPrivateImageMessageTips.setVisibility(View.GONE);
        holder.left_ask_for_gift_iv_text_box.setVisibility(View.GONE);
        holder.left_iv_private_image.setVisibility(View.GONE);
        holder.right_iv_private_image.setVisibility(View.GONE);
        holder.left_iv_private_image_unread.setVisibility(View.GONE);
        holder.right_iv_private_image_readState_iv.setVisibility(View.GONE);
        holder.right_iv_private_image_progress_icon.setVisibility(View.GONE);
        holder.leftReadState.setVisibility(View.GONE);
        holder.rl_sound_translate_right.setVisibility(View.GONE);
        holder.rl_sound_translate_left.setVisibility(View.GONE);
        holder.fl_trans_tips.setVisibility(View.GONE);
        holder.leftBlindBoxReadState.setVisibility(View.GONE);
        holder.left_video_pic.setVisibility(View.GONE);
        holder.right_video_pic_progress_icon.setVisibility(View.GONE);
        holder.right_video_readState_iv.setVisibility(View.GONE);
        holder.right_video_pic.setVisibility(View.GONE);
        holder.right_video_play.setVisibility(View.GONE);
        holder.left_video_play.setVisibility(View.GONE);
        holder.right_video_upload_progress.setVisibility(View.GONE);
        holder.right_video_fired_text.setVisibility(View.GONE);
        holder.left_video_fired_text.setVisibility(View.GONE);
        holder.system_info.setVisibility(View.GONE);
        holder.system_info.setBackgroundResource(R.drawable.system_info_bg);
        if (holder.blog_notice_contents != null) {
            holder.blog_notice_contents.setVisibility(View.GONE);
        }
        holder.fl_text_headpic.setVisibility(View.GONE);
        holder.right_fl_text_headpic.setVisibility(View.GONE);
        holder.blog_notice_box.setVisibility(View.GONE);
        holder.left_layout_reply_text_box.setVisibility(View.GONE);
        holder.right_layout_reply_text_box.setVisibility(View.GONE);
        holder.left_blind_box_tip.setVisibility(View.GONE);
        holder.right_blind_box_tip.setVisibility(View.GONE);
        // Listeners are set again on every bind because the holder outlives any single message.
        holder.left_blind_box_tip.setOnClickListener(resendClickListener);
        holder.right_blind_box_tip.setOnClickListener(resendClickListener);
        holder.left_audio_mood_view.setVisibility(View.GONE);
        holder.right_audio_mood_view.setVisibility(View.GONE);
        holder.sound_un_red_point.setVisibility(View.GONE);
        holder.left_sound_message_tips.setVisibility(View.GONE);

        // Runs after the reset, so the tips state it sets is not overwritten by it.
        setIVMessageTipsStatus(holder, chatMessage);

        // Types 3 and 16 split on whether the sender is the current user, not on getMsgSendType.
        // With no currentUser they always take the receive path. getFromUserid must be non-null
        // when currentUser is set.
        if (chatMessage.getCommType() == 3 || chatMessage.getCommType() == 16) {
            holder.leftSendFlowerBox.setVisibility(View.GONE);
            holder.rightSendFlowerBox.setVisibility(View.GONE);
            holder.leftIco.setVisibility(View.GONE);
            holder.leftIco.clearAnimation();
            holder.rightIco.setVisibility(View.GONE);
            holder.rightIco.clearAnimation();
            holder.leftSoundUnread.setVisibility(View.GONE);
            holder.leftReadState.setVisibility(View.GONE);

            holder.rightPlayTime.setText("");
            holder.playTime.setText("");

            if (currentUser != null && chatMessage.getFromUserid().equals(currentUser.getUserid())) {
                updateCallStatus(holder, chatMessage);
            } else {
                bindCallMessage(holder, chatMessage);
            }
        } else {
            holder.rightCallIco.setVisibility(View.GONE);
            holder.leftCallIco.setVisibility(View.GONE);
            holder.rightSendFlowerBox.setVisibility(View.GONE);
            holder.leftSendFlowerBox.setVisibility(View.GONE);
            // Only the exact value "send" takes the sender layout. Any other value, including
            // null, is treated as received.
            if ("send".equals(chatMessage.getMsgSendType())) {
                holder.leftIco.setVisibility(View.GONE);
                holder.leftIco.clearAnimation();
                if (chatMessage.getCommType() == 2) {
                    // The tag on the right-hand voice animation marks which side owns it: TRUE
                    // here, FALSE in the receive branch. The message is then pointed at the same
                    // side's animation and icon.
                    holder.right_audio_mood_view.getVoiceSvga().setTag(Boolean.TRUE);
                    chatMessage.svgaImageView = holder.right_audio_mood_view.getVoiceSvga();
                    chatMessage.setSoundImage(holder.right_audio_mood_view.getVoiceIv());
                    bindSendVoice(holder, chatMessage, position);
                } else if (chatMessage.getCommType() == 10) {
                    bindVideoMessage(holder, chatMessage);
                } else if (chatMessage.getCommType() == 9) {
                    bindSendState(holder, chatMessage);
                } else if (chatMessage.getCommType() == 7 || chatMessage.getCommType() == 11) {
                    // Replies to long text, image, sound or video messages use the reply layout
                    // with the quoted preview. All other type 7 and 11 messages use the plain text
                    // layout.
                    if (MessageUtils.isReplyToLongTextMessage(chatMessage) || MessageUtils.isReplyToImageMessage(chatMessage) || MessageUtils.isReplyToSoundMessage(chatMessage) || MessageUtils.isReplyToVideoMessage(chatMessage)) {
                        bindSendReply(holder, chatMessage, position);
                    } else {
                        bindMessageHolder(holder, chatMessage);
                    }
                } else if (chatMessage.getCommType() == 18) {
                    bindMessageHolder(holder, chatMessage);
                } else if (chatMessage.getCommType() == 17) {
                    updateTextStatus(holder, chatMessage);
                } else if (chatMessage.getCommType() == 1) {
                    bindImageItem(position, holder, chatMessage);
                } else if (chatMessage.getCommType() == 6) {
                    updateGiftStatus(holder, chatMessage);
                } else if (chatMessage.getCommType() == 5) {
                    updateEmojiStatus(holder, chatMessage);
                } else {
                    bindContentMessage(holder, chatMessage);
                }
                // Runs after the type-specific binder so the send progress and read state apply on
                // top of it.
                bindSendState(holder, chatMessage);
            } else {
                holder.leftReadState.setVisibility(View.GONE);
                if (chatMessage.getCommType() == 2) {
                    holder.right_audio_mood_view.getVoiceSvga().setTag(Boolean.FALSE);
                    // A received voice message uses the left-hand views, but the flag is written
                    // on the right-hand animation.
                    chatMessage.svgaImageView = holder.left_audio_mood_view.getVoiceSvga();
                    chatMessage.setSoundImage(holder.left_audio_mood_view.getVoiceIv());
                    bindVoiceMessage2(holder, chatMessage, position);
                } else if (chatMessage.getCommType() == 9) {
                    bindPrivateDeleteMessage(holder, chatMessage, position);
                } else if (chatMessage.getCommType() == 7 || chatMessage.getCommType() == 11) {
                    if (MessageUtils.isReplyToLongTextMessage(chatMessage) || MessageUtils.isReplyToImageMessage(chatMessage) || MessageUtils.isReplyToSoundMessage(chatMessage) || MessageUtils.isReplyToVideoMessage(chatMessage)) {
                        bindReplyMessage2(holder, chatMessage, position);
                    } else {
                        bindCommonMessage(holder, chatMessage);
                    }
                } else if (chatMessage.getCommType() == 18) {
                    bindAccostMessage(holder, chatMessage);
                } else if (chatMessage.getCommType() == 17) {
                    bindAskForGiftMessage(holder, chatMessage);
                } else if (chatMessage.getCommType() == 8) {
                    bindBlogNoticeMessage(holder, chatMessage);
                } else if (chatMessage.getCommType() == 19) {
                    bindLeftStatusMessage(holder, chatMessage);
                } else if (chatMessage.getCommType() == 10) {
                    bindVideoMessage(holder, chatMessage, position);
                } else if (chatMessage.getCommType() == 1) {
                    bindImageMessage(holder, chatMessage);
                } else if (chatMessage.getCommType() == 5) {
                    bindRedPacketMessage(holder, chatMessage);
                } else if (chatMessage.getCommType() == 6) {
                    if (isReceivedAccost(chatMessage)) {
                        bindAccostMessage2(holder, chatMessage);
                    } else {
                        bindReceivedGiftMessage(holder, chatMessage);
                    }
                } else {
                    bindContentMessage(holder, chatMessage);
                }
            }
        }

        if (chatMessage.getCommType() == 2) {
            int playingPosition = selectedPosition;
        }


        // The message is stored under a view-id key, so the shared resendClickListener can get it
        // back from whichever view was clicked.
        holder.rightRedPacketMsg.setTag(R.id.messageRedPacketView_right, chatMessage);
        holder.leftRedPacketMsg.setTag(R.id.messageRedPacketView_left, chatMessage);
        holder.rightBlogMsg.setTag(R.id.messageBlogView_right, chatMessage);
        holder.leftBlogMsg.setTag(R.id.messageBlogView_left, chatMessage);
        holder.right_iv_text_readState_iv.setTag(R.id.right_iv_text_readState_iv, chatMessage);
        holder.right_iv_text_readState_iv.setOnClickListener(resendClickListener);
        holder.right_iv_reply_text_readState_iv.setTag(R.id.right_iv_text_readState_iv, chatMessage);
        holder.right_iv_reply_text_readState_iv.setOnClickListener(resendClickListener);
        holder.right_iv_private_image_readState_iv.setTag(R.id.right_iv_private_image_readState_iv, chatMessage);
        holder.right_iv_private_image_readState_iv.setOnClickListener(resendClickListener);
        holder.right_iv_image_readState_iv.setTag(R.id.right_message_pic_readState_iv, chatMessage);
        holder.right_iv_image_readState_iv.setOnClickListener(resendClickListener);
        holder.left_video_pic.setTag(R.id.left_video_pic, chatMessage);
        holder.left_video_pic.setOnClickListener(resendClickListener);
        holder.right_video_pic.setTag(R.id.right_video_pic, chatMessage);
        holder.right_video_pic.setOnClickListener(resendClickListener);
        holder.right_video_readState_iv.setTag(R.id.right_message_video_readState_iv, chatMessage);
        holder.right_video_readState_iv.setOnClickListener(resendClickListener);
        holder.leftReadState.setTag(R.id.left_readState_iv, chatMessage);
        holder.leftReadState.setOnClickListener(resendClickListener);

        holder.image_gif.setOnTouchListener(contentTouchListener);
        holder.image.setOnTouchListener(contentTouchListener);
        holder.foldView.setOnTouchListener(contentTouchListener);
        holder.cl_text.getTextView().setTag(chatMessage);
        holder.cl_text.getTextView().setOnClickListener(resendClickListener);


        // Long presses report event 8 with the row position. Returning false leaves the press
        // unconsumed, so a click can still follow on release.
        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("position", position);
                getImageLoaderConfig(ChatMessageAdapter3.this).onResult(8, map);
                return false;
            }
        };

        holder.cl_text.getTextView().setOnLongClickListener(longClickListener);
        holder.cl_text.getImageView().setOnLongClickListener(longClickListener);
        holder.cl_text.getImageView().setTag(chatMessage);
        holder.cl_text.getImageView().setOnClickListener(resendClickListener);


        holder.iv_game_left.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("position", position);
                getImageLoaderConfig(ChatMessageAdapter3.this).onResult(8, map);
                return false;
            }
        });


        holder.right_cl_text.getTextView().setTag(chatMessage);
        holder.right_cl_text.getTextView().setOnClickListener(resendClickListener);
        holder.right_cl_text.getTextView().setOnLongClickListener(longClickListener);
        holder.right_cl_text.getImageView().setOnLongClickListener(longClickListener);
        holder.right_cl_text.getImageView().setTag(chatMessage);
        holder.right_cl_text.getImageView().setOnClickListener(resendClickListener);
        holder.iv_game_right.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("position", position);
                getImageLoaderConfig(ChatMessageAdapter3.this).onResult(8, map);
                return false;
            }
        });
        holder.right_iv_private_image.setOnLongClickListener(longClickListener2);
        holder.right_video_pic.setOnLongClickListener(longClickListener2);
        // This plain tag holds the position. The message is kept separately under the
        // R.id.left_video_pic key, so the two do not overwrite each other.
        holder.left_video_pic.setTag(position);
        holder.left_video_pic.setOnLongClickListener(longClickListener2);

        if (chatMessage.getCommType() == 1) {
            holder.leftImageMessage.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("position", position);
                    getImageLoaderConfig(ChatMessageAdapter3.this).onResult(8, map);
                    return false;
                }
            });
        }
        // For a received private image, the long press is removed unless the state is 6. Touch
        // handling, with the message tagged, is attached only in state 5.
        if (chatMessage.getCommType() == 9) {
            if (chatMessage.getState() != 6) {
                holder.left_iv_private_image.setOnLongClickListener(null);
            }
            if (chatMessage.getState() == 5) {
                holder.left_iv_private_image.setTag(R.id.left_iv_private_image, chatMessage);
                holder.left_iv_private_image.setOnTouchListener(contentTouchListener);
            } else {
                holder.left_iv_private_image.setOnTouchListener(null);
            }
        }

        holder.rightImageMessage.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("position", position);
                getImageLoaderConfig(ChatMessageAdapter3.this).onResult(8, map);
                return false;
            }
        });
        holder.image.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("position", position);
                getImageLoaderConfig(ChatMessageAdapter3.this).onResult(8, map);
                return false;
            }
        });
        holder.image_gif.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("position", position);
                getImageLoaderConfig(ChatMessageAdapter3.this).onResult(8, map);
                return false;
            }
        });
        holder.leftImageMessage.setTag(R.id.left_message_pic, chatMessage);
        holder.leftImageMessage.setOnClickListener(resendClickListener);
        holder.rightImageMessage.setTag(R.id.right_message_pic, chatMessage);
        holder.rightImageMessage.setOnClickListener(resendClickListener);
        holder.image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A tap on the plain image raises event 1 only for types outside this list and
                // only when the message has a non-empty id.
                if (chatMessage != null && chatMessage.getCommType() != 1 && chatMessage.getCommType() != 10 &&
                        chatMessage.getCommType() != 9 && !isReceivedAccost(chatMessage) && chatMessage.getCommType() != 7
                        && chatMessage.getCommType() != 17 && chatMessage.getCommType() != 18 && chatMessage.getCommType() != 19
                        && chatMessage.getCommType() != 8 && !StringUtil.isEmpty(chatMessage.getMsgID())) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("item", chatMessage);
                    // This walks exactly four parents up from the clicked view and casts each one.
                    // Any change to that nesting in the layout fails here with a
                    // ClassCastException.
                    map.put("linearlayout", (LinearLayout)((RelativeLayout) ((FoldingView) ((RelativeLayout) view.getParent()).getParent()).getParent()).getParent());
                    getImageLoaderConfig(ChatMessageAdapter3.this).onResult(1, map);
                }
            }
        });
        final ChatViewHolder viewHolder = holder;
        holder.image_gif.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (chatMessage != null) {
                    if (chatMessage.getCommType() == 2) {
                        // A received voice message in state 11 is already downloading, so taps do
                        // nothing until it finishes. A received message in state 0 or 4 starts a
                        // download. Every other case is handed to itemListener for playback.
                        if (!chatMessage.getMsgSendType().equals("receiver") || chatMessage.getState() != 11) {
                            if (chatMessage.getMsgSendType().equals("receiver") && (chatMessage.getState() == 0 || chatMessage.getState() == 4)) {
                                String url = HttpApi.getUrl(chatMessage.getBody(), "1");
                                // State 11 is set and saved before the download starts, so
                                // repeated taps cannot start a second download for the same
                                // message.
                                chatMessage.setState(11);
                                ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).updateState(chatMessage.getMsgID(), 11);
                                FileDownloader2 downloader = new FileDownloader2(url, new DownloadCallback() {
                                    @Override
                                    public void onSuccess(String localPath) {
                                        // On success the state becomes 5 and the local path is
                                        // saved both in memory and in the DAO, then the list
                                        // redraws.
                                        chatMessage.setState(5);
                                        chatMessage.setLocalFileName(localPath);
                                        ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).updateStateAndLocalFile(chatMessage.getMsgID(), 5, localPath);
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onProgress(int progress) {
                                    }

                                    @Override
                                    public void onError(int errorCode) {
                                        AppLogs.e("lihua", "文件下载失败!：");
                                        // On failure the state returns to 4, which allows the next
                                        // tap to retry the download.
                                        chatMessage.setState(4);
                                        ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).updateState(chatMessage.getMsgID(), 4);
                                        notifyDataSetChanged();
                                    }
                                }, true);
                                // The file name comes from the message id, so the same message
                                // always maps to the same file.
                                downloader.setSavePath(FileCacheManager.audioDir + "/" + chatMessage.getMsgID() + ".amr");
                                downloader.start();
                                notifyDataSetChanged();
                            } else if (itemListener != null) {
                                // The wave view and progress bar of the tapped row are kept on the
                                // adapter for the playback that itemListener starts.
                                viewHolder.waveView.setVisibility(View.VISIBLE);
                                waveView = viewHolder.waveView;
                                progressBar = viewHolder.rpb;
                                itemListener.onMessageAction(chatMessage, position,ChatMessageAdapter3.this);
                            }
                        }
                    }
                    // This runs after the voice handling for any message with a non-empty id,
                    // voice included, so one tap can both start playback or a download and raise
                    // event 1.
                    if (!StringUtil.isEmpty(chatMessage.getMsgID())) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("item", chatMessage);
                        map.put("linearlayout", (LinearLayout)((RelativeLayout) ((FoldingView) ((RelativeLayout) view.getParent()).getParent()).getParent()).getParent());
                        getImageLoaderConfig(ChatMessageAdapter3.this).onResult(1, map);
                    }
                }
            }
        });
        holder.fl_text_headpic.setTag(R.id.left_fl_text_headpic, chatMessage);
        holder.fl_text_headpic.setOnClickListener(resendClickListener);
        holder.right_fl_text_headpic.setOnClickListener(resendClickListener);

        // The message whose id matches NewChatActivity.countMsgId hides both images and reports
        // its body as an integer through audioPlayer event 7. audioPlayer must be set for this
        // row. The body is read with StringUtil.toInt.
        if (chatMessage.getMsgID() != null && chatMessage.getMsgID().equals(NewChatActivity.countMsgId)) {
            holder.image.setVisibility(View.GONE);
            holder.image_gif.setVisibility(View.GONE);
            int num = StringUtil.toInt(chatMessage.getBody());
            Map<String, Object> map = new HashMap<>();
            map.put("num", num);
            audioPlayer.onResult(7, map);
        } else if (chatMessage.getCommType() == 0) {
            holder.image.setVisibility(View.GONE);
            holder.image_gif.setVisibility(View.VISIBLE);
        } else if (chatMessage.getCommType() != 11 && chatMessage.getCommType() != 7 && chatMessage.getCommType() != 17 && chatMessage.getCommType() != 18
                && !isReceivedAccost(chatMessage) && chatMessage.getCommType() != 1 && chatMessage.getCommType() != 10 && chatMessage.getCommType() != 9
                && chatMessage.getCommType() != 8 && chatMessage.getCommType() != 19 && chatMessage.getCommType() != 2) {
            // Types that draw their own content keep both image views hidden. Any type not listed
            // shows the static image.
            holder.image.setVisibility(View.VISIBLE);
            holder.image_gif.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.GONE);
            holder.image_gif.setVisibility(View.GONE);
        }

        return convertView;
    }


    public long lastRefreshTime;

    public ChatMessageDao accostListener;

    public FaceGifHelper emojiRenderer;

    public android.view.View.OnClickListener clickListener;

    public android.view.View.OnClickListener extraClickListener;

    public android.view.View.OnClickListener refuseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (view.getTag() instanceof ChatMessage) {
                ChatMessage tag = (ChatMessage) view.getTag();
                ChatMessageAdapter3.postChatEvent(ChatMessageAdapter3.this, 18, tag);
            }
        }
    };

    public android.view.View.OnClickListener replayListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (view.getTag() instanceof ChatMessage) {
                ChatMessage tag = (ChatMessage) view.getTag();
                ChatMessageAdapter3.postChatEvent(ChatMessageAdapter3.this, 19, tag);
            }
        }
    };

    /**
     * Builds or rebinds a game invitation row. i == 1 selects the left layout, used for a message
     * from the other party; any other value selects the right layout, used for the own side. The
     * holder is always stored under the left layout id as tag key, for both sides, so lookups must
     * use that same key.
     */
    public final View getGameView(int position, View view, int i) {
        GameViewHolder gameMessageViewHolder;
        ChatMessage accostMessage = messages.get(position);
        if (view == null) {
            if (i == 1) {
                view = LayoutInflater.from(context).inflate(com.makx.liv.R.layout.item_chat_game_left, null);
            } else {
                view = LayoutInflater.from(context).inflate(com.makx.liv.R.layout.item_chat_game_right, null);
            }
            gameMessageViewHolder = new GameViewHolder(view, i);
            // The layout resource id is used as the tag key so the holder does not collide with
            // other tags set on the same root view.
            view.setTag(com.makx.liv.R.layout.item_chat_game_left, gameMessageViewHolder);
        } else {
            gameMessageViewHolder = (GameViewHolder) view.getTag(com.makx.liv.R.layout.item_chat_game_left);
        }
        bindTimeText(GameViewHolder.getTextView(gameMessageViewHolder), accostMessage, position);
        loadAvatar(GameViewHolder.getHeadImage(gameMessageViewHolder), accostMessage);
        GameEntity.Game game = getH5Game(accostMessage);
        // Without a parsed game, only time and avatar are bound and the rest of the row keeps
        // whatever a recycled view last showed.
        if (game == null) {
            return view;
        }
        // All optional parts are hidden and their listeners cleared first; each status branch
        // below turns on only what it needs.
        GameViewHolder.getGameWinnerLayout(gameMessageViewHolder).setVisibility(View.GONE);
        GameViewHolder.getGameFail(gameMessageViewHolder).setVisibility(View.GONE);
        GameViewHolder.getGameButtonLeft(gameMessageViewHolder).setVisibility(View.GONE);
        GameViewHolder.getGameButtonRight(gameMessageViewHolder).setVisibility(View.GONE);
        GameViewHolder.getGameButtonCenter(gameMessageViewHolder).setVisibility(View.GONE);
        GameViewHolder.getGameTime(gameMessageViewHolder).setVisibility(View.GONE);
        GameViewHolder.getGameButtonLeft(gameMessageViewHolder).setTag(accostMessage);
        GameViewHolder.getGameButtonRight(gameMessageViewHolder).setTag(accostMessage);
        GameViewHolder.getGameButtonCenter(gameMessageViewHolder).setTag(accostMessage);
        GameViewHolder.getGameImage(gameMessageViewHolder).setTag(accostMessage);
        GameViewHolder.getGameButtonLeft(gameMessageViewHolder).setOnClickListener(null);
        GameViewHolder.getGameButtonRight(gameMessageViewHolder).setOnClickListener(null);
        GameViewHolder.getGameButtonCenter(gameMessageViewHolder).setOnClickListener(null);
        GameViewHolder.getGameImage(gameMessageViewHolder).setOnClickListener(null);
        GameViewHolder.getGameName(gameMessageViewHolder).setText(game.getGameName());
        // A blank game type stops binding after the name is set, so buttons stay hidden and have
        // no listeners.
        if (StringUtils2.isBlank(game.getGametype())) {
            return view;
        }
        SearchHighlighter.getInstance().highlightMessage(accostMessage, view);
        String gamestatus = game.getGamestatus();
        // A message in state 4 forces game status "4", and the change is written back through
        // accostListener. This makes the stored message agree with the state used by the switch
        // below.
        if (accostMessage.getState() == 4) {
            game.setGamestatus("4");
            this.accostListener.addOrUpdateMessage(accostMessage);
            gamestatus = "4";
        }
        if (i == 1) { // 别人发的游戏邀请或回调
            GameViewHolder.getMessageTips(gameMessageViewHolder).setVisibility(View.GONE);
            GameViewHolder.getMessageTips(gameMessageViewHolder).setOnClickListener(null);
            bindMessageTips(GameViewHolder.getMessageTips(gameMessageViewHolder), GameViewHolder.getMessageTipsIcon(gameMessageViewHolder), GameViewHolder.getMessageTipsText(gameMessageViewHolder), accostMessage);
        } else { // 自己发的游戏邀请或回调
            GameViewHolder.getProgressIcon(gameMessageViewHolder).setVisibility(View.GONE);
            GameViewHolder.getProgressIcon(gameMessageViewHolder).clearAnimation();
            GameViewHolder.getReadState(gameMessageViewHolder).setVisibility(View.GONE);
            updateImageState(GameViewHolder.getProgressIcon(gameMessageViewHolder), accostMessage);
            bindSendStatus(GameViewHolder.getReadState(gameMessageViewHolder), accostMessage);
        }
        // The countdown is only computed for status "1". The expiry timer's remaining seconds take
        // priority; local computation runs only when the timer reports zero or is absent.
        if ("1".equals(gamestatus)) {
            long remainingSeconds = 0;
            if (chatConfig != null) {
                remainingSeconds = chatConfig.getRemainingSeconds(accostMessage);
            }
            if (remainingSeconds == 0) {
                // Seconds since the invitation was created, corrected by the time offset
                long elapsedSeconds = ((System.currentTimeMillis() / 1000) + lastRefreshTime) - StringUtils.parseTime(game.getCreatetime());
                // Negative elapsed time, from an offset or clock skew, is clamped so remaining
                // time never exceeds the full game time.
                if (elapsedSeconds < 0) elapsedSeconds = 0;
                long timeLeft = StringUtils.parseTime(game.getGametime()) - elapsedSeconds;
                // An expired invitation is persisted as status "4" and event 20 is sent. The local
                // gamestatus is also updated so this same bind already renders the expired branch.
                if (timeLeft <= 0) {
                    game.setGamestatus("4");
                    this.accostListener.addOrUpdateMessage(accostMessage);
                    sendChatEvent(20, accostMessage);
                    gamestatus = "4";
                } else if (chatConfig != null) {
                    accostMessage.setGameTimeView(GameViewHolder.getGameTime(gameMessageViewHolder));
                    chatConfig.startCountdown(accostMessage, (int) timeLeft);
                }
            }
        }
        // Maps status strings "1" through "6" to branch indexes 0 through 5. Any other status
        // leaves -1 and renders no status-specific content.
        int statusIndex = -1;
        switch (gamestatus) {
            case "1":
                statusIndex = 0;
                break;
            case "2":
                statusIndex = 1;
                break;
            case "3":
                statusIndex = 2;
                break;
            case "4":
                statusIndex = 3;
                break;
            case "5":
                statusIndex = 4;
                break;
            case "6":
                statusIndex = 5;
                break;
            default:
                break;
        }
        // Index 0 is a pending invitation. The receiver gets refuse and accept buttons, and
        // tapping the image also accepts; the sender sees only a waiting label.
        if (statusIndex == 0) {
            if (StringUtils2.isNotEmpty(game.getBubble_before())) {
                ImageLoaderManager.getInstance().displayWithPlaceholder(context, game.getBubble_before(), GameViewHolder.getGameImage(gameMessageViewHolder), 0);
            } else {
                GameViewHolder.getGameImage(gameMessageViewHolder).setImageResource(game.getGameImage(true));
            }
            if (i == 1) {
                GameViewHolder.getGameButtonLeft(gameMessageViewHolder).setVisibility(View.VISIBLE);
                GameViewHolder.getGameButtonRight(gameMessageViewHolder).setVisibility(View.VISIBLE);
                GameViewHolder.getGameButtonLeft(gameMessageViewHolder).setText("拒绝");
                GameViewHolder.getGameButtonLeft(gameMessageViewHolder).setOnClickListener(refuseListener);
                GameViewHolder.getGameButtonRight(gameMessageViewHolder).setText("接受");
                GameViewHolder.getGameButtonRight(gameMessageViewHolder).setOnClickListener(acceptListener);
                GameViewHolder.getGameImage(gameMessageViewHolder).setOnClickListener(acceptListener);
            } else {
                GameViewHolder.getGameButtonCenter(gameMessageViewHolder).setVisibility(View.VISIBLE);
                GameViewHolder.getGameButtonCenter(gameMessageViewHolder).setText("等待对方接受邀请...");
                GameViewHolder.getGameButtonCenter(gameMessageViewHolder).setTextColor(Color.parseColor("#888888"));
            }
            // The seconds label is shown only while the timer reports time left.
            if (chatConfig != null && chatConfig.getRemainingSeconds(accostMessage) > 0) {
                GameViewHolder.getGameTime(gameMessageViewHolder).setVisibility(View.VISIBLE);
                GameViewHolder.getGameTime(gameMessageViewHolder).setText(chatConfig.getRemainingSeconds(accostMessage) + "s");
            }
        } else if (statusIndex == 1) {
            // This branch checks bubble_before but loads bubble_after, so bubble_after is used
            // only when bubble_before is non-empty.
            if (StringUtils2.isNotEmpty(game.getBubble_before())) {
                ImageLoaderManager.getInstance().displayWithPlaceholder(context, game.getBubble_after(), GameViewHolder.getGameImage(gameMessageViewHolder), 0);
            } else {
                GameViewHolder.getGameImage(gameMessageViewHolder).setImageResource(game.getGameImage(false));
            }
            GameViewHolder.getGameButtonCenter(gameMessageViewHolder).setVisibility(View.VISIBLE);
            if (i == 1) {
                GameViewHolder.getGameButtonCenter(gameMessageViewHolder).setText("已拒绝");
            } else {
                GameViewHolder.getGameButtonCenter(gameMessageViewHolder).setText("对方已拒绝");
            }
            GameViewHolder.getGameButtonCenter(gameMessageViewHolder).setTextColor(Color.parseColor("#888888"));
        } else if (statusIndex == 2) {
            if (StringUtils2.isNotEmpty(game.getBubble_before())) {
                ImageLoaderManager.getInstance().displayWithPlaceholder(context, game.getBubble_before(), GameViewHolder.getGameImage(gameMessageViewHolder), 0);
            } else {
                GameViewHolder.getGameImage(gameMessageViewHolder).setImageResource(game.getGameImage(true));
            }
            GameViewHolder.getGameButtonCenter(gameMessageViewHolder).setVisibility(View.VISIBLE);
            GameViewHolder.getGameButtonCenter(gameMessageViewHolder).setText("已接受");
            GameViewHolder.getGameButtonCenter(gameMessageViewHolder).setTextColor(Color.parseColor("#888888"));
        } else if (statusIndex == 3) {
            if (StringUtils2.isNotEmpty(game.getBubble_before())) {
                ImageLoaderManager.getInstance().displayWithPlaceholder(context, game.getBubble_after(), GameViewHolder.getGameImage(gameMessageViewHolder), 0);
            } else {
                GameViewHolder.getGameImage(gameMessageViewHolder).setImageResource(game.getGameImage(false));
            }
            if (i == 1) {
                GameViewHolder.getGameButtonLeft(gameMessageViewHolder).setVisibility(View.VISIBLE);
                GameViewHolder.getGameButtonRight(gameMessageViewHolder).setVisibility(View.VISIBLE);
                GameViewHolder.getGameButtonLeft(gameMessageViewHolder).setText("已失效");
                GameViewHolder.getGameButtonRight(gameMessageViewHolder).setText("再次邀请");
                GameViewHolder.getGameButtonRight(gameMessageViewHolder).setOnClickListener(replayListener);
                GameViewHolder.getGameImage(gameMessageViewHolder).setOnClickListener(replayListener);
                GameViewHolder.getGameButtonLeft(gameMessageViewHolder).setOnClickListener(replayListener);
            } else {
                GameViewHolder.getGameButtonLeft(gameMessageViewHolder).setVisibility(View.VISIBLE);
                GameViewHolder.getGameButtonRight(gameMessageViewHolder).setVisibility(View.VISIBLE);
                GameViewHolder.getGameButtonLeft(gameMessageViewHolder).setText("对方未接受");
                GameViewHolder.getGameButtonRight(gameMessageViewHolder).setText("再次邀请");
                GameViewHolder.getGameButtonRight(gameMessageViewHolder).setOnClickListener(replayListener);
                GameViewHolder.getGameImage(gameMessageViewHolder).setOnClickListener(replayListener);
                GameViewHolder.getGameButtonLeft(gameMessageViewHolder).setOnClickListener(replayListener);
            }
        } else if (statusIndex == 4) {
            if (StringUtils2.isNotEmpty(game.getBubble_before())) {
                ImageLoaderManager.getInstance().displayWithPlaceholder(context, game.getBubble_before(), GameViewHolder.getGameImage(gameMessageViewHolder), 0);
            } else {
                GameViewHolder.getGameImage(gameMessageViewHolder).setImageResource(game.getGameImage(true));
            }
            GameViewHolder.getGameButtonCenter(gameMessageViewHolder).setVisibility(View.VISIBLE);
            GameViewHolder.getGameButtonCenter(gameMessageViewHolder).setText("再来一局");
            GameViewHolder.getGameButtonCenter(gameMessageViewHolder).setTextColor(Color.parseColor("#2586ff"));
            GameViewHolder.getGameButtonCenter(gameMessageViewHolder).setOnClickListener(replayListener);
            GameViewHolder.getGameImage(gameMessageViewHolder).setOnClickListener(replayListener);
            // The winner block appears only when the result carries a non-empty win id. Otherwise
            // it stays hidden from the reset above.
            GameEntity.Result result = game.getResult();
            if (result != null && StringUtils2.isNotEmpty(result.getWinId())) {
                GameViewHolder.getGameWinnerLayout(gameMessageViewHolder).setVisibility(View.VISIBLE);

                MsUserInfoBean user = this.currentUser;
                String headPic;
                // If the win id matches currentUser, that user's avatar is shown; any other id
                // shows the avatar from ApplicationBase.userInfo. With either user missing, the
                // default header image is used.
                if (user != null && ApplicationBase.userInfo != null) {
                    if (StringUtils2.nullToEmpty(user.getUserid()).equals(result.getWinId())) {
                        headPic = this.currentUser.getAvatar();
                    } else {
                        headPic = ApplicationBase.userInfo.getAvatar();
                    }
                } else {
                    headPic = "";
                }
                GameViewHolder.getGameWinnerHead(gameMessageViewHolder).setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (StringUtils2.isNotEmpty(headPic)) {
                    ImageLoaderManager.getInstance().displayWithPlaceholder(GameViewHolder.getGameWinnerHead(gameMessageViewHolder).getContext(), headPic, GameViewHolder.getGameWinnerHead(gameMessageViewHolder), com.makx.liv.R.drawable.ms_common_def_header_square);
                } else {
                    GameViewHolder.getGameWinnerHead(gameMessageViewHolder).setImageResource(com.makx.liv.R.drawable.ms_common_def_header_square);
                }
            }
        } else if (statusIndex == 5) {
            if (StringUtils2.isNotEmpty(game.getBubble_before())) {
                ImageLoaderManager.getInstance().displayWithPlaceholder(context, game.getBubble_before(), GameViewHolder.getGameImage(gameMessageViewHolder), 0);
            } else {
                GameViewHolder.getGameImage(gameMessageViewHolder).setImageResource(game.getGameImage(true));
            }
            GameViewHolder.getGameButtonCenter(gameMessageViewHolder).setVisibility(View.VISIBLE);
            GameViewHolder.getGameButtonCenter(gameMessageViewHolder).setText("再来一局");
            GameViewHolder.getGameButtonCenter(gameMessageViewHolder).setTextColor(Color.parseColor("#2586ff"));
            GameViewHolder.getGameButtonCenter(gameMessageViewHolder).setOnClickListener(replayListener);
            GameViewHolder.getGameImage(gameMessageViewHolder).setOnClickListener(replayListener);
            GameViewHolder.getGameFail(gameMessageViewHolder).setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Binds a text-style message row. Recall and audit badges, name and detail are cleared first
     * because holders are reused across messages.
     */
    public final void bindMessageHolder(ChatViewHolder viewHolder, ChatMessage message) {
        ChatViewHolder.getRecallBadge(viewHolder).setVisibility(View.GONE);
        ChatViewHolder.getRecallText(viewHolder).setText("");
        ChatViewHolder.getAuditBadge(viewHolder).setVisibility(View.GONE);
        ChatViewHolder.getAuditText(viewHolder).setText("");
        ChatViewHolder.getNameText(viewHolder).setText("");
        ChatViewHolder.getDetailText(viewHolder).setText("");
        ChatViewHolder.getLoadingIcon(viewHolder).setVisibility(View.GONE);
        ChatViewHolder.getLoadingIcon(viewHolder).clearAnimation();
        ChatViewHolder.getTextBubble(viewHolder).setVisibility(View.VISIBLE);
        ChatViewHolder.getTextBubble(viewHolder).setBubble(message);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ChatViewHolder.getFrameContainer(viewHolder).getLayoutParams();
        // A custom bubble needs extra top margin; without one the margin is reset to 0 so a
        // recycled view does not keep it.
        layoutParams.topMargin = ChatViewHolder.getTextBubble(viewHolder).isLiveVisible() ? ChatConstants.bubbleTopMargin : 0;
        ChatViewHolder.getFrameContainer(viewHolder).setLayoutParams(layoutParams);
        // commType 11 is a question message with up to four answer buttons. An empty body skips
        // all of this, including the superscript.
        if (message.getCommType() == 11) {
            if (!StringUtils.isEmpty(message.getBody())) {
                ChatViewHolder.getQuestionLayout(viewHolder).setVisibility(View.VISIBLE);
                // The question layout is shown, given fresh params, and then hidden again. It
                // becomes visible later only when at least one answer exists.
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ChatViewHolder.getQuestionLayout(viewHolder).getLayoutParams());
                layoutParams2.gravity = Gravity.RIGHT;
                layoutParams2.setMargins(0, 20, 170, 0);
                ChatViewHolder.getQuestionLayout(viewHolder).setLayoutParams(layoutParams2);
                ChatViewHolder.getQuestionLayout(viewHolder).setVisibility(View.GONE);
                ChatViewHolder.getCopyButton(viewHolder).setVisibility(View.GONE);
                ChatViewHolder.getReplyButton(viewHolder).setVisibility(View.GONE);
                ChatViewHolder.getForwardButton(viewHolder).setVisibility(View.GONE);
                ChatViewHolder.getDeleteButton(viewHolder).setVisibility(View.GONE);
                QuestionMessageEntity parseQuestionMessage = new ResponseParser().parseQuestionMessage(message.getBody());
                bindQuestionButtons(viewHolder, message, parseQuestionMessage);
                // The superscript rule runs in order: userExt type "4" first, then question type
                // "free", then "charge"; anything else hides it.
                if (message.getUserExt() != null && "4".equals(message.getUserExt().getType())) {
                    ChatViewHolder.getSuperscriptView(viewHolder).setVisibility(View.VISIBLE);
                    ChatViewHolder.getSuperscriptView(viewHolder).setBackgroundResource(com.makx.liv.R.drawable.ms_chat_common_superscript);
                } else if ("free".equals(parseQuestionMessage.getType())) {
                    ChatViewHolder.getSuperscriptView(viewHolder).setVisibility(View.VISIBLE);
                    ChatViewHolder.getSuperscriptView(viewHolder).setBackgroundResource(com.makx.liv.R.drawable.ms_chat_common_superscript);
                } else if ("charge".equals(parseQuestionMessage.getType())) {
                    ChatViewHolder.getSuperscriptView(viewHolder).setBackgroundResource(com.makx.liv.R.drawable.ms_chat_private_superscript_01);
                    ChatViewHolder.getSuperscriptView(viewHolder).setVisibility(View.VISIBLE);
                } else {
                    ChatViewHolder.getSuperscriptView(viewHolder).setVisibility(View.GONE);
                }
                if (parseQuestionMessage.getQuestion() != null) {
                    this.emojiRenderer.displayFaceWithSpans(message.getMsgID(), ChatViewHolder.getTextBubble(viewHolder).getTextView(), parseQuestionMessage.getQuestion().getQcontent(),
                            getFaceBuilder(FaceUtil.FaceType.DefaultFace), getFaceHelper(FaceUtil.FaceType.DefaultGifFace), true);
                }
                ChatViewHolder.getTextBubble(viewHolder).getTextView().setMovementMethod(LinkMovementMethod.getInstance());
                // Only the first four answers are shown, one on each of the four buttons. Extra
                // answers are ignored.
                if (parseQuestionMessage.getAnswer().size() > 0) {
                    ChatViewHolder.getQuestionLayout(viewHolder).setVisibility(View.VISIBLE);
                    for (int i = 0; i < parseQuestionMessage.getAnswer().size(); i++) {
                        if (i == 0) {
                            ChatViewHolder.getCopyButton(viewHolder).setVisibility(View.VISIBLE);
                            ChatViewHolder.getCopyButton(viewHolder).setText(parseQuestionMessage.getAnswer().get(0).getAcontent());
                        } else if (i == 1) {
                            ChatViewHolder.getReplyButton(viewHolder).setVisibility(View.VISIBLE);
                            ChatViewHolder.getReplyButton(viewHolder).setText(parseQuestionMessage.getAnswer().get(1).getAcontent());
                        } else if (i == 2) {
                            ChatViewHolder.getForwardButton(viewHolder).setVisibility(View.VISIBLE);
                            ChatViewHolder.getForwardButton(viewHolder).setText(parseQuestionMessage.getAnswer().get(2).getAcontent());
                        } else if (i == 3) {
                            ChatViewHolder.getDeleteButton(viewHolder).setVisibility(View.VISIBLE);
                            ChatViewHolder.getDeleteButton(viewHolder).setText(parseQuestionMessage.getAnswer().get(3).getAcontent());
                        }
                    }
                }
            }
        } else {
            ChatViewHolder.getQuestionLayout(viewHolder).setVisibility(View.GONE);
            // For commType 7 with userExt, types "23" and "24" set a superscript, but that part
            // does not hide it for other types. The content then follows a fixed order: video is
            // checked first, then blog type "1", then card types "2" and "3"; all other types fall
            // back to greeting content.
            if (message.getCommType() == 7) {
                if (message.getUserExt() != null) {
                    if ("23".equals(message.getUserExt().getType())) {
                        ChatViewHolder.getSuperscriptView(viewHolder).setVisibility(View.VISIBLE);
                        ChatViewHolder.getSuperscriptView(viewHolder).setBackgroundResource(com.makx.liv.R.drawable.ms_chat_common_yuyin);
                    } else if ("24".equals(message.getUserExt().getType())) {
                        ChatViewHolder.getSuperscriptView(viewHolder).setVisibility(View.VISIBLE);
                        ChatViewHolder.getSuperscriptView(viewHolder).setBackgroundResource(com.makx.liv.R.drawable.ms_chat_common_shipin);
                    }
                    if (isVideoGreeting(message)) {
                        ChatViewHolder.getTextBubble(viewHolder).setVisibility(View.GONE);
                        ChatViewHolder.getVideoThumb(viewHolder).setVisibility(View.VISIBLE);
                        showMessageImage(message, ChatViewHolder.getVideoThumb(viewHolder), true);
                    } else if ("1".equals(message.getUserExt().getType())) {
                        ChatViewHolder.getTextBubble(viewHolder).setVisibility(View.GONE);
                        ChatViewHolder.getCardView(viewHolder).setVisibility(View.GONE);
                        ChatViewHolder.getBlogView(viewHolder).setVisibility(View.VISIBLE);
                        if (message.getUserExt().getBlog() != null) {
                            ChatViewHolder.getBlogView(viewHolder).showRight(message);
                        }
                    } else if (!"3".equals(message.getUserExt().getType())
                            && !"2".equals(message.getUserExt().getType())) {
                        bindGreetingContent(viewHolder, message);
                    } else {
                        ChatViewHolder.getTextBubble(viewHolder).setVisibility(View.GONE);
                        ChatViewHolder.getBlogView(viewHolder).setVisibility(View.GONE);
                        ChatViewHolder.getCardView(viewHolder).setVisibility(View.VISIBLE);
                        ChatViewHolder.getCardView(viewHolder).bindRight(message);
                    }
                } else {
                    bindGreetingContent(viewHolder, message);
                }
            } else {
                bindGreetingContent(viewHolder, message);
            }
        }
        // States 0 and 1 show the sending indicator. State 2 shows the delivered label, state 4
        // shows a failure icon, and any other state just hides the spinner.
        if (message.getState() != 0 && message.getState() != 1) {
            if (message.getState() == 2) {
                ChatViewHolder.getSendingIcon(viewHolder).setVisibility(View.GONE);
                ChatViewHolder.getSendingIcon(viewHolder).clearAnimation();
                ChatViewHolder.getStatusText(viewHolder).setText("送达");
                ChatViewHolder.getStatusText(viewHolder).setCompoundDrawables(null, null, null, null);
            } else if (message.getState() == 4) {
                ChatViewHolder.getSendingIcon(viewHolder).setVisibility(View.GONE);
                ChatViewHolder.getSendingIcon(viewHolder).clearAnimation();
                ChatViewHolder.getStatusText(viewHolder).setVisibility(View.VISIBLE);

                Drawable drawable = ContextCompat.getDrawable(context, com.makx.liv.R.drawable.kxq_icon_message_fail_state);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ChatViewHolder.getStatusText(viewHolder).setCompoundDrawables(drawable, null, null, null);
                ChatViewHolder.getStatusText(viewHolder).setText("");

                // Place the failure icon left of the text box, vertically centered
                RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) ChatViewHolder.getStatusText(viewHolder).getLayoutParams();
                // The status view is placed to the left of the text box, the rule that put it
                // below another view is removed, and it is centred vertically.
                layoutParams3.addRule(RelativeLayout.LEFT_OF, com.makx.liv.R.id.right_iv_text_box);
                layoutParams3.removeRule(RelativeLayout.BELOW);
                layoutParams3.addRule(RelativeLayout.CENTER_VERTICAL);
                int height;
                // Bottom padding equal to the content text height lifts the icon level with the
                // bubble. A height of 0, meaning the view is not yet laid out, falls back to the
                // default constant.
                if (ChatViewHolder.getContentText(viewHolder).getVisibility() == View.VISIBLE) {
                    height = ChatViewHolder.getContentText(viewHolder).getHeight();
                    if (height == 0) {
                        height = ChatConstants.defaultHeight;
                    }
                } else {
                    height = 0;
                }
                ChatViewHolder.getStatusText(viewHolder).setPadding(0, 0, 0, height);
                layoutParams3.setMargins(0, 0, DensityUtils.dpToPx(context, 4.0F), 0);
                ChatViewHolder.getStatusText(viewHolder).setLayoutParams(layoutParams3);
            } else {
                ChatViewHolder.getSendingIcon(viewHolder).setVisibility(View.GONE);
                ChatViewHolder.getSendingIcon(viewHolder).clearAnimation();
            }
        } else {
            showSendingIndicator(ChatViewHolder.getSendingIcon(viewHolder), message);
        }
        SearchHighlighter.getInstance().highlightText(message, ChatViewHolder.getTextBubble(viewHolder).getTextView(), true);
    }

    /**
     * Returns a single shared getter, created lazily and reconfigured on every call. A caller
     * holding an earlier reference therefore sees the latest face type and size.
     */
    public final FaceUtil.FaceImageGetter getFaceHelper(FaceUtil.FaceType faceType) {
        if (this.faceHelper == null) {
            this.faceHelper = new FaceUtil.FaceImageGetter(false);
        }
        this.faceHelper.setFaceType(faceType, true);
        if (faceType == FaceUtil.FaceType.DefaultGifFace) {
            // The size is set only for the GIF type, so other types keep the last size that was
            // set.
            this.faceHelper.setSize(27, 27);
        }
        return this.faceHelper;
    }
    public ImageView ivContent;
    public RoundProgressBar pbDecode;
    public FaceUtil.FaceImageGetter getter;
    public DrawWaverView dwvTime;
    public FaceUtil.FaceImageGetter faceGetter;
    public FaceGifHelper mFacePresenter;
    public int selectedListPos = -1;
    public List<ChatItem> mData = new ArrayList<ChatItem>();
    public List<String> cacheLoaded = new ArrayList<String>();
    public View.OnClickListener avatarClick;
    public View.OnClickListener contentClick;
    public View.OnClickListener getNewAccostListener;
    public FaceGifHelper commentPresenter;

    /**
     * 小视频消息：预览图、发送进度与发送状态
     */
    public final void bindVideoMessage(ChatViewHolder holder, ChatMessage msg) {
        // Every optional part of the view is reset first because the holder is recycled and may
        // still show fields from a message of another type.
        ChatViewHolder.getPrefixText(holder).setVisibility(View.GONE);
        ChatViewHolder.getSuffixText(holder).setText("");
        ChatViewHolder.getDurationText(holder).setVisibility(View.GONE);
        ChatViewHolder.getStatusText(holder).setText("");
        ChatViewHolder.getLengthText(holder).setText("");
        ChatViewHolder.getExtraText(holder).setText("");
        ChatViewHolder.getFlagImage(holder).setVisibility(View.GONE);
        ChatViewHolder.getFlagImage(holder).clearAnimation();
        ChatViewHolder.getContentImage(holder).setVisibility(View.VISIBLE);
        ChatViewHolder.getPlayIcon(holder).setVisibility(View.VISIBLE);
        if (!StringUtil.isEmpty(msg.getLocalFileName())) {
            // 本地存在视频文件时使用本地生成的预览图
            final String cacheKey = "file:/" + Uri.parse(StorageManager.audioDir + "/" + msg.getMsgID() + "localSmallVideo.bmp").toString();
            // The memory cache is checked first so a cached bitmap is set synchronously and no
            // placeholder flashes when a recycled row is rebound.
            if (memoryCache.get(cacheKey) == null) {
                ImageLoader.getInstance().loadImage(cacheKey, displayOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // While loading, the failure bitmap is shown through the same processing
                        // as the real picture so the bubble keeps its final shape and size.
                        ChatViewHolder.getContentImage(holder).setImageBitmap(ChatMessageAdapter3.processBitmap(ChatMessageAdapter3.this, ChatMessageAdapter3.getFailedBitmap(ChatMessageAdapter3.this), 2, false, true));
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        ChatViewHolder.getContentImage(holder).setImageBitmap(ChatMessageAdapter3.processBitmap(ChatMessageAdapter3.this, ChatMessageAdapter3.getFailedBitmap(ChatMessageAdapter3.this), 2, false, true));
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage != null) {
                            // The processed bitmap, not the raw one, is cached under the same key,
                            // so a later cache hit can be shown without processing again.
                            Bitmap bitmap = ChatMessageAdapter3.processBitmap(ChatMessageAdapter3.this, loadedImage, 2, false, true);
                            ChatViewHolder.getContentImage(holder).setImageBitmap(bitmap);
                            ChatMessageAdapter3.getMemoryCache5(ChatMessageAdapter3.this).put(cacheKey, bitmap);
                            // Every key stored here is recorded as well, so the bitmaps this
                            // adapter added to the shared memory cache can be found again later.
                            ChatMessageAdapter3.getLoadedCacheKeys(ChatMessageAdapter3.this).add(cacheKey);
                        } else {
                            ChatViewHolder.getContentImage(holder).setImageBitmap(ChatMessageAdapter3.processBitmap(ChatMessageAdapter3.this, ChatMessageAdapter3.getFailedBitmap(ChatMessageAdapter3.this), 2, false, true));
                        }

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            } else {
                Bitmap bitmap = memoryCache.get(cacheKey);
                ChatViewHolder.getContentImage(holder).setImageBitmap(bitmap);
            }
        } else {
            // Without a local file the message body holds the preview picture reference, and it is
            // turned into a full URL used both to load and as the cache key.
            final String cacheKey = HttpApi.buildPhotoUrl(msg.getBody());
            AppLogs.e("devuser", "收到的小视频预览图:" + cacheKey);
            if (memoryCache.get(cacheKey) == null) {
                ImageLoader.getInstance().loadImage(cacheKey, displayOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        ChatViewHolder.getContentImage(holder).setImageBitmap(ChatMessageAdapter3.processBitmap(ChatMessageAdapter3.this, ChatMessageAdapter3.getFailedBitmap(ChatMessageAdapter3.this), 2, false, true));
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        ChatViewHolder.getContentImage(holder).setImageBitmap(ChatMessageAdapter3.processBitmap(ChatMessageAdapter3.this, ChatMessageAdapter3.getFailedBitmap(ChatMessageAdapter3.this), 2, false, true));
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage != null) {
                            Bitmap bitmap = ChatMessageAdapter3.processBitmap(ChatMessageAdapter3.this, loadedImage, 2, false, true);
                            ChatViewHolder.getContentImage(holder).setImageBitmap(bitmap);
                            ChatMessageAdapter3.getMemoryCache5(ChatMessageAdapter3.this).put(cacheKey, bitmap);
                            ChatMessageAdapter3.getLoadedCacheKeys(ChatMessageAdapter3.this).add(cacheKey);
                        } else {
                            ChatViewHolder.getContentImage(holder).setImageBitmap(ChatMessageAdapter3.processBitmap(ChatMessageAdapter3.this, ChatMessageAdapter3.getFailedBitmap(ChatMessageAdapter3.this), 2, false, true));
                        }

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            } else {
                Bitmap bitmap = memoryCache.get(cacheKey);
                ChatViewHolder.getContentImage(holder).setImageBitmap(bitmap);
            }
        }

        int state = msg.getState();
        int minProgress = 1;
        // States 0 and 1 take the else branch below, so the state == 1 check inside this branch
        // can never match; only 2, 4, 6 and other values reach it.
        if (state != 0 && msg.getState() != 1) {
            if (msg.getState() == 1) {
                ChatViewHolder.getLoadingIcon(holder).setVisibility(View.GONE);
                ChatViewHolder.getLoadingIcon(holder).clearAnimation();
            } else if (msg.getState() == 2) {
                ChatViewHolder.getLoadingIcon(holder).setVisibility(View.GONE);
                ChatViewHolder.getLoadingIcon(holder).clearAnimation();
                ChatViewHolder.getSendStateText(holder).setCompoundDrawables(null, null, null, null);
                ChatViewHolder.getSendStateText(holder).setText("送达");
            } else if (msg.getState() == 4) {
                ChatViewHolder.getLoadingIcon(holder).setVisibility(View.GONE);
                ChatViewHolder.getLoadingIcon(holder).clearAnimation();
                ChatViewHolder.getSendStateText(holder).setVisibility(View.VISIBLE);
                Drawable failDrawable = ContextCompat.getDrawable(context, R.drawable.kxq_icon_message_fail_state);
                failDrawable.setBounds(0, 0, failDrawable.getMinimumWidth(), failDrawable.getMinimumHeight());
                ChatViewHolder.getSendStateText(holder).setCompoundDrawables(failDrawable, null, null, null);
                ChatViewHolder.getSendStateText(holder).setText("");
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ChatViewHolder.getSendStateText(holder).getLayoutParams();
                // Places the fail icon to the start of the video picture box and centres it
                // vertically, dropping the below-rule that an earlier binding of this recycled
                // view may have set.
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.right_video_pic_box_layout);
                layoutParams.removeRule(RelativeLayout.BELOW);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                int bottomPadding;
                // When the wave view is visible the fail icon is padded up by its height so the
                // icon stays centred on the picture rather than on picture plus wave; a height of
                // 0 means the view has not been laid out yet, so a fixed default height is used.
                if (ChatViewHolder.getDrawWaverView(holder).getVisibility() == View.VISIBLE) {
                    bottomPadding = ChatViewHolder.getDrawWaverView(holder).getHeight();
                    if (bottomPadding == 0) {
                        bottomPadding = ChatConstants.defaultWaveHeight;
                    }
                } else {
                    bottomPadding = 0;
                }

                ChatViewHolder.getSendStateText(holder).setPadding(0, 0, 0, bottomPadding);
                layoutParams.setMargins(0, 0, DeviceUtils2.dpToPx(context, 4.0F), 0);
                ChatViewHolder.getSendStateText(holder).setLayoutParams(layoutParams);
            } else if (msg.getState() == 6) {
                // A destroyed video hides its picture and play icon and shows only the destroyed
                // notice.
                ChatViewHolder.getContentImage(holder).setVisibility(View.GONE);
                ChatViewHolder.getPlayIcon(holder).setVisibility(View.GONE);
                ChatViewHolder.getDestroyedText(holder).setVisibility(View.VISIBLE);
                ChatViewHolder.getDestroyedText(holder).setText("对方已销毁");
                Drawable privateDrawable = context.getResources().getDrawable(R.drawable.ms_private_img_icon);
                privateDrawable.setBounds(0, 0, DeviceUtils2.dpToPx(context, 16.0F), DeviceUtils2.dpToPx(context, 16.0F));
                ChatViewHolder.getDestroyedText(holder).setCompoundDrawables(privateDrawable, null, null, null);
            } else {
                ChatViewHolder.getLoadingIcon(holder).setVisibility(View.GONE);
                ChatViewHolder.getLoadingIcon(holder).clearAnimation();
            }
        } else {
            ChatViewHolder.getLoadingIcon(holder).setVisibility(View.GONE);
            ChatViewHolder.getLoadingIcon(holder).clearAnimation();
            ChatViewHolder.getPlayIcon(holder).setVisibility(View.GONE);
            ChatViewHolder.getProgressBar(holder).setVisibility(View.VISIBLE);
            // pace is parsed as an integer percentage; a pace of 0 or an unparsable value shows 1
            // instead, so the progress ring is never drawn empty while a send is under way.
            ChatViewHolder.getProgressBar(holder).setProgress(StringUtil.parseInt(msg.getPace()) != 0 ? StringUtil.parseInt(msg.getPace()) : minProgress);
        }

    }

    /**
     * Builds a received-side row; the holder is stored under the layout ID tag, so a view inflated
     * from another layout must not be passed in as convertView.
     */
    public final View getLeftMessageView(int position, View convertView, int type) {
        ChatMessage msg = messages.get(position);
        BaseChatDelegate delegate = getRenderer(type);
        BaseViewHolder2 holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_left, null);
            holder = delegate.createViewHolder(convertView, false);
            convertView.setTag(R.layout.item_chat_left, holder);
        } else {
            holder = (BaseViewHolder2) convertView.getTag(R.layout.item_chat_left);
        }

        // These views are reset before the retract check, so a recycled row never keeps a bubble,
        // click listener or retract notice from its previous message.
        holder.bubbleLayout.setVisibility(View.GONE);
        holder.bubbleLayout.setOnClickListener(null);
        MessageTracker.getInstance().highlightMessage(msg, convertView);
        holder.retractView.setVisibility(View.GONE);
        // A retracted message shows only the retract notice and returns early, skipping time,
        // avatar and content binding.
        if (CommonUtils.getRetractFlag(msg) != 0) {
            holder.itemContainer.setVisibility(View.GONE);
            bindRetractTip(holder.retractView, msg);
            return convertView;
        }
        holder.itemContainer.setVisibility(View.VISIBLE);
        bindTimeText(holder.textView, msg, position);
        loadAvatar(holder.avatarImage, msg);
        bindMessageTips(holder.messageTipsLayout, holder.messageTipsIcon, holder.messageTipsText, msg);
        bindTimeLabel(msg, -1, holder.timeText);
        delegate.bindViewHolder(holder, msg, position);
        return convertView;
    }

    /*** 发送状态（根据msg.state/ack等）刷新 ***/
    public final void updateSendStatus(TextView tvSendStatus, ImageView ivSendFlag, ChatMessage msg) {
        // ivSendFlag is not null-checked and is dereferenced right below, so callers must pass a
        // real view.
        if (tvSendStatus == null || msg == null) return;

        ivSendFlag.setTag(msg);
        ivSendFlag.setOnClickListener(clickListener);

        // An acknowledged message shows read status whatever its state; the state checks below
        // apply only when ack is not 1.
        if (msg.getAck() == 1) {
            ivSendFlag.setVisibility(View.GONE);
            showReadStatus(tvSendStatus, msg);
        } else if (msg.getState() == 0 ||
                msg.getState() == 1) {
            tvSendStatus.setVisibility(View.GONE);
            ivSendFlag.setVisibility(View.GONE);

        } else if (msg.getState() == 2) {

            tvSendStatus.setText("送达");
            ivSendFlag.setVisibility(View.GONE);
            tvSendStatus.setCompoundDrawables(null, null, null, null);
            MessageUtils.showUnreadStatus(tvSendStatus, msg);
        } else if (msg.getState() == 4) {
            tvSendStatus.setVisibility(View.GONE);
            // State 4 shows the flag image, whose tag is the message so the shared click listener
            // can tell which message was tapped, for example to resend it.
            ivSendFlag.setVisibility(View.VISIBLE);
        } else {
            ivSendFlag.setVisibility(View.GONE);
            tvSendStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a centred row; like the left row, the holder is kept under this layout's ID tag.
     */
    public final View getMidMessageView(int position, View convertView, int type) {
        ChatMessage msg = messages.get(position);
        BaseChatDelegate delegate = getRenderer(type);
        BaseViewHolder2 holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_mid, null);
            holder = delegate.createViewHolder(convertView, false);
            convertView.setTag(R.layout.item_chat_mid, holder);
        } else {
            holder = (BaseViewHolder2) convertView.getTag(R.layout.item_chat_mid);
        }

        bindTimeText(holder.textView, msg, position);
        bindTextMessage(msg, holder);
        delegate.bindViewHolder(holder, msg, position);
        MessageTracker.getInstance().highlightMessage(msg, convertView);
        return convertView;
    }

    /*** 消息时间块 ***/
    public final void bindTimeText(TextView view, ChatMessage msg, int idx) {
        if (msg == null) return;
        // 撤回提示不显示时间块
        if (CommonUtils.getRetractFlag(msg) != 0) {
            view.setText("");
            view.setVisibility(View.GONE);
            // showDate is stored on the message so other code can tell whether this row carries a
            // time header.
            msg.setShowDate(false);
            return;
        }
        // A time header is shown only for a positive create time when isTimeGap reports a gap from
        // the previous row; for the first row the previous index is -1.
        if (msg.getCreateTime() > 0L && isTimeGap(idx, idx - 1)) {
            view.setText(formatTime(msg.getCreateTime()));
            view.setVisibility(View.VISIBLE);
            msg.setShowDate(true);
            if (msg.getCommType() != 1 && msg.getCommType() != 10 && msg.getCommType() != 9
                    && msg.getCommType() != 7 && msg.getCommType() != 17 && msg.getCommType() != 18
                    && !isReceivedAccost(msg)) {
                msg.getCommType();
            }
        } else {
            view.setText("");
            view.setVisibility(View.GONE);
            msg.setShowDate(false);
        }
    }

    public final View getNewTipsView(int position, View convertView) {
        ChatMessage msg = messages.get(position);
        ChatItemViewHolder holder;
        // The tag is checked for null as well, because a recycled view may come from another
        // layout and carry no holder under this key.
        if (convertView != null && convertView.getTag(R.layout.item_chat_new_tips_type) != null) {
            holder = (ChatItemViewHolder) convertView.getTag(R.layout.item_chat_new_tips_type);
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_new_tips_type, null);
            holder = new ChatItemViewHolder(convertView);
            convertView.setTag(R.layout.item_chat_new_tips_type, holder);
        }

        String content = msg.getBody();
        bindTimeText(holder.textView, msg, position);
        // Images in the tip text are replaced before the face presenter renders it, so the
        // presenter gets the final text.
        content = replaceTipImages(content);
        applySystemTipStyle(holder.systemInfo);
        emojiRenderer.displayPlainFace(
                msg.getMsgID(), holder.systemInfo, content,
                null, null, true);
        //按钮
        if (holder.buttonLayout != null)
            holder.buttonLayout.setVisibility(View.VISIBLE);

        // Without user ext no buttons are shown; with it, the layout depends on the button count,
        // and any count other than 1 or 2 leaves the button row visible but unbound.
        if (msg.getUserExt() == null) {
            if (holder.buttonLayout != null)
                holder.buttonLayout.setVisibility(View.GONE);
            if (holder.centerLayout != null)
                holder.centerLayout.setVisibility(View.GONE);
        } else {
            if (holder.buttonLayout != null)
                holder.buttonLayout.setVisibility(View.VISIBLE);
            if (holder.centerLayout != null)
                holder.centerLayout.setVisibility(View.GONE);
            if (msg.getUserExt().getButton_list() != null && msg.getUserExt().getButton_list().size() != 0) {
                if (msg.getUserExt().getButton_list().size() > 0) {
                    if (msg.getUserExt().getButton_list().size() == 1) {
                        //只有一个按钮时
                        if (holder.leftLayout != null)
                            holder.leftLayout.setVisibility(View.INVISIBLE);

                        final UserExt.ButtonList buttonList = msg.getUserExt().getButton_list().get(0);
                        if (buttonList != null) {
                            // Only an is_center value of exactly "1" uses the centred button; any
                            // other value, blank included, uses the right-hand slot.
                            if (!StringUtils2.isBlank(buttonList.getIs_center())
                                    && "1".equals(buttonList.getIs_center())) {
                                if (holder.buttonLayout != null)
                                    holder.buttonLayout.setVisibility(View.GONE);
                                if (holder.centerLayout != null)
                                    holder.centerLayout.setVisibility(View.VISIBLE);
                                holder.centerImage.setVisibility(View.VISIBLE);

                                if (StringUtils2.isBlank(buttonList.getIcon())) {
                                    holder.centerImage.setVisibility(View.GONE);
                                } else
                                    ImageLoaderManager.getInstance().displayWithPlaceholder(context, buttonList.getIcon(), holder.centerImage, -1);
                                FrameLayout centerItem = holder.centerItem;
                                if (centerItem != null) {
                                    centerItem.setVisibility(View.VISIBLE);
                                    holder.centerItem.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ConfigSaver.handleUrl(buttonList.getTag(), getContext5(ChatMessageAdapter3.this));
                                        }
                                    });
                                }

                                if (StringUtils2.isBlank(buttonList.getText())) {
                                    holder.centerText.setText("");
                                } else {
                                    holder.centerText.setText(buttonList.getText());
                                }
                            } else {
                                if (holder.buttonLayout != null)
                                    holder.buttonLayout.setVisibility(View.VISIBLE);
                                if (holder.centerLayout != null)
                                    holder.centerLayout.setVisibility(View.GONE);
                                holder.rightImage.setVisibility(View.VISIBLE);

                                if (StringUtils2.isBlank(buttonList.getIcon())) {
                                    holder.rightImage.setVisibility(View.GONE);
                                } else
                                    ImageLoaderManager.getInstance().displayWithPlaceholder(context, buttonList.getIcon(), holder.rightImage, -1);
                                if (holder.rightLayout != null) {
                                    holder.rightLayout.setVisibility(View.VISIBLE);
                                    holder.rightLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ConfigSaver.handleUrl(buttonList.getTag(), getContext5(ChatMessageAdapter3.this));
                                        }
                                    });
                                }

                                if (StringUtils2.isBlank(buttonList.getText()))
                                    holder.rightText.setText("");
                                else
                                    holder.rightText.setText(buttonList.getText());
                            }
                        }

                    } else if (msg.getUserExt().getButton_list().size() == 2) {
                        //两个按钮时
                        if (holder.buttonLayout != null)
                            holder.buttonLayout.setVisibility(View.VISIBLE);
                        if (holder.centerLayout != null)
                            holder.centerLayout.setVisibility(View.GONE);
                        if (holder.leftLayout != null) {
                            holder.leftLayout.setVisibility(View.VISIBLE);
                            // The click handlers read the list from msg when tapped, so the button
                            // list must still hold two entries when a button is pressed.
                            holder.leftLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ConfigSaver.handleUrl(msg.getUserExt().getButton_list().get(0).getTag(), getContext5(ChatMessageAdapter3.this));
                                }
                            });
                        }
                        if (holder.rightLayout != null) {
                            holder.rightLayout.setVisibility(View.VISIBLE);
                            holder.rightLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ConfigSaver.handleUrl(msg.getUserExt().getButton_list().get(1).getTag(), getContext5(ChatMessageAdapter3.this));
                                }
                            });
                        }

                        if (holder.leftImage != null) {
                            holder.leftImage.setVisibility(View.VISIBLE);
                            // Each button is drawn in two views, the left one mirrored into
                            // rightImage1 and rightText1, and the right one into leftImage1 and
                            // leftText1, and the pairs are always set together.
                            if (holder.rightImage1 != null)
                                holder.rightImage1.setVisibility(View.VISIBLE);
                            if (StringUtils2.isBlank(msg.getUserExt().getButton_list().get(0).getIcon())) {
                                holder.leftImage.setVisibility(View.GONE);
                                if (holder.rightImage1 != null)
                                    holder.rightImage1.setVisibility(View.GONE);
                            } else {
                                ImageLoaderManager.getInstance().displayWithPlaceholder(context, msg.getUserExt().getButton_list().get(0).getIcon(), holder.leftImage, -1);
                                if (holder.rightImage1 != null)
                                    holder.rightImage1.setVisibility(View.VISIBLE);
                            }
                        }
                        if (holder.leftText != null) {
                            if (StringUtils2.isBlank(msg.getUserExt().getButton_list().get(0).getText())) {
                                holder.leftText.setText("");
                                if (holder.rightText1 != null)
                                    holder.rightText1.setText("");
                            } else {
                                holder.leftText.setText(msg.getUserExt().getButton_list().get(0).getText());
                                if (holder.rightText1 != null)
                                    holder.rightText1.setText(msg.getUserExt().getButton_list().get(0).getText());
                            }
                        }

                        if (holder.rightImage != null) {
                            holder.rightImage.setVisibility(View.VISIBLE);
                            if (holder.leftImage1 != null)
                                holder.leftImage1.setVisibility(View.VISIBLE);
                            if (StringUtils2.isBlank(msg.getUserExt().getButton_list().get(1).getIcon())) {
                                holder.rightImage.setVisibility(View.GONE);
                                if (holder.leftImage1 != null)
                                    holder.leftImage1.setVisibility(View.GONE);
                            } else {
                                ImageLoaderManager.getInstance().displayWithPlaceholder(context, msg.getUserExt().getButton_list().get(1).getIcon(), holder.rightImage, -1);
                                if (holder.leftImage1 != null)
                                    holder.leftImage1.setVisibility(View.VISIBLE);
                            }
                        }
                        if (holder.rightText != null) {
                            if (StringUtils2.isBlank(msg.getUserExt().getButton_list().get(1).getText())) {
                                holder.rightText.setText("");
                                if (holder.leftText1 != null)
                                    holder.leftText1.setText("");
                            } else {
                                holder.rightText.setText(msg.getUserExt().getButton_list().get(1).getText());
                                if (holder.leftText1 != null)
                                    holder.leftText1.setText(msg.getUserExt().getButton_list().get(1).getText());
                            }
                        }

                    }
                } else {
                    if (holder.buttonLayout != null)
                        holder.buttonLayout.setVisibility(View.GONE);
                    if (holder.centerLayout != null)
                        holder.centerLayout.setVisibility(View.GONE);
                }
            } else {
                if (holder.buttonLayout != null)
                    holder.buttonLayout.setVisibility(View.GONE);
                if (holder.centerLayout != null)
                    holder.centerLayout.setVisibility(View.GONE);
            }
        }

        MessageTracker.getInstance().highlightMessage(msg, convertView);

        return convertView;
    }

    public boolean isReceivedAccost(ChatMessage msg) {
        // Received side only; a null message gives false, but a null send type would throw.
        return msg != null && msg.getCommType() == 6 &&
                msg.getMsgSendType().equals("receiver") &&
                !StringUtil.isEmpty(msg.getAccostText());
    }

    public final String toImageUrl(String value) {
        // A blank value gives an empty string; a value already starting with http is used
        // unchanged, and anything else is passed on as a relative path.
        return StringUtils2.isBlank(value) ? "" : (value.startsWith("http") ? value : HttpApi.getUrl(value, "1"));
    }

    /**
     * Unlike the received check, there is no null guard here, so msg must not be null.
     */
    public final boolean isSentAccost(ChatMessage msg) {
        return msg.getCommType() == 6 &&
                msg.getMsgSendType().equals("send") &&
                !StringUtil.isEmpty(msg.getAccostText());
    }
    public int playingPosition = -1;
    public FaceUtil.FaceImageGetter faceCallback;
    @SuppressLint("SimpleDateFormat")
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    @SuppressLint("SimpleDateFormat")
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
    @SuppressLint("UseSparseArrays")
    public List<String> lockedMessageIds = new ArrayList<>();
    public List<ChatItem> dataItems = new ArrayList<>();
    public RensaVioSVGAImageView svgaView;
    public static int margin8dp = ScreenUtil.dp2px(ApplicationBase.instance, 8.0F);

    public final View getRightMessageView(final int position, View convertView, int itemType) {
        ChatMessage message = messages.get(position);
        BaseChatDelegate renderer = getRenderer(itemType);
        BaseViewHolder2 handle;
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
            handle = (BaseViewHolder2) convertView.getTag(resource);
        }

        SearchHighlighter.getInstance().highlightMessage(message, convertView);
        // The retract tip is hidden first because recycled views may still show it from an earlier
        // retracted message.
        handle.retractView.setVisibility(View.GONE);
        // A retracted message shows only the retract tip and returns early, so none of the time,
        // avatar or send-state binding below runs for it.
        if (CommonUtils.getRetractFlag(message) != 0) {
            handle.itemContainer.setVisibility(View.GONE);
            bindRetractTip(handle.retractView, message);
            return convertView;
        }
        handle.itemContainer.setVisibility(View.VISIBLE);
        // 显示时间
        bindTimeText(handle.textView, message, position);
        loadAvatar(handle.avatarImage, message);

        // The progress indicator and send status are reset before binding because recycled rows
        // keep the state of whatever message they last showed.
        handle.progressImage.setVisibility(View.GONE);
        handle.progressImage.clearAnimation();
        handle.statusText.setVisibility(View.GONE);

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
        updateSendStatus(handle.statusText, handle.statusImage, message);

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
        final NewTipsBean tips = JsonUtils.fromJson(message.getBody(), NewTipsBean.class);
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

        final String tipText = tips.getMsg();
        // 显示时间
        bindTimeText(handle.textView, message, position);
        String body1 = replaceTipImages(tipText);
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
            if (position != -1 && position < getMessages().size()) {
                if (svgaView.isAnimating()) {
                    return;
                }
                imageView.setVisibility(View.GONE);
                svgaView.setVisibility(View.VISIBLE);
                // A Boolean true tag on the view selects the right-side animation; any other tag
                // selects the left-side one.
                SVGAParser.Companion.shareParser().decodeFromAssets(svgaView.getTag() instanceof Boolean && (boolean) svgaView.getTag()
                        ? "kxq_chat_voice_right.svga" : "kxq_chat_voice_left.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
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
                        setDiceImage(message, view);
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
                        setGestureImage(message, view, isRight);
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
    public AccostTimer accostTimer;
    public JsonParser gson = new JsonParser();
    public boolean isLoading;
    public View.OnLongClickListener bubbleLongClickListener;

    public RetractSpan retractSpan = new RetractSpan();

    /**
     * Returns a new ARGB_8888 bitmap the same size as the input, with the image clipped to the
     * left or right bubble shape. At 4 bytes per pixel, a 180x180 input gives 129600 bytes, which
     * is logged as 126 KB.
     */
    public final Bitmap createBubbleBitmap(Bitmap bitmap, int direction, boolean isAtReceived) {
        // For this case the source is blurred with radius 24 and covered with a dark overlay of
        // alpha 0xcf, so the received image stays hidden under the bubble.
        if (isAtReceived) {
            bitmap = ImageUtils.fastBlur(context, bitmap, 24);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#cf000000"));
            canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
        }
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        AppLogs.e("Alder", bitmap2 == null ? "" : "createBitmap size:" + (bitmap2.getByteCount() / 1024));
        Drawable drawable = null;
        // Direction 1 picks the left bubble shape and 2 the right one. Any other value leaves the
        // drawable null.
        if (direction == 1) {
            drawable = context.getResources().getDrawable(R.drawable.kxq_shape_chat_bg_left);
        }
        if (direction == 2) {
            drawable = context.getResources().getDrawable(R.drawable.kxq_shape_chat_bg_right);
        }
        // The bubble shape has to be drawn first, because the SRC_ATOP pass below only keeps image
        // pixels where this shape is already opaque.
        Canvas canvas2 = new Canvas(bitmap2);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(canvas2);
        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        // With SRC_ATOP, pixels outside the bubble stay transparent and the image takes the
        // bubble's outline.
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        if (isLoading) {
            // The source and destination rects are the same size, so this draws the same result as
            // the offset draw. The offset draw is also the fallback if this call throws.
            try {
                canvas2.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint2);
            } catch (Exception e) {
                canvas2.drawBitmap(bitmap, 0.0f, 0.0f, paint2);
            }
        } else {
            canvas2.drawBitmap(bitmap, 0.0f, 0.0f, paint2);
        }
        return bitmap2;
    }

    // Maps each item view type to the delegate that renders it.
    public final void registerDelegates() {
        ChatRowProvider rowProvider = new ChatRowProvider(this.audioPlayer);
        this.holderMap.put(4, rowProvider);
        this.holderMap.put(5, rowProvider);
        ChatPanelProvider panelProvider = new ChatPanelProvider(this.audioPlayer);
        this.holderMap.put(6, panelProvider);
        this.holderMap.put(7, panelProvider);
        TimedChatRowProvider timedRowProvider = new TimedChatRowProvider(this.audioPlayer, this.lastRefreshTime);
        this.holderMap.put(8, timedRowProvider);
        this.holderMap.put(9, timedRowProvider);
        SpecialDiceItemProvider diceProvider = new SpecialDiceItemProvider();
        // The dice delegate loads images and asks for a full list refresh through this adapter.
        diceProvider.setDiceCallback(new DiceCallback() {
            @Override
            public void loadImage(ImageView view, String imageUrl) {
                ChatMessageAdapter3.accessDisplayImage(ChatMessageAdapter3.this, view, imageUrl);
            }

            @Override
            public void refresh() {
                ChatMessageAdapter3.this.notifyDataSetChanged();
            }
        });
        this.holderMap.put(10, diceProvider);
        ChatInfoCardProvider infoCardProvider = new ChatInfoCardProvider(this.audioPlayer, this.emojiRenderer);
        this.holderMap.put(11, infoCardProvider);
        ChatNoticeProvider noticeProvider = new ChatNoticeProvider(this.audioPlayer);
        this.holderMap.put(12, noticeProvider);
        this.holderMap.put(13, noticeProvider);
        ChatKitsAdapter kitsAdapter = new ChatKitsAdapter(this.audioPlayer);
        this.holderMap.put(14, kitsAdapter);
        this.holderMap.put(15, kitsAdapter);
        TacitQuestionProvider tacitAnswerDelegate = new TacitQuestionProvider(this.audioPlayer::onResult);
        this.holderMap.put(16, tacitAnswerDelegate);
        this.holderMap.put(17, tacitAnswerDelegate);
        KitsMessageProvider kitsMessageProvider = new KitsMessageProvider(this.audioPlayer);
        this.holderMap.put(18, kitsMessageProvider);
        this.holderMap.put(19, kitsMessageProvider);
        FamilyInvitedProvider familyInvitedProvider = new FamilyInvitedProvider(this.audioPlayer);
        this.holderMap.put(20, familyInvitedProvider);
        this.holderMap.put(21, familyInvitedProvider);
        GiftMessageProvider giftMessageProvider = new GiftMessageProvider(this.audioPlayer::onResult);
        this.holderMap.put(22, giftMessageProvider);
        this.holderMap.put(23, giftMessageProvider);
        VideoCallItemProvider videoCallProvider = new VideoCallItemProvider(this.audioPlayer);
        this.holderMap.put(24, videoCallProvider);
        this.holderMap.put(25, videoCallProvider);
        AudioCallAdapter audioCallAdapter = new AudioCallAdapter(this.audioPlayer);
        this.holderMap.put(26, audioCallAdapter);
        this.holderMap.put(27, audioCallAdapter);
        BurnAfterReadImageBinder burnImageBinder = new BurnAfterReadImageBinder(this.audioPlayer::onResult);
        this.holderMap.put(28, burnImageBinder);
        this.holderMap.put(29, burnImageBinder);
        SincereWordItemProvider sincereWordProvider = new SincereWordItemProvider(this.audioPlayer::onResult, this.emojiRenderer);
        this.holderMap.put(30, sincereWordProvider);
        this.holderMap.put(31, sincereWordProvider);
        // Received (34) and sent (35) boom-light rows share one delegate, which picks its layout by side.
        ChatBoomLightProvider chatBoomLightProvider = new ChatBoomLightProvider(this.audioPlayer::onResult);
        this.holderMap.put(34, chatBoomLightProvider);
        this.holderMap.put(35, chatBoomLightProvider);
        ChatVideoMessageProvider videoMessageProvider = new ChatVideoMessageProvider(this.audioPlayer::onResult);
        this.holderMap.put(36, videoMessageProvider);
        this.holderMap.put(37, videoMessageProvider);
        CallInviteLeftProvider callInviteProvider = new CallInviteLeftProvider(this.audioPlayer::onResult);
        this.holderMap.put(38, callInviteProvider);
        SummonViewBinder summonBinder = new SummonViewBinder(this.audioPlayer);
        this.holderMap.put(39, summonBinder);
        NeedGiftChatProvider needGiftProvider = new NeedGiftChatProvider(this.audioPlayer);
        this.holderMap.put(40, needGiftProvider);
        this.holderMap.put(41, needGiftProvider);
        GiftMessageProvider2 giftMessageProvider2 = new GiftMessageProvider2(this.audioPlayer::onResult);
        this.holderMap.put(42, giftMessageProvider2);
        this.holderMap.put(43, giftMessageProvider2);
        IntimacyTipsAdapter intimacyTipsAdapter = new IntimacyTipsAdapter(this.audioPlayer);
        this.holderMap.put(48, intimacyTipsAdapter);
        ChatIntimacyProvider multiTypeProvider = new ChatIntimacyProvider(this.audioPlayer);
        this.holderMap.put(44, multiTypeProvider);
        this.holderMap.put(45, multiTypeProvider);
        this.holderMap.put(46, multiTypeProvider);
        this.holderMap.put(47, multiTypeProvider);
    }

    /**
     * The view is tagged with the message so the delayed task can tell if the view was rebound to
     * another message in the meantime. Example: a loading delay of 1000 ms for a message created
     * 300 ms ago waits 700 ms. If the delay is not positive or has already run out, the spinner
     * shows at once.
     */
    public final void showSendingIndicator(final ImageView imageView, ChatMessage chatMessage) {
        imageView.setTag(R.id.item_chat_message, chatMessage);
        final String msgID = chatMessage.getMsgID();
        long loadingDelay = StringUtils.parseLong(ApplicationBase.getAfterBean().getMsg_loading_delay());
        long remainingDelay = loadingDelay - (System.currentTimeMillis() - chatMessage.getCreateTime());
        if (loadingDelay <= 0 || remainingDelay <= 0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.wait_animation));
        } else {
            imageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The task runs only if the view still carries a message with the same msgID.
                    // The spinner then shows only while the state is 0 or 1 and the tagged
                    // message's ack is not 1.
                    if (imageView.getTag(R.id.item_chat_message) instanceof ChatMessage) {
                        ChatMessage taggedMessage = (ChatMessage) imageView.getTag(R.id.item_chat_message);
                        if (StringUtils2.nullToEmpty(taggedMessage.getMsgID()).equals(msgID) &&
                                ((chatMessage.getState() == 0 || chatMessage.getState() == 1) && taggedMessage.getAck() != 1)) {
                            imageView.setVisibility(View.VISIBLE);
                            imageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.wait_animation));
                        }
                    }
                }
            }, remainingDelay);
        }
    }

    /**
     * Clears the caches and stops the threads of both presenters. Either one may be null.
     */
    public void releasePlayers() {
        if (this.emojiRenderer != null) {
            this.emojiRenderer.clearCache();
            this.emojiRenderer.stopThread();
        }
        if (this.chatHelper != null) {
            this.chatHelper.clearCache();
            this.chatHelper.stopThread();
        }
    }

    /**
     * Does nothing without a view or when read receipts are turned off. The label is hidden only
     * when dismiss_read is "1".
     */
    public final void showReadStatus(TextView textView, ChatMessage chatMessage) {
        if (textView == null || !AppUtils.isMessageReadEnabled()) {
            return;
        }
        if (chatMessage.getUserExt() == null || !"1".equals(chatMessage.getUserExt().getDismiss_read())) {
            textView.setVisibility(View.VISIBLE);
            textView.setText("已读");
            textView.setTextColor(Color.parseColor("#FFCDDB"));
            textView.setCompoundDrawables(null, null, null, null);
            return;
        }
        textView.setText("");
        textView.setVisibility(View.GONE);
    }

    /**
     * Removes only the first message with a matching ID. Messages with a null ID never match. The
     * index stops counting at the break, so index equals foundIndex at the removal.
     */
    public void removeMessageById(String msgId) {
        int foundIndex = -1;
        int index = 0;
        Iterator<ChatMessage> iterator = getMessages().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            ChatMessage message = iterator.next();
            if (message.getMsgID() != null && message.getMsgID().equals(msgId)) {
                foundIndex = index;
                break;
            }
            index++;
        }
        if (foundIndex != -1) {
            getMessages().remove(index);
        }
    }

    /**
     * Sent messages say "you retracted", and add the re-edit link unless the retract flag is 2.
     * Received messages keep the default text, unless msgTips parses to tips with content.
     */
    public final void bindRetractTip(TextView textView, ChatMessage chatMessage) {
        textView.setVisibility(View.VISIBLE);
        textView.setTag(chatMessage);
        String retractText = "对方撤回了一条消息";
        if ("send".equals(chatMessage.getMsgSendType())) {
            retractText = CommonUtils.getRetractFlag(chatMessage) == 2 ? "你撤回了一条消息" : "你撤回了一条消息 重新编辑";
        } else if (chatMessage.getUserExt() != null && !StringUtils.isBlank(chatMessage.getUserExt().getMsgTips())) {
            UserInfo.MessageTips messageTips = gson.fromJson(chatMessage.getUserExt().getMsgTips(), UserInfo.MessageTips.class);
            if (messageTips != null && !TextUtils.isEmpty(messageTips.getContent())) {
                // For a male user with no configured description, the default text stays. For
                // others, the fallback text mentions that income is not affected.
                if (UserInfo.MAN.equals(ApplicationBase.getUserInfo().getGender())) {
                    if (ApplicationBase.getAfterBean().getRetract_tips_desc() != null) {
                        retractText = ApplicationBase.getAfterBean().getRetract_tips_desc().getBoy();
                    }
                } else if (ApplicationBase.getAfterBean().getRetract_tips_desc() != null) {
                    retractText = ApplicationBase.getAfterBean().getRetract_tips_desc().getGirl();
                } else {
                    retractText = "对方撤回了一条消息（对方撤回消息不影响收益）";
                }
            }
        }
        // The span length 4 is the length of "重新编辑". The clickable retractSpan needs
        // LinkMovementMethod before it reacts to taps.
        if (retractText.contains("重新编辑")) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(retractText);
            spannableStringBuilder.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.common_c_2bb2ff)),
                    retractText.indexOf("重新编辑"),
                    retractText.indexOf("重新编辑") + 4,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            spannableStringBuilder.setSpan(retractSpan, retractText.indexOf("重新编辑"), retractText.indexOf("重新编辑") + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableStringBuilder);
        } else {
            textView.setText(retractText);
        }
    }

    /**
     * Does nothing when no current user is set.
     */
    public final void reportMessageRead(ChatMessage chatMessage) {
        if (currentUser != null) {
            ChatFlags.sendMessage("ReadMsg", ChatFlags.buildReadMsgJson(chatMessage, currentUserId),
                    StringUtils2.nullToEmpty(currentUser.getUserid()));
        }
    }

    /**
     * Only tip holders are handled. The content block stays hidden unless the message is a summon
     * message that was received, not sent.
     */
    public final void bindTextMessage(ChatMessage chatMessage, BaseViewHolder2 baseViewHolder2) {
        if (!(baseViewHolder2 instanceof ChatTipViewHolder)) {
            return;
        }
        ChatTipViewHolder chatTipViewHolder = (ChatTipViewHolder) baseViewHolder2;
        chatTipViewHolder.messageTipsLayout.setVisibility(View.GONE);
        if (MessageUtils.isSummonMessage(chatMessage, false) && !MessageUtils.isSentMessage(chatMessage))
            bindMessageTips(chatTipViewHolder.messageTipsLayout, chatTipViewHolder.messageTipsIcon, chatTipViewHolder.messageTipsText, chatMessage);
        // -1 is passed through as given.
        bindTimeLabel(chatMessage, -1, chatTipViewHolder.leftTimeText);
    }

    public final void bindTipHolder(ChatViewHolder holder, String text) {
        ChatViewHolder.getStatusText(holder).setText("");
        ChatViewHolder.getNameText(holder).setText(text);
        ChatViewHolder.getNameText(holder).setTextColor(Color.WHITE);
        ChatViewHolder.getDurationText(holder).setVisibility(View.GONE);
        ChatViewHolder.getTitleText(holder).setVisibility(View.VISIBLE);
    }

    public void setActionHandler(AccostTimer accostTimer) {
        this.accostTimer = accostTimer;
    }

    // Replaces the <tips_...> placeholders with single code-point characters.
    public final String replaceTipImages(String body) {
        body = StringUtils.normalize(body);
        if (body.contains("<tips_img_red>")) {
            body = body.replaceAll("<tips_img_red>", String.valueOf(Character.toChars(Integer.parseInt(Base64Utils.decode("1f4d1"), 16))));
        }
        if (body.contains("<tips_img_truth>")) {
            body = body.replaceAll("<tips_img_truth>", String.valueOf(Character.toChars(Integer.parseInt(Base64Utils.decode("1f50f"), 16))));
        }
        if (body.contains("<tips_img_truth_no>")) {
            body = body.replaceAll("<tips_img_truth_no>", String.valueOf(Character.toChars(Integer.parseInt(Base64Utils.decode("1f5ff"), 16))));
        }
        if (body.contains("<tips_img_real>")) {
            body = body.replaceAll("<tips_img_real>", String.valueOf(Character.toChars(Integer.parseInt(Base64Utils.decode("1f52b"), 16))));
        }
        if (body.contains("<tips_img_real_no>")) {
            body = body.replaceAll("<tips_img_real_no>", String.valueOf(Character.toChars(Integer.parseInt(Base64Utils.decode("26b1"), 16))));
        }
        if (body.contains("<tips_img_noble_1>")) {
            body = body.replaceAll("<tips_img_noble_1>", String.valueOf(Character.toChars(Integer.parseInt(Base64Utils.decode("1f4b9"), 16))));
        }
        if (body.contains("<tips_img_noble_2>")) {
            body = body.replaceAll("<tips_img_noble_2>", String.valueOf(Character.toChars(Integer.parseInt(Base64Utils.decode("1f4e4"), 16))));
        }
        if (body.contains("<tips_img_noble_3>")) {
            body = body.replaceAll("<tips_img_noble_3>", String.valueOf(Character.toChars(Integer.parseInt(Base64Utils.decode("1f4e9"), 16))));
        }
        if (body.contains("<tips_img_noble_4>")) {
            body = body.replaceAll("<tips_img_noble_4>", String.valueOf(Character.toChars(Integer.parseInt(Base64Utils.decode("2712"), 16))));
        }
        if (body.contains("<tips_img_noble_5>")) {
            body = body.replaceAll("<tips_img_noble_5>", String.valueOf(Character.toChars(Integer.parseInt(Base64Utils.decode("1f4ca"), 16))));
        }
        if (body.contains("<tips_img_noble_6>")) {
            body = body.replaceAll("<tips_img_noble_6>", String.valueOf(Character.toChars(Integer.parseInt(Base64Utils.decode("1f4cf"), 16))));
        }
        return body;
    }

    /**
     * Writes the converted text back into the message body. Phone or gift characters in the result
     * switch the emoji text to the stroked background, even when those characters were already in
     * the original body.
     */
    public final void replaceEmojiInBody(ChatMessage chatMessage, ChatViewHolder holder) {
        String body = StringUtils.normalize(chatMessage.getBody());
        if (body.contains("<tips_img_red>")) {
            body = body.replaceAll("<tips_img_red>", String.valueOf(Character.toChars(Integer.parseInt(Base64Utils.decode("1f4d1"), 16))));
        }
        if (body.contains("<tips_img_truth>")) {
            body = body.replaceAll("<tips_img_truth>", String.valueOf(Character.toChars(Integer.parseInt(Base64Utils.decode("1f50f"), 16))));
        }
        if (body.contains("<tips_img_truth_no>")) {
            body = body.replaceAll("<tips_img_truth_no>", String.valueOf(Character.toChars(Integer.parseInt(Base64Utils.decode("1f5ff"), 16))));
        }
        if (body.contains("<tips_img_real>")) {
            body = body.replaceAll("<tips_img_real>", String.valueOf(Character.toChars(Integer.parseInt(Base64Utils.decode("1f52b"), 16))));
        }
        if (body.contains("<tips_img_real_no>")) {
            body = body.replaceAll("<tips_img_real_no>", String.valueOf(Character.toChars(Integer.parseInt(Base64Utils.decode("26b1"), 16))));
        }
        if (body.contains("<tips_img_noble_1>")) {
            body = body.replaceAll("<tips_img_noble_1>", String.valueOf(Character.toChars(Integer.parseInt(Base64Utils.decode("1f4b9"), 16))));
        }
        if (body.contains("<tips_img_noble_2>")) {
            body = body.replaceAll("<tips_img_noble_2>", String.valueOf(Character.toChars(Integer.parseInt(Base64Utils.decode("1f4e4"), 16))));
        }
        if (body.contains("<tips_img_noble_3>")) {
            body = body.replaceAll("<tips_img_noble_3>", String.valueOf(Character.toChars(Integer.parseInt(Base64Utils.decode("1f4e9"), 16))));
        }
        if (body.contains("<tips_img_noble_4>")) {
            body = body.replaceAll("<tips_img_noble_4>", String.valueOf(Character.toChars(Integer.parseInt(Base64Utils.decode("2712"), 16))));
        }
        if (body.contains("<tips_img_noble_5>")) {
            body = body.replaceAll("<tips_img_noble_5>", String.valueOf(Character.toChars(Integer.parseInt(Base64Utils.decode("1f4ca"), 16))));
        }
        if (body.contains("<tips_img_noble_6>")) {
            body = body.replaceAll("<tips_img_noble_6>", String.valueOf(Character.toChars(Integer.parseInt(Base64Utils.decode("1f4cf"), 16))));
        }
        if (body.contains("<tips_img_noble_6>")) {
            body = body.replaceAll("<tips_img_noble_6>", String.valueOf(Character.toChars(Integer.parseInt(Base64Utils.decode("1f4cf"), 16))));
        }
        if (body.contains("<tips_chat_intimacy_phone>")) { // 电话
            body = body.replaceAll("<tips_chat_intimacy_phone>", String.valueOf(Character.toChars(Integer.parseInt(Base64Utils.decode("1F4DE"), 16))));
        }
        if (body.contains("<tips_chat_intimacy_gift>")) { // 礼物
            body = body.replaceAll("<tips_chat_intimacy_gift>", String.valueOf(Character.toChars(Integer.parseInt(Base64Utils.decode("1F381"), 16))));
        }
        if (body.contains(String.valueOf(Character.toChars(Integer.parseInt(Base64Utils.decode("1F4DE"), 16))))
                || body.contains(String.valueOf(Character.toChars(Integer.parseInt(Base64Utils.decode("1F381"), 16))))) {
            if (holder != null && ChatViewHolder.getMessageEmojiText(holder) != null) {
                ChatViewHolder.getMessageEmojiText(holder).setBackgroundResource(R.drawable.system_info_white_stroke_bg);
            }
        }
        chatMessage.setBody(body);
    }

    /**
     * Needs userExt and game to be non-null. The hashCode switch is the usual lowering of a string
     * switch. Any value other than "1" to "6" leaves face at 65535, and the image is not changed.
     */
    public final void setDiceImage(ChatMessage chatMessage, ImageView imageView) {
        String value = StringUtils.normalize(chatMessage.getUserExt().getGame().getValue());
        char face = 65535;
        switch (value.hashCode()) {
            case 49:
                if (value.equals("1")) {
                    face = 0;
                    break;
                }
                break;
            case 50:
                if (value.equals("2")) {
                    face = 1;
                    break;
                }
                break;
            case 51:
                if (value.equals("3")) {
                    face = 2;
                    break;
                }
                break;
            case 52:
                if (value.equals("4")) {
                    face = 3;
                    break;
                }
                break;
            case 53:
                if (value.equals("5")) {
                    face = 4;
                    break;
                }
                break;
            case 54:
                if (value.equals("6")) {
                    face = 5;
                    break;
                }
                break;
        }
        switch (face) {
            case 0:
                imageView.setImageResource(R.drawable.dice_one);
                break;
            case 1:
                imageView.setImageResource(R.drawable.dice_two);
                break;
            case 2:
                imageView.setImageResource(R.drawable.dice_three);
                break;
            case 3:
                imageView.setImageResource(R.drawable.dice_four);
                break;
            case 4:
                imageView.setImageResource(R.drawable.dice_five);
                break;
            case 5:
                imageView.setImageResource(R.drawable.dice_six);
                break;
        }
    }

    /**
     * Has three states. While translating, the view shows a loading state with no long-click. Once
     * a translation exists, the view is tagged with the message for the long-click listener.
     * Otherwise the view is hidden and emptied. The first child is reused if it is an
     * AudioMoodView.
     */
    public final void bindAudioMood(ChatMessage chatMessage, RelativeLayout rensaVioMoodLayout, boolean isRight) {
        if (chatMessage.isTranslate()) {
            rensaVioMoodLayout.setVisibility(View.VISIBLE);
            rensaVioMoodLayout.setTag(null);
            rensaVioMoodLayout.setOnLongClickListener(null);
            if (rensaVioMoodLayout.getChildCount() == 0) {
                AudioMoodView audioMoodView = new AudioMoodView(rensaVioMoodLayout.getContext(), isRight ? 1 : 0);
                rensaVioMoodLayout.addView(audioMoodView);
                audioMoodView.showTranslateLoading(isRight ? 1 : 0, chatMessage);
            } else {
                View childAt = rensaVioMoodLayout.getChildAt(0);
                if (childAt instanceof AudioMoodView) {
                    ((AudioMoodView) childAt).showTranslateLoading(isRight ? 1 : 0, chatMessage);
                }
            }
        } else if (StringUtils2.isNotEmpty(chatMessage.getSoundTranslateContent())) {
            rensaVioMoodLayout.setVisibility(View.VISIBLE);
            rensaVioMoodLayout.setTag(chatMessage);
            rensaVioMoodLayout.setOnLongClickListener(bubbleLongClickListener);
            if (rensaVioMoodLayout.getChildCount() == 0) {
                AudioMoodView audioMoodView2 = new AudioMoodView(rensaVioMoodLayout.getContext(), isRight ? 1 : 0);
                rensaVioMoodLayout.addView(audioMoodView2);
                audioMoodView2.showTranslate(chatMessage, isRight ? 1 : 0, true);
            } else {
                View childAt2 = rensaVioMoodLayout.getChildAt(0);
                if (childAt2 instanceof AudioMoodView) {
                    AudioMoodView audioMoodView3 = (AudioMoodView) childAt2;
                    // Keeps the current expanded or collapsed state when the view is rebound.
                    audioMoodView3.showTranslate(chatMessage, isRight ? 1 : 0, audioMoodView3.isTranslateVisible());
                }
            }
        } else {
            rensaVioMoodLayout.setVisibility(View.GONE);
            rensaVioMoodLayout.setTag(null);
            rensaVioMoodLayout.setOnLongClickListener(null);
            if (rensaVioMoodLayout.getChildCount() > 0) {
                rensaVioMoodLayout.removeAllViews();
            }
        }
    }

    public void setMessageListener(ViewSettings messageListener) {
        this.bubbleEffect = messageListener;
    }
    public FaceUtil.FaceImageGetter faceListener;
    public View.OnClickListener messageClickListener;

    /**
     * Rows are recycled, so every branch has to reset visibility and release any animation left
     * from an earlier message bound to this holder. Direction is taken from whether the message
     * was addressed to the current user id.
     */
    public final void bindContentMessage(ChatViewHolder holder, ChatMessage item) {
        if (!StringUtils.isEmpty(item.getMsgID())) {

            ChatViewHolder.getProgressBar(holder).setVisibility(View.VISIBLE);
            ChatViewHolder.getThumbnailImage(holder).setVisibility(View.VISIBLE);
            if (StringUtils.nullToEmpty(item.getToUserid()).equals(currentUserId)) {
                ChatViewHolder.getThumbnailImage(holder).setBackgroundResource(R.drawable.ms_ltq_left);
                ChatViewHolder.getContentText(holder).setVisibility(View.GONE);
                ChatViewHolder.getSenderText(holder).setVisibility(View.GONE);
            } else {
                ChatViewHolder.getThumbnailImage(holder).setBackgroundResource(R.drawable.ms_ltq_right);
                bindTimeLabel(item, -1, ChatViewHolder.getContentText(holder));
                ChatViewHolder.getSenderText(holder).setVisibility(View.GONE);
            }
            int type = item.getCommType();
            if (type == 0) {

                AppLogs.e("Ryan", "item.getBody==" + item.getBody());
                if(!TextUtils.isEmpty(item.getBody())){
                    // Removing the "[/" and "]" markers leaves the bare face name, which is the
                    // lookup key in FaceUtil.faceMap. If the name is not found, the default raw
                    // resource set above is used instead.
                    String temp = item.getBody().replace("[/", "").replace("]", "");
                    SpannableString sp = new SpannableString(temp);
                    int realirce = R.raw.ms_common_def_header2;

                    if(FaceUtil.faceMap == null || FaceUtil.faceMap.size() == 0){
                        FaceUtil.loadFaceMap();
                    }
                    if(FaceUtil.faceMap.get(temp) != null){
                        realirce = FaceUtil.faceMap.get(temp);
                    }

                    InputStream is = context.getResources().openRawResource(realirce);
                    // The previous animation must be stopped, its frames recycled and its decoder
                    // released before a new decoder is created. Otherwise the bitmaps of the
                    // recycled row stay alive.
                    if (ChatViewHolder.getVideoHelper(holder) != null) {
                        ChatViewHolder.getVideoHelper(holder).stop();
                    }
                    recycleAnimationFrames(ChatViewHolder.getVideoHelper(holder));
                    if (ChatViewHolder.getAudioHelper(holder) != null) {
                        ChatViewHolder.getAudioHelper(holder).recycle();
                    }
                    ChatViewHolder.setAudioHelper(holder, new GifDecoder());
                    ChatViewHolder.getAudioHelper(holder).read(is);
                    AppLogs.e("NewChatListAdapter", "read(is) 已经执行：");
                    ChatViewHolder.setVideoHelper(holder, new ChatItem(ChatViewHolder.getEmojiText(holder)));
                    Bitmap image = ChatViewHolder.getAudioHelper(holder).getFirstFrame();
                    BitmapDrawable background = new BitmapDrawable(image);
                    // Frame 0 comes from getFirstFrameBitmap and frames 1 to count-1 come from
                    // getNextFrameBitmap. The decoder advances one frame per call, so the loop
                    // order must match the frame durations by index.
                    ChatViewHolder.getVideoHelper(holder).addFrame(background, ChatViewHolder.getAudioHelper(holder).getDelay(0));
                    for (int i = 1; i < ChatViewHolder.getAudioHelper(holder).getFrameCount(); i++) {
                        BitmapDrawable background1 = new BitmapDrawable(ChatViewHolder.getAudioHelper(holder).nextFrame());
                        ChatViewHolder.getVideoHelper(holder).addFrame(background1, ChatViewHolder.getAudioHelper(holder).getDelay(i));
                    }

                    //第一帧的宽度和高度
                    int intrinsicHeight = background.getIntrinsicHeight();
                    int intrinsicWidth = background.getIntrinsicWidth();
                    float dpi = DeviceUtils2.dpToPx(context, 60.0F);
                    float dpi2 = DeviceUtils2.dpToPx(context, 60.0F);
                    // The animation is drawn at a fixed 60dp square, whatever the intrinsic size
                    // of the first frame.
                    ChatViewHolder.getVideoHelper(holder).setBounds(0, 0, (int) dpi2, (int) dpi);
                    ChatViewHolder.getVideoHelper(holder).setOneShot(false);
                    ImageSpan span = new ImageSpan(ChatViewHolder.getVideoHelper(holder), ImageSpan.ALIGN_BOTTOM);
                    // The span replaces the whole face name, so only the animation is shown and
                    // not the text.
                    if (temp.length() != 0) {
                        sp.setSpan(span, 0, temp.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    ChatViewHolder.getEmojiImage(holder).setVisibility(View.GONE);
                    ChatViewHolder.getEmojiText(holder).setVisibility(View.VISIBLE);
                    ChatViewHolder.getEmojiText(holder).setText(sp);
                    // The animation is started only after the span has been attached to the
                    // TextView that the ChatItem was built with.
                    ChatViewHolder.getVideoHelper(holder).start();
                }

            } else if (item.getCommType() == 11 || isReceivedAccost(item) || item.getCommType() == 7
                    || item.getCommType() == 17 || item.getCommType() == 18 || item.getCommType() == 1
                    || item.getCommType() == 10 || item.getCommType() == 9 || item.getCommType() == 8
                    || item.getCommType() == 19 || item.getCommType() == 2) {
                if (ChatViewHolder.getVideoHelper(holder) != null) {
                    ChatViewHolder.getVideoHelper(holder).stop();
                }
                recycleAnimationFrames(ChatViewHolder.getVideoHelper(holder));
                if (ChatViewHolder.getAudioHelper(holder) != null) {
                    ChatViewHolder.getAudioHelper(holder).recycle();
                }
                ChatViewHolder.getEmojiImage(holder).setVisibility(View.GONE);
                ChatViewHolder.getEmojiText(holder).setVisibility(View.GONE);

                ChatViewHolder.getProgressBar(holder).setVisibility(View.GONE);
                ChatViewHolder.getThumbnailImage(holder).setVisibility(View.GONE);
                // This inner list repeats the outer one except for types 8 and 19. Those two hide
                // the emoji views but leave the avatar frames as they were.
                if (item.getCommType() == 11 || isReceivedAccost(item) || item.getCommType() == 7
                        || item.getCommType() == 17 || item.getCommType() == 18 || item.getCommType() == 1
                        || item.getCommType() == 10 || item.getCommType() == 9 || item.getCommType() == 2) {
                    if ("send".equals(item.getMsgSendType())) {
                        ChatViewHolder.getLeftAvatarFrame(holder).setVisibility(View.GONE);
                        ChatViewHolder.getRightAvatarFrame(holder).setVisibility(View.VISIBLE);
                        //设置头像

                        ChatViewHolder.getRightAvatarImage(holder).setScaleType(ImageView.ScaleType.CENTER_CROP);
                        if (ApplicationBase.userInfo == null || StringUtils.isEmpty(ApplicationBase.getUserInfo().getAvatar())) {
                            ChatViewHolder.getRightAvatarImage(holder).setImageResource(R.drawable.ms_common_def_header_square);
                        } else {
                            //设置圆角
                            ImageLoaderManager.getInstance().displayRoundedAutoPlay(ChatViewHolder.getRightAvatarImage(holder).getContext(), ApplicationBase.getUserInfo().getAvatar(), ChatViewHolder.getRightAvatarImage(holder), cornerRadius);

                            // The cache key is built with the same target size the loader uses, so
                            // imagePaths holds the exact keys of the avatar bitmaps. A contains
                            // check keeps each key listed once.
                            String key = MemoryCacheUtils.generateKey(ApplicationBase.getUserInfo().getAvatar(), ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(ChatViewHolder.getRightAvatarImage(holder)), ApplicationBase.instance.getMaxImageSize(0, 0)));
                            if (!imagePaths.contains(key)) {
                                imagePaths.add(key);
                            }
                        }
                    } else {
                        ChatViewHolder.getLeftAvatarFrame(holder).setVisibility(View.VISIBLE);
                        ChatViewHolder.getRightAvatarFrame(holder).setVisibility(View.GONE);
                        ChatViewHolder.getLeftAvatarImage(holder).setScaleType(ImageView.ScaleType.CENTER_CROP);
                        if (currentUser == null || StringUtils.isEmpty(currentUser.getAvatar())) {
                            ChatViewHolder.getLeftAvatarImage(holder).setImageResource(R.drawable.ms_common_def_header_square);
                        } else {
                            //设置圆角
                            ImageLoaderManager.getInstance().displayRoundedAutoPlay(ChatViewHolder.getLeftAvatarImage(holder).getContext(), currentUser.getAvatar(), ChatViewHolder.getLeftAvatarImage(holder), cornerRadius);

                            String key = MemoryCacheUtils.generateKey(currentUser.getAvatar(), ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(ChatViewHolder.getLeftAvatarImage(holder)), ApplicationBase.instance.getMaxImageSize(0, 0)));
                            if (!imagePaths.contains(key)) {
                                imagePaths.add(key);
                            }
                        }
                    }
                }
            } else {
                if (ChatViewHolder.getVideoHelper(holder) != null) {
                    ChatViewHolder.getVideoHelper(holder).stop();
                }
                recycleAnimationFrames(ChatViewHolder.getVideoHelper(holder));
                if (ChatViewHolder.getAudioHelper(holder) != null) {
                    ChatViewHolder.getAudioHelper(holder).recycle();
                }
                ChatViewHolder.getEmojiImage(holder).setVisibility(View.VISIBLE);
                ChatViewHolder.getEmojiText(holder).setVisibility(View.GONE);
                loadMessageImage(item, ChatViewHolder.getEmojiImage(holder));
            }

        } else {
            ChatViewHolder.getEmojiImage(holder).setVisibility(View.GONE);
            ChatViewHolder.getEmojiText(holder).setVisibility(View.GONE);
            ChatViewHolder.getProgressBar(holder).setVisibility(View.GONE);
            ChatViewHolder.getThumbnailImage(holder).setVisibility(View.GONE);
            ChatViewHolder.getSenderText(holder).setVisibility(View.GONE);
            ChatViewHolder.getContentText(holder).setVisibility(View.GONE);
        }
    }

    //计算图片缩略图比例
    public final void scaleImageToBubble(ImageView imageView, int width, int height) {
        // The longer side is fitted to imageSize and the other side is scaled to keep the ratio,
        // using integer division. For example, with width 400, height 200 and imageSize 180 the
        // result is 180 x 90. A square image takes the else branch and becomes 180 x 180.
        int finalWidth;
        int finalHeight;
        if (width > height) {
            finalWidth = imageSize;
            finalHeight = imageSize * height / width;
        } else {
            finalHeight = imageSize;
            finalWidth = imageSize * width / height;
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = finalWidth;
        params.height = finalHeight;
        imageView.setLayoutParams(params);
    }

    public final void bindCallMessage(ChatViewHolder holder, ChatMessage item) {

        // Type 3 is treated as a voice call; every other type here gets the video icon.
        ChatViewHolder.getDurationText(holder).setBackgroundResource(item.getCommType() == 3 ?
                R.drawable.ms_lt_call_small_in : R.drawable.ms_lt_video_small_in);// 设置背景
        // Only the message matching the active call can show the live states: 12 shows as ringing
        // and 14 as in call. Any other state hides the duration view.
        if (StringUtils.isNotEmpty(NewChatActivity.activeCallMessageId) && NewChatActivity.activeCallMessageId.equals(item.getMsgID())) {
            if (item.getState() == 12) {

                setCallStatusText(holder, "正在响铃", View.VISIBLE);
            } else if (item.getState() == 14) {
                setCallStatusText(holder, "正在通话", View.VISIBLE);
            } else {
                setCallStatusText(holder, "", View.GONE);// 隐藏时间
            }
        } else {
            if (item.getState() == 14) {
                setCallStatusText(holder, "正在通话", View.VISIBLE);
            } else if (item.getState() == 15) {
                setCallStatusText(holder, "已拒绝", View.VISIBLE);
            } else if (item.getState() == 16) {
                // 挂断类型语音时长：xx
                ChatViewHolder.getCallStatusText(holder).setText("通话时长：\n" + item.getBody());
                ChatViewHolder.getCallSubText(holder).setText("");
                ChatViewHolder.getDurationText(holder).setVisibility(View.VISIBLE);
                ChatViewHolder.getTitleText(holder).setVisibility(View.GONE);
            } else if (item.getState() == 12 || item.getState() == 5
                    || item.getState() == 6) {
                setCallStatusText(holder, "对方已取消", View.VISIBLE);
            } else {
                setCallStatusText(holder, item.getCommType() == 3 ? "语音通话" : "视频通话", View.VISIBLE);
            }

            // The send button is shown only when there are no flowers and a non-zero file length.
            // Otherwise all three views stay hidden.
            if (item.getFlowerNumber() == 0 && item.getFileLength() != 0) {
                ChatViewHolder.getHeaderLayout(holder).setVisibility(View.GONE);
                ChatViewHolder.getSendButton(holder).setVisibility(View.VISIBLE);
                ChatViewHolder.getSizeText(holder).setVisibility(View.GONE);
            } else {
                ChatViewHolder.getHeaderLayout(holder).setVisibility(View.GONE);
                ChatViewHolder.getSendButton(holder).setVisibility(View.GONE);
                ChatViewHolder.getSizeText(holder).setVisibility(View.GONE);
            }
        }
    }

    public final void setCallStatusText(ChatViewHolder holder, String text, int visibility) {
        ChatViewHolder.getCallStatusText(holder).setText(text);
        ChatViewHolder.getCallSubText(holder).setText("");
        ChatViewHolder.getDurationText(holder).setVisibility(visibility);
        ChatViewHolder.getTitleText(holder).setVisibility(View.GONE);
    }

    public final void bindAccostMessage(ChatViewHolder holder, ChatMessage item) {

        // 敲门语拓展
        {
            // The greeting views are cleared first because the holder may still carry content from
            // another message.
            ChatViewHolder.getGreetingIcon(holder).setVisibility(View.GONE);
            ChatViewHolder.getGreetingText(holder).setText("");
            ChatViewHolder.getGreetingImage(holder).setVisibility(View.GONE);

            ChatViewHolder.getCallStatusText(holder).setText("");
            ChatViewHolder.getCallSubText(holder).setText("");
            ChatViewHolder.getDescText(holder).setText("");
            ChatViewHolder.getLoadingImage(holder).setVisibility(View.GONE);
            ChatViewHolder.getLoadingImage(holder).clearAnimation();
            ChatViewHolder.getTextBubble(holder).setVisibility(View.VISIBLE);
            ChatViewHolder.getTextBubble(holder).setBubble(item);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ChatViewHolder.getLeftAvatarFrame(holder).getLayoutParams();
            // When the bubble reports a top offset, the left avatar is pushed down by the same
            // margin so the two stay aligned.
            layoutParams.topMargin = ChatViewHolder.getTextBubble(holder).isLiveVisible() ? ChatConstants.TOP_MARGIN : 0;
            ChatViewHolder.getLeftAvatarFrame(holder).setLayoutParams(layoutParams);

            bindGreetingText(holder, item.getMsgID(), item.getAccostText(), item.getAccostImgUrl());

            //设置字体高亮
            MessageTracker.getInstance().highlightText(item, ChatViewHolder.getTextBubble(holder).getTextView(), false);

            // A user extension of type "21" with non-blank tips shows the tips instead of the red
            // bag icon.
            if (item.getUserExt() != null && "21".equals(item.getUserExt().getType()) && !StringUtils.isBlank(item.getUserExt().getMsgTips())) {// 显示tips
                ChatViewHolder.getRedBagIcon(holder).setVisibility(View.GONE);
                bindMessageTips(ChatViewHolder.getTipsLayout(holder), ChatViewHolder.getTipsIcon(holder), ChatViewHolder.getTipsText(holder), item);

                bindTimeLabel(item, R.id.left_iv_text_box, ChatViewHolder.getSenderText(holder));
            } else {// 显示红包
                ChatViewHolder.getRedBagIcon(holder).setVisibility(View.VISIBLE);
                // Gift states "0" and "2" share the add-red-bag icon; every other value gets the
                // accosted icon.
                if (item.getGiftCancled().equals("0") || item.getGiftCancled().equals("2")) {
                    ChatViewHolder.getRedBagIcon(holder).setBackgroundResource(R.drawable.chat_add_redbags_icon_n);
                } else {
                    ChatViewHolder.getRedBagIcon(holder).setBackgroundResource(R.drawable.news_accosted_redbags_icon_2);
                }
            }
        }
    }

    public final void setGestureImage(ChatMessage message, ImageView imageView, boolean isRightImage) {
        // Game values "1", "2" and "3" are scissors, stone and cloth. Any other value leaves the
        // image from the previous binding.
        String gameValue = StringUtils.nullToEmpty(message.getUserExt().getGame().getValue());
        switch (gameValue) {
            case "1":
                //剪刀
                if (isRightImage) {
                    imageView.setImageResource(R.drawable.right_scissors);
                } else {
                    imageView.setImageResource(R.drawable.left_scissors);
                }
                break;
            case "2":
                //石头
                if (isRightImage) {
                    imageView.setImageResource(R.drawable.right_stone);
                } else {
                    imageView.setImageResource(R.drawable.left_stone);
                }
                break;
            case "3":
                //布
                if (isRightImage) {
                    imageView.setImageResource(R.drawable.right_cloth);
                } else {
                    imageView.setImageResource(R.drawable.left_cloth);
                }
                break;
        }
    }

    public final void loadAvatar(final ImageView view, ChatMessage message) {
        if (message == null) {
            return;
        }

        if (view != null) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // The avatar shown depends on the sender. The tag is set to that user's id, which the
        // shared avatar click listener reads. With no avatar the default image is set and no
        // listener is attached.
        if (isSendMessage(message)) {
            if (ApplicationBase.userInfo == null || StringUtils.isEmpty(ApplicationBase.getUserInfo().getAvatar())) {
                view.setImageResource(R.drawable.ms_common_def_header_square);
            } else {
                //设置圆角
                ImageLoaderManager.getInstance().displayRoundedAutoPlay(view.getContext(), ApplicationBase.getUserInfo().getAvatar(), view, cornerRadius);

                String key = MemoryCacheUtils.generateKey(ApplicationBase.getUserInfo().getAvatar(), ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(view), ApplicationBase.instance.getMaxImageSize(0, 0)));
                if (!imagePaths.contains(key)) {
                    imagePaths.add(key);
                }
                view.setTag(ApplicationBase.userInfo.getUserid());
                view.setOnClickListener(avatarClickListener);
            }
        } else {
            if (currentUser == null || StringUtils.isEmpty(currentUser.getAvatar())) {
                view.setImageResource(R.drawable.ms_common_def_header_square);
            } else {
                //设置圆角
                ImageLoaderManager.getInstance().displayRoundedAutoPlay(view.getContext(), currentUser.getAvatar(), view, cornerRadius);

                String key = MemoryCacheUtils.generateKey(currentUser.getAvatar(), ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(view), ApplicationBase.instance.getMaxImageSize(0, 0)));
                if (!imagePaths.contains(key)) {
                    imagePaths.add(key);
                }
                view.setTag(currentUser.getUserid());
                view.setOnClickListener(avatarClickListener);
            }
        }
    }

    public final void bindSendStatus(TextView views, ChatMessage item) {
        if (views != null && item != null) {
            // The message is stored in the tag so the shared click listener can tell which row was
            // tapped.
            views.setTag(item);
            views.setOnClickListener(clickListener);

            // An acknowledged message shows its read status whatever its state value.
            if (item.getAck() == 1) {
                showReadStatus(views, item);
                return;
            }
            // Only state 2 shows the delivered label; states 0, 1, 4 and all others hide the view.
            if (item.getState() == 0 || item.getState() == 1) {
                views.setVisibility(View.GONE);
            } else if (item.getState() == 2) {
                views.setBackgroundResource(R.drawable.ms_ltq_sd);
                views.setText("送达");
                MessageUtils.showUnreadStatus(views, item);
            } else if (item.getState() == 4) {
                views.setVisibility(View.GONE);
            } else {
                views.setVisibility(View.GONE);
            }
        }
    }

    public void setItemListener(MessageActionListener itemListener) {
        this.itemListener = itemListener;
    }

    public class RetractSpan extends ClickableSpan {

        public RetractSpan() {
        }

        @Override
        public void onClick(@NonNull View widget) {
            // Only the retract views react. Their tag must hold the ChatMessage, which is passed
            // on with result code 13.
            int viewId = widget.getId();

            if (viewId == R.id.retract || viewId == R.id.tv_retract) {
                ChatMessage item = (ChatMessage) widget.getTag();
                Map<String, Object> map = new HashMap<>();
                map.put("chatMessage", item);
                getImageLoaderConfig(ChatMessageAdapter3.this).onResult(13, map);
                accessAvoidHintColor(ChatMessageAdapter3.this, widget);
            }
        }

        /**
         * The body is empty, so the span keeps the text's own paint, with no link colour or
         * underline.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {

        }
    }

    public void setPeerUserInfo(UserInfo currentUser) {
        this.currentUser = currentUser;
        // Slot 38 is the call-invite layout returned by getItemViewType, so its provider needs the
        // new peer info pushed to it as well.
        if (this.holderMap.get(38) instanceof CallInviteLeftProvider) {
            ((CallInviteLeftProvider) this.holderMap.get(38)).setUserInfo(currentUser);
        }
    }

    public final void loadAvatarForUser(final ImageView view, String userId) {

        // A blank user id leaves the view unchanged.
        if (StringUtils2.isBlank(userId)) {
            return;
        }

        if (view != null) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        //发送者
        if (userId.equals(UserSession.getInstance().getLoginUserId())) {
            if (ApplicationBase.userInfo == null || !StringUtils2.isNotBlank(ApplicationBase.getUserInfo().getAvatar())) {
                view.setImageResource(R.drawable.ms_common_def_header_square);
            } else {

                //设置圆角
                ImageLoaderManager.getInstance().displayRoundedAutoPlay(view.getContext(), ApplicationBase.getUserInfo().getAvatar(), view, cornerRadius);
                view.setTag(UserSession.getInstance().getLoginUserId());
                view.setOnClickListener(avatarClickListener);
            }
        }
        //接受者
        else {
            if (currentUser == null || !StringUtils2.isNotBlank(currentUser.getAvatar())) {
                view.setImageResource(R.drawable.ms_common_def_header_square);
            } else {
                //设置圆角
                ImageLoaderManager.getInstance().displayRoundedAutoPlay(view.getContext(), currentUser.getAvatar(), view, cornerRadius);

                view.setTag(currentUser.getUserid());
                view.setOnClickListener(avatarClickListener);
            }
        }
    }

    public void setConfig(MessageExpiryTimer config) {
        this.chatConfig = config;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    // 每种消息分收到/发出两种布局，发出的布局号为收到的加一
    @Override
    public int getItemViewType(int position) {
        // The checks run in order and the first match wins, so a message that passes two
        // predicates takes the earlier type. Where a pair exists, the sent layout is the received
        // layout plus one: 1/2, 4/5, 6/7 and so on. Types 3, 10, 11, 32, 33, 38, 48 and 39 have a
        // single layout whatever the direction. Anything unmatched falls back to 0. A new type
        // must get an unused number within the range the ListView was told about.
        ChatMessage message = messages.get(position);
        if (MessageUtils.isViewType1(message)) {
            if (isSendMessage(message)) {
                return 2;
            }
            return 1;
        }
        if (MessageUtils.isViewType4(message)) {
            if (isSendMessage(message)) {
                return 5;
            }
            return 4;
        }
        if (MessageUtils.isViewType3(message)) {
            return 3;
        }
        if (MessageUtils.isViewType6(message)) {
            if (isSendMessage(message)) {
                return 7;
            }
            return 6;
        }
        if (MessageUtils.isViewType8(message)) {
            if (isSendMessage(message)) {
                return 9;
            }
            return 8;
        }
        if (MessageUtils.isViewType10(message)) {
            return 10;
        }
        if (MessageUtils.isViewType11(message)) {
            return 11;
        }
        if (MessageUtils.isViewType12(message)) {
            if (isSendMessage(message)) {
                return 13;
            }
            return 12;
        }
        if (MessageUtils.isViewType14(message)) {
            if (isSendMessage(message)) {
                return 15;
            }
            return 14;
        }
        if (MessageUtils.isViewType16(message)) {
            if (isSendMessage(message)) {
                return 17;
            }
            return 16;
        }
        if (MessageUtils.isViewType18(message)) {
            if (isSendMessage(message)) {
                return 19;
            }
            return 18;
        }
        if (MessageUtils.isViewType20(message)) {
            if (isSendMessage(message)) {
                return 21;
            }
            return 20;
        }
        if (MessageUtils.isViewType42(message)) {
            if (isSendMessage(message)) {
                return 43;
            }
            return 42;
        }
        if (MessageUtils.isViewType22(message)) {
            if (isSendMessage(message)) {
                return 23;
            }
            return 22;
        }
        if (MessageUtils.isViewType24(message)) {
            if (isSendMessage(message)) {
                return 25;
            }
            return 24;
        }
        if (MessageUtils.isViewType26(message)) {
            if (isSendMessage(message)) {
                return 27;
            }
            return 26;
        }
        if (MessageUtils.isViewType28(message)) {
            if (isSendMessage(message)) {
                return 29;
            }
            return 28;
        }
        if (MessageUtils.isViewType30(message)) {
            if (isSendMessage(message)) {
                return 31;
            }
            return 30;
        }
        if (MessageUtils.isViewType32(message)) {
            return 32;
        }
        if (MessageUtils.isViewType33(message)) {
            return 33;
        }
        if (MessageUtils.isViewType34(message)) {
            if (isSendMessage(message)) {
                return 35;
            }
            return 34;
        }
        if (MessageUtils.isViewType36(message)) {
            if (isSendMessage(message)) {
                return 37;
            }
            return 36;
        }
        if (MessageUtils.isCallInvite(message)) {
            return 38;
        }
        if (MessageUtils.isViewType48(message)) {
            return 48;
        }
        if (MessageUtils.isExtType(message, "35")) {
            if (isSendMessage(message)) {
                return 45;
            }
            return 44;
        }
        if (MessageUtils.isExtType(message, "36")) {
            if (isSendMessage(message)) {
                return 47;
            }
            return 46;
        }
        if (MessageUtils.isViewType39(message, true)) {
            return 39;
        }
        if (MessageUtils.isViewType40(message)) {
            if (isSendMessage(message)) {
                return 41;
            }
            return 40;
        }
        return 0;
    }
    public View.OnClickListener retryClickListener;

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        int commType = getItemViewType(position);

        AppLog.debugTag("NewChatListAdapter", "getView==position==" + position + "==" + commType);

        // Maps each comm type to one row layout: centered, game, system tip, sent (right),
        // received (left), blog notice or new tip. Unlisted types fall through to bindItemView.
        switch (commType) {
            case 10:
            case 11:
            case 39:
            case 48:
                view = getMidMessageView(position, view, commType);
                break;
            case 1:
            case 2:
                view = getGameView(position, view, commType);
                break;
            case 3:
                view = getTextTipsView(position, view);
                break;
            case 21:
            case 23:
            case 25:
            case 27:
            case 29:
            case 31:
            case 35:
            case 37:
            case 41:
            case 43:
            case 45:
            case 47:
                view = getRightMessageView(position, view, commType);
                break;
            case 4:
            case 6:
            case 8:
            case 12:
            case 14:
            case 16:
            case 18:
            case 20:
            case 22:
            case 24:
            case 26:
            case 28:
            case 30:
            case 34:
            case 36:
            case 38:
            case 40:
            case 42:
            case 44:
            case 46:
                view = getLeftMessageView(position, view, commType);
                break;
            case 5:
            case 7:
            case 9:
            case 13:
            case 15:
            case 17:
            case 19:
                view = getRightMessageView(position, view, commType);
                break;
            case 32:
                view = bindItemView(position, view);
                break;
            case 33:
                view = getNewTipsView(position, view);
                break;
            default:
                view = bindItemView(position, view);
                break;
        }
        // Every returned row is tagged with its message, so click and scroll code can get the
        // message back from the view.
        if (view != null && messages != null) {
            view.setTag(R.id.id_newchatlistadapter_view_tag, messages.get(position));
        }
        return view;
    }

    /**
     * Resets the state left over from recycling before showing the gift layout. The click handler
     * parses the gift JSON from the user extension each time it is clicked, and passes the file
     * length as the gift total.
     */
    public final void bindAskForGiftMessage(ChatViewHolder viewHolder, final ChatMessage message) {

        ChatViewHolder.getProgressImage(viewHolder).setVisibility(View.GONE);
        ChatViewHolder.getTipText(viewHolder).setText("");
        ChatViewHolder.getReadIcon(viewHolder).setVisibility(View.GONE);
        ChatViewHolder.getGiftInfoText(viewHolder).setText("");
        ChatViewHolder.getHintText(viewHolder).setText("");
        ChatViewHolder.getCaptionText(viewHolder).setText("");
        ChatViewHolder.getLoadingImage(viewHolder).setVisibility(View.GONE);
        ChatViewHolder.getLoadingImage(viewHolder).clearAnimation();
        ChatViewHolder.getGiftLayout(viewHolder).setVisibility(View.VISIBLE);
        ChatViewHolder.getGiftNameText(viewHolder).setText(message.getBody());

        ChatViewHolder.getGiftLayout(viewHolder).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Gift gift = new Gson().fromJson(message.getUserExt().getGift(), Gift.class);
                Intent i = new Intent(ChatMessageAdapter3.getAdapterContext(ChatMessageAdapter3.this), GiftDetailActivity.class);
                i.putExtra("gift", gift);
                i.putExtra("type", 2);
                i.putExtra("fromAskForGiftMessage", true);
                i.putExtra("giftScene", "new_chat");
                i.putExtra("receiver_id", ChatMessageAdapter3.getUserInfo(ChatMessageAdapter3.this).getUserid());
                i.putExtra("gift_total", (int) message.getFileLength());
                i.putExtra("key_comefrom", "private_chat");
                ChatMessageAdapter3.getAdapterContext(ChatMessageAdapter3.this).startActivity(i);
            }
        });
    }

    /***
     * 调整tips文字的布局位置
     */
    public final void relayoutTipsText(TextView view, int leftOfId, int anchor) {
        // Requires the view to sit inside a RelativeLayout. The tips text moves left of leftOfId
        // and below anchor, and loses vertical centering, which would otherwise override the BELOW
        // rule.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.addRule(RelativeLayout.LEFT_OF, leftOfId);
        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMargins(0, DensityUtils.dpToPx(context, 4.0F), DensityUtils.dpToPx(context, 8.0F), 0);
        layoutParams.addRule(RelativeLayout.BELOW, anchor);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Clears the spinner, progress, texts and loading animation so a recycled row shows nothing
     * stale. Tips and the time label are bound only for comm type 0.
     */
    public final void bindLeftCommonViews(ChatViewHolder holder, ChatMessage message) {
        ChatViewHolder.getSpinnerImage(holder).setVisibility(View.GONE);
        ChatViewHolder.getSpinnerImage(holder).clearAnimation();
        ChatViewHolder.getProgressImage(holder).setVisibility(View.GONE);
        ChatViewHolder.getTipText(holder).setText("");
        ChatViewHolder.getGiftInfoText(holder).setText("");
        ChatViewHolder.getHintText(holder).setText("");
        ChatViewHolder.getCaptionText(holder).setText("");
        ChatViewHolder.getLoadingImage(holder).setVisibility(View.GONE);
        ChatViewHolder.getLoadingImage(holder).clearAnimation();
        if (message.getCommType() == 0) {
            bindMessageTips(ChatViewHolder.getReactionLayout(holder), ChatViewHolder.getAvatarImage(holder),
                    ChatViewHolder.getTagText(holder), message);

            // 时间戳显示在头像下方
            bindTimeLabel(message, R.id.left_message_pic, ChatViewHolder.getSenderText(holder));
        }
    }

    /**
     * The time label shows only when the server setting use_chat_scroll is "1". For comm type 8 it
     * shows only on summon-online messages. A belowId of -1 leaves the existing layout rules
     * unchanged.
     */
    public final void bindTimeLabel(ChatMessage message, @IdRes int belowId, TextView senderText){
        if (senderText == null || message == null) {
            return;
        }
        if (!"1".equals(ApplicationBase.getAfterBean().getUse_chat_scroll())) {
            senderText.setVisibility(View.GONE);
            return;
        }
        if (message.getCommType() == 8) {
            if (!MessageUtils.isSummonOnlineMessage(message)) {
                senderText.setVisibility(View.GONE);
                return;
            }
        }
        senderText.setVisibility(View.VISIBLE);
        senderText.setText(timeFormat.format(message.getCreateTime()));
        ViewGroup.LayoutParams layoutParams = senderText.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            if (belowId != -1) {
                ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.BELOW, belowId);
            }
        }
        senderText.setLayoutParams(layoutParams);
    }

    public final void bindBlogNoticeMessage(ChatViewHolder holder, ChatMessage message) {
        bindLeftCommonViews(holder, message);
        ChatViewHolder.getBlogNoticeLayout(holder).setVisibility(View.VISIBLE);
        try {
            // The body must be a JSON object with pictures, description, dateline and tips. A
            // missing key throws, and the fields bound before that point keep their new values.
            JSONObject docsss = JsonUtils.parseJsonObject(message.getBody(), false);
            AppLogs.e("Morgan","docsss.getString(\"pictures\")=="+docsss.getString("pictures"));
            ImageLoader.getInstance().displayImage(
                    docsss.getString("pictures"),
                    (RoundedImageView) ChatViewHolder.getBlogNoticeLayout(holder).findViewById(R.id.blog_notice_blog_img),AppConfig.DEFAULT_IMAGE_OPTIONS);
            TextView blog_notice_content = (TextView) ChatViewHolder.getBlogNoticeLayout(holder).findViewById(R.id.blog_notice_content);
            blog_notice_content.setText(docsss.getString("description"));

            TextView blog_notice_datetime = (TextView) ChatViewHolder.getBlogNoticeLayout(holder).findViewById(R.id.blog_notice_datetime);
            blog_notice_datetime.setText(docsss.getString("dateline"));

            TextView blog_notice_top = (TextView) ChatViewHolder.getBlogNoticeLayout(holder).findViewById(R.id.blog_notice_top);
            blog_notice_top.setText(docsss.getString("tips"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ((RelativeLayout) ChatViewHolder.getBlogNoticeLayout(holder).findViewById(R.id.blog_notice_bottom_box)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatMessageAdapter3.getAdapterContext(ChatMessageAdapter3.this), DynamicListActivity.class);
                intent.putExtra("indexFrom", 1);
                intent.putExtra("userid", NewChatActivity.chatUserId);
                // Null user info is passed as empty strings so the target screen never gets null
                // extras.
                intent.putExtra("userName", ChatMessageAdapter3.getUserInfo(ChatMessageAdapter3.this) == null ? ""
                        : ChatMessageAdapter3.getUserInfo(ChatMessageAdapter3.this).getNickname());
                intent.putExtra("userRemarkName", ChatMessageAdapter3.getUserInfo(ChatMessageAdapter3.this) == null ? ""
                        : ChatMessageAdapter3.getUserInfo(ChatMessageAdapter3.this).getRemark());
                intent.putExtra("isfollowed", ChatMessageAdapter3.getUserInfo(ChatMessageAdapter3.this) == null ? ""
                        : ChatMessageAdapter3.getUserInfo(ChatMessageAdapter3.this).getIsfollowed());
                ChatMessageAdapter3.getAdapterContext(ChatMessageAdapter3.this).startActivity(intent);
            }
        });
    }

    public final void applyTipsStyle(TextView tipsTextView) {
        if (tipsTextView != null) {
            // Applies only when the tips_style setting is "2". Otherwise the text view keeps its
            // layout styling. The compound drawables are removed so no icon sits beside the styled
            // text.
            if ("2".equals(ApplicationBase.getAfterBean().getTips_style())) {
                tipsTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                tipsTextView.setBackgroundResource(R.drawable.newchat_system_info_bg);
                tipsTextView.setTextColor(tipsTextView.getContext().getResources().getColor(R.color.translucent_white_80));
                int dpToPx = DensityUtils.dpToPx(tipsTextView.getContext(), 11.0F);
                tipsTextView.setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
                tipsTextView.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    public final void bindLeftStatusMessage(ChatViewHolder holder, ChatMessage message) {

        ChatViewHolder.getSpinnerImage(holder).setVisibility(View.GONE);
        ChatViewHolder.getSpinnerImage(holder).clearAnimation();
        ChatViewHolder.getProgressImage(holder).setVisibility(View.GONE);

        int commType = StringUtils.parseInt(message.getBody());
        if (commType < 3) {
            ChatViewHolder.getGiftInfoText(holder).setText("");
        } else if (commType == 3 || commType == 4) {
            ChatViewHolder.getGiftInfoText(holder).setText("");
        } else {
            ChatViewHolder.getGiftInfoText(holder).setText("");
        }
        ChatViewHolder.getTipText(holder).setText("");
        ChatViewHolder.getHintText(holder).setText("");
        ChatViewHolder.getCaptionText(holder).setText("");
        ChatViewHolder.getLoadingImage(holder).setVisibility(View.GONE);
        ChatViewHolder.getLoadingImage(holder).clearAnimation();
    }

    public final void loadMessageImage(final ChatMessage message, final ImageView avatarView) {

        // Avatar loading runs only for comm types outside this list, which excludes 0, 1, 5, 6, 7,
        // 9, 10, 11, 17 and 18, and excludes received accost messages. Comm type 6 that is not a
        // received accost instead loads a gift image into the same view.
        if (message.getCommType() != 0 && message.getCommType() != 11 && message.getCommType() != 7
                && message.getCommType() != 17 && message.getCommType() != 18 && !isReceivedAccost(message)
                && message.getCommType() != 1 && message.getCommType() != 10 && message.getCommType() != 9
                && message.getCommType() != 5 && message.getCommType() != 6) {

            // Sent messages show the logged-in user's own avatar. The memory-cache key is recorded
            // once in imagePaths, and contains() keeps duplicates out.
            if ("send".equals(message.getMsgSendType())) {
                if (ApplicationBase.userInfo != null && !StringUtils.isEmpty(ApplicationBase.getUserInfo().getAvatar())) {
                    avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.getInstance().displayImage(ApplicationBase.getUserInfo().getAvatar(), avatarView, displayOptions);
                    /** 获取图片的缓存地址（缓存图片名称） */
                    String cacheKey = MemoryCacheUtils.generateKey(ApplicationBase.getUserInfo().getAvatar(),
                            ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(avatarView),
                                    ApplicationBase.instance.getMaxImageSize(0,0))
                    );
                    if (!imagePaths.contains(cacheKey)){
                        imagePaths.add(cacheKey);
                    }
                }
            }else{
                MsUserInfoBean currentUser = this.currentUser;
                if (currentUser != null && !StringUtils.isEmpty(currentUser.getAvatar())
                        && (avatarView.getTag() == null || !this.currentUser.getAvatar().equals(avatarView.getTag()))) {
                    avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Bitmaps are kept in bitmapCache by avatar URL, so later rows show the avatar
                    // without another load.
                    if (bitmapCache.containsKey(this.currentUser.getAvatar())) {
                        avatarView.setImageBitmap(bitmapCache.get(this.currentUser.getAvatar()));
                    } else {
                        ImageLoader.getInstance().loadImage(this.currentUser.getAvatar(), displayOptions, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                avatarView.setImageResource(R.drawable.ms_common_def_header2);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                avatarView.setTag(null);
                                avatarView.setImageResource(R.drawable.ms_common_def_header2);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                if (NewChatActivity.getInstance() != null && !NewChatActivity.getInstance().isPageDestroyed()) {
                                    // The peer avatar is blurred with radius 6 only when the chat
                                    // screen is alive, asks for a blurred avatar, chat mode is on
                                    // and the chat is not unlocked. In every other case the bitmap
                                    // is shown as loaded.
                                    if (NewChatActivity.getInstance().needBlurAvatar() && UserConstants.getchatMode()
                                            && !NewChatActivity.getInstance().isChatUnlocked()){
                                        Bitmap bitmap = ImageUtils.fastBlur(ChatMessageAdapter3.getAdapterContext(ChatMessageAdapter3.this), loadedImage, 6);
                                        avatarView.setImageBitmap(bitmap);
                                    }else{
                                        avatarView.setImageBitmap(loadedImage);
                                    }
                                } else {
                                    avatarView.setImageBitmap(loadedImage);
                                }
                                ChatMessageAdapter3.getBitmapCache(ChatMessageAdapter3.this)
                                        .put(ChatMessageAdapter3.getUserInfo(ChatMessageAdapter3.this).getAvatar(), loadedImage);
                                // The tag is set after a successful load so the check above can
                                // skip reloading. Failure and cancel clear the tag so the next
                                // bind tries again.
                                avatarView.setTag(ChatMessageAdapter3.getUserInfo(ChatMessageAdapter3.this).getAvatar());
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                avatarView.setTag(null);
                                // A cancelled load starts again with this same listener, so the
                                // avatar keeps retrying until it either completes or fails.
                                ImageLoader.getInstance().loadImage(ChatMessageAdapter3.getUserInfo(ChatMessageAdapter3.this).getAvatar(),
                                        ChatMessageAdapter3.getDisplayOptions(ChatMessageAdapter3.this), this);
                            }
                        });
                    }
                }
            }
        } else if (message.getCommType() == 6 && !isReceivedAccost(message)){
            Gift gift = GiftParser.parseGift(message.getBody());
            ImageLoader.getInstance().loadImage(gift.getImage(), displayOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    // Gift status "0" or "2" shows the gift in colour. Any other status shows a
                    // grayscale copy.
                    if (message.getGiftCancled().equals("0")||message.getGiftCancled().equals("2")){
                        avatarView.setImageBitmap(loadedImage);
                    }else{
                        Bitmap grayscale = ImageUtils.convertToGrayscale(loadedImage);
                        avatarView.setImageBitmap(grayscale);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
            avatarView.setTag("local://"+gift.getImage());
        } else {
            message.getCommType();
        }
    }

    public final void bindReceivedGiftMessage(ChatViewHolder holder, ChatMessage message) {
        Gift gift = GiftParser.parseGift(message.getBody());
        ChatViewHolder.getSpinnerImage(holder).setVisibility(View.GONE);
        ChatViewHolder.getSpinnerImage(holder).clearAnimation();
        ChatViewHolder.getProgressImage(holder).setVisibility(View.GONE);
        ChatViewHolder.getTipText(holder).setText("");

        // A file length of 0 is shown as a count of 1, so "x0" never appears. The gift name is
        // HTML-escaped before being put into the markup passed to Html.fromHtml.
        String content = "收到礼物" + "<br><small>" + TextUtils.htmlEncode(String.valueOf(gift.getName())) + "x" + (message.getFileLength() == 0 ? 1 : message.getFileLength()) + "</small>";
        if (MessageUtils.hasBlindBox(gift) && MessageUtils.isLuckyBoxUserPrice() && StringUtils2.isNotEmpty(gift.getPrice())) {
            content += ("<br><small><small>" + TextUtils.htmlEncode(StringUtils2.nullToEmpty(gift.getPrice())) + "钻石" + "</small></small>");
        }
        ChatViewHolder.getGiftInfoText(holder).setText(Html.fromHtml(content));

        ChatViewHolder.getHintText(holder).setText("");
        ChatViewHolder.getCaptionText(holder).setText("");
        ChatViewHolder.getLoadingImage(holder).setVisibility(View.GONE);
        ChatViewHolder.getLoadingImage(holder).clearAnimation();
        // The share button appears only for shareable gifts whose price times count reaches the
        // "gift_share_price" preference, which defaults to 0. For example, price 10 with count 3
        // gives 30 and needs a threshold of 30 or less. A count of 0 is treated as 1.
        if ("1".equals(gift.getAllow_share()) &&
                StringUtils.parseInt(gift.getPrice()) *
                (int)(message.getFileLength() == 0 ? 1 : message.getFileLength()) >= StringUtils.parseInt(PrefsUtils.getString("gift_share_price", "0"))) {
            holder.shareBtn.setVisibility(View.VISIBLE);
            holder.shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewChatActivity activeChat = NewChatBaseActivity.activeChat;
                    if (activeChat != null) {
                        activeChat.shareGift(gift.getId(), message.getFromUserid());
                    }
                }
            });
        }
        // 盲盒礼物且分享按钮未显示时，显示注释内容
        if (MessageUtils.hasBlindBox(gift) && holder.shareBtn.getVisibility() != View.VISIBLE) {
            ChatViewHolder.getNoteView(holder).setVisibility(View.VISIBLE);
        } else {
            ChatViewHolder.getNoteView(holder).setVisibility(View.GONE);
        }
    }

    /**
     * Binds a tips card from a message whose body has an embedded <tag> element. It returns true
     * only when the text, link and button label were all extracted and the view was made visible.
     * It returns false for a null view, null message, null user extension, empty body, or a body
     * with no "<tag".
     */
    public final boolean bindTagTips(View view, ChatMessage message) {
        if (view == null || message == null || message.getUserExt() == null || StringUtils.isEmpty(message.getBody())) {
            return false;
        }
        String body = message.getBody();
        int indexOfTag = body.indexOf("<tag");
        if (indexOfTag < 0) {
            return false;
        }
        String url = null;
        String buttonLink = null;
        String tips = null;

        // The regex expects the tag in the form <tag url="...">label</tag>, matched
        // case-insensitively. Group 1 is the url and group 2 is the button text. The tips text is
        // everything before the first "<tag". For example, "Call now <tag
        // url=\"a?type=1\">Go</tag>" gives the tips "Call now", the url "a?type=1" and the label
        // "Go".
        Pattern pattern = Pattern.compile("<tag url=\\\"(.*?)\\\".*?>(.*?)</tag>", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(body);
        if (matcher.find()) {
            tips = body.substring(0, indexOfTag).trim();
            url = matcher.group(1);
            buttonLink = matcher.group(2);
        } else {
            // If the regex does not match, the body is scanned by hand for the exact lowercase
            // markers. Each missing marker returns false, so the view is left untouched and the
            // caller sees that no tag tips were bound.
            String tagStart = "<tag url=\"";
            String valueUrl = "\">";
            String endTag = "</tag>";

            int yStart = body.indexOf(tagStart);
            if (yStart == -1) return false;
            tips = body.substring(0, yStart).trim();
            yStart += tagStart.length();

            int yEnd = body.indexOf(valueUrl, yStart);
            if (yEnd == -1) return false;
            url = body.substring(yStart, yEnd);
            yEnd += valueUrl.length();

            int tagEnd = body.indexOf(endTag, yEnd);
            if (tagEnd == -1) return false;
            buttonLink = body.substring(yEnd, tagEnd);
        }
        TextView ivTipsBtn = view.findViewById(R.id.tv_tips_btn);
        ivTipsBtn.setText(buttonLink);
        // The click handler and the label are only refreshed when a url was found. With an empty
        // url, a recycled view keeps its previous listener and label.
        if (!StringUtils.isEmpty(url)) {
            final String urlCopy = url;

            view.findViewById(R.id.view_btn_bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfigSaver.handleUrl(urlCopy, ChatMessageAdapter3.getAdapterContext(ChatMessageAdapter3.this));
                }
            });

            // 免费语音或视频标签(通过不同的type进行区分)
            TextView tvLabel = view.findViewById(R.id.tv_tips_label);
            String tipsLabel = "";
            if (currentUser != null && currentUser.getFree_confg() != null) {
                // The url's "type" parameter selects the label: "1" uses the audio mark and "2"
                // uses the video mark. Any other value, or a missing free config, leaves the label
                // empty, and the label view is then hidden.
                String urlType = DensityUtils.getUrlParam(url, "type");
                UserBubbleInfoBean freeConfig = currentUser.getFree_confg();
                if ("1".equals(urlType)) {
                    tipsLabel = freeConfig.getAudio_tips_mark();
                } else if ("2".equals(urlType)) {
                    tipsLabel = freeConfig.getVideo_tips_mark();
                }
            }
            tvLabel.setText(tipsLabel);
            tvLabel.setVisibility(TextUtils.isEmpty(tipsLabel) ? View.GONE : View.VISIBLE);
        }
        // 背景图和顶部图标
        String header_bg = message.getUserExt().getTips_header_bg();
        String btn_icon = message.getUserExt().getBtn_icon();
        ImageView ivTipsTop = view.findViewById(R.id.iv_tips_top);
        ImageLoaderManager.getInstance().display(context, header_bg, ivTipsTop);

        RensaVioSVGAImageView ivTipsIcon = view.findViewById(R.id.iv_tips_icon);
        // Asks the SVGA view to keep its animation state when it is detached, so list recycling
        // does not stop the icon.
        ivTipsIcon.setInterceptDetachedFromWindow(true);
        if (!TextUtils.isEmpty(btn_icon)) {
            // Icons whose path ends in ".svga" go through the SVGA loader. All other icons are
            // treated as static images. Both use a transparent placeholder.
            if (btn_icon.endsWith(".svga")) {
                SvgaManager.getInstance().loadSvga(context, btn_icon, ivTipsIcon, R.drawable.common_bg_transparent, null);
            } else {
                ImageLoaderManager.getInstance().displayWithPlaceholder(context, btn_icon, ivTipsIcon, R.drawable.common_bg_transparent);
            }
            ivTipsIcon.setVisibility(View.VISIBLE);
        } else {
            ivTipsIcon.setVisibility(View.GONE);
        }// 提示文案
        TextView tvTips = view.findViewById(R.id.tv_tips_desc);
        tvTips.setText(tips);

        view.setVisibility(View.VISIBLE);

        return true;
    }
    public View.OnTouchListener touchListener;
    public View.OnLongClickListener longClickListener;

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
                loadImageWithFallback(
                    ChatViewHolder.getPictureImage(holder),
                    message.getBody(),
                    new Runnable() {
                        @Override
                        public void run() {
                            ChatMessageAdapter3.accessLoadLocalImage(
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
                loadImageWithFallback(
                    ChatViewHolder.getPictureImage(holder),
                    message.getBody(),
                    new Runnable() {
                        @Override
                        public void run() {
                            ChatMessageAdapter3.accessLoadLocalImage(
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
                        .bindLeftPacket(packet);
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
                            ChatConstants.greetingImageOptions,
                            R.drawable.img_empty_greeting_placeholder);
            ChatViewHolder.getTextBubble(holder)
                    .getTextView()
                    .setMaxWidth(ChatConstants.greetingTextMaxWidth);
            ChatViewHolder.getTextBubble(holder)
                    .getTextView()
                    .setLineSpacing(0, 1);
        } else {
            ChatViewHolder.getTextBubble(holder)
                    .getImageView()
                    .setVisibility(View.GONE);
            ChatViewHolder.getTextBubble(holder)
                    .getTextView()
                    .setMaxWidth(ChatConstants.textMaxWidth);
            ChatViewHolder.getTextBubble(holder)
                    .getTextView()
                    .setLineSpacing(ChatConstants.textLineSpacing, 1);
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
                String url = HttpApi.buildPhotoUrl(beReplyExt.getUrl());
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
    /**
     * The shared reset of a received row (spinner, progress, texts, loading animation), under the
     * name the content binders use.
     */
    public final void bindTextMessage(ChatViewHolder holder, ChatMessage message) {
        bindLeftCommonViews(holder, message);
    }

    /**
     * A sent reply: the right reply bubble with the quoted name, the quoted text (a voice shows its
     * length, a picture or video its picture) and the reply text under it; long clicks and taps go
     * to the same listeners as the received reply.
     */
    public final void bindSendReply(final ChatViewHolder holder, final ChatMessage message, final int position) {
        if (message.getUserExt() == null || message.getUserExt().getReply() == null) {
            return;
        }
        final UserExt.Reply reply = message.getUserExt().getReply();
        holder.right_layout_reply_text_box.setVisibility(View.VISIBLE);
        holder.right_iv_reply_text_box.setTag(R.id.item_position, position);
        holder.right_iv_reply_text_box.setOnTouchListener(touchListener);
        holder.right_iv_reply_text_box.setOnLongClickListener(longClickListener);
        holder.right_reply_name.setText(StringUtils2.nullToEmpty(reply.getBeReplyName()));
        for (View view : new View[]{holder.right_reply_content, holder.right_reply_content_text, holder.right_icon_reply}) {
            view.setTag(message);
            view.setTag(R.id.item_position, position);
            view.setOnTouchListener(touchListener);
            view.setOnClickListener(retryClickListener);
            view.setOnLongClickListener(longClickListener);
        }
        holder.right_reply_content.setVisibility(View.VISIBLE);
        holder.right_reply_content.setRensaVioText(StringUtils2.nullToEmpty(reply.getBeReplyContent()));
        holder.right_reply_image.setVisibility(View.GONE);
        holder.right_reply_play.setVisibility(View.GONE);
        UserExt.ReplyExt beReplyExt = reply.getBeReplyExt();
        if (beReplyExt != null) {
            if (beReplyExt.getSubType() == 2) {
                holder.right_reply_content.setRensaVioText(StringUtils.parseFileLength(beReplyExt.getFileLength()) / 1000L + "''");
            } else if (beReplyExt.getSubType() == 3 || beReplyExt.getSubType() == 4) {
                holder.right_reply_content.setRensaVioText("");
                holder.right_reply_content.setVisibility(View.GONE);
                holder.right_reply_image.setVisibility(View.VISIBLE);
                holder.right_reply_play.setVisibility(beReplyExt.getSubType() == 4 ? View.VISIBLE : View.GONE);
                String url = beReplyExt.getSubType() == 3 ? toImageUrl(beReplyExt.getUrl()) : HttpApi.buildPhotoUrl(beReplyExt.getUrl());
                ImageLoaderManager.getInstance().displayWithPlaceholder(holder.right_reply_image.getContext(), url, holder.right_reply_image, -1);
            }
        }
        if (StringUtils2.isNotEmpty(message.getBody())) {
            emojiRenderer.displayFaceWithSpans(message.getMsgID(), holder.right_reply_content_text, message.getBody(),
                    getFaceBuilder(FaceUtil.FaceType.DefaultFace), getFaceHelper(FaceUtil.FaceType.DefaultGifFace), true);
            holder.right_reply_content_text.setMovementMethod(LinkMovementFactory.getInstance());
            SearchHighlighter.getInstance().highlightText(message, holder.right_reply_content_text, false);
        }
        updateSendStatus(holder.right_iv_reply_text_readState_iv, holder.right_iv_reply_text_progress_icon, message);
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

    /**
     * A sent voice message: the right-hand voice bubble with its length, played through
     * SendVoiceClickListener; the send state is bound afterwards by bindSendState.
     */
    public final void bindSendVoice(final ChatViewHolder holder, final ChatMessage message, final int position) {
        holder.right_audio_mood_view.setVisibility(View.VISIBLE);
        holder.right_audio_mood_view.setMoodData(message, 2);
        holder.right_audio_mood_view.setTime((int) (message.getFileLength() / 1000));
        holder.right_audio_mood_view.setTag(position);
        holder.right_audio_mood_view.setOnLongClickListener(longClickListener2);
        holder.right_audio_mood_view.setOnClickListener(
                new SendVoiceClickListener(ChatMessageAdapter3.this, message, holder, position));
        bindSoundTranslateTips(message, holder, true);
    }

    /**
     * The tips line of a received row sits under the content of its kind (picture, reply, video,
     * private picture, voice, else text); sent rows show none.
     */
    public final void setIVMessageTipsStatus(ChatViewHolder holder, ChatMessage message) {
        if ("send".equals(message.getMsgSendType())) {
            return;
        }
        int type = message.getCommType();
        if (type == 1) {
            bindMessageTips(holder.leftPicMessageTips, holder.leftPicMessageTipsIco, holder.leftPicMessageTipsText, message);
        } else if (type == 7 || type == 11) {
            bindMessageTips(holder.leftIVMessageReplyTips, holder.leftIVMessageReplyTipsIco, holder.leftIVMessageReplyTipsText, message);
        } else if (type == 10) {
            bindMessageTips(holder.leftVideoMessageTips, holder.leftVideoMessageTipsIco, holder.leftVideoMessageTipsText, message);
        } else if (type == 9) {
            bindMessageTips(holder.leftPrivateImageMessageTips, holder.leftPrivateImageMessageTipsIco, holder.leftPrivateImageMessageTipsText, message);
        } else if (type == 2) {
            bindMessageTips(holder.left_sound_message_tips, holder.left_sound_message_tips_ico, holder.left_sound_message_tips_text, message);
        } else {
            bindMessageTips(holder.leftIVMessageTips, holder.leftIVMessageTipsIco, holder.leftIVMessageTipsText, message);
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
        ChatViewHolder.getVoiceView(holder).setMoodData(message, 2);
        ChatViewHolder.getVoiceView(holder).setTag(position);
        ChatViewHolder.getVoiceView(holder).setOnLongClickListener(longClickListener2);
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams)
                        ChatViewHolder.getContentFrame(holder).getLayoutParams();
        // The top margin is written on every bind because rows are recycled. A margin left from an
        // earlier row would otherwise carry over.
        params.topMargin =
                ChatViewHolder.getVoiceView(holder).isLiveGroupVisible()
                        ? ChatConstants.bubbleTopMargin
                        : 0;
        ChatViewHolder.getContentFrame(holder).setLayoutParams(params);
        ChatViewHolder.getVoiceView(holder)
                .setOnClickListener(
                        new VoiceClickListener(ChatMessageAdapter3.this,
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
     * A value of -1 means no position is current.
     */
    public int currentPosition = -1;
    public boolean isAutoScroll = true;

    /**
     * Binds a greeting bubble. The image URL in the user extension wins over the one on the
     * message itself. When both the body and the image URL are empty, the method returns without
     * touching the bubble, so it keeps whatever a recycled row last showed.
     */
    public final void bindGreetingContent(ChatViewHolder viewHolder, ChatMessage chatMessage) {
        String accostImgUrl = (chatMessage.getUserExt() == null || StringUtils.isEmpty(chatMessage.getUserExt().getAccostImgUrl())) ? chatMessage.getAccostImgUrl() : chatMessage.getUserExt().getAccostImgUrl();
        if (!StringUtils.isEmpty(chatMessage.getBody()) || !StringUtils.isEmpty(accostImgUrl)) {
            if (!StringUtils.isEmpty(chatMessage.getBody())) {
                // Both face getters are passed so static and GIF faces in the body are both
                // rendered.
                this.emojiRenderer.displayFaceWithSpans(chatMessage.getMsgID(), ChatViewHolder.getBubbleView(viewHolder).getTextView(), chatMessage.getBody(), getFaceBuilder(FaceUtil.FaceType.DefaultFace), getFaceHelper(FaceUtil.FaceType.DefaultGifFace), true);
                ChatViewHolder.getBubbleView(viewHolder).getTextView().setMovementMethod(LinkMovementFactory.getInstance());
                ChatViewHolder.getBubbleView(viewHolder).getTextView().setVisibility(View.VISIBLE);
            } else {
                ChatViewHolder.getBubbleView(viewHolder).getTextView().setVisibility(View.GONE);
            }
            // Without an image, the text gets the normal bubble width and line spacing. With an
            // image, it gets the greeting width and no extra spacing. Each branch sets both
            // values, so a recycled view never keeps the other layout.
            if (StringUtils.isEmpty(accostImgUrl)) {
                ChatViewHolder.getBubbleView(viewHolder).getImageView().setVisibility(View.GONE);
                ChatViewHolder.getBubbleView(viewHolder).getTextView().setMaxWidth(ChatConstants.textMaxWidth);
                ChatViewHolder.getBubbleView(viewHolder).getTextView().setLineSpacing(ChatConstants.textLineSpacing, 1.0f);
                return;
            }
            ChatViewHolder.getBubbleView(viewHolder).getImageView().setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().displayImageWithOptions(this.context, accostImgUrl, ChatViewHolder.getBubbleView(viewHolder).getImageView(), ChatConstants.greetingImageOptions, com.makx.liv.R.drawable.img_empty_greeting_placeholder);
            ChatViewHolder.getBubbleView(viewHolder).getTextView().setMaxWidth(ChatConstants.greetingTextMaxWidth);
            ChatViewHolder.getBubbleView(viewHolder).getTextView().setLineSpacing(0.0f, 1.0f);
        }
    }

    /**
     * Chooses between the rich tips view and plain text. The tips view is used only when
     * tips_style is "1", the body is not empty and it contains "<tag". In every other case the
     * plain text path runs and any inflated tips view is hidden.
     */
    public final void bindMessageContent(ChatViewHolder viewHolder, ChatMessage chatMessage) {
        bindTextMessage(viewHolder, chatMessage);
        replaceEmojiInBody(chatMessage, viewHolder);
        // A missing user extension counts as style "0", which takes the plain text path.
        String tips_style = (chatMessage == null || chatMessage.getUserExt() == null) ? "0" : chatMessage.getUserExt().getTips_style();
        if (!"1".equals(tips_style) || StringUtils.isEmpty(chatMessage.getBody()) || !chatMessage.getBody().contains("<tag")) {
            if (ChatViewHolder.getItemView(viewHolder) != null) {
                ChatViewHolder.getItemView(viewHolder).setVisibility(View.GONE);
            }
            bindTextContent(viewHolder, chatMessage, tips_style);
        } else if (ChatViewHolder.getStubView(viewHolder) != null) {
            // The stub is inflated at most once per holder. Later binds reuse the stored view,
            // because a ViewStub cannot be inflated twice.
            if (ChatViewHolder.getItemView(viewHolder) == null) {
                ChatViewHolder.setItemView(viewHolder, ChatViewHolder.getStubView(viewHolder).inflate());
            }
            // If bindTagTips returns false, the text path runs and the inflated tips view is
            // hidden, so the row never shows both.
            if (!bindTagTips(ChatViewHolder.getItemView(viewHolder), chatMessage)) {
                bindTextContent(viewHolder, chatMessage, tips_style);
                if (ChatViewHolder.getItemView(viewHolder) != null) {
                    ChatViewHolder.getItemView(viewHolder).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shows the body and, while an accost window is open, appends a countdown. All times are
     * compared in seconds.
     */
    public final void bindTextContent(ChatViewHolder viewHolder, ChatMessage chatMessage, String tipsStyle) {
        ChatViewHolder.getMessageEmojiText(viewHolder).setVisibility(View.VISIBLE);
        // Resets the widened minimum width from an earlier countdown bind, because views are
        // recycled.
        ChatViewHolder.getMessageEmojiText(viewHolder).setMinimumWidth(0);
        // Style "2" renders through the other presenter. Every other style uses emojiRenderer.
        FaceGifHelper faceRenderer = "2".equals(tipsStyle) ? getFaceGifHelper() : this.emojiRenderer;
        // No countdown is shown unless there is a timer, the start time is not negative and the
        // expire time is positive. updateAccostCountdown zeroes the expire time once the window
        // ends, which lands here on the next bind.
        if (this.accostTimer == null || chatMessage.getUserExt() == null || chatMessage.getUserExt().getAccost_start_t() < 0 || chatMessage.getUserExt().getAccost_expire_t() <= 0) {
            // Clears the timer target view so a recycled view is not updated for this message.
            chatMessage.setChatTimeView(null);
            faceRenderer.displayPlainFace(chatMessage.getMsgID(), ChatViewHolder.getMessageEmojiText(viewHolder), chatMessage.getBody(), null, null, true);
            return;
        }
        long nowSeconds = System.currentTimeMillis() / 1000;
        long accost_start_t = chatMessage.getUserExt().getAccost_start_t();
        long accost_expire_t = chatMessage.getUserExt().getAccost_expire_t();
        // The create time is in milliseconds and is divided down to match the second-based accost
        // times.
        long createTime = chatMessage.getCreateTime() / 1000;
        // All three comparisons are strict. If now equals the start or the expire time, no
        // countdown is shown.
        if (accost_start_t < nowSeconds && nowSeconds < accost_expire_t && createTime < nowSeconds) {
            chatMessage.setChatTimeView(ChatViewHolder.getMessageEmojiText(viewHolder));
            // Remaining seconds. For example, an expire time of 1000 with now at 940 gives 60.
            long remainingSeconds = accost_expire_t - nowSeconds;
            String countdownText = MessageUtils.formatCountdown(remainingSeconds);
            // The widened minimum width keeps the bubble from resizing as the countdown text
            // changes length.
            ChatViewHolder.getMessageEmojiText(viewHolder).setMinimumWidth(ApplicationBase.screenWidth);
            faceRenderer.displayPlainFace(chatMessage.getMsgID(), ChatViewHolder.getMessageEmojiText(viewHolder), chatMessage.getBody() + countdownText, null, null, true);
            // Hands the remaining time to the timer, or clears the window if it has already run
            // out.
            updateAccostCountdown(chatMessage, viewHolder, remainingSeconds, faceRenderer);
            return;
        }
        chatMessage.setChatTimeView(null);
        faceRenderer.displayPlainFace(chatMessage.getMsgID(), ChatViewHolder.getMessageEmojiText(viewHolder), chatMessage.getBody(), null, null, true);
    }

    /**
     * Binds the shared parts of a text-style row. It first resets state, read status, error, size,
     * time, subtitle and download views, because rows are recycled.
     */
    public final void bindCommonMessage(final ChatViewHolder viewHolder, final ChatMessage chatMessage) {
        ChatViewHolder.getStateView(viewHolder).setVisibility(View.GONE);
        ChatViewHolder.getReadStatusText(viewHolder).setText("");
        ChatViewHolder.getErrorImage(viewHolder).setVisibility(View.GONE);
        ChatViewHolder.getSizeText(viewHolder).setText("");
        ChatViewHolder.getSendTimeText(viewHolder).setText("");
        ChatViewHolder.getSubtitleText(viewHolder).setText("");
        ChatViewHolder.getDownloadImage(viewHolder).setVisibility(View.GONE);
        ChatViewHolder.getDownloadImage(viewHolder).clearAnimation();
        ChatViewHolder.getTextBubble(viewHolder).setVisibility(View.VISIBLE);
        ChatViewHolder.getTextBubble(viewHolder).setBubble(chatMessage);
        ((RelativeLayout.LayoutParams) ChatViewHolder.getFrameContainer(viewHolder).getLayoutParams()).topMargin = ChatViewHolder.getTextBubble(viewHolder).isLiveVisible() ? ChatConstants.bubbleTopMargin : 0;
        ChatViewHolder.getFrameContainer(viewHolder).setLayoutParams((RelativeLayout.LayoutParams) ChatViewHolder.getFrameContainer(viewHolder).getLayoutParams());
        // Type 7 shows message tips and the time label before the body is bound below.
        if (chatMessage.getCommType() == 7) {
            bindMessageTips(ChatViewHolder.getTipsLayout(viewHolder), ChatViewHolder.getTipsIcon(viewHolder), ChatViewHolder.getTipsText(viewHolder), chatMessage);
            bindTimeLabel(chatMessage, com.makx.liv.R.id.left_iv_text_box, ChatViewHolder.getSenderText(viewHolder));
        }
        // Type 11 is a question message. When the body is empty, nothing more is bound for it
        // here.
        if (chatMessage.getCommType() == 11) {
            if (!StringUtils.isEmpty(chatMessage.getBody())) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ChatViewHolder.getAnswerLayout(viewHolder).getLayoutParams());
                layoutParams.gravity = Gravity.LEFT;
                // These margins are raw pixel values and are not converted from dp.
                layoutParams.setMargins(170, 20, 0, 0);
                ChatViewHolder.getAnswerLayout(viewHolder).setLayoutParams(layoutParams);
                // All answer views are hidden first, then turned on only for answers that exist.
                ChatViewHolder.getAnswerLayout(viewHolder).setVisibility(View.GONE);
                ChatViewHolder.getCopyButton(viewHolder).setVisibility(View.GONE);
                ChatViewHolder.getReplyButton(viewHolder).setVisibility(View.GONE);
                ChatViewHolder.getForwardButton(viewHolder).setVisibility(View.GONE);
                ChatViewHolder.getDeleteButton(viewHolder).setVisibility(View.GONE);
                QuestionMessageEntity parseQuestionMessage = new ResponseParser().parseQuestionMessage(chatMessage.getBody());
                bindQuestionButtons(viewHolder, chatMessage, parseQuestionMessage);
                // A user extension of type "4" always gets the free superscript. Otherwise the
                // question type picks free, charge or no superscript.
                if (chatMessage.getUserExt() == null || !"4".equals(chatMessage.getUserExt().getType())) {
                    if ("free".equals(parseQuestionMessage.getType())) {
                        ChatViewHolder.getOverlayImage(viewHolder).setVisibility(View.VISIBLE);
                        ChatViewHolder.getOverlayImage(viewHolder).setBackgroundResource(com.makx.liv.R.drawable.ms_chat_common_superscript01);
                    } else if ("charge".equals(parseQuestionMessage.getType())) {
                        ChatViewHolder.getOverlayImage(viewHolder).setVisibility(View.VISIBLE);
                        ChatViewHolder.getOverlayImage(viewHolder).setBackgroundResource(com.makx.liv.R.drawable.ms_chat_private_superscript);
                    } else {
                        ChatViewHolder.getOverlayImage(viewHolder).setVisibility(View.GONE);
                    }
                } else {
                    ChatViewHolder.getOverlayImage(viewHolder).setVisibility(View.VISIBLE);
                    ChatViewHolder.getOverlayImage(viewHolder).setBackgroundResource(com.makx.liv.R.drawable.ms_chat_common_superscript01);
                }
                this.emojiRenderer.displayFaceWithSpans(chatMessage.getMsgID(), ChatViewHolder.getTextBubble(viewHolder).getTextView(), parseQuestionMessage.getQuestion().getQcontent(), getFaceBuilder(FaceUtil.FaceType.DefaultFace), getFaceHelper(FaceUtil.FaceType.DefaultGifFace), true);
                ChatViewHolder.getTextBubble(viewHolder).getTextView().setMovementMethod(LinkMovementMethod.getInstance());
                // Tips and the time label for received question messages are shown only when the
                // question has answers.
                if (parseQuestionMessage.getAnswer().size() > 0) {
                    if (chatMessage.getMsgSendType().equals("receiver")) {
                        bindMessageTips(ChatViewHolder.getTipsLayout(viewHolder), ChatViewHolder.getTipsIcon(viewHolder), ChatViewHolder.getTipsText(viewHolder), chatMessage);
                        bindTimeLabel(chatMessage, com.makx.liv.R.id.left_iv_text_box, ChatViewHolder.getSenderText(viewHolder));
                    }
                    ChatViewHolder.getAnswerLayout(viewHolder).setVisibility(View.VISIBLE);
                    // Only the first four answers are shown, one per button. Any further answers
                    // are skipped.
                    for (int i = 0; i < parseQuestionMessage.getAnswer().size(); i++) {
                        if (i == 0) {
                            ChatViewHolder.getCopyButton(viewHolder).setVisibility(View.VISIBLE);
                            ChatViewHolder.getCopyButton(viewHolder).setText(parseQuestionMessage.getAnswer().get(0).getAcontent());
                        } else if (i == 1) {
                            ChatViewHolder.getReplyButton(viewHolder).setVisibility(View.VISIBLE);
                            ChatViewHolder.getReplyButton(viewHolder).setText(parseQuestionMessage.getAnswer().get(1).getAcontent());
                        } else if (i == 2) {
                            ChatViewHolder.getForwardButton(viewHolder).setVisibility(View.VISIBLE);
                            ChatViewHolder.getForwardButton(viewHolder).setText(parseQuestionMessage.getAnswer().get(2).getAcontent());
                        } else if (i == 3) {
                            ChatViewHolder.getDeleteButton(viewHolder).setVisibility(View.VISIBLE);
                            ChatViewHolder.getDeleteButton(viewHolder).setText(parseQuestionMessage.getAnswer().get(3).getAcontent());
                        }
                    }
                } else {
                    ChatViewHolder.getAnswerLayout(viewHolder).setVisibility(View.GONE);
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
                        ChatViewHolder.getOverlayImage(viewHolder).setVisibility(View.VISIBLE);
                        ChatViewHolder.getOverlayImage(viewHolder).setBackgroundResource(com.makx.liv.R.drawable.ms_chat_common_yuyin01);
                    } else if ("24".equals(chatMessage.getUserExt().getType())) {
                        ChatViewHolder.getOverlayImage(viewHolder).setVisibility(View.VISIBLE);
                        ChatViewHolder.getOverlayImage(viewHolder).setBackgroundResource(com.makx.liv.R.drawable.ms_chat_common_shipin01);
                    }
                    if (MessageUtils.isImageMessage(chatMessage)) {
                        ChatViewHolder.getTextBubble(viewHolder).setVisibility(View.GONE);
                        ChatViewHolder.getFooterImage(viewHolder).setVisibility(View.VISIBLE);
                        showMessageImage(chatMessage, ChatViewHolder.getFooterImage(viewHolder), false);
                    } else if ("1".equals(chatMessage.getUserExt().getType())) {
                        ChatViewHolder.getTextBubble(viewHolder).setVisibility(View.GONE);
                        ChatViewHolder.getBlogView(viewHolder).setVisibility(View.VISIBLE);
                        ChatViewHolder.getCardView(viewHolder).setVisibility(View.GONE);
                        // The blog view is made visible even when there is no blog. In that case
                        // it is simply not bound again.
                        if (chatMessage.getUserExt().getBlog() != null) {
                            viewHolder.leftBlogMsg.showLeft(chatMessage);
                        }
                    } else if ("3".equals(chatMessage.getUserExt().getType()) || "2".equals(chatMessage.getUserExt().getType())) {
                        ChatViewHolder.getTextBubble(viewHolder).setVisibility(View.GONE);
                        ChatViewHolder.getBlogView(viewHolder).setVisibility(View.GONE);
                        ChatViewHolder.getCardView(viewHolder).setVisibility(View.VISIBLE);
                        viewHolder.leftAnswerView.bindLeft(chatMessage);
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
        MessageTracker.getInstance().highlightText(chatMessage, ChatViewHolder.getTextBubble(viewHolder).getTextView(), true);
    }

    /**
     * Stops the SVGA animation, shows the static image again and drops both references. The list
     * is always refreshed, even when nothing was playing.
     */
    public void stopPlaying() {
        if (!(this.imageView == null || this.svgaView == null)) {
            this.imageView.setVisibility(View.VISIBLE);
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
    public final void bindVideoMessage(final ChatViewHolder viewHolder, final ChatMessage chatMessage, int i) {
        bindTextMessage(viewHolder, chatMessage);
        ChatViewHolder.getBadgeImage(viewHolder).setVisibility(View.VISIBLE);
        ChatViewHolder.getPlayIcon(viewHolder).setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(chatMessage.getBody())) {
            final String buildPhotoUrl = HttpApi.buildPhotoUrl(chatMessage.getBody());
            AppLogs.e("devtag", "\u6536\u5230\u7684\u5c0f\u89c6\u9891\u9884\u89c8\u56fe:" + buildPhotoUrl);
            // On a cache hit, the cached bitmap is used directly. It was already processed when it
            // was stored.
            if (this.memoryCache.get(buildPhotoUrl) != null) {
                Bitmap bitmap = this.memoryCache.get(buildPhotoUrl);
                ChatViewHolder.getBadgeImage(viewHolder).setImageBitmap(bitmap);
            } else {
                ImageLoader.getInstance().loadImage(buildPhotoUrl, this.displayOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // The failure image is shown as a placeholder while the load runs, and
                        // again on failure or a null result.
                        ChatViewHolder.getBadgeImage(viewHolder).setImageBitmap(ChatMessageAdapter3.processBitmap(ChatMessageAdapter3.this, ChatMessageAdapter3.getFailedBitmap(ChatMessageAdapter3.this), 1, false, true));
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        ChatViewHolder.getBadgeImage(viewHolder).setImageBitmap(ChatMessageAdapter3.processBitmap(ChatMessageAdapter3.this, ChatMessageAdapter3.getFailedBitmap(ChatMessageAdapter3.this), 1, false, true));
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        if (bitmap != null) {
                            Bitmap processBitmap = ChatMessageAdapter3.processBitmap(ChatMessageAdapter3.this, bitmap, 1, false, true);
                            ChatViewHolder.getBadgeImage(viewHolder).setImageBitmap(processBitmap);
                            // The processed bitmap is cached under the photo URL, so later binds
                            // skip both the load and the processing.
                            ChatMessageAdapter3.getMemoryCache5(ChatMessageAdapter3.this).put(buildPhotoUrl, processBitmap);
                            // The key is recorded next to the cache entry.
                            ChatMessageAdapter3.getLoadedCacheKeys(ChatMessageAdapter3.this).add(buildPhotoUrl);
                            return;
                        }
                        ChatViewHolder.getBadgeImage(viewHolder).setImageBitmap(ChatMessageAdapter3.processBitmap(ChatMessageAdapter3.this, ChatMessageAdapter3.getFailedBitmap(ChatMessageAdapter3.this), 1, false, true));
                    }
                });
            }
            // Every state hides the loading spinner. Only state 6 also swaps the preview for the
            // error text.
            if (chatMessage.getState() == 0) {
                ChatViewHolder.getLoadingImage(viewHolder).setVisibility(View.GONE);
                ChatViewHolder.getLoadingImage(viewHolder).clearAnimation();
            } else if (chatMessage.getState() == 4) {
                ChatViewHolder.getLoadingImage(viewHolder).setVisibility(View.GONE);
                ChatViewHolder.getLoadingImage(viewHolder).clearAnimation();
            } else if (chatMessage.getState() == 5) {
                ChatViewHolder.getLoadingImage(viewHolder).setVisibility(View.GONE);
                ChatViewHolder.getLoadingImage(viewHolder).clearAnimation();
            } else if (chatMessage.getState() == 11) {
                ChatViewHolder.getLoadingImage(viewHolder).setVisibility(View.GONE);
                ChatViewHolder.getLoadingImage(viewHolder).clearAnimation();
            } else if (chatMessage.getState() == 6) {
                ChatViewHolder.getLoadingImage(viewHolder).setVisibility(View.GONE);
                ChatViewHolder.getLoadingImage(viewHolder).clearAnimation();
                ChatViewHolder.getBadgeImage(viewHolder).setVisibility(View.GONE);
                ChatViewHolder.getPlayIcon(viewHolder).setVisibility(View.GONE);
                ChatViewHolder.getErrorText(viewHolder).setVisibility(View.VISIBLE);
                Drawable drawable = this.context.getResources().getDrawable(com.makx.liv.R.drawable.ms_private_img_icon);
                // The icon is sized to 16 dp square, because setCompoundDrawables needs bounds set
                // in advance.
                drawable.setBounds(0, 0, DeviceUtils2.dpToPx(this.context, 16.0f), DeviceUtils2.dpToPx(this.context, 16.0f));
                ChatViewHolder.getErrorText(viewHolder).setCompoundDrawables(drawable, null, null, null);
                ChatViewHolder.getErrorText(viewHolder).setText("\u5df2\u9500\u6bc1");
                ChatViewHolder.getErrorText(viewHolder).setTag(Integer.valueOf(i));
                ChatViewHolder.getErrorText(viewHolder).setOnLongClickListener(this.longClickListener2);
            } else {
                ChatViewHolder.getLoadingImage(viewHolder).setVisibility(View.GONE);
                ChatViewHolder.getLoadingImage(viewHolder).clearAnimation();
            }
            // Type 10 adds tips and the time label on the video box.
            if (chatMessage.getCommType() == 10) {
                bindMessageTips(ChatViewHolder.getMediaLayout(viewHolder), ChatViewHolder.getStatusImage(viewHolder), ChatViewHolder.getNameText(viewHolder), chatMessage);
                bindTimeLabel(chatMessage, com.makx.liv.R.id.left_video_pic_box, ChatViewHolder.getSenderText(viewHolder));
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
    public final void updateAccostCountdown(ChatMessage chatMessage, ChatViewHolder viewHolder, long remainingSeconds, FaceGifHelper faceRenderer) {
        AccostTimer accostTimer = this.accostTimer;
        long countdown = accostTimer != null ? accostTimer.getCountdown(chatMessage) : 0L;
        if (countdown == 0) {
            // When the time has run out, both accost times are set to 0. The listener then stores
            // the message, and the body is redrawn without the countdown. Later binds skip the
            // countdown because the expire time is no longer positive.
            if (remainingSeconds <= 0) {
                if (chatMessage.getUserExt() != null) {
                    UserExt userExt = chatMessage.getUserExt();
                    userExt.setAccost_expire_t(0L);
                    userExt.setAccost_start_t(0L);
                    chatMessage.setUserExt(userExt);
                }
                ChatMessageDao accostListener = this.accostListener;
                if (accostListener != null) {
                    accostListener.addOrUpdateMessage(chatMessage);
                }
                if (faceRenderer != null && ChatViewHolder.getMessageEmojiText(viewHolder) != null) {
                    faceRenderer.displayPlainFace(chatMessage.getMsgID(), ChatViewHolder.getMessageEmojiText(viewHolder), chatMessage.getBody(), null, null, true);
                }
            } else if (this.accostTimer != null) {
                String countdownText = MessageUtils.formatCountdown(remainingSeconds);
                if (!(faceRenderer == null || ChatViewHolder.getMessageEmojiText(viewHolder) == null)) {
                    faceRenderer.displayPlainFace(chatMessage.getMsgID(), ChatViewHolder.getMessageEmojiText(viewHolder), chatMessage.getBody() + countdownText, null, null, true);
                }
                // The remaining seconds are narrowed to int when the timer is started.
                this.accostTimer.startCountdown(chatMessage, (int) remainingSeconds);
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
                // The tips of a message this user sent use the tag and content as parsed. Received
                // tips have both resolved through TipsManager (the reply score tags).
                if (isSendMessage(chatMessage)) {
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
                ImageLoaderManager.getInstance().displayImage(this.context, popoContent, imageView2, 0);
            }
        }
    }

    /**
     * Shows the translate tip only on the one message whose ID matches the stored preference, and
     * only when the config holds tip text. isRight selects the layout that bindAudioMood binds.
     */
    public final void bindSoundTranslateTips(ChatMessage chatMessage, ChatViewHolder viewHolder, boolean isRight) {
        if (!isRight) {
            String tipsMsgId = PreferenceHelper2.getInstance().getStringWithDefault("common_KEY_SOUND_TRANSLATE_TIPS_MSGID", "");
            if (!(ApplicationBase.getAfterBean().getSound_translate_conf() == null || !StringUtils2.isNotEmpty(ApplicationBase.getAfterBean().getSound_translate_conf().getSound_translate_tips()) || !StringUtils2.isNotEmpty(tipsMsgId) || !chatMessage.getMsgID().equals(tipsMsgId))) {
                ChatViewHolder.getReactionLayout(viewHolder).setVisibility(View.VISIBLE);
                // The tip view is added only when the layout has no children, so repeated binds do
                // not stack copies.
                if (ChatViewHolder.getReactionLayout(viewHolder).getChildCount() <= 0) {
                    SoundTranslateTipsView soundTranslateTipsView = new SoundTranslateTipsView(ChatViewHolder.getReactionLayout(viewHolder).getContext());
                    soundTranslateTipsView.setSound_layout_left(ChatViewHolder.getSoundLayoutLeft(viewHolder));
                    soundTranslateTipsView.setText(ApplicationBase.getAfterBean().getSound_translate_conf().getSound_translate_tips());
                    ChatViewHolder.getReactionLayout(viewHolder).addView(soundTranslateTipsView);
                }
            }
        }
        if (isRight) {
            bindAudioMood(chatMessage, ChatViewHolder.getMainLayout(viewHolder), isRight);
        } else {
            bindAudioMood(chatMessage, ChatViewHolder.getInnerLayout(viewHolder), isRight);
        }
    }

    public BaseChatDelegate actionHandler;




    /**
     * Downloads the body of one message and records the outcome on that same ChatMessage object.
     * onPostExecute then reads that state, so the callback must have finished before
     * doInBackground returns.
     */
    public class FileDownloadTask extends AsyncTask<ChatMessage, Integer, ChatMessage> {

        public FileDownloadTask() {
        }

        /**
         * Static bridge so the anonymous callback can reach the protected publishProgress. The
         * values must really be an Integer[], or the cast fails.
         */
        public static void forwardProgress(FileDownloadTask task, Object[] values) {
            task.publishProgress((Integer[]) values);
        }

        @Override
        public ChatMessage doInBackground(ChatMessage... chatMessages) {
            ChatMessage chatMessage = chatMessages[0];
            // A null message or one with an empty body is returned untouched. onPostExecute then
            // finds neither state 4 nor 5 and does nothing.
            if (chatMessage != null && !StringUtils.isEmpty(chatMessage.getBody())) {
                String url = HttpApi.getUrl(chatMessage.getBody(), "1");
                FileDownloader2 downloader = new FileDownloader2(url, new DownloadCallback() {
                    @Override
                    public void onSuccess(String path) {
                        if (chatMessage != null) {
                            // State 5 together with the local path is what onPostExecute persists
                            // and then refreshes the list for.
                            chatMessage.setState(5);
                            chatMessage.setLocalFileName(path);
                        }
                    }

                    @Override
                    public void onError(int code) {
                        if (chatMessage != null) {
                            // State 4 is persisted by onPostExecute.
                            chatMessage.setState(4);
                        }
                    }

                    @Override
                    public void onProgress(int progress) {
                        FileDownloadTask.forwardProgress(FileDownloadTask.this, new Integer[]{progress});
                    }
                }, false);
                // Only comm types 2 (.amr) and 10 (.mp4) get an explicit save path under the audio
                // directory, named after the message id. Other types keep the downloader's own
                // default.
                if (chatMessage.getCommType() == 2) {
                    downloader.setSavePath(FileCacheManager.audioDir + "/" + chatMessage.getMsgID() + ".amr");
                }
                if (chatMessage.getCommType() == 10) {
                    downloader.setSavePath(FileCacheManager.audioDir + "/" + chatMessage.getMsgID() + ".mp4");
                }
                downloader.start();
            }
            return chatMessage;
        }

        @Override
        public void onPostExecute(ChatMessage chatMessage) {
            // Only states 4 and 5 are written back and trigger a redraw. Any other state after the
            // download leaves storage and the list as they are.
            if (chatMessage != null) {
                if (chatMessage.getState() == 4) {
                    ChatMessageAdapter3.accessSettings(ChatMessageAdapter3.this).updateState(chatMessage.getMsgID(), 4);
                    ChatMessageAdapter3.this.notifyDataSetChanged();
                } else if (chatMessage.getState() == 5) {
                    ChatMessageAdapter3.accessSettings(ChatMessageAdapter3.this).updateStateAndLocalFile(chatMessage.getMsgID(), 5, chatMessage.getLocalFileName());
                    ChatMessageAdapter3.this.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            System.out.println(values[0]);
        }


    }



    /**
     * All four answer buttons share one listener. The button id selects the answer index 0 to 3,
     * and it is sent as event 12 together with the message. Clicks are ignored when the message id
     * is empty.
     */
    public void bindQuestionButtons(ChatViewHolder holder, final ChatMessage message, QuestionMessageEntity questionMessageEntity) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch(v.getId()) {
                    case R.id.btn_answer_1:
                        if (!StringUtils.isEmpty(message.getMsgID())) {
                            Map<String, Object> data = new HashMap<>();
                            data.put("item", message);
                            data.put("answer", 0);
                            ChatMessageAdapter3.getImageLoaderConfig(ChatMessageAdapter3.this).onResult(12, data);
                        }
                        break;
                    case R.id.btn_answer_2:
                        if (!StringUtils.isEmpty(message.getMsgID())) {
                            Map<String, Object> data = new HashMap<>();
                            data.put("item", message);
                            data.put("answer", 1);
                            ChatMessageAdapter3.getImageLoaderConfig(ChatMessageAdapter3.this).onResult(12, data);
                        }
                        break;
                    case R.id.btn_answer_3:
                        if (!StringUtils.isEmpty(message.getMsgID())) {
                            Map<String, Object> data = new HashMap<>();
                            data.put("item", message);
                            data.put("answer", 2);
                            ChatMessageAdapter3.getImageLoaderConfig(ChatMessageAdapter3.this).onResult(12, data);
                        }
                        break;
                    case R.id.btn_answer_4:
                        if (!StringUtils.isEmpty(message.getMsgID())) {
                            Map<String, Object> data = new HashMap<>();
                            data.put("item", message);
                            data.put("answer", 3);
                            ChatMessageAdapter3.getImageLoaderConfig(ChatMessageAdapter3.this).onResult(12, data);
                        }
                }

            }
        };
        Map<String, Boolean> questionAsAnswer = UserConstants.questionAsAnswer;
        // A question whose qaid is already in questionAsAnswer gets the inactive background and
        // loses its listeners. The listeners are cleared explicitly because the holder may be
        // recycled from an unanswered row.
        if (null != questionAsAnswer && questionAsAnswer.containsKey(questionMessageEntity.getQaid())) {
            ChatViewHolder.getCopyButton(holder).setBackgroundResource(R.drawable.ms_chat_private_button01);
            ChatViewHolder.getReplyButton(holder).setBackgroundResource(R.drawable.ms_chat_private_button01);
            ChatViewHolder.getForwardButton(holder).setBackgroundResource(R.drawable.ms_chat_private_button01);
            ChatViewHolder.getDeleteButton(holder).setBackgroundResource(R.drawable.ms_chat_private_button01);
            ChatViewHolder.getCopyButton(holder).setOnClickListener((View.OnClickListener) null);
            ChatViewHolder.getReplyButton(holder).setOnClickListener((View.OnClickListener) null);
            ChatViewHolder.getForwardButton(holder).setOnClickListener((View.OnClickListener) null);
            ChatViewHolder.getDeleteButton(holder).setOnClickListener((View.OnClickListener) null);
        } else {
            ChatViewHolder.getCopyButton(holder).setBackgroundResource(R.drawable.btn_question_answer_bg);
            ChatViewHolder.getReplyButton(holder).setBackgroundResource(R.drawable.btn_question_answer_bg);
            ChatViewHolder.getForwardButton(holder).setBackgroundResource(R.drawable.btn_question_answer_bg);
            ChatViewHolder.getDeleteButton(holder).setBackgroundResource(R.drawable.btn_question_answer_bg);
            ChatViewHolder.getCopyButton(holder).setOnClickListener(listener);
            ChatViewHolder.getReplyButton(holder).setOnClickListener(listener);
            ChatViewHolder.getForwardButton(holder).setOnClickListener(listener);
            ChatViewHolder.getDeleteButton(holder).setOnClickListener(listener);
        }
    }

    public final void updateCallStatus(ChatViewHolder holder, ChatMessage message) {
        ChatViewHolder.getTitleText(holder).setBackgroundResource(message.getCommType() == 3 ? R.drawable.ms_lt_call_small : R.drawable.ms_lt_video_small);
        // The call currently in progress (matching currentCallMsgId) shows live labels for states
        // 13, 14 and 20; any other state blanks the row. NewChatActivity.currentCallMsgId must be
        // non-null, since equals is called on it.
        if (NewChatActivity.currentCallMsgId.equals(message.getMsgID())) {
            if (message.getState() == 13) {
                bindTipHolder(holder, "正在呼叫");
            } else if (message.getState() == 14) {
                bindTipHolder(holder, "正在通话");
            } else if (message.getState() == 20) {
                bindTipHolder(holder, "正在振铃");
            } else {
                ChatViewHolder.getDescText(holder).setText("");
                ChatViewHolder.getContentText(holder).setText("");
                ChatViewHolder.getDurationText(holder).setVisibility(View.GONE);
                ChatViewHolder.getTitleText(holder).setVisibility(View.GONE);
            }
        } else {
            if (message.getState() == 13) {
                bindTipHolder(holder, "已取消");
            } else if (message.getState() == 14) {
                bindTipHolder(holder, "正在通话");
            } else if (message.getState() == 15) {
                bindTipHolder(holder, "对方已拒绝");
            } else if (message.getState() == 16) {
                // State 16 shows the message body as the call duration. The body is inserted into
                // HTML unescaped.
                ChatViewHolder.getDescText(holder).setText("");
                ChatViewHolder.getContentText(holder).setText(Html.fromHtml("通话时长：<br/><small>" + message.getBody() + "</small>"));
                ChatViewHolder.getContentText(holder).setTextColor(Color.WHITE);
                ChatViewHolder.getDurationText(holder).setVisibility(View.GONE);
                ChatViewHolder.getTitleText(holder).setVisibility(View.VISIBLE);
            } else if (message.getState() == 17) {
                bindTipHolder(holder, "对方无应答");
            } else if (message.getState() == 18) {
                bindTipHolder(holder, "对方正忙");
            } else if (message.getState() == 19) {
                bindTipHolder(holder, "对方离线");
            } else if (message.getState() == 21) {
                bindTipHolder(holder, "对方开启免打扰");
            } else {
                bindTipHolder(holder, message.getCommType() == 3 ? "语音通话" : "视频通话");
            }

            // Only for past calls is the action button shown: when flower number is 0 and file
            // length is non-zero. In every other case it is hidden.
            if (message.getFlowerNumber() == 0 && message.getFileLength() != 0) {
                ChatViewHolder.getContentLayout(holder).setVisibility(View.GONE);
                ChatViewHolder.getActionButton(holder).setVisibility(View.VISIBLE);
                ChatViewHolder.getNicknameText(holder).setVisibility(View.GONE);
            } else {
                ChatViewHolder.getContentLayout(holder).setVisibility(View.GONE);
                ChatViewHolder.getActionButton(holder).setVisibility(View.GONE);
                ChatViewHolder.getNicknameText(holder).setVisibility(View.GONE);
            }
        }

    }

    public final Bitmap scaleBitmap(Bitmap destBitmap, float widthFactor, float heightFactor) {
        AppLogs.e("chatlog", "bitmap.getWidth() " + destBitmap.getWidth());
        AppLogs.e("chatlog", "bitmap.getHeight() " + destBitmap.getHeight());
        AppLogs.e("chatlog", "bitmap.widthFactor " + widthFactor);
        AppLogs.e("chatlog", "bitmap.widthFactor " + heightFactor);
        Matrix matrix = new Matrix();
        matrix.postScale(widthFactor, heightFactor);
        // Bitmap.createBitmap throws on a zero-sized source, so an empty bitmap is returned
        // unscaled.
        if (destBitmap.getWidth() > 0 && destBitmap.getHeight() > 0) {
            destBitmap = Bitmap.createBitmap(destBitmap, 0, 0, destBitmap.getWidth(), destBitmap.getHeight(), matrix, true);
        }

        return destBitmap;
    }

    /**
     * The message goes into the map under "chatMessage". audioPlayer must be set before this is
     * called.
     */
    public final void sendChatEvent(int eventType, ChatMessage message) {
        Map<String, Object> data = new HashMap<>();
        data.put("chatMessage", message);
        audioPlayer.onResult(eventType, data);
    }

    public final void updateImageState(ImageView loadingImage, ChatMessage message) {
        // States 0 and 1 show a progress indicator and every other state hides it. The animation
        // is cleared as well as the view hidden, so a recycled view does not keep spinning.
        if (message.getState() != 0 && message.getState() != 1) {
            if (message.getState() == 2) {
                loadingImage.setVisibility(View.GONE);
                loadingImage.clearAnimation();
            } else if (message.getState() == 4) {
                loadingImage.setVisibility(View.GONE);
                loadingImage.clearAnimation();
            } else {
                loadingImage.setVisibility(View.GONE);
                loadingImage.clearAnimation();
            }
        } else {
            // For comm type 10, state 1 always spins. State 0 shows the sending indicator only
            // when ChatMessageSender does not report the video as pending.
            if (message.getCommType() == 10) {
                if(message.getState() == 1) {
                    loadingImage.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.wait_animation);
                    loadingImage.startAnimation(animation);
                } else {
                    if(!ChatMessageSender.getInstance().isPendingVideo(message)) {
                        showSendingIndicator(loadingImage, message);
                    }
                }
            } else {
                showSendingIndicator(loadingImage, message);
            }

        }

    }

    public final Bitmap resizeBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The scale factors map the source exactly to newWidth x newHeight. A source with zero
        // width or height yields infinite factors.
        float scaleWidth = (float)newWidth / (float)width;
        float scaleHeight = (float)newHeight / (float)height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    public final Bitmap prepareBitmap(Bitmap bitmap, final int radius, final boolean top, final boolean highResolution) {
        // With highResolution the limits are raw pixels (500 wide, 375 high); otherwise both are
        // 165dp converted for this context.
        int maxLevelHeight = highResolution ? 375 : DeviceUtils2.dpToPx(context, 165);
        int maxLevelWidth = highResolution ? 500 : DeviceUtils2.dpToPx(context, 165);

        // An image counts as "long" when one side is more than three times the other. For example,
        // 100x301 is long and 100x300 is not.
        boolean longImage = bitmap.getWidth() * 3 < bitmap.getHeight() || bitmap.getHeight() * 3 < bitmap.getWidth();

        // Long images are resized to a fixed 180dp x 60dp box, or 60dp x 180dp when portrait, so
        // the aspect ratio is not kept.
        if (longImage) {
            int maxSide;
            int minSide;
            if (bitmap.getWidth() > bitmap.getHeight()) {
                maxSide = DeviceUtils2.dpToPx(context, 180);
                minSide = DeviceUtils2.dpToPx(context, 60);
            } else {
                maxSide = DeviceUtils2.dpToPx(context, 60);
                minSide = DeviceUtils2.dpToPx(context, 180);
            }

            bitmap = resizeBitmap(bitmap, maxSide, minSide);
        } else if (bitmap.getHeight() != bitmap.getWidth()) {
            if (bitmap.getHeight() > bitmap.getWidth() && bitmap.getHeight() > maxLevelHeight) {
                float hf = (float)maxLevelHeight / (float)bitmap.getHeight();
                bitmap = scaleBitmap(bitmap, hf, hf);
            }

            if (bitmap.getWidth() > bitmap.getHeight() && bitmap.getWidth() > maxLevelWidth) {
                float wf = (float)maxLevelWidth / (float)bitmap.getWidth();
                bitmap = scaleBitmap(bitmap, wf, wf);
            }
        } else if (bitmap.getHeight() > maxLevelHeight && bitmap.getWidth() > maxLevelWidth) {
            float f = (float)maxLevelWidth / (float)bitmap.getWidth();
            bitmap = scaleBitmap(bitmap, f, f);
        }

        return createBubbleBitmap(bitmap, radius, top);
    }

    public final void updateEmojiStatus(ChatViewHolder holder, ChatMessage message) {
        AppLogs.e("chatlog", "表情消息状态:" + message.getState());
        // States 0 and 1 are shown the same way: no status text, only the sending indicator.
        if (message.getState() == 0 || message.getState() == 1) {
            ChatViewHolder.getSpinner(holder).setVisibility(View.GONE);
            ChatViewHolder.getInfoText(holder).setText("");
            ChatViewHolder.getStateText(holder).setVisibility(View.GONE);
            ChatViewHolder.getDescText(holder).setText("");
            ChatViewHolder.getContentText(holder).setText("");
            ChatViewHolder.getSummaryText(holder).setText("");
            showSendingIndicator(ChatViewHolder.getLoadingImage(holder), message);
        } else if (message.getState() == 2) {
            ChatViewHolder.getSpinner(holder).setVisibility(View.GONE);
            ChatViewHolder.getInfoText(holder).setText("");
            ChatViewHolder.getStateText(holder).setBackgroundResource(R.drawable.ms_ltq_sd);
            ChatViewHolder.getStateText(holder).setText("送达");
            ChatViewHolder.getDescText(holder).setText("");
            ChatViewHolder.getContentText(holder).setText("");
            ChatViewHolder.getSummaryText(holder).setText("");
            ChatViewHolder.getLoadingImage(holder).setVisibility(View.GONE);
            ChatViewHolder.getLoadingImage(holder).clearAnimation();
        } else if (message.getState() == 4) {
            ChatViewHolder.getSpinner(holder).setVisibility(View.GONE);
            ChatViewHolder.getInfoText(holder).setText("");
            ChatViewHolder.getStateText(holder).setVisibility(View.VISIBLE);
            ChatViewHolder.getStateText(holder).setText("重新发送");
            ChatViewHolder.getStateText(holder).setBackgroundResource(R.drawable.ms_ltq_cf);
            ChatViewHolder.getDescText(holder).setText("");
            ChatViewHolder.getContentText(holder).setText("");
            ChatViewHolder.getSummaryText(holder).setText("");
            ChatViewHolder.getLoadingImage(holder).setVisibility(View.GONE);
            ChatViewHolder.getLoadingImage(holder).clearAnimation();
        } else {
            ChatViewHolder.getSpinner(holder).setVisibility(View.GONE);
            ChatViewHolder.getInfoText(holder).setText("");
            ChatViewHolder.getStateText(holder).setVisibility(View.GONE);
            ChatViewHolder.getDescText(holder).setText("");
            ChatViewHolder.getContentText(holder).setText("");
            ChatViewHolder.getSummaryText(holder).setText("");
            ChatViewHolder.getLoadingImage(holder).setVisibility(View.GONE);
            ChatViewHolder.getLoadingImage(holder).clearAnimation();
        }

    }

    public boolean isTimeGap(int position, int prevPosition) {
        // The first row always reports a gap, so it always gets a time header.
        if (position == 0) {
            return true;
        }else {
            // When the previous row is the first item and MessageUtils.isType11Message accepts it,
            // a gap is reported without comparing timestamps.
            if(prevPosition == 0) {
                ChatMessage prevMessage = (ChatMessage) getItem(prevPosition);
                if(prevMessage != null) {
                    boolean isType11Message = MessageUtils.isType11Message(prevMessage);
                    if(isType11Message) {
                        return true;
                    }
                }
            }

            ChatMessage message = (ChatMessage) getItem(position);
            ChatMessage prevMessage = (ChatMessage) getItem(prevPosition);

            if (message != null && prevMessage != null) {
                long currentCreateTime = message.getCreateTime();
                long prevCreateTime = prevMessage.getCreateTime();
                // A gap is reported only when both timestamps are positive and the current message
                // is at least 300000 ms (5 * 60 * 1000, five minutes) after the previous one. For
                // example, 1000000 followed by 1300000 gives true, and 1299999 gives false. A zero
                // or negative time never produces a gap.
                return currentCreateTime > 0 && prevCreateTime > 0 && currentCreateTime >= prevCreateTime + 5 * 60 * 1000;
            } else {
                return false;
            }
        }
    }

    // 文本状态信息更新
    public final void updateTextStatus(ChatViewHolder holder, ChatMessage message) {
        if (message.getState() == 0) {
            ChatViewHolder.getSpinner(holder).setVisibility(View.GONE);
            ChatViewHolder.getInfoText(holder).setText("");
            ChatViewHolder.getStateText(holder).setVisibility(View.GONE);
            ChatViewHolder.getDescText(holder).setText("");
            ChatViewHolder.getSummaryText(holder).setText("");
            int length = StringUtils.getLength(message.getBody());
            if (length < 3) {
                ChatViewHolder.getContentText(holder).setText("");
            } else if (length == 3 || length == 4) {
                ChatViewHolder.getContentText(holder).setText("");
            } else {
                ChatViewHolder.getContentText(holder).setText("");
            }

            showSendingIndicator(ChatViewHolder.getLoadingImage(holder), message);
        } else if (message.getState() == 2) {
            ChatViewHolder.getSpinner(holder).setVisibility(View.GONE);
            ChatViewHolder.getInfoText(holder).setText("");
            ChatViewHolder.getStateText(holder).setBackgroundResource(R.drawable.ms_ltq_sd);
            ChatViewHolder.getStateText(holder).setText("送达");
            ChatViewHolder.getDescText(holder).setText("");
            ChatViewHolder.getSummaryText(holder).setText("");
            int length = StringUtils.getLength(message.getBody());
            if (length < 3) {
                ChatViewHolder.getContentText(holder).setText("");
            } else if (length == 3 || length == 4) {
                ChatViewHolder.getContentText(holder).setText("");
            } else {
                ChatViewHolder.getContentText(holder).setText("");
            }


            ChatViewHolder.getLoadingImage(holder).setVisibility(View.GONE);
            ChatViewHolder.getLoadingImage(holder).clearAnimation();
        } else if (message.getState() == 4) {
            ChatViewHolder.getSpinner(holder).setVisibility(View.GONE);
            ChatViewHolder.getInfoText(holder).setText("");
            ChatViewHolder.getStateText(holder).setVisibility(View.VISIBLE);
            ChatViewHolder.getStateText(holder).setText("重新发送");
            ChatViewHolder.getStateText(holder).setBackgroundResource(R.drawable.ms_ltq_cf);
            ChatViewHolder.getDescText(holder).setText("");
            ChatViewHolder.getSummaryText(holder).setText("");
            int length = StringUtils.getLength(message.getBody());
            if (length < 3) {
                ChatViewHolder.getContentText(holder).setText("");
            } else if (length == 3 || length == 4) {
                ChatViewHolder.getContentText(holder).setText("");
            } else {
                ChatViewHolder.getContentText(holder).setText("");
            }

            ChatViewHolder.getLoadingImage(holder).setVisibility(View.GONE);
            ChatViewHolder.getLoadingImage(holder).clearAnimation();
        } else {
            ChatViewHolder.getSpinner(holder).setVisibility(View.GONE);
            ChatViewHolder.getInfoText(holder).setText("");
            ChatViewHolder.getStateText(holder).setVisibility(View.GONE);
            ChatViewHolder.getDescText(holder).setText("");
            ChatViewHolder.getSummaryText(holder).setText("");
            int length = StringUtils.getLength(message.getBody());
            if (length < 3) {
                ChatViewHolder.getContentText(holder).setText("");
            } else if (length == 3 || length == 4) {
                ChatViewHolder.getContentText(holder).setText("");
            } else {
                ChatViewHolder.getContentText(holder).setText("");
            }

            ChatViewHolder.getLoadingImage(holder).setVisibility(View.GONE);
            ChatViewHolder.getLoadingImage(holder).clearAnimation();
        }

    }

    /**
     * Falls back to actionHandler when no delegate has been registered for this view type in
     * holderMap.
     */
    public final BaseChatDelegate getRenderer(int viewType) {
        BaseChatDelegate delegate = this.holderMap.get(viewType);
        return delegate == null ? this.actionHandler : delegate;
    }

    // 礼物消息状态更新
    public final void updateGiftStatus(ChatViewHolder holder, ChatMessage chatMessage) {
        // Only state 0 writes a summary: "×" followed by the raw body.
        if (chatMessage.getState() == 0) {
            ChatViewHolder.getSpinner(holder).setVisibility(View.GONE);
            ChatViewHolder.getInfoText(holder).setText("");
            ChatViewHolder.getStateText(holder).setVisibility(View.GONE);
            ChatViewHolder.getDescText(holder).setText("");
            ChatViewHolder.getContentText(holder).setText("");
            ChatViewHolder.getSummaryText(holder).setText("×" + chatMessage.getBody());
            showSendingIndicator(ChatViewHolder.getLoadingImage(holder), chatMessage);
            ChatViewHolder.getGiftView(holder).setVisibility(View.GONE);
        } else if (chatMessage.getState() == 2) {
            ChatViewHolder.getSpinner(holder).setVisibility(View.GONE);
            ChatViewHolder.getInfoText(holder).setText("");
            ChatViewHolder.getStateText(holder).setBackgroundResource(R.drawable.ms_ltq_sd);
            ChatViewHolder.getStateText(holder).setText("送达");
            ChatViewHolder.getDescText(holder).setText("");
            // GiftParser.parseGift is only called in the delivered state. A null gift would fail
            // on getName.
            Gift gift = GiftParser.parseGift(chatMessage.getBody());
            boolean isSentAccost = this.isSentAccost(chatMessage);
            if (isSentAccost) {
                // A gift count of 0 in the file length is shown as 1.
                ChatViewHolder.getContentText(holder).setText(Html.fromHtml("心动礼物<br><small>" + gift.getName() + "x" + (chatMessage.getFileLength() == 0 ? 1 : chatMessage.getFileLength()) + "</small>"));
            } else {
                String giftMessage = "发出礼物<br><small>" + gift.getName() + "x" + (chatMessage.getFileLength() == 0 ? 1 : chatMessage.getFileLength()) + "</small>";

                // The diamond price line is added only for gift-bean messages, when
                // isLuckyBoxUserPrice holds and the price is non-empty.
                if (MessageUtils.hasBlindBox(gift) &&
                        MessageUtils.isLuckyBoxUserPrice() &&
                        StringUtils2.isNotEmpty(gift.getPrice())) {
                    giftMessage += "<br><small><small>" + StringUtils2.nullToEmpty(gift.getPrice()) + "钻石</small></small>";
                }
                ChatViewHolder.getContentText(holder).setText(Html.fromHtml(giftMessage));
            }

            ChatViewHolder.getSummaryText(holder).setText("");
            ChatViewHolder.getLoadingImage(holder).setVisibility(View.GONE);
            ChatViewHolder.getLoadingImage(holder).clearAnimation();

            // The gift view is shown only for delivered gift-bean gifts. Every other state hides
            // it, so recycled rows reset.
            if (MessageUtils.hasBlindBox(gift) && MessageUtils.alwaysTrue()) {
                ChatViewHolder.getGiftView(holder).setVisibility(View.VISIBLE);
            } else {
                ChatViewHolder.getGiftView(holder).setVisibility(View.GONE);
            }
        } else {
            ChatViewHolder.getSpinner(holder).setVisibility(View.GONE);
            ChatViewHolder.getInfoText(holder).setText("");
            ChatViewHolder.getStateText(holder).setVisibility(View.GONE);
            ChatViewHolder.getDescText(holder).setText("");
            ChatViewHolder.getContentText(holder).setText("");
            ChatViewHolder.getSummaryText(holder).setText("");
            ChatViewHolder.getLoadingImage(holder).setVisibility(View.GONE);
            ChatViewHolder.getLoadingImage(holder).clearAnimation();
            ChatViewHolder.getGiftView(holder).setVisibility(View.GONE);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable across inserts or removals.
        return (long)position;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay at or above the highest view type returned for any row, or ListView recycling
        // will fail.
        return 49;
    }
    @SuppressLint("UseSparseArrays")
    public List<String> keyList = new ArrayList<>();
    /**
     * The rows this adapter shows. Cached bitmaps and other per-item state only match these rows
     * while this list's order is unchanged.
     */
    public List<ChatItem> messageList = new ArrayList<>();
    public Bitmap cachedBitmap = null;
    public View.OnClickListener headClickListener;
    public View.OnClickListener tipsClickListener;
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
            textView = (TextView) view.findViewById(com.makx.liv.R.id.text);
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

        // The row's views as bindItemView looks them up in newnewchat_list_item.
        public TextView extraText;
        public TextView headerText;
        public LinearLayout extraLayout;
        public ImageView headerImage;
        public ImageView footerImage;
        public MessageRedPacketView rightRedPacketMsg;
        public MessageRedPacketView leftRedPacketMsg;
        public MessageBlogView rightBlogMsg;
        public MessageBlogView leftBlogMsg;
        public MessageCardView leftAnswerView;
        public MessageCardView rightAnswerView;
        public TextView systemInfo;
        public TextView messageTimestampText;
        public LinearLayout layout_answer_view;
        public Button btn_answer_1;
        public Button btn_answer_2;
        public Button btn_answer_3;
        public Button btn_answer_4;
        public ImageView imageViewAvater1;
        public ImageView imageViewAvater3;
        public ImageView leftIco;
        public ImageView leftSoundUnread;
        public TextView playTime;
        public TextView rightLeftTime;
        public ImageView leftReadState;
        public ImageView leftBlindBoxReadState;
        public LinearLayout leftIVMessageTips;
        public ImageView leftIVMessageTipsIco;
        public TextView leftIVMessageTipsText;
        public LinearLayout leftIVMessageReplyTips;
        public ImageView leftIVMessageReplyTipsIco;
        public TextView leftIVMessageReplyTipsText;
        public LinearLayout leftPicMessageTips;
        public ImageView leftPicMessageTipsIco;
        public TextView leftPicMessageTipsText;
        public LinearLayout leftCircleMessageTips;
        public ImageView leftCircleMessageTipsIco;
        public TextView leftCircleMessageTipsText;
        public LinearLayout leftVideoMessageTips;
        public ImageView leftVideoMessageTipsIco;
        public TextView leftVideoMessageTipsText;
        public LinearLayout leftPrivateImageMessageTips;
        public ImageView leftPrivateImageMessageTipsIco;
        public TextView leftPrivateImageMessageTipsText;
        public TextView rightPlayTime;
        public TextView rightTime;
        public ImageView rightIco;
        public ImageView image;
        public ImageView image_gif;
        public RoundProgressBar rpb;
        public LinearLayout foldView;
        public FoldingView foldView2;
        public LinearLayout foldView2_inner;
        public RelativeLayout leftSendFlowerBox;
        public Button leftSendFlowerButton;
        public TextView leftSendFlowerButtonTopNumber;
        public LinearLayout rightSendFlowerBox;
        public RelativeLayout rightChatContent;
        public TextView rightSendFlowerButton;
        public TextView rightSendFlowerButtonTopNumber;
        public View clickBottomBack;
        public ImageView rightCallIco;
        public ImageView leftCallIco;
        public ChatTextBubbleView cl_text;
        public ImageView iv_game_left;
        public FrameLayout fl_text_headpic;
        public com.rensavio.obdario.commonlibrary.view.RoundImageView iv_text_headpic;
        public FrameLayout right_fl_text_headpic;
        public com.rensavio.obdario.commonlibrary.view.RoundImageView right_iv_text_headpic;
        public ChatTextBubbleView right_cl_text;
        public ImageView iv_game_right;
        public ImageView right_iv_text_progress_icon;
        public TextView right_iv_text_readState_iv;
        public ImageView leftImageMessage;
        public ImageView rightImageMessage;
        public ImageView right_iv_image_progress_icon;
        public TextView right_iv_image_readState_iv;
        public RensaVioEmojiTextView system_info;
        public ViewStub vs_tips;
        public TextView tv_retract;
        public ImageView left_iv_private_image;
        public ImageView left_iv_private_image_unread;
        public ImageView right_iv_private_image;
        public TextView right_iv_private_image_readState_iv;
        public ImageView right_iv_private_image_progress_icon;
        public ImageView left_video_pic;
        public ImageView right_video_pic_progress_icon;
        public TextView right_video_readState_iv;
        public ImageView right_video_pic;
        public ImageView right_video_play;
        public ImageView left_video_play;
        public ImageView left_video_progress_icon;
        public RoundProgressBar right_video_upload_progress;
        public TextView right_video_fired_text;
        public TextView left_video_fired_text;
        public ImageView iv_accost_gift_ico;
        public ImageView rightRedPacketIcon;
        public ImageView leftRedPacketIcon;
        public RelativeLayout left_ask_for_gift_iv_text_box;
        public TextView left_ask_for_gift_iv_text;
        public Button left_ask_for_gift_iv_btn;
        public TextView shareBtn;
        public LinearLayout blog_notice_box;
        public RelativeLayout left_layout_reply_text_box;
        public ConstraintLayout left_iv_reply_text_box;
        public TextView left_reply_name;
        public RensaVioEmojiTextView left_reply_content;
        public RensaVioEmojiTextView left_reply_content_text;
        public ImageView left_reply_image;
        public ImageView left_reply_play;
        public ImageView left_icon_reply;
        public RelativeLayout right_layout_reply_text_box;
        public TextView right_iv_reply_text_readState_iv;
        public ImageView right_iv_reply_text_progress_icon;
        public LinearLayout right_iv_reply_text_box;
        public TextView right_reply_name;
        public RensaVioEmojiTextView right_reply_content;
        public RensaVioEmojiTextView right_reply_content_text;
        public ImageView right_reply_image;
        public ImageView right_reply_play;
        public ImageView right_icon_reply;
        public TextView left_blind_box_tip;
        public TextView right_blind_box_tip;
        public AudioMoodView left_audio_mood_view;
        public AudioMoodView right_audio_mood_view;
        public RelativeLayout rl_sound_translate_right;
        public RelativeLayout rl_sound_translate_left;
        public FrameLayout fl_trans_tips;
        public View sound_un_red_point;
        public LinearLayout left_sound_message_tips;
        public ImageView left_sound_message_tips_ico;
        public TextView left_sound_message_tips_text;
        public TextView left_time;
        public TextView right_time;
        public View blog_notice_contents;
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
        public GifDecoder audioHelper;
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
        public ChatItem videoHelper;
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
            return holder.sound_un_red_point;
        }

        public static ImageView getShadowImage(ChatViewHolder holder) {
            return holder.shadowImage;
        }

        public static RelativeLayout getRetractLayout(ChatViewHolder holder) {
            return holder.retractLayout;
        }

        public static TextView getQuoteText(ChatViewHolder holder) {
            return holder.leftIVMessageReplyTipsText;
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
            return holder.right_fl_text_headpic;
        }

        public static LinearLayout getTimeRootLayout(ChatViewHolder holder) {
            return holder.timeRootLayout;
        }

        public static RelativeLayout getHeaderLayout(ChatViewHolder holder) {
            return holder.leftSendFlowerBox;
        }

        public static Button getActionButton(ChatViewHolder holder) {
            return holder.left_ask_for_gift_iv_btn;
        }

        public static RensaVioEmojiTextView getMessageEmojiText(ChatViewHolder holder) {
            return holder.system_info;
        }

        public static MessageCardView getCardView(ChatViewHolder holder) {
            return holder.rightAnswerView;
        }

        public static LinearLayout setTimeRootLayout(ChatViewHolder holder, LinearLayout value) {
            holder.timeRootLayout = value;
            return value;
        }

        public static TextView getNameText(ChatViewHolder holder) {
            return holder.right_video_readState_iv;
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
            return holder.leftPicMessageTips;
        }

        public static TextView getContentText(ChatViewHolder holder) {
            return holder.right_iv_reply_text_readState_iv;
        }

        public static TextView setNameText(ChatViewHolder holder, TextView value) {
            holder.nameText = value;
            return value;
        }

        public static TextView getNicknameText(ChatViewHolder holder) {
            return holder.left_ask_for_gift_iv_text;
        }

        public static ViewStub getStubView(ChatViewHolder holder) {
            return holder.vs_tips;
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
            return holder.leftVideoMessageTips;
        }

        public static RelativeLayout getInnerLayout(ChatViewHolder holder) {
            return holder.rl_sound_translate_left;
        }

        public static TextView getLevelText(ChatViewHolder holder) {
            return holder.right_iv_image_readState_iv;
        }

        public static ConstraintLayout getCardLayout(ChatViewHolder holder) {
            return holder.left_iv_reply_text_box;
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
            return holder.right_blind_box_tip;
        }

        public static ImageView getIconImage(ChatViewHolder holder) {
            return holder.iconImage;
        }

        public static RelativeLayout getContentLayout(ChatViewHolder holder) {
            return holder.left_ask_for_gift_iv_text_box;
        }

        public static MessageBlogView getBlogView(ChatViewHolder holder) {
            return holder.rightBlogMsg;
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
            return holder.right_iv_private_image_readState_iv;
        }

        public static TextView getSenderText(ChatViewHolder holder) {
            return holder.left_time;
        }

        public static TextView getSizeText(ChatViewHolder holder) {
            return holder.leftSendFlowerButtonTopNumber;
        }

        public static TextView getPriceText(ChatViewHolder holder) {
            return holder.right_video_fired_text;
        }

        public static Button getSendButton(ChatViewHolder holder) {
            return holder.leftSendFlowerButton;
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
            return holder.left_reply_content;
        }

        public static View getItemView(ChatViewHolder holder) {
            return holder.blog_notice_contents;
        }

        public static LinearLayout getReactionLayout(ChatViewHolder holder) {
            return holder.leftIVMessageTips;
        }

        public static TextView getTagText(ChatViewHolder holder) {
            return holder.leftIVMessageTipsText;
        }

        public static ImageView getLikeImage(ChatViewHolder holder) {
            return holder.leftPicMessageTipsIco;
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
            return holder.left_reply_content_text;
        }

        public static Button getCopyButton(ChatViewHolder holder) {
            return holder.btn_answer_1;
        }

        public static ImageView getAvatarImage(ChatViewHolder holder) {
            return holder.leftIVMessageTipsIco;
        }

        public static DrawWaverView getWaveView(ChatViewHolder holder) {
            return holder.waveView;
        }

        public static TextView getEditTimeText(ChatViewHolder holder) {
            return holder.right_time;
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
            return holder.iv_text_headpic;
        }

        public static Button getDeleteButton(ChatViewHolder holder) {
            return holder.btn_answer_4;
        }

        public static TextView getDurationText(ChatViewHolder holder) {
            return holder.rightPlayTime;
        }

        public static MessageRedPacketView getRedPacketView(ChatViewHolder holder) {
            return holder.leftRedPacketMsg;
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
            return holder.btn_answer_3;
        }

        public static LinearLayout getTimeLayout(ChatViewHolder holder) {
            return holder.leftCircleMessageTips;
        }

        public static ImageView setAvatarBadgeImage(ChatViewHolder holder, ImageView value) {
            holder.avatarBadgeImage = value;
            return value;
        }

        public static ImageView getThumbnailImage(ChatViewHolder holder) {
            return holder.right_iv_text_headpic;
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
            return holder.right_iv_text_headpic;
        }

        public static GifDecoder getAudioHelper(ChatViewHolder holder) {
            return holder.audioHelper;
        }

        public static ImageView getBadgeImage(ChatViewHolder holder) {
            return holder.right_video_pic;
        }

        public static TextView getTitleText(ChatViewHolder holder) {
            return holder.playTime;
        }

        public static ImageView getMaskImage(ChatViewHolder holder) {
            return holder.left_iv_private_image_unread;
        }

        public static com.rensavio.obdario.commonlibrary.view.RoundImageView setOwnAvatarImage(ChatViewHolder holder,
                com.rensavio.obdario.commonlibrary.view.RoundImageView value) {
            holder.ownAvatarImage = value;
            return value;
        }

        public static GifDecoder setAudioHelper(ChatViewHolder holder, GifDecoder value) {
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
            return holder.btn_answer_2;
        }

        public static TextView getSendTimeText(ChatViewHolder holder) {
            return holder.left_time;
        }

        public static TextView getStateText(ChatViewHolder holder) {
            return holder.tv_retract;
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
            return holder.leftPicMessageTipsText;
        }

        public static ChatItem setVideoHelper(ChatViewHolder holder, ChatItem value) {
            holder.videoHelper = value;
            return value;
        }

        public static RelativeLayout getMainLayout(ChatViewHolder holder) {
            return holder.rl_sound_translate_left;
        }

        public static ChatTextBubbleView getTextBubble(ChatViewHolder holder) {
            return holder.right_cl_text;
        }

        public static TextView getExtraText(ChatViewHolder holder) {
            return holder.right_video_readState_iv;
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
            return holder.leftPrivateImageMessageTips;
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
            return holder.iv_accost_gift_ico;
        }

        public static ImageView getReadStatusImage(ChatViewHolder holder) {
            return holder.right_iv_text_progress_icon;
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

        // Accessors under the names the binders use, each for the row view it stands for.
        public static LinearLayout getAnswerLayout(ChatViewHolder holder) {
            return holder.layout_answer_view;
        }

        public static ImageView getAuditBadge(ChatViewHolder holder) {
            return holder.right_iv_image_progress_icon;
        }

        public static TextView getAuditText(ChatViewHolder holder) {
            return holder.right_iv_image_readState_iv;
        }

        public static LinearLayout getBlogNoticeLayout(ChatViewHolder holder) {
            return holder.blog_notice_box;
        }

        public static ImageView getBubbleImage(ChatViewHolder holder) {
            return holder.leftIVMessageReplyTipsIco;
        }

        public static TextView getBubbleText(ChatViewHolder holder) {
            return holder.right_iv_text_readState_iv;
        }

        public static ChatTextBubbleView getBubbleView(ChatViewHolder holder) {
            return holder.right_cl_text;
        }

        public static TextView getCallStatusText(ChatViewHolder holder) {
            return holder.right_iv_text_readState_iv;
        }

        public static TextView getCallSubText(ChatViewHolder holder) {
            return holder.right_video_readState_iv;
        }

        public static TextView getCaptionText(ChatViewHolder holder) {
            return holder.right_iv_private_image_readState_iv;
        }

        public static FrameLayout getContentFrame(ChatViewHolder holder) {
            return holder.right_fl_text_headpic;
        }

        public static ImageView getContentImage(ChatViewHolder holder) {
            return holder.rightImageMessage;
        }

        public static TextView getContentTextView(ChatViewHolder holder) {
            return holder.right_iv_private_image_readState_iv;
        }

        public static TextView getDescText(ChatViewHolder holder) {
            return holder.right_iv_image_readState_iv;
        }

        public static TextView getDescriptionText(ChatViewHolder holder) {
            return holder.right_iv_private_image_readState_iv;
        }

        public static TextView getDestroyedText(ChatViewHolder holder) {
            return holder.right_video_fired_text;
        }

        public static TextView getDetailText(ChatViewHolder holder) {
            return holder.right_iv_reply_text_readState_iv;
        }

        public static ImageView getDownloadImage(ChatViewHolder holder) {
            return holder.right_iv_image_progress_icon;
        }

        public static DrawWaverView getDrawWaverView(ChatViewHolder holder) {
            return holder.waveView;
        }

        public static ImageView getEmojiImage(ChatViewHolder holder) {
            return holder.image;
        }

        public static RensaVioEmojiTextView getEmojiText(ChatViewHolder holder) {
            return holder.system_info;
        }

        public static ImageView getErrorImage(ChatViewHolder holder) {
            return holder.right_iv_reply_text_progress_icon;
        }

        public static TextView getErrorText(ChatViewHolder holder) {
            return holder.right_video_fired_text;
        }

        public static ImageView getExtraImage(ChatViewHolder holder) {
            return holder.leftPrivateImageMessageTipsIco;
        }

        public static ImageView getFlagImage(ChatViewHolder holder) {
            return holder.right_iv_text_progress_icon;
        }

        public static TextView getGiftInfoText(ChatViewHolder holder) {
            return holder.right_iv_text_readState_iv;
        }

        public static RelativeLayout getGiftLayout(ChatViewHolder holder) {
            return holder.left_ask_for_gift_iv_text_box;
        }

        public static TextView getGiftNameText(ChatViewHolder holder) {
            return holder.left_ask_for_gift_iv_text;
        }

        public static TextView getGiftView(ChatViewHolder holder) {
            return holder.shareBtn;
        }

        public static ImageView getGreetingIcon(ChatViewHolder holder) {
            return holder.iv_accost_gift_ico;
        }

        public static com.rensavio.obdario.commonlibrary.view.RoundImageView getGreetingImage(ChatViewHolder holder) {
            return holder.iv_text_headpic;
        }

        public static TextView getGreetingText(ChatViewHolder holder) {
            return holder.left_reply_name;
        }

        public static TextView getHintText(ChatViewHolder holder) {
            return holder.right_iv_image_readState_iv;
        }

        public static TextView getInfoText(ChatViewHolder holder) {
            return holder.right_iv_text_readState_iv;
        }

        public static TextView getLabelText(ChatViewHolder holder) {
            return holder.right_iv_text_readState_iv;
        }

        public static FrameLayout getLeftAvatarFrame(ChatViewHolder holder) {
            return holder.fl_text_headpic;
        }

        public static com.rensavio.obdario.commonlibrary.view.RoundImageView getLeftAvatarImage(ChatViewHolder holder) {
            return holder.iv_text_headpic;
        }

        public static TextView getLengthText(ChatViewHolder holder) {
            return holder.right_iv_image_readState_iv;
        }

        public static ImageView getLoadingIcon(ChatViewHolder holder) {
            return holder.right_iv_image_progress_icon;
        }

        public static ImageView getLoadingImage(ChatViewHolder holder) {
            return holder.right_iv_text_progress_icon;
        }

        public static ImageView getLoadingView(ChatViewHolder holder) {
            return holder.right_video_pic_progress_icon;
        }

        public static TextView getNoteText(ChatViewHolder holder) {
            return holder.right_video_readState_iv;
        }

        public static TextView getNoteView(ChatViewHolder holder) {
            return holder.left_blind_box_tip;
        }

        public static ImageView getOverlayImage(ChatViewHolder holder) {
            return holder.iv_game_left;
        }

        public static ImageView getPictureImage(ChatViewHolder holder) {
            return holder.leftImageMessage;
        }

        public static ImageView getPlayIcon(ChatViewHolder holder) {
            return holder.right_video_play;
        }

        public static ImageView getPointerImage(ChatViewHolder holder) {
            return holder.right_iv_private_image_progress_icon;
        }

        public static RoundProgressBar getPrefixText(ChatViewHolder holder) {
            return holder.right_video_upload_progress;
        }

        public static RoundProgressBar getProgressBar(ChatViewHolder holder) {
            return holder.right_video_upload_progress;
        }

        public static ImageView getProgressImage(ChatViewHolder holder) {
            return holder.right_iv_private_image_progress_icon;
        }

        public static LinearLayout getProgressLayout(ChatViewHolder holder) {
            return holder.leftIVMessageReplyTips;
        }

        public static LinearLayout getQuestionLayout(ChatViewHolder holder) {
            return holder.layout_answer_view;
        }

        public static TextView getQuoteView(ChatViewHolder holder) {
            return holder.right_iv_reply_text_readState_iv;
        }

        public static ImageView getReadIcon(ChatViewHolder holder) {
            return holder.right_video_pic_progress_icon;
        }

        public static TextView getReadStatusText(ChatViewHolder holder) {
            return holder.right_iv_text_readState_iv;
        }

        public static ImageView getRecallBadge(ChatViewHolder holder) {
            return holder.right_video_pic_progress_icon;
        }

        public static LinearLayout getRecallLayout(ChatViewHolder holder) {
            return holder.leftIVMessageReplyTips;
        }

        public static TextView getRecallText(ChatViewHolder holder) {
            return holder.right_video_readState_iv;
        }

        public static ImageView getRedBagIcon(ChatViewHolder holder) {
            return holder.leftRedPacketIcon;
        }

        public static FrameLayout getRightAvatarFrame(ChatViewHolder holder) {
            return holder.right_fl_text_headpic;
        }

        public static com.rensavio.obdario.commonlibrary.view.RoundImageView getRightAvatarImage(ChatViewHolder holder) {
            return holder.right_iv_text_headpic;
        }

        public static LinearLayout getSecondaryView(ChatViewHolder holder) {
            return holder.leftVideoMessageTips;
        }

        public static TextView getSendStateText(ChatViewHolder holder) {
            return holder.right_video_readState_iv;
        }

        public static ImageView getSendStatusImage(ChatViewHolder holder) {
            return holder.right_iv_image_progress_icon;
        }

        public static ImageView getSendingIcon(ChatViewHolder holder) {
            return holder.right_iv_text_progress_icon;
        }

        public static RelativeLayout getSoundLayoutLeft(ChatViewHolder holder) {
            return holder.rl_sound_translate_left;
        }

        public static ImageView getSpinner(ChatViewHolder holder) {
            return holder.right_iv_image_progress_icon;
        }

        public static ImageView getSpinnerImage(ChatViewHolder holder) {
            return holder.right_iv_reply_text_progress_icon;
        }

        public static ImageView getStateView(ChatViewHolder holder) {
            return holder.right_iv_image_progress_icon;
        }

        public static ImageView getStatusImage(ChatViewHolder holder) {
            return holder.leftVideoMessageTipsIco;
        }

        public static TextView getStatusText(ChatViewHolder holder) {
            return holder.right_iv_text_readState_iv;
        }

        public static TextView getSubtitleView(ChatViewHolder holder) {
            return holder.right_video_readState_iv;
        }

        public static TextView getSuffixText(ChatViewHolder holder) {
            return holder.right_iv_reply_text_readState_iv;
        }

        public static TextView getSummaryText(ChatViewHolder holder) {
            return holder.right_iv_image_readState_iv;
        }

        public static ImageView getSuperscriptView(ChatViewHolder holder) {
            return holder.iv_game_right;
        }

        public static TextView getTipText(ChatViewHolder holder) {
            return holder.right_iv_text_readState_iv;
        }

        public static ImageView getTipsIcon(ChatViewHolder holder) {
            return holder.leftIVMessageTipsIco;
        }

        public static LinearLayout getTipsLayout(ChatViewHolder holder) {
            return holder.leftIVMessageTips;
        }

        public static TextView getTipsText(ChatViewHolder holder) {
            return holder.leftIVMessageTipsText;
        }

        public static TextView getTitleView(ChatViewHolder holder) {
            return holder.right_iv_reply_text_readState_iv;
        }

        public static LinearLayout getTranslateLayout(ChatViewHolder holder) {
            return holder.leftIVMessageReplyTips;
        }

        public static TextView getTranslateText(ChatViewHolder holder) {
            return holder.right_iv_text_readState_iv;
        }

        public static ImageView getVideoThumb(ChatViewHolder holder) {
            return holder.right_video_pic;
        }

        public static AudioMoodView getVoiceView(ChatViewHolder holder) {
            return holder.left_audio_mood_view;
        }

        /** The voice bubble of a received voice row (VoiceClickListener plays it). */
        public static VoiceHolder getVoiceHolder(ChatViewHolder holder) {
            return new VoiceHolder(holder.left_audio_mood_view);
        }

        /** The voice bubble of a sent voice row (SendVoiceClickListener plays it). */
        public static VoiceHolder getSendVoiceHolder(ChatViewHolder holder) {
            return new VoiceHolder(holder.right_audio_mood_view);
        }

    }


    /**
     * Binders keyed by an integer, one per key. Putting a second binder under the same key
     * replaces the first.
     */
    public Map<Integer, BaseChatDelegate> binderMap = new HashMap<>();
    public BaseChatDelegate currentBinder;
}
