/*
 * Shows a general settings list built from server config groups and turns touches on its items
 * into local preference writes, server config updates, calendar changes or navigation.
 * requestConfig fetches the groups; onSuccess flattens them into the shared items list with
 * spacers and dividers, and handleConfigItem decides which items show and their first checked
 * state. onTouch takes over the server-backed switches and sends changes through the presenter or
 * SetConfigAsyncTask, whose callbacks find items in items by key and refresh the adapter. Calendar
 * status arrives asynchronously and is written back on the UI thread. Returning from the
 * permission page triggers a refetch through pendingRefresh.
 */
package com.obdario.more.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.table.entity.CommonMenuBean;
import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.DoubleUtils;
import com.makx.liv.R;
import com.obdario.common.asynctask.SetConfigAsyncTask;
import com.obdario.common.dialog.KXQCommon1Title1Desc2BtnDialog;
import com.obdario.common.model.bean.CommonSettingBean;
import com.obdario.common.model.bean.ConfigData;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.adapter.binder.MoreSettingBinder;
import com.obdario.more.view.kt.PermissionSettingActivity;
import com.obdario.user.model.Privacy;
import com.obdario.view.BaseFragmentActivity;
import com.misadex.ToastUtil2;
import com.misadex.Router;
import com.misadex.DensityUtils;
import com.misadex.FileUtils2;
import com.misadex.MainPresenter;
import com.misadex.WaitDialog;
import com.misadex.FeatureSettingPresenter;
import com.misadex.PrefsUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.PermissionUtils;
import com.misadex.ItemBinder;
import com.misadex.BaseDialog;
import com.misadex.BeautyConfigLoader;
import com.misadex.CalendarReminderUtils;
import com.misadex.CustomObdarioDialog;
import com.misadex.ApiError;
import com.misadex.ResultCallback7;
import com.misadex.ClickUtils;
import com.misadex.CommonSettingFetchTask;
import com.misadex.CommonTipDialog;
import com.misadex.VipOpenDialog;
import com.misadex.ChatMessageView2;
import com.misadex.SetConfigCallback;
import com.misadex.StorageManager;
import com.misadex.StringUtils2;
import com.misadex.UserSession;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Acts as the listener for checkbox changes, fetched settings, item touches and saved config
 * results, so every callback below edits the same items list and adapter.
 */
public class CommonSettingActivity extends BaseFragmentActivity implements CompoundButton.OnCheckedChangeListener, ResultCallback7<CommonSettingBean>, View.OnTouchListener, SetConfigCallback {
    private CommonTitleView titleView;
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    /**
     * The list behind the adapter; onSuccess clears and rebuilds it, and the other callbacks find
     * entries in it by ConfigData key, so edits here must be followed by a notify call.
     */
    private Items items = new Items();
    /**
     * spacerTop and divider are single instances added to items many times, so changing one
     * changes every place it shows.
     */
    private SpaceBean spacerTop;
    private SpaceBean divider;

    /**
     * Stays null until setPresenter runs; the onTouch branches that call onEventJ rely on it being
     * set by then.
     */
    private ChatMessageView2 presenter;
    /**
     * Created when the user confirms clearing the cache and dismissed by clearCache once the
     * deletion finishes.
     */
    private WaitDialog loadingDialog4;
    /**
     * Written by getCacheSize and read by clearCache, so the folder deleted is the one last
     * measured.
     */
    private String cachePath;
    private FeatureSettingPresenter featureManager = new FeatureSettingPresenter();
    /**
     * Set when the permission page is opened and cleared on every onResume, so only the first
     * resume after that click refetches.
     */
    private boolean pendingRefresh = false;

    // 供日历查询回调访问列表与适配器
    public static RecyclerView getRecyclerView(CommonSettingActivity activity) {
        return activity.recyclerView;
    }

