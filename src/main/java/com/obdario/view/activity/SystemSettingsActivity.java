/*
 * Shows and edits the user's new-message notification settings, keeping each switch in step with
 * several stores: the local UserSet row through UserSetDao, the ChatManager copy, the server, and
 * the cached SettingEntity JSON. onCreate finds the views and wires the listeners. It then fills
 * the switches from the DB row, the server message config and the cached SettingEntity, and starts
 * MsgNotifySettingTask, whose onSuccess callback on this activity fills the user-feature row.
 * onResume reloads the row and reapplies it. The overlay switches send the user to the system
 * permission screen and come back through onActivityResult with request codes 1000 and 1001.
 * Several handlers react to setChecked, so a programmatic refresh can write stores as well as a
 * user's tap.
 */
package com.obdario.view.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.data.db.table.entity.SettingEntity;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.makx.liv.R;
import com.obdario.common.asynctask.SetConfigAsyncTask;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.entity.MsgPopupConfig;
import com.obdario.common.model.bean.ConfigData;
import com.obdario.common.model.bean.MsgNotifySettingBean;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.UserSet;
import com.obdario.more.view.kt.KXQMoreSettingItemView;
import com.obdario.pushlib.DeviceUtils;
import com.obdario.view.BaseActivity;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.AccostRepository;
import com.misadex.AdSessionState;
import com.misadex.ApiError;
import com.misadex.ApiResult;
import com.misadex.AppConfig;
import com.misadex.AudioPlayer;
import com.misadex.BroadcastActions;
import com.misadex.ChatManager;
import com.misadex.ClickUtils;
import com.misadex.CustomObdarioDialog;
import com.misadex.DensityUtils;
import com.misadex.FeatureSettingPresenter;
import com.misadex.GsonParser;
import com.misadex.HelpUrls;
import com.misadex.MsgNotifySettingTask;
import com.misadex.NotificationHelper;
import com.misadex.PreferenceManager2;
import com.misadex.ResultCallback7;
import com.misadex.ResultListener3;
import com.misadex.RomUtils;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.ToastUtil2;
import com.misadex.UserCacheStore;
import com.misadex.UserSetApi;
import com.misadex.UserSetDao;
import com.misadex.ApiTask;
import com.misadex.UserSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.misadex.CommonUtils;

/**
 * 新消息通知设置页
 */
public class SystemSettingsActivity extends BaseActivity implements View.OnClickListener, ResultCallback7<MsgNotifySettingBean> {

    /**
     * Owns the user-feature toggle: it loads the state from a ConfigData, handles taps and reports
     * the resulting checked state back through the listener set in init.
     */
    public FeatureSettingPresenter featureManager = new FeatureSettingPresenter();
    /**
     * Serializes settingEntity to JSON each time a switch kept in it changes, before the JSON is
     * cached under KEY_SETTING.
     */
    public GsonParser settingSaver = new GsonParser();
    // ---->下面是展示不同view
    public KXQMoreSettingItemView userFeatureItem;
    public KXQMoreSettingItemView dailyLuckyItem;
    public TextView dailyLuckyText;
    public KXQMoreSettingItemView soundItem;
    public KXQMoreSettingItemView shakeItem;
    public KXQMoreSettingItemView receiveMsgItem;
    public KXQMoreSettingItemView topMsgItem;
    public KXQMoreSettingItemView systemNoticeItem;
    public RelativeLayout goldSoundLayout;
    public CheckBox goldAudioCheckBox;
    public LinearLayout noticeSetLayout;
    public TextView noticeSetText;
    public RelativeLayout receiveNoMessageLayout;
    public CheckBox noMessageCheckBox;
    public RelativeLayout ringNotifyLayout;
    public CheckBox ringNotifyCheckBox;
    public TextView ringTitleText;
    public TextView ringDescText;
    public RelativeLayout useSoundLayout;
    public LinearLayout systemResetAllLayout;
    public LinearLayout systemResetLayout;
    public CommonTitleView titleView;
    public KXQMoreSettingItemView floatingMsgItem;
    public KXQMoreSettingItemView floatingCallItem;
    /**
     * Current notification row. onCreate takes it from the intent, but init and onResume replace
     * it with the DB row or a default UserSet, so the handlers work on the DB copy. Values use 1
     * for on, except m_system_sound, where 0 means on.
     */
    public UserSet userSet;
    /**
     * Cached SettingEntity from AdSessionState. It may be null, and then gold-sound, top-message
     * and daily-luck changes update only the UI.
     */
    public SettingEntity settingEntity;

    /**
     * Registered with the base activity in bindListeners; it ignores every result it receives.
     */
    public ResultListener3 resultCallback = new ResultListener3() {
        @Override
        public void onResult(ApiResult apiResult) {

        }
    };

