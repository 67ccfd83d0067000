/*
 * Item binder for a list row of type KXQUserInfoSpaceBean that only inflates a fixed layout. It
 * puts no bean data on screen, so the row acts as a static block.
 */
package com.misadex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.nearby.model.bean.KXQUserInfoSpaceBean;

public class KxqUserInfoSpaceAdapter extends ItemBinder<KXQUserInfoSpaceBean, KxqUserInfoSpaceAdapter.SpaceViewHolder> {

    @NonNull
    @Override
    public SpaceViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the list adds the view itself; parent only supplies layout
        // params.
        return new SpaceViewHolder(inflater.inflate(R.layout.kxq_adapter_user_info_space, parent, false));
    }

    /**
     * Binds nothing, so every row of this type looks the same whatever the bean holds.
     */
    @Override
    public void onBindViewHolder(@NonNull SpaceViewHolder holder, @NonNull KXQUserInfoSpaceBean kxqDynamicPhotoBean) {

    }

    public class SpaceViewHolder extends RecyclerView.ViewHolder {
        public SpaceViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
