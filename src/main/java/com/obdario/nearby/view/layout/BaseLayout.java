/*
 * Base for view builders that hold a Context and a LayoutInflater made from it. Subclasses build
 * their view in createView and keep it in rootView.
 */
package com.obdario.nearby.view.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseLayout {

    public Context context;
    public LayoutInflater inflater;
    public View rootView;

    public BaseLayout(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public abstract View createView();

    public Context getContext() {
        return context;
    }

}
