/*
 * Holds one story poster as Serializable fields, mostly nullable strings; width, height, praises
 * and the audit flag instead get non-null string defaults, and pictures starts as an empty mutable
 * list.
 */
package com.rensavio.obdario.history.model

import com.rensavio.obdario.commonlibrary.bean.PhotoBean
import java.io.Serializable

class LoveHistoryPosterEntity : Serializable {

    var id: String? = null
    var userid: String? = null
    var nickname: String? = null
    var avatar: String? = null
    var description: String? = null
    var pic: String? = null
    var video_url: String? = null
    var to_userid: String? = null
    var to_user_nickname: String? = null
    var to_user_avatar: String? = null
    var subtitle: String? = null
    var story_status: String? = null
    var reward: String? = null
    var video_time: String? = null

    var comments: String? = null    //评论数
    /**
     * Dimensions are kept as strings that default to "0" and are never null.
     */
    var width: String = "0"
    var height: String = "0"
    var pictures: MutableList<PhotoBean> = mutableListOf()    //多图数据
    /**
     * Defaults to AUDIT_N, whose value is "1".
     */
    var in_audit: String = AUDIT_N//审核状态

    var praises: String = "0"   //喜欢数

    companion object {

        const val serialVersionUID = -3552033890347679924L
        const val AUDIT_Y = "0"
        const val AUDIT_N = "1"
    }
}
