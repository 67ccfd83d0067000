/*
 * Shows a dialog with a swiping carousel of posters and, below it, a grid of share targets;
 * tapping a target snapshots the QR-code area of the selected poster and either saves it or hands
 * it to ShareHelper. After construction, showPoster must be called to fill the carousel and the
 * grid, record the share source and decide whether the close button shows. The carousel's page
 * callback writes the current page view and index into fields that shareItem reads later, so a
 * share captures whichever poster was last reported. For social targets the capture runs on an IO
 * thread, and the resulting file path returns on the main thread to start the share and close the
 * progress dialog.
 */
package com.obdario.promote.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.misadex.ShareHelper;
import core.app.share.platform.ShareStats;
import core.app.common.util.UserUtils;
import com.misadex.PrefsUtils;
import com.misadex.StringUtils;
import core.base.ui.kit.config.DisplayConfig;
import com.misadex.ClickUtils;
import core.base.ui.kit.util.ContextUtils;
import com.misadex.PermissionUtils;
import c.q0.a.e.b_2;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.R;
import com.obdario.common.dialog.ProgressDialog;
import com.obdario.control.init.ApplicationBase;
import com.obdario.promote.adapter.KXQPromoteQrcodeAdapter;
import com.obdario.promote.bean.PromoteBannerImageBean;
import com.obdario.promote.bean.PromotePosterInfoBean;
import com.youth.banner.Banner;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class PromoteBannerQrCodeShareDialog extends BaseDialog {

    private final static String TAG = "BannerQrCodeShareDialog";

    private ConstraintLayout containerLayout;//容器布局
    private ImageView closeIcon;              //关闭按钮
    private RecyclerView dataRecyclerView;    //二级列表
    private Banner posterBanner;     //海报
    //二级菜单
    private List<PromotePosterInfoBean.SubShareTypeConfBean> subShareTypes = new ArrayList<>();
    private PromotePosterImageLoader imageLoader;
    private KXQPromoteQrcodeAdapter qrcodeAdapter;
    /**
     * Set only by the carousel callback; while still null, captureCode returns null, so nothing is
     * saved or shared.
     */
    private View codeView;
    /**
     * Zero-based index of the reported poster; event names add one, so poster 0 is reported as
     * "poster_1_share".
     */
    private int position;
    /**
     * Replaced on every showProgress call, so dismissProgress closes only the most recent
     * instance.
     */
    private ProgressDialog progressDialog;
    private PromotePosterInfoBean posterInfo;
    private String shareSource;
    private ShareEntity shareEntity;

    public PromoteBannerQrCodeShareDialog(Context context) {
        this(context, R.style.commonMyDialog2);
    }

    /**
     * Views are inflated and wired here, so they already exist before showPoster runs.
     */
    public PromoteBannerQrCodeShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        // Window styling is skipped when no window is available, but the content is still
        // inflated.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.half_ad_animate_dialog);
            window.setGravity(Gravity.CENTER);
        }
        View view = View.inflate(context, R.layout.dialog_promote_banner_qrcode_share, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        containerLayout = view.findViewById(R.id.cl_layout);
        closeIcon = view.findViewById(R.id.icon_close);
        dataRecyclerView = view.findViewById(R.id.rv_data);
        posterBanner = view.findViewById(R.id.banner_poster);
        //适配器
        initAdapter(context);
        initBanner();
        //关闭按钮
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initAdapter(Context context) {
        qrcodeAdapter = new KXQPromoteQrcodeAdapter(R.layout.kxq_adapter_promote_qr_third, subShareTypes);
        qrcodeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //二级菜单
                if (subShareTypes.size() > position) {
                    shareItem(position);
                }
            }
        });
        dataRecyclerView.setAdapter(qrcodeAdapter);
    }

    private void initBanner() {
        // Read once here; the page transformer below shifts every page by this amount per unit of
        // position.
        final int offset = DisplayConfig.bannerOffset;
        imageLoader = new PromotePosterImageLoader();
        posterBanner.a(imageLoader)
                .e(2)
                .a(0)
                .a(false, new ViewPager.PageTransformer() {
                    @Override
                    public void transformPage(@d_2 View page, float position) {
                        // Returns early on a NaN position so that no view property is set to NaN.
                        if (Float.isNaN(position)) {
                            return;
                        }
                        //两侧的海报缩小到0.92，并向中间靠拢
                        page.setTranslationX(-offset * position);
                        int pageWidth = page.getWidth();
                        page.setPivotY(page.getHeight() / 2);
                        page.setPivotX(pageWidth / 2);
                        // Pages more than one slot to the left stay at the minimum scale and pivot
                        // on their right edge, so they shrink toward the centre.
                        if (position < -1) {
                            page.setScaleX(0.92f);
                            page.setScaleY(0.92f);
                            page.setPivotX(pageWidth);
                        } else if (position <= 1) {
                            if (position < 0) {
                                // The scale rises linearly from 0.92 at -1 to 1 at 0; at -0.5 it
                                // is 0.5*0.08+0.92 = 0.96, with the pivot at 75% of the width.
                                float scaleFactor = (1 + position) * (1 - 0.92f) + 0.92f;
                                page.setScaleX(scaleFactor);
                                page.setScaleY(scaleFactor);
                                page.setPivotX(pageWidth * (0.5f + 0.5f * (-position)));
                            } else {
                                // Mirrors the left case: at 0.5 the scale is 0.96 with the pivot
                                // at 25% of the width, and at 0 the page is full size with the
                                // pivot centred.
                                float scaleFactor = (1 - position) * (1 - 0.92f) + 0.92f;
                                page.setScaleX(scaleFactor);
                                page.setScaleY(scaleFactor);
                                page.setPivotX(pageWidth * (0.5f * (1 - position)));
                            }
                        } else {
                            // Pages more than one slot to the right pivot on their left edge, so
                            // they also shrink toward the centre.
                            page.setPivotX(0);
                            page.setScaleX(0.92f);
                            page.setScaleY(0.92f);
                        }
                    }
                })
                .a(new b_2() {
                    @Override
                    public void OnBannerClick(int position) {
                    }

                    @Override
                    public void a(View view, PagerAdapter adapter, int position) {
                        // Records the reported page and its view; shareItem reads both of these
                        // fields when it captures a poster.
                        PromoteBannerQrCodeShareDialog.this.position = position;
                        PromoteBannerQrCodeShareDialog.this.codeView = view;
                    }
                });
        // Posted so it runs after the view pager is laid out; it selects item 0 and, when more
        // than two items are loaded, item 1, both without animation.
        posterBanner.getViewPager().post(new Runnable() {
            @Override
            public void run() {
                posterBanner.getViewPager().setCurrentItem(0, false);
                if (posterBanner.getDatas().size() > 2) {
                    posterBanner.getViewPager().setCurrentItem(1, false);
                }
            }
        });
    }


    private void shareItem(final int position) {

        // Drops a tap that comes within 200 ms of the previous one.
        if (ClickUtils.isFastClick(200)) {
            return;
        }

        // Without storage permission, opens the permission screen and abandons this tap, so the
        // user must tap again once permission is granted.
        if (!PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ARouter.getInstance().build("/app/PermissionsActivity")
                    .withString("KEY_PERMISSION", Manifest.permission.WRITE_EXTERNAL_STORAGE).navigation();
            return;
        }

        final String shareUrl = subShareTypes.get(position).getImg_url();
        final PromotePosterInfoBean.SubShareTypeConfBean item = qrcodeAdapter.getData().get(position);
        switch (item.getType()) {
            case "save":
                // The save path captures and writes on the calling thread, with no progress
                // dialog.
                Bitmap bitmap = captureCode(codeView);
                if (bitmap != null) {
                    UserUtils.saveBitmap(ApplicationBase.s_3, bitmap, "obdario_h5save_" + System.currentTimeMillis(), "已保存到相册，快去分享吧~");
                }
                dismissProgress();
                UserUtils.reportEvent("poster_" + (this.position + 1) + "_share", shareSource);
                break;
            case "wx":
            case "wx_pyq":
            case "qq":
            case "qq_zone":
                // Shown before the capture starts; the success and error consumers both close it.
                showProgress(0);
                //生成图片
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(@d_2 ObservableEmitter<String> e) throws Exception {
                        Bitmap bitmap = captureCode(codeView);
                        // When capture returns null nothing is emitted, so the success consumer
                        // never runs.
                        if (bitmap != null) {
                            String result = UserUtils.saveBitmap(ApplicationBase.s_3, bitmap, "obdario_h5save_" + System.currentTimeMillis(), "");
                            e.onNext(result);
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@d_2 String filePath) throws Exception {
                        // An empty path from saveBitmap aborts the share.
                        if (StringUtils.isEmpty(filePath)) return;
                        ShareHelper shareDialog = new ShareHelper();
                        // The activity is set only when the dialog's context is an Activity.
                        if (context instanceof Activity) {
                            shareDialog.setActivity((Activity) context);
                        }
                        String type = item.getType();
                        // Each target type maps to its own numeric platform code; no platform is
                        // set for any other type.
                        if ("wx_pyq".equals(type)) {
                            shareDialog.setPlatform(4);
                        } else if ("wx".equals(type)) {
                            shareDialog.setPlatform(1);
                        } else if ("qq".equals(type)) {
                            shareDialog.setPlatform(2);
                        } else if ("qq_zone".equals(type)) {
                            shareDialog.setPlatform(5);
                        }
                        shareDialog.setShareType("web");
                        shareDialog.setImageUrl(shareUrl);
                        shareDialog.setShareFlag("1");
                        shareDialog.setWxAppKey(PrefsUtils.getString("wx_share_key", ""));
                        // Stored in static fields before shareImage is called, using the same
                        // one-based poster number as the save branch.
                        ShareStats.eventName = "poster_" + (PromoteBannerQrCodeShareDialog.this.position + 1) + "_share";
                        ShareStats.eventSource = shareSource;

                        shareDialog.shareImage(filePath);
                        // Fills the progress indicator to 100 before it is dismissed.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.getCircleProgress().setValue(100f);
                        }
                        dismissProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                    }
                });
                break;
        }
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showProgress(long close) {
        // Does nothing while the context is finishing, so progressDialog keeps its previous value.
        if (ContextUtils.isFinishing(context)) {
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.showTimed(close);
    }

    /**
     * The three fields are stored even when posterInfo is null, so a later share still uses this
     * shareSource.
     */
    public void showPoster(PromotePosterInfoBean posterInfo, ShareEntity shareEntity, boolean isQuery, String shareSource) {
        this.posterInfo = posterInfo;
        this.shareEntity = shareEntity;
        this.shareSource = shareSource;
        if (posterInfo == null) {
            return;
        }
        if (closeIcon == null) {
            return;
        }
        // A close value of "1" shows the button and blocks outside taps; any other value hides the
        // button and lets an outside tap cancel, so one way to close always remains.
        if ("1".equals(posterInfo.getClose())) {
            closeIcon.setVisibility(View.VISIBLE);
            setCanceledOnTouchOutside(false);
        } else {
            closeIcon.setVisibility(View.GONE);
            setCanceledOnTouchOutside(true);
        }
        if (shareEntity != null) {
            if (imageLoader != null) {
                imageLoader.setShareInfo(shareEntity.getUrl(), StringUtils.nullToEmpty(posterInfo.getQrcode_txt()), isQuery);
            }
        }
        // The carousel is filled only when both the poster list and shareEntity are present.
        if (posterInfo.getPosterList() != null && shareEntity != null) {
            List<PromoteBannerImageBean> imageBeanList = new ArrayList<>();
            //每张海报的分享链接带上海报序号
            for (int i = 0; i < posterInfo.getPosterList().size(); i++) {
                String shareUrl = shareEntity.getUrl();
                if (shareUrl == null) {
                    shareUrl += "?poster_index=" + i;
                } else if (shareUrl.contains("?")) {
                    shareUrl += "&poster_index=" + i;
                } else {
                    shareUrl += "?poster_index=" + i;
                }
                imageBeanList.add(new PromoteBannerImageBean(i, posterInfo.getPosterList().get(i), shareUrl));
            }
            posterBanner.b(imageBeanList.size() > 2);
            posterBanner.b(imageBeanList).e();
        }
        if (subShareTypes != null) {
            subShareTypes.clear();
            subShareTypes.addAll(posterInfo.getSub_share_type_conf());
            // Uses one column per share type so they fit on a single row; four types give four
            // columns, and an empty list gives one, because GridLayoutManager rejects a span count
            // below 1.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, Math.max(1, subShareTypes.size()));
            dataRecyclerView.setLayoutManager(gridLayoutManager);
            qrcodeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Renders only the child with id cls_code of the given page, at its measured size; a null page
     * or a missing child yields null.
     */
    public Bitmap captureCode(View view) {
        if (view == null) {
            return null;
        }
        View codesView = view.findViewById(R.id.cls_code);
        if (codesView == null) {
            return null;
        }
        int width = codesView.getMeasuredWidth();
        int height = codesView.getMeasuredHeight();

        // A measured width or height of zero makes createBitmap throw; ARGB_8888 uses four bytes
        // per pixel, so a 300x300 area takes 360,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        //利用bitmap生成画布
        Canvas canvas = new Canvas(bitmap);
        //把view中的内容绘制在画布上
        codesView.draw(canvas);
        return bitmap;
    }
}
