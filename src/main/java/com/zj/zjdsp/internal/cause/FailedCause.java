/*
 * An empty class that declares no fields or methods of its own.
 */
package com.zj.zjdsp.internal.cause;

public class FailedCause {
}
