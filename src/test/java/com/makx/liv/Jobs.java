package com.makx.liv;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.CallActionConstants;
import com.misadex.ChatManager;
import com.misadex.EquipmentSetting;
import com.misadex.UserInfoDao;
import com.misadex.UserLoginBiz;
import com.misadex.UserSession;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserLoginInfo;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Steps the job tests share: a signed-in user as the app's login leaves it, and waiting for async work. */
public final class Jobs {

    private Jobs() {
    }

    /** A chat body as the sender's app sends it over the IM or SIP (SipManager.sendMessageByType: Base64, flag 2). */
    public static String sent(String json) {
        // json.getBytes() uses the platform charset, so non-ASCII bodies depend on the JVM's
        // default encoding.
        return com.dorrerel.tools.Base64.encodeToString(json.getBytes(), 2);
    }

    /** A message received over the IM from the given sender, as the IM layer hands it on (MSAppCommon); the server's notices come from 10000. */
    public static void receive(String from, String json) {
        // Handed straight to ChatManager rather than broadcast, so no receiver has to be
        // registered; anything it posts still needs the main looper run.
        Intent message = new Intent(CallActionConstants.SIP_MESSAGE_ACTION);
        message.putExtra("sipMessage", sent(json));
        message.putExtra("from", from);
        ChatManager.getInstance().handleIntent(RuntimeEnvironment.getApplication(), message);
    }

    /**
     * Leaves the state a successful login leaves (ShanyanLoginAsyncTaskNew): the login info in
     * ApplicationBase and the user's login store, the user id and token in the settings, a
     * complete profile ("isblank" 0), and the user's profile as IICallReceiver stores it once
     * user:/userinfo.php has answered (ApplicationBase.userInfo and its row in the user table).
     * The launcher has run: the splash's start mark (EquipmentSetting 1) is set, as AppStartPager
     * sets it (screens on BaseCommonActivity send the user to the main tabs without it).
     */
    public static UserLoginInfo signIn(String userid, String token) {
        // First, so any screen that the steps below start opens on this test's application.
        routesToThisApp();
        UserLoginInfo info = new UserLoginInfo();
        info.setUserid(userid);
        info.setToken(token);
        info.setLoginUserName("13800000000");
        EquipmentSetting.getInstance().setValue(1);
        ApplicationBase.sharedPreferences.edit().putInt("isblank", 0).putInt("isinvite", 0).commit();
        ApplicationBase.userLoginInfo = info;
        ApplicationBase.loginInfo = info;
        SharePreferenceHelp.getInstance(ApplicationBase.appContext).setStringValue("userid", userid);
        UserSession.getInstance().setLoginUserId(userid);
        UserSession.getInstance().setLoginToken(token);
        DorrerelInterface.loginSip(info.getLoginUserName(), token, userid);
        UserLoginBiz biz = new UserLoginBiz();
        // Updates when the user is already the stored one, so signing the same id in again in one
        // store replaces its login row instead of adding another.
        if (biz.isCurrentUser(userid)) {
            biz.updateLoginInfo(info);
        } else {
            biz.saveLoginInfo(info);
        }
        UserInfo profile = new UserInfo();
        profile.setUserid(userid);
        profile.setNickname("user" + userid);
        // Set in both places, since the app may read the profile from ApplicationBase or from the
        // user table.
        ApplicationBase.userInfo = profile;
        new UserInfoDao().saveUserInfo(profile);
        return info;
    }

    /**
     * Route navigation starts screens on this test's application. ARouter initialises once per
     * class loader, and Robolectric keeps the loader across tests while it makes a new application
     * for each: without this, a route opens its screen on the first test's application.
     */
    public static void routesToThisApp() {
        try {
            // A static field of ARouter's internal class, hence set(null, ...); if ARouter renames
            // it, every caller fails here with IllegalStateException.
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until {@code condition} holds; fails after 10 s. */
    public static void await(String what, BooleanSupplier condition) {
        // Wall-clock deadline: at 20 ms sleeps plus idling this is at most about 500 rounds.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idle before each check, so work the caller just posted runs before the condition is
            // first read; the last check comes before the timeout fails.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before failing, so the runner still sees the
                // interruption.
                Thread.currentThread().interrupt();
                fail("interrupted waiting for " + what);
            }
        }
    }
}
