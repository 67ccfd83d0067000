/*
 * Shows a purchase-success screen for either a car or a VIP tier, chosen by the integer extra
 * "formIndex" read in onCreate. A value of 1 loads a serialized LiveCar, shows its picture through
 * the shared ImageLoader and saves it with UserInfoDao; any other value reads a VipInfo and sets
 * the title and message from its name. After either branch, a logged-in user's info is fetched
 * again with UserInfoFetchTask. onNewIntent repeats only the VIP text update, and onDestroy posts
 * an event through EventSender.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveCar;
import com.obdario.more.entity.VipInfo;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.misadex.UserInfoFetchTask;
import com.misadex.StringUtils;
import com.misadex.UserInfoDao;
import com.misadex.EventSender;
import com.misadex.EventMessage;

/**
 * Description : 开通VIP成功页
 */
public class BuyVipSucActivity extends BaseActivity {

    public TextView chargeSuccessTextView;
    public TextView titleTextView;
    public int mFrom;

    public DisplayImageOptions displayOptions;
    public LiveCar carInfo = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_vip_suc);

        Intent intent =getIntent();
        // Defaults to 0 when the extra is absent, which selects the VIP branch below.
        mFrom = intent.getIntExtra("formIndex",0);

        final Button titleLeftBtn =findViewById(R.id.leftButton);
        chargeSuccessTextView = findViewById(R.id.tv_charge_success);
        titleTextView = findViewById(R.id.titleTextView);
        // buySuccessImage is declared further down the class, and it must be bound here before the
        // car branch hands it to ImageLoader.
        buySuccessImage = findViewById(R.id.img_buy_success);

        titleLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( v.getId() == R.id.leftButton ) {
                    finish();
                }
            }
        });

        if (mFrom==1){ //座驾
            // RGB_565 stores two bytes per pixel instead of four, and these options cache the car
            // picture both in memory and on disk.
            displayOptions = new DisplayImageOptions.Builder()
                    .bitmapConfig( Bitmap.Config.RGB_565)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build();

            carInfo = (LiveCar) intent.getSerializableExtra("carInfo");
            titleTextView.setText("购买座驾");
            chargeSuccessTextView.setText("恭喜，座驾购买成功");
            // When carInfo is missing, the title and message are still set, but the image load and
            // the save are skipped.
            if (carInfo!=null){
                if (StringUtils.isNotEmpty(carInfo.getPic())){
                    ImageLoader.getInstance().displayImage(carInfo.getPic(), buySuccessImage, displayOptions);
                }
                UserInfoDao userInfoDao = new UserInfoDao();
                userInfoDao.saveLiveCar(carInfo);
            }
        }else { //VIP
            VipInfo vipInfo = (VipInfo) getIntent().getSerializableExtra("vipInfo");
            if (vipInfo != null) {
                // A name containing any of the three diamond keywords gets the privilege title,
                // and any other name gets the member title, so an empty name also falls to the
                // else branch.
                if (!StringUtils.isEmpty(vipInfo.getName()) && (vipInfo.getName().contains("金钻") || vipInfo.getName().contains("紫钻") || vipInfo.getName().contains("红钻"))) {
                    titleTextView.setText("开通特权");
                } else {
                    titleTextView.setText("开通会员");
                }
                chargeSuccessTextView.setText("恭喜，" + vipInfo.getName() + "开通成功");
            }
        }

        // The refresh runs only when a login with a non-empty user id exists, so sessions with no
        // user skip the fetch.
        if (ApplicationBase.getUserLoginInfo()!=null&&!StringUtils.isEmpty(ApplicationBase.getUserLoginInfo().getUserid())){
            UserInfoFetchTask task  = new UserInfoFetchTask();
            task.execute(ApplicationBase.getUserLoginInfo().getUserid());
        }
    }

    public ImageView buySuccessImage;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The event is posted on every destroy, whichever branch was shown.
        EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0011"));
    }

    @Override
    public void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // Replacing the stored intent makes the getIntent call below read the new extras rather
        // than those from the launch.
        setIntent(intent);

        // Only the VIP extra is read here, so mFrom, carInfo and the image stay as they were set
        // in onCreate.
        VipInfo vipInfo = (VipInfo) getIntent().getSerializableExtra("vipInfo");
        if (vipInfo != null) {
            if (!StringUtils.isEmpty(vipInfo.getName())&&(vipInfo.getName().contains("金钻")||vipInfo.getName().contains("紫钻")||vipInfo.getName().contains("红钻"))) {
                titleTextView.setText("开通特权");
            } else {
                titleTextView.setText("开通会员");
            }
            chargeSuccessTextView.setText("恭喜，" + vipInfo.getName() + "开通成功");
        }
    }
}
