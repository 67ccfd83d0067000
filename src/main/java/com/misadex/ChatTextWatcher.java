package com.misadex;

import android.text.Editable;

public interface ChatTextWatcher {
    void afterTextChanged(Editable editable);
}
