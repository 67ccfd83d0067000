package com.misadex;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ChatMessageAdapter3 extends BaseAdapter {

    // 所有消息
    public List<ChatMessage> messages = new LinkedList<>();
    public UserInfo currentUser = null;
    public int selectedPosition = -1;

    public Context context;
    /**
     * 保存当前用户id
     */
    public String currentUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
    /**
     * These are the memory-cache keys of the avatars loaded by this adapter, each listed once.
     */
    public List<String> imagePaths = new ArrayList<String>();
    public MessageActionListener itemListener;
    /**
     * The corner radius is computed once from 8dp for all rounded avatars.
     */
    public static int cornerRadius = DensityUtil2.dpToPx(ApplicationBase.instance, 8.0F);
    public Map<Integer, ChatMessageAdapter> holderMap = new HashMap<>();

    public static final Map<String, SparseIntArray> sparseArrayCache = new HashMap<String, SparseIntArray>();

    public ImageView imageView;
    public MessageExpiryTimer chatConfig;
    public FaceUtil.FaceListener faceListener;
    public int imageSize = 180;
    public View.OnClickListener avatarClickListener;
    public View.OnClickListener clickListener;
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
                        ChatViewHolder.getAudioHelper(holder).release();
                    }
                    ChatViewHolder.setAudioHelper(holder, new GifDecoder());
                    ChatViewHolder.getAudioHelper(holder).load(is);
                    AppLogs.e("NewChatListAdapter", "read(is) 已经执行：");
                    ChatViewHolder.setVideoHelper(holder, new ChatItem(ChatViewHolder.getEmojiText(holder)));
                    Bitmap image = ChatViewHolder.getAudioHelper(holder).getFirstFrameBitmap();
                    BitmapDrawable background = new BitmapDrawable(image);
                    // Frame 0 comes from getFirstFrameBitmap and frames 1 to count-1 come from
                    // getNextFrameBitmap. The decoder advances one frame per call, so the loop
                    // order must match the frame durations by index.
                    ChatViewHolder.getVideoHelper(holder).addFrame(background, ChatViewHolder.getAudioHelper(holder).getFrameDuration(0));
                    for (int i = 1; i < ChatViewHolder.getAudioHelper(holder).getFrameCount(); i++) {
                        BitmapDrawable background1 = new BitmapDrawable(ChatViewHolder.getAudioHelper(holder).getNextFrameBitmap());
                        ChatViewHolder.getVideoHelper(holder).addFrame(background1, ChatViewHolder.getAudioHelper(holder).getFrameDuration(i));
                    }

                    //第一帧的宽度和高度
                    int intrinsicHeight = background.getIntrinsicHeight();
                    int intrinsicWidth = background.getIntrinsicWidth();
                    float dpi = DensityUtil2.dpToPx(context, 60.0F);
                    float dpi2 = DensityUtil2.dpToPx(context, 60.0F);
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
                    ChatViewHolder.getAudioHelper(holder).release();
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
                    ChatViewHolder.getAudioHelper(holder).release();
                }
                ChatViewHolder.getEmojiImage(holder).setVisibility(View.VISIBLE);
                ChatViewHolder.getEmojiText(holder).setVisibility(View.GONE);
                bindMessageImage(item, ChatViewHolder.getEmojiImage(holder));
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
            layoutParams.topMargin = ChatViewHolder.getTextBubble(holder).hasTopOffset() ? ChatConstants.TOP_MARGIN : 0;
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
        String str = StringUtils.nullToEmpty(message.getUserExt().getGame().getValue());
        switch (str) {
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
        if (isSentByCurrentUser(message)) {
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

    public interface MessageActionListener {
        public void onMessageAction(final ChatMessage item, final int position, final ChatMessageAdapter3 adapter);

        public void onTextAction(String url, final int position, final ChatMessageAdapter3 adapter);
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
                avoidHintColor2(ChatMessageAdapter3.this, widget);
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
            if (isSentByCurrentUser(message)) {
                return 2;
            }
            return 1;
        }
        if (MessageUtils.isViewType4(message)) {
            if (isSentByCurrentUser(message)) {
                return 5;
            }
            return 4;
        }
        if (MessageUtils.isViewType3(message)) {
            return 3;
        }
        if (MessageUtils.isViewType6(message)) {
            if (isSentByCurrentUser(message)) {
                return 7;
            }
            return 6;
        }
        if (MessageUtils.isViewType8(message)) {
            if (isSentByCurrentUser(message)) {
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
            if (isSentByCurrentUser(message)) {
                return 13;
            }
            return 12;
        }
        if (MessageUtils.isViewType14(message)) {
            if (isSentByCurrentUser(message)) {
                return 15;
            }
            return 14;
        }
        if (MessageUtils.isViewType16(message)) {
            if (isSentByCurrentUser(message)) {
                return 17;
            }
            return 16;
        }
        if (MessageUtils.isViewType18(message)) {
            if (isSentByCurrentUser(message)) {
                return 19;
            }
            return 18;
        }
        if (MessageUtils.isViewType20(message)) {
            if (isSentByCurrentUser(message)) {
                return 21;
            }
            return 20;
        }
        if (MessageUtils.isViewType42(message)) {
            if (isSentByCurrentUser(message)) {
                return 43;
            }
            return 42;
        }
        if (MessageUtils.isViewType22(message)) {
            if (isSentByCurrentUser(message)) {
                return 23;
            }
            return 22;
        }
        if (MessageUtils.isViewType24(message)) {
            if (isSentByCurrentUser(message)) {
                return 25;
            }
            return 24;
        }
        if (MessageUtils.isViewType26(message)) {
            if (isSentByCurrentUser(message)) {
                return 27;
            }
            return 26;
        }
        if (MessageUtils.isViewType28(message)) {
            if (isSentByCurrentUser(message)) {
                return 29;
            }
            return 28;
        }
        if (MessageUtils.isViewType30(message)) {
            if (isSentByCurrentUser(message)) {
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
            if (isSentByCurrentUser(message)) {
                return 35;
            }
            return 34;
        }
        if (MessageUtils.isViewType36(message)) {
            if (isSentByCurrentUser(message)) {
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
            if (isSentByCurrentUser(message)) {
                return 45;
            }
            return 44;
        }
        if (MessageUtils.isExtType(message, "36")) {
            if (isSentByCurrentUser(message)) {
                return 47;
            }
            return 46;
        }
        if (MessageUtils.isViewType39(message, true)) {
            return 39;
        }
        if (MessageUtils.isViewType40(message)) {
            if (isSentByCurrentUser(message)) {
                return 41;
            }
            return 40;
        }
        return 0;
    }
}
