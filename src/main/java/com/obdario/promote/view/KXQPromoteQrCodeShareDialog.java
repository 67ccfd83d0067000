/*
 * Shows a promotion poster dialog: a background image, a QR code drawn from the share entity's URL
 * with a logo on top, an invite text and a single row of share targets. The constructor inflates
 * every view, so setPosterData can be called as soon as the dialog exists; it fills the views and
 * refills subShareTypes, the list the adapter reads. Tapping a target runs shareToPlatform, which
 * renders contentLayout into a bitmap with captureView and saves it. For the four share types it
 * then hands the saved path to ShareUtils on the main thread, with a progress dialog open
 * meanwhile; for "save" it only saves.
 */
package com.obdario.promote.view;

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

import com.alibaba.android.arouter.launcher.ARouter;
import com.base.lib.utils.UserUtils;
import com.base.lib.utils.qrcode.QrCodeUtils;
import com.misadex.ShareUtils;
import com.misadex.PrefsUtils;
import com.common.core.lib.image.ImageLoader2;
import com.misadex.StringUtils;
import com.common.kit.app.config.AppConfig;
import com.common.kit.app.utils.ClickUtils;
import com.common.kit.app.utils.ContextUtils;
import com.common.kit.app.utils.PermissionUtils;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.view.RoundImageView;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.R;
import com.obdario.common.dialog.ProgressDialog;
import com.obdario.control.init.ApplicationBase;
import com.obdario.promote.adapter.KXQPromoteQrcodeAdapter;
import com.obdario.promote.bean.PromotePosterInfoBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;
import com.misadex.ImageLoaderManager;

public class KXQPromoteQrCodeShareDialog extends BaseDialog {

    public ConstraintLayout contentLayout;
    public RoundImageView backgroundImage;
    public RoundImageView qrCodeImage;
    public TextView inviteText;
    public ImageView closeIcon;
    public RecyclerView recyclerView;
    public KXQPromoteQrcodeAdapter qrCodeAdapter;
    /**
     * This list is handed to the adapter in initAdapter. setPosterData clears and refills it in
     * place, so reassigning the field would leave the adapter holding the old list.
     */
    public List<PromotePosterInfoBean.SubShareTypeConfBean> subShareTypes = new ArrayList<>();
    public PromotePosterInfoBean posterInfo;
    public ShareEntity shareEntity;
    public ProgressDialog progressDialog;

    public KXQPromoteQrCodeShareDialog(@NonNull Context context) {
        this(context, R.style.commonMyDialog2);
    }

