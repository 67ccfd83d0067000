package com.zj.zjsdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A plug-in screen run inside ZjCompatExtActivity: the host activity attaches itself and forwards
 * its lifecycle, keys, menu and results.
 */
public interface IBaseActivityLifeCycle {
    /**
     * The host activity hands itself over here.
     */
    void attach(AppCompatActivity proxyActivity);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onError(int errCode, String msg);

    /**
     * Both return true when the screen handled the event, so the host skips its own handling.
     */
    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onOptionsItemSelected(MenuItem item);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