    /**
     * Shared handler for the row layouts, not their checkboxes. Because the layout receives the
     * click, each case flips its own box by hand.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                // Request code 1 has no case in onActivityResult. Changes made on that screen come
                // back through onResume, which reloads the row.
                case R.id.use_sound_of_layout:
                    intent = new Intent(SystemSettingsActivity.this, SetNotDisturbActivity.class);
                    startActivityForResult(intent, 1);
                    break;
                case R.id.ll_notice_system_reset:
                    // A second quick tap is dropped, so the reset and the channel rebuild run only
                    // once.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }

                    // init hides this row when notifications are off at creation, and the reset is
                    // also skipped if they are off at tap time.
                    if (!NotificationHelper.isNotificationEnabled()) {
                        return;
                    }

                    showCustomizeDialog();

                    // Restores defaults: receive on, no-message off, shake on, sound on (stored as
                    // 0) and voice/video notice on. Each field is set before its checkbox because
                    // setChecked can fire that box's listener, which writes the current userSet
                    // values.
                    userSet.m_receive_message = 1;
                    receiveMsgItem.getCheckBox().setChecked(true);

                    userSet.m_receive_message_nomessage = 0;
                    noMessageCheckBox.setChecked(false);

                    userSet.m_shake = 1;
                    shakeItem.getCheckBox().setChecked(true);
                    // The shake listener writes set2VibratorMode only when setChecked changes the
                    // state, so the preference is written here directly as well.
                    SharePreferenceHelp.getInstance(ApplicationBase.appContext).setBooleanValue("set2VibratorMode", true);

                    userSet.m_system_sound = 0;
                    soundItem.getCheckBox().setChecked(true);

                    // voice_video_notice is set to 1 here while its checkbox is set to checked.
                    // refreshSwitches checks that box only when the value is 1.
                    userSet.voice_video_notice = 1;
                    systemNoticeItem.getCheckBox().setChecked(true);

                    //保存到数据库
                    UserSetDao.save(userSet);
                    // save writes the whole row, and updateSoundAndShake writes the two audio
                    // columns, the same call the sound and shake listeners use.
                    UserSetDao.updateSoundAndShake(userSet.m_UserId, userSet.m_system_sound, userSet.m_shake);
                    ChatManager.getInstance().saveUserSet(userSet);
                    // Copies each stored permission flag into its overlay flag and refreshes both
                    // floating switches without submitting. The submitUserSet call that follows
                    // sends one update covering all these changes.
                    applyFloatingPermission(false);
                    applyFloatingPermission(true);
                    submitUserSet();

                    // Notification channels exist only from Android 8.0. The chat channels are
                    // deleted and recreated at high importance with a fresh version string. For
                    // example, a stored "3" gives channelGroup "4" and channelIdVersion
                    // "4_v_0x_1", and "4" is saved at the end so the next reset yields "5".
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        String curVersion = NotificationHelper.getChannelIdVersion();
                        String channelGroup = (StringUtils.toInt(curVersion) + 1) + "";
                        String channelIdVersion = channelGroup + "_v_0x_1";

                        NotificationHelper.deleteChatChannels(SystemSettingsActivity.this);
                        // Both branches create the same four channel ids. Only the display names
                        // differ: this branch gives all four one shared name, and the other gives
                        // each mode its own name.
                        if (DeviceUtils.isVivoDevice()) {
                            NotificationHelper.createChannel(SystemSettingsActivity.this, "chat_local_0x1", channelIdVersion, "消息通知", NotificationManager.IMPORTANCE_HIGH);
                            NotificationHelper.createChannel(SystemSettingsActivity.this, "chat_local_0x2", channelIdVersion, "消息通知", NotificationManager.IMPORTANCE_HIGH);
                            NotificationHelper.createChannel(SystemSettingsActivity.this, "chat_local_0x3", channelIdVersion, "消息通知", NotificationManager.IMPORTANCE_HIGH);
                            NotificationHelper.createChannel(SystemSettingsActivity.this, "chat_local_0x4", channelIdVersion, "消息通知", NotificationManager.IMPORTANCE_HIGH);
                        } else {
                            NotificationHelper.createChannel(SystemSettingsActivity.this, "chat_local_0x1", channelIdVersion, "消息通知", NotificationManager.IMPORTANCE_HIGH);
                            NotificationHelper.createChannel(SystemSettingsActivity.this, "chat_local_0x2", channelIdVersion, "响铃模式", NotificationManager.IMPORTANCE_HIGH);
                            NotificationHelper.createChannel(SystemSettingsActivity.this, "chat_local_0x3", channelIdVersion, "振动模式", NotificationManager.IMPORTANCE_HIGH);
                            NotificationHelper.createChannel(SystemSettingsActivity.this, "chat_local_0x4", channelIdVersion, "安静模式", NotificationManager.IMPORTANCE_HIGH);
                        }
                        NotificationHelper.saveChannelIdVersion(channelGroup);
                    }
                    // Closes the progress dialog opened at the start of the reset, then plays the
                    // received-message sound as an audible check.
                    dismissCustomizeDialog();
                    AudioPlayer.playRawResource(ApplicationBase.appContext, R.raw.msg_recv, false);
                    ToastUtil2.showDefault("铃声已设置");
                    break;
                case R.id.receive_message_nomessage_layout:
                    // Flips the no-message box and mirrors it into userSet (1 = on). It then saves
                    // locally, saves to and refreshes ChatManager, and submits the whole row to
                    // the server.
                    if (noMessageCheckBox.isChecked()) {
                        noMessageCheckBox.setChecked(false);
                        userSet.m_receive_message_nomessage = 0;
                    } else {
                        noMessageCheckBox.setChecked(true);
                        userSet.m_receive_message_nomessage = 1;
                    }

                    UserSetDao.save(userSet);
                    ChatManager.getInstance().saveUserSet(userSet);
                    ChatManager.getInstance().refresh();

                    submitUserSet();
                    break;
                case R.id.rel_ring_notify:
                    // The ring-notify choice is kept only in preferences, keyed per logged-in
                    // user, and initData reads it back. Once a "0" or "1" is stored, it overrides
                    // the server default.
                    if (ringNotifyCheckBox.isChecked()) {
                        ringNotifyCheckBox.setChecked(false);
                        PreferenceManager2.getInstance().putStringSync("KEY_RING_NOTIFY_DEFAULT_SWITCH_" + AppConfig.getInstance().getLoginUserId(), "0");
                    } else {
                        ringNotifyCheckBox.setChecked(true);
                        PreferenceManager2.getInstance().putStringSync("KEY_RING_NOTIFY_DEFAULT_SWITCH_" + AppConfig.getInstance().getLoginUserId(), "1");
                    }
                    break;
                case R.id.rel_get_gold_sound:
                    // The box always flips, but the choice is persisted only when settingEntity
                    // exists. It is written as "1" or "0", cached as JSON under KEY_SETTING and
                    // set back on AdSessionState, so readers of the session copy see it.
                    if (goldAudioCheckBox.isChecked()) {
                        goldAudioCheckBox.setChecked(false);
                    } else {
                        goldAudioCheckBox.setChecked(true);
                    }
                    if (settingEntity != null) {
                        String config_val = goldAudioCheckBox.isChecked() ? "1" : "0";
                        settingEntity.setGetGoldSound(config_val);
                        UserCacheStore.getInstance().saveSiteConfig("KEY_SETTING", settingSaver.toJson(settingEntity));
                        AdSessionState.getInstance().setSettingEntity(settingEntity);
                    }
                    break;
                default:
                    break;

            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetActivityBackBound(null);
        // This intent value is replaced when init loads the DB row.
        userSet = (UserSet) getIntent().getSerializableExtra("userSet");
        setContentView(R.layout.layout_system_set);
        // Read before init and initData, which both use it to fill switches.
        settingEntity = AdSessionState.getInstance().getSettingEntity();
        // Order matters: init finds the views that bindListeners and initData use, and the
        // refreshSwitches call inside init needs the views that init finds before it.
        initTitle();
        init();
        bindListeners();
        initData();
        // Loads the server settings list; the result arrives in onSuccess.
        new MsgNotifySettingTask(this).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload on every resume so changes made in SetNotDisturbActivity or elsewhere show up. A user
        // with no stored row gets a default UserSet instead of null, because the switch handlers
        // dereference userSet without checks.
        userSet = UserSetDao.findByUserId(ApplicationBase.getUserInfo().getUserid());
        if (userSet == null) {
            userSet = new UserSet();
        }
        refreshSwitches(userSet);
    }

    public final void initTitle() {
        titleView = findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("新消息通知");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1000 returns from the message overlay screen and 1001 from the call overlay screen.
        // The user's choice is read from canDrawOverlays and written as the matching overlay flag,
        // where a first argument of true means calls. Both switches are then refreshed, and only
        // the call refresh submits the row.
        if (requestCode == 1000) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 这个地方要写入一个标记，判断用户是否同意
                if (!Settings.canDrawOverlays(this)) {
                    UserSettings.getInstance().writeOverlayFlag(false, false);
                } else {
                    UserSettings.getInstance().writeOverlayFlag(false, true);
                }
                refreshFloatingCall(true);
                refreshFloatingMsg(false);
            }
        } else if (requestCode == 1001) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 这个地方要写入一个标记，判断用户是否同意
                if (!Settings.canDrawOverlays(this)) {
                    UserSettings.getInstance().writeOverlayFlag(true, false);
                } else {
                    UserSettings.getInstance().writeOverlayFlag(true, true);
                }
                refreshFloatingCall(true);
                refreshFloatingMsg(false);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Only ll_notice_set is routed here. Each ROM name the switch knows selects its own
        // HelpUrls.NoticeSet entry, and any other name falls back to OTHER. refreshNoticeSetText
        // switches on the same names for the label, so the two switches must change together.
        if (v.getId() == R.id.ll_notice_set) {
            // 按手机系统打开对应的帮助页
            String url;
            switch (RomUtils.getRomName()) {
                case "sys_emui":
                    url = HelpUrls.NoticeSet.HUAWEI;
                    break;
                case "sys_flyme":
                    url = HelpUrls.NoticeSet.MEIZU;
                    break;
                case "sys_miui":
                    url = HelpUrls.NoticeSet.XIAOMI;
                    break;
                case "sys_oppo":
                    url = HelpUrls.NoticeSet.OPPO;
                    break;
                case "sys_vivo":
                    url = HelpUrls.NoticeSet.VIVO;
                    break;
                default:
                    url = HelpUrls.NoticeSet.OTHER;
                    break;
            }
            Intent intent = new Intent(this, SetHelpActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    public final void init() {
        userFeatureItem = this.findViewById(R.id.setting_user_feature);
        // The box is made unclickable and handled on touch, so a tap never flips it directly.
        // featureManager decides the new state and pushes it back through onFeatureChanged.
        userFeatureItem.getCheckBox().setClickable(false);
        userFeatureItem.getCheckBox().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on ACTION_DOWN. The tag is the ConfigData set in onSuccess, so before
                // the server list arrives there is no tag and the touch is not consumed. c keeps
                // its start value, which matches no case, unless the key equals user_feature. The
                // hash switch is only a pre-check before equals.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Object object = v.getTag();
                    if (v instanceof CheckBox && object instanceof ConfigData) {
                        ConfigData configData = (ConfigData) object;
                        String key = configData.getKey();
                        char c = 65535;
                        switch (key.hashCode()) {
                            case 546443906:
                                if (key.equals("user_feature")) {
                                    c = 0;
                                    break;
                                }
                                break;
                        }

                        switch (c) {
                            case 0:
                                // The presenter performs the change, and the touch is consumed so
                                // the box does not react on its own.
                                featureManager.onFeatureToggle(SystemSettingsActivity.this, configData);
                                return true;
                            default:
                                break;
                        }
                    }
                }
                return false;
            }
        });
        // onFeatureChanged is the only path by which a toggle handled by featureManager reaches
        // the box; onConfigSaved is left empty.
        featureManager.setListener(new FeatureSettingPresenter.FeatureListener() {
            @Override
            public void onFeatureChanged(boolean checked) {
                userFeatureItem.getCheckBox().setChecked(checked);
            }

            @Override
            public void onConfigSaved(SetConfigAsyncTask.SetConfigBean config) {

            }
        });
        // 每日好运设置
        dailyLuckyItem = this.findViewById(R.id.setting_daily_lucky);
        dailyLuckyText = this.findViewById(R.id.tv_daily_lucky);
        // The daily-luck row and its caption are shown only when the server flag is "1"; otherwise
        // both are GONE.
        if ("1".equals(ApplicationBase.getAfterBean().getShow_accept_today_luck())) {
            dailyLuckyItem.setVisibility(View.VISIBLE);
            dailyLuckyText.setVisibility(View.VISIBLE);
        } else {
            dailyLuckyItem.setVisibility(View.GONE);
            dailyLuckyText.setVisibility(View.GONE);
        }
        // A cached "1" means checked. With no entity, the box keeps its initial state.
        if (settingEntity != null) {
            dailyLuckyItem.getCheckBox().setChecked("1".equals(settingEntity.getAccept_today_luck()));
        }
        dailyLuckyItem.getCheckBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the progress dialog that both updateDailyLucky callbacks close.
                showCustomizeDialog();
                // The CheckBox has already toggled itself before onClick runs, so this line puts
                // it back to its pre-click state. A box that was checked sends 0 and one that was
                // unchecked sends 1, and the box changes again only when the server confirms.
                dailyLuckyItem.getCheckBox().setChecked(!dailyLuckyItem.getCheckBox().isChecked());
                if (dailyLuckyItem.getCheckBox().isChecked()) {
                    updateDailyLucky(false);
                } else {
                    updateDailyLucky(true);
                }
            }
        });
        soundItem = this.findViewById(R.id.setting_sound);
        // The mapping is inverted: checked stores m_system_sound 0 and unchecked stores 1. This
        // fires on taps and on any setChecked that changes the state, such as in refreshSwitches
        // or the reset.
        soundItem.getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //设置铃声
                if (isChecked) {
                    //打开状态
                    userSet.m_system_sound = 0;
                } else {
                    //关闭状态
                    userSet.m_system_sound = 1;
                }
                // Only the two audio columns are written here; this listener does not submit the
                // row to the server.
                UserSetDao.updateSoundAndShake(userSet.m_UserId, userSet.m_system_sound, userSet.m_shake);
                ChatManager.getInstance().saveUserSet(userSet);
            }
        });
        shakeItem = this.findViewById(R.id.setting_shake);
        // Checked stores m_shake 1 and sets the set2VibratorMode preference to match, so both
        // stores flip together.
        shakeItem.getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //打开状态
                    userSet.m_shake = 1;
                    SharePreferenceHelp.getInstance(ApplicationBase.appContext).setBooleanValue("set2VibratorMode", true);
                } else {
                    //关闭状态
                    userSet.m_shake = 0;
                    SharePreferenceHelp.getInstance(ApplicationBase.appContext).setBooleanValue("set2VibratorMode", false);
                }
                UserSetDao.updateSoundAndShake(userSet.m_UserId, userSet.m_system_sound, userSet.m_shake);
                ChatManager.getInstance().saveUserSet(userSet);
            }
        });
        receiveMsgItem = this.findViewById(R.id.setting_receive_msg);
        receiveMsgItem.getCheckBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the daily-luck box, this line undoes the automatic toggle, so
                // checkboxStatus holds the pre-click state. A box that was checked (receiving on)
                // leads to a confirm dialog. A box that was unchecked leads to
                // setReceiveMessage(false), which turns receiving on without asking.
                receiveMsgItem.getCheckBox().setChecked(!receiveMsgItem.getCheckBox().isChecked());
                final boolean checkboxStatus = receiveMsgItem.getCheckBox().isChecked();
                if (receiveMsgItem.getCheckBox().isChecked()) {
                    // 关闭前先弹窗确认
                    CustomObdarioDialog customDialog = new CustomObdarioDialog(SystemSettingsActivity.this);
                    customDialog.setMessageWithService("关闭后您将无法及时接收新消息通知，强烈建议不要关闭！");
                    customDialog.setCancelable(true);
                    customDialog.setButtonTexts("取消", "关闭", null);
                    // The ok pick only closes the dialog and leaves receiving on. Any other pick
                    // calls setReceiveMessage(true), which turns it off.
                    customDialog.setButtons(DialogEnum.DialogType.ok_cancel, (pick, dialog, ok, id) -> {
                        if (pick == DialogEnum.DialogPick.ok) {
                            dialog.dismiss();
                        } else {
                            setReceiveMessage(checkboxStatus);
                        }
                    });
                    customDialog.show();
                } else {
                    setReceiveMessage(checkboxStatus);
                }
            }
        });
        topMsgItem = this.findViewById(R.id.setting_top_msg);
        // Fires on taps and on the setChecked in initData when that call changes the state, so
        // filling the box from server config can also write the value into the cached
        // SettingEntity. "1" means on.
        topMsgItem.getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (settingEntity != null) {
                    String config_val = isChecked ? "1" : "0";
                    settingEntity.setConfig_val(config_val);
                    UserCacheStore.getInstance().saveSiteConfig("KEY_SETTING", settingSaver.toJson(settingEntity));
                    AdSessionState.getInstance().setSettingEntity(settingEntity);
                }
            }
        });
        systemNoticeItem = this.findViewById(R.id.setting_notice_system);
        goldSoundLayout = this.findViewById(R.id.rel_get_gold_sound);
        // The gold-sound, ring-notify and reset rows go to clickListener, while ll_notice_set goes
        // to this activity's onClick.
        goldSoundLayout.setOnClickListener(this.clickListener);
        goldAudioCheckBox = this.findViewById(R.id.cb_get_gold_audio);
        noticeSetLayout = this.findViewById(R.id.ll_notice_set);
        noticeSetLayout.setOnClickListener(this);
        noticeSetText = this.findViewById(R.id.tv_notice_set);
        receiveNoMessageLayout = this.findViewById(R.id.receive_message_nomessage_layout);
        noMessageCheckBox = this.findViewById(R.id.receive_message_nomessage_checkbox);
        ringNotifyLayout = this.findViewById(R.id.rel_ring_notify);
        ringNotifyLayout.setOnClickListener(this.clickListener);
        ringNotifyCheckBox = this.findViewById(R.id.cb_ring_notify);
        ringTitleText = this.findViewById(R.id.tv_ring_title);
        ringDescText = this.findViewById(R.id.tv_ring_notify_desc);
        useSoundLayout = this.findViewById(R.id.use_sound_of_layout);
        systemResetAllLayout = this.findViewById(R.id.ll_notice_system_reset_all);
        systemResetLayout = this.findViewById(R.id.ll_notice_system_reset);
        systemResetLayout.setOnClickListener(clickListener);
        // Notifications are checked only here, at creation, to decide whether the reset row is
        // hidden.
        if (!NotificationHelper.isNotificationEnabled()) {
            systemResetAllLayout.setVisibility(View.GONE);
        }
        // The voice/video notice row is hidden on API 28 and below, or when the preference is "0".
        // A missing preference reads as "1", so the row shows by default.
        if (Build.VERSION.SDK_INT <= 28 || "0".equals(PreferenceManager2.getInstance().getStringWithDefault("common_key_show_voice_video_set", "1"))) {
            // 隐藏系统消息设置项
            systemNoticeItem.setVisibility(View.GONE);
            // 隐藏后把一键恢复的间距改为20dp
            if (systemResetAllLayout.getVisibility() == View.VISIBLE) {
                // Only the top margin changes; the other margins stay as laid out.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) systemResetAllLayout.getLayoutParams();
                params.topMargin = DensityUtils.dp2px(this, 20);
                systemResetAllLayout.setLayoutParams(params);
            }
        }
        // The floating-message switch needs a non-null off_site_conf whose message flag is neither
        // "0" nor "3" (a null flag passes). It also needs Android 6.0 or later for the overlay
        // permission API.
        floatingMsgItem = this.findViewById(R.id.setting_floating_msg);
        if (ApplicationBase.getAfterBean().getOff_site_conf() != null
                && !"0".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_message_enable())
                && !"3".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_message_enable())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                floatingMsgItem.setVisibility(View.VISIBLE);
                floatingMsgItem.getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Turning the switch off clears the message overlay flag and submits.
                            // Turning it on without overlay permission opens the system screen,
                            // and the result returns as request 1000. Turning it on with
                            // permission sets the flag and submits.
                            if (!isChecked) {
                                UserSettings.getInstance().writeOverlayFlag(false, false);
                                refreshFloatingMsg(true);
                            } else if (!Settings.canDrawOverlays(ApplicationBase.appContext)) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + SystemSettingsActivity.this.getPackageName()));
                                // The box stays checked for now; onActivityResult with code 1000
                                // resets it from the real permission state.
                                SystemSettingsActivity.this.startActivityForResult(intent, 1000);
                            } else {
                                UserSettings.getInstance().writeOverlayFlag(false, true);
                                refreshFloatingMsg(true);
                            }
                        }
                    }
                });
                // Syncs the box with the permission and the stored flag without submitting. If
                // that changes the state, the listener above runs and submits.
                refreshFloatingMsg(false);
            } else {
                floatingMsgItem.setVisibility(View.GONE);
            }
        } else {
            floatingMsgItem.setVisibility(View.GONE);
        }
        // The DB row is loaded here because the listeners set earlier dereference userSet and
        // refreshSwitches needs it. A missing row falls back to a default UserSet.
        userSet = UserSetDao.findByUserId(ApplicationBase.getUserInfo().getUserid());
        if (userSet == null) {
            userSet = new UserSet();
        }
        refreshSwitches(userSet);
        floatingCallItem = this.findViewById(R.id.setting_floating_call);
        // Follows the same rules as the message switch, but uses the audio/video flag, request
        // code 1001 and a first overlay-flag argument of true.
        if (ApplicationBase.getAfterBean().getOff_site_conf() != null &&
                !"0".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_audio_video_enable())
                && !"3".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_audio_video_enable())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                floatingCallItem.setVisibility(View.VISIBLE);
                floatingCallItem.getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!isChecked) {
                                UserSettings.getInstance().writeOverlayFlag(true, false);
                                refreshFloatingCall(true);
                            } else if (!Settings.canDrawOverlays(ApplicationBase.appContext)) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + SystemSettingsActivity.this.getPackageName()));
                                SystemSettingsActivity.this.startActivityForResult(intent, 1001);
                            } else {
                                UserSettings.getInstance().writeOverlayFlag(true, true);
                                refreshFloatingCall(true);
                            }
                        }
                    }
                });
                refreshFloatingCall(false);
            } else {
                floatingCallItem.setVisibility(View.GONE);
            }
        } else {
            floatingCallItem.setVisibility(View.GONE);
        }
    }

    /**
     * checkboxStatus is the box state before the change, so true turns receiving off:
     * m_receive_message 0, label color common_c_ff1556 and the box unchecked. False turns
     * receiving on: value 1 and label color common_c_1a1a1a.
     */
    public final void setReceiveMessage(final boolean checkboxStatus) {
        if (checkboxStatus) {
            userSet.m_receive_message = 0;
            receiveMsgItem.getTv_setting_name().setTextColor(getResources().getColor(R.color.common_c_ff1556));
        } else {
            userSet.m_receive_message = 1;
            receiveMsgItem.getTv_setting_name().setTextColor(getResources().getColor(R.color.common_c_1a1a1a));
        }
        //保存到数据库
        UserSetDao.save(userSet);
        ChatManager.getInstance().saveUserSet(userSet);
        // The box is set only after the stores are written. The receive box has only a click
        // listener, so this call does not re-enter the handler.
        receiveMsgItem.getCheckBox().setChecked(!checkboxStatus);

        // msgaccept uses the same 0/1 as m_receive_message; for example, turning receiving off
        // sends "0", and the broadcast carries the same int as isOpen.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("msgaccept", userSet.m_receive_message + "");
        submitConfig(paramMap);
        //更新设置中新消息开关
        sendBroadcast(new Intent(BroadcastActions.SETTING_NEW_MESSAGE_ACTION).putExtra("isOpen", userSet.m_receive_message));
    }

