/*
 * Runs the panel where a user enters a coin total, a packet count and a blessing, then sends a red
 * packet from a live room, video room, family or chat. onCreate reads the arguments, and
 * onCreateView wires the views and applies the server popup config from liveRoomInfo. The send
 * button validates the input, then sendRedPacket routes the request. The "video_room" source goes
 * through LiveRedPacketTask; every other source goes through UrlFetchTask4, whose result returns
 * through doAfterAscTask to handleSendResult. The isSending flag blocks duplicate sends, and the
 * keyboard watcher moves the panel above the keyboard and restores focus to the field last
 * touched.
 */
package com.obdario.live.Fragment;

import com.obdario.view.BaseFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItemView;
import com.rensavio.obdario.commonlibrary.view.tablayout.TabSelectLayout;
import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveRoomRedPacketConfBean;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.live.view.dialog.LiveRedPacketRuleDialog;
import com.obdario.model.entity.HBaseBean;
import com.obdario.ranking.entity.RankingListType;
import com.misadex.ToastUtil2;
import com.misadex.CallActionConstants;
import com.misadex.KeyboardUtil;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.EventBus2;
import com.misadex.SoftKeyBoardWatcher;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.JsonUtil;
import com.misadex.AccostRepository;
import com.misadex.ApiError;
import com.misadex.UrlFetchTask4;
import com.misadex.ResultCallback7;
import com.misadex.ListUtil;
import com.misadex.JsonParser;
import com.misadex.AsyncTaskCallback;
import com.misadex.LiveRedPacketTask;
import com.misadex.ChatConstants;
import com.misadex.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import com.misadex.CommonUtils;

/**
 * 房间里发送直播红包Fragment
 * 
 */
public class LiveRedPacketSendFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, AsyncTaskCallback, View.OnTouchListener {

