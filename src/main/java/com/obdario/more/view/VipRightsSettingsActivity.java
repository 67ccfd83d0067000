/*
 * Shows a list of on/off privilege settings for the current user and sends each switch change to
 * the server. reloadSettings reads a per-user JSON string from preferences through
 * parseSettingConfig into configItems, then turns those into adapter rows, so row positions and
 * configItems indexes match. A toggle goes from SettingsSwitchAdapter through ItemSwitchListener
 * to a SaveSettingTask, and its onResult either leaves the switch as set or reverts it and offers
 * an upgrade dialog. The submitting flag is shared between the listener and that callback so only
 * one change is in flight. An async result with request code 1 and "suc" true rebuilds the list
 * from preferences.
 */
package com.obdario.more.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.makx.liv.R;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.SettingsListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.entity.SettingsItemEntity;
import com.obdario.view.BaseActivity;
import com.misadex.BroadcastActions;
import com.misadex.BaseTask;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.VisibilityConfigTask;
import com.misadex.JsonUtils3;
import com.misadex.CustomObdarioDialog;
import com.misadex.ApiRequests;
import com.misadex.HttpNet;
import com.misadex.BaseListAdapter;
import com.misadex.AsyncTaskCallback2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing AsyncTaskCallback2 routes async results into doAfterAscTask with a request code and
 * a result map.
 */
public class VipRightsSettingsActivity  extends BaseActivity implements AsyncTaskCallback2 {
    public CommonTitleView titleView;
    public SettingsListView listView;
    public SettingsSwitchAdapter adapter;
    /**
     * Holds only entries whose is_show is "1", in the order the rows are shown, so a row position
     * indexes straight into this list.
     */
    public List<ConfigItem> configItems = new ArrayList();
    // Set while a switch change is being sent, so further changes are ignored
    public boolean submitting = false;

