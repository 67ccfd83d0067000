/*
 * Renders live-room chat messages into one text view per row, built as spannable text. The view
 * type chooses among the normal, system-tip, gift and like builders, and convert then adds a
 * shared long-click, a row-click handler and a view tag holding the message. Badges and gift art
 * start as bracketed placeholder tags in the text, which are later covered by image spans or
 * deleted. Bitmaps come from the image loader's shared memory cache or an async download. Each key
 * put into that cache is recorded in cacheKeys so clearCache can evict and recycle it.
 */
package com.obdario.find.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.common.entity.IntimacyConfigBean;
import com.obdario.common.entity.VideoRoomConfigBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.UserExt;
import com.obdario.live.entity.WealthGrade;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.misadex.AppUtils;
import com.misadex.ItemClickMovementMethod;
import com.misadex.AppLog;
import com.misadex.DensityUtils;
import com.misadex.CategoryUtils;
import com.misadex.ImageUtils;
import com.misadex.AppLog2;
import com.misadex.FileDownloadUtil;
import com.misadex.CommentsPresenter;
import com.misadex.LiveMessageHelper;
import com.misadex.StringUtils;
import com.misadex.CheckListener;
import com.misadex.ObjectCallback;
import com.misadex.GiftParser;
import com.misadex.MessageUtils;
import com.misadex.BitmapUtils;
import com.misadex.AnimatedImageSpan;
import com.misadex.ChatConstants;
import com.misadex.StringUtils2;
import com.misadex.ListUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播间消息适配器
 */
public class VideoRoomMessageAdapter extends BaseMultiItemQuickAdapter<ChatMessage, BaseViewHolder> {

    /**
     * 保存图片资源缓存key
     */
    public List<String> cacheKeys = new ArrayList<>();
    /**
     * Maps a wealth property string to its icon URL in applyUserExtIcons.
     */
    public WealthGrade wealthGrade;
    /**
     * The ImageLoader singleton's memory cache, used here as a bitmap store keyed by icon URL (or
     * by vipTag). Entries are shared with every other user of that singleton.
     */
    public MemoryCache memoryCache;
    /**
     * Set to true when a blind-box image span is tapped; the static setBlindBoxClicked can also
     * write it.
     */
    public boolean blindBoxClicked;
    /**
     * Receives 1014 for a blind-box tap, ContentFragment.EVENT_GIFT_CLICK with the view's tag for
     * a gift tap, and onItemChanged with code 100 for a row tap.
     */
    public CheckListener clickListener;
    /**
     * Compared with the last underscore-separated part of a sender id to mark the user's own
     * messages; captured once in the constructor.
     */
    public final String currentUserId;//当前登录用户id

    /**
     * The type values below are matched against the "type" field of a system-tip body in
     * convertSystemTips.
     */
    public static String commonTipsType = "common_tips";
    public static String warnType = "warn";
    public static String noticeType = "notice";

    /**
     * Placeholder tags are literal text, found by their first occurrence and then covered by an
     * image span or deleted. In convertNormal they come before the nickname and body, so the
     * search finds them and not user text.
     */
    public static String wealthTag = "[wealth]";
    public static String vipTag = "[vip]";
    public static String roleTag = "[role]";
    public static String giftTag = "[gift]";
    public static String redTag = "[red]";
    public static String blindBoxTag = "[fromblindbox]";
    public static String airdropTag = "[fromairdrop]";
    public static String ringTag = "[ring]";
    public static String medalTag = "[medal]";

    /**
     * Read once when the adapter is built. Uses below check it for null before reading it, except
     * the admin-icon lookup in convertSystemTips, which runs only after isAdminRole has seen a
     * non-null config.
     */
    public IntimacyConfigBean intimacyConfig = ApplicationBase.getAfterBean().getIntimacy_config();//亲密度配置
    public VideoRoomConfigBean videoRoomConfig = ApplicationBase.getAfterBean().getVideo_room_config();//视频房配置
    /**
     * Height of the 'x' multiplier glyph, and the width used when a digit drawable reports no
     * intrinsic size.
     */
    public int defaultIconSize = ChatConstants.DEFAULT_ICON_SIZE;//默认图标大小（高度）

    /**
     * Registers view types 0, 6, 7, 8, 13, 14 and 15, all with the same layout. Only 0, 6, 7 and 8
     * have a builder in convert, so rows of the other types get just the shared click setup.
     */
    public VideoRoomMessageAdapter(List<ChatMessage> data, CommentsPresenter dynamicContentPresenter, CheckListener listener) {
        super(data);
        addItemType(0, R.layout.item_video_room_common_message);// 点赞
        addItemType(6, R.layout.item_video_room_common_message);
        addItemType(7, R.layout.item_video_room_common_message);
        addItemType(8, R.layout.item_video_room_common_message);
        addItemType(13, R.layout.item_video_room_common_message);
        addItemType(14, R.layout.item_video_room_common_message);
        addItemType(15, R.layout.item_video_room_common_message);
        // Read once; the field is final, so it does not follow a later change of account.
        currentUserId = ApplicationBase.getUserInfo().getUserid();
        wealthGrade = new WealthGrade();
        memoryCache = ImageLoader.getInstance().getMemoryCache();
        clickListener = listener;
    }

