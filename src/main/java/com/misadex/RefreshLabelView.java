/*
 * Callbacks for a pull-to-refresh header, which receives its text labels and loading drawable.
 */
package com.misadex;

import android.graphics.drawable.Drawable;

public interface RefreshLabelView {
    void setLastUpdatedLabel(CharSequence label);

    void setLoadingDrawable(Drawable drawable);

    void setPullLabel(CharSequence label);

    void setRefreshingLabel(CharSequence la);

    void setReleaseLabel(CharSequence label);
}
