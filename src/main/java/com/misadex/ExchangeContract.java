/*
 * Declares the ExchangeContract interface, which has no methods or constants.
 */
package com.misadex;

public interface ExchangeContract {

}
