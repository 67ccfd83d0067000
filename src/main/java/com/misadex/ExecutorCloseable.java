/*
 * Abstract Closeable AppScope whose subclasses must supply an Executor through getExecutor.
 */
package com.misadex;

import java.io.Closeable;
import java.util.concurrent.Executor;

public abstract class ExecutorCloseable extends AppScope implements Closeable {
    public abstract Executor getExecutor();
}
