/*
 * Empty class: it declares no fields, constructors or methods at all.
 */
package com.misadex;

public class AbstractLiveEngine {
}
