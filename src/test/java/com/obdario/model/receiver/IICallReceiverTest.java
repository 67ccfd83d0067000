package com.obdario.model.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calmevik.sip.SipManager;
import com.dorrerel.tools.SharePreferenceHelp;
import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.misadex.BroadcastActions;
import com.misadex.ChatManager;
import com.misadex.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 71 (jobs.md): IM hub and message dispatch -- the process-wide hub (IICallReceiver, attached
 * and started by ApplicationBase) loads the signed-in user's profile at the start
 * (initOnStart -> checkLoginAndSync -> user:/userinfo.php) into ApplicationBase, and dispatches
 * the service notices broadcast to it (IICALL_SERVICE_NOTICE) to what they change; a SIP text
 * message goes from the SIP engine through AppCommonReceiver into the chat store.
 */
@RunWith(RobolectricTestRunner.class)
public class IICallReceiverTest {

    @Before
    public void signIn() {
        // the settings a login leaves (UserLoginBiz.loginWithParams), before the login is stored
        SharePreferenceHelp settings = SharePreferenceHelp.getInstance(ApplicationBase.instance);
        // These keys are set by hand because the login itself is never run here.
        settings.setStringValue("userid", "10001");
        settings.setStringValue("token", "t1");
        Jobs.signIn("10001", "t1");
        // Cleared so the profile checked below can only have come from the userinfo.php answer.
        ApplicationBase.userInfo = null;
    }

    @Test
    public void theStartLoadsTheSignedInUsersProfile() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("user:/userinfo.php", "{\"errno\":0,\"userid\":\"10001\",\"nickname\":\"Mia\",\"avatar_verify\":\"0\"}");

            IICallReceiver.getInstance().initOnStart(ApplicationBase.instance);

            // the hub also loads the system accounts (8000, 8888) through the same endpoint
            RecordedRequest request;
            // Each take must return a request. If the user's own request never comes, the
            // assertNotNull fails instead of looping forever.
            do {
                request = server.take("user:/userinfo.php");
                assertNotNull("the hub asked for no profile of the user", request);
            } while (!"10001".equals(LocalBackend.param(request, "userid")));
            Jobs.await("the profile", () -> ApplicationBase.getUserInfo() != null
                    && "Mia".equals(ApplicationBase.getUserInfo().getNickname()));
        }
    }

    @Test
    public void anAvatarCheckNoticeUpdatesTheUser() {
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        me.setAvatar_verify("0");
        ApplicationBase.userInfo = me;

        // setPackage delivers the broadcast to this app's package alone. Event tag 2 carries the
        // avatar check result with status "1".
        Intent notice = new Intent(BroadcastActions.IICALL_SERVICE_NOTICE)
                .setPackage(ApplicationBase.instance.getPackageName())
                .putExtra("event_tag", 2)
                .putExtra("sipMessage", "{\"errno\":0,\"data\":{\"status\":\"1\"}}");
        ApplicationBase.instance.sendBroadcast(notice);
        // The receiver runs on the main looper, so the looper is idled before the user is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1", ApplicationBase.getUserInfo().getAvatar_verify());
    }

    @Test
    public void aSipTextMessageIsStoredForTheChat() {
        // Measured relative to the count before, because the chat manager is shared and earlier
        // tests may have left unread messages.
        int unread = ChatManager.getInstance().getUnreadCount();
        // Jobs.sent gives the message body as the SIP engine would deliver it.
        String body = Jobs.sent("{\"cmd\":\"ClientMsg\",\"MsgID\":\"m9\",\"MsgType\":\"Text\",\"Message\":\"hi there\"}");

        // what the SIP engine calls when a SIP MESSAGE arrives (the native library, a stand-in here)
        SipManager.getInstance().back.onMessageRecieved("20002", "10001", body, "1700000000");
        // Idling the main looper runs the dispatch that stores the message.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(unread + 1, ChatManager.getInstance().getUnreadCount());
        ChatMessage stored = ChatMessageDao.getInstance("10001").getMessageByMsgId("m9");
        assertNotNull("the message was not stored", stored);
        assertEquals("hi there", stored.getBody());
        assertEquals("20002", stored.getFromUserid());
    }
}
