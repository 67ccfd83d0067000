/*
 * Renders a profile section that lists certification badges. Each UserinfoAuthBean is bound into a
 * row with a title bar, an optional reward strip, an optional tag icon on the right and a nested
 * three-column grid of CertificationInfo entries drawn by a UserinfoAuthItemBinder. The outer
 * ViewHolder owns the grid's Items list, adapter and item binder, so each bind refills that list
 * and passes the profile's user id down to the item binder before notifying the adapter. The row
 * layout carries the bean as its tag, and onClick reads it to open the authentication center, but
 * only when the viewer owns the profile and the row is shown inside UserInfoDetailActivity.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.misadex.ItemBinder;
import com.misadex.BeautyConfigLoader;
import com.misadex.DeviceUtils2;
import com.misadex.FontScaleManager;
import com.misadex.ImageLoaderManager;
import com.makx.liv.R;
import com.obdario.common.view.NestedBaseRecyclerView;
import com.obdario.me.view.activity.AuthenticationCenterActivity;
import com.obdario.nearby.model.KXQUserInfoAuthTagBean;
import com.obdario.nearby.model.bean.KXQUserInfoPerfectBean;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;
import com.obdario.user.model.UserInfo;

import java.io.Serializable;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 用户详情认证信息类
 */
public class UserinfoAuthBinder extends ItemBinder<UserinfoAuthBinder.UserinfoAuthBean, UserinfoAuthBinder.ViewHolder> implements View.OnClickListener {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserinfoAuthBean bean) {
        // The bean is stored as the tag so that the single shared onClick handler can tell, for
        // each row, whether the viewer owns this profile.
        holder.authLayout.setTag(bean);
        holder.titleView.setData(bean.getTitle());
        holder.titleView.setShowEnter(bean.isSelf());
        // There is one item binder per ViewHolder, so setting the id here makes that grid's badge
        // clicks send requests for the user this row shows.
        holder.itemBinder.setUserId(bean.getUserId());
        // Clearing before addAll keeps a recycled holder from showing the previous bean's badges.
        holder.items.clear();
        holder.items.addAll(bean.getCertificationInfoList());
        holder.adapter.notifyDataSetChanged();
        holder.dividerView.setVisibility(bean.isShowBottomLine() ? View.VISIBLE : View.GONE);
        // The strip is hidden first so a recycled view does not keep an earlier bean's reward. It
        // is shown again only when the perfect bean exists and has a non-empty description.
        holder.titleView.getRewardLayout().setVisibility(View.GONE);
        if (bean.getPerfectBean() != null && !TextUtils.isEmpty(bean.getPerfectBean().getDesc())) {
            holder.titleView.getRewardLayout().setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().display(holder.titleView.getContext(), bean.getPerfectBean().getUrl(), holder.titleView.getReward_Iv());
            holder.titleView.setRewardText(bean.getPerfectBean().getDesc());
        }

