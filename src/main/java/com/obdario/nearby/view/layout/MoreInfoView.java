/*
 * Inflates a user-profile detail layout into this FrameLayout, keeps each child view in a public
 * field, and sends taps on its sections to help pages, the family page, photo screens, the
 * privilege page and the blog list. getUserPhotos reads userId and userInfo, so both should be set
 * before it runs. It loads cached album entries for userId and, on the logged-in user's own
 * profile, puts a placeholder first before calling updateAlbumView. That method only notifies the
 * existing adapter unless albumDirty is set; otherwise it binds a new AlbumAdapter and click
 * listener. Medal and guard title taps go to an optional OnMoreInfoClickListener.
 */
package com.obdario.nearby.view.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.family.activity.FamilyInfoDetailActivity;
import com.obdario.me.view.view.LabelsView;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.more.view.PrivilegeActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.ViewEventTag;
import com.obdario.view.activity.SetHelpActivity;
import com.obdario.view.activity.SetYourPhotoActivity;
import com.obdario.view.activity.ShowAuthPhotoActivity;
import com.obdario.view.custom.scrollview.MyHorizontalScrollView;
import com.dorrerel.http.NetState;
import com.misadex.AccostRepository;
import com.misadex.AlbumAdapter;
import com.misadex.DeviceUtils2;
import com.misadex.ErrorToast;
import com.misadex.FloatLiveManager;
import com.misadex.LocalDataStore;
import com.misadex.LocaleTextProvider;
import com.misadex.PhotoViewParams;
import com.misadex.PhotoViewer;
import com.misadex.RedDotPreferences;
import com.misadex.ResponseParser;
import com.misadex.StatisticsUtil;
import com.misadex.StringUtils;
import com.misadex.ToastUtil;
import com.misadex.ViewNavigator;

import java.util.ArrayList;
import com.misadex.CommonUtils;

@Deprecated
public class MoreInfoView extends FrameLayout implements View.OnClickListener {
    public RelativeLayout privilegeLayout;
    public ImageView goldImage;
    public ImageView purpleImage;
    public ImageView redImage;
    public RelativeLayout userLevelLayout;
    /**
     * Starts as an empty UserInfo, so the field itself is non-null unless a caller assigns null;
     * isOwnProfile and the click handlers read ids, names and verification state from it.
     */
    public UserInfo userInfo = new UserInfo();
    public Context context;
    public LayoutInflater inflater;
    public LabelsView baseInfoLabels;
    public LabelsView tagsLabels;
    public LabelsView hobbyLabels;
    public LinearLayout loadingLayout;
    public RelativeLayout levelLayout;//等级布局
    public RelativeLayout pictureLayout;
    public TextView pictureNumText;
    public LinearLayout familyLayout; // 工会
    public ImageView familyGradeImage; // 公会等级
    public ImageView logoImage; // 公会logo
    public TextView familyNameText; // 公会名
    public LinearLayout nobleLevelLayout;//贵族布局
    public ImageView nobleLevelImage;//贵族等级
    public RelativeLayout vipLevelLayout;//vip
    public LinearLayout nobleNotOpenLayout;
    public TextView privilegeLevelText; //特权等级
    public ImageView vipLevelImage;
    public ImageView privilegeStar;
    public TextView noStarText;
    public LinearLayout starImageLayout;
    public ImageView soundLine;
    public LinearLayout otherListBox;
    public ImageView star1Image;
    public ImageView star2Image;
    public ImageView star3Image;
    public ImageView star4Image;
    public ImageView star5Image;
    /**
     * Set through setOnMoreInfoClickListener; while it is null, taps on the medal and guard titles
     * do nothing.
     */
    public OnMoreInfoClickListener moreInfoClickListener;//点击事件监听
    public TextView soundText;
    public RelativeLayout soundLayout;
    public RelativeLayout starLayout;
    public TextView vipLevelText;
    public RelativeLayout blogLayout;
    //语音时长
    public TextView callTimeText;
    public LinearLayout callTimeLayout;
    public ImageView photoRecordImage;
    public RelativeLayout msIdLayout;
    public LinearLayout medalTitleLayout;
    /**
     * obdarioNumValueText holds the ID shown inside msIdLayout, and its current text is what a
     * long press on that layout copies.
     */
    public TextView medalNumText,  obdarioNumValueText,   blogNumText;
    public TextView guardNumText;
    public TextView giftCountText;
    public ImageView lineStarImage;
    //徽章列表
    public LinearLayout medalContentLayout;
    public LinearLayout medalListBox;
    //守护列表布局
    public LinearLayout guardTitleLayout;
    public LinearLayout guardContentLayout;
    public LinearLayout guardListBox;
    public LinearLayout giftTextLayout;//礼物
    public NoScrollGridView giftGrid;
    public TextView photoAuthText;
    public TextView nobleImgText;
    public ImageView userLevelImage1;
    public ImageView userLevelImage2;
    public TextView obdarioNumText;

