/*
 * Binds a chat-room message list to ListView rows and routes taps on those rows to callbacks.
 * getView asks getItemViewType for a type. Types 1 to 12 go to createLeftRow or createRightRow,
 * which share common binding and pass the message to the delegate registered for that type. Type 0
 * goes to createChatRow, which fills one combined layout and branches on send type and commType.
 * Binding code puts messages, positions and flags into view tags; the listener fields read them
 * back and forward numbered events to eventDispatcher, or hand voice playback to messageListener.
 * The adapter shares messages, memberMap, cacheKeys, animatedDrawables and playingPosition across
 * rows, and release() stops the face-loading thread and frees the bitmaps and cache entries it
 * recorded.
 */
package com.misadex;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.android.data.db.table.entity.RoomMessageEntity;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.makx.liv.R;
import com.obdario.chat.activity.GiftDetailActivity;
import com.obdario.chat.activity.TextEnlargeActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.common.view.StrokeTextView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.CharmGrade;
import com.obdario.live.entity.UserExt;
import com.obdario.live.entity.WealthGrade;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天室消息适配器。
 * 负责渲染左侧/右侧消息行、处理表情/气泡/动画与交互分发。
 */
public class ChatRoomMessageAdapter extends BaseAdapter {
    /**
     * Created lazily by getDefaultFaceHelper and then reused for every row. Each call resets its
     * face type, so it holds whatever the last caller asked for.
     */
    public FaceUtil.FaceImageGetter defaultFaceHelper;

    /**
     * Read by showRoleBadge (family role icons), by bindUserTags for the wealth and charm icon
     * checks, and for the family icon URL template in sendBean.init.family_icon. May be null until
     * setSendBean is called.
     */
    public SendBean sendBean;
    /**
     * When set, bindUserTags hides the family, medal and noble views after the tag loop if the
     * matching flag is 0, whatever the properties asked for.
     */
    public ShowIcon showIcon;
    /**
     * Receives voice messages that are ready to play, together with their position. Each call site
     * checks it for null, so voice taps do nothing until setListener is called.
     */
    public MessageActionListener messageListener;
    /**
     * Set through setCurrentUserId, which also pushes the id into the red-packet delegate's cache.
     */
    public String currentUserId;
    /**
     * Member lookup keyed by the plain user id, which is the part of a message's from-id after its
     * last underscore. Binding code calls get on it without a null check, so setMemberMap must run
     * before any row is drawn.
     */
    public HashMap<String, ChatRoomMember> memberMap;
    /**
     * Backing list, stored by reference. getCount treats null as empty, but getItem,
     * getItemViewType and the row builders index it directly.
     */
    public List<ChatMessage> messages;
    /**
     * Created lazily by getGifFaceHelper. Like defaultFaceHelper, this one shared instance is
     * reconfigured on every call.
     */
    public FaceUtil.FaceImageGetter gifFaceHelper;

    /**
     * Selects how showRoleBadge draws roles: 0 draws a family role icon and 2 draws text labels.
     * It is also passed as the "from_type" extra when gift details open.
     */
    public int roomMode;
    /** 最近一次点击的左侧头像位置 */
    public int lastClickedPosition;
    /** 头像显示配置项 */
    public DisplayImageOptions roundedOptions = null;
    /** 图片加载配置项 */
    public DisplayImageOptions pictureOptions = null;

    /**
     * Hour and minute format used by formatTime for the today, yesterday and day-before labels.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    /**
     * Full date format used by formatTime for anything older than two days or in another month.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Decoded once in the constructor. It is the source of both bubble-shaped placeholders, and
     * release() recycles it.
     */
    public Bitmap defaultBitmap = null;

    /**
     * Placeholder images already masked to the left and right bubble shapes. loadImageMessage
     * shows them for an empty URL or a failed download.
     */
    public Bitmap leftDefaultBitmap = null;
    public Bitmap rightDefaultBitmap = null;
    /**
     * Row index of the voice message being downloaded for playback, or -1 for none.
     * downloadAndPlay sets it, its callbacks reset it, and the voice binders compare it with their
     * own position to decide whether to show the playing animation.
     */
    public int playingPosition = -1;

    /**
     * release() stops each entry whose first frame still has a live bitmap, and
     * releaseAnimationFrames removes the entry it is given.
     */
    public List<ChatItem> animatedDrawables = new ArrayList<>();

    /**
     * Memory-cache keys recorded by loadAvatar and loadImageMessage. release() walks them to evict
     * and recycle the bitmaps and to delete the disk-cache entries, then clears the list.
     */
    public List<String> cacheKeys = new ArrayList<>();

    /**
     * Maps a star id, taken from a "star_" property, to its medal image URL. Filled in the
     * constructor from ResponseParser.loadMedalIcons.
     */
    public Map<String, String> starUrls = null;

    /**
     * Mode given to the constructor. A value of 1 adds the time header to left rows and lets
     * bindUserTags draw the family badge even when ChatFlags.familyMode is not 1.
     */
    public int displayMode = 0;

    /**
     * Compared for equality with each message's createTime. A match shows the history divider
     * above that row. It is 0 unless something assigns it.
     */
    public long lastTimeStamp = 0L;

    /**
     * Starting value only. The constructor replaces it with 5dp in pixels, which loadImage uses as
     * the corner radius.
     */
    public int imageCornerRadius = 10;

    /**
     * Starting value only. The constructor replaces it with the express_image_size_chat_thumb
     * dimension, which is used as the fixed square size for image messages with image_type 1 or 2.
     */
    public int imageMaxSize = 180;

    /**
     * Copied from ConfigManager.isDisabled() in the constructor. When true, bodies starting with
     * "<tag" get "<a>" in front before face rendering, and the face loader is set to animate.
     */
    public boolean htmlEnabled = false;

    /**
     * Filled by initViewHandlers. Each delegate is registered under both types of its pair: the
     * odd type for rows from others and the even type for the user's own rows.
     */
    public Map<Integer, ChatDelegateBase> viewTypeHandlers = new HashMap<>();

    /** 未注册类型使用的默认处理器，只隐藏内容区域 */
    public ChatDelegateBase<ChatMessageViewHolder> defaultHandler = new ChatDelegateBase<ChatMessageViewHolder>(this.eventDispatcher) {
        @Override
        public void bindViewHolder(ChatMessageViewHolder holder, ChatMessage message, int position) {
            // Hides the delegate content area so a recycled row of an unknown type shows none of
            // its earlier content.
            holder.childLayout.setVisibility(View.GONE);
        }

        @Override
        public ChatMessageViewHolder createViewHolder(View view, boolean isSelf) {
            // The 0 passed as the last argument is the same for both sides; the isSelf flag is
            // what tells left from right.
            return new ChatMessageViewHolder(view, isSelf, 0);
        }
    };

    /**
     * Gives press feedback on the reply bubble. The same listener is attached to the box and to
     * its name, quoted-content and text children.
     */
    public View.OnTouchListener replyTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A touch on the box itself changes the box. A touch on a child changes the child's
            // parent, which is the box, so the whole bubble reacts.
            View target = null;

            if (v.getId() == R.id.left_iv_reply_text_box || v.getId() == R.id.right_iv_reply_text_box) {
                target = v;
            } else {
                target = (View) v.getParent();
            }

