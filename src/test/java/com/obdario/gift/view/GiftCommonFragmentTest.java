package com.obdario.gift.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.ConfigSaver;
import com.misadex.FileCacheManager;
import com.obdario.chat.activity.kt.KXQIntimacyDetailActivity;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.live.view.liuxingyu.LiuxingyuView;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 43 (jobs.md): Gift panels & sending -- the intimacy page of a chat partner (link
 * "obdario://intimacy_details?userid=..&type=0") opens the common gift panel ("intimate_imprint"
 * scene) from its gift button; the panel lists gift:/gift_list for that user and the balance from
 * payment:/credit.php, and the send button hands the chosen gift to the gift sending service,
 * which sends gift:/gift_send to the partner, and the sent gift's animation plays over the page
 * (a meteor-shower gift: meteors fall); a gift dearer than the balance is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftCommonFragmentTest {

    /**
     * Each test runs signed in as user 10001, who is not the partner 20002 whose page is opened,
     * so every gift goes to someone else.
     */
    @Before
    public void signIn() {
        Jobs.signIn("10001", "t1");
    }

    /** The partner's intimacy page with the gift panel opened from its gift button. */
    private GiftCommonFragment openPanel(LocalBackend server, KXQIntimacyDetailActivity[] page) {
        // A bare activity only receives the link; the intimacy page is the screen the link starts,
        // and it is built from that same intent so it gets the link's userid and type.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigSaver.handleUrl("obdario://intimacy_details?userid=20002&type=0", host);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertNotNull("the link opened no screen", open);
        assertEquals(KXQIntimacyDetailActivity.class.getName(), open.getComponent().getClassName());
        page[0] = Robolectric.buildActivity(KXQIntimacyDetailActivity.class, open).setup().get();

        page[0].findViewById(R.id.ll_send_gift).performClick();
        GiftCommonFragment[] panel = new GiftCommonFragment[1];
        // The panel may be added after the click rather than during it, so the wait covers both
        // the fragment and its view.
        Jobs.await("the gift panel", () -> (panel[0] = find(page[0])) != null && panel[0].getView() != null);
        return panel[0];
    }

    @Test
    public void theIntimacyPagesGiftPanelSendsTheChosenGift() throws IOException {
        try (LocalBackend server = LocalBackend.start()) {
            // Rose is a meteor-shower gift (anim_type 11) whose animation files are on the device
            server.on("gift:/gift_list", "{\"errno\":0,\"data\":[{\"id\":\"11\",\"name\":\"Rose\",\"price\":\"1\",\"multi\":\"0\",\"anim_type\":\"11\"},"
                    + "{\"id\":\"12\",\"name\":\"Ring\",\"price\":\"50\",\"multi\":\"0\"}]}");
            server.on("payment:/credit.php", "{\"errno\":0,\"data\":{\"goldcoin\":\"100\"}}");
            server.on("gift:/gift_send", "{\"errno\":0,\"content\":\"sent\",\"data\":{}}");
            // The folder is anim_gift_ plus the gift id, here anim_gift_11, with one file in it.
            // It is made before the panel opens.
            File anim = new File(FileCacheManager.giftSrcGiftsDir + "anim_gift_11");
            anim.mkdirs();
            new File(anim, "meteor").createNewFile();
            KXQIntimacyDetailActivity[] page = new KXQIntimacyDetailActivity[1];
            GiftCommonFragment panel = openPanel(server, page);

            RecordedRequest list = server.take("gift:/gift_list");
            assertNotNull("the panel asked for no gifts", list);
            assertEquals("20002", LocalBackend.param(list, "userid"));
            assertEquals("intimate_imprint", LocalBackend.param(list, "comefrom"));
            assertNotNull("the panel asked for no balance", server.take("payment:/credit.php"));
            // the panel first shows the gift list an earlier panel cached, then this answer's
            Jobs.await("the gifts and the balance", () -> panel.findSelectedGift() != null
                    && "11".equals(panel.findSelectedGift().getId()) && panel.goldBalance >= 100);

            // Rose is the selected gift, as the wait above checked, and its price of 1 is within
            // the balance of 100.
            panel.getView().findViewById(R.id.btn_live_send_gift).performClick();
            Intent service = shadowOf(page[0]).getNextStartedService();
            assertNotNull("the chosen gift was not handed to the sending service", service);
            assertEquals(SendGiftIntentService.class.getName(), service.getComponent().getClassName());
            assertEquals("11", ((Gift) service.getSerializableExtra("gift")).getId());
            // Under Robolectric a started service is only recorded, so it is built from that
            // intent and its onHandleIntent is run here by hand; the gift_send request comes from
            // this call.
            Robolectric.buildIntentService(SendGiftIntentService.class, service).create().get().onHandleIntent(service);
            RecordedRequest send = server.take("gift:/gift_send");
            assertNotNull("the gift was not sent", send);
            assertEquals("11", LocalBackend.param(send, "id"));
            assertEquals("20002", LocalBackend.param(send, "userid"));
            assertEquals("1", LocalBackend.param(send, "num"));

            // the sent gift's meteor shower plays over the page: meteors fall while the sky shows
            LiuxingyuView meteors = page[0].findViewById(R.id.lv_meteor);
            // Up to 100 steps of 100 ms, which is 10 s of main-looper time. The view is looked up
            // again on each step because it may appear only after the send.
            for (int i = 0; i < 100 && (meteors == null || meteors.renderer == null || meteors.renderer.getParticles().isEmpty()); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                meteors = page[0].findViewById(R.id.lv_meteor);
            }
            assertNotNull("the meteor gift played no animation", meteors);
            assertFalse("no meteors fell in the meteor shower", meteors.renderer.getParticles().isEmpty());
            // the shower ends (and its redraw loop with it); the animation files go
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
            new File(anim, "meteor").delete();
            anim.delete();
        }
    }

    @Test
    public void aGiftDearerThanTheBalanceIsNotSent() {
        try (LocalBackend server = LocalBackend.start()) {
            // Yacht is the only gift listed, so it is the selected one.
            server.on("gift:/gift_list", "{\"errno\":0,\"data\":[{\"id\":\"13\",\"name\":\"Yacht\",\"price\":\"500\",\"multi\":\"0\"}]}");
            server.on("payment:/credit.php", "{\"errno\":0,\"data\":{\"goldcoin\":\"100\"}}");
            KXQIntimacyDetailActivity[] page = new KXQIntimacyDetailActivity[1];
            GiftCommonFragment panel = openPanel(server, page);
            assertNotNull(server.take("payment:/credit.php"));
            Jobs.await("the gift and the balance", () -> panel.findSelectedGift() != null
                    && "13".equals(panel.findSelectedGift().getId()) && panel.goldBalance == 100);

            panel.getView().findViewById(R.id.btn_live_send_gift).performClick();
            // The only sign checked is that no service starts: the price of 500 is above the
            // balance of 100.
            assertNull("a gift the balance cannot pay went out", shadowOf(page[0]).getNextStartedService());
        }
    }

    /**
     * Returns the first GiftCommonFragment among the page's own fragments, or null while none has
     * been added; child fragments are not searched.
     */
    private static GiftCommonFragment find(KXQIntimacyDetailActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof GiftCommonFragment) {
                return (GiftCommonFragment) f;
            }
        }
        return null;
    }
}
