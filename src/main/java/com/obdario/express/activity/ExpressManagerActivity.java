/*
 * Manages the user's added expression images in a five-column grid whose index 0 is a placeholder
 * item (faceId "-1") that opens a single-image picker. A picked image is hashed and checked
 * against ExpressionManager for duplicates. A 240-pixel-high thumbnail is saved, and the original
 * and then the thumbnail are uploaded to OSS before the result is handed to the presenter. Edit
 * mode, toggled from the title bar, collects ticked items in selectedItems for the presenter's
 * delete or move calls. The presenter answers through the show* callbacks, which update both
 * expressionList and the manager's cached list and broadcast "EVENT_CODE_0044" with the cached
 * list.
 */
package com.obdario.express.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.UriUtil;
import com.makx.liv.R;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.express.adapter.ExpressManagerListAdapter;
import com.misadex.ToastUtil2;
import com.misadex.FileUtils2;
import com.misadex.BuglyHelper;
import com.misadex.AppEnv;
import com.misadex.TypeMarker2;
import com.misadex.EventSender;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.ExpressionManager;
import com.misadex.ExpressionImageView;
import com.misadex.ExpressionView;
import com.misadex.ExpressPresenter;
import com.misadex.CustomObdarioDialog;
import com.misadex.PictureSelectUtil;
import com.misadex.ApiError;
import com.misadex.ObjectUtils;
import com.misadex.NetworkUtils2;
import com.misadex.StorageManager;
import com.misadex.StringUtils2;
import com.misadex.ResourceUtils;
import com.misadex.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Reachable by its route path; acts as the view half of the presenter pair, taking results through
 * the ExpressionView callbacks.
 */
@TypeMarker2
@Route(path = "/app/ExpressManagerActivity")
public class ExpressManagerActivity extends BaseExpressActivity implements ExpressionView {

    public CommonTitleView               titleBar;
    public RecyclerView                  recyclerView;
    public ExpressManagerListAdapter     adapter;
    /**
     * Holds the same instances that sit in expressionList, added and removed in step with each
     * item's isSelect flag; toggleEditMode clears it on leaving edit mode.
     */
    public List<ExpressionImageInfo>     selectedItems  = new ArrayList<>();
    public RelativeLayout                layoutBottom;
    public View                          lineBottom;
    public TextView                      textViewMove;
    public TextView                      textViewDel;

    /**
     * Backing list handed to the adapter; while the screen is live, index 0 holds the placeholder,
     * so real items start at index 1, inserts go to index 1 and counts subtract one.
     */
    public List<ExpressionImageInfo>     expressionList = new ArrayList<>();
    /**
     * Default limit, replaced in initDatas by the manager's value and compared against
     * expressionList.size(), which includes the placeholder.
     */
    public int                           maxCount = 300;
    /**
     * Assigned only in setPresenter, so onCreate's presenter.start() needs the ExpressPresenter
     * constructor to have called setPresenter.
     */
    public ExpressionImageView presenter;

    /**
     * The three dialogs are created lazily on first use and then reused.
     */
    public CustomObdarioDialog deleteDialog;
    public CustomObdarioDialog maxNumberDialog;
    public LoadingDialog loadingDialog;


    @Override
    public int initContentView() {
        return R.layout.express_activity_express_manager;
    }

