/*
 * Binds post entries into cards for a list whose image width is half the screen minus a 15 dp gap,
 * so cards are sized for two columns. For each item, convert sizes the card from the picture's
 * width-to-height ratio, clamped between two thirds and three halves. When there is no picture, it
 * restores the card's layout height instead. It then fills names, avatars, description, comment
 * count and the audit and video markers. Visibility and text size are set on both paths because
 * views are recycled across items, and convertPayloads refreshes only the comment count when
 * payload "1" arrives.
 */
package com.rensavio.obdario.history.ui.adapter

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.rensavio.obdario.history.R
import com.rensavio.obdario.history.model.LoveHistoryPosterEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.misadex.AppEnv
import com.misadex.AppLog
import com.misadex.AppLog2
import com.misadex.ObjectUtils
import com.misadex.DensityUtils
import com.misadex.StringUtils2
import com.misadex.ImageLoaderManager

class BlogPosterListAdapter(layoutResId: Int, data: MutableList<LoveHistoryPosterEntity>?) :
        BaseQuickAdapter<LoveHistoryPosterEntity, BaseViewHolder>(layoutResId, data) {

    /**
     * Worked number: on a 1080 px screen where dip2px gives 45 px for 15 dp, imageWidth is (1080 -
     * 45) / 2 = 517.5.
     */
    var imageWidth: Float = 100f
    val maxRatio = 3f / 2
    val minRatio = 2f / 3;

    init {
        imageWidth = (DensityUtils.screenWidth(AppEnv.appContext) - DensityUtils.dip2px(AppEnv.appContext, 15)).toFloat() / 2
    }

    override fun convert(helper: BaseViewHolder, item: LoveHistoryPosterEntity) {
        val cardView = helper.getView<CardView>(R.id.cardView)
        val imageView = helper.getView<ImageView>(R.id.imageView)
        val imageViewIcon = helper.getView<ImageView>(R.id.imageViewIcon)
        val imageViewPhoto = helper.getView<ImageView>(R.id.imageViewPhoto)
        val imageViewPhotoTo = helper.getView<ImageView>(R.id.imageViewPhotoTo)
        val textViewName = helper.getView<TextView>(R.id.textViewName)
        val textViewNameTo = helper.getView<TextView>(R.id.textViewNameTo)
        val imageVideo = helper.getView<ImageView>(R.id.imageVideo)
        val textViewDesc = helper.getView<TextView>(R.id.textViewDesc)
        // The card height is only resized when there is a picture; otherwise it goes back to the
        // height it had from the layout.
        if (cardView.getTag(R.id.cardView) == null) {
            // This is stored once per card view, on the first bind and before any resize, so the
            // no-picture branch below can cast it back to Int and restore it even after the view
            // is recycled.
            cardView.setTag(R.id.cardView, cardView.layoutParams.height)
        }
        if (ObjectUtils.isNotEmpty(item.pic)) {
            //按图片宽高比计算卡片高度，宽高比限制在 minRatio 与 maxRatio 之间
            try {
                val fImgwidth = item.width.toFloat()
                val fImgHeight = item.height.toFloat()
                AppLog.debugTag(TAG, "imageWidth:" + imageWidth)
                AppLog.debugTag(TAG, "width:" + fImgwidth)
                AppLog.debugTag(TAG, "height:" + fImgHeight)
                // This starts as the width, so a square result is kept when no branch below
                // matches. That happens when the ratio is NaN
                // from a 0/0 size.
                var lastHeight = imageWidth
                // Float division does not throw: a zero height with a positive width gives
                // Infinity, which falls into the wider-than-maxRatio branch. With imageWidth
                // 517.5, an 800x600 picture gives ratio 1.33 and height 388, 2000x500 gives 4 and
                // is clamped to 345, and 500x2000 gives 0.25 and is clamped to 776.
                val ratioWH = fImgwidth / fImgHeight
                AppLog.debugTag(TAG, "宽高比:" + ratioWH)
                if (ratioWH >= minRatio && ratioWH <= maxRatio) {
                    AppLog.debugTag(TAG, "宽度比正常");
                    lastHeight = imageWidth / ratioWH
                } else if (ratioWH > maxRatio) {
                    lastHeight = imageWidth / maxRatio
                    AppLog.debugTag(TAG, "宽度比大于");
                } else if (ratioWH < minRatio) {
                    lastHeight = imageWidth / minRatio
                    AppLog.debugTag(TAG, "宽度比小于");
                }
                AppLog.debugTag(TAG, "最后实际宽高:" + imageWidth + ":" + lastHeight)
                // The cast assumes the card sits in a LinearLayout; if it or the size reads throw,
                // the catch logs the item id and message and still loads the picture, leaving the
                // card height unchanged.
                val lp = cardView.layoutParams as LinearLayout.LayoutParams
                lp.height = lastHeight.toInt()
                cardView.layoutParams = lp
                val imageLoader2 = ImageLoaderManager.getInstance()
                imageLoader2.display(imageView.context, item.pic, imageView)
            } catch (e: Exception) {
                AppLog2.logWithTag("日常", "帖子列表的" + item.id + ",图片size：" + e.localizedMessage)
                val imageLoader2 = ImageLoaderManager.getInstance()
                imageLoader2.display(imageView.context, item.pic, imageView)
            }

        } else {
            val lp = cardView.layoutParams
            lp.height = cardView.getTag(R.id.cardView) as Int
            cardView.layoutParams = lp
            // Clearing the drawable keeps a recycled card from showing the previous item's
            // picture.
            imageView.setImageDrawable(null)
        }
        ImageLoaderManager.getInstance().displayUrlRounded(mContext, item.avatar, imageViewPhoto)
        textViewName.text = item.nickname
        if (StringUtils2.isNotEmpty(item.to_user_avatar)) {
            ImageLoaderManager.getInstance().displayUrlRounded(mContext, item.to_user_avatar, imageViewPhotoTo)
            imageViewPhotoTo.visibility = View.VISIBLE
        } else {
            imageViewPhotoTo.visibility = View.GONE
        }
        if (StringUtils2.isNotEmpty(item.to_user_nickname)) {
            textViewNameTo.text = item.to_user_nickname
            textViewNameTo.visibility = View.VISIBLE
            // Both names drop to 9 sp when the second name is shown and go back to 11 sp
            // otherwise, so a recycled row never keeps the wrong size.
            textViewName.setTextSize(TypedValue.COMPLEX_UNIT_SP,9f)
            textViewNameTo.setTextSize(TypedValue.COMPLEX_UNIT_SP,9f)
        } else {
            textViewNameTo.visibility = View.GONE
            textViewName.setTextSize(TypedValue.COMPLEX_UNIT_SP,11f)
            textViewNameTo.setTextSize(TypedValue.COMPLEX_UNIT_SP,11f)
        }
        helper.setText(R.id.textViewLikeNumber, item.comments)
        if (StringUtils2.isBlank(item.description)) {
            textViewDesc.visibility = View.GONE
        } else {
            textViewDesc.visibility = View.VISIBLE
            textViewDesc.text = item.description
        }

        // With the literal on the left, a null in_audit compares false and hides the icon.
        if ("1" == item.in_audit) {
            imageViewIcon.visibility = View.VISIBLE
        } else {
            imageViewIcon.visibility = View.GONE
        }
        if (StringUtils2.isNotEmpty(item.video_url)){
            imageVideo.visibility =View.VISIBLE
        }else{
            imageVideo.visibility =View.GONE
        }
    }

    /**
     * Partial refresh: each payload is cast to String, and only "1" is acted on, rebinding the
     * comment count without reloading images or resizing the card.
     */
    override fun convertPayloads(helper: BaseViewHolder, item: LoveHistoryPosterEntity, payloads: List<Any>) {
        super.convertPayloads(helper, item, payloads)
        AppLog.debugTag(TAG, "payloads")
        for (i in payloads.indices) {
            val key: String = payloads[i] as String
            when (key) {
                "1" -> {
                    helper.setText(R.id.textViewLikeNumber, item.comments)
                }
            }
        }
    }

}
