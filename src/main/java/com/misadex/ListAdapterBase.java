/*
 * Abstract contract with no state or behavior of its own: observer registration, item count and
 * lookup, view binding, a view's Rect and the number of view types.
 */
package com.misadex;

import android.database.DataSetObserver;
import android.graphics.Rect;
import android.view.View;

public abstract class ListAdapterBase {
    public abstract void registerObserver(DataSetObserver observer);
    public abstract int getCount();
    public abstract Object getItem(int position);
    public abstract Rect getViewRect(View view);
    public abstract void bindView(View itemBindView, int position);
    public abstract int getViewTypeCount();
}
