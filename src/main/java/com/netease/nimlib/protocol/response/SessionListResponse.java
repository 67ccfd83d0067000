/*
 * Decodes the reply for service 23, command 11 into a revision number followed by a counted list
 * of properties. Each property is turned into a SessionInfo and added to sessions in read order.
 */
package com.netease.nimlib.protocol.response;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseInfo;
import com.netease.nimlib.push.packet.marshal.Unpack;
import com.netease.nimlib.push.packet.marshal.UnpackHelper;
import com.netease.nimlib.push.packet.pack.Property;
import com.netease.nimlib.session.SessionInfo;

import java.util.ArrayList;

@ResponseInfo(service = 23, command = {"11"})
public class SessionListResponse extends BaseResponse {
    public ArrayList<SessionInfo> sessions;
    public long revision;

    public ArrayList<SessionInfo> getSessions() {
        return this.sessions;
    }

    public long getRevision() {
        return this.revision;
    }

    @Override
    public Unpack decode(Unpack in) throws Exception {
        // When there is no stream, sessions becomes an empty list and revision keeps its default
        // of 0, so getSessions does not return null after decode.
        if (in == null) {
            this.sessions = new ArrayList<>(0);
        } else {
            this.revision = in.readLong();
            // The count comes after the revision. A count of 2 builds two SessionInfo entries in
            // stream order, and a count of 0 leaves the list empty.
            int size = in.readLength();
            this.sessions = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                Property packet = UnpackHelper.unpackProperty(in);
                this.sessions.add(new SessionInfo(packet));
            }
        }
        return null;
    }
}
