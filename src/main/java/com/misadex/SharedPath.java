package com.misadex;

import android.graphics.Path;

/**
 * Static holder for a shared path.
 */
public final class SharedPath {
  /**
   * One Path instance shared by every caller; whoever uses it must reset it first, and it is not
   * safe across threads.
   */
  public static final Path PATH = new Path();

  public static final Path getPath() {
    return PATH;
  }
}
