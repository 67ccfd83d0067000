/*
 * Shows one ranking list for a room: a header for the first-ranked entry and a paged RecyclerView
 * for the rest. The arguments give the room id and rank type. onViewCreated asks the presenter for
 * a page, and the presenter answers through onDataLoaded or onError, both of which stop the
 * refresh and load-more spinners. onDataLoaded takes the first entry of an offset-0 page as
 * topUser, binds it into either the two-avatar love header or the single-user header filled by
 * bindUser, and appends the remaining entries to rankUsers, the list given to the adapter.
 * Pull-to-refresh resets offset to 0, and load-more reuses the offset reached so far.
 */
package com.obdario.ranking.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misadex.AccostRepository;
import com.misadex.ApiError;
import com.misadex.ObjectUtils;
import com.misadex.DeviceUtils2;
import com.misadex.ImageLoader2;
import com.misadex.ImageLoadingListener2;
import com.misadex.ImageUtils;
import com.misadex.RankListPresenter;
import com.misadex.RankListPresenterImpl;
import com.misadex.RankListView;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.misadex.ServiceRouter;
import com.misadex.StringUtils2;
import com.misadex.StringUtils;
import com.misadex.AppConfig;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.CharmGrade;
import com.obdario.live.entity.WealthGrade;
import com.obdario.ranking.adapter.RankRoomAdapter;
import com.obdario.ranking.entity.RankingUserEntity;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import com.misadex.CommonUtils;
import com.misadex.ImageLoaderManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 房间排行信息列表
 */
public class BaseRankFragment extends BaseCommonFragment implements RankListView  {

    private RecyclerView     recyclerView;
    private RankRoomAdapter  adapter;

    /**
     * roomId and type come from the arguments and are passed unchanged to every loadRankList call;
     * type also picks the header layout in onViewCreated.
     */
    private String            roomId,type;
    /**
     * Paging cursor sent with each request. It grows by pageSize for every non-empty page, not by
     * the number of rows actually added. For example, a first page of 20 gives 19 rows (one moves
     * to the header), and the next request uses offset 20.
     */
    private int               offset   = 0;
    private int               pageSize = 20;
    /**
     * Used by bindUser to turn charm and wealth levels into badge image URLs.
     */
    private WealthGrade       wealthGrade = new WealthGrade();
    private CharmGrade        charmGrade = new CharmGrade();
    /**
     * Handed to RankRoomAdapter when it is built; onDataLoaded changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<RankingUserEntity> rankUsers = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private RankListPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            roomId = getArguments().getString("KEY_ROOM_ID");
            type = getArguments().getString("KEY_TYPE");
        }
        // The new instance is not kept here. Every loadRankList call reads the presenter field,
        // which is filled only through setPresenter.
        new RankListPresenterImpl(this);
    }

    private LinearLayout noDataLayout,headerLayout;
    private SmartRefreshLayout refreshLayout;

    private View statusBarView;
    private LinearLayout nameLoveLayout,infoLayout,iconLayout;
    private RelativeLayout topOneLayout,topLoveLayout;

    //爱火排行
    private ImageView rightImage,leftImage;
    private TextView firstNameText,secondNameText;

    //其他排行
    private RelativeLayout sexLayout;

    private ImageView headImage,headMask,wealthIcon,pointsIcon;
    private TextView  nameText,ageText,offerText,nobleText;
    /**
     * First entry of the latest non-empty offset-0 page, shown in the header and not as a row. It
     * is null until such a page arrives, and the header click handlers return early while it is
     * null.
     */
    private RankingUserEntity topUser;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so the lookups, listeners and status
        // bar adjustment below run once per fragment instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.ms_fragment_base_rank, container, false);
            recyclerView = (RecyclerView)mRootView.findViewById(R.id.recyclerView);
            noDataLayout = mRootView.findViewById(R.id.layout_list_nodata);
            headerLayout = mRootView.findViewById(R.id.layout_list_header);
            refreshLayout = mRootView.findViewById(R.id.smartRefreshLayout);

