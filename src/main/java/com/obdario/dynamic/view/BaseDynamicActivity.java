/*
 * Base activity for dynamic screens that adds a public pageIndex field starting at 0.
 */
package com.obdario.dynamic.view;

import com.obdario.view.BaseObdaRioActivity;

/**
 * 动态公共Activity
 *
 */
public class BaseDynamicActivity extends BaseObdaRioActivity {

    public int pageIndex = 0;

}
