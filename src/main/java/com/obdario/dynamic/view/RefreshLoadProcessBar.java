/*
 * Wraps an inflated status layout that holds a message text, a progress bar and a time text. Each
 * constructor stores the context and then calls initViews, which inflates the layout into this
 * view and caches the children. The setters change the message, show or hide the main area, or
 * show the time text while hiding the refresh area.
 */
package com.obdario.dynamic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.misadex.ResourceUtils;

public class RefreshLoadProcessBar extends LinearLayout{

	public Context context;
	public RelativeLayout mainLayout;
	public RelativeLayout refreshLayout;
	public TextView mainText;
	public ProgressBar progressBar;
	public TextView timeText;

	public RefreshLoadProcessBar(Context context) {
		super(context);
		// The context is stored before initViews because inflation gets its LayoutInflater from
		// it.
		this.context = context;
		initViews();
	}
	
	  public RefreshLoadProcessBar(Context context, AttributeSet attrs){
		  super(context, attrs);
		  this.context = context;
		  initViews();
	  }

	public void initViews(){
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is attached directly to this view, so its children can be found with this
		// view's findViewById.
		inflater.inflate(R.layout.control_refreshloadprocessbar, this, true);
		mainLayout = (RelativeLayout)findViewById(R.id.control_refreshloadprocess_bar_main);
		refreshLayout = (RelativeLayout)findViewById(R.id.refreshload_rel);

		// The message and progress bar are looked up inside mainLayout, so the layout must nest
		// them under it.
		mainText = (TextView)mainLayout.findViewById(R.id.control_refreshloadprocess_bar_text);
		progressBar = (ProgressBar)mainLayout.findViewById(R.id.control_refreshloadprocess_bar_load);
		timeText = (TextView)findViewById(R.id.control_refreshloadprocess_bar_text_time);
	}
	
	public void checkTextLength(){
		CharSequence text = mainText.getText();
		int strLengh = text.length();
	}
	
	/**
	 * Expects a View visibility constant such as VISIBLE, INVISIBLE or GONE.
	 */
	public void setMainVisibility(int visible){
		mainLayout.setVisibility(visible);
	}
	
	public void setTimeVisible(Boolean visible){
		visible.booleanValue();
	}
	
	public void setText(CharSequence text){
		mainText.setText(text);
		checkTextLength();
	}
	
	public void setText(int resId){
		// Resolves the resource id to a string through ResourceUtils before setting the text.
		mainText.setText(ResourceUtils.getString(resId));
		checkTextLength();
	}

	public void setTime(String time){
	}

	/**
	 * Shows the given text in the time view and hides the refresh area; each step is skipped if
	 * the layout did not contain that view.
	 */
	public void setShowText(String text){
		if(timeText!=null){
			timeText.setText(text);
			timeText.setVisibility(View.VISIBLE);
		}

		if(refreshLayout!=null){
			refreshLayout.setVisibility(View.GONE);
		}
	}

}
