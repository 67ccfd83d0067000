/*
 * Reads a merge-paths object from a Lottie JSON reader and builds a MergePaths from it.
 */
package com.misadex;

import com.airbnb.lottie.model.content.MergePaths;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class MergePathsParser {
  public static final JsonReader.Options NAMES = JsonReader.Options.of("", "", "");

  public static MergePaths parse(JsonReader reader) throws IOException {
    String mm = null;
    MergePaths.MergePathsMode mergePathsMode = null;
    boolean hd = false;

    while (reader.hasNext()) {
      // Keys are matched by their index in NAMES. Index 0 gives the string, 1 gives a mode id
      // resolved through forId, and 2 gives the boolean; missing keys leave null or false.
      switch (reader.selectName(NAMES)) {
        case 0:
          mm = reader.nextString();
          break;
        case 1:
          mergePathsMode = MergePaths.MergePathsMode.forId(reader.nextInt());
          break;
        case 2:
          hd = reader.nextBoolean();
          break;
        default:
          // Unknown keys are skipped with their values, so the reader stays positioned at the next
          // key.
          reader.skipName();
          reader.skipValue();
      }
    }

    return new MergePaths(mm, mergePathsMode, hd);
  }
}
