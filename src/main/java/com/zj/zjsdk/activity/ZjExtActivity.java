package com.zj.zjsdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zj.zjsdk.R;
import com.zj.zjsdk.api.IActivityLifeCycle;
import com.zj.zjsdk.sdk.log.ZjLogger;
import com.zj.zjsdkplug.internal.config.SdkManager;

import dalvik.system.DexClassLoader;

/**
 * Host activity of the SDK's pages (AdDisplayHelper.startExtActivity): loads the IActivityLifeCycle
 * named in extra "TA", with the theme named in "TB", immersive when "TC" and keeping the screen on
 * when "TD", hands itself to the page as its host (the page reaches getActivity, showCloseBtn and
 * showActionBar by reflection) and forwards its lifecycle: a(Bundle) create, a() start, c() resume,
 * d() pause, e() stop, f() destroy, b() save state; keys, menu items, results and permission
 * results go to a(int), b(Object) and the two other a(...) forms.
 */
public class ZjExtActivity extends AppCompatActivity {
    /**
     * Null until onCreate loads the page; every forward below checks for that.
     */
    public static final String TAG = "ExtActivity";
    public IActivityLifeCycle page;
    public boolean closeBtnShown;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle extras = intent != null ? intent.getExtras() : null;
        String themeName = extras != null ? extras.getString("TB") : null;
        if (themeName != null) {
            // getIdentifier gives 0 when no such style exists, so an unknown name leaves the
            // manifest theme.
            int theme = getResources().getIdentifier(themeName, "style", getPackageName());
            if (theme > 0) {
                // The theme has to be set before super.onCreate builds the window, or it is not
                // applied.
                setTheme(theme);
            }
        }
        super.onCreate(savedInstanceState);
        if (extras != null && extras.getBoolean("TC", false)) {
            // Sticky immersive: bars swiped in hide again by themselves.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        if (extras != null && extras.getBoolean("TD", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        try {
            String name = extras != null ? extras.getString("TA") : null;
            DexClassLoader classLoader = SdkManager.getInstance().getDexClassLoader();
            // The page class comes from the plug-in's dex when a loader is there, else from the
            // app's own classes. A missing "TA" makes the lookup throw, which closes the activity
            // below.
            Class<?> clazz = classLoader != null ? classLoader.loadClass(name) : Class.forName(name);
            page = (IActivityLifeCycle) clazz.newInstance();
        } catch (Throwable e) {
            ZjLogger.log(TAG, "load page error: " + e);
            // A page that cannot be loaded or made closes the activity; page stays null, so no
            // later callback reaches it.
            finish();
            return;
        }
        // The host is attached before the page's create call, so the page can reach the activity
        // while creating.
        page.a(this);
        try {
            page.a(extras);
        } catch (Throwable e) {
            // The page is told of its own create failure before the activity closes; page stays
            // set, so pause, stop and destroy still reach it.
            page.e(e);
            finish();
        }
    }

    /** The page's activity (ActivityDelegate.getActivity). */
    private AppCompatActivity getActivity() {
        return this;
    }

    /** Shows the close item in the options menu; the page handles it as R.id.zj_menu_close. */
    private void showCloseBtn() {
        closeBtnShown = true;
        // Rebuilds the menu so onCreateOptionsMenu adds the close item.
        invalidateOptionsMenu();
    }

    private void showActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (closeBtnShown) {
            menu.add(Menu.NONE, R.id.zj_menu_close, Menu.NONE, R.string.zjad_close)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Start and resume go to the page after the activity's own; pause, stop and destroy go
        // before, while the activity is still in its current state.
        if (page != null) page.a();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (page != null) page.c();
    }

    @Override
    public void onPause() {
        if (page != null) page.d();
        super.onPause();
    }

    @Override
    public void onStop() {
        if (page != null) page.e();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (page != null) page.f();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The page is only told a save is happening; outState is not passed to it.
        if (page != null) page.b();
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key the page consumes never reaches the activity's default handling, back included.
        if (page != null && page.a(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (page != null && page.b(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (page != null) page.a(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (page != null) page.a(requestCode, permissions, grantResults);
    }
}
