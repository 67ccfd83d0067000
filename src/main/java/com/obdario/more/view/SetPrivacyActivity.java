/*
 * Builds a list of switches from the current user's invisible_list, one row per Privacy entry,
 * with privacyIds mapping each row position to that entry's id. Toggles go through switchListener,
 * which links two ids: turning badge_invisible on also turns guardian_invisible on, and turning
 * guardian_invisible off while badge_invisible is on sets it back after 100 ms; it also blocks
 * "anonymous" for non-VIP users with a dialog. On finish the checked states are collected as id to
 * "1" or "0" and sent by PrivacySaveTask, and updatePrivacyStatus writes them into the in-memory
 * user info and UserCache only after the server reports errorNo 0. Rows, privacyIds and the
 * invisible list must stay aligned by index, because every lookup goes by position.
 */
package com.obdario.more.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.android.data.db.table.entity.SettingEntity;
import com.google.gson.Gson;
import com.makx.liv.R;
import com.obdario.common.dialog.KXQCommon1Title1Desc2BtnDialog;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.SettingsListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.more.entity.SettingsItemEntity;
import com.obdario.more.view.kt.KXQMoreSettingItemView;
import com.obdario.user.model.Privacy;
import com.obdario.view.BaseActivity;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.AsyncTaskCallback;
import com.misadex.BaseDialog;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.StringUtils2;
import com.misadex.ToastUtil2;
import com.misadex.UserCache;
import com.misadex.VipOpenDialog;
import com.misadex.AdSessionState;
import com.misadex.BaseAsyncTask;
import com.misadex.BaseListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetPrivacyActivity extends BaseActivity implements AsyncTaskCallback {

    private CommonTitleView titleView;
    private SettingsListView settingsListView;
    private SwitchItemAdapter settingsAdapter;

    private KXQMoreSettingItemView dailyLuckyItem;
    private TextView dailyLuckyText;

    private SettingEntity settingEntity;

    /**
     * Static, so it is shared by all instances and by the static block; position i holds the id of
     * the i-th Privacy. initSettings clears and refills it, and finish reads it to key the saved
     * map.
     */
    private static final SparseArray<String> privacyIds = new SparseArray<>();

    ItemSwitchListener switchListener = new ItemSwitchListener() {
        @Override
        public void onItemCheckedChanged(final int position, CompoundButton
                buttonView, boolean isChecked) {
            // The row model is updated first, so the state survives rebinding and is what finish
            // later saves.
            settingsAdapter.getData().get(position).setChecked(isChecked);
            // Positions without a mapped id skip the linked rules below, but the row's own state
            // has already changed.
            if (privacyIds.size() > position) {
                String key = privacyIds.get(position);
                if ("badge_invisible".equals(key) && isChecked) {
                    // Finds the guardian_invisible row and checks it too; bindView detaches the
                    // checkbox listener before calling setChecked, so this change made in code
                    // does not re-enter switchListener.
                    for (int i = 0; i < privacyIds.size(); i++) {
                        if ("guardian_invisible".equals(privacyIds.get(i))) {
                            if (settingsAdapter.getData().size() > i) {
                                settingsAdapter.getData().get(i).setChecked(isChecked);
                                settingsAdapter.notifyDataSetChanged();
                                ToastUtil2.showToast("隐藏守护天使会同时隐藏守护者哦");
                                break;
                            }
                        }
                    }
                } else if ("guardian_invisible".equals(key) && !isChecked) {
                    for (int i = 0; i < privacyIds.size(); i++) {
                        if ("badge_invisible".equals(privacyIds.get(i))) {
                            if (settingsAdapter.getData().size() > i) {
                                // Only while the badge row is still on is the guardian switch
                                // reverted, and the revert is posted with a 100 ms delay instead
                                // of being done inside this callback. Example: badge on, the user
                                // turns guardian off, and 100 ms later guardian shows on again.
                                if (settingsAdapter.getData().get(i).isChecked()) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Bounds are checked again because the row data may
                                            // have changed during the delay.
                                            if (position >= 0 && settingsAdapter.getData().size() > position) {
                                                settingsAdapter.getData().get(position).setChecked(true);
                                                settingsAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }, 100);
                                }
                                break;
                            }
                        }
                    }
                } else if ("anonymous".equals(key) && isChecked) {
                    // Any vip value other than "1" counts as non-member: the switch is turned back
                    // off at once and a dialog offers membership.
                    if (!"1".equals(ApplicationBase.getUserInfo().getVip())) {
                        settingsAdapter.getData().get(position).setChecked(false);
                        settingsAdapter.notifyDataSetChanged();

                        KXQCommon1Title1Desc2BtnDialog dialog = new KXQCommon1Title1Desc2BtnDialog(SetPrivacyActivity.this);
                        KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean bean = new KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean();
                        bean.setTitle("温馨提示");
                        bean.setDesc("会员用户才可开启，请先开通会员哦~");
                        bean.setOk("去开通");
                        bean.setCancel("取消");
                        dialog.setBean(bean);
                        dialog.setActionListener(new BaseDialog.OnDialogActionListener() {
                            @Override
                            public void onSelect(int type) {
                                // Dismissing without confirming just closes the prompt, and the
                                // switch stays off.
                                dialog.dismiss();
                            }

                            @Override
                            public void onConfirm(int type, Object data) {

                                dialog.dismiss();

                                // Confirming closes the prompt and opens VipOpenDialog; the switch
                                // stays off in this case too.
                                VipOpenDialog vipOpenDialog = new VipOpenDialog(SetPrivacyActivity.this);
                                vipOpenDialog.showVipInfo(null);
                                vipOpenDialog.show();
                            }
                        });
                        dialog.show();

                    }
                }
            }
        }
    };

    static {
        // Runs once when the class is first loaded, from the user info of that moment. initSettings
        // refreshes these ids from the current invisible list on each open.
        if (ApplicationBase.userInfo.getInvisible_list() != null && ApplicationBase.userInfo.getInvisible_list().size() > 0) {
            for (int i = 0; i < ApplicationBase.userInfo.getInvisible_list().size(); i++) {
                privacyIds.append(i, ApplicationBase.userInfo.getInvisible_list().get(i).getId());
            }
        }
    }

    /**
     * Reached from PrivacySaveTask only after the server accepts the change.
     */
    private static void savePrivacyMap(Map privacyMap) {
        updatePrivacyStatus(privacyMap);
    }

    /**
     * Each map value becomes the status of the Privacy whose id equals its key; keys with no
     * matching id are ignored. badgeStatus picks up the badge_invisible status after the updates
     * and stays "0" when no such entry exists. The whole list is then stored as JSON, together
     * with badgeStatus, in the UserCache of the user id held in preferences.
     */
    public static void updatePrivacyStatus(Map<String, String> map) {
        // Does nothing when the map is null or the user has no invisible list.
        if (map != null && ApplicationBase.getUserInfo() != null && ApplicationBase.getUserInfo().getInvisible_list() !=
                null && ApplicationBase.getUserInfo().getInvisible_list().size() > 0) {
            String badgeStatus = "0";
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                AppLogs.e("SetPrivacyActivity", "key==" + key + " value==" + value);
                for (int i = 0; i < ApplicationBase.getUserInfo().getInvisible_list().size(); i++) {
                    Privacy privacy = ApplicationBase.getUserInfo().getInvisible_list().get(i);
                    if (!TextUtils.isEmpty(privacy.getId()) && privacy.getId().equals(key)) {
                        privacy.setStatus(value);
                    }
                    //获取徽章隐藏里的值
                    if ("badge_invisible".equals(privacy.getId())) {
                        badgeStatus = privacy.getStatus();
                    }
                }
            }
            UserCache userCache = UserCache.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue
                    ("userid"));
            userCache.updateUserField(ApplicationBase.getUserInfo().getUserid(), new Gson().toJson(ApplicationBase.getUserInfo()
                    .getInvisible_list()), badgeStatus);
        }
    }

    @Override
    public void finish() {
        super.finish();
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < settingsAdapter.getData().size(); i++) {
            boolean isChecked = settingsAdapter.getData().get(i).isChecked();
            map.put(privacyIds.get(i), isChecked ? "1" : "0");
        }
        if (!map.isEmpty()) {
            new PrivacySaveTask().execute(map);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_rights_settings);
        initTitle();
        settingsListView = (SettingsListView) findViewById(R.id.listView);
        settingsAdapter = new SwitchItemAdapter(this);
        settingsAdapter.setItemSwitchCheckedChangeListener(switchListener);
        settingsListView.setAdapter(settingsAdapter);
        settingEntity = AdSessionState.getInstance().getSettingEntity();
        initSettings();
    }

    private void initTitle() {
        titleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("通用设置");

        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initSettings() {

        dailyLuckyItem = (KXQMoreSettingItemView) findViewById(R.id.setting_daily_lucky);
        dailyLuckyText = (TextView) findViewById(R.id.tv_daily_lucky);
        // The daily luck row and its caption appear only when the after-bean flag is "1".
        if ("1".equals(ApplicationBase.getAfterBean().getShow_accept_today_luck())) {
            dailyLuckyItem.setVisibility(View.VISIBLE);
            dailyLuckyText.setVisibility(View.VISIBLE);
        } else {
            dailyLuckyItem.setVisibility(View.GONE);
            dailyLuckyText.setVisibility(View.GONE);
        }

        List<SettingsItemEntity> itemEntities = new ArrayList<SettingsItemEntity>();
        boolean isHideBadge = false;
        // Cleared and rebuilt so the ids follow the current invisible list in the same order as
        // the rows added below.
        privacyIds.clear();
        // The null check sits in the loop condition, so a missing list gives no rows.
        for (int i = 0; ApplicationBase.userInfo.getInvisible_list() != null && i < ApplicationBase.userInfo.getInvisible_list().size(); i++) {
            Privacy privacy = ApplicationBase.userInfo.getInvisible_list().get(i);
            privacyIds.append(i, privacy.getId());
            // Each Privacy becomes a switch row with an empty description, checked when its status
            // is "1".
            itemEntities.add(new SettingsItemEntity(privacy.getName(), "", true, "1".equals(privacy.getStatus())));
            if ("badge_invisible".equals(privacy.getId())) {
                isHideBadge = "1".equals(privacy.getStatus());
            }
        }

        // When badges are hidden, guardian_invisible is forced on, both in the user info and in
        // its row, matching the rule switchListener applies. The row is checked only if the title
        // at the same index equals the Privacy name.
        if (isHideBadge) {
            for (int i = 0; i < ApplicationBase.userInfo.getInvisible_list().size(); i++) {
                Privacy privacy = ApplicationBase.userInfo.getInvisible_list().get(i);
                if ("guardian_invisible".equals(privacy.getId())) {
                    privacy.setStatus("1");
                    if (itemEntities.size() > i) {
                        SettingsItemEntity settingsItemEntity = itemEntities.get(i);
                        if (StringUtils2.nullToEmpty(settingsItemEntity.getTitle()).equals(privacy.getName())) {
                            settingsItemEntity.setChecked(true);
                        }
                    }
                    break;
                }
            }
        }

        settingsAdapter.setData(itemEntities);
        settingsAdapter.notifyDataSetChanged();
    }

    class SwitchItemAdapter extends BaseListAdapter<SettingsItemEntity> {
        private ItemSwitchListener checkedChangeListener;

        void setItemSwitchCheckedChangeListener(ItemSwitchListener checkedChangeListener) {
            this.checkedChangeListener = checkedChangeListener;
        }

        SwitchItemAdapter(Context c) {
            // These ids are the child views passed to bindView for each row; line has no case
            // there and keeps its layout state.
            super(c, R.layout.settings_switch_item, new int[]{R.id.titleTextView, R.id.descTextView, R.id.checkBox, R
                    .id.line, R.id.allbox});
        }

        @Override
        public void bindView(final int position, View view, SettingsItemEntity itemObj) {
            switch (view.getId()) {
                case R.id.titleTextView:
                    setViewText((TextView) view, itemObj.getTitle());
                    break;
                case R.id.descTextView:
                    setViewText((TextView) view, itemObj.getDesc());
                    break;
                case R.id.checkBox:
                    CheckBox checkBox = (CheckBox) view;
                    checkBox.setVisibility(itemObj.isSwitch() ? View.VISIBLE : View.GONE);
                    // The listener is detached before setChecked so that restoring a recycled
                    // row's state fires no callback, then attached again with this row's position.
                    checkBox.setOnCheckedChangeListener(null);
                    checkBox.setChecked(itemObj.isChecked());
                    checkBox.setClickable(true);
                    checkBox.setEnabled(true);
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @SuppressWarnings("synthetic-access")
                        @Override
                        public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                            // Set in onCreate before the adapter is attached to the list.
                            if (checkedChangeListener != null) {
                                checkedChangeListener.onItemCheckedChanged(position, arg0, arg1);
                            }
                        }
                    });
                    break;
                case R.id.allbox:
                    LinearLayout linearLayout = (LinearLayout) view;
                    linearLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    interface ItemSwitchListener {
        void onItemCheckedChanged(int position, CompoundButton buttonView, boolean isChecked);
    }


    /**
     * Static, so the task holds no reference to the activity that started it.
     */
    public static class PrivacySaveTask extends BaseAsyncTask<Map<String, String>, Void, Void> {

        @Override
        public Void doInBackground(Map<String, String>... params) {
            Map<String, String> configMap = params[0];
            // Sends the whole id to "1"/"0" map. Local state changes only when the request
            // succeeds with status 200 and the parsed body has errorNo 0; otherwise nothing is
            // stored locally and the task does not retry.
            HttpClient.HttpResult httpResult = HttpApi.setConfig(configMap);
            if (httpResult.success && httpResult.statusCode == 200) {
                HttpClient.ServerResult serverResult = HttpClient.ServerResult.parseByType(httpResult.body, 0);
                if (serverResult.errorNo == 0) {
                    savePrivacyMap(configMap);
                }
            }
            return null;
        }
    }


    /**
     * Only the leftButton id closes the screen; any other id does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void doAfterAscTask(int type, Map<String, Object> map) {

    }

}
