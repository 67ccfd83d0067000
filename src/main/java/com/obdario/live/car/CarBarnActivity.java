/*
 * Shows a user's car garage: one show car at the top and a two-column grid of the other cars. Each
 * resume asks the server for both lists. The reply arrives in doAfterAscTask, which replaces the
 * lists and calls initData, and initData inserts an id "0" placeholder when there is no show car.
 * Adapter callbacks either open car details or send a request to set or cancel the show car. On
 * success the lists are rearranged locally rather than fetched again, using the selectedPosition
 * recorded at the click. isSelf is true when no userid extra is given or when it equals the
 * logged-in user's id.
 */
package com.obdario.live.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.supergrid.SuperGridView;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.LiveCar;
import com.obdario.view.BaseActivity;
import com.misadex.AsyncTaskCallback2;
import com.misadex.CarGridAdapter;
import com.misadex.CarListAdapter;
import com.misadex.CheckListener;
import com.misadex.ErrorToast;
import com.misadex.GsonHolder;
import com.misadex.HttpAsyncTask;
import com.misadex.StringUtils;
import com.misadex.UserInfoDao;
import com.misadex.WaitDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的车库界面
 */
public class CarBarnActivity extends BaseActivity implements AsyncTaskCallback2{
	private TextView titleName;
	private TextView rightButton;
	private TextView backButton;
	private Button buyButton;
	private ListView myShowCarList;
	private CarListAdapter myShowCarAdapter;
	private SuperGridView myCarGrid;
	private CarGridAdapter myCarAdapter;
	private ArrayList<LiveCar> myShowCars;
	public ArrayList<LiveCar> myCarList;
	private String carId = "";
	private WaitDialog loadingDialog;
	private int selectedPosition = -1;
	private String userId;
	private boolean isSelf = false;
	private String nickname;
	private LinearLayout goBuyLayout = null;
	private TextView goBuyText = null;
	private boolean hasMyShowCar = false;
	/**
	 * Callback shared by both adapters. Types 100 and 102 open CarDetailActivity, and 100 also
	 * passes the whole car. Type 101 sets the car as show car and 103 cancels it. For 101 and 103,
	 * data must be an Integer holding the car's position, which is kept for rearranging the lists
	 * after the reply.
	 */
	CheckListener carItemClickListener = new CheckListener() {
		@Override
		public void onItemChanged(int type, Object item, Object data, Object data1) {
			if(type == 100){
				LiveCar liveCar = (LiveCar)item;
				Intent intent;
				if(liveCar != null){
					carId = liveCar.getId();
					intent = new Intent(CarBarnActivity.this, CarDetailActivity.class);
					intent.putExtra("carid", carId);
					intent.putExtra("livecar", liveCar);
					startMyActivity(intent);
				}
			}else if(type == 101){   //设置展示车
				LiveCar liveCar = (LiveCar)item;
				if(liveCar != null){
					carId = liveCar.getId();
					selectedPosition = (Integer) data;
					setLoadingVisible(1);
					// Show type "1" sets the show car. The reply comes back through doAfterAscTask
					// under mode 102, which closes the spinner opened just above.
					requestShowCar(carId, "1");
				}
			}else if(type == 103){  	//取消展示车
				LiveCar liveCar = (LiveCar)item;
				if(liveCar != null){
					carId = liveCar.getId();
					selectedPosition = (Integer) data;
					setLoadingVisible(1);
					// Show type "0" cancels, and the mode 102 handler reads it back as isshow "0".
					requestShowCar(carId, "0");
				}
			}else if(type == 102){
				LiveCar liveCar = (LiveCar)item;
				if(liveCar != null){
					carId = liveCar.getId();
					Intent intent = new Intent(CarBarnActivity.this, CarDetailActivity.class);
					intent.putExtra("carid", carId);
					startMyActivity(intent);
				}
			}
		}

		@Override
		public void onItemChecked(int type, Object o) {

		}
	};

