/*
 * Shows a chat setting row with a user's rounded avatar and name, and opens that user's detail
 * screen when tapped. Each row's data is a ChatSettingActivity.IntentBean wrapped in
 * AvatarItemData. onBindViewHolder fills the views and stores the user id as the row tag, which
 * onClick reads to build the Intent.
 */
package com.obdario.chat.model.binder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.chat.activity.ChatSettingActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.misadex.StringUtils;
import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;
import com.misadex.MessageTypeConstants;
import com.misadex.DensityUtils;

public class ChatSettingAvatarItemBinder
        extends ItemBinder<ChatSettingAvatarItemBinder.AvatarItemData, ChatSettingAvatarItemBinder.ViewHolder> implements View.OnClickListener{

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AvatarItemData item) {
        // Listener and tag are set on every bind, so a recycled holder always carries the user id
        // of its current item.
        holder.itemLayout.setOnClickListener(this);
        holder.itemLayout.setTag(item.getIntentBean().getUserid());
        // Rounded corners use DensityUtils.dp2px applied to 6.0 with the application context, and
        // the square default header drawable is passed along with the avatar URL.
        ImageLoaderManager.getInstance().displayRoundedWithRadius(ApplicationBase.instance, StringUtils.safeString(item.getIntentBean().getAvatar()), holder.avatarImage, DensityUtils.dp2px(ApplicationBase.instance, 6.0F),R.drawable.common_def_image_header_square);
        String name;
        // A non-empty remark takes the place of the nickname; a remark that is "" or null falls
        // back to the nickname.
        if (TextUtils.isEmpty(item.getIntentBean().getRemark())) {
            name = item.getIntentBean().getNickname();
        }else {
            name = item.getIntentBean().getRemark();
        }
        holder.nameText.setText(StringUtils.safeString(name));
    }

    @Override
    public @NonNull
    ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull
            ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_avatar_chat_setting, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onClick(View v) {
        // Only the row layout id is handled; any other view using this listener does nothing.
        switch (v.getId()) {
            case R.id.rel_chat_setting:
                final String userId = (String)v.getTag();
                Intent intent = new Intent(v.getContext(), UserInfoDetailActivity.class);
                // The tag set during bind is passed as extra "userid"; a null tag is passed as
                // null.
                intent.putExtra("userid",userId);
                v.getContext().startActivity(intent);
                break;
        }
    }


    /**
     * Wraps the IntentBean so the list can hold it as this binder's item type.
     */
    public static class AvatarItemData{
        public ChatSettingActivity.IntentBean intentBean;

        public AvatarItemData(ChatSettingActivity.IntentBean intentBean) {
            this.intentBean = intentBean;
        }

        public ChatSettingActivity.IntentBean getIntentBean() {
            return intentBean;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public ImageView avatarImage;
        public TextView nameText;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.iv_avatar);
            nameText = itemView.findViewById(R.id.tv_name);
            itemLayout = itemView.findViewById(R.id.rel_chat_setting);
        }
    }
}
