/*
 * Decodes a type 8, command 28 response as a count-prefixed run of Property records and keeps only
 * the string under tag 1 of each, collected into a HashSet.
 */
package com.netease.nimlib.packet.response.team;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseInfo;
import com.netease.nimlib.push.packet.marshal.UnpackHelper;
import com.netease.nimlib.push.packet.marshal.Unpacker;
import com.netease.nimlib.push.packet.model.Property;

import java.util.HashSet;
import java.util.Set;

@ResponseInfo(
        type = 8,
        commands = {"28"}
)
public class StringSetResponse extends BaseResponse {
    public Set<String> names;

    public StringSetResponse() {
    }

    @Override
    public Unpacker decode(Unpacker data) throws Exception {
        int count = data.readInt();
        // Because this is a HashSet, repeated strings collapse into one entry. Three records whose
        // tag 1 values are a, b and a give a set of size 2, and iteration order need not follow
        // the wire order.
        this.names = new HashSet();

        for(int i = 0; i < count; ++i) {
            Property p = UnpackHelper.readProperty(data);
            this.names.add(p.getString(1));
        }

        return null;
    }

    public Set<String> getNames() {
        return this.names;
    }
}
