/*
 * Binds a detail screen made of three row kinds, chosen by itemType: 1 is the header with a
 * picture banner or a video cover, 2 is a comment, and 3 is a title line. The constructor
 * registers a layout per kind, looks up the module service through the router, creates and starts
 * one CommentWindow, and sets imageWidth to the full screen width. The header sizes its image area
 * from the picture's width-to-height ratio clamped between minRatio and maxRatio, and keeps the
 * last bound banner in the banner field. fromUserId is read at bind time, both to decide whether
 * comment rows accept long clicks and to pass along when a banner picture is opened.
 */
package com.rensavio.obdario.history.ui.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.rensavio.banner.Banner
import com.rensavio.banner.loader.LoveHistoryBannerLoader
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView
import com.rensavio.obdario.history.R
import com.rensavio.obdario.history.model.LoveHistoryDetailEntity
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.misadex.AppConfig
import com.misadex.AppConstants2
import com.misadex.AppEnv
import com.misadex.AppLog
import com.misadex.ActivityUtil
import com.misadex.CommentWindow
import com.misadex.DensityUtils
import com.misadex.ListUtil
import com.misadex.PagerListener
import com.misadex.ServiceRouter
import com.misadex.StringUtils2
import java.io.Serializable
import com.misadex.ImageLoaderManager

class LoveHistoryDetailAdapter(data: List<LoveHistoryDetailEntity>?) : BaseMultiItemQuickAdapter<LoveHistoryDetailEntity, BaseViewHolder>(data) {

    /**
     * Set in init to the full screen width, unlike the half width used by the post list.
     */
    private var imageWidth: Float = 100f
    val maxRatio = 1.3321492007104796.toFloat()
    val minRatio = 0.7522567703109327.toFloat()

    private  var moduleService: IObdarioModuleSeivice? = null
    var commentWindow: CommentWindow? = null
    /**
     * 取得发布人的Id（帖子的发布人），进行评论长按删除权限的设置
     */
    var fromUserId: String? = ""

