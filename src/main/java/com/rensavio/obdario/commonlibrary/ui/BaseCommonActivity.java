/*
 * Base activity for the app's pages. onCreate applies the orientation, registers a receiver for
 * ACTION_EXIT_APP, and may route to /app/MainTabActivity and stop. Otherwise it styles the status
 * bar, joins EventBus when the class carries TypeMarker2 and, for a nonzero initContentView, sets
 * the layout and calls initRootView, initViews and initDatas in that order. The public flags are
 * read during onCreate, so a subclass sets them in its field initializers or before calling
 * super.onCreate. close() broadcasts the exit action so every registered page finishes, and
 * onDestroy removes the receiver and the EventBus registration.
 */
package com.rensavio.obdario.commonlibrary.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.rensavio.obdario.commonlibrary.R;
import com.misadex.ApiError;
import com.misadex.AppConfig;
import com.misadex.AppEnv;
import com.misadex.AppLog;
import com.misadex.ErrorMessageUtils;
import com.misadex.EventBus;
import com.misadex.EventMessage;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomizecLoadingProgress;
import com.misadex.OrientationUtils;
import com.misadex.Router;
import com.misadex.Settings2;
import com.misadex.StatusBarUtils;
import com.misadex.ToastUtil2;
import com.misadex.TypeMarker2;

/**
 * 基类
 */
public abstract class BaseCommonActivity extends FragmentActivity {
    /**
     * Simple class name of the concrete subclass, so log lines from the base methods name the
     * actual page.
     */
    public final String TAG = this.getClass().getSimpleName();
    /**
     * The first child of the window's content frame, that is, the layout given to setContentView;
     * it is null until initRootView finds it.
     */
    public View mRootView;
    /**
     * The one loading dialog held by showCommonLoadingProgress; it is null whenever none is held.
     */
    public CustomizecLoadingProgress mDialogLoading;
    //屏幕方向
    public int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    //关闭页面的广播action
    public static final String ACTION_EXIT_APP = "com.app.close";
    //是否设置手机状态栏全屏及状态栏文字图标颜色
    public boolean initFullStatusBar = true;

    /**
     * true:在默认实现dispatchTouchEvent()的前提下，判断隐藏软键盘 false:不做默认的隐藏软键盘处理
     */
    public boolean openCheckSoftInput = false;

    /**
     * true:进行appstatus判断，需要时重启app false:不判断
     */
    public boolean needCheckAppStatus = true;
    /**
     * 是否为主Tab下的子Activity
     */
    public boolean isMainTabChildActivity = false;

    /**
     * 关闭页面的广播接收器
     */
    public BroadcastReceiver baseBroadcastReceiver = null;

    /**
     * Last value applied by setRootViewFitsSystemWindows; it changes only when mRootView exists.
     */
    public boolean isFitsSystemWindows = true;
    //状态栏占位布局
    public View statusBarTintView;

    /**
     * Returns null before initRootView has run, or when initContentView returned 0.
     */
    public View getRootView() {
        return mRootView;
    }

    /**
     * 初始化状态栏
     *
     * @param id 状态布局id
     */
    public void initStatusBar(int id) {
        // The id must name a view in the current content layout, so call this after
        // setContentView, from initViews or later.
        statusBarTintView = this.findViewById(id);
        StatusBarUtils.setBarHeight(statusBarTintView);
    }

    /**
     * 创建根布局
     */
    public void initRootView() {
        // ID_ANDROID_CONTENT is the frame that setContentView fills, so its first child is the
        // inflated page layout.
        View contentFrameLayout = this.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        if (null != contentFrameLayout) {
            mRootView = ((ViewGroup) contentFrameLayout).getChildAt(0);
        }
    }

    /**
     * 关闭
     */
    public void close() {
        // The broadcast reaches the receiver of every BaseCommonActivity still registered, this
        // one included, so each of them finishes; finish() here ends this page without waiting for
        // delivery.
        Intent i = new Intent();
        i.setAction(ACTION_EXIT_APP);
        sendBroadcast(i);
        finish();
    }

    /**
     * 将Fragment加入Activity
     */
    public void addFragmentByResId(Fragment fragment, int viewId) {
        // Adds and shows in one transaction; commitAllowingStateLoss does not throw after
        // onSaveInstanceState, but the change is lost if that saved state is later restored.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(viewId, fragment);
        ft.show(fragment);
        ft.commitAllowingStateLoss();
    }

