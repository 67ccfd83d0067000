/*
 * Exposes a node's SourceElement and its parent Chainable, letting callers walk up the chain.
 */
package com.misadex;

public interface Chainable {
    SourceElement getSource();

    Chainable getParent();
}
