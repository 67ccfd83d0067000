/*
 * Robolectric tests that drive the sticker collection against LocalBackend. Each test registers
 * canned JSON answers and starts an ExpressionManager load, either directly or from a chat room's
 * emoji panel. It then opens ExpressManagerActivity by route, by intent or from the panel's add
 * tile, and checks the requests sent and the lists shown. The manager's cached list and loading
 * flag live in a singleton shared by every test, so setUp resets them and the @After hook drops
 * any sticker config a test put on the application's after-bean. Grids are measured and laid out
 * by hand, since a RecyclerView creates no child views until layout runs.
 */
package com.obdario.express.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.ExpressionManager;
import com.misadex.Router;
import com.obdario.chat.OpenScreens;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.express.data.bean.ExpressionConfigBean;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 26 (jobs.md): Custom stickers -- the user's stickers load from
 * expression:/get_expression_list.php (as the chat room's sticker panel loads them), the sticker
 * manager (route /app/ExpressManagerActivity) lists them after its add tile, and a sticker
 * selected in edit mode and deleted goes to expression:/del_expression.php and leaves the list; one
 * moved to the front goes to expression:/set_expression_order.php and leads the list. In a chat
 * room the emoji button's sticker tab shows them after its add tile, which opens the manager.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressManagerActivityTest {

    @Rule
    public final OpenScreens screens = new OpenScreens();

    @Before
    public void setUp() {
        // Sign-in comes first, so every load and request in the test runs as user 10001.
        Jobs.signIn("10001", "t1");
        // The singleton outlives each test, so this resets its state. Counts such as size() == 2
        // then start from an empty cache, and the loading flag starts false, as in a fresh
        // process.
        ExpressionManager.getManagerInstance().getCachedExpressions().clear();
        ExpressionManager.getManagerInstance().loading = false;
    }

    @After
    public void noStickerConfig() {
        // Only the chat-room test sets a sticker config, and the after-bean survives between
        // tests, so clearing it here keeps the other tests from seeing that config.
        ApplicationBase.getAfterBean().setExpression_conf(null);
    }

    /** ARouter starts once per JVM and keeps the first test's application as its context. */
    private static void routeInThisApplication() throws ReflectiveOperationException {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        // set(null, ...) works because the field is static. Without it, navigation would start the
        // activity from an earlier test's application, and getNextStartedActivity on this one
        // would return null.
        context.set(null, RuntimeEnvironment.getApplication());
    }

    @Test
    public void aSelectedStickerIsDeleted() throws Exception {
        try (LocalBackend server = LocalBackend.start()) {
            // Order matters: the list is e1 then e2, so after the add tile at position 0, e1 sits
            // at 1 and e2 at 2.
            server.on("expression:/get_expression_list.php", "{\"errno\":0,\"data\":["
                    + "{\"expression_id\":\"e1\",\"large\":\"\",\"thumb\":\"\"},{\"expression_id\":\"e2\",\"large\":\"\",\"thumb\":\"\"}]}");
            server.on("expression:/del_expression.php", "{\"errno\":0,\"data\":[]}");
            ExpressionManager.getManagerInstance().loadExpressions();
            // take returns the request the backend recorded for this path, or null if
            // loadExpressions never sent it.
            RecordedRequest list = server.take("expression:/get_expression_list.php");
            assertNotNull("the stickers were not asked for", list);
            // the whole collection, from its first sticker
            assertEquals("0", LocalBackend.param(list, "offset"));
            // The answer is parsed off the test thread, so the cache is polled until both stickers
            // arrive.
            Jobs.await("the stickers", () -> ExpressionManager.getManagerInstance().getCachedExpressions().size() == 2);

            routeInThisApplication();
            Router.getInstance().build("/app/ExpressManagerActivity").navigation();
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("the route opened nothing", open);
            assertEquals(ExpressManagerActivity.class.getName(), open.getComponent().getClassName());
            ExpressManagerActivity manager = screens.open(ExpressManagerActivity.class, open);
            // 3 is the add tile plus the two stickers, while the title counts only the stickers:
            // (2).
            assertEquals(3, manager.adapter.getItemCount());
            assertEquals("添加的表情(2)", manager.titleBar.getTv_title().getText().toString());

            // The title bar's right button switches the grid into edit mode, where each sticker
            // tile has its select box.
            manager.titleBar.getTv_right().performClick();
            RecyclerView grid = manager.recyclerView;
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 1920);
            // Child 0 is the add tile, so child 1 is e1, the sticker this test deletes.
            grid.getChildAt(1).findViewById(R.id.imageSelect).performClick();
            manager.textViewDel.performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertNotNull("no delete confirmation", confirm);
            // The delete is sent only after the confirmation dialog's OK button.
            confirm.findViewById(R.id.control_customize_dialog_button_ok).performClick();

            RecordedRequest delete = server.take("expression:/del_expression.php");
            assertNotNull("the delete was not sent", delete);
            // ids[] names only e1, the one selected tile.
            assertEquals("e1", LocalBackend.param(delete, "ids[]"));
            Jobs.await("the sticker removed", () -> manager.adapter.getItemCount() == 2);
            // The manager also updates ExpressionManager's shared cache: it went from [e1, e2] to
            // [e2], so e2 now leads it.
            assertEquals("e2", ExpressionManager.getManagerInstance().getCachedExpressions().get(0).faceId);
        }
    }

    @Test
    public void aSelectedStickerMovesToTheFront() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("expression:/get_expression_list.php", "{\"errno\":0,\"data\":["
                    + "{\"expression_id\":\"e1\",\"large\":\"\",\"thumb\":\"\"},{\"expression_id\":\"e2\",\"large\":\"\",\"thumb\":\"\"}]}");
            server.on("expression:/set_expression_order.php", "{\"errno\":0,\"data\":[]}");
            ExpressionManager.getManagerInstance().loadExpressions();
            Jobs.await("the stickers", () -> ExpressionManager.getManagerInstance().getCachedExpressions().size() == 2);
            // This test opens the manager by a plain intent, so the ARouter context needs no
            // reset.
            ExpressManagerActivity manager = screens.open(ExpressManagerActivity.class, new Intent(RuntimeEnvironment.getApplication(), ExpressManagerActivity.class));

            manager.titleBar.getTv_right().performClick();
            RecyclerView grid = manager.recyclerView;
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 1920);
            // Child 2 is e2 (add tile 0, e1 1), the sticker moved to the front.
            grid.getChildAt(2).findViewById(R.id.imageSelect).performClick();
            manager.textViewMove.performClick();

            RecordedRequest order = server.take("expression:/set_expression_order.php");
            assertNotNull("the new order was not sent", order);
            assertEquals("e2", LocalBackend.param(order, "ids[]"));
            // expressionList keeps the add tile at index 0, so [add, e1, e2] becomes [add, e2,
            // e1]. The shared cache has no add tile, so e2 is at its index 0.
            Jobs.await("the sticker moved", () -> "e2".equals(manager.expressionList.get(1).faceId));
            assertEquals("e1", manager.expressionList.get(2).faceId);
            assertEquals("e2", ExpressionManager.getManagerInstance().getCachedExpressions().get(0).faceId);
        }
    }

    @Test
    public void theRoomsStickerTabShowsTheStickersAndItsAddTileOpensTheManager() throws Exception {
        // the room's wave and progress views redraw without end: frames only run when the clock moves
        ShadowChoreographer.setPaused(true);
        // The room is opened with a sticker config present on the after-bean; noStickerConfig
        // removes it when the test ends.
        ApplicationBase.getAfterBean().setExpression_conf(new ExpressionConfigBean());
        try (LocalBackend server = LocalBackend.start()) {
            // An empty message list lets the room open with no history to draw.
            server.on("groupmessage:/roommsg.php", "{\"errno\":0,\"timestamp\":\"100\",\"data\":{},\"type\":[],\"messages\":[]}");
            server.on("expression:/get_expression_list.php", "{\"errno\":0,\"data\":[{\"expression_id\":\"e1\",\"large\":\"\",\"thumb\":\"\"}]}");
            Intent room = new Intent(RuntimeEnvironment.getApplication(), ChatRoomChatActivity.class);
            // These are the extras the room screen is started with: room id, key, type, role and
            // count.
            room.putExtra("room_id", "501").putExtra("key", "k501").putExtra("type", 1).putExtra("role", "0").putExtra("count", "12");
            ChatRoomChatActivity chat = screens.open(ChatRoomChatActivity.class, room);

            chat.findViewById(R.id.imageEmoji).performClick();
            EmojiFragment panel = (EmojiFragment) chat.getSupportFragmentManager().findFragmentByTag(EmojiFragment.class.getName());
            assertNotNull("the emoji button opened no panel", panel);
            // More than 80 items shows the emoji tab filled before the test switches to stickers.
            assertTrue("the emoji tab lists no emojis", panel.emojiFrame.items.size() > 80);
            // The panel asks for the stickers itself once opened; await waits for that request.
            assertNotNull("the stickers were not asked for", server.await("expression:/get_expression_list.php"));
            // collectionLayout switches the panel to its sticker tab.
            panel.collectionLayout.performClick();
            RecyclerView grid = panel.expressView.recyclerView;
            // With the Choreographer paused, each round moves the main looper's clock 50 ms and
            // sleeps 20 ms of real time. That is at most 200 rounds, about 4 s real time, and the
            // loop stops once the add tile and the sticker are both in the adapter.
            for (int i = 0; i < 200 && grid.getAdapter().getItemCount() < 2; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20); // the answer comes on the app's own threads, in real time
            }
            // 2 is the add tile plus e1, the one sticker the backend answered.
            assertEquals("the add tile and the sticker", 2, grid.getAdapter().getItemCount());
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 600);
            // Layout has created the tiles; child 1 is the sticker, and it holds the image view.
            assertNotNull("no sticker tile", grid.getChildAt(1).findViewById(R.id.imageView));

            // Child 0 is the add tile, which starts the manager from the application, where
            // getNextStartedActivity reads it.
            grid.getChildAt(0).performClick();
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("the add tile opened nothing", open);
            assertEquals(ExpressManagerActivity.class.getName(), open.getComponent().getClassName());
            ExpressManagerActivity manager = screens.open(ExpressManagerActivity.class, open);
            // The manager reads the shared cache that the room's panel filled with e1, so its
            // title counts 1.
            assertEquals("添加的表情(1)", manager.titleBar.getTv_title().getText().toString());
        }
    }
}
