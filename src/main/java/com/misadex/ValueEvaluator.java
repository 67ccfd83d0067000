/*
 * Generic contract that turns a float fraction and two T values, from and to, into one T.
 */
package com.misadex;

public interface ValueEvaluator<T> {
   T evaluate(float fraction, T from, T to);
}
