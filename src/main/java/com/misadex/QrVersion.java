/*
 * Holds a fixed table of 40 QR code versions and records how each version's codewords split into
 * error-correction blocks at four error-correction levels. buildVersions constructs every entry
 * once into VERSIONS, and getVersionForNumber looks an entry up by its number. Within a version,
 * getECBlocksForLevel picks one ECBlocks by the ordinal of a ZXing ErrorCorrectionLevel. That
 * ECBlocks lists ECBlockGroup entries that share one count of error-correction codewords per
 * block. The constructor derives totalCodewords from the first level's layout, so the value is
 * fixed once the entry exists.
 */
package com.misadex;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

/**
 * Each instance describes one version, and all its fields are final and set in the constructor.
 */
public final class QrVersion {
  /**
   * Version number from 1 to 40 in the shown table; getDimension and toString derive their results
   * from it alone.
   */
  public final int versionNumber;

  /**
   * Sum over the first level's groups of count times (data codewords plus error-correction
   * codewords per block); for version 1 that is 1 × (19 + 7) = 26.
   */
  public final int totalCodewords;

  /**
   * Holds one ECBlocks per error-correction level, looked up by ErrorCorrectionLevel.ordinal().
   * The order of the four arguments in each table row must therefore match the enum's declaration
   * order L, M, Q, H. Reordering them would silently return another level's layout without any
   * error.
   */
  public final ECBlocks[] ecBlocks;

  /**
   * Needs at least one ECBlocks argument, because ecBlocks[0] is read unconditionally; calling it
   * with none throws ArrayIndexOutOfBoundsException.
   */
  public QrVersion(int versionNumber, int[] alignmentPatternCenters, ECBlocks... ecBlocks) {
    this.versionNumber = versionNumber;
    this.ecBlocks = ecBlocks;
    int total = 0;
    // Only the first level's layout feeds the total. For version 5 every level agrees: 1 × (108 +
    // 26), 2 × (43 + 24), 2 × (15 + 18) + 2 × (16 + 18), and 2 × (11 + 22) + 2 × (12 + 22) each
    // give 134.
    int ecCodewords = ecBlocks[0].getEcCodewordsPerBlock();
    ECBlockGroup[] ecbGroups = ecBlocks[0].getGroups();
    for (ECBlockGroup ecBlockGroup : ecbGroups) {
      // Each group adds count blocks, and every block in it holds its data codewords plus the
      // shared error-correction count; for version 10 the first level gives 2 × (68 + 18) + 2 ×
      // (69 + 18) = 172 + 174 = 346.
      total += ecBlockGroup.getCount() * (ecBlockGroup.getDataCodewords() + ecCodewords);
    }
    // Assigned only after the loop has summed every group; a group with count 0 adds nothing.
    this.totalCodewords = total;
  }

  /**
   * Built once during class initialisation. Position i holds the version numbered i + 1, which
   * getVersionForNumber relies on when it subtracts one.
   */
  public static final QrVersion[] VERSIONS = buildVersions();

