/*
 * Pull-to-refresh header built as a LinearLayout around an inflated content layout whose height
 * starts at zero, so it stays hidden until setVisiableHeight grows it; getVisiableHeight reads
 * that height back. setState moves among normal, ready and loading. Each change swaps the arrow
 * and the progress bar, sets the hint text, and picks a 180 ms flip of the arrow by comparing the
 * new state with the one stored in the state field.
 */
package com.obdario.common.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.makx.liv.R;

public class XListViewHeader extends LinearLayout {
	public LinearLayout headerContent;//head根布局

	public ImageView arrowImage;
	public ProgressBar progressBar;
	public TextView hintText;
	/**
	 * setState reads this as the previous state before overwriting it; because it starts at
	 * normal, calling setState(0) on a fresh header does nothing.
	 */
	public int state = STATE_NORMAL;

	public Animation flipUpAnimation;
	public Animation flipDownAnimation;

	private final static int STATE_NORMAL = 0;//正常状态
	private final static int STATE_READY = 1;//在滚动条超过了LISTVIEW的头高度时
	private final static int STATE_LOADING = 2;//Header正在刷新

	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public final void initView(Context context) {
		
		// 这里修复高度才能使header刚好被隐藏完
		LayoutParams lp = new LayoutParams(
				LayoutParams.FILL_PARENT, 0);
		// Inflating with a null parent means the zero-height params passed to addView are the ones
		// that apply.
		headerContent = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		addView(headerContent, lp);
		setGravity(Gravity.BOTTOM);

		// These lookups search this view's children, so they only succeed after headerContent has
		// been added above.
		arrowImage = (ImageView) findViewById(R.id.xlistview_header_arrow);
		hintText = (TextView)findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar)findViewById(R.id.xlistview_header_progressbar);
		
		// Rotates about the arrow's centre; fillAfter keeps the arrow pointing up after the flip,
		// and flipDownAnimation undoes it from -180 back to 0.
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setDuration(180);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setDuration(180);
		flipDownAnimation.setFillAfter(true);
	}

	//获取row布局的高度
	public int getVisiableHeight() {
		return headerContent.getHeight();
	}

	public void setState(int state) {
		// Repeating the current state returns here, so animations are not restarted on every call.
		if (state == this.state) {
			return;
		}
		if (state == STATE_LOADING) {
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
		
		switch(state){
		case STATE_NORMAL:
			/**
			 * 当前状态为STATE_READY 置为STATE_NORMAL时表示用户滑动到HEADER之前又给松开了
			 */
			if (this.state == STATE_READY) {
				// From loading the arrow carries no rotation, because entering loading cleared it,
				// so only ready needs the flip back down.
				arrowImage.startAnimation(flipDownAnimation);
			}
			if (this.state == STATE_LOADING) {
				arrowImage.clearAnimation();
			}
			hintText.setText(R.string.xlistview_header_hint_normal);
			break;
		case STATE_READY:
			if (this.state != STATE_READY) {
				// Clearing first makes the flip start from 0 degrees.
				arrowImage.clearAnimation();
				arrowImage.startAnimation(flipUpAnimation);
				hintText.setText(R.string.xlistview_header_hint_ready);
			}
			break;
		case STATE_LOADING:
			hintText.setText(R.string.xlistview_header_hint_loading);
			break;
		}

		// Stored last so that the switch above compares against the old state.
		this.state = state;
	}

	//这个是关键  滑动时改变HEADER(row布局根据距离 改变显示区域，为最后X轴定位到刚好HEADER隐藏做准备
	public void setVisiableHeight(int height) {
		// Negative drag distances collapse the header, e.g. -30 becomes 0.
		if (height < 0)
			height = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent
				.getLayoutParams();
		// Edits the LinearLayout params created in initView and sets them again so the view is
		// laid out with the new height.
		lp.height = height;
		headerContent.setLayoutParams(lp);
	}

}
