/*
 * Renders the tag section of the user detail screen: a header with an optional "(ID:…)" text that
 * copies the id on long press, an optional reward banner, a divider and a grid of tags drawn by
 * KXQUserInfoTagAdapter. onCreateViewHolder hands this binder to the ViewHolder constructor, which
 * attaches it once as the header layout's click listener. onBindViewHolder stores the bean as that
 * layout's tag and enables the layout only when isSelf is true. Each bind creates a new
 * GridLayoutManager and a new adapter for the tag list, so nothing from the previous item's grid
 * carries over. onClick then asks the host activity to handle the section title, but only when the
 * activity's own user check passes.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.common.view.NestedBaseRecyclerView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.adapter.KXQUserInfoTagAdapter;
import com.obdario.nearby.model.bean.KXQUserInfoPerfectBean;
import com.obdario.nearby.model.bean.KXQUserInfoTagBean;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;
import com.misadex.StringUtils;
import com.misadex.ImageLoaderManager;
import com.misadex.DeviceUtils2;
import com.misadex.CommonUtils;
import com.misadex.ItemBinder;
import com.misadex.ObjectUtils;
import com.misadex.StringUtils2;

import java.io.Serializable;
import java.util.List;

/**
 * 介绍：用户详情标签
 *
 */
public class UserinfoTagBinder extends ItemBinder<UserinfoTagBinder.UserinfoTagBean, UserinfoTagBinder.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserinfoTagBean itemBean) {
        //设置标签头部布局
        ViewHolder.getTagLayout(holder).setTag(itemBean);
        /*标签修改是否可点击*/
        ViewHolder.getTagLayout(holder).setEnabled(itemBean.isSelf);
        // Because a disabled view does not deliver clicks on Android, the setEnabled call above
        // means onClick only runs for rows bound with isSelf true.
        ViewHolder.getTitleView(holder).setShowEnter(itemBean.isSelf());

        //是否显示分隔线
        ViewHolder.getDividerView(holder).setVisibility(itemBean.isShowBottomLine() ? View.VISIBLE : View.GONE);
        ViewHolder.getTitleView(holder).setData(itemBean.getTitle());