    @Override
    public void initViews() {

        titleBar = findViewById(R.id.titleBar);

        layoutBottom = findViewById(R.id.layoutBottom);
        lineBottom = findViewById(R.id.lineBottom);
        textViewMove = findViewById(R.id.textViewMove);
        textViewDel = findViewById(R.id.textViewDel);

        // The right-hand title text is the edit toggle; toggleEditMode switches it between "编辑"
        // and "完成".
        titleBar.getTv_right().setVisibility(View.VISIBLE);
        titleBar.getTv_right().setText("编辑");

        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));

        // 占位图，用来添加表情
        addPlaceholderItem();

        // Built after the placeholder is added, so the adapter starts with that one item.
        adapter = new ExpressManagerListAdapter(R.layout.express_item_manager, expressionList);

        recyclerView.setAdapter(adapter);

        // Adds 2 dp of spacing between cells in both directions.
        recyclerView.addItemDecoration(CommItemDecoration.createHorizontal(ApplicationBase.instance, -1, DeviceUtils2.dpToPx(ApplicationBase.instance, 2.0F)));
        recyclerView.addItemDecoration(CommItemDecoration.createVertical(ApplicationBase.instance, -1, DeviceUtils2.dpToPx(ApplicationBase.instance, 2.0F)));

        // initDatas replaces this text with updateTitleCount's count, which excludes the
        // placeholder.
        titleBar.getTv_title().setText("添加的表情("+ (expressionList.size()) + ")");

    }


    @Override
    public void initDatas() {

        // maxCount must be set before any click, because the placeholder click handler reads it.
        maxCount = ExpressionManager.getManagerInstance().getMaxExpressionCount();

        updateTitleCount();

        adapter.notifyDataSetChanged();

        titleBar.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggleEditMode does not refresh the grid itself, so the adapter is notified here
                // to redraw items in the new mode.
                toggleEditMode();
                adapter.notifyDataSetChanged();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data, which is expressionList.
                ExpressionImageInfo itemData = (ExpressionImageInfo) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.imageSelect:
                        // The flag and selectedItems are updated together so the tick shown and
                        // the list the buttons act on stay in agreement.
                        itemData.isSelect = !itemData.isSelect;
                        if (itemData.isSelect) {
                            selectedItems.add(itemData);
                        } else {
                            selectedItems.remove(itemData);
                        }
                        // Dark move/red delete colours when something is ticked, pale ones when
                        // nothing is, matching the empty-selection early returns of both buttons.
                        if (ObjectUtils.isNotEmpty(selectedItems)) {
                            textViewMove.setTextColor(getResources().getColor(R.color.common_c_333333));
                            textViewDel.setTextColor(getResources().getColor(R.color.common_c_f96348));
                        } else {
                            textViewMove.setTextColor(getResources().getColor(R.color.common_c_b2b2b2));
                            textViewDel.setTextColor(getResources().getColor(R.color.common_c_fda194));
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExpressionImageInfo itemData = (ExpressionImageInfo) adapter.getData().get(position);

                // 处于编辑模式，禁用表情点击事件
                if (ExpressManagerActivity.this.adapter.getEditMode()) {
                    return;
                }

                // 大于最大值，提示并返回
                if("-1".equals(itemData.faceId)) {
                    // The size includes the placeholder, so with maxCount 300: at 299 real items
                    // the size is 300, the test fails and the picker opens; at 300 real items the
                    // size is 301 and the dialog is shown instead.
                    if(expressionList.size()> maxCount){
                        showMaxNumberDialog();
                        return;
                    }
                }

                // Only the placeholder reacts; tapping a real item outside edit mode does nothing.
                if("-1".equals(itemData.faceId)) {
                    // The picked image comes back through onActivityResult under request code 188.
                    PictureSelectUtil.openSingleImage(ExpressManagerActivity.this,false);
                }
            }
        });

        textViewDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedItems 为空，直接返回，不显示 弹窗
                if (ObjectUtils.isEmpty(selectedItems)) {
                    return;
                }
                showDeleteDialog();
            }
        });

        textViewMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedItems 为空，直接返回
                if (ObjectUtils.isEmpty(selectedItems)) {
                    return;
                }
                // The presenter answers a move through showExpressions.
                presenter.showHotExpressions(selectedItems);
            }
        });
    }

    @Override
    public void attachView(ApiError apiError) {
        // Closes any loading dialog after an error, so a failed delete or upload does not leave it
        // on screen.
        handleErrorAction(apiError);
        dismissLoadingDialog();
    }

    public final void addPlaceholderItem() {
        ExpressionImageInfo itemData = new ExpressionImageInfo();
        itemData.faceId = "-1";
        expressionList.add(itemData);
    }

    /**
     * The listener is replaced on every call, so only the latest one fires.
     */
    public final void showDeleteDialog(){
        if(deleteDialog == null) {
            deleteDialog = new CustomObdarioDialog(this);
        }
        deleteDialog.setTitle("温馨提示");
        deleteDialog.setMessageWithService(ResourceUtils.getString(R.string.express_del_confirm_tips));
        deleteDialog.setCancelable(true);

        deleteDialog.setButtonTexts("删除", "取消", null);
        // 设置按钮（即确定了点击事件、及 样式）
        deleteDialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog self, Object addexpressions, Object objAlertConfig) {
                // Only the ok pick deletes; cancel just closes the dialog.
                if (DialogEnum.DialogPick.ok.equals(pick)) {
                    deleteSelected();
                }
            }
        });

        deleteDialog.show();
    }

    /**
     * Sends the request first and then shows the loading dialog; showEmpty or attachView closes it
     * when the presenter answers.
     */
    public final void deleteSelected() {
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog(ExpressManagerActivity.this);
        }
        presenter.showRecentExpressions(selectedItems);
        loadingDialog.setTitle("正在删除...");
        loadingDialog.show();

    }

    /**
     * Informational only: its single button has an empty listener.
     */
    public final void showMaxNumberDialog(){
        if(maxNumberDialog == null) {
            maxNumberDialog = new CustomObdarioDialog(this);
        }
        maxNumberDialog.setTitle("温馨提示");
        maxNumberDialog.setMessageWithService(ResourceUtils.getString(R.string.express_max_number_tips));
        maxNumberDialog.setCancelable(true);

        maxNumberDialog.setButtonTexts("确定", null, null);
        // 设置按钮（即确定了点击事件、及 样式）
        maxNumberDialog.setButtons(DialogEnum.DialogType.ok, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog self, Object addexpressions, Object objAlertConfig) {
            }
        });
        maxNumberDialog.show();
    }


    /**
     * Example: an adapter holding the placeholder and three expressions gives 4 − 1, shown as
     * "(3)".
     */
    public final void updateTitleCount(){
        // 标题总数（-1 表示去掉占位图）
        titleBar.getTv_title().setText("添加的表情("+ (adapter.getItemCount() - 1) + ")");
    }

    public final void showUploadingDialog(){
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(ExpressManagerActivity.this);
        }
        loadingDialog.setTitle("正在上传");
        loadingDialog.show();
    }

    public final void dismissLoadingDialog(){
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public final void toggleEditMode() {
        // The current mode is read once, so the final setEditMode flips it after the UI changes
        // made for that mode.
        boolean isEditMode = adapter.getEditMode();
        if (isEditMode) {
            // Leaving edit mode hides the bottom bar, resets the button colours, clears every
            // isSelect flag and empties selectedItems, so the next edit session starts with
            // nothing ticked.
            titleBar.getTv_right().setTextColor(getResources().getColor(R.color.common_c_7b7b7b));
            titleBar.getTv_right().setText("编辑");

            lineBottom.setVisibility(View.GONE);
            layoutBottom.setVisibility(View.GONE);

            textViewMove.setTextColor(getResources().getColor(R.color.common_c_b2b2b2));
            textViewDel.setTextColor(getResources().getColor(R.color.common_c_fda194));

            if(ObjectUtils.isNotEmpty(expressionList)){
                for (ExpressionImageInfo expressionImageInfo : expressionList) {
                    expressionImageInfo.isSelect = false;
                }
            }
            selectedItems.clear();

        }else{
            // Entering edit mode only changes the title text and shows the bottom bar; flags are
            // untouched.
            titleBar.getTv_right().setTextColor(getResources().getColor(R.color.common_c_ff1556));
            titleBar.getTv_right().setText("完成");

            lineBottom.setVisibility(View.VISIBLE);
            layoutBottom.setVisibility(View.VISIBLE);
        }
        // 切换 adapter 的编辑模式
        adapter.setEditMode(!isEditMode);
    }

    /**
     * Uploads in sequence: the original first, and only when that succeeds, the thumbnail under a
     * key derived from the original's key. After both succeed, the presenter receives an
     * ExpressionImageInfo holding the original's object key and the file MD5; its answer arrives
     * in showExpressionInfo.
     */
    public final void uploadExpression(String thumbPath, String originalPath, String faceMd5) {
        // 原图OBJECT_KEY
        final String originalObjectKey = AliOssHelper.getInstance().buildObjectKey("expression", originalPath);

        Uri originalUri =  UriUtil.getUriFromFilePath(AppEnv.appContext, originalPath, 1);

        AliOssHelper.getInstance().uploadFileAsync("type_expression", originalObjectKey, originalUri, new AliOssHelper.UploadCallback() {
            @Override
            public void onUploadSuccess(String ossFilePath, Uri originalUri, String objectKey) {

                ExpressionImageInfo expressionImage = new ExpressionImageInfo();
                // The callback's objectKey is stored, not the local path.
                expressionImage.fileName = objectKey;
                expressionImage.fileMd5 = faceMd5;

                // 缩略图OBJECT_KEY
                final String thumbObjectKey = getThumbPathFor(originalObjectKey);
                Uri thumbUri = UriUtil.getUriFromFilePath(AppEnv.appContext, thumbPath, 1);
                AliOssHelper.getInstance().uploadFileAsync("type_expression", thumbObjectKey, thumbUri, new AliOssHelper.UploadCallback() {
                    @Override
                    public void onUploadSuccess(String ossFilePath, Uri uri, String objectKey) {
                        // 上传到服务端，刷新页面
                        presenter.showExpressionImage("1", expressionImage);
                    }

                    @Override
                    public void onUploadFailure(Uri uri, String reason) {
                        // A thumbnail failure stops the flow before the presenter is called, so
                        // nothing is added to the list.
                        ToastUtil2.showDefault("表情添加失败，请检查网络");
                    }
                });
            }

            @Override
            public void onUploadFailure(Uri originalUri, String reason) {

            }
        });
    }

    public final String getThumbPathFor(String originalFilePath) {
        // Example: "expression/a.gif" becomes "expression/a.gif.thumb.jpg".
        return originalFilePath + ".thumb" + ".jpg";
    }

    @Override
    public void showExpressionInfo(ExpressionImageInfo expressionImageInfo) {
        // Newest items go to index 1, just after the placeholder, and to index 0 of the cached
        // list, so both lists show newest first.
        dismissLoadingDialog();
        expressionList.add(1,expressionImageInfo);
        ToastUtil2.showWithIcon(AppEnv.appContext, getResources().getString(R.string.express_collection_succes), R.drawable.ms_upload_photos_ok);
        adapter.notifyDataSetChanged();
        updateTitleCount();
        ExpressionManager.getManagerInstance().getCachedExpressions().add(0,expressionImageInfo);
        // The event carries the whole cached list rather than only the new item.
        EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0044", ExpressionManager.getManagerInstance().getCachedExpressions()));


    }

    @Override
    public void showExpressionPage(List<ExpressionImageInfo> pageList) {
        // Rebuilds the list as the placeholder followed by the page. When onCreate passes the
        // cached list, expressionList holds the cache's own instances, so their isSelect flags are
        // shared.
        expressionList.clear();
        addPlaceholderItem();
        expressionList.addAll(adapter.getItemCount(), pageList);
        adapter.notifyDataSetChanged();
        updateTitleCount();
    }

    @Override
    public void showExpressions(List<ExpressionImageInfo> finallySet) {
        // The ticked items are removed and the presenter's set is put in front, both locally after
        // the placeholder and at the head of the cached list.
        expressionList.removeAll(selectedItems);
        expressionList.addAll(1,finallySet);
        ExpressionManager.getManagerInstance().getCachedExpressions().removeAll(selectedItems);
        ExpressionManager.getManagerInstance().getCachedExpressions().addAll(0,finallySet);
        EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0044", ExpressionManager.getManagerInstance().getCachedExpressions()));
        // Must run after the removeAll calls above, because leaving edit mode empties
        // selectedItems. toggleEditMode leaves edit mode, clearing ticks, and the lines after it
        // switch edit mode and its UI back on, so the screen stays editable with an empty
        // selection.
        toggleEditMode();
        adapter.setEditMode(true);
        titleBar.getTv_right().setTextColor(getResources().getColor(R.color.common_c_ff1556));
        titleBar.getTv_right().setText("完成");
        lineBottom.setVisibility(View.VISIBLE);
        layoutBottom.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        updateTitleCount();
    }

    @Override
    public void showEmpty() {
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        // Removal happens before toggleEditMode for the same reason: toggleEditMode clears
        // selectedItems. Because a delete starts in edit mode, the toggle then leaves it.
        expressionList.removeAll(selectedItems);
        ExpressionManager.getManagerInstance().getCachedExpressions().removeAll(selectedItems);
        EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0044", ExpressionManager.getManagerInstance().getCachedExpressions()));
        toggleEditMode();
        adapter.notifyDataSetChanged();
        updateTitleCount();
    }

    @Override
    public void setPresenter(ExpressionImageView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and only request code 188.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                // 图片选择结果回调
                case 188:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // An empty result or a blank path returns before any dialog is shown.
                    if (ObjectUtils.isEmpty(selectList)) {
                        return;
                    }
                    String path = selectList.get(0).getPath();
                    if (StringUtils2.isBlank(path)) {
                        return;
                    }
                    // The network check also comes before the loading dialog, so no dialog needs
                    // closing on this path.
                    if(!NetworkUtils2.isConnected(ExpressManagerActivity.this)){
                        ToastUtil2.showDefault("表情添加失败，请检查网络");
                        return;
                    }

                    showUploadingDialog();


                    final LocalMedia media = selectList.get(0);
                    // For GIFs, the MD5 and the upload use the original path while the thumbnail
                    // is decoded from the compressed copy; other images use the compressed path
                    // for all three. In both branches, a duplicate MD5 closes the dialog and stops
                    // before any upload.
                    if(media.getPath().endsWith(".gif")){
                        String faceMd5 = FileUtils2.getFileMd5(new File(media.getPath()));
                        if (ExpressionManager.getManagerInstance().containsFileMd5(faceMd5)) {
                            dismissLoadingDialog();
                            ToastUtil2.showDefault("添加失败，已有相同表情！");
                            return;
                        }
                        Bitmap bitmap = BitmapFactory.decodeFile(media.getCompressPath());
                        Bitmap thumbBitmap = zoomBitmap2(bitmap, 240);

                        // 保存 缩略图，用于 上传至 OSS
                        String thumbPath = StorageManager.imagesDir + "/" + System.currentTimeMillis() + ".jpg";
                        PictureFileUtils.saveBitmapFile(thumbBitmap, new File(thumbPath));
                        uploadExpression(thumbPath, media.getPath(), faceMd5);
                    }else{
                        // A blank compressed path closes the already open loading dialog before
                        // returning.
                        String originalPath = media.getCompressPath();
                        if (StringUtils2.isBlank(originalPath)) {
                            dismissLoadingDialog();
                            return;
                        }
                        String faceMd5 = FileUtils2.getFileMd5(new File(originalPath));
                        if (ExpressionManager.getManagerInstance().containsFileMd5(faceMd5)) {
                            dismissLoadingDialog();
                            ToastUtil2.showDefault("添加失败，已有相同表情！");
                            return;
                        }
                        Bitmap bitmap = BitmapFactory.decodeFile(originalPath);
                        Bitmap thumbBitmap = zoomBitmap2(bitmap, 240);

                        // 保存 缩略图，用于 上传至 OSS
                        String thumbPath = StorageManager.imagesDir + "/" + System.currentTimeMillis() + ".jpg";
                        PictureFileUtils.saveBitmapFile(thumbBitmap, new File(thumbPath));
                        uploadExpression(thumbPath, originalPath, faceMd5);
                    }
                    break;
            }
        }
    }
    /**
     * bitmap 按指定高度等比缩放
     */
    public  Bitmap zoomBitmap2(Bitmap bgimage, int newHeight) {
        // 获取这个图片的宽和高
        int width = bgimage.getWidth();
        int height = bgimage.getHeight();

        // Integer arithmetic truncates: 500×333 scaled to a height of 240 gives 240×500/333 = 360
        // (360.36 truncated). 480×960 gives 120.
        int newWeith = newHeight * width / height;
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWeith) / width;
        // Both factors come out nearly equal, so the aspect ratio is kept within the truncation;
        // for 480×960 both are 0.25.
        float scaleHeight = ((float) newHeight) / height;

        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // Logged at error level on every call, whatever the image size.
        BuglyHelper.logError(TAG, "怀疑这里存在OOM ImageUtils zoomBitmap() ");

        // Creates a new scaled bitmap with filtering on; the source bitmap is left as it is.
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, width, height,
                matrix, true);
        return bitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constructor's result is not kept; the presenter is reached only through the field
        // set in setPresenter.
        new ExpressPresenter(this);
        presenter.start();
        ExpressionManager.getManagerInstance().syncMaxSize();
        // Shows cached expressions immediately when the manager already holds some.
        if(ObjectUtils.isNotEmpty(ExpressionManager.getManagerInstance().getCachedExpressions())){
            showExpressionPage(ExpressionManager.getManagerInstance().getCachedExpressions());
        }

    }

    @Override
    public void onDestroy() {
        // Detaches the presenter first, so no callback can touch the list while it is reset.
        presenter.detachView();
        if(ObjectUtils.isNotEmpty(expressionList)){
            // Drops the placeholder, then clears the flags of the remaining items, which may be
            // the cache's own instances, so a tick does not carry over to the next time they are
            // shown.
            expressionList.remove(0);
            for (ExpressionImageInfo expressionImageInfo : expressionList) {
                expressionImageInfo.isSelect = false;
            }
        }
        super.onDestroy();
    }

    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        // The base class handles the event first; only the "express_001" key is handled here, and
        // its value must be a String face ID.
        super.onMessageEvent(event);
            // 表情删除收藏
            if("express_001".equals(event.getKey())){
                String faceID = (String) event.getValue();
                if(ObjectUtils.isNotEmpty(expressionList)){
                    ExpressionImageInfo info = new ExpressionImageInfo();
                    info.faceId = faceID;
                    // Removes by equality with a fresh object carrying only faceId, so an item is
                    // removed only if ExpressionImageInfo.equals matches on that field.
                    expressionList.remove(info);
                }
                adapter.notifyDataSetChanged();
            }
    }
}
