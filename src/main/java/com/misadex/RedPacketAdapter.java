/*
 * List adapter for red-packet rows, each showing avatar, nickname, age and gender icon, plus
 * either a countdown or a claim button. A TimeCounter started in the constructor calls onTick2,
 * which lowers every packet's remaining time by one and redraws the list. onFinish restarts the
 * timer while the adapter still holds it, so it keeps running until cancelTimer is called. Tapping
 * a claim button passes the packet to the CheckListener with code 101.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.live.entity.LiveRedPacket;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class RedPacketAdapter extends BaseAdapter implements TimeCounter.TimeCountListener {
	public DisplayImageOptions imageOptions = null;
	public Context context;
	public List<LiveRedPacket> packets;
	/**
	 * Owned by this adapter; the owner must call cancelTimer, or onFinish keeps restarting it.
	 */
	public TimeCounter countDownTimer;

	public class ViewHolder {
		public ImageView avatarView; // 头像
		public TextView nicknameText; // 昵称
		public TextView timeText; // 倒计时
		public TextView ageText; // 年龄
		public RelativeLayout sexLayout; // 性别
		public LinearLayout countDownLayout; // 倒计时布局
		public ImageView openButton; // 领取按钮
	}



	public CheckListener callback;

	public RedPacketAdapter(Context context, List<LiveRedPacket> list, CheckListener callback) {
		this.context = context;
		this.packets = list;
		this.callback = callback;

		imageOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(DeviceUtils2.dpToPx(this.context, 4.0F)))
				.showImageOnLoading(R.drawable.ms_common_def_header_square)
				.showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true)
				.cacheOnDisc(true).build();

		countDownTimer = new TimeCounter(120000L, 1000L);
		countDownTimer.setOnTimeCountListener(this);
		countDownTimer.start();
	}

	public void cancelTimer() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			// Clearing the field is what stops onFinish from restarting the timer.
			countDownTimer = null;
		}
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return packets != null ? packets.size() : 0;
	}

	@Override
	public LiveRedPacket getItem(int position) {
		return packets.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_invited, null);

			holder = new ViewHolder();

			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time_count);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_avatar);
			holder.openButton = (ImageView) convertView.findViewById(R.id.iv_open_red_paper);
			holder.nicknameText = (TextView) convertView.findViewById(R.id.tv_nickname);
			holder.ageText = (TextView) convertView.findViewById(R.id.tv_user_age);
			holder.countDownLayout = (LinearLayout) convertView.findViewById(R.id.ll_time_count_down);
			holder.sexLayout = (RelativeLayout) convertView.findViewById(R.id.rl_user_sex);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// Both views are hidden first because a recycled row may still show the previous packet's
		// state; the branch below turns exactly one back on.
		holder.countDownLayout.setVisibility(View.GONE);
		holder.openButton.setVisibility(View.GONE);

		LiveRedPacket packet = packets.get(position);

		ImageLoader.getInstance().displayImage(StringUtils.isEmpty(packet.getAvatar()) ? "" : packet.getAvatar(), holder.avatarView,
				imageOptions);
		holder.nicknameText.setText(StringUtils.isEmpty(packet.getNickname()) ? "" : packet.getNickname());
		holder.ageText.setText(StringUtils.isEmpty(packet.getAge()) ? "" : packet.getAge());
		// Gender "1" picks the male icon; any other value, null included, shows the female icon.
		holder.sexLayout.setBackgroundResource(
				"1".equals(packet.getGender()) ? R.drawable.ms_male_icon_small : R.drawable.ms_female_icon_small);

		// 倒计时
		if (StringUtils.isEmpty(packet.getPacketstime()) || Long.parseLong(packet.getPacketstime()) <= 0) {
			// Reached when packetstime is empty or at most zero. The packet is claimable, and it
			// rides on the button's tag for clickListener.
			holder.openButton.setVisibility(View.VISIBLE);
			holder.openButton.setTag(packet);
			holder.openButton.setOnClickListener(clickListener);
		} else {
			// A positive remaining time shows the countdown text instead of the button.
			holder.countDownLayout.setVisibility(View.VISIBLE);

			long time = Long.parseLong(packet.getPacketstime());
			if (time <= 0) {
				holder.timeText.setText(DateTimeUtil.formatShortDuration(0));
			} else {
				holder.timeText.setText(DateTimeUtil.formatShortDuration(time));
			}
		}

		return convertView;
	}

	/**
	 * 按钮监听
	 */
	public OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The id check limits the action to the claim button that carries the packet tag.
			if (v.getId() == R.id.iv_open_red_paper) {
				LiveRedPacket packet = (LiveRedPacket) v.getTag();
				// The packet goes to the callback with action code 101; without a callback the tap
				// is ignored.
				if (callback != null)
					callback.onItemChecked(101, packet);
			}
		}
	};

	@Override
	public void onFinish() {
		if (countDownTimer != null) {
			// Restarting here makes the counter loop for as long as the adapter holds it.
			countDownTimer.start();
		}
	}

	@Override
	public void onTick2(long millisUntilFinished) {
		for(int i=0;i<packets.size();i++){
			LiveRedPacket packet = packets.get(i);
			String time = packet.getPacketstime();
			if(!StringUtils.isEmpty(time)){
				// (t*1000-1000)/1000 equals t-1, so "5" becomes "4" and "0" becomes "-1". Values
				// keep falling below zero, and those rows show the claim button; empty times are
				// left unchanged.
				packet.setPacketstime(((Long.parseLong(time)*1000-1000)/1000)+"");
			}
		}
		// Every row is redrawn once per tick so the countdowns refresh.
		notifyDataSetChanged();
	}
}
