/*
 * Base class for plugin screens that run either as an ordinary AppCompatActivity or as an object
 * hosted by ZjCompatExtActivity. proxyMode chooses the path. At 0, each override calls super. At
 * any other value, lifecycle callbacks do nothing, key and menu handlers return false, and view,
 * title, intent and navigation calls go to proxyActivity, the host set through attach. The host
 * signals hosted mode by putting "from" = 1 in the bundle it passes to onCreate. attach must
 * therefore come before onCreate, since onCreate sets proxyActivity only in local mode.
 */
package com.zj.zjsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zj.zjsdkplug.internal.config.SdkManager;

/**
 * <p>description： PlugBaseActivity </p>
 */
public class PlugBaseActivity extends AppCompatActivity implements IBaseActivityLifeCycle {
    public AppCompatActivity proxyActivity;//代理Activity，本地运行时为自身
    public int proxyMode=0;//0直接本地，1由ZjCompatExtActivity动态加载
    /**
     * Kept only when onCreate receives a non-null bundle; otherwise it stays null.
     */
    public Bundle savedState;

    @Override
    public void attach(AppCompatActivity proxyActivity) {
        this.proxyActivity = proxyActivity;
    }

    public Activity getProxyActivity() {
        return proxyActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // getInt returns 0 for a missing key, so any bundle without "from" keeps local mode; only
        // the host's extras carry 1.
        if (savedInstanceState != null){
            proxyMode = savedInstanceState.getInt("from");
            savedState = savedInstanceState;
        }

        // In hosted mode super.onCreate is skipped because the host created this object with
        // newInstance rather than the framework launching it, and the host's own onCreate has
        // already run.
        if (proxyMode==0) {
            super.onCreate(savedInstanceState);
            proxyActivity = this;
        }

    }

    @Override
    public void onRestart() {
        if (proxyMode==0)
            super.onRestart();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void sendBroadcast(Intent intent) {
        if (proxyMode==0)
            super.sendBroadcast(intent);
        else
            proxyActivity.sendBroadcast(intent);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (proxyMode==0)
            super.setTitle(title);
        else
            proxyActivity.setTitle(title);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (proxyMode==0)
            super.startActivityForResult(intent, requestCode);
        else
            proxyActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onDestroy() {
        if (proxyMode==0)
            super.onDestroy();
    }

    @Override
    public void setContentView(int resId) {
        if (proxyMode==0)
            super.setContentView(resId);
        else
            proxyActivity.setContentView(resId);
    }

    @Override
    public void onStop() {
        if (proxyMode==0)
            super.onStop();
    }

    @Override
    public void onPause() {
        if (proxyMode==0)
            super.onPause();
    }

    @Override
    public void onResume() {
        if (proxyMode==0)
            super.onResume();
    }

    @Override
    public void onStart() {
        if (proxyMode==0)
            super.onStart();
    }

    @Override
    public void setContentView(View viewId) {
        if (proxyMode==0)
            super.setContentView(viewId);
        else
            proxyActivity.setContentView(viewId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Hosted mode reports the item as unhandled, and ZjCompatExtActivity returns this value
        // directly.
        if (proxyMode==0)
            return super.onOptionsItemSelected(item);
        return false;
    }

    /**
     * Called by ZjCompatExtActivity.reportError, which reaches a plugin only when attach or
     * onCreate threw after it was set as the proxy; empty by default, so subclasses override it to
     * react.
     */
    @Override
    public void onError(int errCode, String msg) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false in hosted mode lets the host fall back to its own super.onKeyDown.
        if (proxyMode==0) {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (proxyMode==0)
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public <T extends View> T findViewById(int viewId) {
        if (proxyMode==0) {
            return super.findViewById(viewId);
        }
        // In hosted mode the views live in the host's content view, set through the setContentView
        // delegation, so lookups must go there.
        return proxyActivity.findViewById(viewId);
    }


    @Override
    public Context getApplicationContext() {
        if (proxyMode==0) {
            return super.getApplicationContext();
        }

        return proxyActivity.getApplicationContext();
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    public Intent getIntent() {

        if (proxyMode==0) {
            return super.getIntent();
        }

        return proxyActivity.getIntent();
    }

    @Override
    public void startActivity(Intent intent) {
        if (proxyMode==0)
            super.startActivity(intent);
        else{
            // Hosted mode passes only the target class name to SdkManager, so extras and flags are
            // not carried over, and an intent without an explicit component is dropped with no
            // error.
            if (intent!=null && intent.getComponent()!=null)
                SdkManager.getInstance().startPluginActivity(proxyActivity, intent.getComponent().getClassName());
        }
    }

    @Override
    public boolean isFinishing() {
        if (proxyMode==0) {
            return super.isFinishing();
        }

        return proxyActivity.isFinishing();
    }

    /**
     * Enables the up button on whichever activity owns the action bar; any Throwable is ignored,
     * so the call does nothing when the bar cannot be reached.
     */
    public void showActionBar() {
        try{
            ActionBar actionBar = proxyActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }catch (Throwable e){

        }
    }
}
