/*
 * Holds the shapes and size of one character in a given font family and style. Its hash mixes only
 * the character, family and style, so glyphs that differ in size or shapes still hash alike.
 */
package com.misadex;

import androidx.annotation.RestrictTo;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class GlyphKey {

  public final List<LayerModel> shapes;
  public final double size;
  public final char character;
  public final String fontFamily;
  public final String style;

  public GlyphKey(List<LayerModel> shapes, char character, double width, double size,
      String style, String fontFamily) {
    this.shapes = shapes;
    this.character = character;
    this.size = size;
    this.style = style;
    this.fontFamily = fontFamily;
  }

  public List<LayerModel> getShapes() {
    return shapes;
  }

  public double getSize() {
    return size;
  }

  @Override public int hashCode() {
    return hash(character, fontFamily, style);
  }

  /**
   * Uses the usual multiply-by-31 scheme: for 'A' (65) the result is 65 after the first step, then
   * 65 × 31 plus the family's hash, then that times 31 plus the style's hash; a null family or
   * style throws NullPointerException.
   */
  public static int hash(char character, String fontFamily, String style) {
    int result = 0;
    result = 31 * result + character;
    result = 31 * result + fontFamily.hashCode();
    result = 31 * result + style.hashCode();
    return result;
  }
}
