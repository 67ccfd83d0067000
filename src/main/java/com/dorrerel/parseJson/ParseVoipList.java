/*
 * Turns a server reply into an ordered list of SipServerInfo entries. The reply is cut out and
 * parsed with OperateJson.ReadJsonString and is used only when errno is 0, otherwise the list
 * stays empty. Entries from the "voip" array come first, flagged as voip, then entries from the
 * "server" array are filtered and placed according to the type argument. Each ip is passed through
 * MyCrpty.serverCrptyDecryp before it is stored.
 */
package com.dorrerel.parseJson;

import com.dorrerel.entity.SipServerInfo;
import com.dorrerel.http.MyCrpty;
import com.dorrerel.tools.AppLogs;
import com.dorrerel.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseVoipList {

	public List<SipServerInfo> parseVoipList (String response, int type) {
		List<SipServerInfo> list = new ArrayList<SipServerInfo>();
		try {
			JSONObject data = OperateJson.ReadJsonString(response, false);
			if (data != null && data.has("errno")
					&& data.getInt("errno") == 0) {
				
				if (data.has("voip")) {
					JSONArray voipArray = (JSONArray)data.get("voip");
					if (voipArray != null && voipArray.length() > 0) {
						for (int i = 0; i < voipArray.length(); i++) {
							SipServerInfo info = new SipServerInfo();
							JSONObject object = (JSONObject) voipArray.get(i);
							
							// getString throws JSONException when ip, port or type is absent; the
							// catch at the end stops parsing and returns the entries added so far.
							if (!StringUtil.stringEmpty(object.getString("ip"))) {
								info.setSipIp(MyCrpty.serverCrptyDecryp(object.getString("ip")));
							}
							if (!StringUtil.stringEmpty(object.getString("port"))) {
								info.setSipPort(object.getString("port"));
							}
							if (!StringUtil.stringEmpty(object.getString("type"))) {
								info.setSipType(object.getString("type"));
							}
							info.setVoip(true);
							list.add(info);
						}
					}
				}
				
				if (data.has("server")) {
					JSONArray array = (JSONArray)data.get("server");
					if (array != null && array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							SipServerInfo info = new SipServerInfo();
							info.setVoip(false);
							JSONObject object = (JSONObject) array.get(i);
							if (!StringUtil.stringEmpty(object.getString("ip"))) {
								info.setSipIp(MyCrpty.serverCrptyDecryp(object.getString("ip")));
							}
							if (!StringUtil.stringEmpty(object.getString("port"))) {
								info.setSipPort(object.getString("port"));
							}
							if (!StringUtil.stringEmpty(object.getString("type"))) {
								info.setSipType(object.getString("type"));
							}
							// type 0 keeps all server entries, 1 only "tcp" ones, 2 only the rest,
							// and any other value drops them all. Each tcp entry is inserted at
							// index 0, so with type 0, voip [A] and server [tcp B, udp C, tcp D]
							// the list ends as [D, B, A, C].
							if (!StringUtil.stringEmpty(object.getString("type"))
									&& object.getString("type").equals("tcp")) {
								if (type == 1 || type == 0) {
									list.add(0, info);
								}
							}else {
								if (type == 2 || type == 0) {
									list.add(info);
								}
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogs.printException(e);
		}
		return list;
	}
}
