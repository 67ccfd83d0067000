/*
 * Full-screen dialog that shows an account error message from the "erronContant" extra, with a
 * fixed title and button text and the avatar of the locally stored user "8000". populateViews
 * hides the shop button and the my-guard block of the shared layout, so the visible button only
 * finishes the dialog.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.makx.liv.R;
import com.obdario.chat.activity.GiftShopActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.misadex.ImageDisplayer;
import com.misadex.OrientationCompat;
import com.misadex.StringUtils;
import com.misadex.UserInfoDao;

/**
 * 功能描述：自定义弹出框
 */

public class UserAccountErrorDialog extends Activity {

    public TextView guardNameText, contactText, btnOneText, btnTwoText;
    public LinearLayout btnOneLayout, btnTwoLayout;
    public RelativeLayout myGuardLayout;
    public ImageView guardHead, myGuardHead;
    /**
     * readErrorContent replaces this with the extra, which is null when the extra is absent; a
     * TextView shows empty text for null.
     */
    public String errorContent = "";
    /** 图像配置 */
    public DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header) // 设置图片下载期间显示的图片
            .showImageOnFail(R.drawable.ms_common_def_header) // 设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
            .displayer(new ImageDisplayer())
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    /**
     * 读取上传参数
     */
    public void readErrorContent() {
        // Only the field is set here; the text view is filled later by populateViews.
        this.errorContent = getIntent().getStringExtra("erronContant");
    }

    public void initViews() {
        // 初始化控件
        guardNameText = (TextView) findViewById(R.id.txt_gruard_name);
        contactText = (TextView) findViewById(R.id.txt_gurad_contact);
        btnTwoText = (TextView) findViewById(R.id.txt_gurad_btn_two);
        btnOneText = (TextView) findViewById(R.id.txt_gurad_btn_one);
        guardHead = (ImageView) findViewById(R.id.img_guard_head);
        myGuardHead = (ImageView) findViewById(R.id.img_my_guard_head);
        btnOneLayout = (LinearLayout) findViewById(R.id.layout_btn1);
        btnTwoLayout = (LinearLayout) findViewById(R.id.layout_btn2);
        myGuardLayout = (RelativeLayout) findViewById(R.id.relative_my_guard);
        btnOneLayout.setOnClickListener(clickListener);
        btnTwoLayout.setOnClickListener(clickListener);

        populateViews();
    }

    /**
     * 填充显示内容
     */
    public void populateViews() {
        myGuardLayout.setVisibility(View.GONE);
        guardNameText.setText("温馨提示");
        contactText.setText(errorContent);
        // With the first button hidden, the shop branch in the click listener stays unreachable
        // while it remains gone.
        btnOneLayout.setVisibility(View.GONE);
        btnTwoText.setText("我知道了");
        //加载本地的8000用户信息
        MsUserInfoBean localUserInfo = new UserInfoDao().queryUserInfo("8000");
        if (null != localUserInfo) {
            // The avatar loads only when a record exists and its URL is non-empty; otherwise the
            // head keeps the layout image.
            if (StringUtils.isNotEmpty(localUserInfo.getAvatar())) {
                ImageLoader.getInstance().displayImage(localUserInfo.getAvatar(), guardHead, displayOptions);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OrientationCompat.beforeCreate(this);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.guard_dialog_layout);

        // Must come before initViews, because initViews calls populateViews, which copies
        // errorContent into the view once; reversed, the message would stay empty.
        readErrorContent();
        initViews();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (OrientationCompat.shouldSkipOrientation(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /** 页面点击事件 */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Opens GiftShopActivity and closes this dialog, but the button is hidden by
                // populateViews.
                case R.id.layout_btn1:
                    //前往商城
                    Intent intent = new Intent(UserAccountErrorDialog.this, GiftShopActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.layout_btn2:
                    finish();
                    break;
            }
        }
    };

}
