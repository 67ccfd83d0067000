package com.misadex;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.chat.activity.TextEnlargeActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.FoldingView;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.UserExt;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorrerel.tools.SharePreferenceHelp;
import java.util.HashMap;
import java.util.Map;

/**
 * 聊天消息适配器
 */
public class ChatMessageAdapter3 extends BaseAdapter {
    /**
     * This map is static, so it is shared by every adapter instance and lasts as long as the
     * process.
     */
    public static final Map<String, SparseIntArray> sparseArrayCache = new HashMap<>();
    public ImageView imageView;
    public RoundProgressBar progressBar;
    public ChatHelper chatHelper;
    public FaceUtil.FaceGroup faceGroup;
    public int thumbSize = 180;
    public int spacing = 10;
    public DisplayImageOptions displayOptions = null;
    /**
     * A value of -1 means no item is current.
     */
    public int currentIndex = -1;
    public Bitmap placeholderBitmap = null;
    public Bitmap videoFailBitmap = null;
    public boolean showIncome = true;
    public MessageItemBinder itemBinder;
    public View.OnClickListener userClickListener;
    public View.OnClickListener linkClickListener;
    public View.OnClickListener resendClickListener;
    public View.OnTouchListener replyTouchListener;
    public View.OnLongClickListener replyLongClickListener;
    public View.OnClickListener replyClickListener;
    public View.OnLongClickListener mediaLongClickListener;
    public View.OnClickListener itemClickListener;
    public View.OnTouchListener itemTouchListener;
    public View.OnLongClickListener messageLongClickListener;
    public Context context;
    public ChatEventCallback callback;
    public ListView listView;
    public TextHighlighter textHighlighter;
    public MemoryCache memoryCache;
    public long timeDiff;
    public UserSession userSession;
    public boolean useScreenAdapter;

