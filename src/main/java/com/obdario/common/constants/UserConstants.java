package com.obdario.common.constants;

import com.misadex.CallRouter;
import com.misadex.PrefsUtils;
import com.obdario.match.entity.VideoMatchCfgBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Values about users that the screens share: the system accounts, the guard prices and tips per
 * user, the watch titles and the answered questions.
 */
public class UserConstants {

    /** The system accounts: the secretary ("8000") and customer service ("8888"). */
    public static final List<String> secretaryID = Arrays.asList("8000", "8888");

    /** Guard price per user id. */
    public static Map<String, String> userGuradGoldmap = new HashMap<>();
    /** Guard tip per user id. */
    public static Map<String, String> userGuradTipsmap = new HashMap<>();
    /** Watch title per angel level ("0", "1", "2"). */
    public static Map<String, String> userWatchName = new HashMap<>();
    /** Question ids the user has answered. */
    public static Map<String, Boolean> questionAsAnswer = new HashMap<>();

    public static boolean CheckNumberIsMishu(String userid) {
        // Null is never a system account; only "8000" and "8888" match.
        return userid != null && secretaryID.contains(userid);
    }

    /** The random video chat settings the remote config stored ("randomchat"). */
    public static VideoMatchCfgBean getVideoMatchCfgBean() {
        VideoMatchCfgBean bean = new VideoMatchCfgBean();
        // Each key falls back to the "" default passed here, so an unstored setting reads as an
        // empty string.
        bean.setMode(PrefsUtils.getString("chat_mode", ""));
        bean.setLock(PrefsUtils.getString("chat_lock", ""));
        bean.setRate(PrefsUtils.getString("chat_rate", ""));
        bean.setWaiting_btn_show(PrefsUtils.getString("waiting_btn_show", ""));
        return bean;
    }

    public static boolean getchatMode() {
        // Decided by CallRouter, not by the stored chat_mode.
        return CallRouter.isAutoChatMode();
    }
}
