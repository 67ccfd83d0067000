/*
 * Builds each page of a promotion poster banner. Each page holds a background image, a QR code
 * encoded from the page bean's share URL with an icon drawn over it, an optional promo code and a
 * separate share image that shows only in poster mode. createImageView inflates the page layout,
 * and displayImage fills it from a PromoteBannerImageBean. setShareInfo stores the code and poster
 * flag that displayImage reads at bind time, so it must run before pages are bound to affect them.
 */
package com.obdario.promote.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.rensavio.banner.loader.ImageLoaderInterface
import com.rensavio.obdario.commonlibrary.view.RoundImageView
import com.makx.liv.R
import com.obdario.promote.bean.PromoteBannerImageBean
import com.misadex.ImageLoaderManager
import com.misadex.MessageTypeConstants
import com.misadex.QrCodeUtil

class PromotePosterImageLoader : ImageLoaderInterface<View> {
    val TAG = "PosterImageLoader"
    private var mShareUrl: String? = null
    private var mCode: String? = null
    private var isPoster: Boolean = false
    // 推广码二维码尺寸
    private val dp76: Int by lazy { MessageTypeConstants.TYPE_76 }

    /**
     * Only affects pages bound after this call, because displayImage reads mCode and isPoster each
     * time it binds and nothing here rebinds existing pages.
     */
    fun setShareInfo(shareUrl: String?, code: String?, isPoster: Boolean) {
        this.mShareUrl = shareUrl
        this.mCode = code
        this.isPoster = isPoster
    }

    /**
     * Encodes the bean's own shareUrl, not the stored mShareUrl, as a dp76 by dp76 square with
     * zero margin. It then lays the qrcode_huihui drawable over that QR image.
     */
    private fun createQrBitmap(context: Context?, cbean: PromoteBannerImageBean): Bitmap? {
        val ticketImg = QrCodeUtil.createQrCodeWithMargin(cbean.shareUrl, dp76, dp76, 0)
        return QrCodeUtil.overlayBitmap(ticketImg, BitmapFactory.decodeResource(context?.resources, R.drawable.qrcode_huihui))
    }

    override fun createImageView(context: Context?): View {
        return LayoutInflater.from(context).inflate(R.layout.item_view_promote_poster, null)
    }

    override fun displayImage(context: Context?, path: Any?, view: View?) {
        // Any other path type leaves the view exactly as it was.
        if(path is PromoteBannerImageBean) {
            // 底图
            view?.findViewById<RoundImageView>(R.id.iv_poster)?.let {
                it.scaleType = ImageView.ScaleType.CENTER_CROP
                ImageLoaderManager.getInstance().display(context, path.imageUrl, it)
            }
            // 二维码
            view?.findViewById<RoundImageView>(R.id.iv_qrcode)?.let { ivQrCode ->
                createQrBitmap(context, path)?.let {
                    ImageLoaderManager.getInstance().display(context, it, ivQrCode)
                }
            }

            // 推广码
            if (mCode != null) {
                // When mCode is null this step is skipped, so the TextView keeps whatever text it
                // already had.
                view?.findViewById<TextView>(R.id.tv_code)?.let {
                    it.text = mCode
                }
            }
            // 分享图
            view?.findViewById<RoundImageView>(R.id.iv_pure_poster)?.let {
                it.scaleType = ImageView.ScaleType.CENTER_CROP
                ImageLoaderManager.getInstance().display(context, path.imageUrl, it);
                // Visibility is set again on every bind from the current isPoster, so a reused
                // page follows the latest setShareInfo call.
                it.visibility = if(isPoster) View.VISIBLE else View.GONE
            }
        }
    }
}
