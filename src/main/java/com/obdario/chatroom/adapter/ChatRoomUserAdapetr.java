/*
 * Shows chat room members in a list, each row with an avatar, a nickname coloured by nobility
 * level, a gender badge with age, a grade icon chosen by mode, an optional check mark and a
 * divider. setMembers must run before the list is drawn: it resets the per-position maps
 * checkStates (0 or 1) and userIds (the user id, or "" when unchecked). getView, setAllChecked and
 * the check-mark click listener all read and write those same two maps. Callers can read them
 * through getUserIds and getCheckStates to learn what is selected.
 */
package com.obdario.chatroom.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.misadex.AppConfig;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.misadex.DensityUtils;
import com.misadex.StringUtils;
import common.base.lib.util.UserUtils;

import com.obdario.R;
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

/**
 * Keys in both maps are row positions in members, not user ids.
 */
public class ChatRoomUserAdapetr extends BaseAdapter {

    /** The Constant TAG. */
    public static final String TAG = "ChatRoomUserAdapetr";
    /** 点击前为选中状态，点击后取消选中 */
    public static final int ACTION_SELECT = 1000;
    /** 点击前为未选中状态，点击后选中 */
    public static final int ACTION_DESELECT = 1001;
    private Context context;
    private ArrayList<ChatRoomMember> members;
    public DisplayImageOptions displayOptions = null;
    /**
     * Selects the grade icon: "1" shows a wealth icon, "2" shows a star-light or charm icon, and
     * any other value shows none.
     */
    public String mode;
    private boolean checkable = false;

    private OnCheckChangeListener checkListener;
    /**
     * Holds 1 for a checked row and 0 otherwise. It must hold a key for every visible position,
     * because getView and the click listener unbox the stored value directly.
     */
    private Map<Integer, Integer> checkStates = new HashMap<>();
    /**
     * Maps each position to the checked member's userid, or to "" when that row is unchecked.
     */
    private Map<Integer, String> userIds = new HashMap<>();

    private SendBean sendBean;

    public void setSendBean(SendBean sendBean) {
        this.sendBean = sendBean;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public OnCheckChangeListener getCheckListener() {
        return checkListener;
    }

    public SendBean getSendBean() {
        return sendBean;
    }

    /**
     * Avatars load with the default square header shown while loading and on failure, and are
     * cached in memory and on disc.
     */
    public ChatRoomUserAdapetr(Context context) {
        this.context = context;
        displayOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true).cacheOnDisc(true)
                .displayer(new CircleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(DensityUtils.dp2px(ApplicationBase.appContext,7.0f)))
                .build();
    }

    @Override
    public int getCount() {
        return null == members ? 0 : members.size();
    }

    @Override
    public ChatRoomMember getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public Map<Integer, String> getUserIds() {
        return userIds;
    }

    public Map<Integer, Integer> getCheckStates() {
        return checkStates;
    }

