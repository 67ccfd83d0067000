/*
 * Methods have empty bodies, and setPresenter returns null for any argument.
 */
package com.misadex;

public class ChatDetailView {
    public void attachView(Object p0) {}

    public void clearMessages() {}

    public Object setPresenter(Object p0) { return null; }
}
