/*
 * Binds each picture entry of the list to one item layout. Its ImageView is forced to fill the
 * parent width with content height, and the entry's url is handed to ImageLoaderManager for
 * display.
 */
package com.obdario.me.view.adapter

import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makx.liv.R
import com.obdario.me.model.bean.UserAboutMeDataBean
import com.misadex.ImageLoader2
import com.misadex.ImageLoaderManager

/**
 *  @描述:          个人资料页个人写真适配器
 */

class AboutMeDataUserInfoAdapter(data: List<UserAboutMeDataBean.DataBean.PicData>) :
    BaseQuickAdapter<UserAboutMeDataBean.DataBean.PicData, BaseViewHolder>(
        R.layout.item_about_me_data_userinfo_pic,
        data
    ) {

    fun setItemSpacing(spacing: Int) {
    }

    override fun convert(helper: BaseViewHolder, item: UserAboutMeDataBean.DataBean.PicData) {
        helper.apply {
            getView<ImageView>(R.id.iv).apply {
                // The params are assigned back through the setter rather than only mutated in
                // place, because setLayoutParams is what asks the view to lay out again with the
                // new size.
                layoutParams = layoutParams.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                ImageLoaderManager.getInstance().display(mContext, item.url, this)
            }
        }

    }

}
