/*
 * Renders the medal section of the user detail screen: a title with an optional count suffix, a
 * horizontal list of at most four medals and an optional divider. A tap opens GetMedalListActivity
 * for the user held by the hosting UserInfoDetailActivity. Each ViewHolder owns its own Items list
 * and MultiTypeAdapter, built once in its constructor with UserinfoMedalListBinder3 drawing every
 * MedalEntity. onBindViewHolder clears and refills that list and then notifies the adapter. The
 * bean is stored as the medal layout's tag, but onClick takes the user id and nickname from the
 * activity, not from the bean.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.common.view.NestedBaseRecyclerView;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.entity.MedalEntity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;
import com.obdario.view.activity.GetMedalListActivity;
import com.misadex.ListUtils;
import com.misadex.StringUtils;
import com.misadex.ItemBinder;
import com.misadex.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Desction:用户详情-勋章栏
 */
public class UserinfoMedalBinder3 extends ItemBinder<UserinfoMedalBinder3.UserinfoMedalBean, UserinfoMedalBinder3.ViewHolder> implements View.OnClickListener {
    @Override
    public void onBindViewHolder(UserinfoMedalBinder3.ViewHolder holder, UserinfoMedalBean model) {
        holder.medalLayout.setTag(model);
        String title = StringUtils.safeString(model.getTitle());
        // A count is appended only when it is non-empty and parses to more than zero: a title
        // "Medals" with count "5" gives "Medals(5)", while "0" or an empty count leaves the title
        // alone.
        if (StringUtils2.isNotEmpty(model.getCount()) && StringUtils.toInt(model.getCount()) > 0) {
            title += "(" + model.getCount() + ")";
        }
        holder.titleView.setData(title);

        // Clearing first keeps a recycled holder from still showing another user's medals; with no
        // medals the list stays empty.
        ViewHolder.getItems(holder).clear();
        List<MedalEntity> medalEntityList = null;
        if (ListUtils.isNotEmpty(model.getMedalEntities())) {
            // Only the first four medals are shown, so seven medals give indices 0 to 3. subList
            // is a view over the bean's list, and addAll then copies those references into the
            // holder's own items.
            if (model.getMedalEntities().size() > 4) {
                medalEntityList = model.getMedalEntities().subList(0, 4);
            } else {
                medalEntityList = model.getMedalEntities();
            }
            ViewHolder.getItems(holder).addAll(medalEntityList);
        }
        // Notifying even when nothing was added is what makes the inner list drop the previous
        // item's medals.
        ViewHolder.getAdapter(holder).notifyDataSetChanged();

        holder.dividerView.setVisibility(model.isShowBottomLine() ? View.VISIBLE : View.GONE);

    }

    @NonNull
    @Override
    public UserinfoMedalBinder3.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_userinfoheader_medal3, parent, false);
        return new UserinfoMedalBinder3.ViewHolder(view);
    }

    @Override
    public void onClick(View v) {
        // Nothing happens unless the view is the medal layout, its context is
        // UserInfoDetailActivity and that activity has a user with a non-empty id.
        if (v.getId() == R.id.rel_medal) {
            if (v.getContext() instanceof UserInfoDetailActivity) {
                UserInfoDetailActivity activity = (UserInfoDetailActivity) v.getContext();
                if (activity.userInfo != null && !StringUtils.isEmpty(activity.userInfo.getUserid())) {
                    Intent intent = new Intent(v.getContext(), GetMedalListActivity.class);
                    // The medal screen gets the user id under "userid" and the nickname under
                    // "KEY_SHOWNAME".
                    intent.putExtra("userid", activity.userInfo.getUserid());
                    intent.putExtra("KEY_SHOWNAME", activity.userInfo.getNickname());
                    activity.startActivity(intent);
                }
            }
        }
    }

    /**
     * Section data: count is kept as a string and parsed only when shown, and medalEntities starts
     * as an empty list, so the bind code never sees it null unless a caller assigns the public
     * field directly.
     */
    public static class UserinfoMedalBean extends UserinfoBase {
        public String count;
        public ArrayList<MedalEntity> medalEntities = new ArrayList<>();

        public String getCount() {
            return count;
        }

        public ArrayList<MedalEntity> getMedalEntities() {
            return medalEntities;
        }

        public void setCount(String count) {
            this.count = count;
        }

        /**
         * The setter copies into the existing list instead of keeping the caller's list, so later
         * changes to the argument do not reach the bean; a null argument makes addAll throw a
         * NullPointerException.
         */
        public void setMedalEntities(ArrayList<MedalEntity> medalEntities) {
            this.medalEntities.clear();
            this.medalEntities.addAll(medalEntities);
        }
    }

    /**
     * This is an inner class because it registers the enclosing binder instance as the click
     * listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        //标题
        public UserinfoItemTitleView3 titleView;
        //勋章
        public RelativeLayout medalLayout;
        //勋章列表
        public NestedBaseRecyclerView medalRecyclerView;
        //分割线
        public View dividerView;

        public Items items = new Items();
        public MultiTypeAdapter adapter;

        public ViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.userinfoItemTitleView);
            dividerView = itemView.findViewById(R.id.view_divider);
            medalLayout = itemView.findViewById(R.id.rel_medal);
            medalLayout.setOnClickListener(UserinfoMedalBinder3.this);

            medalRecyclerView = (NestedBaseRecyclerView) itemView.findViewById(R.id.nestedBaseRecyclerView);
            // Turning off nested scrolling keeps the horizontal strip from taking part in the
            // scrolling of the outer page.
            medalRecyclerView.setNestedScrollingEnabled(false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            medalRecyclerView.setLayoutManager(linearLayoutManager);
            medalRecyclerView.addItemDecoration(CommItemDecoration.createHorizontal(ApplicationBase.instance, 0, 1));
            adapter = new MultiTypeAdapter(items);
            // Once registered, every MedalEntity in items is drawn by UserinfoMedalListBinder3;
            // without it the adapter has no binder for those items.
            adapter.register(MedalEntity.class, new UserinfoMedalListBinder3());
            medalRecyclerView.setAdapter(adapter);
        }

        public static Items getItems(UserinfoMedalBinder3.ViewHolder holder) {
            return holder.items;
        }

        public static MultiTypeAdapter getAdapter(UserinfoMedalBinder3.ViewHolder holder) {
            return holder.adapter;
        }
    }
}
