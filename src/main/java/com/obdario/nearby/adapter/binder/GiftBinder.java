/*
 * Binds each gift in the gift wall to a row showing its image, name and count, and reports row
 * taps to the click listener. The binder is its own click listener: each bind stores the gift on
 * the root layout's tag, and onClick reads it back from there. A single grayscale filter is built
 * once in the constructor and shared by every row whose count is zero or less.
 */
package com.obdario.nearby.adapter.binder;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.makx.liv.R;
import com.obdario.nearby.entity.MyGift;

/**
 * Description:我的礼物墙数据绑定
 */
public class GiftBinder extends ItemBinder<MyGift, GiftBinder.ViewHolder> implements View.OnClickListener {

    /*灰度*/
    public ColorMatrixColorFilter grayFilter;

    /**
     * Setting saturation to 0 turns the matrix into a grayscale conversion, so one filter object
     * serves all rows.
     */
    public GiftBinder(){
        //将饱和度设置为0
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        grayFilter = new ColorMatrixColorFilter(cm);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MyGift item) {
        // The tag is what onClick casts back to MyGift, so it must be set on the same view that
        // gets the listener.
        holder.rootLayout.setOnClickListener(this);
        holder.rootLayout.setTag(item);
        // 数量为0时显示灰色
        if(StringUtils.toInt(item.getNum()) <= 0){
            // Rows are recycled, so the filter is cleared in the other branch; without that, a
            // gift with a positive count could keep the gray look of a row bound earlier.
            holder.giftImage.setColorFilter(grayFilter);
        } else {
            holder.giftImage.setColorFilter(null);
        }
        ImageLoaderManager.getInstance().display(holder.itemView.getContext(), StringUtils2.nullToEmpty(item.getImage()), holder.giftImage);
        holder.giftName.setText(StringUtils2.nullToEmpty(item.getName()));
        // A count of "3" shows as "x3"; a null count shows just "x".
        holder.giftNum.setText("x" + StringUtils2.nullToEmpty(item.getNum()));
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.binder_gift_wall, parent, false);
        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout rootLayout;
        public ImageView giftImage;
        public TextView giftName;
        public TextView giftNum;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.cl_gift_root);
            giftImage = itemView.findViewById(R.id.iv_gift);
            giftName = itemView.findViewById(R.id.tv_gift_name);
            giftNum = itemView.findViewById(R.id.tv_gift_num);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the root layout registers this listener, so the id check matches the one view whose
        // tag holds a MyGift.
        if(view.getId() == R.id.cl_gift_root){
            if (onItemClickListener != null) {
                MyGift item = (MyGift) view.getTag();
                onItemClickListener.OnItemClick(view, item   );
            }
        }
    }
}
