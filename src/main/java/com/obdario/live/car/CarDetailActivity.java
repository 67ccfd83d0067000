/*
 * Shows one car's purchase page. onCreate reads a car id and an optional serialized LiveCar from
 * the intent and binds the views, then loadCarDetail starts a request tagged 101. doAfterAscTask
 * parses that response: it fills the name, picture and intro, records the user's current car for
 * the change-car banner, and replaces carList with the price options. initData then binds those
 * options to a four-column grid and selects the first one. selectCar copies the chosen option into
 * liveCar, which openRechargeWay hands to the payment-choice screen; a response tagged 102 is
 * treated as a purchase result.
 */
package com.obdario.live.car;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.supergrid.SuperGridView;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.LiveCar;
import com.obdario.more.view.ChooseRechargeWayActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.misadex.CarGridAdapter;
import com.misadex.ActivityOrientationHelper;
import com.misadex.WaitDialog;
import com.misadex.ErrorToast;
import com.misadex.StringUtils;
import com.misadex.UserInfoDao;
import com.misadex.TextRequestTask;
import com.misadex.GsonHolder;
import com.misadex.CommonUtils;
import com.misadex.StatusBarUtil;
import com.misadex.AsyncTaskCallback2;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * doAfterAscTask dispatches on the integer id a task was built with: 101 is the detail response
 * and 102 a purchase response.
 */
public class CarDetailActivity extends FragmentActivity implements AsyncTaskCallback2 {
    public CommonTitleView titleView;

    public WaitDialog loadingDialog;
    public View statusBarView;

    public Button buyButton;
    public SuperGridView timeGridView;
    public CarGridAdapter gridAdapter;

    /**
     * Car received from the intent, possibly null; selectCar creates it if missing and overwrites
     * its price fields, and it is what payment receives and what a successful purchase saves.
     */
    public LiveCar liveCar;
    /**
     * Price options for this car; starts empty in initView and is replaced as a whole by the
     * parsed "price" array.
     */
    public ArrayList<LiveCar> carList;

    public DisplayImageOptions imageOptions = null;
    public ImageView carBgImage;
    public ImageView carPicView;
    public TextView carNameView;
    public TextView goldPriceView;
    public TextView oldPriceView;
    public TextView introTitleView;
    public TextView introTextView;

    public String carId; // 车的id
    public String carName = "";
    public String carPic = "";
    /**
     * Duration of the currently selected price option, set by selectCar.
     */
    public String timeLong;

