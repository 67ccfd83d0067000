/*
 * Binds FamilyInfo rows of a family list. Each row shows prestige, name, introduction, an
 * underlined patriarch name, a level icon and a logo. Tapping the row opens
 * FamilyInfoDetailActivity for that family. All rows share one click listener, which reads the
 * bound FamilyInfo from the row's tag; onBindViewHolder sets that tag on every bind. The context
 * used to launch the activity is taken from the item view each time a ViewHolder is created.
 */
package com.obdario.chatroom.entity.binder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.family.activity.FamilyInfoDetailActivity;
import com.obdario.family.entity.FamilyInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.misadex.AppConfig;
import com.misadex.ItemBinder;
import com.misadex.ResourceUtils;
import com.misadex.StringUtils;

/**
 * 族群列表
 */
public class FamilyListBinder extends ItemBinder<FamilyInfo, FamilyListBinder.ViewHolder> {

    /**
     * Overwritten by every new ViewHolder, so it holds the context of the most recently created
     * row. The click listener starts activities from it.
     */
    private Context context;

    private String period = "day";

    /**
     * One instance serves every row. The FamilyInfo comes from the clicked view's tag, so a null
     * tag opens nothing.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.rel_family_list:
                    FamilyInfo info = (FamilyInfo) v.getTag();
                    if (info != null) {
                        Intent intent = new Intent(context,FamilyInfoDetailActivity.class);
                        intent.putExtra("familyId",info.getId());
                        context.startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void setPeriod(String period) {
        this.period = period;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatar;

        private RelativeLayout itemLayout;

        private TextView prestige;

        private TextView prestigeTag;

        private ImageView levelIcon;

        private TextView introduce;

        private TextView patriarch;

        private TextView name;

        private View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            // This assignment is what gives the shared click listener a context; no row can be
            // clicked before at least one holder exists.
            context = itemView.getContext();

            itemLayout = itemView.findViewById(R.id.rel_family_list);
            itemLayout.setOnClickListener(itemClickListener);

            avatar = itemView.findViewById(R.id.iv_family_avatar);

            prestige = itemView.findViewById(R.id.tv_prestige_value);
            prestigeTag = itemView.findViewById(R.id.tv_prestige_value_tag);
            introduce = itemView.findViewById(R.id.tv_family_introduce);
            name = itemView.findViewById(R.id.tv_family_name);
            patriarch = itemView.findViewById(R.id.tv_patriarch);
            levelIcon = itemView.findViewById(R.id.iv_level_icon);
            divider = itemView.findViewById(R.id.view_divider);
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FamilyInfo data) {
        // The tag is reset on every bind, so a recycled row opens the family it currently shows,
        // not the one it showed before.
        holder.itemLayout.setTag(data);
        holder.prestige.setText(data.getPrestige() + "");
        // 名称
        if (StringUtils.isNotEmpty(data.getName())) {
            try {
                // Newlines are stripped so the name stays on one line; on any exception the raw
                // name is shown instead.
                holder.name.setText(data.getName().replace("\n", "") + "");
            } catch (Exception e) {
                holder.name.setText(data.getName() + "");
            }
        }
        // 简介
        holder.introduce.setText(data.getIntroduce() + "");
        // 族长
        holder.patriarch.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        if (StringUtils.isNotEmpty(data.getPatriarch_nickname())) {
            try {
                holder.patriarch.setText(data.getPatriarch_nickname().replace("\n", "") + "");
            } catch (Exception e) {
                holder.patriarch.setText(data.getPatriarch_nickname() + "");
            }
        }
        holder.patriarch.setTextColor(ResourceUtils.getColor(R.color.family_systmsg_blue));
        // 等级icon
        if (!StringUtils.isEmpty(data.getLevel_icon())) {
            ImageLoader.getInstance().displayImage(data.getLevel_icon(), holder.levelIcon, AppConfig.DEFAULT_IMAGE_OPTIONS);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(holder.levelIcon);
            holder.levelIcon.setImageDrawable(null);
        }
        // 族群头像
        if(!StringUtils.isEmpty(data.getLogo())){
            // The logo uses the square header options, while the level icon uses the default
            // options.
            ImageLoader.getInstance().displayImage(data.getLogo(), holder.avatar, AppConfig.SQUARE_HEADER_OPTIONS);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
            holder.avatar.setImageDrawable(null);
        }
        holder.prestigeTag.setText("威望值：");
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = inflater.inflate(R.layout.item_family_list, parent, false);
        return new ViewHolder(view);
    }


}
