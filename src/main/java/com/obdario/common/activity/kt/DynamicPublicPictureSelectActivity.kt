/*
 * Opens the image gallery for a new post and hands the picked media to Dynamic_PublicActivity, or
 * skips the gallery when a draft is cached. onCreate either starts the post screen at once or
 * launches the selector through resultLauncher, whose callback turns the result into intent
 * extras. Each path that starts the post screen ends with scheduleFinish. A cancelled pick calls
 * finish directly.
 */
package com.obdario.common.activity.kt

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.activity.result.contract.ActivityResultContracts
import com.misadex.DynamicDraftCache
import com.misadex.StringUtils
import com.misadex.ChatMessageSender
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.makx.liv.R
import com.obdario.dynamic.view.DynamicListActivity
import com.obdario.dynamic.view.Dynamic_PublicActivity
import com.obdario.model.entity.DragUserAlbumInfo
import com.obdario.model.entity.UserAlbumInfo
import com.obdario.user.model.UserPhotos
import com.obdario.view.BaseActivity

class DynamicPublicPictureSelectActivity : BaseActivity() {

    /**
     * This is registered as a field initializer, so it exists before the activity is started, as
     * registerForActivityResult requires. Only the first item's mime type picks the branch. A
     * video sends its path under videPath. Otherwise, each item with a non-empty blogPublishPath
     * becomes a DragUserAlbumInfo in UserPhotos. Items with an empty path are dropped, so 3 picks
     * with one empty path pass 2 albums, and the list can end up empty.
     */
    val resultLauncher =  registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (RESULT_OK == it.resultCode) {
            val selectList = PictureSelector.obtainMultipleResult(it.data)
            if (selectList != null && selectList.size > 0) {
                if (PictureMimeType.ofVideo() == selectList[0].mimeType) {
                    val intent = Intent(this@DynamicPublicPictureSelectActivity, Dynamic_PublicActivity::class.java)
                    intent.putExtra("videPath", selectList[0].path)
                    startActivity(intent)
                } else {
                    val userPhotos = UserPhotos()
                    val list = arrayListOf<DragUserAlbumInfo>()
                    for (i in 0 until selectList.size) {
                        val media = selectList[i]
                        if (!StringUtils.isEmpty(media.blogPublishPath)) {
                            val userAlbumInfo = DragUserAlbumInfo()
                            userAlbumInfo.m_saveName = media.blogPublishPath
                            list.add(userAlbumInfo)
                        }
                    }
                    userPhotos.albumInfos = list
                    val intent = Intent(this@DynamicPublicPictureSelectActivity, Dynamic_PublicActivity::class.java)
                    intent.putExtra("userPhotos", userPhotos)
                    startActivity(intent)
                }
            }
            // This runs even when the result list is null or empty, and in that case no post
            // screen is started.
            scheduleFinish()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_public_picture_select)
        val dynamicDraft = DynamicDraftCache.getInstance().getFirstDraft()
        if (dynamicDraft != null) {
            // With a draft present, the post screen is started without extras and the gallery is
            // never opened.
            startActivity(Intent(this@DynamicPublicPictureSelectActivity, Dynamic_PublicActivity::class.java))
            scheduleFinish()
        } else {
            // Images only, 1 to 9 of them, four per row, with no camera button, crop or
            // compression.
            val model = PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)		// 主题样式

                .maxSelectNum(9)					// 最大图片选择数量

                .minSelectNum(1)					// 最小选择数量

                .imageSpanCount(4)					// 每行显示个数

                .selectionMode(PictureConfig.MULTIPLE)		// 多选 or 单选

                .previewImage(true)					// 是否可预览图片

                .previewVideo(true)					// 是否可预览视频

                .isCamera(false)					// 是否显示拍照按钮

                .isZoomAnim(true)					// 图片列表点击 缩放效果

                .enableCrop(false)					// 是否裁剪

                .compress(false)

                .isBlogPublish(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .selectionMedia(null)

                .minimumCompressSize(100)
                .fromActivity(DynamicListActivity::class.java.name)
            model.forMultiResult(resultLauncher, ChatMessageSender.getInstance().buildVideoConfig())
        }
    }

    /**
     * Posts finish() to a Handler on the current thread's looper, so the activity closes 100 ms
     * later rather than at once.
     */
    fun scheduleFinish() {
        Handler().postDelayed({
            finish()
        }, 100)
    }
}
