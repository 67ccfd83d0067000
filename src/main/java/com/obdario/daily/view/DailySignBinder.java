/*
 * Binds one SignItemInfoBean to a RecyclerView calendar row: day and description text, an SVGA or
 * static image chosen by image type, an image size chosen by position, and colors chosen by sign
 * status. Every bind sets each view property in both branches, so a recycled holder keeps nothing
 * from its previous item. Clicks go to the binder itself, which reads the bean stored on the row
 * and posts it as an event.
 */
package com.obdario.daily.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.daily.data.SignItemInfoBean;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.misadex.ItemBinder;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.ImageLoaderManager;
import com.misadex.StringUtils2;
import com.misadex.SvgaManager;

/**
 * 每日签到子项
 */
public class DailySignBinder extends ItemBinder<SignItemInfoBean, DailySignBinder.ViewHolder> implements View.OnClickListener {

    public int normalImageWidth;
    public int normalImageHeight;
    public int normalImageTopMargin;
    public int normalBgSize;

    public int selectedImageWidth;
    public int selectedImageHeight;
    public int selectedImageTopMargin;
    public int selectedBgSize;

    /**
     * Converts dp to px once, reading ApplicationBase.instance, so later density changes are not
     * picked up. Normal rows get a 40x40 dp image at a 22 dp top margin on a 62 dp background; the
     * enlarged row gets 90x50 dp at 12 dp on 70 dp.
     */
    public DailySignBinder() {
        normalImageWidth = DeviceUtils2.dpToPx(ApplicationBase.instance, 40.0F);
        normalImageHeight = DeviceUtils2.dpToPx(ApplicationBase.instance, 40.0F);
        normalImageTopMargin = DeviceUtils2.dpToPx(ApplicationBase.instance, 22.0F);
        normalBgSize = DeviceUtils2.dpToPx(ApplicationBase.instance, 62.0F);

        selectedImageWidth = DeviceUtils2.dpToPx(ApplicationBase.instance, 90.0F);
        selectedImageHeight = DeviceUtils2.dpToPx(ApplicationBase.instance, 50.0F);
        selectedImageTopMargin = DeviceUtils2.dpToPx(ApplicationBase.instance, 12.0F);
        selectedBgSize = DeviceUtils2.dpToPx(ApplicationBase.instance, 70.0F);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.daily_sign_binder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SignItemInfoBean bean) {
        holder.dayText.setText(StringUtils2.nullToEmpty(bean.getDay_text()));

        ConstraintLayout.LayoutParams iconLayoutParams = (ConstraintLayout.LayoutParams) holder.image.getLayoutParams();
        ConstraintLayout.LayoutParams iconBgLayoutParams = (ConstraintLayout.LayoutParams) holder.imageBg.getLayoutParams();
        // 第七天的图片放大显示
        if (holder.getAdapterPosition() == 6) {
            iconLayoutParams.width = selectedImageWidth;
            iconLayoutParams.height = selectedImageHeight;
            iconLayoutParams.topMargin = selectedImageTopMargin;
            iconBgLayoutParams.width = iconBgLayoutParams.height = selectedBgSize;
        } else {
            iconLayoutParams.width = normalImageWidth;
            iconLayoutParams.height = normalImageHeight;
            iconLayoutParams.topMargin = normalImageTopMargin;
            iconBgLayoutParams.width = iconBgLayoutParams.height = normalBgSize;
        }
        holder.image.setLayoutParams(iconLayoutParams);
        holder.imageBg.setLayoutParams(iconBgLayoutParams);

        holder.svgaImage.setInterceptDetachedFromWindow(true);
        // Only exactly "svga" picks the animated view; null or any other type uses the static
        // image. INVISIBLE keeps the static image's layout space, while GONE drops the SVGA view
        // from layout.
        if ("svga".equals(bean.getImg_type())) {
            holder.image.setVisibility(View.INVISIBLE);
            holder.svgaImage.setVisibility(View.VISIBLE);
            SvgaManager.getInstance().display(holder.itemView.getContext(), bean.getImg_url(), holder.svgaImage);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            holder.svgaImage.setVisibility(View.GONE);
            ImageLoaderManager.getInstance().displayWithPlaceholder(holder.itemView.getContext(), bean.getImg_url(), holder.image, 0);
        }
        holder.descText.setText(StringUtils2.nullToEmpty(bean.getDesc()));

        // Only exactly "0" gets the plain look with the image background view hidden; "1", null or
        // any other value gets the highlighted style.
        if ("0".equals(bean.getSign_status())) {
            holder.bgView.setBackgroundResource(R.drawable.kxq_shape_white_radius_10);
            holder.imageBg.setVisibility(View.GONE);
            holder.descText.setTextColor(Color.parseColor("#62666E"));
        } else {
            holder.bgView.setBackgroundResource(R.drawable.kxq_shape_ffd7d7_radius_10);
            holder.imageBg.setVisibility(View.VISIBLE);
            holder.descText.setTextColor(Color.parseColor("#DD3F6A"));
        }

        // The bean travels on the row so the one shared listener can find it; it is replaced on
        // each bind, so a recycled row reports its current item.
        holder.itemView.setTag(bean);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Acts only if the row's root view has the id item_layout, and otherwise ignores the
        // click; receivers must match the key "dayly_001" exactly.
        if (view.getId() == R.id.item_layout) {
            SignItemInfoBean data = (SignItemInfoBean) view.getTag();
            EventSender.getInstance().sendEvent(new EventMessage<SignItemInfoBean>("dayly_001", data));
        }
    }

    /**
     * Finds each child view once per holder, so binds reuse the references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public View bgView;
        public TextView dayText;
        public ImageView image;
        public RensaVioSVGAImageView svgaImage;
        public TextView descText;
        public ImageView imageBg;

        public ViewHolder(View itemView) {
            super(itemView);
            bgView = itemView.findViewById(R.id.view_bg);
            dayText = itemView.findViewById(R.id.tv_day);
            image = itemView.findViewById(R.id.iv_image);
            svgaImage = itemView.findViewById(R.id.iv_image_svga);
            imageBg = itemView.findViewById(R.id.iv_image_bg);
            descText = itemView.findViewById(R.id.tv_desc);
        }
    }
}
