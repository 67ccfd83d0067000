/*
 * Shows a small icon-and-text badge; setGender fills it with a sex icon and an age in a
 * sex-specific color and background. initViews inflates the child views, and applyDefaults then
 * pushes the pixel defaults held in the fields into them. The public setters each change one
 * property, and the dp and sp variants convert to pixels first.
 */
package com.obdario.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.makx.liv.R;
import com.misadex.ChatConstants;
import com.misadex.ImageLoaderManager;
import com.misadex.StringUtils2;

public class GenderView extends LinearLayout {

    public ImageView iconView;
    public TextView textView;

    // 默认值
    public int iconSizePx = spToPx(14);
    public int textSizePx = spToPx(12);
    public int iconTextMarginPx = dpToPx(0);
    public int textColor = ContextCompat.getColor(getContext(), R.color.black);

    public GenderView(Context context) {
        this(context, null);
    }

    public GenderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
        applyDefaults();
    }

    public final void applyDefaults() {
        setIconSize(iconSizePx);
        setTextSize(textSizePx);
        setIconTextMargin(iconTextMarginPx);
        setTextColor(textColor);
    }

    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(com.makx.liv.R.layout.layout_gender_view, this, true);
        iconView = findViewById(com.makx.liv.R.id.iv_icon);
        textView = findViewById(com.makx.liv.R.id.tv_text);
    }

    /**
     * 图标
     *
     * @param resId
     */
    public void setIconRes(@DrawableRes int resId) {
        iconView.setImageResource(resId);
    }

    /**
     * 标准大小（宽高）
     *
     * @param pix
     */
    public void setIconSize(int pix) {
        // The cast needs the icon's parent to give it LinearLayout.LayoutParams, otherwise it
        // throws ClassCastException; width and height get the same value, so the icon stays
        // square.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        params.width = pix;
        params.height = pix;
        iconView.setLayoutParams(params);
    }

    /**
     * 标准大小（宽高）
     *
     * @param dp
     */
    public void setIconSizeDp(int dp) {
        setIconSize(dpToPx(dp));
    }

    /**
     * 文字
     *
     * @param content
     */
    public void setTextContent(String content) {
        textView.setText(StringUtils2.nullToEmpty(content));
    }

    /**
     * 图标与文字的间距
     *
     * @param pix
     */
    public void setIconTextMargin(int pix) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // The gap is applied as the text's left margin.
        params.leftMargin = pix;
        textView.setLayoutParams(params);
    }

    /**
     * 图标与文字的间距
     *
     * @param dp
     */
    public void setIconTextMarginDp(int dp) {
        setIconTextMargin(dpToPx(dp));
    }

    /**
     * TextView的字体大小
     *
     * @param pix
     */
    public void setTextSize(int pix) {
        // No further scaling is applied, so callers must pass sizes already converted to pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pix);
    }


    /**
     * TextView的字体大小
     *
     * @param sp
     */
    public void setTextSizeSp(int sp) {
        setTextSize(spToPx(sp));
    }

    // 设置文字颜色
    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    // DP 转 px
    public final int dpToPx(int dp) {
        // The cast truncates, so fractional pixels are dropped: 3dp at density 2.625 is 7.875 and
        // becomes 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    // SP 转 px
    public final int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    public void setIvIcon(String imgUrl) {
        ImageLoaderManager.getInstance().display(getContext(), imgUrl, iconView);
    }


    public void setGender(String gender, String age) {

        // Only the exact string "1" selects the boy style; every other value, null included, gets
        // the girl style.
        if (TextUtils.equals(gender, "1")) { // 男
            setIconRes(com.makx.liv.R.drawable.icon_sex_boy);
            setTextColor(ContextCompat.getColor(getContext(), com.makx.liv.R.color.boy_sex_color));
            setBackground(ContextCompat.getDrawable(getContext(), com.makx.liv.R.drawable.sex_boy_bg));
        } else { // 女
            setIconRes(com.makx.liv.R.drawable.icon_sex_girl);
            setTextColor(ContextCompat.getColor(getContext(), com.makx.liv.R.color.girl_sex_color));
            setBackground(ContextCompat.getDrawable(getContext(), com.makx.liv.R.drawable.sex_girl_bg));
        }
        // These sizes overwrite whatever the caller set earlier, so custom sizes must be applied
        // after setGender.
        setIconSizeDp(16);
        // genderTextSize goes to setTextSize, which treats it as pixels.
        setTextSize(ChatConstants.genderTextSize);
        setTextContent(age);
        setIconTextMarginDp(2);
    }
}
