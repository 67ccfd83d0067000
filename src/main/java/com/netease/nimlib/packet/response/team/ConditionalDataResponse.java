/*
 * Reads one Property from the body of a type 8, command 13 response, but only when the response
 * code is 808 or isHttpOk() returns true; in every other case data stays null. isRetryable()
 * always returns true.
 */
package com.netease.nimlib.packet.response.team;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseInfo;
import com.netease.nimlib.push.packet.marshal.UnpackHelper;
import com.netease.nimlib.push.packet.marshal.Unpacker;
import com.netease.nimlib.push.packet.model.Property;

@ResponseInfo(
        type = 8,
        commands = {"13"}
)
public class ConditionalDataResponse extends BaseResponse {
    public Property data;

    public ConditionalDataResponse() {
    }

    @Override
    public Unpacker decode(Unpacker data) throws Exception {
        // With any other response code the body is left unread, so getData() returns null.
        if (this.getResponseCode() == 808 || this.isHttpOk()) {
            this.data = UnpackHelper.readProperty(data);
        }

        return null;
    }

    public Property getData() {
        return this.data;
    }

    @Override
    public boolean isRetryable() {
        return true;
    }
}
