/*
 * Reacts to system broadcasts by their action: storage-availability actions set the media
 * manager's storage flag to true or false, screen-on sets screenState to 0 and retries IM login
 * and SIP registration when they are not ready, and screen-off sets screenState to 1 and posts an
 * event. Closing system dialogs is matched first and does nothing.
 */
package com.obdario.control.reciver;

import android.content.Context;
import android.content.Intent;

import com.rensavio.im.common.RensaVioIMManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.dorrerel.contants.Constants;
import com.calmevik.sip.SipManager;
import com.calmevik.dorrerel.sua.Pjsua;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.PrefsUtils;

/**
 * 广播接收者
 */
public class AppReceiver extends ReceiverBase {

    public static Object screenFlag = false;
    /**
     * 屏幕状态 【0亮屏1灭屏】
     */
    public static int screenState;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Compares intent.getAction() again, which is the same value as action; matching here
        // keeps this action out of every later branch.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {

        } else if (Intent.ACTION_MEDIA_MOUNTED.equals(action)
                || Intent.ACTION_MEDIA_SCANNER_STARTED.equals(action)
                || Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(action)) {
            // sdcard存在
            MediaManager.updateStorageState(true);
        } else if (Intent.ACTION_MEDIA_EJECT.equals(action)
                || Intent.ACTION_MEDIA_UNMOUNTED.equals(action)
                || Intent.ACTION_MEDIA_REMOVED.equals(action)
                || Intent.ACTION_MEDIA_CHECKING.equals(action)
                || Intent.ACTION_MEDIA_UNMOUNTABLE.equals(action)
                || Intent.ACTION_MEDIA_SHARED.equals(action)
                || Intent.ACTION_MEDIA_BAD_REMOVAL.equals(action)
                || Intent.ACTION_MEDIA_NOFS.equals(action)) {
            // sdcard已拔出或不存在
            MediaManager.updateStorageState(false);
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            // 开屏
            screenState = 0;
            AppLogs.e("Orvin", "ACTION_SCREEN_ON");
            // 开屏时如IM未就绪则再次登录
            if (RensaVioIMManager.getInstance().checkYxFallback() && !RensaVioIMManager.getInstance().isImUserReady()) {
                // Login runs only when checkYxFallback is true and the IM user is not ready, so a
                // ready session is left untouched.
                RensaVioIMManager.getInstance().loginIM();
            }
            // 判断是否需要初始化微话
            if (!PrefsUtils.getBoolean("needInitDorrerel", true) && ApplicationBase.instance != null) {
                // SIP work needs the needInitDorrerel preference stored as false and a live
                // application instance; a missing key reads as true and skips it. The shared
                // helper in Constants is created on first need.
                if (Constants.m_pjSipHelper == null) {
                    Constants.m_pjSipHelper = new Pjsua();
                }
                if (!Constants.m_pjSipHelper.isUserRegistered()) {

                    // Teardown, init with the shared helper and login run in this order, so each
                    // login follows a fresh initialisation.
                    SipManager.getInstance().unInit();
                    SipManager.getInstance().initSip(Constants.m_pjSipHelper);
                    SipManager.getInstance().loginSip();

                }
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            AppLogs.e("Orvin", "ACTION_SCREEN_OFF");
            // 锁屏
            screenState = 1;
            EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0018", "PATH_OTHER"));
        }
    }

}
