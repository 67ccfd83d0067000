/*
 * Renders the guard section of a user profile: a title with an optional count, a nested vertical
 * list of guards, and an optional bottom divider. A tap on the section opens the full guard list.
 * Each holder owns one Items list and one MultiTypeAdapter, and UserinfoGuardListBinder3 draws its
 * UserGuardInfo rows. Binding clears that list, refills it from the bean's GuardBean data, then
 * calls notifyDataSetChanged. The click handler takes the viewed user from the hosting
 * UserInfoDetailActivity, not from the bound bean.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.ItemBinder;
import com.misadex.ObjectUtils;
import com.misadex.DeviceUtils2;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.makx.liv.R;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;
import com.obdario.user.model.GuardBean;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.view.activity.GuardDetailActivity;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class UserinfoGuardBinder3 extends ItemBinder<UserinfoGuardBinder3.UserinfoGuardBean, UserinfoGuardBinder3.ViewHolder> implements View.OnClickListener{

    @Override
    public void onBindViewHolder(ViewHolder holder, com.obdario.nearby.model.binder.userinfo.UserinfoGuardBinder3.UserinfoGuardBean userinfoGuardBean) {
        // When the GuardBean is null, no view in the holder is touched, so the title, rows and
        // divider stay as they were last bound.
        if (userinfoGuardBean.getGuardBean() != null) {

            String title = StringUtils.getFullUrl(userinfoGuardBean.getTitle());
            // The count is added only when data_num is non-empty and converts to an int above
            // zero. For example, "5" gives "title(5)", while "0" leaves the title without a count.
            if (StringUtils2.isNotEmpty(userinfoGuardBean.getGuardBean().getData_num()) && StringUtils.toInt(userinfoGuardBean.getGuardBean().getData_num()) > 0) {
                title += "(" + userinfoGuardBean.getGuardBean().getData_num() + ")";
            }
            holder.titleView.setData(title);

            // Clearing first makes the nested list hold exactly this bean's guards. Empty or
            // absent data leaves it empty instead of showing the previous rows.
            holder.getItems().clear();
            if (ObjectUtils.isNotEmpty(userinfoGuardBean.getGuardBean().getData())) {
                holder.getItems().addAll(userinfoGuardBean.getGuardBean().getData());
            }
            
            // The adapter was built on this same Items instance, so the in-place changes above
            // only reach the screen through this notify call.
            holder.getAdapter().notifyDataSetChanged();
            // GONE rather than INVISIBLE, so a hidden divider takes up no space.
            holder.dividerView.setVisibility(userinfoGuardBean.isShowBottomLine() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        View view = inflater.inflate(R.layout.item_userinfoheader_guard3, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rel_guard:

                if (view.getContext() instanceof UserInfoDetailActivity) {
                    UserInfoDetailActivity userInfoDetailActivity = (UserInfoDetailActivity)view.getContext();

                    // The guard list is only opened when a viewed user with an id is known. The
                    // guard list screen (GuardDetailActivity) gets the user as the angel view passes it.
                    if (userInfoDetailActivity.userInfo == null || StringUtils.isEmpty(userInfoDetailActivity.userInfo.getUserid())) {
                        return;
                    }

                    // Three extras are taken from the host screen's userInfo: the id, the large
                    // avatar, and the userInfo object itself.
                    Intent intent = new Intent(view.getContext(), GuardDetailActivity.class);
                    intent.putExtra("userid", userInfoDetailActivity.userInfo.getUserid());
                    intent.putExtra("avatar", userInfoDetailActivity.userInfo.getAvatar_large());
                    intent.putExtra("userinfo", userInfoDetailActivity.userInfo);
                    userInfoDetailActivity.startActivity(intent);
                }
                break;
        }

    }

    public static class UserinfoGuardBean extends UserinfoBase {

        public static final String GUARD             = "守护者";

        /**
         * The field is public and also has accessors; binding reads it through getGuardBean.
         */
        public GuardBean guardBean;

        public GuardBean getGuardBean() {
            return guardBean;
        }

        public void setGuardBean(GuardBean guardBean) {
            this.guardBean = guardBean;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * This Items instance is handed to the adapter at construction. getItems returns it for
         * in-place edits, so it must not be replaced by a new list, or the adapter would keep
         * showing the old one.
         */
        public Items items = new Items();
        public MultiTypeAdapter adapter;
        public RecyclerView recyclerView;

        public UserinfoItemTitleView3 titleView;           // 标头View
        public View dividerView;                          // 分割线
        public RelativeLayout guardLayout;                // 守护者布局

        public ViewHolder(View itemView) {
            super(itemView);

            titleView = (UserinfoItemTitleView3) itemView.findViewById(R.id.userinfoItemTitleView);
            recyclerView = (RecyclerView)itemView.findViewById(R.id.recyclerView);
            dividerView = itemView.findViewById(R.id.view_divider);
            guardLayout = (RelativeLayout)itemView.findViewById(R.id.rel_guard);
            // Only the rel_guard layout listens for taps; taps on the nested rows are handled by
            // UserinfoGuardListBinder3.
            guardLayout.setOnClickListener(UserinfoGuardBinder3.this);

            // The decoration is added once, when the holder is built, so rebinding the holder does
            // not stack spacing. The 15 dp value is converted to pixels for the current display.
            recyclerView.addItemDecoration(CommItemDecoration.createVertical(ApplicationBase.instance, 0, DeviceUtils2.dpToPx(ApplicationBase.instance, 15.0f)));

            adapter = new MultiTypeAdapter(items);
            adapter.register(UserGuardInfo.class, new UserinfoGuardListBinder3());
            recyclerView.setAdapter(adapter);
            // With nested scrolling off, the inner list does not take part in nested scrolling, so
            // drags on it are not handed to a scrolling parent.
            recyclerView.setNestedScrollingEnabled(false);
        }

        public Items getItems() {
            return items;
        }

        public MultiTypeAdapter getAdapter() {
            return adapter;
        }
    }

}