    /**
     * 清除缓存资源
     */
    public void clearCache() {
        // Evicts only the keys this adapter recorded. Each bitmap is recycled after removal, so
        // call this only once no row still shows these spans, because a recycled bitmap cannot be
        // drawn. The list is emptied only when a memory cache exists.
        if (memoryCache != null) {
            for (int i = 0; i < cacheKeys.size(); i++) {
                Bitmap bitmap = memoryCache.get(cacheKeys.get(i));
                if (bitmap != null) {
                    memoryCache.remove(cacheKeys.get(i));
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
                // Runs for every recorded key, whether or not a bitmap was found in memory.
                ImageLoader.getInstance().getDiskCache().remove(cacheKeys.get(i));
            }
            cacheKeys.clear();
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        // Clears any Glide request bound to the message view of a row that is leaving the screen.
        super.onViewRecycled(holder);
        View tvView = holder.getView(R.id.tv_message);
        if (tvView != null) Glide.with(mContext).clear(tvView);
    }

    /**
     * 记录缓存图片key
     *
     * @param cacheKey
     */
    public final void addCacheKey(String cacheKey) {
        // The contains check keeps each key once, so clearCache never removes or recycles the same
        // key twice; it costs a linear scan per add.
        if (!cacheKeys.contains(cacheKey)) {
            cacheKeys.add(cacheKey);
        }
    }

    /**
     * Colors the whole name with the sender's nick color, a resource id from getNickColor that is
     * resolved here. For the user's own message, the last "我" becomes the "me" icon: "Tom 我："
     * gives index 4 and a span over [4,5). lastIndexOf keeps a "我" inside the nickname itself
     * untouched.
     */
    public final SpannableStringBuilder buildNameSpan(ChatMessage chatMessage, String nameText, boolean isSelf) {
        SpannableStringBuilder nameBuilder = new SpannableStringBuilder(nameText);
        int nickColor = getNickColor(chatMessage);
        nameBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(nickColor)), 0, nameText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isSelf) {
            int selfIndex = nameText.lastIndexOf("我");
            if (selfIndex != -1) {
                Drawable selfDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_live_room_nickname_me);
                selfDrawable.setBounds(0, 0, ChatConstants.ME_ICON_WIDTH, ChatConstants.ICON_HEIGHT);
                nameBuilder.setSpan(new AnimatedImageSpan(selfDrawable), selfIndex, selfIndex + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return nameBuilder;
    }

    /**
     * Appends rather than replaces, so callers build a line piece by piece. An empty body clears
     * the whole view, including anything already appended. Text with both "<tag" and "</tag>" goes
     * through StringUtils.parseTagText with the given color; as a color int, -1 is opaque white.
     */
    public final void appendText(RensaVioEmojiTextView textView, String body, @ColorInt int nickColor) {
        if (textView == null) {
            return;
        }
        if (StringUtils.isEmpty(body)) {
            textView.setText("");
            return;
        }
        if (body.contains("<tag") && body.contains("</tag>")) {
            textView.append(StringUtils.parseTagText(body, nickColor));
        } else {
            textView.append(body);
        }
        // LinkMovementMethod lets ClickableSpans receive taps; the transparent highlight hides the
        // press background.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * True only for a String property containing "role" whose second underscore field is "1", and
     * only while an admin icon is configured. "role_1" splits to ["role","1"] and counts; "role"
     * alone splits to one part and is skipped.
     */
    public final boolean isAdminRole(UserExt userExt) {
        if (userExt == null || ListUtil2.isEmpty(userExt.propertys)) {
            return false;
        }
        for (Object propertyObj : userExt.propertys) {
            if (!(propertyObj instanceof String)) {
                continue;
            }
            String property = (String) propertyObj;
            if (!property.contains("role")) {
                continue;
            }
            String[] split = property.split("_");
            if (split.length > 1) {
                String adminIcon = videoRoomConfig != null ? videoRoomConfig.getAdmin_icon() : "";
                if ("1".equals(split[1]) && !StringUtils2.isNullOrBlank(adminIcon)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null for an empty tag, and the bare tag text when the drawable is missing. Otherwise
     * the width keeps the drawable's aspect ratio at the target height: 30×40 scaled to height 20
     * gives width 15. fallbackWidth is used when the drawable reports no intrinsic size, which
     * Android signals with -1.
     */
    public final SpannableStringBuilder createIconSpan(String iconTag, @DrawableRes int drawableRes,
                                                  int fallbackWidth, int targetHeight) {
        if (TextUtils.isEmpty(iconTag)) {
            return null;
        }
        SpannableStringBuilder iconBuilder = new SpannableStringBuilder(iconTag);
        Drawable iconDrawable = ContextCompat.getDrawable(mContext, drawableRes);
        if (iconDrawable == null) {
            return iconBuilder;
        }

        int originalWidth = iconDrawable.getIntrinsicWidth();
        int originalHeight = iconDrawable.getIntrinsicHeight();
        int targetWidth = fallbackWidth;
        if (originalWidth > 0 && originalHeight > 0) {
            targetWidth = Math.round(originalWidth * (float) targetHeight / originalHeight);
        }

        iconDrawable.setBounds(0, 0, targetWidth, targetHeight);
        iconBuilder.setSpan(new AnimatedImageSpan(iconDrawable), 0, iconTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return iconBuilder;
    }

    /**
     * Covers the first occurrence of tag with the bitmap. Nothing happens when the context is
     * gone, the bitmap is null or recycled, or the tag is not in the current text. Because the
     * position is looked up at call time, deleting other placeholders in between does not misplace
     * the icon.
     */
    public final void applyBitmapSpan(RensaVioEmojiTextView rensaVioEmojiTextView, Bitmap bitmap, String tag, String searchStr) {
        if (AppUtils.isContextInvalid(mContext)) {
            return;
        }
        if (bitmap == null || bitmap.isRecycled()) {
            AppLog2.logWithTag("图片资源", "视频房图标 bitmap已被回收：" + tag);
            return;
        }
        AnimatedImageSpan span = new AnimatedImageSpan(mContext, bitmap);
        CharSequence text = rensaVioEmojiTextView.getText();
        int start = text == null ? -1 : text.toString().indexOf(tag);
        if (start == -1) {
            return;
        }
        Spannable spannable;
        // Spannable text is changed in place. Plain text is copied into a builder so spans can be
        // attached, and setText below installs it.
        if (text instanceof SpannableStringBuilder) {
            spannable = (SpannableStringBuilder) text;
        } else if (text instanceof Spannable) {
            spannable = (Spannable) text;
        } else {
            spannable = new SpannableStringBuilder(text);
        }
        spannable.setSpan(span, start, start + tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (blindBoxTag.equals(tag)) {
            // The blind-box tap region runs from the tag to the end of the line.
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    blindBoxClicked = true;
                    if (clickListener != null) clickListener.onItemChecked(1014, true);
                }
            }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (giftTag.equals(tag)) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // Passes the view's tag, which convert sets to the bound message.
                    if (clickListener != null) clickListener.onItemChecked(ContentFragment.EVENT_GIFT_CLICK, rensaVioEmojiTextView.getTag());
                }

                // An empty updateDrawState keeps the gift text free of link underline and link
                // color.
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                }
            };
            // The tap region starts at searchStr (the gift name) when it is found, else at the
            // tag, and runs to the end of the text.
            int clickStart = TextUtils.isEmpty(searchStr) ? -1 : text.toString().indexOf(searchStr);
            spannable.setSpan(clickableSpan, !TextUtils.isEmpty(searchStr) && clickStart != -1 ? clickStart : start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        rensaVioEmojiTextView.setText(spannable);
    }

    /**
     * Downloads through FileDownloadUtil into a Glide CustomTarget, decodes, scales, caches under
     * the URL and records the key before calling back. A reqWidth of 0 or less derives the width
     * from the aspect ratio: height 48 and a 120×60 bitmap give 48×120/60 = 96. A missing file or
     * an undecodable bitmap is only logged, without calling back; a failed download calls back
     * with null.
     */
    public final void loadIconAsync(String url, int reqWidth, int reqHeight, ObjectCallback callback) {
        FileDownloadUtil.downloadFile(mContext, url, new CustomTarget<File>() {
            @Override
            public void onResourceReady(File resource, @Nullable Transition<? super File> transition) {
                // The download can finish after the screen is gone, so the invalid-context check
                // drops the result.
                if (AppUtils.isContextInvalid(mContext)) {
                    return;
                }
                if (null != resource && resource.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(resource.getAbsolutePath());
                    if (!BitmapUtils.isBitmapInvalid(bitmap)) {
                        int iconWidth = reqWidth <= 0 ? reqHeight * bitmap.getWidth() / bitmap.getHeight() : reqWidth;
                        // Icons narrower than ICON_MIN_WIDTH are widened, so small badges still
                        // take a minimum width in the line.
                        bitmap = ImageUtils.zoomBitmap3(bitmap, iconWidth, reqHeight);
                        // 图标区域宽度最小值
                        bitmap = ImageUtils.extendBitmapWidth(bitmap, ChatConstants.ICON_MIN_WIDTH);
                        memoryCache.put(url, bitmap);
                        addCacheKey(url);
                        if (callback != null) {
                            callback.accept(bitmap);
                        }
                    } else {
                        AppLog2.logWithTag("图片资源", "视频房 图标资源异常：" + url);
                    }
                } else {
                    AppLog2.logWithTag("图片资源", "视频房 图标文件不存在：" + url);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // Only logs; the bitmap was already decoded and cached, so clearing the file
                // target leaves the spans in place.
                AppLog.warnTag(BaseQuickAdapter.TAG, "Glide 资源被释放 onLoadCleared：" + url);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (callback != null) {
                    callback.accept(null);
                }
                AppLog2.logWithTag("图片资源", "视频房图标下载失败：" + url);
            }
        });
    }

    /**
     * Any String property containing "vip" gives yellow, otherwise blue. It returns a color
     * resource id, not a color int.
     */
    public final int getNickColor(ChatMessage chatMessage) {
        boolean isVip = false;
        if (chatMessage.getUserExt() != null && chatMessage.getUserExt().propertys != null) {
            for (Object object : chatMessage.getUserExt().propertys) {
                if (object instanceof String && ((String) object).contains("vip")) {
                    isVip = true;
                    break;
                }
            }
        }
        return isVip ? R.color.live_room_msg_nick_yellow : R.color.live_room_msg_nick_blue;
    }

    /**
     * Returns the part after the last underscore: "room_1001" gives "1001". Text without an
     * underscore, and null, come back unchanged. String.split drops trailing empty parts, so
     * "abc_" gives "abc".
     */
    public final String extractSuffix(String userId) {
        if (userId != null && userId.indexOf("_") != -1) {
            String[] parts = userId.split("_");
            return parts[parts.length - 1];
        }
        return userId;
    }

    /**
     * "Tom" becomes "Tom "; null or empty becomes "".
     */
    public final String withTrailingSpace(String name) {
        return StringUtils.isEmpty(name) ? "" : name + " ";
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ChatMessage message) {
        if (message == null) {
            return;
        }
        // Each builder resets the recycled text view in its own way before writing into it.
        switch (holder.getItemViewType()) {
            case 7:
                convertNormal(holder, message);
                break;
            case 8:
                convertSystemTips(holder, message);
                break;
            case 6:
                convertGift(holder, message);
                break;
            case 0:
                convertLike(holder, message);
                break;
        }
        // Long presses on the message text go to the adapter's child long-click listener.
        holder.addOnLongClickListener(R.id.tv_message);
        TextView messageTextView = holder.getView(R.id.tv_message);
        // Set after the builder runs, so it replaces any LinkMovementMethod that appendText or
        // setTaggedText installed. A tap on the row reports the message with code 100.
        messageTextView.setMovementMethod(new ItemClickMovementMethod(() -> {
            clickListener.onItemChanged(100, message, 0, 0); // 整个条目点击事件
            return null;
        }));
        // The gift span's click and the async gift icon callback both read this tag, the second to
        // check the row still shows the same message.
        messageTextView.setTag(message);
    }

    public final void convertGift(BaseViewHolder helper, ChatMessage chatMessage) {
        RensaVioEmojiTextView tvContent = helper.getView(R.id.tv_message);
        try {
            // The body must be JSON with a "gift" object. A missing key, bad JSON or a non-numeric
            // count or price throws, and the catch below only logs it.
            JSONObject jsonObject = new JSONObject(chatMessage.getBody());
            String gift_string = jsonObject.getJSONObject("gift").toString();

            Gift gift = GiftParser.parseGift(gift_string);
            // An unparseable gift hides the whole row; the next branch shows it again when the row
            // is rebound.
            if (gift == null) {
                helper.itemView.setVisibility(View.GONE);
                return;
            }
            tvContent.setTextColor(mContext.getResources().getColor(R.color.white_50));
            tvContent.setText("");
            helper.itemView.setVisibility(View.VISIBLE);
            // The count defaults to "1" when the body has no "giftNum".
            String giftNum = "1";
            if (jsonObject.has("giftNum")) {
                giftNum = jsonObject.getString("giftNum");
            }
            // An empty sender name shows as "xx"; otherwise the name gets a trailing space.
            tvContent.append(buildNameSpan(chatMessage,
                    StringUtils.isEmpty(chatMessage.getShowName()) ? "xx" : withTrailingSpace(chatMessage.getShowName()), false));
            // Everything after the name, including receiver, icon and count, is shown only when
            // the gift has a price.
            if (!StringUtils.isEmpty(gift.getPrice())) {
                // Total value is count times price, and it picks the name color. Up to 1000 is
                // yellow, 1001 to 19999 orange and above that red; zero or negative keeps the
                // yellow default. Example: count 3 and price 500 give 1500, so orange.
                int giftTotal = Integer.parseInt(giftNum) * Integer.parseInt(gift.getPrice());
                int mColor = mContext.getResources().getColor(R.color.tips_yellow);
                if (giftTotal > 0 && giftTotal <= 100) {
                    mColor = mContext.getResources().getColor(R.color.tips_yellow);
                } else if (giftTotal > 100 && giftTotal <= 1000) {
                    mColor = mContext.getResources().getColor(R.color.tips_yellow);
                } else if (giftTotal > 1000 && giftTotal <= 4999) {
                    mColor = mContext.getResources().getColor(R.color.tips_orange);
                } else if (giftTotal > 4999 && giftTotal <= 19999) {
                    mColor = mContext.getResources().getColor(R.color.tips_orange);
                } else if (giftTotal > 19999) {
                    mColor = mContext.getResources().getColor(R.color.tips_red);
                }

                SpannableStringBuilder builder = new SpannableStringBuilder("送给");
                // "送给" is two characters, so the span covers [0,2).
                builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.fulltransparent_50)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.append(builder);
                String receiver = StringUtils2.nullToEmpty(chatMessage.getGiftReceiver());
                // When the body has a non-empty "Forward" array, its first entry is formatted
                // around the receiver by LiveMessageHelper.formatForward. Otherwise the receiver
                // is padded with one space on each side.
                JSONArray jsonArray = jsonObject.optJSONArray("Forward");
                String giftTarget = " " + receiver + " ";
                if (jsonArray != null && jsonArray.length() > 0) {
                    giftTarget = LiveMessageHelper.formatForward(" ", receiver + " ", jsonArray.getString(0));
                }
                appendText(tvContent, giftTarget, mContext.getResources().getColor(R.color.live_room_msg_nick_blue));
                if (!TextUtils.isEmpty(gift.getName())) {
                    SpannableStringBuilder builder1 = new SpannableStringBuilder(gift.getName());
                    builder1.setSpan(new ForegroundColorSpan(mColor), 0, gift.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvContent.append(builder1);
                }
                // The placeholder sits right after the gift name. A cached icon is applied at
                // once, and otherwise it is downloaded at GIFT_ICON_SIZE square.
                tvContent.append(giftTag);
                String iconUrl = gift.getImage();
                Bitmap bitmap = memoryCache.get(iconUrl);
                if (bitmap != null && !bitmap.isRecycled()) {
                    // Passing the gift name makes the tap region start at the name, not at the
                    // icon.
                    applyBitmapSpan(tvContent, bitmap, giftTag, gift.getName());
                } else {
                    // If the view has been rebound by the time this returns, the icon is dropped,
                    // because the view's tag no longer holds this message.
                    loadIconAsync(iconUrl, ChatConstants.GIFT_ICON_SIZE, ChatConstants.GIFT_ICON_SIZE, o -> {
                        if (o instanceof Bitmap && tvContent.getTag() == chatMessage) {
                            applyBitmapSpan(tvContent, (Bitmap) o, giftTag, gift.getName());
                        }
                    });
                }
                // The count is drawn as images: an 'x' glyph at defaultIconSize, then each
                // character at ICON_HEIGHT. "12" appends "x", "1", "2", each covered by its own
                // drawable. A character with no drawable (id 0) is not appended at all.
                if (!TextUtils.isEmpty(giftNum)) {
                    tvContent.append(createIconSpan("x", LiveMessageHelper.getDigitDrawable('x'), defaultIconSize, defaultIconSize));
                    for (char ch : giftNum.toCharArray()) {
                        int drawable = LiveMessageHelper.getDigitDrawable(ch);
                        if (drawable == 0) {
                            continue;
                        }
                        tvContent.append(createIconSpan(String.valueOf(ch), drawable, defaultIconSize, ChatConstants.ICON_HEIGHT));
                    }
                }
                if (!TextUtils.isEmpty(gift.getPopularity_desc())) {
                    // The popularity description is appended as parsed HTML.
                    tvContent.append(Html.fromHtml(gift.getPopularity_desc()));
                }
                // The blind-box image is decoded from resources on each bind and not cached. Its
                // tap region runs from the tag to the end of the line.
                if (MessageUtils.hasBlindBox(gift)) {
                    tvContent.append(blindBoxTag + " ");
                    applyBitmapSpan(tvContent, BitmapFactory.decodeResource(mContext.getResources(),
                            R.drawable.blind_box_live), blindBoxTag, gift.getName());
                }
            }
        } catch (Exception e) {
            // Any failure leaves whatever text was built so far and logs the message.
            AppLog.warnTag(BaseQuickAdapter.TAG, "礼物消息显示报错：" + e.getMessage());
        }
    }//礼物

    public final void convertLike(BaseViewHolder helper, ChatMessage chatMessage) {
        RensaVioEmojiTextView tvContent = helper.getView(R.id.tv_message);
        // Clearing first resets the recycled view; the name is added only when present.
        tvContent.setText("");
        // 用户昵称
        String userName = chatMessage.getShowName();
        if (!StringUtils.isEmpty(userName)) {
            tvContent.append(buildNameSpan(chatMessage, withTrailingSpace(userName), false)); // 昵称
        }
        // "点赞了房主" is five characters, so the span covers [0,5).
        SpannableStringBuilder builder = new SpannableStringBuilder("点赞了房主");
        builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_white_60)),
                0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.append(builder);
    }

    /**
     * Starts the line with placeholder tags for each badge that might appear, in the fixed order
     * wealth, role, medal, ring, vip. applyUserExtIcons then swaps each tag for an image or
     * deletes it. setRensaVioText replaces any earlier text, which resets the recycled view.
     */
    public final void convertNormal(BaseViewHolder helper, ChatMessage chatMessage) {
        // The color and visibility are reset because the view may be recycled from a hidden or
        // differently colored row.
        RensaVioEmojiTextView tvContent = helper.getView(R.id.tv_message);
        tvContent.setVisibility(View.VISIBLE);
        tvContent.setTextColor(mContext.getResources().getColor(com.makx.liv.R.color.white));
        final String flag = wealthTag;//财富等级
        // Only tags that can get an icon are written. Wealth and vip are always there; role needs
        // a configured admin icon, medal needs the medal switch and icon, and ring needs the ring
        // switch. With all enabled the prefix is "[wealth][role][medal][ring][vip]".
        String flagGap = flag;
        if (videoRoomConfig != null && !StringUtils2.isNullOrBlank(videoRoomConfig.getAdmin_icon())) {
            flagGap += roleTag;//管理员
        }

        if (intimacyConfig != null && intimacyConfig.videoRoomMedal() &&
                !TextUtils.isEmpty(intimacyConfig.getMedal_icon())) {
            flagGap += medalTag; //勋章
        }

        if (intimacyConfig != null && intimacyConfig.videoRoomShowRing()) {
            flagGap += ringTag;
        }
        tvContent.setRensaVioText(flagGap + vipTag);


        // 用户昵称
        String suffix = extractSuffix(chatMessage.getFromUserid());
        boolean isMe = TextUtils.equals(currentUserId, suffix);
        String name = CategoryUtils.convertCodes(chatMessage.getShowName()); // 用户昵称
        // 用户昵称后面若是当前登录用户，就显示：  我
        tvContent.append(buildNameSpan(chatMessage, isMe ? name + " 我：" : name + "：", isMe));

        String tagContent = "";
        if (chatMessage.getUserExt() != null) {
            tagContent = chatMessage.getUserExt().getTag_content();
        }
        // The user-ext tag_content, when present, replaces the message body.
        String body = StringUtils.isEmpty(tagContent) ? chatMessage.getBody() : tagContent;   // 文本信息，可能包含标签
        body = CategoryUtils.convertCodes(body);
        appendText(tvContent, body, -1);
        // Runs after the full line exists, because badge spans and deletions work by finding the
        // placeholder text in the view's current content.
        applyUserExtIcons(chatMessage, tvContent);
    }

    public final void convertSystemTips(BaseViewHolder helper, ChatMessage chatMessage) {
        RensaVioEmojiTextView tvContent = helper.getView(R.id.tv_message);
        // Only "join_live" tips of gifttype "luxury" change this container's background.
        View containerView = helper.getView(R.id.csl_container);
        try {
            tvContent.setText("");
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setTextColor(mContext.getResources().getColor(R.color.common_white_60));
            // The body must be JSON; parse errors and missing-field reads are caught at the end
            // and logged.
            JSONObject jsonObject = new JSONObject(chatMessage.getBody());
            String userid = "";
            if (jsonObject.has("userid")) {
                userid = jsonObject.getString("userid");
            }
            String nickName = chatMessage.getShowName();
            // The JSON nickname is used only when the message has no display name.
            if (TextUtils.isEmpty(nickName) && jsonObject.has("nickname")) {
                nickName = jsonObject.getString("nickname");
            }

            String content = "";
            if (jsonObject.has("content")) {
                content = StringUtils2.nullToEmpty(jsonObject.getString("content"));
            }

            // Three layouts: a tag_content tip with an optional downloaded icon, a "join_live" or
            // nameless tip with an optional admin badge, and otherwise a colored name followed by
            // HTML content.
            if (jsonObject.has("type")) {
                String type = jsonObject.getString("type");
                String safeName = withTrailingSpace(nickName);
                boolean isEmptyName = TextUtils.isEmpty(safeName);

                CharSequence customer = "";
                if (jsonObject.has("tag_content")) {
                    String iconTag = jsonObject.getString("tag_content");
                    String num = jsonObject.optString("num");
                    if (jsonObject.has("icon_tag") && jsonObject.has("icon")) {
                        String iconMsg = jsonObject.getString("icon_tag");
                        // With a "num", setTaggedText puts the number after icon_tag as digit
                        // images and leaves the view invisible until the icon callback shows it.
                        if (StringUtils.isNotEmpty(num)) {
                            setTaggedText(tvContent, iconTag, iconMsg, num);
                        } else {
                            appendText(tvContent, CategoryUtils.convertCodes(iconTag), ContextCompat.getColor(mContext, R.color.live_room_msg_nick_blue));
                        }

                        int iconHeight = ChatConstants.ICON_HEIGHT;
                        // "icon_height" is read in dp and converted to pixels; a value that is
                        // zero, negative or does not parse keeps ICON_HEIGHT.
                        if (jsonObject.has("icon_height")) {
                            float value = StringUtils.toFloat(jsonObject.getString("icon_height"));
                            if (value > 0) {
                                iconHeight = DensityUtils.dp2px(mContext, value);
                            }
                        }

                        // A width of 0 makes loadIconAsync keep the icon's aspect ratio at
                        // iconHeight.
                        loadIconAsync(jsonObject.getString("icon"), 0, iconHeight, new ObjectCallback() {
                            @Override
                            public void accept(Object t) {
                                if (t instanceof Bitmap) {
                                    applyBitmapSpan(tvContent, (Bitmap) t, iconMsg, "");
                                }
                                // Makes the view visible after an icon callback, reversing what
                                // setTaggedText hid.
                                tvContent.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        appendText(tvContent, CategoryUtils.convertCodes(iconTag),
                                ContextCompat.getColor(mContext, R.color.live_room_msg_nick_blue));
                    }
                } else if (isEmptyName || "join_live".equals(type)) {
                    CharSequence adminMsg = roleTag;  // 房间管理员进入房间
                    // Newlines become <br> so they survive Html.fromHtml.
                    customer = Html.fromHtml(CategoryUtils.convertCodes(content.replace("\n", "<br>")));
                    // For an admin, the text starts as the role placeholder and the content is
                    // appended only in the icon callback, after the badge. customer is emptied so
                    // the setText below does not overwrite the placeholder.
                    if (isAdminRole(chatMessage.getUserExt())) {
                        tvContent.setText(adminMsg);    // 房间管理员
                        String adminIcon = videoRoomConfig.getAdmin_icon();
                        CharSequence spannable = customer;
                        loadIconAsync(adminIcon, 0, ChatConstants.BADGE_ICON_SIZE, new ObjectCallback() {
                            @Override
                            public void accept(Object t) {
                                if (t instanceof Bitmap) {
                                    applyBitmapSpan(tvContent, (Bitmap) t, getRoleTag(), "");
                                }
                                tvContent.append(spannable);
                            }
                        });
                        customer = "";
                    }
                } else {
                    // The name is wrapped in a font color from LiveMessageHelper.getNameColor and
                    // parsed with the content as one HTML string.
                    String htmlHeader = "<font color='" + LiveMessageHelper.getNameColor(chatMessage.getUserExt()) + "'>" + safeName + "</font>";
                    customer = Html.fromHtml(CategoryUtils.convertCodes(htmlHeader + content));
                }
                // customer stays empty in the tag_content branch and in the admin case, so the
                // text built there is kept.
                if (!TextUtils.isEmpty(customer)) tvContent.setText(customer);
                if ("join_live".equals(type)) {
                    if (jsonObject.has("gifttype")) {
                        String gifttype = jsonObject.getString("gifttype");
                        if (!StringUtils.isEmpty(gifttype) && "luxury".equals(gifttype)) {
                            containerView.setBackgroundResource(R.drawable.live_message_car_bg);
                        }
                    }
                } else if ("anchor_upgrade".equals(type)) {
                    tvContent.setTextColor(mContext.getResources().getColor(R.color.msg_upgrade_pink));
                } else if (!"control".equals(type)) {
                    if ("follow".equals(type)) {
                        // Appending "_" + userid makes extractSuffix yield the tip's user. This
                        // changes the message itself, so a rebind appends again: "x_7" becomes
                        // "x_7_7", whose suffix is still "7".
                        chatMessage.setFromUserid(chatMessage.getFromUserid() + "_" + userid);
                    } else if ("share".equals(type)) {
                        chatMessage.setFromUserid(chatMessage.getFromUserid() + "_" + userid);
                        tvContent.setTextColor(Color.parseColor("#9784FF"));
                    } else if ("ordinary".equals(type)) {
                        // Clearing the sender id leaves no user attached to these tips.
                        chatMessage.setFromUserid("");
                    } else if ("optimal".equals(type)) {
                        chatMessage.setFromUserid("");
                    } else if ("kick_out".equals(type)) {
                        chatMessage.setFromUserid("");
                    } else if ("becomevip".equals(type)) {
                        chatMessage.setFromUserid("");
                    } else if ("airdrop".equals(type)) {
                        // 空投消息保留发送者id
                    } else if ("airdrop_best".equals(type)) {
                        chatMessage.setFromUserid("");
                    } else if (commonTipsType.equals(type)) {
                        if (jsonObject.has("text_color")) {
                            // A parsed value of 0 leaves the default color, so a fully transparent
                            // black cannot be chosen this way.
                            int textColor = StringUtils.parseColor(jsonObject.getString("text_color"));
                            if (textColor != 0) {
                                tvContent.setTextColor(textColor);
                            }
                        }
                    } else if (noticeType.equals(type)) {
                        tvContent.setTextColor(Color.parseColor("#979FFF"));
                    } else if (warnType.equals(type)) {
                        chatMessage.setFromUserid("");
                        tvContent.setTextColor(Color.parseColor("#FF5900"));
                    }
                }
                if ("optimal".equals(type)) {
                    // The red tag is appended as plain text; this method puts no image over it.
                    tvContent.append(redTag);
                }

                if ("airdrop".equals(type) || "airdrop_best".equals(type)) {
                    // With an airdrop icon, the airdrop placeholder in the content is covered from
                    // cache or by a fixed-size download; without one, the placeholder text is
                    // deleted.
                    if (jsonObject.has("airdrop_gift_icon")) {
                        String gift_url = jsonObject.optString("airdrop_gift_icon");
                        Bitmap bitmap = memoryCache.get(gift_url);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            applyBitmapSpan(tvContent, bitmap, airdropTag, "");
                        } else {
                            loadIconAsync(gift_url, ChatConstants.AIRDROP_ICON_WIDTH, ChatConstants.ICON_HEIGHT, o -> {
                                if (o instanceof Bitmap) {
                                    applyBitmapSpan(tvContent, (Bitmap) o, airdropTag, "");
                                }
                            });
                        }
                    } else {
                        removeSpan(tvContent, airdropTag);
                    }
                }
            } else {
                // A body with no "type" shows the name followed by the raw content, appended
                // through appendRensaVioText.
                tvContent.append(buildNameSpan(chatMessage, withTrailingSpace(nickName), false));
                tvContent.appendRensaVioText(content);
            }
            // A line that is empty or only whitespace hides the view, so blank tips take no space.
            if (StringUtils.isEmpty(tvContent.getText().toString().trim())) {
                tvContent.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLog.warnTag(BaseQuickAdapter.TAG, "系统tips显示报错：" + e.getMessage());
        }
    }

    /**
     * Deletes the first occurrence of the tag text along with any span on it. Non-builder text is
     * copied first, and setText installs the result. When the tag is absent, nothing changes.
     */
    public final void removeSpan(RensaVioEmojiTextView rensaVioEmojiTextView, String spanTag) {
        CharSequence text = rensaVioEmojiTextView.getText();
        if (text == null) {
            return;
        }
        int start = text.toString().indexOf(spanTag);
        if (start <= -1) {
            return;
        }
        SpannableStringBuilder spannable = text instanceof SpannableStringBuilder ? (SpannableStringBuilder) text : new SpannableStringBuilder(text);
        spannable.delete(start, start + spanTag.length());
        rensaVioEmojiTextView.setText(spannable);
    }

    /**
     * Puts key right after the first targetText unless it already follows, parses tag markup, then
     * covers each key character with its digit image. Example: "获得[icon]", "[icon]" and "x3" give
     * "获得[icon]x3". The view ends invisible on this path, and the caller must show it.
     */
    public final void setTaggedText(TextView tvMessage, String text, String targetText, String key) {
        if (tvMessage == null) return;
        if (StringUtils.isEmpty(text)) {
            tvMessage.setText("");
            return;
        }
        int textIndex = text.indexOf(targetText);
        if (textIndex >= 0) {
            int index = textIndex + targetText.length();
            if (!text.startsWith(key, index)) {
                text = text.substring(0, index) + key + text.substring(index);
            }
        }

        // Offsets are found again after parsing, because removing tag markup can shift targetText.
        SpannableStringBuilder spanText = StringUtils.parseTagText(text, ContextCompat.getColor(mContext, R.color.live_room_msg_nick_blue));
        if (spanText == null) {
            tvMessage.setText("");
            return;
        }
        int targetIndex = spanText.toString().indexOf(targetText);
        // Without the target, the parsed text is shown as it is and stays visible.
        if (targetIndex < 0) {
            tvMessage.setText(spanText);
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            tvMessage.setHighlightColor(Color.TRANSPARENT);
            return;
        }
        int keyIndex = targetIndex + targetText.length();
        if (!spanText.toString().startsWith(key, keyIndex)) {
            keyIndex = -1;
        }
        if (keyIndex >= 0) {
            char[] keys = key.toCharArray();
            for (int i = 0; i < keys.length; i++) {
                char ch = keys[i];
                int drawable = LiveMessageHelper.getDigitDrawable(ch);
                if (drawable == 0) {
                    continue;
                }
                Drawable iconDrawable = ContextCompat.getDrawable(mContext, drawable);
                if (iconDrawable == null) {
                    continue;
                }
                int originalWidth = iconDrawable.getIntrinsicWidth();
                int originalHeight = iconDrawable.getIntrinsicHeight();
                // 'x' uses defaultIconSize as its height and digits use ICON_HEIGHT. The width
                // follows the drawable's aspect ratio, or defaultIconSize when the size is
                // unknown.
                int targetHeight = ch == 'x' ? defaultIconSize : ChatConstants.ICON_HEIGHT;
                int targetWidth = defaultIconSize;
                if (originalWidth > 0 && originalHeight > 0) {
                    targetWidth = Math.round(originalWidth * (float) targetHeight / originalHeight);
                }
                iconDrawable.setBounds(0, 0, targetWidth, targetHeight);
                spanText.setSpan(new AnimatedImageSpan(iconDrawable), keyIndex + i, keyIndex + i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        tvMessage.setVisibility(View.INVISIBLE);
        tvMessage.setText(spanText);
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        tvMessage.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Walks the sender's String properties and starts an icon for each badge found, recording in
     * resources which tags got a source. Placeholders with no entry are then deleted. Medal and
     * ring depend on the user-ext switches, not on properties.
     */
    public final void applyUserExtIcons(ChatMessage message, RensaVioEmojiTextView tvContent) {
        if (message.getUserExt() == null) {
            return;
        }
        boolean barrage_type = "2".equals(message.getUserExt().barragetype);
        ArrayList propertys = message.getUserExt().propertys;
        HashMap<String, Object> resources = new HashMap<String, Object>();
        if (propertys != null && !propertys.isEmpty()) {
            for (Object object : propertys) {
                if (!(object instanceof String)) {
                    continue;
                }
                String property = (String) object;
                if (property.contains("wealth")) {
                    // 用户等级标识
                    String wealthUrl = wealthGrade.getWealthUrl(property);
                    // "wealth_0", or a level with no URL, gets no entry, so its placeholder is
                    // removed below.
                    if (wealthUrl == null || "wealth_0".equals(property)) {
                        continue;
                    }
                    resources.put(wealthTag, wealthUrl);
                    loadIconSpan(tvContent, wealthUrl, wealthTag, ChatConstants.ICON_HEIGHT);
                } else if (property.contains("watchAngel") || property.contains("visitant")) {
                    // 守护/访客标识不处理
                } else if (property.contains("vip")) { // VIP标识
                    // On a miss, this decodes the VIP resource, scales it to BADGE_ICON_SIZE,
                    // widens it to ICON_MIN_WIDTH and caches it under vipTag. The image itself is
                    // applied after the loop.
                    Bitmap vipBitmap = memoryCache.get(property);
                    if (vipBitmap == null) {
                        vipBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.kxq_icon_vip); // 直播间对应的资源图片
                        vipBitmap = ImageUtils.zoomBitmap3(vipBitmap, ChatConstants.BADGE_ICON_SIZE, ChatConstants.BADGE_ICON_SIZE);
                        // 图标区域宽度最小值
                        vipBitmap = ImageUtils.extendBitmapWidth(vipBitmap, ChatConstants.ICON_MIN_WIDTH);
                        memoryCache.put(vipTag, vipBitmap);
                        addCacheKey(vipTag);
                    }
                    resources.put(vipTag, R.drawable.kxq_icon_vip); // vip等级标识
                } else if (property.contains("nobleLevel")) {
                    // 贵族等级
                } else if (property.contains("role")) {
                    String[] split = property.split("_");
                    if (split.length > 1) {
                        // 管理员标识
                        String adminIcon = videoRoomConfig != null ? videoRoomConfig.getAdmin_icon() : "";
                        // The admin badge needs the second underscore field to be "1" and a
                        // configured icon, the same test as isAdminRole.
                        if ("1".equals(split[1])) {
                            if (!StringUtils2.isNullOrBlank(adminIcon)) {
                                resources.put(roleTag, adminIcon);
                                loadIconSpan(tvContent, adminIcon, roleTag, ChatConstants.BADGE_ICON_SIZE);
                            }
                        }
                    }
                } else if (property.contains("red")) {
                    // 暂不处理
                }
            }
        }

        // Deletions happen after all loads start. Async results search for their tag when they
        // arrive, so removing earlier placeholders does not shift them.
        if (!resources.containsKey(wealthTag)) {
            removeSpan(tvContent, wealthTag);
        }
        if (!resources.containsKey(vipTag)) {
            removeSpan(tvContent, vipTag);
        } else {
            // The VIP bitmap is looked up under vipTag, built and cached on a miss, then applied
            // at once.
            Bitmap vipBitmap = memoryCache.get(vipTag);
            if (vipBitmap == null) {
                vipBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.kxq_icon_vip); // 直播间对应的资源图片
                vipBitmap = ImageUtils.zoomBitmap3(vipBitmap, ChatConstants.BADGE_ICON_SIZE, ChatConstants.BADGE_ICON_SIZE);
                // 图标区域宽度最小值
                vipBitmap = ImageUtils.extendBitmapWidth(vipBitmap, ChatConstants.ICON_MIN_WIDTH);
                memoryCache.put(vipTag, vipBitmap);
                addCacheKey(vipTag);
            }
            applyBitmapSpan(tvContent, vipBitmap, vipTag, "");
        }

        // If no medal placeholder was written in convertNormal, applyBitmapSpan finds no tag and
        // adds nothing.
        if (message.getUserExt().showMedal() && intimacyConfig != null) {
            loadIconSpan(tvContent, intimacyConfig.getMedal_icon(), medalTag, ChatConstants.BADGE_ICON_SIZE);
        } else {
            removeSpan(tvContent, medalTag);
        }

        if (message.getUserExt().showRing() && intimacyConfig != null) {
            // A show_ring of "1" selects the boy ring icon; any other value selects the girl ring.
            String ring = "1".equals(message.getUserExt().getShow_ring()) ? intimacyConfig.getBoy_ring_icon() : intimacyConfig.getGirl_ring_icon();
            loadIconSpan(tvContent, ring, ringTag, ChatConstants.BADGE_ICON_SIZE);
        } else {
            removeSpan(tvContent, ringTag);
        }
        if (!resources.containsKey(roleTag)) {
            removeSpan(tvContent, roleTag);
        }
    }

    /**
     * Applies a cached, unrecycled bitmap at once; otherwise it downloads at targetHeight with the
     * width taken from the aspect ratio. The callback does not check the view's tag, so it applies
     * to whatever text the view holds by then.
     */
    public final void loadIconSpan(RensaVioEmojiTextView tvContent, String iconUrl, String iconTag, int targetHeight) {
        Bitmap iconBitmap = memoryCache.get(iconUrl);
        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            applyBitmapSpan(tvContent, iconBitmap, iconTag, "");
        } else {
            loadIconAsync(iconUrl, 0, targetHeight, obj -> {
                if (obj instanceof Bitmap) {
                    applyBitmapSpan(tvContent, (Bitmap) obj, iconTag, "");
                }
            });
        }
    }


    /**
     * Static accessors let code outside an instance method reach the adapter's context, cache, key
     * list, span helper and listener.
     */
    public static Context getAdapterContext(VideoRoomMessageAdapter videoRoomMessageAdapter) {
        return videoRoomMessageAdapter.mContext;
    }

    public static MemoryCache getMemoryCache2(VideoRoomMessageAdapter videoRoomMessageAdapter) {
        return videoRoomMessageAdapter.memoryCache;
    }

    public static void recordCacheKey(VideoRoomMessageAdapter videoRoomMessageAdapter, String str) {
        videoRoomMessageAdapter.addCacheKey(str);
    }

    public static String getLogTag() {
        return BaseQuickAdapter.TAG;
    }

    public static void applyBitmapSpanOn(VideoRoomMessageAdapter videoRoomMessageAdapter, RensaVioEmojiTextView rensaVioEmojiTextView, Bitmap bitmap, String tag, String searchStr) {
        videoRoomMessageAdapter.applyBitmapSpan(rensaVioEmojiTextView, bitmap, tag, searchStr);
    }

    public static String getRoleTag() {
        return roleTag;
    }

    /**
     * Returns the value it stored, so it can be used inline.
     */
    public static boolean setBlindBoxClicked(VideoRoomMessageAdapter videoRoomMessageAdapter, boolean z) {
        videoRoomMessageAdapter.blindBoxClicked = z;
        return z;
    }

    public static CheckListener getClickListener(VideoRoomMessageAdapter videoRoomMessageAdapter) {
        return videoRoomMessageAdapter.clickListener;
    }
}
