package com.obdario.nearby.view.card;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One card of the fate card stack: it holds the card layout the adapter binds and is what the
 * panel drags, turns and throws out.
 */
public class CardItemView extends FrameLayout {
    /** The index in the adapter of the user this card shows, or -1 when it shows none. */
    public int index = -1;

    /**
     * The panel builds each card from code and inflates the adapter's layout into it as its only
     * child.
     */
    public CardItemView(Context context) {
        super(context);
    }

    public CardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
