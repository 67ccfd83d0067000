/*
 * Binds outgoing chat messages of three kinds (red packets, replies and voice clips) into recycled
 * ViewHolder rows of a list adapter. Each bind method first resets the holder's shared status
 * views, then branches on the message state. States 0 and 1 get a sending indicator, state 2 gets
 * a delivered look, state 4 gets a failure icon anchored by RelativeLayout rules, and any other
 * state hides the indicator. The bind methods share the listener fields, the lazily built face
 * getter and the memory cache, and all of these must be assigned before rows are bound.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.core.content.ContextCompat;
import com.makx.liv.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RedPacket;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.UserExt;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ChatMessageAdapter extends BaseAdapter {
    // 实例字段
    public Context context;
    /**
     * Parser used by bindSentRedPacket to turn a message body into a RedPacket.
     */
    public JsonParser gson = new JsonParser();
    /**
     * getMessages hands out this same list object, so changes callers make to it are what the
     * adapter sees.
     */
    public List<ChatMessage> messages = new LinkedList<>();
    public View.OnTouchListener touchListener;
    public View.OnLongClickListener longClickListener;
    public View.OnClickListener retryClickListener;
    public View.OnLongClickListener longClickListener2;
    public View.OnClickListener clickListener;
    /**
     * Dereferenced without a null check in bindSentReply whenever the body is non-empty, so it
     * must be assigned before such a row is bound.
     */
    public CommentsPresenter emojiRenderer;
    /**
     * Read in bindSentReply for sub-type 4 replies to skip the image loader when the bitmap is
     * already cached; it must be set before those rows bind.
     */
    public MemoryCache memoryCache;
    /**
     * Created on first use by getFaceBuilder and then reused, so every caller shares one getter
     * whose face type is overwritten on each call.
     */
    public FaceUtil.FaceImageGetter faceCallback;
    public ImageView imageView;
    public int selectedPosition = -1;

    // 静态字段
    public static final Map<String, SparseIntArray> sparseArrayCache;
    public static int cornerRadius;

    static {
        sparseArrayCache = new HashMap<>();
        // Runs once when the class loads and reads ApplicationBase.instance, so the application
        // object must exist before this adapter class is first touched.
        cornerRadius = DeviceUtils2.dpToPx(ApplicationBase.instance, 8.0f);
    }

    // 绑定自己发出的红包消息
    public final void bindSentRedPacket(ViewHolder holder, ChatMessage chatMessage) {
        // A recycled holder still carries the previous row's status text and visibility, so these
        // views are cleared before any state-specific setup.
        ViewHolder.getSendingView(holder).setVisibility(8);
        ViewHolder.getStatusText(holder).setText("");
        ViewHolder.getFailedText(holder).setVisibility(8);
        ViewHolder.getLabelText(holder).setText("");
        ViewHolder.getCaptionText(holder).setText("");
        ViewHolder.getCountText(holder).setText("");
        ViewHolder.getLoadingIcon(holder).setVisibility(8);
        ViewHolder.getLoadingIcon(holder).clearAnimation();
        ViewHolder.getPacketIcon(holder).setVisibility(8);
        // An empty body skips parsing. If parsing yields null, the red packet view keeps whatever
        // it showed for the last message bound into this holder.
        if (!StringUtils.isEmpty(chatMessage.getBody())) {
            RedPacket redPacket = this.gson.fromJson(chatMessage.getBody(), RedPacket.class);
            if (redPacket != null) {
                ViewHolder.getRedPacketView(holder).bind(redPacket);
            }
        }
        // Only states 0 and 1 get the sending indicator. States 2 and 4 have their own look, and
        // every other state just stops and hides the spinner.
        if (chatMessage.getState() == 0 || chatMessage.getState() == 1) {
            showSendingIndicator(ViewHolder.getSendingIcon(holder), chatMessage);
        } else if (chatMessage.getState() == 2) {
            ViewHolder.getSendingIcon(holder).setVisibility(8);
            ViewHolder.getSendingIcon(holder).clearAnimation();
            // State 2 shows the 送达 (delivered) label and removes any failure icon a recycled row
            // may still carry.
            ViewHolder.getSendStatusText(holder).setText("送达");
            ViewHolder.getSendStatusText(holder).setCompoundDrawables(null, null, null, null);
        } else if (chatMessage.getState() == 4) {
            ViewHolder.getSendingIcon(holder).setVisibility(8);
            ViewHolder.getSendingIcon(holder).clearAnimation();
            ViewHolder.getSendStatusText(holder).setVisibility(0);
            // setCompoundDrawables draws nothing for a drawable without bounds, so bounds are set
            // to its minimum size first.
            Drawable drawable = ContextCompat.getDrawable(this.context, R.drawable.kxq_icon_message_fail_state);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ViewHolder.getSendStatusText(holder).setCompoundDrawables(drawable, null, null, null);
            ViewHolder.getSendStatusText(holder).setText("");
            // The cast assumes the status view's parent is a RelativeLayout. The rules are
            // reapplied on every failure bind because recycled params keep earlier rules.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ViewHolder.getSendStatusText(holder).getLayoutParams();
            // The icon is placed LEFT_OF the text box, its BELOW rule is dropped and it is centred
            // vertically, so it sits beside the bubble instead of under it.
            layoutParams.addRule(0, R.id.right_iv_text_box);
            layoutParams.removeRule(3);
            layoutParams.addRule(15);
            // 失败图标底部留出内容文本的高度
            int h3 = 0;
            if (ViewHolder.getContentText(holder).getVisibility() == 0) {
                h3 = ViewHolder.getContentText(holder).getHeight();
                // Before the first layout pass getHeight() returns 0, so the fallback height from
                // ChatConstants is used instead.
                if (h3 == 0) {
                    h3 = ChatConstants.defaultHeight;
                }
            }
            ViewHolder.getSendStatusText(holder).setPadding(0, 0, 0, h3);
            // Leaves a 4 dp gap between the failure icon and the bubble on its right.
            layoutParams.setMargins(0, 0, DeviceUtils2.dpToPx(this.context, 4.0f), 0);
            ViewHolder.getSendStatusText(holder).setLayoutParams(layoutParams);
        } else {
            // Any other state only hides and stops the spinner. The status text keeps what it had,
            // which for a recycled row may be a previous message's label.
            ViewHolder.getSendingIcon(holder).setVisibility(8);
            ViewHolder.getSendingIcon(holder).clearAnimation();
        }
    }

    public List<ChatMessage> getMessages() {
        return this.messages;
    }

    // 绑定自己发出的回复消息
    public final void bindSentReply(ViewHolder holder, ChatMessage chatMessage, int position) {
        // Without UserExt or a reply entry the method returns before touching any view, so the
        // holder keeps whatever a previous bind left in it.
        if (chatMessage.getUserExt() == null) {
            return;
        }
        UserExt.Reply reply = chatMessage.getUserExt().getReply();
        if (reply == null) {
            return;
        }
        ViewHolder.getBubbleView(holder).setBackgroundResource(R.drawable.kxq_shape_chat_bg_right);
        // The position is stored under the item_position key so the shared touch and long-click
        // listeners can tell which row was hit. Several reply views also carry the message itself
        // as their plain tag.
        ViewHolder.getBubbleView(holder).setTag(R.id.item_position, position);
        ViewHolder.getBubbleView(holder).setOnTouchListener(this.touchListener);
        ViewHolder.getBubbleView(holder).setOnLongClickListener(this.longClickListener);
        ViewHolder.getReplyNameText(holder).setTag(R.id.item_position, position);
        ViewHolder.getReplyNameText(holder).setOnTouchListener(this.touchListener);
        ViewHolder.getReplyNameText(holder).setOnLongClickListener(this.longClickListener);
        ViewHolder.getReplyContentView(holder).setTag(chatMessage);
        ViewHolder.getReplyContentView(holder).setTag(R.id.item_position, position);
        ViewHolder.getReplyContentView(holder).setOnTouchListener(this.touchListener);
        // Clicks on the quoted content, the image, the video and the message text all go to
        // retryClickListener, which reads the tags set here.
        ViewHolder.getReplyContentView(holder).setOnClickListener(this.retryClickListener);
        ViewHolder.getReplyContentView(holder).setOnLongClickListener(this.longClickListener);
        ViewHolder.getReplyImage(holder).setTag(R.id.item_position, position);
        ViewHolder.getReplyVideoView(holder).setTag(R.id.item_position, position);
        ViewHolder.getReplyImage(holder).setTag(chatMessage);
        ViewHolder.getReplyVideoView(holder).setTag(chatMessage);
        ViewHolder.getReplyImage(holder).setOnClickListener(this.retryClickListener);
        ViewHolder.getReplyVideoView(holder).setOnClickListener(this.retryClickListener);
        ViewHolder.getReplyMessageText(holder).setTag(chatMessage);
        ViewHolder.getReplyMessageText(holder).setTag(R.id.item_position, position);
        ViewHolder.getReplyMessageText(holder).setOnTouchListener(this.touchListener);
        ViewHolder.getReplyMessageText(holder).setOnClickListener(this.retryClickListener);
        ViewHolder.getReplyMessageText(holder).setOnLongClickListener(this.longClickListener);
        ViewHolder.getSendingView(holder).setVisibility(8);
        ViewHolder.getStatusText(holder).setText("");
        ViewHolder.getFailedText(holder).setVisibility(8);
        ViewHolder.getLabelText(holder).setText("");
        ViewHolder.getCaptionText(holder).setText("");
        ViewHolder.getCountText(holder).setText("");
        ViewHolder.getLoadingIcon(holder).setVisibility(8);
        ViewHolder.getLoadingIcon(holder).clearAnimation();
        ViewHolder.getBlogLayout(holder).setVisibility(0);
        // nullToEmpty keeps a missing replied-to name or content from reaching setText as null.
        ViewHolder.getReplyNameText(holder).setText(StringUtils2.nullToEmpty(reply.getBeReplyName()));
        ViewHolder.getReplyContentView(holder).setVisibility(0);
        ViewHolder.getReplyContentView(holder).setRensaVioText(StringUtils2.nullToEmpty(reply.getBeReplyContent()));
        if (StringUtils2.isNotEmpty(chatMessage.getBody())) {
            // The body goes through the emoji renderer with static and GIF face getters and is
            // keyed by message id. The link movement method makes its spans clickable, and
            // MessageTracker then highlights text on top.
            this.emojiRenderer.displayFaceWithSpans(chatMessage.getMsgID(), ViewHolder.getReplyMessageText(holder), chatMessage.getBody(), getFaceBuilder(FaceUtil.FaceType.DefaultFace), getFaceHelper(FaceUtil.FaceType.DefaultGifFace), true);
            ViewHolder.getReplyMessageText(holder).setMovementMethod(LinkMovementFactory.getInstance());
            MessageTracker.getInstance().highlightText(chatMessage, ViewHolder.getReplyMessageText(holder), false);
        }
        UserExt.ReplyExt beReplyExt = reply.getBeReplyExt();
        if (beReplyExt != null) {
            // Sub-type 2 shows the video view and replaces the quoted text with a seconds label;
            // for example, a duration of 15000 becomes "15''".
            if (beReplyExt.getSubType() == 2) {
                ViewHolder.getReplyImage(holder).setVisibility(8);
                ViewHolder.getReplyVoiceView(holder).setVisibility(8);
                ViewHolder.getReplyVideoView(holder).setVisibility(0);
                ViewHolder.getReplyContentView(holder).setRensaVioText((StringUtils.getDuration(beReplyExt.getFileLength()) / 1000L) + "''");
            } else if (beReplyExt.getSubType() == 3) {
                ViewHolder.getReplyImage(holder).setVisibility(0);
                ViewHolder.getReplyVoiceView(holder).setVisibility(8);
                ViewHolder.getReplyVideoView(holder).setVisibility(8);
                String imageUrl = toImageUrl(beReplyExt.getUrl());
                ViewHolder.getReplyContentView(holder).setRensaVioText("");
                ViewHolder.getReplyContentView(holder).setVisibility(8);
                ImageLoaderManager.getInstance().displayWithPlaceholder(ViewHolder.getReplyImage(holder).getContext(), imageUrl, ViewHolder.getReplyImage(holder), -1);
            } else if (beReplyExt.getSubType() == 4) {
                ViewHolder.getReplyImage(holder).setVisibility(0);
                ViewHolder.getReplyVoiceView(holder).setVisibility(0);
                ViewHolder.getReplyVideoView(holder).setVisibility(8);
                // Sub-type 4 builds the URL through HttpApi.buildPhotoUrl. A memory-cache hit sets
                // the bitmap directly, and a miss falls back to the loader with placeholder -1.
                String buildPhotoUrl = HttpApi.buildPhotoUrl(beReplyExt.getUrl());
                if (this.memoryCache.get(buildPhotoUrl) != null) {
                    Bitmap bitmap = this.memoryCache.get(buildPhotoUrl);
                    ViewHolder.getReplyImage(holder).setImageBitmap(bitmap);
                } else {
                    ImageLoaderManager.getInstance().displayWithPlaceholder(ViewHolder.getReplyImage(holder).getContext(), buildPhotoUrl, ViewHolder.getReplyImage(holder), -1);
                }
                ViewHolder.getReplyContentView(holder).setRensaVioText("");
                ViewHolder.getReplyContentView(holder).setVisibility(8);
            } else {
                // Unknown sub-types, and replies with no ext at all, hide all three media views so
                // none are left over from a recycled row.
                ViewHolder.getReplyImage(holder).setVisibility(8);
                ViewHolder.getReplyVoiceView(holder).setVisibility(8);
                ViewHolder.getReplyVideoView(holder).setVisibility(8);
            }
        } else {
            ViewHolder.getReplyImage(holder).setVisibility(8);
            ViewHolder.getReplyVoiceView(holder).setVisibility(8);
            ViewHolder.getReplyVideoView(holder).setVisibility(8);
        }
        // An ack of 1 outranks the state: the read status is shown whatever getState() returns,
        // and the state branches below are skipped.
        if (chatMessage.getAck() == 1) {
            ViewHolder.getHeaderImage(holder).setVisibility(8);
            ViewHolder.getHeaderImage(holder).clearAnimation();
            showReadStatus(ViewHolder.getReplyText(holder), chatMessage);
        } else if (chatMessage.getState() == 0 || chatMessage.getState() == 1) {
            showSendingIndicator(ViewHolder.getHeaderImage(holder), chatMessage);
            ViewHolder.getReplyText(holder).setVisibility(8);
        } else if (chatMessage.getState() == 2) {
            ViewHolder.getHeaderImage(holder).setVisibility(8);
            ViewHolder.getHeaderImage(holder).clearAnimation();
            // Delivered but not yet acknowledged messages get the unread status text instead of
            // the read one.
            MessageUtils.showUnreadStatus(ViewHolder.getReplyText(holder), chatMessage);
        } else if (chatMessage.getState() == 4) {
            ViewHolder.getHeaderImage(holder).setVisibility(8);
            ViewHolder.getHeaderImage(holder).clearAnimation();
            ViewHolder.getReplyText(holder).setVisibility(8);
            ViewHolder.getSendStatusText(holder).setVisibility(0);
            Drawable drawable = ContextCompat.getDrawable(this.context, R.drawable.kxq_icon_message_fail_state);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ViewHolder.getSendStatusText(holder).setCompoundDrawables(drawable, null, null, null);
            ViewHolder.getSendStatusText(holder).setText("");
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ViewHolder.getSendStatusText(holder).getLayoutParams();
            // Same failure layout as the red packet case, but anchored to the reply text box.
            layoutParams.addRule(0, R.id.right_layout_reply_text_box);
            layoutParams.removeRule(3);
            layoutParams.addRule(15);
            int h3 = 0;
            if (ViewHolder.getContentText(holder).getVisibility() == 0) {
                h3 = ViewHolder.getContentText(holder).getHeight();
                if (h3 == 0) {
                    h3 = ChatConstants.defaultHeight;
                }
            }
            ViewHolder.getSendStatusText(holder).setPadding(0, 0, 0, h3);
            layoutParams.setMargins(0, 0, DeviceUtils2.dpToPx(this.context, 4.0f), 0);
            ViewHolder.getSendStatusText(holder).setLayoutParams(layoutParams);
        } else {
            ViewHolder.getHeaderImage(holder).setVisibility(8);
            ViewHolder.getHeaderImage(holder).clearAnimation();
            ViewHolder.getReplyText(holder).setVisibility(8);
        }
    }

    public final FaceUtil.FaceImageGetter getFaceBuilder(FaceUtil.FaceType faceType) {
        // Lazy creation: the first call builds the getter and later calls reuse that single
        // instance.
        if (this.faceCallback == null) {
            this.faceCallback = new FaceUtil.FaceImageGetter(false, true);
        }
        // The face type is reset on every call because the getter is shared and may last have been
        // set for a different type.
        this.faceCallback.setFaceType(faceType, true);
        // Only DefaultFace is forced to 10 sp square. Any other type keeps the size left by
        // earlier calls.
        if (faceType == FaceUtil.FaceType.DefaultFace) {
            this.faceCallback.setFaceSize(DeviceUtils2.spToPx(this.context, 10.0f), DeviceUtils2.spToPx(this.context, 10.0f));
        }
        return this.faceCallback;
    }

    // 绑定自己发出的语音消息
    public final void bindSentVoice(final ViewHolder holder, final ChatMessage chatMessage, final int position) {
        ViewHolder.getVoicePlayer(holder).setVisibility(0);
        ViewHolder.getVoicePlayer(holder).bind(chatMessage, 3);
        // Unlike the reply views, the position is stored as the view's plain tag, so
        // longClickListener2 reads it with getTag() and no key.
        ViewHolder.getVoicePlayer(holder).setTag(Integer.valueOf(position));
        ViewHolder.getVoicePlayer(holder).setOnLongClickListener(this.longClickListener2);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ViewHolder.getBubbleFrame(holder).getLayoutParams();
        // An expanded player pushes the bubble frame down by replyTopMargin, while a collapsed one
        // removes the margin so recycled rows don't keep an old offset.
        layoutParams.topMargin = ViewHolder.getVoicePlayer(holder).isExpanded() ? ChatConstants.replyTopMargin : 0;
        ViewHolder.getBubbleFrame(holder).setLayoutParams(layoutParams);
        // A new listener is built on each bind, capturing this row's message, holder and position.
        ViewHolder.getVoicePlayer(holder).setOnClickListener(new VoiceClickListener(this, chatMessage, holder, position));
        if (chatMessage.getState() == 0) {
            ViewHolder.getSendingView(holder).setVisibility(8);
            ViewHolder.getStatusText(holder).setText("");
            ViewHolder.getFailedText(holder).setVisibility(8);
            ViewHolder.getLabelText(holder).setText("");
            ViewHolder.getCaptionText(holder).setText("");
            // Integer division truncates, so a file length of 2500 shows as 2.
            int j3 = (int) (chatMessage.getFileLength() / 1000);
            ViewHolder.getVoicePlayer(holder).setTime(j3);
            showSendingIndicator(ViewHolder.getLoadingIcon(holder), chatMessage);
            // A state-0 message that already has a server id moves to state 11. The change is
            // saved through getSettings(), a FileDownloadTask starts, and notifyDataSetChanged
            // rebinds the row, where state 11 falls to the final else branch.
            if (StringUtils2.isNotEmpty(chatMessage.getServerId())) {
                chatMessage.setState(11);
                getSettings().updateState(chatMessage.getMsgID(), 11);
                new FileDownloadTask(null).execute(new ChatMessage[]{chatMessage});
                notifyDataSetChanged();
            }
        } else if (chatMessage.getState() == 1) {
            ViewHolder.getSendingView(holder).setVisibility(8);
            ViewHolder.getStatusText(holder).setText("");
            ViewHolder.getFailedText(holder).setVisibility(8);
            ViewHolder.getLabelText(holder).setText("");
            ViewHolder.getCaptionText(holder).setText("");
            int j3 = (int) (chatMessage.getFileLength() / 1000);
            ViewHolder.getVoicePlayer(holder).setTime(j3);
            showSendingIndicator(ViewHolder.getLoadingIcon(holder), chatMessage);
        } else if (chatMessage.getState() == 2 || chatMessage.getState() == 5) {
            chatMessage.setState(2);
            ViewHolder.getSendingView(holder).setVisibility(8);
            ViewHolder.getStatusText(holder).setText("");
            ViewHolder.getFailedText(holder).setText("送达");
            ViewHolder.getFailedText(holder).setCompoundDrawables(null, null, null, null);
            ViewHolder.getLabelText(holder).setText("");
            ViewHolder.getCaptionText(holder).setText("");
            // Logs the voice file length at error level each time a delivered voice row is bound.
            AppLogs.e("devuser", "发出语音消息大小:" + chatMessage.getFileLength());
            int j3 = (int) (chatMessage.getFileLength() / 1000);
            ViewHolder.getVoicePlayer(holder).setTime(j3);
            ViewHolder.getLoadingIcon(holder).setVisibility(8);
            ViewHolder.getLoadingIcon(holder).clearAnimation();
        } else if (chatMessage.getState() == 4) {
            ViewHolder.getSendingView(holder).setVisibility(8);
            ViewHolder.getStatusText(holder).setText("");
            ViewHolder.getFailedText(holder).setVisibility(0);
            ViewHolder.getFailedText(holder).setText("");
            Drawable drawable = ContextCompat.getDrawable(this.context, R.drawable.kxq_icon_message_fail_state);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ViewHolder.getFailedText(holder).setCompoundDrawables(drawable, null, null, null);
            ViewHolder.getLabelText(holder).setText("");
            ViewHolder.getCaptionText(holder).setText("");
            int j3 = (int) (chatMessage.getFileLength() / 1000);
            ViewHolder.getVoicePlayer(holder).setTime(j3);
            ViewHolder.getLoadingIcon(holder).setVisibility(8);
            ViewHolder.getLoadingIcon(holder).clearAnimation();
            // The failure icon goes LEFT_OF the amv_right view, loses its BELOW rule and is
            // centred vertically, as in the other bind methods.
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ViewHolder.getFailedText(holder).getLayoutParams();
            layoutParams2.addRule(0, R.id.amv_right);
            layoutParams2.removeRule(3);
            layoutParams2.addRule(15);
            int h3 = 0;
            if (ViewHolder.getContentText(holder).getVisibility() == 0) {
                h3 = ViewHolder.getContentText(holder).getHeight();
                if (h3 == 0) {
                    h3 = ChatConstants.defaultHeight;
                }
            }
            // Bottom padding equal to the content text height, or the default when it is not yet
            // measured, lifts the icon to line up with the bubble.
            ViewHolder.getFailedText(holder).setPadding(0, 0, 0, h3);
            layoutParams2.setMargins(0, 0, DeviceUtils2.dpToPx(this.context, 4.0f), 0);
            ViewHolder.getFailedText(holder).setLayoutParams(layoutParams2);
        } else {
            // For any other state (including 11) only the status texts are cleared and the spinner
            // hidden. The voice duration is not updated.
            ViewHolder.getSendingView(holder).setVisibility(8);
            ViewHolder.getStatusText(holder).setText("");
            ViewHolder.getFailedText(holder).setVisibility(8);
            ViewHolder.getLabelText(holder).setText("");
            ViewHolder.getCaptionText(holder).setText("");
            ViewHolder.getCountText(holder).setText("");
            ViewHolder.getLoadingIcon(holder).setVisibility(8);
            ViewHolder.getLoadingIcon(holder).clearAnimation();
        }
        // Called for every state, after the state branches, so the translate tips reflect the
        // final bound message.
        bindSoundTranslateTips(chatMessage, holder, true);
    }
}
