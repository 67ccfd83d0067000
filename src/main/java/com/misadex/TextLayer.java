/*
 * Draws a Lottie text layer, either from the composition's glyph shapes when text glyphs are
 * enabled or with a platform typeface otherwise. The constructor registers the document animation
 * and, when the text properties define them, animations for fill color, stroke color, stroke width
 * and tracking. addValueCallback can replace or add those. drawLayer sets up both paints, then
 * either drawing path splits the text into lines, shifts each line for justification and vertical
 * centering, and advances the canvas after every character.
 */
package com.misadex;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.airbnb.lottie.model.DocumentData;
import com.airbnb.lottie.model.layer.Layer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextLayer extends BaseLayer {

  /**
   * Reused by getTextRun to build each run string without a new builder per call.
   */
  public final StringBuilder        textBuilder     = new StringBuilder(2);
  public final RectF                rectF           = new RectF();
  public final Matrix               matrix          = new Matrix();
  public final Paint                fillPaint       = new Paint(Paint.ANTI_ALIAS_FLAG) {{
    setStyle(Style.FILL);
  }};
  public final Paint                strokePaint     = new Paint(Paint.ANTI_ALIAS_FLAG) {{
    setStyle(Style.STROKE);
  }};
  public final LottieDrawable       lottieDrawable;
  public final DrawableModel composition;
  /**
   * Shape contents built once per glyph by splitLines2 and reused on later frames.
   */
  public final Map<GlyphKey, List<ContentGroup>> contentsForCharacter = new HashMap<>();
  /**
   * Maps the folded code point key computed in getTextRun to its run string.
   */
  public final LongSparseArray<String>           codePointCache       = new LongSparseArray<>();

  public final DocumentDataKeyframeAnimation textAnimation;
  @Nullable public BaseKeyframeAnimation<Integer, Integer> colorAnimation;
  @Nullable public BaseKeyframeAnimation<Integer, Integer> textStrokeColorAnimation;
  @Nullable public BaseKeyframeAnimation<Float, Float> textStrokeWidthAnimation;
  @Nullable public BaseKeyframeAnimation<Float, Float> textTrackingAnimation;

  public TextLayer(LottieDrawable lottieDrawable, Layer layerModel) {
    super(lottieDrawable, layerModel);
    this.lottieDrawable = lottieDrawable;
    this.composition = layerModel.a();

    textAnimation = layerModel.q().a();
    // Each animation gets this layer as listener and joins the layer's animations. The four
    // optional ones exist only when the matching text property is set.
    textAnimation.addListener(this);
    addAnimation(textAnimation);

    LayerPair textProperties = layerModel.r();
    if (textProperties != null && textProperties.firstLayer != null) {
      colorAnimation = textProperties.firstLayer.createKeyframeValue();
      colorAnimation.addListener(this);
      addAnimation(colorAnimation);
    }
    if (textProperties != null && textProperties.secondLayer != null) {
      textStrokeColorAnimation = textProperties.secondLayer.createKeyframeValue();
      textStrokeColorAnimation.addListener(this);
      addAnimation(textStrokeColorAnimation);
    }
    if (textProperties != null && textProperties.firstTransform != null) {
      textStrokeWidthAnimation = textProperties.firstTransform.createAnimatableValue();
      textStrokeWidthAnimation.addListener(this);
      addAnimation(textStrokeWidthAnimation);
    }
    if (textProperties != null && textProperties.secondTransform != null) {
      textTrackingAnimation = textProperties.secondTransform.createAnimatableValue();
      textTrackingAnimation.addListener(this);
      addAnimation(textTrackingAnimation);
    }
  }

  @Override public <T> void addValueCallback(
      T property, @Nullable ValueCallback3<T> callback) {
    super.addValueCallback(property, callback);
    // Each property maps to one animation: MODE_START to fill color, MODE_MIDDLE to stroke color,
    // TWO_FLOAT to stroke width and THREE_FLOAT to tracking. An existing animation receives the
    // new callback. Without one, a null callback leaves the field null, and a non-null callback is
    // wrapped in a ConstantKeyframeAnimation and registered like the others.
    if (property == AnimationProperty.MODE_START) {
      if (colorAnimation != null) {
        colorAnimation.setValueCallback((ValueCallback3<Integer>) callback);
      } else if (callback == null) {
        if (colorAnimation != null) {
          removeAnimation(colorAnimation);
        }
        colorAnimation = null;
      } else {
        colorAnimation = new ConstantKeyframeAnimation<>(callback);
        colorAnimation.addListener(this);
        addAnimation(colorAnimation);
      }
    } else if (property == AnimationProperty.MODE_MIDDLE) {
      if (textStrokeColorAnimation != null) {
        textStrokeColorAnimation.setValueCallback((ValueCallback3<Integer>) callback);
      } else if (callback == null) {
        if (textStrokeColorAnimation != null) {
          removeAnimation(textStrokeColorAnimation);
        }
        textStrokeColorAnimation = null;
      } else {
        textStrokeColorAnimation = new ConstantKeyframeAnimation<>(callback);
        textStrokeColorAnimation.addListener(this);
        addAnimation(textStrokeColorAnimation);
      }
    } else if (property == AnimationProperty.TWO_FLOAT) {
      if (textStrokeWidthAnimation != null) {
        textStrokeWidthAnimation.setValueCallback((ValueCallback3<Float>) callback);
      } else if (callback == null) {
        if (textStrokeWidthAnimation != null) {
          removeAnimation(textStrokeWidthAnimation);
        }
        textStrokeWidthAnimation = null;
      } else {
        textStrokeWidthAnimation = new ConstantKeyframeAnimation<>(callback);
        textStrokeWidthAnimation.addListener(this);
        addAnimation(textStrokeWidthAnimation);
      }
    } else if (property == AnimationProperty.THREE_FLOAT) {
      if (textTrackingAnimation != null) {
        textTrackingAnimation.setValueCallback((ValueCallback3<Float>) callback);
      } else if (callback == null) {
        if (textTrackingAnimation != null) {
          removeAnimation(textTrackingAnimation);
        }
        textTrackingAnimation = null;
      } else {
        textTrackingAnimation = new ConstantKeyframeAnimation<>(callback);
        textTrackingAnimation.addListener(this);
        addAnimation(textTrackingAnimation);
      }
    }
  }

  @Override public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    super.getBounds(outBounds, parentMatrix, applyParents);
    // The parent's result is replaced by a box at the origin with the composition's width and
    // height.
    outBounds.set(0, 0, composition.getBounds().width(), composition.getBounds().height());
  }

  @Override public void drawLayer(
      Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    // Typeface text is drawn through the canvas matrix, so it is set to the parent matrix here;
    // glyph drawing applies parentMatrix to each path instead.
    canvas.save();
    if (!lottieDrawable.isTextGlyphsEnabled()) {
      canvas.setMatrix(parentMatrix);
    }

    DocumentData documentData = textAnimation.getValue();
    FontInfo font = composition.getCharacters().get(documentData.b);
    // Without a font for the document's font key nothing is drawn; the restore balances the save
    // above.
    if (font == null) {
      canvas.restore();
      return;
    }

    if (colorAnimation != null) {
      fillPaint.setColor(colorAnimation.getValue());
    } else {
      fillPaint.setColor(documentData.b_6);
    }

    if (textStrokeColorAnimation != null) {
      strokePaint.setColor(textStrokeColorAnimation.getValue());
    } else {
      strokePaint.setColor(documentData.c_5);
    }

    int textAlpha =
        transform.getOpacity() == null ? 100 : transform.getOpacity().getValue();
    // Opacity is a percentage mapped to 0-255 with integer math, e.g. 50 gives 50*255/100 = 127;
    // with no opacity 100 is used, giving 255.
    int alpha = textAlpha * 255 / 100;
    fillPaint.setAlpha(alpha);
    strokePaint.setAlpha(alpha);

    // An animated stroke width is used as is. Otherwise the document width is scaled by density
    // and the parent matrix scale, e.g. 2 at density 3 and scale 0.5 gives 3.
    if (textStrokeWidthAnimation != null) {
      strokePaint.setStrokeWidth(textStrokeWidthAnimation.getValue());
    } else {
      float scale = GraphicsUtils.getMatrixScale(parentMatrix);
      strokePaint.setStrokeWidth((float) (documentData.d * GraphicsUtils.getDensity() * scale));
    }

    if (lottieDrawable.isTextGlyphsEnabled()) {
      drawMultiLineText(documentData, parentMatrix, font, canvas);
    } else {
      drawText(documentData, font, parentMatrix, canvas);
    }
    canvas.restore();
  }

  public final void drawMultiLineText(DocumentData documentData, Matrix parentMatrix, FontInfo font,
      Canvas canvas) {
    // The document font size is divided by 100 to get the factor used on glyph paths and widths,
    // e.g. 24 gives 0.24.
    float textSize = (float) documentData.a_6 / 100f;
    float matrixScale = GraphicsUtils.getMatrixScale(parentMatrix);
    String text = documentData.a;
    float lineHeight = (float) documentData.b_5 * GraphicsUtils.getDensity();
    List<String> lines = splitLines(text);
    for (int i = 0, lineCount = lines.size(); i < lineCount; i++) {
      String line = lines.get(i);
      float lineWidth = measureLineWidth(line, font, textSize, matrixScale);
      // Each line gets its own save and restore, so justification, centering and glyph advances do
      // not carry into the next line.
      canvas.save();
      applyJustification(documentData.a_7, canvas, lineWidth);
      // Lines are centered vertically on the origin: 3 lines of height 10 get offsets -10, 0 and
      // 10.
      canvas.translate(0, i * lineHeight - (lineCount - 1) * lineHeight / 2f);
      drawGlyphs(line, documentData, parentMatrix, font, canvas, matrixScale, textSize);
      canvas.restore();
    }
  }

  public final void drawText(
      DocumentData documentData, FontInfo font, Matrix parentMatrix, Canvas canvas) {
    float textSize;
    float matrixScale = GraphicsUtils.getMatrixScale(parentMatrix);
    // Without a typeface for this font family and style from the drawable, nothing is drawn.
    Typeface typeface = lottieDrawable.getTypeface(font.getFamily(), font.getStyle());
    if (typeface == null) {
      return;
    }
    String text = documentData.a;
    TextDelegate textDelegate = lottieDrawable.getTextDelegate();
    if (textDelegate != null) {
      text = textDelegate.getText(text);
    }
    fillPaint.setTypeface(typeface);
    // Here the size is in pixels, document size times density, unlike the factor of size / 100
    // used for glyphs.
    textSize = (float) (documentData.a_6 * GraphicsUtils.getDensity());
    fillPaint.setTextSize(textSize);
    strokePaint.setTypeface(fillPaint.getTypeface());
    strokePaint.setTextSize(fillPaint.getTextSize());
    float lineHeight = (float) documentData.b_5 * GraphicsUtils.getDensity();
    List<String> lines = splitLines(text);
    for (int i = 0, lineCount = lines.size(); i < lineCount; i++) {
      String line = lines.get(i);
      float width = strokePaint.measureText(line);
      applyJustification(documentData.a_7, canvas, width);
      canvas.translate(0, i * lineHeight - (lineCount - 1) * lineHeight / 2f);
      drawTextWithTracking(line, documentData, canvas, matrixScale);
      // Resetting to the parent matrix undoes this line's justification, centering and character
      // advances before the next line.
      canvas.setMatrix(parentMatrix);
    }
  }

  public final List<String> splitLines(String text) {
    String newLineToken = "\r";
    // "\r\n" and "\n" are first turned into "\r" so that all three break styles split alike. split
    // drops trailing empty strings, so a final newline adds no empty line.
    List<String> lines = Arrays.asList(
        text.replaceAll("\r\n", newLineToken).replaceAll("\n", newLineToken).split(newLineToken));
    return lines;
  }

  public final void applyJustification(DocumentData.Justification justification, Canvas canvas,
      float lineWidth) {
    // CENTER moves the line left by half its width and RIGHT_ALIGN by its full width; any other
    // value leaves it starting at the origin.
    switch(justification) {
      case CENTER:
        canvas.translate(-lineWidth / 2f, 0);
        break;
      case RIGHT_ALIGN:
        canvas.translate(-lineWidth, 0);
        break;
    }
  }

  public final float measureLineWidth(String text, FontInfo font, float textSize,
      float matrixScale) {
    float width = 0;
    // Adds up the advance of every character that has a glyph in the font map, with the same
    // formula as drawGlyphs but without tracking. Characters without a glyph add nothing.
    for (int i = 0, count = text.length(); i < count; i++) {
      char c = text.charAt(i);
      int characterHash = GlyphKey.hash(c, font.getFamily(), font.getStyle());
      GlyphKey glyph = composition.getFontMap().get(characterHash);
      if (glyph == null) {
        continue;
      }
      width = (float) (width + glyph.getSize() * textSize * GraphicsUtils.getDensity() * matrixScale);
    }
    return width;
  }

  public final void drawGlyphs(String text, DocumentData documentData, Matrix parentMatrix,
      FontInfo font, Canvas canvas, float matrixScale, float textSize) {
    for (int i = 0, length = text.length(); i < length; i++) {
      int charHash = GlyphKey.hash(text.charAt(i), font.getFamily(), font.getStyle());
      GlyphKey glyph = composition.getFontMap().get(charHash);
      if (glyph == null) {
        continue;
      }

      drawGlyphPaths(glyph, parentMatrix, textSize, documentData, canvas);

      // The document tracking is divided by 10, e.g. 50 gives 5. Any animated tracking is added,
      // and the sum is scaled by matrixScale for the advance.
      float tracking = documentData.a_8 / 10f;
      if (textTrackingAnimation != null) {
        tracking += textTrackingAnimation.getValue().floatValue();
      }
      float charWidth =
          (float) glyph.getSize() * textSize * GraphicsUtils.getDensity() * matrixScale;
      canvas.translate(charWidth + tracking * matrixScale, 0);
    }
  }

  public final void drawGlyphPaths(GlyphKey glyph, Matrix parentMatrix, float textSize,
      DocumentData documentData, Canvas canvas) {
    List<ContentGroup> contents = splitLines2(glyph);
    for (int j = 0; j < contents.size(); j++) {
      Path path = contents.get(j).getPath();
      path.computeBounds(rectF, false);
      // The shared matrix is rebuilt for every path from the parent matrix, then shifted up by
      // documentData.c times density and scaled by the size factor. The pre-operations run before
      // the parent transform.
      matrix.set(parentMatrix);
      matrix.preTranslate(0, (float) -documentData.c * GraphicsUtils.getDensity());
      matrix.preScale(textSize, textSize);
      path.transform(matrix);
      // With a_9 set the fill is drawn first and the stroke on top of it; otherwise the fill is
      // drawn over the stroke.
      if (documentData.a_9) {
        drawPathWithPaint(path, fillPaint, canvas);
        drawPathWithPaint(path, strokePaint, canvas);
      } else {
        drawPathWithPaint(path, strokePaint, canvas);
        drawPathWithPaint(path, fillPaint, canvas);
      }
    }
  }

  public final void drawPathWithPaint(Path path, Paint paint, Canvas canvas) {
    // A transparent color, or a stroke paint with width 0, means this paint draws nothing.
    if (paint.getColor() == Color.TRANSPARENT) {
      return;
    }
    if (paint.getStyle() == Paint.Style.STROKE && paint.getStrokeWidth() == 0) {

      return;
    }

    canvas.drawPath(path, paint);
  }

  public final void drawTextWithTracking(String text, DocumentData documentData, Canvas canvas,
      float parentScale) {
    // i advances by the run length, so a base character and the marks joined to it are drawn as
    // one string.
    for (int i = 0; i < text.length(); ) {
      String charString = getTextRun(text, i);
      i += charString.length();
      drawTextStrokeFill(charString, documentData, canvas);

      // The advance uses the width of the run's first char only, plus tracking (document value /
      // 10 plus animation) scaled by parentScale.
      float charWidth = fillPaint.measureText(charString, 0, 1);
      float tracking = documentData.a_8 / 10f;
      if (textTrackingAnimation != null) {
        tracking += textTrackingAnimation.getValue();
      }
      canvas.translate(charWidth + tracking * parentScale, 0);
    }
  }

  public final void drawTextStrokeFill(String text, DocumentData documentData, Canvas canvas) {
    // Same order rule as the glyph paths: with a_9 the stroke ends up on top, otherwise the fill
    // does.
    if (documentData.a_9) {
      drawTextRun(text, fillPaint, canvas);
      drawTextRun(text, strokePaint, canvas);
    } else {
      drawTextRun(text, strokePaint, canvas);
      drawTextRun(text, fillPaint, canvas);
    }
  }

  public final void drawTextRun(String text, Paint paint, Canvas canvas) {
    // Same skip rules as drawPathWithPaint. The text is drawn at the origin because the canvas has
    // already been moved to the character's position.
    if (paint.getColor() == Color.TRANSPARENT) {
      return;
    }
    if (paint.getStyle() == Paint.Style.STROKE && paint.getStrokeWidth() == 0) {
      return;
    }
    canvas.drawText(text, 0, text.length(), 0, 0, paint);
  }

  public final List<ContentGroup> splitLines2(GlyphKey data) {
    // Contents are built once per glyph key, one ContentGroup per shape, and returned from the map
    // afterwards.
    if (contentsForCharacter.containsKey(data)) {
      return contentsForCharacter.get(data);
    }
    List<LayerModel> shapes = data.getShapes();
    int size = shapes.size();
    List<ContentGroup> contents = new ArrayList<>(size);
    for (int i = 0; i < size; i++) {
      LayerModel shapeGroup = shapes.get(i);
      contents.add(new ContentGroup(lottieDrawable, this, shapeGroup));
    }
    contentsForCharacter.put(data, contents);
    return contents;
  }

  public final String getTextRun(String text, int textIndex) {
    // The run is the code point at textIndex plus every code point directly after it that
    // isCombiningMark accepts.
    int firstCodePoint = text.codePointAt(textIndex);
    int prevCodePoint = firstCodePoint;
    int endIndex = textIndex + Character.charCount(firstCodePoint);
    while (endIndex < text.length()) {
      int codePoint = text.codePointAt(endIndex);
      if (isCombiningMark(codePoint)) {
        endIndex += Character.charCount(codePoint);
        // The cache key folds in each code point with *31, e.g. 'e' (101) then U+0301 (769) gives
        // 101*31+769 = 3900.
        prevCodePoint = prevCodePoint * 31 + codePoint;
      } else {
        break;
      }
    }
    if (codePointCache.containsKey(prevCodePoint)) {
      return codePointCache.get(prevCodePoint);
    }

    textBuilder.setLength(0);
    int index = textIndex;
    while(index < endIndex) {
      int codePoint = text.codePointAt(index);
      index += Character.charCount(codePoint);
      textBuilder.appendCodePoint(codePoint);
    }
    String runString = textBuilder.toString();
    codePointCache.put(prevCodePoint, runString);
    return runString;
  }

  public final boolean isCombiningMark(int codePoint) {
    // Format, modifier symbol, non-spacing mark, other symbol and surrogate types join the
    // character before them. Many emoji are other symbols, so adjacent emoji also form one run.
    return Character.getType(codePoint) == Character.FORMAT
        || Character.getType(codePoint) == Character.MODIFIER_SYMBOL
        || Character.getType(codePoint) == Character.NON_SPACING_MARK
        || Character.getType(codePoint) == Character.OTHER_SYMBOL
        || Character.getType(codePoint) == Character.SURROGATE;
  }
}
