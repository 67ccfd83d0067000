/*
 * Binds a ranked list of guard entries into rows that show a rank badge, avatar, nickname,
 * intimacy title and value. getView reuses GuardViewHolder rows, alternates backgrounds on even
 * and odd positions, and hands avatar drawing to bindAvatar. An anonymous guard (anonymity "1")
 * appears to others under a fixed alias with a blurred round avatar beneath mask overlays, while
 * the signed-in user, matched by the userid stored in shared preferences, still sees their own
 * name and avatar. bindAvatar tags the avatar view with the guard it was bound for, so an
 * asynchronous load that finishes after the row is recycled leaves the view alone.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.chat.view.RoundImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserGuardInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;

public class UserGuardListAdapter extends BaseAdapter {
    public Context context;
    public List<UserGuardInfo> guards = new ArrayList<UserGuardInfo>();


    /**
     * Round-cropping options, built in the constructor and used whenever the avatar is displayed
     * straight into the view.
     */
    public DisplayImageOptions avatarOptions;

    /**
     * Options without a round displayer, used to fetch the raw bitmap of an anonymous guard so it
     * can be blurred and rounded by hand.
     */
    public DisplayImageOptions guardOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header)
            .showImageOnFail(R.drawable.ms_common_def_header).cacheInMemory(true)
            .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
            .build();


    public UserGuardListAdapter(Context context, List<UserGuardInfo> guards) {
        avatarOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ms_common_def_header)
                .showImageOnFail(R.drawable.ms_common_def_header).cacheInMemory(true)
                .cacheOnDisc(true).displayer(new CircleDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY).build();
        this.context = context;
        // The passed list replaces the default empty one, so guards must be non-null for getCount.
        this.guards = guards;
    }

    @Override
    public int getCount() {
        return guards.size();
    }

    @Override
    public UserGuardInfo getItem(int position) {
        return guards.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GuardViewHolder holder = null;
        if (convertView == null) {
            holder = new GuardViewHolder();

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_item_user_guard, null);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.guard_item_id);
            holder.guardLayout = (RelativeLayout) convertView.findViewById(R.id.guard_layout);
            holder.avatar = (ImageView) convertView.findViewById(R.id.img_user_guard_head);
            holder.avatarShadow = (RoundImageView) convertView.findViewById(R.id.img_user_guard_head_shadow);
            holder.rankIcon = (TextView) convertView.findViewById(R.id.img_user_guard_icon);
            holder.degreeText = (TextView) convertView.findViewById(R.id.tv_user_guard_du);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_user_guard_name);
            holder.avatarMask = (ImageView) convertView.findViewById(R.id.img_user_guard_head_mask);
            holder.qinmiTitle = (TextView) convertView.findViewById(R.id.tv_user_guard_qinmidu_title);
            holder.avatarMask2 = (ImageView) convertView.findViewById(R.id.img_user_guard_head_mask2);

            convertView.setTag(holder);
        } else {
            holder = (GuardViewHolder) convertView.getTag();
        }

        UserGuardInfo guard = getItem(position);
        if(guard != null) {
            // Even positions take one selector and odd positions another, giving alternating row
            // backgrounds.
            if (position % 2 == 0) {
                holder.itemLayout.setBackgroundResource(R.drawable.more_item_selector);
            } else {
                holder.itemLayout.setBackgroundResource(R.drawable.guard_item_selector);
            }

            holder.qinmiTitle.setText(guard.getK_word());
            holder.degreeText.setText(guard.getFriendly());
            // The alias appears only when the guard is anonymous and is not the signed-in user;
            // getAnonymity and the stored userid are dereferenced here, so both must be non-null.
            if (guard.getAnonymity().equals("1") && !SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue ( "userid" ).equals(guard.getUserid())) {
                holder.nameText.setText("神秘人");
                holder.nameText.setTextColor(Color.parseColor("#b785ea"));
            } else {
                holder.nameText.setText(guard.getNickname());
                holder.nameText.setTextColor(Color.parseColor("#000000"));
            }

            // With an avatar URL the direct display starts first, then bindAvatar sets the
            // overlays and may cancel that display for an anonymous guard.
            if (!StringUtils.isEmpty(guard.getAvatar())) {
                ImageLoader.getInstance().displayImage(guard.getAvatar(), holder.avatar, avatarOptions);
                bindAvatar(guard,holder.avatar,holder.avatarShadow,holder.avatarMask,holder.avatarMask2);
            } else {
                // Without a URL, any pending load on this recycled view is cancelled and its guard
                // tag cleared, so a late blurred callback cannot draw over the default header.
                ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
                holder.avatar.setTag(R.id.img_user_guard_head, null);
                holder.avatar.setImageDrawable(null);
                holder.avatarMask.setVisibility(View.GONE);
                holder.avatarShadow.setVisibility(View.GONE);
                holder.avatarMask2.setVisibility(View.GONE);
                holder.avatar.setBackgroundResource(R.drawable.ms_common_def_header);
            }

            // Positions 0 to 2 use badge images, position 0 switching image on is_angel; positions
            // 3 to 9 show a grey badge with the rank, so position 4 shows 5; later rows get no
            // badge.
            if (position == 0) {
                if (guard.getIs_angel().equals("1")){
                    holder.rankIcon.setBackgroundResource(R.drawable.ms_details_angel_one);
                }else {
                    holder.rankIcon.setBackgroundResource(R.drawable.ms_details_angel_one_no);
                }
                holder.rankIcon.setText("");
            } else if (position == 1) {
                holder.rankIcon.setBackgroundResource(R.drawable.ms_details_angel_two);
                holder.rankIcon.setText("");
            } else if (position == 2) {
                holder.rankIcon.setBackgroundResource(R.drawable.ms_details_angel_three);
                holder.rankIcon.setText("");
            } else if(position < 10) {
                holder.rankIcon.setBackgroundResource(R.drawable.ms_details_angel_grey);
                holder.rankIcon.setText((position + 1) + "");
            }else {
                // Text is cleared here, so a recycled row does not keep a number from an earlier
                // binding.
                holder.rankIcon.setBackgroundResource(0);
                holder.rankIcon.setText("");
            }
       }

        return convertView;
    }

    /**
     * Chooses between a plain round avatar and a blurred anonymous one, and sets the three
     * overlays to match, since a recycled row may still carry another guard's overlays.
     */
    public void bindAvatar(UserGuardInfo guard,final ImageView avatarImview,
                                   ImageView avatarShadow,ImageView avatarMask,ImageView avatarMask2) {
        // The guard is stored under the avatar's id key; the load callback compares it by identity
        // to detect that the view was rebound.
        avatarImview.setTag(R.id.img_user_guard_head, guard);
        if (guard.getAnonymity().equals("1")) {
            avatarMask.setVisibility(View.VISIBLE);
            avatarShadow.setVisibility(View.VISIBLE);
            avatarMask2.setVisibility(View.VISIBLE);
            // The signed-in user sees their own avatar unblurred, with only the stealth icon on
            // the second mask.
            if (guard.getUserid().equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue ( "userid" ))) {
                ImageLoader.getInstance().displayImage(guard.getAvatar(), avatarImview, avatarOptions);
                avatarMask.setVisibility(View.GONE);
                avatarShadow.setVisibility(View.GONE);
                avatarMask2.setBackgroundResource(R.drawable.stealth_icon);
            } else {
                avatarMask.setImageResource(R.drawable.noble_mysterious_icon);
                // Cancelling the direct display from getView keeps it from overwriting the blurred
                // result; loadImage is not tied to the view, so the callback sets the bitmap
                // itself.
                ImageLoader.getInstance().cancelDisplayTask(avatarImview);
                final UserGuardInfo boundGuard = guard;
                // The blurred bitmap is applied to the captured view when loading completes, only
                // if the view is still bound to the same guard.
                ImageLoader.getInstance().loadImage(guard.getAvatar(), guardOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingCancelled(String arg0, View arg1) {
                    }

                    @Override
                    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                        if (avatarImview.getTag(R.id.img_user_guard_head) == boundGuard) {
                        avatarImview.setImageBitmap(ImageUtils.toRoundBitmap2(ImageUtils.fastBlur(ApplicationBase.instance,
                                arg2,
                                35)));
                        }
                    }

                    @Override
                    public void onLoadingFailed(String arg0, View arg1,
                                                FailReason arg2) {
                    }

                    @Override
                    public void onLoadingStarted(String arg0, View arg1) {
                    }
                });
            }

        } else {
            // Every overlay is hidden so a row recycled from an anonymous binding shows the plain
            // avatar.
            avatarMask2.setVisibility(View.GONE);
            avatarMask.setVisibility(View.GONE);
            avatarShadow.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(guard.getAvatar(), avatarImview, avatarOptions);
        }
    }


    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups.
     */
    public class GuardViewHolder {
        public LinearLayout itemLayout;
        public RelativeLayout guardLayout;
        public ImageView avatar;
        public RoundImageView avatarShadow;
        public ImageView avatarMask;
        public ImageView avatarMask2;
        public TextView rankIcon;
        public TextView degreeText;
        public TextView nameText;
        public TextView qinmiTitle;
    }

}
