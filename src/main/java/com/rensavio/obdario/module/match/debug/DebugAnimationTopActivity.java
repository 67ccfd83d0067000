/*
 * Debug screen that supplies its layout through initContentView and adds no behaviour of its own;
 * onCreate only calls the base class, and both init hooks are empty.
 */
package com.rensavio.obdario.module.match.debug;

import com.rensavio.obdario.module.match.R;

import android.os.Bundle;

import com.rensavio.obdario.module.match.ui.BaseMatchActivity;

public class DebugAnimationTopActivity extends BaseMatchActivity {

    @Override
    public int initContentView() {
        return R.layout.match_activity_debug_animation_top;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initDatas() {

    }

}
