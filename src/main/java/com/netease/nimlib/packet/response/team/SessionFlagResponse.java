/*
 * Fills a PackedRecord from a type 8, command 33 response body through Unpacker.unmarshal and
 * exposes it through getFlag().
 */
package com.netease.nimlib.packet.response.team;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseInfo;
import com.netease.nimlib.push.packet.marshal.Unpacker;
import com.netease.nimlib.push.packet.model.PackedRecord;

@ResponseInfo(
        type = 8,
        commands = {"33"}
)
public class SessionFlagResponse extends BaseResponse {
    public PackedRecord flag;

    public SessionFlagResponse() {
    }

    @Override
    public Unpacker decode(Unpacker data) throws Exception {
        // The record must exist before unmarshal can fill it. It is built with the constructor
        // argument true.
        this.flag = new PackedRecord(true);
        data.unmarshal(this.flag);
        return null;
    }

    public PackedRecord getFlag() {
        return this.flag;
    }
}
