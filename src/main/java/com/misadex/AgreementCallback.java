/*
 * An interface with no methods, so implementers need supply no code.
 */
package com.misadex;

public interface AgreementCallback {

}
