/*
 * Collects complaint and suggestion feedback through an optional contact field and a required
 * description capped at 400 GB18030 bytes. init wires the title bar, the submit button and the
 * filter, and opens the keyboard on the contact field. submitFeedback checks the description and
 * the network, shows a spinner and starts FeedbackSubmitTask. doAfterAscTask removes the spinner,
 * parses the JSON reply and closes the screen only when errno is 0 and a content message is
 * present.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.makx.liv.R;
import com.obdario.common.view.CommonTitleView;
import com.obdario.view.BaseActivity;
import com.misadex.ToastUtil;
import com.misadex.ToastHelper;
import com.misadex.TextUtil2;
import com.misadex.WaitDialog;
import com.misadex.KeyboardUtil;
import com.misadex.FeedbackSubmitTask;
import com.misadex.AppInfo2;
import com.misadex.StatisticsUtil;
import com.misadex.AsyncTaskCallback2;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *设置反馈 
 * 
 */
public class SetFanngkActivity extends BaseActivity implements AsyncTaskCallback2, View.OnClickListener {
    
	/**
	 * Held so dismissLoading can close the spinner; null when none is showing.
	 */
	public WaitDialog                  dialog;
	public CommonTitleView     titleView;
	public EditText contactEdit;
	public EditText descriptionEdit;
	public Button submitButton;
	public Object visibleFlag = false;
	/**
	 * Byte budget for the description only; the contact field has no filter.
	 */
	public int maxBytes = 400;
	
	
	public InputFilter byteLengthFilter = new InputFilter() {
		@Override
		public CharSequence filter( CharSequence source , int start , int end, Spanned dest , int dstart , int dend) {
			try {
				// The current text plus the insert must fit in maxBytes, or the insert is dropped
				// whole: with 399 bytes present, one CJK character (2 bytes) is refused.
				if (dest.toString().getBytes("GB18030").length + source.toString().getBytes("GB18030").length > maxBytes) {
					return "";
				}
				// Deletions remove the whole requested range.
				if (source.length() < 1 && dend - dstart >= 1)
					return "";
				return source;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return "";
			}
		}
	};


	/**
	 * 获得联系方式输入框
	 */
	public static EditText getContactEdit( SetFanngkActivity activity ) {
		return activity.contactEdit;
	}


	/**
	 * 获得最大的byte字节长度
	 */
	public static int getMaxBytes( SetFanngkActivity activity ) {
		return activity.maxBytes;
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_set_fangkuei);
		init();
	}

	@Override
	public void doAfterAscTask( int action , Map<String, Object> result ) {
	    // The spinner is closed before any parsing, so every reply, failed ones included, removes
	    // it.
	    dismissLoading();
		if (action == 1) { //提交反馈返回
			String resultStr = (String) result.get("result");
			// A blank result string is treated as a network failure.
			if (TextUtil2.isBlank(resultStr)) {
				ToastHelper.getInstance().showToast(SetFanngkActivity.this, "网络异常，请检查网络");
			} else {
				JSONObject json;
				try {
					json = new JSONObject(resultStr);
					if (json.has("errno")) {
						if (json.getInt("errno") == 0) {
	                        
							// A success without a content field leaves the screen open and shows
							// no message.
							if (json.has("content")) {
								ToastUtil.showToast(SetFanngkActivity.this, json.getString("content"), Toast.LENGTH_SHORT);
								finish();
							}
						} else {
							// Every non-zero errno gets the same generic message; a reply without
							// errno, or with malformed JSON, shows nothing.
							ToastUtil.showToast(SetFanngkActivity.this, "参数错误", Toast.LENGTH_SHORT);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	
	/**
	 * 初始化
	 */
	public final void init() {
		initTitle();
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);
		contactEdit = (EditText) findViewById(R.id.editText_contact);
		
		descriptionEdit = (EditText) findViewById(R.id.editText_description);
		descriptionEdit.setFilters(new InputFilter[]{byteLengthFilter});
		// The keyboard is requested 200 ms later on the UI thread, after onCreate has returned.
		contactEdit.postDelayed(new Runnable() {
			@Override
			public void run(){
				KeyboardUtil.showKeyboard(SetFanngkActivity.this, getContactEdit(SetFanngkActivity.this));
			}
		}, 200);

	}

	/**
	 * 初始化标题栏
	 */
	public final void initTitle() {
		titleView = (CommonTitleView)findViewById(R.id.commonTitleView);
		titleView.getTv_title().setVisibility(View.VISIBLE);
		titleView.getTv_title().setText("投诉与建议");
		titleView.getIv_left().setVisibility(View.VISIBLE);
		titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
		titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleView.getIv_right().setVisibility(View.GONE);
		titleView.getIv_right().setImageResource(R.drawable.mywallet_question_bg);
		titleView.getIv_right().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startMyActivity(new Intent(SetFanngkActivity.this, SetHelpActivity.class));
			}
		});
	}


	@Override
	public void onClick( View v ) {
		switch (v.getId()) {
		case R.id.btn_submit:;//提交按钮
			submitFeedback();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交反馈
	 */
	public final void submitFeedback() {
		// Only an empty description is rejected; the contact may be empty.
		if (TextUtil2.isEmpty(descriptionEdit.getText().toString())) {
			ToastHelper.getInstance().showToast(SetFanngkActivity.this, "请输入反馈内容");
		} else {
			if (!AppInfo2.isNetworkConnected()) {  //网络异常
				ToastHelper.getInstance().showToast(SetFanngkActivity.this, "网络异常，请检查网络");
			} else {
				StatisticsUtil.trackButtonEvent(50);
				showLoading();
				FeedbackSubmitTask task = new FeedbackSubmitTask(SetFanngkActivity.this);
				// Contact goes first, then description; doAfterAscTask handles action 1 as the
				// reply to this submission.
				task.execute(new String[]{contactEdit.getText().toString(), descriptionEdit.getText().toString()});
			}
		}
	}

	/**
	 * 显示加载框
	 */
	public final void showLoading() {
		// Each call builds a new dialog; dismissLoading clears the reference, so a second dismiss
		// does nothing.
		dialog = new WaitDialog(SetFanngkActivity.this);
		dialog.resetToCompact();
		dialog.showSpinner();
	}

	/**
	 * 取消加载提示框
	 */
	public final void dismissLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
	}
	
	
	
}