        // With id "123" the header text becomes "(ID:123)". A new long-press listener is made on
        // each bind so it copies the id of the current item, and it returns false, so the long
        // press is not marked as consumed.
        if (StringUtils2.isNotEmpty(itemBean.getId())) {
            ViewHolder.getTitleView(holder).titleDescText.setText("(ID:"+ StringUtils2.nullToEmpty(itemBean.getId()) +")");
            ViewHolder.getTitleView(holder).titleDescText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    DeviceUtils2.copyTextWithToast(ApplicationBase.instance, StringUtils.safeString(itemBean.getId()));
                    return false;
                }
            });
        } else {
            // Clearing both the text and the listener is what keeps a recycled header from showing
            // or copying the previous item's id.
            ViewHolder.getTitleView(holder).titleDescText.setText("");
            ViewHolder.getTitleView(holder).titleDescText.setOnLongClickListener(null);
        }


        // Column choice: exactly one tag gives a single column, so the tag fills the row; any
        // other number of tags gives two columns.
        int spanCount = 2;
        //如果只有一个标签 则一行占满显示
        if (ObjectUtils.isNotEmpty(itemBean.getInfoTagBeans()) && itemBean.getInfoTagBeans().size() == 1) {
            spanCount = 1;
        }else {
            spanCount = 2;
        }
        //标签列表
        GridLayoutManager manager = new GridLayoutManager(ViewHolder.getTagRecyclerView(holder).getContext(), spanCount);
        // A fresh manager is set on every bind, because the span count can differ between items
        // that share this holder.
        ViewHolder.getTagRecyclerView(holder).setLayoutManager(manager);
        ViewHolder.getTagRecyclerView(holder).setNestedScrollingEnabled(false);
        ViewHolder.getTagRecyclerView(holder).setHasFixedSize(true);
        // A new adapter is bound to the list on each bind with the bean's tag list, which replaces
        // whatever adapter the recycled holder had.
        new KXQUserInfoTagAdapter(R.layout.kxq_adapter_user_info_tag ,itemBean.getInfoTagBeans()).bindToRecyclerView(ViewHolder.getTagRecyclerView(holder));

        // 完善资料奖励
        ViewHolder.getTitleView(holder).getRewardLayout().setVisibility(View.GONE);
        // The banner is hidden just before this check, so it shows only when perfectBean exists
        // and has a non-empty description; otherwise a recycled row would keep another item's
        // reward.
        if (itemBean.perfectBean != null && !TextUtils.isEmpty(itemBean.perfectBean.getDesc())) {
            ViewHolder.getTitleView(holder).getRewardLayout().setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().display(ViewHolder.getTitleView(holder).getContext(),itemBean.perfectBean.getUrl(), ViewHolder.getTitleView(holder).getReward_Iv());
            ViewHolder.getTitleView(holder).setRewardText(itemBean.perfectBean.getDesc());
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_userinfo_tag, parent, false);
        return new ViewHolder(view ,this);
    }

    @Override
    public void onClick(View v) {

        // Only the header layout's id is handled; any other view falls through to the default and
        // does nothing.
        switch (v.getId()) {
            case R.id.rel_tag:
                if (v.getContext() instanceof UserInfoDetailActivity) {
                    UserInfoDetailActivity activity = (UserInfoDetailActivity) v.getContext();
                    if (activity.userInfo != null && !StringUtils.isEmpty(activity.userInfo.getUserid())) {
                        Object tag = v.getTag();
                        if (tag instanceof UserinfoTagBean) {
                            UserinfoTagBean model = (UserinfoTagBean) tag;
                            // Whether the tap acts depends on the activity's own user id, not on
                            // the bean's isSelf flag; the section title is passed to rightBtnClick
                            // so the activity knows which section was tapped.
                            if (CommonUtils.isSelfUserId(activity.userInfo.getUserid())) {
                                activity.rightBtnClick(model.getTitle());
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onLongClick(View v) {
        v.getTag();
        return false;
    }

    /**
     * Section data: an optional id shown in the header, the tag list for the grid, whether the
     * profile is the viewer's own (which enables the header), and an optional reward description
     * with an image URL.
     */
    public static class UserinfoTagBean extends UserinfoBase implements Serializable{

        public String id;
        public List<KXQUserInfoTagBean> infoTagBeans;
        public boolean isSelf;
        public KXQUserInfoPerfectBean perfectBean;

        public String getId() {
            return id;
        }

        public List<KXQUserInfoTagBean> getInfoTagBeans() {
            return infoTagBeans;
        }

        public KXQUserInfoPerfectBean getPerfectBean() {
            return perfectBean;
        }

        public boolean isSelf() {
            return isSelf;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInfoTagBeans(List<KXQUserInfoTagBean> infoTagBeans) {
            this.infoTagBeans = infoTagBeans;
        }

        public void setPerfectBean(KXQUserInfoPerfectBean perfectBean) {
            this.perfectBean = perfectBean;
        }

        public void setSelf(boolean self) {
            isSelf = self;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        //标签布局
        public RelativeLayout tagLayout;
        //标签标头
        public UserinfoItemTitleView3 titleView;
        //分割线
        public View dividerView;
        //标签
        public NestedBaseRecyclerView tagRecyclerView;

        /**
         * The listener is passed in so that it is attached to the header layout once, when the
         * holder is created, instead of on every bind.
         */
        public ViewHolder(@NonNull View itemView, View.OnClickListener onClickListener) {
            super(itemView);

            tagLayout = itemView.findViewById(R.id.rel_tag);
            tagLayout.setOnClickListener(onClickListener);
            titleView = itemView.findViewById(R.id.userinfoItemTitleView);
            dividerView = itemView.findViewById(R.id.view_divider);
            tagRecyclerView = itemView.findViewById(R.id.tag_rv);

        }

        public static RelativeLayout getTagLayout(ViewHolder holder) {
            return holder.tagLayout;
        }

        public static UserinfoItemTitleView3 getTitleView(ViewHolder holder) {
            return holder.titleView;
        }

        public static View getDividerView(ViewHolder holder) {
            return holder.dividerView;
        }

        public static NestedBaseRecyclerView getTagRecyclerView(ViewHolder holder) {
            return holder.tagRecyclerView;
        }
    }

}
