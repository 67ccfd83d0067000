/*
 * Decodes a type 8, command 29 response as an int count and that many Property records. Each
 * record is mapped to a TeamMsgAckInfo from tags 0, 102, 100 and 101, and getAckInfos() returns
 * the list without copying.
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
        commands = {"29"}
)
public class TeamAckListResponse extends BaseResponse {
    public List<TeamMsgAckInfo> ackInfos;

    public TeamAckListResponse() {
    }

    @Override
    public Unpacker decode(Unpacker data) throws Exception {
        int count = data.readInt();
        this.ackInfos = new ArrayList();

        for(int i = 0; i < count; ++i) {
            Property p = UnpackHelper.readProperty(data);
            // The long under tag 0 is passed as a string through String.valueOf, so 987 becomes
            // "987". Tag 103 is not read here.
            TeamMsgAckInfo info = new TeamMsgAckInfo(String.valueOf(p.getLong(0)), p.getString(102), p.getInteger(100), p.getInteger(101));
            this.ackInfos.add(info);
        }

        return null;
    }

    public List<TeamMsgAckInfo> getAckInfos() {
        return this.ackInfos;
    }
}
