/*
 * Binds one row per UserGuardInfo entry, showing avatar, nickname, age and gender badge, nobility
 * label, friendly value, honor text and a place marker. What appears depends on comparing the
 * anonymity flag and the entry's userid with the logged-in user's ID. Other viewers see a masked
 * avatar and a placeholder name, while the entry's own user sees their details plus a stroke and a
 * hide marker. The adapter position picks an image for the first two rows and a number for later
 * rows, and a tap on the row container passes the entry to the click listener.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.view.CircleStrokeView;
import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;
import com.misadex.AccostRepository;
import com.misadex.StringUtils2;
import com.misadex.UserSession;
import com.misadex.CommonUtils;

public class GuardInfoBinder extends ItemBinder<UserGuardInfo, GuardInfoBinder.ViewHolder> implements View.OnClickListener {

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        View itemView = layoutInflater.inflate(R.layout.binder_guard_info, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, UserGuardInfo item) {
        holder.container.setTag(item);

        // Holders are reused, so each optional view is first reset to its default visibility, and
        // the branches below switch on only what this entry needs.
        holder.avatarMask.setVisibility(View.GONE);
        holder.avatarMaskEyes.setVisibility(View.GONE);
        holder.nobleIcon.setVisibility(View.GONE);
        holder.strokeView.setVisibility(View.GONE);
        holder.hideView.setVisibility(View.GONE);
        holder.sexLayout.setVisibility(View.VISIBLE);
        if (!StringUtils2.isNullOrBlank(item.getAvatar())) {
            // An entry that is anonymous to this viewer has its avatar loaded as a circle and then
            // covered by the mask views set below; other entries go through loadAvatar. A blank
            // avatar shows the default header image.
            if (isAnonymousToOthers(item)) { // 是否匿名守护并且不是自己
                ImageLoaderManager.getInstance().displayCircle(holder.itemView.getContext(),
                        StringUtils2.nullToEmpty(item.getAvatar()),
                        holder.avatarView,
                        25);
            } else {
                loadAvatar(holder, item);
            }
        } else {
            holder.avatarView.setImageResource(R.drawable.ms_common_def_header);
        }

        holder.nicknameView.setText(StringUtils2.nullToEmpty(item.getNickname()));
        // Colour is reset on each bind and then set to 0xffff0000 when is_red is "1"; the
        // anonymous branch below can still override both the text and the colour.
        holder.nicknameView.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_303030));
        if ("1".equals(item.getIs_red())) {
            holder.nicknameView.setTextColor(0xffff0000);
        }

        // Runs after the nickname is set so that the placeholder name and colour win. The two
        // checks cannot both hold, since one needs the IDs to differ and the other needs them to
        // match.
        if (isAnonymousToOthers(item)) {
            holder.avatarMask.setVisibility(View.VISIBLE);
            holder.avatarMaskEyes.setVisibility(View.VISIBLE);
            holder.nicknameView.setText(StringUtils2.nullToEmpty("神秘人"));
            holder.nicknameView.setTextColor(Color.parseColor("#b785ea"));
            holder.sexLayout.setVisibility(View.GONE);
        } else if (isAnonymousToSelf(item)) {
            holder.strokeView.setVisibility(View.VISIBLE);
            holder.hideView.setVisibility(View.VISIBLE);
        }

        holder.ageView.setText(StringUtils2.nullToEmpty(item.getAge()));
        // Only gender "1" gets the male badge; any other value, including empty or null, gets the
        // female one.
        if ("1".equals(item.getGender())) {
            holder.sexLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
        } else {
            holder.sexLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
        }

        // The nobility label stays hidden, as reset above, when there is no nobility info or the
        // entry is anonymous to this viewer.
        if (item.getNobility_info() != null && !isAnonymousToOthers(item)) {
            holder.nobleIcon.setVisibility(View.VISIBLE);
            CommonUtils.loadBackgroundImage(holder.itemView.getContext(), holder.nobleIcon,item.getNobility_info().getLevel());
            holder.nobleIcon.setText(StringUtils2.nullToEmpty(item.getNobility_info().getName()));
        }

        holder.intimacyValueView.setText(StringUtils2.nullToEmpty(item.getFriendly()));
        if (!StringUtils2.isNullOrBlank(item.getWatch_honor())) {
            holder.guardHonorView.setVisibility(View.VISIBLE);
            holder.guardHonorView.setText(StringUtils2.nullToEmpty(item.getWatch_honor()));
        } else {
            holder.guardHonorView.setVisibility(View.GONE);
        }

        // Positions 0 and 1 show an image and hide the rank. Later positions show position plus 2
        // as the rank while it is at most 10: position 2 shows 4, position 8 shows 10, and
        // position 9 gives 11 and hides it.
        int position = getPosition(holder);
        switch (position) {
            case 0:
                holder.rankView.setVisibility(View.GONE);
                holder.heartIcon.setVisibility(View.VISIBLE);
                holder.heartIcon.setImageResource(R.drawable.ms_details_angel_two2);
                break;
            case 1:
                holder.rankView.setVisibility(View.GONE);
                holder.heartIcon.setVisibility(View.VISIBLE);
                holder.heartIcon.setImageResource(R.drawable.ms_details_angel_three2);
                break;
            default:
                holder.heartIcon.setVisibility(View.INVISIBLE);
                position += 2;
                if (position <= 10) {
                    holder.rankView.setVisibility(View.VISIBLE);
                    holder.rankView.setText(String.valueOf(position));
                } else {
                    holder.rankView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * In onBindViewHolder this is called only for entries that are not anonymous to this viewer,
     * with the default header as placeholder.
     */
    public final void loadAvatar(ViewHolder holder, UserGuardInfo item) {
        ImageLoaderManager.getInstance().displayUrlRoundedWithPlaceholder(holder.itemView.getContext(), StringUtils2.nullToEmpty(item.getAvatar()), holder.avatarView, R.drawable.ms_common_def_header);
    }

    /**
     * True when anonymity is "1" and the entry's userid differs from the logged-in ID; a null
     * userid counts as different, and a null entry gives false.
     */
    public boolean isAnonymousToOthers(UserGuardInfo item) {
        if (item == null) {
            return false;
        }
        return "1".equals(item.getAnonymity()) && !UserSession.getInstance().getLoginUserId().equals(item.getUserid());
    }

    /**
     * The counterpart of isAnonymousToOthers: true only when an anonymous entry's userid equals
     * the logged-in ID.
     */
    public boolean isAnonymousToSelf(UserGuardInfo item) {
        if (item == null) {
            return false;
        }
        return "1".equals(item.getAnonymity()) && UserSession.getInstance().getLoginUserId().equals(item.getUserid());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout container;

        public RelativeLayout sexLayout;

        public TextView ageView;

        public ImageView avatarView;

        public ImageView avatarMask;

        public ImageView avatarMaskEyes;

        public ImageView heartIcon;

        public TextView rankView;

        public TextView nicknameView;

        public TextView nobleIcon;

        public TextView intimacyValueView;

        public TextView guardHonorView;

        public TextView intimacyLabel;
        public CircleStrokeView strokeView;
        public TextView hideView;

        public ViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.cl_guard);
            container.setOnClickListener(GuardInfoBinder.this);
            sexLayout = itemView.findViewById(R.id.rel_user_sex);
            ageView = itemView.findViewById(R.id.tv_user_age);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            avatarMask = itemView.findViewById(R.id.iv_avatar_mask);
            avatarMaskEyes = itemView.findViewById(R.id.iv_avatar_mask_eyes);
            heartIcon = itemView.findViewById(R.id.iv_heart);
            nicknameView = itemView.findViewById(R.id.tv_nickname);
            rankView = itemView.findViewById(R.id.tv_rank);
            nobleIcon = itemView.findViewById(R.id.tv_noble_icon);
            intimacyValueView = itemView.findViewById(R.id.tv_intimacy_value);
            guardHonorView = itemView.findViewById(R.id.tv_guard_honor);
            intimacyLabel = itemView.findViewById(R.id.tv_intimacy);
            strokeView = itemView.findViewById(R.id.circleStrokeView);
            hideView = itemView.findViewById(R.id.tv_hide);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the container is registered, and the entry is read from the tag set during binding;
        // with no listener the tap does nothing.
        if (viewId == R.id.cl_guard) {
            UserGuardInfo userGuardInfo = (UserGuardInfo) v.getTag();
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(v, userGuardInfo);
            }
        }
    }
}
