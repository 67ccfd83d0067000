/*
 * Listens for connectivity broadcasts and reports them to two optional listeners. register and
 * unregister attach the receiver to the application context kept by the constructor. Both swallow
 * failures such as unregistering a receiver that is not registered. On each broadcast the receiver
 * reads the Wi-Fi, mobile and active network states. ConnectivityCallback hears about the active
 * network and TransitionListener hears which transport is connected, while wasDisconnected carries
 * state from one broadcast to the next.
 */
package com.misadex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.util.Log;

/**
 * @Description 网络状态监听
 */
public class NetworkStateMonitor {
    public static final String TAG = "du";
    public Context appContext;

    public IntentFilter intentFilter = new IntentFilter();

    public TransitionListener transitionListener;
    public ConnectivityCallback connectivityCallback;

    /**
     * Set when a broadcast finds no active network and passed to onConnectivityChanged on the next
     * connected broadcast, then cleared. It changes only while a ConnectivityCallback is set.
     */
    public boolean wasDisconnected;

    public BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取 wifi 连接网络的状态：CONNECTED，CONNECTING，DISCONNECTED，DISCONNECTING
            NetworkInfo.State wifi = State.UNKNOWN;
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetworkInfo != null) {
                wifi = wifiNetworkInfo.getState();
            }

            // 获取 4g 连接网络的状态：CONNECTED，CONNECTING，DISCONNECTED，DISCONNECTING
            NetworkInfo.State reMobile = State.UNKNOWN;
            NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileNetworkInfo != null) {
                reMobile = mobileNetworkInfo.getState();
            }

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            // An active network that is connected or connecting calls onConnectivityChanged with
            // the remembered flag. No active network sets the flag and calls onReconnected. An
            // active network in any other state calls neither.
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {

                if (connectivityCallback != null) {
                    connectivityCallback.onConnectivityChanged(wasDisconnected);
                    wasDisconnected = false;
                }
            } else if (networkInfo == null) {
                if (connectivityCallback != null) {
                    wasDisconnected = true;
                    connectivityCallback.onReconnected();
                }
            }

            // Transitions use only the per-type states. Mobile connected without Wi-Fi reports 4G,
            // Wi-Fi without mobile reports Wi-Fi, neither reports disconnected, and both connected
            // reports nothing.
            if (wifi != State.CONNECTED && reMobile == State.CONNECTED) {
                Log.d(TAG, "onWifiTo4G()");
                if (transitionListener != null) {
                    transitionListener.onSwitchTo4G();
                }
            } else if (wifi == State.CONNECTED && reMobile != State.CONNECTED) {
                if (transitionListener != null) {
                    transitionListener.onSwitchToWifi();
                }
            } else if (wifi != State.CONNECTED && reMobile != State.CONNECTED) {
                if (transitionListener != null) {
                    transitionListener.onDisconnected();
                }

            }

        }
    };

    /**
     * Stores the application context, which register and unregister both use, and limits the
     * filter to CONNECTIVITY_ACTION.
     */
    public NetworkStateMonitor(Context context) {
        appContext = context.getApplicationContext();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    public void setTransitionListener(TransitionListener listener) {
        this.transitionListener = listener;
    }

    public void setConnectivityCallback(ConnectivityCallback callback) {
        this.connectivityCallback = callback;
    }

    public void register() {
        try {
            appContext.registerReceiver(receiver, intentFilter);
        } catch (Exception e) {

        }
    }

    public void unregister() {
        try {
            appContext.unregisterReceiver(receiver);
        } catch (Exception e) {

        }
    }

    /**
     * @return boolean
     * @Description 判断移动网络是否已连接
     */
    public static boolean isNetworkConnected(Context context) {
        // Checks only the mobile network type. Wi-Fi alone returns false, as does a device that
        // reports no mobile network info.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State reMobile = State.UNKNOWN;
        NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetworkInfo != null) {
            reMobile = mobileNetworkInfo.getState();
        }
        return State.CONNECTED == reMobile;
    }

    /**
     * Called from onReceive, which for this registration runs on the main thread.
     */
    public interface TransitionListener {

        void onSwitchTo4G();

        void onSwitchToWifi();

        void onDisconnected();
    }

    /**
     * onConnectivityChanged gets true if an earlier broadcast found no active network;
     * onReconnected is the call made when no active network is found.
     */
    public interface ConnectivityCallback {
        void onConnectivityChanged(boolean wasDisconnected);

        void onReconnected();
    }

}
