/*
 * Non-cancelable, full-screen confirmation dialog shown before a picture is picked or taken. Its
 * text and confirm action depend on two intent extras: "from" names the calling screen and
 * "opentype" selects album ("1") or camera ("2"). onCreate reads the extras, loads the avatar of
 * the user stored under id "8000", and picks the notice text. On confirm the click listener writes
 * a per-caller flag through SharePreferenceHelp. It then sends a BroadcastSender message or calls
 * startCapture on the static albumManager, and finishes. Back presses and outside taps are
 * disabled, so the confirm button is the only way out.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.view.fragment.FriendListFragment;
import com.obdario.user.model.UserInfo;
import com.obdario.view.photo.View_UserAlbumManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.AppConfig;
import com.misadex.BroadcastSender;
import com.misadex.ImageDisplayer;
import com.misadex.LocaleTextProvider;
import com.misadex.OrientationCompat;
import com.misadex.PrefsUtils;
import com.misadex.UserInfoDao;

/**
 * 功能描述：自定义弹出框
 */

public class PictureDialogActivity extends Activity {

    public TextView contactText;
    public LinearLayout confirmLayout;
    public TextView guardNameText;
    public ImageView guardHead;
    /**
     * Both extras default to empty so the equals calls in onCreate and onClick never run on null;
     * readUploadExtra keeps that rule when an extra is missing.
     */
    public String fromActivity = "";
    public String openType = "";
    public UserInfo userInfo = null;
    /**
     * 用户勾选框
     */
    public CheckBox confirmCheckBox;
    /**
     * Static and never assigned in this class, so it is shared across instances; onDestroy clears
     * it, and confirm calls startCapture only when it is non-null.
     */
    public static View_UserAlbumManager albumManager;
    /**
     * 图像配置
     */
    public DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header) // 设置图片下载期间显示的图片
            .showImageOnFail(R.drawable.ms_common_def_header) // 设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
            .displayer(new ImageDisplayer())
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    /**
     * 读取上传参数
     */
    private void readUploadExtra() {
        // getStringExtra returns null when the extra is absent, hence the fallback to empty.
        this.fromActivity = getIntent().getStringExtra("from");
        if (null == fromActivity)
            this.fromActivity = "";

        this.openType = getIntent().getStringExtra("opentype");
        if (null == openType)
            this.openType = "";
    }

    public void initViews() {
        // 底部确定按钮
        confirmLayout = (LinearLayout) findViewById(R.id.layout_btn2);
        confirmLayout.setOnClickListener(clickListener);

        // 提示文本
        contactText = (TextView) findViewById(R.id.txt_gurad_contact);

        confirmCheckBox = (CheckBox) findViewById(R.id.confirm_cb);
        guardHead = (ImageView) findViewById(R.id.img_guard_head);
        guardNameText = (TextView) findViewById(R.id.txt_gruard_name);
        // The name view shows LocaleTextProvider's reminderText, not a user name.
        guardNameText.setText(LocaleTextProvider.getInstance().reminderText);
    }

    /**
     * 读取用户信息显示头像
     */
    private void loadGuardInfo() {
        //本地读取8000用户信息，显示其头像
        UserInfoDao dao = new UserInfoDao();
        // Reads the local record for id "8000"; if there is none, the head view keeps the layout's
        // image.
        userInfo = dao.queryUserInfo("8000");
        if (null != userInfo) {
            ImageLoader.getInstance().displayImage(userInfo.getAvatar(), guardHead, displayOptions);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OrientationCompat.beforeCreate(this);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //设置点击外部区域不可关闭窗口
        this.setFinishOnTouchOutside(false);
        setContentView(R.layout.sendpic_dialog_layout);

        // initViews must run first because the branch below writes to contactText and
        // confirmCheckBox, and readUploadExtra must run before fromActivity is compared.
        initViews();

        readUploadExtra();
        loadGuardInfo();

        // Unmatched or empty from values keep the layout's text. The friend-list case compares
        // against the fragment's full class name and only replaces the text and hides the checkbox
        // when a non-empty "friend_tips" preference exists.
        if (fromActivity.equals("View_UserAlbumManager_private")) {
            contactText.setText("注意：私照必须是本人且露出漂亮的脸蛋，黄图将一律删除。别人解锁查看后你将获得积分。");
            contactText.setTextColor(Color.parseColor("#f7580b"));
        } else if (fromActivity.equals("View_UserAlbumManager")) {
            contactText.setText(getString(R.string.album_picture_dialog_tips));
        } else if (fromActivity.equals(FriendListFragment.class.getName())) {
            String tips = PrefsUtils.getString("friend_tips", "");
            if (!TextUtils.isEmpty(tips)) {
                contactText.setText(tips);
                confirmCheckBox.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clears the shared albumManager before the superclass teardown so the static field no
        // longer holds it after this dialog closes.
        albumManager = null;
        super.onDestroy();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (OrientationCompat.shouldSkipOrientation(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * 页面点击事件
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the confirm layout has this listener, so the single case covers every click;
            // each from value maps to at most one preference flag and one follow-up action.
            switch (v.getId()) {
                //确认按钮
                case R.id.layout_btn2:

                    if (getFromActivity(PictureDialogActivity.this).equals("NewChatActivity")) {
                        SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("common_key_chat_picture_pop_tips", true);
                        // For NewChatActivity the flag is written first, so an open type other
                        // than "1" or "2" still sets it but sends no broadcast.
                        if (getOpenType(PictureDialogActivity.this).equals("1")) {
                            BroadcastSender.sendOpenAlbumOnNewChat();
                        }
                        if (getOpenType(PictureDialogActivity.this).equals("2")) {
                            BroadcastSender.sendOpenCameraOnNewChat();
                        }
                    } else if (getFromActivity(PictureDialogActivity.this).equals("ChatRoomChatActivity")) {
                        if (getOpenType(PictureDialogActivity.this).equals("1")) {
                            if (ChatRoomChatActivity.instance != null) {
                                // roomType 0 writes the family chatroom flag and any other value
                                // the general one; with no ChatRoomChatActivity instance, no flag
                                // is written but the album broadcast is still sent.
                                if (ChatRoomChatActivity.instance.roomType == 0) {
                                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("common_key_family_chatroom_picture_pop_tips", true);
                                } else {
                                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("common_key_chatroom_picture_pop_tips", true);
                                }
                            }

                            BroadcastSender.sendOpenAlbumOnChatroomChat();
                        }
                        // The camera path for chatrooms writes no flag at all.
                        if (getOpenType(PictureDialogActivity.this).equals("2")) {
                            BroadcastSender.sendOpenCameraOnChatroomChat();
                        }
                    } else if (getFromActivity(PictureDialogActivity.this).equals("NewChatActivity_private")) {
                        SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("common_key_private_chat_picture_pop_tips", true);
                        BroadcastSender.sendOpenPrivateImageOnNewChat();
                    } else if (getFromActivity(PictureDialogActivity.this).equals("View_UserAlbumManager")) {
                        // The key includes the logged-in user id, so this flag is per account,
                        // while the private-album key below is shared by all accounts; these album
                        // branches use the activity as context, the chat branches the application.
                        SharePreferenceHelp.getInstance(PictureDialogActivity.this).setBooleanValue("showeduploadCommonPicdialog_" + AppConfig.getInstance().getLoginUserId(), true);
                        if (albumManager != null) {
                            albumManager.startCapture();
                        }
                    } else if (getFromActivity(PictureDialogActivity.this).equals("View_UserAlbumManager_private")) {
                        SharePreferenceHelp.getInstance(PictureDialogActivity.this).setBooleanValue("showeduploadPrivatePicdialog", true);
                        if (albumManager != null) {
                            albumManager.startCapture();
                        }
                    } else if (getFromActivity(PictureDialogActivity.this).equals("UserBaseInfoActivity")) {
                        SharePreferenceHelp.getInstance(PictureDialogActivity.this).setBooleanValue("showeduploadCommonPicdialog_" + AppConfig.getInstance().getLoginUserId(), true);
                        BroadcastSender.sendOpenAlbumOnMyInfo();
                    }
                    // Runs for every from value, matched or not, so confirm always closes the
                    // dialog.
                    finish();
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        //显式什么也不做即可屏蔽掉返回键
    }

    /**
     * Static accessors that read the given instance's fields; the click handler calls both with
     * PictureDialogActivity.this.
     */
    public static String getFromActivity(PictureDialogActivity instance) {
        return instance.fromActivity;
    }

    public static String getOpenType(PictureDialogActivity instance) {
        return instance.openType;
    }
}
