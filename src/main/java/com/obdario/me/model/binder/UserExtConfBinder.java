/*
 * Binds selectable chips for a RecyclerView list of ConfItemData entries. Each row shows the
 * item's value, using the selected color and background when isSelected is 1 and the default ones
 * otherwise. Taps on the row container come back to onClick, which reads the item from the view's
 * tag and passes the view and item to the inherited onItemClickListener.
 */
package com.obdario.me.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.UserExtConfBean;
import com.misadex.AppLog;
import com.misadex.ItemBinder;

import java.util.List;

public class UserExtConfBinder extends ItemBinder<UserExtConfBean.UserExtConfData.ConfData.ConfItemData, UserExtConfBinder.ViewHolder> implements View.OnClickListener {
    public static final String TAG = "UserExtConfBinder";
    public int type;

    public UserExtConfBinder() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_user_ext_conf, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserExtConfBean.UserExtConfData.ConfData.ConfItemData item, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, item, payloads);
        AppLog.debugTag(TAG, "payloads==" + payloads.size());
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserExtConfBean.UserExtConfData.ConfData.ConfItemData item) {
        holder.tv_value.setText(item.getValue());
        // Color and background are set in both branches, so a recycled holder never keeps the look
        // of a previously selected item.
        if (1 == item.getIsSelected()) {
            holder.tv_value.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_ff1556));
            holder.tv_value.setBackgroundResource(R.drawable.kxq_user_labl_select_bg);
        } else {
            holder.tv_value.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_969ba7));
            holder.tv_value.setBackgroundResource(R.drawable.kxq_user_labl_default_bg);
        }
        holder.rel_user_ext_conf.setOnClickListener(this);
        // The plain tag holds the item that onClick reads; the keyed tag also stores the holder on
        // the same view.
        holder.rel_user_ext_conf.setTag(item);
        holder.rel_user_ext_conf.setTag(R.id.rel_user_ext_conf, holder);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rel_user_ext_conf) {
            UserExtConfBean.UserExtConfData.ConfData.ConfItemData confItemData = (UserExtConfBean.UserExtConfData.ConfData.ConfItemData) v.getTag();
            // A tap with no listener registered is ignored.
            if (null != onItemClickListener) {
                onItemClickListener.OnItemClick(v, confItemData);
            }
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rel_user_ext_conf;
        public TextView tv_value;

        public ViewHolder(View itemView) {
            super(itemView);
            rel_user_ext_conf = itemView.findViewById(R.id.rel_user_ext_conf);
            tv_value = itemView.findViewById(R.id.tv_value);

        }
    }
}
