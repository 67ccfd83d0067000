/*
 * Supplies banner pages for VIP rights. createImageView inflates one item layout per page, and
 * displayImage later fills that view from a VipInfoBean.RightsBean, loading its image and setting
 * its name and description.
 */
package com.obdario.common.loader

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rensavio.banner.loader.ImageLoaderInterface
import com.misadex.ImageLoaderManager
import com.misadex.StringUtils
import com.makx.liv.R
import com.obdario.control.init.ApplicationBase
import com.obdario.me.model.bean.VipInfoBean

class VipDialogImageLoader : ImageLoaderInterface<View> {
    override fun createImageView(context: Context?): View {
        return View.inflate(context, R.layout.kxq_banner_item_vip_dialog, null)
    }

    override fun displayImage(context: Context?, path: Any?, imageView: View?) {
        // Any path that is not a RightsBean leaves the inflated view unchanged.
        if (path is VipInfoBean.RightsBean) {
            imageView?.findViewById<ImageView>(R.id.iv_vip_right)?.run {
                // Loads with the application instance rather than the passed context, and passes
                // img_url through StringUtils.safeString first.
                ImageLoaderManager.getInstance().displayWithPlaceholder(ApplicationBase.instance, StringUtils.safeString(path.img_url),
                    this, R.drawable.common_def_image_header_circle)
            }
            imageView?.findViewById<TextView>(R.id.tv_vip_right)?.text = path.name
            imageView?.findViewById<TextView>(R.id.tv_vip_right_desc)?.text = path.description
        }
    }
}
