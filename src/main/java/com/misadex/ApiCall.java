/*
 * A class declaring no members, so it performs no call itself.
 */
package com.misadex;

public class ApiCall {
}
