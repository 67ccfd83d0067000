/*
 * Renders coin-package cards for a three-column grid. Each bind places the card in its column and
 * fills the HTML-formatted title, price, currency label and subtitle. It then applies
 * server-supplied font sizes with fallbacks, loads the icon and tag images, and gives the
 * default-selected card a highlighted background, an animated tag and a title stripped of markup.
 * The start of every bind resets visibility, images and repeat count because holders are recycled.
 * ViewHolder is an inner class so it can register the outer binder as the card's click listener.
 * onClick then takes the item from the card's tag and passes it to onItemClickListener.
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

public class RechargeCoinsBinder extends ItemBinder<ProductListDataBean, RechargeCoinsBinder.ViewHolder>  implements View.OnClickListener {

    @Override
    public void onBindViewHolder(ViewHolder holder, ProductListDataBean data) {
        // 三列布局：第一列靠左，第三列靠右，中间居中
        int pos = holder.getAdapterPosition() % 3;
        // The cast requires the card's parent in binder_recharge_coins to be a ConstraintLayout.
        ConstraintLayout.LayoutParams clLayoutParams = (ConstraintLayout.LayoutParams) holder.rootLayout.getLayoutParams();
        // Anchoring both sides centres the card; this default covers column 1 (position 4 gives 4
        // % 3 = 1) and also a getAdapterPosition of -1, since -1 % 3 = -1 matches no branch.
        clLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        clLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        if (pos == 0) {
            clLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            // -1 removes the right anchor, so cards in column 0 (positions 0, 3, 6 and so on) sit
            // against the left edge.
            clLayoutParams.rightToRight = -1;
        } else if (pos == 2) {
            // For column 2, the left anchor is removed instead, so the card sits against the right
            // edge.
            clLayoutParams.leftToLeft = -1;
            clLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        }
        // Setting the params back is what applies the changed constraints to the layout.
        holder.rootLayout.setLayoutParams(clLayoutParams);

        holder.rootLayout.setTag(data);
        // The icon starts hidden on every bind and is shown again only when the item has a
        // non-blank icon URL.
        holder.coinIcon.setVisibility(View.GONE);
        // Server strings may contain HTML markup, which fromHtml renders as styled text; a null
        // string becomes empty.
        holder.coinText.setText(Html.fromHtml(StringUtils2.nullToEmpty(data.getList_title())));
        holder.moneyValue.setText(Html.fromHtml(StringUtils2.nullToEmpty(data.getPrice_text())));
        holder.moneyLabel.setText(Html.fromHtml(StringUtils2.nullToEmpty(data.getPrice_text_tag())));
        holder.descText.setText(Html.fromHtml(StringUtils2.nullToEmpty(data.getSubtitle())));
        // Resource 0 clears any tag image left from a previous item before the optional load
        // below.
        holder.staticTagIcon.setImageResource(0);
        holder.dynamicTagView.setVisibility(View.GONE);
        // The repeat count returns to 0 here; only a default-selected card with an http dynamic
        // tag raises it again.
        holder.dynamicTagView.setRepeatCount(0);

        int titleFontSize = StringUtils.toInt(data.getList_title_font_size());       // 标题字体大小
        int priceFontSize = StringUtils.toInt(data.getPrice_text_font_size());       // 价格字体大小
        int subTitleFontSize = StringUtils.toInt(data.getSubtitle_font_size());      // 副标题字体大小
        int priceTagFontSize = StringUtils.toInt(data.getPrice_text_tag_font_size()); // 货币标识的字体大小

        // A parsed size of 0 or less uses the fallback. The title falls back to a fixed 21dp; the
        // other texts fall back to the pixel sizes captured from the layout. For example, "16"
        // gives 16dp, while a missing value gives the fallback.
        if (titleFontSize > 0) {
            holder.coinText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleFontSize);
        } else {
            holder.coinText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
        }

        // Only the exact string "1" makes the title bold; any other value, including null, resets
        // it to normal.
        if ("1".equals(data.getList_title_font_bold())) {
            holder.coinText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.coinText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        if (priceFontSize > 0) {
            holder.moneyValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, priceFontSize);
        } else {
            // The fallback is set in PX because getTextSize in the ViewHolder returned pixels;
            // passing it as DIP would scale it a second time.
            holder.moneyValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultMoneyValueSize);
        }

        if (subTitleFontSize > 0) {
            holder.descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, subTitleFontSize);
        } else {
            holder.descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultDescTextSize);
        }

        if (priceTagFontSize > 0) {
            holder.moneyLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, priceTagFontSize);
        } else {
            holder.moneyLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultMoneyLabelSize);
        }

        // isNullOrBlank treats a whitespace-only URL like a missing one, so the icon stays hidden.
        if (!StringUtils2.isNullOrBlank(data.getIcon())) {
            holder.coinIcon.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().displayWithPlaceholder(holder.itemView.getContext(), StringUtils2.nullToEmpty(data.getIcon()), holder.coinIcon, 0);
        }

        // 标签显示
        if (!StringUtils2.isNullOrBlank(data.getStatic_tag())) {
            // With a blank static_tag, the image cleared above stays empty.
            ImageLoaderManager.getInstance().displayWithPlaceholder(holder.itemView.getContext(), StringUtils2.nullToEmpty(data.getStatic_tag()), holder.staticTagIcon, 0);
        }
        // Only default_selected equal to "1" marks the highlighted card; every other value gets
        // the plain bordered background.
        if ("1".equals(data.getDefault_selected())) {
            // The animated tag is shown only when the URL passes isHttpUrl, and it plays with
            // repeat count -1 instead of the 0 set at reset.
            if (!StringUtils2.isNullOrBlank(data.getDynamic_tag()) && AppUtils.isHttpUrl(data.getDynamic_tag())) {
                holder.dynamicTagView.setVisibility(View.VISIBLE);
                holder.dynamicTagView.setRepeatCount(-1);
                holder.dynamicTagView.loadAnimation(StringUtils2.nullToEmpty(data.getDynamic_tag()));
            }

            // Tags are removed with a regex, so "<b>100</b> coins" becomes "100 coins". The plain
            // text replaces the HTML title set above, so the selected card loses any markup
            // styling.
            String tempStr = StringUtils2.nullToEmpty(data.getList_title()).replaceAll("<[^>]+>", "");
            holder.coinText.setText(StringUtils2.nullToEmpty(tempStr));
            // The background is set in both branches, so a recycled card always switches between
            // the selected and plain styles.
            holder.rootLayout.setBackgroundResource(R.drawable.kxq_shape_ff7299_radius_8_bg_fff0f4);
        } else {
            holder.rootLayout.setBackgroundResource(R.drawable.kxq_shape_eaeaea_radius_8_bg_white);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.binder_recharge_coins, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        // Only the card root uses this listener, so the id check filters out everything else.
        if (viewID == R.id.cl_recharge) {
            // The tag is the item set in onBindViewHolder; the null check covers a card clicked
            // before its first bind.
            ProductListDataBean item = (ProductListDataBean) v.getTag();
            if (this.onItemClickListener != null && item != null) {
                this.onItemClickListener.OnItemClick(v, item);
            }
        }
    }

    /**
     * A non-static class, so the constructor can pass RechargeCoinsBinder.this as the click
     * listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout rootLayout;
        public ImageView coinIcon;
        public TextView coinText;
        public TextView moneyValue;
        public TextView moneyLabel;
        public TextView descText;
        public ImageView staticTagIcon;
        public LottieImageView dynamicTagView;
        private final float defaultMoneyValueSize;
        private final float defaultMoneyLabelSize;
        private final float defaultDescTextSize;

        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.cl_recharge);
            rootLayout.setOnClickListener(RechargeCoinsBinder.this);
            coinIcon = itemView.findViewById(R.id.iv_coin);
            staticTagIcon = itemView.findViewById(R.id.iv_label_static);
            dynamicTagView = itemView.findViewById(R.id.iv_label_dynamic);
            moneyLabel = itemView.findViewById(R.id.tv_money);
            moneyValue = itemView.findViewById(R.id.tv_money_value);
            coinText = itemView.findViewById(R.id.tv_coin);
            descText = itemView.findViewById(R.id.tv_desc);
            // Captured once, in pixels, before any bind changes the sizes, so the layout's
            // original sizes stay available as fallbacks.
            defaultMoneyValueSize = moneyValue.getTextSize();
            defaultMoneyLabelSize = moneyLabel.getTextSize();
            defaultDescTextSize = descText.getTextSize();
        }
    }
}
