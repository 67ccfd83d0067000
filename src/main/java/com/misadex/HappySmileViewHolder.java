/*
 * Holds a chat row's views: after the ChatViewHolder base constructor runs, it looks up the happy
 * smile icon, title and content views by id.
 */
package com.misadex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class HappySmileViewHolder extends ChatViewHolder {
    public ImageView icon;
    public TextView title;
    public TextView content;

    public HappySmileViewHolder(View view, boolean isSelf, int svgaImage) {
        // The third argument is passed to the base constructor unchanged.
        super(view, isSelf, svgaImage);
        icon=view.findViewById(com.makx.liv.R.id.iv_happy_smile_icon);
        title=view.findViewById(com.makx.liv.R.id.tv_happy_smile_title);
        content=view.findViewById(com.makx.liv.R.id.tv_happy_smile_content);
    }
}
