/*
 * Decodes the reply for service 23, command 3, whose body is a single long. That long is stored as
 * timestamp and returned by getTimestamp.
 */
package com.netease.nimlib.protocol.response;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseInfo;
import com.netease.nimlib.push.packet.marshal.Unpack;

@ResponseInfo(service = 23, command = "3")
public class TimeStampResponse extends BaseResponse {
    public long timestamp;

    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public Unpack decode(Unpack in) throws Exception {
        this.timestamp = in.readLong();
        return null;
    }
}
