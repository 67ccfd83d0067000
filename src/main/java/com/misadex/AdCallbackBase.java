/*
 * An interface that declares no methods, so implementing it takes no code.
 */
package com.misadex;

public interface AdCallbackBase {

}
