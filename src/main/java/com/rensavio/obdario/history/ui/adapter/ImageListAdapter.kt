/*
 * Binds photo tiles for a BaseQuickAdapter list, where each tile is either the add button or a
 * picked local photo with a delete icon.
 */
package com.rensavio.obdario.history.ui.adapter

import android.view.View
import android.widget.ImageView
import com.rensavio.obdario.commonlibrary.bean.PhotoBean
import com.rensavio.obdario.history.R
import com.misadex.ImageLoaderManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ImageListAdapter(layoutResId : Int, data : MutableList<PhotoBean>) : BaseQuickAdapter<PhotoBean, BaseViewHolder>(layoutResId,data) {
    override fun convert(helper: BaseViewHolder, item: PhotoBean) {
        var image = helper.getView<ImageView>(R.id.imageView)
        var imageDel = helper.getView<ImageView>(R.id.imageDel)
        item.let {
            // Only an explicit true marks the add tile. It shows its resId image, and its delete
            // icon is hidden but keeps its space.
            if (it.isAdd ==true) {
                image.setImageResource(it.resId)
                imageDel.visibility = View.INVISIBLE
            }else {
                imageDel.visibility = View.VISIBLE
                // Photo tiles load from localPath through the shared image loader.
                ImageLoaderManager.getInstance().display(image.context,it.localPath,image)
            }

        }
        // Delete taps go to the adapter's child-click listener, not to its item-click listener.
        helper.addOnClickListener(R.id.imageDel)
    }
}
