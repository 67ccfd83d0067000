/*
 * Decodes the reply for service 23, command 17, whose whole body is a single long. It is stored as
 * counter and read back through getCounter.
 */
package com.netease.nimlib.protocol.response;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseInfo;
import com.netease.nimlib.push.packet.marshal.Unpack;

@ResponseInfo(service = 23, command = "17")
public class CounterResponse extends BaseResponse {
    public long counter;

    public long getCounter() {
        return this.counter;
    }

    @Override
    public Unpack decode(Unpack in) throws Exception {
        this.counter = in.readLong();
        return null;
    }
}
