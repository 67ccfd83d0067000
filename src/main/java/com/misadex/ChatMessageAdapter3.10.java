package com.misadex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.google.gson.Gson;
import com.makx.liv.R;
import com.obdario.chat.activity.GiftDetailActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.view.roundedimageview.RoundedImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.user.model.UserBubbleInfoBean;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

// List adapter that binds the rows of the chat message list.
public class ChatMessageAdapter3 extends BaseAdapter {

    /**
     * A static map shared by all adapter instances, so entries outlive any single chat screen.
     */
    public static final Map<String, SparseIntArray> sparseArrayCache = new HashMap<>();
    /**
     * The corner radius, 8dp converted to pixels once using the application context.
     */
    public static int cornerRadius = DensityUtil.dpToPx(ApplicationBase.instance, 8.0F);

    public ImageView imageView;
    public MessageExpiryTimer chatConfig;
    public FaceUtil.FaceImageGetter faceHelper;
    public UserInfo currentUser = null;
    public List<ChatMessage> messages = new LinkedList<>();
    public DisplayImageOptions displayOptions = null;
    public int selectedPosition = -1;
    @SuppressLint("SimpleDateFormat")
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    public Map<String, Bitmap> bitmapCache = new HashMap<>();
    public List<String> imagePaths = new ArrayList<>();
    public View.OnClickListener retryClickListener;
    public Context context;

    public interface MessageActionListener {
        void onMessageAction(ChatMessage message, int position, ChatMessageAdapter3 adapter);
        void onTextAction(String text, int position, ChatMessageAdapter3 adapter);
    }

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
                view = getSystemTipsView(position, view);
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
                view = getBlogNoticeView(position, view);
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
        layoutParams.setMargins(0, DensityUtil.dpToPx(context, 4.0F), DensityUtil.dpToPx(context, 8.0F), 0);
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
            if (!ChatMessageUtils.isSummonOnlineMessage(message)) {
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
                    (RoundedImageView) ChatViewHolder.getBlogNoticeLayout(holder).findViewById(R.id.blog_notice_blog_img),AppConfig.defaultOptions);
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
                int dpToPx = DensityUtil.dpToPx(tipsTextView.getContext(), 11.0F);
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
        if (ChatMessageUtils.hasBlindBox(gift) && ChatMessageUtils.isLuckyBoxUserPrice() && StringUtils2.isNotEmpty(gift.getPrice())) {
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
            holder.shareButton.setVisibility(View.VISIBLE);
            holder.shareButton.setOnClickListener(new View.OnClickListener() {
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
        if (ChatMessageUtils.hasBlindBox(gift) && holder.shareButton.getVisibility() != View.VISIBLE) {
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
                String urlType = DensityUtil.getUrlParam(url, "type");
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
        ImageLoader2.getInstance().display(context, header_bg, ivTipsTop);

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
                ImageLoader2.getInstance().displayWithPlaceholder(context, btn_icon, ivTipsIcon, R.drawable.common_bg_transparent);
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
}
