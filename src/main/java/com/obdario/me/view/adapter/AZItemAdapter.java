/*
 * Shows each friend as a row with avatar, name, badges, icon chips and an optional sign sound.
 * Taps are routed by the hosting FriendsActivity's mode: return a username, share into a chat,
 * forward a message, or open the profile. Tapping the sound area clears the playing flag, or
 * resolves the sound through an optional server check reported in doAfterAscTask, then loads it to
 * a local path. Start and stop then go through soundHandler messages, which player events from
 * MessageSoundManager also produce. A long press offers remark and delete, and a confirmed delete
 * removes the row only after CancelFollowTask reports success.
 */
package com.obdario.me.view.adapter;

import android.app.Activity;
import com.misadex.ForwardDialog;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.dialog.CenterOptionDialog;
import com.obdario.common.dialog.KXQCommon1Title1Desc2BtnDialog;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.family.activity.FamilyShareActivity;
import com.obdario.me.model.bean.DelfollowBean;
import com.obdario.me.model.bean.RelateSignSoundBean;
import com.obdario.me.view.activity.FriendsActivity;
import com.obdario.me.view.fragment.FriendListFragment;
import com.obdario.more.view.ChooseRechargeWayActivity;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.RemarkWithIconEntity;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.ForwardHelper;
import com.misadex.RelateSignSoundTask;
import com.misadex.ErrorToast;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.ImageLoaderManager;
import com.misadex.UserInfoDao;
import com.misadex.MessageSoundManager;
import com.misadex.DeviceUtils2;
import com.misadex.BaseDialog;
import com.misadex.FileDownloader;
import com.misadex.PopupDialog;
import com.misadex.AccostRepository;
import com.misadex.ListUtil;
import com.misadex.CancelFollowTask;
import com.misadex.AsyncTaskCallback;
import com.misadex.FileCacheManager;
import com.misadex.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import com.misadex.CommonUtils;

/**
 * The adapter keeps one shared currentUser for sign-sound playback, which a long press also sets.
 * The delete-friend flow keeps its own target.
 */
public class AZItemAdapter extends AZBaseAdapter<String, AZItemAdapter.ViewHolder> implements AsyncTaskCallback {
    /**
     * Its listener is set to audioListener in the constructor.
     */
    public MessageSoundManager audioController = new MessageSoundManager();
    /**
     * Both are assigned by each ViewHolder constructor from its item view, so they stay null until
     * the first holder is created.
     */
    public Context context;
    public Activity activity;
    /**
     * Its playing flag drives the row animation, and the start, stop and load messages act on
     * whichever user it points to when they arrive.
     */
    public UserBaseInfo currentUser=null;
    private UserBaseInfo deletingUser = null;
    /**
     * Optional; when set, it receives the shrunken list after a delete so its letter index matches
     * the rows.
     */
    public FriendListFragment friendListFragment;

    public MessageSoundManager.SoundListener audioListener = new MessageSoundManager.SoundListener() {

        @Override
        public void TrackEventActivated(MessageSoundManager.PlayThread track, int reason) {
            // Reasons -1 and 2 post stop message 25, reason 1 posts start message 26, and any
            // other reason is ignored; both go through soundHandler so the view changes run on its
            // thread.
            switch (reason) {
                case -1:
                case 2:
                    sendStopMessage();
                    break;
                case 1:
                    Message message = new Message();
                    message.what=26;
                    soundHandler.sendMessage(message);
                    break;
            }
        }

        @Override
        public void TrackTimerChange(MessageSoundManager.PlayThread track, long currentSec, float ratio) {

        }

        @Override
        public void RecordTimerChange(MessageSoundManager.RecordThread record, long currentSec, float ratio) {

        }

        @Override
        public void RecordEventActivated(MessageSoundManager.RecordThread record, boolean done) {

        }
    };
    public View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            // The row's tag is its UserBaseInfo, set in onBindViewHolder.
            final UserBaseInfo item = (UserBaseInfo) v.getTag();
            //家族分享 不长按弹框
            if (activity instanceof FriendsActivity) {
                FriendsActivity friendsActivity = (FriendsActivity) activity;
                // Forward mode also swallows the long press without a dialog.
                if (friendsActivity != null && (FamilyShareActivity.class.getName().equals(friendsActivity.getFromPage()) || friendsActivity.isForwardMode())) {
                    return true;
                }
            }
            if (item != null && !"8000".equals(item.getUserid())) {
                currentUser=item;
                showFriendOptionDialog(v.getContext(), item);
            }

