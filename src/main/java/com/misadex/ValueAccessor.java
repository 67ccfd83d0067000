/*
 * Abstract getter and setter for a value tied to a OnceConsensus instance.
 */
package com.misadex;

public abstract class ValueAccessor {

    public abstract void setValue(OnceConsensus<?> onceConsensus, Object obj);

    public abstract Object getValue(OnceConsensus<?> onceConsensus);
}
