package com.obdario.me.model.request.kt

import com.obdario.me.model.bean.kt.PicUrlData

/** Job verification form: type "1" company and position, type "2" school; with the proof photos. */
class KXQAuthJobRequest {
    /**
     * Only the fields of the chosen type apply. For "2", company_name and position do not.
     */
    var type: String? = null
    var company_name: String? = null
    var position: String? = null
    var school_name: String? = null
    var pic: MutableList<PicUrlData>? = null
}
