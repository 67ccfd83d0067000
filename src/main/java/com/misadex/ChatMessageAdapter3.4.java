package com.misadex;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.FoldingView;
import com.obdario.chat.view.MessageBlogView;
import com.obdario.chat.view.MessageCardView;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.view.DrawWaverView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.user.model.UserInfo;
import com.dorrerel.tools.SharePreferenceHelp;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Adapter that binds each ChatMessage in messages to one reusable row. A single inflated layout
 * holds the views for every message type, and each bind shows only the views that message needs.
 */
public class ChatMessageAdapter3 extends BaseAdapter {

    public MessageExpiryTimer chatConfig;
    public UserInfo currentUser = null;
    public List<ChatMessage> messages = new LinkedList<>();
    /**
     * Position of the selected message, or -1 when none is selected. A retracted message at this
     * position triggers onSelectedMessageRetracted on the activity.
     */
    public int selectedPosition = -1;

    public ChatActionListener audioPlayer;

    /**
     * 聊天气泡效果
     */
    public ViewSettings bubbleEffect;
    public DrawWaverView waveView;
    public RoundProgressBar progressBar;
    public ImageView imageView;
    public View.OnClickListener itemClickListener;
    public View.OnLongClickListener longClickListener2;
    public View.OnClickListener resendClickListener;
    public View.OnTouchListener contentTouchListener;
    public MessageActionListener itemListener;

    public FaceUtil.FaceImageGetter faceHelper;

    /**
     * Callbacks raised from rows. A receiver voice tap that does not start a download reports
     * through onMessageAction, together with its position and this adapter.
     */
    public interface MessageActionListener {
        public void onMessageAction(ChatMessage item, int position,ChatMessageAdapter3 adapter);
        public void onTextAction(String item, int position,ChatMessageAdapter3 adapter);
    }


    /**
     * Static, so every adapter instance shares this map for the life of the process.
     */
    public static final Map<String,SparseIntArray> sparseArrayCache = new HashMap<>();
    /**
     * Computed once when the class loads, from the application context. For example, 8dp at a
     * density of 3.0 gives 24px.
     */
    public static int cornerRadius = DensityUtil2.dpToPx(ApplicationBase.instance, 8.0F);
    public Context context;

