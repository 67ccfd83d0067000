/*
 * Compound view showing a progress spinner, a message line and an optional time line. Both
 * constructors inflate the layout into this view through initViews, so the public view fields are
 * ready once construction returns. Callers then drive the text, the time and the visibility
 * through the setters.
 */
package com.obdario.control.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makx.liv.R;

/**
 * 自定义进度条
 */
public class RefreshLoadProcessBar extends LinearLayout {
	public Context context;
	public RelativeLayout mainLayout;
	public ProgressBar progressBar;
	public TextView timeText;
	public TextView contentText;
	public RefreshLoadProcessBar(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	public RefreshLoadProcessBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	public void initViews() {
		String inflater = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(inflater);
		// attachToRoot true makes this LinearLayout the parent of the inflated layout, which is
		// why findViewById on this view works on the next lines.
		mInflater.inflate(R.layout.control_refreshloadprocessbar, this, true);
		mainLayout = (RelativeLayout) findViewById(R.id.control_refreshloadprocess_bar_main);
		// The text and the progress bar are looked up inside mainLayout, while the time text is
		// looked up across the whole view.
		contentText = (TextView) mainLayout.findViewById(R.id.control_refreshloadprocess_bar_text);
		progressBar = (ProgressBar) mainLayout.findViewById(R.id.control_refreshloadprocess_bar_load);
		timeText = (TextView)findViewById(R.id.control_refreshloadprocess_bar_text_time);
	}
	public void measureText() {
		contentText.getText().length();
	}
	public void setMainVisibility(int visibility) {
		mainLayout.setVisibility(visibility);
	}
	public void setText(int stringId) {
		contentText.setText(stringId);
		measureText();
	}
	public void setTime(String time){
		timeText.setText(time);
	}
	/**
	 * flag is unboxed, so it must not be null. False uses GONE, so the time line also gives up its
	 * space.
	 */
	public void setTimeVisible(Boolean flag){
		if(flag){
			timeText.setVisibility(View.VISIBLE);
		}else{
			timeText.setVisibility(View.GONE);
		}
	}
	public void setText(CharSequence string) {
		contentText.setText(string);
		measureText();
	}
}
