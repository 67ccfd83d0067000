/*
 * Reads the single PacketBody sent in reply to service 14, command 1 and keeps it as is for
 * getPacket.
 */
package com.netease.nimlib.packet.response.event;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseMeta;
import com.netease.nimlib.push.packet.body.PacketBody;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.push.packet.codec.PacketReader;

@ResponseMeta(serviceId = 14, commandIds = "1")
public class PayloadResponse extends BaseResponse {

    public PacketBody packet;

    @Override
    public PacketReader decode(PacketReader reader) throws Exception {
        // The whole reply is treated as one body, and nothing is read after it.
        packet = PacketCodec.readBody(reader);
        return null;
    }

    public PacketBody getPacket() {
        return packet;
    }
}