            statusBarView = mRootView.findViewById(R.id.statusBarTintView);
            nameLoveLayout = mRootView.findViewById(R.id.layoutNameLove);
            infoLayout = mRootView.findViewById(R.id.layoutInfo);
            topOneLayout = mRootView.findViewById(R.id.layoutTopOne);
            topLoveLayout = mRootView.findViewById(R.id.layoutTopLove);
            firstNameText = mRootView.findViewById(R.id.tv_user_name_first);
            secondNameText = mRootView.findViewById(R.id.tv_user_name_second);

            rightImage = mRootView.findViewById(R.id.imageRight);
            leftImage = mRootView.findViewById(R.id.imageLeft);

            headMask = mRootView.findViewById(R.id.img_head_mask);
            iconLayout = mRootView.findViewById(R.id.ll_icon);
            headImage = mRootView.findViewById(R.id.img_head);
            nameText = mRootView.findViewById(R.id.tv_user_name);
            sexLayout = mRootView.findViewById(R.id.rl_user_sex);
            ageText = mRootView.findViewById(R.id.tv_user_age);
            offerText = mRootView.findViewById(R.id.tv_offer_value);
            pointsIcon = mRootView.findViewById(R.id.img_jifen);
            nobleText = mRootView.findViewById(R.id.img_noble);
            wealthIcon = mRootView.findViewById(R.id.img_tuhao);

            // Adds the status bar height to the placeholder's own height. Because this runs only
            // when the view is first inflated, the height is not added again when the cached view
            // is reused.
            final ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
            layoutParams.height += DeviceUtils2.getStatusBarHeight();
            statusBarView.setLayoutParams(layoutParams);

