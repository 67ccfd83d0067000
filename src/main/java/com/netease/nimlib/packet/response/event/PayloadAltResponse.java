/*
 * Reads one PacketBody from the reply to service 14, command 2 and exposes it unchanged.
 * PayloadResponse does the same for command 1.
 */
package com.netease.nimlib.packet.response.event;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseMeta;
import com.netease.nimlib.push.packet.body.PacketBody;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.push.packet.codec.PacketReader;

@ResponseMeta(serviceId = 14, commandIds = "2")
public class PayloadAltResponse extends BaseResponse {

    public PacketBody packet;

    @Override
    public PacketReader decode(PacketReader reader) throws Exception {
        // The body is read with no check of available(), unlike the list responses in this
        // package.
        packet = PacketCodec.readBody(reader);
        return null;
    }

    public PacketBody getPacket() {
        return packet;
    }
}
