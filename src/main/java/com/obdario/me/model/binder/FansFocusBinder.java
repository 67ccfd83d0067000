/*
 * Renders one row per user in a followers or following list, and handles everything a row can
 * trigger: playing a voice signature, following back, unfollowing or removing a fan, and opening a
 * chat, forward dialog or profile. Every row shares one set of click listeners, and each row's
 * user is read back from the view tag set during binding. The field userBaseInfo is the single
 * shared "current" user. Clicks and dialog picks set it before starting a task or playback, and
 * doAfterAscTask and the handler act on it later. Voice goes through playUserVoice, then an
 * optional server check, then downOrPlayVoice, then DownMusic, and finally message 2023 on
 * mHandler, which calls playAudio; player events return through soundCallBack as messages 25 and
 * 26.
 */
package com.obdario.me.model.binder;

import android.annotation.SuppressLint;
import com.misadex.ForwardDialog;
import com.misadex.CommonUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.binder.CommonEmptyBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.family.activity.FamilyShareActivity;
import com.obdario.me.model.bean.DelFunsBean;
import com.obdario.me.model.bean.DelfollowBean;
import com.obdario.me.model.bean.RelateSignSoundBean;
import com.obdario.me.view.activity.FriendsActivity;
import com.obdario.more.view.ChooseRechargeWayActivity;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.ChatShareHelper;
import com.misadex.AddFollowTask;
import com.misadex.AppConfig;
import com.misadex.AsyncTaskCallback;
import com.misadex.ItemBinder;
import com.misadex.CancelFollowTask;
import com.misadex.ClickUtils;
import com.misadex.ErrorToast;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.FansTask;
import com.misadex.FileCacheManager;
import com.misadex.FileDownloader;
import com.misadex.ItemBinder;
import com.misadex.ListDialog;
import com.misadex.MessageSoundManager;
import com.misadex.PopupDialog;
import com.misadex.PrefsUtils;
import com.misadex.RelateSignSoundTask;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.TextUtil2;
import com.misadex.UserInfoDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import me.drakeet.multitype.Items;

/**
 * Acts as both the row binder and the AsyncTaskCallback for every task it starts, so
 * doAfterAscTask tells the results apart by their bean type.
 */
