/*
 * Decodes the replies for service 23, commands 6 and 104, which share one layout of two properties
 * back to back. The first one read is stored as first and the next as second.
 */
package com.netease.nimlib.protocol.response;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseInfo;
import com.netease.nimlib.push.packet.marshal.Unpack;
import com.netease.nimlib.push.packet.marshal.UnpackHelper;
import com.netease.nimlib.push.packet.pack.Property;

@ResponseInfo(service = 23, command = {"6", "104"})
public class ExtraPacketPairResponse extends BaseResponse {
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
        // These reads must stay in this order because each call consumes the next property from
        // the same stream.
        this.first = UnpackHelper.unpackProperty(in);
        this.second = UnpackHelper.unpackProperty(in);
        return null;
    }
}