    /**
     * Applies a UserSet to the five switches using the handlers' mapping: 1 means on for receive,
     * no-message, shake and voice/video notice, while m_system_sound 0 means sound on. Any other
     * value, such as 2, shows as off. Because setChecked fires listeners on a state change, this
     * can also rewrite sound and shake in the DB.
     */
    public final void refreshSwitches(UserSet userSet) {
        //接收新消息
        if (1 == userSet.m_receive_message) {
            //未关闭
            receiveMsgItem.getCheckBox().setChecked(true);
            receiveMsgItem.getTv_setting_name().setTextColor(getResources().getColor(R.color.common_c_1a1a1a));
        } else {
            //关闭
            receiveMsgItem.getCheckBox().setChecked(false);
            receiveMsgItem.getTv_setting_name().setTextColor(getResources().getColor(R.color.common_c_ff1556));
        }
        if (1 == userSet.m_receive_message_nomessage) {
            noMessageCheckBox.setChecked(true);

        } else {
            noMessageCheckBox.setChecked(false);
        }
        if (userSet.m_system_sound == 0) {
            soundItem.getCheckBox().setChecked(true);
        } else {
            soundItem.getCheckBox().setChecked(false);
        }
        //设置震动
        if (1 == userSet.m_shake) {
            shakeItem.getCheckBox().setChecked(true);
        } else {
            shakeItem.getCheckBox().setChecked(false);
        }
        if (1 == userSet.voice_video_notice) {
            systemNoticeItem.getCheckBox().setChecked(true);
        } else {
            systemNoticeItem.getCheckBox().setChecked(false);
        }
        refreshNoticeSetText();
    }

