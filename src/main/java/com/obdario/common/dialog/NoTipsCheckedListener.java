/*
 * Stateless shared listener that logs the no-tips check statistic and stores the box state as "1"
 * or "0" under the current user's key, which BlogMessageDialog2 also reads.
 */
package com.obdario.common.dialog;

import android.widget.CompoundButton;

import com.misadex.StatisticsUtil;
import com.misadex.AppConfig;
import com.misadex.PreferenceManager;
public final class NoTipsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public static final NoTipsCheckedListener INSTANCE = new NoTipsCheckedListener();

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Runs on every change, including programmatic setChecked calls.
        StatisticsUtil.onEvent(StatisticsUtil.blogMessageNotipsCheck);
        String value = isChecked ? "1" : "0";
        PreferenceManager preferences = PreferenceManager.getInstance();
        AppConfig userManager = AppConfig.getInstance();
        preferences.putString("common_key_show_blog_message_notips_type2_" + userManager.getUserId(), value);
    }
}
