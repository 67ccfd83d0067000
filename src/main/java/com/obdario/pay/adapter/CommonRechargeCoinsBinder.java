/*
 * Binds one coin product cell of a recharge grid: HTML-formatted title, price, price tag and
 * subtitle, an optional icon and static tag image, and a looping animated tag for the selected
 * product. Each bind first resets the views that an earlier item could have changed. It then
 * applies per-item sizes and images, and the selected or unselected style. A tap on the cell
 * passes the bean kept in the root view's tag to the item click listener.
 */
package com.obdario.pay.adapter;

import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.lottie.LottieImageView;
import com.misadex.AppUtils;
import com.misadex.ImageLoader2;
import com.misadex.ItemBinder;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.makx.liv.R;
import com.obdario.common.entity.ProductListDataBean;
import com.obdario.control.init.ApplicationBase;
import com.misadex.ImageLoaderManager;

/**
 * One binder instance is the click listener of every holder it creates, so onClick finds the item
 * through the view tag rather than through a captured field.
 */
public class CommonRechargeCoinsBinder extends ItemBinder<ProductListDataBean, CommonRechargeCoinsBinder.ViewHolder> implements View.OnClickListener {
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, ProductListDataBean data) {
        // Column within a three-wide row: 0 is pinned to the parent's left only, 2 to its right
        // only, and 1 to both sides so it centres. For example, adapter position 4 gives 1 and
        // position 5 gives 2.
        int position = holder.getAdapterPosition() % 3;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.rootLayout.getLayoutParams();
        // Both sides are pinned first so that a recycled holder that last sat in column 0 or 2
        // does not keep a one-sided constraint when it lands in column 1.
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        if (position == 0) {
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
        } else if (position == 2) {
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        }
        holder.rootLayout.setLayoutParams(layoutParams);
        // onClick reads this tag back, so it must be refreshed on every bind.
        holder.rootLayout.setTag(data);
        // These resets clear the icon, static tag image and animation that a recycled holder may
        // carry from an earlier item; the checks below only turn them back on.
        holder.coinIcon.setVisibility(View.GONE);
        holder.titleText.setText(Html.fromHtml(StringUtils2.nullToEmpty(data.getList_title())));
        holder.priceText.setText(Html.fromHtml(StringUtils2.nullToEmpty(data.getPrice_text())));
        holder.priceTagText.setText(Html.fromHtml(StringUtils2.nullToEmpty(data.getPrice_text_tag())));
        holder.descText.setText(Html.fromHtml(StringUtils2.nullToEmpty(data.getSubtitle())));
        holder.staticTagIcon.setImageResource(0);
        holder.dynamicTagView.setVisibility(View.GONE);
        holder.dynamicTagView.setRepeatCount(0);
        // Sizes arrive as strings in dp; only a parsed value above zero replaces the fallback.
        int titleSize = StringUtils.parseInt(data.getList_title_font_size());
        int priceSize = StringUtils.parseInt(data.getPrice_text_font_size());
        int subtitleSize = StringUtils.parseInt(data.getSubtitle_font_size());
        int priceTagSize = StringUtils.parseInt(data.getPrice_text_tag_font_size());
        // A title with no usable size falls back to 21dp, while the other three texts keep their
        // layout size.
        if (titleSize > 0) {
            holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
        } else {
            holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
        }
        if ("1".equals(data.getList_title_font_bold())) {
            holder.titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        if (priceSize > 0) {
            holder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, priceSize);
        } else {
            // Falls back to the pixel size read from the layout when the holder was built, so a
            // view that got a custom size from an earlier item returns to the layout size.
            holder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultPriceTextSize);
        }
        if (subtitleSize > 0) {
            holder.descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, subtitleSize);
        } else {
            holder.descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultDescTextSize);
        }
        if (priceTagSize > 0) {
            holder.priceTagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, priceTagSize);
        } else {
            holder.priceTagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultPriceTagTextSize);
        }

        if (!StringUtils2.isNullOrBlank(data.getIcon())) {
            holder.coinIcon.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().displayWithPlaceholder(holder.itemView.getContext(), StringUtils2.nullToEmpty(data.getIcon()), holder.coinIcon, 0);
        }
        if (!StringUtils2.isNullOrBlank(data.getStatic_tag())) {
            ImageLoaderManager.getInstance().displayWithPlaceholder(holder.itemView.getContext(), StringUtils2.nullToEmpty(data.getStatic_tag()), holder.staticTagIcon, 0);
        }
        if ("1".equals(data.getDefault_selected())) {
            // The animation is loaded only for the selected item and only when the tag passes the
            // HTTP URL check; otherwise the view stays hidden, as reset above.
            if (!StringUtils2.isNullOrBlank(data.getDynamic_tag()) && AppUtils.isHttpUrl(data.getDynamic_tag())) {
                holder.dynamicTagView.setVisibility(View.VISIBLE);
                holder.dynamicTagView.setRepeatCount(ValueAnimator.INFINITE);
                holder.dynamicTagView.loadAnimation(StringUtils2.nullToEmpty(data.getDynamic_tag()));
            }
            String text = StringUtils2.nullToEmpty(data.getList_title());
            // Markup is stripped and the title is set as plain text, so the selected item loses
            // its HTML styling; for example "<b>100</b> coins" shows as "100 coins".
            text = text.replaceAll("<[^>]+>", "");
            holder.titleText.setText(StringUtils2.nullToEmpty(text));
            holder.rootLayout.setBackgroundResource(R.drawable.kxq_shape_ff7299_radius_8_bg_fff0f4);
        } else {
            // Unselected items get the neutral title colour and the plain bordered background; the
            // selected branch above sets the highlighted background instead.
            holder.titleText.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_333333));
            holder.rootLayout.setBackgroundResource(R.drawable.kxq_shape_eaeaea_radius_8_bg_white);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.binder_recharge_coins, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onClick(View v) {
        // Only taps on the cell root are handled; the bean comes from the tag set in
        // onBindViewHolder, and the listener is called only when both the listener and the bean
        // exist.
        if (v.getId() == R.id.cl_recharge) {
            ProductListDataBean dataBean = (ProductListDataBean) v.getTag();
            if (onItemClickListener != null && dataBean != null) {
                onItemClickListener.OnItemClick(v, dataBean);
            }
        }
    }

    public void setShowArrow(boolean showArrow) {

    }

    /**
     * Inner rather than static, so the constructor can register the enclosing binder as the click
     * listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout rootLayout;
        public ImageView coinIcon, staticTagIcon;
        public LottieImageView dynamicTagView;
        public TextView priceTagText, priceText, titleText, descText;
        public float defaultPriceTagTextSize, defaultPriceTextSize, defaultDescTextSize;

        public ViewHolder(View root) {
            super(root);
            rootLayout = root.findViewById(R.id.cl_recharge);
            rootLayout.setOnClickListener(CommonRechargeCoinsBinder.this);
            coinIcon = root.findViewById(R.id.iv_coin);
            staticTagIcon = root.findViewById(R.id.iv_label_static);
            dynamicTagView = root.findViewById(R.id.iv_label_dynamic);
            priceTagText = root.findViewById(R.id.tv_money);
            priceText = root.findViewById(R.id.tv_money_value);
            titleText = root.findViewById(R.id.tv_coin);
            descText = root.findViewById(R.id.tv_desc);
            // Default sizes are read in pixels right after inflation, before any bind changes
            // them; the bind restores them with COMPLEX_UNIT_PX.
            defaultPriceTagTextSize = priceTagText.getTextSize();
            defaultPriceTextSize = priceText.getTextSize();
            defaultDescTextSize = descText.getTextSize();
        }
    }
}
