/*
 * Decodes the reply for service 23, command 4, whose whole body is one long. It is stored as token
 * and read back through getToken.
 */
package com.netease.nimlib.protocol.response;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseInfo;
import com.netease.nimlib.push.packet.marshal.Unpack;

@ResponseInfo(service = 23, command = "4")
public class TokenResponse extends BaseResponse {
    public long token;

    public long getToken() {
        return this.token;
    }

    @Override
    public Unpack decode(Unpack in) throws Exception {
        this.token = in.readLong();
        return null;
    }
}
