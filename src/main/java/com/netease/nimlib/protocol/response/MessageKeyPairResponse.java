/*
 * Decodes the replies for service 23, commands 18 and 115. A MessageKey is built from the first
 * property in the stream and a SessionRecord from the second, and both are exposed through
 * getters.
 */
package com.netease.nimlib.protocol.response;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseInfo;
import com.netease.nimlib.push.packet.marshal.Unpack;
import com.netease.nimlib.push.packet.marshal.UnpackHelper;
import com.netease.nimlib.sdk.msg.model.MessageKey;
import com.netease.nimlib.session.SessionRecord;

@ResponseInfo(service = 23, command = {"18", "115"})
public class MessageKeyPairResponse extends BaseResponse {
    public MessageKey messageKey;
    public SessionRecord session;

    public SessionRecord getSession() {
        return this.session;
    }

    public MessageKey getMessageKey() {
        return this.messageKey;
    }

    @Override
    public Unpack decode(Unpack in) throws Exception {
        // Order matters here, because swapping these two lines would give the key's constructor
        // the session's property and the other way round.
        this.messageKey = new MessageKey(UnpackHelper.unpackProperty(in));
        this.session = new SessionRecord(UnpackHelper.unpackProperty(in));
        return null;
    }
}
