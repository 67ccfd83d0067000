/*
 * Binds a self-introduction row of a RecyclerView list to a BaseInfoIntroduceSelfBean.
 * onCreateViewHolder inflates the row, the ViewHolder looks up its views and sends row clicks to
 * this binder, and onBindViewHolder fills the title, body and tip from the bean. The bean is
 * stored as the row's tag at bind time, so onClick can hand that same bean to the inherited
 * onItemClickListener. The body switches between a rich about-me view and a plain default text,
 * and the title's status text and color follow the verify status.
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
import com.obdario.me.model.bean.BaseInfoIntroduceSelfBean;
import com.obdario.me.view.view.AboutMeDataView;
import com.obdario.me.view.view.BaseinfoTitleView;
import com.misadex.ItemBinder;
import com.misadex.ObjectUtils;
import com.misadex.StringUtils;
import com.misadex.UserSession;

public class BaseInfoIntroduceSelfBinder extends ItemBinder<BaseInfoIntroduceSelfBean,BaseInfoIntroduceSelfBinder.ViewHolder> implements View.OnClickListener{

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BaseInfoIntroduceSelfBean item) {
        // The tag is read back in onClick, and it is reset on every bind because the holder is
        // reused for other positions.
        holder.rel_baseinfo_intro_self.setTag(item);
        holder.baseinfoTitleView.tvName.setText(StringUtils.nullToEmpty(item.getName()));
        // Both body views and the verify status are updated only when the about-me data object is
        // present.
        if (item.getUserAboutMeInfo() != null && item.getUserAboutMeInfo().getData() != null){
            // Show the description view only when both text and pictures are present
            if(StringUtils.isNotEmpty(item
                    .getUserAboutMeInfo()
                    .getData().getDescription()) && ObjectUtils.isNotEmpty(item.getUserAboutMeInfo().getData().getPic())){
                // Each branch sets the visibility of both views, so a recycled row never shows the
                // two bodies at once.
                holder.tv_introduce_desc.setVisibility(View.GONE);
                holder.aboutMeDataView.setVisibility(View.VISIBLE);
                holder.aboutMeDataView.setData(item.getUserAboutMeInfo().getData().getDescription(),item.getUserAboutMeInfo().getData().getPic(), UserSession.getInstance().getLoginUserId());
            }else{
                holder.aboutMeDataView.setVisibility(View.GONE);
                holder.tv_introduce_desc.setVisibility(View.VISIBLE);
                holder.tv_introduce_desc.setText(StringUtils.nullToEmpty(item.getUserAboutMeInfo().getData().getDefault_content()));
            }

            if (item.getUserAboutMeInfo().getData().getVerify() != null) {
                // The server text is written first. Status "-1" then replaces it with fixed
                // placeholder text in common_c_a266ed, while "0" and "2" keep the text and only
                // recolor it with common_c_ff4553. For example, status "2" shows the verify desc
                // in that color.
                holder.baseinfoTitleView.tvDesc.setText(StringUtils.nullToEmpty(item.getUserAboutMeInfo().getData().getVerify().getDesc()));
                if ("-1".equals(item.getUserAboutMeInfo().getData().getVerify().getStatus())) {
                    holder.baseinfoTitleView.tvDesc.setText("待完善");
                    holder.baseinfoTitleView.tvDesc.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_a266ed));
                } else if("0".equals(item.getUserAboutMeInfo().getData().getVerify().getStatus())) {
                    holder.baseinfoTitleView.tvDesc.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_ff4553));
                }else if("2".equals(item.getUserAboutMeInfo().getData().getVerify().getStatus())){
                    holder.baseinfoTitleView.tvDesc.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_ff4553));
                }
            }
        }


        //更改描述
        if (item.getIntroduceMyselfTips() != null && StringUtils.isNotEmpty(item.getIntroduceMyselfTips().getDesc())) {
            // The tip line is shown only when the tips object exists and its desc is non-empty;
            // otherwise it is hidden so a recycled row drops an earlier tip.
            holder.baseinfoTitleView.tvTips.setVisibility(View.VISIBLE);
            holder.baseinfoTitleView.tvTips.setText(item.getIntroduceMyselfTips().getDesc());
        } else {
            holder.baseinfoTitleView.tvTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rel_baseinfo_intro_self) {
            // The tag was set to the bound bean in onBindViewHolder, so this cast yields the item
            // for this row.
            BaseInfoIntroduceSelfBean information = (BaseInfoIntroduceSelfBean) v.getTag();
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(v, information);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_baseinfo_introduce_self, parent, false);
        return new ViewHolder(root);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rel_baseinfo_intro_self;
        public BaseinfoTitleView baseinfoTitleView;
        public TextView tv_introduce_desc;
        public AboutMeDataView aboutMeDataView;


        public ViewHolder(View itemView) {
            super(itemView);
            rel_baseinfo_intro_self = (RelativeLayout) itemView.findViewById(R.id.rel_baseinfo_intro_self);
            // The binder itself is the click listener. It is registered once per holder here
            // rather than on each bind, and the inner holder reaches it through
            // BaseInfoIntroduceSelfBinder.this.
            rel_baseinfo_intro_self.setOnClickListener(BaseInfoIntroduceSelfBinder.this);
            baseinfoTitleView = (BaseinfoTitleView) itemView.findViewById(R.id.baseinfoTitleView);
            tv_introduce_desc = (TextView) itemView.findViewById(R.id.tv_introduce_desc);
            aboutMeDataView = (AboutMeDataView) itemView.findViewById(R.id.aboutMeDataView);

        }

    }
}
