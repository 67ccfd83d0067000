/*
 * Backs the do-not-disturb settings screen: a master toggle, start and end times chosen in 24-hour
 * pickers, a choice of who is muted, and separate video and voice switches. onCreate loads the
 * layout and the cached SettingEntity, then init finds the views, loads the user's UserSet and
 * fills the screen through applySettings, and only after that are the row click listeners bound.
 * Time and target choices live in the fields startTime, endTime, isOpen and type_int; the handler
 * persists them and broadcasts when it receives message 3. Switch taps send a parameter map to the
 * presenter, and onSetConfig applies the reply, caches the entity and broadcasts.
 */
package com.obdario.view.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.data.db.table.entity.BaseSettingNetworkEntity;
import com.rensavio.android.data.db.table.entity.SettingEntity;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.makx.liv.R;
import com.obdario.common.asynctask.SetConfigAsyncTask;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.UserSet;
import com.obdario.more.view.kt.KXQMoreSettingItemView;
import com.obdario.view.BaseActivity;
import com.misadex.SetConfigView;
import com.misadex.ToastUtil2;
import com.misadex.MainPresenter;
import com.misadex.BroadcastActions;
import com.misadex.StringUtils;
import com.misadex.UserSetDao;
import com.misadex.ItemBinder;
import com.misadex.ListDialog;
import com.misadex.UserCacheStore;
import com.misadex.ApiError;
import com.misadex.JsonParser;
import com.misadex.AdSessionState;
import com.misadex.ChatMessageView2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SetNotDisturbActivity extends BaseActivity implements SetConfigView {

    /**
     * Row containers found in init; the shared clickListener tells them apart by view id.
     */
    public RelativeLayout useTimeLayout, useSoundTimeLayout, receiveNotDisturbSoundLayout, objectLayout;
    public RelativeLayout notDisturbSoundRelLayout;
    public TextView startText, endText, objectText;
    public CheckBox receiveNotDisturbSoundCheckBox;
    /**
     * Created once in init and reused every time a time picker opens.
     */
    public Calendar calendar;
    /**
     * Times held as "HH:mm" text; the constructor defaults are kept unless applySettings finds
     * stored values or a picker sets new ones.
     */
    public String startTime, endTime;
    public TextView notDisturbSoundText;
    public TimePickerDialog timePickerDialog;
    /**
     * isOpen is 1 when do-not-disturb is on and 0 when off; type_int is 1 for the "everyone"
     * choice and 0 for the "strangers" choice, matching the dialog menu ids 1 and 2.
     */
    public int isOpen, type_int;
    public CommonTitleView titleView;
    public ListDialog listDialog;
    public KXQMoreSettingItemView videoSwitchView;
    public KXQMoreSettingItemView voiceSwitchView;
    public UserSet userSet;
    public ChatMessageView2 presenter;
    public SettingEntity settingEntity;

    public SetNotDisturbActivity() {
        startTime = "22:00";
        endTime = "08:00";
        isOpen = 0;
        type_int = 0;
    }

    @Override
    public void attachView(ApiError error) {
        ToastUtil2.show2(error.getMessage());
    }

    /**
     * Listener tied to one TextView; it writes the picked time to that view and to whichever time
     * field the view belongs to.
     */
    private class TimePicker implements TimePickerDialog.OnTimeSetListener {
        private TextView textView;

        private TimePicker(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void onTimeSet(android.widget.TimePicker timePicker, int hourOfDay, int minute) {
            // Format as HH:mm with zero padding
            String time;
            // Each part below 10 gets a leading zero, e.g. hour 7, minute 5 gives "07:05", and
            // hour 14, minute 30 gives "14:30".
            if (minute >= 10) {
                if (hourOfDay >= 10) {
                    time = hourOfDay + ":" + minute;
                } else {
                    time = "0" + hourOfDay + ":" + minute;
                }
            } else if (hourOfDay >= 10) {
                time = hourOfDay + ":0" + minute;
            } else {
                time = "0" + hourOfDay + ":0" + minute;
            }
            this.textView.setText(time);
            // Matched by reference, so a listener built for any other TextView only updates the
            // display, not startTime or endTime.
            if (this.textView == startText) {
                startTime = time;
            } else if (this.textView == endText) {
                endTime = time;
            }
        }
    }

    /**
     * Only message 3 whose obj is a non-empty String triggers a save; obj is cast to String, so
     * messages with 3 must carry a String or null.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 3 && !StringUtils.isEmpty((String) message.obj)) {
                // Persists all four current values together, then broadcasts with type 5 and the
                // open flag so listeners can react.
                UserSetDao.saveNotDisturb(isOpen, type_int, startTime, endTime);
                Intent intent = new Intent(BroadcastActions.SETTING_DISTURB_ACTION);
                intent.putExtra("type", 5);
                intent.putExtra("isopen", isOpen);
                ApplicationBase.instance.sendBroadcast(intent);
            }
        }
    };

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dispatch by id: the object row opens the target dialog, the receive row flips the
            // toggle, use_not_disturb_of_layout_time edits the end time and
            // use_not_disturb_sound_layout_time edits the start time.
            int id = view.getId();
            if (id != R.id.rl_object_layout) {
                if (id == R.id.receive_not_disturb_sound_layout) {
                    // The new state is the opposite of the checkbox's current state; turning off
                    // hides the time and target rows and shows the explanatory text, turning on
                    // does the reverse.
                    if (receiveNotDisturbSoundCheckBox.isChecked()) {
                        isOpen = 0;
                        receiveNotDisturbSoundCheckBox.setChecked(false);
                        notDisturbSoundText.setVisibility(View.VISIBLE);
                        notDisturbSoundRelLayout.setVisibility(View.GONE);
                        objectLayout.setVisibility(View.GONE);
                    } else {
                        isOpen = 1;
                        receiveNotDisturbSoundCheckBox.setChecked(true);
                        notDisturbSoundText.setVisibility(View.GONE);
                        notDisturbSoundRelLayout.setVisibility(View.VISIBLE);
                        objectLayout.setVisibility(View.VISIBLE);
                    }
                } else if (id != R.id.use_not_disturb_of_layout_time) {
                    if (id == R.id.use_not_disturb_sound_layout_time) {
                        // The displayed text must be "HH:mm" with numeric parts, otherwise parsing
                        // throws; e.g. "22:00" gives hour 22 and minute 0.
                        String[] split = ((String) startText.getText()).split(":");
                        // Starts from now and then overwrites hour, minute, second and
                        // millisecond, so reading hour and minute back gives exactly the displayed
                        // time.
                        calendar.setTimeInMillis(System.currentTimeMillis());
                        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(split[0]));  //设置当前显示时间
                        calendar.set(Calendar.MINUTE, Integer.parseInt(split[1]));       //设置当前显示时间
                        calendar.set(Calendar.SECOND, 0);           //设置当前秒钟为0
                        calendar.set(Calendar.MILLISECOND, 0);

                        // The picker opens on the time the row currently shows.
                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                        int minute = calendar.get(Calendar.MINUTE);
                        // The final true selects 24-hour mode, which matches the HH:mm text the
                        // listener writes.
                        timePickerDialog = new TimePickerDialog(SetNotDisturbActivity.this, new TimePicker(startText), hour, minute, true);
                        // Touching outside does not close the picker; only its own buttons do.
                        timePickerDialog.setCanceledOnTouchOutside(false);
                        timePickerDialog.show();
                    }
                } else {
                    // Same steps as the start-time branch, with the picker's result going to
                    // endText and endTime.
                    String[] split = ((String) endText.getText()).split(":");
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(split[0]));  //设置当前显示时间
                    calendar.set(Calendar.MINUTE, Integer.parseInt(split[1]));       //设置当前显示时间
                    calendar.set(Calendar.SECOND, 0);           //设置当前秒钟为0
                    calendar.set(Calendar.MILLISECOND, 0);

                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    timePickerDialog = new TimePickerDialog(SetNotDisturbActivity.this, new TimePicker(endText), hour, minute, true);
                    timePickerDialog.setCanceledOnTouchOutside(false);
                    timePickerDialog.show();
                }
            } else {
                showObjectDialog();
            }
        }
    };

    /**
     * Must run after init, since these layout fields stay null until init finds them.
     */
    public final void bindClickListeners() {
        receiveNotDisturbSoundLayout.setOnClickListener(clickListener);
        useSoundTimeLayout.setOnClickListener(clickListener);
        useTimeLayout.setOnClickListener(clickListener);
        objectLayout.setOnClickListener(clickListener);
    }

    @Override
    public void setPresenter(ChatMessageView2 chatMessageView2) {
        // Stored for the switch clicks, which skip sending the request while it is null.
        presenter = chatMessageView2;
    }

    /**
     * A new two-item dialog is built on every call; choosing updates type_int,
     * userSet.m_not_disturb_all and the label but saves nothing, as saving only happens in the
     * handler.
     */
    public final void showObjectDialog() {
        listDialog = new ListDialog(this);
        List<ListDialogBinder.ListDialogBean> items = new ArrayList<>();
        ListDialogBinder.ListDialogBean listDialogBean1 = new ListDialogBinder.ListDialogBean(1, "所有人");
        ListDialogBinder.ListDialogBean listDialogBean2 = new ListDialogBinder.ListDialogBean(2, "陌生人");
        items.add(listDialogBean1);
        items.add(listDialogBean2);
        listDialog.setItems(items);
        listDialog.setDialogTitle("选择免打扰对象");
        listDialog.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(final View view, final ListDialogBinder.ListDialogBean listBean) {
                switch (listBean.getMenuId()) {
                    case 1:
                        type_int = 1;
                        userSet.m_not_disturb_all = 1;
                        objectText.setText("所有人");
                        break;
                    case 2:
                        type_int = 0;
                        userSet.m_not_disturb_all = 0;
                        objectText.setText("陌生人");
                        break;
                    default:
                        break;
                }
            }
        });
        listDialog.show();
    }

    public void applySettings(UserSet user) {
        // Not_Disturb_Start_Boolean decides the branch: 1 shows the stored times and target, any
        // other value hides the time rows.
        isOpen = user.Not_Disturb_Start_Boolean;
        if (1 == isOpen) {
            receiveNotDisturbSoundCheckBox.setChecked(true);
            notDisturbSoundText.setVisibility(View.GONE);
            // The stored start is used only if non-empty and the stored end only if not blank;
            // otherwise the defaults 22:00 and 08:00 are shown.
            if (!StringUtils.isEmpty(user.m_not_disturb_start)) {
                startTime = user.m_not_disturb_start;
            }
            if (!StringUtils.isBlank(user.m_not_disturb_end)) {
                endTime = user.m_not_disturb_end;
            }
            startText.setText(startTime);
            endText.setText(endTime);
            type_int = user.m_not_disturb_all;
            // Only 1 shows "everyone"; every other stored value shows "strangers".
            if (1 == type_int) {
                objectText.setText("所有人");
            } else {
                objectText.setText("陌生人");
            }
        } else {
            receiveNotDisturbSoundCheckBox.setChecked(false);
            notDisturbSoundText.setVisibility(View.VISIBLE);
            notDisturbSoundRelLayout.setVisibility(View.GONE);
        }
        // A switch is checked only when its setting string is "1"; any other value, including
        // null, leaves it unchecked. settingEntity must be non-null here.
        videoSwitchView.getCheckBox().setChecked("1".equals(settingEntity.getVideo_switch()));
        videoSwitchView.getCheckBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keep the previous state; the config response sets the new one
                CheckBox checkBox = (CheckBox) v;
                // By the time onClick runs the tap has already flipped the box, so checked is the
                // requested state; e.g. a box that was off reads true, is put back to off, and "1"
                // is sent.
                boolean checked = checkBox.isChecked();
                checkBox.setChecked(!checked);
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("video_switch", !checked ? "0" : "1");
                // The progress dialog shown here is dismissed in onSetConfig.
                showCustomizeDialog();
                if (presenter != null) {
                    presenter.onEventJ(paramsMap);
                }
            }
        });

        // Same tap handling as the video switch, using the dndenable key.
        voiceSwitchView.getCheckBox().setChecked("1".equals(settingEntity.getDndenable()));
        voiceSwitchView.getCheckBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keep the previous state; the config response sets the new one
                CheckBox checkBox = (CheckBox) v;
                boolean checked = checkBox.isChecked();
                checkBox.setChecked(!checked);
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("dndenable", !checked ? "0" : "1");
                showCustomizeDialog();
                if (presenter != null) {
                    presenter.onEventJ(paramsMap);
                }
            }
        });

    }

    @Override
    public void onSetConfig(SetConfigAsyncTask.SetConfigBean bean) {
        // Dismisses the progress dialog first, then applies only the video_switch and dndenable
        // entries from the reply and ignores every other key.
        dismissCustomizeDialog();
        JsonParser jsonParser = new JsonParser();
        if (bean != null && bean.getMap() != null) {
            Iterator<Map.Entry<String, String>> iterator = bean.getMap().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (TextUtils.equals("video_switch", entry.getKey())) {
                    videoSwitchView.getCheckBox().setChecked("1".equals(entry.getValue()));
                    settingEntity.setVideo_switch(entry.getValue());
                } else if (TextUtils.equals("dndenable", entry.getKey())) {
                    voiceSwitchView.getCheckBox().setChecked("1".equals(entry.getValue()));
                    settingEntity.setDndenable(entry.getValue());
                }
            }
        }
        // Runs even when bean or its map is null, so the current entity is still cached as JSON
        // under KEY_SETTING and shared through AdSessionState.
        UserCacheStore.getInstance().putString("KEY_SETTING", jsonParser.toJson(settingEntity));
        AdSessionState.getInstance().setSettingEntity(settingEntity);
        // Unlike the handler's broadcast, this one carries no extras.
        Intent intent = new Intent(BroadcastActions.SETTING_DISTURB_ACTION);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    @Override
    public void onNetworkSetting(BaseSettingNetworkEntity bean) {

    }

    public final void init() {
        useTimeLayout = (RelativeLayout) findViewById(R.id.use_not_disturb_of_layout_time);
        useSoundTimeLayout = (RelativeLayout) findViewById(R.id.use_not_disturb_sound_layout_time);
        receiveNotDisturbSoundLayout = (RelativeLayout) findViewById(R.id.receive_not_disturb_sound_layout);
        notDisturbSoundRelLayout = (RelativeLayout) findViewById(R.id.not_disturb_sound_rel_text);
        receiveNotDisturbSoundCheckBox = (CheckBox) findViewById(R.id.receive_not_disturb_sound_checkbox);
        startText = (TextView) findViewById(R.id.not_disturb_time_start_text);
        endText = (TextView) findViewById(R.id.not_disturb_time_end_text);
        videoSwitchView = (KXQMoreSettingItemView) findViewById(R.id.set_video_view);
        voiceSwitchView = (KXQMoreSettingItemView) findViewById(R.id.set_voice_view);
        objectText = (TextView) findViewById(R.id.tv_object);
        notDisturbSoundText = (TextView) findViewById(R.id.not_disturb_sound_text);
        // Must exist before any time row is tapped, because both picker branches use it.
        calendar = Calendar.getInstance();
        // Replaces the UserSet taken from the intent in onCreate with the one stored for the
        // logged-in user, and falls back to a fresh UserSet when none is stored.
        userSet = UserSetDao.getUserSet(ApplicationBase.getUserInfo().getUserid());
        if (null == userSet) {
            userSet = new UserSet();
        }
        objectLayout = (RelativeLayout) findViewById(R.id.rl_object_layout);
        applySettings(userSet);
    }

    /**
     * Shows the title and makes the left icon close the screen.
     */
    public final void initTitle() {
        titleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("勿扰模式");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_not_disturb);
        SetActivityBackBound(null);
        userSet = (UserSet) getIntent().getSerializableExtra("userSet");
        // The presenter is constructed with this activity as its view; clicks that need it check
        // setPresenter's field for null.
        new MainPresenter(this);
        settingEntity = AdSessionState.getInstance().getSettingEntity();
        init();
        initTitle();
        bindClickListeners();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        return super.onKeyDown(i, keyEvent);
    }
}
