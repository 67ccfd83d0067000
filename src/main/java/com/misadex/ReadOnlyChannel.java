/*
 * A ChannelBase whose isBufferFull always throws UnsupportedOperationException.
 */
package com.misadex;

public class ReadOnlyChannel extends ChannelBase {
   @Override
   public final boolean isBufferFull() {
      throw new UnsupportedOperationException();
   }
}
