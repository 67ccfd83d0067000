/*
 * Turns a list of chat-room messages into ListView rows. Each row inflates one layout that holds
 * both a left variant (other senders) and a right variant (own messages). The row first hides
 * every part, then shows only the parts that the message's send type and numeric commType call
 * for. Sender details come from the message's own property list when it has one, otherwise from
 * the members map. Avatars, bubble-clipped pictures and gift icons all go through the shared
 * ImageLoader. Taps and long taps are routed by view id through two shared listeners to the
 * callback or action listener. Voice playback state is shared with ChatRoomChatActivity.instance
 * through playingPosition and its isPlaying flag.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.makx.liv.R;
import com.obdario.chat.activity.GiftDetailActivity;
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
import com.obdario.live.entity.WealthGrade;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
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
 * 聊天室聊天列表的适配器
 */
public class ChatRoomAdapter extends BaseAdapter {
    /**
     * Backing list for the rows. setMessages stores the caller's reference as-is, so changes the
     * caller makes to that list show up after notifyDataSetChanged.
     */
    public List<ChatMessage> messages;
    public Context context;
    /**
     * Keyed by bare user id: the text after the last "_" of a sender id, or the raw ids in a gift
     * body's Forward array. Several binders call members.get without a null check, so setMembers
     * must run before rows are bound.
     */
    public HashMap<String, ChatRoomMember> members;// 成员信息列表
    /**
     * When set, bindUserProperties ends by hiding the family, medal and noble views whose flag in
     * this object is 0. When null, nothing is hidden.
     */
    public ShowIcon showIcon;
    /**
     * Receives voice-message taps, and finished downloads from playVoice, together with the
     * message and its row position.
     */
    public MessageActionListener actionListener;
    /**
     * Gets every other row action as a numeric code plus a map: 1 for picture taps, 6 for resend,
     * 8 and 10 for the left avatar, and 9 and 11 for gift headers.
     */
    public ResultCallback4 callback;
    /**
     * Renders text bodies with face images into text views. Its worker thread is started in the
     * constructor.
     */
    public FaceGifHelper textRenderer;
    /**
     * Created on first use by getFaceHelper and then shared by every row. Each call reconfigures
     * it for the type requested.
     */
    public FaceUtil.FaceImageGetter faceHelper;
    public FaceUtil.FaceImageGetter gifFaceHelper;
    /**
     * Built once in the constructor and reused for every avatar load.
     */
    public DisplayImageOptions avatarOptions = null;
    public DisplayImageOptions thumbOptions = null;
    /**
     * Created on the thread that builds the adapter. It posts the delayed starts of the sound
     * animations.
     */
    public Handler handler = new Handler();
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Room data used for icon rules, family role icons and the family icon URL template. It may
     * still be null when rows are bound; only the family-icon code checks for that.
     */
    public SendBean sendBean;
    /**
     * Decoded once from the picture placeholder resource. It serves as the source for the two
     * bubble-shaped placeholders below.
     */
    public Bitmap defaultBitmap = null;
    public Bitmap leftBubbleBitmap = null;
    public Bitmap rightBubbleBitmap = null;
    public WealthGrade wealthGrade;
    public CharmGrade charmGrade;

    /**
     * Both widths are in pixels: the maximum is 239dp converted, and the minimum is 20% of the
     * screen width. bindRightSound and bindLeftSound compute voice bubble widths between them.
     */
    public int maxBubbleWidth;// 语音气泡最大宽度
    public int minBubbleWidth;// 语音气泡最小宽度

    /**
     * Holds -1 when nothing is playing. A sound row shows its playing animation only when this
     * equals its position and ChatRoomChatActivity.instance.isPlaying is true.
     */
    public int playingPosition = -1;// 当前正在播放的位置
    /**
     * stopAnimation removes an animation from this list once it has been stopped and its frames
     * recycled.
     */
    public List<ChatItem> animationDrawables = new ArrayList<>();
    /**
     * Collects memory-cache keys for avatars and raw paths for bubble pictures loaded by this
     * adapter.
     */
    public List<String> loadedUrls = new ArrayList<>();
    /**
     * The same memory cache the ImageLoader uses. loadBubbleImage stores bubble-clipped bitmaps in
     * it keyed by the raw path, so a path hit skips the loader entirely.
     */
    public MemoryCache memoryCache;

    /**
     * Its size is 16sp in pixels. The text binders compare a measured width against 50 px with it
     * to pick centered or left gravity.
     */
    public TextPaint textPaint;// 画笔，用于度量文字消息的宽度

    /**
     * Maps the text after "star_" in a property to a medal image URL. It is filled from
     * ResponseParser in the constructor.
     */
    public Map<String, String> starMap = null;

    /**
     * A value of 1 makes received rows show a time header, and also enables the family badge block
     * in bindUserProperties.
     */
    public int roomType = 0;
    /**
     * Set when a left avatar is tapped, to the position of the tapped row.
     */
    public int clickedPosition;// 点击头像时保存的位置
    /**
     * A received row whose createTime equals this value shows the history divider. It only matters
     * when roomType is 1, because bindTime runs only then.
     */
    public long lastMessageTime = 0;// 上一条消息的时间
    /**
     * When true, text bodies starting with "<tag" get "<a>" prepended before rendering, and
     * textRenderer plays animated faces.
     */
    public boolean tagEnabled = false;