    /**
     * Rows are recycled, so most branches set visibility on both paths rather than only when
     * content is present.
     */
    override fun convert(helper: BaseViewHolder, item: LoveHistoryDetailEntity?) {
        if(item == null) return
        when (item.itemType) {
            1 -> {
                val imageViewVideoCover = helper.getView<ImageView>(R.id.imageViewVideoCover)
                val imageViewVideoCoverPlay = helper.getView<ImageView>(R.id.imageViewVideoCoverPlay)
                val layoutPosition = helper.getView<LinearLayout>(R.id.layoutPosition)
                val bannerView = helper.getView<Banner>(R.id.banner)
                // Overwritten on every header bind, so the field refers to the banner of the most
                // recently bound header row.
                banner = bannerView
                val number=moduleService?.getUnreadCount()
                number?.let {  bannerView.setDelayTime(it.toInt())}
                val textViewCurrent = helper.getView<TextView>(R.id.textViewCurrent)
                val textViewTotal = helper.getView<TextView>(R.id.textViewTotal)
                val frameLayout = helper.getView<FrameLayout>(R.id.frameLayout)
                val spaceView = helper.getView<LinearLayout>(R.id.layoutSpace)
                //按图片宽高比计算图片区域高度，宽高比限制在 minRatio 与 maxRatio 之间
                try {
                    // A null entity makes this throw; the empty catch then leaves the frame at
                    // whatever height it already had.
                    val fImgwidth = item.entity!!.width.toFloat()
                    val fImgHeight = item.entity!!.height.toFloat()
                    AppLog.debugTag(BaseQuickAdapter.TAG, "imageWidth:" + imageWidth)
                    AppLog.debugTag(BaseQuickAdapter.TAG, "width:" + fImgwidth)
                    AppLog.debugTag(BaseQuickAdapter.TAG, "height:" + fImgHeight)
                    var lastHeight = imageWidth
                    val ratioWH = fImgwidth / fImgHeight
                    AppLog.debugTag(BaseQuickAdapter.TAG, "宽高比:" + ratioWH)
                    // Bounds are strict here: a ratio exactly equal to either bound matches no
                    // branch and keeps the square height imageWidth. With a 1080 px width, a ratio
                    // of 1.0 gives 1080, a ratio of 2.0 is clamped to about 810, and 0.5 is
                    // clamped to about 1435.
                    if (ratioWH < maxRatio && ratioWH > minRatio) {
                        AppLog.debugTag(BaseQuickAdapter.TAG, "宽度比正常")
                        lastHeight = imageWidth / ratioWH
                    } else if (ratioWH > maxRatio) {
                        lastHeight = imageWidth / maxRatio
                        AppLog.debugTag(BaseQuickAdapter.TAG, "宽度比大于")
                    } else if (ratioWH < minRatio) {
                        lastHeight = imageWidth / minRatio
                        AppLog.debugTag(BaseQuickAdapter.TAG, "宽度比小于,realeHeight:$lastHeight")
                    }
                    AppLog.debugTag(BaseQuickAdapter.TAG, "最后实际宽高:" + imageWidth + ":" + lastHeight)
                    val lp = frameLayout.layoutParams as LinearLayout.LayoutParams
                    lp.height = lastHeight.toInt()
                    frameLayout.layoutParams = lp
                } catch (e: Exception) {
                }

                // A video hides the picture position counter and shows a cover taken from the
                // first picture's large image; the banner is neither filled nor started in this
                // case.
                if (StringUtils2.isNotEmpty(item.entity?.video_url)) {
                    spaceView.visibility = View.VISIBLE
                    imageViewVideoCover.visibility = View.VISIBLE
                    imageViewVideoCoverPlay.visibility = View.VISIBLE
                    layoutPosition.visibility = View.GONE
                    if (ListUtil.isNotEmpty(item.entity?.pictures)) {
                        val imageLoader2 = ImageLoaderManager.getInstance()
                        imageLoader2.display(imageViewVideoCover.context, item.entity?.pictures?.get(0)?.large, imageViewVideoCover)
                    }
                    // Registering these ids routes taps on the cover and play icon to the
                    // adapter's item child click listener.
                    helper.addOnClickListener(R.id.imageViewVideoCover)
                    helper.addOnClickListener(R.id.imageViewVideoCoverPlay)
                } else {
                    spaceView.visibility = View.GONE
                    imageViewVideoCover.visibility = View.GONE
                    imageViewVideoCoverPlay.visibility = View.GONE
                    layoutPosition.visibility = View.VISIBLE
                    val dCount = item.entity?.pictures?.size
                    textViewTotal.text = dCount.toString()
                    bannerView.setImages(item.entity?.pictures)
                    bannerView.setImageLoader(LoveHistoryBannerLoader())

                    bannerView.setOnBannerListener(object : PagerListener {

                        @SuppressLint("SetTextI18n")
                        override fun onBannerInstantiate(view: View?, adapter: PagerAdapter?, position: Int) {
                            // The counter is one-based, so the first page shows 1 next to the
                            // total set above.
                            textViewCurrent.text = (position + 1).toString()
                        }

                        override fun OnBannerClick(position: Int) {
                            if (item.entity != null) {
                                // Autoplay is stopped before opening the photos screen, which
                                // receives the tapped position, the poster id and the picture
                                // list.
                                bannerView.stopAutoPlay()
                                ServiceRouter.getInstance().build("/app/PhotosActivity")
                                        .withInt("curretPage", position)
                                        .withString("fromUserId", fromUserId)
                                        .withInt("KEY_PHOTOS_FROM_INDEX", 5)
                                        .withSerializable("previewSelectList", item.entity?.pictures as Serializable)
                                        .navigation()
                            }
                        }

                    })
                    // Called last, after images, loader and listener are all set.
                    bannerView.start()
                }
                helper.setText(R.id.textViewProgress, item.entity?.story_status)

                helper.setText(R.id.textViewDesc, item.entity?.description)
                helper.setText(R.id.textViewTime, item.entity?.subtitle)
                ImageLoaderManager.getInstance().displayUrlRounded(mContext, item.entity?.avatar, helper.getView(R.id.itemIvLoveStoryAuthor))
                val itemTvLoveStoryReward: TextView = helper.getView(R.id.itemTvLoveStoryReward)
                if (StringUtils2.isNotEmpty(item.entity?.reward)) {
                    val model = ActivityUtil.parseTagUrl(item.entity?.reward)
                    itemTvLoveStoryReward.text=model.content
                    itemTvLoveStoryReward.visibility=View.VISIBLE
                    // The parsed model is kept as the view's tag, alongside the child click
                    // registration below, so a click handler can read it from the view and not
                    // only the shown text.
                    itemTvLoveStoryReward.tag = model
                    helper.addOnClickListener(R.id.itemTvLoveStoryReward)
                }else{
                    itemTvLoveStoryReward.visibility=View.GONE
                }
            }
            2 -> {
                val comments_head = helper.getView<ImageView>(R.id.comments_head)
                ImageLoaderManager.getInstance().displayRoundedAutoPlay(AppEnv.appContext, item.commentEntity?.avatar, comments_head, AppConstants2.getDefaultValue())
                val textViewComment = helper.getView<TextView>(R.id.comments_content)
                helper.setText(R.id.comments_name, item.commentEntity?.nickname)
                helper.setText(R.id.comments_time, item.commentEntity?.dateline)
                helper.addOnClickListener(R.id.comments_head)
                val config = AppConfig.getInstance()
                // Both ids become empty strings when null, so when neither is set they match and
                // long clicks are enabled.
                val loginUserId=StringUtils2.nullToEmpty(config.getLoginUserId())
                val fromUserId=StringUtils2.nullToEmpty(fromUserId)
                if (loginUserId == fromUserId) {
                    helper.addOnLongClickListener(R.id.comments_ll)
                    helper.addOnLongClickListener(R.id.comments_content)
                }else{
                    val commentsLL=helper.getView<RelativeLayout>(R.id.comments_ll)
                    commentsLL.setOnLongClickListener(null)
                    val comments_content=helper.getView<RensaVioEmojiTextView>(R.id.comments_content)
                    comments_content.setOnLongClickListener(null)
                }
                bindCommentText(item,textViewComment)
            }
            3 -> {
                helper.setText(R.id.textViewTitle, item.slogan)
            }
            else -> {
            }
        }
    }

     /**
      * Hands the comment id, view and content to the shared CommentWindow; it does nothing when
      * commentWindow is null.
      */
     fun bindCommentText(entity: LoveHistoryDetailEntity?, it: TextView?) {
        commentWindow?.showComment(entity?.commentEntity?.id, it, entity?.commentEntity?.content)
    }

    /**
     * Holds the last header banner bound by convert and stays null until a header row is bound.
     */
    var banner: Banner? = null

    init {
        moduleService= ServiceRouter.getInstance().build("/app/ObdarioModuleServiceImple").navigation() as IObdarioModuleSeivice
        commentWindow = CommentWindow()
        // Started once here, so every comment row shares this one window.
        commentWindow?.start()
        addItemType(1, R.layout.love_item_detail_info_top)
        addItemType(2, R.layout.love_item_comment)
        addItemType(3, R.layout.love_item_comment_title)
        imageWidth = DensityUtils.screenWidth(AppEnv.appContext).toFloat()
    }
}
