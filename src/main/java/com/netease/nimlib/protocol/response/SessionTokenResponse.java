/*
 * Decodes the reply for service 23, command 113. A long token comes first, and after it one
 * property that is wrapped in a SessionDetail.
 */
package com.netease.nimlib.protocol.response;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseInfo;
import com.netease.nimlib.push.packet.marshal.Unpack;
import com.netease.nimlib.push.packet.marshal.UnpackHelper;
import com.netease.nimlib.push.packet.pack.Property;
import com.netease.nimlib.session.SessionDetail;

@ResponseInfo(service = 23, command = "113")
public class SessionTokenResponse extends BaseResponse {
    public SessionDetail session;
    public long token;

    public SessionDetail getSession() {
        return this.session;
    }

    public long getToken() {
        return this.token;
    }

    @Override
    public Unpack decode(Unpack in) throws Exception {
        // The token has to be read before the property, because the stream is consumed in order
        // and the property comes after it.
        this.token = in.readLong();
        Property body = UnpackHelper.unpackProperty(in);
        this.session = new SessionDetail(body);
        return null;
    }
}
