package com.obdario.common.activity;

import com.obdario.view.BaseFragmentActivity;

/**
 * Base of the screens that share to other apps and of {@link com.obdario.view.BaseActivity}; each
 * screen builds its own share entries.
 */
public class BaseShareActivity extends BaseFragmentActivity {
}
