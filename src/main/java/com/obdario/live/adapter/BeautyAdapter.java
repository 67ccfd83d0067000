/*
 * Binds each beauty option to a list row showing its name, a highlighted icon and a normal icon.
 * Each icon loads from its URL when one is set, or else from a bundled drawable. The single
 * selectedPosition index, -1 for none, decides which icon shows and the label colour.
 * setSelectedPosition triggers no redraw, so callers must refresh rows themselves.
 */
package com.obdario.live.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.rensavio.im.data.avc.beauty.BeautyInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.misadex.ImageLoaderManager;
import com.misadex.StringUtils2;

import java.util.List;

public class BeautyAdapter<D extends BeautyInfoBean> extends BaseQuickAdapter<D,BaseViewHolder> {
    /**
     * -1 matches no adapter position, so at first no row is highlighted.
     */
    public int selectedPosition=-1;
    public BeautyAdapter(int layoutResId, List<D> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BeautyInfoBean item) {
        final ImageView ivControlN = (ImageView) helper.getView(R.id.iv_control_n);
        final ImageView ivControlH = (ImageView) helper.getView(R.id.iv_control_h);
        helper.setText(R.id.tv_control, item.getName());
        // Fall back to the bundled drawable when no image URL is given
        if (StringUtils2.isBlank(item.getImg_h())) {
            helper.setImageResource(R.id.iv_control_h, item.getImg_h_res());
        } else {
            ImageLoaderManager.getInstance().displayWithPlaceholder(ivControlH.getContext(), item.getImg_h(), ivControlH, -1);
        }
        if (StringUtils2.isBlank(item.getImg_n())) {
            helper.setImageResource(R.id.iv_control_n, item.getImg_n_res());
        } else {
            ImageLoaderManager.getInstance().displayWithPlaceholder(ivControlN.getContext(), item.getImg_n(), ivControlN, -1);
        }


        // Uses the holder's current adapter position, so moved or inserted rows compare correctly
        // against selectedPosition.
        int position = helper.getAdapterPosition();
        // Marking the row view selected lets state-list drawables in the item layout follow the
        // same choice.
        helper.itemView.setSelected(position == selectedPosition);
        if (position == selectedPosition) {
            helper.setTextColor(R.id.tv_control, Color.parseColor("#FFFF2C5A"));
            // Only one icon is visible at a time; the other row state reverses the visibilities
            // and dims the label.
            ivControlH.setVisibility(View.VISIBLE);
            ivControlN.setVisibility(View.GONE);
        } else {
            helper.setTextColor(R.id.tv_control, Color.parseColor("#99FFFFFF"));
            ivControlH.setVisibility(View.GONE);
            ivControlN.setVisibility(View.VISIBLE);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
