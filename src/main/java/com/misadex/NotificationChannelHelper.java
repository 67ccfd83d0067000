/*
 * Creates the app's default notification channel on Android O and later on a background executor,
 * and stores in PushConfig whether that worked so later calls skip it once it has succeeded.
 */
package com.misadex;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.pushsdk.R;

public class NotificationChannelHelper {

    @TargetApi(Build.VERSION_CODES.O)
    public final boolean createChannel(Context context, String channelId, String channelName, int importance) {
        if (context == null) {
            return false;
        }
        NotificationManager service = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (service == null) {
            return false;
        }

        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        service.createNotificationChannel(channel);
        return true;
    }


    public void createDefaultChannel(final Context context) {
        // Notification channels exist only from API 26, so older devices return at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (PushConfig.getInstance().isChannelCreated()) {
                    return;
                }
                String defaultSystemChannelId = "Heytap PUSH";
                String defaultSystemChannelName = context.getString(R.string.system_default_channel);
                // Falls back to a fixed English name when the resource string is empty.
                if (TextUtils.isEmpty(defaultSystemChannelName)) {
                    defaultSystemChannelName = "System Default Channel";
                }

                boolean isSuccess = createChannel(context, defaultSystemChannelId, defaultSystemChannelName, NotificationManager.IMPORTANCE_DEFAULT);
                // A failed creation stores false, so the next call tries again.
                PushConfig.getInstance().setChannelCreated(isSuccess);
            }
        });
    }
}
