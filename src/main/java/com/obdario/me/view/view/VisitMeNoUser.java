/*
 * Shows two description lines and a button whose texts come from the ButtonInfo given to
 * setButtonInfo. Tapping the button passes that info's tag to BeautyConfigLoader.handleUrl with
 * this view's context. The stored buttonInfo is the state shared by the setter and the click
 * handler, so a tap before any setter call, or after a null one, does nothing.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.obdario.commonlibrary.view.button.CommonButton;
import com.makx.liv.R;
import com.obdario.view.asynctask.GetVisitorListAsynacTaskNew;
import com.misadex.BeautyConfigLoader;
import com.misadex.StringUtils2;

public class VisitMeNoUser extends FrameLayout implements View.OnClickListener {
    public CommonButton button;
    public TextView descView;
    public TextView descView2;

    public GetVisitorListAsynacTaskNew.GetVisitorListBean.ButtonInfo buttonInfo;

    public VisitMeNoUser(@NonNull Context context) {
        this(context, null);
    }

    public VisitMeNoUser(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisitMeNoUser(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_no_user, this);

        initViews();
    }

    public final void initViews() {
        button = findViewById(R.id.commonButton);
        // This view handles its own button; onClick switches on the view id and acts only for
        // commonButton.
        button.setOnClickListener(this);
        descView = findViewById(R.id.tv_desc);
        descView2 = findViewById(R.id.tv_desc2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonButton:
                // A blank tag is ignored too, so handleUrl only receives a non-blank string.
                if (null != buttonInfo && !StringUtils2.isBlank(buttonInfo.getTag())) {
                    BeautyConfigLoader.handleUrl(buttonInfo.getTag(), getContext());
                }
                break;
        }
    }

    public void setButtonInfo(GetVisitorListAsynacTaskNew.GetVisitorListBean.ButtonInfo buttonInfo) {
        this.buttonInfo = buttonInfo;
        // A null argument clears the stored info but leaves the texts already shown.
        if (null != buttonInfo) {
            descView.setText(StringUtils2.nullToEmpty(buttonInfo.getDesc_1()));
            descView2.setText(StringUtils2.nullToEmpty(buttonInfo.getDesc_2()));
            button.setText(StringUtils2.nullToEmpty(buttonInfo.getButton_desc()));
        }
    }
}
