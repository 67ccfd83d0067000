/*
 * Full-screen pager that shows the album photos passed in the intent, and behaves differently
 * according to the integer extra "formIndex". In mode 0 the user adds or removes the current photo
 * from a selection of at most nine, and each change is broadcast. Mode 1 is a viewer with an
 * "n/total" counter and a save/report menu. Mode 2 offers deletion and returns the page index as
 * the result. onCreate reads the extras, builds the views, attaches the adapter, loads accost
 * info, registers a double-tap like receiver and then posts an enter transition. The overridden
 * finish plays an exit transition back towards the thumbnail's grid cell before closing.
 */
package com.obdario.dynamic.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.makx.liv.R;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.adapter.MultiImagePagerAdapter;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.AccostMessage;
import com.obdario.live.view.ChatTipsFragmentDialog;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.more.view.photo.MyViewPager;
import com.obdario.more.view.photo.PhotoView;
import com.obdario.nearby.model.bean.ImageViewInfo;
import com.obdario.user.model.UserPhotos;
import com.misadex.TextCopyUtil;
import com.misadex.ToastUtil;
import com.misadex.Router;
import com.misadex.BroadcastActions;
import com.misadex.TransitionAnimHelper;
import com.misadex.TextUtil2;
import com.misadex.ErrorToast;
import com.misadex.ConnectionUtils;
import com.misadex.ListUtils;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.PermissionUtils;
import com.misadex.CheckListener;
import com.misadex.TypeMarker2;
import com.misadex.EventSender;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.ItemBinder;
import com.misadex.BroadcastSender;
import com.misadex.JsonUtils3;
import com.misadex.ShareHelper;
import com.misadex.BottomListDialog;
import com.misadex.ResponseCallback;
import com.misadex.CustomObdarioDialog;
import com.misadex.ApiRequests;
import com.misadex.CommonUtils;
import com.misadex.HttpNet;
import com.misadex.StatisticsUtil;
import com.misadex.ObjectUtils;
import com.misadex.GsonParser;
import com.misadex.StatusBarUtils;
import com.misadex.AsyncTaskCallback2;
import com.misadex.ResourceUtils;
import com.misadex.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Registered under a route path so it can be opened by path. It acts as click listener,
 * page-change listener and async-task callback at once, so all three kinds of event update the
 * same fields.
 */
@TypeMarker2
@Route(path = "/app/Multipic_LookBigImage")
public class Multipic_LookBigImage extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,AsyncTaskCallback2 {
    /**
     * Album list read from the "userPhotos" extra. Every page index is looked up in its
     * getAlbumInfos list, and onClick may replace it with a one-entry list before opening the
     * publish screen.
     */
    public UserPhotos userPhotos = null;
    public RelativeLayout titleLayout;
    public MyViewPager viewPager;
    /**
     * Mode selector, overwritten by readIntentExtras: 0 is selection, 1 is the viewer and 2 is
     * delete. Any other value falls through to the branches that write the "n/total" counter on
     * rightButton.
     */
    public int formIndex = 0; //0-发布动态
    /**
     * Number of photos already selected, seeded from the intent and changed by the mode-0 toggle
     * listener. The toggle refuses to add a photo once this reaches 9.
     */
    public int chooseSize = 0;
    /**
     * True only when the intent's chooseSize is 0. In that case the done action opens
     * Dynamic_PublicActivity with just the current photo.
     */
    public boolean isUnlimitedChoose = false;
    public Button rightButton;
    public ImageView rightImageView;
    public LinearLayout rightButtonLayout;
    public Button totalCountButton;
    public TextView doneCountText;
    public RelativeLayout bottomLayout;
    public int currentPage = 0;//当前页
    /**
     * Page the viewer opened on. finish compares it with the page shown at close time to shift the
     * exit animation's target by whole grid cells.
     */
    public int initialPage = 0;//初始页
    public MultiImagePagerAdapter pagerAdapter;
    /**
     * Album size captured at load. It is the denominator of the "n/total" labels and gates
     * setupPager.
     */
    public int albumCount;
    /**
     * Entry under the current page, refreshed by onPageSelected. The selection listener mutates
     * its flag field in place: 1 means selected and 0 means not.
     */
    public DragUserAlbumInfo currentAlbumInfo;
    public TextView titleTextView;
    public Button moreButton;

    public FrameLayout frameLayout;
    /**
     * Set to true by the like receiver before it requests a praise. While true, sendPraise shows
     * no error toast for a failed request.
     */
    public boolean isLikeTriggered = false;

    /**
     * Heart animation timings in milliseconds. The first 2.3-to-1.7 scale uses 300. In the dismiss
     * phase the fade and the 1.7-to-2.3 scale use the 400 constant, and the upward move uses the
     * other 400, so all three run together.
     */
    private static final int ANIM_SMALL_HEART_SCALE_TO_BIG_DURATION = 300;
    private static final int ANIM_SMALL_HEART_SCALE_TO_SMALL_DURATION = 400;
    private static final int ANIM_SMALL_HEART_MOVE_UP_DURATION = 400; // 小红心上移动画时长

    /**
     * Blog the photos belong to, read from the "blogEntity" extra, and it may be null. Likes then
     * skip the praise request and bindAccostBar keeps the accost bar hidden.
     */
    public BlogEntity blogEntity;

