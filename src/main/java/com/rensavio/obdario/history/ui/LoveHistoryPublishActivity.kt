/*
 * Screen for writing and submitting a love story made of either a photo grid or a single video,
 * plus text and, for story status 3 or 4, one proof picture. onCreate reads the story status,
 * server-supplied limits, the target user and either a video path or a photo list from the intent,
 * then shows the photo grid or the video cover. Gallery, camera and permission screens report back
 * through onActivityResult, which fills photoList, switches to video through onNewIntent, or sets
 * photoPath. submitStory checks the input in a fixed order, builds a LoveHistoryCommitBody of type
 * 1 for photos or 0 for video, hands it to the presenter and moves on to the story list. The
 * presenter arrives through setPresenter and is detached in onDestroy.
 */
package com.rensavio.obdario.history.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean
import com.rensavio.obdario.commonlibrary.bean.PhotoBean
import com.rensavio.obdario.history.R
import com.rensavio.obdario.history.api.data.LoveHistoryCommitBody
import com.rensavio.obdario.history.model.LoveHistoryInitEntity
import com.rensavio.obdario.history.ui.adapter.ImageListAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.compress.Luban
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.config.VideoConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.UriUtil

import com.misadex.ActionListener
import com.misadex.ActivityHelper
import com.misadex.ApiError
import com.misadex.AppEnv
import com.misadex.AppLog
import com.misadex.BuglyHelper
import com.misadex.ObjectUtils
import com.misadex.FileUtils
import com.misadex.ImageLoaderManager
import com.misadex.KeyboardHelper
import com.misadex.ListCast
import com.rensavio.obdario.history.view.ShowPhotoDialog
import com.misadex.LoginNavigator
import com.misadex.LoginStatus
import com.misadex.HistoryPresenter3
import com.misadex.LoveHistoryPresenter
import com.misadex.MSConfig
import com.misadex.MediaPaths
import com.misadex.PermissionUtils
import com.misadex.Router
import com.misadex.StringUtils2
import com.misadex.ToastUtil2
import com.misadex.VideoFrameUtil

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers


import java.io.File
import java.io.IOException

/**
 * 爱情故事发布
 *
 */
