/*
 * Shows the result after a noble level is bought or gifted. onCreate and onNewIntent read the
 * nobleLevel extra and, when it is present, initView sets the buttons, the message and the level
 * icon. The home button also finishes the PrivilegeActivity instance if one is set, and destroying
 * this screen posts EVENT_CODE_0011.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.more.entity.NobleLevel;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.misadex.ActivityNavigator;
import com.misadex.StringUtils;
import com.misadex.EventSender;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;

public class BuyNobleSucActivity extends BaseActivity {
    /**
     * Built in the constructor: the default header image while loading and on failure, caching in
     * memory and on disk, EXACTLY scaling.
     */
    public DisplayImageOptions displayOptions;
    public Button goMainButton;
    public Button goSettingButton;
    public TextView rightsNameTextView;
    public ImageView rightsIcon;

    public TextView titleTextView;
    public NobleLevel nobleLevel;
    /**
     * 0, the default, shows the message with the level title; any other value shows the fixed gift
     * message.
     */
    public int isSelf;

    public BuyNobleSucActivity() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.ms_common_def_header).showImageOnFail(R.drawable.ms_common_def_header).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY);
        this.displayOptions = builder.build();
    }

    public final void initView() {
        // Below level 3 the settings button is hidden, its margins are set to 0 and the home
        // button is moved 44 dp down. For example level "2" hides it and "3" shows it.
        int level = StringUtils.toInt(this.nobleLevel.getLevel());
        if (level < 3) {
            this.goSettingButton.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.goSettingButton.getLayoutParams();
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            this.goSettingButton.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.goMainButton.getLayoutParams();
            layoutParams2.topMargin = DeviceUtils2.dpToPx(this, 44.0f);
            this.goMainButton.setLayoutParams(layoutParams2);
        } else {
            this.goSettingButton.setVisibility(View.VISIBLE);
        }
        if (this.isSelf == 0) {
            TextView textView = this.rightsNameTextView;
            StringBuilder sb = new StringBuilder();
            sb.append("恭喜您成为");
            sb.append(this.nobleLevel.getTitle());
            sb.append("!");
            textView.setText(sb.toString());
        } else {
            this.rightsNameTextView.setText("恭喜，赠送贵族成功");
        }
        // Loads the icon URL into rightsIcon with the options from the constructor.
        ImageLoader.getInstance().displayImage(this.nobleLevel.getIcon(), this.rightsIcon, this.displayOptions);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_buy_noble_suc);
        // A missing extra defaults to 0.
        this.isSelf = getIntent().getIntExtra("isSelf", 0);
        Button button = (Button) findViewById(R.id.leftButton);
        this.titleTextView = (TextView) findViewById(R.id.titleTextView);
        this.rightsNameTextView = (TextView) findViewById(R.id.rights_name);
        this.rightsIcon = (ImageView) findViewById(R.id.rights_ico);
        this.goSettingButton = (Button) findViewById(R.id.go_setting_btn);
        this.goMainButton = (Button) findViewById(R.id.go_main_btn);
        this.goSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.openVipRights(BuyNobleSucActivity.this);
            }
        });
        this.goMainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.obdario.dynamic.view.BaseActivity baseActivity = PrivilegeActivity.instance;
                if (baseActivity != null) {
                    baseActivity.finish();
                }
                BuyNobleSucActivity.this.finish();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.leftButton) {
                    BuyNobleSucActivity.this.finish();
                }
            }
        });
        this.nobleLevel = (NobleLevel) getIntent().getSerializableExtra("nobleLevel");
        // Without a nobleLevel extra the views keep their layout defaults.
        if (this.nobleLevel != null) {
            initView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts EVENT_CODE_0011 each time this screen is destroyed.
        EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0011"));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the nobleLevel read below comes from
        // it.
        setIntent(intent);
        this.nobleLevel = (NobleLevel) getIntent().getSerializableExtra("nobleLevel");
        if (this.nobleLevel != null) {
            initView();
        }
    }
}
