package com.misadex;

/**
 * The debug switch for a SIP login to the address saved in the settings ("setIp"/"setIpPort")
 * instead of the server list; off unless a debug build turns it on.
 */
public class FixedIpConfig {
    public static boolean fixedIpEnabled = false;
}
