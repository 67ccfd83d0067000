/*
 * Builds the request for service 3, command 2. toPacket writes the boolean flag first and the int
 * count second, so the reader must take them in that order.
 */
package com.netease.nimlib.packet.request;

import com.netease.nimlib.packet.request.BaseRequest;
import com.netease.nimlib.push.packet.codec.PacketWriter;

public class FlagCountRequest extends BaseRequest {

    public boolean flag;
    public int count;

    public FlagCountRequest(boolean warn) {
        this.flag = warn;
        // count always starts at zero and is not a constructor argument, so callers set the public
        // field before toPacket if they need another value.
        this.count = 0;
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter writer = new PacketWriter();
        writer.write(flag);
        writer.write(count);
        return writer;
    }

    @Override
    public byte getServiceId() {
        return 3;
    }

    @Override
    public byte getCommandId() {
        return 2;
    }
}
