/*
 * Listener that is handed a visibility flag through setVisible and answers with a boolean.
 */
package com.misadex;

import androidx.annotation.RestrictTo;

public interface VisibilityListener extends BaseListener {

    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    boolean setVisible(boolean visibility);
}
