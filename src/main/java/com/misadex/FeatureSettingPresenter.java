/*
 * Keeps a per-user on/off feature flag in sync between a ConfigData item, local preferences and
 * the attached view. Turning the flag off needs confirmation through a dialog, while turning it on
 * does not. Both paths end in saveFeature, which stores the value, sends a key-to-"1"/"0" map to
 * the view and notifies the listener. setPresenter must be called before saveFeature, because the
 * view is used there without a null check.
 */
package com.misadex;

import android.content.Context;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.common.asynctask.SetConfigAsyncTask;
import com.obdario.common.model.bean.ConfigData;

import java.util.HashMap;

public class FeatureSettingPresenter implements SetConfigCallback {

   public ChatMessageView2 view;
   public FeatureSettingPresenter.FeatureListener listener;

   public FeatureSettingPresenter() {
      // The new MainPresenter receives this instance; no reference to it is kept here.
      new MainPresenter(this);
   }

   public static void applyFeature(FeatureSettingPresenter presenter, ConfigData data, boolean checked) {
      presenter.saveFeature(data, checked);
   }

   @Override
   public void attachView(ApiError error) {
   }

   @Override
   public void onSetConfig(SetConfigAsyncTask.SetConfigBean bean) {
      if(this.listener != null) {
         this.listener.onConfigSaved(bean);
      }

   }

   public final void saveFeature(ConfigData data, boolean checked) {
      data.setChecked(checked);
      // The preference key ends in the login user id, so each account keeps its own flag.
      PreferenceHelper2.getInstance().putBooleanSync("me_SYSTEM_SETTING_USER_FEATURE_" + AppConfig.getInstance().getLoginUserId(), checked);
      HashMap map = new HashMap();
      // Example: checked true sends {key: "1"} and false sends {key: "0"}.
      map.put(data.getKey(), data.isChecked()?"1":"0");
      this.view.onEventJ(map);
      if(this.listener != null) {
         this.listener.onFeatureChanged(data.isChecked());
      }

   }

   @Override
   public void setPresenter(ChatMessageView2 view) {
      this.view = view;
   }

   public void loadFeatureState(ConfigData data) {
      // Status "-1" leaves the stored value untouched; any other status is stored as true only
      // when it equals "1".
      if(!"-1".equals(data.getStatus())) {
         PreferenceHelper2.getInstance().putBooleanSync("me_SYSTEM_SETTING_USER_FEATURE_" + AppConfig.getInstance().getLoginUserId(), "1".equals(data.getStatus()));
      }

      // Reads back with a default of true, so status "-1" with nothing stored yields checked.
      data.setChecked(PreferenceHelper2.getInstance().getBoolean("me_SYSTEM_SETTING_USER_FEATURE_" + AppConfig.getInstance().getLoginUserId(), true));
   }

   public void setListener(FeatureSettingPresenter.FeatureListener listener) {
      this.listener = listener;
   }

   public void onFeatureToggle(Context context, ConfigData data) {
      if(data != null && context != null) {
         // Turning off goes through the dialog; only OK applies false, and Cancel leaves
         // everything as it was.
         if(data.isChecked()) {
            CustomObdarioDialog dialog = new CustomObdarioDialog(context);
            dialog.setTitle(context.getResources().getString(com.makx.liv.R.string.user_feature_dialog_title));
            dialog.setMessageWithService(context.getResources().getString(com.makx.liv.R.string.user_feature_dialog_message));
            dialog.setButtonTexts("确定", "取消", null);
            dialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
               @Override
               public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog source, Object arg1, Object arg2) {
                  if(DialogEnum.DialogPick.ok.equals(pick)) {
                     FeatureSettingPresenter.applyFeature(FeatureSettingPresenter.this, data, false);
                  }

               }
            });
            dialog.show();
         } else {
            // Turning on is applied right away without confirmation.
            this.saveFeature(data, true);
         }
      }

   }

   public interface FeatureListener {

      void onConfigSaved(SetConfigAsyncTask.SetConfigBean bean);

      void onFeatureChanged(boolean checked);
   }
}
