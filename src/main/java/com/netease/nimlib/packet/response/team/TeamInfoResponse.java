/*
 * Decodes a type 8 response for commands 11 and 111 laid out as a string, an int count with that
 * many member Property records, a long and a boolean. These are read strictly in that order into
 * teamName, members, timestamp and enabled.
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
        commands = {"11", "111"}
)
public class TeamInfoResponse extends BaseResponse {
    public String teamName;
    public List<Property> members;
    public long timestamp;
    // Starts as false and is overwritten only when decode reaches the final field.
    public boolean enabled = false;

    public TeamInfoResponse() {
    }

    @Override
    public Unpacker decode(Unpacker data) throws Exception {
        this.teamName = data.readString();
        int count = data.readInt();
        this.members = new ArrayList();

        for(int i = 0; i < count; ++i) {
            this.members.add(UnpackHelper.readProperty(data));
        }

        // These two fields come after the whole member list, so a count that does not match the
        // records would shift them.
        this.timestamp = data.readLong();
        this.enabled = data.readBoolean();
        return null;
    }

    public List<Property> getMembers() {
        return this.members;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public String getTeamName() {
        return this.teamName;
    }
}
