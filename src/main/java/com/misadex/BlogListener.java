/*
 * An interface that declares no methods.
 */
package com.misadex;

public interface BlogListener {

}