@Route(path = "/love/LoveHistoryPublishActivity")
class LoveHistoryPublishActivity : BaseLoveHistoryActivity(), ActionListener, KeyboardHelper.Listener,
        View.OnClickListener {
    /**
     * Each view is looked up lazily on first access and forced non-null with !!, so none of these
     * may be touched before setContentView runs in onCreate, or the lookup returns null and
     * throws.
     */
    private val editextPublic by lazy { findViewById<android.widget.EditText>(R.id.editextPublic)!! }
    private val imageViewDel by lazy { findViewById<android.widget.ImageView>(R.id.imageViewDel)!! }
    private val iv_picture_edit by lazy { findViewById<android.widget.ImageView>(R.id.iv_picture_edit)!! }
    private val iv_picture_image by lazy { findViewById<android.widget.ImageView>(R.id.iv_picture_image)!! }
    private val ll_picture by lazy { findViewById<android.widget.LinearLayout>(R.id.ll_picture)!! }
    private val recyclerView by lazy { findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)!! }
    private val textViewLimit by lazy { findViewById<android.widget.TextView>(R.id.textViewLimit)!! }
    private val textViewSave by lazy { findViewById<android.widget.TextView>(R.id.textViewSave)!! }
    private val textViewSlogon by lazy { findViewById<android.widget.TextView>(R.id.textViewSlogon)!! }
    private val titleBar by lazy { findViewById<com.rensavio.obdario.history.view.titlebar.TitleViewLoveStory>(R.id.titleBar)!! }
    private val tv_picture_title by lazy { findViewById<android.widget.TextView>(R.id.tv_picture_title)!! }


    /**
     * User the story is about; it is saved in onSaveInstanceState and read back from the saved
     * bundle first, so it survives recreation even if the intent would no longer supply it.
     */
    private var beLoveUser: MsUserInfoBean? = null
    private var initEntity: LoveHistoryInitEntity? = null
    /**
     * Created once by showPhotoGrid and reused afterwards; it wraps photoList directly, so every
     * change to photoList must be followed by a notify call on this adapter.
     */
    var imageAdapter: ImageListAdapter? = null
    /**
     * Minimum and maximum video length built in onCreate, defaulting to 3 and 60, and passed to
     * the gallery only when it is opened with an empty grid.
     */
    var videoConfig: VideoConfig? = null
    private var keyboardHelper: KeyboardHelper? = null
    private var presenter: LoveHistoryPresenter? = null
    /**
     * Video descriptor split on '#': field 1 is parsed as the duration and field 2 is the file
     * path, so "x#15#/sdcard/a.mp4" yields duration 15 and path /sdcard/a.mp4. A blank value means
     * the story is a photo story.
     */
    var videoPathLocal: String? = null
    /**
     * Latest keyboard state, read again inside the delayed hide callback so that a hide quickly
     * followed by a show does not bring the bottom save button back.
     */
    var keyboardShowing: Boolean = false
    /**
     * Filled from the video metadata, or from the first photo's size in submitStory, and sent as
     * the story's width and height.
     */
    private var videoWidth = 0
    private var videoHeight = 0
    private var videoRotation = 0
    private var coverPath: String? = null//视频封面的路径
    private var videoBitrate = 0//视频码率,单位bit/s

    /**
     * Server-supplied message for too few photos; when blank, submitStory builds its own message
     * from photoMin.
     */
    private var pushToast: String? = null
    private var defaultText: String? = null

    private var storyStatus: String? = null//结婚证:4 婚纱照:3
    var photoPath: String? = null//照片路径

    /**
     * Path the camera writes its full-size picture to; it is deleted once the compressed copy
     * exists.
     */
    var capturePath: String? = null
    /**
     * Request codes for the camera and the single-picture gallery; the multi-photo picker uses the
     * literals 188 and 189, and the permission screen uses 9911.
     */
    private val captureRequestCode = 998
    private val pickRequestCode = 999

    /**
     * Photo grid contents: real photos followed by one trailing add placeholder whenever there are
     * fewer than 9 real photos. Several checks depend on this, since a size of 1 means only the
     * placeholder is present and size minus 1 is the count of real photos.
     */
    val photoList = mutableListOf<PhotoBean>()
    /**
     * Created on the UI thread in field initialisation, so the delayed keyboard callback runs on
     * the main thread.
     */
    private val handler = Handler()

    /**
     * Defaults used when no init entity was passed; onCreate replaces all three from the entity's
     * strings when it is present.
     */
    var textMax: Int = 140
    private var textMin: Int = 50
    private var photoMin = 1

    /**
     * Passes API errors reported to this view on to the base class handler.
     */
    override fun attachView(error: ApiError?) {
        handleErrorAction(error)
    }

    /**
     * Switches the media area from the video box to the grid. The adapter and its listeners are
     * set up only on the first call, so later calls just toggle visibility and reuse the same
     * adapter.
     */
    private fun showPhotoGrid() {
        findViewById<RelativeLayout>(R.id.video_play_box)!!.visibility = RelativeLayout.GONE
        findViewById<RecyclerView>(R.id.recyclerView)!!.visibility = RecyclerView.VISIBLE
        if (imageAdapter == null) {
            // Four columns; the adapter is bound to photoList itself, so the placeholder shows as
            // an ordinary cell.
            recyclerView.layoutManager = GridLayoutManager(this@LoveHistoryPublishActivity, 4)
            imageAdapter = ImageListAdapter(R.layout.love_item_image, photoList)
            recyclerView.adapter = imageAdapter
            imageAdapter?.let {
                it.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                        val bean = adapter.data[position] as PhotoBean
                        // Only the placeholder cell opens the picker; taps on real photos are
                        // ignored.
                        if (bean.isAdd) {
                            val config = PictureSelectionConfig.getInstance()
                            val fromActivity = config.fromActivity
                            // With no real photos yet, the gallery may return up to 9 images or a
                            // video, using request code 188 with the video length limits; once
                            // photos exist, only the remaining image slots are offered.
                            if (photoList.size <= 1) {
                                PictureSelector.create(this@LoveHistoryPublishActivity)
                                        .openGallery(PictureMimeType.ofImage())
                                        .theme(R.style.picture_white_style)
                                        .maxSelectNum(9)
                                        .minSelectNum(1)
                                        .imageSpanCount(4)
                                        .selectionMode(PictureConfig.MULTIPLE)
                                        .previewImage(true)//是否可预览图片
                                        .previewVideo(true)//是否可预览视频
                                        .isCamera(false)//是否显示拍照按钮
                                        .isZoomAnim(true)//图片列表点击 缩放效果 默认true
                                        .enableCrop(false)//是否裁剪
                                        .compress(true)//是否压缩
                                        .synOrAsy(true)//同步true或异步false 压缩 默认同步
                                        .glideOverride(160, 160)//glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                        .selectionMedia(null)//是否传入已选图片
                                        .minimumCompressSize(100)//小于100kb的图片不压缩
                                        .fromActivity(fromActivity)
                                        .forMultiResult(188, videoConfig)
                            } else {
                                PictureSelector.create(this@LoveHistoryPublishActivity)
                                        .openGallery(PictureMimeType.ofImage())
                                        .theme(R.style.picture_white_style)
                                        .maxSelectNum(9 - (photoList.size - 1))
                                        .minSelectNum(1)
                                        .imageSpanCount(4)
                                        .selectionMode(PictureConfig.MULTIPLE)
                                        .previewImage(true)//是否可预览图片
                                        .previewVideo(true)//是否可预览视频
                                        .isCamera(false)//是否显示拍照按钮
                                        .isZoomAnim(true)//图片列表点击 缩放效果 默认true
                                        .enableCrop(false)//是否裁剪
                                        .compress(true)//是否压缩
                                        .synOrAsy(true)//同步true或异步false 压缩 默认同步
                                        .glideOverride(160, 160)//glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                        .selectionMedia(null)//是否传入已选图片
                                        .minimumCompressSize(100)//小于100kb的图片不压缩
                                        .fromActivity(fromActivity)
                                        .forResult(189)
                            }
                        }
                    }
                }
            }
            imageAdapter?.let {
                it.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                        when (view.id) {
                            R.id.imageDel -> {
                                // Removes the tapped entry; the delete control belongs to real
                                // photo cells, so the placeholder itself is normally not the one
                                // removed here.
                                photoList.removeAt(position)
                                imageAdapter?.notifyItemRemoved(position)
                                // If the grid was full at 9 photos it had no placeholder; after a
                                // delete it needs one again, so the list is scanned and a
                                // placeholder is appended when none is found.
                                var b = false
                                for (bean in photoList) {
                                    if (bean.isAdd) {
                                        b = true
                                    }
                                }
                                if (!b) {
                                    addAddPhotoPlaceholder()
                                    imageAdapter!!.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Shows the video box instead of the grid, grabs a frame from the video file given in field 2
     * of videoPathLocal, sizes the box from that frame through the presenter, displays it, and
     * saves it as the cover image that submitStory later uploads.
     */
    private fun showVideoCover() {
        findViewById<RelativeLayout>(R.id.video_play_box)!!.visibility = RelativeLayout.VISIBLE
        findViewById<RecyclerView>(R.id.recyclerView)!!.visibility = RecyclerView.GONE
        val videoPath = videoPathLocal?.split("#")?.get(2)
        val frame = VideoFrameUtil.getVideoFrame(UriUtil.getUriFromFilePath(AppEnv.appContext, videoPath, 2))
        if (frame != null) {
            val w = frame.getWidth()
            val h = frame.getHeight()
            // 根据比例算出长宽
            val photoBean = presenter?.getImageSize(w, h)
            val videoPlayBox = findViewById<RelativeLayout>(R.id.video_play_box)
            val params = videoPlayBox.getLayoutParams() as LinearLayout.LayoutParams
            params.height = photoBean!!.height
            params.width = photoBean.width
            findViewById<RelativeLayout>(R.id.video_play_box)!!.setLayoutParams(params)
            findViewById<ImageView>(R.id.iv_cover)!!.setImageBitmap(frame)

            //保存图片
            try {
                val split = videoPathLocal!!.split("#")
                // The cover is named after the video file with a .jpg suffix and written into the
                // app's images directory; its absolute path becomes coverPath.
                val s = FileUtils.getFileName(split[2])
                val targetDir = MediaPaths.imagesDir + "/"
                val file = FileUtils.saveBitmap(frame, s + ".jpg", targetDir)
                coverPath = file.absolutePath
                AppLog.debugTag(TAG, "coverPath:" + coverPath)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A video story is any state where videoPathLocal is non-empty; deleting the video sets it to
     * "" to switch back to photos.
     */
    private fun hasVideo() = StringUtils2.isNotEmpty(videoPathLocal)

    /**
     * Only starts the login screen when the user is logged out; the caller still carries on with
     * its own navigation.
     */
    private fun redirectIfNotLoggedIn() {
        if (!LoginStatus.isLoggedIn()) {
            LoginNavigator.instance.startLogin(this)
        }
    }

    /**
     * Records the video descriptor and reads rotation, bitrate and display size from the file in
     * field 2. Values that are missing become 0; if reading throws, the error is logged and the
     * fields keep what they held before.
     */
    private fun parseVideoMetadata(videoPath: String) {
        videoPathLocal = videoPath
        AppLog.debugTag(TAG, "传过来的视频信息:" + videoPathLocal)
        try {
            val r = MediaMetadataRetriever()
            val uri = UriUtil.getUriFromFilePath(AppEnv.appContext,
                    videoPathLocal!!.split("#")[2], 2)
            r.setDataSource(AppEnv.appContext, uri)

            //视频角度
            videoRotation = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.let { Integer.parseInt(it) }
                    ?: 0
            //视频码率
            videoBitrate = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)?.let { Integer.parseInt(it) }
                    ?: 0
            //视频宽高需要考虑旋转角度(rotation)
            if (videoRotation == 90 || videoRotation == 270) {//竖屏视频
                videoWidth = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.let { Integer.parseInt(it) }
                        ?: 0
                videoHeight = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.let { Integer.parseInt(it) }
                        ?: 0
            } else {//横屏视频
                videoHeight = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.let { Integer.parseInt(it) }
                        ?: 0
                videoWidth = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.let { Integer.parseInt(it) }
                        ?: 0
            }
            AppLog.debugTag(TAG, "height:" + videoHeight + ",width:" + videoWidth + ",rotation:" + videoRotation)

        } catch (e: Exception) {
            BuglyHelper.logWithTag("日常", "获取宽高失败:" + e.message)
        }
    }

    /**
     * Status 3 picks the proof picture from the gallery, status 4 takes it with the camera; other
     * statuses do nothing, since their proof section is hidden.
     */
    private fun pickCoverImage() {
        if ("3" == storyStatus) {
            openCoverGallery()
        } else if ("4" == storyStatus) {
            openCamera()
        }
    }

    /**
     * Checks run in this order and the first failure shows a toast and returns: some media
     * present, enough photos for a photo story, a proof picture for status 3 or 4, non-blank text,
     * then text at least textMin characters after trimming.
     */
    private fun submitStory() {
        val body: LoveHistoryCommitBody
        if (StringUtils2.isBlank(videoPathLocal) && photoList.size <= 1) {
            ToastUtil2.showDefault("请添加照片或视频")
            return
        }
        // photoList counts the placeholder, so with photoMin 1 at least 2 entries are needed, one
        // real photo plus the placeholder; a full grid of 9 has no placeholder and passes.
        if (!hasVideo() && photoList.size < photoMin + 1) {
            pushToast = if (StringUtils2.isBlank(pushToast)) "添加" + photoMin + "张及以上双方恋爱照片(01)" else pushToast
            ToastUtil2.showDefault(pushToast)
            return
        }

        if (StringUtils2.isBlank(photoPath)) {
            when (storyStatus) {
                "3" -> {
                    ToastUtil2.showDefault("请上传婚纱照或能证明已订婚的照片")
                    return
                }
                "4" -> {
                    ToastUtil2.showDefault("请上传结婚证照片")
                    return
                }
            }
        }
        if (StringUtils2.isBlank(editextPublic.text.toString().trim())) {
            ToastUtil2.showDefault("请输入故事内容")
            return
        }
        if (editextPublic.text.toString().trim().length < textMin) {
            ToastUtil2.showDefault("故事内容最少" + textMin + "字")
            return
        }

        if (!hasVideo()) {//发照片类型的故事
            // Collects the real photos' local paths in grid order, skipping the placeholder.
            val pathLocal = mutableListOf<String>()
            for (bean in photoList) {
                if (!bean.isAdd) {
                    pathLocal.add(bean.localPath)
                }
            }
            // The first photo's dimensions stand for the whole story; if the presenter returns
            // none, width and height keep their current values.
            val size: PhotoBean? = presenter?.getLocalImageSize(pathLocal[0])
            if (size != null) {
                videoWidth = size.width
                videoHeight = size.height
            }

            // Type 1 marks a photo story; the video path and duration are empty and rotation and
            // bitrate are 0.
            body = LoveHistoryCommitBody(1,
                    editextPublic.text.toString().trim(),
                    videoWidth, videoHeight, storyStatus!!, pathLocal, "",
                    "", 0, 0, photoPath, beLoveUser?.userid ?: "")

            presenter?.sendFromString(body)

            // After handing the body to the presenter, the screen reports that publishing is in
            // progress, sends a logged-out user to login, opens the story list with this route as
            // the origin, and closes, without waiting for the upload to finish.
            val config = MSConfig.getInstance()
            config.setAccostEnabled(true)
            ToastUtil2.showDefault("爱情故事发布中，请稍候...")
            redirectIfNotLoggedIn()
            Router.getInstance().build("/love/LoveHistoryListActivity")
                    .withString("KEY_AROUTER_PATH", "/love/LoveHistoryPublishActivity")
                    .navigation()
            finish()
        } else {//发视频类型的故事
            // Type 0 is a video story. Its single image is the cover saved by showVideoCover; when
            // that save failed there is no cover, and the user is asked to pick the video again.
            if (coverPath == null) {
                ToastUtil2.showDefault("视频封面保存失败，请重新选择视频")
                return
            }
            // The single image is the saved cover frame, while field 1 of the descriptor is parsed
            // as the duration and field 2 becomes the video path.
            val pathUrl = mutableListOf<String>()//封面图片
            pathUrl.add(coverPath!!)
            val videoInfo = videoPathLocal!!.split("#")
            val videoDuration = Integer.parseInt(videoInfo[1])
            body = LoveHistoryCommitBody(0,
                    editextPublic.text.toString().trim(),
                    videoWidth, videoHeight, storyStatus!!, pathUrl, videoInfo[2],
                    videoDuration.toString(), videoRotation, videoBitrate, photoPath,
                    beLoveUser?.userid ?: "")

            presenter?.sendFromString(body)

            val config = MSConfig.getInstance()
            config.setAccostEnabled(true)
            ToastUtil2.showDefault("爱情故事发布中，请稍候...")
            redirectIfNotLoggedIn()
            Router.getInstance().build("/love/LoveHistoryListActivity")
                    .withString("KEY_AROUTER_PATH", "/love/LoveHistoryPublishActivity")
                    .navigation()
            finish()

        }
    }

    /**
     * Drops the last entry, which is the placeholder while fewer than 9 photos are present;
     * callers must only use it in that state.
     */
    private fun removeAddPhotoPlaceholder() {
        photoList.removeAt(photoList.size - 1)
    }


    /**
     * Appends the add placeholder cell; the grid treats any bean with isAdd set as the picker
     * button.
     */
    private fun addAddPhotoPlaceholder() {
        val bean = PhotoBean()
        bean.isAdd = true
        bean.resId = R.drawable.common_selector_photos
        photoList.add(bean)
    }

    /**
     * Single-select gallery for the proof picture with a camera button and compression; the result
     * comes back under pickRequestCode and the compressed path is used.
     */
    private fun openCoverGallery() {
        val config = PictureSelectionConfig.getInstance()
        val fromActivity = config.fromActivity
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)//是否显示拍照按钮
                .isZoomAnim(true)//图片列表点击 缩放效果 默认true
                .isUseAspect(true)
                .enableCrop(false)//是否裁剪
                .compress(true)//是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)//glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)
                .minimumCompressSize(100)//小于100kb的图片不压缩
                .fromActivity(fromActivity)
                .forResult(pickRequestCode)

    }


    /**
     * Only place the presenter is stored; until it is called, every presenter?. call in this class
     * does nothing.
     */
    override fun setPresenter(p: LoveHistoryPresenter) {
        presenter = p
    }

    /**
     * Shows the chosen proof picture full screen; does nothing when none has been picked.
     */
    private fun showPhotoPreview() {
        photoPath?.let {
            val previewDialog = ShowPhotoDialog(this)
            previewDialog.setData(it)
            previewDialog.show()
        }
    }

    /**
     * Opens the system camera for the proof picture. Without camera and storage permission it
     * first opens the permission screen under 9911, and a successful return from there calls this
     * method again.
     */
    private fun openCamera() {
        val permissions = arrayOf("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
        // The permissions are passed as one string joined with '-', both to the check and to the
        // permission screen.
        if (!PermissionUtils.hasPermissions(this@LoveHistoryPublishActivity, permissions.joinToString("-"))) {
            Router.getInstance().build("/app/PermissionsActivity")
                    .withString("KEY_PERMISSION", permissions.joinToString("-"))
                    .navigation(this@LoveHistoryPublishActivity, 9911)
            return
        }
        // The presenter supplies the file path the camera writes to; it is kept in capturePath for
        // the result handler.
        capturePath = presenter?.getLocalIddUrl()

        val newFile = File(capturePath)
        // 根据版本获取FileProvider共享的Uri
        val newUri =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(this, packageName + ".fileprovider", newFile)
                } else {
                    Uri.fromFile(newFile)
                }
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, newUri)
        startActivityForResult(intent, captureRequestCode)
    }

    /**
     * While the keyboard is up, the submit button moves to the title bar and the bottom save
     * button hides. On hide, the swap back waits 300 ms and only happens if the keyboard has not
     * reappeared meanwhile.
     */
    override fun onKeyboardStateChanged(isShowing: Boolean, keyboardHeight: Int) {
        AppLog.debugTag(TAG, "软键盘关闭 0:$isShowing")
        keyboardShowing = isShowing
        if (isShowing) {
            textViewSave.visibility = TextView.GONE
            titleBar.findViewById<TextView>(R.id.tv_right)!!.visibility = TextView.VISIBLE
        } else {
            handler.postDelayed({
                AppLog.debugTag(TAG, "软键盘关闭 1:$isShowing")
                if (!keyboardShowing) {
                    AppLog.debugTag(TAG, "软键盘关闭 2:$isShowing")
                    textViewSave.visibility = TextView.VISIBLE
                    titleBar.findViewById<TextView>(R.id.tv_right)!!.visibility = TextView.GONE
                }
            }, 300)
        }
    }

    /**
     * Every branch needs RESULT_OK, so a cancelled picker, camera or permission screen leaves the
     * state unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 189 || requestCode == 188) {
                val resultList: List<LocalMedia>? = ListCast.castList(PictureSelector.obtainMultipleResult(data))
                if (ObjectUtils.isNotEmpty(resultList)) {
                    // The first item's type decides: a video is sent through onNewIntent as if the
                    // screen had been opened with that video path.
                    if (PictureMimeType.ofVideo() == resultList!![0].mimeType) {//选择的是视频
                        val intent = Intent()
                        intent.putExtra("KEY_VIDEO_PATH_LOCAL", resultList[0].path)
                        onNewIntent(intent)
                    } else {//选择的是图片
                        val beans = mutableListOf<PhotoBean>()
                        for (media in resultList) {
                            AppLog.debugTag(TAG, "原文件路径:" + media.path)
                            // Each picked file path goes through presenter.getLoveHistoryId and
                            // the returned path is stored as the bean's local path.
                            val localPath = presenter?.getLoveHistoryId(media.path)
                            AppLog.debugTag(TAG, "新缓存文件路径:" + localPath)
                            val bean = PhotoBean()
                            bean.localPath = localPath
                            beans.add(bean)
                        }
                        if (ObjectUtils.isNotEmpty(beans)) {
                            // The placeholder is taken off before appending and put back only
                            // while under 9 entries, keeping it last; 3 photos plus 2 new ones
                            // gives 5 photos and a placeholder.
                            removeAddPhotoPlaceholder()
                            photoList.addAll(beans)
                            if (photoList.size < 9) {
                                addAddPhotoPlaceholder()
                            }
                        } else {
                            addAddPhotoPlaceholder()
                        }
                        imageAdapter?.notifyDataSetChanged()
                    }
                }
            } else if (requestCode == 9911) {
                openCamera()
            } else if (requestCode == captureRequestCode) {//拍照
                // Compresses the camera picture on an IO thread into the authenticity directory,
                // leaving files under 100 KB as they are, then on the main thread stores the
                // result as photoPath, deletes the raw capture and shows it. A compression error
                // is only logged.
                Flowable.just(capturePath)
                        .observeOn(Schedulers.io())
                        .map {
                            val file = Luban.with(baseContext)
                                    .setTargetDir(MediaPaths.authenticityDir)
                                    .ignoreBy(100)
                                    .load(it)
                                    .get()
                            file[0]
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            photoPath = it.absolutePath
                            FileUtils.clearPath(capturePath)
                            ImageLoaderManager.getInstance().displayWithPlaceholder(this@LoveHistoryPublishActivity, photoPath, iv_picture_image, 0)
                            iv_picture_edit.visibility = ImageView.VISIBLE
                        }, { e ->
                            AppLog.debugTag(TAG, "compress error: ${e.message}")
                        })
            } else if (requestCode == pickRequestCode) {
                val result: List<LocalMedia>? = ListCast.castList(PictureSelector.obtainMultipleResult(data))
                if (ObjectUtils.isNotEmpty(result)) {
                    // Uses the compressed copy's path; when the picker supplies none, photoPath
                    // stays unchanged.
                    val realPath = result!![0].compressPath
                    if (realPath != null) {
                        photoPath = realPath
                        ImageLoaderManager.getInstance().displayWithPlaceholder(
                                this, photoPath, iv_picture_image, 0)
                        iv_picture_edit.visibility = ImageView.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * With any unsaved content (a video, at least one real photo, or a proof picture) the
     * presenter's doFollow is called with a title and a prompt instead of closing; an empty screen
     * closes at once.
     */
    override fun onBackPressed() {
        if (StringUtils2.isNotEmpty(videoPathLocal) || photoList.size > 1 || photoPath != null) {
            presenter?.doFollow(this, "提示", "是否退出爱情故事内容编辑")
            return
        }
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_picture_image -> {
                // The first tap on the proof picture picks one; later taps preview it, while the
                // edit icon always picks again.
                if (photoPath == null) {
                    pickCoverImage()
                } else {
                    showPhotoPreview()
                }
            }
            R.id.iv_picture_edit -> pickCoverImage()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.love_activity_love_history_publish)
        // The presenter is created with this view; setPresenter is where it gets stored.
        HistoryPresenter3(this)
        keyboardHelper = KeyboardHelper(this)
        keyboardHelper?.setListener(this)
        titleBar.findViewById<TextView>(R.id.tv_right)!!.text = "投稿"
        titleBar.findViewById<TextView>(R.id.tv_right)!!.setTextColor(Color.parseColor("#773eec"))
        // A non-blank video path here decides that the screen starts in video mode.
        videoPathLocal = intent.getStringExtra("KEY_VIDEO_PATH_LOCAL")
        storyStatus = intent.getStringExtra("LOVE_HISTORY_KEY_LOVE_STORY_STATUS")
        // A missing status defaults to "1"; only "3" and "4" show the proof picture section, each
        // with its own title and placeholder image.
        if (StringUtils2.isBlank(storyStatus)) {
            storyStatus = "1"
        }
        if ("3" != storyStatus && "4" != storyStatus) {
            ll_picture.visibility = LinearLayout.GONE
        } else {
            ll_picture.visibility = LinearLayout.VISIBLE
            iv_picture_image.setOnClickListener(this)
            iv_picture_edit.setOnClickListener(this)

            if ("3" == storyStatus) {
                tv_picture_title.text = "婚纱照或订婚相关照片"
                iv_picture_image.setImageResource(R.drawable.upload_photo_wedding_add_to_icon)
            } else {
                tv_picture_title.text = "结婚证照片（仅作官方审核，将做加密处理不对外公开）"
                iv_picture_image.setImageResource(R.drawable.upload_photo_marry_add_to_icon)
            }
        }
        //视频的剪辑配置
        initEntity = intent.getSerializableExtra("LOVE_HISTORY_KEY_NYAMIC_INIT_CFG") as LoveHistoryInitEntity?

        var min = 3
        // Video length limits default to 3 and 60 and are replaced by the init entity's strings
        // when those are non-empty.
        var max = 60
        if (StringUtils2.isNotEmpty(initEntity?.video_time_max)) {
            max = Integer.parseInt(initEntity?.video_time_max!!)
        }
        if (StringUtils2.isNotEmpty(initEntity?.video_time_min)) {
            min = Integer.parseInt(initEntity?.video_time_min!!)
        }
        videoConfig = VideoConfig(min, max)


        // When the init entity is present, the text limits, hint, slogan, minimum photo count and
        // toast all come from it, and the numeric fields are parsed as integers.
        initEntity?.let {
            val textMaxStr = it.text_max
            textMax = Integer.parseInt(textMaxStr!!)

            val textMinStr = it.text_min
            textMin = Integer.parseInt(textMinStr!!)

            defaultText = it.default_text//提示文字

            val videoMaxStr = it.video_time_max//视频长度最长
            val videoDurationMax = Integer.parseInt(videoMaxStr!!)

            editextPublic.hint = defaultText
            textViewLimit.text = "（0/$textMax）"
            textViewSlogon.text = it.push_slogan

            val photoMinStr = it.photo_min
            photoMin = Integer.parseInt(photoMinStr!!)

            pushToast = it.push_toast
        }

        // A recreated screen takes the target user from its saved state rather than the intent.
        beLoveUser = if (savedInstanceState != null) {
            savedInstanceState.getSerializable("LOVE_HISTORY_KEY_BE_LOVE_USER") as MsUserInfoBean?
        } else {
            intent.getSerializableExtra("LOVE_HISTORY_KEY_BE_LOVE_USER") as MsUserInfoBean?
        }

        // Photo mode: the grid is shown, then filled from any photos passed in, with a placeholder
        // added while under 9; video mode reads the metadata before showing the cover, because
        // both steps read the same descriptor.
        if (StringUtils2.isBlank(videoPathLocal)) {
            showPhotoGrid()
            val photoPathLocalList: List<PhotoBean>? = ListCast.castList(intent.getSerializableExtra("KEY_PHOTO_LIST_PATH_LOCAL"))
            if (ObjectUtils.isNotEmpty(photoPathLocalList)) {
                photoList.addAll(photoPathLocalList!!)
                if (photoList.size < 9) {
                    addAddPhotoPlaceholder()
                }
            } else {
                addAddPhotoPlaceholder()
            }
        } else {
            parseVideoMetadata(videoPathLocal!!)
            showVideoCover()
        }

        //删除视频后显示照片列表
        imageViewDel.setOnClickListener {
            videoPathLocal = ""
            photoList.clear()
            showPhotoGrid()
            addAddPhotoPlaceholder()
            imageAdapter?.notifyDataSetChanged()

        }
        titleBar.findViewById<ImageView>(R.id.iv_left)!!.setOnClickListener { onBackPressed() }
        // Keeps a scrolling parent from taking over touches on the text box, so a long story can
        // be scrolled inside it.
        editextPublic.setOnTouchListener(EditTextParentTouchListener)
        editextPublic.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Caps the text at textMax characters: longer input is cut back and the cursor is
            // clamped to the new end. With textMax 140, pasting up to 150 characters with the
            // cursor at 150 leaves 140 characters and the cursor at 140.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                val editable = editextPublic.text
                val len = editable.length
                if (s.isNotEmpty()) {
                    if (s.length > textMax) {
                        val selEndIndex = Selection.getSelectionEnd(editable)
                        val newStr = editable.toString().substring(0, textMax)
                        // setText fires this listener again, but the text is now at the limit, so
                        // the second pass only updates the counter.
                        editextPublic.setText(newStr)
                        val newEditable = editextPublic.text
                        val newLen = newEditable.length
                        if (selEndIndex > newLen) {
                            Selection.setSelection(newEditable, newEditable.length)
                        } else {
                            Selection.setSelection(newEditable, selEndIndex)
                        }
                        textViewLimit.text = "（$textMax/$textMax）"
                    } else {
                        textViewLimit.text = "（" + s.length + "/" + textMax + "）"
                    }
                } else {
                    textViewLimit.text = "（0/" + textMax + "）"
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })


        // Both submit buttons turn unclickable for 2000 ms around submitStory, so a double tap
        // does not send the story twice.
        textViewSave.setOnClickListener {
            textViewSave.isClickable = false
            submitStory()
            textViewSave.postDelayed({ textViewSave.isClickable = true }, 2000)
        }
        titleBar.findViewById<TextView>(R.id.tv_right)!!.setOnClickListener {
            titleBar.findViewById<TextView>(R.id.tv_right)!!.isClickable = false
            submitStory()
            titleBar.findViewById<TextView>(R.id.tv_right)!!.postDelayed({ titleBar.findViewById<TextView>(R.id.tv_right)!!.isClickable = true }, 2000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches this view from the presenter when the screen is destroyed.
        presenter?.removeView()
    }

    /**
     * Also called directly from onActivityResult with a picked video. A blank path is ignored;
     * otherwise the screen moves into video mode with fresh metadata and a new cover.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        videoPathLocal = intent.getStringExtra("KEY_VIDEO_PATH_LOCAL")
        if (StringUtils2.isBlank(videoPathLocal)) return
        parseVideoMetadata(videoPathLocal!!)
        showVideoCover()
    }

    /**
     * Only the target user is saved; text, photos and video are not part of the saved state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("LOVE_HISTORY_KEY_BE_LOVE_USER", beLoveUser)
    }

    companion object {
        /**
         * Stateless and shared by every instance, so it holds no reference to an activity. It
         * blocks parent interception on down and move and allows it again on up, and returns false
         * so the EditText still handles the touch itself.
         */
        private object EditTextParentTouchListener : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.getAction()) {
                    MotionEvent.ACTION_DOWN
                    -> v?.parent
                            ?.requestDisallowInterceptTouchEvent(true)
                    MotionEvent.ACTION_MOVE
                    -> v?.parent
                            ?.requestDisallowInterceptTouchEvent(true)
                    MotionEvent.ACTION_UP
                    -> v?.parent
                            ?.requestDisallowInterceptTouchEvent(false)
                }
                return false
            }

        }
    }

}
