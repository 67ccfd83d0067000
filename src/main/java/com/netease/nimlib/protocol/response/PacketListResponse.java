/*
 * Decodes the reply for service 23, command 2 into a list of properties. A length is read first,
 * and then that many properties are read one after another into packets.
 */
package com.netease.nimlib.protocol.response;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseInfo;
import com.netease.nimlib.push.packet.marshal.Unpack;
import com.netease.nimlib.push.packet.marshal.UnpackHelper;
import com.netease.nimlib.push.packet.pack.Property;

import java.util.ArrayList;
import java.util.List;

@ResponseInfo(service = 23, command = "2")
public class PacketListResponse extends BaseResponse {
    public List<Property> packets;

    public List<Property> getPackets() {
        return this.packets;
    }

    @Override
    public Unpack decode(Unpack in) throws Exception {
        int length = in.readLength();
        // The loop runs exactly length times, so a prefix of 0 leaves packets empty but not null,
        // and a prefix of 4 consumes four properties in order.
        this.packets = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            Property packet = UnpackHelper.unpackProperty(in);
            this.packets.add(packet);
        }
        return null;
    }
}
