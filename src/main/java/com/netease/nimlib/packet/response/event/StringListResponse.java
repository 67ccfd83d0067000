/*
 * Decodes a list of strings for service 14, commands 3 and 4 through PacketCodec.readStrings.
 * getNames returns them as an ArrayList.
 */
package com.netease.nimlib.packet.response.event;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseMeta;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.push.packet.codec.PacketReader;

import java.util.ArrayList;
import java.util.List;

@ResponseMeta(serviceId = 14, commandIds = {"3", "4"})
public class StringListResponse extends BaseResponse {

    public List<String> names;

    @Override
    public PacketReader decode(PacketReader reader) throws Exception {
        names = PacketCodec.readStrings(reader);
        return null;
    }

    public ArrayList<String> getNames() {
        if (names == null) {
            return null;
        }
        // Copies the strings into a new list each time, so callers may modify the result freely. A
        // null names field gives null.
        ArrayList<String> result = new ArrayList<>(names.size());
        result.addAll(names);
        return result;
    }
}
