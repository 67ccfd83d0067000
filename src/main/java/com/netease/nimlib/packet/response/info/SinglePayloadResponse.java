/*
 * Reads the single PacketBody sent for service 12, command 103 and keeps it for getPayload.
 */
package com.netease.nimlib.packet.response.info;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseMeta;
import com.netease.nimlib.push.packet.body.PacketBody;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.push.packet.codec.PacketReader;

@ResponseMeta(serviceId = 12, commandIds = "103")
public class SinglePayloadResponse extends BaseResponse {

    public PacketBody payload;

    @Override
    public PacketReader decode(PacketReader reader) throws Exception {
        // The whole reply is one body, read without checking available().
        payload = PacketCodec.readBody(reader);
        return null;
    }

    public PacketBody getPayload() {
        return payload;
    }
}
