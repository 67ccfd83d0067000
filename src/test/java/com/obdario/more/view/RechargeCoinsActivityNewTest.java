package com.obdario.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.ConfigSaver;
import com.misadex.EquipmentSetting;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 57 (jobs.md): Recharge coins (pay) -- the link obdario://payment opens the recharge screen
 * (the default payment style "1"), which loads the balance (payment credit.php) and the products
 * (payment product_list.php); a chosen product and "recharge" commit the order
 * (payment order_commit.php) before handing it to WeChat Pay (which pays nothing here).
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeCoinsActivityNewTest {

    @Before
    public void signIn() {
        Jobs.signIn("10001", "t1");
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        ApplicationBase.userInfo = me;
        // what the launcher leaves (AppStartPager): the app started normally, screens need no restart
        EquipmentSetting.getInstance().setValue(1);
    }

    @Test
    public void thePaymentLinkListsProductsAndCommitsAnOrder() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("payment:/credit.php", "{\"errno\":0,\"data\":{\"goldcoin\":\"12\"}}");
            server.on("payment:/product_list.php", "{\"errno\":0,\"selected_pay\":\"wxpay\",\"pay_modes\":\"wxpay\","
                    + "\"pay_list\":{\"wxpay\":{\"type\":\"1\"},\"alipay\":{\"type\":\"1\"}},"
                    + "\"data\":[{\"id\":\"p60\",\"list_title\":\"60 coins\",\"price_text\":\"6 yuan\",\"default_selected\":\"1\"}]}");
            server.on("payment:/order_commit.php", "{\"errno\":0,\"data\":{\"wxpay_args\":{\"appid\":\"wx1\"}}}");

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://payment", host);
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertEquals(RechargeCoinsActivityNew.class.getName(), opened.getComponent().getClassName());
            RechargeCoinsActivityNew screen = Robolectric.buildActivity(RechargeCoinsActivityNew.class, opened).setup().get();

            RecordedRequest products = server.take("payment:/product_list.php");
            assertNotNull("no product request", products);
            assertNotNull("no balance request", server.take("payment:/credit.php"));
            Jobs.await("the product", () -> findText(screen.getWindow().getDecorView(), "60 coins"));

            screen.findViewById(R.id.tv_ensure).performClick();
            RecordedRequest order = server.take("payment:/order_commit.php");
            assertNotNull("no order request", order);
            assertEquals("p60", LocalBackend.param(order, "productid"));
            assertEquals("wxpay", LocalBackend.param(order, "paymode"));
        }
    }

    static boolean findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (findText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
