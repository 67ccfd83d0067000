/*
 * Hosts a tabbed picker for choosing photos and videos. A ViewPager holds up to two
 * PictureSelectorFragment pages, one for images and one for videos, picked from config flags, and
 * a TabLayout whose custom tab views also open the folder dropdown. The bottom bar takes one of
 * two layouts depending on config.commTitle. Fragments report selection changes and clicks back
 * through onChange and onPictureClick. The confirm buttons and RxBus events send the selected
 * LocalMedia to cropping, compression, blog publishing or onResult. Camera capture runs takePhoto,
 * then the permission checks, then startCamera, then startOpenCamera or startOpenCameraVideo,
 * which store cameraPath for onActivityResult to read when the capture returns.
 */
package com.luck.picture.lib;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.VideoConfig;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.observable.ImagesObservable;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.luck.picture.lib.tools.AttrsUtils;
import com.luck.picture.lib.tools.DebugUtil;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.PictureUtils;
import com.luck.picture.lib.tools.UriUtil;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.tablayout.MyTabItem;
import com.yalantis.ucrop.tablayout.TabLayout;
import com.misadex.ObjectUtils;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.PermissionUtils;
import com.misadex.Router;
import com.misadex.StatusBarUtils;
import com.misadex.StringUtils2;
import com.misadex.ToastUtil2;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the fragments' change listener, so each page reports selection changes and item
 * clicks here. config, cameraPath, originalPath and iObdarioModuleSeivice are not declared in this
 * class and are inherited from PictureBaseActivity.
 */
public class MultiPictureSelectorActivity extends PictureBaseActivity implements View.OnClickListener, PictureSelectorFragment.OnPictureSelectorChangeListener {
    /**
     * Tab titles for the image and video pages. ALBUM is also what getPageTitle returns when
     * titles has fewer entries than there are pages.
     */
    public static final String ALBUM = "照片";
    public static final String VIDEO = "视频";

    public TabLayout tab_layout;
    public ViewPager picture_viewpager;
    public ImageView picture_left_back;
    public TextView tv_total_done, tv_total_done_chat;
    public TextView tvPer;
    /**
     * fragments and titles run in parallel: entry i of each backs page i and tab i. initTitle
     * fills both once, and getCurrentItem indexes fragments by the pager's current position, so
     * the two lists must keep the pager's order.
     */
    public List<PictureSelectorFragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    /**
     * Down-arrow icon drawn after the first tab's title to mark the folder dropdown. initView
     * gives it explicit bounds, because setCompoundDrawables draws nothing for a drawable without
     * bounds.
     */
    public Drawable drawableDown;
    /**
     * Request code for the built-in video player started from startPreview outside commTitle mode.
     * onActivityResult matches it and turns the returned video path into a packed result.
     */
    public static final int VIDEO_REQUEST_CODE = 1;

    public RxPermissions rxPermissions;

    public View llCheck;// 私密查看选择/显示
    public TextView tvCheck;// 私密查看指定广播
    public ImageView ivCheck;//查看私密选择checkbox
    /**
     * Private-view flag. setIvCheck toggles it; every send path copies it onto each LocalMedia
     * through setCheckPrivate, and it goes to preview screens as bottom_check_preview.
     */
    public boolean isReadCheck = false; //是否选择私密查看
    /**
     * Read from the launching intent in onCreate and may be null. The duration checks then fall
     * back to a 3 to 60 second range; otherwise they read seconds from here and multiply them by
     * 1000.
     */
    public VideoConfig videoConfig;

