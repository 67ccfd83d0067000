/*
 * Displays the user's verification photo. The title shows the user's nickname, and the right
 * button reopens SetYourPhotoActivity to verify again. loadAuthPhoto first tries the path cached
 * in preferences under "AuthPhotoPath". If that is empty, it sends GetAuthPhotoTask, whose
 * callback caches the returned path and posts it through messageHandler as message 0. Paths
 * starting with "http" load through ImageLoader; any other path is decoded as a local bitmap.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.makx.liv.R;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.LoginApi;
import com.misadex.StringUtils;
import com.misadex.ResultListener3;
import com.misadex.GetAuthPhotoTask;
import com.misadex.ApiResult;
import com.misadex.BitmapUtils;

/**
 * 显示认证结果
 *
 */
public class ShowAuthPhotoActivity extends BaseActivity {
    public ImageView photoImage;                    //显示认证头像
    public CommonTitleView titleView;
    /**
     * Caches images in memory and on disk, and scales them exactly to the view.
     */
    public DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY).build();

    public ResultListener3 uploadCallback = new ResultListener3() {
        @Override
        public void onResult(ApiResult result) {
            // Reads the outcome from LoginApi.fetchProfileContent rather than from the result
            // argument. Element 0 is a status and element 1 a path.
            String[] resultStr = LoginApi.fetchProfileContent();
            // Only status "0" caches the path, so later visits skip the network request.
            if (resultStr[0].equals("0")) {
                SharePreferenceHelp.getInstance(ShowAuthPhotoActivity.this).setStringValue("AuthPhotoPath", resultStr[1]);
                postPhotoMessage(0, resultStr[1]);
            }
        }
    };

    /**
     * Created as a field while the activity is constructed on the main thread, so handleMessage
     * runs on that thread, where the ImageView may be updated.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String imagePath = (String) msg.obj;
                    // An empty or null path leaves the image unchanged.
                    if (!StringUtils.isEmpty(imagePath)) {

                        ImageLoader.getInstance().displayImage(imagePath, photoImage, displayOptions);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 初始化页面
     */
    public final void init() {
        photoImage = (ImageView) findViewById(R.id.my_auth_photo_img);
        // Must run after initTitle, which sets titleView. It replaces the "真人认证" title with the
        // nickname plus "的认证".
        titleView.getTv_title().setText(ApplicationBase.getUserInfo().getNickname() + "的认证");
    }

    public final void initTitle() {
        // 标题
        titleView = findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("真人认证");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.getTv_right().setVisibility(View.VISIBLE);
        titleView.getTv_right().setText("重新认证");
        titleView.getTv_right().setBackgroundResource(R.drawable.toolbar_button_defaults);
        titleView.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This page does not finish. On return it shows the photo loaded in onCreate,
                // because loading happens only there.
                startMyActivity(new Intent(ShowAuthPhotoActivity.this, SetYourPhotoActivity.class));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_auth_photo);
        initTitle();
        init();
        // Runs after init because it needs photoImage.
        loadAuthPhoto();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载认证照片
     */
    public void loadAuthPhoto() {
        String imagePath = SharePreferenceHelp.getInstance(this).getStringValue("AuthPhotoPath");
        if (StringUtils.isEmpty(imagePath)) {
            GetAuthPhotoTask photoGetApi = new GetAuthPhotoTask();
            photoGetApi.setResultHolder(new ApiResult());
            photoGetApi.setListener(uploadCallback);
            photoGetApi.send();
        } else {
            // The "http" prefix also covers https. Anything else is treated as a local file path.
            if (imagePath.startsWith("http")) {
                ImageLoader.getInstance().displayImage(imagePath, photoImage, displayOptions);
            } else {
                photoImage.setImageBitmap(BitmapUtils.loadBitmap(imagePath));
            }

        }
    }

    public void postPhotoMessage(int type, Object obj) {
        // type becomes msg.what. The handler only acts on 0.
        Message msg = new Message();
        msg.what = type;
        msg.obj = obj;
        messageHandler.sendMessage(msg);
    }
}
