/*
 * Class that declares nothing.
 */
package com.misadex;

public class EffectLogger {
}
