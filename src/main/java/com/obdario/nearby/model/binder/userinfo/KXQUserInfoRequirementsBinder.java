/*
 * Binds one profile section made of a title row and a three-column grid of tags, with an optional
 * reward badge in the title. onBindViewHolder builds the grid and its KXQUserInfoTagAdapter from
 * the bean, stores the bean as the tag of the clickable layout, and enables that layout only when
 * the bean's isSelf flag is set. The binder is the click listener for every holder it creates.
 * onClick gets the bound bean back from the view tag and, only for the logged-in user's own
 * profile in UserInfoDetailActivity, hands it to openMateSelection.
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
import com.obdario.nearby.adapter.KXQUserInfoTagAdapter;
import com.obdario.nearby.model.bean.KXQUserInfoPerfectBean;
import com.obdario.nearby.model.bean.KXQUserInfoTagBean;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;
import com.misadex.CommonUtils;
import com.misadex.ImageLoaderManager;
import com.misadex.StringUtils;
import com.misadex.ItemBinder;

import java.util.List;

/**
 * One binder instance serves all rows of this type and has no fields, so everything onClick needs
 * travels on the clicked view's tag.
 */
public class KXQUserInfoRequirementsBinder extends ItemBinder<KXQUserInfoRequirementsBinder.KXQUserInfoRequirementsBean, KXQUserInfoRequirementsBinder.RequirementsViewHolder> implements View.OnClickListener {

    @Override
    public void onBindViewHolder(@NonNull RequirementsViewHolder holder, @NonNull KXQUserInfoRequirementsBean bean) {
        holder.getTitleView().setData(bean.getTitle());

        // A fresh layout manager and adapter are built on every bind, so a recycled holder never
        // shows the previous bean's tags; a span count of 3 means seven tags fill three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(holder.getTagRecyclerView().getContext(), 3);
        holder.getTagRecyclerView().setLayoutManager(gridLayoutManager);
        // The grid takes no part in nested scrolling, and with a fixed size, changes to the
        // adapter's contents never resize the grid itself.
        holder.getTagRecyclerView().setNestedScrollingEnabled(false);
        holder.getTagRecyclerView().setHasFixedSize(true);

        KXQUserInfoTagAdapter adapter = new KXQUserInfoTagAdapter(R.layout.kxq_adapter_user_info_tag, bean.getTagBeans());
        adapter.bindToRecyclerView(holder.getTagRecyclerView());

        // Hidden first so a recycled row cannot keep a badge from an earlier bean; it is shown
        // again only for a non-null perfectBean whose desc is non-empty.
        holder.getTitleView().getRewardLayout().setVisibility(View.GONE);
        if (bean.getPerfectBean() != null && !TextUtils.isEmpty(bean.getPerfectBean().getDesc())) {
            holder.getTitleView().getRewardLayout().setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().display(holder.getTitleView().getContext(), bean.getPerfectBean().getUrl(), holder.getTitleView().getReward_Iv());
            holder.getTitleView().setRewardText(bean.getPerfectBean().getDesc());
        }

        // The tag is the only link from the clicked view back to this bean, and a disabled view
        // delivers no clicks, so on other users' profiles onClick is never reached from this
        // layout.
        holder.getTagLayout().setTag(bean);
        holder.getTagLayout().setEnabled(bean.isSelf());

        holder.getTitleView().setShowEnter(bean.isSelf());
    }


    @NonNull
    @Override
    public RequirementsViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the layout's own params apply.
        View view = inflater.inflate(R.layout.kxq_adapter_user_info_requirements, viewGroup, false);
        return new RequirementsViewHolder(view, this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored unless the view's context is UserInfoDetailActivity, whose userInfo
        // decides ownership.
        if (!(v.getContext() instanceof UserInfoDetailActivity)) {
            return;
        }
        UserInfoDetailActivity activity = (UserInfoDetailActivity) v.getContext();
        if (activity.userInfo == null || StringUtils.isEmpty(activity.userInfo.getUserid())) {
            return;
        }
        Object tagObj = v.getTag();
        // A tag of any other type, including null, ends the click here.
        if (tagObj instanceof KXQUserInfoRequirementsBean) {
            KXQUserInfoRequirementsBean bean = (KXQUserInfoRequirementsBean) tagObj;
            //只有自己才能点击进入编辑
            if (CommonUtils.isSelfUserId(activity.userInfo.getUserid())) {
                // Reached only when the activity's user id is the logged-in user's, even if the
                // layout was enabled, so a bean with isSelf set still cannot open the editor for
                // someone else's id.
                activity.openMateSelection(bean);
            }
        }
    }

