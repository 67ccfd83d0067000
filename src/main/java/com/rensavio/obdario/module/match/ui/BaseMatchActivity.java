/*
 * Abstract activity base for the match module, adding nothing to its parent.
 */
package com.rensavio.obdario.module.match.ui;

import com.rensavio.obdario.commonlibrary.ui.BaseCommonActivity;

public abstract class BaseMatchActivity extends BaseCommonActivity {
}
