/*
 * Sends a caller-built PacketBody as the whole payload of service 3, command 10. The body's keys
 * alone decide what the request carries.
 */
package com.netease.nimlib.packet.request;

import com.netease.nimlib.packet.request.BaseRequest;
import com.netease.nimlib.push.packet.body.PacketBody;
import com.netease.nimlib.push.packet.codec.PacketWriter;

public class PacketAltRequest extends BaseRequest {

    public PacketBody packet;

    public PacketAltRequest(PacketBody body) {
        // The body is kept as a reference and is only written when toPacket runs, so edits made to
        // it before then are sent.
        this.packet = body;
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter writer = new PacketWriter();
        writer.write(packet);
        return writer;
    }

    public PacketBody getPacket() {
        return packet;
    }

    @Override
    public byte getServiceId() {
        return 3;
    }

    @Override
    public byte getCommandId() {
        return 10;
    }
}
