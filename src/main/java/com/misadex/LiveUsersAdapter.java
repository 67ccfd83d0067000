/*
 * Fills the rows of a user list with an avatar, a nickname, an optimal badge and a gold amount
 * whose unit depends on moneyType. Rows reuse inflated views through a ViewHolder stored in the
 * view tag, and the adapter holds the caller's list itself rather than a copy. setUsers and
 * setMoneyType only change fields, so the caller must call notifyDataSetChanged for the list to
 * redraw. users must be non-null, since getCount reads its size.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.live.entity.LiveUsersEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;

/**
 * 详情列表adapter
 */
public class LiveUsersAdapter extends BaseAdapter {

    public Context context;
    public DisplayImageOptions imageOptions = null;
    public LinkedList<LiveUsersEntity> users = new LinkedList<LiveUsersEntity>();
    public int moneyType;

    public LiveUsersAdapter(Context context, LinkedList<LiveUsersEntity> users) {
        this.context = context;
        this.users = users;

        // RGB_565 uses two bytes per pixel. The default header shows while loading and on failure,
        // and the circle displayer rounds the image.
        imageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.ms_common_def_header)
                .showImageOnFail(R.drawable.ms_common_def_header)
                .cacheInMemory(true).cacheOnDisk(true)
                .displayer(new CircleDisplayer())
                .build();
    }

    @Override
    public LiveUsersEntity getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    public void setUsers(LinkedList<LiveUsersEntity> users) {
        this.users = users;
    }

    public void setMoneyType(int moneyType) {
        this.moneyType = moneyType;
    }


    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.fragment_live_reddetail_list_item, null);
            holder.header = (ImageView) view.findViewById(R.id.live_user_header);
            holder.nameView = (TextView) view.findViewById(R.id.tv_user_name);
            holder.goldView = (TextView) view.findViewById(R.id.tv_goldnum);
            holder.optimalIcon = (ImageView) view.findViewById(R.id.img_optimal);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        LiveUsersEntity item = getItem(position);
        if (item != null) {
            if (StringUtils.isNotBlankOrNull(item.getAvatar())) {
                ImageLoader.getInstance().displayImage(item.getAvatar(),
                        holder.header, imageOptions);
            } else {
                // Cancelling the pending load keeps an earlier row's avatar from landing on this
                // recycled view after the default is set.
                ImageLoader.getInstance().cancelDisplayTask(holder.header);
                holder.header.setImageResource(R.drawable.ms_common_def_header);
            }

            holder.nameView.setText(item.getNickname());
            // Visibility is set both ways because a recycled view may still show the badge.
            if ("1".equals(item.getOptimal())) {
                holder.optimalIcon.setVisibility(View.VISIBLE);
            } else {
                holder.optimalIcon.setVisibility(View.GONE);
            }
            // Example: goldnum 50 with moneyType 1 shows "50元"; moneyType 0 or any other value
            // shows "50钻石".
            if (1 == moneyType) {
                holder.goldView.setText(item.getGoldnum() + "元");
            } else {
                holder.goldView.setText(item.getGoldnum() + "钻石");
            }

        }
        return view;
    }

    public class ViewHolder {

        public ImageView header;
        public TextView nameView;
        public TextView goldView;
        public ImageView optimalIcon;
    }
}
