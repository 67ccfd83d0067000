/*
 * Shows a dialog with a swipeable carousel of poster pages above a grid of share targets, and
 * turns a tapped target into a saved or shared poster image. The constructor runs initViews, which
 * inflates the layout and creates the adapter and image loader. bindPoster must therefore come
 * after construction; it fills the carousel and the grid. The page listener keeps selectedIndex
 * and posterView on the visible page. shareItem reads both, draws that page's cls_code view into a
 * bitmap through captureView and saves it as a PNG, then either shares the file or only keeps it.
 */
package com.misadex;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.banner.Banner;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.promote.adapter.KXQPromoteQrcodeAdapter;
import com.obdario.promote.bean.PromoteBannerImageBean;
import com.obdario.promote.bean.PromotePosterInfoBean;
import com.obdario.promote.view.PromotePosterImageLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 海报二维码分享弹框
 */
public class PosterShareDialog extends BaseDialog {
    public ConstraintLayout contentLayout;
    public ImageView closeIcon;
    public RecyclerView recyclerView;
    public Banner banner;
    public KXQPromoteQrcodeAdapter qrcodeAdapter;
    public PromotePosterInfoBean posterInfo;
    public ShareEntity shareInfo;
    public PromotePosterImageLoader posterLoader;
    /**
     * The same list object is handed to the adapter in setupRecycler; bindPoster clears and
     * refills it in place rather than replacing it, then calls notifyDataSetChanged.
     */
    public List<PromotePosterInfoBean.SubShareTypeConfBean> subShareTypes = new ArrayList<>();
    /**
     * Poster type from bindPoster, used as the pending share key and as the statistics argument.
     */
    public String shareSource;
    /**
     * Replaced by each showLoading call and null until the first one, which is why dismissLoading
     * checks it.
     */
    public ProgressDialog2 loadingDialog;
    /**
     * Zero-based index of the page last reported by the banner listener; reports add one, so page
     * 0 is logged as poster_1_share.
     */
    public int selectedIndex;

    /**
     * Root view of the current carousel page, set by the page listener; while it is still null,
     * captureView returns null and nothing is saved or shared.
     */
    public View posterView;

    public PosterShareDialog(Context context) {
        this(context, R.style.commonMyDialog2);
    }

