/*
 * Lets a user choose who may join a family: anyone (status "0") or a custom rule with wealth and
 * charm thresholds, plus a free-join checkbox. onCreate reads familyId, builds the views, and then
 * sets up the two options. A cached config is applied first, and a server request is sent whose
 * reply is applied and cached. customBean is a snapshot of the option as loaded. selectedBean is
 * the live option, changed by clicks and the two text fields. handleExit compares the two, plus
 * the checkbox, to decide whether to close at once, ask before discarding, or send the new config
 * and close when the server answers.
 */
package com.obdario.family.activity;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.adapter.binder.ApplyLimit4FamilyBinder;
import com.obdario.family.asynctask.GetFamilyJoinConfAsyncTask;
import com.obdario.family.asynctask.GetFamilyJoinConfAsyncTask.GetFamilyJoinConfBean;
import com.obdario.family.asynctask.SetFamilyJoinConfAsyncTask;
import com.obdario.family.asynctask.SetFamilyJoinConfAsyncTask.SetFamilyJoinConfBean;
import com.misadex.ToastUtil2;
import com.misadex.AppLog;
import com.misadex.KeyboardUtil;
import com.misadex.SimpleTextWatcher;
import com.misadex.CustomObdarioDialog;
import com.misadex.CacheManager;
import com.misadex.GsonParser;
import com.misadex.AsyncTaskCallback;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 家族加入条件设置页
 */