    /**
     * Returns null before initView has run; UpdateCheckedRunnable checks for that before
     * notifying.
     */
    public static MultiTypeAdapter getAdapter(CommonSettingActivity activity) {
        return activity.adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.activity_common_setting_new);
        // initView creates the adapter, spacerTop and divider that onSuccess uses, so it runs
        // before initData starts the fetch.
        initTitle();
        initView();
        initData();
    }

    private void initTitle() {
        titleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("通用设置");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only closes the screen; no settings are saved here.
                finish();
            }
        });
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        adapter = new MultiTypeAdapter(items);

        MoreSettingBinder moreSettingBinder = new MoreSettingBinder();
        moreSettingBinder.setOnItemClickListener(new ItemBinder.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, Object object) {
                // Only ConfigData rows react to clicks; spacers and dividers are ignored.
                if (object instanceof ConfigData) {
                    ConfigData configData = (ConfigData) object;

                    // The clear-cache and system-permission keys take priority; only other items
                    // fall through to opening their tag as a URL, and items with an empty tag do
                    // nothing.
                    if (CommonMenuBean.KEY_CLEAR.equals(configData.getKey())) {
                        // 清除缓存
                        showClearCacheDialog();
                    } else if (CommonMenuBean.KEY_SYSTEM_PERMISSION.equals(configData.getKey())) {
                        // Marks the list for a refetch in onResume, since permission changes made
                        // on that page can alter what the server returns.
                        pendingRefresh = true;
                        Intent permIntent = new Intent(CommonSettingActivity.this, PermissionSettingActivity.class);
                        startActivity(permIntent);
                    } else if (StringUtils2.isNotEmpty(configData.getTag())) {
                        BeautyConfigLoader.handleUrl(configData.getTag(), CommonSettingActivity.this);
                    }
                }
            }
        });
        // Touches go to onTouch, which handles server-backed switches, while checked changes go to
        // onCheckedChanged, which writes local preferences.
        moreSettingBinder.setOnTouchListener(this);
        moreSettingBinder.setOnCheckedChangeListener(this);
        adapter.register(ConfigData.class, moreSettingBinder);
        //通用分隔线
        adapter.register(SpaceBean.class, new CommonSpaceBinder());
        // The group spacer is 10 dp tall; the divider gets a height of 1 unconverted, with 14 dp
        // margins on both sides.
        spacerTop = new SpaceBean(DensityUtils.dp2px(this, 10), R.color.gray_1);
        divider = new SpaceBean(1, R.color.gray_2);
        divider.setMarginLeft(DensityUtils.dp2px(this, 14));
        divider.setMarginRight(DensityUtils.dp2px(this, 14));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // A feature toggle only needs a redraw because the item's state is already changed; the
        // saved-config result is ignored.
        featureManager.setListener(new FeatureSettingPresenter.FeatureListener() {
            @Override
            public void onFeatureChanged(boolean isOpen) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onConfigSaved(SetConfigAsyncTask.SetConfigBean result) {
            }
        });
    }

    private void initData() {
        new MainPresenter(this);
        // Starts the first load; the same request runs again from onResume after the permission
        // page.
        requestConfig();
    }

    private void requestConfig() {
        CommonSettingFetchTask task = new CommonSettingFetchTask(this);
        // Runs the fetch with no string arguments.
        task.executeTask(new String[0]);
    }

    @Override
    public void attachView(ApiError error) {
        // Only shows the error message; the list is left as it was.
        ToastUtil2.showDefault(error.getErrorMsg());
    }

    // region 设置项处理

    @Override
    public void onSuccess(CommonSettingBean result) {
        // A null result, null config or nonzero errno leaves the current list untouched, so a
        // failed refetch keeps the old items on screen.
        if (result != null && result.getConfig() != null && result.errno == 0) {
            items.clear();
            // Each inner list is one visual group.
            for (List<ConfigData> configDataList : result.getConfig()) {
                // Tracks whether this group has put its spacer in yet, so a group whose items are
                // all hidden adds nothing at all.
                boolean addSpacer = false;
                for (int i = 0; i < configDataList.size(); i++) {
                    ConfigData configData = configDataList.get(i);
                    // handleConfigItem both filters the item and sets its checked state, so hidden
                    // items never reach items.
                    if (handleConfigItem(configData)) {
                        if (!addSpacer) {
                            items.add(spacerTop);
                            addSpacer = true;
                        }
                        // Computing the size here also sets cachePath, which clearCache later
                        // deletes.
                        if (CommonMenuBean.KEY_CLEAR.equals(configData.getKey())) {
                            configData.setDesc(getCacheSize());
                        }
                        items.add(configData);
                        // The divider depends on the item's index in the group, not on later items
                        // being shown; for a group of three shown items A, B, C the list gets
                        // spacer, A, divider, B, divider, C.
                        if (i < configDataList.size() - 1) {
                            items.add(divider);
                        }
                    }
                }
            }
            // One notify after the whole rebuild, since positions of every row may have changed.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns whether the item should be listed and sets its checked state on the way; keys not
     * named below are listed with their checked state left unchanged.
     */
    private boolean handleConfigItem(ConfigData data) {
        // getKey must not be null, because a switch on a null String throws NullPointerException.
        switch (data.getKey()) {
            case "calendar_open":
                // The checked state is not known yet; the callback chain through
                // PostStatusRunnable and UpdateCheckedRunnable sets it and notifies once the query
                // ends.
                CalendarReminderUtils.hasCalendarEventAsync(this, new CalendarStatusCallback(this, data));
                break;
            case "user_feature":
                // featureManager sets up this item, and its listener redraws the list when the
                // feature state changes.
                featureManager.loadFeatureState(data);
                break;
            case "accept_sys_accost":
                // The server status "1" means checked; a null status becomes an empty string and
                // so unchecked.
                data.setChecked("1".equals(StringUtils2.nullToEmpty(data.getStatus())));
                break;
            case "user_gift_invisible":
            case "anonymous":
            case "show_income":
            case "show_intimacy":
            case "video_match_switch":
                data.setChecked("1".equals(StringUtils2.nullToEmpty(data.getStatus())));
                break;
            case "hidden_position":
                data.setChecked("1".equals(StringUtils2.nullToEmpty(data.getStatus())));
                break;
            case "chatpage_redheart_icon":
                // Stored per logged-in user with a default of "1", so the switch shows checked
                // when nothing has been saved yet.
                data.setChecked("1".equals(PreferenceHelper2.getInstance().getStringWithDefault("common_key_redheart_icon_" + UserSession.getInstance().getLoginUserId(), "1")));
                break;
            case "accept_today_luck":
                data.setChecked("1".equals(StringUtils2.nullToEmpty(data.getStatus())));
                break;
            case "chatpage_jifen_earnings":
                // Listed with whatever checked state the server sent; onCheckedChanged also
                // ignores it.
                break;
            case "praises_send_message":
                // The blog guide config must exist and be enabled with "1" before any popup type
                // is considered.
                boolean hasBlogMessage = ApplicationBase.getAfterBean().getBlog_guide_message_conf() != null && "1".equals(ApplicationBase.getAfterBean().getBlog_guide_message_conf().getBlog_guide_message_enable());
                boolean showPopUpSend = false;
                // Popup type "1" and type "2" each read their own per-user preference with default
                // "0"; any other type, or a missing popup config, leaves showPopUpSend false.
                if (hasBlogMessage && ApplicationBase.getAfterBean().getBlog_guide_message_conf().getBlog_guide_message_popup_conf() != null) {
                    if ("1".equals(ApplicationBase.getAfterBean().getBlog_guide_message_conf().getBlog_guide_message_popup_conf().getType())) {
                        showPopUpSend = "1".equals(PreferenceHelper2.getInstance().getStringWithDefault("common_key_show_blog_message_type1_" + UserSession.getInstance().getLoginUserId(), "0"));
                    } else if ("2".equals(ApplicationBase.getAfterBean().getBlog_guide_message_conf().getBlog_guide_message_popup_conf().getType())) {
                        showPopUpSend = "1".equals(PreferenceHelper2.getInstance().getStringWithDefault("common_key_show_blog_message_notips_type2_" + UserSession.getInstance().getLoginUserId(), "0"));
                    }
                }

                // Returning false hides the item, so it shows only after the matching preference
                // has been stored as "1".
                if (!showPopUpSend) {
                    return false;
                }
                // Checked state comes from the per-user value that onCheckedChanged writes for
                // this key, default "0".
                data.setChecked("1".equals(PreferenceHelper2.getInstance().getStringWithDefault("common_key_blog_send_msg_" + UserSession.getInstance().getLoginUserId(), "0")));
                break;
            case "mobileweb_video_autoplay":
                // Hidden unless video auto play is "1" in the app config.
                if (!"1".equals(ApplicationBase.getAfterBean().getVideo_auto_play())) {
                    return false;
                }
                // Defaults to true, so the switch shows on until the user turns it off through
                // onCheckedChanged.
                data.setChecked(PrefsUtils.getBoolean("play_on_mobile_network", true));
                break;
        }
        return true;
    }

    // endregion

    @Override
    public void onSetConfig(SetConfigAsyncTask.SetConfigBean result) {
        // Applies each saved key and value to every ConfigData in items with that key.
        Iterator<Map.Entry<String, String>> it = result.getMap().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            for (Object object : items) {
                if (object instanceof ConfigData) {
                    ConfigData configData = (ConfigData) object;
                    if (entry.getKey().equals(configData.getKey())) {
                        // Only the value "1" counts as checked; any other value, null included,
                        // unchecks.
                        configData.setChecked(TextUtils.equals(entry.getValue(), "1"));
                    }

                    // Income and intimacy visibility are also mirrored into the user's invisible
                    // list so other screens reading the cached user info see the new state.
                    if (TextUtils.equals(entry.getKey(), "show_income")) {
                        // Normalises the saved value: "1" stays "1" and everything else becomes
                        // "0".
                        String setStatus = TextUtils.equals(entry.getValue(), "1") ? "1" : "0";
                        // With no list yet, a new one holding just this entry replaces it.
                        if (ApplicationBase.getUserInfo().getInvisible_list() == null || ApplicationBase.getUserInfo().getInvisible_list().size() == 0) {
                            Privacy privacy = new Privacy();
                            privacy.setStatus(setStatus);
                            privacy.setId("show_income");
                            List<Privacy> privacyList = new ArrayList<>();
                            privacyList.add(privacy);
                            ApplicationBase.getUserInfo().setInvisible_list(privacyList);
                        } else {
                            // Every entry with this id is updated; hasChange records whether any
                            // existed.
                            boolean hasChange = false;
                            for (Privacy privacy : ApplicationBase.getUserInfo().getInvisible_list()) {
                                if (TextUtils.equals(privacy.getId(), "show_income")) {
                                    privacy.setStatus(setStatus);
                                    hasChange = true;
                                }
                            }
                            List<Privacy> privacyList = ApplicationBase.getUserInfo().getInvisible_list();
                            // If no entry had this id, one is appended to the existing list.
                            if (!hasChange) {
                                Privacy privacy = new Privacy();
                                privacy.setStatus(setStatus);
                                privacy.setId("show_income");
                                privacyList.add(privacy);
                            }
                            ApplicationBase.getUserInfo().setInvisible_list(privacyList);
                        }
                    } else if (TextUtils.equals(entry.getKey(), "show_intimacy")) {
                        // Same handling as for show_income, with the id show_intimacy.
                        String setStatus = TextUtils.equals(entry.getValue(), "1") ? "1" : "0";
                        if (ApplicationBase.getUserInfo().getInvisible_list() == null || ApplicationBase.getUserInfo().getInvisible_list().size() == 0) {
                            Privacy privacy = new Privacy();
                            privacy.setStatus(setStatus);
                            privacy.setId("show_intimacy");
                            List<Privacy> privacyList = new ArrayList<>();
                            privacyList.add(privacy);
                            ApplicationBase.getUserInfo().setInvisible_list(privacyList);
                        } else {
                            boolean hasChange = false;
                            for (Privacy privacy : ApplicationBase.getUserInfo().getInvisible_list()) {
                                if (TextUtils.equals(privacy.getId(), "show_intimacy")) {
                                    privacy.setStatus(setStatus);
                                    hasChange = true;
                                }
                            }
                            List<Privacy> privacyList = ApplicationBase.getUserInfo().getInvisible_list();
                            if (!hasChange) {
                                Privacy privacy = new Privacy();
                                privacy.setStatus(setStatus);
                                privacy.setId("show_intimacy");
                                privacyList.add(privacy);
                            }
                            ApplicationBase.getUserInfo().setInvisible_list(privacyList);
                        }
                    }
                }
            }
        }
        // One notify after all entries are applied.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(ApiError error) {
        // Only the message is shown; no item state was changed before the request, so nothing
        // needs undoing.
        ToastUtil2.showDefault(error.getErrorMsg());
    }

    // region 业务操作

    /**
     * 在后台删除缓存目录，完成后刷新缓存大小
     */
    @SuppressLint("CheckResult")
    private void clearCache() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> observableEmitter) throws Exception {
                // With an empty cachePath nothing is deleted, but the success toast and size
                // refresh still run.
                if (StringUtils2.isNotEmpty(cachePath)) {
                    StorageManager.getInstance().deleteDirectory(new File(cachePath));
                }
                // Runs on the io thread, so the pause keeps the wait dialog up for at least about
                // a second without blocking the UI.
                Thread.sleep(1000);
                // A single value is emitted to trigger the main-thread handler; its content is not
                // used.
                observableEmitter.onNext("");
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // loadingDialog4 is null if clearCache runs without the confirmation
                        // dialog having created it.
                        if (loadingDialog4 != null) {
                            loadingDialog4.dismiss();
                        }
                        ToastUtil2.show2("清除缓存成功");

                        // Only the first clear-cache item gets its size recomputed, which also
                        // refreshes cachePath.
                        if (adapter != null) {
                            for (Object object : items) {
                                if (object instanceof ConfigData) {
                                    ConfigData configData = (ConfigData) object;
                                    if (CommonMenuBean.KEY_CLEAR.equals(configData.getKey())) {
                                        configData.setDesc(getCacheSize());
                                        adapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Measures the daily directory from StorageManager and formats the byte count for display;
     * cachePath is overwritten each call.
     */
    private String getCacheSize() {
        cachePath = StorageManager.getInstance().getDailyDirectory();
        long folderSize = FileUtils2.getFolderSize(new File(cachePath));
        return FileUtils2.formatFileSize(folderSize);
    }

    private void showClearCacheDialog() {
        // A fast repeated click is ignored so two confirmation dialogs cannot stack.
        if (ClickUtils.isFastClick()) {
            return;
        }
        CustomObdarioDialog dialog = new CustomObdarioDialog(this);
        dialog.setTitle(getString(R.string.diao_title_string));
        dialog.setMessageWithService("清除缓存不会删除聊天记录，请放心使用~");
        dialog.setCancelable(true);
        dialog.setButtonTexts("确定", "取消", null);
        dialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog customObdarioDialog, Object paramObject1, Object paramObject2) {
                // Only the ok pick acts: it closes the dialog, shows a wait dialog that cannot be
                // cancelled and starts clearCache, which dismisses it when done.
                if (pick.equals(DialogEnum.DialogPick.ok)) {
                    dialog.dismiss();
                    loadingDialog4 = new WaitDialog(CommonSettingActivity.this);
                    loadingDialog4.resetToCompact();
                    loadingDialog4.showWithTextCancelable("正在清除缓存", false);
                    clearCache();
                }
            }
        });
        dialog.show();
    }

    private void setAcceptTodayLuck(boolean accept) {
        // The server gets an integer 1 or 0 here, while the onTouch branches using the presenter
        // send the strings "1" and "0".
        Map map = new HashMap<>();
        map.put("accept_today_luck", accept ? 1 : 0);

        SetConfigAsyncTask setConfigAsyncTask = new SetConfigAsyncTask(map, new ResultCallback7<SetConfigAsyncTask.SetConfigBean>() {
            @Override
            public void onSuccess(SetConfigAsyncTask.SetConfigBean result) {
                // A nonzero errno leaves the list and switch as they were and shows nothing.
                if (result.getErrno() == 0) {
                    ConfigData visibleData = null;
                    // The loop stops at the first accept_today_luck item, so only calendar_open
                    // items before it in items get re-queried.
                    for (Object object : items) {
                        if (object instanceof ConfigData) {
                            ConfigData configData = (ConfigData) object;
                            if ("accept_today_luck".equals(configData.getKey())) {
                                configData.setChecked(accept);
                                visibleData = configData;
                                break;
                            } else if ("calendar_open".equals(configData.getKey())) {
                                // The calendar state is queried again because this setting can
                                // affect the calendar events; the result is applied on the UI
                                // thread.
                                CalendarReminderUtils.hasCalendarEventAsync(
                                        CommonSettingActivity.this,
                                        new CalendarReminderUtils.QueryCallback() {
                                            @Override
                                            public void onResult(boolean hasEvent) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        configData.setChecked(hasEvent);
                                                        if (adapter != null) {
                                                            adapter.notifyDataSetChanged();
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                );
                            }
                        }
                    }
                    // Redraws the new today-luck state right away; calendar results redraw again
                    // when they arrive.
                    adapter.notifyDataSetChanged();
                    // visibleData stays null when no accept_today_luck item is listed, and then no
                    // tip is shown.
                    if (visibleData != null) {
                        // Turning on shows the item's open tip and turning off its close tip;
                        // either is skipped when the server sent none.
                        if (accept) {
                            ConfigData.OpenCloseTips openCloseTips = visibleData.getOpen();
                            if (openCloseTips != null) {
                                CommonTipDialog commonDialog = new CommonTipDialog(CommonSettingActivity.this);
                                commonDialog.setContent(StringUtils2.nullToEmpty(openCloseTips.getTitle_sub()));
                                commonDialog.setCanceledOnTouchOutside(false);
                                commonDialog.setCancelable(true);
                                commonDialog.setButtonText(StringUtils2.nullToEmpty(openCloseTips.getButton()));
                                if (commonDialog.getTitleView() != null) {
                                    // The tip dialog shows only the content and the button, with
                                    // its title hidden.
                                    commonDialog.getTitleView().setVisibility(View.GONE);
                                }
                                commonDialog.show();
                            }
                        } else {
                            ConfigData.OpenCloseTips openCloseTips = visibleData.getClose();
                            if (openCloseTips != null) {
                                CommonTipDialog commonDialog = new CommonTipDialog(CommonSettingActivity.this);
                                commonDialog.setContent(StringUtils2.nullToEmpty(openCloseTips.getTitle_sub()));
                                commonDialog.setCanceledOnTouchOutside(false);
                                commonDialog.setCancelable(true);
                                commonDialog.setButtonText(StringUtils2.nullToEmpty(openCloseTips.getButton()));
                                if (commonDialog.getTitleView() != null) {
                                    commonDialog.getTitleView().setVisibility(View.GONE);
                                }
                                commonDialog.show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(ApiError error) {
                // The switch is not changed on failure, so it still shows the old state.
                ToastUtil2.showDefault(error.getErrorMsg());
            }
        });
        setConfigAsyncTask.executeTask(new String[0]);
    }

    private void setAcceptSysAccost(boolean isChecked) {
        Map map = new HashMap<>();
        // The server value follows isChecked: true sends 1 and false sends 0. On success
        // the item's checked state is set to isChecked.
        map.put("accept_sys_accost", isChecked ? 1 : 0);

        SetConfigAsyncTask setConfigAsyncTask = new SetConfigAsyncTask(map, new ResultCallback7<SetConfigAsyncTask.SetConfigBean>() {
            @Override
            public void onSuccess(SetConfigAsyncTask.SetConfigBean result) {
                if (result.getErrno() == 0) {
                    // No break here, so every matching item is updated and every calendar_open
                    // item is re-queried wherever it sits.
                    for (Object object : items) {
                        if (object instanceof ConfigData) {
                            ConfigData configData = (ConfigData) object;
                            if ("accept_sys_accost".equals(configData.getKey())) {
                                configData.setChecked(isChecked);
                            } else if ("calendar_open".equals(configData.getKey())) {
                                CalendarReminderUtils.hasCalendarEventAsync(
                                        CommonSettingActivity.this,
                                        new CalendarReminderUtils.QueryCallback() {
                                            @Override
                                            public void onResult(boolean hasEvent) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        configData.setChecked(hasEvent);
                                                        if (adapter != null) {
                                                            adapter.notifyDataSetChanged();
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                );
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();

                    // The tip text comes from the server result, and the button reads "知道了".
                    CommonTipDialog commonDialog = new CommonTipDialog(CommonSettingActivity.this);
                    commonDialog.setContent(StringUtils2.nullToEmpty(result.getContent()));
                    commonDialog.setCanceledOnTouchOutside(false);
                    commonDialog.setCancelable(true);
                    commonDialog.setButtonText("知道了");
                    if (commonDialog.getTitleView() != null) {
                        commonDialog.getTitleView().setVisibility(View.GONE);
                    }
                    commonDialog.show();
                }
            }

            @Override
            public void onFailure(ApiError error) {
                ToastUtil2.showDefault(error.getErrorMsg());
            }
        });
        setConfigAsyncTask.executeTask(new String[0]);
    }

    // endregion

    // region CheckBox 与 点击处理

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only CheckBoxes tagged with their ConfigData are handled.
        if (compoundButton.getTag() instanceof ConfigData) {
            ConfigData data = (ConfigData) compoundButton.getTag();
            // These keys are stored only on the device, per logged-in user as "1" or "0", and are
            // read back by handleConfigItem on the next load.
            switch (data.getKey()) {
                case "mobileweb_video_autoplay":
                    PrefsUtils.putBoolean("play_on_mobile_network", isChecked);
                    break;
                case "praises_send_message":
                    PreferenceHelper2.getInstance().putStringSync("common_key_blog_send_msg_" + UserSession.getInstance().getLoginUserId(), isChecked ? "1" : "0");
                    break;
                case "chatpage_jifen_earnings":
                    // Nothing is saved for this key.
                    break;
                case "chatpage_redheart_icon":
                    PreferenceHelper2.getInstance().putStringSync("common_key_redheart_icon_" + UserSession.getInstance().getLoginUserId(), isChecked ? "1" : "0");
                    break;
            }
        }
    }

    /**
     * Handles switches that must be confirmed or saved before they change: consuming ACTION_DOWN
     * keeps the CheckBox from toggling itself, so its state changes only through data.setChecked
     * and a redraw, and the isChecked reads below give the state before the touch.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Later events of the gesture are passed on untouched; the decision is made once per
        // touch, on ACTION_DOWN.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        Object tag = v.getTag();
        // Untagged views or views other than a CheckBox fall through and return false.
        if (v instanceof CheckBox && tag instanceof ConfigData) {
            ConfigData data = (ConfigData) tag;
            switch (data.getKey()) {
                case "user_feature":
                    // featureManager decides and applies the change; the touch is always consumed.
                    featureManager.onFeatureToggle(this, data);
                    return true;
                case "calendar_open":
                    // A fast double tap is consumed without any change.
                    if (DoubleUtils.isFastDoubleClick()) {
                        return true;
                    }

                    // Checked means the user is turning the reminder off.
                    if (((CheckBox) v).isChecked()) {
                        // With a notice message the user must confirm first; only the ok pick
                        // removes the calendar events and unchecks.
                        if (StringUtils2.isNotEmpty(data.getNotice_msg())) {
                            CustomObdarioDialog tipDialog = new CustomObdarioDialog(this);
                            tipDialog.setTitle("温馨提示");
                            tipDialog.setMessageWithService(StringUtils2.nullToEmpty(data.getNotice_msg()));
                            tipDialog.setCancelable(true);
                            tipDialog.setButtonTexts("确认关闭", "我再想想", null);
                            tipDialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
                                @Override
                                public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog customObdarioDialog, Object paramObject1, Object paramObject2) {
                                    if (DialogEnum.DialogPick.ok.equals(pick)) {
                                        BeautyConfigLoader.handleUrl("obdario://remove_calendar",CommonSettingActivity.this);
                                        data.setChecked(false);
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            });
                            tipDialog.show();
                        } else {
                            // Without a notice message the events are removed and the item
                            // unchecked straight away.
                            BeautyConfigLoader.handleUrl("obdario://remove_calendar",CommonSettingActivity.this);
                            data.setChecked(false);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // Calendar permissions need a runtime request from API 23 on.
                        if (Build.VERSION.SDK_INT >= 23) {
                            // Without both permissions the permission page opens with request code
                            // 9933, and onActivityResult finishes the job.
                            if (!PermissionUtils.hasPermissions(this, "android.permission.READ_CALENDAR-android.permission.WRITE_CALENDAR")) {
                                Router.getInstance().build("/app/PermissionsActivity")
                                        .withString("KEY_PERMISSION", "android.permission.READ_CALENDAR-android.permission.WRITE_CALENDAR")
                                        .withBoolean("KEY_PERMISSION_TYPE", true)
                                        .navigation(this, 9933);
                            } else {
                                // When both are already held, the request is made again through
                                // RxPermissions; only a grant adds the events and checks the item,
                                // while a denial or error changes nothing.
                                new RxPermissions(this).request("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR").subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onSubscribe(Disposable disposable) {

                                    }

                                    @Override
                                    public void onNext(Boolean grant) {
                                        if (grant) {
                                            BeautyConfigLoader.handleUrl("obdario://add_calendar",CommonSettingActivity.this);
                                            if (data != null) {
                                                data.setChecked(true);
                                                if (adapter != null) {
                                                    adapter.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                            }
                        } else {
                            // Below API 23 permissions are granted at install, so the events are
                            // added directly.
                            BeautyConfigLoader.handleUrl("obdario://add_calendar",CommonSettingActivity.this);
                            if (data != null) {
                                data.setChecked(true);
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    // Consumed in every calendar case so the CheckBox never toggles on its own.
                    return true;
                case "accept_sys_accost":
                    // Fast repeated clicks are consumed and ignored.
                    if (ClickUtils.isFastClick()) {
                        return true;
                    }
                    boolean checked = ((CheckBox) v).isChecked();
                    // Turning off asks first, and only the cancel pick saves false; turning on
                    // saves true with no dialog.
                    if (checked) {
                        CustomObdarioDialog dialog = new CustomObdarioDialog(this);
                        dialog.setTitle("温馨提示");
                        dialog.setMessageWithService(StringUtils2.nullToEmpty(data.getNotice_msg()));
                        dialog.setCancelable(true);
                        dialog.setButtonTexts("取消", "确定", null);
                        dialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
                            @Override
                            public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog customObdarioDialog, Object paramObject1, Object paramObject2) {
                                if (DialogEnum.DialogPick.cancel.equals(pick)) {
                                    setAcceptSysAccost(false);
                                }
                            }
                        });
                        dialog.show();
                    } else {
                        setAcceptSysAccost(true);
                    }
                    return true;

                case "accept_today_luck":
                    if (ClickUtils.isFastClick()) {
                        return true;
                    }
                    // Turning off needs the ok pick in a dialog that cannot be dismissed any other
                    // way; turning on saves at once.
                    boolean isChecked = ((CheckBox) v).isChecked();
                    if (isChecked) {
                        CustomObdarioDialog dialog = new CustomObdarioDialog(this);
                        dialog.setTitle("温馨提示");
                        dialog.setMessageWithService(StringUtils2.nullToEmpty(data.getNotice_msg()));
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.setButtonTexts("确定", "取消", null);
                        dialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
                            @Override
                            public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog customObdarioDialog, Object paramObject1, Object paramObject2) {
                                if (DialogEnum.DialogPick.ok.equals(pick)) {
                                    // The switch changes only when the save succeeds, in
                                    // setAcceptTodayLuck.
                                    setAcceptTodayLuck(false);
                                }
                            }
                        });
                        dialog.show();
                    } else {
                        setAcceptTodayLuck(true);
                    }
                    return true;

                case "video_match_switch":
                    if (DoubleUtils.isFastDoubleClick()) {
                        return true;
                    }

                    // Checked means the user is switching video matching off.
                    boolean checked1 = ((CheckBox) v).isChecked();
                    if (checked1) {
                        // With a notice message only the cancel pick sends "0"; without one "0" is
                        // sent directly; turning on sends "1".
                        if (StringUtils2.isNotEmpty(data.getNotice_msg())) {
                            CustomObdarioDialog dialog = new CustomObdarioDialog(this);
                            dialog.setTitle("温馨提示");
                            dialog.setMessageWithService(StringUtils2.nullToEmpty(data.getNotice_msg()));
                            dialog.setCancelable(true);
                            dialog.setButtonTexts("取消", "确认", null);
                            dialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
                                @Override
                                public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog customObdarioDialog, Object paramObject1, Object paramObject2) {
                                    if (DialogEnum.DialogPick.cancel.equals(pick)) {
                                        HashMap map = new HashMap<>();
                                        map.put(data.getKey(), "0");
                                        // The item itself is not changed here; its state follows
                                        // once the saved result reaches onSetConfig.
                                        presenter.onEventJ(map);
                                    }
                                }
                            });
                            dialog.show();
                        } else {
                            HashMap map = new HashMap<>();
                            map.put(data.getKey(), "0");
                            presenter.onEventJ(map);
                        }
                    } else {
                        HashMap map = new HashMap<>();
                        map.put(data.getKey(), "1");
                        presenter.onEventJ(map);
                    }
                    return true;

                case "anonymous":
                    if (ClickUtils.isFastClick()) {
                        return true;
                    }
                    boolean isChecked2 = ((CheckBox) v).isChecked();
                    if (!isChecked2) {
                        // Turning anonymous mode on is only sent for users whose vip value is "1";
                        // others get the VIP dialog and nothing is saved.
                        if (!"1".equals(ApplicationBase.getUserInfo().getVip())) {
                            VipOpenDialog dialog = new VipOpenDialog(this);
                            dialog.setCacheUserId("anonymous");
                            dialog.showVipInfo(null);
                            dialog.show();
                        } else {
                            HashMap map = new HashMap<>();
                            map.put(data.getKey(), "1");
                            presenter.onEventJ(map);
                        }
                    } else {
                        // Turning off is sent without any VIP check.
                        HashMap map = new HashMap<>();
                        map.put(data.getKey(), "0");
                        presenter.onEventJ(map);
                    }
                    return true;

                case "user_gift_invisible":
                case "show_income":
                case "show_intimacy":
                    if (ClickUtils.isFastClick()) {
                        return true;
                    }

                    HashMap map = new HashMap<>();
                    // The value sent is the opposite of the current state: a checked item sends
                    // "0" and an unchecked one sends "1".
                    map.put(data.getKey(), ((CheckBox) v).isChecked() ? "0" : "1");
                    presenter.onEventJ(map);

                    return true;
                case "hidden_position":
                    if (ClickUtils.isFastClick()) {
                        return true;
                    }
                    boolean isC = ((CheckBox) v).isChecked();
                    // Unchecked means the user wants to hide the position, which is allowed only
                    // when vip is "1"; turning it back off needs no check.
                    if (!isC) {
                        if (!"1".equals(ApplicationBase.getUserInfo().getVip())) {
                            KXQCommon1Title1Desc2BtnDialog dialog = new KXQCommon1Title1Desc2BtnDialog(this);
                            KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean bean = new KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean();
                            bean.setTitle("温馨提示");
                            bean.setDesc("会员用户才可以关闭我的地理位置，请先开通会员哦~");
                            bean.setOk("去开通");
                            bean.setCancel("取消");
                            dialog.setBean(bean);
                            dialog.setActionListener(new BaseDialog.OnDialogActionListener() {
                                @Override
                                public void onSelect(int which) {
                                    // Choosing cancel only closes the dialog.
                                    dialog.dismiss();
                                }

                                @Override
                                public void onConfirm(int which, Object data) {
                                    // Confirming swaps this dialog for the VIP dialog; the setting
                                    // stays as it was.
                                    dialog.dismiss();
                                    VipOpenDialog vipDialog = new VipOpenDialog(CommonSettingActivity.this);
                                    vipDialog.showVipInfo(null);
                                    vipDialog.show();

                                }
                            });
                            dialog.show();
                        } else {
                            HashMap m = new HashMap<>();
                            m.put(data.getKey(), "1");
                            presenter.onEventJ(m);
                        }
                    } else {
                        HashMap m = new HashMap<>();
                        m.put(data.getKey(), "0");
                        presenter.onEventJ(m);
                    }
                    return true;
                // Keys not listed return false, so the CheckBox handles the touch itself and the
                // change reaches onCheckedChanged.
                default:
                    break;
            }
        }
        return false;
    }

    // endregion

    @Override
    public void setPresenter(ChatMessageView2 presenter) {
        // The onEventJ calls in onTouch use this presenter, and onDestroy detaches it.
        this.presenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because setPresenter may never have run.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9933 is the request code used when onTouch opens the permission page; a cancel there
        // unchecks the first calendar_open item.
        if (resultCode == Activity.RESULT_CANCELED && requestCode == 9933) {
            for (Object object : items) {
                if (object instanceof ConfigData) {
                    ConfigData configData = (ConfigData) object;
                    if ("calendar_open".equals(configData.getKey())) {
                        configData.setChecked(false);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        return;
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 9933) {
            // A granted result adds the calendar events and checks the first calendar_open item;
            // any other result code or request code is ignored.
            BeautyConfigLoader.handleUrl("obdario://add_calendar",CommonSettingActivity.this);
            for (Object object : items) {
                if (object instanceof ConfigData) {
                    ConfigData configData = (ConfigData) object;
                    if ("calendar_open".equals(configData.getKey())) {
                        configData.setChecked(true);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the list only after returning from the permission page, then clears the flag
        // so later resumes do not refetch.
        if (pendingRefresh) {
            requestConfig();
        }
        pendingRefresh = false;
    }
}
