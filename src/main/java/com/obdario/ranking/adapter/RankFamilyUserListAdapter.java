/*
 * Binds RankFamilyUser rows through BaseQuickAdapter. Each row shows a rank number, name,
 * introduction, prestige label, logo and level icon, and the row at adapter position 1 gets a
 * top-rounded background.
 */
package com.obdario.ranking.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.misadex.ImageLoaderManager;
import com.misadex.ResponseParser;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.ranking.entity.RankFamilyUser;

import java.util.List;

/**
 * 功能说明：社区排行榜，用户列表
 */
public class RankFamilyUserListAdapter extends BaseQuickAdapter<RankFamilyUser, BaseViewHolder> {

    public RankFamilyUserListAdapter(int layoutResId, @Nullable List<RankFamilyUser> data) {
        super(layoutResId, data);
        new ResponseParser().loadMedalIcons();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, RankFamilyUser item) {
        // The shown number is the adapter position plus 3, so position 1 shows "4" and position 5
        // shows "8". The position is read at bind time.
        int position =  helper.getAdapterPosition();//从第一条开始计数
        helper.setText(R.id.textNumber , String.valueOf(position + 3));

        helper.setText(R.id.textViewName , item.getName());
        helper.setText(R.id.textViewDesc , item.getIntroduce());
        // A null prestige value is appended as the text "null" by the string concatenation.
        helper.setText(R.id.textViewPoint , "威望值：" + item.getPrestige());

        ImageView imageViewAvatar = helper.getView(R.id.imageView);
        ImageView imageViewLevelIcon = helper.getView(R.id.medal_img);
        ImageLoaderManager.getInstance().display(imageViewAvatar.getContext() , item.getLogo() , imageViewAvatar);
        ImageLoaderManager.getInstance().display(imageViewLevelIcon.getContext() , item.getLevel_icon() , imageViewLevelIcon);

        RelativeLayout layoutItem = helper.getView(R.id.rootView);
        // Only position 1 gets the rounded-top shape; every other position, including 0, gets the
        // plain shape.
        if (position == 1) {
            layoutItem.setBackgroundResource(R.drawable.rank_shape_corners_top_15);
        } else {
            layoutItem.setBackgroundResource(R.drawable.rank_shape_corners_normal);
        }


    }


}
