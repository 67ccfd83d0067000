/*
 * Declares an interface with no methods, so any class can implement it.
 */
package com.misadex;

public interface IPlayerOnClickCallback {

}
