/*
 * Base activity that sets up window and font details and runs shared background and foreground
 * work for the app's screens. attachBaseContext may override the font scale from remote settings
 * before any resources are used. onCreate may set the saved state's class loader on some ROMs
 * before restoring. The lifecycle methods send background broadcasts and run tracking and
 * permission setup only when isOldBaseActivity is false; BaseFragmentActivity sets it so that it
 * can do that work itself. A single WaitDialog is shown and dismissed through showCustomizeDialog
 * and dismissCustomizeDialog. The status bar tint and the navigation bar height or padding are
 * applied on request.
 */
package com.obdario.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.rensavio.obdario.commonlibrary.ui.BaseCommonActivity;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.misadex.AppLog;
import com.misadex.BuglyHelper;
import com.misadex.WaitDialog;
import com.misadex.PrefsUtils;
import com.misadex.DeviceUtils2;
import com.misadex.BroadcastSender;
import com.misadex.PermissionUtils2;
import com.misadex.RomUtils;
import com.misadex.StatisticsUtil;
import com.misadex.StatusBarUtils;
import com.misadex.FontScaleManager;
import com.misadex.TintManager;
import com.misadex.UserSession;

public abstract class BaseObdaRioActivity extends BaseCommonActivity {

	public WaitDialog waitDialog;
	public TintManager mTintManager;
	public boolean fitsSystemWindows = true;
	public boolean initStatus = true;
	public View navigationView;