  /**
   * Returns a new array of new QrVersion objects on every call. Callers who want the shared table
   * should use VERSIONS or getVersionForNumber rather than calling this again.
   */
  public static QrVersion[] buildVersions() {
    // Rows run from version 1 to 40 in order. Each row gives the version number, an int array,
    // then four ECBlocks. Each ECBlocks starts with the error-correction codewords per block,
    // followed by one or two ECBlockGroup(count, dataCodewords). Version 7's third ECBlocks, for
    // example, has 18 per block over 2 blocks of 14 and 4 of 15 data codewords. That makes 6
    // blocks, 88 data and 108 error-correction codewords, 196 in all, the same as its first
    // ECBlocks at 2 × (78 + 20).
    return new QrVersion[]{
        new QrVersion(1, new int[]{},
            new ECBlocks(7, new ECBlockGroup(1, 19)),
            new ECBlocks(10, new ECBlockGroup(1, 16)),
            new ECBlocks(13, new ECBlockGroup(1, 13)),
            new ECBlocks(17, new ECBlockGroup(1, 9))),
        new QrVersion(2, new int[]{6, 18},
            new ECBlocks(10, new ECBlockGroup(1, 34)),
            new ECBlocks(16, new ECBlockGroup(1, 28)),
            new ECBlocks(22, new ECBlockGroup(1, 22)),
            new ECBlocks(28, new ECBlockGroup(1, 16))),
        new QrVersion(3, new int[]{6, 22},
            new ECBlocks(15, new ECBlockGroup(1, 55)),
            new ECBlocks(26, new ECBlockGroup(1, 44)),
            new ECBlocks(18, new ECBlockGroup(2, 17)),
            new ECBlocks(22, new ECBlockGroup(2, 13))),
        new QrVersion(4, new int[]{6, 26},
            new ECBlocks(20, new ECBlockGroup(1, 80)),
            new ECBlocks(18, new ECBlockGroup(2, 32)),
            new ECBlocks(26, new ECBlockGroup(2, 24)),
            new ECBlocks(16, new ECBlockGroup(4, 9))),
        new QrVersion(5, new int[]{6, 30},
            new ECBlocks(26, new ECBlockGroup(1, 108)),
            new ECBlocks(24, new ECBlockGroup(2, 43)),
            new ECBlocks(18, new ECBlockGroup(2, 15),
                new ECBlockGroup(2, 16)),
            new ECBlocks(22, new ECBlockGroup(2, 11),
                new ECBlockGroup(2, 12))),
        new QrVersion(6, new int[]{6, 34},
            new ECBlocks(18, new ECBlockGroup(2, 68)),
            new ECBlocks(16, new ECBlockGroup(4, 27)),
            new ECBlocks(24, new ECBlockGroup(4, 19)),
            new ECBlocks(28, new ECBlockGroup(4, 15))),
        new QrVersion(7, new int[]{6, 22, 38},
            new ECBlocks(20, new ECBlockGroup(2, 78)),
            new ECBlocks(18, new ECBlockGroup(4, 31)),
            new ECBlocks(18, new ECBlockGroup(2, 14),
                new ECBlockGroup(4, 15)),
            new ECBlocks(26, new ECBlockGroup(4, 13),
                new ECBlockGroup(1, 14))),
        new QrVersion(8, new int[]{6, 24, 42},
            new ECBlocks(24, new ECBlockGroup(2, 97)),
            new ECBlocks(22, new ECBlockGroup(2, 38),
                new ECBlockGroup(2, 39)),
            new ECBlocks(22, new ECBlockGroup(4, 18),
                new ECBlockGroup(2, 19)),
            new ECBlocks(26, new ECBlockGroup(4, 14),
                new ECBlockGroup(2, 15))),
        new QrVersion(9, new int[]{6, 26, 46},
            new ECBlocks(30, new ECBlockGroup(2, 116)),
            new ECBlocks(22, new ECBlockGroup(3, 36),
                new ECBlockGroup(2, 37)),
            new ECBlocks(20, new ECBlockGroup(4, 16),
                new ECBlockGroup(4, 17)),
            new ECBlocks(24, new ECBlockGroup(4, 12),
                new ECBlockGroup(4, 13))),
        new QrVersion(10, new int[]{6, 28, 50},
            new ECBlocks(18, new ECBlockGroup(2, 68),
                new ECBlockGroup(2, 69)),
            new ECBlocks(26, new ECBlockGroup(4, 43),
                new ECBlockGroup(1, 44)),
            new ECBlocks(24, new ECBlockGroup(6, 19),
                new ECBlockGroup(2, 20)),
            new ECBlocks(28, new ECBlockGroup(6, 15),
                new ECBlockGroup(2, 16))),
        new QrVersion(11, new int[]{6, 30, 54},
            new ECBlocks(20, new ECBlockGroup(4, 81)),
            new ECBlocks(30, new ECBlockGroup(1, 50),
                new ECBlockGroup(4, 51)),
            new ECBlocks(28, new ECBlockGroup(4, 22),
                new ECBlockGroup(4, 23)),
            new ECBlocks(24, new ECBlockGroup(3, 12),
                new ECBlockGroup(8, 13))),
        new QrVersion(12, new int[]{6, 32, 58},
            new ECBlocks(24, new ECBlockGroup(2, 92),
                new ECBlockGroup(2, 93)),
            new ECBlocks(22, new ECBlockGroup(6, 36),
                new ECBlockGroup(2, 37)),
            new ECBlocks(26, new ECBlockGroup(4, 20),
                new ECBlockGroup(6, 21)),
            new ECBlocks(28, new ECBlockGroup(7, 14),
                new ECBlockGroup(4, 15))),
        new QrVersion(13, new int[]{6, 34, 62},
            new ECBlocks(26, new ECBlockGroup(4, 107)),
            new ECBlocks(22, new ECBlockGroup(8, 37),
                new ECBlockGroup(1, 38)),
            new ECBlocks(24, new ECBlockGroup(8, 20),
                new ECBlockGroup(4, 21)),
            new ECBlocks(22, new ECBlockGroup(12, 11),
                new ECBlockGroup(4, 12))),
        new QrVersion(14, new int[]{6, 26, 46, 66},
            new ECBlocks(30, new ECBlockGroup(3, 115),
                new ECBlockGroup(1, 116)),
            new ECBlocks(24, new ECBlockGroup(4, 40),
                new ECBlockGroup(5, 41)),
            new ECBlocks(20, new ECBlockGroup(11, 16),
                new ECBlockGroup(5, 17)),
            new ECBlocks(24, new ECBlockGroup(11, 12),
                new ECBlockGroup(5, 13))),
        new QrVersion(15, new int[]{6, 26, 48, 70},
            new ECBlocks(22, new ECBlockGroup(5, 87),
                new ECBlockGroup(1, 88)),
            new ECBlocks(24, new ECBlockGroup(5, 41),
                new ECBlockGroup(5, 42)),
            new ECBlocks(30, new ECBlockGroup(5, 24),
                new ECBlockGroup(7, 25)),
            new ECBlocks(24, new ECBlockGroup(11, 12),
                new ECBlockGroup(7, 13))),
        new QrVersion(16, new int[]{6, 26, 50, 74},
            new ECBlocks(24, new ECBlockGroup(5, 98),
                new ECBlockGroup(1, 99)),
            new ECBlocks(28, new ECBlockGroup(7, 45),
                new ECBlockGroup(3, 46)),
            new ECBlocks(24, new ECBlockGroup(15, 19),
                new ECBlockGroup(2, 20)),
            new ECBlocks(30, new ECBlockGroup(3, 15),
                new ECBlockGroup(13, 16))),
        new QrVersion(17, new int[]{6, 30, 54, 78},
            new ECBlocks(28, new ECBlockGroup(1, 107),
                new ECBlockGroup(5, 108)),
            new ECBlocks(28, new ECBlockGroup(10, 46),
                new ECBlockGroup(1, 47)),
            new ECBlocks(28, new ECBlockGroup(1, 22),
                new ECBlockGroup(15, 23)),
            new ECBlocks(28, new ECBlockGroup(2, 14),
                new ECBlockGroup(17, 15))),
        new QrVersion(18, new int[]{6, 30, 56, 82},
            new ECBlocks(30, new ECBlockGroup(5, 120),
                new ECBlockGroup(1, 121)),
            new ECBlocks(26, new ECBlockGroup(9, 43),
                new ECBlockGroup(4, 44)),
            new ECBlocks(28, new ECBlockGroup(17, 22),
                new ECBlockGroup(1, 23)),
            new ECBlocks(28, new ECBlockGroup(2, 14),
                new ECBlockGroup(19, 15))),
        new QrVersion(19, new int[]{6, 30, 58, 86},
            new ECBlocks(28, new ECBlockGroup(3, 113),
                new ECBlockGroup(4, 114)),
            new ECBlocks(26, new ECBlockGroup(3, 44),
                new ECBlockGroup(11, 45)),
            new ECBlocks(26, new ECBlockGroup(17, 21),
                new ECBlockGroup(4, 22)),
            new ECBlocks(26, new ECBlockGroup(9, 13),
                new ECBlockGroup(16, 14))),
        new QrVersion(20, new int[]{6, 34, 62, 90},
            new ECBlocks(28, new ECBlockGroup(3, 107),
                new ECBlockGroup(5, 108)),
            new ECBlocks(26, new ECBlockGroup(3, 41),
                new ECBlockGroup(13, 42)),
            new ECBlocks(30, new ECBlockGroup(15, 24),
                new ECBlockGroup(5, 25)),
            new ECBlocks(28, new ECBlockGroup(15, 15),
                new ECBlockGroup(10, 16))),
        new QrVersion(21, new int[]{6, 28, 50, 72, 94},
            new ECBlocks(28, new ECBlockGroup(4, 116),
                new ECBlockGroup(4, 117)),
            new ECBlocks(26, new ECBlockGroup(17, 42)),
            new ECBlocks(28, new ECBlockGroup(17, 22),
                new ECBlockGroup(6, 23)),
            new ECBlocks(30, new ECBlockGroup(19, 16),
                new ECBlockGroup(6, 17))),
        new QrVersion(22, new int[]{6, 26, 50, 74, 98},
            new ECBlocks(28, new ECBlockGroup(2, 111),
                new ECBlockGroup(7, 112)),
            new ECBlocks(28, new ECBlockGroup(17, 46)),
            new ECBlocks(30, new ECBlockGroup(7, 24),
                new ECBlockGroup(16, 25)),
            new ECBlocks(24, new ECBlockGroup(34, 13))),
        new QrVersion(23, new int[]{6, 30, 54, 78, 102},
            new ECBlocks(30, new ECBlockGroup(4, 121),
                new ECBlockGroup(5, 122)),
            new ECBlocks(28, new ECBlockGroup(4, 47),
                new ECBlockGroup(14, 48)),
            new ECBlocks(30, new ECBlockGroup(11, 24),
                new ECBlockGroup(14, 25)),
            new ECBlocks(30, new ECBlockGroup(16, 15),
                new ECBlockGroup(14, 16))),
        new QrVersion(24, new int[]{6, 28, 54, 80, 106},
            new ECBlocks(30, new ECBlockGroup(6, 117),
                new ECBlockGroup(4, 118)),
            new ECBlocks(28, new ECBlockGroup(6, 45),
                new ECBlockGroup(14, 46)),
            new ECBlocks(30, new ECBlockGroup(11, 24),
                new ECBlockGroup(16, 25)),
            new ECBlocks(30, new ECBlockGroup(30, 16),
                new ECBlockGroup(2, 17))),
        new QrVersion(25, new int[]{6, 32, 58, 84, 110},
            new ECBlocks(26, new ECBlockGroup(8, 106),
                new ECBlockGroup(4, 107)),
            new ECBlocks(28, new ECBlockGroup(8, 47),
                new ECBlockGroup(13, 48)),
            new ECBlocks(30, new ECBlockGroup(7, 24),
                new ECBlockGroup(22, 25)),
            new ECBlocks(30, new ECBlockGroup(22, 15),
                new ECBlockGroup(13, 16))),
        new QrVersion(26, new int[]{6, 30, 58, 86, 114},
            new ECBlocks(28, new ECBlockGroup(10, 114),
                new ECBlockGroup(2, 115)),
            new ECBlocks(28, new ECBlockGroup(19, 46),
                new ECBlockGroup(4, 47)),
            new ECBlocks(28, new ECBlockGroup(28, 22),
                new ECBlockGroup(6, 23)),
            new ECBlocks(30, new ECBlockGroup(33, 16),
                new ECBlockGroup(4, 17))),
        new QrVersion(27, new int[]{6, 34, 62, 90, 118},
            new ECBlocks(30, new ECBlockGroup(8, 122),
                new ECBlockGroup(4, 123)),
            new ECBlocks(28, new ECBlockGroup(22, 45),
                new ECBlockGroup(3, 46)),
            new ECBlocks(30, new ECBlockGroup(8, 23),
                new ECBlockGroup(26, 24)),
            new ECBlocks(30, new ECBlockGroup(12, 15),
                new ECBlockGroup(28, 16))),
        new QrVersion(28, new int[]{6, 26, 50, 74, 98, 122},
            new ECBlocks(30, new ECBlockGroup(3, 117),
                new ECBlockGroup(10, 118)),
            new ECBlocks(28, new ECBlockGroup(3, 45),
                new ECBlockGroup(23, 46)),
            new ECBlocks(30, new ECBlockGroup(4, 24),
                new ECBlockGroup(31, 25)),
            new ECBlocks(30, new ECBlockGroup(11, 15),
                new ECBlockGroup(31, 16))),
        new QrVersion(29, new int[]{6, 30, 54, 78, 102, 126},
            new ECBlocks(30, new ECBlockGroup(7, 116),
                new ECBlockGroup(7, 117)),
            new ECBlocks(28, new ECBlockGroup(21, 45),
                new ECBlockGroup(7, 46)),
            new ECBlocks(30, new ECBlockGroup(1, 23),
                new ECBlockGroup(37, 24)),
            new ECBlocks(30, new ECBlockGroup(19, 15),
                new ECBlockGroup(26, 16))),
        new QrVersion(30, new int[]{6, 26, 52, 78, 104, 130},
            new ECBlocks(30, new ECBlockGroup(5, 115),
                new ECBlockGroup(10, 116)),
            new ECBlocks(28, new ECBlockGroup(19, 47),
                new ECBlockGroup(10, 48)),
            new ECBlocks(30, new ECBlockGroup(15, 24),
                new ECBlockGroup(25, 25)),
            new ECBlocks(30, new ECBlockGroup(23, 15),
                new ECBlockGroup(25, 16))),
        new QrVersion(31, new int[]{6, 30, 56, 82, 108, 134},
            new ECBlocks(30, new ECBlockGroup(13, 115),
                new ECBlockGroup(3, 116)),
            new ECBlocks(28, new ECBlockGroup(2, 46),
                new ECBlockGroup(29, 47)),
            new ECBlocks(30, new ECBlockGroup(42, 24),
                new ECBlockGroup(1, 25)),
            new ECBlocks(30, new ECBlockGroup(23, 15),
                new ECBlockGroup(28, 16))),
        new QrVersion(32, new int[]{6, 34, 60, 86, 112, 138},
            new ECBlocks(30, new ECBlockGroup(17, 115)),
            new ECBlocks(28, new ECBlockGroup(10, 46),
                new ECBlockGroup(23, 47)),
            new ECBlocks(30, new ECBlockGroup(10, 24),
                new ECBlockGroup(35, 25)),
            new ECBlocks(30, new ECBlockGroup(19, 15),
                new ECBlockGroup(35, 16))),
        new QrVersion(33, new int[]{6, 30, 58, 86, 114, 142},
            new ECBlocks(30, new ECBlockGroup(17, 115),
                new ECBlockGroup(1, 116)),
            new ECBlocks(28, new ECBlockGroup(14, 46),
                new ECBlockGroup(21, 47)),
            new ECBlocks(30, new ECBlockGroup(29, 24),
                new ECBlockGroup(19, 25)),
            new ECBlocks(30, new ECBlockGroup(11, 15),
                new ECBlockGroup(46, 16))),
        new QrVersion(34, new int[]{6, 34, 62, 90, 118, 146},
            new ECBlocks(30, new ECBlockGroup(13, 115),
                new ECBlockGroup(6, 116)),
            new ECBlocks(28, new ECBlockGroup(14, 46),
                new ECBlockGroup(23, 47)),
            new ECBlocks(30, new ECBlockGroup(44, 24),
                new ECBlockGroup(7, 25)),
            new ECBlocks(30, new ECBlockGroup(59, 16),
                new ECBlockGroup(1, 17))),
        new QrVersion(35, new int[]{6, 30, 54, 78, 102, 126, 150},
            new ECBlocks(30, new ECBlockGroup(12, 121),
                new ECBlockGroup(7, 122)),
            new ECBlocks(28, new ECBlockGroup(12, 47),
                new ECBlockGroup(26, 48)),
            new ECBlocks(30, new ECBlockGroup(39, 24),
                new ECBlockGroup(14, 25)),
            new ECBlocks(30, new ECBlockGroup(22, 15),
                new ECBlockGroup(41, 16))),
        new QrVersion(36, new int[]{6, 24, 50, 76, 102, 128, 154},
            new ECBlocks(30, new ECBlockGroup(6, 121),
                new ECBlockGroup(14, 122)),
            new ECBlocks(28, new ECBlockGroup(6, 47),
                new ECBlockGroup(34, 48)),
            new ECBlocks(30, new ECBlockGroup(46, 24),
                new ECBlockGroup(10, 25)),
            new ECBlocks(30, new ECBlockGroup(2, 15),
                new ECBlockGroup(64, 16))),
        new QrVersion(37, new int[]{6, 28, 54, 80, 106, 132, 158},
            new ECBlocks(30, new ECBlockGroup(17, 122),
                new ECBlockGroup(4, 123)),
            new ECBlocks(28, new ECBlockGroup(29, 46),
                new ECBlockGroup(14, 47)),
            new ECBlocks(30, new ECBlockGroup(49, 24),
                new ECBlockGroup(10, 25)),
            new ECBlocks(30, new ECBlockGroup(24, 15),
                new ECBlockGroup(46, 16))),
        new QrVersion(38, new int[]{6, 32, 58, 84, 110, 136, 162},
            new ECBlocks(30, new ECBlockGroup(4, 122),
                new ECBlockGroup(18, 123)),
            new ECBlocks(28, new ECBlockGroup(13, 46),
                new ECBlockGroup(32, 47)),
            new ECBlocks(30, new ECBlockGroup(48, 24),
                new ECBlockGroup(14, 25)),
            new ECBlocks(30, new ECBlockGroup(42, 15),
                new ECBlockGroup(32, 16))),
        new QrVersion(39, new int[]{6, 26, 54, 82, 110, 138, 166},
            new ECBlocks(30, new ECBlockGroup(20, 117),
                new ECBlockGroup(4, 118)),
            new ECBlocks(28, new ECBlockGroup(40, 47),
                new ECBlockGroup(7, 48)),
            new ECBlocks(30, new ECBlockGroup(43, 24),
                new ECBlockGroup(22, 25)),
            new ECBlocks(30, new ECBlockGroup(10, 15),
                new ECBlockGroup(67, 16))),
        new QrVersion(40, new int[]{6, 30, 58, 86, 114, 142, 170},
            new ECBlocks(30, new ECBlockGroup(19, 118),
                new ECBlockGroup(6, 119)),
            new ECBlocks(28, new ECBlockGroup(18, 47),
                new ECBlockGroup(31, 48)),
            new ECBlocks(30, new ECBlockGroup(34, 24),
                new ECBlockGroup(34, 25)),
            new ECBlocks(30, new ECBlockGroup(20, 15),
                new ECBlockGroup(61, 16)))
    };
  }

