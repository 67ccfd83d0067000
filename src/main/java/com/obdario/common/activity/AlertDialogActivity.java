/*
 * Shows a full-screen, title-less confirmation dialog whose title, body and button labels come
 * from intent extras, and turns each button tap into an action chosen by the "from" extra.
 * onCreate copies the extras into the views and into the from and userId fields. clickListener
 * later reads those fields through getFrom and branches on exact string keys. Depending on the key
 * it opens recharge, VIP, gift shop, privilege, share or photo screens, posts a text into the
 * active chat, saves a preference or hands a URL to ConfigSaver. Nearly every branch then finishes
 * the dialog, and an unknown or absent key on either button simply closes it.
 */
package com.obdario.common.activity;

import com.misadex.ConfigSaver;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.makx.liv.R;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.more.view.PrivilegeActivity;
import com.obdario.more.view.ShareUsActivity;
import com.obdario.me.view.activity.kt.KXQVipActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.SetYourPhotoActivity;
import com.obdario.view.activity.ShowAuthPhotoActivity;
import com.dorrerel.tools.StringUtil;
import com.misadex.ToastHelper;
import com.misadex.ActivityOrientationHelper;
import com.misadex.PrefsUtils;
import com.misadex.DeviceUtils2;
import com.misadex.NotificationUtils;
import com.misadex.CommonUtils;
import com.misadex.FloatLiveManager;

/**
 * Registered under this router path, so the dialog can be started by path through the router.
 */
@Route(path = "/app/AlertDialogActivity")
public class AlertDialogActivity extends Activity {

    public LinearLayout buttonCancelLayout;
    public TextView titleView, switchView, cancelButton, okButton;
    /**
     * Caller key that selects the button actions; getStringExtra yields null when the extra is
     * absent, which is why the comparisons below guard against null.
     */
    public String from = "";
    /**
     * Only read by the newChat_buyvip branch, which forwards it to the gift shop.
     */
    public String userId = "";

    /**
     * Static accessor used by the anonymous click listener; it returns whatever onCreate stored,
     * possibly null.
     */
    public static String getFrom(AlertDialogActivity activity) {
        return activity.from;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityOrientationHelper.beforeCreate(this);
        // Window features must be requested before any content is added, so this has to precede
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.alert_dialog_layout);

