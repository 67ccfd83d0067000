/*
 * Decodes the reply for service 23, command 13, whose whole body is a single long. That long is
 * kept as revision and returned by getRevision.
 */
package com.netease.nimlib.protocol.response;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseInfo;
import com.netease.nimlib.push.packet.marshal.Unpack;

@ResponseInfo(service = 23, command = "13")
public class RevisionResponse extends BaseResponse {
    public long revision;

    public long getRevision() {
        return this.revision;
    }

    @Override
    public Unpack decode(Unpack in) throws Exception {
        this.revision = in.readLong();
        return null;
    }
}
