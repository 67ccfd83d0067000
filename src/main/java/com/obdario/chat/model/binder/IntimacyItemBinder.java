/*
 * Binds each row of a list of close contacts: avatar, remark or nickname, friendly value, badges,
 * info chips, a level icon and a voice-signature button. One binder instance serves every row and
 * acts as the click, long-click and async-task callback for all of them. Voice playback goes
 * through a single shared MessageSoundManager, and currentBean records which row it belongs to.
 * Player events and downloads post codes to the handler, which flips the row's playing flag and
 * refreshes the adapter. Long-press actions start async tasks whose results come back through
 * doAfterAscTask, which removes rows or plays audio.
 */
package com.obdario.chat.model.binder;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.makx.liv.R;
import com.obdario.chat.activity.IntimacyListActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.asynctask.AddIntimacyBlackAsyncTaskNew;
import com.obdario.chat.model.bean.IntimacyBean;
import com.obdario.common.dialog.CenterOptionDialog;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.family.activity.FamilyShareActivity;
import com.obdario.me.model.bean.RelateSignSoundBean;
import com.obdario.me.view.activity.FriendsActivity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.RemarkWithIconEntity;
import com.obdario.user.model.UserInfo;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.DensityUtils;
import com.misadex.RelateSignSoundTask;
import com.misadex.StringUtils;
import com.misadex.ErrorToast;
import com.misadex.ObjectUtils;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.RecentMessageDisplay;
import com.obdario.chat.data.FriendlyLevelBean;
import com.misadex.ImageLoader2;
import com.misadex.UserInfoStore;
import com.misadex.MessageSoundManager;
import com.misadex.DeviceUtils2;
import com.misadex.FileDownloader;
import com.misadex.PopupDialog;
import com.misadex.AccostRepository;
import com.misadex.ItemBinder;
import com.misadex.ListUtil;
import com.misadex.AsyncTaskCallback;
import com.misadex.FileCacheManager;
import com.misadex.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;
import com.misadex.CommonUtils;
import com.misadex.ImageLoaderManager;

/**
 * Both async tasks report to this same object, so doAfterAscTask tells the removal result from the
 * voice-check result by the result's type rather than by which task sent it.
 */
