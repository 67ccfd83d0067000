package com.obdario.dynamic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.obdario.chat.entity.GiftMessageShareInfo;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 53 (jobs.md): Sharing -- a feed row's share button opens the share panel with the post's
 * share card (the intent DynamicListFragment builds); choosing WeChat first asks the server
 * whether the share may go (share_check.php) and, when it may, hands the card to WeChat (a
 * stand-in here) and closes the panel; a refusal shows the server's message and keeps it open.
 */
@RunWith(RobolectricTestRunner.class)
public class BlogShareViewTest {

    @Before
    public void signIn() {
        Jobs.signIn("10001", "t1");
    }

    /**
     * Opens the panel with the extras DynamicListFragment sends for a post: fromView "blog" and
     * the share card as blogEntity.
     */
    private BlogShareView openFromTheFeed() {
        ShareEntity card = new ShareEntity();
        card.setTitle("Ann's post");
        card.setUrl("https://m.api.test/blog/501");
        card.setBlog_id("501");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BlogShareView.class);
        open.putExtra("fromView", "blog");
        open.putExtra("blogEntity", card);
        return Robolectric.buildActivity(BlogShareView.class, open).setup().get();
    }

    @Test
    public void sharingAPostToWechatIsCheckedThenSent() {
        try (LocalBackend server = LocalBackend.start()) {
            // errno 0 lets the share go.
            server.on("api:/share_check.php", "{\"errno\":0}");
            BlogShareView panel = openFromTheFeed();

            // Choosing WeChat sends the check first; the card goes only after the answer.
            panel.findViewById(R.id.layout_weixin_friend).performClick();
            RecordedRequest check = server.take("api:/share_check.php");
            assertNotNull("the share was not checked", check);
            // The panel closes after the check's answer, so the test waits for it.
            Jobs.await("the panel to close", panel::isFinishing);
        }
    }

    /** A gift of a chat (NewChatActivity.shareGift) is shared with the card the server gave for it. */
    @Test
    public void aGiftIsSharedToWechat() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("api:/share_check.php", "{\"errno\":0}");
            GiftMessageShareInfo gift = new GiftMessageShareInfo();
            gift.setTitle("A rose for Ann");
            gift.url = "https://m.api.test/gift/7";
            Intent open = new Intent(RuntimeEnvironment.getApplication(), BlogShareView.class);
            // The gift is the only extra; there is no fromView or blogEntity.
            open.putExtra("giftMessageShareInfo", gift);
            BlogShareView panel = Robolectric.buildActivity(BlogShareView.class, open).setup().get();

            panel.findViewById(R.id.layout_weixin_friend).performClick();
            assertNotNull("the share was not checked", server.take("api:/share_check.php"));
            Jobs.await("the panel to close", panel::isFinishing);
            // The panel builds its share card from the gift, so the card's URL is the gift's.
            assertEquals("https://m.api.test/gift/7", panel.blogEntity.getUrl());
        }
    }

    @Test
    public void aRefusedShareShowsTheServersMessage() {
        try (LocalBackend server = LocalBackend.start()) {
            // A non-zero errno refuses the share, and content is the text shown.
            server.on("api:/share_check.php", "{\"errno\":3,\"content\":\"share later\"}");
            BlogShareView panel = openFromTheFeed();

            panel.findViewById(R.id.layout_weixin_friend).performClick();
            assertNotNull(server.take("api:/share_check.php"));
            Jobs.await("the refusal", () -> "share later".equals(ShadowToast.getTextOfLatestToast()));
            // A refused share keeps the panel open.
            assertFalse(panel.isFinishing());
        }
    }
}
