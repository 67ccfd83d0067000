/*
 * Each method either has an empty body or answers null, whatever it receives.
 */
package com.misadex;

public class GameView {
    public void C4(Object p0) {}

    public Object i0(Object p0) { return null; }

    public void k2(boolean p0) {}

    public void setPresenter(Object p0) {}
}
