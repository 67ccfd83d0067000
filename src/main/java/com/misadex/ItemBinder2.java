/*
 * Base for list items that hold one data value and provide their own view type, holder creation
 * and binding.
 */
package com.misadex;

import android.view.ViewGroup;

import com.obdario.live.recyclerview.MyViewHolder;

public abstract class ItemBinder2<T> {
    public T data;

    public void setData(T data) {
        this.data = data;
    }

    public T getData(){
        return data;
    }


    public abstract int getViewType();

    public abstract MyViewHolder createViewHolder(ViewGroup parent);

    public abstract void bindViewHolder(MyViewHolder vh);

}
