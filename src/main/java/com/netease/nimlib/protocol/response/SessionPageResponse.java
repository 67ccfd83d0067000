package com.netease.nimlib.protocol.response;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseInfo;
import com.netease.nimlib.push.packet.marshal.Unpack;
import com.netease.nimlib.push.packet.marshal.UnpackHelper;
import com.netease.nimlib.session.SessionItem;

import java.util.ArrayList;

@ResponseInfo(service = 23, command = {"21"})
public class SessionPageResponse extends BaseResponse {
    public boolean hasMore;
    public ArrayList<SessionItem> sessions;
    public long sequenceId;

    public boolean getHasMore() {
        return this.hasMore;
    }

    public long getSequenceId() {
        return sequenceId;
    }

    public ArrayList<SessionItem> getSessions() {
        return this.sessions;
    }

    @Override
    public Unpack decode(Unpack in) throws Exception {
        // The sequence id precedes the hasMore flag on the wire, so these two reads must stay in
        // this order.
        sequenceId = in.readLong();
        this.hasMore = in.readBoolean();
        // The item count and items follow the flag on every page, the last one (hasMore false)
        // included; a count of zero gives an empty list rather than null.
        int size = UnpackHelper.unpackCount(in);
        this.sessions = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            SessionItem session = SessionItem.fromProperty(UnpackHelper.unpackProperty(in));
            this.sessions.add(session);
        }
        return null;
    }
}