    public MyHorizontalScrollView albumScrollView;
    /**
     * The same list instance is handed to AlbumAdapter, so clearing and refilling it followed by
     * notifyDataSetChanged updates the album row; on the user's own profile, index 0 is an empty
     * placeholder UserAlbumInfo.
     */
    public ArrayList<UserAlbumInfo> albumList = new ArrayList<>();
    public View spaceView;
    /**
     * Key for the LocalDataStore album lookup and the user id sent to the blog list; stays empty
     * until setUserId is called.
     */
    public String userId = "";
    public AlbumAdapter albumAdapter;
    /**
     * When true, the next updateAlbumView rebuilds the adapter and item listener instead of only
     * notifying the adapter; the rebuild sets it back to false.
     */
    public boolean albumDirty;//相册dirty
    /**
     * Set to true on every album tap, including taps whose position is out of range; nothing in
     * this class reads it.
     */
    public boolean albumItemClicked;

    /**
     * Chains to the three-argument constructor with null attributes and default style 0.
     */
    public MoreInfoView(@NonNull Context context) {
        this(context, null);
    }

    public MoreInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * context and inflater must be assigned before initView, because initView inflates through
     * inflater and the long-press handler copies through context.
     */
    public MoreInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 未使用的列表实例
        new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Runs parseVipImages and loadPrivilegeImages on a new ResponseParser before the layout is
        // inflated and bound.
        ResponseParser responseParser = new ResponseParser();
        responseParser.parseVipImages();
        responseParser.loadPrivilegeImages();
        initView();
    }

    /**
     * The two-argument inflate attaches more_info_view to this view, so findViewById below
     * searches the new children; each layout given this as its click listener is dispatched by id
     * in onClick.
     */
    public void initView() {
        inflater.inflate(com.makx.liv.R.layout.more_info_view, this);
        spaceView = (View) findViewById(com.makx.liv.R.id.view_space);
        baseInfoLabels = (LabelsView) findViewById(com.makx.liv.R.id.labels_view_baseinfo);
        tagsLabels = (LabelsView) findViewById(com.makx.liv.R.id.labels_view_tags);
        hobbyLabels = (LabelsView) findViewById(com.makx.liv.R.id.labels_view_hobby);

        loadingLayout = (LinearLayout) findViewById(com.makx.liv.R.id.ll_loading);
        pictureNumText = (TextView) findViewById(com.makx.liv.R.id.tv_picture_num);
        pictureLayout = (RelativeLayout) findViewById(com.makx.liv.R.id.rl_picture);
        pictureLayout.setOnClickListener(this);
        levelLayout = (RelativeLayout) findViewById(com.makx.liv.R.id.level_layout);
        levelLayout.setOnClickListener(this);
        nobleLevelLayout = (LinearLayout) findViewById(com.makx.liv.R.id.noble_level_layout);
        nobleLevelImage = (ImageView) findViewById(com.makx.liv.R.id.img_noble_level);
        familyGradeImage = (ImageView) findViewById(com.makx.liv.R.id.iv_family_grade_small);
        logoImage = (ImageView) findViewById(com.makx.liv.R.id.iv_logo);
        familyNameText = (TextView) findViewById(com.makx.liv.R.id.tv_family_name);
        familyLayout = (LinearLayout) findViewById(com.makx.liv.R.id.ll_family);
        familyLayout.setOnClickListener(this);

        nobleImgText = (TextView) findViewById(com.makx.liv.R.id.iv_noble_img);
        nobleNotOpenLayout = (LinearLayout) findViewById(com.makx.liv.R.id.ll_noble_level_not_open);
        photoRecordImage = (ImageView) findViewById(com.makx.liv.R.id.img_photo_record);
        callTimeLayout = (LinearLayout) findViewById(com.makx.liv.R.id.calltime_layout);
        callTimeText = (TextView) findViewById(com.makx.liv.R.id.tv_calltime);
        lineStarImage = (ImageView) findViewById(com.makx.liv.R.id.line_star);
        obdarioNumValueText = (TextView) findViewById(com.makx.liv.R.id.tv_obdario_num);
        obdarioNumText = (TextView) findViewById(com.makx.liv.R.id.txt_obdario_num);
        // The three level labels are filled from LocaleTextProvider once, when the view is bound,
        // not on every profile update.
        obdarioNumText.setText(LocaleTextProvider.getInstance().getObdarioNumLabel());

        userLevelImage1 = (ImageView) findViewById(com.makx.liv.R.id.iv_user_level1);
        userLevelImage2 = (ImageView) findViewById(com.makx.liv.R.id.iv_user_level2);
        userLevelLayout = (RelativeLayout) findViewById(com.makx.liv.R.id.user_level);
        privilegeLevelText = (TextView) findViewById(com.makx.liv.R.id.txt_privilege_level);
        privilegeLevelText.setText(LocaleTextProvider.getInstance().getPrivilegeLevelLabel());
        privilegeLayout = (RelativeLayout) findViewById(com.makx.liv.R.id.privilege_level_layout);
        goldImage = (ImageView) findViewById(com.makx.liv.R.id.iv_privilege_gold_img);
        purpleImage = (ImageView) findViewById(com.makx.liv.R.id.iv_privilege_purple_img);
        redImage = (ImageView) findViewById(com.makx.liv.R.id.iv_privilege_red_img);
        privilegeStar = (ImageView) findViewById(com.makx.liv.R.id.privilege_level_star);
        vipLevelLayout = (RelativeLayout) findViewById(com.makx.liv.R.id.vip_level_layout);
        vipLevelImage = (ImageView) findViewById(com.makx.liv.R.id.tv_vip_level_img);

        noStarText = (TextView) findViewById(com.makx.liv.R.id.tv_no_star);
        starImageLayout = (LinearLayout) findViewById(com.makx.liv.R.id.ll_img_star);
        star1Image = (ImageView) findViewById(com.makx.liv.R.id.iv_star1);
        star2Image = (ImageView) findViewById(com.makx.liv.R.id.iv_star2);
        star3Image = (ImageView) findViewById(com.makx.liv.R.id.iv_star3);
        star4Image = (ImageView) findViewById(com.makx.liv.R.id.iv_star4);
        star5Image = (ImageView) findViewById(com.makx.liv.R.id.iv_star5);
        starLayout = (RelativeLayout) findViewById(com.makx.liv.R.id.star_layout);
        starLayout.setOnClickListener(this);

        soundText = (TextView) findViewById(com.makx.liv.R.id.tv_sound);
        soundLayout = (RelativeLayout) findViewById(com.makx.liv.R.id.sound_layout);
        soundLayout.setOnClickListener(this);
        otherListBox = (LinearLayout) findViewById(com.makx.liv.R.id.public_user_detail_otherlist_box);
        soundLine = (ImageView) findViewById(com.makx.liv.R.id.sound_layout_line);
        vipLevelText = (TextView) findViewById(com.makx.liv.R.id.txt_vip_level);
        vipLevelText.setText(LocaleTextProvider.getInstance().getVipLevelLabel());
        blogNumText = (TextView) findViewById(com.makx.liv.R.id.tv_blog_num);
        blogLayout = (RelativeLayout) findViewById(com.makx.liv.R.id.rl_blog);
        blogLayout.setOnClickListener(this);
        //复制陌声号
        msIdLayout = (RelativeLayout) findViewById(com.makx.liv.R.id.rel_ms_id);
        // Copies the displayed ID only when it is non-empty; returning false reports the long
        // press as not handled.
        msIdLayout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                String msId = obdarioNumValueText.getText().toString();
                if (!TextUtils.isEmpty(msId)) {
                    DeviceUtils2.copyTextWithToast(context, msId);
                }
                return false;
            }
        });
        medalTitleLayout = (LinearLayout) findViewById(com.makx.liv.R.id.ll_medal_title);
        //徽章列表
        medalNumText = (TextView) findViewById(com.makx.liv.R.id.tv_medal_num);
        medalTitleLayout.setOnClickListener(this);
        medalContentLayout = (LinearLayout) findViewById(com.makx.liv.R.id.ll_medal_content);
        medalListBox = (LinearLayout) findViewById(com.makx.liv.R.id.public_user_detail_medallist_box);
        //守护
        guardTitleLayout = (LinearLayout) findViewById(com.makx.liv.R.id.ll_guard_title);
        guardTitleLayout.setOnClickListener(this);
        guardNumText = (TextView) findViewById(com.makx.liv.R.id.tv_guard_num);

        //礼物
        giftTextLayout = (LinearLayout) findViewById(com.makx.liv.R.id.ll_gift_txt);
        giftGrid = (NoScrollGridView) findViewById(com.makx.liv.R.id.gv_gift_list);
        giftCountText = (TextView) findViewById(com.makx.liv.R.id.tv_gift_count);

        guardListBox = (LinearLayout) findViewById(com.makx.liv.R.id.public_user_detail_guardlist_box);
        guardContentLayout = (LinearLayout) findViewById(com.makx.liv.R.id.ll_guard_content);
        photoAuthText = (TextView) findViewById(com.makx.liv.R.id.tv_photoAuth);
    }

    /**
     * Rebuilds albumList from the local store on every call. For example, 3 cached entries set the
     * count text to "3"; on the user's own profile the placeholder is inserted afterwards, so the
     * list holds 4 items while the text still shows 3.
     */
    public void getUserPhotos() {
        albumList.clear();
        ArrayList list = LocalDataStore.queryList(UserAlbumInfo.class, userId);
        if (list == null || list.size() < 0) {
            // A null query result hides the picture row, but the own-profile branch below shows it
            // again.
            pictureLayout.setVisibility(View.GONE);
        } else {
            albumList.addAll(list);
            pictureLayout.setVisibility(VISIBLE);
            pictureNumText.setText(albumList.size() + "");

        }
        // On the user's own profile the row is always visible, even with no cached photos, and
        // index 0 becomes the placeholder that the album click handler opens as the
        // photo-management screen.
        if (isOwnProfile()) {
            pictureLayout.setVisibility(VISIBLE);
            UserAlbumInfo info = new UserAlbumInfo();
            albumList.add(0, info);
        }
        updateAlbumView();
    }

    /**
     * 判断是否为自我详情
     */
    public final boolean isOwnProfile() {
        // Compares the logged-in user's id from ApplicationBase with userInfo's id; returns false
        // when userInfo is null.
        if (userInfo != null && ApplicationBase.getUserInfo().getUserid().equals(userInfo.getUserid())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Appends an entry built from the profile avatar, small and large URLs, to the list; in the
     * album click handler it is added first, so the avatar sits at index 0 of the viewer list.
     */
    public final void addSelfAlbumItem(ArrayList<DragUserAlbumInfo> list) {
        DragUserAlbumInfo info = new DragUserAlbumInfo();
        info.userid = userInfo.getUserid();
        info.m_icoNetWorkUrl = userInfo.getAvatar();
        info.m_imageNetWorkUrl = userInfo.getAvatar_large();

        try {
            // An empty pictures value parses as "0"; a value that is not a number, such as "abc",
            // throws and is caught, giving 0.
            info.m_praiseCount = Long.parseLong(TextUtils.isEmpty(userInfo.getPictrues()) ? "0" : userInfo.getPictrues());
        } catch (NumberFormatException e) {
            info.m_praiseCount = 0;
        }

        info.m_id = -1;
        info.m_myTreadCount = 0;
        info.m_ord = -1;
        info.m_myPraiseCount = 0;
        info.status="1";
        info.is_praise="0";
        list.add(info);
    }
    /**
     * With an empty list it returns at once and leaves any adapter already bound as it was.
     */
    public void updateAlbumView() {
        if (null == albumList || albumList.size() <= 0) {
            return;
        }

        // 相册不需要刷新，直接notifyDataSetChanged
        if (null != albumScrollView && null != albumAdapter && !albumDirty) {
            albumAdapter.notifyDataSetChanged();
            return;
        }

        // Rebuild path: looks up the scroll view, wraps the current albumList in a new adapter and
        // installs a new item click handler.
        albumScrollView = (MyHorizontalScrollView) findViewById(com.makx.liv.R.id.view_lookfriend_album);
        albumAdapter = new AlbumAdapter(context, albumList);
        albumScrollView.setOnItemClickListener(new MyHorizontalScrollView.ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                MoreInfoView.this.albumItemClicked = true;
                // Ignores positions past the end of albumList, which can happen if the list shrank
                // after the row was drawn.
                if (position >= albumList.size()) {
                    return;
                }
                if (null != albumList.get(position)) {
                    // The own-profile placeholder at position 0 opens the photo screen for result
                    // with request code 1002, passing true as the second flag (the picture row
                    // passes false); a context that is not an Activity makes the tap do nothing.
                    if (isOwnProfile() && 0 == position) {
                        if (context instanceof Activity)
                            ViewNavigator.startForResult(ViewEventTag.View_UserPhoto, PhotoViewParams.build(userInfo.getUserid(), true, userInfo.getNickname()), (Activity) context, 1002);
                    } else {
                        // Builds the viewer list: the avatar entry first, then a DragUserAlbumInfo
                        // copy of each album entry, skipping the placeholder at index 0 on the
                        // user's own profile.
                        UserPhotos photos = new UserPhotos();
                        ArrayList<DragUserAlbumInfo> list = new ArrayList<DragUserAlbumInfo>();
                        addSelfAlbumItem(list);
                        for (int i = 0; i < albumList.size(); i++) {
                            if (isOwnProfile() && 0 == i) continue;
                            DragUserAlbumInfo info = new DragUserAlbumInfo();
                            info.userid = userInfo.getUserid();
                            info.m_icoNetWorkUrl = albumList.get(i).m_icoNetWorkUrl;
                            info.m_id = albumList.get(i).m_id;
                            info.m_imageNetWorkUrl = albumList.get(i).m_imageNetWorkUrl;
                            info.m_myPraiseCount = albumList.get(i).m_myPraiseCount;
                            info.m_myTreadCount = albumList.get(i).m_myTreadCount;
                            info.m_ord = albumList.get(i).m_ord;
                            info.m_praiseCount = albumList.get(i).m_praiseCount;
                            info.status=albumList.get(i).status;
                            info.price=albumList.get(i).price;
                            info.share=albumList.get(i).share;
                            info.is_praise=albumList.get(i).is_praise;
                            info.unlock_times=albumList.get(i).unlock_times;
                            list.add(info);
                        }
                        photos.setAlbumInfos(list);
                        if(userInfo!=null&&StringUtils.isNotEmpty(userInfo.getUserid())){
                            // Shifts the tapped position past the leading avatar entry. On another
                            // user's profile with albumList [a, b, c], the list is [avatar, a, b,
                            // c]; tapping position 1 gives index 2, which is b. On the user's own
                            // profile one is subtracted again for the placeholder, so with
                            // albumList [placeholder, a, b] tapping position 1 gives index 1,
                            // which is a.
                            int index = position + 1 < list.size() ? position + 1 : position;
                            index = isOwnProfile() ? index - 1 : index;
                            // Opens the viewer only when the final index lies inside the list,
                            // passing the nickname and mode 2.
                            if (index >= 0 && list.size() > index)
                                PhotoViewer.open(photos, index, userInfo.getNickname(), 2);
                        }
                    }
                }
            }
        });
        // The adapter is set after the listener, and the dirty flag is cleared so later calls take
        // the fast path.
        albumScrollView.setAdapter(albumAdapter);
        albumDirty = false;
    }


    @Override
    public void onClick(View v) {
        // Dispatches taps by view id; a branch that returns early skips everything after it in
        // that branch.
        switch (v.getId()) {
            case com.makx.liv.R.id.level_layout://跳转至等级说明
                StatisticsUtil.trackButtonEvent(24);
                // The help-page branches (level, sound, star) first check the connection and show
                // a toast instead of opening the page when offline; the helpName extra selects
                // which help page SetHelpActivity shows.
                if (!NetState.checkNetConnection()) {
                    ToastUtil.showToast(context, "网络异常，请检查网络", 1);
                    return;
                }
                Intent intent = new Intent(context, SetHelpActivity.class);
                intent.putExtra("helpName", "express");
                context.startActivity(intent);
                break;
            // Branches on avatar verification state: "1" shows the verified photo, "3" shows a
            // pending-review toast, and "0" or any other value opens photo upload unless the
            // intercept check or the active live-room check stops it.
            case com.makx.liv.R.id.calltime_layout:
                if (userInfo == null) {
                    return;
                }
                if ("1".equals(userInfo.getAvatar_verify())) {
                    context.startActivity(new Intent(context, ShowAuthPhotoActivity.class));
                } else if (userInfo.getAvatar_verify().equals("0")) {
                    if (CommonUtils.isInterceptEnabled()) {
                        return;
                    }
                    if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()) {
                        return;
                    }
                    context.startActivity(new Intent(context, SetYourPhotoActivity.class));
                } else if (userInfo.getAvatar_verify().equals("3")) {
                    ErrorToast.show("你已经提交认证，请等待系统审核");
                } else {
                    if (CommonUtils.isInterceptEnabled()) {
                        return;
                    }
                    if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()) {
                        return;
                    }
                    context.startActivity(new Intent(context, SetYourPhotoActivity.class));
                }
                // Marks the photo-auth flag in RedDotPreferences after any verification branch
                // that did not return early.
                new RedDotPreferences().setPhotoAuth(true);
                break;
            case com.makx.liv.R.id.ll_family: // 跳转工会
                // Needs a family with a non-empty id; otherwise the tap is ignored.
                if (null == userInfo || null == userInfo.getFamily() || StringUtils.isEmpty(userInfo.getFamily().getId())) {
                    return;
                }
                Intent familyIntent = new Intent(context, FamilyInfoDetailActivity.class);
                familyIntent.putExtra("familyId", userInfo.getFamily().getId());
                context.startActivity(familyIntent);
                break;
            case com.makx.liv.R.id.sound_layout://声音价值页面
                if (!NetState.checkNetConnection()) {
                    ToastUtil.showToast(context, "网络异常，请检查网络", 1);
                    return;
                }
                Intent soundIntent = new Intent(context, SetHelpActivity.class);
                soundIntent.putExtra("helpName", "voice_value");
                context.startActivity(soundIntent);

                break;
            case com.makx.liv.R.id.star_layout://星级说明页面
                if (!NetState.checkNetConnection()) {
                    ToastUtil.showToast(context, "网络异常，请检查网络", 1);
                    return;
                }
                Intent starIntent = new Intent(context, SetHelpActivity.class);
                starIntent.putExtra("helpName", "star");
                context.startActivity(starIntent);
                break;
            case R.id.noble_level_layout://贵族特权
                Intent nobleIntent = new Intent(context, PrivilegeActivity.class);
                // Passes toLevel only when nobility info exists and its level is not "0", so users
                // without a level open the page with no target level.
                if(this.userInfo.getNobility_info()!=null&&!this.userInfo.getNobility_info().getNobility_level().equals("0")){
                    nobleIntent.putExtra("toLevel",this.userInfo.getNobility_info().getNobility_level());
                }
                context.startActivity(nobleIntent);
                break;
            case com.makx.liv.R.id.ll_medal_title:
                if (moreInfoClickListener != null){
                    // Passes the tapped title view, so one listener can tell medal from guard by
                    // its id.
                    moreInfoClickListener.OnMoreInfoClick(v);
                }
                break;
            case com.makx.liv.R.id.ll_guard_title:
                if (moreInfoClickListener != null){
                    moreInfoClickListener.OnMoreInfoClick(v);
                }
                break;
            case com.makx.liv.R.id.rl_picture:
                if (userInfo != null && StringUtils.isNotEmpty(userInfo.getUserid())) {
                    // The user's own profile opens the photo screen for result with request code
                    // 1002, and only from an Activity; other profiles open it without waiting for
                    // a result.
                    if (isOwnProfile()) {
                        if (context instanceof Activity)
                            ViewNavigator.startForResult(ViewEventTag.View_UserPhoto, PhotoViewParams.build(userInfo.getUserid(), false, userInfo.getNickname()), (Activity) context, 1002);
                    } else {
                        ViewNavigator.start(ViewEventTag.View_UserPhoto, context, PhotoViewParams.build(userInfo.getUserid(), false, userInfo.getNickname()));
                    }
                }
                break;
            case com.makx.liv.R.id.rl_blog:
                // Reuses the intent variable declared in the level_layout case, which Java allows
                // because all cases share one switch scope; the user id comes from the userId
                // field, not from userInfo.
                intent = new Intent(context, DynamicListActivity.class);
                intent.putExtra("indexFrom", 1);
                intent.putExtra("userid", userId);
                intent.putExtra("userName", userInfo.getNickname());
                intent.putExtra("userRemarkName", userInfo.getRemark());
                intent.putExtra("isfollowed", userInfo.getIsfollowed());
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 徽章、守护标题点击事件监听
     */
    public interface OnMoreInfoClickListener {
        /**
         * Receives the tapped medal or guard title view.
         */
        void OnMoreInfoClick(View view);
    }

    /**
     * 设置徽章、守护标题点击监听
     */
    public void setOnMoreInfoClickListener(OnMoreInfoClickListener moreInfoClickListener) {
        // Replaces any earlier listener; passing null turns off forwarding of title taps.
        this.moreInfoClickListener = moreInfoClickListener;
    }

    public void setUserId(String userId) {
        // Used by getUserPhotos for the cache lookup and by the blog tap, so it should be set
        // before getUserPhotos runs.
        this.userId = userId;
    }
}