            if (adapter == null) {
                adapter = new RankRoomAdapter(rankUsers);
            }
            recyclerView.setAdapter(adapter);
            layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);

            // Child clicks on a row's left or right avatar open the profile of that entry's
            // sending or receiving user; other child views do nothing.
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    final RankingUserEntity entity = (RankingUserEntity) adapter.getData().get(position);
                    if(view.getId() == R.id.imageLeft){
                        ServiceRouter.getInstance().build("/app/UserInfoDetailActivity").withString("userid", entity.getFrom_userid()).navigation();
                    }else if(view.getId() == R.id.imageRight){
                        ServiceRouter.getInstance().build("/app/UserInfoDetailActivity").withString("userid", entity.getTo_userid()).navigation();
                    }
                }
            });
            // Row taps open the user's profile, except for rows of item type 1, which onDataLoaded
            // assigns to every type other than tuhao and charm. An entry with ranking_invisible
            // "1" opens only for the logged-in user themselves.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    final RankingUserEntity entity = (RankingUserEntity) adapter.getData().get(position);
                    if(entity.getItemType() != 1){
                        if ("1".equals(entity.getRanking_invisible()) && !ApplicationBase.isCurrentLoginUserId(entity.getUserid())) {
                            return;
                        }
                        ServiceRouter.getInstance().build("/app/UserInfoDetailActivity")
                                .withString("userid", entity.getUserid()).navigation();
                    }
                }
            });
            // The header avatar follows the same hidden-entry rule as the rows. The love header's
            // left and right avatars below open the from and to users without that check.
            headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(topUser == null){
                        return;
                    }
                    if ("1".equals(topUser.getRanking_invisible()) && !ApplicationBase.isCurrentLoginUserId(topUser.getUserid())) {
                        return;
                    }
                    ServiceRouter.getInstance().build("/app/UserInfoDetailActivity")
                            .withString("userid", topUser.getUserid()).navigation();
                }
            });

            rightImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(topUser == null){
                        return;
                    }
                    ServiceRouter.getInstance().build("/app/UserInfoDetailActivity")
                            .withString("userid", topUser.getTo_userid()).navigation();
                }
            });

            leftImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(topUser == null){
                        return;
                    }
                    ServiceRouter.getInstance().build("/app/UserInfoDetailActivity")
                            .withString("userid", topUser.getFrom_userid()).navigation();
                }
            });

            refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Refresh restarts from the first page, so onDataLoaded sees offset 0 and
                    // rebuilds the header and list.
                    offset = 0;
                    presenter.loadRankList(roomId,type,offset,pageSize);
                }

                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // Load more requests with the offset already advanced by the last non-empty
                    // page.
                    presenter.loadRankList(roomId,type,offset,pageSize);
                }
            });

        } else {
            // A cached root may still be attached to the previous container. Android throws when a
            // view that already has a parent is added again, so it is detached first.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        return mRootView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On first creation this request uses offset 0. When the cached view is reused, it uses
        // the offset reached so far.
        presenter.loadRankList(roomId,type,offset,pageSize);

        // The love type shows the two-name, two-avatar header; every other type shows the
        // single-user header that bindUser fills.
        if("love".equals(type)){
            nameLoveLayout.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.GONE);
            topLoveLayout.setVisibility(View.VISIBLE);
            topOneLayout.setVisibility(View.GONE);
        }else{
            nameLoveLayout.setVisibility(View.GONE);
            infoLayout.setVisibility(View.VISIBLE);
            topLoveLayout.setVisibility(View.GONE);
            topOneLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPresenter(RankListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(ApiError apiError) {
        // Both spinners are stopped because the failed call may have come from either a refresh or
        // a load more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        handleErrorAction(apiError);
    }


    @Override
    public void onDataLoaded(String type,List<RankingUserEntity> rankings) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // Only a first-page response (offset 0) replaces the list and the header; an empty first
        // page leaves both as they were. The type parameter, not the field, picks the love header
        // here and the row item type below.
        if(offset == 0){
            if (ObjectUtils.isNotEmpty(rankings)) {
                rankUsers.clear();
                topUser = rankings.get(0);
                if("love".equals(type)){
                    firstNameText.setText(topUser.getFrom_nickname());
                    secondNameText.setText(topUser.getTo_nickname());
                    ImageLoaderManager.getInstance().displayUrlRoundedWithPlaceholder(
                            mContext,topUser.getFrom_avatar(),leftImage, R.drawable.common_def_image_header_circle);
                    ImageLoaderManager.getInstance().displayUrlRoundedWithPlaceholder(
                            mContext,topUser.getTo_avatar(),rightImage, R.drawable.common_def_image_header_circle);
                    offerText.setText(topUser.getDesc());
                }else{
                    bindUser(topUser);
                }
                // The top entry is removed from the response list itself, so it is not shown again
                // as a row.
                rankings.remove(0);
            }
        }

        // Example: a first page of one entry leaves nothing after the header takes it, so load
        // more is turned off and offset stays 0. A first page of 20 adds 19 rows and enables load
        // more.
        if (ObjectUtils.isNotEmpty(rankings)) {
            for (RankingUserEntity entity:rankings) {
                // Item type 0 marks tuhao and charm rows, and 1 marks the rest; the row click
                // listener ignores type 1.
                if ("tuhao".equals(type) || "charm".equals(type)) {
                    entity.setItemType(0);
                } else {
                    entity.setItemType(1);
                }
            }
            offset += pageSize;
            rankUsers.addAll(rankings);
            refreshLayout.setEnableLoadMore(true);
        }else{
            refreshLayout.setEnableLoadMore(false);
        }
        //没有数据，空页面和排行页面显示逻辑
        if (!ObjectUtils.isNotEmpty(rankUsers) && ( topUser == null)) {
            noDataLayout.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            headerLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Fills the header for the top user in the non love layouts. Gender, age and desc are cleared
     * when empty, so a refresh does not keep the previous top user's values.
     */
    public final void bindUser(RankingUserEntity entity) {
        //昵称
        nameText.setText(
                TextUtils.isEmpty(entity.getNickname()) ? "" : entity.getNickname());
        // White is set here because the hidden-entry branch below can give the name a different
        // color.
        nameText.setTextColor(Color.WHITE);

        //性别，年龄
        if (!StringUtils.isEmpty(entity.getGender())) {
            // Any gender value other than UserInfo.MAN gets the female icon; an empty gender
            // clears the background with resource 0.
            sexLayout.setBackgroundResource(UserInfo.MAN.equals(entity.getGender()) ? R.drawable.ms_male_icon_small : R.drawable.ms_female_icon_small);
        } else {
            sexLayout.setBackgroundResource(0);
        }
        if (!StringUtils.isEmpty(entity.getAge())) {
            ageText.setText(entity.getAge());
        } else {
            ageText.setText("");
        }

        //贵族，魅力，财富

        CommonUtils.loadBackgroundImage(mContext,nobleText, entity.getNobility_level());

        // The charm badge shows only when both the level and the URL resolved from level and
        // gender are non-empty.
        if (StringUtils2.isNotEmpty(entity.getCharm_level())) {
            pointsIcon.setVisibility(View.VISIBLE);
            if (StringUtils2.isNotEmpty(charmGrade.getCharmUrl(entity.getCharm_level(), entity.getGender()))) {
                ImageLoaderManager.getInstance().display(mContext, charmGrade.getCharmUrl(entity.getCharm_level(), entity.getGender()), pointsIcon);
            } else pointsIcon.setVisibility(View.GONE);
        } else {
            pointsIcon.setVisibility(View.GONE);
        }

        // A wealth level that is empty or "0" clears the bitmap and hides the badge, so no earlier
        // image remains. Any other level still needs a non-empty URL from wealthGrade before the
        // badge is shown.
        if (StringUtils.isEmpty(entity.getTuhao_level()) || "0".equals(entity.getTuhao_level())) {
            wealthIcon.setImageBitmap(null);
            wealthIcon.setVisibility(View.GONE);
        }else {
            if (StringUtils.isNotEmpty(wealthGrade.getWealthUrl(entity.getTuhao_level()))) {
                wealthIcon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(wealthGrade.getWealthUrl(entity.getTuhao_level()), wealthIcon, AppConfig.DEFAULT_IMAGE_OPTIONS);
            }else{
                wealthIcon.setVisibility(View.GONE);
            }
        }
        if (StringUtils.isNotEmpty(entity.getDesc())) {
            offerText.setText(entity.getDesc());
        } else {
            offerText.setText("");
        }

        // Hidden entries: the logged-in user sees their own avatar and name under a stealth mask.
        // Anyone else sees a blurred avatar, a mystery mask, a fixed placeholder name in a purple
        // tint, and no badge row.
        if("1".equals(entity.getRanking_invisible())) {
            if(ApplicationBase.isCurrentLoginUserId(entity.getUserid())){
                headMask.setVisibility(View.VISIBLE);
                headMask.setImageResource(R.drawable.stealth_icon);
                //头像
                ImageLoaderManager.getInstance().displayUrlRoundedWithPlaceholder(mContext,entity.getAvatar(), headImage, R.drawable.common_def_image_header_circle);

                nameText.setText(entity.getNickname());
                nameText.setTextColor(Color.WHITE);
            }else{
                //隐身
                headMask.setVisibility(View.VISIBLE);
                headMask.setImageResource(R.drawable.noble_mysterious_icon);
                // The avatar is fetched as a bitmap so it can be blurred at radius 70 and cut
                // round before display. If the blur returns null, the image view is left
                // unchanged; a failed download shows the default circular header.
                ImageLoaderManager.getInstance().downloadBitmap(entity.getAvatar(), new ImageLoadingListener2<Bitmap>() {
                    @Override
                    public void onLoadingComplete(String imageUri, @NonNull Bitmap bitmap, View view) {
                        Bitmap blur = ImageUtils.fastBlur(ApplicationBase.instance, bitmap, 70);
                        if (blur != null) {
                            Bitmap roundBitmap = ImageUtils.toRoundBitmap2(blur);
                            headImage.setImageBitmap(roundBitmap);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String s, View view) {
                        headImage.setImageResource(R.drawable.common_def_image_header_circle);
                    }
                });

                iconLayout.setVisibility(View.GONE);
                nameText.setText("神秘人");
                nameText.setTextColor(Color.parseColor("#b785ea"));
            }
        }else{
            //头像
            ImageLoaderManager.getInstance().displayUrlRoundedWithPlaceholder(mContext,entity.getAvatar(), headImage, R.drawable.common_def_image_header_circle);
        }
    }

}
