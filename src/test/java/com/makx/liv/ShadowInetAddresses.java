package com.makx.liv;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric stand-in for android.net.InetAddresses: an address is numeric only when it is written
 * as an IPv4 or IPv6 literal, as on a device. Robolectric's own answer resolves the name first, so a
 * host of the local backend (api.test) counted as an IP, and the Ali OSS client refused its https
 * endpoint ("endpoint should not be format with https://ip").
 */
@Implements(InetAddresses.class)
public class ShadowInetAddresses {

    @Implementation
    protected static boolean isNumericAddress(String address) {
        if (address == null || address.isEmpty()) {
            return false;
        }
        if (address.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            for (String part : address.split("\\.")) {
                if (Integer.parseInt(part) > 255) {
                    return false;
                }
            }
            return true;
        }
        // IPv6: needs a colon and only hex digits, colons and dots, plus an optional %zone; "::1"
        // and "fe80::1%eth0" pass, "api.test:8443" fails on its letters.
        return address.indexOf(':') >= 0 && address.matches("[0-9A-Fa-f:.]+(%.+)?");
    }
}
