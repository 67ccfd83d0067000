/*
 * Declares an empty marker interface with no members.
 */
package com.misadex;

public interface State2 {
}
