/*
 * Encodes a string as a Code 93 bar pattern, one boolean per module, for LinearBarcodeWriter to
 * render. The pattern is the '*' symbol, one 9-module symbol per character, two checksum symbols,
 * '*' again and one closing bar. Alphabet positions index Code93Table.ENCODINGS and feed the
 * checksums.
 */
package com.misadex;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

public class Code93Writer extends LinearBarcodeWriter {
   /**
    * Copies the pattern bits into target starting at pos, and reports 9, the module width of one
    * symbol.
    */
   public static int appendPattern(boolean[] target, int pos, int[] pattern) {
      for (int bit : pattern) {
         int next = pos + 1;
         target[pos] = bit != 0;
         pos = next;
      }

      return 9;
   }

   /**
    * Sums alphabet indices weighted 1, 2, ... from the rightmost character, restarting at 1 after
    * maxWeight, then reduces mod 47. For "AB", B gives 11×1 and A gives 10×2, so the result is 31.
    */
   public static int computeChecksum(String contents, int maxWeight) {
      int total = 0;
      int weight = 1;

      for (int i = contents.length() - 1; i >= 0; --i) {
         total += "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%abcd*".indexOf(contents.charAt(i)) * weight;
         if (++weight > maxWeight) {
            weight = 1;
         }
      }

      return total % 47;
   }

   public static void expandPattern(int pattern, int[] bits) {
      for (int i = 0; i < 9; ++i) {
         int bit = 1;
         // Bit i of the output is bit 8−i of pattern, so the most significant of the nine bits
         // comes first.
         if ((1 << 8 - i & pattern) == 0) {
            bit = 0;
         }

         bits[i] = bit;
      }

   }

   @Override
   public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
      if (format != BarcodeFormat.CODE_93) {
         throw new IllegalArgumentException("Can only encode CODE_93, but got " + format);
      } else {
         return super.encode(contents, format, width, height, hints);
      }
   }

   @Override
   public boolean[] encodeContents(String contents) {
      int length = contents.length();
      if (length > 80) {
         throw new IllegalArgumentException("Requested contents should be less than 80 digits long, but got " + length);
      } else {
         int[] bits = new int[9];
         // Start, two checks and stop add four symbols, plus one module for the final bar. "AB"
         // needs 6×9+1 = 55.
         int codeWidth = (contents.length() + 2 + 2) * 9 + 1;
         expandPattern(Code93Table.ENCODINGS[47], bits);
         boolean[] result = new boolean[codeWidth];
         int pos = appendPattern(result, 0, bits);

         for (int i = 0; i < length; ++i) {
            int index = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%abcd*".indexOf(contents.charAt(i));
            expandPattern(Code93Table.ENCODINGS[index], bits);
            pos += appendPattern(result, pos, bits);
         }

         int firstCheck = computeChecksum(contents, 20);
         expandPattern(Code93Table.ENCODINGS[firstCheck], bits);
         pos += appendPattern(result, pos, bits);
         int secondCheck = computeChecksum(contents + "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%abcd*".charAt(firstCheck), 15);
         expandPattern(Code93Table.ENCODINGS[secondCheck], bits);
         pos += appendPattern(result, pos, bits);
         expandPattern(Code93Table.ENCODINGS[47], bits);
         result[pos + appendPattern(result, pos, bits)] = true;
         return result;
      }
   }
}
