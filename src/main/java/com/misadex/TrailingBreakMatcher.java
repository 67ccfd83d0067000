/*
 * Case-insensitive string matcher for text that may end in a carriage return.
 */
package com.misadex;

public class TrailingBreakMatcher {
   public final String text;
   public final float spaceBefore;
   public final float spaceAfter;
   public static String CARRIAGE_RETURN = "\r";

   public TrailingBreakMatcher(String match, float spaceBefore, float spaceAfter) {
      this.text = match;
      this.spaceAfter = spaceAfter;
      this.spaceBefore = spaceBefore;
   }

   /**
    * Also accepts the candidate when the stored text ends in "\r" and matches once that character
    * is dropped; e.g. stored "OK\r" matches "ok".
    */
   public boolean matches(String text) {
      return this.text.equalsIgnoreCase(text) || this.text.endsWith(CARRIAGE_RETURN) && this.text.substring(0, this.text.length() - 1).equalsIgnoreCase(text);
   }
}
