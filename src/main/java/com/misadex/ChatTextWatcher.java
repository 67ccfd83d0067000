package com.misadex;

import android.text.Editable;
import android.text.TextWatcher;

/** A TextWatcher whose users only act after the text changed. */
public interface ChatTextWatcher extends TextWatcher {
    /**
     * The only method implementers must write, so the interface can be given as a lambda.
     */
    @Override
    void afterTextChanged(Editable editable);

    @Override
    default void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    default void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
