/*
 * Exercises the coin recharge screen and the recharge panel under Robolectric. Two tests open the
 * screen from the payment link against a LocalBackend whose balance, product list and order
 * replies are registered first, then check what is requested and shown. A third shows the recharge
 * panel directly on a FragmentActivity and checks that closing it brings up the retention popup
 * held on the app's after-bean. That popup is shared static state, so it is reset to null in a
 * finally block to keep it out of later tests. findText matches by substring, while findTextView
 * needs the whole text and returns the view so its size can be read.
 */
package com.obdario.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.CommonUtils;
import com.misadex.ConfigSaver;
import com.misadex.EquipmentSetting;
import com.misadex.RechargeExitDialog;
import com.obdario.common.fragment.RechargeFragmentDialog;
import com.obdario.common.model.bean.RechargeBean;
import com.obdario.common.model.bean.SecondPopup;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 57 (jobs.md): Recharge coins (pay) -- the link obdario://payment opens the recharge screen
 * (the default payment style "1"), which loads the balance (payment credit.php) and the products
 * (payment product_list.php); a chosen product and "recharge" commit the order
 * (payment order_commit.php) before handing it to WeChat Pay (which pays nothing here). Closing the
 * recharge panel shows the server's retention popup (second_popup) when it has one.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeCoinsActivityNewTest {

    @Before
    public void signIn() {
        // Sets both the session token and a static UserInfo with the same id 10001, so the
        // signed-in session and the current user agree.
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
            // wxpay is the selected pay mode and p60 is marked default_selected. This is why the
            // order below is expected with p60 and wxpay even though nothing is picked by hand.
            server.on("payment:/product_list.php", "{\"errno\":0,\"selected_pay\":\"wxpay\",\"pay_modes\":\"wxpay\","
                    + "\"pay_list\":{\"wxpay\":{\"type\":\"1\"},\"alipay\":{\"type\":\"1\"}},"
                    + "\"data\":[{\"id\":\"p60\",\"list_title\":\"60 coins\",\"price_text\":\"6 yuan\",\"default_selected\":\"1\"}]}");
            // The order reply carries wxpay_args so the WeChat step has arguments to take; no
            // actual payment happens under the test.
            server.on("payment:/order_commit.php", "{\"errno\":0,\"data\":{\"wxpay_args\":{\"appid\":\"wx1\"}}}");

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://payment", host);
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertEquals(RechargeCoinsActivityNew.class.getName(), opened.getComponent().getClassName());
            RechargeCoinsActivityNew screen = Robolectric.buildActivity(RechargeCoinsActivityNew.class, opened).setup().get();

            RecordedRequest products = server.take("payment:/product_list.php");
            assertNotNull("no product request", products);
            assertNotNull("no balance request", server.take("payment:/credit.php"));
            // findText matches a substring, so 60 coins counts even inside a longer label.
            Jobs.await("the product", () -> findText(screen.getWindow().getDecorView(), "60 coins"));

            // tv_ensure is the recharge button, and clicking it should commit the order for the
            // selected product.
            screen.findViewById(R.id.tv_ensure).performClick();
            RecordedRequest order = server.take("payment:/order_commit.php");
            assertNotNull("no order request", order);
            assertEquals("p60", LocalBackend.param(order, "productid"));
            assertEquals("wxpay", LocalBackend.param(order, "paymode"));
        }
    }

    @Test
    public void aProductWithoutFontSizesShowsItsPrice() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("payment:/credit.php", "{\"errno\":0,\"data\":{\"goldcoin\":\"12\"}}");
            // This product has no font-size fields and no default_selected, so the check below is
            // only that its price still gets a positive text size.
            server.on("payment:/product_list.php", "{\"errno\":0,\"selected_pay\":\"wxpay\",\"pay_modes\":\"wxpay\","
                    + "\"data\":[{\"id\":\"p60\",\"list_title\":\"60 coins\",\"price_text\":\"6 yuan\"}]}");

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://payment", host);
            RechargeCoinsActivityNew screen = Robolectric.buildActivity(RechargeCoinsActivityNew.class,
                    shadowOf(host).getNextStartedActivity()).setup().get();
            Jobs.await("the product", () -> findText(screen.getWindow().getDecorView(), "6 yuan"));
            // findTextView needs the exact text 6 yuan. If the price sat inside a longer text it
            // would return null, and the getTextSize call would throw a NullPointerException here.
            assertTrue("the price has no size", findTextView(screen.getWindow().getDecorView(), "6 yuan").getTextSize() > 0);
        }
    }

    @Test
    public void closingTheRechargePanelShowsTheServersRetentionPopup() {
        // The button array maps in order: the first entry becomes the cancel text Leave and the
        // second the ok text Stay, as the asserts below expect.
        SecondPopup popup = new Gson().fromJson("{\"title\":\"Leaving already?\",\"title_sub\":\"One more offer\","
                + "\"show_close\":\"0\",\"button\":[{\"text\":\"Leave\"},{\"text\":\"Stay\"}]}", SecondPopup.class);
        // The popup is stored on the app-wide after-bean, where the panel's close path is expected
        // to find it.
        ApplicationBase.getAfterBean().setSecond_popup(popup);
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // One product, p1, is enough for the panel to be shown.
            RechargeBean coins = new Gson().fromJson("{\"title\":\"Coins\",\"data\":[{\"product_id\":\"p1\"}]}", RechargeBean.class);
            CommonUtils.showRechargeFragment(host, coins, null);
            // Idling the main looper runs the pending fragment transaction, so the panel can then
            // be found by its class-name tag.
            shadowOf(Looper.getMainLooper()).idle();
            RechargeFragmentDialog panel = (RechargeFragmentDialog) host.getSupportFragmentManager()
                    .findFragmentByTag(RechargeFragmentDialog.class.getName());

            panel.getView().findViewById(R.id.iv_close).performClick();
            // Idles again so that a dialog shown on close is up before ShadowDialog reads the
            // latest one.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog shown = ShadowDialog.getLatestDialog();
            // Checks both the type and that it is showing, so an older dialog or one already
            // dismissed fails.
            assertTrue("no retention popup", shown instanceof RechargeExitDialog && shown.isShowing());
            RechargeExitDialog prompt = (RechargeExitDialog) shown;
            assertEquals("Leaving already?", prompt.titleView.getText().toString());
            assertEquals("Leave", prompt.cancelView.getText().toString());
            assertEquals("Stay", prompt.okView.getText().toString());
            prompt.cancelView.performClick();
            // Tapping Leave, the cancel button, must dismiss the popup.
            assertFalse(prompt.isShowing());
        } finally {
            ApplicationBase.getAfterBean().setSecond_popup(null);
        }
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals the string, or
     * null when none does. A null from one child does not stop the search, so its siblings are
     * still searched.
     */
    static TextView findTextView(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findTextView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Works like findTextView, but matches a substring and only reports whether a match exists.
     */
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