    public ChatMessageAdapter3(Context context, ChatEventCallback callback, ListView listView) {
        // This.callback is read here before the constructor assigns it, so the binder receives the
        // value the field holds at this point.
        itemBinder = new MessageItemBinder<MessageViewHolder>(this.callback) {
            @Override
            public void bindView(MessageViewHolder holder, ChatMessage message, int position) {
                // Visibility 8 is View.GONE. It hides the hint row for every bound message.
                holder.hintView.setVisibility(8);
            }

            @Override
            public MessageViewHolder createHolder(View view, boolean isSelf) {
                // Every holder is created with 0 as its third argument, whichever side it is for.
                return new MessageViewHolder(view, isSelf, 0);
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
                    LinkHandler.open((String) view.getTag(), ChatMessageAdapter3.getContext(ChatMessageAdapter3.this));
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
                        ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).handleEvent(6, map);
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
                if (action != 0) {
                    // Actions 1, 3 and 4 are ACTION_UP, ACTION_CANCEL and ACTION_OUTSIDE. Handling
                    // cancel as well as up keeps the bubble from staying highlighted when a scroll
                    // takes over the gesture. ACTION_MOVE (2) changes nothing.
                    if (action == 1 || action == 3 || action == 4) {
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
                            ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).handleEvent(8, map);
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
                                    ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).handleEvent(34, map);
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
                            ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).handleEvent(8, map);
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
                                ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).handleEvent(1, map);
                            }
                            break;
                        }
                    case com.makx.liv.R.id.left_blind_box_tip:
                    case com.makx.liv.R.id.right_blind_box_tip:
                        // No payload goes with event 16, so the receiver must accept a null map.
                        ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).handleEvent(16, null);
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
                                ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).handleEvent(1, map);
                            }
                            break;
                        }
                    case com.makx.liv.R.id.left_readState_iv:
                        {
                            ChatMessage tag = (ChatMessage) view.getTag(com.makx.liv.R.id.left_readState_iv);
                            if (tag.getState() == 4) {
                                Map map = new HashMap<>();
                                map.put("chatMessage", tag);
                                ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).handleEvent(6, map);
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
                                ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).handleEvent(1, map);
                            }
                            break;
                        }
                    case com.makx.liv.R.id.messageRedPacketView_left:
                        {
                            ChatMessage tag = (ChatMessage) view.getTag(com.makx.liv.R.id.messageRedPacketView_left);
                            Map map = new HashMap<>();
                            map.put("chatMessage", tag);
                            ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).handleEvent(14, map);
                            break;
                        }
                    case com.makx.liv.R.id.messageRedPacketView_right:
                        {
                            ChatMessage tag = (ChatMessage) view.getTag(com.makx.liv.R.id.messageRedPacketView_right);
                            Map map = new HashMap<>();
                            map.put("chatMessage", tag);
                            ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).handleEvent(15, map);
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
                                ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).handleEvent(6, map);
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
                                ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).handleEvent(6, map);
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
                                ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).handleEvent(1, map);
                            }
                            break;
                        }
                    case com.makx.liv.R.id.right_message_pic_readState_iv:
                        {
                            ChatMessage tag = (ChatMessage) view.getTag(com.makx.liv.R.id.right_message_pic_readState_iv);
                            if (tag.getState() == 4) {
                                Map map = new HashMap<>();
                                map.put("chatMessage", tag);
                                ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).handleEvent(6, map);
                            }
                            break;
                        }
                    case com.makx.liv.R.id.right_message_video_readState_iv:
                        {
                            ChatMessage tag = (ChatMessage) view.getTag(com.makx.liv.R.id.right_message_video_readState_iv);
                            if (tag.getState() == 4) {
                                Map map = new HashMap<>();
                                map.put("chatMessage", tag);
                                ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).handleEvent(6, map);
                            }
                            break;
                        }
                    case com.makx.liv.R.id.right_video_pic:
                        {
                            ChatMessage tag = (ChatMessage) view.getTag(com.makx.liv.R.id.right_video_pic);
                            if (tag.getState() != 6) {
                                Map map = new HashMap<>();
                                map.put("item", tag);
                                ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).handleEvent(1, map);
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
                            if (event.getAction() != 0 && event.getAction() != 2) {
                                break;
                            }
                            // currentActivity is a static field and may be null when no chat
                            // screen is open. In that case nothing is hidden.
                            NewChatActivity activity = NewChatBaseActivity.currentActivity;
                            if (activity != null) {
                                activity.hideInputPanel();
                            }
                            break;
                        }
                    case com.kwad.sdk.R.id.image:
                        {
                            if (event.getAction() != 0 && event.getAction() != 2) {
                                break;
                            }
                            NewChatActivity activity = NewChatBaseActivity.currentActivity;
                            if (activity != null) {
                                activity.hideInputPanel();
                            }
                            break;
                        }
                    case com.makx.liv.R.id.image_gif:
                        {
                            if (event.getAction() != 0 && event.getAction() != 2) {
                                break;
                            }
                            NewChatActivity activity = NewChatBaseActivity.currentActivity;
                            if (activity != null) {
                                activity.hideInputPanel();
                            }
                            break;
                        }
                    case com.makx.liv.R.id.left_iv_private_image:
                        {
                            ChatMessage tag = (ChatMessage) view.getTag(com.makx.liv.R.id.left_iv_private_image);
                            if (event.getAction() == 0) {
                                Map map = new HashMap<>();
                                map.put("item", tag);
                                ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).handleEvent(9, map);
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
                    ChatMessageAdapter3.getCallback(ChatMessageAdapter3.this).handleEvent(33, map);
                }
                // The long press is always consumed, even when nothing is sent, so a normal click
                // never follows it.
                return true;
            }
        };
        this.context = context;
        this.callback = callback;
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
        (textHighlighter = new TextHighlighter(this.context)).setColor(com.makx.liv.R.color.common_c_FF8B20);
        // The highlighter starts disabled. Config and init are applied afterwards in this order.
        textHighlighter.setEnabled(false);
        textHighlighter.setConfig(UserConfigManager.getInstance().getSetting());
        textHighlighter.init();
        // Both bitmaps are decoded once per adapter and reused for every row.
        placeholderBitmap = BitmapFactory.decodeResource(this.context.getResources(),
                com.makx.liv.R.drawable.ms_common_def_header_square);
        videoFailBitmap = BitmapFactory.decodeResource(this.context.getResources(), com.makx.liv.R.drawable.video_fail);
        memoryCache = ImageLoader.getInstance().getMemoryCache();
        // This replaces the field default of 10 with 5 dp in pixels. For example, at density 3.0
        // it is 15 px.
        spacing = DisplayUtils.dpToPx(this.context, 5);
        // The dimension is truncated to int, so 180.6 px becomes 180. The resource value replaces
        // the field default of 180.
        thumbSize = (int) this.context.getResources().getDimension(com.makx.liv.R.dimen.express_image_size_chat_thumb);
        // If no value is stored, the default is 0, meaning no time correction.
        timeDiff = PrefUtils.getLong("time_d_value", 0L);
        userSession = UserSession.forUser(ApplicationBase.getUserInfo().getUserid());
        // initState runs after the session and measurements are set, and before the income flag
        // and screen adapter flag are read.
        initState();
        showIncome = UserInfoUtils.hasFlag(ApplicationBase.getUserInfo(), "show_income");
        useScreenAdapter = ApplicationBase.useScreenAdapter();
    }
}