    /**
     * Must run after init, which finds both layouts.
     */
    public final void bindListeners() {
        receiveNoMessageLayout.setOnClickListener(clickListener);
        useSoundLayout.setOnClickListener(clickListener);
        setActivityResultCallBack(resultCallback);
    }

    /**
     * closeChecked true sends accept_today_luck 1, and false sends 0. On errno 0 the box is
     * flipped and the new state is cached in settingEntity as "1" or "0". A nonzero errno leaves
     * the box unchanged, and a failure shows the error text. Both callbacks close the dialog.
     */
    public final void updateDailyLucky(final boolean closeChecked) {
        Map paramMap = new HashMap<>();
        int dailyLuckyFlag = closeChecked ? 1 : 0;
        paramMap.put("accept_today_luck", dailyLuckyFlag);
        new SetConfigAsyncTask(paramMap, new ResultCallback7<SetConfigAsyncTask.SetConfigBean>() {
            @Override
            public void onSuccess(SetConfigAsyncTask.SetConfigBean setConfigBean) {
                // Errno 0 is the only success. The flip reverses the revert done in the click
                // handler, so the box lands on the state the user asked for.
                if (setConfigBean.getErrno() == 0) {
                    dailyLuckyItem.getCheckBox().setChecked(!dailyLuckyItem.getCheckBox().isChecked());
                    if (settingEntity != null) {
                        String config_val = dailyLuckyItem.getCheckBox().isChecked() ? "1" : "0";
                        settingEntity.setAccept_today_luck(config_val);
                        UserCacheStore.getInstance().saveSiteConfig("KEY_SETTING", settingSaver.toJson(settingEntity));
                        AdSessionState.getInstance().setSettingEntity(settingEntity);
                    }
                }
                dismissCustomizeDialog();
            }

            @Override
            public void onFailure(ApiError error) {
                ToastUtil2.showDefault(error.getMessage());
                dismissCustomizeDialog();
            }
        }).execute();
    }

