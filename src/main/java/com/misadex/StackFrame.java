package com.misadex;

/**
 * A stack frame in the form of a {@link StackTraceElement} with a reference to the frame
 * that called this frame, forming a chain of {@link StackTraceElement}s that climbs the
 * call stack.
 */
public interface StackFrame {

  /**
   * The frame which invoked this frame.
   */
  StackFrame getCallerFrame();

  /**
   * The {@link StackTraceElement} for this frame.
   */
  StackTraceElement getStackTraceElement();
}