	public boolean isOldBaseActivity = false;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// The class loader is set only when all of these hold: there is a saved state, the remote
		// option is "1", the API level is 28 or 29, and the ROM name is one of the two listed.
		// Setting it lets the Bundle unparcel the app's own classes.
		if (savedInstanceState != null
				&& "1".equals(ApplicationBase.getAfterBean().getBadParcelable_option())){
			if ((Build.VERSION.SDK_INT == 29 || Build.VERSION.SDK_INT == 28)
					&& ("sys_emui".equals(RomUtils.getRomName()) || "sys_miui".equals(RomUtils.getRomName()))){
				savedInstanceState.setClassLoader(getClass().getClassLoader());
			}
		}
		super.onCreate(savedInstanceState);
	}

	/**
	 * Reads the framework's status_bar_height dimension in pixels, or 0 if the resource is not
	 * found.
	 */
	public int getStatusBarHeight(Context context) {
		Resources resources = context.getResources();
		int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
		int result = 0;
		if (resourceId > 0) {
			result = resources.getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * Creates the tint manager the first time it is asked for. Later calls return the same
	 * instance.
	 */
	public TintManager getSystemBarTintManager() {
		if (mTintManager == null) {
			initSystemBarTintManager();
		}
		return mTintManager;
	}

    @Override
    public void onStop() {
        super.onStop();
		// Skipped when a subclass has already run this background step in its own onStop.
		if (!isOldBaseActivity) {
			if (DeviceUtils2.isServiceReady(ApplicationBase.instance)){
				ApplicationBase.isSplashShown = false;
				BroadcastSender.sendBackgroundOn(this);
			}
		}
    }

	@Override
	public void onResume() {
		super.onResume();
		if (!isOldBaseActivity) {
			onResumeInitOther();
		}
	}

	private void onResumeInitOther(){
		// Once the agreement flag is set, permissions are fully initialised. Otherwise,
		// initialisation runs only for permissions already granted.
		if (PrefsUtils.getBoolean("agreement_dialog_show", false)) {
			PermissionUtils2.initPermissions(this);
		} else {
			PermissionUtils2.initDorrerelIfGranted(this);
		}
		StatisticsUtil.resumeTracking(this);
		if (!ApplicationBase.isSplashShown){
			ApplicationBase.isSplashShown = true;
			BroadcastSender.sendBackgroundOff(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
        if (!isOldBaseActivity) {
            StatisticsUtil.pauseTracking(this);
        }
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed here directly, because dismissCustomizeDialog returns early during
		// finish.
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
			waitDialog = null;
		}
	}


    @Override
    public int initContentView() {
        return 0;
    }

    @Override
	public void initViews() {

	}
	@Override
	public void initDatas() {

	}

	public void dismissCustomizeDialog() {
		// Does nothing while finishing, so the dialog reference is kept for onDestroy to dismiss.
		if(isFinishing()){
			return;
		}
		if (waitDialog != null) {
			waitDialog.dismiss();
			waitDialog = null;
		}
	}

	public void showCustomizeDialog() {
		// Dismisses any previous dialog first, so only one WaitDialog is referenced at a time.
		dismissCustomizeDialog();
		waitDialog = new WaitDialog(this);
		waitDialog.resetToCompact();
		waitDialog.showSpinner();
	}

	public void initSystemBarTintManager() {
		mTintManager = new TintManager(this);
		mTintManager.setStatusBarTintEnabled(true);
		mTintManager.setStatusBarTintResource(R.color.title_state_bg);
	}

	public void initFullScreenStatusBar() {

        // The full status bar is used only when both auto-login and initFullStatusBar are true.
        // Otherwise translucent effects are enabled.
        if (UserSession.autoLoginEnabled && initFullStatusBar) {
            setInitStatusBar();
        } else {
            enableTranslucentStatusBarEffects();
        }
    }

	public void handleNavigation(View nav) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			View rootView = getWindow().getDecorView();
			// Runs only on API 21 and above, and only when the window does not fit system windows.
			if (!isFitsSystemWindows) {
				// Here UserSession's tab index holds the measured navigation bar height, and -1
				// means it has not been measured. Measuring is posted to the decor view so it runs
				// after layout, and the value is then cached.
				if (UserSession.getInstance().getTabIndex() == -1) {
					getWindow().getDecorView().post(new Runnable() {
						@Override
						public void run() {
							UserSession.getInstance().setTabIndex(StatusBarUtils.getNavigationBarHeight(getWindow().getDecorView()));
							setNavigationHeight(nav, rootView);
						}
					});
				} else {
					setNavigationHeight(nav, rootView);
				}
			}
		}
	}

	private void setNavigationHeight(View nav, View rootView) {
		// A given nav view gets the height. Without one, the bottom padding of the content's first
		// child grows by it. For example, padding 10 and height 126 give 136.
		if (nav != null) {
			ViewGroup.LayoutParams navigationParams = nav.getLayoutParams();
			navigationParams.height = UserSession.getInstance().getTabIndex();
			AppLog.errorTag("BaseObdaRioActivity", "height = "+UserSession.getInstance().getTabIndex());
			nav.setLayoutParams(navigationParams);
		} else if (rootView != null) {
			View view = rootView.findViewById(android.R.id.content);
			if (view instanceof FrameLayout) {
				FrameLayout frameLayout = (FrameLayout) view;
				if (frameLayout.getChildCount() > 0) {
					View childView = frameLayout.getChildAt(0);
					childView.setPadding(childView.getPaddingLeft(), childView.getPaddingTop(),
							childView.getPaddingRight(), childView.getPaddingBottom() + UserSession.getInstance().getTabIndex());
				}
			}
		}
	}

	@Override
	public void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
		if (newBase == null) {
			return;
		}
		try {
            // Font scaling applies only when the remote use_font option is "1" for activities and
            // shouldSkipScaling returns true. Otherwise the system scale is kept.
            if (ApplicationBase.getAfterBean().getUse_font()==null||!"1".equals(ApplicationBase.getAfterBean().getUse_font().getUse_activity())) {
                return;
            }
            if (!FontScaleManager.getInstance().shouldSkipScaling()) {
                return;
            }

            final Resources res = newBase.getResources();
            if (res == null) {
                return;
            }
            final Configuration config = res.getConfiguration();
            if (config == null) {
                return;
            }
            if (FontScaleManager.getInstance().isScalingActive(newBase)) {
                float fontLevel = FontScaleManager.getInstance().getActivityFontScale(this);
                // A level of 17 gives scale 1.0, and 20 gives about 1.18.
                config.fontScale = fontLevel / 17.0f;
            } else {
                config.fontScale = 1.0f;
            }
            final DisplayMetrics metrics = res.getDisplayMetrics();
            // scaledDensity must follow the new scale. For example, density 3 at scale 1.18 gives
            // about 3.53.
            metrics.scaledDensity = config.fontScale * metrics.density;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                res.updateConfiguration(config, res.getDisplayMetrics());
            } else {
                res.updateConfiguration(config, null);
            }
            // Applied here, during attachBaseContext, before any resources are used.
            applyOverrideConfiguration(config);
        } catch (Exception e) {
            // Any failure is logged and otherwise swallowed, so the activity starts with the
            // default font scale.
            e.printStackTrace();
			if (newBase == null) {
				BuglyHelper.logWithTag("字体设置大小异常","字体大小ApplicationBase异常"+e.getMessage());
			} else {
				BuglyHelper.logWithTag("字体设置大小异常","字体大小ApplicationBase异常"+e.getMessage()+"  "+newBase.getClass().getSimpleName());
			}
        }
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// fitsSystemWindows is true unless a subclass clears it before calling this method, as
		// BaseFragmentActivity does.
		if (fitsSystemWindows) {
            initRootView();
            setRootViewFitsSystemWindows(true);
        }
		// Stays null when the layout has no view with this id.
		navigationView = findViewById(R.id.navigationView);
	}

}
