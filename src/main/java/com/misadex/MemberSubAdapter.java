/*
 * Lists chat-room members with avatar, nickname, nobility badge, gender and age badge, a grade
 * icon and an optional check mark for multi-selection. Selection lives in two maps keyed by list
 * position: checkStates maps each index to 1 (checked) or 0, and checkedUserIds maps it to that
 * member's userid or an empty string. setMembers seeds missing indexes with 0 and "", and it must
 * run before getView or a check tap, because both unbox checkStates.get(position). A tap on a
 * check mark flips both maps for that row and notifies the CheckStateChangeListener, while
 * setChecked and setAllChecked change many rows at once.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.CharmGrade;
import com.obdario.live.entity.UserExt;
import com.obdario.live.entity.WealthGrade;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public class MemberSubAdapter extends BaseAdapter {

    /**
     * Null until setMembers; getCount treats null as empty, but getItem and getView index into it
     * directly.
     */
    public ArrayList<ChatRoomMember>   members         = null;
    public Context                     context;
    public DisplayImageOptions         avatarOptions   = null;
    /**
     * When false, getView hides every check mark.
     */
    public boolean                     checkable       = false;
    /**
     * Entries are kept by index across setMembers calls, so a check follows the position rather
     * than the member when the list is replaced.
     */
    public Map<Integer, Integer>       checkStates     = new HashMap<Integer, Integer>();
    public Map<Integer, String>        checkedUserIds  = new HashMap<Integer, String>();
    public SendBean                    sendBean;
    /**
     * Chooses the grade icon in getView: "1" uses the wealth grade from the honor level, "2" the
     * star level or else the charm grade, and any other value shows no icon.
     */
    public String userType;

    public void setSendBean(SendBean sendBean) {
        this.sendBean = sendBean;
    }


    /**
     * One listener is shared by every row; the row index comes from the check view's tag, which
     * getView refreshes on each bind. The listener is told the new state first (1000 for
     * unchecking, 1001 for checking), then both maps and the icon are updated.
     */
    public OnClickListener checkClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_chatroom_user_check) {
                int position = (int) v.getTag();
                ImageView checkBox = (ImageView) v;
                if (1 == checkStates.get(position)) {
                    if (checkStateListener != null) {
                        checkStateListener.onCheckStateChanged(1000);
                    }
                    checkStates.put(position, 0);
                    checkedUserIds.put(position, "");
                    checkBox.setImageResource(R.drawable.ms_round_wx);
                } else {
                    if (checkStateListener != null) {
                        checkStateListener.onCheckStateChanged(1001);
                    }
                    checkStates.put(position, 1);
                    checkedUserIds.put(position, members.get(position).userid);
                    checkBox.setImageResource(R.drawable.ms_round_xz);
                }
            }
        }
    };

    public MemberSubAdapter(Context context){
        this.context = context;
        // Avatars decode as RGB_565 and are cached in memory and on disk; the builder keeps the
        // later displayer call, so the 7dp rounded-corner displayer replaces CircleDisplayer.
        avatarOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new CircleDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(DensityUtil3
                        .dp2px(ApplicationBase.instance, 7))) // 圆角图像
                .build();
    }

    public class ViewHolder {
        /**
         * One holder per inflated row, stored as the row's tag.
         */
        public ImageView   avatar, wealthIcon, nobleIcon, checkBox;
		public TextView nickname ;
		public View itemLine ;
		public TextView genderText;
    }

    /** Checks or unchecks every member of the group (the room's "all" choice), then redraws. */
    public void setChecked(boolean checked) {
        // Writes every index from 0 to size-1, adding entries that setMembers had not created;
        // with a null member list the maps are left alone, but the redraw still runs.
        if (members != null) {
            for (int i = 0; i < members.size(); i++) {
                checkStates.put(i, checked ? 1 : 0);
                checkedUserIds.put(i, checked ? members.get(i).userid : "");
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own map, not a copy, holding an empty string for each unchecked
     * position, so a count of selected users must skip empty values.
     */
    public Map<Integer, String> getCheckedUserIds() {
        return checkedUserIds;
    }

    public Map<Integer, Integer> getCheckStates() {
        return checkStates;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ChatRoomMember getItem(int position) {
        return members.get(position);
    }

    @Override
    public int getCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        ChatRoomMember member;

        if (convertView == null) {
            // Inflated without a parent; the check-mark listener and the holder are attached only
            // here, so recycled rows keep them.
            convertView = View.inflate(context, R.layout.item_chatroom_users, null);

            vh = new ViewHolder();
            vh.avatar = (ImageView) convertView.findViewById(R.id.iv_chatroom_user_avatar);
            vh.nickname = (TextView) convertView.findViewById(R.id.tv_chatroom_user_nickname);
            vh.nobleIcon = (ImageView) convertView.findViewById(R.id.tv_chatroom_user_noble_ico);
            vh.wealthIcon = (ImageView) convertView.findViewById(R.id.tv_chatroom_user_wealth_ico);
            vh.checkBox = (ImageView) convertView.findViewById(R.id.iv_chatroom_user_check);
            vh.genderText = (TextView) convertView.findViewById(R.id.genderTextView);

            vh.checkBox.setOnClickListener(checkClickListener);
			vh.itemLine = convertView.findViewById(R.id.view_line) ;
			
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

        // Refreshing the tag on every bind keeps checkClickListener pointed at the row's current
        // position after recycling.
        vh.checkBox.setTag(position);
        member = members.get(position);

        // A failed load shows the default header placeholder.
        ImageLoader.getInstance().displayImage(member.avatar, vh.avatar, avatarOptions);
        vh.nickname.setText(member.nickname);
        // A nobility level that is empty or "0" hides the badge and uses black text; any other
        // value is passed with the badge view and the nickname view to CommonUtils.
        if(!StringUtils.isEmpty(member.getNobility_level()) && !member.getNobility_level().equals("0")){
            CommonUtils.loadAvatarImage(context, vh.nobleIcon, member.getNobility_level());
            CommonUtils.setTextColorByState("#000000", vh.nickname, member.getNobility_level());
        } else {
            vh.nobleIcon.setVisibility(View.GONE);
            vh.nickname.setTextColor(Color.parseColor("#000000"));
        }
		// Gender "1" gets the male background and any other value, null included, gets the female
		// one; the same view shows the age, or empty text.
		vh.genderText.setBackgroundResource("1".equals(member.gender) ? R.drawable.ms_male_icon_small : R.drawable.ms_female_icon_small);
		vh.genderText.setText(TextUtils.isEmpty(member.age) ? "" : member.age);
        UserExt userExt = member.userExt;
        ArrayList leftTopPropertys = null ;
        if (userExt != null) {
            leftTopPropertys = userExt.propertys ;
        }
        // Hidden first, so a recycled row shows a grade icon only when a branch below turns it on.
        vh.wealthIcon.setVisibility(View.GONE);
        if("1".equals(userType)){
            if(member.getHonor() != null && member.getHonor().getLevel() != null && StringUtils.toInt(member.getHonor().getLevel()) > 0){
                vh.wealthIcon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(new WealthGrade().getWealthUrl(member.getHonor().getLevel()),vh.wealthIcon,
                        AppConfig.RGB565_PLAIN_OPTIONS);
            }
        }else if("2".equals(userType)){
            AppLogs.e("devuser","星光等级:" + member.getXingguang_level());
            AppLogs.e("devuser","星光图表地址:" + member.getXingguang_url());
            // Example: star level "3" shows the star-level URL, while "2" or lower falls back to
            // the charm icon when the honor level is above 0.
            if(member.getXingguang_level() != null && StringUtils.toInt(member.getXingguang_level()) > 2){
                vh.wealthIcon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(member.getXingguang_url(),vh.wealthIcon,
                        AppConfig.RGB565_PLAIN_OPTIONS);
            }else if(member.getHonor() != null && member.getHonor().getLevel() != null && StringUtils.toInt(member.getHonor().getLevel()) > 0){
                vh.wealthIcon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(new CharmGrade().getCharmUrl(member.getHonor().getLevel(),"2"),vh.wealthIcon,
                        AppConfig.RGB565_PLAIN_OPTIONS);
            }
        }

        // Each bind also rewrites checkedUserIds from checkStates, so the id stored for an index
        // is the userid of whichever member sits at that index now.
        if (checkable) {
            vh.checkBox.setVisibility(View.VISIBLE);

            if (1 == checkStates.get(position)) {
                vh.checkBox.setImageResource(R.drawable.ms_round_xz);
                checkedUserIds.put(position, member.userid);
            } else {
                checkedUserIds.put(position, "");
                vh.checkBox.setImageResource(R.drawable.ms_round_wx);
            }
        } else {
            vh.checkBox.setVisibility(View.GONE);
        }

		// The divider line is hidden under the last row only.
		if (position == members.size() - 1) {
			vh.itemLine.setVisibility(View.GONE);
		} else {
			vh.itemLine.setVisibility(View.VISIBLE);
		}
        return convertView;
    }

    /**
     * In checkClickListener, 1000 reports a check being removed and 1001 a check being added.
     */
    public interface CheckStateChangeListener {
        public void onCheckStateChanged(int checkType);
    }

    public CheckStateChangeListener checkStateListener;

    /**
     * getListener and getCheckListener return the same field, and both setters below replace it,
     * so only one listener is held at a time.
     */
    public CheckStateChangeListener getListener() {
        return checkStateListener;
    }

    /** The same listener under the name the room user list reads. */
    public CheckStateChangeListener getCheckListener() {
        return checkStateListener;
    }

    public void setOnCheckStateChangeListener(CheckStateChangeListener listener) {
        this.checkStateListener = listener;
    }

    public void setmOnCheckStateChangeListener(
            CheckStateChangeListener onCheckStateChangeListener) {
        this.checkStateListener = onCheckStateChangeListener;
    }

    /**
     * Unlike setChecked, this touches only indexes that already have a state entry and are below
     * members.size(), and it does not call notifyDataSetChanged, so visible check marks change
     * only on the next redraw; members must be non-null.
     */
    public void setAllChecked(boolean checked) {
        for (Entry<Integer, Integer> entry : checkStates.entrySet()) {
            if (members.size() > entry.getKey()) {
                checkStates.put(entry.getKey(), checked ? 1 : 0);
                checkedUserIds.put(entry.getKey(), checked ? members.get(entry.getKey()).userid : "");
            }
        }
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    /**
     * Keeps existing states and seeds missing indexes 0..size-1 with 0 and ""; for example, going
     * from 3 to 5 members adds entries 3 and 4 as unchecked. It does not redraw, and members must
     * be non-null.
     */
    public void setMembers(ArrayList<ChatRoomMember> members) {
        this.members = members;
        for (int i = 0; i < this.members.size(); i++) {
            if (checkStates.get(i) == null) {
                checkStates.put(i, 0);
                checkedUserIds.put(i, "");
            }
        }
    }

}