	/**
	 * Full-screen backdrop; tapping it closes the panel by broadcasting CLOSE_NOTICE with index 2,
	 * the same index used after a successful send.
	 */
	private FrameLayout layoutTotal;
	private LiveRoomInfo liveRoomInfo;
	/**
	 * Overwritten in onCreate from the arguments, so it is null if the "liveRoomId" key is absent.
	 */
	private String liveRoomId = "";
	private EditText etCoinNums = null;
	private EditText etSendNums = null;
	private EditText etIntro = null;
	private View layoutLiveRed = null;
	private LinearLayout layoutSendBtn = null;
	private LinearLayout zhanwei;
	private LinearLayout numberLine;
	/**
	 * Set true only in sendRedPacket; reset in doAfterAscTask for type 100, in both
	 * LiveRedPacketTask callbacks, and in onDestroy.
	 */
	private boolean isSending = false;
	/**
	 * Trimmed amount captured on each send click; handleSendResult later reads it to save
	 * "goldnum_redsend", so it must be set before the request starts.
	 */
	private String coinAmount = "";
	private boolean fromNewChat = false;
	/**
	 * Set from the default tab in initPopupConfig and changed on tab selection; only the video
	 * room request sends it.
	 */
	private String tabType = "";//当前选中的tab

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept at 4 while this panel exists and reset to 0 in onDestroy, so other code can read
		// which panel is open.
		ContentFragment.openPanelType = 4;
		// The arguments bundle must be supplied, since it is dereferenced without a null check.
		Bundle args = getArguments();
		liveRoomId = args.getString("liveRoomId");
		fromNewChat = args.getBoolean("fromNewchat");
		liveRoomInfo = (LiveRoomInfo) args.getSerializable("liveRoomInfo");
		// Defaults to "" so the equals checks never see null; "video_room" picks server-driven
		// validation and LiveRedPacketTask, while "room" and "family" get a chat event after
		// success.
		comeFrom = args.getString("putpackets_comefrom", "");
	}

	@Override
	public void onAttach(Context context) {
		// Creates the soft-keyboard watcher before the view exists; it returns early without an
		// activity, leaving softKeyBoardHelper null.
		initKeyBoardListener();
		super.onAttach(context);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_live_red_send, container,
						false);
		layoutTotal = view.findViewById(R.id.layout_live_red_send_total);
		zhanwei = view.findViewById(R.id.live_red_zhanwei);
		layoutTotal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(CallActionConstants.CLOSE_NOTICE);
				i.putExtra("index", 2);
				ApplicationBase.instance.sendBroadcast(i);
				// The chat is told to hide its keyboard only when one is active, because
				// hideKeyboardAndNotifyChat dereferences it directly.
				if (NewChatBaseActivity.activeChat != null) {
					hideKeyboardAndNotifyChat();
				}
			}
		});
		numberLine = view.findViewById(R.id.number_line);
		tvHistory = view.findViewById(R.id.tv_live_red_history);
		etCoinNums = view.findViewById(R.id.live_red_coinnums);
		// Each field's touch listener records its index in inputFocusIndex for the keyboard-shown
		// callback.
		etCoinNums.setOnTouchListener(this);
		etSendNums = view.findViewById(R.id.live_red_sendnums);
		etSendNums.setOnTouchListener(this);
		etIntro = view.findViewById(R.id.live_red_intro);
		etIntro.setOnTouchListener(this);
		tvCoinNumsTxt = view.findViewById(R.id.tv_live_red_coinnums_txt);
		tvSendNumsTxt = view.findViewById(R.id.tv_live_red_sendnums_txt);
		tvTips = view.findViewById(R.id.tv_tips);
		tabSelectLayout = view.findViewById(R.id.layoutTab);
		layoutLiveRed = view.findViewById(R.id.layout_live_red);
		ivRule = view.findViewById(R.id.iv_rule);
		ivRule.setOnClickListener(clickListener);
		layoutSendBtn = view.findViewById(R.id.layout_live_red_sendbtn);
		layoutLiveRed.setOnClickListener(clickListener);
		layoutSendBtn.setOnClickListener(clickListener);
		tvHistory.setOnClickListener(clickListener);
		// Must run after every findViewById above, since it sets labels, hints, filters and tab
		// listeners on those views.
		initPopupConfig();
		// In chat mode the count is fixed at "1" and its row is hidden, so only the amount and
		// blessing are edited.
		if(fromNewChat){
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) zhanwei.getLayoutParams();
			layoutParams.topMargin = DeviceUtils2.dpToPx(ApplicationBase.instance, 9);
			zhanwei.setVisibility(View.INVISIBLE);
			numberLine.setVisibility(View.GONE);
			layoutSendBtn.getLayoutParams();
			etSendNums.setText("1");
		}
		etCoinNums.requestFocus();
		// The keyboard opens 600 ms after focusing the amount field; the activity check covers a
		// fragment detached in between.
		etCoinNums.postDelayed( new Runnable() {

			@Override
			public void run() {
				if(LiveRedPacketSendFragment.this.getActivity() != null)
					KeyboardUtil.showKeyboard(LiveRedPacketSendFragment.this.getActivity(), etCoinNums);
			}
		} ,
				600);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ContentFragment.openPanelType = 0;
		isSending = false;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Clears the listener so keyboard events no longer reach this fragment's views after
		// detach.
		if (softKeyBoardHelper != null) {
			softKeyBoardHelper.setOnSoftKeyBoardChangeListener(null);
			softKeyBoardHelper = null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	public void onTaskPrepare() {
	}

	/**
	 * Empty callback hook; its parameter shadows the isSending field and leaves it unchanged.
	 */
	public void onTaskLoading(boolean isSending) {
	}

	// 收起键盘并通知聊天页
	private void hideKeyboardAndNotifyChat() {
		// The caller must ensure NewChatBaseActivity.activeChat is non-null.
		KeyboardUtil.hideKeyboard(ApplicationBase.instance, etCoinNums);
		NewChatBaseActivity.activeChat.hideKeyboardAndRefreshChat();
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.iv_rule://显示规则
					// isRoomInfoMissing is tested first, so the config chain is only dereferenced
					// when all its links exist.
					if(isRoomInfoMissing() || liveRoomInfo.getRed_packet_config().getPopup_config().getRule_popup() == null){
						return;
					}
					KeyboardUtil.hideKeyboard(getActivity(), etCoinNums);
					//弹窗
					LiveRedPacketRuleDialog dialog = new LiveRedPacketRuleDialog(getActivity());
					dialog.showDialog();
					dialog.setRulePopup(liveRoomInfo.getRed_packet_config().getPopup_config().getRule_popup());
					break;
				case R.id.layout_live_red_sendbtn:// 点击了发送按钮
					coinAmount = etCoinNums.getText().toString().trim();
					String sendNums = etSendNums.getText().toString().trim();
					String toastMsg = etIntro.getText().toString().trim();
					int coinNums = StringUtils.toInt(coinAmount);
					int sendNum = StringUtils.toInt(sendNums);
					// A tap while a request is pending only shows a toast and starts no second
					// request.
					if (isSending) {
						ToastUtil2.showToast("红包正在发送中,请稍候...");
					} else {
						// A video room with config checks only for empty fields, and only when the
						// server supplied a message. With an empty amount and a blank empty_money,
						// the send still proceeds. There is no count-versus-amount check here.
						if("video_room".equals(comeFrom) && !isRoomInfoMissing()){//开黑房间-按照接口返回的提示
							LiveRoomRedPacketConfBean.PopupConfigBean popupConfig = liveRoomInfo.getRed_packet_config().getPopup_config();
							if(StringUtils.isEmpty(coinAmount) && StringUtils2.hasText(popupConfig.getEmpty_money())){
								ToastUtil2.showToast(popupConfig.getEmpty_money());
								return;
							}
							if(StringUtils.isEmpty(sendNums) && StringUtils2.hasText(popupConfig.getEmpty_num())){
								ToastUtil2.showToast(popupConfig.getEmpty_num());
								return;
							}
						}else{//默认使用客户端验证
							if (StringUtils.isEmpty(coinAmount)) {
								ToastUtil2.showToast("金币总数不能为空");
								return;
							}
							if (StringUtils.isEmpty(sendNums)) {
								ToastUtil2.showToast("红包个数不能为空");
								return;
							}
							// Each packet needs at least one coin: an amount of 5 with a count of
							// 10 gives 10 > 5 and is rejected.
							if (sendNum > coinNums) {
								ToastUtil2.showToast("红包个数不可大于金额数");
								return;
							}
						}
						// Sends first, then hides the keyboard; sendRedPacket itself sets
						// isSending.
						sendRedPacket(coinAmount, sendNums, toastMsg);
						KeyboardUtil.hideKeyboard(getActivity(), etCoinNums);
					}
					break;
				case R.id.tv_live_red_history:
					// Index 5 on CLOSE_NOTICE is sent from the history link, unlike the index 2
					// close.
					Intent i = new Intent(CallActionConstants.CLOSE_NOTICE);
					i.putExtra("index", 5);
					ApplicationBase.instance.sendBroadcast(i);
					if(fromNewChat && NewChatBaseActivity.activeChat != null){
						hideKeyboardAndNotifyChat();
					}
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void doAfterAscTask(int type, Map<String, Object> resultMap) {
		// 100 is the request code given to UrlFetchTask4. isSending is cleared before the empty
		// check, so an empty result still unlocks sending.
		if (type == 100) {
			isSending = false;
			String resultStr = (String) resultMap.get("resultStr");
			if (StringUtils.isNotEmpty(resultStr)) {
				handleSendResult(resultStr);
			}
		}

	}

	/**
	 * 发送开黑房间红包异步请求
	 * @param coinNums 总金额
	 * @param sendNums 红包个数
	 * @param toastMsg 祝福语
	 */
	private void sendVideoRoomPacket(final String coinNums, final String sendNums, final String toastMsg) {
		// On success, saves the amount, closes the panel with index 2 and refreshes the coin
		// balance. On failure, code 108 broadcasts CHARGE_TIPS with the error message; any other
		// error is toasted, but only while the fragment is attached.
		new LiveRedPacketTask(new ResultCallback7<HBaseBean<LiveRedPacket>>() {
			@Override
			public void onSuccess(HBaseBean<LiveRedPacket> result) {
				isSending = false;
				if (StringUtils.isNotEmpty(coinNums)) {
					// Uses the coinNums argument, not the coinAmount field, for the saved value.
					PrefsUtils.putString("goldnum_redsend", coinNums);
				}
				Intent i = new Intent(CallActionConstants.CLOSE_NOTICE);
				i.putExtra("index", 2);
				i.putExtra("content", "");
				ApplicationBase.instance.sendBroadcast(i);

				// 拉取最新金币、柠檬
				CommonUtils.updateGoldCoinFromServer();
			}

			@Override
			public void onFailure(ApiError error) {
				isSending = false;
				// 提示余额不足
				if (error != null) {
					if (error.getCode() == 108) {
						Intent i = new Intent(CallActionConstants.CHARGE_TIPS);
						i.putExtra("content", StringUtils2.nullToEmpty(error.getMessage()));
						ApplicationBase.instance.sendBroadcast(i);
					} else if (StringUtils.isNotEmpty(error.getMessage()) && getActivity() != null) {
						ToastUtil2.showToast(error.getMessage());
					}
				}
			}
		}, comeFrom, liveRoomId, coinNums, sendNums, toastMsg, tabType).execute();
	}

	// 处理发送红包的结果
	private void handleSendResult(String resultStr) {
		if (StringUtils.isNotEmpty(resultStr)) {
			// If the text does not parse to an object, jsonObject is null and nothing is shown.
			JSONObject jsonObject = JsonUtil.parseJsonObject(resultStr, false);

			if (jsonObject != null) {
				String errno = jsonObject.optString("errno");
				String content = jsonObject.optString("content");
				// errno "0" means success; the saved amount and the balance refresh mirror the
				// video room success path.
				if (StringUtils.isNotEmpty(errno) && "0".equals(errno)) {
					if (StringUtils.isNotEmpty(coinAmount)) {
						PrefsUtils.putString("goldnum_redsend", coinAmount);
					}
					// 关闭此页面
					Intent i = new Intent(CallActionConstants.CLOSE_NOTICE);
					i.putExtra("index", 2);
					i.putExtra("content", "");
					ApplicationBase.instance.sendBroadcast(i);
					// 拉取最新金币、柠檬
					CommonUtils.updateGoldCoinFromServer();
					// In chat mode, the raw "data" string goes to the active chat. For "room" and
					// "family", "data" is parsed into a LiveRedPacket and posted as
					// "chat_EVENT_CODE_032". Other sources get neither.
					if(fromNewChat){
						NewChatActivity activeChat = NewChatBaseActivity.activeChat;
						if(activeChat != null){
							activeChat.onRedPacketSent(jsonObject.optString("data"));
							hideKeyboardAndNotifyChat();
						}
					}else if("room".equals(comeFrom) || "family".equals(comeFrom)){
						String decodeRet = jsonObject.optString("data");
						JsonParser jp = new JsonParser();
						LiveRedPacket redPacket = jp.fromJson( StringUtils2.nullToEmpty( decodeRet ) ,LiveRedPacket.class );
						if(redPacket != null){
							EventBus2.getInstance().sendEvent( new EventMessage<>( "chat_EVENT_CODE_032", redPacket ) );
						}
					}
					
				} else if (StringUtils.isNotEmpty(errno) && "108".equals(errno)) {
					Intent i = new Intent(CallActionConstants.CHARGE_TIPS);
					i.putExtra("content", content);
					ApplicationBase.instance.sendBroadcast(i);
					if(fromNewChat && NewChatBaseActivity.activeChat != null){
						hideKeyboardAndNotifyChat();
						NewChatBaseActivity.activeChat.showChargeTips(content);
					}
				} else {
					// Any other errno toasts the server content if it is non-empty and the
					// fragment is attached.
					if (StringUtils.isNotEmpty(content) && getActivity() != null) {
						ToastUtil2.showToast(content);
					}
				}
			}
		}
	}

	/**
	 * 发红包
	 * 
	 * @param coinNums
	 *            金币数
	 * @param sendNums
	 *            红包个数
	 * @param toastMsg
	 *            祝福语
	 */
	private void sendRedPacket(final String coinNums, final String sendNums,
			final String toastMsg) {
		if (!isSending) {
			// The flag is raised before dispatch, so a second call made before the result arrives
			// is ignored.
			isSending = true;
			if("video_room".equals(comeFrom)){
				sendVideoRoomPacket(coinNums, sendNums, toastMsg);
			}else{
				// 红包异步任务
				new UrlFetchTask4(this, 100, comeFrom).execute(liveRoomId,
						coinNums, sendNums, toastMsg);
			}
		}
	}
	
	private void setLayoutGravity(int gravity, int bottomM) {
		// layoutLiveRed must sit directly in a FrameLayout for this cast to hold.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutLiveRed
				.getLayoutParams();
		params.gravity = gravity;
		params.bottomMargin = bottomM;
		layoutLiveRed.setLayoutParams(params);
	}

	private SoftKeyBoardWatcher softKeyBoardHelper;
	private View ivRule;
	private TextView tvHistory, tvCoinNumsTxt, tvSendNumsTxt, tvTips;
	private TabSelectLayout tabSelectLayout;
	private String comeFrom;

	private void initKeyBoardListener() {
		if (getActivity() == null) {
			return;
		}
		softKeyBoardHelper = new SoftKeyBoardWatcher(getActivity());
		softKeyBoardHelper.setOnSoftKeyBoardChangeListener(new SoftKeyBoardWatcher.OnSoftKeyBoardChangeListener() {
			@Override
			public void onKeyboardShown(int height) {
				// The panel is pinned to the bottom with a bottom margin equal to the keyboard
				// height plus KEYBOARD_MARGIN_OFFSET. Focus then returns to the field recorded by
				// onTouch.
				setLayoutGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
						height + ChatConstants.KEYBOARD_MARGIN_OFFSET);
			
				switch (inputFocusIndex){
					case 0:
						etCoinNums.requestFocus();
						break;
					case 1:
						etSendNums.requestFocus();
						break;
					case 2:
						etIntro.requestFocus();
						break;
				}
			}

			@Override
			public void onKeyboardHidden(int height) {
				// When the keyboard hides, the panel is centred again with no margin.
				setLayoutGravity(Gravity.CENTER, 0);
			}
		});
	}
	/**
	 * 0 is the amount field, 1 the count and 2 the blessing; the default of 0 matches the initial
	 * focus on the amount.
	 */
	private int inputFocusIndex = 0;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
	switch (v.getId()){
		case R.id.live_red_coinnums:
			inputFocusIndex = 0;
			break;
		case R.id.live_red_sendnums:
			inputFocusIndex = 1;
			break;
		case R.id.live_red_intro:
			inputFocusIndex = 2;
			break;
	}
		// Returning false lets the EditText still handle the touch for its cursor and keyboard.
		return false;
	}

	private boolean isRoomInfoMissing(){
		// True when the room info, its red packet config or its popup config is null; callers
		// check this before using the chain.
		return liveRoomInfo == null || liveRoomInfo.getRed_packet_config() == null || liveRoomInfo.getRed_packet_config().getPopup_config() == null;
	}

	private void initPopupConfig(){
		if(isRoomInfoMissing())return;
		LiveRoomRedPacketConfBean.PopupConfigBean popupConfig = liveRoomInfo.getRed_packet_config().getPopup_config();
		if(popupConfig.getAmount_field() != null){
			tvCoinNumsTxt.setText( popupConfig.getAmount_field().getLabel());
			etCoinNums.setHint(popupConfig.getAmount_field().getPlaceholder());
		}
		if(popupConfig.getCount_field() != null){
			tvSendNumsTxt.setText( popupConfig.getCount_field().getLabel());
			etSendNums.setHint(popupConfig.getCount_field().getPlaceholder());
			// A missing or unparsable max_value gives -1, and any value of 0 or less adds no count
			// limit.
			int maxCount = StringUtils.parseIntOrDefault(popupConfig.getCount_field().getMax_value(), -1);
			if(maxCount > 0){
				etSendNums.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						String amountStr = s.toString();
						try {
							// With maxCount 20, typing 25 shows a toast, resets the text to "20"
							// and moves the cursor to the end. The listener fires again on "20",
							// which passes, so it does not loop.
							if(!TextUtils.isEmpty(amountStr) && StringUtils.parseInt(amountStr) > maxCount){
								ToastUtil2.showToast("红包个数不能超过" + maxCount);
								etSendNums.setText(String.valueOf(maxCount));
								etSendNums.setSelection(etSendNums.getText().length());
							}
						}catch (Exception e){
							e.printStackTrace();
						}

					}
				});
			}
		}
		if(popupConfig.getBlessing_field() != null){
			etIntro.setHint(popupConfig.getBlessing_field().getPlaceholder());
			// A blessing filter is installed only when max_length parses to more than zero.
			int maxLength = StringUtils.parseInt(popupConfig.getBlessing_field().getMax_length());
			if(maxLength > 0){
				etIntro.setFilters(new InputFilter[]{new InputFilter(){

					@Override
					public CharSequence filter(CharSequence source, int start,
											   int end, Spanned dest, int dstart, int dend) {
						// newlength is the room left after the replaced range [dstart, dend) is
						// removed. With maxLength 10, 8 existing characters and 5 inserted,
						// newlength is 2. Since 2 < 5, only the first 2 are kept and a toast is
						// shown.
						int newlength = maxLength
								- (dest.length() - (dend - dstart));
						// No room left rejects the whole insert; the toast appears only when
						// characters were actually inserted.
						if (newlength <= 0) {
							if (source.length() > 0)
								ToastUtil2.showToast("最多只能输入" + maxLength + "个字");
							return "";
						} else if (newlength >= (end - start)) {
							// 没有超出，原样输出
							return null;
						} else {
							ToastUtil2.showToast("最多只能输入" + maxLength + "个字");
							return source.subSequence(start, start + newlength);
						}
					}
				}});

			}
		}
		if(popupConfig.getRule_popup() != null){
			ivRule.setVisibility(View.VISIBLE);
		}


		// Tab items follow the server order. The default is the last tab with is_default 1,
		// located by indexOf, and index 0 is used if none is flagged.
		final List<CustomTabItem> tabItems = new ArrayList<>();
		int tabIndex = 0;
		if(ListUtil.isNotEmpty(popupConfig.getTabs())){
			try {
				for(RankingListType type: popupConfig.getTabs()){
					tabItems.add(new CustomTabItem(type.getName(), type.getType()));
					if(type.getIs_default() == 1){
						tabIndex = popupConfig.getTabs().indexOf(type);
					}
				}
				// tabType starts as the default tab's type; an exception while building the tabs
				// leaves tabType at its current value.
				tabType = popupConfig.getTabs().get(tabIndex).getType();

			} catch (Exception e) {
				e.printStackTrace();
			}
			tabSelectLayout.setUse_font_sp(false);
			tabSelectLayout.setUse_margin(false);
			tabSelectLayout.setFont_size_dp(12);
			tabSelectLayout.setBgColor(R.drawable.kxq_shape_quit_popup_bg);
			tabSelectLayout.setUnSelectTextColor(R.color.common_c_969ba7);
			// The tabs are shown with tabIndex preselected, so the highlighted tab matches the
			// initial tabType.
			tabSelectLayout.setTabs(tabItems, tabIndex, R.drawable.rank_tab_live_normal);
			tabSelectLayout.setTabSelectedListener(new TabSelectLayout.OnTabSelectedListener() {
				@Override
				public void onTabSelected(CustomTabItemView tab, int position) {
					try {
						CustomTabItem itemData = tabItems.get(position);
						// Tab selection replaces tabType with a value taken from the selected
						// item, used by the next video room send.
						tabType = itemData.getName();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		// The bottom tips text is replaced only when the server sends non-blank text.
		if(StringUtils2.hasText(popupConfig.getBottom_tips())){
			tvTips.setText(popupConfig.getBottom_tips());
		}
	}
}
