/*
 * Named item paired with one fixed, fully opaque color; the text goes to the base class.
 */
package com.misadex;

import com.badlogic.gdx.graphics.Color;

public class ColoredText extends BaseNamedItem {
    public final Color color = new Color(0.38f, 0.94f, 0, 1);

    public ColoredText(String text) {
        super(text);
    }

    public Color getColor() {
        return color;
    }
}
