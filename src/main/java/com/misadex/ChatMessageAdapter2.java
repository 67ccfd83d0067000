/*
 * Builds the rows of a one-to-one chat list from a shared list of ChatMessage objects, choosing a
 * layout by each message's comm type: text, image, voice clip, call record, hint or activity card.
 * getView inflates a new row on every call and hands it to one of the create methods. Those
 * methods share bindAvatar for avatars, updateStatusView for the send-failure marker,
 * needsTimeHeader and formatTime for the time header, and two text helpers that render faces and
 * links. State changes such as image load results and voice downloads are written to the current
 * user's ChatMessageDao and then redrawn with notifyDataSetChanged. Voice playback is tracked
 * through playingIndex, the messages' play flags and the activity's playingVoice flag, and user
 * actions are reported to a CheckListener as integer codes.
 */
package com.misadex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.ChatImagePagerActivity;
import com.obdario.chat.entity.ActivityEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.dorrerel.tools.SharePreferenceHelp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

/**
 * 聊天信息适配器
 */
@SuppressLint("SimpleDateFormat")
public class ChatMessageAdapter2 extends BaseAdapter {

    /**
     * Weekday labels ordered from Sunday at index 0 to Saturday at index 6.
     */
    public static String[] WEEKDAY_NAMES = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
    /**
     * Lazily created by getFaceHelper and then shared by every row; each call resets its face
     * type, so it holds whatever type the last caller asked for.
     */
    public com.obdario.chat.view.face.FaceUtil.FaceImageGetter faceHelper;
    /**
     * Lazily created by getGifFaceHelper and shared by every row in the same way as faceHelper,
     * with 27 by 27 sizing for the default GIF face type.
     */
    public com.obdario.chat.view.face.FaceUtil.FaceImageGetter gifFaceHelper;
    /**
     * Created on first use by getSecondaryTextHelper with underlining on; stays null until a
     * message with tips style "2" is drawn, which is why releaseHelpers checks it for null.
     */
    public CommentsPresenter secondaryTextHelper;
    /**
     * Used by formatTime for today and yesterday labels; SimpleDateFormat is not thread-safe, so
     * these shared instances should only be used from one thread.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
    /**
     * Receives action codes with row positions: 15 for a long press, 16 to start a voice clip and
     * 17 to stop one; the text, call and image long-press handlers call it without a null check,
     * so it must be set before those rows can be long-pressed.
     */
    public CheckListener listener = null;
    /**
     * Position of the voice row selected for playback, or -1 when none is selected; changed by a
     * voice row click, setPlayingPosition and setPlayingIndex, and read by createSoundView and
     * stopPlaying.
     */
    public int playingIndex = -1;
    /**
     * Chat partner id; used to load userInfo, as the extra for the image pager and the partner
     * detail screen, and in createTextView to pick the full-width style when it equals "8000".
     */
    public String friendId = "";
    /**
     * Partner profile whose avatar bindAvatar shows for received messages; loaded in the
     * constructor and replaceable through setUserInfo, after which only newly built rows show the
     * new avatar.
     */
    public UserInfo userInfo = null;
    /**
     * Avatar display options, built in the constructor.
     */
    public DisplayImageOptions avatarOptions = null;
    /**
     * Image options for activity card pictures: memory and disk caching with exact scaling.
     */
    public DisplayImageOptions imageOptions = null;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the adapter;
     * createSoundView uses it to start the playback animation after a delay.
     */
    public Handler handler = new Handler();
    /**
     * Set on each voice row root; returning false leaves the long press unconsumed, so the touch
     * continues through normal handling.
     */
    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            return false;
        }
    };
    public ChatActivity activity;
    /**
     * Held by reference and never copied, so changes the caller makes to this list show up on the
     * next redraw; getItem and getView index straight into it.
     */
    public LinkedList<ChatMessage> messages;
    /**
     * Primary span helper with underlining off; its worker thread starts in the constructor and is
     * stopped by releaseHelpers.
     */
    public CommentsPresenter textHelper;
    public LayoutInflater inflater;

    /**
     * 构造函数
     */
    public ChatMessageAdapter2(ChatActivity activity, LinkedList<ChatMessage> messages, String friendId) {
        // Construction order matters: the text helper is configured before startThread, and the
        // inflater and userInfo must exist before the list asks for any row.
        this.activity = activity;
        this.messages = messages;
        this.textHelper = new CommentsPresenter(activity);
        this.textHelper.setAnimated(false);
        this.textHelper.setSize(com.makx.liv.R.color.common_c_ff1556);
        this.textHelper.setUnderline(false);
        // Started here and only stopped in releaseHelpers, so the owner should call releaseHelpers
        // when the adapter is discarded.
        this.textHelper.startThread();
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        new CopyableMap<>(1);
        this.friendId = friendId;
        // The partner profile is read in the constructor on the caller's thread; a null result
        // means received rows show the default avatar until setUserInfo supplies one.
        UserInfoStore dbHelper = new UserInfoStore();
        this.userInfo = dbHelper.getUserInfo(friendId);
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        // Avatars show the default header image while loading and on failure, and get corners
        // rounded by 8dp converted to pixels.
        avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(com.makx.liv.R.drawable.ms_common_def_header).showImageOnFail(com.makx.liv.R.drawable.ms_common_def_header).cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(DeviceUtils2.dpToPx(this.activity, 8.0F))).imageScaleType(ImageScaleType.EXACTLY).build();
    }

    /**
     * Static accessors and setters like this one let the anonymous listeners and SoundDownloadTask
     * below reach adapter state through an explicit adapter argument.
     */
    public static ChatActivity getActivity(ChatMessageAdapter2 adapter) {
        return adapter.activity;
    }

    public static ChatMessageDao getMessageStore(ChatMessageAdapter2 adapter) {
        return adapter.getCurrentUserStore();
    }

    public static String getFriendId(ChatMessageAdapter2 adapter) {
        return adapter.friendId;
    }

    public static int getPlayingIndex(ChatMessageAdapter2 adapter) {
        return adapter.playingIndex;
    }

    /**
     * Stores the new index and returns the value just assigned, not the previous one.
     */
    public static int setPlayingIndex(ChatMessageAdapter2 adapter, int playingIndex) {
        adapter.playingIndex = playingIndex;
        return playingIndex;
    }

    public static LinkedList getMessages(ChatMessageAdapter2 adapter) {
        return adapter.messages;
    }

    /**
     * 是否需要展示时间头
     */
    public boolean needsTimeHeader(int currentIndex, int lastIndex) {
        // The first row always gets a header and lastIndex is not read, so callers may pass
        // position - 1 = -1 for it safely.
        if (currentIndex == 0) {
            return true;
        }
        ChatMessage currentMessage = (ChatMessage) getItem(currentIndex);
        ChatMessage lastMessage = (ChatMessage) getItem(lastIndex);
        // A null item on either side (only possible when messages is null) means no header.
        if (currentMessage == null || lastMessage == null) return false;
        long createTime = currentMessage.getCreateTime();
        long lastCreateTime = lastMessage.getCreateTime();
        // Zero or negative timestamps count as unknown, so no header is shown rather than
        // comparing against a bogus time.
        if (createTime <= 0 || lastCreateTime <= 0) return false;
        // A header appears when at least 300000 ms, five minutes, passed since the previous row:
        // previous 1,000,000 and current 1,300,000 gives true; current 1,299,999 gives false.
        return createTime >= 300000 + lastCreateTime;
    }

    @Override
    public int getCount() {
        // A null list shows as empty rather than throwing.
        return messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // With a non-null list an out-of-range position throws from LinkedList.get; it returns
        // null only when the list itself is null.
        return messages != null ? messages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an inserted message shifts the id of every later row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // convertView is never reused, so every call inflates a fresh row and any state kept on an
        // old row view is lost on redraw.
        ChatMessage message = messages.get(position);
        // Comm types 0, 1, 2, 3, 4 and 12 pick text, image, voice, call, hint and activity rows;
        // any other value falls through to the text row below.
        if(message.getCommType() == 0) {
            return createTextView(position, message);
        } else if(message.getCommType() == 1) {
            return createImageView(position, message);
        } else if(message.getCommType() == 2) {
            return createSoundView(position, message);
        } else if(message.getCommType() == 3) {
        	return createCallView(position, message);
        } else if(message.getCommType() == 4) {
        	return createHintView(position, message);
        } else if(message.getCommType() == 12) {
            return createActivityView(position, message);
        }
        return createTextView(position, message);
    }

    /**
     * The store is looked up on each call from the saved "userid" preference, so it follows
     * whichever user id is stored at that moment.
     */
    public final ChatMessageDao getCurrentUserStore() {
        String userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        return ChatMessageDao.getInstance(userId);
    }

    public com.obdario.chat.view.face.FaceUtil.FaceImageGetter getFaceHelper(com.obdario.chat.view.face.FaceUtil.FaceType faceType) {
        // Built once and shared by all rows; the face type is reset on every call before the
        // instance is returned.
        if (faceHelper == null) {
            faceHelper = new com.obdario.chat.view.face.FaceUtil.FaceImageGetter(false);
        }
        faceHelper.setFaceType(faceType, true);
        // Only the default face type is sized to 25 by 25; other types keep the size left by an
        // earlier call.
        if (faceType == com.obdario.chat.view.face.FaceUtil.FaceType.DefaultFace) {
            faceHelper.setFaceSize(25, 25);
        }
        return faceHelper;
    }

    public com.obdario.chat.view.face.FaceUtil.FaceImageGetter getGifFaceHelper(com.obdario.chat.view.face.FaceUtil.FaceType faceType) {
        if (gifFaceHelper == null) {
            gifFaceHelper = new com.obdario.chat.view.face.FaceUtil.FaceImageGetter(false);
        }
        gifFaceHelper.setFaceType(faceType, true);
        // The default GIF face type gets 27 by 27; other types keep their earlier size.
        if (faceType == com.obdario.chat.view.face.FaceUtil.FaceType.DefaultGifFace) {
            gifFaceHelper.setFaceSize(27, 27);
        }
        return gifFaceHelper;
    }

    /**
     * 获得当前播放条目
     */
    public int getCurrentPlayIndex() {
        // Same value as playingIndex; -1 when nothing is selected.
        return playingIndex;
    }

    public final String formatTime(long time) {
        // Compares the month and day of the month of the message time with the current time using
        // the Date getters.
        Date historyDate = new Date(time);
        Date currentDate = new Date(System.currentTimeMillis());
        // A day difference of zero or less in the same month gives HH:mm only; for example, a
        // message at 09:30 on the 15th read on the 15th shows "09:30".
        if (currentDate.getMonth() == historyDate.getMonth() && (currentDate.getDate() - historyDate.getDate()) <= 0)
            return timeFormat.format(historyDate);
        // One day earlier in the same month gives the yesterday prefix followed by HH:mm; the 14th
        // at 09:30 read on the 15th shows that prefix and "09:30".
        if (currentDate.getMonth() == historyDate.getMonth() && (currentDate.getDate() - historyDate.getDate()) == 1)
            return "昨天" + timeFormat.format(historyDate);
        // Two days back, a larger gap or a different month all end in the MM-dd form, so a message
        // from the 10th of March reads "03-10".
        if (currentDate.getMonth() == historyDate.getMonth() && (currentDate.getDate() - historyDate.getDate()) == 2)
            return dateFormat.format(historyDate);
        return dateFormat.format(historyDate);
    }

    /**
     * 取得文本格式化助手
     */
    public CommentsPresenter getSecondaryTextHelper() {
        // Built on first use with the same settings as textHelper apart from underlining, and its
        // worker thread is started here, so releaseHelpers must stop it as well.
        if (secondaryTextHelper == null) {
            this.secondaryTextHelper = new CommentsPresenter(activity);
            this.secondaryTextHelper.setAnimated(false);
            this.secondaryTextHelper.setSize(com.makx.liv.R.color.common_c_ff1556);
            this.secondaryTextHelper.setUnderline(true);
            this.secondaryTextHelper.startThread();
        }
        return secondaryTextHelper;
    }

    /**
     * Clears each helper's cache and stops its thread; the secondary helper is skipped when no row
     * ever created it.
     */
    public void releaseHelpers() {
        if (this.textHelper != null) {
            this.textHelper.clearCache();
            this.textHelper.stopThread();
        }
        if (this.secondaryTextHelper != null) {
            this.secondaryTextHelper.clearCache();
            this.secondaryTextHelper.stopThread();
        }
    }

    /**
     * 创建活动View
     */
    public final View createActivityView(int position, ChatMessage message) {
        // Activity cards always show their date and skip needsTimeHeader, so every card carries a
        // timestamp.
        View view = inflater.inflate(com.makx.liv.R.layout.chat_message_item_activity, null, false);
        RelativeLayout activityImage = (RelativeLayout) view.findViewById(com.makx.liv.R.id.chat_item_activity_image_layout);
        RelativeLayout activityText = (RelativeLayout) view.findViewById(com.makx.liv.R.id.chat_item_activity_text_layout);
        ImageView getActivityImage = (ImageView) view.findViewById(com.makx.liv.R.id.chat_item_activity_image);
        ImageView titleImg = (ImageView) view.findViewById(com.makx.liv.R.id.title_img);
        TextView title = (TextView) view.findViewById(com.makx.liv.R.id.chat_item_activity_title);
        TextView textTitle = (TextView) view.findViewById(com.makx.liv.R.id.chat_item_activity_text_title);
        TextView textContent = (TextView) view.findViewById(com.makx.liv.R.id.chat_item_activity_text_content);
        TextView tv_date = (TextView) view.findViewById(com.makx.liv.R.id.tv_date);
        if (message != null) {
            tv_date.setText(formatTime(message.getCreateTime()));
            // The message body is parsed into an ActivityEntity whose type picks the layout.
            final ActivityEntity entity = new ConfigSaver().parseActivityEntity(message.getBody());
            // Type "text" shows the text panel with face and link spans; "teletext" shows the
            // picture panel with a title; any other type hides both panels, leaving only the date.
            if (entity.getType().equals("text")) {
                activityImage.setVisibility(View.GONE);
                activityText.setVisibility(View.VISIBLE);
                textTitle.setText(entity.getTitle());
                textHelper.displayFaceWithSpans(message.getMsgID(), textContent, entity.getBody().getDesc(), getFaceHelper(FaceUtil.FaceType.DefaultFace), getGifFaceHelper(FaceUtil.FaceType.DefaultGifFace), true);
                // The link movement method makes links in the rendered description respond to
                // taps.
                textContent.setMovementMethod(LinkMovementMethod.getInstance());
            } else if (entity.getType().equals("teletext")) {
                ImageLoader.getInstance().displayImage(entity.getBody().getImg(), getActivityImage, imageOptions);
                title.setText(entity.getTitle());
                activityImage.setVisibility(View.VISIBLE);
                activityText.setVisibility(View.GONE);
                // The picture and the title both pass the entity's href to ConfigSaver.handleUrl
                // together with the activity.
                getActivityImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ConfigSaver.handleUrl(entity.getBody().getHref(), getActivity(ChatMessageAdapter2.this));
                    }
                });
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ConfigSaver.handleUrl(entity.getBody().getHref(), getActivity(ChatMessageAdapter2.this));
                    }
                });
            } else {
                activityImage.setVisibility(View.GONE);
                activityText.setVisibility(View.GONE);
            }

        }
        return view;
    }

    public void setListener(CheckListener listener) {
        // Must be called before text, call or image rows can be long-pressed, since their handlers
        // use listener without a null check.
        this.listener = listener;
    }

    /**
     * 创建电话View
     */
    public final View createCallView(final int position, ChatMessage message) {
        View convertView = null;
        // Only "receiver" messages get the left-hand layout; any other send type is drawn on the
        // right.
        if ("receiver".equals(message.getMsgSendType())) {
            convertView = inflater.inflate(com.makx.liv.R.layout.chat_message_item_call_left, null, false);
        } else {
            convertView = inflater.inflate(com.makx.liv.R.layout.chat_message_item_call_right, null, false);
        }
        TextView tv_date = (TextView) convertView.findViewById(com.makx.liv.R.id.tv_date);
        ImageView avactar = (ImageView) convertView.findViewById(com.makx.liv.R.id.iv_header);
        TextView tv_message_body = (TextView) convertView.findViewById(com.makx.liv.R.id.tv_message_body);

        // 用户头像
        bindAvatar(message, avactar);

        // The body starts as an outgoing or incoming call label; a non-empty message body replaces
        // it below.
        if ("send".equals(message.getMsgSendType())) {
            tv_message_body.setText("去电");
        } else {
            tv_message_body.setText("来电");
        }

        // The date header shows only for rows with a positive time that pass the five-minute rule
        // in needsTimeHeader.
        if (message.getCreateTime() > 0 && needsTimeHeader(position, position - 1)) {
            tv_date.setText(formatTime(message.getCreateTime()));
            tv_date.setVisibility(View.VISIBLE);
        } else {
            tv_date.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(message.getBody())) {
            // Tips style "2" routes the body through the underlining helper; everything else uses
            // textHelper.
            if (message.getUserExt() != null && "2".equals(message.getUserExt().getTips_style())) {
                getSecondaryTextHelper().displayFaceWithSpans(message.getMsgID(), tv_message_body, message.getBody(), getFaceHelper(FaceUtil.FaceType.DefaultFace), getGifFaceHelper(FaceUtil.FaceType.DefaultGifFace), true);
            } else {
                textHelper.displayFaceWithSpans(message.getMsgID(), tv_message_body, message.getBody(), getFaceHelper(FaceUtil.FaceType.DefaultFace), getGifFaceHelper(FaceUtil.FaceType.DefaultGifFace), true);
            }
            tv_message_body.setMovementMethod(LinkMovementFactory.getInstance());
        }

        tv_message_body.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {
                // Reports code 15 with this row's position; returning false leaves the long press
                // unconsumed.
                listener.onItemChecked(15, position);
                return false;
            }
        });

        return convertView;
    }

    public void setUserInfo(UserInfo userInfo) {
		// Affects only rows built after this call, because bindAvatar reads userInfo while a row
		// is being built.
		this.userInfo = userInfo;
	}

	/**
     * 创建提示View
     */
    public final View createHintView(int position, ChatMessage message) {
        // Hint rows show the raw body only: no avatar, status or time header.
        View view = inflater.inflate(com.makx.liv.R.layout.chat_message_item_hint, null, false);
        TextView tv_hint = (TextView) view.findViewById(com.makx.liv.R.id.tv_message_hint);
        tv_hint.setText(message.getBody());
        return view;
    }

    /**
     * 创建图片View 新
     */
    public final View createImageView(final int position, final ChatMessage message) {
        View convertView;
        if ("receiver".equals(message.getMsgSendType()))// 如果不是自己发的消息是左边的样式布局显示（别人发的信息）
        {
            convertView = inflater.inflate(com.makx.liv.R.layout.chat_message_item_image_left, null, false);
        } else {
            convertView = inflater.inflate(com.makx.liv.R.layout.chat_message_item_image_right, null, false);
        }

        TextView tv_date = (TextView) convertView.findViewById(com.makx.liv.R.id.tv_date);
        TextView tv_status = (TextView) convertView.findViewById(com.makx.liv.R.id.tv_status);
        ImageView avactar = (ImageView) convertView.findViewById(com.makx.liv.R.id.iv_header);
        ImageView iv_progress_icon = (ImageView) convertView.findViewById(com.makx.liv.R.id.iv_progress_icon);
        final ImageView ined_picture = (ImageView) convertView.findViewById(com.makx.liv.R.id.iv_picture);
        LinearLayout picture_layout = (LinearLayout) convertView.findViewById(com.makx.liv.R.id.ll_picture_layout);
        final RelativeLayout rl_picture_layout = (RelativeLayout) convertView.findViewById(com.makx.liv.R.id.rl_picture_layout);
        ImageView iv_picture_load_state = (ImageView) convertView.findViewById(com.makx.liv.R.id.iv_picture_load_state);
        TextView tv_load_desc = (TextView) convertView.findViewById(com.makx.liv.R.id.tv_load_desc);

        // 用户头像
        bindAvatar(message, avactar);

        // 消息已读-未读
        updateStatusView(message, tv_status);

        if (message.getCreateTime() > 0 && needsTimeHeader(position, position - 1)) {
            tv_date.setText(formatTime(message.getCreateTime()));
            tv_date.setVisibility(View.VISIBLE);
        } else {
            tv_date.setVisibility(View.GONE);
        }

        // 只显示会话缩略图，点击转到ChatImagePagerActivity
        final String localFileName = message.getLocalFileName();
        // A local file wins over the remote body, so a sent picture shows from disk without a
        // network fetch.
        if (localFileName != null && !"".equals(localFileName)) {
            String localPath = localFileName;
            if (localPath != null) {
                ined_picture.setTag(localPath);
                // The file is decoded at full size; if decoding fails, the loading bubble drawable
                // stands in so the sizing below still has a bitmap.
                Bitmap bitmap = BitmapFactory.decodeFile(localPath);
                if (bitmap == null) {
                    bitmap = ImageUtils.getBitmapFromDrawable(activity.getResources().getDrawable(com.makx.liv.R.drawable.ms_air_bubbles_loading_bg));
                }
                // Heights are kept between 80dp and 120dp; at density 2 the range is 160 to 240
                // px, so 100 px scales up to 160, 200 stays 200, and 500 scales down to 240.
                int height = bitmap.getHeight();
                int hMax = DensityUtil3.dpToPx(activity, 120.0F);
                int hMin = DensityUtil3.dpToPx(activity, 80.0F);
                if (height < hMin) {
                    height = hMin;
                }
                if (height <= hMax) {
                    bitmap = ImageUtils.zoomBitmapToHeight(bitmap, height);
                } else {
                    bitmap = ImageUtils.zoomBitmapToHeight(bitmap, hMax);
                }

                // The picture layout takes the exact size of the scaled bitmap, with a 5dp margin
                // on the right for sent messages and on the left for all others.
                LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
                int px = DensityUtil3.dpToPx(activity, 5.0F);
                if("send".equals(message.getMsgSendType())) {
                    parm.setMargins(0,0,px,0);
                } else {
                    parm.setMargins(px,0,0,0);
                }
                rl_picture_layout.setLayoutParams(parm);
                ined_picture.setImageBitmap(bitmap);

                iv_picture_load_state.setVisibility(View.GONE);
                tv_load_desc.setVisibility(View.GONE);
            }
        } else if (!StringUtils.isEmpty(message.getBody())) {
            // Without a local file the body is treated as a path that HttpApi.getGeturl turns into
            // the download address.
            final String httpPath  = message.getBody();
            // The tag records this row's path so the completion callback only resizes and fills
            // the view if it still belongs to this message.
            ined_picture.setTag(httpPath);
            ImageLoader.getInstance().displayImage(HttpApi.getGeturl(message.getBody()), ined_picture, new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // A failed load marks the message state 4 in memory and in the store, then
                    // redraws the list.
                    message.setState(4);
                    getMessageStore(ChatMessageAdapter2.this).updateState(message.getMsgID(), 4);
                    notifyDataSetChanged();
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    String uri = (String) view.getTag();
                    if (httpPath.equals(uri)) {
                        // The loaded bitmap is clamped to the same 80dp to 120dp height range as
                        // local files.
                        int height = loadedImage.getHeight();
                        int hMax = DensityUtil3.dpToPx(getActivity(ChatMessageAdapter2.this), 120.0F);
                        int hMin = DensityUtil3.dpToPx(getActivity(ChatMessageAdapter2.this), 80.0F);
                        if (height < hMin) {
                            height = hMin;
                        }
                        if (height <= hMax) {
                            loadedImage = ImageUtils.zoomBitmapToHeight(loadedImage, height);
                        } else {
                            loadedImage = ImageUtils.zoomBitmapToHeight(loadedImage, hMax);
                        }
                        LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(loadedImage.getWidth(), loadedImage.getHeight());
                        int px = DensityUtil3.dpToPx(getActivity(ChatMessageAdapter2.this), 5.0F);
                        if("send".equals(message.getMsgSendType())) {
                            parm.setMargins(0,0,px,0);
                        } else {
                            parm.setMargins(px,0,0,0);
                        }
                        rl_picture_layout.setLayoutParams(parm);
                        ined_picture.setImageBitmap(loadedImage);
                    }
                    // The state-1 check stops repeat store writes and redraws: each redraw
                    // rebuilds the row and loads again, but once the state is 1 the callback no
                    // longer notifies.
                    if (message.getState() != 1) {
                        message.setState(1);
                        getMessageStore(ChatMessageAdapter2.this).updateState(message.getMsgID(), 1);
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            }, new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total) {
                }
            });
        }
        else{
            // With neither a local file nor a body, the loading bubble at 80dp height is shown
            // along with the load state icon and description.
            Bitmap bitmap = ImageUtils.getBitmapFromDrawable(activity.getResources().getDrawable(com.makx.liv.R.drawable.ms_air_bubbles_loading_bg));
            iv_picture_load_state.setVisibility(View.VISIBLE);
            tv_load_desc.setVisibility(View.VISIBLE);
            bitmap = ImageUtils.zoomBitmapToHeight(bitmap, DensityUtil3.dpToPx(activity, 80.0F));
            LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
            int px = DensityUtil3.dpToPx(activity, 5.0F);
            if("send".equals(message.getMsgSendType())) {
                parm.setMargins(0,0,px,0);
            } else {
                parm.setMargins(px,0,0,0);
            }
            rl_picture_layout.setLayoutParams(parm);
            ined_picture.setImageBitmap(bitmap);
        }
        // State 0 shows the rotating progress icon; any other state hides it and also hides the
        // load indicators, overriding the placeholder branch above.
        if (message.getState() == 0) {
            iv_progress_icon.setVisibility(View.VISIBLE);
            AppUtils2.startViewAnimation(activity, iv_progress_icon, com.makx.liv.R.anim.chating_send_proess_rotate);
        } else {
            iv_progress_icon.setVisibility(View.GONE);
            iv_picture_load_state.setVisibility(View.GONE);
            tv_load_desc.setVisibility(View.GONE);
        }

        picture_layout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {
                // Reports code 15 with this row's position; the press is not consumed.
                listener.onItemChecked(15, position);
                return false;
            }
        });

        picture_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the image pager with the partner id and this message's id, leaving the
                // pager to work out which picture to show.
                Intent intent = new Intent(getActivity(ChatMessageAdapter2.this), ChatImagePagerActivity.class);
                intent.putExtra("friendId", getFriendId(ChatMessageAdapter2.this));
                // 消息id
                intent.putExtra("msgID", message.getMsgID());
                getActivity(ChatMessageAdapter2.this).startActivity(intent);
            }
        });

        return convertView;
    }

    public void setPlayingPosition(int position) {
        // Sets the playing row without notifying; callers redraw when the change must be visible.
        this.playingIndex = position;
    }

    public final void updateStatusView(ChatMessage message, TextView tv_status) {
        // Only sent messages are touched; received rows keep tv_status as the layout inflated it.
        if ("send".equals(message.getMsgSendType()))
        {
            // State 4, which the code uses for failure, shows the failure icon with empty text.
            if (message.getState() == 4)
            {
                tv_status.setText("");
                tv_status.setBackgroundResource(com.makx.liv.R.drawable.ms_send_failure_icon);
                tv_status.setVisibility(View.VISIBLE);
            } else {
                // An ack of 1 prepares the read label and background but leaves the view GONE, so
                // sent messages show a marker only on failure.
                if (message.getAck() == 1) {
                    tv_status.setText("已读");
                    tv_status.setBackgroundResource(com.makx.liv.R.drawable.ms_read_bg);
                    tv_status.setVisibility(View.GONE);
                } else {
                    tv_status.setVisibility(View.GONE);
                }
            }
        }
    }

    public void stopPlaying() {
        // Clears the play flag of the selected row when the index is in range; playingIndex itself
        // is left unchanged, and the list is redrawn either way.
        if (playingIndex != -1 && playingIndex < messages.size()) {
            messages.get(playingIndex).setPlayFlag(false);
        }
        notifyDataSetChanged();
    }

    /**
     * 创建录音View
     */
    @SuppressLint("SimpleDateFormat")
    public final View createSoundView(final int position, final ChatMessage message) {
        View convertView = null;
        if ("receiver".equals(message.getMsgSendType()))// 如果不是自己发的消息是左边的样式布局显示（别人发的信息）
        {
            convertView = inflater.inflate(com.makx.liv.R.layout.chat_message_item_sound_left, null, false);
        } else {
            convertView = inflater.inflate(com.makx.liv.R.layout.chat_message_item_sound_right, null, false);
        }

        ImageView iv_sound_icon = (ImageView) convertView.findViewById(com.makx.liv.R.id.iv_sound_icon);
        final ImageView iv_progressbar = (ImageView) convertView.findViewById(com.makx.liv.R.id.iv_progressbar);
        ImageView iv_progress_icon = (ImageView) convertView.findViewById(com.makx.liv.R.id.iv_progress_icon);
        TextView tv_status_time = (TextView) convertView.findViewById(com.makx.liv.R.id.tv_status_time);
        ImageView iv_sound_unread = (ImageView) convertView.findViewById(com.makx.liv.R.id.iv_sound_unread);
        LinearLayout ll_sound_layout = (LinearLayout) convertView.findViewById(com.makx.liv.R.id.ll_sound_layout);
        TextView tv_sound_text = (TextView) convertView.findViewById(com.makx.liv.R.id.tv_sound_text);

        final long timeLength;
        // Lengths of zero or less leave the duration text and bubble width at their layout
        // defaults.
        if(message.getFileLength() > 0) {
            try {
                // The length is divided by 1000 and truncated: 4500 becomes 4 and is shown with an
                // apostrophe as "4'".
                timeLength = Long.valueOf(message.getFileLength()) / 1000;
                tv_sound_text.setText(timeLength + "" + "\'");
                if ("send".equals(message.getMsgSendType()) && timeLength > 0) {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_sound_layout.getLayoutParams();
                    // The width is 60dp plus soundBubbleExtraWidth; send and receiver get the same
                    // rule, and other send types keep the layout width.
                    linearParams.width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, activity.getResources().getDisplayMetrics()) + soundBubbleExtraWidth(timeLength));
                    ll_sound_layout.setLayoutParams(linearParams);
                } else if ("receiver".equals(message.getMsgSendType()) && timeLength > 0) {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_sound_layout.getLayoutParams();
                    linearParams.width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, activity.getResources().getDisplayMetrics()) + soundBubbleExtraWidth(timeLength));
                    ll_sound_layout.setLayoutParams(linearParams);
                }
            } catch (Exception e) {
            }
        }

        ImageView avactar = (ImageView) convertView.findViewById(com.makx.liv.R.id.iv_header);
        TextView tv_status = (TextView) convertView.findViewById(com.makx.liv.R.id.tv_status);

        // 用户头像
        bindAvatar(message, avactar);

        // 消息是否已读显示
        updateStatusView(message, tv_status);

        TextView tv_date = (TextView) convertView.findViewById(com.makx.liv.R.id.tv_date);

        if (message.getCreateTime() > 0 && needsTimeHeader(position, position - 1)) {
            tv_date.setText(formatTime(message.getCreateTime()));
            tv_date.setVisibility(View.VISIBLE);
        } else {
            tv_date.setVisibility(View.GONE);
        }

        // Holds HH:mm for received clips; tv_status_time receives it but is then hidden.
        String createtime = "";
        try {
            if (message.getCreateTime() > 0) {
                Date date = new Date(Long.valueOf(message.getCreateTime()));
                createtime = new SimpleDateFormat("HH:mm").format(date);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // State 0 shows the rotating send-progress icon; every other state hides it.
        if (message.getState() == 0) {
            iv_progress_icon.setVisibility(View.VISIBLE);
            AppUtils2.startViewAnimation(activity, iv_progress_icon, com.makx.liv.R.anim.chating_send_proess_rotate);
        } else {
            iv_progress_icon.setVisibility(View.GONE);
        }

        if ("send".equals(message.getMsgSendType())) {
            iv_sound_unread.setVisibility(View.GONE);

        } else if ("receiver".equals(message.getMsgSendType())) {
            tv_status_time.setText(createtime);
            tv_status_time.setVisibility(View.GONE);

            // A received clip in state 5, the value SoundDownloadTask sets on a successful
            // download, shows the unread dot.
            if (message.getState() == 5) {
                iv_sound_unread.setVisibility(View.VISIBLE);
            } else {
                iv_sound_unread.setVisibility(View.GONE);
            }
        }

        // 判断该条是否正在播放
        if (message.isPlayFlag() && activity.playingVoice && position == playingIndex) {
            iv_progressbar.setVisibility(View.VISIBLE);
            iv_sound_icon.setVisibility(View.GONE);
            if ("send".equals(message.getMsgSendType()))
            {
                // Sent clips use the im_sound_play animation and all others use im_sound_in.
                iv_progressbar.setBackgroundDrawable((AnimationDrawable) activity.getResources().getDrawable(com.makx.liv.R.drawable.im_sound_play));
            } else {
                iv_progressbar.setBackgroundDrawable((AnimationDrawable) activity.getResources().getDrawable(com.makx.liv.R.drawable.im_sound_in));
            }

            if (handler != null) {
                // The start is posted to the handler with a 200 ms delay instead of running
                // inline, so it runs after this getView call has returned the row.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The instanceof check skips the start if the background was cleared or
                        // replaced by the time the runnable runs.
                        if (iv_progressbar != null && iv_progressbar.getBackground() instanceof AnimationDrawable) {
                            iv_progressbar.setFocusable(true);
                            ((AnimationDrawable) iv_progressbar.getBackground()).start();
                        }
                    }
                }, 200);
            }
        } else {
            iv_sound_icon.setVisibility(View.VISIBLE);
            iv_progressbar.setVisibility(View.GONE);
            // Idle rows stop any animation and clear both drawables on the view's next
            // message-queue pass.
            final AnimationDrawable animationDrawable = (AnimationDrawable) iv_progressbar.getBackground();
            iv_progressbar.post(new Runnable() {
                @Override
                public void run() {
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }
                    if (iv_progressbar != null) {
                        iv_progressbar.setImageDrawable(null);
                        iv_progressbar.setBackgroundDrawable(null);
                    }
                }
            });
        }

        if (!StringUtils.isEmpty(message.getBody())) {
            // Only state 0 starts a download; setting state 11 in memory and in the store first
            // means later redraws of this row see a state other than 0 and do not start a second
            // download.
            if (message.getState() == 0) {
                message.setState(11);   //11 代表正在下载，防止多次下载
                getCurrentUserStore().updateState(message.getMsgID(), 11);
                new SoundDownloadTask().execute(message);
            }
        }

        // The tag holds the row position.
        ll_sound_layout.setTag(position);
        ll_sound_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When nothing is playing, sent clips can always start, while received clips in
                // state 4 (failed) or 0 (downloading) are ignored; starting reports code 16 and
                // records this row in playingIndex.
                if (!activity.playingVoice) {
                    //4是失败，0是下载中，这两种直接显示，不允许播放   （其他状态区分：发送还是接收）
                    if ("send".equals(message.getMsgSendType()) || (message.getState() != 4 && message.getState() != 0)) {
                        if (listener != null)
                            listener.onItemChecked(16, position);
                        playingIndex = position;
                    }
                } else {
                    // While a clip plays, tapping a different row reports 16 to switch and moves
                    // playingIndex there.
                    if (playingIndex != position) {
                        if (listener != null)
                            listener.onItemChecked(16, position);
                        playingIndex = position;
                    } else {
                        // Tapping the playing row again clears its play flag, reports 17 and stops
                        // proximity listening; the lookup uses playingIndex, which equals position
                        // on this branch.
                        if (getMessages(ChatMessageAdapter2.this) != null && getMessages(ChatMessageAdapter2.this).get(getPlayingIndex(ChatMessageAdapter2.this)) != null) {
                            ((ChatMessage) getMessages(ChatMessageAdapter2.this).get(getPlayingIndex(ChatMessageAdapter2.this))).setPlayFlag(false);
                        }
                        if (listener != null)
                            listener.onItemChecked(17, position);
                        ProximitySensorManager.getInstance().stopListening();
                    }
                }
            }
        });

        ll_sound_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                // Unlike the text, call and image rows, this handler checks listener for null
                // before reporting code 15.
                if (listener != null)
                    listener.onItemChecked(15, position);
                return false;
            }
        });

        // The root also carries the position tag and the shared listener that leaves long presses
        // unconsumed.
        convertView.setTag(position);
        convertView.setOnLongClickListener(longClickListener);

        return convertView;
    }

    /**
     * 创建文本View
     */
    public final View createTextView(final int position, ChatMessage message) {
        View convertView;
        if ("receiver".equals(message.getMsgSendType())) {
            convertView = inflater.inflate(com.makx.liv.R.layout.chat_message_item_text_left, null, false);
        } else {
            convertView = inflater.inflate(com.makx.liv.R.layout.chat_message_item_text_right, null, false);
        }
        TextView tv_date = (TextView) convertView.findViewById(com.makx.liv.R.id.tv_date);
        TextView tv_status = (TextView) convertView.findViewById(com.makx.liv.R.id.tv_status);
        ImageView avactar = (ImageView) convertView.findViewById(com.makx.liv.R.id.iv_header);
        TextView tv_message_body = (TextView) convertView.findViewById(com.makx.liv.R.id.tv_message_body);
        LinearLayout header_layout = (LinearLayout) convertView.findViewById(com.makx.liv.R.id.header_layout);

        // Only received messages are restyled here; sent messages keep the styling from the
        // right-hand layout.
        if ("receiver".equals(message.getMsgSendType())) {
            // For partner "8000" the body fills the row on a white rounded background and the
            // header area is hidden; other partners get the left bubble at wrap-content width with
            // the header shown.
            if ("8000".equals(friendId)) {
                tv_message_body.setBackgroundResource(com.makx.liv.R.drawable.kxq_shape_white_radius_12);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_message_body.getLayoutParams();
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                tv_message_body.setLayoutParams(layoutParams);
                header_layout.setVisibility(View.GONE);
                tv_message_body.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            } else {
                tv_message_body.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tv_message_body.setBackgroundResource(com.makx.liv.R.drawable.kxq_shape_chat_bg_left);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_message_body.getLayoutParams();
                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                tv_message_body.setLayoutParams(layoutParams);
                header_layout.setVisibility(View.VISIBLE);
            }
        }

        // 用户头像
        bindAvatar(message, avactar);

        // 消息已读-未读
        updateStatusView(message, tv_status);

        if (message.getCreateTime() > 0 && needsTimeHeader(position, position - 1)) {
            tv_date.setText(formatTime(message.getCreateTime()));
            tv_date.setVisibility(View.VISIBLE);
        } else {
            tv_date.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(message.getBody())) {
            if (message.getUserExt() != null && "2".equals(message.getUserExt().getTips_style())) {
                // The text has its codes converted (CategoryUtils) before face and link spans are
                // applied.
                getSecondaryTextHelper().displayFaceWithSpans(message.getMsgID(), tv_message_body, CategoryUtils.convertCodes(message.getBody()), getFaceHelper(FaceUtil.FaceType.DefaultFace), getGifFaceHelper(FaceUtil.FaceType.DefaultGifFace), true);
            } else {
                textHelper.displayFaceWithSpans(message.getMsgID(), tv_message_body, CategoryUtils.convertCodes(message.getBody()), getFaceHelper(FaceUtil.FaceType.DefaultFace), getGifFaceHelper(FaceUtil.FaceType.DefaultGifFace), true);
            }
            // The link movement method is set only when the body is non-empty, together with the
            // spans.
            tv_message_body.setMovementMethod(LinkMovementFactory.getInstance());
        }

        tv_message_body.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {
                // Reports code 15 with this row's position without consuming the press.
                listener.onItemChecked(15, position);
                return false;
            }
        });

        return convertView;
    }

    /**
     * 显示头像，点击进入用户详情
     */
    public final void bindAvatar(ChatMessage message, ImageView avatar) {
        // Sent messages use the signed-in user from ApplicationBase; if that is null, the avatar
        // gets neither an image nor a click handler.
        if ("send".equals(message.getMsgSendType())) {
            if (ApplicationBase.getUserInfo() != null) {
                if (!StringUtils.isEmpty(ApplicationBase.getUserInfo().getAvatar())) {
                    ImageLoader.getInstance().displayImage(ApplicationBase.getUserInfo().getAvatar(), avatar, avatarOptions);
                }
                // Opens the user's own detail screen with request code 10007 through
                // startActivityForResult, so the result returns to the chat activity.
                avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The signed-in user is read again at click time, not captured when the
                        // row was built.
                        intent.putExtra("userid", ApplicationBase.getUserInfo().getUserid());
                        intent.setClass(getActivity(ChatMessageAdapter2.this), UserInfoDetailActivity.class);
                        intent.putExtra("comefrom", "xms_8000");
                        getActivity(ChatMessageAdapter2.this).startActivityForResult(intent, 10007);
                    }
                });
            }
        } else {
            // Received messages use the partner profile; without one or without an avatar URL, the
            // loader is not called and the layout's default image stays.
            MsUserInfoBean friendInfo = this.userInfo;
            if (friendInfo != null && !StringUtils.isEmpty(friendInfo.getAvatar())) {
                ImageLoader.getInstance().displayImage(this.userInfo.getAvatar(), avatar, avatarOptions);
            }
            // The partner detail click is attached even when no profile is loaded, since it needs
            // only friendId.
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(ChatMessageAdapter2.this), UserInfoDetailActivity.class);
                    intent.putExtra("comefrom", "xms_8000");
                    intent.putExtra("userid", getFriendId(ChatMessageAdapter2.this));
                    getActivity(ChatMessageAdapter2.this).startActivity(intent);
                }
            });
        }
    }

    /**
     * Downloads a voice clip for one message: doInBackground starts a FileDownloader2 whose
     * callbacks set the message state to 5 with a local file, or to 4, and onPostExecute writes
     * whichever of those states it finds to the store and redraws; a message still in state 11 at
     * that point is not written.
     */
    public class SoundDownloadTask extends AsyncTask<ChatMessage, Integer, ChatMessage> {

        public SoundDownloadTask() {

        }

        @Override
        public ChatMessage doInBackground(ChatMessage... arg0) {
            // Only the first argument is used; a null message is passed straight through to
            // onPostExecute.
            final ChatMessage message = arg0[0];
            if (message != null) {
                String path = HttpApi.getGeturl(message.getBody());
                FileDownloader2 down = new FileDownloader2(path, new DownloadCallback() {
                    @Override
                    public void onSuccess(String savePath) {
                        // Success sets state 5 and records the saved file path on the in-memory
                        // message.
                        message.setState(5);// 下载成功
                        message.setLocalFileName(savePath);
                    }

                    @Override
                    public void onError(int errorcode) {
                        message.setState(4);// 下载失败
                    }

                    @Override
                    public void onProgress(int progress) {
                        // Progress is published on the task, but onProgressUpdate below does
                        // nothing with it.
                        SoundDownloadTask.this.publishProgress(progress);
                    }
                }, false);
                // Each clip is saved in the audio cache directory as the message id plus ".amr",
                // set before the download starts.
                down.setSavePath(FileCacheManager.audioDir + "/" + message.getMsgID() + ".amr");
                down.start();
            }
            return message;
        }

        @Override
        public void onPostExecute(ChatMessage result) {
            // Only states 4 and 5 lead to store writes and a redraw; state 5 also stores the local
            // file name.
            if (result != null) {
                    if (result.getState() == 4) {
                        getMessageStore(ChatMessageAdapter2.this).updateState(result.getMsgID(), 4);
                        notifyDataSetChanged();
                    } else if (result.getState() == 5) {
                        getMessageStore(ChatMessageAdapter2.this).updateStateAndLocalFile(result.getMsgID(), 5, result.getLocalFileName());
                        notifyDataSetChanged();
                    }
            }
        }

        @Override
        public void onProgressUpdate(Integer... values) {

        }
    }

    /**
     * The width a sound bubble gets beyond its 60dp minimum: the room list's rule, a sixtieth of
     * the widest bubble (239dp) per second, up to a minute.
     */
    public final float soundBubbleExtraWidth(long seconds) {
        // If dpToPx turns 239dp into 478 px, each second adds 478 / 60, about 7.97 px: 10 seconds
        // gives about 79.7 px, and 90 seconds is capped at 60, giving the full 478 px.
        float maxWidth = DeviceUtils2.dpToPx(activity, 239);
        return maxWidth / 60.0f * Math.min(seconds, 60L);
    }
}
