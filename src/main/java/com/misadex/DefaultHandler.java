/*
 * Adds nothing to BaseTaskHandler, so it behaves exactly as that class does.
 */
package com.misadex;

public class DefaultHandler extends BaseTaskHandler {
}
