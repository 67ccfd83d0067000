package com.obdario.express.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.misadex.ImageLoaderManager;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;

import java.util.List;

/**
 * The grid of the user's added expressions in ExpressManagerActivity. The "add" entry (faceId
 * DEFAULT_ID_ADD) shows its local drawable; the others their thumbnail. In edit mode every entry
 * but the add one shows its select mark (R.id.imageSelect, a child click the activity handles),
 * checked or not after the item's isSelect.
 */
public class ExpressManagerListAdapter extends BaseQuickAdapter<ExpressionImageInfo, BaseViewHolder> {

    private boolean editMode;

    public ExpressManagerListAdapter(int layoutResId, @Nullable List<ExpressionImageInfo> data) {
        super(layoutResId, data);
    }

    public boolean getEditMode() {
        return editMode;
    }

    /** Redraws the list, showing or hiding the select marks. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // This redraws every entry so each select mark follows the mode.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ExpressionImageInfo item) {
        ImageView face = helper.getView(R.id.imageFace);
        ImageView select = helper.getView(R.id.imageSelect);
        // With equals on the constant, a null faceId is simply not the add entry.
        boolean isAdd = ExpressionImageInfo.DEFAULT_ID_ADD.equals(item.faceId);
        if (isAdd) {
            face.setImageResource(item.faceResId);
        } else {
            // The thumbnail is used when present; otherwise the full picture is used.
            String url = item.faceThumbUrl != null && !item.faceThumbUrl.isEmpty() ? item.faceThumbUrl : item.faceUrl;
            ImageLoaderManager.getInstance().display(face.getContext(), url, face);
        }
        // Both branches set visibility because a recycled row keeps its last state.
        if (editMode && !isAdd) {
            select.setVisibility(View.VISIBLE);
            select.setImageResource(item.isSelect ? R.drawable.audio_check : R.drawable.audio_not_check);
        } else {
            select.setVisibility(View.GONE);
        }
        // The listener is registered on every bind, even when the mark is hidden; a GONE view gets
        // no clicks.
        helper.addOnClickListener(R.id.imageSelect);
    }
}
