/*
 * Contract for a timed playback source that can be paused, sought to, stopped and queried.
 */
package com.misadex;

public abstract interface FrameTimer
{
  public abstract long getDuration();
  
  public abstract int getState();
  
  public abstract void pause();
  
  public abstract void seekTo(long position);
  
  public abstract void stop();
}
