/*
 * Holds the views of one air-drop call chat row. The constructor passes the send flag and session
 * type to the base holder, then looks up the root, background and status text, and keeps the
 * view's context.
 */
package com.misadex;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.makx.liv.R;

public class AirDropCallViewHolder extends BaseViewHolder2 {

    public ConstraintLayout root;
    public LinearLayout background;
    public TextView statusText;

    public Context context;
    public AirDropCallViewHolder(View contentView, boolean sendFlag, int sessionType) {
        super(contentView, sendFlag, sessionType);

        root = contentView.findViewById(R.id.itemAirDropCallRoot);
        background = contentView.findViewById(R.id.itemAirDropCallBg);

        statusText = contentView.findViewById(R.id.itemTvAirDropCallStatus);
        context = contentView.getContext();
    }


}
