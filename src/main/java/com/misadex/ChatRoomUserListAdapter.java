/*
 * Backs a grouped list of chat-room members: each outer row is one ChatRoomMembers group with a
 * header (type name, member count, check icon, expand icon) and an embedded AdapterListView driven
 * by that group's MemberSubAdapter, built in initAdapters. Per-group state lives in maps keyed by
 * outer position: expandStates (1 shown), checkStates (1 whole group checked) and checkCounts
 * (checked versus total members). A header check toggles a whole group, while ItemCheckListener
 * turns single-member toggles from a sub adapter into group state. After each change
 * recountChecked sums checkedNum over all groups and reports it, and codes 2000 and 2001 go out
 * through notifyCheckedCount.
 */
package com.misadex;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.chatroom.activity.ChatRoomUsersActivity;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.ChatRoomMembers;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.common.view.customView.AdapterListView;
import com.obdario.nearby.view.UserInfoDetailActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChatRoomUserListAdapter extends BaseAdapter {
	public Context context;
	public List<ChatRoomMembers> members;
	/**
	 * Keyed by outer position; 1 means the member list is shown and 0 hidden. getView fills a
	 * missing entry with 1, so groups start expanded.
	 */
	public Map<Integer, Integer> expandStates = new HashMap<Integer, Integer>();
	/**
	 * Keyed by outer position; 1 means every member of the group is checked. initAdapters seeds 0
	 * for each group, and getView and the click handlers unbox the entry, so it must exist for
	 * every shown position.
	 */
	public Map<Integer, Integer> checkStates = new HashMap<Integer, Integer>();
	/**
	 * Per-group tally: totalNum is set once from the group's member list size, and checkedNum is
	 * moved by header toggles and single-member toggles.
	 */
	public Map<Integer, CheckCount> checkCounts = new HashMap<Integer, ChatRoomUserListAdapter.CheckCount>();
	/**
	 * Recomputed from scratch by recountChecked rather than adjusted in place.
	 */
	public int checkedCount;
	public boolean editMode = false;
	/**
	 * One sub adapter per group, created in initAdapters and reused by getView, so member check
	 * state survives row recycling.
	 */
	public Map<Integer, MemberSubAdapter> subAdapters = new HashMap<Integer, MemberSubAdapter>();
	public Map<Integer, Integer> positions = new HashMap<Integer, Integer>();
	public OnCheckAllStateChangeListener allCheckListener;
	public SendBean sendBean;

	/**
	 * initAdapters runs immediately and calls members.size(), so members must be non-null at
	 * construction.
	 */
	public ChatRoomUserListAdapter(Context context, List<ChatRoomMembers> members, SendBean sendBean) {
		this.context = context;
		this.sendBean = sendBean;
		this.members = members;
		initAdapters();
	}

	// 2000：有分组取消选中；2001：全部分组已选中
	public final void notifyCheckedCount(int checkState) {
		if (null != allCheckListener) {
			allCheckListener.onItemCountChanged(checkState);
		}
	}

	@Override
	public int getCount() {
		return null == members ? 0 : members.size();
	}

	@Override
	public Object getItem(int arg0) {
		return members.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// 初始化
		if (null == expandStates.get(position)) {
			expandStates.put(position, 1);
		}

		final ViewHolder holder;
		// New rows wire their listeners once; recycled rows reuse the holder and only rebind data
		// and tags below.
		if (convertView == null) {

			convertView = View.inflate(context, R.layout.item_chatroom_users_list, null);

			holder = new ViewHolder();
			holder.sexText = (TextView) convertView.findViewById(R.id.tv_chatroom_user_list_sex);
			holder.countText = (TextView) convertView.findViewById(R.id.tv_chatroom_user_list_count);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_chatroom_user_list_check);
			holder.checkIcon.setOnClickListener(itemClickListener);

			holder.memberList = (AdapterListView) convertView.findViewById(R.id.lv_chatroom_user_list_list);
			// The adapter is read from the inner list at click time, so the handler follows
			// whichever group the recycled row now shows.
			holder.memberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
					MemberSubAdapter adapter = (MemberSubAdapter) holder.memberList.getAdapter();
					// In edit mode a tap flips that member's entry in the sub adapter's check map
					// and reports the change to the group's ItemCheckListener before redrawing;
					// otherwise the member is returned or opened.
					if (editMode) {
						Map<Integer, Integer> map = adapter.getCheckStates();
						map.get(pos);
						// 1000：取消选中；1001：选中
						if (1 == map.get(pos)) {
							if (null != adapter.getCheckListener()) {
								adapter.getCheckListener().onCheckStateChanged(1000);
							}
							map.put(pos, 0);
							adapter.notifyDataSetChanged();
						} else {
							if (null != adapter.getCheckListener()) {
								adapter.getCheckListener().onCheckStateChanged(1001);
							}
							map.put(pos, 1);
							adapter.notifyDataSetChanged();
						}
					} else {
						ChatRoomMember member = adapter.getItem(pos);

						// When the activity has indexFrom 1, a tap returns nickname and userid
						// with result code 100 and closes the activity; a member missing either
						// value is ignored. Otherwise the detail screen opens.
						if (context instanceof ChatRoomUsersActivity && 1 ==((ChatRoomUsersActivity) context).indexFrom ) {
							if (member != null && !TextUtils.isEmpty(member.nickname)&& !TextUtils.isEmpty(member.userid)) {
								Intent intent = new Intent();
								intent.putExtra("KEY_NICKNAME",member.nickname);
								intent.putExtra("KEY_USERID",member.userid);
								((ChatRoomUsersActivity) context).setResult(100,intent);
								((ChatRoomUsersActivity) context).finish();
							}
						}else {
							startMemberDetail(member);
						}
					}
				}
			});
			holder.expandIcon = (ImageView) convertView.findViewById(R.id.iv_chatroom_user_list_down_up);
			holder.expandIcon.setOnClickListener(itemClickListener);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The inner adapter is swapped only when the row holds another group's adapter; the new
		// ItemCheckListener captures this row's check icon, whose position tag is set just below.
		MemberSubAdapter adapter = subAdapters.get(position);
		if (holder.memberList.getAdapter() != adapter) {
			ItemCheckListener checkListener = new ItemCheckListener(holder.checkIcon);
			if (null != adapter) {
				adapter.setOnCheckStateChangeListener(checkListener);
				holder.memberList.setAdapter(adapter);
			}
		}
		// Both tags are read back by itemClickListener and ItemCheckListener, so they must be
		// refreshed on every bind.
		holder.checkIcon.setTag(position);
		holder.checkIcon.setTag(R.id.iv_chatroom_user_list_check, adapter);
		holder.expandIcon.setTag(position);
		ChatRoomMembers item = members.get(position);
		if (null != adapter) {
			adapter.userType = item.type.key;
		}
		// A group with 3 members shows (3).
		holder.countText.setText("(" + item.boyGirl.size() + ")");
		holder.sexText.setText(item.type.name);
		if (editMode) {
			holder.checkIcon.setVisibility(View.VISIBLE);
			if (1 == checkStates.get(position)) {
				holder.checkIcon.setImageResource(R.drawable.ms_round_xz);
			} else {
				holder.checkIcon.setImageResource(R.drawable.ms_round_wx);
			}
		} else {
			holder.checkIcon.setVisibility(View.GONE);
		}

		// Check mode is pushed into the sub adapter only while the group is expanded; a collapsed
		// group's sub list is not redrawn.
		if (1 == expandStates.get(position)) {
			holder.memberList.setVisibility(View.VISIBLE);
			holder.expandIcon.setImageResource(R.drawable.chat_room_down_icon);
			if (null != adapter) {
				adapter.setCheckable(editMode);
				adapter.notifyDataSetChanged();
			}
		} else {
			holder.memberList.setVisibility(View.GONE);
			holder.expandIcon.setImageResource(R.drawable.chat_room_up_icon);
		}
		positions.put(position, position);
		return convertView;
	}

	/**
	 * Shared by the check and expand icons of every row; the view's plain tag holds the group
	 * position.
	 */
	public View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int pos = (Integer) view.getTag();
			switch (view.getId()) {
			case R.id.iv_chatroom_user_list_check:
				ImageView itemCheckTag = (ImageView) view;
				MemberSubAdapter adapterTag = (MemberSubAdapter) itemCheckTag.getTag(R.id.iv_chatroom_user_list_check);

				CheckCount countTag = checkCounts.get(pos);
				// Unchecking zeroes checkedNum and clears every member; checking sets checkedNum
				// to totalNum, so a 4-member group jumps to 4 whatever it held.
				if (1 == checkStates.get(pos)) {

					checkStates.put(pos, 0);
					countTag.checkedNum = 0;
					if (null != adapterTag) {
						adapterTag.setAllChecked(false);
					}
					itemCheckTag.setImageResource(R.drawable.ms_round_wx);

					// 2000 goes out before the recount, so the listener hears of the unchecked
					// group before the new total.
					notifyCheckedCount(2000);
					recountChecked();
				} else {
					checkStates.put(pos, 1);
					countTag.checkedNum = countTag.totalNum;
					if (null != adapterTag) {
						adapterTag.setAllChecked(true);
					}
					itemCheckTag.setImageResource(R.drawable.ms_round_xz);
					// Checking this group may complete the set, so updateAllCheckState decides
					// whether 2001 is sent.
					updateAllCheckState();
					recountChecked();
				}
				notifyDataSetChanged();
				break;
			case R.id.iv_chatroom_user_list_down_up:
				// Only the flag flips here; the redraw below shows or hides the member list.
				if (1 == expandStates.get(pos)) {
					expandStates.put(pos, 0);
				} else {
					expandStates.put(pos, 1);
				}
				notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Sends 2001 only when every entry in checkStates is 1, which also holds when the map is
	 * empty; otherwise nothing is sent, since unchecking paths send 2000 themselves.
	 */
	public final void updateAllCheckState() {
		boolean allChecked = true;
		Iterator<Map.Entry<Integer, Integer>> iterable = checkStates.entrySet().iterator();
		while (iterable.hasNext()) {
			Map.Entry<Integer, Integer> tmp = iterable.next();
			if (0 == checkStates.get(tmp.getKey())) {
				allChecked = false;
				break;
			}
		}
		if (allChecked) {
			notifyCheckedCount(2001);
		}
	}

	/**
	 * Opens the user detail screen with comefrom set to room, the member's userid and the encoded
	 * avatar.
	 */
	public final void startMemberDetail(ChatRoomMember member) {
		Intent detailIntent = new Intent(context, UserInfoDetailActivity.class);
		detailIntent.putExtra("comefrom", "room");
		detailIntent.putExtra("userid", member.userid);
		detailIntent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils.getEncodedAvatar(member.avatar));
		context.startActivity(detailIntent);
	}

	public class ViewHolder {
		public TextView sexText;
		public TextView countText;
		public ImageView checkIcon;
		public ImageView expandIcon;
		public AdapterListView memberList;
	}

	/**
	 * One per bound row. The position is read from the check icon's tag at callback time, so it
	 * follows the group the row currently shows.
	 */
	public class ItemCheckListener implements MemberSubAdapter.CheckStateChangeListener {

		public ImageView checkBox;

		public ItemCheckListener(ImageView checkBox) {
			this.checkBox = checkBox;
		}

		@Override
		public void onCheckStateChanged(int checkState) {
			int pos = (Integer) checkBox.getTag();
			CheckCount check = checkCounts.get(pos);
			// Unchecking any member marks the group unchecked and sends 2000.
			if (1000 == checkState) {
				check.checkedNum--;
				checkStates.put(pos, 0);
				checkBox.setImageResource(R.drawable.ms_round_wx);
				notifyCheckedCount(2000);
			} else if (1001 == checkState) {
				// The group is marked checked only once the tally reaches totalNum: with totalNum
				// 3, going from 1 to 2 leaves it unchecked, and 2 to 3 checks it and may trigger
				// 2001.
				check.checkedNum++;
				if (check.checkedNum < check.totalNum) {
					checkStates.put(pos, 0);
					checkBox.setImageResource(R.drawable.ms_round_wx);
				} else {
					checkStates.put(pos, 1);
					checkBox.setImageResource(R.drawable.ms_round_xz);
					updateAllCheckState();
				}
			}

			// Any other code leaves the state unchanged, but the total is still recounted and
			// reported.
			recountChecked();
		}
	}

	public Map<Integer, MemberSubAdapter> getSubAdapters() {
		return subAdapters;
	}

	public Map<Integer, CheckCount> getCheckCountMap() {
		return checkCounts;
	}

	/**
	 * Sets only the group flags; checkCounts, the sub adapters and checkedCount are left as they
	 * were, and no redraw is requested.
	 */
	public void setAllChecked(boolean isChecked) {
		Integer checkState = isChecked ? 1 : 0;
		for (int i = 0; i < members.size(); i++) {
			checkStates.put(i, checkState);
		}
	}

	/**
	 * Takes effect on the next getView; no redraw is requested here.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	/**
	 * Rebuilds a CheckCount and a sub adapter for every group index. Existing checkStates entries
	 * are kept, so a repeat call preserves group flags while every checkedNum restarts at 0.
	 */
	public void initAdapters() {
		for (int i = 0; i < members.size(); i++) {
			CheckCount count = new CheckCount();
			count.totalNum = members.get(i).boyGirl.size();
			checkCounts.put(i, count);
			if (null == checkStates.get(i)) {
				checkStates.put(i, 0);
			}
			MemberSubAdapter adapter = new MemberSubAdapter(context);
			adapter.setSendBean(sendBean);
			subAdapters.put(i, adapter);
			adapter.setMembers(members.get(i).boyGirl);
		}
	}

	public class CheckCount {
		public int checkedNum;
		public int totalNum;
	}

	/**
	 * Sums checkedNum over every group, then reports the total through onCheckedCount when a
	 * listener is set.
	 */
	public final void recountChecked() {
		checkedCount = 0;
		Iterator<Map.Entry<Integer, CheckCount>> iterable = checkCounts.entrySet().iterator();
		while (iterable.hasNext()) {
			Map.Entry<Integer, CheckCount> tmp = iterable.next();
			CheckCount count = tmp.getValue();
			checkedCount += count.checkedNum;
		}

		if (null != allCheckListener) {
			allCheckListener.onCheckedCount(checkedCount);
		}
	}

	public void setOnCheckAllStateChangeListener(
			OnCheckAllStateChangeListener allCheckListener) {
		this.allCheckListener = allCheckListener;
	}

	/**
	 * onCheckedCount receives the member total from recountChecked; onItemCountChanged receives
	 * the 2000 or 2001 code from notifyCheckedCount.
	 */
	public interface OnCheckAllStateChangeListener {
		public void onCheckedCount(int checked);

		public void onItemCountChanged(int totals);
	}
}
