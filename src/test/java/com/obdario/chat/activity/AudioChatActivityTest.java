package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.misadex.ConfigSaver;
import com.misadex.PrefsUtils;
import com.obdario.common.service.AudioChatService;
import com.obdario.control.init.ApplicationBase;
import com.rensavio.im.common.RensaVioAVChatManager;
import com.rensavio.im.data.avc.CallTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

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
        shadowOf(ApplicationBase.instance).grantPermissions(Manifest.permission.RECORD_AUDIO);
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
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();

            assertTrue(ConfigSaver.handleUrl("obdario://dail?type=1&tochat=0&userid=20002", host));
            RecordedRequest check = server.take("im:/check_call.php");
            assertNotNull("the call was not checked", check);
            assertEquals("call", LocalBackend.param(check, "type"));
            Jobs.await("the call screen", () -> shadowOf(host).peekNextStartedActivity() != null);
            Intent open = shadowOf(host).getNextStartedActivity();
            assertEquals(AudioChatActivity.class.getName(), open.getComponent().getClassName());
            AudioChatActivity.IntentBean call = (AudioChatActivity.IntentBean) open.getSerializableExtra("intentBean");
            assertEquals("20002", call.getUserid());
            assertTrue(call.isCallOut());

            // the call service the screen starts and binds (Robolectric hands the bind this instance)
            ServiceController<AudioChatService> callService = Robolectric.buildService(AudioChatService.class).create();
            shadowOf(ApplicationBase.instance).setComponentNameAndServiceForBindService(
                    new ComponentName(ApplicationBase.instance, AudioChatService.class), callService.get().onBind(new Intent()));
            AudioChatActivity screen = Robolectric.buildActivity(AudioChatActivity.class, open).setup().get();
            Intent service = shadowOf(screen).getNextStartedService();
            assertNotNull("the call service was not started", service);
            assertEquals(AudioChatService.class.getName(), service.getComponent().getClassName());
            assertEquals("20002", ((AudioChatActivity.IntentBean) service.getSerializableExtra("intentBean")).getUserid());

            callService.withIntent(service).startCommand(0, 1);
            Jobs.await("the voice call", () -> RensaVioAVChatManager.getInstance().getCallData() != null
                    && "20002".equals(RensaVioAVChatManager.getInstance().getCallData().getToId()));
            assertEquals(CallTypeEnum.AUDIO, RensaVioAVChatManager.getInstance().getCallData().getCallTypeEnum());
        }
    }

    @Test
    public void aRefusedCallOpensNoCallScreen() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("im:/check_call.php", "{\"errno\":101,\"content\":\"Not enough coins\"}");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();

            assertTrue(ConfigSaver.handleUrl("obdario://dail?type=1&tochat=0&userid=20002", host));
            assertNotNull("the call was not checked", server.take("im:/check_call.php"));
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                sleep();
            }
            assertNull("a refused call opened a screen", shadowOf(host).getNextStartedActivity());
            assertNull(RensaVioAVChatManager.getInstance().getCallData());
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
