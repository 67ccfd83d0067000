/*
 * Holds one comment as nullable string fields that all start null, so any value absent from the
 * input stays null.
 */
package com.rensavio.obdario.history.model

/**
 * 我的时空评论
 */
class LoveHistoryCommentEntity {

    var avatar: String? = null
    var userid: String? = null
    var id: String? = null
    var content: String? = null
    var dateline: String? = null
    var nickname: String? = null
    var story_id: String? = null
    var story_userid: String? = null
}
