/*
 * Wraps a search bar inflated from a layout and opens MessageSearchActivity when the bar is
 * tapped. The view registers itself as the bar's click listener in initView.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.chat.activity.MessageSearchActivity;

public class MessageSearchView extends FrameLayout implements View.OnClickListener {
    public LinearLayout searchLayout;

    public MessageSearchView(@NonNull Context context) {
        this(context, null);
    }

    public MessageSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.message_search_view, this);
        initView();
    }

    public final void initView() {
        searchLayout = findViewById(R.id.ll_message_search);
        searchLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the search bar gets this view as its listener, so the id check matches every click
        // that reaches here. The activity is started from the clicked view's context.
        if(v.getId() == R.id.ll_message_search){
            Intent intent = new Intent(v.getContext(), MessageSearchActivity.class);
            v.getContext().startActivity(intent);
        }
    }
}
