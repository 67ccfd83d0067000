/*
 * Decodes subscription results for service 14, commands 6 and 7. It reads an int count, then that
 * many PacketBody records, and turns each into an EventSubscribeResultImpl.
 */
package com.netease.nimlib.packet.response.event;

import com.netease.nimlib.event.EventSubscribeResultImpl;
import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseMeta;
import com.netease.nimlib.push.packet.body.PacketBody;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.push.packet.codec.PacketReader;
import com.netease.nimlib.sdk.event.model.EventSubscribeResult;

import java.util.ArrayList;

@ResponseMeta(serviceId = 14, commandIds = {"6", "7"})
public class EventSubscribeResponse extends BaseResponse {

    public ArrayList<EventSubscribeResult> subscribeResults;

    @Override
    public PacketReader decode(PacketReader reader) throws Exception {
        // An empty reader, or a count of zero or less, leaves subscribeResults null rather than
        // empty.
        if (reader.available() > 0) {
            int count = reader.readInt();
            if (count > 0) {
                subscribeResults = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    PacketBody body = PacketCodec.readBody(reader);
                    EventSubscribeResultImpl item = new EventSubscribeResultImpl(body);
                    subscribeResults.add(item);
                }
            }
        }
        return null;
    }

    public ArrayList<EventSubscribeResult> getSubscribeResults() {
        // Returns the field itself rather than a copy, so changes made by the caller alter this
        // response's list.
        return subscribeResults;
    }
}
