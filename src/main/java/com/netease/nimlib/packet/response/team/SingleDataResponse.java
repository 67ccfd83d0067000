/*
 * Decodes a type 8, command 9 response as exactly one Property, read with
 * UnpackHelper.readProperty whatever the response code, and exposes it through getData().
 */
package com.netease.nimlib.packet.response.team;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseInfo;
import com.netease.nimlib.push.packet.marshal.UnpackHelper;
import com.netease.nimlib.push.packet.marshal.Unpacker;
import com.netease.nimlib.push.packet.model.Property;

@ResponseInfo(
        type = 8,
        commands = {"9"}
)
public class SingleDataResponse extends BaseResponse {
    public Property data;

    public SingleDataResponse() {
    }

    @Override
    public Unpacker decode(Unpacker data) throws Exception {
        // Each call to decode replaces any earlier value with a newly read Property.
        this.data = UnpackHelper.readProperty(data);
        return null;
    }

    public Property getData() {
        return this.data;
    }
}
