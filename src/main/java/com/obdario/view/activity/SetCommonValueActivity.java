/*
 * Provides one edit screen for several profile fields, chosen by the "index" extra: nickname, job,
 * remark name, signature or a caller-defined key. onCreate reads the intent extras into fields.
 * initTitle then wires the back arrow and, outside job mode, a save button, and init sizes the
 * editor through applyModeToViews and attaches the byte-limit filter and the counter. Saving runs
 * background tasks that report back through doAfterAscTask, which sets the activity result or
 * updates friend data and then finishes, while job mode returns its value when the user leaves.
 * Length is budgeted in GB18030 bytes, and the counter shows half that number.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.makx.liv.R;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.tools.AppLogs;
import com.obdario.me.model.bean.SetRemarkBean;
import com.obdario.me.model.bean.SetUserInfoBean;
import com.obdario.me.view.fragment.FocusFansListFragment;
import com.obdario.me.view.fragment.FriendListFragment;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.misadex.ToastUtil2;
import com.misadex.DensityUtils;
import com.misadex.RemarkUpdateBean;
import com.misadex.TextUtil2;
import com.misadex.RemarkRequestTask;
import com.misadex.ErrorToast;
import com.misadex.StringUtils;
import com.misadex.EventBus2;
import com.misadex.DeviceUtils2;
import com.misadex.UserInfoSubmitTask;
import com.misadex.EventMessage;
import com.misadex.AccostRepository;
import com.misadex.AppInfo2;
import com.misadex.AsyncTaskCallback;
import com.misadex.RxEventBus;
import com.misadex.StringUtils2;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import com.misadex.CommonUtils;

/**
 * 修改公用界面
 *
 */
public class SetCommonValueActivity extends BaseActivity implements View.OnClickListener, AsyncTaskCallback {

	public CommonTitleView               titleView;                //标题


	/**
	 * Used only in remark mode (2): nickname fills an empty editor and stands in for an empty
	 * remark in the local friend record, and userId must be present before a remark is sent.
	 */
	public String nickname;                //修改备注时用昵称
	public String userId;                //修改备注时用userid

	/**
	 * Initial text from the "edit_text" extra; handleEmptyOrUnchanged compares the raw editor text
	 * to it, so added spaces count as a change.
	 */
	public String defaultText = "";        //默认值
	public EditText editText;
	public ImageView clearImageView;
	public TextView countView;
	/**
	 * Budget in GB18030 bytes, not characters: the filter rejects edits past it and the counter
	 * shows maxLength / 2, so 20 bytes reads as 10 (ten CJK characters at two bytes each, or
	 * twenty ASCII letters).
	 */
	public int maxLength = 20;


	/**
	 * The switches also handle 2 (remark), 3 (signature) and 4 (caller-defined key); any other
	 * value leaves maxLength at 20 and only finishes on back.
	 */
	public int    mode;        //模式  0：昵称； 1 ： 职业
	public String title;        //标题显示
	public String darkText;    //提示文字
	/**
	 * Used only in mode 4, where it becomes maxLength = maxInput * 2; a missing extra gives 0, so
	 * every non-empty edit is rejected.
	 */
	public int    maxInput;    //限制字数
	public String submitText;    //右上文字
	/**
	 * Only the string "1" switches mode 4 to the multi-line layout.
	 */
	public String manyLine;    //是否显示多行
	/**
	 * Mode 4 submits the text under this name and also picks the saved value out of the response
	 * entry with this name.
	 */
	public String key;        //提交key


