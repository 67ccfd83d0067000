/*
 * Decodes a type 8, command 30 response as a Property followed by two string lists and combines
 * them into one TeamMsgAckInfo. The Property's tag 104 string is kept separately as ackId.
 */
package com.netease.nimlib.packet.response.team;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseInfo;
import com.netease.nimlib.push.packet.marshal.UnpackHelper;
import com.netease.nimlib.push.packet.marshal.Unpacker;
import com.netease.nimlib.push.packet.model.Property;
import com.netease.nimlib.sdk.msg.model.TeamMsgAckInfo;

import java.util.List;

@ResponseInfo(
        type = 8,
        commands = {"30"}
)
public class TeamAckResponse extends BaseResponse {
    public TeamMsgAckInfo ackInfo;
    public String ackId;

    public TeamAckResponse() {
    }

    @Override
    public Unpacker decode(Unpacker data) throws Exception {
        Property p = UnpackHelper.readProperty(data);
        this.ackId = p.getString(104);
        // The two lists are read in stream order. The first is passed as the read-accounts
        // argument and the second as the unread-accounts argument, so swapping these reads would
        // swap the two groups.
        List<String> readAccounts = UnpackHelper.readStringList(data);
        List<String> unreadAccounts = UnpackHelper.readStringList(data);
        this.ackInfo = new TeamMsgAckInfo(String.valueOf(p.getLong(0)), p.getString(102), readAccounts, unreadAccounts);
        return null;
    }

    public String getAckId() {
        return this.ackId;
    }

    public TeamMsgAckInfo getAckInfo() {
        return this.ackInfo;
    }
}
