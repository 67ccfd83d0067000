package com.obdario.chat.asynctask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.PayMethodDialog;
import com.misadex.PreferenceHelper2;
import com.misadex.PrefsUtils;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.view.ChatGiftAnimation;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.pay.view.RechargeFragmentDialogCommon;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.Reference;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 45 (jobs.md): Gift animations -- a gift sent from the gift shop goes out through the gift
 * sending service (gift:/gift_send); once the server accepts it, the service's gift broadcast
 * makes the screen on top play the gift's animation (its image flying over the screen); a gift
 * the balance cannot pay opens the recharge prompt instead.
 */
@RunWith(RobolectricTestRunner.class)
public class SendGiftIntentServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void signIn() {
        Jobs.signIn("10001", "t1");
        PrefsUtils.putString("giftlist_type_array", "");
    }

    @Test
    public void aSentGiftFliesOverTheScreenOnTop() throws IOException {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("gift:/gift_send", "{\"errno\":0,\"content\":\"sent\",\"data\":{}}");
            GiftShopActivity shop = Robolectric.buildActivity(GiftShopActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), GiftShopActivity.class).putExtra("userId", "20002")).setup().get();

            Gift rose = new Gift();
            rose.setId("11");
            rose.setName("Rose");
            rose.setPrice("1");
            rose.setImage(giftImage());
            // the picture is in the image loader's memory, as once the shop has shown it: the screen loads it
            // into a view it does not keep (the loader holds views weakly), so a collection during a load
            // from the file would cancel it whatever the job does
            ImageView shown = new ImageView(shop);
            Bitmap[] picture = new Bitmap[1];
            ImageLoader.getInstance().displayImage(rose.getImage(), shown, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String uri, View view, Bitmap loaded) {
                    picture[0] = loaded;
                }
            });
            Jobs.await("the gift's picture", () -> picture[0] != null);
            Reference.reachabilityFence(shown);
            // the intent the shop's send sheet hands the service
            Intent send = new Intent(shop, SendGiftIntentService.class).putExtra("gift", rose).putExtra("userId", "20002")
                    .putExtra("gift_number", "1").putExtra("key_from_scene", "0");
            Robolectric.buildIntentService(SendGiftIntentService.class, send).create().get().onHandleIntent(send);
            RecordedRequest sent = server.take("gift:/gift_send");
            assertNotNull("the gift was not sent", sent);
            assertEquals("11", LocalBackend.param(sent, "id"));

            // the screen keeps each gift animation it adds over its content (it plays and removes itself)
            Jobs.await("the gift animation over the shop", () -> !shop.animationViews.isEmpty());
            Reference.reachabilityFence(picture);
            assertTrue(shop.animationViews.get(0) instanceof ChatGiftAnimation);
        }
    }

    @Test
    public void aGiftTheBalanceCannotPayOpensTheRechargePromptAndFliesNowhere() throws IOException {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("gift:/gift_send", "{\"errno\":502,\"content\":\"not enough coins\"}");
            GiftShopActivity shop = Robolectric.buildActivity(GiftShopActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), GiftShopActivity.class).putExtra("userId", "20002")).setup().get();
            Gift rose = new Gift();
            rose.setId("11");
            rose.setPrice("1");
            rose.setImage(giftImage());
            Intent send = new Intent(shop, SendGiftIntentService.class).putExtra("gift", rose).putExtra("userId", "20002")
                    .putExtra("gift_number", "1").putExtra("key_from_scene", "0");
            Robolectric.buildIntentService(SendGiftIntentService.class, send).create().get().onHandleIntent(send);
            assertNotNull(server.take("gift:/gift_send"));

            Application app = RuntimeEnvironment.getApplication();
            Intent[] prompt = new Intent[1];
            Jobs.await("the recharge prompt", () -> (prompt[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertEquals(CommonDialogActivity.class.getName(), prompt[0].getComponent().getClassName());
            assertTrue("a refused gift flew", shop.animationViews.isEmpty());
        }
    }

    @Test
    public void theRechargePromptsPayMethodSheetKeepsTheServersIconWhenOpenedAgain() throws IOException {
        // the server's recharge popup (style 2, new layout) with a WeChat Pay icon of its own
        String icon = giftImage();
        PreferenceHelper2.getInstance().putStringSync("pay_KEY_PAY_RECHARGE_NORMAL_STYLE", "2");
        PreferenceHelper2.getInstance().putStringSync("pay_KEY_PAY_RECHARGE_NORMAL_DATA", "{\"new_charge_popup_type\":1,\"style\":\"1\","
                + "\"pay_modes\":\"wxpay\",\"selected_pay\":\"wxpay\","
                + "\"data\":[{\"id\":\"1\",\"title\":\"60\",\"price\":\"6\",\"default_selected\":\"1\"}],"
                + "\"pay_list\":{\"wxpay\":{\"name\":\"WeChat Pay\",\"icon\":\"" + icon + "\"}}}");
        try (LocalBackend server = LocalBackend.start()) {
            server.on("gift:/gift_send", "{\"errno\":502,\"content\":\"not enough coins\"}");
            GiftShopActivity shop = Robolectric.buildActivity(GiftShopActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), GiftShopActivity.class).putExtra("userId", "20002")).setup().get();
            Gift rose = new Gift();
            rose.setId("11");
            rose.setPrice("1");
            rose.setImage(icon);
            Intent send = new Intent(shop, SendGiftIntentService.class).putExtra("gift", rose).putExtra("userId", "20002")
                    .putExtra("gift_number", "1").putExtra("key_from_scene", "0");
            Robolectric.buildIntentService(SendGiftIntentService.class, send).create().get().onHandleIntent(send);
            Application app = RuntimeEnvironment.getApplication();
            Intent[] prompt = new Intent[1];
            Jobs.await("the recharge prompt", () -> (prompt[0] = shadowOf(app).getNextStartedActivity()) != null);
            CommonDialogActivity promptScreen = Robolectric.buildActivity(CommonDialogActivity.class, prompt[0]).setup().get();
            Fragment[] popup = new Fragment[1];
            Jobs.await("the recharge popup", () -> (popup[0] = promptScreen.getSupportFragmentManager()
                    .findFragmentByTag(RechargeFragmentDialogCommon.class.getName())) != null && popup[0].getView() != null
                    && popup[0].getView().findViewById(R.id.ll_ver_choose) != null);

            // the user opens the pay-method sheet, which shows the server's icon once it is loaded, closes it and
            // opens it again (now the loader has the icon in memory and hands it over at once)
            for (int time = 1; time <= 2; time++) {
                popup[0].getView().findViewById(R.id.ll_ver_choose).performClick();
                Dialog sheet = ShadowDialog.getLatestDialog();
                assertTrue("no pay-method sheet", sheet instanceof PayMethodDialog);
                Jobs.await("the server's pay icon, time " + time, () -> {
                    RecyclerView rows = sheet.findViewById(R.id.rv_pay);
                    ImageView iconView = rows.getChildCount() > 0 ? rows.getChildAt(0).findViewById(R.id.iv_icon) : null;
                    return iconView != null && iconView.getDrawable() != null
                            && shadowOf(iconView.getDrawable()).getCreatedFromResId() != R.drawable.recharge_icon_wechat;
                });
                sheet.findViewById(R.id.tv_cancel).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /** The gift's picture, as the image loader fetches it (a local file here). */
    private String giftImage() throws IOException {
        File png = folder.newFile("rose.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "file://" + png.getAbsolutePath();
    }
}
