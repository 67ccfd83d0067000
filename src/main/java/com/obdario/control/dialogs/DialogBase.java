/*
 * Android dialog base that keeps the host context, its window and two untyped payload slots, data
 * and extra, which callers attach through chainable setters. show() skips display when the host is
 * a finishing Activity, and logs instead of throwing if the platform show fails. applyLayoutParams
 * writes attributes straight to the window cached at construction.
 */
package com.obdario.control.dialogs;

import com.misadex.BuglyHelper;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;


import com.obdario.R;

public class DialogBase extends Dialog{

	public Window window = null;
	public Context context;

	public Object data = null,extra;
	
	public DialogBase(Context context) {
		super(context,R.style.mydialog);
		this.context = context;
		window = getWindow();
	}

	public DialogBase(Context context, int theme) {
		super(context, theme);
		this.context = context;
		window = getWindow();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
	}
	
	public DialogBase setData(Object _data){
		data = _data;		
		return this;
		}

	@Override
	public void show() {
		// A finishing Activity gets no dialog at all; any other context, such as an application
		// context, goes straight to the guarded show.
		if(context instanceof Activity){
			if(((Activity)context).isFinishing()){
				return;
			}
		}
		try {
			super.show();
		} catch (Exception e) {
			BuglyHelper.logWithTag("对话框", "show()异常:"+e.getLocalizedMessage());
		}
	}
	
	public Context getHostContext(){
		return this.context;
	}
	
	public DialogBase setExtra(Object obj){
		extra = obj;
		return this;
	}
	
	public Object getData(){
		return data;
	}
	
	public Object getExtra(){
		return extra;
	}
	
	public void applyLayoutParams(WindowManager.LayoutParams params){
		window.setAttributes(params);
	}
}
