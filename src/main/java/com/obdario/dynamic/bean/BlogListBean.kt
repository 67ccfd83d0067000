/*
 * Serializable holder for two publish-prompt texts, either of which may be null.
 */
package com.obdario.dynamic.bean

import java.io.Serializable

data class BlogListBean(val publish_guide_button_text: String?,//	string	发布动态按钮
                        val publish_guide_text: String?) : Serializable //	string	发布动态的结尾文案
