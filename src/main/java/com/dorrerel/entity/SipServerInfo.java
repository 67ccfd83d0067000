/*
 * Serializable holder for a SIP server's IP, port, type and a VoIP flag. The port is kept as a
 * String, so no numeric check happens here. The no-argument constructor leaves the strings null
 * and isVoip false.
 */
package com.dorrerel.entity;

import java.io.Serializable;

/**
 * sip服务器信息
 */
public class SipServerInfo implements Serializable{
	public static final long serialVersionUID = 1L;
	//sip ip
	public String sipIp;
	//sip port
	public String sipPort;
	//sipType
	public String sipType;
	//是否使用voip
	public boolean isVoip;
	
	public SipServerInfo(){}
	
	public SipServerInfo(String sipIp, String sipPort, String sipType, boolean isVoip) {
		super();
		this.sipIp = sipIp;
		this.sipPort = sipPort;
		this.sipType = sipType;
		this.isVoip = isVoip;
	}

	public String getSipIp() {
		return sipIp;
	}

	public String getSipPort() {
		return sipPort;
	}

	public String getSipType() {
		return sipType;
	}

	public boolean isVoip() {
		return isVoip;
	}

	public void setSipIp(String sipIp) {
		this.sipIp = sipIp;
	}

	public void setSipPort(String sipPort) {
		this.sipPort = sipPort;
	}

	public void setSipType(String sipType) {
		this.sipType = sipType;
	}

	public void setVoip(boolean isVoip) {
		this.isVoip = isVoip;
	}

	@Override
	public String toString() {
		// Output is labelled SipServerEntity rather than the class name, so logs carry that
		// prefix; null fields print as null.
		return "SipServerEntity [sipIp=" + sipIp + ", sipPort=" + sipPort + ", sipType=" + sipType + ", isVoip=" + isVoip + "]";
	}
	
}
