/*
 * Decodes a type 8, command 34 response made of two count-prefixed sequences read back to back:
 * first member Property records, then long ids. Each sequence is kept in its own list, and the
 * getters return those lists without copying. isRetryable() is true only for result type 34 with
 * response code 816.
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
        commands = {"34"}
)
public class MemberIdsResponse extends BaseResponse {
    public List<Property> members;
    public List<Long> ids;

    public MemberIdsResponse() {
    }

    @Override
    public Unpacker decode(Unpacker data) throws Exception {
        int count = data.readInt();

        int i = 0;
        Property m;
        for(this.members = new ArrayList(); i < count; ++i) {
            m = UnpackHelper.readProperty(data);
            this.members.add(m);
        }

        // The second count is read only after every member has been consumed, so the stream must
        // keep this order. For example, counts 2 and 3 yield two Properties followed by three
        // longs.
        count = data.readInt();
        this.ids = new ArrayList();

        for(i = 0; i < count; ++i) {
            long id = data.readLong();
            this.ids.add(id);
        }

        return null;
    }

    public List<Long> getIds() {
        return this.ids;
    }

    @Override
    public boolean isRetryable() {
        return this.getResultType() == 34 && this.getResponseCode() == 816;
    }

    public List<Property> getMembers() {
        return this.members;
    }
}