  /**
   * Accepts 1 to 40 only; 0, negatives and anything above 40 throw IllegalArgumentException with
   * no message. A valid number maps to index number − 1, so 40 returns VERSIONS[39].
   */
  public static QrVersion getVersionForNumber(int versionNumber) {
    if (versionNumber <= 0 || versionNumber > 40) {
      throw new IllegalArgumentException();
    }
    // Every slot from 0 to 39 is filled by buildVersions, so a valid number never yields null.
    return VERSIONS[versionNumber - 1];
  }


  /**
   * Side length grows by 4 with each version: version 1 gives 17 + 4 = 21 and version 40 gives 17
   * + 160 = 177.
   */
  public int getDimension() {
    return 17 + 4 * versionNumber;
  }

  /**
   * Indexes ecBlocks by the enum ordinal, so the result depends on the argument order described on
   * ecBlocks. A null level fails with NullPointerException on ordinal().
   */
  public ECBlocks getECBlocksForLevel(ErrorCorrectionLevel ecLevel) {
    return ecBlocks[ecLevel.ordinal()];
  }

  /**
   * Returns the value fixed in the constructor from the first level; it is not recomputed for any
   * level.
   */
  public int getTotalCodewords() {
    return totalCodewords;
  }

  /**
   * Returns the same value as the field; for every shown row VERSIONS[n − 1] returns n here.
   */
  public int getVersionNumber() {
    return versionNumber;
  }

