/*
 * Fixed-capacity stack of reusable objects: release pushes onto the top and acquire pops the most
 * recently released one, or returns null when empty. Release throws if the same instance, compared
 * by identity, is already held. When the pool is full it returns false rather than grow.
 */
package com.misadex;

public class SimplePool {
  public final Object[] pool;

  public int size;

  public SimplePool(int maxPoolSize) {
    boolean ret;

    ret = maxPoolSize > 0;
    if (!ret) {
      throw new IllegalArgumentException("The max pool size must be > 0".toString());
    }

    this.pool = new Object[maxPoolSize];
  }

  public Object acquire() {
    int size = this.size;

    if (0 < size) {
      int newSize = size - 1;
      Object instance = pool[newSize];

      // Clears the slot so the pool holds no reference to the object it hands out.
      pool[newSize] = null;
      this.size = newSize;

      return instance;
    }

    return null;
  }

  public final boolean isInPool(Object instance) {
    int count = this.size;

    for (int i = 0; i < count; i++) {
      Object item = pool[i];

      if (item == instance) {
        return true;
      }
    }

    return false;
  }

  public boolean release(Object instance) {
    boolean inPool = isInPool(instance);

    if (inPool) {
      throw new IllegalStateException("Already in the pool!".toString());
    }

    int curSize = this.size;

    // With capacity 2 and two objects held, a third release returns false and that object is not
    // kept.
    if (curSize < pool.length) {
      pool[curSize] = instance;
      this.size = curSize + 1;

      return true;
    }

    return false;
  }
}
