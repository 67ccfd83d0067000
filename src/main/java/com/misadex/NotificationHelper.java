/*
 * Builds and posts the app's status-bar notifications: an ongoing chat notice, progress and
 * general builders, and an incoming-call alert. On API 26 and above it creates each notification
 * channel first, so every post lands in an existing channel. Shared state is the lazily made chat
 * builder, reused on every chat post, and a counter that gives each call PendingIntent its own
 * request code. The call alert uses id 100007, which cancelVoiceVideoNotification removes, and its
 * PendingIntent is also handed to CallFloatingManager. Other helpers delete versioned chat
 * channels, decide whether custom notifications should show, and open the system settings screen.
 */
package com.misadex;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.pushlib.DeviceUtils;
import com.obdario.view.activity.MainTabActivity;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class NotificationHelper {

    /**
     * getAndIncrement yields 0, 1, 2 and so on, so each call PendingIntent gets a new request code
     * and is not matched to an earlier one.
     */
    public static final AtomicInteger requestCodeCounter = new AtomicInteger(0);

    /**
     * Created on the first showChatNotification and reused afterwards. Each call sets the same
     * fields again, so one chat's values replace the previous chat's.
     */
    public static NotificationCompat.Builder chatNotificationBuilder = null;

    /**
     * 展示嗨聊状态栏通知
     * @param uid 嗨聊通知的id
     * @param title 嗨聊通知内容
     * @param avatarBitmap 嗨聊通知头像
     * @param userId 嗨聊通知uid
     */
    public static void showChatNotification(int uid, String title,
                                            Bitmap avatarBitmap, String userId) {
        // Built lazily on the chat channel, created first, so on API 26 and above the posted
        // notification carries ChatManager.chatChannelId.
        if (chatNotificationBuilder == null) {
            createChatChannel(ApplicationBase.instance, ChatManager.chatChannelId, "消息通知", NotificationManager.IMPORTANCE_LOW);
            chatNotificationBuilder = new NotificationCompat.Builder(ApplicationBase.instance, ChatManager.chatChannelId);
        }
        chatNotificationBuilder.setSmallIcon(R.drawable.ms_notice_logo);
        chatNotificationBuilder.setContentTitle("正在嗨聊中..");
        chatNotificationBuilder.setTicker("正在嗨聊中..");

        chatNotificationBuilder.setContentText(title);
        // A null avatar falls back to a bundled image, so the large icon is always set.
        if (avatarBitmap == null) {
            avatarBitmap = BitmapFactory.decodeResource(ApplicationBase.instance.getResources(), R.drawable.rensavio_icon);
        }
        chatNotificationBuilder.setLargeIcon(avatarBitmap);

        chatNotificationBuilder.setOngoing(true);
        chatNotificationBuilder.setAutoCancel(true);

        Intent mIntent = new Intent(ApplicationBase.instance, NewChatActivity.class);
        mIntent.putExtra("userid", userId);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for NewChatActivity.
        // The userid extra from the latest call therefore replaces the earlier one, even for
        // notices already posted.
        PendingIntent mPendingIntent = PendingIntent.getActivity(ApplicationBase.instance, 0, mIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        chatNotificationBuilder.setContentIntent(mPendingIntent);
        Notification chatNotification = chatNotificationBuilder.build();
        // This is plain assignment, so the posted flags are exactly FLAG_ONGOING_EVENT. Any flag
        // bits the builder set, such as auto-cancel, are replaced.
        chatNotification.flags = Notification.FLAG_ONGOING_EVENT;
        chatNotification.icon =
                R.drawable.ms_logo40;

        NotificationManager notificationManager = getNotificationManager(ApplicationBase.instance);
        // uid is the notification id, so a second call with the same uid updates the existing
        // notice instead of adding another.
        notificationManager.notify(uid, chatNotification);
    }

    /**
     * 取消所有通知并清理相关状态
     */
    public static void cancelAllNotifications() {
        NotificationManager notificationManager = getNotificationManager(ApplicationBase.instance);
        // Removes every notification this app has posted, then clears the connection, chat and
        // notice managers' notification records and queue.
        notificationManager.cancelAll();

        ConnectionManager.getInstance().clear();
        ChatManager.getInstance().resetNotificationState();
        ChatManager.getInstance().clearNotificationQueue();
        NoticeManager.getInstance().clear();
    }

    /**
     * 取消指定的通知
     */
    public static void cancelNotification(int id) {
        // Any exception, including a missing service, is printed and swallowed, so callers never
        // see a failure.
        try {
            NotificationManager notificationManager = (NotificationManager) ApplicationBase.instance.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getChannelIdVersion() {
        // Returns "1" until saveChannelIdVersion has stored another value under the same key.
        return PreferenceManager2.getInstance().getStringWithDefault("chat_KEY_LOCAL_NOTIFICATION_CHANNEL_ID_VERSION", "1");
    }

    public static void saveChannelIdVersion(String version) {
        PreferenceManager2.getInstance().putStringSync("chat_KEY_LOCAL_NOTIFICATION_CHANNEL_ID_VERSION", version);
    }

    public static NotificationCompat.Builder showProgressNotification(int mNotifyID, String mtitle, String content, int progress) {
        // The channel is created on each call before the builder uses its id, so the post works
        // even if no chat notice came first.
        createChatChannel(ApplicationBase.instance, ChatManager.chatChannelId, "消息通知", NotificationManager.IMPORTANCE_LOW);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ApplicationBase.instance, ChatManager.chatChannelId);
        // 设置状态栏中的小图片
        mBuilder.setSmallIcon(R.drawable.ms_notice_logo);
        // 设置通知栏标题
        mBuilder.setContentTitle(mtitle);
        mBuilder.setContentText(content);

        // 设置通知栏大图标
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(ApplicationBase.instance.getResources(),
                R.drawable.ms_logo80));
        // Progress is shown only as text, so 42 becomes "42%"; no progress bar is set.
        mBuilder.setContentInfo(progress + "%");
        mBuilder.setWhen(System.currentTimeMillis());
        // 设置通知栏点击意图
        Intent mIntent = new Intent(ApplicationBase.instance, MainTabActivity.class);
        PendingIntent mPendingIntent = PendingIntent.getActivity(ApplicationBase.instance, 0, mIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(mPendingIntent);

        // Ongoing and not auto-cancelled, so the notice stays until it is cancelled by mNotifyID
        // or by cancelAllNotifications.
        mBuilder.setOngoing(true);
        mBuilder.setAutoCancel(false);

        // 设置呼吸灯
        mBuilder.setLights(0xFF0000, 200, 200);

        NotificationManager manager = (NotificationManager) ApplicationBase.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notify = mBuilder.build();
        notify.defaults = 4;

        notify.icon =
                R.drawable.ms_logo40;

        // A failed post is printed and ignored. The builder is returned either way, so the caller
        // can change it and post again under mNotifyID.
        try {
            manager.notify(mNotifyID, notify);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mBuilder;
    }

    /**
     * Only configures and returns a builder on the chat channel. Nothing is posted here, so the
     * caller must call notify with its own id.
     */
    public static NotificationCompat.Builder buildNotification(int iconResID, int mNotifyID, String mTitle, String content,
                                                               int progress, PendingIntent mContentIntent, int notificationId) {
        createChatChannel(ApplicationBase.instance, ChatManager.chatChannelId, "消息通知", NotificationManager.IMPORTANCE_LOW);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(
                        ApplicationBase.instance, ChatManager.chatChannelId);
        // 设置状态栏中的小图片
        mBuilder.setSmallIcon(R.drawable.ms_notice_logo);
        // 设置通知栏标题
        mBuilder.setContentTitle(mTitle);
        mBuilder.setContentText(content);
        // 设置通知栏大图标
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(ApplicationBase.instance.getResources(), iconResID));
        mBuilder.setContentInfo("");
        // 设置通知栏点击意图
        mBuilder.setContentIntent(mContentIntent);
        mBuilder.setOngoing(false);
        mBuilder.setAutoCancel(true);
        // 设置呼吸灯
        mBuilder.setLights(0xFF0000, 200, 200);

        applyMessageCategory(mBuilder);

        return mBuilder;
    }

    /**
     * 开关 category_local_notification 开启时设置 CATEGORY_MESSAGE
     */
    public static void applyMessageCategory(NotificationCompat.Builder mBuilder) {
        // A null settings bean counts as off. The category is set only for the value "1", and only
        // on Lollipop or later.
        if (ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getCategory_local_notification())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mBuilder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
            }
        }
    }

    public static boolean isNotificationEnabled() {
        // The checks run in order. A custom-notification flag of "0" returns false. Otherwise,
        // when the phone-type flag is "1" (its value when unset), DeviceUtils.isNotOemPushBrand
        // decides. With any other value, the result is false only on the ROM names sys_oppo and
        // sys_miui.
        boolean isDisableCustomNotification = "0".equals(PreferenceManager2.getInstance().getStringWithDefault("common_KEY_CUSTOM_NOTIFICATION_OPEN", "1"));
        if (isDisableCustomNotification) return false;

        boolean isReplacePush = "1".equals(PreferenceManager2.getInstance().getStringWithDefault("common_KEY_PHONE_TYPE_OPEN", "1"));
        if (isReplacePush) {
            return DeviceUtils.isNotOemPushBrand();
        } else {
            // oppo 和 miui 默认不开启
            String romName = RomUtils.getRomName();
            return !"sys_oppo".equals(romName) &&
                    !"sys_miui".equals(romName);
        }
    }

    public static void deleteChatChannels(Context context) {
        // Does nothing below API 26, or when the system returns no channel list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nM = getNotificationManager(context);
            List<NotificationChannel> channels = nM.getNotificationChannels();
            if (channels == null) return;
            Iterator<NotificationChannel> iterator = channels.iterator();
            while (iterator.hasNext()) {
                NotificationChannel channel = iterator.next();
                String id = StringUtils2.nullToEmpty(channel.getId());
                // Deletes every channel whose id starts with one of the four chat_local prefixes,
                // for example "chat_local_0x2_v_0x_1". A null id becomes empty and never matches.
                if (id.startsWith("chat_local_0x1") ||
                        id.startsWith("chat_local_0x2") ||
                        id.startsWith("chat_local_0x3") ||
                        id.startsWith("chat_local_0x4")) {
                    nM.deleteNotificationChannel(id);
                }
            }
        }
    }

    /**
     * 删除旧的聊天通道，保留以 _v_0x_1 结尾的通道
     *
     * @param context Context
     */
    public static void deleteOldChatChannels(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nM = getNotificationManager(context);
            List<NotificationChannel> channels = nM.getNotificationChannels();
            if (channels == null) return;
            Iterator<NotificationChannel> iterator = channels.iterator();
            while (iterator.hasNext()) {
                NotificationChannel channel = iterator.next();
                String id = StringUtils2.nullToEmpty(channel.getId());
                // Uses the same prefixes as deleteChatChannels, but ids ending in _v_0x_1 survive:
                // "chat_local_0x1_v_0x_1" is kept and "chat_local_0x1_v_0x_0" is deleted.
                if (
                        (id.startsWith("chat_local_0x1") ||
                                id.startsWith("chat_local_0x2") ||
                                id.startsWith("chat_local_0x3") ||
                                id.startsWith("chat_local_0x4")) &&
                                // 白名单通道
                                !id.endsWith("_v_0x_1")) {
                    nM.deleteNotificationChannel(id);
                }
            }
        }
    }

    /**
     * 根据 channel 类型创建通道，通道 id 为 channel + "_" + channelSuffix
     */
    public static void createChannel(Context context, String channel, String channelSuffix, String channelName, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getNotificationManager(context);
            // For example, channel "chat_local_0x3" with suffix "v_0x_1" gives
            // "chat_local_0x3_v_0x_1", which deleteOldChatChannels keeps. channel must be
            // non-null, because the switch below throws on null.
            NotificationChannel mChannel = new NotificationChannel(channel + "_" + channelSuffix, channelName, importance);
            // The four known types give sound with vibration, sound only, vibration only, and
            // silence. Any other channel value keeps the platform defaults.
            switch (channel) {
                case "chat_local_0x1":
                    mChannel.setSound(
                            Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                                    + ApplicationBase.instance.getPackageName() + "/raw/" + R.raw.generic_liaoliaobg), null);
                    mChannel.enableVibration(true);
                    mChannel.setVibrationPattern(new long[]{100, 500});
                    break;
                case "chat_local_0x2":
                    mChannel.setSound(
                            Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                                    + ApplicationBase.instance.getPackageName() + "/raw/" + R.raw.generic_liaoliaobg), null);
                    mChannel.enableVibration(false);
                    break;
                case "chat_local_0x3":
                    mChannel.setSound(null, null);
                    mChannel.enableVibration(true);
                    mChannel.setVibrationPattern(new long[]{100, 500});
                    break;
                case "chat_local_0x4":
                    mChannel.setSound(null, null);
                    mChannel.enableVibration(false);
                    break;
            }

            // An existing channel keeps its sound and vibration when created again, so a changed
            // setup only takes effect under a new suffix.
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    public static void createChatChannel(Context context, String channelId, String channelName, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getNotificationManager(context);
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);

            // Only the channel id chat_0x7 gets a custom sound; every other id is created with
            // default settings.
            if ("chat_0x7".equals(channelId)){
                mChannel.setSound(
                        Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                                + ApplicationBase.instance.getPackageName() + "/raw/" + R.raw.generic_xiaoxitongzhi), null);
            }

            notificationManager.createNotificationChannel(mChannel);
        }
    }

    /** Same as cancelNotification, the name some callers use. */
    public static void cancel(int id) {
        cancelNotification(id);
    }

    /** Same as showCallNotification, the name the call router uses. */
    public static void showNotification(Context context, Intent intent, String title, String content, String channelId) {
        showCallNotification(context, intent, title, content, channelId);
    }

    /** Same as getNotificationManager. */
    public static NotificationManager getManager(Context context) {
        return getNotificationManager(context);
    }

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static boolean hasActiveNotifications() {
        final NotificationManager mNotificationManager = (NotificationManager)
                ApplicationBase.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {

           // Below API 23 the array stays empty, so the method returns false. Otherwise only ids
           // above 0 count, so the call notice 100007 counts and a notice with id 0 does not.
           StatusBarNotification[] notifications = new StatusBarNotification[0];
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                notifications = mNotificationManager.getActiveNotifications();
            }
            for (StatusBarNotification notification : notifications) {
                if (notification.getId() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void cancelVoiceVideoNotification() {
        NotificationManager notificationManager = getNotificationManager(ApplicationBase.instance);
        // 100007 is the id showCallNotification posts with. After cancelling it, the stored call
        // PendingIntent and UserSettings are reset as well.
        notificationManager.cancel(100007);

        CallFloatingManager.getInstance().clearPendingIntent();
        UserSettings.getInstance().reset();
    }

    public static void  showCallNotification(Context context, Intent intent, String title, String content, String channelId) {
        AppLog.debugTag("NotifyUtil",  "RensaVio-notificationQ");
        // FLAG_ONE_SHOT with a fresh request code means the intent can be sent only once. The same
        // object serves as the full-screen intent, the content intent and CallFloatingManager's
        // stored intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, requestCodeCounter.getAndIncrement(), intent, PendingIntent.FLAG_ONE_SHOT);

        CallFloatingManager.getInstance().setPendingIntent(contentIntent);

        // The builder's sound and priority apply before API 26. From API 26 on, the channel set up
        // below decides sound and importance.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                channelId)
                .setSmallIcon(R.drawable.ms_logo40)
                .setContentTitle(title)
                .setContentText(content)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setFullScreenIntent(contentIntent, true)
                .setContentIntent(contentIntent)
                .setChannelId(channelId)
                .setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                        + ApplicationBase.instance.getPackageName() + "/" + R.raw.generic_incomingcallbgm))
                .setOngoing(true)
                .setAutoCancel(false);

        applyMessageCategory(builder);
        Notification notification = builder.build();

        // 重复响铃直到被处理
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            notification.flags |= Notification.FLAG_INSISTENT;
        }
        NotificationManager notificationManager = getNotificationManager(ApplicationBase.instance);

        // From API 26 on, the old chat_0x2 channel is deleted on every call, then channelId is
        // created with high importance and the ringtone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && notificationManager != null) {
            // 删除旧通道
            notificationManager.deleteNotificationChannel("chat_0x2");
            NotificationChannel mChannel = new NotificationChannel(channelId, "会会来电",
                    NotificationManager.IMPORTANCE_HIGH);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING)
                    .build();
            mChannel.setSound(
                    Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                            + ApplicationBase.instance.getPackageName() + "/" + R.raw.generic_incomingcallbgm), audioAttributes);

            // Above Android 11 the pattern {0} gives no vibration pulse. Up to Android 11 it
            // pauses 700 ms and buzzes 250 ms, twice.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                mChannel.setVibrationPattern(new long[]{0});
            } else {
                mChannel.setVibrationPattern(new long[]{700,250,700,250});
            }
            notificationManager.createNotificationChannel(mChannel);
        }

        // The post is skipped only when the show flag is "1" (its default) and notice settings
        // exist with voice_video_notice equal to 0. The PendingIntent was already handed to
        // CallFloatingManager in either case.
        if ("1".equals(PreferenceManager2.getInstance().getStringWithDefault("common_key_show_voice_video_set", "1"))
                && ChatManager.getInstance().getNoticeSettings() != null && ChatManager.getInstance().getNoticeSettings().voice_video_notice == 0) {//有开关时 开关为不显示 则不走通知弹窗
        } else {
            if (notificationManager != null) {
                notificationManager.notify(100007, notification);
            }
        }
    }


    //跳转到系统通知设置页面
    public static void openNotificationSettings(Context context) {
        // A null context falls back to the application instance.
        if (context == null) {
            context = ApplicationBase.instance;
        }
        ApplicationInfo info = context.getApplicationInfo();
        String packageName = context.getApplicationContext().getPackageName();
        int uid = info.uid;
        Intent intent = new Intent();
        try {
            // API 26+ passes package extras with the notification-settings action, and API 21 to
            // 25 use the "app_package" and "app_uid" extras. API 19 and 20 open the app details
            // page, and API 15 to 18 do the same in a new task. Below API 15 the intent has no
            // action.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, uid);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", packageName);
                intent.putExtra("app_uid", uid);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure to start the screen is reported through BuglyHelper and then handed to
            // DeviceUtils2.openVendorPermissionSettings.
            BuglyHelper.reportThrowable(new Exception("直接打开通知设置页面 异常:"+e.getMessage()));
            DeviceUtils2.openVendorPermissionSettings(context);

        }
    }


}
