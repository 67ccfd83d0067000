/*
 * Feeds a list view with watch entries, binding avatar, name, age, gender, description, honor,
 * friendliness, experience progress and an optional gift button for each row. Rows are recycled
 * through a WatchViewHolder stored as the view tag, so each bind resets or overwrites the views it
 * touches. Tapping the gift button opens GiftShopActivity with the entry's user id.
 */
package com.misadex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.common.view.SpringProgressView;
import com.obdario.common.view.StrokeTextView;
import com.obdario.more.entity.WatchEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class WatchListAdapter extends BaseAdapter {
    public Context context;
    public DisplayImageOptions avatarOptions;
    /**
     * Replaced by the constructor's list, which is kept by reference rather than copied; getCount
     * and getItem read it directly.
     */
    public List<WatchEntity> watchList = new ArrayList();
    public boolean showGiftButton = false;

    public WatchListAdapter(Context context, List<WatchEntity> watchList, boolean showGiftButton) {
        this.context = context;
        this.watchList = watchList;
        // Avatars load with the default header as placeholder and failure image, are cached in
        // memory and on disc, are drawn through CircleDisplayer and are scaled exactly.
        this.avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header).showImageOnFail(R.drawable.ms_common_def_header).cacheInMemory(true).cacheOnDisc(true).displayer(new CircleDisplayer()).imageScaleType(ImageScaleType.EXACTLY).build();
        this.showGiftButton = showGiftButton;
    }

    public List<WatchEntity> getWatchList() {
        return this.watchList;
    }

    public List<WatchEntity> getData() {
        return getWatchList();
    }

    public WatchEntity getItem(int position) {
        return this.watchList.get(position);
    }

    public int getCount() {
        return this.watchList.size();
    }

    public long getItemId(int position) {
        // Row ids are just positions, so they change when the list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        WatchViewHolder holder;
        // A new row inflates the layout and caches its views in a holder; a recycled row reuses
        // the holder from its tag.
        if (convertView == null) {
            holder = new WatchViewHolder();
            // Inflated without a parent, so the root's layout params from XML are not applied.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_watch_list, null);
            holder.headImage = (ImageView)convertView.findViewById(R.id.img_user_watch_head);
            holder.giftButton = (ImageView)convertView.findViewById(R.id.img_send_gift);
            holder.nameText = (TextView)convertView.findViewById(R.id.tv_user_watch_name);
            holder.descText = (TextView)convertView.findViewById(R.id.tv_watch_desc);
            holder.levelText = (StrokeTextView)convertView.findViewById(R.id.tv_watch_leve);
            holder.friendlyText = (TextView)convertView.findViewById(R.id.experience_num);
            holder.ageText = (TextView)convertView.findViewById(R.id.tv_user_age);
            holder.sexLayout = (RelativeLayout)convertView.findViewById(R.id.ll_user_sex);
            holder.experienceBar = (SpringProgressView)convertView.findViewById(R.id.experience_progressBar);
            holder.levelBox = (RelativeLayout)convertView.findViewById(R.id.tv_watch_leve_box);
            convertView.setTag(holder);
        } else {
            holder = (WatchViewHolder)convertView.getTag();
        }

        // Cleared first so a recycled row does not briefly show the previous avatar.
        holder.headImage.setImageBitmap(null);
        // Level text colors are reset on every bind before the entity's own values are set.
        holder.levelText.setTextColor(Color.parseColor("#E01941"));
        holder.levelText.setStrokColor(Color.parseColor("#00000000"));
        final WatchEntity entity = this.getItem(position);
        // A null entity leaves the row with only these resets applied.
        if (entity != null) {
            if (!StringUtils.isBlankOrNull(entity.getAvatar())) {
                ImageLoader.getInstance().displayImage(entity.getAvatar(), holder.headImage, this.avatarOptions);
            } else {
                // A missing avatar sets the default header as the background, not as the image.
                holder.headImage.setBackgroundResource(R.drawable.ms_common_def_header);
            }

            if (!StringUtils.isBlankOrNull(entity.getNickname())) {
                holder.nameText.setText(entity.getNickname());
            } else {
                holder.nameText.setText("");
            }

            if (!StringUtils.isBlankOrNull(entity.getAge())) {
                holder.ageText.setText(entity.getAge());
            } else {
                holder.ageText.setText("");
            }

            if (!StringUtils.isBlankOrNull(entity.getGender())) {
                // Gender "1" selects the male icon and "2" the female icon.
                if (entity.getGender().equals("1")) {
                    holder.sexLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
                } else if (entity.getGender().equals("2")) {
                    holder.sexLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
                }
            } else {
                holder.sexLayout.setBackgroundDrawable(null);
            }

            if (!StringUtils.isBlankOrNull(entity.getDescription())) {
                holder.descText.setText(entity.getDescription());
            } else {
                holder.descText.setText("");
            }

            if (!StringUtils.isBlankOrNull(entity.getWatch_honor())) {
                // The honor box shows only when honor text exists.
                holder.levelBox.setVisibility(View.VISIBLE);
                holder.levelText.setText(entity.getWatch_honor());
            } else {
                holder.levelBox.setVisibility(View.GONE);
                holder.levelText.setText("");
            }

            if (!StringUtils.isBlankOrNull(entity.getFriendly())) {
                holder.friendlyText.setText(entity.getFriendly());
            } else {
                holder.friendlyText.setText("");
            }

            // With a percent, entries whose is_angel is not "0" get one gradient and the rest
            // another, both over the same background color.
            if (!StringUtils.isBlankOrNull(entity.getPercent())) {
                if (!entity.getIs_angel().equals("0")) {
                    holder.experienceBar.setColors(new int[]{Color.parseColor("#ff6e3b"), Color.parseColor("#ff3b63"), Color.parseColor("#ff3b63")}, Color.parseColor("#cccbcb"));
                } else {
                    holder.experienceBar.setColors(new int[]{Color.parseColor("#ff8b9f"), Color.parseColor("#f44868"), Color.parseColor("#f44868")}, Color.parseColor("#cccbcb"));
                }

                // The percent string goes through StringUtils.toInt before being set as the
                // current count.
                holder.experienceBar.setCurrentCount(StringUtils.toInt(entity.getPercent()));
            } else {
                // Without a percent the bar falls back to the first gradient and a count of 0.
                holder.experienceBar.setColors(new int[]{Color.parseColor("#ff6e3b"), Color.parseColor("#ff3b63"), Color.parseColor("#ff3b63")}, Color.parseColor("#cccbcb"));
                holder.experienceBar.setCurrentCount(0.0F);
            }

            // The gift button's visibility follows the flag given to the constructor.
            if (this.showGiftButton) {
                holder.giftButton.setVisibility(View.VISIBLE);
            } else {
                holder.giftButton.setVisibility(View.GONE);
            }

            // This runs after the honor block, so is_angel "0" hides the level text and box even
            // when honor text exists.
            if (entity.getIs_angel().equals("0")) {
                holder.levelText.setVisibility(View.GONE);
                holder.levelBox.setVisibility(View.GONE);
            } else {
                holder.levelText.setVisibility(View.VISIBLE);
            }

            // A fresh listener on each bind captures this row's entity, so recycled rows open the
            // shop for the right user.
            holder.giftButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(WatchListAdapter.this.context, GiftShopActivity.class);
                    intent.putExtra("userId", entity.getUserid());
                    WatchListAdapter.this.context.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    /**
     * Holds a row's looked-up child views so findViewById runs only when the row is first
     * inflated.
     */
    public class WatchViewHolder {
        public ImageView headImage;
        public ImageView giftButton;
        public TextView nameText;
        public TextView descText;
        public StrokeTextView levelText;
        public TextView friendlyText;
        public TextView ageText;
        public SpringProgressView experienceBar;
        public RelativeLayout sexLayout;
        public RelativeLayout levelBox;
    }
}
