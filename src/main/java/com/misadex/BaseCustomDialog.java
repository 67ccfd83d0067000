/*
 * Base dialog that keeps its creating context and window, carries a tag and extra data for
 * callers, and converts dp to pixels. It measures the screen width once and caches it. It will not
 * show once its Activity is finishing.
 */
package com.misadex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.obdario.control.init.ApplicationBase;

public class BaseCustomDialog extends Dialog {
    public Object tag;
    public Object extraData = null;
    public boolean cancelable = true;

    public Context context;
    public Window window = null;

    /**
     * 0 means not yet measured; getScreenWidth only measures while it is 0, so later calls return
     * the first width.
     */
    public int cachedScreenWidth = 0;//缓存屏幕宽度

    public BaseCustomDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;

        window = getWindow();
    }

    /**
     * 获得屏幕宽度
     *
     * @return
     */
    public int getScreenWidth() {

        if (cachedScreenWidth == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) ApplicationBase.instance.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            cachedScreenWidth = dm.widthPixels;
        }

        return cachedScreenWidth;
    }

    public Object getExtraData() {
        return extraData;
    }

    public Object getTag() {
        return tag;
    }

    public void setWindowAttributes(WindowManager.LayoutParams attr) {
        window.setAttributes(attr); // 参数标示生效
    }

    public int dpToPx(int dp) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) ApplicationBase.instance.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // At density 1 the value passes through; otherwise 0.2 is added and the product truncated,
        // e.g. density 2.75 and 10 dp give 27.7, returned as 27.
        return dm.density == 1 ? dp : (int) (dm.density * dp + 0.2f);
    }

    /**
     * Returns this so setExtraData and setTag can be chained.
     */
    public BaseCustomDialog setExtraData(Object extraData) {
        this.extraData = extraData;

        return this;
    }

    public BaseCustomDialog setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        // 若 context 为 Activity 类型，则须保证该 Activity 仍在运行
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        // Any exception from Dialog.show is logged with its message and swallowed, so callers
        // cannot tell whether the dialog appeared.
        try {
            super.show();
        } catch (Exception e) {
            BuglyHelper.logWithTag("对话框","show()异常:"+e.getLocalizedMessage());
        }
    }
}
