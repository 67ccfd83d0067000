/*
 * Richer section title row with a title, a description, a value, a right text, an "unset" hint, a
 * reward block with an icon and text, a right icon, a gift description and an enter area. Most
 * setters fill one child and hide it when the input is empty, so each part can be driven on its
 * own. Layout adapts to the system font size: the right icon is scaled up when the font scale is
 * above 1, and updateRewardLayout moves the reward block under the title at extra-large sizes, or
 * beside the description otherwise. Callers use the getters to set the reward and right icons
 * directly.
 */
package com.obdario.nearby.view.userinfoview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.makx.liv.R;
import com.misadex.DensityUtils;
import com.misadex.StringUtils;
import com.misadex.FontScaleManager;
import com.misadex.ChatConstants;
import com.misadex.StringUtils2;

public class UserinfoItemTitleView3 extends FrameLayout {

    public TextView titleText, titleDescText, titleValueText, rightText, unsetText, rewardText, giftDescText;
    public ImageView rightIcon, rewardIcon;
    public RelativeLayout enterLayout;
    public LinearLayout rewardLayout;

    public UserinfoItemTitleView3(Context context) {
        this(context, null);
    }

    public UserinfoItemTitleView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserinfoItemTitleView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.userinfo_item_title_view3, this);
        initViews();
    }

    public final void initViews() {
        titleText = (TextView) findViewById(R.id.tv_title);
        titleDescText = (TextView) findViewById(R.id.tv_title_desc);
        // The description starts empty, and no setter in this class writes it.
        titleDescText.setText("");
        titleValueText = (TextView) findViewById(R.id.tv_title_value);
        rightText = (TextView) findViewById(R.id.tv_right);
        unsetText = (TextView) findViewById(R.id.tv_unset);
        enterLayout = (RelativeLayout) findViewById(R.id.rel_enter);
        rewardLayout = (LinearLayout) findViewById(R.id.reward_layout);
        rewardIcon = (ImageView) findViewById(R.id.reward_iv);
        rewardText = (TextView) findViewById(R.id.reward_tv);
        rightIcon = (ImageView) findViewById(R.id.right_iv);
        giftDescText = (TextView) findViewById(R.id.tvGiftDesc);

        // The resize runs only when the system font scale is above 1 and is posted to the view's
        // queue. For example, at scale 1.3 on a density-3 screen the width is 282px × 1.3 = 366.6,
        // truncated to 366. The cast requires rightIcon's parent to be a ConstraintLayout.
        float rate = FontScaleManager.getInstance().getSystemFontScale(getContext());
        if (rate > 1) {
            rightIcon.post(() -> {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rightIcon.getLayoutParams();
                layoutParams.height = (int) (ChatConstants.ICON_HEIGHT * rate);
                layoutParams.width = (int) (DensityUtils.dp2px(getContext(), 94) * rate);
                rightIcon.setLayoutParams(layoutParams);
            });
        }
    }

    public void setData(String title) {
        titleText.setText(StringUtils.nullToEmpty(title));
        titleValueText.setText("");
        titleValueText.setVisibility(View.GONE);
    }

    public void setGiftDesc(CharSequence desc) {
        giftDescText.setText(desc);
        // TextUtils.isEmpty treats null and "" alike, so either hides the gift text.
        giftDescText.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
    }

    public void setRewardText(String rewardStr) {
        rewardText.setText(rewardStr);
        // The reward block is placed again on every call, so the current font setting applies each
        // time the text changes; its visibility is not touched.
        updateRewardLayout();
    }

    public void setRightText(String rightStr) {
        // Empty input, as StringUtils2 judges it, clears and hides the right text rather than
        // leaving an empty gap.
        if (StringUtils2.isEmpty(rightStr)) {
            rightText.setText("");
            rightText.setVisibility(View.GONE);
        } else {
            rightText.setText(rightStr);
            rightText.setVisibility(View.VISIBLE);
        }
    }

    public void setShowEnter(boolean showEnter) {
        if (showEnter) {
            enterLayout.setVisibility(View.VISIBLE);
        } else {
            enterLayout.setVisibility(View.GONE);
        }
    }

    public void setUnset(String unset) {
        // Shows the hint only for non-empty input; otherwise it is cleared and hidden, as with the
        // right text.
        if (StringUtils2.isEmpty(unset)) {
            unsetText.setText("");
            unsetText.setVisibility(View.GONE);
        } else {
            unsetText.setText(unset);
            unsetText.setVisibility(View.VISIBLE);
        }
    }

    public LinearLayout getRewardLayout() {
        return rewardLayout;
    }

    public ImageView getReward_Iv() {
        return rewardIcon;
    }

    public ImageView getRightIv() {
        return rightIcon;
    }

    public final void updateRewardLayout() {
        ViewGroup.LayoutParams layoutParams = rewardLayout.getLayoutParams();
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            // At extra-large font sizes the block goes under the title, left-aligned with it, with
            // a 4dp top margin and no left margin. Otherwise it is aligned top and bottom with the
            // title and placed right of the description. Non-ConstraintLayout params are left
            // unchanged.
            if (FontScaleManager.getInstance().isFontExtraLarge()) {
                ((ConstraintLayout.LayoutParams) layoutParams).bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                ((ConstraintLayout.LayoutParams) layoutParams).leftToRight = ConstraintLayout.LayoutParams.UNSET;
                ((ConstraintLayout.LayoutParams) layoutParams).rightToRight = ConstraintLayout.LayoutParams.UNSET;
                ((ConstraintLayout.LayoutParams) layoutParams).topToTop = ConstraintLayout.LayoutParams.UNSET;
                ((ConstraintLayout.LayoutParams) layoutParams).topToBottom = R.id.tv_title;
                ((ConstraintLayout.LayoutParams) layoutParams).leftToLeft = R.id.tv_title;
                ((ConstraintLayout.LayoutParams) layoutParams).rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                ((ConstraintLayout.LayoutParams) layoutParams).leftMargin = 0;
                ((ConstraintLayout.LayoutParams) layoutParams).topMargin = DensityUtils.dp2px(getContext(), 4);
            } else {
                ((ConstraintLayout.LayoutParams) layoutParams).bottomToBottom = R.id.tv_title;
                ((ConstraintLayout.LayoutParams) layoutParams).leftToRight = R.id.tv_title_desc;
                ((ConstraintLayout.LayoutParams) layoutParams).rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                ((ConstraintLayout.LayoutParams) layoutParams).topToTop = R.id.tv_title;
            }
        }
        // The params are set again even when unchanged, because changed constraint fields take
        // effect only after setLayoutParams.
        rewardLayout.setLayoutParams(layoutParams);
    }
}
