/*
 * Filter contract: isSupported tests a class, matches tests a FilterItem.
 */
package com.misadex;

public abstract interface ClassFilter
{
  public abstract boolean isSupported(Class<?> paramClass);
  
  public abstract boolean matches(FilterItem paramFilterItem);
}
