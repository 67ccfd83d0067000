/*
 * Collects a report made of a reason, optional text and up to three images, and sends it to the
 * server. onCreate reads the reported target's ids and the report scene from the intent. init then
 * builds a three-column image grid backed by picList, where the shared addPicItem tile is kept as
 * the last cell while fewer than three images are chosen. The title's submit button requires a
 * reason (menuId >= 0). It then calls submitReportRequest, which uploads any newly picked local
 * images through PhotoUploader and hands their returned paths to ReportAsynctask. doAfterAscTask
 * receives the server reply, shows its message and closes the screen when errno is 0.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.PhotoBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makx.liv.R;
import com.obdario.common.entity.ReportBean;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.asynctask.ReportAsynctask;
import com.obdario.view.BaseActivity;
import com.obdario.view.model.binder.ReportPicBinder;
import com.misadex.AppLog;
import com.misadex.AsyncTaskCallback2;
import com.misadex.DeviceUtils2;
import com.misadex.ObjectUtils;
import com.misadex.FileCacheManager;
import com.misadex.ItemBinder;
import com.misadex.JsonParser;
import com.misadex.JsonUtil;
import com.misadex.OptionPicker;
import com.misadex.PhotoUploader;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.ToastUtil2;
import com.misadex.WaitDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportPhotosDescAcivity extends BaseActivity implements View.OnClickListener, AsyncTaskCallback2 {

    public String userId = "";

    public String familyId;

    public String roomId;

    public ReportBean selectedReport;

    public String reportScene;

    /**
     * Stays -1 until a reason is chosen or passed in; the submit button refuses to send while it
     * is negative, so the reason id 0 ("other") is still accepted.
     */
    public int menuId = -1;

    public MultiTypeAdapter adapter;

    /**
     * One shared instance marks the "add picture" cell; other methods find it with contains and
     * isAdd, so it must be the same object every time rather than a new bean.
     */
    public ReportPicBinder.ReportPicBean addPicItem = new ReportPicBinder.ReportPicBean("");

    /**
     * Data list of the grid adapter; after each change, notifyDataSetChanged and updatePicCount
     * must be called to keep the screen in step.
     */
    public List<ReportPicBinder.ReportPicBean> picList = new ArrayList<>();

    public RecyclerView recyclerView;

    public EditText contentEdit;

    public WaitDialog loadingDialog;

    public CommonTitleView titleView;

    public long blogId;

    public long photoId;

    public String commentId;
    public String imageUrl;
    public String mid;
    public TextView reasonText;
    public View nextIcon;

    public TextView uploadCountText;
    public View reasonView;

    /**
     * Compared only against "0", which locks the reason to the one passed in the intent; onCreate
     * may set it to null when the extra is absent, and null then behaves like any other value,
     * leaving the picker enabled.
     */
    public String canSelect = "1";
    public List<ReportBean> reportReasons = new ArrayList<>();

    /**
     * Limits the input to 200 bytes as measured in GB18030. In that encoding ASCII takes one byte
     * and common Chinese characters take two, so this allows about 100 Chinese characters or 200
     * Latin letters.
     */
    public InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // Adds the whole current text to the incoming text, so an edit that would pass the
                // limit is rejected entirely rather than cut short.
                if (dest.toString().getBytes("GB18030").length + source.toString().getBytes("GB18030").length > 200) {
                    return "";
                }
                // An empty source over a non-empty range is a deletion, and returning "" lets it
                // through.
                return (source.length() < 1 && dend - dstart >= 1) ? "" : source;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return "";
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_photos_layout);

        userId = getIntent().getStringExtra("userid");
        familyId = getIntent().getStringExtra("KEY_PHOTOS_FAMILYID");
        roomId = getIntent().getStringExtra("KEY_PHOTOS_ROOMID");

        reportScene = getIntent().getStringExtra("KEY_REPORT_SCENE");
        AppLog.debugTag(TAG, "reportScene===" + reportScene);
        photoId = getIntent().getLongExtra("KEY_REPORT_IMAGE_ID", 0L);
        mid = getIntent().getStringExtra("KEY_REPORT_MID");
        imageUrl = getIntent().getStringExtra("KEY_REPORT_IMAGEURL");
        blogId = getIntent().getLongExtra("KEY_REPORT_DYNAMIC_ID", 0L);
        commentId = getIntent().getStringExtra("KEY_REPORT_COMMENT_ID");

        canSelect = getIntent().getStringExtra("KEY_CAN_SELECT");

        // Shows the keyboard at once and resizes the layout so the input box and grid stay visible
        // above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        init();
    }

    public final void addAddItem() {
        picList.add(addPicItem);
    }

    /**
     * Appends the add tile when the list has fewer than 9 entries and is empty or does not already
     * end with it. Example: deleting p2 from [p1, p2, p3] leaves [p1, p3], which becomes [p1, p3,
     * add].
     */
    public final void addAddButtonIfNeeded() {
        if (picList.size() < 9) {
            if (picList.size() <= 0) {
                addAddItem();
            } else if (!picList.get(picList.size() - 1).isAdd()) {
                addAddItem();
            }
        }
    }

    public final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // Clearing the field makes the next showLoadingDialog build a fresh dialog, and a
            // second dismiss call does nothing.
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void init() {
        addPicItem.setAdd(true);
        addPicItem.setShowDel(false);
        // A reported image passed in by the caller is shown first without a delete button. Because
        // submitReportRequest uploads only beans with showDel set, this image is sent as img_url
        // and never re-uploaded.
        if (!StringUtils.isEmpty(imageUrl)) {
            ReportPicBinder.ReportPicBean picBean = new ReportPicBinder.ReportPicBean(imageUrl);
            picBean.setShowDel(false);
            picList.add(picBean);
        }
        addAddButtonIfNeeded();
        initTitle();
        reasonView = findViewById(R.id.view_reason);
        reasonText = findViewById(R.id.tv_reason);
        nextIcon = findViewById(R.id.iv_next);

        uploadCountText = findViewById(R.id.tv_upload_pic_count);
        updatePicCount();
        reasonView.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new MultiTypeAdapter(picList);
        ItemBinder binder = new ReportPicBinder();
        binder.setOnItemClickListener(new ItemBinder.OnItemClickListener<ReportPicBinder.ReportPicBean>() {
            @Override
            public void OnItemClick(View view, ReportPicBinder.ReportPicBean data) {
                int id = view.getId();
                if (id == R.id.iv_del) {
                    // Removing a picture may leave no add tile at the end, so it is restored
                    // before the grid and counter refresh.
                    picList.remove(data);
                    addAddButtonIfNeeded();
                    adapter.notifyDataSetChanged();
                    updatePicCount();
                } else if (id == R.id.iv_pic) {
                    // Only the add tile opens the gallery; tapping an ordinary picture does
                    // nothing.
                    if (data.isAdd()) {
                        openPictureSelector();
                    }
                }
            }
        });
        adapter.register(ReportPicBinder.ReportPicBean.class, binder);
        recyclerView.setAdapter(adapter);

        contentEdit = (EditText) findViewById(R.id.et_input);
        contentEdit.setFilters(new InputFilter[]{lengthFilter});
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                contentEdit.setTextColor(Color.BLACK);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        contentEdit.requestFocus();

        initReasonView();
    }

    public final void initTitle() {
        titleView = findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("举报描述");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleView.getTv_right().setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = titleView.getTv_right().getLayoutParams();
        layoutParams.width = DeviceUtils2.dpToPx(ApplicationBase.instance, 58.0F);
        layoutParams.height = DeviceUtils2.dpToPx(ApplicationBase.instance, 27.0F);
        titleView.getTv_right().setPadding(0, 0, 0, 0);
        titleView.getTv_right().setBackgroundResource(R.drawable.kxq_shape_radius_ff1556_bg);
        titleView.getTv_right().setTextColor(getResources().getColor(com.makx.liv.R.color.white));
        titleView.getTv_right().setLayoutParams(layoutParams);

        titleView.getTv_right().setText("提交");

        titleView.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // menuId is set either by initReasonView from the intent or by the reason picker.
                if (menuId < 0) {
                    ToastUtil2.show2("请先填写举报原因哦");
                    return;
                }
                // The dialog is cancelable and dismissed by doAfterAscTask or by the first
                // per-photo upload callback.
                showLoadingDialog(true, true);
                submitReportRequest();
            }
        });
    }


    public final void openPictureSelector() {
        // Works out how many real pictures are already in the grid so the gallery only offers the
        // remaining slots out of 3. Example: [img, add] gives count 1, so at most 2 more can be
        // picked. [p1, p2, add] gives count 2, which leaves 1.
        int count = 0;
        if (picList.size() >= 3) {
            // 计算已选图片数量，不计添加按钮
            if (!picList.get(picList.size() - 1).isAdd()) {
                count = picList.size();
            } else {
                count = picList.size() - 1;
            }
        } else {
            // Below three entries the add tile is present, so it is subtracted.
            count = picList.size() - 1;
        }

        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(3 - count)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .selectionMedia(null)
                .minimumCompressSize(100)
                .forResult(188);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        // Checks only the first item's mime type; the gallery was opened for
                        // images only.
                        if (PictureMimeType.ofImage() == selectList.get(0).getMimeType()) {
                            // Each picked image is inserted just before the last cell, which is
                            // the add tile. Once the list exceeds 3, the last cell is dropped.
                            // Example: starting from [add] and picking three gives [p1, add], then
                            // [p1, p2, add], then [p1, p2, p3, add], and finally [p1, p2, p3] with
                            // the add tile removed.
                            for (int i = 0; i < selectList.size(); i++) {
                                String path = selectList.get(i).getCompressPath();
                                if (picList.size() > 0) {
                                    ReportPicBinder.ReportPicBean picBean = new ReportPicBinder.ReportPicBean(path);
                                    picList.add(picList.size() - 1, picBean);
                                }
                                if (picList.size() > 3) {
                                    picList.remove(picList.size() - 1);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                    updatePicCount();
                    break;
            }
        }
    }

    public final void updatePicCount() {
        // Leaves the add tile out of the count, so the label reads, for example, "(2/3)" for [p1,
        // p2, add].
        int count = picList.contains(addPicItem) ? picList.size() - 1 : picList.size();
        uploadCountText.setText("(" + count + "/3)");
    }

    public final void initReasonView() {
        // With canSelect "0", the reason comes fixed from the intent's KEY_MENUID and KEY_NAME.
        // The arrow is hidden, and onClick ignores taps on the reason row. If KEY_MENUID is
        // missing, menuId stays -1 and submitting is blocked.
        if ("0".equals(canSelect)) {
            menuId = getIntent().getIntExtra("KEY_MENUID", -1);
            if (menuId == -1) {
                return;
            }
            nextIcon.setVisibility(View.INVISIBLE);
            String name = getIntent().getStringExtra("KEY_NAME");
            reasonText.setText(StringUtils2.nullToEmpty(name));
            reasonText.setTextColor(getResources().getColor(R.color.common_c_1a1a1a));
        } else {
            nextIcon.setVisibility(View.VISIBLE);
        }
    }

    public final void showReasonPicker() {
        // The reason list is filled only once and then reused. The list order puts reason id 5
        // first, followed by 1, 2, 3, 4, 7 and 0; the id, not the position, becomes menuId.
        if (ObjectUtils.isEmpty(reportReasons)) {
            ReportBean tip = new ReportBean(1, "恶意骚扰");
            ReportBean image = new ReportBean(2, "色情信息");
            ReportBean text = new ReportBean(3, "性别不符");
            ReportBean spam = new ReportBean(4, "垃圾广告");
            ReportBean cheat = new ReportBean(5, "诈骗欺诈");
            ReportBean duplicate = new ReportBean(7, "政治敏感");
            ReportBean other = new ReportBean(0, "其他");
            reportReasons.add(cheat);
            reportReasons.add(tip);
            reportReasons.add(image);
            reportReasons.add(text);
            reportReasons.add(spam);
            reportReasons.add(duplicate);
            reportReasons.add(other);
        }
        OptionPicker.OnOptionSelectListener listener = new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (reportReasons.size() > options1) {
                    selectedReport = reportReasons.get(options1);
                    menuId = selectedReport.getMenuId();
                    reasonText.setText(StringUtils2.nullToEmpty(selectedReport.getName()));
                    reasonText.setTextColor(getResources().getColor(R.color.common_c_1a1a1a));
                }
            }
        };
        OptionPicker.OptionPickerBuilder pickerViewBuilder = OptionPicker.OptionPickerBuilder.create(this, listener, getWindow());
        pickerViewBuilder.setTitleText("举报原因");
        // Reopening the picker starts on the reason chosen last time; indexOf works because
        // selectedReport is taken from this same list.
        if (selectedReport != null) {
            pickerViewBuilder.setSelectOptions(reportReasons.indexOf(selectedReport), 0, 0);
        } else {
            pickerViewBuilder.setSelectOptions(0, 0, 0);
        }
        OptionPicker optionPickerView = pickerViewBuilder.build();
        optionPickerView.setPicker(reportReasons, null, null);
        optionPickerView.show();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void doAfterAscTask(int serviceno, Map<String, Object> resultMap) {
        dismissLoadingDialog();
        // The "result" entry holds the raw JSON reply. Any "content" is shown as a toast whatever
        // errno is, and only errno 0 closes the screen. A reply that is not valid JSON shows
        // nothing.
        if (resultMap != null) {
            String result = (String) resultMap.get("result");
            try {
                if (!StringUtils.isEmpty(result)) {
                    JSONObject json = JsonUtil.parseJsonObject(result, false);
                    if (json.has("content")) {
                        ToastUtil2.showDefault(json.getString("content"));
                    }
                    if (json.has("errno")) {
                        if (json.getInt("errno") == 0) {
                            finish();
                        }
                    }
                }
            } catch (JSONException e2) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_reason:
                if (TextUtils.equals("0", canSelect)) {
                    return;
                }
                showReasonPicker();
                break;
        }
    }

    public final void showLoadingDialog(boolean canCancel, boolean touch) {
        dismissLoadingDialog();
        loadingDialog = new WaitDialog(this);
        loadingDialog.setCancelable(canCancel);
        loadingDialog.setCanceledOnTouchOutside(touch);
        loadingDialog.resetToCompact();
        loadingDialog.showSpinner();
    }

    public final void submitReportRequest() {
        // For blog and short-video reports, imageUrl is cut down to the part after "pic=". For a
        // ".mp4" link it stops just after the extension. Example: "…?pic=a/b.mp4&x=1" becomes
        // "a/b.mp4". If the substring call throws, imageUrl stays unchanged.
        if ("blog".equals(reportScene) || "short_video".equals(reportScene)) {
            // 个人动态举报 or 频道动态的视频举报
            if (!StringUtils.isEmpty(imageUrl) && imageUrl.contains("pic=")) {
                AppLog.debugTag(TAG, "imageUrl===0====" + imageUrl);
                try {
                    if (imageUrl.contains(".mp4")) {
                        // The field itself is overwritten, so a later submit in the same screen
                        // starts from the shortened value.
                        imageUrl = imageUrl.substring(imageUrl.indexOf("pic=") + 4, imageUrl.indexOf(".mp4") + 4);
                    } else {
                        imageUrl = imageUrl.substring(imageUrl.indexOf("pic=") + 4);
                    }
                } catch (Exception e) {
                }
                AppLog.debugTag(TAG, "imageUrl===" + imageUrl);
            }
        } else if ("chat".equals(reportScene) || "roomchat".equals(reportScene)) {
            imageUrl = "";
        }
        ReportAsynctask.ReportParams params = new ReportAsynctask.ReportParams();
        params.setUserid(userId);
        params.setBlog_id(blogId);
        params.setImg_url(imageUrl);
        params.setMid(mid);
        params.setRoom_id(roomId);
        params.setFamily_id(familyId);
        params.setPhoto_id(photoId);
        params.setType(menuId);
        params.setComefrom(reportScene);
        // menuId goes out as the report type and reportScene as comefrom. The text is passed
        // through StringUtils.filterContent before sending.
        params.setContent(StringUtils.filterContent(contentEdit.getText().toString()));
        params.setComment_id(commentId);
        ArrayList<PhotoBean> photoList = new ArrayList<PhotoBean>();
        // 有图片或未开启举报图片上传时直接提交，否则提示选择图片
        if ((picList != null && picList.size() > (picList.contains(addPicItem) ? 1 : 0)) || !"1".equals(ApplicationBase.getAfterBean().getUpload_report_photos())) {
            for (ReportPicBinder.ReportPicBean picBean : picList) {
                // Only user-picked pictures whose local file still exists are uploaded; the add
                // tile and the caller's image are skipped.
                if (picBean.isShowDel() && !picBean.isAdd() && FileCacheManager.fileExists(picBean.getPic())) {
                    PhotoBean photoBean = new PhotoBean();
                    photoBean.localPath = picBean.getPic();
                    photoList.add(photoBean);
                }
            }
            // With nothing to upload, the report is sent at once without a pic value.
            if (ObjectUtils.isNotEmpty(photoList)) {
                PhotoUploader.getInstance().startUpload("1", photoList, new PhotoUploader.UploadListener() {
                    @Override
                    public void onStart(List<PhotoBean> list) {

                    }

                    @Override
                    public void onPhotoRetry(int currentIndex, PhotoBean photoBean) {
                        // Any per-photo callback hides the spinner, so it can disappear while the
                        // remaining uploads and the report request are still running.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onAllFinished(List<PhotoBean> failList, List<PhotoBean> successList, List<PhotoBean> originList) {
                        List<String> photoUrlList = new ArrayList<String>();
                        for (PhotoBean photoBean : successList) {
                            photoUrlList.add(photoBean.getPath());
                            AppLog.debugTag(TAG, "path====" + photoBean.getPath());
                        }
                        String pic = new JsonParser().toJson(photoUrlList);
                        params.setPic(pic);
                        new ReportAsynctask(ReportPhotosDescAcivity.this, params).executeTask(new String[0]);
                    }

                    @Override
                    public void onPhotoSuccess(int currentIndex, PhotoBean photoBean) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onPhotoFailed(int currentIndex, PhotoBean photoBean) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onPhotoPending(int currentIndex, PhotoBean photoBean) {

                    }
                });
            } else {
                new ReportAsynctask(ReportPhotosDescAcivity.this, params).executeTask(new String[0]);
            }
        } else {
            ToastUtil2.show2("请选择举报图片");
        }
    }
}
