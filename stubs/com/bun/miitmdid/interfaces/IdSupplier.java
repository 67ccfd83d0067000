// Stand-in for the MSA OAID SDK (com.bun.miitmdid), not served: this device offers no advertising identifiers.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
