/*
 * Fragment base for the match module that keeps a class-name tag and a content view reference.
 */
package com.rensavio.obdario.module.match.ui;

import android.view.View;

import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment;

public class BaseMatchFragment extends BaseCommonFragment {

    /**
     * Simple class name of the runtime subclass, so each subclass gets its own tag.
     */
    public final String tag = getClass().getSimpleName();
    public View contentView;


}
