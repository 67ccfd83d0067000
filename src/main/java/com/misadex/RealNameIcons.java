/*
 * Picks the real-name badge drawable for a gender code: "1" gives the man icon, "2" the woman
 * icon, and null, blank or any other value the default icon.
 */
package com.misadex;

import com.makx.liv.R;

public class RealNameIcons {
    public static int getRealNameIcon (String gender){
        int realNameIcon = R.drawable.ms_yourself_realname_sp_ok;
        if (!StringUtils2.isNullOrBlank(gender)) {
            if ("1".equals(gender)) {
                realNameIcon = R.drawable.ms_yourself_man_realname_sp_ok;
            } else if ("2".equals(gender)) {
                realNameIcon = R.drawable.ms_yourself_woman_realname_sp_ok;
            }
        }
        return realNameIcon;
    }
}
