/*
 * Binds one exchange option card. The title and icon show only when non-empty, the background
 * marks an item whose default_selected is "1", and a corner badge is loaded through Glide.
 * applyCoinSize then enlarges the text and icon under larger font settings. The container carries
 * the item as its tag and uses the binder itself as its click listener, so onClick reads that tag
 * and forwards it to onItemClickListener.
 */
package com.obdario.more.adapter.binder;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.entity.ExchangeListDataBean;
import com.misadex.ActivityUtil;
import com.misadex.DensityUtils;
import com.misadex.FontScaleManager;
import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;
import com.misadex.StringUtils2;

public class KXQRoseBinder extends ItemBinder<ExchangeListDataBean, KXQRoseBinder.ViewHolder> implements View.OnClickListener {
    /**
     * Both icon sizes are computed once per binder from the application context: 22 dp is used for
     * the largest font setting and 18 sp for the larger one.
     */
    public int largeIconSize = DensityUtils.dpToPx(ApplicationBase.instance, 22);
    public int smallIconSize = DensityUtils.spToPx(ApplicationBase.instance, 18.0F);

    @Override
    public void onBindViewHolder(ViewHolder holder, ExchangeListDataBean item) {
        // Both views are hidden first and re-shown only when their data is present, so a recycled
        // card never keeps an earlier item's title or icon.
        holder.coinIcon.setVisibility(View.GONE);
        holder.coinText.setVisibility(View.GONE);
        // The tag set here is what onClick casts back to ExchangeListDataBean.
        holder.container.setTag(item);
        if (StringUtils2.isNotEmpty(item.getTitle())) {
            holder.coinText.setVisibility(View.VISIBLE);
            holder.coinText.setText(StringUtils2.nullToEmpty(item.getTitle()));
        }
        holder.descText.setText(StringUtils2.nullToEmpty(item.getDescription()));
        if (StringUtils2.isNotEmpty(item.getIcon())) {
            holder.coinIcon.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().displayWithPlaceholder(holder.itemView.getContext(), StringUtils2.nullToEmpty(item.getIcon()), holder.coinIcon, 0);
        }
        // Only the exact string "1" selects the highlighted background; null or any other value
        // gets the plain white one.
        if ("1".equals(item.getDefault_selected())) {
            holder.container.setBackgroundResource(R.drawable.kxq_shape_ff1556_radius_8_bg_ffffff);
        } else {
            holder.container.setBackgroundResource(R.drawable.kxq_shape_radius_white_8);
        }
        if (StringUtils2.isNotEmpty(item.getCorner_icon())) {
            // If the context is already destroyed, the method returns before the badge is shown
            // and before applyCoinSize runs, so that bind skips both.
            if (ActivityUtil.isContextDestroyed(holder.itemView.getContext())) {
                return;
            }
            holder.cornerIcon.setVisibility(View.VISIBLE);
            // SIZE_ORIGINAL loads the badge at its source pixel size instead of fitting it to the
            // view, and dontAnimate shows it without a fade.
            Glide.with(holder.itemView.getContext())
                    .load(item.getCorner_icon())
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .dontAnimate()
                    .into(holder.cornerIcon);
        } else {
            holder.cornerIcon.setVisibility(View.GONE);
        }
        applyCoinSize(holder);
    }

    public final void applyCoinSize(ViewHolder holder) {
        // At normal font scale nothing here runs, so the text and icon keep the layout's sizes.
        if (FontScaleManager.getInstance().isFontLarger()) {
            ViewGroup.LayoutParams layoutParams = holder.coinIcon.getLayoutParams();
            // The largest setting uses dp units, which do not follow the system font scale: the
            // title becomes 22 dp and the description 18 dp. The other larger setting uses 18 sp
            // and 14 sp, which do scale with the user's font setting.
            if (FontScaleManager.getInstance().isFontLarge()) {
                applyTextSize(holder.coinText, 22, TypedValue.COMPLEX_UNIT_DIP);
                applyTextSize(holder.descText, 18, TypedValue.COMPLEX_UNIT_DIP);
                layoutParams.width = largeIconSize;
                layoutParams.height = largeIconSize;
            } else {
                applyTextSize(holder.coinText, 18, TypedValue.COMPLEX_UNIT_SP);
                applyTextSize(holder.descText, 14, TypedValue.COMPLEX_UNIT_SP);
                layoutParams.width = smallIconSize;
                layoutParams.height = smallIconSize;
            }
            // Setting the layout params back again makes the view re-measure with the new icon
            // size.
            holder.coinIcon.setLayoutParams(layoutParams);
        }
    }

    public final void applyTextSize(TextView textView, int size, int unit) {
        textView.setTextSize(unit, size);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.binder_kxq_rose, parent, false);
        ViewHolder holder = new ViewHolder(root);
        return holder;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_rose_recharge:
                ExchangeListDataBean roseRecharge = (ExchangeListDataBean) v.getTag();
                // A click with no listener registered, or on a card whose tag is null, is dropped.
                if (onItemClickListener == null || roseRecharge == null) {
                    return;
                }
                onItemClickListener.OnItemClick(v, roseRecharge);
                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout container;
        public ImageView coinIcon;
        public ImageView cornerIcon;
        public TextView coinText;
        public TextView descText;

        public ViewHolder(View itemView) {
            super(itemView);
            container = (ConstraintLayout) itemView.findViewById(R.id.cl_rose_recharge);
            // The binder is attached as the click listener once per holder, and every card routes
            // through the single onClick above.
            container.setOnClickListener(KXQRoseBinder.this);
            coinIcon = (ImageView) itemView.findViewById(R.id.iv_coin);
            coinText = (TextView) itemView.findViewById(R.id.tv_coin);
            descText = (TextView) itemView.findViewById(R.id.tv_desc);
            cornerIcon = (ImageView) itemView.findViewById(R.id.iv_corner);
        }
    }
}
