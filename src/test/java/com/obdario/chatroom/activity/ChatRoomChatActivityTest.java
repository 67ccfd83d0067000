package com.obdario.chatroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.AnnounceDialog;
import com.misadex.ChatBottomPointHelper;
import com.calmevik.sip.SipManager;
import com.misadex.ConfigSaver;
import com.misadex.ListDialog;
import com.misadex.MessageSoundManager;
import com.misadex.PreferenceHelper2;
import com.misadex.PrefsUtils;
import com.obdario.chat.activity.ChatSquareActivity;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.activity.FamilyAtMeActivity;
import com.obdario.user.model.UserInfo;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.teldezo.ShadowAacJNI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import okhttp3.MultipartReader;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 33 (jobs.md): Chat room -- a room opened from the room list (ChatRoomChatActivity with the
 * extras RoomListBinder gives it) loads its recent messages (groupmessage:/roommsg.php for the
 * room, first page at offset 0) into the message list, each once; scrolled to the top it asks for
 * the page before (offset one page size); a text typed and sent goes into the list as the user's own.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomChatActivityTest {

    static final String HISTORY = "{\"errno\":0,\"timestamp\":\"100\",\"data\":{},\"type\":[],\"messages\":[{\"fromid\":\"20002\","
            + "\"msgcontent\":{\"cmd\":\"ClientMsg\",\"MsgID\":\"m1\",\"MsgType\":\"Text\",\"Message\":\"hello room\","
            + "\"nickname\":\"Ann\",\"createTime\":1700000000}}]}";

    @Before
    public void signIn() {
        // the room's wave and progress views redraw without end: frames only run when the clock moves
        ShadowChoreographer.setPaused(true);
        Jobs.signIn("10001", "t1");
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        me.setNickname("Mia");
        ApplicationBase.userInfo = me;
    }

    static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Moves the clock in 50 ms steps until the condition holds (at most 10 s of the app's time): with
     * the room open, frames, and the main queue behind their layout barrier, only run as it moves.
     */
    public static void ticking(String what, BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep();
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** The extras RoomListBinder.startChatActivity puts on a tapped hall room. */
    static Intent openRoom() {
        Intent intent = new Intent(ApplicationBase.instance, ChatRoomChatActivity.class);
        intent.putExtra("chatroom_name", "Tea House");
        intent.putExtra("tips_time", "5");
        intent.putExtra("tips_title", "Welcome");
        intent.putExtra("tips_description", "Be kind");
        intent.putExtra("type", 1);
        intent.putExtra("room_id", "501");
        intent.putExtra("key", "k501");
        intent.putExtra("role", "0");
        intent.putExtra("count", "12");
        intent.putExtra("inputmode", "");
        return intent;
    }

    /** The first shown view of that id in the room's message rows, once the list is laid out. */
    static View shownInARow(ChatRoomChatActivity room, int id) {
        room.messageListView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        room.messageListView.layout(0, 0, 1080, 1920);
        for (int i = 0; i < room.messageListView.getChildCount(); i++) {
            View view = room.messageListView.getChildAt(i).findViewById(id);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                return view;
            }
        }
        return null;
    }

    /** Taps the row of that menu id in the menu dialog just shown (ListDialog). */
    static void pickInTheMenu(int menuId) {
        ListDialog menu = (ListDialog) ShadowDialog.getLatestDialog();
        menu.recyclerView.measure(0, 0);
        menu.recyclerView.layout(0, 0, 1080, 1920);
        for (int i = 0; i < menu.items.size(); i++) {
            if (menu.items.get(i).getMenuId() == menuId) {
                menu.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rel_root).performClick();
            }
        }
    }

    /** A form field of a multipart post (HttpClient.postMultipart). */
    static String part(RecordedRequest request, String name) throws IOException {
        String type = request.getHeader("Content-Type");
        try (MultipartReader reader = new MultipartReader(request.getBody().clone(), type.substring(type.indexOf("boundary=") + 9))) {
            for (MultipartReader.Part part = reader.nextPart(); part != null; part = reader.nextPart()) {
                if (part.headers().get("Content-Disposition").contains("name=\"" + name + "\"")) {
                    return part.body().readUtf8();
                }
            }
        }
        return null;
    }

    @Test
    public void theRoomShowsItsRecentMessagesAndTheUsersOwnText() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("groupmessage:/roommsg.php", HISTORY);
            ChatRoomChatActivity room = Robolectric.buildActivity(ChatRoomChatActivity.class, openRoom()).setup().get();

            RecordedRequest request = server.take("groupmessage:/roommsg.php");
            assertNotNull("the room's messages were not asked for", request);
            assertEquals("501", LocalBackend.param(request, "room_id"));
            assertEquals("0", LocalBackend.param(request, "offset"));
            // the first page is answered by now; the pages before it are empty
            sleep();
            server.on("groupmessage:/roommsg.php", "{\"errno\":0,\"timestamp\":\"90\",\"data\":{},\"type\":[],\"messages\":[]}");
            List<ChatMessage> messages = room.messageAdapter.getMessageList();
            // frames (and the layout pass the main queue waits for) run as the clock moves
            ticking("the first page", () -> !messages.isEmpty());
            assertEquals(1, messages.size());
            assertEquals("hello room", messages.get(0).getBody());
            assertEquals("receiver", messages.get(0).getMsgSendType());

            // at the list's top the room asks for the page before the ones it asked, one page further;
            // its layout may have reported the top during the wait already (that page may still be on
            // its way: the pages go on AsyncTask's parallel pool and reach the server in either order)
            room.messageListView.scrollListener.onScroll(room.messageListView, 0, 2, 2);
            int lastAsked = room.pendingCount;
            assertTrue("scrolling to the top asked for no earlier page", lastAsked > 0);
            assertEquals("the pages are one page size (20) apart", 0, lastAsked % 20);
            Set<String> offsets = new TreeSet<>();
            Set<String> asked = new TreeSet<>();
            for (int offset = 20; offset <= lastAsked; offset += 20) {
                offsets.add(String.valueOf(offset));
                RecordedRequest earlier = server.take("groupmessage:/roommsg.php");
                assertNotNull("the page at " + offset + " was not asked for", earlier);
                assertEquals("501", LocalBackend.param(earlier, "room_id"));
                asked.add(LocalBackend.param(earlier, "offset"));
            }
            assertEquals("each earlier page once, 20 past the one before", offsets, asked);

            room.inputEditText.setText("hi all");
            room.sendButton_chat.performClick();
            ChatMessage sent = messages.get(messages.size() - 1);
            assertEquals("hi all", sent.getBody());
            assertEquals("10001", sent.getFromUserid());
        }
    }

    /**
     * Job 47 in the room: an air drop another member calls (a room message with the drop in its
     * userExt, type 7) goes on the room's air-drop ball, whose countdown thread and tap the room's
     * air-drop setup (initAirDrop) gives it; a drop already open is claimed with a tap
     * (gift:/get_airdrop_gift.php for the drop; a claim the server refuses leaves the drop on the
     * ball; a granted one takes it off). Left with a drop on its ball, the room marks
     * itself on the square it was opened from (EVENT_CODE_0094: the air-drop icon of its hall row
     * and of its row in the square's first tab, ChatSquareListFrameLayout).
     */
    @Test
    public void anAirDropCalledInTheRoomIsClaimedFromItsBallAndMarkedOnTheSquare() {
        try (LocalBackend server = LocalBackend.start()) {
            // the square binds its cached hall list at once (ChatRoomListActivityTest's leaves no tab), then
            // this answer; its one tab asks the same page for its rooms (action list, tab recommend)
            server.on("family:/openfamily_list.php", "{\"errno\":0,\"total_count\":\"5\",\"list\":[{\"room_id\":\"601\","
                    + "\"name\":\"Hall One\",\"avatar\":\"\",\"count\":\"5\",\"max_users\":\"100\"}],"
                    + "\"tab_list\":[{\"tab\":\"recommend\",\"name\":\"Recommended\"}],"
                    + "\"room_list\":[{\"id\":\"f6\",\"room_id\":\"601\",\"name\":\"Hall One\",\"is_offical\":\"1\"}]}");
            server.on("groupmessage:/roommsg.php", "{\"errno\":0,\"timestamp\":\"90\",\"data\":{},\"type\":[],\"messages\":[]}");
            server.on("gift:/get_airdrop_gift.php", "{\"errno\":1,\"content\":\"Too late\"}");
            Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://room_list", screen);
            ChatSquareActivity square = Robolectric.buildActivity(ChatSquareActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
            server.await("family:/openfamily_list.php");
            ticking("the square's hall room", () -> square.officialAdapter.getItemCount() > 0 && !square.frameLayouts.isEmpty());
            assertEquals("the square lists no hall room", 1, square.officialAdapter.getItemCount());
            RecyclerView tab = square.frameLayouts.get(0).findViewById(R.id.recyclerView);
            ticking("the square tab's room", () -> tab.getAdapter().getItemCount() > 0);
            assertEquals("the square's tab lists no room", 1, tab.getAdapter().getItemCount());
            ChatRoomChatActivity room = Robolectric.buildActivity(ChatRoomChatActivity.class, openRoom().putExtra("room_id", "601")).setup().get();

            Jobs.receive("roomchat_601", "{\"cmd\":\"ClientMsg\",\"MsgID\":\"a1\",\"MsgType\":\"LongText\","
                    + "\"Message\":\"airship\",\"nickname\":\"Ann\",\"userExt\":{\"type\":\"7\",\"airDrop\":{\"airdrop_id\":\"ad9\","
                    + "\"name\":\"Airship\",\"status\":\"1\",\"open_time\":\"1000\",\"expire_time\":\"300\",\"delay_time\":\"60\"}}}");
            ticking("the air drop on the ball", () -> !room.airDropList.isEmpty());
            assertEquals("the called air drop is not on the room's ball", 1, room.airDropList.size());

            assertTrue(room.findViewById(R.id.airdrop_suspend).performClick());
            RecordedRequest claim = server.await("gift:/get_airdrop_gift.php");
            assertNotNull("tapping the air-drop ball claimed nothing", claim);
            assertEquals("ad9", LocalBackend.param(claim, "airdrop_id"));
            // the refusal is told as the clock moves (frames, and the main queue behind them)
            ticking("the refusal told", () -> "Too late".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("Too late", ShadowToast.getTextOfLatestToast());

            room.finish();
            Jobs.await("the air drop marked on the square", () -> square.officialAdapter.getData().get(0).getShow_airdrop_icon() == 1);
            Jobs.await("the air drop marked on the tab's row", () -> {
                tab.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                tab.layout(0, 0, 1080, 1920);
                return tab.getChildAt(0).findViewById(R.id.iv_air_or_red_pack_icon).getVisibility() == View.VISIBLE;
            });
        }
    }

    /**
     * Job 47 in the room: the bottom bar's air-drop icon (ChatBottomInputView type 6) opens the
     * air-drop dialog, which lists the drops gift:/get_airdrop_list.php offers; the one picked is
     * called with gift:/call_airdrop.php for the room and goes on the room's air-drop ball.
     */
    @Test
    public void theAirDropIconCallsAnAirDropForTheRoom() throws Exception {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("groupmessage:/roommsg.php", "{\"errno\":0,\"timestamp\":\"90\",\"data\":{},\"type\":[],\"messages\":[]}");
            server.on("gift:/get_airdrop_list.php", "{\"errno\":0,\"data\":{\"title\":\"Air drop\",\"button_text\":\"Call\","
                    + "\"airdrop_list\":[{\"level\":\"1\",\"is_checked\":\"0\"},{\"level\":\"2\",\"is_checked\":\"1\"}],"
                    + "\"gender_limit\":[{\"text\":\"All\",\"value\":\"0\"}],\"time_set\":[{\"text\":\"1 min\",\"value\":\"60\"}]}}");
            server.on("gift:/call_airdrop.php", "{\"errno\":0,\"data\":{\"airdrop_id\":\"ad7\",\"level\":\"2\",\"name\":\"Airship\","
                    + "\"time_set\":\"60\",\"open_time\":\"9999999999\",\"expire_time\":\"300\",\"delay_time\":\"60\"}}");
            ChatRoomChatActivity room = Robolectric.buildActivity(ChatRoomChatActivity.class, openRoom()).setup().get();

            assertTrue(room.bottomInputView.airDropImage.performClick());
            assertNotNull("the air-drop icon asked for no air drops", server.await("gift:/get_airdrop_list.php"));
            // the dialog's task answers as the clock moves
            ticking("the offered air drops", () -> room.airDropDialog.airDropList != null && room.airDropDialog.airDropList.size() >= 2);
            assertEquals("the dialog lists no offered air drops", 2, room.airDropDialog.airDropList.size());
            // a tap within 500 ms of the last one is dropped (ClickUtils.isFastClick)
            Thread.sleep(600);
            room.airDropDialog.submitButton.performClick();

            RecordedRequest call = server.await("gift:/call_airdrop.php");
            assertNotNull("the picked air drop was not called", call);
            assertEquals("2", part(call, "level"));
            assertEquals("501", part(call, "roomid"));
            ticking("the air drop on the ball", () -> !room.airDropList.isEmpty());
            assertEquals("the called air drop is not on the room's ball", 1, room.airDropList.size());
            assertEquals("ad7", room.airDropList.get(0).getAirdrop_id());
        }
    }

    /**
     * The bottom bar's emoji icon (ChatBottomInputView type 3) opens the emoji panel in place of
     * the keyboard; a second tap on it hands back to the keyboard.
     */
    @Test
    public void theEmojiIconOpensItsPanelAndASecondTapBringsTheKeyboardBack() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("groupmessage:/roommsg.php", "{\"errno\":0,\"timestamp\":\"90\",\"data\":{},\"type\":[],\"messages\":[]}");
            ChatRoomChatActivity room = Robolectric.buildActivity(ChatRoomChatActivity.class, openRoom()).setup().get();
            InputMethodManager keyboard = room.getSystemService(InputMethodManager.class);

            room.bottomInputView.emojiImage.performClick();
            assertTrue("the emoji icon opened no emoji panel", room.currentFragment instanceof EmojiFragment);
            assertFalse(shadowOf(keyboard).isSoftInputVisible());

            room.bottomInputView.emojiImage.performClick();
            assertTrue("a second tap on the emoji icon did not bring the keyboard back", shadowOf(keyboard).isSoftInputVisible());
        }
    }

    /**
     * Job 33's voice message: the hold-to-talk text held for more than a second and let go (the
     * finger not slid up to cancel) sends the recorded clip into the room's list as the user's own
     * voice message (type 2). The test stands in for the native recorder at the listener the room
     * hands it (its timer, then the finished clip).
     */
    @Test
    public void aClipHeldOverASecondOnTheSpeakTextIsSentIntoTheRoom() throws InterruptedException {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("groupmessage:/roommsg.php", "{\"errno\":0,\"timestamp\":\"90\",\"data\":{},\"type\":[],\"messages\":[]}");
            shadowOf(ApplicationBase.instance).grantPermissions(Manifest.permission.RECORD_AUDIO);
            ChatRoomChatActivity room = Robolectric.buildActivity(ChatRoomChatActivity.class, openRoom()).setup().get();
            List<ChatMessage> messages = room.messageAdapter.getMessageList();

            room.tv_speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            MessageSoundManager.RecordThread recorder = room.audioPlayer.recordThread;
            // the recorder's thread names the clip's file as it starts, then ends at the native
            // encoder, which this JVM has not
            recorder.join(5000);
            room.audioPlayer.getListener().RecordTimerChange(recorder, 1500, 0f);
            room.tv_speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
            room.audioPlayer.getListener().RecordEventActivated(recorder, true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

            ChatMessage clip = messages.isEmpty() ? null : messages.get(messages.size() - 1);
            assertTrue("the held clip was not sent", clip != null && clip.getCommType() == 2);
            assertEquals("10001", clip.getFromUserid());
            assertEquals(1500, clip.getFileLength());
        }
    }

    /**
     * Job 33's voice message: while the clip records, the wave on the recording panel takes the
     * recorder's amplitude (1.5 times it) and draws it (real graphics: a canvas restored more
     * often than saved fails the draw).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theRecordingWaveDrawsTheClipsAmplitude() throws InterruptedException {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("groupmessage:/roommsg.php", "{\"errno\":0,\"timestamp\":\"90\",\"data\":{},\"type\":[],\"messages\":[]}");
            shadowOf(ApplicationBase.instance).grantPermissions(Manifest.permission.RECORD_AUDIO);
            ChatRoomChatActivity room = Robolectric.buildActivity(ChatRoomChatActivity.class, openRoom()).setup().get();

            room.tv_speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            MessageSoundManager.RecordThread recorder = room.audioPlayer.recordThread;
            recorder.join(5000);
            room.audioPlayer.getListener().RecordTimerChange(recorder, 500, 20f);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            assertEquals(30f, room.waveView.A, 0f);

            room.waveView.draw(new Canvas(Bitmap.createBitmap(360, 96, Bitmap.Config.ARGB_8888)));
        }
    }

    /**
     * Job 33's voice message: the user's own clip tapped in the room plays, and tapped again while
     * it plays it stops; tapped once more it plays to its end. Either way the player closes the
     * decoder it opened (the codec library's stand-in keeps the open ones). A clip the decoder
     * can't open ends its playing.
     */
    @Test
    @Config(shadows = ShadowAacJNI.class)
    public void aVoiceClipStoppedOrPlayedToItsEndClosesItsDecoder() throws Exception {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("groupmessage:/roommsg.php", "{\"errno\":0,\"timestamp\":\"90\",\"data\":{},\"type\":[],\"messages\":[]}");
            ChatRoomChatActivity room = Robolectric.buildActivity(ChatRoomChatActivity.class, openRoom()).setup().get();
            ChatMessage clip = new ChatMessage();
            clip.setFromUserid("10001");
            clip.setMsgSendType("send");
            clip.setCommType(2);
            clip.setState(2);
            clip.setLocalFileName(File.createTempFile("clip", ".aac").getPath());
            room.messageAdapter.getMessageList().add(clip);
            room.messageAdapter.notifyDataSetChanged();
            View bubble = shownInARow(room, R.id.right_ll_sound_layout);

            ShadowAacJNI.framesLeft.set(Long.MAX_VALUE);
            bubble.performClick();
            MessageSoundManager.PlayThread player = room.audioPlayer.playThread;
            Jobs.await("the clip playing", () -> room.isPlaying && !ShadowAacJNI.openDecoders.isEmpty());
            bubble.performClick();
            player.join(5000);
            assertFalse("the tapped clip did not stop", player.isAlive());
            assertTrue("the stopped clip left its decoder open", ShadowAacJNI.openDecoders.isEmpty());

            ShadowAacJNI.framesLeft.set(3);
            bubble.performClick();
            room.audioPlayer.playThread.join(5000);
            assertTrue("the clip played to its end left its decoder open", ShadowAacJNI.openDecoders.isEmpty());

            ShadowAacJNI.refuse = true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            bubble.performClick();
            room.audioPlayer.playThread.join(5000);
            ShadowAacJNI.refuse = false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse("a clip the decoder can't open stayed playing", room.isPlaying);
        }
    }

    /**
     * A family room's announcement pushed over the IM (a server notice of type "announce") is
     * put in the room's list as a tip and is what the notice entry of the "+" panel then shows.
     */
    @Test
    public void aPushedFamilyAnnouncementIsWhatTheNoticeEntryShows() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("groupmessage:/roommsg.php", "{\"errno\":0,\"timestamp\":\"90\",\"data\":{},\"type\":[],\"messages\":[]}");
            server.on("message:/get_bottom_menu.php", "{\"errno\":0,\"data\":[{\"key\":\"notice\",\"name\":\"Notice\"}]}");
            Intent family = openRoom();
            family.putExtra("type", 0);
            ChatRoomChatActivity room = Robolectric.buildActivity(ChatRoomChatActivity.class, family).setup().get();
            List<ChatMessage> messages = room.messageAdapter.getMessageList();

            Jobs.receive("10000", "{\"errno\":0,\"data\":[{\"type\":\"announce\",\"text\":\"Tea at eight\"}]}");
            ticking("the first page", () -> !messages.isEmpty());
            assertEquals("家族公告更新：Tea at eight", messages.get(messages.size() - 1).getBody());

            room.bottomInputView.moreImage.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
            assertNotNull(server.await("message:/get_bottom_menu.php"));
            FunctionPanelFragment panel = (FunctionPanelFragment) room.currentFragment;
            ticking("the notice entry", () -> panel.entities.size() == 1 && "notice".equals(panel.entities.get(0).key));
            panel.gridView.performItemClick(null, 0, 0);
            assertTrue("the notice entry showed no announcement", ShadowDialog.getLatestDialog() instanceof AnnounceDialog);
            assertEquals("Tea at eight", ((AnnounceDialog) ShadowDialog.getLatestDialog()).announceText.getText().toString());
        }
    }

    /**
     * A family room's "@ me" entry of the "+" panel opens the @-me screen, whose gift tab asks for
     * the gifts of the room (gift:/receive_gift_list.php); turned (recreated from its saved state,
     * which brings the tab back first) it asks for that room's gifts again.
     */
    @Test
    public void theAtMeScreensGiftTabKeepsItsRoomWhenTurned() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("groupmessage:/roommsg.php", "{\"errno\":0,\"timestamp\":\"90\",\"data\":{},\"type\":[],\"messages\":[]}");
            server.on("message:/get_bottom_menu.php", "{\"errno\":0,\"data\":[{\"key\":\"at_msg\",\"name\":\"At me\"}]}");
            server.on("gift:/receive_gift_list.php", "{\"errno\":0,\"data\":[]}");
            Intent family = openRoom();
            family.putExtra("type", 0);
            ChatRoomChatActivity room = Robolectric.buildActivity(ChatRoomChatActivity.class, family).setup().get();

            room.bottomInputView.moreImage.performClick();
            ticking("the function panel", () -> room.currentFragment instanceof FunctionPanelFragment);
            assertNotNull(server.await("message:/get_bottom_menu.php"));
            FunctionPanelFragment panel = (FunctionPanelFragment) room.currentFragment;
            ticking("the @ me entry", () -> panel.entities.size() == 1 && "at_msg".equals(panel.entities.get(0).key));
            panel.gridView.performItemClick(null, 0, 0);
            Intent atMeIntent = shadowOf(room).getNextStartedActivityForResult().intent;
            ActivityController<FamilyAtMeActivity> atMe = Robolectric.buildActivity(FamilyAtMeActivity.class, atMeIntent).setup();
            // the pager makes its pages on the first frame, which runs as the clock moves
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals("501", LocalBackend.param(server.await("gift:/receive_gift_list.php"), "roomid"));

            // turned: its state saved, the screen ends and a new one is made from that state
            Bundle saved = new Bundle();
            atMe.saveInstanceState(saved).pause().stop().destroy();
            Robolectric.buildActivity(FamilyAtMeActivity.class, atMeIntent).create(saved).start().postCreate(saved).resume().visible();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecordedRequest again = server.await("gift:/receive_gift_list.php");
            assertNotNull("the turned screen asked for no gifts", again);
            assertEquals("the turned screen's gift tab lost its room", "501", LocalBackend.param(again, "roomid"));
        }
    }

    /**
     * An @ from the menu of a member's avatar while the bar shows the hold-to-talk text hands
     * back the text input, holding "@name ", as the message long-press's @ does.
     */
    @Test
    public void anAtFromTheAvatarMenuBringsBackTheTextInputWithTheName() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("groupmessage:/roommsg.php", HISTORY);
            ChatRoomChatActivity room = Robolectric.buildActivity(ChatRoomChatActivity.class, openRoom()).setup().get();
            List<ChatMessage> messages = room.messageAdapter.getMessageList();
            ticking("the first page", () -> !messages.isEmpty());
            server.on("groupmessage:/roommsg.php", "{\"errno\":0,\"timestamp\":\"90\",\"data\":{},\"type\":[],\"messages\":[]}");
            room.backButton_chat.performClick();
            assertEquals("the switch did not give the hold-to-talk text", View.GONE, room.inputEditText.getVisibility());

            View row = shownInARow(room, R.id.left_iv_headpic);
            row.performClick();
            pickInTheMenu(0);

            assertEquals("the @ left the text input hidden", View.VISIBLE, room.inputEditText.getVisibility());
            assertEquals("@Ann ", room.inputEditText.getText().toString());
        }
    }

    /**
     * The "+" button's new-dot is kept per room kind (ChatBottomPointHelper: "1" room chat,
     * "2" family, as the panel's entries are): tapped in a hall room, it is cleared for hall
     * rooms and still shows in family rooms.
     */
    @Test
    public void thePlusDotTappedInAHallRoomIsClearedForHallRoomsOnly() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("groupmessage:/roommsg.php", "{\"errno\":0,\"timestamp\":\"90\",\"data\":{},\"type\":[],\"messages\":[]}");
            ChatRoomChatActivity room = Robolectric.buildActivity(ChatRoomChatActivity.class, openRoom()).setup().get();

            boolean familyDot = ChatBottomPointHelper.isPointVisible("2");

            room.bottomInputView.moreImage.performClick();
            assertFalse("the hall room's dot was not cleared", ChatBottomPointHelper.isPointVisible("1"));
            assertEquals("the family rooms' dot changed from a hall room", familyDot, ChatBottomPointHelper.isPointVisible("2"));
        }
    }

    /**
     * A long press on a member's avatar @-mentions them: the text input holds "@name " and the
     * send button shows, as typing would show it.
     */
    @Test
    public void aLongPressOnAnAvatarMentionsTheMember() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("groupmessage:/roommsg.php", HISTORY);
            ChatRoomChatActivity room = Robolectric.buildActivity(ChatRoomChatActivity.class, openRoom()).setup().get();
            List<ChatMessage> messages = room.messageAdapter.getMessageList();
            ticking("the first page", () -> !messages.isEmpty());
            server.on("groupmessage:/roommsg.php", "{\"errno\":0,\"timestamp\":\"90\",\"data\":{},\"type\":[],\"messages\":[]}");
            View avatar = shownInARow(room, R.id.left_iv_headpic);

            avatar.performLongClick();
            assertEquals("@Ann ", room.inputEditText.getText().toString());
            assertEquals("the send button did not show", View.VISIBLE, room.sendButton_chat.getVisibility());
        }
    }

    /**
     * The "+" panel's dice entry sends a dice message whose roll goes with it (its userExt game of
     * type 1 and a result from 1 to 6), not only the fallback text.
     */
    @Test
    public void theDiceEntrySendsARoll() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("groupmessage:/roommsg.php", "{\"errno\":0,\"timestamp\":\"90\",\"data\":{},\"type\":[],\"messages\":[]}");
            server.on("message:/get_bottom_menu.php", "{\"errno\":0,\"data\":[{\"key\":\"dice\",\"name\":\"Dice\"}]}");
            ChatRoomChatActivity room = Robolectric.buildActivity(ChatRoomChatActivity.class, openRoom()).setup().get();
            List<ChatMessage> messages = room.messageAdapter.getMessageList();

            room.bottomInputView.moreImage.performClick();
            // the panel opens once the keyboard has had 100 ms to go
            ticking("the function panel", () -> room.currentFragment instanceof FunctionPanelFragment);
            assertNotNull(server.await("message:/get_bottom_menu.php"));
            FunctionPanelFragment panel = (FunctionPanelFragment) room.currentFragment;
            ticking("the dice entry", () -> panel.entities.size() == 1 && "dice".equals(panel.entities.get(0).key));
            panel.gridView.performItemClick(null, 0, 0);

            ChatMessage dice = messages.get(messages.size() - 1);
            assertEquals("10001", dice.getFromUserid());
            assertTrue("the dice went without its roll", dice.getUserExt() != null && dice.getUserExt().getGame() != null);
            assertEquals("1", dice.getUserExt().getGame().getType());
            int roll = Integer.parseInt(dice.getUserExt().getGame().getValue());
            assertTrue(roll >= 1 && roll <= 6);
        }
    }

    /**
     * A reply to a member's long text (its long-press menu's reply) goes out with what it replies
     * to, that message's type included, and leaves the room the kind it was.
     */
    @Test
    public void aReplyCarriesTheTypeOfTheMessageItAnswers() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("groupmessage:/roommsg.php", "{\"errno\":0,\"timestamp\":\"100\",\"data\":{},\"type\":[],\"messages\":[{\"fromid\":\"20002\","
                    + "\"msgcontent\":{\"cmd\":\"ClientMsg\",\"MsgID\":\"m2\",\"MsgType\":\"LongText\",\"Message\":\"a long hello\","
                    + "\"nickname\":\"Ann\",\"createTime\":1700000000}}]}");
            ChatRoomChatActivity room = Robolectric.buildActivity(ChatRoomChatActivity.class, openRoom()).setup().get();
            List<ChatMessage> messages = room.messageAdapter.getMessageList();
            ticking("the first page", () -> !messages.isEmpty());
            server.on("groupmessage:/roommsg.php", "{\"errno\":0,\"timestamp\":\"90\",\"data\":{},\"type\":[],\"messages\":[]}");
            View text = shownInARow(room, R.id.left_iv_text);
            text.performLongClick();
            pickInTheMenu(6);

            room.inputEditText.setText("me too");
            room.sendButton_chat.performClick();
            ChatMessage reply = messages.get(messages.size() - 1);
            assertEquals("10001", reply.getFromUserid());
            assertEquals("the reply lost the type of what it answers", "LongText", reply.getUserExt().getReply().getBeReplyType());
            assertEquals("replying changed the room's kind", 1, room.roomType);
        }
    }

    /**
     * A picture picked through the bar's gallery icon (ChatBottomInputView type 2) goes up to the
     * chat bucket (AliOssHelper, type_chat, the process's first chat upload: the STS token from
     * blognew:/sts.php, a PUT to the bucket sts_conf names), its key is handed to the server
     * (message:/upload_file.php) and the user's own picture message takes the server's media id.
     */
    @Test
    public void aPicturePickedFromTheGalleryIconGoesUpAndIsSent() throws Exception {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("groupmessage:/roommsg.php", "{\"errno\":0,\"timestamp\":\"90\",\"data\":{},\"type\":[],\"messages\":[]}");
            PreferenceHelper2.getInstance().putStringSync("sts_conf", "{\"chat\":{\"Endpoint\":\"https://album."
                    + PrefsUtils.getString("baseUrl", "") + "\",\"BucketName\":\"chats\"}}");
            server.on("blognew:/sts.php", "{\"errno\":0,\"data\":{\"AccessKeyId\":\"ak\",\"AccessKeySecret\":\"sk\","
                    + "\"SecurityToken\":\"st\",\"Expiration\":\"2099-01-01T00:00:00Z\"}}");
            server.on("album:/groupmessage/*", "");
            server.on("message:/upload_file.php", "{\"errno\":0,\"mid\":\"pic/abc.jpg\"}");
            ChatRoomChatActivity room = Robolectric.buildActivity(ChatRoomChatActivity.class, openRoom()).setup().get();
            List<ChatMessage> messages = room.messageAdapter.getMessageList();

            room.bottomInputView.galleryImage.performClick();
            Intent picker = shadowOf(room).getNextStartedActivityForResult().intent;
            File photo = new File(room.getCacheDir(), "photo.jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            LocalMedia picked = new LocalMedia();
            picked.setPath(photo.getPath());
            shadowOf(room).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(Collections.singletonList(picked)));
            // the room sends the copied picture 250 ms after the pick, as the clock moves
            ticking("the first page", () -> !messages.isEmpty());

            RecordedRequest put = server.take("album:/groupmessage/*");
            assertNotNull("the picked picture did not go up", put);
            RecordedRequest told = server.take("message:/upload_file.php");
            assertNotNull("the server was not told the picture's key", told);
            assertEquals(put.getPath().split("\\?")[0], LocalBackend.param(told, "file_url"));
            ticking("the picture sent", () -> "pic/abc.jpg".equals(messages.get(messages.size() - 1).getBody()));
            ChatMessage sent = messages.get(messages.size() - 1);
            assertEquals("the picture was not sent with the server's media id", "pic/abc.jpg", sent.getBody());
            assertEquals(1, sent.getCommType());
            assertEquals("10001", sent.getFromUserid());
            assertEquals(1, sent.getState());
        }
    }

    /**
     * The send status of the user's room message reaches the room (the SIP layer's status callback,
     * messageReceiver, then messageHandler's case 14): a 666 (the user is muted) is told.
     */
    @Test
    public void aMutedStatusOfASentMessageIsTold() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("groupmessage:/roommsg.php", "{\"errno\":0,\"timestamp\":\"90\",\"data\":{},\"type\":[],\"messages\":[]}");
            ChatRoomChatActivity room = Robolectric.buildActivity(ChatRoomChatActivity.class, openRoom()).setup().get();
            List<ChatMessage> messages = room.messageAdapter.getMessageList();
            room.inputEditText.setText("hi all");
            room.sendButton_chat.performClick();
            ChatMessage sent = messages.get(messages.size() - 1);

            // the SIP engine reports the message's status (its callback, as the native library calls it)
            SipManager.getInstance().back.onMessageStatus("c1", "501",
                    Jobs.sent("{\"cmd\":\"ClientMsg\",\"MsgID\":\"" + sent.getMsgID() + "\"}"), 666, 0, "");
            // frames, and the main queue behind them, run as the clock moves
            ticking("the mute told", () -> room.isMuted);
            assertEquals("您已被禁言", ShadowToast.getTextOfLatestToast());
        }
    }
}