    /**
     * isChat true selects the call switch, and false selects the message switch. The stored
     * permission flag ("1" means true) is copied into the overlay flag, and the matching box is
     * refreshed without submitting. Nothing happens before Android 6.0.
     */
    public final void applyFloatingPermission(boolean isChat) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean flag = "1".equals(UserSettings.getInstance().readPermissionFlag(isChat));
            UserSettings.getInstance().writeOverlayFlag(isChat, flag);
            if (isChat) {
                refreshFloatingCall(false);
            } else {
                refreshFloatingMsg(false);
            }
        }
    }

    /**
     * 按手机系统设置消息设置入口文本
     */
    public final void refreshNoticeSetText() {
        // Uses the same ROM names as the help-page switch in onClick, with a generic label for any
        // other ROM.
        switch (RomUtils.getRomName()) {
            case "sys_emui":
                noticeSetText.setText("华为手机及时收消息设置");
                break;
            case "sys_miui":
                noticeSetText.setText("小米手机及时收消息设置");
                break;
            case "sys_flyme":
                noticeSetText.setText("魅族手机及时收消息设置");
                break;
            case "sys_oppo":
                noticeSetText.setText("OPPO手机及时收消息设置");
                break;
            case "sys_vivo":
                noticeSetText.setText("VIVO手机及时收消息设置");
                break;
            default:
                noticeSetText.setText("其他品牌手机及时收消息设置");
                break;
      }
    }

    /**
     * Both callbacks are empty, so a failed server write is not retried and the locally saved
     * values stay as they are.
     */
    public final void submitConfig(HashMap<String, String> paramMap) {
        SetConfigAsyncTask setConfigAsyncTask = new SetConfigAsyncTask(paramMap, new ResultCallback7<SetConfigAsyncTask.SetConfigBean>() {
            @Override
            public void onSuccess(SetConfigAsyncTask.SetConfigBean msgBackBean) {

            }

            @Override
            public void onFailure(ApiError error) {
            }
        });
        setConfigAsyncTask.execute();
    }

    /**
     * Sends the whole current userSet through ApiTask, and checkCallback receives the result.
     * Nothing happens while userSet is null.
     */
    public final void submitUserSet() {
        if (userSet == null) {
            return;
        }

        ApiTask updateTask = new ApiTask();
        updateTask.setListener(checkCallback);
        ApiResult apiResult = new ApiResult(userSet);
        updateTask.setParams(apiResult);
        updateTask.start();
    }

    /**
     * When the ApiTask result is not a success, the UserSet carried in that result is sent again
     * through UserSetApi.updateUserSet. The Boolean it returns leads to no further action.
     */
    public ResultListener3 checkCallback = new ResultListener3() {

        @Override
        public void onResult(ApiResult result) {
            if (!result.success) {
                ApiResult apiResult = UserSetApi.updateUserSet((UserSet) result.getData());
                Boolean bPassed = (Boolean) apiResult.getData();
                if (!bPassed) {
                }
            }
        }
    };

    /**
     * Without overlay permission the call box is unchecked whatever the stored flag says. With
     * permission, it is checked only when the stored call flag is "1". isInform true also submits
     * the row. Nothing happens before Android 6.0, and a state change here re-enters the call
     * switch listener.
     */
    public final void refreshFloatingCall(boolean isInform) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String enableFlag = "1";
            if (!Settings.canDrawOverlays(ApplicationBase.appContext)) {
                floatingCallItem.getCheckBox().setChecked(false);
            } else {
                enableFlag = UserSettings.getInstance().readOverlayFlag(true);
                floatingCallItem.getCheckBox().setChecked("1".equals(enableFlag));
            }
            if (isInform) {
                submitUserSet();
            }
        }
    }

    /**
     * Counterpart of refreshFloatingCall for the message switch, reading the overlay flag with
     * false.
     */
    public final void refreshFloatingMsg(boolean isInform) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String enableFlag = "1";
            if (!Settings.canDrawOverlays(ApplicationBase.appContext)) {
                floatingMsgItem.getCheckBox().setChecked(false);
            } else {
                enableFlag = UserSettings.getInstance().readOverlayFlag(false);
                floatingMsgItem.getCheckBox().setChecked("1".equals(enableFlag));
            }
            if (isInform) {
                submitUserSet();
            }
        }
    }

    public final void initData() {
        // Fills the ring-notify, gold-sound and top-message rows from the server message config
        // and the cached SettingEntity. It runs once from onCreate, so unlike refreshSwitches it
        // is not repeated on resume.
        AfterBean.MessageConf messageConf = ApplicationBase.getAfterBean().getMessage_conf();
        // 响铃提醒
        if (null != messageConf && null != messageConf.getRing_notification()) {
            // 是否显示响铃提醒
            String is_show = messageConf.getRing_notification().getIs_show();
            if ("1".equals(is_show)) {
                ringNotifyLayout.setVisibility(View.VISIBLE);
                ringDescText.setVisibility(View.VISIBLE);
                ringTitleText.setText(StringUtils.nullToEmpty(messageConf.getRing_notification().getButton_desc()));
                ringDescText.setText(StringUtils.nullToEmpty(messageConf.getRing_notification().getDesc()));
                // 默认开关
                String saveDefaultSwitch = PreferenceManager2.getInstance().getStringWithDefault("KEY_RING_NOTIFY_DEFAULT_SWITCH_" + AppConfig.getInstance().getLoginUserId(), "");
                // An empty stored value means the user never toggled the switch, so the server
                // default_switch applies; otherwise the stored value wins. For example, stored ""
                // with default "1" gives checked, while stored "0" gives unchecked whatever the
                // default.
                if (StringUtils.isEmpty(saveDefaultSwitch)) {
                    String default_switch = messageConf.getRing_notification().getDefault_switch();
                    if ("1".equals(default_switch)) {
                        ringNotifyCheckBox.setChecked(true);
                    } else {
                        ringNotifyCheckBox.setChecked(false);
                    }
                } else {
                    if ("1".equals(saveDefaultSwitch)) {
                        ringNotifyCheckBox.setChecked(true);
                    } else {
                        ringNotifyCheckBox.setChecked(false);
                    }
                }
            } else {
                ringNotifyLayout.setVisibility(View.GONE);
                ringDescText.setVisibility(View.GONE);
            }
        }
        if (settingEntity != null) {
            goldAudioCheckBox.setChecked("1".equals(settingEntity.getGetGoldSound()));
        }
        // The top-message row appears only when show_popup and show_config are both "1". A
        // non-blank cached config_val wins; with no entity or a blank value, the server config_val
        // is used.
        MsgPopupConfig msgPopupConfig = CommonUtils.getMsgPopupConfig();
        // 顶置消息
        if ("1".equals(msgPopupConfig.getShow_popup()) && "1".equals(msgPopupConfig.getShow_config())) {
            topMsgItem.setVisibility(View.VISIBLE);
            if (settingEntity == null || StringUtils.isBlank(settingEntity.getConfig_val())) {
                topMsgItem.getCheckBox().setChecked("1".equals(msgPopupConfig.getConfig_val()));
            } else {
                topMsgItem.getCheckBox().setChecked("1".equals(settingEntity.getConfig_val()));
            }
        } else {
            topMsgItem.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(MsgNotifySettingBean b) {
        // Null or error responses are ignored, leaving the user-feature row untouched.
        if (b == null || b.getConfig() == null || b.errno != 0) {
            return;
        }
        // 处理用户特征是否打开的公共设置
        for (List<ConfigData> blocks : b.getConfig()) {
            for (int j = 0; j < blocks.size(); j++) {
                ConfigData configData = blocks.get(j);
                String key = configData.getKey();

                char c = 65535;
                switch (key.hashCode()) {
                    case 546443906:
                        if (key.equals("user_feature")) {
                            c = 0;
                            break;
                        }
                        break;

                }

                switch (c) {
                    case 0:
                        userFeatureItem.setVisibility(View.VISIBLE);
                        userFeatureItem.getTv_setting_name().setText(StringUtils2.nullToEmpty(configData.getName()));
                        userFeatureItem.getCheckBox().setTag(configData);
                        // featureManager receives the ConfigData before the box is set, so later
                        // toggles start from the server state.
                        featureManager.loadFeatureState(configData);
                        userFeatureItem.getCheckBox().setChecked(configData.isChecked());
                        break;
                    default:
                        break;

                }

            }
        }
    }

    @Override
    public void onFailure(ApiError error) {
    }
}
