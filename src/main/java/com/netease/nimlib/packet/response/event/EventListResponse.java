/*
 * Decodes a counted list of event bodies for service 14, command 9. decode reads an int count,
 * then reads that many PacketBody records and wraps each in an EventItem. getEvents exposes them
 * as Event.
 */
package com.netease.nimlib.packet.response.event;

import com.netease.nimlib.event.EventItem;
import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseMeta;
import com.netease.nimlib.push.packet.body.PacketBody;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.push.packet.codec.PacketReader;
import com.netease.nimlib.sdk.event.model.Event;

import java.util.ArrayList;
import java.util.List;

@ResponseMeta(serviceId = 14, commandIds = {"9"})
public class EventListResponse extends BaseResponse {

    public List<EventItem> events;

    @Override
    public PacketReader decode(PacketReader reader) throws Exception {
        // If no bytes are left, or the count is zero or less, events stays null rather than empty.
        // getEvents then returns null.
        if (reader.available() > 0) {
            int count = reader.readInt();
            if (count > 0) {
                events = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    PacketBody body = PacketCodec.readBody(reader);
                    events.add(new EventItem(body));
                }
            }
        }
        return null;
    }

    public ArrayList<Event> getEvents() {
        if (events == null) {
            return null;
        }
        // Builds a new list on each call, so callers can change it without changing events. The
        // items themselves are shared.
        ArrayList<Event> result = new ArrayList<>(events.size());
        for (EventItem item : events) {
            result.add(item);
        }
        return result;
    }
}
