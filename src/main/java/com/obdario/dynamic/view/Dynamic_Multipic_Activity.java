/*
 * Lets the user pick photos or videos from device storage and hands the chosen set to the next
 * screen. onCreate reads the intent extras, builds the views and calls loadMedia, whose background
 * thread queries MediaStore into picPaths and picCount and then messages the handler, which builds
 * the grid through setupGrid. The grid adapter reports taps through callback, which edits
 * selectedPics and starts background compression that fills in the compressed path later. submit
 * turns selectedPics into DragUserAlbumInfo entries and opens the publish or album-upload screen
 * depending on pickType. With pickType 0 a PicBroadcastReceiver lets other screens change or
 * submit the selection.
 */
package com.obdario.dynamic.view;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.live.player.activity.VideoPreviewActivity;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.me.view.activity.kt.KXQVipActivity;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.photo.View_UserAlbumUpload;
import com.misadex.ToastUtil;
import com.misadex.ToastHelper;
import com.misadex.Router;
import com.misadex.ScreenInfo;
import com.misadex.ImageSize2;
import com.misadex.BroadcastActions;
import com.misadex.PhotoNavigator;
import com.misadex.StringUtils;
import com.misadex.MultiPicsAdapter;
import com.misadex.PermissionUtils;
import com.misadex.DeviceUtils2;
import com.misadex.FileUtils2;
import com.misadex.CustomObdarioDialog;
import com.misadex.VideoCallback;
import com.misadex.FileCacheManager;
import com.misadex.ResourceUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public class Dynamic_Multipic_Activity extends BaseActivity {
    /**
     * Keys are the original paths of chosen images; values are the paths of compressed copies, or
     * "" until one is known. submit uses a non-empty value as it is and compresses on the spot
     * otherwise, and the map's size drives the "next" counter text.
     */
    public HashMap<String, String> selectedPics = new HashMap<>();

    public Button leftButton;
    public GridView gridView;
    public Button totalCountButton;
    public TextView totalDoneView;

    /**
     * Grid entries in insertion order: videos first, each packed as
     * "thumbnail#durationMs#videoPath", then image paths from the newest modified. initView
     * creates the list, so it must run before loadMedia's thread adds to it.
     */
    public LinkedList<String> picPaths;
    public PicBroadcastReceiver receiver;
    /**
     * Counts listed videos plus, for images, every png/jpg/jpeg file in each distinct folder
     * scanned, so it can differ from picPaths.size(); setupGrid only tests it for zero.
     */
    public int picCount = 0;
    /**
     * Packed video entry taken from callback code 5; it is kept while the preview is open so
     * onActivityResult can pass it to the publish screen.
     */
    public String selectedVideoPath;
    /**
     * 请求来源：
     * 0.发布动态
     * 1.个人相册上传
     * 2.通过广播回传选择结果
     */
    public int pickType = 0;
    /**
     * Besides going to the adapter, pickType 1 subtracts this from the size the adapter reports to
     * get the overflow shown in the limit dialog.
     */
    public int tempCount = 0;  //已选择的图片张数
    public int maxPics = 0; //单次上传最多可传张数
    public boolean onlyForMe = false;
    /**
     * Boxed, but readIntentExtras always stores a value before anything reads them, so the
     * unboxing in if tests gets a non-null value.
     */
    public Boolean onlyVideo;
    public Boolean onlyAlbum;
    public String fromPage;
    /**
     * Folders whose image files are already counted in picCount; loadMedia sets it to null when
     * its scan ends.
     */
    public HashSet<String> scannedDirs = new HashSet<>();
    /**
     * Lower-cases the name first, so "IMG.JPG" passes while ".gif" or ".webp" files do not; it
     * only counts files for picCount and never fills picPaths.
     */
    public FileFilter imageFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String name = pathname.getName().toLowerCase();

            return name.endsWith(".png")
                    || name.endsWith(".jpg")
                    || name.endsWith(".jpeg");
        }
    };
    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * the activity; the message content is ignored and any message pairs GetLoadingProgress(1)
     * with the GetLoadingProgress(0) in loadMedia, then builds the grid.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            GetLoadingProgress(1);
            setupGrid();
        }
    };
    /**
     * Created only in setupGrid when picCount is above zero.
     */
    public MultiPicsAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.control_multiphotopicker_activity_main);

        // Extras must be read first because the title, initView (which hides the bottom bar for
        // onlyVideo) and loadMedia all branch on them.
        readIntentExtras();
        TextView title = findViewById(R.id.titleTextView);
        if (onlyVideo) {
            title.setText("视频");
        } else {
            title.setText(R.string.album_photo);
        }
        initView();
        loadMedia();
        // Only pickType 0 listens; with pickType 2 this screen sends the broadcasts instead. From
        // Android 13 (TIRAMISU) on, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        if (pickType == 0) {
            receiver = new PicBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BroadcastActions.ACTION_MULTI_PIC_SELECT);
            intentFilter.addAction(BroadcastActions.ACTION_MULTI_PIC_SUBMIT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, intentFilter);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because only pickType 0 registers a receiver.
        if (receiver != null)
            unregisterReceiver(receiver);
        receiver = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK and 9911 is the request code loadMedia uses for the permission
        // screen, so a successful return runs the scan again.
        if (-1 == resultCode && 9911 == requestCode) {
            loadMedia();
            return;
        }
        // 1000 is the request code of the video preview started by callback code 5; the outcome is
        // read from the static VideoPreviewActivity.resultCode, not the resultCode argument, and
        // is reset to 0 afterwards so a later return does not reuse it.
        if (requestCode == 1000 && VideoPreviewActivity.resultCode == 2000 && !StringUtils.isEmpty(selectedVideoPath)) {
            Intent intent = new Intent(this, Dynamic_PublicActivity.class);
            intent.putExtra("videPath", selectedVideoPath);
            startActivity(intent);
            finish();
            VideoPreviewActivity.resultCode = 0;
        }
    }

    // 填充图片网格
    public final void setupGrid() {
        // picCount, not picPaths.size(), decides whether a grid is built.
        if (picCount == 0) {
            ToastHelper.getInstance().showToast(this, "一张图片都没有~");
        } else {
            // The adapter shares the picPaths list itself and reports taps back through callback
            // with the codes handled below.
            adapter = new MultiPicsAdapter(this, picPaths, R.layout.control_multiphotopicker_griditem, callback, pickType, tempCount, maxPics);
            gridView.setAdapter(adapter);
            totalDoneView.setText(ResourceUtils.getFormatString(R.string.dynampic_next, selectedPics.size()));
        }
    }

    /**
     * Routes adapter events by code: 1 opens the big-image viewer, 2 adds a picture, 3 removes
     * one, 4 reports the limit, 5 previews a video; a null payload is ignored.
     */
    public VideoCallback callback = new VideoCallback() {
        @Override
        public void onCallback(int i, Object o) {
            if (o != null) {
                // Code 1, only for pickType 0 and 2: builds a UserPhotos from every non-empty grid
                // entry, flag 1 when selected and 0 otherwise, and opens the viewer at the tapped
                // entry. Example: picPaths [a, b, c], tap on b, selected {c} gives flags 0, 0, 1
                // and index 1; a path not found leaves index 0.
                if (i == 1 && (pickType == 0 || pickType == 2)) {
                    String path = (String) o;
                    if (!StringUtils.isEmpty(path)) {
                        int size = picPaths.size();
                        UserPhotos userPhotos = new UserPhotos();
                        ArrayList<DragUserAlbumInfo> al = new ArrayList<>();
                        int index = 0;
                        if (size > 0) {
                            for (int j = 0; j < size; j++) {
                                String picPath = picPaths.get(j);
                                if (!StringUtils.isEmpty(picPath)) {
                                    DragUserAlbumInfo dragUserAlbumInfo = new DragUserAlbumInfo();
                                    dragUserAlbumInfo.m_saveName = picPath;

                                    if (selectedPics != null && selectedPics.containsKey(picPath)) {
                                        dragUserAlbumInfo.flag = 1;
                                    } else {
                                        dragUserAlbumInfo.flag = 0;
                                    }
                                    al.add(dragUserAlbumInfo);
                                    // The same list object is set on every pass, so after the loop
                                    // userPhotos holds all entries.
                                    userPhotos.setAlbumInfos(al);
                                    if (path.equals(picPath)) {
                                        index = j;
                                    }
                                }
                            }
                        }
                        PhotoNavigator.openBigImage(userPhotos, index, 0, selectedPics.size(), null);
                    }
                } else if (i == 2) {
                    String path = (String) o;
                    // Code 2: a path already selected is ignored. Compression runs in the
                    // background and later writes the copy's path through updatePath; with
                    // pickType 2 the addition is also broadcast as event 1.
                    if (!StringUtils.isEmpty(path) && !selectedPics.containsKey(path)) {
                        selectedPics.put(path, "");
                        compressPic(path);
                        totalDoneView.setText(ResourceUtils.getFormatString(R.string.dynampic_next, selectedPics.size()));

                        //将当前已选择的图片重新发广播
                        if (pickType == 2) {
                            sendPicBroadcast(path, 1);
                        }
                    }
                } else if (i == 3) {
                    String path = (String) o;
                    // Code 3: removing a path that is not selected changes nothing and sends no
                    // broadcast; otherwise pickType 2 broadcasts event 2.
                    if (!StringUtils.isEmpty(path)) {
                        if (selectedPics.containsKey(path)) {
                            selectedPics.remove(path);
                            totalDoneView.setText(ResourceUtils.getFormatString(R.string.dynampic_next, selectedPics.size()));
                            if (pickType == 2) {
                                sendPicBroadcast(path, 2);
                            }
                        }
                    }
                } else if (i == 4) {
                    // Code 4: the payload is an int size. For pickType 1 the dialog appears only
                    // when it exceeds tempCount, e.g. size 9 and tempCount 6 gives a dialog for 3;
                    // the other types show a toast.
                    if (pickType == 1) {
                        int size = (int) o;
                        if (size - tempCount > 0) {
                            showMaxPicDialog(size - tempCount);
                        }
                    } else {
                        GetToast(true).setCenter(true);
                        ToastUtil toast = GetToast(true);
                        toast.setText(ResourceUtils.getString(R.string.dynampic_pic_max));
                        toast.show(3);
                    }
                } else if (i == 5) {
                    // Code 5: the payload is packed as "thumbnail#duration#video", so
                    // "/t.jpg#15000#/v.mp4" sends "/v.mp4" as videoPath and "/t.jpg" as avatar.
                    selectedVideoPath = (String) o;
                    if (!StringUtils.isEmpty(selectedVideoPath)) {
                        Intent intent = new Intent(Dynamic_Multipic_Activity.this, VideoPreviewActivity.class);
                        intent.putExtra("videoPath", selectedVideoPath.split("#")[2]);
                        intent.putExtra("avatar", selectedVideoPath.split("#")[0]);
                        intent.putExtra("showTitle", true);
                        startActivityForResult(intent, 1000);
                    }
                }
            }
        }
    };

    /*
     * 完成选择图片，把地址传到上一个界面，然后执行finish
     */
    public final void submit(int from) {
        // An empty selection shows an error toast and leaves the screen open; otherwise the screen
        // always finishes, whatever pickType is.
        if (selectedPics.size() > 0) {
            UserPhotos userPhotos = new UserPhotos();
            ArrayList<DragUserAlbumInfo> al = new ArrayList<>();
            Set<Map.Entry<String, String>> entrySet = selectedPics.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                String selectedPath = entry.getKey();
                String compressPath = entry.getValue();
                // No compressed copy recorded yet: the cache path is imagesDir plus the original
                // file name, and compression at quality 80 runs only when that file is missing. An
                // original already at that path is used as is, and a failed compression drops the
                // entry.
                if (StringUtils.isNotEmpty(selectedPath) && StringUtils.isEmpty(compressPath)) {
                    String compressName = MediaManager.getFileName(selectedPath);
                    compressPath = FileCacheManager.imagesDir + "/" + compressName;
                    if (selectedPath != null && !selectedPath.equals(compressPath)) {
                        boolean hasCompress = FileUtils2.exists(compressPath);
                        if(!hasCompress){
                            boolean result = MediaManager.compressAndSaveBitmap(selectedPath, compressPath, new ImageSize2(ScreenInfo.screenWidth, ScreenInfo.screenHeight), 0, 80);
                            if (!result) {
                                compressPath = null;
                            }
                        }
                    }
                }
                // HashMap iteration order is unspecified, so the order of entries in al need not
                // match the order of selection.
                if (!StringUtils.isEmpty(compressPath)) {
                    DragUserAlbumInfo dragUserAlbumInfo = new DragUserAlbumInfo();
                    // flag is set to 0 only for pickType 1; other types keep DragUserAlbumInfo's
                    // default.
                    if (pickType == 1)
                        dragUserAlbumInfo.flag = 0;
                    dragUserAlbumInfo.m_saveName = compressPath;
                    al.add(dragUserAlbumInfo);
                }
            }
            userPhotos.setAlbumInfos(al);
            // pickType 2 opens no screen, because the selection has already gone out through
            // broadcasts as it changed.
            if (pickType != 2) {
                if (pickType == 1) {
                    Intent intent = new Intent(this, View_UserAlbumUpload.class);
                    intent.putExtra("selectPhotos", al);
                    intent.putExtra("onleForMe", onlyForMe);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, Dynamic_PublicActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("userPhotos", userPhotos);
                    startActivity(intent);
                }
            }
            finish();
        } else {
            GetToast(true).setCenter(true);
            ToastUtil toast = GetToast(true);
            toast.setText(ResourceUtils.getString(R.string.multipic_error));
            toast.show(3);
        }
    }


    /**
     * Method to load images and videos from external storage
     */
    public final void loadMedia() {
        // Without read permission it opens the permission screen with request 9911 and returns;
        // onActivityResult runs the scan again on RESULT_OK.
        if (!PermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Router.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", Manifest.permission.READ_EXTERNAL_STORAGE).navigation(this, 9911);
            return;
        } else {
            GetLoadingProgress(0);
        }
        // The scan runs off the main thread. The handler message is sent only after every write to
        // picPaths and picCount, and any exception is logged and swallowed, so the grid still
        // shows whatever was collected.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ContentResolver resolver = getContentResolver();
                    // Videos are listed only for pickType 0 and 2 when onlyAlbum is false, sorted
                    // by file path.
                    if (pickType == 0 || pickType == 2) {
                        if (!onlyAlbum) {
                            //从视频库查询视频文件
                            Uri mUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            Cursor mCursor = getContentResolver().query(mUri, null, null, null, MediaStore.Video.Media.DATA);
                            if (mCursor != null) {
                                while (mCursor.moveToNext()) {
                                    // 获取视频的路径
                                    String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DATA));
                                    AppLogs.e("Dynamic_Multipic_Activity", "视频路径:" + path);
                                    //获取视频的ID
                                    int videoId = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Video.Media._ID));
                                    String selection = MediaStore.Video.Thumbnails.VIDEO_ID + "=" + videoId;
                                    String[] projection = {MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
                                    Cursor myCursorImage = resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection, selection, null, null);
                                    if (myCursorImage.moveToFirst()) {
                                        String imagePath = myCursorImage.getString(myCursorImage.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                                        if (!new File(imagePath).exists()) {
                                            imagePath = PictureFileUtils.getVideoThumbnail(path);
                                        }
                                        //获取视频的时长
                                        String videoLength = mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)) + "";
                                        path = imagePath + "#" + videoLength + "#" + path;
                                        AppLogs.e("Dynamic_Multipic_Activity", "拼接完整路径:" + path);
                                        AppLogs.e("Dynamic_Multipic_Activity", "当前视频的封面图:" + path.split("#")[0]);
                                        if (!StringUtils.isEmpty(path)) {
                                            // Videos with duration "0" are neither counted nor
                                            // listed.
                                            if (!videoLength.equals("0")) {
                                                picCount++;
                                                if (picPaths != null) {
                                                    picPaths.add(path);
                                                }
                                            }
                                        }
                                    } else {
                                        // No thumbnail row: one is made from the video, and the
                                        // entry is skipped when that gives an empty path.
                                        String thumbPath = PictureFileUtils.getVideoThumbnail(path);
                                        AppLogs.e("Dynamic_Multipic_Activity", "当前图片:" + thumbPath);
                                        String videoLength = mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)) + "";
                                        if (!StringUtils.isEmpty(thumbPath)) {
                                            if (!videoLength.equals("0")) {
                                                picCount++;
                                                if (picPaths != null) {
                                                    picPaths.add(thumbPath + "#" + videoLength + "#" + path);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Images are skipped only when onlyVideo is set; the query keeps three mime
                    // types and sorts the newest modified first.
                    if (!onlyVideo) {
                        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "mime_type=? or mime_type=? or mime_type=?",
                                new String[]{"image/jpg", "image/jpeg", "image/png"}, "date_modified desc");
                        while (cursor.moveToNext()) {
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            AppLogs.e("Dynamic_Multipic_Activity", "相片路径:" + path);
                            // 获取该图片的父路径名
                            File parentFile = new File(path).getParentFile();
                            // An image with no parent folder is neither listed nor counted.
                            if (parentFile == null) {
                                continue;
                            }

                            String dirPath = parentFile.getAbsolutePath();
                            // Every image path is listed, even when its folder was seen before;
                            // only the count is de-duplicated by folder.
                            if (picPaths != null) {
                                picPaths.add(path);
                            }
                            // 利用一个HashSet防止多次扫描同一个文件夹
                            if (scannedDirs != null && scannedDirs.contains(dirPath)) {
                                continue;
                            }
                            scannedDirs.add(dirPath);
                            try {
                                // 统计该文件夹的图片数量
                                if (imageFilter != null) {
                                    File[] picArray = parentFile.listFiles(imageFilter);
                                    if (picArray != null) {
                                        picCount += picArray.length;
                                    }
                                }
                            } catch (Exception ee) {
                                AppLogs.f("===getImages====ee=====" + ee.getMessage());
                            }
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    AppLogs.f("===getImages====e=====" + e.getMessage());
                }

                // The handler ignores the 0x0110 value; only the arrival of a message matters.
                scannedDirs = null;
                handler.sendEmptyMessage(0x0110);
            }
        }).start();
    }

    /*
     * 读取传递过来的int值，用以判断请求选择图片的来源
     */
    public final void readIntentExtras() {
        // Absent extras fall back to pickType 0, both counts 0 and every flag false; the
        // "onleForMe" value is forwarded under the same key in submit.
        Intent intent = getIntent();
        fromPage = intent.getStringExtra("frompage");
        pickType = intent.getIntExtra("tempindex", 0);
        tempCount = intent.getIntExtra("tempcount", 0);
        maxPics = intent.getIntExtra("maxpics", 0);
        onlyForMe = intent.getBooleanExtra("onleForMe", false);
        onlyVideo = intent.getBooleanExtra("onlyVideo", false);
        onlyAlbum = intent.getBooleanExtra("onlyAlbum", false);
    }

    //压缩图片
    public final void compressPic(final String imageName) {
        // Compresses at quality 50, scaled to the screen size, into imagesDir under the original
        // file name; on success updatePath stores that path, and if the picture was deselected
        // meanwhile nothing is added back.
        if (StringUtils.isNotEmpty(imageName)) {
            new Thread() {
                @Override
                public void run() {
                    String compressName = MediaManager.getFileName(imageName);
                    String dirPath = FileCacheManager.imagesDir + "/" + compressName;
                    boolean result = MediaManager.compressAndSaveBitmap(imageName, dirPath, new ImageSize2(ScreenInfo.screenWidth, ScreenInfo.screenHeight), 0, 50);
                    if (result) {
                        updatePath(imageName, dirPath);
                    }
                }
            }.start();
        }
    }

    // 广播
    public final void sendPicBroadcast(String path, int event) {
        // Event 1 marks an addition and event 2 a removal when sent from callback; it is sent
        // through the application context.
        Intent intent = new Intent(BroadcastActions.ACTION_MULTI_PIC_SELECT);
        intent.putExtra("pic_path", path);
        intent.putExtra("event_tag", event);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    /**
     * 最价上传照片张数弹窗
     */
    public final void showMaxPicDialog(int numSelected) {
        // The message is formatted from tempCount and the overflow count. The dialog cannot be
        // cancelled by back or outside taps; the ok button opens KXQVipActivity and cancel just
        // closes it.
        CustomObdarioDialog dialog = new CustomObdarioDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessageWithService(ResourceUtils.getFormatString(R.string.dynampic_pic_max_photo, tempCount, numSelected));
        dialog.setCancelable(false);
        dialog.setButtonTexts("开通会员", "取消", null);
        dialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick btCode, CustomObdarioDialog dialog, Object data, Object data2) {
                if (DialogEnum.DialogPick.ok.equals(btCode)) {
                    Intent intent = new Intent(Dynamic_Multipic_Activity.this, KXQVipActivity.class);
                    Dynamic_Multipic_Activity.this.startMyActivity(intent);
                }

            }
        });
        dialog.show();
    }

    /**
     * Replaces the value only while the key is still present; putting an existing key is not a
     * structural change to a HashMap, so it does not break the iteration.
     */
    public final void updatePath(String path, String compressPath) {
        if (selectedPics != null && selectedPics.size() > 0) {
            for (Map.Entry<String, String> entry : selectedPics.entrySet()) {
                if (path.equals(entry.getKey())) {
                    selectedPics.put(path, compressPath);
                }
            }
        }
    }

    /**
     * picPaths is created here, so this must run before loadMedia. The left button becomes a plain
     * "cancel" text button with no drawables and 12dp left padding.
     */
    public final void initView() {
        gridView = findViewById(R.id.id_gridView);
        totalCountButton = findViewById(R.id.id_total_count);
        totalDoneView = findViewById(R.id.id_total_done);
        if (onlyVideo) {
            findViewById(R.id.id_bottom_layout).setVisibility(View.GONE);
        }
        picPaths = new LinkedList<>();
        leftButton = (Button) findViewById(R.id.leftButton);
        leftButton.setText(ResourceUtils.getString(R.string.dialog_cancel));
        leftButton.setCompoundDrawables(null, null, null, null);
        leftButton.setPadding(DeviceUtils2.dpToPx(this, 12), 0, 0, 0);
    }

    public final void cleanup() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        cleanup();
    }

    /**
     * The cancel buttons close without handing anything back; the three count and done views all
     * call submit(0).
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
            case R.id.rl_leftButton:
                cleanup();
                finish();
                break;
            case R.id.id_total_count:
            case R.id.id_total_done:
            case R.id.layout_total_count:
                submit(0);
                break;
            default:
                break;
        }
    }

    /**
     * Selection events from other screens, registered only for pickType 0.
     */
    public class PicBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 选择图片完成后的事件通知
            if (BroadcastActions.ACTION_MULTI_PIC_SELECT.equals(intent.getAction())) {
                // Event 2 here means "finish with this picture": it becomes the only selection
                // when none exists, otherwise the current selection is kept, and submit then runs
                // either way.
                int isAdd = intent.getIntExtra("event_tag", -1);
                if (isAdd == 2) {
                    String picPath = intent
                            .getStringExtra("pic_path");
                    if (selectedPics == null) {
                        selectedPics = new HashMap<>();
                    }
                    // Example: with {a} already selected, a broadcast for b still submits only
                    // {a}.
                    if (selectedPics.size() == 0) {
                        selectedPics.put(picPath, "");
                    }
                    submit(1);
                } else if (isAdd == 1) {
                    // Event 1 toggles the path, starting compression when it is added, then
                    // updates the counter and the adapter's selection mark.
                    String path = intent
                            .getStringExtra("pic_path");
                    if (StringUtils.isNotEmpty(path)) {
                        if (selectedPics == null) {
                            return;
                        }
                        // 添加图片
                        if (!selectedPics.containsKey(path)) {
                            selectedPics.put(path, "");
                            compressPic(path);
                        } else if (selectedPics
                                .containsKey(path)) {
                            selectedPics.remove(path);
                        }
                        totalDoneView.setText(ResourceUtils.getFormatString(R.string.dynampic_next, selectedPics.size()));
                        adapter.toggleSelection(path);
                    }
                }
            } else if (BroadcastActions.ACTION_MULTI_PIC_SUBMIT.equals(intent.getAction())) {
                // The submit action hands over the current selection as if the done view were
                // tapped.
                submit(0);
            }
        }
    }
}
