package com.rensavio.im.data.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONObject;

/**
 * Parses attachment strings back into message objects; every attachment is read as a
 * ObdaRioSipMessage.
 */
public class RensaVioAttachParser implements MsgAttachmentParser {
	
	@Override
	public MsgAttachment parse(final String data) {
		// Stays null when the data is not valid JSON, so callers get null rather than an
		// exception.
		RensaVioAttachment attachment = null;
		try {
			JSONObject object = new JSONObject(data);

			attachment = new ObdaRioSipMessage();
			attachment.fromJson(object);
		} catch (Exception e) {

		}
		return attachment;
	}

	/**
	 * Only type 1 (IM_OBDARIO_SIP) keeps its data; any other type, or null data, packs to "{}".
	 */
	public static String packData(int type, JSONObject data) {
		if (1 != type) {
			data = null;
		}
		
		if (data == null) {
			data = new JSONObject();
		}
		return data.toString();
	}

}
