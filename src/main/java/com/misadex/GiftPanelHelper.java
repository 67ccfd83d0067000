/*
 * GiftPanelHelper is a public class with no members of its own.
 */
package com.misadex;

public class GiftPanelHelper {
}
