package com.misadex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makx.liv.R;

/**
 * The burn-after-reading picture row (item_chat_private_image_left/right inside the shared row):
 * the picture, its state ("未查看"/"已焚毁") and the notice line under it.
 */
public class AudioCallViewHolder2 extends BaseViewHolder2 {
    public View rootLayout;
    public ImageView imageView;
    public TextView hintTextView;
    public TextView textView3;

    public AudioCallViewHolder2(View itemView, boolean isSelf, int contentLayoutId) {
        // The base class binds the shared row views. The picture views below come from the content
        // layout.
        super(itemView, isSelf, contentLayoutId);
        // Each lookup finds null when the layout in use lacks that id.
        rootLayout = itemView.findViewById(R.id.private_image_layout);
        imageView = itemView.findViewById(R.id.private_image);
        hintTextView = itemView.findViewById(R.id.private_image_state);
        textView3 = itemView.findViewById(R.id.private_image_notice);
    }
}