    /*
    *初始化关闭页面的全局广播，收到广播后移除Fragment并关闭Activity
    */
    private void initBaseBoradCastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_EXIT_APP);

        // Keeps a receiver that a subclass has already assigned and creates the default one only
        // when the field is null.
        if (baseBroadcastReceiver == null) {
            baseBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The receiver is registered with this activity as its context, so context
                    // here is the activity itself, which the cast at the end relies on.
                    AppLog.logDetail(TAG, "App状态", "onReceive 要关闭的Activity:" + context.getClass().getSimpleName());

                    //记录系统保存的的Fragment数量
                    int fragmentCnt = getSupportFragmentManager().getFragments().size();
                    //判断fragment数量是否大于0
                    if (fragmentCnt > 0) {
                        AppLog.logDetail(TAG, "App状态", "fragment size" + fragmentCnt);

                        //开始事务
                        FragmentTransaction fragemntTransaction = getSupportFragmentManager().beginTransaction();

                        //遍历加入的fragment
                        for (Fragment mfrag : getSupportFragmentManager().getFragments()) {
                            AppLog.logDetail(TAG, "App状态", "tag:" + mfrag.getTag());
                            // The fragment tagged com.bumptech.glide.manager is Glide's
                            // request-manager fragment; it stays, and every other fragment is
                            // removed before the page finishes.
                            if (!"com.bumptech.glide.manager".equals(mfrag.getTag())) {
                                fragemntTransaction.remove(mfrag);
                            }
                        }
                        // The remove calls take effect only on commit, and allowing state loss
                        // avoids an exception when the broadcast arrives after the page has saved
                        // its state.
                        fragemntTransaction.commitAllowingStateLoss();
                        // Logged right after an asynchronous commit, so the count can still
                        // include the fragments just removed.
                        AppLog.logDetail(TAG, "App状态", " onReceive remove fragment size" + getSupportFragmentManager().getFragments().size());
                    }

                    ((Activity) context).finish();
                }
            };
        }

        // Not exported: only close() of this app sends the action.
        ContextCompat.registerReceiver(this, baseBroadcastReceiver, myIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 是否需要重启App
     */
    private boolean needRestartApp() {
        // True only when needCheckAppStatus is set and Settings2 holds -1; if either differs the
        // result is false.
        if (needCheckAppStatus) {
            if (Settings2.getInstance().getValue() == -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置全屏
     */
    public void enableTranslucentStatusBarEffects() {
        // FLAG_TRANSLUCENT_STATUS lets content draw under the status bar; it exists from API 19,
        // so older devices are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(lp);
        }
    }

    /**
     * Clears the flag that enableTranslucentStatusBarEffects sets, again only on API 19 and above.
     */
    @TargetApi(19)
    public void disableTranslucentStatusBarEffects() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * From API 21 the window paints its own status bar in common_statusbar_bg, and translucency is
     * cleared so that color shows.
     */
    public void setInitStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.common_statusbar_bg));
        }
        // On API 23 and above the light-status-bar flag gives dark icons and LAYOUT_FULLSCREEN
        // lets content extend beneath the bar; API 21 and 22 lack that flag, so there the bar is
        // painted common_black instead, replacing the color set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.common_black));
        }
    }

    /**
     * Acts only on API 23 and above; on older versions the call changes nothing.
     */
    public void setStatusBar(@ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(color);
            // Icon color follows the bar color: white (luminance 1.0) reaches 0.5, so
            // LIGHT_STATUS_BAR gives dark icons, while black (0.0) falls below and
            // SYSTEM_UI_FLAG_VISIBLE leaves light icons. Each setSystemUiVisibility call replaces
            // the whole flag set, so flags such as LAYOUT_FULLSCREEN from setInitStatusBar are
            // cleared.
            if (ColorUtils.calculateLuminance(color) >= 0.5) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    /**
     * Called before initRootView has found the root, it only logs and leaves isFitsSystemWindows
     * unchanged.
     */
    public void setRootViewFitsSystemWindows(boolean isFitsSystemWindows) {
        if (mRootView != null) {
            this.isFitsSystemWindows = isFitsSystemWindows;
            mRootView.setFitsSystemWindows(isFitsSystemWindows);
        } else {
            AppLog.debugTag(TAG, "NULL...");
        }
    }

    public void showCommonLoadingProgress(String title) {
        // Each call dismisses any earlier dialog before building a new one, so only one dialog
        // is held and hideCommonLoadingProgress can always dismiss it.
        hideCommonLoadingProgress();
        mDialogLoading = new CustomizecLoadingProgress(this);
        mDialogLoading.setTitle(title);
        mDialogLoading.showLoading();
        // Back presses and outside touches leave the dialog open; only hideCommonLoadingProgress
        // closes it.
        mDialogLoading.setCancelable(false);
        mDialogLoading.setCanceledOnTouchOutside(false);
        mDialogLoading.showMessageCancelable(title, false);
    }

    /**
     * Does nothing when no dialog is held, and clearing the field makes a second call do nothing
     * too.
     */
    public void hideCommonLoadingProgress() {
        if (mDialogLoading != null) {
            mDialogLoading.dismiss();
            mDialogLoading = null;
        }
    }

    /**
     * The receiver is registered before the restart check, so even a page that returns early still
     * closes on close() and is unregistered in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //设置横竖屏
        OrientationUtils.applyOrientation(this);
        super.onCreate(savedInstanceState);
        // Goes through the override below, so screenOrientation is not applied while
        // OrientationUtils reports a lock.
        setRequestedOrientation(screenOrientation);
        // Registers the close-page receiver, so close() on any page also finishes this one.
        initBaseBoradCastReceiver();
        //是否需要重启app
        if (needRestartApp()) {
            // When a restart is needed the page routes to /app/MainTabActivity and returns with no
            // content view, status bar styling or EventBus registration; it does not finish itself
            // here.
            Router.getInstance().build("/app/MainTabActivity").navigation();
            return;
        }
        //是否设置全屏
        if (AppConfig.autoLoginEnabled && initFullStatusBar) {
            // The full status bar styling runs only when both AppConfig.autoLoginEnabled and
            // initFullStatusBar are true; otherwise the window only becomes translucent.
            setInitStatusBar();
        } else {
            enableTranslucentStatusBarEffects();
        }

        //是否需要注册EventBus
        if (getClass().isAnnotationPresent(TypeMarker2.class)) {
            // Only classes annotated with TypeMarker2 are registered; onDestroy checks the same
            // annotation before unregistering.
            EventBus.getDefault().register(this);
        }
        // A return of 0 skips setContentView and all three setup hooks; initContentView is called
        // twice, so it must return the same id both times.
        if (initContentView() != 0) {
            setContentView(initContentView());
            initRootView();
            initViews();
            initDatas();
        }
    }

    /**
     * Layout resource to inflate, or 0 to build no content in onCreate.
     */
    public abstract int initContentView();

    /**
     * Runs after setContentView and initRootView, so findViewById and mRootView already work.
     */
    public abstract void initViews();

    /**
     * Runs right after initViews, so views found there can be filled here.
     */
    public abstract void initDatas();

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // While OrientationUtils reports a lock, every request is dropped, the one from onCreate
        // included.
        if (OrientationUtils.isOrientationLocked(this))
            return;
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * @see #openCheckSoftInput
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!openCheckSoftInput) {
            return super.dispatchTouchEvent(ev);
        }
        // Only ACTION_DOWN is checked, so the keyboard is hidden at most once per touch, before
        // the event reaches the views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Hides only when an EditText has focus and the touch starts outside it; the event is
            // still dispatched afterwards.
            if (isShouldHideKeyBord(v, ev)) {
                IBinder token = v != null ? v.getWindowToken() : null;
                hideSoftInput(token);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
    }

    /**
     * 判断是否需要隐藏软键盘
     */
    public boolean isShouldHideKeyBord(View v, MotionEvent ev) {
        // Bounds are in window coordinates and the test is strict, so a touch exactly on an edge
        // counts as outside. Example: an EditText at (100, 200) sized 300×50 spans x 100 to 400
        // and y 200 to 250; a touch at (50, 220) lies outside and gives true, one at (150, 220)
        // gives false.
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !((ev.getX() > left) && (ev.getX() < right)
                    && (ev.getY() > top) && (ev.getY() < bottom));
        }

        // A focused view that is not an EditText, or no focus at all, never hides the keyboard.
        return false;
    }

    /**
     * eventbus接收的消息
     *
     */
    public void onMessageEvent(EventMessage<Object> event) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRestartApp()) {
        }

    }

    public void handleErrorAction(ApiError apiError) {
        // The code and message become text through ErrorMessageUtils and show as a toast; apiError
        // must not be null.
        ToastUtil2.showDefault(ErrorMessageUtils.getErrorMessage(AppEnv.appContext, String.valueOf(apiError.getCode()), apiError.getMessage(), true));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is created and registered in every onCreate, so it is normally non-null
        // here.
        if (baseBroadcastReceiver != null) {
            unregisterReceiver(baseBroadcastReceiver);
        }

        // Uses the same annotation test as onCreate.
        if (getClass().isAnnotationPresent(TypeMarker2.class)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * 隐藏输入法
     *
     * @param context 上下文
     * @param view    输入框所属View
     */
    public void hideInputMethod(Context context, View view) {
        // Does nothing unless the input method reports itself active.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 弹出输入法
     *
     * @param context 上下文
     * @param view    输入框所属View
     */
    public void showInputMethod(Context context, View view) {
        // Focus is requested first because showSoftInput acts on the focused view; SHOW_IMPLICIT
        // marks the request as not explicitly asked for by the user.
        view.requestFocus();
        InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            im.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
