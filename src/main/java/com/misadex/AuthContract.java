/*
 * Declares the public interface AuthContract, which declares no methods.
 */
package com.misadex;

public interface AuthContract {

}
