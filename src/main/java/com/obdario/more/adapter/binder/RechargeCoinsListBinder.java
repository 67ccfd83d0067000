/*
 * Renders coin-package cards for a plain list, using the same ProductListDataBean fields as the
 * grid binder. Binding fills the HTML-formatted texts and applies server font sizes with fixed sp
 * fallbacks. It hides an empty subtitle and picks a tag for every item: an animated tag when
 * dynamic_tag is an http URL, otherwise the static tag image. There is no column placement and no
 * selected styling. onCreateViewHolder passes this binder into the static ViewHolder as the card's
 * click listener. onClick then takes the item from the card's tag and forwards it to
 * onItemClickListener.
 */
package com.obdario.more.adapter.binder;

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
import com.makx.liv.R;
import com.obdario.common.entity.ProductListDataBean;
import com.misadex.AppUtils;
import com.misadex.StringUtils;
import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;
import com.misadex.StringUtils2;

/**
 * <p>
 * 充值页面的 [金币数量列表] 适配器
 * </P>
 */
public class RechargeCoinsListBinder extends ItemBinder<ProductListDataBean, RechargeCoinsListBinder.ViewHolder> implements View.OnClickListener {

    @Override
    public void onBindViewHolder(ViewHolder holder, ProductListDataBean item) {
        // The item is stored on the clickable card root, which onClick reads back.
        ViewHolder.getRootLayout(holder).setTag(item);
        ViewHolder.getCoinText(holder).setText(Html.fromHtml(StringUtils2.nullToEmpty(item.getList_title())));
        ViewHolder.getMoneyValue(holder).setText(Html.fromHtml(StringUtils2.nullToEmpty(item.getPrice_text())));
        ViewHolder.getMoneyLabel(holder).setText(Html.fromHtml(StringUtils2.nullToEmpty(item.getPrice_text_tag())));
        ViewHolder.getDescText(holder).setText(Html.fromHtml(StringUtils2.nullToEmpty(item.getSubtitle())));
        // The static image, animation visibility and repeat count are reset on every bind because
        // holders are recycled.
        ViewHolder.getStaticTagIcon(holder).setImageResource(0);
        ViewHolder.getDynamicTagView(holder).setVisibility(View.GONE);
        ViewHolder.getDynamicTagView(holder).setRepeatCount(0);

        int titleFontSize = StringUtils.toInt(item.getList_title_font_size());        // 标题字体大小
        int priceFontSize = StringUtils.toInt(item.getPrice_text_font_size());        // 价格字体大小
        int subTitleFontSize = StringUtils.toInt(item.getSubtitle_font_size());       // 副标题字体大小
        int priceTagFontSize = StringUtils.toInt(item.getPrice_text_tag_font_size()); // 货币标识的字体大小

        // A parsed size of 0 or less falls back to fixed sp values: 24 for the title, 20 for the
        // price, 12 for the subtitle and 14 for the label.
        if (titleFontSize > 0) {
            ViewHolder.getCoinText(holder).setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleFontSize);
        } else {
            // Server sizes are in dp and fallbacks in sp, so at a system font scale of 1.3 a
            // server value of "24" draws smaller than the 24sp fallback.
            ViewHolder.getCoinText(holder).setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }

