/*
 * Tells the list diff which BlogEntity rows match. Two rows are the same item when their ids are
 * equal, and their contents count as unchanged when their praises are equal, so a change to any
 * other field alone does not cause a rebind.
 */
package com.obdario.dynamic.adapter.diff;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback;
import com.obdario.dynamic.entity.BlogEntity;

public class DiffBlogEntityCallback extends BaseQuickDiffCallback<BlogEntity> {

    @Override
    public boolean areContentsTheSame(@NonNull BlogEntity oldItem, @NonNull BlogEntity newItem) {
        // Calls equals on the old item's praises, so that value must not be null.
        return oldItem.getPraises().equals(newItem.getPraises());
    }

    @Override
    public boolean areItemsTheSame(@NonNull BlogEntity oldItem, @NonNull BlogEntity newItem) {
        return oldItem.getId().equals(newItem.getId());
    }

    @Nullable
    @Override
    public Object getChangePayload(@NonNull BlogEntity oldItem, @NonNull BlogEntity newItem) {
        return super.getChangePayload(oldItem, newItem);
    }

    protected DiffBlogEntityCallback() {
        super(null);
    }
}
