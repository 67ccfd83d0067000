/*
 * Decodes the reply for service 23, command 7, which is a length prefix followed by that many
 * properties. The properties are collected into packets in the order they are read.
 */
package com.netease.nimlib.protocol.response;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseInfo;
import com.netease.nimlib.push.packet.marshal.Unpack;
import com.netease.nimlib.push.packet.marshal.UnpackHelper;
import com.netease.nimlib.push.packet.pack.Property;

import java.util.ArrayList;
import java.util.List;

@ResponseInfo(service = 23, command = "7")
public class PacketBatchResponse extends BaseResponse {
    public List<Property> packets;

    public List<Property> getPackets() {
        return this.packets;
    }

    @Override
    public Unpack decode(Unpack in) throws Exception {
        int length = in.readLength();
        // The list is sized from the prefix and filled in stream order. A length of 0 yields an
        // empty list, and a length of 3 reads three properties.
        this.packets = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            Property packet = UnpackHelper.unpackProperty(in);
            this.packets.add(packet);
        }
        return null;
    }
}
