/*
 * GiftItem is a public class with no fields, methods or state.
 */
package com.misadex;

public class GiftItem {
}
