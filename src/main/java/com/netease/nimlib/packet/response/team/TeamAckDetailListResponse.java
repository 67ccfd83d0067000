/*
 * Decodes a type 8, command 31 response as a count-prefixed list of Property records. Each record
 * becomes a TeamMsgAckInfo built from tags 0, 102, 100, 101 and 103, and the list is returned
 * without copying.
 */
package com.netease.nimlib.packet.response.team;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseInfo;
import com.netease.nimlib.push.packet.marshal.UnpackHelper;
import com.netease.nimlib.push.packet.marshal.Unpacker;
import com.netease.nimlib.push.packet.model.Property;
import com.netease.nimlib.sdk.msg.model.TeamMsgAckInfo;

import java.util.ArrayList;
import java.util.List;

@ResponseInfo(
        type = 8,
        commands = {"31"}
)
public class TeamAckDetailListResponse extends BaseResponse {
    public List<TeamMsgAckInfo> ackInfos;

    public TeamAckDetailListResponse() {
    }

    @Override
    public Unpacker decode(Unpacker data) throws Exception {
        int count = data.readInt();
        this.ackInfos = new ArrayList();

        for(int i = 0; i < count; ++i) {
            Property p = UnpackHelper.readProperty(data);
            // The long under tag 0 is turned into its decimal string, so 12345 becomes "12345".
            // Tag 103 is the extra fifth argument that TeamAckListResponse does not read.
            TeamMsgAckInfo t = new TeamMsgAckInfo(String.valueOf(p.getLong(0)), p.getString(102), p.getInteger(100), p.getInteger(101), p.getString(103));
            this.ackInfos.add(t);
        }

        return null;
    }

    public List<TeamMsgAckInfo> getAckInfos() {
        return this.ackInfos;
    }
}
