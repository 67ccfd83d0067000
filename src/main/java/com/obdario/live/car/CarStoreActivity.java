/*
 * Shows the car store as two two-column grids, top and down. onCreate binds the views, and
 * loadCarList shows a spinner and starts a request tagged 101. doAfterAscTask closes the spinner
 * and reads data.type: its first and second entries name the keys of the top and down car arrays
 * and choose the section header images. initData pads each non-empty list to an even length, binds
 * it to its grid and shows that section. Tapping a real car opens CarDetailActivity with its id
 * and the LiveCar itself.
 */
package com.obdario.live.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.supergrid.SuperGridView;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.LiveCar;
import com.misadex.CarGridAdapter;
import com.misadex.ActivityOrientationHelper;
import com.misadex.WaitDialog;
import com.misadex.ErrorToast;
import com.misadex.StringUtils;
import com.misadex.DataFetchTask;
import com.misadex.GsonHolder;
import com.misadex.StatusBarUtil;
import com.misadex.AsyncTaskCallback2;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * doAfterAscTask handles only tag 101, the car list response.
 */
public class CarStoreActivity extends FragmentActivity implements AsyncTaskCallback2 {
    public CommonTitleView titleView;

    public WaitDialog loadingDialog;
    public View statusBarView;
    public LinearLayout topLayout;
    public LinearLayout downLayout;
    /**
     * Cars for the first and second type entries; both start empty and are replaced by the parsed
     * arrays.
     */
    public ArrayList<LiveCar> topCarList;
    public ArrayList<LiveCar> downCarList;
    public SuperGridView topGridView;
    public SuperGridView downGridView;
    public CarGridAdapter topGridAdapter;
    public CarGridAdapter downGridAdapter;
    /**
     * Section header images, chosen by updateClassifyImages from the type names.
     */
    public ImageView topClassifyImage;
    public ImageView downClassifyImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityOrientationHelper.onActivityCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_store);
        StatusBarUtil.setStatusBarTransparent(this);
        // Lets content draw under the transparent status bar; the tint view set up in initView
        // fills that strip.
        findViewById(R.id.ll_root).setFitsSystemWindows(false);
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
        titleView.getIv_left().setImageResource(R.drawable.common_selector_return_icon_white);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right title text opens the user's garage.
        titleView.getTv_right().setVisibility(View.VISIBLE);
        titleView.getTv_right().setTextColor(getResources().getColor(R.color.fulltransparent_80));
        titleView.getTv_right().setText("我的车库");
        titleView.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current user's id and nickname, then finishes so the store does not
                // stay under the garage.
                Intent intent = new Intent(CarStoreActivity.this, CarBarnActivity.class);
                intent.putExtra("userid", ApplicationBase.getUserInfo().getUserid());
                intent.putExtra("nickname", ApplicationBase.getUserInfo().getNickname());
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 初始化界面
     */
    public final void initView() {
        statusBarView = findViewById(R.id.statusBarTintView);
        // The status-bar strip uses the same background as the title and is sized to the bar
        // height.
        statusBarView.setBackgroundResource(R.drawable.ms_car_top_bg);
        StatusBarUtil.setBarHeight(statusBarView);
        topLayout = (LinearLayout) findViewById(R.id.layout_car_top);
        downLayout = (LinearLayout) findViewById(R.id.layout_car_down);
        topClassifyImage = (ImageView) findViewById(R.id.img_car_top);
        downClassifyImage = (ImageView) findViewById(R.id.img_car_down);
        topGridView = (SuperGridView) findViewById(R.id.gridview_car_top);
        downGridView = (SuperGridView) findViewById(R.id.gridview_car_down);
        // Two columns per grid; the odd-count padding in initData depends on this.
        topGridView.setNumColumns(2);
        downGridView.setNumColumns(2);
        // Empty lists keep initData's null and size checks valid before a response arrives.
        topCarList = new ArrayList<LiveCar>();
        downCarList = new ArrayList<LiveCar>();
        loadCarList();
    }

    /**
     * 加载列表
     */
    public final void loadCarList() {
        // The spinner is shown before the request; doAfterAscTask dismisses it at its start.
        showLoading(1);
        DataFetchTask task = new DataFetchTask(CarStoreActivity.this, 101);
        task.executeTask(new String[0]);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void doAfterAscTask(int id, Map<String, Object> ret) {
        try {
            // Dismissed first so the spinner closes even when parsing below throws into the catch.
            showLoading(0);
            if (id == 101) {// 座驾列表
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
                                JSONArray typeArray = dataJsonObject.optJSONArray("type");
                                // Keys and names default to empty, so a missing type entry leaves
                                // its section unfilled and hidden.
                                String topClassifyKey = "";
                                String downClassifyKey = "";
                                String topClassifyName = "";
                                String downClassifyName = "";
                                // Example: type [{key:"hot",name:"A"},{key:"new",name:"B"}] makes
                                // "hot" the top key and "new" the down key, with names A and B for
                                // the headers.
                                if (typeArray != null) {
                                    if (typeArray.length() > 0) {
                                        JSONObject topClassifyJsonObject = typeArray.optJSONObject(0);
                                        if (topClassifyJsonObject != null) {
                                            if (topClassifyJsonObject.has("key")) {
                                                topClassifyKey = topClassifyJsonObject.optString("key");
                                                topClassifyName = topClassifyJsonObject.optString("name");
                                            }
                                        }
                                    }
                                    if (typeArray.length() > 1) {
                                        JSONObject downClassifyJsonObject = typeArray.optJSONObject(1);
                                        if (downClassifyJsonObject != null) {
                                            if (downClassifyJsonObject.has("key")) {
                                                downClassifyKey = downClassifyJsonObject.optString("key");
                                                downClassifyName = downClassifyJsonObject.optString("name");
                                            }
                                        }
                                    }
                                    // Header images change only when the type array exists.
                                    updateClassifyImages(topClassifyName, downClassifyName);
                                }
                                // The key must be non-empty and present in data; with the example
                                // above, data.hot becomes topCarList.
                                if (StringUtils.isNotEmpty(topClassifyKey) && dataJsonObject.has(topClassifyKey)) {
                                    JSONArray jsonArray = dataJsonObject.optJSONArray(topClassifyKey);
                                    if (jsonArray != null) {
                                        try {
                                            // If this parse throws, the list keeps its previous
                                            // value and initData does not show that section.
                                            topCarList = GsonHolder.gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<LiveCar>>() {
                                            }.getType());
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                                if (StringUtils.isNotEmpty(downClassifyKey) && dataJsonObject.has(downClassifyKey)) {
                                    JSONArray jsonArray = dataJsonObject.optJSONArray(downClassifyKey);
                                    if (jsonArray != null) {
                                        try {
                                            downCarList = GsonHolder.gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<LiveCar>>() {
                                            }.getType());
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            }
                            // Runs once a data key exists, even if it was not an object; the lists
                            // are then still empty and no section is shown.
                            initData();
                        }
                    } else {
                        // On a nonzero errno the server's content text, if any, is toasted.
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
     * 初始化数据
     */
    public final void initData() {
        if (topCarList != null) {
            int size = topCarList.size();
            if (size > 0) {
                // An odd count gets one placeholder whose picture is "img_null" so the last row of
                // two is filled: 3 cars become 4 cells in two rows.
                if (size % 2 == 1) {
                    LiveCar carInfo = new LiveCar();
                    carInfo.setPic("img_null");
                    topCarList.add(carInfo);
                }
                topGridAdapter = new CarGridAdapter(this, 0, topCarList, false, null);
                topGridView.setAdapter(topGridAdapter);
                topGridView.setOnItemClickListener(new SuperGridView.ItemClickListener() {
                    @Override
                    public void onItemClick(LinearLayout gridView, View view, int position) {
                        LiveCar liveCar = null;
                        if (topCarList != null) {
                            // The index comes from the tapped cell, so it can land on the padding
                            // placeholder as well as a real car.
                            liveCar = topCarList.get(position);
                        }
                        // The placeholder is never given an id, so only entries with a non-empty
                        // id open the detail page.
                        if (liveCar != null && StringUtils.isNotEmpty(liveCar.getId())) {
                            Intent intent = new Intent(CarStoreActivity.this, CarDetailActivity.class);
                            // The id drives the detail request, and the LiveCar object becomes the
                            // detail page's car for payment.
                            intent.putExtra("carid", liveCar.getId());
                            intent.putExtra("livecar", liveCar);
                            startActivity(intent);
                        }
                    }
                });
                // The section is shown only once it has items.
                topLayout.setVisibility(View.VISIBLE);
            }
        }
        if (downCarList != null) {
            int size = downCarList.size();
            if (size > 0) {
                // Same padding rule as the top list: an odd count gets one placeholder cell.
                if (size % 2 == 1) {
                    LiveCar carInfo = new LiveCar();
                    carInfo.setPic("img_null");
                    downCarList.add(carInfo);
                }
                downGridAdapter = new CarGridAdapter(this, 0, downCarList, false, null);
                downGridView.setAdapter(downGridAdapter);
                downGridView.setOnItemClickListener(new SuperGridView.ItemClickListener() {
                    @Override
                    public void onItemClick(LinearLayout gridView, View view, int position) {
                        LiveCar liveCar = null;
                        if (downCarList != null) {
                            liveCar = downCarList.get(position);
                        }
                        // As with the top grid, only entries with a non-empty id open the detail
                        // page.
                        if (liveCar != null && StringUtils.isNotEmpty(liveCar.getId())) {
                            Intent intent = new Intent(CarStoreActivity.this, CarDetailActivity.class);
                            intent.putExtra("carid", liveCar.getId());
                            intent.putExtra("livecar", liveCar);
                            startActivity(intent);
                        }
                    }
                });
                // The down section is shown only once it has items.
                downLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // When the helper says to ignore orientation, the request is dropped and the current
        // orientation is kept.
        if (ActivityOrientationHelper.shouldIgnoreOrientation(this)) return;
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * If the top type's name equals the literal checked here, the top header gets title2 and the
     * down header title1; otherwise the pair is swapped. The down image changes only when a down
     * name exists.
     */
    public final void updateClassifyImages(String topClassifyName, String downClassifyName) {
        if (StringUtils.isNotEmpty(topClassifyName) && "经典座驾".equals(topClassifyName)) {
            if (topClassifyImage != null) {
                topClassifyImage.setImageResource(R.drawable.ms_car_classify_title2);
            }
            if (StringUtils.isNotEmpty(downClassifyName) && downClassifyImage != null) {
                downClassifyImage.setImageResource(R.drawable.ms_car_classify_title1);
            }
        } else {
            if (topClassifyImage != null) {
                topClassifyImage.setImageResource(R.drawable.ms_car_classify_title1);
            }
            if (StringUtils.isNotEmpty(downClassifyName) && downClassifyImage != null) {
                downClassifyImage.setImageResource(R.drawable.ms_car_classify_title2);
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
                loadingDialog = new WaitDialog(CarStoreActivity.this);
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
