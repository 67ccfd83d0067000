/*
 * Declares an empty public class with no members.
 */
package com.misadex;

public class ChannelBase {
}
