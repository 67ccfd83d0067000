package com.misadex;

import android.Manifest;

/**
 * Tells the screens that follow the location permission that a permission request has ended:
 * EVENT_CODE_00116 with whether coarse location is granted now (what FamilyActivity sends after
 * its own request and the family lists refetch on).
 */
public class PermissionResultNotifier {

    public static void notifyResult() {
        // The grant state is read when the event is sent, so call this after the request has
        // ended. AppEnv.appContext must be set by then.
        EventSender.getInstance().sendEvent(new EventMessage<Boolean>("EVENT_CODE_00116",
                PermissionUtils.hasPermissions(AppEnv.appContext, Manifest.permission.ACCESS_COARSE_LOCATION)));
    }
}