    /**
     * 构造函数
     * @param context 上下文
     */
    public ChatRoomAdapter(Context context, ResultCallback4 callback, int roomType) {
        // The context is stored first because the dp conversions, the resource decoding and both
        // bubble bitmaps below all need it.
        this.context = context;
        // Takes the value returned by ConfigManager's isDisabled. The same flag drives the "<a>"
        // prefix in the text binders and the animation setting of textRenderer.
        tagEnabled = ConfigManager.getInstance().isDisabled();
        // Avatar options: RGB_565 uses 2 bytes per pixel instead of 4, corners are rounded by 4dp,
        // and the square default header shows while loading and after a failure. Images are kept
        // in both the memory and disc caches.
        this.avatarOptions = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new RoundedBitmapDisplayer(DeviceUtils2.dpToPx(this.context, 4))) // 设置成圆角图片
            .showImageOnLoading(R.drawable.ms_common_def_header_square) // 设置图片在下载期间显示的图片
            .showImageOnFail(R.drawable.ms_common_def_header_square)
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
            .imageScaleType(ImageScaleType.EXACTLY)
            .build(); // 创建配置过得DisplayImageOption对象
        // Thumbnail options match the avatar options except that there is no rounding and the
        // placeholder is the picture default. They are used for medals, family icons and bubble
        // pictures.
        this.thumbOptions = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(R.drawable.picture_default) // 设置图片在下载期间显示的图片
            .showImageOnFail(R.drawable.picture_default)
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
            .imageScaleType(ImageScaleType.EXACTLY)
            .build(); // 创建配置过得DisplayImageOption对象
        // Underlines are turned off and animation follows tagEnabled. The renderer's thread must
        // be started before any row calls displayFaceWithSpans.
        textRenderer = new FaceGifHelper(this.context);
        textRenderer.setUnderline(false);
        textRenderer.setAnimated(tagEnabled);
        textRenderer.startThread();
        this.callback = callback;
        // 创建默认图片
        defaultBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.picture_default);
        // Bubble type 1 is the left bubble shape and type 2 the right one. They are the
        // placeholders loadBubbleImage shows for empty paths, while loading and after failures.
        leftBubbleBitmap = makeBubble(defaultBitmap, 1, false, false);
        rightBubbleBitmap = makeBubble(defaultBitmap, 2, false, false);

        // For example, at a density of 3 the maximum is 717 px; on a 1080 px wide screen the
        // minimum is 216 px.
        maxBubbleWidth = DeviceUtils2.dpToPx(this.context, 239);
        minBubbleWidth = (int) (ApplicationBase.screenWidth * 0.2f);

        // Grabbing the loader's cache once lets loadBubbleImage read and write processed bubbles
        // without going through the loader.
        memoryCache = ImageLoader.getInstance().getMemoryCache();

        wealthGrade = new WealthGrade();
        charmGrade = new CharmGrade();

        // The parser loads VIP images and privilege images, and its medal icon map becomes starMap
        // for the "star_" properties.
        ResponseParser responseParser = new ResponseParser();
        responseParser.parseVipImages();
        responseParser.loadPrivilegeImages();
        starMap = responseParser.loadMedalIcons();
        this.roomType = roomType;
        textPaint = new TextPaint();
        // scaledDensity times 16 turns 16sp into pixels; for example, a scaledDensity of 3.0 gives
        // 48 px.
        textPaint.setTextSize(context.getResources().getDisplayMetrics().scaledDensity * 16);
    }

    /**
     * 设置群成员信息
     * @param members HashMap<String, ChatRoomMember>
     */
    public void setMembers(HashMap<String, ChatRoomMember> members) {
        this.members = members;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the adapter can be attached to a list before
        // setMessages is called.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public ChatMessage getItem(int position) {
        // Reads the list directly with no bounds check, so callers must pass a position below
        // getCount.
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids change whenever the list is reordered.
        return position;
    }

    /**
     *
     * 设置消息相关操作的监听器
     * @param actionListener MessageActionListener
     */
    public void setActionListener(MessageActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Only swaps the reference. The caller has to call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setMessages(List<ChatMessage> messages) {
        this.messages = messages;
    }

    /**
     * 设置上一条消息的时间
     * @param time long
     */
    public void setLastMessageTime(long time) {
        // bindTime compares each received row's createTime with this value to decide whether the
        // history divider shows.
        this.lastMessageTime = time;
    }

    /**
     * 设置群信息
     * @param sendBean SendBean
     */
    public void setSendBean(SendBean sendBean) {
        this.sendBean = sendBean;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if(convertView == null) {
            // Inflation and view lookup happen only when no recycled view is supplied. Listeners
            // attached here dispatch by view id and read per-bind tags, so they stay correct when
            // the row is reused for another message.
            convertView = View.inflate(context, R.layout.item_atmechatroom_chat, null);
            holder = new ViewHolder();
            holder.historyLine=(RelativeLayout)convertView.findViewById(R.id.rel_history_line);
            holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.right_rel);
            holder.rightHead = (ImageView) convertView.findViewById(R.id.right_iv_headpic);
            holder.rightHead.setOnClickListener(clickListener);
            holder.rightAdmin = (TextView) convertView.findViewById(R.id.right_tv_admin);
            holder.rightText = (RensaVioEmojiTextView) convertView.findViewById(R.id.right_iv_text);
            holder.rightTextTopBg = (TextView) convertView.findViewById(R.id.right_iv_text_top_bg);
            holder.rightNickname = (TextView) convertView.findViewById(R.id.right_tv_nickname);
            holder.rightTextProgress = (ImageView) convertView.findViewById(R.id.right_iv_text_progress_icon);
            holder.rightReadState = (TextView) convertView.findViewById(R.id.right_iv_text_readState_iv);
            holder.rightReadState.setOnClickListener(clickListener);
            holder.rightPic = (ImageView) convertView.findViewById(R.id.right_message_pic);
            holder.rightPic.setOnClickListener(clickListener);
            holder.rightGifText = (TextView) convertView.findViewById(R.id.right_image_gif);
            holder.rightSoundLayout = (LinearLayout) convertView.findViewById(R.id.right_ll_sound_layout);
            holder.rightSoundLayout.setOnClickListener(clickListener);
            holder.rightSoundDuration = (TextView) convertView.findViewById(R.id.right_tv_sound);
            holder.rightSoundProgress = (ImageView) convertView.findViewById(R.id.right_iv_progressbar);
            holder.rightSoundIcon = (ImageView) convertView.findViewById(R.id.right_iv_sound_icon);
            holder.rightTuhaoLayout = (LinearLayout) convertView.findViewById(R.id.right_ll_tuhao_meili);
            holder.rightLevel = (StrokeTextView) convertView.findViewById(R.id.right_stv_level);
            // Level text is drawn with a stroke width of 0 and a white stroke color. The left
            // variant gets the same setup below.
            holder.rightLevel.setStrokeWidth(0);
            holder.rightLevel.setStrokColor(Color.parseColor("#ffffff"));
            holder.rightLevelName = (TextView) convertView.findViewById(R.id.right_tv_level_name);
            holder.rightSexAge = (LinearLayout) convertView.findViewById(R.id.right_ll_sex_age);
            holder.rightSex = (ImageView) convertView.findViewById(R.id.right_iv_sex);
            holder.rightAge = (TextView) convertView.findViewById(R.id.right_tv_age);
            holder.rightFamilyRole = (ImageView) convertView.findViewById(R.id.right_iv_family_role);
            holder.rightWealth = (ImageView) convertView.findViewById(R.id.iv_wealth_right);
            holder.rightCharm = (ImageView) convertView.findViewById(R.id.iv_charm_right);
            holder.rightMedal = (ImageView) convertView.findViewById(R.id.right_medal_img);
            holder.rightGold = (ImageView) convertView.findViewById(R.id.right_gold_img);
            holder.rightNoble = (TextView) convertView.findViewById(R.id.right_noble_img);
            holder.rightPurple = (ImageView) convertView.findViewById(R.id.right_purple_img);
            holder.rightRed = (ImageView) convertView.findViewById(R.id.right_red_img);
            holder.rightVip = (ImageView) convertView.findViewById(R.id.right_iv_vip_img);
            holder.rightFamilyLayout = (RelativeLayout) convertView.findViewById(R.id.right_rel_family);
            holder.rightFamilyGrade = (ImageView) convertView.findViewById(R.id.right_iv_family_grade_small);
            holder.rightFamilyName = (TextView) convertView.findViewById(R.id.right_tv_family_name);
            holder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.left_rel);
            holder.leftHead = (ImageView) convertView.findViewById(R.id.left_iv_headpic);
            // Long-pressing the left avatar reaches longClickListener, which reads the position
            // stored in its tag.
            holder.leftHead.setOnLongClickListener(longClickListener);
            holder.leftHead.setOnClickListener(clickListener);
            holder.leftAdmin = (TextView) convertView.findViewById(R.id.left_tv_admin);
            holder.leftHead.setOnClickListener(clickListener);
            holder.leftText = (RensaVioEmojiTextView) convertView.findViewById(R.id.left_iv_text);
            holder.leftTextTopBg = (TextView) convertView.findViewById(R.id.left_iv_text_top_bg);
            holder.leftNickname = (TextView) convertView.findViewById(R.id.left_tv_nickname);
            holder.leftPic = (ImageView) convertView.findViewById(R.id.left_message_pic);
            holder.leftPic.setOnClickListener(clickListener);
            holder.leftGifText = (TextView) convertView.findViewById(R.id.left_image_gif);
            holder.leftSoundLayout = (RelativeLayout) convertView.findViewById(R.id.left_rel_sound_layout);
            holder.leftSoundLayout.setOnClickListener(clickListener);
            holder.leftSoundInner = (LinearLayout) convertView.findViewById(R.id.left_ll_sound_layout);
            holder.leftSoundDuration = (TextView) convertView.findViewById(R.id.left_tv_sound);
            holder.leftSoundProgress = (ImageView) convertView.findViewById(R.id.left_iv_progressbar);
            holder.leftSoundIcon = (ImageView) convertView.findViewById(R.id.left_iv_sound_icon);
            holder.leftSoundUnread = (ImageView) convertView.findViewById(R.id.left_iv_sound_unread);
            holder.leftTuhaoLayout = (LinearLayout) convertView.findViewById(R.id.left_ll_tuhao_meili);
            holder.leftLevel = (StrokeTextView) convertView.findViewById(R.id.left_stv_level);
            holder.leftLevel.setStrokeWidth(0);
            holder.leftLevel.setStrokColor(Color.parseColor("#ffffff"));
            holder.leftLevelName = (TextView) convertView.findViewById(R.id.left_tv_level_name);
            holder.leftSexAge = (LinearLayout) convertView.findViewById(R.id.left_ll_sex_age);
            holder.leftAge = (TextView) convertView.findViewById(R.id.left_tv_age);
            holder.leftSex = (ImageView) convertView.findViewById(R.id.left_iv_sex);
            holder.leftFamilyRole = (ImageView) convertView.findViewById(R.id.left_iv_family_role);
            holder.leftWealth = (ImageView) convertView.findViewById(R.id.iv_wealth_left);
            holder.leftCharm = (ImageView) convertView.findViewById(R.id.iv_charm_left);
            holder.leftMedal = (ImageView) convertView.findViewById(R.id.left_medal_img);
            holder.leftGold = (ImageView) convertView.findViewById(R.id.left_gold_img);
            holder.leftPurple = (ImageView) convertView.findViewById(R.id.left_purple_img);
            holder.leftNoble = (TextView) convertView.findViewById(R.id.left_noble_img);
            holder.leftRed = (ImageView) convertView.findViewById(R.id.left_red_img);
            holder.leftVip = (ImageView) convertView.findViewById(R.id.left_iv_vip_img);
            holder.leftFamilyLayout = (RelativeLayout) convertView.findViewById(R.id.left_rel_family);
            holder.leftFamilyGrade = (ImageView) convertView.findViewById(R.id.left_iv_family_grade_small);
            holder.leftFamilyName = (TextView) convertView.findViewById(R.id.left_tv_family_name);
            holder.topTime = (TextView) convertView.findViewById(R.id.tv_top_time);
            holder.systemInfo = (TextView) convertView.findViewById(R.id.system_info);
            holder.leftGiftLayout = (RelativeLayout) convertView.findViewById(R.id.rel_left_gift);
            holder.leftGiftPic = (ImageView) convertView.findViewById(R.id.gift_new_pic_left);
            holder.leftGiftName = (TextView) convertView.findViewById(R.id.gift_new_name_left);
            holder.leftGiftNums = (TextView) convertView.findViewById(R.id.gift_new_nums_left);
            holder.leftGiftHeader = (ImageView) convertView.findViewById(R.id.gift_new_header_left);
            holder.rightGiftLayout = (RelativeLayout) convertView.findViewById(R.id.rel_right_gift);
            holder.rightGiftHeader = (ImageView) convertView.findViewById(R.id.gift_new_header_right);
            holder.rightGiftName = (TextView) convertView.findViewById(R.id.gift_new_name_right);
            holder.rightGiftNums = (TextView) convertView.findViewById(R.id.gift_new_nums_right);
            holder.rightGiftPic = (ImageView) convertView.findViewById(R.id.gift_new_pic_right);
            // The holder rides in the view's tag so that later binds of a recycled view skip every
            // findViewById call.
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Everything after this point is redone on every bind, because the row may have shown a
        // different message before.
        final ChatMessage message = getItem(position);
        //左右布局全部默认隐藏
        holder.historyLine.setVisibility(View.GONE);
        holder.rightFamilyRole.setVisibility(View.GONE);
        holder.leftFamilyRole.setVisibility(View.GONE);
        holder.rightLayout.setVisibility(View.GONE);
        holder.rightHead.setVisibility(View.GONE);
        holder.topTime.setVisibility(View.GONE);
        holder.rightAdmin.setVisibility(View.GONE);

        // 初始化布局组件
            holder.rightTextProgress.setVisibility(View.GONE);
            holder.rightText.setVisibility(View.GONE);
            holder.rightTextTopBg.setVisibility(View.GONE);
            holder.rightReadState.setVisibility(View.GONE);
            holder.rightNickname.setVisibility(View.GONE);
            holder.rightPic.setVisibility(View.GONE);
            holder.rightGifText.setVisibility(View.GONE);
            holder.rightSoundLayout.setVisibility(View.GONE);
            holder.rightSoundProgress.setVisibility(View.GONE);
            holder.rightSoundIcon.setVisibility(View.GONE);
            holder.rightTuhaoLayout.setVisibility(View.GONE);
            holder.rightSexAge.setVisibility(View.GONE);
            holder.rightWealth.setVisibility(View.GONE);
            holder.rightCharm.setVisibility(View.GONE);
            holder.rightVip.setVisibility(View.GONE);
            holder.rightGold.setVisibility(View.GONE);
            holder.rightPurple.setVisibility(View.GONE);
            holder.rightNoble.setVisibility(View.GONE);
            holder.rightRed.setVisibility(View.GONE);
            holder.rightMedal.setVisibility(View.GONE);
            holder.rightFamilyLayout.setVisibility(View.GONE);
            holder.leftLayout.setVisibility(View.GONE);
            holder.leftHead.setVisibility(View.GONE);
            holder.leftAdmin.setVisibility(View.GONE);
            holder.leftText.setVisibility(View.GONE);
            holder.leftTextTopBg.setVisibility(View.GONE);
            holder.leftNickname.setVisibility(View.GONE);
            holder.leftPic.setVisibility(View.GONE);
            holder.leftGifText.setVisibility(View.GONE);
            holder.leftSoundLayout.setVisibility(View.GONE);
            holder.leftSoundProgress.setVisibility(View.GONE);
            holder.leftSoundIcon.setVisibility(View.GONE);
            holder.leftSoundUnread.setVisibility(View.GONE);
            holder.leftTuhaoLayout.setVisibility(View.GONE);
            holder.leftSexAge.setVisibility(View.GONE);
            holder.leftWealth.setVisibility(View.GONE);
            holder.leftCharm.setVisibility(View.GONE);
            holder.leftVip.setVisibility(View.GONE);
            holder.leftGold.setVisibility(View.GONE);
            holder.leftPurple.setVisibility(View.GONE);
            holder.leftNoble.setVisibility(View.GONE);
            holder.leftRed.setVisibility(View.GONE);
            holder.leftMedal.setVisibility(View.GONE);
            holder.leftFamilyLayout.setVisibility(View.GONE);
            holder.systemInfo.setVisibility(View.GONE);
        holder.leftGiftLayout.setVisibility(View.GONE);
        holder.rightGiftLayout.setVisibility(View.GONE);

        // 设置点击事件需要的标记
        holder.rightReadState.setTag(message);
        holder.rightPic.setTag(message);
        holder.rightSoundLayout.setTag(message);
        holder.rightSoundLayout.setTag(R.id.right_ll_sound_layout, position);
        holder.leftSoundLayout.setTag(message);
        holder.leftSoundLayout.setTag(R.id.left_rel_sound_layout, position);
        // The left avatar's tag is the row position, which both listeners cast to int.
        holder.leftHead.setTag(position);
        holder.leftPic.setTag(message);
        // A fresh listener that captures this message is set on every bind, replacing the one from
        // the row's previous message. It opens the gift detail screen with type 2 only for a gift
        // ("commType" 6) sent by this user to exactly one recipient. The room id is read from
        // ChatRoomChatActivity.instance, which therefore must exist.
        holder.rightGiftPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message.getCommType() == 6) {
                    try {
                        JSONObject jsonObject = new JSONObject(message.getBody());
                        Gift gift = GiftParser.parseGift(jsonObject.optJSONObject("gift").toString());
                        String forward = jsonObject.optJSONArray("Forward").toString();
                        String type = jsonObject.getString("Type");
                        // giftNum defaults to "0" when the body has no such key and is converted
                        // with StringUtils.toInt for the gift_total extra.
                        String giftNum="0";
                        if(jsonObject.has("giftNum")){
                            giftNum=jsonObject.getString("giftNum");
                        }
                        JSONArray jsonArray = new JSONArray(forward);
                        if ((jsonArray.length() == 1) && "send".equals(message.getMsgSendType())) {
                            Intent intent = new Intent(context, GiftDetailActivity.class);
                            intent.putExtra("gift", gift);
                            intent.putExtra("type", 2);
                            intent.putExtra("fromChatroom", true);
                            intent.putExtra("from_type", 0);
                            // The recipient's nickname and avatar are added only when that id is
                            // in members; otherwise the screen gets neither extra.
                            ChatRoomMember chatRoomMember = members.get(jsonArray.getString(0));
                            if (chatRoomMember != null) {
                                intent.putExtra("to_nickname", chatRoomMember.nickname);
                                intent.putExtra("to_avatar", chatRoomMember.avatar);
                            }
                            intent.putExtra("room_id", ChatRoomChatActivity.instance.sendBean.init.room_id);
                            intent.putExtra("receiver_id", jsonArray.getString(0));
                            intent.putExtra("gift_total", StringUtils.toInt(giftNum));
                            context.startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Handles a received gift with exactly one recipient. If that recipient is the current
        // user, the detail screen gets the user's own profile and sendMe true. Otherwise it gets
        // the recipient's member data and sendMe false. Both cases use type 3.
        holder.leftGiftPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message.getCommType() == 6) {
                    try {
                        JSONObject jsonObject = new JSONObject(message.getBody());
                        Gift gift = GiftParser.parseGift(jsonObject.optJSONObject("gift").toString());
                        String forward = jsonObject.optJSONArray("Forward").toString();
                        String type = jsonObject.getString("Type");
                        String giftNum="0";
                        if(jsonObject.has("giftNum")){
                            giftNum=jsonObject.getString("giftNum");
                        }
                        JSONArray jsonArray = new JSONArray(forward);
                        if ((jsonArray.length() == 1) && "receiver".equals(message.getMsgSendType())) {
                            // Compares the single Forward id with the logged-in user's id to
                            // decide which of the two intents to build.
                            if (jsonArray.getString(0).equals(ApplicationBase.getUserInfo().getUserid())) {
                                Intent intent = new Intent(context, GiftDetailActivity.class);
                                intent.putExtra("to_nickname", ApplicationBase.getUserInfo().getNickname());
                                intent.putExtra("to_avatar", ApplicationBase.getUserInfo().getAvatar());
                                intent.putExtra("gift", gift);
                                intent.putExtra("type", 3);
                                intent.putExtra("fromChatroom", true);
                                intent.putExtra("from_type", 0);
                                intent.putExtra("sendMe", true);
                                intent.putExtra("room_id", ChatRoomChatActivity.instance.sendBean.init.room_id);
                                // For a sender id that contains "_", the third "_"-separated part
                                // (or the last part when there are fewer) is sent as receiver_id;
                                // otherwise the id is sent as-is.
                                if (message.getFromUserid().contains("_")) {
                                    String[] idParts = message.getFromUserid().split("_");
                                    intent.putExtra("receiver_id", idParts.length > 2 ? idParts[2] : idParts[idParts.length - 1]);
                                } else {
                                    intent.putExtra("receiver_id", message.getFromUserid());
                                }
                                intent.putExtra("gift_total", StringUtils.toInt(giftNum));
                                context.startActivity(intent);
                            } else {
                                // The gift went to another member: receiver_id is the Forward id
                                // itself, and the member's name and avatar are added only if that
                                // member is known.
                                Intent intent = new Intent(context, GiftDetailActivity.class);
                                ChatRoomMember chatRoomMember = members.get(jsonArray.getString(0));
                                if (chatRoomMember != null) {
                                    intent.putExtra("to_nickname", chatRoomMember.nickname);
                                    intent.putExtra("to_avatar", chatRoomMember.avatar);
                                }
                                intent.putExtra("gift", gift);
                                intent.putExtra("type", 3);
                                intent.putExtra("fromChatroom", true);
                                intent.putExtra("from_type", 0);
                                intent.putExtra("sendMe", false);
                                intent.putExtra("room_id", ChatRoomChatActivity.instance.sendBean.init.room_id);
                                intent.putExtra("receiver_id", jsonArray.getString(0));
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
        //布局展示
        if ("send".equals(message.getMsgSendType())) {
            // On the right, commType 0 goes to the face animation, 1 to pictures, 2 to sound, 6 to
            // gifts and 7 to text. Other values leave the row fully hidden.
            if(message.getCommType() == 0) {
                bindLeftEmojiRight(holder, message);
            }else if(message.getCommType() == 1){
                bindRightPicture(holder, message);
            }else if(message.getCommType() == 2){
                bindRightSound(holder, message, position);
            }else if(message.getCommType() == 6) {
                bindRightGift(holder,message);
            }else if(message.getCommType() == 7) {
                bindRightText(holder,message);
            }
            // The nickname and badge header is bound only for the five content types above, so
            // unknown types show no header.
            if (message.getCommType() == 0 ||
                    message.getCommType() == 1 ||
                    message.getCommType() == 2 ||
                    message.getCommType() == 6 ||
                    message.getCommType() == 7) {
                bindRightUser(holder, message);
            }
        }else {
            // The left branch uses the same mapping, plus commType 8 for system info, which has no
            // avatar or user header.
            if(message.getCommType() == 0) {
                bindLeftEmoji(holder, message);
            }else if(message.getCommType() == 1){
                bindLeftPicture(holder, message);
            }else if(message.getCommType() == 2){
                bindLeftSound(holder, message, position);
            }else if(message.getCommType() == 6){
                bindLeftGift(position,holder, message);
            }else if(message.getCommType() == 7) {
                bindLeftText(holder,message);
            }else if(message.getCommType() == 8) {
                bindSystemInfo(holder, message);
            }
            if (message.getCommType() == 0 ||
                    message.getCommType() == 1 ||
                    message.getCommType() == 2 ||
                    message.getCommType() == 6 ||
                    message.getCommType() == 7) {
                bindLeftUser(holder,message);
            }
            // The time header and history divider exist only for roomType 1, and only on received
            // rows.
            if(roomType==1) {
                bindTime(position, holder, message);
            }
        }

        // Avatars load last because the binders decide which head is visible. The right head wins
        // if visible, and rows with neither head (system info, unknown types) load no avatar.
        if(holder.rightHead.getVisibility() == View.VISIBLE){
            bindSelfAvatar(holder);
        }else if(holder.leftHead.getVisibility() == View.VISIBLE){
            bindAvatar(holder, message);
        }

        return convertView;
    }

    /**
     * 展示自己发送的表情消息
     * @param holder ViewHolder
     * @param message ChatMessage
     */
    public final void bindLeftEmojiRight(ViewHolder holder,final ChatMessage message){

        // The progress icon is shown here, but updateSendState at the end decides its final
        // visibility from the message state.
        holder.rightTextProgress.setVisibility(View.VISIBLE);

        // 表情消息
        holder.rightGifText.setVisibility(View.VISIBLE);
        holder.rightLayout.setVisibility(View.VISIBLE);
        holder.rightHead.setVisibility(View.VISIBLE);
        // A body like "[/name]" becomes "name", the key used in FaceUtil.faceMap.
        String body = message.getBody().replace("[/","").replace("]","");
        SpannableString spannableString = new SpannableString(body);
        // The shared face map is filled on first use, or again whenever it is found empty.
        if (FaceUtil.faceMap == null || FaceUtil.faceMap.size() == 0) {
            FaceUtil.initFaceMap();
        }
        // A name missing from the map falls back to the R.raw.ms_common_def_header2 resource, so a
        // stream is always opened.
        InputStream inputStream = context.getResources().openRawResource(FaceUtil.faceMap.get(body) == null ? R.raw.ms_common_def_header2 :FaceUtil.faceMap.get(body));
        // The row's previous face animation is stopped and freed before a new one is built.
        // stopAnimation recycles its frame bitmaps, so the old ChatItem cannot be drawn again
        // afterwards.
        if (holder.gifView != null) {
            holder.gifView.stop();
        }
        stopAnimation(holder.gifView);
        if (holder.gifDecoder != null) holder.gifDecoder.recycle();
        // Each bind decodes the GIF from scratch into a new decoder stored on the holder. That
        // lets the next bind of this row recycle it.
        holder.gifDecoder = new GifDecoder();
        holder.gifDecoder.read(inputStream);
        holder.gifView = new ChatItem(holder.rightGifText);
        BitmapDrawable preGif = new BitmapDrawable(holder.gifDecoder.getFirstFrame());
        // Frame 0 comes from getFirstFrame and every later frame from nextFrame, each keeping its
        // own delay. For example, a 3-frame GIF adds frames 0, 1 and 2 in order.
        holder.gifView.addFrame(preGif, holder.gifDecoder.getDelay(0));
        for (int i = 1; i < holder.gifDecoder.getFrameCount(); i++) {
            BitmapDrawable drawable = new BitmapDrawable(holder.gifDecoder.nextFrame());
            holder.gifView.addFrame(drawable, holder.gifDecoder.getDelay(i));
        }
        int height = preGif.getIntrinsicHeight();
        int width = preGif.getIntrinsicWidth();
        float defWidth = DeviceUtils2.dpToPx(context, 60);
        float defHeight = DeviceUtils2.dpToPx(context, 60);
        // Bounds are a fixed 60dp square whatever the GIF's own size, so every face appears at the
        // same size.
        holder.gifView.setBounds(0, 0, (int) defHeight, (int) defWidth);
        holder.gifView.setOneShot(false);
        ImageSpan imageSpan = new ImageSpan(holder.gifView, ImageSpan.ALIGN_BOTTOM);
        // The image span covers the whole body, so the text itself is replaced by the animation.
        // An empty body gets no span and shows empty text.
        if (body.length() != 0) {
            spannableString.setSpan(imageSpan, 0, body.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.rightGifText.setText(spannableString);
        // Looping was enabled above, so the face keeps animating until the next bind of this row
        // stops it.
        holder.gifView.start();
        updateSendState(holder,message);
    }

    /**
     * 展示右方的用户相关信息
     * @param holder ViewHolder
     * @param message ChatMessage
     */
    public final void bindRightUser(ViewHolder holder,final ChatMessage message) {
        // The nickname view is turned on first. The text then comes from the message's show name,
        // or from the member entry when there is no show name.
        holder.rightNickname.setVisibility(View.VISIBLE);
        String fromUserid = message.getFromUserid();
        // Keeps the text after the last "_". For example, "x_y_123" becomes "123". An id without
        // "_" gives lastIndexOf -1, and substring(0) returns the whole id.
        final String userid = fromUserid.substring(fromUserid.lastIndexOf("_") + 1);
        ChatRoomMember chatRoomMember = members.get(userid);
        if (!StringUtils.isEmpty(message.getShowName())) {
            holder.rightNickname.setText(message.getShowName());
        } else if (chatRoomMember != null) {
            holder.rightNickname.setText(chatRoomMember.nickname);
        }
        // A property list on the message takes priority. The member entry is used for role, sex
        // and age only when the message has no property list.
        if(message.getUserExt() != null && message.getUserExt().propertys != null) {
            bindUserProperties(holder.rightAdmin, holder.rightSexAge, holder.rightSex,
                    holder.rightAge,holder.rightFamilyRole,
                    holder.rightWealth, holder.rightCharm, holder.rightGold,
                    holder.rightPurple, holder.rightNoble, holder.rightRed,
                    holder.rightMedal, holder.rightVip,
                    holder.rightFamilyLayout, holder.rightFamilyGrade, holder.rightFamilyName, holder.rightNickname, message);
        } else if (chatRoomMember != null) {
            // 初始化显示角色信息
            if(!StringUtils.isEmpty(chatRoomMember.role) && !"0".equals(chatRoomMember.role) && canShowRole()) {
                // The role badge needs a non-empty role other than "0", and canShowRole must allow
                // it.
                bindRole(holder.rightFamilyRole, holder.rightAdmin, chatRoomMember.role);
            }
            // 初始化页面
            if(chatRoomMember != null) {
                // Gender "1" selects the man icon and background. Any other value, including null,
                // selects the woman ones. Age is shown as the member's raw age text.
                holder.rightSexAge.setVisibility(View.VISIBLE);
                if ("1".equals(chatRoomMember.gender)) {
                    holder.rightSex.setImageResource(R.drawable.room_man_icon);
                    holder.rightSexAge.setBackgroundResource(R.drawable.chatroom_chat_sex_man_bg);
                } else {
                    holder.rightSex.setImageResource(R.drawable.room_woman_icon);
                    holder.rightSexAge.setBackgroundResource(R.drawable.chatroom_chat_sex_woman_bg);
                }
                holder.rightAge.setText(chatRoomMember.age);
            }else {
                holder.rightSexAge.setVisibility(View.GONE);
            }
        }
        // A user extension whose top field equals "1" turns on the top background behind the text.
        if(message!=null&&message.getUserExt()!=null&&StringUtils.isNotEmpty(message.getUserExt().top)&&"1".equals(message.getUserExt().top)){
            holder.rightTextTopBg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定礼物信息（右侧）
     * @param holder ViewHolder
     * @param message ChatMessage
     */
    public final void bindRightGift(ViewHolder holder,ChatMessage message){
        // All parsing runs inside one catch-all block. A missing "gift" object, "Forward" array or
        // "Type" key, or a non-numeric giftNum, ends up in the log, and the views set before the
        // failure stay as they are.
        try {
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.rightHead.setVisibility(View.VISIBLE);
            holder.rightGiftLayout.setVisibility(View.VISIBLE);
            JSONObject jsonObject = new JSONObject(message.getBody());
            Gift gift = GiftParser.parseGift(jsonObject.optJSONObject("gift").toString());
            String forward = jsonObject.optJSONArray("Forward").toString();
            String type = jsonObject.getString("Type");
            String giftNum="0";
            if(jsonObject.has("giftNum")){
                giftNum=jsonObject.getString("giftNum");
            }
            JSONArray jsonArray = new JSONArray(forward);
            // Known recipients are joined with "、" and unknown ids are skipped. For example, ids
            // 12 and 34 with nicknames A and B give "A、B、".
            String name="";
                for(int i=0;i<jsonArray.length();i++){
                    String id=jsonArray.getString(i);
                    ChatRoomMember chatRoomMember = members.get(""+ id);
                    if (chatRoomMember != null) {
                        name=name+chatRoomMember.nickname+"、";
                    }
                }
            // Both branches strip the single trailing separator, so "A、B、" becomes "A、B". An empty
            // name stays empty.
            if(jsonArray.length()>1){
                if(name.length()>0){
                    name = name.substring(0, name.length() - 1);
                }
            }else{
                if(name.length()>0){
                    name = name.substring(0, name.length() - 1);
                }
            }
            name = name.replace("\n","");
            // With more than one recipient the count is appended. For example, two ids give "送给
            // A、B 共2人". With one recipient the text is just "送给 A".
            if(jsonArray.length()>1){
                holder.rightGiftName.setText("送给 " + name +" 共" + jsonArray.length()+"人");
            }else{
                holder.rightGiftName.setText("送给 " + name);
            }

            String fromid=message.getFromUserid();
            String fromId = fromid.substring(fromid.lastIndexOf("_") + 1);
            // The header tag first gets the sender's bare id, but the branch below always replaces
            // it. The tag is what clickListener and longClickListener read.
            holder.rightGiftHeader.setTag(fromId);
            holder.rightGiftHeader.setOnClickListener(clickListener);
            holder.rightGiftHeader.setOnLongClickListener(longClickListener);
            // A single recipient puts that id in the tag and loads the member's avatar if the
            // member is known. Several recipients get an empty tag, which both listeners ignore,
            // and the group icon.
            if(jsonArray.length()==1){
                String id = ""+jsonArray.get(0);
                ChatRoomMember chatRoomMember = members.get(""+ id);
                holder.rightGiftHeader.setTag(id);
                if (chatRoomMember != null) {
                    loadHeadImage(holder.rightGiftHeader,chatRoomMember.avatar);
                }
            } else {
                holder.rightGiftHeader.setTag("");
                holder.rightGiftHeader.setImageResource(R.drawable.room_gift_group_icon);
            }

            if(gift != null){
                loadHeadImage(holder.rightGiftPic,gift.getImage());
                // A giftNum above 0 shows "name x giftNum". Otherwise the message's file length
                // stands in for the count. For example, giftNum "3" shows the gift name followed
                // by "x3".
                if (!StringUtils.isEmpty(giftNum)&&Integer.parseInt(giftNum)>0) {
                    holder.rightGiftNums.setText(gift.getName()+"x"+giftNum);
                } else {
                    holder.rightGiftNums.setText(gift.getName()+"x"+message.getFileLength());
                }
            }
        } catch (Exception e) {
            AppLogs.f("===e====" + e.getMessage());
        }
    }

    /**
     * 绑定右侧的图片消息
     * @param holder ViewHolder
     * @param message ChatMessage
     */
    public final void bindRightPicture(ViewHolder holder,ChatMessage message){
        // Own picture: the progress icon, head and picture are shown, and updateSendState settles
        // the progress icon at the end.
        holder.rightTextProgress.setVisibility(View.VISIBLE);
        holder.rightHead.setVisibility(View.VISIBLE);
        // 图片消息
        holder.rightPic.setVisibility(View.VISIBLE);
        holder.rightLayout.setVisibility(View.VISIBLE);
        String picFile;
        // A local file name is tried first, then the remote body. Failing both, the right
        // placeholder bubble is shown. Bubble type 2 gives the right-hand shape.
        if (!StringUtils.isEmpty(message.getLocalFileName())) {
            // This concatenation yields a "file://" prefix followed by the parsed path.
            picFile = "file://" + Uri.parse(message.getLocalFileName()).toString();
            loadBubbleImage(holder.rightPic,picFile, 2);
        } else if (!StringUtils.isEmpty(message.getBody())) {
            // The body is turned into a full URL by HttpApi.getGeturl before loading.
            picFile = HttpApi.getGeturl(message.getBody());
            loadBubbleImage(holder.rightPic,picFile, 2);
        } else {
            picFile = "";
            loadBubbleImage(holder.rightPic,picFile, 2);
        }
        updateSendState(holder,message);
    }

    /**
     * 绑定右侧的语音消息
     * @param holder ViewHolder
     * @param message ChatMessage
     * @param position int
     */
    public final void bindRightSound(ViewHolder holder,ChatMessage message, int position){
        // Own voice message: the duration, the bubble width and the playing animation are derived
        // from the message and from playingPosition.
        holder.rightTextProgress.setVisibility(View.VISIBLE);
        holder.rightSoundLayout.setVisibility(View.VISIBLE);
        holder.rightHead.setVisibility(View.VISIBLE);
        holder.rightSoundIcon.setVisibility(View.VISIBLE);
        holder.rightLayout.setVisibility(View.VISIBLE);
        // The file length is treated as milliseconds and truncated to whole seconds. Anything
        // under 1000 ms displays as 1''.
        int soundTime = (int) (message.getFileLength() / 1000);
        holder.rightSoundDuration.setText((soundTime == 0 ? 1 : soundTime) + "''");
        ViewGroup.LayoutParams layoutParams = holder.rightSoundLayout
                .getLayoutParams();
        // Width is the minimum plus maxBubbleWidth/60 per second plus 8dp, capped at the maximum.
        // For example, with a minimum of 216 px, a maximum of 717 px and 8dp being 24 px, 10
        // seconds gives 216 + 119 + 24 = 359 px, while 60 seconds passes 717 and is capped.
        int soundWidth = (int) (minBubbleWidth + maxBubbleWidth / 60.0f * soundTime);
        soundWidth += DeviceUtils2.dpToPx(context, 8);
        soundWidth = soundWidth > maxBubbleWidth ? maxBubbleWidth
                : soundWidth;
        layoutParams.width = soundWidth;
        // 只有正在播放的位置才显示播放动画
        if (ChatRoomChatActivity.instance != null && ChatRoomChatActivity.instance.isPlaying && playingPosition == position) {
            playLeftSound(holder);
        } else {
            stopLeftSound(holder);
        }
        updateSendState(holder,message);
    }

    /**
     * 绑定聊天文字
     * @param holder ViewHolder
     * @param message ChatMessage
     */
    public final void bindRightText(ViewHolder holder,ChatMessage message){
        // Own text message: the body is rendered with faces and links, and its alignment depends
        // on its measured width.
        holder.rightLayout.setVisibility(View.VISIBLE);
        holder.rightHead.setVisibility(View.VISIBLE);
        // 文字消息
        holder.rightText.setVisibility(View.VISIBLE);
        holder.rightTextProgress.setVisibility(View.VISIBLE);
        String body;
        if (!StringUtils.isEmpty(message.getBody())) {
            body = message.getBody();
            // With tagEnabled on, a body starting with "<tag" gets "<a>" in front before
            // rendering.
            if(body.startsWith("<tag")&&tagEnabled){
                body="<a>"+body;
            }
            // The message id goes to the renderer together with the text and both face getters,
            // configured for default faces and default GIF faces.
            textRenderer.displayFaceWithSpans(message.getMsgID(), holder.rightText,
                    body, getFaceHelper(FaceUtil.FaceType.DefaultFace), getGifFaceHelper(FaceUtil.FaceType.DefaultGifFace), true);
            // LinkMovementMethod makes clickable spans in the rendered text respond to taps.
            holder.rightText.setMovementMethod(LinkMovementMethod.getInstance());
            updateSendState(holder,message);
            // Width is measured on the raw body at 16sp. A result under 50 px centers short text
            // in its bubble; anything wider is left-aligned and vertically centered.
            if(textPaint.measureText(message.getBody())<50){
                holder.rightText.setGravity(Gravity.CENTER);
            }else {
                holder.rightText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }
        }
    }

    /**
     * 播放接收到的语音消息的动画
     * @param holder ViewHolder
     */
    public void playRightSound(final ViewHolder holder) {
        // Works on the left-side (received) sound views, and bindLeftSound is its caller. The
        // static icon is swapped for the progress view carrying the incoming sound animation.
        holder.leftSoundProgress.setVisibility(View.VISIBLE);
        holder.leftSoundIcon.setVisibility(View.GONE);
        final AnimationDrawable AD = (AnimationDrawable) context.getResources().getDrawable(
                R.drawable.im_sound_in);
        holder.leftSoundProgress.setBackgroundDrawable(AD);
        // The start is posted 100 ms later. The instanceof check skips it if stopRightSound has
        // meanwhile cleared the background, so a stopped row does not start animating.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (holder.leftSoundProgress.getBackground() instanceof AnimationDrawable) {
                    holder.leftSoundProgress.setFocusable(true);
                    ((AnimationDrawable) holder.leftSoundProgress.getBackground()).start();
                }
            }
        }, 100);

    }

    /**
     * 播放自己发送的语音消息的动画
     * @param holder ViewHolder
     */
    public void playLeftSound(final ViewHolder holder) {
        // Works on the right-side (own) sound views, and bindRightSound is its caller. It follows
        // the same delayed-start pattern, using the playing animation resource.
        holder.rightSoundProgress.setVisibility(View.VISIBLE);
        holder.rightSoundIcon.setVisibility(View.GONE);
        final AnimationDrawable AD = (AnimationDrawable) context.getResources().getDrawable(
                R.drawable.im_sound_play);
        holder.rightSoundProgress.setBackgroundDrawable(AD);
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (holder.rightSoundProgress.getBackground() instanceof AnimationDrawable) {
                    holder.rightSoundProgress.setFocusable(true);
                    ((AnimationDrawable) holder.rightSoundProgress.getBackground()).start();
                }
            }
        }, 100);
    }
    /**
     * 停止接收到的语音消息的动画
     * @param holder ViewHolder
     */
    public void stopRightSound(final ViewHolder holder) {
        // Restores the static icon on the left sound views right away. The animation is stopped
        // and the background cleared in a post on the progress view.
        if(holder.leftSoundIcon!=null && holder.leftSoundProgress!=null){
            holder.leftSoundIcon.setVisibility(View.VISIBLE);
            holder.leftSoundProgress.setVisibility(View.GONE);
            // The background is captured before the post. The post stops that exact animation even
            // if the background changes in between.
            final AnimationDrawable AD = (AnimationDrawable) holder.leftSoundProgress.getBackground();
            holder.leftSoundProgress.post(new Runnable() {

                @Override
                public void run() {
                    if (AD != null) {
                        AD.stop();
                    }
                    // Clearing both the image and the background means a pending delayed start
                    // from playRightSound finds no AnimationDrawable and does nothing.
                    holder.leftSoundProgress.setImageDrawable(null);
                    holder.leftSoundProgress.setBackgroundDrawable(null);
                }
            });
        }
    }

    /**
     * 停止自己发送的语音消息的动画
     * @param holder ViewHolder
     */
    public void stopLeftSound(final ViewHolder holder) {
        // Mirrors stopRightSound for the right-side sound views used by own messages.
        if(holder.rightSoundIcon!=null && holder.rightSoundProgress!=null){
            holder.rightSoundIcon.setVisibility(View.VISIBLE);
            holder.rightSoundProgress.setVisibility(View.GONE);
            final AnimationDrawable AD = (AnimationDrawable) holder.rightSoundProgress.getBackground();
            holder.rightSoundProgress.post(new Runnable() {

                @Override
                public void run() {
                    if (AD != null) {
                        AD.stop();
                    }
                    holder.rightSoundProgress.setImageDrawable(null);
                    holder.rightSoundProgress.setBackgroundDrawable(null);
                }
            });
        }
    }

    public void checkNumber(String myId){
        // A non-empty id that is not a valid int makes Integer.parseInt throw
        // NumberFormatException.
        if(!StringUtils.isEmpty(myId)){
            int id=Integer.parseInt(myId);
        }
    }

    public void checkNumberLeft(String myId){
        if(!StringUtils.isEmpty(myId)){
            int id=Integer.parseInt(myId);
        }
    }

    /**
     * 绑定时间
     * @param position int
     * @param holder ViewHolder
     * @param message ChatMessage
     */
    public final void bindTime(int position,ViewHolder holder,ChatMessage message){
        // The history divider marks the row whose createTime equals lastMessageTime. The formatted
        // time is shown above every received row in roomType 1.
        long createTime = message.getCreateTime();
        if(createTime==lastMessageTime){
            holder.historyLine.setVisibility(View.VISIBLE);
        }else {
            holder.historyLine.setVisibility(View.GONE);
        }
        holder.topTime.setText(formatTime(createTime));
        holder.topTime.setVisibility(View.VISIBLE);
    }

    /**
     * 绑定头像
     * @param holder ViewHolder
     * @param message ChatMessage
     */
    public final void bindAvatar(ViewHolder holder,ChatMessage message){
        // The avatar comes from the message's user extension first. Without one, it comes from the
        // member entry for the bare sender id. Failing both, the default square header is used.
        String userAvatar;
        if(message.getUserExt()!=null){
            userAvatar=message.getUserExt().avatar;
        }else {
            userAvatar = "";
        }
        if (StringUtils.isNotEmpty(userAvatar)) {
            loadHeadImage(holder.leftHead,userAvatar);
        } else {
            String fromUserid = message.getFromUserid();
            // Uses the same "after the last underscore" rule as bindRightUser to turn the sender
            // id into a members key.
            String userid = fromUserid.substring(fromUserid.lastIndexOf("_") + 1);
            if(members.get(userid)==null){
                holder.leftHead.setImageResource(R.drawable.ms_common_def_header_square);
            }else {
                String avatar=members.get(userid).avatar;
                if (members.get(userid) != null && !StringUtils.isEmpty(avatar)) {
                    loadHeadImage(holder.leftHead, avatar);
                }else {
                    holder.leftHead.setImageResource(R.drawable.ms_common_def_header_square);
                }
            }
        }
    }

    /**
     * 绑定自己的头像
     * @param holder ViewHolder
     */
    public final void bindSelfAvatar(ViewHolder holder) {
        // Own rows always show the logged-in user's avatar rather than anything carried in the
        // message.
        loadHeadImage(holder.rightHead,ApplicationBase.userInfo.getAvatar());
    }

    /**
     * 加载头像图片
     * @param imageView ImageView
     * @param path String
     */
    public final void loadHeadImage(ImageView imageView, String path) {
        // An empty path shows the default header and returns without calling the image loader.
        if (StringUtils.isEmpty(path)) {
            imageView.setImageResource(R.drawable.ms_common_def_header_square);
            return;
        }
        // The loader fetches asynchronously with the shared avatar options: rounded corners, a
        // placeholder and both caches.
        ImageLoader.getInstance().displayImage(path, imageView, avatarOptions);
        // The key is built the same way the loader builds its memory-cache keys, from the path
        // plus the target size of this view. It is recorded once in loadedUrls.
        String url = MemoryCacheUtils.generateKey(path,
                ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(imageView),
                        ApplicationBase.instance.getMaxImageSize(0, 0)));
        if(!loadedUrls.contains(url)) {
            loadedUrls.add(url);
        }
    }

    /**
     * Shows a picture clipped to a chat bubble. Type 1 gives the left shape and type 2 the right
     * one. Results come from the memory cache when possible; otherwise they are loaded, processed
     * by makeBubble and cached.
     */
    public final void loadBubbleImage(final ImageView imageView, final String path, final int bubbleType) {
        // The expected path is stored in the view's tag under its own id. The async callbacks
        // compare against it, so a recycled view that now shows another message is not
        // overwritten.
        imageView.setTag(imageView.getId(), path);
        if (StringUtils.isEmpty(path)) {
            // An empty path shows the placeholder bubble of the matching side and skips loading.
            imageView.setImageBitmap(bubbleType == 1 ? leftBubbleBitmap : rightBubbleBitmap);
            return;
        }
        // A cache hit is already bubble-shaped, because the entry was stored after makeBubble, so
        // it is shown directly.
        if (memoryCache.get(path) != null) {
            imageView.setImageBitmap(memoryCache.get(path));
            return;
        }
        ImageLoader.getInstance().loadImage(path, thumbOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // The placeholder bubble shows while the load runs.
                imageView.setImageBitmap(bubbleType == 1 ? leftBubbleBitmap : rightBubbleBitmap);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // On failure the placeholder is restored only if the view still expects this path.
                if (path.equals(imageView.getTag(imageView.getId()))) imageView.setImageBitmap(bubbleType == 1 ? leftBubbleBitmap : rightBubbleBitmap);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    // The loaded bitmap is scaled and masked into the bubble shape before display.
                    // The processed bitmap is cached under the raw path, so the next bind takes
                    // the cache branch above.
                    Bitmap bitmap = makeBubble(loadedImage, bubbleType, false, false);
                    if (path.equals(imageView.getTag(imageView.getId()))) imageView.setImageBitmap(bitmap);
                    memoryCache.put(path, bitmap);
                    loadedUrls.add(path);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        // The path is recorded right away as well as on success, so it may appear in the list more
        // than once.
        loadedUrls.add(path);
    }

    /**
     * Scales the bitmap down to a size limit, optionally blurs and darkens it, then masks it into
     * the left (type 1) or right (type 2) bubble. The result is a new ARGB_8888 bitmap of the
     * scaled size.
     */
    public final Bitmap makeBubble(Bitmap bitmap, int bubbleType, boolean blur, boolean largeCache) {
        int maxHeight = 0;
        int maxWidth = 0;
        // largeCache uses limits of 375 by 500 raw pixels. Otherwise both limits are 165dp
        // converted to pixels, for example 495 px at a density of 3.
        if(largeCache) {
            maxHeight = 375;
            maxWidth = 500;
        }else {
            maxHeight = DeviceUtils2.dpToPx(context, 165);
            maxWidth = DeviceUtils2.dpToPx(context, 165);
        }
        if(bitmap.getHeight() != bitmap.getWidth()) {
            // A portrait image taller than the limit is scaled uniformly by maxHeight/height. For
            // example, 400x800 with a 495 px limit scales by 0.61875 to about 247x495.
            if (bitmap.getHeight() > bitmap.getWidth() && bitmap.getHeight() > maxHeight) {
                float heightScale = (float) maxHeight / bitmap.getHeight();
                float widthScale = (float) maxHeight / bitmap.getHeight();
                bitmap = scaleBitmap(bitmap, widthScale, heightScale);
            }

            // A landscape image wider than the limit is scaled by maxWidth/width. This test runs
            // on the bitmap as already scaled above.
            if (bitmap.getWidth() > bitmap.getHeight() && bitmap.getWidth() > maxWidth) {
                float heightScale = (float) maxWidth / bitmap.getWidth();
                float widthScale = (float) maxWidth / bitmap.getWidth();
                bitmap = scaleBitmap(bitmap, widthScale, heightScale);
            }
        }else {// 如果是正方形的
            // A square image is scaled only when both sides exceed their limits. For example,
            // 600x600 with a 495 px limit scales by 0.825 to 495x495.
            if(bitmap.getHeight() > maxHeight && bitmap.getWidth() > maxWidth) {
                float heightScale = (float) maxWidth / bitmap.getWidth();
                float widthScale = (float) maxWidth / bitmap.getWidth();
                bitmap = scaleBitmap(bitmap, widthScale, heightScale);
            }
        }
        // The blur uses radius 24. A translucent black rectangle is then drawn over the whole
        // bitmap to darken it.
        if(blur) {
            bitmap = ImageUtils.fastBlur(context, bitmap, 24);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#cf000000"));
            canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Drawable drawable = null;
        // Only types 1 and 2 set a drawable. Any other type leaves drawable null and fails at
        // setBounds below.
        if (bubbleType == 1) {
            drawable = context.getResources().getDrawable(R.drawable.ms_chat_bubbles_left_normal);
        }
        if (bubbleType == 2) {
            drawable = context.getResources().getDrawable(R.drawable.ms_chat_bubbles_right_normal);
        }
        Canvas canvas = new Canvas(output);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The bubble is drawn first. SRC_IN then keeps the picture's pixels only where the bubble
        // is opaque, which gives the picture the bubble's outline.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    /**
     * 缩放bitmap
     * @param bitmap Bitmap
     * @param scaleX float
     * @param scaleY float
     * @return Bitmap
     */
    public final Bitmap scaleBitmap(Bitmap bitmap, float scaleX, float scaleY) {
        // scaleX and scaleY are applied by a matrix. createBitmap with filtering true builds the
        // resized copy.
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        // A bitmap with zero width or height is returned unchanged.
        if(bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /**
     * Created once, then retyped on every call. Default faces are sized to 10sp in pixels; other
     * face types keep whatever size was set last.
     */
    public final FaceUtil.FaceImageGetter getFaceHelper(FaceUtil.FaceType faceType) {
        if (faceHelper == null) {
            faceHelper = new FaceUtil.FaceImageGetter(false, true);
        }
        faceHelper.setFaceType(faceType, true);
        if (faceType == FaceUtil.FaceType.DefaultFace) {
            faceHelper.setFaceSize(DeviceUtils2.spToPx(context, 10), DeviceUtils2.spToPx(context, 10));
        }
        return faceHelper;
    }

    /**
     * Works like getFaceHelper for GIF faces. The default GIF face is set to 27 by 27 with no unit
     * conversion.
     */
    public final FaceUtil.FaceImageGetter getGifFaceHelper(FaceUtil.FaceType faceType) {
        if (gifFaceHelper == null) {
            gifFaceHelper = new FaceUtil.FaceImageGetter(false);
        }
        gifFaceHelper.setFaceType(faceType, true);
        if (faceType == FaceUtil.FaceType.DefaultGifFace) {
            gifFaceHelper.setFaceSize(27, 27);
        }
        return gifFaceHelper;
    }

    /**
     * 格式化时间
     * @param time long
     * @return String
     */
    public final String formatTime(long time){
        // A value with at most 10 decimal digits is taken as seconds and multiplied by 1000.
        // Longer values, such as 13-digit ones, are used as milliseconds.
        long timeLong=0;
        if(String.valueOf(time).length()<=10){
            timeLong=time*1000L;
        }else {
            timeLong=time;
        }
        Date date = new Date(timeLong);

        Date curDate = new Date(System.currentTimeMillis());
        // When the two months match, the label comes from the difference in day of month. For
        // example, day 12 against day 11 gives 1, so the text is "昨天" plus the HH:mm time. A
        // difference of 0 or less gives "今天", 2 gives "前天", and larger gaps or a different month
        // give the yyyy-MM-dd form.
        if (curDate.getMonth() == date.getMonth()) {
            if (curDate.getDate() - date.getDate() <= 0) {
                return "今天 " + timeFormat.format(date);
            } else if (curDate.getDate() - date.getDate() == 1) {
                return "昨天 " + timeFormat.format(date);
            } else if (curDate.getDate() - date.getDate() == 2) {
                return "前天 " + timeFormat.format(date);
            } else {
                return dateFormat.format(date);
            }
        } else {
            return dateFormat.format(date);
        }
    }

    /**
     * Returns the same list reference the adapter reads, not a copy.
     */
    public List<ChatMessage> getMessageList() {
        return messages;
    }

    /**
     * One holder per inflated row, kept in the view's tag. It holds both variants' views plus the
     * face animation state that must survive between binds.
     */
    public class ViewHolder {

        /**
         * Kept so the next face bind on this row can recycle the previous decoder.
         */
        public GifDecoder gifDecoder;

        /**
         * The current face animation of this row. It is passed to stopAnimation, which takes an
         * AnimationDrawable, before a new one replaces it.
         */
        public ChatItem gifView;
        public RelativeLayout historyLine;
        public RelativeLayout leftLayout,rightLayout,leftSoundLayout,rightFamilyLayout,leftFamilyLayout;
        public LinearLayout leftSoundInner;
        public LinearLayout rightSexAge,rightSoundLayout,rightTuhaoLayout,leftTuhaoLayout,leftSexAge;
        public RelativeLayout rightGiftLayout,leftGiftLayout;
        public ImageView leftHead, rightHead,rightTextProgress,rightSoundProgress, rightSex, rightMedal, rightGold, rightPurple, rightRed,
                rightVip,rightSoundIcon,rightCharm,rightWealth,rightFamilyGrade,rightFamilyRole,
                leftSex, leftMedal, leftGold, leftPurple, leftRed, leftVip
                ,leftSoundIcon,leftSoundProgress,leftCharm,leftWealth,leftFamilyGrade,leftFamilyRole,leftSoundUnread;
        public RensaVioEmojiTextView rightText, leftText;
        public StrokeTextView rightLevel, leftLevel;
        public TextView rightAdmin,leftAdmin, rightNickname, rightReadState,topTime,
                rightAge,rightNoble,rightSoundDuration,rightLevelName,rightFamilyName,
                leftNickname,leftSoundDuration,leftAge,leftNoble,leftLevelName,leftFamilyName,
                systemInfo;

        public TextView rightTextTopBg,leftTextTopBg;
        public ImageView rightPic, leftPic;
        public TextView rightGifText, leftGifText;

        public ImageView leftGiftPic,leftGiftHeader,rightGiftPic,rightGiftHeader;
        public TextView leftGiftName, leftGiftNums, rightGiftName,rightGiftNums;
    }

    /**
     * Stops the animation and releases every frame. After this call the frames' bitmaps are
     * recycled, so the animation must not be drawn again.
     */
    public final void stopAnimation(AnimationDrawable AD) {
        if (AD != null) {
            AD.stop();
            // Each frame backed by a bitmap has that bitmap recycled. Each frame's callback is
            // cleared so it no longer refers back to its owner.
            for(int i = 0;i < AD.getNumberOfFrames(); i++) {
                Drawable frame = AD.getFrame(i);
                if (frame instanceof BitmapDrawable) {
                    ((BitmapDrawable)frame).getBitmap().recycle();
                }
                frame.setCallback(null);
            }
            // The animation is dropped from animationDrawables, and its own callback is cleared
            // last.
            animationDrawables.remove(AD);
            AD.setCallback(null);
        }
    }

    /**
     * 显示家族公告对话框
     * @param message String
     */
    public final void showFamilyNoticeDialog(String message) {
        // The dialog uses the withBackgroundDialog style and the family intro layout. Touching
        // outside it or tapping the close icon cancels it.
        final Dialog familyDialog = new Dialog(context,
                R.style.withBackgroundDialog);
        familyDialog.setCanceledOnTouchOutside(true);
        View rootview = LayoutInflater.from(context).inflate(
                R.layout.alert_dialog_layout_family_intro, null, false);
        ImageView iv_delete = (ImageView) rootview.findViewById(R.id.iv_delete);
        TextView tv_intro = (TextView) rootview.findViewById(R.id.tv_intro);
        TextView tv_title = (TextView) rootview.findViewById(R.id.tv_title);
        tv_title.setText("家族公告");
        // An empty message leaves whatever text the layout itself defines.
        if(StringUtils.isNotEmpty(message)) {
            tv_intro.setText(message);
        }
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (familyDialog != null) {
                    familyDialog.cancel();
                }
            }
        });
        familyDialog.setContentView(rootview);
        familyDialog.show();
    }

    /**
     * Implemented by the screen hosting the list. It gets the tapped or downloaded voice message,
     * its row position and this adapter.
     */
    public interface MessageActionListener {
        public void onMessageAction(ChatMessage message, int position, ChatRoomAdapter chatRoomAdapter);
    }

    /**
     * Always returns true, so each role check that uses it passes.
     */
    public final boolean canShowRole() {
        return true;
    }

    /**
     * Applies a message's property strings, such as "gender_1", "role_15", "age_20" or "star_x",
     * to one side's badge views. The matching is done with contains, so one string can trigger
     * several branches. After the loop, flags in showIcon can hide the family, medal and noble
     * views again.
     */
    public final void bindUserProperties(TextView rightAdmin,LinearLayout rightSexAge,ImageView rightSex,TextView rightAge
                ,ImageView rightFamilyRole,ImageView rightWealth,ImageView rightCharm,ImageView rightGold,
                   ImageView rightPurple,TextView rightNoble,ImageView rightRed,ImageView rightMedal,ImageView rightVip
                   ,RelativeLayout rightFamilyLayout,ImageView rightFamilyGrade,TextView rightFamilyName, TextView right_tv_nickname, ChatMessage message){
        // An empty or missing list skips the whole loop, leaving every badge as the reset in
        // getView left it, apart from the showIcon hiding below.
        if(message.getUserExt() != null && message.getUserExt().propertys != null && message.getUserExt().propertys.size() > 0) {
            ArrayList<String> properties = message.getUserExt().propertys;
            String gender = "";
            // Gender is found before the loop, so the wealth and charm checks know it whatever
            // order the properties come in.
            if(properties.contains("gender_1")) {
                gender = UserInfo.MAN;
            }else if(properties.contains("gender_2")) {
                gender = UserInfo.WOMAN;
            }
            for (int i = 0; i < properties.size(); i++) {
                String property = properties.get(i);
                // For that one fixed sender id, each property is written to the log under the
                // "devtest" tag.
                if(message.getFromUserid().equals("10000000000001")) {
                    AppLogs.e("devtest", "" + property);
                }
                // The text after the first "_" is the role value, which bindRole turns into a
                // badge.
                if (property.contains("role_") && canShowRole()) {
                    bindRole(rightFamilyRole, rightAdmin, property.substring(property.indexOf("_") + 1));
                }
                // Wealth and charm icons appear only when CommonUtils.hasIcon allows them for
                // this gender and icon kind. The wealth icon also needs a non-empty URL.
                if(property.contains("wealth_") && CommonUtils.hasIcon(sendBean, gender, "1")) {
                    // The URL comes from wealthGrade using the whole property string. The wealth
                    // icon appears only when that URL is non-empty.
                    if (StringUtils.isNotEmpty(wealthGrade.getWealthUrl(property))) {
                        rightWealth.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(wealthGrade.getWealthUrl(property), rightWealth, AppConfig.DEFAULT_IMAGE_OPTIONS);
                    }
                }
                // The charm view turns visible before its URL is known. "charm_" is stripped and
                // the remainder is looked up with kind "2".
                if(property.contains("charm_") && CommonUtils.hasIcon(sendBean, gender, "2")) {
                    rightCharm.setVisibility(View.VISIBLE);
                    property = property.replace("charm_", "");
                    ImageLoader.getInstance().displayImage(charmGrade.getCharmUrl(property, "2"), rightCharm, AppConfig.DEFAULT_IMAGE_OPTIONS);
                }
                if(property.contains("gold_")) {
                    property.substring(property.indexOf("_") + 1);
                }
                if(property.contains("purple_")) {
                    property.substring(property.indexOf("_") + 1);
                }

                if(property.contains("red_")) {
                    property.substring(property.indexOf("_") + 1);
                }
                // The text after "_" is the noble level, which CommonUtils.loadBackgroundImage
                // uses to set the noble view's background.
                if(property.contains("nobleLevel_")) {
                    String nobleLevel = property.substring(property.indexOf("_") + 1);
                    CommonUtils.loadBackgroundImage(context, rightNoble, nobleLevel);
                }
                // The medal shows only when starMap has entries. A star with no URL loads an empty
                // string, so the thumbnail placeholder appears.
                if(property.contains("star_")) {
                    if(starMap != null && starMap.size() > 0) {
                        final String star = property.substring(property.indexOf("_") + 1);
                        String url = starMap.get(star);
                        ImageLoader.getInstance().displayImage(StringUtils.isEmpty(url) ? "" : url, rightMedal, thumbOptions);
                        rightMedal.setVisibility(View.VISIBLE);
                    }
                }
                // Sex value "1" selects the man style, and any other value the woman style. The
                // sex and age block becomes visible either way.
                if(property.contains("gender_")) {
                    rightSexAge.setVisibility(View.VISIBLE);
                    String sex = property.substring(property.indexOf("_") + 1);
                    if(StringUtils.isNotEmpty(sex) && "1".equals(sex)) {
                        rightSex.setImageResource(R.drawable.room_man_icon);
                        rightSexAge.setBackgroundResource(R.drawable.chatroom_chat_sex_man_bg);
                    }else {
                        rightSex.setImageResource(R.drawable.room_woman_icon);
                        rightSexAge.setBackgroundResource(R.drawable.chatroom_chat_sex_woman_bg);
                    }
                }
                if(property.contains("age_")) {
                    rightAge.setText(property.substring(property.indexOf("_") + 1));
                }
                // A "vip_" property keeps the VIP view hidden.
                if(property.contains("vip_")) {
                    property.substring(property.indexOf("_") + 1);
                    rightVip.setVisibility(View.GONE);

                }
                // The family block runs on every pass of the loop whenever family mode is 1 or
                // roomType is 1. It needs a family with a non-empty level on the message.
                if (ChatFlags.familyMode == 1 || roomType==1) {
                    if(message.getUserExt() != null && message.getUserExt().family != null && !StringUtils.isEmpty(message.getUserExt().family.getLevel())) {
                        try {
                            rightFamilyLayout.setVisibility(View.VISIBLE);
                            String grade = message.getUserExt().family.getLevel();
                            int level = StringUtils.toInt(grade);
                            // The level picks a background in steps of two. For example, 8 passes
                            // "< 9" and gets ms_family_grade_bg_7, 19 gets bg_19, and anything
                            // from 20 up gets bg_20. A level of 0 or below fails the first test
                            // and lands in the "< 5" branch.
                            if (level > 0 && level < 3) {
                                rightFamilyName.setBackgroundResource(R.drawable.ms_family_grade_bg_1);
                            } else if (level < 5) {
                                rightFamilyName.setBackgroundResource(R.drawable.ms_family_grade_bg_3);
                            } else if (level < 7) {
                                rightFamilyName.setBackgroundResource(R.drawable.ms_family_grade_bg_5);
                            } else if (level < 9) {
                                rightFamilyName.setBackgroundResource(R.drawable.ms_family_grade_bg_7);
                            } else if (level < 11) {
                                rightFamilyName.setBackgroundResource(R.drawable.ms_family_grade_bg_9);
                            } else if (level < 13) {
                                rightFamilyName.setBackgroundResource(R.drawable.ms_family_grade_bg_11);
                            } else if (level < 15) {
                                rightFamilyName.setBackgroundResource(R.drawable.ms_family_grade_bg_13);
                            } else if (level < 17) {
                                rightFamilyName.setBackgroundResource(R.drawable.ms_family_grade_bg_15);
                            } else if (level < 19) {
                                rightFamilyName.setBackgroundResource(R.drawable.ms_family_grade_bg_17);
                            } else if (level == 19) {
                                rightFamilyName.setBackgroundResource(R.drawable.ms_family_grade_bg_19);
                            } else if (level >= 20) {
                                rightFamilyName.setBackgroundResource(R.drawable.ms_family_grade_bg_20);
                            }
                            if (!StringUtils.isEmpty(message.getUserExt().family.getName())) {
                                String familyName = message.getUserExt().family.getName();
                                // Family names longer than 5 characters are cut to 5 and get "..."
                                // added. For example, a 7-character name shows its first 5
                                // characters followed by "...".
                                if (familyName.length() > 5) {
                                    familyName = familyName.substring(0, 5) + "...";
                                }
                                rightFamilyName.setText(familyName);
                            }
                            // The room's family icon template has "{n}" replaced by the level
                            // string. Without a template, the grade icon stays hidden.
                            if(sendBean != null && sendBean.init != null && !StringUtils.isEmpty(sendBean.init.family_icon)){
                                String photo = sendBean.init.family_icon.replace("{n}", grade);
                                ImageLoader.getInstance().displayImage(photo, rightFamilyGrade, thumbOptions);
                                rightFamilyGrade.setVisibility(View.VISIBLE);
                            }else{
                                rightFamilyGrade.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }
        // These flags are applied after the loop, so a 0 flag hides the family, medal or noble
        // view even if a property had just shown it.
        if(showIcon!=null) {
            if (showIcon.getFamily() == 0) {
                rightFamilyLayout.setVisibility(View.GONE);
            }
            if (showIcon.getMingren() == 0) {
                rightMedal.setVisibility(View.GONE);
            }
            if (showIcon.getNobility() == 0) {
                rightNoble.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns a role string into a badge according to ChatFlags.familyMode. Any mode other than 0 or
     * 2 changes nothing.
     */
    public final void bindRole(ImageView familyImageView,TextView adminTextView,String roleTemp){
        int familyMode=ChatFlags.familyMode;
        // In mode 0, CommonUtils.showFamilyRoleIcon is called for the role, and the family role
        // image is then set to GONE.
        if(familyMode==0){
            CommonUtils.showFamilyRoleIcon(sendBean, familyImageView, roleTemp);
            familyImageView.setVisibility(View.GONE);
        }else if(familyMode==2){
            // In mode 2, role "15" shows the "房主" label and "10" the "管理" label, each with its own
            // background. Role "1" hides the label, and any other role leaves it as it was.
            if("15".equals(roleTemp)) {
                adminTextView.setVisibility(View.VISIBLE);
                adminTextView.setText("房主");
                adminTextView.setBackgroundResource(R.drawable.chatroom_chat_admin_own_bg);
            } else if("10".equals(roleTemp)) {
                adminTextView.setVisibility(View.VISIBLE);
                adminTextView.setText("管理");
                adminTextView.setBackgroundResource(R.drawable.chatroom_chat_admin_manager_bg);
            } else if ("1".equals(roleTemp)) {
                adminTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Received face message. It builds, bounds and starts the animation the same way as
     * bindLeftEmojiRight, but on the left GIF view and with no send-state update.
     */
    public final void bindLeftEmoji(ViewHolder holder,final ChatMessage message){
        // 表情消息
        holder.leftLayout.setVisibility(View.VISIBLE);
        holder.leftHead.setVisibility(View.VISIBLE);
        holder.leftGifText.setVisibility(View.VISIBLE);
        String body = message.getBody().replace("[/","").replace("]","");
        SpannableString spannableString = new SpannableString(body);
        if (FaceUtil.faceMap == null || FaceUtil.faceMap.size() == 0) {
            FaceUtil.initFaceMap();
        }

        InputStream inputStream = context.getResources().openRawResource(FaceUtil.faceMap.get(body) == null ? R.raw.ms_common_def_header2 :FaceUtil.faceMap.get(body));
        if (holder.gifView != null) {
            holder.gifView.stop();
        }
        stopAnimation(holder.gifView);
        if (holder.gifDecoder != null) holder.gifDecoder.recycle();
        holder.gifDecoder = new GifDecoder();
        holder.gifDecoder.read(inputStream);
        holder.gifView = new ChatItem(holder.leftGifText);
        // 首帧图像
        BitmapDrawable preGif = new BitmapDrawable(holder.gifDecoder.getFirstFrame());
        holder.gifView.addFrame(preGif, holder.gifDecoder.getDelay(0));

        for (int i = 1; i < holder.gifDecoder.getFrameCount(); i++) {
            BitmapDrawable drawable = new BitmapDrawable(holder.gifDecoder
                    .nextFrame());
            holder.gifView.addFrame(drawable, holder.gifDecoder.getDelay(i));
        }

        int height = preGif.getIntrinsicHeight();
        int width = preGif.getIntrinsicWidth();
        float defWidth = DeviceUtils2.dpToPx(context, 60);
        float defHeight = DeviceUtils2.dpToPx(context, 60);
        holder.gifView.setBounds(0, 0, (int) defHeight, (int) defWidth);
        holder.gifView.setOneShot(false);
        ImageSpan imageSpan = new ImageSpan(holder.gifView, ImageSpan.ALIGN_BOTTOM);
        if (body.length() != 0) {
            spannableString.setSpan(imageSpan, 0, body.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.leftGifText.setText(spannableString);
        holder.gifView.start();
    }
    /**
     * Left-side counterpart of bindRightUser. It uses the same bare-id lookup, show-name priority,
     * property-or-member fallback and top-background rule, applied to the left views.
     */
    public final void bindLeftUser(ViewHolder holder,final ChatMessage message){
        holder.leftNickname.setVisibility(View.VISIBLE);
        String fromUserid = message.getFromUserid();
        final String userid = fromUserid.substring(fromUserid.lastIndexOf("_") + 1);
        ChatRoomMember chatRoomMember = members.get(userid);
        if (!StringUtils.isEmpty(message.getShowName())) {
            holder.leftNickname.setText(message.getShowName());
        } else if (chatRoomMember != null) {
            holder.leftNickname.setText(chatRoomMember.nickname);
        }
        if(message.getUserExt() != null && message.getUserExt().propertys != null) {
            bindUserProperties(holder.leftAdmin, holder.leftSexAge, holder.leftSex, holder.leftAge
                    ,holder.leftFamilyRole,holder.leftWealth, holder.leftCharm, holder.leftGold, holder.leftPurple, holder.leftNoble
                    , holder.leftRed, holder.leftMedal, holder.leftVip
                    ,holder.leftFamilyLayout, holder.leftFamilyGrade, holder.leftFamilyName, holder.leftNickname, message);
        } else if (chatRoomMember != null) {
            // 初始化显示角色信息
            if(!StringUtils.isEmpty(chatRoomMember.role) && !"0".equals(chatRoomMember.role) && canShowRole()) {
                bindRole(holder.leftFamilyRole, holder.leftAdmin, chatRoomMember.role);
            }
            // 初始化页面
            if (chatRoomMember != null) {
                holder.leftSexAge.setVisibility(View.VISIBLE);
                if ("1".equals(chatRoomMember.gender)) {
                    holder.leftSex.setImageResource(R.drawable.room_man_icon);
                    holder.leftSexAge.setBackgroundResource(R.drawable.chatroom_chat_sex_man_bg);
                } else {
                    holder.leftSex.setImageResource(R.drawable.room_woman_icon);
                    holder.leftSexAge.setBackgroundResource(R.drawable.chatroom_chat_sex_woman_bg);
                }
                holder.leftAge.setText(chatRoomMember.age);
            } else {
                holder.leftSexAge.setVisibility(View.GONE);
            }
        }
        if(message!=null&&message.getUserExt()!=null&&StringUtils.isNotEmpty(message.getUserExt().top)&&"1".equals(message.getUserExt().top)){
            holder.leftTextTopBg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定礼物信息（左侧）
     * @param holder ViewHolder
     * @param message ChatMessage
     */
    public final void bindLeftGift(int position,ViewHolder holder, final ChatMessage message){
        // Received gift. Parsing failures are caught and logged the same way as in bindRightGift.
        try {
            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.leftHead.setVisibility(View.VISIBLE);
            holder.leftGiftLayout.setVisibility(View.VISIBLE);
            JSONObject jsonObject = new JSONObject(message.getBody());
            Gift gift = GiftParser.parseGift(jsonObject.optJSONObject("gift").toString());
            String forward = jsonObject.optJSONArray("Forward").toString();
            String type = jsonObject.getString("Type");
            String giftNum="0";
            if(jsonObject.has("giftNum")){
                giftNum=jsonObject.getString("giftNum");
            }
            JSONArray jsonArray = new JSONArray(forward);
            // An empty "Type" builds the recipient list, joined with "," here. For example,
            // nicknames A and B with two ids give "送给 A,B 共2人".
            if("".equals(type)){
                String name="";
                for(int i=0;i<jsonArray.length();i++){
                    String id=jsonArray.getString(i);
                    ChatRoomMember chatRoomMember = members.get(""+ id);
                    if (chatRoomMember != null) {
                        name=name+chatRoomMember.nickname+",";
                    }
                }
                if(jsonArray.length()>1){
                    if(name.length()>0){
                        name = name.substring(0, name.length() - 1);
                    }
                }else{
                    if(name.length()>0){
                        name = name.substring(0, name.length() - 1);
                    }
                }
                name = name.replace("\n","");
                if(jsonArray.length()>1){
                    holder.leftGiftName.setText("送给 " + name +" 共" + jsonArray.length()+"人");
                }else{
                    holder.leftGiftName.setText("送给 " + name);
                }
            }else if(StringUtils.isNotEmpty(type)){
                type = type.replace("\n","");
                holder.leftGiftName.setText("送给 " + type);
            }

            String fromid=message.getFromUserid();
            String fromId = fromid.substring(fromid.lastIndexOf("_") + 1);
            holder.leftGiftHeader.setTag(fromId);
            holder.leftGiftHeader.setOnClickListener(clickListener);
            holder.leftGiftHeader.setOnLongClickListener(longClickListener);
            // As on the right, one recipient puts that id in the tag along with its avatar.
            // Several recipients get an empty tag and the group icon.
            if (jsonArray.length() == 1) {
                String id = "" + jsonArray.get(0);
                ChatRoomMember chatRoomMember = members.get("" + id);
                holder.leftGiftHeader.setTag(id);
                if (chatRoomMember != null)
                    loadHeadImage(holder.leftGiftHeader,chatRoomMember.avatar);
            } else {
                holder.leftGiftHeader.setTag("");
                holder.leftGiftHeader.setImageResource(R.drawable.room_gift_group_icon);
            }

            if (gift != null) {
                loadHeadImage(holder.leftGiftPic, gift.getImage());
                if (!StringUtils.isEmpty(giftNum) && Integer.parseInt(giftNum) > 0) {
                    holder.leftGiftNums.setText(gift.getName() + "x" + giftNum);
                } else {
                    holder.leftGiftNums.setText(gift.getName() + "x" + message.getFileLength());
                }
            }
        } catch (Exception e) {
            AppLogs.f("====left====e=" + e.getMessage());
        }
    }


    /**
     * 绑定左侧的图片消息
     * @param holder ViewHolder
     * @param message ChatMessage
     */
    public final void bindLeftPicture(ViewHolder holder,final ChatMessage message){
        // 图片消息
        holder.leftLayout.setVisibility(View.VISIBLE);
        // Received pictures never use a local file name: the body is turned into a URL, or the
        // left placeholder bubble is shown when it is empty. Bubble type 1 gives the left-hand
        // shape.
        holder.leftHead.setVisibility(View.VISIBLE);
        holder.leftPic.setVisibility(View.VISIBLE);
        String picFile;
        if (!StringUtils.isEmpty(message.getBody())) {
            picFile = HttpApi.getGeturl(message.getBody());
            loadBubbleImage(holder.leftPic,picFile, 1);
        } else {
            picFile = "";
            loadBubbleImage(holder.leftPic,picFile, 1);
        }

    }

    /**
     * 绑定左侧的语音消息
     * @param holder ViewHolder
     * @param message ChatMessage
     */
    public final void bindLeftSound(ViewHolder holder,final ChatMessage message, int position){
        // 语音消息
        holder.leftLayout.setVisibility(View.VISIBLE);
        holder.leftSoundLayout.setVisibility(View.VISIBLE);
        holder.leftSoundIcon.setVisibility(View.VISIBLE);
        // States 4 and 5 both show the unread mark. playVoice sets 5 after a successful download,
        // so the mark stays after a download.
        if(message.getState() == 4
                || message.getState() == 5) {
            // 显示未读标志
            holder.leftSoundUnread.setVisibility(View.VISIBLE);
        }else {
            // 不显示未读标志
            holder.leftSoundUnread.setVisibility(View.GONE);
        }
        holder.leftHead.setVisibility(View.VISIBLE);
        int soundTime = (int) (message.getFileLength() / 1000);
        holder.leftSoundDuration.setText((soundTime == 0 ? 1 : soundTime)
                + "''");
        // The computed width goes on the inner layout, while the outer layout keeps the click
        // listener and tags. The width formula is the same as in bindRightSound.
        ViewGroup.LayoutParams layoutParams = holder.leftSoundInner
                .getLayoutParams();
        int soundWidth = (int) (minBubbleWidth + maxBubbleWidth / 60.0f * soundTime);
        soundWidth += DeviceUtils2.dpToPx(context, 8);
        soundWidth = soundWidth > maxBubbleWidth ? maxBubbleWidth
                : soundWidth;
        layoutParams.width = soundWidth;
        // The same playing-row test as bindRightSound, but driving the left views through
        // playRightSound and stopRightSound.
        if (ChatRoomChatActivity.instance != null && ChatRoomChatActivity.instance.isPlaying && playingPosition == position) {
            playRightSound(holder);
        } else {
            stopRightSound(holder);
        }

    }

    /**
     * 绑定系统消息
     * @param holder ViewHolder
     * @param message ChatMessage
     */
    public final void bindSystemInfo(ViewHolder holder,final ChatMessage message){
        // The body is tried as JSON when it contains both "{" and "}". Otherwise an "announce" tip
        // shows a shortened notice, and anything else is rendered as text with faces.
        String tempLocationString=message.getBody();
        if(!StringUtils.isEmpty(tempLocationString)&&tempLocationString.contains("{")&&tempLocationString.contains("}")){
            try {
                JSONObject jsonObject=new JSONObject(message.getBody());
                // Only JSON with type "ordinary" is shown, as its nickname followed by its
                // content. Other JSON, or JSON that fails to parse, leaves the system line hidden.
                if(jsonObject.has("type")&&"ordinary".equals(jsonObject.getString("type"))){
                    holder.systemInfo.setVisibility(View.VISIBLE);
                    holder.systemInfo.setText("");
                    String nickname="";
                    if(jsonObject.has("nickname")){
                        nickname=jsonObject.getString("nickname");
                        holder.systemInfo.append(nickname);
                    }
                    String content="";
                    if(jsonObject.has("content")){
                        content=jsonObject.getString("content");
                    }
                    holder.systemInfo.append(content);
                }
            } catch (JSONException e) {

            }
        }else if ("announce".equals(message.getTipContent())) {//聊天室公告
            // An empty announcement leaves the system line hidden.
            String info=message.getBody();
            if (!StringUtils.isEmpty(info)) {
                SpannableStringBuilder spannableStringBuilder = null;
                String more = "";
                int maxLenght=25;
                // For example, a 30-character notice shows its first 25 characters, then "...",
                // then a blue "全文". The full text is stored in the tag and opened in the
                // dialog on tap.
                String fullInfo = info;
                if(info.length()>maxLenght){
                    info=info.substring(0,maxLenght)+"...";
                    more="全文";
                }
                holder.systemInfo.setVisibility(View.VISIBLE);
                // The possibly shortened text is rendered first. The blue "全文" span is then
                // appended after it.
                textRenderer.displayFaceWithSpans(message.getMsgID(),holder.systemInfo, info,
                                getFaceHelper(FaceUtil.FaceType.DefaultFace), getGifFaceHelper(FaceUtil.FaceType.DefaultGifFace),
                                true);
                holder.systemInfo.setMovementMethod(LinkMovementMethod.getInstance());
                if (!StringUtils.isEmpty(more)) {
                    spannableStringBuilder = new SpannableStringBuilder(
                            more);
                    spannableStringBuilder
                            .setSpan(
                                    new ForegroundColorSpan(
                                            context.getResources()
                                                    .getColor(
                                                            R.color.family_systmsg_blue))
                                    , 0, more.length()
                                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (spannableStringBuilder != null) {
                    holder.systemInfo.append(spannableStringBuilder);
                    // The full notice goes in the tag, where clickListener's system_info case
                    // reads it to open the dialog.
                    holder.systemInfo.setTag(fullInfo);
                    holder.systemInfo.setOnClickListener(clickListener);
                } else {
                    // A notice short enough to show whole gets no click listener, so tapping it
                    // does nothing.
                    holder.systemInfo.setOnClickListener(null);
                }
            }
        }
        else {
            // Any other system body is rendered with face and link spans, like normal text.
            holder.systemInfo.setVisibility(View.VISIBLE);
            textRenderer.displayFaceWithSpans(message.getMsgID(), holder.systemInfo, message.getBody(),getFaceHelper(FaceUtil.FaceType.DefaultFace), getGifFaceHelper(FaceUtil.FaceType.DefaultGifFace), true);
            holder.systemInfo.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 绑定聊天文字
     * @param holder ViewHolder
     * @param message ChatMessage
     */
    public final void bindLeftText(ViewHolder holder,ChatMessage message){
        // 文字消息
        holder.leftLayout.setVisibility(View.VISIBLE);
        // Received text message. It uses the same tag prefix, rendering and gravity rule as
        // bindRightText, with no send-state update.
        holder.leftHead.setVisibility(View.VISIBLE);
        holder.leftText.setVisibility(View.VISIBLE);
        String body;
        if (!StringUtils.isEmpty(message.getBody())) {
            body = message.getBody();
            if(body.startsWith("<tag")&&tagEnabled){
                body="<a>"+body;
            }
            textRenderer.displayFaceWithSpans(message.getMsgID(), holder.leftText,
                    body, getFaceHelper(FaceUtil.FaceType.DefaultFace), getGifFaceHelper(FaceUtil.FaceType.DefaultGifFace), true);
            holder.leftText.setMovementMethod(LinkMovementMethod.getInstance());
            if(textPaint.measureText(message.getBody())<50){
                holder.leftText.setGravity(Gravity.CENTER);
            }else {
                holder.leftText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }
        }
    }

    /**
     * 刷新聊天项目的发送状态
     * @param holder
     * @param message
     */
    public final void updateSendState(ViewHolder holder,final ChatMessage message){
        // States 0 and 1 spin the progress icon with the wait animation and hide the resend
        // button.
        if (message.getState() == 0
                || message.getState() == 1) {
            holder.rightTextProgress.setVisibility(View.VISIBLE);
            Animation hyperspaceJumpAnimation = AnimationUtils
                    .loadAnimation(context, R.anim.wait_animation);
            holder.rightTextProgress.startAnimation(hyperspaceJumpAnimation);
            holder.rightReadState.setVisibility(View.GONE);
        } else if (message.getState() == 2) {
            // State 2 stops and hides the progress icon. The read-state view keeps whatever
            // visibility it already had, which is GONE after the reset in getView.
            holder.rightTextProgress.setVisibility(View.GONE);
            holder.rightTextProgress.clearAnimation();
        } else if (message.getState() == 4) {
            // State 4 shows the "重新发送" resend button. Tapping it reaches clickListener, which
            // passes the message to the callback with code 6.
            holder.rightTextProgress.setVisibility(View.GONE);
            holder.rightTextProgress.clearAnimation();
            holder.rightReadState.setVisibility(View.VISIBLE);
            holder.rightReadState.setBackgroundResource(R.drawable.ms_ltq_cf);
            holder.rightReadState.setText("重新发送");
        } else {
            // Any other state hides both the progress icon and the resend button.
            holder.rightTextProgress.setVisibility(View.GONE);
            holder.rightTextProgress.clearAnimation();
            holder.rightReadState.setVisibility(View.GONE);
        }
    }

    /**
     * One listener shared by all rows. It tells views apart by id and reads the message or
     * position from each view's tag, which getView and the binders refresh on every bind.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Map<String, Object> objects;
            switch(view.getId()) {
                case R.id.left_rel_sound_layout://语音播放
                    // The message comes from the plain tag and the position from the tag keyed by
                    // the layout's id.
                    ChatMessage message = (ChatMessage) view.getTag();
                    int sound_position= (int)view.getTag(R.id.left_rel_sound_layout);
                    if (message.getCommType() == 2) { // 语音消息
                        // For a received voice message, state 4 starts a download. State 6 hands
                        // the message to actionListener if a local file exists, and otherwise
                        // downloads again. Every other state goes straight to actionListener.
                        if (message.getState() == 4) {
                            playVoice(message,sound_position);
                        } else if (message.getState() == 6) {
                            if (!StringUtils.isEmpty(message.getLocalFileName())) {
                                if (actionListener != null) {
                                    actionListener.onMessageAction(message, sound_position, ChatRoomAdapter.this);
                                }
                            }else {
                                playVoice(message,sound_position);
                            }
                        }else{
                            if (actionListener != null) {
                                actionListener.onMessageAction(message, sound_position, ChatRoomAdapter.this);
                            }
                        }
                    }
                    break;
                // Tapping an own voice message always goes to actionListener. It has no download
                // path, since only left-side rows call playVoice.
                case R.id.right_ll_sound_layout://语音播放
                    ChatMessage rightmessage = (ChatMessage) view.getTag();
                    int right_sound_position= (int)view.getTag(R.id.right_ll_sound_layout);
                    if (rightmessage.getCommType() == 2) {
                        if (actionListener != null) {
                            actionListener.onMessageAction(rightmessage, right_sound_position, ChatRoomAdapter.this);
                        }
                    }
                    break;
                // Picture taps on either side send the message to the callback with code 1. A
                // message with an empty id is ignored.
                case R.id.left_message_pic:
                    ChatMessage leftchatMessage = (ChatMessage) view.getTag();
                    if (!StringUtils.isEmpty(leftchatMessage.getMsgID())) {
                        objects = new HashMap<String, Object>();
                        objects.put("item", leftchatMessage);
                        callback.onResult(1, objects);
                    }
                    break;
                case R.id.right_message_pic:
                    ChatMessage chatMessage = (ChatMessage) view.getTag();
                    if (!StringUtils.isEmpty(chatMessage.getMsgID())) {
                        objects = new HashMap<String, Object>();
                        objects.put("item", chatMessage);
                        callback.onResult(1, objects);
                    }
                    break;
                // The resend button only acts in state 4, passing the message to the callback with
                // code 6.
                case R.id.right_iv_text_readState_iv:
                    final ChatMessage message2 = (ChatMessage) view.getTag();
                    if (message2.getState() == 4) {
                        objects = new HashMap<String, Object>();
                        objects.put("chatMessage", message2);
                        callback.onResult(6, objects);
                    }
                    break;
                // The left avatar's tag holds the row position. That position goes to the callback
                // with code 10 and is saved in clickedPosition.
                case R.id.left_iv_headpic:
                    int position= (int)view.getTag();
                    ChatMessage item = messages.get(position);
                    Intent detailIntent = new Intent(context, UserInfoDetailActivity.class);
                    detailIntent.putExtra("comefrom", "room");
                    String fromUserid = item.getFromUserid();
                    detailIntent.putExtra("userid", fromUserid.substring(fromUserid.lastIndexOf("_") + 1));
                    detailIntent.putExtra("indexFrom", 0);
                    objects = new HashMap<String, Object>();
                    objects.put("position", position);
                    callback.onResult(10, objects);
                    clickedPosition = position;
                    break;
                // The own avatar opens the user detail screen for the logged-in user, with
                // comefrom set to "room".
                case R.id.right_iv_headpic:
                    Intent intent2 = new Intent(context, UserInfoDetailActivity.class);
                    intent2.putExtra("comefrom", "room");
                    intent2.putExtra("userid", ApplicationBase.userInfo.getUserid());
                    context.startActivity(intent2);
                    break;
                // Only the announcement row stores a string tag. An empty or missing tag does
                // nothing.
                case R.id.system_info:
                    String message3=(String)view.getTag();
                    if(!StringUtils.isEmpty(message3)){
                        showFamilyNoticeDialog(message3);
                    }
                    break;
                // An empty tag, as on multi-recipient gifts, does nothing. The user's own id opens
                // their detail screen. Any other id goes to the callback with code 11.
                case R.id.gift_new_header_left:
                case R.id.gift_new_header_right:
                    String userid = (String)view.getTag();
                    if (!StringUtils.isEmpty(userid)) {
                        if (ApplicationBase.userInfo.getUserid().equals(userid)) {
                            Intent intent = new Intent(context, UserInfoDetailActivity.class);
                            intent.putExtra("userid", ApplicationBase.userInfo.getUserid());
                            context.startActivity(intent);
                        } else {
                            HashMap<String, Object> params = new HashMap<String, Object>();
                            params.put("fromUserId", userid);
                            callback.onResult(11, params);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * 下载并播放语音
         * @param message ChatMessage
         */
        public final void playVoice(final ChatMessage message, final int position) {
            // Marking this row as playing before the download lets rebinds show its animation
            // until one of the download callbacks resets it.
            playingPosition = position;// 重置正在播放的位置
            if(ChatRoomChatActivity.instance != null) {
                ChatRoomChatActivity.instance.isPlaying = true;
            }
            String file_url = HttpApi.getGeturl(message.getBody());
            // State 11 is applied to the message in memory and also saved through ChatMessageDao
            // for the account stored under "userid".
            message.setState(11);
            ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).updateState(message.getMsgID(), 11);
            // On success, playback flags are cleared and the message gets state 5 and the local
            // path. The list is redrawn and actionListener receives the message to play it.
            FileDownloader2 downloader = new FileDownloader2(file_url, new DownloadCallback() {
                @Override
                public void onSuccess(String path) {
                    // 重置为不播放的状态
                    playingPosition = -1;
                    if(ChatRoomChatActivity.instance != null) {
                        ChatRoomChatActivity.instance.isPlaying = false;
                    }
                    // The message reference is captured by the callback, so the update lands on
                    // the same object the list holds.
                    if (message != null) {
                        message.setState(5);
                        message.setLocalFileName(path);
                        notifyDataSetChanged();
                        if (actionListener != null) {
                            actionListener.onMessageAction(message, position, ChatRoomAdapter.this);
                        }
                    }
                }

                @Override
                public void onError(int error) {
                    // 重置为不播放的状态
                    playingPosition = -1;
                    if(ChatRoomChatActivity.instance != null) {
                        ChatRoomChatActivity.instance.isPlaying = false;
                    }
                    if (message != null) {
                        // On failure, state 6 is set, so the next tap on this row retries the
                        // download or passes any existing local file to actionListener.
                        message.setState(6);
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onProgress(int progress) {
                }
            }, true);
            if (message != null) {
                // The audio is saved as the message id plus ".amr" inside
                // FileCacheManager.audioDir. The refresh right after the download starts lets the
                // row show its playing animation.
                downloader.setSavePath(FileCacheManager.audioDir + "/" + message.getMsgID() + ".amr");
                downloader.start();
                notifyDataSetChanged();
            }
        }

    };

    /**
     * Shared long-press handler. It always returns true, so a long press never also fires the
     * click listener.
     */
    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            Map<String, Object> objects;
            switch(view.getId()) {
                // A long press on the left avatar sends its row position to the callback with code
                // 8.
                case R.id.left_iv_headpic:
                    objects = new HashMap<String, Object>();
                    objects.put("position", (int)view.getTag());
                    callback.onResult(8, objects);
                    break;
                // A gift header long press sends a non-empty id other than the user's own to the
                // callback with code 9. The user's own id and empty tags are ignored.
                case R.id.gift_new_header_left:
                case R.id.gift_new_header_right:
                    String userid = (String)view.getTag();
                    if (!StringUtils.isEmpty(userid)) {
                        if (!ApplicationBase.userInfo.getUserid().equals(userid)) {
                            HashMap<String, Object> params = new HashMap<String, Object>();
                            params.put("fromUserId", userid);
                            callback.onResult(9, params);
                        }
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };
}