    /**
     * The views are inflated here, before any data arrives, so setPosterData can fill them right
     * after construction.
     */
    public KXQPromoteQrCodeShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    /**
     * 设置数据
     */
    public void setPosterData(PromotePosterInfoBean posterInfo, ShareEntity shareEntity) {
        // Both references are stored even when posterInfo is null. In that case the views keep
        // whatever they showed before.
        this.posterInfo = posterInfo;
        this.shareEntity = shareEntity;
        if (posterInfo == null) {
            return;
        }
        if (closeIcon == null) {
            return;
        }
        // A close value of "1" shows the icon and blocks outside taps. Any other value, null
        // included, hides the icon and allows outside taps, so the dialog can always be dismissed
        // one way or the other.
        if ("1".equals(posterInfo.getClose())) {
            closeIcon.setVisibility(View.VISIBLE);
            setCanceledOnTouchOutside(false);
        } else {
            closeIcon.setVisibility(View.GONE);
            setCanceledOnTouchOutside(true);
        }
        if (shareEntity != null) {
            // Without a shareEntity this block is skipped and the QR view is not updated.
            Bitmap qrCodeBitmap = QrCodeUtils.createQrCode(shareEntity.getUrl(), AppConfig.QR_CODE_SIZE, AppConfig.QR_CODE_SIZE, 3);
            Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.qrcode_huihui);
            Bitmap bitmap = QrCodeUtils.addLogo(qrCodeBitmap, logo);
            ImageLoaderManager.getInstance().displayBitmap(context, bitmap, qrCodeImage);
        }
        // A missing invite text is turned into an empty string before it is shown.
        inviteText.setText(StringUtils.nullToEmpty(posterInfo.getQrcode_txt()));
        ImageLoaderManager.getInstance().displayImage(context, (Object) posterInfo.getPoster(), (ImageView) backgroundImage, R.color.white);
        if (subShareTypes != null) {
            subShareTypes.clear();
            // A null getSub_share_type_conf() leaves the list empty.
            if (posterInfo.getSub_share_type_conf() != null) {
                subShareTypes.addAll(posterInfo.getSub_share_type_conf());
            }
            // One column per share type keeps every entry on a single row. An empty list still
            // uses one column, since GridLayoutManager rejects a span count of 0.
            GridLayoutManager layoutManager = new GridLayoutManager(context, Math.max(1, subShareTypes.size()));
            recyclerView.setLayoutManager(layoutManager);
            qrCodeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each call makes a new ProgressDialog and replaces the stored one, so dismissProgress only
     * closes the most recent dialog. If the context is invalid, no dialog is created.
     */
    public void showProgress(long showDelay) {
        if (ContextUtils.isInvalid(context)) {
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.showTimed(showDelay);
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The window is set up before the content is inflated. The root view wraps its content, so the
     * dialog is sized by the layout.
     */
    private void initView(Context context) {
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.half_ad_animate_dialog);
            window.setGravity(Gravity.CENTER);
        }
        View rootView = View.inflate(context, R.layout.kxq_dialog_promote_qrcode_share, null);
        setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentLayout = rootView.findViewById(R.id.cl_layout);
        backgroundImage = rootView.findViewById(R.id.iv_bg);
        qrCodeImage = rootView.findViewById(R.id.iv_qrcode);
        inviteText = rootView.findViewById(R.id.tv_invite);
        closeIcon = rootView.findViewById(R.id.icon_close);
        recyclerView = rootView.findViewById(R.id.rv_data);
        // This must come after recyclerView is assigned, because initAdapter attaches the adapter
        // to it.
        initAdapter(context);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initAdapter(Context context) {
        qrCodeAdapter = new KXQPromoteQrcodeAdapter(R.layout.kxq_adapter_promote_qr_third, subShareTypes);
        qrCodeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap at a position past the end of the list is ignored.
                if (subShareTypes.size() > position) {
                    shareToPlatform(position);
                }
            }
        });
        recyclerView.setAdapter(qrCodeAdapter);
    }

    private void shareToPlatform(int position) {
        // ClickUtils.isFastClick(200) drops a tap that comes too soon after the previous one.
        if (ClickUtils.isFastClick(200)) {
            return;
        }
        // Without storage permission, the permission screen is opened through ARouter with the
        // permission under KEY_PERMISSION, and the tap is dropped; the user has to tap again after
        // granting it.
        if (!PermissionUtils.hasPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ARouter.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", android.Manifest.permission.WRITE_EXTERNAL_STORAGE).navigation();
            return;
        }
        // The image URL comes from subShareTypes, and the type comes from the adapter's data at
        // the same position.
        String subImgUrl = subShareTypes.get(position).getImg_url();
        PromotePosterInfoBean.SubShareTypeConfBean subShareType = qrCodeAdapter.getData().get(position);
        // Types other than the five listed do nothing.
        switch (subShareType.getType()) {
            case "wx_pyq":
            case "wx":
            case "qq":
            case "qq_zone":
                showProgress(0L);
                // Rendering and saving run on an IO thread. The saved path is delivered on the
                // main thread, where ShareUtils is set up and started.
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(@NotNull ObservableEmitter<String> emitter) throws Exception {
                        // 保存图片，获取本地路径，用于分享
                        Bitmap contentLayoutBitmap = captureView(contentLayout);
                        if (contentLayoutBitmap != null) {
                            // The timestamp keeps each file name distinct. The share path passes
                            // an empty last argument, while the save case passes a user-facing
                            // text.
                            String savePath = UserUtils.saveBitmap(ApplicationBase.appContext, contentLayoutBitmap, "obdario_h5save_" + System.currentTimeMillis(), "");
                            emitter.onNext(savePath);
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(@NotNull String saveImage) throws Exception {
                                // An empty path from saveBitmap stops the share.
                                if (StringUtils.isEmpty(saveImage)) {
                                    return;
                                }
                                ShareUtils mShareUtils = new ShareUtils();
                                // An activity is given to ShareUtils only when the dialog's
                                // context is one.
                                if (context instanceof Activity) {
                                    mShareUtils.setActivity((Activity) context);
                                }

                                // Each of the four types maps to its own platform code for
                                // ShareUtils. The type captured at tap time is checked again here.
                                if ("wx_pyq".equals(subShareType.getType())) {
                                    mShareUtils.setSharePlatform(4);
                                } else if ("wx".equals(subShareType.getType())) {
                                    mShareUtils.setSharePlatform(1);
                                } else if ("qq".equals(subShareType.getType())) {
                                    mShareUtils.setSharePlatform(2);
                                } else if ("qq_zone".equals(subShareType.getType())) {
                                    mShareUtils.setSharePlatform(5);
                                }
                                // The share is set up as "web" with the sub-type's image URL, the
                                // flag "1" and the key stored under wx_share_key, then sent with
                                // the saved local image.
                                mShareUtils.setShareType("web");
                                mShareUtils.setImageUrl(subImgUrl);
                                mShareUtils.setShareFlag("1");
                                String appKey_wx = PrefsUtils.getString("wx_share_key", "");
                                mShareUtils.setAppKey(appKey_wx);
                                mShareUtils.shareLocalImage(saveImage);
                                // The progress value is set to 100 before the dialog is closed.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.getCircleProgress().setValue(100);
                                }
                                dismissProgress();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NotNull Throwable throwable) throws Exception {
                                // Any error while capturing or saving closes the progress dialog.
                                dismissProgress();
                            }
                        });
                break;
            case "save":
                // 保存图片
                Bitmap contentLayoutBitmap = captureView(contentLayout);
                if (contentLayoutBitmap != null) {
                    UserUtils.saveBitmap(ApplicationBase.appContext, contentLayoutBitmap, "obdario_h5save_" + System.currentTimeMillis(), "已保存到相册，快去分享吧~");
                }
                dismissProgress();
                break;
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its measured size; for example, a 600 by 900
     * view needs 600 × 900 × 4 = 2,160,000 bytes. The view must already be measured, because
     * Bitmap.createBitmap throws IllegalArgumentException for a width or height of 0.
     */
    public Bitmap captureView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }
}