public class IntimacyItemBinder extends ItemBinder<IntimacyBean.IntimacyDataBean, IntimacyItemBinder.ViewHolder> implements View.OnClickListener,
        View.OnLongClickListener, AsyncTaskCallback {
    /**
     * The row whose voice signature was last tapped. Only one row is treated as playing at a time,
     * and every handler code that changes playing state applies to this bean.
     */
    public IntimacyBean.IntimacyDataBean          currentBean = null;
    /**
     * Assigned in the ViewHolder constructor from the inflated row view, so it stays null until
     * the first holder is created; the null checks in onClick and updateTitleCount depend on this.
     */
    public Context                                context;
    public MessageSoundManager                    player;
    public MessageSoundManager.SoundListener      playerListener;
    public OnRemoveListener                       removeListener;
    public UserInfoStore                          userInfoLoader = new UserInfoStore();
    /**
     * 40dp converted to pixels once. It is used as the content layout's right margin whenever the
     * intimacy icon is visible, so that icon has room.
     */
    public int marginPx;

    /**
     * The listener is built first and attached to the player before any playback starts, so every
     * track event reaches this binder.
     */
    public IntimacyItemBinder() {
        marginPx = DensityUtils.dip2px(ApplicationBase.instance, 40);
        playerListener = new MessageSoundManager.SoundListener() {
            @Override
            public void TrackTimerChange(MessageSoundManager.PlayThread playThread, long length, float position) {

            }

            @Override
            public void TrackEventActivated(MessageSoundManager.PlayThread playThread, int kind) {
                // Kind -1 or 2 posts the stop code 25, and kind 1 posts code 26 to mark the row as
                // playing. Any other kind is ignored. The adapter is never touched here; the work
                // is posted to the handler instead.
                if (kind == -1 || kind == 2) {
                    sendStopPlayAudioMessage();
                } else if (kind == 1) {
                    Message message = new Message();
                    message.what = 26;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void RecordTimerChange(MessageSoundManager.RecordThread recordTrack, long length, float amplitude) {

            }

            @Override
            public void RecordEventActivated(MessageSoundManager.RecordThread recordTrack, boolean result) {

            }
        };
        player = new MessageSoundManager();
        player.listener = playerListener;
    }

    /**
     * Codes: 25 clears the playing flag, refreshes and stops the player; 26 sets the flag and
     * refreshes; 2023 carries a local audio path to play; 2024 shows a network-error toast. Each
     * state-changing case does nothing when no row has been tapped yet.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 25:
                    if (currentBean != null) {
                        currentBean.setPlaying(false);
                        getAdapter().notifyDataSetChanged();
                        stopPlayAudio();
                    }
                    break;
                case 26:
                    if (currentBean != null) {
                        currentBean.setPlaying(true);
                        getAdapter().notifyDataSetChanged();
                    }
                    break;
                case 2023:
                    String audiopath = (String) msg.obj;
                    if (currentBean != null) {
                        // Storing the local path back into the bean means the next tap on this row
                        // passes a non-http value to DownMusic, which then posts 2023 again
                        // without downloading.
                        currentBean.setSignsound(audiopath);
                        // An empty path is stored but not played, and the row keeps its current
                        // flag.
                        if (!TextUtils.isEmpty(audiopath)) {
                            playAudio(audiopath);
                            currentBean.setPlaying(true);
                            getAdapter().notifyDataSetChanged();
                        }
                    }
                    break;
                case 2024:
                    ErrorToast.show("网络异常，请检查网络");
                    break;
            }
        }

    };

    /**
     * Only one listener is kept; setting a new one replaces the old one, and null turns
     * notification off.
     */
    public void setOnRemoveListener(OnRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    public interface OnRemoveListener {
        void onIntimacyRemoved(String userId);
    }

    /**
     * An empty path does nothing. When the "check_signsound" preference is "1" (the default is
     * "0"), playback waits for a server check whose result arrives in doAfterAscTask; otherwise it
     * downloads or plays at once.
     */
    public void playUserVoice(String audiopath, String userId) {
        if (!TextUtils.isEmpty(audiopath)) {
            // 开通语音身份校验
            String checkSignsound = PrefsUtils.getString("check_signsound", "0");
            if (StringUtils.hasText(checkSignsound) && "1".equals(checkSignsound)) {
                getServiceCheckSign(userId);
            } else {
                downOrPlayVoice(audiopath);
            }
        }
    }

    /**
     * The cache file is named by MediaManager.getFileName under FileCacheManager.audioDir. Any
     * value not starting with "http" counts as already downloaded, and the handler is sent code
     * 2023 with the cache-dir path, not the value passed in. An http URL is handed to
     * FileDownloader together with the same handler and target path.
     */
    public void DownMusic(final String url, final Handler h) {
        String filename = MediaManager.getFileName(url);
        final String path = FileCacheManager.audioDir + "/" + filename;
        // 已经下载过了，就直接播放了
        if (!url.startsWith("http")) {
            Message mess = Message.obtain();
            mess.what = 2023;
            mess.obj = path;
            h.sendMessage(mess);
        } else {
            FileDownloader fDown = new FileDownloader(url, h);
            fDown.setUrl(url);
            fDown.setFilePath(path);
            fDown.start();
        }
    }

    /**
     * The speaker is switched on before playing; stopPlayAudio switches it back off after
     * stopping, so the two calls come in pairs.
     */
    public void playAudio(String url) {
        player.setSpeakerOn(true);
        player.playFile(url);
        checkSHowPlayToast();
    }

    public void stopPlayAudio() {
        player.stopPlay();
        player.setSpeakerOn(false);
    }

    /**
     * Shows the hold-to-ear tip once per install. The "FirstPlay" flag is saved on the first call,
     * so when downOrPlayVoice and playAudio both call this during one play, the tip still appears
     * only once. Returns true only when the tip was shown.
     */
    public boolean checkSHowPlayToast() {
        SharePreferenceHelp sharedPreferences = SharePreferenceHelp.getInstance(ApplicationBase.instance);
        boolean haveShow = sharedPreferences.getBooleanValue("FirstPlay");
        if (!haveShow) {
            ErrorToast.show("手机贴近耳朵，声音会自动内放");
            sharedPreferences.setBooleanValue("FirstPlay", true);
            return true;
        }
        return false;
    }

    /**
     * The refresh comes first so rows whose playing flag was cleared by the click show the idle
     * icon before the new audio starts.
     */
    public final void downOrPlayVoice(String audiopath) {
        getAdapter().notifyDataSetChanged();
        if (StringUtils.hasText(audiopath)) {
            DownMusic(audiopath, handler);
        }
        checkSHowPlayToast();
    }

    /**
     * The user id is the only argument to the check task; its RelateSignSoundBean result is
     * handled in doAfterAscTask.
     */
    public final void getServiceCheckSign(String userId) {
        new RelateSignSoundTask(this).executeTask(new String[]{userId});
    }


    /**
     * Holders are recycled, so every visibility, color, margin and child view is set on every
     * bind, even to its default; leaving one out would show the previous row's state.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull IntimacyBean.IntimacyDataBean intimacyDataBean) {
        // Hidden up front; it is shown again below only when a level icon URL is found.
        holder.levelIcon.setVisibility(View.GONE);
        ImageLoaderManager.getInstance().display(holder.avatar.getContext(), StringUtils.notNull(intimacyDataBean.getAvatar()), holder.avatar);
        holder.root.setOnClickListener(this);
        holder.root.setOnLongClickListener(this);
        // The bean is kept as the tag so onClick and onLongClick can recover the row's data from
        // the view.
        holder.root.setTag(intimacyDataBean);
        if (StringUtils2.isNotEmpty(intimacyDataBean.getRemark())) {
            holder.nameText.setText(intimacyDataBean.getRemark());
        } else {
            holder.nameText.setText(StringUtils.notNull(intimacyDataBean.getNickname()));
        }
        holder.intimacyText.setText(StringUtils.notNull(intimacyDataBean.getFriendly()));
        // Loads user info lazily only for rows marked search_use "1" and caches it in the bean, so
        // later binds skip the lookup. Whether user info exists decides the level-icon branch
        // further down.
        if ("1".equals(intimacyDataBean.getSearch_use()) && intimacyDataBean.getUserInfo() == null) {
            UserInfo userInfo = userInfoLoader.getUserInfo(intimacyDataBean.getUserid());
            if (userInfo != null) {
                intimacyDataBean.setUserInfo(userInfo);
            }
        }
        // Computed once and reused below, because the level icon may later hide the intimacy icon
        // while this value still records the server flag.
        int visible = "1".equals(intimacyDataBean.getFriendly_icon_show()) ? View.VISIBLE : View.GONE;
        holder.intimacyIcon.setVisibility(visible);
        holder.friendTag.setVisibility("1".equals(intimacyDataBean.getIsfollowed()) ? View.VISIBLE : View.GONE);
        // 语音签名
        showSignSound(holder, intimacyDataBean, context);

        // 正在播放状态的绑定
        updatePlayingIcon(holder, intimacyDataBean);
        // 是否真实名
        holder.realNameIcon.setVisibility(View.GONE);
        // Avatar verification takes priority: a row with both flags "1" shows only realNameIcon.
        holder.trueNameIcon.setVisibility(View.GONE);
        if ("1".equals(intimacyDataBean.getAvatar_verify())) {
            holder.realNameIcon.setVisibility(View.VISIBLE);
        } else if ("1".equals(intimacyDataBean.getReal_verify())) {
            holder.trueNameIcon.setVisibility(View.VISIBLE);
        }
        // vip
        if ("1".equals(intimacyDataBean.getVip())) {
            holder.vipIcon.setVisibility(View.VISIBLE);
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.common_vip_text));
        } else {
            holder.vipIcon.setVisibility(View.GONE);
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.common_c_1a1a1a));
        }
        // Clears chips left over from the previous row bound to this holder before new ones are
        // added.
        holder.infoLayout.removeAllViews();
        if (ListUtil.isNotEmpty(intimacyDataBean.getRemark_with_icon())) {
            for (int i = 0; i < intimacyDataBean.getRemark_with_icon().size(); i++) {
                RemarkWithIconEntity entity = intimacyDataBean.getRemark_with_icon().get(i);
                View itemView = View.inflate(context, R.layout.kxq_item_info_layout, null);
                TextView infoTv = itemView.findViewById(R.id.info_tv);
                ImageView iconView = itemView.findViewById(R.id.info_iv);
                infoTv.setText(entity.getText());
                ImageLoaderManager.getInstance().display(context, entity.getIcon(), iconView);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Chips after the first get a 4dp left gap; three chips get margins of 0, 4dp and
                // 4dp.
                if (i > 0) {
                    lp.leftMargin = DeviceUtils2.dpToPx(context, 4.0F);
                }
                holder.infoLayout.addView(itemView, lp);
            }
        }

        // Hides the divider on the last row: with 5 items, position 4 hides it. A removal calls
        // notifyDataSetChanged, which rebinds, so the new last row also loses its divider.
        if (holder.getAdapterPosition() == getAdapter().getItems().size() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        // Without user info, the level comes from the friendly text with "℃" removed ("120℃"
        // becomes "120") and is looked up in RecentMessageDisplay. A found icon URL replaces the
        // intimacy icon, but only when that icon was meant to be visible.
        if (intimacyDataBean.getUserInfo() == null) {
            if (visible == View.VISIBLE && StringUtils2.isNotEmpty(intimacyDataBean.getFriendly())) {
                String anInt = intimacyDataBean.getFriendly().replace("℃", "");
                FriendlyLevelBean levelBean = RecentMessageDisplay.getInstance().getFriendlyLevel(anInt);
                String iconUrl = levelBean == null ? "" : levelBean.getIcon();
                if (StringUtils2.isNotEmpty(iconUrl)) {
                    holder.intimacyIcon.setVisibility(View.GONE);
                    holder.levelIcon.setVisibility(View.VISIBLE);
                    ImageLoaderManager.getInstance().displayWithPlaceholder(holder.levelIcon.getContext(), iconUrl, holder.levelIcon, -1);
                }
            }
        } else {
            // With user info, its list icon is shown whenever it is non-blank, even if
            // friendly_icon_show is not "1"; a blank one hides the level icon.
            if (!StringUtils2.isBlank(intimacyDataBean.getUserInfo().getIntimacy_level_list_icon())) {
                if (visible == View.VISIBLE) {
                    holder.intimacyIcon.setVisibility(View.GONE);
                }
                holder.levelIcon.setVisibility(View.VISIBLE);
                ImageLoaderManager.getInstance().displayWithPlaceholder(holder.levelIcon.getContext(), intimacyDataBean.getUserInfo().getIntimacy_level_list_icon(), holder.levelIcon, -1);
            } else {
                holder.levelIcon.setVisibility(View.GONE);
            }
        }
        // Reads the intimacy icon's final visibility after any level-icon swap. For example,
        // friendly_icon_show "1" with a level icon found leaves the icon GONE, so the margin is 0.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) holder.contentLayout.getLayoutParams();
        if (holder.intimacyIcon.getVisibility() == View.VISIBLE) {
            lp.rightMargin = marginPx;
        } else {
            lp.rightMargin = 0;
        }
        holder.contentLayout.setLayoutParams(lp);
    }

    /**
     * Serves both the row root, set in onBindViewHolder, and the voice layout, set once in the
     * ViewHolder constructor; the view id tells them apart.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_intimacy:
                final IntimacyBean.IntimacyDataBean item = (IntimacyBean.IntimacyDataBean) v.getTag();
                if (item == null) {
                    return;
                }

                // When FriendsActivity was opened from the family share page, a tap opens a chat
                // that carries the share data and finishes the list, skipping the profile page.
                if (context != null && context instanceof FriendsActivity) {
                    FriendsActivity activity = (FriendsActivity) context;
                    String fromPage = StringUtils2.nullToEmpty(activity.getFromPage());
                    if (FamilyShareActivity.class.getName().equals(fromPage)) {
                        Intent intent = new Intent(context, NewChatActivity.class);
                        intent.putExtra("userid", item.getUserid());
                        intent.putExtra("shareBody", activity.getShareBody());
                        intent.putExtra("familyId", activity.getFamilyId());
                        context.startActivity(intent);
                        activity.finish();
                        return;
                    }
                }
                // In all other cases the profile page opens. Inside IntimacyListActivity, the user
                // id is also stored with status "1" on removeState when that object exists.
                Intent intent = new Intent(v.getContext(), UserInfoDetailActivity.class);
                intent.putExtra("userid", item.getUserid());
                v.getContext().startActivity(intent);
                if (context != null && context instanceof IntimacyListActivity) {
                    IntimacyListActivity activity = (IntimacyListActivity) context;
                    if (activity.removeState != null) {
                        activity.removeState.setUserId(StringUtils.notNull(item.getUserid()));
                        activity.removeState.setStatus("1");
                    }
                }
                break;
            // Example: while row A plays, tapping row B clears A's flag, stops the player and
            // starts B. Tapping A again while it plays stops the player and only clears the flag.
            // The player is stopped in both cases before any new start.
            case R.id.rl_user_signsound:
                IntimacyBean.IntimacyDataBean tempcurrentBean = (IntimacyBean.IntimacyDataBean) v.getTag();
                if (currentBean != null && currentBean != tempcurrentBean) {
                    currentBean.setPlaying(false);
                }
                currentBean = tempcurrentBean;
                if (currentBean != null) {
                    stopPlayAudio();
                    if (!currentBean.isPlaying()) {
                        playUserVoice(currentBean.getSignsound(), currentBean.getUserid());
                    } else {
                        currentBean.setPlaying(false);
                        getAdapter().notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Option ids 10 and 11 are matched in the listener below. Returning true consumes the long
     * press, so the row's click does not also fire.
     */
    @Override
    public boolean onLongClick(View v) {
        IntimacyBean.IntimacyDataBean item = (IntimacyBean.IntimacyDataBean) v.getTag();

        List<CenterOptionDialog.Option> list = new ArrayList<>();
        if (CommonUtils.shouldSetRemark("intimacy")) {
            list.add(new CenterOptionDialog.Option(10, R.drawable.ic_set_remark, "设置备注名"));
        }
        list.add(new CenterOptionDialog.Option(11, R.drawable.ic_del_intimacy, "把TA移出亲密的人"));
        CenterOptionDialog dialog = new CenterOptionDialog(context, list);
        if (StringUtils2.isNotEmpty(item.getRemark())) {
            dialog.setDialogTitle(item.getRemark());
        } else {
            dialog.setDialogTitle(StringUtils.notNull(item.getNickname()));
        }
        if (StringUtils2.isNotEmpty(item.getAvatar())) {
            dialog.setAvatarUrl(item.getAvatar());
        }
        dialog.setOnSelectedItemListener(new CenterOptionDialog.OptionSelectedListener() {
            @Override
            public void onOptionSelected(CenterOptionDialog.Option option) {
                if (option == null) {
                    return;
                }
                switch (option.getId()) {
                    case 10:
                        // Cached user info is used first; the store is queried only when
                        // search_use is "0". If neither yields data, a minimal UserInfo is built
                        // from the row's own id, nickname, remark and follow flag.
                        UserInfo userInfo = item.getUserInfo();
                        if (userInfo == null && "0".equals(item.getSearch_use())) {
                            userInfo = userInfoLoader.getUserInfo(item.getUserid());
                            item.setUserInfo(userInfo);
                        }
                        if (userInfo == null) {
                            userInfo = new UserInfo();
                            userInfo.setUserid(item.getUserid());
                            userInfo.setNickname(item.getNickname());
                            userInfo.setRemark(item.getRemark());
                            userInfo.setIsfollowed(item.getIsfollowed());
                        }
                        CommonUtils.showFollowConfirm(item.getUserid(), v.getContext(), userInfo);
                        break;
                    case 11:
                        // The row is not removed here; it disappears only when doAfterAscTask
                        // receives a result with errno 0.
                        new AddIntimacyBlackAsyncTaskNew(IntimacyItemBinder.this).executeTask(new String[]{StringUtils.notNull(item.getUserid())});
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();

        return true;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_intimacy, parent, false);
        return new ViewHolder(root);
    }

    /**
     * On a successful removal, the first adapter item whose user id matches is removed, the list
     * is refreshed, the title count is decremented and the listener is notified; the loop stops
     * there. Items of other types in the multi-type list are skipped. A nonzero errno changes
     * nothing.
     */
    @Override
    public void doAfterAscTask(BaseBean result) {
        if (result instanceof AddIntimacyBlackAsyncTaskNew.AddIntimacyBlackBean) {
            AddIntimacyBlackAsyncTaskNew.AddIntimacyBlackBean blackBean = (AddIntimacyBlackAsyncTaskNew.AddIntimacyBlackBean) result;
            int position = -1;
            if (result.getErrno() == 0) {
                if (ObjectUtils.hasItems(getAdapter().getItems())) {
                    for (int i = 0; i < getAdapter().getItems().size(); i++) {
                        if (getAdapter().getItems().get(i) instanceof IntimacyBean.IntimacyDataBean) {
                            IntimacyBean.IntimacyDataBean bean = (IntimacyBean.IntimacyDataBean) getAdapter().getItems().get(i);
                            if (StringUtils.notNull(bean.getUserid()).equals(blackBean.getUserid())) {
                                position = i;
                                getAdapter().getItems().remove(position);
                                getAdapter().notifyDataSetChanged();
                                updateTitleCount();
                                if (removeListener != null) {
                                    removeListener.onIntimacyRemoved(StringUtils.notNull(bean.getUserid()));
                                }
                                break;
                            }
                        }
                    }
                }
            }
        } else if (result instanceof RelateSignSoundBean) {
            RelateSignSoundBean bean = (RelateSignSoundBean) result;
            if (bean.getErrno() == 0) {
                // A passed voice check plays the signature of the row tapped last, which is the
                // row that started the check.
                downOrPlayVoice(currentBean.getSignsound());
            } else {
                // When the check fails, a dialog is shown only if the server sent dialog content
                // and a context exists.
                if (bean.getDialog() != null) {
                    if (context != null) {             //显示弹框
                        new PopupDialog().show(context, 0, "", bean.getDialog());
                    }
                }
            }
        }
    }

    /**
     * Creating a holder also sets the binder's shared context field. The voice layout's click
     * listener is attached once here, while the root's listener is attached on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView       signsoundIcon;
        public ImageView       signsoundAnim;
        public TextView        signsoundTime;
        public TextView        friendTag;
        public LinearLayout    root;
        public TextView        intimacyText;
        public TextView        nameText;
        public ImageView       avatar;
        public ImageView       intimacyIcon;
        public View            contentLayout;
        public RelativeLayout  signsoundLayout;
        public ImageView       realNameIcon;
        public ImageView       trueNameIcon;
        public ImageView       vipIcon;
        public LinearLayout    infoLayout;
        public View            bottomLine;
        public ImageView       levelIcon;

        public ViewHolder(View view) {
            super(view);
            context = view.getContext();
            signsoundIcon = view.findViewById(R.id.iv_user_signsound);
            signsoundAnim = view.findViewById(R.id.iv_user_signsound_anim);
            signsoundTime = view.findViewById(R.id.tv_signsound);
            friendTag = view.findViewById(R.id.tv_friend_tag);
            root = view.findViewById(R.id.rel_intimacy);
            intimacyText = view.findViewById(R.id.tv_intimacy);
            nameText = view.findViewById(R.id.tv_name);
            avatar = view.findViewById(R.id.iv_icon);
            intimacyIcon = view.findViewById(R.id.iv_intimacy);
            signsoundLayout = view.findViewById(R.id.rl_user_signsound);
            signsoundLayout.setOnClickListener(IntimacyItemBinder.this);
            realNameIcon = view.findViewById(R.id.iv_real_name);
            trueNameIcon = view.findViewById(R.id.iv_true_name);
            vipIcon = view.findViewById(R.id.iv_vip);
            infoLayout = view.findViewById(R.id.info_layout);
            bottomLine = view.findViewById(R.id.bottom_line);
            contentLayout = view.findViewById(R.id.cl_layout);
            levelIcon = view.findViewById(R.id.iv_intimacy_level);
        }
    }

    /**
     * Only inside IntimacyListActivity with a title view: a total of 8 becomes 7, and the title
     * reads "亲密的人(7)". Each successful removal calls this once.
     */
    public final void updateTitleCount() {
        if (context != null && context instanceof IntimacyListActivity) {
            IntimacyListActivity activity = (IntimacyListActivity) context;
            if (activity.tvTitle != null) {
                activity.totalCount--;
                activity.tvTitle.setText("亲密的人(" + activity.totalCount + ")");
            }
        }
    }

    /**
     * The voice area shows only when the bean has a signature; its tag carries the bean so the
     * voice click can find the row.
     */
    public final void showSignSound(ViewHolder holder, IntimacyBean.IntimacyDataBean bean, Context context) {
        if (!TextUtils.isEmpty(bean.getSignsound())) {
            holder.signsoundLayout.setVisibility(View.VISIBLE);
            holder.signsoundLayout.setTag(bean);
            String signSoundTime = bean.getSignsoundtime();
            ViewGroup.LayoutParams layoutParams = holder.signsoundLayout.getLayoutParams();
            // A duration string shorter than 3 characters, such as "9" or "59", uses the normal
            // width; 3 or more characters uses the wider layout. A null time uses the normal width.
            layoutParams.width = (signSoundTime == null || signSoundTime.length() < 3) ? context.getResources().getDimensionPixelSize(R.dimen.list_view_sound_sign_layout_width) :
                    context.getResources().getDimensionPixelSize(R.dimen.list_view_sound_sign_layout_expand_width);
            holder.signsoundLayout.setLayoutParams(layoutParams);


            // The duration is shown with a seconds mark appended, so "15" is displayed as 15'';
            // with no duration the label is hidden but the button stays.
            if (!StringUtils.isEmpty(bean.getSignsoundtime())) {
                holder.signsoundTime.setVisibility(View.VISIBLE);
                holder.signsoundTime.setText(bean.getSignsoundtime() + "''");
            } else {
                holder.signsoundTime.setVisibility(View.GONE);
            }
        } else {
            holder.signsoundLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each bind when playing builds a looping animation from resources and starts it; otherwise
     * the static icon returns and the animation view is hidden.
     */
    public final void updatePlayingIcon(ViewHolder holder, IntimacyBean.IntimacyDataBean intimacyDataBean) {
        holder.signsoundAnim.clearAnimation();
        if (intimacyDataBean.isPlaying()) {
            holder.signsoundIcon.setVisibility(View.GONE);
            holder.signsoundAnim.setVisibility(View.VISIBLE);
            AnimationDrawable animationDrawable = (AnimationDrawable) ApplicationBase.instance.getResources().getDrawable(R.drawable.list_signsound_play);
            animationDrawable.setOneShot(false);
            holder.signsoundAnim.setImageDrawable(animationDrawable);
            animationDrawable.start();
        } else {
            holder.signsoundIcon.setVisibility(View.VISIBLE);
            holder.signsoundAnim.setVisibility(View.GONE);
        }
    }

    /**
     * Stopping is done through code 25 on the handler, which clears the current row's flag,
     * refreshes the list and stops the player.
     */
    public void sendStopPlayAudioMessage() {
        Message message = new Message();
        message.what = 25;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }
}
