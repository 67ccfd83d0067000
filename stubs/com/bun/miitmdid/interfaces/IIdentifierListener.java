// Stand-in for the MSA OAID SDK (com.bun.miitmdid), not served: this device offers no advertising identifiers.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    default void OnSupport(boolean isSupport, IdSupplier supplier) { }
}
