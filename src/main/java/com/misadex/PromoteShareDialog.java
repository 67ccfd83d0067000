/*
 * Shows a bottom-anchored share sheet with a horizontal, snapping carousel of poster images above
 * a one-row grid of share targets. Tapping a target picks the first visible poster URL. For the
 * four social types it hands that URL, the QR URL and the watermark text to ShareHelper. For
 * "down" it checks storage permission, loads the image, overlays a QR code and watermark, and
 * saves it to the album. posterUrls and thirdItems are the same list objects the two adapters
 * hold, so updatePosters and setThirdItems refill them in place and notify the adapters.
 */
package com.misadex;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.promote.adapter.KXQPromotePosterAdapter;
import com.obdario.promote.adapter.KXQPromoteThirdAdapter;
import com.obdario.promote.bean.PromoteBean;
import com.obdario.promote.bean.PromoteShareThirdBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds its whole view tree in the constructor, so the update methods below can be called right
 * after construction.
 */
public class PromoteShareDialog extends BaseDialog {

    /**
     * 最大缩放
     */
    public float maxScale = 1.0f;

    /**
     * 最小缩放
     */
    public float minScale = 0.9F;

    public KXQPromotePosterAdapter posterAdapter;
    /**
     * Shared by reference with posterAdapter; only its contents are ever replaced, never the list
     * itself, so the adapter keeps seeing current data.
     */
    public List<String> posterUrls = new ArrayList<>();
    /**
     * Shared by reference with thirdAdapter in the same way as posterUrls.
     */
    public List<PromoteShareThirdBean> thirdItems = new ArrayList<>();
    public RecyclerView posterRecycler;
    public RecyclerView thirdRecycler;
    public KXQPromoteThirdAdapter thirdAdapter;

    public void setShareCfg(PromoteBean.ShareCfg shareCfg) {
        this.shareCfg = shareCfg;
    }

    /**
     * Stays null unless setShareCfg is called; it is read when a target is tapped, so setting it
     * any time before the tap is enough.
     */
    public PromoteBean.ShareCfg shareCfg;

    public String qrUrl;
    public String watermarkText;

    public PromoteShareDialog(@NonNull Context context, String qrUrl, String watermarkText) {
      this(context, R.style.commonMyDialog2, qrUrl, watermarkText);
    }

    /**
     * qrUrl and watermarkText must be assigned before initView, because initView passes them to
     * posterAdapter.setCodeInfo.
     */
    public PromoteShareDialog(@NonNull Context context, int themeResId, String qrUrl, String watermarkText) {
        super(context, themeResId);
        this.qrUrl = qrUrl;
        this.watermarkText = watermarkText;
        initView(context);
    }

