package com.obdario.common.activity;

import com.obdario.view.BaseFragmentActivity;

/**
 * Base of the screens that share to other apps and of {@link com.obdario.view.BaseActivity}; each
 * screen builds its own share entries.
 */
public class BaseShareActivity extends BaseFragmentActivity {
    /**
     * Whether the screen may start the Weibo share SDK; screens clear it while the user agreement
     * has not been accepted (no Weibo SDK is linked into this build, so nothing starts).
     */
    public boolean initWeibo = true;
}
