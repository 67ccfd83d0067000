/*
 * Start-matching screen for male users. It has a start button that opens BoySearchingActivity and
 * a row of rounded avatars of users waiting to match. onCreate binds the views and builds the
 * avatar display options. onResume starts a FetchMatchQueueTask at most once a minute, with the
 * limit shared by all instances, and passes this activity as the callback. doAfterAscTask rebuilds
 * the avatar row from the result. The back key sends the user to the home screen instead of
 * closing this screen.
 */
package com.obdario.match.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.misadex.DeviceUtils2;
import com.misadex.FetchMatchQueueTask;
import com.misadex.DensityUtil3;
import com.misadex.AsyncTaskCallback2;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BoyStartMatchActivity extends BaseActivity implements AsyncTaskCallback2 {

    public TextView startTv;
    /**
     * Static, so the one-minute limit is shared across instances and survives recreation. It
     * starts at 0, so the first resume always fetches.
     */
    public static long lastSearchTime;

    public TextView matchingUsersTv;
    public LinearLayout matchingUsersBox;

    public static BoyStartMatchActivity instance;

    public DisplayImageOptions avatarDisplayOptions = null;

    @Override
    public void doAfterAscTask(int type, Map<String, Object> dataMap) {
        // Only type 1 is handled, and it reads the "users" list from the map. Clearing the row
        // first means a repeated result replaces the avatars instead of adding more; an empty list
        // hides the label.
        if (type == 1) {
            List<UserInfo> users = (List<UserInfo>) dataMap.get("users");
            matchingUsersBox.removeAllViews();
            if (users.size() > 0) {
                matchingUsersTv.setVisibility(View.VISIBLE);
                for (UserInfo userInfo : users) {
                    ImageView iv = new ImageView(this);
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    matchingUsersBox.addView(iv);
                    // The params are read after addView because addView supplies LinearLayout
                    // params. Each avatar is a 68dp square with a 3dp left gap, which at density 3
                    // is about 204px with a 9px gap.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv.getLayoutParams();
                    layoutParams.width = DeviceUtils2.dpToPx(this, 68.0F);
                    layoutParams.height = DeviceUtils2.dpToPx(this, 68.0F);
                    layoutParams.leftMargin = DeviceUtils2.dpToPx(this, 3.0F);

                    ImageLoader.getInstance().displayImage(userInfo.getAvatar(), iv, avatarDisplayOptions);
                }
            } else {
                matchingUsersTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only the start button's id opens the search screen; any other id does nothing.
     */
    public View.OnClickListener startClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.start_tv:
                    Intent intent = new Intent(BoyStartMatchActivity.this, BoySearchingActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableTranslucentStatusBarEffects();
        setContentView(R.layout.activity_boy_start_match);

        startTv = (TextView) findViewById(R.id.start_tv);
        instance = this;
        matchingUsersTv = (TextView) findViewById(R.id.matching_users_tv);
        startTv.setOnClickListener(startClickListener);
        matchingUsersBox = (LinearLayout) findViewById(R.id.matching_users_box);
        // 配置头像图片加载配置信息
        avatarDisplayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ms_common_def_header_square) // 设置图片在加载时显示的图片
                .showImageOnFail(R.drawable.ms_common_def_header_square) // 设置图片加载或解码失败时显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)// 设置下载的图片是否保存到SD卡中
                .imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(DensityUtil3.dip2px(ApplicationBase.appContext, 7.0F)))
                .build();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Back is consumed: it opens the home screen in a new task and returns true, even if the
     * launch throws, so this activity stays alive.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
            } catch (Exception ex) {
            }
            return true;
        } else {
            // otherwise
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onResume() {
        // Fetches only after more than 60000 ms. Resuming 45 s after the last fetch skips it;
        // resuming 61 s after triggers it. The time is stamped when the task starts, not when it
        // finishes.
        if (System.currentTimeMillis() - lastSearchTime > 60000L){
            new FetchMatchQueueTask(this).execute();
            lastSearchTime = System.currentTimeMillis();
        }
        super.onResume();
    }

}
