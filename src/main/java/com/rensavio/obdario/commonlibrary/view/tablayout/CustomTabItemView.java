/*
 * Tab view that inflates the shared tab item layout into itself and keeps references to its title
 * text, a second title text, the title container and a red point image. The tab layout sets the
 * title text and restyles the title on selection, and the margin helpers shift these children
 * after inflation. The selection flag, background and colour fields are stored for callers and are
 * not read anywhere in this class.
 */
package com.rensavio.obdario.commonlibrary.view.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.obdario.commonlibrary.R;

public class CustomTabItemView extends FrameLayout {
    public TextView tvTitle;
    public TextView tvTitleInvisble;

    public RelativeLayout layoutTitle;
    public ImageView ivRedPoint;


    public boolean select = false;
    /**
     * The unset value is -1; this class only stores it, together with the text colour fields, for
     * callers to read back.
     */
    @DrawableRes
    public int selectBG = -1;
    public int unselectBG = R.drawable.common_bg_transparent;
    public int selectTextColor = -1;
    public int unSelectTextColor = -1;

    public int position;//当前view的位置

    public CustomTabItem customTabItem;


    public CustomTabItemView(@NonNull Context context) {
        this(context, null);
    }

    public CustomTabItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTabItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before initViews, which looks the children up by id inside the
        // layout just attached to this view.
        LayoutInflater.from(context).inflate(R.layout.common_tablayout_item, this);
        initViews();
    }

    /**
     * Any id missing from the inflated layout leaves its field null, which is why the margin
     * helpers check each field before use.
     */
    public final void initViews() {
        tvTitle = findViewById(R.id.tv_title);
        ivRedPoint = findViewById(R.id.iv_red_point);
        tvTitleInvisble = findViewById(R.id.tv_title_invisble);
        layoutTitle = findViewById(R.id.tabLayoutItemRootView);
    }

    public boolean isSelect() {
        return select;
    }

    public CustomTabItem getCustomTabItem() {
        return customTabItem;
    }

    public ImageView getIv_red_point() {
        return ivRedPoint;
    }

    public RelativeLayout getLayoutTitle() {
        return layoutTitle;
    }

    public int getPosition() {
        return position;
    }

    public int getSelectBG() {
        return selectBG;
    }

    public int getSelectTextColor() {
        return selectTextColor;
    }

    public TextView getTv_title() {
        return tvTitle;
    }

    public TextView getTv_title_invisble() {
        return tvTitleInvisble;
    }

    public int getUnSelectTextColor() {
        return unSelectTextColor;
    }

    public int getUnselectBG() {
        return unselectBG;
    }

    public void setCustomTabItem(CustomTabItem customTabItem) {
        this.customTabItem = customTabItem;
    }

    /**
     * Despite the parameter name, the value becomes the top padding of both titles and the top
     * margin of the red point, pushing all three down by the same amount; setTabItemsFull passes 0
     * or 5 dp here.
     */
    public void setItemBottomMargin(int bottomMargin) {
        if (tvTitle != null) {
            // The title keeps its own left, right and bottom padding.
            tvTitle.setPadding(tvTitle.getPaddingLeft(),bottomMargin, tvTitle.getPaddingRight(), tvTitle.getPaddingBottom());
        }
        if (tvTitleInvisble != null) {
            tvTitleInvisble.setPadding(tvTitleInvisble.getPaddingLeft(),bottomMargin, tvTitleInvisble.getPaddingRight(), tvTitleInvisble.getPaddingBottom());
        }
        if (ivRedPoint != null) {
            // The cast needs the red point's parent to be a RelativeLayout; setLayoutParams is
            // called again so the changed margin is laid out.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivRedPoint.getLayoutParams();
            layoutParams.topMargin = bottomMargin;
            ivRedPoint.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only the visible title gets the margin; the second title is left where it is.
     */
    public void setItemRightMargin(int rightMargin) {
        if (tvTitle != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
            lp.rightMargin = rightMargin;
            tvTitle.setLayoutParams(lp);
        }
    }

    /**
     * Sets the same value on all four sides of the title container; the cast requires the
     * container's params to be this FrameLayout's LayoutParams, as they are for a direct child.
     */
    public void setItemTitleMargin(int padding) {
        if (layoutTitle != null) {
            LayoutParams lp = (LayoutParams) layoutTitle.getLayoutParams();
            lp.setMargins(padding, padding, padding, padding);
            layoutTitle.setLayoutParams(lp);
        }
    }

    public void setLayoutTitle(RelativeLayout layoutTitle) {
        this.layoutTitle = layoutTitle;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSelectBG(int selectBG) {
        this.selectBG = selectBG;
    }

    public void setSelectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
    }

    public void setTv_title_invisble(TextView tv_title_invisble) {
        this.tvTitleInvisble = tv_title_invisble;
    }

    public void setUnSelectTextColor(int unSelectTextColor) {
        this.unSelectTextColor = unSelectTextColor;
    }

    public void setUnselectBG(int unselectBG) {
        this.unselectBG = unselectBG;
    }
}
