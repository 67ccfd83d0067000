/*
 * Decodes the replies for service 23, commands 20 and 117, into a MessageKey made from the first
 * property read and a SessionRecord made from the property that follows it.
 */
package com.netease.nimlib.protocol.response;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseInfo;
import com.netease.nimlib.push.packet.marshal.Unpack;
import com.netease.nimlib.push.packet.marshal.UnpackHelper;
import com.netease.nimlib.sdk.msg.model.MessageKey;
import com.netease.nimlib.session.SessionRecord;

@ResponseInfo(service = 23, command = {"20", "117"})
public class MessageKeyRecordResponse extends BaseResponse {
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
        // The stream is consumed in sequence, so the key's property must be read before the
        // session's. Reordering these lines would mix the two up.
        this.messageKey = new MessageKey(UnpackHelper.unpackProperty(in));
        this.session = new SessionRecord(UnpackHelper.unpackProperty(in));
        return null;
    }
}
