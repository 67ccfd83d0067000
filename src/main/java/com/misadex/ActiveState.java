/*
 * Shared singleton State2 whose string form is the label Active.
 */
package com.misadex;

public final class ActiveState implements State2 {
   public static final ActiveState INSTANCE = new ActiveState();

   @Override
   public String toString() {
      return "Active";
   }
}
