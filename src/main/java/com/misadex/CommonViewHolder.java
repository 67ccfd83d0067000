package com.misadex;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The views of one CommonAdapter row, looked up once by id and kept (the row's tag holds it).
 */
public class CommonViewHolder {
    public final View itemView;
    public final SparseArray<View> views = new SparseArray<>();

    public CommonViewHolder(View itemView) {
        this.itemView = itemView;
        // get() reuses a holder only through this tag.
        itemView.setTag(this);
    }

    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutRes) {
        // A row tagged with anything else is not reused; a new one is inflated.
        if (convertView != null && convertView.getTag() instanceof CommonViewHolder) {
            return (CommonViewHolder) convertView.getTag();
        }
        // Not attached here; parent only supplies layout params.
        return new CommonViewHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false));
    }

    public View getView(int id) {
        View view = views.get(id);
        // A missing id stores null, so it is searched again each call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public void setImageResource(int id, int resId) {
        ((ImageView) getView(id)).setImageResource(resId);
    }

    /** A local picture (a path) or a link, into the ImageView of that id. */
    public void setImageUrl(int id, String url) {
        ImageLoaderManager.getInstance().display(itemView.getContext(), url, (ImageView) getView(id));
    }
}
