/*
 * Decodes the reply for service 23, command 16, whose body is one long. The long is stored as
 * offset and returned by getOffset.
 */
package com.netease.nimlib.protocol.response;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseInfo;
import com.netease.nimlib.push.packet.marshal.Unpack;

@ResponseInfo(service = 23, command = "16")
public class OffsetResponse extends BaseResponse {
    public long offset;

    public long getOffset() {
        return this.offset;
    }

    @Override
    public Unpack decode(Unpack in) throws Exception {
        this.offset = in.readLong();
        return null;
    }
}
