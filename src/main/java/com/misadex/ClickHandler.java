/*
 * An interface declaring no methods, usable only as a type.
 */
package com.misadex;

public interface ClickHandler {

}
