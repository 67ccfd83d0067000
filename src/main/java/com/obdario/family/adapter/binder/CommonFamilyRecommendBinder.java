/*
 * Shows recommended families as rows with a rounded logo and a name, and opens a message for a
 * family when its row is tapped. The constructor looks up the module service through the Router by
 * path once for each binder. onBindViewHolder stores each data bean on the row's root layout, and
 * onClick reads it back and passes the bean's tag string with the view's context to showMessage. A
 * tap does nothing when the bean is missing, when its tag fails the isNullOrBlank check, or when
 * the service lookup gave null.
 */
package com.obdario.family.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.CommonFamilyRecommendBean;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.misadex.ItemBinder;
import com.misadex.ImageLoaderManager;
import com.misadex.Router;
import com.misadex.StringUtils2;
import com.makx.liv.R;

/**
 * 推荐家族列表
 */
public class CommonFamilyRecommendBinder extends ItemBinder<CommonFamilyRecommendBean.CommonFamilyRecommendDataBean,CommonFamilyRecommendBinder.ViewHolder> implements View.OnClickListener{

    public IObdarioModuleSeivice moduleService;

    public CommonFamilyRecommendBinder() {
        // The service is resolved once here, not on each click. onClick checks it for null before
        // use, so a failed lookup only disables taps.
        moduleService = (IObdarioModuleSeivice) Router.getInstance().build("/app/ObdarioModuleServiceImple").navigation();
    }

    @Override
    public void onBindViewHolder(@NonNull CommonFamilyRecommendBinder.ViewHolder holder, @NonNull CommonFamilyRecommendBean.CommonFamilyRecommendDataBean commonFamilyRecommendDataBean) {
        // The bean is kept on the clickable root so the shared onClick can find which family was
        // tapped.
        holder.rootLayout.setTag(commonFamilyRecommendDataBean);
        holder.nameView.setText(StringUtils2.nullToEmpty(commonFamilyRecommendDataBean.getName()));
        // A null logo is passed as an empty string, so the rounded image request always gets a
        // non-null URL.
        ImageLoaderManager.getInstance().displayUrlRounded(holder.iconView.getContext(), StringUtils2.nullToEmpty(commonFamilyRecommendDataBean.getLogo()), holder.iconView);
    }

    @NonNull
    @Override
    public CommonFamilyRecommendBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.common_family_recommend_binder, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rel_family_recommend:
                CommonFamilyRecommendBean.CommonFamilyRecommendDataBean bean = (CommonFamilyRecommendBean.CommonFamilyRecommendDataBean) view.getTag();
                // The bean's own tag field, not the view tag, is what gets passed on to
                // showMessage.
                if(bean != null && !StringUtils2.isNullOrBlank(bean.getTag())) {
                    if(moduleService != null)
                        moduleService.showMessage(bean.getTag(), view.getContext());
                }
                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public ImageView iconView;
        public TextView nameView;
        public RelativeLayout rootLayout;

        public ViewHolder(@NonNull View view) {
            super(view);
            rootLayout = view.findViewById(R.id.rel_family_recommend);
            // Every row's root layout uses this binder as its click listener.
            rootLayout.setOnClickListener(CommonFamilyRecommendBinder.this);
            iconView = view.findViewById(R.id.iv_icon);
            nameView = view.findViewById(R.id.tv_name);
        }
    }
}
