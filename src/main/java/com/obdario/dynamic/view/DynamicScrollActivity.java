/*
 * Turns the intent's post into pages, one per picture, or a single page for a video or a post with
 * no pictures, and shows them in a horizontal RecyclerView that snaps one page at a time.
 * loadIntentData must run before initView, which reads pages and currentPage; after that,
 * currentPage follows the page the user settles on, so getCurrentBlogEntity returns what is on
 * screen. A long press opens showMenu, whose callback reaches back through the static helpers for
 * the presenter, the source key and the shown page. The follow answers then write the new state
 * into blogEntity and every page copy.
 */
package com.obdario.dynamic.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.makx.liv.R;
import com.misadex.AppUtils;
import com.misadex.CommonUtils;
import com.misadex.FollowContract;
import com.misadex.FollowPresenter;
import com.misadex.FollowView;
import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;
import com.misadex.ShareHelper;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.ToastUtil2;
import com.misadex.UserInfoOperationDialog;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.adapter.PictureBinder;
import com.obdario.dynamic.adapter.VideoBinder;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.me.model.bean.DelfollowBean;
import com.obdario.nearby.entity.KXQUserInfoOperationBean;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * A post's pictures, one page each, or its video, paged sideways. Opened from the post detail page
 * ("blogEntity" with the tapped picture as "curretPage"/"positions") and from a profile's post grid
 * ("picture", "blogId", "userid": the post's one picture). A tap closes it; a long press opens the
 * menu to follow the author, report or save the picture or video (UserOperationCallback).
 */
public class DynamicScrollActivity extends com.obdario.view.BaseActivity implements FollowView {

    public RecyclerView recyclerView;
    public ImageView coverView;
    public LinearLayoutManager layoutManager;
    public MultiTypeAdapter adapter = new MultiTypeAdapter();
    /** One entry per page; a picture page is the post with positions set to its picture. */
    public List<BlogEntity> pages = new ArrayList<>();
    public BlogEntity blogEntity;
    /**
     * Index into pages; loadIntentData and the scroll listener keep it within 0 and pages.size() -
     * 1.
     */
    public int currentPage;
    public String fromKey;
    /**
     * Set only through setPresenter; null until then, which onDestroy checks for.
     */
    public FollowContract presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_scroll);
        // The instance is not kept here; the presenter field is filled only when setPresenter is
        // called.
        new FollowPresenter(this);
        // Without a post or a picture there are no pages, and initView would fail on pages.get, so
        // the screen closes first.
        if (!loadIntentData()) {
            finish();
            return;
        }
        initView();
    }

    public final boolean loadIntentData() {
        blogEntity = (BlogEntity) getIntent().getSerializableExtra("blogEntity");
        // "curretPage" wins, then "positions", then 0; for example only positions=2 gives page 2.
        currentPage = getIntent().getIntExtra("curretPage", getIntent().getIntExtra("positions", 0));
        fromKey = getIntent().getStringExtra("from");
        // Also falls back when "from" is present but empty.
        if (TextUtils.isEmpty(fromKey)) {
            fromKey = getIntent().getStringExtra("type_name");
        }
        // Grid entry point: builds a one-picture post from the extras, using the same URL as both
        // thumbnail and large picture.
        if (blogEntity == null) {
            String picture = getIntent().getStringExtra("picture");
            if (StringUtils2.isEmpty(picture)) {
                return false;
            }
            blogEntity = new BlogEntity();
            blogEntity.setId(getIntent().getStringExtra("blogId"));
            blogEntity.setUserid(getIntent().getStringExtra("userid"));
            BlogImageEntity image = new BlogImageEntity();
            image.setThumb(picture);
            image.setLarge(picture);
            List<BlogImageEntity> pictures = new ArrayList<>();
            pictures.add(image);
            blogEntity.setPictures(pictures);
        }
        // A video URL wins even when pictures are present, so a video post is always a single page
        // and its tapped index is ignored.
        if (StringUtils2.isNotEmpty(blogEntity.getVideo_url()) || blogEntity.getPictures() == null
                || blogEntity.getPictures().isEmpty()) {
            pages.add(blogEntity);
            currentPage = 0;
        } else {
            // Each page is a separate copy made by writing the post to JSON and reading it back,
            // so setting positions on one page does not change the others; 3 pictures give pages
            // with positions 0, 1 and 2.
            Gson gson = new Gson();
            for (int i = 0; i < blogEntity.getPictures().size(); i++) {
                BlogEntity page = gson.fromJson(gson.toJson(blogEntity), BlogEntity.class);
                page.setPositions(i);
                pages.add(page);
            }
            // An index outside the pages, for example 5 with 3 pictures, falls back to the first
            // page.
            if (currentPage < 0 || currentPage >= pages.size()) {
                currentPage = 0;
            }
        }
        return true;
    }

    public final void initView() {
        coverView = findViewById(R.id.iv_cover);
        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Makes each swipe settle on exactly one page.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);

        // The tapped picture shows as the cover until its large picture is on screen.
        BlogEntity first = pages.get(currentPage);
        // The cover is the thumbnail of the opening page's picture. A page without that picture
        // hides the cover at once, so hideCoverDelayed has nothing to do.
        if (first.getPictures() != null && first.getPositions() < first.getPictures().size()) {
            ImageLoaderManager.getInstance().displayUrlDefault(first.getPictures().get(first.getPositions()).getThumb(), coverView);
        } else {
            coverView.setVisibility(View.GONE);
        }

        ItemBinder.OnItemClickListener<BlogEntity> tapListener = new ItemBinder.OnItemClickListener<BlogEntity>() {
            @Override
            public void OnItemClick(View view, BlogEntity item) {
                // Only picture pages close on tap; the video binder below gets just the long-press
                // listener.
                finish();
            }
        };
        ItemBinder.OnLongItemClickListener<BlogEntity> menuListener = new ItemBinder.OnLongItemClickListener<BlogEntity>() {
            @Override
            public void OnLongItemClick(View view, BlogEntity item) {
                showMenu(item);
            }
        };
        PictureBinder pictureBinder = new PictureBinder(this);
        pictureBinder.setOnItemClickListener(tapListener);
        pictureBinder.setOnLongItemClickListener(menuListener);
        VideoBinder videoBinder = new VideoBinder(this, false);
        videoBinder.setOnLongItemClickListener(menuListener);
        adapter.register(BlogEntity.class).to(pictureBinder, videoBinder)
                .withLinker((position, item) -> StringUtils2.isEmpty(item.getVideo_url()) ? 0 : 1);
        adapter.setItems(pages);
        recyclerView.setAdapter(adapter);
        // Opens on the tapped picture instead of the first one.
        recyclerView.scrollToPosition(currentPage);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Reads the page only once scrolling stops. While a page is only partly visible
                // the position is -1, and the previous currentPage is kept.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position >= 0) {
                        currentPage = position;
                    }
                }
            }
        });
    }

    /** The follow / report / save menu of the shown page (as the short video list offers it). */
    public final void showMenu(BlogEntity item) {
        // No menu once the screen is finishing or destroyed, or for a missing page.
        if (AppUtils.isActivityInvalid(this) || item == null) {
            return;
        }
        List<KXQUserInfoOperationBean> operationList = new ArrayList<>();
        // Both "1" and "2" count as followed, so either one offers the unfollow entry.
        boolean followed = "1".equals(item.getIsfollowed()) || "2".equals(item.getIsfollowed());
        // The follow entry is left out for the viewer's own posts and when following is disabled;
        // report and save are always offered.
        if (!ApplicationBase.getUserInfo().getUserid().equals(item.getUserid()) && CommonUtils.isFollowEnabled()) {
            operationList.add(followed
                    ? new KXQUserInfoOperationBean("取消关注", R.drawable.kxq_ms_operation_cancel_focus, "cancel_focus")
                    : new KXQUserInfoOperationBean("关注", R.drawable.kxq_ms_operation_focus, "focus"));
        }
        operationList.add(new KXQUserInfoOperationBean("举报", R.drawable.kxq_ms_operation_report, "report"));
        // The save entry stays in the menu when ban_save is not 0; only its icon changes to the
        // locked one.
        int icon = item.getBan_save() == 0 ? R.drawable.pop_download : R.drawable.pop_download_lock;
        operationList.add(new KXQUserInfoOperationBean("下载保存", icon, "download"));
        UserInfoOperationDialog dialog = new UserInfoOperationDialog(this);
        dialog.setOperationItems(operationList);
        // The callback is told whether the page is a video, so it can choose between saveVideo and
        // saveImage.
        dialog.setOperationListener(new UserOperationCallback(this, item, StringUtils2.isNotEmpty(item.getVideo_url())));
        dialog.show();
    }

    /** Hides the cover once the page's large picture is shown (PictureBinder calls it). */
    public void hideCoverDelayed() {
        // Only the first call while the cover is visible schedules the hide; after 100 ms the
        // cover is gone and later calls do nothing.
        if (coverView != null && coverView.getVisibility() == View.VISIBLE) {
            coverView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    coverView.setVisibility(View.GONE);
                }
            }, 100L);
        }
    }

    public void reportBlog(Context context, String blogId) {
        // A whole-post report carries an empty image URL.
        reportBlogImage(context, blogId, "");
    }

    public void reportBlogImage(Context context, String blogId, String imageUrl) {
        ReportParamsBean reportParamsBean = new ReportParamsBean(this);
        // The reported user is always the opened post's author, whichever page is shown.
        reportParamsBean.setUserid(blogEntity.getUserid());
        reportParamsBean.setReportScene("blog");
        reportParamsBean.setBlogId(StringUtils.parseLong(blogId));
        reportParamsBean.setImageUrl(StringUtils2.nullToEmpty(imageUrl));
        CommonUtils.startReportActivity(reportParamsBean);
    }

    /**
     * Saves the post's video through ShareHelper, passing the author's user id as the share URL
     * and the viewer's id to addWatermark.
     */
    public static void saveVideo(DynamicScrollActivity activity, BlogEntity blogEntity) {
        ShareHelper shareHelper = new ShareHelper();
        shareHelper.setActivity(activity);
        shareHelper.setActivityName("save_video");
        shareHelper.setVideoUrl(blogEntity.getVideo_url());
        shareHelper.setShareUrl(blogEntity.getUserid());
        shareHelper.addWatermark(ApplicationBase.getUserInfo().getUserid(), "");
    }

    public static void saveImage(DynamicScrollActivity activity, String imageUrl) {
        // Without an image URL nothing is saved.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        ShareHelper shareHelper = new ShareHelper();
        shareHelper.setActivity(activity);
        shareHelper.setShareUrl(ApplicationBase.getUserInfo().getUserid());
        shareHelper.setActivityName("save_image");
        shareHelper.setImageUrl(imageUrl);
        shareHelper.addWatermark(ApplicationBase.getUserInfo().getUserid(), "");
    }

    /**
     * Static accessors for the menu callback, which holds only the activity.
     */
    public static FollowContract getPresenter(DynamicScrollActivity activity) {
        return activity.presenter;
    }

    public static String getFromKey(DynamicScrollActivity activity) {
        return activity.fromKey;
    }

    /** The shown page: the post with positions set to the shown picture. */
    public static BlogEntity getCurrentBlogEntity(DynamicScrollActivity activity) {
        // Valid only after loadIntentData has filled pages, because currentPage must index into
        // it.
        return activity.pages.get(activity.currentPage);
    }

    @Override
    public void setPresenter(FollowContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAddFollowResult(AddFollowBean bean) {
        // errno 0 marks every page as followed ("1") so the next menu offers unfollow; on failure
        // the server's text is shown only when there is some.
        if (bean.getErrno() == 0) {
            setFollowState("1");
            ToastUtil2.show("关注成功");
        } else if (StringUtils2.isNotEmpty(bean.getContent())) {
            ToastUtil2.show(bean.getContent());
        }
    }

    @Override
    public void onDeleteFollowResult(DelfollowBean bean) {
        if (bean.getErrno() == 0) {
            // A successful unfollow updates silently, with no toast.
            setFollowState("0");
        } else if (StringUtils2.isNotEmpty(bean.getContent())) {
            ToastUtil2.show(bean.getContent());
        }
    }

    /**
     * Each page is its own copy, and showMenu reads the follow state from the page, so every copy
     * must be updated as well as blogEntity.
     */
    public final void setFollowState(String state) {
        blogEntity.setIsfollowed(state);
        for (BlogEntity page : pages) {
            page.setIsfollowed(state);
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the presenter from this view, if one was set, before the activity is torn down.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