public class FansFocusBinder extends ItemBinder<UserBaseInfo, FansFocusBinder.ViewHolder> implements AsyncTaskCallback {
    /** The avatar's display: the default head while loading, for no url or a failure. */
    public DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header_square)
            .showImageForEmptyUri(R.drawable.ms_common_def_header_square)
            .showImageOnFail(R.drawable.ms_common_def_header_square)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * Not set by the constructor; each ViewHolder constructor overwrites both fields with its item
     * view's context, so they stay null until the first holder exists.
     */
    public Activity activity;
    public Context context;
    /**
     * Compared against "focus" and "fans" to choose the long-press menu and the empty-list text;
     * any other value gives no long-press menu.
     */
    public String name;
    /**
     * Only "1" adds the remove-fan entry to the fans long-press menu.
     */
    public String show_del;

    /**
     * Used only for the empty-list check after a removal, so it must be set through setItems for
     * the placeholder row to be added.
     */
    public Items items;
    public MessageSoundManager manager = new MessageSoundManager();
    /**
     * The one user that pending tasks and audio messages apply to; starting a second action before
     * the first finishes retargets the first result to the newer user.
     */
    public UserBaseInfo userBaseInfo = null;
    public UserInfoDao biz = new UserInfoDao();
    /**
     * Pattern month-day hour:minute, used to stamp the follow-status changes written through biz.
     */
    public SimpleDateFormat mDateFormat = new SimpleDateFormat(
            "MM-dd HH:mm");

    /**
     * Field initializers run before this body, so soundCallBack is already built here even though
     * it is declared further down.
     */
    public FansFocusBinder() {
        manager.soundListener = soundCallBack;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Passing false with the container only borrows its layout params; RecyclerView attaches
        // the view itself.
        View itemView = inflater.inflate(R.layout.item_fans_focus, container, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserBaseInfo item) {
        ImageLoader.getInstance().displayImage(item.getAvatar(), holder.iv_header, avatarOptions);
        // The shared click and long-click listeners recover the user from this tag.
        holder.rel_item_layout.setTag(item);

        CommonUtils.setTextColorByState("#000000", holder.tv_username, item.getNobility_level());

        setUserSex(holder, item);
        // Relies on the context field, which is non-null by now because a holder has been created.
        setSignSound(holder, item, context);
        holder.tv_signtext.setText(TextUtils.isEmpty(item.getSigntext()) ? "" : item.getSigntext());
        holder.tv_age.setText(TextUtils.isEmpty(item.getAge()) ? "" : item.getAge());

        // 处理个性签名声音播放
        handleSignsound(holder, item);

        // The follow button appears only when isfollowed parses to exactly 3; in every other case
        // a remark, if present, replaces the nickname. A non-empty value must be numeric, or
        // Integer.parseInt throws here.
        if (TextUtils.isEmpty(item.getIsfollowed()) || (!TextUtils.isEmpty(item.getIsfollowed()) && Integer.parseInt(item.getIsfollowed()) != 3)) {
            holder.tv_focus.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getRemark())) {
                holder.tv_username.setText(item.getRemark());
            } else {
                holder.tv_username.setText(TextUtils.isEmpty(item.getNickname()) ? "" : item.getNickname());
            }
        } else {
            holder.tv_focus.setTag(item);
            holder.tv_focus.setVisibility(View.VISIBLE);
            holder.tv_username.setText(TextUtils.isEmpty(item.getNickname()) ? "" : item.getNickname());
            // In FriendsActivity, opening from the family-share page or running in forward mode
            // also hides the follow button, because a row tap there shares or forwards instead.
            Activity activity = this.activity;
            if (activity instanceof FriendsActivity) {
                FriendsActivity friendsActivity = (FriendsActivity) activity;
                if (friendsActivity != null){
                    if (FamilyShareActivity.class.getName().equals(friendsActivity.getFromPage()) || friendsActivity.isForwardMode()) {
                        holder.tv_focus.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Only the exact string "1" shows the friend tag, so after a successful follow-back sets
        // "1" the tag appears and the follow button hides.
        holder.tv_friend_tag.setVisibility("1".equals(item.getIsfollowed()) ? View.VISIBLE : View.GONE);
    }

    private void handleSignsound(@NonNull ViewHolder holder, @NonNull UserBaseInfo item) {
        // Runs on every bind because rows are recycled; without it a reused row could keep another
        // user's animation state.
        holder.iv_signsound_anim.clearAnimation();
        if (item.isPlaying()) {
            holder.iv_signsound.setVisibility(View.GONE);
            holder.iv_signsound_anim.setVisibility(View.VISIBLE);
            // Loads a fresh drawable on each bind so rows never share one animation;
            // setOneShot(false) keeps it looping until the row is rebound with isPlaying false.
            AnimationDrawable animationDrawable = (AnimationDrawable) ApplicationBase.instance.getResources()
                    .getDrawable(R.drawable.list_signsound_play);
            animationDrawable.setOneShot(false);
            holder.iv_signsound_anim.setImageDrawable(animationDrawable);
            animationDrawable.start();
        } else {
            holder.iv_signsound.setVisibility(View.VISIBLE);
            holder.iv_signsound_anim.setVisibility(View.GONE);
        }
    }

    private void setSignSound(@NonNull ViewHolder holder, @NonNull UserBaseInfo item, Context context) {
        // 处理语音签名
        if (!TextUtils.isEmpty(item.getSignsound())) {
            holder.rel_signsound.setVisibility(View.VISIBLE);
            // The tag is set only when a signature exists; without one the area is hidden and
            // cannot be clicked.
            holder.rel_signsound.setTag(item);
            String signsoundtime = item.getSignsoundtime();
            // 语音签名长度自适应
            ViewGroup.LayoutParams lp = holder.rel_signsound.getLayoutParams();
            // Chooses the width from the length of the duration string: "9" or "45" (under 3
            // characters) gets the normal width, "120" gets the expanded width.
            lp.width = context.getResources().getDimensionPixelSize(signsoundtime.length() < 3 ? R.dimen.list_view_sound_sign_layout_width : R.dimen.list_view_sound_sign_layout_expand_width);

            holder.rel_signsound.setLayoutParams(lp);
            if (!TextUtil2.isEmpty(item.getSignsoundtime())) {
                holder.tv_signsound.setVisibility(View.VISIBLE);
                // Appends two single quotes as the seconds mark, so "12" is shown as 12''.
                holder.tv_signsound.setText(item.getSignsoundtime() + "''");
            } else {
                holder.tv_signsound.setVisibility(View.GONE);
            }
        } else {
            holder.rel_signsound.setVisibility(View.GONE);
        }
    }

    private void setUserSex(@NonNull ViewHolder holder, @NonNull UserBaseInfo item) {
        // 用户性别区分
        if (!TextUtils.isEmpty(item.getGender()) && !item.getGender().equals("3")) {
            if (item.getGender().equals("1")) {
                holder.ll_user_sex.setBackgroundResource(R.drawable.ms_male_icon_small);
            } else if (item.getGender().equals("2")) {
                holder.ll_user_sex.setBackgroundResource(R.drawable.ms_female_icon_small);
            }
        } else {
            holder.ll_user_sex.setBackgroundResource(0);
        }
    }

    public void setItems(Items items) {
        this.items = items;
    }

    /**
     * 下载音频，播发音
     */
    private void downOrPlayVoice(String voiceUrl) {
        // Refreshes first so a playing flag already cleared by the signature click is redrawn
        // before the download starts.
        getAdapter().notifyDataSetChanged();
        if (StringUtils.isNotEmpty(voiceUrl)) {
            DownMusic(voiceUrl, mHandler);
        }
        // Runs even when the url is empty, so the first-play hint can still appear.
        checkSHowPlayToast();
    }

    /**
     * 请求服务端校验语音签名
     */
    private void getServiceCheckSign(String userid) {
        // This binder is the callback, so the result comes back as a RelateSignSoundBean in
        // doAfterAscTask.
        RelateSignSoundTask task = new RelateSignSoundTask(this);
        task.execute(userid);
    }

    public void dobeforeAscTask() {
    }

    @Override
    public void doAfterAscTask(BaseBean responseAd) {
        if (responseAd instanceof RelateSignSoundBean) {
            RelateSignSoundBean signSoundBean = (RelateSignSoundBean) responseAd;
            // Errno 0 means the check passed; playback uses the signature of the shared
            // userBaseInfo, which the click set before the task started.
            if (signSoundBean.getErrno() == 0) {
                downOrPlayVoice( userBaseInfo.getSignsound() );
            } else if (signSoundBean.getDialog() != null && context != null) {
                new PopupDialog().show(context, 0, "", signSoundBean.getDialog());
            }
        } else if (responseAd instanceof AddFollowBean) {
            if (responseAd.getErrno() == 0) {//关注成功
                if (userBaseInfo != null) {
                    // Setting "1" makes the next bind show the friend tag and hide the follow
                    // button, because that button needs "3".
                    userBaseInfo.setIsfollowed("1");
                    getAdapter().notifyDataSetChanged();
                }
            }

            if (!TextUtils.isEmpty(responseAd.getContent())) {
                // The server's message is shown whether or not the follow succeeded, as long as it
                // is non-empty.
                ErrorToast.showWithIcon(context, responseAd.getContent(), R.drawable.ms_success_icon);
            }
        } else if (responseAd instanceof DelfollowBean) {//取消关注
            if (responseAd.getErrno() == 0 && userBaseInfo != null) {//成功
                if (!TextUtils.isEmpty(userBaseInfo.getIsfollowed())) {
                    // After unfollowing, "1" becomes "3" and any other status becomes "0"; the new
                    // value is mirrored into local storage with the current time.
                    if (userBaseInfo.getIsfollowed().equals("1")) {
                        userBaseInfo.setIsfollowed("3");
                        biz.updateFollowStatus(userBaseInfo.getUserid(), "3", mDateFormat.format(new Date()));
                    } else {
                        userBaseInfo.setIsfollowed("0");
                        biz.updateFollowStatus(userBaseInfo.getUserid(), "0", mDateFormat.format(new Date()));
                    }
                    // Tells other screens which user's follow state changed; the id becomes empty
                    // if null.
                    EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0076", StringUtils2.nullToEmpty(userBaseInfo.getUserid())));
                }
                // Rewrites the stored following count for the logged-in user, passed through
                // StringUtils.toInt and back to a string.
                biz.updateFollowing(ApplicationBase.getUserInfo().getUserid(), String.valueOf(StringUtils.toInt(ApplicationBase.getUserInfo().getFollowing())));

                // Removes by object identity from the adapter's list, so the row disappears even
                // when status was empty and no status change was written.
                getAdapter().getItems().remove(userBaseInfo);
                // When the last row goes, a placeholder is added whose text depends on name,
                // "focus" or otherwise.
                if (items != null && items.size() <= 0) {
                    items.add(new CommonEmptyBinder.EmptyBean("focus".equals(name) ? "赶紧去关注感兴趣的朋友吧" : "赶快邀请朋友来关注你吧"));
                }
                getAdapter().notifyDataSetChanged();
            }
        } else if (responseAd instanceof DelFunsBean) {// 移除粉丝
            if (responseAd.getErrno() == 0 && userBaseInfo != null) {//成功
                if (!TextUtils.isEmpty(userBaseInfo.getIsfollowed())) {
                    // Same scheme as unfollowing but reversed: a removed fan who had status "1"
                    // becomes "2", and any other status becomes "0".
                    if (userBaseInfo.getIsfollowed().equals("1")) {
                        userBaseInfo.setIsfollowed("2");
                        biz.updateFollowStatus(userBaseInfo.getUserid(), "2", mDateFormat.format(new Date()));
                    } else {
                        userBaseInfo.setIsfollowed("0");
                        biz.updateFollowStatus(userBaseInfo.getUserid(), "0", mDateFormat.format(new Date()));
                    }
                }
                biz.updateFollowing(ApplicationBase.getUserInfo().getUserid(), String.valueOf(StringUtils.toInt(ApplicationBase.getUserInfo().getFollowing())));

                getAdapter().getItems().remove(userBaseInfo);
                if (items != null && items.size() <= 0) {
                    items.add(new CommonEmptyBinder.EmptyBean("focus".equals(name) ? "赶紧去关注感兴趣的朋友吧" : "赶快邀请朋友来关注你吧"));
                }
                getAdapter().notifyDataSetChanged();
                ErrorToast.show("移除粉丝成功");
            }
        }
    }

    /**
     * 播放声音
     */
    public void playAudio(String url) {
        // Speaker mode is turned on for each playback and turned off again in stopPlayAudio.
        manager.setSpeakerOn(true);
        manager.playFile(url);
        checkSHowPlayToast();
    }

    /**
     * 停止播放语音
     */
    public void stopPlayAudio() {
        manager.stopPlay();
        manager.setSpeakerOn(false);
    }

    /**
     * 下载语音和播放语音
     */
    public void playUserVoice(String signsound, String userid) {
        if (!TextUtils.isEmpty(signsound)) {
            // The server check runs only when the stored flag is exactly "1"; the default "0"
            // plays directly.
            String checkSignsound = PrefsUtils.getString("check_signsound", "0");
            if (StringUtils.isNotEmpty(checkSignsound) && checkSignsound.equals("1")) {
                getServiceCheckSign(userid);
            } else {
                downOrPlayVoice( signsound );
            }
        }
    }

    /**
     * 语音播放状态监听
     */
    public MessageSoundManager.SoundListener soundCallBack = new MessageSoundManager.SoundListener() {
        @Override
        public void TrackEventActivated(MessageSoundManager.PlayThread pThread, int event) {
            switch (event) {
                case 1: {
                    Message msg = new Message();
                    // Routed through mHandler so the adapter is refreshed on the handler's thread,
                    // not the player's.
                    msg.what = 26;
                    mHandler.sendMessage(msg);
                }
                break;
                case -1:
                case 2:
                    sendStopPlayAudioMessage();
                    break;
            }
        }

        @Override
        public void RecordEventActivated(MessageSoundManager.RecordThread recThread, boolean succeed) {
        }

        @Override
        public void RecordTimerChange(MessageSoundManager.RecordThread recThread, long timeMillis, float log) {
        }

        @Override
        public void TrackTimerChange(MessageSoundManager.PlayThread pThread, long timeMillis, float scale) {

        }
    };

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Clears the playing flag, redraws and stops the player; it is skipped entirely
                // when there is no current user.
                case 25: // GOTOCHAT_PLAYAUDIO_RESET
                    if (userBaseInfo != null) {
                        userBaseInfo.setPlaying(false);
                        getAdapter().notifyDataSetChanged();
                        stopPlayAudio();
                    }
                    break;
                // Marks the current user as playing, so the next bind swaps the static icon for
                // the looping animation.
                case 26: // GOTOCHAT_PLAYAUDIO_START
                    if (userBaseInfo != null) {
                        userBaseInfo.setPlaying(true);
                        getAdapter().notifyDataSetChanged();
                    }
                    break;
                // Carries the local file path. Storing it as the signature means a later play of
                // the same row passes a non-http path, and DownMusic then takes its local branch
                // without downloading again.
                case 2023: // 播放语音
                    String path = (String) msg.obj;
                    if (userBaseInfo != null) {
                        userBaseInfo.setSignsound(path);
                        if (!TextUtils.isEmpty(path)) {
                            playAudio(path);
                            userBaseInfo.setPlaying(true);
                            getAdapter().notifyDataSetChanged();
                        }
                    }
                    break;
                // Shows a network error toast, then falls through to default, which does nothing
                // more.
                case 2024:
                    ErrorToast.show("网络异常，请检查网络");
                default:
                    break;
            }
        }

    };

    /**
     * 下载语音
     */
    public void DownMusic(String url, Handler handler) {
        // The local path is the audio cache directory plus the simple file name taken from the
        // url, so the same url always maps to the same file.
        String fileName = MediaManager.getSimpleFileName(url);
        String localPath = FileCacheManager.audioDir + "/" + fileName;
        // A url not starting with "http" is taken as already local and played immediately through
        // message 2023, with no download.
        if (!url.startsWith("http")) {
            Message msg = Message.obtain();
            msg.what = 2023;
            msg.obj = localPath;
            handler.sendMessage(msg);
            return;
        }
        // Given the same handler that processes 2023 and 2024, together with the target path
        // worked out above.
        FileDownloader fileDownloader = new FileDownloader(url, handler);
        fileDownloader.setUrl(url);
        fileDownloader.setLocalPath(localPath);
        fileDownloader.start3();

    }

    public boolean checkSHowPlayToast() {
        // Shows the ear-proximity hint once only: after the first call stores FirstPlay as true,
        // later calls return false without showing anything.
        if (!SharePreferenceHelp.getInstance(ApplicationBase.instance).getBooleanValue("FirstPlay")) {
            ErrorToast.show("手机贴近耳朵，声音会自动内放");
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("FirstPlay", true);
            return true;
        }
        return false;
    }

    /**
     * Uses the same reset path as the player's stop events, and is skipped if the handler is null.
     */
    public void sendStopPlayAudioMessage() {
        Message msg = new Message();
        msg.what = 25;
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_header;
        public TextView tv_friend_tag;
        public TextView tv_username;
        public RelativeLayout ll_user_sex;
        public TextView tv_age;
        public ImageView iv_signsound;
        public ImageView iv_signsound_anim;
        public RelativeLayout rel_item_layout;
        public TextView tv_signtext;
        public ImageView user_noble_ico;
        public TextView fansList_bottom_line;
        public RelativeLayout rel_signsound;
        public TextView tv_signsound;
        public TextView tv_focus;

        public ViewHolder(View itemView) {
            super(itemView);
            // The binder's shared context and activity come from the most recently created holder;
            // the cast requires the item view's context to be an Activity.
            context = itemView.getContext();
            activity = (Activity) context;
            iv_header = itemView.findViewById(R.id.iv_icon_image);
            tv_friend_tag = itemView.findViewById(R.id.tv_friend_tag);
            tv_username = itemView.findViewById(R.id.user_name);
            ll_user_sex = itemView.findViewById(R.id.ll_user_sex);
            tv_age = itemView.findViewById(R.id.tv_user_age);
            iv_signsound = itemView.findViewById(R.id.iv_user_signsound);
            iv_signsound_anim = itemView.findViewById(R.id.iv_user_signsound_anim);
            rel_item_layout = itemView.findViewById(R.id.item_layout);
            tv_signtext = itemView.findViewById(R.id.tv_signtext);
            user_noble_ico = itemView.findViewById(R.id.user_noble_ico);
            fansList_bottom_line = itemView.findViewById(R.id.bottom_line);
            tv_signsound = itemView.findViewById(R.id.tv_signsound);
            tv_focus = itemView.findViewById(R.id.tv_focus);
            rel_signsound = itemView.findViewById(R.id.rl_user_signsound);
            // All rows share these three listeners and tell the target apart by view id and tag.
            rel_signsound.setOnClickListener(mOnClickListener);
            rel_item_layout.setOnClickListener(mOnClickListener);
            rel_item_layout.setOnLongClickListener(mOnLongClickListener);
            tv_focus.setOnClickListener(mOnClickListener);
        }
    }

    public String getShow_del() {
        return show_del;
    }

    public void setShow_del(String show_del) {
        this.show_del = show_del;
    }

    public View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Always returns true, so the long press is consumed even when no menu is shown.
            switch (v.getId()) {
                case R.id.item_layout:
                    UserBaseInfo item = (UserBaseInfo) v.getTag();
                    if (activity instanceof FriendsActivity) {
                        FriendsActivity friendsActivity = (FriendsActivity) activity;
                        // Long press does nothing in family-share or forward mode, matching the
                        // hidden follow button in binding.
                        if (friendsActivity != null && (FamilyShareActivity.class.getName().equals(friendsActivity.getFromPage()) || friendsActivity.isForwardMode())) {
                            return true;
                        }
                    }
                    // No menu for a row without a user or for user id "8000".
                    if (item == null || "8000".equals(item.getUserid())) {
                        return true;
                    }

                    if ("focus".equals(name)) {
                        ArrayList<ListDialogBinder.ListDialogBean> beans = new ArrayList<>(4);
                        beans.add(new ListDialogBinder.ListDialogBean(0, "取消关注"));
                        ListDialog gmlist = new ListDialog(v.getContext());
                        gmlist.setDialogTitle(item.getNickname());
                        gmlist.setCanceledOnTouchOutside(true);
                        gmlist.setItems(beans);
                        gmlist.setTag2(item);
                        gmlist.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
                            @Override
                            public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                                UserBaseInfo userBaseInfo = (UserBaseInfo) gmlist.getTag2();
                                // Click cancel follow user
                                if (item.getMenuId() == 0) {
                                    // The user is read back from the dialog's tag2 rather than the
                                    // listener's captured item, then becomes the shared target
                                    // before the unfollow task starts.
                                    FansFocusBinder.this.userBaseInfo = userBaseInfo;
                                    new CancelFollowTask(FansFocusBinder.this).execute(userBaseInfo.getUserid());
                                }
                            }
                        });
                        gmlist.show();
                    } else if ("fans".equals(name)) {
                        ArrayList<ListDialogBinder.ListDialogBean> beans = new ArrayList<>();
                        // The fans menu has a single optional entry; with show_del other than "1"
                        // the list is empty and no dialog opens.
                        if ("1".equals(show_del)) {
                            beans.add(new ListDialogBinder.ListDialogBean(0, "移除粉丝"));
                        }
                        if(beans.size()<=0){
                            return true;
                        }
                        ListDialog gmlist = new ListDialog(v.getContext());
                        gmlist.setDialogTitle(item.getNickname());
                        gmlist.setCanceledOnTouchOutside(true);
                        gmlist.setItems(beans);
                        gmlist.setTag2(item);
                        gmlist.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
                            @Override
                            public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                                UserBaseInfo userBaseInfo = (UserBaseInfo) gmlist.getTag2();
                                if (item.getMenuId() == 0) {
                                    FansFocusBinder.this.userBaseInfo = userBaseInfo;
                                    // FansTask's result arrives as a DelFunsBean, which removes
                                    // the row and shows the success toast.
                                    new FansTask(FansFocusBinder.this).execute(userBaseInfo.getUserid());
                                }
                            }
                        });
                        gmlist.show();
                    }
                    break;
            }
            return true;
        }
    };

    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_layout: // 点击头像区域
                    // A row tap is checked against FriendsActivity modes in order; the first
                    // matching mode wins and returns, and only when none match does the profile
                    // screen open.
                    UserBaseInfo userBaseInfo = (UserBaseInfo) v.getTag();
                    if (userBaseInfo == null) {
                        return;
                    }

                    if (activity instanceof FriendsActivity) {
                        FriendsActivity friendsActivity = (FriendsActivity) activity;
                        if (friendsActivity != null) {
                            // In picker mode, the username goes back to the caller with result
                            // code 1001 and the list closes.
                            if (ChooseRechargeWayActivity.class.getName().equals(friendsActivity.getFromPage())) {
                                Intent intent = new Intent();
                                intent.putExtra("username", userBaseInfo.getUsername());
                                friendsActivity.setResult(1001, intent);
                                friendsActivity.finish();
                                return;
                            } else if (FamilyShareActivity.class.getName().equals(friendsActivity.getFromPage())) {
                                // In family-share mode, opens a chat with the chosen user and
                                // passes on the share body and family id.
                                Intent intent = new Intent( context, NewChatActivity.class );
                                intent.putExtra( "userid", userBaseInfo.getUserid() );
                                intent.putExtra( "shareBody", friendsActivity.getShareBody() );
                                intent.putExtra( "familyId", friendsActivity.getFamilyId() );
                                context.startActivity( intent );
                                friendsActivity.finish();
                                return;
                            } else if (friendsActivity != null && friendsActivity.isForwardMode()) {
                                // In forward mode, a forward dialog opens with this user and the
                                // activity's chat message, and the list stays open.
                                new ForwardDialog(friendsActivity, null, userBaseInfo, friendsActivity.getChatMessage()).show();
                                return;
                            }
                        }
                    }

                    // The default path opens the profile with the id, the whole user object and
                    // the avatar formatted by StringUtils.formatAvatar.
                    Intent intent = new Intent(context, UserInfoDetailActivity.class);
                    intent.putExtra("userid", userBaseInfo.getUserid());
                    intent.putExtra("userInfo", userBaseInfo);
                    intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils.formatAvatar(userBaseInfo.getAvatar()));
                    context.startActivity(intent);
                    break;

                case R.id.rl_user_signsound: // 处理语音签名点击播放事件
                    UserBaseInfo userinfo = (UserBaseInfo) v.getTag();
                    // 停掉之前的动画
                    if (FansFocusBinder.this.userBaseInfo != null && FansFocusBinder.this.userBaseInfo != userinfo) {
                        FansFocusBinder.this.userBaseInfo.setPlaying(false);
                    }
                    FansFocusBinder.this.userBaseInfo = userinfo;

                    if (userinfo != null) {
                        // Any current audio is stopped first, so a tap either restarts playback
                        // or, on a row already playing, only stops it.
                        stopPlayAudio();
                        // isPlaying acts as a toggle: a row not marked playing starts the play
                        // flow, and a playing row is only marked stopped and redrawn.
                        if (!FansFocusBinder.this.userBaseInfo.isPlaying()) {
                            playUserVoice(FansFocusBinder.this.userBaseInfo.getSignsound(),FansFocusBinder.this.userBaseInfo.getUserid());
                        } else {
                            FansFocusBinder.this.userBaseInfo.setPlaying(false);
                            getAdapter().notifyDataSetChanged();
                        }
                    }
                    break;

                case R.id.tv_focus:
                    // Fast repeated taps are dropped, so one tap starts at most one follow
                    // request.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    UserBaseInfo user = (UserBaseInfo) v.getTag();
                    if (user == null || TextUtils.isEmpty(user.getUserid())) {
                        return;
                    }
                    // Set before the task so the AddFollowBean result updates this user's status.
                    FansFocusBinder.this.userBaseInfo = user;
                    new AddFollowTask(FansFocusBinder.this).execute(user.getUserid());
                    break;
            }
        }
    };

}
