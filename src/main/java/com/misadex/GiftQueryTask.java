/*
 * GiftQueryTask is a public class with no fields, methods or constructors.
 */
package com.misadex;

public class GiftQueryTask {
}
