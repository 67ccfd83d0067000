/*
 * Declares the public interface AuthenticationPresenter with no methods.
 */
package com.misadex;

public interface AuthenticationPresenter {

}
