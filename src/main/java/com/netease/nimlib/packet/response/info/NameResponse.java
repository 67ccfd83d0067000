/*
 * Reads one string from the reply to service 12, command 102 and exposes it through getName.
 */
package com.netease.nimlib.packet.response.info;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseMeta;
import com.netease.nimlib.push.packet.codec.PacketReader;

@ResponseMeta(serviceId = 12, commandIds = "102")
public class NameResponse extends BaseResponse {

    public String name;

    @Override
    public PacketReader decode(PacketReader reader) throws Exception {
        // The string is the only field, and it is read without checking available().
        name = reader.readString();
        return null;
    }

    public String getName() {
        return name;
    }
}