        // The tag icon is shown only when is_show equals the string "1". Any other value,
        // including null, hides it. Each bind replaces the icon's click listener with a new one
        // that captures this bean.
        if (bean.getTagBean() != null && "1".equals(bean.getTagBean().getIs_show())) {
            holder.titleView.getRightIv().setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().display(holder.titleView.getContext(), bean.tagBean.getUrl(), holder.titleView.getRightIv());
            holder.titleView.getRightIv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BeautyConfigLoader.handleUrl(bean.tagBean.getTag(), holder.titleView.getContext());
                }
            });
        } else {
            holder.titleView.getRightIv().setVisibility(View.GONE);
        }
        // For other users' profiles the layout is disabled so it gets no clicks. onClick also
        // rechecks isSelf on the tag.
        holder.authLayout.setEnabled(bean.isSelf);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_userinfo_auth, parent, false);
        // Passing this binder as the listener means one instance handles the layout clicks for
        // every row it creates.
        return new ViewHolder(view, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_userinfo_auth:
                // Navigation happens only when the view's context is UserInfoDetailActivity. In
                // any other host the click does nothing.
                if (view.getContext() instanceof UserInfoDetailActivity) {
                    Object tag = view.getTag();
                    if (tag instanceof UserinfoAuthBean && ((UserinfoAuthBean) tag).isSelf()) {
                        Intent intent = new Intent(view.getContext(), AuthenticationCenterActivity.class);
                        view.getContext().startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Holds one certification section: the badge list, the optional reward and tag data, the
     * profile user's id and whether the viewer is that user. The title and the bottom-line flag
     * come from UserinfoBase.
     */
    public static class UserinfoAuthBean extends UserinfoBase implements Serializable {
        public List<UserInfo.CertificationInfo> certificationInfoList;
        public KXQUserInfoPerfectBean           perfectBean;
        public String                           userId;
        public boolean                          isSelf;
        public KXQUserInfoAuthTagBean           tagBean;

        public List<UserInfo.CertificationInfo> getCertificationInfoList() {
            return certificationInfoList;
        }

        public KXQUserInfoPerfectBean getPerfectBean() {
            return perfectBean;
        }

        public KXQUserInfoAuthTagBean getTagBean() {
            return tagBean;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isSelf() {
            return isSelf;
        }

        public void setCertificationInfoList(List<UserInfo.CertificationInfo> certificationInfoList) {
            this.certificationInfoList = certificationInfoList;
        }

        public void setPerfectBean(KXQUserInfoPerfectBean perfectBean) {
            this.perfectBean = perfectBean;
        }

        public void setSelf(boolean self) {
            isSelf = self;
        }

        public void setTagBean(KXQUserInfoAuthTagBean tagBean) {
            this.tagBean = tagBean;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout           authLayout;
        public Items                    items = new Items();
        public MultiTypeAdapter         adapter;
        public UserinfoItemTitleView3   titleView;
        public UserinfoAuthItemBinder   itemBinder;
        public NestedBaseRecyclerView   recyclerView;
        public View                     dividerView;

        public ViewHolder(@NonNull View itemView, View.OnClickListener listener) {
            super(itemView);
            authLayout = itemView.findViewById(R.id.ll_userinfo_auth);
            authLayout.setOnClickListener(listener);
            titleView = itemView.findViewById(R.id.userinfoItemTitleView);
            dividerView = itemView.findViewById(R.id.view_divider);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            adapter = new MultiTypeAdapter(items);
            itemBinder = new UserinfoAuthItemBinder();
            adapter.register(UserInfo.CertificationInfo.class, itemBinder);
            // The grid has three columns laid out vertically.
            final GridLayoutManager linearLayoutManager = new GridLayoutManager(itemView.getContext(), 3);
            linearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            // Nested scrolling is turned off so the inner grid does not scroll on its own inside
            // the outer list.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(linearLayoutManager);
            final int gridSpacing = getGridItemSpacing(itemView.getContext());
            final int listSpacing = getListItemSpacing(itemView.getContext());
            // The decoration gets the same span count of 3, the font-dependent spacing and the
            // fixed 8dp spacing. The two boolean flags are passed as false.
            final GridSpacingItemDecoration gridDecoration = new GridSpacingItemDecoration(3, gridSpacing, listSpacing, false, false);
            recyclerView.addItemDecoration(gridDecoration);
            recyclerView.setAdapter(adapter);
        }

        /**
         * 认证item之间的间隔（38dp），字体放大时按字号相应缩小
         */
        public final int getGridItemSpacing(Context context) {
            // When the font is enlarged, the spacing shrinks by 3dp for each size step above 17.
            // For example, a font size of 19 gives 38 - (19 - 17) * 3 = 32dp. With normal fonts
            // the spacing stays at 38dp.
            if (FontScaleManager.getInstance().isFontLarger()) {
                return DeviceUtils2.dpToPx(context, 38 - (FontScaleManager.getInstance().getFontSize() - 17) * 3);

            }
            return DeviceUtils2.dpToPx(context, 38);
        }

        /**
         * 认证item另一方向的间隔（8dp）
         */
        public final int getListItemSpacing(Context context) {
            // This spacing does not depend on the font size.
            return DeviceUtils2.dpToPx(context, 8);
        }
    }
}
