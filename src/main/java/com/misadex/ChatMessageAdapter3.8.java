package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.makx.liv.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.AudioMoodView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.user.model.UserInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChatMessageAdapter3 extends BaseAdapter {
    /**
     * Static, so one cache is shared by every adapter instance and outlives each one.
     */
    public static final Map<String, SparseIntArray> sparseArrayCache = new HashMap();
    public AccostTimer accostTimer;
    public CommentsPresenter chatHelper;
    public Context context;
    public ViewSettings bubbleEffect;
    public CommentsPresenter emojiRenderer;
    public JsonParser gson = new JsonParser();
    public ImageView imageView;
    public int imageSize = 180;
    public long lastRefreshTime;
    public boolean isLoading;
    public View.OnClickListener clickListener;
    public View.OnLongClickListener bubbleLongClickListener;
    public UserInfo currentUser = null;
    public ChatActionListener audioPlayer;
    public int selectedPosition = -1;

    public List<String> imagePaths = new ArrayList<>();

    public RetractSpan retractSpan = new RetractSpan(null);
    public Map<Integer, BaseChatDelegate> holderMap = new HashMap<>();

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
                ChatMessageAdapter3.loadImageFromUrl(ChatMessageAdapter3.this, view, imageUrl);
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
        ChatTacitAnswerDelegate tacitAnswerDelegate = new ChatTacitAnswerDelegate(this.audioPlayer);
        this.holderMap.put(16, tacitAnswerDelegate);
        this.holderMap.put(17, tacitAnswerDelegate);
        KitsMessageProvider kitsMessageProvider = new KitsMessageProvider(this.audioPlayer);
        this.holderMap.put(18, kitsMessageProvider);
        this.holderMap.put(19, kitsMessageProvider);
        FamilyInvitedProvider familyInvitedProvider = new FamilyInvitedProvider(this.audioPlayer);
        this.holderMap.put(20, familyInvitedProvider);
        this.holderMap.put(21, familyInvitedProvider);
        GiftMessageProvider giftMessageProvider = new GiftMessageProvider(this.audioPlayer);
        this.holderMap.put(22, giftMessageProvider);
        this.holderMap.put(23, giftMessageProvider);
        VideoCallItemProvider videoCallProvider = new VideoCallItemProvider(this.audioPlayer);
        this.holderMap.put(24, videoCallProvider);
        this.holderMap.put(25, videoCallProvider);
        AudioCallAdapter audioCallAdapter = new AudioCallAdapter(this.audioPlayer);
        this.holderMap.put(26, audioCallAdapter);
        this.holderMap.put(27, audioCallAdapter);
        BurnAfterReadImageBinder burnImageBinder = new BurnAfterReadImageBinder(this.audioPlayer);
        this.holderMap.put(28, burnImageBinder);
        this.holderMap.put(29, burnImageBinder);
        SincereWordItemProvider sincereWordProvider = new SincereWordItemProvider(this.audioPlayer, this.emojiRenderer);
        this.holderMap.put(30, sincereWordProvider);
        this.holderMap.put(31, sincereWordProvider);
        BoomLightItemProvider boomLightProvider = new BoomLightItemProvider(this.audioPlayer);
        this.holderMap.put(34, boomLightProvider);
        ChatBoomLightProvider chatBoomLightProvider = new ChatBoomLightProvider(this.audioPlayer);
        this.holderMap.put(35, chatBoomLightProvider);
        ChatVideoMessageProvider videoMessageProvider = new ChatVideoMessageProvider(this.audioPlayer);
        this.holderMap.put(36, videoMessageProvider);
        this.holderMap.put(37, videoMessageProvider);
        CallInviteLeftProvider callInviteProvider = new CallInviteLeftProvider(this.audioPlayer);
        this.holderMap.put(38, callInviteProvider);
        SummonViewBinder summonBinder = new SummonViewBinder(this.audioPlayer);
        this.holderMap.put(39, summonBinder);
        NeedGiftChatProvider needGiftProvider = new NeedGiftChatProvider(this.audioPlayer);
        this.holderMap.put(40, needGiftProvider);
        this.holderMap.put(41, needGiftProvider);
        GiftMessageProvider2 giftMessageProvider2 = new GiftMessageProvider2(this.audioPlayer);
        this.holderMap.put(42, giftMessageProvider2);
        this.holderMap.put(43, giftMessageProvider2);
        IntimacyTipsAdapter intimacyTipsAdapter = new IntimacyTipsAdapter(this.audioPlayer);
        this.holderMap.put(48, intimacyTipsAdapter);
        MultiTypeChatProvider multiTypeProvider = new MultiTypeChatProvider(this.audioPlayer);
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
        String string = "对方撤回了一条消息";
        if ("send".equals(chatMessage.getMsgSendType())) {
            string = AccostRepository.getRetractFlag(chatMessage) == 2 ? "你撤回了一条消息" : "你撤回了一条消息 重新编辑";
        } else if (chatMessage.getUserExt() != null && !StringUtils.isBlank(chatMessage.getUserExt().getMsgTips())) {
            UserInfo.MessageTips messageTips = gson.fromJson(chatMessage.getUserExt().getMsgTips(), UserInfo.MessageTips.class);
            if (messageTips != null && !TextUtils.isEmpty(messageTips.getContent())) {
                // For a male user with no configured description, the default text stays. For
                // others, the fallback text mentions that income is not affected.
                if (UserInfo.MAN.equals(ApplicationBase.getUserInfo().getGender())) {
                    if (ApplicationBase.getAfterBean().getRetract_tips_desc() != null) {
                        string = ApplicationBase.getAfterBean().getRetract_tips_desc().getBoy();
                    }
                } else if (ApplicationBase.getAfterBean().getRetract_tips_desc() != null) {
                    string = ApplicationBase.getAfterBean().getRetract_tips_desc().getGirl();
                } else {
                    string = "对方撤回了一条消息（对方撤回消息不影响收益）";
                }
            }
        }
        // The span length 4 is the length of "重新编辑". The clickable retractSpan needs
        // LinkMovementMethod before it reacts to taps.
        if (string.contains("重新编辑")) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
            spannableStringBuilder.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.common_c_2bb2ff)),
                    string.indexOf("重新编辑"),
                    string.indexOf("重新编辑") + 4,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            spannableStringBuilder.setSpan(retractSpan, string.indexOf("重新编辑"), string.indexOf("重新编辑") + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableStringBuilder);
        } else {
            textView.setText(string);
        }
    }

    /**
     * Does nothing when no current user is set.
     */
    public final void reportMessageRead(ChatMessage chatMessage) {
        if (currentUser != null) {
            ChatFlags.sendMessage("ReadMsg", ChatFlags.buildReadMsgJson(chatMessage, AppConfig.getInstance().getReadMsgParam()),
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
        chatTipViewHolder.contentLayout.setVisibility(View.GONE);
        if (MessageUtils.isSummonMessage(chatMessage, false) && !MessageUtils.isSentMessage(chatMessage))
            bindMessageTips(chatTipViewHolder.contentLayout, chatTipViewHolder.avatarView, chatTipViewHolder.nameView, chatMessage);
        // -1 is passed through as given.
        bindTimeLabel(chatMessage, -1, chatTipViewHolder.statusView);
    }

    public final void bindTipHolder(ViewHolder holder, String text) {
        ViewHolder.getStatusText(holder).setText("");
        ViewHolder.getNameText(holder).setText(text);
        // -1 is the colour int for opaque white.
        ViewHolder.getNameText(holder).setTextColor(-1);
        ViewHolder.getDurationText(holder).setVisibility(View.GONE);
        ViewHolder.getTitleText(holder).setVisibility(View.VISIBLE);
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
    public final void replaceEmojiInBody(ChatMessage chatMessage, ViewHolder holder) {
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
            if (holder != null && ViewHolder.getMessageEmojiText(holder) != null) {
                ViewHolder.getMessageEmojiText(holder).setBackgroundResource(R.drawable.system_info_white_stroke_bg);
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
}
