/*
 * Decodes the reply for service 23, command 9 into one int. The field starts at 0 and keeps that
 * value only until decode overwrites it.
 */
package com.netease.nimlib.protocol.response;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseInfo;
import com.netease.nimlib.push.packet.marshal.Unpack;

@ResponseInfo(service = 23, command = "9")
public class IntValueResponse extends BaseResponse {
    public int value = 0;

    public int getValue() {
        return this.value;
    }

    @Override
    public Unpack decode(Unpack in) throws Exception {
        this.value = in.readInt();
        return null;
    }
}
