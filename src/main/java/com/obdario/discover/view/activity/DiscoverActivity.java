/*
 * Hosts a DiscoverFragment on a screen that is not laid out full-screen under the status bar, and
 * pads a placeholder view by the status bar height. onCreate sets initFullStatusBar before
 * super.onCreate, then sets the layout, applies the status bar colour, turns off fitsSystemWindows
 * on the root, pads the placeholder and finally attaches the fragment. The back key exits the app
 * instead of just closing this screen.
 */
package com.obdario.discover.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.makx.liv.R;
import com.obdario.discover.view.fragment.DiscoverFragment;
import com.obdario.view.BaseFragmentActivity;
import com.misadex.AppUtils2;
import com.misadex.StatusBarUtil;

/**
 * 发现Activity
 */
public class DiscoverActivity extends BaseFragmentActivity {

    public DiscoverFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        initFullStatusBar = false;

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_discover);
        StatusBarUtil.applyStatusBar(this, R.color.statusbar_bg, true);
        setRootViewFitsSystemWindows(false);
        adjustStatusBarHeight();
        initView();
    }

    public final void initView() {
        // After recreation the fragment manager restores the earlier fragment into the container,
        // so it is reused here rather than stacking a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_discover_container) instanceof DiscoverFragment) {
            fragment = (DiscoverFragment) getSupportFragmentManager().findFragmentById(R.id.fl_discover_container);
            return;
        }
        fragment = new DiscoverFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_discover_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtils2.exitApp(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 为状态栏占位View加上状态栏高度
     */
    public final void adjustStatusBarHeight() {
        View statusBarTintView = findViewById(R.id.statusBarTintView);
        ViewGroup.LayoutParams layoutParams = statusBarTintView.getLayoutParams();
        // The status bar height is added only when the tint manager reports the status bar
        // enabled, else 0. Adding rather than assigning keeps the layout's own height, e.g. 0 plus
        // 24 gives 24.
        int height = getSystemBarTintManager().isStatusBarEnabled() ? getStatusBarHeight(this) : 0;
        layoutParams.height += height;
        statusBarTintView.setLayoutParams(layoutParams);
    }

}
