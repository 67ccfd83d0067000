/*
 * Reads a string and then a long from a type 8, command 7 response into name and timestamp. Only
 * name has a getter, so timestamp is reached through its public field.
 */
package com.netease.nimlib.packet.response.team;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseInfo;
import com.netease.nimlib.push.packet.marshal.Unpacker;

@ResponseInfo(
        type = 8,
        commands = {"7"}
)
public class NamedTimestampResponse extends BaseResponse {
    public String name;
    public long timestamp;

    public NamedTimestampResponse() {
    }

    @Override
    public Unpacker decode(Unpacker data) throws Exception {
        this.name = data.readString();
        this.timestamp = data.readLong();
        return null;
    }

    public String getName() {
        return this.name;
    }
}
