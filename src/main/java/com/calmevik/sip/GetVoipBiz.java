/*
 * Builds the list of SIP servers the client connects to, and keeps a stored voice adapter setting
 * current. getVoipList fetches the server list over HTTP and caches the raw response in shared
 * preferences under the voiplist key. On any failure it falls back to parseVoipList, which reads
 * that cache or, when the cache is empty, calls getDefaultServerIp. The default path resolves
 * randomly picked host names and substitutes fixed addresses when resolution fails.
 * getVoiceAdapter separately stores the server's adapter object and notifies SipManager only when
 * it differs from the stored copy.
 */
package com.calmevik.sip;

import com.obdario.control.init.ApplicationBase;
import com.dorrerel.entity.SipServerInfo;
import com.dorrerel.http.HttpJarInterface;
import com.dorrerel.http.HttpJarNet;
import com.dorrerel.parseJson.OperateJson;
import com.dorrerel.parseJson.ParseVoipList;
import com.dorrerel.tools.AppLogs;
import com.dorrerel.tools.SharePreferenceHelp;
import com.dorrerel.tools.StringUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVoipBiz {
	/**
	 * 根据域名，获取ip地址 返回
	 */
	public static String getHostAdress(String Domain) {
		String AdressString = "";
		InetAddress Address = null;
		// An unresolvable name yields "" instead of an exception, so callers test for emptiness to
		// choose a fallback address.
		try {
			Address = InetAddress.getByName(Domain);
			AdressString = Address.getHostAddress();
		} catch (UnknownHostException e) {
			AdressString = "";
		}
		return AdressString;
	}
	
	public static String getRandromNum() {
		String randomdomain = "";
		String[] domainlist = new String[] {
				"ms1.voip-one.example",
				"ms1.voip-two.example",
				"ms1.voip-three.example",
				"ms1.voip-four.example",
				"ms1.voip-five.example",
				"ms2.voip-one.example",
				"ms2.voip-two.example",
				"ms2.voip-three.example",
				"ms2.voip-four.example",
				"ms2.voip-five.example",
		};
		int max = domainlist.length;
		Random random = new Random();
		// nextInt(max) returns 0 to max-1, so with ten entries each index from 0 to 9 is equally
		// likely and the array bound is never exceeded.
		int index = random.nextInt(max);
		randomdomain = domainlist[index];
		return randomdomain;
	}

	/**
	 * 判断本地是否存储服务器配置信息
	 */
	public boolean checkVoipInfo() {
		String voip = "";
		SharePreferenceHelp memory = SharePreferenceHelp
				.getInstance(ApplicationBase.instance);
		voip = memory.getStringValue(voiplist);
		// Only presence is checked here; the stored text is not parsed, so a cached but unparsable
		// list still returns true.
		if (StringUtil.stringEmpty(voip)) {
			return false;
		}
		return true;
	}

	/**
	 * 获取默认服务的地址
	 */
	public List<SipServerInfo> getDefaultServerIp(int sipType) {
		List<SipServerInfo> configList = new ArrayList<SipServerInfo>();
		String defalue1 = "203.0.113.10";
		String defalue2 = "203.0.113.11";
		// Each call picks and resolves a host independently, so both results may name the same
		// host, and the DNS lookups block the calling thread.
		String randromurl1 = getHostAdress(getRandromNum());
		String randromurl2 = getHostAdress(getRandromNum());
		if (StringUtil.stringEmpty(randromurl1)) {
			randromurl1 = defalue1;
		}

		if (StringUtil.stringEmpty(randromurl2)) {
			randromurl2 = defalue2;
		}

		// sipType 1 selects TCP, and any other value selects UDP; both use port 5066 with the last
		// flag false.
		if(sipType==1){
			configList.add(new SipServerInfo(randromurl1, "5066", "tcp", false));
			configList.add(new SipServerInfo(randromurl2, "5066", "tcp", false));
		}else{
			configList.add(new SipServerInfo(randromurl1, "5066", "udp", false));
			configList.add(new SipServerInfo(randromurl1, "5066", "udp", false));
		}
		return configList;
	}

	/**
	 * Preference key shared by checkVoipInfo, getVoipList and parseVoipList; the value is the raw
	 * HTTP response text, not a parsed list.
	 */
	private static final String voiplist = "voipList";
	
	public void getVoiceAdapter(){
		HttpJarNet.RequestCallBackInfo info = HttpJarInterface.getInstance(ApplicationBase.instance).getVoiceAdapter();
		if (info.requestStatus) {
			int status = info.serverStatusCode;
			if (status == 200) {
				String jsonString = info.serverCallBackInfo;
				JSONObject jsonObject = OperateJson.ReadJsonString(jsonString, false);
				// errno starts at -1, so a missing or non-integer errno field fails the errno == 0
				// test below.
				int errno = -1;
				if (jsonObject != null && jsonObject.has("errno")) {
					try {
						errno = jsonObject.getInt("errno");
					} catch (JSONException e) {
					}
					if (errno == 0 && jsonObject.has("adapter")) {
						try {
							JSONObject jo = jsonObject.getJSONObject("adapter");
							if (jo != null) {
								String adaperStr = jo.toString();
								SharePreferenceHelp memory = SharePreferenceHelp.getInstance(ApplicationBase.instance);
								String  oldAdapter = memory.getStringValue("voice_adapter_new");
								// Comparing the serialized JSON skips rewriting the preference and
								// re-applying the adapter when nothing changed; any textual
								// difference counts as a change.
								if(!oldAdapter.equals(adaperStr)) {
									memory.setStringValue("voice_adapter_new", adaperStr);
									SipManager.getInstance().setNewVoiceAdaper();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * 此函数为获取服务器列表 并保存服务器的list 在返回
	 */
	public List<SipServerInfo> getVoipList() {
		List<SipServerInfo> serverList = new ArrayList<SipServerInfo>();// 解析的服务器列表

		HttpJarNet.RequestCallBackInfo requestInfo = HttpJarInterface.getInstance(
				ApplicationBase.instance).getVoipList();

		// Logs the status code and body before requestStatus is checked.
		AppLogs.printLog("pjsua", "serverList:"+requestInfo.serverStatusCode+"\r\n"+requestInfo.serverCallBackInfo);
		
		if (requestInfo.requestStatus) {
			int responseCodeServer = requestInfo.serverStatusCode;
			String pStr = requestInfo.serverCallBackInfo;
			if (responseCodeServer == 200) {
				if (!StringUtil.stringEmpty(pStr)) {
					ParseVoipList pvl = new ParseVoipList();
					// The response is cached only when it parses into at least one server, so an
					// empty or malformed reply never overwrites a previously cached list.
					List<SipServerInfo> slist = pvl.parseVoipList(pStr, 1);
					if (slist != null && slist.size() > 0) {
						serverList = slist;
						AppLogs.printLog("pjsua", "服务器列表写入成功:");
						SharePreferenceHelp memory = SharePreferenceHelp
								.getInstance(ApplicationBase.instance);
						memory.setStringValue(voiplist, pStr);
					}else{
						// This branch and each failure branch below (empty body, non-200 status,
						// failed request) fall back to the cache, parsed with sipType 1.
						serverList = parseVoipList(1);
					}
				}else{
					serverList = parseVoipList(1);
				}
			} else {
				serverList = parseVoipList(1);
			}
		}else{
			serverList = parseVoipList(1);
		}
		return serverList;
	}
	
	/**
	 * 从sharepreference中解析
	 */
	public List<SipServerInfo> parseVoipList(int sipType) {
		List<SipServerInfo> slist = new ArrayList<SipServerInfo>();
		SharePreferenceHelp memory = SharePreferenceHelp
				.getInstance(ApplicationBase.instance);
		String voipInfo = memory.getStringValue(voiplist);
		if (StringUtil.stringEmpty(voipInfo)) {
			AppLogs.printLog("pjsua", "获得默认服务器列表:");
			// With nothing cached, the list comes from DNS resolution or the fixed addresses;
			// otherwise the cached raw response is re-parsed with the caller's sipType.
			slist = getDefaultServerIp(1);
		} else {
			AppLogs.printLog("pjsua", "读取本地文件服务器列表:");
			ParseVoipList pvl = new ParseVoipList();
			slist = pvl.parseVoipList(voipInfo,sipType);
		}
		return slist;
	}
}
