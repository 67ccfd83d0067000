/*
 * Decodes the reply for service 23, command 8 by reading one property from the stream and wrapping
 * it in a SessionInfo, which getSession then returns.
 */
package com.netease.nimlib.protocol.response;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseInfo;
import com.netease.nimlib.push.packet.marshal.Unpack;
import com.netease.nimlib.push.packet.marshal.UnpackHelper;
import com.netease.nimlib.push.packet.pack.Property;
import com.netease.nimlib.session.SessionInfo;

@ResponseInfo(service = 23, command = "8")
public class SessionInfoResponse extends BaseResponse {
    public SessionInfo session;

    public SessionInfo getSession() {
        return this.session;
    }

    @Override
    public Unpack decode(Unpack in) throws Exception {
        // Only one property is read for this command, and the SessionInfo constructor turns it
        // into the stored session.
        Property body = UnpackHelper.unpackProperty(in);
        this.session = new SessionInfo(body);
        return null;
    }
}
