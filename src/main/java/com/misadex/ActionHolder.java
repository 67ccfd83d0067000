/*
 * Holds a three-argument function in a public, mutable field, typed as a SuspendChain.
 */
package com.misadex;

import kotlin.jvm.functions.Function3;

public final class ActionHolder implements SuspendChain {

    public Function3 action;
}
