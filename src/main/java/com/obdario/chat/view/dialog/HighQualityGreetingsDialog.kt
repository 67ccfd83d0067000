/*
 * Shows a centered popup with a close button and a gallery-style banner that pages through
 * ChatAccostMessageBean items, with a circle indicator below it. init sets the layout, which leads
 * to onViewCreated finding the banner and indicator, and then calls setupBanner to configure and
 * start the banner with the list. If the banner view was not bound, setupBanner does nothing.
 */
package com.obdario.chat.view.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.misadex.ChatConstants
import com.misadex.DensityUtils
import com.obdario.chat.entity.ChatAccostMessageBean
import com.obdario.chat.view.kt.adapter.PromotePosterImageAdapter
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.transformer.AlphaPageTransformer
import razerdp.basepopup.BasePopupWindow

/**
 * 高级招呼介绍弹窗
 */
class HighQualityGreetingsDialog(context: Context, list: List<ChatAccostMessageBean>) :
    BasePopupWindow(
        context,
        DensityUtils.getScreenWidth(context) - ChatConstants.DIALOG_MARGIN,
        DensityUtils.dp2px(context, 478)
    ) {

    /**
     * Stays null until onViewCreated; setupBanner does nothing while it is null.
     */
    private var banner: Banner<ChatAccostMessageBean, PromotePosterImageAdapter>? = null

    private var indicator: CircleIndicator? = null

    /**
     * Kept as a property so setupBanner can measure the screen and convert dp after construction.
     */
    private val context: Context = context


    init {
        setPopupGravity(Gravity.CENTER)
        setContentView(com.makx.liv.R.layout.dialog_greetings_high_quality)
        setupBanner(list)
    }

    fun setupBanner(list: List<ChatAccostMessageBean>) {
        // sideWidth is the popup width minus a 260 dp centre page, halved, then converted to dp
        // for each side page. For example, width 1000 px at density 3: 260 dp is 780 px, and (1000
        // - 780) / 2 = 110 px, about 36 dp.
        val screenWidth = DensityUtils.getScreenWidth(context) - ChatConstants.DIALOG_MARGIN
        val sideWidth = ((screenWidth * 1.0f -
                DensityUtils.dp2px(context, 260)) / 2).toInt()
        val paddingHorize = DensityUtils.px2dp(context, sideWidth)
        banner?.let {
            // The adapter receives a mutable copy of list, so later changes to the caller's list
            // do not reach it. The gallery effect uses paddingHorize for both side pages, a page
            // margin of 10 and a side page scale of 0.8.
            it.setAdapter(PromotePosterImageAdapter(list.toMutableList()))
                .setIndicator(indicator, false)
                .setBannerGalleryEffect(
                    paddingHorize, paddingHorize,
                    10, 0.8f
                )
                .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                .setIndicatorMargins(IndicatorConfig.Margins(0, 10, 0, 0))
                .setIndicatorNormalColor(Color.parseColor("#F0CEE0"))
                .setIndicatorSelectedColor(Color.parseColor("#FF9EC0"))
                .setIndicatorSpace(ChatConstants.IMAGE_CORNER_RADIUS)
                .setIndicatorWidth(
                    ChatConstants.INDICATOR_SIZE,
                    ChatConstants.INDICATOR_SIZE
                )
                .setIndicatorHeight(ChatConstants.INDICATOR_SIZE)
                .start()
        }
    }

    override fun onViewCreated(contentView: View) {
        contentView.findViewById<ImageView>(com.makx.liv.R.id.iv_close)
            .setOnClickListener { view: View? ->
                dismiss()
            }
        indicator = contentView.findViewById(com.makx.liv.R.id.indicator)
        val bannerView =
            contentView.findViewById<Banner<ChatAccostMessageBean, PromotePosterImageAdapter>>(com.makx.liv.R.id.banner)
        // The alpha transformer is added before the banner is stored, so it is already in place
        // when setupBanner starts the banner.
        bannerView.addPageTransformer(AlphaPageTransformer())
        banner = bannerView
    }
}
