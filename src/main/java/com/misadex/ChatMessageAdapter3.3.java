package com.misadex;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import com.makx.liv.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorrerel.tools.SharePreferenceHelp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatMessageAdapter3 extends BaseAdapter {

    public static final Map<String, SparseIntArray> sparseArrayCache = new HashMap<>();

    // 8dp 换算成的像素
    public static int dp8 = DensityUtil2.dpToPx(ApplicationBase.instance, 8.0F);

    public ImageView imageView;
    public FaceUtil.FaceImageGetter faceHelper;
    public int imageSize = 180;
    public int bubbleLimit = 10;

    public UserInfo currentUser = null;

    public DisplayImageOptions displayOptions = null;

    /**
     * 选定的位置
     **/
    public int selectedPosition = -1;

    public String currentUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");

    public Bitmap placeholderBitmap = null;

    public Bitmap placeholderBitmap2 = null;

    public Map<String, Bitmap> bitmapCache = new HashMap<>();

    public List<String> imagePaths = new ArrayList<>();

    public View.OnClickListener primaryClickListener;
    public View.OnClickListener secondaryClickListener;
    public View.OnClickListener tertiaryClickListener;

    public Context context;

    public ChatActionListener audioPlayer;

    public MemoryCache memoryCache;

    public interface MessageActionListener {
        void onMessageAction(ChatMessage message, int position, ChatMessageAdapter3 adapter);

        void onTextAction(String text, int position, ChatMessageAdapter3 adapter);
    }

    public static ChatActionListener accessAudioPlayer(ChatMessageAdapter3 adapter) {
        return adapter.audioPlayer;
    }

    private void avoidHintColor(View view) {
        if (view instanceof TextView) {
            ((TextView)view).setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        }
    }

    public static Context accessContext(ChatMessageAdapter3 adapter) {
        return adapter.context;
    }

    public static void accessHandleItemAction(ChatMessageAdapter3 adapter, int position, ChatMessage message) {
        adapter.handleItemAction(position, message);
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

    public static void accessProcessMessage(ChatMessageAdapter3 adapter, ChatMessage message) {
        adapter.processMessage(message);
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

    public static AccostListener accessSettings(ChatMessageAdapter3 adapter) {
        return adapter.getSettings();
    }

    public static void accessScaleImageToBubble(ChatMessageAdapter3 adapter, ImageView view, int imageWidth, int imageHeight) {
        adapter.scaleImageToBubble(view, imageWidth, imageHeight);
    }

    public static void accessAvoidHintColor(ChatMessageAdapter3 adapter, View view) {
        adapter.avoidHintColor(view);
    }

    public static void accessHandleMessageAction(ChatMessageAdapter3 adapter, ChatMessage message, int position) {
        adapter.handleMessageAction(message, position);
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
            localFileName = AccostRepository.resolveImagePath(localFileName, message.getBody(), "1");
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
    public final void bindImageItem(final int position, final ViewHolder holder, final ChatMessage message) {
        // 图片
        ViewHolder.getLoadingView(holder).setVisibility(View.GONE);
        ViewHolder.getNameText(holder).setText("");
        ViewHolder.getBubbleText(holder).setVisibility(View.GONE);
        ViewHolder.getSubtitleView(holder).setText("");
        ViewHolder.getTitleView(holder).setText("");
        ViewHolder.getDescriptionText(holder).setText("");
        ViewHolder.getLoadingImage(holder).setVisibility(View.GONE);
        ViewHolder.getLoadingImage(holder).clearAnimation();
        ViewHolder.getContentImage(holder).setVisibility(View.VISIBLE);

        // Size is reset to wrap content on every bind because a recycled view may still carry the
        // fixed imageSize from an emoji message shown earlier.
        ViewHolder.getContentImage(holder).getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewHolder.getContentImage(holder).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Image types 1 and 2 take the same path: a fixed imageSize square, or a load with a local
        // fallback when emoji fitting is enabled.
        if (message.getUserExt() != null && 1 == message.getUserExt().getImage_type()) {

            if (isEmojiFitXy()) {
                // If the remote load fails, the Runnable retries from the local copy of the body.
                loadImageWithFallback(ViewHolder.getContentImage(holder), message.getBody(), new Runnable() {
                    @Override
                    public void run() {
                        loadLocalImage(ViewHolder.getContentImage(holder), message.getBody());
                    }
                });
            } else {
                ViewHolder.getContentImage(holder).getLayoutParams().width = imageSize;
                ViewHolder.getContentImage(holder).getLayoutParams().height = imageSize;
                ImageLoader2.getInstance().displayRoundedAutoPlay(context,
                        message.getBody(), ViewHolder.getContentImage(holder), bubbleLimit);
            }
        } else if (message.getUserExt() != null && 2 == message.getUserExt().getImage_type()) {
            if (isEmojiFitXy()) {
                loadImageWithFallback(ViewHolder.getContentImage(holder), message.getBody(), new Runnable() {
                    @Override
                    public void run() {
                        loadLocalImage(ViewHolder.getContentImage(holder), message.getBody());
                    }
                });
            } else {
                ViewHolder.getContentImage(holder).getLayoutParams().width = imageSize;
                ViewHolder.getContentImage(holder).getLayoutParams().height = imageSize;
                ImageLoader2.getInstance().displayRoundedAutoPlay(context,
                        message.getBody(), ViewHolder.getContentImage(holder),
                        bubbleLimit);
            }
        } else {
            // Any other image type is treated as a normal photo: a remote body is shown directly,
            // otherwise the local file, otherwise a URL built from the body.
            if (isEmojiFitXy()) {
                ViewHolder.getContentImage(holder).setScaleType(ImageView.ScaleType.FIT_CENTER);
                ViewHolder.getContentImage(holder).setLayoutParams(ViewHolder.getContentImage(holder).getLayoutParams());
            }
            // Only bodies with an http or https scheme are passed straight to the loader; other
            // bodies are treated as server keys and turned into URLs further down.
            if (!TextUtils.isEmpty(message.getBody()) && (message.getBody().startsWith("http://") || message.getBody().startsWith("https://"))) {
                ImageLoader2.getInstance().displayRoundedAutoPlay(context,
                        message.getBody(), ViewHolder.getContentImage(holder),
                        bubbleLimit);
            } else {
                if (!StringUtils.isEmpty(message.getLocalFileName())) {

                    if (message.getLocalFileName().startsWith("http://") || message.getLocalFileName().startsWith("https://")) {
                        ImageLoader2.getInstance().displayRoundedAutoPlay(context,
                                message.getLocalFileName(), ViewHolder.getContentImage(holder),
                                bubbleLimit);
                    } else {
                        // The path is given a file scheme and resolved the same way as in
                        // getCachedBitmap, so the cache key matches on later lookups.
                        String mediaPath = "file:/" + Uri.parse(message.getLocalFileName()).toString();

                        mediaPath = AccostRepository.resolveImagePath(mediaPath, message.getBody(), "1");
                        if (memoryCache.get(mediaPath) != null) {
                            Bitmap bitmap = memoryCache.get(mediaPath);
                            ViewHolder.getContentImage(holder).setImageBitmap(bitmap);

                        } else {
                            // A final copy is needed because the anonymous listener captures it;
                            // the path variable is reassigned above.
                            final String cacheKey = mediaPath;
                            ImageLoader2.getInstance().downloadBitmap(mediaPath, new ImageLoadingListener2<Bitmap>() {
                                @Override
                                public void onLoadingComplete(String imageUri, @NonNull Bitmap loadedImage, View view) {
                                    // Loaded bitmaps are prepared with mode 2 before they are
                                    // shown and cached, so a cache hit displays the prepared
                                    // bitmap without reprocessing.
                                    Bitmap bitmap = prepareBitmap(loadedImage, 2, false, false);
                                    ViewHolder.getContentImage(holder).setImageBitmap(bitmap);
                                    memoryCache.put(cacheKey, bitmap);
                                    // Every key written to memoryCache is also recorded in
                                    // imagePaths, so the entries this adapter added can be found
                                    // again later.
                                    imagePaths.add(cacheKey);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view) {
                                    ViewHolder.getContentImage(holder).setImageBitmap(prepareBitmap(placeholderBitmap, 2,false, false));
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
                            ViewHolder.getContentImage(holder).setImageBitmap(bitmap);
                        } else {
                            ImageLoader.getInstance().loadImage(mediaPath, displayOptions, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String s, View view) {
                                    // The last row shows no placeholder while it loads, so the
                                    // newest message does not briefly display the placeholder
                                    // image; other rows show the prepared placeholder.
                                    if (position == getCount() - 1) {
                                        ViewHolder.getContentImage(holder).setImageResource(0);
                                    } else {
                                        ViewHolder.getContentImage(holder).setImageBitmap(prepareBitmap(placeholderBitmap, 2, false, false));
                                    }
                                }

                                @Override
                                public void onLoadingFailed(String s, View view, FailReason failReason) {

                                    ViewHolder.getContentImage(holder).setImageBitmap(prepareBitmap(placeholderBitmap, 2,false, false));
                                }

                                @Override
                                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                    // A completed load can still give a null bitmap; the
                                    // placeholder is shown then and nothing is cached.
                                    if (bitmap != null) {
                                        bitmap = prepareBitmap(bitmap, 2, false, false);
                                        ViewHolder.getContentImage(holder).setImageBitmap(bitmap);
                                        memoryCache.put("right:" + cacheKey, bitmap);
                                        imagePaths.add("right:" + cacheKey);
                                    } else {
                                        ViewHolder.getContentImage(holder).setImageBitmap(prepareBitmap(placeholderBitmap, 2,false, false));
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
            showSendingIndicator(ViewHolder.getSendStatusImage(holder), message);
        } else {
            if (message.getState() == 2) {
                ViewHolder.getSendStatusImage(holder).setVisibility(View.GONE);
                ViewHolder.getSendStatusImage(holder).clearAnimation();
                ViewHolder.getLevelText(holder).setText("送达");
                ViewHolder.getLevelText(holder).setCompoundDrawables(null, null, null, null);
            } else if (message.getState() == 4) {
                ViewHolder.getSendStatusImage(holder).setVisibility(View.GONE);
                ViewHolder.getSendStatusImage(holder).clearAnimation();
                ViewHolder.getLevelText(holder).setVisibility(View.VISIBLE);
                Drawable dra = ContextCompat.getDrawable(context, R.drawable.kxq_icon_message_fail_state);
                // Compound drawables draw only when bounds are set, so the bounds are taken from
                // the drawable's minimum size.
                dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
                ViewHolder.getLevelText(holder).setCompoundDrawables(dra, null, null, null);
                ViewHolder.getLevelText(holder).setText("");

                // On failure the level text is moved to sit left of the picture and vertically
                // centred, with a 4dp right margin, in place of its position below it. The rule
                // change stays on the recycled view's layout params.
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ViewHolder.getLevelText(holder).getLayoutParams();
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.right_message_pic);
                layoutParams.removeRule(RelativeLayout.BELOW);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.setMargins(0, 0, DensityUtil2.dpToPx(context, 4.0F), 0);
                ViewHolder.getLevelText(holder).setLayoutParams(layoutParams);
            } else {
                ViewHolder.getSendStatusImage(holder).setVisibility(View.GONE);
                ViewHolder.getSendStatusImage(holder).clearAnimation();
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



    public final void bindRightMessageAck(ViewHolder holder, ChatMessage item) {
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
                        if (MessageUtils.isTranslatedGift(GiftParser.parseGift(item.getBody()))) {
                            showReadStatus(ViewHolder.getTranslateText(holder), item);
                        } else {
                            showReadStatus(ViewHolder.getBubbleText(holder), item);
                            setTextLayoutRules(ViewHolder.getBubbleText(holder), R.id.right_fl_text_headpic, R.id.rl_sound_translate_right);
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    showReadStatus(ViewHolder.getBubbleText(holder), item);
                    setTextLayoutRules(ViewHolder.getBubbleText(holder), R.id.right_fl_text_headpic, R.id.rl_sound_translate_right);
                }
            } else if (item.getCommType() != 7 && item.getCommType() != 11 && item.getCommType() != 17
                    && item.getCommType() != 18) {
                if (item.getCommType() == 1) {
                    showReadStatus(ViewHolder.getLevelText(holder), item);
                    setTextLayoutRules(ViewHolder.getLevelText(holder), R.id.right_fl_text_headpic, R.id.right_message_pic);
                } else if (item.getCommType() == 9) {
                    showReadStatus(ViewHolder.getCountText(holder), item);
                    Drawable dra = context.getResources().getDrawable(R.drawable.ms_private_img_icon);
                    dra.setBounds(0, 0, dra.getIntrinsicWidth(), dra.getIntrinsicHeight());
                    ViewHolder.getPriceText(holder).setCompoundDrawables(dra, null, null, null);
                    ViewHolder.getPriceText(holder).setText("对方已销毁");
                } else if (item.getCommType() == 10) {
                    showReadStatus(ViewHolder.getExtraText(holder), item);
                    setTextLayoutRules(ViewHolder.getExtraText(holder), R.id.right_fl_text_headpic, R.id.right_video_pic_box_layout);
                }
            } else if (!MessageUtils.isQuoteExchangeWxQq(item) && !MessageUtils.isQuoteMakeFun(item)
                    && !MessageUtils.isQuoteAccostOrder(item) && !MessageUtils.isQuotePrivateChatOrder(item)) {
                showReadStatus(ViewHolder.getQuoteView(holder), item);
                setTextLayoutRules(ViewHolder.getQuoteView(holder), R.id.right_fl_text_headpic, R.id.right_iv_text_box);
            }
        } else {
            // For comm type 9 the self-destruct notice is set before the state check, so it shows
            // whether or not the message was delivered. If it was delivered, the destroyed text
            // below replaces it.
            if (item.getCommType() == 9) {
                ViewHolder.getPriceText(holder).setText("你发的私照在对方查看后自动销毁");
                Drawable dra = context.getResources().getDrawable(R.drawable.ms_private_delete_icon);
                dra.setBounds(0, 0, dra.getIntrinsicWidth(), dra.getIntrinsicHeight());
                ViewHolder.getPriceText(holder).setCompoundDrawables(dra, null, null, null);
            }

            if (item.getState() == 2) {
                if (item.getCommType() != 11 && item.getCommType() != 7 && item.getCommType() != 17
                        && item.getCommType() != 18 && item.getCommType() != 1 && item.getCommType() != 9
                        && item.getCommType() != 10) {
                    if (item.getCommType() == 6) {
                        try {
                            if (MessageUtils.isTranslatedGift(GiftParser.parseGift(item.getBody()))) {
                                MessageUtils.showUnreadStatus(ViewHolder.getTranslateText(holder), item);
                            } else {
                                MessageUtils.showUnreadStatus(ViewHolder.getBubbleText(holder), item);
                                setTextLayoutRules(ViewHolder.getBubbleText(holder), R.id.right_fl_text_headpic, R.id.rl_sound_translate_right);
                            }
                        } catch (Exception ignored) {
                        }
                    } else {
                        MessageUtils.showUnreadStatus(ViewHolder.getBubbleText(holder), item);
                        setTextLayoutRules(ViewHolder.getBubbleText(holder), R.id.right_fl_text_headpic, R.id.rl_sound_translate_right);
                    }
                } else if (item.getCommType() != 7 && item.getCommType() != 11 && item.getCommType() != 17
                        && item.getCommType() != 18) {
                    if (item.getCommType() == 1) {
                        MessageUtils.showUnreadStatus(ViewHolder.getLevelText(holder), item);
                        setTextLayoutRules(ViewHolder.getLevelText(holder), R.id.right_fl_text_headpic, R.id.right_message_pic);
                    } else if (item.getCommType() == 9) {
                        MessageUtils.showUnreadStatus(ViewHolder.getCountText(holder), item);
                        Drawable dra = context.getResources().getDrawable(R.drawable.ms_private_img_icon);
                        dra.setBounds(0, 0, dra.getIntrinsicWidth(), dra.getIntrinsicHeight());
                        ViewHolder.getPriceText(holder).setCompoundDrawables(dra, null, null, null);
                        ViewHolder.getPriceText(holder).setText("对方已销毁");
                    } else if (item.getCommType() == 10) {
                        MessageUtils.showUnreadStatus(ViewHolder.getExtraText(holder), item);
                        setTextLayoutRules(ViewHolder.getExtraText(holder), R.id.right_fl_text_headpic, R.id.right_video_pic_box_layout);
                    }
                } else if (!MessageUtils.isQuoteExchangeWxQq(item) && !MessageUtils.isQuoteMakeFun(item)
                        && !MessageUtils.isQuoteAccostOrder(item) && !MessageUtils.isQuotePrivateChatOrder(item)) {
                    MessageUtils.showUnreadStatus(ViewHolder.getQuoteView(holder), item);
                    setTextLayoutRules(ViewHolder.getQuoteView(holder), R.id.right_fl_text_headpic, R.id.right_iv_text_box);
                }
            }
        }
    }


    public final AccostListener getSettings() {

        // The user id is read from preferences again here in place of currentUserId, so a change
        // of login after the adapter is built is picked up.
        return AccostListener.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
    }

    /**
     * 绑定本地发送状态
     * */
    public final void bindSendState(ViewHolder holder, ChatMessage item) { //发送
        ViewHolder.getLoadingView(holder).setVisibility(View.GONE);
        ViewHolder.getNameText(holder).setText("");
        ViewHolder.getBubbleText(holder).setVisibility(View.GONE);
        ViewHolder.getSubtitleView(holder).setText("");
        ViewHolder.getTitleView(holder).setText("");
        ViewHolder.getDescriptionText(holder).setText("");
        ViewHolder.getLoadingImage(holder).setVisibility(View.GONE);
        ViewHolder.getLoadingImage(holder).clearAnimation();
        ViewHolder.getPriceText(holder).setVisibility(View.VISIBLE);

        // For pending states the sender is asked about the pending file first; its result is not
        // used here.
        if (item.getState() == 0 || item.getState() == 1) {
            ChatMessageSender.getInstance().isPendingFile(item);
        }
        if (item.getState() == 0 || item.getState() == 1) {
            showSendingIndicator(ViewHolder.getPointerImage(holder), item);
        } else if (item.getState() == 2){
            ViewHolder.getPointerImage(holder).setVisibility(View.GONE);
            ViewHolder.getPointerImage(holder).clearAnimation();
            ViewHolder.getCountText(holder).setCompoundDrawables(null, null, null, null);
            ViewHolder.getCountText(holder).setText("送达");
        } else if (item.getState() == 4){
            ViewHolder.getPointerImage(holder).setVisibility(View.GONE);
            ViewHolder.getPointerImage(holder).clearAnimation();
            ViewHolder.getCountText(holder).setVisibility(View.VISIBLE);
            // The failed state shows a resend label with a failure icon, and its bounds are set so
            // the compound drawable is drawn.
            Drawable dra = ContextCompat.getDrawable(context, R.drawable.kxq_xiaoxi_fasongshibai);
            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
            ViewHolder.getCountText(holder).setCompoundDrawables(dra, null, null, null);
            ViewHolder.getCountText(holder).setText("重新发送");
        } else {
            ViewHolder.getPointerImage(holder).setVisibility(View.GONE);
            ViewHolder.getPointerImage(holder).clearAnimation();
        }
    }
}
