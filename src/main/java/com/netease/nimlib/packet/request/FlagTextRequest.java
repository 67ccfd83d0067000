/*
 * Carries a text and a boolean for service 3, command 3. toPacket serializes the text first and
 * the flag second.
 */
package com.netease.nimlib.packet.request;

import com.netease.nimlib.packet.request.BaseRequest;
import com.netease.nimlib.push.packet.codec.PacketWriter;

public class FlagTextRequest extends BaseRequest {

    public boolean flag;
    public String text;

    public FlagTextRequest(boolean force, String text) {
        this.flag = force;
        this.text = text;
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter writer = new PacketWriter();
        // The write order, text then flag, is the wire layout, and it need not follow the order
        // the constructor takes its arguments.
        writer.write(text);
        writer.write(flag);
        return writer;
    }

    public boolean getFlag() {
        return flag;
    }

    public String getText() {
        return text;
    }

    @Override
    public byte getServiceId() {
        return 3;
    }

    @Override
    public byte getCommandId() {
        return 3;
    }
}
