package com.obdario.nearby.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.misadex.ImageLoaderManager;
import com.misadex.StringUtils2;
import com.obdario.nearby.entity.UserBaseInfo;

import java.util.List;

/**
 * The accurate search's result rows: the user's avatar, nickname, age and signature, and the
 * accost button (chat_up_iv; its taps go to the child click listener) under which the accost
 * animation (svga_accost_click) plays.
 */
public class AccurateSearchResultAdapter extends BaseQuickAdapter<UserBaseInfo, BaseViewHolder> {

    public AccurateSearchResultAdapter(int layoutResId, @Nullable List<UserBaseInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, UserBaseInfo item) {
        // Called for every bound row, so each line below overwrites whatever a recycled row
        // showed.
        ImageView avatar = helper.getView(R.id.iv_avatar);
        ImageLoaderManager.getInstance().display(avatar.getContext(), item.getAvatar(), avatar);
        helper.setText(R.id.tv_nickname, StringUtils2.nullToEmpty(item.getNickname()));
        // Age "23" and signature "hi" give "23岁  hi". Without an age, only the signature is shown.
        String age = StringUtils2.isNotEmpty(item.getAge()) ? item.getAge() + "岁  " : "";
        helper.setText(R.id.tv_info, age + StringUtils2.nullToEmpty(item.getSigntext()));
        // Made visible on every bind, whatever the layout's default is.
        helper.getView(R.id.chat_up_iv).setVisibility(View.VISIBLE);
        // Taps on the accost button go to the adapter's child click listener, not the row click.
        helper.addOnClickListener(R.id.chat_up_iv);
    }
}
