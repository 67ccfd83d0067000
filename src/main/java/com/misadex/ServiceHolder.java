/*
 * Holds one static ThreadController that is assigned directly on the field; getService returns
 * null until something sets it.
 */
package com.misadex;

public final class ServiceHolder {
   public static ThreadController service;

   public static final ThreadController getService() {
      return service;
   }
}
