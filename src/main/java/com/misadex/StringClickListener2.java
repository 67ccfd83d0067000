/*
 * Callback receiving the clicked string, which callers pass as a url.
 */
package com.misadex;

public interface StringClickListener2 {

    public void onClick(String url);
}
