/*
 * A class with no members, unlike AlipayHelper's nested AlipayPayer with its pay method.
 */
package com.misadex;

public class AlipayPayer {
}