    @Override
    public void doAfterAscTask(int requestCode, Map<String, Object> map) {
        // Only request code 1 is handled, and only a true "suc" entry triggers a rebuild; other
        // codes are ignored.
        switch (requestCode) {
            case 1:
                if ((Boolean) map.get("suc")) {
                    reloadSettings();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the title text and a back icon that closes the activity.
     */
    public final void initTitle() {
        titleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("贵族特权设置");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * For a user whose nobility level parses to 1 or more, PrivilegeActivity opens at that level,
     * e.g. level "3" gives toLevel "3"; otherwise it opens at the stored "return_page_no" value,
     * defaulting to "1".
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.openVipButton:
                if(ApplicationBase.userInfo != null && ApplicationBase.userInfo.getNobility_info() != null && ApplicationBase.userInfo.getNobility_info().getNobility_level() != null && StringUtils.toInt(ApplicationBase.userInfo.getNobility_info().getNobility_level())>=1){
                    Intent intent = new Intent(ApplicationBase.instance , PrivilegeActivity.class);
                    intent.putExtra("toLevel",ApplicationBase.userInfo.getNobility_info().getNobility_level());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ApplicationBase.instance , PrivilegeActivity.class);
                    intent.putExtra("toLevel", PrefsUtils.getString("return_page_no" , "1"));
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_rights_settings);
        initTitle();
        getIntent().getIntExtra("from", 0);
        listView = (SettingsListView) findViewById(R.id.listView);
        // The footer is inflated against the list for layout parameters but not attached, since
        // addFooterView attaches it.
        View view = LayoutInflater.from(this).inflate(R.layout.open_vip_button, listView, false);
        // Any non-null level other than "0" gets the upgrade label, e.g. "2"; a missing level or
        // "0" gets the label for opening the privilege.
        if (null != ApplicationBase.userInfo && null != ApplicationBase.userInfo.getNobility_info() && ApplicationBase.userInfo.getNobility_info().getNobility_level() != null && !ApplicationBase.userInfo.getNobility_info().getNobility_level().equals("0")) {
            ((Button) view.findViewById(R.id.openVipButton)).setText("贵族升级");
        } else {
            ((Button) view.findViewById(R.id.openVipButton)).setText("开通贵族");
        }
        // The footer is added before setAdapter, which older ListView versions require.
        listView.addFooterView(view);
        adapter = new SettingsSwitchAdapter(this);
        adapter.setItemSwitchCheckedChangeListener(new ItemSwitchListener() {
            @Override
            public void onItemSwitchChanged(int position, CompoundButton buttonView, boolean isChecked) {
                // While a request is pending, changes send nothing, including the revert done in
                // the result callback.
                if (!submitting) {
                    // Kept so the callback can flip this same switch back if the server refuses.
                    final CheckBox checkBox = (CheckBox) buttonView;
                    Map config = new HashMap();
                    // One entry maps the row's config key to "1" for on or "0" for off, e.g.
                    // turning on key k sends {k: "1"}.
                    config.put(configItems.get(position).getConfigKey(), isChecked ? "1" : "0");
                    if (!config.isEmpty()) {
                        submitting = true;
                        SaveSettingTask saveSettingTask = new SaveSettingTask();
                        saveSettingTask.setCallback(new BaseTask.ResultCallback<Void, String>() {
                            @Override
                            public void onResult(String result) {
                                super.onResult(result);
                                // A non-empty result means the server refused with a required
                                // level and message, e.g. "3#text" gives level 3 and message
                                // "text"; an empty result means the change stands.
                                if ((!StringUtils.isEmpty(result)) ) {
                                    final int level = StringUtils.toInt(result.split("#")[0]);
                                    final String msg = result.split("#")[1];
                                    CustomObdarioDialog customDialog = new CustomObdarioDialog(VipRightsSettingsActivity.this);
                                    customDialog.setMessageWithService(msg);
                                    customDialog.setCancelable(true);
                                    customDialog.setButtonTexts("确定", "取消", null);
                                    customDialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
                                        @Override
                                        public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog dialog, Object o, Object o1) {
                                            // Only the ok choice opens PrivilegeActivity at the
                                            // level the server asked for; cancel just closes the
                                            // dialog.
                                            if (DialogEnum.DialogPick.ok.equals(pick)) {
                                                Intent intent = new Intent(VipRightsSettingsActivity.this, PrivilegeActivity.class);
                                                intent.putExtra("toLevel",""+level);
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                    // The change was refused, so revert the switch
                                    checkBox.setChecked(!checkBox.isChecked());
                                    customDialog.show();
                                }
                                // Cleared only after the revert above, so the change event fired
                                // by that revert reaches the listener while submitting is still
                                // true and sends no second request.
                                submitting = false;
                            }
                        });
                        saveSettingTask.executeTask(config);
                    }
                }
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // The list is first filled from what is cached in preferences.
        reloadSettings();
        new VisibilityConfigTask(this).execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Expects a JSON object whose values each hold an object with is_show, msg, name and status
     * strings. An empty config leaves the current list untouched; a parse error stops the loop and
     * keeps the items added before it. Example: {"a":{"is_show":"1",...},"b":{"is_show":"0",...}}
     * yields only item a.
     */
    public final void parseSettingConfig(String config) {
        if (!StringUtils.isEmpty(config)) {
            try {
                // Cleared before parsing so a rebuild never duplicates rows.
                configItems.clear();
                JSONObject jsonObject = new JSONObject(config);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    ConfigItem configItem = new ConfigItem();
                    String key = iterator.next();
                    // The value is read as a string and parsed again, so both a nested object and
                    // a string holding JSON are accepted.
                    JSONObject item = new JSONObject(jsonObject.getString(key));
                    configItem.setConfigKey(key);
                    configItem.setIs_show(item.getString("is_show"));
                    configItem.setMsg(item.getString("msg"));
                    configItem.setName(item.getString("name"));
                    configItem.setStatus(item.getString("status"));
                    if (configItem.getIs_show().equals("1")) {
                        configItems.add(configItem);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final void reloadSettings() {
        // The preferences key is suffixed with the user id, so each account keeps its own cached
        // settings; this needs userInfo to be non-null.
        parseSettingConfig(PrefsUtils.getString("settingVisibleInfo" + ApplicationBase.userInfo.getUserid(), ""));
        List<SettingsItemEntity> settingsItemEntities = new ArrayList();
        for (ConfigItem item : configItems) {
            // Every row shows a switch, checked only when status is exactly "1".
            settingsItemEntities.add(new SettingsItemEntity(item.getName(), item.getMsg(), true, (item.getStatus().equals("1") ? true : false)));
        }
        adapter.setData(settingsItemEntities);
        adapter.notifyDataSetChanged();

    }

    /**
     * One setting as read from the config JSON; all fields start as "" rather than null.
     */
    public class ConfigItem implements Serializable {
        public String configKey = "";
        public String is_show = "";
        public String name = "";
        public String status = "";
        public String msg = "";

        public ConfigItem() {
        }

        public String getConfigKey() {
            return configKey;
        }

        public String getIs_show() {
            return is_show;
        }

        public String getMsg() {
            return msg;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public void setConfigKey(String configKey) {
            this.configKey = configKey;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    ;

    /**
     * Binds rows of settings_switch_item; bindView switches on the id of the child view it gets,
     * covering the five ids passed to the super constructor.
     */
    public class SettingsSwitchAdapter extends BaseListAdapter<SettingsItemEntity> {
        public ItemSwitchListener listener;

        public SettingsSwitchAdapter(Context _context) {
            super(_context, R.layout.settings_switch_item, new int[]{R.id.titleTextView, R.id.descTextView, R.id.checkBox, R.id.line, R.id.allbox});
        }

        @Override
        public void bindView(final int position, View view, SettingsItemEntity item) {
            switch (view.getId()) {
                case R.id.titleTextView:
                    setViewText((TextView) view, item.getTitle());
                    break;
                case R.id.descTextView:
                    setViewText((TextView) view, item.getDesc());
                    break;
                case R.id.checkBox:
                    CheckBox checkBox = (CheckBox) view;
                    // A hidden switch still gets its state and listener set below.
                    checkBox.setVisibility(!item.isSwitch() ? View.GONE : View.VISIBLE);
                    // The old listener is detached before the checked state is set, so rebinding a
                    // recycled view fires no listener during this call.
                    checkBox.setOnCheckedChangeListener(null);
                    checkBox.setChecked(item.isChecked());
                    checkBox.setClickable(true);
                    // The final position captured here is what the listener reports, so it must
                    // match the index in configItems.
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (listener != null) {
                                listener.onItemSwitchChanged(position, buttonView, isChecked);
                            }
                        }
                    });
                    break;
                case R.id.line:
                    // The last row gets a plain colour instead of the divider drawable, e.g. with
                    // 3 rows only position 2 does.
                    view.setBackgroundResource(position == getCount() - 1 ? R.color.common_rectangle_bar_stroke_color : R.drawable.settings_item_divider);
                    break;
                case R.id.allbox:
                    ((LinearLayout) view).setVisibility(View.VISIBLE);
                    break;
            }
        }

        /**
         * Set once in onCreate; with no listener, toggles only change the switch locally.
         */
        public void setItemSwitchCheckedChangeListener(ItemSwitchListener l) {
            this.listener = l;
        }
    }

    /**
     * Static, so the running task holds no reference to the activity.
     */
    public static class SaveSettingTask extends BaseTask<Map<String, String>, Void, String> {
        // Returns "level#content" when the setting needs a higher nobility level, else ""
        @Override
        public String runInBackground(Map<String, String>... params) {
            // Sends the one-entry map built by the switch listener.
            HttpNet.HttpResult result = ApiRequests.setConfig(params[0]);
            try {
                if (result.success && result.statusCode == 200) {
                    if (!StringUtils.isEmpty(result.body)) {
                        JSONObject jsonObject = JsonUtils3.parseJsonObject(result.body, false);
                        if (jsonObject != null && jsonObject.has("errno")) {
                            int errno = jsonObject.getInt("errno");
                            // Example: body {"errno":403,"level":2,"content":"x"} returns "2#x".
                            if(errno == 403){
                                int level = jsonObject.getInt("level");
                                return ""+level + "#" + jsonObject.getString("content");
                            }
                            // A successful save broadcasts REFRESH_SET_CONFIG_ACTION so other
                            // parts of the app can react; the method still returns "".
                            if (errno == 0) {
                                ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.REFRESH_SET_CONFIG_ACTION));
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached on HTTP failure, a non-200 status, an empty body, a missing errno, any other
            // errno or a JSON error, so the caller treats all of these as not refused.
            return "";
        }
    }

    /**
     * Lets the adapter report a switch change with its row position without knowing what the
     * activity does with it.
     */
    public interface ItemSwitchListener {
        void onItemSwitchChanged(int position, CompoundButton buttonView, boolean isChecked);
    }
}