            // Returning true in every branch consumes the long press so no click follows it.
            return true;
        }
    };
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent i;
            UserBaseInfo item;
            // The row and the sound area share this listener, so the view id picks the action.
            switch (view.getId()) {
                case R.id.item_layout:
                    item = (UserBaseInfo) view.getTag();
                    if (activity instanceof FriendsActivity) {
                        FriendsActivity friendsActivity = (FriendsActivity) activity;
                        // Picking a friend for a recharge returns the username to the caller with
                        // result code 1001 and closes the list.
                        if (friendsActivity != null && ChooseRechargeWayActivity.class.getName().equals(friendsActivity.getFromPage())) {
                            Intent intent = new Intent();
                            intent.putExtra("username", item.getUsername());
                            // 设置结果，并进行传送
                            friendsActivity.setResult(1001, intent);
                            friendsActivity.finish();
                            return;
                        }
                        // For family sharing, opens a chat with the picked user carrying the share
                        // body and family id, then closes the list.
                        if (friendsActivity != null && FamilyShareActivity.class.getName().equals(friendsActivity.getFromPage())) {
                            Intent intent = new Intent(context, NewChatActivity.class);
                            intent.putExtra("userid", item.getUserid());
                            intent.putExtra("shareBody", friendsActivity.getShareBody());
                            intent.putExtra("familyId", friendsActivity.getFamilyId());
                            context.startActivity(intent);
                            friendsActivity.finish();
                            return;
                        }

                        // In forward mode the pending chat message is offered to this user in a
                        // ForwardDialog instead of opening anything.
                        if (friendsActivity != null && friendsActivity.isForwardMode()) {
                            new ForwardDialog(friendsActivity, null, item, friendsActivity.getChatMessage()).show();
                            return;
                        }
                    }

                    // Default path: opens the profile, passing the id, the whole user object and
                    // the avatar URL.
                    if (item != null) {
                        i = new Intent(context, UserInfoDetailActivity.class);
                        i.putExtra("userid", item.getUserid());
                        i.putExtra("userInfo", item);
                        i.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils.safeString(item.getAvatar()));
                        context.startActivity(i);
                    }
                    break;
                case R.id.rl_user_signsound:
                    //播放交友宣言
                    item = (UserBaseInfo) view.getTag();
                    // Tapping a different row clears the old user's flag so only one row animates;
                    // tapping the same row again toggles it.
                    if (currentUser != null && currentUser != item) {
                        currentUser.setPlaying(false);
                    }
                    currentUser = item;
                    if (currentUser != null) {
                        // If not playing, the onPlayStopped hook runs first and then
                        // handleSignSound starts the check-or-play path; if playing, only the flag
                        // is cleared and the rows redrawn.
                        if(!currentUser.isPlaying()) {
                            onPlayStopped();
                            handleSignSound(currentUser.getSignsound(), currentUser.getUserid());
                        }else{
                            currentUser.setPlaying(false);
                            notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Built with no looper argument, so it binds to the looper of the thread that creates the
     * adapter, which must have one.
     */
    public Handler soundHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 2024 only shows a network error toast.
                case 2024:
                    ErrorToast.show("网络异常，请检查网络");
                    break;

                case 26://开始播放
                    if (currentUser != null) {
                        currentUser.setPlaying(true);
                        notifyDataSetChanged();
                    }
                    break;

                case 25://停止播放
                    // Stop clears the flag, redraws, and then calls the onPlayStopped hook.
                    if (currentUser != null) {
                        currentUser.setPlaying(false);
                        notifyDataSetChanged();
                        onPlayStopped();
                    }
                    break;
                // 2023 carries a local file path in obj; loadSignSound posts it directly for
                // values that are not URLs.
                case 2023:
                    String localFile = (String) msg.obj;
                    // Results for a user who is no longer current are stored by the handler passed
                    // in playSignSound, so the path here belongs to currentUser.
                    UserBaseInfo user = currentUser;
                    if(user != null) {
                        // The path is stored even when empty, but only a non-empty path triggers
                        // onSignSoundReady and the playing state.
                        user.setSignsound(localFile);
                        if (!TextUtils.isEmpty(localFile)) {
                            onSignSoundReady(localFile);
                            currentUser.setPlaying(true);
                            notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }

    };

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are recycled, so every view below is either set in all branches or reset first.
        UserBaseInfo item = super.userInfoList.get(position);

        ImageLoaderManager.getInstance().display(context, item.getAvatar(), holder.avatarView);

        holder.itemLayout.setTag(item);
        // The remark wins over the nickname; a missing nickname shows an empty name.
        if (!TextUtils.isEmpty(item.getRemark())) {
            holder.nameView.setText(item.getRemark());
        } else {
            holder.nameView.setText(TextUtils.isEmpty(item.getNickname()) ? "" : item.getNickname());
        }
        // The VIP branch below calls setTextColor on the same view after this call.
        CommonUtils.setTextColorByState("#000000", holder.nameView, item.getNobility_level());
        updateSignSoundVisibility(holder, item, context);
        holder.signTextView.setText(!TextUtils.isEmpty(item.getSigntext()) ? item.getSigntext() : "");
        updateSignSoundView(holder, item);

        // Both badges are hidden first, and avatar verification takes precedence, so at most one
        // shows.
        holder.realNameIcon.setVisibility(View.GONE);
        holder.trueNameIcon.setVisibility(View.GONE);
        if ("1".equals(item.getAvatar_verify())) {
            holder.realNameIcon.setVisibility(View.VISIBLE);
        } else if ("1".equals(item.getReal_verify())) {
            holder.trueNameIcon.setVisibility(View.VISIBLE);
        }

        if ("1".equals(item.getVip())) {
            holder.vipIcon.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.common_vip_text));
        } else {
            holder.vipIcon.setVisibility(View.GONE);
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.common_c_1a1a1a));
        }

        // Chips left from a recycled row are removed before this user's are added.
        holder.infoLayout.removeAllViews();
        if (ListUtil.isNotEmpty(item.getRemark_with_icon())) {
            for (int index = 0; index < item.getRemark_with_icon().size(); index++) {
                RemarkWithIconEntity remarkWithIconEntity = item.getRemark_with_icon().get(index);
                View layout = View.inflate(context, R.layout.kxq_item_info_layout, null);
                TextView infoDesTv = layout.findViewById(R.id.info_tv);
                ImageView infoIv = layout.findViewById(R.id.info_iv);

                infoDesTv.setText(remarkWithIconEntity.getText());

                ImageLoaderManager.getInstance().display(context, remarkWithIconEntity.getIcon(), infoIv);
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Chips after the first get a 4 dp left gap, so three entries are laid out with 0,
                // 4 and 4 dp.
                if (index > 0) {
                    layoutParam.leftMargin = DeviceUtils2.dpToPx(context, 4);
                }
                holder.infoLayout.addView(layout, layoutParam);
            }
        }
        // The divider is hidden on the last row only; with 5 users, position 4 has none.
        if (position == super.userInfoList.size() - 1) {
            holder.bottomLineView.setVisibility(View.GONE);
        } else {
            holder.bottomLineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_friend_userinfo, parent, false);

        return new ViewHolder(v);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView nameView;
        public ImageView signSoundView;
        public ImageView signSoundAnimView;
        public LinearLayout itemLayout;
        public TextView signTextView;
        public TextView bottomLineView;
        public TextView signSoundTextView;
        public ImageView realNameIcon;
        public ImageView trueNameIcon;
        public ImageView vipIcon;
        public RelativeLayout signSoundLayout;
        public LinearLayout infoLayout;


        public ViewHolder(View v) {
            super(v);
            // Each new holder overwrites the adapter's shared context and activity. The cast
            // requires the RecyclerView's context to be an Activity, or it throws
            // ClassCastException.
            context = v.getContext();
            activity=(Activity)context;
            avatarView = (ImageView) v.findViewById(R.id.iv_icon_image);
            nameView = (TextView) v.findViewById(R.id.user_name);
            signSoundView = (ImageView) v.findViewById(R.id.iv_user_signsound);
            signSoundAnimView = (ImageView) v.findViewById(R.id.iv_user_signsound_anim);
            itemLayout = (LinearLayout) v.findViewById(R.id.item_layout);
            signTextView = (TextView) v.findViewById(R.id.tv_signtext);
            bottomLineView = (TextView) v.findViewById(R.id.bottom_line);
            signSoundTextView = (TextView) v.findViewById(R.id.tv_signsound);
            signSoundLayout = (RelativeLayout) v.findViewById(R.id.rl_user_signsound);
            // The row and the sound area share itemClickListener, which branches on the view id;
            // only the row takes long presses.
            signSoundLayout.setOnClickListener(itemClickListener);
            itemLayout.setOnClickListener(itemClickListener);
            itemLayout.setOnLongClickListener(itemLongClickListener);
            realNameIcon = (ImageView) v.findViewById(R.id.iv_real_name);
            trueNameIcon = (ImageView) v.findViewById(R.id.iv_true_name);
            vipIcon = (ImageView) v.findViewById(R.id.iv_vip);
            infoLayout = (LinearLayout) v.findViewById(R.id.info_layout);

        }
    }

    public AZItemAdapter(List<UserBaseInfo> userInfoList) {
        super(userInfoList);
        // Routes player events to audioListener for the adapter's lifetime.
        audioController.soundListener = audioListener;
    }

    /**
     * Empty hooks that a subclass can override: onSignSoundReady gets the ready local path, and
     * onPlayStopped runs before a new play and on stop.
     */
    public void onSignSoundReady(String path) {
    }

    public void onPlayStopped() {
    }

    @Override
    public void doAfterAscTask(BaseBean result) {
        // Reached when RelateSignSoundTask or CancelFollowTask finishes, since each is constructed
        // with this adapter as its callback.
        if (result instanceof RelateSignSoundBean) {
            final RelateSignSoundBean relateSignSoundBean = (RelateSignSoundBean) result;
            if (relateSignSoundBean.getErrno() == 0) {
                // A passed check plays the current user's sound, so currentUser must still be set
                // here or this throws NullPointerException.
                playSignSound(this.currentUser.getSignsound());
            } else if(relateSignSoundBean.getDialog()!=null && this.context!=null){
                // On a failed check, shows the server-supplied dialog if there is one and a
                // context exists.
                new PopupDialog().showDialog(this.context,0,"",relateSignSoundBean.getDialog());
            }
        }else if(result instanceof DelfollowBean){
            // On a successful delete, marks the user's follow state as 3 in memory and in the
            // local store with the current time, then drops the row and refreshes the letter
            // index.
            if(result.getErrno()==0 && deletingUser!=null){
                //刷新列表
                deletingUser.setIsfollowed("3");
                new UserInfoDao().updateFollowState(deletingUser.getUserid(), "3", CommonUtils.getCurrentTime());
                // Removal is by object, not position, so it finds the row even if rows shifted
                // while the dialog was open.
                super.userInfoList.remove(this.deletingUser);
                if(this.friendListFragment!=null) {
                    this.friendListFragment.updateLetterIndex(super.userInfoList);
                }
                notifyDataSetChanged();
            }
        }
    }

    public void loadSignSound(String remoteFile, Handler handler) {
        // The cache path is audioDir plus MediaManager's simple file name, computed whether or not
        // a download is needed.
        String localFile = MediaManager.getSimpleFileName(remoteFile);
        String localPath = FileCacheManager.audioDir + "/" + localFile;

        // A value not starting with http is taken as already local, and the computed cache path is
        // posted at once as message 2023 with no download; remoteFile must not be null.
        if (!remoteFile.startsWith("http")) {
            Message msg = Message.obtain();
            msg.what = 2023;
            msg.obj = localPath;
            handler.sendMessage(msg);
        } else {

            // Otherwise FileDownloader is given the URL, the cache path and the same handler.
            FileDownloader fileDownloader = new FileDownloader(remoteFile, handler);
            fileDownloader.setUrl(remoteFile);
            fileDownloader.setLocalPath(localPath);
            fileDownloader.start3();
        }

    }

    /**
     * Shows the earpiece tip once, tracked by the FirstPlay preference: the first call sets it and
     * returns true, and later calls return false.
     */
    public boolean showFirstPlayTip() {
        boolean isFirstPlay = SharePreferenceHelp.getInstance(ApplicationBase.instance).getBooleanValue("FirstPlay");
        if (!isFirstPlay) {
            ErrorToast.show("手机贴近耳朵，声音会自动内放");
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("FirstPlay", true);
            return true;
        }
        return false;
    }

    public final void playSignSound(String signSound) {
        // Redraws first so a flag the caller just cleared on another row shows at once.
        notifyDataSetChanged();
        if (StringUtils.isNotEmpty(signSound)) {
            // target pins the user this load is for. If a 2023 result arrives after another row
            // became current, the path is only saved on target and nothing plays. Every other
            // message is passed directly to soundHandler.handleMessage on this handler's thread.
            final UserBaseInfo target = currentUser;
            loadSignSound(signSound, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 2023 && target != null && target != currentUser) {
                        target.setSignsound((String) msg.obj);
                    } else {
                        soundHandler.handleMessage(msg);
                    }
                }
            });
        }

        // The tip check runs even when there is no sound to load.
        showFirstPlayTip();
    }

    public final void requestSignSoundCheck(String userid) {
        // The result comes back to doAfterAscTask as a RelateSignSoundBean.
        RelateSignSoundTask relateSignSoundTask = new RelateSignSoundTask(this);
        relateSignSoundTask.executeTask(new String[]{userid});
    }

    public final void updateSignSoundView(@NonNull ViewHolder holder, @NonNull UserBaseInfo item) {
        // Cleared on every bind because a recycled holder may still be animating for another user.
        holder.signSoundAnimView.clearAnimation();
        if (item.isPlaying()) {
            holder.signSoundView.setVisibility(View.GONE);
            holder.signSoundAnimView.setVisibility(View.VISIBLE);
            // A fresh looping AnimationDrawable is loaded per bind, so rows do not share animation
            // state.
            AnimationDrawable animationDrawable = ((AnimationDrawable) ApplicationBase.instance.getResources().getDrawable(R.drawable.list_signsound_play));
            animationDrawable.setOneShot(false);
            holder.signSoundAnimView.setImageDrawable(animationDrawable);
            animationDrawable.start();
        } else {
            holder.signSoundView.setVisibility(View.VISIBLE);
            holder.signSoundAnimView.setVisibility(View.GONE);
        }
    }


    /**
     * Hides the layout when the user has no sound and shows it otherwise, since holders are
     * recycled.
     */
    public final void updateSignSoundVisibility(@NonNull ViewHolder holder, @NonNull UserBaseInfo item, Context context) {
        if (TextUtils.isEmpty(item.getSignsound())) {
            holder.signSoundLayout.setVisibility(View.GONE);
        } else {
            holder.signSoundLayout.setVisibility(View.VISIBLE);
        }
    }

    public void handleSignSound(String signSound, String userid) {
        if (!TextUtils.isEmpty(signSound)) {
            // When the check_signsound preference is 1, the server is asked first and playback
            // waits for doAfterAscTask. Any other value, including the default 0, plays at once,
            // and an empty sound does nothing.
            String needChecked = PrefsUtils.getString("check_signsound", "0");
            if (StringUtils.isNotEmpty(needChecked) && needChecked.equals("1")) {
                requestSignSoundCheck(userid);
            } else {
                playSignSound(signSound);
            }
        }
    }

    public void sendStopMessage() {
        // Posted to the queue, so stop handling runs later on soundHandler's thread and not inside
        // the caller.
        Message stopCmd = new Message();
        stopCmd.what = 25;
        if (soundHandler != null) {
            soundHandler.sendMessage(stopCmd);
        }
    }
    public final void showFriendOptionDialog(Context context, UserBaseInfo userBaseInfo) {
        // Repeats the long-press guard, so direct callers also skip a null user and the id 8000.
        if (userBaseInfo == null || "8000".equals(userBaseInfo.getUserid())) {
            return;
        }
        List<CenterOptionDialog.Option> optionList = new ArrayList<>();
        // The remark option, id 10, is offered only when CommonUtils allows remarks for friends;
        // delete, id 11, is always offered.
        if(CommonUtils.shouldSetRemark("friend")){
            optionList.add(new CenterOptionDialog.Option(10, R.drawable.ic_set_remark, "设置备注名"));
        }
        optionList.add(new CenterOptionDialog.Option(11, R.drawable.kxq_icon_chat_msg_delete, "删除好友"));

        CenterOptionDialog dialog = new CenterOptionDialog(context, optionList);
        // The title uses the same remark-then-nickname rule as the row, and the avatar is set only
        // when non-empty.
        if(!TextUtils.isEmpty(userBaseInfo.getRemark())) {
            dialog.setDialogTitle(userBaseInfo.getRemark());
        }else{
            dialog.setDialogTitle(TextUtils.isEmpty(userBaseInfo.getNickname()) ? "":userBaseInfo.getNickname());
        }
        if(StringUtils2.isNotEmpty(userBaseInfo.getAvatar())) {
            dialog.setAvatarUrl(userBaseInfo.getAvatar());
        }
        dialog.setOnSelectedItemListener(new CenterOptionDialog.OptionSelectedListener() {
            @Override
            public void onOptionSelected(CenterOptionDialog.Option item) {
                if(item == null){
                    return;
                }
                int id = item.getId();
                switch (id){
                    case 10:
                        // 设置备注名
                        CommonUtils.showFollowConfirm(userBaseInfo.getUserid(),context,null);
                        break;
                    case 11:
                        // 确认弹框
                        KXQCommon1Title1Desc2BtnDialog confirmDialog = new KXQCommon1Title1Desc2BtnDialog(context);

                        KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean common1Title1Desc2BtnBean = new KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean();
                        common1Title1Desc2BtnBean.setTitle("确认删除好友？");
                        common1Title1Desc2BtnBean.setDesc("删除好友后将自动取消关注");
                        common1Title1Desc2BtnBean.setOk("确定");
                        common1Title1Desc2BtnBean.setCancel("取消");
                        confirmDialog.setBean(common1Title1Desc2BtnBean);
                        confirmDialog.setActionListener(new BaseDialog.OnDialogActionListener() {
                            @Override
                            public void onSelect(int from) {
                                // Cancel only closes the confirmation and leaves deletingUser
                                // untouched.
                                confirmDialog.dismiss();
                            }

                            @Override
                            public void onConfirm(int postid, Object tag) {
                                // Deleting is asynchronous; the list updates in doAfterAscTask for
                                // the DelfollowBean result using deletingUser, set here to this
                                // user.
                                confirmDialog.dismiss();
                                deletingUser = userBaseInfo;
                                // 删除好友
                                CancelFollowTask cancelFollowTask = new CancelFollowTask(AZItemAdapter.this);
                                cancelFollowTask.executeTask(new String[]{userBaseInfo.getUserid()});
                            }
                        });
                        confirmDialog.show();
                        break;
                }
            }
        });

        dialog.show();

    }

    public void setFriendListFragment(FriendListFragment friendListFragment) {
        this.friendListFragment = friendListFragment;
    }
}