    /**
     * Registered in onCreate and unregistered in onDestroy. It reads the float extras "x" and "y",
     * truncates them to ints (0 when absent), and uses them as the heart's anchor inside
     * frameLayout.
     */
    public BroadcastReceiver likeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogs.d("action = " + intent.getAction());
            if (intent.getAction().equals(BroadcastActions.DOUBLE_CLICK_PRAISE_ACTION)) {
                int x = (int) intent.getFloatExtra("x", 0);
                int y = (int) intent.getFloatExtra("y", 0);
                isLikeTriggered = true;
                showLikeHeart(x, y);
                if (blogEntity != null) {
                    sendPraise(blogEntity.getId());
                }
            }
        }
    };

    /**
     * Gift and message data for the accost action. It is loaded in onCreate and can be replaced by
     * doAfterAscTask event 111. showAccostTips does nothing while it is null.
     */
    public AccostInfo accostInfo;

    public AccostView accostView;

    public ImageView bannerColorView;

    /**
     * Filled from accostInfo on every send. Both are reset to empty only after the async accost
     * request is issued, so they keep their values when the blog owner is the current user.
     */
    public String giftId = "";
    public String messageId = "";

    /**
     * Mirrors whether the title and bottom bars are shown. The item callback's code 4 flips it
     * through applyBarsVisibility.
     */
    public boolean barsVisible;

    /**
     * Callback handed to the pager adapter. Code 3 closes through the overridden finish with its
     * exit animation, code 4 toggles the bars, and code 12 opens the image menu. Other codes are
     * ignored.
     */
    public CheckListener itemCallback = new CheckListener() {
        @Override
        public void onItemChecked(int i, Object o) {
            if (i == 3) {
                finish();
            } else if (i == 4) {// 显示隐藏顶部底部菜单
                applyBarsVisibility(!barsVisible);
            } else if (i == 12) {
                // Casts the object to PhotoView and its tag to String, so the adapter must send a
                // PhotoView tagged with the image URL. showImageMenu returns at once outside mode
                // 1.
                showImageMenu((String) ((PhotoView) o).getTag());
            }
        }

        @Override
        public void onItemChanged(int i, Object o, Object o1, Object o2) {

        }
    };

    /**
     * Looks up the views and configures them per mode. It reads formIndex, currentPage and
     * albumCount, so it must run after readIntentExtras. It must also run before setupPager, which
     * needs viewPager.
     */
    @SuppressLint("NewApi")
    public final void initView() {

        bannerColorView = findViewById(R.id.banner_color);

        accostView = findViewById(R.id.accostView);

        frameLayout = findViewById(R.id.frame_layout);
        frameLayout.setPadding(0, 0, 0, 0);
        // Tapping the background outside the photo closes the screen through the animated finish.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleTextView = findViewById(R.id.titleTextView);
        rightButtonLayout = findViewById(R.id.layout_rightButton);
        rightButtonLayout.setVisibility(View.VISIBLE);
        rightImageView = findViewById(R.id.iv_right);
        rightImageView.setOnClickListener(this);
        rightButton = findViewById(R.id.rightButton);
        titleTextView.setText("照片查看");
        viewPager = findViewById(R.id.pager);

        titleLayout = findViewById(R.id.layout_title_multi_lookbigphoto);

        // The status bar is made translucent in onCreate, so the title bar is pushed down by the
        // status-bar height to stay visible. The cast assumes the title layout sits inside a
        // FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight();
        titleLayout.setLayoutParams(layoutParams);


        moreButton = findViewById(R.id.look_img_btn_more);
        bottomLayout = findViewById(R.id.layout_id_bottom);
        totalCountButton = findViewById(R.id.id_total_count);
        doneCountText = findViewById(R.id.id_total_done);

        // Viewer mode hides the left and right title controls and shows a white counter. For
        // example, page index 2 of 5 photos reads "3/5". The counter is hidden when there is at
        // most one photo.
        if (formIndex == 1) {//查看大图
            titleLayout.setBackgroundResource(0);
            findViewById(R.id.leftButton).setVisibility(View.GONE);
            rightButtonLayout.setVisibility(View.GONE);
            titleTextView.setText((currentPage + 1) + "/" + albumCount);
            titleTextView.setTextColor(ResourceUtils.getColor(R.color.white));
            if (albumCount <= 1) {
                titleTextView.setVisibility(View.GONE);
            } else {
                titleTextView.setVisibility(View.VISIBLE);
            }
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the entry at currentPage when the button is clicked rather than the
                    // cached field. The menu then follows whatever page onPageSelected last
                    // recorded.
                    DragUserAlbumInfo currentAlbumInfo = userPhotos.getAlbumInfos().get(currentPage);
                    if (currentAlbumInfo != null) {
                        showImageMenu(currentAlbumInfo.m_imageNetWorkUrl);
                    }
                }
            });
        } else if (formIndex == 2) {
            // Delete mode swaps the right text button for a trash icon, whose clicks reach onClick
            // through the listener set above.
            rightButton.setVisibility(View.GONE);
            rightImageView.setVisibility(View.VISIBLE);
            rightImageView.setImageResource(R.drawable.ic_public_del);
        } else if (formIndex == 0) {
            applyBarsVisibility(true);
            //选中状态
            updateSelectionUi();
            // Toggles the current photo. A selected photo (flag 1) is cleared, the count is
            // decremented, and its save name is broadcast with code 2. Otherwise, with 9 already
            // chosen, a toast is shown and nothing changes. If not, the photo is flagged, the
            // count incremented, and code 1 broadcast. With chooseSize 9, adding a tenth is
            // refused but deselecting still works.
            View.OnClickListener listener = new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (currentAlbumInfo != null) {
                        if (currentAlbumInfo.flag == 1) {
                            currentAlbumInfo.flag = 0;
                            chooseSize--;
                            BroadcastSender.sendPicPath(currentAlbumInfo.m_saveName, 2);
                        } else {
                            if (chooseSize >= 9) {
                                ToastUtil.showToast(Multipic_LookBigImage.this, ResourceUtils.getString(R.string.dynampic_pic_max), 1);
                                return;
                            }
                            currentAlbumInfo.flag = 1;
                            chooseSize++;
                            BroadcastSender.sendPicPath(currentAlbumInfo.m_saveName, 1);
                        }
                        //刷新界面的数据
                        updateSelectionUi();
                    }
                }
            };

            // The same listener goes on both the layout and the button, so a tap anywhere in the
            // right-hand area toggles.
            rightButtonLayout.setOnClickListener(listener);
            rightButton.setOnClickListener(listener);
        } else {
            // Any other mode shows the page counter as the right button's text.
            rightButton.setText((currentPage + 1) + "/" + albumCount);
        }
    }

    /**
     * Sets both bars and the flag together so barsVisible always matches what is on screen. The
     * null checks skip whichever bar view was not found.
     */
    public final void applyBarsVisibility(boolean visible) {
        if (visible) {
            this.barsVisible = true;
            if (this.titleLayout != null) {
                this.titleLayout.setVisibility(View.VISIBLE);
            }
            if (this.bottomLayout != null) {
                this.bottomLayout.setVisibility(View.VISIBLE);
            }
        } else {
            this.barsVisible = false;
            if (this.titleLayout != null) {
                this.titleLayout.setVisibility(View.GONE);
            }
            if (this.bottomLayout != null) {
                this.bottomLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Refreshes the selection icon from the current entry's flag, and the two counters from
     * chooseSize. The counters are only written while chooseSize is not negative. The done label
     * is a formatted string resource with the count filled in.
     */
    public final void updateSelectionUi() {
        if (rightButton != null) {
            rightButton.setBackgroundDrawable(ResourceUtils.getDrawable(currentAlbumInfo != null
                    && currentAlbumInfo.flag == 1 ? R.drawable.ms_dynamic_photo_choice : R.drawable.ms_dynamic_photo_choice_n));
        }
        if (totalCountButton != null && chooseSize >= 0) {
            totalCountButton.setText(String.valueOf(chooseSize));
        }
        if (doneCountText != null && chooseSize >= 0) {
            doneCountText.setText(ResourceUtils.formatString(R.string.dynampic_done, chooseSize));
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Updates currentPage and currentAlbumInfo first, because the toggle listener, the more button
     * and finish all read them. In mode 0 only the checkbox drawable is refreshed, since paging
     * does not change the count. In other modes the counter text is refreshed.
     */
    @Override
    public void onPageSelected(int arg0) {
        currentPage = arg0;
        currentAlbumInfo = userPhotos.getAlbumInfos().get(currentPage);
        if (formIndex == 0) {
            //选中状态
            rightButton.setBackgroundDrawable(ResourceUtils.getDrawable(currentAlbumInfo != null
                    && currentAlbumInfo.flag == 1 ? R.drawable.ms_dynamic_photo_choice : R.drawable.ms_dynamic_photo_choice_n));
        } else if (formIndex == 1) {
            titleTextView.setText((currentPage + 1) + "/" + albumCount);
        } else {
            rightButton.setText((currentPage + 1) + "/" + albumCount);
        }
        // Rebinds the accost bar to the photo now shown.
        bindAccostBar(arg0);
    }

    /**
     * Handles the done, back and delete ids. The done and back paths end in the overridden finish,
     * so they also play the exit transition.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_total_done:
            case R.id.layout_total_count:
                // In modes 0 and 2 with unlimited choice, the publish screen gets a new list
                // holding only the current photo, flagged as selected. If there is no current
                // photo or its save name is empty, the existing userPhotos is passed unchanged.
                if (formIndex == 0 || formIndex == 2) {
                    if (isUnlimitedChoose) {
                        if (userPhotos == null) {
                            userPhotos = new UserPhotos();
                        }
                        ArrayList<DragUserAlbumInfo> albumInfoList = new ArrayList<DragUserAlbumInfo>();
                        if (currentAlbumInfo != null && !(StringUtils.isEmpty(currentAlbumInfo.m_saveName))) {
                            DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
                            albumInfo.m_saveName = currentAlbumInfo.m_saveName;
                            albumInfo.flag = 1;
                            albumInfoList.add(albumInfo);
                            userPhotos.setAlbumInfos(albumInfoList);
                        }
                        Intent intent = new Intent(this, Dynamic_PublicActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("userPhotos", userPhotos);
                        startActivity(intent);
                    }

                    // After the optional publish launch, mode 2 broadcasts the selected current
                    // photo's path with event_tag 1, and mode 0 broadcasts that the multi-pick is
                    // complete. The screen then closes in every mode.
                    if (formIndex == 2 && currentAlbumInfo != null && currentAlbumInfo.flag == 1) {
                        Intent intent = new Intent(BroadcastActions.DYNAMIC_PIC_CHOOSE_ACTION);
                        intent.putExtra("pic_path", currentAlbumInfo.m_saveName);//图片路径
                        intent.putExtra("event_tag", 1);
                        ApplicationBase.instance.sendBroadcast(intent);
                    } else if (formIndex == 0) {//发动态
                        Intent intent = new Intent(BroadcastActions.DYNAMIC_MULTIPIC_COMPLETE);
                        ApplicationBase.instance.sendBroadcast(intent);
                    }
                }
                finish();
                break;
            case R.id.leftButton:
            case R.id.rl_leftButton:
                finish();
                break;
            case R.id.iv_right://删除图片
                // Asks for confirmation before deleting. Only OK returns RESULT_OK with the
                // current page index under "current_num" and closes. Cancel leaves the screen as
                // it is.
                if (formIndex == 2) {
                    final CustomObdarioDialog dialog2 = new CustomObdarioDialog(this);
                    dialog2.setTitle("提示");
                    dialog2.setMessageWithService("确定删除这张照片吗？");
                    dialog2.setCancelable(true);
                    dialog2.setButtonTexts("确定", "取消", null);
                    dialog2.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
                        @Override
                        public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog dialog, Object entity, Object object) {
                            if (DialogEnum.DialogPick.ok.equals(pick)) {
                                Intent intent = new Intent();
                                intent.putExtra("current_num", currentPage);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    });
                    dialog2.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The order matters. The extras set the mode, initView needs them, setupPager needs the views,
     * and the receiver goes last. The enter animation is posted so it runs after the pager has
     * been laid out and the current page's view has probably been created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lookbigphoto);
        setRootViewFitsSystemWindows(false);
        StatusBarUtils.setTranslucentStatus(this);
        readIntentExtras();
        initView();
        setupPager();
        initAccostInfo();
        registerLikeReceiver();

        viewPager.post(new Runnable() {
            @Override
            public void run() {

                // Uses the pager's actual current item rather than the field, after setCurrentItem
                // has run in setupPagerAdapter.
                int currentPage = viewPager.getCurrentItem();

                if (checkIndexInAlbum(currentPage)) {

                    DragUserAlbumInfo albumInfo = userPhotos.getAlbumInfos().get(currentPage);
                    // Falls back to the pager itself when the adapter has not cached a view for
                    // this page yet.
                    View frameView = getPhotoFrameView(currentPage);

                    TransitionAnimHelper.getInstance().playEnterAnimation(albumInfo.getImageViewInfo(), frameView, true, false, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerLikeReceiver in onCreate. Unregistering a receiver that was never
        // registered throws, so the two must stay matched.
        unregisterReceiver(likeReceiver);
    }

    /**
     * True only for an index inside a non-null, non-empty album list. For example, with 3 photos,
     * 0 to 2 pass while -1 and 3 fail.
     */
    public final boolean checkIndexInAlbum(int index) {
        return userPhotos != null && ObjectUtils.isNotEmpty(userPhotos.getAlbumInfos()) && index >= 0 && userPhotos.getAlbumInfos().size() > index;
    }

    /**
     * An adapter is attached only when there are photos. Otherwise pagerAdapter stays null, and
     * finish and getPhotoFrameView are reached only behind the checkIndexInAlbum guard.
     */
    public void setupPager() {
        if (userPhotos != null && albumCount > 0) {
            setupPagerAdapter();
        }
    }

    /**
     * Builds the adapter with different integer arguments per mode, plus the item callback and the
     * blog. The initial page is selected before this activity is added as page listener, so
     * onPageSelected does not fire for it. That is why bindAccostBar is called directly
     * afterwards.
     */
    public final void setupPagerAdapter() {

        if (formIndex == 2) {
            pagerAdapter = new MultiImagePagerAdapter(this, userPhotos.getAlbumInfos(), 0, 1, itemCallback, blogEntity);
        } else if (formIndex == 1) {
            pagerAdapter = new MultiImagePagerAdapter(this, userPhotos.getAlbumInfos(), 2, 3, itemCallback, blogEntity);
        } else {
            pagerAdapter = new MultiImagePagerAdapter(this, userPhotos.getAlbumInfos(), 0, itemCallback, blogEntity);
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPage);
        viewPager.addOnPageChangeListener(this);

        // Only the lower bound is checked here; bindAccostBar itself rejects positions past the
        // end of the list.
        if (currentPage >= 0) {
            bindAccostBar(currentPage);
        }

    }

    public void initAccostInfo() {
        this.accostInfo = CommonUtils.getAccostGiftInfo();
    }

    /**
     * Reads the launch extras. The key "curretPage" is spelled this way and must match the sender.
     * A chooseSize of 0 turns on unlimited choice, and any other value turns it off.
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        currentPage = intent.getIntExtra("curretPage", 0);//当前位置
        initialPage = currentPage;
        formIndex = intent.getIntExtra("formIndex", 0);//1-查看大图，0-发布
        chooseSize = intent.getIntExtra("chooseSize", 0);//已经选中多少张
        blogEntity = (BlogEntity) intent.getSerializableExtra("blogEntity");
        isUnlimitedChoose = false;
        if (chooseSize == 0) {
            isUnlimitedChoose = true;
        } else {
            isUnlimitedChoose = false;
        }
        // albumCount comes from the list size, and an empty list returns early with
        // currentAlbumInfo left null. The start page is used as an index without a range check, so
        // the sender must pass a valid index.
        userPhotos = (UserPhotos) intent.getSerializableExtra("userPhotos");
        if (userPhotos != null) {
            albumCount = userPhotos.getAlbumInfos().size();
            if (null == userPhotos || albumCount <= 0) {
                return;
            }

            currentAlbumInfo = userPhotos.getAlbumInfos().get(currentPage);
        }
    }

    /**
     * Tries the exit transition, and when that starts, defers the real close to the animation's
     * end. When no animation runs, the screen closes at once with the default window transition
     * suppressed.
     */
    @Override
    public void finish() {
        int currentPage = this.viewPager.getCurrentItem();
        boolean animate = false;
        if (this.checkIndexInAlbum(currentPage)) {
            DragUserAlbumInfo albumInfo = this.userPhotos.getAlbumInfos().get(currentPage);

            final ImageView imageView;
            final ImageView imgScale;
            final TextView tvBottomBg;
            View frameView;
            TextView bottomTextView = null;
            // Reads the page view from the adapter's cache. If it is missing, every target view
            // passed to the exit animation is null. The locals are final so the listener below can
            // use them.
            View cacheView = this.pagerAdapter.getViewCache().get(currentPage);
            if (cacheView != null) {
                frameView = cacheView.findViewById(R.id.fl_image);
                imageView = cacheView.findViewById(com.makx.liv.R.id.image);
                imgScale = cacheView.findViewById(R.id.image_scale);
                bottomTextView = cacheView.findViewById(R.id.tv_bottom_bg);
                tvBottomBg = bottomTextView;
            } else {
                frameView = null;
                imageView = null;
                imgScale = null;
                tvBottomBg = null;
            }

            ImageViewInfo imageViewInfo = albumInfo.getImageViewInfo();
            // Moves the exit target when the user paged away, assuming photos sit row by row in a
            // grid of colNum columns. For example, with colNum 3, start 1 and current 5: the start
            // column is 1, the current column is 2 and the row delta is 1. That adds
            // width+horizontalWidth to x and height+verticalWidth to y. The offsets are written
            // into the array getPos returns.
            if (this.initialPage != currentPage && imageViewInfo != null && imageViewInfo.getColNum() > 0) {
                int initialPageX = this.initialPage % imageViewInfo.getColNum();
                int nextPageX = currentPage % imageViewInfo.getColNum();
                int initialPageY = this.initialPage / imageViewInfo.getColNum();
                int nextPageY = currentPage / imageViewInfo.getColNum() - initialPageY;
                int spaceNum = nextPageX - initialPageX;
                int[] pos = imageViewInfo.getPos();
                pos[0] = pos[0] + imageViewInfo.getWidth() * spaceNum + spaceNum * imageViewInfo.getHorizontalWidth();
                pos[1] = pos[1] + imageViewInfo.getHeight() * nextPageY + nextPageY * imageViewInfo.getVerticalWidth();
            }

            // Returns whether an animation will run. At its start the background, title, bottom
            // caption and banner are hidden so only the shrinking photo remains. At its end the
            // real Activity.finish runs with no window transition.
            animate = TransitionAnimHelper.getInstance().playExitAnimation(imageViewInfo, frameView, frameView, imageView, imgScale, false, false, new AnimatorListenerAdapter() {
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                    frameLayout.setBackgroundResource(0);
                    titleLayout.setVisibility(View.GONE);
                    if (tvBottomBg != null) {
                        tvBottomBg.setVisibility(View.GONE);
                    }
                    bannerColorView.setVisibility(View.GONE);
                }

                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    Multipic_LookBigImage.super.finish();
                    Multipic_LookBigImage.this.overridePendingTransition(0, 0);
                }
            });
        }

        // Close directly when there was no valid page or the helper did not animate.
        if (!animate) {
            super.finish();
            this.overridePendingTransition(0, 0);
        }

    }

    /**
     * POSTs the blog id to the praise endpoint on the host from ApiRequests. On success the praise
     * count string is parsed, incremented and stored back, for example "12" becomes "13". The blog
     * is then marked praised, the accost bar rebound, an EVENT_CODE_0020 event posted, and
     * sendBlogIfNeeded called.
     */
    public void sendPraise(String blogId) {
        RequestParams params = new RequestParams("https://blognew." + ApiRequests.getBaseHost() + "/blog_praises.php");
        HttpNet.configureXutilsParams(params);
        params.addBodyParameter("blog_id", blogId);

        x.http().post(params, new ResponseCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpNet.getXutilsErrorCode(ex);
            }

            @Override
            public void onSuccess2(String result) {
                if (StringUtils.isNotEmpty(result)) {
                    JSONObject jsonObject = JsonUtils3.parseJsonObject(result, false);
                    if (jsonObject != null) {
                        // optInt returns 0 when "errno" is missing, so a JSON body without that
                        // field counts as success.
                        String errno = jsonObject.optInt("errno") + "";
                        if (errno.equals("0")) {
                            blogEntity.setPraises(StringUtils.parseInt(blogEntity.getPraises()) + 1 + "");
                            blogEntity.setIs_praise("1");
                            bindAccostBar(currentPage);
                            EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0020", blogEntity));

                            CommonUtils.sendBlogIfNeeded(Multipic_LookBigImage.this, jsonObject, blogEntity, "1");

                        } else {
                            // Failures show the server's "content" in a toast placed 100dp from
                            // the reference edge, but only when no double-tap like has been
                            // triggered.
                            if (!isLikeTriggered) {
                                int toastSize = DeviceUtils2.dp2px(ApplicationBase.instance, 100);
                                ErrorToast.show(jsonObject.optString("content"), 0, toastSize);
                            }
                        }
                    }
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }

    /**
     * Listens only for the double-tap praise action, and is undone in onDestroy.
     */
    public void registerLikeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.DOUBLE_CLICK_PRAISE_ACTION);
        registerReceiver(likeReceiver, filter);
    }

    /**
     * Does nothing unless the blog has a share entity. It stamps the blog id on that entity, sets
     * the static BlogShareView.shareHelper before starting BlogShareView, and passes the entity as
     * "blogEntity".
     */
    public void shareBlog(BlogEntity blogEntity, String imageUrl) {
        ShareEntity shareEntity;
        if (blogEntity != null && blogEntity.getShare() != null) {
            shareEntity = blogEntity.getShare();
            if (shareEntity != null) {
                shareEntity.setBlog_id(blogEntity.getId());
            }
            BlogShareView.shareHelper = new ShareHelper();
            BlogShareView.shareHelper.setShareUrl(blogEntity.getUserid());
            BlogShareView.shareHelper.setActivityName(Multipic_LookBigImage.class.getName());
            BlogShareView.shareHelper.setImageUrl(imageUrl);
            Intent intent = new Intent(this, BlogShareView.class);
            intent.putExtra("fromView", "blog");
            intent.putExtra("blogEntity", shareEntity);
            startActivity(intent);
        }
    }

    // 显示小红心
    public void showLikeHeart(int x, int y) {

        // Adds a temporary 50dp heart whose bottom centre sits at the tap point. For example, if
        // 50dp is 150px, a tap at (540, 900) gives a left margin of 465 and a top margin of 750.
        final ImageView imgHeart = new ImageView(this);
        imgHeart.setImageResource(R.drawable.heart_icon);
        int widthDp = 50;
        int heightDp = 50;
        int width = DeviceUtils2.dp2px(ApplicationBase.instance, widthDp);
        int height = DeviceUtils2.dp2px(ApplicationBase.instance, heightDp);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.leftMargin = x - width / 2;
        layoutParams.topMargin = y - height;

        // Random tilt in degrees. Both phases reuse it, so the heart keeps the same angle
        // throughout.
        final int rotation = randomInt(-36, 36); // 随机角度

        // The first phase shares one interpolator. A 10ms rotation with equal start and end angles
        // just sets the tilt, while the heart shrinks from 2.3x to 1.7x. Both pivot on the bottom
        // centre so the point stays at the tap.
        AnimationSet animationSet = new AnimationSet(true);

        // 旋转动画
        RotateAnimation rotateAnimationSmall = new RotateAnimation(rotation, rotation, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        rotateAnimationSmall.setDuration(10);
        rotateAnimationSmall.setFillAfter(true);
        animationSet.addAnimation(rotateAnimationSmall);

        // 小红心缩小
        ScaleAnimation scaleAnimationSmall = new ScaleAnimation(2.3f, 1.7f, 2.3f, 1.7f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        scaleAnimationSmall.setDuration(ANIM_SMALL_HEART_SCALE_TO_BIG_DURATION);
        scaleAnimationSmall.setFillAfter(true);
        animationSet.addAnimation(scaleAnimationSmall);

        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                imgHeart.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The second phase starts 300ms after the first ends. It holds the tilt, then
                // fades from opaque to clear, grows back to 2.3x and rises by twice its own
                // height, all together.
                AnimationSet animationSetDismiss = new AnimationSet(true);
                animationSetDismiss.setStartOffset(300);
                // 消失
                AlphaAnimation alphaAnimationDismiss = new AlphaAnimation(1f, 0f);
                alphaAnimationDismiss.setDuration(ANIM_SMALL_HEART_SCALE_TO_SMALL_DURATION);

                TranslateAnimation animationUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                        0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, -2f);
                animationUp.setDuration(ANIM_SMALL_HEART_MOVE_UP_DURATION);

                // 小红心放大
                ScaleAnimation scaleAnimationSmall = new ScaleAnimation(1.7f, 2.3f, 1.7f, 2.3f, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
                scaleAnimationSmall.setDuration(ANIM_SMALL_HEART_SCALE_TO_SMALL_DURATION);

                // 旋转动画
                RotateAnimation rotateAnimation = new RotateAnimation(rotation, rotation, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
                rotateAnimation.setDuration(10);
                rotateAnimation.setFillAfter(true);
                animationSetDismiss.addAnimation(rotateAnimation);
                animationSetDismiss.addAnimation(alphaAnimationDismiss);
                animationSetDismiss.addAnimation(scaleAnimationSmall);
                animationSetDismiss.addAnimation(animationUp);

                animationSetDismiss.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The heart is hidden at once, but removal from frameLayout is posted so
                        // it runs after the animation callback has returned rather than inside it.
                        imgHeart.setVisibility(View.GONE);
                        // 清除小红心
                        frameLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                frameLayout.removeView(imgHeart);
                            }
                        });

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                imgHeart.startAnimation(animationSetDismiss);
            }
        });

        // The view must be attached before its animation starts, or the animation would not be
        // drawn.
        frameLayout.addView(imgHeart, layoutParams);
        imgHeart.startAnimation(animationSet);
    }

    /**
     * [min, max] 范围中的随机数
     */
    public static int randomInt(int min, int max) {
        // Picks a value in the inclusive range. For min -36 and max 36 there are 73 values: the
        // remainder lies in 0..72 and the shift maps it to -36..36.
        return Math.abs(new Random().nextInt()) % (max - min + 1) + min;
    }

    /**
     * Opens the report screen for this blog's owner and blog id in the "blog" scene. A null image
     * URL is passed through StringUtils.safeString. blogEntity must not be null here.
     */
    public void reportImage(Context mContext, long id, String imageUrl) {
        ReportParamsBean reportParamsBean = new ReportParamsBean(this);
        reportParamsBean.setUserid(blogEntity.getUserid());
        reportParamsBean.setBlogId(id);
        reportParamsBean.setReportScene("blog");
        reportParamsBean.setImageUrl(StringUtils.safeString(imageUrl));
        CommonUtils.startReportActivity(reportParamsBean);
    }

    /**
     * Only viewer mode shows a menu. "Save" with id 1 is always listed. "Report" with id 3 is
     * added only when there is a blog whose owner is not the logged-in user.
     */
    public final void showImageMenu(final String imageUrl) {
        if (formIndex != 1) {
            return;
        }
        final BottomListDialog mOtherMenuDialog = new BottomListDialog(this);

        List<ListDialogBinder.ListDialogBean> menuList = new ArrayList<>();
        menuList.add(new ListDialogBinder.ListDialogBean(1, "下载保存"));


        if (blogEntity != null && !UserSession.getInstance().getLoginUserId().equals(blogEntity.getUserid())) {
            menuList.add(new ListDialogBinder.ListDialogBean(3, "举报"));
        }

        mOtherMenuDialog.setItems(menuList);
        mOtherMenuDialog.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                int menuId = item.getMenuId();
                switch (menuId) {
                    case 0:
                        // 复制到剪贴板
                        TextCopyUtil.copyText(Multipic_LookBigImage.this, imageUrl);
                        break;
                    // Without the storage write permission, it routes to the permission screen
                    // with request code 9911 and returns, so the user must pick save again. With
                    // the permission, a non-empty URL is saved through ShareHelper under
                    // "save_image" with the current user's id as watermark.
                    case 1:
                        // 下载
                        if (!PermissionUtils.hasPermission(Multipic_LookBigImage.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            // 进入权限申请页面
                            Router.getInstance().build("/app/PermissionsActivity")
                                    .withString("KEY_PERMISSION", "android.permission.WRITE_EXTERNAL_STORAGE")
                                    .navigation(Multipic_LookBigImage.this, 9911);
                            return;
                        }
                        if (!TextUtils.isEmpty(imageUrl)) {
                            ShareHelper shareHelper = new ShareHelper();
                            shareHelper.setActivity(Multipic_LookBigImage.this);
                            shareHelper.setShareUrl(ApplicationBase.getUserInfo().getUserid());
                            shareHelper.setActivityName("save_image");
                            shareHelper.setImageUrl(imageUrl);
                            shareHelper.addWatermark(ApplicationBase.getUserInfo().getUserid(), "");
                        }
                        break;
                    case 2:
                        // 分享
                        accostView.shareClick(blogEntity, imageUrl);
                        break;
                    // Records statistic 23 before opening the report flow. The blog id string is
                    // parsed to a long.
                    case 3:
                        StatisticsUtil.track(23);
                        // 举报
                        reportImage(Multipic_LookBigImage.this, StringUtils.parseLong(blogEntity.getId()), imageUrl);
                        break;
                    default:
                        break;
                }
            }
        });
        mOtherMenuDialog.show();
    }

    /**
     * Returns without action when the blog owner's id is empty, no transaction is available, or
     * accostInfo is null. blogEntity itself must not be null. The first time for each logged-in
     * user, a tips dialog is shown. Confirming it sets the "popedAccostTips" preference and sends
     * the gift, while later calls send straight away.
     */
    public void showAccostTips(final LinearLayout relativeLayout) {
        if (TextUtil2.isEmpty(blogEntity.getUserid())) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (fragmentTransaction == null) {
            return;
        }
        if (this.accostInfo == null) {
            return;
        }
        if (!PrefsUtils.getBoolean("popedAccostTips" + UserSession.getInstance().getLoginUserId(), false)) {
            final ChatTipsFragmentDialog dialog = new ChatTipsFragmentDialog();
            dialog.setCancelOnTouchOutside(false);
            dialog.setHeaderBackground(R.drawable.video_prompt);
            dialog.setDescription(this.accostInfo == null ? "" : this.accostInfo.getDialog().getContent());

            dialog.setListener(new ChatTipsFragmentDialog.DialogCallback() {
                @Override
                public void onEnsure(String content) {
                    dialog.dismiss();
                    // Re-hides the navigation bar that the dialog may have revealed. Cancel does
                    // the same but sends nothing.
                    relativeLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    PrefsUtils.putBoolean("popedAccostTips" + UserSession.getInstance().getLoginUserId(), true);
                    sendAccostGift(Multipic_LookBigImage.this.accostInfo);
                }

                @Override
                public void cancel() {
                    relativeLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }

            });
            // A fresh transaction is used to show the dialog. The one created above only served as
            // a null check.
            dialog.show(getSupportFragmentManager().beginTransaction(), "ChatTipsFragmentDialog");
        } else {
            sendAccostGift(this.accostInfo);
        }

    }

    /**
     * Starts SendGiftIntentService with the gift, the blog owner's id, a blog id of 0, the accost
     * message and a count of "1". Message tips are added as JSON only when present and when the
     * text accost status is "1".
     */
    public void sendGift(AccostMessage accostMessage, Gift gift) {

        AppLogs.e("tester", "启动时间00:" + System.currentTimeMillis());
        Intent giftIntent = new Intent(this, SendGiftIntentService.class);
        giftIntent.putExtra("gift", gift).
                putExtra("userId", blogEntity.getUserid()).
                putExtra("mBlog_id", 0).
                putExtra("accost_message", accostMessage).
                putExtra("gift_number", "1");

        if (accostInfo.getMessage_tips() != null && "1".equals(ApplicationBase.getAfterBean().getText_accost_status())) {
            giftIntent.putExtra("message_tips", new GsonParser().toJson(accostInfo.getMessage_tips()));
        }
        startService(giftIntent);
    }

    /**
     * Compares the coin balance with the gift price parsed as a float. For example, a balance of 5
     * and a price of "10" opens the recharge dialog and nothing is sent. Otherwise the gift
     * service starts, the async accost request is made unless the blog belongs to the current
     * user, and the sent tip is shown.
     */
    public void sendAccostGift(AccostInfo accostInfo) {
        this.giftId = accostInfo.getGift_info().getId();
        this.messageId = accostInfo.getMsg_info().getId();
        if (CommonUtils.getGoldCoinFloat() < StringUtils.parseFloat(accostInfo.getGift_info().getPrice()) * 1.0f) {
            CommonUtils.showRechargeDialogWithText(this, "");
        } else {
            sendGift(accostInfo.getMsg_info(), accostInfo.getGift_info());
            if (blogEntity != null && !TextUtils.isEmpty(blogEntity.getUserid())
                // 不允许给自己发消息
                    && !blogEntity.getUserid().equals(ApplicationBase.getUserInfo().getUserid())) {
                CommonUtils.asyncAccostRequest(blogEntity.getUserid(), this.giftId, this.messageId, "blog", accostInfo.getMsg_info());
                this.giftId = "";
                this.messageId = "";
            }
            ConnectionUtils.showAccostSentTip();
        }
    }

    /**
     * Hides the bar first so a stale binding is never left visible. It is shown and bound only
     * when the position is inside the album list and a blog is present.
     */
    public final void bindAccostBar(int position) {
        accostView.setVisibility(View.GONE);
        if (userPhotos != null && ListUtils.isNotEmpty(userPhotos.getAlbumInfos()) && userPhotos.getAlbumInfos().size() > position && blogEntity != null) {
            accostView.setVisibility(View.VISIBLE);
            accostView.bindData(userPhotos.getAlbumInfos(), userPhotos.getAlbumInfos().get(position), blogEntity, position);
        }

    }

    /**
     * Delivered on the main thread. Only the key "chat_EVENT_CODE_048" is acted on, and a null
     * message is ignored.
     */
    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> eventMessage) {
        if (eventMessage == null) {
            return;
        }
        switch (eventMessage.getKey()) {
            case "chat_EVENT_CODE_048":
                ConnectionUtils.onAccostSent(eventMessage);
                break;
            default:
                break;
        }
    }

    /**
     * Async result 111 replaces accostInfo with the value stored under "accostInfo". Other codes
     * are ignored.
     */
    @Override
    public void doAfterAscTask(int eventCode, Map<String, Object> map) {
        switch (eventCode) {
            case 111:
                accostInfo = (AccostInfo) map.get("accostInfo");
                break;
        }
    }

    /**
     * Returns the page's image frame from the adapter cache, or the pager when that page has no
     * cached view. The result is non-null as long as the adapter exists, which callers ensure
     * through checkIndexInAlbum.
     */
    public final View getPhotoFrameView(int tag) {
        View frameView = null;
        View cacheView = this.pagerAdapter.getViewCache().get(tag);
        if (cacheView != null) {
            frameView = cacheView.findViewById(R.id.fl_image);
        }
        return frameView == null ? viewPager : frameView;
    }


}
