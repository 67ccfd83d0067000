package com.misadex;

/**
 * Receives one value; the callers' form of ValueCallback.
 */
public interface ObjectCallback extends ValueCallback {

   /**
    * Implementers receive the value as a plain Object and cast it themselves.
    */
   @Override
   void accept(Object value);
}
