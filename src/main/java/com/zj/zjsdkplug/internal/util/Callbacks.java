/*
 * Holds three generic callback interfaces that return a value of type R from zero, one or two
 * arguments.
 */
package com.zj.zjsdkplug.internal.util;

public class Callbacks {

    public interface Callback2<R, T1> {
        R apply(T1 t1);
    }

    public interface BiCallback<R, T1, T2> {
        R apply(T1 t1, T2 t2);
    }

    public interface SupplierCallback<R> {
        R apply();
    }
}
