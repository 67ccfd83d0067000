package com.obdario.common.dialog;

import android.widget.CompoundButton;

import c.b0.m.i.EventReporter;
import c.d.e.a.f.UserManager;
import com.misadex.PreferenceManager;
/**
 * Stateless shared listener. It stores the checkbox state as "1"/"0" under the current user's key
 * and reports each change.
 */
public final class NoTipsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public static final NoTipsCheckedListener INSTANCE = new NoTipsCheckedListener();

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        EventReporter.onEvent(EventReporter.BLOG_MESSAGE_NOTIPS_CHECK);
        // Uses the same key and "1"/"0" encoding that BlogMessageDialog2 reads, so both must
        // change together.
        String value = isChecked ? "1" : "0";
        PreferenceManager preferences = PreferenceManager.getInstance();
        UserManager userManager = UserManager.getInstance();
        preferences.putString("common_key_show_blog_message_notips_type2_" + userManager.getUserId(), value);
    }
}
