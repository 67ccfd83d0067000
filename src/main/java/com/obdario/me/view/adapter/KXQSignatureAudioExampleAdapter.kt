/*
 * Shows each example string in the item's text view, passing it through StringUtils2.nullToEmpty
 * first, since the item parameter may be null.
 */
package com.obdario.me.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makx.liv.R
import com.misadex.StringUtils2

class KXQSignatureAudioExampleAdapter(data: List<String>?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_kxq_signature_audio_example, data) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.itemSignatureExampleContent, StringUtils2.nullToEmpty(item))
    }

}
