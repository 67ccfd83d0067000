package com.misadex;

import android.view.View;
import android.widget.TextView;

public class InfoViewHolder {
    public TextView textView;
    public TextView systemInfoView;

    public InfoViewHolder(View view) {
        // text comes from the com.kwad.sdk resources, system_info from the app's own resources.
        this.textView = view.findViewById(com.kwad.sdk.R.id.text);
        this.systemInfoView = view.findViewById(com.makx.liv.R.id.system_info);
    }
}
