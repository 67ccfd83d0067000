/*
 * Reads one text-document JSON object into a DocumentData. Each field name is matched by index
 * against the NAMES option table, and its value is stored in a local. Fields that never appear
 * keep the defaults set before the loop. The parser holds no per-call state, so the single
 * INSTANCE can be reused for every parse.
 */
package com.misadex;

import com.airbnb.lottie.model.DocumentData;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class DocumentDataParser implements ValueParser<DocumentData> {
  public static final DocumentDataParser INSTANCE = new DocumentDataParser();

  /**
   * An entry's position is its case number in parse's switch, so reordering the entries changes
   * which local each value lands in.
   */
  public static final JsonReader.Options NAMES = JsonReader.Options.of(
      "", "", "", "", "",
      "", "", "", "", "", "");

  @Override public DocumentData parse(
      JsonReader reader, float scale) throws IOException {
    // Defaults used when a field is absent: CENTER justification, zero for sizes, colors, width
    // and tracking, and strokeOverFill true.
    DocumentData.Justification justification = DocumentData.Justification.CENTER;

    reader.beginObject();
    String text = null;
    String fontName = null;
    double size = 0;
    double lineHeight = 0;
    double baselineShift = 0;
    int fillColor = 0;
    int strokeColor = 0;
    int strokeWidth = 0;
    double tracking = 0;
    boolean strokeOverFill = true;
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          text = reader.nextString();
          break;
        case 1:
          fontName = reader.nextString();
          break;
        case 2:
          size = reader.nextDouble();
          break;
        case 3:
          int justificationInt = reader.nextInt();
          // Values above CENTER's ordinal or below zero fall back to CENTER; any other value
          // indexes Justification.values() directly.
          justification = justificationInt > DocumentData.Justification.CENTER.ordinal() || justificationInt < 0
              ? DocumentData.Justification.CENTER
              : DocumentData.Justification.values()[justificationInt];
          break;
        case 4:
          strokeWidth = reader.nextInt();
          break;
        case 5:
          lineHeight = reader.nextDouble();
          break;
        case 6:
          tracking = reader.nextDouble();
          break;
        case 7:
          fillColor = KeyframeValueParser.parseColor(reader);
          break;
        case 8:
          strokeColor = KeyframeValueParser.parseColor(reader);
          break;
        case 9:
          baselineShift = reader.nextDouble();
          break;
        case 10:
          strokeOverFill = reader.nextBoolean();
          break;
        default:
          // An unmatched name is consumed together with its value so the loop can continue with
          // the next field.
          reader.skipName();
          reader.skipValue();
          break;
      }
    }
    reader.endObject();

    // The doubles are narrowed to float only here; the scale argument is not applied to any field.
    return new DocumentData(text, fontName, (float) size, justification, strokeWidth, (float) lineHeight, (float) tracking, fillColor, strokeColor, (float) baselineShift,
        strokeOverFill);
  }
}
