/*
 * An empty class: no fields, constructors or methods are declared here.
 */
package com.misadex;

public class CheckCallbackDefaults {
}
