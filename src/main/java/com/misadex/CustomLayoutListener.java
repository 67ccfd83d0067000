/*
 * A one-method callback interface that is handed a View through customLayout.
 */
package com.misadex;

import android.view.View;

public interface CustomLayoutListener {
    void customLayout(View v);
}