            switch (event.getAction()) {
                // Moves change nothing, so dragging across the bubble leaves its background as it
                // was.
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_DOWN:
                    // Left ids get the left bubble shape and right ids the right one. The same
                    // resources are used on press and on release below, so the background always
                    // ends on that side's bubble shape.
                    if (v.getId() == R.id.left_iv_reply_text_box
                            || v.getId() == R.id.left_reply_name
                            || v.getId() == R.id.left_reply_content
                            || v.getId() == R.id.left_reply_content_text) {
                        target.setBackgroundResource(R.drawable.kxq_shape_chat_bg_left);
                    } else if (v.getId() == R.id.right_iv_reply_text_box
                            || v.getId() == R.id.right_reply_name
                            || v.getId() == R.id.right_reply_content
                            || v.getId() == R.id.right_reply_content_text) {
                        target.setBackgroundResource(R.drawable.kxq_shape_chat_bg_right);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    if (v.getId() == R.id.left_iv_reply_text_box
                            || v.getId() == R.id.left_reply_name
                            || v.getId() == R.id.left_reply_content
                            || v.getId() == R.id.left_reply_content_text) {
                        target.setBackgroundResource(R.drawable.kxq_shape_chat_bg_left);
                    } else if (v.getId() == R.id.right_iv_reply_text_box
                            || v.getId() == R.id.right_reply_name
                            || v.getId() == R.id.right_reply_content
                            || v.getId() == R.id.right_reply_content_text) {
                        target.setBackgroundResource(R.drawable.kxq_shape_chat_bg_right);
                    }
                    break;
            }
            // Returning false leaves the event unconsumed, so the click and long-click listeners
            // on the same view still receive the gesture.
            return false;
        }
    };

    /**
     * A long press on any part of a reply bubble sends event 13 with the message taken from the
     * view tag, which bindLeftReplyMessage or bindRightReplyMessage sets.
     */
    public View.OnLongClickListener replyLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.left_iv_reply_text_box:
                case R.id.left_reply_name:
                case R.id.left_reply_content:
                case R.id.left_reply_content_text:
                case R.id.right_iv_reply_text_box:
                case R.id.right_reply_name:
                case R.id.right_reply_content:
                case R.id.right_reply_content_text:
                    Map<String, Object> longClickParams = new HashMap<>();
                    // The cast assumes the tag is a ChatMessage. The reply binders tag all eight
                    // reply views with their message.
                    longClickParams.put("data", (ChatMessage) v.getTag());
                    eventDispatcher.onResult(13, longClickParams);
                    break;
                default:
                    break;
            }
            // Returning true consumes the long press, so no click fires when the finger lifts.
            return true;
        }
    };

    public View.OnClickListener replyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Guards against views that were never bound as reply parts. A missing or foreign tag
            // ends the click here.
            if (!(v.getTag() instanceof ChatMessage)) {
                return;
            }
            ChatMessage message = (ChatMessage) v.getTag();

            switch (v.getId()) {
                // A single tap on the quoted content opens the enlarged-text screen with the
                // quoted text and the from-reply flag. Nothing opens if the message has no
                // extension data, no reply, or empty quoted text.
                case R.id.left_reply_content:
                case R.id.right_reply_content:
                    if (message.getUserExt() == null) {
                        return;
                    }

                    UserExt.Reply reply = message.getUserExt().getReply();
                    if (reply == null) {
                        return;
                    }

                    if (StringUtils2.isNotEmpty(reply.getBeReplyContent())) {
                        Intent intent = new Intent(v.getContext(), TextEnlargeActivity.class);
                        intent.putExtra("KEY_CHAT_TEXT", reply.getBeReplyContent());
                        intent.putExtra("KEY_CHAT_FROM_REPLY", true);
                        v.getContext().startActivity(intent);
                    }
                    break;
                case R.id.left_reply_content_text:
                case R.id.right_reply_content_text:
                    // The reply's own text needs a double tap. A blank body ends the click before
                    // any time is recorded.
                    if (!StringUtils2.isNotEmpty(message.getBody())) {
                        return;
                    }

                    long currentTime = System.currentTimeMillis();
                    // A double tap is two taps on the same message less than 500 ms apart. For
                    // example, taps at t=1000 and t=1300 differ by 300, so the second one opens
                    // the screen. The time is stored on the message, not the view, so it survives
                    // view recycling.
                    if (currentTime - message.getLastClickTime() < 500) {
                        Intent intent = new Intent(v.getContext(), TextEnlargeActivity.class);
                        intent.putExtra("KEY_CHAT_TEXT", message.getBody());
                        intent.putExtra("KEY_CHAT_FROM_REPLY", true);
                        v.getContext().startActivity(intent);
                    }

                    // Recorded after each tap, whether or not it opened the screen, so every tap
                    // is compared with the one just before it.
                    message.setLastClickTime(currentTime);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles taps on all non-reply content. It switches on the view id and reads whatever the
     * binding code stored in the view's tags.
     */
    public View.OnClickListener contentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.gift_new_header_left:
                case R.id.gift_new_header_right: {
                    // The gift header's tag holds a user id, or "" for group gifts. The empty
                    // check makes taps on group headers do nothing.
                    String fromUserId = (String) v.getTag();
                    if (!StringUtils.isEmpty(fromUserId)) {
                        // A tap on the user's own id opens their profile directly. Any other id
                        // goes out as event 11 so the host can show that member.
                        // ApplicationBase.userInfo must be non-null here.
                        if (ApplicationBase.userInfo.getUserid().equals(fromUserId)) {
                            Intent intent = new Intent(context, UserInfoDetailActivity.class);
                            intent.putExtra("comefrom", "room");
                            intent.putExtra("userid", ApplicationBase.userInfo.getUserid());
                            intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils.nullToEmpty(ApplicationBase.userInfo.getAvatar()));
                            context.startActivity(intent);
                        } else {
                            Map<String, Object> params = new HashMap<>();
                            params.put("fromUserId", fromUserId);
                            eventDispatcher.onResult(11, params);
                        }
                    }
                    break;
                }
                case R.id.left_blind_box_tip:
                case R.id.right_blind_box_tip:
                    // The blind-box hint sends event 14 with no payload, and only when a
                    // dispatcher is present.
                    if (eventDispatcher != null) {
                        eventDispatcher.onResult(14, null);
                    }
                    break;
                case R.id.left_iv_headpic: {
                    // The left avatar's tag is the row position as an Integer, set during binding.
                    // It is sent as event 10 and kept in lastClickedPosition.
                    int position = (Integer) v.getTag();
                    ChatMessage msgItem = messages.get(position);
                    Map<String, Object> param0 = new HashMap<>();
                    param0.put("position", position);
                    eventDispatcher.onResult(10, param0);
                    lastClickedPosition = position;
                    break;
                }
                case R.id.left_iv_text:
                case R.id.right_iv_text: {
                    ChatMessage message = (ChatMessage) v.getTag();

                    // Only text messages with commType 7 and a non-blank body respond, and like
                    // reply text they need two taps within 500 ms to open the enlarged view.
                    if (message != null && !StringUtils2.isNullOrBlank(message.getBody()) && message.getCommType() == 7) {
                        long ts = System.currentTimeMillis();
                        if (ts - message.getLastClickTime() < 500) {
                            v.getContext().startActivity(new Intent(v.getContext(), TextEnlargeActivity.class).putExtra("KEY_CHAT_TEXT", StringUtils.nullToEmpty(message.getBody())));
                        }
                        message.setLastClickTime(ts);
                    }
                    break;
                }
                case R.id.left_message_pic: {
                    ChatMessage chatMessage11 = (ChatMessage) v.getTag();
                    // Image messages without an id are ignored. Others go out as event 1 with the
                    // message under "item".
                    if (StringUtils.isEmpty(chatMessage11.getMsgID())) {
                        return;
                    }

                    Map<String, Object> params11 = new HashMap<>();
                    params11.put("item", chatMessage11);
                    eventDispatcher.onResult(1, params11);
                    break;
                }
                case R.id.left_rel_sound_layout: {
                    // The default tag holds the message and the tag keyed by the layout's own id
                    // holds the row position. createChatRow sets both.
                    ChatMessage chatMessage2 = (ChatMessage) v.getTag();
                    int pos = (Integer) v.getTag(R.id.left_rel_sound_layout);
                    if (chatMessage2 != null && chatMessage2.getCommType() == 2) {
                        // Playback is refused while a voice or video call is busy, or while the
                        // floating live room blocks it (that check shows its own toast).
                        if (CommonUtils.isVoiceOrVideoBusy()) {
                            return;
                        }

                        if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()) {
                            return;
                        }

                        // Makes sure the local message table has a row for this message id,
                        // inserting an empty entity with just the id when it is missing.
                        RoomMessageEntity roomMessageEntity = RoomMessageDao.getInstance().findByMsgId(chatMessage2.getMsgID());
                        if (roomMessageEntity == null) {
                            roomMessageEntity = new RoomMessageEntity();
                            roomMessageEntity.setMsgId(chatMessage2.getMsgID());
                            RoomMessageDao.getInstance().insert(roomMessageEntity);
                        }

                        // State 4 always downloads first. For any other state, the voice is
                        // downloaded when there is no local file name and otherwise handed
                        // straight to messageListener to play.
                        if (chatMessage2.getState() == 4) {
                            downloadAndPlay(chatMessage2, pos);
                        } else if (chatMessage2.getState() == 6) {
                            if (StringUtils.isEmpty(chatMessage2.getLocalFileName())) {
                                downloadAndPlay(chatMessage2, pos);
                            } else {
                                if (messageListener != null) {
                                    messageListener.onMessageAction(chatMessage2, pos, ChatRoomMessageAdapter.this);
                                }
                            }
                        } else {
                            if (StringUtils.isEmpty(chatMessage2.getLocalFileName())) {
                                downloadAndPlay(chatMessage2, pos);
                            } else {
                                if (messageListener != null) {
                                    messageListener.onMessageAction(chatMessage2, pos, ChatRoomMessageAdapter.this);
                                }
                            }
                        }
                    }
                    break;
                }
                case R.id.right_iv_headpic: {
                    // The user's own avatar on the right always opens their own profile, with
                    // "room" as the origin.
                    Intent intent = new Intent(context, UserInfoDetailActivity.class);
                    intent.putExtra("comefrom", "room");
                    intent.putExtra("userid", ApplicationBase.userInfo.getUserid());
                    context.startActivity(intent);
                    break;
                }
                case R.id.right_iv_text_readState_iv: {
                    ChatMessage chatMessage = (ChatMessage) v.getTag();
                    // The resend label only reacts in state 4, which the status binders show as a
                    // failed send. It goes out as event 6 with the message.
                    if (chatMessage.getState() == 4) {
                        Map<String, Object> param2 = new HashMap<>();
                        param2.put("chatMessage", chatMessage);
                        eventDispatcher.onResult(6, param2);
                    }
                    break;
                }
                case R.id.right_ll_sound_layout: {
                    ChatMessage chatMessage3 = (ChatMessage) v.getTag();
                    int pos0 = (Integer) v.getTag(R.id.right_ll_sound_layout);
                    // The user's own voice messages are assumed to be local already, so this
                    // branch has no download step. After the same busy checks it goes straight to
                    // messageListener.
                    if (chatMessage3.getCommType() == 2) {
                        if (CommonUtils.isVoiceOrVideoBusy()) {
                            return;
                        }

                        if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()) {
                            return;
                        }

                        if (messageListener != null) {
                            messageListener.onMessageAction(chatMessage3, pos0, ChatRoomMessageAdapter.this);
                        }
                    }
                    break;
                }
                case R.id.right_message_pic: {
                    ChatMessage chatMessage1 = (ChatMessage) v.getTag();
                    if (StringUtils.isEmpty(chatMessage1.getMsgID())) {
                        return;
                    }

                    Map<String, Object> params1 = new HashMap<>();
                    params1.put("item", chatMessage1);
                    eventDispatcher.onResult(1, params1);
                    break;
                }
                case R.id.system_info: {
                    // The system line's tag holds the full announcement text. bindSystemMessage
                    // sets it only when it cut the text short, so the dialog opens only for long
                    // announcements.
                    String url = (String) v.getTag();
                    if (!StringUtils.isEmpty(url)) {
                        showFamilyDialog(url);
                    }
                    break;
                }
                case R.id.tv_gift_send_left:
                case R.id.tv_gift_send_right: {
                    ChatMessage chatMessage4 = (ChatMessage) v.getTag();
                    // The self-recipient flag is read from the tag keyed by the left button's id
                    // on both buttons. Only bindLeftGiftMessage sets that tag, so the right button
                    // sends false unless the tag is there. The result goes out as event 21.
                    Object tag = v.getTag(R.id.tv_gift_send_left);
                    boolean isSendSelf = false;
                    if (tag instanceof Boolean) {
                        isSendSelf = (Boolean) tag;
                    }

                    Map<String, Object> params4 = new HashMap<>();
                    params4.put("chatMessage", chatMessage4);
                    params4.put("isSendSelf", isSendSelf);
                    eventDispatcher.onResult(21, params4);
                    break;
                }
                default:
                    break;
            }
        }

        // Downloads a voice file and then plays it. It marks the row as playing, sets state 11 in
        // memory and in the database, starts the download, and on completion sets state 5 and the
        // local path and hands the message to messageListener. A failure sets state 6, which lets
        // a later tap try again.
        private void downloadAndPlay(ChatMessage chatMessage, int position) {
            playingPosition = position;
            ChatRoomChatActivity chatInstance = ChatRoomChatActivity.instance;
            if (chatInstance != null) {
                chatInstance.isPlaying = true;
            }
            // The download URL is built from the body, which serves as the file reference, with
            // the same "1" argument the image paths use.
            String url = ApiRequests.getUrl(chatMessage.getBody(), "1");
            chatMessage.setState(11);
            // The message DAO is looked up with the user id stored in shared preferences, so state
            // changes are written to that user's table.
            ChatMessageDao messageDao = ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
            messageDao.updateState(chatMessage.getMsgID(), 11);
            FileDownloader2 downloader = new FileDownloader2(url, new DownloadCallback() {
                @Override
                public void onProgress(int percent) {
                }

                @Override
                public void onSuccess(String localPath) {
                    // playingPosition and the activity flag are cleared before
                    // notifyDataSetChanged, so the rebind draws the row as stopped and not still
                    // animating.
                    playingPosition = -1;
                    ChatRoomChatActivity chatInstance2 = ChatRoomChatActivity.instance;
                    if (chatInstance2 != null) {
                        chatInstance2.isPlaying = false;
                    }

                    if (chatMessage != null) {
                        chatMessage.setState(5);
                        chatMessage.setLocalFileName(localPath);
                        // The data refresh runs before the listener, so the row already shows
                        // state 5 when playback begins.
                        notifyDataSetChanged();

                        if (messageListener != null) {
                            messageListener.onMessageAction(chatMessage, position, ChatRoomMessageAdapter.this);
                        }
                    }
                }

                @Override
                public void onError(int errorCode) {
                    // Failure clears the playing markers the same way and sets state 6, so the row
                    // stops animating and the next tap takes the download path again.
                    playingPosition = -1;
                    ChatRoomChatActivity chatInstance3 = ChatRoomChatActivity.instance;
                    if (chatInstance3 != null) {
                        chatInstance3.isPlaying = false;
                    }

                    if (chatMessage != null) {
                        chatMessage.setState(6);
                        notifyDataSetChanged();
                    }
                }
            }, true);

            if (chatMessage != null) {
                // The file is saved in the audio cache folder as the message id plus ".amr". The
                // path must be set before start(), and the refresh right after start() redraws the
                // row in state 11.
                downloader.setSavePath(FileCacheManager.audioDir + "/" + chatMessage.getMsgID() + ".amr");
                downloader.start();
                notifyDataSetChanged();
            }
        }
    };

    /**
     * Long presses send one of four events: 9 for another user's gift header, 8 for a left avatar
     * (with its position), 13 for text, and 12 for images and voice (with the message). The
     * listener returns true for every view, so a long press never also fires a click.
     */
    public View.OnLongClickListener contentLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {

            switch (v.getId()) {
                case R.id.gift_new_header_left:
                case R.id.gift_new_header_right: {
                    String fromUserId = (String) v.getTag();
                    // No long-press event is sent for the user's own id or for the empty tag of
                    // group gifts.
                    if (!StringUtils.isEmpty(fromUserId) && !ApplicationBase.userInfo.getUserid().equals(fromUserId)) {
                        Map<String, Object> longPressParams6 = new HashMap<>();
                        longPressParams6.put("fromUserId", fromUserId);
                        eventDispatcher.onResult(9, longPressParams6);
                    }
                    break;
                }
                case R.id.left_iv_headpic: {
                    int position = (Integer) v.getTag();
                    Map<String, Object> longPressParams = new HashMap<>();
                    longPressParams.put("position", position);
                    eventDispatcher.onResult(8, longPressParams);
                    break;
                }
                case R.id.left_iv_text:
                case R.id.right_iv_text: {
                    Map<String, Object> params = new HashMap<>();
                    params.put("data", (ChatMessage) v.getTag());
                    eventDispatcher.onResult(13, params);
                    break;
                }
                case R.id.left_message_pic:
                case R.id.left_rel_sound_layout:
                case R.id.right_ll_sound_layout:
                case R.id.right_message_pic: {
                    Map<String, Object> params3 = new HashMap<>();
                    params3.put("data", (ChatMessage) v.getTag());
                    eventDispatcher.onResult(12, params3);
                    break;
                }
                default:
                    break;
            }
            return true;
        }
    };

    /** Handler 实例，用于延迟启动语音动画 */
    public Handler handler = new Handler();

    /**
     * Used for inflating rows, loading resources and starting activities. Because activities are
     * started from it directly, it is expected to be an Activity context.
     */
    public Context context;

    /** 聊天室消息表情展示处理帮助类 */
    public FaceGifHelper emojiTextLoader;

    /**
     * Receives every numbered interaction event as onResult(code, params). Field initializers run
     * before the constructor body, so members that read it capture it only when they run.
     */
    public ResultCallback4 eventDispatcher;

    /**
     * Upper limit for voice bubble width: 239dp in pixels.
     */
    public int maxBubbleWidth;

    /**
     * Base voice bubble width: 20% of the screen width, to which a length-based share is added.
     */
    public int minBubbleWidth;

    /**
     * The image loader's shared memory cache. Bubble-masked images are stored here under
     * side-prefixed keys, and release() evicts what cacheKeys lists.
     */
    public MemoryCache memoryCache;

    public WealthGrade wealthGrade;

    public CharmGrade charmGrade;

    /**
     * Only used to measure message text at 16sp, so short messages can be centered in their
     * bubble.
     */
    public TextPaint textPaint;

    /**
     * Passed to the game-message presenter when the handlers are registered.
     */
    public MessageExpiryTimer chatRoomConfig;

    /**
     * Read from the "time_d_value" preference, defaulting to 0, and passed to the game presenter
     * along with chatRoomConfig.
     */
    public long serverTimeOffset;

    /**
     * Setup order matters. eventDispatcher, chatRoomConfig and serverTimeOffset must all be
     * assigned before initViewHandlers, because the delegates receive them when they are created.
     * A method reference such as eventDispatcher::onResult also throws if its receiver is still
     * null when it is evaluated.
     */
    public ChatRoomMessageAdapter(Context context, ResultCallback4 eventDispatcher, int mode, MessageExpiryTimer chatRoomConfig) {
        this.context = context;
        htmlEnabled = ConfigManager.getInstance().isDisabled();
        // Avatar options: RGB_565 to halve memory, corners rounded to 4dp, and the square default
        // header shown while loading and on failure.
        this.roundedOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(DeviceUtils2.dpToPx(this.context, 4f)))
                .showImageOnLoading(R.drawable.ms_common_def_header_square).showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        this.pictureOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.picture_default)
                .showImageOnFail(R.drawable.picture_default).cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();
        // The face helper renders emoji spans on its own thread, which starts here and is stopped
        // in release().
        emojiTextLoader = new FaceGifHelper(this.context);
        emojiTextLoader.setLinkColor(R.color.common_c_2bb2ff);
        emojiTextLoader.setUnderline(false);
        emojiTextLoader.setAnimated(htmlEnabled);
        emojiTextLoader.startThread();
        this.eventDispatcher = eventDispatcher;

        // The placeholder bitmap is decoded once and masked into both bubble shapes, with no blur
        // and the normal target size.
        defaultBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.picture_default);
        leftDefaultBitmap = createBubbleBitmap(defaultBitmap, 1, false, false);
        rightDefaultBitmap = createBubbleBitmap(defaultBitmap, 2, false, false);

        maxBubbleWidth = DeviceUtils2.dpToPx(this.context, 239f);

        // Relies on ApplicationBase.screenWidth being set before the adapter is built. On a 1080px
        // screen this gives 216px.
        minBubbleWidth = (int) (ApplicationBase.screenWidth * 0.2f);
        memoryCache = ImageLoader.getInstance().getMemoryCache();

        wealthGrade = new WealthGrade();

        charmGrade = new CharmGrade();

        // Loads VIP and privilege images, then keeps the medal-icon map that the "star_"
        // properties use.
        ResponseParser parser = new ResponseParser();
        parser.parseVipImages();

        parser.loadPrivilegeImages();

        starUrls = parser.loadMedalIcons();
        this.displayMode = mode;

        textPaint = new TextPaint();

        // scaledDensity times 16 gives the pixel size of 16sp, matching the chat text so
        // measurements line up with what is drawn.
        textPaint.setTextSize(
                this.context.getResources().getDisplayMetrics().scaledDensity * 16);

        imageCornerRadius = DensityUtils.dip2px(this.context, 5);

        imageMaxSize = (int) this.context.getResources().getDimension(R.dimen.express_image_size_chat_thumb);
        this.chatRoomConfig = chatRoomConfig;
        this.serverTimeOffset = PrefsUtils.getLong("time_d_value", 0L);
        // Registered last, after every value the delegates take from the adapter has been
        // assigned.
        initViewHandlers();
    }

    /**
     * Sets a view's width to TextMeasureHelper's scale(0). The reply binders use it so reply boxes
     * match the width limit that setTextBubbleWidth gives plain text.
     */
    private void updateViewWidth(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = TextMeasureHelper.getInstance().scale(0);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Fits the image inside a target box, optionally blurs and darkens it, then draws it through
     * the bubble shape so only pixels inside the bubble stay. Type 1 picks the left shape and 2
     * the right one. Any other value leaves bubbleDrawable null and setBounds throws. The normal
     * target is 165dp on both axes; the large one caps height at 375 and width at 500 pixels.
     */
    public final Bitmap createBubbleBitmap(Bitmap source, int type, boolean applyBlur, boolean useLargeTarget) {
        int targetSize;
        int targetSize1;
        if (useLargeTarget) {
            targetSize = 375;
            targetSize1 = 500;
        } else {
            targetSize = DeviceUtils2.dpToPx(context, 165f);
            targetSize1 = DeviceUtils2.dpToPx(context, 165f);
        }
        // Portrait images are limited by height and landscape ones by width. For example, at 3x
        // density the target is 495px, so a 400x800 image is scaled by 495/800≈0.619 to about
        // 248x495. Smaller images keep their size.
        if (source.getHeight() != source.getWidth()) {
            if (source.getHeight() > source.getWidth() && source.getHeight() > targetSize) {
                float factor = (float) targetSize / (float) source.getHeight();
                source = scaleBitmap(source, factor, factor);
            }

            if (source.getWidth() > source.getHeight() && source.getWidth() > targetSize1) {
                float factor = (float) targetSize1 / (float) source.getWidth();
                source = scaleBitmap(source, factor, factor);
            }
        } else {
            // Square images shrink only when both sides are over their limits, and then by the
            // width factor. With the large target, 600x600 becomes 500x500, which stays taller
            // than 375.
            if (source.getHeight() > targetSize && source.getWidth() > targetSize1) {
                float factor = (float) targetSize1 / (float) source.getWidth();
                source = scaleBitmap(source, factor, factor);
            }
        }

        // Blur radius 24, then a translucent black rectangle over the blurred copy to darken it.
        // The blurred bitmap replaces the source for the masking step.
        if (applyBlur) {
            Bitmap blurred = ImageUtils.fastBlur(context, source, 24);
            Canvas canvas = new Canvas(blurred);
            Paint overlayPaint = new Paint();
            overlayPaint.setColor(Color.parseColor("#cf000000"));
            canvas.drawRect(0, 0, blurred.getWidth(), blurred.getHeight(), overlayPaint);
            source = blurred;
        }

        // ARGB_8888 keeps an alpha channel, so the area outside the bubble stays transparent after
        // masking.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Drawable bubbleDrawable = null;
        if (type == 1) {
            bubbleDrawable = context.getResources().getDrawable(R.drawable.kxq_shape_chat_bg_left);
        }
        if (type == 2) {
            bubbleDrawable = context.getResources().getDrawable(R.drawable.kxq_shape_chat_bg_right);
        }

        Canvas resultCanvas = new Canvas(result);
        bubbleDrawable.setBounds(0, 0, source.getWidth(), source.getHeight());
        bubbleDrawable.draw(resultCanvas);

        Paint maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        // SRC_IN draws the source only where the bubble shape already painted, which cuts the
        // image to the bubble outline.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        resultCanvas.drawBitmap(source, 0, 0, maskPaint);

        return result;
    }

    public void setListener(MessageActionListener listener) {
        this.messageListener = listener;
    }

    /**
     * 语音消息播放回调接口。
     */
    public interface MessageActionListener {
        void onMessageAction(ChatMessage message, int position, ChatRoomMessageAdapter adapter);
    }

    /**
     * Keeps the caller's list, not a copy. Later changes to that list appear after the next
     * notifyDataSetChanged.
     */
    public void setMessages(List<ChatMessage> list) {
        this.messages = list;
    }

    public void setCurrentUserId(String userId) {
        this.currentUserId = userId;
        // Types 11 and 12 map to the same red-packet delegate, so loadCache runs twice on one
        // instance with the same id. The instanceof checks skip it if other handlers were
        // registered.
        ChatDelegateBase rightHandler = viewTypeHandlers.get(12);
        if (rightHandler instanceof ChatRedPacketDelegate) {
            ((ChatRedPacketDelegate) rightHandler).loadCache(currentUserId);
        }
        ChatDelegateBase leftHandler = viewTypeHandlers.get(11);
        if (leftHandler instanceof ChatRedPacketDelegate) {
            ((ChatRedPacketDelegate) leftHandler).loadCache(currentUserId);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when messages are inserted above and are not
        // stable across data changes.
        return position;
    }

    @Override
    public ChatMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    public void setShowIcon(ShowIcon showIcon) {
        this.showIcon = showIcon;
    }

    /**
     * Each delegate is shared by its left and right types. The holder's isSelf flag, set when the
     * holder is created, is how a delegate tells the two sides apart.
     */
    public final void initViewHandlers() {
        ChatTextDelegate textDelegate = new ChatTextDelegate(eventDispatcher);
        viewTypeHandlers.put(1, textDelegate);
        viewTypeHandlers.put(2, textDelegate);

        // Method references capture the dispatcher object present at this moment. Assigning
        // eventDispatcher later does not reach these delegates.
        ChatPositionProvider positionProvider = new ChatPositionProvider(eventDispatcher::onResult);
        viewTypeHandlers.put(3, positionProvider);
        viewTypeHandlers.put(4, positionProvider);

        EmojiChatAdapter emojiAdapter = new EmojiChatAdapter(eventDispatcher::onResult);
        viewTypeHandlers.put(5, emojiAdapter);
        viewTypeHandlers.put(6, emojiAdapter);

        ChatGameItemPresenter gamePresenter = new ChatGameItemPresenter(eventDispatcher, chatRoomConfig, serverTimeOffset);
        viewTypeHandlers.put(7, gamePresenter);
        viewTypeHandlers.put(8, gamePresenter);

        ChatExtraDelegate extraDelegate = new ChatExtraDelegate(eventDispatcher, emojiTextLoader);
        viewTypeHandlers.put(9, extraDelegate);
        viewTypeHandlers.put(10, extraDelegate);

        ChatRedPacketDelegate redPacketDelegate = new ChatRedPacketDelegate(eventDispatcher::onResult);
        viewTypeHandlers.put(11, redPacketDelegate);
        viewTypeHandlers.put(12, redPacketDelegate);
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        // Odd types build a left row, even types a right row, and 0 uses the older combined-layout
        // path in createChatRow.
        int type = getItemViewType(position);
        switch (type) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 9:
            case 11:
                return createLeftRow(position, contentView, type);
            case 2:
            case 4:
            case 6:
            case 8:
            case 10:
            case 12:
                return createRightRow(position, contentView, type);
            default:
                return createChatRow(position, contentView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in a fixed order and the first match wins, so a message matching two
        // predicates takes the earlier pair. Anything matching none returns 0 and goes through
        // createChatRow.
        ChatMessage message = messages.get(position);
        if (MessageUtils.isAirDropMessage(message)) {
            return isSentByMe(message) ? 2 : 1;
        }

        if (MessageUtils.isPositionMessage(message)) {
            return isSentByMe(message) ? 4 : 3;
        }

        if (MessageUtils.isTextMessageWithoutReply(message)) {
            return isSentByMe(message) ? 6 : 5;
        }

        if (MessageUtils.isH5GameMessage(message)) {
            return isSentByMe(message) ? 8 : 7;
        }

        if (MessageUtils.isSincerewordsChatMessage(message)) {
            return isSentByMe(message) ? 10 : 9;
        }

        if (MessageUtils.isRedPacketMessage(message)) {
            return isSentByMe(message) ? 12 : 11;
        }

        return 0;
    }

    public final boolean isSentByMe(ChatMessage message) {
        if (message == null) return false;
        // Only the exact send type "send" counts as the user's own message. Null messages and any
        // other send type render on the left.
        return "send".equals(message.getMsgSendType());
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every type below this count. Types 0 to 12 give 13. Adding a type pair
        // means raising this number.
        return 13;
    }

    public void setRoomMode(int roomMode) {
        this.roomMode = roomMode;
    }

    public void setSendBean(SendBean sendBean) {
        this.sendBean = sendBean;
    }

    public void setMemberMap(HashMap<String, ChatRoomMember> memberMap) {
        this.memberMap = memberMap;
    }

    /**
     * Shows the sending spinner, but only after a configured delay. diff is the delay minus the
     * message's age. For example, with a delay of 1000 and a message 300 ms old, diff is 700, so
     * the spinner is hidden now and shown 700 ms later if still needed. At 1500 ms old, or with a
     * delay of 0, it shows at once.
     */
    public final void showSendingIndicator(ImageView progressIcon, ChatMessage item) {
        // The bound message is stored on the icon so the delayed check can tell whether the view
        // was reused for another message in the meantime.
        progressIcon.setTag(R.id.item_chat_message, item);
        String id = item.getMsgID();
        long delay = StringUtils.toLong(ApplicationBase.getAfterBean().getMsg_loading_delay());
        long diff = delay - (System.currentTimeMillis() - item.getCreateTime());
        if (delay > 0 && diff > 0) {
            progressIcon.setVisibility(View.GONE);
            progressIcon.postDelayed(() -> {
                if (progressIcon.getTag(R.id.item_chat_message) instanceof ChatMessage) {
                    ChatMessage tempItem = (ChatMessage) progressIcon.getTag(R.id.item_chat_message);
                    // After the delay the spinner appears only if the icon still shows the same
                    // message id, the state is still 0 or 1, and the message has no ack of 1.
                    // Anything else leaves it hidden.
                    if (StringUtils2.nullToEmpty(tempItem.getMsgID()).equals(id) && (item.getState() == 0 || item.getState() == 1)) {
                        if (tempItem.getAck() != 1) {
                            progressIcon.setVisibility(View.VISIBLE);
                            progressIcon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.wait_animation));
                        }
                    }
                }
            }, diff);
        } else {
            progressIcon.setVisibility(View.VISIBLE);
            progressIcon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.wait_animation));
        }
    }

    /**
     * Opens a dismissable dialog whose title is set here and whose intro text is the string passed
     * in. contentClickListener passes the full announcement body.
     */
    public final void showFamilyDialog(String url) {

        Dialog msgbox = new Dialog(context, R.style.withBackgroundDialog);
        msgbox.setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_layout_family_intro, null, false);
        ImageView iv_delete = (ImageView) contentView.findViewById(R.id.iv_delete);
        TextView tv_intro = (TextView) contentView.findViewById(R.id.tv_intro);
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        tv_title.setText("家族公告");
        if (StringUtils.isNotEmpty(url)) {
            tv_intro.setText(url);
        }
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon cancels the dialog. Touching outside it also cancels, because of
                // setCanceledOnTouchOutside(true).
                if (msgbox != null) {
                    msgbox.cancel();
                }
            }
        });
        msgbox.setContentView(contentView);
        msgbox.show();
    }

    /**
     * Scales width and height by separate factors with filtering. A bitmap with a zero dimension
     * is returned unchanged, because createBitmap would fail for it.
     */
    public final Bitmap scaleBitmap(Bitmap bitmap, float scale, float scale1) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale1);

        Bitmap result = bitmap;
        if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return result;
    }

    /**
     * Tears down what the adapter allocated: it stops the face thread, recycles the three
     * placeholder bitmaps, stops live animations, and removes every recorded cache entry. Later
     * binds would read the nulled placeholder fields, so the adapter should not be used after
     * this.
     */
    public void release() {
        emojiTextLoader.stopThread();

        leftDefaultBitmap.recycle();
        leftDefaultBitmap = null;
        rightDefaultBitmap.recycle();
        rightDefaultBitmap = null;
        defaultBitmap.recycle();
        defaultBitmap = null;
        for (ChatItem animationDrawable : animatedDrawables) {
            // An animation is stopped only while its first frame's bitmap is still alive. Entries
            // whose frames were already recycled are skipped.
            Drawable drawable = animationDrawable.getFrame(0);
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                Bitmap bitmap = bitmapDrawable.getBitmap();

                if (bitmap != null && !bitmap.isRecycled()) {
                    animationDrawable.stop();
                }
            }
        }

        // Each recorded key is evicted from memory and its bitmap recycled, then removed from the
        // disk cache. Keys from loadImageMessage look like "left:" or "right:" plus the URL, so
        // the prefix is also stripped and the bare URL removed from disk. Avatar keys have neither
        // prefix.
        for (int i = 0; i < cacheKeys.size(); i++) {
            Bitmap bitmap = memoryCache.get(cacheKeys.get(i));
            if (bitmap != null) {
                memoryCache.remove(cacheKeys.get(i));
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }

            String key = cacheKeys.get(i);

            if (StringUtils2.isNotEmpty(key)) {
                DiskCache diskCache = ImageLoader.getInstance().getDiskCache();
                diskCache.remove(key);
                if (key.startsWith("left:")) {
                    diskCache.remove(key.replaceFirst("left:", ""));
                }

                if (key.startsWith("right:")) {
                    diskCache.remove(key.replaceFirst("right:", ""));
                }

            }
        }
        cacheKeys.clear();
    }

    /**
     * ListView only returns a recycled view of the same type, so the holder stored under the right
     * layout's id was built by this type's delegate. Binding order: hideViews resets the row, then
     * the own avatar, nickname and tags, then send status, and the delegate runs last so its
     * visibility choices win.
     */
    public final View createRightRow(int position, View contentView, int type) {
        ChatMessage item = messages.get(position);

        ChatDelegateBase delegate = getViewHandler(type);

        ChatMessageViewHolder holder;
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.item_chat_room_right, null);
            holder = (ChatMessageViewHolder) delegate.createViewHolder(contentView, true);
            contentView.setTag(R.layout.item_chat_room_right, holder);
        } else {
            holder = (ChatMessageViewHolder) contentView.getTag(R.layout.item_chat_room_right);
        }

        holder.hideViews();
        loadSelfAvatarRow(holder);
        bindRightUserInfoRow(holder, item);
        bindRightStatus(holder, item);
        delegate.bindViewHolder(holder, item, position);
        return contentView;
    }

    public final void loadSelfAvatarRow(ChatMessageViewHolder holder) {

        holder.rightHeadPic.setOnClickListener(contentClickListener);

        holder.rightHeadPic.setVisibility(View.VISIBLE);
        // Always the logged-in user's avatar, since right rows are the user's own messages.
        loadAvatar(holder.rightHeadPic, ApplicationBase.userInfo.getAvatar());

    }

    /**
     * Stops the animation, recycles each frame's bitmap, detaches the frame callbacks, and removes
     * it from animatedDrawables. A null argument does nothing. Frames that are still drawn after
     * this will fail, so it must run before the drawable is replaced.
     */
    public final void releaseAnimationFrames(AnimationDrawable animationDrawable) {
        if (animationDrawable == null) {
            return;
        }

        animationDrawable.stop();

        for (int j = 0; j < animationDrawable.getNumberOfFrames(); j++) {
            Drawable frameDrawable = animationDrawable.getFrame(j);

            if (frameDrawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) frameDrawable;
                bitmapDrawable.getBitmap().recycle();
            }
            frameDrawable.setCallback(null);
        }
        animatedDrawables.remove(animationDrawable);
        animationDrawable.setCallback(null);
    }

    public final void updateRightAvatar(ChatRowHolder holder) {
        loadAvatar(holder.rightAvatar, ApplicationBase.userInfo.getAvatar());
    }

    public final void setTextBubbleWidth(TextView textView) {
        // The paint is adjusted first so the width limit from scale(0) fits the text size in use.
        TextMeasureHelper.getInstance().adjustPaint(textView.getPaint());
        textView.setMaxWidth(TextMeasureHelper.getInstance().scale(0));
    }

    /**
     * Loads a sender's avatar from the message extension if it has one, otherwise from the member
     * map. The sender id is cut after its last underscore, so "a_b_345" gives "345", and an id
     * with no underscore is used whole. An unknown member or an empty avatar shows the default
     * square header.
     */
    public final void bindLeftAvatarRow(ChatMessageViewHolder holder, ChatMessage item, int position) {
        holder.leftHeadPic.setVisibility(View.VISIBLE);

        holder.leftHeadPic.setOnLongClickListener(contentLongClickListener);

        holder.leftHeadPic.setOnClickListener(contentClickListener);
        // The position is kept in the tag for the avatar click and long-press events, which send
        // it as "position".
        holder.leftHeadPic.setTag(Integer.valueOf(position));
        String avatar = "";
        if (item.getUserExt() != null) {
            avatar = item.getUserExt().avatar;
        }

        if (StringUtils.isNotEmpty(avatar)) {
            loadAvatar(holder.leftHeadPic, avatar);
        } else {
            String id = item.getFromUserid();
            String userId = id.substring(id.lastIndexOf("_") + 1);
            if (memberMap.get(userId) == null) {
                holder.leftHeadPic.setImageResource(R.drawable.ms_common_def_header_square);
                return;
            }
            avatar = memberMap.get(userId).avatar;
            if (memberMap.get(userId) == null || StringUtils.isEmpty(avatar)) {
                holder.leftHeadPic.setImageResource(R.drawable.ms_common_def_header_square);
                return;
            }
            loadAvatar(holder.leftHeadPic, avatar);
        }
    }

    /**
     * Same lookup as bindLeftAvatarRow, for the combined-layout holder. It sets no listeners,
     * because createChatRow attached them when the view was created.
     */
    public final void loadLeftAvatar(ChatRowHolder holder, ChatMessage item) {
        String avatar = "";
        if (item.getUserExt() != null) {
            avatar = item.getUserExt().avatar;
        }
        if (StringUtils.isNotEmpty(avatar)) {
            loadAvatar(holder.leftAvatar, avatar);
        } else {
            String id = item.getFromUserid();
            String userId = id.substring(id.lastIndexOf("_") + 1);
            if (memberMap.get(userId) == null) {
                holder.leftAvatar.setImageResource(R.drawable.ms_common_def_header_square);
                return;
            }
            avatar = memberMap.get(userId).avatar;
            if (memberMap.get(userId) == null || StringUtils.isEmpty(avatar)) {
                holder.leftAvatar.setImageResource(R.drawable.ms_common_def_header_square);
                return;
            }
            loadAvatar(holder.leftAvatar, avatar);
        }
    }

    /**
     * Displays the avatar, then works out the memory-cache key the loader uses for this view's
     * size and records it once, so release() can evict and recycle it later. An empty URL shows
     * the default header and records nothing.
     */
    public final void loadAvatar(ImageView imageView, String avatar) {
        if (StringUtils.isEmpty(avatar)) {
            imageView.setImageResource(R.drawable.ms_common_def_header_square);
            return;
        }
        ImageLoader.getInstance().displayImage(avatar, imageView, roundedOptions);
        String cacheKey = MemoryCacheUtils.generateKey(avatar, ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(imageView), ApplicationBase.instance.getMaxImageSize(0, 0)));
        if (!cacheKeys.contains(cacheKey)) {
            cacheKeys.add(cacheKey);
        }
    }

    /**
     * Swaps the sound icon for an animated progress background. Starting is delayed 100 ms through
     * handler, and the background is checked again first, because stopLeftVoice may have cleared
     * it in the meantime.
     */
    public void startLeftVoicePlay(final ChatRowHolder holder) {
        holder.leftProgressBar.setVisibility(View.VISIBLE);
        holder.leftSoundIcon.setVisibility(View.GONE);

        AnimationDrawable animationDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.im_sound_in);
        holder.leftProgressBar.setBackgroundDrawable(animationDrawable);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (holder.leftProgressBar.getBackground() instanceof AnimationDrawable) {
                    holder.leftProgressBar.setFocusable(true);
                    AnimationDrawable progressDrawable = (AnimationDrawable) holder.leftProgressBar.getBackground();
                    progressDrawable.start();
                }
            }
        }, 100);
    }

    public final void bindLeftVoiceMessage(final ChatRowHolder holder, final ChatMessage item, int position) {
        holder.leftRow.setVisibility(View.VISIBLE);
        holder.leftSoundRow.setVisibility(View.VISIBLE);
        holder.leftSoundIcon.setVisibility(View.VISIBLE);
        // The unread dot shows in states 4 and 5. State 5 is what a finished download sets.
        if (item.getState() == 4 || item.getState() == 5) {
            holder.leftSoundUnread.setVisibility(View.VISIBLE);
        } else {
            holder.leftSoundUnread.setVisibility(View.GONE);
        }
        holder.leftAvatar.setVisibility(View.VISIBLE);
        // File length is in milliseconds and is cut down to whole seconds. 0 is shown as 1 so
        // short clips never read 0.
        int length = (int) (item.getFileLength() / 1000);

        holder.leftSoundTime.setText((length == 0 ? 1 : length) + "''");
        ViewGroup.LayoutParams layoutParams = holder.leftSoundLayout.getLayoutParams();
        // Width is the minimum, plus a sixtieth of the maximum for each second, plus 8dp, capped
        // at the maximum. For example, with max 717, min 216 and 10 seconds: 216+119.5 gives 335,
        // plus 24 gives 359. A 60-second clip would exceed 717 and is held at 717.
        int width = (int) (minBubbleWidth + ((float) maxBubbleWidth / 60 * length)) + DeviceUtils2.dpToPx(context, 8f);
        layoutParams.width = width > maxBubbleWidth ? maxBubbleWidth : width;
        ChatRoomChatActivity chatActivity = ChatRoomChatActivity.instance;
        // Only the row matching playingPosition animates, and only while the chat activity reports
        // that it is playing. Every other row is reset to its idle icon.
        if (chatActivity != null && chatActivity.isPlaying && playingPosition == position) {
            startLeftVoicePlay(holder);
        } else {
            stopLeftVoice(holder);
        }
    }

    public void stopLeftVoice(final ChatRowHolder holder) {
        if (holder.leftSoundIcon == null || holder.leftProgressBar == null) {
            return;
        }

        holder.leftSoundIcon.setVisibility(View.VISIBLE);
        holder.leftProgressBar.setVisibility(View.GONE);

        // The background must be an AnimationDrawable or null, or this cast throws.
        final AnimationDrawable animation = (AnimationDrawable) holder.leftProgressBar.getBackground();
        // Stopping and clearing are posted, so they run after the visibility change. Once the
        // background is null, a pending start from startLeftVoicePlay finds nothing to start.
        holder.leftProgressBar.post(new Runnable() {
            @Override
            public void run() {
                if (animation != null) {
                    animation.stop();
                }

                holder.leftProgressBar.setImageDrawable(null);
                holder.leftProgressBar.setBackgroundDrawable(null);
            }
        });

    }

    /**
     * Same as startLeftVoicePlay, with the outgoing sound animation on the right-side views.
     */
    public void startRightVoicePlay(final ChatRowHolder holder) {
        holder.rightProgressBar.setVisibility(View.VISIBLE);
        holder.rightSoundIcon.setVisibility(View.GONE);

        AnimationDrawable animationDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.im_sound_play);
        holder.rightProgressBar.setBackgroundDrawable(animationDrawable);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (holder.rightProgressBar.getBackground() instanceof AnimationDrawable) {
                    holder.rightProgressBar.setFocusable(true);
                    AnimationDrawable progressDrawable = (AnimationDrawable) holder.rightProgressBar.getBackground();
                    progressDrawable.start();
                }
            }
        }, 100);
    }

    /**
     * The URL is saved in a tag so that late download callbacks can tell whether the view was
     * reused. An empty URL shows the side's placeholder. A cached bubble image is shown at once.
     * Otherwise the download is masked to a bubble, shown only if the view still holds this URL,
     * cached under the side-prefixed key, and recorded for release().
     */
    public final void loadImageMessage(final int position, final ImageView imageView, final String url, final int type) {
        imageView.setTag(R.id.left_message_pic, url);
        Bitmap bitmap = null;
        if (StringUtils.isEmpty(url)) {
            bitmap = type == 1 ? leftDefaultBitmap : rightDefaultBitmap;
            imageView.setImageBitmap(bitmap);
            return;
        }

        // Type 1 is the left side and 2 the right. The prefix keeps a left and a right bubble of
        // the same URL apart, since their shapes differ.
        final String cacheKeyPrefix = type == 1 ? "left:" : "right:";
        if (memoryCache.get(cacheKeyPrefix + url) != null) {
            bitmap = memoryCache.get(cacheKeyPrefix + url);
            imageView.setImageBitmap(bitmap);
        } else {
            ImageLoaderManager.getInstance().downloadBitmap(url, new ImageLoadingListener2<Bitmap>() {
                @Override
                public void onLoadingComplete(String imageUri, @NonNull Bitmap result, View view) {
                    Bitmap bmp = createBubbleBitmap(result, type, false, false);
                    if (url.equals(imageView.getTag(R.id.left_message_pic))) {
                        imageView.setImageBitmap(bmp);
                    }
                    memoryCache.put(cacheKeyPrefix + url, bmp);
                    cacheKeys.add(cacheKeyPrefix + url);
                    // When the newest message is an image and its bitmap arrives, event
                    // "EVENT_CODE_0039" is sent. The image changes the row height, and this gives
                    // listeners a chance to react to the final layout.
                    if (messages != null && position == messages.size() - 1) {
                        if (1 == messages.get(position).getCommType()) {
                            EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0039"));
                        }
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {
                    Bitmap bmp = type == 1 ? leftDefaultBitmap : rightDefaultBitmap;
                    if (url.equals(imageView.getTag(R.id.left_message_pic))) {
                        imageView.setImageBitmap(bmp);
                    }
                }
            });

        }
    }

    /**
     * The GIF face helper is shared, and each call changes it. The size is set to 27x27 only for
     * DefaultGifFace; other types keep the last size set.
     */
    public final FaceUtil.FaceImageGetter getGifFaceHelper(FaceUtil.FaceType faceType) {
        if (gifFaceHelper == null) {
            gifFaceHelper = new FaceUtil.FaceImageGetter(false);
        }

        gifFaceHelper.setFaceType(faceType, true);
        if (faceType == FaceUtil.FaceType.DefaultGifFace) {
            gifFaceHelper.setSize(27, 27);
        }

        return gifFaceHelper;
    }

    public final FaceUtil.FaceImageGetter getDefaultFaceHelper(FaceUtil.FaceType faceType) {
        if (defaultFaceHelper == null) {
            defaultFaceHelper = new FaceUtil.FaceImageGetter(false, true);
        }
        defaultFaceHelper.setFaceType(faceType, true);
        if (faceType == FaceUtil.FaceType.DefaultFace) {
            // Default faces are sized to 10sp in pixels on both axes.
            defaultFaceHelper.setSize(DeviceUtils2.spToPx(context, 10f), DeviceUtils2.spToPx(context, 10f));
        }
        return defaultFaceHelper;
    }

    /**
     * Shows the result of a dice or finger-game message. A result not yet shown (game state 0)
     * plays the throw animation, then shows the result, sets state 1 and saves it, so later
     * rebinds show the result straight away without replaying. isRight picks the mirrored
     * drawables for the user's own messages.
     */
    public final void bindGameResult(ChatMessage chatMessage, ImageView imageView, boolean isRight) {
        if (MessageUtils.isSmallGameMessage(chatMessage)) {
            if (chatMessage.getGameState() == 0) {
                imageView.setImageResource(R.drawable.dice_flus_one);
                AnimPlayer.play(R.drawable.anim_dice_new, imageView, null, new Runnable() {
                    @Override
                    public void run() {
                        showDiceResult(chatMessage, imageView);
                        chatMessage.setGameState(1);
                        ChatMessageDao messageDao = ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
                        // The game state is saved through the audio/video state column, keyed by
                        // message id, with null ids turned into "".
                        messageDao.updateAudioVideoState(StringUtils.nullToEmpty(chatMessage.getMsgID()), chatMessage.getGameState());
                    }
                });
            } else {
                showDiceResult(chatMessage, imageView);
            }
        } else if (MessageUtils.isGame2Or19Message(chatMessage)) {
            if (chatMessage.getGameState() == 0) {
                int animRes = 0;
                if (isRight) {
                    imageView.setImageResource(R.drawable.right_scissors);
                    animRes = R.drawable.anim_finger_right;

                } else {
                    imageView.setImageResource(R.drawable.left_scissors);
                    animRes = R.drawable.anim_finger_left;
                }
                AnimPlayer.play(animRes, imageView, null, new Runnable() {
                    @Override
                    public void run() {
                        showRpsResult(chatMessage, imageView, isRight);
                        chatMessage.setGameState(1);
                        ChatMessageDao messageDao = ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
                        messageDao.updateAudioVideoState(StringUtils.nullToEmpty(chatMessage.getMsgID()), chatMessage.getGameState());
                    }
                });

            } else {
                showRpsResult(chatMessage, imageView, isRight);
            }
        }
    }

    /**
     * Maps the game value "1" to "6" to the dice face. Any other value leaves the image as it was.
     * The message must carry extension and game data, or this throws.
     */
    public final void showDiceResult(ChatMessage chatMessage, ImageView imageView) {
        String value = StringUtils.nullToEmpty(chatMessage.getUserExt().getGame().getValue());
        switch (value) {

            case "1":
                imageView.setImageResource(R.drawable.dice_one);
                break;
            case "2":
                imageView.setImageResource(R.drawable.dice_two);
                break;
            case "3":
                imageView.setImageResource(R.drawable.dice_three);
                break;
            case "4":
                imageView.setImageResource(R.drawable.dice_four);
                break;
            case "5":
                imageView.setImageResource(R.drawable.dice_five);
                break;
            case "6":
                imageView.setImageResource(R.drawable.dice_six);
                break;
            default:
                break;
        }
    }

    /**
     * Returns nothing. Its only effect is a NumberFormatException for a non-empty value that is
     * not an integer, such as "a".
     */
    public void verifyNumeric(String value) {
        if (!StringUtils.isEmpty(value)) {
            Integer.parseInt(value);
        }
    }

    /**
     * Maps value "1" to scissors, "2" to stone and "3" to cloth, mirrored by side. Other values
     * leave the image as it was.
     */
    public final void showRpsResult(ChatMessage chatMessage, ImageView imageView, boolean isRight) {
        String value = StringUtils.nullToEmpty(chatMessage.getUserExt().getGame().getValue());
        switch (value) {

            case "1":
                if (isRight) {
                    imageView.setImageResource(R.drawable.right_scissors);
                } else {
                    imageView.setImageResource(R.drawable.left_scissors);
                }
                break;
            case "2":
                if (isRight) {
                    imageView.setImageResource(R.drawable.right_stone);
                } else {
                    imageView.setImageResource(R.drawable.left_stone);
                }
                break;
            case "3":
                if (isRight) {
                    imageView.setImageResource(R.drawable.right_cloth);
                } else {
                    imageView.setImageResource(R.drawable.left_cloth);
                }
                break;

            default:
                break;
        }
    }

    public void verifyNumericValue(String value) {
        if (!StringUtils.isEmpty(value)) {
            Integer.parseInt(value);
        }
    }

    /**
     * Parses the gift JSON in the body: "gift", the recipient id array "Forward", the group label
     * "Type", and an optional "giftNum". Any parse or lookup failure, including a missing "gift"
     * or "Forward", is caught and logged, and the row keeps whatever was made visible before the
     * failure.
     */
    public final void bindLeftGiftMessage(int position, ChatRowHolder holder, ChatMessage chatMessage) {
        try {
            boolean isSelf = false;
            String userId = "";

            holder.leftRow.setVisibility(View.VISIBLE);
            holder.leftAvatar.setVisibility(View.VISIBLE);
            holder.leftGiftLayout.setVisibility(View.VISIBLE);
            JSONObject giftMsg = new JSONObject(chatMessage.getBody());
            Gift gift = GiftParser.parseGift(giftMsg.optJSONObject("gift").toString());
            String toList = giftMsg.optJSONArray("Forward").toString();
            String groupType = giftMsg.getString("Type");
            String giftNum = "0";
            if (giftMsg.has("giftNum")) {
                giftNum = giftMsg.getString("giftNum");
            }
            JSONArray jSonArray = new JSONArray(toList);
            String nickNames = "";
            // An empty Type means an individual gift. Recipients are resolved to nicknames and
            // joined with commas, the trailing comma is removed, and isSelf becomes true when the
            // logged-in user is among them.
            if ("".equals(groupType)) {
                for (int i = 0; i < jSonArray.length(); i++) {
                    String userId2 = jSonArray.getString(i);
                    if (UserSession.getInstance().getLoginUserId().equals(userId2)) {
                        isSelf = true;
                    }
                    ChatRoomMember member2 = memberMap.get(userId2);
                    if (member2 != null) {
                        nickNames = nickNames + member2.nickname + ",";
                    }
                }
                if (jSonArray.length() > 1) {
                    nickNames = nickNames.length() > 0 ? nickNames.substring(0, nickNames.length() - 1) : nickNames;
                } else {
                    nickNames = nickNames.length() > 0 ? nickNames.substring(0, nickNames.length() - 1) : nickNames;
                }
                nickNames = nickNames.replace("\n", "");
                // With several recipients, familyMode 0 or 2 shows the everyone label, and other
                // modes show the names and a count. For example, ids 7 and 9 with nicknames A and
                // B under familyMode 1 read "A,B 共2人".
                if (jSonArray.length() > 1) {
                    if (ChatFlags.familyMode == 0 || ChatFlags.familyMode == 2) {
                        holder.leftGiftName.setText("所有人");
                    } else {
                        holder.leftGiftName.setText(nickNames + " 共" + jSonArray.length() + "人");
                    }
                } else {
                    holder.leftGiftName.setText(nickNames);
                }
            } else if (StringUtils.isNotEmpty(groupType)) {
                // A non-empty Type is shown as the recipient name instead of member names, and
                // isSelf stays false.
                nickNames = groupType;
                nickNames = nickNames.replace("\n", "");
                holder.leftGiftName.setText(nickNames);
            }
            // The button's label and the flag stored for event 21 both come from isSelf: a
            // return-gift prompt when the user received the gift, otherwise a prompt to send one
            // too.
            holder.leftGiftSendButton.setTag(R.id.tv_gift_send_left, isSelf);
            if (isSelf) {
                holder.leftGiftSendButton.setText("回赠礼物");
            } else {
                holder.leftGiftSendButton.setText("我也要送");
            }

            userId = chatMessage.getFromUserid();
            userId = userId.substring(userId.lastIndexOf("_") + 1);

            // The header tag starts as the sender's id. It is then replaced with the single
            // recipient's id, or with "" for a group, which makes header taps do nothing.
            holder.leftGiftHeader.setTag(userId);
            holder.leftGiftHeader.setOnClickListener(contentClickListener);
            holder.leftGiftHeader.setOnLongClickListener(contentLongClickListener);

            if (jSonArray.length() == 1) {
                userId = "" + jSonArray.get(0);
                ChatRoomMember member = memberMap.get(userId);
                holder.leftGiftHeader.setTag(userId);
                if (member != null) {
                    loadAvatar(holder.leftGiftHeader, member.avatar);
                }
            } else {
                holder.leftGiftHeader.setTag("");
                holder.leftGiftHeader.setImageResource(R.drawable.room_gift_group_icon);
            }

            if (gift != null) {
                loadAvatar(holder.leftGiftPic, gift.getImage());

                // An empty or non-positive giftNum falls back to the message file length as the
                // count. For example, giftNum "3" gives "Namex3", and "0" gives the file length. A
                // non-numeric giftNum throws and is caught below.
                if (StringUtils.isEmpty(giftNum) || Integer.parseInt(giftNum) <= 0) {
                    holder.leftGiftNums.setText(gift.getName() + "x" + chatMessage.getFileLength());
                } else {
                    holder.leftGiftNums.setText(gift.getName() + "x" + giftNum);
                }

                // The price row shows only for a blind-box gift with a non-empty price while the
                // lucky-box price setting is on.
                if (MessageUtils.isLuckyBoxRoomPrice() && MessageUtils.hasBlindBox(gift) && StringUtils2.isNotEmpty(gift.getPrice())) {
                    holder.leftPriceLayout.setVisibility(View.VISIBLE);
                    holder.leftGiftPrice.setText(gift.getPrice() + "钻石");
                } else {
                    holder.leftPriceLayout.setVisibility(View.GONE);
                }

                // The blind-box hint is clickable (event 14) and raises the bubble's minimum
                // height to 100dp. Without it the minimum height goes back to 0, so a recycled row
                // does not keep the taller bubble.
                if (MessageUtils.alwaysTrue() && MessageUtils.hasBlindBox(gift)) {
                    holder.leftBlindBoxTip.setVisibility(View.VISIBLE);
                    holder.leftBlindBoxTip.setOnClickListener(contentClickListener);
                    if (holder.leftGiftLayout.getContext() != null) {
                        int minHeight = DeviceUtils2.dpToPx(holder.leftGiftLayout.getContext(), 100f);
                        holder.leftGiftLayout.setMinimumHeight(minHeight);
                    } else {
                        holder.leftGiftLayout.setMinimumHeight(0);
                    }
                } else {
                    holder.leftBlindBoxTip.setVisibility(View.GONE);
                    holder.leftBlindBoxTip.setOnClickListener(null);
                    holder.leftGiftLayout.setMinimumHeight(0);
                }
            }
        } catch (Exception e) {
            AppLogs.logErrorMessage("====left====e=" + e.getMessage());
        }
    }

    /**
     * Image types 1 and 2 get a fixed square of imageMaxSize with a 5dp top margin and a rounded,
     * auto-playing load. Other images are resolved from the body and drawn through the bubble mask
     * by loadImageMessage, at their own wrap-content size. The layout params must be
     * RelativeLayout params for the margin cast.
     */
    public final void bindLeftImageMessage(int position, ChatRowHolder holder, ChatMessage chatMessage) {
        holder.leftRow.setVisibility(View.VISIBLE);
        holder.leftAvatar.setVisibility(View.VISIBLE);
        holder.leftMessagePic.setVisibility(View.VISIBLE);
        holder.leftMessagePic.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.leftMessagePic.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (chatMessage.getUserExt() != null && (chatMessage.getUserExt().getImage_type() == 2 || chatMessage.getUserExt().getImage_type() == 1)) {
            holder.leftMessagePic.getLayoutParams().width = imageMaxSize;
            holder.leftMessagePic.getLayoutParams().height = imageMaxSize;
            ((RelativeLayout.LayoutParams) holder.leftMessagePic.getLayoutParams()).topMargin = DeviceUtils2.dpToPx(ApplicationBase.instance, 5f);
            loadImage(holder.leftMessagePic, chatMessage.getUserExt().getImage_url());
        } else {
            if (!StringUtils.isEmpty(chatMessage.getBody())) {
                String url = ApiRequests.getUrl(chatMessage.getBody(), "1");
                loadImageMessage(position, holder.leftMessagePic, url, 1);
            } else {
                loadImageMessage(position, holder.leftMessagePic, "", 1);
            }

        }
    }

    public final void loadImage(ImageView imageView, String url) {
        // The rounded loader is given imageCornerRadius, which is 5dp after construction.
        ImageLoaderManager.getInstance().displayRoundedAutoPlay(context, url, imageView, imageCornerRadius);
    }

    public final void bindLeftTextMessage(final ChatRowHolder holder, ChatMessage chatMessage) {
        holder.leftRow.setVisibility(View.VISIBLE);
        holder.leftAvatar.setVisibility(View.VISIBLE);
        holder.leftText.setVisibility(View.VISIBLE);
        String body = chatMessage.getBody();

        if (!StringUtils.isEmpty(body)) {
            // With HTML enabled, a body starting "<tag" gets "<a>" in front before rendering. The
            // check is case-sensitive, so "<Tag" is left alone.
            if (body.startsWith("<tag") && htmlEnabled) {
                body = "<a>" + body;
            }

            // A multi-game message replaces the text with the game icon. Anything else is rendered
            // with default and GIF faces through the face loader thread, and links are made
            // tappable.
            if (MessageUtils.isMultiGameMessage(chatMessage)) {
                holder.leftText.setVisibility(View.GONE);
                holder.leftGameIcon.setVisibility(View.VISIBLE);
                bindGameResult(chatMessage, holder.leftGameIcon, false);
            } else {
                emojiTextLoader.displayFaceWithSpans(chatMessage.getMsgID(), holder.leftText, body, getDefaultFaceHelper(FaceUtil.FaceType.DefaultFace), getGifFaceHelper(FaceUtil.FaceType.DefaultGifFace), true);
                holder.leftText.setMovementMethod(ChatCoreHelper.getInstance());
            }

            // The raw body, not the prefixed one, is measured at 16sp. Text narrower than 50px,
            // such as one or two characters, is centered; wider text is left-aligned and
            // vertically centered.
            float textLength = textPaint.measureText(chatMessage.getBody());
            if (textLength < 50) {
                holder.leftText.setGravity(Gravity.CENTER);
            } else {
                holder.leftText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }
            setTextBubbleWidth(holder.leftText);
        }
    }

    /**
     * Does nothing if the message has no extension data or no reply. Otherwise it tags every reply
     * view with the message and attaches the reply listeners, then fills the quoted name, the
     * quoted content and the message's own text.
     */
    public final void bindLeftReplyMessage(ChatRowHolder holder, ChatMessage chatMessage) {
        if (chatMessage.getUserExt() == null) {
            return;
        }

        if (chatMessage.getUserExt().getReply() == null) {
            return;
        }

        UserExt.Reply reply = chatMessage.getUserExt().getReply();

        holder.leftReplyBox.setTag(chatMessage);
        // On the left, the box gets only the long-press listener. Its children get touch, click
        // and long-press, so taps land on the child views.
        holder.leftReplyBox.setOnLongClickListener(replyLongClickListener);
        holder.leftReplyBox.setBackgroundResource(R.drawable.kxq_shape_chat_bg_left);

        holder.leftReplyName.setTag(chatMessage);
        holder.leftReplyName.setOnTouchListener(replyTouchListener);
        holder.leftReplyName.setOnLongClickListener(replyLongClickListener);

        holder.leftReplyContent.setTag(chatMessage);
        holder.leftReplyContent.setOnTouchListener(replyTouchListener);
        holder.leftReplyContent.setOnClickListener(replyClickListener);
        holder.leftReplyContent.setOnLongClickListener(replyLongClickListener);

        holder.leftReplyText.setTag(chatMessage);
        holder.leftReplyText.setOnTouchListener(replyTouchListener);
        holder.leftReplyText.setOnClickListener(replyClickListener);
        holder.leftReplyText.setOnLongClickListener(replyLongClickListener);

        holder.leftRow.setVisibility(View.VISIBLE);
        holder.leftAvatar.setVisibility(View.VISIBLE);
        holder.leftReplyBox.setVisibility(View.VISIBLE);

        holder.leftReplyName.setText(StringUtils2.nullToEmpty(reply.getBeReplyName()));
        // Null quoted fields are turned into empty strings, so a reply missing either one shows a
        // blank part instead of failing.
        holder.leftReplyContent.setRensaVioText(StringUtils2.nullToEmpty(reply.getBeReplyContent()));

        String body = chatMessage.getBody();
        if (!StringUtils.isEmpty(body)) {
            if (body.startsWith("<tag") && htmlEnabled) {
                body = "<a>" + body;
            }

            emojiTextLoader.displayFaceWithSpans(chatMessage.getMsgID(), holder.leftReplyText, body, getDefaultFaceHelper(FaceUtil.FaceType.DefaultFace), getGifFaceHelper(FaceUtil.FaceType.DefaultGifFace), true);
            holder.leftReplyText.setMovementMethod(ChatCoreHelper.getInstance());
        }

        // The box width is set last, after its text views are filled.
        updateViewWidth(holder.leftReplyBox);
    }

    public final void bindRightReplyMessage(ChatRowHolder holder, ChatMessage chatMessage) {
        if (chatMessage.getUserExt() == null) {
            return;
        }

        if (chatMessage.getUserExt().getReply() == null) {
            return;
        }

        UserExt.Reply reply = chatMessage.getUserExt().getReply();

        holder.rightReplyBox.setTag(chatMessage);
        // On the right, the box also gets the touch listener, so pressing the box itself swaps its
        // background.
        holder.rightReplyBox.setOnTouchListener(replyTouchListener);
        holder.rightReplyBox.setOnLongClickListener(replyLongClickListener);
        holder.rightReplyBox.setBackgroundResource(R.drawable.kxq_shape_chat_bg_right);

        holder.rightReplyName.setTag(chatMessage);
        holder.rightReplyName.setOnTouchListener(replyTouchListener);
        holder.rightReplyName.setOnLongClickListener(replyLongClickListener);

        holder.rightReplyContent.setTag(chatMessage);
        holder.rightReplyContent.setOnTouchListener(replyTouchListener);
        holder.rightReplyContent.setOnClickListener(replyClickListener);
        holder.rightReplyContent.setOnLongClickListener(replyLongClickListener);

        holder.rightReplyText.setTag(chatMessage);
        holder.rightReplyText.setOnTouchListener(replyTouchListener);
        holder.rightReplyText.setOnClickListener(replyClickListener);
        holder.rightReplyText.setOnLongClickListener(replyLongClickListener);

        holder.rightRow.setVisibility(View.VISIBLE);
        holder.rightAvatar.setVisibility(View.VISIBLE);
        holder.rightReplyBox.setVisibility(View.VISIBLE);

        holder.rightReplyName.setText(StringUtils2.nullToEmpty(reply.getBeReplyName()));
        holder.rightReplyContent.setRensaVioText(StringUtils2.nullToEmpty(reply.getBeReplyContent()));

        String body = chatMessage.getBody();
        if (!StringUtils.isEmpty(body)) {
            if (body.startsWith("<tag") && htmlEnabled) {
                body = "<a>" + body;
            }

            emojiTextLoader.displayFaceWithSpans(chatMessage.getMsgID(), holder.rightReplyText, body, getDefaultFaceHelper(FaceUtil.FaceType.DefaultFace), getGifFaceHelper(FaceUtil.FaceType.DefaultGifFace), true);
            holder.rightReplyText.setMovementMethod(ChatCoreHelper.getInstance());
            // Send status is bound only when the body is non-empty. A reply with an empty body
            // leaves the progress and resend views as createChatRow hid them.
            bindSendStatus(holder, chatMessage);
        }

        updateViewWidth(holder.rightReplyBox);
    }

    /**
     * Shows the formatted send time above the row. The history divider appears when createTime
     * equals lastTimeStamp exactly.
     */
    public final void bindTimeHeader(int position, ChatRowHolder holder, ChatMessage chatMessage) {
        long createTime = chatMessage.getCreateTime();
        if (createTime == lastTimeStamp) {
            holder.historyLine.setVisibility(View.VISIBLE);
        } else {
            holder.historyLine.setVisibility(View.GONE);
        }
        String time = formatTime(createTime);

        holder.topTimeView.setText(time);
        holder.topTimeView.setVisibility(View.VISIBLE);
    }

    /**
     * The nickname comes from the message's show name, then from the member map. When the
     * extension has property tags, bindUserTags draws all badges. Otherwise the member's role,
     * gender and age are shown. Gender "1" is male and every other value, including an empty one,
     * is shown as female.
     */
    public final void bindLeftUserInfo(ChatRowHolder holder, ChatMessage chatMessage) {
        holder.leftNicknameView.setVisibility(View.VISIBLE);
        String id = chatMessage.getFromUserid();
        String userId = id.substring(id.lastIndexOf("_") + 1);
        ChatRoomMember member = memberMap.get(userId);
        if (!StringUtils.isEmpty(chatMessage.getShowName())) {
            holder.leftNicknameView.setText(chatMessage.getShowName());
        } else if (member != null) {
            holder.leftNicknameView.setText(member.nickname);
        }

        if (chatMessage.getUserExt() != null && chatMessage.getUserExt().propertys != null) {
            bindUserTags(holder.leftAdminView, holder.leftSexAgeLayout, holder.leftSexImage, holder.leftAgeView, holder.leftFamilyRoleImage, holder.leftWealthImage, holder.leftCharmImage, holder.leftGoldImage, holder.leftPurpleImage, holder.leftNobleView,
                    holder.leftRedImage, holder.leftMedalImage, holder.leftVipImage, holder.leftFamilyLayout, holder.leftFamilyGradeImage, holder.leftFamilyName, holder.leftNicknameView, chatMessage);
        } else if (member != null) {
            // Role "0" or an empty role draws nothing.
            if (!StringUtils.isEmpty(member.role) && !"0".equals(member.role) && isRoleVisible()) {
                showRoleBadge(holder.leftFamilyRoleImage, holder.leftAdminView, member.role);
            }

            if (member != null) {
                holder.leftSexAgeLayout.setVisibility(View.VISIBLE);
                if ("1".equals(member.gender)) {
                    holder.leftSexImage.setImageResource(R.drawable.room_man_icon);
                    holder.leftSexAgeLayout.setBackgroundResource(R.drawable.chatroom_chat_sex_man_bg);
                } else {
                    holder.leftSexImage.setImageResource(R.drawable.room_woman_icon);
                    holder.leftSexAgeLayout.setBackgroundResource(R.drawable.chatroom_chat_sex_woman_bg);
                }
                holder.leftAgeView.setText(member.age);
            } else {
                holder.leftSexAgeLayout.setVisibility(View.GONE);
            }
        }
        // A top flag of "1" marks a highlighted message. Replies to long text use the reply
        // highlight view, and all others use the plain text one.
        if (chatMessage != null && chatMessage.getUserExt() != null && StringUtils.isNotEmpty(chatMessage.getUserExt().top) && "1".equals(chatMessage.getUserExt().top)) {

            if (MessageUtils.isReplyToLongTextMessage(chatMessage)) {
                holder.leftReplyTopBgView.setVisibility(View.VISIBLE);
            } else {
                holder.leftTopBgView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Mirror of bindLeftUserInfo for the user's own row. The noble view is reached through
     * ChatRowHolder's static accessor.
     */
    public final void bindRightUserInfo(ChatRowHolder holder, ChatMessage chatMessage) {
        holder.rightNickname.setVisibility(View.VISIBLE);
        String id = chatMessage.getFromUserid();
        String userId = id.substring(id.lastIndexOf("_") + 1);
        ChatRoomMember member = memberMap.get(userId);
        if (!StringUtils.isEmpty(chatMessage.getShowName())) {
            holder.rightNickname.setText(chatMessage.getShowName());
        } else if (member != null) {
            holder.rightNickname.setText(member.nickname);
        }
        if (chatMessage.getUserExt() != null && chatMessage.getUserExt().propertys != null) {
            bindUserTags(holder.rightAdminView, holder.rightSexAgeLayout, holder.rightSexImage, holder.rightAgeView, holder.rightFamilyRoleImage, holder.rightWealthImage, holder.rightCharmImage, holder.rightGoldImage, holder.rightPurpleImage, ChatRowHolder.getRightNoble(holder),
                    holder.rightRedImage, holder.rightMedalImage, holder.rightVipImage, holder.rightFamilyLayout, holder.rightFamilyGradeImage, holder.rightFamilyName, holder.rightNickname, chatMessage);
        } else if (member != null) {
            if (!StringUtils.isEmpty(member.role) && !"0".equals(member.role) && isRoleVisible()) {
                showRoleBadge(holder.rightFamilyRoleImage, holder.rightAdminView, member.role);
            }

            if (member != null) {
                holder.rightSexAgeLayout.setVisibility(View.VISIBLE);
                if ("1".equals(member.gender)) {
                    holder.rightSexImage.setImageResource(R.drawable.room_man_icon);
                    holder.rightSexAgeLayout.setBackgroundResource(R.drawable.chatroom_chat_sex_man_bg);
                } else {
                    holder.rightSexImage.setImageResource(R.drawable.room_woman_icon);
                    holder.rightSexAgeLayout.setBackgroundResource(R.drawable.chatroom_chat_sex_woman_bg);
                }
                holder.rightAgeView.setText(member.age);
            } else {
                holder.rightSexAgeLayout.setVisibility(View.GONE);
            }
        }

        if (chatMessage != null && chatMessage.getUserExt() != null && StringUtils.isNotEmpty(chatMessage.getUserExt().top) && "1".equals(chatMessage.getUserExt().top)) {
            if (MessageUtils.isReplyToLongTextMessage(chatMessage)) {
                holder.rightReplyTopBgView.setVisibility(View.VISIBLE);
            } else {
                holder.rightTopBgView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Mirror of bindLeftGiftMessage for gifts the user sent. The button always offers to send
     * another gift, names are joined with "、", and no self-recipient flag is stored. A missing
     * "Type" key throws here and ends binding even though its value is not used.
     */
    public final void bindRightGiftMessage(ChatRowHolder holder, ChatMessage chatMessage) {
        try {
            holder.rightRow.setVisibility(View.VISIBLE);
            holder.rightAvatar.setVisibility(View.VISIBLE);
            holder.rightGiftLayout.setVisibility(View.VISIBLE);
            holder.rightGiftSendButton.setText("继续送礼");
            JSONObject giftMsg = new JSONObject(chatMessage.getBody());
            Gift gift = GiftParser.parseGift(giftMsg.optJSONObject("gift").toString());
            String toList = giftMsg.optJSONArray("Forward").toString();
            giftMsg.getString("Type");
            String giftNum = "0";

            if (giftMsg.has("giftNum")) {
                giftNum = giftMsg.getString("giftNum");
            }
            JSONArray jSonArray = new JSONArray(toList);

            String nickNames = "";
            for (int i = 0; i < jSonArray.length(); i++) {
                String userId = jSonArray.getString(i);

                ChatRoomMember member = memberMap.get(userId);
                if (member != null) {
                    nickNames += member.nickname + "、";
                }
            }

            if (jSonArray.length() > 1) {
                nickNames = nickNames.length() > 0 ? nickNames.substring(0, nickNames.length() - 1) : nickNames;
            } else {
                nickNames = nickNames.length() > 0 ? nickNames.substring(0, nickNames.length() - 1) : nickNames;
            }
            nickNames = nickNames.replace("\n", "");
            if (jSonArray.length() > 1) {
                if (ChatFlags.familyMode == 0 || ChatFlags.familyMode == 2) {
                    holder.rightGiftName.setText("所有人");
                } else {
                    holder.rightGiftName.setText(nickNames + " 共" + jSonArray.length() + "人");
                }
            } else {
                holder.rightGiftName.setText(nickNames);
            }

            String userId = "";

            userId = chatMessage.getFromUserid();
            userId = userId.substring(userId.lastIndexOf("_") + 1);

            holder.rightGiftHeader.setTag(userId);
            holder.rightGiftHeader.setOnClickListener(contentClickListener);
            holder.rightGiftHeader.setOnLongClickListener(contentLongClickListener);
            // As on the left, a single recipient's id and avatar replace the sender in the header,
            // and groups get the group icon and an empty tag.
            if (jSonArray.length() == 1) {
                userId = "" + jSonArray.get(0);
                ChatRoomMember member = memberMap.get(userId);
                holder.rightGiftHeader.setTag(userId);
                if (member != null) {
                    loadAvatar(holder.rightGiftHeader, member.avatar);
                }
            } else {
                holder.rightGiftHeader.setTag("");
                holder.rightGiftHeader.setImageResource(R.drawable.room_gift_group_icon);
            }
            if (gift != null) {
                loadAvatar(holder.rightGiftPic, gift.getImage());
                if (StringUtils.isEmpty(giftNum) || Integer.parseInt(giftNum) <= 0) {
                    holder.rightGiftNums.setText(gift.getName() + "x" + chatMessage.getFileLength());
                } else {

                    holder.rightGiftNums.setText(gift.getName() + "x" + giftNum);
                }
                if (MessageUtils.isLuckyBoxRoomPrice() && MessageUtils.hasBlindBox(gift) && StringUtils2.isNotEmpty(gift.getPrice())) {

                    holder.rightPriceLayout.setVisibility(View.VISIBLE);
                    holder.rightGiftPrice.setText(gift.getPrice() + "钻石");
                } else {
                    holder.rightPriceLayout.setVisibility(View.GONE);
                }

                // The right side shows the blind-box hint but, unlike the left, does not change
                // the bubble's minimum height.
                if (MessageUtils.alwaysTrue() && MessageUtils.hasBlindBox(gift)) {
                    holder.rightBlindBoxTip.setVisibility(View.VISIBLE);
                    holder.rightBlindBoxTip.setOnClickListener(contentClickListener);
                } else {
                    holder.rightBlindBoxTip.setVisibility(View.GONE);
                    holder.rightBlindBoxTip.setOnClickListener(null);
                }
            }
        } catch (Exception e) {
            AppLogs.logErrorMessage("===e====" + e.getMessage());
        }
    }

    /**
     * Maps send state to the status views: 0 and 1 show the delayed spinner, 2 hides everything,
     * and 4 shows the resend label, which contentClickListener turns into event 6. Any other state
     * hides both. The spinner's click listener is attached but has no case in
     * contentClickListener.
     */
    public final void bindRightStatus(ChatMessageViewHolder holder, ChatMessage chatMessage) {
        holder.rightProgressIcon.setOnClickListener(contentClickListener);
        holder.rightReadState.setTag(chatMessage);
        holder.rightReadState.setOnClickListener(contentClickListener);
        if (chatMessage.getState() == 0 || chatMessage.getState() == 1) {
            showSendingIndicator(holder.rightProgressIcon, chatMessage);
            holder.rightReadState.setVisibility(View.GONE);
        } else if (chatMessage.getState() == 2) {
            holder.rightProgressIcon.setVisibility(View.GONE);
            holder.rightProgressIcon.clearAnimation();
            holder.rightReadState.setVisibility(View.GONE);

        } else if (chatMessage.getState() == 4) {
            holder.rightProgressIcon.setVisibility(View.GONE);
            holder.rightProgressIcon.clearAnimation();
            holder.rightReadState.setVisibility(View.VISIBLE);
            holder.rightReadState.setBackgroundResource(R.drawable.ms_ltq_cf);
            holder.rightReadState.setText("重新发送");
        } else {
            holder.rightProgressIcon.setVisibility(View.GONE);
            holder.rightProgressIcon.clearAnimation();
            holder.rightReadState.setVisibility(View.GONE);
        }
    }

    /**
     * Left-row counterpart of createRightRow, using its own layout and tag key. The time header
     * appears only when displayMode is 1, and the delegate binds last.
     */
    public final View createLeftRow(int position, View contentView, int type) {
        ChatMessage item = messages.get(position);

        ChatDelegateBase delegate = getViewHandler(type);
        ChatMessageViewHolder holder;
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.item_chat_room_left, null);
            holder = (ChatMessageViewHolder) delegate.createViewHolder(contentView, false);
            contentView.setTag(R.layout.item_chat_room_left, holder);
        } else {
            holder = (ChatMessageViewHolder) contentView.getTag(R.layout.item_chat_room_left);
        }

        holder.hideViews();

        bindLeftAvatarRow(holder, item, position);
        bindLeftUserInfoRow(holder, item);
        if (displayMode == 1) {
            bindTimeHeaderRow(holder, item);
        }
        delegate.bindViewHolder(holder, item, position);
        return contentView;
    }

    public final ChatDelegateBase getViewHandler(int type) {
        // Any type without a registered delegate gets defaultHandler, which hides the content
        // area.
        ChatDelegateBase handler = viewTypeHandlers.get(type);
        return handler == null ? defaultHandler : handler;
    }

    public final boolean isRoleVisible() {
        return true;
    }

    /**
     * roomMode 0 gives the role to the family icon helper. roomMode 2 shows text labels: role "15"
     * is owner, "10" is manager, and "1" hides the label. Other roles, and other room modes, leave
     * the views unchanged.
     */
    public final void showRoleBadge(ImageView roleIcon, TextView roleLabel, String role) {

        if (roomMode == 0) {
            //显示家族角色类型icon
            CommonUtils.showFamilyRoleIcon(sendBean, roleIcon, role);
        } else if (roomMode == 2) {
            //显示普通角色管理显示
            if ("15".equals(role)) {
                roleLabel.setVisibility(View.VISIBLE);
                roleLabel.setText("房主");
                roleLabel.setBackgroundResource(R.drawable.chatroom_chat_admin_own_bg);
            } else if ("10".equals(role)) {
                roleLabel.setVisibility(View.VISIBLE);
                roleLabel.setText("管理");
                roleLabel.setBackgroundResource(R.drawable.chatroom_chat_admin_manager_bg);
            } else if ("1".equals(role)) {
                roleLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Draws the badges in a row from its "prefix_value" property strings. Checks use contains, not
     * startsWith, and a single property can match more than one check. The views are not reset
     * here, so callers must hide them first, as createChatRow and hideViews do. showIcon then has
     * the final say on the family, medal and noble views.
     */
    public final void bindUserTags(TextView adminView, LinearLayout sexAgeLayout, ImageView sexView, TextView ageView, ImageView roleView, ImageView wealthView, ImageView charmView, ImageView goldView, ImageView purpleView, TextView nobleView, ImageView redView, ImageView medalView, ImageView vipView, RelativeLayout familyLayout, ImageView familyGradeView, TextView familyNameView, TextView nicknameView, ChatMessage chatMessage) {
        if (chatMessage.getUserExt() != null && chatMessage.getUserExt().propertys != null && chatMessage.getUserExt().propertys.size() > 0) {
            ArrayList<String> propertys = chatMessage.getUserExt().propertys;
            String gender = "";
            // Gender is worked out before the loop because the wealth and charm checks need it,
            // and the order of the properties in the list does not matter.
            if (propertys.contains("gender_1"))
                gender = UserInfo.MAN;
            else if (propertys.contains("gender_2"))
                gender = UserInfo.WOMAN;
            for (int i = 0; i < propertys.size(); i++) {
                String property = propertys.get(i);

                if (property.contains("role_") && isRoleVisible()) {
                    // The role is everything after the first underscore, so "role_15" gives "15",
                    // which showRoleBadge shows as the owner label when roomMode is 2.
                    String role = property.substring(property.indexOf("_") + 1);
                    showRoleBadge(roleView, adminView, role);
                }

                // A wealth icon needs the send settings to allow it for this gender and a
                // non-empty URL for the full property string.
                if (property.contains("wealth_") && CommonUtils.hasIcon(sendBean, gender, "1") && StringUtils.isNotEmpty(wealthGrade.getWealthUrl(property))) {
                    wealthView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(wealthGrade.getWealthUrl(property), wealthView, AppConfig.DEFAULT_IMAGE_OPTIONS);
                }
                if (property.contains("charm_") && CommonUtils.hasIcon(sendBean, gender, "2")) {
                    charmView.setVisibility(View.VISIBLE);
                    // The charm prefix is removed before lookup, so "charm_12" looks up "12" with
                    // style "2".
                    property = property.replace("charm_", "");
                    ImageLoader.getInstance().displayImage(charmGrade.getCharmUrl(property, "2"), charmView, AppConfig.DEFAULT_IMAGE_OPTIONS);
                }
                if (property.contains("gold_")) {
                    String grade = property.substring(property.indexOf("_") + 1);
                }

                if (property.contains("purple_")) {
                    String grade = property.substring(property.indexOf("_") + 1);
                }
                if (property.contains("red_")) {
                    String grade = property.substring(property.indexOf("_") + 1);
                }
                if (property.contains("nobleLevel_")) {
                    String grade = property.substring(property.indexOf("_") + 1);
                    CommonUtils.loadBackgroundImage(context, nobleView, grade);
                }
                // The medal is looked up by the id after the underscore. A missing URL still makes
                // the view visible and hands the loader an empty URI.
                if (property.contains("star_")) {
                    if (starUrls != null && starUrls.size() > 0) {
                        String star_id = property.substring(property.indexOf("_") + 1);
                        String url = starUrls.get(star_id);
                        ImageLoader.getInstance().displayImage(StringUtils.isEmpty(url) ? "" : url, medalView, pictureOptions);
                        medalView.setVisibility(View.VISIBLE);
                    }
                }
                if (property.contains("gender_")) {
                    sexAgeLayout.setVisibility(View.VISIBLE);
                    String gender_value = property.substring(property.indexOf("_") + 1);
                    if (StringUtils.isNotEmpty(gender_value) && "1".equals(gender_value)) {
                        sexView.setImageResource(R.drawable.room_man_icon);
                        sexAgeLayout.setBackgroundResource(R.drawable.chatroom_chat_sex_man_bg);
                    } else {
                        sexView.setImageResource(R.drawable.room_woman_icon);
                        sexAgeLayout.setBackgroundResource(R.drawable.chatroom_chat_sex_woman_bg);
                    }
                }
                if (property.contains("age_")) {
                    String age = property.substring(property.indexOf("_") + 1);
                    ageView.setText(age);
                }
                if (property.contains("vip_")) {
                    String grade = property.substring(property.indexOf("_") + 1);
                    // A "vip_" property hides the VIP view instead of showing it.
                    vipView.setVisibility(View.GONE);
                }
                //家族图标
                if (ChatFlags.familyMode == 1 || displayMode == 1) {
                    // This family block does not depend on the current property, so it runs on
                    // each pass and sets the same views each time. Any exception inside it is
                    // ignored.
                    if (chatMessage.getUserExt() != null && chatMessage.getUserExt().family != null && !StringUtils.isEmpty(chatMessage.getUserExt().family.getLevel())) {
                        try {
                            familyLayout.setVisibility(View.VISIBLE);
                            String familyGradeStr = chatMessage.getUserExt().family.getLevel();
                            int familyGradeLong = StringUtils.toInt(familyGradeStr);
                            // The family name background comes from the family level, two levels
                            // per background. For example, level 8 falls below 9 and gets bg_7. 19
                            // has its own, and 20 or more share bg_20. Level 0, a negative level,
                            // or a value toInt turns into 0 fails the first test and lands on
                            // bg_3.
                            if (familyGradeLong > 0 && familyGradeLong < 3)
                                familyNameView.setBackgroundResource(R.drawable.ms_family_grade_bg_1);
                            else if (familyGradeLong < 5) {
                                familyNameView.setBackgroundResource(R.drawable.ms_family_grade_bg_3);
                            } else if (familyGradeLong < 7) {
                                familyNameView.setBackgroundResource(R.drawable.ms_family_grade_bg_5);
                            } else if (familyGradeLong < 9) {
                                familyNameView.setBackgroundResource(R.drawable.ms_family_grade_bg_7);
                            } else if (familyGradeLong < 11) {
                                familyNameView.setBackgroundResource(R.drawable.ms_family_grade_bg_9);
                            } else if (familyGradeLong < 13) {
                                familyNameView.setBackgroundResource(R.drawable.ms_family_grade_bg_11);
                            } else if (familyGradeLong < 15) {
                                familyNameView.setBackgroundResource(R.drawable.ms_family_grade_bg_13);
                            } else if (familyGradeLong < 17) {
                                familyNameView.setBackgroundResource(R.drawable.ms_family_grade_bg_15);
                            } else if (familyGradeLong < 19) {
                                familyNameView.setBackgroundResource(R.drawable.ms_family_grade_bg_17);
                            } else if (familyGradeLong == 19) {
                                familyNameView.setBackgroundResource(R.drawable.ms_family_grade_bg_19);
                            } else if (familyGradeLong >= 20) {
                                familyNameView.setBackgroundResource(R.drawable.ms_family_grade_bg_20);
                            }
                            if (!StringUtils.isEmpty(chatMessage.getUserExt().family.getName())) {
                                String name = chatMessage.getUserExt().family.getName();
                                // Names longer than five characters are cut to five plus "...".
                                if (name.length() > 5) {
                                    name = name.substring(0, 5) + "...";
                                }
                                familyNameView.setText(name);
                            }
                            if ((sendBean != null && sendBean.init != null && !StringUtils.isEmpty(sendBean.init.family_icon))) {
                                // The family icon URL is a template whose "{n}" is replaced by the
                                // raw level string. Without the template the small grade icon is
                                // hidden.
                                String icon = sendBean.init.family_icon.replace("{n}", familyGradeStr);
                                ImageLoader.getInstance().displayImage(icon, familyGradeView, pictureOptions);
                                familyGradeView.setVisibility(View.VISIBLE);
                            } else {
                                familyGradeView.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }

        if (showIcon != null) {
            if (showIcon.getFamily() == 0) {
                familyLayout.setVisibility(View.GONE);
            }

            if (showIcon.getMingren() == 0) {
                medalView.setVisibility(View.GONE);
            }

            if (showIcon.getNobility() == 0) {
                nobleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mirror of bindLeftImageMessage for the user's own images. A local file is preferred, as a
     * "file:/" path passed through resolveImagePath along with the body. If there is none, the
     * body reference is used, and failing that the placeholder. The progress icon is made visible
     * first, and bindSendStatus then settles it.
     */
    public final void bindRightImageMessage(int position, ChatRowHolder holder, ChatMessage chatMessage) {
        holder.rightRow.setVisibility(View.VISIBLE);
        holder.rightAvatar.setVisibility(View.VISIBLE);
        holder.rightMessagePic.setVisibility(View.VISIBLE);
        holder.rightProgressIcon.setVisibility(View.VISIBLE);

        if (chatMessage.getUserExt() != null && (chatMessage.getUserExt().getImage_type() == 2 || chatMessage.getUserExt().getImage_type() == 1)) {
            holder.rightMessagePic.getLayoutParams().width = imageMaxSize;
            holder.rightMessagePic.getLayoutParams().height = imageMaxSize;
            ((RelativeLayout.LayoutParams) holder.rightMessagePic.getLayoutParams()).topMargin = DeviceUtils2.dpToPx(ApplicationBase.instance, 5f);

            loadImage(holder.rightMessagePic, chatMessage.getUserExt().getImage_url());
        } else {
            if (!StringUtils.isEmpty(chatMessage.getLocalFileName())) {
                String imagePath = "file:/" + Uri.parse(chatMessage.getLocalFileName()).toString();

                imagePath = CommonUtils.resolveImagePath(imagePath, chatMessage.getBody(), "1");
                loadImageMessage(position, holder.rightMessagePic, imagePath, 2);
            } else if (!StringUtils.isEmpty(chatMessage.getBody())) {
                String url = ApiRequests.getUrl(chatMessage.getBody(), "1");
                loadImageMessage(position, holder.rightMessagePic, url, 2);
            } else {
                loadImageMessage(position, holder.rightMessagePic, "", 2);
            }
        }

        bindSendStatus(holder, chatMessage);
    }

    /**
     * Delegate-holder version of bindLeftUserInfo. It sets the same nickname and badges but has no
     * highlight step.
     */
    public final void bindLeftUserInfoRow(ChatMessageViewHolder holder, ChatMessage item) {

        holder.leftNickname.setVisibility(View.VISIBLE);
        String id = item.getFromUserid();
        String userId = id.substring(id.lastIndexOf("_") + 1);
        ChatRoomMember member = memberMap.get(userId);
        if (!StringUtils.isEmpty(item.getShowName())) {
            holder.leftNickname.setText(item.getShowName());
        } else if (member != null) {
            holder.leftNickname.setText(member.nickname);
        }

        if (item.getUserExt() != null && item.getUserExt().propertys != null) {
            bindUserTags(holder.leftAdmin, holder.leftSexAge, holder.leftSexIcon, holder.leftAge, holder.leftFamilyRole, holder.wealthLeft, holder.charmLeft, holder.leftGold, holder.leftPurple, holder.leftNoble, holder.leftRed, holder.leftMedal, holder.leftVipIcon, holder.leftFamily, holder.leftFamilyGradeSmall, holder.leftFamilyName, holder.leftNickname, item);
        } else if (member != null) {
            if (!StringUtils.isEmpty(member.role) && !"0".equals(member.role) && isRoleVisible()) {

                showRoleBadge(holder.leftFamilyRole, holder.leftAdmin, member.role);
            }

            if (member != null) {
                holder.leftSexAge.setVisibility(View.VISIBLE);
                if ("1".equals(member.gender)) {
                    holder.leftSexIcon.setImageResource(R.drawable.room_man_icon);
                    holder.leftSexAge.setBackgroundResource(R.drawable.chatroom_chat_sex_man_bg);
                } else {
                    holder.leftSexIcon.setImageResource(R.drawable.room_woman_icon);
                    holder.leftSexAge.setBackgroundResource(R.drawable.chatroom_chat_sex_woman_bg);
                }
                holder.leftAge.setText(member.age);
            } else {
                holder.leftSexAge.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Plays a built-in animated face from its code. The body loses its "[/" and "]" markers, so
     * "[/smile]" becomes "smile". The code is looked up in the face map, with a default raw
     * resource when missing. The row's previous animation and decoder are released before new
     * frames are decoded into a looping drawable, which is drawn as a 60dp image span over the
     * code text.
     */
    public final void bindLeftGifMessage(final ChatRowHolder holder, ChatMessage chatMessage) {

        holder.leftRow.setVisibility(View.VISIBLE);
        holder.leftAvatar.setVisibility(View.VISIBLE);
        holder.leftGifText.setVisibility(View.VISIBLE);

        String imageCode = chatMessage.getBody().replace("[/", "").replace("]", "");
        SpannableString ss = new SpannableString(imageCode);

        // The face map is filled on first use, so this works even before any other face code has
        // loaded it.
        if (FaceUtil.faceMap == null || FaceUtil.faceMap.size() == 0) {
            FaceUtil.initFaceMap();
        }

        InputStream inputStream = context.getResources().openRawResource(FaceUtil.faceMap.get(imageCode) == null ? R.raw.ms_common_def_header2 : FaceUtil.faceMap.get(imageCode).intValue());

        if (ChatRowHolder.getGifDrawable(holder) != null) {
            ChatRowHolder.getGifDrawable(holder).stop();
        }

        // The old frames are recycled before the decoder and drawable fields are replaced.
        // Otherwise a recycled row would keep every earlier animation's bitmaps.
        releaseAnimationFrames(ChatRowHolder.getGifDrawable(holder));
        if (ChatRowHolder.getGifDecoder(holder) != null) {
            ChatRowHolder.getGifDecoder(holder).recycle();
        }
        ChatRowHolder.setGifDecoder(holder, new GifDecoder());
        ChatRowHolder.getGifDecoder(holder).read(inputStream);
        ChatRowHolder.setGifDrawable(holder, new ChatItem(holder.leftGifText));
        BitmapDrawable firstFrame = new BitmapDrawable(ChatRowHolder.getGifDecoder(holder).getBitmap());
        // The first frame comes from getBitmap and each later one from nextBitmap, with each
        // frame's own delay, so playback keeps the GIF's timing.
        ChatRowHolder.getGifDrawable(holder).addFrame(firstFrame, ChatRowHolder.getGifDecoder(holder).getDelay(0));

        for (int i = 1; i < ChatRowHolder.getGifDecoder(holder).getFrameCount(); i++) {
            ChatRowHolder.getGifDrawable(holder).addFrame(new BitmapDrawable(ChatRowHolder.getGifDecoder(holder).nextBitmap()), ChatRowHolder.getGifDecoder(holder).getDelay(i));
        }
        firstFrame.getIntrinsicHeight();
        firstFrame.getIntrinsicWidth();
        float height0 = DeviceUtils2.dpToPx(context, 60f);
        float width0 = DeviceUtils2.dpToPx(context, 60f);
        ChatRowHolder.getGifDrawable(holder).setBounds(0, 0, (int) width0, (int) height0); // set the image size
        ChatRowHolder.getGifDrawable(holder).setOneShot(false);
        ImageSpan span = new ImageSpan(ChatRowHolder.getGifDrawable(holder), ImageSpan.ALIGN_BOTTOM);
        // An empty code gets no span, and the view shows empty text.
        if (imageCode.length() != 0) {
            ss.setSpan(span, 0, imageCode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.leftGifText.setText(ss);
        ChatRowHolder.getGifDrawable(holder).start();
    }

    /**
     * Same as bindLeftGifMessage on the right-side views, followed by the send status.
     */
    public final void bindRightGifMessage(final ChatRowHolder holder, ChatMessage chatMessage) {

        holder.rightRow.setVisibility(View.VISIBLE);
        holder.rightAvatar.setVisibility(View.VISIBLE);
        holder.rightGifText.setVisibility(View.VISIBLE);
        holder.rightProgressIcon.setVisibility(View.VISIBLE);

        String imageCode = chatMessage.getBody().replace("[/", "").replace("]", "");
        SpannableString ss = new SpannableString(imageCode);

        if (FaceUtil.faceMap == null || FaceUtil.faceMap.size() == 0) {
            FaceUtil.initFaceMap();
        }

        InputStream inputStream = context.getResources().openRawResource(FaceUtil.faceMap.get(imageCode) == null ? R.raw.ms_common_def_header2 : FaceUtil.faceMap.get(imageCode).intValue());

        if (ChatRowHolder.getGifDrawable(holder) != null) {
            ChatRowHolder.getGifDrawable(holder).stop();
        }

        releaseAnimationFrames(ChatRowHolder.getGifDrawable(holder));
        if (ChatRowHolder.getGifDecoder(holder) != null) {
            ChatRowHolder.getGifDecoder(holder).recycle();
        }
        ChatRowHolder.setGifDecoder(holder, new GifDecoder());
        ChatRowHolder.getGifDecoder(holder).read(inputStream);
        ChatRowHolder.setGifDrawable(holder, new ChatItem(holder.rightGifText));
        BitmapDrawable firstFrame = new BitmapDrawable(ChatRowHolder.getGifDecoder(holder).getBitmap());
        ChatRowHolder.getGifDrawable(holder).addFrame(firstFrame, ChatRowHolder.getGifDecoder(holder).getDelay(0));

        for (int i = 1; i < ChatRowHolder.getGifDecoder(holder).getFrameCount(); i++) {
            ChatRowHolder.getGifDrawable(holder).addFrame(new BitmapDrawable(ChatRowHolder.getGifDecoder(holder).nextBitmap()), ChatRowHolder.getGifDecoder(holder).getDelay(i));
        }
        firstFrame.getIntrinsicHeight();
        firstFrame.getIntrinsicWidth();
        float height0 = DeviceUtils2.dpToPx(context, 60f);
        float width0 = DeviceUtils2.dpToPx(context, 60f);
        ChatRowHolder.getGifDrawable(holder).setBounds(0, 0, (int) width0, (int) height0); // set the image size
        ChatRowHolder.getGifDrawable(holder).setOneShot(false);
        ImageSpan span = new ImageSpan(ChatRowHolder.getGifDrawable(holder), ImageSpan.ALIGN_BOTTOM);
        if (imageCode.length() != 0) {
            ss.setSpan(span, 0, imageCode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.rightGifText.setText(ss);
        ChatRowHolder.getGifDrawable(holder).start();
        bindSendStatus(holder, chatMessage);
    }

    /**
     * Delegate-holder version of bindTimeHeader, with the same divider rule.
     */
    public final void bindTimeHeaderRow(ChatMessageViewHolder holder, ChatMessage item) {

        long createTime = item.getCreateTime();
        if (createTime == lastTimeStamp) {
            holder.historyLine.setVisibility(View.VISIBLE);
        } else {
            holder.historyLine.setVisibility(View.GONE);
        }
        String time = formatTime(createTime);
        holder.topTime.setText(time);
        holder.topTime.setVisibility(View.VISIBLE);

    }

    /**
     * Delegate-holder version of bindRightUserInfo, without the highlight step.
     */
    public final void bindRightUserInfoRow(ChatMessageViewHolder holder, ChatMessage item) {
        holder.rightNickname.setVisibility(View.VISIBLE);
        String id = item.getFromUserid();
        String userId = id.substring(id.lastIndexOf("_") + 1);
        ChatRoomMember member = memberMap.get(userId);
        if (!StringUtils.isEmpty(item.getShowName())) {
            holder.rightNickname.setText(item.getShowName());
        } else if (member != null) {
            holder.rightNickname.setText(member.nickname);
        }

        if (item.getUserExt() != null && item.getUserExt().propertys != null) {
            bindUserTags(holder.rightAdmin, holder.rightSexAge, holder.rightSexIcon, holder.rightAge, holder.rightFamilyRole, holder.wealthRight, holder.charmRight, holder.rightGold, holder.rightPurple, holder.rightNoble, holder.rightRed, holder.rightMedal, holder.rightVipIcon, holder.rightFamily, holder.rightFamilyGradeSmall, holder.rightFamilyName, holder.rightNickname, item);
        } else if (member != null) {
            if (!StringUtils.isEmpty(member.role) && !"0".equals(member.role) && isRoleVisible())
                showRoleBadge(holder.rightFamilyRole, holder.rightAdmin, member.role);

            if (member != null) {
                holder.rightSexAge.setVisibility(View.VISIBLE);
                if ("1".equals(member.gender)) {
                    holder.rightSexIcon.setImageResource(R.drawable.room_man_icon);
                    holder.rightSexAge.setBackgroundResource(R.drawable.chatroom_chat_sex_man_bg);
                } else {
                    holder.rightSexIcon.setImageResource(R.drawable.room_woman_icon);
                    holder.rightSexAge.setBackgroundResource(R.drawable.chatroom_chat_sex_woman_bg);
                }
                holder.rightAge.setText(member.age);
            } else {
                holder.rightSexAge.setVisibility(View.GONE);
            }
        }

    }

    /**
     * There are three cases. A body containing both braces is parsed as JSON and shown only when
     * its type is "ordinary", as nickname followed by content. A parse error is ignored, and the
     * line stays hidden as createChatRow left it. Otherwise the "announce" tip and plain system
     * text are handled below.
     */
    public final void bindSystemMessage(ChatRowHolder holder, ChatMessage chatMessage) {
        String summary = chatMessage.getBody();
        if (!StringUtils.isEmpty(summary) && summary.contains("{") && summary.contains("}")) {
            try {
                JSONObject systemBody = new JSONObject(chatMessage.getBody());
                if (systemBody.has("type") && "ordinary".equals(systemBody.getString("type"))) {
                    holder.systemInfoText.setVisibility(View.VISIBLE);
                    holder.systemInfoText.setText("");
                    if (systemBody.has("nickname")) {
                        String nickname = systemBody.getString("nickname");
                        holder.systemInfoText.append(nickname);
                    }

                    String content = "";
                    if (systemBody.has("content")) {
                        content = systemBody.getString("content");
                    }
                    holder.systemInfoText.append(content);
                }
            } catch (JSONException ignore) {

            }
        } else {
            if ("announce".equals(chatMessage.getTipContent())) {
                summary = chatMessage.getBody();
                if (!StringUtils.isEmpty(summary)) {
                    holder.systemInfoText.setVisibility(View.VISIBLE);
                    String alert = "";
                    // Announcements over 25 characters are cut to 25 plus "...", and a full-text
                    // label in the family blue is added. The tag then holds the full body for the
                    // dialog. For example, a 30-character text shows 25 characters, "...", and the
                    // label. Shorter ones have no label and no click.
                    if (summary.length() > 25) {
                        summary = summary.substring(0, 25) + "...";
                        alert = "全文";
                    }
                    emojiTextLoader.displayFaceWithSpans(chatMessage.getMsgID(), holder.systemInfoText, summary, getDefaultFaceHelper(FaceUtil.FaceType.DefaultFace), getGifFaceHelper(FaceUtil.FaceType.DefaultGifFace), true);
                    holder.systemInfoText.setMovementMethod(LinkMovementMethod.getInstance());

                    SpannableStringBuilder spannableStringBuilder = null;
                    if (!StringUtils.isEmpty(alert)) {
                        spannableStringBuilder = new SpannableStringBuilder(alert);
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.family_systmsg_blue)), 0, alert.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if (spannableStringBuilder != null) {
                        holder.systemInfoText.append(spannableStringBuilder);
                        holder.systemInfoText.setTag(chatMessage.getBody());
                        holder.systemInfoText.setOnClickListener(contentClickListener);
                    } else {
                        holder.systemInfoText.setOnClickListener(null);
                    }

                }
            } else {
                summary = chatMessage.getBody();
                // Plain system text has any tips text added to the end of the body before face
                // rendering.
                if (StringUtils.isNotEmpty(chatMessage.getTips())) {
                    summary += chatMessage.getTips();
                }
                holder.systemInfoText.setVisibility(View.VISIBLE);
                emojiTextLoader.displayFaceWithSpans(chatMessage.getMsgID(), holder.systemInfoText, summary, getDefaultFaceHelper(FaceUtil.FaceType.DefaultFace), getGifFaceHelper(FaceUtil.FaceType.DefaultGifFace), true);
                holder.systemInfoText.setMovementMethod(LinkMovementMethod.getInstance());
            }

        }
    }

    /**
     * Mirror of bindLeftVoiceMessage for the user's own clips: same length text and width formula,
     * the outgoing animation for the playing row, and no unread dot. The send status is bound
     * after.
     */
    public final void bindRightVoiceMessage(final ChatRowHolder holder, ChatMessage item, int position) {
        holder.rightRow.setVisibility(View.VISIBLE);
        holder.rightSoundIcon.setVisibility(View.VISIBLE);
        holder.rightAvatar.setVisibility(View.VISIBLE);
        holder.rightSoundLayout.setVisibility(View.VISIBLE);
        holder.rightProgressIcon.setVisibility(View.VISIBLE);
        int length = (int) (item.getFileLength() / 1000);
        holder.rightSoundTime.setText((length == 0 ? 1 : length) + "''");

        ViewGroup.LayoutParams layoutParams = holder.rightSoundLayout.getLayoutParams();
        int width = (int) (minBubbleWidth + ((float) maxBubbleWidth / 60 * length)) + DeviceUtils2.dpToPx(context, 8f);
        layoutParams.width = width > maxBubbleWidth ? maxBubbleWidth : width;

        ChatRoomChatActivity chatActivity = ChatRoomChatActivity.instance;
        if (chatActivity != null && chatActivity.isPlaying && playingPosition == position) {
            startRightVoicePlay(holder);
        } else {
            stopRightVoice(holder);
        }

        bindSendStatus(holder, item);
    }

    /**
     * Mirror of bindLeftTextMessage for the user's own text, plus the send status. The 50px
     * centering rule and the bubble width limit are the same.
     */
    public final void bindRightTextMessage(final ChatRowHolder holder, ChatMessage chatMessage) {
        holder.rightRow.setVisibility(View.VISIBLE);
        holder.rightAvatar.setVisibility(View.VISIBLE);
        holder.rightText.setVisibility(View.VISIBLE);
        holder.rightProgressIcon.setVisibility(View.VISIBLE);

        String body = chatMessage.getBody();
        if (!StringUtils.isEmpty(body)) {
            if (body.startsWith("<tag") && htmlEnabled) {
                body = "<a>" + body;
            }

            if (MessageUtils.isMultiGameMessage(chatMessage)) {
                holder.rightText.setVisibility(View.GONE);
                holder.rightGameIcon.setVisibility(View.VISIBLE);
                bindGameResult(chatMessage, holder.rightGameIcon, true);
            } else {
                emojiTextLoader.displayFaceWithSpans(chatMessage.getMsgID(), holder.rightText, body, getDefaultFaceHelper(FaceUtil.FaceType.DefaultFace), getGifFaceHelper(FaceUtil.FaceType.DefaultGifFace), true);
                holder.rightText.setMovementMethod(ChatCoreHelper.getInstance());
            }

            bindSendStatus(holder, chatMessage);
            float textLength = textPaint.measureText(chatMessage.getBody());
            if (textLength < 50) {
                holder.rightText.setGravity(Gravity.CENTER);
            } else {
                holder.rightText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }
            setTextBubbleWidth(holder.rightText);
        }
    }

    /**
     * Same state mapping as bindRightStatus for the combined holder. State 2 only clears the
     * spinner and leaves the resend label as it was, which createChatRow hid.
     */
    public final void bindSendStatus(final ChatRowHolder holder, ChatMessage chatMessage) {
        if (chatMessage.getState() == 0 || chatMessage.getState() == 1) {
            showSendingIndicator(holder.rightProgressIcon, chatMessage);

            holder.rightReadStateView.setVisibility(View.GONE);
        } else if (chatMessage.getState() == 2) {
            holder.rightProgressIcon.setVisibility(View.GONE);
            holder.rightProgressIcon.clearAnimation();
        } else if (chatMessage.getState() == 4) {
            holder.rightProgressIcon.setVisibility(View.GONE);
            holder.rightProgressIcon.clearAnimation();
            holder.rightReadStateView.setVisibility(View.VISIBLE);

            holder.rightReadStateView.setBackgroundResource(R.drawable.ms_ltq_cf);

            holder.rightReadStateView.setText("重新发送");
        } else {
            holder.rightProgressIcon.setVisibility(View.GONE);
            holder.rightProgressIcon.clearAnimation();
            holder.rightReadStateView.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of stopLeftVoice. It has the same null guard, and stopping and clearing are posted so
     * they cancel a pending delayed start.
     */
    public void stopRightVoice(final ChatRowHolder holder) {
        if (holder.rightSoundIcon == null || holder.rightProgressBar == null) {
            return;
        }

        holder.rightSoundIcon.setVisibility(View.VISIBLE);
        holder.rightProgressBar.setVisibility(View.GONE);

        final AnimationDrawable animation = (AnimationDrawable) holder.rightProgressBar.getBackground();
        holder.rightProgressBar.post(new Runnable() {
            @Override
            public void run() {
                if (animation != null) {
                    animation.stop();
                }
                holder.rightProgressBar.setImageDrawable(null);
                holder.rightProgressBar.setBackgroundDrawable(null);
            }
        });

    }

    /**
     * Values with at most 10 digits are taken as seconds and multiplied by 1000; 13-digit
     * millisecond values pass through. Only month and day of month are compared, in local time.
     * Day differences of 0 or less, 1 and 2 get the today, yesterday and day-before labels with
     * the time. Larger gaps or another month get the full date.
     */
    public final String formatTime(long time) {
        if (String.valueOf(time).length() <= 10) {
            time *= 1000;
        }
        Date createTime = new Date(time);

        Date currentTime = new Date(System.currentTimeMillis());
        if (currentTime.getMonth() == createTime.getMonth()) {
            if (currentTime.getDate() - createTime.getDate() <= 0) {
                return "今天" + " " + timeFormat.format(createTime);
            } else if (currentTime.getDate() - createTime.getDate() == 1) {
                return "昨天" + " " + timeFormat.format(createTime);
            } else if (currentTime.getDate() - createTime.getDate() == 2) {
                return "前天" + " " + timeFormat.format(createTime);
            } else {
                return dateFormat.format(createTime);
            }
        } else {
            return dateFormat.format(createTime);
        }
    }

    /**
     * Builds the combined row. View lookups and the fixed listeners run only once, when the view
     * is inflated. Every bind resets the margins, hides every part, refreshes the tags and the two
     * gift listeners, draws one message type by side and commType, and loads the avatar on
     * whichever side ended up visible.
     */
    public final View createChatRow(int position, View contentView) {
        ChatRowHolder holder;
        if (contentView == null) {
            contentView = View.inflate(context, R.layout.item_chatroom_chat, null);
            holder = new ChatRowHolder();
            holder.historyLine = (RelativeLayout) contentView.findViewById(R.id.rel_history_line);
            holder.rightRow = (RelativeLayout) contentView.findViewById(R.id.right_rel);
            holder.rightAvatar = (ImageView) contentView.findViewById(R.id.right_iv_headpic);
            holder.rightAvatar.setOnClickListener(contentClickListener);
            holder.rightAdminView = (TextView) contentView.findViewById(R.id.right_tv_admin);
            holder.rightText = (RensaVioEmojiTextView) contentView.findViewById(R.id.right_iv_text);
            holder.rightText.setOnClickListener(contentClickListener);
            holder.rightText.setOnLongClickListener(contentLongClickListener);
            holder.rightGameIcon = (ImageView) contentView.findViewById(R.id.iv_right_game);
            holder.rightTopBgView = (TextView) contentView.findViewById(R.id.right_iv_text_top_bg);
            holder.rightNickname = (TextView) contentView.findViewById(R.id.right_tv_nickname);
            holder.rightProgressIcon = (ImageView) contentView.findViewById(R.id.right_iv_text_progress_icon);
            holder.rightReadStateView = (TextView) contentView.findViewById(R.id.right_iv_text_readState_iv);
            holder.rightReadStateView.setOnClickListener(contentClickListener);
            holder.rightMessagePic = (ImageView) contentView.findViewById(R.id.right_message_pic);
            holder.rightMessagePic.setOnClickListener(contentClickListener);
            holder.rightMessagePic.setOnLongClickListener(contentLongClickListener);
            holder.rightGifText = (TextView) contentView.findViewById(R.id.right_image_gif);
            holder.rightSoundLayout = (LinearLayout) contentView.findViewById(R.id.right_ll_sound_layout);
            holder.rightSoundLayout.setOnClickListener(contentClickListener);
            holder.rightSoundLayout.setOnLongClickListener(contentLongClickListener);
            holder.rightSoundTime = (TextView) contentView.findViewById(R.id.right_tv_sound);
            holder.rightProgressBar = (ImageView) contentView.findViewById(R.id.right_iv_progressbar);
            holder.rightSoundIcon = (ImageView) contentView.findViewById(R.id.right_iv_sound_icon);
            holder.rightTuhaoLayout = (LinearLayout) contentView.findViewById(R.id.right_ll_tuhao_meili);
            holder.rightLevelStroke = (StrokeTextView) contentView.findViewById(R.id.right_stv_level);
            holder.rightLevelStroke.setStrokeWidth(0);
            holder.rightLevelStroke.setStrokColor(Color.parseColor("#ffffff"));
            holder.rightLevelName = (TextView) contentView.findViewById(R.id.right_tv_level_name);
            holder.rightSexAgeLayout = (LinearLayout) contentView.findViewById(R.id.right_ll_sex_age);
            holder.rightSexImage = (ImageView) contentView.findViewById(R.id.right_iv_sex);
            holder.rightAgeView = (TextView) contentView.findViewById(R.id.right_tv_age);
            holder.rightFamilyRoleImage = (ImageView) contentView.findViewById(R.id.right_iv_family_role);
            holder.rightWealthImage = (ImageView) contentView.findViewById(R.id.iv_wealth_right);
            holder.rightCharmImage = (ImageView) contentView.findViewById(R.id.iv_charm_right);
            holder.rightMedalImage = (ImageView) contentView.findViewById(R.id.right_medal_img);
            holder.rightGoldImage = (ImageView) contentView.findViewById(R.id.right_gold_img);
            ChatRowHolder.setRightNoble(holder, (TextView) contentView.findViewById(R.id.right_noble_img));
            holder.rightPurpleImage = (ImageView) contentView.findViewById(R.id.right_purple_img);
            holder.rightRedImage = (ImageView) contentView.findViewById(R.id.right_red_img);
            holder.rightVipImage = (ImageView) contentView.findViewById(R.id.right_iv_vip_img);
            holder.rightFamilyLayout = (RelativeLayout) contentView.findViewById(R.id.right_rel_family);
            holder.rightFamilyGradeImage = (ImageView) contentView.findViewById(R.id.right_iv_family_grade_small);
            holder.rightFamilyName = (TextView) contentView.findViewById(R.id.right_tv_family_name);
            holder.rightReplyBox = (ConstraintLayout) contentView.findViewById(R.id.right_iv_reply_text_box);
            holder.rightReplyName = (TextView) contentView.findViewById(R.id.right_reply_name);
            holder.rightReplyContent = (RensaVioEmojiTextView) contentView.findViewById(R.id.right_reply_content);
            holder.rightReplyText = (RensaVioEmojiTextView) contentView.findViewById(R.id.right_reply_content_text);
            holder.rightReplyTopBgView = (TextView) contentView.findViewById(R.id.right_iv_reply_text_top_bg);
            holder.leftRow = (RelativeLayout) contentView.findViewById(R.id.left_rel);
            holder.leftAvatar = (ImageView) contentView.findViewById(R.id.left_iv_headpic);
            holder.leftAvatar.setOnLongClickListener(contentLongClickListener);
            holder.leftAvatar.setOnClickListener(contentClickListener);
            holder.leftAdminView = (TextView) contentView.findViewById(R.id.left_tv_admin);
            holder.leftAvatar.setOnClickListener(contentClickListener);
            holder.leftText = (RensaVioEmojiTextView) contentView.findViewById(R.id.left_iv_text);
            holder.leftText.setOnClickListener(contentClickListener);
            holder.leftText.setOnLongClickListener(contentLongClickListener);
            holder.leftGameIcon = (ImageView) contentView.findViewById(R.id.iv_left_game);
            holder.leftTopBgView = (TextView) contentView.findViewById(R.id.left_iv_text_top_bg);
            holder.leftNicknameView = (TextView) contentView.findViewById(R.id.left_tv_nickname);
            holder.leftMessagePic = (ImageView) contentView.findViewById(R.id.left_message_pic);
            holder.leftMessagePic.setOnClickListener(contentClickListener);
            holder.leftMessagePic.setOnLongClickListener(contentLongClickListener);
            holder.leftGifText = (TextView) contentView.findViewById(R.id.left_image_gif);
            holder.leftSoundRow = (RelativeLayout) contentView.findViewById(R.id.left_rel_sound_layout);
            holder.leftSoundRow.setOnClickListener(contentClickListener);
            holder.leftSoundRow.setOnLongClickListener(contentLongClickListener);
            holder.leftSoundLayout = (LinearLayout) contentView.findViewById(R.id.left_ll_sound_layout);
            holder.leftSoundTime = (TextView) contentView.findViewById(R.id.left_tv_sound);
            holder.leftProgressBar = (ImageView) contentView.findViewById(R.id.left_iv_progressbar);
            holder.leftSoundIcon = (ImageView) contentView.findViewById(R.id.left_iv_sound_icon);
            holder.leftSoundUnread = (ImageView) contentView.findViewById(R.id.left_iv_sound_unread);
            holder.leftTuhaoLayout = (LinearLayout) contentView.findViewById(R.id.left_ll_tuhao_meili);
            holder.leftLevelStroke = (StrokeTextView) contentView.findViewById(R.id.left_stv_level);
            holder.leftLevelStroke.setStrokeWidth(0);
            holder.leftLevelStroke.setStrokColor(Color.parseColor("#ffffff"));
            holder.leftLevelName = (TextView) contentView.findViewById(R.id.left_tv_level_name);
            holder.leftSexAgeLayout = (LinearLayout) contentView.findViewById(R.id.left_ll_sex_age);
            holder.leftAgeView = (TextView) contentView.findViewById(R.id.left_tv_age);
            holder.leftSexImage = (ImageView) contentView.findViewById(R.id.left_iv_sex);
            holder.leftFamilyRoleImage = (ImageView) contentView.findViewById(R.id.left_iv_family_role);
            holder.leftWealthImage = (ImageView) contentView.findViewById(R.id.iv_wealth_left);
            holder.leftCharmImage = (ImageView) contentView.findViewById(R.id.iv_charm_left);
            holder.leftMedalImage = (ImageView) contentView.findViewById(R.id.left_medal_img);
            holder.leftGoldImage = (ImageView) contentView.findViewById(R.id.left_gold_img);
            holder.leftPurpleImage = (ImageView) contentView.findViewById(R.id.left_purple_img);
            holder.leftNobleView = (TextView) contentView.findViewById(R.id.left_noble_img);
            holder.leftRedImage = (ImageView) contentView.findViewById(R.id.left_red_img);
            holder.leftVipImage = (ImageView) contentView.findViewById(R.id.left_iv_vip_img);
            holder.leftFamilyLayout = (RelativeLayout) contentView.findViewById(R.id.left_rel_family);
            holder.leftFamilyGradeImage = (ImageView) contentView.findViewById(R.id.left_iv_family_grade_small);
            holder.leftFamilyName = (TextView) contentView.findViewById(R.id.left_tv_family_name);
            holder.topTimeView = (TextView) contentView.findViewById(R.id.tv_top_time);
            holder.leftReplyBox = (ConstraintLayout) contentView.findViewById(R.id.left_iv_reply_text_box);
            holder.leftReplyName = (TextView) contentView.findViewById(R.id.left_reply_name);
            holder.leftReplyContent = (RensaVioEmojiTextView) contentView.findViewById(R.id.left_reply_content);
            holder.leftReplyText = (RensaVioEmojiTextView) contentView.findViewById(R.id.left_reply_content_text);
            holder.leftReplyTopBgView = (TextView) contentView.findViewById(R.id.left_iv_reply_text_top_bg);
            holder.systemInfoText = (RensaVioEmojiTextView) contentView.findViewById(R.id.system_info);
            // A transparent highlight color keeps tapped links in system text from flashing a
            // colored background.
            holder.systemInfoText.setHighlightColor(ApplicationBase.instance.getResources().getColor(android.R.color.transparent));
            holder.leftGiftLayout = (ConstraintLayout) contentView.findViewById(R.id.cl_left_gift);
            holder.leftGiftSendButton = (TextView) contentView.findViewById(R.id.tv_gift_send_left);
            holder.leftGiftSendButton.setOnClickListener(contentClickListener);
            holder.leftGiftPic = (ImageView) contentView.findViewById(R.id.gift_new_pic_left);
            holder.leftGiftName = (TextView) contentView.findViewById(R.id.gift_new_name_left);
            holder.leftGiftNums = (TextView) contentView.findViewById(R.id.gift_new_nums_left);
            holder.leftGiftHeader = (ImageView) contentView.findViewById(R.id.gift_new_header_left);
            holder.leftPriceLayout = (LinearLayout) contentView.findViewById(R.id.gift_price_left_layout);
            holder.leftGiftPrice = (TextView) contentView.findViewById(R.id.gift_price_left);
            holder.rightGiftLayout = (ConstraintLayout) contentView.findViewById(R.id.cl_right_gift);
            holder.rightGiftSendButton = (TextView) contentView.findViewById(R.id.tv_gift_send_right);
            holder.rightGiftSendButton.setOnClickListener(contentClickListener);
            holder.rightGiftHeader = (ImageView) contentView.findViewById(R.id.gift_new_header_right);
            holder.rightGiftName = (TextView) contentView.findViewById(R.id.gift_new_name_right);
            holder.rightGiftNums = (TextView) contentView.findViewById(R.id.gift_new_nums_right);
            holder.rightGiftPic = (ImageView) contentView.findViewById(R.id.gift_new_pic_right);
            holder.rightPriceLayout = (LinearLayout) contentView.findViewById(R.id.gift_price_right_layout);
            holder.rightGiftPrice = (TextView) contentView.findViewById(R.id.gift_price_right);
            holder.leftBlindBoxTip = (ImageView) contentView.findViewById(R.id.left_blind_box_tip);
            holder.rightBlindBoxTip = (ImageView) contentView.findViewById(R.id.right_blind_box_tip);

            // The holder uses the untyped default tag, unlike the delegate rows, which tag by
            // layout id.
            contentView.setTag(holder);
        } else {
            holder = (ChatRowHolder) contentView.getTag();
        }
        ((RelativeLayout.LayoutParams) holder.leftMessagePic.getLayoutParams()).topMargin = 0;
        ((RelativeLayout.LayoutParams) holder.rightMessagePic.getLayoutParams()).topMargin = 0;

        // Image margins are reset just above because only the fixed-size image path sets them.
        // Without the reset, a recycled row would keep the 5dp offset.
        final ChatMessage message = getItem(position);
        // Every part is hidden before binding, so each binder only needs to turn on the views it
        // uses.
        holder.historyLine.setVisibility(View.GONE);
        holder.rightFamilyRoleImage.setVisibility(View.GONE);
        holder.leftFamilyRoleImage.setVisibility(View.GONE);
        holder.rightRow.setVisibility(View.GONE);
        holder.rightAvatar.setVisibility(View.GONE);
        holder.topTimeView.setVisibility(View.GONE);
        holder.rightAdminView.setVisibility(View.GONE);
        holder.rightProgressIcon.setVisibility(View.GONE);
        holder.rightText.setVisibility(View.GONE);
        holder.rightGameIcon.setVisibility(View.GONE);
        holder.rightTopBgView.setVisibility(View.GONE);
        holder.rightReadStateView.setVisibility(View.GONE);
        holder.rightNickname.setVisibility(View.GONE);
        holder.rightMessagePic.setVisibility(View.GONE);
        holder.rightGifText.setVisibility(View.GONE);
        holder.rightSoundLayout.setVisibility(View.GONE);
        holder.rightProgressBar.setVisibility(View.GONE);
        holder.rightSoundIcon.setVisibility(View.GONE);
        holder.rightTuhaoLayout.setVisibility(View.GONE);
        holder.rightSexAgeLayout.setVisibility(View.GONE);
        holder.rightWealthImage.setVisibility(View.GONE);
        holder.rightCharmImage.setVisibility(View.GONE);
        holder.rightVipImage.setVisibility(View.GONE);
        holder.rightGoldImage.setVisibility(View.GONE);
        holder.rightPurpleImage.setVisibility(View.GONE);
        ChatRowHolder.getRightNoble(holder).setVisibility(View.GONE);
        holder.rightRedImage.setVisibility(View.GONE);
        holder.rightMedalImage.setVisibility(View.GONE);
        holder.rightFamilyLayout.setVisibility(View.GONE);
        holder.leftRow.setVisibility(View.GONE);
        holder.leftAvatar.setVisibility(View.GONE);
        holder.leftAdminView.setVisibility(View.GONE);
        holder.leftText.setVisibility(View.GONE);
        holder.leftGameIcon.setVisibility(View.GONE);
        holder.leftTopBgView.setVisibility(View.GONE);
        holder.leftNicknameView.setVisibility(View.GONE);
        holder.leftMessagePic.setVisibility(View.GONE);
        holder.leftGifText.setVisibility(View.GONE);
        holder.leftSoundRow.setVisibility(View.GONE);
        holder.leftProgressBar.setVisibility(View.GONE);
        holder.leftSoundIcon.setVisibility(View.GONE);
        holder.leftSoundUnread.setVisibility(View.GONE);
        holder.leftTuhaoLayout.setVisibility(View.GONE);
        holder.leftSexAgeLayout.setVisibility(View.GONE);
        holder.leftWealthImage.setVisibility(View.GONE);
        holder.leftCharmImage.setVisibility(View.GONE);
        holder.leftVipImage.setVisibility(View.GONE);
        holder.leftGoldImage.setVisibility(View.GONE);
        holder.leftPurpleImage.setVisibility(View.GONE);
        holder.leftNobleView.setVisibility(View.GONE);
        holder.leftRedImage.setVisibility(View.GONE);
        holder.leftMedalImage.setVisibility(View.GONE);
        holder.leftFamilyLayout.setVisibility(View.GONE);

        holder.rightReplyBox.setVisibility(View.GONE);

        holder.leftReplyBox.setVisibility(View.GONE);
        holder.rightReplyTopBgView.setVisibility(View.GONE);
        holder.leftReplyTopBgView.setVisibility(View.GONE);

        holder.systemInfoText.setVisibility(View.GONE);

        holder.leftGiftLayout.setVisibility(View.GONE);
        holder.rightGiftLayout.setVisibility(View.GONE);

        holder.leftBlindBoxTip.setVisibility(View.GONE);
        holder.rightBlindBoxTip.setVisibility(View.GONE);

        // Tags read back by the listeners: the message on buttons, text and voice views, and the
        // position under each voice layout's own id key.
        holder.leftGiftSendButton.setTag(message);
        holder.rightGiftSendButton.setTag(message);
        holder.rightReadStateView.setTag(message);
        holder.rightText.setTag(message);
        holder.leftText.setTag(message);
        holder.rightSoundLayout.setTag(message);
        holder.rightSoundLayout.setTag(R.id.right_ll_sound_layout, Integer.valueOf(position));
        holder.leftSoundRow.setTag(message);
        holder.leftSoundRow.setTag(R.id.left_rel_sound_layout, Integer.valueOf(position));

        holder.leftAvatar.setTag(Integer.valueOf(position));

        // A new listener is created on each bind so it captures the current message. A tap opens
        // gift details (type 2) only for a gift the user sent with at least one recipient. A
        // single recipient passes id, nickname and avatar; several pass the member count and
        // everyone.
        holder.rightGiftPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message.getCommType() == 6) {
                    try {
                        //礼物送消息
                        JSONObject giftMsg = new JSONObject(message.getBody());
                        Gift gift = GiftParser.parseGift(giftMsg.optJSONObject("gift").toString());
                        String toList = giftMsg.optJSONArray("Forward").toString();
                        giftMsg.getString("Type");
                        String giftNum = "0";
                        if (giftMsg.has("giftNum")) {
                            giftNum = giftMsg.getString("giftNum");
                        }

                        JSONArray jSonArray = new JSONArray(toList);
                        if (jSonArray.length() > 0 && "send".equals(message.getMsgSendType())) {

                            Intent intent = new Intent(context, GiftDetailActivity.class);
                            intent.putExtra("gift", gift);
                            intent.putExtra("type", 2);
                            intent.putExtra("fromChatroom", true);
                            intent.putExtra("from_type", roomMode);

                            if (ChatRoomChatActivity.instance != null && ChatRoomChatActivity.instance.sendBean != null && ChatRoomChatActivity.instance.sendBean.init != null) {
                                intent.putExtra("room_id", ChatRoomChatActivity.instance.sendBean.init.room_id);
                                if (jSonArray.length() > 1) {
                                    intent.putExtra("member_num", ChatRoomChatActivity.instance.sendBean.member_num);
                                }
                            }
                            if (jSonArray.length() == 1) {
                                ChatRoomMember member = memberMap.get(jSonArray.getString(0));
                                if (member != null) {
                                    intent.putExtra("to_nickname", member.nickname);
                                    intent.putExtra("to_avatar", member.avatar);
                                }

                                intent.putExtra("receiver_id", jSonArray.getString(0));
                            } else {
                                intent.putExtra("to_nickname", "所有人");
                                // Several recipients go through a static field instead of an
                                // extra. JSONArray.toString keeps the quotes, so ids 7 and 9 give
                                // "7","9" once the brackets are removed.
                                GiftDetailActivity.pendingReceiverId = StringUtils.nullToEmpty(jSonArray.toString()).replace("[", "").replace("]", "");
                            }
                            intent.putExtra("gift_total", StringUtils.toInt(giftNum));
                            context.startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // A tap on a received gift opens gift details (type 3). When the user is the only
        // recipient, their own profile data is passed with sendMe true and the sender as
        // receiver_id. Another single recipient passes that member. Several pass everyone and the
        // joined id list.
        holder.leftGiftPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message.getCommType() == 6) {
                    try {
                        //礼物接收消息
                        JSONObject giftMsg = new JSONObject(message.getBody());
                        Gift gift = GiftParser.parseGift(giftMsg.optJSONObject("gift").toString());
                        String toList = giftMsg.optJSONArray("Forward").toString();
                        giftMsg.getString("Type");
                        String giftNum = "0";
                        if (giftMsg.has("giftNum")) {
                            giftNum = giftMsg.getString("giftNum");
                        }
                        JSONArray jSonArray = new JSONArray(toList);

                        if (jSonArray.length() > 0 && "receiver".equals(message.getMsgSendType())) {
                            if (jSonArray.length() == 1) {
                                //接收到只有我的 已收
                                if (jSonArray.getString(0).equals(ApplicationBase.getUserInfo().getUserid())) {
                                    Intent intent = new Intent(context, GiftDetailActivity.class);
                                    intent.putExtra("to_nickname", ApplicationBase.getUserInfo().getNickname());
                                    intent.putExtra("to_avatar", ApplicationBase.getUserInfo().getAvatar());
                                    intent.putExtra("gift", gift);
                                    intent.putExtra("type", 3);
                                    intent.putExtra("fromChatroom", true);
                                    intent.putExtra("from_type", roomMode);

                                    intent.putExtra("sendMe", true);
                                    if (ChatRoomChatActivity.instance != null && ChatRoomChatActivity.instance.sendBean != null && ChatRoomChatActivity.instance.sendBean.init != null) {
                                        intent.putExtra("room_id", ChatRoomChatActivity.instance.sendBean.init.room_id);
                                    }
                                    if (message.getFromUserid().contains("_")) {
                                        // A prefixed sender id is split on underscores and element
                                        // 2 is taken when there are at least three parts, as in
                                        // "x_y_123". Otherwise the part after the last underscore
                                        // is used, as elsewhere in this class.
                                        String fromId = message.getFromUserid();
                                        String[] idParts = fromId.split("_");
                                        intent.putExtra("receiver_id", idParts.length > 2 ? idParts[2] : fromId.substring(fromId.lastIndexOf("_") + 1));
                                    } else {
                                        intent.putExtra("receiver_id", message.getFromUserid());
                                    }
                                    intent.putExtra("gift_total", StringUtils.toInt(giftNum));
                                    context.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(context, GiftDetailActivity.class);
                                    ChatRoomMember member = memberMap.get(jSonArray.getString(0));
                                    if (member != null) {
                                        intent.putExtra("to_nickname", member.nickname);
                                        intent.putExtra("to_avatar", member.avatar);
                                    }

                                    intent.putExtra("gift", gift);
                                    intent.putExtra("type", 3);
                                    intent.putExtra("fromChatroom", true);
                                    intent.putExtra("from_type", roomMode);

                                    intent.putExtra("sendMe", false);

                                    if (ChatRoomChatActivity.instance != null && ChatRoomChatActivity.instance.sendBean != null && ChatRoomChatActivity.instance.sendBean.init != null) {
                                        intent.putExtra("room_id", ChatRoomChatActivity.instance.sendBean.init.room_id);
                                    }
                                    intent.putExtra("receiver_id", jSonArray.getString(0));
                                    intent.putExtra("gift_total", StringUtils.toInt(giftNum));
                                    context.startActivity(intent);
                                }

                            } else {
                                //接收一群人的礼物消息总列表
                                Intent intent = new Intent(context, GiftDetailActivity.class);
                                intent.putExtra("gift", gift);
                                intent.putExtra("type", 3);
                                intent.putExtra("fromChatroom", true);
                                intent.putExtra("from_type", roomMode);

                                intent.putExtra("sendMe", false);
                                if (ChatRoomChatActivity.instance != null && ChatRoomChatActivity.instance.sendBean != null && ChatRoomChatActivity.instance.sendBean.init != null) {
                                    intent.putExtra("room_id", ChatRoomChatActivity.instance.sendBean.init.room_id);
                                    intent.putExtra("member_num", ChatRoomChatActivity.instance.sendBean.member_num);
                                }
                                intent.putExtra("to_nickname", "所有人");
                                GiftDetailActivity.pendingReceiverId = StringUtils.nullToEmpty(jSonArray.toString()).replace("[", "").replace("]", "");
                                intent.putExtra("gift_total", StringUtils.toInt(giftNum));
                                context.startActivity(intent);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Own messages: commType 0 is a face GIF, 1 is an image (7 with image type 1 or 2 is also
        // an image), 2 is voice, 6 is a gift, and other 7s are reply or plain text. Nickname and
        // badges follow for exactly these types.
        if ("send".equals(message.getMsgSendType())) {
            if (message.getCommType() == 0) {
                bindRightGifMessage(holder, message);
            } else if (message.getCommType() == 1 || (message.getCommType() == 7 && (message.getUserExt() != null && (message.getUserExt().getImage_type() == 2 || message.getUserExt().getImage_type() == 1)))) {
                bindRightImageMessage(position, holder, message);
            } else if (message.getCommType() == 2) {
                bindRightVoiceMessage(holder, message, position);
            } else if (message.getCommType() == 6) {
                bindRightGiftMessage(holder, message);
            } else if (message.getCommType() == 7) {
                if (MessageUtils.isReplyToLongTextMessage(message)) {
                    bindRightReplyMessage(holder, message);
                } else {
                    bindRightTextMessage(holder, message);
                }
            }

            if (message.getCommType() == 0 || message.getCommType() == 1 || message.getCommType() == 2 || message.getCommType() == 6 || message.getCommType() == 7) {
                bindRightUserInfo(holder, message);
            }
        } else {
            // Other users' messages use the same mapping plus commType 8 for system lines, which
            // get no nickname or badges. The time header shows only in displayMode 1.
            if (message.getCommType() == 0) {
                bindLeftGifMessage(holder, message);
            } else if (message.getCommType() == 1 || (message.getCommType() == 7 && (message.getUserExt() != null && (message.getUserExt().getImage_type() == 2 || message.getUserExt().getImage_type() == 1)))) {
                bindLeftImageMessage(position, holder, message);
            } else if (message.getCommType() == 2) {
                bindLeftVoiceMessage(holder, message, position);
            } else if (message.getCommType() == 6) {
                bindLeftGiftMessage(position, holder, message);
            } else if (message.getCommType() == 7) {
                if (MessageUtils.isReplyToLongTextMessage(message)) {
                    bindLeftReplyMessage(holder, message);
                } else {
                    bindLeftTextMessage(holder, message);
                }
            } else if (message.getCommType() == 8) {
                bindSystemMessage(holder, message);
            }

            if (message.getCommType() == 0 || message.getCommType() == 1 || message.getCommType() == 2 || message.getCommType() == 6 || message.getCommType() == 7) {
                bindLeftUserInfo(holder, message);
            }
            if (displayMode == 1) {
                bindTimeHeader(position, holder, message);
            }
        }

        // Exactly one avatar is loaded. The right side wins if both are visible, and system lines
        // load none.
        if (holder.rightAvatar.getVisibility() == View.VISIBLE) {
            updateRightAvatar(holder);
        } else if (holder.leftAvatar.getVisibility() == View.VISIBLE) {
            loadLeftAvatar(holder, message);
        }

        // Set last, so image clicks receive the message in the default tag. loadImageMessage keeps
        // its URL under a separate key and is not affected.
        holder.leftMessagePic.setTag(message);
        holder.rightMessagePic.setTag(message);
        return contentView;
    }

    public List<ChatMessage> getMessageList() {
        return messages;
    }

    /**
     * Holds the views of the combined layout for both sides, found once when a row is inflated.
     * Each holder also owns its current face GIF decoder and animation, so rebinding can release
     * the previous frames.
     */
    public static class ChatRowHolder {

        public RelativeLayout historyLine;

        public TextView topTimeView;

        public RelativeLayout rightRow;

        public ImageView rightAvatar;

        public TextView rightAdminView;

        public RensaVioEmojiTextView rightText;

        public ImageView rightFamilyRoleImage;

        public ImageView rightGameIcon;

        public TextView rightTopBgView;

        public ImageView rightProgressIcon;

        public TextView rightReadStateView;

        public ImageView rightMessagePic;

        public TextView rightGifText;

        public LinearLayout rightSoundLayout;

        public TextView rightSoundTime;
        public ImageView rightProgressBar;
        public ImageView rightSoundIcon;

        public RelativeLayout leftRow;

        public ImageView leftAvatar;

        public TextView leftAdminView;

        public RensaVioEmojiTextView leftText;

        public ImageView leftFamilyRoleImage;

        public ImageView leftGameIcon;

        public TextView leftTopBgView;

        public TextView leftNicknameView;

        public ImageView leftMessagePic;

        public TextView leftGifText;

        public RelativeLayout leftSoundRow;

        public LinearLayout leftSoundLayout;

        public TextView leftSoundTime;

        public ImageView leftProgressBar;

        public ImageView leftSoundIcon;

        public ImageView leftSoundUnread;

        public TextView rightNickname;
        public ImageView rightMedalImage;

        public ImageView rightGoldImage;

        public LinearLayout rightTuhaoLayout;
        public StrokeTextView rightLevelStroke;

        public TextView rightLevelName;

        public LinearLayout rightSexAgeLayout;
        public ImageView rightSexImage;

        public TextView rightAgeView;

        public ImageView rightWealthImage;

        public ImageView rightCharmImage;

        public ImageView leftMedalImage;

        public ImageView leftGoldImage;

        public LinearLayout leftTuhaoLayout;
        public StrokeTextView leftLevelStroke;

        public TextView leftLevelName;

        public LinearLayout leftSexAgeLayout;
        public TextView leftAgeView;

        public ImageView leftSexImage;

        public ImageView leftWealthImage;

        public ImageView leftCharmImage;

        public ImageView rightPurpleImage;
        public TextView leftNobleView;

        public ImageView leftPurpleImage;

        public ImageView rightFamilyGradeImage;
        public LinearLayout leftPriceLayout;
        public ImageView leftRedImage;
        public ImageView rightRedImage;

        public ImageView rightVipImage;
        public RelativeLayout leftFamilyLayout;
        public ImageView leftFamilyGradeImage;
        public TextView leftFamilyName;
        public RelativeLayout rightFamilyLayout;
        public TextView rightFamilyName;
        public RensaVioEmojiTextView systemInfoText;

        public LinearLayout rightPriceLayout;

        public TextView rightNobleView;

        public ImageView leftVipImage;

        public ConstraintLayout rightReplyBox;
        public ConstraintLayout leftReplyBox;

        public RensaVioEmojiTextView rightReplyContent;
        public RensaVioEmojiTextView leftReplyContent;
        public RensaVioEmojiTextView rightReplyText;
        public TextView rightReplyTopBgView;

        public TextView rightReplyName;
        public RensaVioEmojiTextView leftReplyText;
        public TextView leftReplyName;
        public TextView leftReplyTopBgView;

        public TextView rightGiftSendButton;
        public TextView leftGiftSendButton;

        public ConstraintLayout rightGiftLayout;

        public ImageView rightGiftHeader;
        public TextView rightGiftName;
        public TextView rightGiftNums;
        public ImageView rightGiftPic;
        public TextView rightGiftPrice;

        public ConstraintLayout leftGiftLayout;
        public ImageView leftGiftPic;
        public TextView leftGiftName;
        public TextView leftGiftNums;
        public ImageView leftGiftHeader;
        public TextView leftGiftPrice;

        public ImageView leftBlindBoxTip;
        public ImageView rightBlindBoxTip;

        public GifDecoder gifDecoder;

        public ChatItem gifDrawable;

        /**
         * Static accessors used by the adapter to read and replace the noble view and the GIF
         * fields. The setters return the value they stored.
         */
        public static TextView getRightNoble(ChatRowHolder holder) {
            return holder.rightNobleView;
        }

        public static TextView setRightNoble(ChatRowHolder holder, TextView nobleView) {
            holder.rightNobleView = nobleView;
            return nobleView;
        }

        public static ChatItem getGifDrawable(ChatRowHolder holder) {
            return holder.gifDrawable;
        }

        public static ChatItem setGifDrawable(ChatRowHolder holder, ChatItem drawable) {
            holder.gifDrawable = drawable;
            return drawable;
        }

        public static GifDecoder getGifDecoder(ChatRowHolder holder) {
            return holder.gifDecoder;
        }

        public static GifDecoder setGifDecoder(ChatRowHolder holder, GifDecoder decoder) {
            holder.gifDecoder = decoder;
            return decoder;
        }

    }
}
