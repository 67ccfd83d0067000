/*
 * Reads one gradient-fill object from a Lottie JSON stream and builds a GradientFillContent from
 * it. Keys are matched by index against NAMES, and fields never seen keep their defaults: null
 * animations, not hidden, and a WINDING fill.
 */
package com.misadex;

import android.graphics.Path;

import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class GradientFillParser {
   public static final JsonReader.Options NAMES = JsonReader.Options.of(new String[]{"", "", "", "", "", "", "", ""});
   public static final JsonReader.Options POINT_NAMES = JsonReader.Options.of(new String[]{"", ""});

   public static GradientFillContent parse(JsonReader reader, CachedResource composition) throws IOException {
      Path.FillType fillType = Path.FillType.WINDING;
      String name = null;
      GradientType type = null;
      ColorKeyframeAnimation color = null;
      IntegerValueAnimation2 start = null;
      PathKeyframeAnimation lengthAnimation = null;
      PathKeyframeAnimation angleAnimation = null;
      boolean hidden = false;

      while (reader.hasNext()) {
         switch (reader.selectName(NAMES)) {
         case 0:
            name = reader.nextString();
            break;
         case 1:
            int numPoints = -1;
            reader.beginObject();

            // The colour key is parsed with the point count read so far, so the count must come
            // earlier in the object; if it comes later, -1 is passed.
            while (reader.hasNext()) {
               switch (reader.selectName(POINT_NAMES)) {
               case 0:
                  numPoints = reader.nextInt();
                  break;
               case 1:
                  color = KeyframeParsers.parseColor(reader, composition, numPoints);
                  break;
               default:
                  reader.skipName();
                  reader.skipValue();
               }
            }
            reader.endObject();
            break;
         case 2:
            start = KeyframeParsers.parseInteger(reader, composition);
            break;
         case 3:
            // 1 selects a linear gradient, any other number a radial one.
            if (reader.nextInt() == 1) {
               type = GradientType.LINEAR;
            } else {
               type = GradientType.RADIAL;
            }
            break;
         case 4:
            lengthAnimation = KeyframeParsers.parsePath(reader, composition);
            break;
         case 5:
            angleAnimation = KeyframeParsers.parsePath(reader, composition);
            break;
         case 6:
            // 1 selects non-zero winding, any other number even-odd.
            if (reader.nextInt() == 1) {
               fillType = Path.FillType.WINDING;
            } else {
               fillType = Path.FillType.EVEN_ODD;
            }
            break;
         case 7:
            hidden = reader.nextBoolean();
            break;
         // selectName yields -1 for a key outside NAMES; both the name and its value are skipped
         // so the reader lands on the next key.
         default:
            reader.skipName();
            reader.skipValue();
         }
      }

      return new GradientFillContent(name, type, fillType, color, start, lengthAnimation, angleAnimation, null, null, hidden);
   }
}