    /**
     * Finds its views once and wires the tag layout to the listener it is given, so binding only
     * has to set data.
     */
    public class RequirementsViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout tagLayout;

        public UserinfoItemTitleView3 titleView;

        public View dividerView;

        public RecyclerView tagRecyclerView;

        public RequirementsViewHolder(@NonNull View itemView, View.OnClickListener listener) {
            super(itemView);

            tagLayout = itemView.findViewById(R.id.rel_tag);
            tagLayout.setOnClickListener(listener);

            titleView = itemView.findViewById(R.id.userinfoItemTitleView);
            dividerView = itemView.findViewById(R.id.view_divider);
            tagRecyclerView = itemView.findViewById(R.id.tag_rv);
            tagLayout.setOnClickListener(listener);
        }

        public UserinfoItemTitleView3 getTitleView() {
            return titleView;
        }

        public RecyclerView getTagRecyclerView() {
            return tagRecyclerView;
        }

        public RelativeLayout getTagLayout() {
            return tagLayout;
        }
    }

    /**
     * Data holder filled outside this binder; onBindViewHolder reads only the title, tagBeans,
     * perfectBean and isSelf, and onClick passes the whole bean on to openMateSelection.
     */
    @SuppressWarnings("unused")
    public static class KXQUserInfoRequirementsBean extends UserinfoBase {

        /**
         * Set by whoever builds the bean; at bind time it drives both the tag layout's enabled
         * state and the title's setShowEnter.
         */
        public boolean isSelf;

        public String marriage_age;
        public String marriage_height;
        public String marriage_income;
        public String marriage_education;
        public String marriage_drink;
        public String marriage_smoke;
        public String marriage_marital;

        public String marriage_children;
        public String marriage_province;
        public String marriage_city;
        public List<KXQUserInfoTagBean> tagBeans;
        /**
         * Optional; the reward badge needs both this object and a non-empty desc.
         */
        public KXQUserInfoPerfectBean perfectBean;

        public String getMarriage_age() {
            return marriage_age;
        }

        public String getMarriage_height() {
            return marriage_height;
        }

        public String getMarriage_income() {
            return marriage_income;
        }

        public String getMarriage_education() {
            return marriage_education;
        }

        public String getMarriage_drink() {
            return marriage_drink;
        }

        public String getMarriage_smoke() {
            return marriage_smoke;
        }

        public String getMarriage_marital() {
            return marriage_marital;
        }

        public String getMarriage_children() {
            return marriage_children;
        }


        public String getMarriage_province() {
            return marriage_province;
        }

        public String getMarriage_city() {
            return marriage_city;
        }

        public void setMarriage_age(String marriage_age) {
            this.marriage_age = marriage_age;
        }

        public void setMarriage_height(String marriage_height) {
            this.marriage_height = marriage_height;
        }

        public void setMarriage_income(String marriage_income) {
            this.marriage_income = marriage_income;
        }

        public void setMarriage_education(String marriage_education) {
            this.marriage_education = marriage_education;
        }

        public void setMarriage_drink(String marriage_drink) {
            this.marriage_drink = marriage_drink;
        }

        public void setMarriage_smoke(String marriage_smoke) {
            this.marriage_smoke = marriage_smoke;
        }

        public void setMarriage_marital(String marriage_marital) {
            this.marriage_marital = marriage_marital;
        }

        public void setMarriage_children(String marriage_children) {
            this.marriage_children = marriage_children;
        }


        public void setMarriage_province(String marriage_province) {
            this.marriage_province = marriage_province;
        }

        public void setMarriage_city(String marriage_city) {
            this.marriage_city = marriage_city;
        }

        public List<KXQUserInfoTagBean> getTagBeans() {
            return tagBeans;
        }

        public void setTagBeans(List<KXQUserInfoTagBean> tagBeans) {
            this.tagBeans = tagBeans;
        }

        public KXQUserInfoPerfectBean getPerfectBean() {
            return perfectBean;
        }

        public void setPerfectBean(KXQUserInfoPerfectBean perfectBean) {
            this.perfectBean = perfectBean;
        }

        public boolean isSelf() {
            return isSelf;
        }

        public void setSelf(boolean self) {
            isSelf = self;
        }
    }
}