    public RelativeLayout resetBuyLayout; // 改座驾
    public TextView resetBuyView;
    public ImageView resetPicView;
    public String myCarId = ""; // 我的座驾id
    public String myCarPic = ""; // 我的座驾图片

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the orientation helper acts before the activity's own
        // setup runs.
        ActivityOrientationHelper.onActivityCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_detail);
        StatusBarUtil.setStatusBarTransparent(this);
        // carid drives the detail request; livecar may be absent, in which case liveCar stays null
        // until selectCar creates one.
        carId = getIntent().getStringExtra("carid");
        liveCar = (LiveCar) getIntent().getSerializableExtra("livecar");
        // Shared by the main picture and the my-car thumbnail; RGB_565 stores two bytes per pixel
        // instead of four, and memory plus disk caching avoid refetching.
        imageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // Title before views: initView ends by starting the detail request, so every view field
        // must already be bound when its response is handled.
        initTitle();
        initView();
    }

    /**
     * 初始化标题
     */
    public final void initTitle() {
        titleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        titleView.getRel_commontitleView().setBackgroundResource(R.drawable.ms_car_top_bg);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setTextColor(getResources().getColor(R.color.white));
        titleView.getTv_title().setText("购买座驾");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon_white);
        // The back arrow only closes this page.
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化界面
     */
    public final void initView() {
        // With fitsSystemWindows off, content draws under the transparent status bar, so the tint
        // view is sized to the bar height to keep content below it.
        findViewById(R.id.fl_root).setFitsSystemWindows(false);
        statusBarView = findViewById(R.id.statusBarTintView);
        StatusBarUtil.setBarHeight(statusBarView);

        buyButton = (Button) findViewById(R.id.button_buy);
        timeGridView = (SuperGridView) findViewById(R.id.gridview_car_time);
        timeGridView.setNumColumns(4);
        carBgImage = (ImageView) findViewById(R.id.car_img_bg);
        carPicView = (ImageView) findViewById(R.id.img_car_pic);
        carNameView = (TextView) findViewById(R.id.tv_car_name);
        goldPriceView = (TextView) findViewById(R.id.tv_car_gold);
        oldPriceView = (TextView) findViewById(R.id.tv_car_gold_old);
        introTitleView = (TextView) findViewById(R.id.tv_intro_title);
        introTextView = (TextView) findViewById(R.id.tv_intro_text);

        Matrix matrix = new Matrix();
        // Shears the background image horizontally, x by 0.9 times y, with no vertical skew.
        matrix.setSkew(0.9f, 0);
        carBgImage.setImageMatrix(matrix);

        resetBuyLayout = (RelativeLayout) findViewById(R.id.layout_car_buy_reset);
        resetBuyView = (TextView) findViewById(R.id.tv_car_reset_buy);
        resetPicView = (ImageView) findViewById(R.id.img_car_pic_reset);

        // The buy button and the change-car buy text both go to payment, while tapping the banner
        // area itself only hides the banner.
        buyButton.setOnClickListener(clickListener);
        resetBuyLayout.setOnClickListener(clickListener);
        resetBuyView.setOnClickListener(clickListener);
        // An empty list keeps initData's size check valid before any response arrives.
        carList = new ArrayList<LiveCar>();
        loadCarDetail();
    }

    /**
     * 加载座驾详情
     */
    public final void loadCarDetail() {
        // With an empty id no request is sent and only a toast appears, so the page keeps its
        // layout defaults.
        if (StringUtils.isNotEmpty(carId)) {
            // Tag 101 is what doAfterAscTask matches to parse the detail response.
            TextRequestTask task = new TextRequestTask(CarDetailActivity.this, 101);
            task.executeTask(new String[]{carId});
        } else {
            ErrorToast.show("请求错误:座驾ID为空");
        }
    }

    /**
     * 点击事件监听
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_buy://购买
                    openRechargeWay();
                    break;
                case R.id.layout_car_buy_reset://改座驾
                    // Any value other than 1 takes the hide path, so this always hides the banner
                    // and returns false.
                    updateResetBuyVisibility(0);
                    break;
                case R.id.tv_car_reset_buy://购买改座驾
                    openRechargeWay();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 支付方式
     */
    public final void openRechargeWay() {
        // Does nothing until liveCar exists, either from the intent or created by selectCar once
        // price options have loaded.
        if (liveCar != null) {
            Intent intent = new Intent(this, ChooseRechargeWayActivity.class);
            intent.putExtra("formIndex", 1);
            intent.putExtra("carInfo", liveCar);
            startActivity(intent);
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // When the helper says to ignore orientation, the request is dropped and the current
        // orientation is kept.
        if (ActivityOrientationHelper.shouldIgnoreOrientation(this)) return;
        super.setRequestedOrientation(requestedOrientation);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void doAfterAscTask(int id, Map<String, Object> ret) {
        // Any JSON or cast failure below falls into the outer catch and is only logged, leaving
        // the views as they were.
        try {
            if (id == 101) {// 座驾详情
                String resultStr = (String) ret.get("resultStr");
                JSONObject jsonObject;
                if (StringUtils.isNotEmpty(resultStr)) {
                    jsonObject = new JSONObject(resultStr);
                    // Defaults to -1 so a response without errno is handled as an error.
                    int errno = -1;
                    if (jsonObject.has("errno")) {
                        errno = jsonObject.optInt("errno");
                    }
                    if (errno == 0) {
                        if (jsonObject.has("data")) {
                            JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                            if (dataJsonObject != null) {
                                carName = dataJsonObject.optString("carname");
                                if (StringUtils.isNotEmpty(carName)) {
                                    carNameView.setText(carName);
                                }
                                carPic = dataJsonObject.optString("pic");
                                if (StringUtils.isNotEmpty(carPic)) {
                                    ImageLoader.getInstance().displayImage(carPic, carPicView, imageOptions);
                                }
                                String title = dataJsonObject.optString("smalltitle");
                                if (StringUtils.isNotEmpty(title)) {
                                    introTitleView.setText(title);
                                }
                                String remark = dataJsonObject.optString("remark");
                                if (StringUtils.isNotEmpty(remark)) {
                                    introTextView.setText(remark);
                                }
                                // A my_index_car object means the user already has a current car;
                                // its id and picture are stored before updateResetBuyVisibility(1)
                                // decides whether to show the banner.
                                JSONObject myCarJsonObject = dataJsonObject.optJSONObject("my_index_car");
                                if (myCarJsonObject != null) {
                                    myCarId = myCarJsonObject.optString("id");
                                    myCarPic = myCarJsonObject.optString("pic");
                                    updateResetBuyVisibility(1);
                                }

                                JSONArray jsonArray = dataJsonObject.optJSONArray("price");
                                if (jsonArray != null) {
                                    // If this parse throws, carList keeps its previous value
                                    // (initially empty), so initData builds no grid.
                                    try {
                                        carList = GsonHolder.gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<LiveCar>>() {
                                        }.getType());
                                    } catch (Exception e) {
                                    }
                                }
                                // Runs whenever data is an object, even without a price array;
                                // initData itself skips an empty list.
                                initData();
                            }
                        }
                    } else {
                        if (jsonObject.has("content")) {
                            ErrorToast.show(jsonObject.optString("content"));
                        }
                    }
                }
            } else if (id == 102) {
                // Closes the loading dialog first so it is dismissed on both the success and the
                // error path.
                showLoading(0);
                String resultStr = (String) ret.get("resultStr");
                JSONObject jsonObject;
                if (StringUtils.isNotEmpty(resultStr)) {
                    jsonObject = new JSONObject(resultStr);
                    int errno = jsonObject.has("errno") ? jsonObject.optInt("errno") : -1;
                    if (errno == 0) {
                        // The car is saved locally before the success screen opens; finish() then
                        // removes this page so going back skips it.
                        if (liveCar != null) {
                            UserInfoDao dao = new UserInfoDao();
                            dao.saveCar(liveCar);
                        }
                        Intent intent = new Intent(this, CarBuySuccessActivity.class);
                        intent.putExtra("car_name", carName);
                        intent.putExtra("car_pic", carPic);
                        startActivity(intent);
                        finish();
                    } else {
                        String content = jsonObject.has("content") ? jsonObject.optString("content") : "";
                        // Falls back to a fixed message when the server sends no usable content.
                        if (!StringUtils.isNotEmpty(content))
                            content = "无法购买改座驾，请先充值";
                        // Error 619 leads to a recharge prompt whose title reports an insufficient
                        // coin balance; any other error is only toasted.
                        if (errno == 619) {
                            if (CommonUtils.isFirstChargeEnabled()) {
                                // This activity is started from the application context, so
                                // FLAG_ACTIVITY_NEW_TASK is required; the other branch starts an
                                // alert with recharge and cancel buttons from this activity.
                                Intent intent = new Intent(this, CommonDialogActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ApplicationBase.instance.startActivity(intent);
                            } else {
                                Intent intent = new Intent(this, AlertDialogActivity.class);
                                intent.putExtra("from", "recharge");
                                intent.putExtra("title", "金币余额不足");
                                intent.putExtra("content", content);
                                intent.putExtra("ok_text", "去充值");
                                intent.putExtra("cancel_text", "取消");
                                startActivity(intent);
                            }
                        } else {
                            ErrorToast.show(content);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLogs.logErrorMessage("=====carstore===e==" + e.getMessage());
        }
    }

    /**
     * 初始化数据
     */
    public final void initData() {
        // Builds the grid only for a non-empty list; tapping a cell calls selectCar with that
        // position, and position 0 is selected up front so liveCar and the prices reflect a real
        // option before any tap.
        if (carList != null && carList.size() > 0) {
            gridAdapter = new CarGridAdapter(this, 1, carList, false, null);
            timeGridView.setAdapter(gridAdapter);
            timeGridView.setOnItemClickListener(new SuperGridView.ItemClickListener() {
                @Override
                public void onItemClick(LinearLayout gridView, View view, int position) {
                    selectCar(position);
                }
            });
            // 默认选中第一项
            selectCar(0);
        }
    }

    /**
     * show为1且我的座驾与当前座驾不同时显示改座驾布局，否则隐藏
     *
     * @param show 1显示，其他隐藏
     * @return 是否显示
     */
    public final boolean updateResetBuyVisibility(int show) {
        // Example: myCarId "12" and carId "30" shows the banner with myCarPic and returns true;
        // myCarId "0", empty, or equal to carId hides it and returns false.
        if (show == 1 && StringUtils.isNotEmpty(myCarId) && !"0".equals(myCarId)) {
            if (StringUtils.isNotEmpty(carId) && !carId.equals(myCarId)) {
                if (resetBuyLayout != null) {
                    resetBuyLayout.setVisibility(View.VISIBLE);
                }
                if (StringUtils.isNotEmpty(myCarPic) && resetPicView != null && imageOptions != null) {
                    ImageLoader.getInstance().displayImage(myCarPic, resetPicView, imageOptions);
                }
                return true;
            }
        }
        if (resetBuyLayout != null) {
            resetBuyLayout.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * 把所选价格项的信息复制到当前座驾
     *
     * @param carInfo 所选价格项
     */
    public final void copyCarFields(LiveCar carInfo) {
        // Only these six fields are copied; liveCar's id and every other field keep the values it
        // arrived with.
        liveCar.setMarket_price(carInfo.getMarket_price());
        liveCar.setPay_modes(carInfo.getPay_modes());
        liveCar.setPric(carInfo.getPric());
        liveCar.setProduct_pic(carInfo.getProduct_pic());
        liveCar.setProduct_id(carInfo.getProduct_id());
        liveCar.setTitle(carInfo.getTitle());
    }

    /**
     * 选中价格项并刷新价格显示
     *
     * @param position 价格项位置
     */
    public final void selectCar(int position) {
        // position comes from a grid tap or is 0 from initData; a null entry at that position
        // leaves everything unchanged.
        LiveCar car = null;
        if (carList != null) {
            car = carList.get(position);
        }
        if (car != null) {
            if (liveCar != null) {
                copyCarFields(car);
            } else {
                // Without a car from the intent, a new LiveCar is created so payment still has an
                // object carrying the chosen price.
                liveCar = new LiveCar();
                copyCarFields(car);
            }
            timeLong = car.getTimelong();
            if (goldPriceView != null) {
                if (StringUtils.isNotEmpty(car.getPric())) {
                    goldPriceView.setText(car.getPric());
                    goldPriceView.setVisibility(View.VISIBLE);
                } else {
                    goldPriceView.setVisibility(View.GONE);
                }
            }
            if (oldPriceView != null) {
                if (StringUtils.isNotEmpty(car.getMarket_price())) {
                    // The market price is shown struck through; setFlags replaces the paint flags
                    // with strikethrough plus anti-aliasing.
                    oldPriceView.getPaint().setAntiAlias(true);
                    oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    oldPriceView.setText(car.getMarket_price());
                    oldPriceView.setVisibility(View.VISIBLE);
                } else {
                    oldPriceView.setVisibility(View.GONE);
                }
            }
            // 更新选择项
            for (int i = 0; i < carList.size(); i++) {
                LiveCar selectCar = carList.get(i);
                if (selectCar != null) {
                    if (i == position) {
                        selectCar.setIsSelect("1");
                    } else {
                        selectCar.setIsSelect("");
                    }
                }
            }
            if (gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 显示加载框
     *
     * @param show 0不显示 1显示。
     */
    public final void showLoading(int show) {
        // The dialog is created once on first show and reused; a hide request before any show does
        // nothing.
        if (show == 1) {
            if (loadingDialog == null) {
                loadingDialog = new WaitDialog(CarDetailActivity.this);
                loadingDialog.resetToCompact();
            }
            loadingDialog.showSpinner();
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }
}
