/*
 * Decodes a type 8, command 119 response body as a single Property, read without checking the
 * response code, and returns it from getData().
 */
package com.netease.nimlib.packet.response.team;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseInfo;
import com.netease.nimlib.push.packet.marshal.UnpackHelper;
import com.netease.nimlib.push.packet.marshal.Unpacker;
import com.netease.nimlib.push.packet.model.Property;

@ResponseInfo(
        type = 8,
        commands = {"119"}
)
public class ReferenceDataResponse extends BaseResponse {
    public Property data;

    public ReferenceDataResponse() {
    }

    @Override
    public Unpacker decode(Unpacker data) throws Exception {
        // Nothing follows the Property, and decode returns null instead of an Unpacker.
        this.data = UnpackHelper.readProperty(data);
        return null;
    }

    public Property getData() {
        return this.data;
    }
}
