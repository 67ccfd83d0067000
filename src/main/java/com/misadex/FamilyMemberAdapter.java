/*
 * List adapter that shows one row per FamilyMember application. getView fills a recycled row and
 * sets which of the select box, action button and status text are visible, based on the member's
 * status (0, 1 or 2) and the adapter's viewType. One shared click listener handles both the select
 * box and the action button. The select box toggles the member's own selected flag and reports a
 * select-all state to an ApplyListActivity host. The action button forwards the member to the
 * CheckListener. Selection lives on the FamilyMember objects, so it survives row recycling.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.family.activity.ApplyListActivity;
import com.obdario.family.entity.FamilyMember;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * Class desc: 显示家族成员的Adapter
 */
public class FamilyMemberAdapter extends BaseAdapter{
	public Context context;
	public List<FamilyMember> members;
	/**
	 * Avatar options: corners rounded by 6dp, the default square header shown while loading and on
	 * failure, and images cached in memory and on disk.
	 */
	public DisplayImageOptions displayOptions = null;
	public CheckListener listener;
	public String keyword;
	/**
	 * 1 hides the select box entirely (GONE) and uses the agree/refuse wording. Any other value
	 * shows the select box on pending rows and uses the accept/ignore wording.
	 */
	public int viewType;

	public View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				// After toggling, select-all is true only when every status-0 member is selected;
				// members with other statuses are ignored. Example: statuses [0, 1, 0] with only
				// the first selected gives false.
				case R.id.iv_select:{
					FamilyMember familyMember= (FamilyMember) v.getTag();
					boolean select = familyMember.isSelected();
					familyMember.setSelected(!select);
					FamilyMemberAdapter.this.notifyDataSetChanged();
					if(ObjectUtils.isNotEmpty(members)) {
						boolean selectAll = true;
						for (FamilyMember item : members) {
							if (item.getStatus() == 0 && !item.isSelected()) {
								selectAll = false;
								break;
							}
						}
						Context mContext=v.getContext();
						// Only an ApplyListActivity host is told the select-all state; in any
						// other context the click just toggles the row.
						if(mContext instanceof ApplyListActivity){
							((ApplyListActivity) mContext).setSelectAll(selectAll);
						}
					}
				}
				break;
				case R.id.tv_ensure:{
					FamilyMember familyMember= (FamilyMember) v.getTag();
					// The tag is set in getView; a missing member or listener makes the click do
					// nothing.
					if(familyMember==null||listener==null){
						return;
					}
					// Passes the fixed code 101 with the member; the listener decides what the
					// confirmation does.
					listener.onItemChecked(101,familyMember);
				}
				break;
				default:
					break;
			}
		}
	};

	public FamilyMemberAdapter(Context context, List<FamilyMember> members, CheckListener listener, int viewType){
		this.context = context;
		this.members = members;
		displayOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(DeviceUtils2.dpToPx(this.context, 6.0F)))
				.showImageOnLoading(R.drawable.ms_common_def_header_square)
				.showImageOnFail(R.drawable.ms_common_def_header_square)
				.cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.build();
		new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.build();
		this.listener=listener;
		this.viewType=viewType;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public FamilyMember getItem(int position) {
		// Returns null for a null or empty list or a position at or beyond the size, instead of
		// throwing.
		if (members == null || members.size() <= 0 || position >= members.size()){
			return null;
		}
		return members.get(position);
	}

	public List<FamilyMember> getMemberList() {
		return members;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}


	@Override
	public int getCount() {
		return members == null ? 0 : members.size();
	}

	@Override
	public View getView(int positon, View convertView, ViewGroup paret) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_apply, null);
			holder.layoutView =  convertView.findViewById(R.id.layout_apply);
			holder.avatarView =  convertView.findViewById(R.id.iv_apply_avatar);
			holder.descView =  convertView.findViewById(R.id.tv_apply_desc);
			holder.nameView =  convertView.findViewById(R.id.tv_apply_name);
			holder.statusView =  convertView.findViewById(R.id.tv_status);
			holder.ensureView =  convertView.findViewById(R.id.tv_ensure);
			holder.selectView =  convertView.findViewById(R.id.iv_select);
			// The select listener is attached once, when the row is inflated, because the holder
			// and its views are reused for later positions.
			holder.selectView.setOnClickListener(itemClickListener);
			convertView.setTag(holder);
		}else {
			holder= (ViewHolder) convertView.getTag();
		}

		// Visibility is reset on every bind because recycled rows keep the previous member's
		// state. INVISIBLE keeps the box's space so that rows line up, while GONE removes it.
		if(viewType==1){
			holder.selectView.setVisibility(View.GONE);
		}else {
			holder.selectView.setVisibility(View.INVISIBLE);
		}

		holder.ensureView.setVisibility(View.GONE);
		holder.ensureView.setOnClickListener(itemClickListener);
		holder.statusView.setVisibility(View.GONE);
		// Reads the list directly rather than through getItem, so the position must be within
		// range.
		FamilyMember familyMember = members.get(positon);
		if (familyMember != null) {
			holder.selectView.setTag(familyMember);
			holder.ensureView.setTag(familyMember);
			// Appending "" turns a null avatar into the text "null" instead of passing null to the
			// loader.
			ImageLoader.getInstance().displayImage(familyMember.getAvatar() + "", holder.avatarView, displayOptions);
			holder.descView.setText(StringUtil.nullToEmpty(familyMember.getReason()));
			holder.nameView.setText(StringUtil.nullToEmpty(familyMember.getNickname()));
			// Status 0 (pending) shows the action button, labelled agree when viewType is 1 and
			// accept otherwise; accept mode also shows the select box. Statuses 1 and 2 show only
			// the status text. Any other status shows neither.
			if(familyMember.getStatus()==0){
				holder.ensureView.setVisibility(View.VISIBLE);
				if(viewType==1){
					holder.ensureView.setText("同意");
				}else {
					holder.selectView.setVisibility(View.VISIBLE);
					holder.ensureView.setText("接受");
				}
			}else if(1==familyMember.getStatus()){
				holder.statusView.setVisibility(View.VISIBLE);
				if(viewType==1){
					holder.statusView.setText("已同意");
				}else {
					holder.statusView.setText("已接受");
				}
			}else if(2==familyMember.getStatus()){
				holder.statusView.setVisibility(View.VISIBLE);
				if(viewType==1){
					holder.statusView.setText("已拒绝");
				}else {
					holder.statusView.setText("已忽略");
				}
			}
			// The background follows the member's selected flag even when the select box is
			// hidden.
			holder.selectView.setBackgroundResource(familyMember.isSelected()?R.drawable.ms_dynamic_photo_choice:R.drawable.ms_dynamic_photo_choice_1);

		}
		return convertView;
	}



	public class ViewHolder {
		public LinearLayout layoutView;
		public ImageView avatarView;
		public ImageView selectView;
		public TextView descView;
		public TextView nameView;
		public TextView statusView;
		public TextView ensureView;
	}


}
