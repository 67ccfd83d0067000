package com.obdario.gift.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.misadex.AnimationHelper;
import com.misadex.MessageTypeConstants;
import com.misadex.StringUtils;

import com.makx.liv.R;
import com.obdario.common.entity.MsgListCfg;
import com.obdario.control.init.ApplicationBase;

import kotlin.Metadata;

import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\u0018\u00002\u00020\u0001B\u0011\b\u0016\u0012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u000b\u001a\u00020\fH\u0016R\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0007\u001a\u0004\u0018\u00010\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\t\u001a\u0004\u0018\u00010\nX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\r", d2 = {"Lcom/obdario/gift/popwindow/GiftGuidePopWindow;", "Landroid/widget/PopupWindow;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "mIvArrow", "Landroid/widget/ImageView;", "mText", "Landroid/widget/TextView;", "mllLayout", "Landroid/widget/LinearLayout;", "dismiss", "", "obdario_ailiaov2Release"}, k = 1, mv = {1, 1, 15})
public final class GiftGuidePopWindow extends PopupWindow {
    public ImageView mIvArrow;
    public LinearLayout mllLayout;
    public TextView mText;

    public GiftGuidePopWindow(@Nullable Context context) {
        super(context);
        String guideText;
        setContentView(LayoutInflater.from(context).inflate(R.layout.pop_gift_guide, null));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        if (context != null) {
            setBackgroundDrawable(ContextCompat.getDrawable(context, android.R.color.transparent));
        }
        setOutsideTouchable(true);
        setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.mIvArrow = (ImageView) getContentView().findViewById(R.id.iv_arrow);
        this.mllLayout = (LinearLayout) getContentView().findViewById(R.id.ll_layout);
        this.mText = (TextView) getContentView().findViewById(R.id.text);
        TextView textView = this.mText;
        if (textView != null) {
            MsgListCfg m = ApplicationBase.getMsgListCfg();
            MsgListCfg.GiftLongPressInfo gift_long_press_info = m.getGift_long_press_info();
            if (gift_long_press_info == null || (guideText = gift_long_press_info.getGuide_press_text()) == null) {
                guideText = "长按礼物，可向对\n方求取该礼物";
            }
            textView.setText(StringUtils.formatText(guideText));
        }
        // The guide bobs up and down over the gift while it is shown.
        AnimationHelper.bounceTranslateY(getContentView(), -MessageTypeConstants.TYPE_5);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        View contentView = getContentView();
        if (contentView != null) {
            contentView.clearAnimation();
        }
    }
}
