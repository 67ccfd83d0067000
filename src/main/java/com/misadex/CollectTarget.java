/*
 * Declares an empty generic class; T is used by no member.
 */
package com.misadex;

public class CollectTarget<T> {
}
