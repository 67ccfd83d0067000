/*
 * Decodes the replies for service 23, commands 5 and 103, which both carry two consecutive
 * properties. The first one read becomes first and the next becomes second.
 */
package com.netease.nimlib.protocol.response;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseInfo;
import com.netease.nimlib.push.packet.marshal.Unpack;
import com.netease.nimlib.push.packet.marshal.UnpackHelper;
import com.netease.nimlib.push.packet.pack.Property;

@ResponseInfo(service = 23, command = {"5", "103"})
public class PacketPairResponse extends BaseResponse {
    public Property first;
    public Property second;

    public Property getSecond() {
        return this.second;
    }

    public Property getFirst() {
        return this.first;
    }

    @Override
    public Unpack decode(Unpack in) throws Exception {
        // The two reads share one stream and consume it in sequence, so their order decides which
        // property lands in which field.
        this.first = UnpackHelper.unpackProperty(in);
        this.second = UnpackHelper.unpackProperty(in);
        return null;
    }
}
