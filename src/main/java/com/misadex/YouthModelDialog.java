/*
 * Centred dialog with a youth-mode link and an acknowledge button. The constructor inflates the
 * layout. onCreate sets it at a width of the screen minus 60 dp and then wires the clicks. Both
 * buttons forward to the item click listener, a tap on the outer root dismisses the dialog, and
 * the id of the last clicked view is kept.
 */
package com.misadex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.R;

@SuppressLint("NewApi")
public class YouthModelDialog extends BaseDialog
{

	public  View contentView26;
	 public ImageView ivIcon; 
	 public RelativeLayout contentLayout ;
	 public RelativeLayout rootLayout ;
	 public TextView tvTitle ; 
	 public TextView tvKnow ; 
	 public TextView tvYouthModel ; 
	 /**
	  * Id of the last view clicked in the dialog; it stays 0 until a click happens.
	  */
	 public int clickedViewId;
	 public ItemBinder.OnItemClickListener itemClickListener;
	 
	 	
	public int getClickedViewId()
	{
		return this.clickedViewId;
	}

	public YouthModelDialog(@NonNull Context context)
	{
		super(context, R.style.commonMyDialog2);
		this.context=context;
		if (window != null)
		{
			window.setBackgroundDrawableResource(android.R.color.transparent);
		}
		// Inflated with no parent, so the dialog's layout params come only from setContentView in
		// onCreate.
		contentView26=LayoutInflater.from(context).inflate(R.layout.common_youth_model_dialog, null);
	}

	public int getDialogWidth14(){
		// A 1080 px screen at density 3 gives 1080 − 180 = 900 px, leaving 30 dp on each side.
		return getScreenWidth() - dpToPx(60);
	}
	
	
	/**
	 * Must run after setContentView, since every lookup is a findViewById on the dialog's content.
	 */
	public final void initViews()
	{
		ivIcon =(ImageView) findViewById(R.id.iv_icon); 
		ivIcon.setOnClickListener(this); 
		contentLayout =(RelativeLayout) findViewById(R.id.rel_content);
		contentLayout.setOnClickListener(this); 
		rootLayout =(RelativeLayout) findViewById(R.id.rel_root);
		rootLayout.setOnClickListener(this); 
		tvTitle =(TextView) findViewById(R.id.tv_title); 
		tvKnow =(TextView) findViewById(R.id.tv_know);
		tvKnow.setOnClickListener(this); 
		tvYouthModel =(TextView) findViewById(R.id.tv_youth_model);
		tvYouthModel.setOnClickListener(this); 
		// setFlags replaces every paint flag with the underline flag, which clears anti-aliasing,
		// so the next line turns anti-aliasing back on.
		tvYouthModel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvYouthModel.getPaint().setAntiAlias(true);
	}
	
	@Override
	public void onClick(View v){
		super.onClick(v);
		// Recorded before the dispatch, so getClickedViewId already holds this id while the
		// listener runs.
		clickedViewId = v.getId();
		if(v.getId() == R.id.tv_youth_model){
			if (itemClickListener != null) {
				// Both buttons pass the clicked view and null to the listener, which tells them
				// apart by the view's id; neither dismisses the dialog here.
				itemClickListener.OnItemClick(v, null);
			}
		}else if(v.getId() == R.id.tv_know){
			if (itemClickListener != null) {
				itemClickListener.OnItemClick(v, null);
			}
		}else if(v.getId() == R.id.rel_root){
			// Only a tap on the root area dismisses. The content panel and icon have click
			// listeners that do nothing, so taps on them are consumed and do not reach the root.
			this.dismiss();
		}else if(v.getId() == R.id.rel_content){
		}else if(v.getId() == R.id.iv_icon){
		}
	}
	
	
	public final void onPostInit() {}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The width comes from getDialogWidth14 and the height wraps the content; initViews runs
		// only after the content exists.
		super.setContentView(contentView26, new ViewGroup.LayoutParams(getDialogWidth14(), ViewGroup.LayoutParams.WRAP_CONTENT));
		initViews();
		onPostInit();
	}

	public void setOnItemClickListener(ItemBinder.OnItemClickListener itemClickListener)
	{
		this.itemClickListener = itemClickListener;
	}
}