	/**
	 * 过滤字符串
	 */
	public InputFilter byteLengthFilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			try {
				// The whole current text is added to the incoming text without subtracting the
				// range being replaced, and an edit over the budget is dropped entirely rather
				// than cut. With maxLength 20, "abc" (3 bytes) plus nine CJK characters (18 bytes)
				// makes 21, so none of the nine is inserted.
				if (dest.toString().getBytes("GB18030").length + source.toString().getBytes("GB18030").length > maxLength) {
					return "";
				}
				// When a deletion arrives (empty source over a non-empty range), this returns an
				// empty string, so the whole range is removed.
				if (source.length() < 1 && dend - dstart >= 1)
					return "";
				return source;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return "";
			}
		}
	};


	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_nickname_layout);
		countView = (TextView) findViewById(R.id.tv_left_count);


		maxInput = getIntent().getIntExtra("COMMON_MAX_INPUT", 0);
		getIntent().getIntExtra("COMMON_MIN_INPUT", 0);
		title = getIntent().getStringExtra("COMMON_TITLE");
		submitText = getIntent().getStringExtra("COMMON_SUBMIT");
		manyLine = getIntent().getStringExtra("COMMON_MANY_LINE");
		key = getIntent().getStringExtra("COMMON_KEY");
		darkText = getIntent().getStringExtra("COMMON_DARK_TEXT");
		// Mode is read before initTitle runs, because initTitle decides from it whether to show
		// the save button.
		mode = getIntent().getIntExtra("index", 0);        //模式  0：昵称； 1 ： 职业
		defaultText = getIntent().getStringExtra("edit_text");
		nickname = getIntent().getStringExtra("nickname");
		userId = getIntent().getStringExtra("userid");

		// Opens the keyboard on entry and resizes the window so the editor and counter stay above
		// it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// initTitle runs before init, so editText is still null at this point; its listeners only
		// touch the editor when clicked.
		initTitle();
		init();
	}

	@Override
	public boolean onKeyDown( int keyCode , KeyEvent event ) {
		// Consuming the back key stops the default handling from finishing the screen before
		// onBackRequested can set a result in job mode.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackRequested();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	public final void onBackRequested() {
		AppLogs.e("Morgan", "editText.getText().toString()==" + editText.getText().toString());
		// Only job mode (1) returns data on leaving, since initTitle gives it no save button; the
		// other modes close without setting a result, so unsaved edits are dropped.
		switch (mode) {
			case 0:
				finish();
				break;
			case 1: //职业
			{
				// A true return means the unchanged value was already reported and the screen
				// finished, so returnValue must not run again.
				if (handleEmptyOrUnchanged("内容不能为空")) return;

				returnValue("job", 18004);
			}
			break;
			case 2: //备注
				finish();
				break;
			case 3: //个性签名
			{
				finish();
			}
			break;
			default:
				finish();
				break;
		}
	}

	/**
	 * 按模式设置标题、字数上限和计数显示
	 */
	public final void applyModeToViews() {
		// Must run after initTitle and after editText is found, because it writes to the title
		// view and, for multi-line modes, changes the editor's layout.
		switch (mode) {
			case 0: //昵称
				maxLength = 20;
				countView.setVisibility(View.VISIBLE);
				countView.setText("0/" + maxLength / 2);
				titleView.getTv_title().setText("昵称");
				break;
			case 1: //职业
				maxLength = 12;
				countView.setVisibility(View.VISIBLE);
				countView.setText("0/" + maxLength / 2);
				titleView.getTv_title().setText("职业");
				break;
			case 2: //备注
				maxLength = 20;
				countView.setVisibility(View.VISIBLE);
				countView.setText("0/" + maxLength / 2);
				titleView.getTv_title().setText("备注名");
				break;
			case 3: //个性签名
				maxLength = 100;
				countView.setVisibility(View.VISIBLE);
				countView.setText("0/" + maxLength / 2);
				titleView.getTv_title().setText("个性签名");
				setMultiLineLayout();
				break;
			case 4: //自定义key
				// Example: maxInput 15 gives a 30-byte budget and a counter of 0/15.
				maxLength = maxInput * 2;
				countView.setVisibility(View.VISIBLE);
				countView.setText("0/" + maxInput);
				titleView.getTv_title().setText(StringUtils2.nullToEmpty(title));
				if ("1".equals(manyLine)) {
					setMultiLineLayout();
				}
				break;
			default:
				break;
		}
		// This count uses characters, but init registers the watcher before setting the default
		// text, so afterTextChanged replaces it with the byte-based count.
		if (!TextUtils.isEmpty(defaultText)) {
			countView.setText(defaultText.length() + "/" + maxLength / 2);
		}
	}

	/**
	 * 提交返回值
	 * @param fieldKey string 传递的key
	 * @param resultCode int 传递的state
	 */
	public final void returnValue(String fieldKey,int resultCode) {
		// The intent is used only as result data for setResult, so the class named here does not
		// affect delivery.
		Intent     intent   = new Intent(SetCommonValueActivity.this, UserBaseInfoActivity.class);
		String     orginStr = editText.getText().toString();
		orginStr = StringUtils.trimText(orginStr).trim();
		// Text is trimmed twice (StringUtils.trimText, then String.trim) and every newline is
		// removed, so "a\nb " comes back as "ab".
		orginStr = !TextUtils.isEmpty(orginStr) ? orginStr.replace("\n", "") : orginStr;
		intent.putExtra(fieldKey, orginStr);
		setResult(resultCode, intent);
		finish();
	}

	/**
	 * 如果为空，或者没有修改
	 * @return boolean true:处理  false:无需处理
	 */
	public final boolean handleEmptyOrUnchanged(String hintTxt) {
		// Returns false when empty, so after the error toast the caller still returns the empty job
		// and closes (back is the only way out of job mode); true only when the text equals the
		// default and the screen has already finished.
		if (TextUtils.isEmpty(StringUtils.trimText(editText.getText().toString()).trim())) {
			// Emptiness is judged after trimming, so whitespace-only text also shows the hint.
			ErrorToast.showError(hintTxt);
			return false;
		}
		else if (editText.getText().toString().equals(defaultText)) {
			// Unchanged means an exact, untrimmed match with defaultText; it is reported with the
			// same result code as a real edit but with an empty "job" value.
			Intent intent = new Intent();
			intent.putExtra("job", "");
			setResult(18004, intent);
			finish();
			return true;
		}
		return false;
	}

	public final void setMultiLineLayout() {
		// The casts require the editor and the counter to sit directly in a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) editText.getLayoutParams();
		// Grows the editor to 135 dp, with text starting at the top and 15 dp of padding on every
		// side.
		params.height = DeviceUtils2.dpToPx(this, 135);// 高度
		editText.setGravity(Gravity.TOP);
		editText.setPadding(DeviceUtils2.dpToPx(this, 15), DeviceUtils2.dpToPx(this, 15), DeviceUtils2.dpToPx(this, 15), DeviceUtils2.dpToPx(this, 15));
		editText.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) countView.getLayoutParams();
		// Moves the counter from the vertical center to the bottom edge, lifted by 12 dp of
		// padding, so it stays under the taller editor.
		params.removeRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		countView.setPadding(0, 0, 0, DeviceUtils2.dpToPx(this, 12));
		countView.setLayoutParams(params);
	}

	/**
	 * 初始化
	 */
	public void init() {
		editText = (EditText) findViewById(R.id.et_input);
		clearImageView = (ImageView) findViewById(R.id.clearNumberImageView);

		// Mode values are set before the filter is attached, and the filter reads maxLength on
		// every edit, so the mode's budget is the one enforced.
		applyModeToViews();

		//添加hint字样
		editText.setHint(StringUtils2.nullToEmpty(darkText));
		clearImageView.setOnClickListener(this);
		editText.setFilters(new InputFilter[]{byteLengthFilter});
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged( CharSequence s , int start , int count , int after ) {

			}

			@Override
			public void onTextChanged( CharSequence str , int arg1 , int arg2 , int length ) {
				editText.setTextColor(Color.BLACK);

			}

			@Override
			public void afterTextChanged( Editable textStr ) {
				// Reads the field through the accessor because this local, also named maxLength,
				// hides it.
				int maxLength = getMaxLength(SetCommonValueActivity.this);
				int maxText = maxLength / 2;
				int inputText = 0;
				if (!TextUtils.isEmpty(editText.getText())) {
					try {
						// Trimmed GB18030 bytes are halved and capped at the maximum: "ab中" is 4
						// bytes and shows as 2, while a lone "a" is 1 byte and shows as 0.
						inputText = editText.getText().toString().trim().getBytes("GB18030").length / 2;
						inputText = inputText < maxText ? inputText : maxText;
						countView.setText(inputText + "/" + maxText);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

				} else {
					countView.setText(inputText + "/" + maxText);
				}
			}
		});
		// Because the filter is already installed, a default text larger than the byte budget is
		// rejected whole and the editor starts empty.
		if (TextUtil2.isNotBlank(defaultText)) {
			editText.setText(defaultText);
			if (editText.getText().length() > 0) {
				// Puts the cursor after the prefilled text.
				editText.setSelection(editText.getText().length());
			}
		} else {
			// An empty remark editor is prefilled with the nickname.
			if (mode == 2) {
				editText.setText(StringUtils2.nullToEmpty(nickname));
				if (editText.getText().length() > 0) {
					editText.setSelection(editText.getText().length());
				}
			}
		}

		editText.requestFocus();
	}

	/**
	 * 初始化标题栏
	 */
	public final void initTitle() {
		titleView = (CommonTitleView) findViewById(R.id.commonTitleView);
		titleView.getTv_title().setVisibility(View.VISIBLE);
		titleView.getIv_left().setVisibility(View.VISIBLE);
		titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick( View view ) {
				onBackRequested();
			}
		});
		// Job mode (1) gets no save button; its value is returned from onBackRequested instead.
		if (mode == 0 || mode == 3 || mode == 2 || mode == 4) {//昵称,个性签名,备注名,作为id
			if (StringUtils2.isNotEmpty(submitText)) {
				titleView.getTv_right().setText(submitText);
			} else {
				titleView.getTv_right().setText("保存");
			}
			titleView.getTv_right().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			titleView.getTv_right().setBackgroundResource(R.drawable.kxq_shape_title_right_tv_bg);
			ViewGroup.LayoutParams rightLayoutParams = null;
			rightLayoutParams = titleView.getTv_right().getLayoutParams();
			rightLayoutParams.width = DeviceUtils2.dpToPx(this, 60);
			rightLayoutParams.height = DeviceUtils2.dpToPx(this, 28);
			titleView.getTv_right().setLayoutParams(rightLayoutParams);
			titleView.getTv_right().setPadding(DensityUtils.dpToPx(this, 0), DensityUtils.dpToPx(this, 0), DensityUtils.dpToPx(this, 0), DensityUtils.dpToPx(this, 0));
			titleView.getTv_right().setTextColor(getResources().getColor(com.makx.liv.R.color.white));
			titleView.getTv_right().setVisibility(View.VISIBLE);
			titleView.getTv_right().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick( View view ) {
					HashMap<String, String> params      = new HashMap<String, String>();
					String                  editString  = editText.getText().toString();
					if (getMode(SetCommonValueActivity.this) == 0) {//昵称
						// Only an empty string is rejected; whitespace-only input is sent as it
						// is.
						if (TextUtils.isEmpty(editString)) {
							ToastUtil2.show2("昵称不能为空");
						} else {
							params.put("nickname", editString);
							submitUserInfo(params);
						}
					} else if (getMode(SetCommonValueActivity.this) == 3) {//个性签名
						if (TextUtils.isEmpty(editString)) {
							ToastUtil2.show2("签名不能为空");
						} else {
							params.put("signtext", editString);
							submitUserInfo(params);
						}
					} else if (getMode(SetCommonValueActivity.this) == 2) {//备注名
						// Without a userId nothing is sent and no message is shown; the remark is
						// trimmed and may be empty, which the response handler reports as a
						// deleted remark.
						if (!TextUtils.isEmpty(userId)) {
							RemarkRequestTask task = new RemarkRequestTask(SetCommonValueActivity.this);
							task.execute(new String[]{userId, editString.trim()});
						}

					} else if (getMode(SetCommonValueActivity.this) == 4) {//作为id
						// Sends the text under the caller's key plus a "key" entry naming that
						// key, with no empty check, so an empty value can be saved.
						params.put(getKey(SetCommonValueActivity.this), StringUtils2.nullToEmpty(editString));
						params.put("key", getKey(SetCommonValueActivity.this));
						submitUserInfo(params);
					}
				}
			});
		}


	}

	@Override
	public void onClick( View v ) {
		switch (v.getId()) {
			case R.id.clearNumberImageView:

				// Clearing passes through the filter and the watcher, which resets the counter to
				// zero.
				editText.setText("");

				break;
			default:
				break;
		}

	}

	/**
	 * 获得最大长度
	 */
	public static int getMaxLength( SetCommonValueActivity activity ) {
		return activity.maxLength;
	}

	/**
	 * 返回编辑内容
	 *
	 * @param fieldKey 传递的key
	 * @param state    传递的state
	 * @param value    传递的值
	 */
	public final void returnFieldResult( String fieldKey , int state , String value ) {
		// Used for nickname and signature results; unlike returnValue, it passes the server's
		// value through unchanged.
		Intent intent = new Intent(SetCommonValueActivity.this, UserBaseInfoActivity.class);
		intent.putExtra(fieldKey, value);
		setResult(state, intent);
		finish();
	}

	/**
	 * 获得mode
	 */
	public static int getMode( SetCommonValueActivity activity ) {
		return activity.mode;
	}

	/**
	 * 获取key
	 */
	public static String getKey( SetCommonValueActivity activity ) {
		return activity.key;
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void doAfterAscTask( BaseBean result ) {
		if (result instanceof SetRemarkBean) {
			//提交备注名返回返回
			String remarkName = editText.getText().toString();
			remarkName = StringUtils.trimText(remarkName).trim();
			// Only a successful response updates the local friend record and notifies the lists;
			// a failed response shows its message and leaves the screen open.
			if (result.getErrno() == 0) {
				if (!TextUtils.isEmpty(userId)) {
					// An empty remark stores the nickname as the friend's display name.
					CommonUtils.addFriendNew(userId, TextUtils.isEmpty(remarkName) ? nickname : remarkName);
					// Both friend lists are told to refresh through channels named by their class
					// names, and a remark-update event carries the new remark to other listeners.
					RxEventBus.getInstance().post(FriendListFragment.class.getName(), new EventMsg<>(1, null));
					RxEventBus.getInstance().post(FocusFansListFragment.class.getName(), new EventMsg<>(1, null));
					RemarkUpdateBean updateBean = new RemarkUpdateBean(userId,remarkName);
					EventMessage<RemarkUpdateBean> eventMessage = new EventMessage<>("EVENT_CODE_0028",updateBean);
					EventBus2.getInstance().sendEvent(eventMessage);
				}
			} else {
				ToastUtil2.show2(result.getContent());
				return;
			}


			// A blank remark counts as a deletion and gets a fixed deletion message instead of the
			// server's text.
			if (!TextUtils.isEmpty(remarkName) && !CommonUtils.isBlankString(remarkName)) {
				ErrorToast.showSuccess(SetCommonValueActivity.this, result.getContent(), R.drawable.ms_success_icon);
			} else {
				ErrorToast.showSuccess(SetCommonValueActivity.this, "已删除备注", R.drawable.ms_success_icon);
			}

			finish();
		} else if (result instanceof SetUserInfoBean) {
			//提交信息返回
			if (result.errno != 0) {
				// A failed save shows the server message and keeps the screen open.
				ToastUtil2.show2(result.getContent());
			} else {
				SetUserInfoBean bean = (SetUserInfoBean) result;
				if (bean.getMap() != null) {
					// Each entry of the response map with a non-null value picks the result:
					// nickname returns under "nickName" with code 1, signtext under "signtext"
					// with 18006, and the mode 4 key with 18007.
					Iterator<?> iter = bean.getMap().entrySet().iterator();
					while (iter.hasNext()) {
						Map.Entry<String, String> entry = (Map.Entry<String, String>) iter.next();
						if (entry.getValue() != null) {
							if (TextUtils.equals(entry.getKey(), "nickname")) {
								returnFieldResult("nickName", 1, entry.getValue());
							} else if (TextUtils.equals(entry.getKey(), "signtext")) {
								returnFieldResult("signtext", 18006, entry.getValue());
							} else if (TextUtils.equals(entry.getKey(), key)) {
								// For the custom key, the value returned is getBasic_conf from the
								// response data, not the submitted text; with no data the screen
								// stays open.
								if (bean.getData() != null) {
									Intent intent = new Intent();
									intent.putExtra(entry.getKey(), bean.getData().getBasic_conf());
									setResult(18007, intent);
									finish();
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 提交信息
	 *
	 * @param map 提交的参数
	 */
	public void submitUserInfo( HashMap<String, String> map ) {
		// Without a network connection nothing is submitted.
		if (!AppInfo2.isNetworkConnected()) {
			ToastUtil2.show2("网络异常，请检查网络");
		} else {
			UserInfoSubmitTask task = new UserInfoSubmitTask(SetCommonValueActivity.this, map);
			// The task receives this activity, which implements the doAfterAscTask callback.
			task.execute(new UserInfo[0]);
		}
	}
}