    /**
     * Builds or reuses the row for the message at position. A new row is inflated and its views
     * are cached in a ViewHolder stored as the view's tag. A recycled row gets the holder back
     * from that tag. Because rows are recycled, every view that some message type changes has to
     * be set back to a known state on each bind before the type-specific code runs.
     */
    public final View bindItemView(int position, View convertView) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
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
            holder.systemInfo = convertView.findViewById(com.kwad.sdk.R.id.text);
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
            holder.image = convertView.findViewById(com.kwad.sdk.R.id.image);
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
            holder = (ViewHolder) convertView.getTag();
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
            showRetractedMessage(holder, chatMessage);
            holder.messageTimestampText.setText("");
            holder.messageTimestampText.setVisibility(View.GONE);
            chatMessage.setShowDate(false);
            return convertView;
        } else {
            holder.rightChatContent.setVisibility(View.VISIBLE);
        }

        // These types are drawn without the bubble effect and wrap their content. All other types
        // get bubbleEffect and a fixed 130dp inner height, which is 260px at density 2.0.
        if (chatMessage.getCommType() == 2 || chatMessage.getCommType() == 11 || chatMessage.getCommType() == 7 || chatMessage.getCommType() == 17 || chatMessage.getCommType() == 18 || isSpecialTypeMessage(chatMessage) || chatMessage.getCommType() == 1 || chatMessage.getCommType() == 10 || chatMessage.getCommType() == 9 || chatMessage.getCommType() == 8  || chatMessage.getCommType() == 19) {
            holder.foldView2.setEffect(null);
            holder.foldView2_inner.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            holder.foldView2.setEffect(bubbleEffect);
            // With a large font, a fixed 130dp could cut off the text. The height wraps instead
            // and keeps 130dp only as a minimum.
            if (FontScaleManager.getInstance().isFontLarge()) {
                holder.foldView2_inner.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.foldView2_inner.setMinimumHeight(DensityUtil2.dpToPx(context, 130f));
            } else {
                holder.foldView2_inner.getLayoutParams().height = DensityUtil2.dpToPx(context, 130f);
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
        if (chatMessage.getCreateTime()>0 && shouldShowTime(position, position - 1) && CommonUtils.getRetractFlag(chatMessage) == 0) {
            holder.messageTimestampText.setText(formatTime(chatMessage.getCreateTime()));
            holder.messageTimestampText.setVisibility(View.VISIBLE);
            chatMessage.setShowDate(true);
            if (chatMessage.getCommType() == 1 || chatMessage.getCommType() == 10|| chatMessage.getCommType() == 9 || chatMessage.getCommType() == 7 || chatMessage.getCommType() == 17 || chatMessage.getCommType() == 18 || isSpecialTypeMessage(chatMessage)) {

            }
        } else {

            holder.messageTimestampText.setText("");
            holder.messageTimestampText.setVisibility(View.GONE);
            chatMessage.setShowDate(false);

        }

        // Every view that any message type may show is reset to hidden or empty here. This stops
        // content from a recycled row's previous message leaking into this one. A view added to a
        // type-specific binder must also be reset here.
        holder.leftRedPacketMsg.reset();
        holder.rightRedPacketMsg.reset();
        holder.leftBlogMsg.reset();
        holder.rightBlogMsg.reset();
        holder.leftAnswerView.setVisibility(View.GONE);
        holder.rightAnswerView.setVisibility(View.GONE);
        holder.rightAnswerView.bindData(position, chatMessage);
        holder.leftAnswerView.bindData(position, chatMessage);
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
                bindSendType3(holder, chatMessage);
            } else {
                bindReceiveType3(holder, chatMessage);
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
                    chatMessage.setSvgaImageView(holder.right_audio_mood_view.getVoiceSvga());
                    chatMessage.setSoundImage(holder.right_audio_mood_view.getVoiceIv());
                    bindSendVoice(holder, chatMessage, position);
                } else if (chatMessage.getCommType() == 10) {
                    bindSendType10(holder, chatMessage);
                } else if (chatMessage.getCommType() == 9) {
                    bindSendPrivateImage(holder, chatMessage);
                } else if (chatMessage.getCommType() == 7 || chatMessage.getCommType() == 11) {
                    // Replies to long text, image, sound or video messages use the reply layout
                    // with the quoted preview. All other type 7 and 11 messages use the plain text
                    // layout.
                    if (ChatMessageUtils.isReplyToLongTextMessage(chatMessage) || ChatMessageUtils.isReplyToImageMessage(chatMessage) || ChatMessageUtils.isReplyToSoundMessage(chatMessage) || ChatMessageUtils.isReplyToVideoMessage(chatMessage)) {
                        bindSendReply(holder, chatMessage, position);
                    } else {
                        bindSendText(holder, chatMessage);
                    }
                } else if (chatMessage.getCommType() == 18) {
                    bindSendText(holder, chatMessage);
                } else if (chatMessage.getCommType() == 17) {
                    bindSendType17(holder, chatMessage);
                } else if (chatMessage.getCommType() == 1) {
                    bindSendImage(position, holder, chatMessage);
                } else if (chatMessage.getCommType() == 6) {
                    bindSendType6(holder, chatMessage);
                } else if (chatMessage.getCommType() == 5) {
                    bindSendType5(holder, chatMessage);
                } else {
                    bindSendOther(holder, chatMessage);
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
                    chatMessage.setSvgaImageView(holder.left_audio_mood_view.getVoiceSvga());
                    chatMessage.setSoundImage(holder.left_audio_mood_view.getVoiceIv());
                    bindReceiveVoice(holder, chatMessage, position);
                } else if (chatMessage.getCommType() == 9) {
                    bindReceivePrivateImage(holder, chatMessage, position);
                } else if (chatMessage.getCommType() == 7 || chatMessage.getCommType() == 11) {
                    if (ChatMessageUtils.isReplyToLongTextMessage(chatMessage) || ChatMessageUtils.isReplyToImageMessage(chatMessage) || ChatMessageUtils.isReplyToSoundMessage(chatMessage) || ChatMessageUtils.isReplyToVideoMessage(chatMessage)) {
                        bindReceiveReply(holder, chatMessage, position);
                    } else {
                        bindReceiveText(holder, chatMessage);
                    }
                } else if (chatMessage.getCommType() == 18) {
                    bindReceiveType18(holder, chatMessage);
                } else if (chatMessage.getCommType() == 17) {
                    bindReceiveType17(holder, chatMessage);
                } else if (chatMessage.getCommType() == 8) {
                    bindReceiveType8(holder, chatMessage);
                } else if (chatMessage.getCommType() == 19) {
                    bindReceiveType19(holder, chatMessage);
                } else if (chatMessage.getCommType() == 10) {
                    bindReceiveType10(holder, chatMessage, position);
                } else if (chatMessage.getCommType() == 1) {
                    bindReceiveImage(holder, chatMessage);
                } else if (chatMessage.getCommType() == 5) {
                    bindReceiveType5(holder, chatMessage);
                } else if (chatMessage.getCommType() == 6) {
                    if (isSpecialTypeMessage(chatMessage)) {
                        bindReceiveSpecialType6(holder, chatMessage);
                    } else {
                        bindReceiveType6(holder, chatMessage);
                    }
                } else {
                    bindReceiveOther(holder, chatMessage);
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
            public boolean onLongClick(View paramView) {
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
            public boolean onLongClick(View paramView) {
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
            public boolean onLongClick(View paramView) {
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
                public boolean onLongClick(View paramView) {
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
            public boolean onLongClick(View paramView) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("position", position);
                getImageLoaderConfig(ChatMessageAdapter3.this).onResult(8, map);
                return false;
            }
        });
        holder.image.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View paramView) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("position", position);
                getImageLoaderConfig(ChatMessageAdapter3.this).onResult(8, map);
                return false;
            }
        });
        holder.image_gif.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View paramView) {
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
            public void onClick(View paramView) {
                // A tap on the plain image raises event 1 only for types outside this list and
                // only when the message has a non-empty id.
                if (chatMessage != null && chatMessage.getCommType() != 1 && chatMessage.getCommType() != 10 &&
                        chatMessage.getCommType() != 9 && !isSpecialTypeMessage(chatMessage) && chatMessage.getCommType() != 7
                        && chatMessage.getCommType() != 17 && chatMessage.getCommType() != 18 && chatMessage.getCommType() != 19
                        && chatMessage.getCommType() != 8 && !StringUtil.isEmpty(chatMessage.getMsgID())) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("item", chatMessage);
                    // This walks exactly four parents up from the clicked view and casts each one.
                    // Any change to that nesting in the layout fails here with a
                    // ClassCastException.
                    map.put("linearlayout", (LinearLayout)((RelativeLayout) ((FoldingView) ((RelativeLayout) paramView.getParent()).getParent()).getParent()).getParent());
                    getImageLoaderConfig(ChatMessageAdapter3.this).onResult(1, map);
                }
            }
        });
        final ViewHolder viewHolder = holder;
        holder.image_gif.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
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
                        map.put("linearlayout", (LinearLayout)((RelativeLayout) ((FoldingView) ((RelativeLayout) paramView.getParent()).getParent()).getParent()).getParent());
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
                && !isSpecialTypeMessage(chatMessage) && chatMessage.getCommType() != 1 && chatMessage.getCommType() != 10 && chatMessage.getCommType() != 9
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

}
