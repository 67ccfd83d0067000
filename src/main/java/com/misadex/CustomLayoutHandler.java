/*
 * customLayout accepts a View and returns without changing it in any way.
 */
package com.misadex;

import android.view.View;

public class CustomLayoutHandler {
    public void customLayout(View p0) {}
}
