/*
 * Generic interface with no members; TResult only parameterises the type.
 */
package com.misadex;

public interface ResultCarrier<TResult> {

}
