/*
 * Logging contract with info, debug and error levels, the last also taking a Throwable.
 */
package com.misadex;

public interface Logger3 {
   void info(String msg);
   void debug(String msg);
   void error(String msg, Throwable tr);
}