    public PosterShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Runs during construction, so the views, adapter and image loader exist before any
        // bindPoster call.
        initViews(context);
    }

    /**
     * 隐藏加载框
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public final void initViews(Context context) {
        // When the base dialog's window is null, the transparent background, animation and
        // centring are all skipped.
        if(window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.half_ad_animate_dialog);
            window.setGravity(Gravity.CENTER);
        }

        View contentView = View.inflate(context, R.layout.dialog_promote_banner_qrcode_share, null);
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        contentLayout = contentView.findViewById(R.id.cl_layout);
        closeIcon = contentView.findViewById(R.id.icon_close);
        recyclerView = contentView.findViewById(R.id.rv_data);
        banner = contentView.findViewById(R.id.banner_poster);
        // Must follow the findViewById calls above, since both setup methods use recyclerView and
        // banner.
        setupRecycler(context);
        setupBanner();
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }



    public final void setupRecycler(Context context) {
        qrcodeAdapter = new KXQPromoteQrcodeAdapter(R.layout.kxq_adapter_promote_qr_third, subShareTypes);
        qrcodeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a position at or past the end of subShareTypes, so shareItem never
                // indexes out of range.
                if (subShareTypes.size() <= position) {
                    return;
                }
                shareItem(position);
            }
        });
        recyclerView.setAdapter(qrcodeAdapter);
    }

    public final void setupBanner() {
        //Banner 左右页面间距
        final int pageOffsetFactor = ChatConstants.BANNER_PAGE_OFFSET;
        // Kept in a field because bindPoster later passes it the share URL and QR text.
        posterLoader = new PromotePosterImageLoader();
        banner.D(posterLoader);
        banner.G(2);
        banner.y(0);
        banner.I(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                // Skips NaN positions, which would otherwise spread NaN into the translation,
                // scale and pivot values.
                if (Float.isNaN(position)) {
                    return;
                }

                //设置视图的平移属性
                float translationFactor = pageOffsetFactor;
                //配合ViewPager，设置左右预览间距
                float translationX = -translationFactor * position;
                // Shifts each page against its position so neighbours peek in at the sides; with
                // factor F, the page at position 1 moves by -F pixels and the page at -1 by +F.
                view.setTranslationX(translationX);
                int pageWidth = view.getWidth();

                //设置视图的旋转中心
                view.setPivotY(view.getHeight() / 2);
                view.setPivotX(pageWidth / 2);

                // Pages more than one step to the left stay at the minimum 0.92 scale and shrink
                // toward their right edge.
                if (position < -1.0f) {
                    view.setScaleX(0.92f);
                    view.setScaleY(0.92f);
                    view.setPivotX(pageWidth);
                } else if (position <= 1.0f) {
                    // Between -1 and 1 the scale runs linearly from 0.92 at either end to 1.0 at
                    // the centre.
                    float scaleFactor = 0.92f;
                    if (position < 0.0f) {
                        // At position -0.5: 0.5 × 0.08 + 0.92 = 0.96, with pivotX at 0.75 of the
                        // width, so the left page shrinks toward the middle.
                        float scale = (position + 1.0f) * (1.0f - scaleFactor) + scaleFactor;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                        view.setPivotX(pageWidth * (0.5f + 0.5f * (-position)));
                    } else {
                        // At position 0.5 the scale is again 0.96 and pivotX is 0.25 of the width,
                        // mirroring the left side.
                        float scale = (1.0f - position) * (1.0f - scaleFactor) + scaleFactor;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                        view.setPivotX(pageWidth * ((1 - position) * 0.5f));
                    }
                } else {
                    // Pages more than one step to the right stay at 0.92 and shrink toward their
                    // left edge.
                    view.setPivotX(0);
                    view.setScaleX(0.92f);
                    view.setScaleY(0.92f);
                }
            }
        });
        banner.H(new BannerPageListener() {
            @Override
            public void OnBannerClick(int i) {
            }

            @Override
            public void onPageChanged(View view, PagerAdapter pagerAdapter, int position) {
                // These two fields are the only link from the carousel to shareItem, which
                // captures and reports whichever page was last reported here.
                selectedIndex = position;
                posterView = view;
            }
        });

        //默认选中第二个
        banner.getViewPager().post(new Runnable() {
            @Override
            public void run() {
                // Posted, so it runs from the pager's message queue after the current setup
                // finishes; it resets to page 0 and moves to page 1 only when the banner holds
                // more than two items.
                banner.getViewPager().setCurrentItem(0, false);
                if (banner.getDatas().size() > 2) {
                    banner.getViewPager().setCurrentItem(1, false);
                }
            }
        });
    }

    /**
     * 绑定弹框数据
     */
    public void bindPoster(PromotePosterInfoBean posterInfoBean, ShareEntity shareInfoBean, boolean isCertification, String posterType) {
        // The fields are stored before the null checks, so a null posterInfoBean still replaces
        // earlier values while leaving the views unchanged.
        this.posterInfo = posterInfoBean;
        this.shareInfo = shareInfoBean;
        this.shareSource = posterType;
        if (posterInfo == null) {
            return;
        }
        if (closeIcon == null) {
            return;
        }
        // A close value of "1" shows the close icon and stops outside taps from dismissing; any
        // other value, null included, hides the icon and lets an outside tap dismiss.
        if ("1".equals(posterInfoBean.getClose())) {
            closeIcon.setVisibility(View.VISIBLE);
            this.setCanceledOnTouchOutside(false);
        } else {
            closeIcon.setVisibility(View.GONE);
            this.setCanceledOnTouchOutside(true);
        }
        // Runs before the banner receives its images below, so the loader already has the share
        // URL and QR text when those pages are set.
        if (shareInfo != null && posterLoader != null) {
            posterLoader.setShareInfo(shareInfo.getUrl(), StringUtils2.nullToEmpty(posterInfoBean.getQrcode_txt()), isCertification);
        }
        if (posterInfoBean.getPosterList() != null && shareInfo != null) {
            List<PromoteBannerImageBean> bannerImageBeanList = new ArrayList<>();
            for (int i = 0; i < posterInfoBean.getPosterList().size(); i++) {
                String url = shareInfo.getUrl();
                // Each poster gets its own URL tagged with its index: a base of p?a=1 gives
                // p?a=1&poster_index=2 for the third poster, while a base of p gives
                // p?poster_index=0 for the first.
                if (url != null && url.contains("?")) {
                    url += "&poster_index=" + i;
                } else {
                    url += "?poster_index=" + i;
                }
                bannerImageBeanList.add(
                        new PromoteBannerImageBean(
                                i,
                                posterInfoBean.getPosterList().get(i),
                                url));
            }

            banner.F(bannerImageBeanList.size() > 2);
            banner.E(bannerImageBeanList);
            banner.K();
        }
        if (subShareTypes != null) {
            subShareTypes.clear();
            subShareTypes.addAll(posterInfoBean.getSub_share_type_conf());
            // One grid column per share type keeps every target on a single row; Math.max keeps
            // the span at 1 for an empty list, because GridLayoutManager rejects a span below 1.
            GridLayoutManager manager = new GridLayoutManager(context, Math.max(1, subShareTypes.size()));
            recyclerView.setLayoutManager(manager);
            qrcodeAdapter.notifyDataSetChanged();
        }
    }

    public final void shareItem(int position) {
        // Taps that ClickUtils.isFastClick(200) flags are dropped, so a double tap does not start
        // two captures.
        if (ClickUtils.isFastClick( 200)) {
            return;
        }
        // Without write-storage permission it opens the permissions screen through the router and
        // returns with nothing saved or shared, so the user has to tap again.
        if (!PermissionUtil.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ServiceRouter.getInstance().build("/app/PermissionsActivity")
                    .withString("KEY_PERMISSION", Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .navigation();
            return;
        }
        // The image URL is read from subShareTypes, while the type comes from the adapter's data
        // at the same position.
        String shareImageUrl = subShareTypes.get(position).getImg_url();
        PromotePosterInfoBean.SubShareTypeConfBean subShareType = qrcodeAdapter.getData().get(position);

        // Types other than the five listed match no case and do nothing.
        switch (subShareType.getType()) {
            case "qq_zone":
            case "qq":
            case "wx":
            case "wx_pyq":
                // The loading dialog is shown with no delay before the background work starts.
                showLoading(0);

                // 后台截取海报并保存，完成后在主线程分享
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        // Capture and PNG save run on the io scheduler because of subscribeOn, and
                        // the field posterView is read at that moment; results arrive on the main
                        // thread.
                        Bitmap bitmap = captureView(posterView);
                        // If the capture fails, nothing is emitted, so no share happens. The
                        // loading dialog opened above is then closed on completion.
                        if (bitmap != null) {
                            //将bitmap保存图片
                            String fileUrl = CommonUtils.savePngToAlbum(ApplicationBase.instance, bitmap, "obdario_h5save_" + System.currentTimeMillis(), "");
                            emitter.onNext(fileUrl);
                        }
                        emitter.onComplete();
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String filePath) throws Exception {
                                // A blank path means the save gave no usable file, so sharing is
                                // skipped.
                                if (StringUtils2.isBlank(filePath)) {//空值判断
                                    return;
                                }

                                ShareHelper shareHelper = new ShareHelper();
                                if (context instanceof Activity) {
                                    shareHelper.setActivity((Activity) context);
                                }

                                // Maps the type string to the ShareHelper share-type code: wx 1,
                                // qq 2, wx_pyq 4, qq_zone 5.
                                if ("wx_pyq".equals(subShareType.getType())) {
                                    shareHelper.setShareType(4);
                                } else if ("wx".equals(subShareType.getType())) {
                                    shareHelper.setShareType(1);
                                } else if ("qq".equals(subShareType.getType())) {
                                    shareHelper.setShareType(2);
                                } else if ("qq_zone".equals(subShareType.getType())) {
                                    shareHelper.setShareType(5);
                                }

                                shareHelper.setActivityName("web");
                                shareHelper.setImageUrl(shareImageUrl);
                                shareHelper.setChannelFlag("1");
                                shareHelper.setAppId(PrefsUtils.getString("wx_share_key", ""));

                                // Set before shareToPlatform so the pending source and key are in
                                // place when sharing starts; a selectedIndex of 2 yields
                                // poster_3_share.
                                ShareUtils.pendingShareSource = "poster_" + (selectedIndex + 1) + "_share";
                                ShareUtils.pendingShareKey = shareSource;
                                shareHelper.shareToPlatform(filePath);
                                // The progress bar is filled to 100 only if the dialog is still on
                                // screen, and then the dialog is closed.
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.getProgressBar().setValue((float) 100);
                                }
                                dismissLoading();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On an error in capture or save, the dialog is only closed and
                                // nothing is shared.
                                dismissLoading();
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                dismissLoading();
                            }
                        });

                break;

            case "save":
                // Unlike the share types, saving runs on the main thread with no loading dialog,
                // and the message string is passed to savePngToAlbum.
                Bitmap bitmap = captureView(posterView);
                if (bitmap != null) {
                    CommonUtils.savePngToAlbum(ApplicationBase.instance, bitmap, "obdario_h5save_" + System.currentTimeMillis(), "已保存到相册，快去分享吧~");
                }

                // Closes any loading dialog left over from an earlier share.
                dismissLoading();
                // The statistics call is made even when capture returned null and nothing was
                // saved.
                CommonUtils.requestStatisticsV2("poster_" + (selectedIndex + 1) + "_share", shareSource);
                break;
        }
    }

    /**
     * 显示分享菊花
     */
    public void showLoading(long delayTime) {
        // No dialog is created when ActivityUtil reports the context as destroyed, so
        // loadingDialog keeps its previous value.
        if (ActivityUtil.isDestroyed(context)) {
            return;
        }

        // Each call makes a new dialog and drops the reference to any earlier one, so
        // dismissLoading reaches only the latest.
        loadingDialog = new ProgressDialog2(context);
        loadingDialog.showDelayed(delayTime);
    }

    /**
     * Returns null when the page, its cls_code child or the child's measured size is missing;
     * otherwise returns a new bitmap of the child's measured size.
     */
    public Bitmap captureView(View rootView) {
        if (rootView == null) {
            return null;
        }

        // Only the cls_code child of the page is drawn, not the whole page; this local shadows the
        // posterView field.
        View posterView = rootView.findViewById(R.id.cls_code);
        if (posterView == null) {
            return null;
        }

        int width = posterView.getMeasuredWidth();
        int height = posterView.getMeasuredHeight();

        // A view that has not been measured has width or height 0, and createBitmap rejects a zero
        // size, so null is returned instead.
        if (width <= 0 || height <= 0) {
            return null;
        }
        // ARGB_8888 takes four bytes per pixel with alpha, so a 600 × 900 view needs 2,160,000
        // bytes.
        Bitmap screenBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenBitmap);
        posterView.draw(canvas);

        return screenBitmap;
    }
}
