/*
 * Binds the personal signature row to a BaseInfoBean. The holder inflates and styles the row,
 * onBindViewHolder fills the name and signature, and onClick passes the bound bean from the row
 * tag to the inherited onItemClickListener. An empty value falls back to a default signature text
 * from ApplicationBase.getAfterBean() and a fixed placeholder status.
 */
package com.obdario.me.model.binder;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.BaseInfoBean;
import com.obdario.me.view.view.BaseinfoTitleView;
import com.misadex.DeviceUtils2;
import com.misadex.ItemBinder;
import com.misadex.StringUtils;

public class BaseInfoPersonalSignBinder extends ItemBinder<BaseInfoBean,BaseInfoPersonalSignBinder.ViewHolder> implements View.OnClickListener{

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BaseInfoBean item) {
        holder.rel_baseinfo_personal_sign.setTag(item);
        holder.baseinfoTitleView.tvName.setText(StringUtils.nullToEmpty(item.getName()));
        // Both branches write tvDesc, and it is cleared when a value exists, so a recycled row
        // never keeps the placeholder.
        if (StringUtils.isEmpty(item.getValue())) {
            holder.tv_persosnal_sign.setText(StringUtils.nullToEmpty(ApplicationBase.getAfterBean()
                    .getSigntext_default()));
            holder.baseinfoTitleView.tvDesc.setText("待完善");
        } else {
            holder.baseinfoTitleView.tvDesc.setText("");
            holder.tv_persosnal_sign.setText(StringUtils.nullToEmpty(item.getValue()));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rel_baseinfo_personal_sign) {
            BaseInfoBean information = (BaseInfoBean) v.getTag();
            // The null check skips the callback when the row was clicked before any bind set its
            // tag.
            if (onItemClickListener != null && information != null) {
                onItemClickListener.OnItemClick(v, information);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_baseinfo_personal_sign, parent, false);
        return new ViewHolder(root);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rel_baseinfo_personal_sign;
        public BaseinfoTitleView baseinfoTitleView;
        public TextView tv_persosnal_sign;

        public ViewHolder(View itemView) {
            super(itemView);
            rel_baseinfo_personal_sign = (RelativeLayout) itemView.findViewById(R.id.rel_baseinfo_personal_sign);
            rel_baseinfo_personal_sign.setOnClickListener(BaseInfoPersonalSignBinder.this);
            baseinfoTitleView = (BaseinfoTitleView) itemView.findViewById(R.id.baseinfoTitleView);
            // The title gets 16dp top padding, 10dp bottom padding and the normal typeface for
            // this row only. This is applied once per holder in the constructor instead of on each
            // bind.
            baseinfoTitleView.topLayout.setPadding(0, DeviceUtils2.dpToPx(ApplicationBase.instance,16.0f), 0, DeviceUtils2.dpToPx(ApplicationBase.instance,10.0f));
            baseinfoTitleView.tvName.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            tv_persosnal_sign = (TextView) itemView.findViewById(R.id.tv_persosnal_sign);

        }

    }
}
