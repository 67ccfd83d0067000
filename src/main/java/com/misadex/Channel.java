/*
 * Channel combines the sending and receiving interfaces. Its Companion exposes defaultBuffer, read
 * once at class initialisation through SystemProps.systemProp from the
 * kotlinx.coroutines.channels.defaultBuffer property.
 */
package com.misadex;

public interface Channel<E> extends SendChannel<E>, ReceiveChannel<E> {
   Channel.Companion Companion = Channel.Companion.instance;

   public static final class Companion {
      public static final Channel.Companion instance = new Channel.Companion();
      public static final int defaultBuffer = SystemProps.systemProp("kotlinx.coroutines.channels.defaultBuffer", 64, 1, 2147483646);

      public final int getDefaultBuffer() {
         return defaultBuffer;
      }
   }
}
