/*
 * Binds each verification image to a cell showing the image and its description, and reports taps
 * on the cell. The image is placed according to its column in a three-wide layout: pinned left in
 * the first column, centred in the middle and pinned right in the last. As in the other binders,
 * the item rides on the root layout's tag for onClick.
 */
package com.obdario.nearby.adapter.binder;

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
import com.misadex.StringUtils2;
import com.makx.liv.R;
import com.obdario.nearby.entity.VerifyBean;

/**
 * Description:视频鉴定图片数据绑定
 */
public class VerifyBinder extends ItemBinder<VerifyBean.VerifyImgBean, VerifyBinder.ViewHolder> implements View.OnClickListener {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull VerifyBean.VerifyImgBean item) {
        ConstraintLayout.LayoutParams verifyImageLayoutParams = ((ConstraintLayout.LayoutParams) holder.verifyImage.getLayoutParams());
        // Both sides are first pinned to the parent (0 is the parent id), which resets constraints
        // left over from the row this recycled holder showed before.
        verifyImageLayoutParams.rightToRight = 0;
        verifyImageLayoutParams.leftToLeft = 0;
        // Taking the position modulo 3 gives the column: position 4 gives 1 and stays centred,
        // position 5 gives 2 and loses its left constraint so it sits at the right edge. A
        // position of -1 gives -1 in Java, matches neither branch and leaves the image centred.
        int position = holder.getAdapterPosition() % 3;
        if(position == 0){
            verifyImageLayoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
        } else if(position == 2){
            verifyImageLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
        }
        // The constraint fields were changed in place, and passing the params back through
        // setLayoutParams is what applies them.
        holder.verifyImage.setLayoutParams(verifyImageLayoutParams);

        holder.rootLayout.setTag(item);
        holder.rootLayout.setOnClickListener(this);
        // The placeholder argument here is 0, while the pay-type binder passes -1.
        ImageLoaderManager.getInstance().displayWithPlaceholder(holder.itemView.getContext(), StringUtils2.nullToEmpty(item.getUrl()), holder.verifyImage, 0);
        holder.verifyName.setText(StringUtils2.nullToEmpty(item.getDesc()));
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.kxq_binder_verify, parent, false);
        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout rootLayout;
        public ImageView verifyImage;
        public TextView verifyName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.cl_verify_root);
            verifyImage = itemView.findViewById(R.id.iv_verify);
            verifyName = itemView.findViewById(R.id.tv_verify_name);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the root layout carries this listener and the VerifyImgBean tag, so matching its id
        // keeps the cast valid.
        if(view.getId() == R.id.cl_verify_root){
            if (onItemClickListener != null) {
                VerifyBean.VerifyImgBean item = (VerifyBean.VerifyImgBean) view.getTag();
                onItemClickListener.OnItemClick(view, item   );
            }
        }
    }
}
