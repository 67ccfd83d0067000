/*
 * Fills one recharge card from a ProductListDataBean and places it in one of three columns. Each
 * bind resets the card's icon, labels and animation, then sets texts, font sizes and images from
 * the bean. A bean whose default_selected is "1" gets a plain-text title, an optional looping
 * animation and a highlighted background. The bean is stored as the card's tag, so the single
 * click handler registered in the ViewHolder can pass the clicked bean to onItemClickListener.
 */
package com.obdario.chat.adapter.binder;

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
import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.makx.liv.R;
import com.obdario.common.entity.ProductListDataBean;

/**
 * 充值列表item
 */

public class KXQCallRechargeBinder extends ItemBinder<ProductListDataBean, KXQCallRechargeBinder.ViewHolder> implements View.OnClickListener{
    @Override
    public void onBindViewHolder(ViewHolder holder, ProductListDataBean productListDataBean) {
        int position = holder.getAdapterPosition();
        // Column index within a row of three. For example, position 4 gives 1 (middle) and
        // position 5 gives 2 (right); a position of -1 gives -1, which matches neither branch and
        // is treated like the middle.
        int realNum = position % 3;

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.rechargeLayout.getLayoutParams();
        // Anchor both sides first because holders are recycled and a previous bind may have unset
        // one side. The middle column keeps both anchors and so sits centred, column 0 hugs the
        // left edge and column 2 the right.
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        if(realNum == 0){
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
        }else if(realNum == 2){
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        }
        // Re-assigning the params is what applies the changed constraints to the view.
        holder.rechargeLayout.setLayoutParams(layoutParams);

        // onClick reads the bean back from this tag, so the tag must be refreshed on every bind.
        holder.rechargeLayout.setTag(productListDataBean);
        // Hidden by default so a recycled card does not keep another product's icon; it is shown
        // again below only when the bean has a non-blank icon.
        holder.coinIcon.setVisibility(View.GONE);
        // The server strings may carry HTML markup, which Html.fromHtml renders as styled text.
        holder.coinText.setText(Html.fromHtml(StringUtils2.nullToEmpty(productListDataBean.getList_title())));
        holder.moneyValueText.setText(Html.fromHtml(StringUtils2.nullToEmpty(productListDataBean.getPrice_text())));
        holder.moneyText.setText(Html.fromHtml(StringUtils2.nullToEmpty(productListDataBean.getPrice_text_tag())));
        holder.descText.setText(Html.fromHtml(StringUtils2.nullToEmpty(productListDataBean.getSubtitle())));

        // Clear both labels and stop the animation from repeating before deciding whether this
        // product shows them.
        holder.staticLabel.setImageResource(0);
        holder.dynamicLabel.setVisibility(View.GONE);
        holder.dynamicLabel.setRepeatCount(0);

        // A size of 0 or less means no usable size was given. In that case the title falls back to
        // 21dp and the other three texts are set to 0; for example, "14" gives 14dp.
        int listTileSize = StringUtils.toInt(productListDataBean.getList_title_font_size());
        int moneyValueSize = StringUtils.toInt(productListDataBean.getPrice_text_font_size());
        int descSize = StringUtils.toInt(productListDataBean.getSubtitle_font_size());
        int moneySize = StringUtils.toInt(productListDataBean.getPrice_text_tag_font_size());
        if(listTileSize > 0){
            holder.coinText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,listTileSize);
        }else{
            holder.coinText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,21);
        }
        // Bold only for the exact string "1"; any other value, including null, gives normal
        // weight.
        if("1".equals(productListDataBean.getList_title_font_bold())){
            holder.coinText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else{
            holder.coinText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        if(moneyValueSize > 0){
            holder.moneyValueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,moneyValueSize);
        }else{
            holder.moneyValueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,0);
        }

        if(descSize > 0){
            holder.descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,descSize);
        }else{
            holder.descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,0);
        }
        if(moneySize > 0){
            holder.moneyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,moneySize);
        }else{
            holder.moneyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,0);
        }

        if(!StringUtils2.isNullOrBlank(productListDataBean.getIcon())){
            holder.coinIcon.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().displayWithPlaceholder(holder.itemView.getContext(), StringUtils2.nullToEmpty(productListDataBean.getIcon()), holder.coinIcon, 0);
        }

        // Without a static tag URL the label stays cleared from the reset above.
        if(!StringUtils2.isNullOrBlank(productListDataBean.getStatic_tag())){
            ImageLoaderManager.getInstance().displayWithPlaceholder(holder.itemView.getContext(), StringUtils2.nullToEmpty(productListDataBean.getStatic_tag()), holder.staticLabel, 0);
        }
        // For the preselected product the animated label is started only when dynamic_tag is
        // non-blank and passes AppUtils.isHttpUrl. It then loops forever through
        // ValueAnimator.INFINITE.
        if("1".equals(productListDataBean.getDefault_selected())){
            if(!StringUtils2.isNullOrBlank(productListDataBean.getDynamic_tag()) && AppUtils.isHttpUrl(productListDataBean.getDynamic_tag())){
                holder.dynamicLabel.setVisibility(View.VISIBLE);
                holder.dynamicLabel.setRepeatCount(ValueAnimator.INFINITE);
                holder.dynamicLabel.loadAnimation(StringUtils2.nullToEmpty(productListDataBean.getDynamic_tag()));
            }
            // The selected card shows its title as plain text. The regex removes every tag, so
            // "<b>100</b> coins" becomes "100 coins", replacing the styled text set above.
            String titleTag = StringUtils2.nullToEmpty(productListDataBean.getList_title());
            String pTag = "<[^>]+>";
            String textTmp = titleTag.replaceAll(pTag, "");
            holder.coinText.setText(StringUtils2.nullToEmpty(textTmp));
            holder.rechargeLayout.setBackgroundResource(R.drawable.kxq_shape_ff7299_radius_8_bg_fff0f4);
        }else{
            holder.rechargeLayout.setBackgroundResource(R.drawable.kxq_shape_eaeaea_radius_8_bg_white);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View itemView = inflater.inflate(R.layout.kxq_binder_call_recharge, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onClick(View v) {
        // Only clicks from the card layout are handled. A missing tag is ignored rather than sent
        // to the listener.
        if(v.getId() == R.id.cl_recharge){
            ProductListDataBean productListDataBean = (ProductListDataBean)v.getTag();
            if (onItemClickListener != null && productListDataBean != null){
                onItemClickListener.OnItemClick(v, productListDataBean);
            }
        }
    }

    /**
     * Inner, not static, so the constructor can register the enclosing binder as the click
     * listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout rechargeLayout;
        public ImageView coinIcon;
        public ImageView staticLabel;
        public LottieImageView dynamicLabel;
        public TextView moneyText;
        public TextView moneyValueText;
        public TextView coinText;
        public TextView descText;

        public ViewHolder(View view) {
            super(view);

            rechargeLayout = view.findViewById(R.id.cl_recharge);
            // The listener is attached once per holder. Which product is clicked comes from the
            // tag refreshed on each bind.
            rechargeLayout.setOnClickListener(KXQCallRechargeBinder.this);
            coinIcon = view.findViewById(R.id.iv_coin);
            staticLabel = view.findViewById(R.id.iv_label_static);
            dynamicLabel = view.findViewById(R.id.iv_label_dynamic);

            moneyText = view.findViewById(R.id.tv_money);
            moneyValueText = view.findViewById(R.id.tv_money_value);
            coinText = view.findViewById(R.id.tv_coin);
            descText = view.findViewById(R.id.tv_desc);
        }
    }
}