        buttonCancelLayout =  (LinearLayout) findViewById(R.id.control_customize_dialog_button_cancel_layout);
        titleView = (TextView) findViewById(R.id.control_customize_dialog_title);
        switchView = (TextView) findViewById(R.id.control_customize_dialog_view_switch);
        cancelButton = (TextView) findViewById(R.id.control_customize_dialog_button_cancel);
        okButton = (TextView) findViewById(R.id.control_customize_dialog_button_ok);
        cancelButton.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);
        // Each text extra is optional: an empty or missing title, content or ok_text leaves the
        // layout's default text in place.
        String title = getIntent().getStringExtra("title");
        String switchViewString = getIntent().getStringExtra("content");
        String okButtonString = getIntent().getStringExtra("ok_text");
        userId = getIntent().getStringExtra("userid");
        String cancelButtonString = getIntent().getStringExtra("cancel_text");
        from = getIntent().getStringExtra("from");

        if (!StringUtil.stringEmpty(title)) {
            titleView.setText(title);
        }
        if (!StringUtil.stringEmpty(switchViewString)) {
            switchView.setText(switchViewString);
        }
        if (!StringUtil.stringEmpty(okButtonString)) {
            okButton.setText(okButtonString);
        }
        // Without cancel_text the whole cancel row is hidden, leaving a single-button dialog; with
        // it only the label is replaced.
        if (!StringUtil.stringEmpty(cancelButtonString)) {
            cancelButton.setText(cancelButtonString);
        } else {
            buttonCancelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Ignores orientation requests whenever the helper says to skip them, otherwise defers to the
     * platform.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (ActivityOrientationHelper.shouldSkipOrientation(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }



    /**
     * Dispatches on the tapped view id first, then on the from key, and the first matching key
     * wins. The same key can act differently per button: userinfodetial starts recharge on cancel
     * but opens the share screen on OK.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.control_customize_dialog_button_cancel) {
                // For newChat, cancelling still posts the fixed notice text into the currently
                // open chat before closing.
                if (null != getFrom(AlertDialogActivity.this ) && getFrom(AlertDialogActivity.this).equals("newChat")) {
                    // activeChat is a static reference shared with the chat screens; when it is
                    // null no chat is registered and the send is skipped.
                    NewChatActivity activeChat = NewChatBaseActivity.activeChat;
                    if (activeChat != null) {
                        activeChat.sendMessageText("余额不足");
                    }
                    finish();
                } else if (null != getFrom(AlertDialogActivity.this) && getFrom(AlertDialogActivity.this).equals("userinfodetial")) {
                    CommonUtils.startRecharge(AlertDialogActivity.this);
                    finish();
                } else {
                    // Any other key, including null, just closes the dialog on cancel.
                    finish();
                }
            } else if (v.getId() == R.id.control_customize_dialog_button_ok) {
                if (null != getFrom(AlertDialogActivity.this) && getFrom(AlertDialogActivity.this).equals("giftDetail")) {
                    CommonUtils.startRecharge(AlertDialogActivity.this);
                    finish();
                } else if (null != getFrom(AlertDialogActivity.this) && getFrom(AlertDialogActivity.this).equals("newChat_private_live")) {
                    finish();
                } else if (null != getFrom(AlertDialogActivity.this) && getFrom(AlertDialogActivity.this).equals("newChat")) {
                    CommonUtils.startRecharge(AlertDialogActivity.this);
                    NewChatActivity activeChat = NewChatBaseActivity.activeChat;
                    if (activeChat != null) {
                        activeChat.sendMessageText("余额不足");
                    }
                    finish();
                } else if (null != getFrom(AlertDialogActivity.this) && getFrom(AlertDialogActivity.this).equals("newChat_buyvip")) {

                    // Opens the gift shop with the stored userId and an index extra of 1.
                    Intent intent = new Intent(AlertDialogActivity.this, GiftShopActivity.class);
                    intent.putExtra("userId",userId);
                    intent.putExtra("index",1);
                    startActivity(intent);
                    finish();

                } else if (null != getFrom(AlertDialogActivity.this) && getFrom(AlertDialogActivity.this).equals("newChat_vip")) {
                    Intent intent = new Intent(AlertDialogActivity.this, KXQVipActivity.class);
                    startActivity(intent);
                    finish();
                } else if (null != getFrom(AlertDialogActivity.this) && getFrom(AlertDialogActivity.this).equals("newChat_privilege")) {
                    Intent intent = new Intent(AlertDialogActivity.this, PrivilegeActivity.class);
                    startActivity(intent);
                    finish();
                } else if (null != getFrom(AlertDialogActivity.this) && getFrom(AlertDialogActivity.this).equals("guardDialog")) {
                    CommonUtils.startRecharge(AlertDialogActivity.this);
                    finish();
                } else if (null != getFrom(AlertDialogActivity.this) && getFrom(AlertDialogActivity.this).equals("UserInfoDetailActivity")){
                    Intent intent = new Intent(AlertDialogActivity.this, KXQVipActivity.class);
                    startActivity(intent);
                    finish();
                } else if (null != getFrom(AlertDialogActivity.this) && getFrom(AlertDialogActivity.this).equals("newChat_question")) {
                    PrefsUtils.putBoolean("firstQuestion",true);
                    finish();
                } else if (null != getFrom(AlertDialogActivity.this) && getFrom(AlertDialogActivity.this).equals("userinfodetial")) {
                    startActivity(new Intent(AlertDialogActivity.this, ShareUsActivity.class));
                    AppLogs.e("Alder", "userinfodetial");
                    finish();
                } else if (null != getFrom(AlertDialogActivity.this) && getFrom(AlertDialogActivity.this).equals("ChatRoomList")) {
                    finish();
                } else if (null != getFrom(AlertDialogActivity.this) && getFrom(AlertDialogActivity.this).equals("ChatRoomChat")) {
                    Intent intent = new Intent(AlertDialogActivity.this, KXQVipActivity.class);
                    startActivity(intent);
                    finish();
                } else if (null != getFrom(AlertDialogActivity.this) && getFrom(AlertDialogActivity.this).equals("recharge")) {
                    CommonUtils.startRecharge(AlertDialogActivity.this);
                    finish();
                } else if (NotificationUtils.class.getCanonicalName().equals(getFrom(AlertDialogActivity.this))) {
                    NotificationUtils.initPushHelper(AlertDialogActivity.this);
                    finish();
                } else if (null != getFrom(AlertDialogActivity.this) && getFrom(AlertDialogActivity.this).equals("MainTabActivity")) {
                    AppLogs.e("AlertDialogActivity", "...进入 通知设置页面");
                    DeviceUtils2.refreshAds(AlertDialogActivity.this);
                    finish();
                } else if (null != getFrom(AlertDialogActivity.this)
                        && getFrom(AlertDialogActivity.this).equals("newChat_enter_private_live_alert_502")) {
                    // ok_url is read only at tap time and only for the two _502 keys, which share
                    // identical handling; ConfigSaver.handleUrl decides what the URL opens.
                    String actionUrl = getIntent().getStringExtra("ok_url");
                    ConfigSaver.handleUrl(actionUrl, AlertDialogActivity.this);
                    finish();
                } else if (null != getFrom(AlertDialogActivity.this)
                        && getFrom(AlertDialogActivity.this).equals("newChat_private_live_needcoin_alert_502")) {
                    String actionUrl = getIntent().getStringExtra("ok_url");
                    ConfigSaver.handleUrl(actionUrl, AlertDialogActivity.this);
                    finish();
                } else if ("uploadVideoDynamic".equals(getFrom(AlertDialogActivity.this))) {
                    UserInfo mUserInfo = ApplicationBase.getUserInfo();
                    // With no user info available the tap does nothing.
                    if (mUserInfo == null) {
                        return;
                    }
                    // Avatar_verify codes are compared as strings: 1 opens ShowAuthPhotoActivity,
                    // 0 goes through the checks below to the photo-setting screen, and 3 only
                    // shows a pending-review toast.
                    if (mUserInfo.getAvatar_verify().equals("1")) {
                        startActivity(new Intent(AlertDialogActivity.this, ShowAuthPhotoActivity.class));
                        return;
                    }
                    // Either guard returns without launching anything: an active intercept, or a
                    // blocked floating live room, which shows its own toast.
                    if (mUserInfo.getAvatar_verify().equals("0")) {
                        if (CommonUtils.isInterceptEnabled()) {
                            return;
                        }
                        if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()) {
                            return;
                        }
                        startActivity(new Intent(AlertDialogActivity.this, SetYourPhotoActivity.class));
                        return;
                    }
                    if (mUserInfo.getAvatar_verify().equals("3")) {
                        ToastHelper.getInstance().showLongToast(AlertDialogActivity.this, "你已经提交认证，请等待系统审核");
                        return;
                    }
                    // Any other code falls through to the same two guards and the same
                    // photo-setting screen as code 0.
                    if (CommonUtils.isInterceptEnabled()) {
                        return;
                    }
                    if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()) {
                        return;
                    }
                    startActivity(new Intent(AlertDialogActivity.this, SetYourPhotoActivity.class));
                } else {
                    // Unrecognised or null keys on OK just dismiss the dialog.
                    finish();
                }
            }
        }
    };

}
