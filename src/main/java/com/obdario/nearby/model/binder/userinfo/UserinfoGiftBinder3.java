/*
 * Renders the gift section of a profile: a title bar over a nested four-column grid of MyGift
 * entries drawn by UserinfoGiftListBinder3. onBindViewHolder copies the bean's gifts into the
 * holder's own Items list and stores the bean as the title view's tag. onClick reads that tag and
 * opens GiftWallActivity for the profile user, but only when show_giftwall is "1" and the host is
 * UserInfoDetailActivity. The ViewHolder is an inner class so it can register the enclosing binder
 * as the title view's click listener.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.ItemBinder;
import com.misadex.ListUtils;
import com.misadex.StringUtils;
import com.makx.liv.R;
import com.obdario.nearby.entity.MyGift;
import com.obdario.nearby.view.GiftWallActivity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class UserinfoGiftBinder3 extends ItemBinder<UserinfoGiftBinder3.UserinfoGiftBean, UserinfoGiftBinder3.ViewHolder> implements View.OnClickListener {

    @Override
    public void onBindViewHolder(ViewHolder holder, UserinfoGiftBean bean) {
        // A null title is shown as an empty string.
        holder.titleView.setData(StringUtils.nullToEmpty(bean.getTitle()));
        holder.titleView.setTag(bean);
        holder.titleView.setGiftDesc(bean.getGifts_desc());
        // Only "1" shows the enter arrow, and the same value gates navigation in onClick.
        if ("1".equals(bean.getShow_giftwall())) {
            holder.titleView.setShowEnter(true);
        } else {
            holder.titleView.setShowEnter(false);
        }
        holder.items.clear();
        // A null or empty gift list leaves the grid empty. The clear above keeps a recycled holder
        // from showing old gifts.
        if (ListUtils.isNotEmpty(bean.getMyGifts())) {
            holder.items.addAll(bean.getMyGifts());
        }
        holder.adapter.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_userinfo_gift3, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.userinfoItemTitleView:
                // The tag is the bean set in onBindViewHolder.
                UserinfoGiftBean bean = (UserinfoGiftBean) view.getTag();
                if ("1".equals(bean.getShow_giftwall()) && view.getContext() instanceof UserInfoDetailActivity) {
                    Intent intent = new Intent(view.getContext(), GiftWallActivity.class);
                    // The user id comes from the hosting activity, not from the bean.
                    intent.putExtra("KEY_USERID", ((UserInfoDetailActivity) view.getContext()).getProfileUserId());
                    view.getContext().startActivity(intent);
                }
                break;
            default:
                break;
        }

    }

    public static class UserinfoGiftBean extends UserinfoBase {

        public List<MyGift> getMyGifts() {
            return myGifts;
        }

        public String getShow_giftwall() {
            return show_giftwall;
        }

        public String getGifts_desc() {
            return gifts_desc;
        }

        /**
         * UserinfoGiftBean declares its own title field, which hides UserinfoBase.title. These
         * overrides read and write that field, so callers of either getTitle or setTitle use the
         * same value.
         */
        @Override
        public String getTitle() {
            return title;
        }

        /**
         * The gifts are copied into the bean's own list rather than keeping the caller's list, so
         * later changes to the argument do not reach the bean. A null or empty argument leaves the
         * list empty.
         */
        public void setMyGifts(List<MyGift> myGifts) {
            this.myGifts.clear();
            if (ListUtils.isNotEmpty(myGifts)) {
                this.myGifts.addAll(myGifts);
            }
        }

        public void setShow_giftwall(String show_giftwall) {
            this.show_giftwall = show_giftwall;
        }

        public void setGifts_desc(String gifts_desc) {
            this.gifts_desc = gifts_desc;
        }

        @Override
        public void setTitle(String title) {
            this.title = title;
        }

        public List<MyGift> myGifts      = new ArrayList<>();
        public String       show_giftwall;
        public String       gifts_desc;
        /**
         * This field hides UserinfoBase.title. Only the overridden getter and setter touch it.
         */
        public String       title;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public  Items                  items = new Items();
        public  MultiTypeAdapter       adapter;
        public  UserinfoItemTitleView3 titleView;
        public  RecyclerView           recyclerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (UserinfoItemTitleView3) itemView.findViewById(R.id.userinfoItemTitleView);
            // UserinfoGiftBinder3.this is the enclosing binder, which handles clicks on every
            // holder's title view.
            titleView.setOnClickListener(UserinfoGiftBinder3.this);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            recyclerView.setNestedScrollingEnabled(false);
            // The gift grid has four columns laid out vertically.
            final GridLayoutManager linearLayoutManager = new GridLayoutManager(itemView.getContext(), 4);
            linearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new MultiTypeAdapter(items);
            // Each holder registers its own UserinfoGiftListBinder3 for MyGift entries.
            adapter.register(MyGift.class, new UserinfoGiftListBinder3());
            recyclerView.setAdapter(adapter);
        }
    }


}
