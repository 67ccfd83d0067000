/*
 * Reads the string mode flag from ApplicationBase's after-bean to choose which live activity class
 * to open. It also offers an integer parser that falls back to a default value.
 */
package com.misadex;

import com.obdario.control.init.ApplicationBase;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.streaming.activity.multi.MultiPlaybackActivity;
import com.obdario.live.streaming.activity.multi.MultiVideoRoomActivity;

public class MultiLiveModeUtils {

    public static boolean isModeZero(String use_muti_live_model){
        if (use_muti_live_model == null){
            // A null flag counts as mode zero and as mode two, but not as one or three.
            return true;
        }else {
            return "0".equals(use_muti_live_model);
        }
    }

    public static boolean isModeOne(String use_muti_live_model){
        if (use_muti_live_model == null){
            return false;
        }else {
            return "1".equals(use_muti_live_model);
        }
    }

    public static boolean isModeTwo(String use_muti_live_model){
        if (use_muti_live_model == null){
            return true;
        }else {
            return "2".equals(use_muti_live_model);
        }
    }

    public static boolean isModeThree(String use_muti_live_model){
        if (use_muti_live_model == null){
            return false;
        }else {
            return "3".equals(use_muti_live_model);
        }
    }

    public static Class getLiveActivityClass(){
        // Checks run in order. Mode "2" or null gives MultiVideoRoomActivity, "3" gives
        // MultiPlaybackActivity, and anything else, including "0" and "1", gives PlaybackActivity.
        // The flag is read again for each check.
        if (isModeTwo(ApplicationBase.getAfterBean().getUse_muti_live_model())){
            return MultiVideoRoomActivity.class;
        }else if (isModeThree(ApplicationBase.getAfterBean().getUse_muti_live_model())) {
            return MultiPlaybackActivity.class;
        }else {
            return PlaybackActivity.class;
        }
    }

    public static int parseIntOrDefault(String str, int defaultValue) {
        // Parsing is tried only when StringUtils.isNumeric accepts the text. "12" gives 12. Any
        // exception from parseInt is printed and defaultValue is returned.
        if (StringUtils.isNumeric(str)) {
            try {
                return Integer.parseInt(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }
}
