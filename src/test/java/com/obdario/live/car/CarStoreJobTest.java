package com.obdario.live.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.Settings2;
import com.obdario.live.entity.LiveCar;
import com.obdario.more.view.ChooseRechargeWayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 41 (jobs.md): Cars / mounts -- the Me menu's car store (CarStoreActivity) asks
 * car_shoping_list.php for the cars and fills the section the server's "type" names; a tap on a car
 * opens CarDetailActivity, which asks car_shoping_detail.php for it, shows its name and price options
 * and sends the buy tap to ChooseRechargeWayActivity (payment, job 57) with the chosen option.
 */
@RunWith(RobolectricTestRunner.class)
public class CarStoreJobTest {

    /** Service label of the endpoints built on the bare base host (ApiRequests' getBaseHost() + "/x.php"). */
    private static final String BARE = "api:";

    @Before
    public void setUp() {
        Jobs.signIn("10001", "t1");
        Settings2.getInstance().setValue(1);
    }

    @Test
    public void aCarFromTheStoreGoesToPaymentWithItsPriceOption() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on(BARE + "/car_shoping_list.php", "{\"errno\":0,\"data\":{\"type\":[{\"key\":\"hot\",\"name\":\"热门座驾\"}],"
                    + "\"hot\":[{\"id\":\"5\",\"carname\":\"Red Roadster\",\"gold\":\"1000\",\"pic\":\"\"}]}}");
            server.on(BARE + "/car_shoping_detail.php", "{\"errno\":0,\"data\":{\"carname\":\"Red Roadster\",\"remark\":\"Fast and red\","
                    + "\"price\":[{\"id\":\"5\",\"carname\":\"Red Roadster\",\"timelong\":\"30\",\"pric\":\"30\",\"product_id\":\"car5_30\"}]}}");

            Intent fromMenu = new Intent(RuntimeEnvironment.getApplication(), CarStoreActivity.class);
            CarStoreActivity store = Robolectric.buildActivity(CarStoreActivity.class, fromMenu).setup().get();

            assertNotNull("the car list was not requested", server.take(BARE + "/car_shoping_list.php"));
            // one car, padded to a full row of two
            Jobs.await("the car section", () -> store.topCarList.size() == 2);
            assertEquals(View.VISIBLE, store.topLayout.getVisibility());
            LinearLayout row = (LinearLayout) store.topGridView.getChildAt(0);
            row.getChildAt(0).performClick();

            Intent detail = shadowOf(store).getNextStartedActivity();
            assertNotNull("the car tap opened nothing", detail);
            assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("5", detail.getStringExtra("carid"));

            CarDetailActivity screen = Robolectric.buildActivity(CarDetailActivity.class, detail).setup().get();
            RecordedRequest asked = server.take(BARE + "/car_shoping_detail.php");
            assertNotNull("the car's details were not requested", asked);
            assertEquals("5", LocalBackend.param(asked, "id"));
            Jobs.await("the car's name", () -> "Red Roadster".equals(((TextView) screen.findViewById(R.id.tv_car_name)).getText().toString()));

            screen.findViewById(R.id.button_buy).performClick();
            Intent pay = shadowOf(screen).getNextStartedActivity();
            assertNotNull("buying opened nothing", pay);
            assertEquals(ChooseRechargeWayActivity.class.getName(), pay.getComponent().getClassName());
            assertEquals(1, pay.getIntExtra("formIndex", 0));
            assertEquals("car5_30", ((LiveCar) pay.getSerializableExtra("carInfo")).getProduct_id());
        }
    }
}
