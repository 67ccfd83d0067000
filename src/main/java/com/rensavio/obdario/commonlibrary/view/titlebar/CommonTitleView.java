/*
 * Builds a title bar with left, centre and right slots, configured from XML attributes for the
 * title text, hiding the back arrow, showing a bottom divider and a colour theme. The constructor
 * reads these attributes first, then inflates the layout and calls initViews, which looks up the
 * child views and applies the values. initViews depends on those fields already being filled, so
 * that order matters. Tapping the left arrow finishes the hosting screen when the view's context
 * is an Activity. Getters expose the child views so callers can change text, icons or click
 * handlers.
 */
package com.rensavio.obdario.commonlibrary.view.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.obdario.commonlibrary.R;
import com.misadex.StringUtils2;

public class CommonTitleView extends FrameLayout {
    public ImageView ivLeft;
    public TextView tvLeft;
    public ImageView ivTitle;
    public TextView tvTitle;
    public ImageView ivRight;
    public TextView tvRight;
    public LinearLayout llTitle;
    public RelativeLayout relCommonTitleView;
    public Context context;
    public View bottomLine;
    //标题
    public String title;
    //是否隐藏左箭头,  默认false 不隐藏
    public boolean hiddenLeftArrow;
    //显示底部分割线
    public boolean bottomLineVisible;

    //1、正常模式  2、突出主题模式  3、浅灰背景模式
    public int titleBarTheme = 1;

    public CommonTitleView(@NonNull Context context) {
        this(context, null);
    }

    public CommonTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attribute values are read before inflation because initViews uses them straight away.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleView, defStyleAttr, 0);

        title = ta.getString(R.styleable.CommonTitleView_title);
        hiddenLeftArrow = ta.getBoolean(R.styleable.CommonTitleView_hiddenLeftArrow, false);
        bottomLineVisible = ta.getBoolean(R.styleable.CommonTitleView_bottomLine, false);
        titleBarTheme = ta.getInteger(R.styleable.CommonTitleView_titleBarTheme, 1);

        // The typed array must be recycled after reading; the values needed later have already
        // been copied into fields.
        ta.recycle();

        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.common_titlebar_title_view, this);
        // Runs after inflation, since the findViewById lookups need the inflated children.
        initViews();
    }

    /**
     * 初始化
     */
    public final void initViews() {
        relCommonTitleView = findViewById(R.id.rel_commontitleView);
        llTitle = findViewById(R.id.ll_title);
        tvLeft = findViewById(R.id.tv_left);
        ivTitle = findViewById(R.id.iv_title);
        tvTitle = findViewById(R.id.tv_title);
        ivLeft = findViewById(R.id.iv_left);
        ivRight = findViewById(R.id.iv_right);
        tvRight = findViewById(R.id.tv_right);
        bottomLine = findViewById(R.id.bottomLine);

        // With an empty or missing title the text view keeps whatever text and visibility the
        // layout gives it.
        if (StringUtils2.isNotEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(VISIBLE);
        }
        if (hiddenLeftArrow) {
            ivLeft.setVisibility(GONE);
        } else {
            ivLeft.setVisibility(VISIBLE);
        }

        // Theme 2 switches every text and the back icon to white on a transparent background;
        // theme 3 only changes the background, and any other value keeps the layout's own look.
        if (2 == titleBarTheme) {
            tvTitle.setTextColor(Color.WHITE);
            tvLeft.setTextColor(Color.WHITE);
            tvRight.setTextColor(Color.WHITE);
            ivLeft.setImageResource(R.drawable.common_selector_return_icon_white);
            relCommonTitleView.setBackgroundColor(getResources().getColor(R.color.common_transparent));
        } else if (3 == titleBarTheme) {
            // The colour is parsed from a fixed hex string rather than taken from a resource.
            relCommonTitleView.setBackgroundColor(Color.parseColor("#F2F3F5"));
        }

        if (bottomLineVisible) {
            bottomLine.setVisibility(VISIBLE);
        } else {
            bottomLine.setVisibility(GONE);
        }

        // By default the back arrow closes the current screen; callers can replace this by setting
        // their own listener on the view from getIv_left.
        getIv_left().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the context is a wrapper rather than an Activity itself, the tap does
                // nothing.
                if (getIv_left().getContext() instanceof Activity) {
                    ((Activity) getIv_left().getContext()).finish();
                }
            }
        });

    }

    public ImageView getIv_left() {
        return ivLeft;
    }

    public ImageView getIv_right() {
        return ivRight;
    }

    public ImageView getIv_title() {
        return ivTitle;
    }

    public LinearLayout getLl_title() {
        return llTitle;
    }

    public RelativeLayout getRel_commontitleView() {
        return relCommonTitleView;
    }

    public TextView getTv_left() {
        return tvLeft;
    }

    public TextView getTv_right() {
        return tvRight;
    }

    public TextView getTv_title() {
        return tvTitle;
    }

    public void setIv_title(ImageView iv_title) {
        this.ivTitle = iv_title;
    }

    public void setLl_title(LinearLayout ll_title) {
        this.llTitle = ll_title;
    }
}
