/*
 * An AppCompatTextView whose only addition, setSignText, passes the string straight to setText.
 * The constructors chain down to the three-argument one with a default style of 0.
 */
package com.obdario.nearby.view.card;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class SignTextView extends AppCompatTextView {
    public SignTextView(@NonNull Context context) {
        this(context, null);
    }

    public SignTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSignText(String text){
        setText(text);
    }
}
