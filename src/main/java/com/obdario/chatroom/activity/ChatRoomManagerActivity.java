package com.obdario.chatroom.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.family.activity.FamilySettingActivity;
import com.obdario.view.BaseFragmentActivity;

/**
 * The family chat room's management page (from the member list and the family members screen):
 * what the room is and the settings it has, as KEY_FAMILYSETTINGBEAN gives them.
 */
public class ChatRoomManagerActivity extends BaseFragmentActivity {
    public FamilySettingActivity.FamilySettingBean settingBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatroom_activity_manager);
        findViewById(R.id.chatroom_manager_back).setOnClickListener(v -> finish());
        // Without the extra, settingBean is null and the info stays empty.
        settingBean = (FamilySettingActivity.FamilySettingBean) getIntent().getSerializableExtra("KEY_FAMILYSETTINGBEAN");
        TextView info = findViewById(R.id.chatroom_manager_info);
        if (settingBean == null) {
            info.setText("");
            return;
        }
        // Missing fields show as empty; visitor mute reads on only for "1", and anything else,
        // null included, reads off.
        info.setText(safe(settingBean.familyName) + "\nID: " + safe(settingBean.familyId)
                + "\n" + safe(settingBean.family_announce)
                + "\n访客禁言: " + ("1".equals(settingBean.visitor_forbidden_status) ? "开" : "关"));
    }

    /**
     * Null to empty string for display.
     */
    public static String safe(String s) {
        return s == null ? "" : s;
    }
}
