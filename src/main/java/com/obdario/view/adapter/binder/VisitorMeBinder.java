/*
 * Binds VisitorEntity rows in one of two forms. When the count description is present, the row is
 * a 62 dp tile with a fixed image and that text; otherwise it shows the visitor's avatar at 50 dp,
 * loaded with rounded corners. Size and count text are set on every bind because a recycled holder
 * may have shown the other form.
 */
package com.obdario.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.VisitorEntity;
import com.misadex.ItemBinder;
import com.misadex.DeviceUtils2;
import com.misadex.ImageLoaderManager;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;

public class VisitorMeBinder extends ItemBinder<VisitorEntity, VisitorMeBinder.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull VisitorEntity entity) {

        //重置默认数据
        holder.countText.setText("");
        // The cast requires the avatar's parent in item_visitor_me to be a RelativeLayout. The
        // view's own params are edited and then set back so that the new size is laid out.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.avatarImage.getLayoutParams();
        // Any non-blank text, such as "99+", gives the count tile; blank text gives the avatar.
        if (!StringUtils2.isBlank(entity.getVisitorUserCountDesc())) {
            lp.width = DeviceUtils2.dpToPx(ApplicationBase.instance, 62.0F);
            lp.height = DeviceUtils2.dpToPx(ApplicationBase.instance, 62.0F);
            holder.avatarImage.setLayoutParams(lp);
            holder.avatarImage.setImageResource(R.drawable.visitor_count_image);
            holder.countText.setText(entity.getVisitorUserCountDesc());
        } else {
            lp.width = DeviceUtils2.dpToPx(ApplicationBase.instance, 50.0F);
            lp.height = DeviceUtils2.dpToPx(ApplicationBase.instance, 50.0F);
            holder.avatarImage.setLayoutParams(lp);
            // The avatar field passes through StringUtils.toImageUrl before loading.
            ImageLoaderManager.getInstance()
                    .displayFull(holder.itemView.getContext(),
                            StringUtils.toImageUrl(entity.getAvatar()),
                            holder.avatarImage,
                            25,
                            DeviceUtils2.dpToPx(ApplicationBase.instance, 25.0F),
                            ImageLoaderManager.roundedCornersType,
                            R.drawable.ms_common_def_header,
                            null);
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_visitor_me, parent, false);
        return new ViewHolder(root);
    }


    /**
     * The class is inner rather than static, so each holder keeps a reference to its
     * VisitorMeBinder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView countText;
        public ImageView avatarImage;


        public ViewHolder(View itemView) {
            super(itemView);
            countText = (TextView) itemView.findViewById(R.id.tv_count);
            avatarImage = (ImageView) itemView.findViewById(R.id.iv_avatar);

        }
    }
}
