package com.misadex;

/**
 * A simple class that can be used to produce hex dumps in a standard format.
 */
public final class HexDump {

  /**
   * Returns a hex dump of a portion of a byte array.
   * 
   * @param array
   *          The byte array.
   * @param offset
   *          The start position to dump the buffer from.
   * @param length
   *          The number of bytes to dump.
   * @param addAscii
   *          True to add an ASCII dump of the requested bytes on each line of
   *          the HexDump.
   * @return The hex dump.
   */
  public static String hexDump(byte[] array, int offset, int length, boolean addAscii) {
    // Bad or empty input returns null, not an empty string.
    if (array == null || array.length == 0 || offset < 0 || length <= 0 || offset + length > array.length) {
      return null;
    }
    // Rounds up to whole 16-byte rows, e.g. a length of 17 gives 2 rows.
    int rowCount = (length + 0x10 - 1) / 0x10;
    StringBuilder sb = new StringBuilder(rowCount * (57 + (addAscii ? 18 : 0)));

    int remaining = length;
    int column = 0;
    int asciiOffset = 0;
    while (remaining > 0) {
      if (column == 0) {
        // The offset prefix is 4 hex digits when length is below 0x10000, otherwise 8.
        sb.append(length < 0x10000 ? String.format("%04X:", offset) : String.format("%08X:", offset));
        asciiOffset = offset;
      } else if (column == 8) {
        sb.append(" -");
      }

      int b = array[offset] & 0xFF;
      sb.append(String.format(" %02X", b));
      remaining--;
      column++;

      if (addAscii && (column == 0x10 || remaining == 0)) {
        // Pads a short last row so the ASCII column lines up. The extra two spaces stand in for
        // the " -" separator when that column was never reached.
        int remainingBytes = 0x10 - column;
        if (remainingBytes > 0) {
          for (int i = 0; i < remainingBytes; ++i) {
            sb.append("   ");
          }
        }
        if (remainingBytes >= 8) {
          sb.append("  ");
        }
        sb.append("  ");
        for (int i = 0; i < column; ++i) {
          // Only printable ASCII from 0x20 to 0x7E is shown; any other byte prints as '.'.
          char c = (char) array[asciiOffset + i];
          sb.append((c < 0x20 || c > 0x7E) ? '.' : c);
        }
      }
      // end of a row
      if (column == 0x10 || remaining == 0) {
        sb.append('\n');
        column = 0;
      }
      offset++;
    }

    return sb.toString();
  }
}
