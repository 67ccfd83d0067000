/*
 * An icon-and-text cell inflated from a layout; its content is set at once from a RecordItemBean
 * or piece by piece through setImageResource and setText.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.me.model.bean.RecordItemBean;

public class RecordItemView extends FrameLayout {

    public ImageView iconView;
    public TextView textView;

    public Context context;

    public RecordItemView(@NonNull Context context) {
        this(context, null);
    }

    public RecordItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.record_item_view, this);

        initViews();
    }

    /**
     * Runs after inflation in the constructor; an id missing from the layout leaves its field
     * null, and the setters would then throw.
     */
    public final void initViews() {
        iconView = findViewById(R.id.iv_item);
        textView = findViewById(R.id.tv_item);
    }

    /**
     * A null bean leaves both views unchanged; otherwise the bean's resource id and text replace
     * the current icon and label.
     */
    public void setData(RecordItemBean itemBean) {
        if (null != itemBean) {
            iconView.setImageResource(itemBean.getResId());
            textView.setText(itemBean.getText());
        }
    }

    public void setImageResource(int resId) {
        iconView.setImageResource(resId);
    }

    public void setText(String text) {
        // TextUtils.isEmpty treats null and "" alike, so a null argument clears the label rather
        // than reaching setText as null.
        textView.setText(TextUtils.isEmpty(text) ? "" : text);
    }

}
