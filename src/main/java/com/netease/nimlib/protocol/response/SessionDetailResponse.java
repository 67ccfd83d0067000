/*
 * Decodes the replies for service 23, commands 12, 112, 14 and 114 in the same way. Each reads one
 * property and wraps it in a SessionDetail, which getSession returns.
 */
package com.netease.nimlib.protocol.response;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseInfo;
import com.netease.nimlib.push.packet.marshal.Unpack;
import com.netease.nimlib.push.packet.marshal.UnpackHelper;
import com.netease.nimlib.push.packet.pack.Property;

import com.netease.nimlib.session.SessionDetail;

@ResponseInfo(service = 23, command = {"12", "112", "14", "114"})
public class SessionDetailResponse extends BaseResponse {
    public SessionDetail session;

    public SessionDetail getSession() {
        return this.session;
    }

    @Override
    public Unpack decode(Unpack in) throws Exception {
        // All four commands share this single layout, so any change to how the body is read here
        // affects every one of them.
        Property body = UnpackHelper.unpackProperty(in);
        this.session = new SessionDetail(body);
        return null;
    }
}
