/*
 * Inflates a sort chooser whose background panel and two options all route to onClick. Picking an
 * option stores 1 (intimacy) or 2 (chat) under the preference key intimacy_sort_type, hides the
 * view and calls OnIntimacySortTypeClick. Tapping the panel only hides the view and calls
 * OnIntimacyPanelClick. Making the view visible again through setVisibility recolours both options
 * from the stored value.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.misadex.PrefsUtils;

/**
 * 亲密度排序view
 * ClassNmae IntimacySortTypeView
 *
 */

public class IntimacySortTypeView extends FrameLayout implements View.OnClickListener{
	public IntimacySortTypeView(@NonNull Context context) {
		this(context, null);
	}

	public IntimacySortTypeView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RelativeLayout panelLayout;
	public TextView intimacyText;
	public TextView chatText;

	public interface IntimacySortListener {
		void OnIntimacySortTypeClick();
		void OnIntimacyPanelClick();
	}
	public IntimacySortListener clickListener;

	public IntimacySortTypeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.intimacy_sort_type_view, this);
		initViews();
	}

	/**
	 * Must run before setVisibility(VISIBLE) is used, since that override sets colours on both
	 * text views.
	 */
	public final void initViews() {
		panelLayout = (RelativeLayout) findViewById(R.id.rel_intimacy_sort_type);
		panelLayout.setOnClickListener(this);
		intimacyText = (TextView)findViewById(R.id.tv_sort_intimacy);
		intimacyText.setOnClickListener(this);
		chatText = (TextView)findViewById(R.id.tv_sort_chat);
		chatText.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rel_intimacy_sort_type:
			// Hiding happens before the listener call, so the listener already sees the view gone.
			setVisibility(GONE);
			if (null != clickListener){
				clickListener.OnIntimacyPanelClick();
			}
			break;
		case R.id.tv_sort_intimacy:
			PrefsUtils.putInt("intimacy_sort_type",1);
			setVisibility(GONE);
			if (null != clickListener){
				clickListener.OnIntimacySortTypeClick();
			}
			break;
		case R.id.tv_sort_chat:
			PrefsUtils.putInt("intimacy_sort_type",2);
			setVisibility(GONE);
			if (null != clickListener){
				clickListener.OnIntimacySortTypeClick();
			}
			break;
		default:
			break;
		}
	}
	public void setOnIntimacySortTypeClickListener(IntimacySortListener intimacySortListener){
		clickListener = intimacySortListener;
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if(visibility == View.VISIBLE){
			// A missing key reads as 1. Any stored value other than 1 highlights the chat option
			// in purple13 and greys the intimacy one.
			int type = PrefsUtils.getInt("intimacy_sort_type",1);
			if(type == 1){
				intimacyText.setTextColor(getResources().getColor(R.color.purple13));
				chatText.setTextColor(getResources().getColor(R.color.dynamic_name_defualtcolor));
			}else{
				intimacyText.setTextColor(getResources().getColor(R.color.dynamic_name_defualtcolor));
				chatText.setTextColor(getResources().getColor(R.color.purple13));
			}
		}
	}
}
