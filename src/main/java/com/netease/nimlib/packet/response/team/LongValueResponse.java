/*
 * Reads one long from the body of a type 8, command 25 response and keeps it in value for
 * getValue().
 */
package com.netease.nimlib.packet.response.team;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseInfo;
import com.netease.nimlib.push.packet.marshal.Unpacker;

@ResponseInfo(
        type = 8,
        commands = {"25"}
)
public class LongValueResponse extends BaseResponse {
    public long value;

    public LongValueResponse() {
    }

    @Override
    public Unpacker decode(Unpacker data) throws Exception {
        // The whole payload is this single long, and nothing after it is read.
        this.value = data.readLong();
        return null;
    }

    public long getValue() {
        return this.value;
    }
}
