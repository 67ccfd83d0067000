/*
 * Binds one SignItemInfoBean as a day cell in the sign-in strip, with an image, a description, a
 * tip line and a claimable, signed or pending style. Each bind also writes the holder's position
 * into the bean and stores the bean as the root's tag. The binder's onClick then hands the clicked
 * view and that bean to onItemClickListener. Cell width is fixed when the holder is created, so
 * that seven cells fill the row.
 */
package com.obdario.me.model.binder;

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
import com.misadex.StringUtils;
import com.misadex.ImageLoader2;
import com.misadex.DeviceUtils2;
import com.misadex.ItemBinder;
import com.misadex.ImageLoaderManager;

public class MeSignItemBinder extends ItemBinder<SignItemInfoBean, MeSignItemBinder.ViewHolder> implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.cl_root) {
            SignItemInfoBean signItemInfoBean = (SignItemInfoBean) v.getTag();
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(v, signItemInfoBean);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SignItemInfoBean item) {

        // is_sign "1" wins: full-opacity image, common_c_b9884d text, the unsigned background and
        // the today tip. Otherwise is_tomorrow "1" shows the tomorrow tip, and sign_status "1"
        // dims the image to half alpha, uses common_c_b2b2b2 text and shows the signed mark. Any
        // other sign_status keeps the unsigned look.
        if("1".equals(item.getIs_sign())){
            holder.iv_day.setAlpha(1f);
            holder.tv_day.setTextColor(ApplicationBase.appContext.getResources().getColor(R.color.common_c_b9884d));
            holder.iv_signed.setVisibility(View.GONE);
            holder.view_bg.setBackgroundResource(R.drawable.shape_sign_unsign_bg);
            holder.tv_tips.setVisibility(View.VISIBLE);
            holder.tv_tips.setText("今日可领");
        }else{
            if("1".equals(item.getIs_tomorrow())){
                holder.tv_tips.setVisibility(View.VISIBLE);
                holder.tv_tips.setText("明日可领");
            }else{
                // INVISIBLE rather than GONE keeps the tip's space, so cells stay aligned.
                holder.tv_tips.setVisibility(View.INVISIBLE);
            }
            if(!"1".equals(item.getSign_status())){
                holder.iv_day.setAlpha(1f);
                holder.iv_signed.setVisibility(View.GONE);
                holder.view_bg.setBackgroundResource(R.drawable.shape_sign_unsign_bg);
                holder.tv_day.setTextColor(ApplicationBase.appContext.getResources().getColor(R.color.common_c_b9884d));
            }else{
                holder.iv_day.setAlpha(.5f);
                holder.tv_day.setTextColor(ApplicationBase.appContext.getResources().getColor(R.color.common_c_b2b2b2));
                holder.iv_signed.setVisibility(View.VISIBLE);
                holder.view_bg.setBackgroundResource(R.drawable.shape_sign_signed_bg);
            }
        }

        // The bean is changed in place to hold its current position, so the object passed on click
        // carries where it sits in the strip.
        item.setPos(getPosition(holder));

        holder.cl_root.setTag(item);

        holder.tv_day.setText(StringUtils.nonNull(item.getDesc()));

        ImageLoaderManager.getInstance().display(holder.itemView.getContext(), StringUtils.nonNull(item.getImg_url()), holder.iv_day);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_me_sign_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public View view_bg;
        public ConstraintLayout cl_root;
        public ImageView iv_day;
        public ImageView iv_signed;
        public TextView tv_tips;
        public TextView tv_day;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view_bg = itemView.findViewById(R.id.view_bg);
            cl_root = itemView.findViewById(R.id.cl_root);
            cl_root.setOnClickListener(MeSignItemBinder.this);

            // seven items share the screen width minus 26dp
            ViewGroup.LayoutParams layoutParams = cl_root.getLayoutParams();
            // Integer division of pixels: with screenWidth 1080 and 26dp at density 3 (78px), each
            // cell is (1080 - 78) / 7 = 143px.
            layoutParams.width = (ApplicationBase.screenWidth - DeviceUtils2.dpToPx(ApplicationBase.appContext, 26f)) / 7;
            cl_root.setLayoutParams(layoutParams);

            iv_day = itemView.findViewById(R.id.iv_day);
            iv_signed = itemView.findViewById(R.id.iv_signed);
            tv_tips = itemView.findViewById(R.id.tv_tips);
            tv_day = itemView.findViewById(R.id.tv_day);
        }
    }
}
