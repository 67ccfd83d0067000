/*
 * Attachment that carries one text message with sender, receiver, a time string and a kind code of
 * "0", "1" or "2". packData writes the five fields into a JSONObject and parseData reads them
 * back. toJson hands the packed object to the base class to serialise.
 */
package com.rensavio.im.data.msg;

import org.json.JSONException;
import org.json.JSONObject;

public class ObdaRioSipMessage extends RensaVioAttachment {

    public static final long serialVersionUID = 4019527262010823798L;
    public static final String TYPE_IM = "0";
    public static final String TYPE_AUDIO = "1";
    public static final String TYPE_VIDEO = "2";

    public String body;

    public String from;
    public String to;
    public String timestr;
    /**
     * New messages default to the "0" kind, but parseData substitutes "" when the key is absent,
     * so a parsed message without msgType does not get "0".
     */
    public String msgType = TYPE_IM;

    public String getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getTimestr() {
        return timestr;
    }

    public String getTo() {
        return to;
    }

    @Override
    public JSONObject packData() {
        JSONObject obj = new JSONObject();
        try {
            // In org.json, putting a null value removes the key, so a null field is left out and
            // parseData later reads it back as an empty string.
            obj.put("body", body);
            obj.put("from",from);
            obj.put("to",to);
            obj.put("timestr",timestr);
            obj.put("msgType",msgType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void parseData(JSONObject data) {
        body = data.optString("body", "");
        from = data.optString("from", "");
        to = data.optString("to", "");
        timestr = data.optString("timestr", "");
        msgType = data.optString("msgType", "");
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setTimestr(String timestr) {
        this.timestr = timestr;
    }

    public void setTo(String to) {
        this.to = to;
    }


    @Override
    public String toJson(boolean send) {

        // Delegates to RensaVioAttachment.toJson, which serialises packData under type 1.
        return super.toJson(send);
    }


    public ObdaRioSipMessage() {
    }

    public ObdaRioSipMessage(String body) {
        this.body = body;
    }

    public ObdaRioSipMessage(String body, String from, String to, String timestr, String msgType) {
        this.body = body;
        this.from = from;
        this.to = to;
        this.timestr = timestr;
        this.msgType = msgType;
    }
}
