package com.misadex;

import android.content.Context;

import com.heytap.msp.push.mode.MessageStat;

import java.util.List;

/**
 * Hands push statistics to the phone's OPPO push service. The build carries no push service
 * (push delivers nothing), so there is nobody to report to: nothing is sent and the report
 * answers false.
 */
public class StatisticReporter {

    public static boolean report(Context context, List<MessageStat> messageStatList) {
        // The list is never read, so null, empty and full lists all answer false.
        return false;
    }
}
