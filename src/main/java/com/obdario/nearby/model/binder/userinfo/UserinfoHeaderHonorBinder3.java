/*
 * Binds a UserHonor item to a row showing its icon, value and title, and handles taps on that row
 * inside the user detail screen. onBindViewHolder stores the item as the tag of the row layout.
 * onClick, which each ViewHolder registers on that layout, reads the item back to decide where to
 * go. Three titles lead to another screen, but only when the profile shown is the current user's
 * and the network is up; any other title does nothing. The iconHidden flag matters only under page
 * style "2".
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.view.activity.HeartListActivity;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.activity.SetHelpActivity;
import com.dorrerel.http.NetState;
import com.misadex.ToastUtil;
import com.misadex.StringUtils;
import com.misadex.ImageLoaderManager;
import com.misadex.CommonUtils;
import com.misadex.ItemBinder;

/**
 * The binder is also the click listener for the honor layout of every row it creates.
 */
public class UserinfoHeaderHonorBinder3 extends ItemBinder<UserHonor, UserinfoHeaderHonorBinder3.ViewHolder> implements View.OnClickListener {

    /**
     * When true under page style "2", rows hide their icon instead of loading it; under any other
     * style the icon is loaded regardless of this flag.
     */
    public boolean iconHidden;

    @NonNull
    @Override
    public UserinfoHeaderHonorBinder3.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.item_userinfoheader_honor3, viewGroup, false);
        return new UserinfoHeaderHonorBinder3.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserinfoHeaderHonorBinder3.ViewHolder holder, UserHonor data) {
        // The bound item rides on the clickable layout so onClick can recover it; a recycled row
        // gets the new item on each bind.
        holder.layout.setTag(data);


        // The page style is read from the application-wide bean on every bind, not cached in the
        // binder.
        if ("2".equals(ApplicationBase.getAfterBean().getUserinfo_page_style())) {
            if (iconHidden) {
                holder.icon.setVisibility(View.GONE);
            } else {
                // A null icon URL is passed to the loader as an empty string.
                ImageLoaderManager.getInstance().displayUrl(holder.itemView.getContext(), StringUtils.nullToEmpty(data.getIcon()), holder.icon, 0, null);
            }
        } else {
            ImageLoaderManager.getInstance().displayUrl(holder.itemView.getContext(), StringUtils.nullToEmpty(data.getIcon()), holder.icon, 0, null);
        }
        // Both texts are set on every bind, so a null value or title clears what a recycled row
        // showed before.
        holder.valueView.setText(StringUtils.nullToEmpty(data.getValue()));
        holder.nameView.setText(StringUtils.nullToEmpty(data.getTitle()));
    }

    @Override
    public void onClick(View v) {
        // Taps count only on the honor layout and only when the view's context is a
        // UserInfoDetailActivity; anywhere else onClick does nothing.
        if (v.getId() == R.id.ll_userinfoheader_honor && v.getContext() instanceof UserInfoDetailActivity) {
            UserInfoDetailActivity activity = (UserInfoDetailActivity) v.getContext();
            // Without a loaded profile that has a user id, there is nothing to compare with the
            // current user, so the tap is dropped.
            if (activity.userInfo == null || StringUtils.isEmpty(activity.userInfo.getUserid())) {
                return;
            }

            // The tag was set in onBindViewHolder, and the cast assumes it is a UserHonor.
            UserHonor userHonor = (UserHonor) v.getTag();

            // Each of the three titles passes the same gate: ignore taps on another user's
            // profile, show a long toast and stop when offline, otherwise open the target screen.
            // The first two titles open the same help screen and differ only in the helpName
            // extra.
            if ("土豪值".equals(userHonor.getTitle())) {
                if (!CommonUtils.isSelfUserId(activity.userInfo.getUserid())) {
                    return;
                }
                if (!NetState.checkNetConnection()) {
                    ToastUtil.showToast(v.getContext(), "网络异常，请检查网络", Toast.LENGTH_LONG);
                    return;
                }
                Intent intent = new Intent(v.getContext(), SetHelpActivity.class);
                intent.putExtra("helpName", "tuhao");
                activity.startMyActivity(intent);
            } else if ("魅力值".equals(userHonor.getTitle())) {
                if (!CommonUtils.isSelfUserId(activity.userInfo.getUserid())) {
                    return;
                }
                if (!NetState.checkNetConnection()) {
                    ToastUtil.showToast(v.getContext(), "网络异常，请检查网络", Toast.LENGTH_LONG);
                    return;
                }
                Intent intent = new Intent(v.getContext(), SetHelpActivity.class);
                intent.putExtra("helpName", "charm");
                activity.startMyActivity(intent);
            } else if ("被心动".equals(userHonor.getTitle())) {
                if (!CommonUtils.isSelfUserId(activity.userInfo.getUserid())) {
                    return;
                }
                if (!NetState.checkNetConnection()) {
                    ToastUtil.showToast(v.getContext(), "网络异常，请检查网络", Toast.LENGTH_LONG);
                    return;
                }
                // The third title opens the heart list with no extras.
                activity.startMyActivity(new Intent(v.getContext(), HeartListActivity.class));
            }

        }
    }

    /**
     * The holder looks up its four views once, and the row layout gets the outer binder as its
     * listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public ImageView icon;
        public TextView valueView;
        public TextView nameView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.ll_userinfoheader_honor);
            layout.setOnClickListener(UserinfoHeaderHonorBinder3.this);
            icon = itemView.findViewById(R.id.iv_icon);
            valueView = itemView.findViewById(R.id.tv_value);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
