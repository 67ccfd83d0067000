/*
 * Declares an abstract base for express screens that adds nothing to BaseObdaRioActivity.
 */
package com.obdario.express.activity;

import com.obdario.view.BaseObdaRioActivity;

public abstract class BaseExpressActivity extends BaseObdaRioActivity {
}
