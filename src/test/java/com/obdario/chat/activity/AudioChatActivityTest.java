package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.BroadcastSender;
import com.misadex.ChatMessageDao;
import com.misadex.ConfigSaver;
import com.misadex.DeviceUtils2;
import com.misadex.PrefsUtils;
import com.obdario.chat.view.kt.CallComponent;
import com.obdario.common.activity.WaringDialogActivity;
import com.obdario.common.service.AudioChatService;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.control.init.ApplicationBase;
import com.obdario.gift.view.GiftCommonFragment;
import com.obdario.view.activity.SystemSettingsActivityTest;
import com.rensavio.im.common.RensaVioAVChatManager;
import com.rensavio.im.data.avc.CallTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 28 (jobs.md): 1:1 voice call -- a call link ("obdario://dail?type=1&tochat=0&userid=...",
 * the chat and profile call buttons' route) checks the call with the server (im:/check_call.php,
 * type "call"); once cleared, it opens the voice call screen (AudioChatActivity) as an outgoing
 * call to that user, which starts the call service (AudioChatService) that places the call (RTC
 * audio mode, as the check answer sets it) to the callee.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioChatActivityTest {

    @Before
    public void signIn() {
        Jobs.signIn("10001", "t1");
        // the call settings the remote config leaves (UserLoginBiz: "voip_conf")
        PrefsUtils.putString("voip_conf", "{}");
        // a ringing call screen asks to dismiss the lock screen (with no callback): the phone is locked
        shadowOf((KeyguardManager) ApplicationBase.instance.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        // The microphone permission is granted, so the call does not depend on a permission
        // prompt.
        shadowOf(ApplicationBase.instance).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The call manager is JVM-wide, so no earlier call state or audio model is left over. The
        // check answer's audio_model "1" then sets the mode.
        RensaVioAVChatManager.getInstance().onCallStateUpdate(false, null);
        RensaVioAVChatManager.getInstance().setAudioModel(0);
        // no call service left running by an earlier test (a running one makes the line busy)
        AudioChatService.serviceStarted = false;
    }

    /** The call manager and service flag are JVM-wide: a call left up would keep the next tests' rooms from starting. */
    @After
    public void endTheCall() {
        RensaVioAVChatManager.getInstance().onCallStateUpdate(false, null);
        AudioChatService.serviceStarted = false;
    }

    @Test
    public void aClearedCallOpensTheCallScreenForTheCallee() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("im:/check_call.php", "{\"errno\":0,\"voip_switch\":1,\"audio_model\":\"1\"}");
            // A plain host activity records the intent it starts on its shadow.
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();

            // handleUrl returns true once it takes the link, before the check is answered. It also
            // returns true for a refused call.
            assertTrue(ConfigSaver.handleUrl("obdario://dail?type=1&tochat=0&userid=20002", host));
            RecordedRequest check = server.take("im:/check_call.php");
            assertNotNull("the call was not checked", check);
            assertEquals("call", LocalBackend.param(check, "type"));
            // The screen starts only after the check answers off the test thread. peek keeps the
            // intent for the get below.
            Jobs.await("the call screen", () -> shadowOf(host).peekNextStartedActivity() != null);
            Intent open = shadowOf(host).getNextStartedActivity();
            assertEquals(AudioChatActivity.class.getName(), open.getComponent().getClassName());
            AudioChatActivity.IntentBean call = (AudioChatActivity.IntentBean) open.getSerializableExtra("intentBean");
            assertEquals("20002", call.getUserid());
            assertTrue(call.isCallOut());

            // the call service the screen starts and binds (Robolectric hands the bind this instance)
            ServiceController<AudioChatService> callService = Robolectric.buildService(AudioChatService.class).create();
            // The bind answer is registered before setup, because the screen binds the service
            // while it is set up.
            shadowOf(ApplicationBase.instance).setComponentNameAndServiceForBindService(
                    new ComponentName(ApplicationBase.instance, AudioChatService.class), callService.get().onBind(new Intent()));
            AudioChatActivity screen = Robolectric.buildActivity(AudioChatActivity.class, open).setup().get();
            // Robolectric only records the start, so the test runs the service's start by hand
            // below.
            Intent service = shadowOf(screen).getNextStartedService();
            assertNotNull("the call service was not started", service);
            assertEquals(AudioChatService.class.getName(), service.getComponent().getClassName());
            assertEquals("20002", ((AudioChatActivity.IntentBean) service.getSerializableExtra("intentBean")).getUserid());

            // Flags are 0 and startId is 1.
            callService.withIntent(service).startCommand(0, 1);
            // The call data is set off the test thread, so the wait is on the callee id.
            Jobs.await("the voice call", () -> RensaVioAVChatManager.getInstance().getCallData() != null
                    && "20002".equals(RensaVioAVChatManager.getInstance().getCallData().getToId()));
            assertEquals(CallTypeEnum.AUDIO, RensaVioAVChatManager.getInstance().getCallData().getCallTypeEnum());
        }
    }

    /**
     * The server's moderation notices reach the call screen in front (AudioChatService leaves them
     * to it): a voice warning (IM notice warning_audio, sent as LIVE_AUDIO_WARNING) shows the mic
     * off until the warning dialog is confirmed (LIVE_AUDIO_WARNING_FINISH), and a stop (notice
     * stop_audio, LIVE_AUDIO_STOP) hangs the call up.
     */
    @Test
    public void theServersWarningMutesAndItsStopEndsTheCall() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("im:/check_call.php", "{\"errno\":0,\"voip_switch\":1,\"audio_model\":\"1\"}");
            server.on("user:/userinfo.php", "{\"errno\":0,\"userid\":\"20002\",\"nickname\":\"Ann\",\"avatar\":\"http://img.example/a.jpg\"}");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            assertTrue(ConfigSaver.handleUrl("obdario://dail?type=1&tochat=0&userid=20002", host));
            Jobs.await("the call screen", () -> shadowOf(host).peekNextStartedActivity() != null);
            Intent open = shadowOf(host).getNextStartedActivity();
            ServiceController<AudioChatService> callService = Robolectric.buildService(AudioChatService.class).create();
            shadowOf(ApplicationBase.instance).setComponentNameAndServiceForBindService(
                    new ComponentName(ApplicationBase.instance, AudioChatService.class), callService.get().onBind(new Intent()));
            AudioChatActivity screen = Robolectric.buildActivity(AudioChatActivity.class, open).setup().get();
            callService.withIntent(shadowOf(screen).getNextStartedService()).startCommand(0, 1);
            // State 9 connects the call, which adds the in-call controls such as the mic.
            BroadcastSender.sendCallState(9);
            Jobs.await("the connected call", () -> screen.findViewById(R.id.cc_micro) != null);
            CallComponent mic = screen.findViewById(R.id.cc_micro);
            assertEquals("麦克风已开", mic.text);
            // the screen takes a hang-up 1.5 s (wall clock) after it opened
            while (System.currentTimeMillis() - screen.createTime < 1600) {
                sleep();
            }

            // The notice's type picks the action: warning_audio mutes, and stop_audio below hangs
            // up.
            Jobs.receive("10000", "{\"errno\":0,\"data\":[{\"type\":\"warning_audio\",\"desc\":\"Mind your words\"}]}");
            Jobs.await("the mic shown off", () -> "麦克风已关".equals(mic.text));
            // The warning dialog is started from the application context, not the call screen.
            Intent dialog = shadowOf(ApplicationBase.instance).getNextStartedActivity();
            assertEquals(WaringDialogActivity.class.getName(), dialog.getComponent().getClassName());
            WaringDialogActivity warning = Robolectric.buildActivity(WaringDialogActivity.class, dialog).setup().get();
            // Confirming the dialog sends the finish that shows the mic on again.
            warning.findViewById(R.id.control_customize_dialog_button_ok_layout).performClick();
            Jobs.await("the mic shown on", () -> "麦克风已开".equals(mic.text));

            Jobs.receive("10000", "{\"errno\":0,\"data\":[{\"type\":\"stop_audio\"}]}");
            Jobs.await("the call hung up", screen::isFinishing);
            // The service is destroyed so its state does not carry into later tests.
            callService.destroy();
        }
    }

    /**
     * In the connected call the gift button opens the call's gift panel ("chat_video" scene); a
     * combo gift sent from it stays on the call screen's combo button, which shows when the panel
     * is closed with the combo's countdown (the screen hears the panel's sent gift, from 10, and
     * its countdown, "process", under the actions the panel sends them, GIFT_LIVE_SEND and
     * LIVE_GIFT_LINK_ANIMATION, as the video call screens do).
     */
    @Test
    public void aComboGiftSentInTheCallStaysOnTheComboButton() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("im:/check_call.php", "{\"errno\":0,\"voip_switch\":1,\"audio_model\":\"1\"}");
            server.on("user:/userinfo.php", "{\"errno\":0,\"userid\":\"20002\",\"nickname\":\"Ann\",\"avatar\":\"http://img.example/a.jpg\"}");
            server.on("gift:/gift_list", "{\"errno\":0,\"data\":[{\"id\":\"21\",\"name\":\"Heart\",\"price\":\"2\",\"multi\":\"1\"}]}");
            // A balance of 100 covers the gift's price of 2, so the send is not refused.
            server.on("payment:/credit.php", "{\"errno\":0,\"data\":{\"goldcoin\":\"100\"}}");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            assertTrue(ConfigSaver.handleUrl("obdario://dail?type=1&tochat=0&userid=20002", host));
            Jobs.await("the call screen", () -> shadowOf(host).peekNextStartedActivity() != null);
            Intent open = shadowOf(host).getNextStartedActivity();
            ServiceController<AudioChatService> callService = Robolectric.buildService(AudioChatService.class).create();
            shadowOf(ApplicationBase.instance).setComponentNameAndServiceForBindService(
                    new ComponentName(ApplicationBase.instance, AudioChatService.class), callService.get().onBind(new Intent()));
            AudioChatActivity screen = Robolectric.buildActivity(AudioChatActivity.class, open).setup().get();
            callService.withIntent(shadowOf(screen).getNextStartedService()).startCommand(0, 1);
            // The callee's profile must be loaded before the call connects.
            Jobs.await("the callee's profile", () -> screen.peerUserInfo != null);
            // the room of the call's messages, which the call's signalling hands (room_id)
            RensaVioAVChatManager.getInstance().getCallData().setMsgRoomId(DeviceUtils2.encryptServerText("7001"));

            // the callee answers (the SIP engine's state 9, relayed to the call service and screen)
            BroadcastSender.sendCallState(9);
            Jobs.await("the connected call", () -> screen.findViewById(R.id.cc_gift) != null);
            screen.findViewById(R.id.cc_gift).performClick();
            GiftCommonFragment[] panel = new GiftCommonFragment[1];
            // All of these are required before the tap: the panel's view, gift 21 selected, and
            // the balance loaded. A one-slot array lets the lambda keep the found panel.
            Jobs.await("the gift panel with the combo gift", () -> (panel[0] = findPanel(screen)) != null && panel[0].getView() != null
                    && panel[0].findSelectedGift() != null && "21".equals(panel[0].findSelectedGift().getId()) && panel[0].goldBalance >= 100);
            panel[0].getView().findViewById(R.id.btn_live_send_gift).performClick();
            Jobs.await("the combo gift on the call's combo button", () -> screen.giftMultiView.gift != null);
            assertEquals("21", screen.giftMultiView.gift.getId());

            // a second of the combo's countdown passes, then the panel is closed (a tap outside it)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            panel[0].getView().findViewById(R.id.rel_gift_root).performClick();
            // the combo ring runs on from the panel's countdown (half its tenths of a second, below the full ring)
            Jobs.await("the combo ring", () -> screen.giftMultiView.progressBar.running
                    && screen.giftMultiView.getProgress() < CircleTextProgressbar.MAX_PROGRESS);
            // the connected call's clock (a timer thread) stops with the service
            callService.destroy();
        }
    }

    /**
     * The callee has calls on do-not-disturb: the SIP engine answers 622, which the screen tells
     * ("对方设置了呼叫免打扰") and the call service records on the call's chat message and recent
     * entry as state 21, the row "对方开启免打扰".
     */
    @Test
    public void aCalleeOnDoNotDisturbIsRecordedSo() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("im:/check_call.php", "{\"errno\":0,\"voip_switch\":1,\"audio_model\":\"1\"}");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            assertTrue(ConfigSaver.handleUrl("obdario://dail?type=1&tochat=0&userid=20002", host));
            Jobs.await("the call screen", () -> shadowOf(host).peekNextStartedActivity() != null);
            Intent open = shadowOf(host).getNextStartedActivity();
            ServiceController<AudioChatService> callService = Robolectric.buildService(AudioChatService.class).create();
            shadowOf(ApplicationBase.instance).setComponentNameAndServiceForBindService(
                    new ComponentName(ApplicationBase.instance, AudioChatService.class), callService.get().onBind(new Intent()));
            AudioChatActivity screen = Robolectric.buildActivity(AudioChatActivity.class, open).setup().get();
            callService.withIntent(shadowOf(screen).getNextStartedService()).startCommand(0, 1);
            // The call's chat message is written when the service starts, under this id.
            String callId = callService.get().getMessageUtils().getMsgID();
            assertNotNull("no call message", ChatMessageDao.getInstance("10001").getMessageByMsgId(callId));

            BroadcastSender.sendCallState(622);
            // The message is at state 12 until the call ends. Any change ends the wait, so the
            // next line pins it to 21.
            Jobs.await("the call's end recorded", () -> ChatMessageDao.getInstance("10001").getMessageByMsgId(callId).getState() != 12);
            assertEquals(21, ChatMessageDao.getInstance("10001").getMessageByMsgId(callId).getState());
            assertEquals(21, callService.get().getMessageUtils().getRecentMessage().getState());
            callService.destroy();
        }
    }

    /**
     * A voice call comes in while the app is in the background (no screen started; the screens'
     * background broadcast heard): on a phone whose ROM allows no start from the background the
     * call is not pulled up from behind (CallRouter.isCallPullupEnabled); it comes as the call
     * notification, which opens the call screen.
     */
    @Test
    @Config(instrumentedPackages = "com.misadex", shadows = SystemSettingsActivityTest.ShadowRomUtils.class)
    public void aCallComingInTheBackgroundComesAsTheCallNotification() {
        // The background broadcast is heard on the main looper, so it is idled before the call
        // comes in.
        BroadcastSender.sendBackgroundOn(ApplicationBase.instance);
        shadowOf(Looper.getMainLooper()).idle();
        try {
            BroadcastSender.sendIncomingCall("20002", "", "bg-call-1", "audio");
            NotificationManager notices = (NotificationManager) ApplicationBase.instance.getSystemService(Context.NOTIFICATION_SERVICE);
            // The wait ends on either a notice or a started screen. A wrongly pulled-up screen
            // then fails at the next assertion instead of timing out.
            Jobs.await("the call's notice", () -> shadowOf(notices).getNotification(100007) != null
                    || shadowOf(ApplicationBase.instance).peekNextStartedActivity() != null);
            assertNull("the call screen was pulled up from the background", shadowOf(ApplicationBase.instance).getNextStartedActivity());
            assertEquals("收到一个语音呼叫，请打开会会接听",
                    shadowOf(shadowOf(notices).getNotification(100007)).getContentText().toString());
        } finally {
            // The app is set back to foreground even on failure, as later tests expect it.
            BroadcastSender.sendBackgroundOff(ApplicationBase.instance);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Returns the first gift panel found, or null, which keeps the caller's wait going.
     */
    private static GiftCommonFragment findPanel(AudioChatActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof GiftCommonFragment) {
                return (GiftCommonFragment) f;
            }
        }
        return null;
    }

    @Test
    public void aRefusedCallOpensNoCallScreen() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("im:/check_call.php", "{\"errno\":101,\"content\":\"Not enough coins\"}");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();

            // The return value is true even though the server refuses this call.
            assertTrue(ConfigSaver.handleUrl("obdario://dail?type=1&tochat=0&userid=20002", host));
            assertNotNull("the call was not checked", server.take("im:/check_call.php"));
            // the check's task tells the server's refusal, then hands its answer on
            Jobs.await("the refusal told", () -> "Not enough coins".equals(ShadowToast.getTextOfLatestToast()));
            // About 1 s (20 × 50 ms) with the main looper idled, so any late screen start after
            // the refusal would be recorded before the check.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                sleep();
            }
            assertNull("a refused call opened a screen", shadowOf(host).getNextStartedActivity());
            // A refused call leaves no call data in the manager.
            assertNull(RensaVioAVChatManager.getInstance().getCallData());
        }
    }

    /**
     * A real 50 ms sleep. An interrupt is not swallowed; the thread's flag is set again.
     */
    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
