/*
 * Shows a promotion poster with a QR code and a single row of share targets. The constructor
 * inflates the layout and gives the adapter the subShareTypes list; bindPosterData later fills in
 * the poster, QR image, invite text and share list. Tapping an item calls shareByIndex. The "save"
 * type saves a snapshot of contentLayout to the album. The wx, wx_pyq, qq and qq_zone types save
 * the snapshot on an IO thread and hand the file path to ShareHelper on the main thread, with a
 * ProgressDialog2 shown meanwhile.
 */
package com.misadex;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.view.RoundImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.promote.adapter.KXQPromoteQrcodeAdapter;
import com.obdario.promote.bean.PromotePosterInfoBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PromoteQrcodeDialog extends BaseDialog {

    /**
     * The region drawn into the bitmap that is saved or shared.
     */
    public ConstraintLayout contentLayout;
    public RoundImageView posterImage;
    public RoundImageView qrcodeImage;
    public TextView inviteText;
    public ImageView closeIcon;
    public RecyclerView recyclerView;
    /**
     * This same list object is passed to the adapter's constructor, and bindPosterData refills it
     * in place, so it should be changed, not reassigned.
     */
    public List<PromotePosterInfoBean.SubShareTypeConfBean> subShareTypes = new ArrayList<>();
    public KXQPromoteQrcodeAdapter shareAdapter;
    public PromotePosterInfoBean posterInfo;
    public ShareEntity shareEntity;

    public PromoteQrcodeDialog(@NonNull Context context) {
        this(context, R.style.commonMyDialog2);
    }

    public PromoteQrcodeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public void bindPosterData(PromotePosterInfoBean posterInfo, ShareEntity shareEntity) {
        this.posterInfo = posterInfo;
        this.shareEntity = shareEntity;
        // The poster and share entity are stored even when the method returns early here, before
        // the views are filled.
        if (posterInfo == null) return;
        if (closeIcon == null) return;
        // When close is "1", the close icon is shown and tapping outside no longer dismisses the
        // dialog; any other value hides the icon and allows dismissal by tapping outside.
        if ("1".equals(posterInfo.getClose())) {
            closeIcon.setVisibility(View.VISIBLE);
            setCanceledOnTouchOutside(false);
        } else {
            closeIcon.setVisibility(View.GONE);
            setCanceledOnTouchOutside(true);
        }
        if (shareEntity != null) {
            // The QR code is built from the share URL with a margin of 3, then combined with the
            // qrcode_huihui drawable through overlayBitmap.
            final Bitmap qrcode = QrCodeUtil.createQrCodeWithMargin(shareEntity.getUrl(), ChatConstants.QR_CODE_SIZE, ChatConstants.QR_CODE_SIZE, 3);
            Bitmap qrcode2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.qrcode_huihui);
            Bitmap finalBitmap = QrCodeUtil.overlayBitmap(qrcode, qrcode2);
            ImageLoaderManager.getInstance().display(context, finalBitmap, qrcodeImage);
        }
        inviteText.setText(StringUtils2.nullToEmpty(posterInfo.getQrcode_txt()));
        ImageLoaderManager.getInstance().displayWithPlaceholder(context, posterInfo.getPoster(), posterImage, com.kwad.sdk.R.color.white);
        if (subShareTypes != null) {
            subShareTypes.clear();
            subShareTypes.addAll(posterInfo.getSub_share_type_conf());
            // The span count equals the number of share types, so every target sits in a single
            // row. An empty list still gets a span count of 1, because GridLayoutManager rejects a
            // span count below 1.
            GridLayoutManager mLayoutManager = new GridLayoutManager(context, Math.max(1, subShareTypes.size()));
            recyclerView.setLayoutManager(mLayoutManager);
            // The adapter is notified after the list is refilled in place.
            shareAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 点击分享
     */
    public final void shareByIndex(int itemIndex) {
        // The share runs only when ClickUtils.isFastClick(200) returns false.
        if (!ClickUtils.isFastClick(200)) {
            // Without write-storage permission, this opens the PermissionsActivity route with that
            // permission as an extra and returns. The user has to tap again after granting.
            if (!PermissionUtils.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Router.getInstance().build("/app/PermissionsActivity")
                        .withString("KEY_PERMISSION", Manifest.permission.WRITE_EXTERNAL_STORAGE).navigation();
                return;
            }
            // The image URL comes from subShareTypes and the item from the adapter's data, both at
            // the same index.
            final String shareImageUrl = subShareTypes.get(itemIndex).getImg_url();
            final PromotePosterInfoBean.SubShareTypeConfBean subShareTypeConfBean = shareAdapter.getData().get(itemIndex);
            String type = subShareTypeConfBean.getType();
            // Types not listed below do nothing.
            switch (type) {
                case "save"://保存相册
                    // Saving happens on the calling thread. dismissLoading closes any
                    // ProgressDialog2 left open from an earlier share.
                    Bitmap saveBitmap = captureView(contentLayout);
                    if (saveBitmap != null) {
                        CommonUtils.savePngToAlbum(ApplicationBase.instance, saveBitmap, "obdario_h5save_" + System.currentTimeMillis(), "已保存到相册，快去分享吧~");
                    }
                    dismissLoading();
                    break;
                case "wx":
                case "wx_pyq":
                case "qq":
                case "qq_zone":
                    showLoading(0);
                    Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                            // This runs on an IO thread because of subscribeOn(Schedulers.io()),
                            // and it emits a path only when a bitmap was made.
                            Bitmap shareBitmap = captureView(contentLayout);
                            if (shareBitmap != null) {
                                // An empty message is passed here, whereas the "save" branch
                                // passes a confirmation text.
                                String path = CommonUtils.savePngToAlbum(ApplicationBase.instance, shareBitmap, "obdario_h5save_" + System.currentTimeMillis(), "");
                                emitter.onNext(path);
                            }
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String path) throws Exception {
                                    // A blank path ends the callback before anything is shared.
                                    if (StringUtils2.isBlank(path)) {
                                        return;
                                    }
                                    ShareHelper shareHelper = new ShareHelper();
                                    if (context instanceof Activity) {
                                        shareHelper.setActivity((Activity) context);
                                    }
                                    // The share type codes are wx_pyq 4, wx 1, qq 2 and qq_zone 5.
                                    if ("wx_pyq".equals(subShareTypeConfBean.getType())) {
                                        shareHelper.setShareType(4);
                                    } else if ("wx".equals(subShareTypeConfBean.getType())) {
                                        shareHelper.setShareType(1);
                                    } else if ("qq".equals(subShareTypeConfBean.getType())) {
                                        shareHelper.setShareType(2);
                                    } else if ("qq_zone".equals(subShareTypeConfBean.getType())) {
                                        shareHelper.setShareType(5);
                                    }
                                    shareHelper.setActivityName("web");
                                    shareHelper.setImageUrl(shareImageUrl);
                                    shareHelper.setChannelFlag("1");
                                    // The app id comes from the "wx_share_key" preference, with an
                                    // empty default.
                                    shareHelper.setAppId(PrefsUtils.getString("wx_share_key", ""));
                                    shareHelper.shareToPlatform(path);
                                    // The progress is set to 100 before the dialog is dismissed.
                                    if (loadingDialog != null && loadingDialog.isShowing()) {
                                        loadingDialog.getProgressView().setValue(100.0F);
                                    }
                                    dismissLoading();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // On an error, the only action taken is closing the loading
                                    // dialog.
                                    dismissLoading();
                                }
                            });
                    break;
            }
        }
    }

    /**
     * Replaced on each showLoading call, so dismissLoading acts on the most recent dialog.
     */
    public ProgressDialog2 loadingDialog;

    public void showLoading(long timeOut) {
        // When the context is destroyed, no dialog is created and loadingDialog keeps its previous
        // value.
        if (AppUtils.isContextDestroyed(context)) return;
        loadingDialog = new ProgressDialog2(context);
        loadingDialog.showWithTimer(timeOut);
    }

    /**
     * 将View绘制为Bitmap
     */
    public Bitmap captureView(View view) {
        // The bitmap uses the view's measured size, so the view must already be measured;
        // Bitmap.createBitmap throws IllegalArgumentException for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }


    public void dismissLoading() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    public final void initAdapter(Context context) {
        shareAdapter = new KXQPromoteQrcodeAdapter(R.layout.kxq_adapter_promote_qr_third, subShareTypes);
        shareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions outside the list are ignored.
                if (subShareTypes.size() > position) {
                    shareByIndex(position);
                }
            }
        });
        recyclerView.setAdapter(shareAdapter);
    }

    public final void initView(Context context) {
        // window is inherited from BaseDialog; it gets a transparent background, the half_ad
        // animation and centered gravity.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.half_ad_animate_dialog);
            window.setGravity(Gravity.CENTER);
        }
        View rootView = View.inflate(context, R.layout.kxq_dialog_promote_qrcode_share, null);
        setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentLayout = rootView.findViewById(R.id.cl_layout);
        posterImage = rootView.findViewById(R.id.iv_bg);
        qrcodeImage = rootView.findViewById(R.id.iv_qrcode);
        inviteText = rootView.findViewById(R.id.tv_invite);
        closeIcon = rootView.findViewById(R.id.icon_close);
        recyclerView = rootView.findViewById(R.id.rv_data);
        // initAdapter sets the adapter on recyclerView, so it must run after recyclerView is
        // looked up.
        initAdapter(context);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
