/*
 * Base for custom attachments. Subclasses map their own fields to and from JSON, fromJson ignores
 * null input, and toJson serialises the packed fields under attachment type 1.
 */
package com.rensavio.im.data.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

public abstract class RensaVioAttachment implements MsgAttachment {

    public static final long serialVersionUID = -6141640743806592980L;

    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return RensaVioAttachParser.packData(1, packData());
    }

    public abstract JSONObject packData();

    public abstract void parseData(JSONObject data);
}
