/*
 * Common base for the two player activities, adding nothing to BaseActivity.
 */
package com.rensavio.media.activity;

import com.rensavio.android.sdk.ui.BaseActivity;

public class BaseMediaActivity extends BaseActivity {
}
