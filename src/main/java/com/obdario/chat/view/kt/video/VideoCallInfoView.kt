/*
 * Top strip of the video call screen with the other user's name, round avatar and a follow button.
 * setData stores the user, fills the views and decides whether the follow button shows; onClick
 * reads that stored user, so setData should run before a follow tap. The avatar also has this view
 * as click listener, but onClick acts only on tv_focus.
 */
package com.obdario.chat.view.kt.video

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.misadex.ClickUtils
import com.misadex.ImageLoaderManager
import com.misadex.StringUtil
import com.makx.liv.R
import com.obdario.control.init.ApplicationBase
import com.obdario.user.model.UserInfo

/**
 * 视频接听页面顶部头像组件
 */
class VideoCallInfoView : BaseNewVideoCallView {
    var tv_nickanme: TextView? = null
    var iv_avatar:ImageView?=null
    var tv_focus: TextView? = null

    var userinfo: UserInfo? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    override fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_video_call_info,this)
        tv_nickanme=findViewById(R.id.tv_nickname)
        iv_avatar=findViewById(R.id.iv_avatar)
        iv_avatar?.setOnClickListener(this)
        tv_focus=findViewById(R.id.tv_focus) //关注view
        tv_focus?.setOnClickListener(this)
    }

    override fun bindData() {

    }

    override fun onClick(v: View?) {
        when (v?.id) { //对方关注逻辑
            R.id.tv_focus -> {
                // Fast repeat taps are dropped before reaching the listener.
                if (ClickUtils.isFastClick()){
                    return
                }
                onVideoCallClickListener?.onVideoCallError(StringUtil.nullToEmpty(userinfo?.getUserid()))
            }
        }

    }

    fun setData(userinfo: UserInfo?){
        this.userinfo = userinfo

        tv_nickanme?.text= StringUtil.nullToEmpty(userinfo?.nickname)

        //借用 remark 作为昵称有效
        userinfo?.let {
            val remark = it.remark
            if (remark != null && StringUtil.isNotEmpty(remark)){
                tv_nickanme?.text=remark
            }
        }
        //头像
        ImageLoaderManager.getInstance().displayUrlRoundedWithPlaceholder(context,StringUtil.nullToEmpty(userinfo?.avatar) ,iv_avatar,R.drawable.common_def_image_header_circle)

        //关注
        val relation=userinfo?.isfollowed?:""

        // The follow button shows only for isfollowed "0" or "3"; a null user or field becomes ""
        // and hides it.
        if (relation=="0"||relation=="3"){
            tv_focus?.visibility= VISIBLE
        }else{
            tv_focus?.visibility= GONE
        }
        //根据自己的性别隐藏关注按钮
        ApplicationBase.getUserInfo()?.let {
            if("2"==StringUtil.nullToEmpty(it.gender)){
                tv_focus?.visibility= GONE
            }
        }
    }
}