@Route(path = "/app/ApplyLimit4FamilyActivity")
public class ApplyLimit4FamilyActivity extends BaseFamilyActiivty implements AsyncTaskCallback {
    public CommonTitleView titleView;
    public ConstraintLayout joinFreeLayout;
    public CheckBox checkBox;
    /**
     * Backs the RecyclerView adapter directly, so changes need notifyDataSetChanged.
     */
    public List<ApplyLimit4FamilyBinder.ApplyLimit4FamilyBean> limitBeans = new ArrayList<>();
    public EditText wealthEdit;
    public EditText charmEdit;
    public LinearLayout familyLimitLayout;
    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    /**
     * Edits in the text fields are written straight into this object, not into a copy.
     */
    public ApplyLimit4FamilyBinder.ApplyLimit4FamilyBean selectedBean;
    public GsonParser jsonParser = new GsonParser();
    /**
     * May be null; it is sent as an empty string in that case.
     */
    public String familyId;
    /**
     * 用于保存进入页面，初始化的值
     */
    public ApplyLimit4FamilyBinder.ApplyLimit4FamilyBean customBean = new ApplyLimit4FamilyBinder.ApplyLimit4FamilyBean();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_limit4_family);
        familyId = getIntent().getStringExtra("familyId");
        initView();
        initData();
    }

    /**
     * Order matters here. The options must exist before loadSavedConfig can select one by status.
     * syncCustomBean runs first so a baseline exists even without any saved config. The server
     * reply arrives later and overrides both.
     */
    public final void initData() {

        limitBeans.clear();
        // These status strings are what applyJoinConfig matches against the loaded config and what
        // is sent to the server.
        limitBeans.add(new ApplyLimit4FamilyBinder.ApplyLimit4FamilyBean(true, false, "允许任何人申请加入", "0"));
        limitBeans.add(new ApplyLimit4FamilyBinder.ApplyLimit4FamilyBean(false, true, "自定义", "1"));
        syncCustomBean();
        adapter.notifyDataSetChanged();

        loadSavedConfig();

        new GetFamilyJoinConfAsyncTask( ApplyLimit4FamilyActivity.this).executeTask(new String[]{StringUtils.nullToEmpty(familyId)});

    }

    /**
     * Copies field by field into the separate customBean, so later edits to selectedBean show up
     * as differences in handleExit. The no_check value is set only in applyJoinConfig.
     */
    public final void syncCustomBean() {
        for (ApplyLimit4FamilyBinder.ApplyLimit4FamilyBean bean : limitBeans) {
            if (bean.isSelected()) {
                // Copies fields from the first selected option and makes it the current selection.
                // If none is selected, the snapshot keeps its earlier values.
                selectedBean = bean;
                customBean.setStatus(bean.getStatus());
                customBean.setMore(bean.isMore());
                customBean.setSelected(bean.isSelected());
                customBean.setTitle(bean.getTitle());
                customBean.setCharmValue(bean.getCharmValue());
                customBean.setWealthValue(bean.getWealthValue());
                break;
            }
        }
    }

    public final void initView() {

        initTitle();
        joinFreeLayout = findViewById(R.id.cl_join_free);
        checkBox = findViewById(R.id.checkBox);

        wealthEdit = findViewById(R.id.et_num_wealth);
        // Writes the typed wealth threshold into the selected option: "12" becomes 12, and empty
        // text becomes -1, meaning unset. Non-numeric or oversized text throws
        // NumberFormatException, which is swallowed, so the previous value stays.
        wealthEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                AppLog.debugTag("ApplyLimit4FamilyActivity","et_num_wealth=="+s.length());
                if (selectedBean != null) {
                    try {
                        selectedBean.setWealthValue(s.length() > 0 ? Integer.parseInt(s.toString()) : -1);
                    } catch (NumberFormatException e) {

                    }
                }
            }
        });
        charmEdit = findViewById(R.id.et_num_charm);
        // Same as the wealth field: empty text stores -1, and unparsable text keeps the previous
        // charm value.
        charmEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                AppLog.debugTag("ApplyLimit4FamilyActivity","et_num_charm=="+s.length());
                if (selectedBean != null) {
                    try {
                        selectedBean.setCharmValue(s.length() > 0 ? Integer.parseInt(s.toString()) : -1);
                    } catch (NumberFormatException e) {

                    }
                }
            }
        });
        familyLimitLayout = findViewById(R.id.ll_family_limit);

        recyclerView = findViewById(R.id.recyclerView);
        adapter = new MultiTypeAdapter(limitBeans);
        ApplyLimit4FamilyBinder binder = new ApplyLimit4FamilyBinder();
        binder.setOnApplyLimit4FamilyClickListener(new ApplyLimit4FamilyBinder.ApplyLimit4FamilyClickListener() {
            @Override
            public void onApplyLimit4FamilyClick(ApplyLimit4FamilyBinder.ApplyLimit4FamilyBean bean) {
                // The clicked option becomes the live selection before the fields are refilled, so
                // the setText calls below write back into this option through the watchers.
                selectedBean = bean;
                // Matches the custom option by its title text, not by its status.
                if ("自定义".equals(StringUtils.nullToEmpty(bean.getTitle()))) {
                    familyLimitLayout.setVisibility(View.VISIBLE);
                    // A value of -1 leaves the field's current text as it is instead of clearing
                    // it.
                    if (-1 != bean.getWealthValue()) {
                        wealthEdit.setText(String.valueOf(bean.getWealthValue()));
                    }

                    if (-1 != bean.getCharmValue()) {
                        charmEdit.setText(String.valueOf(bean.getCharmValue()));
                    }
                    wealthEdit.requestFocus();
                    KeyboardUtil.showKeyboard(ApplicationBase.instance, wealthEdit);
                } else {
                    // Hiding the fields keeps whatever thresholds the custom option already holds.
                    familyLimitLayout.setVisibility(View.GONE);
                    KeyboardUtil.hideKeyboard(ApplicationBase.instance, wealthEdit);
                }
            }
        });
        adapter.register(ApplyLimit4FamilyBinder.ApplyLimit4FamilyBean.class, binder);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 从本地缓存加载数据
     */
    public final void loadSavedConfig() {
        // Reads the JSON written by doAfterAscTask from a previous server reply.
        String joinConfig = CacheManager.getInstance().getString("KEY_SETTING");
        if (!StringUtils.isEmpty(joinConfig)) {
            GetFamilyJoinConfBean joinConfBean1 = jsonParser.fromJson(joinConfig, GetFamilyJoinConfBean.class);
            applyJoinConfig(joinConfBean1);
        }
    }

    /**
     * The back arrow goes through the unchanged check and may show a prompt. The confirm button
     * checks the thresholds first, then saves.
     */
    public final void initTitle() {
        titleView = findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("更改家族加入条件");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleExit(0);
            }
        });
        titleView.getTv_right().setVisibility(View.VISIBLE);
        titleView.getTv_right().setText("确定");
        titleView.getTv_right().setTextColor(getResources().getColor(R.color.common_c_333333));
        titleView.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no selection, pressing confirm does nothing.
                if (selectedBean != null) {
                    if ("自定义".equals(selectedBean.getTitle())) {
                        // A custom rule passes only when at least one threshold is within 0 to 50
                        // and neither is above 50, where -1 means empty. For example, wealth -1
                        // with charm 10 passes; wealth 60 with charm 10 fails; wealth -1 with
                        // charm -1 fails.
                        if (((selectedBean.getWealthValue() < 0 || selectedBean.getWealthValue() > 50) && (selectedBean.getCharmValue() < 0 || selectedBean.getCharmValue() > 50))) {
                            ToastUtil2.showDefault("请输入0~50内的整数");
                            return;
                        } else if (selectedBean.getWealthValue() >= 0 && selectedBean.getWealthValue() <= 50 && selectedBean.getCharmValue() > 50) {
                            ToastUtil2.showDefault("请输入0~50内的整数");
                            return;
                        } else if (selectedBean.getWealthValue() > 50 && selectedBean.getCharmValue() >= 0 && selectedBean.getCharmValue() <= 50) {
                            ToastUtil2.showDefault("请输入0~50内的整数");
                            return;
                        }
                    } else if ("允许任何人申请加入".equals(selectedBean.getTitle())) {

                    }
                    handleExit(1);
                }
            }
        });
    }

    /**
     * fromHere 0 asks before discarding, 1 submits, and other values do nothing. In every case the
     * screen first closes at once if nothing differs from the snapshot.
     */
    public final void handleExit(int fromHere) {

        // "1" means the free-join checkbox is ticked, matching the encoding applyJoinConfig reads.
        String checkCode = "0";

        if (checkBox.isChecked()) {
            checkCode = "1";
        }

        // 未做任何修改时直接退出
        if ((StringUtils2.isEmpty(customBean.getNo_check()) || (StringUtils2.nullToEmpty(customBean.getNo_check()).equals(checkCode))) && (selectedBean != null) && StringUtils.nullToEmpty(customBean.getTitle()).equals(selectedBean.getTitle()) && (customBean.getCharmValue() == selectedBean.getCharmValue()) && (customBean.getWealthValue() == selectedBean.getWealthValue())
                && (customBean.isSelected() == selectedBean.isSelected()) && (customBean.isMore() == selectedBean.isMore()) && StringUtils.nullToEmpty(customBean.getStatus()).equals(selectedBean.getStatus())) {
            finish();
            return;
        }

        if (fromHere == 0) {
            showDiscardDialog();
        } else if (fromHere == 1) {//确认

            SetFamilyJoinConfAsyncTask task = new SetFamilyJoinConfAsyncTask(
                    ApplyLimit4FamilyActivity.this, "", checkCode);
            // Sends familyId, status, wealth and charm as strings; an empty threshold goes as
            // "-1".
            task.executeTask(new String[]{StringUtils.nullToEmpty(familyId), selectedBean.getStatus(), String.valueOf(selectedBean.getWealthValue()), String.valueOf(selectedBean.getCharmValue())});
        }
    }

    /**
     * Only the OK choice closes the screen; cancel or dismiss keeps the edits.
     */
    public final void showDiscardDialog() {
        CustomObdarioDialog dialog = new CustomObdarioDialog(this);
        dialog.setTitle("退出更改家族加入条件");
        dialog.setMessageWithService("确认放弃对家族加入条件的修改吗？");
        dialog.setCancelable(true);
        dialog.setButtonTexts("确认", "取消", null);
        dialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick which, CustomObdarioDialog mDialog, Object data, Object obj) {
                if (DialogEnum.DialogPick.ok.equals(which)) {
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * Replies are told apart by bean type. A save reply shows the server's text and closes the
     * screen. A load reply is applied and then cached even when its data is null, so the next
     * visit can show it before a fresh reply arrives.
     */
    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        if (baseBean instanceof SetFamilyJoinConfBean) {
            ToastUtil2.showDefault(baseBean.getContent());

            finish();
        } else if (baseBean instanceof GetFamilyJoinConfBean) {

            GetFamilyJoinConfBean bean = (GetFamilyJoinConfBean) baseBean;
            applyJoinConfig(bean);
            CacheManager.getInstance().putString("KEY_SETTING", this.jsonParser.toJson(bean));
        }
    }

    /**
     * Null data leaves the screen as it is. An empty no_check hides the free-join row; otherwise
     * "1" ticks the box. The option whose status matches is selected and gets its thresholds; the
     * others are deselected. If no status matches, every option is deselected and syncCustomBean
     * keeps the earlier selectedBean and snapshot.
     */
    public final void applyJoinConfig(GetFamilyJoinConfBean bean) {
        GetFamilyJoinConfBean.GetFamilyJoinConfDataBean joinConfDataBean = bean.getData();
        if (joinConfDataBean != null) {
            customBean.setNo_check(joinConfDataBean.getNo_check());
            if (StringUtils.isEmptyOrNull(joinConfDataBean.getNo_check())) {
                joinFreeLayout.setVisibility(View.GONE);
            } else {
                joinFreeLayout.setVisibility(View.VISIBLE);
                if ("1".equals(joinConfDataBean.getNo_check())) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }

            for (ApplyLimit4FamilyBinder.ApplyLimit4FamilyBean limitBean : limitBeans) {
                if (StringUtils.nullToEmpty(joinConfDataBean.getStatus()).equals(limitBean.getStatus())) {

                    // The option is selected before parsing, so a bad number still leaves it
                    // selected; wealth may already be set when the charm value fails to parse.
                    try {
                        limitBean.setSelected(true);
                        if (!StringUtils.isEmptyOrNull(joinConfDataBean.getTuhao_level())) {
                            limitBean.setWealthValue(Integer.parseInt(joinConfDataBean.getTuhao_level()));
                        }
                        if (!StringUtils.isEmptyOrNull(joinConfDataBean.getCharm_level())) {
                            limitBean.setCharmValue(Integer.parseInt(joinConfDataBean.getCharm_level()));
                        }
                    } catch (NumberFormatException e) {

                    }
                } else {
                    limitBean.setSelected(false);
                }
            }
            // Takes a new snapshot so the loaded config counts as unchanged.
            syncCustomBean();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * super is not called, so the back key always goes through the same unchanged check and prompt
     * as the back arrow.
     */
    @Override
    public void onBackPressed() {

        handleExit(0);
    }
}
