/*
 * Empty class without fields or methods.
 */
package com.misadex;

public class EffectSdk {
}
