/*
 * Maps an RTC connection type constant to a short label; a value that matches no constant comes
 * back as "Unknown:" followed by the number, so 42 gives "Unknown:42".
 */
package com.misadex;

import com.netease.lava.nertc.impl.RtcConnectionType;

public final class ConnectionTypeNames {
  public static String typeName(int connType) {
    // The fallback is set first, so each branch below only overwrites it on a match.
    String typeName = "Unknown:" + connType;
    if (connType == RtcConnectionType.CONNECTION_ETHERNET) {
      typeName = "ETHERNET";
    } else if (connType == RtcConnectionType.CONNECTION_WIFI) {
      typeName = "WIFI";
    } else if (connType == RtcConnectionType.CONNECTION_4G) {
      typeName = "4G";
    } else if (connType == RtcConnectionType.CONNECTION_3G) {
      typeName = "3G";
    } else if (connType == RtcConnectionType.CONNECTION_2G) {
      typeName = "2G";
    } else if (connType == RtcConnectionType.CONNECTION_BLUETOOTH) {
      typeName = "BLUETOOTH";
    } else if (connType == RtcConnectionType.CONNECTION_5G) {
      typeName = "5G";
    } else if (connType == RtcConnectionType.CONNECTION_NONE) {
      typeName = "NONE";
    } else if (connType == RtcConnectionType.CONNECTION_UNKNOWN_CELLULAR) {
      typeName = "UNKNOWN_CELLULAR";
    } else if (connType == RtcConnectionType.CONNECTION_VPN) {
      typeName = "VPN";
    }
    return typeName;
  }
}