    @SuppressLint("StringFormatMatches")
    private void bntColor(int size) {
        if (size <= 0) {
            tvPer.setOnClickListener(null);
            tvPer.setTextColor(Color.parseColor("#80FFFFFF"));
            tv_total_done_chat.setText("发送");
            tv_total_done_chat.setTextColor(Color.parseColor("#33FFFFFF"));
            tv_total_done_chat.setBackgroundResource(com.luck.picture.lib.R.drawable.finish_bnt_uncheck);
        } else {
            tv_total_done_chat.setText(getString(com.luck.picture.lib.R.string.picture_done_front_num_next_chat, size));
            tv_total_done_chat.setTextColor(Color.parseColor("#FFFFFF"));
            tv_total_done_chat.setBackgroundResource(com.luck.picture.lib.R.drawable.send_bnt_select);
            tvPer.setTextColor(Color.parseColor("#FFFFFF"));
            tvPer.setOnClickListener(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // RxBus registration comes before the view is built so eventBus can receive events from
        // the start; the isRegistered guard stops a second registration. videoConfig must be read
        // before initView, because initTitle puts it into the video fragment's arguments.
        super.onCreate(savedInstanceState);
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        setContentView(com.luck.picture.lib.R.layout.activity_picture_multi_selector);
        videoConfig = (VideoConfig) getIntent().getSerializableExtra("common_key_video_config");
        initView();
    }


    /**
     * Runs on the main thread because every branch touches views or adapters. It dispatches on
     * eventEntity.what and ignores codes it does not handle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventEntity eventEntity) {
        switch (eventEntity.what) {
            case 2772:
                // Same effect as tapping the private-view row: flips isReadCheck and swaps the
                // checkbox image.
                setIvCheck();
                break;
            case 2771://发送多选
                List<LocalMedia> localMedias = eventEntity.medias;
                // Empty lists are ignored. The first item's picture type picks the route for the
                // whole list, so every item is handled as that type. Each item is stamped with the
                // current private-view flag first.
                if (localMedias.size() > 0) {
                    String pictureType = localMedias.get(0).getPictureType();
                    for (LocalMedia im : localMedias) {
                        im.setCheckPrivate(isReadCheck);
                    }
                    // Images go to blog publishing when isBlogPublish is set, otherwise to
                    // compression when isCompress is set; with neither flag, this branch sends
                    // nothing. Any non-image type goes straight to onResult.
                    if (pictureType.startsWith("image")) {
                        if (config.isBlogPublish) {
                            handleBlogPublish(localMedias);
                        } else {
                            if (config.isCompress) {
                                compressImage(localMedias);
                            }
                        }
                    } else {
                        onResult(localMedias);
                    }
                }
                break;
            case 2774://删除选中数据-更新选中数据
                // Replaces the current page's selection with the list from the event and redraws
                // only the cell at the event's position, unless a full refresh is needed.
                List<LocalMedia> selectedList = eventEntity.medias;
                int position = eventEntity.position;
                PictureSelectorFragment currentItem = getCurrentItem();
                // needUpdate is tested both before and after rebinding, because reaching or
                // leaving maxSelectNum changes whether the other cells can be selected. For
                // example, with maxSelectNum 9 and 9 selected, removing one leaves 8; the "before"
                // test was true, so every cell is redrawn and the rest become selectable again.
                if (currentItem != null && currentItem.getAdapter() != null) {
                    //判断是否要刷新已经选中图片
                    boolean needUpdate = config != null && currentItem.getAdapter().getSelectedImages().size() >= config.maxSelectNum;
                    //刷新已经选中图片
                    currentItem.getAdapter().bindSelectImages(selectedList);
                    //刷新预览的图片
                    currentItem.getAdapter().notifyItemChanged(position);
                    //判断是否需要刷新全部图片
                    needUpdate |= config != null && currentItem.getAdapter().getSelectedImages().size() >= config.maxSelectNum;
                    if (needUpdate) {
                        //刷新全部图片
                        currentItem.getAdapter().notifyDataSetChanged();
                    }
                }
                break;
        }

    }

    /**
     * Binds views and click listeners, then sets up one of two layouts. With config.commTitle it
     * uses the dark chat layout: a chat send bar, a right close button, an optional private-view
     * row and a translucent status bar. Otherwise it uses the plain bottom bar. initTitle runs
     * last because it needs tab_layout, picture_viewpager and drawableDown to be ready.
     */
    private void initView() {
        picture_left_back = (ImageView) findViewById(com.luck.picture.lib.R.id.picture_left_back);
        picture_left_back.setOnClickListener(this);
        tv_total_done = (TextView) findViewById(com.luck.picture.lib.R.id.tv_total_done);
        tv_total_done_chat = (TextView) findViewById(com.luck.picture.lib.R.id.tv_total_done_chat);
        tvPer = findViewById(R.id.tv_per);
        llCheck = findViewById(R.id.ll_check);
        tvCheck = findViewById(R.id.tv_check);
        ivCheck = findViewById(R.id.iv_check);
        tv_total_done.setOnClickListener(this);
        tv_total_done_chat.setOnClickListener(this);
        // The preview link starts unclickable; bntColor attaches the listener once at least one
        // item is selected.
        tvPer.setOnClickListener(null);
        llCheck.setOnClickListener(this);
        tab_layout = (TabLayout) findViewById(com.luck.picture.lib.R.id.tab_layout);
        picture_viewpager = (ViewPager) findViewById(com.luck.picture.lib.R.id.picture_viewpager);

        drawableDown = AttrsUtils.getTypeValuePopWindowImg(this, com.luck.picture.lib.R.attr.picture_arrow_down_icon);
        if (drawableDown != null) {
            // Bounds taken from the drawable's minimum size so setPictureTitle can draw it through
            // setCompoundDrawables.
            drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
        }
        rxPermissions = new RxPermissions(this);
        if (config != null && config.commTitle) { // 消息发送参数选中
            tab_layout.setGradientColor(new int[]{getResources().getColor(com.luck.picture.lib.R.color.white), getResources().getColor(R.color.white)});
            if (config.multiOnlyVideo) {
                // In video-only mode the arrow gets zero bounds, so it draws nothing and takes no
                // space next to the first tab title.
                drawableDown.setBounds(0, 0, 0, 0);
            }
            // The module service is fetched lazily and may still be null. In that case channel
            // stays empty and the private-view row is hidden.
            if (iObdarioModuleSeivice == null) {
                iObdarioModuleSeivice = PictureUtils.getiObdarioModuleSeivice();
            }
            String channel = "";
            if (iObdarioModuleSeivice != null) {
                channel = StringUtils2.nullToEmpty(iObdarioModuleSeivice.getPicCheckText());
            }
            // The private-view row is shown only when the service returns a non-empty label, which
            // also becomes the row's text.
            if (StringUtils2.isNotEmpty(channel)) {
                tvCheck.setText(channel);
                llCheck.setVisibility(View.VISIBLE);
            } else {
                llCheck.setVisibility(View.GONE);
            }
            tvPer.setVisibility(View.VISIBLE);
            findViewById(com.luck.picture.lib.R.id.rel_bottom_chat).setVisibility(View.VISIBLE);
            findViewById(com.luck.picture.lib.R.id.rel_bottom).setVisibility(View.GONE);
            findViewById(com.luck.picture.lib.R.id.picture_right).setVisibility(View.VISIBLE);
            findViewById(com.luck.picture.lib.R.id.picture_right).setOnClickListener(this);


            findViewById(com.luck.picture.lib.R.id.line).setBackgroundColor(getResources().getColor(R.color.common_c_1a1a1a));
            findViewById(com.luck.picture.lib.R.id.layout).setBackgroundColor(getResources().getColor(R.color.common_c_1a1a1a));

            // The root stops fitting system windows and the status bar becomes translucent.
            // statusBarTintView is sized to the bar's height so content starts below it.
            setRootViewFitsSystemWindows(false);
            StatusBarUtils.setTranslucentStatus(this);
            StatusBarUtils.setBarHeight(findViewById(R.id.statusBarTintView));

        } else { // 图片库参数
            // The non-chat layout shows only the plain bottom bar; the chat bar and the right
            // close button are hidden.
            tab_layout.setGradientColor(new int[]{getResources().getColor(com.luck.picture.lib.R.color.black), getResources().getColor(R.color.black)});
            findViewById(com.luck.picture.lib.R.id.rel_bottom_chat).setVisibility(View.GONE);
            findViewById(com.luck.picture.lib.R.id.rel_bottom).setVisibility(View.VISIBLE);
            findViewById(com.luck.picture.lib.R.id.picture_right).setVisibility(View.GONE);
        }

        initTitle();
    }

    private void setIvCheck() {
        // Called from the ll_check click and from the matching bus event. The checkbox background
        // follows the new value of isReadCheck.
        isReadCheck = !isReadCheck;
        if (isReadCheck) {// 选中高亮
            ivCheck.setBackgroundResource(R.drawable.images_checkbox_h);
        } else {
            ivCheck.setBackgroundResource(R.drawable.images_checkbox_n);
        }
    }

    /**
     * Builds the pages. There is an image page unless multiOnlyVideo is set, and a video page
     * unless commTitle and multiOnlyPic are both set. With commTitle false this gives two pages
     * titled ALBUM and VIDEO. With commTitle and multiOnlyPic true and multiOnlyVideo false it
     * gives one image page titled with the camera-roll string. Each fragment gets its mime type
     * through the "mimetype" argument and this activity as its listener.
     */
    private void initTitle() {
        if (!config.multiOnlyVideo) {
            Bundle bundle = new Bundle();
            bundle.putInt("mimetype", PictureMimeType.ofImage());
            PictureSelectorFragment pictureSelectorImageFragment = (PictureSelectorFragment) Fragment.instantiate(this, PictureSelectorFragment.class.getName(), bundle);
            pictureSelectorImageFragment.setOnPictureSelectorChangeListener(this);
            fragments.add(pictureSelectorImageFragment);
            // The image page title is ALBUM unless commTitle and multiOnlyPic are both set; then
            // it uses the camera-roll string.
            if (!config.commTitle || !config.multiOnlyPic) {
                titles.add(ALBUM);
            } else {
                titles.add(getString(com.luck.picture.lib.R.string.picture_camera_roll));
            }
        }
        if (!config.commTitle || !config.multiOnlyPic) {
            Bundle videoBundle = new Bundle();
            videoBundle.putInt("mimetype", PictureMimeType.ofVideo());
            // videoConfig goes to the video page so it can apply the same limits this activity
            // checks.
            videoBundle.putSerializable("videoConfig", videoConfig);
            PictureSelectorFragment pictureSelectorVideoFragment = (PictureSelectorFragment) Fragment.instantiate(this, PictureSelectorFragment.class.getName(), videoBundle);
            pictureSelectorVideoFragment.setOnPictureSelectorChangeListener(this);
            fragments.add(pictureSelectorVideoFragment);
            titles.add(VIDEO);
        }

        // With commTitle and only one page, the tab layout's gradient colors are made transparent,
        // so a single tab shows no colored accent.
        if (config != null && config.commTitle && ObjectUtils.isNotEmpty(fragments) && fragments.size() == 1) {
            tab_layout.setGradientColor(new int[]{getResources().getColor(R.color.transparent), getResources().getColor(R.color.transparent)});
        }

        // The adapter reads the shared fragments and titles lists directly, so both must be filled
        // before setAdapter.
        picture_viewpager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.size() > position ? titles.get(position) : ALBUM;
            }
        });
        // setupWithViewPager creates one tab per page. The loop then gives each tab a MyTabItem
        // showing its title and passes that same item to the fragment at that index through
        // setMyTabItem.
        tab_layout.setupWithViewPager(picture_viewpager);
        // 切换标题栏
        for (int i = 0; i < tab_layout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tab_layout.getTabAt(i);
            if (titles.size() > i) {
                MyTabItem myTabItem = new MyTabItem(this);
                myTabItem.getTv_picture_title().setText(titles.get(i));
                tabAt.setCustomView(myTabItem);
                if (fragments.size() > i) {
                    fragments.get(i).setMyTabItem(myTabItem);
                }
            }
            // The first tab starts in the selected style, with the arrow and the dropdown click
            // target; in commTitle video-only mode the click target is hidden. Every other tab
            // starts grey, and updateItem removes its dropdown trigger.
            if (tabAt.getCustomView() instanceof MyTabItem) {
                if (i == 0) {
                    if (config != null && config.commTitle) {
                        updateItem((MyTabItem) tabAt.getCustomView(), com.luck.picture.lib.R.color.white, true);
                        setPictureTitle((MyTabItem) tabAt.getCustomView(), drawableDown, this, !config.multiOnlyVideo ? View.VISIBLE : View.GONE);

                    } else {
                        setPictureTitle((MyTabItem) tabAt.getCustomView(), drawableDown, this, View.VISIBLE);
                        updateItem((MyTabItem) tabAt.getCustomView(), com.luck.picture.lib.R.color.black, true);
                    }
                } else {
                    updateItem((MyTabItem) tabAt.getCustomView(), com.luck.picture.lib.R.color.ucrop_color_b2b2b2, false);
                }
            }
        }
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs clears the selection on every page, so a selection never spans
                // the image and video pages at once.
                clearSelectedData();
                if (tab.getCustomView() != null && tab.getCustomView() instanceof MyTabItem) {
                    if (config != null && config.commTitle) {
                        updateItem((MyTabItem) tab.getCustomView(), com.luck.picture.lib.R.color.white, true);
                    } else {
                        updateItem((MyTabItem) tab.getCustomView(), com.luck.picture.lib.R.color.black, true);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null && tab.getCustomView() instanceof MyTabItem) {
                    updateItem((MyTabItem) tab.getCustomView(), com.luck.picture.lib.R.color.ucrop_color_b2b2b2, false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        picture_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Re-applies the dropdown trigger to the tab the tab layout reports as selected.
                // Only page 0 gets the arrow and a clickable view_click, and not in commTitle
                // video-only mode; every other page has them removed.
                TabLayout.Tab tabAt = tab_layout.getTabAt(tab_layout.getSelectedTabPosition());
                if (tabAt != null && tabAt.getCustomView() != null && tabAt.getCustomView() instanceof MyTabItem) {
                    if (position == 0) {
                        if (config != null && config.commTitle) {
                            if (config.multiOnlyVideo) {
                                setPictureTitle((MyTabItem) tabAt.getCustomView(), null, null, View.GONE);
                            } else {
                                setPictureTitle((MyTabItem) tabAt.getCustomView(), drawableDown, MultiPictureSelectorActivity.this, View.VISIBLE);
                            }
                        } else {
                            setPictureTitle((MyTabItem) tabAt.getCustomView(), drawableDown, MultiPictureSelectorActivity.this, View.VISIBLE);
                        }
                    } else {
                        setPictureTitle((MyTabItem) tabAt.getCustomView(), null, null, View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setPictureTitle(MyTabItem myTabItem, Drawable end, View.OnClickListener listener, int visibility) {
        // Sets the trailing arrow, the view_click listener and its visibility together. Passing
        // null, null and GONE removes the dropdown trigger from a tab.
        myTabItem.getTv_picture_title().setCompoundDrawables(null, null, end, null);
        myTabItem.getView_click().setOnClickListener(listener);
        myTabItem.getView_click().setVisibility(visibility);
    }

    private PictureSelectorFragment getCurrentItem() {
        // Returns the fragment at the pager's current index, or null when that index is outside
        // fragments. Callers null-check the result and its adapter.
        if (fragments.size() > picture_viewpager.getCurrentItem()) {
            return fragments.get(picture_viewpager.getCurrentItem());
        } else {
            return null;
        }
    }

    @Override
    @SuppressLint("StringFormatMatches")
    public void onChange(List<LocalMedia> selectImages) {
        // Called by a fragment whenever its selection changes. The count updates the normal done
        // label and, through bntColor, the chat bar.
        tv_total_done.setText(getString(com.luck.picture.lib.R.string.picture_done_front_num_next, selectImages.size()));
        bntColor(selectImages.size());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts on RESULT_OK by request code. On a cancel, the picker closes only in camera-only
        // mode. On a crop error, the error's message is shown.
        DebugUtil.i("Milo", "requestCode:" + requestCode);
        if (resultCode == RESULT_OK) {
            // Result from the permission screen opened in takePhoto. It only broadcasts an event
            // and returns; the capture is not started from here.
            if (9911 == requestCode) {
                EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0052", 0));
                return;
            }
            List<LocalMedia> images = new ArrayList<>();
            switch (requestCode) {
                case 909:
                    // Capture result from startOpenCamera or startOpenCameraVideo. The file at
                    // cameraPath is handed to the media scanner, rotated by its stored orientation
                    // unless the mime type is audio, and wrapped in a new LocalMedia with its
                    // type, duration and URI.
                    isAudio(data);
                    // The capture is always added to the page at index 0, so with no pages it has
                    // nowhere to go and is dropped.
                    if (ObjectUtils.isEmpty(fragments)) {
                        return;
                    }
                    PictureSelectorFragment fragment = fragments.get(0);
                    List<LocalMedia> result = fragment.getImages();
                    PictureImageGridAdapter adapter = fragment.getAdapter();
                    File file = new File(cameraPath);

                    // obtain File / photo
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                    // on take photo success
                    String mimeType = PictureMimeType.fileToType(file);
                    DebugUtil.i(TAG, "camera result:" + mimeType);
                    if (config.mimeType != PictureMimeType.ofAudio()) {
                        int degree = PictureFileUtils.readPictureDegree(file.getAbsolutePath());
                        rotateImage(degree, file);
                    }
                    // 生成新拍照片或视频对象
                    LocalMedia media = new LocalMedia();
                    media.setPath(cameraPath);
                    boolean isVideo = mimeType.startsWith("video");
                    // Duration in milliseconds is read only for video, and for audio in its own
                    // branch; images get 0.
                    int duration = isVideo ? PictureMimeType.getLocalVideoDuration(cameraPath) : 0;
                    String pictureType;
                    if (config.mimeType == PictureMimeType.ofAudio()) {
                        pictureType = "audio/mpeg";
                        duration = PictureMimeType.getLocalVideoDuration(cameraPath);
                    } else {
                        pictureType = isVideo ? PictureMimeType.createVideoType(cameraPath) : PictureMimeType.createImageType(cameraPath);
                    }
                    media.setPictureType(pictureType);
                    media.setDuration(duration);
                    media.setMimeType(config.mimeType);
                    Uri uriFromFilePath = UriUtil.getUriFromFilePath(this, cameraPath, PictureMimeType.isPictureType(pictureType));
                    media.setUri(uriFromFilePath);

                    // In multi-select gallery mode, the capture goes to the head of page 0's list.
                    // It is also auto-selected if there is room and its type matches the first
                    // selected item, or if nothing is selected. For example, with maxSelectNum 9
                    // and 2 images selected, a new photo becomes the third selection; a new video
                    // is listed but not selected.
                    if (config.selectionMode != PictureConfig.SINGLE && !config.camera) {
                        result.add(0, media);
                        if (adapter != null) {
                            List<LocalMedia> selectedImages = adapter.getSelectedImages();
                            if (selectedImages.size() < config.maxSelectNum) {
                                String mediaType = selectedImages.size() > 0 ? selectedImages.get(0).getPictureType() : "";
                                boolean toEqual = PictureMimeType.mimeToEqual(mediaType, media.getPictureType());// 判断选择的类型是否一致
                                boolean toEqualIsAudio = false;
                                if (config.commTitle){
                                    toEqualIsAudio = PictureMimeType.mimeToEqual(mediaType, media.getPictureType());// 判断选择的类型是否一致
                                }
                                if (toEqual || selectedImages.size() == 0) {
                                    if (selectedImages.size() < config.maxSelectNum) {
                                        selectedImages.add(media);
                                        adapter.bindSelectImages(selectedImages);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // In single mode or camera-only mode: images are cropped if enableCrop is
                        // set, otherwise compressed if isCompress is set. Captures from either
                        // named chat screen open an express preview instead. Anything else is
                        // returned at once through onResult.
                        boolean isImageSize = mimeType.startsWith("image");
                        if (config.enableCrop && isImageSize) {
                            // 开启单独裁剪模式 如果开启了压缩，不会走单独压缩逻辑
                            String path = originalPath = cameraPath;
                            startCrop(path);
                        } else if (config.isCompress && isImageSize) {
                            // 开启了压缩 但开发者没有设置单独裁剪或多图裁剪
                            images.add(media);
                            compressImage(images);
                            if (adapter != null) {
                                // 如果要显示到图片库应该把原图显示出去
                                result.add(0, media);
                                adapter.notifyDataSetChanged();
                            }
                        } else if ("com.obdario.chatroom.activity.ChatRoomChatActivity".equals(config.fromActivity)
                                || "com.obdario.chat.activity.NewChatActivity".equals(config.fromActivity)) {
                            // The express preview is opened through the router with the captured
                            // media and flags marking it as a chat capture. Its result comes back
                            // under a separate request code.
                            Router.getInstance().build("/picture/PicturePreviewExpressActivity").withParcelable("KEY_DATA", media).withInt("KEY_FROM_CHAT", 1).withInt("KEY_FROM", 1).navigation(this, 911);
                        } else {
                            images.add(media);
                            onResult(images);
                        }
                    }

                    // Extra chat-layout steps. Photo-only mode opens PicturePreviewActivity
                    // showing just the capture, published through ImagesObservable, so the user
                    // confirms it first. Video-only mode checks format and duration, and on
                    // failure shows a toast, clears the selection and returns before the reload
                    // below.
                    if (config != null && config.commTitle) {
                        if (config.multiOnlyPic) {
                            Bundle bundle = new Bundle();
                            PictureSelectorFragment pictureSelectorImageFragment = getCurrentItem();
                            if (pictureSelectorImageFragment != null && pictureSelectorImageFragment.getAdapter() != null) {
                                ArrayList<LocalMedia> selectedImages = new ArrayList<>();
                                selectedImages.add(media);
                                ImagesObservable.getInstance().saveLocalMedia(selectedImages);
                                bundle.putSerializable("selectList", selectedImages);
                                bundle.putInt("position", 0);
                                bundle.putBoolean("camera_review", true);
                                bundle.putBoolean("bottom_preview", false);
                                bundle.putBoolean("bottom_check_preview", isReadCheck);
                                startActivity(PicturePreviewActivity.class, bundle, 609);
                                overridePendingTransition(com.luck.picture.lib.R.anim.a5, 0);
                            }
                        } else if (config.multiOnlyVideo && media.getMimeType() == PictureMimeType.ofVideo()) {

                            if (config.commTitle && (PictureMimeType.isPictureTypeVideo(media.getPictureType()) != PictureMimeType.ofVideo() || !PictureMimeType.isRequestVideoType(media.getPath()))){
                                ToastUtil2.show2("暂不支持发送此格式视频，请重新选择");
                                clearSelectedData();
                                return;
                            }

                            // Defaults are 60 s maximum and 3 s minimum, in milliseconds. A
                            // videoConfig with getDurationMax 15 gives 15000 ms, so a 16000 ms
                            // clip is rejected as too long.
                            long durationMax = 1000 * 60L;
                            long durationMin = 1000 * 3L;
                            if (videoConfig != null) {
                                durationMax = 1000 * videoConfig.getDurationMax();
                                durationMin = 1000 * videoConfig.getDurationMin();
                            }
                            if (media.getDuration() > durationMax) {
                                ToastUtil2.show2("视频过长，请重新选择");
                                clearSelectedData();
                                return;
                            }

                            if (media.getDuration() < durationMin) {
                                ToastUtil2.show2("视频太短，请重新选择");
                                clearSelectedData();
                                return;
                            }

                        }
                    }

                    if (adapter != null) {
                        // Reloads page 0's media so the new capture also appears from the media
                        // store.
                        fragment.readLocalMedia();
                    }
                    //刷新后删除部分系统生成的重复数据
                    if (config.mimeType != PictureMimeType.ofAudio()) {
                        // After the reload, looks up the newest store entry for this media type
                        // and removes it when one exists (id not -1). Skipped for audio.
                        int lastImageId = getLastImageId(isVideo);
                        if (lastImageId != -1) {
                            removeImage(lastImageId, isVideo);
                        }
                    }
                    break;
                case VIDEO_REQUEST_CODE:
                    // Result from the built-in video player. The returned path is looked up in the
                    // current page. If it is found with a thumbnail and a positive duration, one
                    // LocalMedia is returned whose path packs thumbnail, duration and video path
                    // joined by '#', for example "/t.jpg#5000#/v.mp4".
                    if (data != null) {
                        String videoPath = data.getStringExtra("video_path");
                        if (!TextUtils.isEmpty(videoPath)) {
                            PictureSelectorFragment fragmentVideo = getCurrentItem();
                            if (fragmentVideo == null || fragmentVideo.getAdapter() == null) {
                                return;
                            }
                            List<LocalMedia> currentImages = fragmentVideo.getAdapter().getImages();
                            if (currentImages == null || currentImages.size() <= 0) {
                                return;
                            }

                            for (int i = 0; i < currentImages.size(); i++) {
                                LocalMedia image = currentImages.get(i);
                                if (videoPath.equals(image.getPath())) {
                                    String videoThumbnail = PictureFileUtils.getVideoThumbnail(videoPath);
                                    if (!TextUtils.isEmpty(videoThumbnail) && image.getDuration() > 0) {
                                        String VideoInfo = videoThumbnail + "#" + image.getDuration() + "#" + videoPath;
                                        List<LocalMedia> localMedias = new ArrayList<>();
                                        LocalMedia localMedia = new LocalMedia();
                                        localMedia.setPath(VideoInfo);
                                        localMedia.setMimeType(PictureMimeType.ofVideo());
                                        localMedias.add(localMedia);
                                        onResult(localMedias);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    // Crop output is used only when isUseAspect is set. The result pairs
                    // originalPath, set just before startCrop, with the cropped file as cutPath,
                    // and its picture type comes from the cropped path.
                    if (config.isUseAspect) {
                        Uri resultUri = UCrop.getOutput(data);
                        String path = resultUri.getPath();
                        LocalMedia localMedia = new LocalMedia(originalPath, 0, false, 0, 0, config.mimeType);
                        localMedia.setCutPath(path);
                        localMedia.setCut(true);
                        localMedia.setPictureType(PictureMimeType.createImageType(path));
                        images.add(localMedia);
                        handlerResult(images);
                    }
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            // A cancelled capture in camera-only mode closes the picker; in other modes the picker
            // stays open.
            if (config.camera) {
                closeActivity();
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // The crop error arrives as a serialized throwable under UCrop.EXTRA_ERROR; its
            // message is shown as a toast.
            Throwable throwable = (Throwable) data.getSerializableExtra(UCrop.EXTRA_ERROR);
            ToastUtil2.show2(throwable.getMessage());
        }
    }

    @Override
    @SuppressLint("StringFormatMatches")
    public void onClick(View v) {
        // view_click on the selected tab toggles the current page's folder popup. The popup opens
        // only when the page has an adapter and loaded media. It is anchored under the tab's
        // custom view and marks which folders contain selected items.
        if (v.getId() == com.luck.picture.lib.R.id.view_click) {
            PictureSelectorFragment currentItem = getCurrentItem();
            if (currentItem != null) {
                if (currentItem.getFolderWindow().isShowing()) {
                    currentItem.getFolderWindow().dismiss();
                } else {
                    if (currentItem.getImages() == null || currentItem.getAdapter() == null || currentItem.getImages().size() <= 0) {
                        return;
                    }
                    MyTabItem customView = (MyTabItem) tab_layout.getTabAt(tab_layout.getSelectedTabPosition()).getCustomView();
                    currentItem.getFolderWindow().showAsDropDown(customView);
                    List<LocalMedia> selectedImages = currentItem.getAdapter().getSelectedImages();
                    currentItem.getFolderWindow().notifyDataCheckedStatus(selectedImages);
                }
            }
        } else if (v.getId() == com.luck.picture.lib.R.id.tv_total_done) {
            // Normal done button. It checks the minimum count and the video rules, stamps
            // isReadCheck onto each selected item, then sends images to crop, blog publishing or
            // compression and other types to onResult. The first selected item's type picks the
            // route.
            PictureSelectorFragment currentItem = getCurrentItem();
            if (currentItem != null && currentItem.getAdapter() != null) {
                List<LocalMedia> selectedImages = currentItem.getAdapter().getSelectedImages();
                String pictureType = selectedImages.size() > 0 ? selectedImages.get(0).getPictureType() : "";
                int size = selectedImages.size();
                boolean eqImg = pictureType.startsWith("image");
                /*
                整体的发送逻辑选择判断
                 */
                //图片发送参数，需要添加对图片数量的限制
                if (config.minSelectNum > 0) {
                    // In multi mode, a selection below minSelectNum stops the send. The message
                    // says images when the first item is an image or page 0 is showing, and videos
                    // otherwise or when videoMulti and commTitle are set. It is shown only outside
                    // commTitle mode. Example: minSelectNum 3, 1 image selected, so the
                    // image-minimum message.
                    if (config.selectionMode == PictureConfig.MULTIPLE && size < config.minSelectNum) {
                        String message = eqImg || picture_viewpager.getCurrentItem() == 0
                                ? getString(R.string.picture_min_img_num, config.minSelectNum)
                                : getString(R.string.picture_min_video_num, config.minSelectNum);
                        if (config.videoMulti && config.commTitle) {
                            message = getString(R.string.picture_min_video_num, config.minSelectNum);
                        }
                        if (!config.commTitle){
                            ToastUtil2.show2(message);
                        }

                        return;
                    }
                }

                // 视频发送参数
                if (config != null && config.videoMulti && PictureUtils.showToast(selectedImages, videoConfig, isReadCheck)) {
                    // A true result from PictureUtils.showToast for the video selection stops the
                    // send here.
                    return;
                }

                for (LocalMedia im : selectedImages) {
                    im.setCheckPrivate(isReadCheck);
                }
                // Crop gets every selected path and takes priority over blog publishing and
                // compression for images.
                if (config.enableCrop && eqImg) {
                    // 图片入驻参数选中
                    ArrayList<String> pathS = new ArrayList<>();
                    for (LocalMedia im : selectedImages) {
                        pathS.add(im.getPath());
                    }
                    startCrop(pathS);
                } else if (eqImg) {
                    if (config.isBlogPublish) {
                        handleBlogPublish(selectedImages);
                    } else if (config.isCompress) {
                        compressImage(selectedImages);
                    }
                } else {
                    onResult(selectedImages);
                }
            }
        } else if (v.getId() == com.luck.picture.lib.R.id.tv_total_done_chat) {
            // Chat send button: the same minimum-count check, video check, privacy stamping and
            // routing as the normal done button.
            PictureSelectorFragment currentItem = getCurrentItem();
            if (currentItem != null && currentItem.getAdapter() != null) {
                //图片发送参数，需要添加对图片数量的限制
                List<LocalMedia> selectedImages = currentItem.getAdapter().getSelectedImages();
                String pictureType = selectedImages.size() > 0 ? selectedImages.get(0).getPictureType() : "";
                int size = selectedImages.size();
                boolean eqImg = pictureType.startsWith("image");
                /*
                整体的发送逻辑选择判断
                 */
                //图片发送参数，需要添加对图片数量的限制
                if (config.minSelectNum > 0) {
                    if (config.selectionMode == PictureConfig.MULTIPLE && size < config.minSelectNum) {
                        String message = eqImg || picture_viewpager.getCurrentItem() == 0
                                ? getString(R.string.picture_min_img_num, config.minSelectNum)
                                : getString(R.string.picture_min_video_num, config.minSelectNum);
                        if (config.videoMulti && config.commTitle) {
                            message = getString(R.string.picture_min_video_num, config.minSelectNum);
                        }
                        if (!config.commTitle){
                            ToastUtil2.show2(message);
                        }

                        return;
                    }
                }

                // 视频发送参数
                if (config != null && config.videoMulti && PictureUtils.showToast(selectedImages, videoConfig, isReadCheck)) {
                    return;
                }

                // Each selected item carries the private-view choice forward into whichever path
                // sends it.
                for (LocalMedia im : selectedImages) {
                    im.setCheckPrivate(isReadCheck);
                }

                if (config.enableCrop && eqImg) {
                    // 图片入驻参数选中
                    ArrayList<String> pathS = new ArrayList<>();
                    for (LocalMedia im : selectedImages) {
                        pathS.add(im.getPath());
                    }
                    startCrop(pathS);
                } else if (eqImg) {
                    if (config.isBlogPublish) {
                        handleBlogPublish(selectedImages);
                    } else if (config.isCompress) {
                        compressImage(selectedImages);
                    }
                } else {
                    onResult(selectedImages);
                }
            }
        } else if (v.getId() == com.luck.picture.lib.R.id.picture_left_back || v.getId() == com.luck.picture.lib.R.id.picture_right) {
            // Back and the right close button finish without setting a result.
            finish();
        } else if (v.getId() == R.id.ll_check) {// 选择私密查看
            setIvCheck();
        } else if (v.getId() == R.id.tv_per) {//预览
            // Preview link. It finds the selected item whose num is 1 and previews from that index
            // in the selection list, with bottomSelectPreview true so startPreview publishes the
            // selection. If no selected item has num 1, nothing happens.
            PictureSelectorFragment currentItem = getCurrentItem();

            if (currentItem == null) return;

            List<LocalMedia> images = currentItem.getImages();
            List<LocalMedia> selectImages = currentItem.getAdapter().getSelectedImages();
            int position = -1;
            for (int i = 0; i < selectImages.size(); i++) {
                LocalMedia media = selectImages.get(i);
                if (media.getNum() ==1){
                    position = i;
                    break;
                }
            }
            if (position >= 0){
                startPreview(images, position, true);
            }
        }
    }

    /**
     * 清空选中进度
     */
    @SuppressLint("StringFormatMatches")
    public void clearSelectedData() {
        // Empties each page's selection list in place and redraws only the pages that had a
        // selection. It then resets both bottom bars to a count of zero. Called on tab switches,
        // before a camera launch and when a captured video is rejected.
        for (int i = 0; i < fragments.size(); i++) {
            PictureSelectorFragment fragment = fragments.get(i);
            if (fragment.getAdapter() != null && fragment.getAdapter().getSelectedImages() != null
                    && fragment.getAdapter().getSelectedImages().size() > 0) {
                fragment.getAdapter().getSelectedImages().clear();
                fragment.getAdapter().notifyDataSetChanged();
            }
        }
        tv_total_done.setText(getString(com.luck.picture.lib.R.string.picture_done_front_num_next, 0));
        bntColor(0);
    }

    @Override
    public void onPictureClick(LocalMedia media, int position) {
        // Videos are checked before preview: in commTitle mode for a supported format, and in
        // every mode for the duration bounds. Images always go on to startPreview. Outside
        // commTitle, the too-long message states the limit in seconds; for example, durationMax
        // 60000 gives 60.
        PictureSelectorFragment currentItem = getCurrentItem();
        if (currentItem != null && currentItem.getAdapter() != null){

            List<LocalMedia> images = currentItem.getAdapter().getImages();

            // 视频发送参数
            if (media.getMimeType() == PictureMimeType.ofVideo()) {

                if (config.commTitle && (PictureMimeType.isPictureTypeVideo(media.getPictureType()) != PictureMimeType.ofVideo() || !PictureMimeType.isRequestVideoType(media.getPath()))){
                    ToastUtil2.show2("暂不支持发送此格式视频，请重新选择");
                    return;
                }

                long durationMax = 1000 * 60L;
                long durationMin = 1000 * 3L;
                if (videoConfig != null) {
                    durationMax = 1000 * videoConfig.getDurationMax();
                    durationMin = 1000 * videoConfig.getDurationMin();
                }
                if (media.getDuration() > durationMax) {
                    String reminderDurationMax = "视频时长不能超过"+ durationMax/1000 +"秒哦~";
                    if (config.commTitle) {
                        reminderDurationMax = "视频过长，请重新选择";
                    }
                    ToastUtil2.show2(reminderDurationMax);
                    return;
                }

                if (media.getDuration() < durationMin) {
                    ToastUtil2.show2("视频太短，请重新选择");
                    return;
                }
            }
            startPreview(images, position, false);
        }

    }

    /**
     * 预览图片
     *
     * @param position
     */
    public void startPreview(List<LocalMedia> previewImages, int position, boolean bottomSelectPreview) {

        // position must be a valid index into previewImages, otherwise nothing happens.
        if (previewImages == null || previewImages.size() <= position) return;
        LocalMedia media = previewImages.get(position);
        String pictureType = media.getPictureType();
        // The switch treats 1 as an image and 2 as a video, as its own comments say; any other
        // value does nothing.
        int mediaType = PictureMimeType.isPictureType(pictureType);
        Bundle bundle = new Bundle();
        List<LocalMedia> selectImages = new ArrayList<>();
        switch (mediaType) {
            // Single mode returns the image at once, or crops it first when enableCrop is set;
            // GIFs skip cropping. Multi mode stores the list to page through in ImagesObservable
            // (the selection when bottomSelectPreview, otherwise all media). It then opens
            // PicturePreviewActivity with the selection, the position and the privacy flag.
            case 1:
                // 预览图片 可自由切换
                if (config.selectionMode == PictureConfig.SINGLE) {
                    if (config.enableCrop) {
                        String path = originalPath = media.getPath();
                        boolean isOrGif = PictureMimeType.isGif(pictureType);
                        if (isOrGif) {
                            selectImages.add(media);
                            handlerResult(selectImages);
                        } else {
                            startCrop(path);
                        }
                    } else {
                        selectImages.add(media);
                        handlerResult(selectImages);
                    }
                } else {
                    PictureSelectorFragment currentItem = getCurrentItem();
                    if (currentItem != null && currentItem.getAdapter() != null) {
                        List<LocalMedia> selectedImages = currentItem.getAdapter().getSelectedImages();

                        if (bottomSelectPreview) {
                            if (selectedImages == null || selectedImages.size() <= position) return;
                            ImagesObservable.getInstance().saveLocalMedia(selectedImages);
                        } else {
                            ImagesObservable.getInstance().saveLocalMedia(previewImages);
                        }

                        bundle.putSerializable("selectList", (Serializable) selectedImages);
                        bundle.putInt("position", position);
                        bundle.putBoolean("bottom_preview", false);
                        bundle.putBoolean("bottom_select_preview", bottomSelectPreview);
                        bundle.putBoolean("bottom_check_preview", isReadCheck);
                        startActivity(PicturePreviewActivity.class, bundle, 609);
                        overridePendingTransition(com.luck.picture.lib.R.anim.a5, 0);
                    }
                }

                break;
            // Single mode returns the video at once. In commTitle mode, a fast double tap is
            // ignored, the list is handed over through ImagesObservable as for images, and the
            // router opens the select-video screen. Otherwise the built-in player opens under
            // VIDEO_REQUEST_CODE.
            case 2:
                // 预览视频
                if (config.selectionMode == PictureConfig.SINGLE) {
                    selectImages.add(media);
                    onResult(selectImages);
                } else {
                    bundle.putString("video_path", media.getPath());
                    Intent intent = new Intent(this, PictureVideoPlayActivity.class);
                    if (config.commTitle) {
                        if (DoubleUtils.isFastDoubleClick()) {
                            return;
                        }
                        PictureSelectorFragment pictureSelectorFragment = getCurrentItem();
                        if (pictureSelectorFragment == null || pictureSelectorFragment.getAdapter() == null)
                            return;

                        List<LocalMedia> selectedImages = pictureSelectorFragment.getAdapter().getSelectedImages();

                        if (bottomSelectPreview) {
                            if (selectedImages == null || selectedImages.size() <= position) return;
                            ImagesObservable.getInstance().saveLocalMedia(selectedImages);
                        }else {
                            ImagesObservable.getInstance().saveLocalMedia(previewImages);
                        }
                        Router.getInstance().build("/app/PlaySelectVideoActivity").withSerializable("selectList", (Serializable) selectedImages).withSerializable("common_key_video_config", videoConfig).withInt("position", position).withBoolean("bottom_preview", false).withBoolean("bottom_select_preview", bottomSelectPreview).withBoolean("bottom_check_preview", isReadCheck).navigation(this, 609);
                        overridePendingTransition(com.luck.picture.lib.R.anim.a5, 0);
                    } else {
                        intent.putExtras(bundle);
                        startActivityForResult(intent, VIDEO_REQUEST_CODE);
                    }
                }

                break;
        }
    }


    /**
     * Entry point for camera capture once permission is granted. It clears any selection and
     * launches photo or video capture according to config.mimeType; other types launch nothing. In
     * camera-only mode the double-click guard is skipped, so the launch always goes ahead.
     */
    public void startCamera() {

        if (iObdarioModuleSeivice == null) {
            iObdarioModuleSeivice = PictureUtils.getiObdarioModuleSeivice();
        }

        // Returns early when the service reports enabled for "1". A null service does not return
        // early.
        if (iObdarioModuleSeivice != null && iObdarioModuleSeivice.isEnabled("1")) {
            return;
        }

        if (!DoubleUtils.isFastDoubleClick() || config.camera) {
            clearSelectedData();
            switch (config.mimeType) {
                case 1:
                    startOpenCamera();
                    break;

                case 2:
                    startOpenCameraVideo();
                    break;
            }
        }
    }

    public void startOpenCamera() {
        // Runs only if some app can handle ACTION_IMAGE_CAPTURE. The output file is created first
        // and its path stored in cameraPath, which onActivityResult reads back; the camera writes
        // to that file through EXTRA_OUTPUT. The front-camera extras are only hints the camera app
        // may ignore.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            // An all-types setting falls back to image so the created file gets an image type.
            int type = config.mimeType == PictureMimeType.ofAll() ? PictureMimeType.ofImage() : config.mimeType;
            // 创建存放照片的文件
            File cameraFile = PictureFileUtils.createCameraFile(this, type, outputCameraPath, config.suffixType);
            cameraPath = cameraFile.getAbsolutePath();
            Uri imageUri = parUri(cameraFile);
            cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            cameraIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
            cameraIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
            // 设置相机拍摄时照片的输出路径
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // 启动相机拍照
            startActivityForResult(cameraIntent, 909);
        }
    }

    private Uri parUri(File cameraFile) {
        // From Android M on, a FileProvider content URI with authority "<package>.provider" is
        // returned, and getUriForFile throws if no provider matches that authority. Older versions
        // get a plain file URI.
        String authority = getPackageName() + ".provider";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return FileProvider.getUriForFile(mContext, authority, cameraFile);
        } else {
            return Uri.fromFile(cameraFile);
        }
    }

    public void startOpenCameraVideo() {
        // In chat mode the router opens the in-app recorder with videoConfig and the privacy flag,
        // and cameraPath is left unchanged. Otherwise the system recorder writes to a new file
        // whose path is stored in cameraPath, limited to recordVideoSecond and set to
        // videoQuality.
        if (config != null && config.commTitle) {
            Router.getInstance().build("/app/CameraVideoActivity").withSerializable("common_key_video_config", videoConfig).withBoolean("bottom_check_preview", isReadCheck).navigation(this, 609);
            return;
        }
        Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (videoIntent.resolveActivity(getPackageManager()) != null) {
            int type = config.mimeType == PictureMimeType.ofAll() ? PictureMimeType.ofVideo() : config.mimeType;
            // 创建存放视频的文件
            File cameraFile = PictureFileUtils.createCameraFile(this, type, outputCameraPath, config.suffixType);
            cameraPath = cameraFile.getAbsolutePath();
            Uri imageUri = parUri(cameraFile);
            // 设置相机拍摄时视频的输出路径
            videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            DebugUtil.i(TAG, "video second:" + config.recordVideoSecond);
            // 限制时长
            videoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, config.recordVideoSecond);
            // 画质
            videoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, config.videoQuality);
            // 启动相机录像
            startActivityForResult(videoIntent, 909);
        }
    }

    /**
     * Capture entry point with two gates. First, if any listed permission is missing, the router
     * opens the permission screen, whose result is handled in onActivityResult. Then RxPermissions
     * is asked for the camera, and for audio too in commTitle plus videoMulti mode. startCamera
     * runs only when that is granted.
     */
    public void takePhoto() {
        if (iObdarioModuleSeivice != null && iObdarioModuleSeivice.isCameraUnavailable()) {
            return;
        }
        // 所需权限，以"-"分隔
        String permissions;
        if (config.commTitle && config.videoMulti) {
            permissions = "android.permission.CAMERA-android.permission.RECORD_AUDIO-android.permission.WRITE_EXTERNAL_STORAGE";
        } else {
            permissions = "android.permission.CAMERA-android.permission.WRITE_EXTERNAL_STORAGE";
        }
        if (!PermissionUtils.hasPermissions(this, permissions)) {
            Router.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", permissions).navigation(this, 9911);
            return;
        }
        Observable<Boolean> cameraRequest = rxPermissions.request("android.permission.CAMERA");
        Observable<Boolean> request = config.commTitle && config.videoMulti
                ? rxPermissions.request("android.permission.CAMERA", "android.permission.RECORD_AUDIO") : cameraRequest;
        request.subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean granted) {
                // A denied permission shows a toast. In camera-only mode the picker also closes,
                // since there is no gallery to fall back to.
                if (granted) {
                    startCamera();
                } else {
                    ToastUtil2.show2(getString(R.string.picture_camera));
                    if (config.camera) {
                        closeActivity();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Colors a tab's title. Unselected tabs also lose the arrow and the dropdown trigger through
     * setPictureTitle. Scale is reset to 1 in both states.
     */
    public void updateItem(MyTabItem myTabItem, int color, boolean isChecked) {
        myTabItem.getTv_picture_title().setTextColor(getResources().getColor(color));
        if (isChecked){
            myTabItem.getTv_picture_title().setScaleX(1.0f);
            myTabItem.getTv_picture_title().setScaleY(1.0f);
        }else {
            setPictureTitle(myTabItem, null, null, View.GONE);
            myTabItem.getTv_picture_title().setScaleX(1.0f);
            myTabItem.getTv_picture_title().setScaleY(1.0f);
        }
    }
}
