/*
 * A RelativeLayout that inflates a text view above a vertical picture list, fills both through
 * setData or setDataWithHint, and opens a photo viewer when a picture is tapped. The picture list
 * is shared: the adapter is built on picList, and each setter clears and refills that same list in
 * place before notifying the adapter, so the adapter always renders the current data. The click
 * handler also reads picList and the stored userId at tap time, so it uses whatever the latest
 * setter call supplied.
 */
package com.obdario.me.view.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.makx.liv.R
import com.obdario.control.init.ApplicationBase
import com.obdario.me.model.bean.UserAboutMeDataBean
import com.obdario.me.view.adapter.AboutMeDataUserInfoAdapter
import com.obdario.model.entity.DragUserAlbumInfo
import com.obdario.user.model.UserPhotos
import com.misadex.PhotoNavigator
import com.misadex.ObjectUtils
import com.misadex.DensityUtils

class AboutMeDataView : RelativeLayout {
    @JvmField
    var textView: TextView? = null
    private var context: Context? = null
    @JvmField
    var recyclerView: RecyclerView? = null
    private var userInfoAdapter: AboutMeDataUserInfoAdapter? = null
    /**
     * Never reassigned, only cleared and refilled, because the adapter holds this exact instance.
     */
    private var picList = ArrayList<UserAboutMeDataBean.DataBean.PicData>()
    private var text: String = ""
    private var userId: String = ""

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    /**
     * Called by every constructor; the layout is inflated straight into this view, so the child
     * views are found from it.
     */
    private fun initView(context: Context) {
        this.context = context
        val rootView =
            inflate(context, R.layout.layout_about_me_data_userinfo, this@AboutMeDataView)
        recyclerView = rootView.findViewById<RecyclerView>(R.id.rv_pic)!!
        userInfoAdapter = AboutMeDataUserInfoAdapter(picList)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        // Turns off nested scrolling for the list.
        recyclerView?.isNestedScrollingEnabled = false
        recyclerView?.adapter = userInfoAdapter
        // Every picture, not only the tapped one, becomes an album entry with the same URL for
        // image and icon, and the tapped index i tells the viewer where to start.
        userInfoAdapter?.setOnItemClickListener { baseQuickAdapter, view, i ->
            val userHeaderPhotos = UserPhotos()
            val userPhotoList = ArrayList<DragUserAlbumInfo>()
            for (picData in picList) {
                val dragUserAlbumInfo = DragUserAlbumInfo()
                dragUserAlbumInfo.m_imageNetWorkUrl = picData.url
                dragUserAlbumInfo.m_icoNetWorkUrl = picData.url
                dragUserAlbumInfo.userid = userId
                dragUserAlbumInfo.status = "1"
                userPhotoList.add(dragUserAlbumInfo)
            }
            userHeaderPhotos.setAlbumInfos(userPhotoList)
            PhotoNavigator.openPhotos(userHeaderPhotos, i, "", 6)
        }
        textView = rootView.findViewById<TextView>(R.id.tv_txt)!!
    }

    /**
     * A null or empty picture list leaves picList empty, so the list is hidden rather than shown
     * blank.
     */
    fun setData(
        normalTs: String?,
        picDataList: List<UserAboutMeDataBean.DataBean.PicData>?,
        userId: String?
    ) {
        textView?.text = normalTs
        this.userId = userId.orEmpty()
        picList.clear()
        picDataList?.let { picList.addAll(it) }
        if (ObjectUtils.isNotEmpty(picList)) {
            recyclerView?.visibility = VISIBLE
        } else {
            recyclerView?.visibility = GONE
        }
        // Spacing is the screen width minus 60dp in pixels; for example, a 1080px-wide screen at
        // density 3 gives 1080 - 180 = 900.
        userInfoAdapter?.setItemSpacing(
            ApplicationBase.screenWidth - DensityUtils.dip2px(
                ApplicationBase.instance,
                60
            )
        )
        userInfoAdapter?.notifyDataSetChanged()

    }

    /**
     * Same flow as setData, but empty text shows the hint and the spacing subtracts 100dp instead
     * of 60dp.
     */
    fun setDataWithHint(
        hint: String?,
        normalTs: String?,
        picDataList: List<UserAboutMeDataBean.DataBean.PicData>?,
        userId: String?
    ) {
        // A null text counts as length 0 and so takes the hint branch.
        if (normalTs?.length ?: 0 > 0) {
            textView?.text = normalTs
        } else {
            // Text is cleared first so the hint is actually shown instead of text left from an
            // earlier call.
            textView?.text = ""
            textView?.hint = hint
        }
        this.userId = userId.orEmpty()
        picList.clear()
        picDataList?.let { picList.addAll(it) }
        if (ObjectUtils.isNotEmpty(picList)) {
            recyclerView?.visibility = VISIBLE
        } else {
            recyclerView?.visibility = GONE
        }
        userInfoAdapter?.setItemSpacing(
            ApplicationBase.screenWidth - DensityUtils.dip2px(
                ApplicationBase.instance,
                100
            )
        )
        userInfoAdapter?.notifyDataSetChanged()

    }
}