	private View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tvBack:                  //返回
					finish();
					break;
				case R.id.tvRight:
				case R.id.button_buy:
				// All three buy entries open the store and finish this screen, so the garage goes
				// through onCreate again the next time it is opened.
				case R.id.tv_gobuy:
					Intent intent = new Intent(CarBarnActivity.this, CarStoreActivity.class);
					startMyActivity(intent);
					finish();
					break;

			}
		}
	};
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_car_mybarn);
		userId = getIntent().getStringExtra("userid");
		nickname = getIntent().getStringExtra("nickname");
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate refreshes both lists every time the user comes
		// back, for example from a detail screen.
		requestMyShowCar();
	}

	/**
	 * 请求用户汽车列表
	 */
	private void requestMyShowCar() {
		// Mode 101 matches the branch in doAfterAscTask that parses the garage lists. The only
		// parameter sent is userId.
		HttpAsyncTask httpAsyncTask_update = new HttpAsyncTask(CarBarnActivity.this, 101, 0);
		String[] param_value = {userId};
		httpAsyncTask_update.execute(param_value);
	}

	/**
	 * 请求设置或取消展示车
	 */
	private void requestShowCar(String carId, String showtype) {
		// Mode 102 routes the reply to the show-car branch. carId and showtype are the two
		// parameters.
		HttpAsyncTask httpAsyncTask_update = new HttpAsyncTask(CarBarnActivity.this, 102, 1);
		String[] param_value = {carId, showtype};
		httpAsyncTask_update.execute(param_value);
	}

	@Override
	public void doAfterAscTask(int mode, Map<String, Object> dataMap) {
		try {
			if (mode == 101) {     //我的爱车列表
				String resultStr = (String) dataMap.get("resultStr");
				if (StringUtils.isNotEmpty(resultStr)) {
					JSONObject jsonObject = new JSONObject(resultStr);
					// A reply without errno keeps -1 and is treated as a failure, and its content,
					// if any, is shown as a toast.
					int errno = -1;
					if (jsonObject.has("errno")) {
						errno = jsonObject.optInt("errno");
					}
					if (errno == 0) {
						JSONObject dataJson = null;
						JSONArray jsonArray = null;
						if (jsonObject.has("data")) {
							dataJson = jsonObject.optJSONObject("data");
							if (dataJson != null) {
								jsonArray = dataJson.optJSONArray("myshowcar");
								LinkedList<LiveCar> items = null;
								if (jsonArray != null) {
									try {
										// Gson needs a TypeToken subclass to keep the generic
										// LinkedList<LiveCar> type. A parse failure leaves items
										// null, so the current show list is kept rather than
										// cleared.
										Type type = new TypeToken<LinkedList<LiveCar>>() {
										}.getType();
										items = GsonHolder.gson.fromJson(jsonArray.toString(), type);
									} catch (Exception e) {
										items = null;
									}
									// hasMyShowCar records that the server reported a real show
									// car. resetShowCar uses it to decide whether the old show car
									// goes back into the grid.
									if(items != null && items.size() > 0){
										hasMyShowCar = true;
									}
									if (items != null && myShowCars != null) {
										myShowCars.clear();
										myShowCars.addAll(items);
									}
								}
								jsonArray = null;
								if (dataJson != null) {
									jsonArray = dataJson.optJSONArray("mycarlist");
								}
								if (jsonArray != null) {
									LinkedList<LiveCar> items2 = null;
									try {
										Type type2 = new TypeToken<LinkedList<LiveCar>>() {
										}.getType();
										items2 = GsonHolder.gson.fromJson(jsonArray.toString(), type2);
									} catch (Exception e) {
										items2 = null;
									}
									if (items2 != null && myCarList != null) {
										myCarList.clear();
										myCarList.addAll(items2);
									}
								}
								dataJson = null;
							}
							// Runs whenever a data key is present, even if it is not an object, so
							// the placeholder logic follows every successful reply.
							initData();
						}
					} else {
						if (jsonObject.has("content")) {
							ErrorToast.show(jsonObject.optString("content"));
						}
					}
				}
			}else if(mode == 102){    //设置展示车
				// The spinner from the click callback is closed before parsing, so it also closes
				// when the reply is empty.
				setLoadingVisible(0);
				String isShow = (String) dataMap.get("isshow");
				String resultStr = (String) dataMap.get("resultStr");
				if (StringUtils.isNotEmpty(resultStr)) {
					JSONObject jsonObject = new JSONObject(resultStr);
					int errno = -1;
					if (jsonObject.has("errno")) {
						errno = jsonObject.optInt("errno");
					}
					if (errno == 0) {
						// On "1", resetShowCar promotes the clicked car.
						if(isShow.equals("1")){
							buyButton.setVisibility(View.GONE);
							resetShowCar();
						}else{
							buyButton.setVisibility(View.VISIBLE);
							// On cancel, the current show car is marked not shown, saved locally
							// and appended to the grid, unless it is the id "0" placeholder. The
							// show list is then reset to a new placeholder.
							LiveCar liveCar = myShowCars.get(0);
							if(liveCar != null && !liveCar.getId().equals("0")){
								liveCar.setIsshow("0");
								UserInfoDao userInfoDao = new UserInfoDao();
								userInfoDao.save(liveCar);
								myCarList.add(liveCar);
								myCarAdapter.notifyDataSetChanged();
							}
							myShowCars.clear();
							LiveCar liveCar2 = new LiveCar();
							liveCar2.setId("0");
							myShowCars.add(liveCar2);
							if(myShowCarAdapter != null){
								myShowCarAdapter.notifyDataSetChanged();
							}
						}
					} else {
						if (jsonObject.has("content")) {
							ErrorToast.show(jsonObject.optString("content"));
						}
					}
				}
			}
		} catch (Exception e) {
			AppLogs.logErrorMessage("=====carstore===e==" + e.getMessage());
		}
	}

	/**
	 * Makes sure myShowCars holds at least one entry. With no show car it adds an id "0"
	 * placeholder, so the top list still has a row, and it reveals the buy button only for the
	 * user's own garage. With a show car the buy button is hidden. Both adapters are notified
	 * either way.
	 */
	private void initData(){
		if(myShowCars == null || myShowCars.size() == 0){
			if(myShowCars == null){
				myShowCars = new ArrayList<LiveCar>();
			}
			LiveCar liveCar = new LiveCar();
			liveCar.setId("0");
			myShowCars.add(liveCar);
			if(buyButton != null && isSelf){
				buyButton.setVisibility(View.VISIBLE);
			}
		}else{
			buyButton.setVisibility(View.GONE);
		}

		myShowCarAdapter.notifyDataSetChanged();
		myCarAdapter.notifyDataSetChanged();
	}

	/**
	 * Creates both lists and adapters that doAfterAscTask and initData later fill. isSelf is
	 * settled first because both adapters receive it at construction.
	 */
	private void initView() {
		titleName = (TextView) findViewById(R.id.tvTitleName);
		if(StringUtils.isNotEmpty(nickname)){
			titleName.setText(nickname+"的车库");
		}else{
			titleName.setText("车库");
		}
		// The garage counts as the user's own when no userid is passed or it matches the logged-in
		// user, and this replaces the nickname title.
		if(StringUtils.isEmpty(userId)){
			isSelf = true;
			titleName.setText("我的车库");
		}else if(StringUtils.isNotEmpty(userId) && ApplicationBase.getUserInfo() != null && StringUtils.isNotEmpty(ApplicationBase.getUserInfo().getUserid()) && userId.equals(ApplicationBase.getUserInfo().getUserid())){
			isSelf = true;
			titleName.setText("我的车库");
		}
		goBuyLayout = (LinearLayout)findViewById(R.id.layout_gobuy);
		goBuyText = (TextView)findViewById(R.id.tv_gobuy);
		backButton = (TextView) findViewById(R.id.tvBack);
		backButton.setOnClickListener(buttonClickListener);

		rightButton = (TextView)findViewById(R.id.tvRight);
		// Both paths wire the right button. Only another user's garage hides the go-buy layout and
		// wires its text.
		if(isSelf){
			rightButton.setOnClickListener(buttonClickListener);
		}else{
			goBuyLayout.setVisibility(View.GONE);
			goBuyText.setOnClickListener(buttonClickListener);
			rightButton.setOnClickListener(buttonClickListener);
		}

		myShowCarList = (ListView)findViewById(R.id.myshowcar);
		myShowCars = new ArrayList<LiveCar>();
		myShowCarAdapter = new CarListAdapter(CarBarnActivity.this, myShowCars, isSelf, carItemClickListener);
		myShowCarList.setAdapter(myShowCarAdapter);

		myCarGrid = (SuperGridView)findViewById(R.id.gridview_mycarlist);
		myCarGrid.setNumColumns(2);
		myCarList = new ArrayList<LiveCar>();
		myCarAdapter = new CarGridAdapter(CarBarnActivity.this, 2, myCarList, isSelf, carItemClickListener);
		myCarGrid.setAdapter(myCarAdapter);

		buyButton = (Button) findViewById(R.id.button_buy);
		buyButton.setOnClickListener(buttonClickListener);
	}

	//将选中的车设为展示车，原展示车放回车列表
	private void resetShowCar(){
		if(myShowCars != null && myShowCars.size() > 0){
			LiveCar liveCar = myShowCars.get(0);
			if(liveCar != null){
				liveCar.setIsshow("0");
				if(myCarList != null){
					if(myCarList.size() > 0){
						try{
							if(selectedPosition > -1){
								LiveCar liveCar2 = myCarList.get(selectedPosition);
								if(liveCar2 != null){
									liveCar2.setIsshow("1");
									myShowCars.clear();
									myShowCars.add(liveCar2);
									if(myShowCarAdapter != null){
										myShowCarAdapter.notifyDataSetChanged();
									}
									UserInfoDao userInfoDao = new UserInfoDao();
									userInfoDao.save(liveCar2);
								}
							}
						}catch(Exception e){
							AppLogs.logErrorMessage("==mReset_Id==2222222="+e.getMessage());
						}
					}
					try{
						if(hasMyShowCar && !liveCar.getId().equals("0")){  //原有展示车
							myCarList.set(selectedPosition,liveCar);
						}else{
							myCarList.remove(selectedPosition);
							if(myCarList.size() > 0){
								hasMyShowCar = true;
							}
						}
						if(myCarAdapter != null){
							myCarAdapter.notifyDataSetChanged();
						}
					}catch(Exception e) {
						AppLogs.logErrorMessage("==mReset_Id==e=" + e.getMessage());
					}
				}
			}
		}
	}

	/**
	 * A value of 1 shows a spinner, creating the compact dialog on first use and reusing it
	 * afterwards. Any other value dismisses the dialog if it exists.
	 */
	private void setLoadingVisible(int visible) {
		if(visible == 1){
			if(loadingDialog == null){
				loadingDialog = new WaitDialog(this);
				loadingDialog.resetToCompact();
			}
			loadingDialog.showSpinner();
		}else{
			if(loadingDialog != null){
				loadingDialog.dismiss();
			}
		}
	}

}
