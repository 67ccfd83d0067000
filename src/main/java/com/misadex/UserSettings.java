package com.misadex;

import android.content.Intent;

import com.obdario.chat.model.bean.FloatingCallData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.UserSet;

/**
 * The user's overlay (floating window) settings and notice/video switches, and the floating call
 * popup, as the call services and settings screens use them; the overlays are FloatingViewManager's.
 */
public class UserSettings {

    /**
     * Created with the class, so getInstance never returns null.
     */
    private static final UserSettings INSTANCE = new UserSettings();

    public static UserSettings getInstance() {
        return INSTANCE;
    }

    /**
     * "1" when the call (isCall) or message overlay is switched on.
     */
    public String readOverlayFlag(boolean isCall) {
        return FloatingViewManager.getInstance().getFloatingSetting(isCall);
    }

    public String readPermissionFlag(boolean isCall) {
        return readOverlayFlag(isCall);
    }

    public void writeOverlayFlag(boolean isCall, boolean enabled) {
        FloatingViewManager.getInstance().setFloatingEnabled(isCall, enabled);
    }

    public boolean showCallData(FloatingCallData callData) {
        return FloatingViewManager.getInstance().showCallData(callData);
    }

    /**
     * An incoming call while the app is in the foreground shows the floating call popup; false
     * when it cannot be shown, so the caller opens the call another way.
     */
    public boolean tryHandleCall(String userId, String callType, Intent intent) {
        // tryShowCallFloating takes callType before userId, the reverse of this method's order.
        return FloatingViewManager.getInstance().tryShowCallFloating(callType, userId, intent);
    }

    /**
     * Forgets the call the floating popup would reopen.
     */
    public void clearFloat() {
        CallFloatingManager.getInstance().clearPendingIntent();
    }

    /**
     * The call has ended: its pending reopen is dropped and the call overlays are hidden.
     */
    public void clear() {
        // The pending reopen is dropped first, so a hidden overlay can no longer reopen the ended
        // call.
        clearFloat();
        FloatingViewManager.getInstance().hideFloatingViews();
    }

    /**
     * Same as clear().
     */
    public void reset() {
        clear();
    }

    public boolean isNoticeEnabled() {
        UserSet userSet = ApplicationBase.getUserSet();
        // Only 1 means on; any other value, 0 included, is off.
        return userSet.m_receive_message == 1;
    }

    public boolean isVideoEnabled() {
        UserSet userSet = ApplicationBase.getUserSet();
        // Only 1 means on.
        return userSet.video_switch == 1;
    }
}
