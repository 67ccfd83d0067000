/*
 * Parses one shape object from a JSON stream. It reads names until it meets the type name, maps
 * the type code to an index, and hands the same reader to the matching parser to continue. It then
 * skips whatever that parser left unread and closes the object. Unknown type codes are logged and
 * give null.
 */
package com.misadex;

import androidx.annotation.Nullable;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ShapeParser {
  public static JsonReader.Options NAMES = JsonReader.Options.of("", "");

  @Nullable public static AdViewFactory2 parseShape(
      JsonReader reader, CachedResource composition) throws IOException {
    reader.beginObject();
    int type = 2;
    // d defaults to 2 and is read only if its name comes before the type name, because the loop
    // stops at the type. Only the ellipse parser uses it.
    int d = 2;

    String nm = null;
    // Reads names until the shape type is found; the rest is left to the specific parser.
    loop:
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          nm = reader.nextString();
          break loop;
        case 1:
          d = reader.nextInt();
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    // An object with no type name gives null.
    if (nm == null) {
      return null;
    }
    // Two-letter codes map to indexes 0 to 12; for example, "el" gives 7, which reaches
    // EllipseShapeParser along with d. Any other code gives -1 and falls to the logging default.
    switch (nm) {
      case "gr":
        type = 0;
        break;
      case "st":
        type = 1;
        break;
      case "gs":
        type = 2;
        break;
      case "fl":
        type = 3;
        break;
      case "gf":
        type = 4;
        break;
      case "tr":
        type = 5;
        break;
      case "sh":
        type = 6;
        break;
      case "el":
        type = 7;
        break;
      case "rc":
        type = 8;
        break;
      case "tm":
        type = 9;
        break;
      case "sr":
        type = 10;
        break;
      case "mm":
        type = 11;
        break;
      case "rp":
        type = 12;
        break;
      default:
        type = -1;
        break;
    }

    AdViewFactory2 model;

    switch (type) {
      case 0:
        model = LayerParser.parse(reader, composition);
        break;
      case 1:
        model = ShapeStrokeParser.parse(reader, composition);
        break;
      case 2:
        model = GradientStrokeParser.parse(reader, composition);
        break;
      case 3:
        model = ShapeFillParser.parse(reader, composition);
        break;
      case 4:
        model = GradientFillParser.parse(reader, composition);
        break;
      case 5:
        model = ShapeParser2.parseTransform(reader, composition);
        break;
      case 6:
        model = ShapePathParser.parse(reader, composition);
        break;
      case 7:
        model = EllipseShapeParser.parse(reader, composition, d);
        break;
      case 8:
        model = ShapeDataParser.parse(reader, composition);
        break;
      case 9:
        model = ShapeTrimPathParser.parse(reader, composition);
        break;
      case 10:
        model = PolystarShapeParser.parse(reader, composition);
        break;
      case 11:
        model = MergePathsParser.parse(reader);
        // Besides returning the parsed model, merge paths record a warning on the composition.
        composition.addWarning("Animation contains merge paths. Merge paths are only " +
            "supported on KitKat+ and must be manually enabled by calling " +
            "enableMergePathsForKitKatAndAbove().");
        break;
      case 12:
        model =  LayerParser2.parse(reader, composition);
        break;
      default:
        Logger2.debug("Unknown shape type " + nm);
        model = null;
    }

    // Skipping the rest leaves the reader at the end of the object, so endObject matches the
    // beginObject at the start.
    while (reader.hasNext()) {
      reader.skipValue();
    }

    reader.endObject();

    return model;
  }
}
