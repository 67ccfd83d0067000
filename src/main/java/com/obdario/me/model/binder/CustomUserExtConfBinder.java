/*
 * Binds a custom-label entry row. Tapping it from a LabelActivity opens CustomLabelActivity for
 * that label set, unless maintenance mode is on or the selection is already full. The binder
 * itself is the only click listener for every row. Each row carries its bean in the view tag, and
 * the context saved at the last bind is used to start the activity for a result.
 */
package com.obdario.me.model.binder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.CustomUserExtConf;
import com.obdario.me.view.activity.CustomLabelActivity;
import com.obdario.me.view.activity.LabelActivity;
import com.misadex.ToastUtil2;
import com.misadex.ItemBinder;

public class CustomUserExtConfBinder extends ItemBinder<CustomUserExtConf, CustomUserExtConfBinder.ViewHolder> implements View.OnClickListener {

    public int type;
    /**
     * Context of the most recently bound row; onClick acts only when it is a LabelActivity.
     */
    public Context context;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CustomUserExtConf entity) {
        context = holder.itemView.getContext();
        holder.rel_custom_user_ext_conf.setOnClickListener(this);
        // The shared listener cannot tell rows apart on its own, so the tag links the clicked view
        // back to its bean.
        holder.rel_custom_user_ext_conf.setTag(entity);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rel_custom_user_ext_conf) {
            // A show switch of "1" in the after bean blocks the feature and shows a maintenance
            // toast.
            if ("1".equals(ApplicationBase.getAfterBean().getShow_switch())) {//停机维护
                ToastUtil2.showDefault("系统维护中，暂停使用该功能");
            } else {
                CustomUserExtConf userExtConf = (CustomUserExtConf) view.getTag();
                if (userExtConf != null) {
                    if (context != null && context instanceof LabelActivity) {
                        // A full selection stops navigation. With max_select_count 3 and three
                        // items already chosen, the toast names the limit and nothing opens.
                        if (userExtConf.getItemDatas().size() >= userExtConf.getMax_select_count()) {
                            ToastUtil2.showDefault("标签最多选择" + userExtConf.getMax_select_count() + "项");
                            return;
                        }
                        Intent intent = new Intent(context, CustomLabelActivity.class);
                        // The custom label is passed as the extra, and its type serves as the
                        // request code, so results come back keyed by that type.
                        intent.putExtra("customLabel", userExtConf.getCustomLabel());
                        ((LabelActivity) context).startActivityForResult(intent, userExtConf.getCustomLabel().getType());
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View layoutView = inflater.inflate(R.layout.item_custom_user_ext_conf, parent, false);
        return new ViewHolder(layoutView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rel_custom_user_ext_conf;
        public ImageView iv_next;

        public ViewHolder(View itemView) {
            super(itemView);
            rel_custom_user_ext_conf = itemView.findViewById(R.id.rel_custom_user_ext_conf);
            iv_next = itemView.findViewById(R.id.iv_next);
        }
    }
}
