/*
 * A dialog type whose dismiss method returns without doing anything.
 */
package com.misadex;

public class ContextMenuDialog {
    public void dismiss() {}
}