  /**
   * Layout of one version at one level. Every block shares ecCodewordsPerBlock, while groups may
   * differ in data codewords per block, as in version 5's third level with 2 blocks of 15 and 2 of
   * 16.
   */
  public static final class ECBlocks {
    /**
     * Error-correction codewords added to each block of every group at this level.
     */
    public final int ecCodewordsPerBlock;
    /**
     * One or two groups in the shown table; an empty array would make getNumBlocks return 0.
     */
    public final ECBlockGroup[] groups;

    /**
     * Groups arrive as varargs, so each table call gets its own array holding its one or two
     * groups.
     */
    public ECBlocks(int ecCodewordsPerBlock, ECBlockGroup... groups) {
      this.ecCodewordsPerBlock = ecCodewordsPerBlock;
      this.groups = groups;
    }

    /**
     * Read by the QrVersion constructor for the first level only.
     */
    public int getEcCodewordsPerBlock() {
      return ecCodewordsPerBlock;
    }

    /**
     * Error-correction codewords per block times the block count across all groups; version 7's
     * third level gives 18 × 6 = 108.
     */
    public int getTotalEcCodewords() {
      return ecCodewordsPerBlock * getNumBlocks();
    }

    /**
     * Adds up the block counts of all groups; version 40's fourth level has 20 + 61 = 81 blocks.
     */
    public int getNumBlocks() {
      int total = 0;
      for (ECBlockGroup group : groups) {
        total += group.getCount();
      }
      return total;
    }

    /**
     * Returns the stored array itself, which the QrVersion constructor walks to total the
     * codewords.
     */
    public ECBlockGroup[] getGroups() {
      return groups;
    }
  }

  /**
   * A run of count blocks that each carry dataCodewords data codewords; a level with blocks of two
   * sizes uses two groups.
   */
  public static final class ECBlockGroup {

    /**
     * Number of blocks of this size, summed by getNumBlocks.
     */
    public final int count;
    /**
     * Data codewords in each of these blocks, not counting error correction.
     */
    public final int dataCodewords;

    /**
     * Stores both values as given without range checks, so zero or negative counts would pass
     * straight into the totals.
     */
    public ECBlockGroup(int count, int dataCodewords) {
      this.count = count;
      this.dataCodewords = dataCodewords;
    }

    public int getCount() {
      return count;
    }

    public int getDataCodewords() {
      return dataCodewords;
    }
  }

  /**
   * Prints only the version number, such as "7" for version 7, with no level or size.
   */
  @Override
  public String toString() {
    return String.valueOf(versionNumber);
  }

}
