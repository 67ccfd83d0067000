/*
 * Sends one long session id as the only field of service 3, command 16. toPacket writes nothing
 * else.
 */
package com.netease.nimlib.packet.request;

import com.netease.nimlib.packet.request.BaseRequest;
import com.netease.nimlib.push.packet.codec.PacketWriter;

public class SessionIdRequest extends BaseRequest {

    public long sessionId;

    public SessionIdRequest(long id) {
        this.sessionId = id;
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter writer = new PacketWriter();
        // A single long is the whole body, so the receiver reads exactly one long.
        writer.write(sessionId);
        return writer;
    }

    @Override
    public byte getServiceId() {
        return 3;
    }

    @Override
    public byte getCommandId() {
        return 16;
    }
}
