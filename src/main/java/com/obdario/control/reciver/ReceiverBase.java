/*
 * A shared BroadcastReceiver parent whose onReceive does nothing unless overridden.
 */
package com.obdario.control.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收基础类
 *
 */
public class ReceiverBase extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
