/*
 * Draws one medal icon in the horizontal medal strip, followed by a spacer view. The spacer's
 * width is fixed when the holder is created, so that four 53dp icons fill the screen width minus a
 * 20dp margin on each side with three equal gaps. On bind, the image is loaded and the spacer is
 * hidden at position 3, the last of the four slots the parent binder allows.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.more.entity.MedalEntity;
import com.misadex.StringUtils;
import com.misadex.ImageLoaderManager;
import com.misadex.DeviceUtils2;
import com.misadex.ItemBinder;

/**
 * Desction:用户详情-勋章，每一个勋章视图
 */
public class UserinfoMedalListBinder3 extends ItemBinder<MedalEntity, UserinfoMedalListBinder3.ViewHolder> {
    @Override
    public void onBindViewHolder(ViewHolder holder, MedalEntity model) {
        ImageLoaderManager.getInstance().display(holder.iconView.getContext(), StringUtils.safeString(model.getImage()), holder.iconView);
        // Positions 0, 1 and 2 show the spacer, and position 3 hides it, so no gap trails the
        // fourth icon; position 6 would also hide it, but the parent never passes more than four
        // medals.
        if (getPosition(holder) != 0 && getPosition(holder) % 3 == 0) {
            holder.spaceView.setVisibility(View.GONE);
        } else {
            holder.spaceView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_userinfo_medal_list3, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public View spaceView;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_medal);
            spaceView = itemView.findViewById(R.id.space_view);

            // Integer pixel arithmetic: on a 1080px-wide screen at 3 px per dp, the margins are 2
            // × 60 = 120px and the icons 4 × 159 = 636px, so each gap is (1080 − 120 − 636) / 3 =
            // 108px, with any remainder dropped by the division.
            int itemWidth = (DeviceUtils2.getScreenWidth() - DeviceUtils2.dpToPx(itemView.getContext(), 20.0F)* 2 - DeviceUtils2.dpToPx(itemView.getContext(), 53.0F) * 4) / 3;
            // The cast holds only if the spacer's parent in the layout is a LinearLayout; any
            // other parent throws a ClassCastException when the holder is created.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) spaceView.getLayoutParams();
            layoutParams.width = itemWidth;
            spaceView.setLayoutParams(layoutParams);

        }
        public static ImageView getIconView(UserinfoMedalListBinder3.ViewHolder holder) {
            return holder.iconView;
        }

        public static View getSpaceView(UserinfoMedalListBinder3.ViewHolder holder) {
            return holder.spaceView;
        }
    }
}
