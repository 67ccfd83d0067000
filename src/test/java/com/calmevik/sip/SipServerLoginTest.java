/*
 * Each test registers an answer for sys:/sipserv.php on a LocalBackend and signs in with
 * Jobs.signIn, which calls DorrerelInterface.loginSip. take confirms the list request came within
 * 5 s; Jobs.await then runs the main looper, up to 10 s, until SipManager.serverInfo is set.
 */
package com.calmevik.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dorrerel.tools.SharePreferenceHelp;
import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 78 (jobs.md): VoIP / SIP engine -- a login hands the account to the SIP engine
 * (DorrerelInterface.loginSip), which fetches the SIP server list (sys:/sipserv.php) through
 * GetVoipBiz, keeps the answer, decrypts each server's address with the native cipher and picks
 * the first tcp server for the SIP login (SipManager.getServerIpList / loginSip).
 */
@RunWith(RobolectricTestRunner.class)
public class SipServerLoginTest {

    /**
     * The udp entry comes first, so getting the tcp address back shows the choice goes by type and
     * not by position.
     */
    private static final String SERVERS = "{\"errno\":0,\"server\":["
            + "{\"ip\":\"udp.sip.test\",\"port\":\"5060\",\"type\":\"udp\"},"
            + "{\"ip\":\"tcp.sip.test\",\"port\":\"5066\",\"type\":\"tcp\"}]}";

    @Before
    public void forgetServers() {
        // Empties the stored list and the chosen server, so a choice left by an earlier test
        // cannot satisfy a later await.
        SharePreferenceHelp.getInstance(RuntimeEnvironment.getApplication()).setStringValue("voipList", "");
        SipManager.serverInfo = null;
        SipManager.getInstance().clearServerList();
    }

    @Test
    public void aLoginFetchesTheSipServersAndPicksTheTcpOne() {
        // Closing clears the backend's baseUrl setting and stops the server even when an assertion
        // fails.
        try (LocalBackend server = LocalBackend.start()) {
            server.on("sys:/sipserv.php", SERVERS);
            Jobs.signIn("10001", "t1");

            assertNotNull("no SIP server list was asked for", server.take("sys:/sipserv.php"));
            Jobs.await("the SIP server choice", () -> SipManager.serverInfo != null);
            assertEquals("tcp.sip.test", SipManager.serverInfo.getSipIp());
            assertEquals("5066", SipManager.serverInfo.getSipPort());
            assertEquals("tcp", SipManager.serverInfo.getSipType());
            // The answer is stored under voipList exactly as the server sent it.
            assertEquals(SERVERS, SharePreferenceHelp.getInstance(RuntimeEnvironment.getApplication()).getStringValue("voipList"));
        }
    }

    @Test
    public void aFailedListAnswerKeepsTheStoredServers() {
        // Its one server appears in no answer here, so seeing kept.sip.test proves the stored list
        // was used.
        String stored = "{\"errno\":0,\"server\":[{\"ip\":\"kept.sip.test\",\"port\":\"5070\",\"type\":\"tcp\"}]}";
        SharePreferenceHelp.getInstance(RuntimeEnvironment.getApplication()).setStringValue("voipList", stored);
        try (LocalBackend server = LocalBackend.start()) {
            server.on("sys:/sipserv.php", "{\"errno\":1}");
            Jobs.signIn("10001", "t1");

            assertNotNull("no SIP server list was asked for", server.take("sys:/sipserv.php"));
            Jobs.await("the SIP server choice", () -> SipManager.serverInfo != null);
            assertEquals("kept.sip.test", SipManager.serverInfo.getSipIp());
            // The failed answer leaves the stored list unchanged.
            assertEquals(stored, SharePreferenceHelp.getInstance(RuntimeEnvironment.getApplication()).getStringValue("voipList"));
        }
    }
}
