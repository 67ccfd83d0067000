package com.misadex;

/** Told the text (a tag, a link ...) of the item that was clicked. */
public interface StringClickListener {
    void onClick(String text);
}
