/*
 * Feeds LiveRedRecord rows to a ListView: each row shows the packet name and the remark, with the
 * part of the remark returned by DeviceUtils2.extractDecimal drawn in a highlight color. Taps on
 * the row report code 100 and taps on the best view report code 101 to the CheckListener, together
 * with the record and its position. Row views are reused through a ViewHolder kept in the row's
 * tag.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.live.entity.LiveRedRecord;

import java.util.LinkedList;

public class LiveRedRecordAdapter extends BaseAdapter {

	public Context context;
    /**
     * Replaced by the constructor and by setRecords; it must not be null, because getCount reads
     * its size directly.
     */
    public LinkedList<LiveRedRecord> records = new LinkedList<LiveRedRecord>();
    public CheckListener itemListener;

	public LiveRedRecordAdapter(Context context, LinkedList<LiveRedRecord> records,CheckListener itemListener) {
		this.context = context;
		this.records = records;
		this.itemListener = itemListener;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public LiveRedRecord getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions, so they change when records are inserted or removed.
		return position;
	}

	public void setRecords(LinkedList<LiveRedRecord> records) {
		// Does not notify the list; the ListView shows the new records only after
		// notifyDataSetChanged.
		this.records = records;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder vh;
		if (null == convertView) {
			vh = new ViewHolder();
			// Inflated without a parent, so the layout params on the row's XML root are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_live_red_record_list_item, null);
			vh.layoutRoot = (RelativeLayout) convertView.findViewById(R.id.layout_root);
			vh.nicknameView = (TextView) convertView.findViewById(R.id.usernickname);
			vh.goldNumView = (TextView) convertView.findViewById(R.id.tv_goldnum);
			vh.bestView = (TextView) convertView.findViewById(R.id.tv_best);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final LiveRedRecord record = getItem(position);
		if (null != record) {

			vh.nicknameView.setText(record.getPacketsname());
			String rem = record.getRemark();
			if (StringUtil.isNotEmpty(rem)) {
				// Highlighting is attempted only when the remark is non-empty and extractDecimal
				// returns a non-empty string; otherwise the plain remark is shown.
				String gold = DeviceUtils2.extractDecimal(record.getRemark());
				if (StringUtil.isNotEmpty(gold)) {
					SpannableStringBuilder builder = new SpannableStringBuilder(rem);
					ForegroundColorSpan yelloSpan = new ForegroundColorSpan(Color.parseColor("#f39f4d"));
					// The span covers the first occurrence of the extracted text: remark "got 12.5
					// gold" with extracted "12.5" gives x = 4 and a span from 4 to 8.
					int x = rem.indexOf(gold);
					builder.setSpan(yelloSpan, x, x+gold.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					vh.goldNumView.setText(builder);
				} else {
					vh.goldNumView.setText(record.getRemark());
				}
			} else {
				vh.goldNumView.setText(record.getRemark());
			}
			// Listeners are set again on every bind so a reused row reports the record and
			// position it currently shows.
			vh.layoutRoot.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (itemListener != null) {
                        itemListener.onItemChanged(100, record, position, 0);
                    }
				}
			});
			vh.bestView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (itemListener != null) {
                        itemListener.onItemChanged(101, record, position, 0);
                    }
				}
			});
		}
		return convertView;
	}

	/**
	 * Holds the row's views so findViewById runs only when a row is first inflated.
	 */
	public class ViewHolder {
		public RelativeLayout layoutRoot;
		public TextView nicknameView;
		public TextView goldNumView;
		public TextView bestView;
	}
}
