/*
 * Shows the user's settings menu as a RecyclerView of grouped menu items and routes each tap to
 * another screen, a URL handler or a confirm dialog. The menu first comes from a cached setting
 * entity and is replaced by the presenter's network result when that result is non-empty. The
 * adapter's nested list is changed in place by the helper methods, and rows are redrawn with
 * notifyItemChanged using the group index. userSet is reloaded on resume and on the disturb
 * broadcast, then handed to two sub-screens. initData calls presenter.onEventR(), so presenter
 * must already be set through setPresenter before initData runs in onCreate.
 */
package com.obdario.more.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.table.entity.BaseSettingNetworkEntity;
import com.rensavio.android.data.db.table.entity.CommonMenuBean;
import com.rensavio.android.data.db.table.entity.SettingEntity;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.luck.picture.lib.permissions.RxPermissions;
import com.makx.liv.R;
import com.obdario.chat.entity.VoipConfig;
import com.obdario.common.asynctask.SetConfigAsyncTask;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.UserSet;
import com.obdario.more.adapter.SettingMineAdapter;
import com.obdario.more.entity.CallChargeSet;
import com.obdario.more.entity.SetCallChargeBean;
import com.obdario.more.view.kt.PermissionSettingActivity;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.BindMobileActivityNew;
import com.obdario.view.activity.KXQAccountSecurityActivity;
import com.obdario.view.activity.SetChangePWDActivity;
import com.obdario.view.activity.SetHelpActivity;
import com.obdario.view.activity.SetNotDisturbActivity;
import com.obdario.view.activity.SystemSettingsActivity;
import com.obdario.view.activity.kt.GreetingsListActivity;
import com.misadex.UserProfileManager;
import com.misadex.ActivityUtil;
import com.misadex.SetConfigView;
import com.misadex.ToastUtil2;
import com.misadex.FileUtils2;
import com.misadex.MainPresenter;
import com.misadex.BroadcastActions;
import com.misadex.TextUtil2;
import com.misadex.WaitDialog;
import com.misadex.ActivityNavigator;
import com.misadex.VoipConfigHelper;
import com.misadex.PrefsUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.UrlStringTask;
import com.misadex.TypeMarker2;
import com.misadex.UserSetHelper;
import com.misadex.EventMessage;
import com.misadex.ObjectCallback;
import com.misadex.EventSubscriber;
import com.misadex.RedDotPreferences;
import com.misadex.ConfigSaver;
import com.misadex.CustomObdarioDialog;
import com.misadex.AccostRepository;
import com.misadex.ApiError;
import com.misadex.ClickUtils;
import com.misadex.FloatLiveManager;
import com.misadex.StatisticsUtil;
import com.misadex.GsonParser;
import com.misadex.StatisticsManager;
import com.misadex.AdSessionState;
import com.misadex.FontScaleManager;
import com.misadex.ChatMessageView2;
import com.misadex.AsyncTaskCallback2;
import com.misadex.PrivacyUrls;
import com.misadex.FileCacheManager;
import com.misadex.StringUtils2;
import com.misadex.AppConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import com.misadex.CommonUtils;

/**
 * 我的设置页面
 */
@TypeMarker2
public class MoreSettingActivity extends BaseActivity implements AsyncTaskCallback2, SetConfigView {


    private RecyclerView recyclerView;
    private SettingMineAdapter adapter;
    private VoipConfig voipConfig;
    /**
     * Serves as the URL of the UrlStringTask started in initView and as the tag passed to
     * ConfigSaver.dispatchNotice when that task's result arrives.
     */
    private String settingTag = "setting";
    private ChatMessageView2 presenter;
    private WaitDialog progressDialog;
    /**
     * Written by getCacheSizeText and read by clearCache, so clearing deletes whichever directory
     * was last measured; it stays null until a KEY_CLEAR item has been measured.
     */
    private String cacheDir;
    private CommonTitleView titleView;
    /**
     * Stays null until initView runs, and is replaced with an empty UserSet whenever the lookup
     * gives null. It is passed as the "userSet" extra to the notification and no-disturb screens.
     */
    private UserSet userSet = null;

    /**
     * Only used when the About item is tapped, to clear its "new" flag.
     */
    private RedDotPreferences tipController = new RedDotPreferences();

