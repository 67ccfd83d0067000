/*
 * Binds an official chat-room card. The steps are the card width when exactly three rooms are
 * listed, an airdrop icon driven by a flag, the avatar and name, an occupancy count or full label,
 * and a gradient background from the room's colour strings with a fallback drawable.
 */
package com.obdario.chat.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.misadex.DensityUtils;
import com.misadex.DeviceUtils2;
import com.misadex.ImageLoaderManager;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.chat.data.bean.ChatSquareListBean;

import java.util.List;

/**
 * 聊天广场官方聊天室适配器
 */
public class ChatSquareOfficialAdapter extends BaseQuickAdapter<ChatSquareListBean.RoomListBean, BaseViewHolder> {

    public ChatSquareOfficialAdapter(int layoutResId, @Nullable List<ChatSquareListBean.RoomListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ChatSquareListBean.RoomListBean item) {
        int size = mData.size();
        RelativeLayout itemLayout = (RelativeLayout) holder.getView(R.id.item_layout);
        // Only with exactly three rooms is each card sized to a third of the screen minus 48 dp.
        // For example, a 1080 px screen at density 3 gives (1080 − 144) / 3 = 312 px.
        if (size == 3) {
            ViewGroup.LayoutParams layoutParams = itemLayout.getLayoutParams();
            layoutParams.width = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dip2px(mContext,48)) / 3;
            itemLayout.setLayoutParams(layoutParams);
        }
        ImageView airDropIcon = holder.getView(R.id.iv_air_or_red_pack_icon);
        // A flag of 0 keeps the icon hidden; any other value shows it with the airship drawable.
        airDropIcon.setVisibility(View.GONE);
        if (item.getShow_airdrop_icon() == 0) {
            airDropIcon.setVisibility(View.GONE);
        } else {
            airDropIcon.setVisibility(View.VISIBLE);
            airDropIcon.setBackgroundResource(R.drawable.family_airship_icon);
        }
        ImageView logoIV = holder.getView(R.id.room_logo_iv);
        ImageLoaderManager.getInstance().displayImage(mContext, item.getAvatar(), logoIV);

        holder.setText(R.id.room_title_tv, item.getName());

        // Counts are parsed from strings. The number plus 人 is shown in grey only while the
        // maximum exceeds the count; otherwise the red full label appears, so max 100 with count
        // 100 shows full.
        int maxNum = StringUtils.toInt(item.getMax_users());
        int num = StringUtils.toInt(item.getCount());

        TextView roomNumTV = holder.getView(R.id.room_num_tv);
        if (maxNum > num) {
            roomNumTV.setText(item.getCount() + "人");
            roomNumTV.setTextColor(Color.parseColor("#929292"));
        } else {
            roomNumTV.setText("爆满");
            roomNumTV.setTextColor(Color.parseColor("#f53838"));
        }

        String startColor = item.getStart_color();
        String endColor = item.getEnd_color();
        // Both colours must be non-empty to build a top-to-bottom gradient with 10 dp corners.
        if (StringUtils2.isNotEmpty(startColor) && StringUtils2.isNotEmpty(endColor)) {
            try {
                int startColorInt = Color.parseColor(startColor);
                int endColorInt = Color.parseColor(endColor);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                drawable.setCornerRadius(DeviceUtils2.dpToPx(mContext, 10.0F));//设置圆角
                drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);//设置渐变颜色方向
                drawable.setColors(new int[]{startColorInt, endColorInt});//设置渐变颜色
                itemLayout.setBackground(drawable);
            } catch (Exception e) {
                itemLayout.setBackgroundResource(R.drawable.shape_chat_square_official_bg);
            }
        } else {
            itemLayout.setBackgroundResource(R.drawable.shape_chat_square_official_bg);
        }
    }

}
