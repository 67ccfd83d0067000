/*
 * Binds a MyGift entry into a list row that shows the gift's image, an "x"-prefixed count and its
 * name, and opens a gift detail screen when the row is tapped. Each bind stores the gift as the
 * tag on the row's layout, and onClick reads that tag back. The binder is the one click listener
 * shared by every row; it is attached when each holder is created. A tap only does something
 * inside UserInfoDetailActivity, when that screen holds a viewed user whose non-empty id differs
 * from the logged-in user's id.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.ImageLoader2;
import com.misadex.AppConfig;
import com.misadex.ItemBinder;
import com.misadex.StringUtils;
import com.misadex.StringUtils;
import com.makx.liv.R;
import com.obdario.chat.activity.GiftDetailActivity;
import com.obdario.chat.entity.Gift;
import com.obdario.nearby.entity.MyGift;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.misadex.ImageLoaderManager;

public class UserinfoGiftListBinder3 extends ItemBinder<MyGift, UserinfoGiftListBinder3.ViewHolder> implements View.OnClickListener{


    @Override
    public void onBindViewHolder(ViewHolder holder, MyGift giftListBean) {

        // The tag is set on every bind, so a recycled row always carries the gift it now shows,
        // and onClick sends that gift and not an earlier one.
        holder.giftListLayout.setTag(giftListBean);

        ImageLoaderManager.getInstance().display(holder.itemView.getContext(), StringUtils.getFullUrl(giftListBean.getImage()), holder.giftImage);

        // A blank count clears the text instead of skipping the call, so a recycled row never
        // keeps the previous gift's count; a num of "3" shows "x3".
        if (StringUtils.isBlankOrNull(giftListBean.getNum())) {
            holder.countText.setText("");
        } else {
            holder.countText.setText("x" + giftListBean.getNum());
        }

        // The name is cleared for the same reason when it is blank.
        if (StringUtils.isBlankOrNull(giftListBean.getName())) {
            holder.nameText.setText("");
        } else {
            holder.nameText.setText(giftListBean.getName());
        }

    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        // attachToRoot is false because the RecyclerView attaches the row itself; the parent only
        // supplies the layout params.
        View view = inflater.inflate(R.layout.adapter_my_gift_item3, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_gift_list:

                if (view.getContext() instanceof UserInfoDetailActivity) {
                    UserInfoDetailActivity userInfoDetailActivity = (UserInfoDetailActivity)view.getContext();

                    // Without a viewed user id there is no receiver to pass on, so the tap is
                    // ignored.
                    if (userInfoDetailActivity.userInfo == null || StringUtils.isEmpty(userInfoDetailActivity.userInfo.getUserid())) {
                        return;
                    }

                    // A tap on a gift in one's own profile does nothing, because the receiver
                    // would be the logged-in user.
                    if (TextUtils.equals(userInfoDetailActivity.userInfo.getUserid(), AppConfig.getInstance().getLoginUserId())) {
                        return;
                    }

                    // The tag was set in onBindViewHolder. Gift.getGift turns it into the Gift
                    // object that the detail screen receives.
                    MyGift item = (MyGift)view.getTag();
                    Intent intent = new Intent(view.getContext(), GiftDetailActivity.class);
                    intent.putExtra("type",  4);
                    intent.putExtra("receiver_id", userInfoDetailActivity.userInfo.getUserid());
                    intent.putExtra("gift", Gift.getGift(item));
                    intent.putExtra("gift_total", 1);

                    userInfoDetailActivity.startActivity(intent);
                }
                break;
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView giftImage;                               // 礼物Image
        public TextView countText;                                // 礼物个数
        public TextView nameText;                                 // 礼物名称
        public LinearLayout giftListLayout;                      // 礼物列表项布局

        public ViewHolder(View itemView) {
            super(itemView);

            giftImage    = (ImageView)itemView.findViewById(R.id.iv_small_gift);
            countText    = (TextView)itemView.findViewById(R.id.tv_count);
            nameText     = (TextView)itemView.findViewById(R.id.tv_gift_name);
            giftListLayout    = (LinearLayout)itemView.findViewById(R.id.ll_gift_list);
            // ViewHolder is an inner (non-static) class, so it can reach the enclosing binder
            // through UserinfoGiftListBinder3.this and use it as the shared listener.
            giftListLayout.setOnClickListener(UserinfoGiftListBinder3.this);
        }
    }

}
