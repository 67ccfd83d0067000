/*
 * Binds RankingUser pairs. The from_ nickname and avatar go on the left and the plain nickname and
 * avatar on the right, with a description and a rank number. Taps on either avatar or either name
 * are registered as child clicks, so whatever listener is set on the adapter decides what a tap
 * does.
 */
package com.obdario.ranking.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.misadex.ImageLoaderManager;
import com.misadex.ResponseParser;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.ranking.entity.RankingUser;

import java.util.List;

/**
 * 功能说明：有缘人
 */
public class RankLoveUserListAdapter extends BaseQuickAdapter<RankingUser, BaseViewHolder> {

    public RankLoveUserListAdapter(int layoutResId, @Nullable List<RankingUser> data) {
        super(layoutResId, data);
        new ResponseParser().loadMedalIcons();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, RankingUser item) {
        int position = helper.getAdapterPosition();//从第一条开始计数

        RelativeLayout layoutItem = helper.getView(R.id.rootView);
        // Adapter position 1 gets the rounded-top background and every other row gets the plain
        // one.
        if (position == 1) {
            layoutItem.setBackgroundResource(R.drawable.rank_shape_corners_top_15);
        } else {
            layoutItem.setBackgroundResource(R.drawable.rank_shape_corners_normal);
        }

        TextView firstName = helper.getView(R.id.firstName);
        TextView secondName = helper.getView(R.id.secondName);
        TextView textViewDesc = helper.getView(R.id.desc);

        firstName.setText(item.getFrom_nickname());
        secondName.setText(item.getNickname());
        textViewDesc.setText(item.getDescription());


        // The rank text is the position plus 3, so position 2 shows "5".
        helper.setText(R.id.textNumber , String.valueOf(position + 3));

        ImageView img_user_avatar = helper.getView(R.id.imageViewLeft);
        ImageView img_user_loveu_avatar = helper.getView(R.id.imageViewRight);
        ImageLoaderManager.getInstance().display(img_user_loveu_avatar.getContext() , item.getAvatar() , img_user_loveu_avatar);
        ImageLoaderManager.getInstance().display(img_user_avatar.getContext() , item.getFrom_avatar() , img_user_avatar);

        // These taps reach the adapter's item-child click listener along with the view id, so the
        // host can tell an avatar from a name and left from right.
        helper.addOnClickListener(R.id.imageViewLeft);
        helper.addOnClickListener(R.id.imageViewRight);

        helper.addOnClickListener(R.id.firstName);
        helper.addOnClickListener(R.id.secondName);
    }


}