        // Only the exact string "1" makes the title bold.
        if ("1".equals(item.getList_title_font_bold())) {
            ViewHolder.getCoinText(holder).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            ViewHolder.getCoinText(holder).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        if (priceFontSize > 0) {
            ViewHolder.getMoneyValue(holder).setTextSize(TypedValue.COMPLEX_UNIT_DIP, priceFontSize);
        } else {
            ViewHolder.getMoneyValue(holder).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }

        if (subTitleFontSize > 0) {
            ViewHolder.getDescText(holder).setTextSize(TypedValue.COMPLEX_UNIT_DIP, subTitleFontSize);
        } else {
            ViewHolder.getDescText(holder).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }

        if (priceTagFontSize > 0) {
            ViewHolder.getMoneyLabel(holder).setTextSize(TypedValue.COMPLEX_UNIT_DIP, priceTagFontSize);
        } else {
            ViewHolder.getMoneyLabel(holder).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }

        if (!StringUtils2.isNullOrBlank(item.getIcon())) {
            ViewHolder.getCoinIcon(holder).setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().displayWithPlaceholder(holder.itemView.getContext(), StringUtils2.nullToEmpty(item.getIcon()), ViewHolder.getCoinIcon(holder), 0);
        }

        // With a null or empty subtitle, the subtitle view is set to GONE, so no blank line is
        // left in the card.
        if (StringUtils2.isNotEmpty(item.getSubtitle())) {
            ViewHolder.getDescText(holder).setVisibility(View.VISIBLE);
        } else {
            ViewHolder.getDescText(holder).setVisibility(View.GONE);
        }


        // There are three cases. A dynamic_tag that is an http URL shows only the animation. A
        // dynamic_tag that is not an http URL behaves like no dynamic tag. No dynamic_tag shows
        // the static view. In both static cases the image loads only if static_tag is non-blank.
        if (!StringUtils2.isNullOrBlank(item.getDynamic_tag())) {
            if (AppUtils.isHttpUrl(item.getDynamic_tag())) {
                ViewHolder.getStaticTagIcon(holder).setVisibility(View.GONE);
                ViewHolder.getDynamicTagView(holder).setVisibility(View.VISIBLE);
                ViewHolder.getDynamicTagView(holder).setRepeatCount(-1);
                // Repeat count -1 replaces the 0 set at reset before the animation is loaded from
                // the URL.
                ViewHolder.getDynamicTagView(holder).loadAnimation(StringUtils2.nullToEmpty(item.getDynamic_tag()));
            } else {
                ViewHolder.getDynamicTagView(holder).setVisibility(View.GONE);
                ViewHolder.getStaticTagIcon(holder).setVisibility(View.VISIBLE);
                // The static view is visible even when static_tag is blank; it then shows nothing
                // because its image was cleared at the start of bind.
                if (!StringUtils2.isNullOrBlank(item.getStatic_tag())) {
                    ImageLoaderManager.getInstance().displayWithPlaceholder(holder.itemView.getContext(), StringUtils2.nullToEmpty(item.getStatic_tag()), ViewHolder.getStaticTagIcon(holder), 0);
                }
            }
        }else{
            ViewHolder.getDynamicTagView(holder).setVisibility(View.GONE);
            ViewHolder.getStaticTagIcon(holder).setVisibility(View.VISIBLE);
            if (!StringUtils2.isNullOrBlank(item.getStatic_tag())) {
                ImageLoaderManager.getInstance().displayWithPlaceholder(holder.itemView.getContext(), StringUtils2.nullToEmpty(item.getStatic_tag()), ViewHolder.getStaticTagIcon(holder), 0);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_recharge_coins_list, parent, false);
        // Passes this binder so each card's clicks reach onClick.
        return new ViewHolder(view, this);
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        if (viewID == R.id.cl_recharge) {
            // The tag is the item stored during bind; the null check covers a click before the
            // first bind.
            ProductListDataBean item = (ProductListDataBean) v.getTag();
            if (this.onItemClickListener != null && item != null) {
                this.onItemClickListener.OnItemClick(v, item);
            }
        }
    }

    /**
     * A static holder, so the click listener comes in through the constructor rather than from an
     * outer instance.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout rootLayout;
        public ImageView coinIcon;
        public TextView coinText;
        public TextView coinUnitText;
        public TextView descText;
        public TextView moneyLabel;
        public TextView moneyValue;
        public ImageView staticTagIcon;
        public LottieImageView dynamicTagView;

        public ViewHolder(View itemView, View.OnClickListener clickListener) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.cl_recharge);
            rootLayout.setOnClickListener(clickListener);
            coinIcon = itemView.findViewById(R.id.iv_coin);
            coinText = itemView.findViewById(R.id.tv_coin);
            coinUnitText = itemView.findViewById(R.id.tv_coin_unit);
            descText = itemView.findViewById(R.id.tv_desc);
            moneyLabel = itemView.findViewById(R.id.tv_money);
            moneyValue = itemView.findViewById(R.id.tv_money_value);
            staticTagIcon = itemView.findViewById(R.id.iv_label_static);
            dynamicTagView = itemView.findViewById(R.id.iv_label_dynamic);
        }

        public static ConstraintLayout getRootLayout(ViewHolder holder) {
            return holder.rootLayout;
        }

        public static TextView getCoinText(ViewHolder holder) {
            return holder.coinText;
        }

        public static TextView getMoneyValue(ViewHolder holder) {
            return holder.moneyValue;
        }

        public static TextView getMoneyLabel(ViewHolder holder) {
            return holder.moneyLabel;
        }

        public static TextView getDescText(ViewHolder holder) {
            return holder.descText;
        }

        public static ImageView getStaticTagIcon(ViewHolder holder) {
            return holder.staticTagIcon;
        }

        public static LottieImageView getDynamicTagView(ViewHolder holder) {
            return holder.dynamicTagView;
        }

        public static ImageView getCoinIcon(ViewHolder holder) {
            return holder.coinIcon;
        }
    }

}
