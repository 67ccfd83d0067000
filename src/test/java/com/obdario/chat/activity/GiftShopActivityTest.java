/*
 * Walks the gift shop from its link to the gift sending service, and checks that the shop reopens
 * on its chosen tab. The first test answers gift:/gift_list from a local backend and runs the gift
 * list service by hand, because Robolectric only records the services a screen starts. The second
 * test writes the stored lists into prefs directly, so it needs no server. The @Before method
 * empties the stored kind list and the last chosen kind.
 */
package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.ConfigSaver;
import com.misadex.EquipmentSetting;
import com.misadex.PrefsUtils;
import com.obdario.chat.asynctask.GetGiftListIntentService;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 44 (jobs.md): Gift shop -- the link "obdario://giftshop?title=..&userid=.." opens the gift
 * shop for that receiver; the shop starts the gift list service, which fetches gift:/gift_list
 * and stores the kinds and their gifts; the shop then shows one tab per kind (the link's title
 * chosen) with its gifts; tapping a gift opens the send sheet for the receiver, whose send button
 * hands the gift to the gift sending service. The shop reopens on the kind last chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftShopActivityTest {

    /**
     * Two kinds: hot with one gift, and lux with two. The link's title Luxury picks lux, the
     * second tab, whose grid must show Car (21) first.
     */
    private static final String GIFTS = "{\"errno\":0,"
            + "\"type\":[{\"key\":\"hot\",\"name\":\"Hot\"},{\"key\":\"lux\",\"name\":\"Luxury\"}],"
            + "\"data\":{\"hot\":[{\"id\":\"11\",\"name\":\"Rose\",\"price\":\"1\"}],"
            + "\"lux\":[{\"id\":\"21\",\"name\":\"Car\",\"price\":\"500\"},{\"id\":\"22\",\"name\":\"Ship\",\"price\":\"900\"}]}}";

    @Before
    public void signIn() {
        Jobs.signIn("10001", "t1");
        // The static ApplicationBase.userInfo is replaced with a user whose id is 10001, matching
        // the sign-in.
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        ApplicationBase.userInfo = me;
        EquipmentSetting.getInstance().setValue(1);
        // Empty strings for the kind list and the last chosen kind mean each test starts with no
        // stored kinds and no remembered tab.
        PrefsUtils.putString("giftlist_type_array", "");
        PrefsUtils.putString("last_chosen_giftlist_type", "");
    }

    @Test
    public void theShopLinkListsTheServersGiftsAndOpensTheSendSheet() throws Exception {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("gift:/gift_list", GIFTS);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();

            // The link's userid, 20002, is the receiver that must reach both the send sheet and
            // the sending service.
            ConfigSaver.handleUrl("obdario://giftshop?title=Luxury&userid=20002", host);
            Intent open = shadowOf(host).getNextStartedActivity();
            assertNotNull("the link opened no screen", open);
            assertEquals(GiftShopActivity.class.getName(), open.getComponent().getClassName());
            GiftShopActivity shop = Robolectric.buildActivity(GiftShopActivity.class, open).setup().get();

            // the service the shop starts refreshes the stored gift list
            Intent service = shadowOf(shop).getNextStartedService();
            assertNotNull("the shop started no gift list service", service);
            assertEquals(GetGiftListIntentService.class.getName(), service.getComponent().getClassName());
            // create() alone does no work; onHandleIntent is called directly on the test thread,
            // so the gift list request has been made before take looks for it.
            GetGiftListIntentService list = Robolectric.buildIntentService(GetGiftListIntentService.class, service).create().get();
            list.onHandleIntent(service);
            RecordedRequest request = server.take("gift:/gift_list");
            assertNotNull("no gift list request", request);

            // A count of 2 means the shop has read both kinds the service stored.
            Jobs.await("the gift kinds", () -> shop.typeAdapter.getCount() == 2);
            // The title Luxury matches the second kind's name, so the pager is on index 1 and not
            // on the default 0.
            assertEquals("the link's title chooses the tab", 1, shop.viewPager.getCurrentItem());
            // A one-element array lets the lambda below hand the found grid back out, since
            // captured locals must be effectively final.
            GridView[] grid = new GridView[1];
            Jobs.await("the kind's gifts", () -> {
                grid[0] = visibleGrid(shop);
                return grid[0] != null && grid[0].getAdapter().getCount() == 2;
            });
            assertEquals("21", ((Gift) grid[0].getAdapter().getItem(0)).getId());

            // A click at position 0 with a null view stands for a tap on the first lux gift, Car
            // with id 21.
            grid[0].performItemClick(null, 0, 0);
            Intent send = shadowOf(shop).getNextStartedActivity();
            assertNotNull("tapping a gift opened nothing", send);
            assertEquals(GiftDetailActivity.class.getName(), send.getComponent().getClassName());
            // The receiver reaches the sheet under receiver_id, while the link carried it as
            // userid.
            assertEquals("20002", send.getStringExtra("receiver_id"));
            assertEquals("21", ((Gift) send.getSerializableExtra("gift")).getId());

            GiftDetailActivity sheet = Robolectric.buildActivity(GiftDetailActivity.class, send).setup().get();
            sheet.findViewById(R.id.gift_btn).performClick();
            Intent sending = shadowOf(sheet).getNextStartedService();
            assertNotNull("the send sheet handed the gift to no service", sending);
            assertEquals(SendGiftIntentService.class.getName(), sending.getComponent().getClassName());
            // The sending service gets the same receiver under the extra userId.
            assertEquals("20002", sending.getStringExtra("userId"));
            assertEquals("21", ((Gift) sending.getSerializableExtra("gift")).getId());
        }
    }

    @Test
    public void theShopReopensOnTheKindLastChosen() {
        // the kinds and gifts as the gift list service stored them
        PrefsUtils.putString("giftlist_type_array", "[{\"key\":\"hot\",\"name\":\"Hot\"},{\"key\":\"lux\",\"name\":\"Luxury\"}]");
        // Each kind's gifts are stored under giftlist_ plus the kind's key, here hot and lux.
        PrefsUtils.putString("giftlist_hot", "[{\"id\":\"11\",\"name\":\"Rose\",\"price\":\"1\"}]");
        PrefsUtils.putString("giftlist_lux", "[{\"id\":\"21\",\"name\":\"Car\",\"price\":\"500\"}]");
        // This test opens the shop with a userId extra instead of the link, and reuses the same
        // intent for both openings.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GiftShopActivity.class).putExtra("userId", "20002");
        ActivityController<GiftShopActivity> first = Robolectric.buildActivity(GiftShopActivity.class, open).setup();
        // With no remembered kind, the first opening starts on tab 0.
        assertEquals(0, first.get().viewPager.getCurrentItem());
        first.get().viewPager.setCurrentItem(1);
        // The choice of tab 1 must outlive a full pause, stop and destroy of the first screen.
        first.pause().stop().destroy();

        GiftShopActivity again = Robolectric.buildActivity(GiftShopActivity.class, open).setup().get();
        assertEquals(1, again.viewPager.getCurrentItem());
    }

    /**
     * Returns the lux page's grid from the shop's fragments, or null while that page or its view
     * isn't made yet; the caller's await retries until it appears.
     */
    private static GridView visibleGrid(GiftShopActivity shop) {
        for (androidx.fragment.app.Fragment page : shop.getSupportFragmentManager().getFragments()) {
            // Only a GiftGridFragment that has a view and giftType lux matches, so the hot page's
            // grid is never returned.
            if (page instanceof GiftShopActivity.GiftGridFragment && page.getView() != null
                    && "lux".equals(((GiftShopActivity.GiftGridFragment) page).giftType)) {
                return page.getView().findViewById(R.id.grid);
            }
        }
        return null;
    }
}
