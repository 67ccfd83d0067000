/*
 * Decodes the reply to service 12, command 101. It reads a name, a one-byte type, a summary and a
 * PacketBody, strictly in that order.
 */
package com.netease.nimlib.packet.response.info;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseMeta;
import com.netease.nimlib.push.packet.body.PacketBody;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.push.packet.codec.PacketReader;

@ResponseMeta(serviceId = 12, commandIds = {"101"})
public class ServerInfoResponse extends BaseResponse {

    public byte type;

    public String name;
    public String summary;
    public PacketBody payload;

    @Override
    public PacketReader decode(PacketReader reader) throws Exception {
        // Fields must be read in this order. Moving the byte read shifts every field after it.
        name = reader.readString();
        type = reader.readByte();
        summary = reader.readString();
        payload = PacketCodec.readBody(reader);
        return null;
    }

    public byte getType() {
        return type;
    }

    public PacketBody getPayload() {
        return payload;
    }

    public String getName() {
        return name;
    }
}
