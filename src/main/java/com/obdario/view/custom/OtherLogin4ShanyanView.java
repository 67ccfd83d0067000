/*
 * A frame layout that inflates a set of third-party login entries and reports any tap on them as
 * an app event. The constructor chain reads styled attributes, inflates the layout into itself,
 * then finds the three entries by id and registers this view as their click listener. The inflate
 * must come before initViews, because findViewById searches the children it adds. setupExtras runs
 * last and has an empty body.
 */
package com.obdario.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.misadex.EventMessage;
import com.misadex.EventSender;

public class OtherLogin4ShanyanView extends FrameLayout implements View.OnClickListener {

    public LinearLayout llQq;

    public LinearLayout llWechat;

    public LinearLayout llWeibo;


    /**
     * Both shorter constructors delegate down to the three-argument one, so setup happens in one
     * place.
     */
    public OtherLogin4ShanyanView(@NonNull Context context) {
        this(context, null);
    }

    public OtherLogin4ShanyanView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OtherLogin4ShanyanView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttrs(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.other_login4shanyan_view, this);
        initViews();
        setupExtras();
    }

    /**
     * Null attrs, as passed by the one-argument constructor, skips reading styled attributes; the
     * TypedArray is recycled once read.
     */
    public final void readAttrs(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.otherloginview);
        typedArray.getInt(0, 0);
        typedArray.recycle();
    }

    public final void setupExtras() {
    }

    /**
     * Each id must exist in the inflated layout, or the setOnClickListener call right after it
     * fails on a null view.
     */
    public final void initViews() {
        llQq = (LinearLayout) findViewById(R.id.ll_QQ);
        llQq.setOnClickListener(this);
        llWechat = (LinearLayout) findViewById(R.id.ll_wechat);
        llWechat.setOnClickListener(this);
        llWeibo = (LinearLayout) findViewById(R.id.ll_weibo);
        llWeibo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All three entries post the same event code, so the tapped view carried as the payload is
        // the only thing that tells them apart.
        EventMessage<Object> eventMessage = new EventMessage<Object>("EVENT_CODE_0035", v);
        EventSender.getInstance().sendEvent(eventMessage);
        v.getId();
    }

}
