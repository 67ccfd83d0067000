/*
 * Feeds a list of family members to an adapter-backed view, one cell per member with an avatar, a
 * nickname and an icon. getCount and getItem accept a null or short list, and getView recycles
 * cells through ViewHolder tags, sizing each new cell once to a fifth of the screen width. The
 * mode fixed at construction picks the icon: 1 shows a live level image and any other value shows
 * a role badge.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.entity.FamilyMember;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class FamilyMemberAdapter3 extends BaseAdapter {
    public Context context = null;
    public List<FamilyMember> members = null;
    public DisplayImageOptions avatarOptions =null;
    public DisplayImageOptions liveIconOptions = null;
    /**
     * 0 when the two-argument constructor is used; 1 switches cells to the live level icon.
     */
    public int mode;
    /**
     * 14dp in pixels, subtracted from the screen width before it is split among five cells.
     */
    public int itemSpacing;

    public FamilyMemberAdapter3(Context context, List<FamilyMember> members) {
        this(context,members,0);
    }

    public FamilyMemberAdapter3(Context context, List<FamilyMember> members,int mode){
        this.context =context;
        this.members= members;
        this.mode = mode;
        itemSpacing = DeviceUtils2.dpToPx(context,14);
        // Avatars get 6dp rounded corners and show the default header image while loading, on
        // failure and for an empty URI; RGB_565 uses two bytes per pixel instead of four.
        avatarOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(DeviceUtils2.dpToPx(this.context,6)))
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .showImageForEmptyUri(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        // Level icons get no placeholder images.
        liveIconOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    @Override
    public int getCount() {
        return members == null ?0: members.size();
    }

    @Override
    public FamilyMember getItem(int position) {
        // Returns null instead of throwing for an empty list or a position past the end, and
        // getView then leaves that cell unbound.
        if(members!=null && members.size()>0 && position<members.size())
            return members.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and sizing run only for a new cell; a recycled cell keeps its holder and
        // width.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_member_list, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_member_avatar);
            holder.nickname = (TextView) convertView.findViewById(R.id.tv_member_nickname);
            holder.roleIcon = (ImageView) convertView.findViewById(R.id.iv_member_role);
            holder.liveLevelIcon = convertView.findViewById(R.id.iv_live_level);
            holder.memberLayout = convertView.findViewById(R.id.ll_member);
            // This cast requires the parent of ll_member in the layout to be a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)holder.memberLayout.getLayoutParams();
            // Example: screenWidth 1080 and itemSpacing 42 give (1080 - 42) / 5 = 207 px, with
            // integer division dropping the remainder; a width of 0 leaves the layout's own width
            // in place.
            if(ApplicationBase.screenWidth>0)
                layoutParams.width = (ApplicationBase.screenWidth-itemSpacing)/5;
            holder.memberLayout.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        FamilyMember member = getItem(position);
        if(member!=null){
            ImageLoader.getInstance().displayImage(StringUtils.toImageUrl(member.getAvatar()),holder.avatar,avatarOptions);
            holder.nickname.setText(member.getNickname()+"");
            // Each branch sets visibility explicitly because a recycled cell may still show the
            // previous member's icon.
            if(mode==1){//直播间显示等级
                holder.roleIcon.setVisibility(View.GONE);
                if(StringUtils.isNotEmpty(member.getXingguang_icon())){
                    holder.liveLevelIcon.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(member.getXingguang_icon(), holder.liveLevelIcon,liveIconOptions);
                }else{
                    // INVISIBLE keeps the icon's space in the layout when the member has no level
                    // image.
                    holder.liveLevelIcon.setVisibility(View.INVISIBLE);
                }
            }else{
                // Role codes "15", "10" and "5" select the patriarch, deputy and elder badges; any
                // other or empty role hides the badge but keeps its space.
                if(StringUtils.isNotEmpty(member.getRole())){
                    if("15".equals(member.getRole())){//族长
                        holder.roleIcon.setBackgroundResource(R.drawable.ms_family_patriarch);
                        holder.roleIcon.setVisibility(View.VISIBLE);
                    }else if("10".equals(member.getRole())){//副族长
                        holder.roleIcon.setBackgroundResource(R.drawable.ms_family_deputy);
                        holder.roleIcon.setVisibility(View.VISIBLE);
                    }else if("5".equals(member.getRole())){//长老
                        holder.roleIcon.setBackgroundResource(R.drawable.ms_family_elders);
                        holder.roleIcon.setVisibility(View.VISIBLE);
                    }else{
                        holder.roleIcon.setVisibility(View.INVISIBLE);
                    }
                }else{
                    holder.roleIcon.setVisibility(View.INVISIBLE);
                }
            }
        }

        return convertView;
    }

    /**
     * Holds the view lookups done once for each inflated cell.
     */
    public class ViewHolder{
        public ImageView avatar;
        public LinearLayout memberLayout;
        public TextView nickname;
        public ImageView roleIcon;
        public ImageView liveLevelIcon;
    }
}
