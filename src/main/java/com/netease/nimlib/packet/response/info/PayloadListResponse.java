/*
 * Decodes service 12, commands 5 and 6: an int count, that many PacketBody records, and then a
 * trailing long timestamp, in that order.
 */
package com.netease.nimlib.packet.response.info;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseMeta;
import com.netease.nimlib.push.packet.body.PacketBody;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.push.packet.codec.PacketReader;

import java.util.ArrayList;
import java.util.List;

@ResponseMeta(serviceId = 12, commandIds = {"5", "6"})
public class PayloadListResponse extends BaseResponse {

    public List<PacketBody> payloads;
    public long timestamp;

    @Override
    public PacketReader decode(PacketReader reader) throws Exception {
        // There is no available() check, so payloads is never null after decode. It is empty when
        // count is zero or negative.
        int count = reader.readInt();
        payloads = new ArrayList<>();
        for(int i = 0; i < count; i++) {
            payloads.add(PacketCodec.readBody(reader));
        }
        // The timestamp follows the last body, so it can only be read after every body has been
        // consumed.
        timestamp = reader.readLong();
        return null;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public List<PacketBody> getPayloads() {
        return payloads;
    }
}
