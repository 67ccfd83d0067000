package com.misadex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;

/**
 * What the love-story screens reach of the app: its module service (by route) and the in-app
 * broadcast that closes the share-happiness steps.
 */
public final class ModuleHub {

    private ModuleHub() {
    }

    public static final class DaoManager {

        /** The broadcast the share-happiness screens close on. */
        public static final String ACTION_CLOSE_SHARE = "com.rensavio.obdario.history.CLOSE_SHARE";

        private DaoManager() {
        }

        public static IObdarioModuleSeivice getModuleService() {
            // The route must match the path the module service implementation is registered under.
            return (IObdarioModuleSeivice) Router.getInstance().build("/app/ObdarioModuleServiceImple").navigation();
        }

        public static void registerReceiver(Context context, BroadcastReceiver receiver) {
            // A local broadcast stays within the app process. The close intent must be sent
            // through LocalBroadcastManager too, or these receivers never get it.
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION_CLOSE_SHARE));
        }

        public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
            // This removes the receiver for every action it was registered for.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }
}
