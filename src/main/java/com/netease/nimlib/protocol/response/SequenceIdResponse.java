/*
 * Decodes the reply for service 23, command 15, whose body is one long. It is stored as sequenceId
 * and read back through getSequenceId.
 */
package com.netease.nimlib.protocol.response;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseInfo;
import com.netease.nimlib.push.packet.marshal.Unpack;

@ResponseInfo(service = 23, command = "15")
public class SequenceIdResponse extends BaseResponse {
    public long sequenceId;

    public long getSequenceId() {
        return this.sequenceId;
    }

    @Override
    public Unpack decode(Unpack in) throws Exception {
        this.sequenceId = in.readLong();
        return null;
    }
}
