/*
 * Holds the text and system_info text views, looked up once from an item view.
 */
package com.misadex;

import android.view.View;
import android.widget.TextView;

public class InfoViewHolder {
    public TextView textView;
    public TextView systemInfoView;

    public InfoViewHolder(View view) {
        this.textView = view.findViewById(com.makx.liv.R.id.text);
        this.systemInfoView = view.findViewById(com.makx.liv.R.id.system_info);
    }
}
