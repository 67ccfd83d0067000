/*
 * Abstract row holder that gives outside code a bound row's blog entry, video view, cover image
 * and container, without that code knowing the row layout.
 */
package com.obdario.dynamic.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.dynamic.entity.BlogEntity;

public abstract class BaseVideoHolder extends BaseViewHolder {

    public BaseVideoHolder(View view) {
        super(view);
    }

    public abstract BlogEntity getBlogEntity();

    public abstract View getVideoView();

    public abstract ImageView getCoverImage();

    public abstract ViewGroup getContainer();
}