    /**
     * Handles the two setting broadcasts registered in registerReceiver6: the disturb action with
     * type 5 reloads userSet and redraws rows, and the clear-data action clears the stored user
     * info.
     */
    private final class SettingReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(BroadcastActions.SETTING_DISTURB_ACTION)) {

                // A missing "type" extra reads as 0, so it is ignored like any other value except
                // 5.
                int type = intent.getIntExtra("type", 0);

                if (type == 5) {
                    /* 查询数据*/
                    userSet = UserSetHelper.getUserSet(ApplicationBase.getUserInfo().getUserid());
                    refreshMenuItems();
                }
            } else if (intent.getAction().equals(BroadcastActions.SETTING_CLEAR_DATA_ACTION)) {
                CommonUtils.clearUserInfo();
            }

        }
    }

    private SettingReceiver receiver;

    /**
     * Registered in onCreate and unregistered in onDestroy. RECEIVER_NOT_EXPORTED means broadcasts
     * from other apps do not reach it.
     */
    private void registerReceiver6() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.SETTING_DISTURB_ACTION);
        intentFilter.addAction(BroadcastActions.SETTING_CLEAR_DATA_ACTION);
        receiver = new SettingReceiver();
        ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 设置设置项的描述
     *
     * @param type
     * @param desc
     */
    private int setItemDesc(List<List<CommonMenuBean>> settings, String type, String desc) {
        if (settings != null && StringUtils2.isNotEmpty(type)) {
            for (int i = 0; i < settings.size(); i++) {
                List<CommonMenuBean> menuBeans = settings.get(i);
                for (CommonMenuBean bean : menuBeans) {
                    if (type.equals(bean.getType())) {
                        bean.setDesc(desc);
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 设置设置项的标题
     *
     * @param type
     */
    private int setItemTitle(List<List<CommonMenuBean>> settings, String type, String title) {
        if (settings != null && StringUtils2.isNotEmpty(type)) {
            for (int i = 0; i < settings.size(); i++) {
                List<CommonMenuBean> menuBeans = settings.get(i);
                for (CommonMenuBean bean : menuBeans) {
                    if (type.equals(bean.getType())) {
                        bean.setTitle(title);
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Called after the blind-date change sent from the click handler. The result is not read: the
     * KEY_BLIND_DATE item's local value is flipped, and the wait dialog shown before the request
     * is closed. The break ends the search within one group only, so a match in every group would
     * be flipped.
     */
    @Override
    public void onSetConfig(SetConfigAsyncTask.SetConfigBean result) {
        if (adapter != null) {
            List<List<CommonMenuBean>> settings = adapter.getData();
            if (settings != null) {
                for (int i = 0; i < settings.size(); i++) {
                    List<CommonMenuBean> menuBeans = settings.get(i);

                    for (CommonMenuBean menuBean : menuBeans) {
                        if (CommonMenuBean.KEY_BLIND_DATE.equals(menuBean.getType())) {
                            // 设置切换
                            String value = "1".equals(menuBean.getValue()) ?
                                    "" : "1";
                            menuBean.setValue(value);
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }

                }
            }
        }
        dismissCustomizeDialog();
    }

    /**
     * 显示弹窗
     *
     * @param message
     */
    private void showMessageDialog(String message) {
        // An empty or null message shows no dialog.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        CustomObdarioDialog internetDialog = new CustomObdarioDialog(this);
        internetDialog.setTitle("提示");
        internetDialog.setMessageWithService(message);
        internetDialog.setCancelable(true);
        internetDialog.setButtonTexts("我知道了", null, null);
        internetDialog.setButtons(DialogEnum.DialogType.ok, null);
        internetDialog.show();
    }

    /**
     * @param presenter 实现类
     */
    @Override
    public void setPresenter(ChatMessageView2 presenter) {
        this.presenter = presenter;
    }

    // variable for time
    private String startTime = "00:00";
    private String endTime = "23:59";
    private List<CallChargeSet> callChargeSets = new ArrayList<>();
    private GsonParser jsonParser = new GsonParser();
    /**
     * Sent as both the open flag saved by the handler and the "isopen" extra of its broadcast.
     */
    private int notDisturbOpen = 0;

    /**
     * On a message with what 3 and a non-empty string in obj, saves the no-disturb settings and
     * sends the disturb broadcast with type 5. SettingReceiver handles that broadcast by reloading
     * userSet and redrawing rows.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3 && !TextUtil2.isEmpty((String) msg.obj)) {
                UserSetHelper.updateNotDisturb(notDisturbOpen, 1, startTime, endTime);
                Intent intent = new Intent(BroadcastActions.SETTING_DISTURB_ACTION);
                intent.putExtra("type", 5);
                intent.putExtra("isopen", notDisturbOpen);
                ApplicationBase.appContext.sendBroadcast(intent);
            }
        }
    };

    /**
     * A null bean or an empty menu keeps the menu already shown. A non-empty one gets its
     * cache-size text filled in before it replaces the adapter data. The wait dialog is closed
     * either way.
     */
    @Override
    public void onNetworkSetting(BaseSettingNetworkEntity bean) {

        if (bean != null && bean.getSetting_menu() != null && !bean.getSetting_menu().isEmpty()) {
            adapter.setNewData(fillCacheSize(bean.getSetting_menu()));
        }
        dismissCustomizeDialog();
    }

    /**
     * AsyncTask执行
     *
     * @param taskId     任务ID
     * @param resultData 任务结果
     */
    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> resultData) {

        if (taskId == 1002) {
            String jsonString = (String) resultData.get("result");
            SetCallChargeBean setCallChargeBean = jsonParser.fromJson(jsonString, SetCallChargeBean.class);
            if (setCallChargeBean != null && setCallChargeBean.getErrno() != 0) {
                if (setCallChargeBean.getErrno() == 404) {
                    showMessageDialog(setCallChargeBean.getContent());
                }
            }
        } else if (taskId == 1001) {
            // The local list shadows the field. Clearing the field first makes it match the new
            // list rather than grow with each result.
            List<CallChargeSet> callChargeSets = (List<CallChargeSet>) resultData.get("result");
            if (callChargeSets != null && callChargeSets.size() > 0) {
                this.callChargeSets.clear();
                this.callChargeSets.addAll(callChargeSets);
            }
        } else if (taskId == 1000) {
            String resultStr = (String) resultData.get("resultStr");
            new ConfigSaver().dispatchNotice(resultStr, false, settingTag);
        }
    }

    private void initData() {
        presenter.onEventR();
    }

    private void initTitle() {
        titleView = findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("设置");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds the list from the cached setting entity so the screen has content before the network
     * menu arrives. fillCacheSize accepts a null menu and passes it through to the adapter.
     */
    private void initView() {
        voipConfig = VoipConfigHelper.getVoipConfig();
        recyclerView = findViewById(R.id.rv_setting);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        SettingEntity settingEntity = AdSessionState.getInstance().getSettingEntity();
        List<List<CommonMenuBean>> settingMenu = settingEntity == null ? null : settingEntity.getSetting_menu();
        adapter = new SettingMineAdapter(fillCacheSize(settingMenu));
        recyclerView.setAdapter(adapter);
        adapter.setClickCallback(menuClickListener);

        // If looking up the user set throws, userSet keeps its previous value, which is null on
        // first creation, and the check below replaces a null with an empty UserSet.
        try {
            userSet = UserSetHelper.getUserSet(ApplicationBase.getUserInfo().getUserid());
        } catch (Exception ignored) {

        }

        if (userSet == null) {
            userSet = new UserSet();
        }

        initTitle();

        // Task id 1000 sends this task's result to the matching branch of doAfterAscTask.
        UrlStringTask ait = new UrlStringTask(this, 1000);
        ait.setUrl(settingTag);
        ait.executeTask(new String[0]);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_mine_activity);

        // Only the activity is given to the MainPresenter. Later calls go through the presenter
        // field, which is filled only by setPresenter.
        new MainPresenter(this);
        new RxPermissions(this);
        initView();
        // Needs presenter to be set, so it runs after the presenter is built.
        initData();
        // The receiver is registered only after the adapter exists, because its handler redraws
        // rows through refreshMenuItems.
        registerReceiver6();
    }

    @Override
    public void onDestroy() {

        // Unregisters the receiver from onCreate. Detaching the presenter afterwards ends its link
        // to this view.
        unregisterReceiver(receiver);
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> msg) {
        super.onMessageEvent(msg);
        // EVENT_CODE_0047 relabels the password item as "set" or "change" based on whether a
        // password exists. EVENT_CODE_00113 redraws the security-center row.
        switch (msg.getKey()) {
            case "EVENT_CODE_0047":
                // 刷新密码项标题
                if (adapter != null) {
                    List<List<CommonMenuBean>> settingData = adapter.getData();
                    int pwdPosition;
                    if (UserProfileManager.getInstance().isPasswordNotSet()) {
                        pwdPosition = setItemTitle(settingData, CommonMenuBean.KEY_PWD_SETTING, "设置密码");
                    } else {
                        pwdPosition = setItemTitle(settingData, CommonMenuBean.KEY_PWD_SETTING, "修改密码");
                    }
                    // setItemTitle returns -1 when no password item exists, and the range check
                    // keeps that value away from notifyItemChanged.
                    if (pwdPosition >= 0 && pwdPosition < settingData.size()) {
                        adapter.notifyItemChanged(pwdPosition);
                    }
                }
                break;
            case "EVENT_CODE_00113":
                // 刷新安全中心
                refreshItem(CommonMenuBean.KEY_SAFE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads userSet each time the screen returns, so changes made in sub-screens appear,
        // then redraws the font, call and VoIP rows.
        userSet = UserSetHelper.getUserSet(ApplicationBase.getUserLoginInfo().getUserid());
        if (userSet == null) {
            userSet = new UserSet();
        }
        refreshMenuItems();
    }

    /**
     * Besides returning the formatted size of the daily cache directory, it stores that directory
     * in cacheDir for clearCache to delete.
     */
    private String getCacheSizeText() {
        // 计算缓存文件夹大小
        String sizeStr = null;
        cacheDir = FileCacheManager.getInstance().getDailyDirectory();
        long fileSize = FileUtils2.getFolderSize(new File(cacheDir));
        sizeStr = FileUtils2.formatFileSize(fileSize);
        return sizeStr;
    }

    /**
     * Changes the given list in place and returns the same object, so callers can pass it straight
     * to the adapter. Every KEY_CLEAR item gets a freshly measured size, and a null list is
     * returned unchanged.
     */
    private List<List<CommonMenuBean>> fillCacheSize(List<List<CommonMenuBean>> listData) {
        if (listData != null) {
            for (List<CommonMenuBean> items : listData) {
                for (CommonMenuBean item : items) {
                    if (CommonMenuBean.KEY_CLEAR.equals(item.getType())) {
                        item.setDesc(getCacheSizeText());
                    }
                }
            }
        }
        return listData;
    }

    /**
     * 清理缓存
     */
    @SuppressLint("CheckResult")
    private void clearCache() {
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            // If no directory was measured, nothing is deleted, but the success toast is still
            // shown.
            if (StringUtils2.isNotEmpty(cacheDir)) {
                FileCacheManager.getInstance().deleteDirectory(new File(cacheDir));
            }
            // Delays the result by one second, so the wait dialog stays up at least that long even
            // when there is little to delete.
            Thread.sleep(1000);
            emitter.onNext("");
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            ToastUtil2.show2("清除缓存成功");
            if (adapter != null) {
                List<List<CommonMenuBean>> settingData = adapter.getData();
                // The size is measured again after deletion, so the row shows what is left rather
                // than the old figure.
                int clearPosition = setItemDesc(settingData, CommonMenuBean.KEY_CLEAR, getCacheSizeText());
                if (clearPosition >= 0 && clearPosition < settingData.size()) {
                    adapter.notifyItemChanged(clearPosition);
                }
            }
        });
    }

    /**
     * Handles taps on menu items by their type key. Anything that is not a CommonMenuBean is
     * ignored. Several branches first check the intercept state, an active call or a live room and
     * return without acting, and a toast may come from the live-room check.
     */
    private ObjectCallback menuClickListener = new ObjectCallback() {
        @Override
        public void accept(Object model) {
            Context context = MoreSettingActivity.this;
            if (!(model instanceof CommonMenuBean)) {
                return;
            }
            CommonMenuBean settingMenu = (CommonMenuBean) model;
            if (CommonMenuBean.KEY_RECHARGE.equals(settingMenu.getType())) {
                // 充值中心
                startActivity(new Intent(context, KXQChargeSettingActivity.class));
            } else if (CommonMenuBean.KEY_SAFE.equals(settingMenu.getType())) {
                if (CommonUtils.isInterceptEnabled()) {
                    return;
                }
                if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()) {
                    return;
                }
                // 安全中心
                startActivity(new Intent(context, KXQAccountSecurityActivity.class));
            } else if (CommonMenuBean.KEY_NOTIFICATION.equals(settingMenu.getType())) {
                // 在线通知提醒
                StatisticsUtil.trackButtonEvent(61);
                Intent notify = new Intent(context, SystemSettingsActivity.class);
                notify.putExtra("userSet", userSet);
                startActivity(notify);
            } else if (CommonMenuBean.KEY_PRIVACY.equals(settingMenu.getType())) {
                // 隐私设置
                startActivity(new Intent(context, SetPrivacyActivity.class));
            } else if (CommonMenuBean.KEY_COMMON.equals(settingMenu.getType())) {
                // 通用设置
                startActivity(new Intent(context, CommonSettingActivity.class));
            } else if (CommonMenuBean.KEY_FONT_SIZE.equals(settingMenu.getType())) {
                // 字体大小
                if (FontScaleManager.isFontFeatureEnabled() && ApplicationBase.getAfterBean().getUse_font() != null) {
                    String url = ApplicationBase.getAfterBean().getUse_font().getButton_tag();
                    if (TextUtils.equals("obdario://font_size_setting", url) && FontScaleManager.showFontRedDot()) {
                        FontScaleManager.clearRedDot();
                    }
                    ConfigSaver.handleUrl(url, MoreSettingActivity.this);
                }
            } else if (CommonMenuBean.KEY_CALL.equals(settingMenu.getType())) {
                StatisticsUtil.onEvent(StatisticsUtil.settingCallSetting);
                Intent intent = new Intent(MoreSettingActivity.this, AudioSettingActivity.class);
                startActivity(intent);
            } else if (CommonMenuBean.KEY_SYSTEM_PERMISSION.equals(settingMenu.getType())) {
                // 权限管理
                Intent intent = new Intent(MoreSettingActivity.this, PermissionSettingActivity.class);
                startActivity(intent);
            } else if (CommonMenuBean.KEY_NO_DISTURB.equals(settingMenu.getType())) {
                // 免打扰
                StatisticsUtil.trackButtonEvent(62);
                Intent intent = new Intent(MoreSettingActivity.this, SetNotDisturbActivity.class);
                intent.putExtra("userSet", userSet);
                startActivity(intent);
            } else if (CommonMenuBean.KEY_BLACK.equals(settingMenu.getType())) {
                // 黑名单
                StatisticsUtil.trackButtonEvent(63);
                Intent intent = new Intent(MoreSettingActivity.this, BlackListActivity.class);
                startActivity(intent);
            } else if (CommonMenuBean.KEY_BEAUTY.equals(settingMenu.getType())) {
                ConfigSaver.handleUrl("obdario://beauty", MoreSettingActivity.this);
            } else if (CommonMenuBean.KEY_USER_SHARE_LIST.equals(settingMenu.getType())) {
                // 第三方共享清单
                Intent intent = new Intent(MoreSettingActivity.this, SetHelpActivity.class);
                intent.putExtra("url", PrivacyUrls.privacySdkUrl);
                startActivity(intent);
            } else if (CommonMenuBean.KEY_USER_COLLECT_LIST.equals(settingMenu.getType())) {
                // 个人信息清单
                Intent intent = new Intent(MoreSettingActivity.this, SetHelpActivity.class);
                intent.putExtra("url", PrivacyUrls.privacyInformationUrl);
                startActivity(intent);
            } else if (CommonMenuBean.KEY_CLEAR.equals(settingMenu.getType())) {
                // 清除缓存
                showClearCacheConfirm();
            } else if (CommonMenuBean.KEY_TEENAGERS.equals(settingMenu.getType())) {
                // 青少年保护模式
                if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()) {
                    return;
                }
                startActivity(new Intent(MoreSettingActivity.this, OpenTeenagersActivity.class));
            } else if (CommonMenuBean.KEY_ABOUT.equals(settingMenu.getType())) {
                // 关于
                StatisticsUtil.trackButtonEvent(51);
                tipController.setAboutNew(false);
                startActivity(new Intent(context,  ConfigSaver.getAboutActivityClass()));
            } else if (CommonMenuBean.KEY_VIP_SETTING.equals(settingMenu.getType())) {
                // VIP中心
                ActivityNavigator.openVipRightsFrom(MoreSettingActivity.this, 1);
            } else if (CommonMenuBean.KEY_MORE_SETTING.equals(settingMenu.getType())) {
                // the server-driven settings page (the tree holds no other "more settings" screen)
                Intent intent = new Intent(MoreSettingActivity.this, CommonSettingActivity.class);
                startActivity(intent);
            } else if (CommonMenuBean.KEY_PWD_SETTING.equals(settingMenu.getType())) {
                // Stores 1 under a key that includes the logged-in user id, so the password
                // red-point state is kept separately for each account.
                PreferenceHelper2.getInstance().putIntSync("common_key_set_pwd_show_red_point_" + AppConfig.getInstance().getLoginUserId(), 1);
                Intent intent = new Intent(MoreSettingActivity.this, SetChangePWDActivity.class);
                intent.putExtra("KEY_NEEDGOLOGIN", 1);
                startActivity(intent);
            } else if (CommonMenuBean.KEY_USER_HELP.equals(settingMenu.getType())) {
                // 用户帮助
                StatisticsUtil.trackButtonEvent(52);
                Intent intent = new Intent(MoreSettingActivity.this, SetHelpActivity.class);
                startMyActivity(intent);
            } else if (CommonMenuBean.KEY_KEFU.equals(settingMenu.getType())) {
                // 客服反馈
                ConfigSaver.handleUrl("obdario://kefu", MoreSettingActivity.this);
            } else if (CommonMenuBean.KEY_VOIP.equals(settingMenu.getType())) {
                if (CommonUtils.isVoiceOrVideoBusy()) {
                    return;
                }
                if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()) {
                    return;
                }
                // A user with a bound mobile number goes to the web settings page, and others go
                // to mobile binding. In both cases voip_clicked is stored and the VoIP row is
                // redrawn.
                if (!TextUtils.isEmpty(ApplicationBase.getUserInfo().getMobile())) {
                    ConfigSaver.handleUrl("webview://https://m." + ActivityUtil.getWebsiteUrl() + "/setting/index.php", MoreSettingActivity.this);
                } else {
                    Intent intent = new Intent(MoreSettingActivity.this, BindMobileActivityNew.class);
                    startActivity(intent);
                }
                PrefsUtils.putBoolean("voip_clicked", true);
                refreshItem(CommonMenuBean.KEY_VOIP);
            } else if (CommonMenuBean.KEY_BLIND_DATE.equals(settingMenu.getType())) {
                // The new state is the reverse of the shown one: an item whose value is not "1" is
                // being switched on, which sends allow_auth_accost "0", and a value of "1" sends
                // "1". The wait dialog shown here is closed by onSetConfig or attachView.
                boolean isOpen = !"1".equals(settingMenu.getValue());
                HashMap<String, String> stringStringHashMap = new HashMap<>();
                stringStringHashMap.put("allow_auth_accost", isOpen ? "0" : "1");
                showCustomizeDialog();
                if (presenter != null) {
                    presenter.onEventJ(stringStringHashMap);
                }
            } else if (CommonMenuBean.KEY_LOGOUT.equals(settingMenu.getType())) {
                // 退出
                showLogoutConfirm();
            } else if (CommonMenuBean.KEY_ACCOST.equals(settingMenu.getType())) {
                // A blank tag opens the built-in greetings list, and any other tag is handled as a
                // configured URL. The statistics event is reported in both cases.
                if (StringUtils2.isBlank(settingMenu.getTag())) {
                    Intent intent = new Intent(context, GreetingsListActivity.class);
                    intent.putExtra("KEY_FROM", "设置");
                    startActivity(intent);
                } else {
                    // 走配置
                    ConfigSaver.handleUrl(settingMenu.getTag(), context);
                }
                StatisticsManager.getInstance().reportEvent("set_click_enter_greet_set", "设置");
            } else {
                // Items with unknown types act only when they carry a tag. Setting check_call or
                // check_live_room to "1" makes the tap stop while a call is busy or a live room
                // blocks it.
                if (StringUtils2.isNotEmpty(settingMenu.getTag())) {
                    // 按配置检查通话和直播间状态
                    if ("1".equals(settingMenu.getCheck_call()) && CommonUtils.isVoiceOrVideoBusy()) {
                        return;
                    }
                    if ("1".equals(settingMenu.getCheck_live_room()) && FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()) {
                        return;
                    }
                    // 走配置
                    ConfigSaver.handleUrl(settingMenu.getTag(), MoreSettingActivity.this);
                }
            }
        }
    };

    /**
     * ClickUtils.isFastClick drops repeated taps, so only one confirm dialog opens.
     */
    private void showClearCacheConfirm() {
        if (ClickUtils.isFastClick()) {
            return;
        }
        CustomObdarioDialog internetDialog = new CustomObdarioDialog(this);
        internetDialog.setTitle(getString(R.string.diao_title_string));
        internetDialog.setMessageWithService("清除缓存不会删除聊天记录，请放心使用~");
        internetDialog.setCancelable(true);
        internetDialog.setButtonTexts("确定", "取消", null);
        internetDialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick buttonPushed, CustomObdarioDialog dialog, Object param1, Object param2) {
                // Only the OK button starts clearing. Any other choice leaves the cache untouched.
                if (buttonPushed.equals(DialogEnum.DialogPick.ok)) {
                    internetDialog.dismiss();
                    // 清理缓存
                    progressDialog = new WaitDialog(MoreSettingActivity.this);
                    progressDialog.showWithTextCancelable("正在清除缓存", false);
                    clearCache();
                }
            }
        });
        internetDialog.show();
    }


    /**
     * Redraws the font, call and VoIP rows so they rebind with current state. The VoIP row is
     * skipped when there is no user info, and nothing runs when userSet is null.
     */
    private void refreshMenuItems() {
        if (userSet == null) {
            return;
        }
        refreshItem(CommonMenuBean.KEY_FONT_SIZE);
        refreshItem(CommonMenuBean.KEY_CALL);
        if (ApplicationBase.getUserInfo() != null) {
            refreshItem(CommonMenuBean.KEY_VOIP);
        }
    }

    /**
     * Notifies the group index of every item with the given type, so one row can be notified more
     * than once. Nothing happens when the adapter is missing or the key is empty.
     */
    private void refreshItem(String key) {
        if (adapter != null && StringUtils2.isNotEmpty(key)) {
            List<List<CommonMenuBean>> settingData = adapter.getData();
            for (int i = 0; i < settingData.size(); i++) {
                List<CommonMenuBean> menuBeans = settingData.get(i);
                for (CommonMenuBean menuBean : menuBeans) {
                    if (key.equals(menuBean.getType())) {
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * The button event is recorded before the guards, so a logout tap that is blocked is still
     * counted. A user without a password is sent to the password screen instead of logging out,
     * and this activity closes.
     */
    private void showLogoutConfirm() {
        StatisticsUtil.trackButtonEvent(64);
        if (CommonUtils.isInterceptEnabled()) {
            return;
        }
        if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()) {
            return;
        }
        if (UserProfileManager.getInstance().isPasswordNotSet()) {
            startActivity(new Intent(MoreSettingActivity.this, SetChangePWDActivity.class));
            finish();
        } else {
            CustomObdarioDialog internetDialog = new CustomObdarioDialog(this);
            internetDialog.setTitle("确定要退出吗？");
            internetDialog.setMessageWithService("退出后不会删除历史数据，下次登录时需要手动输入账号和密码");
            internetDialog.setCancelable(true);
            internetDialog.setButtonTexts("退出", "取消", null);
            internetDialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
                @Override
                public void EventActivated(DialogEnum.DialogPick buttonPushed, CustomObdarioDialog dialog, Object param1, Object param2) {
                    // Logout clears user data before the dialog and this activity close. Cancel
                    // does nothing.
                    if (DialogEnum.DialogPick.ok.equals(buttonPushed)) {
                        CommonUtils.logoutAndClear();
                        internetDialog.dismiss();
                        finish();
                    }
                }
            });
            internetDialog.show();
        }
    }

    /**
     * Handles a failed presenter request by showing its message and closing any wait dialog opened
     * for it.
     */
    @Override
    public void attachView(ApiError error) {
        ToastUtil2.show2(error.getErrorMsg());
        dismissCustomizeDialog();
    }
}
