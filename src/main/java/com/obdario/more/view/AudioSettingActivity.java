/*
 * Shows the audio and video call settings: a list built from the setting_float_item config, plus
 * an optional footer with video and do-not-disturb switches. onCreate takes the shared
 * SettingEntity, starts the loading helper, builds the list and then checks overlay permission.
 * That check either opens the permission popup or may show the background-start animation dialog.
 * Switch clicks send a request through the presenter; onSetConfig applies the reply to the
 * switches and the entity, saves it and broadcasts the change. Later resumes refresh the list and
 * may close, but never open, the animation dialog.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.table.entity.BaseSettingNetworkEntity;
import com.rensavio.android.data.db.table.entity.SettingEntity;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogPick;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogType;
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;
import com.makx.liv.R;
import com.obdario.common.asynctask.SetConfigAsyncTask;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.entity.AudioSettingItemBean;
import com.obdario.common.entity.DialogPopupBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.adapter.AudioSettingAdapter;
import com.obdario.more.view.kt.KXQMoreSettingItemView;
import com.obdario.view.BaseObdaRioActivity;
import com.misadex.SetConfigView;
import com.misadex.ToastUtil2;
import com.misadex.MainPresenter;
import com.misadex.BroadcastActions;
import com.misadex.CommentsPresenter;
import com.misadex.NotificationDialog;
import com.misadex.PreferenceHelper2;
import com.misadex.TypeMarker2;
import com.misadex.NetworkUtils;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.ConfigManager;
import com.misadex.CustomObdarioDialog;
import com.misadex.AnalyticsManager;
import com.misadex.UserCacheStore;
import com.misadex.ApiError;
import com.misadex.ListUtil;
import com.misadex.JsonParser;
import com.misadex.AdSessionState;
import com.misadex.ChatMessageView2;
import com.misadex.StringUtils2;
import com.misadex.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

@TypeMarker2
public class AudioSettingActivity extends BaseObdaRioActivity implements SetConfigView {

    /**
     * Assigned only in setPresenter, so it is null until that call; the switch listeners and
     * onDestroy check for null before using it.
     */
    public ChatMessageView2 presenter;
    /**
     * Taken from AdSessionState in onCreate; the footer switches read it, and onSetConfig updates
     * it and writes it back to AdSessionState.
     */
    public SettingEntity settingEntity;
    /**
     * Stays null when the config has no setting items, which is why onResume checks it before
     * notifying.
     */
    public AudioSettingAdapter adapter;
    /**
     * Started in initLoadingDialog and stopped in onDestroy; the same instance is handed to the
     * adapter and to each animation dialog.
     */
    public CommentsPresenter loadingDialog;
    
    //底部添加设置
    public View footerView;
    /**
     * Both footer switches are set only when initFooterView ran, that is when
     * to_not_disturb_setting is "1"; otherwise they stay null and onSetConfig skips them.
     */
    public KXQMoreSettingItemView videoSwitchView;
    public KXQMoreSettingItemView dndSwitchView;
    /**
     * Background-start animation dialog; showBackgroundStartDialog replaces it each time, so only
     * one instance is kept open from here.
     */
    public NotificationDialog animationDialog;
    /**
     * Overlay-permission popup; closed by its cancel button or by a "chat_EVENT_CODE_037" event
     * carrying "2".
     */
    public CustomObdarioDialog popupDialog;
    // Set after the first onResume so later resumes refresh the list
    public boolean resumed = false;

    /**
     * Static accessor used by the anonymous switch listeners.
     */
    public static ChatMessageView2 getPresenter(AudioSettingActivity audioSettingActivity) {
        return audioSettingActivity.presenter;
    }

    @Override
    public void attachView(ApiError error) {
        // Shows the error's message as a toast.
        ToastUtil2.show2(error.getMessage());
    }

    @Override
    public void onNetworkSetting(BaseSettingNetworkEntity baseSettingNetworkEntity) {
    }

    @Override
    public void onSetConfig(SetConfigAsyncTask.SetConfigBean setConfigBean) {
        // Hides the progress the switch listeners showed, before the result is applied.
        dismissCustomizeDialog();
        JsonParser jsonParser = new JsonParser();
        // With no bean or no map nothing is applied, but the current entity is still saved and
        // broadcast below.
        if (!(setConfigBean == null || setConfigBean.getMap() == null)) {
            for (Map.Entry<String, String> next : setConfigBean.getMap().entrySet()) {
                if (TextUtils.equals("video_switch", next.getKey())) {
                    if (this.videoSwitchView != null && this.videoSwitchView.getCheckBox() != null) {
                        // The checkbox shows the confirmed value only here, because the click
                        // listener put it back to its old state; any value other than "1" unchecks
                        // it.
                        this.videoSwitchView.getCheckBox().setChecked("1".equals(next.getValue()));
                    }
                    this.settingEntity.setVideo_switch(next.getValue());
                } else if (TextUtils.equals("dndenable", next.getKey())) {
                    if (this.dndSwitchView != null && this.dndSwitchView.getCheckBox() != null) {
                        this.dndSwitchView.getCheckBox().setChecked("1".equals(next.getValue()));
                    }
                    this.settingEntity.setDndenable(next.getValue());
                }
            }
        }
        // Persists the entity as JSON under KEY_SETTING, updates the shared session copy, then
        // broadcasts SETTING_DISTURB_ACTION so receivers can reload.
        UserCacheStore.getInstance().putString("KEY_SETTING", jsonParser.toJson(this.settingEntity));
        AdSessionState.getInstance().setSettingEntity(this.settingEntity);
        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.SETTING_DISTURB_ACTION));
    }

    public final void initTitle() {
        CommonTitleView commonTitleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("音视频通话设置");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        // The back icon simply closes the screen.
        commonTitleView.getIv_left().setOnClickListener(view -> finish());
    }

    public final void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Without a setting_float_item, or with an empty item list, no adapter or footer is
        // created and the list stays empty.
        AfterBean.SettingFloatItem setting_float_item = ApplicationBase.getAfterBean().getSetting_float_item();
        if (setting_float_item != null && ListUtil.isNotEmpty(setting_float_item.getSetting_item_list())) {
            int backgroundState = NetworkUtils.getBackgroundStartState();
            boolean checked = NetworkUtils.isBackgroundStartChecked();
            // Records the background-start check once the state is anything but 0 or -1, so that a
            // later state of 0 still shows the item.
            if (!checked && !(backgroundState == 0 || backgroundState == -1)) {
                NetworkUtils.markBackgroundStartChecked();
                checked = true;
            }
            boolean hasVoip = false;
            List<AudioSettingItemBean> shownItems = new ArrayList<>();
            for (AudioSettingItemBean next : setting_float_item.getSetting_item_list()) {
                if (next != null) {
                    if ("background_start".equals(next.getKey())) {
                        // The background_start item is hidden when the state is -1, or when it is
                        // 0 and no check was ever recorded. Example: state 0 with no saved check
                        // hides it; state 0 after an earlier state 2 was recorded shows it; state
                        // 2 shows it and records the check.
                        if (!(backgroundState == -1 || (backgroundState == 0 && !checked))) {
                            shownItems.add(next);
                        }
                    } else {
                        shownItems.add(next);
                    }
                    // The arrow is turned on for the whole adapter if any item is keyed voip.
                    if ("voip".equals(next.getKey())) {
                        hasVoip = true;
                    }
                }
            }
            this.adapter = new AudioSettingAdapter(shownItems, this.loadingDialog);
            this.adapter.setShowArrow(hasVoip);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(this.adapter);
            // The footer switches are added only when to_not_disturb_setting is exactly "1".
            if ("1".equals(ApplicationBase.getAfterBean().getTo_not_disturb_setting())) {
                initFooterView();
                this.adapter.addFooterView(footerView);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_audio_setting);
        new MainPresenter(this);
        // Must run before initView, because the footer switches read their checked state from this
        // entity.
        this.settingEntity = AdSessionState.getInstance().getSettingEntity();
        // Created before initView, since the adapter receives loadingDialog in its constructor.
        initLoadingDialog();
        initTitle();
        initView();
        checkOverlayPermission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the thread begun in initLoadingDialog and clears its cache.
        if (this.loadingDialog != null) {
            this.loadingDialog.clearCache();
            this.loadingDialog.stopThread();
        }
        if (this.presenter != null) {
            this.presenter.detachView();
        }
    }

    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> eventMessage) {
        super.onMessageEvent(eventMessage);
        // Only a String value of "2" for this key closes the permission popup; other values return
        // early.
        if ("chat_EVENT_CODE_037".equals(eventMessage.getKey()) && (eventMessage.getValue() instanceof String)) {
            try {
                if (!"2".equals(eventMessage.getValue())) {
                    return;
                }
                if (this.popupDialog != null) {
                    this.popupDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows onCreate, which already built the list and checked permission,
        // so it only sets the flag.
        if (this.resumed) {
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
            // Passing false means a later resume can close the animation dialog once the state has
            // turned 0, but never opens it.
            refreshBackgroundStartDialog(false);
            return;
        }
        this.resumed = true;
    }

    /**
     * Finds the first "background_start" item that has an animation. If a check was saved and the
     * state is 0, it closes the animation dialog. If the state is neither 0 nor -1, it shows the
     * dialog, but only when allowShow is true. A state of -1 or no saved check does nothing.
     */
    public final void refreshBackgroundStartDialog(boolean allowShow) {
        if (ApplicationBase.getAfterBean().getSetting_float_item() == null) {
            return;
        }
        if (ListUtil.isNotEmpty(ApplicationBase.getAfterBean().getSetting_float_item().getSetting_item_list())) {
            AudioSettingItemBean audioSettingItemBean = null;
            // Takes the first background_start item with a non-empty animation; if there is none,
            // nothing happens.
            Iterator<AudioSettingItemBean> it = ApplicationBase.getAfterBean().getSetting_float_item().getSetting_item_list().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                AudioSettingItemBean next = it.next();
                if ("background_start".equals(next.getKey()) && StringUtils2.isNotEmpty(next.getAnimation())) {
                    audioSettingItemBean = next;
                    break;
                }
            }
            if (audioSettingItemBean == null) {
                return;
            }
            if (NetworkUtils.isBackgroundStartChecked()) {
                int backgroundState = NetworkUtils.getBackgroundStartState();
                if (-1 != backgroundState) {
                    if (backgroundState != 0) {
                        if (allowShow) {
                            showBackgroundStartDialog(audioSettingItemBean);
                            return;
                        }
                        return;
                    } else if (this.animationDialog != null && this.animationDialog.isShowing()) {
                        this.animationDialog.dismiss();
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Without overlay permission only the popup is shown; with it, refreshBackgroundStartDialog
     * may show the animation dialog for a saved state other than 0 and -1.
     */
    public final void checkOverlayPermission() {
        if (!canDrawOverlays()) {
            showPopupDialog();
        } else {
            refreshBackgroundStartDialog(true);
        }
    }

    public final boolean canDrawOverlays() {
        // Settings.canDrawOverlays exists only from API 23; on older versions the overlay
        // permission is granted at install, so true is returned.
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(ApplicationBase.instance);
        }
        return true;
    }

    public final void initLoadingDialog() {
        this.loadingDialog = new CommentsPresenter(this);
        this.loadingDialog.setSize(R.color.common_c_0d0dff);
        this.loadingDialog.setUnderline(false);
        // Animation is turned off whenever ConfigManager reports it disabled.
        this.loadingDialog.setAnimated(!ConfigManager.getInstance().isDisabled());
        this.loadingDialog.startThread();
    }

    public final void initFooterView() {
        // Inflated with no parent; initView adds it to the adapter as a footer.
        footerView = View.inflate(this, R.layout.footer_audio_setting, null);
        videoSwitchView = footerView.findViewById(R.id.set_video_view);
        dndSwitchView = footerView.findViewById(R.id.set_voice_view);
        bindSwitchListeners();
    }

    public void bindSwitchListeners() {
        // Each switch is shown and wired only if its view and its checkbox were found in the
        // footer.
        if (videoSwitchView != null && videoSwitchView.getCheckBox() != null) {
            videoSwitchView.setVisibility(View.VISIBLE);
            videoSwitchView.getCheckBox().setChecked("1".equals(settingEntity.getVideo_switch()));
            videoSwitchView.getCheckBox().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckBox checkBox = (CheckBox) view;
                    // A CheckBox has already toggled when onClick runs, so isChecked is the
                    // requested value. The box is set back to its old state and changes only when
                    // onSetConfig reports the saved value. Example: an unchecked box is tapped,
                    // isChecked is true, the box returns to unchecked and "1" is sent; a reply of
                    // "1" then checks it.
                    boolean isChecked = checkBox.isChecked();
                    checkBox.setChecked(!isChecked);
                    HashMap params = new HashMap();
                    params.put("video_switch", isChecked ? "1" : "0");
                    // The progress is shown even if no presenter is set; onSetConfig is what hides
                    // it.
                    AudioSettingActivity.this.showCustomizeDialog();
                    if (AudioSettingActivity.getPresenter(AudioSettingActivity.this) != null) {
                        AudioSettingActivity.getPresenter(AudioSettingActivity.this).onEventJ(params);
                    }
                }
            });
        }
        if (dndSwitchView != null && dndSwitchView.getCheckBox() != null) {
            dndSwitchView.setVisibility(View.VISIBLE);
            dndSwitchView.getCheckBox().setChecked("1".equals(settingEntity.getDndenable()));
            dndSwitchView.getCheckBox().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckBox checkBox = (CheckBox) view;
                    // Same flow as the video switch, using the dndenable key.
                    boolean isChecked = checkBox.isChecked();
                    checkBox.setChecked(!isChecked);
                    HashMap params = new HashMap();
                    params.put("dndenable", isChecked ? "1" : "0");
                    AudioSettingActivity.this.showCustomizeDialog();
                    if (AudioSettingActivity.getPresenter(AudioSettingActivity.this) != null) {
                        AudioSettingActivity.getPresenter(AudioSettingActivity.this).onEventJ(params);
                    }
                }
            });
        }
    }

    @Override
    public void setPresenter(ChatMessageView2 presenter) {
        this.presenter = presenter;
    }

    public void showBackgroundStartDialog(AudioSettingItemBean audioSettingItemBean) {
        if (audioSettingItemBean == null) {
            return;
        }
        // Closes any showing dialog before creating a new one, so two are never stacked from here.
        if (this.animationDialog != null && this.animationDialog.isShowing()) {
            this.animationDialog.dismiss();
        }
        this.animationDialog = new NotificationDialog(this);
        this.animationDialog.setContent(audioSettingItemBean.getAnimation(), audioSettingItemBean.getTitle(), audioSettingItemBean.getTips(), audioSettingItemBean.getTag(), this.loadingDialog);
        this.animationDialog.show();
    }

    public final void showPopupDialog() {
        // No popup is created once the activity is finishing or destroyed, or when the config has
        // no dialog_popup.
        if (!isFinishing() && !isDestroyed()) {
            if (ApplicationBase.getAfterBean().getSetting_float_item() != null && ApplicationBase.getAfterBean().getSetting_float_item().getDialog_popup() != null) {
                DialogPopupBean dialog_popup = ApplicationBase.getAfterBean().getSetting_float_item().getDialog_popup();
                // When the per-user preference for this key is true, the marker "<img_red_packet>"
                // is appended to the right button text; the default is false.
                String right_button = PreferenceHelper2.getInstance().getBoolean3("me_CALL_SETTING_SHOW_REDPACKET_" + AppConfig.getInstance().getLoginUserId(), false) ? dialog_popup.getRight_button() + "<img_red_packet>" : dialog_popup.getRight_button();
                this.popupDialog = new CustomObdarioDialog(this);
                this.popupDialog.setTitle(dialog_popup.getTitle());
                this.popupDialog.setMessageWithService(StringUtils2.nullToEmpty(dialog_popup.getContent()));
                // Back and outside touches do not cancel it, and buttons do not dismiss it
                // automatically, so it stays until cancel or the chat event closes it.
                this.popupDialog.setCancelable(false);
                this.popupDialog.setCanceledOnTouchOutside(false);
                this.popupDialog.setDismissOnClick(false);
                this.popupDialog.setButtonTexts(right_button, dialog_popup.getLeft_button(), "");
                this.popupDialog.setButtons(DialogEnum.DialogType.ok_cancel, (pick, dialog, obj, obj2) -> {
                    if (DialogEnum.DialogPick.ok.equals(pick)) {
                        // Ok opens the overlay settings and leaves the popup open; only cancel
                        // dismisses it.
                        AnalyticsManager.getInstance().openOverlaySettings(AudioSettingActivity.this);
                    } else if (DialogEnum.DialogPick.cancel.equals(pick)) {
                        dialog.dismiss();
                    }
                });
                this.popupDialog.show();
            }
        }
    }
}
