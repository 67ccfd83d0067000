/*
 * Host activity that loads a plugin screen by class name and forwards its own lifecycle to it.
 * onCreate applies an optional theme from the intent extras and runs super.onCreate. It then loads
 * the class named by the "className" extra, through SdkManager's DexClassLoader or Class.forName
 * when there is none, and instantiates it. If the object implements IBaseActivityLifeCycle, the
 * host attaches itself and calls the plugin's onCreate with extras marked "from" = 1. On any
 * failure it reports an error code and finishes. After success, lifeCycleProxy is the shared state
 * every other callback forwards to.
 */
package com.zj.zjsdk.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zj.zjsdk.sdk.log.ZjLogger;
import com.zj.zjsdkplug.internal.config.SdkManager;

import dalvik.system.DexClassLoader;

public class ZjCompatExtActivity extends AppCompatActivity {
    public static final String TAG = "ExtActivity";
    public IBaseActivityLifeCycle lifeCycleProxy;


    public void reportError(int errCode, String msg) {

        if (lifeCycleProxy != null) {
            lifeCycleProxy.onError(errCode, msg);
        }
    }


    @Override
    public ClassLoader getClassLoader() {
        // Prefers the plugin loader so classes from the loaded dex resolve through this activity,
        // falling back to the normal loader while none exists.
        ClassLoader classLoader =SdkManager.getInstance().getDexClassLoader();
        return classLoader==null?super.getClassLoader():classLoader;
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle extras = null;
        if (intent!=null) {
            extras = intent.getExtras();
        }
        if (extras != null) {
            try {
                // The theme is set before super.onCreate so it applies to the window; an unknown
                // name yields identifier 0 and is skipped, and any error keeps the default theme.
                String themeName = extras.getString("themeName", null);
                if (themeName != null) {
                    int theme = getResources().getIdentifier(themeName, "style", getPackageName());
                    if (theme > 0) {
                        setTheme(theme);
                    }
                }
            }catch (Throwable ignored){

            }
        }


        super.onCreate(savedInstanceState);
        int errCode;
        String msg;
        try {
            String path = getIntent().getStringExtra("className");
            DexClassLoader classLoader = SdkManager.getInstance().getDexClassLoader();
            // A missing "className" extra leaves path null, which ends in one of the catch
            // branches below.
            Class act = classLoader != null ? classLoader.loadClass(path) : Class.forName(path);
            // newInstance needs an accessible no-argument constructor; otherwise the -3 branch is
            // taken.
            Object instance = act.newInstance();
            if (instance instanceof IBaseActivityLifeCycle) {
                lifeCycleProxy = (IBaseActivityLifeCycle) instance;
                // When the intent has no extras the plugin receives a null bundle and so keeps
                // proxyMode 0.
                if (extras != null) {
                    extras.putInt("from", 1);
                }
                // attach precedes onCreate so that proxyActivity is already set when the plugin's
                // onCreate runs in hosted mode.
                lifeCycleProxy.attach(this);
                lifeCycleProxy.onCreate(extras);

                // Returning here skips reportError and finish on the success path.
                return;
            }

            ZjLogger.log(TAG, "(newInstance instanceof) error.");
            // Codes: -1 wrong type, -2 class not found, -3 cannot instantiate, -4 anything else,
            // including exceptions from the plugin's attach or onCreate.
            errCode = -1;
            msg = "InstanceOfError";
        } catch (ClassNotFoundException e) {
            ZjLogger.log(TAG, "load class error.");
            errCode = -2;
            msg = ClassNotFoundException.class.getSimpleName();
        } catch (IllegalAccessException | InstantiationException e) {
            ZjLogger.log(TAG, "act.newInstance error.");
            errCode = -3;
            msg = e.getClass().getSimpleName();
        } catch (Throwable e) {
            errCode = -4;
            msg = e.getClass().getSimpleName();
        }

        // reportError reaches the plugin only in the -4 case after lifeCycleProxy was assigned;
        // otherwise it does nothing before finish.
        reportError(errCode, msg);
        finish();
    }

    /**
     * Each callback calls the plugin before super and without a null check; only onDestroy checks,
     * because finishing inside onCreate leads straight to onDestroy.
     */
    @Override
    public void onPause() {
        lifeCycleProxy.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        lifeCycleProxy.onResume();
        super.onResume();
    }

    @Override
    public void onStart() {
        lifeCycleProxy.onStart();
        super.onStart();
    }

    @Override
    public void onStop() {
        lifeCycleProxy.onStop();
        super.onStop();
    }

    @Override
    public void onRestart() {
        lifeCycleProxy.onRestart();
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        if (lifeCycleProxy != null) {
            lifeCycleProxy.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events the plugin does not consume fall back to super; menu results come wholly
        // from the plugin.
        return lifeCycleProxy.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        lifeCycleProxy.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        return lifeCycleProxy.onOptionsItemSelected(item);
    }
}