    public final void initView(Context mContext) {

        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.half_ad_animate_dialog);
            window.setGravity(Gravity.BOTTOM);
        }

        View rootView = View.inflate(mContext, R.layout.kxq_dialog_promote_posters_share, null);
        // Forces the content to full screen width while the height follows the layout.
        setContentView(rootView, new ViewGroup.LayoutParams(getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));

        posterRecycler = rootView.findViewById(R.id.posters_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        posterRecycler.setLayoutManager(layoutManager);
        SnapHelper snapHelper = new LinearSnapHelper();
        // After a fling the snap helper settles the nearest poster into the centre.
        snapHelper.attachToRecyclerView(posterRecycler);
        posterAdapter = new KXQPromotePosterAdapter(R.layout.kxq_adapter_promote_poster, posterUrls);
        posterAdapter.setCodeInfo(qrUrl, watermarkText);
        posterRecycler.setAdapter(posterAdapter);
        posterRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int childCount = recyclerView.getChildCount();
                for (int itemPosition = 0; itemPosition < childCount; itemPosition++) {
                    View currentItem = recyclerView.getChildAt(itemPosition);

                    if (currentItem.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                        currentItem.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    }
                    // Offset of the item's left edge from the padded start, in item widths. With
                    // maxScale 1.0 and minScale 0.9, offset 0 gives scaleY 1.0, half a width gives
                    // 1.0 - 0.5 * 0.1 = 0.95, and one width or more is clamped to 0.9.
                    float positionDelta = (currentItem.getLeft() - recyclerView.getPaddingStart()) * 1.0f / currentItem.getWidth();
                    positionDelta = Math.min(1.0f, Math.abs(positionDelta));

                    currentItem.setScaleY(maxScale - positionDelta * (maxScale - minScale));
                }

            }
        });

        rootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        thirdRecycler = rootView.findViewById(R.id.third_rv);
        thirdAdapter = new KXQPromoteThirdAdapter(R.layout.kxq_adapter_promote_third, thirdItems);
        thirdRecycler.setAdapter(thirdAdapter);
        thirdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (posterRecycler.getLayoutManager() != null) {
                    // Counts a partly visible poster, so if the edge of a left neighbour shows,
                    // that neighbour's URL is shared.
                    int firstVisibleItemPosition = ((LinearLayoutManager) posterRecycler.getLayoutManager()).findFirstVisibleItemPosition();
                    // An empty carousel yields -1, and a stale position could exceed the list, so
                    // both are rejected before get().
                    if (firstVisibleItemPosition >= 0 && posterUrls.size() > firstVisibleItemPosition) {
                        String imageUrl = posterUrls.get(firstVisibleItemPosition);

                        PromoteShareThirdBean thirdBean = (PromoteShareThirdBean) adapter.getData().get(position);

                        // A type not listed here matches no case and the tap does nothing.
                        switch (thirdBean.getType()) {
                            case "wx_pyq":
                            case "wx":
                            case "qq":
                            case "qq_zone":
                                ShareHelper shareHelper = new ShareHelper();
                                shareHelper.setShareCfg(shareCfg);
                                shareHelper.setFilePath("注意：请勿上传违规图片，如被举报并核实，系统会禁用账号的图片功能，情节严重者将被冻结账号");
                                if (context instanceof Activity) {
                                    shareHelper.setActivity((Activity) context);
                                }

                                // Maps wx_pyq to share type 4, wx to 1, qq to 2 and qq_zone to 5.
                                if ("wx_pyq".equals(thirdBean.getType())) {
                                    shareHelper.setShareType(4);
                                } else if ("wx".equals(thirdBean.getType())) {
                                    shareHelper.setShareType(1);
                                } else if ("qq".equals(thirdBean.getType())) {
                                    shareHelper.setShareType(2);
                                } else if ("qq_zone".equals(thirdBean.getType())) {
                                    shareHelper.setShareType(5);
                                }

                                shareHelper.setActivityName("web");
                                shareHelper.setImageUrl(imageUrl);
                                shareHelper.setQrCodeUrl(qrUrl);
                                shareHelper.setWatermarkText(watermarkText);

                                shareHelper.setChannelFlag("0");
                                // App id comes from preferences under "wx_share_key", falling back
                                // to an empty string.
                                shareHelper.setAppId(PrefsUtils.getString("wx_share_key", ""));
                                shareHelper.shareImage(1);

                                break;
                            case "down":
                                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                // Only the write-storage permission is checked.
                                boolean hasPermission = PermissionUtil.hasPermissions(context, permissions[0]);

                                if (!hasPermission) {
                                    ServiceRouter.getInstance()
                                            .build("/app/PermissionsActivity")
                                            .withString("KEY_PERMISSION", permissions[0])
                                            .navigation();
                                    // The tap is dropped after routing to the permission screen,
                                    // so the user must tap again once permission is granted.
                                    return;
                                }
                                // RGB_565 drops alpha to halve memory. Memory and disk caching let
                                // a repeat save reuse the bitmap.
                                DisplayImageOptions options = new DisplayImageOptions.Builder()
                                        .bitmapConfig(Bitmap.Config.RGB_565)
                                        .showImageOnLoading(R.drawable.ms_common_def_header_square)
                                        .showImageOnFail(R.drawable.ms_common_def_header_square)
                                        .cacheInMemory(true)
                                        .cacheOnDisc(true)
                                        .imageScaleType(ImageScaleType.EXACTLY)
                                        .build();

                                ImageLoader.getInstance().loadImage(imageUrl, options, new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                        ToastUtil.showDefault("保存失败");
                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                        // With no QR URL the poster is saved untouched, skipping
                                        // both overlays.
                                        if (TextUtils.isEmpty(qrUrl)) {
                                            CommonUtils.saveJpgToAlbum(ApplicationBase.instance, loadedImage, "obdario_h5save_" + System.currentTimeMillis());
                                        } else {

                                            // 1、加二维码
                                            Bitmap mergeBitmap = null;
                                            // Used only for placement. For a 750 x 1334 poster the
                                            // QR goes at x = (750 - 146) / 2 = 302 and y = 1334 -
                                            // 146 - 120 = 1068.
                                            int qrWidth = 146;

                                            if (StringUtils2.isNotEmpty(qrUrl)) {
                                                // 生成二维码
                                                Bitmap qr1 = QrCodeUtil.createQrCode(URLDecoder.decode(qrUrl), 166, 166);
                                                // 创建圆角
                                                Bitmap qr1Round = QrCodeUtil.toRoundedCorners(qr1, 20.0F);
                                                // The QR URL is URL-decoded before encoding, and the
                                                // 166 px code gets 20 px rounded corners before
                                                // merging.
                                                mergeBitmap = ImageUtils.mergeBitmap2(loadedImage, qr1Round, (loadedImage.getWidth() - qrWidth) / 2, loadedImage.getHeight() - qrWidth - 60 * 2);

                                            }
                                            if (StringUtils2.isNotEmpty(watermarkText)) {
                                                // The watermark goes on top of the QR-merged bitmap
                                                // when one exists, otherwise on the original.
                                                if (mergeBitmap == null) mergeBitmap = loadedImage;
                                                mergeBitmap = ImageUtils.addTextWatermark(mergeBitmap, URLDecoder.decode(watermarkText), 30.0F);
                                            }

                                            // Ensures the save below never receives null if
                                            // neither overlay branch produced a bitmap.
                                            if (mergeBitmap == null) {
                                                mergeBitmap = loadedImage;
                                            }

                                            // A millisecond timestamp in the file name keeps
                                            // successive saves from sharing a name.
                                            CommonUtils.saveJpgToAlbum(ApplicationBase.instance, mergeBitmap, "obdario_h5save_" + System.currentTimeMillis());
                                        }

                                    }

                                    @Override
                                    public void onLoadingCancelled(String imageUri, View view) {
                                        ToastUtil.showDefault("保存失败");
                                    }
                                });



                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * A null list, or an adapter not yet built, leaves the current posters in place.
     */
    public void updatePosters(List<String> posterUrls) {
        if (posterUrls == null || posterAdapter == null) return;
        this.posterUrls.clear();
        this.posterUrls.addAll(posterUrls);

        posterAdapter.notifyDataSetChanged();

        // With two or more posters the carousel opens on the second one.
        if (posterUrls.size() > 1 && null != posterRecycler && posterRecycler.getLayoutManager() != null)
            posterRecycler.getLayoutManager().scrollToPosition(1);
    }

    /**
     * Appends the "down" item to the caller's own list before copying it. Passing the same list
     * twice therefore adds two download entries. The grid gets one column per item, so 4 targets
     * plus download give a single row of 5.
     */
    public void setThirdItems(List<PromoteShareThirdBean> thirdItems) {

        if (this.thirdItems == null) return;

        PromoteShareThirdBean down = new PromoteShareThirdBean();
        down.setImagePath(R.drawable.kxq_tuiguang_xaizai);
        down.setType("down");
        thirdItems.add(down);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, thirdItems.size());
        thirdRecycler.setLayoutManager(gridLayoutManager);

        this.thirdItems.clear();
        this.thirdItems.addAll(thirdItems);
        thirdAdapter.notifyDataSetChanged();
    }
}
