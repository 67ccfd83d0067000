/*
 * Declares no members of its own, so it carries only what AdCallbackBase declares.
 */
package com.misadex;

public interface AdCallback2 extends AdCallbackBase {
}