    public void setCheckStates(Map<Integer, Integer> checkStates) {
        this.checkStates = checkStates;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row reuses the view lookups stored in its tag, so findViewById runs only for
        // newly inflated rows.
        ChatRoomUserHolder holder = null;
        View view = convertView;
		if (null == view) {
		    view = View.inflate(context, R.layout.item_chatroom_users, null);
			holder = new ChatRoomUserHolder();
			holder.avatarView = view.findViewById(R.id.iv_chatroom_user_avatar);
			holder.nicknameView = (TextView) view.findViewById(R.id.tv_chatroom_user_nickname);
			holder.nobleView = view.findViewById(R.id.tv_chatroom_user_noble_ico);
			holder.wealthView = view.findViewById(R.id.tv_chatroom_user_wealth_ico);
			holder.checkView = view.findViewById(R.id.iv_chatroom_user_check);
			holder.genderView =  view.findViewById(R.id.genderTextView);
			// One shared listener serves every row; the row is identified through the position tag
			// set below.
			holder.checkView.setOnClickListener(checkClickListener);
			holder.dividerView =  view.findViewById(R.id.view_line);
			view.setTag(holder);
        } else {
        	holder = (ChatRoomUserHolder) view.getTag();
        }
        // The tag is set on every bind, not only on inflation, because a recycled view may now
        // show a different position.
        holder.checkView.setTag(position);

        ChatRoomMember user = members.get(position);
        ImageLoader.getInstance().displayImage(user.avatar, holder.avatarView, displayOptions);
        holder.nicknameView.setText(user.nickname);

        // A null, empty or "0" nobility level hides the noble icon and resets the name to black,
        // so a recycled row does not keep the previous member's styling.
        if(StringUtils.isEmpty(user.getNobility_level()) || user.getNobility_level().equals("0")){
            holder.nobleView.setVisibility(View.GONE);
            holder.nicknameView.setTextColor(Color.parseColor("#000000"));
        }else{
            UserUtils.showNobleIcon(context,holder.nobleView,user.getNobility_level());
            UserUtils.setNobleNameColor("#000000",holder.nicknameView,user.getNobility_level());
        }

        // Any gender value other than "1", including null, shows the female icon.
        holder.genderView.setBackgroundResource("1".equals(user.gender) ? R.drawable.ms_male_icon_small : R.drawable.ms_female_icon_small);
        holder.genderView.setText(TextUtils.isEmpty(user.age) ?  "" : user.age);
        UserExt userExt = user.userExt;
        // The property list is read here but not used further in this method.
        ArrayList<?> propertyBags = null;
        if (userExt != null) {
            propertyBags = user.userExt.propertys;
        }

        // The icon is hidden first and only shown when a branch below finds a qualifying level, so
        // recycled rows start clean.
        holder.wealthView.setVisibility(View.GONE);
        if ("1".equals(mode)) {
            if (user.getHonor() != null && user.getHonor().getLevel() != null && StringUtils.parseInt(user.getHonor().getLevel()) > 0) {
                holder.wealthView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(new WealthGrade().getWealthUrl(user.getHonor().getLevel()), holder.wealthView, AppConfig.DEFAULT_IMAGE_OPTIONS);
            }
        } else if ("2".equals(mode)) {
            AppLogs.log("devuser", "星光等级:" + user.getXingguang_level());
            AppLogs.log("devuser", "星光图表地址:" + user.getXingguang_url());
            // A star-light level above 2 wins; otherwise the honor level is used. For example,
            // star-light "3" shows the star-light URL, while "2" with honor "5" shows the charm
            // icon for level 5.
            if (user.getXingguang_level() != null && StringUtils.parseInt(user.getXingguang_level()) > 2) {
                holder.wealthView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(user.getXingguang_url(), holder.wealthView, AppConfig.DEFAULT_IMAGE_OPTIONS);
            } else if (user.getHonor() != null && user.getHonor().getLevel() != null && StringUtils.parseInt(user.getHonor().getLevel()) > 0) {
                holder.wealthView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(new CharmGrade().getCharmUrl(user.getHonor().getLevel(),"2"), holder.wealthView, AppConfig.DEFAULT_IMAGE_OPTIONS);
            }
        }

        if (checkable) {
            holder.checkView.setVisibility(View.VISIBLE);
            // Redrawing a row also rewrites its userIds entry from checkStates, so the two maps
            // stay in step for every displayed row.
            if (1 == checkStates.get(position)) {
                holder.checkView.setImageResource(R.drawable.ms_round_xz);
                userIds.put(position, user.userid);
            } else {
                userIds.put(position, "");
                holder.checkView.setImageResource(R.drawable.ms_round_wx);
            }
        } else {
            holder.checkView.setVisibility(View.GONE);
        }

        // Only the last row hides its divider: with 5 members, position 4 has none and positions 0
        // to 3 show one.
        if(position == members.size() -1){
            holder.dividerView.setVisibility(View.GONE);
        }else{
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        return view;
    }

	public void setMembers(ArrayList<ChatRoomMember> members) {
        this.members = members;
        // Positions may refer to different members in a new list, so earlier selections are
        // cleared and every key starts as 0 and "". A null list throws here.
        checkStates.clear();
        userIds.clear();
        for (int i = 0; i < this.members.size() ; i++) {
            if(checkStates.get(i) == null){
                checkStates.put(i, 0);
                userIds.put(i, "");
            }
        }
    }

	/**
     * 全部选中或全部取消选中
     * @param checked - true 全选，false 全不选
     */
    public void setAllChecked(boolean checked) {
        for (Map.Entry<Integer, Integer> entry : checkStates.entrySet()) {
            if (members.size() > entry.getKey()) {
                // Replacing the value of an existing key does not change the map's structure, so
                // updating it during the entry iteration is allowed.
                checkStates.put(entry.getKey(), checked ? 1 : 0);
                userIds.put(entry.getKey(), checked ? members.get(entry.getKey()).userid : "");
            }
        }
    }

	/**
	 * Toggles the tapped row's state in place and updates only that row's image, without redrawing
	 * the list.
	 */
	private View.OnClickListener checkClickListener = new View.OnClickListener() {
    	
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_chatroom_user_check) {
                int position = (Integer) v.getTag();
                ImageView checkView = (ImageView) v;
                // The listener fires before the maps change, with an action that names the state
                // before the tap: ACTION_SELECT means the row was checked and is now being
                // cleared.
                if (1 == checkStates.get(position)) {
                    if (null != checkListener) {
                        checkListener.onSelectionChanged(ACTION_SELECT);
                    }
                    checkStates.put(position, 0);
                    userIds.put(position, "");
                    checkView.setImageResource(R.drawable.ms_round_wx);
                } else {
                    if (null != checkListener) {
                        checkListener.onSelectionChanged(ACTION_DESELECT);
                    }
                    checkStates.put(position, 1);
                    userIds.put(position, members.get(position).userid);
                    checkView.setImageResource(R.drawable.ms_round_xz);
                }
            }
        }
    };

    /**
     * Does the same as setOnCheckChangeListener; both set the single listener field.
     */
    public void setCheckListener(OnCheckChangeListener checkListener) {
        this.checkListener = checkListener;
	}

    public void setOnCheckChangeListener(OnCheckChangeListener checkListener) {
        this.checkListener = checkListener;
    }

	/**
	 * Receives ACTION_SELECT or ACTION_DESELECT each time a check mark is tapped. It is not called
	 * by setAllChecked.
	 */
	public interface OnCheckChangeListener {
		
		/**
         * listener
         * @param action - select or deselect
		 */
		public void onSelectionChanged(int action);
	}

	/**
	 * Caches one row's child views in the row's tag.
	 */
	private class ChatRoomUserHolder {

        /** 头像 */
        private ImageView avatarView;
        /** 昵称 */
        private TextView nicknameView;
        /** 贵族 */
		private ImageView nobleView;
        /** 财富 */
        private ImageView wealthView;
        /** 性别 */
        private TextView genderView;

		/** 选择按钮 */
        private ImageView checkView;
        
        /**分隔线*/
        private View dividerView;
	}
}
