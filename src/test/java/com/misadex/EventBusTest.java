package com.misadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen registered on the app's event bus gets the EventMessages sent with EventSender's
 * companion EventBus2, on the main thread when its method asks for it, and nothing after it
 * unregisters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventBusTest {

    public static class Screen {
        final List<String> keys = new ArrayList<>();
        final List<Object> values = new ArrayList<>();
        final List<Boolean> onMain = new ArrayList<>();

        @EventSubscriber(threadMode = ThreadMode.MAIN)
        public void onMessageEvent(EventMessage<Object> event) {
            keys.add(event.getKey());
            values.add(event.getData());
            onMain.add(Looper.myLooper() == Looper.getMainLooper());
        }
    }

    private final Screen screen = new Screen();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(screen);
    }

    @Test
    public void registeredSubscriberGetsTheMessageUntilItUnregisters() {
        EventBus.getDefault().register(screen);
        assertTrue(EventBus.getDefault().isRegistered(screen));

        EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0041", "user-1"));
        assertEquals(1, screen.keys.size());
        assertEquals("EVENT_CODE_0041", screen.keys.get(0));
        assertEquals("user-1", screen.values.get(0));

        EventBus.getDefault().unregister(screen);
        assertFalse(EventBus.getDefault().isRegistered(screen));
        EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0042"));
        assertEquals(1, screen.keys.size());
    }

    @Test
    public void mainThreadSubscriberIsCalledOnTheMainThreadWhenPostedFromAnother() throws Exception {
        EventBus.getDefault().register(screen);
        Thread worker = new Thread(() -> EventBus.getDefault().post(new EventMessage<>("im_EVENT_CODE_CHAT_001", 6)));
        worker.start();
        worker.join();
        assertTrue(screen.keys.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.keys.size());
        assertEquals(6, screen.values.get(0));
        assertTrue(screen.onMain.get(0));
    }

    @Test
    public void otherEventTypesDoNotReachAnEventMessageSubscriber() {
        EventBus.getDefault().register(screen);
        EventBus.getDefault().post("not a message");
        assertTrue(screen.keys.isEmpty());
    }
}
