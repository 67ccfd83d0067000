package com.rensavio.obdario.history.model

import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem
import java.io.Serializable

class LoveHistoryInitEntity : Serializable {

    /**
     * default_text : 选择你的故事 ^.<
     * title : 我的时空
     * slogan : 记录你的爱情故事
     * tab : [{"title":"爱情瞬间","link":"api.php?mod=lovestory&act=client&op=switch_tab&tab=hot"},{"title":"我的时空","link":"api.php?mod=lovestory&act=client&op=switch_tab&tab=my"}]
     * select_bottom_title : 猜你想写
     * select_bottom_desc : ["我们的相遇是一次命运的安排","我们相知是内心的默契","我们相爱是生命感受的呼应","我们的爱情因浪漫的故事而壮丽"]
     * bottom_slogan : 创造“我们”的故事
     * video_time_min : 5
     * push_bottom_slogan : 你可以发布更多内容，获得积分进行提现噢
     * next_bottom_tips : 继续创造“我们”的故事
     * hot : true
     * text_min : 40
     * push_toast : 记录完成
     * video_time_max : 30
     * photo_min : 1
     * text_max : 30
     * push_slogan : 分享爱情故事
     * pic :
     */

    var default_text: String? = null
    var title: String? = null
    var slogan: String? = null
    var select_bottom_title: String? = null
    var bottom_slogan: String? = null
    /**
     * hot is a String, not a Boolean, even though the sample value reads true.
     */
    var hot: String? = null
    /**
     * Numeric limits such as text_min, text_max, photo_min and the video times are held as
     * Strings, so readers must parse them and handle null or non-numeric text.
     */
    var text_min: String? = null
    var push_toast: String? = null
    var video_time_max: String? = null
    var photo_min: String? = null
    var text_max: String? = null
    var pic: String? = null
    var next_bottom_tips: String? = null
    var video_time_min: String? = null
    var push_bottom_slogan: String? = null
    var push_slogan: String? = null
    /**
     * Null when the response has no tab list.
     */
    var tab: List<CustomTabItem>? = null
    var select_bottom_desc: List<String>? = null

    /**
     * A fixed serialVersionUID keeps serialized copies readable after the class changes.
     */
    companion object {

        const val serialVersionUID = 3519910487916015010L
    }
}
