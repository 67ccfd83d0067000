package com.rensavio.im.debug;

import android.app.Application;

import com.misadex.AppEnv;

/**
 * Debug application class that sets up the shared AppEnv before any component uses it.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before debugFlag so any code reading the flag can also rely on the context being
        // present.
        AppEnv.appContext = this;
        AppEnv.debugFlag = true;
    }
}
