/*
 * View predicate that hands both accept and reject to a delegate when one is set. Otherwise it
 * tests the view against touchPoint through ViewUtils, and checkBounds reaches only the reject
 * test.
 */
package com.misadex;

import android.graphics.PointF;
import android.view.View;

public class ViewTouchFilter implements ViewPredicate {

    public PointF touchPoint;

    public boolean checkBounds = true;

    public ViewPredicate delegate;

    @Override
    public boolean accept(View view) {
        if (delegate != null) {
            return delegate.accept(view);
        } else {
            return ViewUtils.checkAccept(view, touchPoint);
        }

    }

    @Override
    public boolean reject(View view) {
        if (delegate != null) {
            return delegate.reject(view);
        } else {
            return ViewUtils.checkReject(view, touchPoint, checkBounds);
        }
    }
}
