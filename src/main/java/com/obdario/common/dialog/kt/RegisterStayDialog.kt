/*
 * Shows a retention dialog that can't be cancelled to a newly registered user, with two buttons
 * and a two-column grid of rewards. All of its content comes from the stay_popup section of
 * ApplicationBase.getAbcBean().config. onCreate sets the inflated layout as content at the dialog
 * width, then wires the buttons and the grid, then loads the texts and the reward list. Button
 * taps only go to the StayClickListener set by the host. RegisterStayBinder draws each reward as
 * an icon and a caption.
 */
package com.obdario.common.dialog.kt

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration
import com.makx.liv.R
import com.obdario.R.id
import com.obdario.common.entity.AbcBean
import com.obdario.control.init.ApplicationBase
import com.misadex.BaseDialog
import com.misadex.ImageLoaderManager
import com.misadex.ItemBinder
import com.misadex.ChatConstants
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 功能描述： 新用户注册挽留弹窗
 */
class RegisterStayDialog(context: Context) : BaseDialog(context, R.style.commonMyDialog2) {
    private val rootLayout: View
    private var stayListener: StayClickListener? = null

    val rewardItems = mutableListOf<Any?>()
    var adapter: MultiTypeAdapter? = null

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        rootLayout = View.inflate(context, R.layout.register_stay_dialog, null)
        // With both flags off, neither an outside touch nor the back key closes the dialog, so
        // closing depends on the host reacting to the button callbacks.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(rootLayout, ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT))
        // bindListeners must run first because it creates the adapter that bindPopupData notifies.
        // Both methods look up views that exist only after setContentView.
        bindListeners()
        bindPopupData()
    }

    override fun onClick(view: View) {
        super.onClick(view)
    }

    fun bindListeners() {
        findViewById<TextView>(id.tv_ok).setOnClickListener {
            getOnStayClickListener()?.onConfirm()
        }
        findViewById<TextView>(id.tv_cancel).setOnClickListener {
            getOnStayClickListener()?.onClose()
        }
        adapter = MultiTypeAdapter(rewardItems).apply { register(AbcBean.Config.StayPopup.RewardData::class.java, RegisterStayBinder()) }
        // The layout manager and the spacing decoration are each given 2 columns; change them
        // together.
        val layoutManager = GridLayoutManager(context, 2)
        findViewById<RecyclerView>(id.recycle_view).layoutManager = layoutManager
        val decor = GridSpacingItemDecoration(2, ChatConstants.GRID_SPACING, 0, false, false)
        findViewById<RecyclerView>(id.recycle_view).addItemDecoration(decor)
        findViewById<RecyclerView>(id.recycle_view).adapter = adapter
    }

    override fun getDialogWidth(): Int {
        return screenWidth
    }

    fun bindPopupData() {
        // A missing config or stay_popup leaves the button texts null, and a missing list adds
        // nothing to rewardItems.
        findViewById<TextView>(id.tv_cancel).text = ApplicationBase.getAbcBean().config?.stay_popup?.left_button
        findViewById<TextView>(id.tv_ok).text = ApplicationBase.getAbcBean().config?.stay_popup?.button
        rewardItems.addAll(ApplicationBase.getAbcBean().config?.stay_popup?.list ?: mutableListOf())
        adapter?.notifyDataSetChanged()
    }

    fun getOnStayClickListener(): StayClickListener? {
        return stayListener
    }

    fun setOnStayClickListener(listener: StayClickListener?) {
        stayListener = listener
    }

    interface StayClickListener {
        /**
         * 点击确认按钮
         */
        fun onConfirm()

        /**
         * 点击关闭按钮
         */
        fun onClose()
    }

    class RegisterStayBinder : ItemBinder<AbcBean.Config.StayPopup.RewardData, RegisterStayBinder.ViewHolder>() {
        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
            val root = inflater.inflate(R.layout.binder_reward_data, parent, false)
            return ViewHolder(root)
        }

        override fun onBindViewHolder(holder: ViewHolder, item: AbcBean.Config.StayPopup.RewardData) {
            // A null icon URL becomes an empty string and a null caption becomes empty text, so
            // rows without data still bind.
            ImageLoaderManager.getInstance().displayWithPlaceholder(holder.itemView.context, item.icon
                    ?: "", holder.itemView.findViewById<ImageView>(id.iv_icon), 0)
            holder.itemView.findViewById<TextView>(id.tv_reward_desc).text = item.text ?: ""
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }
}
