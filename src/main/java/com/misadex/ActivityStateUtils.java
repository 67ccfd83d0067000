/*
 * Empty class: no fields, no methods, nothing beyond Object's members.
 */
package com.misadex;

public class ActivityStateUtils {
}
