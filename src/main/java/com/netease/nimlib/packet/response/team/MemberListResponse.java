/*
 * Decodes a type 8, command 10 response as a count-prefixed list of member Property records
 * followed by a long version. No getters are declared, so callers read the public members and
 * version fields.
 */
package com.netease.nimlib.packet.response.team;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseInfo;
import com.netease.nimlib.push.packet.marshal.UnpackHelper;
import com.netease.nimlib.push.packet.marshal.Unpacker;
import com.netease.nimlib.push.packet.model.Property;

import java.util.ArrayList;
import java.util.List;

@ResponseInfo(
        type = 8,
        commands = {"10"}
)
public class MemberListResponse extends BaseResponse {
    public List<Property> members;
    public long version;

    public MemberListResponse() {
    }

    @Override
    public Unpacker decode(Unpacker data) throws Exception {
        int count = data.readInt();
        this.members = new ArrayList();

        for(int i = 0; i < count; ++i) {
            this.members.add(UnpackHelper.readProperty(data));
        }

        // The version comes after the list, so it can only be read once every member Property has
        // been read.
        this.version = data.readLong();
        return null;
    }
}
